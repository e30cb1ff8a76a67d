/*
 * Edits one leavetime item: it inserts a new entry, or updates or deletes an existing one, each
 * after a confirmation dialog, through the matching Api*LeavetimeTask. The item and the list of
 * leave configurations arrive as intent extras. Whether the item's leavetimeNo is null selects
 * insert or update mode for the title, the visible buttons and how the spinner is filled. The
 * chosen config id is kept as text in a hidden TextView, and the start and end times as the text
 * of their buttons, and the three action methods read them back from there. didApiLeavetime
 * returns the resulting LeavetimeDto to the caller with RESULT_OK and closes the screen.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeaveConfigDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeItemDto;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiDeleteLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiInsertLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiUpdateLeavetimeTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 退勤時刻編集画面
 *
 */
public class LeavetimeEditActivity extends Activity {
    /**
     * 画面固定情報データ呼び出しクラス Activityに既存で存在するため、sp定義
     */
    private SharedPreferences sp;
    /**
     * 編集対象退勤No
     */
    private String leavetimeNo;
    /**
     * バージョンNo
     */
    private String versionNo;

    /**
     * The extra keys must match those put by LeavetimeActivity.doLeavetimeEditActivity. sp must be
     * set here because every action reads the work date and work number from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavetime_edit);
        // Keeps the soft keyboard hidden when the screen opens, even though the memo field can
        // take text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // インスタンス化
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // renderビュー化
        Intent intent = getIntent();
        LeavetimeItemDto itemDto = (LeavetimeItemDto) intent.getSerializableExtra("leavetimeitemdto");
        List<LeaveConfigDto> leaveConfigDtos = (List<LeaveConfigDto>) intent.getSerializableExtra("leaveConfigDtos");
        // String.valueOf turns a null number into the text "null". These two fields are read only
        // by update and delete, whose listeners are wired only for existing items, so an insert
        // never sends them.
        this.leavetimeNo = String.valueOf(itemDto.getLeavetimeNo());
        this.versionNo = String.valueOf(itemDto.getVersionNo());
        this.refreshView(itemDto, leaveConfigDtos);

        // 登録か修正かでタイトル変更
        TextView textView = findViewById(R.id.leavetime_edit_title);
        // The same null test as in refreshView decides the title, so the title and the visible
        // buttons always agree on the mode.
        if (itemDto.getLeavetimeNo() == null) {
            textView.setText(getString(R.string.title_leavetime_insert));
        } else {
            textView.setText(getString(R.string.title_leavetime_update));
        }

        // 戻るボタンインスタンス
        ImageButton backButton = findViewById(R.id.back_button);

        // 戻るボタンにイベントセット
        backButton.setOnClickListener(v -> {
            // 戻る
            finish();
        });

        // ウィンドウインセットに合わせて余白を設定
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true, true);
    }

    /**
     * Viewのリフレッシュ
     */
    public void refreshView(LeavetimeItemDto itemDto, List<LeaveConfigDto> leaveConfigDtos) {

        // スピナーインスタンス
        Spinner spinnerLeaveConfig = findViewById(R.id.leaveConfig_spinner);
        // TextView HiddeのインスタンスのID参照保持
        TextView leaveConfigTextView = findViewById(R.id.leaveConfig_text);
        // 開始時刻ボタン
        Button startTimeButton = findViewById(R.id.leavetime_start_button);
        // 終了時刻ボタン
        Button endTimeButton = findViewById(R.id.leavetime_end_button);
        // メモ
        EditText memo = findViewById(R.id.leavetime_memo_edit);
        // ボタン
        Button insertButton = findViewById(R.id.insert_button);
        Button updateButton = findViewById(R.id.update_button);
        Button deleteButton = findViewById(R.id.delete_button);

        // 開始時刻時間選択ダイアログ表示
        startTimeButton.setOnClickListener(createStartButtonOnClickListener(startTimeButton, getString(R.string.leavetime)));
        // 終了時刻時間選択ダイアログ表示
        endTimeButton.setOnClickListener(createEndButtonOnClickListener(endTimeButton, getString(R.string.leavetime)));

        // In insert mode only the insert button is visible and the config can be chosen. Both
        // times start at the placeholder "--:--", which doInsertLeavetimeTask treats as a time not
        // yet picked.
        if (itemDto.getLeavetimeNo() == null) {
            // 新規の場合
            insertButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            // スピナーにデータ登録
            this.setSpinnerLeaveConfig(spinnerLeaveConfig, leaveConfigTextView, itemDto.getLeaveConfigId(), leaveConfigDtos);
            // 開始・終了時間
            startTimeButton.setText("--:--");
            endTimeButton.setText("--:--");
            // insertボタンにイベントセット
            insertButton.setOnClickListener(v -> {
                // Insert is only wired here. In update mode its button is hidden and has no
                // listener.
                doInsertLeavetimeTask();
            });

        } else {
            // 既存の場合
            insertButton.setVisibility(View.GONE);
            // In update mode the config is fixed and the stored times and memo are loaded. A null
            // memo leaves the field as the layout defines it.
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            // スピナーにデータ登録
            this.setSpinnerLeaveConfigDisabled(spinnerLeaveConfig, leaveConfigTextView, itemDto.getLeaveConfigId(), itemDto.getLeaveConfigName());
            // 開始時間
            startTimeButton.setText(TimeUtil.convertView2(itemDto.getLeavetimeStart()));
            // 終了時間
            endTimeButton.setText(TimeUtil.convertView2(itemDto.getLeavetimeEnd()));
            // メモ
            if (itemDto.getLeavetimeMemo() != null) {
                memo.setText(itemDto.getLeavetimeMemo());
            }

            // Editable items get real update and delete actions. Otherwise the time buttons and
            // the memo are disabled, and both action buttons only show
            // request_leave_config_invalid, so nothing is sent.
            if (itemDto.getEditable()) {
                // 編集可の場合
                updateButton.setOnClickListener(v -> {
                    doUpdateLeavetimeTask();
                });
                deleteButton.setOnClickListener(v -> {
                    doDeleteLeavetimeTask();
                });
            } else {
                // 編集不可の場合
                startTimeButton.setEnabled(false);
                endTimeButton.setEnabled(false);
                memo.setEnabled(false);
                updateButton.setOnClickListener(v -> {
                    Toast.makeText(this.getApplicationContext(), getString(R.string.request_leave_config_invalid), Toast.LENGTH_SHORT).show();
                });
                deleteButton.setOnClickListener(v -> {
                    Toast.makeText(this.getApplicationContext(), getString(R.string.request_leave_config_invalid), Toast.LENGTH_SHORT).show();
                });
            }
        }
    }

