/*
 * Carries one work schedule setting: its ID, code, name, display order and version number, all
 * stored as strings with a getter and setter each. No field has an initial value, so each getter
 * returns null until its setter runs.
 */
package jp.co.cs.dr2.android.dto;

/**
 * 勤務表DTO.
 */
public class CalendarSettingsDto{

    /** 勤務表設定ID */
    private String calendarSettingId;

    /** 勤務表設定コード */
    private String calendarSettingCode;

    /** 勤務表設定名称 */
    private String calendarSettingName;

    /** 表示順 */
    private String displayOrder;

    /** 版番号 */
    private String versionNo;

    public String getCalendarSettingId() {
        return calendarSettingId;
    }

    public void setCalendarSettingId(String calendarSettingId) {
        this.calendarSettingId = calendarSettingId;
    }

    public String getCalendarSettingCode() {
        return calendarSettingCode;
    }

    public void setCalendarSettingCode(String calendarSettingCode) {
        this.calendarSettingCode = calendarSettingCode;
    }

    public String getCalendarSettingName() {
        return calendarSettingName;
    }

    public void setCalendarSettingName(String calendarSettingName) {
        this.calendarSettingName = calendarSettingName;
    }

    /**
     * The display order is a string. If entries are sorted on it as text, "10" comes before "9",
     * so numeric ordering needs parsing first.
     */
    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * The version number is also a string and is neither compared nor incremented here.
     */
    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
