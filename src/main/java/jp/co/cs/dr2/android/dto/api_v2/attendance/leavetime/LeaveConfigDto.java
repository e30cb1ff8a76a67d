/*
 * Holds one leave setting (id, code, name, display order and version number) read from a JSON
 * object. The leave-time response creates one instance per element of its leaveConfigDatas array
 * and fills it through parse(JSONObject). Only that JSONObject overload does any work, because the
 * AbstractJsonDto overload is empty.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * Every field is a wrapper type, so a key that parse skips leaves that field null rather than
 * zero.
 */
public class LeaveConfigDto extends AbstractJsonDto implements Serializable {

    // 休暇設定ID
    private Long leaveConfigId;

    // 休暇区分コード
    private String leaveConfigCode;

    // 休暇区分名
    private String leaveConfigName;

    // 画面表示順
    private Integer displayOrder;

    // バージョン番号
    private Long versionNo;

    /**
     * Each key is copied only when isNull reports it present and not JSON null, so an absent key
     * keeps the field's previous value. A present value of the wrong type makes getLong, getString
     * or getInt throw JSONException. That exception is not caught here and reaches the caller.
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // 休暇設定ID
        if (!jsonObject.isNull("leaveConfigId")) {
            this.setLeaveConfigId(jsonObject.getLong("leaveConfigId"));
        }
        // 休暇区分コード
        if (!jsonObject.isNull("leaveConfigCode")) {
            this.setLeaveConfigCode(jsonObject.getString("leaveConfigCode"));
        }
        // 休暇区分名
        if (!jsonObject.isNull("leaveConfigName")) {
            this.setLeaveConfigName(jsonObject.getString("leaveConfigName"));
        }
        // 画面表示順
        if (!jsonObject.isNull("displayOrder")) {
            this.setDisplayOrder(jsonObject.getInt("displayOrder"));
        }
        // バージョン番号
        if (!jsonObject.isNull("versionNo")) {
            this.setVersionNo(jsonObject.getLong("versionNo"));
        }

    }

    /**
     * @return leaveConfigId
     */
    public Long getLeaveConfigId() {
        return leaveConfigId;
    }

    /**
     * @param leaveConfigId セットする leaveConfigId
     */
    public void setLeaveConfigId(Long leaveConfigId) {
        this.leaveConfigId = leaveConfigId;
    }

    /**
     * @return leaveConfigCode
     */
    public String getLeaveConfigCode() {
        return leaveConfigCode;
    }

    /**
     * @param leaveConfigCode セットする leaveConfigCode
     */
    public void setLeaveConfigCode(String leaveConfigCode) {
        this.leaveConfigCode = leaveConfigCode;
    }

    /**
     * @return leaveConfigName
     */
    public String getLeaveConfigName() {
        return leaveConfigName;
    }

    /**
     * @param leaveConfigName セットする leaveConfigName
     */
    public void setLeaveConfigName(String leaveConfigName) {
        this.leaveConfigName = leaveConfigName;
    }

    /**
     * @return displayOrder
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayOrder セットする displayOrder
     */
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * @return versionNo
     */
    public Long getVersionNo() {
        return versionNo;
    }

    /**
     * @param versionNo セットする versionNo
     */
    public void setVersionNo(Long versionNo) {
        this.versionNo = versionNo;
    }

	/**
	 * Empty override: parsing from the inherited JSON string does nothing for this type, so
	 * callers must use parse(JSONObject).
	 */
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {
	}

}
