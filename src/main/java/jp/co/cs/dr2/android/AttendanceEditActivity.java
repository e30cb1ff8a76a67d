/*
 * Shows one attendance record on an Android screen and lets the user edit it, building table rows
 * from the record's item list and collecting edits into an AttendanceEditViewDto buffer.
 * refreshView is the hub. It saves the selected date and record number to shared preferences,
 * sorts items into table rows and summary labels, and calls setDataToView to rebuild the whole
 * table with its listeners. Background tasks call back into the public refreshViewFrom* and
 * do*Activity methods. Those methods splice server results into the period chart, which is cached
 * as JSON in preferences, and then redraw. Every API helper reads the date and record number back
 * from preferences, so refreshView must have run first. Child screens return through
 * onActivityResult, which refetches either the day or the whole period.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.AttendKbnsDto;
import jp.co.cs.dr2.android.dto.AttendanceEditViewDto;
import jp.co.cs.dr2.android.dto.CalendarSettingsDto;
import jp.co.cs.dr2.android.dto.WorkPlaceSettingsDto;
import jp.co.cs.dr2.android.dto.WorkTimeSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceRequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnItemsDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.sqlite.AttendKbnsManager;
import jp.co.cs.dr2.android.sqlite.CalendarSettingsManager;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.sqlite.WorkTimeSettingsManager;
import jp.co.cs.dr2.android.task.attendance.ApiAttendanceChartTask;
import jp.co.cs.dr2.android.task.attendance.ApiDeleteAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiInsertAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiSelectAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiUpdateAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiSelectBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiSelectAllLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnListTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiSelectAllYukyutimeTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderTimeEditTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.AttendanceChartUtil;
import jp.co.cs.dr2.android.util.ColorUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 編集画面クラス。
 */
public class AttendanceEditActivity extends Activity {

    /**
     * Request codes for child screens. onActivityResult treats 1, 2, 3 and 5 alike by refetching
     * the current day. Code 4 is shared by the RequestActivity, RequestStatusActivity,
     * RequestCancelActivity and RequestApprovedActivity launches, so all four return through the
     * same branch.
     */
    private final int REQUEST_CODE_BREAKTIME = 1;
    private final int REQUEST_CODE_YUKYUTIME = 2;
    private final int REQUEST_CODE_LEAVETIME = 3;
    private final int REQUEST_CODE_REQUEST = 4;
    private final int REQUEST_CODE_ORDERTIME = 5;
    /**
     * Edit buffer. Each field has a live value that widgets write to and a Tmp baseline holding
     * the server value, and isChanged compares the two. A null buffer tells the next refreshView
     * to rebuild it from the record, which is how select results and insert or delete results
     * throw away unsaved edits.
     */
    private AttendanceEditViewDto inputData;

    /**
     * Default shared preferences. Besides option flags, they hold the selected date and record
     * number and the cached period chart, and nearly every method reads them.
     */
    private SharedPreferences sp;
    /**
     * Record currently shown. The refreshViewFrom* methods replace it before redrawing, and
     * setDataToView receives it as a parameter, so click handlers bound there capture the version
     * current at draw time.
     */
    private AttendanceDto attendanceDto;
    /**
     * Local lookups for the selectable lists. setDataToView queries all four on every rebuild, so
     * new local data shows up on the next redraw.
     */
    private AttendKbnsManager attendKbnsManager;
    private WorkPlaceSettingsManager workPlaceSettingsManager;
    private WorkTimeSettingsManager workTimeSettingsManager;
    private CalendarSettingsManager calendarSettingsManager;

    /**
     * Computed once in onCreate. When true, value text uses the attend_chart_text_edied color,
     * request status rows are skipped, and the edit buttons on the overtime, paid-leave and
     * late/early rows are hidden.
     */
    private boolean isDisplayShift;
    private boolean multipleAttendanceOption; // 複数回打刻オプション
    private boolean attendKbnAddButtonHiddenOption; // 勤務区分追加ボタン非表示オプション
    /**
     * Read once in onCreate. refreshView shows the request button only when this is on and the
     * shift option is off.
     */
    private boolean requestOption;

    /**
     * Items that become rows in the edit table, in the order the server sent them. Rebuilt on each
     * refreshView and passed to the update task together with the buffer values.
     */
    private List<AttendanceItemDto> attendanceItemDtos;
    /**
     * Label items other than breaktime, ordertime, yukyutime and leavetime. createSummaryLayout
     * draws them two per line below the table.
     */
    private List<AttendanceItemDto>  summaryItemDtos;

    /**
     * コンストラクタ。
     */
    public AttendanceEditActivity() {
        super();
    }

    /**
     * String adapter that can mark single positions as unselectable. Only the work-category
     * spinners use it, so categories flagged with disabledSelect stay in the list but cannot be
     * picked.
     */
    private class SpinnerArrayAdapter extends ArrayAdapter<String> {
        /**
         * One flag per entry, sized from the texts at construction. Positions passed to the setter
         * and the getters must stay inside the original array.
         */
        private boolean[] itemPositionIsDisable;

        public SpinnerArrayAdapter(Context context, int dropDownViewResId, String[] texts) {
            super(context, dropDownViewResId, texts);
            itemPositionIsDisable = new boolean[texts.length];
        }

        @Override
        public boolean isEnabled(int position) {
            // The drop-down asks isEnabled for each row, so returning false keeps a flagged row
            // visible but refuses the tap.
            return !itemPositionIsDisable[position];
        }

        public void setItemPositionIsDisable(int position, boolean isDisable) {
            // Positions count the leading blank entry, which is why setSpinnerAttendKbn passes i +
            // 1 for list index i.
            itemPositionIsDisable[position] = isDisable;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // ArrayAdapter sets the item text again on every call, so the suffix below is added
            // once per drawn row and does not pile up on recycled views.
            View view = super.getDropDownView(position, convertView, parent);
            // The cast depends on the drop-down resource being a TextView, which holds for
            // simple_spinner_dropdown_item, the resource set by setSpinnerAttendKbn.
            TextView titleTxt = (TextView) view;
            if (itemPositionIsDisable[position]) {
                titleTxt.setTextColor(Color.GRAY);
                titleTxt.setText(titleTxt.getText() + "(申請対象のため選択できません)");
            } else {
                // Black is set explicitly because a recycled convertView can still carry the grey
                // of a previously drawn disabled row.
                titleTxt.setTextColor(Color.BLACK);
            }
            return view;
        }

    }

