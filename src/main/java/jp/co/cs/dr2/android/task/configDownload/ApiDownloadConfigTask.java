/*
 * Downloads seven sets of configuration data (punch buttons, attendance kinds, work-time settings,
 * calendar settings, work places, projects and tasks) from the web service, then rewrites the
 * local tables with them. The sequence runs in an AsyncTask. onPreExecute shows a spinner,
 * doInBackground calls doDownloadAll on a worker thread, and onPostExecute stores each download
 * date in the default SharedPreferences and returns control to the calling screen. The task must
 * be executed with the user name and the password as its first two arguments. The local tables are
 * written only after all seven requests succeed, so a failed run leaves every table as it was.
 */
package jp.co.cs.dr2.android.task.configDownload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadAllDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadAttendKbnsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadCalendarSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadProjectDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadPunchButtonSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadTaskDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorkPlaceSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorktimeSettingsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.AttendKbnsManager;
import jp.co.cs.dr2.android.sqlite.CalendarSettingsManager;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.sqlite.PunchButtonSettingsManager;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.sqlite.WorkTimeSettingsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * The result is one DownloadAllDto that holds the error state plus the seven per-endpoint results.
 * iExecutedActivity decides the progress text and what happens after success.
 */
public class ApiDownloadConfigTask extends AsyncTask<String, Void, DownloadAllDto> {

    /**
     * Mode values compared against iExecutedActivity. The shown constructor sets only
     * ACTIVITY_LOGIN or ACTIVITY_PREFS.
     */
    private static final int ACTIVITY_LOGIN = 1;
    private static final int ACTIVITY_PREFS = 2;
    private static final int ACTIVITY_WORKTIME = 3;

    private final Activity activity;
    private final PrefsActivity.PrefsFragment prefsFragment;
    /**
     * Fixed at construction and read in both onPreExecute and onPostExecute, so one instance
     * always behaves as a single screen's task.
     */
    private final int iExecutedActivity;
    private ProgressDialog progressDialog = null;

    /**
     * Each manager replaces one local table in doDownloadAll, using delete-all then insert-rows.
     */
    private final PunchButtonSettingsManager punchButtonSettingManager;
    private final WorkPlaceSettingsManager workPlaceSettingsManager;
    private final AttendKbnsManager attendKbnsManager;
    private final WorkTimeSettingsManager workTimeSettingsManager;
    private final CalendarSettingsManager calendarSettingsManager;
    private final ProjectsManager projectsManager;
    private final TasksManager tasksManager;

    /**
     * Passed to AttendanceEditActivity.refreshView in the ACTIVITY_WORKTIME branch of
     * onPostExecute.
     */
    private String yyyymmdd;
    private String worktimeNo;

    // ログイン・設定画面からの呼び出し
    public ApiDownloadConfigTask(final Activity activity, final PrefsActivity.PrefsFragment prefsFragment) {
        // The activity serves as the Context for every manager, for string lookup, for logging and
        // for the dialogs. It is later cast to LoginActivity when the mode is ACTIVITY_LOGIN.
        this.activity = activity;
        this.prefsFragment = prefsFragment;
        this.punchButtonSettingManager = new PunchButtonSettingsManager(activity);
        this.workPlaceSettingsManager = new WorkPlaceSettingsManager(activity);
        this.attendKbnsManager = new AttendKbnsManager(activity);
        this.workTimeSettingsManager = new WorkTimeSettingsManager(activity);
        this.calendarSettingsManager = new CalendarSettingsManager(activity);
        this.projectsManager = new ProjectsManager(activity);
        this.tasksManager = new TasksManager(activity);

        // A non-null fragment means the caller is the settings screen, so refreshView is invoked
        // on it later. Null means the login screen.
        if (prefsFragment != null) iExecutedActivity = ACTIVITY_PREFS;
        else iExecutedActivity = ACTIVITY_LOGIN;

    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the background work. Because the dialog is not cancelable,
        // it stays up until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);

        if(iExecutedActivity == ACTIVITY_PREFS) {
            progressDialog.setTitle(activity.getString(R.string.msg_config));
            progressDialog.setMessage(activity.getString(R.string.msg_config_run));
        } else {
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_loading_run));
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected DownloadAllDto doInBackground(final String... params) {

        // params[0] is the user name and params[1] the password. With fewer than two arguments
        // this throws ArrayIndexOutOfBoundsException on the worker thread.
        return doDownloadAll(params[0], params[1]);
    }

