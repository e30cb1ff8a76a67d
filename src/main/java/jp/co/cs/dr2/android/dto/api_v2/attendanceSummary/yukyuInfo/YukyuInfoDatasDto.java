/*
 * Holds one paid-leave grant entry that YukyuInfoDto builds from each element of its
 * yukyuInfoDatas array by calling parse(JSONObject). Unlike LeaveInfoDatasDto, every field is a
 * reference type. A key that is missing or JSON null therefore leaves its field null, and the
 * getters can return null. It adds an isAutoGrant flag, and its day and time keys carry the yukyu
 * prefix. parse(AbstractJsonDto) does nothing.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo;

import java.io.Serializable;
import java.math.BigDecimal;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class YukyuInfoDatasDto extends AbstractJsonDto implements Serializable {

    /**
     * 休暇付与ID
     */
    private Long grantId;

    /**
     * 自動付与したものかどうか
     */
    private Boolean isAutoGrant;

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
    private Boolean activeFlag;

    /**
     * 休暇付与日数
     */
    private Float yukyuGrantDays;

    /**
     * 休暇既消化日数
     */
    private Float yukyuUsedDays;

    /**
     * 休暇既消化時間
     */
    private String yukyuUsedTime;

    /**
     * 休暇残日数
     */
    private Float yukyuRemainingDays;

    /**
     * 休暇残時間
     */
    private String yukyuRemainingTime;

    /**
     * Each key is read on its own. isNull is true both for a missing key and for JSON null, so
     * such keys are skipped and the field keeps whatever it held before. A wrong-typed value makes
     * the getter throw out of this method, and earlier fields stay set.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        if (jsonObject.isNull("grantId") == false) {
            setGrantId(jsonObject.getLong("grantId"));
        }
        // org.json's getBoolean accepts a JSON boolean and also the strings "true" and "false" in
        // any case; anything else throws.
        if (jsonObject.isNull("isAutoGrant") == false) {
            setIsAutoGrant(jsonObject.getBoolean("isAutoGrant"));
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
        if (jsonObject.isNull("yukyuGrantDays") == false) {
            // getDouble's value passes through BigDecimal.valueOf and floatValue and is autoboxed
            // into the Float setter. For example, 10 becomes 10.0f. The other day counts follow
            // the same path.
            setYukyuGrantDays(BigDecimal.valueOf(jsonObject.getDouble("yukyuGrantDays")).floatValue());
        }
        if (jsonObject.isNull("yukyuUsedDays") == false) {
            setYukyuUsedDays(BigDecimal.valueOf(jsonObject.getDouble("yukyuUsedDays")).floatValue());
        }
        if (jsonObject.isNull("yukyuUsedTime")  == false) {
            // Time values stay as the strings sent in the JSON; no format is checked here.
            setYukyuUsedTime(jsonObject.getString("yukyuUsedTime"));
        }
        if (jsonObject.isNull("yukyuRemainingDays")  == false) {
            setYukyuRemainingDays(BigDecimal.valueOf(jsonObject.getDouble("yukyuRemainingDays")).floatValue());
        }
        if (jsonObject.isNull("yukyuRemainingTime")  == false) {
            setYukyuRemainingTime(jsonObject.getString("yukyuRemainingTime"));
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

    /**
     * May return null when isAutoGrant was absent or null, so unboxing the result directly would
     * throw NullPointerException.
     */
    public Boolean getIsAutoGrant() {
        return isAutoGrant;
    }

    public void setIsAutoGrant(Boolean isAutoGrant) {
        this.isAutoGrant = isAutoGrant;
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

    public Boolean getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(Boolean activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * Returns null, not 0, when the key was missing; the same holds for the other day-count
     * getters.
     */
    public Float getYukyuGrantDays() {
        return yukyuGrantDays;
    }

    /**
     * Accepts null, unlike the primitive-backed setters of LeaveInfoDatasDto.
     */
    public void setYukyuGrantDays(Float yukyuGrantDays) {
        this.yukyuGrantDays = yukyuGrantDays;
    }

    public Float getYukyuUsedDays() {
        return yukyuUsedDays;
    }

    public void setYukyuUsedDays(Float yukyuUsedDays) {
        this.yukyuUsedDays = yukyuUsedDays;
    }

    public String getYukyuUsedTime() {
        return yukyuUsedTime;
    }

    public void setYukyuUsedTime(String yukyuUsedTime) {
        this.yukyuUsedTime = yukyuUsedTime;
    }

    public Float getYukyuRemainingDays() {
        return yukyuRemainingDays;
    }

    public void setYukyuRemainingDays(Float yukyuRemainingDays) {
        this.yukyuRemainingDays = yukyuRemainingDays;
    }

    public String getYukyuRemainingTime() {
        return yukyuRemainingTime;
    }

    public void setYukyuRemainingTime(String yukyuRemainingTime) {
        this.yukyuRemainingTime = yukyuRemainingTime;
    }
}
