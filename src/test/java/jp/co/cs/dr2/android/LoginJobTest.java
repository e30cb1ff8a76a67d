/*
 * Runs LoginActivity's login paths end to end against the stub server. These are the version
 * check, form login with settings download and token registration, a wrong password, two-factor
 * login for the admin account, and restarts that reuse saved preferences. Each test starts the
 * activity and fills the form through login. It then waits on the started intent, stub state,
 * preferences, dialogs or toasts, since the work finishes asynchronously. A successful login saves
 * contract ID, login ID, encrypted password and name to preferences and fills the SQLite settings
 * tables. A failed one leaves preferences empty.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.cs.dr2.android.sqlite.AttendKbnsManager;
import jp.co.cs.dr2.android.sqlite.CalendarSettingsManager;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.sqlite.PunchButtonSettingsManager;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.sqlite.WorkTimeSettingsManager;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.EncryptionUtil;

/** ログインの一連の処理(LoginActivity から代役まで)。 */
public class LoginJobTest extends AppTestCase {

    @Test
    public void newerVersionShowsUpgradeDialogAtFirstStart() {
        // The stub advertises version code 2 and name 1.1, and the first start is expected to
        // answer with the upgrade dialog.
        stub.store().contract.version.latestMinorVerCode = 2;
        stub.store().contract.version.latestVerCode = 2;
        stub.store().contract.version.latestVerName = "1.1";

        start(LoginActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("新しいバージョンがあります", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void goodLoginSavesLoginDownloadsSettingsRegistersTokenAndOpensPunch() throws Exception {
        // 前回の起動で受け取った端末トークン
        prefs().edit().putString(str(R.string.new_device_token), "token-user01").apply();
        LoginActivity activity = start(LoginActivity.class);
        login(activity, "10001", "user01", "user-pass1");

        // Opening PunchActivity and registering the token finish separately, so the wait needs
        // both.
        waitFor(() -> startedBy(activity) != null && "token-user01".equals(stub.store().deviceToken("user01")));

        assertEquals(PunchActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertEquals("10001", prefs().getString(str(R.string.contract_id_pref), null));
        assertEquals("user01", prefs().getString(str(R.string.login_id_pref), null));
        // The password is stored in its encrypted form, never as typed.
        assertEquals(EncryptionUtil.encryption("user-pass1"), prefs().getString(str(R.string.password_pref), null));
        assertEquals("一般 花子", prefs().getString(str(R.string.username_pref), null));
        assertFalse(prefs().getString(str(R.string.announce_get_datetime_yyyyMMdd_HH_pref), "").isEmpty());
        // 一般ユーザーは承認件数を取らない
        assertFalse(prefs().contains(str(R.string.request_approval_count_pref)));

        Context c = RuntimeEnvironment.getApplication();
        // Each local table must hold as many rows as the stub serves, so every settings list was
        // downloaded in full; the first punch button is 出勤.
        assertEquals(stub.store().punchButtons.size(), new PunchButtonSettingsManager(c).queryPunchButtonSettings().size());
        assertEquals("出勤", new PunchButtonSettingsManager(c).queryPunchButtonSettings().get(0).getPunchButtonName());
        assertEquals(stub.store().workPlaces.size(), new WorkPlaceSettingsManager(c).queryWorkPlaceSettings().size());
        assertEquals(stub.store().attendKbns.size(), new AttendKbnsManager(c).queryAttendKbns().size());
        assertEquals(stub.store().worktimeSettings.size(), new WorkTimeSettingsManager(c).queryWorkTimeSettings().size());
        assertEquals(stub.store().calendarSettings.size(), new CalendarSettingsManager(c).queryCalendarSettings().size());
        assertEquals(stub.store().projects.size(), new ProjectsManager(c).queryProjects().size());
        assertEquals(stub.store().tasks.size(), new TasksManager(c).queryTasks().size());
        // The device_token preference is written only after registration succeeds, so it is
        // awaited separately.
        waitFor(() -> "token-user01".equals(prefs().getString(str(R.string.device_token), null)));
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndStays() {
        LoginActivity activity = start(LoginActivity.class);
        login(activity, "10001", "user01", "wrong-pass");

        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("認証に失敗しました。契約ID、ログインID、パスワードを確認してください。", ShadowToast.getTextOfLatestToast());
        assertNull(startedBy(activity));
        // A failed login saves nothing, so the contract ID is still unset.
        assertNull(prefs().getString(str(R.string.contract_id_pref), null));
    }

    @Test
    public void twoFactorRightCodeLogsInAndChecksApprovals() {
        LoginActivity activity = start(LoginActivity.class);
        login(activity, "10001", "admin", "admin-pass1");
        // Waits for the dialog holding authcode_edit, which is the two-factor prompt rather than a
        // progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.authcode_edit) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.authcode_edit)).setText(stub.store().twoFactorCode("admin"));
        dialog.findViewById(R.id.ok_button).performClick();

        // Admin login also fetches the approval count, so the wait covers that preference too.
        waitFor(() -> startedBy(activity) != null && prefs().contains(str(R.string.request_approval_count_pref)));
        assertEquals(PunchActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertEquals("admin", prefs().getString(str(R.string.login_id_pref), null));
        // The default of -1 tells a stored 0 apart from a missing key.
        assertEquals(0L, prefs().getLong(str(R.string.request_approval_count_pref), -1));
    }

    @Test
    public void twoFactorWrongCodeIsRefused() {
        LoginActivity activity = start(LoginActivity.class);
        login(activity, "10001", "admin", "admin-pass1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.authcode_edit) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String right = stub.store().twoFactorCode("admin");
        ((EditText) dialog.findViewById(R.id.authcode_edit)).setText(right.equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.ok_button).performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("認証コードが正しくありません。", ShadowToast.getTextOfLatestToast());
        assertNull(startedBy(activity));
        assertNull(prefs().getString(str(R.string.contract_id_pref), null));
    }

    @Test
    public void savedLoginStartsPunchWithoutTheForm() throws Exception {
        saveLogin();
        // 初回(after_update_flg なし): 保存した認証情報で認証し直してから打刻画面へ
        LoginActivity first = start(LoginActivity.class);
        // この経路は権限によらず承認件数も取る
        waitFor(() -> startedBy(first) != null && prefs().contains(str(R.string.request_approval_count_pref)));
        assertEquals(PunchActivity.class.getName(), startedBy(first).getComponent().getClassName());
        assertEquals("一般 花子", prefs().getString(str(R.string.username_pref), null));
        // The first start sets after_update_flg, which selects the later path on the next starts.
        assertTrue(prefs().getBoolean(str(R.string.after_update_flg_pref), false));
        // The plaintext password saved by saveLogin has been replaced with its encrypted form.
        assertEquals(EncryptionUtil.encryption("user-pass1"), prefs().getString(str(R.string.password_pref), null));

        // 以降: お知らせの取得がこの時間より前ならお知らせを取り直してから打刻画面へ
        prefs().edit().putString(str(R.string.announce_get_datetime_yyyyMMdd_HH_pref), "2000010100").apply();
        int before = stub.requests();
        LoginActivity second = start(LoginActivity.class);
        waitFor(() -> startedBy(second) != null);
        // Exactly one more request reaches the stub, and the fetch hour is updated to the current
        // hour.
        assertEquals(before + 1, stub.requests());
        assertEquals(ApplicationUtil.getCurrentTime("yyyyMMddHH"),
                prefs().getString(str(R.string.announce_get_datetime_yyyyMMdd_HH_pref), null));

        // この時間に取得済みなら何も送らずに打刻画面へ
        LoginActivity third = start(LoginActivity.class);
        // No waitFor is needed here: with nothing to fetch, PunchActivity is already started when
        // start returns.
        assertEquals(PunchActivity.class.getName(), startedBy(third).getComponent().getClassName());
        assertEquals(before + 1, stub.requests());
    }

    private static void login(LoginActivity activity, String contractId, String loginId, String password) {
        ((EditText) activity.findViewById(R.id.contractid_edit)).setText(contractId);
        ((EditText) activity.findViewById(R.id.authid_edit)).setText(loginId);
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /** 更新前の版のログインで保存された内容(氏名などは無く、パスワードは平文) */
    private static void saveLogin() {
        // The password is stored in plain text, as the first-start path expects to find it.
        prefs().edit()
                .putString(str(R.string.contract_id_pref), "10001")
                .putString(str(R.string.login_id_pref), "user01")
                .putString(str(R.string.password_pref), "user-pass1")
                .apply();
    }
}
