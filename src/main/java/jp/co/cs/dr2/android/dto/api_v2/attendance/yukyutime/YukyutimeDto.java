/*
 * Fills a YukyutimeDto from the JSON text held by another AbstractJsonDto. It reads the scalar
 * fields first, then builds one YukyutimeItemDto for each element of the yukyutimeItemDatas array.
 * Each item parses its own JSONObject, and any exception an item throws lands in this class's
 * catch. That catch sets the response status code to 0 instead of passing the exception on.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class YukyutimeDto extends AbstractJsonDto implements Serializable {
	private Long userId;

	private String loginId;

	private String worktimeDate;

	private Integer worktimeNo;

	private String yukyutimeTotal;

	private Boolean editableYukyutime;

	private Boolean approved;

	/**
	 * Starts empty and parse only appends to it, so parsing twice into the same instance adds the
	 * items a second time.
	 */
	private List<YukyutimeItemDto> yukyutimeItemDatas = new ArrayList<YukyutimeItemDto>();

	@Override
	public void parse(AbstractJsonDto arg) throws Exception {
		try {
			// With null JSON text nothing is read, and neither the error flag nor the response
			// status code is touched.
			if (arg.getJsonString() != null) {
				JSONObject jsonObj = new JSONObject(arg.getJsonString());

				// has() is true for a key mapped to JSON null; getLong, getInt and getBoolean then
				// throw, so control jumps to the catch with the earlier fields already set.
				if (jsonObj.has("userId")) {
					setUserId(jsonObj.getLong("userId"));
				}
				if (jsonObj.has("loginId")) {
					setLoginId(jsonObj.getString("loginId"));
				}
				if (jsonObj.has("worktimeDate")) {
					setWorktimeDate(jsonObj.getString("worktimeDate"));
				}
				if (jsonObj.has("worktimeNo")) {
					setWorktimeNo(jsonObj.getInt("worktimeNo"));
				}
				// isNull is true both for an absent key and for a null value, so either case
				// leaves yukyutimeTotal at its previous value.
				if (!jsonObj.isNull("yukyutimeTotal")) {
					setYukyutimeTotal(jsonObj.getString("yukyutimeTotal"));
				}
				if (jsonObj.has("editableYukyutime")) {
					setEditableYukyutime(jsonObj.getBoolean("editableYukyutime"));
				}
				if (jsonObj.has("approved")) {
					setApproved(jsonObj.getBoolean("approved"));
				}

				// getJSONArray throws when the key is missing, so this array is required; an empty
				// array simply leaves the list as it was.
				JSONArray jsonArray = jsonObj.getJSONArray("yukyutimeItemDatas");
				for (int i = 0; i < jsonArray.length(); i++) {
					YukyutimeItemDto dto = new YukyutimeItemDto();
					dto.parse(jsonArray.getJSONObject(i));
					yukyutimeItemDatas.add(dto);
				}

				// Reached only after every scalar and every item above has been read without an
				// exception.
				setiErrorFlag(0);
			}
		} catch (Exception e) {
			setResponseStatusCode(0);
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

	public String getYukyutimeTotal() {
		return yukyutimeTotal;
	}

	public void setYukyutimeTotal(String yukyutimeTotal) {
		this.yukyutimeTotal = yukyutimeTotal;
	}

	public Boolean getEditableYukyutime() {
		return editableYukyutime;
	}

	public void setEditableYukyutime(Boolean editableYukyutime) {
		this.editableYukyutime = editableYukyutime;
	}

	public Boolean getApproved() {
		return approved;
	}

	public void setApproved(Boolean approved) {
		this.approved = approved;
	}

	/**
	 * Returns the field's own list, not a copy, so changes a caller makes are seen by this object.
	 */
	public List<YukyutimeItemDto> getYukyutimeItemDatas() {
		return yukyutimeItemDatas;
	}

	public void setYukyutimeItemDatas(List<YukyutimeItemDto> yukyutimeItemDatas) {
		this.yukyutimeItemDatas = yukyutimeItemDatas;
	}
}
