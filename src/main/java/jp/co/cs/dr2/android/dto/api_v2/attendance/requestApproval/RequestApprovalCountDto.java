/*
 * Reads the number of items in the pending request and approval list from a response's JSON string
 * into a single Long.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class RequestApprovalCountDto extends AbstractJsonDto implements Serializable {

    /**
     * 申請・承認待ち一覧の件数
     */
    private Long requestApprovalCount;

    /**
     * When the JSON string is null, nothing is set and neither flag setter is called. A missing or
     * null count key leaves the count null but still calls setiErrorFlag(0). Any parse error skips
     * that call and calls setResponseStatusCode(0) instead.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            if (jsonDto.getJsonString() != null) {
                JSONObject obj = new JSONObject(jsonDto.getJsonString());

                if (!obj.isNull("requestApprovalCount")) {
                    this.setRequestApprovalCount(obj.getLong("requestApprovalCount"));
                }
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            this.setResponseStatusCode(0);
        }
    }

    public Long getRequestApprovalCount() {
        return requestApprovalCount;
    }

    public void setRequestApprovalCount(Long requestApprovalCount) {
        this.requestApprovalCount = requestApprovalCount;
    }
}
