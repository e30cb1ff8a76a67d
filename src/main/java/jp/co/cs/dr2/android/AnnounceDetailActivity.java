/*
 * Shows one announcement's title, body and up to five attachment links, and saves a chosen
 * attachment through the system's create-document screen. onCreate reads the detail DTO and an
 * optional list of announcement IDs from the launching intent, then refreshView fills the views
 * and wires the clicks. Tapping an attachment starts ApiDlAnnounceFileTask with this activity.
 * downloadFile decodes a file DTO into fileData and opens the picker, and onActivityResult writes
 * those bytes to the picked location. The back button always finishes with RESULT_OK and passes
 * the ID list back when one was supplied.
 */
package jp.co.cs.dr2.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceFileDto;
import jp.co.cs.dr2.android.task.announce.ApiDlAnnounceFileTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class AnnounceDetailActivity extends AppCompatActivity {
    // 復帰先を識別するための定数
    private final int CREATE_FILE_REQUEST_CODE = 1000; // ファイルの作成・保存

    /**
     * Set only by downloadFile and read by onActivityResult, so the decoded bytes must survive the
     * round trip through the picker. Null means no save is pending.
     */
    private AnnounceDetailDto announceDetailDto;
    private byte[] fileData;

    @Nullable
    private List<String> announceIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_detail);
        // The "result" extra must hold an AnnounceDetailDto, because refreshView reads it without
        // a null check.
        announceDetailDto = (AnnounceDetailDto) getIntent().getSerializableExtra("result");
        announceIds = getIntent().getStringArrayListExtra("announceIds");
        refreshView();

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout), true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    // <editor-fold defaultstate="collapsed" desc="画面制御・イベント">
    public void refreshView() {
        // 戻るボタン
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        // The exit path depends only on whether the launching intent carried an "announceIds"
        // extra.
        backButton.setOnClickListener((View.OnClickListener) (view) -> {
            if (announceIds == null) {
                showAnnounceList();
            } else {
                showNextAnnounce();
            }
        });
        // タイトル
        TextView announceTitle = (TextView) findViewById(R.id.announce_title);
        SpannableString announceText = new SpannableString(announceDetailDto.getAnnounceTitle());
        // The underline spans the whole title, so a title of "Notice" gets a span from 0 to 6.
        announceText.setSpan(new UnderlineSpan(), 0, announceDetailDto.getAnnounceTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        announceTitle.setText(announceText);
        // 本文
        TextView announceContent = (TextView) findViewById(R.id.announce_content);
        announceContent.setText(announceDetailDto.getAnnounceContent());
        // 添付ファイル
        LinearLayout announceFiles = (LinearLayout) findViewById(R.id.announce_file);
        // The attachment section is hidden only when all five names are null or blank. Otherwise
        // each of the five rows is shown or hidden on its own.
        if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_1())
                && ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_2())
                && ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_3())
                && ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_4())
                && ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_5())
        ) {
            announceFiles.setVisibility(View.GONE);
        } else {
            TextView file1 = (TextView) announceFiles.findViewById(R.id.announce_file_1);
            if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_1())) {
                file1.setVisibility(View.GONE);
            } else {
                file1.setText(announceDetailDto.getAnnounceFilename_1());
                // The number passed is the slot of this row, so the tapped row decides which file
                // the task fetches.
                file1.setOnClickListener((View.OnClickListener) (view) -> doDlAnnounceFileTask(announceDetailDto.getAnnounceId(), 1));
            }
            TextView file2 = (TextView) announceFiles.findViewById(R.id.announce_file_2);
            if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_2())) {
                file2.setVisibility(View.GONE);
            } else {
                file2.setText(announceDetailDto.getAnnounceFilename_2());
                file2.setOnClickListener((View.OnClickListener) (view) -> doDlAnnounceFileTask(announceDetailDto.getAnnounceId(), 2));
            }
            TextView file3 = (TextView) announceFiles.findViewById(R.id.announce_file_3);
            if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_3())) {
                file3.setVisibility(View.GONE);
            } else {
                file3.setText(announceDetailDto.getAnnounceFilename_3());
                file3.setOnClickListener((View.OnClickListener) (view) -> doDlAnnounceFileTask(announceDetailDto.getAnnounceId(), 3));
            }
            TextView file4 = (TextView) announceFiles.findViewById(R.id.announce_file_4);
            if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_4())) {
                file4.setVisibility(View.GONE);
            } else {
                file4.setText(announceDetailDto.getAnnounceFilename_4());
                file4.setOnClickListener((View.OnClickListener) (view) -> doDlAnnounceFileTask(announceDetailDto.getAnnounceId(), 4));
            }
            TextView file5 = (TextView) announceFiles.findViewById(R.id.announce_file_5);
            if (ApplicationUtil.isNullOrBlank(announceDetailDto.getAnnounceFilename_5())) {
                file5.setVisibility(View.GONE);
            } else {
                file5.setText(announceDetailDto.getAnnounceFilename_5());
                file5.setOnClickListener((View.OnClickListener) (view) -> doDlAnnounceFileTask(announceDetailDto.getAnnounceId(), 5));
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="お知らせファイルダウンロード処理">
    private void doDlAnnounceFileTask(Long announceId, int fileNo) {
        // The task is given this activity, and it receives the ID and then the slot as strings.
        // For example, ID 42 and slot 3 become "42" and "3".
        ApiDlAnnounceFileTask task = new ApiDlAnnounceFileTask(this);
        task.execute(String.valueOf(announceId), String.valueOf(fileNo));
    }

    public void downloadFile(AnnounceFileDto fileDataDto) {
        // A null DTO leaves the screen as it is and opens no picker.
        if (fileDataDto != null) {
            // The bytes are decoded before the picker opens, so they are ready when the picker
            // returns.
            fileData = Base64.decode(fileDataDto.getFileData(), Base64.DEFAULT);
            Intent fileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            // The content type and file name are prefilled in the picker.
            fileIntent.setType(fileDataDto.getContentType());
            fileIntent.putExtra(Intent.EXTRA_TITLE, fileDataDto.getFileName());
            startActivityForResult(fileIntent, CREATE_FILE_REQUEST_CODE);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="遷移先からの復帰">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_FILE_REQUEST_CODE) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                Uri uri = data.getData();
                ApplicationUtil.saveFileData(uri, fileData, this);
            }
            // Cleared on every result for this request, including a cancel, so a later save can't
            // write stale bytes.
            fileData = null;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="遷移・復帰">
    public void showAnnounceList() {
        // RESULT_OK with an empty intent makes AnnounceListActivity fetch its list again.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void showNextAnnounce() {
        Intent intent = new Intent();
        // The list is copied into a new ArrayList because putStringArrayListExtra takes only that
        // type.
        intent.putStringArrayListExtra("announceIds", new ArrayList<>(announceIds));
        setResult(RESULT_OK, intent);
        finish();
    }
    // </editor-fold>
}
