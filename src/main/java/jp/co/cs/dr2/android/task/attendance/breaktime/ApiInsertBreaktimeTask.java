/*
 * Adds a break on the server and then refreshes the break edit screen. A spinner that cannot be
 * cancelled is shown while doSelectBreaktimeApi runs on the background thread. That method sends
 * date, work number, break number and shift flag to "/s2/breaktimeEdit/insert". A missing network
 * and exceptions become error flag 1 with codes 9700 and 9800. onPostExecute handles an
 * authentication error with a dialog, sends other errors to ApiTaskUtil.checkError, and on success
 * writes two preference entries before calling refreshViewFromApiInsert.
 */
package jp.co.cs.dr2.android.task.attendance.breaktime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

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
 * 休憩登録（追加）APIアクセス処理用非同期タスク
 *
 */
public class ApiInsertBreaktimeTask extends AsyncTask <String, Void, BreaktimeDto> {
    /**
     * Shown in onPreExecute and dismissed first in onPostExecute, whatever the outcome.
     */
    private ProgressDialog progressDialog = null;
    private final Activity activity;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     */
    public ApiInsertBreaktimeTask(final BreaktimeEditActivity activity) {
        // No swipe refresh layout is taken, so the error path has no refresh indicator to stop.
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_insert_breaktime));
        progressDialog.setMessage(activity.getString(R.string.msg_insert_breaktime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected BreaktimeDto doInBackground(String... param) {
        // Needs at least four strings, in the order date, work number, break number, shift flag;
        // fewer throw ArrayIndexOutOfBoundsException before the try block is entered.
        return doSelectBreaktimeApi(param[0], param[1], param[2], param[3]);
    }

    /**
     * 休憩時間登録（追加）APIを実行する
     * @param worktimeDate 更新対象日時
     * @param worktimeNo 勤務時間No
     * @param breaktimeNo 休憩時間No
     * @param iShiftFlag 繰り上げ繰り下げフラグ
     * @return レスポンスデータにエラーコード,エラーメッセージが格納されたデータ
     */
    private BreaktimeDto doSelectBreaktimeApi(String worktimeDate, String worktimeNo,
                                         String breaktimeNo, String iShiftFlag) {
        BreaktimeDto responseData = new BreaktimeDto();
        try {
            // ネットワークに接続がない場合
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // No network means no request is sent; the result carries error flag 1 and code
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

            String[] sParamBreakNo = {ApplicationUtil.encodeParam(breaktimeNo)};
            requestParams.put("breaktime-no", sParamBreakNo);

            // The shift flag is put into the map as given, without encodeParam.
            String[] sParamShiftFlag = {iShiftFlag};
            requestParams.put("shift-flag", sParamShiftFlag);

            // The web call that follows posts to "/s2/breaktimeEdit/insert" and replaces
            // responseData with the cast result.
            LogUtility.info(activity, activity.getString(R.string.log_doInsertBreaktimeApi));

            // 休憩時間登録（追加）からデータ取得
            responseData = (BreaktimeDto) WebServiceConnection.doWebService(
                    this.activity, responseData, "/s2/breaktimeEdit/insert", requestParams, null);

        } catch (Exception e) {
            // Any exception here is logged and turned into error flag 1 with code 9800 instead of
            // propagating out of doInBackground.
            LogUtility.warn(activity, e.getMessage());
            responseData.setiErrorFlag(1);
            responseData.setErrorCode("9800");
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(BreaktimeDto responseData) {
        // Closing the spinner first lets the error toast or dialog appear without it.
        progressDialog.dismiss();

        // エラーあり
        if (responseData.getiErrorFlag() == 1) {
            // エラーコードが認証エラーの場合
            if (responseData.getErrorCode().equals("0100")) {
                // Code 0100 shows a long toast and then opens AuthenticateDialog with this task;
                // all other error codes are handled by ApiTaskUtil.checkError.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ダイアログ表示
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(responseData, activity);
            }
        } else {
            // Success stores the current epoch milliseconds as a string and the flag "1" under two
            // preference keys, using two separate apply() calls.
            long didUpdateWorktime = System.currentTimeMillis();

            String apiUpdateWorktimeDatePrefKey = this.activity.getString(R.string.api_updateworktime_date_pref);
            String execFlagPrefKey = this.activity.getString(R.string.api_exec_flag_selectworktime_pref);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            sharedPref.edit().putString(apiUpdateWorktimeDatePrefKey, String.valueOf(didUpdateWorktime)).apply();
            sharedPref.edit().putString(execFlagPrefKey, "1").apply();

            BreaktimeEditActivity breaktimeEditActivity = (BreaktimeEditActivity) activity;
            // Unlike the delete task, only the response is passed on, with no break number.
            breaktimeEditActivity.refreshViewFromApiInsert(responseData);
        }
    }
}
