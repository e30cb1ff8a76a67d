// Web-service stand-in (for tests and the start command): attendance request approvals (/s2/attendanceRequestApproval/*).
package webstub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 申請の承認。承認待ちの申請は、今の段階(一次・二次)の承認者に見える。
 * 一次承認で二次承認者のある申請は二次承認待ち(02)に、最後の承認で承認済(99)になり、申請の値をその日々の勤怠に反映する。
 * 否認はコメントが要り、申請は差戻(11)になる。
 */
final class ApprovalApi implements WebServiceStub.Area {

    private final Store store;
    private final RequestApi requests;

    ApprovalApi(Store store) {
        this.store = store;
        this.requests = new RequestApi(store);
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceRequestApproval/selectApprovalCount", this::selectApprovalCount);
        stub.route("/s2/attendanceRequestApproval/selectApprovalList", this::selectApprovalList);
        stub.route("/s2/attendanceRequestApproval/selectApproval", this::selectApproval);
        stub.route("/s2/attendanceRequestApproval/approval", this::approval);
        stub.route("/s2/attendanceRequestApproval/disApproval", this::disApproval);
    }

    private Object selectApprovalCount(Call call) throws ApiError {
        Store.User user = call.auth();
        return Json.obj("requestApprovalCount", (long) waitingFor(user).size());
    }

    /** RequestApprovalListDto: この人の承認を待つ申請 */
    private Object selectApprovalList(Call call) throws ApiError {
        Store.User user = call.auth();
        List<Object> list = new ArrayList<>();
        for (Store.Request r : waitingFor(user)) {
            String requester = store.userById(r.userId).userName;
            list.add(Json.obj(
                    "requestId", r.requestId,
                    "userName", requester,
                    "requestUserName", requester,
                    "requestStatus", r.requestStatus,
                    "worktimeStartDateDisplay", r.worktimeDate.format(RequestApi.VIEW_DATE),
                    "worktimeEndDateDisplay", r.worktimeEndDate.format(RequestApi.VIEW_DATE),
                    "requestKbnName", r.requestKbnName,
                    "versionNo", r.versionNo));
        }
        return Json.obj("approvalPendingDtos", list);
    }

    /** RequestApprovalDetailDto: 申請の値、承認者、履歴 */
    private Object selectApproval(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = waiting(user, call.param("request-id"));
        Store.RequestKbn kbn = store.requestKbn(r.requestKbnId);
        String requester = store.userById(r.userId).userName;
        List<Object> histories = new ArrayList<>();
        for (Store.History h : r.histories) {
            histories.add(Json.obj(
                    "processDatetimeView", RequestApi.view(h.processDatetime),
                    "processKbnName", h.processKbnName,
                    "processUserName", h.processUserName,
                    "comment", h.comment));
        }
        return Json.obj(
                "requestId", r.requestId,
                "userName", requester,
                "requestUserName", requester,
                "requestStatus", r.requestStatus,
                "worktimeStartDateDisplay", r.worktimeDate.format(RequestApi.VIEW_DATE),
                "worktimeEndDateDisplay", r.worktimeEndDate.format(RequestApi.VIEW_DATE),
                "requestValueDisplay", requests.display(r, kbn),
                "requestReason", r.requestReason,
                "versionNo", r.versionNo,
                "firstApprovalUserName", approvalView(r.firstApproval, r.firstApprovalUserIds),
                "secondApprovalUserName", approvalView(r.secondApproval, r.secondApprovalUserIds),
                "requestKbnName", r.requestKbnName,
                "requestKbnDiscription", kbn == null ? null : kbn.requestKbnDiscription,
                "requestHistoryDtos", histories,
                "targetFirstApprovalUserDtos", users(r.firstApprovalUserIds),
                "targetSecondApprovalUserDtos", users(r.secondApprovalUserIds));
    }

    private Object approval(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = waiting(user, call.param("request-id"));
        checkVersion(call, r);
        Store.Approval a = new Store.Approval();
        a.approved = true;
        a.userId = user.userId;
        a.userName = user.userName;
        a.date = LocalDate.now().format(RequestApi.VIEW_DATE);
        if ("02".equals(r.requestStatus)) {
            r.secondApproval = a;
            r.requestStatus = "99";
        } else {
            r.firstApproval = a;
            r.requestStatus = r.secondApprovalUserIds.isEmpty() ? "99" : "02";
        }
        String comment = call.param("comment");
        if (comment != null && !comment.isBlank()) {
            r.lastComment = comment.strip();
        }
        r.versionNo++;
        RequestApi.history(r, "承認", user, comment);
        if ("99".equals(r.requestStatus)) {
            apply(r);
        }
        return Json.obj("requestId", r.requestId);
    }

    private Object disApproval(Call call) throws ApiError {
        Store.User user = call.auth();
        Store.Request r = waiting(user, call.param("request-id"));
        checkVersion(call, r);
        String comment = call.param("comment");
        if (comment == null || comment.isBlank()) {
            throw ApiError.api("0001", "否認するときはコメントを入力してください。");
        }
        r.requestStatus = "11";
        r.firstApproval = null;
        r.secondApproval = null;
        r.lastComment = comment.strip();
        r.versionNo++;
        RequestApi.history(r, "否認", user, comment);
        return Json.obj("requestId", r.requestId);
    }

