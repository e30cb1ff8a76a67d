/*
 * Parses the leave summary response for one user from the JSON text carried by another DTO. It
 * first copies the top-level user and leave-type fields. It then builds one LeaveInfoDatasDto per
 * element of leaveInfoDatas and appends it to this object's list. Success ends with
 * setiErrorFlag(0). Any exception is swallowed and recorded only as setResponseStatusCode(0).
 */
package jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveInfoDto extends AbstractJsonDto implements Serializable {
    /**
     * ユーザーID
     */
    private Long userId;

    /**
     * ログインID
     */
    private String loginId;

    /**
     * 休暇残時間の表示可否
     */
    private boolean enabledLeavetime;

    /**
     * 休暇コード
     */
    private String leaveConfigCode;

    /**
     * 休暇名
     */
    private String leaveConfigName;

    /**
     * 休暇情報
     */
    private List<LeaveInfoDatasDto> leaveInfoDatas = new ArrayList<LeaveInfoDatasDto>();

    /**
     * Calling this twice appends the array entries again, because the list is created once with
     * the object and never cleared here.
     */
    @Override
    /**
     * JSONデータを内部dtoクラスに変換し、クラス内にセットするメソッド。
     *
     * @param paramDto 対象のデータ
     * @return なし
     */
    public void parse(AbstractJsonDto paramDto) throws Exception {
        // JSON変換
        JSONObject json;
        JSONArray jsonArray;
        LeaveInfoDatasDto datasDto;

        try {
            // With no JSON string, nothing changes and neither the error flag nor the status code
            // is touched.
            if (paramDto.getJsonString() != null) {
                json = new JSONObject(paramDto.getJsonString());

                // has() skips only absent keys; a key present with JSON null reaches the typed
                // getter, which for a number such as userId throws into the catch.
                if (json.has("userId")) {
                    this.setUserId(json.getLong("userId"));
                }
                if (json.has("loginId")) {
                    this.setLoginId(json.getString("loginId"));
                }
                if (json.has("enabledLeavetime")) {
                    this.setEnabledLeavetime(json.getBoolean("enabledLeavetime"));
                }
                if (json.has("leaveConfigCode")) {
                    this.setLeaveConfigCode(json.getString("leaveConfigCode"));
                }
                if (json.has("leaveConfigName")) {
                    this.setLeaveConfigName(json.getString("leaveConfigName"));
                }

                // The array is required: getJSONArray throws when leaveInfoDatas is missing or not
                // an array. setiErrorFlag(0) is then skipped, but fields already set and entries
                // already appended stay.
                jsonArray = json.getJSONArray("leaveInfoDatas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    datasDto = new LeaveInfoDatasDto();
                    // Each element must be a JSON object; its own parse skips null or absent entry
                    // keys.
                    datasDto.parse(jsonArray.getJSONObject(i));
                    leaveInfoDatas.add(datasDto);
                }
                // Reached only when every step succeeded; an empty array also counts as success.
                setiErrorFlag(0);
            }

        } catch (Exception error) {
            // パースエラーによる例外
            setResponseStatusCode(0);
        }
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Never null, since the field is a primitive boolean that stays false when the key is absent.
     */
    public Boolean getEnabledLeavetime() {
        return enabledLeavetime;
    }

    public void setEnabledLeavetime(Boolean enabledLeavetime) {
        this.enabledLeavetime = enabledLeavetime;
    }

    public String getLeaveConfigCode() {
        return leaveConfigCode;
    }

    public void setLeaveConfigCode(String leaveConfigCode) {
        this.leaveConfigCode = leaveConfigCode;
    }

    public String getLeaveConfigName() {
        return leaveConfigName;
    }

    public void setLeaveConfigName(String leaveConfigName) {
        this.leaveConfigName = leaveConfigName;
    }

    /**
     * Returns the list held by this object, so later parse calls add to what the caller holds.
     */
    public List<LeaveInfoDatasDto> getLeaveInfoDatas() {
        return leaveInfoDatas;
    }

    public void setLeaveInfoDatas(List<LeaveInfoDatasDto> leaveInfoDatas) {
        this.leaveInfoDatas = leaveInfoDatas;
    }
}
