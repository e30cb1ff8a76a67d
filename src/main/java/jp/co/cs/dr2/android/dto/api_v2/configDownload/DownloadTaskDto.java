/*
 * Parses the task download into a download timestamp and a list of tasks, each with a string id
 * and a name. parse takes the JSON text from the DTO passed in, keeps downloadDate unconverted,
 * and appends one DownloadTaskData per element of the datas array to a list that only grows across
 * calls.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * タスクダウンロードDTO
 */
public class DownloadTaskDto extends AbstractJsonDto implements Serializable {

	/** データ */
    private List<DownloadTaskData> datas = new ArrayList<>();

	/** ダウンロード日時 */
    private String downloadDate;

	public String getDownloadDate() {
		return downloadDate;
	}

	public void setDownloadDate(String downloadDate) {
		this.downloadDate = downloadDate;
	}

	public List<DownloadTaskData> getDatas() {
		return datas;
	}

	public void setDatas(List<DownloadTaskData> datas) {
		this.datas = datas;
	}

    /**
     * Leaves everything untouched when dto has no JSON string. An exception from malformed text or
     * a non-object element sets the response status code to 0, and tasks appended before that
     * point remain in datas.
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

		        	    	DownloadTaskData data = new DownloadTaskData();
		        		// Both keys are optional: an element such as {"taskName":"x"} yields an
		        		// entry whose taskId is null.
		        		if(jsonObject.has("taskId"))  { data.setTaskId(jsonObject.getString("taskId")); }
		        		if(jsonObject.has("taskName"))  { data.setTaskName(jsonObject.getString("taskName")); }
		    	    	this.datas.add(data);

		        		}
		    			// Only reached when a datas key exists and every element converted without
		    			// throwing.
		    			this.setiErrorFlag(0);
		        	}
                }
         } catch(Exception ex) {
        	 this.setResponseStatusCode(0);
         }
    }

    /**
     * Non-static inner class, so each task entry needs an instance of the enclosing DTO to be
     * created.
     */
    public class DownloadTaskData {

		/** タスクID */
	    private String taskId;

		/** タスク名 */
	    private String taskName;

		public String getTaskId() {
			return taskId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public String getTaskName() {
			return taskName;
		}

		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}
    }
}
