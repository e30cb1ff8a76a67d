/*
 * Saves the whole set of breaks shown on the break edit screen to the server. The rows given to
 * the constructor are turned into three parallel arrays and sent to "/s2/breaktimeEdit/update"
 * together with date, work number, shift flag and an exclude flag. This happens on the background
 * thread while a spinner that cannot be cancelled is shown. A missing network gives code 9700 and
 * exceptions give code 9800, both with error flag 1. On success, onPostExecute writes two
 * preference entries, shows a completion toast and calls didUpdateBreakime with the response.
 */
package jp.co.cs.dr2.android.task.attendance.breaktime;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cs.dr2.android.BreaktimeEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.BreaktimeEditViewDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休憩登録（更新）APIアクセス処理用非同期タスク
 *
 */
public class ApiUpdateBreaktimeTask extends AsyncTask <String, Void, BreaktimeDto> {
    private ProgressDialog progressDialog = null;
    /**
     * Typed as BreaktimeEditActivity, so unlike the other tasks onPostExecute needs no cast.
     */
    private final BreaktimeEditActivity activity;
    /**
     * Read on the background thread inside doUpdateBreaktimeApi while the task runs.
     */
    private List<BreaktimeEditViewDto> updDatas;

    /**
     * コンストラクタ
     *
     * @param activity アクティビティ
     * @param updDatas 表示中の内容
     */
    public ApiUpdateBreaktimeTask(final BreaktimeEditActivity activity, List<BreaktimeEditViewDto> updDatas) {
        this.activity = activity;
        this.updDatas = updDatas;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_breaktime));
        progressDialog.setMessage(activity.getString(R.string.msg_update_breaktime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected BreaktimeDto doInBackground(String... param) {
        // Parameter order differs from insert and delete: date, work number, shift flag, exclude
        // flag; there is no break number, because the break numbers come from updDatas.
        return doUpdateBreaktimeApi(param[0], param[1], param[2], param[3]);
    }

    /**
     * 休憩時間登録（更新）APIを実行する
     * @param worktimeDate 更新対象日時
     * @param worktimeNo 勤務時間No
     * @param iShiftFlag 繰り上げ繰り下げフラグ
     * @param breaktimeFlag 休憩時間設定除外フラグ
     * @return レスポンスデータにエラーコード,エラーメッセージが格納されたデータ
     */
    private BreaktimeDto doUpdateBreaktimeApi(String worktimeDate, String worktimeNo,
                                         String iShiftFlag, String breaktimeFlag) {
        BreaktimeDto responseData = new BreaktimeDto();
        try {
            // ネットワークに接続がない場合
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // Without a network nothing is sent, and the result is error flag 1 with code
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

            // The shift flag and the exclude flag are both sent without encodeParam.
            String[] sParamShiftFlag = {iShiftFlag};
            requestParams.put("shift-flag", sParamShiftFlag);

            String[] sParamvalueBreakTimeFlag = {breaktimeFlag};
            requestParams.put("exclude-breaktime-settings", sParamvalueBreakTimeFlag);

            // With an empty list, the breaktime-no, breaktime-start and breaktime-end keys are
            // left out of the request entirely instead of being sent as empty arrays.
            if(updDatas.size() != 0) {
                // The three arrays are parallel: index i of each comes from row i. For example,
                // two rows give three arrays of length 2, with the first row at index 0.
                String[] breaktimeNo = new String[updDatas.size()];
                String[] breaktimeStart = new String[updDatas.size()];
                String[] breaktimeEnd = new String[updDatas.size()];
                for (int i = 0; i < updDatas.size(); i++) {
                    breaktimeNo[i] = ApplicationUtil.encodeParam(String.valueOf(updDatas.get(i).getBreaktimeNo()));
                    // A null start or end time becomes blank before encoding, so every array slot
                    // holds a string.
                    breaktimeStart[i] = ApplicationUtil.encodeParam(ApplicationUtil.convertNullToBlank(updDatas.get(i).getBreaktimeStart()));
                    breaktimeEnd[i] = ApplicationUtil.encodeParam(ApplicationUtil.convertNullToBlank(updDatas.get(i).getBreaktimeEnd()));
                }
                requestParams.put("breaktime-no", breaktimeNo);
                requestParams.put("breaktime-start", breaktimeStart);
                requestParams.put("breaktime-end", breaktimeEnd);
            }


            // The following call posts to "/s2/breaktimeEdit/update" and replaces responseData
            // with the cast result.
            LogUtility.info(activity, activity.getString(R.string.log_doUpdateBreaktimeApi));

            // 休憩時間設定（更新）からデータ取得
            responseData = (BreaktimeDto) WebServiceConnection.doWebService(
                    this.activity, responseData, "/s2/breaktimeEdit/update", requestParams, null);
        } catch (Exception e) {
            // Any exception, including one from reading updDatas, becomes error flag 1 with code
            // 9800.
            LogUtility.warn(activity, e.getMessage());
            responseData.setiErrorFlag(1);
            responseData.setErrorCode("9800");
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(BreaktimeDto responseData) {
        // Closed first, so the spinner is gone whichever branch runs.
        progressDialog.dismiss();

        // エラーあり
        if (responseData.getiErrorFlag() == 1) {
            // エラーコードが認証エラーの場合
            if (responseData.getErrorCode().equals("0100")) {
                // Code 0100 shows a long toast and then opens AuthenticateDialog with this task;
                // other codes go to ApiTaskUtil.checkError.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ダイアログ表示
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(responseData, activity);
            }
        } else {
            // Records the success time as epoch milliseconds in string form, plus the flag "1",
            // using two separate apply() calls.
            long didUpdateWorktime = System.currentTimeMillis();

            String apiUpdateWorktimeDatePrefKey = this.activity.getString(R.string.api_updateworktime_date_pref);
            String execFlagPrefKey = this.activity.getString(R.string.api_exec_flag_selectworktime_pref);
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            sharedPref.edit().putString(apiUpdateWorktimeDatePrefKey, String.valueOf(didUpdateWorktime)).apply();
            sharedPref.edit().putString(execFlagPrefKey, "1").apply();

            // 実行完了
            Toast.makeText(activity, activity.getString(R.string.msg_update_breaktime_done), Toast.LENGTH_SHORT).show();
            // After the short completion toast, the response goes to the same didUpdateBreakime
            // method that ApiSelectBreaktimeTask calls for the break screen.
            activity.didUpdateBreakime(responseData);
        }
    }
}