    /**
     * スピナーデータセット
     * @param spinnerLeaveConfig    スピナー
     * @param leaveConfigTextView   スピナーのID格納TextView
     * @param leaveConfigId         退勤休憩設定ID
     * @param leaveConfigDtos       退勤休憩設定リスト
     */
    private void setSpinnerLeaveConfig(Spinner spinnerLeaveConfig, TextView leaveConfigTextView, Long leaveConfigId, final List<LeaveConfigDto> leaveConfigDtos) {
        // One label is added per config, with null names shown blank, in list order, so a spinner
        // position equals a list index.
        List<String> spinnerItems = new ArrayList<String>();
        int i;
        int defaultPosition = 0;
        for (i = 0; i < leaveConfigDtos.size(); i++) {
            spinnerItems.add(ApplicationUtil.convertNullToBlank(leaveConfigDtos.get(i).getLeaveConfigName()));
            // A config matches only when leaveConfigId is non-null and equal to that entry's id.
            // If nothing matches, for example ids 10 and 20 with leaveConfigId 30 or null,
            // defaultPosition stays 0.
            if (leaveConfigId != null && leaveConfigId.equals(leaveConfigDtos.get(i).getLeaveConfigId())) {
                leaveConfigTextView.setText(leaveConfigId.toString());
                // The spinner has no leading blank item, so the matching entry is at i.
                defaultPosition = i;
            }
        }

        // After the loop, the hidden field is set from the first config's id, or left blank when
        // the list is empty or that id is null. A blank value makes doInsertLeavetimeTask stop
        // with msg_leavetime_config_check.
        if (leaveConfigDtos.size() == 0 || leaveConfigDtos.get(0).getLeaveConfigId() == null) {
            leaveConfigTextView.setText("");
        } else {
            leaveConfigTextView.setText(leaveConfigDtos.get(0).getLeaveConfigId() != null ? leaveConfigDtos.get(0).getLeaveConfigId().toString() : "");
        }

        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems.toArray(new String[]{}));

