/*
 * Requests paid-leave information in the background and passes the result to the punch screen's
 * doYukyuInfoActivity. It shows a spinner, checks the network and posts an empty parameter map to
 * "/s2/yukyuInfo/select". Network loss becomes code "9700" and any exception becomes "9800" on a
 * DTO with error flag 1. onPostExecute dismisses the spinner, then handles "0100" with an
 * authentication dialog, sends other errors to ApiTaskUtil.checkError, or forwards a successful
 * DTO.
 */
package jp.co.cs.dr2.android.task.attendanceSummary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo.YukyuInfoDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 有給情報：照会API
 */
public class ApiSelectYukyuInfoTask extends
        AsyncTask<String, Void, YukyuInfoDto> {

    private ProgressDialog progressDialog = null;
    private SwipeRefreshLayout refreshLayout = null;

    /**
     * Declared as Activity; the constructor only accepts a PunchActivity, so the cast in
     * onPostExecute holds.
     */
    private final Activity activity;

    /**
     * コンストラクタ
     * @param activity 打刻画面
     */
    public ApiSelectYukyuInfoTask(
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
                .getString(R.string.msg_yukyuinfo));
        // メッセージ設定
        this.progressDialog.setMessage(this.activity
                .getString(R.string.msg_yukyuinfo_run));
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
    protected YukyuInfoDto doInBackground(String... params) {
        // Any arguments passed to execute are ignored, because the request takes no inputs.
        return doYukyuInfoApi();
    }

    /**
     * 有給情報照会API実行
     * @return 応答値・エラー情報
     */
    private YukyuInfoDto doYukyuInfoApi() {
        // Empty DTO flagged on failure paths and replaced by the server response when the call
        // succeeds.
        YukyuInfoDto dto = new YukyuInfoDto();

        try {
            // ネットワーク接続が有効かチェックする
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                // 通信不可の場合はエラー情報を設定して終了
                dto.setiErrorFlag(1);
                // "9700" is left to ApiTaskUtil.checkError in onPostExecute.
                dto.setErrorCode("9700");
                return dto;
            }


            // 送信パラメータのマップを生成する
            HashMap<String, String[]> params = new HashMap<>();

            // WebアプリサーバへHTTPアクセス
            // ログ出力とHTTPアクセス
            LogUtility.info(this.activity, this.activity.getString(R.string.log_doYukyuInfoApi));

            // The map sent here stays empty, so no request parameters are added. A failed call or
            // failed cast to YukyuInfoDto goes to the catch.
            dto = (YukyuInfoDto) WebServiceConnection.doWebService(
                    this.activity, dto, "/s2/yukyuInfo/select",
                    params, null);
        } catch (Exception e) {
            // デバッグログ出力
            LogUtility.warn(this.activity, e.getMessage());
            // The exception becomes code "9800", so the UI thread still gets a DTO to inspect.
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

    /**
     * 後処理
     */
    @Override
    protected void onPostExecute(YukyuInfoDto dto) {

        // Closed before branching, so the spinner never outlives the task.
        this.progressDialog.dismiss();

        // Error flag 1 selects the error path; any other value hands the DTO to
        // doYukyuInfoActivity.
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
            ((PunchActivity)this.activity).doYukyuInfoActivity(dto);
        }
    }
}
