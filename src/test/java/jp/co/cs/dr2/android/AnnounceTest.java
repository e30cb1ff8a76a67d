package jp.co.cs.dr2.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import webstub.WebServiceStub;

/** お知らせ: サイドメニューの一覧と未読件数、詳細で既読、ログイン後の自動表示、添付ファイルの保存。 */
public class AnnounceTest extends AppTestCase {

    private ActivityController<PunchActivity> punchController;

    @Test
    public void sideMenuShowsUnreadCountAndOpensList() {
        readAutoShown();
        PunchActivity punch = loginToPunch();

        assertEquals(View.VISIBLE, badge(punch).getVisibility());
        assertEquals("2", badge(punch).getText().toString());

        AnnounceListActivity list = openList(punch);
        LinearLayout rows = list.findViewById(R.id.list_container);
        assertEquals(4, rows.getChildCount());
        // 新しい順。未読は白、既読は灰色
        assertEquals("打刻忘れにご注意ください", title(rows.getChildAt(0)));
        assertEquals("システムメンテナンスのお知らせ", title(rows.getChildAt(3)));
        assertEquals(ContextCompat.getColor(list, R.color.gray_eee), color(rows.getChildAt(0)));
        assertEquals(Color.WHITE, color(rows.getChildAt(3)));
    }

    @Test
    public void detailMarksReadAndCountDrops() {
        readAutoShown();
        PunchActivity punch = loginToPunch();
        AnnounceListActivity list = openList(punch);

        row(list, "システムメンテナンスのお知らせ").performClick();
        Intent toDetail = next(list, AnnounceDetailActivity.class);
        AnnounceDetailActivity detail = start(AnnounceDetailActivity.class, toDetail);
        assertEquals("システムメンテナンスのお知らせ", text(detail, R.id.announce_title));
        assertTrue(text(detail, R.id.announce_content).startsWith("4月20日"));
        assertEquals(View.GONE, detail.findViewById(R.id.announce_file).getVisibility());
        assertTrue(readIds().contains(1L));

        // 一覧に戻ると取り直して既読の色になる
        back(list, toDetail, detail);
        waitFor(() -> color(row(list, "システムメンテナンスのお知らせ")) == ContextCompat.getColor(list, R.color.gray_eee));

        // 打刻画面に戻るとバッジが減っている
        list.finish();
        punchController.pause().resume();
        assertEquals("1", badge(punchController.get()).getText().toString());
    }

    @Test
    public void autoShownAnnouncementsOpenOneAfterAnotherAfterLogin() {
        synchronized (stub.store()) {
            stub.store().announces.stream().filter(a -> a.announceId == 2 || a.announceId == 4).forEach(a -> a.autoDisplay = true);
        }
        PunchActivity punch = loginToPunch();

        Intent first = next(punch, AnnounceDetailActivity.class);
        AnnounceDetailActivity detail = start(AnnounceDetailActivity.class, first);
        assertEquals("打刻忘れにご注意ください", text(detail, R.id.announce_title));
        back(punch, first, detail);

        Intent second = next(punch, AnnounceDetailActivity.class);
        detail = start(AnnounceDetailActivity.class, second);
        assertEquals("就業規則の改定について", text(detail, R.id.announce_title));
        back(punch, second, detail);
        waitFor(() -> true);

        assertFalse(isOf(startedBy(punch), AnnounceDetailActivity.class));
        assertEquals(Set.of(2L, 4L), readIds());
        assertEquals(2, prefs().getLong(str(R.string.announce_not_read_count_pref), -1));
    }

    @Test
    public void attachedFileIsSavedWhereTheUserPicks() throws Exception {
        readAutoShown();
        AnnounceListActivity list = openList(loginToPunch());
        row(list, "年間休日カレンダー").performClick();
        AnnounceDetailActivity detail = start(AnnounceDetailActivity.class, next(list, AnnounceDetailActivity.class));

        TextView file = detail.findViewById(R.id.announce_file_1);
        assertEquals("holiday_calendar.csv", file.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.announce_file_2).getVisibility());
        file.performClick();
        waitFor(() -> startedBy(detail) != null && Intent.ACTION_CREATE_DOCUMENT.equals(startedBy(detail).getAction()));
        Intent create = shadowOf(detail).getNextStartedActivity();
        assertEquals("text/csv", create.getType());
        assertEquals("holiday_calendar.csv", create.getStringExtra(Intent.EXTRA_TITLE));

        File picked = File.createTempFile("picked", ".csv");
        picked.deleteOnExit();
        shadowOf(detail).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        byte[] stored = Files.readAllBytes(WebServiceStub.DATA_DIR.resolve("announce_files").resolve("holiday_calendar.csv"));
        assertArrayEquals(stored, Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void withdrawnAnnouncementShowsTheServiceMessage() {
        readAutoShown();
        AnnounceListActivity list = openList(loginToPunch());
        synchronized (stub.store()) {
            stub.store().announces.removeIf(a -> a.announceId == 1);
        }

        row(list, "システムメンテナンスのお知らせ").performClick();
        waitFor(() -> "お知らせが見つかりません。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(isOf(startedBy(list), AnnounceDetailActivity.class));
        assertFalse(readIds().contains(1L));
    }

    // ---- helpers ----

    /** 自動表示のお知らせ(2, 4)を前回のログインで読んだことにする */
    private void readAutoShown() {
        synchronized (stub.store()) {
            readIdsLive().addAll(List.of(2L, 4L));
        }
    }

    private Set<Long> readIdsLive() {
        return stub.store().readAnnounces(stub.store().user("user01").userId);
    }

    private Set<Long> readIds() {
        synchronized (stub.store()) {
            return Set.copyOf(readIdsLive());
        }
    }

    /** ログイン画面から一般ユーザーでログインし、アプリが開く打刻画面を起動する */
    private PunchActivity loginToPunch() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((EditText) login.findViewById(R.id.authid_edit)).setText("user01");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("user-pass1");
        login.findViewById(R.id.login_button).performClick();
        Intent toPunch = next(login, PunchActivity.class);
        punchController = Robolectric.buildActivity(PunchActivity.class, toPunch).setup();
        return punchController.get();
    }

    /** サイドメニューの「お知らせ」から一覧を開く */
    private static AnnounceListActivity openList(PunchActivity punch) {
        NavigationView nav = punch.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.sm_announce, 0);
        return start(AnnounceListActivity.class, next(punch, AnnounceListActivity.class));
    }

    private static TextView badge(PunchActivity punch) {
        NavigationView nav = punch.findViewById(R.id.navigation_view);
        return nav.getMenu().findItem(R.id.sm_announce).getActionView().findViewById(R.id.cart_badge);
    }

    /** by が起動した画面の Intent(その画面になるまで待って受け取る) */
    private static Intent next(Activity by, Class<? extends Activity> type) {
        waitFor(() -> isOf(startedBy(by), type));
        return shadowOf(by).getNextStartedActivity();
    }


    /** 詳細画面の戻るボタンで、その結果を呼び出し元に返す */
    private static void back(Activity caller, Intent started, Activity detail) {
        detail.findViewById(R.id.back_button).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static View row(AnnounceListActivity list, String title) {
        LinearLayout rows = list.findViewById(R.id.list_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(title(rows.getChildAt(i)))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.announce_title)).getText().toString();
    }

    private static int color(View row) {
        return ((CardView) row).getCardBackgroundColor().getDefaultColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
