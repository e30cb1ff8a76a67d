/*
 * Carries one punch screen control setting that pairs a punch button ID with a time window given
 * as start and end text, plus a title and a summary. Each field is a bare String behind a getter
 * and setter, with no checks.
 */
package jp.co.cs.dr2.android.dto;

public class PunchModeSwitchSettingsDto {

	private String		punchModeSettingId; //打刻画面制御設定ID
	private String 		punchButtonId; //打刻ボタンID
	/**
	 * Start and end are stored exactly as given: nothing parses them or checks that the start
	 * comes before the end, so an empty or reversed window passes through unchanged.
	 */
	private String 		timezoneStart; //タイムゾーン開始日時
	private String 		timezoneEnd; //タイムゾーン終了日時
	private String 		settingTitle; //設定タイトル
	private String 		settingSummary; //設定概要

	/**打刻画面制御設定ID*/
	public String getPunchModeSettingId() {
		return punchModeSettingId;
	}
	/**打刻画面制御設定ID*/
	public void setPunchModeSettingId(String punchModeSettingId) {
		this.punchModeSettingId = punchModeSettingId;
	}

	/**打刻ボタンID*/
	public String getPunchButtonId() {
		return punchButtonId;
	}
	/**打刻ボタンID*/
	public void setPunchButtonId(String punchButtonId) {
		this.punchButtonId = punchButtonId;
	}

	/**タイムゾーン開始日時*/
	public String getTimezoneStart() {
		return timezoneStart;
	}
	/**タイムゾーン開始日時*/
	public void setTimezoneStart(String timezoneStart) {
		this.timezoneStart = timezoneStart;
	}

	/**タイムゾーン終了日時*/
	public String getTimezoneEnd() {
		return timezoneEnd;
	}
	/**タイムゾーン終了日時*/
	public void setTimezoneEnd(String timezoneEnd) {
		this.timezoneEnd = timezoneEnd;
	}

	/**設定タイトル*/
	public String getSettingTitle() {
		return settingTitle;
	}
	/**設定タイトル*/
	public void setSettingTitle(String settingTitle) {
		this.settingTitle = settingTitle;
	}

	/**設定概要*/
	public String getSettingSummary() {
		return settingSummary;
	}
	/**設定概要*/
	public void setSettingSummary(String settingSummary) {
		this.settingSummary = settingSummary;
	}

}
