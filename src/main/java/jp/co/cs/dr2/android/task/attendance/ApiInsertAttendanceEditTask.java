/*
 * Registers a new corrected punch record for a work date through the web service on a background
 * thread, behind a spinner the user cannot cancel. doInsertAttendanceEditApi sends the date and
 * the shift flag, and reports every failure inside the returned DTO as error flag 1 with a code.
 * onPostExecute dismisses the spinner and then takes one of two paths. On error it reopens
 * authentication for code 0100 or hands other codes to ApiTaskUtil.checkError. On success it saves
 * the insert time, shows a completion toast and lets
 * AttendanceEditActivity.refreshViewFromInsertApi update the screen with the response.
 */
package jp.co.cs.dr2.android.task.attendance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiInsertAttendanceEditTask extends AsyncTask<String, Void, AttendanceChartDto> {

	private ProgressDialog progressDialog;
	private final AttendanceEditActivity activity;


	public ApiInsertAttendanceEditTask(AttendanceEditActivity activity) {
		progressDialog = null;
		this.activity = activity;

	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
		progressDialog.setTitle(activity.getString(R.string.msg_insert_worktime));
		progressDialog.setMessage(activity.getString(R.string.msg_insert_worktime_run));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected AttendanceChartDto doInBackground(String... params) {
		// Only params[0] (the work date) and params[1] (the shift flag) are read. With fewer than
		// two arguments this line throws outside the API method's try block.
		return doInsertAttendanceEditApi(params[0], params[1]);
	}

	/**
	 * 打刻修正情報新規登録APIを呼び出し、結果を返す
	 * @param worktimeDate 勤務日
	 * @param shiftFlag シフト有無
	 * @return 打刻修正情報新規登録結果
	 */
	private AttendanceChartDto doInsertAttendanceEditApi(String worktimeDate, String shiftFlag){
		AttendanceChartDto attendanceChartDto = new AttendanceChartDto();
		try{

			// When offline, no request is sent and the DTO gets error flag 1 and code 9700.
			if (ApplicationUtil.isEnabledNetWork(activity)) {

			//パラメータの設定
			Map<String, String[]> postData = new HashMap<String,String[]>();
			// The work date is encoded with ApplicationUtil.encodeParam, while the shift flag is
			// sent unencoded.
			postData.put("worktime-date",new String[] {ApplicationUtil.encodeParam(worktimeDate)});	//勤務日
			postData.put("shift-flag",new String[] {shiftFlag});	//シフト有無

			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doInsertAttendanceEdittApi));

			//Webサービス接続
			attendanceChartDto = (AttendanceChartDto)WebServiceConnection.doWebService(
					activity, attendanceChartDto, "/s2/attendanceEdit/insert", postData, null);

		} else {
			//ネット接続出来ない
			attendanceChartDto.setiErrorFlag(1);
			attendanceChartDto.setErrorCode("9700");
		}

		}catch(Exception exception){
			LogUtility.warn(activity, exception.getMessage());
			attendanceChartDto.setiErrorFlag(1);
			attendanceChartDto.setErrorCode("9800");
		}

		return attendanceChartDto;
	}

	@Override
	protected void onPostExecute(AttendanceChartDto result) {
		progressDialog.dismiss();

		if (result.getiErrorFlag() == 1) {

			if (result.getErrorCode().equals("0100")) {
				Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
				//ダイアログの呼び出し
				AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
				authenticateDialog.showDialog();
			} else {
				ApiTaskUtil.checkError(result, activity);
			}
		} else {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
			long now = System.currentTimeMillis();
			String request_time = String.valueOf(now);
			// The insert time is stored as epoch milliseconds in decimal text, under its own
			// preference key.
			pref.edit().putString(activity.getString(R.string.api_insertworktime_date_pref),request_time).apply();
			Toast.makeText(activity, activity.getString(R.string.msg_insert_worktime_done), Toast.LENGTH_SHORT).show();
			// 打刻修正情報新規API呼び出し後に画面の状態を更新
			activity.refreshViewFromInsertApi(result);
		}
	}

}
