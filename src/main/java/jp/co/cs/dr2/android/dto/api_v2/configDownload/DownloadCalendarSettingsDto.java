/*
 * Parses the calendar settings download into a download timestamp and a list of calendar entries.
 * parse takes the JSON text from the DTO passed in, keeps downloadDate as a raw string, and maps
 * each element of the datas array to a DownloadCalendarSettingsData appended to this object's
 * list. That list starts empty and parse only ever adds to it, so calling parse twice on the same
 * object doubles the entries.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * カレンダー設定ダウンロードDTO
 */
public class DownloadCalendarSettingsDto extends AbstractJsonDto implements Serializable {

	/** データ */
    private List<DownloadCalendarSettingsData> datas = new ArrayList<>();

	/** ダウンロード日時 */
    private String downloadDate;

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}

	public List<DownloadCalendarSettingsData> getDatas() {
		return datas;
	}

	public void setDatas(List<DownloadCalendarSettingsData> datas) {
		this.datas = datas;
	}

    /**
     * Leaves everything unchanged when dto carries no JSON string. Otherwise it stores
     * downloadDate if present and walks datas if present. Any JSONException, such as an element
     * that is not an object or an id that is not numeric, sets the response status code to 0 and
     * keeps whatever was appended before the failure.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {

        try {
                if( dto.getJsonString() != null) {
		        	JSONObject jsonObject = new JSONObject(dto.getJsonString());
		        	if(jsonObject.has("downloadDate"))  { this.setDownloadDate(jsonObject.getString("downloadDate")); }

		        	if(jsonObject.has("datas"))  {

		        		JSONArray jsonArray = jsonObject.getJSONArray("datas");
		        		// For a datas array of 3 elements this runs i = 0, 1, 2 and appends 3
		        		// entries, each built only from the keys present in its element.
		        		for (int i = 0; i < jsonArray.length(); i++) {

		        			jsonObject = jsonArray.getJSONObject(i);

		        	    	DownloadCalendarSettingsData data = new DownloadCalendarSettingsData();
		        		if(jsonObject.has("calendarSettingId"))  { data.setCalendarSettingId(jsonObject.getLong("calendarSettingId")); }
		        		if(jsonObject.has("calendarSettingCode"))  { data.setCalendarSettingCode(jsonObject.getString("calendarSettingCode")); }
		        		if(jsonObject.has("calendarSettingName"))  { data.setCalendarSettingName(jsonObject.getString("calendarSettingName")); }
		        		// getInt reads displayOrder into an Integer, so a present value is never
		        		// null, while an element without the key leaves the entry's displayOrder
		        		// null.
		        		if(jsonObject.has("displayOrder"))  { data.setDisplayOrder(jsonObject.getInt("displayOrder")); }
		        		if(jsonObject.has("versionNo"))  { data.setVersionNo(jsonObject.getLong("versionNo")); }
		    	    	this.datas.add(data);

		        		}
		    			// Only reached when a datas key exists and every element parsed, so a
		    			// response without datas leaves the error flag as it was even though
		    			// downloadDate may have been stored.
		    			this.setiErrorFlag(0);
		        	}
                }
         } catch(Exception ex) {
        	 this.setResponseStatusCode(0);
         }
    }

    /**
     * A non-static inner class: each entry holds a reference to the DTO that created it, and code
     * outside this class needs an outer instance to construct one.
     */
    public class DownloadCalendarSettingsData {

		/** カレンダー設定ID */
	    private Long calendarSettingId;

		/** カレンダー設定コード */
	    private String calendarSettingCode;

		/** カレンダー設定名 */
	    private String calendarSettingName;

		/** 表示順 */
	    private Integer displayOrder;

		/** バージョンNO */
	    private Long versionNo;

		public Long getCalendarSettingId() {
			return calendarSettingId;
		}

		public void setCalendarSettingId(Long calendarSettingId) {
			this.calendarSettingId = calendarSettingId;
		}

		public String getCalendarSettingCode() {
			return calendarSettingCode;
		}

		public void setCalendarSettingCode(String calendarSettingCode) {
			this.calendarSettingCode = calendarSettingCode;
		}

		public String getCalendarSettingName() {
			return calendarSettingName;
		}

		public void setCalendarSettingName(String calendarSettingName) {
			this.calendarSettingName = calendarSettingName;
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
