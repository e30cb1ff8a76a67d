/*
 * Fetches all leave-time entries for one work-time date and branch number, using an AsyncTask. It
 * can be started from either of two screens, and the constructor records which one. onPreExecute
 * shows a spinner. doInBackground calls the "/s2/leavetimeEdit/selectAll" web service on a worker
 * thread. onPostExecute dismisses the spinner and either reports the error or passes the DTO to
 * the starting activity. That is refreshView for LeavetimeActivity, or doLeavetimeEditActivity for
 * AttendanceEditActivity. The swipe-refresh layout exists only for the leave-time screen and is
 * stopped on error.
 */
package jp.co.cs.dr2.android.task.attendance.leavetime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.LeavetimeActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休暇時間選択API
 */
public class ApiSelectAllLeavetimeTask extends AsyncTask<String, Void, LeavetimeDto> {
    // 起動元Activity区別のためのID
    /** 休暇画面 */
    private static final int ACTIVITY_LEAVETIME = 1;

    /** 勤務時間修正画面 */
    private static final int ACTIVITY_WORKIME = 2;

    /** 対象Activity */
    private final Activity activity;
    /** Activity ID */
    private final int iExecutedActivity;
    /** 引っ張って更新するレイアウト */
    private SwipeRefreshLayout refreshLayout = null;
    /** ProgressDialog */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ 勤務時間修正画面から使用する
     * @param activity Activity
     *
     */
    public ApiSelectAllLeavetimeTask(AttendanceEditActivity activity) {
        super();
        this.activity = activity;
        // 起動元Activityを設定する
        iExecutedActivity = ACTIVITY_WORKIME;
    }

    /**
     * コンストラクタ 休暇画面から使用する
     * @param activity Activity
     * @param refreshLayout レイアウト
     */
    public ApiSelectAllLeavetimeTask(LeavetimeActivity activity, SwipeRefreshLayout refreshLayout) {
        super();
        this.activity = activity;
        // 起動元Activityを設定する
        iExecutedActivity = ACTIVITY_LEAVETIME;
        this.refreshLayout = refreshLayout;
    }

    /**
     * @see AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_select_leavetime));
        progressDialog.setMessage(activity.getString(R.string.msg_select_leavetime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The spinner is shown even when the call was started by pull-to-refresh, so both
        // indicators can be visible at once on the leave-time screen.
        progressDialog.show();
    }

    /**
     * @see AsyncTask#doInBackground()
     * @param params [0]勤務時間日, [1]勤務時間枝番
     * @return api dto object
     */
    @Override
    protected LeavetimeDto doInBackground(String... params) {
        // 選択処理を行う
        LeavetimeDto selectAllLeavetimeDto = doSelectAllLeavetimeApi(params[0], params[1]);
        // Needs at least two strings, the work-time date then the branch number; fewer throws
        // before doSelectAllLeavetimeApi runs.
        return selectAllLeavetimeDto;
    }

    /**
     * 休暇時間選択処理
     * @param workTimeDate 勤務時間日
     * @param workTimeNo 勤務時間枝番
     * @return 休暇時間一覧データ
     */
    private LeavetimeDto doSelectAllLeavetimeApi(String workTimeDate, String workTimeNo) {
        // The empty DTO is the offline and exception result; it is replaced only when doWebService
        // returns.
        LeavetimeDto dto = new LeavetimeDto();
        try {
            // ネットワーク接続できる状態になければNetWorkエラー
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            // Only the date and branch number are sent; the server chooses which entries to
            // return.
            Map<String, String[]> jsonMap = new HashMap<>();
            // パラメータを作成
            // 勤務時間日
            jsonMap.put("worktime-date", new String[] { ApplicationUtil.encodeParam(workTimeDate) });
            // 勤務時間枝番
            jsonMap.put("worktime-no", new String[] { ApplicationUtil.encodeParam(workTimeNo) });

            LogUtility.info(activity, activity.getString(R.string.log_doSelectAllLeavetimeApi));

            // WebServiceに接続
            dto = (LeavetimeDto) WebServiceConnection.doWebService(activity, dto,
                                                    "/s2/leavetimeEdit/selectAll", jsonMap, null);
        } catch (Exception e) {
            // Exceptions become flag 1 with code 9800; the offline check above uses 9700 instead,
            // so the two causes can be told apart in checkError.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * doInBackgroundの終了後に呼ばれる。
     * 成功時は呼び出し元Activityによって処理が分かれる。
     * @param dto LeavetimeDto
     */
    @Override
    protected void onPostExecute(LeavetimeDto dto) {
        progressDialog.dismiss();
        if (dto.getiErrorFlag() == 1) {
            // The refresh indicator is stopped before the error is reported, whether the code is
            // 0100 or another code.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (dto.getErrorCode().equals("0100")) {
                // 0100のときはエラーメッセージを表示して、認証ダイアログ表示を行う。
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else {
                ApiTaskUtil.checkError(dto, activity);
            }
        } else {
            // For example, a task built with (LeavetimeActivity, layout) has iExecutedActivity 1
            // and calls refreshView; one built with an AttendanceEditActivity has 2 and calls
            // doLeavetimeEditActivity. The default case is reached by neither constructor.
            switch (this.iExecutedActivity) {
            case ACTIVITY_LEAVETIME:
                ((LeavetimeActivity) activity).refreshView(dto);
                break;
            case ACTIVITY_WORKIME:
                ((AttendanceEditActivity) activity).doLeavetimeEditActivity(dto);
                break;
            default:
                break;
            }
        }

    }

}
