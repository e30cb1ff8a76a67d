/*
 * Holds one leave grant entry that LeaveInfoDto builds from each element of its leaveInfoDatas
 * array by calling parse(JSONObject). parse(AbstractJsonDto) does nothing here. The flag and day
 * counts are primitives. Keys that are missing or JSON null leave them at false and 0, while the
 * ID, dates and times stay null. The getters and setters box and unbox those primitives.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo;

import java.io.Serializable;
import java.math.BigDecimal;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class LeaveInfoDatasDto extends AbstractJsonDto implements Serializable {

    /**
     * 休暇付与ID
     */
    private Long grantId;

    /**
     * 休暇付与日
     */
    private String grantDate;

    /**
     * 休暇有効日
     */
    private String activeDate;

    /**
     * 休暇有効フラグ
     */
    private boolean activeFlag;

    /**
     * 休暇付与日数
     */
    private float leaveGrantDays;

    /**
     * 休暇既消化日数
     */
    private float leaveUsedDays;

    /**
     * 休暇既消化時間
     */
    private String leaveUsedTime;

    /**
     * 休暇残日数
     */
    private float leaveRemainingDays;

    /**
     * 休暇残時間
     */
    private String leaveRemainingTime;

    /**
     * isNull is true both for a missing key and for a JSON null, so such keys are skipped and the
     * field keeps its previous value. A value of the wrong type makes the typed getter throw out
     * of this method, and fields set before it stay set.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.isNull("grantId") == false) {
            setGrantId(jsonObject.getLong("grantId"));
        }
        if (jsonObject.isNull("grantDate") == false) {
            setGrantDate(jsonObject.getString("grantDate"));
        }
        if (jsonObject.isNull("activeDate") == false) {
            setActiveDate(jsonObject.getString("activeDate"));
        }
        if (jsonObject.isNull("activeFlag") == false) {
            setActiveFlag(jsonObject.getBoolean("activeFlag"));
        }
        if (jsonObject.isNull("leaveGrantDays") == false) {
            // The double from getDouble goes through BigDecimal.valueOf, which uses the double's
            // shortest decimal form, and is then narrowed with floatValue. For example, 1.5
            // becomes 1.5f, while 0.1 becomes the nearest float.
            setLeaveGrantDays(BigDecimal.valueOf(jsonObject.getDouble("leaveGrantDays")).floatValue());
        }
        if (jsonObject.isNull("leaveUsedDays") == false) {
            setLeaveUsedDays(BigDecimal.valueOf(jsonObject.getDouble("leaveUsedDays")).floatValue());
        }
        if (jsonObject.isNull("leaveUsedTime")  == false) {
            setLeaveUsedTime(jsonObject.getString("leaveUsedTime"));
        }
        if (jsonObject.isNull("leaveRemainingDays")  == false) {
            setLeaveRemainingDays(BigDecimal.valueOf(jsonObject.getDouble("leaveRemainingDays")).floatValue());
        }
        if (jsonObject.isNull("leaveRemainingTime")  == false) {
            setLeaveRemainingTime(jsonObject.getString("leaveRemainingTime"));
        }
    }

    /**
     * Does nothing; entries are filled through parse(JSONObject) instead.
     */
    @Override
    public void parse(AbstractJsonDto paramDto) throws Exception {
    }

    public Long getGrantId() {
        return grantId;
    }

    public void setGrantId(Long grantId) {
        this.grantId = grantId;
    }

    public String getGrantDate() {
        return grantDate;
    }

    public void setGrantDate(String grantDate) {
        this.grantDate = grantDate;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Boolean getActiveFlag() {
        return activeFlag;
    }

    /**
     * The argument is unboxed into a primitive, so null throws NullPointerException; the same
     * holds for the day-count setters.
     */
    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * Never null; a missing value reads as 0.0, as with the other day-count getters.
     */
    public Float getLeaveGrantDays() {
        return leaveGrantDays;
    }

    public void setLeaveGrantDays(Float leaveGrantDays) {
        this.leaveGrantDays = leaveGrantDays;
    }

    public Float getLeaveUsedDays() {
        return leaveUsedDays;
    }

    public void setLeaveUsedDays(Float leaveUsedDays) {
        this.leaveUsedDays = leaveUsedDays;
    }

    public String getLeaveUsedTime() {
        return leaveUsedTime;
    }

    public void setLeaveUsedTime(String leaveUsedTime) {
        this.leaveUsedTime = leaveUsedTime;
    }

    public Float getLeaveRemainingDays() {
        return leaveRemainingDays;
    }

    public void setLeaveRemainingDays(Float leaveRemainingDays) {
        this.leaveRemainingDays = leaveRemainingDays;
    }

    public String getLeaveRemainingTime() {
        return leaveRemainingTime;
    }

    public void setLeaveRemainingTime(String leaveRemainingTime) {
        this.leaveRemainingTime = leaveRemainingTime;
    }

}
