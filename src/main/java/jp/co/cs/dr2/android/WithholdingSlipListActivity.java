/*
 * Shows the withholding slip for one year, lets the user step to neighbouring years, and saves the
 * downloaded slip to a place the user picks. onCreate reads the list DTO and year from the intent
 * and then calls refreshView, which rebuilds the header, the year bar and the card's click
 * handler. The year buttons and refreshWithholdingSlipListActivity change the shared year and DTO
 * fields. downloadFile stores the decoded bytes in fileData and opens the system save dialog.
 * onActivityResult writes those bytes out, so downloadFile must run before it.
 */
package jp.co.cs.dr2.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import jp.co.cs.dr2.android.dto.api_payroll.KbnDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayrollFileDLDto;
import jp.co.cs.dr2.android.dto.api_payroll.WithholdingSlipListDto;
import jp.co.cs.dr2.android.task.payroll.ApiDlWithholdingSlipTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefWithholdingSlipListTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;

/**
 * 源泉徴収票を表示する画面。
 */

public class WithholdingSlipListActivity extends AppCompatActivity {
    private WithholdingSlipListDto withholdingSlipListDto;
    private String year;
    /**
     * Decoded slip bytes held between downloadFile and onActivityResult; reset to null once the
     * save dialog returns.
     */
    private byte[] fileData;

    /**
     * Identifies the save-dialog result in onActivityResult.
     */
    private final int CREATE_FILE_REQUEST_CODE = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.withholding_slip_list);

        withholdingSlipListDto = (WithholdingSlipListDto) getIntent().getSerializableExtra("result");

        year = (String) getIntent().getSerializableExtra("year");
        // With no year extra, the last entry of the year list is used; for codes 2021, 2022, 2023
        // the year becomes 2023. A null DTO or an empty list leaves year null.
        if (year == null && withholdingSlipListDto != null && !withholdingSlipListDto.getYearListItems().isEmpty()) {
            year = withholdingSlipListDto.getYearListItems().get(withholdingSlipListDto.getYearListItems().size() - 1).getKbnCode();
        }

        refreshView();

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout), true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    /**
     * 画面をリフレッシュする。
     */
    public void refreshView() {
        setHeader();
        setYearBar();

        ((TextView) findViewById(R.id.withholding_slip_title)).setText(withholdingSlipListDto.getWithholdingSlipListItemDto().getWithholdingSlipName());
        CardView model = findViewById(R.id.withholding_slip_card);
        // The listener reads the year field when tapped, so it uses the year current at that
        // moment; null or blank is sent as an empty string.
        model.setOnClickListener((view) -> new ApiDlWithholdingSlipTask(this).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year));
    }

    /**
     * ヘッダー。
     */
    private void setHeader() {
        ((TextView) findViewById(R.id.withholding_slip_list_title)).setText(getString(R.string.withholding_slip));
        ImageButton bButton = findViewById(R.id.back_button);
        bButton.setOnClickListener((view) -> finish());
    }

    /**
     * 年切り替え部分。
     */
    private void setYearBar() {
        ((TextView) findViewById(R.id.year_title)).setText(year);
        ImageButton backYearButton = findViewById(R.id.back_year_button);
        backYearButton.setOnClickListener((view) -> {
            // A year one step back is accepted only if its code is in the DTO's year list. From
            // 2023, if 2022 is listed, year becomes 2022 before the refresh task starts; otherwise
            // a toast shows 2022 followed by the not-open message.
            String backYear = CalendarUtil.getBackYear(year, "yyyy");
            boolean isCheck = false;
            for (KbnDto yearDto : withholdingSlipListDto.getYearListItems()) {
                if (yearDto.getKbnCode().equals(backYear)) {
                    year = backYear;
                    new ApiRefWithholdingSlipListTask(this, year).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year);
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                Toast.makeText(getApplicationContext(), backYear + getString(R.string.msg_year_withholding_slip_not_open), Toast.LENGTH_SHORT).show();
            }
        });

        ImageButton forwardYearButton = findViewById(R.id.forward_year_button);
        forwardYearButton.setOnClickListener((view) -> {
            // Same check as the back button, one year forward; an unlisted year leaves the year
            // field unchanged.
            String nextYear = CalendarUtil.getNextYear(year, "yyyy");
            boolean isCheck = false;
            for (KbnDto yearDto : withholdingSlipListDto.getYearListItems()) {
                if (yearDto.getKbnCode().equals(nextYear)) {
                    year = nextYear;
                    new ApiRefWithholdingSlipListTask(this, year).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year);
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                Toast.makeText(getApplicationContext(), nextYear + getString(R.string.msg_year_withholding_slip_not_open), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 源泉徴収票リストの画面をリフレッシュする。
     */
    public void refreshWithholdingSlipListActivity(WithholdingSlipListDto withholdingSlipListDto, String year) {
        // Both fields are replaced before refreshView, and the rebuilt listeners read these
        // fields, so later taps use the new year and year list.
        this.withholdingSlipListDto = withholdingSlipListDto;
        this.year = year;

        refreshView();
    }

    /**
     * 源泉徴収票未公開を通知する。
     */
    public void showWithholdingSlipNotOpenMsg() {
        // Finishing closes this screen right after the toast.
        Toast.makeText(getApplicationContext(),getString(R.string.msg_withholding_slip_not_open), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * ファイルをダウンロードして、保存先指定画面を起動する。
     */
    public void downloadFile(PayrollFileDLDto payrollFileDLDto) {
        // A null result is ignored and no save dialog opens, so fileData keeps its previous value.
        if(payrollFileDLDto != null) {
            fileData = Base64.decode(payrollFileDLDto.getFileData(), Base64.DEFAULT);

            // The system create-document dialog lets the user choose where to save; the DTO's
            // content type and file name become the suggested type and title.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.setType(payrollFileDLDto.getContentType());
            intent.putExtra(Intent.EXTRA_TITLE, payrollFileDLDto.getFileName());
            startActivityForResult(intent, CREATE_FILE_REQUEST_CODE);
        }
    }

    /**
     * ファイルを保存する。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if(requestCode == CREATE_FILE_REQUEST_CODE) {
            // A cancelled dialog or missing result data skips the write.
            if(resultCode == RESULT_OK && resultData != null) {
                ApplicationUtil.saveFileData(resultData.getData(), fileData, this);
            }

            // Cleared on every result for this request, saved or not, so the bytes are not kept
            // after the dialog closes.
            fileData = null;
        }
    }
}
