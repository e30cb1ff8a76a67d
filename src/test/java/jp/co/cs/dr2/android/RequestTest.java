package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.util.EncryptionUtil;
import webstub.Store;
import webstub.WebServiceStub;

/**
 * 勤怠の申請: 勤怠編集画面(勤怠チャートの日から開く)からの新規申請、申請状況と取消、差戻の申請の再申請と削除、承認済の申請。
 * 時間有給・時間帯とカレンダーの申請、新規申請の初期値(その日の休憩)。
 * 利用者 user01 として、ログイン済みの設定か LoginActivity のログインから始める。
 */
public class RequestTest extends AppTestCase {

    /** 勤怠チャートの先頭の行(締め日は月末なので今月1日) */
    static final String DAY = LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.BASIC_ISO_DATE);

    /**
     * Fills a stamp-correction form with work 9:00–18:30 and a 12:00–13:00 break, then sends it.
     * The stub must store the times as HHmm strings ("0900", "1830"), the reason and approver id
     * 1, whose name the form shows. The day must then show an in-progress row for the request.
     */
    @Test
    public void newRequestIsSentAndShownOnTheDay() throws Exception {
        loginAs("user01", "user-pass1", "03");
        RequestActivity form = openNewRequest(openDay(), "打刻修正申請");

        assertEquals("打刻修正申請", ((TextView) form.findViewById(R.id.request_kbn_text)).getText().toString());
        pickTime(button(form, "出勤 / 退勤", R.id.worktime_left_button), 9, 0);
        pickTime(button(form, "出勤 / 退勤", R.id.worktime_right_button), 18, 30);
        pickTime(button(form, "休憩", R.id.worktime_left_button), 12, 0);
        pickTime(button(form, "休憩", R.id.worktime_right_button), 13, 0);
        ((EditText) form.findViewById(R.id.request_reason_text)).setText("打刻を忘れました");
        assertEquals("管理 太郎", ((TextView) form.findViewById(R.id.approval_username_text)).getText().toString());
        // The request button only opens a confirmation dialog; the positive button does the send,
        // and the form finishing is what shows that the send succeeded.
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Index 0 assumes the store holds no requests when each test starts, so the request just
        // sent is the first one.
        Store.Request r = stub.store().requests.get(0);
        assertEquals("01", r.requestStatus);
        assertEquals("0900", r.values.get("worktimeStart"));
        assertEquals("1830", r.values.get("worktimeEnd"));
        assertEquals("1200", r.breaks.get(0)[0]);
        assertEquals("打刻を忘れました", r.requestReason);
        assertEquals(List.of(1L), r.firstApprovalUserIds);
        // A new openDay builds a fresh punch screen and edit screen, so the row text reflects the
        // store after the send rather than the screen opened before it.
        assertNotNull(requestButton(openDay(), "「打刻修正申請」が進行中です"));
    }

    /**
     * Only the end time (18:00) is picked, so the form must refuse with a "start not entered"
     * toast before anything is sent. stub.requests() is read before and after to prove that no
     * call reached the stub, which is why no confirmation dialog is clicked here.
     */
    @Test
    public void emptyRequiredTimeIsCheckedByTheFormBeforeSending() throws Exception {
        loginAs("user01", "user-pass1", "03");
        RequestActivity form = openNewRequest(openDay(), "打刻修正申請");
        int sent = stub.requests();

        pickTime(button(form, "出勤 / 退勤", R.id.worktime_right_button), 18, 0);
        ((EditText) form.findViewById(R.id.request_reason_text)).setText("打刻を忘れました");
        form.findViewById(R.id.request_button).performClick();
        waitFor(() -> true);

        assertEquals("出勤が未入力です", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, stub.requests());
        assertTrue(stub.store().requests.isEmpty());
    }

    /**
     * A first overtime request (kind 3) for DAY is inserted directly, so the one sent from the
     * form clashes with it. The stub's error text must appear as a toast, the form must stay open,
     * and the store must still hold only the first request.
     */
    @Test
    public void errorAnswerFromTheStandInIsShownOnTheForm() throws Exception {
        loginAs("user01", "user-pass1", "03");
        send("user01", "user-pass1", "/s2/attendanceRequest/insertRequest",
                "request-kbn-id", "3", "request-kbn-version-no", "1", "worktime-start-date", DAY, "worktime-end-date", DAY,
                "custom-item-number-01", "30", "custom-item-text-01", "集計", "first-approval-user", "1");
        RequestActivity form = openNewRequest(openDay(), "残業申請");

        // The custom-time button sits in a row that button() cannot find by name, so the first
        // view with the customtime_button id anywhere in the request table is used.
        Button until = views(form.findViewById(R.id.request_table)).stream()
                .filter(v -> v.getId() == R.id.customtime_button).map(v -> (Button) v).findFirst().get();
        pickTime(until, 20, 0);
        ((EditText) form.findViewById(R.id.customnumber_edit)).setText("90");
        ((EditText) form.findViewById(R.id.customtext_edit)).setText("資料作成");
        ((Spinner) form.findViewById(R.id.select_spinner)).setSelection(1);
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The toast text comes from the stub's error answer, so the wait ends only once the round
        // trip has finished.
        waitFor(() -> "この期間には承認待ちの「残業申請」があります。".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(form.isFinishing());
        assertEquals(1, stub.store().requests.size());
    }

    /**
     * A request inserted directly shows on its status screen. The stored values
     * "0900"/"1800"/"1200"–"1300" must appear as "出勤 9:00\n退勤 18:00\n休憩 12:00～13:00", and the
     * approver button must open a dialog with the approver's name. The request is then cancelled
     * with a comment, which must be stored as status "11". The comment lands in the second history
     * entry, after the one made by the insert.
     */
    @Test
    public void pendingRequestShowsItsStatusAndIsCancelled() throws Exception {
        loginAs("user01", "user-pass1", "03");
        sendRequest();
        // openRequest finds the row by its exact text, so this also checks the wording of the
        // in-progress row.
        RequestStatusActivity status = openRequest(openDay(), "「打刻修正申請」が進行中です", RequestStatusActivity.class);

        assertEquals("第一承認待ち", ((Button) status.findViewById(R.id.request_status_btn)).getText().toString());
        assertEquals("出勤 9:00\n退勤 18:00\n休憩 12:00～13:00", ((TextView) status.findViewById(R.id.request_value_text)).getText().toString());
        assertEquals("打刻を忘れました", ((TextView) status.findViewById(R.id.request_reason_text)).getText().toString());
        status.findViewById(R.id.first_approval_info_button).performClick();
        assertEquals("管理 太郎", shadowOf(latestDialog()).getMessage().toString());
        ((EditText) status.findViewById(R.id.request_comment_text)).setText("日付を間違えました");
        status.findViewById(R.id.request_cancel_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(status::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(status).getResultCode());
        Store.Request r = stub.store().requests.get(0);
        assertEquals("11", r.requestStatus);
        assertEquals("日付を間違えました", r.histories.get(1).comment);
        assertNotNull(requestButton(openDay(), "「打刻修正申請」が差し戻しになりました"));
    }

    /**
     * user01 cancels its own request 1 (version 1) through the stub, which turns the day's row
     * into a returned one and opens the form for re-sending. The form must be pre-filled from the
     * stored request (09:00). Re-sending with an end of 19:00 must update that same request and
     * add a third history entry named 再申請.
     */
    @Test
    public void returnedRequestIsChangedAndSentAgain() throws Exception {
        loginAs("user01", "user-pass1", "03");
        sendRequest();
        send("user01", "user-pass1", "/s2/attendanceRequest/cancelRequest", "request-id", "1", "request-version-no", "1");
        RequestCancelActivity form = openRequest(openDay(), "「打刻修正申請」が差し戻しになりました", RequestCancelActivity.class);

        assertEquals("09:00", button(form, "出勤 / 退勤", R.id.worktime_left_button).getText().toString());
        pickTime(button(form, "出勤 / 退勤", R.id.worktime_right_button), 19, 0);
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Store.Request r = stub.store().requests.get(0);
        assertEquals("01", r.requestStatus);
        assertEquals("1900", r.values.get("worktimeEnd"));
        assertEquals("再申請", r.histories.get(2).processKbnName);
    }

    /**
     * Deleting a returned request from its form must remove it from the store, and the day must no
     * longer show its row; requestButton gives null when no button text matches.
     */
    @Test
    public void returnedRequestIsDeleted() throws Exception {
        loginAs("user01", "user-pass1", "03");
        sendRequest();
        send("user01", "user-pass1", "/s2/attendanceRequest/cancelRequest", "request-id", "1", "request-version-no", "1");
        RequestCancelActivity form = openRequest(openDay(), "「打刻修正申請」が差し戻しになりました", RequestCancelActivity.class);

        form.findViewById(R.id.delete_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(stub.store().requests.isEmpty());
        assertNull(requestButton(openDay(), "「打刻修正申請」が差し戻しになりました"));
    }

    /**
     * The request kind's version in the store is raised to 2 after the edit screen has loaded,
     * while the returned request still refers to version 1. Tapping the row must then offer to
     * delete the request instead of opening a form. The confirmation message and the done toast
     * are matched against the app's own string resources.
     */
    @Test
    public void returnedRequestOfAChangedKindIsOfferedForDeletion() throws Exception {
        loginAs("user01", "user-pass1", "03");
        sendRequest();
        send("user01", "user-pass1", "/s2/attendanceRequest/cancelRequest", "request-id", "1", "request-version-no", "1");
        AttendanceEditActivity edit = openDay();
        // Done after openDay so the row is already on screen; only the tap sees the changed
        // version.
        stub.store().requestKbn(1).versionNo = 2; // 管理者が区分の設定を変えた

        requestButton(edit, "「打刻修正申請」が差し戻しになりました").performClick();
        waitFor(() -> latestDialog() != null && str(R.string.msg_delete_request_confirm).equals(shadowOf(latestDialog()).getMessage().toString()));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> str(R.string.msg_delete_request_done).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(stub.store().requests.isEmpty());
    }

    /**
     * admin approves request 1 through the stub with a comment. The day's start and end buttons
     * must then show the approved 09:00 and 18:00. The approved screen must show the status 完了,
     * approver info whose first line is the approver's name, and the final comment.
     */
    @Test
    public void approvedRequestShowsAsApprovedAndChangesTheDay() throws Exception {
        loginAs("user01", "user-pass1", "03");
        sendRequest();
        send("admin", "admin-pass1", "/s2/attendanceRequestApproval/approval", "request-id", "1", "request-version-no", "1", "comment", "確認しました");
        AttendanceEditActivity edit = openDay();

        assertEquals("09:00", ((Button) edit.findViewById(R.id.worktime_start_button)).getText().toString());
        assertEquals("18:00", ((Button) edit.findViewById(R.id.worktime_end_button)).getText().toString());
        RequestApprovedActivity approved = openRequest(edit, "「打刻修正申請」が承認済みです", RequestApprovedActivity.class);
        assertEquals("完了", ((Button) approved.findViewById(R.id.request_status_btn)).getText().toString());
        // Only the prefix is checked because more text follows the name after the line break.
        assertTrue(((TextView) approved.findViewById(R.id.first_approval_info_text)).getText().toString().startsWith("管理 太郎\n"));
        assertEquals("確認しました", ((TextView) approved.findViewById(R.id.request_approval_final_comment_text)).getText().toString());
    }

    /**
     * loginAsUser gives the intent that its login opened, and openDay starts the punch screen with
     * it. Leave from 10:00 to 12:00 must be stored as yukyutimeStart "1000" and yukyutimeEnd
     * "1200" and summarised on the status screen. After admin approves it, the day's 時間有給 row must
     * show the length 2:00 (12:00 − 10:00).
     */
    @Test
    public void hourlyPaidLeaveRequestIsSentApprovedAndShownOnTheDay() throws Exception {
        RequestActivity form = openNewRequest(openDay(loginAsUser()), "時間有給申請");

        pickTime(button(form, "時間有給", R.id.worktime_left_button), 10, 0);
        pickTime(button(form, "時間有給", R.id.worktime_right_button), 12, 0);
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);

        Store.Request r = stub.store().requests.get(0);
        assertEquals("1000", r.values.get("yukyutimeStart"));
        assertEquals("1200", r.values.get("yukyutimeEnd"));
        RequestStatusActivity status = openRequest(openDay(), "「時間有給申請」が進行中です", RequestStatusActivity.class);
        assertEquals("時間有給 10:00～12:00", ((TextView) status.findViewById(R.id.request_value_text)).getText().toString());
        send("admin", "admin-pass1", "/s2/attendanceRequestApproval/approval", "request-id", "1", "request-version-no", "1");
        assertEquals("2:00", ((TextView) editRow(openDay(), "時間有給").findViewById(R.id.label_value)).getText().toString());
    }

    /**
     * An end (10:00) before the start (12:00) passes the form's own checks and is sent. The
     * refusal comes back as the stub's error toast, so the form stays open and nothing is stored.
     */
    @Test
    public void hourlyPaidLeaveEndingBeforeItsStartIsRefusedByTheStandIn() {
        RequestActivity form = openNewRequest(openDay(loginAsUser()), "時間有給申請");

        pickTime(button(form, "時間有給", R.id.worktime_left_button), 12, 0);
        pickTime(button(form, "時間有給", R.id.worktime_right_button), 10, 0);
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "時間有給の時刻が正しくありません。".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(form.isFinishing());
        assertTrue(stub.store().requests.isEmpty());
    }

    /**
     * A kind 6 request with work-time setting 2 and calendar setting 2 is inserted and approved
     * before the app logs in. The day's 就業時間 and カレンダー spinners must then select the names the
     * store holds for those settings.
     */
    @Test
    public void approvedWorktimeAndCalendarRequestShowsOnTheDay() throws Exception {
        send("user01", "user-pass1", "/s2/attendanceRequest/insertRequest",
                "request-kbn-id", "6", "request-kbn-version-no", "1", "worktime-start-date", DAY, "worktime-end-date", DAY,
                "worktime-setting-id", "2", "calendar-setting-id", "2", "request-reason", "シフト勤務になりました", "first-approval-user", "1");
        send("admin", "admin-pass1", "/s2/attendanceRequestApproval/approval", "request-id", "1", "request-version-no", "1");
        AttendanceEditActivity edit = openDay(loginAsUser());

        assertEquals("時短勤務", String.valueOf(((Spinner) editRow(edit, "就業時間").findViewById(R.id.select_spinner)).getSelectedItem()));
        assertEquals("シフトカレンダー", String.valueOf(((Spinner) editRow(edit, "カレンダー").findViewById(R.id.select_spinner)).getSelectedItem()));
    }

    /**
     * A 12:00–12:45 break is saved for DAY's work number 1 before login. A new stamp-correction
     * form must start its break row with those times instead of leaving it empty.
     */
    @Test
    public void newFormStartsWithTheDaysBreak() throws Exception {
        send("user01", "user-pass1", "/s2/breaktimeEdit/update", "worktime-date", DAY, "worktime-no", "1",
                "breaktime-no", "1", "breaktime-start", "1200", "breaktime-end", "1245");
        RequestActivity form = openNewRequest(openDay(loginAsUser()), "打刻修正申請");

        assertEquals("12:00", button(form, "休憩", R.id.worktime_left_button).getText().toString());
        assertEquals("12:45", button(form, "休憩", R.id.worktime_right_button).getText().toString());
    }

    /**
     * The first request kind's requestPeriodKbn is set to "2" before login, and under that setting
     * the form shows an end-date spinner. The end date picked there must survive adding a break
     * row with insert_button and must reach the store as worktimeEndDate.
     */
    @Test
    public void chosenEndDateOfAPeriodRequestStaysWhenABreakIsAdded() throws Exception {
        stub.store().requestKbns.get(0).requestPeriodKbn = "2";
        loginAs("user01", "user-pass1", "03");
        RequestActivity form = openNewRequest(openDay(), "打刻修正申請");

        ((Spinner) form.findViewById(R.id.worktime_end_date_spinner)).setSelection(2);
        waitFor(() -> true);
        pickTime(button(form, "出勤 / 退勤", R.id.worktime_left_button), 9, 0);
        pickTime(button(form, "出勤 / 退勤", R.id.worktime_right_button), 18, 0);
        pickTime(button(form, "休憩", R.id.worktime_left_button), 12, 0);
        pickTime(button(form, "休憩", R.id.worktime_right_button), 13, 0);
        form.findViewById(R.id.insert_button).performClick();
        waitFor(() -> true);
        // The assertion expects spinner index 2 to be DAY plus two days (for DAY on the 1st, the
        // 3rd), so the list starts at DAY with one entry per day; it compares the "yyyy/MM/dd"
        // text with the selected item.
        LocalDate end = LocalDate.parse(DAY, DateTimeFormatter.BASIC_ISO_DATE).plusDays(2);
        assertEquals(end.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")),
                ((Spinner) form.findViewById(R.id.worktime_end_date_spinner)).getSelectedItem());
        ((EditText) form.findViewById(R.id.request_reason_text)).setText("出張でした");
        form.findViewById(R.id.request_button).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(form::isFinishing);

        assertEquals(end, stub.store().requests.get(0).worktimeEndDate);
    }

    // ---- 手順 ----

    /** ログインが残す設定(LoginActivity の初期値と認証の結果)を置く */
    static void loginAs(String loginId, String password, String authorityCd) throws Exception {
        // Writes the preferences that LoginActivity leaves behind, without a network login. The
        // password is encrypted with the app's EncryptionUtil as a real login would store it.
        // commit() writes them synchronously, so the activity started next reads them; contract
        // 10001 is the one send also uses.
        prefs().edit()
                .putString(str(R.string.webservice_url_pref), str(R.string.webservice_url_1))
                .putString(str(R.string.contract_id_pref), "10001")
                .putString(str(R.string.login_id_pref), loginId)
                .putString(str(R.string.password_pref), EncryptionUtil.encryption(password))
                .putString(str(R.string.authority_cd_pref), authorityCd)
                .putBoolean(str(R.string.request_option_pref), true)
                .putBoolean(str(R.string.display_menu_attendance_management_pref), true)
                .putBoolean(str(R.string.after_update_flg_pref), true)
                .putInt(str(R.string.period_point_pref), 0)
                .commit();
    }

    /** 打刻画面から勤怠チャートを開き、先頭の日(DAY)を押して勤怠編集画面を開く */
    static AttendanceEditActivity openDay() {
        // A null intent makes start open the punch screen from the saved preferences alone.
        return openDay(null);
    }

    /** ログインが開いた打刻画面(start、null ならログイン済みの設定で開く)から、先頭の日の勤怠編集画面を開く */
    static AttendanceEditActivity openDay(Intent start) {
        PunchActivity punch = start(PunchActivity.class, start);
        punch.findViewById(R.id.attendance_chart).performClick();
        ListView list = punch.findViewById(R.id.list);
        // The chart list fills after the click, so row 0 is clicked only once the adapter has at
        // least one row; with the closing day at month end, row 0 is DAY.
        waitFor(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        return started(punch, AttendanceEditActivity.class);
    }

    /** 勤怠編集画面の申請ボタンから区分を選び、申請画面を開く */
    static RequestActivity openNewRequest(AttendanceEditActivity edit, String kbnName) {
        // The request button shows a dialog listing the request kinds; the wait requires the
        // dialog to have its list before reading it.
        edit.findViewById(R.id.request_button).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().getListView() != null);
        ListView kinds = latestDialog().getListView();
        // Clicks the item whose text equals kbnName with no break. If no item matches, nothing is
        // clicked and started never sees RequestActivity open.
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            if (kinds.getAdapter().getItem(i).toString().equals(kbnName)) {
                shadowOf(latestDialog()).clickOnItem(i);
            }
        }
        return started(edit, RequestActivity.class);
    }

    /** 勤怠編集画面の申請の行を押して、その申請の画面(状況・差戻・承認済)を開く */
    static <T extends Activity> T openRequest(AttendanceEditActivity edit, String text, Class<T> type) {
        // The row's click starts the status, returned or approved screen depending on the request,
        // and type must match the one the app opened.
        requestButton(edit, text).performClick();
        return started(edit, type);
    }

    /** 勤怠編集画面の申請の行(ボタン)。無ければ null */
    static Button requestButton(AttendanceEditActivity edit, String text) {
        // views walks the edit table depth-first, so the first Button in that order whose text
        // equals text exactly is returned.
        for (View v : views(edit.findViewById(R.id.attendance_edit_table))) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                return (Button) v;
            }
        }
        return null;
    }

    /** 勤怠編集画面の表で、見出し name の行 */
    static View editRow(AttendanceEditActivity edit, String name) {
        // Only direct children of the table count as rows. A row matches when any TextView inside
        // it carries name, and since Button extends TextView a button's text can match too.
        ViewGroup table = edit.findViewById(R.id.attendance_edit_table);
        for (int i = 0; i < table.getChildCount(); i++) {
            if (views(table.getChildAt(i)).stream().anyMatch(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(name))) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** activity が開いた type の画面を、開かれるのを待って作る(間の権限の要求などは飛ばす) */
    static <T extends Activity> T started(Activity activity, Class<T> type) {
        // A one-element array lets the lambda keep the match, because lambdas cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes intents off the queue until the wanted class turns up; earlier intents, such
            // as a permission request, are thrown away. The found[0] == null check stops the loop
            // right after a match, so intents queued later stay for the next call.
            for (Intent i = shadowOf(activity).getNextStartedActivity(); found[0] == null && i != null;
                    i = shadowOf(activity).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // Builds the activity from the captured intent and runs it through setup, so its views
        // exist when this returns.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** 表の中で名前 label の行にあるボタン */
    static Button button(Activity activity, String label, int id) {
        // Finds the worktime_name label whose text is label and looks up id inside that label's
        // parent. This is how the left and right buttons of each row are told apart, and it
        // assumes every worktime_name view is a TextView.
        for (View v : views(activity.findViewById(R.id.request_table))) {
            if (v.getId() == R.id.worktime_name && ((TextView) v).getText().toString().equals(label)) {
                return ((View) v.getParent()).findViewById(id);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** 時刻のボタンを押し、出た時刻選択で時刻を選んで設定する */
    static void pickTime(Button button, int hour, int minute) {
        button.performClick();
        // The button's click shows the time picker, which is the newest AlertDialog at this point.
        AlertDialog dialog = latestDialog();
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        // Setting the picker alone saves nothing; the positive button writes the time onto the
        // form's button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        waitFor(() -> true);
    }

    /** 最後に出た確認・選択のダイアログ(進行中の表示は除く) */
    static AlertDialog latestDialog() {
        // Searches from the newest shown dialog back to the oldest. ProgressDialog extends
        // AlertDialog, so it is skipped on purpose: a progress indicator shown during a call must
        // not be mistaken for a confirmation or choice dialog. Gives null if no such dialog was
        // shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /**
     * Lists root and all its descendants in pre-order (parent before children), recursing into
     * every ViewGroup.
     */
    static List<View> views(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return list;
    }

    /** 別の端末の操作として代役を直接呼ぶ(応答の本文を返す) */
    static String send(String loginId, String password, String path, String... keysAndValues) throws Exception {
        // Each call carries contract 10001, the login id and the password digest from
        // Store.digest, the same values the stub checks for a login. keysAndValues must alternate
        // key and value; an odd count fails at i + 1. Only the values are URL-encoded, so keys and
        // the login id must need no encoding.
        StringBuilder query = new StringBuilder("contract-id=10001&auth-id=" + loginId + "&pwd=" + Store.digest(password));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.append('&').append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
        }
        // The parameters go in the query string of a POST with no body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WebServiceStub.DEFAULT_PORT + path + "?" + query).openConnection();
        c.setRequestMethod("POST");
        int status = c.getResponseCode();
        // A non-200 answer is read from the error stream, and the assertion runs after the body is
        // read so that a failed call reports the stub's answer as the message.
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(body, 200, status);
            return body;
        }
    }

    /** user01 の打刻修正申請(DAY の 9:00～18:00)を出しておく */
    static void sendRequest() throws Exception {
        // A stamp-correction request (kind 1, version 1) for DAY: 9:00–18:00 with a 12:00–13:00
        // break, reason 打刻を忘れました, approver 1. Being the first request in the store, it is the one
        // the tests later address as request-id 1.
        send("user01", "user-pass1", "/s2/attendanceRequest/insertRequest",
                "request-kbn-id", "1", "request-kbn-version-no", "1", "worktime-date", DAY, "worktime-no", "1",
                "worktime-start-date", DAY, "worktime-end-date", DAY, "worktime-start", "0900", "worktime-end", "1800",
                "breaktime-start", "1200", "breaktime-end", "1300", "request-reason", "打刻を忘れました", "first-approval-user", "1");
    }
}
