package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.ApiSelectAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiUpdateAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiDeleteBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiInsertBreaktimeTask;

public class AuthenticateDialog {

    /**
     * Codes naming which task opened this dialog; each constructor stores one of them in
     * iCalledTask. They are per-instance finals, not static, so they are only reachable through an
     * instance.
     */
    private final int TASK_DOWNLOAD_CONFIG = 1;
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;
    private final int TASK_DOWNLOAD_PROJECTS = 6;
    private final int TASK_DOWNLOAD_TASKS = 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;

    /**
     * Codes from here on identify the API tasks that can ask for authentication. Only the
     * attendance-edit and breaktime codes are assigned by the constructors shown.
     */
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
    private final int TASK_SELECT_BREAKTIME = 28;
    private final int TASK_UPDATE_BREAKTIME = 29;
    private final int TASK_INSERT_BREAKTIME = 30;
    private final int TASK_DELETE_BREAKTIME = 31;
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;
    private final int TASK_SELECT_REQUEST_KBN = 33;
    private final int TASK_SELECT_REQUEST = 34;
    private final int TASK_INSERT_REQUEST = 35;
    private final int TASK_UPDATE_REQUEST = 36;
    private final int TASK_CANCEL_REQUEST = 37;
    private final int TASK_DELETE_REQUEST = 38;
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    private final int TASK_INSERT_LEAVETIME = 25;
    private final int TASK_UPDATE_LEAVETIME = 26;
    private final int TASK_DELETE_LEAVETIME = 27;
    private final int TASK_YUKYUINFO = 28;
    private final int TASK_LEAVEINFO = 29;
    private final int TASK_REF_PAYROLL_LIST = 30;
    private final int TASK_REF_BONUS_LIST = 31;
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    private final int TASK_REF_BONUS_DETAIL = 33;
    private final int TASK_SELECT_APPROVAL_COUNT = 34;
    private final int TASK_SELECT_APPROVAL_LIST = 35;
    private final int TASK_SELECT_APPROVAL = 36;
    private final int TASK_REQUEST_APPROVAL = 37;
    private final int TASK_REQUEST_DIS_APPROVAL = 38;
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;
    private final int TASK_DL_WITHHOLDING_SLIP = 42;
    private final int TASK_DL_PAYROLL_DETAIL = 43;
    private final int TASK_DL_BONUS_DETAIL = 44;
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    private final int TASK_DL_ANNOUNCE_FILE = 47;


    /**
     * Context used by the dialog; it is replaced only by a constructor.
     */
    private Activity activity;
    // 呼ばれたタスク種類
    private final int iCalledTask;
    // Prefs フラグメント
    private PreferenceFragment prefsFragment;
    private String worktimeDate;

    /**
     * One constructor per task type. Java picks the overload from the static type of the task
     * argument, so a bare null argument is ambiguous and must be cast to one task class. The task
     * itself is not kept; only its code is recorded.
     */
    public AuthenticateDialog(Activity context,
                              PrefsConfigActivity.PrefsFragment fragment, ApiSelectAttendanceEditTask task) {
        activity = context;
        prefsFragment = fragment;
        // iCalledTask is final, so every constructor must assign it exactly once. The code cannot
        // change after construction.
        iCalledTask = TASK_SELECT_ATTENDANCE_EDIT;
    }

    /**
     * Records TASK_UPDATE_ATTENDANCE_EDIT (15) for an update-attendance-edit task.
     */
    public AuthenticateDialog(Activity context,
                              PrefsConfigActivity.PrefsFragment fragment, ApiUpdateAttendanceEditTask task) {
        activity = context;
        prefsFragment = fragment;
        iCalledTask = TASK_UPDATE_ATTENDANCE_EDIT;
    }

    /**
     * Records TASK_DELETE_BREAKTIME (31) for a delete-breaktime task.
     */
    public AuthenticateDialog(Activity context,
                              PrefsConfigActivity.PrefsFragment fragment, ApiDeleteBreaktimeTask task) {
        activity = context;
        prefsFragment = fragment;
        iCalledTask = TASK_DELETE_BREAKTIME;
        this.worktimeDate = this.worktimeDate;
    }

    /**
     * Records TASK_INSERT_BREAKTIME (30) for an insert-breaktime task.
     */
    public AuthenticateDialog(Activity context,
                              PrefsConfigActivity.PrefsFragment fragment, ApiInsertBreaktimeTask task) {
        activity = context;
        prefsFragment = fragment;
        iCalledTask = TASK_INSERT_BREAKTIME;
    }
}
