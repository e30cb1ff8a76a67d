/*
 * Fetches the break list for one work entry and delivers it to whichever screen started the task.
 * The two constructors fix iExecutedActivity: 1 for BreaktimeEditActivity, which may also supply a
 * swipe refresh layout, and 2 for AttendanceEditActivity. doSelectBreaktimeApi sends date, work
 * number and shift flag to "/s2/breaktimeEdit/select" on the background thread. It maps a missing
 * network to code 9700 and exceptions to code 9800. onPostExecute handles errors the same way as
 * the other break tasks, and on success uses iExecutedActivity to decide which activity type to
 * cast to and call.
 */
package jp.co.cs.dr2.android.task.attendance.breaktime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.BreaktimeEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休憩時間取得APIアクセス処理用非同期タスク
 *
 */
public class ApiSelectBreaktimeTask extends AsyncTask <String, Void, BreaktimeDto> {
    private ProgressDialog progressDialog = null;
    private final Activity activity;
    /**
     * Set only by the constructors and read in onPostExecute to choose the cast; no other value is
     * ever assigned.
     */
    private final int iExecutedActivity;
    /**
     * Remains null when the AttendanceEditActivity constructor is used, so only the break screen's
     * indicator is ever stopped.
     */
    private SwipeRefreshLayout refreshLayout = null;

    private static final int ACTIVITY_BREAKTIME = 1; //休憩時間登録
    private static final int ACTIVITY_WORKIME = 2; //勤務登録

    /**
     * 勤務編集画面用コンストラクタ
     *
     * @param activity アクティビティ
     */
    public ApiSelectBreaktimeTask(final AttendanceEditActivity activity) {
        this.activity = activity;
        // Marks the attendance edit screen so that onPostExecute calls doBreaktimeEditActivity.
        this.iExecutedActivity = ACTIVITY_WORKIME;
    }

    /**
     * 休憩時間登録用コンストラクタ
     *
     * @param activity アクティビティ
     * @param refreshLayout スワイプ更新部品
     */
    public ApiSelectBreaktimeTask(final BreaktimeEditActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        // Marks the break screen so that onPostExecute calls didUpdateBreakime.
        this.iExecutedActivity = ACTIVITY_BREAKTIME;
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_select_breaktime));
        progressDialog.setMessage(activity.getString(R.string.msg_select_breaktime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected BreaktimeDto doInBackground(String... param) {
        // Takes three strings, in the order date, work number, shift flag; with fewer,
        // ArrayIndexOutOfBoundsException is thrown outside the try block.
        return doSelectBreaktimeApi(param[0], param[1], param[2]);
    }

    /**
     * 休憩時間設定API
     * @param worktimeDate 更新対象日時
     * @param worktimeNo 勤務時間No
     * @param iShiftFlag 繰り上げ繰り下げフラグ
     * @return レスポンスデータにエラーコード,エラーメッセージが格納されたデータ
     */
    private BreaktimeDto doSelectBreaktimeApi(String worktimeDate, String worktimeNo,
                                             String iShiftFlag) {
        BreaktimeDto responseData = new BreaktimeDto();
        try {
            // ネットワークに接続がない場合
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // With no network the request is skipped, and the result is error flag 1 with code
                // 9700.
                responseData.setiErrorFlag(1);
                responseData.setErrorCode("9700");
                return responseData;
            }

            Map<String, String[]> requestParams = new HashMap<>();

            String[] sParamDate = {ApplicationUtil.encodeParam(worktimeDate)};
            requestParams.put("worktime-date", sParamDate);

            String[] sParamNo = {ApplicationUtil.encodeParam(worktimeNo)};
            requestParams.put("worktime-no", sParamNo);

            // The shift flag is sent raw, while date and work number go through encodeParam.
            String[] sParamShiftFlag = {iShiftFlag};
            requestParams.put("shift-flag", sParamShiftFlag);

            // The following call posts to "/s2/breaktimeEdit/select" and replaces responseData
            // with the cast result.
            LogUtility.info(activity, activity.getString(R.string.log_doSelectBreaktimeApi));

            // 休憩設定からデータ取得
            responseData = (BreaktimeDto) WebServiceConnection.doWebService(
                    this.activity, responseData, "/s2/breaktimeEdit/select", requestParams, null);

        } catch (Exception e) {
            // Exceptions are logged and reported as error flag 1 with code 9800 rather than
            // escaping doInBackground.
            LogUtility.warn(activity, e.getMessage());
            responseData.setiErrorFlag(1);
            responseData.setErrorCode("9800");
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(BreaktimeDto responseData) {
        // Dismissed before any branch, so error and success paths both close the spinner.
        progressDialog.dismiss();

        // エラーあり
        if (responseData.getiErrorFlag() == 1) {
            // スワイプ更新を消す
            if (refreshLayout != null) {
                // Only reached with a non-null layout, which means the task was started from
                // BreaktimeEditActivity.
                refreshLayout.setRefreshing(false);
            }
            // エラーコードが認証エラーの場合
            if (responseData.getErrorCode().equals("0100")) {
                // For code 0100, a long toast is followed by AuthenticateDialog, which receives
                // this task; other codes go to ApiTaskUtil.checkError.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ダイアログ表示
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(responseData, activity);
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(activity);

            // 実行したアクティビティに応じて分岐
            if (iExecutedActivity == ACTIVITY_BREAKTIME) {
                // 休憩時間登録のアダプタに更新
                BreaktimeEditActivity breaktimeEditActivity = (BreaktimeEditActivity) activity;
                // The cast holds because ACTIVITY_BREAKTIME is assigned only by the
                // BreaktimeEditActivity constructor.
                breaktimeEditActivity.didUpdateBreakime(responseData);
            } else if (iExecutedActivity == ACTIVITY_WORKIME){
                // 勤務のViewの表示更新
                AttendanceEditActivity attendanceEditActivity = (AttendanceEditActivity) activity;
                // The cast holds because ACTIVITY_WORKIME is assigned only by the
                // AttendanceEditActivity constructor.
                attendanceEditActivity.doBreaktimeEditActivity(responseData);
            }
        }
    }
}
