/*
 * Rejects one pending attendance request in the background. It follows the same steps as the
 * approval task, but calls the disApproval endpoint and serves only the detail screen. A spinner
 * is shown first, the request id, version number and encoded comment are posted on a worker
 * thread, and the result is handled back on the UI thread. Failures are routed by error code to
 * re-authentication, to a server message dialog or to ApiTaskUtil.checkError. Success lowers the
 * stored pending count by one and reloads the approval list.
 */
package jp.co.cs.dr2.android.task.attendance.requestApproval;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestApprovalDetailActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * HTTPリクエスト用のタスククラス
 * 却下処理を実行する
 */
public class ApiRequestDisApprovalTask extends AsyncTask<String, Void, RequestApprovalDto> {

    private final Activity activity;
    private ProgressDialog progressDialog = null;
    /**
     * Set only by the single constructor, so it always equals ACTIVITY_REQUEST_APPROVAL_DETAIL.
     */
    private final int iExecutedActivity;

    private static final int ACTIVITY_REQUEST_APPROVAL_DETAIL = 1;

    public ApiRequestDisApprovalTask(RequestApprovalDetailActivity activity) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_REQUEST_APPROVAL_DETAIL;
    }

    protected void onPreExecute () {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity.getString(R.string.msg_request_dis_approval_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Back presses and outside touches cannot dismiss the spinner; it stays until
        // onPostExecute dismisses it.
        progressDialog.show();
    }

    @Override
    protected RequestApprovalDto doInBackground(String... params) {
        // Arguments must be the request id, the version number and the comment, in that order. A
        // shorter array throws here, before the try block is reached.
        return doRequestApprovalTask(params[0], params[1], params[2]);
    }

    private RequestApprovalDto doRequestApprovalTask(String requestId, String requestVersionNo, String comment) {
        RequestApprovalDto requestApprovalDto = new RequestApprovalDto();
        try {
            //ネットワークチェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // Without a network the server is not called. Flag 1 with code 9700 is returned
                // and later handled by ApiTaskUtil.checkError.
                requestApprovalDto.setiErrorFlag(1);
                requestApprovalDto.setErrorCode("9700");
                return requestApprovalDto;
            }

            //リクエストパラメータ設定
            Map<String, String[]> params = new HashMap<>();
            params.put(("request-id"), new String[]{requestId});
            params.put(("request-version-no"), new String[]{requestVersionNo});
            // Only the comment is encoded; the id and the version number are sent as given.
            params.put(("comment"), new String[]{ApplicationUtil.encodeParam(comment)});

            //却下実行API実行
            LogUtility.info(activity, activity.getString(R.string.log_doRequestApprovalApi));
            // The returned object replaces the local DTO. If the call throws, the original DTO is
            // marked with code 9800 instead.
            requestApprovalDto = (RequestApprovalDto) WebServiceConnection.doWebService(
                    activity,
                    requestApprovalDto,
                    "/s2/attendanceRequestApproval/disApproval",
                    params,
                    null);

        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            requestApprovalDto.setiErrorFlag(1);
            requestApprovalDto.setErrorCode("9800");
            return  requestApprovalDto;
        }
        return requestApprovalDto;
    }

    @Override
    protected void onPostExecute(RequestApprovalDto requestApprovalDto) {

        if(progressDialog != null) {
            // プログレスダイアログを解除
            progressDialog.dismiss();
        }

        // Code 0100 shows the authentication toast and opens AuthenticateDialog with this task.
        // Code 0500 shows the server's message. Every other code, including 9700 and 9800, goes to
        // ApiTaskUtil.checkError.
        if (requestApprovalDto.getiErrorFlag() == 1) {
            if (requestApprovalDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else if (requestApprovalDto.getErrorCode().equals("0500")) {
                //エラーメッセージダイアログ表示
                if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_DETAIL) {
                    // Shows the server's own error text under the same confirmation-error title
                    // that the approval task uses.
                    ApplicationUtil.showErrorMessageDialog(activity,
                            activity.getString(R.string.msg_request_approval_confirm_error_title),
                            requestApprovalDto.getErrorDto().getErrorMessage());
                }
            } else {
                ApiTaskUtil.checkError(requestApprovalDto, activity);
            }
        } else {
            // 承認待ち件数を-1
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // The decrement stops at zero. A stored 2 becomes 1, while a missing or zero value
            // stays 0.
            long requestCnt = sp.getLong(activity.getString(R.string.request_approval_count_pref), 0);
            if (requestCnt > 0) {
                requestCnt--;
            }
            sp.edit().putLong(activity.getString(R.string.request_approval_count_pref),requestCnt).apply();

            ((RequestApprovalDetailActivity) activity).showApprovalList();
            // Shown after showApprovalList is called, so the toast appears once the list reload
            // has been started.
            Toast.makeText(activity, activity.getString(R.string.msg_request_dis_approval_done), Toast.LENGTH_LONG).show();
        }
    }
}
