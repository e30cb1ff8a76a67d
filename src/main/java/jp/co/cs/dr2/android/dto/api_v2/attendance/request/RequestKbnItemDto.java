/*
 * Holds one request category (id, code and name), which can be filled two ways. The first reads a
 * whole JSON string held by another AbstractJsonDto and catches and records errors. The second
 * reads a single JSONObject and throws errors to the caller. The category list response uses the
 * JSONObject form for each array element.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class RequestKbnItemDto extends AbstractJsonDto implements Serializable {

    // 申請区分ID.
    private Long requestKbnId;

    // 申請区分コード.
    private String requestKbnCode;

    // 申請区分名.
    private String requestKbnName;

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {
        // Any exception, including a malformed JSON string or a null jsondto, is caught here. The
        // response status code is then set to 0, and fields read before the failure stay set.
        try {
            // Without a JSON string nothing is read and no flag changes.
            if (jsondto.getJsonString() != null) {
                JSONObject resultObj = new JSONObject(jsondto.getJsonString());

                // 申請区分ID.
                if (!resultObj.isNull("requestKbnId")) {
                    this.setRequestKbnId(resultObj.getLong("requestKbnId"));
                }
                // 申請区分コード
                if (!resultObj.isNull("requestKbnCode")) {
                    this.setRequestKbnCode(resultObj.getString("requestKbnCode"));
                }

                // 申請区分名
                if (!resultObj.isNull("requestKbnName")) {
                    this.setRequestKbnName(resultObj.getString("requestKbnName"));
                }

                // The error flag is set to 0 only after all three keys were handled without an
                // exception.
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            // エラーの場合内容をセットする
            this.setResponseStatusCode(0);
        }
    }

    /**
     * JSONObject変換.
     * @param jsonObject
     *            jsonデータ
     * @throws Exception
     *             エラー
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // 申請区分ID.
        if (!jsonObject.isNull("requestKbnId")) {
            // Same isNull checks as the string path, but with no try block. A bad value throws
            // JSONException to the caller, while a missing key simply leaves the field as it was.
            this.setRequestKbnId(jsonObject.getLong("requestKbnId"));
        }
        // 申請区分コード
        if (!jsonObject.isNull("requestKbnCode")) {
            this.setRequestKbnCode(jsonObject.getString("requestKbnCode"));
        }

        // 申請区分名
        if (!jsonObject.isNull("requestKbnName")) {
            this.setRequestKbnName(jsonObject.getString("requestKbnName"));
        }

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
     * @return requestKbnCode
     */
    public String getRequestKbnCode() {
        return requestKbnCode;
    }

    /**
     * @param requestKbnCode セットする requestKbnCode
     */
    public void setRequestKbnCode(String requestKbnCode) {
        this.requestKbnCode = requestKbnCode;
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
