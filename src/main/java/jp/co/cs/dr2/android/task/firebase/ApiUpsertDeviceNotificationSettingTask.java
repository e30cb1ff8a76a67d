/*
 * Sends three notification switches and a fixed attendance-analytics value to the server's upsert
 * endpoint in the background, under a non-cancelable spinner. On success it refreshes the
 * NotificationSettingActivity that started it and shows a completion toast. The arguments to
 * execute are used in order: attendance alert, request, payroll. Failures are marked with error
 * flag 1 and a code. Code 0100 leads to re-authentication, and every other code is passed to
 * ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.firebase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.NotificationSettingActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceNotificationSettingDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * API通知設定の更新(Upsert)
 */
public class ApiUpsertDeviceNotificationSettingTask extends AsyncTask<String, Void, DeviceNotificationSettingDto> {
    /**
     * Only a NotificationSettingActivity can be passed to the constructor, so the cast in
     * onPostExecute holds.
     */
    private final Activity activity;
    private ProgressDialog progressDialog = null;

    public ApiUpsertDeviceNotificationSettingTask(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_loading));
        progressDialog.setMessage(activity.getString(R.string.msg_update_notification_setting_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected DeviceNotificationSettingDto doInBackground(String... strings) {
        // All three arguments are read here, outside the try in the worker method. Passing fewer
        // than three throws an index exception that is not turned into code 9800.
        return this.doUpsertDeviceNotificationSettingTask(strings[0], strings[1], strings[2]);
    }

    private DeviceNotificationSettingDto doUpsertDeviceNotificationSettingTask(String enabled_attendance_alert,String enabled_request,String enabled_payroll) {

        DeviceNotificationSettingDto dto = new DeviceNotificationSettingDto();

        try {
            // ネットワークチェック
            if (! ApplicationUtil.isEnabledNetWork(this.activity)) {
                // When offline, nothing is sent and the result carries code 9700 for checkError to
                // report.
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            Map<String, String[]> param = new HashMap<>();
            // Each switch is encoded and sent exactly as given; no check on its value is made
            // here.
            param.put("enabled-attendance-alert", new String[]{ApplicationUtil.encodeParam(
                    enabled_attendance_alert)});
            param.put("enabled-request", new String[]{ApplicationUtil.encodeParam(
                    enabled_request)});
            param.put("enabled-payroll", new String[]{ApplicationUtil.encodeParam(
                    enabled_payroll)});
            // 勤怠アナリティクスは常に"1"を送信
            param.put("enabled-attendance-analytics", new String[]{ApplicationUtil.encodeParam(
                    "1")});

            LogUtility.info(this.activity, this.activity.getString(R.string.log_doUpsertNotificationSettingApi));
            dto = (DeviceNotificationSettingDto) WebServiceConnection.doWebService(this.activity,
                    dto, "/s2/deviceNotificationSetting/upsert", param, null);
        } catch (Exception e) {
            // Any exception thrown by the request or the cast becomes flag 1 with code 9800.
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
        // Only a flag of exactly 1 counts as failure.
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
            // The view is refreshed from the server's returned settings, not from the values sent,
            // before the completion toast is shown.
            if (this.activity != null) {
                ((NotificationSettingActivity) activity).refreshView(deviceNotificationSettingDto);
                Toast.makeText(activity, this.activity.getString(R.string.msg_upsert_notification_setting_done),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
