package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.payroll.ApiDlWithholdingSlipTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollDetailTask;

/**
 * Remembers which API task asked for authentication and keeps the screen objects for it. Each
 * constructor takes the caller task's type only to choose the overload, and each fixes one task
 * ID.
 */
public class AuthenticateDialog {

	//region private property
	//タスクコールバック待受制御関連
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
	 * From here the leave-time, payroll and approval IDs reuse values 24 to 38 already given to
	 * the yukyu, break-time and request tasks above. A check on iCalledTask therefore sees, for
	 * example, TASK_REF_BONUS_DETAIL and TASK_SELECT_REQUEST_KBN as the same value 33.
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
	 * Only IDs from 39 upward are distinct from every earlier constant.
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

	/**
	 * Final, so one dialog instance always answers a single caller. It is assigned once in every
	 * constructor.
	 */
	private final int iCalledTask;

	// 画面情報保持用
	private PreferenceFragment prefsFragment;
	private Activity activity;
	//endregion private property

	//region 呼び出し元が源泉徴収票ダウンロード_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsConfigActivity.PrefsFragment pf,
			ApiDlWithholdingSlipTask w
	) {
		// Stored as the base PreferenceFragment type, so any caller passes a
		// PrefsConfigActivity.PrefsFragment here.
		prefsFragment = pf;
		activity = ac;
		// The withholding slip download gets ID 42, which no other constant uses.
		iCalledTask = TASK_DL_WITHHOLDING_SLIP;
	}
	//endregion 呼び出し元が源泉徴収票ダウンロード_API受領の結果

	//region 呼び出し元が賞与明細_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsConfigActivity.PrefsFragment pf,
			ApiRefBonusDetailTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Set to 33, a value shared with TASK_SELECT_REQUEST_KBN.
		iCalledTask = TASK_REF_BONUS_DETAIL;
	}
	//endregion 呼び出し元が賞与明細_API受領の結果

	//region 呼び出し元が賞与一覧_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsConfigActivity.PrefsFragment pf,
			ApiRefBonusListTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Set to 31, a value shared with TASK_DELETE_BREAKTIME.
		iCalledTask = TASK_REF_BONUS_LIST;
	}
	//endregion 呼び出し元が賞与一覧_API受領の結果

	//region 呼び出し元が給与明細_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsConfigActivity.PrefsFragment pf,
			ApiRefPayrollDetailTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Set to 32, a value shared with TASK_SELECT_REQUEST_KBN_LIST.
		iCalledTask = TASK_REF_PAYROLL_DETAIL;
	}
	//endregion 呼び出し元が給与明細_API受領の結果
}
