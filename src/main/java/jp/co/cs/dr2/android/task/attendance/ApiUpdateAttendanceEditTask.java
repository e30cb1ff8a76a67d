/*
 * Sends an edited attendance record to the server's "/s2/attendanceEdit/update" endpoint on a
 * background thread and reacts to the reply on the UI thread. onPreExecute shows a spinner that
 * cannot be cancelled. doInBackground unpacks 29 positional strings and builds request parameters
 * only for the properties listed in the item DTOs given to the constructor. onPostExecute
 * dismisses the spinner, then either handles the error codes (re-authentication, settings download
 * dialogs, a warning confirmation that retries through the activity, or a generic message) or
 * records the update time and refreshes the activity from the returned chart.
 */
package jp.co.cs.dr2.android.task.attendance;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AttendKbnDownloadDialog;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dialog.CalendarSettingDownloadDialog;
import jp.co.cs.dr2.android.dialog.WorkPlaceSettingDownloadDialog;
import jp.co.cs.dr2.android.dialog.WorkTimeSettingDownloadDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 出退勤編集を更新するAsyncTask
 *
 */
public class ApiUpdateAttendanceEditTask extends AsyncTask<String, Void, AttendanceChartDto> {

    /**
     * プログレスダイアログ
     */
    private ProgressDialog progressDialog = null;

    /**
     * Activityインスタンス
     */
    private final AttendanceEditActivity activity;

    /**
     * AttendanceItemDto
     */
    private final List<AttendanceItemDto> attendanceItemDtos;

    /**
     * コンストラクタ
     *
     * @param activity          アクティビティ
     * @param attendanceItemDto AttendanceItemDto
     */
    public ApiUpdateAttendanceEditTask(final AttendanceEditActivity activity, final List<AttendanceItemDto> attendanceItemDto) {
        // The activity is used for resources, preferences, logging, the network check and all
        // dialogs, on both the UI and background threads.
        this.activity = activity;
        // The list is stored as passed, with no copy, and is iterated later in doInBackground. Its
        // item types and property names decide which of the 29 values are actually sent.
        this.attendanceItemDtos = attendanceItemDto;
    }

