/*
 * Holds one entry of the yukyutimeItemDatas array. parse(JSONObject) copies each of five keys into
 * its field when the key is present and not JSON null, and leaves the field null otherwise.
 * Exceptions from the typed getters are rethrown to the caller, which in this document is
 * YukyutimeDto.parse, where they end in its catch.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class YukyutimeItemDto extends AbstractJsonDto implements Serializable {
	private Integer yukyutimeNo;

	private String yukyutimeStart;

	private String yukyutimeEnd;

	private String yukyutimeMemo;

	private Long versionNo;

	public YukyutimeItemDto() {

	}

	public void parse(JSONObject obj) throws Exception {
		try {

			// Example: {"yukyutimeNo":2,"versionNo":null} sets yukyutimeNo to 2 and leaves the
			// other four fields null, since absent and null keys are both skipped.
			if (!obj.isNull("yukyutimeNo")) {
				this.setYukyutimeNo(obj.getInt("yukyutimeNo"));
			}
			if (!obj.isNull("yukyutimeStart")) {
				this.setYukyutimeStart(obj.getString("yukyutimeStart"));
			}
			if (!obj.isNull("yukyutimeEnd")) {
				this.setYukyutimeEnd(obj.getString("yukyutimeEnd"));
			}
			if (!obj.isNull("yukyutimeMemo")) {
				this.setYukyutimeMemo(obj.getString("yukyutimeMemo"));
			}
			if (!obj.isNull("versionNo")) {
				this.setVersionNo(obj.getLong("versionNo"));
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public Integer getYukyutimeNo() {
		return yukyutimeNo;
	}

	public void setYukyutimeNo(Integer yukyutimeNo) {
		this.yukyutimeNo = yukyutimeNo;
	}

	public String getYukyutimeStart() {
		return yukyutimeStart;
	}

	public void setYukyutimeStart(String yukyutimeStart) {
		this.yukyutimeStart = yukyutimeStart;
	}

	public String getYukyutimeEnd() {
		return yukyutimeEnd;
	}

	public void setYukyutimeEnd(String yukyutimeEnd) {
		this.yukyutimeEnd = yukyutimeEnd;
	}

	public String getYukyutimeMemo() {
		return yukyutimeMemo;
	}

	public void setYukyutimeMemo(String yukyutimeMemo) {
		this.yukyutimeMemo = yukyutimeMemo;
	}

	public Long getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(Long versionNo) {
		this.versionNo = versionNo;
	}

	/**
	 * Empty body; the AbstractJsonDto form reads nothing, so items get their values only through
	 * parse(JSONObject).
	 */
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {

	}

}
