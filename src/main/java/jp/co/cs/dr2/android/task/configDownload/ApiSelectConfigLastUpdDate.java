/*
 * Asks the server in the background when each of seven configuration sets last changed. On the UI
 * thread it compares each date with the time of that set's last local download, kept in default
 * shared preferences, and starts a separate download task for every set that is newer on the
 * server or has never been downloaded. doInBackground hands its two string parameters to
 * doSyncConfig, which returns either the DTO filled from the web service or a DTO marked with
 * error flag 1 and a code. onPostExecute then branches on that flag and code. The download tasks
 * are only started from onPostExecute, so they begin on the UI thread after the check has
 * finished.
 */
package jp.co.cs.dr2.android.task.configDownload;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.SelectConfigLastUpdDateDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * ApiSelectConfigLastUpdDate
 * </p>
 * 更新日チェック
 */
public class ApiSelectConfigLastUpdDate extends AsyncTask<String, Void, SelectConfigLastUpdDateDto> {

    /**
     * Used as the context for the network check, the preferences, string resources, toasts and the
     * authentication dialog, and handed to every download task started from here.
     */
    private final PunchActivity activity;

    public ApiSelectConfigLastUpdDate(PunchActivity activity) {
        this.activity = activity;
    }

    /**
     * 設定情報の更新日時をチェックする
     *
     * @param params 設定情報のダウンロードに必要なパラメータ
     * @return 設定情報の最終更新時刻
     */
    @Override
    protected SelectConfigLastUpdDateDto doInBackground(String... params) {
        return this.doSyncConfig(params);
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * 成功したか判定します。
     *
     * @param result リクエストの結果
     */
    @Override
    protected void onPostExecute(SelectConfigLastUpdDateDto result) {
        // Any flag other than 1 counts as success. Each server date is parsed only when the server
        // sent it, so a missing date stays null and can never trigger a download by itself.
        if (result.getiErrorFlag() != 1) {
            Date punchSettingLastUpdDate = null;
            Date workPlaceSettingLastUpdDate = null;
            Date attendKbnLastUpdDate = null;
            Date worktimeSettingLastUpdDate = null;
            Date calendarSettingLastUpdDate = null;
            Date projectLastUpdDate = null;
            Date taskLastUpdDate = null;
            if (result.getPunchButtonSettingLastUpdDate() != null) {
                // Server dates and the stored download dates below are both parsed with the
                // pattern "yyyy-MM-dd HH:mm:ss.SSS", so the comparisons further down only make
                // sense if both sides are written in that form.
                punchSettingLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getPunchButtonSettingLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getWorkPlaceSettingLastUpdDate() != null) {
                workPlaceSettingLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getWorkPlaceSettingLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getAttendKbnLastUpdDate() != null) {
                attendKbnLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getAttendKbnLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getWorktimeSettingLastUpdDate() != null) {
                worktimeSettingLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getWorktimeSettingLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getCalendarSettingLastUpdDate() != null) {
                calendarSettingLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getCalendarSettingLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getProjectLastUpdDate() != null) {
                projectLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getProjectLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }
            if (result.getTaskLastUpdDate() != null) {
                taskLastUpdDate = ApplicationUtil.getDateFromString(
                        result.getTaskLastUpdDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            // Each key comes from a string resource. A key that was never written reads as null,
            // which means that set was never downloaded.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            String punchButtonDownloadDate = prefs.getString(
                    this.activity.getString(R.string.punch_button_download_date_pref), null);
            Date lastPunchButtonDownloadDate = null;
            if (punchButtonDownloadDate != null) {
                lastPunchButtonDownloadDate = ApplicationUtil.getDateFromString(
                        punchButtonDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String workPlaceDownloadDate = prefs.getString(
                    this.activity.getString(R.string.work_place_download_date_pref), null);
            Date lastWorkPlaceDownloadDate = null;
            if (workPlaceDownloadDate != null) {
                lastWorkPlaceDownloadDate = ApplicationUtil.getDateFromString(
                        workPlaceDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String attendkbnDownloadDate = prefs.getString(
                    this.activity.getString(R.string.attendkbn_download_date_pref), null);
            Date lastAttendkbnDownloadDate = null;
            if (attendkbnDownloadDate != null) {
                lastAttendkbnDownloadDate = ApplicationUtil.getDateFromString(
                        attendkbnDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String worktimeSettingDownloadDate = prefs.getString(
                    this.activity.getString(R.string.worktimesetting_download_date_pref), null);
            Date lastWorktimeSettingDownloadDate = null;
            if (worktimeSettingDownloadDate != null) {
                lastWorktimeSettingDownloadDate = ApplicationUtil.getDateFromString(
                        worktimeSettingDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String calendarSettingDownloadDate = prefs.getString(
                    this.activity.getString(R.string.calendarsetting_download_date_pref), null);
            Date lastCalendarSettingDownloadDate = null;
            if (calendarSettingDownloadDate != null) {
                lastCalendarSettingDownloadDate = ApplicationUtil.getDateFromString(
                        calendarSettingDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String projectDownloadDate = prefs.getString(
                    this.activity.getString(R.string.project_download_date_pref), null);
            Date lastProjectDownloadDate = null;
            if (projectDownloadDate != null) {
                lastProjectDownloadDate = ApplicationUtil.getDateFromString(
                        projectDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            String taskDownloadDate = prefs.getString(
                    this.activity.getString(R.string.task_download_date_pref), null);
            Date lastTaskDownloadDate = null;
            if (taskDownloadDate != null) {
                lastTaskDownloadDate = ApplicationUtil.getDateFromString(
                        taskDownloadDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
            }

            // A set is downloaded when there is no local download date, or when the server date is
            // strictly later. For example, a last download at 10:00:00.000 and a server update at
            // 10:05:00.000 make compareTo negative, so the task starts. Equal times give 0 and no
            // download, and a null server date with a stored local date also starts nothing.
            if (lastPunchButtonDownloadDate == null ||
                    (punchSettingLastUpdDate != null && lastPunchButtonDownloadDate.compareTo(punchSettingLastUpdDate) < 0)) {
                // Each check is independent, so one response can start several download tasks at
                // once, one per stale set.
                new ApiDownloadPunchButtonSettingTask(this.activity).execute(null, null);
            }
            if (lastWorkPlaceDownloadDate == null ||
                    (workPlaceSettingLastUpdDate != null && lastWorkPlaceDownloadDate.compareTo(
                            workPlaceSettingLastUpdDate) < 0)) {
                new ApiDownloadWorkPlaceSettingsTask(this.activity).execute(null, null);
            }
            if (lastAttendkbnDownloadDate == null ||
                    (attendKbnLastUpdDate != null && lastAttendkbnDownloadDate.compareTo(
                            attendKbnLastUpdDate) < 0)) {
                new ApiDownloadAttendKbnsTask(this.activity).execute(null, null);
            }
            if (lastWorktimeSettingDownloadDate == null ||
                    (worktimeSettingLastUpdDate != null && lastWorktimeSettingDownloadDate.compareTo(
                            worktimeSettingLastUpdDate) < 0)) {
                new ApiDownloadWorktimeSettingsTask(this.activity).execute(null, null);
            }
            if (lastCalendarSettingDownloadDate == null ||
                    (calendarSettingLastUpdDate != null && lastCalendarSettingDownloadDate.compareTo(
                            calendarSettingLastUpdDate) < 0)) {
                new ApiDownloadCalendarSettingsTask(this.activity).execute(null, null);
            }
            if (lastProjectDownloadDate == null ||
                    (projectLastUpdDate != null && lastProjectDownloadDate.compareTo(
                            projectLastUpdDate) < 0)) {
                new ApiDownloadProjectsTask(this.activity).execute(null, null);
            }
            if (lastTaskDownloadDate == null ||
                    (taskLastUpdDate != null && lastTaskDownloadDate.compareTo(taskLastUpdDate) < 0)) {
                new ApiDownloadTasksTask(this.activity).execute(null, null);
            }
        } else if (! result.getErrorCode().equals("0300")
                && ! result.getErrorCode().equals("9800")) {
            // Codes 0300 and 9800 skip this branch and reach the final else; every other failure
            // code is handled here. doSyncConfig sets 9700 when no network is available.
            if (result.getErrorCode().equals("9700")) {
                // ネットワークが接続できない
                Toast.makeText(activity, this.activity.getString(R.string.msg_connection_error),
                        Toast.LENGTH_LONG).show();
            } else if (result.getErrorCode().equals("0100")) {
                // On 0100 the user is told authentication failed and is shown an authentication
                // dialog, which is given this task as one of its arguments.
                Toast.makeText(activity, this.activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this.activity, null, this);
                authenticateDialog.showDialog();
            } else {
                // A null or empty server message falls back to the generic invalid-code text, so
                // the toast is never blank.
                if (result.getErrorDto().getErrorMessage() == null || result.getErrorDto().getErrorMessage().equals("")) {
                    Toast.makeText(activity, this.activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, result.getErrorDto().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            // Reached for codes 0300 and 9800. doSyncConfig sets 9800 for any exception thrown
            // while building or sending the request.
            Toast.makeText(activity, this.activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * params[0] is the auth id and params[1] the password as stored at login, already passed
     * through EncryptionUtil.encryption. It is only encoded here.
     */
    private SelectConfigLastUpdDateDto doSyncConfig(String... params) {
        // If doWebService throws, the assignment below never happens, so the catch marks this
        // freshly created DTO.
        SelectConfigLastUpdDateDto dto = new SelectConfigLastUpdDateDto();
        try {
            // ネットワークチェック
            if (! ApplicationUtil.isEnabledNetWork(this.activity)) {
                // The offline check returns before params is read, so missing parameters cause no
                // error when there is no network.
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }
            Map<String, String[]> param = new HashMap<>();
            // params[0] is sent as auth-id and params[1] as pwd, each passed through encodeParam.
            // Fewer than two parameters throws an index exception here, which the catch turns into
            // code 9800.
            param.put("auth-id", new String[]{ApplicationUtil.encodeParam(params[0])});
            param.put("pwd", new String[]{ApplicationUtil.encodeParam(params[1])});
            LogUtility.info(this.activity, this.activity.getString(R.string.log_doSelectConfigLastUpdDateAPI));
            // The DTO returned by the service replaces the local one and is what onPostExecute
            // inspects.
            dto = (SelectConfigLastUpdDateDto) WebServiceConnection.doWebService(this.activity,
                    dto, "/s2/updDateCheck/selectConfigLastUpdDate", param, null);
        } catch (Exception e) {
            LogUtility.warn(this.activity, e.getMessage());
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }

}
