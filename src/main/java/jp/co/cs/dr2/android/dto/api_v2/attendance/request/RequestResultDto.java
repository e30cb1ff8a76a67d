/*
 * Reads the result of an attendance request from the JSON string held by the passed
 * AbstractJsonDto into flat fields. These are the user and login ids, target date, worktime
 * number, request id and status, start and end date strings, and the request category id and name.
 * A successful read sets the inherited error flag to 0. Any exception sets the inherited response
 * status code to 0 instead and keeps whatever fields were already assigned.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * All fields are wrapper types, so each one that parse skips stays null.
 */
public class RequestResultDto extends AbstractJsonDto implements Serializable {

    // ユーザーID
    private Long userId;

    // ログインID
    private String loginId;

    // 対象日
    private String worktimeDate;

    // 出退勤番号
    private Integer worktimeNo;

    // 申請ID
    private Long requestId;

    // 申請状況
    private String requestStatus;

    // 申請開始日時
    private String worktimeStartDate;

    // 申請終了日時
    private String worktimeEndDate;

    // 申請区分ID
    private Long requestKbnId;

    // 申請区分名
    private String requestKbnName;

    /**
     * JSON変換.
     * @param jsondto
     * @throws Exception
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {
        // Exceptions from the JSON constructor, a getter or a null jsondto all end in the catch
        // below. Callers must therefore inspect the flags rather than expect a thrown exception.
        try {
            // A null JSON string skips parsing entirely and sets neither flag, leaving the object
            // as it was.
            if (jsondto.getJsonString() != null) {
                JSONObject resultObj = new JSONObject(jsondto.getJsonString());

                // ユーザーID
                if (resultObj.has("userId")) {
                    // The first four keys are tested with has(), which is true even for a JSON
                    // null. For example, {"userId":null} makes getLong throw, so the remaining
                    // keys are not read and the catch runs.
                    this.setUserId(resultObj.getLong("userId"));
                }
                // ログインID
                if (resultObj.has("loginId")) {
                    this.setLoginId(resultObj.getString("loginId"));
                }
                // 対象日
                if (resultObj.has("worktimeDate")) {
                    this.setWorktimeDate(resultObj.getString("worktimeDate"));
                }
                // 出退勤番号
                if (resultObj.has("worktimeNo")) {
                    this.setWorktimeNo(resultObj.getInt("worktimeNo"));
                }
                // 申請ID
                if (!resultObj.isNull("requestId")) {
                    // From here isNull is used instead, so a missing key and a JSON null are both
                    // skipped and the field stays null.
                    this.setRequestId(resultObj.getLong("requestId"));
                }
                // 申請状況
                if (!resultObj.isNull("requestStatus")) {
                    // Status and both date values are stored as the strings received; nothing here
                    // checks their format.
                    this.setRequestStatus(resultObj.getString("requestStatus"));
                }
                // 申請開始日時
                if (!resultObj.isNull("worktimeStartDate")) {
                    this.setWorktimeStartDate(resultObj.getString("worktimeStartDate"));
                }
                // 申請終了日時
                if (!resultObj.isNull("worktimeEndDate")) {
                    this.setWorktimeEndDate(resultObj.getString("worktimeEndDate"));
                }
                // 申請区分ID
                if (!resultObj.isNull("requestKbnId")) {
                    this.setRequestKbnId(resultObj.getLong("requestKbnId"));
                }
                // 申請区分名
                if (!resultObj.isNull("requestKbnName")) {
                    this.setRequestKbnName(resultObj.getString("requestKbnName"));
                }

                // Reached only when every key above was read without an exception.
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            // エラーの場合内容をセットする
            this.setResponseStatusCode(0);
        }
    }

    /**
     * @return userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param userId セットする userId
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * @return loginId
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * @param loginId セットする loginId
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * @return worktimeDate
     */
    public String getWorktimeDate() {
        return worktimeDate;
    }

    /**
     * @param worktimeDate セットする worktimeDate
     */
    public void setWorktimeDate(String worktimeDate) {
        this.worktimeDate = worktimeDate;
    }

    /**
     * @return worktimeNo
     */
    public Integer getWorktimeNo() {
        return worktimeNo;
    }

    /**
     * @param worktimeNo セットする worktimeNo
     */
    public void setWorktimeNo(Integer worktimeNo) {
        this.worktimeNo = worktimeNo;
    }

    /**
     * @return requestId
     */
    public Long getRequestId() {
        return requestId;
    }

    /**
     * @param requestId セットする requestId
     */
    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }

    /**
     * @return requestStatus
     */
    public String getRequestStatus() {
        return requestStatus;
    }

    /**
     * @param requestStatus セットする requestStatus
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * @return worktimeStartDate
     */
    public String getWorktimeStartDate() {
        return worktimeStartDate;
    }

    /**
     * @param worktimeStartDate セットする worktimeStartDate
     */
    public void setWorktimeStartDate(String worktimeStartDate) {
        this.worktimeStartDate = worktimeStartDate;
    }

    /**
     * @return worktimeEndDate
     */
    public String getWorktimeEndDate() {
        return worktimeEndDate;
    }

    /**
     * @param worktimeEndDate セットする worktimeEndDate
     */
    public void setWorktimeEndDate(String worktimeEndDate) {
        this.worktimeEndDate = worktimeEndDate;
    }

    /**
     * @return requestKbnId
     */
    public Long getRequestKbnId() {
        return requestKbnId;
    }

    /**
     * @param requestKbnId セットする requestKbnId
     */
    public void setRequestKbnId(Long requestKbnId) {
        this.requestKbnId = requestKbnId;
    }

    /**
     * @return requestKbnName
     */
    public String getRequestKbnName() {
        return requestKbnName;
    }

    /**
     * @param requestKbnName セットする requestKbnName
     */
    public void setRequestKbnName(String requestKbnName) {
        this.requestKbnName = requestKbnName;
    }
}
