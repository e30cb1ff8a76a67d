/*
 * Shows one payslip or bonus statement, passed in as a PayslipDto through intent extras, and lets
 * the user export it as a file. onCreate reads the extras into fields, then refreshView builds
 * every row in code into one container. Each collapsible section ties its hidden rows to a toggle
 * row through a shared view tag, and the toggle row flips them on click. The export button starts
 * a download task, and downloadFile takes a PayrollFileDLDto and opens the system save dialog. It
 * stores the decoded bytes in fileData, and onActivityResult writes them to the chosen location
 * and then clears the field, so the two must run in that order.
 */
package jp.co.cs.dr2.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import jp.co.cs.dr2.android.dto.api_payroll.PayrollFileDLDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipItemDto;
import jp.co.cs.dr2.android.task.payroll.ApiDlBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlPayrollDetailTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class PayslipActivity extends AppCompatActivity {

    /**
     * Decoded file bytes are kept here only between downloadFile and the matching
     * onActivityResult, which sets the field back to null.
     */
    private byte[] fileData;
    /**
     * Every header and detail row reads from this DTO, so it must be non-null before refreshView
     * runs.
     */
    private PayslipDto payslipDto;
    /**
     * "01" selects the payslip path and "02" the bonus path, both for export and for the subtitle
     * row; any other value shows no subtitle and makes the export button do nothing.
     */
    private String payrollKbn;
    /**
     * Year, month and the setting or bonus ids are only passed on to the export tasks.
     */
    private String year;
    private String month;
    private String payrollSettingId;
    private String bonusId;
    private String bonusSettingId;

    /**
     * Tags the save-dialog request so onActivityResult can tell its result apart from others.
     */
    private final int CREATE_FILE_REQUEST_CODE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payroll_detail);

        // A missing extra gives null, and an extra of another type makes these casts throw
        // ClassCastException.
        payslipDto = (PayslipDto)getIntent().getSerializableExtra("payslipDto");
        payrollKbn = (String)getIntent().getSerializableExtra("payroll_kbn");
        year = (String)getIntent().getSerializableExtra("year");
        month = (String)getIntent().getSerializableExtra("month");
        payrollSettingId = (String)getIntent().getSerializableExtra("payrollSettingId");
        bonusId = (String)getIntent().getSerializableExtra("bonusId");
        bonusSettingId = (String)getIntent().getSerializableExtra("bonusSettingId");

        // setDetail appends rows without clearing the container, so each later call to refreshView
        // adds a second copy of the whole list.
        this.refreshView();

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout),
                true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(
                findViewById(R.id.bottom_spacer), false, true);
    }

    public void refreshView() {
        // ヘッダー
        setHeader();
        // 明細
        setDetail();

        // pdfエクスポートボタン押下時の処理
        Button btnEdit = findViewById(R.id.pdf_export_button);
        // The payroll task gets three arguments (year, month, payrollSettingId) and the bonus task
        // gets four (year, month, bonusId, bonusSettingId).
        btnEdit.setOnClickListener(view -> {
            if ("01".equals(payrollKbn)) {
                // 給与明細
                new ApiDlPayrollDetailTask(this).execute(year, month, payrollSettingId);
            // 賞与明細
            } else if ("02".equals(payrollKbn)) {
                new ApiDlBonusDetailTask(this).execute(year, month, bonusId, bonusSettingId);
            }
        });
    }

    private void setHeader() {
        TextView targetMonth = findViewById(R.id.payroll_detail_title);
        // The header title shows the target month text as given by the DTO, with no formatting.
        targetMonth.setText(payslipDto.getTargetMonth());

        ImageButton closeButton = findViewById(R.id.back_button);
        // The back button only finishes this activity and returns no result.
        closeButton.setOnClickListener(view -> finish());
    }

    /**
     * Rows are appended top to bottom in a fixed order: payment date, optional subtitle, a line,
     * then the total, payment, deduction, attendance, yearly total and other sections, and last
     * the memo. In each collapsible section the detail rows and their lines share one tag and
     * start GONE.
     */
    private void setDetail() {
        // 親となるコンテナ
        LinearLayout listContainer = findViewById(R.id.list_container);

        // 支給日
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.payroll_detail_row, null);
        TextView title = layout.findViewById(R.id.title);
        title.setText(payslipDto.getPaymentDate());
        title.setTextSize(14);
        // 25dp is turned into pixels and truncated by the cast; at density 2.0 this gives 50 px,
        // and at 1.5 it gives 37 px.
        int height = (int) (25 * getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        listContainer.addView(layout);

        // 給与明細はサブタイトル表示必須
        if ("01".equals(payrollKbn)) {
            // サブタイトル
            LinearLayout subTitleLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.payroll_detail_row, null);
            TextView subTitle = subTitleLayout.findViewById(R.id.title);
            subTitle.setText(payslipDto.getSubTitle());
            subTitle.setTextSize(14);
            int subTitleHeight = (int) (25 * getResources().getDisplayMetrics().density);
            subTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, subTitleHeight));
            listContainer.addView(subTitleLayout);
        }

        // createLineView always returns a GONE view, so this untagged line under the date must be
        // made visible here.
        View lineView = createLineView("");
        lineView.setVisibility(View.VISIBLE);
        listContainer.addView(lineView);

        // 総支給額
        List<PayslipItemDto> totalList = payslipDto.getTotal();
        // Total rows get no section header. Only the item flagged as the total amount becomes the
        // large row, and it becomes a toggle only when the list has more than one item.
        if (!totalList.isEmpty()) {
            for (PayslipItemDto totalDto : totalList) {
                LinearLayout totalLayout;
                if (totalDto.isTotalAmount()) {
                    if (totalList.size() > 1) {
                        // The empty-string tag keeps the toggle row from matching
                        // "total_detail_row" in the loop below, so the toggle never hides itself.
                        totalLayout = createDetailView(totalDto.getName(), totalDto.getValue(), 20, 36, "", false, 80, true, "ic_open_total", "ic_close_total");
                        totalLayout.setOnClickListener(view -> {
                            // The loop flips every child with the section tag, both the detail
                            // rows and their lines, and sets the icons again for each one; all
                            // rows share one state, so the icons end up matching it. If no child
                            // has the tag, the icons never change.
                            for (int i = 0; i < listContainer.getChildCount(); i++) {
                                View child = listContainer.getChildAt(i);
                                if ("total_detail_row".equals(child.getTag())) {
                                    if (child.getVisibility() == View.GONE) {
                                        child.setVisibility(View.VISIBLE);
                                        listContainer.findViewWithTag("ic_open_total").setVisibility(View.GONE);
                                        listContainer.findViewWithTag("ic_close_total").setVisibility(View.VISIBLE);
                                    } else {
                                        child.setVisibility(View.GONE);
                                        listContainer.findViewWithTag("ic_open_total").setVisibility(View.VISIBLE);
                                        listContainer.findViewWithTag("ic_close_total").setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    } else {
                        // With a single item there is nothing to expand, so the row gets no tag,
                        // no icons and the plain right margin.
                        totalLayout = createDetailView(totalDto.getName(), totalDto.getValue(), 20, 36, null, false, 80, false, null, null);
                    }
                } else {
                    // Each detail row is preceded by its own line with the same tag, so the line
                    // hides and shows together with the row.
                    listContainer.addView(createLineView("total_detail_row"));
                    totalLayout = createDetailView(totalDto.getName(), totalDto.getValue(), 16, 20, "total_detail_row", true, 35, false, null, null);
                }

                listContainer.addView(totalLayout);
            }
        }

        // 支給
        List<PayslipItemDto> paymentList = payslipDto.getPayment();
        if (!paymentList.isEmpty()) {
            // The section header is added only when the list has items, so an empty section leaves
            // no trace.
            LinearLayout paymentHeaderLayout = createPayrollDetailHeader(R.string.payment);
            listContainer.addView(paymentHeaderLayout);

            for (PayslipItemDto paymentDto : paymentList) {
                LinearLayout paymentLayout;
                if (paymentDto.isTotalAmount()) {
                    // The total item of this section is the toggle row, 60dp high and smaller than
                    // the 80dp overall total row.
                    paymentLayout = createDetailView(paymentDto.getName(), paymentDto.getValue(), 18, 30, "", false, 60, true, "ic_open_payment", "ic_close_payment");
                    paymentLayout.setOnClickListener(view -> {
                        for (int i = 0; i < listContainer.getChildCount(); i++) {
                            View child = listContainer.getChildAt(i);
                            if ("payment_detail_row".equals(child.getTag())) {
                                if (child.getVisibility() == View.GONE) {
                                    child.setVisibility(View.VISIBLE);
                                    listContainer.findViewWithTag("ic_open_payment").setVisibility(View.GONE);
                                    listContainer.findViewWithTag("ic_close_payment").setVisibility(View.VISIBLE);
                                } else {
                                    child.setVisibility(View.GONE);
                                    listContainer.findViewWithTag("ic_open_payment").setVisibility(View.VISIBLE);
                                    listContainer.findViewWithTag("ic_close_payment").setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else {
                    listContainer.addView(createLineView("payment_detail_row"));
                    paymentLayout = createDetailView(paymentDto.getName(), paymentDto.getValue(), 16, 20, "payment_detail_row", true, 35, false, null, null);
                    // setPadding takes raw pixels, so this 16 px indent is not scaled by screen
                    // density.
                    paymentLayout.setPadding(16,0,0,0);
                }

                listContainer.addView(paymentLayout);
            }
        }

        // 控除
        List<PayslipItemDto> deductionList = payslipDto.getDeduction();
        if (!deductionList.isEmpty()) {
            LinearLayout deductionHeaderLayout = createPayrollDetailHeader(R.string.deduction);
            listContainer.addView(deductionHeaderLayout);

            for(PayslipItemDto deductionDto : deductionList) {
                LinearLayout deductionLayout;
                if (deductionDto.isTotalAmount()) {
                    deductionLayout = createDetailView(deductionDto.getName(), deductionDto.getValue(), 18, 30, "", false, 60, true, "ic_open_deduction", "ic_close_deduction");
                    deductionLayout.setOnClickListener(view -> {
                        for (int i = 0; i < listContainer.getChildCount(); i++) {
                            View child = listContainer.getChildAt(i);
                            if ("deduction_detail_row".equals(child.getTag())) {
                                if (child.getVisibility() == View.GONE) {
                                    child.setVisibility(View.VISIBLE);
                                    listContainer.findViewWithTag("ic_open_deduction").setVisibility(View.GONE);
                                    listContainer.findViewWithTag("ic_close_deduction").setVisibility(View.VISIBLE);
                                } else {
                                    child.setVisibility(View.GONE);
                                    listContainer.findViewWithTag("ic_open_deduction").setVisibility(View.VISIBLE);
                                    listContainer.findViewWithTag("ic_close_deduction").setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                } else {
                    listContainer.addView(createLineView("deduction_detail_row"));
                    deductionLayout = createDetailView(deductionDto.getName(), deductionDto.getValue(), 16, 20, "deduction_detail_row", true, 35, false, null, null);
                    deductionLayout.setPadding(16,0,0,0);
                }

                listContainer.addView(deductionLayout);
            }
        }

        // 勤怠
        List<PayslipItemDto> attendanceList = payslipDto.getAttendance();
        if (!attendanceList.isEmpty()) {
            LinearLayout attendanceHeaderLayout = createPayrollDetailHeader(R.string.attendance);
            listContainer.addView(attendanceHeaderLayout);

            // Attendance has no total item, so an empty toggle row with null texts and 1sp text
            // size is made just to hold the icons. The section can always be expanded once it has
            // items.
            LinearLayout attendanceLayout = createDetailView(null, null, 1, 1, null, false, 35, true, "ic_open_attendance", "ic_close_attendance");
            attendanceLayout.setOnClickListener(view -> {
                for (int i = 0; i < listContainer.getChildCount(); i++) {
                    View child = listContainer.getChildAt(i);
                    if ("attendance_detail_row".equals(child.getTag())) {
                        if (child.getVisibility() == View.GONE) {
                            child.setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_open_attendance").setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_close_attendance").setVisibility(View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_open_attendance").setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_close_attendance").setVisibility(View.GONE);
                        }
                    }
                }
            });
            listContainer.addView(attendanceLayout);

            for(PayslipItemDto attendanceDto : attendanceList) {
                listContainer.addView(createLineView("attendance_detail_row"));

                // Attendance items are added in list order, all hidden until the toggle row above
                // is tapped.
                listContainer.addView(createDetailView(attendanceDto.getName(), attendanceDto.getValue(), 16, 20, "attendance_detail_row", true, 35, false, null, null));
            }
        }

        // 年計
        List<PayslipItemDto> yearlyTotalList = payslipDto.getYearlyTotal();
        if (!yearlyTotalList.isEmpty()) {
            LinearLayout yearlyTotalHeaderLayout = createPayrollDetailHeader(R.string.yearly_total);
            listContainer.addView(yearlyTotalHeaderLayout);

            // Like attendance, the yearly total section uses an empty toggle row whose null tag
            // never matches "yearly_total_detail_row".
            LinearLayout yearlyTotalLayout = createDetailView(null, null, 1, 1, null, false, 35, true, "ic_open_yearly_total", "ic_close_yearly_total");
            yearlyTotalLayout.setOnClickListener(view -> {
                for (int i = 0; i < listContainer.getChildCount(); i++) {
                    View child = listContainer.getChildAt(i);
                    if ("yearly_total_detail_row".equals(child.getTag())) {
                        if (child.getVisibility() == View.GONE) {
                            child.setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_open_yearly_total").setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_close_yearly_total").setVisibility(View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_open_yearly_total").setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_close_yearly_total").setVisibility(View.GONE);
                        }
                    }
                }
            });
            listContainer.addView(yearlyTotalLayout);

            for(PayslipItemDto yearlyTotalDto : yearlyTotalList) {
                listContainer.addView(createLineView("yearly_total_detail_row"));

                listContainer.addView(createDetailView(yearlyTotalDto.getName(), yearlyTotalDto.getValue(), 16, 20, "yearly_total_detail_row", true, 35, false, null, null));
            }
        }

        // その他
        List<PayslipItemDto> othersList = payslipDto.getOthers();
        if (!othersList.isEmpty()) {
            LinearLayout othersHeaderLayout = createPayrollDetailHeader(R.string.others);
            listContainer.addView(othersHeaderLayout);

            // Here the tag is "" instead of null; either way it does not match
            // "others_detail_row", so the toggle row stays visible.
            LinearLayout othersLayout = createDetailView(null, null, 1, 1, "", false, 35, true, "ic_open_others", "ic_close_others");
            othersLayout.setOnClickListener(view -> {
                for (int i = 0; i < listContainer.getChildCount(); i++) {
                    View child = listContainer.getChildAt(i);
                    if ("others_detail_row".equals(child.getTag())) {
                        if (child.getVisibility() == View.GONE) {
                            child.setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_open_others").setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_close_others").setVisibility(View.VISIBLE);
                        } else {
                            child.setVisibility(View.GONE);
                            listContainer.findViewWithTag("ic_open_others").setVisibility(View.VISIBLE);
                            listContainer.findViewWithTag("ic_close_others").setVisibility(View.GONE);
                        }
                    }
                }
            });
            listContainer.addView(othersLayout);

            for(PayslipItemDto othersDto : othersList) {
                listContainer.addView(createLineView("others_detail_row"));

                listContainer.addView(createDetailView(othersDto.getName(), othersDto.getValue(), 16, 20, "others_detail_row", true, 35, false, null, null));
            }
        }

        // メモ
        LinearLayout memoHeaderLayout = createPayrollDetailHeader(R.string.memo);
        listContainer.addView(memoHeaderLayout);

        LinearLayout memoLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.payroll_detail_row, null);
        TextView memoTitle = memoLayout.findViewById(R.id.title);
        memoTitle.setText(payslipDto.getMemo());
        memoTitle.setTextSize(18);
        TextView money = memoLayout.findViewById(R.id.money);
        money.setVisibility(View.GONE);
        listContainer.addView(memoLayout);
    }

    // ヘッダー用レイアウトを生成する
    private LinearLayout createPayrollDetailHeader(int headerNameId) {
        // Passing null as the parent means the layout params in the XML root are dropped, which is
        // why a fixed height is set in code.
        LinearLayout headerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.payroll_detail_header_row, null);

        // Headers are always 20dp high; at density 3.0 this is 60 px.
        int height = (int)(20 * getResources().getDisplayMetrics().density);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        TextView headerName = headerLayout.findViewById(R.id.title);
        // The int is used as a string resource id, so a value that is not a valid id makes setText
        // throw.
        headerName.setText(headerNameId);

        return headerLayout;
    }

    // 一覧表示の明細用レイアウトを生成する
    private LinearLayout createDetailView(String title, String money, float titleSize, float moneySize, String tag,
                                          boolean isHidden, int height, boolean isCreateToggle, String openTag, String closeTag) {
        // Text sizes are in sp, and height is in dp and is turned into pixels below. A null or
        // empty tag marks a row that no toggle handler matches. isHidden starts the row GONE, and
        // isCreateToggle appends the expand and collapse icons to the right of the row.
        LinearLayout fuzines = (LinearLayout) getLayoutInflater().inflate(R.layout.payroll_detail_row, null);
        TextView titleView = fuzines.findViewById(R.id.title);
        TextView moneyView = fuzines.findViewById(R.id.money);
        titleView.setText(title);
        moneyView.setText(money);
        titleView.setTextSize(titleSize);
        moneyView.setTextSize(moneySize);
        fuzines.setTag(tag);
        if (isHidden) {
            fuzines.setVisibility(View.GONE);
        }
        // The row height in dp is scaled by density and truncated; at density 2.5 the values 35,
        // 60 and 80 give 87, 150 and 200 px.
        int count = (int)(height * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, count);
        fuzines.setLayoutParams(layoutParams);

        if (isCreateToggle) {
            // The open icon is added before the close icon and starts visible, which matches the
            // collapsed state of the hidden rows.
            fuzines.addView(createOpenView(openTag));
            fuzines.addView(createCloseView(closeTag));
        } else {
            // Rows without icons get a 30dp right margin, the same width as one icon, so their
            // amounts line up with toggle rows where one of the two icons is always GONE.
            int positionMargin = (int)(30 * getResources().getDisplayMetrics().density);
            layoutParams.setMargins(0, 0, positionMargin, 0);
            // The margin changes the same params object that was set above; setting it again makes
            // the view pick up the change.
            fuzines.setLayoutParams(layoutParams);
        }

        return fuzines;
    }

    // トグル用(展開表示用アイコン生成用)
    private ImageView createOpenView(String tag) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_baseline_expand_more_24);
        icon.setTag(tag);
        // The 30dp icon width matches the right margin that createDetailView gives rows without
        // icons.
        int positionWidth = (int)(30 * getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(positionWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // CENTER_INSIDE scales the drawable down only if it is larger than the 30dp slot and keeps
        // its aspect ratio.
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        return icon;
    }

    // トグル用(折りたたみ表示用アイコン生成用)
    private ImageView createCloseView(String tag) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_baseline_expand_less_24);
        icon.setTag(tag);
        int positionWidth = (int)(30 * getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(positionWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Only the close icon starts GONE, so only one icon of the pair shows at a time.
        icon.setVisibility(View.GONE);

        return icon;
    }

    // 区切り線表示用Viewを生成
    private View createLineView(String tag) {
        View lineView = new View(this);
        lineView.setBackgroundColor(getColor(R.color.light_gray));
        // The 1dp height is rounded by adding 0.5 before truncating; at density 2.75 this gives
        // 3.25, so 3 px, and at 0.75 it gives 1.25, so 1 px, so the line never collapses to zero.
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1 * getResources().getDisplayMetrics().density + 0.5f)));
        lineView.setTag(tag);
        // Lines start hidden to match the detail rows they sit above; callers that want a visible
        // line must set it themselves.
        lineView.setVisibility(View.GONE);

        return lineView;
    }

    // ファイルをダウンロードする
    public void downloadFile(PayrollFileDLDto payrollFileDLDto) {
        // ファイルデータが存在しない場合は、何もしない
        if (payrollFileDLDto == null) {
            // A null DTO opens no dialog and leaves fileData as it was.
            return;
        }

        // Base64デコードし、一時的にファイルデータを保存
        fileData = Base64.decode(payrollFileDLDto.getFileData(), Base64.DEFAULT);

        // ACTION_CREATE_DOCUMENT lets the user pick a location and a name; the content type
        // filters the dialog, and EXTRA_TITLE only suggests a file name.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType(payrollFileDLDto.getContentType());
        // 出力ファイル名
        intent.putExtra(Intent.EXTRA_TITLE, payrollFileDLDto.getFileName());

        // The chosen location comes back later in onActivityResult under this request code; the
        // bytes wait in fileData until then.
        startActivityForResult(intent, CREATE_FILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Results for other request codes leave fileData alone.
        if (requestCode == CREATE_FILE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Bytes are written only when the user confirmed and a result intent came back,
                // with its URI as the target.
                if (resultData != null) {
                    // ファイルデータを保存
                    ApplicationUtil.saveFileData(resultData.getData(), fileData, this);
                }
            }

            // The bytes are dropped after every result for this request, including cancel, so a
            // later export must call downloadFile again.
            fileData = null;
        }
    }
}
