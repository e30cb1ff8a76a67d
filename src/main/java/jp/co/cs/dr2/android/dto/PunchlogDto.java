/*
 * Gathers everything about a single punch record in one mutable object: local and server times, a
 * pending-send flag, the chosen button's ID, code, name and colours, who punched and how, the
 * workplace and terminal, GPS position with accuracy and time zone, a password value and an
 * address. Every member is a plain field behind a getter and setter with no validation, conversion
 * or cross-field checks, so callers must fill whatever fields their use needs. Strings start as
 * null and numbers as 0.0.
 */
package jp.co.cs.dr2.android.dto;

public class PunchlogDto {


	/**
	 * The local and server times are separate text fields; nothing here derives one from the other
	 * or checks their format, so either may be null while the other is set.
	 */
	private String			punchDatetimeLocal;   // ローカル打刻時刻
	private String			punchDatetimeServer;  // サーバー(API)打刻時刻
	/**
	 * The flag is a String rather than a boolean, and this class defines no accepted values for
	 * it.
	 */
	private String 			offlineProcess;  // 未打刻フラグ
	/**
	 * Button ID, code, name and colours are held on the record itself rather than looked up, so
	 * the record keeps whatever values were set into it.
	 */
	private String 			punchButtonId;   // 打刻ボタンＩＤ
	private String 			punchButtonCode; // 打刻ボタンコード
	private String 			punchButtonName; // 打刻ボタン名
	private String 			punchButtonTextColor; // 打刻ボタンテキスト色
	private String 			punchButtonBackColor; // 打刻ボタン背景色


	private String 			userId;    // ユーザーＩＤ
	private String 			loginId;    // ログインID
	private String 			userName;    // ユーザー名
	private String 			userNameKana;    // ユーザー名(カナ)
	private String 			icCard;    // ICカード
	private String 			icName;    // IC名
	/**
	 * Method and method name are kept side by side as text, and nothing keeps the two consistent
	 * with each other.
	 */
	private String 			punchMethod;    // 打刻方法
	private String 			punchMethodName;    // 打刻方法名


	private String 			workPlaceId;    // 現在勤務先ＩＤ（勤務先でないときは空）
	private String 			workPlaceCode;    // 現在勤務先コード（勤務先でないときは空）
	private String 			workPlaceName;    // 現在勤務先名（勤務先でないときは空）
	private String 			punchMemo;    // 打刻時メモ
	private String 			punchTermId;    // 打刻時所有端末ＩＤ
	private String 			punchTermName;    // 打刻時所有端末名


	/**
	 * Location values are primitive doubles, so an unset position reads as 0.0 and cannot be told
	 * apart from a real reading at 0 degrees latitude or longitude; there is no null state.
	 */
	private double 			latitude;    // 緯度
	private double 			longitude;    // 経度
	private double 			altitude;    // 高度(単位：メートル)
	/**
	 * Accuracy is in metres, like altitude, and no range check stops a negative value.
	 */
	private double 			accuracy;    // 精度（制度、単位：メーター）
	/**
	 * The time zone is a free-form String; its setter calls the argument a code, but the value is
	 * stored exactly as given.
	 */
	private String			timezone; // タイムゾーン


	/**
	 * The value is stored and returned exactly as passed in; no encryption or hashing happens in
	 * this class, so any encoding must already be applied before it is set.
	 */
	private String 			pwd;    // パスワード(暗号化)
	private String 			punchLocationAddress;    // 打刻場所住所


	/** 日時(ローカル) */
	public String getPunchDatetimeLocal() {
		return punchDatetimeLocal;
	}

	/** 日時(ローカル) */
	public void setPunchDatetimeLocal(String day_Local) {
		this.punchDatetimeLocal = day_Local;
	}

	/** 日時(サーバー) */
	public String getPunchDatetimeServer() {
		return punchDatetimeServer;
	}

	/** 日時(サーバー) */
	public void setPunchDatetimeServer(String punchDatetimeServer) {
		this.punchDatetimeServer = punchDatetimeServer;
	}

	/** 未送信フラグ */
	public String getOfflineProcess() {
		return offlineProcess;
	}

	/** 未送信フラグ */
	public void setOfflineProcess(String offlineProcess) {
		this.offlineProcess = offlineProcess;
	}

	/** 打刻ボタンＩＤ */
	public String getPunchButtonId() {
		return punchButtonId;
	}

	/** 打刻ボタンＩＤ */
	public void setPunchButtonId(String punchButtonId) {
		this.punchButtonId = punchButtonId;
	}

	/** 打刻ボタンコード */
	public String getPunchButtonCode() {
		return punchButtonCode;
	}

	/** 打刻ボタンコード */
	public void setPunchButtonCode(String punchButtonCode) {
		this.punchButtonCode = punchButtonCode;
	}

