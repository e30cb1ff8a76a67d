package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.auth.ApiAuthenticateTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefWithholdingSlipListTask;
import jp.co.cs.dr2.android.task.punch.ApiPunchBtnTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * Dialog that asks for a user ID and password and starts authentication.
 * Holds the task code constants and remembers which task asked for it.
 */
public class AuthenticateDialog {
	private PreferenceFragment prefsFragment;
	private Activity activity;
	/**
	 * Set once per instance by whichever constructor ran; it records which task asked for
	 * authentication.
	 */
	private final int iCalledTask;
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
	 * The leave, payroll, approval and notification codes reuse 24 to 38, so a code value alone
	 * does not tell which of two names it came from.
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
	private final int TASK_DL_PAYROLL_DETAIL = 43;
	private final int TASK_DL_BONUS_DETAIL = 44;
	private final int TASK_SELECT_ANNOUNCE_LIST = 45;
	private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
	private final int TASK_DL_ANNOUNCE_FILE = 47;
	/**
	 * The punch fields are set only by the ApiPunchBtnTask constructor and stay null for the other
	 * two.
	 */
	private String punchId;
	private String punchMethod;
	private String punchVersion;
	private String punchMemo;
	private String punchTermId;
	private String punchTermName;
	private String workPlaceId;

	/**
	 * The task argument only selects the overload, which sets the task code to
	 * TASK_REF_PAYROLL_LIST.
	 */
	public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
			ApiRefPayrollListTask task) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		this.iCalledTask = TASK_REF_PAYROLL_LIST;
	}

	/**
	 * The task argument only selects the overload, which sets the task code to
	 * TASK_REF_WITHHOLDING_SLIP_LIST.
	 */
	public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
			ApiRefWithholdingSlipListTask task) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		this.iCalledTask = TASK_REF_WITHHOLDING_SLIP_LIST;
	}

	/**
	 * Besides setting TASK_PUNCH_BTN, this keeps the punch details the caller passed in.
	 */
	public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiPunchBtnTask task,
			String punchId, String punchMethod, String punchVersion, String punchMemo, String punchTermId,
			String punchTermName, String workPlaceId) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		this.iCalledTask = TASK_PUNCH_BTN;
		this.punchId = punchId;
		this.punchMethod = punchMethod;
		this.punchVersion = punchVersion;
		this.punchMemo = punchMemo;
		this.punchTermId = punchTermId;
		this.punchTermName = punchTermName;
		this.workPlaceId = workPlaceId;
	}

	/**
	 * Builds and shows the dialog from the auth_dialog layout, wiring its own OK and Cancel
	 * buttons instead of the AlertDialog's buttons.
	 */
	public void showDialog() {

		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View auth_dialog = layoutInflater.inflate(R.layout.auth_dialog, null);
		AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
		dialog_builder.setTitle(activity.getString(R.string.auth_dialog_title));
		dialog_builder.setView(auth_dialog);

		// The empty label gives the builder a negative button with a no-op listener; closing is
		// handled by the layout's cancel button.
		dialog_builder.setNegativeButton("", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Created before the click listeners so they can capture it and dismiss it.
		final AlertDialog alert_dialog = dialog_builder.create();

		final EditText et_userid = (EditText) auth_dialog.findViewById(R.id.userid_edit);
		final EditText et_password = (EditText) auth_dialog.findViewById(R.id.password_edit);
		Button button_ok = (Button) auth_dialog.findViewById(R.id.ok_button);
		button_ok.setOnClickListener(v -> {
			String userid = et_userid.getText().toString();
			String password = et_password.getText().toString();
			//SubmitButtonが押されたときは、最初にテキストの確認をする
			boolean check = ApplicationUtil.checkForAuthDialog(userid, password, activity);

			// When the check fails the dialog stays open, so the user can correct the input.
			if (check) {
				SharedPreferences intentSp = PreferenceManager.getDefaultSharedPreferences(activity);
				// Null when no contract ID has been stored; it is passed to the task as is.
				String contractId = intentSp.getString(activity.getString(R.string.contract_id_pref), null);
				// The fragment is cast to PrefsActivity.PrefsFragment here because that is the
				// type ApiAuthenticateTask takes.
				ApiAuthenticateTask task = new ApiAuthenticateTask(activity, (PrefsActivity.PrefsFragment) prefsFragment);
				// Arguments go in the order contract ID, user ID, password.
				task.execute(contractId, userid, password);
				// Dismissed right after execute, so the dialog closes while authentication is
				// still running.
				alert_dialog.dismiss();
			}
		});

		Button button_cancel = (Button) auth_dialog.findViewById(R.id.cancel_button);
		// Only closes the dialog; no task is started.
		button_cancel.setOnClickListener(v -> alert_dialog.dismiss());
		alert_dialog.show();
	}

}