    /**
     * Calls the seven endpoints in a fixed order and stops at the first failure. On success it
     * replaces the seven local tables. The error flag is 1 on failure and 0 on success, and the
     * error code tells which kind of failure occurred.
     */
    private DownloadAllDto doDownloadAll(final String userName,final String password) {
        // Collects the successful sub-results. On failure it takes the error flag, code and error
        // DTO of the first request that failed.
        DownloadAllDto apiResult = new DownloadAllDto();
        DownloadPunchButtonSettingsDto request = new DownloadPunchButtonSettingsDto();
        DownloadAttendKbnsDto requestA = new DownloadAttendKbnsDto();
        DownloadWorktimeSettingsDto requestW = new DownloadWorktimeSettingsDto();
        DownloadCalendarSettingsDto requestC = new DownloadCalendarSettingsDto();
        DownloadWorkPlaceSettingsDto requestWP = new DownloadWorkPlaceSettingsDto();
        DownloadProjectDto requestPJ = new DownloadProjectDto();
        // Each empty DTO is passed to doWebService, and the returned object is cast back to that
        // same type. The result variables are assigned only inside the try, which is why the
        // writes below sit after it.
        DownloadTaskDto requestTK = new DownloadTaskDto();

        DownloadPunchButtonSettingsDto result;
        DownloadAttendKbnsDto resultA;
        DownloadWorktimeSettingsDto resultW;
        DownloadCalendarSettingsDto resultC;
        DownloadWorkPlaceSettingsDto resultWP;
        DownloadProjectDto resultPJ;
        DownloadTaskDto resultTK;

        // Reused for each endpoint path in turn.
        String COMMAND;

        try {
            // インターネット未接続の場合はエラーを返す
            if (!    ApplicationUtil.isEnabledNetWork(activity)) {
                // No request is sent and no table is touched. onPostExecute passes code 9700 on to
                // ApiTaskUtil.checkError.
                apiResult.setiErrorFlag(1);
                apiResult.setErrorCode("9700");
                return apiResult;
            }

            // リクエストにユーザ情報を詰める
            final Map<String, String[]> params = new HashMap<>();
            // The same credential map is sent with all seven requests.
            ApiTaskUtil.setAuthInfo(params, userName,password);

            LogUtility.info(activity, activity.getString(R.string.log_doDownloadAll));

            // web serviceを呼び出す(パンチボタン)
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadPunchButtonSettingApi));
            COMMAND = "/s2/configDownload/downloadPunchButtonSettings";
            // The first call in the chain. If any call returns flag 1, the later endpoints are
            // never called. For example, a failure on the calendar settings means work places,
            // projects and tasks are not requested.
            result = (DownloadPunchButtonSettingsDto) WebServiceConnection.doWebService(activity, request, COMMAND, params, null);
            if (result.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(result.getiErrorFlag());
                apiResult.setErrorCode(result.getErrorCode());
                apiResult.setErrorDto(result.getErrorDto());
                return apiResult;
            }
            // The sub-result is kept so its download date can reach onPostExecute.
            apiResult.setResult_punchbuttonsetting(result);

