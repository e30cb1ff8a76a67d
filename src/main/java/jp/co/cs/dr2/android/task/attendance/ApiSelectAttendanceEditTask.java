/*
 * Loads corrected punch records for a work date and same-day number from the web service, then
 * routes the result according to the caller. onPreExecute is empty, so this task shows no progress
 * dialog. The swipe refresh layout, if one is given, is stopped here only on failure. On success
 * it saves three server option flags to default SharedPreferences and then updates the calling
 * screen. For AttendanceEditActivity it picks one of two refresh methods using the request flag.
 * For PunchActivity it opens the work-time view with the first returned record. The constructor
 * overload that is used fixes the activity and the tag used for the casts.
 */
package jp.co.cs.dr2.android.task.attendance;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiSelectAttendanceEditTask extends AsyncTask<String, Void, AttendanceChartDto> {

	private final Activity activity;
	/**
	 * Set from the constructor's requestFlag. It is read only in the AttendanceEditActivity case:
	 * true selects refreshViewFromRequestApi and false selects refreshViewFromApi.
	 */
	private final boolean executedFromRequestActivity;
	private static final int ACTIVITY_WORKTIME = 2;
	private static final int ACTIVITY_PUNCH = 1;
	/**
	 * ACTIVITY_PUNCH for PunchActivity and ACTIVITY_WORKTIME for AttendanceEditActivity. These
	 * values are only compared inside this class.
	 */
	private final int iExecutedActivity;
	private SwipeRefreshLayout refreshLayout;

	public ApiSelectAttendanceEditTask(AttendanceEditActivity activity, boolean requestFlag, SwipeRefreshLayout refreshLayout) {
		this.activity = activity;
		iExecutedActivity = ACTIVITY_WORKTIME;
		executedFromRequestActivity = requestFlag;
		this.refreshLayout = refreshLayout;
	}

	public ApiSelectAttendanceEditTask(PunchActivity activity, boolean requestFlag, SwipeRefreshLayout refreshLayout) {
		this.activity = activity;
		iExecutedActivity = ACTIVITY_PUNCH;
		executedFromRequestActivity = requestFlag;
		this.refreshLayout = refreshLayout;
	}



	/**
	 * 打刻修正情報取得APIを呼び出し、結果を返す
	 * @param worktimeDate 勤務日
	 * @param worktimeNo   当日通番
	 * @param shiftFlag    シフト有無
	 * @return 打刻修正情報取得結果
	 */
	private AttendanceChartDto doSelectAttendanceEditApi(String worktimeDate,String worktimeNo,String shiftFlag){
		AttendanceChartDto attendanceChartDto = new AttendanceChartDto();
		try{

			// When offline, the DTO gets error flag 1 and code 9700 and no request is sent.
			if (ApplicationUtil.isEnabledNetWork(activity)) {

			//パラメータの設定
			Map<String, String[]> postData = new HashMap<String,String[]>();
			postData.put("worktime-date",new String[] {ApplicationUtil.encodeParam(worktimeDate)});
			postData.put("worktime-no",new String[] {ApplicationUtil.encodeParam( worktimeNo) });
			postData.put("shift-flag",new String[] {shiftFlag});

			//ログ出力
			LogUtility.info(activity, activity.getString(R.string.log_doSelectAttendanceEdittApi));

			//Webサービス接続
			attendanceChartDto = (AttendanceChartDto)WebServiceConnection.doWebService(
					activity, attendanceChartDto, "/s2/attendanceEdit/select", postData, null);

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

		if (result.getiErrorFlag() == 1) {
			if (refreshLayout != null) {
				//更新中アイコンがくるくるするのを終了させる
				refreshLayout.setRefreshing(false);
			}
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

			// 複数打刻利用設定を保存
			pref.edit().putBoolean(activity.getString(R.string.multiple_attendance_option_pref), result.getMultipleAttendanceOption()).apply();

			// 出勤種別追加ボタン非表示設定を保存
			pref.edit().putBoolean(activity.getString(R.string.attendkbn_addbutton_hidden_option_pref), result.getAttendKbnAddButtonHiddenOption()).apply();

			// The budget-control flag and the request time are not saved in this task, unlike in
			// the chart task.
			pref.edit().putBoolean(activity.getString(R.string.request_option_pref), result.getRequestOption()).apply();

			// 打刻修正情報取得の呼び出し元が勤務時間入力画面の場合は、打刻修正情報取得API呼び出し後の画面の状態を更新
			// 打刻修正情報取得の呼び出し元が打刻画面の場合は、取得した先頭の打刻修正情報で勤務時間画面を表示する
			switch (iExecutedActivity) {
				case ACTIVITY_WORKTIME:{
					if (executedFromRequestActivity) {
						((AttendanceEditActivity)activity).refreshViewFromRequestApi(result, false);
					} else {
						((AttendanceEditActivity)activity).refreshViewFromApi(result, false);
					}
					break;
				}
				case ACTIVITY_PUNCH:{
					((PunchActivity)activity).doWorktimeFragment((AttendanceDto) result.getAttendanceDatas().get(0));
					break;
				}
			}

		}
	}

	@Override
	protected AttendanceChartDto doInBackground(String... params) {
		// params[0], params[1] and params[2] must be the work date, the same-day number and the
		// shift flag, in that order.
		return doSelectAttendanceEditApi(params[0], params[1], params[2]);
	}

	@Override
	protected void onPreExecute() {

	}


}
