/*
 * Holds one punch button's settings as plain text values, set and read through paired getters and
 * setters with no parsing, validation or defaults, so every field stays null until its setter is
 * called.
 */
package jp.co.cs.dr2.android.dto;

public class PunchButtonSettingsDto {

	private String			punchButtonId; //打刻ボタンID
	private String 			punchButtonCode; //打刻ボタンコード
	private String 			punchButtonName; //打刻ボタン名
	private String 			punchButtonTextColor; //打刻ボタン文字色
	private String 			punchButtonBackColor; //打刻ボタン背景色
	/**
	 * Display order is kept as a String, so nothing here makes it numeric; if it were sorted as
	 * text, "10" would come before "9".
	 */
	private String 			displayOrder; //表示順序
	/**
	 * The version number is also text, and this class never compares or increments it.
	 */
	private String 			versionNo; //バージョンno.

	/**打刻ボタンID*/
	public String getPunchButtonId() {
		return punchButtonId;
	}
	/**打刻ボタンID*/
	public void setPunchButtonId(String punchButtonId) {
		this.punchButtonId = punchButtonId;
	}

	/**打刻ボタンコード*/
	public String getPunchButtonCode() {
		return punchButtonCode;
	}
	/**打刻ボタンコード*/
	public void setPunchButtonCode(String punchButtonCode) {
		this.punchButtonCode = punchButtonCode;
	}

	/**打刻ボタン名*/
	public String getPunchButtonName() {
		return punchButtonName;
	}
	/**打刻ボタン名*/
	public void setPunchButtonName(String punchButtonName) {
		this.punchButtonName = punchButtonName;
	}

	/**打刻ボタン文字色*/
	public String getPunchButtonTextColor() {
		return punchButtonTextColor;
	}
	/**打刻ボタン文字色*/
	public void setPunchButtonTextColor(String punchButtonTextColor) {
		this.punchButtonTextColor = punchButtonTextColor;
	}

	/**打刻ボタン背景色*/
	public String getPunchButtonBackColor() {
		return punchButtonBackColor;
	}
	/**打刻ボタン背景色*/
	public void setPunchButtonBackColor(String punchButtonBackColor) {
		this.punchButtonBackColor = punchButtonBackColor;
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
