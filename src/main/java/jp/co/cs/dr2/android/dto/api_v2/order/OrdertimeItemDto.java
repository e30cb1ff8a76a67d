/*
 * One line of a work time correction: a line number, project and task ids and names, and the work
 * time. parse(JSONObject) copies each field from one JSON object. The parse(AbstractJsonDto)
 * override has an empty body, so values arrive only through the JSONObject overload or the
 * setters.
 */
package jp.co.cs.dr2.android.dto.api_v2.order;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 作業時間修正明細DTO
 *
 */
public class OrdertimeItemDto extends AbstractJsonDto implements Serializable
{

	/**
	 * Boxed, so it stays null when the key is absent instead of defaulting to 0.
	 */
	private Integer ordertimeNo;	//受注時間No
	private String projectId;	//案件ID
	private String projectName;	//案件
	private String taskId;	//工程ID
	private String taskName;	//工程
	/**
	 * Work time kept as the text sent, with no format checking.
	 */
	private String ordertime;	//作業時間

	/**
	 * {@inheritDoc}
	 * @throws Exception 
	 */
	@Override
	public void parse(AbstractJsonDto abstractJsonDto) throws Exception {
		
	}

	/**
	 * Jsonから各項目へ値を格納する
	 * @throws Exception
	 * @param jsonObj
	 */
	public void parse(JSONObject jsonObj) throws Exception {
		// Each key is copied only when present and not JSON null, so parsing twice into one object
		// keeps earlier values for keys missing the second time. A non-numeric "ordertimeNo" makes
		// getInt throw. Unlike the file DTOs, no exception is caught here.
		if(!jsonObj.isNull("ordertimeNo")){
			this.setOrdertimeNo(jsonObj.getInt("ordertimeNo"));
		}
		if(!jsonObj.isNull("projectId")){
			this.setProjectId(jsonObj.getString("projectId"));
		}
		if(!jsonObj.isNull("projectName")){
			this.setProjectName(jsonObj.getString("projectName"));
		}
		if(!jsonObj.isNull("taskId")){
			this.setTaskId(jsonObj.getString("taskId"));
		}
		if(!jsonObj.isNull("taskName")){
			this.setTaskName(jsonObj.getString("taskName"));
		}
		if(!jsonObj.isNull("ordertime")){
			this.setOrdertime(jsonObj.getString("ordertime"));
		}
	}

	public Integer getOrdertimeNo() {
		return ordertimeNo;
	}

	public void setOrdertimeNo(Integer ordertimeNo) {
		this.ordertimeNo = ordertimeNo;
	}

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

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
}