            //アテンド区分取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadAttendKbnsApi));
            COMMAND = "/s2/configDownload/downloadAttendKbns";
            resultA = (DownloadAttendKbnsDto) WebServiceConnection.doWebService(activity, requestA, COMMAND, params, null);
            if (resultA.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultA.getiErrorFlag());
                apiResult.setErrorCode(resultA.getErrorCode());
                apiResult.setErrorDto(resultA.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_attendkbn(resultA);

            //勤務時間設定取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadWorkTimeSettingApi));
            COMMAND = "/s2/configDownload/downloadWorktimeSettings";
            resultW = (DownloadWorktimeSettingsDto) WebServiceConnection.doWebService(activity, requestW, COMMAND, params, null);
            if (resultW.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultW.getiErrorFlag());
                apiResult.setErrorCode(resultW.getErrorCode());
                apiResult.setErrorDto(resultW.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_worktimesetting(resultW);

            //カレンダー設定取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadCalendarSettingApi));
            COMMAND = "/s2/configDownload/downloadCalendarSettings";
            resultC = (DownloadCalendarSettingsDto) WebServiceConnection.doWebService(activity, requestC, COMMAND, params, null);
            if (resultC.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultC.getiErrorFlag());
                apiResult.setErrorCode(resultC.getErrorCode());
                apiResult.setErrorDto(resultC.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_calendarsetting(resultC);

            //作業場所設定取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadWorkPlaceSettingApi));
            COMMAND = "/s2/configDownload/downloadWorkPlaceSettings";
            resultWP = (DownloadWorkPlaceSettingsDto) WebServiceConnection.doWebService(activity, requestWP, COMMAND, params, null);
            if (resultWP.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultWP.getiErrorFlag());
                apiResult.setErrorCode(resultWP.getErrorCode());
                apiResult.setErrorDto(resultWP.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_workplacesetting(resultWP);

            //プロジェクト取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadProjectApi));
            COMMAND = "/s2/configDownload/downloadProjects";
            resultPJ = (DownloadProjectDto) WebServiceConnection.doWebService(activity, requestPJ, COMMAND, params, null);
            if (resultPJ.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultPJ.getiErrorFlag());
                apiResult.setErrorCode(resultPJ.getErrorCode());
                apiResult.setErrorDto(resultPJ.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_project(resultPJ);

            //タスク取得
            LogUtility.info(activity, activity.getString(R.string.log_doDownloadTaskApi));
            COMMAND = "/s2/configDownload/downloadTasks";
            resultTK = (DownloadTaskDto) WebServiceConnection.doWebService(activity, requestTK, COMMAND, params, null);
            if (resultTK.getiErrorFlag() == 1) {
                // エラーの場合
                apiResult.setiErrorFlag(resultTK.getiErrorFlag());
                apiResult.setErrorCode(resultTK.getErrorCode());
                apiResult.setErrorDto(resultTK.getErrorDto());
                return apiResult;
            }
            apiResult.setResult_task(resultTK);

        } catch (Exception e) {
            // Any exception from any of the seven calls ends up here. The message is logged, the
            // code is 9800, and nothing is written locally.
            LogUtility.warn(activity, e.getMessage());
            apiResult.setiErrorFlag(1);
            apiResult.setErrorCode("9800");
            return apiResult;
        }

        // 更新
        punchButtonSettingManager.deleteAll();
        punchButtonSettingManager.insertRows(result);

        // 作業場所マスタを更新
        workPlaceSettingsManager.deleteAll();
        workPlaceSettingsManager.insertRows(resultWP);

        // 出勤区分マスタを更新
        attendKbnsManager.deleteAll();
        attendKbnsManager.insertRows(resultA);

        //勤務時間設定マスタを更新
        workTimeSettingsManager.deleteAll();
        workTimeSettingsManager.insertRows(resultW);

        //カレンダー設定マスタを更新
        calendarSettingsManager.deleteAll();
        calendarSettingsManager.insertRows(resultC);

        //プロジェクトマスタを更新
        projectsManager.deleteAll();
        projectsManager.insertRows(resultPJ);

        //タスクマスタを更新
        tasksManager.deleteAll();
        tasksManager.insertRows(resultTK);

        // 最終ダウンロード日を移し替え
        apiResult.result_punchbuttonsetting.setDownloadDate(result.getDownloadDate());
        apiResult.result_workplacesetting.setDownloadDate(resultWP.getDownloadDate());
        apiResult.result_attendkbn.setDownloadDate(resultA.getDownloadDate());
        apiResult.result_worktimesetting.setDownloadDate(resultW.getDownloadDate());
        apiResult.result_calendarsetting.setDownloadDate(resultC.getDownloadDate());
        apiResult.result_project.setDownloadDate(resultPJ.getDownloadDate());
        apiResult.result_task.setDownloadDate(resultTK.getDownloadDate());

        // エラー無し
        apiResult.setiErrorFlag(0);

        return (apiResult);
    }

    @Override
    protected void onPostExecute(DownloadAllDto result) {
        // ダイアログがあれば消す
        if (progressDialog != null) {
            // progressDialog is set in onPreExecute and only dismissed here.
            progressDialog.dismiss();
        }

        // Code 0100 is treated as an authentication failure: a toast appears, then an
        // AuthenticateDialog built from the activity, the fragment and this task. Every other
        // code, including 9700 and 9800, goes to ApiTaskUtil.checkError.
        if (result.getiErrorFlag() == 1) {
            // エラーメッセージ表示
            if (result.getErrorCode().equals("0100")) {
                // 認証エラー
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ダイアログを表示
                AuthenticateDialog dialog = new AuthenticateDialog(activity, prefsFragment,this);
                dialog.showDialog();
            } else {
                ApiTaskUtil.checkError(result, activity);
            }
        } else {
            // ダウンロードの更新
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // Each table's download date is stored under its own preference key. apply() commits
            // each edit asynchronously.
            sp.edit().putString(activity.getString(R.string.punch_button_download_date_pref), result.result_punchbuttonsetting.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.work_place_download_date_pref), result.result_workplacesetting.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.attendkbn_download_date_pref), result.result_attendkbn.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.worktimesetting_download_date_pref), result.result_worktimesetting.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.calendarsetting_download_date_pref), result.result_calendarsetting.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.project_download_date_pref), result.result_project.getDownloadDate()).apply();
            sp.edit().putString(activity.getString(R.string.task_download_date_pref), result.result_task.getDownloadDate()).apply();

            // Preferenceに保存する形式に則って現在時刻を取得・変換
            String currentDateandTime =
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Calendar.getInstance().getTime());
            // The time the whole download finished, formatted with the pattern "yyyy/MM/dd
            // HH:mm:ss" in the default locale and time zone.
            sp.edit().putString(activity.getString(R.string.download_date_pref), currentDateandTime).apply();

            // The next step depends on the mode. The login screen moves on through
            // doPunchActivity. The settings screen shows a toast and refreshes its fragment so the
            // new dates appear.
            if(iExecutedActivity == ACTIVITY_LOGIN) { // ログイン画面からの呼び出しの場合
                ((LoginActivity) activity).doPunchActivity();
            } else if(iExecutedActivity == ACTIVITY_PREFS) {
                Toast.makeText(activity, activity.getString(R.string.msg_config_done), Toast.LENGTH_SHORT).show();
                // 最終データ取得日を更新後のもので更新
                prefsFragment.refreshView();
            } else if(iExecutedActivity == ACTIVITY_WORKTIME) {
                // AttendanceEditActivityの表示を更新
                ((AttendanceEditActivity) activity).refreshView(yyyymmdd, worktimeNo);
            }
        }
    }

}
