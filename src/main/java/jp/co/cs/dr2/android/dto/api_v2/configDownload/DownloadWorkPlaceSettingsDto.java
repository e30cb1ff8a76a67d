/*
 * Turns a JSON response held in another AbstractJsonDto into a download date plus a list of
 * work-place entries. parse reads the argument's JSON string, copies the top-level "downloadDate",
 * then builds one DownloadWorkPlaceSettingsData per element of the "datas" array and appends it to
 * this object's list. Only keys present in the JSON are copied. Any exception raised while parsing
 * is swallowed and recorded by setting the response status code to 0, so callers must check that
 * status rather than catch.
 */
package jp.co.cs.dr2.android.dto.api_v2.configDownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadWorkPlaceSettingsDto extends AbstractJsonDto implements Serializable {
    /**
     * Stays null unless the parsed JSON has a top-level "downloadDate" key.
     */
    private String                              downloadDate;
    private List<DownloadWorkPlaceSettingsData> datas;

    /**
     * The list is created up front so getDatas returns an empty list, not null, before parse runs
     * or when the response has no "datas" array.
     */
    public DownloadWorkPlaceSettingsDto() {
        datas = new ArrayList<DownloadWorkPlaceSettingsData>();
    }

    /**
     * Reads the JSON string of the dto passed in, not this object's own, and fills this object. A
     * null JSON string leaves every field untouched and sets no flag.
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

                    JSONObject             jsonData    = null;
                    DownloadWorkPlaceSettingsData data = null;

                    // Entries are appended in array order to whatever the list already holds, so a
                    // second parse on the same instance adds to the earlier entries. A wrong-typed
                    // value, such as a non-numeric "workPlaceId", throws and jumps to the catch,
                    // and entries already added stay in the list.
                    for (int i = 0; i < jsonDatas.length(); i++) {
                        jsonData = jsonDatas.getJSONObject(i);

                        data = new DownloadWorkPlaceSettingsData();

                        // An absent key leaves that field null, so callers must handle null for
                        // each of the five values.
                        if (jsonData.has("workPlaceId")) {
                            data.setWorkPlaceId(jsonData.getLong("workPlaceId"));
                        }
                        if (jsonData.has("workPlaceCode")) {
                            data.setWorkPlaceCode(jsonData.getString("workPlaceCode"));
                        }
                        if (jsonData.has("workPlaceName")) {
                            data.setWorkPlaceName(jsonData.getString("workPlaceName"));
                        }
                        if (jsonData.has("displayOrder")) {
                            data.setDisplayOrder(jsonData.getInt("displayOrder"));
                        }
                        if (jsonData.has("versionNo")) {
                            data.setVersionNo(jsonData.getLong("versionNo"));
                        }

                        datas.add(data);
                    }

                    // The flag is set only when a "datas" array was present and every element
                    // parsed; a response without "datas" leaves the flag as it was.
                    setiErrorFlag(0);
                }
            }
        } catch (Exception e) {
            // Reached on malformed JSON or a type mismatch; the exception is not rethrown despite
            // the throws clause.
            setResponseStatusCode(0);
        }
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    public List<DownloadWorkPlaceSettingsData> getDatas() {
        return datas;
    }

    public void setDatas(List<DownloadWorkPlaceSettingsData> datas) {
        this.datas = datas;
    }

    /**
     * Non-static inner class, so each entry is bound to an enclosing DTO instance and outside code
     * can only create one through an existing outer object.
     */
    public class DownloadWorkPlaceSettingsData {
        private Long    workPlaceId;
        private String  workPlaceCode;
        private String  workPlaceName;
        /**
         * Boxed types let a missing key stay null instead of defaulting to 0.
         */
        private Integer displayOrder;
        private Long    versionNo;

        public Long getWorkPlaceId() {
            return workPlaceId;
        }

        public void setWorkPlaceId(Long workPlaceId) {
            this.workPlaceId = workPlaceId;
        }

        public String getWorkPlaceCode() {
            return workPlaceCode;
        }

        public void setWorkPlaceCode(String workPlaceCode) {
            this.workPlaceCode = workPlaceCode;
        }

        public String getWorkPlaceName() {
            return workPlaceName;
        }

        public void setWorkPlaceName(String workPlaceName) {
            this.workPlaceName = workPlaceName;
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
