/*
 * Edit screen for one yukyutime record, opened with a YukyutimeItemDto in the intent extra
 * "yukyutimeitemdto"; a null record number means a new record, otherwise an existing one. onCreate
 * stores the record number and version, then refreshView fills the time buttons and memo and shows
 * either the insert button or the update and delete buttons. Each of those asks for confirmation
 * in an AlertDialog. Only on "yes" does it start the matching Api task, with the work date and
 * work number read from the default SharedPreferences. didApiYukyutime hands the returned
 * YukyutimeDto back as the activity result and closes the screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeItemDto;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiDeleteYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiInsertYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiUpdateYukyutimeTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

public class YukyutimeEditActivity extends Activity {

    private SharedPreferences sp;
    /**
     * Record number as text, set once in onCreate and sent by update and delete. On a new record
     * it is never sent, because those two buttons are only wired when the number is present.
     */
    private String yukyutimeNo;
    /**
     * Version as text, also set once in onCreate; only the update request sends it.
     */
    private String versionNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yukyutime_edit);
        // Keeps the soft keyboard closed on entry even though the memo field is editable; it opens
        // only when the user taps the memo.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Intent -> YukyutimeItemDto
        YukyutimeItemDto dto = (YukyutimeItemDto)this.getIntent().getSerializableExtra("yukyutimeitemdto");
        // The extra must be present, since dto is dereferenced straight away.
        yukyutimeNo = String.valueOf(dto.getYukyutimeNo());
        versionNo = String.valueOf(dto.getVersionNo());

        // 表示処理
        refreshView(dto);

        // タイトル
        TextView titleView = findViewById(R.id.yukyutime_edit_title);
        // Uses the same null test as refreshView, so the title and the visible buttons always
        // agree on insert versus update mode.
        if(dto.getYukyutimeNo() == null){ //新規登録
            titleView.setText(getString(R.string.title_yukyutime_insert));
        }else{
            titleView.setText(getString(R.string.title_yukyutime_update));
        }

        // 一覧へ戻る
        ImageButton backButton =  findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> {
            // Leaves without calling setResult, so the caller gets the default canceled result and
            // nothing is saved.
            finish();
        });

        View bg = findViewById(R.id.background_layout);
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(bg, true, true);
    }

    /**
     * 表示処理
     * @param dto   有給時間データ
     */
    public void refreshView(YukyutimeItemDto dto) {

        // レイアウトから各部品を取得
        Button yukyutimeStartButton = findViewById(R.id.yukyutime_start_button);
        Button yukyutimeEndButton = findViewById(R.id.yukyutime_end_button);
        EditText yukyutimeMemoEdit = findViewById(R.id.yukyutime_memo_edit);
        Button insertButton = findViewById(R.id.insert_button);
        Button updateButton = findViewById(R.id.update_button);
        Button deleteButton = findViewById(R.id.delete_button);

        String TITLE = getString(R.string.yukyutime);

        // Both pickers are wired in either mode. The end picker reads the start button when
        // tapped, not now, so it always sees the latest start time.
        yukyutimeStartButton.setOnClickListener(createStartButtonOnClickListener(yukyutimeStartButton, TITLE));
        yukyutimeEndButton.setOnClickListener(createEndButtonOnClickListener(yukyutimeEndButton, TITLE));

        if(dto.getYukyutimeNo() == null){ //新規登録

            // 開始
            yukyutimeStartButton.setText("--:--");
            // 終了
            yukyutimeEndButton.setText("--:--");

            insertButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);

            insertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doInsertYukyutimeTask();
                }
            });

        }else{

            // 開始
            if (dto.getYukyutimeStart() != null) {
                // Stored times are converted for display with TimeUtil.convertView; the save paths
                // convert the button text back with convertDBFormat.
                yukyutimeStartButton.setText(TimeUtil.convertView(dto.getYukyutimeStart()));
            } else {
                yukyutimeStartButton.setText("--:--");
            }

            // 終了
            if (dto.getYukyutimeEnd() != null) {
                yukyutimeEndButton.setText(TimeUtil.convertView(dto.getYukyutimeEnd()));
            } else {
                yukyutimeEndButton.setText("--:--");
            }

            // 有給時間メモ
            if(dto.getYukyutimeMemo() != null) {
                // A null memo leaves the field empty, so an untouched memo is sent as an empty
                // string on update.
                yukyutimeMemoEdit.setText(dto.getYukyutimeMemo());
            }

            insertButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doUpdateYukyutimeTask();
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDeleteYukyutimeTask();
                }
            });
        }
    }

    // 確認ダイアログ表示、OKだった場合有給時間データ登録処理を行う (insert)
    private void doInsertYukyutimeTask() {

        AlertDialog.Builder builder = new AlertDialog.Builder(YukyutimeEditActivity.this, R.style.PunchLogDialogTheme);

        //有給時間開始
        Button yukyutimeStartButton = findViewById(R.id.yukyutime_start_button);
        //有給時間終了
        Button yukyutimeEndButton = findViewById(R.id.yukyutime_end_button);
        //メモ
        EditText yukyutimeMemoEdit = findViewById(R.id.yukyutime_memo_edit);

        String param_yukyutime_start = yukyutimeStartButton.getText().toString();
        String param_yukyutime_end = yukyutimeEndButton.getText().toString();

        // Both times must be chosen. If either still shows the placeholder, only a toast appears
        // and no dialog or request follows; the memo may be empty.
        if(param_yukyutime_start.equals("--:--") || param_yukyutime_end.equals("--:--")){
            Toast.makeText(getApplicationContext(), getString(R.string.msg_yukyutime_check), Toast.LENGTH_SHORT).show();
        }else{
            // Work date and work number come from preferences stored elsewhere. Either is null if
            // never stored and is passed to the task as is.
            final String param_worktimeDate = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
            final String param_worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
            // All values are read now, before the dialog opens, so the request sends what was on
            // screen when the button was tapped.
            final String param_yukyutimeStart = TimeUtil.convertDBFormat(yukyutimeStartButton.getText().toString());
            final String param_yukyutimeEnd = TimeUtil.convertDBFormat(yukyutimeEndButton.getText().toString());
            final String param_yukyutimeMemo = yukyutimeMemoEdit.getText().toString();
            builder.setTitle(getString(R.string.msg_insert_yukyutime_confirm_title));
            builder.setMessage(getString(R.string.msg_insert_yukyutime_confirm));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Runs only on "yes"; dismissing the dialog any other way sends nothing.
                    new ApiInsertYukyutimeTask(YukyutimeEditActivity.this).execute(param_worktimeDate, param_worktimeNo, param_yukyutimeStart, param_yukyutimeEnd, param_yukyutimeMemo);
                }
            });

            builder.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // 閉じる
                }
            });
            builder.create().show();
        }
    }

    // 確認ダイアログ表示、OKだった場合有給時間データ変更処理を行う (update)
    private void doUpdateYukyutimeTask() {

        AlertDialog.Builder builder = new AlertDialog.Builder(YukyutimeEditActivity.this, R.style.PunchLogDialogTheme);

        //有給時間開始
        Button yukyutimeStartButton = findViewById(R.id.yukyutime_start_button);
        //有給時間終了
        Button yukyutimeEndButton = findViewById(R.id.yukyutime_end_button);
        //メモ
        EditText yukyutimeMemoEdit = findViewById(R.id.yukyutime_memo_edit);

        String param_yukyutime_start = yukyutimeStartButton.getText().toString();
        String param_yukyutime_end = yukyutimeEndButton.getText().toString();

        // The same placeholder check as insert: no request until both times are chosen.
        if(param_yukyutime_start.equals("--:--") || param_yukyutime_end.equals("--:--")){
            Toast.makeText(getApplicationContext(), getString(R.string.msg_yukyutime_check), Toast.LENGTH_SHORT).show();
        }else{
            final String param_worktimeDate = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
            final String param_worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
            // Update additionally sends the record number and version taken from the intent in
            // onCreate, not from the screen.
            final String param_yukyutimeNo = this.yukyutimeNo;
            final String param_yukyutimeStart = TimeUtil.convertDBFormat(yukyutimeStartButton.getText().toString());
            final String param_yukyutimeEnd = TimeUtil.convertDBFormat(yukyutimeEndButton.getText().toString());
            final String param_yukyutimeMemo = yukyutimeMemoEdit.getText().toString();
            final String param_versionNo = this.versionNo;

            builder.setTitle(getString(R.string.msg_update_yukyutime_confirm_title));
            builder.setMessage(getString(R.string.msg_update_yukyutime_confirm));

            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new ApiUpdateYukyutimeTask(YukyutimeEditActivity.this).execute(param_worktimeDate, param_worktimeNo, param_yukyutimeNo,
                            param_yukyutimeStart, param_yukyutimeEnd, param_yukyutimeMemo, param_versionNo);
                }
            });

            builder.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // 閉じる
                }
            });
            builder.create().show();
        }
    }

    // 確認ダイアログ表示、OKだった場合有給時間データ削除処理を行う (delete)
    private void doDeleteYukyutimeTask() {

        AlertDialog.Builder builder = new AlertDialog.Builder(YukyutimeEditActivity.this, R.style.PunchLogDialogTheme);

        // Delete needs no times, so there is no placeholder check; only the work date, the work
        // number and the record number are sent.
        final String param_worktimeDate = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        final String param_worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        final String param_yukyutimeNo = this.yukyutimeNo;

        builder.setTitle(getString(R.string.msg_delete_yukyutime_confirm_title));
        builder.setMessage(getString(R.string.msg_delete_yukyutime_confirm));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                new ApiDeleteYukyutimeTask(YukyutimeEditActivity.this).execute(param_worktimeDate, param_worktimeNo, param_yukyutimeNo);
            }
        });
        builder.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // 閉じる
            }
        });
        builder.create().show();
    }

    // 通信の結果を受け取る
    public void didApiYukyutime(YukyutimeDto dto) {

        // 結果をIntentに格納
        Intent intent = new Intent();
        // The result travels back under the key "yukyutimedto", which the receiving screen must
        // use. RESULT_OK marks a completed request, unlike the back button, which leaves the
        // result canceled.
        intent.putExtra("yukyutimedto", dto);
        this.setResult(RESULT_OK, intent);

        // 前画面へ戻る
        this.finish();
    }

    //開始ボタン
    private View.OnClickListener createStartButtonOnClickListener(
            final Button button, final String TITLE) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is null here: the start picker gets no reference time, unlike
                // the end picker.
                MyTimePickerDialog dialog =
                        new MyTimePickerDialog(YukyutimeEditActivity.this, button, null);
                dialog.createDialog(TITLE).show();
            }
        };
    }

    //終了ボタン
    private View.OnClickListener createEndButtonOnClickListener(
            final Button button, final String TITLE) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YukyutimeEditActivity activity = YukyutimeEditActivity.this;
                Button startButton = findViewById(R.id.yukyutime_start_button);
                // Converts the start button's current text to DB format and passes it to the end
                // picker. If no start is chosen yet, the placeholder text is what gets converted.
                String startTime = TimeUtil.convertDBFormat(startButton.getText().toString());
                MyTimePickerDialog dialog =
                        new MyTimePickerDialog(activity, button, startTime);
                dialog.createDialog(TITLE).show();
            }
        };
    }
}
