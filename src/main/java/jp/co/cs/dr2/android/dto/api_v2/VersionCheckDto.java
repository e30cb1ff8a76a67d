/*
 * Holds the result of a version check and turns its upgrade code into a dialog icon. It can be
 * filled in two ways: parse reads the raw response text of the DTO passed in, and the second
 * constructor copies the version fields out of an ErrorJsonDto already filled by parseError. Both
 * paths end at the same getters, and getIcon4Dialog needs updatable to be non-null.
 */
package jp.co.cs.dr2.android.dto.api_v2;

import android.content.Context;

import jp.co.cs.dr2.android.R;

import org.json.JSONObject;

/**
 * バージョンチェックの結果
 */
public class VersionCheckDto extends AbstractJsonDto {

	/**
	 * Upgrade codes are two-character strings matched exactly with equals.
	 */
	public static final String UPGRADE_UNNECESSARY = "00";
	public static final String UPGRADE_SUGGESTED = "01";
	public static final String UPGRADE_MANDATORY = "11";

	private String updatable;
	private String yourVerName;
	private String yourVerCode;
	private String latestVerName;
	private String latestVerCode;
	private String downloadPage;
	private String verchecktitle;
	private String vercheckmessage;

	public VersionCheckDto() {
	}

	/**
	 * Copies the fields one by one from the error holder. The inherited error flag keeps its
	 * default IS_ERROR because no parse runs.
	 */
	public VersionCheckDto(ErrorJsonDto errorDto) {
		this.updatable = errorDto.getUpdatable();
		this.yourVerName = errorDto.getYourVerName();
		this.yourVerCode = errorDto.getYourVerCode();
		this.latestVerName = errorDto.getLatestVerName();
		this.latestVerCode = errorDto.getLatestVerCode();
		this.downloadPage = errorDto.getDownloadPage();
		this.verchecktitle = errorDto.getVerchecktitle();
		this.vercheckmessage = errorDto.getVercheckmessage();
	}

	/**
	 * Unlike the base declaration, this override throws nothing. Any failure sets the status code
	 * to 0 and leaves the error flag as it was, and a null text changes nothing. Fields set before
	 * a failing key keep their new values.
	 */
	public void parse(AbstractJsonDto jsonDto) {

		try {
			if (jsonDto.getJsonString() != null) {
				JSONObject jo = new JSONObject(jsonDto.getJsonString());

				if(jo.has("updatable")) {
					setUpdatable(jo.getString("updatable"));
				}
				if(jo.has("yourVerName")) {
					setYourVerName(jo.getString("yourVerName"));
				}
				if(jo.has("yourVerCode")) {
					setYourVerCode(jo.getString("yourVerCode"));
				}
				if(jo.has("latestVerName")) {
					setLatestVerName(jo.getString("latestVerName"));
				}
				if(jo.has("latestVerCode")) {
					setLatestVerCode(jo.getString("latestVerCode"));
				}

				if(jo.has("downloadPage")) {
					setDownloadPage(jo.getString("downloadPage"));
				}
				if(jo.has("verchecktitle")) {
					setVerchecktitle(jo.getString("verchecktitle"));
				}
				if(jo.has("vercheckmessage")) {
					setVercheckmessage(jo.getString("vercheckmessage"));
				}
				setiErrorFlag(ISNOT_ERROR);
			}
		} catch (Exception e) {
			setResponseStatusCode(0);
		}
	}

	/**
	 * Maps the code to an icon. For "01", the test against "11" fails and the next test matches,
	 * giving ic_info. Unknown codes fall back to ic_alert, the same as "11". A null updatable
	 * throws NullPointerException at the first equals.
	 */
	public int getIcon4Dialog(Context context) {
		int icon;
		if (getUpdatable().equals(UPGRADE_MANDATORY)) {
			icon = R.drawable.ic_alert;
		} else if (getUpdatable().equals(UPGRADE_SUGGESTED)) {
			icon = R.drawable.ic_info;
		} else if (getUpdatable().equals(UPGRADE_UNNECESSARY)) {
			icon = R.drawable.ic_info;
		} else {
			icon = R.drawable.ic_alert;
		}
		return icon;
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
