/*
 * Shows a read-only detail screen for one approved attendance request. onCreate takes the
 * RequestDto passed in the intent under "requestdto" and hands it to refreshView. refreshView
 * first builds the header from values kept in default shared preferences, then fills each view
 * from the DTO. Nothing is sent back to the caller; the back button only finishes the activity.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class RequestApprovedActivity extends Activity {

    /**
     * Assigned in onCreate before refreshView runs, and refreshView reads the header values from
     * it, so refreshView must not be called before onCreate.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_approved);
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
        // The header comes only from preferences, not from the DTO, so two requests on the same
        // day share the same header.
        setHeader(yearmonthday, worktimeno, multipleAttendance);
        // 届け詳細画面の表示
        setDataToView(requestdto);
    }

    /**
     * Parses the stored yyyyMMdd string and shows it as year/month/day without zero padding,
     * followed by the weekday in parentheses. When the multiple-attendance flag is on, a space,
     * the worktime_no label and the stored number are appended; with the flag off the number is
     * read but not shown.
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
     * Copies DTO values into the views. The null checks on the name, approver and last comment
     * leave the layout's own text in place instead of writing null. Only status "99" changes the
     * status button's text, to the fixed 完了 label; any other status keeps the layout's default
     * text.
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
        if(requestdto.getRequestStatus().equals("99")) {
            // 完了の場合「完了」表示
            requestStatus.setText("完了");
        }
        //届け開始日セット
        String startDate = requestdto.getRequestWorktimeStartDate();
        // The start date is shown zero-padded as yyyy/MM/dd, so a month of 3 appears as 03 here
        // but as 3 in the header.
        worktimeStartDate.setText(ApplicationUtil.getTime(ApplicationUtil.getDateFromString(startDate, "yyyyMMdd"), "yyyy/MM/dd"));
        // A null end date, or one equal to the start, hides both the separator and the end-date
        // view, so only the start date is shown.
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
            // The text is the name, a line break, then the approval date. If the name is null
            // nothing is written, even when a date exists.
            firstApprovalInfo.setText(requestdto.getRequestFirstApprovalUserName() + "\n" + requestdto.getRequestFirstApprovalDate());
        }
        //第二承認の場合第二承認の情報表示、情報があれば第二承認者名＋日付
        TableRow secondApprovalRow = (TableRow)findViewById(R.id.second_approval_info_row);
        TextView secondApprovalInfo = (TextView)findViewById(R.id.second_approval_info_text);

        // Row visibility depends on whether any second approvers are listed, not on whether a
        // second approval has been recorded. A listed but unrecorded approval shows the row with
        // the layout's default text.
        if(requestdto.getRequestSecondApprovalUserDatas().size() > 0){
            secondApprovalRow.setVisibility(TableRow.VISIBLE);
            if(requestdto.getRequestSecondApprovalUserName() != null) {
                secondApprovalInfo.setText(requestdto.getRequestSecondApprovalUserName() + "\n" + requestdto.getRequestSecondApprovalDate());
            }
        } else {
            // 第一承認のみの場合、第二承認の行を非表示
            secondApprovalRow.setVisibility(TableRow.GONE);
        }
        //コメント最終のコメントをセットする
        TextView requestApprovalFinalComment = (TextView)findViewById(R.id.request_approval_final_comment_text);
        // This screen also shows the last comment, which the status screen does not.
        if(requestdto.getLastComment() != null) {
            requestApprovalFinalComment.setText(requestdto.getLastComment());
        }
    }
}
