package jp.co.cs.dr2.android.dto;

/**
 * 勤怠Chartデータのビューデータ.
 * 
 */
public class AttendanceChartViewDto {

    /** ログインユーザID */
    private String userId;
    /** 勤怠日付 */
    private String worktimeDate;
    /** 勤怠回数 */
    private String worktimeNo;
    /** 日種別 */
    private String dayType;
    /** 勤怠1の勤怠区分番号 */
    private String attendId;
    /** 勤怠1の勤怠区分コード */
    private String attendCode;
    /** 勤怠1の勤怠区分名 */
    private String attendName;
    /** 勤怠1の勤怠区分ステータス */
    private String attendStatus;
    /** 勤怠1の勤怠区分エラーフラグ */
    private String attendErrorFlag;
    /** 勤怠1の勤怠開始時間 */
    private String worktimeStart;
    /** 勤怠1の勤怠開始時間（丸め後） */
    private String worktimeStartRounded;
    /** 勤怠1の勤怠開始ステータス */
    private String worktimeStartStatus;
    /** 勤怠1の勤怠開始エラーフラグ */
    private String worktimeStartErrorFlag;
    /** 勤怠1の勤怠終了時間 */
    private String worktimeEnd;
    /** 勤怠1の勤怠終了時間（丸め後） */
    private String worktimeEndRounded;
    /** 勤怠1の勤怠終了ステータス */
    private String worktimeEndStatus;
    /** 勤怠1の勤怠終了エラーフラグ */
    private String worktimeEndErrorFlag;
    /** 勤怠1の休憩時間（分） */
    private String breaktimeTotal;
    /** 勤怠1の休憩時間（丸め後） */
    private String breaktimeTotalRounded;
    /** 勤怠1の休憩エラーフラグ */
    private String breaktimeErrorFlag;
    /** 勤怠1の作成中フラグ */
    private String requestingFlag;
    /** 勤怠1の申請差戻フラグ */
    private String requestDisApprovedFlag;
    /** 勤怠1の申請承認フラグ */
    private String requestApprovedFlag;
    /** 勤怠1の承認状態 */
    private boolean approved;
    /** 勤怠2の勤怠区分番号 */
    private String attendId_2;
    /** 勤怠3の勤怠区分番号 */
    private String attendId_3;
    /** 勤怠2の勤怠区分コード */
    private String attendCode_2;
    /** 勤怠3の勤怠区分コード */
    private String attendCode_3;
    /** 勤怠2の勤怠区分名 */
    private String attendName_2;
    /** 勤怠3の勤怠区分名 */
    private String attendName_3;
    /** 勤怠2の勤怠区分ステータス */
    private String attendStatus_2;
    /** 勤怠3の勤怠区分ステータス */
    private String attendStatus_3;
    /** 勤怠2の勤怠区分エラーフラグ */
    private String attendErrorFlag_2;
    /** 勤怠3の勤怠区分エラーフラグ */
    private String attendErrorFlag_3;

    /**
     * ユーザIdを取得する。
     * 
     * @return ユーザId
     */
    public String getUserId() {
        // Getters and setters only copy references; no validation or parsing is done here.
        return userId;
    }

    /**
     * ユーザIdを設定する。
     * 
     * @param userId ユーザId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 勤怠日付を取得する。
     * 
     * @return 勤怠日付
     */
    public String getWorktimeDate() {
        return worktimeDate;
    }

    /**
     * 勤怠日付を設定する。
     * 
     * @param worktimeDate 勤怠日付
     */
    public void setWorktimeDate(String worktimeDate) {
        this.worktimeDate = worktimeDate;
    }

    /**
     * 勤怠回数を取得する。
     * 
     * @return 勤怠回数
     */
    public String getWorktimeNo() {
        return worktimeNo;
    }

    /**
     * 勤怠回数を設定する。
     * 
     * @param worktimeNo 勤怠回数
     */
    public void setWorktimeNo(String worktimeNo) {
        this.worktimeNo = worktimeNo;
    }

