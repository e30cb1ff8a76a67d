/*
 * Registers a new leave-time entry on the server for a LeavetimeEditActivity, using an AsyncTask.
 * onPreExecute shows a non-cancelable spinner. doInBackground passes six strings (date, work-time
 * branch number, leave ID, start, end and memo) to the "/s2/leavetimeEdit/insert" web service on a
 * worker thread. onPostExecute dismisses the spinner and branches on the DTO's error flag. Errors
 * are not thrown to the caller; they are encoded as flag 1 with a code. A code of 0100 opens an
 * authentication dialog, and other codes go to ApiTaskUtil.checkError. On success the task marks
 * the preferences, shows a toast and calls didApiLeavetime.
 */
package jp.co.cs.dr2.android.task.attendance.leavetime;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.LeavetimeEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休暇時間登録API
 */
public class ApiInsertLeavetimeTask extends AsyncTask<String, Void, LeavetimeDto> {

    /** 対象Activity */
    private final LeavetimeEditActivity activity;
    /** ProgressDialog */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     * @param activity Activity
     */
    public ApiInsertLeavetimeTask(LeavetimeEditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @see AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_insert_leavetime));
        progressDialog.setMessage(activity.getString(R.string.msg_insert_leavetime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The dialog stays open until onPostExecute dismisses it; nothing else in this class
        // closes it.
        progressDialog.show();
    }

    /**
     * @see AsyncTask#doInBackground()
     * @param params [0]勤務時間日,[1]勤務時間枝番,[2]休暇時間ID,[3]開始時間,[4]終了時間,[5]休暇時間メモ
     * @return api dto object
     */
    @Override
    protected LeavetimeDto doInBackground(String... params) {
        // 休暇の登録を行う
        LeavetimeDto insertLeavetimeDto = this.doInsertLeavetimeApi(params[0], params[1],
                                                                    params[2], params[3],
                                                                    params[4], params[5]);
        // All six indexes are read unconditionally, so callers must pass at least six strings in
        // the order date, work-time branch number, leave ID, start, end, memo; a shorter array
        // throws before the request method's try block is reached.
        return insertLeavetimeDto;
    }
    /**
     * 休暇登録Webサービス実行
     * @param workTimeDate 勤務時間日
     * @param workTimeNo 勤務時間枝番
     * @param leaveConfigId 休暇ID
     * @param leavetimeStart 休暇開始時間
     * @param leavetimeEnd 休暇終了時間
     * @param leavetimeMemo 休暇メモ
     * @return LeavetimeDto
     */
    private LeavetimeDto doInsertLeavetimeApi(String workTimeDate, String workTimeNo,
                                              String leaveConfigId, String leavetimeStart,
                                              String leavetimeEnd, String leavetimeMemo) {
        // Built before the try so both early exits below can return it as an error result without
        // a server response.
        LeavetimeDto dto = new LeavetimeDto();
        try {
            // ネットワーク接続できる状態になければNetWorkエラー
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                // 9700 marks the offline case; the parameter map is never built and no connection
                // is made.
                dto.setErrorCode("9700");
                return dto;
            }
            // Unlike delete, no leave-time branch number is sent; the request carries the start,
            // end and memo instead.
            Map<String, String[]> jsonMap = new HashMap<>();
            // パラメータを作成
            // 勤務時間日
            jsonMap.put("worktime-date", new String[] { ApplicationUtil.encodeParam(workTimeDate) });
            // 勤務時間枝番
            jsonMap.put("worktime-no", new String[] { ApplicationUtil.encodeParam(workTimeNo) });
            // 休暇時間ID
            jsonMap.put("leave-config-id", new String[] { ApplicationUtil.encodeParam(leaveConfigId) });
            // 開始時間
            jsonMap.put("leavetime-start", new String[] { ApplicationUtil.encodeParam(leavetimeStart) });
            // 終了時間
            jsonMap.put("leavetime-end", new String[] { ApplicationUtil.encodeParam(leavetimeEnd) });
            // 休暇メモ
            jsonMap.put("leavetime-memo", new String[] { ApplicationUtil.encodeParam(leavetimeMemo) });

            // The returned object replaces dto entirely, so fields set before the call are not
            // kept unless doWebService returns them.
            LogUtility.info(activity, activity.getString(R.string.log_doInsertLeavetimeApi));

            // WebServiceに接続
            dto = (LeavetimeDto) WebServiceConnection.doWebService(activity, dto,
                                                                   "/s2/leavetimeEdit/insert", jsonMap, null);
        } catch (Exception e) {
            // Any exception in parameter encoding, logging or the web service call is logged by
            // message and returned as flag 1 with code 9800, so onPostExecute always receives a
            // non-null DTO from this path.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * doInBackgroundの終了後に呼ばれる。
     * 成功時はLeavetimeEditActivityに結果を渡す。
     * @param dto LeavetimeDto
     */
    @Override
    protected void onPostExecute(LeavetimeDto dto) {
        progressDialog.dismiss();
        // Only a flag of exactly 1 is treated as an error; any other value takes the success
        // branch.
        if (dto.getiErrorFlag() == 1) {
            if (dto.getErrorCode().equals("0100")) {
                // 0100のときはエラーメッセージを表示して、認証ダイアログ表示を行う。
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                               Toast.LENGTH_LONG).show();
                // The task itself is handed to the dialog alongside the activity; the second
                // argument is null.
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else {
                ApiTaskUtil.checkError(dto, activity);
            }
        } else {
            // 正常の場合のみ、現在の時間をSharedPreferenceに設定する。
            long nowDateLong = System.currentTimeMillis();
            // The success path records two preference values: the current time in milliseconds as
            // a decimal string under the update-time key, and "1" under the select-worktime flag
            // key. Each write uses its own editor and apply().
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            sp.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(nowDateLong)).apply();
            sp.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();


            Toast.makeText(activity, activity.getString(R.string.msg_insert_leavetime_done),
                           Toast.LENGTH_SHORT).show();
            // The activity receives the server DTO only after the preferences and the toast, so it
            // is called with both values already set.
            activity.didApiLeavetime(dto);
        }
    }
}
