/*
 * Asks the user whether to download work place settings and, on yes, starts
 * ApiDownloadWorkPlaceSettingsTask for the screen that opened the dialog. The constructor overload
 * chosen records that screen in iExecutedActivity. Both showDialog and downloadWorkPlaceSetting
 * branch on that value: the first picks the message text, and the second casts the stored activity
 * back to its concrete type so the matching task constructor is called.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorkPlaceSettingsTask;

/**
 * 勤務地情報ダウンロード更新ダイアログを表示するクラス。
 *  
 */
public class WorkPlaceSettingDownloadDialog {

    // 打刻画面（実行アクティビティ）
    private static final int ACTIVITY_PUNCH = 1;

    // 勤怠編集画面（実行アクティビティ）
    private static final int ACTIVITY_WORKTIME = 2;

    // 親画面
    private Activity activity;
    // 実行アクティビティ
    private final int iExecutedActivity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    public WorkPlaceSettingDownloadDialog(PunchActivity activity) {
        this.activity = activity;
        // The mode is fixed at construction and never changes, so the later cast to PunchActivity
        // matches the activity stored here.
        this.iExecutedActivity = ACTIVITY_PUNCH;
    }

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    public WorkPlaceSettingDownloadDialog(AttendanceEditActivity activity) {
        this.activity = activity;
        // This overload alone sets ACTIVITY_WORKTIME, pairing that mode with an
        // AttendanceEditActivity for the cast in downloadWorkPlaceSetting.
        this.iExecutedActivity = ACTIVITY_WORKTIME;
    }

    /**
     * 勤務地情報ダウンロード更新ダイアログを表示する。
     */
    public void showDialog() {

        // Each constructor sets one of the two values tested below, so the empty default is
        // replaced before it is used; any other mode value would fall through both branches and
        // leave the message empty.
        String message = "";
        if (this.iExecutedActivity == ACTIVITY_PUNCH) {
            message = activity.getString(R.string.msg_work_place_download_punch);
        }
        else if (this.iExecutedActivity == ACTIVITY_WORKTIME) {
            message = activity.getString(R.string.msg_work_place_download_update);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity,
                R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_work_place_download_title));
        builder.setMessage(message);

        // OK
        builder.setPositiveButton(activity.getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download starts only from the yes button, not when the dialog is
                        // shown.
                        downloadWorkPlaceSetting();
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
     * 勤務地情報のダウンロード処理を行う。
     */
    private void downloadWorkPlaceSetting() {

        if (this.iExecutedActivity == ACTIVITY_PUNCH) {
            ApiDownloadWorkPlaceSettingsTask todownload = new ApiDownloadWorkPlaceSettingsTask(
                    (PunchActivity) activity);
            // The cast selects the task constructor that takes PunchActivity. Both execute
            // arguments are null.
            todownload.execute(null, null);
        }
        else if (this.iExecutedActivity == ACTIVITY_WORKTIME) {
            ApiDownloadWorkPlaceSettingsTask todownload = new ApiDownloadWorkPlaceSettingsTask(
                    (AttendanceEditActivity) activity);
            // Same as the punch branch, but the cast selects the AttendanceEditActivity
            // constructor of the task.
            todownload.execute(null, null);
        }
    }
}
