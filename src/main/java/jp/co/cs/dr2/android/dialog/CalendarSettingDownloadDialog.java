/*
 * Asks the user to confirm downloading the calendar settings. On yes it starts
 * ApiDownloadCalendarSettingsTask for the attendance edit screen; on no it does nothing and the
 * dialog closes. The constructor only takes an AttendanceEditActivity, which keeps the cast in
 * downloadCalendarSetting valid.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadCalendarSettingsTask;

public class CalendarSettingDownloadDialog {
    /**
     * Declared as Activity but always holds an AttendanceEditActivity, because that is the only
     * type the constructor takes.
     */
    private Activity activity;

    public CalendarSettingDownloadDialog(AttendanceEditActivity activity) {
        this.activity = activity;
    }

    /**
     * カレンダー設定ダウンロードダイアログを表示します。
     */
    public void showDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_calendar_download_title));
        builder.setMessage(activity.getString(R.string.msg_calendar_download_update));

        // ダイアログの「はい」ボタンが押下されたときの処理.
        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            // The dialog closes by itself on a button press; this only starts the download task.
            public void onClick(DialogInterface dialog, int which) {
                // カレンダー設定を取得するAPIを実行
                downloadCalendarSetting();
            }
        });
        // ダイアログの「いいえ」ボタン.
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // AlertDialog オブジェクトの作成と表示処理.
        AlertDialog alertDialog = builder.create();
        // A new dialog is built and shown on every call.
        alertDialog.show();
    }

    /**
     * カレンダー設定取得APIをコールします。
     */
    private void downloadCalendarSetting(){
        //APIを呼び出してカレンダー設定取得処理を開始
        new ApiDownloadCalendarSettingsTask((AttendanceEditActivity) this.activity).execute(new String[]{null, null});
    }

}
