/*
 * Sends edits to an existing request from RequestCancelActivity to the updateRequest endpoint on a
 * background thread. doInBackground takes thirty-four positional strings and passes them to
 * doUpdateRequestApi. That method always sends the keys that identify the request, its dates and
 * its reason, and sends every other field only when its enabled flag on the RequestDto given to
 * the constructor is set. Break times come from the list given to the constructor and are sent as
 * two parallel arrays of at most ten entries. On success it stores the update time, sets a flag
 * that forces the next work-record fetch, shows a toast and returns the result through
 * backToAttendanceEdit. Error code 0100 opens the authentication dialog, and other errors go to
 * ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.attendance.request;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestCancelActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 *
 * 申請の更新を行う。
 */
public class ApiUpdateRequestTask extends AsyncTask<String, Void, RequestResultDto> {

    /**
     * Typed as RequestCancelActivity, so onPostExecute can call backToAttendanceEdit without a
     * cast.
     */
    private final RequestCancelActivity activity;

    /**
     * Only its enabled flags are read here. They decide which optional parameters go into the
     * request; the values themselves come from the string arguments.
     */
    private final RequestDto requestDto;

    /**
     * May be null. The break-time step then sends empty arrays.
     */
    private final List<BreaktimeItemDto> breaktimeItemDtos;

    private ProgressDialog progressDialog = null;

    /**
     * Constructor
     *
     * @param requestCancelActivity Activity
     * @param reqDto RequestDto
     * @param breaktimeItemDtoList List<BreaktimeItemDto>
     */
    public ApiUpdateRequestTask(RequestCancelActivity requestCancelActivity, RequestDto reqDto, List<BreaktimeItemDto> breaktimeItemDtoList) {
        super();

        this.activity = requestCancelActivity;
        this.requestDto = reqDto;
        this.breaktimeItemDtos = breaktimeItemDtoList;
    }

