/*
 * Holds the values shown and entered on the attendance edit screen as a plain mutable bean. These
 * are one time slot's attendance IDs, start and end times, memo, work-time setting, schedule
 * setting and work place IDs, five time, five number and three text custom items, and three
 * approval flags. Every field has a Tmp twin, which its own comment ties to redisplaying screen
 * items, and each field and twin has its own getter and setter. The class never copies a field to
 * its twin or back, so code that saves or restores screen input must move each value across
 * itself. Strings start as the empty string and booleans as false, so a fresh instance reads as
 * blank and unapproved.
 */
package jp.co.cs.dr2.android.dto;

/**
 * Has no constructor of its own and does no validation. Each setter stores exactly what it is
 * given, including null, which then replaces the empty-string default and is what the matching
 * getter returns. Times, numbers and text are all kept as strings, so parsing and format checks
 * are left to whatever code fills or reads this bean.
 */
public class AttendanceEditViewDto{

    // ///////////////////////////////////////////////////////
    // 勤怠編集画面で入力した時間帯情報
    // ///////////////////////////////////////////////////////

    /** 勤怠ID */
    private String attendId = "";

    /** 勤怠ID(複数打刻可能ユーザ、1時間帯目) */
    private String attendId_2 = "";

    /** 勤怠ID(複数打刻可能ユーザ、2時間帯目) */
    private String attendId_3 = "";

    /** 勤怠ID（画面項目再表示用） */
    private String attendIdTmp = "";

    /** 勤怠ID（画面項目再表示用、1時間帯目） */
    private String attendIdTmp_2 = "";

    /** 勤怠ID（画面項目再表示用、2時間帯目） */
    private String attendIdTmp_3 = "";

    /** 出勤時刻 */
    private String worktimeStart = "";

    /** 出勤時刻（画面項目再表示用） */
    private String worktimeStartTmp = "";

    /** 退勤時刻 */
    private String worktimeEnd = "";

    /** 退勤時刻（画面項目再表示用） */
    private String worktimeEndTmp = "";

    /** 出勤メモ */
    private String worktimeMemo = "";

    /** 出勤メモ（画面項目再表示用） */
    private String worktimeMemoTmp = "";

    /** 始業/終業設定ID */
    private String worktimeSettingId = "";

    /** 始業/終業設定ID（画面項目再表示用） */
    private String worktimeSettingIdTmp = "";

    /** 勤務表設定ID */
    private String calendarSettingId = "";

    /** 勤務表設定ID（画面項目再表示用） */
    private String calendarSettingIdTmp = "";

    /** 勤務場所ID */
    private String workPlaceId = "";

    /** 勤務場所ID（画面項目再表示用） */
    private String workPlaceIdTmp = "";

    /** カスタムアイテム（時間） ID1 */
    private String customItemTime_01 = "";

    /** カスタムアイテム（時間） ID1（画面項目再表示用） */
    private String customItemTime_01Tmp = "";

    /** カスタムアイテム（時間） ID2 */
    private String customItemTime_02 = "";

    /** カスタムアイテム（時間） ID2（画面項目再表示用） */
    private String customItemTime_02Tmp = "";

    /** カスタムアイテム（時間） ID3 */
    private String customItemTime_03 = "";

    /** カスタムアイテム（時間） ID3（画面項目再表示用） */
    private String customItemTime_03Tmp = "";

    /** カスタムアイテム（時間） ID4 */
    private String customItemTime_04 = "";

    /** カスタムアイテム（時間） ID4（画面項目再表示用） */
    private String customItemTime_04Tmp = "";

    /** カスタムアイテム（時間） ID5 */
    private String customItemTime_05 = "";

    /** カスタムアイテム（時間） ID5（画面項目再表示用） */
    private String customItemTime_05Tmp = "";

    /** カスタムアイテム（数値） ID1 */
    private String customItemNumber_01 = "";

    /** カスタムアイテム（数値） ID1（画面項目再表示用） */
    private String customItemNumber_01Tmp = "";

