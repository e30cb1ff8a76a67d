/*
 * Collects what an attendance request carries from the screen. This covers an end date, a reason,
 * first- and second-level approver IDs, one slot's attendance ID, times, memo and setting IDs, and
 * paid-leave and leave time ranges with a leave setting ID. It also has the same custom item
 * fields as AttendanceEditViewDto, two further attendance IDs for multi-clock-in users, and a list
 * of break-time items. Unlike AttendanceEditViewDto, it keeps no Tmp redisplay copies and no
 * approval flags. Every string starts empty and the break list starts as an empty ArrayList, so a
 * new instance can be read without null checks until a caller stores null.
 */
package jp.co.cs.dr2.android.dto;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;

/**
 * Plain bean with one getter and one setter per field and no logic between them. Every value
 * except the break list, dates and times included, is a string passed through untouched.
 */
public class AttendanceRequestViewDto{

    /** 勤務終了日 */
    private String worktimeEndDate = "";

    /** 申請理由 */
    private String requestReason = "";

    /** 1次承認ユーザ(ID) */
    private String firstApprovalUserIds = "";

    /** 2次承認ユーザ(ID) */
    private String secondApprovalUserIds = "";

    /** 勤怠ID */
    private String attendId = "";

    /** 出勤時刻 */
    private String worktimeStart = "";

    /** 退勤時刻 */
    private String worktimeEnd = "";

    /** 出勤メモ */
    private String worktimeMemo = "";

    /** 始業/終業設定ID */
    private String worktimeSettingId = "";

    /** 勤務表設定ID */
    private String calendarSettingId = "";

    /** 勤務場所ID */
    private String workPlaceId = "";

    /** 有給取得開始時刻 */
    private String yukyutimeStart = "";

    /** 有給取得終了時刻 */
    private String yukyutimeEnd = "";

    /** 休み設定ID */
    private String leaveConfigId = "";

    /** 休み取得開始時刻 */
    private String leavetimeStart = "";

    /** 休み取得終了時刻 */
    private String leavetimeEnd = "";

    /** カスタムアイテム（時間） ID1 */
    private String customItemTime_01 = "";

    /** カスタムアイテム（時間） ID2 */
    private String customItemTime_02 = "";

    /** カスタムアイテム（時間） ID3 */
    private String customItemTime_03 = "";

    /** カスタムアイテム（時間） ID4 */
    private String customItemTime_04 = "";

    /** カスタムアイテム（時間） ID5 */
    private String customItemTime_05 = "";

    /** カスタムアイテム（数値） ID1 */
    private String customItemNumber_01 = "";

    /** カスタムアイテム（数値） ID2 */
    private String customItemNumber_02 = "";

    /** カスタムアイテム（数値） ID3 */
    private String customItemNumber_03 = "";

    /** カスタムアイテム（数値） ID4 */
    private String customItemNumber_04 = "";

    /** カスタムアイテム（数値） ID5 */
    private String customItemNumber_05 = "";

    /** カスタムアイテム（テキスト） ID1 */
    private String customItemText_01 = "";

    /** カスタムアイテム（テキスト） ID2 */
    private String customItemText_02 = "";

    /** カスタムアイテム（テキスト） ID3 */
    private String customItemText_03 = "";

    /** 勤怠ID(複数打刻可能ユーザ、1時間帯目) */
    private String attendId_2 = "";

    /** 勤怠ID(複数打刻可能ユーザ、2時間帯目) */
    private String attendId_3 = "";

    /** 休憩時間帯の一覧 */
    private List<BreaktimeItemDto> breaktimeItemDtos = new ArrayList<BreaktimeItemDto>();

    /**
     * The end date is kept apart from the worktimeEnd time, so the end of work is only complete
     * when both are read together.
     */
    public String getWorktimeEndDate() {
        return worktimeEndDate;
    }

    public void setWorktimeEndDate(String worktimeEndDate) {
        this.worktimeEndDate = worktimeEndDate;
    }