    /** 
     * 日種別を取得する。
     * 
     * @return 日種別
     */
    public String getDayType() {
        return dayType;
    }

    /** 
     * 日種別を設定する。
     * 
     * @param dayType 日種別
     */
    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    /**
     * 勤怠1の勤怠区分番号を取得する。
     * 
     * @return 勤怠1の勤怠区分番号
     */
    public String getAttendId() {
        return attendId;
    }

    /**
     * 勤怠1の勤怠区分番号を設定する。
     * 
     * @param attendId 勤怠1の勤怠区分番号
     */
    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    /**
     * 勤怠1の勤怠区分コードを取得する。
     * 
     * @return 勤怠1の勤怠区分コード
     */
    public String getAttendCode() {
        return attendCode;
    }

    /**
     * 勤怠1の勤怠区分コードを設定する。
     * 
     * @param attendCode 勤怠1の勤怠区分コード
     */
    public void setAttendCode(String attendCode) {
        this.attendCode = attendCode;
    }

    /**
     * 勤怠1の勤怠区分名を取得する。
     * 
     * @return 勤怠1の勤怠区分名
     */
    public String getAttendName() {
        return attendName;
    }

    /**
     * 勤怠1の勤怠区分名を設定する。
     * 
     * @param attendName 勤怠1の勤怠区分名
     */
    public void setAttendName(String attendName) {
        this.attendName = attendName;
    }

    /**
     * 勤怠1の勤怠区分ステータスを取得する。
     * 
     * @return 勤怠1の勤怠区分ステータス
     */
    public String getAttendStatus() {
        return attendStatus;
    }

    /**
     * 勤怠1の勤怠区分ステータスを設定する。
     * 
     * @param attendStatus 勤怠1の勤怠区分ステータス
     */
    public void setAttendStatus(String attendStatus) {
        this.attendStatus = attendStatus;
    }

    /**
     * 勤怠1の勤怠区分エラーフラグを取得する。 
     * 
     * @return 勤怠1の勤怠区分エラーフラグ
     */
    public String getAttendErrorFlag() {
        return attendErrorFlag;
    }

    /**
     * 勤怠1の勤怠区分エラーフラグを設定する。
     * 
     * @param attendErrorFlag 勤怠1の勤怠区分エラーフラグ
     */
    public void setAttendErrorFlag(String attendErrorFlag) {
        this.attendErrorFlag = attendErrorFlag;
    }

    /**
     * 勤怠1の開始時間を取得する。
     * 
     * @return 勤怠1の開始時間
     */
    public String getWorktimeStart() {
        return worktimeStart;
    }

    /**
     * 勤怠1の開始時間を設定する。
     * 
     * @param worktimeStart 勤怠1の開始時間
     */
    public void setWorktimeStart(String worktimeStart) {
        this.worktimeStart = worktimeStart;
    }

    /**
     * 勤怠1の開始時間(丸め後)を取得する。
     * 
     * @return 勤怠1の開始時間(丸め後)
     */
    public String getWorktimeStartRounded() {
        // Rounded start time is kept next to the raw one; this class never computes it.
        return worktimeStartRounded;
    }

    /**
     * 勤怠1の開始時間(丸め後)を設定する。
     * 
     * @param worktimeStartRounded 勤怠1の開始時間(丸め後)
     */
    public void setWorktimeStartRounded(String worktimeStartRounded) {
        this.worktimeStartRounded = worktimeStartRounded;
    }

    /**
     * 勤怠1の開始時間ステータスを取得する。
     * 
     * @return 勤怠1の開始時間ステータス
     */
    public String getWorktimeStartStatus() {
        return worktimeStartStatus;
    }

    /**
     * 勤怠1の開始時間ステータスを設定する。
     * 
     * @param worktimeStartStatus 勤怠1の開始時間ステータス
     */
    public void setWorktimeStartStatus(String worktimeStartStatus) {
        this.worktimeStartStatus = worktimeStartStatus;
    }

