/*
 * Drives PunchActivity's attendance chart and summary pages, and the leave screens opened from the
 * summary, under Robolectric against the stub server's Store. Most tests seed Store first
 * (punches, works, attendance kbn), then log in so the first load sees the data.
 * approveAfterTheAdminApprovedShowsTheRefusal instead changes Store after the page is open. Pages
 * load asynchronously, so each check waits with waitFor on visible text before asserting. Taps
 * that open another screen are followed through the recorded intent, which the test then starts by
 * hand. Summary items are found by their displayed name, and only shown, non-progress alert
 * dialogs count as confirmations.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import webstub.Store;

/**
 * トップ画面の勤怠チャート・勤怠サマリのページと、サマリから開く有給情報・休暇情報。
 */
public class AttendanceChartTest extends AppTestCase {

    /**
     * Zero-padded period format used by the chart and summary headers and the leave grant range.
     * The edit screen is checked with the unpadded yyyy/M/d instead.
     */
    private static final DateTimeFormatter VIEW_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    @Test
    public void chartShowsPunchedDayAndTapOpensItsEdit() {
        LocalDate today = LocalDate.now();
        punch(today, 1, 9, 0);
        punch(today, 2, 18, 30);
        PunchActivity punch = login();

        punch.findViewById(R.id.attendance_chart).performClick();
        ListView list = punch.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);

        // With no other work seeded this month, each earlier day takes one row, so today's row is
        // day of month minus 1; for example, the 10th is position 9.
        int position = today.getDayOfMonth() - 1;
        // Builds the row straight from the adapter with no convertView, so no layout pass is
        // needed to read it.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("09:00", text(row, R.id.start));
        assertEquals("18:30", text(row, R.id.end));
        assertEquals(header(today), text(punch, R.id.toolbar_text));

