/*
 * Cancels an attendance request on the server in the background and reports the result on the
 * RequestStatusActivity that started it. On the UI thread onPreExecute shows a spinner that can't
 * be cancelled, doInBackground passes the five execute arguments to doCancelRequestApi, and
 * onPostExecute closes the spinner and acts on the returned RequestResultDto. Failures come back
 * as an error flag of 1 with a code rather than as exceptions. Code 0100 opens the authentication
 * dialog, other codes go to ApiTaskUtil.checkError, and success stores two preference values and
 * hands the result back to the activity.
 */
package jp.co.cs.dr2.android.task.attendance.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestStatusActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 申請取消のAsyncTask
 */
public class ApiCancelRequestTask extends AsyncTask<String, Void, RequestResultDto> {

    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute; AsyncTask runs
     * onPreExecute before doInBackground, so the field is set by the time onPostExecute reads it.
     */
    private ProgressDialog progressDialog = null;

    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Held as a plain Activity, but the only constructor takes a RequestStatusActivity, which is
     * what makes the cast in onPostExecute hold.
     */
    private final Activity activity;

    /**
     *
     * コンストラクタ
     *
     * @param aactivity RequestStatusActivity
     *
     */
    public ApiCancelRequestTask(RequestStatusActivity aactivity) {
        this.activity = aactivity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_cancel_request));
        progressDialog.setMessage(activity.getString(R.string.msg_cancel_request_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancellable, so the back key can't close the spinner; only the dismiss in
        // onPostExecute removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestResultDto doInBackground(String... array) {
        // Execute must be given at least five strings in the order date, work number, request ID,
        // version number, comment; fewer throws ArrayIndexOutOfBoundsException here, outside the
        // try block of doCancelRequestApi.
        return doCancelRequestApi(array[0], array[1], array[2], array[3], array[4]);
    }

    /**
     *
     * 申請取消を行う
     *
     * @param sworktimeDate 勤務日
     * @param sworktimeNo 勤務NO
     * @param sRequestId 申請ID
     * @param sRequestVersionNo version
     * @param sCommentText コメント
     * @return RequestResultDto RequestResultDto
     */
    private RequestResultDto doCancelRequestApi(String sworktimeDate, String sworktimeNo, String sRequestId, String sRequestVersionNo, String sCommentText) {
        // Starts as an empty DTO that carries the flag and code on the early-return and exception
        // paths; it is also passed into doWebService, whose return value replaces it on the normal
        // path.
        RequestResultDto resultDto = new RequestResultDto();
        try {

            // With no network the method returns before any parameter is built, so no request is
            // sent and onPostExecute receives error code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // ネットワーク接続が無ければエラー
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");
                return resultDto;
            }

            // 送信データ準備
            Map<String, String[]> dataMap = new HashMap<>();
            // Each value is wrapped in a one-element array because the map passed to doWebService
            // holds String arrays.
            dataMap.put("worktime-date", new String[]{ApplicationUtil.encodeParam(sworktimeDate)});
            dataMap.put("worktime-no", new String[]{ApplicationUtil.encodeParam(sworktimeNo)});
            dataMap.put("request-id", new String[]{ApplicationUtil.encodeParam(sRequestId)});
            dataMap.put("request-version-no", new String[]{ApplicationUtil.encodeParam(sRequestVersionNo)});
            // The comment is optional: null or an empty string leaves the key out of the request,
            // while the other four parameters are always sent.
            if (sCommentText != null && sCommentText.length() > 0) {
                dataMap.put("comment", new String[]{ApplicationUtil.encodeParam(sCommentText)});
            }
            LogUtility.info(activity, activity.getString(R.string.log_doCancelRequestApi));
            // 申請取消実行
            resultDto = (RequestResultDto) WebServiceConnection.doWebService(activity, resultDto, "/s2/attendanceRequest/cancelRequest", dataMap, null);
        } catch (Exception e) {
            // Any exception from encoding, logging or the web-service call lands here; its message
            // is logged as a warning and the DTO gets flag 1 and code 9800, so the task still
            // returns a result to onPostExecute.
            LogUtility.warn(activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
        }

        return resultDto;
    }

    @Override
    protected void onPostExecute(RequestResultDto resultDto) {
        // Dismissed first, before any branch, so the spinner closes on success and on every error
        // path alike.
        progressDialog.dismiss();

        if (resultDto.getiErrorFlag() == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // Code 0100 is handled here instead of by checkError: a long toast is shown and an
            // AuthenticateDialog is opened with this task passed to it.
            if (resultDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ンダイアログ表示
                AuthenticateDialog authDialog = new AuthenticateDialog(activity, null, this);
                authDialog.showDialog();
            } else {
                // エラー表示
                ApiTaskUtil.checkError(resultDto, activity);
            }
        } else {
            // Pref更新
            final long wcurrentDate = System.currentTimeMillis();
            // Two separate edits, each applied asynchronously: the current time in milliseconds is
            // stored as a decimal string, and the flag key is set to "1".
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            preferences.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(wcurrentDate)).apply();
            preferences.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();

            // 取消完了
            Toast.makeText(activity, activity.getString(R.string.msg_cancel_request_done), Toast.LENGTH_SHORT).show();

            ((RequestStatusActivity)activity).backToAttendanceEdit(resultDto);
        }
    }

}
