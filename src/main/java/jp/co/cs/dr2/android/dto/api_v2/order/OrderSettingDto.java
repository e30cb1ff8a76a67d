/*
 * Holds the settings returned for editing order time, which are a user-edit flag and a list of
 * detail items, both filled from the JSON string carried by another AbstractJsonDto. parse builds
 * a JSONObject and reads the flag, then hands each element of the orderSettingItemDatas array to
 * OrderSettingItemDto.parse(JSONObject) and appends the result.
 */
package jp.co.cs.dr2.android.dto.api_v2.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作業時間修正設定DTO
 *
 */
public class OrderSettingDto extends AbstractJsonDto implements Serializable
{

	private Boolean enableUserSettingEdit;	//ユーザ編集フラグ
	private String checkWarningFlag;
	/**
	 * Starts empty and parse only appends to it, so parsing twice into one instance keeps the
	 * earlier items and adds the new ones after them.
	 */
	private List<OrderSettingItemDto> orderSettingItemDatas = new ArrayList<>(); //受注時間修正明細リスト

	/**
	 * {@inheritDoc}
	 * @throws Exception 
	 */
	@Override
	public void parse(AbstractJsonDto abstractJsonDto) throws Exception {
		try {
			// A null JSON string skips parsing entirely, and neither the error flag nor the
			// response status code changes.
			if(abstractJsonDto.getJsonString() != null){
				//Jsonから各項目へ値を格納する
				JSONObject jsonObj = new JSONObject(abstractJsonDto.getJsonString());
				// has is true even for a key holding JSON null, in which case getBoolean throws
				// and the catch below ends parsing.
				if(jsonObj.has("enableUserSettingEdit")){
					this.setEnableUserSettingEdit(jsonObj.getBoolean("enableUserSettingEdit"));
				}
				// A missing array throws here, and that also covers an exception from any item's
				// parse; the fields and items set so far stay in place, and only the status code
				// is changed.
				JSONArray jsonArray = jsonObj.getJSONArray("orderSettingItemDatas");
				for (int i = 0; i < jsonArray.length(); i++) {
					OrderSettingItemDto orderSettingItemDto = new OrderSettingItemDto();
					JSONObject json = jsonArray.getJSONObject(i);
					orderSettingItemDto.parse(json);
					orderSettingItemDatas.add(orderSettingItemDto);
				}
				this.setiErrorFlag(0);
			}
		} catch (Exception e) {
			this.setResponseStatusCode(0);
		}
	}

	public Boolean getEnableUserSettingEdit() {
		return enableUserSettingEdit;
	}

	public void setEnableUserSettingEdit(Boolean enableUserSettingEdit) {
		this.enableUserSettingEdit = enableUserSettingEdit;
	}

	public String getCheckWarningFlag() {
		return checkWarningFlag;
	}

	public void setCheckWarningFlag(String checkWarningFlag) {
		this.checkWarningFlag = checkWarningFlag;
	}

	public List<OrderSettingItemDto> getOrderSettingItemDatas() {
		return orderSettingItemDatas;
	}

	public void setOrderSettingItemDatas(List<OrderSettingItemDto> orderSettingItemDatas) {
		this.orderSettingItemDatas = orderSettingItemDatas;
	}

}
