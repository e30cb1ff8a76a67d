/*
 * Holds an article list response: an unread count, a string of IDs and a list of item DTOs. parse
 * reads the JSON string of the given dto and fills the two scalars. It then builds one
 * AnnounceListItemDto per element of the announceListItems array, in array order, and sets the
 * error flag to 0. Any exception, including one raised by an item's own parse, yields a response
 * status code of 0.
 */
package jp.co.cs.dr2.android.dto.api_v2.announce;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 記事一覧データDTO
 */
public class AnnounceListDto extends AbstractJsonDto implements java.io.Serializable {

	/** 未読件数 */
	private Long notReadCount;

	/** 自動表示未読記事IDs */
	private String autoAndNotReadIds;

	/** 記事データリスト */
	private List<AnnounceListItemDto> announceListItems = new ArrayList<AnnounceListItemDto>();
	
	@Override
	public void parse(AbstractJsonDto dto) throws Exception {
		try {
			if (dto.getJsonString() != null) {
				JSONObject jsonObject = new JSONObject(dto.getJsonString());
				if (!jsonObject.isNull("notReadCount")) {
					this.setNotReadCount(jsonObject.getLong("notReadCount"));
				}
				if (!jsonObject.isNull("autoAndNotReadIds")) {
					this.setAutoAndNotReadIds(jsonObject.getString("autoAndNotReadIds"));
				}
				// The list is appended to, not replaced, so parsing twice into the same instance
				// doubles the items. An item whose parse throws stops the loop, and the items
				// added before it stay in the list.
				if (!jsonObject.isNull("announceListItems")) {
					JSONArray array = jsonObject.getJSONArray("announceListItems");
					for (int i = 0; i < array.length(); i++) {
						AnnounceListItemDto item = new AnnounceListItemDto();
						item.parse(array.getJSONObject(i));
						announceListItems.add(item);
					}
				}

				setiErrorFlag(0);
			}
		} catch (Exception e) {
			this.setResponseStatusCode(0);
		}
		
	}

	public Long getNotReadCount() {
		return notReadCount;
	}

	public void setNotReadCount(Long notReadCount) {
		this.notReadCount = notReadCount;
	}

	public String getAutoAndNotReadIds() {
		return autoAndNotReadIds;
	}

	public void setAutoAndNotReadIds(String autoAndNotReadIds) {
		this.autoAndNotReadIds = autoAndNotReadIds;
	}

	public List<AnnounceListItemDto> getAnnounceListItems() {
		return announceListItems;
	}

	public void setAnnounceListItems(List<AnnounceListItemDto> announceListItems) {
		this.announceListItems = announceListItems;
	}
	
	

}
