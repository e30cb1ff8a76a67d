/*
 * Parses the paid-leave summary response for one user in the same way as LeaveInfoDto, but without
 * the leave code and name. The JSON text of the given DTO yields the user fields. Each element of
 * yukyuInfoDatas becomes a YukyuInfoDatasDto appended to this object's list. Success calls
 * setiErrorFlag(0), and any exception is caught and recorded as setResponseStatusCode(0).
 */
package jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class YukyuInfoDto extends AbstractJsonDto implements Serializable {
    /**
     * ユーザーID
     */
    private Long userId;

    /**
     * ログインID
     */
    private String loginId;

    /**
     * 有休残時間の表示可否
     */
    private Boolean enabledYukyutime;

    /**
     * 有給情報
     */
    private List<YukyuInfoDatasDto> yukyuInfoDatas = new ArrayList<YukyuInfoDatasDto>();

    /**
     * A second call appends the array entries again, since the list is created with the object and
     * not cleared here.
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
        YukyuInfoDatasDto datasDto;

        try {
            // With no JSON string, this object is left untouched and neither the flag nor the
            // status code is set.
            if (paramDto.getJsonString() != null) {
                json = new JSONObject(paramDto.getJsonString());

                if (json.has("userId")) {
                    this.setUserId(json.getLong("userId"));
                }
                if (json.has("loginId")) {
                    this.setLoginId(json.getString("loginId"));
                }
                // The field is a Boolean, so it stays null when the key is absent, unlike
                // enabledLeavetime in LeaveInfoDto, which defaults to false.
                if (json.has("enabledYukyutime")) {
                    this.setEnabledYukyutime(json.getBoolean("enabledYukyutime"));
                }

                // The array key is required. A missing or non-array value throws into the catch
                // and skips setiErrorFlag(0), while fields already set are kept.
                jsonArray = json.getJSONArray("yukyuInfoDatas");
                for (int i = 0; i < jsonArray.length(); i++) {
                    datasDto = new YukyuInfoDatasDto();
                    datasDto.parse(jsonArray.getJSONObject(i));
                    yukyuInfoDatas.add(datasDto);
                }
                // Reached only when every element parsed; an empty array still counts as success.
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
     * May return null when the response had no enabledYukyutime key.
     */
    public Boolean getEnabledYukyutime() {
        return enabledYukyutime;
    }

    public void setEnabledYukyutime(Boolean enabledYukyutime) {
        this.enabledYukyutime = enabledYukyutime;
    }

    /**
     * Returns the list held by this object, so the caller sees entries added by later parse calls.
     */
    public List<YukyuInfoDatasDto> getYukyuInfoDatas() {
        return yukyuInfoDatas;
    }

    public void setYukyuInfoDatas(List<YukyuInfoDatasDto> yukyuInfoDatas) {
        this.yukyuInfoDatas = yukyuInfoDatas;
    }
}