    /** カスタムアイテム（数値） ID2 */
    private String customItemNumber_02 = "";

    /** カスタムアイテム（数値） ID2（画面項目再表示用） */
    private String customItemNumber_02Tmp = "";

    /** カスタムアイテム（数値） ID3 */
    private String customItemNumber_03 = "";

    /** カスタムアイテム（数値） ID3（画面項目再表示用） */
    private String customItemNumber_03Tmp = "";

    /** カスタムアイテム（数値） ID4 */
    private String customItemNumber_04 = "";

    /** カスタムアイテム（数値） ID4（画面項目再表示用） */
    private String customItemNumber_04Tmp = "";

    /** カスタムアイテム（数値） ID5 */
    private String customItemNumber_05 = "";

    /** カスタムアイテム（数値） ID5（画面項目再表示用） */
    private String customItemNumber_05Tmp = "";

    /** カスタムアイテム（テキスト） ID1 */
    private String customItemText_01 = "";

    /** カスタムアイテム（テキスト） ID1（画面項目再表示用） */
    private String customItemText_01Tmp = "";

    /** カスタムアイテム（テキスト） ID2 */
    private String customItemText_02 = "";

    /** カスタムアイテム（テキスト） ID2（画面項目再表示用） */
    private String customItemText_02Tmp = "";

    /** カスタムアイテム（テキスト） ID3 */
    private String customItemText_03 = "";

    /** カスタムアイテム（テキスト） ID3（画面項目再表示用） */
    private String customItemText_03Tmp = "";

    // ///////////////////////////////////////////////////////
    // 勤怠編集画面で表示する承認状況
    // ///////////////////////////////////////////////////////

    /** 1次承認の承認/不承認 */
    private boolean approved1;

    /** 1次承認の承認/不承認（画面項目再表示用） */
    private boolean approved1Tmp;

    /** 2次承認の承認/不承認 */
    private boolean approved2;

    /** 2次承認の承認/不承認（画面項目再表示用） */
    private boolean approved2Tmp;

    /** 3次承認の承認/不承認 */
    private boolean approved3;

    /** 3次承認の承認/不承認（画面項目再表示用） */
    private boolean approved3Tmp;

    /**
     * Returns the ID of the slot being edited, or the empty string if no setter has run. The _2
     * and _3 accessors further down hold the IDs that their field comments assign to the first and
     * second time slots of a user allowed several clock-ins.
     */
    public String getAttendId() {
        return attendId;
    }

    /**
     * Overwrites only the working value. attendIdTmp keeps whatever it held, so a value meant for
     * redisplay must also be passed to setAttendIdTmp.
     */
    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    /**
     * Reads the redisplay copy, which is independent of attendId. The two match only when callers
     * have set both to the same string.
     */
    public String getAttendIdTmp() {
        return attendIdTmp;
    }

    public void setAttendIdTmp(String attendIdTmp) {
        this.attendIdTmp = attendIdTmp;
    }

    /**
     * Start time is held as text exactly as set, with no format check here, and is the empty
     * string until a setter runs.
     */
    public String getWorktimeStart() {
        return worktimeStart;
    }

    /**
     * Nothing here compares start against end, so a start later than worktimeEnd is stored as
     * given.
     */
    public void setWorktimeStart(String worktimeStart) {
        this.worktimeStart = worktimeStart;
    }

    public String getWorktimeStartTmp() {
        return worktimeStartTmp;
    }

    public void setWorktimeStartTmp(String worktimeStartTmp) {
        this.worktimeStartTmp = worktimeStartTmp;
    }

    /**
     * End time is raw text like the start time, and no ordering between the two is enforced.
     */
    public String getWorktimeEnd() {
        return worktimeEnd;
    }

    public void setWorktimeEnd(String worktimeEnd) {
        this.worktimeEnd = worktimeEnd;
    }

    /**
     * Redisplay copy of the end time; changing worktimeEnd leaves it untouched.
     */
    public String getWorktimeEndTmp() {
        return worktimeEndTmp;
    }

