/*
 * Shows one attendance request, passed in as a serialized RequestApprovalDetailDto extra, and lets
 * the user approve or reject it with a comment. onCreate reads the DTO once, then refreshView
 * fills the title, status, values, approver rows and history list from it. refreshView is public
 * and clears the history container before adding rows, so it can be run again without duplicating
 * anything. The approve and reject buttons each open a confirmation dialog whose positive button
 * starts ApiRequestApprovalTask or ApiRequestDisApprovalTask with the request id, version number
 * and comment as strings. showApprovalList ends the screen with RESULT_OK, and
 * RequestApprovalListActivity reloads its list on that result.
 */
package jp.co.cs.dr2.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalUserDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestHistoryDto;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestDisApprovalTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * 申請承認詳細Activity
 */
public class RequestApprovalDetailActivity extends AppCompatActivity {
    /**
     * The request on display; it stays null when the intent has no "requestApprovalDetailDto"
     * extra, and refreshView then fills nothing.
     */
    private RequestApprovalDetailDto requestApprovalDetailDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.request_approval_detail);

        // getSerializableExtra returns null for a missing extra, and the cast passes that null
        // through to the field.
        requestApprovalDetailDto = (RequestApprovalDetailDto) getIntent().getSerializableExtra("requestApprovalDetailDto");

        refreshView();

        // 上マージンの設定
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout), true, false);
        // 下スペーサーの高さの設定
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    /**
     * 画面更新
     */
    public void refreshView() {
        // 「戻る」ボタン押下時の処理
        ((ImageButton) findViewById(R.id.back_button)).setOnClickListener(v -> finish());

        // Placed after the back button is wired, so the screen can still be closed when no DTO was
        // passed.
        if (requestApprovalDetailDto == null) {
            return;
        }

        // タイトル
        TextView requestApprovalTitleText = findViewById(R.id.request_approval_title);

        // Builds the date text used by both the title and the date field: start A and end B give
        // "A～B", and a blank end or one equal to the start gives just A.
        String worktimeDateDisplay = requestApprovalDetailDto.getWorktimeStartDateDisplay();
        if (!ApplicationUtil.isNullOrBlank(requestApprovalDetailDto.getWorktimeEndDateDisplay()) && !worktimeDateDisplay.equals(requestApprovalDetailDto.getWorktimeEndDateDisplay())) {
            worktimeDateDisplay = worktimeDateDisplay + "～" + requestApprovalDetailDto.getWorktimeEndDateDisplay();
        }

        // The title is the date text, a space, the user name and the honorific "さん".
        requestApprovalTitleText.setText(worktimeDateDisplay + " " + requestApprovalDetailDto.getUserName() + " さん");

        // 種別
        TextView requestKbnText = findViewById(R.id.request_kbn_text);
        requestKbnText.setText(requestApprovalDetailDto.getRequestKbnName());

        // ステータス
        Button requestStatusBtn = findViewById(R.id.request_status_btn);
        // Status codes "01" and "12" share the label status_requesting_1, "02" uses
        // status_requesting_2, and any other code leaves the button blank.
        switch (requestApprovalDetailDto.getRequestStatus()) {
            case "01":
            case "12":
                requestStatusBtn.setText(getString(R.string.status_requesting_1));
                break;
            case "02":
                requestStatusBtn.setText(getString(R.string.status_requesting_2));
                break;
            default:
                requestStatusBtn.setText("");
        }

        // 概要
        TextView requestDiscriptionText = findViewById(R.id.request_discription_text);
        requestDiscriptionText.setText(requestApprovalDetailDto.getRequestKbnDiscription());

        // 日付
        TextView requestDateText = findViewById(R.id.request_date_text);
        requestDateText.setText(worktimeDateDisplay);

        // 値
        TextView requestValueText = findViewById(R.id.request_value_text);
        requestValueText.setText(requestApprovalDetailDto.getRequestValueDisplay());

        // 理由
        TextView requestReasonText = findViewById(R.id.request_reason_text);
        requestReasonText.setText(requestApprovalDetailDto.getRequestReason());

        // 承認者（第一）
        TextView requestFirstApprovalText = findViewById(R.id.request_first_approval_text);
        requestFirstApprovalText.setText(requestApprovalDetailDto.getFirstApprovalUserName());

        ImageButton requestFirstApprovalButton = findViewById(R.id.request_first_approval_button);
        // The lambda reads the candidate list when the button is clicked, not when it is bound.
        requestFirstApprovalButton.setOnClickListener(v -> showApprovalUsers(requestApprovalDetailDto.getTargetFirstApprovalUserDtos()));

        // 承認者（第二）
        LinearLayout requestSecondApprovalLayout = findViewById(R.id.request_second_approval_row);

        // The second approver row is shown only when its candidate list is non-empty; when hidden,
        // its text and button are left unset.
        if (requestApprovalDetailDto.getTargetSecondApprovalUserDtos() == null || requestApprovalDetailDto.getTargetSecondApprovalUserDtos().isEmpty()) {
            requestSecondApprovalLayout.setVisibility(View.GONE);
        } else {
            requestSecondApprovalLayout.setVisibility(View.VISIBLE);

            TextView requestSecondApprovalText = findViewById(R.id.request_second_approval_text);
            requestSecondApprovalText.setText(requestApprovalDetailDto.getSecondApprovalUserName());

            ImageButton requestSecondApprovalButton = findViewById(R.id.request_second_approval_button);
            requestSecondApprovalButton.setOnClickListener(v -> showApprovalUsers(requestApprovalDetailDto.getTargetSecondApprovalUserDtos()));
        }

        LinearLayout listContainer = findViewById(R.id.list_container);
        // Clearing first keeps repeated refreshView calls from stacking copies of the history
        // rows.
        listContainer.removeAllViews();

        // 申請履歴リスト
        for (RequestHistoryDto requestHistoryDto : requestApprovalDetailDto.getRequestHistoryDtos()) {

            // Each history entry becomes one inflated row showing the process time, process kind,
            // user name and comment, in list order.
            View view = getLayoutInflater().inflate(R.layout.request_history_row, null);

            TextView processTimeText = view.findViewById(R.id.request_process_time_text);
            processTimeText.setText(requestHistoryDto.getProcessDatetimeView());

            TextView process = view.findViewById(R.id.request_process_text);
            process.setText(requestHistoryDto.getProcessKbnName());

            TextView userName = view.findViewById(R.id.request_process_user_name_text);
            userName.setText(requestHistoryDto.getProcessUserName());

            TextView commentText = view.findViewById(R.id.request_comment_text);
            commentText.setText(requestHistoryDto.getComment());

            view.setBackgroundResource(R.drawable.payroll_list_row_border);

            listContainer.addView(view);
        }

        // 「承認」ボタンの処理
        Button approvalButton = findViewById(R.id.approval_button);
        // Both buttons read the request id and version number from the field at click time and
        // pass them on to the confirmation dialogs.
        approvalButton.setOnClickListener(v -> doRequestApprovalTask(requestApprovalDetailDto.getRequestId(), requestApprovalDetailDto.getVersionNo()));

        // 「否認」ボタンの処理
        Button disApprovalButton = findViewById(R.id.dis_approved_button);
        disApprovalButton.setOnClickListener(v -> doRequestDisApprovalTask(requestApprovalDetailDto.getRequestId(), requestApprovalDetailDto.getVersionNo()));
    }

    /**
     * 承認者ダイアログ表示
     * @param targetApprovalUserDtos 承認対象者
     */
    private void showApprovalUsers(List<RequestApprovalUserDto> targetApprovalUserDtos) {

        // A null list is swapped for an empty one, so the dialog opens with no rows instead of
        // failing in the loop.
        if (targetApprovalUserDtos == null) {
            targetApprovalUserDtos = new ArrayList<>();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        dialog.setTitle(getString(R.string.msg_request_approval_user_title));

        List<String> userTextList = new ArrayList<>();

        for(RequestApprovalUserDto targetApprovalUserDto : targetApprovalUserDtos) {
            // Each row reads "loginId userName", with one space between them.
            userTextList.add(targetApprovalUserDto.getLoginId() + " " + targetApprovalUserDto.getUserName());
        }

        // The list is built in code and set as the dialog's custom view, with simple_list_item_1
        // as the row layout.
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, userTextList);
        listView.setAdapter(adapter);

        dialog.setView(listView);

        // 「閉じる」ボタンの処理
        dialog.setNegativeButton(getString(R.string.close), null);

        dialog.show();
    }

    /**
     * 申請承認Task処理
     * @param requestId 申請ID
     * @param versionNo バージョン番号
     */
    private void doRequestApprovalTask(Long requestId, Long versionNo) {
        // Approval needs a second confirmation; nothing is sent unless the user presses the yes
        // button.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        dialog.setTitle(getString(R.string.msg_request_approval_confirm_title));
        dialog.setMessage(getString(R.string.msg_request_approval_confirm));

        final EditText editText = new EditText(this);
        editText.setHint("コメントを入力してください");
        // The comment field is read only when yes is pressed, and its text becomes the task's
        // third argument; the Long values go through String.valueOf, so a null id or version is
        // sent as "null".
        dialog.setView(editText);

        // 「承認」ボタンの処理
        dialog.setPositiveButton(getString(R.string.yes),
                (dialog1, which) -> new ApiRequestApprovalTask(RequestApprovalDetailActivity.this).execute(String.valueOf(requestId), String.valueOf(versionNo), editText.getText().toString()));

        // 閉じるボタンの処理
        dialog.setNegativeButton(getString(R.string.button_close),
                (dialog12, which) -> {
                });

        // The negative button's empty lambda, like a null listener, only closes the dialog.
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * 申請否認Task処理
     * @param requestId 申請ID
     * @param versionNo バージョン番号
     */
    private void doRequestDisApprovalTask(Long requestId, Long versionNo) {
        // Same flow as approval, but with the rejection title and message, and the yes button
        // starts ApiRequestDisApprovalTask.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        dialog.setTitle(getString(R.string.msg_request_dis_approval_confirm_title));
        dialog.setMessage(getString(R.string.msg_request_dis_approval_confirm));

        final EditText editText = new EditText(this);
        editText.setHint("コメントを入力してください");
        dialog.setView(editText);

        // 「否認」ボタンの処理
        dialog.setPositiveButton(getString(R.string.yes),
                (dialog1, which) -> new ApiRequestDisApprovalTask(RequestApprovalDetailActivity.this).execute(String.valueOf(requestId), String.valueOf(versionNo), editText.getText().toString()));

        // 閉じるボタンの処理
        dialog.setNegativeButton(getString(R.string.button_close),
                (dialog12, which) -> {
                });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * 申請承認/否認完了処理
     */
    public void showApprovalList() {
        // The Intent carries no extras; only the RESULT_OK code matters to the list screen's
        // onActivityResult.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
