/*
 * Holds one leave-time entry: its leave setting id, code and name, an editable flag, an entry
 * number, start and end times as strings, a memo and a version number. The leave-time response
 * fills it by calling parse(JSONObject) once per element of its leavetimeItemDatas array. The
 * AbstractJsonDto overload is empty, so only the JSONObject path fills fields.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * Fields other than leaveConfigId use wrapper types and stay null when their key is absent.
 */
public class LeavetimeItemDto extends AbstractJsonDto implements Serializable {

    // 休暇区分ID
    private long leaveConfigId;

    // 休暇区分コード
    private String leaveConfigCode;

    // 休暇区分名
    private String leaveConfigName;

    // 休日編集可能フラグ
    private Boolean editable;

    // 休暇時間番号
    private Integer leavetimeNo;

    // 休暇開始時刻
    private String leavetimeStart;

    // 休暇終了時刻
    private String leavetimeEnd;

    // 休暇時間メモ
    private String leavetimeMemo;

    // バージョン番号
    private Long versionNo;

    /**
     * Each key is copied only when isNull reports it present and not JSON null; otherwise the
     * field keeps its current value. Conversion failures from getLong, getBoolean, getInt or
     * getString are not caught here, so they propagate to the caller. For the leave-time response,
     * that ends its whole parse in its catch block.
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // 休暇設定ID
        if (!jsonObject.isNull("leaveConfigId")) {
            // leaveConfigId is a primitive long, unlike the wrapper-typed id in LeaveConfigDto. An
            // entry whose JSON omits it, or sets it to null, therefore reports 0 rather than null.
            this.setLeaveConfigId(jsonObject.getLong("leaveConfigId"));
        }
        // 休暇設定コード
        if (!jsonObject.isNull("leaveConfigCode")) {
            this.setLeaveConfigCode(jsonObject.getString("leaveConfigCode"));
        }
        // 休暇設定名
        if (!jsonObject.isNull("leaveConfigName")) {
            this.setLeaveConfigName(jsonObject.getString("leaveConfigName"));
        }
        // 休日編集可能フラグ
        if (!jsonObject.isNull("editable")) {
            // getBoolean accepts a JSON boolean or the strings true and false in any case; any
            // other value throws.
            this.setEditable(jsonObject.getBoolean("editable"));
        }
        // 休暇時間番号
        if (!jsonObject.isNull("leavetimeNo")) {
            this.setLeavetimeNo(jsonObject.getInt("leavetimeNo"));
        }
        // 休暇開始時刻
        if (!jsonObject.isNull("leavetimeStart")) {
            // Start and end times are kept as the raw strings from JSON; nothing here checks their
            // format or that start comes before end.
            this.setLeavetimeStart(jsonObject.getString("leavetimeStart"));
        }
        // 休暇終了時刻
        if (!jsonObject.isNull("leavetimeEnd")) {
            this.setLeavetimeEnd(jsonObject.getString("leavetimeEnd"));
        }
        // 休暇時間メモ
        if (!jsonObject.isNull("leavetimeMemo")) {
            this.setLeavetimeMemo(jsonObject.getString("leavetimeMemo"));
        }
        // バージョン番号
        if (!jsonObject.isNull("versionNo")) {
            this.setVersionNo(jsonObject.getLong("versionNo"));
        }

    }

    /**
     * @return leaveConfigId
     */
    public long getLeaveConfigId() {
        // Returns 0 when parse or the setter never assigned an id.
        return leaveConfigId;
    }

    /**
     * @param leaveConfigId セットする leaveConfigId
     */
    public void setLeaveConfigId(long leaveConfigId) {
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
     * @return editable
     */
    public Boolean getEditable() {
        return editable;
    }

    /**
     * @param editable セットする editable
     */
    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    /**
     * @return leavetimeNo
     */
    public Integer getLeavetimeNo() {
        return leavetimeNo;
    }

    /**
     * @param leavetimeNo セットする leavetimeNo
     */
    public void setLeavetimeNo(Integer leavetimeNo) {
        this.leavetimeNo = leavetimeNo;
    }

    /**
     * @return leavetimeStart
     */
    public String getLeavetimeStart() {
        return leavetimeStart;
    }

    /**
     * @param leavetimeStart セットする leavetimeStart
     */
    public void setLeavetimeStart(String leavetimeStart) {
        this.leavetimeStart = leavetimeStart;
    }

    /**
     * @return leavetimeEnd
     */
    public String getLeavetimeEnd() {
        return leavetimeEnd;
    }

    /**
     * @param leavetimeEnd セットする leavetimeEnd
     */
    public void setLeavetimeEnd(String leavetimeEnd) {
        this.leavetimeEnd = leavetimeEnd;
    }

    /**
     * @return leavetimeMemo
     */
    public String getLeavetimeMemo() {
        return leavetimeMemo;
    }

    /**
     * @param leavetimeMemo セットする leavetimeMemo
     */
    public void setLeavetimeMemo(String leavetimeMemo) {
        this.leavetimeMemo = leavetimeMemo;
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
	 * Empty override: parsing from the inherited JSON string leaves every field untouched.
	 */
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {
	}
}
