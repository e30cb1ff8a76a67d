/*
 * Holds the last-update dates of seven kinds of settings data, each read as a string from the top
 * level of a JSON response. parse copies each key that is present into its field, in an order that
 * differs from the field declarations; each key fills only its own field, so the order has no
 * effect. The error flag is set to 0 once the JSON string is non-null and every present key is
 * read; any exception is swallowed and the response status code is set to 0 instead.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class SelectConfigLastUpdDateDto extends AbstractJsonDto implements Serializable {

	/**
	 * Dates are kept as the strings received; no format check is done here.
	 */
	private String punchButtonSettingLastUpdDate;

	private String workPlaceSettingLastUpdDate;

	private String worktimeSettingLastUpdDate;

	private String attendKbnLastUpdDate;

	private String calendarSettingLastUpdDate;
	
	private String projectLastUpdDate;
	
	private String taskLastUpdDate;


	/**
	 * Leaves every date null until parse fills it.
	 */
	public SelectConfigLastUpdDateDto() {

	}

	/**
	 * Reads the argument's JSON string into this object. Unlike the download DTOs, the error flag
	 * is set even when none of the seven keys appear, as long as the JSON parses.
	 */
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {
		try {
			if (dto.getJsonString() != null) {
				JSONObject jsonRoot = new JSONObject(dto.getJsonString());

				// A missing key leaves the field at its previous value rather than resetting it to
				// null, so parsing a second response into one instance can mix dates from both.
				if (jsonRoot.has("punchButtonSettingLastUpdDate")) {
					this.setPunchButtonSettingLastUpdDate(jsonRoot.getString("punchButtonSettingLastUpdDate"));
				}
				if (jsonRoot.has("attendKbnLastUpdDate")) {
					this.setAttendKbnLastUpdDate(jsonRoot.getString("attendKbnLastUpdDate"));
				}
				if (jsonRoot.has("worktimeSettingLastUpdDate")) {
					this.setWorktimeSettingLastUpdDate(jsonRoot.getString("worktimeSettingLastUpdDate"));
				}
				if (jsonRoot.has("calendarSettingLastUpdDate")) {
					this.setCalendarSettingLastUpdDate(jsonRoot.getString("calendarSettingLastUpdDate"));
				}
				if (jsonRoot.has("workPlaceSettingLastUpdDate")) {
					this.setWorkPlaceSettingLastUpdDate(jsonRoot.getString("workPlaceSettingLastUpdDate"));
				}
				if (jsonRoot.has("projectLastUpdDate")) {
					this.setProjectLastUpdDate(jsonRoot.getString("projectLastUpdDate"));
				}
				if (jsonRoot.has("taskLastUpdDate")) {
					this.setTaskLastUpdDate(jsonRoot.getString("taskLastUpdDate"));
				}
				// Not reached if any getString above throws; the remaining keys are then skipped
				// but fields already set keep their values.
				setiErrorFlag(0);
			}
		} catch (Exception e) {
			// Exceptions end here and are not rethrown, despite the throws clause.
			this.setResponseStatusCode(0);
		}
	}


	public String getPunchButtonSettingLastUpdDate() {
		return punchButtonSettingLastUpdDate;
	}
	public void setPunchButtonSettingLastUpdDate(String punchButtonSettingLastUpdDate) {
		this.punchButtonSettingLastUpdDate = punchButtonSettingLastUpdDate;
	}

	public String getWorkPlaceSettingLastUpdDate() {
		return workPlaceSettingLastUpdDate;
	}
	public void setWorkPlaceSettingLastUpdDate(String workPlaceSettingLastUpdDate) {
		this.workPlaceSettingLastUpdDate = workPlaceSettingLastUpdDate;
	}

	public String getWorktimeSettingLastUpdDate() {
		return worktimeSettingLastUpdDate;
	}
	public void setWorktimeSettingLastUpdDate(String worktimeSettingLastUpdDate) {
		this.worktimeSettingLastUpdDate = worktimeSettingLastUpdDate;
	}

	public String getAttendKbnLastUpdDate() {
		return attendKbnLastUpdDate;
	}
	public void setAttendKbnLastUpdDate(String attendKbnLastUpdDate) {
		this.attendKbnLastUpdDate = attendKbnLastUpdDate;
	}

	public String getCalendarSettingLastUpdDate() {
		return calendarSettingLastUpdDate;
	}
	public void setCalendarSettingLastUpdDate(String calendarSettingLastUpdDate) {
		this.calendarSettingLastUpdDate = calendarSettingLastUpdDate;
	}
	
	/**
	 * Returns null when the last parsed response had no "projectLastUpdDate" key and none was set
	 * earlier.
	 */
	public String getProjectLastUpdDate() {
		return projectLastUpdDate;
	}
	public void setProjectLastUpdDate(String projectLastUpdDate) {
		this.projectLastUpdDate = projectLastUpdDate;
	} 
	public String getTaskLastUpdDate() {
		return taskLastUpdDate;
	}
	public void setTaskLastUpdDate(String taskLastUpdDate) {
		this.taskLastUpdDate = taskLastUpdDate;
	}
	
}
