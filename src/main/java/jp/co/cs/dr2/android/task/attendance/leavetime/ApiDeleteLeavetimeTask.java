/*
 * Deletes one leave-time entry on the server for a LeavetimeEditActivity, using an AsyncTask.
 * onPreExecute shows a spinner. doInBackground builds four request parameters and calls the
 * "/s2/leavetimeEdit/delete" web service on a worker thread. onPostExecute closes the spinner and
 * routes the result. Failures do not propagate out of the request step; they come back as a
 * LeavetimeDto with error flag 1 and a code, which onPostExecute turns into either an
 * authentication dialog or a call to ApiTaskUtil.checkError. On success it stores the time in the
 * default SharedPreferences, shows a toast and hands the DTO back to the activity.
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
 * 休暇時間削除API
 */
public class ApiDeleteLeavetimeTask extends AsyncTask<String, Void, LeavetimeDto> {

    /** 対象Activity */
    private final LeavetimeEditActivity activity;
    /** ProgressDialog */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ
     * @param activity Activity
     */
    public ApiDeleteLeavetimeTask(LeavetimeEditActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * @see AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_delete_leavetime));
        progressDialog.setMessage(activity.getString(R.string.msg_delete_leavetime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key cannot close it; onPostExecute is the only place it is
        // dismissed.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * @see AsyncTask#doInBackground()
     * @param params [0]勤務時間日
     *               [1]勤務時間枝番
     *               [2]休暇時間ID
     *               [3]休暇時間枝番
     * @return api dto object
     */
    @Override
    protected LeavetimeDto doInBackground(String... params) {

        // 休暇の削除を行う
        LeavetimeDto deleteLeavetimeDto = this.doInsertLeavetimeApi(params[0], params[1], params[2], params[3]);
        // The params lookup just above needs at least four strings in the documented order; fewer
        // throws ArrayIndexOutOfBoundsException here, outside the try in the request method, so no
        // error DTO is built.
        return deleteLeavetimeDto;
    }
    /**
     * 休暇削除Webサービス実行
     * @param workTimeDate 勤務時間日
     * @param workTimeNo 勤務時間枝番
     * @param leaveConfigId 休暇ID
     * @param leavetimeNo 休暇時間枝番
     * @return LeavetimeDto
     */
    private LeavetimeDto doInsertLeavetimeApi(String workTimeDate, String workTimeNo, String leaveConfigId, String leavetimeNo) {
        // The DTO is created before the try so the catch block can still mark it as failed; on the
        // offline path or an exception, this empty object is returned with only the error fields
        // set.
        LeavetimeDto dto = new LeavetimeDto();
        try {
            // ネットワーク接続できる状態になければNetWorkエラー
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // Flag 1 with code 9700 is the offline result; returning here, before the
                // parameters are built, means no request is attempted.
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            // Each value is passed through ApplicationUtil.encodeParam and wrapped in a
            // one-element array; the keys are the parameter names sent to the delete endpoint.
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

            // After this log line, the object returned by WebServiceConnection.doWebService
            // replaces dto and is cast to LeavetimeDto, so the caller gets whatever that call
            // returns.
            LogUtility.info(activity, activity.getString(R.string.log_doDeleteLeavetimeApi));

            // WebServiceに接続
            dto = (LeavetimeDto) WebServiceConnection.doWebService(activity, dto,
                                                                   "/s2/leavetimeEdit/delete", jsonMap, null);
        } catch (Exception e) {
            // Any exception from encoding, logging or the call ends up here as flag 1 with code
            // 9800; if doWebService threw, dto is still the empty one created above.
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
        // Runs on the UI thread; the spinner is dismissed first so it closes on both the error
        // path and the success path.
        progressDialog.dismiss();
        if (dto.getiErrorFlag() == 1) {
            // Code 0100 gets a long toast and an authentication dialog that is given this task;
            // every other error code goes to ApiTaskUtil.checkError.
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
            // 正常の場合のみ、現在の時間をSharedPreferenceに設定する。
            long nowDateLong = System.currentTimeMillis();
            // Two separate edits are each applied: the current epoch milliseconds as a decimal
            // string under the update-time key, and "1" under the select-worktime flag key.
            // Neither is written when an error occurs.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            sp.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(nowDateLong)).apply();
            sp.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();


            Toast.makeText(activity, activity.getString(R.string.msg_delete_leavetime_done),
                           Toast.LENGTH_SHORT).show();
            // The activity is called last, after both preference edits have been applied in memory
            // and the toast is shown.
            activity.didApiLeavetime(dto);
        }
    }

}
