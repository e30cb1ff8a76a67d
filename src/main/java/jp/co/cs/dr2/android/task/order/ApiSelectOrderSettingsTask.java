/*
 * Fetches the user's order settings from the server and hands them to whichever of two screens
 * started the task. Each constructor records the screen it was built for in iExecutedActivity.
 * onPostExecute uses that marker alone to cast the stored Activity back to its real type and call
 * that screen's handler. The web call runs on a worker thread between a spinner shown in
 * onPreExecute and dismissed in onPostExecute. Failures inside the request method arrive as a DTO
 * with the error flag set to 1.
 */
package jp.co.cs.dr2.android.task.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.MyOrderSettingsActivity;
import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 受注設定情報取得を非同期で実行するタスク.
 */
public class ApiSelectOrderSettingsTask extends AsyncTask<String, Void, OrderSettingDto> {
    /** PrefsActivity実行定数. */
    private final static int ACTIVITY_PREFS = 1;
    /** MyOrderSettingsActivity実行定数. */
    private final static int ACTIVITY_MYORDER = 2;
    /** 本タスクの起動Activity. */
    private final Activity activity;
    /** 本タスクを実行したActivityを識別. */
    private final int iExecutedActivity;
    /** プログレスダイアログ. */
    private ProgressDialog progressDialog = null;
    /** Swipeで使用するSwipeRefreshLayout. */
    private SwipeRefreshLayout refreshLayout;

    /**
     * コンストラクタ.(MyOrderSettingsActivityで実行するときに呼び出す).
     *
     * @param activity MyOrderSettingsActivity.class を想定
     * @param refreshLayout SwipeRefreshLayout
     */
    public ApiSelectOrderSettingsTask(MyOrderSettingsActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        // This marker must match the activity's concrete type, because onPostExecute casts the
        // activity based on the marker without checking.
        this.iExecutedActivity = ACTIVITY_MYORDER;
        // Only this screen supplies a swipe layout. This task stops its refresh animation only on
        // error.
        this.refreshLayout = refreshLayout;
    }

    /**
     * コンストラクタ(PrefsActivityで実行するときに呼び出す).
     *
     * @param activity PrefsActivity.class を想定
     */
    public ApiSelectOrderSettingsTask(PrefsActivity activity) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_PREFS;
        // A null layout lets onPostExecute skip the swipe handling when the settings screen is the
        // caller.
        this.refreshLayout = null;
    }

    /**
     * 前処理でプログレスダイアログを表示.
     *
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_select_ordersettings));
        progressDialog.setMessage(activity.getString(R.string.msg_select_ordersettings_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 受注設定情報取得APIを実行する.
     *
     * @see android.os.AsyncTask#doInBackground()
     */
    @Override
    protected OrderSettingDto doInBackground(String... params) {
        // Any strings passed to execute are ignored, because the request needs no input values.
        return doSelectOrderSettingsApi();
    }

    /**
     * webApiよりデータを取得する.
     */
    private OrderSettingDto doSelectOrderSettingsApi() {
        OrderSettingDto dto = new OrderSettingDto();

        try {
            // With no connection no request is made, and the DTO comes back at once with code
            // 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // The map stays empty because the select endpoint is called without parameters.
            Map<String, String[]> inParam = new HashMap<>();
            LogUtility.info(activity, activity.getString(R.string.log_doSelectOrderSettingsApi));
            // The object doWebService returns, once cast, replaces the local DTO and becomes the
            // task's result.
            dto = (OrderSettingDto) WebServiceConnection.doWebService(activity, dto, "/s2/orderSettings/select", inParam, null);
        } catch (Exception e) {
            // Any exception becomes code 9800 on a flagged DTO instead of escaping the worker
            // thread.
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
    protected void onPostExecute(OrderSettingDto orderSettingDto) {
        progressDialog.dismiss();
        // On error the swipe animation is stopped before any dialog appears. On success this task
        // does not touch the layout.
        if (orderSettingDto.getiErrorFlag() == 1) {
            // Swipeリフレッシュでのアニメーションを消す
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            // Only code 0100 leads to the re-authentication dialog. Every other flagged code goes
            // to ApiTaskUtil.checkError.
            if (orderSettingDto.getErrorCode().equals("0100")) {
                // 認証エラーのときはトーストを表示し認証ダイアログを表示
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // This task instance is passed into the dialog along with the activity.
                new AuthenticateDialog(this.activity, null, this).showDialog();
            } else {
                // 認証エラー以外は、エラーダイアログを表示
                ApiTaskUtil.checkError(orderSettingDto, activity);
            }
        } else {
            // Activityをリフレッシュして画面更新
            if (iExecutedActivity == ACTIVITY_PREFS) {
                ((PrefsActivity) activity).doOrderSettingsActivity(orderSettingDto);
            } else if (iExecutedActivity == ACTIVITY_MYORDER) {
                ((MyOrderSettingsActivity) activity).refreshView(orderSettingDto);
            }
        }
    }
}
