/*
 * Shows one year's salary payslips or bonus statements as a tappable list. payrollKbn "01" selects
 * salary and "02" selects bonus. onCreate reads the kind, list data and year from the intent and
 * builds the rows through refreshView. If push data names a statement, onCreate requests its
 * details at once. The year buttons and row taps start tasks with this activity. The public
 * methods refreshPayslipListActivity, doPayslipActivity and showPayslipNotOpenMsg take the results
 * from outside. The detail request methods store month and ids, and doPayslipActivity later
 * forwards them.
 */
package jp.co.cs.dr2.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import jp.co.cs.dr2.android.dto.api_payroll.KbnDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipListDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipListItemDto;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollListTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;

/**
 * 支給一覧画面のアクティビティ
 */
public class PayrollListActivity extends AppCompatActivity {

    /** 選択した年 */
    private String year;

    /** 選択した月 */
    private String month;

    /** 給与賞与区分 */
    private String payrollKbn;

    /** 給与設定ID */
    private String payrollSettingId;

    /** 賞与ID */
    private String bonusId;

    /** 賞与設定ID */
    private String bonusSettingId;

    /**
     * Holds the selectable year list and the rows of the current year. refreshView and both year
     * buttons read it, so it must be set before refreshView runs.
     */
    private PayslipListDto payslipListDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payroll_list);

        // The "result" extra must be present, because refreshView is called below and reads
        // payslipListDto.
        payrollKbn = (String) getIntent().getSerializableExtra("payroll_kbn");
        payslipListDto = (PayslipListDto) getIntent().getSerializableExtra("result");
        year = (String) getIntent().getSerializableExtra("year");

        // With no year extra, the year defaults to the code of the last year list entry. For
        // example, a list of "2022", "2023" and "2024" gives "2024". If there is no list data or
        // the list is empty, year stays null.
        if (year == null && payslipListDto != null && !payslipListDto.getYearListItems().isEmpty()) {
                year = payslipListDto.getYearListItems().get(payslipListDto.getYearListItems().size() - 1).getKbnCode();
        }

        // The list is built before any push-driven detail request, so the list is ready underneath
        // the detail screen.
        refreshView();

        HashMap<String, String> pushData = (HashMap<String, String>) getIntent().getSerializableExtra("pushData");
        // A push opens one statement straight away. The year comes from the resolved year above,
        // not from the push. Long.parseLong throws NumberFormatException on ids that are not
        // numbers.
        if (pushData != null && !pushData.isEmpty()) {
            String month = pushData.get("month");
            // A salary push needs both month and payroll_setting_id. A bonus push also needs
            // bonus_id. If any of these is blank, nothing is requested.
            if ("01".equals(payrollKbn)) {
                String payrollSettingId = (String) pushData.get("payroll_setting_id");
                if (!ApplicationUtil.isNullOrBlank(month) && !ApplicationUtil.isNullOrBlank(payrollSettingId)) {
                    doRefPayrollDetailTask(year, month, Long.parseLong(payrollSettingId));
                }
            } else if ("02".equals(payrollKbn)) {
                String bonusSettingId = (String) pushData.get("bonus_setting_id");
                String bonusId = (String) pushData.get("bonus_id");
                if (!ApplicationUtil.isNullOrBlank(month) && !ApplicationUtil.isNullOrBlank(bonusSettingId) && !ApplicationUtil.isNullOrBlank(bonusId)) {
                    doRefBonusDetailTask(year, month, Long.parseLong(bonusId), Long.parseLong(bonusSettingId));
                }
            }
        }

        // Window insets push the header below the top bars and size the bottom spacer.
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout),true,false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer),false,true);
    }

    /**
     * 画面を更新する共通処理
     */
    public void refreshView() {
        setHeader();
        setYearBar();
        LinearLayout listContainer = findViewById(R.id.list_container);
        // Add TextViews for each item to the list container
        listContainer.removeAllViews();
        // Each item becomes one row. Items are ignored when payrollKbn is neither "01" nor "02".
        for (PayslipListItemDto item : payslipListDto.getPayslipListItems()) {
            if ("01".equals(payrollKbn)) {
                TextView textView = configerPayslipTextView(item.getPaymentDateDisplay() + "支給",true,60);

                textView.setOnClickListener(v -> doRefPayrollDetailTask(item.getYear(),item.getMonth(),item.getPayrollSettingId()));
                listContainer.addView(textView);
            } else if ("02".equals(payrollKbn)) {
                // A bonus row stacks the bonus name over the payment date, each 30dp high. Only
                // the date is underlined, and the whole pair is the tap target.
                TextView thisBonusName = configerPayslipTextView(item.getBonusName(),false,30);
                TextView thisBonusPaymentDate = configerPayslipTextView(item.getPaymentDateDisplay() + "支給",true,30);

                LinearLayout thisBonusLayout = new LinearLayout(this);
                thisBonusLayout.setOrientation(LinearLayout.VERTICAL);
                thisBonusLayout.addView(thisBonusName);
                thisBonusLayout.addView(thisBonusPaymentDate);
                thisBonusLayout.setOnClickListener(v -> doRefBonusDetailTask(item.getYear(),item.getMonth(),item.getBonusId(),item.getBonusSettingId()));
                listContainer.addView(thisBonusLayout);
            }
        }

    }

    private TextView configerPayslipTextView(String text,boolean setUnderBar,int layoutHeightDp) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
        if (setUnderBar) {
            textView.setBackgroundResource(R.drawable.payroll_list_row_border);
        }

        // Converts dp to pixels with the screen density, truncating toward zero. For example, 60dp
        // at density 2.0 gives 120px, and 30dp at 1.5 gives 45px.
        int heightInPx = (int) (layoutHeightDp * getResources().getDisplayMetrics().density);

        // Set layout parameters for spacing between TextViews
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                heightInPx  // Set the height of each TextView
        );
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * ヘッダー部分のセットアップ
     */
    private void setHeader() {
        String headerStr = "";
        // A null payrollKbn makes this switch throw NullPointerException. Any other unknown code
        // leaves the title empty.
        switch (payrollKbn) {
            case "01":
                headerStr = getString(R.string.payslip);
                break;
            case "02":
                headerStr = getString(R.string.bonus_detail);
                break;
        }
        TextView nameView = findViewById(R.id.payroll_list_title);
        nameView.setText(headerStr);

        ImageButton returnButton = findViewById(R.id.back_button);
        returnButton.setOnClickListener(v -> finish());
    }

    /**
     * 支給明細の年を変更するバーのセットアップ
     */
    private void setYearBar() {
        TextView yearTitle = findViewById(R.id.year_title);
        // The title only changes when refreshView runs again. Changing the year field alone does
        // not redraw it.
        yearTitle.setText(year);

        ImageButton backYear = findViewById(R.id.back_year_button);
        backYear.setOnClickListener(v -> {
            // A neighbouring year loads only if its code appears in the year list. Otherwise a
            // toast names that year as not open.
            String backYearStr = CalendarUtil.getBackYear(year, "yyyy");
            boolean yearOpenFlg = false;
            for (KbnDto targetYear : payslipListDto.getYearListItems()) {
                if (targetYear.getKbnCode().equals(backYearStr)) {
                    yearOpenFlg = true;

                    // The field changes before the list request. Until new data arrives through
                    // refreshPayslipListActivity, the rows still belong to the previous year.
                    year = backYearStr;

                    // 初期化処理
                    switch (payrollKbn) {
                        case "01":
                            // 給与一覧を表示する共通処理
                            new ApiRefPayrollListTask(this, year).execute(year);
                            break;
                        case "02":
                            // 賞与一覧を表示する共通処理
                            new ApiRefBonusListTask(this, year).execute(year);
                            break;
                    }
                    // Stops after the first matching code, so at most one list request starts per
                    // tap.
                    break;
                }
            }
            if (!yearOpenFlg) {
                Toast.makeText(getApplicationContext(),backYearStr + getString(R.string.msg_year_payslip_not_open),Toast.LENGTH_SHORT).show();
            }
        });

        ImageButton forwardYear = findViewById(R.id.forward_year_button);
        forwardYear.setOnClickListener(v -> {
            // Mirrors the back button, but moves to the following year.
            String forwardYearStr = CalendarUtil.getNextYear(year, "yyyy");
            boolean yearOpenFlg = false;

            for (KbnDto targetYear : payslipListDto.getYearListItems()) {
                if (targetYear.getKbnCode().equals(forwardYearStr)) {
                    yearOpenFlg = true;

                    year = forwardYearStr;

                    // 初期化処理
                    switch (payrollKbn) {
                        case "01":
                            // 給与一覧を表示する共通処理
                            new ApiRefPayrollListTask(this, year).execute(year);
                            break;
                        case "02":
                            // 賞与一覧を表示する共通処理
                            new ApiRefBonusListTask(this, year).execute(year);
                            break;
                    }
                    break;
                }
            }
            if (!yearOpenFlg) {
                Toast.makeText(getApplicationContext(),forwardYearStr + getString(R.string.msg_year_payslip_not_open),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 画面情報を更新する共通処理
     *
     * @param result 共通DTO返却データ
     * @param year 処理対象年
     */
    public void refreshPayslipListActivity(PayslipListDto result, String year) {
        // Replaces the data and the year together, then rebuilds the header, year bar and rows.
        // The year parameter shadows the field, hence this.year.
        payslipListDto = result;
        this.year = year;
        refreshView();
    }

    /**
     * 給与明細情報取得処理
     *
     * @param year 処理対象年
     * @param month 処理対象月
     * @param payrollSettingId 給与設定ID
     */
    private void doRefPayrollDetailTask(String year, String month, Long payrollSettingId) {
        // 給与明細情報参照処理
        new ApiRefPayrollDetailTask(this).execute(year, month, String.valueOf(payrollSettingId));
        // Month and id are saved for doPayslipActivity. The year field is left unchanged, so the
        // statement screen gets the year currently shown.
        this.month=month;
        this.payrollSettingId=String.valueOf(payrollSettingId);
    }

    /**
     * 賞与明細情報取得処理
     *
     * @param year 処理対象年
     * @param month 処理対象月
     * @param bonusId 賞与ID
     * @param bonusSettingId 賞与設定ID
     */
    private void doRefBonusDetailTask(String year, String month, Long bonusId, Long bonusSettingId) {
        // 賞与明細情報参照処理
        new ApiRefBonusDetailTask(this).execute(year, month, String.valueOf(bonusId), String.valueOf(bonusSettingId));
        // Only the bonus ids are set here. A payrollSettingId from an earlier salary request stays
        // set, and the same holds the other way round.
        this.month=month;
        this.bonusId=String.valueOf(bonusId);
        this.bonusSettingId=String.valueOf(bonusSettingId);
    }

    /**
     * 明細画面アクティビティ
     *
     * @param payslipDto 給与/賞与明細DTO
     */
    public void doPayslipActivity(PayslipDto payslipDto) {
        // Forwards the kind and whatever year, month and ids are set when this runs. Ids for the
        // other kind may still be null or left over.
        Intent intent = new Intent(this, PayslipActivity.class);
        intent.putExtra("payslipDto", payslipDto);
        intent.putExtra("payroll_kbn", payrollKbn);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("payrollSettingId", payrollSettingId);
        intent.putExtra("bonusId", bonusId);
        intent.putExtra("bonusSettingId", bonusSettingId);
        startActivity(intent);
    }


    public void showPayslipNotOpenMsg() {
        // 給料・賞与明細を取得できなかった場合、メッセージを表示して画面を閉じる
        Toast.makeText(getApplicationContext(), getString(R.string.msg_payslip_not_open), Toast.LENGTH_SHORT).show();
        // Closes this list as well, so a failed detail fetch returns the user past this list.
        finish();
    }
}
