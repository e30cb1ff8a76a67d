/*
 * Fetches this device's notification settings from the server in the background while a
 * non-cancelable spinner dialog is shown, then passes a successful result to the PrefsActivity
 * that started the task. No request parameters are sent, and the arguments given to execute are
 * ignored. Failures become a DTO with error flag 1: onPostExecute handles code 0100 with
 * re-authentication and hands every other code to ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.firebase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceNotificationSettingDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiSelectDeviceNotificationSettingTask extends AsyncTask<String, Void, DeviceNotificationSettingDto> {
    /**
     * Stored as a plain Activity, but the constructor only accepts a PrefsActivity, which is why
     * the cast in onPostExecute holds.
     */
    private final Activity activity;
    private ProgressDialog progressDialog = null;

    public ApiSelectDeviceNotificationSettingTask(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_loading));
        progressDialog.setMessage(activity.getString(R.string.msg_select_notification_setting_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot close the spinner; it stays until onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    protected DeviceNotificationSettingDto doInBackground(String... strings) {
        return this.doSelectDeviceNotificationSettingTask();
    }

    private DeviceNotificationSettingDto doSelectDeviceNotificationSettingTask() {

        DeviceNotificationSettingDto dto = new DeviceNotificationSettingDto();

        try {
            // ネットワークチェック
            if (! ApplicationUtil.isEnabledNetWork(this.activity)) {
                // When offline, the task returns flag 1 with code 9700, which onPostExecute passes
                // to checkError.
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            // The map is deliberately left empty, because the select call sends no parameters of
            // its own.
            Map<String, String[]> param = new HashMap<>();
            LogUtility.info(this.activity, this.activity.getString(R.string.log_doSelectNotificationSettingApi));
            dto = (DeviceNotificationSettingDto) WebServiceConnection.doWebService(this.activity,
                    dto, "/s2/deviceNotificationSetting/select", param, null);
        } catch (Exception e) {
            // Any exception, including a failed cast of the service result, becomes flag 1 with
            // code 9800.
            LogUtility.warn(this.activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(DeviceNotificationSettingDto deviceNotificationSettingDto) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only a flag of exactly 1 is treated as failure; any other value goes to the success
        // branch.
        if (deviceNotificationSettingDto.getiErrorFlag() == 1) {
            if (deviceNotificationSettingDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, this.activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this.activity, null, this);
                authenticateDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(deviceNotificationSettingDto, this.activity);
            }
        } else {
            // The result is handed to the activity, which takes it from here.
            if (this.activity != null) {
                ((PrefsActivity) activity).doNotificationSettingActivity(deviceNotificationSettingDto);
            }
        }
    }
}