        //ドロップダウン選択メニューのレイアウトを設定
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerLeaveConfig.setAdapter(arrayAdapter);
        // スピナーのタイトルを設定します
        spinnerLeaveConfig.setPrompt(getString(R.string.leaveconfig_list));
        // Selects the matched or first entry. Later user choices reach the hidden field through
        // the listener below.
        spinnerLeaveConfig.setSelection(defaultPosition, true);
        spinnerLeaveConfig.setEnabled(true);
        //　選択肢が選ばれた時の処理
        spinnerLeaveConfig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // ArrayAdapter reports the position as the item id, so this is the list index. For
                // example, picking the second label gives 1 and copies the id of leaveConfigDtos
                // entry 1 into the hidden field.
                int position2 = (int) spinner.getSelectedItemId();
                TextView leaveConfigTextView = findViewById(R.id.leaveConfig_text);
                leaveConfigTextView.setText(leaveConfigDtos.get(position2).getLeaveConfigId().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // With no configs the spinner is disabled, and the hidden field stays blank, so insert is
        // refused.
        if (leaveConfigDtos.size() == 0) {
            spinnerLeaveConfig.setEnabled(false);
        }
    }
    /**
     * スピナーのデータを固定する場合のセット
     */
    private void setSpinnerLeaveConfigDisabled(Spinner spinnerLeaveConfig, TextView leaveConfigTextView, Long leaveConfigId, String leaveConfigName) {
        // Update mode shows only the item's own config name, with null shown as blank, in a
        // one-entry disabled spinner.
        if (leaveConfigName == null) {
            leaveConfigName = "";
        }

        List<String> spinnerItems = new ArrayList<String>();
        spinnerItems.add(leaveConfigName);

        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItems.toArray(new String[]{}));

