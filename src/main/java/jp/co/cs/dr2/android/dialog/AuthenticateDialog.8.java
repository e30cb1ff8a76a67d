package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalListTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiDeleteYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiInsertYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiSelectAllYukyutimeTask;

/**
 * 認証ダイアログ
 */
public class AuthenticateDialog {

    //タスクコード
    private final int TASK_DOWNLOAD_CONFIG = 1;
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;
    private final int TASK_DOWNLOAD_PROJECTS = 6;
    private final int TASK_DOWNLOAD_TASKS = 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;
    private final int TASK_INSERT_ATTENDANCE_EDIT = 9;
    private final int TASK_PUNCH_BTN = 10;
    private final int TASK_SELECT_ATTENDANCE_EDIT = 11;
    private final int TASK_SELECT_ATTENDANCE_SUMMARY = 12;
    private final int TASK_SELECT_ORDER_SETTINGS = 13;
    private final int TASK_SELECT_ORDERTIME_EDIT = 14;
    private final int TASK_UPDATE_ATTENDANCE_EDIT = 15;
    private final int TASK_UPDATE_ORDER_SETTINGS = 16;
    private final int TASK_UPDATE_ORDERTIME_EDIT = 17;
    private final int TASK_SELECT_CONFIG_LAST_UPD = 18;
    private final int TASK_ATTENDANCE_CHART = 19;
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY = 20;
    private final int TASK_DELETE_ATTENDANCE_EDIT = 21;
    private final int TASK_DELETE_ORDER_TIME_EDIT = 22;
    private final int TASK_AUTHENTICATE = 23;
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;
    private final int TASK_INSERT_YUKYUTIME = 25;
    private final int TASK_UPDATE_YUKYUTIME = 26;
    private final int TASK_DELETE_YUKYUTIME = 27;
    private final int TASK_SELECT_BREAKTIME=28;
    private final int TASK_UPDATE_BREAKTIME=29;
    private final int TASK_INSERT_BREAKTIME=30;
    private final int TASK_DELETE_BREAKTIME=31;
    private final int TASK_SELECT_REQUEST_KBN_LIST=32;
    private final int TASK_SELECT_REQUEST_KBN=33;
    private final int TASK_SELECT_REQUEST=34;
    private final int TASK_INSERT_REQUEST=35;
    private final int TASK_UPDATE_REQUEST=36;
    private final int TASK_CANCEL_REQUEST=37;
    private final int TASK_DELETE_REQUEST=38;
    /**
     * The leave-time codes 24 to 27 reuse the same numbers as the yukyutime codes above, so
     * comparing iCalledTask against either set matches both.
     */
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    private final int TASK_INSERT_LEAVETIME = 25;
    private final int TASK_UPDATE_LEAVETIME = 26;
    private final int TASK_DELETE_LEAVETIME = 27;
    /**
     * Codes 28 to 38 here repeat the values of the breaktime and request codes above, so a check
     * for TASK_SELECT_APPROVAL_LIST (35) is equally true for TASK_INSERT_REQUEST.
     */
    private final int TASK_YUKYUINFO = 28;
    private final int TASK_LEAVEINFO = 29;
    private final int TASK_REF_PAYROLL_LIST = 30;
    private final int TASK_REF_BONUS_LIST = 31;
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    private final int TASK_REF_BONUS_DETAIL = 33;
    private final int TASK_SELECT_APPROVAL_COUNT=34;
    private final int TASK_SELECT_APPROVAL_LIST=35;
    private final int TASK_SELECT_APPROVAL=36;
    private final int TASK_REQUEST_APPROVAL=37;
    private final int TASK_REQUEST_DIS_APPROVAL=38;

    /**
     * Numbering continues from 39 upward, and only these codes up to 47 are unique in this class.
     */
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING =39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING =40;
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;
	private final int TASK_DL_WITHHOLDING_SLIP = 42;
	private final int TASK_DL_PAYROLL_DETAIL = 43;
	private final int TASK_DL_BONUS_DETAIL = 44;
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    private final int TASK_DL_ANNOUNCE_FILE = 47;

    //呼び出し元プリファレンスフラグメント
    private PreferenceFragment prefsFragment = null;

    //呼び出し元アクティビティ
    private Activity activity;

    /** 呼び出し元タスクコード */
    private final int iCalledTask;
    /**
     * コンストラクタ
     * @param activity Activityクラス
     * @param prefsFragment プリファレンスフラグメントクラス
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiSelectApprovalListTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // The task code comes from which constructor overload is chosen, meaning the static type
        // of the task argument, not from any value inside it.
        iCalledTask = TASK_SELECT_APPROVAL_LIST;
    }
    /**
     * Each overload differs only in the task type and the code it records, and a new task type
     * needs its own overload to be recognised here.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiDeleteYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // iCalledTask is final, so every constructor must assign it exactly once, and the recorded
        // code cannot change after construction.
        iCalledTask = TASK_DELETE_YUKYUTIME;
    }
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiInsertYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Shares value 25 with TASK_INSERT_LEAVETIME, so code reading iCalledTask sees no
        // difference between the two.
        iCalledTask = TASK_INSERT_YUKYUTIME;
    }
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiSelectAllYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Shares value 24 with TASK_SELECT_ALL_LEAVETIME, so code reading iCalledTask sees no
        // difference between the two.
        iCalledTask = TASK_SELECT_ALL_YUKYUTIME;
    }

}
