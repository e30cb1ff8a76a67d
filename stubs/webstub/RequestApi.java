// Web-service stand-in (for tests and the start command): attendance requests (/s2/attendanceRequest/*).
package webstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 勤怠の申請。申請区分(requests.json)の入力項目で受け付け、一次承認者の承認待ち(01)として持つ。
 * 本人は一次承認待ちのうちに取り消せ(差戻 11 になる)、差戻の申請は直して再申請(01)するか削除できる。
 * 差戻の申請の区分の設定が変わっていれば、selectRequest は 0500/0002(直せないので削除を促す)を返す。
 * 承認と勤怠への反映は ApprovalApi。
 */
final class RequestApi implements WebServiceStub.Area {

    static final DateTimeFormatter VIEW_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter VIEW_DATETIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    /** 申請区分の項目になりうる勤怠項目(応答には全部の有無を載せる。アプリは省かれたフラグで落ちる) */
    private static final List<String> PROPERTIES = List.of("worktimeStart", "worktimeEnd", "worktimeMemo", "attendKbn",
            "worktimeSetting", "calendarSetting", "workPlace", "breaktime", "yukyutime", "leavetime",
            "customItemTime_01", "customItemTime_02", "customItemTime_03", "customItemTime_04", "customItemTime_05",
            "customItemNumber_01", "customItemNumber_02", "customItemNumber_03", "customItemNumber_04", "customItemNumber_05",
            "customItemText_01", "customItemText_02", "customItemText_03");

    private final Store store;

    RequestApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceRequest/selectRequestKbnList", this::selectRequestKbnList);
        stub.route("/s2/attendanceRequest/selectRequestKbn", this::selectRequestKbn);
        stub.route("/s2/attendanceRequest/insertRequest", this::insertRequest);
        stub.route("/s2/attendanceRequest/selectRequest", this::selectRequest);
        stub.route("/s2/attendanceRequest/cancelRequest", this::cancelRequest);
        stub.route("/s2/attendanceRequest/updateRequest", this::updateRequest);
        stub.route("/s2/attendanceRequest/deleteRequest", this::deleteRequest);
    }

    // ---- 申請区分 ----

    /** RequestKbnItemsDto が読む配列 */
    private Object selectRequestKbnList(Call call) throws ApiError {
        call.auth();
        List<Object> list = new ArrayList<>();
        for (Store.RequestKbn k : store.requestKbns) {
            list.add(Json.obj("requestKbnId", k.requestKbnId, "requestKbnCode", k.requestKbnCode, "requestKbnName", k.requestKbnName));
        }
        return list;
    }

    /** RequestKbnDto: 区分の入力項目と、その日の今の値(初期値)、承認者 */
    private Object selectRequestKbn(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.RequestKbn kbn = kbn(call.param("request-kbn-id"));
        LocalDate date = date(call.param("worktime-date"));
        Timesheet.DayResult day = Timesheet.day(store, user, date, LocalDate.now());

        Map<String, Object> answer = Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "worktimeDate", date.format(Timesheet.YMD),
                "worktimeNo", 1,
                "requestKbnVersionNo", kbn.versionNo);
        kbnFields(answer, kbn);
        List<Object> breaks = new ArrayList<>();
        for (Store.Span b : day.breaks) {
            breaks.add(Json.obj("breaktimeNo", breaks.size() + 1, "breaktimeStart", b.start == null ? null : Timesheet.hhmm(b.start),
                    "breaktimeEnd", b.end == null ? null : Timesheet.hhmm(b.end)));
        }
        answer.put("breaktimeItemDatas", breaks);
        List<Object> items = new ArrayList<>();
        for (Store.RequestItem item : kbn.items) {
            String dbValue = null;
            if (item.propertyName.equals("worktimeStart") && day.start != null) {
                dbValue = Timesheet.hhmm(day.start);
            } else if (item.propertyName.equals("worktimeEnd") && day.end != null) {
                dbValue = Timesheet.hhmm(day.end);
            } else if (item.propertyName.equals("attendKbn") && day.kbn != null) {
                dbValue = String.valueOf(day.kbn.attendId);
            } else if (item.propertyName.equals("worktimeMemo")) {
                dbValue = day.memo;
            } else if (item.propertyName.equals("workPlace") && day.workPlace != null) {
                dbValue = String.valueOf(day.workPlace.workPlaceId);
            } else if (item.propertyName.equals("worktimeSetting")) {
                dbValue = String.valueOf(day.worktimeSetting.worktimeSettingId);
            } else if (item.propertyName.equals("calendarSetting")) {
                dbValue = String.valueOf(day.calendarSetting.calendarSettingId);
            }
            items.add(Json.obj("propertyName", item.propertyName, "itemName", item.itemName, "itemType", item.itemType, "dbValue", dbValue));
        }
        answer.put("attendanceItemDatas", items);
        answer.put("targetFirstApprovalUserIds", ids(kbn.firstApprovalUserIds));
        answer.put("targetFirstApprovalUserDatas", users(kbn.firstApprovalUserIds));
        answer.put("enabledSecondApprovalUser", !kbn.secondApprovalUserIds.isEmpty());
        answer.put("targetSecondApprovalUserIds", ids(kbn.secondApprovalUserIds));
        answer.put("targetSecondApprovalUserDatas", users(kbn.secondApprovalUserIds));
        return answer;
    }

    /** 区分の項目: 名前、期間の種類、各勤怠項目の有無と必須、選択肢 */
    private void kbnFields(Map<String, Object> answer, Store.RequestKbn kbn) {
        answer.put("requestApprovalUserSelectOption", kbn.requestApprovalUserSelectOption);
        answer.put("requestKbnId", kbn.requestKbnId);
        answer.put("requestKbnCode", kbn.requestKbnCode);
        answer.put("requestKbnName", kbn.requestKbnName);
        answer.put("requestKbnDiscription", kbn.requestKbnDiscription);
        answer.put("requestPeriodKbn", kbn.requestPeriodKbn);
        answer.put("requiredRequestReason", kbn.requiredRequestReason);
        for (String property : PROPERTIES) {
            Store.RequestItem item = item(kbn, property);
            String suffix = property.equals("workPlace") ? "WorkPlaceSetting"
                    : Character.toUpperCase(property.charAt(0)) + property.substring(1);
            answer.put("enabled" + suffix, item != null);
            answer.put("required" + suffix, item != null && item.required);
        }
        answer.put("enabledAttendKbn_2", false);
        answer.put("enabledAttendKbn_3", false);
        answer.put("excludeBreaktimeSettings", false);
        answer.put("attendKbnDatas", choices("attendKbn", item(kbn, "attendKbn")));
        answer.put("worktimeSettingDatas", choices("worktimeSetting", null));
        answer.put("calendarSettingDatas", choices("calendarSetting", null));
        answer.put("workPlaceSettingDatas", choices("workPlace", null));
        answer.put("leaveConfigDatas", choices("leavetime", null));
    }

    /** 選択項目の選択肢 {id, name} */
    private List<Map<String, Object>> choices(String property, Store.RequestItem item) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (property) {
            case "attendKbn":
                for (Store.AttendKbn k : store.attendKbns) {
                    if (!k.disabledSelect && (item == null || item.attendIds.isEmpty() || item.attendIds.contains(k.attendId))) {
                        list.add(Json.obj("id", k.attendId, "name", k.attendName));
                    }
                }
                break;
            case "worktimeSetting":
                store.worktimeSettings.forEach(w -> list.add(Json.obj("id", w.worktimeSettingId, "name", w.worktimeSettingName)));
                break;
            case "calendarSetting":
                store.calendarSettings.forEach(c -> list.add(Json.obj("id", c.calendarSettingId, "name", c.calendarSettingName)));
                break;
            case "workPlace":
                store.workPlaces.forEach(w -> list.add(Json.obj("id", w.workPlaceId, "name", w.workPlaceName)));
                break;
            case "leavetime":
                store.leaveConfigs.forEach(c -> list.add(Json.obj("id", c.leaveConfigId, "name", c.leaveConfigName)));
                break;
            default:
                break;
        }
        return list;
    }

    // ---- 申請・再申請・取消・削除 ----

    private Object insertRequest(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.RequestKbn kbn = kbn(call.param("request-kbn-id"));
        if (!String.valueOf(kbn.versionNo).equals(call.param("request-kbn-version-no"))) {
            throw ApiError.api("0003", "申請区分の設定が変わりました。画面を開き直してください。");
        }
        Store.Request r = read(call, kbn);
        r.userId = user.userId;
        r.requestKbnId = kbn.requestKbnId;
        r.requestKbnName = kbn.requestKbnName;
        r.requestKbnVersionNo = kbn.versionNo;
        r.firstApprovalUserIds = approvers(call.param("first-approval-user"), kbn.firstApprovalUserIds, "一次承認者");
        if (!kbn.secondApprovalUserIds.isEmpty()) {
            r.secondApprovalUserIds = approvers(call.param("second-approval-user"), kbn.secondApprovalUserIds, "二次承認者");
        }
        checkNoTwin(r, null);
        r.requestId = store.newRequestId();
        r.requestStatus = "01";
        history(r, "申請", user, null);
        store.requests.add(r);
        return result(user, r);
    }

    /** RequestDto: 申請の値・状態・承認者と、直すための区分の項目 */
    private Object selectRequest(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = own(user, call.param("request-id"));
        Store.RequestKbn kbn = store.requestKbn(r.requestKbnId);
        if ("11".equals(r.requestStatus) && (kbn == null || kbn.versionNo != r.requestKbnVersionNo)) {
            throw ApiError.api("0002", "申請区分の設定が変わったため、この申請は直せません。削除してください。");
        }

        Map<String, Object> answer = Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "worktimeDate", r.worktimeDate.format(Timesheet.YMD),
                "worktimeNo", 1,
                "requestId", r.requestId,
                "requestStatus", r.requestStatus,
                "requestWorktimeStartDate", r.worktimeDate.format(Timesheet.YMD),
                "requestWorktimeEndDate", r.worktimeEndDate.format(Timesheet.YMD),
                "requestValueDisplay", display(r, kbn),
                "requestReason", r.requestReason,
                "requestVersionNo", r.versionNo,
                "lastComment", r.lastComment,
                "requestKbnVersion", kbn.versionNo);
        kbnFields(answer, kbn);
        for (Map.Entry<String, String> e : r.values.entrySet()) {
            String property = e.getKey();
            switch (property) {
                case "attendKbn":
                    answer.put("requestAttendId", Long.valueOf(e.getValue()));
                    break;
                case "workPlace":
                    answer.put("requestWorkPlaceId", Long.valueOf(e.getValue()));
                    break;
                case "worktimeSetting":
                case "calendarSetting":
                case "leaveConfig":
                    answer.put("request" + Character.toUpperCase(property.charAt(0)) + property.substring(1) + "Id", Long.valueOf(e.getValue()));
                    break;
                default:
                    answer.put("request" + Character.toUpperCase(property.charAt(0)) + property.substring(1), e.getValue());
                    break;
            }
        }
        List<Object> breaks = new ArrayList<>();
        for (int i = 0; i < r.breaks.size(); i++) {
            breaks.add(Json.obj("breaktimeNo", i + 1, "breaktimeStart", r.breaks.get(i)[0], "breaktimeEnd", r.breaks.get(i)[1]));
        }
        answer.put("requestBreaktimeItemDatas", breaks);
        List<Object> items = new ArrayList<>();
        for (Store.RequestItem item : kbn.items) {
            items.add(Json.obj("propertyName", item.propertyName, "itemName", item.itemName, "itemType", item.itemType));
        }
        answer.put("attendanceItemDatas", items);
        answer.put("requestFirstApprovalUserIds", ids(r.firstApprovalUserIds));
        answer.put("requestFirstApprovalUserDatas", users(r.firstApprovalUserIds));
        answer.put("requestSecondApprovalUserIds", ids(r.secondApprovalUserIds));
        answer.put("requestSecondApprovalUserDatas", users(r.secondApprovalUserIds));
        if (r.firstApproval != null) {
            answer.put("requestFirstApprovalUserName", r.firstApproval.userName);
            answer.put("requestFirstApprovalDate", r.firstApproval.date);
        }
        if (r.secondApproval != null) {
            answer.put("requestSecondApprovalUserName", r.secondApproval.userName);
            answer.put("requestSecondApprovalDate", r.secondApproval.date);
        }
        return answer;
    }

    /** 一次承認待ちの申請を本人が取り消す: 差戻になり、直して再申請か削除ができる */
    private Object cancelRequest(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = own(user, call.param("request-id"));
        checkVersion(call, r);
        if (!"01".equals(r.requestStatus) && !"12".equals(r.requestStatus)) {
            throw ApiError.api("0001", "承認が進んでいるため取り消せません。");
        }
        r.requestStatus = "11";
        r.versionNo++;
        history(r, "取消", user, call.param("comment"));
        return result(user, r);
    }

    /** 差戻の申請を直して再申請する(承認者は申請時のまま) */
    private Object updateRequest(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = own(user, call.param("request-id"));
        checkVersion(call, r);
        if (!"11".equals(r.requestStatus)) {
            throw ApiError.api("0001", "差戻の申請だけ直せます。");
        }
        Store.RequestKbn kbn = store.requestKbn(r.requestKbnId);
        if (kbn == null || kbn.versionNo != r.requestKbnVersionNo) {
            throw ApiError.api("0003", "申請区分の設定が変わったため、この申請は直せません。");
        }
        Store.Request in = read(call, kbn);
        in.userId = r.userId;
        in.requestKbnId = r.requestKbnId;
        checkNoTwin(in, r);
        r.worktimeDate = in.worktimeDate;
        r.worktimeEndDate = in.worktimeEndDate;
        r.values.clear();
        r.values.putAll(in.values);
        r.breaks.clear();
        r.breaks.addAll(in.breaks);
        r.requestReason = in.requestReason;
        r.requestStatus = "01";
        r.firstApproval = null;
        r.secondApproval = null;
        r.versionNo++;
        history(r, "再申請", user, null);
        return result(user, r);
    }

    /** 差戻の申請を削除する */
    private Object deleteRequest(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = own(user, call.param("request-id"));
        if (!"11".equals(r.requestStatus)) {
            throw ApiError.api("0001", "承認待ち・承認済の申請は削除できません。");
        }
        store.requests.remove(r);
        return result(user, r);
    }

    // ---- 入力の読み取りと確認 ----

    /** 期間・各項目の値・休憩・理由を読み、確かめる(承認者は別) */
    private Store.Request read(Call call, Store.RequestKbn kbn) throws ApiError {
        Store.Request r = new Store.Request();
        r.worktimeDate = date(call.param("worktime-start-date"));
        r.worktimeEndDate = date(call.param("worktime-end-date"));
        if (r.worktimeEndDate.isBefore(r.worktimeDate) || r.worktimeEndDate.isAfter(r.worktimeDate.plusDays(30))
                || (!"2".equals(kbn.requestPeriodKbn) && !r.worktimeEndDate.equals(r.worktimeDate))) {
            throw ApiError.api("0001", "申請の期間が正しくありません。");
        }
        for (Store.RequestItem item : kbn.items) {
            String property = item.propertyName;
            if (property.equals("breaktime")) {
                List<String> starts = call.params("breaktime-start");
                List<String> ends = call.params("breaktime-end");
                for (int i = 0; i < Math.max(starts.size(), ends.size()); i++) {
                    String start = i < starts.size() ? blankToNull(starts.get(i)) : null;
                    String end = i < ends.size() ? blankToNull(ends.get(i)) : null;
                    if (start == null && end == null) {
                        continue;
                    }
                    checkSpan(item.itemName + "#" + (i + 1), start, end);
                    r.breaks.add(new String[] {start, end});
                }
                if (item.required && r.breaks.isEmpty()) {
                    throw ApiError.api("0001", item.itemName + "を入力してください。");
                }
                continue;
            }
            if (property.equals("yukyutime") || property.equals("leavetime")) {
                // 時間有給・時間休暇は1件: 値は yukyutimeStart / yukyutimeEnd、leavetimeStart / leavetimeEnd と休暇設定 leaveConfig
                String start = blankToNull(call.param(property + "-start"));
                String end = blankToNull(call.param(property + "-end"));
                if (start == null && end == null) {
                    if (item.required) {
                        throw ApiError.api("0001", item.itemName + "を入力してください。");
                    }
                    continue;
                }
                checkSpan(item.itemName, start, end);
                if (property.equals("leavetime")) {
                    String configId = blankToNull(call.param("leave-config-id"));
                    if (choices(property, item).stream().noneMatch(c -> String.valueOf(c.get("id")).equals(configId))) {
                        throw ApiError.api("0001", item.itemName + "の選択が正しくありません。");
                    }
                    r.values.put("leaveConfig", configId);
                }
                r.values.put(property + "Start", start);
                r.values.put(property + "End", end);
                continue;
            }
            String value = blankToNull(call.param(param(property)));
            if (value == null) {
                if (item.required) {
                    throw ApiError.api("0001", item.itemName + "を入力してください。");
                }
                continue;
            }
            String formatError = formatError(property, item.itemName, value);
            if (formatError != null) {
                throw ApiError.api("0001", formatError);
            }
            if ("select".equals(item.itemType)
                    && choices(property, item).stream().noneMatch(c -> String.valueOf(c.get("id")).equals(value))) {
                throw ApiError.api("0001", item.itemName + "の選択が正しくありません。");
            }
            r.values.put(property, value);
        }
        String start = r.values.get("worktimeStart");
        String end = r.values.get("worktimeEnd");
        if (start != null && end != null && Timesheet.minutes(end) <= Timesheet.minutes(start)) {
            throw ApiError.api("0001", "退勤は出勤より後の時刻にしてください。");
        }
        r.requestReason = blankToNull(call.param("request-reason"));
        if (kbn.requiredRequestReason && r.requestReason == null) {
            throw ApiError.api("0001", "申請理由を入力してください。");
        }
        return r;
    }

    /** 時刻・数値の項目の値の形の誤り(正しければ null)。勤怠編集の任意項目も使う */
    static String formatError(String property, String itemName, String value) {
        if ((property.equals("worktimeStart") || property.equals("worktimeEnd") || property.startsWith("customItemTime"))
                && !isTime(value)) {
            return itemName + "の時刻が正しくありません。";
        }
        if (property.startsWith("customItemNumber") && !value.matches("-?\\d+(\\.\\d+)?")) {
            return itemName + "は数値で入力してください。";
        }
        return null;
    }

    /** 時間帯(休憩・時間有給・時間休暇)の開始・終了が時刻で、終了が開始より後か */
    private static void checkSpan(String name, String start, String end) throws ApiError {
        if (!isTime(start) || !isTime(end) || Timesheet.minutes(end) <= Timesheet.minutes(start)) {
            throw ApiError.api("0001", name + "の時刻が正しくありません。");
        }
    }

    /** 選ばれた承認者(カンマ区切りのユーザーID)が区分の承認者から1人以上か */
    private static List<Long> approvers(String param, List<Long> allowed, String name) throws ApiError {
        List<Long> ids = new ArrayList<>();
        for (String s : Objects.toString(param, "").split(",")) {
            if (s.isBlank()) {
                continue;
            }
            Long id;
            try {
                id = Long.valueOf(s.trim());
            } catch (NumberFormatException e) {
                id = null;
            }
            if (id == null || !allowed.contains(id)) {
                throw ApiError.api("0001", name + "に選べない人が含まれています。");
            }
            ids.add(id);
        }
        if (ids.isEmpty()) {
            throw ApiError.api("0001", name + "を選んでください。");
        }
        return ids;
    }

    /** 同じ人・同じ区分で期間の重なる承認待ちの申請があれば 0004 */
    private void checkNoTwin(Store.Request r, Store.Request self) throws ApiError {
        for (Store.Request o : store.requests) {
            if (o != self && o.userId == r.userId && o.requestKbnId == r.requestKbnId && o.isPending()
                    && !o.worktimeDate.isAfter(r.worktimeEndDate) && !o.worktimeEndDate.isBefore(r.worktimeDate)) {
                throw ApiError.api("0004", "この期間には承認待ちの「" + o.requestKbnName + "」があります。");
            }
        }
    }

    private static void checkVersion(Call call, Store.Request r) throws ApiError {
        if (!String.valueOf(r.versionNo).equals(call.param("request-version-no"))) {
            throw ApiError.api("0003", "申請が更新されています。画面を開き直してください。");
        }
    }

    // ---- 共通(ApprovalApi も使う) ----

    private Store.RequestKbn kbn(String id) throws ApiError {
        Store.RequestKbn kbn = null;
        try {
            kbn = store.requestKbn(Long.parseLong(id));
        } catch (RuntimeException e) {
            // 数字でなければ無いのと同じ
        }
        if (kbn == null) {
            throw ApiError.noData("申請区分がありません。");
        }
        return kbn;
    }

    /** 本人の申請(無い・他人のものなら 0200) */
    private Store.Request own(Store.User user, String id) throws ApiError {
        Store.Request r = find(store, id);
        if (r == null || r.userId != user.userId) {
            throw ApiError.noData("申請がありません。");
        }
        return r;
    }

    static Store.Request find(Store store, String id) {
        try {
            return store.request(Long.parseLong(id));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDate date(String yyyyMMdd) throws ApiError {
        try {
            return LocalDate.parse(Objects.toString(yyyyMMdd, ""), Timesheet.YMD);
        } catch (DateTimeParseException e) {
            throw ApiError.api("0001", "日付が正しくありません。");
        }
    }

    /** 時刻(H:mm の : を除いた Hmm / HHmm、48時まで) */
    private static boolean isTime(String value) {
        return value != null && value.matches("\\d{3,4}") && Timesheet.minutes(value) < 48 * 60 && Integer.parseInt(value) % 100 < 60;
    }

    static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value.strip();
    }

    /** 勤怠項目の名前 → 申請・勤怠編集のパラメータ名(customItemTime_01 → custom-item-time-01) */
    static String param(String property) {
        switch (property) {
            case "worktimeStart":
                return "worktime-start";
            case "worktimeEnd":
                return "worktime-end";
            case "worktimeMemo":
                return "worktime-memo";
            case "attendKbn":
                return "attend-id";
            case "worktimeSetting":
                return "worktime-setting-id";
            case "calendarSetting":
                return "calendar-setting-id";
            case "workPlace":
                return "work-place-id";
            default:
                int underscore = property.indexOf('_');
                return "custom-item-" + property.substring(10, underscore).toLowerCase() + "-" + property.substring(underscore + 1);
        }
    }

    private static Store.RequestItem item(Store.RequestKbn kbn, String property) {
        for (Store.RequestItem item : kbn.items) {
            if (item.propertyName.equals(property)) {
                return item;
            }
        }
        return null;
    }

    private static String ids(List<Long> ids) {
        List<String> list = new ArrayList<>();
        ids.forEach(id -> list.add(String.valueOf(id)));
        return String.join(",", list);
    }

    /** 承認者 {userId, userName} */
    private List<Object> users(List<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.userById(id);
            if (u != null) {
                list.add(Json.obj("userId", u.userId, "userName", u.userName));
            }
        }
        return list;
    }

    /** 申請の値の表示(項目ごとに1行) */
    String display(Store.Request r, Store.RequestKbn kbn) {
        List<String> lines = new ArrayList<>();
        for (Store.RequestItem item : kbn.items) {
            String property = item.propertyName;
            if (property.equals("breaktime")) {
                for (String[] b : r.breaks) {
                    lines.add(item.itemName + " " + Timesheet.hmView(Timesheet.minutes(b[0])) + "～" + Timesheet.hmView(Timesheet.minutes(b[1])));
                }
                continue;
            }
            if ((property.equals("yukyutime") || property.equals("leavetime")) && r.values.containsKey(property + "Start")) {
                Store.LeaveConfig c = property.equals("leavetime") ? store.leaveConfig(Long.parseLong(r.values.get("leaveConfig"))) : null;
                lines.add(item.itemName + " " + (c == null ? "" : c.leaveConfigName + " ")
                        + Timesheet.hmView(Timesheet.minutes(r.values.get(property + "Start"))) + "～"
                        + Timesheet.hmView(Timesheet.minutes(r.values.get(property + "End"))));
                continue;
            }
            String value = r.values.get(property);
            if (value == null) {
                continue;
            }
            if ("select".equals(item.itemType)) {
                for (Map<String, Object> c : choices(property, item)) {
                    if (String.valueOf(c.get("id")).equals(value)) {
                        value = String.valueOf(c.get("name"));
                    }
                }
            } else if (property.equals("worktimeStart") || property.equals("worktimeEnd") || property.startsWith("customItemTime")) {
                value = Timesheet.hmView(Timesheet.minutes(value));
            }
            lines.add(item.itemName + " " + value);
        }
        return String.join("\n", lines);
    }

    static void history(Store.Request r, String processKbnName, Store.User user, String comment) {
        Store.History h = new Store.History();
        h.processDatetime = LocalDateTime.now();
        h.processKbnName = processKbnName;
        h.processUserName = user.userName;
        h.comment = blankToNull(comment);
        r.histories.add(h);
    }

    static String view(LocalDateTime datetime) {
        return datetime.format(VIEW_DATETIME);
    }

    /** RequestResultDto が読む項目 */
    private static Object result(Store.User user, Store.Request r) {
        return Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "worktimeDate", r.worktimeDate.format(Timesheet.YMD),
                "worktimeNo", 1,
                "requestId", r.requestId,
                "requestStatus", r.requestStatus,
                "worktimeStartDate", r.worktimeDate.format(Timesheet.YMD),
                "worktimeEndDate", r.worktimeEndDate.format(Timesheet.YMD),
                "requestKbnId", r.requestKbnId,
                "requestKbnName", r.requestKbnName);
    }
}
