/*
 * Loads one existing request by its id and opens the AttendanceEditActivity screen that matches
 * its status. It uses the same spinner, background call and result handling as the request-type
 * task, but sends only request-id to the selectRequest endpoint. The work date and number are kept
 * in fields so that the error branch can pass them to RequestDeleteDialog when the server answers
 * 0500 with detail 0002. On success, status 01 or 02 opens the status screen, 11 the cancel screen
 * and 99 the approved screen. Any other status closes the spinner and changes nothing.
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
import jp.co.cs.dr2.android.dialog.RequestDeleteDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 *
 * 申請の取得APIを呼び出す。
 */
public class ApiSelectRequestTask extends AsyncTask<String, Void, RequestDto> {

    /**
     * The constructor only accepts AttendanceEditActivity, so the casts to that type in
     * onPostExecute hold.
     */
    private final Activity activity;

    private ProgressDialog progressDialog = null;

    /**
     * Set in the background thread and read in onPostExecute. AsyncTask makes writes from
     * doInBackground visible to onPostExecute.
     */
    private String worktimeDate;

    private String worktimeNo;

    private String requestId;

    private SwipeRefreshLayout refreshLayout = null;

    /**
     * Constructor
     *
     * @param attendanceEditActivity  Activity
     */
    public ApiSelectRequestTask(AttendanceEditActivity attendanceEditActivity) {
        super();

        this.activity = attendanceEditActivity;
    }

    @Override
    protected void onPreExecute() {
        // Not cancelable, so the spinner stays until onPostExecute dismisses it.
        this.progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        this.progressDialog.setTitle(activity.getString(R.string.msg_select_request));
        this.progressDialog.setMessage(activity.getString(R.string.msg_select_request_run));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected RequestDto doInBackground(String... arg0) {
        // Expects at least three strings: work date, work number, request id.
        final String worktimeDate = arg0[0];
        final String worktimeNo = arg0[1];
        final String requestId = arg0[2];
        return doSelectRequestApi(worktimeDate, worktimeNo, requestId);
    }

    /**
     * 申請取得APIを呼び出す処理
     *
     * @param worktimeDate String
     * @param worktimeNo String
     * @param requestId String
     * @return RequestDto
     */
    private RequestDto doSelectRequestApi(String worktimeDate, String worktimeNo, String requestId) {
        final RequestDto resultDto = new RequestDto();
        try {

            // When offline it returns flag 1 with code 9700 before the fields are set, so they
            // stay null on that path. They are read only in the 0500 branch, which needs a server
            // reply.
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");

                return resultDto;
            }

            //パラメータ設定
            final Map<String, String[]> params = new HashMap<>();
            // The server lookup uses only request-id. The date and number are not sent and are
            // only kept for the delete dialog.
            params.put("request-id", new String[]{ApplicationUtil.encodeParam(requestId)});
            this.worktimeDate = worktimeDate;
            this.worktimeNo = worktimeNo;
            this.requestId = requestId;
            LogUtility.info(this.activity, activity.getString(R.string.log_doSelectRequestApi));
            final RequestDto responseDto = (RequestDto) WebServiceConnection.doWebService(this.activity, resultDto, "/s2/attendanceRequest/selectRequest", params, null);
            return responseDto;

        } catch (Exception e) {
            // Any exception becomes flag 1 with code 9800, which onPostExecute sends to
            // checkError.
            LogUtility.warn(this.activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
            return resultDto;
        }
    }

    @Override
    protected void onPostExecute(final RequestDto result) {
        //ダイアログ終了
        this.progressDialog.dismiss();

        //エラー判定
        if (result.getiErrorFlag() == 1) {
            // スワイプリフレッシュを表示している場合は非表示にする
            if (null != this.refreshLayout) {
                this.refreshLayout.setRefreshing(false);
            }

            // Code 0100 shows a toast and the authentication dialog. 0500 is checked further by
            // its detail code, and everything else goes to checkError.
            if (result.getErrorCode().equals("0100")) {
                //認証エラーの場合
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog authenticateDialog
                        = new AuthenticateDialog(this.activity, null, this);
                authenticateDialog.showDialog();
            } else if (result.getErrorCode().equals("0500")) {
                // Relies on the server filling the error DTO whenever the code is 0500. Detail
                // 0002 opens RequestDeleteDialog, and any other detail falls through to
                // checkError.
                if (result.getErrorDto().getErrorCodeDetail().equals("0002")) {
                    // requestId here resolves to the field stored in doSelectRequestApi, together
                    // with the stored date and number.
                    RequestDeleteDialog requestDeleteDialog
                            = new RequestDeleteDialog((AttendanceEditActivity) this.activity, this.worktimeDate, this.worktimeNo, requestId);
                    requestDeleteDialog.showDialog();
                } else {
                    //その他の申請の取得に失敗
                    ApiTaskUtil.checkError(result, this.activity);
                }
            } else {
                //その他のエラーの場合
                ApiTaskUtil.checkError(result, this.activity);
            }
        } else {

            PreferenceManager.getDefaultSharedPreferences(this.activity);

            // Routes by status string. For example, "02" opens the status screen, "11" opens the
            // cancel screen and "99" opens the approved screen. A status outside 01, 02, 11 and 99
            // matches no branch, so no screen opens.
            if (result.getRequestStatus().equals("01") || result.getRequestStatus().equals("02")) {
                ((AttendanceEditActivity) this.activity).doRequestStatusActivity(result);
            } else if (result.getRequestStatus().equals("11")) {
                ((AttendanceEditActivity) this.activity).doRequestCancelActivity(result);
            } else if (result.getRequestStatus().equals("99")) {
                ((AttendanceEditActivity) this.activity).doRequestApprovedActivity(result);
            }

        }
    }
}
