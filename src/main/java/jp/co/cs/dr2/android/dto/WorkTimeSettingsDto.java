/*
 * Holds one work-time setting's ID, code, name, display order and version number as plain strings
 * behind getters and setters; nothing is parsed or checked, and every field stays null until it is
 * set.
 */
package jp.co.cs.dr2.android.dto;

public class WorkTimeSettingsDto {

	private String			worktimeSettingId; //勤務時間設定ID
	private String 			worktimeSettingCode; //勤務時間設定コード
	private String 			worktimeSettingName; //勤務時間設定名
	/**
	 * Display order is text, so a numeric ordering needs conversion by the caller; compared as
	 * strings, "10" sorts before "2".
	 */
	private String 			displayOrder; //表示順序
	/**
	 * The version number is likewise opaque text.
	 */
	private String 			versionNo; //バージョンno.

	/**勤務時間設定ID*/
	public String getWorktimeSettingId() {
		return worktimeSettingId;
	}
	/**勤務時間設定ID*/
	public void setWorktimeSettingId(String worktimeSettingId) {
		this.worktimeSettingId = worktimeSettingId;
	}

	/**勤務時間設定コード*/
	public String getWorktimeSettingCode() {
		return worktimeSettingCode;
	}
	/**勤務時間設定コード*/
	public void setWorktimeSettingCode(String worktimeSettingCode) {
		this.worktimeSettingCode = worktimeSettingCode;
	}

	/**勤務時間設定名*/
	public String getWorktimeSettingName() {
		return worktimeSettingName;
	}
	/**勤務時間設定名*/
	public void setWorktimeSettingName(String worktimeSettingName) {
		this.worktimeSettingName = worktimeSettingName;
	}

	/**表示順序*/
	public String getDisplayOrder() {
		return displayOrder;
	}
	/**表示順序*/
	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**バージョンno.*/
	public String getVersionNo() {
		return versionNo;
	}
	/**バージョンno.*/
	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

}
