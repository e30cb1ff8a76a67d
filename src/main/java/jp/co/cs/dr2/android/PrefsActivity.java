/*
 * Settings screen: the activity hosts a PreferenceFragment whose entries are built from several
 * preference XML resources, and the default SharedPreferences are the state both share. Clicks on
 * entries start API tasks, dialogs, or picker activities. The time zone and work place pickers are
 * started with startActivityForResult on the activity, so their results come back to
 * onActivityResult here. That method writes the chosen id into the preferences and then calls
 * refreshView, which re-reads every shown value into the entry summaries. The notification and
 * order setting tasks receive the activity cast to PrefsActivity, which exposes public methods
 * that take their result DTOs.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.TimeZone;

import jp.co.cs.dr2.android.dialog.LogoutDialog;
import jp.co.cs.dr2.android.dialog.VersionUpgradeDialog;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceNotificationSettingDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingDto;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.task.ApiVersionCheckTask;
import jp.co.cs.dr2.android.task.auth.ApiAuthenticateTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadConfigTask;
import jp.co.cs.dr2.android.task.firebase.ApiSelectDeviceNotificationSettingTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderSettingsTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * 設定画面
 */
public class PrefsActivity extends Activity {

    // タイムゾーン選択画面
    private static final int REQUEST_CODE_TIMEZONE = 1;
    // 勤務場所選択画面
    private static final int REQUEST_CODE_WORKPLACE = 2;

