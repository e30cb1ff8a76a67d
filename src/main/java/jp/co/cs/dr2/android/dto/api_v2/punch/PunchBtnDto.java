/*
 * Holds one punch record for display: the user, the punch time, the button's code, name and
 * colours, the work place, and the location where the punch was made. parse reads the JSON string
 * of the given AbstractJsonDto and copies each key into its field only when isNull is false, so an
 * absent or null key leaves its field null. On success the error flag is set to 0. Any exception
 * sets the response status code to 0 instead, and the fields read before the failure are kept.
 */
package jp.co.cs.dr2.android.dto.api_v2.punch;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 打刻ボタンDTO
 */
public class PunchBtnDto extends AbstractJsonDto implements Serializable{

	/**
	 * All fields are boxed types so that null can stand for a key that was absent or JSON null.
	 */
	private Long userId;					//ユーザーID
	private String loginId;					//ログインID
	private String userName;				//ユーザー名
	private String userKana;				//ユーザー名かな
	/**
	 * Kept as the raw string received, and no date parsing happens here.
	 */
	private String punchDatetime;			//打刻日時
	private String punchButtonCode;			//打刻ボタンコード
	private String punchButtonName;			//打刻ボタン名
	private String punchButtonTextColor;	//打刻ボタン文字色
	private String punchButtonBackColor;	//打刻ボタン背景色
	private String punchMethod;				//打刻方法
	private String punchMethodName;			//打刻方法名
	private String workPlaceCode;			//作業場
	private String workPlaceName;			//作業場名称
	/**
	 * Location values arrive as JSON numbers; for example, "latitude": 35 is read by getDouble as
	 * 35.0.
	 */
	private Double latitude;				//緯度
	private Double longitude;				//経度
	private Double altitude;				//標高
	private Double accuracy;				//精度
	private String punchLocationAddress;	//住所

	/**
	 * {@inheritDoc}
	 * @throws Exception 
	 */
	@Override
	public void parse(AbstractJsonDto abstractJsonDto) throws Exception {
		// Every read below runs inside this try, so a failure at any key stops the keys after it
		// from being read.
		try {
			// With a null JSON string nothing is parsed, and neither the error flag nor the status
			// code is touched.
			if(abstractJsonDto.getJsonString() != null){
				//Jsonから各項目へ値を格納する
				JSONObject jsonObj = new JSONObject(abstractJsonDto.getJsonString());
				// isNull is true for both a missing key and an explicit null, so unlike has it
				// keeps getLong from throwing on a null value.
				if(!jsonObj.isNull("userId")){
					this.setUserId(jsonObj.getLong("userId"));
				}
				if(!jsonObj.isNull("loginId")){
					this.setLoginId(jsonObj.getString("loginId"));
				}
				if(!jsonObj.isNull("userName")){
					this.setUserName(jsonObj.getString("userName"));
				}
				if(!jsonObj.isNull("userKana")){
					this.setUserKana(jsonObj.getString("userKana"));
				}
				if(!jsonObj.isNull("punchDatetime")){
					this.setPunchDatetime(jsonObj.getString("punchDatetime"));
				}
				if(!jsonObj.isNull("punchButtonCode")){
					this.setPunchButtonCode(jsonObj.getString("punchButtonCode"));
				}
				if(!jsonObj.isNull("punchButtonName")){
					this.setPunchButtonName(jsonObj.getString("punchButtonName"));
				}
				if(!jsonObj.isNull("punchButtonTextColor")){
					this.setPunchButtonTextColor(jsonObj.getString("punchButtonTextColor"));
				}
				if(!jsonObj.isNull("punchButtonBackColor")){
					this.setPunchButtonBackColor(jsonObj.getString("punchButtonBackColor"));
				}
				if(!jsonObj.isNull("workPlaceCode")){
					this.setWorkPlaceCode(jsonObj.getString("workPlaceCode"));
				}
				if(!jsonObj.isNull("workPlaceName")){
					this.setWorkPlaceName(jsonObj.getString("workPlaceName"));
				}
				// A non-numeric value such as "latitude": "north" makes getDouble throw. Latitude
				// then stays null, and longitude, altitude, accuracy and the address are never
				// read.
				if(!jsonObj.isNull("latitude")){
					this.setLatitude(jsonObj.getDouble("latitude"));
				}
				if(!jsonObj.isNull("longitude")){
					this.setLongitude(jsonObj.getDouble("longitude"));
				}
				if(!jsonObj.isNull("altitude")){
					this.setAltitude(jsonObj.getDouble("altitude"));
				}
				if(!jsonObj.isNull("accuracy")){
					this.setAccuracy(jsonObj.getDouble("accuracy"));
				}
				if(!jsonObj.isNull("punchLocationAddress")){
					this.setPunchLocationAddress(jsonObj.getString("punchLocationAddress"));
				}
				// Reached only if every read above succeeded.
				this.setiErrorFlag(0);
			}
		} catch (Exception e) {
			// Fields assigned before the exception keep their values, and the error flag is left
			// as it was.
			this.setResponseStatusCode(0);
		}
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserKana() {
		return userKana;
	}

	public void setUserKana(String userKana) {
		this.userKana = userKana;
	}

	public String getPunchDatetime() {
		return punchDatetime;
	}

	public void setPunchDatetime(String punchDatetime) {
		this.punchDatetime = punchDatetime;
	}

	public String getPunchButtonCode() {
		return punchButtonCode;
	}

	public void setPunchButtonCode(String punchButtonCode) {
		this.punchButtonCode = punchButtonCode;
	}

	public String getPunchButtonName() {
		return punchButtonName;
	}

	public void setPunchButtonName(String punchButtonName) {
		this.punchButtonName = punchButtonName;
	}

	public String getPunchButtonTextColor() {
		return punchButtonTextColor;
	}

	public void setPunchButtonTextColor(String punchButtonTextColor) {
		this.punchButtonTextColor = punchButtonTextColor;
	}

	public String getPunchButtonBackColor() {
		return punchButtonBackColor;
	}

	public void setPunchButtonBackColor(String punchButtonBackColor) {
		this.punchButtonBackColor = punchButtonBackColor;
	}

	public String getPunchMethod() {
		return punchMethod;
	}

	public void setPunchMethod(String punchMethod) {
		this.punchMethod = punchMethod;
	}

	public String getPunchMethodName() {
		return punchMethodName;
	}

	public void setPunchMethodName(String punchMethodName) {
		this.punchMethodName = punchMethodName;
	}

	public String getWorkPlaceCode() {
		return workPlaceCode;
	}

	public void setWorkPlaceCode(String workPlaceCode) {
		this.workPlaceCode = workPlaceCode;
	}

	public String getWorkPlaceName() {
		return workPlaceName;
	}

	public void setWorkPlaceName(String workPlaceName) {
		this.workPlaceName = workPlaceName;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getAltitude() {
		return altitude;
	}

	public void setAltitude(Double altitude) {
		this.altitude = altitude;
	}

	public Double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Double accuracy) {
		this.accuracy = accuracy;
	}

	public String getPunchLocationAddress() {
		return punchLocationAddress;
	}

	public void setPunchLocationAddress(String punchLocationAddress) {
		this.punchLocationAddress = punchLocationAddress;
	}

}
