/*
 * Loads the details of one pending request chosen on the list screen and hands them to that
 * screen. A spinner the user cannot cancel covers the call. The worker thread posts the request id
 * to the selectApproval endpoint. The UI thread then either passes the result to
 * doApprovalDetailActivity or reports the failure. Error code 0100 triggers re-authentication;
 * every other error goes to ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.attendance.requestApproval;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestApprovalListActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDetailDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * HTTPリクエスト用のタスククラス
 * 承認待ち申請詳細取得処理を実行する
 */
public class ApiSelectApprovalDetailTask extends AsyncTask<String, Void, RequestApprovalDetailDto> {

    private final Activity activity;
    private ProgressDialog progressDialog = null;

    private final int iExecutedActivity;

    private static final int ACTIVITY_REQUEST_APPROVAL_LIST = 1;

    /**
     * Only the list screen can start this task, and onPostExecute relies on that when it casts the
     * activity.
     */
    public ApiSelectApprovalDetailTask(RequestApprovalListActivity activity) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_REQUEST_APPROVAL_LIST;
    }

    protected void onPreExecute () {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity.getString(R.string.msg_select_approval_detail_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Stays up until onPostExecute dismisses it, whether the call succeeds or fails.
        progressDialog.show();
    }

    @Override
    protected RequestApprovalDetailDto doInBackground(String... params) {
        // Only the first argument, the request id, is used. An empty argument array throws here.
        return doSelectApprovalListTask(params[0]);
    }

    /**
     * 承認待ち申請詳細取得APIを実行する
     * @return  結果データ
     */
    private RequestApprovalDetailDto doSelectApprovalListTask(String requestId) {
        RequestApprovalDetailDto requestApprovalDetailDto = new RequestApprovalDetailDto();
        try {
            //ネットワークチェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // With no network the server is not called, and the method returns flag 1 with
                // code 9700.
                requestApprovalDetailDto.setiErrorFlag(1);
                requestApprovalDetailDto.setErrorCode("9700");
                return requestApprovalDetailDto;
            }

            //リクエストパラメータ設定
            Map<String, String[]> params = new HashMap<>();
            // The request id is the only parameter and is sent without encoding.
            params.put(("request-id"), new String[]{requestId});

            //承認待ち申請詳細取得API実行
            LogUtility.info(activity, activity.getString(R.string.log_doSelectApprovalApi));
            // The returned object replaces the local DTO. If the call throws, the original DTO is
            // marked with code 9800 instead.
            requestApprovalDetailDto = (RequestApprovalDetailDto) WebServiceConnection.doWebService(
                    activity,
                    requestApprovalDetailDto,
                    "/s2/attendanceRequestApproval/selectApproval",
                    params,
                    null);

        } catch (Exception e) {
            // Any exception becomes flag 1 with code 9800, so onPostExecute always receives a DTO.
            LogUtility.warn(activity, e.getMessage());
            requestApprovalDetailDto.setiErrorFlag(1);
            requestApprovalDetailDto.setErrorCode("9800");
            return  requestApprovalDetailDto;
        }
        return requestApprovalDetailDto;
    }

    @Override
    protected void onPostExecute(RequestApprovalDetailDto requestApprovalDetailDto) {

        if(progressDialog != null) {
            // プログレスダイアログを解除
            progressDialog.dismiss();
        }

        // This task has no 0500 branch. Every error other than 0100, including 9700 and 9800, goes
        // to ApiTaskUtil.checkError.
        if (requestApprovalDetailDto.getiErrorFlag() == 1) {
            if (requestApprovalDetailDto.getErrorCode().equals("0100")) {
                // Shows the authentication-failure toast, then opens AuthenticateDialog with this
                // task passed in.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else {
                ApiTaskUtil.checkError(requestApprovalDetailDto, activity);
            }
        } else {
            ((RequestApprovalListActivity) activity).doApprovalDetailActivity(requestApprovalDetailDto);
        }
    }
}
