/*
 * Holds the account details returned by the authentication API and fills them from that response's
 * JSON text. parse reads the JSON string carried by the DTO passed in, not this object's own
 * string, and copies each key it finds onto the matching field. A key that is absent leaves its
 * field as it was, so the object can keep values set earlier. The password field is reachable only
 * through its getter and setter, because parse never reads a password key.
 */
package jp.co.cs.dr2.android.dto.api_v2.auth;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 認証情報DTO
 */
public class AuthDto extends AbstractJsonDto implements Serializable {

	/** 契約ID */
    private String contractId;

    /** 契約名 */
    private String contractName;

    /** 利用プラン区分 */
    private String usePlanKbn;

    /** ユーザーID */
    private Long userId;

    /** ログインID */
    private String loginId;

    /** ユーザー名 */
    private String userName;

    /** アカウント権限*/
    private String authorityCd;
    
    /** パスワード */
    private String pwd;

    /** 2段階認証利用有無 */
    private Boolean isTwoFactorAuthentication;

    /** 勤怠管理利用有無 */
    private Boolean isDisplayMenuAttendanceManagement;

    /** リクエストオプション設定フラグ */
    private Boolean requestOption;

    /**
     * Builds a JSONObject from dto.getJsonString() and copies each present key with a typed
     * getter. A null string skips all work and leaves every field and flag untouched. Malformed
     * text, or a key whose value has the wrong type, throws and lands in the catch. Fields copied
     * before the failing key keep their new values, and the error flag is then not set.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {

        try {
                if( dto.getJsonString() != null) {
		        	JSONObject jsonObject = new JSONObject(dto.getJsonString());
		        	if(jsonObject.has("contractId"))  { this.setContractId(jsonObject.getString("contractId")); }
		        	if(jsonObject.has("contractName"))  { this.setContractName(jsonObject.getString("contractName")); }
		        	if(jsonObject.has("usePlanKbn"))  { this.setUsePlanKbn(jsonObject.getString("usePlanKbn")); }
		        	// getLong returns a primitive that is boxed into the field, so a userId that
		        	// is present always becomes a non-null Long, and an absent one leaves userId
		        	// unchanged.
		        	if(jsonObject.has("userId"))  { this.setUserId(jsonObject.getLong("userId")); }
		        	if(jsonObject.has("loginId"))  { this.setLoginId(jsonObject.getString("loginId")); }
		        	if(jsonObject.has("userName"))  { this.setUserName(jsonObject.getString("userName")); }
		        	if(jsonObject.has("authorityCd"))  { this.setAuthorityCd(jsonObject.getString("authorityCd")); }
		        	// A value that getBoolean cannot read as a boolean throws here, which jumps to
		        	// the catch and skips the keys below it, including requestOption.
		        	if(jsonObject.has("isTwoFactorAuthentication"))  { this.setIsTwoFactorAuthentication(jsonObject.getBoolean("isTwoFactorAuthentication")); }
		        	// The JSON key keeps its "is" prefix while the setter drops it, so renaming
		        	// either side means updating this mapping by hand.
		        	if(jsonObject.has("isDisplayMenuAttendanceManagement"))  { this.setDisplayMenuAttendanceManagement(jsonObject.getBoolean("isDisplayMenuAttendanceManagement")); }
		        	if(jsonObject.has("requestOption"))  { this.setRequestOption(jsonObject.getBoolean("requestOption")); }
		    		// Reached only when every present key was copied without throwing, so an error
		    		// flag of 0 marks a complete parse of a non-null string.
		    		this.setiErrorFlag(0);
                }
         } catch(Exception ex) {
        	 // Any parse failure is reported by setting the response status code to 0 rather than
        	 // through the error flag; callers have to check that code to tell a failed parse from
        	 // a null input.
        	 this.setResponseStatusCode(0);
         }

    }

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getUsePlanKbn() {
		return usePlanKbn;
	}

	public void setUsePlanKbn(String usePlanKbn) {
		this.usePlanKbn = usePlanKbn;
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

	public String getAuthorityCd() {
		return authorityCd;
	}

	public void setAuthorityCd(String authorityCd) {
		this.authorityCd = authorityCd;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public Boolean getIsTwoFactorAuthentication() {
		return isTwoFactorAuthentication;
	}

	public void setIsTwoFactorAuthentication(Boolean isTwoFactorAuthentication) {
		this.isTwoFactorAuthentication = isTwoFactorAuthentication;
	}

	/**
	 * Unlike getIsTwoFactorAuthentication, this getter and setter pair drops the field's "is"
	 * prefix, so code that looks them up by name has to use these exact names.
	 */
	public Boolean getDisplayMenuAttendanceManagement() {
		return isDisplayMenuAttendanceManagement;
	}

	public void setDisplayMenuAttendanceManagement(Boolean isDisplayMenuAttendanceManagement) {
		this.isDisplayMenuAttendanceManagement = isDisplayMenuAttendanceManagement;
	}

	public Boolean getRequestOption() {
		return requestOption;
	}

	public void setRequestOption(Boolean requestOption) {
		this.requestOption = requestOption;
	}


}
