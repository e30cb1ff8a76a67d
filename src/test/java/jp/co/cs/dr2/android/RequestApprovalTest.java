/*
 * Tests the approver side of requests against the stub server. user01's requests are posted
 * straight to the stub through the static helpers shared with RequestTest. Login as admin, with
 * two-factor, then sets the pending count that drives the side-menu badge. The approval list
 * supports bulk approval, and the detail screen handles approval through two approvers and
 * disapproval with a required comment. Screens are followed through started intents, and each
 * result is checked in the stub's Store, where 01, 02, 11 and 99 are the statuses these tests
 * expect.
 */
package jp.co.cs.dr2.android;

import static jp.co.cs.dr2.android.RequestTest.DAY;
import static jp.co.cs.dr2.android.RequestTest.clickDialogButton;
import static jp.co.cs.dr2.android.RequestTest.latestDialog;
import static jp.co.cs.dr2.android.RequestTest.loginAs;
import static jp.co.cs.dr2.android.RequestTest.send;
import static jp.co.cs.dr2.android.RequestTest.sendRequest;
import static jp.co.cs.dr2.android.RequestTest.started;
import static jp.co.cs.dr2.android.RequestTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import webstub.Store;

/**
 * 申請の承認: ログイン後の承認待ち件数とサイドメニューのバッジ、承認待ち一覧と一括承認、詳細での承認(二次承認者へ回る)と否認。
 * 承認者は管理者 admin(二段階認証)。申請は user01 が別の端末から出しておく。
 */
public class RequestApprovalTest extends AppTestCase {

