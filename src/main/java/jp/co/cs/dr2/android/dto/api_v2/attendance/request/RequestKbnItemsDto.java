/*
 * Parses a JSON string whose top level is an array into a list of request categories, one
 * RequestKbnItemDto per element in array order. An exception from any element stops the loop and
 * leaves earlier elements in the list. It also skips the success flag and sets the response status
 * code to 0.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;

public class RequestKbnItemsDto extends AbstractJsonDto implements Serializable {

    // 申請区分リスト
    private List<RequestKbnItemDto> requestKbnItemDtos = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {
        try {
            if (jsondto.getJsonString() != null) {
                JSONArray resultObj = new JSONArray(jsondto.getJsonString());

                for (int i = 0; i < resultObj.length(); i++) {
                    RequestKbnItemDto requestKbnItemDto = new RequestKbnItemDto();
                    // getJSONObject throws when an element is not an object, for instance a bare
                    // number.
                    requestKbnItemDto.parse(resultObj.getJSONObject(i));
                    this.requestKbnItemDtos.add(requestKbnItemDto);
                }

                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            // エラーの場合内容をセットする
            this.setResponseStatusCode(0);
        }
    }

    /**
     * @return requestKbnItemDtos
     */
    public List<RequestKbnItemDto> getRequestKbnItemDtos() {
        return requestKbnItemDtos;
    }

    /**
     * @param requestKbnItemDtos セットする requestKbnItemDtos
     */
    public void setRequestKbnItemDtos(List<RequestKbnItemDto> requestKbnItemDtos) {
        this.requestKbnItemDtos = requestKbnItemDtos;
    }
}
