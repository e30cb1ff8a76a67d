/*
 * Maps one code-list entry of JSON (ID, code, name, memo, display order, version and last-update
 * details) onto typed fields. Callers build an instance and pass one element JSONObject to
 * parse(JSONObject), as PayslipListDto does for its year entries. The getters then expose the
 * values, with null for any key the JSON lacked.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class KbnDto extends AbstractJsonDto implements Serializable {

    private String kbnId;

    private String kbnCode;

    private String kbnName;

    private String kbnMemo;

    /**
     * Boxed Integer and Long types let display order, version and updater ID stay null when the
     * JSON omits them, where a primitive would default to 0.
     */
    private Integer displayOrder;

    private Long versionNo;

    /**
     * The update date is kept as the raw JSON text, with no date parsing.
     */
    private String updDate;

    private Long updUserId;

    private String updUserName;


    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {

    }


    /**
     * Each key is copied only when it is present and not JSON null, since isNull is true in both
     * cases; a skipped key leaves its field unchanged, so a fresh instance keeps null there.
     * getInt and getLong coerce numeric strings, turning "3" into 3, but throw JSONException for
     * text such as "abc", and that exception reaches the caller.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("kbnId")) {
            setKbnId(jsonObject.getString("kbnId"));
        }
        if (!jsonObject.isNull("kbnCode")) {
            setKbnCode(jsonObject.getString("kbnCode"));
        }
        if (!jsonObject.isNull("kbnName")) {
            setKbnName(jsonObject.getString("kbnName"));
        }
        if (!jsonObject.isNull("kbnMemo")) {
            setKbnMemo(jsonObject.getString("kbnMemo"));
        }
        if (!jsonObject.isNull("displayOrder")) {
            setDisplayOrder(jsonObject.getInt("displayOrder"));
        }
        if (!jsonObject.isNull("versionNo")) {
            setVersionNo(jsonObject.getLong("versionNo"));
        }
        if (!jsonObject.isNull("updDate")) {
            setUpdDate(jsonObject.getString("updDate"));
        }
        if (!jsonObject.isNull("updUserId")) {
            setUpdUserId(jsonObject.getLong("updUserId"));
        }
        if (!jsonObject.isNull("updUserName")) {
            setUpdUserName(jsonObject.getString("updUserName"));
        }

    }


    public String getKbnId() {
        return kbnId;
    }


    public void setKbnId(String kbnId) {
        this.kbnId = kbnId;
    }


    public String getKbnCode() {
        return this.kbnCode;
    }


    public void setKbnCode(String kbnCode) {
        this.kbnCode = kbnCode;
    }


    public String getKbnName() {
        return kbnName;
    }


    public void setKbnName(String kbnName) {
        this.kbnName = kbnName;
    }


    public String getKbnMemo() {
        return kbnMemo;
    }


    public void setKbnMemo(String kbnMemo) {
        this.kbnMemo = kbnMemo;
    }


    public Integer getDisplayOrder() {
        return displayOrder;
    }


    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }


    public Long getVersionNo() {
        return versionNo;
    }


    public void setVersionNo(Long versionNo) {
        this.versionNo = versionNo;
    }


    public String getUpdDate() {
        return updDate;
    }


    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }


    public Long getUpdUserId() {
        return updUserId;
    }


    public void setUpdUserId(Long updUserId) {
        this.updUserId = updUserId;
    }


    public String getUpdUserName() {
        return updUserName;
    }


    public void setUpdUserName(String updUserName) {
        this.updUserName = updUserName;
    }

}
