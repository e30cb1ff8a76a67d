/*
 * Holds the result of a payroll file download: the file data as Base64 text, its content type, and
 * its file name. parse copies these from the JSON string carried by another AbstractJsonDto into
 * this object, and sets this object's error flag or response status.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 給与・賞与明細、源泉徴収票のファイルダウンロード結果。
 */
public class PayrollFileDLDto extends AbstractJsonDto implements Serializable {

    /** ファイルデータ（Base64） */
    private String fileData;

    /** コンテンツタイプ */
    private String contentType;

    /** ファイル名 */
    private String fileName;

    /**
     * Reads the JSON from the argument, not from this object. A key that is absent or JSON null
     * leaves its field unchanged. Success sets the error flag to 0. Any exception, such as
     * malformed JSON, sets the response status code to 0 instead of propagating. A null JSON
     * string changes nothing.
     */
    @Override
    public void parse(AbstractJsonDto globalDto) throws Exception {
        try {
            if (globalDto.getJsonString() != null) {
                JSONObject jsonObject = new JSONObject(globalDto.getJsonString());
                if (!jsonObject.isNull("fileData")) {
                    setFileData(jsonObject.getString("fileData"));
                }
                if (!jsonObject.isNull("contentType")) {
                    setContentType(jsonObject.getString("contentType"));
                }
                if (!jsonObject.isNull("fileName")) {
                    setFileName(jsonObject.getString("fileName"));
                }
                setiErrorFlag(0);
            }
        } catch (Exception e) {
            setResponseStatusCode(0);
        }
    }

    /**
     * Still Base64 text as received; it is not decoded here.
     */
    public String getFileData() {
        return this.fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
