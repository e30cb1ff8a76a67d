/*
 * Plain holder for the fields of an error response body, filled key by key by
 * AbstractJsonDto.parseError and read back through its getters. Every field is a String that stays
 * null until it is set. The ErrorJsonDto constructor of VersionCheckDto copies eight
 * version-related fields from here; errorCode, errorCodeDetail, apiName, ErrorMessage and apkUrl
 * are not copied.
 */
package jp.co.cs.dr2.android.dto.api_v2;

public class ErrorJsonDto {
	/**
	 * Read through AbstractJsonDto.getErrorCode, which turns null into an empty string.
	 */
	private String errorCode;
	private String errorCodeDetail;
	private String apiName;
	private String ErrorMessage;
	/**
	 * Carries the same upgrade code that VersionCheckDto compares with its UPGRADE constants.
	 */
	private String updatable;
	private String yourVerName;
	private String yourVerCode;
	private String latestVerName;
	private String latestVerCode;
	/**
	 * Only stored here; VersionCheckDto has no matching field.
	 */
	private String apkUrl;
	private String downloadPage;
	private String verchecktitle;
	private String vercheckmessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCodeDetail() {
		return errorCodeDetail;
	}

	public void setErrorCodeDetail(String errorCodeDetail) {
		this.errorCodeDetail = errorCodeDetail;
	}

	public String getApiName() {
		return apiName;
	}

	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public String getUpdatable() {
		return updatable;
	}

	public void setUpdatable(String updatable) {
		this.updatable = updatable;
	}

	public String getYourVerName() {
		return yourVerName;
	}

	public void setYourVerName(String yourVerName) {
		this.yourVerName = yourVerName;
	}

	public String getYourVerCode() {
		return yourVerCode;
	}

	public void setYourVerCode(String yourVerCode) {
		this.yourVerCode = yourVerCode;
	}

	public String getLatestVerName() {
		return latestVerName;
	}

	public void setLatestVerName(String latestVerName) {
		this.latestVerName = latestVerName;
	}

	public String getLatestVerCode() {
		return latestVerCode;
	}

	public void setLatestVerCode(String latestVerCode) {
		this.latestVerCode = latestVerCode;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getDownloadPage() {
		return downloadPage;
	}

	public void setDownloadPage(String downloadPage) {
		this.downloadPage = downloadPage;
	}

	public String getVerchecktitle() {
		return verchecktitle;
	}

	public void setVerchecktitle(String verchecktitle) {
		this.verchecktitle = verchecktitle;
	}

	public String getVercheckmessage() {
		return vercheckmessage;
	}

	public void setVercheckmessage(String vercheckmessage) {
		this.vercheckmessage = vercheckmessage;
	}
}
