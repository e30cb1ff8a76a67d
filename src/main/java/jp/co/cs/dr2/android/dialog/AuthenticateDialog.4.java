package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiSelectBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiUpdateBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiDeleteLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiInsertLeavetimeTask;

/**
 * Authentication dialog. Keeps the activity, the preferences fragment and the
 * id of the task that called the dialog.
 */
public class AuthenticateDialog {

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
	/**
	 * Ids from 39 to 47 each have a single name.
	 */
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
	/**
	 * From here to 70 the ids reuse 24 to 38, so each of those numbers has two names. For example,
	 * TASK_DELETE_LEAVETIME and TASK_DELETE_YUKYUTIME are both 27. A stored id in that range
	 * cannot tell the pair apart, so any comparison against it matches both names.
	 */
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
	private final int TASK_DL_PAYROLL_DETAIL= 43;
	private final int TASK_DL_BONUS_DETAIL = 44;
	private final int TASK_SELECT_ANNOUNCE_LIST = 45;
	private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
	private final int TASK_DL_ANNOUNCE_FILE = 47;

	/**
	 * Set once by the chosen constructor and never changed afterwards. It is the only record of
	 * which kind of task opened the dialog.
	 */
	private final int iCalledTask;

	private Activity activity;
	private PreferenceFragment prefsFragment;

    /**
     * The static type of the task argument picks the overload, and the overload sets the id. An
     * ApiSelectBreaktimeTask gives 28, which equals TASK_YUKYUINFO.
     */
    public AuthenticateDialog(
            Activity activity,
            PrefsConfigActivity.PrefsFragment prefsFragment,
            ApiSelectBreaktimeTask apiSelectBreakTimeTask) {

        // The fragment is stored under the wider PreferenceFragment type. Code that needs
        // PrefsConfigActivity.PrefsFragment members must cast it back.
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        this.iCalledTask = TASK_SELECT_BREAKTIME;
    }

    /**
     * An ApiUpdateBreaktimeTask gives 29, the same value as TASK_LEAVEINFO.
     */
    public AuthenticateDialog(
            Activity activity,
            PrefsConfigActivity.PrefsFragment prefsFragment,
            ApiUpdateBreaktimeTask apiUpdateBreakTimeTask) {

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        this.iCalledTask = TASK_UPDATE_BREAKTIME;
    }

    /**
     * An ApiDeleteLeavetimeTask gives 27, the same value as TASK_DELETE_YUKYUTIME.
     */
    public AuthenticateDialog(
            Activity activity,
            PrefsConfigActivity.PrefsFragment prefsFragment,
            ApiDeleteLeavetimeTask apiLeavetimeDeleteTask){

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_DELETE_LEAVETIME;
    }

    /**
     * An ApiInsertLeavetimeTask gives 25, the same value as TASK_INSERT_YUKYUTIME.
     */
    public AuthenticateDialog(
            Activity activity,
            PrefsConfigActivity.PrefsFragment prefsFragment,
            ApiInsertLeavetimeTask apiInsertLeavetimeTask) {

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        this.iCalledTask = TASK_INSERT_LEAVETIME;
    }
}