    /**
     * Request reason as free text; an empty string is the default and is not rejected here.
     */
    public String getRequestReason() {
        return requestReason;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    /**
     * First-level approver IDs are held in a single string even though the name is plural. How
     * several IDs would be separated is not decided here, so the code that writes it and the code
     * that reads it must agree.
     */
    public String getFirstApprovalUserIds() {
        return firstApprovalUserIds;
    }

    public void setFirstApprovalUserIds(String firstApprovalUserIds) {
        this.firstApprovalUserIds = firstApprovalUserIds;
    }

    /**
     * Only two levels of approver IDs are carried, while AttendanceEditViewDto holds three
     * approval flags.
     */
    public String getSecondApprovalUserIds() {
        return secondApprovalUserIds;
    }

    public void setSecondApprovalUserIds(String secondApprovalUserIds) {
        this.secondApprovalUserIds = secondApprovalUserIds;
    }

    /**
     * ID of the main time slot; attendId_2 and attendId_3 further down hold the other slots.
     */
    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getWorktimeStart() {
        return worktimeStart;
    }

    public void setWorktimeStart(String worktimeStart) {
        this.worktimeStart = worktimeStart;
    }

    public String getWorktimeEnd() {
        return worktimeEnd;
    }

    public void setWorktimeEnd(String worktimeEnd) {
        this.worktimeEnd = worktimeEnd;
    }

    public String getWorktimeMemo() {
        return worktimeMemo;
    }

    public void setWorktimeMemo(String worktimeMemo) {
        this.worktimeMemo = worktimeMemo;
    }

    public String getWorktimeSettingId() {
        return worktimeSettingId;
    }

    public void setWorktimeSettingId(String worktimeSettingId) {
        this.worktimeSettingId = worktimeSettingId;
    }

    public String getCalendarSettingId() {
        return calendarSettingId;
    }

    public void setCalendarSettingId(String calendarSettingId) {
        this.calendarSettingId = calendarSettingId;
    }

    public String getWorkPlaceId() {
        return workPlaceId;
    }

    public void setWorkPlaceId(String workPlaceId) {
        this.workPlaceId = workPlaceId;
    }

    /**
     * Paid-leave start and end are stored independently, with no check that the start comes before
     * the end.
     */
    public String getYukyutimeStart() {
        return yukyutimeStart;
    }

    public void setYukyutimeStart(String yukyutimeStart) {
        this.yukyutimeStart = yukyutimeStart;
    }

    public String getYukyutimeEnd() {
        return yukyutimeEnd;
    }

    public void setYukyutimeEnd(String yukyutimeEnd) {
        this.yukyutimeEnd = yukyutimeEnd;
    }

    /**
     * This leave setting ID goes with leavetimeStart and leavetimeEnd, but nothing here ties them
     * together, so each must be set on its own.
     */
    public String getLeaveConfigId() {
        return leaveConfigId;
    }

    public void setLeaveConfigId(String leaveConfigId) {
        this.leaveConfigId = leaveConfigId;
    }

    public String getLeavetimeStart() {
        return leavetimeStart;
    }

    public void setLeavetimeStart(String leavetimeStart) {
        this.leavetimeStart = leavetimeStart;
    }

    public String getLeavetimeEnd() {
        return leavetimeEnd;
    }

    public void setLeavetimeEnd(String leavetimeEnd) {
        this.leavetimeEnd = leavetimeEnd;
    }

    /**
     * The custom item accessors mirror those of the edit screen DTO, with names matching field for
     * field and no Tmp twins.
     */
    public String getCustomItemTime_01() {
        return customItemTime_01;
    }

    public void setCustomItemTime_01(String customItemTime_01) {
        this.customItemTime_01 = customItemTime_01;
    }

    public String getCustomItemTime_02() {
        return customItemTime_02;
    }

    public void setCustomItemTime_02(String customItemTime_02) {
        this.customItemTime_02 = customItemTime_02;
    }

    public String getCustomItemTime_03() {
        return customItemTime_03;
    }

    public void setCustomItemTime_03(String customItemTime_03) {
        this.customItemTime_03 = customItemTime_03;
    }

    public String getCustomItemTime_04() {
        return customItemTime_04;
    }

    public void setCustomItemTime_04(String customItemTime_04) {
        this.customItemTime_04 = customItemTime_04;
    }

    public String getCustomItemTime_05() {
        return customItemTime_05;
    }

    public void setCustomItemTime_05(String customItemTime_05) {
        this.customItemTime_05 = customItemTime_05;
    }

    public String getCustomItemNumber_01() {
        return customItemNumber_01;
    }

    public void setCustomItemNumber_01(String customItemNumber_01) {
        this.customItemNumber_01 = customItemNumber_01;
    }

    public String getCustomItemNumber_02() {
        return customItemNumber_02;
    }

    public void setCustomItemNumber_02(String customItemNumber_02) {
        this.customItemNumber_02 = customItemNumber_02;
    }

    public String getCustomItemNumber_03() {
        return customItemNumber_03;
    }

    public void setCustomItemNumber_03(String customItemNumber_03) {
        this.customItemNumber_03 = customItemNumber_03;
    }

    public String getCustomItemNumber_04() {
        return customItemNumber_04;
    }

    public void setCustomItemNumber_04(String customItemNumber_04) {
        this.customItemNumber_04 = customItemNumber_04;
    }

    public String getCustomItemNumber_05() {
        return customItemNumber_05;
    }

    public void setCustomItemNumber_05(String customItemNumber_05) {
        this.customItemNumber_05 = customItemNumber_05;
    }

    public String getCustomItemText_01() {
        return customItemText_01;
    }

    public void setCustomItemText_01(String customItemText_01) {
        this.customItemText_01 = customItemText_01;
    }

    public String getCustomItemText_02() {
        return customItemText_02;
    }

    public void setCustomItemText_02(String customItemText_02) {
        this.customItemText_02 = customItemText_02;
    }

    public String getCustomItemText_03() {
        return customItemText_03;
    }

    public void setCustomItemText_03(String customItemText_03) {
        this.customItemText_03 = customItemText_03;
    }

    /**
     * ID for what the field comment calls the first time slot of a multi-clock-in user; empty
     * unless set.
     */
    public String getAttendId_2() {
        return attendId_2;
    }

    public void setAttendId_2(String attendId_2) {
        this.attendId_2 = attendId_2;
    }

    public String getAttendId_3() {
        return attendId_3;
    }

    public void setAttendId_3(String attendId_3) {
        this.attendId_3 = attendId_3;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this DTO.
     */
    public List<BreaktimeItemDto> getBreaktimeItemDtos() {
        return breaktimeItemDtos;
    }

    /**
     * Replaces the list reference without copying, so the caller's list becomes shared with this
     * DTO. Passing null makes the getter return null instead of the initial empty list.
     */
    public void setBreaktimeItemDtos(List<BreaktimeItemDto> breaktimeItemDtos) {
        this.breaktimeItemDtos = breaktimeItemDtos;
    }
}
