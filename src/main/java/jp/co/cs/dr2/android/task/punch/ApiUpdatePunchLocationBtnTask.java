/*
 * Sends the device location for a completed punch and writes the returned location back into the
 * local punch log. doInBackground compares the punch's server datetime with the last one saved in
 * shared preferences. If they match, it returns error code 9900 without contacting the server;
 * otherwise doUpdateLocationApi posts the location together with the login id and server punch
 * time. That time is saved only after a reply without the error flag. onPostExecute shows an
 * upgrade dialog for 0600, a toast for other errors except 9900, and on success updates the log
 * row. No progress dialog is shown.
 */
package jp.co.cs.dr2.android.task.punch;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.VersionUpgradeDialog;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;
import jp.co.cs.dr2.android.dto.api_v2.punch.PunchBtnDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.PunchlogManager;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 位置情報更新タスクです。
 *
 */
public class ApiUpdatePunchLocationBtnTask extends AsyncTask<String, Void, PunchBtnDto> {

    /** コンテキスト */
    private final PunchActivity activity;
    /**  打刻ログマネージャ */
    private final PunchlogManager punchlogManager;
    /** 打刻ログのDTO */
    private PunchlogDto punchlogdto;

    /**
     * コンストラクタ
     */
    public ApiUpdatePunchLocationBtnTask(PunchActivity activity, PunchlogDto punchlogdto) {
        this.activity = activity;
        this.punchlogManager = new PunchlogManager(activity);
        // The caller's record is kept by reference, so the location values set in onPostExecute
        // change that same object.
        this.punchlogdto = punchlogdto;
    }

    /**
     * There is nothing to set up: this task shows no progress UI.
     */
    @Override
    protected void onPreExecute() {

    }

    /**
     * synchronized locks only this task instance, so it does not order separate task instances
     * against each other.
     */
    @Override
    synchronized protected PunchBtnDto doInBackground(String... params) {
        // 同じ打刻日時の位置情報は更新済みのため送信しない
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default "" means a first punch is never skipped. A null server datetime also fails
        // equals and proceeds.
        String preResponseDateTime = pref.getString(activity.getString(R.string.response_punchdatetime_pref), "");
        String responseDateTime = punchlogdto.getPunchDatetimeServer();
        if(preResponseDateTime.equals(responseDateTime)) {
            PunchBtnDto resultDto = new PunchBtnDto();
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9900");
            return resultDto;
        }
        // The array order must be contractId, password, latitude, longitude, altitude, accuracy,
        // address, then the acquisition method.
        PunchBtnDto resultDto = doUpdateLocationApi(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
        return resultDto;
    }

    /**
     * 位置情報更新APIの呼び出しを行います。
     *
     * @param contractId 契約ID
     * @param password パスワード
     * @return 位置情報更新APIの結果
     */
    private PunchBtnDto doUpdateLocationApi(String contractId, String password,
                                        String latitude, String longitude, String altitude,
                                      String accuracy, String punchLocationAddress, String methodForAcquireLocation) {

        PunchBtnDto webResult = new PunchBtnDto();
        try {
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                webResult.setiErrorFlag(1);
                webResult.setErrorCode("9700");
                return webResult;
            }
            Map<String, String[]> params = new HashMap<String, String[]>();
            params.put("contract-id", new String[]{ApplicationUtil.encodeParam(contractId)});
            // The login id comes from the punch log record rather than from preferences, so it
            // matches the user who punched.
            params.put("auth-id", new String[]{ApplicationUtil.encodeParam(punchlogdto.getLoginId())});
            params.put("pwd", new String[]{ApplicationUtil.encodeParam(password)});
            params.put("punch-datetime", new String[]{ApplicationUtil.encodeParam(punchlogdto.getPunchDatetimeServer())});
            // The four coordinate values are sent as given, without encodeParam, unlike the other
            // parameters.
            params.put("latitude", new String[]{latitude});
            params.put("longitude", new String[]{longitude});
            params.put("altitude", new String[]{altitude});
            params.put("accuracy", new String[]{accuracy});
            params.put("punch-location-address", new String[]{ApplicationUtil.encodeParam(punchLocationAddress)});
            params.put("method-for-acquire-location", new String[]{ApplicationUtil.encodeParam(methodForAcquireLocation)});

            LogUtility.info(this.activity, this.activity.getString(R.string.log_doUpdatePunchLocationBtnApi));

            // The preferences are read only after the request returns, because the punch time is
            // saved only on success.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
            String functionPath = "/s2/punch/updateLocation_btn";
            webResult =
                    (PunchBtnDto) WebServiceConnection.doWebService(activity, webResult,
                            functionPath, params, null);
            // The punch time is saved only after a successful request, so a failed request can be
            // resent for the same punch time.
            if (webResult.getiErrorFlag() != 1) {
                pref.edit().putString(activity.getString(R.string.response_punchdatetime_pref), punchlogdto.getPunchDatetimeServer()).apply();
            }
        } catch (Exception e) {
            // Any failure, including a timeout, becomes flag 1 and code 9800, and the punch time
            // is not saved.
            LogUtility.warn(this.activity, e.getMessage());
            webResult.setiErrorFlag(1);
            webResult.setErrorCode("9800");
        }
        return webResult;

    }

    @Override
    protected void onPostExecute(PunchBtnDto webResult) {

        if (webResult.getiErrorFlag() == 1) {
            String errorCode = webResult.getErrorCode();
            // Error 0600 opens the same version-upgrade dialog as the punch task.
            if (errorCode.equals("0600")) {
                VersionCheckDto versionCheckDto = new VersionCheckDto(webResult.getErrorDto());
                VersionUpgradeDialog versionUpgradeDialog = new VersionUpgradeDialog(this.activity, versionCheckDto);
                versionUpgradeDialog.showUpgradeDialog();
            } else if(!webResult.getErrorCode().equals("9900")){
                Toast.makeText(activity,
                        activity.getString(R.string.msg_invalid_code), Toast.LENGTH_LONG).show();
            }
        } else {
            // Each returned value is converted to Double, and a missing value throws
            // NullPointerException.
            punchlogdto.setLatitude(Double.valueOf(webResult.getLatitude().doubleValue()));
            punchlogdto.setLongitude(Double.valueOf(webResult.getLongitude().doubleValue()));
            punchlogdto.setAltitude(Double.valueOf(webResult.getAltitude().doubleValue()));
            punchlogdto.setAccuracy(Double.valueOf(webResult.getAccuracy().doubleValue()));
            punchlogdto.setPunchLocationAddress(webResult.getPunchLocationAddress());
            // The local row is updated from the record that the punch task inserted and passed in.
            punchlogManager.updateRow(punchlogdto);
        }
    }
}