    public void setWorktimeEndTmp(String worktimeEndTmp) {
        this.worktimeEndTmp = worktimeEndTmp;
    }

    /**
     * Free-text memo; any length or characters, and null, are accepted.
     */
    public String getWorktimeMemo() {
        return worktimeMemo;
    }

    public void setWorktimeMemo(String worktimeMemo) {
        this.worktimeMemo = worktimeMemo;
    }

    public String getWorktimeMemoTmp() {
        return worktimeMemoTmp;
    }

    public void setWorktimeMemoTmp(String worktimeMemoTmp) {
        this.worktimeMemoTmp = worktimeMemoTmp;
    }

    /**
     * Like every ID in this class, the setting ID is a string, and the empty-string default is the
     * only marker of an unset value, with no separate flag.
     */
    public String getWorktimeSettingId() {
        return worktimeSettingId;
    }

    public void setWorktimeSettingId(String worktimeSettingId) {
        this.worktimeSettingId = worktimeSettingId;
    }

    public String getWorktimeSettingIdTmp() {
        return worktimeSettingIdTmp;
    }

    public void setWorktimeSettingIdTmp(String worktimeSettingIdTmp) {
        this.worktimeSettingIdTmp = worktimeSettingIdTmp;
    }

    /**
     * Schedule setting ID, stored apart from worktimeSettingId; neither setter checks or changes
     * the other.
     */
    public String getCalendarSettingId() {
        return calendarSettingId;
    }

    public void setCalendarSettingId(String calendarSettingId) {
        this.calendarSettingId = calendarSettingId;
    }

    public String getCalendarSettingIdTmp() {
        return calendarSettingIdTmp;
    }

    public void setCalendarSettingIdTmp(String calendarSettingIdTmp) {
        this.calendarSettingIdTmp = calendarSettingIdTmp;
    }

    /**
     * Work place ID as a string, empty until set.
     */
    public String getWorkPlaceId() {
        return workPlaceId;
    }

    public void setWorkPlaceId(String workPlaceId) {
        this.workPlaceId = workPlaceId;
    }

    public String getWorkPlaceIdTmp() {
        return workPlaceIdTmp;
    }

    public void setWorkPlaceIdTmp(String workPlaceIdTmp) {
        this.workPlaceIdTmp = workPlaceIdTmp;
    }

    /**
     * Number custom item 1 is kept as text, so a value such as "1.5" comes back unparsed. Its Tmp
     * accessors sit further down with the other number items, not next to this pair.
     */
    public String getCustomItemNumber_01() {
        return customItemNumber_01;
    }

    public void setCustomItemNumber_01(String customItemNumber_01) {
        this.customItemNumber_01 = customItemNumber_01;
    }

    /**
     * Time custom items 1 to 5 follow, each with a Tmp twin. The slot numbers are fixed in the
     * names, so a sixth item would need new fields and accessors rather than a longer collection.
     */
    public String getCustomItemTime_01() {
        return customItemTime_01;
    }

    public void setCustomItemTime_01(String customItemTime_01) {
        this.customItemTime_01 = customItemTime_01;
    }

    /**
     * Redisplay copy of time item 1; it is independent of customItemTime_01 and is not cleared
     * when that value changes.
     */
    public String getCustomItemTime_01Tmp() {
        return customItemTime_01Tmp;
    }

    public void setCustomItemTime_01Tmp(String customItemTime_01Tmp) {
        this.customItemTime_01Tmp = customItemTime_01Tmp;
    }

    public String getCustomItemTime_02() {
        return customItemTime_02;
    }

    public void setCustomItemTime_02(String customItemTime_02) {
        this.customItemTime_02 = customItemTime_02;
    }

    public String getCustomItemTime_02Tmp() {
        return customItemTime_02Tmp;
    }

    public void setCustomItemTime_02Tmp(String customItemTime_02Tmp) {
        this.customItemTime_02Tmp = customItemTime_02Tmp;
    }

