/*
 * Downloads one attachment of an announcement in the background while a non-cancelable spinner is
 * shown. execute must be given the announcement id and then the attachment number, which are sent
 * as the announce-id and announce-file-no request parameters. A missing network and unexpected
 * exceptions come back as error codes 9700 and 9800 on the DTO. On the UI thread an authentication
 * error reopens the authentication dialog, other errors go to ApiTaskUtil.checkError, and a
 * successful DTO goes to AnnounceDetailActivity.downloadFile.
 */
package jp.co.cs.dr2.android.task.announce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AnnounceDetailActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceFileDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * ファイルを取得するタスク
 */
public class ApiDlAnnounceFileTask extends AsyncTask<String, Void, AnnounceFileDto> {

    /**
     * The constructor accepts only an AnnounceDetailActivity, and the cast on the success path
     * relies on that.
     */
    private final Activity activity;    //親のアクティビティを保持する変数

    private ProgressDialog progressDialog = null;

    public ApiDlAnnounceFileTask(AnnounceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Shown every time the task runs, and dismissed at the start of onPostExecute.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_loading));
        progressDialog.setMessage(activity.getString(R.string.msg_dl_announce_file_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected AnnounceFileDto doInBackground(String... params) {
        // Needs at least two arguments: params[0] is the announcement id and params[1] the
        // attachment number.
        return doSelectAnnounceDetailTask(params[0], params[1]);
    }

    /**
     * ファイルを取得する処理
     */
    private AnnounceFileDto doSelectAnnounceDetailTask(String announceId, String fileNo) {
        AnnounceFileDto dto = new AnnounceFileDto();
        try {
            // An offline device gets error 9700 without a request being attempted.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {   //ネットワークが無効の場合
                // 通信エラー 9700
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // リクエストパラメータ
            Map<String, String[]> request = new HashMap<>();
            request.put("announce-id", new String[]{announceId});   //任意のお知らせID
            request.put("announce-file-no", new String[]{fileNo});  //添付ファイル番号

            // スマートドロッパー Smart2 Webサービスリクエスト送信
            LogUtility.info(activity, activity.getString(R.string.log_doDlAnnounceFile));
            // The returned DTO replaces the empty one created above.
            dto = (AnnounceFileDto) WebServiceConnection.doWebService(activity, dto, "/s2/announce/downloadFile", request, null);
        } catch (Exception e) {
            // Any exception is reported as error 9800 instead of propagating to onPostExecute.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            //予期せぬエラー 9800
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(AnnounceFileDto announceFileDto) {
        //プログレスダイアログを閉じる
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (announceFileDto.getiErrorFlag() == 1) {   //エラー発生時
            // Code 0100 is the authentication failure; after the toast, this task is passed with
            // the activity to a new AuthenticateDialog.
            if (announceFileDto.getErrorCode().equals("0100")) {

                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                //再度認証ダイアログを表示する
                final AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                //引継ぎエラー鯖・バージョンチェックエラー鯖ダイアログ処理
                ApiTaskUtil.checkError(announceFileDto, activity);
            }

        } else {
            ((AnnounceDetailActivity) activity).downloadFile(announceFileDto);
        }
    }
}
