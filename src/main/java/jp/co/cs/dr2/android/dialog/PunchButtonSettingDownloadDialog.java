/*
 * Asks the user to confirm downloading the punch button settings. On yes it starts
 * ApiDownloadPunchButtonSettingTask for the punch screen; on no it does nothing and the dialog
 * closes. Each call to showDialog builds and shows a new dialog.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadPunchButtonSettingTask;

public class PunchButtonSettingDownloadDialog {
    /**
     * Holds the punch screen that is passed to the download task on yes.
     */
    private PunchActivity activity;

    public PunchButtonSettingDownloadDialog(PunchActivity activity) {
        this.activity = activity;
    }

    /**
     * 打刻ボタン設定ダウンロードダイアログを表示します。
     */
    public void showDialog(){

        // The dialog is styled with PunchLogDialogTheme, the same theme the other download dialogs
        // use.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_punch_kbn_download_title));
        builder.setMessage(activity.getString(R.string.msg_punch_kbn_download));

        // ダイアログの「はい」ボタンが押下されたときの処理.
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            // The dialog closes by itself on a button press; this only starts the task.
            public void onClick(DialogInterface dialog, int which) {
                //打刻ボタン設定を取得するAPIを実行
                downloadPunchButtonSetting();
            }
        });
        // ダイアログの「いいえ」ボタン.
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // AlertDialog オブジェクトの作成と表示処理.
        AlertDialog alertDialog = builder.create();
        // Nothing is kept after showing, so each call produces an independent dialog.
        alertDialog.show();
    }

    /**
     * 打刻ボタン設定を取得するAPIをコールします。
     */
    private void downloadPunchButtonSetting(){
        //APIを呼び出して打刻ボタン設定取得処理を開始
        new ApiDownloadPunchButtonSettingTask((PunchActivity) this.activity).execute(new String[]{null, null});
    }

}
