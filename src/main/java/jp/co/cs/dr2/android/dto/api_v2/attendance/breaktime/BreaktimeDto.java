/*
 * Builds the break-time data for one work entry from the JSON text held by another
 * AbstractJsonDto. parse reads that text into a JSONObject and copies the scalar keys it finds. It
 * then turns each element of breaktimeItemDatas into a BreaktimeItemDto, and each element of
 * breaktimeSettingDatas into a BreaktimeSettingDto, through their parse(JSONObject) methods,
 * appending them to this object's lists. Outcome is reported through inherited fields rather than
 * by throwing: the error flag is set to 0 after both lists are read, and the response status code
 * is set to 0 when an exception occurs.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 休憩情報
 */
public class BreaktimeDto extends AbstractJsonDto implements Serializable {

    /** 人ID */
    private Long userId;
    /** ログインID */
    private String loginId;
    /** 出退勤日付 */
    private String worktimeDate;
    /** 出退勤回数 */
    private Integer worktimeNo;
    /** シフトオプション */
    private Boolean shiftOption;
    /** 総休憩時間 */
    private String breaktimeTotal;
    /** 総休憩時間（丸後） */
    private String breaktimeTotalRounded;
    /** 編集可否（true：編集可能／false：編集不可） */
    private Boolean editableBreaktime;
    /** 承認状態（true：承認済／false：未承認） */
    private Boolean approved;
    /** 休憩項目リスト */
    private List<BreaktimeItemDto> breaktimeItemDatas = new ArrayList<>();
    /** 休憩設定リスト */
    private List<BreaktimeSettingDto> breaktimeSettingDatas = new ArrayList<>();

    /**
     * Exceptions from parsing do not escape, because the whole body sits in a try that catches
     * Exception. A null JSON string leaves every field, both lists and both inherited status
     * values untouched.
     */
    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            if(jsonDto.getJsonString() != null) {
                JSONObject jsonObject = new JSONObject(jsonDto.getJsonString());

                // Scalar keys are optional, and an absent key leaves the field as it was. A key
                // present with a JSON null value makes the getter throw, which the catch below
                // turns into a status code of 0.
                if (jsonObject.has("userId")) {
                    this.setUserId(jsonObject.getLong("userId"));
                }
                if (jsonObject.has("loginId")) {
                    this.setLoginId(jsonObject.getString("loginId"));
                }
                if (jsonObject.has("worktimeDate")) {
                    this.setWorktimeDate(jsonObject.getString("worktimeDate"));
                }
                if (jsonObject.has("worktimeNo")) {
                    this.setWorktimeNo(jsonObject.getInt("worktimeNo"));
                }
                if (jsonObject.has("shiftOption")) {
                    this.setShiftOption(jsonObject.getBoolean("shiftOption"));
                }
                if (jsonObject.has("breaktimeTotal")) {
                    this.setBreaktimeTotal(jsonObject.getString("breaktimeTotal"));
                }
                if (jsonObject.has("breaktimeTotalRounded")) {
                    this.setBreaktimeTotalRounded(jsonObject.getString("breaktimeTotalRounded"));
                }
                if (jsonObject.has("editableBreaktime")) {
                    this.setEditableBreaktime(jsonObject.getBoolean("editableBreaktime"));
                }
                if (jsonObject.has("approved")) {
                    this.setApproved(jsonObject.getBoolean("approved"));
                }

                //休憩項目のリスト
                JSONArray breaktimeItemJsonArray = jsonObject.getJSONArray("breaktimeItemDatas");
                // Both arrays are required: getJSONArray throws when a key is missing or is not an
                // array, so the code after it is skipped. Items are appended to the existing list,
                // so parsing twice into the same object duplicates entries; two calls with a
                // two-element array leave four items.
                for(int i = 0; i < breaktimeItemJsonArray.length(); i++) {
                    BreaktimeItemDto breaktimeItem = new BreaktimeItemDto();
                    breaktimeItem.parse(breaktimeItemJsonArray.getJSONObject(i));
                    breaktimeItemDatas.add(breaktimeItem);
                }

                //休憩設定のリスト
                JSONArray breaktimeSettingJsonArray = jsonObject.getJSONArray("breaktimeSettingDatas");
                // Runs only after every break item has parsed. An exception part way through keeps
                // the items and settings already added, together with the scalar fields set above.
                for(int i = 0; i < breaktimeSettingJsonArray.length(); i++) {
                    BreaktimeSettingDto breaktimeSetting = new BreaktimeSettingDto();
                    breaktimeSetting.parse(breaktimeSettingJsonArray.getJSONObject(i));
                    breaktimeSettingDatas.add(breaktimeSetting);
                }
                // Set only when both arrays were read in full. A null JSON string or any exception
                // skips it, leaving whatever value the flag already held.
                this.setiErrorFlag(0);
            }
        } catch(Exception e) {
            // Swallows the exception after recording a status code of 0. Fields assigned before
            // the failure stay set, so the object may be only partly filled.
            this.setResponseStatusCode(0);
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

    public String getWorktimeDate() {
        return worktimeDate;
    }

    public void setWorktimeDate(String worktimeDate) {
        this.worktimeDate = worktimeDate;
    }

    public Integer getWorktimeNo() {
        return worktimeNo;
    }

    public void setWorktimeNo(Integer worktimeNo) {
        this.worktimeNo = worktimeNo;
    }

    public Boolean getShiftOption() {
        return shiftOption;
    }

    public void setShiftOption(Boolean shiftOption) {
        this.shiftOption = shiftOption;
    }

    public String getBreaktimeTotal() {
        return breaktimeTotal;
    }

    public void setBreaktimeTotal(String breaktimeTotal) {
        this.breaktimeTotal = breaktimeTotal;
    }

    public String getBreaktimeTotalRounded() {
        return breaktimeTotalRounded;
    }

    public void setBreaktimeTotalRounded(String breaktimeTotalRounded) {
        this.breaktimeTotalRounded = breaktimeTotalRounded;
    }

    public Boolean getEditableBreaktime() {
        return editableBreaktime;
    }

    public void setEditableBreaktime(Boolean editableBreaktime) {
        this.editableBreaktime = editableBreaktime;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    /**
     * Returns the list field itself, so a caller's changes show in this object and in any later
     * parse, which appends to the same list.
     */
    public List<BreaktimeItemDto> getBreaktimeItemDatas() {
        return breaktimeItemDatas;
    }

    public void setBreaktimeItemDatas(List<BreaktimeItemDto> breaktimeItemDatas) {
        this.breaktimeItemDatas = breaktimeItemDatas;
    }

    public List<BreaktimeSettingDto> getBreaktimeSettingDatas() {
        return breaktimeSettingDatas;
    }

    public void setBreaktimeSettingDatas(List<BreaktimeSettingDto> breaktimeSettingDatas) {
        this.breaktimeSettingDatas = breaktimeSettingDatas;
    }
}
