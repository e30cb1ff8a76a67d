/*
 * Asks the user whether to download work time settings and, on yes, starts
 * ApiDownloadWorktimeSettingsTask for the AttendanceEditActivity given to the constructor.
 * showDialog builds a new dialog on each call, and the task is created only from the yes button.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorktimeSettingsTask;

/**
 * 勤務時間設定情報ダウンロード更新ダイアログを表示するクラス。
 *  
 */
public class WorkTimeSettingDownloadDialog {

    // 親画面
    private Activity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    public WorkTimeSettingDownloadDialog(AttendanceEditActivity activity) {
        // The field is typed as Activity, but only an AttendanceEditActivity can be stored here,
        // which keeps the later cast valid.
        this.activity = activity;
    }

    /**
     * 勤務時間設定情報ダウンロード更新ダイアログを表示する。
     */
    public void showDialog() {

        String message = activity.getString(R.string.msg_worktime_setting_download_update);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity,
                R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_worktime_setting_download_title));
        builder.setMessage(message);

        // OK
        builder.setPositiveButton(activity.getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The no button's handler is empty, so only this path starts a download.
                        downloadWorktimeSetting();
                    }
                });

        // Cancel
        builder.setNegativeButton(activity.getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 処理なし
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 勤務時間設定情報のダウンロード処理を行う。
     */
    private void downloadWorktimeSetting() {

        // The cast back to AttendanceEditActivity selects the task constructor for that screen;
        // both execute arguments are null.
        ApiDownloadWorktimeSettingsTask todownload = new ApiDownloadWorktimeSettingsTask(
                (AttendanceEditActivity) activity);
        todownload.execute(null, null);
    }
}
