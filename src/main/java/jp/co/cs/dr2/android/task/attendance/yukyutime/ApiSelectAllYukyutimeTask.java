/*
 * Fetches every paid-leave time entry for one worktime date and number, and delivers the result to
 * whichever of two screens created the task. Each constructor fixes iExecutedActivity: the
 * YukyutimeActivity constructor also stores a SwipeRefreshLayout, and the AttendanceEditActivity
 * constructor leaves it null. As in the edit tasks, a spinner covers the request, and the worker
 * thread returns a DTO whose error flag and code describe any failure. onPostExecute uses
 * iExecutedActivity to choose which activity type to cast to and call.
 */
package jp.co.cs.dr2.android.task.attendance.yukyutime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.YukyutimeActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * ApiSelectAllYukyutimeTask クラスです。<br>
 *
 * <p>
 *     API による有休時間データ取得を行うクラスです。
 * </p>
 */
public class ApiSelectAllYukyutimeTask extends AsyncTask<String, Void, YukyutimeDto> {

    /** Activity */
    private final Activity activity;

    /** 実行アクティビティ判定 */
    private final int iExecutedActivity;

    /** 有休時間一覧画面 */
    private static final int ACTIVITY_YUKYUTIME = 1;

    /** 勤務時間入力画面 */
    private static final int ACTIVITY_WORKIME = 2;

    /** 進捗ダイアログ */
    private ProgressDialog progressDialog = null;

    /** スワイプ */
    private SwipeRefreshLayout refreshLayout = null;


    /**
     * コンストラクタ(有休時間一覧画面から)
     *
     * @param activity Activity
     * @param layout レイアウト
     */
    public ApiSelectAllYukyutimeTask(final YukyutimeActivity activity,
                                     SwipeRefreshLayout layout) {
        // This constructor stores a swipe layout, so an error can turn off its refreshing
        // indicator.
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_YUKYUTIME;
        refreshLayout = layout;
    }

    /**
     * コンストラクタ(勤務時間入力画面から)
     *
     * @param activity Activity
     */
    public ApiSelectAllYukyutimeTask(final AttendanceEditActivity activity) {
        // refreshLayout stays null here, and onPostExecute checks for null before touching it.
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_WORKIME;
    }

    /**
     * 前処理
     */
    @Override
    protected void onPreExecute() {
        // The dialog is not cancelable and is dismissed first in onPostExecute, whatever the
        // outcome.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_select_yukyutime));
        progressDialog.setMessage(activity.getString(R.string.msg_select_yukyutime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * API の非同期処理を行います。
     *
     * @param params 勤務日付No
     * @return YukyutimeDto
     */
    @Override
    protected YukyutimeDto doInBackground(String... params) {
        // The caller must pass two strings: params[0] is the worktime date and params[1] is the
        // worktime number. Passing only one throws ArrayIndexOutOfBoundsException.
        return doSelectAllYukyutimeApi(params[0], params[1]);
    }

    /**
     * 非同期処理
     *
     * @param execParamDate 勤務日付
     * @param execParamNo 出退勤No
     * @return YukyutimeDto
     */
    private YukyutimeDto doSelectAllYukyutimeApi(String execParamDate,
                                                 String execParamNo) {
        // -----------------------------
        // 処理説明
        // -----------------------------------
        // 日付指定に該当する有給時間データを全件返す
        // -----------------------------------

        YukyutimeDto yukyutimeDto = new YukyutimeDto();

        try {

            // With no network the method returns error code "9700" without building the request.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                yukyutimeDto.setiErrorFlag(1);
                yukyutimeDto.setErrorCode("9700");
                return yukyutimeDto;
            }

            // Only the date and the worktime number are sent, so the server returns all entries
            // for that pair.
            Map<String, String[]> params = new HashMap<>();
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(execParamDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(execParamNo)});

            LogUtility.info(activity, activity.getString(R.string.log_doSelectAllYukyutimeApi));
            // The server's DTO replaces the local one. If the call throws, the catch marks the
            // original empty DTO instead.
            yukyutimeDto =  (YukyutimeDto) WebServiceConnection.doWebService(activity, yukyutimeDto, "/s2/yukyutimeEdit/selectAll", params, null);

        } catch (Exception e) {
            // Exceptions are logged and converted to error code "9800", so callers always get a
            // DTO back.
            LogUtility.warn(activity, e.getMessage());
            yukyutimeDto.setiErrorFlag(1);
            yukyutimeDto.setErrorCode("9800");
        }

        return yukyutimeDto;
    }

    /**
     * 後処理
     *
     * @param yukyutimeDto YukyutimeDto
     */
    @Override
    protected void onPostExecute(YukyutimeDto yukyutimeDto) {
        progressDialog.dismiss();
        // On error the swipe indicator is stopped first, when one was supplied, and the error code
        // is handled after that.
        if (yukyutimeDto.getiErrorFlag() == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            // Code "0100" shows the auth-failure toast and opens an AuthenticateDialog that is
            // given this task. Other codes go to ApiTaskUtil.checkError.
            if (yukyutimeDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(activity, null, this).showDialog();
            } else {
                ApiTaskUtil.checkError(yukyutimeDto, activity);
            }
        } else {
            // The cast matches the constructor that ran. For example, a task built with an
            // AttendanceEditActivity has value 2 and calls doYukyutimeEditActivity. Neither call
            // writes preferences, unlike the edit tasks.
            switch (iExecutedActivity) {
                case ACTIVITY_YUKYUTIME:
                    ((YukyutimeActivity) activity).refreshView(yukyutimeDto);
                    break;
                case ACTIVITY_WORKIME:
                    ((AttendanceEditActivity) activity).doYukyutimeEditActivity(yukyutimeDto);
                    break;
            }
        }
    }
}