    @Override
    protected void onPreExecute() {
        // Not cancelable, so the screen stays blocked until onPostExecute dismisses the spinner.
        this.progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        this.progressDialog.setTitle(activity.getString(R.string.msg_update_request));
        this.progressDialog.setMessage(activity.getString(R.string.msg_update_request_run));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected RequestResultDto doInBackground(String... arg0) {
        // The caller must pass thirty-four strings, indices 0 to 33, in exactly this order. Every
        // argument is a String, so a value placed at the wrong index is sent under the wrong key
        // without any error. Fewer strings throw here, outside the try block.
        final String worktimeDate = arg0[0];
        final String worktimeNo = arg0[1];
        final String requestId = arg0[2];
        final String requestVersionNo = arg0[3];
        final String worktimeStartDate = arg0[4];
        final String worktimeEndDate = arg0[5];
        final String workPlaceId = arg0[6];
        final String attendId = arg0[7];
        final String attendId2 = arg0[8];
        final String attendId3 = arg0[9];
        final String worktimeStart = arg0[10];
        final String worktimeEnd = arg0[11];
        final String worktimeMemo = arg0[12];
        final String worktimeSettingId = arg0[13];
        final String calendarSettingId = arg0[14];
        final String yukyutimeStart = arg0[15];
        final String yukyutimeEnd = arg0[16];
        final String leaveConfigId = arg0[17];
        final String leavetimeStart = arg0[18];
        final String leavetimeEnd = arg0[19];
        final String requestReason = arg0[20];
        final String customItemTime01 = arg0[21];
        final String customItemTime02 = arg0[22];
        final String customItemTime03 = arg0[23];
        final String customItemTime04 = arg0[24];
        final String customItemTime05 = arg0[25];
        final String customItemNumber01 = arg0[26];
        final String customItemNumber02 = arg0[27];
        final String customItemNumber03 = arg0[28];
        final String customItemNumber04 = arg0[29];
        final String customItemNumber05 = arg0[30];
        final String customItemText01 = arg0[31];
        final String customItemText02 = arg0[32];
        final String customItemText03 = arg0[33];
        return doUpdateRequestApi(worktimeDate, worktimeNo, requestId, requestVersionNo, worktimeStartDate, worktimeEndDate, workPlaceId
                , attendId, attendId2, attendId3, worktimeStart, worktimeEnd, worktimeMemo, worktimeSettingId, calendarSettingId
                , yukyutimeStart, yukyutimeEnd, leaveConfigId, leavetimeStart, leavetimeEnd, requestReason
                , customItemTime01, customItemTime02, customItemTime03, customItemTime04, customItemTime05
                , customItemNumber01, customItemNumber02, customItemNumber03, customItemNumber04, customItemNumber05
                , customItemText01, customItemText02, customItemText03);
    }

    /**
     * 申請更新APIを呼び出す処理
     *
     * @param worktimeDate String
     * @param worktimeNo String
     * @param requestId String
     * @param requestVersionNo String
     * @param worktimeStartDate String
     * @param worktimeEndDate String
     * @param workPlaceId String
     * @param attendId String
     * @param attendId2 String
     * @param attendId3 String
     * @param worktimeStart String
     * @param worktimeEnd String
     * @param worktimeMemo String
     * @param worktimeSettingId String
     * @param calendarSettingId String
     * @param yukyutimeStart String
     * @param yukyutimeEnd String
     * @param leaveConfigId String
     * @param leavetimeStart String
     * @param leavetimeEnd String
     * @param requestReason String
     * @param customItemTime01 String
     * @param customItemTime02 String
     * @param customItemTime03 String
     * @param customItemTime04 String
     * @param customItemTime05 String
     * @param customItemNumber01 String
     * @param customItemNumber02 String
     * @param customItemNumber03 String
     * @param customItemNumber04 String
     * @param customItemNumber05 String
     * @param customItemText01 String
     * @param customItemText02 String
     * @param customItemText03 String
     * @return RequestResultDto
     */
    private RequestResultDto doUpdateRequestApi(String worktimeDate, String worktimeNo, String requestId, String requestVersionNo, String worktimeStartDate
            , String worktimeEndDate, String workPlaceId, String attendId, String attendId2, String attendId3, String worktimeStart, String worktimeEnd
            , String worktimeMemo, String worktimeSettingId, String calendarSettingId, String yukyutimeStart, String yukyutimeEnd
            , String leaveConfigId, String leavetimeStart, String leavetimeEnd, String requestReason
            , String customItemTime01, String customItemTime02, String customItemTime03, String customItemTime04, String customItemTime05
            , String customItemNumber01, String customItemNumber02, String customItemNumber03, String customItemNumber04, String customItemNumber05
            , String customItemText01, String customItemText02, String customItemText03) {
        // Returned directly on local failures. It is also the template passed to doWebService,
        // whose reply is cast to RequestResultDto.
        final RequestResultDto resultDto = new RequestResultDto();
        try {

            // Checked before building the map. When offline it returns flag 1 with code 9700,
            // which onPostExecute sends to checkError.
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");

                return resultDto;
            }

            //パラメータ設定
            final Map<String, String[]> params = new HashMap<>();
            // These seven keys are sent on every update: work date, work number, request id,
            // version number, start and end dates, and reason. The enabled flags on the request
            // DTO gate the keys that follow.
            params.put("worktime-date", new String[]{ApplicationUtil.encodeParam(worktimeDate)});
            params.put("worktime-no", new String[]{ApplicationUtil.encodeParam(worktimeNo)});
            params.put("request-id", new String[]{ApplicationUtil.encodeParam(requestId)});
            params.put("request-version-no", new String[]{ApplicationUtil.encodeParam(requestVersionNo)});
            params.put("worktime-start-date", new String[]{ApplicationUtil.encodeParam(worktimeStartDate)});
            params.put("worktime-end-date", new String[]{ApplicationUtil.encodeParam(worktimeEndDate)});
            params.put("request-reason", new String[]{ApplicationUtil.encodeParam(requestReason)});
            // Each of these ifs adds its key only when the matching flag is true. A field whose
            // flag is false is left out of the request entirely instead of being sent empty.
            if (this.requestDto.getEnabledWorktimeStart()) {
                params.put("worktime-start", new String[]{ApplicationUtil.encodeParam(worktimeStart)});
            }
            if (this.requestDto.getEnabledWorktimeEnd()) {
                params.put("worktime-end", new String[]{ApplicationUtil.encodeParam(worktimeEnd)});
            }
            if (this.requestDto.getEnabledWorktimeMemo()) {
                params.put("worktime-memo", new String[]{ApplicationUtil.encodeParam(worktimeMemo)});
            }
            // Boolean.TRUE.equals treats a null flag as disabled, so the three attendance ids are
            // skipped when their flag is unset.
            if (Boolean.TRUE.equals(this.requestDto.getEnabledAttendKbn())) {
                params.put("attend-id", new String[]{ApplicationUtil.encodeParam(attendId)});
            }
            if (Boolean.TRUE.equals(this.requestDto.getEnabledAttendKbn_2())) {
                params.put("attend-id-2", new String[]{ApplicationUtil.encodeParam(attendId2)});
            }
            if (Boolean.TRUE.equals(this.requestDto.getEnabledAttendKbn_3())) {
                params.put("attend-id-3", new String[]{ApplicationUtil.encodeParam(attendId3)});
            }
            if (this.requestDto.getEnabledWorktimeSetting()) {
                params.put("worktime-setting-id", new String[]{ApplicationUtil.encodeParam(worktimeSettingId)});
            }
            if (this.requestDto.getEnabledCalendarSetting()) {
                params.put("calendar-setting-id", new String[]{ApplicationUtil.encodeParam(calendarSettingId)});
            }
            if (this.requestDto.getEnabledWorkPlaceSetting()) {
                params.put("work-place-id", new String[]{ApplicationUtil.encodeParam(workPlaceId)});
            }
            // One flag gates both paid-leave times, so the start and end are sent together or not
            // at all.
            if (this.requestDto.getEnabledYukyutime()) {
                params.put("yukyutime-start", new String[]{ApplicationUtil.encodeParam(yukyutimeStart)});
                params.put("yukyutime-end", new String[]{ApplicationUtil.encodeParam(yukyutimeEnd)});
            }
            // The leave config id, start and end share one flag and are always sent as a set.
            if (this.requestDto.getEnabledLeavetime()) {
                params.put("leave-config-id", new String[]{ApplicationUtil.encodeParam(leaveConfigId)});
                params.put("leavetime-start", new String[]{ApplicationUtil.encodeParam(leavetimeStart)});
                params.put("leavetime-end", new String[]{ApplicationUtil.encodeParam(leavetimeEnd)});
            }
            // Five time, five number and three text custom items follow. Each has its own flag,
            // and each key suffix matches its argument, e.g. the flag for item 03 sends
            // customItemTime03 under custom-item-time-03.
            if (this.requestDto.getEnabledCustomItemTime_01()) {
                params.put("custom-item-time-01", new String[]{ApplicationUtil.encodeParam(customItemTime01)});
            }
            if (this.requestDto.getEnabledCustomItemTime_02()) {
                params.put("custom-item-time-02", new String[]{ApplicationUtil.encodeParam(customItemTime02)});
            }
            if (this.requestDto.getEnabledCustomItemTime_03()) {
                params.put("custom-item-time-03", new String[]{ApplicationUtil.encodeParam(customItemTime03)});
            }
            if (this.requestDto.getEnabledCustomItemTime_04()) {
                params.put("custom-item-time-04", new String[]{ApplicationUtil.encodeParam(customItemTime04)});
            }
            if (this.requestDto.getEnabledCustomItemTime_05()) {
                params.put("custom-item-time-05", new String[]{ApplicationUtil.encodeParam(customItemTime05)});
            }
            if (this.requestDto.getEnabledCustomItemNumber_01()) {
                params.put("custom-item-number-01", new String[]{ApplicationUtil.encodeParam(customItemNumber01)});
            }
            if (this.requestDto.getEnabledCustomItemNumber_02()) {
                params.put("custom-item-number-02", new String[]{ApplicationUtil.encodeParam(customItemNumber02)});
            }
            if (this.requestDto.getEnabledCustomItemNumber_03()) {
                params.put("custom-item-number-03", new String[]{ApplicationUtil.encodeParam(customItemNumber03)});
            }
            if (this.requestDto.getEnabledCustomItemNumber_04()) {
                params.put("custom-item-number-04", new String[]{ApplicationUtil.encodeParam(customItemNumber04)});
            }
            if (this.requestDto.getEnabledCustomItemNumber_05()) {
                params.put("custom-item-number-05", new String[]{ApplicationUtil.encodeParam(customItemNumber05)});
            }
            if (this.requestDto.getEnabledCustomItemText_01()) {
                params.put("custom-item-text-01", new String[]{ApplicationUtil.encodeParam(customItemText01)});
            }
            if (this.requestDto.getEnabledCustomItemText_02()) {
                params.put("custom-item-text-02", new String[]{ApplicationUtil.encodeParam(customItemText02)});
            }
            if (this.requestDto.getEnabledCustomItemText_03()) {
                params.put("custom-item-text-03", new String[]{ApplicationUtil.encodeParam(customItemText03)});
            }
            // The flag is read with Boolean.TRUE.equals, so null skips break times. When it is
            // true, both keys are sent even if the list is null or empty, with zero-length arrays.
            if (Boolean.TRUE.equals(this.requestDto.getEnabledBreaktime())) {
                // 休憩時間は最大10件まで送信する
                int length = breaktimeItemDtos == null ? 0 : breaktimeItemDtos.size();
                // Caps the count at ten. For example, twelve items give length 10, so items 10 and
                // 11 are not sent; three items send three pairs.
                length = Math.min(length, 10);
                String[] breaktimeStarts = new String[length];
                String[] breaktimeEnds = new String[length];
                for (int i = 0; i < length; i++) {
                    // A null start or end becomes an empty string instead of being skipped, so
                    // start[i] and end[i] always describe the same break and both arrays keep the
                    // same length.
                    if (this.breaktimeItemDtos.get(i).getBreaktimeStart() != null) {
                        breaktimeStarts[i] = this.breaktimeItemDtos.get(i).getBreaktimeStart();
                    } else {
                        breaktimeStarts[i] = "";
                    }

                    if (this.breaktimeItemDtos.get(i).getBreaktimeEnd() != null) {
                        breaktimeEnds[i] = this.breaktimeItemDtos.get(i).getBreaktimeEnd();
                    } else {
                        breaktimeEnds[i] = "";
                    }
                }
                // Both keys carry multi-value arrays in list order, which is the only multi-value
                // parameter in this request.
                params.put("breaktime-start", breaktimeStarts);
                params.put("breaktime-end", breaktimeEnds);
            }

            LogUtility.info(this.activity, activity.getString(R.string.log_doUpdateRequestApi));
            // The reply is cast to RequestResultDto. A failed cast or any thrown exception lands
            // in the catch block below.
            final RequestResultDto responseDto = (RequestResultDto) WebServiceConnection.doWebService(this.activity
                    , resultDto, "/s2/attendanceRequest/updateRequest", params, null);
            return responseDto;

        } catch (Exception e) {
            // Any exception becomes flag 1 with code 9800, so onPostExecute always gets a DTO to
            // read.
            LogUtility.warn(this.activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
            return resultDto;
        }
    }

    /**
     * Runs on the UI thread. There is no swipe-refresh handling here; errors are reported and the
     * activity stays open.
     */
    @Override
    protected void onPostExecute(final RequestResultDto result) {
        //ダイアログ終了
        this.progressDialog.dismiss();

        //エラー判定
        if (result.getiErrorFlag() == 1) {
            // Code 0100 shows a toast and the authentication dialog with this task. Every other
            // error code goes to checkError.
            if (result.getErrorCode().equals("0100")) {
                //認証エラーの場合
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                AuthenticateDialog authenticateDialog
                        = new AuthenticateDialog(this.activity, null, this);
                authenticateDialog.showDialog();
            } else {
                //その他のエラーの場合
                ApiTaskUtil.checkError(result, this.activity);
            }
        } else {
            //更新日時を現在時刻に設定
            final long updateTime = System.currentTimeMillis();

            // 更新日時を保存
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
            // Saves the update time as the decimal string of epoch milliseconds. The force-fetch
            // flag below is written as the string "1" in a separate edit. apply updates the
            // in-memory preferences at once and writes to disk later, so readers on the next
            // screen already see both values.
            pref.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(updateTime)).apply();

            // 出勤簿情報取得処理を強制的に実行させるフラグ
            pref.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();

            // Shown only on success, after both preferences are written.
            Toast.makeText(this.activity, this.activity.getString(R.string.msg_update_request_done), Toast.LENGTH_SHORT).show();

            // Called last, so the activity receives the result after the preferences and toast are
            // in place.
            this.activity.backToAttendanceEdit(result);
        }
    }
}
