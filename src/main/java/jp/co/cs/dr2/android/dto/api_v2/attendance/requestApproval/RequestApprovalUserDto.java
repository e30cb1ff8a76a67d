package jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

/**
 * One approval candidate of a request. It is built only from an element of the
 * targetFirstApprovalUserDtos / targetSecondApprovalUserDtos arrays in the detail response.
 */
public class RequestApprovalUserDto extends AbstractJsonDto implements Serializable {

    private String loginId; //ログインID

    private String userName; //ユーザー名


    /**
     * Only this overload reads data. Absent or JSON-null keys leave the field unchanged, and type
     * errors propagate.
     */
    public void parse(JSONObject object) throws Exception {
        if (!object.isNull("loginId")) {
            this.setLoginId(object.getString("loginId"));
        }
        if (!object.isNull("userName")) {
            this.setUserName(object.getString("userName"));
        }
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Does nothing, so objects of this class are filled only through parse(JSONObject).
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {}
}
