/*
 * Base for the response DTOs. Each instance carries the raw response text, a status code, an
 * error-detail holder and an error flag. The subclass parse methods read the text stored earlier
 * with setJsonString and set the flag to ISNOT_ERROR only when they finish, so the flag stays
 * IS_ERROR until a parse succeeds. parseError instead fills the shared ErrorJsonDto from an error
 * body and forces the flag back to IS_ERROR.
 */
package jp.co.cs.dr2.android.dto.api_v2;

import org.json.JSONObject;

abstract public class AbstractJsonDto{

	public static final int IS_ERROR = 1;//エラー有り
	public static final int ISNOT_ERROR = 0;//エラーなし
	/**
	 * Implementations receive the DTO that holds the raw text, and this may be the same object.
	 */
	abstract public void parse(AbstractJsonDto jsonDto) throws Exception ;

	private String jsonString;
	private Integer responseStatusCode;
	private ErrorJsonDto errorDto = new ErrorJsonDto();

	/**
	 * Starts as IS_ERROR. The parse methods shown switch it to ISNOT_ERROR only on success, so an
	 * object that has not been parsed reports an error.
	 */
	private int iErrorFlag = IS_ERROR;

	/**
	 * エラー項目チェック
	 */
	public static final String ERROR_CODE_EACH_API_ERROR 							= "0500";
	/**
	 * Codes are four-character strings compared as text, so leading zeros count.
	 * ERROR_CODE_PARSE_JSON_PARAM_ERROR shares the value "0001" with the first detail code, so an
	 * equals check cannot tell the two apart.
	 */
	public static final String ERROR_CODE_EACH_API_DETAIL_0001 						= "0001";
	public static final String ERROR_CODE_EACH_API_DETAIL_0002 						= "0002";
	public static final String ERROR_CODE_EACH_API_DETAIL_0003 						= "0003";
	public static final String ERROR_CODE_EACH_API_DETAIL_0004 						= "0004";
	public static final String ERROR_CODE_EACH_API_DETAIL_0005 						= "0005";
	public static final String ERROR_CODE_EACH_API_DETAIL_0006 						= "0006";
	public static final String ERROR_CODE_EACH_API_DETAIL_0007 						= "0007";
	public static final String ERROR_CODE_EACH_API_DETAIL_0019 						= "0019";
	public static final String ERROR_CODE_NO_DATA                                   = "0200";
	public static final String ERROR_CODE_AUTH_NG 									= "0100";
	public static final String ERROR_CODE_AUTH_ERROR 								= "0300";
	public static final String ERROR_CODE_WEBSERVICE_INTERNAL_ERROR                 = "0400";
	public static final String ERROR_CODE_VERSION_CONFLICT                          = "0600";
	public static final String ERROR_CODE_TASK_ERROR 								= "9900";
	public static final String ERROR_CODE_WEBSERVICE_ERROR 							= "9800";
	public static final String ERROR_CODE_PARSE_JSON_PARAM_ERROR = "0001";
	public static final String ERROR_CODE_NETWORK_ERROR = "9700";
	
	/**
	 * The flag is set before anything is read, so malformed JSON still leaves IS_ERROR and the
	 * JSONException reaches the caller; a null body only sets the flag. Keys are tested with has,
	 * and values go into the existing errorDto, so a field missing from this body keeps whatever
	 * an earlier call stored.
	 */
	public void parseError(String json) throws Exception {
		setiErrorFlag(IS_ERROR);
		if ( json != null ) {
			JSONObject jo = new JSONObject(json);

			if(jo.has("code")) {
				errorDto.setErrorCode(jo.getString("code"));
			}
			if(jo.has("codeDetail")) {
				errorDto.setErrorCodeDetail(jo.getString("codeDetail"));
			}
			if(jo.has("api")) {
				errorDto.setApiName(jo.getString("api"));
			}
			if(jo.has("message")) {
				errorDto.setErrorMessage(jo.getString("message"));
			}
			if(jo.has("updatable")) {
				errorDto.setUpdatable(jo.getString("updatable"));
			}
			if(jo.has("yourVerName")) {
				errorDto.setYourVerName(jo.getString("yourVerName"));
			}
			if(jo.has("yourVerCode")) {
				errorDto.setYourVerCode(jo.getString("yourVerCode"));
			}
			if(jo.has("latestVerName")) {
				errorDto.setLatestVerName(jo.getString("latestVerName"));
			}
			if(jo.has("latestVerCode")) {
				errorDto.setLatestVerCode(jo.getString("latestVerCode"));
			}

			if(jo.has("apkUrl")) {
				errorDto.setApkUrl(jo.getString("apkUrl"));
			}
			if(jo.has("downloadPage")) {
				errorDto.setDownloadPage(jo.getString("downloadPage"));
			}
			if(jo.has("verchecktitle")) {
				errorDto.setVerchecktitle(jo.getString("verchecktitle"));
			}
			if(jo.has("vercheckmessage")) {
				errorDto.setVercheckmessage(jo.getString("vercheckmessage"));
			}

		}
	}

	public String getJsonString() {
		return jsonString;
	}
	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}
	public Integer getResponseStatusCode() {
		return responseStatusCode;
	}
	public void setResponseStatusCode(Integer responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	public int getiErrorFlag() {
		return iErrorFlag;
	}

	public void setiErrorFlag(int iErrorFlag) {
		this.iErrorFlag = iErrorFlag;
	}

	public void setErrorCode(String setErrorCode){
		this.errorDto.setErrorCode(setErrorCode);
	}
	/**
	 * Returns "" rather than null when no code has been stored, so callers can compare the result
	 * with equals directly.
	 */
	public String getErrorCode(){
		String errorCode = this.errorDto.getErrorCode();
		return errorCode == null?"":errorCode;
	}

	public ErrorJsonDto getErrorDto() {
		return errorDto;
	}

	/**
	 * After the holder is replaced, later parseError calls write into the new object.
	 */
	public void setErrorDto(ErrorJsonDto errorDto) {
		this.errorDto = errorDto;
	}
}
