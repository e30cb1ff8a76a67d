/*
 * Asks the user to confirm downloading the attendance category settings. On yes it starts
 * ApiDownloadAttendKbnsTask for the attendance edit screen; on no it does nothing and the dialog
 * closes. The only constructor takes an AttendanceEditActivity, which is what makes the cast back
 * to that type in downloadAttendKbn valid.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadAttendKbnsTask;

public class AttendKbnDownloadDialog {
    /**
     * Declared as Activity but always holds an AttendanceEditActivity, since that is the only type
     * the constructor accepts.
     */
    private Activity activity;

    public AttendKbnDownloadDialog(AttendanceEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 勤怠区分設定リストダウンロードダイアログを表示します。
     */
    public void showDialog(){

        // The dialog is styled with PunchLogDialogTheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_attendkbn_download_title));
        builder.setMessage(activity.getString(R.string.msg_attendkbn_download_update));

        // ダイアログの「はい」ボタンが押下されたときの処理.
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            // AlertDialog closes itself when a button is pressed, so this listener only starts the
            // download.
            public void onClick(DialogInterface dialog, int which) {
                //勤怠区分を取得するAPIを実行
                downloadAttendKbn();
            }
        });
        // ダイアログの「いいえ」ボタン.
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // AlertDialog オブジェクトの作成と表示処理.
        AlertDialog alertDialog = builder.create();
        // The dialog is created and shown on each call; nothing is kept for reuse.
        alertDialog.show();
    }

    /**
     * 勤怠区分設定リストを取得するAPIをコールします。
     */
    private void downloadAttendKbn(){
        //APIを呼び出して勤怠区分取得処理を開始
        new ApiDownloadAttendKbnsTask((AttendanceEditActivity) this.activity).execute(new String[]{null, null});
    }

}
