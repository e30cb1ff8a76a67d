/*
 * Parses the punch-button settings download into a download timestamp and an ordered list of
 * button definitions. parse reads the JSON text from the DTO passed in, stores downloadDate as a
 * raw string, and maps each element of the datas array to a DownloadPunchButtonSettingsData
 * holding id, code, name, text and background colours, display order and version. The entries are
 * appended to a list that starts empty with the object and is never cleared by parse.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打刻ボタン設定ダウンロードDTO
 */
public class DownloadPunchButtonSettingsDto extends AbstractJsonDto implements Serializable {

	/** データ */
    private List<DownloadPunchButtonSettingsData> datas = new ArrayList<>();

	/** ダウンロード日時 */
    private String downloadDate;

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}

	public List<DownloadPunchButtonSettingsData> getDatas() {
		return datas;
	}

	public void setDatas(List<DownloadPunchButtonSettingsData> datas) {
		this.datas = datas;
	}

    /**
     * Does nothing when dto has no JSON string. Otherwise it stores downloadDate if present, then
     * converts datas if present. A JSONException from bad text or a wrongly typed value sets the
     * response status code to 0 and stops the loop, leaving the entries appended before the bad
     * element in the list.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {

        try {
                if( dto.getJsonString() != null) {
		        	JSONObject jsonObject = new JSONObject(dto.getJsonString());
		        	if(jsonObject.has("downloadDate"))  { this.setDownloadDate(jsonObject.getString("downloadDate")); }

		        	if(jsonObject.has("datas"))  {

		        		JSONArray jsonArray = jsonObject.getJSONArray("datas");
		        		for (int i = 0; i < jsonArray.length(); i++) {

		        			// The top-level object is no longer needed at this point, so the same
		        			// variable is reused to hold each array element.
		        			jsonObject = jsonArray.getJSONObject(i);

		        	    	// A new entry is built for each element, so a key missing from one
		        	    	// element leaves that entry's field null instead of copying the
		        	    	// previous button's value.
		        	    	DownloadPunchButtonSettingsData data = new DownloadPunchButtonSettingsData();
		        		if(jsonObject.has("punchButtonId"))  { data.setPunchButtonId(jsonObject.getLong("punchButtonId")); }
		        		if(jsonObject.has("punchButtonCode"))  { data.setPunchButtonCode(jsonObject.getString("punchButtonCode")); }
		        		if(jsonObject.has("punchButtonName"))  { data.setPunchButtonName(jsonObject.getString("punchButtonName")); }
		        		// Both colours are kept as the raw strings sent by the server; parse does
		        		// not check or convert them, so any colour parsing and its failures happen
		        		// wherever the values are used.
		        		if(jsonObject.has("punchButtonTextColor"))  { data.setPunchButtonTextColor(jsonObject.getString("punchButtonTextColor")); }
		        		if(jsonObject.has("punchButtonBackColor"))  { data.setPunchButtonBackColor(jsonObject.getString("punchButtonBackColor")); }
		        		// displayOrder is stored but not applied; datas keeps the array's order,
		        		// so callers that need display order must sort by this value themselves.
		        		if(jsonObject.has("displayOrder"))  { data.setDisplayOrder(jsonObject.getInt("displayOrder")); }
		        		// versionNo is read as a Long, so a present value is never null, and parse
		        		// does not compare it with any earlier version.
		        		if(jsonObject.has("versionNo"))  { data.setVersionNo(jsonObject.getLong("versionNo")); }
		    	    	this.datas.add(data);

		        		}
		    			// Set after the loop finishes, so it also marks success for an empty datas
		    			// array, but it is not set when the datas key is absent.
		    			this.setiErrorFlag(0);
		        	}
                }
         } catch(Exception ex) {
        	 this.setResponseStatusCode(0);
         }
    }

    /**
     * A non-static inner class: each instance belongs to the outer DTO that created it.
     */
    public class DownloadPunchButtonSettingsData {

		/** 打刻ボタンID */
	    private Long punchButtonId;

		/** 打刻ボタンコード */
	    private String punchButtonCode;

		/** 打刻ボタン名 */
	    private String punchButtonName;

		/** 打刻ボタン文字色 */
	    private String punchButtonTextColor;

		/** 打刻ボタン背景色 */
	    private String punchButtonBackColor;

		/** 表示順 */
	    private Integer displayOrder;

		/** バージョンNO */
	    private Long versionNo;

		public Long getPunchButtonId() {
			return punchButtonId;
		}

		public void setPunchButtonId(Long punchButtonId) {
			this.punchButtonId = punchButtonId;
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

		public Integer getDisplayOrder() {
			return displayOrder;
		}

		public void setDisplayOrder(Integer displayOrder) {
			this.displayOrder = displayOrder;
		}

		public Long getVersionNo() {
			return versionNo;
		}

		public void setVersionNo(Long versionNo) {
			this.versionNo = versionNo;
		}

    }
}
