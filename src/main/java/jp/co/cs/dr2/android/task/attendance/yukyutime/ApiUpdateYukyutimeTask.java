/*
 * Updates an existing paid-leave time entry through the web API as an Android AsyncTask bound to a
 * YukyutimeEditActivity. onPreExecute shows a spinner, doInBackground sends seven values on a
 * worker thread, and onPostExecute on the UI thread dismisses the spinner and routes the result.
 * The values identify the worktime and the entry, give the new start, end and memo, and include a
 * version number. Errors come back as flag 1 with a code. Success saves a timestamp and a re-fetch
 * flag to SharedPreferences and calls activity.didApiYukyutime.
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
 * ApiUpdateYukyutimeTask クラスです。<br>
 *
 * <p>
 *     API による有休時間データの更新を行います。
 * </p>
 */
public class ApiUpdateYukyutimeTask extends AsyncTask<String , Void , YukyutimeDto> {

    /** Activity */
    private final YukyutimeEditActivity activity;

    /** 進捗ダイアログ */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     *
     * @param activity Activity
     */
    public ApiUpdateYukyutimeTask(final YukyutimeEditActivity activity) {
        // The activity provides the context for every UI, network and preference call, and it
        // receives the success callback.
        this.activity = activity;
    }

    /**
     * 前処理(進捗ダイアログ出力)です。
     */
    @Override
    protected void onPreExecute() {
        // The dialog is not cancelable and is shown before the worker thread starts, so it covers
        // the whole request. onPostExecute dismisses it first.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_yukyutime));
        progressDialog.setMessage(activity.getString(R.string.msg_update_yukyutime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * API の非同期処理を行います。
     * @param params ( 0 : 出退勤日付(YYYYMMDD) / 1 : 出退勤No / 2 : 有休時間No / 3 : 有休開始時刻(from) / 4 : 有休終了時刻(to) / 5 : 有休メモ / 6 : version番号 )
     * @return YukyutimeDto
     */
    @Override
    protected YukyutimeDto doInBackground(String... params) {
        // The caller must pass at least seven strings, in the order date, worktime number, entry
        // number, start, end, memo, version number. Any missing index throws before the try block
        // can convert the failure.
        return doInsertYukyutimeApi(params[0], params[1], params[2] , params[3], params[4], params[5], params[6]);
    }

    /**
     * 非同期処理
     * @param execParamDate 出退勤日付(YYYYMMDD)
     * @param execParamNo 出退勤No
     * @param execParamYukyutimeNo 有休時間No
     * @param execParamYukyutimeFrom 有休開始時刻(from)
     * @param execParamYukyutimeTo 有休終了時刻(to)
     * @param execParamYukyutimeMemo 有休メモ
     * @param execParamVersionNo バージョン番号
     * @return YukyutimeDto
     */
    private YukyutimeDto doInsertYukyutimeApi(String execParamDate
            , String execParamNo
            , String execParamYukyutimeNo
            , String execParamYukyutimeFrom
            , String execParamYukyutimeTo
            , String execParamYukyutimeMemo
            , String execParamVersionNo) {
        // -----------------------------
        // 処理説明
        // -----------------------------
        // 有休時間を更新する
        // -----------------------------

        YukyutimeDto yukyutimeDto = new YukyutimeDto();

        try {

            // The network is checked first. Without it the method returns error code "9700" and
            // sends nothing.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                yukyutimeDto.setiErrorFlag(1);
                yukyutimeDto.setErrorCode("9700");
                return yukyutimeDto;
            }

            // All seven values are sent, each encoded and wrapped in a one-element array. The
            // version number goes under "version-no" together with the entry fields.
            Map<String, String[]> params = new HashMap<>();
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(execParamDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(execParamNo)});
            params.put("yukyutime-no", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeNo)});
            params.put("yukyutime-start", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeFrom)});
            params.put("yukyutime-end", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeTo)});
            params.put("yukyutime-memo", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeMemo)});
            params.put("version-no", new String[]{ApplicationUtil.encodeParam(execParamVersionNo)});

            LogUtility.info(activity, activity.getString(R.string.log_doUpdateYukyutimeApi));
            // The response DTO replaces the empty local one. If doWebService throws, the local one
            // is left unassigned for the catch.
            yukyutimeDto =  (YukyutimeDto) WebServiceConnection.doWebService(activity, yukyutimeDto, "/s2/yukyutimeEdit/update", params, null);

        } catch (Exception e) {
            // Every exception is logged and reported as error code "9800", so onPostExecute always
            // receives a non-null DTO from this method.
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
        // Flag value 1 means an error. Code "0100" leads to the auth toast and an
        // AuthenticateDialog that is given this task, and every other code is shown through
        // ApiTaskUtil.checkError.
        if (yukyutimeDto.getiErrorFlag() == 1) {
            if (yukyutimeDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(activity, null, this).showDialog();
            } else {
                //エラー表示
                ApiTaskUtil.checkError(yukyutimeDto, activity);
            }
        } else {
            // The current time is stored in milliseconds as a string, the same way the insert and
            // delete tasks store it.
            long api_time = System.currentTimeMillis();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // The two preference writes use separate edit() calls, and each apply() persists
            // asynchronously.
            prefs.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(api_time)).apply();
            //API再実行フラグ(出退勤一覧再取得)
            prefs.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();
            Toast.makeText(activity, activity.getString(R.string.msg_update_yukyutime_done), Toast.LENGTH_SHORT).show();
            // The activity receives the server's DTO only after both preferences are written and
            // the completion toast is shown.
            activity.didApiYukyutime(yukyutimeDto);
        }
    }
}
