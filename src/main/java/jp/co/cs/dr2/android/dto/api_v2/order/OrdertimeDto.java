/*
 * Holds one user's work-time entry for editing order time. It carries user and login ids, the work
 * date and number, an order time string, editable, approved and warning flags, and a list of
 * OrdertimeItemDto rows. parse reads these from the JSON string of the given AbstractJsonDto, then
 * passes each element of the ordertimeItemDatas array through OrdertimeItemDto.parse(JSONObject)
 * and appends the result. Success sets the error flag to 0. Any exception sets the response status
 * code to 0 instead and keeps whatever was already set.
 */
package jp.co.cs.dr2.android.dto.api_v2.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作業時間修正表示用DTO.
 *
 */
public class OrdertimeDto extends AbstractJsonDto implements Serializable {

	private Long userId;			//ユーザーID
	private String loginId;			//ログインID
	private String worktimeDate;	//勤務時間日付
	private Integer worktimeNo;		//勤務時間No
	private String ordertime;	//作業時間
	private Boolean editableOrdertime;			//修正可否フラグ
	private Boolean approved;			//承認済フラグ
	private String checkWarningFlag;		//警告確認フラグ
	/**
	 * parse never replaces this list and only appends to it, so it grows across repeated parse
	 * calls on one instance.
	 */
	private List<OrdertimeItemDto> ordertimeItemDatas = new ArrayList<>(); //受注時間修正明細リスト

	/**
	 * {@inheritDoc}
	 * @throws Exception 
	 */
	@Override
	public void parse(AbstractJsonDto abstractJsonDto) throws Exception {
		try {
			// A null JSON string leaves every field, the error flag and the status code untouched.
			if(abstractJsonDto.getJsonString() != null){
				//Jsonから各項目へ値を格納する
				JSONObject jsonObj = new JSONObject(abstractJsonDto.getJsonString());
				// These keys use has, so a key present with JSON null still reaches getLong and
				// the other getters, which throw and end parsing in the catch.
				if(jsonObj.has("userId")){
					this.setUserId(jsonObj.getLong("userId"));
				}
				if(jsonObj.has("loginId")){
					this.setLoginId(jsonObj.getString("loginId"));
				}
				if(jsonObj.has("worktimeDate")){
					this.setWorktimeDate(jsonObj.getString("worktimeDate"));
				}
				if(jsonObj.has("worktimeNo")){
					this.setWorktimeNo(jsonObj.getInt("worktimeNo"));
				}
				// Unlike its neighbours, this key uses isNull, so "ordertime": null is skipped and
				// the field stays null.
				if(!jsonObj.isNull("ordertime")){
					this.setOrdertime(jsonObj.getString("ordertime"));
				}
				if(jsonObj.has("editableOrdertime")){
					this.setEditableOrdertime(jsonObj.getBoolean("editableOrdertime"));
				}
				if(jsonObj.has("approved")){
					this.setApproved(jsonObj.getBoolean("approved"));
				}
				if(jsonObj.has("checkWarningFlag")){
					this.setCheckWarningFlag(jsonObj.getString("checkWarningFlag"));
				}
				// A missing array throws here. With "ordertimeItemDatas": [], the loop runs zero
				// times and the list stays empty, which still counts as success.
				JSONArray jsonArray = jsonObj.getJSONArray("ordertimeItemDatas");
				for (int i = 0; i < jsonArray.length(); i++) {
					OrdertimeItemDto ordertimeItemDto = new OrdertimeItemDto();
					JSONObject json = jsonArray.getJSONObject(i);
					ordertimeItemDto.parse(json);
					ordertimeItemDatas.add(ordertimeItemDto);
				}
				// Skipped whenever the catch runs, so this marks a complete parse.
				this.setiErrorFlag(0);
			}
		} catch (Exception e) {
			this.setResponseStatusCode(0);
		}
	}


	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getWorktimeDate() {
		return worktimeDate;
	}

	public void setWorktimeDate(String worktimeDate) {
		this.worktimeDate = worktimeDate;
	}

	public Integer getWorktimeNo() {
		return worktimeNo;
	}

	public void setWorktimeNo(Integer worktimeNo) {
		this.worktimeNo = worktimeNo;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public Boolean getEditableOrdertime() {
		return editableOrdertime;
	}

	public void setEditableOrdertime(Boolean editableOrdertime) {
		this.editableOrdertime = editableOrdertime;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	public String getCheckWarningFlag() {
		return checkWarningFlag;
	}

	public void setCheckWarningFlag(String checkWarningFlag) {
		this.checkWarningFlag = checkWarningFlag;
	}

	public List<OrdertimeItemDto> getOrdertimeItemDatas() {
		return ordertimeItemDatas;
	}

	public void setOrdertimeItemDatas(List<OrdertimeItemDto> ordertimeItemDatas) {
		this.ordertimeItemDatas = ordertimeItemDatas;
	}
	
}
