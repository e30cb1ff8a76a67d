/*
 * Parses the detail of one attendance request from a response's JSON string. This covers scalar
 * fields for the request, its requester, its first and second approvers and its category, plus
 * three nested lists. Each element of requestHistoryDtos becomes a RequestHistoryDto, and each
 * element of targetFirstApprovalUserDtos and targetSecondApprovalUserDtos becomes a
 * RequestApprovalUserDto, all through their parse(JSONObject). Callers run parse(AbstractJsonDto)
 * and then read the getters; the JSONObject overload does nothing. Exceptions raised while parsing
 * are caught and reported through setResponseStatusCode(0) rather than thrown.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestApprovalDetailDto extends AbstractJsonDto implements Serializable {

    private Long requestId; //申請ID

    private String userName; //ユーザ名

    private String requestStatus; //申請ステータス

    private String worktimeStartDateDisplay; //勤務開始日時

    private String worktimeEndDateDisplay; //勤務終了日時

    private String requestValueDisplay; //申請値

    private String requestReason; //申請理由

    private Long versionNo;

    private String requestUserName; //申請者

    private String firstApprovalUserName; //一次承認者

    private String secondApprovalUserName; //二次承認者

    private String requestKbnName; //申請区分名

    private String requestKbnDiscription; //申請区分名説明

    /**
     * Created empty and only ever appended to by parse, so it is never null. The getter hands out
     * this same list, so changes a caller makes to it are seen by this object.
     */
    private List<RequestHistoryDto> requestHistoryDtos = new ArrayList<>(); //申請履歴一覧

    /**
     * Filled from targetFirstApprovalUserDtos in array order; it stays empty when that array is
     * empty.
     */
    private List<RequestApprovalUserDto> targetFirstApprovalUserDtos = new ArrayList<>(); //一次承認候補者一覧

    /**
     * Filled from targetSecondApprovalUserDtos in the same way as the first-approval list.
     */
    private List<RequestApprovalUserDto> targetSecondApprovalUserDtos = new ArrayList<>(); //二次承認候補者一覧


    /**
     * Scalar keys are optional: a missing or JSON null key leaves the field unchanged. Keys are
     * read in a fixed order and the first failure stops the rest. Fields and list items parsed
     * before the failure stay set, while later ones keep their defaults.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            // A null JSON string means there is no body to read, so the method returns without
            // touching any field or flag.
            if (jsonDto.getJsonString() != null) {
                JSONObject obj = new JSONObject(jsonDto.getJsonString());
                if (!obj.isNull("requestId")) {
                    this.setRequestId(obj.getLong("requestId"));
                }
                if (!obj.isNull("userName")) {
                    this.setUserName(obj.getString("userName"));
                }
                if (!obj.isNull("requestStatus")) {
                    this.setRequestStatus(obj.getString("requestStatus"));
                }
                if (!obj.isNull("worktimeStartDateDisplay")) {
                    this.setWorktimeStartDateDisplay(obj.getString("worktimeStartDateDisplay"));
                }
                if (!obj.isNull("worktimeEndDateDisplay")) {
                    this.setWorktimeEndDateDisplay(obj.getString("worktimeEndDateDisplay"));
                }
                if (!obj.isNull("requestValueDisplay")) {
                    this.setRequestValueDisplay(obj.getString("requestValueDisplay"));
                }
                if (!obj.isNull("requestReason")) {
                    this.setRequestReason(obj.getString("requestReason"));
                }
                if (!obj.isNull("versionNo")) {
                    this.setVersionNo(obj.getLong("versionNo"));
                }
                if (!obj.isNull("requestUserName")) {
                    this.setRequestUserName(obj.getString("requestUserName"));
                }
                if (!obj.isNull("firstApprovalUserName")) {
                    this.setFirstApprovalUserName(obj.getString("firstApprovalUserName"));
                }
                if (!obj.isNull("secondApprovalUserName")) {
                    this.setSecondApprovalUserName(obj.getString("secondApprovalUserName"));
                }
                if (!obj.isNull("requestKbnName")) {
                    this.setRequestKbnName(obj.getString("requestKbnName"));
                }
                if (!obj.isNull("requestKbnDiscription")) {
                    this.setRequestKbnDiscription(obj.getString("requestKbnDiscription"));
                }
                // Unlike the scalar keys, the three arrays are read without an isNull check.
                // getJSONArray throws when its key is absent or not an array. That sends control
                // to the catch block after every scalar field has been set, and setiErrorFlag(0)
                // is skipped.
                JSONArray arrayRequestHistory = obj.getJSONArray("requestHistoryDtos");
                for (int i = 0; i < arrayRequestHistory.length(); i++) {
                    // The lists are appended to and never cleared, so parsing twice into one
                    // instance holds each row twice. For example, a history array of 3 entries
                    // parsed twice leaves 6 items, so use a fresh instance per response.
                    RequestHistoryDto dto = new RequestHistoryDto();
                    dto.parse(arrayRequestHistory.getJSONObject(i));
                    requestHistoryDtos.add(dto);
                }
                // Same pattern for first-approval candidates. An exception from a nested parse
                // leaves the items already added in place.
                JSONArray arrayRequestApprovalUser = obj.getJSONArray("targetFirstApprovalUserDtos");
                for (int i = 0; i < arrayRequestApprovalUser.length(); i++) {
                    RequestApprovalUserDto dto = new RequestApprovalUserDto();
                    dto.parse(arrayRequestApprovalUser.getJSONObject(i));
                    targetFirstApprovalUserDtos.add(dto);
                }
                // Same pattern for second-approval candidates, read last, so a failure here leaves
                // both earlier lists fully filled.
                JSONArray arrayRequestApprovalUser2 = obj.getJSONArray("targetSecondApprovalUserDtos");
                for (int i = 0; i < arrayRequestApprovalUser2.length(); i++) {
                    RequestApprovalUserDto dto = new RequestApprovalUserDto();
                    dto.parse(arrayRequestApprovalUser2.getJSONObject(i));
                    targetSecondApprovalUserDtos.add(dto);
                }
                // Reached only when every key read and every nested parse succeeded.
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            // Any exception ends up here, including one from a null jsonDto, malformed JSON or a
            // nested parse. The values parsed so far are kept.
            this.setResponseStatusCode(0);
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

    public String getRequestValueDisplay() {
        return requestValueDisplay;
    }

    public void setRequestValueDisplay(String requestValueDisplay) {
        this.requestValueDisplay = requestValueDisplay;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }


    public Long getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Long versionNo) {
        this.versionNo = versionNo;
    }

    public String getRequestUserName() {
        return requestUserName;
    }

    public void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    public String getFirstApprovalUserName() {
        return firstApprovalUserName;
    }

    public void setFirstApprovalUserName(String firstApprovalUserName) {
        this.firstApprovalUserName = firstApprovalUserName;
    }

    public String getSecondApprovalUserName() {
        return secondApprovalUserName;
    }

    public void setSecondApprovalUserName(String secondApprovalUserName) {
        this.secondApprovalUserName = secondApprovalUserName;
    }

    public String getRequestKbnName() {
        return requestKbnName;
    }

    public void setRequestKbnName(String requestKbnName) {
        this.requestKbnName = requestKbnName;
    }

    public String getRequestKbnDiscription() {
        return requestKbnDiscription;
    }

    public void setRequestKbnDiscription(String requestKbnDiscription) {
        this.requestKbnDiscription = requestKbnDiscription;
    }

    /**
     * Returns the live list rather than a copy; the two approval-user getters below behave the
     * same way.
     */
    public List<RequestHistoryDto> getRequestHistoryDtos() {
        return requestHistoryDtos;
    }

    public List<RequestApprovalUserDto> getTargetFirstApprovalUserDtos() {
        return targetFirstApprovalUserDtos;
    }

    public List<RequestApprovalUserDto> getTargetSecondApprovalUserDtos() {
        return targetSecondApprovalUserDtos;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Left empty because this DTO is built from a whole response string, never from an element of
     * another array.
     */
    public void parse(JSONObject object) throws Exception {}
}
