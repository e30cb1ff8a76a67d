// Web-service stand-in (for tests and the start command): attendance request approvals (/s2/attendanceRequestApproval/*).
package webstub;

/** 承認待ちの申請の件数(管理者が承認できる、他人の申請)。 */
final class ApprovalApi implements WebServiceStub.Area {

    private final Store store;

    ApprovalApi(Store store) {
        this.store = store;
    }

    @Override
    public void register(WebServiceStub stub) {
        stub.route("/s2/attendanceRequestApproval/selectApprovalCount", this::selectApprovalCount);
    }

    private Object selectApprovalCount(Call call) throws ApiError {
        Store.User user = call.auth();
        long count = 0;
        if (user.isAdmin()) {
            for (Store.Request r : store.requests) {
                if (r.isPending() && r.userId != user.userId) {
                    count++;
                }
            }
        }
        return Json.obj("requestApprovalCount", count);
    }
}
