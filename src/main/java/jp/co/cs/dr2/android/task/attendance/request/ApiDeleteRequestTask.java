/*
 * Deletes an attendance request on the server in the background and then returns control to
 * whichever of two screens started it. Each constructor records its caller kind in
 * iExecutedActivity, and onPostExecute uses that to choose the follow-up call. onPreExecute shows
 * a spinner that can't be cancelled, doInBackground passes the first three execute arguments to
 * doDeleteRequestApi, and onPostExecute closes the spinner and branches on the error flag of the
 * returned RequestResultDto. Code 0100 opens the authentication dialog, other errors go to
 * ApiTaskUtil.checkError, and success records two preference values, shows a toast and notifies
 * the calling activity.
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

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestCancelActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 申請削除のAsyncTask
 */
public class ApiDeleteRequestTask extends AsyncTask<String, Void, RequestResultDto> {

    /**
     * Created and shown in onPreExecute, dismissed in onPostExecute; both run on the UI thread,
     * the first before doInBackground starts.
     */
    private ProgressDialog progressDialog = null;

    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Typed as Activity so one field serves both constructors; iExecutedActivity tells
     * onPostExecute which concrete class to cast it to.
     */
    private final Activity activity;

    /**
     * Tags for the caller kind; they are only compared in the switch of onPostExecute, so their
     * values just have to differ from each other.
     */
    private static final int ACTIVITY_ATTENDANCEEDIT = 2;
    private static final int ACTIVITY_REQUESTCANCEL = 1;

    /**
     * Set together with activity in each constructor, so it always matches the class the cast in
     * onPostExecute expects.
     */
    private final int iExecutedActivity;

    /**
     *
     * コンストラクタ
     *
     * @param aactivity AttendanceEditActivity
     *
     */
    public ApiDeleteRequestTask(AttendanceEditActivity aactivity) {
        this.activity = aactivity;
        this.iExecutedActivity = ACTIVITY_ATTENDANCEEDIT;
    }

    /**
     *
     * コンストラクタ
     *
     * @param aactivity RequestCancelActivity
     *
     */
    public ApiDeleteRequestTask(RequestCancelActivity aactivity) {
        this.activity = aactivity;
        this.iExecutedActivity = ACTIVITY_REQUESTCANCEL;
    }

    @Override
    protected void onPreExecute() {
        // The spinner is made non-cancellable below, so only onPostExecute closes it.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_delete_request));
        progressDialog.setMessage(activity.getString(R.string.msg_delete_request_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestResultDto doInBackground(String... array) {
        // Execute must be given at least three strings in the order date, work number, request ID;
        // fewer throws ArrayIndexOutOfBoundsException here, outside the try block.
        return doDeleteRequestApi(array[0], array[1], array[2]);
    }

    /**
     *
     * 申請削除を行う
     *
     * @param sworktimeDate 勤務日
     * @param sworktimeNo 勤務NO
     * @param sRequestId 申請ID
     * @return RequestResultDto RequestResultDto
     */
    private RequestResultDto doDeleteRequestApi(String sworktimeDate, String sworktimeNo, String sRequestId) {
        // Empty DTO that carries the flag and code on the early-return and exception paths; on the
        // normal path the object returned by doWebService replaces it.
        RequestResultDto resultDto = new RequestResultDto();
        try {

            // With no network the method returns before any parameter is built, so nothing is sent
            // and onPostExecute sees code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // ネットワーク接続が無ければエラー
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");
                return resultDto;
            }

            // 送信データ準備
            Map<String, String[]> dataMap = new HashMap<>();
            // All three parameters are always sent, each as a one-element array; unlike the cancel
            // request there is no optional comment.
            dataMap.put("worktime-date", new String[]{ApplicationUtil.encodeParam(sworktimeDate)});
            dataMap.put("worktime-no", new String[]{ApplicationUtil.encodeParam(sworktimeNo)});
            dataMap.put("request-id", new String[]{ApplicationUtil.encodeParam(sRequestId)});

            LogUtility.info(activity, activity.getString(R.string.log_doDeleteRequestApi));
            // 申請削除実行
            resultDto = (RequestResultDto) WebServiceConnection.doWebService(activity, resultDto, "/s2/attendanceRequest/deleteRequest", dataMap, null);
        } catch (Exception e) {
            // Any exception from encoding, logging or the call ends here: the message is logged as
            // a warning and the DTO gets flag 1 and code 9800, so onPostExecute always has a
            // result to read.
            LogUtility.warn(activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
        }

        return resultDto;
    }

    @Override
    protected void onPostExecute(RequestResultDto resultDto) {
        // Dismissed before any branch, so the spinner closes whatever the outcome.
        progressDialog.dismiss();

        if (resultDto.getiErrorFlag() == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // Code 0100 bypasses checkError: a long toast is shown and an AuthenticateDialog is
            // opened with this task passed to it.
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
            // Two separate edits, each applied asynchronously: the current time in milliseconds as
            // a decimal string, and the flag key set to "1".
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            preferences.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(wcurrentDate)).apply();
            preferences.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();

            // 削除完了
            Toast.makeText(activity, activity.getString(R.string.msg_delete_request_done), Toast.LENGTH_SHORT).show();

            // 申請リクエスト起動元アクティビティ確認
            switch (iExecutedActivity) {
                // 申請取消
                case ACTIVITY_REQUESTCANCEL:
                    ((RequestCancelActivity)activity).backToAttendanceEdit(resultDto);
                    // Without this break, control would fall into the next case and cast a
                    // RequestCancelActivity to AttendanceEditActivity, throwing
                    // ClassCastException.
                    break;
                // 打刻編集
                case ACTIVITY_ATTENDANCEEDIT:
                    // 申請削除後に勤務状況の再取得を呼び出す
                    ((AttendanceEditActivity)activity).doSelectWorktimeTaskFormDeleteRequestTask();
                    break;
            }

        }
    }

}
