/*
 * Deletes one work-time entry through the server API and reports the outcome on the launching
 * screen. onPreExecute shows a spinner the user cannot cancel. doInBackground then sends the date
 * and number passed to execute to the delete endpoint on a worker thread. onPostExecute closes the
 * spinner on the UI thread and branches on the DTO's error flag. Failures inside the request
 * method come back as a DTO with the flag set to 1 and an error code rather than as exceptions.
 */
package jp.co.cs.dr2.android.task.order;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.OrdertimeActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 工数登録情報削除を非同期で実行するタスク.
 */
public class ApiDeleteOrderTimeEditTask extends AsyncTask<String, Void, OrdertimeDto> {
    /** 本タスクの起動Activity(OrdertimeActivity.classを想定). */
    private final OrdertimeActivity activity;
    /** ダイアログ. */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ.
     *
     * @param activity 本タスクの起動Activity(OrdertimeActivity.classを想定)
     */
    public ApiDeleteOrderTimeEditTask(OrdertimeActivity activity) {
        // The activity is the context for the dialogs, strings, network check and web call, and it
        // receives the result on success.
        this.activity = activity;
    }

    /**
     * 前処理でプログレスダイアログを表示.
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_delete_ordertime));
        progressDialog.setMessage(activity.getString(R.string.msg_delete_ordertime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because the dialog cannot be cancelled, it stays on screen until onPostExecute dismisses
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 工数登録情報削除APIを実行する.
     *
     * @see android.os.AsyncTask#doInBackground()
     */
    @Override
    protected OrdertimeDto doInBackground(String... params) {
        // execute must be given at least two strings in this order: the date, then the work-time
        // number.
        return doDeleteOrdertimeApi(params[0], params[1]);
    }

    /**
     * webApiよりデータを取得する.
     */
    private OrdertimeDto doDeleteOrdertimeApi(String yyyymmdd, String worktimeNo) {
        OrdertimeDto dto = new OrdertimeDto();

        try {
            // With no connection no request is made, and the DTO is returned at once carrying
            // error code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            Map<String, String[]> inParam = new HashMap<>();
            inParam.put("worktime-date", new String[]{ApplicationUtil.encodeParam(yyyymmdd)});
            inParam.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});

            LogUtility.info(activity, activity.getString(R.string.log_doDeleteOrdertimeApi));
            // doWebService receives the empty DTO, and the object it returns, once cast, replaces
            // the local one, so the result handed back is whatever that call produced.
            dto = (OrdertimeDto) WebServiceConnection.doWebService(activity, dto, "/s2/ordertimeEdit/delete", inParam, null);
        } catch (Exception e) {
            // Any exception thrown while encoding, logging or calling is turned into a flagged DTO
            // with code 9800, so onPostExecute still gets an object to inspect.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * API結果によりエラーダイアログの表示、または、Activityのリフレッシュを行う.<br>
     * その際、プログレスダイアログは消す.<br>
     * 認証NG場合はパスワード再入力ダイアログを表示.
     *
     * @see android.os.AsyncTask#onPostExecute(Object)
     */
    @Override
    protected void onPostExecute(OrdertimeDto ordertimeDto) {
        progressDialog.dismiss();
        if (ordertimeDto.getiErrorFlag() == 1) {
            // Code 0100 is the only code sent to re-authentication; every other flagged code goes
            // to the shared error handler.
            if (ordertimeDto.getErrorCode().equals("0100")) {
                // 認証エラーのときはトーストを表示し認証ダイアログを表示
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // The dialog is given this task instance as well as the activity.
                new AuthenticateDialog(this.activity, null, this).showDialog();
            } else {
                // 認証エラー以外は、エラーダイアログを表示
                ApiTaskUtil.checkError(ordertimeDto, activity);
            }
        } else {
            // 削除完了のトーストを表示
            Toast.makeText(activity, activity.getString(R.string.msg_delete_ordertime_done), Toast.LENGTH_SHORT).show();
            // Activityをリフレッシュして画面更新
            activity.doUpdateOrdertime(ordertimeDto);
        }
    }

}
