package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadConfigTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadProjectsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadPunchButtonSettingTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadTasksTask;

/*
 * iCalledTask records which configuration download task opened the dialog,
 * using the task identifier fields below.
 */
public class AuthenticateDialog {
    /**
     * These fields are compile-time constants; only TASK_DOWNLOAD_CONFIG,
     * TASK_DOWNLOAD_PUNCH_BUTTON, TASK_DOWNLOAD_PROJECTS and TASK_DOWNLOAD_TASKS are ever assigned
     * in this class.
     */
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
     * Final, so each constructor must assign it exactly once; the value depends only on which
     * overload was chosen, i.e. the static type of the task argument.
     */
    private final int iCalledTask;

    /**
     * Held as the base PreferenceFragment type, though every constructor receives a
     * PrefsConfigActivity.PrefsFragment.
     */
    private PreferenceFragment prefsFragment;

    /**
     * アクティビティ
     */
    private Activity activity;

    /**
     * The task argument is never stored or read; it only selects this overload, which records
     * TASK_DOWNLOAD_CONFIG (1).
     */
    public AuthenticateDialog(Activity act, PrefsConfigActivity.PrefsFragment frag,
            ApiDownloadConfigTask configTask) {
        prefsFragment = frag;
        activity = act;
        iCalledTask = TASK_DOWNLOAD_CONFIG;
    }

    /**
     * Same pattern for the projects download; records TASK_DOWNLOAD_PROJECTS (6). Passing an
     * untyped null as the third argument would be ambiguous among the four overloads and fail to
     * compile.
     */
    public AuthenticateDialog(Activity act, PrefsConfigActivity.PrefsFragment frag,
            ApiDownloadProjectsTask semProjectTask) {
        prefsFragment = frag;
        activity = act;
        iCalledTask = TASK_DOWNLOAD_PROJECTS;
    }

    /**
     * Records TASK_DOWNLOAD_PUNCH_BUTTON (2); the argument itself is ignored.
     */
    public AuthenticateDialog(Activity act, PrefsConfigActivity.PrefsFragment frag,
            ApiDownloadPunchButtonSettingTask buttonSettingTask) {
        prefsFragment = frag;
        activity = act;
        iCalledTask = TASK_DOWNLOAD_PUNCH_BUTTON;
    }

    /**
     * Records TASK_DOWNLOAD_TASKS (7); the argument itself is ignored. A new download task type
     * needs its own overload here, since iCalledTask cannot be set afterwards.
     */
    public AuthenticateDialog(Activity act, PrefsConfigActivity.PrefsFragment frag,
            ApiDownloadTasksTask taskTask) {
        prefsFragment = frag;
        activity = act;
        iCalledTask = TASK_DOWNLOAD_TASKS;
    }
    
}
