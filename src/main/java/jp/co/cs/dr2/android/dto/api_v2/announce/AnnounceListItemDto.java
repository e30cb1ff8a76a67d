/*
 * Holds one entry of the article list. It is filled from a single JSONObject by parse(JSONObject),
 * which AnnounceListDto calls for each array element. The inherited parse(AbstractJsonDto) does
 * nothing.
 */
package jp.co.cs.dr2.android.dto.api_v2.announce;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 記事一覧子データDto
 */
public class AnnounceListItemDto extends AbstractJsonDto implements java.io.Serializable {

	/** 記事ID */
	private Long announceId;

	/** 記事タイトル */
	private String announceTitle;

	/** 公開開始日表示 */
	private String announcePublicStartDateDisplay;

	/** 自動表示(1:yes 0:no) */
	private boolean autoDisplay;

	/** 閲覧ステータス(1:yes 0:no) */
	private boolean readStatus;

	/**
	 * Exceptions are not caught here, so a value of the wrong type propagates to the caller's
	 * catch. A missing or null key skips its setter. The two flags are primitive booleans, so in
	 * that case they stay false rather than null.
	 */
	public void parse(JSONObject jsonObject) throws Exception {

		if (!jsonObject.isNull("announceId")) {
			this.setAnnounceId(jsonObject.getLong("announceId"));
		}
		if (!jsonObject.isNull("announceTitle")) {
			this.setAnnounceTitle(jsonObject.getString("announceTitle"));
		}
		if (!jsonObject.isNull("announcePublicStartDateDisplay")) {
			this.setAnnouncePublicStartDateDisplay(jsonObject.getString("announcePublicStartDateDisplay"));
		}
		if (!jsonObject.isNull("autoDisplay")) {
			this.setAutoDisplay(jsonObject.getBoolean("autoDisplay"));
		}
		if (!jsonObject.isNull("readStatus")) {
			this.setReadStatus(jsonObject.getBoolean("readStatus"));
		}
	}

	public Long getAnnounceId() {
		return announceId;
	}

	public void setAnnounceId(Long announceId) {
		this.announceId = announceId;
	}

	public String getAnnounceTitle() {
		return announceTitle;
	}

	public void setAnnounceTitle(String announceTitle) {
		this.announceTitle = announceTitle;
	}

	public String getAnnouncePublicStartDateDisplay() {
		return announcePublicStartDateDisplay;
	}

	public void setAnnouncePublicStartDateDisplay(String announcePublicStartDateDisplay) {
		this.announcePublicStartDateDisplay = announcePublicStartDateDisplay;
	}

	public boolean isAutoDisplay() {
		return autoDisplay;
	}

	public void setAutoDisplay(boolean autoDisplay) {
		this.autoDisplay = autoDisplay;
	}

	public boolean isReadStatus() {
		return readStatus;
	}

	public void setReadStatus(boolean readStatus) {
		this.readStatus = readStatus;
	}

	/**
	 * Left empty. An instance is filled only through parse(JSONObject), so calling this overload
	 * leaves every field unchanged.
	 */
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {
	}

}
