/*
 * Updates an existing leave-time entry on the server for a LeavetimeEditActivity, using an
 * AsyncTask. onPreExecute shows a non-cancelable spinner. doInBackground sends eight values,
 * including the entry's branch number and a version number, to the "/s2/leavetimeEdit/update" web
 * service on a worker thread. onPostExecute closes the spinner and acts on the returned DTO. A
 * flag of 1 with code 0100 opens an authentication dialog, other error codes go to
 * ApiTaskUtil.checkError, and success stores the time and a flag in the default SharedPreferences,
 * shows a toast and passes the DTO to didApiLeavetime. Failures are returned as DTO fields, not
 * thrown.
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
 * 休暇時間修正API
 */
public class ApiUpdateLeavetimeTask extends AsyncTask<String, Void, LeavetimeDto> {

    /** 対象Activity */
    private final LeavetimeEditActivity activity;
    /** ProgressDialog */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     * @param activity Activity
     */
    public ApiUpdateLeavetimeTask(LeavetimeEditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @see AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_leavetime));
        progressDialog.setMessage(activity.getString(R.string.msg_update_leavetime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // Shown before doInBackground starts; it is closed only in onPostExecute, after the
        // request has finished or failed.
        progressDialog.show();
    }

    /**
     * @see AsyncTask#doInBackground()
     * @param params [0]勤務時間日
     *               [1]勤務時間枝番
     *               [2]休暇時間ID
     *               [3]休暇時間枝番
     *               [4]休暇開始時間
     *               [5]休暇終了時間
     *               [6]休暇メモ
     *               [7]バージョン番号
     * @return api dto object
     */
    @Override
    protected LeavetimeDto doInBackground(String... params) {

        // 休暇の更新を行う
        LeavetimeDto updateLeavetimeDto = this.doUpdateLeavetimeApi(params[0], params[1],
                                                                    params[2], params[3],
                                                                    params[4], params[5],
                                                                    params[6], params[7]);
        // Reads indexes 0 to 7 unconditionally, so callers must supply all eight values in the
        // documented order, ending with the version number; a shorter array throws an
        // ArrayIndexOutOfBoundsException outside the request method's try block.
        return updateLeavetimeDto;
    }
    /**
     * 休暇アップデートWebサービス実行
     * @param workTimeDate 勤務時間日
     * @param workTimeNo 勤務時間枝番
     * @param leaveConfigId 休暇ID
     * @param leavetimeNo 休暇時間枝番
     * @param leavetimeStart 休暇開始時間
     * @param leavetimeEnd 休暇終了時間
     * @param leavetimeMemo 休暇時間メモ
     * @param leavetimeVersion バージョン番号
     * @return LeavetimeDto
     */
    private LeavetimeDto doUpdateLeavetimeApi(String workTimeDate, String workTimeNo,
                                              String leaveConfigId, String leavetimeNo,
                                              String leavetimeStart, String leavetimeEnd,
                                              String leavetimeMemo, String leavetimeVersion) {
        // Created before the network check so the offline return and the catch block both have an
        // object to mark with the error flag and code.
        LeavetimeDto dto = new LeavetimeDto();
        try {
            // ネットワーク接続できる状態になければNetWorkエラー
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                dto.setiErrorFlag(1);
                // 9700 is returned without building parameters or calling the server when
                // ApplicationUtil.isEnabledNetWork reports no network.
                dto.setErrorCode("9700");
                return dto;
            }
            // This map carries the most parameters of the leave-time requests: the delete keys
            // plus start, end, memo and "version-no". Each value is encoded and wrapped in a
            // one-element array.
            Map<String, String[]> jsonMap = new HashMap<>();
            // パラメータを作成
            // 勤務時間日
            jsonMap.put("worktime-date", new String[] { ApplicationUtil.encodeParam(workTimeDate) });
            // 勤務時間枝番
            jsonMap.put("worktime-no", new String[] { ApplicationUtil.encodeParam(workTimeNo) });
            // 休暇時間ID
            jsonMap.put("leave-config-id", new String[] { ApplicationUtil.encodeParam(leaveConfigId) });
            // 休暇時間枝番
            jsonMap.put("leavetime-no", new String[] { ApplicationUtil.encodeParam(leavetimeNo) });
            // 開始時間
            jsonMap.put("leavetime-start", new String[] { ApplicationUtil.encodeParam(leavetimeStart) });
            // 終了時間
            jsonMap.put("leavetime-end", new String[] { ApplicationUtil.encodeParam(leavetimeEnd) });
            // 休暇メモ
            jsonMap.put("leavetime-memo", new String[] { ApplicationUtil.encodeParam(leavetimeMemo) });
            // バージョン番号
            jsonMap.put("version-no", new String[] { ApplicationUtil.encodeParam(leavetimeVersion) });

            // The call result replaces dto; if doWebService throws, dto keeps the empty object and
            // the catch block marks it as failed.
            LogUtility.info(activity, activity.getString(R.string.log_doUpdateLeavetimeApi));

            // WebServiceに接続
            dto = (LeavetimeDto) WebServiceConnection.doWebService(activity, dto,
                                                                   "/s2/leavetimeEdit/update", jsonMap, null);
        } catch (Exception e) {
            // Any exception, including one from encodeParam, is logged by message only and mapped
            // to flag 1 with code 9800.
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
        // The error branch writes no preferences, so the stored update time and select-worktime
        // flag change only after a successful update.
        if (dto.getiErrorFlag() == 1) {
            if (dto.getErrorCode().equals("0100")) {
                // 0100のときはエラーメッセージを表示して、認証ダイアログ表示を行う。
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // The dialog is built with the activity, a null second argument and this task,
                // then shown straight away.
                AuthenticateDialog ad = new AuthenticateDialog(activity, null, this);
                ad.showDialog();
            } else {
                ApiTaskUtil.checkError(dto, activity);
            }
        } else {
            // 正常の場合のみ、現在の時間をSharedPreferenceに設定する。
            long nowDateLong = System.currentTimeMillis();
            // Two independent editor writes: String.valueOf on the current epoch milliseconds
            // under the update-time key, then "1" under the select-worktime flag key. Both use
            // apply().
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            sp.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(nowDateLong)).apply();
            sp.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();


            Toast.makeText(activity, activity.getString(R.string.msg_update_leavetime_done),
                           Toast.LENGTH_SHORT).show();
            // The server DTO is passed back last, after the preference writes and the toast.
            activity.didApiLeavetime(dto);
        }
    }
}
