package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceListTask;
import jp.co.cs.dr2.android.task.attendance.ApiAttendanceChartTask;
import jp.co.cs.dr2.android.task.attendance.ApiDeleteAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiInsertAttendanceEditTask;

/**
 * Holds the task code constants and the constructors that store the calling
 * fragment and activity, and record the task that was called.
 */
public class AuthenticateDialog{

    /**
     * Task codes identify which API task opened this dialog; iCalledTask holds exactly one of
     * them, fixed at construction.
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
    /**
     * These codes reuse the values 24 through 38 already given above. For example,
     * TASK_SELECT_ALL_LEAVETIME and TASK_SELECT_ALL_YUKYUTIME are both 24, so a stored code alone
     * does not tell these groups apart.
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
    /**
     * Numbering continues from 39 after the reused range, so codes from 39 to 47 are each held by
     * one constant.
     */
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;
    private final int TASK_DL_WITHHOLDING_SLIP = 42;
    private final int TASK_DL_PAYROLL_DETAIL = 43;
    private final int TASK_DL_BONUS_DETAIL = 44;
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    private final int TASK_DL_ANNOUNCE_FILE = 47;

    private PreferenceFragment prefsFragment;
    private Activity activity;
    /**
     * Final, so the task recorded by the constructor cannot change for the life of the dialog.
     */
    private final int iCalledTask;
    
    /**
     * Only the attendance chart constructor sets periodPoint and shiftFlag. They stay null for
     * every other task.
     */
    private String periodPoint;
    private String shiftFlag;
    
    /**
     * The constructor overload is chosen by the type of the task argument, and that choice alone
     * sets iCalledTask. The task object itself is not kept.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiSelectAnnounceListTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_SELECT_ANNOUNCE_LIST;
    }
    
    /**
     * Besides recording TASK_ATTENDANCE_CHART, this overload keeps periodPoint and shiftFlag. No
     * other constructor sets them.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiAttendanceChartTask task, String periodPoint, String shiftFlag) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_ATTENDANCE_CHART;
        this.periodPoint = periodPoint;
        this.shiftFlag = shiftFlag;
    }
    
    /**
     * Records TASK_DELETE_ATTENDANCE_EDIT (21). periodPoint and shiftFlag stay null.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiDeleteAttendanceEditTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_DELETE_ATTENDANCE_EDIT;
    }
    
    /**
     * Records TASK_INSERT_ATTENDANCE_EDIT (9). periodPoint and shiftFlag stay null.
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiInsertAttendanceEditTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_INSERT_ATTENDANCE_EDIT;
    }

}
