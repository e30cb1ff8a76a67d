/*
 * Plain holder for one time zone entry: its id, display name, and GMT offset, all kept as strings.
 * No parsing or checks are done, so values are returned exactly as set, or null.
 */
package jp.co.cs.dr2.android.dto;

/**
 * タイムゾーンDTO.
 *  
 */
public class TimeZoneDto {

    /** タイムゾーンID */
    private String timezoneId;
    /** タイムゾーン名 */
    private String timezoneName;
    /** GMTからの時差 */
    private String timezoneGmt;

    /**
     * 
     * @return タイムゾーンID
     */
    public String getTimezoneId() {
        return timezoneId;
    }

    /**
     * 
     * @param timezoneId タイムゾーンID
     */
    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * 
     * @return タイムゾーン名
     */
    public String getTimezoneName() {
        return timezoneName;
    }

    /**
     * 
     * @param timezoneName タイムゾーン名
     */
    public void setTimezoneName(String timezoneName) {
        this.timezoneName = timezoneName;
    }

    /**
     * 
     * @return GMTからの時差
     */
    public String getTimezoneGmt() {
        // The offset is text, not a number, so any arithmetic on it needs parsing by the caller.
        return timezoneGmt;
    }

    /**
     * 
     * @param timezoneGmt GMTからの時差
     */
    public void setTimezoneGmt(String timezoneGmt) {
        this.timezoneGmt = timezoneGmt;
    }

}
