/*
 * Serves as the app's launch screen: on each start it fills in missing preference defaults and
 * asks Firebase for a push token. With a stored contract id it skips the form, optionally
 * re-authenticating once, fetching the approval count or announcements, or forwarding push extras,
 * before PunchActivity opens. Without one it runs a version check and shows the contract, login id
 * and password form, whose button validates the fields and starts authentication with the
 * encrypted password. The SharedPreferences field, set first in onCreate, is the state shared by
 * every step and by the background tasks given this activity.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.TimeZone;

import jp.co.cs.dr2.android.task.ApiVersionCheckTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceListTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalCountTask;
import jp.co.cs.dr2.android.task.auth.ApiAuthenticateTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadConfigTask;
import jp.co.cs.dr2.android.task.firebase.ApiUpsertDeviceTokenTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.AuthorityUtil;
import jp.co.cs.dr2.android.util.EncryptionUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class LoginActivity extends Activity {

    private TextView authid_text;
    private TextView contractid_text;
    private TextView pwd_text;
    private TextView pwd_link;

    /**
     * Default preferences, assigned at the top of onCreate; initPreferences and the start-up
     * branches read it, so it must be set before they run.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        this.initPreferences();
        this.getAndHoldDeviceToken(sp);

        // A null or empty contract id means no earlier login, so the else branch shows the login
        // form instead.
        String contract_id = sp.getString(this.getString(R.string.contract_id_pref), null);
        if (contract_id != null && !contract_id.equals("")) {
            Intent intent = getIntent();
            // Any extras are taken as a push-notification launch: each value is turned into a
            // string (a null value becomes "null"), and a missing notification_kbn key passes null
            // on to PunchActivity.
            if (intent != null && intent.getExtras() != null) {
                HashMap<String, String> map = new HashMap<>();
                for (String key : intent.getExtras().keySet()) {
                    map.put(key, String.valueOf(intent.getExtras().get(key)));
                }
                this.doPunchActivityForPush(map.get("notification_kbn"), map);
            } else {
                // The flag is false only on the first start that reaches here; that start
                // re-authenticates with the stored credentials once, then sets the flag so later
                // starts skip it. A login that sets no flag stored the password unencrypted, so it
                // is stored encrypted first.
                if (!sp.getBoolean(this.getString(R.string.after_update_flg_pref), false)) {
                    try {
                        sp.edit().putString(this.getString(R.string.password_pref), EncryptionUtil.encryption(sp.getString(this.getString(R.string.password_pref), null))).apply();
                    } catch (NoSuchAlgorithmException e) {
                        LogUtility.warn(this, e.getMessage());
                    }
                    // Runs the one-time re-authentication with the now encrypted stored password;
                    // the second argument marks this run apart from the form login in
                    // doAuthenticateTask.
                    new ApiAuthenticateTask(this, true).execute(contract_id, sp.getString(this.getString(R.string.login_id_pref), null), sp.getString(this.getString(R.string.password_pref), null));
                    sp.edit().putBoolean(this.getString(R.string.after_update_flg_pref), true).apply();
                } else {
                    String authorityCd = sp.getString(this.getString(R.string.authority_cd_pref), "");
                    // Fetches the approval count only when all three hold: admin-or-above
                    // authority, the request option on, and the attendance management menu shown.
                    if (AuthorityUtil.checkAdminAbove(authorityCd) && sp.getBoolean(this.getString(R.string.request_option_pref), false) && sp.getBoolean(this.getString(R.string.display_menu_attendance_management_pref), false)) {
                        this.doSelectApprovalCountTask();
                    }

                    String announceDatetime = sp.getString(this.getString(R.string.announce_get_datetime_yyyyMMdd_HH_pref), "");
                    // Plain string comparison against the current time as yyyyMMddHH: if the
                    // stored value sorts at or after it, the announcement fetch is skipped and
                    // PunchActivity opens at once.
                    if (!ApplicationUtil.isNullOrBlank(announceDatetime) && announceDatetime.compareTo(ApplicationUtil.getCurrentTime("yyyyMMddHH")) >= 0) {
                        this.doPunchActivity();
                    } else {
                        this.doSelectAnnounceListTaskForLogged();
                    }
                }
            }

            // The token request from getAndHoldDeviceToken completes asynchronously, so the token
            // read here may be one stored on an earlier start.
            this.execUpsertDeviceTokenTask(sp);
        } else {
            // No stored login: only the version check runs, and the login form set up below stays
            // on screen.
            new ApiVersionCheckTask(LoginActivity.this).execute();
        }

        // Runs on every path, including those that have already started PunchActivity and called
        // finish.
        this.initView();

        View rootLayout = findViewById(R.id.background_layout);

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(rootLayout, true, true);
    }

    public void initView() {
        this.setContentView(R.layout.login);
        this.contractid_text = this.findViewById(R.id.contractid_edit);
        this.authid_text = this.findViewById(R.id.authid_edit);
        this.pwd_text = this.findViewById(R.id.pwd_edit);
        this.pwd_link = this.findViewById(R.id.password_link);

        // Builds an HTML anchor to the password-reset URL resource; LinkMovementMethod below makes
        // it tappable.
        String htmlStr = "<a href=\"" + this.getString(R.string.password_url_1) + "\"><span color='blue'>パスワードの再設定はこちら</span></a>";

        this.pwd_link.setLinksClickable(true);
        this.pwd_link.setText(HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_COMPACT));
        this.pwd_link.setMovementMethod(LinkMovementMethod.getInstance());

        this.setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setListener() {
        final Button button = this.findViewById(R.id.login_button);
        button.setOnClickListener(v -> {
            button.setFocusable(true);

            final EditText authid = this.findViewById(R.id.authid_edit);
            final EditText pwd = this.findViewById(R.id.pwd_edit);
            final EditText contractid = this.findViewById(R.id.contractid_edit);

            String authid_str = authid.getText().toString();
            String password_str = pwd.getText().toString();
            String contractid_str = contractid.getText().toString();

            // Checks run in the order contract, login id, password; the first empty field shows
            // its toast and stops. Only the empty string is rejected, so spaces pass.
            if (contractid_str.equals("")) {
                Toast.makeText(LoginActivity.this,
                        this.getString(R.string.msg_contract_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (authid_str.equals("")) {
                Toast.makeText(LoginActivity.this,
                        this.getString(R.string.msg_authid_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (password_str.equals("")) {
                Toast.makeText(LoginActivity.this,
                        this.getString(R.string.msg_pwd_invalid),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            this.doAuthenticateTask(contractid_str, authid_str, password_str);
        });
    }

    /**
     * If encryption throws, the warning is logged and no authentication request is sent, so the
     * tap has no further effect.
     */
    private void doAuthenticateTask(String contract_id, String authid_str, String password_str) {
        try {
            // パスワードは暗号化して渡す(平文は保存しない)
            new ApiAuthenticateTask(LoginActivity.this).execute(contract_id, authid_str, EncryptionUtil.encryption(password_str));
        } catch (NoSuchAlgorithmException e) {
            LogUtility.warn(this, e.getMessage());
        }
    }

    public void doDownloadConfigTask() {
        new ApiDownloadConfigTask(LoginActivity.this, null).execute(null, null);
    }

    /**
     * finish removes the login screen so Back from PunchActivity does not return to it.
     */
    public void doPunchActivity() {
        Intent intent = new Intent(this, PunchActivity.class);
        this.startActivity(intent);

        this.finish();
    }
    /**
     * HashMap is Serializable, so the whole push payload travels as the "pushData" extra next to
     * the "notificationKbn" value.
     */
    public void doPunchActivityForPush(String notification_kbn, HashMap<String, String> pushData) {
        Intent intent = new Intent(this, PunchActivity.class);
        intent.putExtra("notificationKbn", notification_kbn);
        intent.putExtra("pushData", pushData);
        this.startActivity(intent);

        this.finish();
    }

    /**
     * initView calls setContentView, which creates new views and discards typed input, so the
     * three field texts are read first and written back afterwards.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final String contractid = this.contractid_text.getText().toString();
        final String authid = this.authid_text.getText().toString();
        final String password = this.pwd_text.getText().toString();
        this.initView();

        this.contractid_text.setText(contractid);
        this.authid_text.setText(authid);
        this.pwd_text.setText(password);
    }

    /**
     * Back finishes the activity; false is returned for every key, so no key event is reported as
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

    /**
     *
     * @Title:initPreferences
     * @Description: 初期化設定を行う
     */
    private void initPreferences() {

        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Unlike the defaults below, the service URL is overwritten on every start, so the
        // resource value always wins over a stored one.
        this.sp.edit().putString(this.getString(R.string.webservice_url_pref), this.getString(R.string.webservice_url_1)).apply();

        if (!sp.contains(this.getString(R.string.version_code_pref))) {
            this.sp.edit().putInt(this.getString(R.string.version_code_pref), ApplicationUtil.getVersionCode(getApplicationContext())).apply();
        }
        if (!this.sp.contains(this.getString(R.string.punch_term_id_pref))) {
            // The device's ANDROID_ID is stored once as the punch terminal id.
            this.sp.edit().putString(this.getString(R.string.punch_term_id_pref), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).apply();
        }

        if (!this.sp.contains(this.getString(R.string.punch_memo_display_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.punch_memo_display_option_pref), true).apply();
        }

        // The memo-hold default depends on whether a contract id is already stored: true if one
        // is, false on a fresh install.
        if (!this.sp.contains(this.getString(R.string.punch_memo_hold_option_pref))) {
            String tempContractId = this.sp.getString(this.getString(R.string.contract_id_pref), null);
            if (tempContractId == null || tempContractId.isEmpty()) {
                this.sp.edit().putBoolean(this.getString(R.string.punch_memo_hold_option_pref), false).apply();
            } else {
                this.sp.edit().putBoolean(this.getString(R.string.punch_memo_hold_option_pref), true).apply();
            }
        }

        // The device time zone is captured only the first time, so later device changes do not
        // alter the stored id.
        if (!this.sp.contains(this.getString(R.string.timezone_pref))) {
            TimeZone timeZone = TimeZone.getDefault();
            String timeZoneID = timeZone.getID();
            this.sp.edit().putString(this.getString(R.string.timezone_pref), timeZoneID).apply();
        }

        if (!this.sp.contains(this.getString(R.string.period_point_pref))) {
            this.sp.edit().putInt(this.getString(R.string.period_point_pref), 0).apply();
        }

        if (!this.sp.contains(this.getString(R.string.multiple_attendance_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.multiple_attendance_option_pref), false).apply();
        }

        if (!this.sp.contains(this.getString(R.string.multiple_attendance_summary_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.multiple_attendance_summary_pref), false).apply();
        }

        if (!this.sp.contains(this.getString(R.string.attendkbn_addbutton_hidden_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.attendkbn_addbutton_hidden_option_pref), false).apply();
        }

        if (!this.sp.contains(this.getString(R.string.request_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.request_option_pref), false).apply();
        }

        if (!this.sp.contains(this.getString(R.string.budget_control_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.budget_control_option_pref), false).apply();
        }

        if (!sp.contains(this.getString(R.string.shift_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.shift_option_pref), false).apply();
        }
        if (!this.sp.contains(this.getString(R.string.order_option_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.order_option_pref), false).apply();
        }

        if (!sp.contains(this.getString(R.string.location_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.location_pref), false).apply();
        }

        if (!sp.contains(this.getString(R.string.confirmation_of_consent_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.confirmation_of_consent_pref), false).apply();
        }

        if (!sp.contains(this.getString(R.string.confirmation_of_consent_for_push_notifications_pref))) {
            this.sp.edit().putBoolean(this.getString(R.string.confirmation_of_consent_for_push_notifications_pref), false).apply();
        }

        if (!sp.contains(this.getString(R.string.api_exec_flag_selectworktime_pref))) {
            // Editor.putString with a null value removes the key, so this check finds the key
            // missing again on each start.
            this.sp.edit().putString(this.getString(R.string.api_exec_flag_selectworktime_pref), null).apply();
        }

    }

    /**
     * On success the token is stored under new_device_token; a failed request leaves any earlier
     * value untouched.
     */
    private void getAndHoldDeviceToken(SharedPreferences sp) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();

                            sp.edit().putString(LoginActivity.this.getString(R.string.new_device_token), token).apply();
                        }
                    }
                });
    }

    /**
     * An upsert is sent only when a non-blank new token differs from the stored device_token
     * value; a missing stored value counts as different.
     */
    public void execUpsertDeviceTokenTask(SharedPreferences sp) {
        String newDeviceToken = sp.getString(this.getString(R.string.new_device_token), null);
        String deviceToken = sp.getString(this.getString(R.string.device_token), null);

        if (!ApplicationUtil.isNullOrBlank(newDeviceToken) && !newDeviceToken.equals(deviceToken)) {
            this.doUpsertDeviceTokenTask(newDeviceToken);
        }
    }

    private void doUpsertDeviceTokenTask(String device_token) {
        new ApiUpsertDeviceTokenTask(LoginActivity.this).execute(device_token);
    }

    public void doSelectApprovalCountTask() {
        new ApiSelectApprovalCountTask(LoginActivity.this).execute();
    }

    /**
     * The integer tells the announcement task which path called it; onCreate uses the variant with
     * 2 on starts that already have a stored login.
     */
    public void doSelectAnnounceListTaskForAfterLogin() {
        new ApiSelectAnnounceListTask(LoginActivity.this, 1).execute();
    }
    public void doSelectAnnounceListTaskForLogged() {
        new ApiSelectAnnounceListTask(LoginActivity.this, 2).execute();
    }
}
