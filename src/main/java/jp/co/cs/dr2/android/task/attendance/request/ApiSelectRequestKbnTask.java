/*
 * Fetches request-type data for one work-time entry on a background thread and hands it to
 * AttendanceEditActivity. onPreExecute shows a spinner that the back key cannot close.
 * doInBackground reads three positional strings (work date, work number, request-type id) and
 * calls the selectRequestKbn endpoint. onPostExecute closes the spinner and then does one of three
 * things: it opens an authentication dialog for error code 0100, passes any other error to
 * ApiTaskUtil.checkError, or calls doRequestActivity on success. Failures inside the API call come
 * back as a DTO with the error flag set to 1 instead of being thrown.
 */
package jp.co.cs.dr2.android.task.attendance.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 *
 * 申請区分のAPIを呼び出す。
 */
public class ApiSelectRequestKbnTask extends AsyncTask<String, Void, RequestKbnDto> {

    /**
     * Held as a plain Activity, but the constructor only accepts AttendanceEditActivity, so the
     * cast to that type in onPostExecute always succeeds.
     */
    private final Activity activity;

    /**
     * Null until onPreExecute creates it, and dismissed in onPostExecute, which AsyncTask runs
     * after onPreExecute.
     */
    private ProgressDialog progressDialog;

    private SwipeRefreshLayout refreshLayout = null;

    /**
     * Constructor
     *
     * @param attendanceEditActivity Activity
     */
    public ApiSelectRequestKbnTask(final AttendanceEditActivity attendanceEditActivity) {
        super();
        this.progressDialog = null;
        this.activity = attendanceEditActivity;
    }

    @Override
    protected void onPreExecute() {
        // Not cancelable, so the back key cannot dismiss the spinner while the call runs; it
        // closes only when onPostExecute dismisses it.
        this.progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        this.progressDialog.setTitle(this.activity.getString(R.string.msg_select_request_kbn));
        this.progressDialog.setMessage(this.activity.getString(R.string.msg_select_request_kbn_run));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected RequestKbnDto doInBackground(final String... arg0) {
        // The caller must pass at least three strings in this order. Fewer raise
        // ArrayIndexOutOfBoundsException here, which is outside the try block of the API method.
        final String worktimeDate = arg0[0];
        final String worktimeNo = arg0[1];
        final String requestKbnId = arg0[2];
        return doSelectRequestKbnApi(worktimeDate, worktimeNo, requestKbnId);
    }

    /**
     * 申請区分の取得APIを呼び出す処理
     *
     * @param worktimeDate String
     * @param worktimeNo String
     * @param requestKbnId String
     * @return RequestKbnDto
     */
    private RequestKbnDto doSelectRequestKbnApi(final String worktimeDate, final String worktimeNo, final String requestKbnId) {
        // Carries the error flag and code on local failures, and is also passed to doWebService as
        // the template whose returned object is cast to RequestKbnDto.
        final RequestKbnDto resultDto = new RequestKbnDto();
        try {

            // Checks the network before building any request. When offline it returns flag 1 with
            // code 9700, and onPostExecute sends that to ApiTaskUtil.checkError.
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");

                return resultDto;
            }

            //パラメータ設定
            final Map<String, String[]> params = new HashMap<>();
            // Each value is encoded with encodeParam and wrapped in a one-element array, because
            // the parameter map holds a String[] per key.
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(worktimeDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});
            params.put("request-kbn-id", new String[]{ApplicationUtil.encodeParam(requestKbnId)});

            LogUtility.info(this.activity, activity.getString(R.string.log_doSelectRequestKbnApi));
            final RequestKbnDto responseDto = (RequestKbnDto) WebServiceConnection.doWebService(this.activity
                    , resultDto, "/s2/attendanceRequest/selectRequestKbn", params, null);
            return responseDto;

        } catch (Exception e) {
            // Any exception, including a failed cast of the response, becomes flag 1 with code
            // 9800, so onPostExecute always receives a DTO.
            LogUtility.warn(this.activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
            return resultDto;
        }
    }

    /**
     * Runs on the UI thread after doInBackground. For example, flag 1 with code "0100" shows a
     * toast and AuthenticateDialog, flag 1 with code "9700" goes to checkError, and flag 0 opens
     * the request screen through doRequestActivity.
     */
    @Override
    protected void onPostExecute(final RequestKbnDto result) {
        //ダイアログ終了
        this.progressDialog.dismiss();

        //エラー判定
        if (result.getiErrorFlag() == 1) {
            // スワイプリフレッシュを表示している場合は非表示にする
            if (null != this.refreshLayout) {
                this.refreshLayout.setRefreshing(false);
            }

            if (result.getErrorCode().equals("0100")) {
                //認証エラーの場合
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog authenticateDialog
                        = new AuthenticateDialog(this.activity, null, this);
                authenticateDialog.showDialog();
            } else {
                //その他のエラーの場合
                ApiTaskUtil.checkError(result, this.activity);
            }
        } else {

            PreferenceManager.getDefaultSharedPreferences(this.activity);
            ((AttendanceEditActivity) this.activity).doRequestActivity(result);

        }
    }
}
