/*
 * Loads the list of requests that await approval and stores how many there are in the shared
 * pending-count preference. It then shows either the list or an empty message on the screen that
 * started it. One constructor serves the punch screen, which also passes a push-data map; the
 * other serves the approval list screen itself. The request runs on a worker thread, with no
 * parameters, behind a spinner the user cannot cancel. Error code 0100 leads to re-authentication,
 * and every other error goes to ApiTaskUtil.checkError.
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

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestApprovalListActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalListDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * HTTPリクエスト用のタスククラス
 * 承認待ち一覧取得処理を実行する
 */
public class ApiSelectApprovalListTask extends AsyncTask<String, Void, RequestApprovalListDto> {

    private final Activity activity;
    private ProgressDialog progressDialog = null;
    /**
     * Records which constructor was used; onPostExecute compares it with the two constants below
     * to choose the cast.
     */
    private final int iExecutedActivity;
    /**
     * Map supplied by the punch screen and forwarded unchanged to its doApprovalListActivity. It
     * is null when the list screen starts the task.
     */
    private final HashMap<String, String> pushData;

    private static final int ACTIVITY_PUNCH = 1;
    private static final int ACTIVITY_REQUEST_APPROVAL_LIST = 2;

    public ApiSelectApprovalListTask(PunchActivity activity, HashMap<String,String> pushData) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_PUNCH;
        this.pushData = pushData;
    }

    public ApiSelectApprovalListTask(RequestApprovalListActivity activity) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_REQUEST_APPROVAL_LIST;
        // The list screen's doApprovalListActivity takes no push data, so nothing is kept here.
        this.pushData = null;
    }

    protected void onPreExecute () {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity.getString(R.string.msg_select_approval_list_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestApprovalListDto doInBackground(String... params) {
        // Any arguments passed to execute are ignored.
        return doSelectApprovalListTask();
    }

    /**
     * 承認待ち一覧表示APIを実行する
     * @return  結果データ
     */
    private RequestApprovalListDto doSelectApprovalListTask() {
        RequestApprovalListDto requestApprovalListDto = new RequestApprovalListDto();
        try {
            //ネットワークチェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // With no network the server is not called, and the method returns flag 1 with
                // code 9700.
                requestApprovalListDto.setiErrorFlag(1);
                requestApprovalListDto.setErrorCode("9700");
                return requestApprovalListDto;
            }

            //リクエストパラメータ設定
            Map<String, String[]> params = new HashMap<>();

            //承認待ち一覧取得API実行
            LogUtility.info(activity, activity.getString(R.string.log_doSelectApprovalList));
            // The returned object replaces the local DTO. If the call throws, the original DTO is
            // marked with code 9800 instead.
            requestApprovalListDto = (RequestApprovalListDto) WebServiceConnection.doWebService(
                    activity,
                    requestApprovalListDto,
                    "/s2/attendanceRequestApproval/selectApprovalList",
                    params,
                    null);

        } catch (Exception e) {
            // Any exception becomes flag 1 with code 9800, so onPostExecute always receives a DTO.
            LogUtility.warn(activity, e.getMessage());
            requestApprovalListDto.setiErrorFlag(1);
            requestApprovalListDto.setErrorCode("9800");
            return  requestApprovalListDto;
        }
        return requestApprovalListDto;
    }

    @Override
    protected void onPostExecute(RequestApprovalListDto requestApprovalListDto) {

        if(progressDialog != null) {
            // プログレスダイアログを解除
            progressDialog.dismiss();
        }

        if (requestApprovalListDto.getiErrorFlag() == 1) {
            // Code 0100 shows the authentication toast and opens AuthenticateDialog with this
            // task. Every other code, including 9700 and 9800, goes to ApiTaskUtil.checkError.
            if (requestApprovalListDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else {
                ApiTaskUtil.checkError(requestApprovalListDto, activity);
            }
        } else {
            // 承認待ち件数を保存
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // An empty list stores a count of 0 and shows the no-pending message. No list screen
            // is opened.
            if (requestApprovalListDto.getApprovalPendingDtos().isEmpty()){
                sp.edit().putLong(activity.getString(R.string.request_approval_count_pref), 0).apply();
                //承認待ちが無い旨のメッセージを表示する
                if(iExecutedActivity == ACTIVITY_PUNCH) {
                    ((PunchActivity) activity).showApprovalListNotExistMsg();
                } else if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_LIST) {
                    ((RequestApprovalListActivity) activity).showApprovalListNotExistMsg();
                }
            } else {
                // The stored count becomes the list size. Five pending entries store 5, which
                // replaces any value the approve or reject tasks had decremented.
                sp.edit().putLong(activity.getString(R.string.request_approval_count_pref),
                        (long) requestApprovalListDto.getApprovalPendingDtos().size()).apply();
                // The punch screen receives the list together with pushData; the list screen
                // receives the list only.
                if(iExecutedActivity == ACTIVITY_PUNCH) {
                    ((PunchActivity) activity).doApprovalListActivity(requestApprovalListDto, pushData);
                } else if(iExecutedActivity == ACTIVITY_REQUEST_APPROVAL_LIST) {
                    ((RequestApprovalListActivity) activity).doApprovalListActivity(requestApprovalListDto);
                }
            }
        }
    }
}