	/** 打刻ボタン名 */
	public String getPunchButtonName() {
		return punchButtonName;
	}

	/** 打刻ボタン名 */
	public void setPunchButtonName(String punchButtonName) {
		this.punchButtonName = punchButtonName;
	}

	/** 打刻ボタンテキスト色 */
	public String getPunchButtonTextColor() {
		return punchButtonTextColor;
	}

	/** 打刻ボタンテキスト色 */
	public void setPunchButtonTextColor(String punchButtonTextColor) {
		this.punchButtonTextColor = punchButtonTextColor;
	}

	/** 打刻ボタン背景色 */
	public String getPunchButtonBackColor() {
		return punchButtonBackColor;
	}

	/** 打刻ボタン背景色 */
	public void setPunchButtonBackColor(String punchButtonBackColor) {
		this.punchButtonBackColor = punchButtonBackColor;
	}

	/** ユーザーＩＤ */
	public String getUserId() {
		return userId;
	}

	/** ユーザーＩＤ */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** ログインID */
	public String getLoginId() {
		return loginId;
	}

	/** ログインID */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	/** ユーザー名 */
	public String getUserName() {
		return userName;
	}

	/** ユーザー名 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** ユーザー名(カナ) */
	public String getUserNameKana() {
		return userNameKana;
	}

	/** ユーザー名(カナ) */
	public void setUserNameKana(String userNameKana) {
		this.userNameKana = userNameKana;
	}

	/** ICカード */
	public String getIcCard() {
		return icCard;
	}

	/** ICカード */
	public void setIcCard(String icCard) {
		this.icCard = icCard;
	}

	/** IC名 */
	public String getIcName() {
		return icName;
	}

	/**IC名 */
	public void setIcName(String icName) {
		this.icName = icName;
	}

	/** 打刻方法 */
	public String getPunchMethod() {
		return punchMethod;
	}

	/** 打刻方法 */
	public void setPunchMethod(String punchMethod) {
		this.punchMethod = punchMethod;
	}

	/** 打刻方法名 */
	public String getPunchMethodName() {
		return punchMethodName;
	}

	/** 打刻方法名 */
	public void setPunchMethodName(String punchMethodName) {
		this.punchMethodName = punchMethodName;
	}

	/** 勤務先ＩＤ */
	public String getWorkPlaceId() {
		return workPlaceId;
	}

	/** 勤務先ＩＤ */
	public void setWorkPlaceId(String workPlaceId) {
		this.workPlaceId = workPlaceId;
	}

	/** 勤務先コード */
	public String getWorkPlaceCode() {
		return workPlaceCode;
	}

	/** 勤務先コード */
	public void setWorkPlaceCode(String workPlaceCode) {
		this.workPlaceCode = workPlaceCode;
	}

	/** 勤務先名 */
	public String getWorkPlaceName() {
		return workPlaceName;
	}

	/** 勤務先名 */
	public void setWorkPlaceName(String workPlaceName) {
		this.workPlaceName = workPlaceName;
	}

	/** 打刻時のメモ */
	public String getPunchMemo() {
		return punchMemo;
	}

	/** 打刻時のメモ */
	public void setPunchMemo(String punchMemo) {
		this.punchMemo = punchMemo;
	}

	/** 打刻時の所有端末ＩＤ */
	public String getPunchTermId() {
		return punchTermId;
	}

	/** 打刻時の所有端末ＩＤ */
	public void setPunchTermId(String punchTermId) {
		this.punchTermId = punchTermId;
	}

	/** 打刻時の所有端末名 */
	public String getPunchTermName() {
		return punchTermName;
	}

	/** 打刻時の所有端末名 */
	public void setPunchTermName(String punchTermName) {
		this.punchTermName = punchTermName;
	}

	/** 緯度 */
	public double getLatitude() {
		return latitude;
	}

	/** 緯度 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/** 経度 */
	public double getLongitude() {
		return longitude;
	}

	/** 経度 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** 標高 */
	public double getAltitude() {
		return altitude;
	}

	/** 標高 */
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	/** 精度 */
	public double getAccuracy() {
		return accuracy;
	}

	/** 精度 */
	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	/** タイムゾーンＩＤ */
	public String getTimezone() {
		return timezone;
	}

	/** タイムゾーンＩＤ */
	public void setTimezone(String timezoneCode) {
		this.timezone = timezoneCode;
	}

	/** パスワード(暗号化) */
	public String getPwd() {
		return pwd;
	}

	/** パスワード(暗号化) */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/** 住所 */
	public String getPunchLocationAddress() {
		return punchLocationAddress;
	}

	/** 住所 */
	public void setPunchLocationAddress(String punchLocationAddress) {
		this.punchLocationAddress = punchLocationAddress;
	}

}
