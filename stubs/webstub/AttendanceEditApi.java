// Web-service stand-in (for tests and the start command): one day's attendance and its breaks, hourly paid leave, hourly leave and order time (/s2/attendanceEdit/*, /s2/breaktimeEdit/*, /s2/yukyutimeEdit/*, /s2/leavetimeEdit/*, /s2/ordertimeEdit/*).
package webstub;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 1日の勤怠の編集。対象は worktime-date(yyyyMMdd)と worktime-no(実績番号)。
 * 変更は Store の日(Day と Work)に入り、チャート・サマリ・有給/休暇情報は Timesheet で同じ状態から求める。
 * 確認: 入社前の日・無い実績番号は 0200、承認済みの期間の変更は 0500/0001、入力の誤り(時刻の前後など)は 0500/0002。
 * 勤怠の更新は、業務場所・勤務区分・就業時間・カレンダーの設定が無くなっていれば 0500/0003〜0006 (設定のダウンロードを促す)、
 * check-warning-flag=1 で休みの勤務区分に時刻があれば 0500/0019(確認)。工数は実働を超えれば 0500/0007(確認)。
 * 時間単位の有給・休暇は契約で有効なときだけ(0500/0009)、版数が違えば 0500/0008。
 */
final class AttendanceEditApi implements WebServiceStub.Area {

    private final Store store;
    private final AttendanceApi chart;

    AttendanceEditApi(Store store) {
        this.store = store;
        this.chart = new AttendanceApi(store);
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceEdit/select", call -> workAnswer(target(call, false)));
        stub.route("/s2/attendanceEdit/insert", this::insert);
        stub.route("/s2/attendanceEdit/update", this::update);
        stub.route("/s2/attendanceEdit/delete", this::delete);
        stub.route("/s2/breaktimeEdit/select", call -> breaktimeAnswer(target(call, false)));
        stub.route("/s2/breaktimeEdit/insert", this::breaktimeInsert);
        stub.route("/s2/breaktimeEdit/update", this::breaktimeUpdate);
        stub.route("/s2/breaktimeEdit/delete", this::breaktimeDelete);
        stub.route("/s2/yukyutimeEdit/selectAll", call -> yukyutimeAnswer(target(call, false)));
        stub.route("/s2/yukyutimeEdit/insert", call -> spanInsert(call, "yukyutime"));
        stub.route("/s2/yukyutimeEdit/update", call -> spanUpdate(call, "yukyutime"));
        stub.route("/s2/yukyutimeEdit/delete", call -> spanDelete(call, "yukyutime"));
        stub.route("/s2/leavetimeEdit/selectAll", call -> leavetimeAnswer(target(call, false)));
        stub.route("/s2/leavetimeEdit/insert", call -> spanInsert(call, "leavetime"));
        stub.route("/s2/leavetimeEdit/update", call -> spanUpdate(call, "leavetime"));
        stub.route("/s2/leavetimeEdit/delete", call -> spanDelete(call, "leavetime"));
        stub.route("/s2/ordertimeEdit/select", call -> ordertimeAnswer(target(call, false)));
        stub.route("/s2/ordertimeEdit/update", this::ordertimeUpdate);
        stub.route("/s2/ordertimeEdit/delete", this::ordertimeDelete);
    }

    // ---- 対象の勤務 ----

    /** 呼び出しの対象: 本人・日・実績番号と、その日の期間の承認 */
    private static final class Target {
        Store.User user;
        LocalDate date;
        int no;
        LocalDate[] period;
        boolean approved;
    }

    /** 日と実績番号を確かめる。change なら承認済みの期間は変えられない */
    private Target target(Call call, boolean change) throws ApiError {
        Target t = new Target();
        t.user = call.auth();
        try {
            t.date = LocalDate.parse(Objects.toString(call.param("worktime-date"), ""), Timesheet.YMD);
        } catch (DateTimeParseException e) {
            throw ApiError.noData("勤務日が正しくありません。");
        }
        if (t.date.isBefore(LocalDate.parse(t.user.hireDate))) {
            throw ApiError.noData("入社前の日の勤怠はありません。");
        }
        t.no = call.intParam("worktime-no", 1);
        Store.Day day = store.findDay(t.user.userId, t.date);
        if (t.no != 1 && (day == null || !day.works.containsKey(t.no))) {
            throw ApiError.noData("この勤務はありません。");
        }
        t.period = Timesheet.period(store.contract.closingDay, t.date, 0);
        t.approved = AttendanceApi.anyApproved(store.approvals(t.user.userId, t.period[0]));
        if (change && t.approved) {
            throw ApiError.api("0001", "承認済みのため変更できません。");
        }
        return t;
    }

