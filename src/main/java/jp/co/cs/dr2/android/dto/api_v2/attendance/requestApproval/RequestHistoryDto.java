/*
 * Holds one entry of a request's processing history: when it was processed, the process category
 * name, who processed it and a comment, all as display strings. RequestApprovalDetailDto creates
 * one of these per element of its requestHistoryDtos array and fills it through parse(JSONObject).
 * The response-string overload is empty.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class RequestHistoryDto extends AbstractJsonDto implements Serializable {

    private String processDatetimeView; //処理日時表示用

    private String processKbnName; //処理区分名

    private String processUserName; //処理者

    private String comment; // コメント


    /**
     * Each key is optional: a missing or JSON null key leaves its field null on a fresh instance.
     * Exceptions are not caught here. They pass up to RequestApprovalDetailDto.parse, whose catch
     * block reports them and stops the remaining history entries from being added.
     */
    public void parse(JSONObject object) throws Exception {
        if (!object.isNull("processDatetimeView")) {
            this.setProcessDatetimeView(object.getString("processDatetimeView"));
        }
        if (!object.isNull("processKbnName")) {
            this.setProcessKbnName(object.getString("processKbnName"));
        }
        if (!object.isNull("processUserName")) {
            this.setProcessUserName(object.getString("processUserName"));
        }
        if (!object.isNull("comment")) {
            this.setComment(object.getString("comment"));
        }
    }

    public String getProcessDatetimeView() {
        return processDatetimeView;
    }

    public void setProcessDatetimeView(String processDatetimeView) {
        this.processDatetimeView = processDatetimeView;
    }

    public String getProcessKbnName() {
        return processKbnName;
    }

    public void setProcessKbnName(String processKbnName) {
        this.processKbnName = processKbnName;
    }

    public String getProcessUserName() {
        return processUserName;
    }

    public void setProcessUserName(String processUserName) {
        this.processUserName = processUserName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Left empty because history entries only arrive nested inside a detail response, never as a
     * response string of their own.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {}
}
