/*
 * Holds one row of the pending request and approval list as read from a JSON object: a request ID,
 * status, work start and end display strings, the user and requester names, a request category
 * name and a version number. RequestApprovalListDto creates one of these per element of its
 * approvalPendingDtos array and fills it through parse(JSONObject). The inherited
 * parse(AbstractJsonDto) does nothing here. Parsing never touches the error flag or message, so
 * only callers set them.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class ApprovalPendingDto extends AbstractJsonDto implements Serializable {

    private Long requestId; //申請ID

    private String userName; //ユーザ名

    private String requestStatus; //申請ステータス

    private String worktimeStartDateDisplay; //勤務開始日時

    private String worktimeEndDateDisplay; //勤務終了日時

    private String requestUserName; //申請者ユーザ名

    private String requestKbnName; //申請区分名

    private Long versionNo;

    /**
     * Starts false and parse never changes it, so it reads true only after a caller has called
     * setErrorFlg(true).
     */
    private boolean errorFlg = false;

    /**
     * Stays null until a caller sets it; parse leaves it alone.
     */
    private String errorMsg;


    /**
     * Copies each known key into its field. A key that is missing or JSON null is skipped, which
     * leaves the field at its prior value (null on a fresh instance). Nothing is caught here, so a
     * value that cannot be read as the expected type throws out to the caller, and fields set
     * before it keep their values.
     */
    public void parse(JSONObject object) throws Exception {
        if (!object.isNull("requestId")) {
            // getLong yields a primitive long that is autoboxed into the Long field; the same
            // happens for versionNo below.
            this.setRequestId(object.getLong("requestId"));
        }
        if (!object.isNull("userName")) {
            this.setUserName(object.getString("userName"));
        }
        if (!object.isNull("requestStatus")) {
            this.setRequestStatus(object.getString("requestStatus"));
        }
        if (!object.isNull("worktimeStartDateDisplay")) {
            this.setWorktimeStartDateDisplay(object.getString("worktimeStartDateDisplay"));
        }
        if (!object.isNull("worktimeEndDateDisplay")) {
            this.setWorktimeEndDateDisplay(object.getString("worktimeEndDateDisplay"));
        }
        if (!object.isNull("requestUserName")) {
            this.setRequestUserName(object.getString("requestUserName"));
        }
        if (!object.isNull("requestKbnName")) {
            this.setRequestKbnName(object.getString("requestKbnName"));
        }
        if (!object.isNull("versionNo")) {
            this.setVersionNo(object.getLong("versionNo"));
        }
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getWorktimeStartDateDisplay() {
        return worktimeStartDateDisplay;
    }

    public void setWorktimeStartDateDisplay(String worktimeStartDateDisplay) {
        this.worktimeStartDateDisplay = worktimeStartDateDisplay;
    }

    public String getWorktimeEndDateDisplay() {
        return worktimeEndDateDisplay;
    }

    public void setWorktimeEndDateDisplay(String worktimeEndDateDisplay) {
        this.worktimeEndDateDisplay = worktimeEndDateDisplay;
    }

    public String getRequestUserName() {
        return requestUserName;
    }

    public void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    public String getRequestKbnName() {
        return requestKbnName;
    }

    public void setRequestKbnName(String requestKbnName) {
        this.requestKbnName = requestKbnName;
    }

    public Long getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Long versionNo) {
        this.versionNo = versionNo;
    }

    public boolean isErrorFlg() {
        return errorFlg;
    }

    public void setErrorFlg(boolean errorFlg) {
        this.errorFlg = errorFlg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Left empty because rows of this type are filled only from a JSONObject handed over by the
     * list parser, never from a raw response string.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {}
}