    /** その日の各勤務の計算結果 */
    private List<Timesheet.DayResult> results(Target t) {
        return Timesheet.day(store, t.user, t.date, LocalDate.now()).works;
    }

    private Timesheet.DayResult result(Target t) {
        for (Timesheet.DayResult r : results(t)) {
            if (r.worktimeNo == t.no) {
                return r;
            }
        }
        throw new IllegalStateException("worktime-no " + t.no);
    }

    /** 対象の勤務の手入力(無ければ今の業務場所を引き継いで作る) */
    private Store.Work work(Target t) {
        Store.Day day = store.day(t.user.userId, t.date);
        Store.Work w = day.works.get(t.no);
        if (w == null) {
            Timesheet.DayResult r = result(t);
            w = new Store.Work(t.no);
            w.workPlaceId = r.workPlace == null ? null : r.workPlace.workPlaceId;
            day.works.put(t.no, w);
        }
        return w;
    }

    // ---- 勤怠 ----

    private Object insert(Call call) throws ApiError {
        Target t = target(call, true);
        if (!store.contract.multipleAttendanceOption) {
            throw ApiError.api("0009", "1日に複数の勤務は登録できません。");
        }
        Store.Day day = store.day(t.user.userId, t.date);
        int no = (day.works.isEmpty() ? 1 : Math.max(1, day.works.lastKey())) + 1;
        day.works.put(no, new Store.Work(no));
        return dayAnswer(t);
    }

    /** 勤務を消し、後の勤務の番号を詰める。番号1は打刻も消す */
    private Object delete(Call call) throws ApiError {
        Target t = target(call, true);
        Store.Day day = store.day(t.user.userId, t.date);
        day.works.remove(t.no);
        if (t.no == 1) {
            day.punches.clear();
            day.attendId = null;
            day.worktimeSettingId = null;
            day.calendarSettingId = null;
        }
        for (int no : new ArrayList<>(day.works.tailMap(t.no).keySet())) {
            Store.Work w = day.works.remove(no);
            w.worktimeNo = no - 1;
            if (w.worktimeNo == 1) {
                day.attendId = w.attendId;
                w.attendId = null;
            }
            day.works.put(w.worktimeNo, w);
        }
        return dayAnswer(t);
    }

