/*
 * Fetches the attendance chart for one period from the web service on a background thread, and
 * shows a spinner the user cannot cancel while the call runs. The constructor overload that is
 * used fixes both the activity and the iExecutedActivity tag. onPostExecute later uses that tag to
 * cast the activity and call its refresh method. doAttendanceChartApi caches each successful
 * response in default SharedPreferences, keyed by period. On success, onPostExecute also stores
 * the request time and several server option flags. Failures come back inside the DTO as an error
 * flag and code, not as exceptions.
 */
package jp.co.cs.dr2.android.task.attendance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiAttendanceChartTask extends AsyncTask<String, Void, AttendanceChartDto> {

	private ProgressDialog progressDialog;
	private final Activity activity;
	/**
	 * These hold the last request's arguments. They are written just before the web call, so that
	 * onPostExecute can pass them to AuthenticateDialog when the code is 0100. They stay null if
	 * the network check fails first.
	 */
	private String periodPoint;
	private String shiftFlag;
	private static final int ACTIVITY_ATTENDANCE_EDIT = 2;
	private static final int ACTIVITY_MAIN = 1;
	/**
	 * Set by the constructor overload: ACTIVITY_MAIN for PunchActivity and
	 * ACTIVITY_ATTENDANCE_EDIT for AttendanceEditActivity. The switch in onPostExecute casts
	 * activity according to this value.
	 */
	private final int iExecutedActivity;
	private SwipeRefreshLayout refreshLayout;


	public ApiAttendanceChartTask(AttendanceEditActivity activity, SwipeRefreshLayout refreshLayout) {
		progressDialog = null;
		this.activity = activity;
		iExecutedActivity = ACTIVITY_ATTENDANCE_EDIT;
		this.refreshLayout = refreshLayout;
	}

	public ApiAttendanceChartTask(PunchActivity activity, SwipeRefreshLayout refreshLayout) {
		progressDialog = null;
		this.activity = activity;
		iExecutedActivity = ACTIVITY_MAIN;
		this.refreshLayout = refreshLayout;
	}

	@Override
	protected void onPreExecute() {
		// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
		// dismisses it.
		progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
		progressDialog.setTitle(activity.getString(R.string.msg_attendancechart));
		progressDialog.setMessage(activity.getString(R.string.msg_attendancechart_run));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected AttendanceChartDto doInBackground(String... params) {
		// params[0] is the period point and params[1] is the shift flag. With fewer than two
		// arguments this line throws before the API method's try block runs.
		return doAttendanceChartApi(params[0], params[1]);
	}

	/**
	 * 勤怠情報取得APIを呼び出し、結果を返す
	 * @param periodPoint 期間指定
	 * @param shiftFlag シフト有無
	 * @return 勤怠情報取得結果
	 */
	private AttendanceChartDto doAttendanceChartApi(String periodPoint, String shiftFlag){
		AttendanceChartDto attendanceChartDto = new AttendanceChartDto();
		try{

			// When offline, no request is sent and the DTO carries error flag 1 with code 9700.
			// Any exception inside this try block becomes code 9800 instead.
			if (ApplicationUtil.isEnabledNetWork(activity)) {

			//パラメータの設定
			Map<String, String[]> postData = new HashMap<String,String[]>();
			postData.put("period-point",new String[] {periodPoint});
			postData.put("shift-flag", new String[] {shiftFlag});

			this.periodPoint = periodPoint;
			this.shiftFlag = shiftFlag;

			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doAttendanceChartApi));

			//Webサービス接続
			attendanceChartDto = (AttendanceChartDto)WebServiceConnection.doWebService(
					activity, attendanceChartDto, "/s2/attendanceChart/select", postData, null);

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

		// Only successful results are cached. The whole DTO is stored as Gson JSON under the chart
		// prefix plus periodPoint, so each period keeps its own entry and a new fetch of the same
		// period overwrites it.
		if(attendanceChartDto.getiErrorFlag() != 1){
			//取得した情報のみ保持
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
			StringBuilder sb = new StringBuilder();
			sb.append(activity.getString(R.string.response_attendancechart_pref));
			sb.append(periodPoint);
			String key = sb.toString();
			Gson gson = new Gson();
			String json = gson.toJson(attendanceChartDto);
			pref.edit().putString(key, json).apply();
		}

		return attendanceChartDto;
	}

	@Override
	protected void onPostExecute(AttendanceChartDto result) {
		progressDialog.dismiss();

		if (result.getiErrorFlag() == 1) {
			if (refreshLayout != null) {
				//更新中アイコンがくるくるするのを終了させる
				refreshLayout.setRefreshing(false);
			}

			// Code 0100 opens AuthenticateDialog with this task and the saved arguments. Every
			// other error code goes to ApiTaskUtil.checkError.
			if (result.getErrorCode().equals("0100")) {
				Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
				//ダイアログの呼び出し
				AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this, periodPoint, shiftFlag);
				authenticateDialog.showDialog();
			} else {
				ApiTaskUtil.checkError(result, activity);
			}
		} else {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
			// The request time is stored as epoch milliseconds written as decimal text.
			long now = System.currentTimeMillis();
			String request_time = String.valueOf(now);

			// 勤怠情報取得APIの操作時刻を保存
			pref.edit().putString(activity.getString(R.string.api_attendancechart_date_pref),request_time).apply();

			// 複数打刻利用設定を保存
			pref.edit().putBoolean(activity.getString(R.string.multiple_attendance_option_pref), result.getMultipleAttendanceOption()).apply();

			// 出勤種別追加ボタン非表示設定を保存
			pref.edit().putBoolean(activity.getString(R.string.attendkbn_addbutton_hidden_option_pref), result.getAttendKbnAddButtonHiddenOption()).apply();

			// Each flag uses its own editor and apply call, so each one is committed separately.
			pref.edit().putBoolean(activity.getString(R.string.request_option_pref), result.getRequestOption()).apply();
			pref.edit().putBoolean(activity.getString(R.string.budget_control_option_pref), result.getBudgetControlOption()).apply();

			// The tag was set together with the activity by the same constructor, so each cast
			// below always matches the class that was passed in.
			switch (iExecutedActivity) {
				case ACTIVITY_MAIN:{
					// 勤怠情報取得APIを呼び出した画面がメイン画面だった場合は、取得結果で画面を更新する
					((PunchActivity)activity).refreshViewForAttendanceChart(result);
					break;
				}
				case ACTIVITY_ATTENDANCE_EDIT:{
					// 勤怠情報取得APIを呼び出した画面が打刻修正画面だった場合は、画面を更新する
					((AttendanceEditActivity)activity).refreshViewFromRequestApi2(result, false);
					break;
				}
			}

		}
	}

}
