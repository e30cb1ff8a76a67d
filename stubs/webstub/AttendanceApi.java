// Web-service stand-in (for tests and the start command): attendance chart, summary and its approval (/s2/attendanceChart/*, /s2/attendanceSummary/*).
package webstub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 期間(period-point: 今期からのずれ)の各日と合計を、ユーザーの打刻と記録された勤怠から作る。
 * 承認欄: 1 は本人(2 が承認されるまで変更可)、2 は管理者、3 は使わない。日の項目にも欄1・2を載せ、勤怠編集の更新でも変えられる。
 * approve は check-warning-flag=1 で打刻漏れの日があれば 0500/0006(確認)を返し、権限の無い欄の変更は 0500/0005。
 */
final class AttendanceApi implements WebServiceStub.Area {

    private static final DateTimeFormatter APPROVAL_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final Store store;

    AttendanceApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceChart/select", this::chart);
        stub.route("/s2/attendanceSummary/select", call -> summary(call.auth(), call.intParam("period-point", 0)));
        stub.route("/s2/attendanceSummary/approve", this::approve);
    }

    // ---- チャート ----

    private Object chart(Call call) throws ApiError {
        Store.User user = call.auth();
        int offset = call.intParam("period-point", 0);
        LocalDate today = LocalDate.now();
        LocalDate[] period = Timesheet.period(store.contract.closingDay, today, offset);
        Store.Approval[] approvals = store.approvals(user.userId, period[0]);

        List<Object> datas = new ArrayList<>();
        for (Timesheet.DayResult r : Timesheet.days(store, user, period, today)) {
            for (Timesheet.DayResult w : r.works) {
                datas.add(chartDay(user, w, approvals));
            }
        }
        Map<String, Object> answer = header(user, offset, period);
        answer.put("attendanceDatas", datas);
        return answer;
    }

    /** AttendanceDto が読む1回の勤務(勤務ごとに1件)。日をタップした編集画面もこれを開く。approvals はその期間の承認欄 */
    Map<String, Object> chartDay(Store.User user, Timesheet.DayResult r, Store.Approval[] approvals) {
        List<Object> requests = new ArrayList<>();
        boolean requesting = false;
        boolean disApproved = false;
        boolean requestApproved = false;
        for (Store.Request req : store.requests) {
            if (req.userId == user.userId && !r.date.isBefore(req.worktimeDate) && !r.date.isAfter(req.worktimeEndDate)) {
                requesting |= req.isPending();
                disApproved |= "11".equals(req.requestStatus);
                requestApproved |= "99".equals(req.requestStatus);
                requests.add(Json.obj(
                        "requestId", req.requestId,
                        "requestStatus", req.requestStatus,
                        "requestKbnId", req.requestKbnId,
                        "requestKbnName", req.requestKbnName));
            }
        }

        List<Object> items = new ArrayList<>();
        items.add(timeItem("worktimeStart", "出勤", r.start, r.startEdited, r.startError, "出勤の打刻がありません。"));
        items.add(timeItem("worktimeEnd", "退勤", r.end, r.endEdited, r.endError, "退勤の打刻がありません。"));
        items.add(Json.obj(
                "propertyName", "attendKbn",
                "itemName", "勤務区分",
                "itemType", "select",
                "dbValue", r.kbn == null ? null : String.valueOf(r.kbn.attendId),
                "displayValue", r.kbn == null ? null : r.kbn.attendName,
                "dbValue_2", r.kbn2 == null ? null : String.valueOf(r.kbn2.attendId),
                "displayValue_2", r.kbn2 == null ? null : r.kbn2.attendName,
                "dbValue_3", r.kbn3 == null ? null : String.valueOf(r.kbn3.attendId),
                "displayValue_3", r.kbn3 == null ? null : r.kbn3.attendName,
                "editable", true,
                "editable_2", true,
                "editable_3", true,
                "hasError", false,
                "hasError_2", false,
                "hasError_3", false));
        AttendanceEditApi.addEditItems(store, r, items);
        // 表示する承認欄1・2(サマリの承認欄と同じ権限で変えられる)
        boolean[] enabled = enabledApprovals(user, approvals);
        for (int i = 0; i < 2; i++) {
            Store.Approval a = approvals[i];
            items.add(Json.obj(
                    "propertyName", "approved_" + (i + 1),
                    "itemName", "承認者" + (i + 1),
                    "itemType", "checkbox",
                    "dbValue", String.valueOf(a.approved),
                    "displayValue", a.approved ? a.userName + " " + a.date : null,
                    "editable", enabled[i],
                    "hasError", false));
        }

        return Json.obj(
                "worktimeDate", r.date.format(Timesheet.YMD),
                "worktimeNo", r.worktimeNo,
                "dayType", r.dayType,
                "dayView", r.dayView,
                "excludeBreaktimeSettings", r.excludeBreaktimeSettings,
                "approved", anyApproved(approvals),
                "requesting", requesting,
                "requestDisApproved", disApproved,
                "requestApproved", requestApproved,
                "attendanceItemDatas", items,
                "attendanceRequestDatas", requests);
    }

    /** 打刻による時刻は編集状態 01(確定)、手で直した時刻は 02(編集済) */
    private static Map<String, Object> timeItem(String property, String name, Integer minutes, boolean edited, boolean error, String tip) {
        return Json.obj(
                "propertyName", property,
                "itemName", name,
                "itemType", "text",
                "dbValue", minutes == null ? null : Timesheet.hhmm(minutes),
                "displayValue", minutes == null ? null : Timesheet.hmView(minutes),
                "tipMessage", error ? tip : null,
                "editStatus", minutes == null ? null : edited ? "02" : "01",
                "editable", true,
                "hasError", error);
    }

    // ---- サマリ ----

    private Object summary(Store.User user, int offset) {
        LocalDate today = LocalDate.now();
        LocalDate[] period = Timesheet.period(store.contract.closingDay, today, offset);
        List<Timesheet.DayResult> days = Timesheet.days(store, user, period, today);

        int work = 0;
        int overtime = 0;
        int holidayWork = 0;
        int breaks = 0;
        Map<Long, Integer> kbnCounts = new LinkedHashMap<>();
        double workDays = 0;
        double holidayWorkDays = 0;
        double absenceDays = 0;
        double yukyuDays = 0;
        for (Timesheet.DayResult r : days) {
            work += r.workMinutes;
            overtime += r.overtimeMinutes;
            holidayWork += r.holidayWorkMinutes;
            breaks += r.breakMinutes;
            if (r.kbn != null) {
                kbnCounts.merge(r.kbn.attendId, 1, Integer::sum);
                switch (String.valueOf(r.kbn.usage)) {
                    case "work":
                        workDays += 1;
                        break;
                    case "holidayWork":
                        holidayWorkDays += 1;
                        break;
                    case "absence":
                        absenceDays += r.kbn.days;
                        break;
                    case "yukyu":
                        yukyuDays += r.kbn.days;
                        break;
                    default:
                        break;
                }
            }
        }

        List<Object> times = new ArrayList<>();
        times.add(timeTotal("totalWorktime", "総労働時間", work));
        times.add(timeTotal("overtime", "時間外労働", overtime));
        times.add(timeTotal("holidayWorktime", "休日労働", holidayWork));
        times.add(timeTotal("breaktime", "休憩時間", breaks));

        List<Object> dayAndLeaves = new ArrayList<>();
        dayAndLeaves.add(dayTotal("workDays", "出勤日数", workDays));
        dayAndLeaves.add(dayTotal("holidayWorkDays", "休日出勤日数", holidayWorkDays));
        dayAndLeaves.add(dayTotal("absenceDays", "欠勤日数", absenceDays));
        dayAndLeaves.add(dayTotal("yukyuUsedDays", "有給取得日数", yukyuDays));
        dayAndLeaves.add(dayTotal("yukyuRemainingDays", "有給残日数",
                Timesheet.remaining(Timesheet.yukyuGrants(store, user, today), today)));
        for (Store.LeaveConfig c : store.leaveConfigs) {
            dayAndLeaves.add(dayTotal("leaveRemainingDays" + c.leaveConfigId, c.leaveConfigName + "残日数",
                    Timesheet.remaining(Timesheet.leaveGrants(store, user, c, today), today)));
        }

        List<Object> kbns = new ArrayList<>();
        for (Store.AttendKbn k : store.attendKbns) {
            Integer count = kbnCounts.get(k.attendId);
            if (count != null) {
                kbns.add(dayTotal("attendKbn" + k.attendId, k.attendName, count));
            }
        }

        Map<String, Object> answer = header(user, offset, period);
        Store.Approval[] approvals = store.approvals(user.userId, period[0]);
        boolean[] enabled = enabledApprovals(user, approvals);
        for (int i = 0; i < 3; i++) {
            Store.Approval a = approvals[i];
            String n = String.valueOf(i + 1);
            answer.put("approved" + n, a.approved);
            answer.put("approvalUserId" + n, a.userId == null ? null : String.valueOf(a.userId));
            answer.put("approvalUserName" + n, a.userName);
            answer.put("approvalDate" + n, a.date);
            answer.put("enableApproval" + n, enabled[i]);
            answer.put("displayApproval" + n, i < 2);
        }
        answer.put("attendanceTimes", times);
        answer.put("attendanceDayAndLeaves", dayAndLeaves);
        answer.put("attendanceKbns", kbns);
        return answer;
    }

    private static Map<String, Object> timeTotal(String property, String name, int minutes) {
        return Json.obj("propertyName", property, "itemName", name, "itemType", "label",
                "dbValue", Timesheet.hhmm(minutes), "displayValue", Timesheet.hmView(minutes));
    }

    private static Map<String, Object> dayTotal(String property, String name, double days) {
        return Json.obj("propertyName", property, "itemName", name, "itemType", "label",
                "dbValue", String.valueOf(days), "displayValue", Timesheet.daysView(days));
    }

    /** 欄1: 本人(欄2が承認されるまで)、欄2: 管理者、欄3: なし */
    private static boolean[] enabledApprovals(Store.User user, Store.Approval[] approvals) {
        return new boolean[] {!approvals[1].approved, user.isAdmin(), false};
    }

    // ---- 承認 ----

    private Object approve(Call call) throws ApiError {
        Store.User user = call.auth();
        int offset = call.intParam("period-point", 0);
        LocalDate today = LocalDate.now();
        LocalDate[] period = Timesheet.period(store.contract.closingDay, today, offset);
        Store.Approval[] approvals = store.approvals(user.userId, period[0]);
        boolean[] wanted = wantedApprovals(call, user, approvals);
        boolean approving = false;
        for (int i = 0; i < 3; i++) {
            approving |= wanted[i] && !approvals[i].approved;
        }

        if (approving && "1".equals(call.param("check-warning-flag"))) {
            List<String> errorDays = new ArrayList<>();
            for (Timesheet.DayResult r : Timesheet.days(store, user, period, today)) {
                if (r.hasError()) {
                    errorDays.add(r.date.getMonthValue() + "/" + r.date.getDayOfMonth());
                }
            }
            if (!errorDays.isEmpty()) {
                throw ApiError.api("0006", "打刻漏れのある日があります(" + String.join("、", errorDays) + ")。承認してよろしいですか？");
            }
        }

        setApprovals(user, approvals, wanted);
        return summary(user, offset);
    }

    /** 送られた approval-1〜3(無い欄は今のまま)。権限の無い欄の変更は 0005。勤怠編集の承認欄も使う */
    static boolean[] wantedApprovals(Call call, Store.User user, Store.Approval[] approvals) throws ApiError {
        boolean[] enabled = enabledApprovals(user, approvals);
        boolean[] wanted = new boolean[3];
        for (int i = 0; i < 3; i++) {
            String param = call.param("approval-" + (i + 1));
            wanted[i] = param == null ? approvals[i].approved : "1".equals(param);
            if (wanted[i] != approvals[i].approved && !enabled[i]) {
                throw ApiError.api("0005", "承認欄" + (i + 1) + "を変更する権限がありません。");
            }
        }
        return wanted;
    }

    /** 変わる欄を、承認なら本人と今日で、外すなら空にする */
    static void setApprovals(Store.User user, Store.Approval[] approvals, boolean[] wanted) {
        for (int i = 0; i < 3; i++) {
            if (wanted[i] != approvals[i].approved) {
                Store.Approval a = new Store.Approval();
                if (wanted[i]) {
                    a.approved = true;
                    a.userId = user.userId;
                    a.userName = user.userName;
                    a.date = LocalDate.now().format(APPROVAL_DATE);
                }
                approvals[i] = a;
            }
        }
    }

    // ---- 共通 ----

    Map<String, Object> header(Store.User user, int offset, LocalDate[] period) {
        Store.Contract c = store.contract;
        return Json.obj(
                "userId", user.userId,
                "loginId", user.loginId,
                "periodPoint", offset,
                "periodStartDate", period[0].format(Timesheet.YMD),
                "periodEndDate", period[1].format(Timesheet.YMD),
                "requestOption", c.requestOption,
                "multipleAttendanceOption", c.multipleAttendanceOption,
                "budgetControlOption", c.budgetControlOption,
                "shiftOption", c.shiftOption,
                "attendKbnAddButtonHiddenOption", c.attendKbnAddButtonHiddenOption);
    }

    static boolean anyApproved(Store.Approval[] approvals) {
        for (Store.Approval a : approvals) {
            if (a.approved) {
                return true;
            }
        }
        return false;
    }
}
