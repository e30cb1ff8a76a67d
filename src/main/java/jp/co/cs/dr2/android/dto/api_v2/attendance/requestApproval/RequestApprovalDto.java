/*
 * Reads the request ID from a single-request response's JSON string. It follows the pattern of the
 * other response DTOs in this package: a null check first, setiErrorFlag(0) on success and
 * setResponseStatusCode(0) on failure.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class RequestApprovalDto extends AbstractJsonDto implements Serializable {

    private Long requestId; //申請ID

    /**
     * A null JSON string sets nothing. A missing or null requestId leaves the ID null but still
     * counts as success.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            if (jsonDto.getJsonString() != null) {
                JSONObject obj = new JSONObject(jsonDto.getJsonString());

                if (!obj.isNull("requestId")) {
                    this.setRequestId(obj.getLong("requestId"));
                }
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            this.setResponseStatusCode(0);
        }
    }

    public Long getRequestId() {
        return requestId;
    }

    public void setRequestId(Long requestId) {
        this.requestId = requestId;
    }
}
