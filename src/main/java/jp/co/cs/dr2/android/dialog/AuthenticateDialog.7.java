package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.request.ApiUpdateRequestTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestDisApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalDetailTask;

/**
 * Holds the Activity and preference fragment needed to authenticate again for a calling API task.
 * Each constructor fixes the task code that identifies its caller.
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
   * Codes from here on reuse the values 24 to 38 of the block above, so a number such as 28 means
   * both TASK_SELECT_BREAKTIME and TASK_YUKYUINFO. Code that reads iCalledTask has to know which
   * group it is in.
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

  /**
   * The values 34 to 38 are shared with the request codes. For example, TASK_REQUEST_APPROVAL (37)
   * equals TASK_CANCEL_REQUEST.
   */
  private final int TASK_SELECT_APPROVAL_COUNT = 34;
  private final int TASK_SELECT_APPROVAL_LIST = 35;
  private final int TASK_SELECT_APPROVAL = 36;
  private final int TASK_REQUEST_APPROVAL = 37;
  private final int TASK_REQUEST_DIS_APPROVAL = 38;

  /**
   * From 39 upward the values are unique across all blocks, so new codes can safely continue after
   * 47.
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
  // Task code of the task this dialog was created for
  private final int iCalledTask;

  public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                            ApiUpdateRequestTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    // The literal 35 equals both TASK_INSERT_REQUEST and TASK_SELECT_APPROVAL_LIST, so the code
    // alone cannot tell which of the two a caller means.
    iCalledTask = 35;
  }

  /**
   * Records TASK_REQUEST_APPROVAL (37) as the calling task. The task argument only picks this
   * overload.
   */
  public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                            ApiRequestApprovalTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    iCalledTask = TASK_REQUEST_APPROVAL;
  }

  /**
   * Records TASK_REQUEST_DIS_APPROVAL (38) as the calling task.
   */
  public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                            ApiRequestDisApprovalTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    iCalledTask = TASK_REQUEST_DIS_APPROVAL;
  }

  /**
   * Records TASK_SELECT_APPROVAL (36) as the calling task.
   */
  public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                            ApiSelectApprovalDetailTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    iCalledTask = TASK_SELECT_APPROVAL;
  }
}
