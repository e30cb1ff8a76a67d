/*
 * Fetches calendar settings from the /s2/configDownload/downloadCalendarSettings web service in
 * the background and swaps them into the local calendar settings table. The constructor used fixes
 * the caller kind. Only an AttendanceEditActivity caller gets a loading spinner, a completion
 * toast and a view refresh. execute needs the user name first and the password second; both are
 * sent as auth parameters. Errors never escape as exceptions: they come back as flag 1 with a code
 * on the DTO, which onPostExecute routes either to the authentication dialog for 0100 or to the
 * shared error handler. On success, the download date is kept in default shared preferences.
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
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadCalendarSettingsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.CalendarSettingsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * カレンダー設定ダウンロードAPIのタスククラス
 *
 */
public class ApiDownloadCalendarSettingsTask extends AsyncTask<String, Void, DownloadCalendarSettingsDto>{

	/**
	 * Context for everything the task does: the network check, logging, CalendarSettingsManager,
	 * dialogs, toasts and preferences.
	 */
	private final Activity activity;
	private ProgressDialog progressDialog = null;
	private final CalendarSettingsManager calendareSettingsManager;

	/** 呼び出し元アクティビティ区分 */
	private static final int ACTIVITY_WORKTIME = 2;
	private static final int ACTIVITY_PUNCH = 1;
	/**
	 * Final per instance. The AttendanceEditActivity constructor sets ACTIVITY_WORKTIME and the
	 * PunchActivity constructor sets ACTIVITY_PUNCH.
	 */
	private final int iExecutedActivity;

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public ApiDownloadCalendarSettingsTask(AttendanceEditActivity activity) {
		this.activity = activity;
		calendareSettingsManager = new CalendarSettingsManager(this.activity);
		iExecutedActivity = ACTIVITY_WORKTIME;
	}

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public ApiDownloadCalendarSettingsTask(PunchActivity activity) {
		this.activity = activity;
		calendareSettingsManager = new CalendarSettingsManager(this.activity);
		iExecutedActivity = ACTIVITY_PUNCH;
	}

	/**
	 * {@inheritDoc}
	 *
	 * カレンダー設定ダウンロードAPI処理呼び出し前の処理
	 */
	@Override
	protected void onPreExecute() {
		// A PunchActivity caller gets no dialog, so progressDialog remains null for the whole
		// task.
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
	 * カレンダー設定ダウンロードAPIの処理
	 */
	@Override
	protected DownloadCalendarSettingsDto doInBackground(String... userId) {
		// The first argument is taken as the user name and the second as the password; passing
		// only one throws ArrayIndexOutOfBoundsException.
		return doDownloadCalendarSettingApi(userId[0], userId[1]);
	}

	/**
	 * カレンダー設定ダウンロードAPIを実行する。
	 */
	private DownloadCalendarSettingsDto doDownloadCalendarSettingApi(String username, String password){
		DownloadCalendarSettingsDto responseDto = new DownloadCalendarSettingsDto();
		try {
			// Without a network, flag 1 and code 9700 are returned at once, and the stored
			// calendar settings are left untouched.
			if (!ApplicationUtil.isEnabledNetWork(activity)) {
				responseDto.setiErrorFlag(1);
				responseDto.setErrorCode("9700");
				return responseDto;
			}
			//URLパラメータ生成
			Map<String, String[]> requestParam = new HashMap<>();
			ApiTaskUtil.setAuthInfo(requestParam, username, password);
			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doDownloadCalendarSettingApi));
			// The call fills or replaces the DTO passed in. A thrown exception skips the
			// assignment, so the catch marks the original DTO with code 9800.
			responseDto = (DownloadCalendarSettingsDto)WebServiceConnection.doWebService(
					activity,
					responseDto,
					"/s2/configDownload/downloadCalendarSettings",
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
			calendareSettingsManager.deleteAll();
			// Inserting only after deleteAll means the table is a full replacement by the
			// downloaded rows. This work happens off the UI thread.
			calendareSettingsManager.insertRows(responseDto);

			//最終データダウンロード日付を格納
			responseDto.setDownloadDate(responseDto.getDownloadDate());
			// Forces the flag to 0 for any non-1 value the service returned.
			responseDto.setiErrorFlag(0);

		}
		return responseDto;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(DownloadCalendarSettingsDto responseDto) {
		// Guards the PunchActivity case, where onPreExecute created no dialog.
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
				// Handles every code except 0100, covering the locally set 9700 and 9800.
				ApiTaskUtil.checkError(responseDto, activity);
			}
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			// Both caller kinds record the download date. apply writes to disk asynchronously.
			sharedPreferences.edit().putString(
					activity.getString(R.string.calendarsetting_download_date_pref),
					responseDto.getDownloadDate() )
					.apply();
			if (iExecutedActivity == ACTIVITY_WORKTIME) {
				//成功した場合
				Toast toast = Toast.makeText(activity, activity.getString(R.string.msg_calendarsetting_done), Toast.LENGTH_SHORT);
				toast.show();
				//画面更新処理
				String startDate = sharedPreferences.getString(activity.getString(R.string.chart_yearmonthday_pref), null);
				// The AttendanceEditActivity cast is valid since ACTIVITY_WORKTIME comes only from
				// that constructor. The chart date and worktime number are read with a null
				// default when absent.
				String worktimeNo = sharedPreferences.getString(activity.getString(R.string.chart_worktimeno_pref), null);
			    ((AttendanceEditActivity) activity).refreshView(startDate, worktimeNo);
			}
		}

	}

}