    /**
     * 勤怠1の開始時間エラーフラグを取得する。
     * 
     * @return 勤怠1の開始時間エラーフラグ
     */
    public String getWorktimeStartErrorFlag() {
        return worktimeStartErrorFlag;
    }

    /**
     * 勤怠1の開始時間エラーフラグを設定する。
     * 
     * @param worktimeStartErrorFlag 勤怠1の開始時間エラーフラグ
     */
    public void setWorktimeStartErrorFlag(String worktimeStartErrorFlag) {
        this.worktimeStartErrorFlag = worktimeStartErrorFlag;
    }

    /**
     * 勤怠1の終了時間を取得する。
     * 
     * @return 勤怠1の終了時間
     */
    public String getWorktimeEnd() {
        return worktimeEnd;
    }

    /**
     * 勤怠1の終了時間を設定する。
     * 
     * @param worktimeEnd 勤怠1の終了時間
     */
    public void setWorktimeEnd(String worktimeEnd) {
        this.worktimeEnd = worktimeEnd;
    }

    /**
     * 勤怠1の終了時間(丸め後)を取得する。
     * 
     * @return 勤怠1の終了時間(丸め後)
     */
    public String getWorktimeEndRounded() {
        // Rounded end time is kept next to the raw one; this class never computes it.
        return worktimeEndRounded;
    }

    /**
     * 勤怠1の終了時間(丸め後)を設定する。
     * 
     * @param worktimeEndRounded 勤怠1の終了時間(丸め後)
     */
    public void setWorktimeEndRounded(String worktimeEndRounded) {
        this.worktimeEndRounded = worktimeEndRounded;
    }

    /**
     * 勤怠1の終了時間ステータスを取得する。
     * 
     * @return 勤怠1の終了時間ステータス
     */
    public String getWorktimeEndStatus() {
        return worktimeEndStatus;
    }

    /**
     * 勤怠1の終了時間ステータスを設定する。
     * 
     * @param worktimeEndStatus 勤怠1の終了時間ステータス
     */
    public void setWorktimeEndStatus(String worktimeEndStatus) {
        this.worktimeEndStatus = worktimeEndStatus;
    }

    /**
     * 勤怠1の終了時間エラーフラグを取得する。
     * 
     * @return 勤怠1の終了時間エラーフラグ
     */
    public String getWorktimeEndErrorFlag() {
        return worktimeEndErrorFlag;
    }

    /**
     * 勤怠1の終了時間エラーフラグを設定する。
     * 
     * @param worktimeEndErrorFlag 勤怠1の終了時間エラーフラグ
     */
    public void setWorktimeEndErrorFlag(String worktimeEndErrorFlag) {
        this.worktimeEndErrorFlag = worktimeEndErrorFlag;
    }

    /**
     * 勤怠1の休憩時間（分）を取得する。
     * 
     * @return 勤怠1の休憩時間（分）
     */
    public String getBreaktimeTotal() {
        // Holds minutes as a String; callers must parse it before doing arithmetic.
        return breaktimeTotal;
    }

    /**
     * 勤怠1の休憩時間（分）を設定する。
     * 
     * @param breaktimeTotal 勤怠1の休憩時間（分）
     */
    public void setBreaktimeTotal(String breaktimeTotal) {
        this.breaktimeTotal = breaktimeTotal;
    }

    /**
     * 勤怠1の休憩時間（丸め後）を取得する。
     * 
     * @return 勤怠1の休憩時間（丸め後）
     */
    public String getBreaktimeTotalRounded() {
        // The rounded value is stored separately from breaktimeTotal; neither is derived from the
        // other in this class.
        return breaktimeTotalRounded;
    }

