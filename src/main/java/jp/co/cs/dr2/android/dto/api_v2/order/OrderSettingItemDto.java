/*
 * Holds one order-time setting row: an order time number, project and task ids and names, an order
 * start and end date, and a default flag. The JSON overload is the one OrderSettingDto calls for
 * each array element. It reads each key only when present and non-null, so an absent key leaves
 * its field null.
 */
package jp.co.cs.dr2.android.dto.api_v2.order;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 作業時間修正設定明細DTO
 *
 */
public class OrderSettingItemDto extends AbstractJsonDto implements Serializable
{

	private Integer ordertimeNo;	//受注時間No
	private String projectId;	//案件ID
	private String projectName;	//案件
	private String taskId;	//工程ID
	private String taskName;	//工程
	private String orderStartDate;	//受注開始可能開始日
	private String orderEndDate;	//受注開始可能終了日
	/**
	 * Boxed, like ordertimeNo, so null can mean the key was missing or was JSON null.
	 */
	private Boolean defaultOrder;	//標準受注フラグ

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
		// There is no try here, so a value of the wrong type, such as "ordertimeNo": "abc", makes
		// getInt throw out of this method into OrderSettingDto.parse's catch, which stops the
		// whole list at that element.
		if(!jsonObj.isNull("ordertimeNo")){
			this.setOrdertimeNo(jsonObj.getInt("ordertimeNo"));
		}
		// For "defaultOrder": null, isNull is true and defaultOrder stays null rather than
		// becoming false.
		if(!jsonObj.isNull("defaultOrder")){
			this.setDefaultOrder(jsonObj.getBoolean("defaultOrder"));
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
		// Dates are kept as the raw strings, and no format is checked here.
		if(!jsonObj.isNull("orderStartDate")){
			this.setOrderStartDate(jsonObj.getString("orderStartDate"));
		}
		if(!jsonObj.isNull("orderEndDate")){
			this.setOrderEndDate(jsonObj.getString("orderEndDate"));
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

	public String getOrderStartDate() {
		return orderStartDate;
	}

	public void setOrderStartDate(String orderStartDate) {
		this.orderStartDate = orderStartDate;
	}

	public String getOrderEndDate() {
		return orderEndDate;
	}

	public void setOrderEndDate(String orderEndDate) {
		this.orderEndDate = orderEndDate;
	}

	public Boolean getDefaultOrder() {
		return defaultOrder;
	}

	public void setDefaultOrder(Boolean defaultOrder) {
		this.defaultOrder = defaultOrder;
	}

}
