/*
 * Fetches the work-time entries for one date and number and delivers them to whichever of two
 * screens launched the task. The constructor used decides the value of iExecutedActivity and
 * whether a swipe layout is present. onPostExecute relies on that value alone to cast the stored
 * Activity and call either refreshView or doOrdertimeActivity. The request runs on a worker thread
 * between a spinner shown in onPreExecute and dismissed in onPostExecute. Failures inside the
 * request method come back as a DTO flagged with 1 and an error code.
 */
package jp.co.cs.dr2.android.task.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.OrdertimeActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 工数登録情報取得を非同期で実行するタスク.
 */
public class ApiSelectOrderTimeEditTask extends AsyncTask<String, Void, OrdertimeDto> {
    /** OrdertimeActivity実行定数. */
    private final static int ACTIVITY_ORDERTIME = 1;
    /** AttendanceEditActivity実行定数. */
    private final static int ACTIVITY_WORKIME = 2;
    /** 本タスクの起動Activity. */
    private final Activity activity;
    /** 本タスクを実行したActivityを識別. */
    private final int iExecutedActivity;
    /** プログレスダイアログ. */
    private ProgressDialog progressDialog = null;
    /** Swipeで使用するSwipeRefreshLayout. */
    private SwipeRefreshLayout refreshLayout;

    /**
     * コンストラクタ.(OrdertimeActivityで実行するときに呼び出す).
     *
     * @param activity OrdertimeActivity.class を想定
     * @param refreshLayout SwipeRefreshLayout
     */
    public ApiSelectOrderTimeEditTask(OrdertimeActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        // onPostExecute casts the activity to OrdertimeActivity on the strength of this marker, so
        // the marker and the constructor's parameter type have to agree.
        this.iExecutedActivity = ACTIVITY_ORDERTIME;
        // This layout's refresh animation is cleared here only when the response carries an error.
        this.refreshLayout = refreshLayout;
    }

    /**
     * コンストラクタ(AttendanceEditActivityで実行するときに呼び出す).
     *
     * @param activity AttendanceEditActivity.class を想定
     */
    public ApiSelectOrderTimeEditTask(AttendanceEditActivity activity) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_WORKIME;
        // With no swipe layout on this screen, the null lets onPostExecute skip the animation
        // step.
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
        progressDialog.setTitle(activity.getString(R.string.msg_select_ordertime));
        progressDialog.setMessage(activity.getString(R.string.msg_select_ordertime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 工数登録情報取得APIを実行する.
     *
     * @see android.os.AsyncTask#doInBackground()
     */
    @Override
    protected OrdertimeDto doInBackground(String... params) {
        // Both callers must pass at least two strings to execute: the date first, then the
        // work-time number.
        return doSelectOrdertimeApi(params[0], params[1]);
    }

    /**
     * webApiよりデータを取得する.
     */
    private OrdertimeDto doSelectOrdertimeApi(String yyyymmdd, String worktimeNo) {
        OrdertimeDto dto = new OrdertimeDto();

        try {
            // With no connection no request is made, and the DTO returns at once with code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            Map<String, String[]> inParam = new HashMap<>();
            inParam.put("worktime-date", new String[]{ApplicationUtil.encodeParam(yyyymmdd)});
            // Each key maps to a one-element array, because the map type holds several values per
            // key.
            inParam.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});

            LogUtility.info(activity, activity.getString(R.string.log_doSelectOrdertimeApi));
            // The object doWebService returns, once cast, replaces the local DTO and is what
            // onPostExecute receives.
            dto = (OrdertimeDto) WebServiceConnection.doWebService(activity, dto, "/s2/ordertimeEdit/select", inParam, null);
        } catch (Exception e) {
            // Any exception, including one from encoding or logging, ends as a flagged DTO with
            // code 9800.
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
        // A flag of 1 marks every error path. Any other value is treated as success and routed to
        // the launching screen.
        if (ordertimeDto.getiErrorFlag() == 1) {
            // Swipeリフレッシュでのアニメーションを消す
            if (refreshLayout != null) refreshLayout.setRefreshing(false);
            // Code 0100 alone triggers the authentication toast and dialog. Other codes are passed
            // to ApiTaskUtil.checkError.
            if (ordertimeDto.getErrorCode().equals("0100")) {
                // 認証エラーのときはトーストを表示し認証ダイアログを表示
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // The dialog receives this task together with the activity.
                new AuthenticateDialog(this.activity, null, this).showDialog();
            } else {
                // 認証エラー以外は、エラーダイアログを表示
                ApiTaskUtil.checkError(ordertimeDto, activity);
            }
        } else {
            // Activityをリフレッシュして画面更新
            if (iExecutedActivity == ACTIVITY_ORDERTIME) {
                ((OrdertimeActivity) activity).refreshView(ordertimeDto);
            } else if (iExecutedActivity == ACTIVITY_WORKIME) {
                ((AttendanceEditActivity) activity).doOrdertimeActivity(ordertimeDto);
            }
        }
    }
}
