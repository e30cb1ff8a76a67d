/*
 * Shows one work record's time entries as ten fixed rows, each holding a project ID, a task ID and
 * a time, and lets the user edit, save or delete them. onCreate reads the record's date and number
 * from shared preferences and the record itself from the launching Intent. refreshView then fills
 * the rows and sets how editable they are (setDataToView), and after that attaches the listeners
 * (setListener). The project and task list buttons open ProjectsActivity or TasksActivity for a
 * result, and the shared field target remembers which row the picked values go into. Update checks
 * every row, asks for confirmation and sends the complete rows to ApiUpdateOrderTimeEditTask;
 * delete asks for confirmation and runs ApiDeleteOrderTimeEditTask.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeItemDto;
import jp.co.cs.dr2.android.filter.MyInputFilter;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.task.order.ApiDeleteOrderTimeEditTask;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderTimeEditTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 工数・時間編集画面アクティビティ.
 *
 */
public class OrdertimeActivity extends Activity {

    /** 工数の列数. */
    private int rows = 10;

    /** リクエストコード. */
    private final int REQUEST_CODE = 1;

    /** 対象. */
    private int target;

    /** 共有プリファレンス. */
    private SharedPreferences sp;

    /** SQLite(プロジェクトテーブル). */
    private ProjectsManager projectsManager;

    /** SQLite(タスクテーブル). */
    private TasksManager tasksManager;

    /**
     * Date of the record in yyyyMMdd form, read from shared preferences in onCreate. setHeader
     * parses it with that pattern, the project list listener reformats it, and both API tasks
     * receive it unchanged. If the preference is missing it stays null.
     */
    private String yyyymmdd;

