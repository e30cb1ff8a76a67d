/*
 * Turns a leave-time response JSON string, taken from the inherited getJsonString, into scalar
 * fields plus two child lists. parse reads the top-level values first. It then builds a
 * LeavetimeItemDto for each element of leavetimeItemDatas and a LeaveConfigDto for each element of
 * leaveConfigDatas, using their JSONObject parse overloads, and appends each to a list that starts
 * empty. Success is recorded by setting the inherited error flag to 0. Any exception instead sets
 * the inherited response status code to 0, and values parsed before the failure remain set.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeavetimeDto extends AbstractJsonDto implements Serializable {

    // ユーザーID
    private Long userId;

    // ログインID
    private String loginId;

    // 対象日
    private String worktimeDate;

    // 出退勤番号
    private Integer worktimeNo;

    // 休暇時間の合計
    private String leavetimeTotal;

    // 休暇時間修正実行可否
    private Boolean editableLeavetime;

    // 申請状況
    private Boolean approved;

    // 休暇時間リスト
    private List<LeavetimeItemDto> leavetimeItemDatas = new ArrayList<LeavetimeItemDto>();

    // 休暇設定リスト
    private List<LeaveConfigDto> leaveConfigDatas = new ArrayList<LeaveConfigDto>();

    /*
     * (非 Javadoc)
     * @param dto
     * @throws Exception
     * @see jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto#parse(jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto)
     */
    @Override
    public void parse(AbstractJsonDto jsondto) throws Exception {
        // Every failure below lands in this single catch, including a missing array key, a value
        // of the wrong type or a failing child parse. So callers learn of errors from the flags,
        // not from a thrown exception.
        try {
            // With no JSON string nothing is parsed, and neither the error flag nor the status
            // code is touched.
            if (jsondto.getJsonString() != null) {
                JSONObject resultObj = new JSONObject(jsondto.getJsonString());

                // ユーザーID
                if (resultObj.has("userId")) {
                    // has() only checks that the key exists, so a key present with JSON null makes
                    // getLong throw and sends control to the catch. leavetimeTotal below uses
                    // isNull instead and simply skips a null.
                    this.setUserId(resultObj.getLong("userId"));
                }
                // ログインID
                if (resultObj.has("loginId")) {
                    this.setLoginId(resultObj.getString("loginId"));
                }
                // 対象日
                if (resultObj.has("worktimeDate")) {
                    this.setWorktimeDate(resultObj.getString("worktimeDate"));
                }
                // 出退勤番号
                if (resultObj.has("worktimeNo")) {
                    this.setWorktimeNo(resultObj.getInt("worktimeNo"));

                }
                // 休暇時間の合計
                if (!resultObj.isNull("leavetimeTotal")) {
                    this.setLeavetimeTotal(resultObj.getString("leavetimeTotal"));
                }
                // 休暇時間修正実行可否
                if (resultObj.has("editableLeavetime")) {
                    this.setEditableLeavetime(resultObj.getBoolean("editableLeavetime"));
                }
                // 申請状況
                if (resultObj.has("approved")) {
                    this.setApproved(resultObj.getBoolean("approved"));
                }
                // 休暇時間リスト
                JSONArray jsonLeavetimeItem = resultObj.getJSONArray("leavetimeItemDatas");
                // Items are appended in array order onto whatever the list already holds, so
                // parsing twice into one instance doubles the entries. For example, with two
                // elements where the second has a non-numeric leavetimeNo, one item is left in the
                // list. The exception then skips the config list and the success flag.
                for (int i = 0; i < jsonLeavetimeItem.length(); i++) {
                    LeavetimeItemDto itemDto = new LeavetimeItemDto();
                    itemDto.parse(jsonLeavetimeItem.getJSONObject(i));
                    this.leavetimeItemDatas.add(itemDto);
                }
                // 休暇設定リスト
                JSONArray jsonLeaveconfig = resultObj.getJSONArray("leaveConfigDatas");
                for (int i = 0; i < jsonLeaveconfig.length(); i++) {
                    LeaveConfigDto configDto = new LeaveConfigDto();
                    configDto.parse(jsonLeaveconfig.getJSONObject(i));
                    this.leaveConfigDatas.add(configDto);
                }
                // Reached only when every step above succeeded.
                this.setiErrorFlag(0);
            }
        } catch (Exception e) {
            // エラーの場合内容をセットする
            this.setResponseStatusCode(0);
        }
    }

    /**
     * @return userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param userId セットする userId
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * @return loginId
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * @param loginId セットする loginId
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * @return worktimeDate
     */
    public String getWorktimeDate() {
        return worktimeDate;
    }

    /**
     * @param worktimeDate セットする worktimeDate
     */
    public void setWorktimeDate(String worktimeDate) {
        this.worktimeDate = worktimeDate;
    }

    /**
     * @return worktimeNo
     */
    public Integer getWorktimeNo() {
        return worktimeNo;
    }

    /**
     * @param worktimeNo セットする worktimeNo
     */
    public void setWorktimeNo(Integer worktimeNo) {
        this.worktimeNo = worktimeNo;
    }

    /**
     * @return leavetimeTotal
     */
    public String getLeavetimeTotal() {
        return leavetimeTotal;
    }

    /**
     * @param leavetimeTotal セットする leavetimeTotal
     */
    public void setLeavetimeTotal(String leavetimeTotal) {
        this.leavetimeTotal = leavetimeTotal;
    }

    /**
     * @return editableLeavetime
     */
    public Boolean getEditableLeavetime() {
        return editableLeavetime;
    }

    /**
     * @param editableLeavetime セットする editableLeavetime
     */
    public void setEditableLeavetime(Boolean editableLeavetime) {
        this.editableLeavetime = editableLeavetime;
    }

    /**
     * @return approved
     */
    public Boolean getApproved() {
        return approved;
    }

    /**
     * @param approved セットする approved
     */
    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    /**
     * @return leavetimeItemDatas
     */
    public List<LeavetimeItemDto> getLeavetimeItemDatas() {
        return leavetimeItemDatas;
    }

    /**
     * @param leavetimeItemDatas セットする leavetimeItemDatas
     */
    public void setLeavetimeItemDatas(List<LeavetimeItemDto> leavetimeItemDatas) {
        // Replaces the list object itself; a later parse appends into the list given here.
        this.leavetimeItemDatas = leavetimeItemDatas;
    }

    /**
     * @return leaveConfigDatas
     */
    public List<LeaveConfigDto> getLeaveConfigDatas() {
        return leaveConfigDatas;
    }

    /**
     * @param leaveConfigDatas セットする leaveConfigDatas
     */
    public void setLeaveConfigDatas(List<LeaveConfigDto> leaveConfigDatas) {
        this.leaveConfigDatas = leaveConfigDatas;
    }
}
