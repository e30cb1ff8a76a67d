/*
 * Holds one day of an employee's attendance: the date, work number, day type and status flags. It
 * also holds a list of AttendanceItemDto values and a list of AttendanceRequestDto entries.
 * AttendanceChartDto fills it through parse(JSONObject), which copies each present key, then
 * builds the two child lists in array order by handing each element to the child's own parse.
 * Exceptions are not caught here. They rise to the chart's parse, which turns them into a response
 * status code.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceDto extends AbstractJsonDto implements java.io.Serializable {


    /** 対象日(yyyymmdd) */
    private String worktimeDate;

    /** 対象日の勤務ナンバー */
    private Integer worktimeNo;

    /** 対象日の日区分 */
    private String dayType;

    /** 対象日の日区分表示文字列 */
    private String dayView;

    /** 対象日のシフト組み込み除外(true:シフト組み込み除外, false:シフト組み込み対象) */
    private Boolean excludeBreaktimeSettings;

    /** 対象日が承認済みの場合、true */
    private Boolean approved;

    /** 対象日に出退勤申請情報が1件以上存在する場合、true */
    private Boolean requesting;

    /** 対象日に否認された出退勤申請が1件以上存在する場合、true */
    private Boolean requestDisApproved;

    /** 対象日に承認済みの出退勤申請が1件以上存在する場合、true */
    private Boolean requestApproved;

    /** 勤怠項目のデータ */
    private List<AttendanceItemDto> attendanceItemDatas = new ArrayList<>();

    /** 申請情報のデータ */
    private List<AttendanceRequestDto> attendanceRequestDatas = new ArrayList<>();



    /**
     * Left empty. This type is filled only from a JSONObject, so this overload changes nothing.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
    }

    /**
     * Scalar keys are optional and checked only for presence. An explicit JSON null in a numeric
     * or boolean key makes the getter throw, which ends the whole parse of the chart.
     */
    public void parse(JSONObject jsonObject) throws Exception {

        if(jsonObject.has("worktimeDate")){
            this.setWorktimeDate(jsonObject.getString("worktimeDate"));
        }

        if(jsonObject.has("worktimeNo")){
            this.setWorktimeNo(jsonObject.getInt("worktimeNo"));
        }
        if(jsonObject.has("dayType")){
            this.setDayType(jsonObject.getString("dayType"));
        }

        if(jsonObject.has("dayView")){
            this.setDayView(jsonObject.getString("dayView"));
        }


        if(jsonObject.has("excludeBreaktimeSettings")){
            this.setExcludeBreaktimeSettings(jsonObject.getBoolean("excludeBreaktimeSettings"));
        }

        if(jsonObject.has("approved")){
            this.setApproved(jsonObject.getBoolean("approved"));
        }

        if(jsonObject.has("requesting")){
            this.setRequesting(jsonObject.getBoolean("requesting"));
        }


        if(jsonObject.has("requestDisApproved")){
            this.setRequestDisApproved(jsonObject.getBoolean("requestDisApproved"));
        }

        if(jsonObject.has("requestApproved")){
            this.setRequestApproved(jsonObject.getBoolean("requestApproved"));
        }


        // attendanceItemDatas is required: without it getJSONArray throws before any item or
        // request is added. Each child is parsed before it is added, so an item that fails never
        // enters the list, while earlier items stay.
        JSONArray attendanceItemDataArr = jsonObject.getJSONArray("attendanceItemDatas");
        // Both loops append, so parsing the same instance again adds the entries a second time
        // after the old ones.
        for(int i=0; i < attendanceItemDataArr.length();i++ ) {
            final AttendanceItemDto dto = new AttendanceItemDto();
            final JSONObject data = attendanceItemDataArr.getJSONObject(i);
            dto.parse(data);
            this.attendanceItemDatas.add(dto);

        }

        // The request list is read only after every item has succeeded. A failure here leaves the
        // item list filled and the request list partly filled.
        JSONArray attendanceRequestDataArr = jsonObject.getJSONArray("attendanceRequestDatas");
        for(int i=0; i < attendanceRequestDataArr.length();i++ ) {
            AttendanceRequestDto dto4Setting = new AttendanceRequestDto();
            JSONObject data = attendanceRequestDataArr.getJSONObject(i);
            dto4Setting.parse(data);
            this.attendanceRequestDatas.add(dto4Setting);

        }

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

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getDayView() {
        return dayView;
    }

    public void setDayView(String dayView) {
        this.dayView = dayView;
    }

    public Boolean getExcludeBreaktimeSettings() {
        return excludeBreaktimeSettings;
    }

    public void setExcludeBreaktimeSettings(Boolean excludeBreaktimeSettings) {
        this.excludeBreaktimeSettings = excludeBreaktimeSettings;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getRequesting() {
        return requesting;
    }

    public void setRequesting(Boolean requesting) {
        this.requesting = requesting;
    }

    public Boolean getRequestDisApproved() {
        return requestDisApproved;
    }

    public void setRequestDisApproved(Boolean requestDisApproved) {
        this.requestDisApproved = requestDisApproved;
    }

    public Boolean getRequestApproved() {
        return requestApproved;
    }

    public void setRequestApproved(Boolean requestApproved) {
        this.requestApproved = requestApproved;
    }

    public List<AttendanceItemDto> getAttendanceItemDatas() {
        return attendanceItemDatas;
    }

    public void setAttendanceItemDatas(List<AttendanceItemDto> attendanceItemDatas) {
        this.attendanceItemDatas = attendanceItemDatas;
    }

    public List<AttendanceRequestDto> getAttendanceRequestDatas() {
        return attendanceRequestDatas;
    }

    public void setAttendanceRequestDatas(List<AttendanceRequestDto> attendanceRequestDatas) {
        this.attendanceRequestDatas = attendanceRequestDatas;
    }
}
