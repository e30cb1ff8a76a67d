/*
 * Drives the one-day attendance edit screen under Robolectric. Each test first writes punches,
 * spans or contract settings straight into the stub's Store for USER_ID on the target day. It then
 * logs in, opens the chart page of PunchActivity, taps the day and walks into the break, hourly
 * paid leave, hourly leave or order-time screens. Child screens are built from the intent the app
 * last started. back() replays the return to a parent by stopping it, handing it the child's
 * result and resuming it, so every parent must come from open() or next(). Assertions check both
 * the widgets and what the store saved.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import jp.co.cs.dr2.android.dto.AttendanceChartViewDto;
import webstub.Store;

/**
 * 1日の勤怠の編集。チャートで日をタップして開き、休憩・時間有給・時間休暇・工数の画面へ進む。
 * 日はチャートの期間にある直近の平日(打刻漏れの表示が出るよう今日より前)。
 */
public class AttendanceEditTest extends AppTestCase {

    /**
     * Store key of the seeded user01. Every day()/findDay() lookup uses it, so it must match the
     * account that loginAsUser signs in with.
     */
    private static final long USER_ID = 2; // user01

    /**
     * JUnit builds a new instance for each test, so the day is worked out again from the current
     * date each time.
     */
    private final LocalDate day = lastWeekday();
    /**
     * The yyyyMMdd form that chart rows carry in getWorktimeDate; chartRow compares against it.
     */
    private final String date = day.format(DateTimeFormatter.BASIC_ISO_DATE);
    /**
     * Set by openDay. tapDay, chartRow and back(…, punch) read it, so a test must call openDay
     * before any of them.
     */
    private PunchActivity punch;
    /**
     * Holds the controller of each activity built through open(), keyed by the instance, so that
     * back() can drive the parent's lifecycle. An activity built with the base class's start() has
     * no entry and cannot be a parent here.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    // ---- jobs ----

    @Test
    public void openDayShowsPunchesKindPlaceAndMissingPunch() {
        // Only button 1 (clock-in) is punched, so the day has a start but no end. That is why the
        // end shows "--:--" and the missing clock-out message appears.
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();

        assertEquals("09:00", button(edit, R.id.worktime_start_button).getText().toString());
        assertEquals("--:--", button(edit, R.id.worktime_end_button).getText().toString());
        assertEquals("出勤", selected(row(edit, "勤務区分")));
        // 本社 is the work place that punchAt attaches to every punch (store.workPlace(1)).
        assertEquals("本社", selected(row(edit, "業務場所")));
        assertNotNull(find(edit.findViewById(R.id.attendance_edit_table), "退勤の打刻がありません。"));
    }

    @Test
    public void changeEndTimeWithPickerShowsOnChart() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();

        // The picker's positive button makes the screen treat this as a user edit. The update then
        // asks for confirmation, and the done toast marks the end of the server round trip.
        pickTime(button(edit, R.id.worktime_end_button), 18, 30);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> str(R.string.msg_update_worktime_done).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("18:30", button(edit, R.id.worktime_end_button).getText().toString());
        assertEquals("8:30", summary(edit, "実働"));
        // Works are keyed by work number; 1 is the day's first work, the same number chartRow
        // matches.
        Store.Work work = stub.store().findDay(USER_ID, day).works.get(1);
        // Times are stored as minutes since midnight: 18 × 60 + 30 = 1110.
        assertEquals(Integer.valueOf(18 * 60 + 30), work.end);
        assertTrue(work.endEdited);

        // 戻るとチャート(代役から取り直したもの)に出る
        back(edit, punch);
        // The chart reloads after PunchActivity resumes, so the test polls until the row shows the
        // new end instead of asserting at once.
        waitFor(() -> chartRow() != null && "18:30".equals(chartRow().getWorktimeEnd()));
    }

    @Test
    public void addSecondWorkWithTimesThenDeleteIt() {
        // Changed before openDay, so the contract option is already set for every request the
        // screens make.
        contract(c -> c.multipleAttendanceOption = true);
        punchAt(9, 0, 1);
        punchAt(12, 0, 2);
        AttendanceEditActivity edit = openDay();

        // Insert creates work number 2. The header then ends with the worktime_no label followed
        // by "2".
        edit.findViewById(R.id.insert_button).performClick();
        confirm();
        waitFor(() -> str(R.string.msg_insert_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) edit.findViewById(R.id.yearmonthday)).getText().toString().endsWith(str(R.string.worktime_no) + "2"));

        pickTime(button(edit, R.id.worktime_start_button), 13, 0);
        pickTime(button(edit, R.id.worktime_end_button), 17, 0);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> str(R.string.msg_update_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        // The new work sits under key 2, next to the punched work 1.
        Store.Work second = stub.store().findDay(USER_ID, day).works.get(2);
        assertEquals(Integer.valueOf(13 * 60), second.start);
        assertEquals(Integer.valueOf(17 * 60), second.end);
        // The screen now shows work 2 alone: 13:00 to 17:00 gives 4:00 of actual work.
        assertEquals("4:00", summary(edit, "実働"));

        edit.findViewById(R.id.delete_button).performClick();
        confirm();
        // Delete closes the edit screen, so the test waits for finishing; the toast is checked
        // after that.
        waitFor(edit::isFinishing);
        assertEquals(str(R.string.msg_delete_worktime_done), ShadowToast.getTextOfLatestToast());
        // The store removed key 2 from the day's works.
        assertNull(stub.store().findDay(USER_ID, day).works.get(2));
    }

    @Test
    public void addBreakWithPickerChangesBreakAndWorkTime() {
        punchAt(9, 0, 1);
        punchAt(18, 0, 2);
        AttendanceEditActivity edit = openDay();
        // A 9:00–18:00 day with no recorded break shows the prescribed 1:00.
        assertEquals("1:00", label(edit, "休憩").getText().toString()); // 6時間以上の勤務に所定の休憩

        row(edit, "休憩").findViewById(R.id.label_edit_button).performClick();
        BreaktimeEditActivity breaktime = next(BreaktimeEditActivity.class);
        // Insert adds one row to breaktime_edit_area after confirmation, so the test waits for
        // exactly one child before setting its times.
        breaktime.findViewById(R.id.insert_button).performClick();
        confirm();
        ViewGroup area = breaktime.findViewById(R.id.breaktime_edit_area);
        waitFor(() -> area.getChildCount() == 1);
        pickTime(area.getChildAt(0).findViewById(R.id.breaktime_start_button), 12, 0);
        pickTime(area.getChildAt(0).findViewById(R.id.breaktime_end_button), 12, 45);
        breaktime.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(breaktime::isFinishing);

        // Returning the result and resuming the edit screen makes it reload the day's figures.
        back(breaktime, edit);
        waitFor(() -> "0:45".equals(label(edit, "休憩").getText().toString()));
        // A 45-minute break on a 9:00–18:00 day leaves 9:00 − 0:45 = 8:15.
        assertEquals("8:15", summary(edit, "実働"));
        assertEquals(1, stub.store().findDay(USER_ID, day).works.get(1).breaks.size());
    }

    @Test
    public void hourlyPaidLeaveShowsOnDayAndInPaidLeaveInfo() {
        // No punches are seeded, so hourly paid leave is added to a day that has no work times.
        AttendanceEditActivity edit = openDay();

        row(edit, "時間有給").findViewById(R.id.label_edit_button).performClick();
        YukyutimeActivity list = next(YukyutimeActivity.class);
        list.findViewById(R.id.insert_button).performClick();
        YukyutimeEditActivity entry = next(YukyutimeEditActivity.class);
        pickTime(button(entry, R.id.yukyutime_start_button), 9, 0);
        pickTime(button(entry, R.id.yukyutime_end_button), 11, 0);
        entry.findViewById(R.id.insert_button).performClick();
        confirm();
        waitFor(entry::isFinishing);

        // The list screen reloads on resume, so its area holds the entry that was just saved.
        back(entry, list);
        ViewGroup area = list.findViewById(R.id.yukyutime_area);
        assertEquals(1, area.getChildCount());
        assertEquals("09:00", ((TextView) area.getChildAt(0).findViewById(R.id.yukyutime_start_view)).getText().toString());
        back(list, edit);
        // 9:00 to 11:00 gives 2:00.
        waitFor(() -> "2:00".equals(label(edit, "時間有給").getText().toString()));

        // 有給情報: 最も古い有効な付与から2時間(1日を崩して残り6時間)
        back(edit, punch);
        // Called directly instead of through the menu. The task fetches the leave data and then
        // starts YukyuInfoActivity, which next() waits for.
        punch.doYukyuInfoTask();
        YukyuInfoActivity info = next(YukyuInfoActivity.class);
        TextView used = find(info.findViewById(R.id.yukyuinfo_linearlayout), "2:00");
        assertNotNull(used);
        View grant = (View) used.getParent();
        // Climbs from the TextView that shows the used 2:00 up to the nearest ancestor holding
        // yukyu_remaining_time, which is the grant block the usage was taken from.
        while (grant.findViewById(R.id.yukyu_remaining_time) == null) {
            grant = (View) grant.getParent();
        }
        // One day converted into hours leaves 8:00 − 2:00 = 6:00.
        assertEquals("6:00", ((TextView) grant.findViewById(R.id.yukyu_remaining_time)).getText().toString());
    }

    @Test
    public void hourlyLeaveShowsWithItsLeaveKind() {
        AttendanceEditActivity edit = openDay();

        row(edit, "時間休暇").findViewById(R.id.label_edit_button).performClick();
        LeavetimeActivity list = next(LeavetimeActivity.class);
        list.findViewById(R.id.insert_button).performClick();
        LeavetimeEditActivity entry = next(LeavetimeEditActivity.class);
        // A new entry starts on 特別休暇, the leave kind saved below with leaveConfigId 1.
        assertEquals("特別休暇", String.valueOf(((Spinner) entry.findViewById(R.id.leaveConfig_spinner)).getSelectedItem()));
        pickTime(button(entry, R.id.leavetime_start_button), 16, 0);
        pickTime(button(entry, R.id.leavetime_end_button), 18, 0);
        entry.findViewById(R.id.insert_button).performClick();
        confirm();
        waitFor(entry::isFinishing);

        back(entry, list);
        ViewGroup area = list.findViewById(R.id.leavetime_area);
        assertEquals("特別休暇", ((TextView) area.getChildAt(0).findViewById(R.id.leave_config_name_view)).getText().toString());
        back(list, edit);
        waitFor(() -> "2:00".equals(label(edit, "時間休暇").getText().toString()));
        // The leave is stored on work 1 even though the day has no punches.
        Store.Span leave = stub.store().findDay(USER_ID, day).works.get(1).leavetimes.get(0);
        assertEquals(Long.valueOf(1), leave.leaveConfigId);
        // 16:00 to 18:00 gives 120 minutes.
        assertEquals(120, leave.minutes());
    }

    @Test
    public void newHourlyLeaveIsRefusedWhenFiveRowsAreShown() {
        // Seeds five half-hour leaves starting at 13:00, 14:00, 15:00, 16:00 and 17:00, all of
        // leave kind 1. They are written under the store's lock before the app reads the day.
        synchronized (stub.store()) {
            Store.Work work = new Store.Work(1);
            for (int hour = 13; hour < 18; hour++) {
                Store.Span leave = new Store.Span();
                leave.start = hour * 60;
                leave.end = hour * 60 + 30;
                leave.leaveConfigId = 1L;
                work.leavetimes.add(leave);
            }
            // put replaces any existing work 1 for the day with this one.
            stub.store().day(USER_ID, day).works.put(1, work);
        }
        AttendanceEditActivity edit = openDay();

        row(edit, "時間休暇").findViewById(R.id.label_edit_button).performClick();
        LeavetimeActivity list = next(LeavetimeActivity.class);
        assertEquals(5, ((ViewGroup) list.findViewById(R.id.leavetime_area)).getChildCount());
        // The list screen refuses the sixth row itself: it shows the max-size toast and starts no
        // entry screen.
        list.findViewById(R.id.insert_button).performClick();

        assertEquals(list.getString(R.string.leavetime_max_size), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderTimeWithProjectSearchAndTaskPicker() {
        punchAt(9, 0, 1);
        punchAt(18, 0, 2);
        AttendanceEditActivity edit = openDay();

        row(edit, "工数").findViewById(R.id.label_edit_button).performClick();
        OrdertimeActivity order = next(OrdertimeActivity.class);
        View first = order.findViewById(R.id.ordertime_1);
        first.findViewById(R.id.orderlist_button).performClick();
        ProjectsActivity projects = next(ProjectsActivity.class);
        ((EditText) projects.findViewById(R.id.search_edit)).setText("受注");
        waitFor(() -> projects.getListView().getCount() == 1);
        // The click selects position 0. ProjectsActivity returns the choice as its result, which
        // back() delivers to the order-time screen.
        projects.getListView().performItemClick(null, 0, 0);
        back(projects, order);
        assertEquals("受注システム開発", ((TextView) first.findViewById(R.id.ordername_text)).getText().toString());

        first.findViewById(R.id.processlist_button).performClick();
        TasksActivity tasks = next(TasksActivity.class);
        // Position 1 is the second task, whose ID is T02.
        tasks.getListView().performItemClick(null, 1, 1);
        back(tasks, order);
        assertEquals("T02", ((TextView) first.findViewById(R.id.processid_edit)).getText().toString());

        // The same time picker sets a duration here: 2:00 is stored as 120 minutes.
        pickTime(first.findViewById(R.id.ordertime_button), 2, 0);
        order.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(order::isFinishing);
        back(order, edit);
        waitFor(() -> "2:00".equals(label(edit, "工数").getText().toString()));
        // Index 0 is the row filled through ordertime_1.
        Store.Ordertime saved = stub.store().findDay(USER_ID, day).works.get(1).ordertimes.get(0);
        assertEquals("P002", saved.projectId);
        assertEquals("T02", saved.taskId);
        assertEquals(120, saved.minutes);
    }

    @Test
    public void customItemsAreSavedAndShownAgainAfterAMinusAloneIsRefused() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();

        pickTime(row(edit, "終了予定").findViewById(R.id.customtime_button), 19, 30);
        // Rows are found by their heading text, so custom items are reached by the names the
        // contract gives them.
        EditText minutes = row(edit, "残業時間(分)").findViewById(R.id.customnumber_edit);
        minutes.setText("-"); // 数値キーボードが通す
        ((EditText) row(edit, "作業内容").findViewById(R.id.customtext_edit)).setText("仕様確認");
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        // A lone "-" is refused with an error dialog instead of a toast. The test waits until that
        // dialog is showing with the update-error title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && str(R.string.msg_update_attendancechart_error_title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals("残業時間(分)は数値で入力してください。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused update stored nothing: the day still has no works, only the punch.
        assertTrue(stub.store().findDay(USER_ID, day).works.isEmpty());

        minutes.setText("45");
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> str(R.string.msg_update_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        // All three custom values are stored as strings, each keyed by its item type and number;
        // 19:30 is saved as "1930".
        assertEquals(Map.of("customItemTime_01", "1930", "customItemNumber_01", "45", "customItemText_01", "仕様確認"),
                stub.store().findDay(USER_ID, day).works.get(1).customItemValues);

        // チャートに戻って日を開き直す
        back(edit, punch);
        // Reopening from the chart without logging in again shows that the fields are filled from
        // the stored values.
        AttendanceEditActivity again = tapDay();
        assertEquals("19:30", ((Button) row(again, "終了予定").findViewById(R.id.customtime_button)).getText().toString());
        assertEquals("45", ((EditText) row(again, "残業時間(分)").findViewById(R.id.customnumber_edit)).getText().toString());
        assertEquals("仕様確認", ((EditText) row(again, "作業内容").findViewById(R.id.customtext_edit)).getText().toString());
    }

    @Test
    public void firstApprovalBoxApprovesThePeriodOnTheSummary() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();

        ((CheckBox) row(edit, "承認者1").findViewById(R.id.approval)).setChecked(true);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> str(R.string.msg_update_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) row(edit, "承認者1").findViewById(R.id.approval)).isChecked());
        // The approver-2 box is disabled for this ordinary user, as the inline note says.
        assertFalse(((CheckBox) row(edit, "承認者2").findViewById(R.id.approval)).isEnabled()); // 管理者の欄

        back(edit, punch);
        ((BottomNavigationView) punch.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.attendance_summary);
        // When the day lies in the previous period, the summary page first shows the current one.
        // The test waits for that grid to fill, then steps back a period before checking approval.
        if (periodPoint() < 0) {
            waitFor(() -> ((ViewGroup) punch.findViewById(R.id.attendance_time_gridlayout)).getChildCount() > 0);
            punch.findViewById(R.id.back_button_summary).performClick();
        }
        waitFor(() -> ((CheckBox) punch.findViewById(R.id.approval1)).isChecked());
        assertEquals("一般 花子", ((TextView) punch.findViewById(R.id.approvalUserName1)).getText().toString());
    }

    // ---- rules and error paths ----

    @Test
    public void updateWithoutChangeSendsNothing() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();
        // A request count taken before the click; equality afterwards shows that the click sent
        // nothing.
        int before = stub.requests();

        edit.findViewById(R.id.update_button).performClick();
        // An always-true condition idles the main looper once, so work posted by the click runs
        // before the asserts.
        waitFor(() -> true);

        assertEquals(str(R.string.msg_update_not_change), ShadowToast.getTextOfLatestToast());
        assertEquals(before, stub.requests());
    }

    @Test
    public void endBeforeStartIsRefusedWithTheServersMessage() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();

        // An end of 8:00 before the 9:00 start is sent to the server. The server's refusal message
        // comes back in the error dialog, and nothing is stored.
        pickTime(button(edit, R.id.worktime_end_button), 8, 0);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && str(R.string.msg_update_attendancechart_error_title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        assertEquals("退勤は出勤より後の時刻にしてください。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(stub.store().findDay(USER_ID, day).works.isEmpty());
    }

    @Test
    public void removedWorkPlaceAsksToDownloadSettings() {
        punchAt(9, 0, 1);
        AttendanceEditActivity edit = openDay();
        Store store = stub.store();
        synchronized (store) { // 管理者が「客先」を消した
            store.workPlaces.removeIf(w -> w.workPlaceId == 3);
            // The work place is removed and the change is recorded under the store's lock, while
            // the open screen still holds the old list with 客先 in it.
            store.changed(Store.WORK_PLACE);
        }

        Spinner places = row(edit, "業務場所").findViewById(R.id.select_spinner);
        // Index 3 is 客先 in a list that begins with an empty item, as the inline note lists.
        places.setSelection(3); // 空, 本社, 在宅, 客先
        waitFor(() -> true);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && str(R.string.msg_work_place_download_title).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The second confirm accepts the prompt to download the work-place settings.
        confirm();

        waitFor(() -> str(R.string.msg_workplacesetting_done).equals(ShadowToast.getTextOfLatestToast()));
        // After the download the spinner holds three entries: the empty item, 本社 and 在宅.
        assertEquals(3, ((Spinner) row(edit, "業務場所").findViewById(R.id.select_spinner)).getCount());
    }

    @Test
    public void leaveKindWithTimesAsksFirstThenSaves() {
        punchAt(9, 0, 1);
        punchAt(18, 0, 2);
        AttendanceEditActivity edit = openDay();

        ((Spinner) row(edit, "勤務区分").findViewById(R.id.select_spinner)).setSelection(3); // 空, 出勤, 休日出勤, 有給休暇
        waitFor(() -> true);
        edit.findViewById(R.id.update_button).performClick();
        confirm();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("有給休暇"));
        confirm();

        waitFor(() -> str(R.string.msg_update_worktime_done).equals(ShadowToast.getTextOfLatestToast()));
        // The stored attendance kind is 3, the same position the spinner was set to.
        assertEquals(Long.valueOf(3), stub.store().findDay(USER_ID, day).attendId);
        assertEquals("有給休暇", selected(row(edit, "勤務区分")));
    }

    // ---- helpers ----

    /** ログインしてチャートを出し、日をタップして編集画面を開く */
    private AttendanceEditActivity openDay() {
        // open() registers PunchActivity's controller, so later back(…, punch) calls can resume
        // it.
        punch = open(PunchActivity.class, loginAsUser());

        // 下のメニューでチャートのページを出し、対象日が前の期間なら「前へ」
        ((BottomNavigationView) punch.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.attendance_chart);
        // Waits for the chart list to get its adapter before periodPoint or chartRow read it.
        waitFor(() -> ((ListView) punch.findViewById(R.id.list)).getAdapter() != null);
        // The day is at most a few days back, so it lies in this month or the one before; a single
        // press of back is enough.
        if (periodPoint() < 0) {
            punch.findViewById(R.id.back_button).performClick();
        }
        return tapDay();
    }

