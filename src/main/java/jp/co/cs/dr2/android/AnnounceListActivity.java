/*
 * Lists announcements as cards, opens the detail of a tapped one, and marks every unread one as
 * read, one request at a time. The first list comes from the "result" extra, and
 * refreshViewAfterApi swaps in a fetched list and rebuilds the rows. Tapping a card runs
 * ApiSelectAnnounceDetailTask with false, and doAnnounceDetailActivity opens
 * AnnounceDetailActivity for a result. A RESULT_OK return triggers ApiSelectAnnounceListTask to
 * refetch. Bulk read queues the unread items in bulkTargetDtos after a confirmation. Each
 * doBulkReadTask call sends one detail request with true, and once the queue is empty it refetches
 * the list.
 */
package jp.co.cs.dr2.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceListDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceListItemDto;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceDetailTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceListTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class AnnounceListActivity extends AppCompatActivity {
    // 復帰先を識別するための定数
    private final int ANNOUNCE_DETAIL = 1; // お知らせ詳細

    private AnnounceListDto announceListDto;
    /**
     * Built by doBulkRead and drained from the front by doBulkReadTask.
     */
    private List<AnnounceListItemDto> bulkTargetDtos;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announce_list);
        announceListDto = (AnnounceListDto) getIntent().getSerializableExtra("result");
        refreshView();

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.header_layout), true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    // <editor-fold defaultstate="collapsed" desc="遷移先からの復帰">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so any other result code leaves the current list in place.
        if ((requestCode == ANNOUNCE_DETAIL) && (resultCode == RESULT_OK)) {
            // お知らせ一覧を再取得して表示
            doSelectAnnounceListTask();
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="画面制御・イベント">
    public void refreshViewAfterApi(AnnounceListDto dto) {
        this.announceListDto = dto;
        refreshView();
    }

    public void refreshView() {
        // 戻るボタン
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener((View.OnClickListener) (view) -> finish());

        // お知らせ一覧
        LinearLayout listContainer = findViewById(R.id.list_container);
        // Clearing the rows first stops a rebuild from stacking new rows under the old ones.
        listContainer.removeAllViews();
        for (AnnounceListItemDto item : announceListDto.getAnnounceListItems()) {
            View row = getLayoutInflater().inflate(R.layout.announce_list_row, listContainer, false);
            TextView announceTitle = row.findViewById(R.id.announce_title);
            announceTitle.setText(item.getAnnounceTitle());
            TextView announceDate = row.findViewById(R.id.announce_date);
            announceDate.setText(item.getAnnouncePublicStartDateDisplay());
            // 既読・未読に応じて背景色を変える
            CardView card = row.findViewById(R.id.announce_list_card);
            // Read items get a gray card and unread items get a white one.
            if (item.isReadStatus()) {
                card.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_eee));
            } else {
                card.setCardBackgroundColor(Color.WHITE);
            }
            // 各お知らせへのリンク
            card.setOnClickListener((View.OnClickListener) (view) -> doSelectAnnounceTask(item.getAnnounceId()));
            listContainer.addView(row);
        }

        // 全件既読ボタン
        Button bulkReadButton = findViewById(R.id.bulk_read_button);
        bulkReadButton.setOnClickListener((View.OnClickListener) (view) -> doBulkRead());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="お知らせ詳細取得処理">
    private void doSelectAnnounceTask(Long announceId) {
        // The false flag is used for a single tap, and doBulkReadTask passes true for bulk
        // reading.
        ApiSelectAnnounceDetailTask task = new ApiSelectAnnounceDetailTask(this, false);
        task.execute(String.valueOf(announceId));
    }

    public void doAnnounceDetailActivity(AnnounceDetailDto announceDetailDto) {
        // お知らせ詳細画面に遷移
        Intent announceDetailIntent = new Intent(this, AnnounceDetailActivity.class);
        announceDetailIntent.putExtra("result", announceDetailDto);
        // The result of this launch is handled in onActivityResult under ANNOUNCE_DETAIL.
        startActivityForResult(announceDetailIntent, ANNOUNCE_DETAIL);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="お知らせ一覧取得処理">
    private void doSelectAnnounceListTask() {
        ApiSelectAnnounceListTask task = new ApiSelectAnnounceListTask(this);
        task.execute();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="一括既読処理">
    private void doBulkRead() {
        // There are two early exits, each with its own toast: no list or an empty list, and then
        // no unread items.
        if ((announceListDto == null) || announceListDto.getAnnounceListItems().isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_announce_list_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        // The queue is rebuilt on every tap, so a queue left over from an earlier run is
        // discarded.
        bulkTargetDtos = new ArrayList<>();
        for (AnnounceListItemDto item : announceListDto.getAnnounceListItems()) {
            if (!item.isReadStatus()) {
                bulkTargetDtos.add(item);
            }
        }
        if (bulkTargetDtos.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.msg_not_read_announce_list_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        // 確認ダイアログの作成
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        builder.setTitle(getString(R.string.msg_announce_bulk_read_confirm_title));
        builder.setMessage(getString(R.string.msg_announce_bulk_read_confirm));

        // OKボタンの設定
        builder.setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> doBulkReadTask());
        // キャンセルボタンの設定
        builder.setNegativeButton(getString(R.string.button_close), (dialogInterface, i) -> {
            // 何もせずダイアログを閉じる
        });
        AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    public void doBulkReadTask() {
        // Each call handles one item, so it has to be called again after each request to drain the
        // queue. For example, with three unread items the first three calls each remove the head
        // and send a request, and the fourth call refetches the list.
        if (bulkTargetDtos.isEmpty()) {
            // 全てのタスクが完了したら最新のお知らせ一覧を再取得して表示し直す
            doSelectAnnounceListTask();
        } else {
            // 先頭の要素を取り出してタスクを実行
            AnnounceListItemDto dto = bulkTargetDtos.remove(0);
            ApiSelectAnnounceDetailTask task = new ApiSelectAnnounceDetailTask(this, true);
            task.execute(String.valueOf(dto.getAnnounceId()));
        }
    }
    // </editor-fold>
}
