/*
 * Fetches the number of requests that await the user's approval and stores it in default shared
 * preferences under the pending-count key. The approve, reject and list tasks update the same key.
 * The task runs with no spinner and no request parameters. Any failure, an authentication error
 * included, leaves the stored count unchanged.
 */
package jp.co.cs.dr2.android.task.attendance.requestApproval;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalCountDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * HTTPリクエスト用のタスククラス
 * 承認待ち件数取得処理を実行する
 */
public class ApiSelectApprovalCountTask extends AsyncTask<String, Void, RequestApprovalCountDto> {

    private final Activity activity;
    private ProgressDialog progressDialog = null;

    /**
     * Only a LoginActivity can start this task, though only Activity methods are used on it.
     */
    public ApiSelectApprovalCountTask(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows nothing before the call, so the fetch runs with no visible spinner.
     */
    protected void onPreExecute () {
    }

    @Override
    protected RequestApprovalCountDto doInBackground(String... params) {
        // Any arguments passed to execute are ignored.
        return doSelectApprovalCountTask();
    }

    /**
     * 承認待ち件数取得APIを実行する
     * @return  結果データ
     */
    private RequestApprovalCountDto doSelectApprovalCountTask() {
        RequestApprovalCountDto requestApprovalCountDto = new RequestApprovalCountDto();
        try {
            //ネットワークチェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // With no network the server is not called, and the method returns flag 1 with
                // code 9700.
                requestApprovalCountDto.setiErrorFlag(1);
                requestApprovalCountDto.setErrorCode("9700");
                return requestApprovalCountDto;
            }

            //リクエストパラメータ設定
            Map<String, String[]> params = new HashMap<>();

            //承認待ち件数取得API実行
            LogUtility.info(activity, activity.getString(R.string.log_doSelectApprovalCountApi));
            requestApprovalCountDto = (RequestApprovalCountDto) WebServiceConnection.doWebService(
                    activity,
                    requestApprovalCountDto,
                    "/s2/attendanceRequestApproval/selectApprovalCount",
                    params,
                    null);

        } catch (Exception e) {
            // Any exception becomes flag 1 with code 9800, so onPostExecute always gets a DTO.
            LogUtility.warn(activity, e.getMessage());
            requestApprovalCountDto.setiErrorFlag(1);
            requestApprovalCountDto.setErrorCode("9800");
            return  requestApprovalCountDto;
        }
        return requestApprovalCountDto;
    }

    @Override
    protected void onPostExecute(RequestApprovalCountDto requestApprovalCountDto) {

        if(progressDialog != null) {
            // プログレスダイアログを解除
            progressDialog.dismiss();
        }

        // On any error the method returns without writing, so the previously stored count stays as
        // it was.
        if (requestApprovalCountDto.getiErrorFlag() == 1) {
            //エラー時は何もしない（認証エラーもここでは無視）
            return;
        } else {
            // 承認待ち申請件数を保存
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putLong(activity.getString(R.string.request_approval_count_pref),
                            requestApprovalCountDto.getRequestApprovalCount()).apply();
        }
    }
}
