/*
 * Displays and edits the break periods of one work record, identified by a work date and work
 * number from the default SharedPreferences, using break data passed in through the Intent.
 * onCreate fills the header and background, then refreshView copies the server break items into
 * the editable list inputDatas (once only) and setDataToView rebuilds the screen from that list
 * and breaktimeDto. Insert, delete and update first ask for confirmation in a dialog and then
 * start an API task built with this activity. refreshViewFromApiInsert, refreshViewFromApiDelete
 * and didUpdateBreakime take the resulting BreaktimeDto. The update, insert, row time and row
 * remove buttons refuse with a toast when the work is approved or staff may not edit breaks.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.BreaktimeEditViewDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeSettingDto;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiDeleteBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiInsertBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiUpdateBreaktimeTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

public class BreaktimeEditActivity extends Activity {

    /**
     * Editable rows shown in the break edit area; each row view keeps a reference to its own
     * element, and the update task receives this same list object rather than a copy.
     */
    private List<BreaktimeEditViewDto> inputDatas = new ArrayList<BreaktimeEditViewDto>();
    private SharedPreferences sp;
    /**
     * Read once in onCreate and used only for the header; the API methods read the date and work
     * number from preferences again at call time.
     */
    private String worktimeDate;
    private String worktimeNo;
    /**
     * When true, the header also shows the work number.
     */
    private boolean multipleAttendanceOption;
    /**
     * Starts from the Intent extra and is kept equal to the checkbox by its listener, so that a
     * later redraw in setDataToView restores the checked state.
     */
    private boolean excludeBreaktimeSettings;
    /**
     * Latest server state of the breaks; replaced by the results passed to
     * refreshViewFromApiInsert and refreshViewFromApiDelete.
     */
    private BreaktimeDto breaktimeDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.breaktime);

        // SharedPreferencesを取得
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // [設定画面]複数出勤
        multipleAttendanceOption = sp.getBoolean(
                getString(R.string.multiple_attendance_option_pref), false);

        // Both values default to null when the preference is missing; setHeader parses the date
        // with the pattern yyyyMMdd.
        worktimeDate = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        setHeader(worktimeDate, worktimeNo);

        // 休憩画面で必要なものをIntentから取得
        Intent intent = getIntent();
        // breaktimeDto is dereferenced on the next lines, so the caller must supply the
        // "breaktimedto" extra.
        breaktimeDto = (BreaktimeDto) intent.getSerializableExtra("breaktimedto");
        excludeBreaktimeSettings = intent.getBooleanExtra("excludeBreaktimeSettings", false);

        LinearLayout bgLayout = findViewById(R.id.background_layout);
        // 勤務が承認済の場合、背景色を承認済の色に変更する
        if (breaktimeDto.getApproved()) {
            bgLayout.setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));
        } else {
            bgLayout.setBackgroundColor(Color.WHITE);
        }

        // inputDatas is still empty here, so refreshView fills it from breaktimeDto before
        // drawing.
        this.refreshView();

        // ナビゲーションアイコンがマージンに被らないようにする
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(bgLayout, true, true);
    }
    // 休憩追加API実行後の処理
    public void refreshViewFromApiInsert(BreaktimeDto breaktimeDto) {
        this.breaktimeDto = breaktimeDto;

        // The new row is numbered one past the current count (with 2 rows it becomes 3) and has no
        // times yet. Because inputDatas is no longer empty, refreshView keeps the existing rows
        // and their unsaved edits instead of copying items from the new breaktimeDto.
        BreaktimeEditViewDto breaktimeEditViewDto = new BreaktimeEditViewDto();
        breaktimeEditViewDto.setBreaktimeNo(inputDatas.size() + 1);

        inputDatas.add(breaktimeEditViewDto);

        this.refreshView();
    }
    // 休憩削除API実行後の処理
    public void refreshViewFromApiDelete(BreaktimeDto breaktimeDto, int breaktimeNo) {
        this.breaktimeDto = breaktimeDto;

        // Only the first row with a matching number is removed; if none matches, the list keeps
        // its rows but is still renumbered below.
        for (int i = 0; i < inputDatas.size(); i++) {
            if (inputDatas.get(i).getBreaktimeNo() == breaktimeNo) {
                inputDatas.remove(i);
                break;
            }
        }

        // Renumbers the rows to 1..n so the numbers stay contiguous and match their position, e.g.
        // deleting row 2 of rows 1, 2, 3 turns the old row 3 into row 2; later delete calls send
        // these new numbers.
        int no = 1;
        for (BreaktimeEditViewDto breaktimeEditViewDto : inputDatas) {
            breaktimeEditViewDto.setBreaktimeNo(no);
            no++;
        }

        this.refreshView();
    }

    public void refreshView() {
        // The server items are copied only while the list is empty, so any later call just redraws
        // the current rows. If breaktimeDto has no items, the list stays empty and a later call
        // copies nothing again.
        if (inputDatas.size() == 0) { // 休憩編集エリアの設定が済んでいないことの判別
            for(BreaktimeItemDto breaktimeItemDto : breaktimeDto.getBreaktimeItemDatas()) {
                BreaktimeEditViewDto breaktimeEditViewDto = new BreaktimeEditViewDto();
                breaktimeEditViewDto.setBreaktimeNo(breaktimeItemDto.getBreaktimeNo());
                breaktimeEditViewDto.setBreaktimeStart(breaktimeItemDto.getBreaktimeStart());
                breaktimeEditViewDto.setBreaktimeStartStatus(breaktimeItemDto.getBreaktimeStartStatus());
                breaktimeEditViewDto.setBreaktimeStartError(breaktimeItemDto.getBreaktimeStartError());
                breaktimeEditViewDto.setBreaktimeEnd(breaktimeItemDto.getBreaktimeEnd());
                breaktimeEditViewDto.setBreaktimeEndStatus(breaktimeItemDto.getBreaktimeEndStatus());
                breaktimeEditViewDto.setBreaktimeEndError(breaktimeItemDto.getBreaktimeEndError());

                inputDatas.add(breaktimeEditViewDto);
            }
        }

        this.setDataToView();
    }
    // 休憩編集APIの実行
    public void doUpdateBreaktimeTask() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // The parameters are read when this method runs, not when the user confirms, and are
        // captured by the dialog's positive-button lambda.
        String date = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // 予算管理オプションが有効で且つシフトオプションが有効な場合はフラグを「1」とする、それ以外は「0」とする
        boolean budgetOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean shiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        // "1" only when both the budget control and the shift option are enabled; e.g. budget on
        // and shift off gives "0".
        String budgetControlAndShiftFlag = (budgetOption && shiftOption) ? "1" : "0";
        // 勤務設定休憩の除外チェックの制御
        CheckBox excludeBreaktimeSettingsCheckbox = (CheckBox)findViewById(R.id.excludeBreaktimeSettings_checkbox);
        // Reads the checkbox directly; its listener also keeps excludeBreaktimeSettings equal to
        // this value.
        String excludeBreaktimeSettingsFlag = excludeBreaktimeSettingsCheckbox.isChecked() ? "1" : "0";

        builder.setTitle(getString(R.string.msg_update_breaktime_confirm_title));
        builder.setMessage(getString(R.string.msg_update_breaktime_confirm));
        final String finalBudgetControlAndShiftFlag = budgetControlAndShiftFlag;
        final String finalExcludeBreaktimeSettings = excludeBreaktimeSettingsFlag;
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    // The task gets the live inputDatas, including times changed through the
                    // pickers. The parameter order is date, work number, budget/shift flag,
                    // exclude flag.
                    ApiUpdateBreaktimeTask task = new ApiUpdateBreaktimeTask(this, this.inputDatas);
                    task.execute(new String[] {date, worktimeNo, finalBudgetControlAndShiftFlag, finalExcludeBreaktimeSettings});
                });
        // The close button only dismisses the dialog; nothing is sent.
        builder.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
        });
        AlertDialog uiDialog = builder.create();
        uiDialog.show();
    }

    /**
     * Returns RESULT_OK with the rounded break total under "breaktime_total_rounded" and closes
     * the screen; the caller reads it from the result Intent.
     */
    public void didUpdateBreakime(BreaktimeDto breaktimeDto) {
        Intent intent = new Intent();
        intent.putExtra("breaktime_total_rounded", breaktimeDto.getBreaktimeTotalRounded());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    // 休憩追加APIの実行
    public void doInsertBreaktimeTask(Integer no) {
        // PrefからDate、WorktimeNoを設定
        String date  = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // The insert button always passes 0, so the task receives "0" as the break number.
        String breaktimeNo = String.valueOf(no);
        // 予算管理オプションが有効で且つシフトオプションが有効な場合はフラグを「1」とする、それ以外は「0」とする
        boolean budgetOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean shiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        String budgetControlAndShiftFlag = (budgetOption && shiftOption) ? "1" : "0";

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        builder.setTitle(getString(R.string.msg_insert_breaktime_confirm_title));
        builder.setMessage(getString(R.string.msg_insert_breaktime_confirm));
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    ApiInsertBreaktimeTask task = new ApiInsertBreaktimeTask(this);
                    // Unlike the update task, the third parameter here is the break number and the
                    // flag comes last.
                    task.execute(new String[] {date, worktimeNo, breaktimeNo, budgetControlAndShiftFlag});
                });
        builder.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
        });
        AlertDialog uiDialog = builder.create();
        uiDialog.show();
    }
    // 休憩削除APIの実行
    public void doDeleteBreaktimeTask(Integer no) {
        // PrefからDate、WorktimeNoを設定
        String date = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // The number of the row to delete, taken from the row after renumbering.
        String breaktimeNo = String.valueOf(no);
        // 予算管理オプションが有効で且つシフトオプションが有効な場合はフラグを「1」とする、それ以外は「0」とする
        boolean budgetOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean shiftOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        String budgetControlAndShiftFlag = (budgetOption && shiftOption) ? "1" : "0";

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        builder.setTitle(getString(R.string.msg_delete_breaktime_confirm_title));
        builder.setMessage(getString(R.string.msg_delete_breaktime_confirm));
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    ApiDeleteBreaktimeTask task = new ApiDeleteBreaktimeTask(this, null);
                    task.execute(new String[] {date, worktimeNo, breaktimeNo, budgetControlAndShiftFlag});
                });
        builder.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
        });
        AlertDialog uiDialog = builder.create();
        uiDialog.show();
    }

    /**
     * Rebuilds the screen from breaktimeDto and inputDatas. Both dynamic areas are cleared with
     * removeAllViews first, so repeated calls after insert or delete do not duplicate rows. Button
     * listeners are replaced on each call.
     */
    private void setDataToView() {
        // 更新ボタン
        Button update_button = findViewById(R.id.update_button);
        update_button.setOnClickListener((view) -> {
            // Approval is checked before editability, so an approved record always shows the
            // closed message even when editing is also disabled; the row and insert buttons use
            // the same order.
            if (breaktimeDto.getApproved()) {
                Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
            } else {
                // 編集可能判定
                if (!breaktimeDto.getEditableBreaktime()) {
                    // スタッフ自身による編集が無効の場合
                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                } else {
                    this.doUpdateBreaktimeTask();
                }
            }
        });

        // 勤務設定休憩の設定
        LinearLayout breaktimeSettingArea = findViewById(R.id.breaktime_setting_area);
        breaktimeSettingArea.removeAllViews();
        // One setting can add two views: a fixed break row when both start and end are set, and a
        // conditional row when a threshold work time is set.
        for (BreaktimeSettingDto breaktimeSetting : breaktimeDto.getBreaktimeSettingDatas()) {
            // 指定休憩の追加
            if (breaktimeSetting.getBreaktimeStart() != null && breaktimeSetting.getBreaktimeEnd() != null) {
                View view = getLayoutInflater().inflate(R.layout.breaktime_setting_parts, null);

                // 個々のview部品の取得
                TextView breaktimeSettingStart = view.findViewById(R.id.breaktime_setting_start);
                TextView breaktimeSettingEnd = view.findViewById(R.id.breaktime_setting_end);

                // dataの設定
                breaktimeSettingStart.setText(TimeUtil.convertView2(breaktimeSetting.getBreaktimeStart()));
                breaktimeSettingEnd.setText(TimeUtil.convertView2(breaktimeSetting.getBreaktimeEnd()));

                // 挿入
                breaktimeSettingArea.addView(view);
            }
            // 条件付き休憩の追加
            if (breaktimeSetting.getThresholdWorktime() != null) {
                View view = getLayoutInflater().inflate(R.layout.breaktime_auto_setting_parts, null);

                // 個々のview部品の取得
                TextView thresholdWorktime = view.findViewById(R.id.threshold_worktime);
                TextView autoBreaktime = view.findViewById(R.id.auto_breaktime);

                // dataの設定
                thresholdWorktime.setText(TimeUtil.convertView2(breaktimeSetting.getThresholdWorktime()));
                autoBreaktime.setText(TimeUtil.convertView2(breaktimeSetting.getAutoBreaktime()));

                // 挿入
                breaktimeSettingArea.addView(view);
            }
        }

        // 勤務設定休憩の除外チェックの制御
        CheckBox excludeBreaktimeSettingsCheckbox = findViewById(R.id.excludeBreaktimeSettings_checkbox);
        // Set before the new listener is attached. On a redraw the listener from the previous call
        // is still attached, but it only writes the same value back to the field.
        excludeBreaktimeSettingsCheckbox.setChecked(this.excludeBreaktimeSettings);
        // Disabled when staff may not edit breaks or the work is approved; otherwise enabled
        // again, because the view keeps its state across redraws.
        if (!this.breaktimeDto.getEditableBreaktime() || this.breaktimeDto.getApproved()) {
            excludeBreaktimeSettingsCheckbox.setEnabled(false);
        } else {
            excludeBreaktimeSettingsCheckbox.setEnabled(true);
        }
        excludeBreaktimeSettingsCheckbox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            this.excludeBreaktimeSettings = isChecked;
        });

        // 休憩編集エリア
        LinearLayout breaktimeEditArea = (LinearLayout) findViewById(R.id.breaktime_edit_area);
        breaktimeEditArea.removeAllViews();
        // Each row's listeners and text watchers capture their own breaktimeEditViewDto, so picker
        // changes are written to that row only.
        for (BreaktimeEditViewDto breaktimeEditViewDto : inputDatas) {
            // LayoutInflatar からビューを生成 休憩時間の追加
            View view = getLayoutInflater().inflate(R.layout.breaktime_parts, null);

            // 個々のview部品の取得
            Button breaktimeStartButton = (Button) view.findViewById(R.id.breaktime_start_button);
            Button breaktimeEndButton = (Button) view.findViewById(R.id.breaktime_end_button);
            ImageButton breaktimeRemoveButton = (ImageButton) view.findViewById(R.id.breaktime_remove_button);

            // dataの設定
            breaktimeStartButton.setText(TimeUtil.convertView2(breaktimeEditViewDto.getBreaktimeStart()));
            breaktimeEndButton.setText(TimeUtil.convertView2(breaktimeEditViewDto.getBreaktimeEnd()));
            // シフトオプションが有効な場合、休憩時間の文字色を編集済の色にする
            if (this.breaktimeDto.getShiftOption()) {
                breaktimeStartButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                breaktimeEndButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else if (this.breaktimeDto.getApproved()) {
                // 承認済の場合、休憩時間の文字色をグレーにする
                breaktimeStartButton.setTextColor(Color.GRAY);
                breaktimeEndButton.setTextColor(Color.GRAY);
            } else {
                if (breaktimeEditViewDto.getBreaktimeStartStatus() != null
                        && breaktimeEditViewDto.getBreaktimeStartStatus().equals("02")) {
                    breaktimeStartButton.setTextColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.attend_chart_text_edied));
                }

                if (breaktimeEditViewDto.getBreaktimeEndStatus() != null
                        && breaktimeEditViewDto.getBreaktimeEndStatus().equals("02")) {
                    breaktimeEndButton.setTextColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.attend_chart_text_edied));
                }
            }

            // Approved work gets the plain button background; otherwise a time flagged with an
            // error gets the error background instead of the time background.
            if (breaktimeDto.getApproved()) {
                // 承認済の場合、休憩時間の背景を通常ボタンにする
                breaktimeStartButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_normal));
                breaktimeEndButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_normal));
            } else {
                breaktimeStartButton.setBackground(
                        ContextCompat.getDrawable(getApplicationContext(), breaktimeEditViewDto.isBreaktimeStartError() ? R.drawable.button_normal_error : R.drawable.button_time));
                breaktimeEndButton.setBackground(
                        ContextCompat.getDrawable(getApplicationContext(), breaktimeEditViewDto.isBreaktimeEndError() ? R.drawable.button_normal_error : R.drawable.button_time));
            }

            breaktimeStartButton.setOnClickListener(view1 -> {
                // 勤務が承認済の場合、時間を変更させない
                if (breaktimeDto.getApproved()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // 編集可能判定
                    if (!breaktimeDto.getEditableBreaktime()) {
                        // スタッフ自身による編集が無効の場合
                        Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                    } else {
                        // The start picker gets null as its third argument, while the end picker
                        // below gets the row's current start time.
                        MyTimePickerDialog dialog1 = new MyTimePickerDialog(this, breaktimeStartButton, null);
                        dialog1.createDialog(getString(R.string.breaktime)).show();
                    }
                }
            });
            breaktimeStartButton.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    // Each change of the button text, such as one made through the time picker, is
                    // converted back to the storage format and stored in the row, so the update
                    // task sends the edited values.
                    breaktimeEditViewDto.setBreaktimeStart(TimeUtil.convertDBFormat(s.toString()));
                }
            });
            breaktimeEndButton.setOnClickListener(view1 -> {
                // 勤務が承認済の場合、時間を変更させない
                if (breaktimeDto.getApproved()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // 編集可能判定
                    if (!breaktimeDto.getEditableBreaktime()) {
                        // スタッフ自身による編集が無効の場合
                        Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                    } else {
                        MyTimePickerDialog dialog1 = new MyTimePickerDialog(this,
                                breaktimeEndButton, breaktimeEditViewDto.getBreaktimeStart());
                        dialog1.createDialog(getString(R.string.breaktime)).show();
                    }
                }
            });
            breaktimeEndButton.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    // Same write-back as for the start time, into the row's end time.
                    breaktimeEditViewDto.setBreaktimeEnd(TimeUtil.convertDBFormat(s.toString()));
                }
            });
            breaktimeRemoveButton.setOnClickListener(view1 -> {
                // 勤務が承認済の場合、休憩を削除させない
                if (breaktimeDto.getApproved()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // 編集可能判定
                    if (!breaktimeDto.getEditableBreaktime()) {
                        // スタッフ自身による編集が無効の場合
                        Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the row's current number; refreshViewFromApiDelete later removes
                        // and renumbers by that number.
                        this.doDeleteBreaktimeTask(breaktimeEditViewDto.getBreaktimeNo());
                    }
                }
            });
            // 挿入
            breaktimeEditArea.addView(view);
        }

        // 追加button
        Button insert_button = findViewById(R.id.insert_button);
        insert_button.setOnClickListener((view) -> {
            // 勤務が承認済の場合、休憩時間追加させない
            if (breaktimeDto.getApproved()) {
                Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
            } else {
                // 編集可能判定
                if (!breaktimeDto.getEditableBreaktime()) {
                    // スタッフ自身による編集が無効の場合
                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // Sends 0 as the break number; refreshViewFromApiInsert appends a blank row
                    // numbered from the list size.
                    this.doInsertBreaktimeTask(0);
                }
            }
        });
    }

    /**
     * ヘッダ画面の設定をします。
     *
     * @param date       勤務日
     * @param worktimeNo 勤務番号
     */
    private void setHeader(String date, String worktimeNo) {
        // Parses the work date in yyyyMMdd form and formats it below with the weekday, as
        // year/month/day followed by the weekday in parentheses.
        Date workDate = ApplicationUtil.getDateFromString(date, "yyyyMMdd");

        String dateString = ApplicationUtil.getTime(workDate, "yyyy/M/d (EEE)");
        // [設定画面]複数出勤無効時
        if (!multipleAttendanceOption) {
            TextView yearmonthdayTextView = (TextView) findViewById(R.id.yearmonthday);
            yearmonthdayTextView.setText(dateString);
        } else {// [設定画面]複数出勤有効時
            TextView yearmonthdayTextView = (TextView) findViewById(R.id.yearmonthday);
            // With multiple attendance enabled, the work number label and value follow the date,
            // separated by a space.
            yearmonthdayTextView.setText(dateString + " " + getString(R.string.worktime_no) + worktimeNo);
        }

        // 戻るボタンの設定
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        // Finishes without setResult, so the caller gets the default cancelled result.
        backButton.setOnClickListener(v -> {
            finish();
        });
    }

}
