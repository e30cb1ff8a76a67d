/*
 * Downloads work time settings from the server on a worker thread, replaces the local work time
 * settings table with them, and reports the outcome on the UI thread. The constructor chosen fixes
 * iExecutedActivity, which controls both the progress dialog and the post-download refresh. Both
 * happen only for AttendanceEditActivity; from PunchActivity the task runs silently and only
 * updates the table and the saved download date. The DTO's error flag and code, set in
 * doDownloadWorkTimeSettingApi, decide the path taken in onPostExecute.
 */
package jp.co.cs.dr2.android.task.configDownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorktimeSettingsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.WorkTimeSettingsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 就業設定情報をサーバー側から取得するAsyncTask
 */
public class ApiDownloadWorktimeSettingsTask extends AsyncTask<String, Void, DownloadWorktimeSettingsDto> {

    /**
     * 実行しているActivity(PunchActivity)
     */
    private static final int ACTIVITY_PUNCH = 1;

    /**
     * 実行しているActivity(AttendanceEditActivity)
     */
    private static final int ACTIVITY_WORKTIME = 2;

    /**
     * 実行時のActivity
     */
    private final int iExecutedActivity;

    /**
     * Serves as Context for the network check, logging, database, dialogs and preferences, and is
     * cast to AttendanceEditActivity only for ACTIVITY_WORKTIME.
     */
    private final Activity activity;

    /**
     * Remains null for PunchActivity because onPreExecute creates it only for ACTIVITY_WORKTIME,
     * which is why onPostExecute tests it first.
     */
    private /* mutable */ ProgressDialog progressDialog = null;

    /**
     * 就業設定情報ManagerI/F
     */
    private final WorkTimeSettingsManager workTimeSettingsManager;

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(AttendanceEditActivity)
     */
    public ApiDownloadWorktimeSettingsTask(AttendanceEditActivity activity) {
        this.activity = activity;
        workTimeSettingsManager = new WorkTimeSettingsManager(activity);
        iExecutedActivity = ACTIVITY_WORKTIME;
    }

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(PunchActivity)
     */
    public ApiDownloadWorktimeSettingsTask(PunchActivity activity) {
        this.activity = activity;
        workTimeSettingsManager = new WorkTimeSettingsManager(activity);
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    @Override
    protected void onPreExecute() {
        // Only the attendance edit screen shows a non-cancellable spinner, so the user waits there
        // until onPostExecute dismisses it.
        if (iExecutedActivity == ACTIVITY_WORKTIME) {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected DownloadWorktimeSettingsDto doInBackground(String... args) {
        // execute must receive at least two strings, login id then password; with fewer, this
        // index fails outside the try block below.
        return doDownloadWorkTimeSettingApi(args[0], args[1]);
    }

    /**
     * 就業設定情報API呼び出し
     *
     * @param loginId ログインユーザー
     * @param password パスワード
     * @return APIの処理結果
     */
    private DownloadWorktimeSettingsDto doDownloadWorkTimeSettingApi(String loginId, String password) {
        DownloadWorktimeSettingsDto modelInfo = new DownloadWorktimeSettingsDto();
        try {
            // Skips the request when there is no network connection and returns error code 9700 to
            // onPostExecute.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                modelInfo.setiErrorFlag(1);
                modelInfo.setErrorCode("9700");
                return modelInfo;
            }

            Map<String, String[]> paramMap = new HashMap<>();
            ApiTaskUtil.setAuthInfo(paramMap, loginId, password);
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadWorkTimeSettingApi));

            // On an exception this assignment never happens, so the catch block marks the original
            // empty DTO with code 9800.
            modelInfo = (DownloadWorktimeSettingsDto) WebServiceConnection.doWebService(activity, modelInfo,
                    "/s2/configDownload/downloadWorktimeSettings", paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            modelInfo.setiErrorFlag(1);
            modelInfo.setErrorCode("9800");
        }

        // A flag other than 1 counts as success: the table is cleared and refilled from the
        // response on the worker thread, and the flag is set to 0, so a flag of 2, for example,
        // reaches onPostExecute as 0.
        if (modelInfo.getiErrorFlag() != 1) {
            workTimeSettingsManager.deleteAll();
            workTimeSettingsManager.insertRows(modelInfo);
            modelInfo.setDownloadDate(modelInfo.getDownloadDate());
            modelInfo.setiErrorFlag(0);
        }
        return modelInfo;
    }

    @Override
    protected void onPostExecute(DownloadWorktimeSettingsDto result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Code 0100 opens the authentication dialog with this task passed in, and every other
        // failure code, 9700 and 9800 among them, goes to ApiTaskUtil.checkError.
        if (result.getiErrorFlag() == 1) {
            // 認証失敗の場合は認証ダイアログを出す
            if (result.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog authDialog = new AuthenticateDialog(activity, null, this);
                authDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(result, ApiDownloadWorktimeSettingsTask.this.activity);
            }
        } else {
            // Saved for both callers, even though only AttendanceEditActivity redraws; apply
            // writes the preference in the background.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(activity.getString(R.string.worktimesetting_download_date_pref), result.getDownloadDate());
            editor.apply();

            // 勤怠編集画面の場合
            if (iExecutedActivity == ACTIVITY_WORKTIME) {
                Toast.makeText(activity, activity.getString(R.string.msg_worktimesetting_done),
                        Toast.LENGTH_SHORT).show();

                //チャートの年月日と就業設定Noを取得
                String strYearmonthday = pref.getString(activity.getString(R.string.chart_yearmonthday_pref), null);
                // These preferences hold the date and work time number the chart last showed;
                // either is null when absent, and refreshView receives that null.
                String strWorktimeNo = pref.getString(activity.getString(R.string.chart_worktimeno_pref), null);

                ((AttendanceEditActivity)activity).refreshView(strYearmonthday, strWorktimeNo);
            }
        }

    }
}