    /**
     * 送られた項目だけを確かめて記録する。時刻は打刻と違うときだけ手入力になる。
     * 承認欄(approval-1〜3)はサマリの承認と同じ規則で変え、承認済みの期間でも承認欄だけの変更は受け付ける。
     */
    private Object update(Call call) throws ApiError {
        Target t = target(call, false);
        if (t.approved && changesItems(call, t)) {
            throw ApiError.api("0001", "承認済みのため変更できません。");
        }

        Long workPlaceId = id(call, "work-place-id");
        if (workPlaceId != null && store.workPlace(workPlaceId) == null) {
            throw ApiError.api("0003", "業務場所の設定が変わっています。");
        }
        Long[] attendIds = {id(call, "attend-id"), id(call, "attend-id-2"), id(call, "attend-id-3")};
        for (Long attendId : attendIds) {
            Store.AttendKbn kbn = attendId == null ? null : store.attendKbn(attendId);
            if (attendId != null && (kbn == null || kbn.disabledSelect)) {
                throw ApiError.api("0004", "勤務区分の設定が変わっています。");
            }
        }
        Long worktimeSettingId = id(call, "worktime-setting-id");
        if (worktimeSettingId != null && store.worktimeSetting(worktimeSettingId) == null) {
            throw ApiError.api("0005", "就業時間の設定が変わっています。");
        }
        Long calendarSettingId = id(call, "calendar-setting-id");
        if (calendarSettingId != null && store.calendarSetting(calendarSettingId) == null) {
            throw ApiError.api("0006", "カレンダーの設定が変わっています。");
        }
        Integer start = time(call.param("worktime-start"));
        Integer end = time(call.param("worktime-end"));
        if (start != null && end != null && end <= start) {
            throw ApiError.api("0002", "退勤は出勤より後の時刻にしてください。");
        }
        if ("1".equals(call.param("check-warning-flag")) && (start != null || end != null)) {
            for (Long attendId : attendIds) {
                Store.AttendKbn kbn = attendId == null ? null : store.attendKbn(attendId);
                if (kbn != null && kbn.days >= 1 && List.of("yukyu", "leave", "absence").contains(kbn.usage)) {
                    throw ApiError.api("0019", "「" + kbn.attendName + "」の日に出勤・退勤の時刻があります。このまま更新しますか？");
                }
            }
        }
        // 任意項目: 送られたものだけ(空は消す)。時刻・数値の形は申請と同じに確かめる
        Map<String, String> customItemValues = new HashMap<>();
        for (Map.Entry<String, String> item : store.contract.customItems.entrySet()) {
            String sent = call.param(RequestApi.param(item.getKey()));
            String value = RequestApi.blankToNull(sent);
            String formatError = value == null ? null : RequestApi.formatError(item.getKey(), item.getValue(), value);
            if (formatError != null) {
                throw ApiError.api("0002", formatError);
            }
            if (sent != null) {
                customItemValues.put(item.getKey(), value);
            }
        }
        Store.Approval[] approvals = store.approvals(t.user.userId, t.period[0]);
        boolean[] wanted = AttendanceApi.wantedApprovals(call, t.user, approvals);

        Timesheet.DayResult r = result(t);
        Store.Day day = store.day(t.user.userId, t.date);
        Store.Work w = work(t);
        if (call.param("worktime-start") != null && !Objects.equals(start, r.start)) {
            w.start = start;
            w.startEdited = true;
        }
        if (call.param("worktime-end") != null && !Objects.equals(end, r.end)) {
            w.end = end;
            w.endEdited = true;
        }
        if (call.param("attend-id") != null) {
            if (t.no == 1) {
                day.attendId = attendIds[0];
            } else {
                w.attendId = attendIds[0];
            }
            w.attendId2 = attendIds[1];
            w.attendId3 = attendIds[2];
        }
        if (call.param("work-place-id") != null) {
            w.workPlaceId = workPlaceId;
        }
        if (call.param("worktime-memo") != null) {
            w.memo = call.param("worktime-memo").isEmpty() ? null : call.param("worktime-memo");
        }
        if (call.param("worktime-setting-id") != null) {
            day.worktimeSettingId = Objects.equals(worktimeSettingId, t.user.worktimeSettingId) ? null : worktimeSettingId;
        }
        if (call.param("calendar-setting-id") != null) {
            day.calendarSettingId = Objects.equals(calendarSettingId, t.user.calendarSettingId) ? null : calendarSettingId;
        }
        w.customItemValues.putAll(customItemValues);
        w.customItemValues.values().removeIf(Objects::isNull);
        AttendanceApi.setApprovals(t.user, approvals, wanted);
        t.approved = AttendanceApi.anyApproved(approvals);
        return workAnswer(t);
    }