        //ドロップダウン選択メニューのレイアウトを設定
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerLeaveConfig.setAdapter(arrayAdapter);
        // スピナーのタイトルを設定します
        spinnerLeaveConfig.setPrompt(getString(R.string.leaveconfig_list));
        // The config id is still written to the hidden field, because update and delete both send
        // it. A null id is written as blank.
        spinnerLeaveConfig.setEnabled(false);
        leaveConfigTextView.setText(leaveConfigId != null ? leaveConfigId.toString() : "");
    }

    /**
     * 新規登録処理
     */
    private void doInsertLeavetimeTask() {
        // ダイアログで確認後登録する
        AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // 退勤設定ID
        TextView leaveConfigTextView = findViewById(R.id.leaveConfig_text);
        // 開始時刻
        Button startTimeButton = findViewById(R.id.leavetime_start_button);
        // 終了時刻
        Button endTimeButton = findViewById(R.id.leavetime_end_button);
        // メモ
        EditText memo = findViewById(R.id.leavetime_memo_edit);

        // Insert checks the config first, then the times. Either failure shows its toast and
        // returns before any dialog is built.
        if (leaveConfigTextView.getText().toString().equals("")) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.msg_leavetime_config_check), Toast.LENGTH_SHORT).show();
            return;
        }

        String tempStartTime = startTimeButton.getText().toString();
        String tempEndTime = endTimeButton.getText().toString();
        // The "--:--" placeholder set in insert mode marks a time that has not been picked. Both
        // times must be chosen before confirmation is offered.
        if (tempStartTime.equals("--:--") || tempEndTime.equals("--:--")) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.msg_leavetime_time_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // 送信データ
        final String param_worktimeDate  = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        final String param_worktimeNo  = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // Every value is captured into a final local before the dialog opens, so the task receives
        // the screen state at the moment the button was pressed. The work date and number come
        // from the same preferences the list screen used.
        final String param_leaveConfigId = leaveConfigTextView.getText().toString();
        // The displayed times are converted to the form TimeUtil.convertDBFormat produces before
        // sending. The memo is sent as typed, possibly empty.
        final String param_leavetimeStart = TimeUtil.convertDBFormat(tempStartTime);
        final String param_leavetimeEnd = TimeUtil.convertDBFormat(tempEndTime);
        final String param_leavetimeMemo = memo.getText().toString();

        ad.setTitle(getString(R.string.msg_insert_leavetime_confirm_title));
        ad.setMessage(getString(R.string.msg_insert_leavetime_confirm));
        ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The arguments are positional and must stay in this order for
                // ApiInsertLeavetimeTask: date, work number, config id, start, end, memo.
                new ApiInsertLeavetimeTask(LeavetimeEditActivity.this).execute(
                        param_worktimeDate,
                        param_worktimeNo,
                        param_leaveConfigId,
                        param_leavetimeStart,
                        param_leavetimeEnd,
                        param_leavetimeMemo);
            }
        });
        // Close only dismisses the dialog, and nothing is sent.
        ad.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // ダイアログを作成して表示します。
        ad.create().show();
    }

    /**
     * 更新処理
     */
    private void doUpdateLeavetimeTask() {
        // ダイアログで確認後更新する
        AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // 退勤設定ID
        TextView leaveConfigTextView = findViewById(R.id.leaveConfig_text);
        // 開始時刻ボタン
        Button startTimeButton = findViewById(R.id.leavetime_start_button);
        // 終了時刻ボタン
        Button endTimeButton = findViewById(R.id.leavetime_end_button);
        // メモ
        EditText memo = findViewById(R.id.leavetime_memo_edit);

        String tempStartTime = startTimeButton.getText().toString();
        String tempEndTime = endTimeButton.getText().toString();
        // Update repeats the time check but not the config check, since update mode always fills
        // the hidden field from the item itself.
        if (tempStartTime.equals("--:--") || tempEndTime.equals("--:--")) {
            Toast.makeText(this.getApplicationContext(), getString(R.string.msg_leavetime_time_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // 送信データ
        final String param_worktimeDate  = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        final String param_worktimeNo  = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        final String param_leaveConfigId = leaveConfigTextView.getText().toString();
        // leavetimeNo and versionNo come from the item loaded in onCreate. Both identify the
        // stored entry and its version to the update request.
        final String param_leavetimeNo = this.leavetimeNo;
        final String param_leavetimeStart = TimeUtil.convertDBFormat(tempStartTime);
        final String param_leavetimeEnd = TimeUtil.convertDBFormat(tempEndTime);
        final String param_leavetimeMemo = memo.getText().toString();
        final String param_versionNo = this.versionNo;

        ad.setTitle(getString(R.string.msg_update_leavetime_confirm_title));
        ad.setMessage(getString(R.string.msg_update_leavetime_confirm));
        ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order is date, work number, config id, entry number, start, end, memo,
                // version. It must match what ApiUpdateLeavetimeTask reads.
                new ApiUpdateLeavetimeTask(LeavetimeEditActivity.this).execute(
                        param_worktimeDate,
                        param_worktimeNo,
                        param_leaveConfigId,
                        param_leavetimeNo,
                        param_leavetimeStart,
                        param_leavetimeEnd,
                        param_leavetimeMemo,
                        param_versionNo);
            }
        });
        ad.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // ダイアログを作成して表示します。
        ad.create().show();
    }

    /**
     * 削除処理
     */
    private void doDeleteLeavetimeTask() {
        // ダイアログで確認後削除する
        AlertDialog.Builder ad = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // 退勤設定ID
        TextView leaveConfigTextView = findViewById(R.id.leaveConfig_text);

        // 送信データ
        final String param_worktimeDate  = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        final String param_worktimeNo  = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // Delete sends only identifiers, no times or memo, and runs no input checks before the
        // confirmation dialog.
        final String param_leaveConfigId = leaveConfigTextView.getText().toString();
        final String param_leavetimeNo = this.leavetimeNo;

        ad.setTitle(getString(R.string.msg_delete_leavetime_confirm_title));
        ad.setMessage(getString(R.string.msg_delete_leavetime_confirm));
        ad.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The arguments go to ApiDeleteLeavetimeTask in this order: date, work number,
                // config id, entry number.
                new ApiDeleteLeavetimeTask(LeavetimeEditActivity.this).execute(
                        param_worktimeDate,
                        param_worktimeNo,
                        param_leaveConfigId,
                        param_leavetimeNo);
            }
        });
        ad.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // ダイアログを作成して表示します。
        ad.create().show();
    }

    /**
     * 退勤処理API後
     */
    public void didApiLeavetime(final LeavetimeDto leavetimeDto) {
        // 結果を呼び出し元画面へ返して終了
        Intent intent = new Intent();
        // "leavetimedto" is the key LeavetimeActivity.onActivityResult reads to redraw its list.
        // setResult must come before finish() for the caller to receive RESULT_OK.
        intent.putExtra("leavetimedto", leavetimeDto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 開始時刻ボタンのクリックリスナー作成
     *
     * @param button
     * @param TITLE
     */
    private View.OnClickListener createStartButtonOnClickListener(final Button button, final String TITLE)
    {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The start picker gets its own button and no start time. Insert and update later
                // read the chosen time back from this button's text.
                MyTimePickerDialog TimePickerDialog = new MyTimePickerDialog(LeavetimeEditActivity.this, button, null);
                AlertDialog timedialog = TimePickerDialog.createDialog(TITLE);
                timedialog.show();
            }
        };
        return onClickListener;
    }

    /**
     * 終了時刻ボタンのクリックリスナー作成
     *
     * @param button
     * @param TITLE
     */
    private View.OnClickListener createEndButtonOnClickListener(final Button button, final String TITLE)
    {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // 開始時刻を渡して時間選択ダイアログを表示
                String tempStartTime = TimeUtil.convertDBFormat(((Button) findViewById(R.id.leavetime_start_button)).getText().toString());
                // The end picker gets its own button and the current start text converted by
                // TimeUtil.convertDBFormat. In insert mode before a start is picked, that is
                // whatever the conversion makes of "--:--".
                MyTimePickerDialog TimePickerDialog = new MyTimePickerDialog(LeavetimeEditActivity.this, button, tempStartTime);
                AlertDialog timedialog = TimePickerDialog.createDialog(TITLE);
                timedialog.show();
            }
        };
        return onClickListener;
    }
}
