/*
 * Checks the settings screen (PrefsActivity) after a real login through LoginActivity. It covers
 * refreshing the account with wrong saved credentials and with two-factor login, downloading
 * masters again, and the punch options. It also covers the time-zone, work-place, project and task
 * pickers, notification and order settings, the version check, and logout. login sets ANDROID_ID
 * first so the terminal id is known, and it fills in the code the stub issued when the user has
 * two-factor login. Preference rows are tapped through the fragment's ListView by matching the
 * Preference object itself. Screens the app starts are started by hand from the shadow's intent
 * queue. A picker's result is delivered with receiveResult, so startForResult must peek at a
 * queued entry before returnResult removes that same entry.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.util.EncryptionUtil;
import webstub.Store;

public class SettingsTest extends AppTestCase {

    /**
     * Written as the device's ANDROID_ID before each login; the punch terminal id summary and the
     * stored notification settings are keyed by it.
     */
    private static final String TERM_ID = "term-0001";

    /** 本物のログイン(user01)のあと、PunchActivity の設定項目と同じインテントで設定画面を開く */
    private PrefsActivity loginAndOpenSettings() {
        return openSettings(login());
    }

    private LoginActivity login() {
        return login("user01", "user-pass1");
    }

    private LoginActivity login(String loginId, String password) {
        // Set before LoginActivity starts, so whatever the app reads as the device id is TERM_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, TERM_ID);
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((EditText) login.findViewById(R.id.authid_edit)).setText(loginId);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The stub's user record decides whether the login shows a code dialog, so only those
        // users go through enterTwoFactorCode.
        if (stub.store().user(loginId).twoFactor) {
            enterTwoFactorCode(loginId);
        }
        // startedBy is checked twice, once for null and once for the class; the login counts as
        // done only when the activity it started is PunchActivity.
        waitFor(() -> startedBy(login) != null && PunchActivity.class.getName().equals(startedBy(login).getComponent().getClassName()));
        return login;
    }

    private static PrefsActivity openSettings(Activity login) {
        // Uses the same explicit intent as the punch screen's settings item, with the login
        // activity as its context.
        PrefsActivity activity = start(PrefsActivity.class, new Intent(login, PrefsActivity.class));
        // The preference fragment and its list appear after start, so tests wait for both before
        // tapping rows.
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    /** 二段階認証ダイアログに代役が発行したコードを入れる */
    private void enterTwoFactorCode(String loginId) {
        // The code exists in the store only after the stub has handled the login or refresh call,
        // and the dialog needs its authcode_edit field, so all of these are waited for before
        // typing.
        waitFor(() -> stub.store().twoFactorCode(loginId) != null && latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.authcode_edit) != null);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.authcode_edit)).setText(stub.store().twoFactorCode(loginId));
        dialog.findViewById(R.id.ok_button).performClick();
    }

    private static PreferenceFragment fragment(PrefsActivity activity) {
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.frame);
    }

    private static ListView list(PrefsActivity activity) {
        PreferenceFragment f = fragment(activity);
        // Gives null while the fragment is not attached or its view is not yet created, which is
        // the case the wait in openSettings polls for.
        return f == null || f.getView() == null ? null : f.getView().findViewById(android.R.id.list);
    }

    private static Preference pref(PrefsActivity activity, int keyId) {
        return fragment(activity).findPreference(str(keyId));
    }

    private static String summary(PrefsActivity activity, int keyId) {
        CharSequence s = pref(activity, keyId).getSummary();
        return s == null ? null : s.toString();
    }

    /** 一覧の行をタップする */
    private static void click(PrefsActivity activity, int keyId) {
        // Adapter items are the Preference objects themselves, so identity (==) against
        // findPreference finds the row. performItemClick gets a null view, and a preference
        // missing from the list fails the test.
        Preference p = pref(activity, keyId);
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == p) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("not shown: " + str(keyId));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog latestDialog() {
        // Unlike RequestTest.latestDialog, it has no filter, so the newest alert dialog of any
        // kind is returned.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** 呼び出し元が開いた画面(type)を、そのインテントで起動する(記録は全画面で共有なので他の画面のものは読み飛ばす) */
    private static <T extends Activity> T startStarted(Activity caller, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // The intent record is shared by every screen, so intents for other classes are
            // discarded until type appears; the wait repeats while nothing matches.
            Intent next = shadowOf(caller).getNextStartedActivity();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(caller).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return start(type, found[0]);
    }

    /** 呼び出し元が startActivityForResult で開いた画面を起動する */
    private static <T extends Activity> T startForResult(Activity caller, Class<T> type) {
        // Peeks without removing, so returnResult can later take the same entry; call this before
        // the picker is used and returnResult after.
        Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** 選んだ画面の結果を呼び出し元へ返す */
    private static void returnResult(Activity caller, Activity picked) {
        // A finished picker is required, because its result code and intent are only final once it
        // has finished; receiveResult then passes them to the caller's onActivityResult.
        assertTrue(picked.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
    }

    /** ツールバーの戻る矢印を押す */
    private static void clickUp(Activity activity) {
        // The navigation arrow is the toolbar's ImageButton child, found by type because it has no
        // id of its own.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no up arrow");
    }

    /**
     * The contract summary is "<contract name> <user name>", the version summary is 1.0 and the
     * download summary equals the saved download date. After the contract name changes in the
     * store, a refresh must update both that summary and the saved contract_name_pref.
     */
    @Test
    public void showsAccountAndRefreshesIt() {
        PrefsActivity activity = loginAndOpenSettings();
        String user = stub.store().user("user01").userName;
        assertEquals("サンプル商事株式会社 " + user, summary(activity, R.string.contract_name_key));
        assertEquals("1.0", summary(activity, R.string.version_info_pref));
        assertEquals(prefs().getString(str(R.string.download_date_pref), null), summary(activity, R.string.master_download_date_pref));

        // Store fields are changed while holding the store's monitor, so the change does not
        // interleave with a request being served from it.
        synchronized (stub.store()) {
            stub.store().contract.contractName = "サンプル物産株式会社";
        }
        click(activity, R.string.refresh_button_key);
        waitFor(() -> str(R.string.msg_latest_info_done).equals(toast()));

        assertEquals("サンプル物産株式会社 " + user, summary(activity, R.string.contract_name_key));
        assertEquals("サンプル物産株式会社", prefs().getString(str(R.string.contract_name_pref), null));
    }

    /**
     * The saved password is overwritten with a value that is not the encrypted password, so the
     * refresh fails with the auth-error toast and asks for an ID and password. Entering the right
     * ones must finish the refresh, close the dialog and save the password encrypted.
     */
    @Test
    public void refreshWithWrongSavedPasswordAsksForIdAndPassword() throws Exception {
        PrefsActivity activity = loginAndOpenSettings();
        prefs().edit().putString(str(R.string.password_pref), "wrong-pass").apply();

        click(activity, R.string.refresh_button_key);
        waitFor(() -> str(R.string.msg_auth_ng).equals(toast()));
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.userid_edit)).setText("user01");
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("user-pass1");
        dialog.findViewById(R.id.ok_button).performClick();
        waitFor(() -> str(R.string.msg_latest_info_done).equals(toast()));

        assertFalse(dialog.isShowing());
        assertEquals(EncryptionUtil.encryption("user-pass1"), prefs().getString(str(R.string.password_pref), null));
    }

    /**
     * admin uses two-factor login, so a refresh must ask for the code again before it completes.
     * The new contract name and the encrypted admin password must both be kept afterwards.
     */
    @Test
    public void twoFactorAccountRefreshesAfterTheCode() throws Exception {
        PrefsActivity activity = openSettings(login("admin", "admin-pass1"));
        synchronized (stub.store()) {
            stub.store().contract.contractName = "サンプル物産株式会社";
        }

        click(activity, R.string.refresh_button_key);
        enterTwoFactorCode("admin");
        waitFor(() -> str(R.string.msg_latest_info_done).equals(toast()));

        assertEquals("サンプル物産株式会社 " + stub.store().user("admin").userName, summary(activity, R.string.contract_name_key));
        assertEquals(EncryptionUtil.encryption("admin-pass1"), prefs().getString(str(R.string.password_pref), null));
    }

    /**
     * An old download date is saved before the settings open, so the summary shows it at first. A
     * work place with id 4 is added to the store, and downloading again must update the summary to
     * the new saved date. The new work place's name must also be written into the local work-place
     * database.
     */
    @Test
    public void downloadAgainStoresSettingsAndShowsNewTime() {
        LoginActivity login = login();
        prefs().edit().putString(str(R.string.download_date_pref), "2000/01/01 00:00:00").apply();
        PrefsActivity activity = openSettings(login);
        assertEquals("2000/01/01 00:00:00", summary(activity, R.string.master_download_date_pref));
        synchronized (stub.store()) {
            Store.WorkPlace place = new Store.WorkPlace();
            place.workPlaceId = 4;
            place.workPlaceCode = "004";
            place.workPlaceName = "支店";
            place.displayOrder = 4;
            stub.store().workPlaces.add(place);
        }

        click(activity, R.string.download_config_pref);
        waitFor(() -> str(R.string.msg_config_done).equals(toast()));

        String after = summary(activity, R.string.master_download_date_pref);
        assertNotEquals("2000/01/01 00:00:00", after);
        assertEquals(prefs().getString(str(R.string.download_date_pref), null), after);
        assertEquals("支店", new WorkPlaceSettingsManager(activity).queryWorkPlaceName("4"));
    }

    /**
     * The terminal id summary must equal TERM_ID. A name typed into the term-name dialog must be
     * saved and shown as its summary. The two memo toggles are read first, so the test holds
     * whatever their starting values; the location option is expected to be on after one tap.
     */
    @Test
    public void punchOptionsAreSavedForThePunchScreen() {
        PrefsActivity activity = loginAndOpenSettings();
        assertEquals(TERM_ID, summary(activity, R.string.punch_term_id_pref));

        click(activity, R.string.punch_term_name_pref);
        EditTextPreference termName = (EditTextPreference) pref(activity, R.string.punch_term_name_pref);
        termName.getEditText().setText("受付端末");
        ((AlertDialog) termName.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("受付端末", prefs().getString(str(R.string.punch_term_name_pref), null));
        assertEquals("受付端末", summary(activity, R.string.punch_term_name_pref));

        boolean memo = prefs().getBoolean(str(R.string.punch_memo_display_option_pref), false);
        boolean hold = prefs().getBoolean(str(R.string.punch_memo_hold_option_pref), false);
        click(activity, R.string.punch_memo_display_option_pref);
        click(activity, R.string.punch_memo_hold_option_pref);
        click(activity, R.string.location_pref);
        assertEquals(!memo, prefs().getBoolean(str(R.string.punch_memo_display_option_pref), memo));
        assertEquals(!hold, prefs().getBoolean(str(R.string.punch_memo_hold_option_pref), hold));
        assertTrue(prefs().getBoolean(str(R.string.location_pref), false));
    }

    /**
     * Picking position 1 of the time-zone list must save timezone_ids[1] and show that zone's
     * display name. In the work-place list row 0 is the not-selected entry, so position 2 is
     * expected to save id "2" and show 在宅.
     */
    @Test
    public void timeZoneAndWorkPlaceAreChosenAndShown() {
        PrefsActivity activity = loginAndOpenSettings();

        click(activity, R.string.timezone_pref);
        TimeZoneActivity zones = startForResult(activity, TimeZoneActivity.class);
        ListView zoneList = zones.getListView();
        zoneList.performItemClick(null, 1, zoneList.getAdapter().getItemId(1));
        returnResult(activity, zones);
        String seoul = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.timezone_ids)[1];
        assertEquals(seoul, prefs().getString(str(R.string.timezone_pref), null));
        assertEquals(java.util.TimeZone.getTimeZone(seoul).getDisplayName(), summary(activity, R.string.timezone_pref));

        click(activity, R.string.work_setting_key);
        WorkPlacesActivity places = startForResult(activity, WorkPlacesActivity.class);
        ListView placeList = places.getListView();
        assertEquals(str(R.string.work_place_not_select), ((TextView) placeList.getAdapter().getView(0, null, placeList).findViewById(R.id.workplace_name)).getText().toString());
        placeList.performItemClick(null, 2, placeList.getAdapter().getItemId(2));
        returnResult(activity, places);
        assertEquals("2", prefs().getString(str(R.string.punch_work_place_id_pref), null));
        assertEquals("在宅", summary(activity, R.string.work_setting_key));
    }

    /**
     * The notification screen opens with the attendance alert checked and the request section
     * visible. Unchecking the alert and confirming the update must store, for user01 on TERM_ID,
     * the alert off with requests still on; the up arrow then finishes the screen.
     */
    @Test
    public void notificationSettingsAreSavedPerDevice() {
        PrefsActivity activity = loginAndOpenSettings();

        click(activity, R.string.notification_setting_key);
        NotificationSettingActivity screen = startStarted(activity, NotificationSettingActivity.class);
        CheckBox alert = screen.findViewById(R.id.notification_attendance_alert_checkbox);
        assertTrue(alert.isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notification_request_layout).getVisibility());
        alert.performClick();
        screen.findViewById(R.id.update_button).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> str(R.string.msg_upsert_notification_setting_done).equals(toast()));

        Store.NotificationSetting saved = stub.store().notificationSetting("user01", TERM_ID);
        assertFalse(saved.enabledAttendanceAlert);
        assertTrue(saved.enabledRequest);

        clickUp(screen);
        assertTrue(screen.isFinishing());
    }

    /**
     * The contract's usePlanKbn is set to "03" before login, and the order-settings screen is then
     * opened. Picking project 0 and task 1 for the first row must show their names; saving must
     * store one setting for user01 with P001, T02 and the default flag set.
     */
    @Test
    public void orderSettingsWithProjectAndTaskPickers() {
        synchronized (stub.store()) {
            stub.store().contract.usePlanKbn = "03";
        }
        PrefsActivity activity = loginAndOpenSettings();

        click(activity, R.string.order_option_pref);
        MyOrderSettingsActivity screen = startStarted(activity, MyOrderSettingsActivity.class);
        View row = screen.findViewById(R.id.ordersetting_1);
        row.findViewById(R.id.orderlist_button).performClick();
        // The project and task pickers are started for a result by the order-settings screen, not
        // by PrefsActivity, so that screen is the caller.
        ProjectsActivity projects = startForResult(screen, ProjectsActivity.class);
        projects.getListView().performItemClick(null, 0, 0);
        returnResult(screen, projects);
        row.findViewById(R.id.processlist_button).performClick();
        TasksActivity tasks = startForResult(screen, TasksActivity.class);
        tasks.getListView().performItemClick(null, 1, 1);
        returnResult(screen, tasks);
        assertEquals("社内業務", ((TextView) row.findViewById(R.id.ordername_text)).getText().toString());
        assertEquals("製造", ((TextView) row.findViewById(R.id.processname_text)).getText().toString());

        screen.findViewById(R.id.update_button).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> str(R.string.msg_update_ordersettings_done).equals(toast()));

        List<Store.OrderSetting> saved = stub.store().orderSettings(stub.store().user("user01").userId);
        assertEquals(1, saved.size());
        assertEquals("P001", saved.get(0).projectId);
        assertEquals("T02", saved.get(0).taskId);
        assertTrue(saved.get(0).defaultOrder);

        clickUp(screen);
        assertTrue(screen.isFinishing());
    }

    /**
     * With the store's version unchanged, the check must report that the version is the latest.
     * After the store advertises code 2, named 1.1, a second check must show the new-version
     * dialog naming 1.1.
     */
    @Test
    public void versionCheckShowsLatestOrUpgrade() {
        PrefsActivity activity = loginAndOpenSettings();

        click(activity, R.string.new_version_check_pref);
        waitFor(() -> "お使いのバージョンは最新です。".equals(toast()));

        synchronized (stub.store()) {
            stub.store().contract.version.latestVerCode = 2;
            stub.store().contract.version.latestVerName = "1.1";
        }
        click(activity, R.string.new_version_check_pref);
        waitFor(() -> latestDialog().isShowing() && "新しいバージョンがあります".equals(shadowOf(latestDialog()).getTitle().toString()));
        assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("1.1"));
    }

    /**
     * Logout from its dialog must remove the saved contract id and finish PrefsActivity; the login
     * screen the app starts is then opened and must show its login button.
     */
    @Test
    public void logoutClearsLoginAndReturnsToLogin() {
        PrefsActivity activity = loginAndOpenSettings();

        click(activity, R.string.logout_key);
        latestDialog().findViewById(R.id.logout_button).performClick();

        assertNull(prefs().getString(str(R.string.contract_id_pref), null));
        assertTrue(activity.isFinishing());
        LoginActivity login = startStarted(activity, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.login_button));
    }
}
