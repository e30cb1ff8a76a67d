/*
 * Downloads the project list from the web service in an AsyncTask and replaces the local project
 * table with it. The overload chosen at construction sets the mode. The projects screen gets a
 * progress dialog, a completion toast and a list refresh, while the punch screen runs silently. On
 * success the project download date is saved to the default SharedPreferences. Authentication
 * failures open an authentication dialog, and other failures go to ApiTaskUtil.checkError.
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

import jp.co.cs.dr2.android.ProjectsActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadProjectDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiDownloadProjectsTask extends AsyncTask<String, Void, DownloadProjectDto> {

    private static final int ACTIVITY_PUNCH = 1;
    private static final int ACTIVITY_PROJECT = 2;

    private final Activity activity;
    private final int iExecutedActivity;
    private ProgressDialog progressDialog = null;
    private final ProjectsManager projectsManager;

    /**
     * Called from the projects screen. The mode enables the dialog, the toast and the cast to
     * ProjectsActivity in onPostExecute.
     */
    public ApiDownloadProjectsTask(final ProjectsActivity activity) {
        this.activity = activity;
        this.projectsManager = new ProjectsManager(activity);
        iExecutedActivity = ACTIVITY_PROJECT;
    }

    /**
     * Called from the punch screen. In this mode progressDialog stays null, which the null check
     * in onPostExecute depends on.
     */
    public ApiDownloadProjectsTask(final PunchActivity activity) {
        this.activity = activity;
        this.projectsManager = new ProjectsManager(activity);
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    @Override
    protected void onPreExecute() {
        // Only the projects screen shows a non-cancelable spinner.
        if(iExecutedActivity == ACTIVITY_PROJECT) {
            // パンチ画面からの呼び出しではダイアログを出さない
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_project_download));
            progressDialog.setMessage(activity.getString(R.string.msg_project_download_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected DownloadProjectDto doInBackground(final String... params) {

        // The first argument must be the user name and the second the password.
        return doDownloadProjectApi(params[0], params[1]);
    }

    private DownloadProjectDto doDownloadProjectApi(final String userName,final String password) {

        // The same object serves as the request passed to doWebService and as the error result
        // returned on no network (code 9700) or on an exception (code 9800).
        DownloadProjectDto apiResult = new DownloadProjectDto();
        DownloadProjectDto result;

        try {
            // インターネット未接続の場合はエラーを返す
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                apiResult.setiErrorFlag(1);
                apiResult.setErrorCode("9700");

                return apiResult;
            }
            // リクエストにユーザ情報を詰める
            final Map<String, String[]> params = new HashMap<>();
            ApiTaskUtil.setAuthInfo(params, userName,password);

            LogUtility.info(activity, activity.getString(R.string.log_doDownloadProjectApi));
            // The same endpoint path is used by the full configuration download.
            final String COMMAND = "/s2/configDownload/downloadProjects";
            // web serviceを呼び出す(プロジェクト)
            result = (DownloadProjectDto) WebServiceConnection.doWebService(activity, apiResult, COMMAND, params, null);

        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            apiResult.setiErrorFlag(1);
            apiResult.setErrorCode("9800");

            return apiResult;
        }

        // 更新
        if(result.getiErrorFlag() != 1) {
            // The table is replaced only when the response's error flag is not 1, so a failed
            // response leaves the stored projects unchanged.
            projectsManager.deleteAll();
            projectsManager.insertRows(result);
            result.setDownloadDate(result.getDownloadDate());
            result.setiErrorFlag(0);
        }

        return (result);
    }

    @Override
    protected void onPostExecute(DownloadProjectDto result) {
        // ダイアログがあれば消す
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Code 0100 shows a toast and an AuthenticateDialog with no fragment. Any other error is
        // handled by ApiTaskUtil.checkError.
        if (result.getiErrorFlag() == 1) {
            if (result.getErrorCode().equals("0100")) {
                // 認証エラー
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // 認証ダイアログを表示
                new AuthenticateDialog(activity, null,this).showDialog();
            } else {
                ApiTaskUtil.checkError(result, activity);
            }
        } else {
            // The date saved here is the one returned by the service.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // 最終ダウンロード日を保存
            sp.edit().putString(activity.getString(R.string.project_download_date_pref), result.getDownloadDate()).apply();

            // In punch mode nothing more happens after the date is saved.
            if(iExecutedActivity == ACTIVITY_PROJECT) {
                Toast.makeText(activity, R.string.msg_project_download_done, Toast.LENGTH_SHORT).show();
                // プロジェクト一覧の更新
                ((ProjectsActivity) activity).refreshView();
            }
        }
    }
}
