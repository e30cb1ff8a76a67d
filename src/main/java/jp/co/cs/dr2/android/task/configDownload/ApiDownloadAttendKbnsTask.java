/*
 * Downloads AttendKbns records from the /s2/configDownload/downloadAttendKbns web service on a
 * background thread and replaces the local table with them. Each constructor records which screen
 * started the task. That choice decides whether onPreExecute shows a blocking spinner and whether
 * the AttendanceEditActivity view is refreshed afterwards. The caller must pass the user name and
 * password to execute. A missing network or any exception becomes an error flag and code on the
 * returned DTO instead of being thrown. onPostExecute then either handles the error, with a
 * re-authentication dialog for code 0100, or saves the download date to shared preferences.
 */
package jp.co.cs.dr2.android.task.configDownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadAttendKbnsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.AttendKbnsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 打刻区分ダウンロードAPIのタスククラス
 *
 */
public class ApiDownloadAttendKbnsTask extends AsyncTask<String, Void, DownloadAttendKbnsDto>{

	/**
	 * The launching screen, used as the Context for the network check, logging, the table manager,
	 * toasts, dialogs and preferences.
	 */
	private final Activity activity;
	private ProgressDialog progressDialog = null;
	private final AttendKbnsManager attendKbnsManager;

	/** 呼び出し元アクティビティ区分 */
	private static final int ACTIVITY_WORKTIME = 2;
	private static final int ACTIVITY_PUNCH = 1;
	/**
	 * Set once per instance: ACTIVITY_WORKTIME only by the AttendanceEditActivity constructor,
	 * ACTIVITY_PUNCH only by the PunchActivity one.
	 */
	private final int iExecutedActivity;

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public ApiDownloadAttendKbnsTask(AttendanceEditActivity activity) {
		this.activity = activity;
		attendKbnsManager = new AttendKbnsManager(this.activity);
		iExecutedActivity = ACTIVITY_WORKTIME;
	}

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public ApiDownloadAttendKbnsTask(PunchActivity activity) {
		this.activity = activity;
		attendKbnsManager = new AttendKbnsManager(this.activity);
		iExecutedActivity = ACTIVITY_PUNCH;
	}

	/**
	 * {@inheritDoc}
	 *
	 * 打刻区分ダウンロードAPI処理呼び出し前の処理
	 */
	@Override
	protected void onPreExecute() {
		// Only the AttendanceEditActivity caller gets a non-cancelable spinner. For PunchActivity,
		// progressDialog stays null.
		if (iExecutedActivity == ACTIVITY_WORKTIME) {
			progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
			progressDialog.setTitle(activity.getString(R.string.msg_loading));
			progressDialog.setMessage(activity.getString(R.string.msg_loading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}


	/**
	 * {@inheritDoc}
	 *
	 * 打刻区分ダウンロードAPIの処理
	 */
	@Override
	protected DownloadAttendKbnsDto doInBackground(String... userId) {
		// Expects execute(username, password); with fewer than two arguments this indexing throws
		// ArrayIndexOutOfBoundsException.
		return doDownloadAttendKbnApi(userId[0], userId[1]);
	}

	/**
	 * 打刻区分ダウンロードAPIを実行する。
	 */
	private DownloadAttendKbnsDto doDownloadAttendKbnApi(String username, String password){
		DownloadAttendKbnsDto responseDto = new DownloadAttendKbnsDto();
		try {
			// On a failed network check this returns before calling the service or touching the
			// local table, so the previously stored rows stay in place.
			if (!ApplicationUtil.isEnabledNetWork(activity)) {
				responseDto.setiErrorFlag(1);
				responseDto.setErrorCode("9700");
				return responseDto;
			}
			//URLパラメータ生成
			Map<String, String[]> requestParam = new HashMap<>();
			ApiTaskUtil.setAuthInfo(requestParam, username, password);
			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doDownloadAttendKbnsApi));
			// The empty DTO goes into the call and the result is cast back. Any exception thrown
			// here is caught below and becomes error code 9800.
			responseDto = (DownloadAttendKbnsDto)WebServiceConnection.doWebService(
					activity,
					responseDto,
					"/s2/configDownload/downloadAttendKbns",
					requestParam,
					null);

		}catch (Exception e) {
			LogUtility.warn(activity, e.getMessage());
			responseDto.setiErrorFlag(1);
			responseDto.setErrorCode("9800");
		}
		//成功時のみ、レコードテーブル,最終ダウンロード日付の更新処理を行う
		if (responseDto.getiErrorFlag() != 1) {
			//データベースの更新処理
			attendKbnsManager.deleteAll();
			// Because this follows deleteAll, the table ends up holding only the downloaded rows.
			// It runs on the background thread, before onPostExecute.
			attendKbnsManager.insertRows(responseDto);

			//最終データダウンロード日付を格納
			responseDto.setDownloadDate(responseDto.getDownloadDate());
			// Any flag value other than 1 is normalised to 0 here.
			responseDto.setiErrorFlag(0);

		}
		return responseDto;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(DownloadAttendKbnsDto responseDto) {
		// Null when the task was started from PunchActivity, because onPreExecute created no
		// dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (responseDto.getiErrorFlag() == 1) {
			//共通のエラー処理
			if (responseDto.getErrorCode().equals("0100")) {
				//認証失敗
				Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
				//認証ダイアログ表示
				new AuthenticateDialog(activity,null,this).showDialog();
			} else {
				// Every error code except 0100, including 9700 and 9800 set above, is handled by
				// ApiTaskUtil.checkError.
				ApiTaskUtil.checkError(responseDto, activity);
			}
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			// Writes the server's download date asynchronously through apply, for both kinds of
			// caller.
			sharedPreferences.edit().putString(
					activity.getString(R.string.attendkbn_download_date_pref),
					responseDto.getDownloadDate() )
					.apply();
			if (iExecutedActivity == ACTIVITY_WORKTIME) {
				//成功した場合
				Toast toast = Toast.makeText(activity, activity.getString(R.string.msg_attendkbn_done), Toast.LENGTH_SHORT);
				toast.show();

				//画面更新処理
				String startDate = sharedPreferences.getString(activity.getString(R.string.chart_yearmonthday_pref), null);
				// The cast below holds because only the AttendanceEditActivity constructor sets
				// ACTIVITY_WORKTIME. Either preference value may be null if it was never stored.
				String worktimeNo = sharedPreferences.getString(activity.getString(R.string.chart_worktimeno_pref), null);
			    ((AttendanceEditActivity) activity).refreshView(startDate, worktimeNo);
			}
		}

	}

}
