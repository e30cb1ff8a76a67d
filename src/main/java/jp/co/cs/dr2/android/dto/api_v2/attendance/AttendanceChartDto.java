/*
 * Holds one employee's attendance for a period: identity, period bounds, option flags and a list
 * of per-day AttendanceDto entries. parse reads the JSON string of the given dto and copies each
 * present key into its field. It then builds one AttendanceDto per element of attendanceDatas;
 * each of those builds its own item and request lists. Finally it sets the error flag to 0. Any
 * exception raised anywhere in that chain, including inside the nested DTOs, is caught here and
 * becomes a response status code of 0.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceChartDto extends AbstractJsonDto implements java.io.Serializable {


    /** 対象従業員のユーザーId */
    private Long userId;

    /** ログインID(会社コード＋従業員コード) */
    private String loginId;

    /** 対象期間のポイント*/
    private Integer periodPoint;

    /** 対象期間の開始日(yyyymmdd) */
    private String periodStartDate;

    /** 対象期間の終了日(yyyymmdd) */
    private String periodEndDate;

    /** 申請機能利用有無(true:利用可能, false:利用不可) */
    private Boolean requestOption;

    /** 集合打刻機能利用有無(true:利用可能, false:利用不可) */
    private Boolean multipleAttendanceOption;

    /** 誤り勤怠項目あり確認要否 */
    private String checkWarningFlag;

    /** 対象従業員の1日ごとの勤怠データ */
    private List<AttendanceDto> attendanceDatas = new ArrayList();

    /** 予実管理機能(true:予実管理アリ, false:予実管理ナシ) */
    private Boolean budgetControlOption;

    /** シフト機能(true:シフト機能アリ, false:シフト管理ナシ) */
    private Boolean shiftOption;

    /** 対象従業員の勤怠区分追加ボタン非表示(true:アリ, false:ナシ) */
    private Boolean attendKbnAddButtonHiddenOption;


    /**
     * As in the other DTOs, the values come from the argument's JSON string and land in this
     * instance. A null string leaves everything unchanged, including the error flag.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        try {
            if(dto.getJsonString() != null){
                JSONObject jsonObject = new JSONObject(dto.getJsonString());
                // has only checks that the key exists, so a key holding JSON null passes the
                // check. getLong, getInt and getBoolean then throw on that null, and control jumps
                // to the catch, skipping every key after it.
                if(jsonObject.has("userId")){
                    this.setUserId(jsonObject.getLong("userId"));
                }
                if(jsonObject.has("loginId")){
                    this.setLoginId(jsonObject.getString("loginId"));
                }
                if(jsonObject.has("periodPoint")){
                    this.setPeriodPoint(jsonObject.getInt("periodPoint"));
                }
                if(jsonObject.has("periodStartDate")){
                    this.setPeriodStartDate(jsonObject.getString("periodStartDate"));
                }
                if(jsonObject.has("periodEndDate")){
                    this.setPeriodEndDate(jsonObject.getString("periodEndDate"));
                }
                if(jsonObject.has("requestOption")){
                    this.setRequestOption(jsonObject.getBoolean("requestOption"));
                }
                if(jsonObject.has("multipleAttendanceOption")){
                    this.setMultipleAttendanceOption(jsonObject.getBoolean("multipleAttendanceOption"));
                }
                if(jsonObject.has("attendKbnAddButtonHiddenOption")){
                    this.setAttendKbnAddButtonHiddenOption(jsonObject.getBoolean("attendKbnAddButtonHiddenOption"));
                }
                if(jsonObject.has("budgetControlOption")){
                    this.setBudgetControlOption(jsonObject.getBoolean("budgetControlOption"));
                }
                if(jsonObject.has("shiftOption")){
                    this.setShiftOption(jsonObject.getBoolean("shiftOption"));
                }

                // Unlike the optional keys above, attendanceDatas is read without a check. A
                // response without it throws and ends in the catch, with the scalar fields already
                // set and the error flag not set.
                JSONArray attendanceDataArr = jsonObject.getJSONArray("attendanceDatas");
                // Entries are appended to the existing list in array order. A second parse on the
                // same instance therefore keeps the days from the first one.
                for(int i = 0; i < attendanceDataArr.length(); i++) {
                    AttendanceDto dto4Setting = new AttendanceDto();
                    JSONObject data = attendanceDataArr.getJSONObject(i);
                    dto4Setting.parse(data);
                    this.attendanceDatas.add(dto4Setting);
                }

                // Reached only when every day and its nested lists parsed without an exception.
                setiErrorFlag(0);
            }
        }catch (Exception e) {

            // The exception is swallowed. Fields and days read before the failure stay in place,
            // so callers should check the status code before using them.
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

    public Integer getPeriodPoint() {
        return periodPoint;
    }

    public void setPeriodPoint(Integer periodPoint) {
        this.periodPoint = periodPoint;
    }

    public String getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(String periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public String getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(String periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public Boolean getRequestOption() {
        return requestOption;
    }

    public void setRequestOption(Boolean requestOption) {
        this.requestOption = requestOption;
    }

    public Boolean getMultipleAttendanceOption() {
        return multipleAttendanceOption;
    }

    public void setMultipleAttendanceOption(Boolean multipleAttendanceOption) {
        this.multipleAttendanceOption = multipleAttendanceOption;
    }

    public List<AttendanceDto> getAttendanceDatas() {
        return attendanceDatas;
    }

    public void setAttendanceDatas(List<AttendanceDto> attendanceDatas) {
        this.attendanceDatas = attendanceDatas;
    }

    public Boolean getBudgetControlOption() {
        return budgetControlOption;
    }

    public void setBudgetControlOption(Boolean budgetControlOption) {
        this.budgetControlOption = budgetControlOption;
    }

    public Boolean getShiftOption() {
        return shiftOption;
    }

    public void setShiftOption(Boolean shiftOption) {
        this.shiftOption = shiftOption;
    }

    /**
     * parse never reads checkWarningFlag, so it holds a value only when one is set through this
     * class's setter.
     */
    public String getCheckWarningFlag() {
        return checkWarningFlag;
    }

    public void setCheckWarningFlag(String checkWarningFlag) {
        this.checkWarningFlag = checkWarningFlag;
    }

    public Boolean getAttendKbnAddButtonHiddenOption() {
        return attendKbnAddButtonHiddenOption;
    }

    public void setAttendKbnAddButtonHiddenOption(Boolean attendKbnAddButtonHiddenOption) {
        this.attendKbnAddButtonHiddenOption = attendKbnAddButtonHiddenOption;
    }
}
