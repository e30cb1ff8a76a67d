/*
 * Fetches the announcement list in the background. On success it saves the unread count, the
 * auto-read-but-unread id list and the fetch hour into default SharedPreferences, then routes to
 * the caller's next step. The origin code set at construction picks the spinner text and that next
 * step. The login screen goes on to the configuration download or the punch screen, the punch
 * screen opens the list or reports that none exist, and the list screen refreshes itself.
 * Authentication failure reopens the authentication dialog and other errors go to
 * ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.announce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AnnounceListActivity;
import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceListDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * お知らせ一覧取得APIを実行するタスク<br>
 * iExecutedActivityの値で処理を分岐<br>
 * 1→ログイン Activityの処理で呼んだら(設定ダウンロードへ)<br>
 * 2→ログイン Activityの処理で呼んだら(打刻画面へ)<br>
 * 3→無人打刻Activityの処理で呼んだら<br>
 * 4→お知らせ一覧画面で呼んだら
 */
public class ApiSelectAnnounceListTask extends AsyncTask<String, Void, AnnounceListDto> {

    private static final int ACTIVITY_LOGIN_1 = 1;
    private static final int ACTIVITY_LOGIN_2 = 2;
    private static final int ACTIVITY_PUNCH = 3;
    private static final int ACTIVITY_ANNOUNCE_LIST = 4;

    private final Activity activity;    //親のアクティビティを保持する変数
    /**
     * Holds one of the four ACTIVITY_ constants; onPostExecute casts activity according to this
     * value.
     */
    private final int iExecutedActivity;    //何Activityから実行したか判断

    private ProgressDialog progressDialog = null;

    public ApiSelectAnnounceListTask(PunchActivity activity) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    /**
     * activityNo must be ACTIVITY_LOGIN_1 or ACTIVITY_LOGIN_2 so that the login branches, and
     * their casts to LoginActivity, are the ones taken.
     */
    public ApiSelectAnnounceListTask(LoginActivity activity, int activityNo) {
        this.activity = activity;
        iExecutedActivity = activityNo;
    }

    public ApiSelectAnnounceListTask(AnnounceListActivity activity) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_ANNOUNCE_LIST;
    }

    @Override
    protected void onPreExecute() {
        // Every origin gets a non-cancelable spinner and only the message differs: the two login
        // codes use login-specific texts, and the punch and list screens share the
        // select-announcement text.
        if (iExecutedActivity == ACTIVITY_LOGIN_1) {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_login));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (iExecutedActivity == ACTIVITY_LOGIN_2) {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_loading_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_select_announce_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected AnnounceListDto doInBackground(String... params) {
        return doSelectAnnounceListTask();
    }

    /**
     * お知らせ一覧を取得するWebAPIを実行する
     */
    private AnnounceListDto doSelectAnnounceListTask() {
        AnnounceListDto dto = new AnnounceListDto();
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

            // スマートドロッパーSmart2 サーバーにWebサービスリクエスト送信
            LogUtility.info(activity, activity.getString(R.string.log_doSelectAnnounceList));
            // No request parameters are sent; the returned DTO replaces the empty one.
            dto = (AnnounceListDto) WebServiceConnection.doWebService(activity, dto, "/s2/announce/selectList", request, null);
        } catch (Exception e) {
            // Any exception is reported as error 9800 instead of reaching onPostExecute.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            //予期せぬエラー 9800
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(AnnounceListDto dto) {
        // In the error branch the dialog is closed before the error is reported in either way.
        if (dto.getiErrorFlag() == 1) {   //エラー発生時
            //プログレスダイアログを閉じる
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Error 0100 shows the auth-failure toast and passes this task to a new
            // AuthenticateDialog; every other code, 9700 and 9800 included, goes to
            // ApiTaskUtil.checkError.
            if (dto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                //再度認証ダイアログを表示する
                final AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null, this);
                authenticateDialog.showDialog();
            } else {
                //引継ぎエラー鯖・バージョンチェックエラー鯖ダイアログ処理
                ApiTaskUtil.checkError(dto, activity);
            }
        } else {
            //成功した時の処理
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

            // A null count leaves the previously stored unread count in place, while the id list
            // and the fetch time are overwritten on every success.
            if (dto.getNotReadCount() != null) {
                pref.edit().putLong(activity.getString(R.string.announce_not_read_count_pref), dto.getNotReadCount()).apply();
            }

            //自動既読かつ未読のお知らせID
            pref.edit().putString(activity.getString(R.string.announce_auto_and_not_read_ids_pref), dto.getAutoAndNotReadIds()).apply();

            //お知らせを取得した時間
            pref.edit().putString(activity.getString(R.string.announce_get_datetime_yyyyMMdd_HH_pref)
                    , ApplicationUtil.getCurrentTime("yyyyMMddHH")).apply();

            //プログレスダイアログを閉じる
            if (progressDialog != null) {
                // The preferences are written before the dialog closes and before routing, so the
                // next step reads the values from this fetch; ApiSelectAnnounceDetailTask, for
                // one, trims the id list and decrements the count. The fetch time is stored only
                // to the hour, in yyyyMMddHH form.
                progressDialog.dismiss();
            }

            //どのアクティビティから呼ばれたかで処理を分岐
            if (iExecutedActivity == ACTIVITY_LOGIN_1) {
                ((LoginActivity) activity).doDownloadConfigTask();
            } else if (iExecutedActivity == ACTIVITY_LOGIN_2) {
                ((LoginActivity) activity).doPunchActivity();
            } else if (iExecutedActivity == ACTIVITY_PUNCH) {
                // On the punch-screen path an empty item list shows a not-exist message instead of
                // opening the list screen.
                if (dto.getAnnounceListItems().isEmpty()) {   //読めるお知らせがない場合

                    ((PunchActivity) activity).showAnnounceListNotExistMsg();
                } else {

                    ((PunchActivity) activity).doAnnounceListActivity(dto);
                }
            } else if (iExecutedActivity == ACTIVITY_ANNOUNCE_LIST) {
                ((AnnounceListActivity) activity).refreshViewAfterApi(dto);
            }
        }
    }
}
