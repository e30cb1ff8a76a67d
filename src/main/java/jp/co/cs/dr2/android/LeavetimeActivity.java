/*
 * Shows the leave-time entries of one work day as a list of inflated rows, and sends each row's
 * edit button and the new-entry button to LeavetimeEditActivity. The LeavetimeDto arrives in the
 * launching intent under "leavetimedto". refreshView draws it, and onActivityResult draws it again
 * with the DTO the edit screen returns under the same key, so the list shows the last result
 * without a fresh fetch. The header date and work number come from the default SharedPreferences,
 * so sp must be assigned before they are read. The DTO's approved and editable flags gate both
 * ways into the editor.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeaveConfigDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeItemDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 退勤時刻画面
 *
 */
public class LeavetimeActivity extends Activity {
    /**
     * 画面固定情報データ呼び出しクラス Activityに既存で存在するため、sp定義
     */
    private SharedPreferences sp;
    /**
     * 退勤設定 情報リスト最大行数
     */
    private int maxRows = 5;
    /**
     * 編集画面リクエストコード
     */
    private final int REQUEST_CODE = 1;


    /**
     * Order matters: the layout is set before any findViewById, and sp is assigned before
     * setHeader, which reads the preferences through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavetime);
        // インスタンス化
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // ヘッダーセット
        setHeader();

        // renderビュー化
        LeavetimeDto leavetimeDto = (LeavetimeDto) getIntent().getSerializableExtra("leavetimedto");
        // The extra is expected to be present, because refreshView dereferences the DTO with no
        // null check.
        this.refreshView(leavetimeDto);

        // ウィンドウインセットに合わせて余白を設定
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true, true);
    }

    /**
     * Only RESULT_OK with this screen's request code triggers a redraw. Leaving the editor by its
     * back button calls finish() without setResult, so the current rows stay as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 設定更新
        if (requestCode == REQUEST_CODE) {
            // 設定更新の場合
            if (resultCode == Activity.RESULT_OK) {
                // 編集画面から返された結果を取得
                LeavetimeDto leavetimeDto = (LeavetimeDto) intent.getSerializableExtra("leavetimedto");
                // 画面更新
                this.refreshView(leavetimeDto);
            }
        }
    }


    /**
     * Viewのリフレッシュ
     */
    public void refreshView(LeavetimeDto leavetimeDto) {

        // 背景作成
        LinearLayout backgroundLayout = findViewById(R.id.background_layout);
        // Approved days get the approved chart colour. Any other state resets the background to
        // white, which matters when a later redraw follows a change of state.
        if (leavetimeDto.getApproved()) {
            // 承認済
            backgroundLayout.setBackgroundColor(ContextCompat.getColor(
                    this.getApplicationContext(), R.color.attend_chart_bg_approved));
        } else {
            // 未承認
            backgroundLayout.setBackgroundColor(Color.WHITE);
        }

        // メッセージ表示
        TextView messageTextView = findViewById(R.id.leavetime_message);
        // The empty-list message shows only when there are no items, and a redraw that brings rows
        // hides it again.
        if (leavetimeDto.getLeavetimeItemDatas().size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
        } else {
            messageTextView.setVisibility(View.GONE);
        }

        // リストデータを元にボタンを作成
        // 個々のリスト情報表示を作成
        LinearLayout mainAria = findViewById(R.id.leavetime_area);
        // Clearing first is needed because refreshView runs again after each edit result. Without
        // it, the new rows would be appended below the old ones.
        mainAria.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // One leavetime_parts row is built per item, in list order. Start and end pass through
        // TimeUtil.convertView2 for display, and the memo is shown as given.
        for(LeavetimeItemDto itemDto: leavetimeDto.getLeavetimeItemDatas()) {
            View layout = inflater.inflate(R.layout.leavetime_parts, null);
            // 個々のリスト情報表示インスタンス
            TextView leaveConfigNameTextView = layout.findViewById(R.id.leave_config_name_view);
            TextView leavetimeStartTextView = layout.findViewById(R.id.leavetime_start_view);
            TextView leavetimeEndTextView = layout.findViewById(R.id.leavetime_end_view);
            TextView leavetimeMemoTextView = layout.findViewById(R.id.leavetime_memo_view);
            ImageButton editButton = layout.findViewById(R.id.leavetime_edit_button);

            // 各ボタンにデータをセット
            leaveConfigNameTextView.setText(itemDto.getLeaveConfigName());
            leavetimeStartTextView.setText(TimeUtil.convertView2(itemDto.getLeavetimeStart()));
            leavetimeEndTextView.setText(TimeUtil.convertView2(itemDto.getLeavetimeEnd()));
            leavetimeMemoTextView.setText(itemDto.getLeavetimeMemo());

            // 編集ボタンにイベントセット
            editButton.setOnClickListener(v -> {
                // The listener captures the leavetimeDto of this refresh, so it checks the flags
                // as they were when the rows were drawn. An approved day reports is_closed_msg
                // even if the day is also not editable.
                if (leavetimeDto.getApproved()) {
                    // 承認済
                    Toast.makeText(this.getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
                } else if (!leavetimeDto.getEditableLeavetime()) {
                    // 編集不可の場合
                    Toast.makeText(this.getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                } else {
                    // The row's own item goes to the editor, which picks update mode when the
                    // item's leavetimeNo is not null.
                    doLeavetimeEditActivity(itemDto, leavetimeDto.getLeaveConfigDatas(), REQUEST_CODE);
                }
            });

            // 追加
            mainAria.addView(layout);
        }

        // 新規登録ボタン
        Button regButton = findViewById(R.id.insert_button);
        // 新規ボタンセット
        regButton.setOnClickListener(v -> {
            // The row limit is measured against the number of existing leavetime items; with
            // maxRows 5, five rows refuse new entries.
            if (leavetimeDto.getApproved()) {
                // 承認済
                Toast.makeText(this.getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
            } else if (!leavetimeDto.getEditableLeavetime()) {
                // 編集不可の場合
                Toast.makeText(this.getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
            } else if (leavetimeDto.getLeavetimeItemDatas().size() >= maxRows) {
                // 最大行数を超えている場合
                Toast.makeText(this.getApplicationContext(), getString(R.string.leavetime_max_size), Toast.LENGTH_SHORT).show();
            } else {
                // A new LeavetimeItemDto is sent for a new entry. The editor shows insert mode
                // when the item's leavetimeNo is null.
                doLeavetimeEditActivity(new LeavetimeItemDto(), leavetimeDto.getLeaveConfigDatas(), REQUEST_CODE);
            }
        });
    }

    /**
     * 編集画面呼び出し
     * @param itemDto   リスト情報
     * @param leaveConfigDtos 退勤設定リスト
     * @param requestCode リクエストコード
     */
    public void doLeavetimeEditActivity(LeavetimeItemDto itemDto, List<LeaveConfigDto> leaveConfigDtos, int requestCode) {
        // The keys "leavetimeitemdto" and "leaveConfigDtos" must match what
        // LeavetimeEditActivity.onCreate reads. The list travels as a Serializable extra, so the
        // list object passed in has to be serializable.
        Intent intent = new Intent(this, LeavetimeEditActivity.class);
        intent.putExtra("leavetimeitemdto", itemDto);
        intent.putExtra("leaveConfigDtos", (Serializable) leaveConfigDtos);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Builds the title from the work date stored in preferences as yyyyMMdd, reformatted as
     * yyyy/M/d followed by the weekday name. It also wires the back button to finish().
     */
    private void setHeader()
    {
        // 日付表示の更新
        String item1 = "";
        // 複数出勤可が有効か確認
        boolean multipleAttendanceOption = sp.getBoolean(getString(R.string.multiple_attendance_option_pref), false);
        String dateStr = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);

        // タイトル日付作成
        String Date1;
        Date1 = ApplicationUtil.getTime(ApplicationUtil.getDateFromString(dateStr, "yyyyMMdd"), "yyyy/M/d (EEE)");
        // With the multiple-attendance option on, the title gets a space, the worktime_no label
        // and the work number from preferences. Otherwise the title is the date alone.
        if (multipleAttendanceOption) {
            // 複数出勤対応の場合
            Date1 += " " + getString(R.string.worktime_no) + worktimeNo;
        }
        item1 = Date1;

        // 日付表示
        TextView yearmonthdayView = findViewById(R.id.yearmonthday);
        yearmonthdayView.setText(item1);

        // 戻るボタンインスタンス
        ImageButton backButton = findViewById(R.id.back_button);

        // 戻るボタンにイベントセット
        backButton.setOnClickListener(v -> {
            // 戻る
            finish();
        });
    }
}
