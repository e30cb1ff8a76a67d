/*
 * One approver entry: a numeric user id and a user name. It is filled only through
 * parse(JSONObject); the inherited parse(AbstractJsonDto) has an empty body and sets nothing.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * 承認者の1件.
 */
public class RequestKbnApprovalUserDto extends AbstractJsonDto implements Serializable {

    // ユーザーID.
    private Long userId;

    // ユーザー名.
    private String userName;

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {}

    /**
     * JSONObject変換.
     * @param jsonObject
     *            jsonデータ
     * @throws Exception
     *             エラー
     */
    public void parse(JSONObject jsonObject) throws Exception {

        // ユーザーID
        if (!jsonObject.isNull("userId")) {
            // org.json's getLong accepts a number or a numeric string and throws JSONException
            // otherwise. That exception propagates to the caller. A missing or null key leaves
            // userId null.
            this.setUserId(jsonObject.getLong("userId"));
        }
        // ユーザー名
        if (!jsonObject.isNull("userName")) {
            // getString turns a non-string value into its text form.
            this.setUserName(jsonObject.getString("userName"));
        }
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
