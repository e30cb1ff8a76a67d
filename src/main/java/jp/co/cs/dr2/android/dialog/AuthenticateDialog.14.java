package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderSettingsTask;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderTimeEditTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlPayrollDetailTask;

/**
 * Holds the activity, the preferences fragment and a code for the task that opened this dialog.
 * The code comes from which constructor runs, and so from the type of task passed in.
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
     * These constants reuse the numbers 24 to 38 from the group above. For example,
     * TASK_SELECT_ALL_LEAVETIME and TASK_SELECT_ALL_YUKYUTIME are both 24. A stored code in that
     * range does not tell the two groups apart, so any lookup by value must allow for both names.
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

    /**
     * Both payroll and bonus detail download codes (43 and 44) come after the withholding-slip
     * codes. The constructors below assign them, so changing either number changes what those
     * dialogs record.
     */
    private final int TASK_DL_PAYROLL_DETAIL =43;
    private final int TASK_DL_BONUS_DETAIL =44;

    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    private final int TASK_DL_ANNOUNCE_FILE = 47;

    /**
     * Set exactly once by each constructor and never changed afterwards. It only ever holds one of
     * TASK_UPDATE_ORDER_SETTINGS, TASK_UPDATE_ORDERTIME_EDIT, TASK_DL_BONUS_DETAIL or
     * TASK_DL_PAYROLL_DETAIL.
     */
    private final int iCalledTask;

    private PreferenceFragment prefsFragment;
    private Activity activity;


    /**
     * Overloads are chosen by the static type of the task argument. Only that type is used here,
     * to choose 16 for an order settings update.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiUpdateOrderSettingsTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        iCalledTask = TASK_UPDATE_ORDER_SETTINGS;
    }

    /**
     * Selects 17 for an order time edit update.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiUpdateOrderTimeEditTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        iCalledTask = TASK_UPDATE_ORDERTIME_EDIT;
    }

    /**
     * Selects 44 for a bonus detail download.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiDlBonusDetailTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        iCalledTask = TASK_DL_BONUS_DETAIL;
    }

    /**
     * Selects 43 for a payroll detail download.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiDlPayrollDetailTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        iCalledTask = TASK_DL_PAYROLL_DETAIL;
    }

    }
