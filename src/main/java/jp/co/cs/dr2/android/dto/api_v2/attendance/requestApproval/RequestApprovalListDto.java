/*
 * Builds the pending request and approval list from a response's JSON string. Each element of its
 * approvalPendingDtos array becomes an ApprovalPendingDto, filled through that class's
 * parse(JSONObject).
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestApprovalListDto extends AbstractJsonDto implements Serializable {

    /**
     * 申請・承認待ち一覧
     */
    private List<ApprovalPendingDto> approvalPendingDtos = new ArrayList<>();

    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            if (jsonDto.getJsonString() != null) {
                JSONObject obj = new JSONObject(jsonDto.getJsonString());

                // Here the array is optional: a missing or null key leaves the list empty and
                // still reaches setiErrorFlag(0). A bad element throws out of the loop into the
                // catch block and keeps the rows already added. For example, if the third of five
                // elements fails, only the first two stay.
                if (!obj.isNull("approvalPendingDtos")) {
                    JSONArray array = obj.getJSONArray("approvalPendingDtos");
                    for (int i = 0; i < array.length(); i++) {
                        ApprovalPendingDto dto = new ApprovalPendingDto();
                        dto.parse(array.getJSONObject(i));
                        approvalPendingDtos.add(dto);
                    }
                }
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            this.setResponseStatusCode(0);
        }
    }

    public List<ApprovalPendingDto> getApprovalPendingDtos() {
        return approvalPendingDtos;
    }

    /**
     * parse appends to whatever list is set here. After this is set to null, a non-empty array
     * makes parse fail into the catch block.
     */
    public void setApprovalPendingDtos(List<ApprovalPendingDto> approvalPendingDtos) {
        this.approvalPendingDtos = approvalPendingDtos;
    }
}
