/*
 * Approves one pending attendance request on a worker thread and then updates the screen that
 * started the task. onPreExecute shows a spinner that the user cannot cancel. doInBackground posts
 * the request id, the version number and the encoded comment to the approval endpoint.
 * onPostExecute dismisses the spinner and branches on the returned error flag and code. On success
 * it lowers the stored pending-request count by one and hands control back to either the detail
 * screen or the list screen, depending on which constructor built the task.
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
import jp.co.cs.dr2.android.RequestApprovalListActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * HTTPリクエスト用のタスククラス
 * 申請承認処理を実行する
 */
public class ApiRequestApprovalTask extends AsyncTask<String, Void, RequestApprovalDto> {

    /**
     * Screen that runs the task. It also supplies the strings, the preferences and the network
     * check, and onPostExecute casts it back to its concrete type.
     */
    private final Activity activity;
    private ProgressDialog progressDialog = null;
    /**
     * Records which constructor was used, so onPostExecute knows which concrete activity type to
     * cast to. It holds one of the two constants below.
     */
    private final int iExecutedActivity;
    /**
     * Row position passed back to the list screen. It is -1 when the task starts from the detail
     * screen, and that path never reads it.
     */
    private final int targetIndex;

    private static final int ACTIVITY_REQUEST_APPROVAL_DETAIL = 1;
    private static final int ACTIVITY_REQUEST_APPROVAL_LIST = 2;

    /**
     * Detail-screen variant: there is no list row to report, so the index is fixed at -1.
     */
    public ApiRequestApprovalTask(RequestApprovalDetailActivity activity) {
        this.activity = activity;
        this.targetIndex = -1;
        this.iExecutedActivity = ACTIVITY_REQUEST_APPROVAL_DETAIL;
    }

    /**
     * List-screen variant: targetIndex is passed back unchanged to the list activity's success or
     * error callback.
     */
    public ApiRequestApprovalTask(RequestApprovalListActivity activity, int targetIndex) {
        this.activity = activity;
        this.targetIndex = targetIndex;
        this.iExecutedActivity = ACTIVITY_REQUEST_APPROVAL_LIST;
    }

    protected void onPreExecute () {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity.getString(R.string.msg_request_approval_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back presses and outside touches cannot dismiss the spinner; only onPostExecute does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestApprovalDto doInBackground(String... params) {
        // Arguments must be the request id, the version number and the comment, in that order. An
        // array shorter than three throws here, before doRequestApprovalTask's try block.
        return doRequestApprovalTask(params[0], params[1], params[2]);
    }

    private RequestApprovalDto doRequestApprovalTask(String requestId, String requestVersionNo, String comment) {
        RequestApprovalDto requestApprovalDto = new RequestApprovalDto();
        try {
            //ネットワークチェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // With no network the server is not called. The method returns flag 1 with code
                // 9700, which onPostExecute passes to ApiTaskUtil.checkError.
                requestApprovalDto.setiErrorFlag(1);
                requestApprovalDto.setErrorCode("9700");
                return requestApprovalDto;
            }
            //リクエストパラメータ設定
            Map<String, String[]> params = new HashMap<>();
            params.put(("request-id"), new String[]{requestId});
            params.put(("request-version-no"), new String[]{requestVersionNo});
            // Only the comment goes through ApplicationUtil.encodeParam; the id and the version
            // number are sent as given.
            params.put(("comment"), new String[]{ApplicationUtil.encodeParam(comment)});

            //承認API実行
            LogUtility.info(activity, activity.getString(R.string.log_doRequestApprovalApi));
            // The fresh DTO is passed in and the returned object replaces it. If the call throws,
            // the original DTO is marked with code 9800 instead.
            requestApprovalDto = (RequestApprovalDto) WebServiceConnection.doWebService(
                    activity,
                    requestApprovalDto,
                    "/s2/attendanceRequestApproval/approval",
                    params,
                    null);

        } catch (Exception e) {
            // Every exception becomes flag 1 with code 9800, so onPostExecute always receives a
            // DTO it can inspect.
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

        // Flag 1 means failure, and the error code picks the branch. Code 0100 shows the
        // authentication toast and opens AuthenticateDialog with this task. Code 0500 shows the
        // server's message. Any other code, including 9700 and 9800, goes to
        // ApiTaskUtil.checkError.
        if (requestApprovalDto.getiErrorFlag() == 1) {
            if (requestApprovalDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else if (requestApprovalDto.getErrorCode().equals("0500")) {
                //エラーメッセージダイアログ表示
                if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_DETAIL) {
                    // From the detail screen the server's message appears in a dialog. From the
                    // list screen it goes to errorRequestApprovalTask together with the row index.
                    ApplicationUtil.showErrorMessageDialog(activity,
                            activity.getString(R.string.msg_request_approval_confirm_error_title),
                            requestApprovalDto.getErrorDto().getErrorMessage());
                } else if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_LIST) {
                    ((RequestApprovalListActivity) activity).errorRequestApprovalTask(
                            targetIndex,
                            requestApprovalDto.getErrorDto().getErrorMessage());
                }
            } else {
                ApiTaskUtil.checkError(requestApprovalDto, activity);
            }
        } else {
            // 承認待ち件数を-1
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // The decrement stops at zero. A stored 3 becomes 2, while a missing or zero value
            // stays 0 and never goes negative.
            long requestCnt = sp.getLong(activity.getString(R.string.request_approval_count_pref), 0);
            if (requestCnt > 0) {
                requestCnt--;
            }
            sp.edit().putLong(activity.getString(R.string.request_approval_count_pref),requestCnt).apply();

            // The detail screen reloads the approval list and shows a done toast. The list screen
            // is told which row succeeded through successRequestApprovalTask.
            if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_DETAIL) {
                ((RequestApprovalDetailActivity) activity).showApprovalList();
                Toast.makeText(activity, activity.getString(R.string.msg_request_approval_done), Toast.LENGTH_LONG).show();
            } else if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_LIST) {
                ((RequestApprovalListActivity) activity).successRequestApprovalTask(targetIndex);
            }
        }
    }
}
