/*
 * Robolectric tests of PunchActivity, run against the fake web service in stub and the helpers
 * inherited from AppTestCase (start, loginAsUser, prefs, str, waitFor). Most tests log in through
 * loginAsUser and open the activity. They find its punch buttons with buttons(), which walks
 * panel_table in layout order, so index 0 is 出勤 and index 3 is 休憩終了. Server-side state is changed
 * through stub.store() before or after opening. Results are checked on screen and in the punches
 * the store recorded. Location tests call locationOn() before opening and then push fixes with
 * giveFix().
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.co.cs.dr2.android.sqlite.PunchlogManager;
import webstub.Store;

public class PunchActivityTest extends AppTestCase {

    /** user01 のログインが起動する PunchActivity */
    private PunchActivity open() {
        return start(PunchActivity.class, loginAsUser());
    }

    /**
     * Gathers every Button under panel_table in depth-first layout order. The tests index into
     * this list, so reordering the layout changes which button each index means.
     */
    private static List<Button> buttons(PunchActivity activity) {
        List<Button> list = new ArrayList<>();
        collect(activity.findViewById(R.id.panel_table), list);
        return list;
    }

    /**
     * Checks Button before ViewGroup and does not look inside a Button it has added. Views that
     * are neither are skipped, so labels and spacers never shift the indices.
     */
    private static void collect(View v, List<Button> list) {
        if (v instanceof Button) {
            list.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), list);
            }
        }
    }

    private static ListView punchLog(PunchActivity activity) {
        return activity.findViewById(R.id.lv_nonscroll_list);
    }

    /**
     * Reads the standard android.R.id.message view of an AlertDialog-style dialog. It gives null
     * when the dialog has no such view, and callers compare with str(...).equals(...) so that a
     * null simply fails the condition.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** 長押しで打刻し、一覧に載るまで待つ */
    private static void punch(PunchActivity activity, int button) {
        // A long press is what punches; a plain tap only shows a toast (see
        // tapOnlyRemindsToLongPress). The wait ends once the log has any row, so callers use it
        // while the log is still empty.
        buttons(activity).get(button).performLongClick();
        waitFor(() -> punchLog(activity).getCount() > 0);
    }

    /**
     * Grants the location and notification permissions, turns on the app's location preference,
     * and enables both the GPS and network providers. It returns the shadow so that giveFix can
     * push locations through it. Every test that uses it calls it before open().
     */
    private static ShadowLocationManager locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        prefs().edit().putBoolean(str(R.string.location_pref), true).apply();
        ShadowLocationManager locations = shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return locations;
    }

    /** GPS とネットワークの両方から東京駅の位置を渡す */
    private static void giveFix(ShadowLocationManager locations) {
        // Both providers report the same coordinates, but GPS gets the smaller accuracy radius: 5
        // against 30. punchSendsLocation then expects the punch to be sent with locationMethod
        // equal to the GPS provider.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location loc = new Location(provider);
            loc.setLatitude(35.681236);
            loc.setLongitude(139.767125);
            loc.setAccuracy(provider.equals(LocationManager.GPS_PROVIDER) ? 5 : 30);
            // Stamps each fix with the current wall-clock time and elapsed-realtime nanos, so both
            // clocks mark it as taken now.
            loc.setTime(System.currentTimeMillis());
            loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(loc);
        }
        waitFor(() -> true);
    }

    @Test
    public void opensWithClockButtonsWorkPlacesMemoAndEmptyLog() {
        // 勤怠管理プランの契約。設定画面で勤務場所「在宅」を選んだ状態
        stub.store().contract.usePlanKbn = "02";
        // Work place preference "2" is expected below to select 在宅 in the spinner.
        prefs().edit().putString(str(R.string.punch_work_place_id_pref), "2").apply();
        PunchActivity activity = open();

        LinearLayout clocks = activity.findViewById(R.id.clocks);
        TextView date = (TextView) clocks.getChildAt(0);
        TextView time = (TextView) clocks.getChildAt(1);
        assertEquals(new SimpleDateFormat("yyyy/M/d (EEE)", Locale.getDefault()).format(new Date()), date.getText().toString());
        String shown = time.getText().toString();
        // Idles the main looper 100 ms per pass until the time text differs from what was first
        // shown. This proves the clock keeps ticking rather than being set once.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !shown.equals(time.getText().toString());
        });

        List<Button> buttons = buttons(activity);
        assertEquals(4, buttons.size());
        assertEquals("出勤", buttons.get(0).getText().toString());
        assertEquals("休憩終了", buttons.get(3).getText().toString());
        // The first button has white text (0xffffffff) and the fourth has black text (0xff000000),
        // so the buttons are styled differently.
        assertEquals(0xffffffff, buttons.get(0).getCurrentTextColor());
        assertEquals(0xff000000, buttons.get(3).getCurrentTextColor());

        Spinner places = activity.findViewById(R.id.work_place_spinner);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.work_place_layout).getVisibility());
        assertEquals(3, places.getCount());
        assertEquals("在宅", places.getSelectedItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.punch_memo_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
        assertEquals(0, punchLog(activity).getCount());

        // 一般ユーザー・勤怠管理プラン: サイドメニューはお知らせだけ
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertFalse(menu.findItem(R.id.sm_payroll).isVisible());
        assertFalse(menu.findItem(R.id.sm_request_approval_list).isVisible());
        assertTrue(menu.findItem(R.id.sm_announce).isVisible());
    }

    @Test
    public void tapOnlyRemindsToLongPress() {
        Intent intent = loginAsUser();
        int before = stub.requests() + 2; // 開いたときの版チェックと設定の更新日チェック
        PunchActivity activity = start(PunchActivity.class, intent);
        // Waits for the two requests sent on opening to finish, so that any later change in
        // stub.requests() can only come from the tap.
        waitFor(() -> stub.requests() == before);

        buttons(activity).get(0).performClick();
        waitFor(() -> true);

        assertEquals(str(R.string.msg_longclick), ShadowToast.getTextOfLatestToast());
        // An unchanged request count, together with an empty punch list, shows that the tap sent
        // nothing to the server.
        assertEquals(before, stub.requests());
        assertTrue(stub.store().punches("user01").isEmpty());
    }

    @Test
    public void longPressPunchesAndLogRowOpensDetail() {
        prefs().edit().putString(str(R.string.punch_work_place_id_pref), "2").apply();
        PunchActivity activity = open();
        // The terminal name is set after the activity has opened, and the punch still carries it,
        // so it is read when punching. The & checks that the value reaches the server intact.
        prefs().edit().putString(str(R.string.punch_term_name_pref), "受付端末 A&B").apply();
        ((EditText) activity.findViewById(R.id.punch_memo_edit)).setText("朝会");

        punch(activity, 0);

        List<Store.Punch> punches = stub.store().punches("user01");
        assertEquals(1, punches.size());
        assertEquals("出勤", punches.get(0).button.punchButtonName);
        assertEquals("在宅", punches.get(0).workPlace.workPlaceName);
        assertEquals("朝会", punches.get(0).memo);
        assertEquals("受付端末 A&B", punches.get(0).termName);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());
        ListView log = punchLog(activity);
        // Builds the first row straight from the adapter, so its kbn text can be checked without
        // laying out the ListView.
        View row = log.getAdapter().getView(0, null, log);
        assertEquals("出勤", ((TextView) row.findViewById(R.id.kbn)).getText().toString());

        log.performItemClick(row, 0, 0);
        String detail = message(ShadowDialog.getLatestDialog());
        // The detail dialog text must contain the button name followed by the work place, and must
        // end with the memo.
        assertTrue(detail, detail.contains("出勤 在宅") && detail.endsWith("朝会"));
    }

    @Test
    public void outdatedButtonVersionOffersDownloadThenPunches() {
        PunchActivity activity = open();
        // Raises the server's version of button 0 after the activity has loaded its buttons, so
        // the app's local copy is now older.
        stub.store().punchButtons.get(0).versionNo = 2;

        buttons(activity).get(0).performLongClick();
        waitFor(() -> str(R.string.msg_punch_kbn_download).equals(message(ShadowDialog.getLatestDialog())));
        // While the download prompt is showing, no punch has reached the server.
        assertTrue(stub.store().punches("user01").isEmpty());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> str(R.string.msg_punchbtnsetting_done).equals(ShadowToast.getTextOfLatestToast()));
        punch(activity, 0);
        assertEquals(1, stub.store().punches("user01").size());
    }

    @Test
    public void punchSendsLocation() {
        ShadowLocationManager locations = locationOn();
        PunchActivity activity = open();
        giveFix(locations); // 画面を開いたときの測位

        punch(activity, 0);
        // A second fix after the punch. The next wait expects the stored punch to gain a latitude,
        // which it did not have at first.
        giveFix(locations);

        // The punch is stored before its position arrives, so this waits for the latitude to be
        // filled in and not just for the punch itself.
        waitFor(() -> stub.store().punches("user01").get(0).latitude != null);
        Store.Punch sent = stub.store().punches("user01").get(0);
        assertEquals(35.681236, sent.latitude, 1e-6);
        assertEquals(139.767125, sent.longitude, 1e-6);
        assertEquals(LocationManager.GPS_PROVIDER, sent.locationMethod);
        PunchlogManager punchlogs = new PunchlogManager(activity);
        String userId = prefs().getString(str(R.string.userid_pref), null);
        // The local log is queried by the punch's own date in BASIC_ISO_DATE form (yyyyMMdd), for
        // a one-day range from and to that date. The wait ends once the first row has a nonzero
        // latitude saved in SQLite.
        String today = sent.at.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE);
        waitFor(() -> punchlogs.queryPunchlogForTop(userId, today, today).get(0).getLatitude() != 0.0);
    }

    @Test
    public void noLocationFixShowsErrorAndSendsNone() {
        ShadowLocationManager locations = locationOn();
        PunchActivity activity = open();
        giveFix(locations);

        punch(activity, 0);
        int before = stub.requests();
        // Advances the main looper by 181 seconds without pushing any new fix after the punch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));

        assertEquals(str(R.string.msg_location_not_receive), message(ShadowDialog.getLatestDialog()));
        assertEquals(before, stub.requests());
        // No further requests were sent, and the punch recorded on the server still has no
        // latitude.
        assertNull(stub.store().punches("user01").get(0).latitude);
    }

    @Test
    public void changedSettingIsDownloadedAgainOnOpen() {
        Intent intent = loginAsUser();
        stub.store().punchButtons.get(0).punchButtonName = "始業";
        // Renames button 0 on the server and marks the punch-button setting as changed before the
        // activity opens, so the only way the label can become 始業 is a fresh download on open.
        stub.store().changed(Store.PUNCH_BUTTON);

        PunchActivity activity = start(PunchActivity.class, intent);

        waitFor(() -> "始業".equals(buttons(activity).get(0).getText().toString()));
    }

    @Test
    public void sideMenuShowsAllowedEntriesAndToolbarOpensSettings() {
        // 給与のある契約(初期データ)で、他人の承認待ち申請が1件ある管理者
        Store.Request request = new Store.Request();
        // One request from user01 for today, with status "01", whose first-stage approvers are
        // only admin. It should therefore be counted as waiting for admin.
        request.requestId = 1;
        request.userId = stub.store().user("user01").userId;
        request.worktimeDate = LocalDate.now();
        request.worktimeEndDate = request.worktimeDate;
        request.requestStatus = "01";
        request.firstApprovalUserIds.add(stub.store().user("admin").userId);
        stub.store().requests.add(request);
        // 権限は許可済み(開いたときに権限リクエストの画面を出さない)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);

        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((EditText) login.findViewById(R.id.authid_edit)).setText("admin");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("admin-pass1");
        login.findViewById(R.id.login_button).performClick();
        // Logging in as admin asks for a two-factor code; this waits until that dialog, with its
        // authcode_edit field, is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.authcode_edit) != null);
        Dialog twoFactor = ShadowDialog.getLatestDialog();
        ((EditText) twoFactor.findViewById(R.id.authcode_edit)).setText(stub.store().twoFactorCode("admin"));
        twoFactor.findViewById(R.id.ok_button).performClick();
        // Waits until login has started PunchActivity and the approval count has been saved to
        // preferences. Only then is the activity started with the same intent, so that it reads a
        // count above zero.
        waitFor(() -> isOf(startedBy(login), PunchActivity.class) && prefs().getLong(str(R.string.request_approval_count_pref), 0) > 0);
        PunchActivity activity = start(PunchActivity.class, startedBy(login));

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        for (int id : new int[] {R.id.sm_payroll, R.id.sm_bonus, R.id.sm_withholding_slip, R.id.sm_request_approval_list, R.id.sm_announce}) {
            assertTrue(menu.findItem(id).isVisible());
        }
        TextView badge = menu.findItem(R.id.sm_request_approval_list).getActionView().findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The approval badge shows "1", matching the single request added above.
        assertEquals("1", badge.getText().toString());

        TextView unread = menu.findItem(R.id.sm_announce).getActionView().findViewById(R.id.cart_badge);
        // The unread badge equals the total number of announcements in the store.
        assertEquals(String.valueOf(stub.store().announces.size()), unread.getText().toString());

        // お知らせ: 一覧を取得して一覧画面を開く
        menu.performIdentifierAction(R.id.sm_announce, 0);
        // Choosing the announcement item fetches the list before opening AnnounceListActivity, so
        // the test waits for it.
        waitFor(() -> isOf(startedBy(activity), AnnounceListActivity.class));

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings, 0);
        // Opening settings from the toolbar starts PrefsActivity at once, so no wait is needed.
        assertTrue(isOf(startedBy(activity), PrefsActivity.class));
    }
}
