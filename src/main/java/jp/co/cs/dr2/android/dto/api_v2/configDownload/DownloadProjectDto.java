/*
 * Parses the project download into a download timestamp and a list of projects. parse takes the
 * JSON text from the DTO passed in, keeps downloadDate as a raw string, and builds one
 * DownloadProjectData per element of the datas array, appending it to the list. Unlike the numeric
 * ids in the other settings downloads, the project id and both dates are read and kept as strings,
 * without any conversion.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * プロジェクトダウンロードDTO
 */
public class DownloadProjectDto extends AbstractJsonDto implements Serializable {

	/** データ */
    private List<DownloadProjectData> datas = new ArrayList<>();

	/** ダウンロード日時 */
    private String downloadDate;

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}

	public List<DownloadProjectData> getDatas() {
		return datas;
	}

	public void setDatas(List<DownloadProjectData> datas) {
		this.datas = datas;
	}

    /**
     * Does nothing if dto holds no JSON string, stores downloadDate when present, and then
     * converts the datas array element by element. A failure at any step sets the response status
     * code to 0, keeps entries already added, and leaves the error flag unset.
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

		        			jsonObject = jsonArray.getJSONObject(i);

		        	    	DownloadProjectData data = new DownloadProjectData();
		        		// Read with getString, so the id is stored as text and compared as text by
		        		// any caller, not as a number.
		        		if(jsonObject.has("projectId"))  { data.setProjectId(jsonObject.getString("projectId")); }
		        		if(jsonObject.has("projectName"))  { data.setProjectName(jsonObject.getString("projectName")); }
		        		// The start and end dates are stored exactly as sent; no format is checked
		        		// here, so a bad date string is only noticed by code that later parses it.
		        		if(jsonObject.has("projectStartDate"))  { data.setProjectStartDate(jsonObject.getString("projectStartDate")); }
		        		if(jsonObject.has("projectEndDate"))  { data.setProjectEndDate(jsonObject.getString("projectEndDate")); }
		    	    	// Adds to the existing list rather than replacing it, so entries from
		    	    	// earlier parse calls stay in front of these.
		    	    	this.datas.add(data);

		        		}
		    			// Set only once the whole array is read; an empty datas array still counts
		    			// as success.
		    			this.setiErrorFlag(0);
		        	}
                }
         } catch(Exception ex) {
        	 this.setResponseStatusCode(0);
         }
    }

    /**
     * Non-static inner class, so every project entry keeps a reference to its enclosing DTO.
     */
    public class DownloadProjectData {

		/** プロジェクトID */
	    private String projectId;

		/** プロジェクト名 */
	    private String projectName;

		/** プロジェクト開始日 */
	    private String projectStartDate;

		/** プロジェクト終了日 */
	    private String projectEndDate;

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getProjectStartDate() {
			return projectStartDate;
		}

		public void setProjectStartDate(String projectStartDate) {
			this.projectStartDate = projectStartDate;
		}

		public String getProjectEndDate() {
			return projectEndDate;
		}

		public void setProjectEndDate(String projectEndDate) {
			this.projectEndDate = projectEndDate;
		}

    }
}
