/*
 * Lists pending attendance requests from a serialized RequestApprovalListDto and lets the user
 * open one or approve them all. Tapping a row, or push data carrying a request_id, runs
 * ApiSelectApprovalDetailTask; doApprovalDetailActivity then opens the detail screen for a result,
 * and a RESULT_OK return starts ApiSelectApprovalListTask. The public methods
 * doApprovalListActivity and showApprovalListNotExistMsg replace the held DTO and redraw. Bulk
 * approval handles the list one entry at a time: each ApiRequestApprovalTask is given its index,
 * and successRequestApprovalTask or errorRequestApprovalTask marks that entry and starts the next
 * index. After the last entry, only the failed entries are kept and shown.
 */
package jp.co.cs.dr2.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.ApprovalPendingDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalListDto;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalDetailTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalListTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * 申請承認一覧Activity
 */
public class RequestApprovalListActivity extends AppCompatActivity {
    /**
     * Source for every redraw and for bulk approval; it is replaced as a whole by
     * doApprovalListActivity and showApprovalListNotExistMsg, and its entries are updated in place
     * during bulk approval.
     */
    private RequestApprovalListDto requestApprovalListDto;

    /**
     * Request code for the detail screen; onActivityResult acts only on this code.
     */
    private final int REQUEST_APPROVAL_DETAIL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.request_approval_list);

        // refreshView iterates this DTO's pending list right away, so the "result" extra is
        // expected to be present.
        requestApprovalListDto = (RequestApprovalListDto) getIntent().getSerializableExtra("result");

        refreshView();

        // プッシュ通知データの処理
        HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("pushData");
        // If push data carries a request_id, that request's detail is loaded at once, so the
        // notification opens straight onto it.
        if (data != null && !data.isEmpty()) {
            String requestId  = data.get("request_id");
            if (!ApplicationUtil.isNullOrBlank(requestId)) {
                // 申請承認詳細の選択
                doSelectRequestApprovalTask(Long.parseLong(requestId));
            }
        }

        // 上マージンの設定
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout), true, false);
        // 下スペーサーの高さの設定
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (REQUEST_APPROVAL_DETAIL):
                // The detail screen's back button finishes without setting a result, which returns
                // RESULT_CANCELED, so the list is not reloaded.
                if (resultCode == RESULT_OK) {
                    // 申請承認一覧再取得タスクの実行
                    doSelectApprovalListTask();
                }
                break;
        }
    }

    public void refreshView() {
        // 「戻る」ボタン押下時の処理
        ((ImageButton) findViewById(R.id.back_button)).setOnClickListener(v -> finish());

        LinearLayout listContainer = findViewById(R.id.list_container);
        // Cleared first so that each redraw rebuilds the rows instead of appending to them.
        listContainer.removeAllViews();

        // 申請リスト
        for (ApprovalPendingDto approvalPendingDto : requestApprovalListDto.getApprovalPendingDtos()) {

            View view = getLayoutInflater().inflate(R.layout.request_approval_list_row, null);

            // Same date rule as the detail screen: "A～B" for distinct start and end, otherwise
            // just the start.
            String worktimeDateDisplay = approvalPendingDto.getWorktimeStartDateDisplay();
            if (!ApplicationUtil.isNullOrBlank(approvalPendingDto.getWorktimeEndDateDisplay()) && !worktimeDateDisplay.equals(approvalPendingDto.getWorktimeEndDateDisplay())) {
                worktimeDateDisplay = worktimeDateDisplay + "～" + approvalPendingDto.getWorktimeEndDateDisplay();
            }

            TextView requestDateText = view.findViewById(R.id.request_date_text);
            requestDateText.setText(worktimeDateDisplay);

            TextView requestUserNameText = view.findViewById(R.id.request_user_name_text);
            requestUserNameText.setText(approvalPendingDto.getUserName());

            Button requestStatusBtn = view.findViewById(R.id.request_status_btn);
            // Same status mapping as the detail screen: "01" and "12" share a label, "02" has its
            // own, and other codes are blank.
            switch (approvalPendingDto.getRequestStatus()) {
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

            TextView requestKbnText = view.findViewById(R.id.request_kbn_text);
            requestKbnText.setText(approvalPendingDto.getRequestKbnName());

            TextView errorText = view.findViewById(R.id.error_text);
            // The error flag and message are set by errorRequestApprovalTask during bulk approval,
            // so failed entries show why beneath their row.
            if (approvalPendingDto.isErrorFlg()) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(approvalPendingDto.getErrorMsg());
            } else {
                errorText.setVisibility(View.GONE);
            }

            view.setBackgroundResource(R.drawable.payroll_list_row_border);

            // Each row's lambda captures its own DTO, so tapping opens that request's detail.
            view.setOnClickListener(v -> {
                // 詳細画面の表示
                doSelectRequestApprovalTask(approvalPendingDto.getRequestId());
            });

            listContainer.addView(view);
        }

        // 「一括承認」ボタンの処理
        Button bulkApprovalButton = findViewById(R.id.bulk_approval_button);
        bulkApprovalButton.setOnClickListener(v -> doBulkRequestApproval());
    }

    /**
     * 申請一覧取得Task実行
     */
    private void doSelectApprovalListTask() {
        (new ApiSelectApprovalListTask(this)).execute();
    }

    /**
     * 申請一覧表示
     */
    public void doApprovalListActivity(RequestApprovalListDto requestApprovalListDto)
    {
        this.requestApprovalListDto = requestApprovalListDto;

        refreshView();
    }

    /**
     * 申請承認詳細取得Task実行
     * @param requestId 申請ID
     */
    private void doSelectRequestApprovalTask(Long requestId) {
        (new ApiSelectApprovalDetailTask(this)).execute(String.valueOf(requestId));
    }

    /**
     * 申請詳細表示
     */
    public void doApprovalDetailActivity(RequestApprovalDetailDto requestApprovalDetailDto) {

        Intent intent = new Intent(this, RequestApprovalDetailActivity.class);
        intent.putExtra("requestApprovalDetailDto", requestApprovalDetailDto);

        startActivityForResult(intent, REQUEST_APPROVAL_DETAIL);
    }

    /**
     * 申請無しの場合の表示
     */
    public void showApprovalListNotExistMsg() {
        this.requestApprovalListDto = new RequestApprovalListDto();

        refreshView();
    }

    /**
     * 一括申請承認確認ダイアログ
     */
    private void doBulkRequestApproval() {
        // A null DTO or an empty list shows a toast and opens no confirmation dialog.
        if (requestApprovalListDto == null || requestApprovalListDto.getApprovalPendingDtos().isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_approval_list_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);

        dialog.setTitle(getString(R.string.msg_request_bulk_approval_confirm_title));
        dialog.setMessage(getString(R.string.msg_request_bulk_approval_confirm));
        // Confirming starts the sequential chain at index 0; each later step is started from the
        // success or error callback.
        dialog.setPositiveButton(getString(R.string.yes),
                (dialog1, which) -> {
                    // 申請承認Task処理の実行
                    doRequestApprovalTask(0);
                });

        // 閉じるボタンの処理
        dialog.setNegativeButton(getString(R.string.button_close),
                (dialog12, which) -> {
                });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * 申請承認(一括)Task処理
     * @param index 申請リストのインデックス
     */
    private void doRequestApprovalTask(int index) {
        // The chain ends once the index reaches the list size: with three entries, calls with 0, 1
        // and 2 start tasks and the call with 3 finishes.
        Integer size = requestApprovalListDto.getApprovalPendingDtos().size();
        if (size <= index) {
            // エラーになったDtoのみ抽出
            List<ApprovalPendingDto> errorDataList = new ArrayList<>();
            // Successful entries had their flag cleared, so only failures are kept; if entry 1 of
            // 3 failed, the list shrinks to that one entry with its message.
            for(ApprovalPendingDto approvalPendingDto : requestApprovalListDto.getApprovalPendingDtos()) {
                if (approvalPendingDto.isErrorFlg()) {
                    errorDataList.add(approvalPendingDto);
                }
            }

            // 申請一覧の更新
            requestApprovalListDto.setApprovalPendingDtos(errorDataList);

            // 画面表示の更新
            refreshView();

            // A toast reports full success, and an error dialog is shown when any entry is left.
            if (errorDataList.isEmpty()) {
                // Toastでメッセージ表示
                Toast.makeText(RequestApprovalListActivity.this, getString(R.string.msg_request_approval_done), Toast.LENGTH_LONG).show();
            } else {
                // AlertDialogでエラーメッセージを表示
                ApplicationUtil.showErrorMessageDialog(RequestApprovalListActivity.this, getString(R.string.msg_request_bulk_approval_confirm_error_title), getString(R.string.msg_request_bulk_approval_confirm_error));
            }
            return;
        }

        // Bulk approval sends an empty comment; the index passed to the task lets its callback
        // find the same entry again.
        ApprovalPendingDto approvalPendingDto = requestApprovalListDto.getApprovalPendingDtos().get(index);

        // 申請承認Taskの実行
        (new ApiRequestApprovalTask(RequestApprovalListActivity.this, index)).execute(String.valueOf(approvalPendingDto.getRequestId()), String.valueOf(approvalPendingDto.getVersionNo()), "");
    }

    /**
     * 申請承認（一括）完了時の処理
     * @param index 申請リストのインデックス
     */
    public void successRequestApprovalTask(int index) {
        // Reads the entry at the position the task was started with, clears any earlier error,
        // then moves on.
        ApprovalPendingDto approvalPendingDto = requestApprovalListDto.getApprovalPendingDtos().get(index);
        approvalPendingDto.setErrorFlg(false);
        approvalPendingDto.setErrorMsg("");

        // The chain continues whether or not earlier entries failed.
        doRequestApprovalTask(index + 1);
    }

    /**
     * 申請承認（一括）エラー時の処理
     * @param index 申請リストのインデックス
     * @param errorMsg エラーメッセージ
     */
    public void errorRequestApprovalTask(int index, String errorMsg) {
        // Records the failure on the entry so that the final filter keeps it and refreshView shows
        // the message.
        ApprovalPendingDto approvalPendingDto = requestApprovalListDto.getApprovalPendingDtos().get(index);
        approvalPendingDto.setErrorFlg(true);
        approvalPendingDto.setErrorMsg(errorMsg);

        // Moving on after an error means one failure does not stop the remaining approvals.
        doRequestApprovalTask(index + 1);
    }
}