        // The item click listener only records an intent; the edit screen is started from that
        // intent on the next lines.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent intent = startedBy(punch);
        assertEquals(AttendanceEditActivity.class.getName(), intent.getComponent().getClassName());
        AttendanceEditActivity edit = start(AttendanceEditActivity.class, intent);
        // startsWith lets the screen show more text after the date.
        assertTrue(text(edit, R.id.yearmonthday).startsWith(today.format(DateTimeFormatter.ofPattern("yyyy/M/d"))));
    }

    @Test
    public void recycledRowOfTheDayShowsTheSecondWorksOwnTimes() {
        LocalDate today = LocalDate.now();
        punch(today, 1, 9, 0);
        punch(today, 2, 12, 0);
        // The edit of the day's work map is made while holding the Store's monitor, so code that
        // synchronizes on the same Store cannot interleave with it.
        synchronized (stub.store()) {
            Store.Work second = new Store.Work(2);
            // Times are minutes after midnight: 13 * 60 = 780 shows as 13:00, and 18 * 60 = 1080
            // as 18:00.
            second.start = 13 * 60;
            second.end = 18 * 60;
            second.startEdited = true;
            second.endEdited = true;
            stub.store().day(stub.store().user("user01").userId, today).works.put(2, second);
        }
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_chart).performClick();
        ListView list = punch.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);

        int position = today.getDayOfMonth() - 1;
        View first = list.getAdapter().getView(position, null, list);
        assertEquals("09:00", text(first, R.id.start));
        // 画面外に出た番号1の行を、ListView が番号2の行に渡して使い回す
        View second = list.getAdapter().getView(position + 1, first, list);
        // If the adapter kept work 1's values in the reused view, this would still read 09:00.
        assertEquals("13:00", text(second, R.id.start));
        assertEquals("18:00", text(second, R.id.end));
    }

    @Test
    public void chartBackNextAndThisMonthMoveThePeriod() {
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_chart).performClick();
        // The chart opens on the month containing today, and the this-month button stays hidden
        // while that month is shown.
        waitFor(() -> header(today).equals(text(punch, R.id.toolbar_text)));
        View thisMonth = punch.findViewById(R.id.this_month_button);
        assertEquals(View.GONE, thisMonth.getVisibility());

        punch.findViewById(R.id.back_button).performClick();
        waitFor(() -> header(lastMonth).equals(text(punch, R.id.toolbar_text)));
        assertEquals(View.VISIBLE, thisMonth.getVisibility());
        // One row per day, because last month has no day with a second work; a 30-day month gives
        // 30.
        assertEquals(lastMonth.lengthOfMonth(), ((ListView) punch.findViewById(R.id.list)).getAdapter().getCount());

        punch.findViewById(R.id.next_button).performClick();
        waitFor(() -> header(today).equals(text(punch, R.id.toolbar_text)));
        assertEquals(View.GONE, thisMonth.getVisibility());

        // Goes one month past today, so the this-month button is the way back.
        punch.findViewById(R.id.next_button).performClick();
        waitFor(() -> header(today.plusMonths(1)).equals(text(punch, R.id.toolbar_text)));
        thisMonth.performClick();
        waitFor(() -> header(today).equals(text(punch, R.id.toolbar_text)));
        assertEquals(View.GONE, thisMonth.getVisibility());
    }

    @Test
    public void summaryCountsThePunchMadeOnTheHomePage() {
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_summary).performClick();
        // The total working time item appears once the summary has loaded, so it serves as the
        // load signal.
        waitFor(() -> summaryValue(punch, "総労働時間") != null);
        assertEquals("0日", summaryValue(punch, "出勤日数"));
        assertEquals("0日", summaryValue(punch, "休日出勤日数"));
        // With no attendance kbn counted yet, the kbn section is hidden.
        assertEquals(View.GONE, punch.findViewById(R.id.attendance_kbn_linear).getVisibility());

        punch.findViewById(R.id.home).performClick();
        // The punch is made with a long press on the button labelled 出勤, found by its text in the
        // panel.
        button(punch.findViewById(R.id.panel_table), "出勤").performLongClick();
        // Waits until the stub has recorded the punch before reopening the summary, so the summary
        // can count it.
        waitFor(() -> stub.store().punches("user01").size() == 1);
        punch.findViewById(R.id.attendance_summary).performClick();

        // 今日が平日なら出勤、休日なら休日出勤として1日数える
        ViewGroup kbns = punch.findViewById(R.id.attendance_kbn_gridlayout);
        waitFor(() -> kbns.getChildCount() == 1);
        assertEquals("1日", text(kbns.getChildAt(0), R.id.item_value));
        assertTrue("1日".equals(summaryValue(punch, "出勤日数")) || "1日".equals(summaryValue(punch, "休日出勤日数")));
    }

    @Test
    public void approveConfirmsTheMissingPunchWarningThenShowsApproved() {
        // The first of last month keeps the punch inside last month's period whatever today is.
        LocalDate lastMonth = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        punch(lastMonth, 1, 9, 0); // 退勤の打刻漏れ
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_summary).performClick();
        waitFor(() -> summaryValue(punch, "総労働時間") != null);
        // The summary opens on this month; the back button moves it to the period that holds the
        // seeded punch.
        punch.findViewById(R.id.back_button_summary).performClick();
        waitFor(() -> header(lastMonth).equals(text(punch, R.id.toolbar_text_summary)));

        ((CheckBox) punch.findViewById(R.id.approval1)).setChecked(true);
        punch.findViewById(R.id.approve_button).performClick();
        // After the first confirmation the missing-punch warning must appear, and approval 1 is
        // still false at that point. So nothing is stored until the second confirmation is
        // accepted.
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE); // 更新しますか？
        waitFor(() -> latestDialog() != null && shadowOf(latestDialog()).getMessage().toString().contains("打刻漏れ"));
        Store.Approval approval = approval(lastMonth)[0];
        assertFalse(approval.approved);

        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE); // 承認してよろしいですか？
        waitFor(() -> str(R.string.msg_approve_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(approval(lastMonth)[0].approved);
        assertTrue(((CheckBox) punch.findViewById(R.id.approval1)).isChecked());
        // The approver name shown in the first approval column is the logged-in user's display
        // name.
        assertEquals("一般 花子", text(punch, R.id.approvalUserName1));
    }

    @Test
    public void approveAfterTheAdminApprovedShowsTheRefusal() {
        LocalDate today = LocalDate.now();
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_summary).performClick();
        waitFor(() -> summaryValue(punch, "総労働時間") != null);
        // 画面を開いた後で管理者が承認欄2を承認した
        approval(today)[1].approved = true;

        ((CheckBox) punch.findViewById(R.id.approval1)).setChecked(true);
        punch.findViewById(R.id.approve_button).performClick();
        clickButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Waits specifically for the error title, because the confirmation dialog is also an
        // AlertDialog.
        waitFor(() -> latestDialog() != null && shadowOf(latestDialog()).getTitle() != null
                && str(R.string.msg_update_attendancesummary_error_title).equals(shadowOf(latestDialog()).getTitle().toString()));
        assertEquals("承認欄1を変更する権限がありません。", shadowOf(latestDialog()).getMessage().toString());
        // The refusal leaves approval 1 unchanged in the Store.
        assertFalse(approval(today)[0].approved);
    }

    @Test
    public void yukyuInfoOpensFromTheSummaryWithTheUsedDay() {
        LocalDate today = LocalDate.now();
        stub.store().setAttendKbn("user01", today, 3L); // 有給休暇(1日)
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_summary).performClick();
        waitFor(() -> summaryValue(punch, "有給残日数") != null);
        assertEquals("1日", summaryValue(punch, "有給取得日数"));

        // Drops earlier intents, so startedBy below can only find the one this tap starts.
        shadowOf(punch).clearNextStartedActivities();
        summaryItem(punch, "有給残日数").performClick();
        waitFor(() -> isOf(startedBy(punch), YukyuInfoActivity.class));
        YukyuInfoActivity info = start(YukyuInfoActivity.class, startedBy(punch));

        ViewGroup rows = info.findViewById(R.id.yukyuinfo_linearlayout);
        assertTrue(rows.getChildCount() > 0);
        int used = 0;
        // Exactly one grant row should show 1.0 day used, and for that row remaining equals
        // granted minus 1.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("1.0日".equals(text(row, R.id.yukyu_days))) {
                used++;
                assertEquals(days(row, R.id.yukyu_grant_days) - 1, days(row, R.id.yukyu_remaining_days), 0.001);
            }
        }
        assertEquals(1, used);
    }

    @Test
    public void leaveInfoOpensFromTheSummaryWithTheUsedDay() {
        LocalDate today = LocalDate.now();
        stub.store().setAttendKbn("user01", today, 5L); // 特別休暇(1日)
        PunchActivity punch = login();
        punch.findViewById(R.id.attendance_summary).performClick();
        waitFor(() -> summaryValue(punch, "特別休暇残日数") != null);
        // 3 days granted minus today's 1 day gives 2.
        assertEquals("2日", summaryValue(punch, "特別休暇残日数"));

        shadowOf(punch).clearNextStartedActivities();
        summaryItem(punch, "特別休暇残日数").performClick();
        waitFor(() -> isOf(startedBy(punch), LeaveInfoActivity.class));
        LeaveInfoActivity info = start(LeaveInfoActivity.class, startedBy(punch));

        assertEquals("特別休暇の付与情報", text(info, R.id.leaveinfo_title));
        // 新しい付与が先頭。毎年4/1に3日、有効12か月なので今日の休暇はその付与から引く
        View newest = ((ViewGroup) info.findViewById(R.id.leaveinfo_lilearlayout)).getChildAt(0);
        // Before April the current grant is the previous year's April 1; for example, in February
        // it is last year's, valid through March 31.
        LocalDate grant = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
        assertEquals(grant.format(VIEW_DATE) + " ～ " + grant.plusYears(1).minusDays(1).format(VIEW_DATE), text(newest, R.id.leave_grant_date));
        assertEquals("3.0日", text(newest, R.id.leave_grant_days));
        assertEquals("1.0日", text(newest, R.id.leave_days_value));
        assertEquals("2.0日", text(newest, R.id.leave_remaining_days_value));
    }

    // ---- helpers ----

    /** ログイン画面でログインし、ログイン画面が開いた画面(トップ画面)をその intent で開く */
    private PunchActivity login() {
        return start(PunchActivity.class, loginAsUser());
    }

    /** 代役に user01 の打刻を入れる(ボタン1:出勤 2:退勤) */
    private void punch(LocalDate date, long buttonId, int hour, int minute) {
        Store store = stub.store();
        Store.Punch p = new Store.Punch();
        // Both the time used by the stub and its text form are set; 9:00 gives a time part of
        // 09:00:00.
        p.at = date.atTime(hour, minute);
        p.punchDatetime = p.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        p.button = store.punchButton(buttonId);
        // The punch goes on the day of user01's ID for that date; button 1 is clock-in and button
        // 2 is clock-out.
        store.day(store.user("user01").userId, date).punches.add(p);
    }

    /** 締め日は月末なので、その日を含む月 */
    private static String header(LocalDate date) {
        // For a date in a 30-day month, this gives that month's /01 through /30.
        return date.withDayOfMonth(1).format(VIEW_DATE) + " ～ " + date.withDayOfMonth(date.lengthOfMonth()).format(VIEW_DATE);
    }

    private Store.Approval[] approval(LocalDate inPeriod) {
        // Approvals are looked up by user ID and the first day of the period. In these tests index
        // 0 is approval column 1 and index 1 is column 2.
        return stub.store().approvals(stub.store().user("user01").userId, inPeriod.withDayOfMonth(1));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static double days(View view, int id) {
        // Strips the 日 suffix before parsing, so "2.0日" gives 2.0.
        return Double.parseDouble(text(view, id).replace("日", ""));
    }

    /** サマリの項目(名前で探す)、無ければ null */
    private static View summaryItem(PunchActivity punch, String name) {
        // The three grids are searched in this order, and the first item whose name matches is
        // returned.
        for (int grid : new int[] {R.id.attendance_time_gridlayout, R.id.attendance_day_and_leave_gridlayout, R.id.attendance_kbn_gridlayout}) {
            ViewGroup group = punch.findViewById(grid);
            for (int i = 0; i < group.getChildCount(); i++) {
                if (name.equals(text(group.getChildAt(i), R.id.item_name))) {
                    return group.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String summaryValue(PunchActivity punch, String name) {
        View item = summaryItem(punch, name);
        return item == null ? null : text(item, R.id.item_value);
    }

    private static Button button(View view, String label) {
        // contentEquals compares the label with the button's CharSequence text without converting
        // it.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first search of children; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 表示中の確認ダイアログ(処理中のダイアログは除く) */
    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is filtered out here, and a dismissed
        // dialog also counts as none.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing() ? null : dialog;
    }

    private static void clickButton(AlertDialog dialog, int which) {
        // A missing dialog fails as an assertion rather than a NullPointerException.
        assertNotNull(dialog);
        dialog.getButton(which).performClick();
    }
}