    /**
     * Record number read from the same preferences. It is never shown on screen; it is only
     * passed, together with yyyymmdd, to the update and delete tasks.
     */
    private String worktimeNo;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // target is the 1-based row whose project or task list button was tapped last. It must
            // survive recreation because this activity can be rebuilt while ProjectsActivity or
            // TasksActivity is in front, and the result handler then needs it to know which row to
            // fill. With no saved state it keeps the int default of 0.
            target = savedInstanceState.getInt("target", target);
        }

        // 画面表示
        setContentView(R.layout.ordertimes);

        // ソフトキーボードを表示しない
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The preferences must be read before setHeader, which formats yyyymmdd into the header
        // text.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        yyyymmdd = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        worktimeNo = sp.getString(getString(R.string.chart_worktimeno_pref), null);

        // ヘッダー設定
        setHeader();

        // initView only writes the fixed row labels, so it does not depend on the record;
        // everything that does depend on it happens later in refreshView.
        initView();

        // DTOを取得
        Intent intent = getIntent();
        // The caller passes the record as a Serializable extra. If the extra is absent,
        // refreshView does nothing: the rows keep their layout defaults and only the back button
        // gets a listener.
        OrdertimeDto ordertimeDto = (OrdertimeDto) intent.getSerializableExtra("ordertimedto");

        // 表示設定
        refreshView(ordertimeDto);

        // 画面回転時のステータスバーとナビゲーションバーの表示設定
        LinearLayout rootlayout = findViewById(R.id.background_layout);

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(rootlayout, Boolean.TRUE, Boolean.TRUE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "target" must match the one read back in onCreate. Only this index is saved
        // here.
        outState.putInt("target", target);
    }

    /**
     * Each row is an included layout that reuses the same child IDs. A child is therefore found by
     * first locating the row container ordertime_n and then searching inside it. Here each row's
     * order_no label gets its number, 1 to 10, from string resources.
     */
    private void initView(){
        TextView o1 = findViewById(R.id.ordertime_1).findViewById(R.id.order_no);
        o1.setText(R.string.num_1);
        TextView o2 = findViewById(R.id.ordertime_2).findViewById(R.id.order_no);
        o2.setText(R.string.num_2);
        TextView o3 = findViewById(R.id.ordertime_3).findViewById(R.id.order_no);
        o3.setText(R.string.num_3);
        TextView o4 = findViewById(R.id.ordertime_4).findViewById(R.id.order_no);
        o4.setText(R.string.num_4);
        TextView o5 = findViewById(R.id.ordertime_5).findViewById(R.id.order_no);
        o5.setText(R.string.num_5);
        TextView o6 = findViewById(R.id.ordertime_6).findViewById(R.id.order_no);
        o6.setText(R.string.num_6);
        TextView o7 = findViewById(R.id.ordertime_7).findViewById(R.id.order_no);
        o7.setText(R.string.num_7);
        TextView o8 = findViewById(R.id.ordertime_8).findViewById(R.id.order_no);
        o8.setText(R.string.num_8);
        TextView o9 = findViewById(R.id.ordertime_9).findViewById(R.id.order_no);
        o9.setText(R.string.num_9);
        TextView o10 = findViewById(R.id.ordertime_10).findViewById(R.id.order_no);
        o10.setText(R.string.num_10);
    }

    /**
     * ボタンリスナー設定.
     */
    private void setListener(OrdertimeDto ordertimeDto) {
        // The update and delete buttons get one of three behaviours. For an approved record, both
        // only toast is_closed_msg. For an unapproved record that is not editable, both toast
        // edit_disable_msg. Otherwise they start the confirmation flows. The buttons are wired in
        // every state, so a tap always produces a response.
        Button btnUpd = findViewById(R.id.update_button);
        Button btnDel = findViewById(R.id.delete_button);

        // 共有プリファレンス
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        // Approval is checked before the editable flag. An approved record shows the closed
        // message even if getEditableOrdertime returns true.
        if (ordertimeDto.getApproved()) {
            btnUpd.setOnClickListener(view -> {
                String msg = getString(R.string.is_closed_msg);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            });
            btnDel.setOnClickListener(view -> {
                String msg = getString(R.string.is_closed_msg);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            });

        } else {
            if (!ordertimeDto.getEditableOrdertime()) {
                btnUpd.setOnClickListener(view -> {
                    String msg = getString(R.string.edit_disable_msg);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                });

                btnDel.setOnClickListener(view -> {
                    String msg = getString(R.string.edit_disable_msg);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                });
            } else {
                btnUpd.setOnClickListener(view -> {
                    // 更新処理
                    doUpdateOrdertimeTask();
                });

                btnDel.setOnClickListener(view -> {
                    // 削除処理
                    doDeleteOrdertimeTask();
                });
            }

        }

        // 工数一覧ボタン
        for (int cnt = 1; cnt <= rows; cnt++) {
            // The project list buttons are wired for every row in all states. In the locked states
            // setDataToView has already made them INVISIBLE. Because setOnClickListener marks a
            // view clickable again, it is that invisibility that keeps them from receiving taps.
            ImageButton orderListButton = getOrderListButton(cnt);
            orderListButton.setOnClickListener(createOrderListListener(cnt));
        }

        // 工程一覧ボタン
        for (int cnt = 1; cnt <= rows; cnt++) {
            // Same pattern for the task list buttons; their visibility was also set in
            // setDataToView before this runs.
            ImageButton processListButton = getProcessListButton(cnt);
            processListButton.setOnClickListener(createProcessListListener(cnt));
        }

        // 時間選択ボタン
        for (int cnt = 1; cnt <= rows; cnt++) {
            Button ordertimeButton = getOrdertimeButton(cnt);
            // Every time button gets a picker listener. In the locked states setDataToView has
            // called setEnabled(false), and a disabled view does not deliver clicks. Approved
            // records also get the button_normal background here.
            ordertimeButton.setOnClickListener(createTimePickerListener(ordertimeButton, getString(R.string.ordertime)));
            if (ordertimeDto.getApproved()) {
                ordertimeButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_normal));
            }
        }
    }

    /**
     * 表示を復元.
     *
     * @param ordertimeDto ordertimeDto
     */
    public void refreshView(OrdertimeDto ordertimeDto) {
        // setDataToView must run before setListener. It sets clickable and visibility flags that
        // setListener's listener assignments then build on, and setListener only reads flags from
        // the DTO, not from the views.
        if (ordertimeDto != null) {
            // 表示設定
            setDataToView(ordertimeDto);

            // リスナー設定
            setListener(ordertimeDto);
        }
    }

    /**
     * 更新処理を実行.
     */
    private void doUpdateOrdertimeTask() {
        // The activity is passed to the API task, which is created inside the confirm callback, so
        // nothing is sent until the user answers yes.
        OrdertimeActivity activity = this;

        // 工数・時間を取得して入力値を検証
        if (checkOrdertimes()) {

            // アラートダイアログの表示
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
            // The dialog is built only after checkOrdertimes succeeds. On failure that method has
            // already shown a toast naming the row, and no dialog appears.
            builder.setTitle(getString(R.string.msg_update_ordertime_confirm_title));
            builder.setMessage(getString(R.string.msg_update_ordertime_confirm));
            builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                // 更新の実行
                List<OrdertimeItemDto> data = createUpdateData();
                // The row data is read from the views when the user confirms, not when the update
                // button was tapped. The date and record number are given both to the constructor
                // and as execute arguments, followed by the literal "1".
                new ApiUpdateOrderTimeEditTask(activity, yyyymmdd, worktimeNo, data).execute(yyyymmdd, worktimeNo, "1");
            });
            // Closing the dialog only dismisses it; nothing is sent and the fields stay as they
            // are.
            builder.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
                //none
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * 削除処理を実行.
     */
    private void doDeleteOrdertimeTask() {
        OrdertimeActivity activity = this;

        // アラートダイアログの表示
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        builder.setTitle(getString(R.string.msg_delete_ordertime_confirm_title));
        builder.setMessage(getString(R.string.msg_delete_ordertime_confirm));
        // Delete sends only the date and record number. The rows on screen are neither read nor
        // checked.
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            // 削除を実行
            new ApiDeleteOrderTimeEditTask(activity).execute(yyyymmdd, worktimeNo);
        });
        builder.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
            //none
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 工数合計時間を更新.
     *
     */
    public void doUpdateOrdertime(OrdertimeDto ordertimeDto) {
        // 結果を返却
        Intent intent = new Intent();
        // Returns the record's total under the "ordertime_total" extra with RESULT_OK, then closes
        // the screen. The total comes from the DTO passed in, not from the views, so the caller of
        // this method decides what is reported.
        intent.putExtra("ordertime_total", ordertimeDto.getOrdertime());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * 表示にデータを設置.
     *
     * @param ordertimeDto ordertimeDto
     */
    private void setDataToView(OrdertimeDto ordertimeDto) {
        // SQLite アクセス
        projectsManager = new ProjectsManager(this);
        // The managers are recreated each time data is shown. Only the editable branch uses them:
        // it looks up project and task names by ID in the local SQLite tables instead of taking
        // the names carried in the DTO.
        tasksManager = new TasksManager(this);

        LinearLayout layout = findViewById(R.id.background_layout);

        // An approved record gets the approved background colour; any other record gets white.
        // This is the only difference in look between the two states apart from the per-row
        // settings below.
        if (ordertimeDto.getApproved()) {
            layout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));

        } else {
            layout.setBackgroundColor(Color.WHITE);
        }

        Button btnUpd = findViewById(R.id.update_button);
        Button btnDel = findViewById(R.id.delete_button);

        // The pattern's character class contains ASCII letters, digits and the listed punctuation,
        // with no space. The existing comment below gives 60 characters as the ID limit, and
        // checkLength enforces 60 again during validation. The single filter array is shared by
        // the project and task ID fields of every row.
        InputFilter alphaNumericFilter = new MyInputFilter("^[a-zA-Z0-9!#\\$\\(\\)\\*\\+,\\-\\./:=@\\[\\]\\^`\\{\\|\\}~]*$", 60);
        InputFilter[] filters = {alphaNumericFilter};

        OrdertimeItemDto itemDto = null;

        // 10回ループ
        for (int cnt = 1; cnt <= rows; cnt++) {
            EditText editText = getProjectIdEdit(cnt);
            TextView orderNameT = getOrderNameText(cnt);
            EditText processIdEt = getTaskIdEdit(cnt);
            TextView processNameT = getProcessNameText(cnt);
            Button btnTime = getOrdertimeButton(cnt);
            ImageButton orderListButton = getOrderListButton(cnt);
            ImageButton processListButton = getProcessListButton(cnt);
            // Row n is filled from the item whose ordertimeNo equals n, not from its position in
            // the list. Items may therefore arrive in any order, and a number with no item leaves
            // its row empty.
            itemDto = getOrderById(ordertimeDto.getOrdertimeItemDatas(), cnt);

            // 未承認かつ編集可の場合は入力可能にする
            if (!ordertimeDto.getApproved()) {
                if (ordertimeDto.getEditableOrdertime()) {
                    // プロジェクトIDからプロジェクト名を取得
                    if (itemDto != null) {
                        editText.setText(itemDto.getProjectId());
                        orderNameT.setText(projectsManager.queryProjectName(itemDto.getProjectId()));
                        processIdEt.setText(itemDto.getTaskId());
                        processNameT.setText(tasksManager.queryTaskName(itemDto.getTaskId()));
                        // TimeUtil.convertView turns the stored time into the text shown on the
                        // button. That text is read back later by checkOrdertimes and
                        // createUpdateData.
                        btnTime.setText(TimeUtil.convertView(itemDto.getOrdertime()));

                    // 工数・時間が空の場合とりあえずセット
                    } else {
                        // An empty row is cleared completely and the time shows the "--:--"
                        // placeholder. checkInput and checkOrdertimes read that exact text as "no
                        // time entered".
                        editText.setText("");
                        orderNameT.setText("");
                        processIdEt.setText("");
                        processNameT.setText("");
                        btnTime.setText("--:--");
                    }

                    // setFocusableInTouchMode(true) lets the user type into the ID fields again.
                    // The locked branches use setFocusable(false) instead.
                    editText.setFocusableInTouchMode(true);
                    processIdEt.setFocusableInTouchMode(true);
                    btnTime.setEnabled(true);
                    orderListButton.setClickable(true);
                    orderListButton.setVisibility(View.VISIBLE);
                    processListButton.setClickable(true);
                    processListButton.setVisibility(View.VISIBLE);

                    // 入力フィルタ設定
                    // プロジェクトIDと工程IDは60文字まで入力可能
                    editText.setFilters(filters);
                    processIdEt.setFilters(filters);
                    // The update and delete buttons are made visible and clickable only in this
                    // branch. In the other states their visibility is whatever the layout defines.
                    btnUpd.setClickable(true);
                    btnUpd.setVisibility(View.VISIBLE);
                    btnDel.setClickable(true);
                    btnDel.setVisibility(View.VISIBLE);

                } else {
                    // プロジェクトIDからプロジェクト名を取得
                    if (itemDto != null) {
                        editText.setText(itemDto.getProjectId());
                        orderNameT.setText(itemDto.getProjectName());
                        processIdEt.setText(itemDto.getTaskId());
                        processNameT.setText(itemDto.getTaskName());
                        btnTime.setText(TimeUtil.convertView(itemDto.getOrdertime()));

                    // 工数・時間が空の場合とりあえずセット
                    } else {
                        // For an empty row in a locked record, only the time placeholder is
                        // written. The ID and name fields keep their layout contents.
                        btnTime.setText("--:--");
                    }

                    editText.setFocusable(false);
                    processIdEt.setFocusable(false);
                    btnTime.setEnabled(false);
                    orderListButton.setClickable(false);
                    orderListButton.setVisibility(View.INVISIBLE);
                    processListButton.setClickable(false);
                    processListButton.setVisibility(View.INVISIBLE);
                }

            } else {
                if (ordertimeDto.getApproved()) {
                    // プロジェクトIDからプロジェクト名を取得
                    if (itemDto != null) {
                        editText.setText(itemDto.getProjectId());
                        orderNameT.setText(itemDto.getProjectName());
                        processIdEt.setText(itemDto.getTaskId());
                        processNameT.setText(itemDto.getTaskName());

                        if (itemDto.getOrdertime() != null) {
                            // Only this branch guards against a missing time before formatting it;
                            // a null time falls through to the placeholder.
                            btnTime.setText(TimeUtil.convertView(itemDto.getOrdertime()));
                        } else {
                            btnTime.setText("--:--");
                        }

                    // 工数・時間が空の場合とりあえずセット
                    } else {
                        btnTime.setText("--:--");
                    }

                    editText.setFocusable(false);
                    processIdEt.setFocusable(false);
                    btnTime.setEnabled(false);
                    orderListButton.setClickable(false);
                    orderListButton.setVisibility(View.INVISIBLE);
                    processListButton.setClickable(false);
                    processListButton.setVisibility(View.INVISIBLE);
                }
            }
         }
    }

    /**
     * Linear search for the first item whose ordertimeNo equals cnt; returns null when nothing
     * matches. The list and every ordertimeNo must be non-null, because the loop iterates the list
     * directly and unboxes with intValue. If two items share a number, the earlier one wins.
     */
    private OrdertimeItemDto getOrderById(List<OrdertimeItemDto> items, int cnt) {
        OrdertimeItemDto dto = null;
        for (OrdertimeItemDto item : items) {
            if (item.getOrdertimeNo().intValue() == cnt) {
                dto = item;
                break;
            }
        }
        return dto;
    }

    /**
     * 画面にプロジェクトIDとプロジェクト名を設定.
     *
     * @param cnt       回数
     * @param projectId プロジェクトID
     * @param orderName プロジェクト名
     */
    private void setOrder(int cnt, String projectId, String orderName) {
        // Writes the values returned by ProjectsActivity into row cnt. The row index comes from
        // target, set when the list button was tapped.
        EditText editText = getProjectIdEdit(cnt);
        TextView orderNameT = getOrderNameText(cnt);
        editText.setText(projectId);
        orderNameT.setText(orderName);
    }

    /**
     * 画面にタスクIDとタスク名を設定.
     *
     * @param cnt       回数
     * @param taskId タスクID
     * @param processName     タスク名
     */
    private void setProcess(int cnt, String taskId, String processName) {
        // The task counterpart of setOrder. It is called with target and the values returned by
        // TasksActivity.
        EditText processIdEditText = getTaskIdEdit(cnt);
        TextView processNameText = getProcessNameText(cnt);
        processIdEditText.setText(taskId);
        processNameText.setText(processName);
    }

    /**
     * 更新データ作成.
     *
     * @return データ
     */
    public List<OrdertimeItemDto> createUpdateData() {
        // Builds one OrdertimeItemDto per row 1..rows and keeps only the complete ones. Example:
        // rows 2 and 5 have a project ID, a task ID and a chosen time, and the rest are blank; the
        // result is two items with ordertimeNo 2 and 5.
        OrdertimeItemDto itemDto = null;
        List<OrdertimeItemDto> list = new ArrayList<>();

        for (int i=1; i<=rows; i++) {
            EditText projectIdTxt = getProjectIdEdit(i);
            EditText taskIdTxt = getTaskIdEdit(i);
            Button orderTimeTxt = getOrdertimeButton(i);

            itemDto = new OrdertimeItemDto();
            itemDto.setOrdertimeNo(i);
            itemDto.setProjectId(projectIdTxt.getText().toString());
            itemDto.setTaskId(taskIdTxt.getText().toString());
            // The time comes from the button's display text, converted by
            // TimeUtil.convertDBFormat. A null result marks the row as having no time.
            itemDto.setOrdertime(TimeUtil.convertDBFormat(orderTimeTxt.getText().toString()));

            // プロジェクト、タスク、工数時間が空以外
            if (!(itemDto.getProjectId().equals("") || itemDto.getTaskId().equals("") || itemDto.getOrdertime() == null)) {
                // Rows missing any of the three values are left out without a message.
                // doUpdateOrdertimeTask runs checkOrdertimes first, and that method has already
                // rejected rows that are only partly filled.
                list.add(itemDto);
            }
        }

        return list;
    }

    /**
     * 工数・時間がすべて未入力または工数・時間ともに入力されていればtrue をそれ以外の時はfalse を返します。
     *
     * @param orderId   工数
     * @param processId 工程
     * @param orderTime 時間
     */
    private boolean checkInput(String orderId, String processId, String orderTime) {
        // A row is valid when all three values are blank ("", "", "--:--") or all three are set.
        // Example: "P01", "", "01:30" gives false; "", "", "--:--" gives true. The time is
        // compared by its text, so the placeholder must be exactly "--:--".
        if ((orderId.equals("") && processId.equals("") && orderTime.equals("--:--"))
                || (!orderId.equals("") && !processId.equals("") && !orderTime.equals("--:--"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 工数・時間の長さを確認し、60文字を超えた場合は、false を返します。
     * @param orderId   工数
     * @param processId 工程
     *
     */
    private boolean checkLength(String orderId, String processId) {
        // The limit of 60 is inclusive: a 60-character ID passes and a 61-character ID fails.
        // Length is counted with String.length, that is, in UTF-16 units.
        if (orderId.length() <= 60 && processId.length() <= 60) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 工数・時間を取得して入力値をチェック
     */
    private boolean checkOrdertimes() {

        // Rows are checked in order from 1 to rows. The first failing check shows one toast and
        // returns false, so only the earliest problem is reported. Within a row the order is:
        // missing project ID, missing task ID, missing time, project ID too long, task ID too
        // long.
        boolean checkResult = true;

        // 10回ループ
        for (int cnt = 1; cnt <= rows; cnt++) {
            // 各項目を取得
            EditText editText = getProjectIdEdit(cnt);
            EditText editText2 = getTaskIdEdit(cnt);
            Button btnTime = getOrdertimeButton(cnt);

            // 工数・時間を取得
            String orderId = editText.getText().toString();
            String processId = editText2.getText().toString();
            String orderTime = btnTime.getText().toString();

            // 工数・工程・時間の入力チェック
            if (!checkInput(orderId, processId, orderTime)) {
                // Example: row 3 has a project ID and a time but an empty task ID. checkInput
                // returns false, the project ID is not empty, so the task ID branch shows "#3 "
                // plus the task ID message and returns false.
                if (orderId.equals("")) {
                    Toast.makeText(this, "#" + String.valueOf(cnt) + " " +
                            getString(R.string.msg_ordersettings_orderid_input_error), Toast.LENGTH_SHORT).show();
                    return false;

                } else if (processId.equals("")) {
                    Toast.makeText(this, "#" + String.valueOf(cnt) + " " +
                            getString(R.string.msg_ordersettings_processid_input_error), Toast.LENGTH_SHORT).show();
                    return false;

                } else if (orderTime.equals("--:--")) {
                    Toast.makeText(this, "#" + String.valueOf(cnt) + " " +
                            getString(R.string.msg_ordersettings_ordertime_error), Toast.LENGTH_SHORT).show();
                    return false;

                } else {
                    checkResult = false;
                }
            }

            // プロジェクトID、タスクIDの長さを確認
            if (!checkLength(orderId, processId)) {
                // Length is also checked for rows that passed checkInput as fully blank; empty
                // strings always pass.
                if (orderId.length() > 60) {
                    Toast.makeText(this, "#" + String.valueOf(cnt) + " " +
                            getString(R.string.msg_ordersettings_orderid_length_error), Toast.LENGTH_SHORT).show();
                    return false;

                } else if (processId.length() > 60) {
                    Toast.makeText(this, "#" + String.valueOf(cnt) + " " +
                            getString(R.string.msg_ordersettings_processid_length_error), Toast.LENGTH_SHORT).show();
                    return false;

                } else {
                    checkResult = false;
                }

            }
        }

        return checkResult;
    }

    /**
     * 工数一覧ボタンリスナー生成.
     *
     * @param cnt インデクス
     * @return ボタンのリスナー
     */
    private View.OnClickListener createOrderListListener(int cnt) {
        // The row index is stored before leaving, because onActivityResult uses target to decide
        // where the result goes. The stored yyyyMMdd date is reformatted to yyyy/MM/dd and sent to
        // ProjectsActivity as "targetDate".
        return view -> {
            target = cnt;

            // アクティビティを開始
            Intent intent = new Intent(OrdertimeActivity.this, ProjectsActivity.class);
            String yyyymmdd = ApplicationUtil.convertDateFormat(this.yyyymmdd, "yyyyMMdd", "yyyy/MM/dd");
            intent.putExtra("targetDate", yyyymmdd);
            startActivityForResult(intent, REQUEST_CODE);
        };
    }

    /**
     * 工程一覧ボタンリスナー生成.
     *
     * @param cnt インデクス
     * @return ボタンのリスナー
     */
    private View.OnClickListener createProcessListListener(int cnt) {
        // TasksActivity receives no date. Both lists use the same REQUEST_CODE, so the result
        // handler tells them apart by which extras come back ("order_id" or "process_id"), not by
        // the request code. If a result carries an ID, it must also carry the matching name, which
        // is used without a null check.
        return view -> {
            target = cnt;

            // アクティビティを開始
            startActivityForResult(new Intent(OrdertimeActivity.this, TasksActivity.class), REQUEST_CODE);
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // リクエストコードが一致
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // プロジェクトID
            CharSequence orderId = data.getCharSequenceExtra("order_id");

            // 工数IDがnullでなければ文字格納
            if (orderId != null) {
                // プロジェクト名
                CharSequence orderName = data.getCharSequenceExtra("order_name");
                // 画面にプロジェクトIDとプロジェクト名を設定
                setOrder(target, orderId.toString(), orderName.toString());
            }

            // タスクID
            CharSequence processId = data.getCharSequenceExtra("process_id");

            // 工程IDがnullでなければ文字格納
            if (processId != null) {
                // タスク名
                CharSequence processName = data.getCharSequenceExtra("process_name");
                // 画面にタスクIDとタスク名を設定
                setProcess(target, processId.toString(), processName.toString());
            }
        }
    }

    /**
     * 時間設定ボタンリスナー生成.
     *
     * @param orderTimeButton 時間ボタン
     * @param title           ダイアログタイトル
     * @return ボタンのリスナー
     */
    private View.OnClickListener createTimePickerListener(Button orderTimeButton, String title) {
        // A new dialog is created on each tap and given the button it belongs to. The title is the
        // ordertime string supplied by setListener.
        return view -> {
            // TimePikcerダイアログを表示する
            MyTimePickerDialog dialog = new MyTimePickerDialog(OrdertimeActivity.this, orderTimeButton);
            dialog.createDialog(title).show();
        };
    }

    /**
     * プロジェクトIDエディットテキスト獲得.
     *
     * @param cnt インデクス
     * @return プロジェクトIDエディットテキスト
     */
    private EditText getProjectIdEdit(int cnt) {
        // Every row getter switches over 1 to 10 only. Any other index (0, or above 10 if rows
        // were raised) returns null, and the caller's next method call on it throws. Adding a row
        // therefore needs both a layout row ordertime_n and a new case in each getter. The last
        // case has no break, but nothing follows it.
        EditText editText = null;
        switch (cnt) {
            case 1:
                editText = findViewById(R.id.ordertime_1).findViewById(R.id.orderid_edit);
                break;
            case 2:
                editText = findViewById(R.id.ordertime_2).findViewById(R.id.orderid_edit);
                break;
            case 3:
                editText = findViewById(R.id.ordertime_3).findViewById(R.id.orderid_edit);
                break;
            case 4:
                editText = findViewById(R.id.ordertime_4).findViewById(R.id.orderid_edit);
                break;
            case 5:
                editText = findViewById(R.id.ordertime_5).findViewById(R.id.orderid_edit);
                break;
            case 6:
                editText = findViewById(R.id.ordertime_6).findViewById(R.id.orderid_edit);
                break;
            case 7:
                editText = findViewById(R.id.ordertime_7).findViewById(R.id.orderid_edit);
                break;
            case 8:
                editText = findViewById(R.id.ordertime_8).findViewById(R.id.orderid_edit);
                break;
            case 9:
                editText = findViewById(R.id.ordertime_9).findViewById(R.id.orderid_edit);
                break;
            case 10:
                editText = findViewById(R.id.ordertime_10).findViewById(R.id.orderid_edit);
        }
        return editText;
    }

    /**
     * プロジェクト名テキスト獲得.
     *
     * @param cnt インデクス
     * @return プロジェクト名テキスト
     */
    private TextView getOrderNameText(int cnt) {
        // Returns row cnt's project name label. It is filled from SQLite in the editable state and
        // from the DTO otherwise.
        TextView textView = null;
        switch (cnt) {
            case 1:
                textView = findViewById(R.id.ordertime_1).findViewById(R.id.ordername_text);
                break;
            case 2:
                textView = findViewById(R.id.ordertime_2).findViewById(R.id.ordername_text);
                break;
            case 3:
                textView = findViewById(R.id.ordertime_3).findViewById(R.id.ordername_text);
                break;
            case 4:
                textView = findViewById(R.id.ordertime_4).findViewById(R.id.ordername_text);
                break;
            case 5:
                textView = findViewById(R.id.ordertime_5).findViewById(R.id.ordername_text);
                break;
            case 6:
                textView = findViewById(R.id.ordertime_6).findViewById(R.id.ordername_text);
                break;
            case 7:
                textView = findViewById(R.id.ordertime_7).findViewById(R.id.ordername_text);
                break;
            case 8:
                textView = findViewById(R.id.ordertime_8).findViewById(R.id.ordername_text);
                break;
            case 9:
                textView = findViewById(R.id.ordertime_9).findViewById(R.id.ordername_text);
                break;
            case 10:
                textView = findViewById(R.id.ordertime_10).findViewById(R.id.ordername_text);
        }
        return textView;
    }

    /**
     * 工数一覧ボタン獲得.
     *
     * @param cnt インデクス
     * @return 工数一覧ボタン
     */
    private ImageButton getOrderListButton(int cnt) {
        // Returns row cnt's button that opens ProjectsActivity. setDataToView sets its visibility
        // and setListener its listener.
        ImageButton orderListButton = null;
        switch (cnt) {
            case 1:
                orderListButton = findViewById(R.id.ordertime_1).findViewById(R.id.orderlist_button);
                break;
            case 2:
                orderListButton = findViewById(R.id.ordertime_2).findViewById(R.id.orderlist_button);
                break;
            case 3:
                orderListButton = findViewById(R.id.ordertime_3).findViewById(R.id.orderlist_button);
                break;
            case 4:
                orderListButton = findViewById(R.id.ordertime_4).findViewById(R.id.orderlist_button);
                break;
            case 5:
                orderListButton = findViewById(R.id.ordertime_5).findViewById(R.id.orderlist_button);
                break;
            case 6:
                orderListButton = findViewById(R.id.ordertime_6).findViewById(R.id.orderlist_button);
                break;
            case 7:
                orderListButton = findViewById(R.id.ordertime_7).findViewById(R.id.orderlist_button);
                break;
            case 8:
                orderListButton = findViewById(R.id.ordertime_8).findViewById(R.id.orderlist_button);
                break;
            case 9:
                orderListButton = findViewById(R.id.ordertime_9).findViewById(R.id.orderlist_button);
                break;
            case 10:
                orderListButton = findViewById(R.id.ordertime_10).findViewById(R.id.orderlist_button);
        }
        return orderListButton;
    }

    /**
     * タスクIDエディットテキスト獲得.
     *
     * @param cnt インデクス
     * @return タスクIDエディットテキスト
     */
    private EditText getTaskIdEdit(int cnt) {
        // Returns row cnt's task ID field. It shares the ID filter with the project ID field and
        // is read by both checkOrdertimes and createUpdateData.
        EditText taskIdEditText = null;
        switch (cnt) {
            case 1:
                taskIdEditText = findViewById(R.id.ordertime_1).findViewById(R.id.processid_edit);
                break;
            case 2:
                taskIdEditText = findViewById(R.id.ordertime_2).findViewById(R.id.processid_edit);
                break;
            case 3:
                taskIdEditText = findViewById(R.id.ordertime_3).findViewById(R.id.processid_edit);
                break;
            case 4:
                taskIdEditText = findViewById(R.id.ordertime_4).findViewById(R.id.processid_edit);
                break;
            case 5:
                taskIdEditText = findViewById(R.id.ordertime_5).findViewById(R.id.processid_edit);
                break;
            case 6:
                taskIdEditText = findViewById(R.id.ordertime_6).findViewById(R.id.processid_edit);
                break;
            case 7:
                taskIdEditText = findViewById(R.id.ordertime_7).findViewById(R.id.processid_edit);
                break;
            case 8:
                taskIdEditText = findViewById(R.id.ordertime_8).findViewById(R.id.processid_edit);
                break;
            case 9:
                taskIdEditText = findViewById(R.id.ordertime_9).findViewById(R.id.processid_edit);
                break;
            case 10:
                taskIdEditText = findViewById(R.id.ordertime_10).findViewById(R.id.processid_edit);
        }
        return taskIdEditText;
    }

    /**
     * 工程名テキスト獲得.
     *
     * @param cnt インデクス
     * @return 工程名テキスト
     */
    private TextView getProcessNameText(int cnt) {
        // Returns row cnt's task name label. Like the project name label, it is display-only and
        // is never read back when saving.
        TextView textView = null;
        switch (cnt) {
            case 1:
                textView = findViewById(R.id.ordertime_1).findViewById(R.id.processname_text);
                break;
            case 2:
                textView = findViewById(R.id.ordertime_2).findViewById(R.id.processname_text);
                break;
            case 3:
                textView = findViewById(R.id.ordertime_3).findViewById(R.id.processname_text);
                break;
            case 4:
                textView = findViewById(R.id.ordertime_4).findViewById(R.id.processname_text);
                break;
            case 5:
                textView = findViewById(R.id.ordertime_5).findViewById(R.id.processname_text);
                break;
            case 6:
                textView = findViewById(R.id.ordertime_6).findViewById(R.id.processname_text);
                break;
            case 7:
                textView = findViewById(R.id.ordertime_7).findViewById(R.id.processname_text);
                break;
            case 8:
                textView = findViewById(R.id.ordertime_8).findViewById(R.id.processname_text);
                break;
            case 9:
                textView = findViewById(R.id.ordertime_9).findViewById(R.id.processname_text);
                break;
            case 10:
                textView = findViewById(R.id.ordertime_10).findViewById(R.id.processname_text);
        }
        return textView;
    }

    /**
     * 工程一覧ボタン獲得.
     *
     * @param cnt インデクス
     * @return 工程一覧ボタン
     */
    private ImageButton getProcessListButton(int cnt) {
        // Returns row cnt's button that opens TasksActivity.
        ImageButton processListButton = null;
        switch (cnt) {
            case 1:
                processListButton = findViewById(R.id.ordertime_1).findViewById(R.id.processlist_button);
                break;
            case 2:
                processListButton = findViewById(R.id.ordertime_2).findViewById(R.id.processlist_button);
                break;
            case 3:
                processListButton = findViewById(R.id.ordertime_3).findViewById(R.id.processlist_button);
                break;
            case 4:
                processListButton = findViewById(R.id.ordertime_4).findViewById(R.id.processlist_button);
                break;
            case 5:
                processListButton = findViewById(R.id.ordertime_5).findViewById(R.id.processlist_button);
                break;
            case 6:
                processListButton = findViewById(R.id.ordertime_6).findViewById(R.id.processlist_button);
                break;
            case 7:
                processListButton = findViewById(R.id.ordertime_7).findViewById(R.id.processlist_button);
                break;
            case 8:
                processListButton = findViewById(R.id.ordertime_8).findViewById(R.id.processlist_button);
                break;
            case 9:
                processListButton = findViewById(R.id.ordertime_9).findViewById(R.id.processlist_button);
                break;
            case 10:
                processListButton = findViewById(R.id.ordertime_10).findViewById(R.id.processlist_button);
        }
        return processListButton;
    }

    /**
     * 時間ボタン獲得.
     *
     * @param cnt インデクス
     * @return 時間ボタン
     */
    private Button getOrdertimeButton(int cnt) {
        // Returns row cnt's time button. Its text is both what is shown and where validation and
        // saving read the time from.
        Button button = null;
        switch (cnt) {
            case 1:
                button = findViewById(R.id.ordertime_1).findViewById(R.id.ordertime_button);
                break;
            case 2:
                button = findViewById(R.id.ordertime_2).findViewById(R.id.ordertime_button);
                break;
            case 3:
                button = findViewById(R.id.ordertime_3).findViewById(R.id.ordertime_button);
                break;
            case 4:
                button = findViewById(R.id.ordertime_4).findViewById(R.id.ordertime_button);
                break;
            case 5:
                button = findViewById(R.id.ordertime_5).findViewById(R.id.ordertime_button);
                break;
            case 6:
                button = findViewById(R.id.ordertime_6).findViewById(R.id.ordertime_button);
                break;
            case 7:
                button = findViewById(R.id.ordertime_7).findViewById(R.id.ordertime_button);
                break;
            case 8:
                button = findViewById(R.id.ordertime_8).findViewById(R.id.ordertime_button);
                break;
            case 9:
                button = findViewById(R.id.ordertime_9).findViewById(R.id.ordertime_button);
                break;
            case 10:
                button = findViewById(R.id.ordertime_10).findViewById(R.id.ordertime_button);
        }
        return button;
    }

    /**
     * ヘッダー設定.
     */
    private void setHeader() {
        // targetDate取得
        String day = ApplicationUtil.getTime(ApplicationUtil.getDateFromString(yyyymmdd, "yyyyMMdd"), "yyyy/M/d (EEE)");

        // 年月日時曜日
        TextView yearmonthdayT = findViewById(R.id.yearmonthday);
        // The header is yyyymmdd parsed as yyyyMMdd and reformatted with the pattern yyyy/M/d
        // (EEE). onCreate must therefore read the preference before calling this.
        yearmonthdayT.setText(day);

        // 戻るボタン
        ImageButton cancelButton = findViewById(R.id.back_button);
        // The back button finishes without calling setResult, so the launching activity receives
        // RESULT_CANCELED and no "ordertime_total".
        cancelButton.setOnClickListener(view -> finish());
    }
}