    /**
     * (非 Javadoc)
     * タスク開始前の処理を行う.
     */
    @Override
    protected void onPreExecute() {
        // The dialog is created here on the UI thread and is dismissed only in onPostExecute.
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_update_worktime));
        progressDialog.setMessage(activity.getString(R.string.msg_update_worktime_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back presses cannot dismiss the spinner, so it stays up until the result has been
        // handled.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * (非 Javadoc)
     * 更新を実行する.
     *
     * @param str 更新パラメータ
     * @return 実行結果
     */
    @Override
    protected AttendanceChartDto doInBackground(final String... str) {
        // The caller must pass at least 29 strings, in exactly the order of
        // doUpdateAttendanceEditApi's parameters, with the warning check flag last at index 28.
        // With fewer, this line throws ArrayIndexOutOfBoundsException, which is outside the
        // method's try block and so is not turned into an error code.
        return doUpdateAttendanceEditApi(
                str[0], str[1], str[2], str[3], str[4], str[5], str[6], str[7], str[8], str[9], str[10], str[11], str[12], str[13],
                str[14], str[15], str[16], str[17], str[18], str[19], str[20], str[21], str[22], str[23], str[24], str[25], str[26], str[27], str[28]);
    }

    /**
     * 出退勤情報を更新する.
     *
     * @param worktimeDate          勤務日
     * @param worktimeNo            勤務No
     * @param shiftFlag             シフトフラグ
     * @param workPlaceId           勤務地設定ID
     * @param attendId              出退勤区分ID
     * @param attendId2             出退勤区分ID2
     * @param attendId3             出退勤区分ID3
     * @param worktimeStart         開始打刻
     * @param worktimeEnd           終了打刻
     * @param worktimeMemo          メモ
     * @param worktimeSettingId     時間設定ID
     * @param calendarSettingId     カレンダー設定ID
     * @param approved1             承認１フラグ
     * @param approved2             承認２フラグ
     * @param approved3             承認３フラグ
     * @param customItemTime1       時間入力１
     * @param customItemTime2       時間入力２
     * @param customItemTime3       時間入力３
     * @param customItemTime4       時間入力４
     * @param customItemTime5       時間入力５
     * @param customItemNumber1     数値入力１
     * @param customItemNumber2     数値入力２
     * @param customItemNumber3     数値入力３
     * @param customItemNumber4     数値入力４
     * @param customItemNumber5     数値入力５
     * @param customItemText1       文章入力１
     * @param customItemText2       文章入力２
     * @param customItemText3       文章入力３
     * @param checkWarningFlag      警告チェックフラグ
     * @return 実行結果
     */
    private AttendanceChartDto doUpdateAttendanceEditApi(
            String worktimeDate, String worktimeNo, String shiftFlag, String workPlaceId,
            String attendId, String attendId2, String attendId3,
            String worktimeStart, String worktimeEnd, String worktimeMemo, String worktimeSettingId, String calendarSettingId,
            String approved1, String approved2, String approved3,
            String customItemTime1, String customItemTime2, String customItemTime3, String customItemTime4, String customItemTime5,
            String customItemNumber1, String customItemNumber2, String customItemNumber3, String customItemNumber4, String customItemNumber5,
            String customItemText1, String customItemText2, String customItemText3, String checkWarningFlag) {

        // This object carries the result on every path. On failure it is returned with iErrorFlag
        // 1 and an error code rather than throwing, so onPostExecute always gets a non-null DTO.
        AttendanceChartDto attendanceChartDto = new AttendanceChartDto();

        try {
            // 通信状態チェック
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // When there is no network, no request is sent and code 9700 comes back.
                // onPostExecute passes this to ApiTaskUtil.checkError, because it is neither 0100
                // nor 0500.
                attendanceChartDto.setiErrorFlag(1);
                attendanceChartDto.setErrorCode("9700");
                return attendanceChartDto;
            }

            // リクエストパラメータ作成
            final Map<String, String[]> requestParams = new HashMap<>();
            // These four parameters are sent on every request, whatever the item list holds.
            // Shift-flag is the only value put in without encodeParam.
            requestParams.put("worktime-date", new String[]{ApplicationUtil.encodeParam(worktimeDate)});
            requestParams.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});
            requestParams.put("shift-flag", new String[]{shiftFlag});
            requestParams.put("check-warning-flag", new String[]{ApplicationUtil.encodeParam(checkWarningFlag)});

            // Properties missing from the list are left out of the request entirely. Unknown item
            // types or property names fall through to default and add nothing. A null list raises
            // a NullPointerException, which the catch below turns into code 9800.
            for (AttendanceItemDto attendanceItemDto : attendanceItemDtos) {
                // 項目種別ごとにパラメータを設定
                switch (attendanceItemDto.getItemType()) {
                    case "text":
                        // The suffix starts one character past the 14-character prefix
                        // "customItemTime". For example, a property of 17 characters ending in
                        // "01" yields substring(15) = "01", which maps to custom-item-time-01 and
                        // customItemTime1.
                        if (attendanceItemDto.getPropertyName().startsWith("customItemTime")) {
                            switch (attendanceItemDto.getPropertyName().substring(15)) {
                                case "01":
                                    requestParams.put("custom-item-time-01", new String[]{ApplicationUtil.encodeParam(customItemTime1)});
                                    break;
                                case "02":
                                    requestParams.put("custom-item-time-02", new String[]{ApplicationUtil.encodeParam(customItemTime2)});
                                    break;
                                case "03":
                                    requestParams.put("custom-item-time-03", new String[]{ApplicationUtil.encodeParam(customItemTime3)});
                                    break;
                                case "04":
                                    requestParams.put("custom-item-time-04", new String[]{ApplicationUtil.encodeParam(customItemTime4)});
                                    break;
                                case "05":
                                    requestParams.put("custom-item-time-05", new String[]{ApplicationUtil.encodeParam(customItemTime5)});
                                    break;
                                default:
                                    break;
                            }
                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemNumber")) {
                            // "customItemNumber" is 16 characters, so substring(17) again skips
                            // one separator character before the two-digit index. Only 01 to 05
                            // are mapped.
                            switch (attendanceItemDto.getPropertyName().substring(17)) {
                                case "01":
                                    requestParams.put("custom-item-number-01", new String[]{ApplicationUtil.encodeParam(customItemNumber1)});
                                    break;
                                case "02":
                                    requestParams.put("custom-item-number-02", new String[]{ApplicationUtil.encodeParam(customItemNumber2)});
                                    break;
                                case "03":
                                    requestParams.put("custom-item-number-03", new String[]{ApplicationUtil.encodeParam(customItemNumber3)});
                                    break;
                                case "04":
                                    requestParams.put("custom-item-number-04", new String[]{ApplicationUtil.encodeParam(customItemNumber4)});
                                    break;
                                case "05":
                                    requestParams.put("custom-item-number-05", new String[]{ApplicationUtil.encodeParam(customItemNumber5)});
                                    break;
                                default:
                                    break;
                            }
                        } else if (attendanceItemDto.getPropertyName().startsWith("customItemText")) {
                            // "customItemText" is 14 characters, like customItemTime, hence
                            // substring(15). Only three text slots exist, so suffixes 04 and above
                            // are ignored.
                            switch (attendanceItemDto.getPropertyName().substring(15)) {
                                case "01":
                                    requestParams.put("custom-item-text-01", new String[]{ApplicationUtil.encodeParam(customItemText1)});
                                    break;
                                case "02":
                                    requestParams.put("custom-item-text-02", new String[]{ApplicationUtil.encodeParam(customItemText2)});
                                    break;
                                case "03":
                                    requestParams.put("custom-item-text-03", new String[]{ApplicationUtil.encodeParam(customItemText3)});
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Text items that are not custom items are matched by exact property
                            // name. Only the start and end punches and the memo are sent.
                            switch (attendanceItemDto.getPropertyName()) {
                                case "worktimeStart":
                                    requestParams.put("worktime-start", new String[]{ApplicationUtil.encodeParam(worktimeStart)});
                                    break;
                                case "worktimeEnd":
                                    requestParams.put("worktime-end", new String[]{ApplicationUtil.encodeParam(worktimeEnd)});
                                    break;
                                case "worktimeMemo":
                                    requestParams.put("worktime-memo", new String[]{ApplicationUtil.encodeParam(worktimeMemo)});
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case "select":
                        switch (attendanceItemDto.getPropertyName()) {
                            // One attendKbn item sends all three attendance category IDs together,
                            // not just the first.
                            case "attendKbn":
                                requestParams.put("attend-id", new String[]{ApplicationUtil.encodeParam(attendId)});
                                requestParams.put("attend-id-2", new String[]{ApplicationUtil.encodeParam(attendId2)});
                                requestParams.put("attend-id-3", new String[]{ApplicationUtil.encodeParam(attendId3)});
                                break;
                            case "workPlace":
                                requestParams.put("work-place-id", new String[]{ApplicationUtil.encodeParam(workPlaceId)});
                                break;
                            case "worktimeSetting":
                                requestParams.put("worktime-setting-id", new String[]{ApplicationUtil.encodeParam(worktimeSettingId)});
                                break;
                            case "calendarSetting":
                                requestParams.put("calendar-setting-id", new String[]{ApplicationUtil.encodeParam(calendarSettingId)});
                                break;
                            default:
                                break;
                        }
                        break;
                    case "checkbox":
                        switch (attendanceItemDto.getPropertyName()) {
                            // Property names here use an underscore ("approved_1"), while the
                            // request keys use a hyphen and the word approval.
                            case "approved_1":
                                requestParams.put("approval-1", new String[]{ApplicationUtil.encodeParam(approved1)});
                                break;
                            case "approved_2":
                                requestParams.put("approval-2", new String[]{ApplicationUtil.encodeParam(approved2)});
                                break;
                            case "approved_3":
                                requestParams.put("approval-3", new String[]{ApplicationUtil.encodeParam(approved3)});
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }

            // The log call runs before the request, so the entry is written even when the call
            // then fails.
            LogUtility.info(activity, activity.getString(R.string.log_doUpdateAttendanceEdittApi));
            // The result replaces the local DTO only if doWebService returns normally and the cast
            // succeeds. If either throws, the catch flags the original empty DTO instead.
            attendanceChartDto = (AttendanceChartDto) WebServiceConnection.doWebService(activity, attendanceChartDto,
                    "/s2/attendanceEdit/update",
                    requestParams, null);

            // The flag that was sent is copied into the reply, so whoever reads the returned DTO
            // can tell whether this request ran with warning checks.
            attendanceChartDto.setCheckWarningFlag(checkWarningFlag);

        } catch (Exception e) {
            // Any exception here, whether from the connection, the cast or encoding, is logged
            // with its message and reported as code 9800.
            LogUtility.warn(activity, e.getMessage());
            attendanceChartDto.setiErrorFlag(1);
            attendanceChartDto.setErrorCode("9800");
        }
        return attendanceChartDto;
    }

    /**
     * (非 Javadoc)
     * 更新完了後の処理を行う.
     *
     * @param attendanceChartDto AttendanceChartDto
     */
    @Override
    protected void onPostExecute(final AttendanceChartDto attendanceChartDto) {
        // The spinner is dismissed before any toast or dialog, so follow-up dialogs are not shown
        // under it.
        progressDialog.dismiss();
        if (attendanceChartDto.getiErrorFlag() == 1) {
            // 認証エラー
            if (attendanceChartDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // The task instance itself is handed to the authentication dialog, alongside the
                // activity.
                new AuthenticateDialog(activity, null, this).showDialog();
                // 更新エラー
            } else if (attendanceChartDto.getErrorCode().equals("0500")) {
                // For code 0500, the server's detail code picks the reaction. Detail codes 0003 to
                // 0006 each open the download dialog for the matching settings, and 0019 is a
                // warning that needs confirmation.
                String errorCodeDetail = attendanceChartDto.getErrorDto().getErrorCodeDetail();
                switch (errorCodeDetail) {
                    case "0003":
                        new WorkPlaceSettingDownloadDialog(activity).showDialog();
                        break;
                    case "0004":
                        new AttendKbnDownloadDialog(activity).showDialog();
                        break;
                    case "0005":
                        new WorkTimeSettingDownloadDialog(activity).showDialog();
                        break;
                    case "0006":
                        new CalendarSettingDownloadDialog(activity).showDialog();
                        break;
                    case "0019":
                        // 警告の確認後、警告チェックなしで再更新する
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
                        // The warning text comes from the server's error DTO, not from app
                        // resources.
                        alertDialogBuilder.setIcon(R.drawable.ic_info);
                        alertDialogBuilder.setTitle(activity.getString(R.string.msg_update_attendancechart_confirm_title));
                        alertDialogBuilder.setMessage(attendanceChartDto.getErrorDto().getErrorMessage());
                        alertDialogBuilder.setPositiveButton(activity.getString(R.string.yes),
                                (dialog, which) -> {
                                    // The retry is delegated to the activity with "0" as its
                                    // argument. This task instance is not reused, since an
                                    // AsyncTask can be executed only once.
                                    activity.doUpdateWorktimeTaskForWarning("0");
                                });
                        // Closing the dialog does nothing, so the edit stays unsaved and no
                        // request is sent.
                        alertDialogBuilder.setNegativeButton(activity.getString(R.string.button_close),
                                (dialog, which) -> {
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                    // その他の詳細エラーはメッセージを表示
                    default:
                        // Any other 0500 detail code shows the server's message under a fixed
                        // update-error title.
                        ApplicationUtil.showErrorMessageDialog(activity, activity.getString(R.string.msg_update_attendancechart_error_title), attendanceChartDto.getErrorDto().getErrorMessage());
                        break;
                }
            } else {
                // その他のエラー
                ApiTaskUtil.checkError(attendanceChartDto, activity);
            }
        } else {
            // 正常終了
            long unixtime = System.currentTimeMillis();
            // On success, the current time in epoch milliseconds is saved as a string under the
            // update-time preference key. apply() writes it asynchronously, without blocking the
            // UI thread.
            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(unixtime))
                    .apply();
            // The short toast only confirms the update. The edited data on screen is replaced by
            // the next call.
            Toast.makeText(
                    activity,
                    activity.getString(R.string.msg_update_worktime_done),
                    Toast.LENGTH_SHORT).show();
            // The activity is redrawn from the chart the server returned, not from the values the
            // user entered. The second argument is always true on this path.
            activity.refreshViewFromApi(attendanceChartDto, true);
        }
    }
}
