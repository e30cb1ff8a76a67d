/*
 * Parses the attendance-kind settings download into a download timestamp and a list of entries.
 * parse reads the JSON text held by the DTO passed in, stores downloadDate as a raw string, and
 * turns each element of the datas array into a DownloadAttendKbnsData that it appends to the list.
 * The list is created empty with the object and is never cleared, so entries from every parse call
 * build up in the same list.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 勤怠区分設定ダウンロードDTO
 */
public class DownloadAttendKbnsDto extends AbstractJsonDto implements Serializable {

	/** データ */
    private List<DownloadAttendKbnsData> datas = new ArrayList<>();

	/** ダウンロード日時 */
    private String downloadDate;

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}

	public List<DownloadAttendKbnsData> getDatas() {
		return datas;
	}

	public void setDatas(List<DownloadAttendKbnsData> datas) {
		this.datas = datas;
	}

    /**
     * Reads downloadDate first, then the datas array. If dto has no JSON string, nothing changes.
     * If there is no datas key, only downloadDate is stored and the error flag is left alone. An
     * exception at any point sets the response status code to 0, but entries already appended stay
     * in the list.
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

		        			// Reuses the variable for the array element. The top-level object is
		        			// no longer needed once downloadDate and the datas array have been
		        			// read.
		        			jsonObject = jsonArray.getJSONObject(i);

		        	    	// Each element gets a fresh entry, so keys missing from an element
		        	    	// stay null in that entry and are not carried over from the previous
		        	    	// one.
		        	    	DownloadAttendKbnsData data = new DownloadAttendKbnsData();
		        		if(jsonObject.has("attendId"))  { data.setAttendId(jsonObject.getLong("attendId")); }
		        		if(jsonObject.has("attendCode"))  { data.setAttendCode(jsonObject.getString("attendCode")); }
		        		if(jsonObject.has("attendName"))  { data.setAttendName(jsonObject.getString("attendName")); }
		        		if(jsonObject.has("disabledSelect"))  { data.setDisabledSelect(jsonObject.getBoolean("disabledSelect")); }
		        		if(jsonObject.has("displayOrder"))  { data.setDisplayOrder(jsonObject.getInt("displayOrder")); }
		        		if(jsonObject.has("versionNo"))  { data.setVersionNo(jsonObject.getLong("versionNo")); }
		    	    	// Appended in array order, so index i of datas matches element i of the
		    	    	// JSON array. Any displayOrder value is stored as given, and the list is
		    	    	// not sorted here.
		    	    	this.datas.add(data);

		        		}
		    			// Set after the loop, so an empty datas array still gives an error flag of
		    			// 0, while a missing datas key does not set it.
		    			this.setiErrorFlag(0);
		        	}
                }
         } catch(Exception ex) {
        	 this.setResponseStatusCode(0);
         }
    }

    /**
     * A non-static inner class, so each instance is tied to the enclosing DTO; creating one
     * outside parse needs an outer instance, for example outer.new DownloadAttendKbnsData().
     */
    public class DownloadAttendKbnsData {

		/** 勤怠ID */
	    private Long attendId;

		/** 勤怠コード */
	    private String attendCode;

		/** 勤怠名 */
	    private String attendName;

		/** 勤怠選択禁止フラグ */
	    private Boolean disabledSelect;

		/** 表示順 */
	    private Integer displayOrder;

		/** バージョンNO */
	    private Long versionNo;

		public Long getAttendId() {
			return attendId;
		}

		public void setAttendId(Long attendId) {
			this.attendId = attendId;
		}

		public String getAttendCode() {
			return attendCode;
		}

		public void setAttendCode(String attendCode) {
			this.attendCode = attendCode;
		}

		public String getAttendName() {
			return attendName;
		}

		public void setAttendName(String attendName) {
			this.attendName = attendName;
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

		public Boolean getDisabledSelect() {
			return disabledSelect;
		}

		public void setDisabledSelect(Boolean disabledSelect) {
			this.disabledSelect = disabledSelect;
		}



    }
}