    /**
     * 作成。
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_edit);

        // Managers and preferences must exist before refreshView. It reads sp directly and,
        // through setDataToView, queries all four managers.
        this.attendKbnsManager = new AttendKbnsManager(this);
        this.workPlaceSettingsManager = new WorkPlaceSettingsManager(this);
        this.workTimeSettingsManager = new WorkTimeSettingsManager(this);
        this.calendarSettingsManager = new CalendarSettingsManager(this);
        this.sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Keeps the soft keyboard closed when the screen opens, even though the table contains
        // text fields that could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Record passed in by the caller. refreshView reads its approved flag and item list right
        // away, so the extra must be present.
        this.attendanceDto = (AttendanceDto) getIntent().getSerializableExtra("attendanceDto");
        this.multipleAttendanceOption = this.sp.getBoolean(getString(R.string.multiple_attendance_option_pref), false);
        this.attendKbnAddButtonHiddenOption = this.sp.getBoolean(getString(R.string.attendkbn_addbutton_hidden_option_pref), false);
        this.requestOption = this.sp.getBoolean(getString(R.string.request_option_pref), false);

        // Decided once per screen. Later redraws reuse this value even if the preferences change
        // while the screen is open.
        this.isDisplayShift = AttendanceChartUtil.getIsDisplayShift(getApplicationContext(), sp);

        // Viewをリフレッシュ。
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        // refreshView writes these two values straight back to the same keys, so opening the
        // screen keeps the stored selection. The record itself still comes from the intent extra.
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);

        // The first draw happens before any network call, using only the intent record, so the
        // screen fills at once.
        refreshView(chartYearMonthDay, chartWorktimeNo);

        // An intent carrying a non-blank request id opens that request's lookup after the first
        // draw. A null or blank id skips it.
        String requestId = (String) getIntent().getSerializableExtra("requestId");
        if (!ApplicationUtil.isNullOrBlank(requestId)) {
            doSelectRequestTask(requestId);
        }

        // フッターを上にずらす。
        View layoutView = findViewById(R.id.background_layout);
        // Applies window-inset margins to the root layout.
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(layoutView, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 再取得フラグが立っている場合、データを取得し直す。
        String flag = this.sp.getString(getString(R.string.api_exec_flag_selectworktime_pref), null);
        // A "1" in this preference asks for a reload when the screen resumes. It is reset to "0"
        // right after the fetch starts, so each request triggers one reload.
        if (flag != null && flag.equals("1")) {
            doSelectWorktimeTask();
            this.sp.edit().putString(getString(R.string.api_exec_flag_selectworktime_pref), "0").apply();
        }
    }

    /**
     * Replaces one record of the cached period chart with the server's version and redraws it.
     * Matching uses worktimeDate and worktimeNo. The server copy takes requesting,
     * requestDisApproved and the request list from the cached row before it is stored. With
     * isSelectApi true the buffer is dropped so the redraw shows server values; otherwise unsaved
     * edits survive. If no cached row matches, nothing is saved and the view is unchanged.
     */
    public void refreshViewFromApi(AttendanceChartDto apiAttendanceChartDto, boolean isSelectApi) {
        // 検索APIのデータは編集途中のデータを破棄する。
        if (isSelectApi) {
            inputData = null;
        }

        // This local sp hides the field of the same name, but both refer to the default
        // preferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Charts are cached per period under the chart key with periodPoint appended, so point 0
        // uses key + "0". The entry for the current point must already exist, because its list is
        // read directly.
        int periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        AttendanceChartDto rowAttendanceChartDto = new Gson().fromJson(
                sp.getString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), null), AttendanceChartDto.class);

        Integer findIndex = null;
        AttendanceDto apiAttendanceDto = null;
        // The outer loop walks cached rows and the inner loop walks the response. The first cached
        // row that matches ends both loops, so later duplicates are left alone.
        for (int i=0; i < rowAttendanceChartDto.getAttendanceDatas().size(); i++) {
            AttendanceDto rowAttendanceDto = rowAttendanceChartDto.getAttendanceDatas().get(i);
            for (AttendanceDto attendanceDto : apiAttendanceChartDto.getAttendanceDatas()) {
                // intValue() compares numbers. Comparing the two Integer objects with == tests
                // identity and can be false for equal values outside the small boxed cache.
                if (rowAttendanceDto.getWorktimeDate().equals(attendanceDto.getWorktimeDate())
                        && rowAttendanceDto.getWorktimeNo().intValue() == attendanceDto.getWorktimeNo().intValue()) {
                    // 編集後のデータに編集前のrequesting、requestDisApproved、申請データを設定する。
                    findIndex = i;
                    apiAttendanceDto = attendanceDto;
                    apiAttendanceDto.setRequesting(rowAttendanceDto.getRequesting());
                    apiAttendanceDto.setRequestDisApproved(rowAttendanceDto.getRequestDisApproved());
                    apiAttendanceDto.setAttendanceRequestDatas(rowAttendanceDto.getAttendanceRequestDatas());
                    break;
                }
            }
            if (findIndex != null) {
                // The int cast picks List.remove(int index). Passing the Integer would call
                // remove(Object) and search for an equal element instead.
                rowAttendanceChartDto.getAttendanceDatas().remove((int)findIndex);
                break;
            }
        }

        if (findIndex != null) {
            // Reinserting at the same index keeps chart order, e.g. cached [A, B, C] with B
            // matched becomes [A, B', C].
            rowAttendanceChartDto.getAttendanceDatas().add((int)findIndex, apiAttendanceDto);
            // Saving the spliced chart lets the chart screen and later splices see the updated
            // record.
            sp.edit().putString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), new Gson().toJson(rowAttendanceChartDto)).apply();

            // The current record becomes the server copy before the redraw, so handlers bound
            // during setDataToView see its fresh flags.
            this.attendanceDto = apiAttendanceDto;

            // Viewをリフレッシュ
            refreshView(this.attendanceDto.getWorktimeDate(), this.attendanceDto.getWorktimeNo().toString());
        }
    }

    /**
     * API実行後の画面リフレッシュ処理。
     *
     * @param apiAttendanceChartDto apiAttendanceChartDto
     */
    public void refreshViewFromInsertApi(AttendanceChartDto apiAttendanceChartDto) {
        // Inserting always throws away edits. All cached rows for the current date are replaced by
        // every row the server returns, placed where the first old row of that date was.
        inputData = null;
        Integer findIndex = null;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        AttendanceChartDto rowAttendanceChartDto = new Gson().fromJson(
                sp.getString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), null), AttendanceChartDto.class);

        // Finds the first cached row with the current date. The record number is not checked, so
        // all of that day's rows are treated as one block.
        for (int i=0; i < rowAttendanceChartDto.getAttendanceDatas().size(); i++) {
            AttendanceDto attendanceDto = rowAttendanceChartDto.getAttendanceDatas().get(i);
            if (attendanceDto.getWorktimeDate().equals(this.attendanceDto.getWorktimeDate())) {
                findIndex = i;
                break;
            }
        }

        if (findIndex != null) {
            // Removing through the iterator deletes every row of the date while iterating, without
            // a ConcurrentModificationException.
            Iterator<AttendanceDto> iter = rowAttendanceChartDto.getAttendanceDatas().iterator();
            while (iter.hasNext()) {
                if (iter.next().getWorktimeDate().equals(this.attendanceDto.getWorktimeDate())) {
                    iter.remove();
                }
            }

            // Example: cached [A1, B1, B2, C1] for date B gives findIndex 1. Removal leaves [A1,
            // C1], and adding server rows [B1, B2, B3] at index 1 gives [A1, B1, B2, B3, C1].
            rowAttendanceChartDto.getAttendanceDatas().addAll((int)findIndex, apiAttendanceChartDto.getAttendanceDatas());
            // Saves the spliced chart. The record shown next is the last row of the response, so
            // the response needs at least one row.
            sp.edit().putString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), new Gson().toJson(rowAttendanceChartDto)).apply();

            // 追加された後のデータと同じ年月日を表示
            this.attendanceDto = apiAttendanceChartDto.getAttendanceDatas().get(apiAttendanceChartDto.getAttendanceDatas().size() - 1);

            // Viewをリフレッシュ
            refreshView(this.attendanceDto.getWorktimeDate(), this.attendanceDto.getWorktimeNo().toString());
        }
    }

    /**
     * API実行後の画面リフレッシュ処理。
     *
     * @param apiAttendanceChartDto apiAttendanceChartDto
     */
    public void refreshViewFromDeleteApi(AttendanceChartDto apiAttendanceChartDto) {
        // Same date-block splice as the insert path, with edits discarded. After saving, the
        // screen closes instead of redrawing. If the date is not in the cache, nothing is saved
        // and the screen stays open.
        inputData = null;
        Integer findIndex = null;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        AttendanceChartDto rowAttendanceChartDto = new Gson().fromJson(
                sp.getString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), null), AttendanceChartDto.class);

        // Matches by date only, like the insert path, so every record of the day is part of the
        // block being replaced.
        for (int i=0; i < rowAttendanceChartDto.getAttendanceDatas().size(); i++) {
            AttendanceDto attendanceDto = rowAttendanceChartDto.getAttendanceDatas().get(i);
            if (attendanceDto.getWorktimeDate().equals(this.attendanceDto.getWorktimeDate())) {
                findIndex = i;
                break;
            }
        }

        if (findIndex != null) {
            Iterator<AttendanceDto> iter = rowAttendanceChartDto.getAttendanceDatas().iterator();
            while (iter.hasNext()) {
                if (iter.next().getWorktimeDate().equals(this.attendanceDto.getWorktimeDate())) {
                    iter.remove();
                }
            }

            // The response rows for the day take the place of the old block, e.g. cached [A1, B1,
            // B2, C1] with response [B1] becomes [A1, B1, C1].
            rowAttendanceChartDto.getAttendanceDatas().addAll((int)findIndex, apiAttendanceChartDto.getAttendanceDatas());
            sp.edit().putString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), new Gson().toJson(rowAttendanceChartDto)).apply();

            // 画面を前に戻す。
            finish();
        }
    }

    /**
     * Same single-row swap as refreshViewFromApi, but the server row is stored as returned, with
     * its own request fields rather than those of the cached row.
     */
    public void refreshViewFromRequestApi(AttendanceChartDto apiAttendanceChartDto, boolean isSelectApi) {
        // 検索APIのデータは編集途中のデータを破棄する。
        if (isSelectApi) {
            inputData = null;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        AttendanceChartDto rowAttendanceChartDto = new Gson().fromJson(
                sp.getString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), null), AttendanceChartDto.class);

        Integer findIndex = null;
        AttendanceDto apiAttendanceDto = null;
        for (int i=0; i < rowAttendanceChartDto.getAttendanceDatas().size(); i++) {
            AttendanceDto rowAttendanceDto = rowAttendanceChartDto.getAttendanceDatas().get(i);
            for (AttendanceDto attendanceDto : apiAttendanceChartDto.getAttendanceDatas()) {
                // A match needs both the date and the record number. intValue() again avoids
                // comparing Integer identities.
                if (rowAttendanceDto.getWorktimeDate().equals(attendanceDto.getWorktimeDate())
                        && rowAttendanceDto.getWorktimeNo().intValue() == attendanceDto.getWorktimeNo().intValue()) {
                    findIndex = i;
                    apiAttendanceDto = attendanceDto;
                    break;
                }
            }
            if (findIndex != null) {
                // The int cast selects removal by index.
                rowAttendanceChartDto.getAttendanceDatas().remove((int)findIndex);
                break;
            }
        }

        if (findIndex != null) {
            // Put back at its old index so the chart order is unchanged, then saved under the same
            // period key.
            rowAttendanceChartDto.getAttendanceDatas().add((int)findIndex, apiAttendanceDto);
            sp.edit().putString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), new Gson().toJson(rowAttendanceChartDto)).apply();

            this.attendanceDto = apiAttendanceDto;

            // Viewをリフレッシュ
            refreshView(this.attendanceDto.getWorktimeDate(), this.attendanceDto.getWorktimeNo().toString());
        }
    }

    /**
     * Replaces the whole cached chart for the current period with the response, then redraws the
     * previously selected record found in it. If that date and number are not in the response, the
     * cache is still replaced, but attendanceDto and the view stay as they were.
     */
    public void refreshViewFromRequestApi2(AttendanceChartDto apiAttendanceChartDto, boolean isSelectApi) {
        // 検索APIのデータは編集途中のデータを破棄する。
        if (isSelectApi) {
            inputData = null;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        int periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        sp.edit().putString(getString(R.string.response_attendancechart_pref) + String.valueOf(periodPoint), new Gson().toJson(apiAttendanceChartDto)).apply();

        // 更新前に選択していたデータの年月日と実績番号からデータを取得して表示する。
        String chartYearMonthDay = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // The record number is compared as text, matching how refreshView stores it, e.g. Integer
        // 2 compares as "2".
        for (AttendanceDto attendanceDto : apiAttendanceChartDto.getAttendanceDatas()) {
            if (attendanceDto.getWorktimeDate().equals(chartYearMonthDay) &&
                    attendanceDto.getWorktimeNo().toString().equals(chartWorktimeNo)) {
                this.attendanceDto = attendanceDto;
                // The stored date and number are passed back to refreshView, which writes them
                // again unchanged.
                refreshView(chartYearMonthDay, chartWorktimeNo);
                break;
            }
        }
    }

    /**
     * Viewをリフレッシュ。
     *
     * @param yearMonthDay yearMonthDay
     */
    public void refreshView(String yearMonthDay, String worktimeNo) {
        // The selection is stored first. Every API helper and onActivityResult reads the date and
        // record number from these keys, so they must match the record drawn here.
        sp.edit().putString(getString(R.string.chart_yearmonthday_pref), yearMonthDay).apply();
        sp.edit().putString(getString(R.string.chart_worktimeno_pref), worktimeNo).apply();
        
        // Read on each refresh because it controls the request button's visibility further down.
        boolean shiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);

        // An approved record gets the approved background color. Otherwise white is set
        // explicitly, so a color left from a previous approved draw is cleared.
        LinearLayout backgroundLayout = (LinearLayout) this.findViewById(R.id.background_layout);
        // 背景色をクリア。
        if (this.attendanceDto.getApproved()) {
            backgroundLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));
        } else {
            backgroundLayout.setBackgroundColor(Color.WHITE);
        }

        // The header shows the date and, with multiple records per day, the record number, and it
        // also binds the back button.
        setHeader(yearMonthDay, worktimeNo);

        // 初回表示時は編集用データの初期化。
        boolean isFirstTime = false;
        // A null buffer means a first draw or discarded edits, and only then are live values
        // seeded from the record. Tmp baselines below are refreshed on every call, so isChanged
        // always compares against the latest server values.
        if (this.inputData == null) {
            this.inputData = new AttendanceEditViewDto();
            isFirstTime = true;
        }

        // Both lists are rebuilt from scratch so items of a previously shown record never remain.
        this.attendanceItemDtos = new ArrayList<>();
        this.summaryItemDtos = new ArrayList<>();
        for (AttendanceItemDto attendanceItemDto : this.attendanceDto.getAttendanceItemDatas()) {
            // Items missing either key are dropped before the string switch, which would throw on
            // null.
            if (attendanceItemDto.getItemType() == null || attendanceItemDto.getPropertyName() == null) {
                // 想定外の項目を除外。
                continue;
            }

            // Routing goes by type, then by name. Listed names become table rows. Unknown button,
            // select, checkbox and text names are ignored, and unknown labels go to the summary.
            switch (attendanceItemDto.getItemType()) {
                // Only the actionIcon button is kept. setDataToView reads its editable flag to
                // allow or refuse insert and delete.
                case "button":
                    switch (attendanceItemDto.getPropertyName()) {
                        case "actionIcon":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            break;
                        default:
                            break;
                    }
                    break;
                case "select":
                    switch (attendanceItemDto.getPropertyName()) {
                        case "attendKbn":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            // One category item carries three slots. Missing slot values become
                            // empty strings, so isChanged later compares "" with "" rather than
                            // null.
                            this.inputData.setAttendIdTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            this.inputData.setAttendIdTmp_2(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue_2()));
                            this.inputData.setAttendIdTmp_3(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue_3()));
                            // On a redraw with edits kept, only the baselines move and the user's
                            // picks stay in the live fields.
                            if (isFirstTime) {
                                this.inputData.setAttendId(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                this.inputData.setAttendId_2(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue_2()));
                                this.inputData.setAttendId_3(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue_3()));
                            }
                            break;
                        case "worktimeSetting":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            this.inputData.setWorktimeSettingIdTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            if (isFirstTime) {
                                this.inputData.setWorktimeSettingId(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            }
                            break;
                        case "calendarSetting":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            this.inputData.setCalendarSettingIdTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            if (isFirstTime) {
                                this.inputData.setCalendarSettingId(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            }
                            break;
                        case "workPlace":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            this.inputData.setWorkPlaceIdTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            if (isFirstTime) {
                                this.inputData.setWorkPlaceId(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "label":
                    switch (attendanceItemDto.getPropertyName()) {
                        case "breaktime":
                        case "ordertime":
                        case "yukyutime":
                        case "leavetime":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            break;
                        default:
                            // Any other label, such as a total, is shown in the summary block
                            // below the table instead of as a row.
                            this.summaryItemDtos.add(attendanceItemDto);
                    }
                    break;
                case "checkbox":
                    switch (attendanceItemDto.getPropertyName()) {
                        case "approved_1":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            // Checkbox values arrive as text and only "true" counts as checked.
                            // The value is dereferenced here, so it must be non-null for these
                            // three items.
                            this.inputData.setApproved1Tmp(attendanceItemDto.getDbValue().equals("true"));
                            if (isFirstTime) {
                                this.inputData.setApproved1(attendanceItemDto.getDbValue().equals("true"));
                            }
                            break;
                        case "approved_2":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            this.inputData.setApproved2Tmp(attendanceItemDto.getDbValue().equals("true"));
                            if (isFirstTime) {
                                this.inputData.setApproved2(attendanceItemDto.getDbValue().equals("true"));
                            }
                            break;
                        case "approved_3":
                            this.attendanceItemDtos.add(attendanceItemDto);
                            this.inputData.setApproved3Tmp(attendanceItemDto.getDbValue().equals("true"));
                            if (isFirstTime) {
                                this.inputData.setApproved3(attendanceItemDto.getDbValue().equals("true"));
                            }
                            break;
                    }
                    break;
                case "text":
                    // The customItem prefix covers three families, told apart by the word that
                    // follows: Time, Number or Text.
                    if (attendanceItemDto.getPropertyName().startsWith("customItem")) {
                        this.attendanceItemDtos.add(attendanceItemDto);

                        if (attendanceItemDto.getPropertyName().startsWith("customItemTime")) {
                            // substring(15) skips "customItemTime_" (14 letters plus the
                            // underscore), so "customItemTime_03" yields "03". Only suffixes 01 to
                            // 05 are buffered; others still become rows.
                            switch (attendanceItemDto.getPropertyName().substring(15)) {
                                case "01":
                                    this.inputData.setCustomItemTime_01Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "02":
                                    this.inputData.setCustomItemTime_02Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "03":
                                    this.inputData.setCustomItemTime_03Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "04":
                                    this.inputData.setCustomItemTime_04Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "05":
                                    this.inputData.setCustomItemTime_05Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                            }
                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemNumber")) {
                            // substring(17) skips "customItemNumber_" (16 letters plus the
                            // underscore), e.g. "customItemNumber_05" gives "05".
                            switch (attendanceItemDto.getPropertyName().substring(17)) {
                                case "01":
                                    this.inputData.setCustomItemNumber_01Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemNumber_01(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "02":
                                    this.inputData.setCustomItemNumber_02Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemNumber_02(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "03":
                                    this.inputData.setCustomItemNumber_03Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemNumber_03(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "04":
                                    this.inputData.setCustomItemNumber_04Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemNumber_04(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "05":
                                    this.inputData.setCustomItemNumber_05Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemNumber_05(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                            }
                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemText")) {
                            // Text items use the same 15-character cut as time items. Only
                            // suffixes 01 to 03 are buffered.
                            switch (attendanceItemDto.getPropertyName().substring(15)) {
                                case "01":
                                    this.inputData.setCustomItemText_01Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemText_01(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "02":
                                    this.inputData.setCustomItemText_02Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemText_02(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                                case "03":
                                    this.inputData.setCustomItemText_03Tmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    if (isFirstTime) {
                                        this.inputData.setCustomItemText_03(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                    }
                                    break;
                            }
                        }
                    } else {
                        // worktimeEnd is buffered here, but setDataToView draws it inside the
                        // worktimeStart row and gives it no row of its own.
                        switch (attendanceItemDto.getPropertyName()) {
                            case "worktimeStart":
                                this.attendanceItemDtos.add(attendanceItemDto);
                                this.inputData.setWorktimeStartTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                if (isFirstTime) {
                                    this.inputData.setWorktimeStart(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                }
                                break;
                            case "worktimeEnd":
                                this.attendanceItemDtos.add(attendanceItemDto);
                                this.inputData.setWorktimeEndTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                if (isFirstTime) {
                                    this.inputData.setWorktimeEnd(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                }
                                break;
                            case "worktimeMemo":
                                this.attendanceItemDtos.add(attendanceItemDto);
                                this.inputData.setWorktimeMemoTmp(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                if (isFirstTime) {
                                    this.inputData.setWorktimeMemo(ApplicationUtil.convertNullToBlank(attendanceItemDto.getDbValue()));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }

        // 編集画面のテーブルにデータ設定。
        setDataToView(this.attendanceDto, this.attendanceItemDtos, this.summaryItemDtos);

        // 更新ボタン設定。
        Button updateButton = findViewById(R.id.update_button);
        // The listener is replaced on every refresh, so it checks the current record. An update
        // starts only if at least one non-label item is editable; otherwise a toast explains that
        // editing is not allowed.
        updateButton.setOnClickListener(v -> {
            if (isEnableUpdateButton(this.attendanceDto)) {
                doUpdateWorktimeTask();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
            }
        });

        // 申請ボタン設定。
        Button requestButton = findViewById(R.id.request_button);
        // The request button appears only with the request option on and the shift option off.
        // Tapping it fetches the list of request categories.
        if (this.requestOption && !shiftOption) {
            requestButton.setVisibility(View.VISIBLE);
            requestButton.setOnClickListener(v -> doSelectRequestKbnListTask());
        } else {
            requestButton.setVisibility(View.GONE);
        }

        // スクロール位置を先頭に戻す。
        ScrollView attendanceScroll = findViewById(R.id.worktime_scroll1);
        // Posted so the scroll runs after the rebuilt table has been laid out, bringing each
        // redraw back to the top.
        attendanceScroll.post(() -> attendanceScroll.scrollTo(0, 0));
    }

    /**
     * ヘッダー部の日付表示設定・ボタン設定。
     * @param yearMonthDay 年月日。
     */
    private void setHeader(String yearMonthDay, String worktimeNo) {
        // ヘッダーの日付設定。
        String headerDate = ApplicationUtil.getTime(ApplicationUtil.getDateFromString(yearMonthDay, "yyyyMMdd"), "yyyy/M/d (EEE)");
        // The date is parsed as yyyyMMdd and shown as yyyy/M/d followed by the weekday. With the
        // multiple-record option, the worktime_no label and the record number follow it.
        if (this.multipleAttendanceOption) {
            headerDate = headerDate + " " + getString(R.string.worktime_no) + worktimeNo;
        }
        ((TextView)findViewById(R.id.yearmonthday)).setText(headerDate);

        // ボタン設定。
        findViewById(R.id.back_button).setOnClickListener(view -> {
            // The back button only closes the screen, so edits left in the buffer are lost.
            finish();
        });
    }

    /**
     * 更新ボタンを押せるかチェックする。
     *
     * @param attendanceDto attendanceDto
     * @return true:押せる、false:押せない。
     */
    private boolean isEnableUpdateButton(AttendanceDto attendanceDto) {
        // Scans the whole item list, not only the table rows, and stops at the first editable
        // non-label item. A record with only labels or only locked items gives false.
        boolean enableUpdate = false;
        for (AttendanceItemDto d : attendanceDto.getAttendanceItemDatas()) {
            if (d.getItemType().equals("label")) {
                // ラベルは対象外。
                continue;
            }
            if (d.getEditable()) {
                enableUpdate = true;
                break;
            }
        }
        return enableUpdate;
    }

    /**
     * 編集画面向けのテーブルに項目を設定。
     *
     * @param attendanceDto attendanceDto
     * @param attendanceItemDtos attendanceItemDtos
     */
    private void setDataToView(AttendanceDto attendanceDto, List<AttendanceItemDto> attendanceItemDtos, List<AttendanceItemDto> summaryItemDtos) {

        // Everything is rebuilt. The table is cleared, and each row, listener and message is
        // created again from the record and the buffer.
        TableLayout table = findViewById(R.id.attendance_edit_table);
        table.removeAllViews();

        // 申請関連処理。
        if (!this.isDisplayShift) {
            // Request status rows appear only outside shift display, and only for statuses 01, 02,
            // 11 and 99. Other statuses produce no row.
            List<AttendanceRequestDto> attendanceRequestDtos =
                    attendanceDto.getAttendanceRequestDatas();
            if (attendanceRequestDtos.size() > 0) {
                // Walking backwards while inserting at index 0 keeps list order at the top of the
                // table. For [R1, R2], R2 goes in first, then R1 lands above it, giving [R1, R2].
                for (int i = attendanceRequestDtos.size() - 1; i >= 0; i--) {
                    AttendanceRequestDto attendanceRequestDto = attendanceRequestDtos.get(i);
                    if (attendanceRequestDto.getRequestStatus().equals("01") ||
                        attendanceRequestDto.getRequestStatus().equals("02")) {
                        // Statuses 01 and 02 share the in-progress text, info icon and requesting
                        // background. Tapping the button looks up that request.
                        TableRow row = createTableRowForRequestStatus();
                        LinearLayout linearLayout = createLinearLayoutForRequestStatus();
                        Button requestBtn = createButtonForRequestStatus();
                        String text = "「" + attendanceRequestDto.getRequestKbnName() + "」が進行中です";
                        requestBtn.setText(text);
                        requestBtn.setTextColor(ColorUtil.convertHexToRGB("25836b", 0));
                        requestBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_mint_24dp, 0, 0, 0);
                        Drawable btnBam = getDrawable(R.drawable.button_status_requesting);
                        requestBtn.setBackground(btnBam);
                        linearLayout.addView(requestBtn);
                        row.addView(linearLayout);

                        table.addView(row, 0);

                        // The id is turned into a string once, outside the lambda, so the click
                        // handler captures a plain value.
                        String requestId = attendanceRequestDto.getRequestId().toString();
                        requestBtn.setOnClickListener(v -> {
                            String tmpRequestId = requestId;
                            doSelectRequestTask(tmpRequestId);
                        });

                    } else if (attendanceRequestDto.getRequestStatus().equals("11")) {
                        // Status 11 gets the sent-back text with the error icon and disapproved
                        // background. Tapping it also opens the request lookup.
                        TableRow row = createTableRowForRequestStatus();
                        LinearLayout linearLayout = createLinearLayoutForRequestStatus();
                        Button requestBtn = createButtonForRequestStatus();
                        String text = "「" + attendanceRequestDto.getRequestKbnName() + "」が差し戻しになりました";
                        requestBtn.setText(text);
                        requestBtn.setTextColor(ColorUtil.convertHexToRGB("D40000", 0));
                        requestBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_24dp, 0, 0, 0);
                        Drawable btnBam = getDrawable(R.drawable.button_status_disapproved);
                        requestBtn.setBackground(btnBam);
                        linearLayout.addView(requestBtn);
                        row.addView(linearLayout);

                        table.addView(row, 0);

                        String requestId = attendanceRequestDto.getRequestId().toString();
                        requestBtn.setOnClickListener(v -> {
                            String tmpRequestId = requestId;
                            doSelectRequestTask(tmpRequestId);
                        });

                    } else if (attendanceRequestDto.getRequestStatus().equals("99")) {
                        // Status 99 gets the approved text with the grey check icon and approved
                        // background. Its tap also opens the request lookup.
                        TableRow row = createTableRowForRequestStatus();
                        LinearLayout linearLayout = createLinearLayoutForRequestStatus();
                        Button requestBtn = createButtonForRequestStatus();
                        String text = "「" + attendanceRequestDto.getRequestKbnName() + "」が承認済みです";
                        requestBtn.setText(text);
                        requestBtn.setTextColor(ColorUtil.convertHexToRGB("4C4C4C", 0));
                        requestBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_grey_24dp, 0, 0, 0);
                        Drawable btnBam = getDrawable(R.drawable.button_status_approved);
                        requestBtn.setBackground(btnBam);
                        linearLayout.addView(requestBtn);
                        row.addView(linearLayout);

                        table.addView(row, 0);

                        String requestId = attendanceRequestDto.getRequestId().toString();
                        requestBtn.setOnClickListener(v -> {
                            String tmpRequestId = requestId;
                            doSelectRequestTask(tmpRequestId);
                        });
                    }
                }
            }
        }

        // 時間設定、区分などの選択肢を取得。
        List<WorkPlaceSettingsDto> workPlaceSettingsDtos = this.workPlaceSettingsManager.queryWorkPlaceSettings();
        // The four choice lists are read once per rebuild and shared by every spinner and by the
        // add-category button's handler through lambda capture.
        List<AttendKbnsDto> attendKbnsDtos = this.attendKbnsManager.queryAttendKbns();
        List<WorkTimeSettingsDto> workTimeSettingsDtos = this.workTimeSettingsManager.queryWorkTimeSettings();
        List<CalendarSettingsDto> calendarSettingsDtos = this.calendarSettingsManager.queryCalendarSettings();

        // テーブルへメッセージと項目を追加。
        for (AttendanceItemDto attendanceItemDto : attendanceItemDtos) {

            // isDetail chooses live, editable widgets over read-only snapshots. It needs an
            // editable item and an unapproved record.
            boolean isDetail = false;
            if (attendanceItemDto.getEditable() && !attendanceDto.getApproved()) {
                isDetail = true;
            }

            // Messages collected for each item are shown after its row by the shared block at the
            // end of the loop. attendKbn is the exception and places its own.
            String infoMsg = null;
            String errorMsg = null;

            switch (attendanceItemDto.getItemType()) {
                case "label":
                    // Label errors appear only while the record is unapproved. Labels never
                    // produce an info message.
                    if (!attendanceDto.getApproved() && attendanceItemDto.getHasError()) {
                        errorMsg = attendanceItemDto.getTipMessage();
                    }

                    // テーブルへ「休憩」「残業」「有給」の大枠項目を追加。
                    switch (attendanceItemDto.getPropertyName()) {
                        case "breaktime":
                            // １日の休憩時間欄。
                            View labelLayout_breaktime = getLayoutInflater().inflate(R.layout.attendance_edit_label_row, null);
                            ((TextView) labelLayout_breaktime.findViewById(R.id.label_name)).setText(attendanceItemDto.getItemName());
                            TextView label_breaktime_value = labelLayout_breaktime.findViewById(R.id.label_value);
                            Drawable drawBtn;
                            // The break-time background shows the error flag even on approved
                            // records, unlike the message text.
                            if (attendanceItemDto.getHasError()) {
                                drawBtn = ContextCompat.getDrawable(getApplicationContext(), R.drawable.text_breaktime_error);
                            } else {
                                drawBtn = ContextCompat.getDrawable(getApplicationContext(), R.drawable.text_breaktime_normal);
                            }
                            label_breaktime_value.setBackground(drawBtn);
                            // Shows the server's display text. The break-time button stays visible
                            // in shift display; only the text color changes.
                            label_breaktime_value.setText(attendanceItemDto.getDisplayValue());

                            ImageButton label_breaktime_button = (ImageButton) labelLayout_breaktime.findViewById(R.id.label_edit_button);
                            label_breaktime_button.setOnClickListener(v -> {
                                doSelectBreaktimeTask();
                            });
                            if (this.isDisplayShift) {
                                label_breaktime_value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }
                            table.addView(labelLayout_breaktime);
                            break;
                        case "ordertime":
                            // １日の残業時間欄。
                            View labelLayout_ordertime = getLayoutInflater().inflate(R.layout.attendance_edit_label_row, null);
                            ((TextView) labelLayout_ordertime.findViewById(R.id.label_name)).setText(attendanceItemDto.getItemName());
                            TextView label_ordertime_value = labelLayout_ordertime.findViewById(R.id.label_value);
                            ImageButton label_ordertime_button = (ImageButton) labelLayout_ordertime.findViewById(R.id.label_edit_button);
                            // The overtime value and button appear only when the item has a stored
                            // value. Shift display hides the button in any case.
                            if (attendanceItemDto.getDbValue() != null) {
                                label_ordertime_value.setText(attendanceItemDto.getDisplayValue());
                                label_ordertime_value.setVisibility(View.VISIBLE);
                                label_ordertime_button.setVisibility(View.VISIBLE);
                                label_ordertime_button.setOnClickListener(v -> {
                                    doSelectOrdertimeTask();
                                });
                            } else {
                                label_ordertime_value.setVisibility(View.GONE);
                                label_ordertime_button.setVisibility(View.GONE);
                            }
                            if (this.isDisplayShift) {
                                label_ordertime_value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                label_ordertime_button.setVisibility(View.GONE);
                            }
                            table.addView(labelLayout_ordertime);
                            break;
                        case "yukyutime":
                            // １日の有給時間欄。
                            View labelLayout_yukyutime = getLayoutInflater().inflate(R.layout.attendance_edit_label_row, null);
                            ((TextView) labelLayout_yukyutime.findViewById(R.id.label_name)).setText(attendanceItemDto.getItemName());
                            TextView label_yukyutime_value = labelLayout_yukyutime.findViewById(R.id.label_value);
                            label_yukyutime_value.setText(attendanceItemDto.getDisplayValue());
                            ImageButton label_yukyutime_button = (ImageButton) labelLayout_yukyutime.findViewById(R.id.label_edit_button);
                            // The paid-leave button fetches the day's paid-leave data first, and
                            // the result opens YukyutimeActivity through doYukyutimeEditActivity.
                            label_yukyutime_button.setOnClickListener(v -> {
                                doSelectAllYukyutimeTask();
                            });
                            if (this.isDisplayShift) {
                                label_yukyutime_value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                label_yukyutime_button.setVisibility(View.GONE);
                            }
                            table.addView(labelLayout_yukyutime);
                            break;
                        case "leavetime":
                            // １日の遅早時間欄。
                            View labelLayout_leavetime = getLayoutInflater().inflate(R.layout.attendance_edit_label_row, null);
                            ((TextView) labelLayout_leavetime.findViewById(R.id.label_name)).setText(attendanceItemDto.getItemName());
                            TextView label_leavetime_value = labelLayout_leavetime.findViewById(R.id.label_value);
                            label_leavetime_value.setText(attendanceItemDto.getDisplayValue());
                            ImageButton label_leavetime_button = (ImageButton) labelLayout_leavetime.findViewById(R.id.label_edit_button);
                            // The late/early button fetches data first, and the result opens
                            // LeavetimeActivity through doLeavetimeEditActivity.
                            label_leavetime_button.setOnClickListener(v -> {
                                doSelectAllLeavetimeTask();
                            });
                            if (this.isDisplayShift) {
                                label_leavetime_value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                label_leavetime_button.setVisibility(View.GONE);
                            }
                            table.addView(labelLayout_leavetime);
                            break;
                    }
                    break;
                case "select":
                    // For selects, a locked item gives its tip as info, and an editable item with
                    // an error gives it as an error. Approved records give neither.
                    if (!attendanceDto.getApproved()) {
                        if (!attendanceItemDto.getEditable()) {
                            infoMsg = attendanceItemDto.getTipMessage();
                        } else if (attendanceItemDto.getHasError()) {
                            errorMsg = attendanceItemDto.getTipMessage();
                        }
                    }

                    switch (attendanceItemDto.getPropertyName()) {
                        case "workPlace":
                            // 勤務地欄。
                            View workPlaceLayout = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                            ((TextView) workPlaceLayout.findViewById(R.id.select_name)).setText(attendanceItemDto.getItemName());
                            Spinner workPlaceSpinner = (Spinner) workPlaceLayout.findViewById(R.id.select_spinner);
                            // The live spinner starts from the buffer, so a redraw keeps the
                            // user's choice. The snapshot spinner shows the server's display text
                            // and cannot be changed.
                            if (isDetail) {
                                setSpinnerWorkPlace(workPlaceSpinner, this.inputData.getWorkPlaceId(), workPlaceSettingsDtos);
                            } else {
                                this.setSpinnerWorkPlaceSnap(workPlaceSpinner, attendanceItemDto.getDbValue(), attendanceItemDto.getDisplayValue());
                            }
                            table.addView(workPlaceLayout);
                            break;
                        case "attendKbn":
                            // 勤務区分欄。
                            View attendKbnLayout = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                            // Tags are how the add button later finds category rows and message
                            // rows. The tag strings here must match the cases in its switch.
                            attendKbnLayout.setTag("attend_kbn_table_row_tag"); // attend_kbnの1行目にタグ追加
                            TextView attendKbnTextView = attendKbnLayout.findViewById(R.id.select_name);
                            attendKbnTextView.setText(attendanceItemDto.getItemName());

                            LinearLayout spinnerLayout = attendKbnLayout.findViewById(R.id.select_wrapper);
                            // The error or clear background is applied only to an editable first
                            // category on an unapproved record.
                            if (!attendanceDto.getApproved() && attendanceItemDto.getEditable()) {
                                int spinnerBakcgroundColor = R.color.attend_chart_bg_clear;
                                if (attendanceItemDto.getHasError()) {
                                    spinnerBakcgroundColor = R.color.attend_chart_bg_error;
                                }
                                spinnerLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), spinnerBakcgroundColor));
                            }

                            // The add button is made in code and inserted right after the spinner
                            // wrapper inside its parent layout.
                            final ImageButton attendKbnButton = new ImageButton(this);
                            Drawable btnAddAttendKbnBam = getDrawable(R.drawable.button_normal);
                            attendKbnButton.setBackground(btnAddAttendKbnBam);
                            attendKbnButton.setImageResource(R.drawable.ic_add_black_24dp);

                            // The button is 35 dp square with a 10 dp left margin, converted by
                            // density; at density 2.0 that is 70 by 70 px with a 20 px margin.
                            int padding = (int)(35 * getResources().getDisplayMetrics().density);
                            int padding2 = (int)(35 * getResources().getDisplayMetrics().density);
                            int padding3 = (int)(10 * getResources().getDisplayMetrics().density);
                            LinearLayout.LayoutParams attendKbnParam = new LinearLayout.LayoutParams(padding, padding2);
                            attendKbnParam.setMargins(padding3, 0, 0, 0);
                            attendKbnButton.setLayoutParams(attendKbnParam);

                            LinearLayout parentSpinnerLayout = attendKbnLayout.findViewById(R.id.parent_select_wrapper);
                            parentSpinnerLayout.addView(attendKbnButton, parentSpinnerLayout.indexOfChild(attendKbnLayout.findViewById(R.id.select_wrapper)) + 1);

                            // With the hide option on, the button stays in the layout as GONE and
                            // gets no listener.
                            if (this.attendKbnAddButtonHiddenOption) {
                                attendKbnButton.setVisibility(View.GONE);
                            } else {
                                attendKbnButton.setOnClickListener(v -> {
                                    // Approved records are refused. Otherwise an extra row is
                                    // allowed if any of the three slots is editable, even when the
                                    // first is not.
                                    if (attendanceDto.getApproved()) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();

                                    } else if (attendanceItemDto.getEditable() || attendanceItemDto.getEditable_2() || attendanceItemDto.getEditable_3()) {
                                        //勤務区分のインデックス初期値
                                        int attendIndex1 = -1;
                                        // Each index stays -1 until a row with the matching tag is
                                        // found in the current table.
                                        int attendIndex2 = -1;
                                        int attendIndex3 = -1;
                                        int attend_msg_or_error_msg_index1 = -1; //1つ目の勤務区分メッセージのインデックス
                                        int attend_msg_or_error_msg_index2 = -1; //2つ目の勤務区分メッセージのインデックス

                                        // テーブルの行数分だけループして新たに追加する位置を取得
                                        for (int i = 0; i < table.getChildCount(); i++) {
                                            // Only direct children that are TableRow instances are
                                            // checked, so a tagged row counts only when its
                                            // inflated root is a TableRow.
                                            View tableChildView = table.getChildAt(i);
                                            if (tableChildView instanceof TableRow) {
                                                TableRow tableRow = (TableRow) tableChildView;
                                                // テーブルにタグでインデックスを保持
                                                String tagStr = (String) tableRow.getTag();
                                                if (tagStr == null) {
                                                    continue;
                                                }
                                                switch (tagStr) {
                                                    case "attend_kbn_table_row_tag": //1つ目の勤務区分のインデックス
                                                        attendIndex1 = i;
                                                        break;
                                                    case "attend_kbn_table_row_tag_2": //2つ目の勤務区分のインデックス
                                                        attendIndex2 = i;
                                                        break;
                                                    case "attend_kbn_table_row_tag_3": //3つ目の勤務区分のインデックス
                                                        attendIndex3 = i;
                                                        break;
                                                    case "attend_kbn_msg_or_error_msg_table_row_tag": //1つ目のメッセージのインデックス
                                                        attend_msg_or_error_msg_index1 = i;
                                                        break;
                                                    case "attend_kbn_msg_or_error_msg_table_row_tag_2": //2つ目のメッセージのインデックス
                                                        attend_msg_or_error_msg_index2 = i;
                                                        break;
                                                    default:
                                                        // 他のキーは処理しない
                                                        break;
                                                }
                                            }
                                        }

                                        // 新しい勤務区分の行を生成
                                        if (attendIndex2 != -1 && attendIndex3 != -1) {
                                            // With both extra rows present, the three-category
                                            // limit is reached and only a toast appears.
                                            Toast.makeText(getApplicationContext(), getString(R.string.add_max_attend_kbn_msg), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // A new row is inflated on each click. Its label stays
                                            // empty, so it reads as a continuation of the first
                                            // category row.
                                            View newRowInflater = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                                            TextView newRowAttendKbnTextView = (TextView) newRowInflater.findViewById(R.id.select_name);
                                            Spinner newRowAttendKbnSpinner = (Spinner) newRowInflater.findViewById(R.id.select_spinner);
                                            newRowAttendKbnTextView.setText("");
                                            // The second slot is added first, and the third only
                                            // once the second exists. setSpinnerAttendKbn seeds
                                            // the new spinner from that slot's buffered id and
                                            // sets its listener.
                                            if (attendIndex2 == -1) {
                                                setSpinnerAttendKbn(
                                                        newRowAttendKbnSpinner,
                                                        this.inputData.getAttendId_2(),
                                                        attendKbnsDtos,
                                                        2
                                                );
                                                newRowInflater.setTag("attend_kbn_table_row_tag_2");
                                                // The second row goes right after the first category
                                                // row, or after its message row when one exists.
                                                // E.g. category at 4 and message at 5 puts the new
                                                // row at 6.
                                                if (attend_msg_or_error_msg_index1 == -1) {
                                                    table.addView(newRowInflater, attendIndex1 + 1);
                                                } else {
                                                    table.addView(newRowInflater, attend_msg_or_error_msg_index1 + 1);
                                                }
                                            } else {
                                                setSpinnerAttendKbn(
                                                        newRowAttendKbnSpinner,
                                                        this.inputData.getAttendId_3(),
                                                        attendKbnsDtos,
                                                        3
                                                );
                                                newRowInflater.setTag("attend_kbn_table_row_tag_3");
                                                // The third row follows the second row, or the
                                                // second row's message row when one exists.
                                                if (attend_msg_or_error_msg_index2 == -1) {
                                                    table.addView(newRowInflater, attendIndex2 + 1);
                                                } else {
                                                    table.addView(newRowInflater, attend_msg_or_error_msg_index2 + 1);
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }// 勤務区分追加ボタンの処理終了

                            // The first category spinner is live only under isDetail and otherwise
                            // shows the stored display text.
                            Spinner attendKbnSpinner = (Spinner) attendKbnLayout.findViewById(R.id.select_spinner);
                            if (isDetail) {
                                setSpinnerAttendKbn(attendKbnSpinner, this.inputData.getAttendId(), attendKbnsDtos, 1);
                            } else {
                                this.setSpinnerAttendKbnSnap(attendKbnSpinner, attendanceItemDto.getDbValue(), attendanceItemDto.getDisplayValue());
                            }
                            // The first category row is added before its message so the message
                            // sits directly below it.
                            table.addView(attendKbnLayout);

                            //エラーメッセージ等の処理
                            if (!attendanceDto.getApproved()) { // 承認済みの場合、メッセージは非表示にする
                                // Message rows for the first category are tagged so the add button
                                // inserts later rows below them instead of between row and
                                // message.
                                if (infoMsg != null) {
                                    View infoLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_info, null);
                                    ((TextView) infoLayout.findViewById(R.id.message_text)).setText(infoMsg);
                                    infoLayout.setTag("attend_kbn_msg_or_error_msg_table_row_tag");
                                    table.addView(infoLayout);
                                } else if (errorMsg != null) {
                                    View errorLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_error, null);
                                    ((TextView) errorLayout.findViewById(R.id.message_text)).setText(errorMsg);
                                    errorLayout.setTag("attend_kbn_msg_or_error_msg_table_row_tag");
                                    table.addView(errorLayout);
                                }
                            }

                            // 2番目の勤務区分欄。
                            if (attendanceItemDto.getDbValue_2() != null || attendanceItemDto.getDbValue_3() != null) {
                                // A second row is drawn when slot 2 or slot 3 has a stored value,
                                // so a stored third value alone still brings an empty second row
                                // above it. The message variables are reset so slot 1's text is
                                // not repeated.
                                infoMsg = null;
                                errorMsg = null;
                                // Info for slot 2 comes from editable_2 and tipMessage_2. The
                                // error text is also taken from tipMessage_2.
                                if (!attendanceDto.getApproved()) {
                                    if (!attendanceItemDto.getEditable_2()) {
                                        infoMsg = attendanceItemDto.getTipMessage_2();
                                    } else if (attendanceItemDto.getHasError()) {
                                        errorMsg = attendanceItemDto.getTipMessage_2();
                                    }
                                }

                                View attendKbnLayout_2 = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                                attendKbnLayout_2.setTag("attend_kbn_table_row_tag_2"); // attend_kbnの2行目にタグ追加
                                TextView attendKbnTextView_2 = attendKbnLayout_2.findViewById(R.id.select_name);
                                attendKbnTextView_2.setText("");

                                LinearLayout spinnerLayout_2 = attendKbnLayout_2.findViewById(R.id.select_wrapper);
                                if (!attendanceDto.getApproved() && attendanceItemDto.getEditable_2()) {
                                    int spinnerBakcgroundColor_2 = R.color.attend_chart_bg_clear;
                                    if (attendanceItemDto.getHasError_2()) {
                                        spinnerBakcgroundColor_2 = R.color.attend_chart_bg_error;
                                    }
                                    spinnerLayout_2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), spinnerBakcgroundColor_2));
                                }

                                Spinner attendKbnSpinner_2 = (Spinner) attendKbnLayout_2.findViewById(R.id.select_spinner);
                                // The second slot is live only when editable_2 holds and the
                                // record is unapproved, independent of the first slot's isDetail.
                                if (attendanceItemDto.getEditable_2() && !attendanceDto.getApproved()) {
                                    setSpinnerAttendKbn(attendKbnSpinner_2, this.inputData.getAttendId_2(), attendKbnsDtos, 2);
                                } else {
                                    this.setSpinnerAttendKbnSnap(attendKbnSpinner_2, attendanceItemDto.getDbValue_2(), attendanceItemDto.getDisplayValue_2());
                                }
                                // Added right after the first category and its message, so the
                                // three category rows stay grouped.
                                table.addView(attendKbnLayout_2);

                                //エラーメッセージ等の処理
                                if (!attendanceDto.getApproved()) { // 承認済みの場合、メッセージは非表示にする
                                    if (infoMsg != null) {
                                        View infoLayout_2 = getLayoutInflater().inflate(R.layout.attendance_edit_message_info, null);
                                        ((TextView) infoLayout_2.findViewById(R.id.message_text)).setText(infoMsg);
                                        infoLayout_2.setTag("attend_kbn_msg_or_error_msg_table_row_tag_2");
                                        table.addView(infoLayout_2);
                                    } else if (errorMsg != null) {
                                        View errorLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_error, null);
                                        ((TextView) errorLayout.findViewById(R.id.message_text)).setText(errorMsg);
                                        errorLayout.setTag("attend_kbn_msg_or_error_msg_table_row_tag_2");
                                        table.addView(errorLayout);
                                    }
                                }

                                // 3番目の勤務区分欄。
                                if (attendanceItemDto.getDbValue_3() != null) {
                                    // The third row is nested inside the second row's block and
                                    // needs a stored third value. Its messages are reset and
                                    // recomputed from the slot-3 fields.
                                    infoMsg = null;
                                    errorMsg = null;
                                    if (!attendanceDto.getApproved()) {
                                        if (!attendanceItemDto.getEditable_3()) {
                                            infoMsg = attendanceItemDto.getTipMessage_3();
                                        } else if (attendanceItemDto.getHasError()) {
                                            errorMsg = attendanceItemDto.getTipMessage_3();
                                        }
                                    }

                                    View attendKbnLayout_3 = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                                    attendKbnLayout_3.setTag("attend_kbn_table_row_tag_3"); // attend_kbnの3行目にタグ追加
                                    TextView attendKbnTextView_3 = attendKbnLayout_3.findViewById(R.id.select_name);
                                    attendKbnTextView_3.setText("");

                                    LinearLayout spinnerLayout_3 = attendKbnLayout_3.findViewById(R.id.select_wrapper);
                                    if (!attendanceDto.getApproved() && attendanceItemDto.getEditable_3()) {
                                        int spinnerBakcgroundColor_3 = R.color.attend_chart_bg_clear;
                                        if (attendanceItemDto.getHasError_3()) {
                                            spinnerBakcgroundColor_3 = R.color.attend_chart_bg_error;
                                        }
                                        spinnerLayout_3.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), spinnerBakcgroundColor_3));
                                    }

                                    Spinner attendKbnSpinner_3 = (Spinner) attendKbnLayout_3.findViewById(R.id.select_spinner);
                                    if (attendanceItemDto.getEditable_3() && !attendanceDto.getApproved()) {
                                        setSpinnerAttendKbn(attendKbnSpinner_3, this.inputData.getAttendId_3(), attendKbnsDtos, 3);
                                    } else {
                                        this.setSpinnerAttendKbnSnap(attendKbnSpinner_3, attendanceItemDto.getDbValue_3(), attendanceItemDto.getDisplayValue_3());
                                    }
                                    table.addView(attendKbnLayout_3);

                                    //エラーメッセージ等の処理
                                    if (!attendanceDto.getApproved()) { // 承認済みの場合、メッセージは非表示にする
                                        if (infoMsg != null) {
                                            View infoLayout_3 = getLayoutInflater().inflate(R.layout.attendance_edit_message_info, null);
                                            ((TextView) infoLayout_3.findViewById(R.id.message_text)).setText(infoMsg);
                                            infoLayout_3.setTag("attend_kbn_msg_or_error_msg_table_row_tag_3");
                                            table.addView(infoLayout_3);
                                        } else if (errorMsg != null) {
                                            View errorLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_error, null);
                                            ((TextView) errorLayout.findViewById(R.id.message_text)).setText(errorMsg);
                                            errorLayout.setTag("attend_kbn_msg_or_error_msg_table_row_tag_3");
                                            table.addView(errorLayout);
                                        }
                                    }
                                }
                            }

                            break;
                        case "worktimeSetting":
                            // 時間設定欄。
                            View workTimeLayout = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                            ((TextView) workTimeLayout.findViewById(R.id.select_name)) .setText(attendanceItemDto.getItemName());
                            Spinner workTimeSpinner = (Spinner) workTimeLayout.findViewById(R.id.select_spinner);
                            // Time-setting spinner: live from the buffer under isDetail, otherwise
                            // a disabled snapshot of the display text.
                            if (isDetail) {
                                setSpinnerTimesetting(workTimeSpinner, this.inputData.getWorktimeSettingId(), workTimeSettingsDtos);
                            } else {
                                this.setSpinnerTimesettingSnap(workTimeSpinner, attendanceItemDto.getDbValue(), attendanceItemDto.getDisplayValue());
                            }
                            table.addView(workTimeLayout);
                            break;
                        case "calendarSetting":
                            // カレンダーパターン設定欄。
                            View calendarLayout = getLayoutInflater().inflate(R.layout.attendance_edit_select_row, null);
                            ((TextView) calendarLayout.findViewById(R.id.select_name)).setText(attendanceItemDto.getItemName());
                            Spinner calendarSpinner = (Spinner) calendarLayout.findViewById(R.id.select_spinner);
                            if (isDetail) {
                                // Calendar-setting spinner, following the same live or snapshot
                                // rule as the time setting.
                                setSpinnerCalendarsetting(calendarSpinner, this.inputData.getCalendarSettingId(), calendarSettingsDtos);
                            } else {
                                this.setSpinnerCalendarsettingSnap(calendarSpinner, attendanceItemDto.getDbValue(), attendanceItemDto.getDisplayValue());
                            }
                            table.addView(calendarLayout);
                            break;
                    }
                    break;
                case "text":
                    // The subtype is picked by prefix. The order of the checks does not matter,
                    // since Time, Number and Text differ right after customItem.
                    if (attendanceItemDto.getPropertyName().startsWith("customItem")) {
                        // 任意項目欄。
                        if (attendanceItemDto.getPropertyName().startsWith("customItemTime")) {
                            // 時間。
                            final View customtime_row = getLayoutInflater().inflate(R.layout.attendance_edit_customtime_row, null);
                            ((TextView) customtime_row.findViewById(R.id.customtime_name)).setText(attendanceItemDto.getItemName());
                            Button timeEditButton = (Button) customtime_row.findViewById(R.id.customtime_button);
                            timeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));

                            // The button background uses the error or time style when the item is
                            // editable and the record unapproved, and the plain style otherwise.
                            if (!attendanceDto.getApproved() && attendanceItemDto.getEditable()) {
                                Drawable btnBackground;
                                if (attendanceItemDto.getHasError()) {
                                    btnBackground = getDrawable(R.drawable.button_normal_error);
                                } else {
                                    btnBackground = getDrawable(R.drawable.button_time);
                                }
                                timeEditButton.setBackground(btnBackground);
                            } else {
                                Drawable drawBtn = getDrawable(R.drawable.button_normal);
                                timeEditButton.setBackground(drawBtn);
                            }
                            // Shows the buffered value through TimeUtil.convertView2, so a redraw
                            // keeps edits. The watcher is attached afterwards, so this setText
                            // does not write back into the buffer.
                            switch (attendanceItemDto.getPropertyName().substring(15)) {
                                case "01":
                                    timeEditButton.setText(TimeUtil.convertView2(this.inputData.getCustomItemTime_01()));
                                    break;
                                case "02":
                                    timeEditButton.setText(TimeUtil.convertView2(this.inputData.getCustomItemTime_02()));
                                    break;
                                case "03":
                                    timeEditButton.setText(TimeUtil.convertView2(this.inputData.getCustomItemTime_03()));
                                    break;
                                case "04":
                                    timeEditButton.setText(TimeUtil.convertView2(this.inputData.getCustomItemTime_04()));
                                    break;
                                case "05":
                                    timeEditButton.setText(TimeUtil.convertView2(this.inputData.getCustomItemTime_05()));
                                    break;
                            }
                            if (isDisplayShift) {
                                timeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            } else if (attendanceDto.getApproved()) {
                                timeEditButton.setTextColor(Color.GRAY);
                            }
                            // On approved or locked items a tap only shows a toast. Otherwise the
                            // picker is built with the button itself and the item name as its
                            // title.
                            timeEditButton.setOnClickListener(v -> {
                                if (attendanceDto.getApproved()) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                                } else if (!attendanceItemDto.getEditable()) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                                } else {
                                    MyTimePickerDialog dialog = new MyTimePickerDialog(AttendanceEditActivity.this, timeEditButton, "0000");
                                    dialog.createDialog(attendanceItemDto.getItemName()).show();
                                }
                            });
                            // The button text is the path by which edits reach the buffer. Every
                            // text change is converted with TimeUtil.convertDBFormat and stored,
                            // with null turned into an empty string.
                            timeEditButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    switch (attendanceItemDto.getPropertyName().substring(15)) {
                                        case "01":
                                            inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            break;
                                        case "02":
                                            inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            break;
                                        case "03":
                                            inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            break;
                                        case "04":
                                            inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            break;
                                        case "05":
                                            inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            break;
                                    }
                                }
                            });
                            // The row is added before its messages are computed, so the shared
                            // block at the end of the loop puts them beneath it.
                            table.addView(customtime_row);

                            //エラーメッセージ等の判定
                            if (!attendanceDto.getApproved()) {
                                // Locked items give their tip as info, and editable items with an
                                // error give it as an error. Nothing is shown on approved records.
                                if (!attendanceItemDto.getEditable()) {
                                    infoMsg = attendanceItemDto.getTipMessage();
                                } else if (attendanceItemDto.getHasError()) {
                                    errorMsg = attendanceItemDto.getTipMessage();
                                }
                            }

                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemNumber")) {
                            // 数値。
                            final View customnumber_row = getLayoutInflater().inflate(R.layout.attendance_edit_customnumber_row, null);
                            ((TextView) customnumber_row.findViewById(R.id.customnumber_name)).setText(attendanceItemDto.getItemName());
                            EditText editText = (EditText) customnumber_row.findViewById(R.id.customnumber_edit);
                            // When not isDetail, the field is disabled, not focusable and grey.
                            // Shift display then replaces the color.
                            editText.setEnabled(isDetail);
                            editText.setFocusableInTouchMode(isDetail);
                            editText.setTextColor(isDetail ? Color.BLACK : Color.GRAY);
                            // The suffix is cut once and captured, e.g. "customItemNumber_02"
                            // gives "02", which both the first fill and the watcher use.
                            final String customItemTypeNo = attendanceItemDto.getPropertyName().substring(17);
                            if (isDisplayShift) {
                                editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }

                            switch (customItemTypeNo) {
                                case "01":
                                    editText.setText(this.inputData.getCustomItemNumber_01());
                                    break;
                                case "02":
                                    editText.setText(this.inputData.getCustomItemNumber_02());
                                    break;
                                case "03":
                                    editText.setText(this.inputData.getCustomItemNumber_03());
                                    break;
                                case "04":
                                    editText.setText(this.inputData.getCustomItemNumber_04());
                                    break;
                                case "05":
                                    editText.setText(this.inputData.getCustomItemNumber_05());
                                    break;
                            }
                            // Enter hides the keyboard and returns true, so the key is consumed
                            // and not passed to the field.
                            editText.setOnKeyListener((v, keyCode, event) -> {
                                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    // キーボードを閉じる。
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    return true;
                                }
                                return false;
                            });
                            // Every change writes the raw text into the buffer. No number parsing
                            // or checking happens here.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    switch (customItemTypeNo) {
                                        case "01":
                                            inputData.setCustomItemNumber_01(s.toString());
                                            break;
                                        case "02":
                                            inputData.setCustomItemNumber_02(s.toString());
                                            break;
                                        case "03":
                                            inputData.setCustomItemNumber_03(s.toString());
                                            break;
                                        case "04":
                                            inputData.setCustomItemNumber_04(s.toString());
                                            break;
                                        case "05":
                                            inputData.setCustomItemNumber_05(s.toString());
                                            break;
                                    }
                                }
                            });
                            // Added before the message step, like the other rows.
                            table.addView(customnumber_row);

                            //エラーメッセージ等の判定
                            if (!attendanceDto.getApproved()) {
                                if (!attendanceItemDto.getEditable()) {
                                    infoMsg = attendanceItemDto.getTipMessage();
                                } else if (attendanceItemDto.getHasError()) {
                                    errorMsg = attendanceItemDto.getTipMessage();
                                }
                            }

                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemText")) {
                            // 文字列。
                            final View customtext_row = getLayoutInflater().inflate(R.layout.attendance_edit_customtext_row, null);
                            ((TextView) customtext_row.findViewById(R.id.customtext_name)).setText(attendanceItemDto.getItemName());
                            EditText editText = (EditText) customtext_row.findViewById(R.id.customtext_edit);
                            editText.setEnabled(isDetail);
                            editText.setFocusableInTouchMode(isDetail);
                            editText.setTextColor(isDetail ? Color.BLACK : Color.GRAY);
                            // Same 15-character cut as time items, e.g. "customItemText_03" gives
                            // "03".
                            final String customItemTypeNo = attendanceItemDto.getPropertyName().substring(15);
                            if (isDisplayShift) {
                                editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }

                            switch (customItemTypeNo) {
                                case "01":
                                    editText.setText(this.inputData.getCustomItemText_01());
                                    break;
                                case "02":
                                    editText.setText(this.inputData.getCustomItemText_02());
                                    break;
                                case "03":
                                    editText.setText(this.inputData.getCustomItemText_03());
                                    break;
                            }
                            editText.setOnKeyListener((v, keyCode, event) -> {
                                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                    // キーボードを閉じる。
                                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    return true;
                                }
                                return false;
                            });
                            // Each keystroke copies the text into the matching buffer slot.
                            // Suffixes other than 01 to 03 change nothing.
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    switch (customItemTypeNo) {
                                        case "01":
                                            inputData.setCustomItemText_01(s.toString());
                                            break;
                                        case "02":
                                            inputData.setCustomItemText_02(s.toString());
                                            break;
                                        case "03":
                                            inputData.setCustomItemText_03(s.toString());
                                            break;
                                    }
                                }
                            });
                            table.addView(customtext_row);

                            //エラーメッセージ等の判定
                            if (!attendanceDto.getApproved()) {
                                if (!attendanceItemDto.getEditable()) {
                                    infoMsg = attendanceItemDto.getTipMessage();
                                } else if (attendanceItemDto.getHasError()) {
                                    errorMsg = attendanceItemDto.getTipMessage();
                                }
                            }
                        }
                    } else {
                        switch (attendanceItemDto.getPropertyName()) {
                            case "worktimeStart":
                                // 打刻時間欄。
                                String worktimeItemName = attendanceItemDto.getItemName();
                                // Holds the matching end item once it is found. It stays null if
                                // the record has none, and that also turns off the combined
                                // message below.
                                AttendanceItemDto attendanceItemDtoEnd = null;
                                View worktimeRow = getLayoutInflater().inflate(R.layout.attendance_edit_worktime_row, null);
                                Button worktimeTimeEditButton = (Button) worktimeRow.findViewById(R.id.worktime_start_button);
                                // The start button shows the buffered start time, so edits survive
                                // a redraw. Its watcher is added later, so this does not write
                                // back.
                                worktimeTimeEditButton.setText(TimeUtil.convertView2(this.inputData.getWorktimeStart()));
                                worktimeTimeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));

                                if (!attendanceDto.getApproved() && attendanceItemDto.getEditable()) {

                                    Drawable btnBackground;
                                    if (attendanceItemDto.getHasError()) {
                                        btnBackground = getDrawable(R.drawable.button_normal_error);
                                    } else {
                                        btnBackground = getDrawable(R.drawable.button_time);
                                    }
                                    worktimeTimeEditButton.setBackground(btnBackground);
                                } else {
                                    Drawable drawBtn = getDrawable(R.drawable.button_normal);
                                    worktimeTimeEditButton.setBackground(drawBtn);
                                }

                                // Text color order: shift display first, then approved grey, then
                                // editStatus 01, 02 or 03 mapped to the fixed, edited and default
                                // colors. Other statuses keep the fixed color set above.
                                if (isDisplayShift) {
                                    worktimeTimeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                } else if (attendanceDto.getApproved()) {
                                    worktimeTimeEditButton.setTextColor(Color.GRAY);
                                } else if (attendanceItemDto.getEditStatus() != null) {
                                    switch (attendanceItemDto.getEditStatus()) {
                                        case "01":
                                            worktimeTimeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                                            break;
                                        case "02":
                                            worktimeTimeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                            break;
                                        case "03":
                                            worktimeTimeEditButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_default));
                                            break;
                                    }
                                }

                                worktimeTimeEditButton.setOnClickListener(v -> {
                                    if (attendanceDto.getApproved()){
                                        Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                                    } else if (!attendanceItemDto.getEditable()) {
                                        Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The start picker gets null as its third argument, the
                                        // end picker gets the current start, and custom time
                                        // pickers get "0000".
                                        MyTimePickerDialog dialog = new MyTimePickerDialog(AttendanceEditActivity.this, worktimeTimeEditButton, null);
                                        dialog.createDialog(attendanceItemDto.getItemName()).show();
                                    }
                                });
                                worktimeTimeEditButton.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        inputData.setWorktimeStart(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    }
                                });

                                // 終了時間。
                                for (AttendanceItemDto d : attendanceDto.getAttendanceItemDatas()) {
                                    // The end time shares this row. The first text item named
                                    // worktimeEnd is looked up in the full item list, and its name
                                    // is added to the label as "start / end".
                                    if (d.getItemType().equals("text") &&
                                            d.getPropertyName().equals("worktimeEnd")) {
                                        worktimeItemName = worktimeItemName + " / " + d.getItemName();
                                        Button worktimeTimeEditButton_end = (Button) worktimeRow.findViewById(R.id.worktime_end_button);
                                        worktimeTimeEditButton_end.setText(TimeUtil.convertView2(this.inputData.getWorktimeEnd()));
                                        worktimeTimeEditButton_end.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));

                                        if (!attendanceDto.getApproved() && d.getEditable()) {


                                            Drawable btnBackground;
                                            if (d.getHasError()) {
                                                btnBackground = getDrawable(R.drawable.button_normal_error);
                                            } else {
                                                btnBackground = getDrawable(R.drawable.button_time);
                                            }
                                            worktimeTimeEditButton_end.setBackground(btnBackground);
                                        } else {
                                            Drawable drawBtn = getDrawable(R.drawable.button_normal);
                                            worktimeTimeEditButton_end.setBackground(drawBtn);
                                        }

                                        if (isDisplayShift) {
                                            worktimeTimeEditButton_end.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                        } else if (attendanceDto.getApproved()) {
                                            worktimeTimeEditButton_end.setTextColor(Color.GRAY);
                                        } else if (d.getEditStatus() != null) {
                                            switch (d.getEditStatus()) {
                                                case "01":
                                                    worktimeTimeEditButton_end.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                                                    break;
                                                case "02":
                                                    worktimeTimeEditButton_end.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                                    break;
                                                case "03":
                                                    worktimeTimeEditButton_end.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_default));
                                                    break;
                                            }
                                        }
                                        worktimeTimeEditButton_end.setOnClickListener(v -> {
                                            if (attendanceDto.getApproved()){
                                                Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                                            } else if (!d.getEditable()) {
                                                Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The start value is read from the buffer when the
                                                // end picker opens, so the end picker sees an edited
                                                // start.
                                                MyTimePickerDialog dialog = new MyTimePickerDialog(AttendanceEditActivity.this, worktimeTimeEditButton_end, this.inputData.getWorktimeStart());
                                                dialog.createDialog(d.getItemName()).show();
                                            }
                                        });
                                        worktimeTimeEditButton_end.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                inputData.setWorktimeEnd(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                            }
                                        });
                                        // Remembering the end item lets the combined error and
                                        // info step below look at both sides.
                                        attendanceItemDtoEnd = d;
                                        break;
                                    }
                                }

                                ((TextView) worktimeRow.findViewById(R.id.worktime_name)).setText(worktimeItemName);
                                // The row is added once, after the end search, so its label
                                // already holds both names.
                                table.addView(worktimeRow);

                                //打刻エラーメッセージ等の判定（終了時間がない場合は表示しない）
                                if (!attendanceDto.getApproved() && attendanceItemDtoEnd != null) {
                                    // An error counts only on an editable side. Two errors join
                                    // their tips with a space, and one error uses that side's tip.
                                    // With no error, a locked side gives the start tip as info, or
                                    // a fixed no-permission text when that tip is null.
                                    boolean isStartErrorFlg = false;
                                    if (attendanceItemDto.getHasError() && attendanceItemDto.getEditable()) {
                                        isStartErrorFlg = true;
                                    }

                                    boolean isEndErrorFlg = false;
                                    if (attendanceItemDtoEnd.getHasError() && attendanceItemDtoEnd.getEditable()) {
                                        isEndErrorFlg = true;
                                    }
                                    if (isStartErrorFlg || isEndErrorFlg) {
                                        if (isStartErrorFlg && isEndErrorFlg) {
                                            errorMsg = attendanceItemDto.getTipMessage() + " " + attendanceItemDtoEnd.getTipMessage();
                                        } else if (isStartErrorFlg) {
                                            errorMsg = attendanceItemDto.getTipMessage();
                                        } else {
                                            errorMsg = attendanceItemDtoEnd.getTipMessage();
                                        }
                                    } else if (!attendanceItemDto.getEditable() || !attendanceItemDtoEnd.getEditable()) {
                                        if (attendanceItemDto.getTipMessage() != null) {
                                            infoMsg = attendanceItemDto.getTipMessage();
                                        } else {
                                            infoMsg = "編集権限がありません";
                                        }
                                    }
                                }
                                break;
                            case "worktimeMemo":
                                // メモ欄。
                                View memoLayout = getLayoutInflater().inflate(R.layout.attendance_edit_text_row, null);
                                ((TextView) memoLayout.findViewById(R.id.text_name)).setText(attendanceItemDto.getItemName());
                                EditText memoEditText = (EditText) memoLayout.findViewById(R.id.text_edit);
                                memoEditText.setText(this.inputData.getWorktimeMemo());
                                // The memo follows the same read-only rule as the custom fields.
                                // Approved records also lose the hint text.
                                memoEditText.setEnabled(isDetail);
                                memoEditText.setFocusableInTouchMode(isDetail);
                                memoEditText.setTextColor(isDetail ? Color.BLACK : Color.GRAY);
                                if (attendanceDto.getApproved()){
                                    memoEditText.setHint("");
                                }

                                if (isDisplayShift) {
                                    memoEditText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                                }
                                // Enter closes the keyboard and is consumed, so the memo gets no
                                // line break from that key.
                                memoEditText.setOnKeyListener((v, keyCode, event) -> {
                                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                        // キーボードを閉じる。
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                        return true;
                                    }
                                    return false;
                                });
                                memoEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The raw memo text goes straight into the buffer;
                                        // isChanged later compares it with the baseline.
                                        inputData.setWorktimeMemo(s.toString());
                                    }
                                });
                                table.addView(memoLayout);

                                //エラーメッセージ等の判定
                                if (!attendanceDto.getApproved()){
                                    if (!attendanceItemDto.getEditable()) {
                                        infoMsg = attendanceItemDto.getTipMessage();
                                    } else if (attendanceItemDto.getHasError()) {
                                        errorMsg = attendanceItemDto.getTipMessage();
                                    }
                                }

                                break;
                        }
                    }
                    break;
                case "checkbox":
                    // Checkbox messages follow the same rule as selects: info for locked items,
                    // error for editable items with an error.
                    if (!attendanceDto.getApproved()) {
                        if (!attendanceItemDto.getEditable()) {
                            infoMsg = attendanceItemDto.getTipMessage();
                        } else if (attendanceItemDto.getHasError()) {
                            errorMsg = attendanceItemDto.getTipMessage();
                        }
                    }

                    switch (attendanceItemDto.getPropertyName()) {
                        case "approved_1":
                            // チェックボックス。
                            View approveLayout = getLayoutInflater().inflate(R.layout.attendance_edit_approval_row, null);
                            ((TextView) approveLayout.findViewById(R.id.approval_name)).setText(attendanceItemDto.getItemName());
                            CheckBox approvalCheckbox = (CheckBox) approveLayout.findViewById(R.id.approval);
                            // Enabled by the item's editable flag alone, so an editable checkbox
                            // stays usable on an approved record.
                            approvalCheckbox.setChecked(this.inputData.isApproved1());
                            approvalCheckbox.setEnabled(attendanceItemDto.getEditable());
                            // Attached after setChecked, so the initial state is not reported
                            // back. Each later toggle writes to the buffer.
                            approvalCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
                                this.inputData.setApproved1(b);
                            });
                            TextView approveInfo = (TextView) approveLayout.findViewById(R.id.approval_info);
                            approveInfo.setText(attendanceItemDto.getDisplayValue());
                            if (isDisplayShift) {
                                approveInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }
                            table.addView(approveLayout);
                            break;
                        case "approved_2":
                            // チェックボックス。
                            View approveLayout1_2 = getLayoutInflater().inflate(R.layout.attendance_edit_approval_row, null);
                            ((TextView) approveLayout1_2.findViewById(R.id.approval_name)).setText(attendanceItemDto.getItemName());
                            CheckBox approvalCheckbox1_2 = (CheckBox) approveLayout1_2.findViewById(R.id.approval);
                            approvalCheckbox1_2.setChecked(this.inputData.isApproved2());
                            approvalCheckbox1_2.setEnabled(attendanceItemDto.getEditable());
                            approvalCheckbox1_2.setOnCheckedChangeListener((compoundButton, b) -> {
                                this.inputData.setApproved2(b);
                            });
                            TextView approveInfo1_2 = (TextView) approveLayout1_2.findViewById(R.id.approval_info);
                            approveInfo1_2.setText(attendanceItemDto.getDisplayValue());
                            if (isDisplayShift) {
                                approveInfo1_2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }
                            table.addView(approveLayout1_2);
                            break;
                        case "approved_3":
                            // チェックボックス。
                            View approveLayout1_3 = getLayoutInflater().inflate(R.layout.attendance_edit_approval_row, null);
                            ((TextView) approveLayout1_3.findViewById(R.id.approval_name)).setText(attendanceItemDto.getItemName());
                            CheckBox approvalCheckbox1_3 = (CheckBox) approveLayout1_3.findViewById(R.id.approval);
                            approvalCheckbox1_3.setChecked(this.inputData.isApproved3());
                            approvalCheckbox1_3.setEnabled(attendanceItemDto.getEditable());
                            approvalCheckbox1_3.setOnCheckedChangeListener((compoundButton, b) -> {
                                this.inputData.setApproved3(b);
                            });
                            TextView approveInfo1_3 = (TextView) approveLayout1_3.findViewById(R.id.approval_info);
                            approveInfo1_3.setText(attendanceItemDto.getDisplayValue());
                            if (isDisplayShift) {
                                approveInfo1_3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                            }
                            table.addView(approveLayout1_3);
                            break;
                    }
                    break;
            }

            //エラーメッセージ等の表示（勤務区分は個別に表示済み）
            if (!attendanceDto.getApproved() && !attendanceItemDto.getPropertyName().equals("attendKbn")) {
                // Shared message output for items other than the category. Info takes priority
                // over error when both are set.
                if (infoMsg != null) {
                    View infoLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_info, null);
                    ((TextView) infoLayout.findViewById(R.id.message_text)).setText(infoMsg);
                    table.addView(infoLayout);
                } else if (errorMsg != null) {
                    View errorLayout = getLayoutInflater().inflate(R.layout.attendance_edit_message_error, null);
                    ((TextView) errorLayout.findViewById(R.id.message_text)).setText(errorMsg);
                    table.addView(errorLayout);
                }
            }
        }

        // The insert/delete row appears only with the multiple-record option and is added after
        // all item rows.
        if (this.multipleAttendanceOption) {

            // Takes the editable flag of the actionIcon button, the last one if there are several.
            // It stays false when there is none.
            boolean isUpdateEditable = false;

            for (AttendanceItemDto attendanceItemDto : attendanceItemDtos) {
                if (attendanceItemDto.getItemType().equals("button") && attendanceItemDto.getPropertyName().equals("actionIcon")){
                    isUpdateEditable = attendanceItemDto.getEditable();
                }
            }

            // 複数回打刻オプションが有効な場合。
            View addRemoveRow = getLayoutInflater().inflate(R.layout.attendance_edit_add_remove_row, null);
            // Copied into a local that both lambdas capture, since lambdas need an effectively
            // final value.
            boolean isEditable = isUpdateEditable;
            Button insertButton = addRemoveRow.findViewById(R.id.insert_button);
            // Insert checks only the editable flag, and Yes in its dialog starts the insert task.
            insertButton.setOnClickListener(v -> {
                if (!isEditable) {
                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                } else {
                    doInsertWorktimeTask();
                }
            });
            Button deleteButton = addRemoveRow.findViewById(R.id.delete_button);
            // Delete refuses approved records first, then locked ones, before asking for
            // confirmation.
            deleteButton.setOnClickListener(v -> {
                if (attendanceDto.getApproved()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                } else if (!isEditable) {
                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                } else {
                    doDeleteWorktimeTask();
                }
            });
            table.addView(addRemoveRow);
        }

        // 集計情報。
        createSummaryLayout(summaryItemDtos);
    }

    /**
     * 集計情報のView生成処理。
     * LinearLayoutに1行あたり左右2項目ずつ追加する。
     *
     * @param summaryItemDtos summaryItemDtos
     */
    private void createSummaryLayout(List<AttendanceItemDto> summaryItemDtos) {
        // Items are first copied into name/value pairs and then laid out two per line. Even
        // indexes start a new line on the left, and odd ones fill the right side of the current
        // line.
        List<String[]> itemMap = new ArrayList<>();
        for(AttendanceItemDto attendanceItemDto : summaryItemDtos) {
            String[] item = new String[2];
            item[0] = attendanceItemDto.getItemName();
            item[1] = attendanceItemDto.getDisplayValue();
            itemMap.add(item);
        }

        LinearLayout layoutCustom = (LinearLayout)this.findViewById(R.id.layout_custom);
        // Cleared each time so redraws do not stack summary lines.
        layoutCustom.removeAllViews();

        View summaryRow = getLayoutInflater().inflate(R.layout.attendance_edit_summary_linerlayout, null);

        // Example with five items: indexes 0, 2 and 4 start lines, 1 and 3 fill right sides,
        // giving three lines where the last right half keeps its layout defaults.
        for(int i = 0; i < itemMap.size(); i++) {
            if (i%2 == 0){
                summaryRow = getLayoutInflater().inflate(R.layout.attendance_edit_summary_linerlayout, null);
                layoutCustom.addView(summaryRow);
                ((TextView)summaryRow.findViewById(R.id.title_left)).setText(itemMap.get(i)[0]);
                TextView textLeft = (TextView) summaryRow.findViewById(R.id.text_left);
                textLeft.setText(itemMap.get(i)[1]);
                if (this.isDisplayShift) {
                    textLeft.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                }

            } else {
                ((TextView)summaryRow.findViewById(R.id.title_right)).setText(itemMap.get(i)[0]);
                TextView textRight = (TextView) summaryRow.findViewById(R.id.text_right);
                textRight.setText(itemMap.get(i)[1]);
                if (this.isDisplayShift) {
                    textRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                }

            }
        }
    }

    /**
     * 区分コンボボックス設定。
     *
     * @param spinner spinner
     * @param attendId selectedCode
     * @param attendkbnList attendkbnList
     */
    private void setSpinnerAttendKbn(Spinner spinner, String attendId, List<AttendKbnsDto> attendkbnList, int attendKbnNo) {
        // Position 0 is a blank entry, so list index i sits at spinner position i + 1. E.g.
        // categories [A, B] with attendId matching B give ["", A, B] and selection 2. Picking
        // position 1 later stores A's id, and position 0 stores "".
        List<String> attendkbnNameList = new ArrayList<>();
        int selectedIndex = 0;

        // 空の選択肢を追加。
        attendkbnNameList.add("");

        for (int i=0; i < attendkbnList.size(); i++) {
            AttendKbnsDto attendKbnDto = attendkbnList.get(i);
            attendkbnNameList.add(attendKbnDto.getAttendName());

            // The loop does not stop at a match, so if two entries carry the same id the later one
            // is selected.
            if (!(attendId == null) && attendId.equals(attendKbnDto.getAttendId())) {
                // 選択行をセット。
                selectedIndex = i + 1;
            }
        }
        // 選択コードが存在しない場合。
        if (selectedIndex == 0) {
            // With no match (null, blank or unknown id), the blank entry is shown and that slot's
            // buffer is reset to its server baseline, so isChanged sees no change for it.
            if (attendKbnNo == 1) {
                this.inputData.setAttendId(this.inputData.getAttendIdTmp());
            } else if (attendKbnNo == 2) {
                this.inputData.setAttendId_2(this.inputData.getAttendIdTmp_2());
            } else if (attendKbnNo == 3) {
                this.inputData.setAttendId_3(this.inputData.getAttendIdTmp_3());
            }
        }

        // The custom adapter lets flagged categories appear in the list but be refused. The shift
        // display uses the blue item layout.
        SpinnerArrayAdapter ad =  new SpinnerArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black,
                attendkbnNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // disabledSelect "1" marks a category as unselectable, and anything else, including null,
        // leaves it enabled. The position is offset by one for the blank entry.
        for (int i=0; i < attendkbnList.size(); i++) {
            if (attendkbnList.get(i).getDisabledSelect() != null &&
                    attendkbnList.get(i).getDisabledSelect().equals("1")) {
                ad.setItemPositionIsDisable(i+1, true);
            } else {
                ad.setItemPositionIsDisable(i+1, false);
            }
        }

        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.attendance_kbn_list)); // ダイアログのタイトル。
        // Sets the starting position, which is the blank entry when nothing matched.
        spinner.setSelection(selectedIndex, true); // 選択行。
        spinner.setEnabled(true);

        // 選択したときのイベント通知先。
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Spinner spinner = (Spinner) adapterView;
                // For ArrayAdapter the item id equals the position, so spinnerIndex is the picked
                // position. A disabled spinner writes nothing.
                if (spinner.isEnabled()) {
                    int spinnerIndex = (int) spinner.getSelectedItemId();
                    // 先頭の空のプルダウンの考慮。
                    if (spinnerIndex > 0) {
                        // attendKbnNo picks the buffer slot that receives the value: 1, 2 or 3,
                        // the same number used for the baseline reset above.
                        if (attendKbnNo == 1) {
                            inputData.setAttendId(attendkbnList.get(spinnerIndex - 1).getAttendId());
                        } else if (attendKbnNo == 2) {
                            inputData.setAttendId_2(attendkbnList.get(spinnerIndex - 1).getAttendId());
                        } else if (attendKbnNo == 3) {
                            inputData.setAttendId_3(attendkbnList.get(spinnerIndex - 1).getAttendId());
                        }
                    } else {
                        if (attendKbnNo == 1) {
                            inputData.setAttendId("");
                        } else if (attendKbnNo == 2) {
                            inputData.setAttendId_2("");
                        } else if (attendKbnNo == 3) {
                            inputData.setAttendId_3("");
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 時間設定コンボボックス設定。
     *
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param timesettingList timesettingList
     */
    private void setSpinnerTimesetting(Spinner spinner, String selectedCode, List<WorkTimeSettingsDto> timesettingList) {
        // There is no blank entry here, so positions match list indexes. Without a match the first
        // setting is shown and the buffer falls back to the server baseline.
        List<String> timesettingNameList = new ArrayList<>();
        Integer selectedIndex = null;

        for (int i=0; i < timesettingList.size(); i++) {
            WorkTimeSettingsDto workTimeSettingsDto = timesettingList.get(i);
            timesettingNameList.add(workTimeSettingsDto.getWorktimeSettingName());
            // 選択行を取得。
            if (selectedCode != null && selectedCode.equals(workTimeSettingsDto.getWorktimeSettingId())) {
                selectedIndex = i;
            }
        }
        // 選択コードが存在しない場合。
        if (selectedIndex == null) {
            this.inputData.setWorktimeSettingId(this.inputData.getWorktimeSettingIdTmp());
            selectedIndex = 0;
        }

        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, timesettingNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.timesetting_list)); // ダイアログのタイトル。
        spinner.setSelection(selectedIndex, true);
        spinner.setEnabled(true);

        // 選択したときのイベント通知先。
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Spinner spinner = (Spinner) adapterView;
                // The position maps straight to the list. The buffer is set to "" only when the
                // spinner reports itself disabled.
                int spinnerIndex = (int) spinner.getSelectedItemId();
                if (spinner.isEnabled()) {
                    inputData.setWorktimeSettingId(timesettingList.get(spinnerIndex).getWorktimeSettingId());
                } else {
                    inputData.setWorktimeSettingId("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * カレンダー設定パターンコンボボックス設定。
     *
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param calendarsettingList calendarsettingList
     */
    private void setSpinnerCalendarsetting(Spinner spinner, String selectedCode, List<CalendarSettingsDto> calendarsettingList) {
        // Same scheme as the time setting: no blank entry, first entry shown when nothing matches,
        // and the buffer reset to its baseline.
        List<String> calendarsettingNameList = new ArrayList<>();
        Integer selectedIndex = null;

        for (int i = 0; i < calendarsettingList.size(); i++) {
            CalendarSettingsDto calendarSettingsDto = calendarsettingList.get(i);
            calendarsettingNameList.add(calendarSettingsDto.getCalendarSettingName());
            // 選択行を取得。
            if (selectedCode != null && selectedCode.equals(calendarSettingsDto.getCalendarSettingId())) {
                selectedIndex = i;
            }
        }
        // 選択コードが存在しない場合。
        if (selectedIndex == null) {
            this.inputData.setCalendarSettingId(this.inputData.getCalendarSettingIdTmp());
            selectedIndex = 0;
        }

        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, calendarsettingNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.calendarsetting_list)); // ダイアログのタイトル。
        spinner.setSelection(selectedIndex, true);
        spinner.setEnabled(true);

        // 選択したときのイベント通知先。
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Spinner spinner = (Spinner) adapterView;
                // An enabled spinner stores the picked setting's id; a disabled one stores "".
                if (spinner.isEnabled()) {
                    int spinnerIndex = (int) spinner.getSelectedItemId();
                    inputData.setCalendarSettingId(calendarsettingList.get(spinnerIndex).getCalendarSettingId());
                } else {
                    inputData.setCalendarSettingId("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 勤務地コンボボックス設定。
     *
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param workPlaceSettingsList workPlaceSettingsList
     */
    private void setSpinnerWorkPlace(Spinner spinner, String selectedCode, List<WorkPlaceSettingsDto> workPlaceSettingsList) {
        // A blank entry at position 0, as with categories. E.g. places [P, Q] with Q's code select
        // position 2.
        List<String> workPlaceNameList = new ArrayList<>();
        int selectedIndex = 0;

        workPlaceNameList.add(""); // 空の選択肢を追加。

        for (int i= 0; i < workPlaceSettingsList.size(); i++) {
            WorkPlaceSettingsDto workPlaceSettingsDto = workPlaceSettingsList.get(i);
            workPlaceNameList.add(workPlaceSettingsDto.getWorkPlaceName());
            // 選択行を取得。
            if (selectedCode != null && selectedCode.equals(workPlaceSettingsDto.getWorkPlaceId())) {
                selectedIndex = i + 1;
            }
        }
        // 選択コードが存在しない場合。
        if (selectedIndex == 0) {
            this.inputData.setWorkPlaceId(this.inputData.getWorkPlaceIdTmp());
        }

        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, workPlaceNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.work_place_list)); // ダイアログのタイトル。
        spinner.setSelection(selectedIndex, true);
        spinner.setEnabled(true);

        // 選択したときのイベント通知先。
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                Spinner spinner = (Spinner) adapterView;
                // The blank entry stores "", and any other position stores the place at position -
                // 1. This listener writes without checking whether the spinner is enabled.
                int spinnerIndex = (int) spinner.getSelectedItemId();
                // 先頭の空のプルダウンの考慮。
                if (spinnerIndex > 0) {
                    inputData.setWorkPlaceId(workPlaceSettingsList.get(spinnerIndex - 1).getWorkPlaceId());
                } else {
                    inputData.setWorkPlaceId("");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * 勤務区分コンボボックス設定。
     * コンボボックスを非活性にして、選択テキストがある場合は選択テキストで表示する。
     * 選択テキストがない場合は空で表示する。
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param selectedText selectedText
     */
    private void setSpinnerAttendKbnSnap(Spinner spinner, String selectedCode, String selectedText) {
        // Snapshot spinner. It has one entry holding the display text (empty for null) and is
        // disabled, so it sets no listener and leaves the buffer alone.
        List<String> kbnNameList = new ArrayList<>();
        kbnNameList.add(selectedText == null ? "" : selectedText);
        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, kbnNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.attendance_kbn_list)); // ダイアログのタイトル。

        // 選択できないようにして終了。
        spinner.setEnabled(false);
    }

    /**
     * 時間設定コンボボックス設定。
     * コンボボックスを非活性にして、選択テキストがある場合は選択テキストで表示する。
     * 選択テキストがない場合は空で表示する。
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param selectedText selectedText
     */
    private void setSpinnerTimesettingSnap(Spinner spinner, String selectedCode, String selectedText) {
        // Read-only time-setting display, built the same way as the category snapshot.
        List<String> kbnNameList = new ArrayList<>();
        kbnNameList.add(selectedText == null ? "" : selectedText);
        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, kbnNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.timesetting_list)); // ダイアログのタイトル。

        // 選択できないようにして終了。
        spinner.setEnabled(false);
    }

    /**
     * カレンダー設定パターンコンボボックス設定。
     * コンボボックスを非活性にして、選択テキストがある場合は選択テキストで表示する。
     * 選択テキストがない場合は空で表示する。
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param selectedText selectedText
     */
    private void setSpinnerCalendarsettingSnap(Spinner spinner, String selectedCode, String selectedText) {
        // Read-only calendar-setting display with a single entry and no listener.
        List<String> kbnNameList = new ArrayList<>();
        kbnNameList.add(selectedText == null ? "" : selectedText);
        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, kbnNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.calendarsetting_list)); // ダイアログのタイトル。

        // 選択できないようにして終了。
        spinner.setEnabled(false);
    }

    /**
     * 勤務地コンボボックス設定。
     * コンボボックスを非活性にして、選択テキストがある場合は選択テキストで表示する。
     * 選択テキストがない場合は空で表示する。
     * @param spinner spinner
     * @param selectedCode selectedCode
     * @param selectedText selectedText
     */
    private void setSpinnerWorkPlaceSnap(Spinner spinner, String selectedCode, String selectedText) {
        // Read-only work-place display with a single entry and no listener.
        List<String> kbnNameList = new ArrayList<>();
        kbnNameList.add(selectedText == null ? "" : selectedText);
        ArrayAdapter ad = new ArrayAdapter(this,
                this.isDisplayShift ? R.layout.spinner_item_blue : R.layout.spinner_item_black, kbnNameList.toArray(new String[0]));
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(ad);
        spinner.setPrompt(getString(R.string.work_place_list)); // ダイアログのタイトル。

        // 選択できないようにして終了。
        spinner.setEnabled(false);
    }

    /**
     * 実績追加API実行。
     */
    private void doInsertWorktimeTask() {
        // Confirmation dialog. Only Yes starts the insert task, which gets the selected date and
        // the budget flag. Close only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        String title = getString(R.string.add_worktime);
        builder.setTitle(title);

        String message = getString(R.string.confirm_msg_add_worktime);
        builder.setMessage(message);

        // 実行ボタン。
        String positiveButton = getString(R.string.yes);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                // The budget flag is "1" only with both the budget-control and shift options on,
                // and "0" otherwise. Every API helper here repeats this rule.
                String budgetControlStr = "0";
                boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
                if (isBudgetControlOption && isShiftOption) {
                    budgetControlStr = "1";
                }
                // The date is read from preferences at tap time, which is the value refreshView
                // last stored.
                String chartYearMonthDay = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
                new ApiInsertAttendanceEditTask(AttendanceEditActivity.this).execute(chartYearMonthDay, budgetControlStr);
            }
        });

        // 閉じるボタン。
        String negativeButton = getString(R.string.button_close);
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
            }
        });
        builder.create().show();
    }

    /**
     * 実績削除API実行。
     */
    private void doDeleteWorktimeTask() {
        // Delete confirmation. Yes sends the date, record number and budget flag read from
        // preferences at tap time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        String title = getString(R.string.delete_worktime);
        builder.setTitle(title);

        String message = getString(R.string.confirm_msg_delete_worktime);
        builder.setMessage(message);

        // 実行ボタン。
        String positiveButton = getString(R.string.yes);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
                String budgetControlStr = "0";
                boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
                if (isBudgetControlOption && isShiftOption) {
                    budgetControlStr = "1";
                }
                String chartYearMonthDay = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
                String chartWorktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
                new ApiDeleteAttendanceEditTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo, budgetControlStr);
            }
        });

        // 閉じるボタン。
        String negativeButton = getString(R.string.button_close);
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int witch) {
            }
        });
        builder.create().show();
    }

    /**
     * 実績データ取得API実行。
     */
    private void doSelectWorktimeTask() {
        // Refetches the selected record, building the task with false and null, the same arguments
        // onActivityResult uses for sub-screen returns.
        String budgetControlStr = "0";
        boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        if (isBudgetControlOption && isShiftOption) {
            budgetControlStr = "1";
        }
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectAttendanceEditTask(this, false, null).execute(chartYearMonthDay, chartWorktimeNo, budgetControlStr);
    }

    /**
     * 実績更新API実行。
     */
    private void doUpdateWorktimeTask() {

        // Nothing is sent unless the buffer differs from its baselines. Otherwise a toast reports
        // that nothing changed.
        if (isChanged(this.inputData)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
            builder.setTitle(getString(R.string.msg_update_attendancechart_confirm_title));
            builder.setMessage(getString(R.string.msg_update_attendancechart_confirm));

            // 実行ボタン。
            String positiveButton = getString(R.string.yes);
            builder.setPositiveButton(positiveButton, (dialog, witch) -> {
                String budgetControlStr = "0";
                boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
                if (isBudgetControlOption && isShiftOption) {
                    budgetControlStr = "1";
                }
                String chartYearMonthDay = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
                String chartWorktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);

                // Positional arguments: this order must match what the update task expects, and
                // doUpdateWorktimeTaskForWarning repeats the same list. Checkbox booleans become
                // "1" or "0", and the final argument here is "1".
                new ApiUpdateAttendanceEditTask(AttendanceEditActivity.this, this.attendanceItemDtos).execute(
                        chartYearMonthDay,                      // 年月日
                        chartWorktimeNo,                        // 実績番号
                        budgetControlStr,                       // 予実フラグ
                        this.inputData.getWorkPlaceId(),        // 勤務地
                        this.inputData.getAttendId(),           // 勤務区分
                        this.inputData.getAttendId_2(),         // 勤務区分-2
                        this.inputData.getAttendId_3(),         // 勤務区分-3
                        this.inputData.getWorktimeStart(),      // 開始時間
                        this.inputData.getWorktimeEnd(),        // 終了時間
                        this.inputData.getWorktimeMemo(),       // メモ
                        this.inputData.getWorktimeSettingId(),  // 時間設定ID
                        this.inputData.getCalendarSettingId(),  // カレンダー設定ID
                        this.inputData.isApproved1() ? "1" : "0",   // 承認フラグ(承認者1)
                        this.inputData.isApproved2() ? "1" : "0",   // 承認フラグ(承認者2)
                        this.inputData.isApproved3() ? "1" : "0",   // 承認フラグ(承認者3)
                        this.inputData.getCustomItemTime_01(),      // 時間項目1
                        this.inputData.getCustomItemTime_02(),      // 時間項目2
                        this.inputData.getCustomItemTime_03(),      // 時間項目3
                        this.inputData.getCustomItemTime_04(),      // 時間項目4
                        this.inputData.getCustomItemTime_05(),      // 時間項目5
                        this.inputData.getCustomItemNumber_01(),    // 数値項目1
                        this.inputData.getCustomItemNumber_02(),    // 数値項目2
                        this.inputData.getCustomItemNumber_03(),    // 数値項目3
                        this.inputData.getCustomItemNumber_04(),    // 数値項目4
                        this.inputData.getCustomItemNumber_05(),    // 数値項目5
                        this.inputData.getCustomItemText_01(),      // 文字項目1
                        this.inputData.getCustomItemText_02(),      // 文字項目2
                        this.inputData.getCustomItemText_03(),      // 文字項目3
                        "1"
                );
            });

            // 閉じるボタン。
            String negativeButton = getString(R.string.button_close);
            builder.setNegativeButton(negativeButton, (dialog, witch) -> {
            });
            builder.create().show();
        } else {
            // Shown when every field still equals its baseline, so the dialog never opens for an
            // unchanged record.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_update_not_change),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 実績更新API実行。警告確認後用。
     */
    public void doUpdateWorktimeTaskForWarning(String warningFlag) {
        // Same change check and argument list as the confirmed update, but without a dialog. Only
        // the final argument differs: it comes from warningFlag instead of "1".
        if (isChanged(this.inputData)) {

            String budgetControlStr = "0";
            boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
            boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
            if (isBudgetControlOption && isShiftOption) {
                budgetControlStr = "1";
            }
            String chartYearMonthDay = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
            String chartWorktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);

            new ApiUpdateAttendanceEditTask(AttendanceEditActivity.this, this.attendanceItemDtos).execute(
                    chartYearMonthDay,                      // 年月日
                    chartWorktimeNo,                        // 実績番号
                    budgetControlStr,                       // 予実フラグ
                    this.inputData.getWorkPlaceId(),        // 勤務地
                    this.inputData.getAttendId(),           // 勤務区分
                    this.inputData.getAttendId_2(),         // 勤務区分-2
                    this.inputData.getAttendId_3(),         // 勤務区分-3
                    this.inputData.getWorktimeStart(),      // 開始時間
                    this.inputData.getWorktimeEnd(),        // 終了時間
                    this.inputData.getWorktimeMemo(),       // メモ
                    this.inputData.getWorktimeSettingId(),  // 時間設定ID
                    this.inputData.getCalendarSettingId(),  // カレンダー設定ID
                    this.inputData.isApproved1() ? "1" : "0",   // 承認フラグ(承認者1)
                    this.inputData.isApproved2() ? "1" : "0",   // 承認フラグ(承認者2)
                    this.inputData.isApproved3() ? "1" : "0",   // 承認フラグ(承認者3)
                    this.inputData.getCustomItemTime_01(),      // 時間項目1
                    this.inputData.getCustomItemTime_02(),      // 時間項目2
                    this.inputData.getCustomItemTime_03(),      // 時間項目3
                    this.inputData.getCustomItemTime_04(),      // 時間項目4
                    this.inputData.getCustomItemTime_05(),      // 時間項目5
                    this.inputData.getCustomItemNumber_01(),    // 数値項目1
                    this.inputData.getCustomItemNumber_02(),    // 数値項目2
                    this.inputData.getCustomItemNumber_03(),    // 数値項目3
                    this.inputData.getCustomItemNumber_04(),    // 数値項目4
                    this.inputData.getCustomItemNumber_05(),    // 数値項目5
                    this.inputData.getCustomItemText_01(),      // 文字項目1
                    this.inputData.getCustomItemText_02(),      // 文字項目2
                    this.inputData.getCustomItemText_03(),      // 文字項目3
                    warningFlag
            );
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_update_not_change),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Viewから取得した値が初期値から変更されたかチェック。
     *
     * @param inputData
     * @return true:変更あり、false:変更なし。
     */
    private boolean isChanged(AttendanceEditViewDto inputData) {
        // Live values are passed through convertNullToBlank before comparing, the same way
        // refreshView stored the baselines. E.g. a memo of null against a baseline "" counts as
        // unchanged.
        String workPlaceId = ApplicationUtil.convertNullToBlank(inputData.getWorkPlaceId());
        String attendId = ApplicationUtil.convertNullToBlank(inputData.getAttendId());
        String attendId_2 = ApplicationUtil.convertNullToBlank(inputData.getAttendId_2());
        String attendId_3 = ApplicationUtil.convertNullToBlank(inputData.getAttendId_3());
        String worktimeStart = ApplicationUtil.convertNullToBlank(inputData.getWorktimeStart());
        String worktimeEnd = ApplicationUtil.convertNullToBlank(inputData.getWorktimeEnd());
        String worktimeMemo = ApplicationUtil.convertNullToBlank(inputData.getWorktimeMemo());
        String worktimeSettingId = ApplicationUtil.convertNullToBlank(inputData.getWorktimeSettingId());
        String calendarSettingId = ApplicationUtil.convertNullToBlank(inputData.getCalendarSettingId());
        String customItemTime_01 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemTime_01());
        String customItemTime_02 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemTime_02());
        String customItemTime_03 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemTime_03());
        String customItemTime_04 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemTime_04());
        String customItemTime_05 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemTime_05());
        String customItemNumber_01 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemNumber_01());
        String customItemNumber_02 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemNumber_02());
        String customItemNumber_03 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemNumber_03());
        String customItemNumber_04 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemNumber_04());
        String customItemNumber_05 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemNumber_05());
        String customItemText_01 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemText_01());
        String customItemText_02 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemText_02());
        String customItemText_03 = ApplicationUtil.convertNullToBlank(inputData.getCustomItemText_03());
        // Any single differing field makes the result true. Checkbox values compare as booleans,
        // and every other field compares as a string.
        return !workPlaceId.equals(inputData.getWorkPlaceIdTmp()) ||
                !attendId.equals(inputData.getAttendIdTmp()) ||
                !attendId_2.equals(inputData.getAttendIdTmp_2()) ||
                !attendId_3.equals(inputData.getAttendIdTmp_3()) ||
                !worktimeStart.equals(inputData.getWorktimeStartTmp()) ||
                !worktimeEnd.equals(inputData.getWorktimeEndTmp()) ||
                !worktimeMemo.equals(inputData.getWorktimeMemoTmp()) ||
                !worktimeSettingId.equals(inputData.getWorktimeSettingIdTmp()) ||
                !calendarSettingId.equals(inputData.getCalendarSettingIdTmp()) ||
                inputData.isApproved1() != inputData.isApproved1Tmp() ||
                inputData.isApproved2() != inputData.isApproved2Tmp() ||
                inputData.isApproved3() != inputData.isApproved3Tmp() ||
                !customItemTime_01.equals(inputData.getCustomItemTime_01Tmp()) ||
                !customItemTime_02.equals(inputData.getCustomItemTime_02Tmp()) ||
                !customItemTime_03.equals(inputData.getCustomItemTime_03Tmp()) ||
                !customItemTime_04.equals(inputData.getCustomItemTime_04Tmp()) ||
                !customItemTime_05.equals(inputData.getCustomItemTime_05Tmp()) ||
                !customItemNumber_01.equals(inputData.getCustomItemNumber_01Tmp()) ||
                !customItemNumber_02.equals(inputData.getCustomItemNumber_02Tmp()) ||
                !customItemNumber_03.equals(inputData.getCustomItemNumber_03Tmp()) ||
                !customItemNumber_04.equals(inputData.getCustomItemNumber_04Tmp()) ||
                !customItemNumber_05.equals(inputData.getCustomItemNumber_05Tmp()) ||
                !customItemText_01.equals(inputData.getCustomItemText_01Tmp()) ||
                !customItemText_02.equals(inputData.getCustomItemText_02Tmp()) ||
                !customItemText_03.equals(inputData.getCustomItemText_03Tmp());
    }

    /**
     * 休憩時間API実行。
     */
    private void doSelectBreaktimeTask() {
        // Sends the date, record number and budget flag. Among the sub-screen lookups here, only
        // the break-time one passes the budget flag.
        String budgetControlStr = "0";
        boolean isBudgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean isShiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        if (isBudgetControlOption && isShiftOption) {
            budgetControlStr = "1";
        }

        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectBreaktimeTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo, budgetControlStr);
    }

    /**
     * 休憩画面起動。
     * @param breaktimeDto breaktimeDto
     */
    public void doBreaktimeEditActivity(BreaktimeDto breaktimeDto) {
        // Passes the fetched data and the record's exclude-breaktime setting. A RESULT_OK return
        // refetches the day.
        Intent intent = new Intent(this, BreaktimeEditActivity.class);
        intent.putExtra("breaktimedto", breaktimeDto);
        intent.putExtra("excludeBreaktimeSettings", this.attendanceDto.getExcludeBreaktimeSettings());
        startActivityForResult(intent, REQUEST_CODE_BREAKTIME);
    }

    /**
     * 有給時間API実行。
     */
    private void doSelectAllYukyutimeTask() {
        // Paid-leave lookup with the date and record number only; its result comes back through
        // doYukyutimeEditActivity.
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectAllYukyutimeTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo);
    }

    /**
     * 有給時間画面起動。
     * @param yukyutimeDto yukyutimeDto
     */
    public void doYukyutimeEditActivity(YukyutimeDto yukyutimeDto) {
        // A RESULT_OK return from this screen refetches the current day.
        Intent intent = new Intent(this, YukyutimeActivity.class);
        intent.putExtra("yukyutimedto", yukyutimeDto);
        startActivityForResult(intent, REQUEST_CODE_YUKYUTIME);
    }

    /**
     * 遅早時間API実行。
     */
    private void doSelectAllLeavetimeTask() {
        // Late/early lookup with the date and record number only.
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectAllLeavetimeTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo);
    }

    /**
     * 遅早時間画面起動。
     * @param leavetimeDto leavetimeDto
     */
    public void doLeavetimeEditActivity(LeavetimeDto leavetimeDto) {
        // Returns under the late/early request code, which triggers the same day refetch.
        Intent intent = new Intent(this, LeavetimeActivity.class);
        intent.putExtra("leavetimedto", leavetimeDto);
        startActivityForResult(intent, REQUEST_CODE_LEAVETIME);
    }

    /**
     * 申請区分一覧API実行。
     */
    private void doSelectRequestKbnListTask() {
        // Fetches the request categories available for the selected date and record.
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectRequestKbnListTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo);
    }

    /**
     * 申請区分一覧のダイアログ出力
     *
     * @param requestKbnItemsDto 申請区分一覧。
     */
    public void doRequestKbnActivity(RequestKbnItemsDto requestKbnItemsDto) {

        // 申請区分一覧作成。
        List<String> requestKbns = new ArrayList<>();
        // Names and ids are collected in the same order. The tap handler reads the original DTO
        // list at the tapped position, so that list must keep its order while the dialog is open.
        final List<Object> requestKbnIds = new ArrayList<>();
        for(RequestKbnItemDto requestKbnItemDto : requestKbnItemsDto.getRequestKbnItemDtos()) {
            requestKbnIds.add(requestKbnItemDto.getRequestKbnId());
            requestKbns.add(requestKbnItemDto.getRequestKbnName());
        }

        // The array is sized to the list, so each category name fills one dialog row.
        String[] items = requestKbns.toArray(new String[(requestKbns.size())]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        String title = getString(R.string.request_kbn_list_title);
        builder.setTitle(title);
        builder.setItems(items, (dialog, witch) -> {
            // The tapped category starts its detail lookup for the current date and record.
            RequestKbnItemDto requestKbnItemDto = requestKbnItemsDto.getRequestKbnItemDtos().get(witch);
            String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
            String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
            new ApiSelectRequestKbnTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo, requestKbnItemDto.getRequestKbnId().toString());
        });

        // 閉じるボタン。
        String negativeButton = getString(R.string.close);
        // A null listener makes the button just dismiss the dialog.
        builder.setNegativeButton(negativeButton, null);
        builder.show();
    }

    /**
     * 申請画面起動。
     * @param requestKbnDto requestKbnDto
     */
    public void doRequestActivity(RequestKbnDto requestKbnDto) {
        // New request screen. It shares REQUEST_CODE_REQUEST with the status, cancel and approval
        // screens.
        Intent intent = new Intent(this, RequestActivity.class);
        intent.putExtra("requestkbndto", requestKbnDto);
        startActivityForResult(intent, REQUEST_CODE_REQUEST);
    }

    /**
     * 申請情報API実行。
     */
    private void doSelectRequestTask(String requestId) {
        // Looks up one request for the selected date and record. Used by the status buttons and by
        // onCreate.
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectRequestTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo, requestId);
    }

    /**
     * 申請状況画面起動。
     * @param requestDto requestDto
     */
    public void doRequestStatusActivity(RequestDto requestDto) {
        // Request status screen. A RESULT_OK return goes through the shared request branch.
        Intent intent = new Intent(this, RequestStatusActivity.class);
        intent.putExtra("requestdto", requestDto);
        startActivityForResult(intent, REQUEST_CODE_REQUEST);
    }

    /**
     * 申請解除画面起動。
     * @param requestDto requestDto
     */
    public void doRequestCancelActivity(RequestDto requestDto) {
        // Cancel screen, returning through the same request branch.
        Intent intent = new Intent(this, RequestCancelActivity.class);
        intent.putExtra("requestdto", requestDto);
        startActivityForResult(intent, REQUEST_CODE_REQUEST);
    }

    /**
     * 申請承認解除画面起動。
     * @param requestDto requestDto
     */
    public void doRequestApprovedActivity(RequestDto requestDto) {
        // Approval screen, returning through the same request branch.
        Intent intent = new Intent(this, RequestApprovedActivity.class);
        intent.putExtra("requestdto", requestDto);
        startActivityForResult(intent, REQUEST_CODE_REQUEST);
    }

    /**
     * 残業区分一覧API実行。
     */
    private void doSelectOrdertimeTask() {
        // Overtime lookup with the date and record number only; its result opens
        // OrdertimeActivity.
        String chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
        new ApiSelectOrderTimeEditTask(AttendanceEditActivity.this).execute(chartYearMonthDay, chartWorktimeNo);
    }

    /**
     * 申請削除後の実績データ再取得。
     */
    public void doSelectWorktimeTaskFormDeleteRequestTask() {
        // Public entry point that just runs the selected-record refetch.
        doSelectWorktimeTask();
    }

    /**
     * 残業区分画面起動。
     * @param ordertimeDto ordertimeDto
     */
    public void doOrdertimeActivity(OrdertimeDto ordertimeDto) {
        // A RESULT_OK return from the overtime screen refetches the day.
        Intent intent = new Intent(this, OrdertimeActivity.class);
        intent.putExtra("ordertimedto", ordertimeDto);
        startActivityForResult(intent, REQUEST_CODE_ORDERTIME);
    }

    /**
     * アクティビティから戻ってきた時の処理
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param intent intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // budgetControl starts at "1" and drops to "0" unless both options are on, the same rule
        // the helpers use.
        String budgetControl = "1";
        String chartYearMonthDay, chartWorktimeNo;
        int periodPoint;
        boolean isBudgetControlOption, isShiftOption;

        switch(requestCode) {
            case REQUEST_CODE_BREAKTIME:
            case REQUEST_CODE_YUKYUTIME:
            case REQUEST_CODE_LEAVETIME:
            case REQUEST_CODE_ORDERTIME:
                // Only RESULT_OK triggers a reload. A cancelled sub-screen leaves the view as it
                // is.
                if (resultCode == RESULT_OK) {
                    // INSERT、UPDATE、DELETEの戻り。
                    chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
                    chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);

                    isBudgetControlOption = this.sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                    isShiftOption = this.sp.getBoolean(getString(R.string.shift_option_pref), false);
                    if (!isBudgetControlOption || !isShiftOption) {
                        budgetControl = "0";
                    }

                    new ApiSelectAttendanceEditTask(AttendanceEditActivity.this, false, null).execute(chartYearMonthDay, chartWorktimeNo, budgetControl);
                }
                break;
            case REQUEST_CODE_REQUEST:
                if (resultCode == RESULT_OK) {
                    boolean isSelectWorktimeTask;
                    // On RESULT_OK the intent must carry this extra, since its start and end dates
                    // are read directly.
                    RequestResultDto requestResultDto = (RequestResultDto)intent.getSerializableExtra("requestresultdto");
                    isBudgetControlOption = this.sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                    isShiftOption = this.sp.getBoolean(getString(R.string.shift_option_pref), false);
                    if (!isBudgetControlOption || !isShiftOption) {
                        budgetControl = "0";
                    }
                    // A request whose start and end dates are equal affects only this day, so the
                    // day is refetched with true as the second task argument. A span of several
                    // days reloads the whole period chart for the stored periodPoint.
                    isSelectWorktimeTask = requestResultDto.getWorktimeStartDate().equals(requestResultDto.getWorktimeEndDate());
                    if (isSelectWorktimeTask) {
                        // 申請期間が1日の場合、その日の実績を取得し直す。
                        chartYearMonthDay = this.sp.getString(getString(R.string.chart_yearmonthday_pref), null);
                        chartWorktimeNo = this.sp.getString(getString(R.string.chart_worktimeno_pref), null);
                        new ApiSelectAttendanceEditTask(AttendanceEditActivity.this, true, null).execute(chartYearMonthDay, chartWorktimeNo, budgetControl);
                    } else { // 申請期間が複数日の場合、勤怠一覧を取得し直す。
                        periodPoint = this.sp.getInt(getString(R.string.period_point_pref), 0);
                        new ApiAttendanceChartTask(AttendanceEditActivity.this, null).execute(String.valueOf(periodPoint), budgetControl);
                    }
                }
                break;
        }
    }

    /**
     * 申請情報処理(行)
     */
    private TableRow createTableRowForRequestStatus() {
        // A full-width, wrap-height row that holds one request status button.
        final TableRow tableRow = new TableRow(this);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT); // 行の幅、高さを設定。
        tableRow.setLayoutParams(layoutParams);
        return tableRow;
    }

    /**
     * 申請情報処理(レイアウト)
     */
    private LinearLayout createLinearLayoutForRequestStatus() {
        final LinearLayout linearLayout = new LinearLayout(this);
        // Padding is given in pixels, so its size on screen changes with density.
        linearLayout.setPadding(0, 20, 30, 0); // 余白をつける

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT); // 行の幅、高さを設定。
        // A span of 2 stretches the layout across two table columns, and weight 1 fills the
        // remaining width.
        layoutParams.span = 2;
        layoutParams.weight=1; // 1に設定することで画面いっぱいに広げられる。
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * 申請情報処理(ボタン)
     */
    private Button createButtonForRequestStatus() {
        final Button button = new Button(this);
        // Text is left-aligned on one line with an ellipsis at the end, so a long category name is
        // cut instead of wrapping.
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL); // 左詰、上下中央。
        button.setTextSize(14);
        button.setMaxLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END); // テキストを省略する場合に必要な処理。省略されるのは最後の部分。
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT); // 行の幅、高さを設定。
        layoutParams.weight=1; // 1に設定することで画面いっぱいに広げられる。
        button.setLayoutParams(layoutParams);
        return button;
    }
}
