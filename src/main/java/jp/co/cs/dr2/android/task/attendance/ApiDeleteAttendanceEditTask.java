/*
 * Deletes one corrected punch record, identified by work date and same-day sequence number,
 * through the web service on a background thread. A spinner the user cannot cancel blocks the edit
 * screen meanwhile. doDeleteAttendanceEditApi builds the request and folds every failure into the
 * returned DTO as error flag 1 plus a code. onPostExecute branches on that flag. On success it
 * saves the deletion time to default SharedPreferences, shows a completion toast and lets
 * AttendanceEditActivity.refreshViewFromDeleteApi redraw the screen from the response.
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

public class ApiDeleteAttendanceEditTask extends AsyncTask<String, Void, AttendanceChartDto> {

	private ProgressDialog progressDialog;
	private final AttendanceEditActivity activity;


	public ApiDeleteAttendanceEditTask(AttendanceEditActivity activity) {
		progressDialog = null;
		this.activity = activity;

	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
		progressDialog.setTitle(activity.getString(R.string.msg_delete_worktime));
		progressDialog.setMessage(activity.getString(R.string.msg_delete_worktime_run));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected AttendanceChartDto doInBackground(String... params) {
		// params must be the work date, the same-day number and the shift flag, in that order.
		// With fewer than three, this line throws before the API method's try block.
		return doDeleteAttendanceEditApi(params[0], params[1], params[2]);
	}

	/**
	 * 打刻修正情報削除APIを呼び出し、結果を返す
	 * @param worktimeDate 勤務日
	 * @param worktimeNo   当日通番
	 * @param shiftFlag    シフト有無
	 * @return 打刻修正情報削除結果
	 */
	private AttendanceChartDto doDeleteAttendanceEditApi(String worktimeDate,String worktimeNo,String shiftFlag){
		AttendanceChartDto attendanceChartDto = new AttendanceChartDto();
		try{

			if (ApplicationUtil.isEnabledNetWork(activity)) {

			//パラメータの設定
			Map<String, String[]> postData = new HashMap<String,String[]>();
			// The date and the number pass through ApplicationUtil.encodeParam, while the shift
			// flag is sent as given.
			postData.put("worktime-date",new String[] {ApplicationUtil.encodeParam(worktimeDate)});
			postData.put("worktime-no",new String[] { ApplicationUtil.encodeParam(worktimeNo) });
			postData.put("shift-flag",new String[] {shiftFlag});	//シフト有無

			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doDeleteAttendanceEdittApi));

			//Webサービス接続
			attendanceChartDto = (AttendanceChartDto)WebServiceConnection.doWebService(
					activity, attendanceChartDto, "/s2/attendanceEdit/delete", postData, null);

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
		// The spinner is dismissed before any branch, so it closes on both success and failure.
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
			// The deletion time is saved as epoch milliseconds written as decimal text.
			pref.edit().putString(activity.getString(R.string.api_deleteworktime_date_pref),request_time).apply();
			Toast.makeText(activity, activity.getString(R.string.msg_delete_worktime_done), Toast.LENGTH_SHORT).show();
			// 打刻修正情報削除API呼び出し後の画面の状態更新
			activity.refreshViewFromDeleteApi(result);
		}
	}

}
