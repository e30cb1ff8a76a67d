/*
 * Holds one break entry from the break-time response: its number, start and end times as strings,
 * and a status string and error flag for each end. BreaktimeDto fills it through parse(JSONObject)
 * for each element of its item array. The inherited parse(AbstractJsonDto) is overridden with an
 * empty body and does nothing.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 休憩項目情報
 */
public class BreaktimeItemDto extends AbstractJsonDto implements Serializable {

    /** 休憩NO */
    private Integer breaktimeNo;
    /** 開始時刻 */
    private String breaktimeStart;
    /** 開始ステータス */
    private String breaktimeStartStatus;
    /** 開始エラー */
    private Boolean breaktimeStartError;
    /** 終了時刻 */
    private String breaktimeEnd;
    /** 終了ステータス */
    private String breaktimeEndStatus;
    /** 終了エラー */
    private Boolean breaktimeEndError;

    /**
     * Left empty, so calling this overload on an item leaves every field null.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {}

    /**
     * Each key is guarded with isNull, which is true both for a missing key and for an explicit
     * JSON null, so either case leaves the field null instead of throwing. A value of the wrong
     * type, such as a non-numeric breaktimeNo, still throws from the getter and propagates to
     * BreaktimeDto.parse, which catches it.
     */
    public void parse(JSONObject jsonObject) throws Exception {

        if(!jsonObject.isNull("breaktimeNo")) {
            this.setBreaktimeNo(jsonObject.getInt("breaktimeNo"));
        }
        if(!jsonObject.isNull("breaktimeStart")) {
            this.setBreaktimeStart(jsonObject.getString("breaktimeStart"));
        }
        if(!jsonObject.isNull("breaktimeStartStatus")) {
            this.setBreaktimeStartStatus(jsonObject.getString("breaktimeStartStatus"));
        }
        if(!jsonObject.isNull("breaktimeStartError")) {
            this.setBreaktimeStartError(jsonObject.getBoolean("breaktimeStartError"));
        }
        // Start and end are read independently, so an entry can carry a start without an end.
        // Times are stored as received, with no parsing or ordering check.
        if(!jsonObject.isNull("breaktimeEnd")) {
            this.setBreaktimeEnd(jsonObject.getString("breaktimeEnd"));
        }
        if(!jsonObject.isNull("breaktimeEndStatus")) {
            this.setBreaktimeEndStatus(jsonObject.getString("breaktimeEndStatus"));
        }
        if(!jsonObject.isNull("breaktimeEndError")) {
            this.setBreaktimeEndError(jsonObject.getBoolean("breaktimeEndError"));
        }
    }

    public Integer getBreaktimeNo() {
        return breaktimeNo;
    }

    public void setBreaktimeNo(Integer breaktimeNo) {
        this.breaktimeNo = breaktimeNo;
    }

    public String getBreaktimeStart() {
        return breaktimeStart;
    }

    public void setBreaktimeStart(String breaktimeStart) {
        this.breaktimeStart = breaktimeStart;
    }

    public String getBreaktimeStartStatus() {
        return breaktimeStartStatus;
    }

    public void setBreaktimeStartStatus(String breaktimeStartStatus) {
        this.breaktimeStartStatus = breaktimeStartStatus;
    }

    public Boolean getBreaktimeStartError() {
        return breaktimeStartError;
    }

    public void setBreaktimeStartError(Boolean breaktimeStartError) {
        this.breaktimeStartError = breaktimeStartError;
    }

    public String getBreaktimeEnd() {
        return breaktimeEnd;
    }

    public void setBreaktimeEnd(String breaktimeEnd) {
        this.breaktimeEnd = breaktimeEnd;
    }

    public String getBreaktimeEndStatus() {
        return breaktimeEndStatus;
    }

    public void setBreaktimeEndStatus(String breaktimeEndStatus) {
        this.breaktimeEndStatus = breaktimeEndStatus;
    }

    public Boolean getBreaktimeEndError() {
        return breaktimeEndError;
    }

    public void setBreaktimeEndError(Boolean breaktimeEndError) {
        this.breaktimeEndError = breaktimeEndError;
    }
}
