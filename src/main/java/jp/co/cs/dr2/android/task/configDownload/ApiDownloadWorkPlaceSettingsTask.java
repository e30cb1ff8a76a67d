/*
 * Downloads workplace settings from the server on a worker thread, replaces the local workplace
 * settings table with them, and reports the outcome on the UI thread. It is built from either
 * AttendanceEditActivity or PunchActivity, and iExecutedActivity, fixed by that constructor,
 * chooses which screen is redrawn after a successful download. A progress dialog is shown for both
 * callers and dismissed in onPostExecute. The DTO's error flag and code, set in
 * doDownloadWorkPlaceSettingApi, decide between re-authentication, error handling and saving the
 * download date to the default SharedPreferences.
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
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorkPlaceSettingsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * ワークプレース情報をサーバー側から取得するAsyncTask
 */
public class ApiDownloadWorkPlaceSettingsTask extends AsyncTask<String, Void, DownloadWorkPlaceSettingsDto> {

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
     * Serves as Context for all calls and is cast to PunchActivity or AttendanceEditActivity in
     * onPostExecute according to iExecutedActivity.
     */
    private final Activity activity;

    /**
     * Always assigned in onPreExecute, which AsyncTask runs before onPostExecute, so it is
     * dismissed there without a null check.
     */
    private /* mutable */ ProgressDialog progressDialog = null;

    /**
     * ワークプレース情報ManagerI/F
     */
    private final WorkPlaceSettingsManager workPlaceSettingsManager;

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(AttendanceEditActivity)
     */
    public ApiDownloadWorkPlaceSettingsTask(AttendanceEditActivity activity) {
        this.activity = activity;
        workPlaceSettingsManager = new WorkPlaceSettingsManager(activity);
        iExecutedActivity = ACTIVITY_WORKTIME;
    }

    /**
     * コンストラクタ
     *
     * @param activity 実行しているActivity(PunchActivity)
     */
    public ApiDownloadWorkPlaceSettingsTask(PunchActivity activity) {
        this.activity = activity;
        workPlaceSettingsManager = new WorkPlaceSettingsManager(activity);
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    @Override
    protected void onPreExecute() {
        // Unlike the other download tasks, the spinner is shown for both callers. It cannot be
        // cancelled, so the screen stays blocked until the result arrives.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_loading));
        progressDialog.setMessage(activity.getString(R.string.msg_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected DownloadWorkPlaceSettingsDto doInBackground(String... args) {
        // Needs at least two arguments, login id then password; fewer makes this access fail
        // before any try block can catch it.
        return doDownloadWorkPlaceSettingApi(args[0], args[1]);
    }

    /**
     * ワークプレース情報API呼び出し
     *
     * @param loginId ログインユーザー
     * @param password パスワード
     * @return APIの処理結果
     */
    private DownloadWorkPlaceSettingsDto doDownloadWorkPlaceSettingApi(String loginId, String password) {
        DownloadWorkPlaceSettingsDto modelInfo = new DownloadWorkPlaceSettingsDto();
        try {
            // No request is made without a network connection; error code 9700 is returned for
            // onPostExecute to report.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                modelInfo.setiErrorFlag(1);
                modelInfo.setErrorCode("9700");
                return modelInfo;
            }

            Map<String, String[]> paramMap = new HashMap<>();
            ApiTaskUtil.setAuthInfo(paramMap, loginId, password);
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadWorkPlaceSettingApi));

            // The empty DTO is passed in and the returned object cast back; when the call throws,
            // the catch marks the original empty DTO with 9800.
            modelInfo = (DownloadWorkPlaceSettingsDto) WebServiceConnection.doWebService(activity, modelInfo,
                    "/s2/configDownload/downloadWorkPlaceSettings", paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            modelInfo.setiErrorFlag(1);
            modelInfo.setErrorCode("9800");
        }

        // Any flag except 1 is treated as success: all stored settings are deleted and the
        // response rows inserted on the worker thread, then the flag is normalised to 0.
        if (modelInfo.getiErrorFlag() != 1) {
            workPlaceSettingsManager.deleteAll();
            workPlaceSettingsManager.insertRows(modelInfo);
            modelInfo.setDownloadDate(modelInfo.getDownloadDate());
            modelInfo.setiErrorFlag(0);
        }
        return modelInfo;
    }

    @Override
    protected void onPostExecute(DownloadWorkPlaceSettingsDto result) {
        progressDialog.dismiss();
        // Code 0100 prompts re-authentication, and every other failure code, including 9700 and
        // 9800 set above, is passed to ApiTaskUtil.checkError.
        if (result.getiErrorFlag() == 1) {
            // 認証失敗の場合は認証ダイアログを出す
            if (result.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog authDialog = new AuthenticateDialog(activity, null, this);
                authDialog.showDialog();
            } else {
                ApiTaskUtil.checkError(result, ApiDownloadWorkPlaceSettingsTask.this.activity);
            }
        } else{
            // The download date is stored under work_place_download_date_pref, and apply writes it
            // in the background.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(activity.getString(R.string.work_place_download_date_pref), result.getDownloadDate());
            editor.apply();

            // 打刻画面からの場合
            if (iExecutedActivity == ACTIVITY_PUNCH) {
                // PunchActivity rebuilds its whole view with initView so it picks up the new
                // workplace settings.
                Toast.makeText(activity, activity.getString(R.string.msg_workplacesetting_done),
                        Toast.LENGTH_SHORT).show();
                ((PunchActivity) activity).initView();
            }
            // 勤怠編集画面の場合
            else if (iExecutedActivity == ACTIVITY_WORKTIME) {
                // AttendanceEditActivity gets the same completion toast but redraws through
                // refreshView instead of initView.
                Toast.makeText(activity, activity.getString(R.string.msg_workplacesetting_done),
                        Toast.LENGTH_SHORT).show();

                //チャートの年月日と就業設定Noを取得
                String strYearmonthday = pref.getString(activity.getString(R.string.chart_yearmonthday_pref), null);
                // Both chart values fall back to null when never stored, and refreshView then
                // receives null.
                String strWorktimeNo = pref.getString(activity.getString(R.string.chart_worktimeno_pref), null);

                ((AttendanceEditActivity)activity).refreshView(strYearmonthday, strWorktimeNo);
            }

        }

    }
}