    /**
     * 勤怠1の休憩時間（丸め後）を設定する。
     * 
     * @param breaktimeTotalRounded 勤怠1の休憩時間（丸め後）
     */
    public void setBreaktimeTotalRounded(String breaktimeTotalRounded) {
        this.breaktimeTotalRounded = breaktimeTotalRounded;
    }

    /**
     * 勤怠1の休憩エラーフラグを取得する。
     * 
     * @return 勤怠1の休憩エラーフラグ
     */
    public String getBreaktimeErrorFlag() {
        return breaktimeErrorFlag;
    }

    /**
     * 勤怠1の休憩エラーフラグを設定する。
     * 
     * @param breaktimeErrorFlag 勤怠1の休憩エラーフラグ
     */
    public void setBreaktimeErrorFlag(String breaktimeErrorFlag) {
        this.breaktimeErrorFlag = breaktimeErrorFlag;
    }

    /**
     * 勤怠1の作成中フラグを取得する。
     * 
     * @return 勤怠1の作成中フラグ
     */
    public String getRequestingFlag() {
        // Request flags are Strings; their values are interpreted by the callers, not here.
        return requestingFlag;
    }

    /**
     * 勤怠1の作成中フラグを設定する。
     * 
     * @param requestingFlag 勤怠1の作成中フラグ
     */
    public void setRequestingFlag(String requestingFlag) {
        this.requestingFlag = requestingFlag;
    }

    /**
     * 勤怠1の申請差戻フラグを取得する。
     * 
     * @return 勤怠1の申請差戻フラグ
     */
    public String getRequestDisApprovedFlag() {
        return requestDisApprovedFlag;
    }

    /**
     * 勤怠1の申請差戻フラグを設定する。
     * 
     * @param requestDisApprovedFlag 勤怠1の申請差戻フラグ
     */
    public void setRequestDisApprovedFlag(String requestDisApprovedFlag) {
        this.requestDisApprovedFlag = requestDisApprovedFlag;
    }

    /**
     * 勤怠1の申請承認フラグを取得する。
     * 
     * @return 勤怠1の申請承認フラグ
     */
    public String getRequestApprovedFlag() {
        return requestApprovedFlag;
    }

    /**
     * 勤怠1の申請承認フラグを設定する。
     * 
     * @param requestApprovedFlag 勤怠1の申請承認フラグ
     */
    public void setRequestApprovedFlag(String requestApprovedFlag) {
        this.requestApprovedFlag = requestApprovedFlag;
    }

    /**
     * 勤怠1の承認状態を取得する。
     * 
     * @return 勤怠1の承認状態
     */
    public boolean isApproved() {
        // The only boolean field, defaulting to false until set, independent of the three request
        // flag strings.
        return approved;
    }

    /**
     * 勤怠1の承認状態を設定する。
     * 
     * @param approved 勤怠1の承認状態
     */
    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * 勤怠2の勤怠区分番号を取得する。
     * 
     * @return 勤怠2の勤怠区分番号
     */
    public String getAttendId_2() {
        // Slot 2 and 3 carry only id, code, name, status and error flag; they have no times or
        // break fields.
        return attendId_2;
    }

    /**
     * 勤怠2の勤怠区分番号を設定する。
     * 
     * @param attendId_2 勤怠2の勤怠区分番号
     */
    public void setAttendId_2(String attendId_2) {
        this.attendId_2 = attendId_2;
    }

    /**
     * 勤怠3の勤怠区分番号を取得する。
     * 
     * @return 勤怠3の勤怠区分番号
     */
    public String getAttendId_3() {
        return attendId_3;
    }

    /**
     * 勤怠3の勤怠区分番号を設定する。
     * 
     * @param attendId_3 勤怠3の勤怠区分番号
     */
    public void setAttendId_3(String attendId_3) {
        this.attendId_3 = attendId_3;
    }

    /**
     * 勤怠2の勤怠区分コードを取得する。
     * 
     * @return 勤怠2の勤怠区分コード
     */
    public String getAttendCode_2() {
        return attendCode_2;
    }