    /** チャートで対象日をタップして編集画面を開く */
    private AttendanceEditActivity tapDay() {
        // Clearing the started activities first makes next() wait for the intent that this tap
        // produces.
        waitFor(() -> chartRow() != null);
        shadowOf(punch).clearNextStartedActivities();
        ListView list = punch.findViewById(R.id.list);
        int position = 0;
        // Compares by identity with the object chartRow returned from the same adapter. The wait
        // above ensures the row exists, so the loop ends.
        while (list.getItemAtPosition(position) != chartRow()) {
            position++;
        }
        // The position doubles as the item id.
        list.performItemClick(null, position, position);
        return next(AttendanceEditActivity.class);
    }

    /** チャートの一覧にある対象日の行(まだ無ければ null) */
    private AttendanceChartViewDto chartRow() {
        ListView list = punch.findViewById(R.id.list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            AttendanceChartViewDto row = (AttendanceChartViewDto) list.getItemAtPosition(i);
            // "1" picks the day's first work when the chart has a row for each work.
            if (date.equals(row.getWorktimeDate()) && "1".equals(row.getWorktimeNo())) {
                return row;
            }
        }
        return null;
    }

    /** 対象日の期間の、今期からのずれ(締め日は月末) */
    private int periodPoint() {
        // Counts whole months between the first day of each month. A day in the current month
        // gives 0; a day in the previous month gives −1.
        return (int) ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), day.withDayOfMonth(1));
    }

    /** 今日より前の直近の平日(土日と会社休日を除く) */
    private static LocalDate lastWeekday() {
        // Starts from yesterday, so the day is always in the past and the missing-punch notice can
        // appear.
        LocalDate d = LocalDate.now().minusDays(1);
        // Weekends, January 1–3 and December 29–31 are skipped, for example a Monday steps back
        // over Sunday and Saturday to Friday.
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY
                || (d.getMonthValue() == 1 && d.getDayOfMonth() <= 3) || (d.getMonthValue() == 12 && d.getDayOfMonth() >= 29)) {
            d = d.minusDays(1);
        }
        return d;
    }

    /** 代役の契約を変える(テストの前提) */
    private void contract(Consumer<Store.Contract> change) {
        synchronized (stub.store()) {
            change.accept(stub.store().contract);
        }
    }

    /** 代役に対象日の打刻を置く(ボタン 1:出勤 2:退勤 3:休憩開始 4:休憩終了、業務場所は本社) */
    private void punchAt(int hour, int minute, long buttonId) {
        // Punches are added under the store's lock, like every other direct write in this class.
        Store store = stub.store();
        synchronized (store) {
            Store.Punch p = new Store.Punch();
            p.at = day.atTime(hour, minute);
            // Uses LocalDateTime's ISO text, which ends in T09:00 for 9:00 with zero seconds.
            p.punchDatetime = p.at.toString();
            p.button = store.punchButton(buttonId);
            p.workPlace = store.workPlace(1);
            store.day(USER_ID, day).punches.add(p);
        }
    }

    /** 最後に始まった画面が type なら、その Intent で開く */
    private <T extends Activity> T next(Class<T> type) {
        // Peeks without consuming, so the latest started intent stays visible until a newer start
        // replaces it.
        waitFor(() -> lastStarted() != null && lastStarted().getComponent() != null
                && type.getName().equals(lastStarted().getComponent().getClassName()));
        return open(type, lastStarted());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static Intent lastStarted() {
        // The application shadow records starts from every activity, so next() also finds screens
        // started by child screens.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** 子の画面を閉じ(戻る)、親に結果を返して親を前に戻す */
    private void back(Activity child, Activity parent) {
        // Screens that closed themselves after saving are not finished a second time.
        if (!child.isFinishing()) {
            child.finish();
        }
        ActivityController<?> controller = controllers.get(parent);
        // The parent is stopped, given the result and then restarted and resumed, the order
        // Android uses. Its result handling therefore runs before the reload that happens on
        // resume.
        controller.pause().stop();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.restart().start().resume();
        waitFor(() -> true);
    }

    /** 時刻ボタンを押し、時刻ピッカーで時刻を選ぶ */
    private static void pickTime(Button button, int hour, int minute) {
        button.performClick();
        // The latest dialog is the time picker that the click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timepicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close, so the chosen time has reached the button before the
        // caller goes on.
        waitFor(() -> !dialog.isShowing());
    }

    /** 確認ダイアログで「はい」 */
    private static void confirm() {
        // Assumes the action the caller just took opened the confirmation; it presses whichever
        // dialog is latest.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    private static Button button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** 編集表の、見出しが name の行 */
    private static View row(AttendanceEditActivity edit, String name) {
        TableLayout table = edit.findViewById(R.id.attendance_edit_table);
        // Returns the first table row that has a TextView whose whole text equals name. An
        // AssertionError names the heading when none matches.
        for (int i = 0; i < table.getChildCount(); i++) {
            if (find(table.getChildAt(i), name) != null) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** 編集表の見出し name の行の値(休憩・工数など) */
    private static TextView label(AttendanceEditActivity edit, String name) {
        return row(edit, name).findViewById(R.id.label_value);
    }

    private static String selected(View row) {
        return String.valueOf(((Spinner) row.findViewById(R.id.select_spinner)).getSelectedItem());
    }

    /** 集計欄で見出し name の値 */
    private static String summary(AttendanceEditActivity edit, String name) {
        ViewGroup custom = edit.findViewById(R.id.layout_custom);
        // Each summary line holds two heading/value pairs, left and right, and both are checked.
        for (int i = 0; i < custom.getChildCount(); i++) {
            View line = custom.getChildAt(i);
            if (name.equals(((TextView) line.findViewById(R.id.title_left)).getText().toString())) {
                return ((TextView) line.findViewById(R.id.text_left)).getText().toString();
            }
            if (name.equals(((TextView) line.findViewById(R.id.title_right)).getText().toString())) {
                return ((TextView) line.findViewById(R.id.text_right)).getText().toString();
            }
        }
        throw new AssertionError("no summary " + name);
    }

    /** view の中で text を表示している TextView */
    private static TextView find(View view, String text) {
        // Needs an exact match of the whole text. The search is depth-first in child order and
        // returns the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
