/*
 * Downloads the task list from the server on a worker thread, replaces the local task table with
 * it, and reports the outcome on the UI thread. The constructor chosen fixes iExecutedActivity,
 * which decides whether a progress dialog is shown and whether TasksActivity is refreshed
 * afterwards. The DTO's error flag and code, set in doDownloadTaskApi, steer onPostExecute. On
 * success the server's download date is saved to the default SharedPreferences.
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

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.TasksActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadTaskDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 作業プロジェクト情報をサーバー側から取得するAsyncTask
 */
public class ApiDownloadTasksTask extends AsyncTask<String, Void, DownloadTaskDto> {

    /**
     * 実行しているActivity(PunchActivity)
     */
    private static final int ACTIVITY_PUNCH = 1;

    /**
     * 実行しているActivity(TasksActivity)
     */
    private static final int ACTIVITY_TASK = 2;

    /**
     * 実行時のActivity
     */
    private final int iExecutedActivity;

    /**
     * Used as Context for the network check, logging, database, dialogs and preferences, and cast
     * to TasksActivity only when iExecutedActivity is ACTIVITY_TASK.
     */
    private final Activity activity;

    /**
     * Stays null when started from PunchActivity, because only the ACTIVITY_TASK path creates it,
     * so onPostExecute checks for null before dismissing.
     */
    private /* mutable */ ProgressDialog progressDialog = null;

    /**
     * 作業プロジェクト情報ManagerI/F
     */
    private final TasksManager tasksManager;

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(PunchActivity)
     */
    public ApiDownloadTasksTask(PunchActivity activity) {
        this.activity = activity;
        tasksManager = new TasksManager(activity);
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(TasksActivity)
     */
    public ApiDownloadTasksTask(TasksActivity activity) {
        this.activity = activity;
        tasksManager = new TasksManager(activity);
        iExecutedActivity = ACTIVITY_TASK;
    }

    @Override
    protected void onPreExecute() {
        // From PunchActivity the download runs with no visible progress. The dialog cannot be
        // cancelled, so the user waits until onPostExecute dismisses it.
        if (iExecutedActivity == ACTIVITY_TASK) {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_task_download));
            progressDialog.setMessage(activity.getString(R.string.msg_task_download_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected DownloadTaskDto doInBackground(String... args) {
        // execute must be given at least two strings, login id then password; with fewer, this
        // array access fails outside the try block below.
        return doDownloadTaskApi(args[0], args[1]);
    }

    /**
     * 作業プロジェクト情報API呼び出し
     *
     * @param loginId ログインユーザー
     * @param password パスワード
     * @return APIの処理結果
     */
    private DownloadTaskDto doDownloadTaskApi(String loginId, String password) {
        DownloadTaskDto modelInfo = new DownloadTaskDto();

        try {
            // Without a network connection no request is made, and error code 9700 is handed to
            // onPostExecute.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                modelInfo.setiErrorFlag(1);
                modelInfo.setErrorCode("9700");
                return modelInfo;
            }
            Map<String, String[]> paramMap = new HashMap<>();
            ApiTaskUtil.setAuthInfo(paramMap, loginId, password);
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadTaskApi));
            // If the call throws, modelInfo still refers to the empty DTO created above, which the
            // catch marks with code 9800.
            modelInfo = (DownloadTaskDto) WebServiceConnection
                    .doWebService(activity, modelInfo, "/s2/configDownload/downloadTasks",
                            paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            modelInfo.setiErrorFlag(1);
            modelInfo.setErrorCode("9800");
        }

        // Any flag other than 1 counts as success, so the table is emptied and refilled from the
        // response on the worker thread. The flag is then forced to 0; for example, a flag of 2
        // reaches onPostExecute as 0.
        if (modelInfo.getiErrorFlag() != 1) {
            tasksManager.deleteAll();
            tasksManager.insertRows(modelInfo);
            modelInfo.setDownloadDate(modelInfo.getDownloadDate());
            modelInfo.setiErrorFlag(0);
        }
        return modelInfo;
    }

    @Override
    protected void onPostExecute(DownloadTaskDto result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Flag 1 is failure: code 0100 opens the authentication dialog, and every other code,
        // including 9700 and 9800, goes to ApiTaskUtil.checkError.
        if (result.getiErrorFlag() == 1) {
            // 認証失敗の場合は認証ダイアログを出す
            if (result.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog authDialog = new AuthenticateDialog(activity, null, this);
                authDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(result, ApiDownloadTasksTask.this.activity);
            }
        } else{
            // apply writes the preference in the background, so the UI thread is not blocked.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(activity.getString(R.string.task_download_date_pref), result.getDownloadDate());
            editor.apply();

            // タスク一覧画面の場合
            if (iExecutedActivity == ACTIVITY_TASK) {
                // From PunchActivity nothing follows the saved date, and only the task list screen
                // gets a toast and a redraw.
                Toast.makeText(activity, R.string.msg_task_download_done, Toast.LENGTH_SHORT).show();
                ((TasksActivity)activity).refreshView();
            }
        }
    }
}
