/*
 * Fetches the list of request kinds from the server for an AttendanceEditActivity and, if any come
 * back, hands them to that activity to choose from. onPreExecute shows a spinner that can't be
 * cancelled, doInBackground calls doSelectRequestKbnListApi, and onPostExecute closes the spinner
 * and acts on the returned RequestKbnItemsDto. Errors arrive as flag 1 with a code: 0100 opens the
 * authentication dialog and any other code goes to ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.attendance.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnItemsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 *
 * 申請区分上段のAsyncTask
 *
 */
public class ApiSelectRequestKbnListTask extends AsyncTask<String, Void, RequestKbnItemsDto> {

    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute, which AsyncTask always
     * runs after it.
     */
    private ProgressDialog progressDialog = null;

    private SwipeRefreshLayout refreshLayout = null;
    /**
     * Held as a plain Activity, but the only constructor takes an AttendanceEditActivity, which is
     * what makes the cast in onPostExecute hold.
     */
    private final Activity activity;

    /**
     *
     * コンストラクタ
     *
     * @param aactivity AttendanceEditActivity
     *
     */
    public ApiSelectRequestKbnListTask(AttendanceEditActivity aactivity) {
        this.activity = aactivity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_select_request_kbn));
        progressDialog.setMessage(activity.getString(R.string.msg_select_request_kbn_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestKbnItemsDto doInBackground(String... array) {
        // Execute must be given at least two strings, date then work number; fewer throws
        // ArrayIndexOutOfBoundsException here, outside the try block.
        return doSelectRequestKbnListApi(array[0], array[1]);
    }

    /**
     *
     * 申請 申請区分上段 表示を行う
     *
     * @param sworktimeDate 勤務日
     * @param sWorktimeNo  勤務No
     * @return RequestKbnItemsDto RequestKbnItemsDto
     */
    private RequestKbnItemsDto doSelectRequestKbnListApi(String sworktimeDate, String sWorktimeNo) {
        // Empty DTO that carries the flag and code on the early-return and exception paths; on the
        // normal path the object returned by doWebService replaces it.
        RequestKbnItemsDto resultDto = new RequestKbnItemsDto();

        try {
            // With no network the method returns before the call, so nothing is sent and
            // onPostExecute sees code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // ネットワーク接続が無ければエラー
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");
                return resultDto;
            }

            // Nothing is ever added to this map, so the request carries no form parameters from
            // this task.
            HashMap<String, String[]> dataMap = new HashMap<>();

            LogUtility.info(activity, activity.getString(R.string.log_doSelectRequestKbnListApi));
            // 申請 申請区分上段表示実行
            resultDto = (RequestKbnItemsDto) WebServiceConnection.doWebService(activity, resultDto, "/s2/attendanceRequest/selectRequestKbnList", dataMap, null);

        } catch (Exception e) {
            // Any exception from logging or the call ends here: the message is logged as a warning
            // and the DTO gets flag 1 and code 9800.
            LogUtility.warn(activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
        }

        return resultDto;
    }

    @Override
    protected void onPostExecute(RequestKbnItemsDto resultDto) {
        // Dismissed before any branch, so the spinner closes whatever the outcome.
        progressDialog.dismiss();

        // On success the list size decides the result: one or more kinds are passed to
        // doRequestKbnActivity, while zero shows a long toast and leaves the user on the current
        // screen.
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
            // 正常時

            // 申請区分が取得出来た場合は区分選択画面へ遷移する
            if (resultDto.getRequestKbnItemDtos().size() > 0) {
                ((AttendanceEditActivity) activity).doRequestKbnActivity(resultDto);
            } else {
                // 取得正常かつ申請配列の数が0の場合
                Toast.makeText(activity, activity.getString(R.string.msg_select_request_kbn_invalid), Toast.LENGTH_LONG).show();
            }
        }
    }
}
