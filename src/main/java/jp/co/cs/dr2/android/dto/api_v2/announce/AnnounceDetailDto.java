/*
 * Holds one article's detail and fills it from the JSON string carried by another AbstractJsonDto.
 * parse turns that string into a JSONObject and copies each known key that is present and non-null
 * into the matching field through its setter, then sets the error flag to 0. A key that is absent
 * or null leaves its field as it was, so on a fresh instance it stays null. Any exception during
 * parsing is caught and becomes a response status code of 0 instead of being thrown.
 */
package jp.co.cs.dr2.android.dto.api_v2.announce;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 記事詳細データDto
 */
public class AnnounceDetailDto extends AbstractJsonDto implements java.io.Serializable {

    /** 記事ID */
    private Long announceId;

    /** 記事タイトル */
    private String announceTitle;

    /** 記事本文 */
    private String announceContent;

    /** 対象ファイル名_１  */
    private String announceFilename_1;

    /** 対象ファイル名_２  */
    private String announceFilename_2;

    /** 対象ファイル名_３  */
    private String announceFilename_3;

    /** 対象ファイル名_４  */
    private String announceFilename_4;

    /** 対象ファイル名_５  */
    private String announceFilename_5;

    /** 公開開始日表示  */
    private String announcePublicStartDateDisplay;

    /**
     * The values come from the argument's JSON string, not from this object's own, and are written
     * into this instance. If that string is null nothing changes, including the error flag.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        try {
            if(dto.getJsonString() != null){
                JSONObject jsonObject = new JSONObject(dto.getJsonString());



                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case skips the setter. getLong returns a primitive that is boxed into the Long
                // field.
                if (!jsonObject.isNull("announceId")) {
                    this.setAnnounceId(jsonObject.getLong("announceId"));
                }
                if (!jsonObject.isNull("announceTitle")) {
                    this.setAnnounceTitle(jsonObject.getString("announceTitle"));
                }
                if (!jsonObject.isNull("announceContent")) {
                    this.setAnnounceContent(jsonObject.getString("announceContent"));
                }
                // The five file name slots are read independently of each other, so a gap such as
                // slot 2 absent while slot 3 is set is kept exactly as it arrives.
                if (!jsonObject.isNull("announceFilename_1")) {
                    this.setAnnounceFilename_1(jsonObject.getString("announceFilename_1"));
                }
                if (!jsonObject.isNull("announceFilename_2")) {
                    this.setAnnounceFilename_2(jsonObject.getString("announceFilename_2"));
                }
                if (!jsonObject.isNull("announceFilename_3")) {
                    this.setAnnounceFilename_3(jsonObject.getString("announceFilename_3"));
                }
                if (!jsonObject.isNull("announceFilename_4")) {
                    this.setAnnounceFilename_4(jsonObject.getString("announceFilename_4"));
                }
                if (!jsonObject.isNull("announceFilename_5")) {
                    this.setAnnounceFilename_5(jsonObject.getString("announceFilename_5"));
                }
                if (!jsonObject.isNull("announcePublicStartDateDisplay")) {
                    this.setAnnouncePublicStartDateDisplay(jsonObject.getString("announcePublicStartDateDisplay"));
                }


                // Reached only after every key above was read without an exception. A malformed
                // value leaves the flag untouched, while the fields read before it stay set.
                setiErrorFlag(0);
            }
        }catch (Exception e){
            // Malformed JSON, a value of the wrong type and a null dto all end here. The exception
            // is swallowed, so callers must check the status code rather than catch.
            this.setResponseStatusCode(0);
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

    public String getAnnounceContent() {
        return announceContent;
    }

    public void setAnnounceContent(String announceContent) {
        this.announceContent = announceContent;
    }

    public String getAnnounceFilename_1() {
        return announceFilename_1;
    }

    public void setAnnounceFilename_1(String announceFilename_1) {
        this.announceFilename_1 = announceFilename_1;
    }

    public String getAnnounceFilename_2() {
        return announceFilename_2;
    }

    public void setAnnounceFilename_2(String announceFilename_2) {
        this.announceFilename_2 = announceFilename_2;
    }

    public String getAnnounceFilename_3() {
        return announceFilename_3;
    }

    public void setAnnounceFilename_3(String announceFilename_3) {
        this.announceFilename_3 = announceFilename_3;
    }

    public String getAnnounceFilename_4() {
        return announceFilename_4;
    }

    public void setAnnounceFilename_4(String announceFilename_4) {
        this.announceFilename_4 = announceFilename_4;
    }

    public String getAnnounceFilename_5() {
        return announceFilename_5;
    }

    public void setAnnounceFilename_5(String announceFilename_5) {
        this.announceFilename_5 = announceFilename_5;
    }

    public String getAnnouncePublicStartDateDisplay() {
        return announcePublicStartDateDisplay;
    }

    public void setAnnouncePublicStartDateDisplay(String announcePublicStartDateDisplay) {
        this.announcePublicStartDateDisplay = announcePublicStartDateDisplay;
    }
}
