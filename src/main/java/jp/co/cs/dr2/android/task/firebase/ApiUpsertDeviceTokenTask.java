/*
 * Registers the device token with the server in the background and stores the token from the
 * server's response in default shared preferences under a key taken from string resources. No
 * progress dialog is shown while the request runs. Failures, such as having no network or an
 * exception, are not reported to the user and leave the stored token unchanged.
 */
package jp.co.cs.dr2.android.task.firebase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceTokenDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * API端末トークンの更新(Upsert)
 */
public class ApiUpsertDeviceTokenTask extends AsyncTask<String, Void, DeviceTokenDto> {
    private final Activity activity;
    private ProgressDialog progressDialog = null;

    public ApiUpsertDeviceTokenTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected DeviceTokenDto doInBackground(String... strings) {
        // strings[0] is the token. It is read outside the try, so calling execute with no
        // arguments throws here instead of producing code 9800.
        return this.doUpsertDeviceTokenTask(strings[0]);
    }

    private DeviceTokenDto doUpsertDeviceTokenTask(String deviceToken) {

        DeviceTokenDto dto = new DeviceTokenDto();

        try {
            // ネットワークチェック
            if (! ApplicationUtil.isEnabledNetWork(this.activity)) {
                // When offline, the result is marked failed and onPostExecute then skips saving.
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            Map<String, String[]> param = new HashMap<>();
            param.put("device-token", new String[]{ApplicationUtil.encodeParam(
                    deviceToken)});
            LogUtility.info(this.activity, this.activity.getString(R.string.log_doUpsertDeviceTokenApi));
            dto = (DeviceTokenDto) WebServiceConnection.doWebService(this.activity,
                    dto, "/s2/firebase/upsertDeviceToken", param, null);
        } catch (Exception e) {
            // Any exception during the request only logs a warning and marks the result with code
            // 9800.
            LogUtility.warn(this.activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(DeviceTokenDto deviceTokenDto) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Any flag other than 1 counts as success. The value saved is the token in the response
        // DTO, not the argument that was sent.
        if (deviceTokenDto.getiErrorFlag() != 1) {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString(this.activity.getString(R.string.device_token), deviceTokenDto.getDeviceToken()).apply();
        }
    }
}
