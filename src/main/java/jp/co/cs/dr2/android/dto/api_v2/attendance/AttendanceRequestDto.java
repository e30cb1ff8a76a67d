/*
 * Holds one attendance request record read from a JSON object: an ID, a status string, a category
 * ID and a category name. Callers pass a JSONObject to parse(JSONObject), which copies each of the
 * four keys it finds into the matching field. The inherited parse(AbstractJsonDto) is overridden
 * with an empty body, so data passed that way is ignored.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class AttendanceRequestDto extends AbstractJsonDto implements Serializable {

    //申請ID
    private Long requestId;
    //申請ステータス
    private String requestStatus;
    // 申請区分 ID
    private Long requestKbnId;
    // 申請区分名
    private String requestKbnName;

    /**
     * Uses has() rather than isNull(), so an absent key leaves its field null. A key that is
     * present with a JSON null value still reaches getLong or getString, which throws, and the
     * exception propagates to the caller.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.has("requestId")) {
            this.setRequestId(jsonObject.getLong("requestId"));
        }
        if (jsonObject.has("requestStatus")) {
            this.setRequestStatus(jsonObject.getString("requestStatus"));
        }
        if (jsonObject.has("requestKbnId")) {
            this.setRequestKbnId(jsonObject.getLong("requestKbnId"));
        }
        if (jsonObject.has("requestKbnName")) {
            this.setRequestKbnName(jsonObject.getString("requestKbnName"));
        }
    }

    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {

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

    public Long getRequestKbnId() {
        return requestKbnId;
    }

    public void setRequestKbnId(Long requestKbnId) {
        this.requestKbnId = requestKbnId;
    }

    public String getRequestKbnName() {
        return requestKbnName;
    }

    public void setRequestKbnName(String requestKbnName) {
        this.requestKbnName = requestKbnName;
    }

}