    /**
     * 勤怠2の勤怠区分コードを設定する。
     * 
     * @param attendCode_2 勤怠2の勤怠区分コード
     */
    public void setAttendCode_2(String attendCode_2) {
        this.attendCode_2 = attendCode_2;
    }

    /**
     * 勤怠3の勤怠区分コードを取得する。
     * 
     * @return 勤怠3の勤怠区分コード
     */
    public String getAttendCode_3() {
        return attendCode_3;
    }

    /**
     * 勤怠3の勤怠区分コードを設定する。
     * 
     * @param attendCode_3 勤怠3の勤怠区分コード
     */
    public void setAttendCode_3(String attendCode_3) {
        this.attendCode_3 = attendCode_3;
    }

    /**
     * 勤怠2の勤怠区分名を取得する。
     * 
     * @return 勤怠2の勤怠区分名
     */
    public String getAttendName_2() {
        return attendName_2;
    }

    /**
     * 勤怠2の勤怠区分名を設定する。
     * 
     * @param attendName_2 勤怠2の勤怠区分名
     */
    public void setAttendName_2(String attendName_2) {
        this.attendName_2 = attendName_2;
    }

    /**
     * 勤怠3の勤怠区分名を取得する。
     * 
     * @return 勤怠3の勤怠区分名
     */
    public String getAttendName_3() {
        return attendName_3;
    }

    /**
     * 勤怠3の勤怠区分名を設定する。
     * 
     * @param attendName_3 勤怠3の勤怠区分名
     */
    public void setAttendName_3(String attendName_3) {
        this.attendName_3 = attendName_3;
    }

    /**
     * 勤怠2の勤怠区分ステータスを取得する。
     * 
     * @return 勤怠2の勤怠区分ステータス
     */
    public String getAttendStatus_2() {
        return attendStatus_2;
    }

    /**
     * 勤怠2の勤怠区分ステータスを設定する。
     * 
     * @param attendStatus_2 勤怠2の勤怠区分ステータス
     */
    public void setAttendStatus_2(String attendStatus_2) {
        this.attendStatus_2 = attendStatus_2;
    }

    /**
     * 勤怠3の勤怠区分ステータスを取得する。
     * 
     * @return 勤怠3の勤怠区分ステータス
     */
    public String getAttendStatus_3() {
        return attendStatus_3;
    }

    /**
     * 勤怠3の勤怠区分ステータスを設定する。
     * 
     * @param attendStatus_3 勤怠3の勤怠区分ステータス
     */
    public void setAttendStatus_3(String attendStatus_3) {
        this.attendStatus_3 = attendStatus_3;
    }

    /**
     * 勤怠2の勤怠区分エラーフラグを取得する。 
     * 
     * @return 勤怠2の勤怠区分エラーフラグ
     */
    public String getAttendErrorFlag_2() {
        // Slot error flags stay null when a slot is unused, so callers must check for null.
        return attendErrorFlag_2;
    }

    /**
     * 勤怠2の勤怠区分エラーフラグを設定する。 
     * 
     * @param attendErrorFlag_2 勤怠2の勤怠区分エラーフラグ
     */
    public void setAttendErrorFlag_2(String attendErrorFlag_2) {
        this.attendErrorFlag_2 = attendErrorFlag_2;
    }

    /**
     * 勤怠3の勤怠区分エラーフラグを取得する。 
     * 
     * @return 勤怠3の勤怠区分エラーフラグ
     */
    public String getAttendErrorFlag_3() {
        return attendErrorFlag_3;
    }

    /**
     * 勤怠3の勤怠区分エラーフラグを設定する。
     * 
     * @param attendErrorFlag_3 勤怠3の勤怠区分エラーフラグ
     */
    public void setAttendErrorFlag_3(String attendErrorFlag_3) {
        this.attendErrorFlag_3 = attendErrorFlag_3;
    }
}