    /** 承認欄のほかに、今の値(チャートの1件の dbValue, dbValue_2, dbValue_3)と違う値の送られた項目があるか */
    private boolean changesItems(Call call, Target t) {
        for (Object o : (List<?>) row(t, result(t)).get("attendanceItemDatas")) {
            Map<?, ?> item = (Map<?, ?>) o;
            if (!List.of("text", "select").contains(item.get("itemType"))) {
                continue;
            }
            String param = RequestApi.param((String) item.get("propertyName"));
            for (String n : List.of("", "2", "3")) {
                String sent = call.param(n.isEmpty() ? param : param + "-" + n);
                if (sent != null && !sent.equals(Objects.toString(item.get(n.isEmpty() ? "dbValue" : "dbValue_" + n), ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 対象の勤務1件 */
    private Object workAnswer(Target t) {
        Map<String, Object> answer = header(t);
        answer.put("attendanceDatas", List.of(row(t, result(t))));
        return answer;
    }

    /** その日の全ての勤務(追加・削除の後) */
    private Object dayAnswer(Target t) {
        List<Object> rows = new ArrayList<>();
        for (Timesheet.DayResult r : results(t)) {
            rows.add(row(t, r));
        }
        Map<String, Object> answer = header(t);
        answer.put("attendanceDatas", rows);
        return answer;
    }

    private Map<String, Object> header(Target t) {
        LocalDate[] now = Timesheet.period(store.contract.closingDay, LocalDate.now(), 0);
        int offset = (int) ChronoUnit.MONTHS.between(YearMonth.from(now[1]), YearMonth.from(t.period[1]));
        return chart.header(t.user, offset, t.period);
    }

    /** チャートの1件(編集画面はチャートの1件をそのまま開く) */
    private Map<String, Object> row(Target t, Timesheet.DayResult r) {
        return chart.chartDay(t.user, r, store.approvals(t.user.userId, t.period[0]));
    }

    /** チャートの1件に、編集画面が出す項目(休憩、業務場所、設定、メモ、任意項目、工数・時間休暇、集計、追加・削除)を足す */
    static void addEditItems(Store store, Timesheet.DayResult r, List<Object> items) {
        items.add(item("breaktime", "休憩", "label", Timesheet.hhmm(r.breakMinutes), Timesheet.hmView(r.breakMinutes)));
        items.add(item("workPlace", "業務場所", "select",
                r.workPlace == null ? null : String.valueOf(r.workPlace.workPlaceId), r.workPlace == null ? null : r.workPlace.workPlaceName));
        items.add(item("worktimeSetting", "就業時間", "select",
                String.valueOf(r.worktimeSetting.worktimeSettingId), r.worktimeSetting.worktimeSettingName));
        items.add(item("calendarSetting", "カレンダー", "select",
                String.valueOf(r.calendarSetting.calendarSettingId), r.calendarSetting.calendarSettingName));
        items.add(item("worktimeMemo", "メモ", "text", r.memo, r.memo));
        store.contract.customItems.forEach((property, name) -> {
            String value = r.customItemValues.get(property);
            items.add(item(property, name, "text", value,
                    value != null && property.startsWith("customItemTime") ? Timesheet.hmView(Timesheet.minutes(value)) : value));
        });
        if (orderPlan(store)) {
            items.add(item("ordertime", "工数", "label", Timesheet.hhmm(r.orderMinutes), Timesheet.hmView(r.orderMinutes)));
        }
        if (store.contract.enabledYukyutime) {
            items.add(item("yukyutime", "時間有給", "label", Timesheet.hhmm(r.yukyuMinutes), Timesheet.hmView(r.yukyuMinutes)));
        }
        if (store.contract.enabledLeavetime) {
            items.add(item("leavetime", "時間休暇", "label", Timesheet.hhmm(r.leaveMinutes), Timesheet.hmView(r.leaveMinutes)));
        }
        items.add(item("workTotal", "実働", "label", Timesheet.hhmm(r.workMinutes), Timesheet.hmView(r.workMinutes)));
        items.add(item("overtimeTotal", "時間外", "label", Timesheet.hhmm(r.overtimeMinutes), Timesheet.hmView(r.overtimeMinutes)));
        items.add(item("actionIcon", "追加・削除", "button", null, null));
    }

    private static Map<String, Object> item(String property, String name, String type, String dbValue, String displayValue) {
        return Json.obj("propertyName", property, "itemName", name, "itemType", type,
                "dbValue", dbValue, "displayValue", displayValue, "editable", true, "hasError", false);
    }

    // ---- 休憩 ----

    private Map<String, Object> breaktimeAnswer(Target t) {
        Timesheet.DayResult r = result(t);
        String status = r.breaksEdited ? "02" : "01";
        List<Object> items = new ArrayList<>();
        int no = 1;
        for (Store.Span b : r.breaks) {
            items.add(Json.obj(
                    "breaktimeNo", no++,
                    "breaktimeStart", b.start == null ? null : Timesheet.hhmm(b.start),
                    "breaktimeStartStatus", b.start == null ? null : status,
                    "breaktimeStartError", b.start == null && b.end != null,
                    "breaktimeEnd", b.end == null ? null : Timesheet.hhmm(b.end),
                    "breaktimeEndStatus", b.end == null ? null : status,
                    "breaktimeEndError", b.end == null && b.start != null));
        }
        // 就業時間設定の休憩: 6時間以上の勤務に所定の休憩
        List<Object> settings = List.of(Json.obj(
                "breaktimeSettingId", r.worktimeSetting.worktimeSettingId,
                "thresholdWorktime", Timesheet.hhmm(360),
                "autoBreaktime", Timesheet.hhmm(r.worktimeSetting.breakMinutes)));
        return Json.obj(
                "userId", t.user.userId,
                "loginId", t.user.loginId,
                "worktimeDate", t.date.format(Timesheet.YMD),
                "worktimeNo", t.no,
                "shiftOption", store.contract.shiftOption,
                "breaktimeTotal", Timesheet.hhmm(r.breakMinutes),
                "breaktimeTotalRounded", Timesheet.hhmm(r.breakMinutes),
                "editableBreaktime", true,
                "approved", t.approved,
                "breaktimeItemDatas", items,
                "breaktimeSettingDatas", settings);
    }

    /** 休憩の手入力(無ければ打刻の休憩を写して始める) */
    private List<Store.Span> breaks(Target t) {
        List<Store.Span> punched = result(t).breaks;
        Store.Work w = work(t);
        if (w.breaks == null) {
            w.breaks = new ArrayList<>();
            for (Store.Span b : punched) {
                Store.Span copy = new Store.Span();
                copy.start = b.start;
                copy.end = b.end;
                w.breaks.add(copy);
            }
        }
        return w.breaks;
    }

    /** 空の休憩を1件足す */
    private Object breaktimeInsert(Call call) throws ApiError {
        Target t = target(call, true);
        breaks(t).add(new Store.Span());
        return breaktimeAnswer(t);
    }

    private Object breaktimeDelete(Call call) throws ApiError {
        Target t = target(call, true);
        List<Store.Span> list = breaks(t);
        int no = call.intParam("breaktime-no", 0);
        if (no < 1 || no > list.size()) {
            throw ApiError.noData("この休憩はありません。");
        }
        list.remove(no - 1);
        return breaktimeAnswer(t);
    }

    /** 送られた一覧で休憩を置き換える(開始・終了とも空の行は捨てる) */
    private Object breaktimeUpdate(Call call) throws ApiError {
        Target t = target(call, true);
        Timesheet.DayResult r = result(t);
        List<String> starts = call.params("breaktime-start");
        List<String> ends = call.params("breaktime-end");
        List<Store.Span> list = new ArrayList<>();
        for (int i = 0; i < call.params("breaktime-no").size(); i++) {
            Store.Span b = new Store.Span();
            b.start = time(starts.get(i));
            b.end = time(ends.get(i));
            if (b.start == null && b.end == null) {
                continue;
            }
            if (b.start == null || b.end == null) {
                throw ApiError.api("0002", "休憩の開始と終了を入力してください。");
            }
            if (b.end <= b.start) {
                throw ApiError.api("0002", "休憩の終了は開始より後の時刻にしてください。");
            }
            if ((r.start != null && b.start < r.start) || (r.end != null && b.end > r.end)) {
                throw ApiError.api("0002", "休憩は出勤から退勤の間にしてください。");
            }
            list.add(b);
        }
        Store.Work w = work(t);
        w.breaks = list;
        w.excludeBreaktimeSettings = "1".equals(call.param("exclude-breaktime-settings"));
        return breaktimeAnswer(t);
    }

    // ---- 時間単位の有給・休暇(kind: yukyutime / leavetime) ----

    private Map<String, Object> yukyutimeAnswer(Target t) {
        List<Object> items = new ArrayList<>();
        int total = 0;
        int no = 1;
        for (Store.Span s : spans(t, "yukyutime")) {
            total += s.minutes();
            items.add(Json.obj(
                    "yukyutimeNo", no++,
                    "yukyutimeStart", Timesheet.hhmm(s.start),
                    "yukyutimeEnd", Timesheet.hhmm(s.end),
                    "yukyutimeMemo", s.memo,
                    "versionNo", s.versionNo));
        }
        return Json.obj(
                "userId", t.user.userId,
                "loginId", t.user.loginId,
                "worktimeDate", t.date.format(Timesheet.YMD),
                "worktimeNo", t.no,
                "yukyutimeTotal", Timesheet.hmView(total),
                "editableYukyutime", store.contract.enabledYukyutime,
                "approved", t.approved,
                "yukyutimeItemDatas", items);
    }

    private Map<String, Object> leavetimeAnswer(Target t) {
        List<Object> items = new ArrayList<>();
        int total = 0;
        int no = 1;
        for (Store.Span s : spans(t, "leavetime")) {
            Store.LeaveConfig c = store.leaveConfig(s.leaveConfigId);
            total += s.minutes();
            items.add(Json.obj(
                    "leaveConfigId", s.leaveConfigId,
                    "leaveConfigCode", c == null ? null : c.leaveConfigCode,
                    "leaveConfigName", c == null ? null : c.leaveConfigName,
                    "editable", c != null,
                    "leavetimeNo", no++,
                    "leavetimeStart", Timesheet.hhmm(s.start),
                    "leavetimeEnd", Timesheet.hhmm(s.end),
                    "leavetimeMemo", s.memo,
                    "versionNo", s.versionNo));
        }
        List<Object> configs = new ArrayList<>();
        for (int i = 0; i < store.leaveConfigs.size(); i++) {
            Store.LeaveConfig c = store.leaveConfigs.get(i);
            configs.add(Json.obj(
                    "leaveConfigId", c.leaveConfigId,
                    "leaveConfigCode", c.leaveConfigCode,
                    "leaveConfigName", c.leaveConfigName,
                    "displayOrder", i + 1,
                    "versionNo", 1));
        }
        return Json.obj(
                "userId", t.user.userId,
                "loginId", t.user.loginId,
                "worktimeDate", t.date.format(Timesheet.YMD),
                "worktimeNo", t.no,
                "leavetimeTotal", Timesheet.hmView(total),
                "editableLeavetime", store.contract.enabledLeavetime,
                "approved", t.approved,
                "leavetimeItemDatas", items,
                "leaveConfigDatas", configs);
    }

    private List<Store.Span> spans(Target t, String kind) {
        Store.Day day = store.findDay(t.user.userId, t.date);
        Store.Work w = day == null ? null : day.works.get(t.no);
        if (w == null) {
            return List.of();
        }
        return kind.equals("yukyutime") ? w.yukyutimes : w.leavetimes;
    }

    private Object spanAnswer(Target t, String kind) {
        return kind.equals("yukyutime") ? yukyutimeAnswer(t) : leavetimeAnswer(t);
    }

    /** 契約で有効な種類か確かめ、対象を返す */
    private Target spanTarget(Call call, String kind) throws ApiError {
        Target t = target(call, true);
        if (!(kind.equals("yukyutime") ? store.contract.enabledYukyutime : store.contract.enabledLeavetime)) {
            throw ApiError.api("0009", "時間単位の" + (kind.equals("yukyutime") ? "有給" : "休暇") + "は使えません。");
        }
        return t;
    }

    /** 番号の1件(版数が違えば 0008) */
    private Store.Span span(Call call, Target t, String kind, boolean checkVersion) throws ApiError {
        List<Store.Span> list = spans(t, kind);
        int no = call.intParam(kind + "-no", 0);
        if (no < 1 || no > list.size()) {
            throw ApiError.noData("この時間はありません。");
        }
        Store.Span s = list.get(no - 1);
        if (checkVersion && !String.valueOf(s.versionNo).equals(call.param("version-no"))) {
            throw ApiError.api("0008", "ほかで更新されています。開き直してください。");
        }
        return s;
    }

    /** 開始・終了・メモを読み込む */
    private static void read(Call call, String kind, Store.Span s) throws ApiError {
        Integer start = time(call.param(kind + "-start"));
        Integer end = time(call.param(kind + "-end"));
        if (start == null || end == null) {
            throw ApiError.api("0002", "開始と終了の時刻を入力してください。");
        }
        if (end <= start) {
            throw ApiError.api("0002", "終了は開始より後の時刻にしてください。");
        }
        s.start = start;
        s.end = end;
        String memo = call.param(kind + "-memo");
        s.memo = memo == null || memo.isEmpty() ? null : memo;
    }

    private Object spanInsert(Call call, String kind) throws ApiError {
        Target t = spanTarget(call, kind);
        Store.Span s = new Store.Span();
        if (kind.equals("leavetime")) {
            Long configId = id(call, "leave-config-id");
            if (configId == null || store.leaveConfig(configId) == null) {
                throw ApiError.api("0002", "休暇の設定がありません。");
            }
            s.leaveConfigId = configId;
        }
        read(call, kind, s);
        Store.Work w = work(t);
        (kind.equals("yukyutime") ? w.yukyutimes : w.leavetimes).add(s);
        return spanAnswer(t, kind);
    }

    private Object spanUpdate(Call call, String kind) throws ApiError {
        Target t = spanTarget(call, kind);
        Store.Span s = span(call, t, kind, true);
        read(call, kind, s);
        s.versionNo++;
        return spanAnswer(t, kind);
    }

    private Object spanDelete(Call call, String kind) throws ApiError {
        Target t = spanTarget(call, kind);
        Store.Span s = span(call, t, kind, false);
        spans(t, kind).remove(s);
        return spanAnswer(t, kind);
    }

    // ---- 工数 ----

    /** 契約プランが工数(文書管理・給与文書管理)を含む */
    private static boolean orderPlan(Store store) {
        return "03".equals(store.contract.usePlanKbn) || "05".equals(store.contract.usePlanKbn);
    }

    private Map<String, Object> ordertimeAnswer(Target t) {
        Store.Day day = store.findDay(t.user.userId, t.date);
        Store.Work w = day == null ? null : day.works.get(t.no);
        List<Object> items = new ArrayList<>();
        int total = 0;
        for (Store.Ordertime o : w == null ? List.<Store.Ordertime>of() : w.ordertimes) {
            Store.Project p = project(o.projectId);
            Store.Task k = task(o.taskId);
            total += o.minutes;
            items.add(Json.obj(
                    "ordertimeNo", o.ordertimeNo,
                    "projectId", o.projectId,
                    "projectName", p == null ? null : p.projectName,
                    "taskId", o.taskId,
                    "taskName", k == null ? null : k.taskName,
                    "ordertime", Timesheet.hhmm(o.minutes)));
        }
        return Json.obj(
                "userId", t.user.userId,
                "loginId", t.user.loginId,
                "worktimeDate", t.date.format(Timesheet.YMD),
                "worktimeNo", t.no,
                "ordertime", Timesheet.hhmm(total),
                "editableOrdertime", orderPlan(store),
                "approved", t.approved,
                "ordertimeItemDatas", items);
    }

    /** 送られた一覧で工数を置き換える。プロジェクトはその日に有効なもの */
    private Object ordertimeUpdate(Call call) throws ApiError {
        Target t = target(call, true);
        if (!orderPlan(store)) {
            throw ApiError.api("0009", "工数は使えません。");
        }
        String date = t.date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
        List<String> nos = call.params("ordertime-no");
        List<Store.Ordertime> list = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < nos.size(); i++) {
            Store.Ordertime o = new Store.Ordertime();
            o.ordertimeNo = Integer.parseInt(nos.get(i));
            o.projectId = call.params("project-id").get(i);
            o.taskId = call.params("task-id").get(i);
            Integer minutes = time(call.params("ordertime").get(i));
            Store.Project p = project(o.projectId);
            if (p == null || date.compareTo(p.projectStartDate) < 0 || date.compareTo(p.projectEndDate) > 0) {
                throw ApiError.api("0002", "#" + o.ordertimeNo + " この日のプロジェクトにありません。");
            }
            if (task(o.taskId) == null) {
                throw ApiError.api("0002", "#" + o.ordertimeNo + " タスクがありません。");
            }
            if (minutes == null || minutes == 0) {
                throw ApiError.api("0002", "#" + o.ordertimeNo + " 時間を入力してください。");
            }
            o.minutes = minutes;
            total += minutes;
            list.add(o);
        }
        if ("1".equals(call.param("check-warning-flag")) && total > result(t).workMinutes) {
            throw ApiError.api("0007", "工数の合計が実働時間を超えています。");
        }
        Store.Work w = work(t);
        w.ordertimes.clear();
        w.ordertimes.addAll(list);
        return ordertimeAnswer(t);
    }

    private Object ordertimeDelete(Call call) throws ApiError {
        Target t = target(call, true);
        Store.Day day = store.findDay(t.user.userId, t.date);
        if (day != null && day.works.containsKey(t.no)) {
            day.works.get(t.no).ordertimes.clear();
        }
        return ordertimeAnswer(t);
    }

    private Store.Project project(String id) {
        for (Store.Project p : store.projects) {
            if (p.projectId.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Store.Task task(String id) {
        for (Store.Task k : store.tasks) {
            if (k.taskId.equals(id)) {
                return k;
            }
        }
        return null;
    }

    // ---- 値 ----

    /** DB形式の時刻(HHmm)を分に。空は null、形の誤りは 0500/0002 */
    private static Integer time(String hhmm) throws ApiError {
        if (hhmm == null || hhmm.isEmpty()) {
            return null;
        }
        if (!hhmm.matches("\\d{3,4}") || Integer.parseInt(hhmm.substring(hhmm.length() - 2)) > 59) {
            throw ApiError.api("0002", "時刻が正しくありません。");
        }
        return Timesheet.minutes(hhmm);
    }

    /** ID のパラメータ。空は null、数でなければ無い ID として -1 */
    private static Long id(Call call, String name) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
