/*
 * Shows a pending attendance request and lets the requester cancel it. onCreate reads the
 * RequestDto from the intent under "requestdto", and refreshView fills the header from shared
 * preferences, fills the fields from the DTO, then attaches listeners. Those listeners open
 * dialogs listing the first or second approvers, or start the cancel flow. The cancel flow asks
 * for confirmation and runs ApiCancelRequestTask with this activity. backToAttendanceEdit returns
 * a RequestResultDto to the caller with RESULT_OK and closes the screen.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnApprovalUserDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.task.attendance.request.ApiCancelRequestTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class RequestStatusActivity extends Activity {

    /**
     * Assigned in onCreate; refreshView reads it, so it must not run before onCreate.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_status);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        RequestDto requestdto = (RequestDto) getIntent().getSerializableExtra("requestdto");
        refreshView(requestdto);

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true, true);
    }

    /**
     * 画面表示処理
     */
    public void refreshView(RequestDto requestdto) {
        // 前画面から渡された日付量,有効時間表示の切替フラグ
        String yearmonthday = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        String worktimeno = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        boolean multipleAttendance = sp.getBoolean(getString(R.string.multiple_attendance_option_pref), false);
        // setListener must run after the DTO is known, because every listener closes over the same
        // requestdto.
        setHeader(yearmonthday, worktimeno, multipleAttendance);
        // 届け詳細画面の表示
        setDataToView(requestdto);
        // リスナーのセット
        setListener(requestdto);
    }

    /**
     * Uses the same header format as the approved screen: the stored yyyyMMdd date shown as
     * unpadded year/month/day plus weekday, with the worktime_no label and number appended when
     * the multiple-attendance flag is on.
     */
    private void setHeader(String yearmonthday, String worktimeno, boolean multipleAttendance) {
        String header_date = "";
        java.util.Date date = ApplicationUtil.getDateFromString(yearmonthday, "yyyyMMdd");
        header_date = ApplicationUtil.getTime(date, "yyyy/M/d (EEE)");
        if (multipleAttendance) {
            header_date += " " + this.getString(R.string.worktime_no) + worktimeno;
        }

        TextView text_date = (TextView) findViewById(R.id.yearmonthday);
        text_date.setText(header_date);
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> finish());
    }

    /**
     * Status "01" or "12" shows 第一承認待ち and "02" shows 第二承認待ち; any other status keeps the layout's
     * button text. The cancel listener branches on the same codes, so the two checks must be
     * changed together.
     */
    private void setDataToView(RequestDto requestdto) {

        TextView requestKbn = (TextView) findViewById(R.id.request_kbn_text);
        TableRow requestDiscriptionRow = (TableRow) findViewById(R.id.request_discription_row);
        TextView requestDiscription = (TextView) findViewById(R.id.request_discription_text);
        Button requestStatus = (Button) findViewById(R.id.request_status_btn);
        TextView worktimeStartDate = (TextView) findViewById(R.id.worktime_start_date_text);
        TextView worktimeStartToEndDate = (TextView) findViewById(R.id.worktime_start_date_to_end_date);
        TextView worktimeEndDate = (TextView) findViewById(R.id.worktime_end_date_text);
        // 処理区分名をセットする
        if(requestdto.getRequestKbnName() != null) {
            requestKbn.setText(requestdto.getRequestKbnName());
        }
        // 説明文表示
        if(requestdto.getRequestKbnDiscription() != null) {
            requestDiscriptionRow.setVisibility(TableRow.VISIBLE);
            requestDiscription.setText(requestdto.getRequestKbnDiscription());
        } else {
            requestDiscriptionRow.setVisibility(TableRow.GONE);
        }
        // 承認ステータスをセットする
        if(requestdto.getRequestStatus().equals("01") || requestdto.getRequestStatus().equalsIgnoreCase("12")) {
            // 未承認の場合「第一承認待ち」表示
            requestStatus.setText("第一承認待ち");
        } else if(requestdto.getRequestStatus().equals("02")) {
            // 02の場合「第二承認待ち」表示
            requestStatus.setText("第二承認待ち");
        }
        //届け開始日セット
        String startDate = requestdto.getRequestWorktimeStartDate();
        // Zero-padded yyyy/MM/dd, unlike the unpadded header date.
        worktimeStartDate.setText(ApplicationUtil.getTime(ApplicationUtil.getDateFromString(startDate, "yyyyMMdd"), "yyyy/MM/dd"));
        // A null end date, or one equal to the start, hides the separator and the end-date view
        // together.
        String endDate = requestdto.getRequestWorktimeEndDate();
        // 開始日終了日が一致しない場合
        if(endDate != null && !startDate.equals(endDate)) {
            // 届け終了日の表示
            worktimeStartToEndDate.setVisibility(TextView.VISIBLE);
            worktimeEndDate.setVisibility(TextView.VISIBLE);
            worktimeEndDate.setText(ApplicationUtil.getTime(ApplicationUtil.getDateFromString(endDate, "yyyyMMdd"), "yyyy/MM/dd"));
        } else {
            // 届け終了日の表示なし
            worktimeStartToEndDate.setVisibility(TextView.GONE);
            worktimeEndDate.setVisibility(TextView.GONE);
        }
        //届け時間のセット 編集不可
        TextView requestTime = (TextView)findViewById(R.id.request_value_text);
        requestTime.setText(requestdto.getRequestValueDisplay());
        requestTime.setEnabled(false);
        //申請理由のセット 編集不可
        TextView requestReason = (TextView)findViewById(R.id.request_reason_text);
        requestReason.setText(requestdto.getRequestReason());
        requestReason.setEnabled(false);

        //第一承認の情報
        TextView firstApprovalInfo = (TextView)findViewById(R.id.first_approval_info_text);
        if(requestdto.getRequestFirstApprovalUserName() != null) {
            // Name, a line break, then the date; nothing is written while the name is null.
            firstApprovalInfo.setText(requestdto.getRequestFirstApprovalUserName() + "\n" + requestdto.getRequestFirstApprovalDate());
        }
        //第二承認の場合第二承認の情報表示、情報があれば第二承認者名＋日付
        TableRow secondApprovalRow = (TableRow)findViewById(R.id.second_approval_info_row);
        TextView secondApprovalInfo = (TextView)findViewById(R.id.second_approval_info_text);

        // The row is shown as soon as any second approver is listed, even before anyone has
        // approved.
        if(requestdto.getRequestSecondApprovalUserDatas().size() > 0){
            secondApprovalRow.setVisibility(TableRow.VISIBLE);
            if(requestdto.getRequestSecondApprovalUserName() != null) {
                secondApprovalInfo.setText(requestdto.getRequestSecondApprovalUserName() + "\n" + requestdto.getRequestSecondApprovalDate());
            }
        } else {
            // 第一承認のみの場合、第二承認の行を非表示
            secondApprovalRow.setVisibility(TableRow.GONE);
        }
    }

    /**
     * Attaches the two approver-list buttons and the cancel button. Each listener reads requestdto
     * when clicked, so the dialogs reflect the DTO the screen was built from.
     */
    private void setListener(RequestDto requestdto) {

        ImageButton firstApprovalButton = (ImageButton) findViewById(R.id.first_approval_info_button);
        ImageButton secondApprovalButton = (ImageButton) findViewById(R.id.second_approval_info_button);
        Button cancelButton = (Button) findViewById(R.id.request_cancel_button);

        firstApprovalButton.setOnClickListener(v -> {
            String requestApprovalUserName = "";
            //第一承認者が有効かどうか判断する
            for (RequestKbnApprovalUserDto dto : requestdto.getRequestFirstApprovalUserDatas()) {
                if(dto.getUserName() != null && dto.getUserName().length() > 0) {
                    if (!requestApprovalUserName.equals("")) {
                        requestApprovalUserName += "\n";
                    }
                    requestApprovalUserName += dto.getUserName();
                }
            }
            //　有効な承認者が存在しない場合、エラーメッセージ表示
            if(requestApprovalUserName.equals("")) {
                // Covers an empty list as well as a list whose names are all null or empty.
                requestApprovalUserName = getString(R.string.request_approval_user_deleted);
            }
            // The close button has a null listener, which simply dismisses the dialog.
            new AlertDialog.Builder(RequestStatusActivity.this)
                    .setTitle(getString(R.string.request_first_approval_user))
                    .setMessage(requestApprovalUserName)
                    .setPositiveButton(getString(R.string.close),null)
                    .show();
        });


        secondApprovalButton.setOnClickListener(v -> {
            String requestApprovalUserName = "";
            //第二承認者が有効かどうか判断する
            for (RequestKbnApprovalUserDto dto : requestdto.getRequestSecondApprovalUserDatas()) {
                if(dto.getUserName() != null && dto.getUserName().length() > 0) {
                    if (!requestApprovalUserName.equals("")) {
                        requestApprovalUserName += "\n";
                    }
                    requestApprovalUserName += dto.getUserName();
                }
            }

            //　有効な承認者が存在しない場合、エラーメッセージ表示
            if(requestApprovalUserName.equals("")) {
                // Shows the same replacement text as the first-approver dialog when no usable name
                // remains.
                requestApprovalUserName = getString(R.string.request_approval_user_deleted);
            }
            new AlertDialog.Builder(RequestStatusActivity.this)
                    .setTitle(getString(R.string.request_second_approval_user))
                    .setMessage(requestApprovalUserName)
                    .setPositiveButton(getString(R.string.close),null)
                    .show();
        });

        // Must branch on the same status codes that setDataToView uses for the status label.
        cancelButton.setOnClickListener(v -> {
            // リクエスト区分のステータスに応じて処理を振り分ける
            // ・第一承認待ちの場合：届け取消を呼び出す
            // ・第二承認待ちの場合：取消不可のメッセージを表示する
            // ・それ以外の場合：何もしない
            if (requestdto.getRequestStatus().equals("01") || requestdto.getRequestStatus().equalsIgnoreCase("12")) {
                // Only starts the confirmation dialog; nothing is sent until the user confirms.
                doCancelRequestTask(requestdto);
            } else if(requestdto.getRequestStatus().equals("02")) {
                // Cancellation is refused at this stage with a short toast and no dialog.
                Toast.makeText(getApplicationContext(), getString(R.string.request_disapproval_invalid), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 確認ダイアログを表示して届け取消APIを呼び出す
     */
    private void doCancelRequestTask (RequestDto requestdto) {
        // Builds the confirmation dialog with PunchLogDialogTheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        builder.setTitle(getString(R.string.msg_cancel_request));
        builder.setMessage(getString(R.string.msg_cancel_request_confirm));

        // はいボタンを表示
        // クリックされた時の処理
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The comment box is read when yes is pressed, so it holds whatever the user typed
                // while the dialog was open.
                EditText cancelComment = (EditText)findViewById(R.id.request_comment_text);
                String remark = cancelComment.getText().toString();
                // The task receives this activity so it can refer back to the screen that started
                // it.
                ApiCancelRequestTask task = new ApiCancelRequestTask(RequestStatusActivity.this);
                // Passes five strings in a fixed order: work date, work-time number, request id,
                // version number, then the remark. The task reads them by position, so the order
                // must match.
                task.execute(requestdto.getWorktimeDate(), requestdto.getWorktimeNo().toString(), requestdto.getRequestId().toString(), requestdto.getRequestVersionNo().toString(), remark);
            }
        });

        // 閉じるボタンを表示
        // クリックされた時は何もしない
        builder.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            // An empty handler is enough here, because the dialog closes itself when a button is
            // pressed.
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 呼び出し元の画面に結果を返して戻る処理
     */
    public void backToAttendanceEdit(RequestResultDto requestResultDto) {
        // Public so that code holding this activity can deliver a result. The caller reads the DTO
        // under "requestresultdto" after RESULT_OK, and finish closes this screen.
        Intent intent = new Intent();
        intent.putExtra("requestresultdto", requestResultDto);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
