/*
 * Registers a new paid-leave time entry through the web API as an Android AsyncTask bound to a
 * YukyutimeEditActivity. It follows the same three steps as the other edit tasks: a spinner in
 * onPreExecute, the request on a worker thread, and routing in onPostExecute on the UI thread. The
 * request carries the worktime date and number plus the start time, end time and memo of the new
 * entry. Every failure is reported as error flag 1 with a code. Success stores a timestamp and a
 * re-fetch flag in SharedPreferences, then calls activity.didApiYukyutime.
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
 * ApiInsertYukyutimeTask クラスです。<br>
 *
 * <p>
 *     API による有休時間データ新規登録を行うクラスです。
 * </p>
 */
public class ApiInsertYukyutimeTask extends AsyncTask<String , Void , YukyutimeDto> {

    /** Activity */
    private final YukyutimeEditActivity activity;

    /** 進捗ダイアログ */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     *
     * @param activity Activity
     */
    public ApiInsertYukyutimeTask(final YukyutimeEditActivity activity) {
        // This activity is used for the dialog, strings, network check and preferences, and it is
        // the only receiver of the success callback.
        this.activity = activity;
    }

    /**
     * 前処理(進捗ダイアログ出力)です。
     */
    @Override
    protected void onPreExecute() {
        // The dialog is not cancelable, so the user cannot dismiss it while the insert request is
        // running. onPostExecute dismisses it on both the error path and the success path.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_insert_yukyutime));
        progressDialog.setMessage(activity.getString(R.string.msg_insert_yukyutime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * API の非同期処理を行います。
     * @param params ( 0 : 出退勤日付(YYYYMMDD) / 1 : 出退勤No / 2 : 有休開始時刻(from) / 3 : 有休終了時刻(to) / 4 : 有休メモ )
     * @return YukyutimeDto
     */
    @Override
    protected YukyutimeDto doInBackground(String... params) {
        // The caller must pass at least five strings, in the order date, worktime number, start,
        // end, memo. Fewer throws ArrayIndexOutOfBoundsException outside the try block of the
        // request method.
        return doInsertYukyutimeApi(params[0], params[1], params[2] , params[3], params[4]);
    }

    /**
     * 非同期処理
     * @param execParamDate 出退勤日付(YYYYMMDD)
     * @param execParamNo 出退勤No
     * @param execParamYukyutimeFrom 有休開始時刻(from)
     * @param execParamYukyutimeTo 有休終了時刻(to)
     * @param execParamYukyutimeMemo 有休メモ
     * @return YukyutimeDto
     */
    private YukyutimeDto doInsertYukyutimeApi(String execParamDate
            , String execParamNo
            , String execParamYukyutimeFrom
            , String execParamYukyutimeTo
            , String execParamYukyutimeMemo) {
        // -----------------------------
        // 処理説明
        // -----------------------------
        // 有休時間を追加する
        // -----------------------------

        YukyutimeDto yukyutimeDto = new YukyutimeDto();

        try {

            // With no network the method returns error code "9700" at once, and no parameters are
            // encoded.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                yukyutimeDto.setiErrorFlag(1);
                yukyutimeDto.setErrorCode("9700");
                return yukyutimeDto;
            }

            // No entry number is sent, because the server assigns it. The five values are each
            // encoded and wrapped in a one-element array, so a null argument goes to encodeParam
            // as it is.
            Map<String, String[]> params = new HashMap<>();
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(execParamDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(execParamNo)});
            params.put("yukyutime-start", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeFrom)});
            params.put("yukyutime-end", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeTo)});
            params.put("yukyutime-memo", new String[]{ApplicationUtil.encodeParam(execParamYukyutimeMemo)});

            LogUtility.info(activity, activity.getString(R.string.log_doInsertYukyutimeApi));
            // On success the server's DTO replaces the empty one created above. A thrown exception
            // leaves the empty one in place for the catch.
            yukyutimeDto =  (YukyutimeDto) WebServiceConnection.doWebService(activity, yukyutimeDto, "/s2/yukyutimeEdit/insert", params, null);

        } catch (Exception e) {
            // The exception message is logged, and the DTO is marked with error flag 1 and code
            // "9800", so onPostExecute handles it like any other error.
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
        // Only flag value 1 counts as an error. Within that branch, code "0100" triggers
        // re-authentication and any other code is shown through ApiTaskUtil.checkError.
        if (yukyutimeDto.getiErrorFlag() == 1) {
            if (yukyutimeDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                new AuthenticateDialog(activity, null, this).showDialog();
            } else {
                //エラー表示
                ApiTaskUtil.checkError(yukyutimeDto, activity);
            }
        } else {
            // Milliseconds since the epoch, saved as a string under the update-time preference
            // key.
            long api_time = System.currentTimeMillis();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // apply() saves asynchronously. The flag below uses a separate edit(), so the two
            // writes are committed independently.
            prefs.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(api_time)).apply();
            //API再実行フラグ(出退勤一覧再取得)
            prefs.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();
            Toast.makeText(activity, activity.getString(R.string.msg_insert_yukyutime_done), Toast.LENGTH_SHORT).show();
            // The callback runs only on success, after the completion toast.
            activity.didApiYukyutime(yukyutimeDto);
        }
    }
}
