/*
 * Holds one break setting from the break-time response: an ID, start and end strings, a work-time
 * threshold and an auto-break value. BreaktimeDto builds one per element of its settings array
 * through parse(JSONObject). The overridden parse(AbstractJsonDto) is empty.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 休憩設定情報
 */
public class BreaktimeSettingDto extends AbstractJsonDto implements Serializable {

    /** 休憩設定ID */
    private Long breaktimeSettingId;
    /** 休憩開始 */
    private String breaktimeStart;
    /** 休憩終了 */
    private String breaktimeEnd;
    /** 労働時間閾値 */
    private String thresholdWorktime;
    /** 自動休憩 */
    private String autoBreaktime;

    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {}

    /**
     * Missing keys and JSON null values both leave their field null, since isNull covers both
     * cases. Other values are copied without conversion, so thresholdWorktime and autoBreaktime
     * stay strings and readers must interpret them.
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // getLong throws for a non-numeric ID. The exception reaches BreaktimeDto.parse, which
        // sets the response status code to 0 and stops reading the remaining settings.
        if(!jsonObject.isNull("breaktimeSettingId")) {
            this.setBreaktimeSettingId(jsonObject.getLong("breaktimeSettingId"));
        }
        if(!jsonObject.isNull("breaktimeStart")) {
            this.setBreaktimeStart(jsonObject.getString("breaktimeStart"));
        }
        if(!jsonObject.isNull("breaktimeEnd")) {
            this.setBreaktimeEnd(jsonObject.getString("breaktimeEnd"));
        }
        if(!jsonObject.isNull("thresholdWorktime")) {
            this.setThresholdWorktime(jsonObject.getString("thresholdWorktime"));
        }
        if(!jsonObject.isNull("autoBreaktime")) {
            this.setAutoBreaktime(jsonObject.getString("autoBreaktime"));
        }
    }

    public Long getBreaktimeSettingId() {
        return breaktimeSettingId;
    }

    public void setBreaktimeSettingId(Long breaktimeSettingId) {
        this.breaktimeSettingId = breaktimeSettingId;
    }

    public String getBreaktimeStart() {
        return breaktimeStart;
    }

    public void setBreaktimeStart(String breaktimeStart) {
        this.breaktimeStart = breaktimeStart;
    }

    public String getBreaktimeEnd() {
        return breaktimeEnd;
    }

    public void setBreaktimeEnd(String breaktimeEnd) {
        this.breaktimeEnd = breaktimeEnd;
    }

    public String getThresholdWorktime() {
        return thresholdWorktime;
    }

    public void setThresholdWorktime(String thresholdWorktime) {
        this.thresholdWorktime = thresholdWorktime;
    }

    public String getAutoBreaktime() {
        return autoBreaktime;
    }

    public void setAutoBreaktime(String autoBreaktime) {
        this.autoBreaktime = autoBreaktime;
    }
}
