/*
 * Deletes one paid-leave time entry through the web API as an Android AsyncTask bound to a
 * YukyutimeEditActivity. onPreExecute shows a spinner, doInBackground sends the date, worktime
 * number and entry number on a worker thread, and onPostExecute on the UI thread dismisses the
 * spinner and routes the result. Failures do not arrive as exceptions; they arrive as a DTO with
 * error flag 1 and a code string. On success it writes a timestamp and a re-fetch flag to the
 * default SharedPreferences, then passes the DTO to activity.didApiYukyutime.
 */
package jp.co.cs.dr2.android.task.attendance.yukyutime;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.YukyutimeEditActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * ApiDeleteYukyutimeTask クラスです。<br>
 *
 * <p>
 *     API による有休時間削除を行うクラスです。
 * </p>
 */
public class ApiDeleteYukyutimeTask extends AsyncTask<String, Void, YukyutimeDto> {

    /** Activity */
    private final YukyutimeEditActivity activity;

    /** 進捗ダイアログ */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     *
     * @param activity Activity
     */
    public ApiDeleteYukyutimeTask(final YukyutimeEditActivity activity) {
        // The activity supplies the context for the dialog, strings, network check, logging and
        // preferences, and it receives the success callback.
        this.activity = activity;
    }

    /**
     * 前処理(進捗ダイアログ出力)です。
     */
    @Override
    protected void onPreExecute() {
        // The dialog is built here so that it exists only once the task runs, and onPostExecute
        // dismisses this same instance. It is not cancelable, so it stays up until the request
        // finishes.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_delete_yukyutime));
        progressDialog.setMessage(activity.getString(R.string.msg_delete_yukyutime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * API の非同期処理を行います。
     * @param params ( 0 : 出退勤日付(YYYYMMDD) / 1 : 出退勤No / 2 : 有休時間No )
     * @return YukyutimeDto
     */
    @Override
    protected YukyutimeDto doInBackground(String... params) {
        // The caller must pass at least three strings, in the order date, worktime number, entry
        // number. Fewer throws ArrayIndexOutOfBoundsException on the worker thread, before the try
        // block below can turn it into an error DTO.
        return doInsertYukyutimeApi(params[0], params[1], params[2]);
    }

    /**
     * 非同期処理
     * @param execParamDate 出退勤日付(YYYYMMDD)
     * @param execParamNo 出退勤No
     * @param execParamYukyutimeNo 有休時間No
     * @return YukyutimeDto
     */
    private YukyutimeDto doInsertYukyutimeApi(String execParamDate
            , String execParamNo
            , String execParamYukyutimeNo) {
        // -----------------------------
        // 処理説明
        // -----------------------------
        // 有休時間を削除する
        // -----------------------------

        YukyutimeDto yukyutimeDto = new YukyutimeDto();

        try {

            // The network is checked before any request is built. With no network the method
            // returns error code "9700" and never contacts the server.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                yukyutimeDto.setiErrorFlag(1);
                yukyutimeDto.setErrorCode("9700");
                return yukyutimeDto;
            }

            // Each value is encoded with ApplicationUtil.encodeParam and stored as a one-element
            // array under its request key.
            Map<String, String[]> params = new HashMap<>();
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(execParamDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(execParamNo)});
            params.put("yukyutime-no", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeNo)});

            LogUtility.info(activity, activity.getString(R.string.log_doDeleteYukyutimeApi));
            // The returned object replaces the local DTO. If doWebService throws, the assignment
            // does not happen, so the catch below marks the original empty DTO.
            yukyutimeDto =  (YukyutimeDto) WebServiceConnection.doWebService(activity, yukyutimeDto, "/s2/yukyutimeEdit/delete", params, null);

        } catch (Exception e) {
            // Any exception, including one from encoding, is logged as a warning and becomes error
            // code "9800" instead of propagating.
            LogUtility.warn(activity, e.getMessage());
            yukyutimeDto.setiErrorFlag(1);
            yukyutimeDto.setErrorCode("9800");
        }

        return yukyutimeDto;
    }

    /**
     * 後処理
     * @param yukyutimeDto YukyutimeDto
     */
    @Override
    protected void onPostExecute(YukyutimeDto yukyutimeDto) {
        progressDialog.dismiss();
        // Error code "0100" shows the auth-failure toast and opens an AuthenticateDialog that is
        // given this task. Every other code goes to ApiTaskUtil.checkError.
        if (yukyutimeDto.getiErrorFlag() == 1) {
            if (yukyutimeDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(activity, null, this).showDialog();
            } else {
                //エラー表示
                ApiTaskUtil.checkError(yukyutimeDto, activity);
            }
        } else {
            // The stored value is the time the response was handled, in epoch milliseconds,
            // written as a decimal string.
            long api_time = System.currentTimeMillis();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Each edit() is applied on its own and asynchronously, so the timestamp and the flag
            // are not written as one transaction.
            prefs.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(api_time)).apply();
            //API再実行フラグ(出退勤一覧再取得)
            prefs.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();
            Toast.makeText(activity, activity.getString(R.string.msg_delete_yukyutime_done), Toast.LENGTH_SHORT).show();
            // The activity is notified last, after the preferences are written and the toast is
            // shown.
            activity.didApiYukyutime(yukyutimeDto);
        }
    }
}
