/*
 * Holds an announcement attachment: Base64 file data, content type, and file name. parse fills
 * them from the JSON string of the given AbstractJsonDto and records success or failure on this
 * object through the error flag and response status code.
 */
package jp.co.cs.dr2.android.dto.api_v2.announce;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 記事添付ファイルデータDto
 */
public class AnnounceFileDto extends AbstractJsonDto implements java.io.Serializable {

    /** ファイルデータ（Base64） */
    private String fileData;

    /** コンテンツタイプ */
    private String contentType;

    /** ファイル名 */
    private String fileName;

    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        // Keys that are missing or JSON null keep their previous field values. A null JSON string
        // skips everything, including the error flag. Any parse failure is caught and sets the
        // response status code to 0 rather than throwing.
        try {
            if(dto.getJsonString() != null){
                JSONObject jsonObject = new JSONObject(dto.getJsonString());

                if (!jsonObject.isNull("fileData")) {
                    this.setFileData(jsonObject.getString("fileData"));
                }
                if (!jsonObject.isNull("contentType")) {
                    this.setContentType(jsonObject.getString("contentType"));
                }
                if (!jsonObject.isNull("fileName")) {
                    this.setFileName(jsonObject.getString("fileName"));
                }

                setiErrorFlag(0);
            }
        }catch (Exception e){
            this.setResponseStatusCode(0);
        }
    }

    /**
     * Base64 text; callers decode it before writing bytes.
     */
    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
