/*
 * Fetches one announcement's details in the background. On success it updates the stored read
 * state before sending the caller on. The task is built either from the announcement list, where
 * bulkFlg picks between bulk-read mode and opening the detail, or from the punch screen with a
 * list of ids to pass along. After a successful fetch the announcement's id is removed from the
 * comma-separated auto-read-but-unread list in default SharedPreferences, and on the punch-screen
 * path the stored unread count drops by one.
 */
package jp.co.cs.dr2.android.task.announce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jp.co.cs.dr2.android.AnnounceListActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceDetailDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 個別のお知らせを取得するタスク
 */
public class ApiSelectAnnounceDetailTask extends AsyncTask<String, Void, AnnounceDetailDto> {

    private final Activity activity;    //親のアクティビティを保持する変数

    private ProgressDialog progressDialog = null;
    /**
     * Only the AnnounceListActivity constructor can set this to true, so every cast to
     * AnnounceListActivity under bulkFlg holds.
     */
    private final boolean bulkFlg;      //一括既読処理実施フラグ
    /**
     * Null for list-screen tasks; for punch-screen tasks it is passed unchanged to
     * doAnnounceDetailActivity.
     */
    private final List<String> announceIds;     //未読のお知らせIDリスト

    public ApiSelectAnnounceDetailTask(AnnounceListActivity activity, boolean bulkFlg) {
        this.activity = activity;
        this.bulkFlg = bulkFlg;
        announceIds = null;
    }

    public ApiSelectAnnounceDetailTask(PunchActivity activity, List<String> announceIds) {
        this.activity = activity;
        bulkFlg = false;
        this.announceIds = announceIds;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_loading));
        // Only the spinner text differs in bulk-read mode; the dialog is shown in every mode.
        if (bulkFlg) {
            progressDialog.setMessage(activity.getString(R.string.msg_read_announce_run));
        } else {
            progressDialog.setMessage(activity.getString(R.string.msg_select_announce_run));
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected AnnounceDetailDto doInBackground(String... params) {
        // params[0] must hold the announcement id.
        return doSelectAnnounceDetailTask(params[0]);
    }

    /**
     * 個別のお知らせを取得する処理
     */
    private AnnounceDetailDto doSelectAnnounceDetailTask(String announceId) {
        AnnounceDetailDto dto = new AnnounceDetailDto();
        try {
            // An offline device gets error 9700 with no request sent.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {   //ネットワークが無効の場合
                // 通信エラー 9700
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // リクエストパラメータ
            Map<String, String[]> request = new HashMap<>();
            request.put("announce-id", new String[]{announceId});   //任意のお知らせID

            // スマートドロッパー Smart2 Webサービスリクエスト送信
            LogUtility.info(activity, activity.getString(R.string.log_doSelectAnnounceDetail));
            // The id goes out as the announce-id parameter, and the returned DTO replaces the
            // empty one.
            dto = (AnnounceDetailDto) WebServiceConnection.doWebService(activity, dto, "/s2/announce/selectDetail", request, null);
        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            //予期せぬエラー 9800
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(AnnounceDetailDto announceDetailDto) {
        //プログレスダイアログを閉じる
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (announceDetailDto.getiErrorFlag() == 1) {   //エラー発生時
            // Error 0100 reopens the authentication dialog with this task, even in bulk mode. In
            // bulk mode any other error still calls doBulkReadTask, just as success does, instead
            // of showing the error dialog.
            if (announceDetailDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                //再度認証ダイアログを表示する
                final AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else if (bulkFlg) {
                ((AnnounceListActivity) activity).doBulkReadTask();
            } else {
                //引継ぎエラー鯖・バージョンチェックエラー鯖ダイアログ処理
                ApiTaskUtil.checkError(announceDetailDto, activity);
            }

        } else {
            //成功した時の処理

            //自動既読かつ未読のお知らせIDから、読んだお知らせのIDを消す処理
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            // A missing preference reads as an empty string, which skips the filtering and is
            // written back as empty.
            String autoAndNotReadIds = pref.getString(activity.getString(R.string.announce_auto_and_not_read_ids_pref), "");

            if (!autoAndNotReadIds.isEmpty()) {
                // Removes each entry that equals this id after trimming, and joins the kept
                // entries as they were. Example: "12, 34,56" with id 34 splits into "12", " 34"
                // and "56", drops " 34" and gives "12,56"; a list holding only "34" becomes empty.
                autoAndNotReadIds = Arrays.stream(autoAndNotReadIds.split(","))
                        .filter(s1 -> !s1.trim().equals(announceDetailDto.getAnnounceId().toString()))
                        .collect(Collectors.joining(","));
            }

            // Written back even when no entry was removed.
            pref.edit().putString(activity.getString(R.string.announce_auto_and_not_read_ids_pref), autoAndNotReadIds).apply();

            //カウントをデクリメントする(0未満にはしない)
            if (activity instanceof PunchActivity) {

                // The unread count changes only on the punch-screen path; list-screen tasks leave
                // it alone.
                long notReadCount = pref.getLong(activity.getString(R.string.announce_not_read_count_pref), 0);
                // Clamped at zero: a stored 3 becomes 2, while 0 or a negative stored value is
                // written as 0.
                if (notReadCount > 0) {
                    --notReadCount;
                } else {
                    notReadCount = 0;
                }

                pref.edit().putLong(activity.getString(R.string.announce_not_read_count_pref), notReadCount).apply();

                ((PunchActivity) activity).doAnnounceDetailActivity(announceDetailDto, announceIds);
            } else if (activity instanceof AnnounceListActivity) {
                // Bulk mode goes on to the next bulk-read step instead of opening the detail
                // screen.
                if (bulkFlg) {
                    ((AnnounceListActivity) activity).doBulkReadTask();
                } else {
                    ((AnnounceListActivity) activity).doAnnounceDetailActivity(announceDetailDto);
                }
            }
        }
    }
}
