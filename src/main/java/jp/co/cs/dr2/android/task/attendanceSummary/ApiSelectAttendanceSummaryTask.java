/*
 * Fetches the attendance summary for a period point and shift flag in the background and applies
 * it to the punch screen. It follows the same spinner, network check, request and result pattern
 * as the approval task, using "/s2/attendanceSummary/select". On success, onPostExecute stores a
 * timestamp and four option flags from the response in the default shared preferences, then
 * refreshes the screen. The two request values are kept on the task so the authentication dialog
 * can rerun the query with them.
 */
package jp.co.cs.dr2.android.task.attendanceSummary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
 * 勤怠集計：照会
 */
public class ApiSelectAttendanceSummaryTask extends
        AsyncTask<String, Void, AttendanceSummaryDto> {

    private ProgressDialog progressDialog = null;
    private final Activity activity;
    /**
     * Records which screen started the task. The only constructor sets ACTIVITY_PUNCH, and
     * onPostExecute switches on this value to pick the screen to refresh.
     */
    private final int iExecutedActivity;

    /**
     * Assigned in the background step just before the request is sent. onPostExecute passes them
     * to AuthenticateDialog on error "0100".
     */
    private String periodPoint;
    private String shiftFlag;

    // プルダウンでリフレッシュするビュー
    private SwipeRefreshLayout refreshLayout;

    /**
     * The only screen code defined here; it is also the only case of the switch in onPostExecute.
     */
    private static final int ACTIVITY_PUNCH = 1;

    /**
     * 打刻画面から呼ばれる場合のコンストラクタ
     * @param activity 打刻画面
     */
    public ApiSelectAttendanceSummaryTask(
            PunchActivity activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        // 打刻画面
        this.iExecutedActivity = ACTIVITY_PUNCH;
        // May be null. onPostExecute stops its refresh indicator only on the error path and guards
        // it with a null check.
        this.refreshLayout = refreshLayout;
    }

    /**
     * 前処理
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity,
                R.style.PunchLogDialogTheme);
        // タイトル設定
        this.progressDialog.setTitle(this.activity
                .getString(R.string.msg_attendancesummary));
        // メッセージ設定
        this.progressDialog.setMessage(this.activity
                .getString(R.string.msg_attendancesummary_run));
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
        // Expects at least two arguments: the period point, then the shift flag.
        return doAttendanceChartApi(params[0], params[1]);
    }

    /**
     * 勤怠集計：参照API
     * @param sActualDate 期間時点
     * @param sShiftFlag シフトフラグ
     * @return 応答値・エラー情報
     */
    private AttendanceSummaryDto doAttendanceChartApi(
            String sActualDate, String sShiftFlag) {
        // Starts empty so the network and exception branches have an object to flag; a successful
        // call replaces it.
        AttendanceSummaryDto dto = new AttendanceSummaryDto();

        try {
            // ネットワーク接続が有効かチェックする
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                // 通信不可の場合はエラー情報を設定して終了
                dto.setiErrorFlag(1);
                // "9700" is left to ApiTaskUtil.checkError, because onPostExecute only checks
                // "0100" itself.
                dto.setErrorCode("9700");
                return dto;
            }

            // 送信パラメータのマップを生成
            Map<String, String[]> params = new HashMap<String, String[]>();
            // Unlike the approval task, both values are sent as given, without encodeParam.
            params.put("period-point", new String[] { sActualDate });
            params.put("shift-flag", new String[] { sShiftFlag });
            // 認証失敗時の再実行用にパラメータを保持
            this.periodPoint = sActualDate;
            this.shiftFlag = sShiftFlag;
            // WebアプリサーバへHTTPアクセス
            // ログ出力とHTTPアクセス

            LogUtility.info(this.activity,
                    this.activity.getString(R.string.log_doSelectAttendanceSummaryApi));

            // The result is cast to AttendanceSummaryDto; a failed call or cast is caught below.
            dto = (AttendanceSummaryDto) WebServiceConnection.doWebService(
                this.activity, dto, "/s2/attendanceSummary/select", params, null);
        } catch (Exception e) {
            // デバッグログ出力
            LogUtility.warn(this.activity, e.getMessage());
            // Any exception is reported as "9800" so onPostExecute always gets a flagged DTO
            // instead of a crash in the background thread.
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
        // Dismissed first so no later branch leaves the spinner on screen.
        this.progressDialog.dismiss();

        if (dto.getiErrorFlag() == 1) {
            // プルダウンしてリフレッシュを終了
            if (this.refreshLayout != null) {
                // On success the refresh layout is not touched in this method.
                this.refreshLayout.setRefreshing(false);
            }
            // エラーの場合
            if (dto.getErrorCode().equals("0100")) {
                // 認証失敗の場合
                Toast.makeText(
                                this.activity,
                                this.activity
                                        .getString(R.string.msg_auth_ng),
                                Toast.LENGTH_LONG).show();
                    // 認証ダイヤログを表示
                new AuthenticateDialog(this.activity, null,this, this.periodPoint, this.shiftFlag).
                                        showDialog();
            } else {
                // 汎用エラーチェック
                ApiTaskUtil.checkError(dto, this.activity);
            }
        } else {
            // 正常終了
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            // Epoch milliseconds of this successful query, stored as a string under the
            // summary-date key.
            long currentTime = System.currentTimeMillis();
            defaultSharedPreferences.edit().putString(
                    (this.activity.getString(R.string.api_attendancesummary_date_pref)),
                    String.valueOf(currentTime)).apply();

            // サーバから取得したオプション設定を保存する
            defaultSharedPreferences.edit().putBoolean(
                    (this.activity.getString(R.string.multiple_attendance_option_pref)),
                    dto.getMultipleAttendanceOption()).apply();
            // Each option is written in its own edit/apply pair. The values come directly from the
            // response DTO, replacing whatever the preferences held before.
            defaultSharedPreferences.edit().putBoolean(
            (this.activity.getString(R.string.attendkbn_addbutton_hidden_option_pref)),
            dto.getAttendKbnAddButtonHiddenOption()).apply();
            defaultSharedPreferences.edit().putBoolean(
                    (this.activity.getString(R.string.request_option_pref)),
                    dto.getRequestOption()).apply();
            defaultSharedPreferences.edit().putBoolean(
                    (this.activity.getString(R.string.budget_control_option_pref)),
                dto.getBudgetControlOption()).apply();

            // The cast to PunchActivity holds because the only constructor accepts a
            // PunchActivity. Any other screen code would skip the view refresh.
            switch (this.iExecutedActivity) {
                case ACTIVITY_PUNCH:
                    // 打刻画面処理
                    ((PunchActivity)this.activity).refreshViewForAttendanceSummary(dto);
                    break;
            }
        }
    }
}