    public String getCustomItemTime_03() {
        return customItemTime_03;
    }

    public void setCustomItemTime_03(String customItemTime_03) {
        this.customItemTime_03 = customItemTime_03;
    }

    public String getCustomItemTime_03Tmp() {
        return customItemTime_03Tmp;
    }

    public void setCustomItemTime_03Tmp(String customItemTime_03Tmp) {
        this.customItemTime_03Tmp = customItemTime_03Tmp;
    }

    public String getCustomItemTime_04() {
        return customItemTime_04;
    }

    public void setCustomItemTime_04(String customItemTime_04) {
        this.customItemTime_04 = customItemTime_04;
    }

    public String getCustomItemTime_04Tmp() {
        return customItemTime_04Tmp;
    }

    public void setCustomItemTime_04Tmp(String customItemTime_04Tmp) {
        this.customItemTime_04Tmp = customItemTime_04Tmp;
    }

    public String getCustomItemTime_05() {
        return customItemTime_05;
    }

    public void setCustomItemTime_05(String customItemTime_05) {
        this.customItemTime_05 = customItemTime_05;
    }

    public String getCustomItemTime_05Tmp() {
        return customItemTime_05Tmp;
    }

    public void setCustomItemTime_05Tmp(String customItemTime_05Tmp) {
        this.customItemTime_05Tmp = customItemTime_05Tmp;
    }

    /**
     * Redisplay copy of number item 1, kept as text like its working value.
     */
    public String getCustomItemNumber_01Tmp() {
        return customItemNumber_01Tmp;
    }

    public void setCustomItemNumber_01Tmp(String customItemNumber_01Tmp) {
        this.customItemNumber_01Tmp = customItemNumber_01Tmp;
    }

    /**
     * Number items 2 to 5 repeat the same pattern: an unparsed string and a separate Tmp twin for
     * each.
     */
    public String getCustomItemNumber_02() {
        return customItemNumber_02;
    }

    public void setCustomItemNumber_02(String customItemNumber_02) {
        this.customItemNumber_02 = customItemNumber_02;
    }

    public String getCustomItemNumber_02Tmp() {
        return customItemNumber_02Tmp;
    }

    public void setCustomItemNumber_02Tmp(String customItemNumber_02Tmp) {
        this.customItemNumber_02Tmp = customItemNumber_02Tmp;
    }

    public String getCustomItemNumber_03() {
        return customItemNumber_03;
    }

    public void setCustomItemNumber_03(String customItemNumber_03) {
        this.customItemNumber_03 = customItemNumber_03;
    }

    public String getCustomItemNumber_03Tmp() {
        return customItemNumber_03Tmp;
    }

    public void setCustomItemNumber_03Tmp(String customItemNumber_03Tmp) {
        this.customItemNumber_03Tmp = customItemNumber_03Tmp;
    }

    public String getCustomItemNumber_04() {
        return customItemNumber_04;
    }

    public void setCustomItemNumber_04(String customItemNumber_04) {
        this.customItemNumber_04 = customItemNumber_04;
    }

    public String getCustomItemNumber_04Tmp() {
        return customItemNumber_04Tmp;
    }

    public void setCustomItemNumber_04Tmp(String customItemNumber_04Tmp) {
        this.customItemNumber_04Tmp = customItemNumber_04Tmp;
    }

    public String getCustomItemNumber_05() {
        return customItemNumber_05;
    }

    public void setCustomItemNumber_05(String customItemNumber_05) {
        this.customItemNumber_05 = customItemNumber_05;
    }

    public String getCustomItemNumber_05Tmp() {
        return customItemNumber_05Tmp;
    }

    public void setCustomItemNumber_05Tmp(String customItemNumber_05Tmp) {
        this.customItemNumber_05Tmp = customItemNumber_05Tmp;
    }

    /**
     * Text custom items run only from 1 to 3, unlike the five time and five number items.
     */
    public String getCustomItemText_01() {
        return customItemText_01;
    }

