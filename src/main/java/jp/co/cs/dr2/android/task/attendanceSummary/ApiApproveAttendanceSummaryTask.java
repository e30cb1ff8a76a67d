/*
 * Runs the attendance-summary approval request off the UI thread and shows its outcome on the
 * punch screen. onPreExecute shows a spinner that cannot be cancelled, and doInBackground passes
 * six strings to doApproveAttendanceSummaryApi. That method checks the network, builds the request
 * map and posts it to "/s2/attendanceSummary/approve". Failures are not thrown out of the
 * background step; they come back as a DTO with error flag 1 and a code. onPostExecute then
 * dismisses the spinner and branches on those values.
 */
package jp.co.cs.dr2.android.task.attendanceSummary;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.AttendanceSummaryDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 勤怠集計：承認
 */
public class ApiApproveAttendanceSummaryTask extends
        AsyncTask<String, Void, AttendanceSummaryDto> {
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it is null until the task executes.
     */
    private ProgressDialog progressDialog = null;

    /**
     * The punch screen supplies the context for strings, dialogs, logging and preferences. After
     * approval it receives either the refreshed summary or the warning retry request.
     */
    private final PunchActivity activity;

    /**
     * コンストラクタ
     * @param activity 打刻画面
     */
    public ApiApproveAttendanceSummaryTask(
            PunchActivity activity) {
        this.activity = activity;
    }

    /**
     * 前処理
     */
    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled, so the user cannot close it while the request runs;
        // onPostExecute dismisses it on every path.
        this.progressDialog = new ProgressDialog(this.activity,
                R.style.PunchLogDialogTheme);
        // タイトル設定
        this.progressDialog.setTitle(this.activity
                .getString(R.string.msg_approve_worktime));
        // メッセージ設定
        this.progressDialog.setMessage(this.activity
                .getString(R.string.msg_approve_worktime_run));
        // プログレスダイアログのスタイル
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // キャンセル可/不可
        this.progressDialog.setCancelable(false);
        // ダイアログ表示
        this.progressDialog.show();
    }

    /**
     * 背景処理
     */
    @Override
    protected AttendanceSummaryDto doInBackground(String... params) {
        // Callers must pass at least six strings in this order: period point, shift flag,
        // approvals 1 to 3, then the warning-check flag. Passing fewer throws
        // ArrayIndexOutOfBoundsException here, outside the try block of the API method.
        return doApproveAttendanceSummaryApi(params[0], params[1], params[2],
                params[3], params[4], params[5]);
    }

    /**
     * 勤怠集計：承認API
     * @param sActualDate 期間時点
     * @param sShiftFlag シフトフラグ
     * @param sApprovalButton1 承認1
     * @param sApprovalButton2 承認2
     * @param sApprovalButton3 承認3
     * @param sCheckWarnFlag 警告チェックフラグ
     * @return 応答値・エラー情報
     */
    private AttendanceSummaryDto doApproveAttendanceSummaryApi(
            String sActualDate, String sShiftFlag, String sApprovalButton1,
            String sApprovalButton2, String sApprovalButton3, String sCheckWarnFlag) {
        // Starts as an empty DTO, so the early network return and the catch branch have an object
        // to mark with an error. On success it is replaced by the object that doWebService
        // returns.
        AttendanceSummaryDto dto = new AttendanceSummaryDto();

        try {
            // ネットワーク接続が有効かチェックする
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                // 通信不可の場合はエラー情報を設定して終了
                dto.setiErrorFlag(1);
                // Code "9700" has no branch of its own in onPostExecute, so it is handled by
                // ApiTaskUtil.checkError.
                dto.setErrorCode("9700");
                return dto;
            }

            // 送信パラメータのマップを生成
            Map<String, String[]> params = new HashMap<String, String[]>();
            // Each key maps to a one-element array. Every value except shift-flag is passed
            // through ApplicationUtil.encodeParam first.
            params.put("period-point", new String[] { ApplicationUtil.encodeParam(sActualDate) });
            params.put("shift-flag", new String[] { sShiftFlag });
            params.put("approval-1", new String[] { ApplicationUtil.encodeParam(sApprovalButton1) });
            params.put("approval-2", new String[] { ApplicationUtil.encodeParam(sApprovalButton2) });
            params.put("approval-3", new String[] { ApplicationUtil.encodeParam(sApprovalButton3) });
            params.put("check-warning-flag", new String[] { ApplicationUtil.encodeParam(sCheckWarnFlag) });

            // WebアプリサーバへHTTPアクセス
            // ログ出力とHTTPアクセス
            LogUtility.info(this.activity,
                    this.activity.getString(R.string.log_doApproveAttendanceSummaryApi));

            // The empty DTO is passed in and the result is cast back to AttendanceSummaryDto. A
            // failing call or cast goes to the catch below.
            dto = (AttendanceSummaryDto) WebServiceConnection.doWebService(
                this.activity, dto,
                "/s2/attendanceSummary/approve",
                params, null);
        } catch (Exception e) {
            // デバッグログ出力
            LogUtility.warn(this.activity, e.getMessage());
            // Any exception becomes error code "9800" instead of propagating, so onPostExecute
            // still receives a DTO to inspect.
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * 後処理
     */
    @Override
    protected void onPostExecute(AttendanceSummaryDto dto) {
        // Dismissed before any branch, so the spinner never stays up behind the toast or dialog
        // that follows.
        this.progressDialog.dismiss();

        // Only error flag 1 is treated as failure; any other value takes the success branch.
        if (dto.getiErrorFlag() == 1) {
            // On "0100" the task passes itself to AuthenticateDialog, so the dialog gets a
            // reference to this task.
            if (dto.getErrorCode().equals("0100")) {
                // 認証失敗の場合
                Toast.makeText(
                    this.activity,
                    this.activity
                        .getString(R.string.msg_auth_ng),
                    Toast.LENGTH_LONG).show();
                // 認証ダイヤログを表示
                new AuthenticateDialog(this.activity, null, this)
                        .showDialog();
            } else if (dto.getErrorCode().equals("0500")) {
                // For "0500" the detail code picks a dialog. A detail other than "0004", "0005" or
                // "0006" matches no case, and nothing is shown.
                String errorDetail = dto.getErrorDto().getErrorCodeDetail();
                AlertDialog.Builder ad = new AlertDialog.Builder(this.activity, R.style.PunchLogDialogTheme);

                switch (errorDetail) {
                    // WARNメッセージを表示
                    case "0004": {
                        ad.setIcon(R.drawable.ic_info);
                        ad.setTitle(
                                this.activity.getString(R.string.msg_update_attendancechart_confirm_title));
                        ad.setMessage(dto.getErrorDto().getErrorMessage());
                        // ボタン設定
                        ad.setPositiveButton(
                                this.activity.getString(R.string.ok),
                                (dialog, which) -> {
                                    // No OP.
                                });
                        // ダイアログ表示
                        ad.create().show();
                        // Cases "0004" and "0005" differ only in their title string. Both show the
                        // server's error message with a single OK button that does nothing.
                        break;
                    }
                    // WARNメッセージを表示
                    case "0005": {
                        ad.setIcon(R.drawable.ic_info);
                        ad.setTitle(
                            this.activity.getString(R.string.msg_update_attendancesummary_error_title));
                        ad.setMessage(dto.getErrorDto().getErrorMessage());
                        // ボタン設定
                        ad.setPositiveButton(
                                this.activity.getString(R.string.ok),
                                (dialog, which) -> {
                                    // No OP.
                                });
                        // ダイアログ表示
                        ad.create().show();
                        break;
                    }
                    // 確認ダイアログを表示
                    case "0006": {
                        // Case "0006" is a confirmation dialog. Yes asks the activity to run the
                        // approval again via doApproveAttendanceSummaryTaskForWarning with "0";
                        // Close does nothing.
                        ad.setIcon(R.drawable.ic_info);
                        ad.setTitle(
                                this.activity.getString(R.string.msg_update_attendancechart_confirm_title));
                        ad.setMessage(dto.getErrorDto().getErrorMessage());
                        // ボタン設定
                        ad.setPositiveButton(
                                this.activity.getString(R.string.yes),
                                (dialog, which) -> this.activity.doApproveAttendanceSummaryTaskForWarning("0"));
                        ad.setNegativeButton(
                                this.activity.getString(R.string.button_close),
                                (dialog, which) -> {
                                    // No OP.
                                });
                        // ダイアログ表示
                        ad.create().show();
                        break;
                    }
                }
            } else {
                // 汎用エラーチェック
                ApiTaskUtil.checkError(dto, this.activity);
            }
        } else {
            // 正常終了
            long currentTime = System.currentTimeMillis();
            // On success, the current epoch milliseconds are stored as a string under the
            // approval-date preference key. apply() writes the value asynchronously.
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString(
                    (this.activity.getString(R.string.api_approveattendance_date_pref)),
                    String.valueOf(currentTime)).apply();

            // A short toast confirms the approval, then the activity redraws itself from the
            // returned DTO.
            Toast.makeText(
                    this.activity,
                    this.activity
                            .getString(R.string.msg_approve_worktime_done),
                Toast.LENGTH_SHORT).show();

            // 承認後の画面に更新
            this.activity.refreshViewForAttendanceSummary(dto);
        }
    }
}
