/*
 * Confirms deleting one request. On yes it starts ApiDeleteRequestTask with the work date, work
 * number and request id captured at construction, passed as a three-element array in that order.
 * On no nothing happens and the dialog closes. The only constructor takes an
 * AttendanceEditActivity, which keeps the cast in doDeleteRequestApi valid.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.attendance.request.ApiDeleteRequestTask;

public class RequestDeleteDialog {
    /**
     * Always an AttendanceEditActivity, because that is the only type the constructor accepts.
     */
    private Activity activity;

    /**
     * These three values are stored unchanged until yes is pressed and then become the task's
     * parameter array.
     */
    private String worktimeDate;
    private String worktimeNo;
    private String requestId;

    public RequestDeleteDialog(AttendanceEditActivity activity, final String worktimeDate, final String worktimeNo, final String requestId) {
        this.activity = activity;
        this.worktimeDate = worktimeDate;
        this.worktimeNo = worktimeNo;
        this.requestId = requestId;
    }

    public void showDialog(){

        //ダイアログの表示
        String confirmMsg = activity.getString(R.string.msg_delete_request_confirm);

        // The confirmation uses the same dialog theme as the download dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(activity.getString(R.string.msg_delete_request));
        builder.setMessage(confirmMsg);

        builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            // AlertDialog dismisses itself on this press; the listener only starts the delete
            // task.
            public void onClick(DialogInterface dialog, int which) {
                // 依頼削除処理
                doDeleteRequestApi();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // AlertDialog オブジェクトの作成と表示処理.
        AlertDialog alertDialog = builder.create();
        // A new dialog is created on every showDialog call.
        alertDialog.show();
    }

    /**
     * 依頼削除APIを呼出し
     */
    private void doDeleteRequestApi(){
        // 依頼 API 呼び出し
        new ApiDeleteRequestTask((AttendanceEditActivity) activity).execute(
                new String[]{worktimeDate, worktimeNo, requestId});
    }
}