    @Test
    public void pendingCountAfterLoginShowsAsTheSideMenuBadge() throws Exception {
        // One pending request must make the stored count 1 after the two-factor login.
        sendRequest();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((EditText) login.findViewById(R.id.authid_edit)).setText("admin");
        ((EditText) login.findViewById(R.id.pwd_edit)).setText("admin-pass1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.authcode_edit) != null);
        ((EditText) latestDialog().findViewById(R.id.authcode_edit)).setText(stub.store().twoFactorCode("admin"));
        latestDialog().findViewById(R.id.ok_button).performClick();
        waitFor(() -> prefs().getLong(str(R.string.request_approval_count_pref), 0) == 1);

        PunchActivity punch = started(login, PunchActivity.class);
        // The badge lives in the action view of the approval-list menu item.
        View badge = ((NavigationView) punch.findViewById(R.id.navigation_view)).getMenu()
                .findItem(R.id.sm_request_approval_list).getActionView().findViewById(R.id.cart_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((TextView) badge).getText().toString());
    }

    @Test
    public void bulkApprovalApprovesTheListedRequests() throws Exception {
        sendRequest();
        // A second request, so the list has two rows to approve at once.
        send("user01", "user-pass1", "/s2/attendanceRequest/insertRequest",
                "request-kbn-id", "3", "request-kbn-version-no", "1", "worktime-start-date", DAY, "worktime-end-date", DAY,
                "custom-item-number-01", "30", "custom-item-text-01", "集計", "first-approval-user", "1");
        RequestApprovalListActivity list = openApprovalList();
        LinearLayout rows = list.findViewById(R.id.list_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("一般 花子", ((TextView) rows.getChildAt(0).findViewById(R.id.request_user_name_text)).getText().toString());
        assertEquals("第一承認待ち", ((Button) rows.getChildAt(1).findViewById(R.id.request_status_btn)).getText().toString());

        list.findViewById(R.id.bulk_approval_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> str(R.string.msg_request_approval_done).equals(ShadowToast.getTextOfLatestToast()));

        // The approved rows leave the list.
        assertEquals(0, rows.getChildCount());
        assertEquals("99", stub.store().requests.get(0).requestStatus);
        assertEquals("99", stub.store().requests.get(1).requestStatus);
        // The approved request wrote 9 * 60 = 540 minutes, shown as 09:00, as work 1's start on
        // user ID 2's day.
        assertEquals(Integer.valueOf(9 * 60), stub.store().findDay(2, LocalDate.parse(DAY, DateTimeFormatter.BASIC_ISO_DATE)).works.get(1).start);
    }

    @Test
    public void firstApprovalPassesTheRequestToTheSecondApprover() throws Exception {
        LocalDate day = LocalDate.parse(DAY, DateTimeFormatter.BASIC_ISO_DATE);
        // The request spans two days, and both must receive the attendance kbn once it is fully
        // approved.
        String nextDay = day.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        send("user01", "user-pass1", "/s2/attendanceRequest/insertRequest",
                "request-kbn-id", "2", "request-kbn-version-no", "1", "worktime-start-date", DAY, "worktime-end-date", nextDay,
                "attend-id", "3", "first-approval-user", "1", "second-approval-user", "1");
        RequestApprovalListActivity list = openApprovalList();

        RequestApprovalDetailActivity detail = openDetail(list);
        assertEquals("勤務区分 有給休暇", ((TextView) detail.findViewById(R.id.request_value_text)).getText().toString());
        assertEquals("第一承認待ち", ((Button) detail.findViewById(R.id.request_status_btn)).getText().toString());
        assertEquals("申請", ((TextView) detail.findViewById(R.id.request_process_text)).getText().toString());
        approveWithComment(detail, R.id.approval_button, "");
        backTo(list, detail);
        // After the first approval the request waits for the second approver, and no day has been
        // written yet.
        assertEquals("02", stub.store().requests.get(0).requestStatus);
        assertEquals(null, stub.store().findDay(2, day));

        waitFor(() -> "第二承認待ち".equals(((Button) list.findViewById(R.id.request_status_btn)).getText().toString()));
        detail = openDetail(list);
        assertEquals("管理 太郎", ((TextView) detail.findViewById(R.id.request_first_approval_text)).getText().toString());
        approveWithComment(detail, R.id.approval_button, "よい休暇を");

        Store.Request r = stub.store().requests.get(0);
        assertEquals("99", r.requestStatus);
        assertEquals("よい休暇を", r.lastComment);
        // The final approval writes attendance kbn 3 to each day in the span.
        assertEquals(Long.valueOf(3), stub.store().findDay(2, day).attendId);
        assertEquals(Long.valueOf(3), stub.store().findDay(2, day.plusDays(1)).attendId);
    }

    @Test
    public void disapprovalWithoutCommentIsRefusedThenWithCommentReturnsTheRequest() throws Exception {
        sendRequest();
        RequestApprovalDetailActivity detail = openDetail(openApprovalList());

        // An empty comment on disapproval shows an error, keeps the screen open and leaves the
        // status at 01.
        approveWithComment(detail, R.id.dis_approved_button, "");
        assertEquals("否認するときはコメントを入力してください。", shadowOf(latestDialog()).getMessage().toString());
        assertFalse(detail.isFinishing());
        assertEquals("01", stub.store().requests.get(0).requestStatus);

        // Dismisses the error dialog before trying again with a comment.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        approveWithComment(detail, R.id.dis_approved_button, "時刻を確認してください");
        Store.Request r = stub.store().requests.get(0);
        assertEquals("11", r.requestStatus);
        assertEquals("時刻を確認してください", r.lastComment);
    }

    // ---- 手順 ----

    /** 管理者でログイン済みの打刻画面から、サイドメニューの承認待ち一覧を開く */
    private static RequestApprovalListActivity openApprovalList() throws Exception {
        loginAs("admin", "admin-pass1", "02");
        // setup runs the activity through create, start and resume, so the navigation menu exists.
        PunchActivity punch = Robolectric.buildActivity(PunchActivity.class).setup().get();
        ((NavigationView) punch.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.sm_request_approval_list, 0);
        return started(punch, RequestApprovalListActivity.class);
    }

    /** 一覧の先頭の行を押して詳細を開く */
    private static RequestApprovalDetailActivity openDetail(RequestApprovalListActivity list) {
        ((LinearLayout) list.findViewById(R.id.list_container)).getChildAt(0).performClick();
        return started(list, RequestApprovalDetailActivity.class);
    }

    /** 承認/否認ボタンを押し、確認にコメントを書いて「はい」。画面が閉じるか、エラーが出るまで待つ */
    private static void approveWithComment(RequestApprovalDetailActivity detail, int buttonId, String comment) {
        detail.findViewById(buttonId).performClick();
        // Every EditText in the confirmation dialog gets the comment.
        views(latestDialog().getWindow().getDecorView()).stream().filter(v -> v instanceof EditText)
                .forEach(v -> ((EditText) v).setText(comment));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Either the detail screen finishes or the approval error dialog appears, so both outcomes
        // end the wait.
        waitFor(() -> detail.isFinishing()
                || str(R.string.msg_request_approval_confirm_error_title).equals(String.valueOf(shadowOf(latestDialog()).getTitle())));
    }

    /** 閉じた画面の結果を、開いた画面に返す */
    private static void backTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Delivers the child's result to the parent by hand, so the list can react as it would on
        // returning from the detail screen.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
