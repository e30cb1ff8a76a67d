/*
 * Turns a JSON response held in another AbstractJsonDto into a download date plus a list of
 * worktime-setting entries. parse reads the argument's JSON string, copies the top-level
 * "downloadDate", then walks the "datas" array, building one DownloadWorktimeSettingsData per
 * element with only the keys it contains, and appends each to this object's list. Parsing errors
 * never leave parse; they are caught and turned into a response status code of 0, which callers
 * must check.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadWorktimeSettingsDto extends AbstractJsonDto implements Serializable {
    /**
     * Null until a parsed response supplies "downloadDate"; a later parse without that key keeps
     * the earlier value.
     */
    private String                          downloadDate;
    private List<DownloadWorktimeSettingsData> datas;

    /**
     * Creating the list here means getDatas never returns null unless setDatas is given null.
     */
    public DownloadWorktimeSettingsDto() {
        datas = new ArrayList<DownloadWorktimeSettingsData>();
    }

    /**
     * The source is the argument's JSON string; this object only receives the results. When that
     * string is null nothing is read and neither the error flag nor the status code is changed.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        try {
            if (dto.getJsonString() != null) {
                JSONObject jsonRoot = new JSONObject(dto.getJsonString());

                if (jsonRoot.has("downloadDate")) {
                    setDownloadDate(jsonRoot.getString("downloadDate"));
                }

                if (jsonRoot.has("datas")) {
                    JSONArray jsonDatas = jsonRoot.getJSONArray("datas");

                    JSONObject                 jsonData    = null;
                    DownloadWorktimeSettingsData data = null;

                    // Each element must be a JSON object; the loop adds to the existing list
                    // without clearing it, so the list length after parse is its old length plus
                    // the array length, for example 2 + 3 = 5 on a reused instance.
                    for (int i = 0; i < jsonDatas.length(); i++) {
                        jsonData = jsonDatas.getJSONObject(i);

                        data = new DownloadWorktimeSettingsData();

                        // Each key is checked first, so a missing key leaves the boxed field null
                        // rather than throwing; a present key holding the wrong type, such as text
                        // in "displayOrder", throws instead.
                        if (jsonData.has("worktimeSettingId")) {
                            data.setWorktimeSettingId(jsonData.getLong("worktimeSettingId"));
                        }
                        if (jsonData.has("worktimeSettingCode")) {
                            data.setWorktimeSettingCode(jsonData.getString("worktimeSettingCode"));
                        }
                        if (jsonData.has("worktimeSettingName")) {
                            data.setWorktimeSettingName(jsonData.getString("worktimeSettingName"));
                        }
                        if (jsonData.has("displayOrder")) {
                            data.setDisplayOrder(jsonData.getInt("displayOrder"));
                        }
                        if (jsonData.has("versionNo")) {
                            data.setVersionNo(jsonData.getLong("versionNo"));
                        }

                        datas.add(data);
                    }

                    // Only reached after the whole "datas" array is read; if the key is missing
                    // the flag keeps its prior value.
                    setiErrorFlag(0);
                }
            }
        } catch (Exception e) {
            // Swallows JSON and type errors; elements appended before the failure remain in datas.
            setResponseStatusCode(0);
        }
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    public List<DownloadWorktimeSettingsData> getDatas() {
        return datas;
    }

    public void setDatas(List<DownloadWorktimeSettingsData> datas) {
        this.datas = datas;
    }

    /**
     * Inner, not static, so every entry holds a reference to the outer DTO that created it.
     */
    public class DownloadWorktimeSettingsData {
        private Long    worktimeSettingId;
        private String  worktimeSettingCode;
        private String  worktimeSettingName;
        /**
         * Boxed so that an element without "displayOrder" reads back as null, not 0.
         */
        private Integer displayOrder;
        private Long    versionNo;

        public Long getWorktimeSettingId() {
            return worktimeSettingId;
        }

        public void setWorktimeSettingId(Long worktimeSettingId) {
            this.worktimeSettingId = worktimeSettingId;
        }

        public String getWorktimeSettingCode() {
            return worktimeSettingCode;
        }

        public void setWorktimeSettingCode(String worktimeSettingCode) {
            this.worktimeSettingCode = worktimeSettingCode;
        }

        public String getWorktimeSettingName() {
            return worktimeSettingName;
        }

        public void setWorktimeSettingName(String worktimeSettingName) {
            this.worktimeSettingName = worktimeSettingName;
        }

        public Integer getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(Integer displayOrder) {
            this.displayOrder = displayOrder;
        }

        public Long getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(Long versionNo) {
            this.versionNo = versionNo;
        }
    }
}
