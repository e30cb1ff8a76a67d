/*
 * Deletes one break on the server and refreshes the break edit screen with the result.
 * onPreExecute shows a spinner that cannot be cancelled. doDeleteBreaktimeApi then runs on the
 * background thread: it checks the network, builds a four-entry parameter map and calls the
 * "/s2/breaktimeEdit/delete" endpoint through WebServiceConnection. A missing network or any
 * exception is turned into error flag 1 with a code. onPostExecute runs back on the UI thread and
 * either reports the error or records the update in shared preferences before handing the response
 * to BreaktimeEditActivity.
 */
package jp.co.cs.dr2.android.task.attendance.breaktime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.BreaktimeEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休憩時間登録（削除）APIアクセス処理用非同期タスク
 *
 */
public class ApiDeleteBreaktimeTask extends AsyncTask <String, Void, BreaktimeDto> {
    /**
     * Created in onPreExecute and dismissed at the start of onPostExecute, so it stays on screen
     * for the whole request.
     */
    private ProgressDialog progressDialog = null;
    private final Activity activity;
    /**
     * May be null; onPostExecute checks it before turning off the refresh indicator on error.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Written on the background thread just before the request is sent and read in onPostExecute.
     * The success branch is reached only after it has been set, because every earlier return or
     * exception marks the response as an error.
     */
    private String breaktimeNo;
    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     * @param refreshLayout スワイプ更新部品
     */
    public ApiDeleteBreaktimeTask(final BreaktimeEditActivity activity, SwipeRefreshLayout refreshLayout) {
        // Stored as a plain Activity; onPostExecute casts it back to BreaktimeEditActivity, which
        // the constructor's parameter type guarantees.
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_delete_breaktime));
        progressDialog.setMessage(activity.getString(R.string.msg_delete_breaktime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected BreaktimeDto doInBackground(String... param) {
        // execute must receive at least four strings, in the order date, work number, break
        // number, shift flag. With fewer, this line throws ArrayIndexOutOfBoundsException outside
        // the try block, so no error code is set.
        return doDeleteBreaktimeApi(param[0], param[1], param[2], param[3]);
    }

    /**
     * 休憩勤務時間登録API（削除）を実行する
     * @param worktimeDate 更新対象日時
     * @param worktimeNo 勤務時間No
     * @param breaktimeNo 休憩時間No
     * @param iShiftFlag 繰り上げ繰り下げフラグ
     * @return レスポンスデータにエラーコード,エラーメッセージが格納されたデータ
     */
    private BreaktimeDto doDeleteBreaktimeApi(String worktimeDate, String worktimeNo,
                                         String breaktimeNo, String iShiftFlag) {
        BreaktimeDto responseData = new BreaktimeDto();
        try {
            // ネットワークに接続がない場合
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // Without a network the request is skipped, and onPostExecute receives error flag
                // 1 with code 9700.
                responseData.setiErrorFlag(1);
                responseData.setErrorCode("9700");

                return responseData;
            }

            Map<String, String[]> requestParams = new HashMap<>();

            String[] sParamDate = {ApplicationUtil.encodeParam(worktimeDate)};
            requestParams.put("worktime-date", sParamDate);

            String[] sParamNo = {ApplicationUtil.encodeParam(worktimeNo)};
            requestParams.put("worktime-no", sParamNo);

            String[] sParamBreakNo = {ApplicationUtil.encodeParam(breaktimeNo)};
            requestParams.put("breaktime-no", sParamBreakNo);

            // Unlike the other three values, the shift flag is sent without encodeParam.
            String[] sParamShiftFlag = {iShiftFlag};
            requestParams.put("shift-flag", sParamShiftFlag);

            this.breaktimeNo = breaktimeNo;
            // After this log line, the DTO passed to doWebService is replaced by its return value,
            // cast to BreaktimeDto.
            LogUtility.info(activity, activity.getString(R.string.log_doDeleteBreaktimeApi));

            // 休憩勤務時間登録APIからデータ取得
            responseData = (BreaktimeDto) WebServiceConnection.doWebService(
                    this.activity, responseData, "/s2/breaktimeEdit/delete", requestParams, null);
        } catch (Exception e) {
            // An exception from encoding, logging or the web call becomes error flag 1 with code
            // 9800, so it never propagates out of doInBackground.
            LogUtility.warn(activity, e.getMessage());
            responseData.setiErrorFlag(1);
            responseData.setErrorCode("9800");
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(BreaktimeDto responseData) {
        // Dismissed before branching, so the spinner closes on both success and error.
        progressDialog.dismiss();

        // エラーあり
        if (responseData.getiErrorFlag() == 1) {
            // スワイプ更新を消す
            if ( refreshLayout!= null) {
                refreshLayout.setRefreshing(false);
            }
            // エラーコードが認証エラーの場合
            if (responseData.getErrorCode().equals("0100")) {
                // Code 0100 shows a long toast and then opens AuthenticateDialog, which is given
                // this task; every other error code goes to ApiTaskUtil.checkError.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ダイアログ表示
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(responseData, activity);
            }
        } else {
            // On success two preference entries are written, each with its own apply(): the
            // current epoch time in milliseconds as a decimal string, and the flag value "1".
            long didUpdateWorktime = System.currentTimeMillis();

            String apiUpdateWorktimeDatePrefKey = this.activity.getString(R.string.api_updateworktime_date_pref);
            String execFlagPrefKey = this.activity.getString(R.string.api_exec_flag_selectworktime_pref);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            sharedPref.edit().putString(apiUpdateWorktimeDatePrefKey, String.valueOf(didUpdateWorktime)).apply();
            sharedPref.edit().putString(execFlagPrefKey, "1").apply();

            // 実行完了
            BreaktimeEditActivity breaktimeEditActivity = (BreaktimeEditActivity) activity;
            // breaktimeNo here is the field set in the background. Integer.parseInt throws
            // NumberFormatException if it is not a decimal integer; for example, "2" passes 2 to
            // the activity.
            breaktimeEditActivity.refreshViewFromApiDelete(responseData, Integer.parseInt(breaktimeNo));
        }
    }
}
