/*
 * Lets the user choose which push notification kinds this device receives. The settings DTO from
 * the launching intent sets the attendance-alert, request and payroll checkboxes, and preference
 * flags show or hide the request and payroll rows. The update button opens a confirmation dialog,
 * and its Yes button sends the three checkbox states as "1"/"0" strings to the upsert task.
 */
package jp.co.cs.dr2.android;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceNotificationSettingDto;
import jp.co.cs.dr2.android.task.firebase.ApiUpsertDeviceNotificationSettingTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class NotificationSettingActivity extends AppCompatActivity {

    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sp = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.notification_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** デバイス通知設定情報をviewに反映 */
        DeviceNotificationSettingDto deviceNotificationSettingDto = (DeviceNotificationSettingDto) this.getIntent().getSerializableExtra("deviceNotificationSettingDto");

        // When the extra is missing, the DTO is null: the checkboxes keep their layout defaults,
        // but the update button is still wired.
        this.refreshView(deviceNotificationSettingDto);

        /** EdgeInsets設定 */
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only this item is handled; every item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
                // Closes the screen when the toolbar's up arrow is tapped.
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     *
     * @Title:refreshView
     * @Description: デバイス通知設定を画面に反映する
     */
    public void refreshView(DeviceNotificationSettingDto deviceNotificationSettingDto) {

        if (deviceNotificationSettingDto != null) {

            CheckBox checkBox = (CheckBox) findViewById(R.id.notification_attendance_alert_checkbox);
            // A null flag counts as enabled, so a setting the server never sent shows as checked.
            checkBox.setChecked(deviceNotificationSettingDto.getEnabledAttendanceAlert() == null || deviceNotificationSettingDto.getEnabledAttendanceAlert());

            // The request row is shown only when the request option preference is on; its checkbox
            // is still set when hidden.
            boolean show_request =  this.sp.getBoolean(this.getString(R.string.request_option_pref), false);
            LinearLayout layout = (LinearLayout) findViewById(R.id.notification_request_layout);
            if (show_request) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            checkBox = (CheckBox) findViewById(R.id.notification_request_checkbox);
            checkBox.setChecked(deviceNotificationSettingDto.getEnabledRequest() == null || deviceNotificationSettingDto.getEnabledRequest());

            // The payroll row follows the same rule, driven by the payroll option preference.
            boolean show_payroll = this.sp.getBoolean(this.getString(R.string.payroll_option_pref), false);
            layout = (LinearLayout) findViewById(R.id.notification_payroll_layout);
            if (show_payroll) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            checkBox = (CheckBox) findViewById(R.id.notification_payroll_checkbox);
            checkBox.setChecked(deviceNotificationSettingDto.getEnabledPayroll() == null || deviceNotificationSettingDto.getEnabledPayroll());
        }

        // The listener is attached whether or not a DTO was passed.
        Button button = (Button)findViewById(R.id.update_button);
        button.setOnClickListener(v -> this.doUpsertNotificationSettingTask());
    }

    /**
     * デバイス通知設定更新Task実行
     */
    private void doUpsertNotificationSettingTask() {

        // 更新確認ダイアログ生成
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // Nothing is sent until the user confirms in this dialog.
        alertDialogBuilder.setTitle(getString(R.string.msg_upsert_notification_setting_confirm_title));
        alertDialogBuilder.setMessage(getString(R.string.msg_upsert_notification_setting_confirm));

        // OK
        alertDialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
            // デバイス通知設定情報取得
            CheckBox checkBox = (CheckBox) findViewById(R.id.notification_attendance_alert_checkbox);
            // Each checkbox maps to "1" when checked and "0" when not, passed in the order
            // attendance alert, request, payroll; hidden rows still send their checkbox state.
            String attendanceAlert = checkBox.isChecked() ? "1" : "0";
            checkBox = (CheckBox) findViewById(R.id.notification_request_checkbox);
            String request = checkBox.isChecked() ? "1" : "0";
            checkBox = (CheckBox) findViewById(R.id.notification_payroll_checkbox);
            String payroll = checkBox.isChecked() ? "1" : "0";

            // デバイス通知設定情報更新Task実行
            new ApiUpsertDeviceNotificationSettingTask(NotificationSettingActivity.this).execute(attendanceAlert, request, payroll);
        });

        // Cancel
        alertDialogBuilder.setNegativeButton(R.string.button_close, (dialog, which) -> {

        });
        // The close button has an empty handler, so it only dismisses the dialog and sends
        // nothing.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
