package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiSelectAllLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiUpdateLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiCancelRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiDeleteRequestTask;

/**
 * Each constructor overload takes the calling task only to choose the task code; the task argument
 * itself is not kept.
 */
public class AuthenticateDialog {

	// タスク識別用定数
    private final int TASK_DOWNLOAD_CONFIG                          = 1;
    private final int TASK_DOWNLOAD_PUNCH_BUTTON                    = 2;
    private final int TASK_DOWNLOAD_WORK_PLACE                      = 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS                     = 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS               = 5;
    private final int TASK_DOWNLOAD_PROJECTS                        = 6;
    private final int TASK_DOWNLOAD_TASKS                           = 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS               = 8;
    private final int TASK_INSERT_ATTENDANCE_EDIT                   = 9;
    private final int TASK_PUNCH_BTN                                = 10;
    private final int TASK_SELECT_ATTENDANCE_EDIT                   = 11;
    private final int TASK_SELECT_ATTENDANCE_SUMMARY                = 12;
    private final int TASK_SELECT_ORDER_SETTINGS                    = 13;
    private final int TASK_SELECT_ORDERTIME_EDIT                    = 14;
    private final int TASK_UPDATE_ATTENDANCE_EDIT                   = 15;
    private final int TASK_UPDATE_ORDER_SETTINGS                    = 16;
    private final int TASK_UPDATE_ORDERTIME_EDIT                    = 17;
    private final int TASK_SELECT_CONFIG_LAST_UPD                   = 18;
    private final int TASK_ATTENDANCE_CHART                         = 19;
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY               = 20;
    private final int TASK_DELETE_ATTENDANCE_EDIT                   = 21;
    private final int TASK_DELETE_ORDER_TIME_EDIT                   = 22;
    private final int TASK_AUTHENTICATE                             = 23;
    /**
     * Codes 24 to 38 in this block are each shared with a later constant, so a test of iCalledTask
     * against one of them also matches the other name with the same value.
     */
    private final int TASK_SELECT_ALL_YUKYUTIME                     = 24;
    private final int TASK_INSERT_YUKYUTIME                         = 25;
    private final int TASK_UPDATE_YUKYUTIME                         = 26;
    private final int TASK_DELETE_YUKYUTIME                         = 27;
    private final int TASK_SELECT_BREAKTIME                         = 28;
    private final int TASK_UPDATE_BREAKTIME                         = 29;
    private final int TASK_INSERT_BREAKTIME                         = 30;
    private final int TASK_DELETE_BREAKTIME                         = 31;
    private final int TASK_SELECT_REQUEST_KBN_LIST                  = 32;
    private final int TASK_SELECT_REQUEST_KBN                       = 33;
    private final int TASK_SELECT_REQUEST                           = 34;
    private final int TASK_INSERT_REQUEST                           = 35;
    private final int TASK_UPDATE_REQUEST                           = 36;
    private final int TASK_CANCEL_REQUEST                           = 37;
    private final int TASK_DELETE_REQUEST                           = 38;
    /**
     * The leave-time, info, payroll, bonus and approval codes from here through
     * TASK_REQUEST_DIS_APPROVAL reuse the values 24 to 38, so each of those numbers stands for two
     * names; for example, TASK_SELECT_ALL_LEAVETIME and TASK_SELECT_ALL_YUKYUTIME are both 24.
     */
    private final int TASK_SELECT_ALL_LEAVETIME                     = 24;
    private final int TASK_INSERT_LEAVETIME                         = 25;
    private final int TASK_UPDATE_LEAVETIME                         = 26;
    private final int TASK_DELETE_LEAVETIME                         = 27;
    private final int TASK_YUKYUINFO                                = 28;
    private final int TASK_LEAVEINFO                                = 29;
    private final int TASK_REF_PAYROLL_LIST                         = 30;
    private final int TASK_REF_BONUS_LIST                           = 31;
    private final int TASK_REF_PAYROLL_DETAIL                       = 32;
    private final int TASK_REF_BONUS_DETAIL                         = 33;
    private final int TASK_SELECT_APPROVAL_COUNT                    = 34;
    private final int TASK_SELECT_APPROVAL_LIST                     = 35;
    private final int TASK_SELECT_APPROVAL                          = 36;
    private final int TASK_REQUEST_APPROVAL                         = 37;
    private final int TASK_REQUEST_DIS_APPROVAL                     = 38;
    /**
     * From this code onward the values go past 38 and belong to one name each again.
     */
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING       = 39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING       = 40;
    private final int TASK_REF_WITHHOLDING_SLIP_LIST				= 41;
    private final int TASK_DL_WITHHOLDING_SLIP						= 42;
    private final int TASK_DL_PAYROLL_DETAIL						= 43;
    private final int TASK_DL_BONUS_DETAIL							= 44;
    private final int TASK_SELECT_ANNOUNCE_LIST                     = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL                   = 46;
    private final int TASK_DL_ANNOUNCE_FILE                         = 47;

    // 呼び出し元タスク
    private final int iCalledTask;

    // 設定画面フラグメント
    private PreferenceFragment prefsFragment;

    // メイン画面
    private Activity activity;
	
	/**
     * コンストラクタ 休暇時間一覧取得用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment pfragment,
                              ApiSelectAllLeavetimeTask task)
    {
        // The settings fragment and main activity are stored as passed, with no null check.
        prefsFragment = pfragment;
        this.activity = activity;
        // Holds 24, the same value as TASK_SELECT_ALL_YUKYUTIME.
        iCalledTask = TASK_SELECT_ALL_LEAVETIME;
    }
    
    /**
     * コンストラクタ 休暇時間更新用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment pfragment,
                              ApiUpdateLeavetimeTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Holds 26, the same value as TASK_UPDATE_YUKYUTIME.
        iCalledTask = TASK_UPDATE_LEAVETIME;
    }
    
    /**
     * コンストラクタ 勤怠申請取消用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment pfragment, ApiCancelRequestTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Holds 37, the same value as TASK_REQUEST_APPROVAL.
        iCalledTask = TASK_CANCEL_REQUEST;
    }
    
    /**
     * コンストラクタ 勤怠申請削除用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment pfragment, ApiDeleteRequestTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Holds 38, the same value as TASK_REQUEST_DIS_APPROVAL.
        iCalledTask = TASK_DELETE_REQUEST;
    }
}
