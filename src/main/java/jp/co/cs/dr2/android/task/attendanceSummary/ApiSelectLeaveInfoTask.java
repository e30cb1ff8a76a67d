/*
 * Looks up leave information for one leave-config ID in the background and passes the result to
 * the punch screen's doLeaveInfoActivity. It shows a spinner, checks the network, and posts one
 * encoded parameter to "/s2/leaveInfo/select". Failures come back as a DTO flagged with error 1
 * and a code. onPostExecute dismisses the spinner, then shows an authentication dialog for "0100",
 * passes other errors to ApiTaskUtil.checkError, or forwards a successful DTO.
 */
package jp.co.cs.dr2.android.task.attendanceSummary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo.LeaveInfoDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 休暇情報：照会API
 */
public class ApiSelectLeaveInfoTask extends
        AsyncTask<String, Void, LeaveInfoDto> {

    private ProgressDialog progressDialog = null;
    private SwipeRefreshLayout refreshLayout = null;

    /**
     * Declared as Activity, but the constructor only accepts a PunchActivity, which is why
     * onPostExecute can cast it back.
     */
    private final Activity activity;

    /**
     * コンストラクタ
     * @param activity 打刻画面
     */
    public ApiSelectLeaveInfoTask(
            PunchActivity activity) {
        this.activity = activity;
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
                .getString(R.string.msg_leaveinfo));
        // メッセージ設定
        this.progressDialog.setMessage(this.activity
                .getString(R.string.msg_leaveinfo_run));
        // プログレスダイアログのスタイル
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // キャンセル可/不可
        this.progressDialog.setCancelable(false);
        // ダイアログ表示
        this.progressDialog.show();
    }

    /**
     * バックグラウンド処理
     */
    @Override
    protected LeaveInfoDto doInBackground(String... params) {
        // Only the first argument, the leave-config ID, is read; execute needs at least one.
        return doLeaveInfoApi(params[0]);
    }

    /**
     * 休暇情報照会API実行
     * @param leaveConfigId 休暇設定ID
     * @return 応答値・エラー情報
     */
    private LeaveInfoDto doLeaveInfoApi(String leaveConfigId) {
        // Empty DTO marked on the network or exception path, and replaced by the server response
        // on success.
        LeaveInfoDto dto = new LeaveInfoDto();

        try {
            // ネットワーク接続が有効かチェックする
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                // 通信不可の場合はエラー情報を設定して終了
                dto.setiErrorFlag(1);
                // "9700" is not handled specially in onPostExecute, so it is passed to
                // ApiTaskUtil.checkError.
                dto.setErrorCode("9700");
                return dto;
            }

            // 送信パラメータのマップを生成する
            Map<String, String[]> params = new HashMap<String, String[]>();
            // The single parameter is passed through encodeParam and wrapped in a one-element
            // array.
            params.put("leave-config-id", new String[] { ApplicationUtil.encodeParam(leaveConfigId) });

            // WebアプリサーバへHTTPアクセス
            // ログ出力とHTTPアクセス
            LogUtility.info(this.activity,
                    this.activity.getString(R.string.log_doLeaveInfoApi));

            // A failed call or a failed cast to LeaveInfoDto goes to the catch below.
            dto = (LeaveInfoDto) WebServiceConnection.doWebService(
                    this.activity, dto, "/s2/leaveInfo/select",
                    params, null);
        } catch (Exception e) {
            // デバッグログ出力
            LogUtility.warn(this.activity, e.getMessage());
            // Exceptions are turned into code "9800" so onPostExecute still receives a DTO.
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * 後処理
     */
    @Override
    protected void onPostExecute(LeaveInfoDto dto) {

        // Dismissed before branching, so the spinner closes on every outcome.
        this.progressDialog.dismiss();

        // Only error flag 1 counts as failure; any other value sends the DTO to
        // doLeaveInfoActivity.
        if (dto.getiErrorFlag() == 1) {
            // プルダウンしてリフレッシュを終了
            if (this.refreshLayout != null) {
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
                // 認証ダイアログを表示
                new AuthenticateDialog(this.activity, null, this)
                        .showDialog();
            } else {
                // 汎用エラーチェック
                ApiTaskUtil.checkError(dto, this.activity);
            }
        } else {
            // 打刻画面処理
            ((PunchActivity)this.activity).doLeaveInfoActivity(dto);
        }
    }
}
