package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiUpdateYukyutimeTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiApproveAttendanceSummaryTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectAttendanceSummaryTask;

/**
 * Task identifier constants and the constructors that record the calling
 * preferences fragment, activity, calling task and task-specific state.
 */
public class AuthenticateDialog{    
    
	/**
	 * Fixed per instance by whichever constructor ran, so it names the task kind that opened this
	 * dialog and cannot change afterwards.
	 */
	private final int iCalledTask;

    private final int TASK_DOWNLOAD_CONFIG              		= 1;
    private final int TASK_DOWNLOAD_PUNCH_BUTTON        		= 2;
    private final int TASK_DOWNLOAD_WORK_PLACE          		= 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS         		= 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS   		= 5;
    private final int TASK_DOWNLOAD_PROJECTS            		= 6;
    private final int TASK_DOWNLOAD_TASKS               		= 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS   		= 8;
    private final int TASK_INSERT_ATTENDANCE_EDIT       		= 9;
    private final int TASK_PUNCH_BTN                    		= 10;
    private final int TASK_SELECT_ATTENDANCE_EDIT       		= 11;
    private final int TASK_SELECT_ATTENDANCE_SUMMARY    		= 12;
    private final int TASK_SELECT_ORDER_SETTINGS        		= 13;
    private final int TASK_SELECT_ORDERTIME_EDIT        		= 14;
    private final int TASK_UPDATE_ATTENDANCE_EDIT       		= 15;
    private final int TASK_UPDATE_ORDER_SETTINGS        		= 16;
    private final int TASK_UPDATE_ORDERTIME_EDIT        		= 17;
    private final int TASK_SELECT_CONFIG_LAST_UPD       		= 18;
    private final int TASK_ATTENDANCE_CHART             		= 19;
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY   		= 20;
    private final int TASK_DELETE_ATTENDANCE_EDIT 	    		= 21;
    private final int TASK_DELETE_ORDER_TIME_EDIT 	    		= 22;
    private final int TASK_AUTHENTICATE                 		= 23;
    private final int TASK_SELECT_ALL_YUKYUTIME         		= 24;
    private final int TASK_INSERT_YUKYUTIME             		= 25;
    private final int TASK_UPDATE_YUKYUTIME             		= 26;
    private final int TASK_DELETE_YUKYUTIME             		= 27;
    private final int TASK_SELECT_BREAKTIME             		= 28;
    private final int TASK_UPDATE_BREAKTIME             		= 29;
    private final int TASK_INSERT_BREAKTIME             		= 30;
    private final int TASK_DELETE_BREAKTIME             		= 31;
    private final int TASK_SELECT_REQUEST_KBN_LIST      		= 32;
    private final int TASK_SELECT_REQUEST_KBN           		= 33;
    private final int TASK_SELECT_REQUEST               		= 34;
    private final int TASK_INSERT_REQUEST               		= 35;
    private final int TASK_UPDATE_REQUEST               		= 36;
    private final int TASK_CANCEL_REQUEST               		= 37;
    private final int TASK_DELETE_REQUEST               		= 38;
    /**
     * The leave-time constants and those after them reuse the numbers 24 to 38, so an int
     * comparison on iCalledTask cannot tell, for example, TASK_UPDATE_YUKYUTIME from
     * TASK_UPDATE_LEAVETIME.
     */
    private final int TASK_SELECT_ALL_LEAVETIME         		= 24;
    private final int TASK_INSERT_LEAVETIME             		= 25;
    private final int TASK_UPDATE_LEAVETIME             		= 26;
    private final int TASK_DELETE_LEAVETIME             		= 27;
    private final int TASK_YUKYUINFO                    		= 28;
    private final int TASK_LEAVEINFO                    		= 29;
    private final int TASK_REF_PAYROLL_LIST             		= 30;
    private final int TASK_REF_BONUS_LIST               		= 31;
    private final int TASK_REF_PAYROLL_DETAIL           		= 32;
    private final int TASK_REF_BONUS_DETAIL             		= 33;
    private final int TASK_SELECT_APPROVAL_COUNT        		= 34;
    private final int TASK_SELECT_APPROVAL_LIST         		= 35;
    private final int TASK_SELECT_APPROVAL              		= 36;
    private final int TASK_REQUEST_APPROVAL             		= 37;
    private final int TASK_REQUEST_DIS_APPROVAL         		= 38;
    /**
     * From here the numbering continues past 38 and no longer shares values with any earlier name.
     */
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING	= 39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING	= 40;
    private final int TASK_REF_WITHHOLDING_SLIP_LIST    		= 41;
    private final int TASK_DL_WITHHOLDING_SLIP		    		= 42;
    private final int TASK_DL_PAYROLL_DETAIL			    	= 43;
    private final int TASK_DL_BONUS_DETAIL					    = 44;
    private final int TASK_SELECT_ANNOUNCE_LIST					= 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL				= 46;
    private final int TASK_DL_ANNOUNCE_FILE						= 47;
    
    /**
     * Held as the base PreferenceFragment type, although every constructor receives a
     * PrefsConfigActivity.PrefsFragment.
     */
    private PreferenceFragment prefsFragment = null;
    private Activity activity = null;

    /**
     * Only the attendance-summary constructor sets these two fields; after the other constructors
     * they stay null.
     */
    private String periodPoint;
    private String shiftFlag;
 
    /**
     * Records the fragment and activity and marks the caller as a yukyu-time update; the caller
     * argument only picks this overload and is not stored.
     */
    public AuthenticateDialog(
            Activity _activity,
            PrefsConfigActivity.PrefsFragment _prefsFragment,
            ApiUpdateYukyutimeTask caller) {

        prefsFragment = _prefsFragment;
        activity = _activity;
        // Value 26, which TASK_UPDATE_LEAVETIME also has.
        iCalledTask = TASK_UPDATE_YUKYUTIME;
    
	}	    

    /**
     * Records the fragment and activity and marks the caller as an attendance-summary approval;
     * the caller argument only picks this overload.
     */
    public AuthenticateDialog(
            Activity _activity,
            PrefsConfigActivity.PrefsFragment _prefsFragment,
            ApiApproveAttendanceSummaryTask caller) {
        
    	prefsFragment = _prefsFragment;
        activity = _activity;
        iCalledTask = TASK_APPROVE_ATTENDANCE_SUMMARY;
    
	}	    

    /**
     * Records the fragment and activity, marks the caller as an attendance-summary select, and
     * also keeps the period point and shift flag passed with that request.
     */
    public AuthenticateDialog(
            Activity _activity,
            PrefsConfigActivity.PrefsFragment _prefsFragment,
            ApiSelectAttendanceSummaryTask caller, String _periodPoint, String _shiftFlag) {
        
    	prefsFragment = _prefsFragment;
        activity = _activity;
        iCalledTask = TASK_SELECT_ATTENDANCE_SUMMARY;
        // Stored exactly as passed, with no check for null or empty values.
        periodPoint = _periodPoint;
        shiftFlag = _shiftFlag;
    
	}	    
}