    /** 承認済の申請の値を、期間の各日の勤怠(勤務区分・就業時間・カレンダーと、番号1の勤務の手入力・任意項目)に反映する */
    private void apply(Store.Request r) {
        Store.User user = store.userById(r.userId);
        for (LocalDate d = r.worktimeDate; !d.isAfter(r.worktimeEndDate); d = d.plusDays(1)) {
            Store.Day day = store.day(r.userId, d);
            Map<String, String> v = r.values;
            if (v.containsKey("attendKbn")) {
                day.attendId = Long.valueOf(v.get("attendKbn"));
            }
            // 就業時間・カレンダーはその日だけの設定に(ユーザーの設定と同じなら外す。勤怠編集と同じ)
            if (v.containsKey("worktimeSetting")) {
                Long id = Long.valueOf(v.get("worktimeSetting"));
                day.worktimeSettingId = Objects.equals(id, user.worktimeSettingId) ? null : id;
            }
            if (v.containsKey("calendarSetting")) {
                Long id = Long.valueOf(v.get("calendarSetting"));
                day.calendarSettingId = Objects.equals(id, user.calendarSettingId) ? null : id;
            }
            if (!v.containsKey("worktimeStart") && !v.containsKey("worktimeEnd") && !v.containsKey("worktimeMemo")
                    && !v.containsKey("workPlace") && r.breaks.isEmpty() && v.keySet().stream().noneMatch(k -> k.startsWith("customItem"))
                    && !v.containsKey("yukyutimeStart") && !v.containsKey("leavetimeStart")) {
                continue;
            }
            Store.Work w = day.works.get(1);
            if (w == null) {
                // 今の勤務場所を引き継いで作る(勤怠編集と同じ)
                Timesheet.DayResult now = Timesheet.day(store, user, d, LocalDate.now());
                w = new Store.Work(1);
                w.workPlaceId = now.workPlace == null ? null : now.workPlace.workPlaceId;
                day.works.put(1, w);
            }
            if (v.containsKey("worktimeStart")) {
                w.start = Timesheet.minutes(v.get("worktimeStart"));
                w.startEdited = true;
            }
            if (v.containsKey("worktimeEnd")) {
                w.end = Timesheet.minutes(v.get("worktimeEnd"));
                w.endEdited = true;
            }
            if (v.containsKey("worktimeMemo")) {
                w.memo = v.get("worktimeMemo");
            }
            if (v.containsKey("workPlace")) {
                w.workPlaceId = Long.valueOf(v.get("workPlace"));
            }
            for (Map.Entry<String, String> e : v.entrySet()) {
                if (e.getKey().startsWith("customItem")) {
                    w.customItemValues.put(e.getKey(), e.getValue());
                }
            }
            if (!r.breaks.isEmpty()) {
                w.breaks = new ArrayList<>();
                for (String[] b : r.breaks) {
                    Store.Span span = new Store.Span();
                    span.start = Timesheet.minutes(b[0]);
                    span.end = Timesheet.minutes(b[1]);
                    w.breaks.add(span);
                }
            }
            // 時間有給・時間休暇は1件足す(勤怠編集の追加と同じ)
            for (String kind : List.of("yukyutime", "leavetime")) {
                if (v.containsKey(kind + "Start")) {
                    Store.Span span = new Store.Span();
                    span.start = Timesheet.minutes(v.get(kind + "Start"));
                    span.end = Timesheet.minutes(v.get(kind + "End"));
                    span.leaveConfigId = kind.equals("leavetime") ? Long.valueOf(v.get("leaveConfig")) : null;
                    (kind.equals("yukyutime") ? w.yukyutimes : w.leavetimes).add(span);
                }
            }
        }
    }

    // ---- 共通 ----

    /** 今の段階でこの人が承認者の申請(申請順) */
    private List<Store.Request> waitingFor(Store.User user) {
        List<Store.Request> list = new ArrayList<>();
        for (Store.Request r : store.requests) {
            if (r.currentApprovers().contains(user.userId)) {
                list.add(r);
            }
        }
        return list;
    }

    private Store.Request waiting(Store.User user, String requestId) throws ApiError {
        Store.Request r = RequestApi.find(store, requestId);
        if (r == null || !r.currentApprovers().contains(user.userId)) {
            throw ApiError.api("0001", "あなたの承認を待つ申請ではありません。");
        }
        return r;
    }

    private static void checkVersion(Call call, Store.Request r) throws ApiError {
        if (!String.valueOf(r.versionNo).equals(call.param("request-version-no"))) {
            throw ApiError.api("0003", "申請が更新されています。一覧を読み込み直してください。");
        }
    }

    /** 承認済みならその人、まだなら承認者の名前 */
    private String approvalView(Store.Approval approval, List<Long> ids) {
        if (approval != null) {
            return approval.userName;
        }
        List<String> names = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.userById(id);
            if (u != null) {
                names.add(u.userName);
            }
        }
        return names.isEmpty() ? null : String.join("、", names);
    }

    /** RequestApprovalUserDto {loginId, userName} */
    private List<Map<String, Object>> users(List<Long> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.userById(id);
            if (u != null) {
                list.add(Json.obj("loginId", u.loginId, "userName", u.userName));
            }
        }
        return list;
    }
}