    public void setCustomItemText_01(String customItemText_01) {
        this.customItemText_01 = customItemText_01;
    }

    /**
     * Redisplay copy of text item 1, stored separately from the working value.
     */
    public String getCustomItemText_01Tmp() {
        return customItemText_01Tmp;
    }

    public void setCustomItemText_01Tmp(String customItemText_01Tmp) {
        this.customItemText_01Tmp = customItemText_01Tmp;
    }

    public String getCustomItemText_02() {
        return customItemText_02;
    }

    public void setCustomItemText_02(String customItemText_02) {
        this.customItemText_02 = customItemText_02;
    }

    public String getCustomItemText_02Tmp() {
        return customItemText_02Tmp;
    }

    public void setCustomItemText_02Tmp(String customItemText_02Tmp) {
        this.customItemText_02Tmp = customItemText_02Tmp;
    }

    public String getCustomItemText_03() {
        return customItemText_03;
    }

    public void setCustomItemText_03(String customItemText_03) {
        this.customItemText_03 = customItemText_03;
    }

    public String getCustomItemText_03Tmp() {
        return customItemText_03Tmp;
    }

    public void setCustomItemText_03Tmp(String customItemText_03Tmp) {
        this.customItemText_03Tmp = customItemText_03Tmp;
    }

    /**
     * Level 1 approval is a primitive boolean defaulting to false, so it has no third value to
     * mark a level not yet decided.
     */
    public boolean isApproved1() {
        return approved1;
    }

    public void setApproved1(boolean approved1) {
        this.approved1 = approved1;
    }

    /**
     * Redisplay copy of the level 1 flag, also false until set.
     */
    public boolean isApproved1Tmp() {
        return approved1Tmp;
    }

    public void setApproved1Tmp(boolean approved1Tmp) {
        this.approved1Tmp = approved1Tmp;
    }

    /**
     * The three approval levels are independent flags: setting level 2 neither requires nor
     * changes level 1.
     */
    public boolean isApproved2() {
        return approved2;
    }

    public void setApproved2(boolean approved2) {
        this.approved2 = approved2;
    }

    public boolean isApproved2Tmp() {
        return approved2Tmp;
    }

    public void setApproved2Tmp(boolean approved2Tmp) {
        this.approved2Tmp = approved2Tmp;
    }

    /**
     * Level 3 approval behaves like the other two levels and is the highest level held here.
     */
    public boolean isApproved3() {
        return approved3;
    }

    public void setApproved3(boolean approved3) {
        this.approved3 = approved3;
    }

    public boolean isApproved3Tmp() {
        return approved3Tmp;
    }

    public void setApproved3Tmp(boolean approved3Tmp) {
        this.approved3Tmp = approved3Tmp;
    }

    /**
     * ID for the slot that its field comment calls the first time slot of a multi-clock-in user.
     * It defaults to the empty string like attendId.
     */
    public String getAttendId_2() {
        return attendId_2;
    }

    public void setAttendId_2(String attendId_2) {
        this.attendId_2 = attendId_2;
    }

    /**
     * ID for the slot that its field comment calls the second time slot, independent of attendId
     * and attendId_2.
     */
    public String getAttendId_3() {
        return attendId_3;
    }

    public void setAttendId_3(String attendId_3) {
        this.attendId_3 = attendId_3;
    }

    /**
     * Redisplay twin of attendId_2, set separately from it.
     */
    public String getAttendIdTmp_2() {
        return attendIdTmp_2;
    }

    public void setAttendIdTmp_2(String attendIdTmp_2) {
        this.attendIdTmp_2 = attendIdTmp_2;
    }

    /**
     * Redisplay twin of attendId_3, set separately from it.
     */
    public String getAttendIdTmp_3() {
        return attendIdTmp_3;
    }

    public void setAttendIdTmp_3(String attendIdTmp_3) {
        this.attendIdTmp_3 = attendIdTmp_3;
    }
}