    /**
     * Set in onCreate and used by onActivityResult to redraw the summaries after a picker returns.
     */
    private PrefsFragment prefsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);

        prefsFragment = new PrefsFragment();
        // replace puts the fragment into R.id.frame. The commit is scheduled rather than run at
        // once, so the fragment's onCreate, and with it refreshView, runs after this method
        // returns.
        getFragmentManager().beginTransaction().replace(R.id.frame, prefsFragment).commit();

        // With top false and bottom true, the spacer's height becomes the bottom system-window
        // inset, keeping content clear of the navigation bar.
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    /**
     * バージョンチェック結果を表示する
     */
    public void showUpgradeDialog(VersionCheckDto dto) {
        // Only UPGRADE_UNNECESSARY shows the server's check message as a short toast. Any other
        // updatable value, including null, opens the upgrade dialog.
        if (VersionCheckDto.UPGRADE_UNNECESSARY.equals(dto.getUpdatable())) {
            Toast.makeText(this, dto.getVercheckmessage(), Toast.LENGTH_SHORT).show();
        } else {
            new VersionUpgradeDialog(this, dto).showUpgradeDialog();
        }
    }

    /**
     * 通知設定画面を開く
     */
    public void doNotificationSettingActivity(DeviceNotificationSettingDto deviceNotificationSettingDto) {
        Intent intent = new Intent(this, NotificationSettingActivity.class);
        // putExtra needs a Serializable or Parcelable overload, so the DTO must implement one of
        // them to be passed this way.
        intent.putExtra("deviceNotificationSettingDto", deviceNotificationSettingDto);
        startActivity(intent);
    }

    /**
     * 指示書設定画面を開く
     */
    public void doOrderSettingsActivity(OrderSettingDto orderSettingDto) {
        Intent intent = new Intent(this, MyOrderSettingsActivity.class);
        intent.putExtra("ordersettingdto", orderSettingDto);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the preferences and summaries
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The request code tells the two pickers apart. An unknown code writes nothing but still
        // reaches refreshView below.
        if (requestCode == REQUEST_CODE_TIMEZONE) {
            sp.edit().putString(getString(R.string.timezone_pref), data.getStringExtra("timezone_id")).apply();
        } else if (requestCode == REQUEST_CODE_WORKPLACE) {
            sp.edit().putString(getString(R.string.punch_work_place_id_pref), data.getStringExtra("workplace_id")).apply();
        }
        // Without this call the summary would keep showing the old time zone or work place until
        // the fragment is recreated.
        prefsFragment.refreshView();
    }

    /**
     * 設定画面(Fragment)
     */
    public static class PrefsFragment extends PreferenceFragment {

        /**
         * Builds the screen, binds the click actions, and fills the summaries, in that order;
         * summaries can only be set once the entries exist.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Resources are added in screen order. The order option section is added only when the
            // order_option_pref flag is true (default false). The flag is read once here, so a
            // change to it shows only after the fragment is recreated.
            addPreferencesFromResource(R.xml.preference);
            addPreferencesFromResource(R.xml.preference_punch);
            if (sp.getBoolean(getString(R.string.order_option_pref), false)) {
                addPreferencesFromResource(R.xml.preference_orderoption);
            }
            addPreferencesFromResource(R.xml.preference_config);

            // Captured once so every click lambda below uses the hosting activity.
            final Activity activity = getActivity();
            // 再認証して契約情報を更新
            setClick(R.string.refresh_button_key, () -> new ApiAuthenticateTask(activity, this).execute(
                    sp.getString(getString(R.string.contract_id_pref), null),
                    sp.getString(getString(R.string.login_id_pref), null),
                    sp.getString(getString(R.string.password_pref), null)));
            // The task is started with two null parameters.
            setClick(R.string.download_config_pref, () -> new ApiDownloadConfigTask(activity, this).execute(null, null));
            // Started on the activity, not the fragment, so the result reaches
            // PrefsActivity.onActivityResult with REQUEST_CODE_WORKPLACE.
            setClick(R.string.work_setting_key, () -> activity.startActivityForResult(new Intent(activity, WorkPlacesActivity.class), REQUEST_CODE_WORKPLACE));
            setClick(R.string.timezone_pref, () -> activity.startActivityForResult(new Intent(activity, TimeZoneActivity.class), REQUEST_CODE_TIMEZONE));
            // The cast ties this fragment to PrefsActivity; under any other host it throws
            // ClassCastException when the entry is clicked.
            setClick(R.string.notification_setting_key, () -> new ApiSelectDeviceNotificationSettingTask((PrefsActivity) activity).execute());
            setClick(R.string.order_option_pref, () -> new ApiSelectOrderSettingsTask((PrefsActivity) activity).execute());
            setClick(R.string.new_version_check_pref, () -> new ApiVersionCheckTask(activity, 0).execute());
            setClick(R.string.logout_key, () -> new LogoutDialog(activity).showDialog());
            // 入力した端末名を概要に表示する
            findPreference(getString(R.string.punch_term_name_pref)).setOnPreferenceChangeListener((p, value) -> {
                // Shows the typed name right away. Returning true lets the preference save the new
                // value.
                p.setSummary((String) value);
                return true;
            });

            // Fills all summaries from the stored values when the screen is first built.
            refreshView();
        }

        /**
         * Looks the entry up by its key string and does nothing if it is absent. For example, the
         * order option entry is skipped when its XML was not added. Returning true marks the click
         * as handled.
         */
        private void setClick(int keyId, Runnable action) {
            Preference preference = findPreference(getString(keyId));
            if (preference != null) {
                preference.setOnPreferenceClickListener(p -> {
                    action.run();
                    return true;
                });
            }
        }

        /**
         * 保存されている設定を表示に反映する
         */
        public void refreshView() {
            // Reads the preferences fresh on each call. Missing strings become "", so an unset
            // terminal id shows an empty summary.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Joins contract name and user name with a space; if both are unset the summary is a
            // single space.
            setSummary(R.string.contract_name_key, sp.getString(getString(R.string.contract_name_pref), "")
                    + " " + sp.getString(getString(R.string.username_pref), ""));
            // getVersionName returns null if the package info cannot be read, which leaves the
            // summary empty.
            setSummary(R.string.version_info_pref, ApplicationUtil.getVersionName(getActivity()));
            setSummary(R.string.punch_term_id_pref, sp.getString(getString(R.string.punch_term_id_pref), ""));
            setSummary(R.string.punch_term_name_pref, sp.getString(getString(R.string.punch_term_name_pref), ""));
            setSummary(R.string.master_download_date_pref, sp.getString(getString(R.string.download_date_pref), ""));
            // An unset zone falls back to the device's default zone id. TimeZone.getTimeZone
            // returns GMT for an id it does not know, and getDisplayName gives the long name in
            // the default locale.
            String timezoneId = sp.getString(getString(R.string.timezone_pref), TimeZone.getDefault().getID());
            setSummary(R.string.timezone_pref, TimeZone.getTimeZone(timezoneId).getDisplayName());
            String workPlaceId = sp.getString(getString(R.string.punch_work_place_id_pref), null);
            // No stored id shows the "not selected" text. Otherwise the name is looked up by id
            // through WorkPlaceSettingsManager.
            setSummary(R.string.work_setting_key, workPlaceId == null ? getString(R.string.work_place_not_select)
                    : new WorkPlaceSettingsManager(getActivity()).queryWorkPlaceName(workPlaceId));
        }

        /**
         * Like setClick, this skips entries that are not on the screen.
         */
        private void setSummary(int keyId, String summary) {
            Preference preference = findPreference(getString(keyId));
            if (preference != null) {
                preference.setSummary(summary);
            }
        }
    }
}
