/*
 * Registers a new attendance request on the server from the form of a RequestActivity. The
 * constructor keeps the request kind's settings in a RequestKbnDto and the break-time rows, and
 * doInBackground spreads 36 execute arguments into doInsertRequestApi. That method always sends
 * the date, number, kind, period, reason and approver parameters and adds each other field only
 * when the matching enabled flag on the RequestKbnDto is set. Errors come back as flag 1 with a
 * code: 0100 opens the authentication dialog and other codes go to ApiTaskUtil.checkError. Success
 * stores two preference values and calls backToAttendanceEdit on the activity.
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
import jp.co.cs.dr2.android.RequestActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 申請登録のAsyncTask
 */
public class ApiInsertRequestTask extends AsyncTask<String, Void, RequestResultDto> {

    /**
     * Created and shown in onPreExecute and dismissed in onPostExecute; it can't be cancelled, so
     * it stays up for the whole request.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Typed as RequestActivity directly, so onPostExecute calls backToAttendanceEdit without a
     * cast.
     */
    private final RequestActivity activity;

    /**
     * Decides which optional parameters doInsertRequestApi adds; each getEnabled flag gates one
     * field, or a group such as the start and end of yukyutime.
     */
    private final RequestKbnDto requestKbnDto;

    /**
     * Break-time rows, read only when the request kind enables break time; may be null, which
     * doInsertRequestApi treats as zero rows.
     */
    private final List<BreaktimeItemDto> breaktimeItemDtos;

    /**
     *
     * コンストラクタ
     *
     * @param aactivity RequestActivity
     * @param aRequestKbnDto 申請情報
     * @param aBreakTimeItemDtos 休憩時間情報
     *
     */
    public ApiInsertRequestTask(RequestActivity aactivity, RequestKbnDto aRequestKbnDto,List<BreaktimeItemDto> aBreakTimeItemDtos) {
        this.activity = aactivity;
        this.requestKbnDto = aRequestKbnDto;
        this.breaktimeItemDtos = aBreakTimeItemDtos;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_insert_request));
        progressDialog.setMessage(activity.getString(R.string.msg_insert_request_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected RequestResultDto doInBackground(String... array) {
        // Execute needs at least 36 strings in exactly the parameter order below: index 6 is the
        // work place ID, 22 the request reason, and 33 to 35 the three custom text items. Values
        // for disabled fields are still read from the array but then ignored. Fewer arguments
        // throw ArrayIndexOutOfBoundsException here, outside the try block.
        return doInsertRequestApi(array[0], array[1], array[2], array[3], array[4], array[5], array[6],
                array[7], array[8], array[9], array[10], array[11], array[12],
                array[13], array[14], array[15], array[16], array[17], array[18],
                array[19], array[20], array[21], array[22], array[23], array[24],
                array[25], array[26], array[27], array[28], array[29], array[30],
                array[31], array[32], array[33], array[34], array[35]);
    }

    /**
     *
     * 申請登録を行う
     *
     *  @param sworktimeDate 勤務日
     *
     */
    private RequestResultDto doInsertRequestApi(String sworktimeDate, String sworktimeNo, String srequestKbnId,
                                                String srequestKbnVersionNo, String sworktimeStartDate, String sworktimeEndDate,
                                                String sworkPlaceId, String sattendId, String sattendId2,
                                                String sattendId3, String sworktimeStart, String worktimeEnd,
                                                String sworktimeMemo, String sworktimeSettingId, String sCalendarSettingId,
                                                String syukyutimeStart, String syukyutimeEnd, String sleaveConfigId,
                                                String sleavetimeStart, String sleavetimeEnd, String sfirstApprovalUser,
                                                String ssecondApprovalUser, String srequestReason, String sCustomItemTime01,
                                                String sCustomItemTime02, String sCustomItemTime03, String sCustomItemTime04,
                                                String sCustomItemTime05, String sCustomItemNumber01, String sCustomItemNumber02,
                                                String sCustomItemNumber03, String sCustomItemNumber04, String sCustomItemNumber05,
                                                String sCustomItemText01, String sCustomItemText02, String sCustomItemText03 ) {
        // Empty DTO that carries the flag and code on the early-return and exception paths; on the
        // normal path the object returned by doWebService replaces it.
        RequestResultDto resultDto = new RequestResultDto();
        try {

            // With no network the method returns before any parameter is built, so nothing is sent
            // and onPostExecute sees code 9700.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // ネットワーク接続が無ければエラー
                resultDto.setiErrorFlag(1);
                resultDto.setErrorCode("9700");
                return resultDto;
            }

            Map<String, String[]> dataMap = new HashMap<>();
            // These nine parameters go out on every call, whatever the request kind enables; the
            // conditional blocks below only add keys to this map and never remove any.
            dataMap.put("worktime-date", new String[]{ApplicationUtil.encodeParam(sworktimeDate)});
            dataMap.put("worktime-no", new String[]{ApplicationUtil.encodeParam(sworktimeNo)});
            dataMap.put("request-kbn-id", new String[]{ApplicationUtil.encodeParam(srequestKbnId)});
            dataMap.put("request-kbn-version-no", new String[]{ApplicationUtil.encodeParam(srequestKbnVersionNo)});
            dataMap.put("worktime-start-date", new String[]{ApplicationUtil.encodeParam(sworktimeStartDate)});
            dataMap.put("worktime-end-date", new String[]{ApplicationUtil.encodeParam(sworktimeEndDate)});
            dataMap.put("request-reason", new String[]{ApplicationUtil.encodeParam(srequestReason)});
            dataMap.put("first-approval-user", new String[]{ApplicationUtil.encodeParam(sfirstApprovalUser)});
            dataMap.put("second-approval-user", new String[]{ApplicationUtil.encodeParam(ssecondApprovalUser)});

            // 入力の有無に応じてパラメータを付与する
            if (this.requestKbnDto.getEnabledWorktimeStart() == true) {
                dataMap.put("worktime-start", new String[]{ApplicationUtil.encodeParam(sworktimeStart)});
            }
            if (this.requestKbnDto.getEnabledWorktimeEnd() == true) {
                dataMap.put("worktime-end", new String[]{ApplicationUtil.encodeParam(worktimeEnd)});
            }
            if (this.requestKbnDto.getEnabledWorktimeMemo() == true) {
                dataMap.put("worktime-memo", new String[]{ApplicationUtil.encodeParam(sworktimeMemo)});
            }
            // The three attend flags and the break-time flag are checked with Boolean.TRUE.equals,
            // so a null flag counts as disabled and the parameter is left out.
            if (Boolean.TRUE.equals(this.requestKbnDto.getEnabledAttendKbn())) {
                dataMap.put("attend-id", new String[]{ApplicationUtil.encodeParam(sattendId)});
            }
            if (Boolean.TRUE.equals(this.requestKbnDto.getEnabledAttendKbn_2())) {
                dataMap.put("attend-id-2", new String[]{ApplicationUtil.encodeParam(sattendId2)});
            }
            if (Boolean.TRUE.equals(this.requestKbnDto.getEnabledAttendKbn_3())) {
                dataMap.put("attend-id-3", new String[]{ApplicationUtil.encodeParam(sattendId3)});
            }
            if (this.requestKbnDto.getEnabledWorktimeSetting() == true) {
                dataMap.put("worktime-setting-id", new String[]{ApplicationUtil.encodeParam(sworktimeSettingId)});
            }
            if (this.requestKbnDto.getEnabledCalendarSetting() == true) {
                dataMap.put("calendar-setting-id", new String[]{ApplicationUtil.encodeParam(sCalendarSettingId)});
            }
            if (this.requestKbnDto.getEnabledWorkPlaceSetting() == true) {
                dataMap.put("work-place-id", new String[]{ApplicationUtil.encodeParam(sworkPlaceId)});
            }
            // Yukyutime start and end are sent as a pair under one flag; the leave block below
            // likewise sends its config ID and both times together, or none of the three.
            if (this.requestKbnDto.getEnabledYukyutime() == true) {
                dataMap.put("yukyutime-start", new String[]{ApplicationUtil.encodeParam(syukyutimeStart)});
                dataMap.put("yukyutime-end", new String[]{ApplicationUtil.encodeParam(syukyutimeEnd)});
            }
            if (this.requestKbnDto.getEnabledLeavetime() == true) {
                dataMap.put("leave-config-id", new String[]{ApplicationUtil.encodeParam(sleaveConfigId)});
                dataMap.put("leavetime-start", new String[]{ApplicationUtil.encodeParam(sleavetimeStart)});
                dataMap.put("leavetime-end", new String[]{ApplicationUtil.encodeParam(sleavetimeEnd)});
            }
            // Custom items follow the same one-flag-per-field pattern: five time items, five
            // number items and three text items, numbered the same way in the flag names and the
            // parameter keys.
            if (this.requestKbnDto.getEnabledCustomItemTime_01() == true) {
                dataMap.put("custom-item-time-01", new String[]{ApplicationUtil.encodeParam(sCustomItemTime01)});
            }
            if(this.requestKbnDto.getEnabledCustomItemTime_02() == true) {
                dataMap.put("custom-item-time-02", new String[]{ApplicationUtil.encodeParam(sCustomItemTime02)});
            }
            if(this.requestKbnDto.getEnabledCustomItemTime_03() == true) {
                dataMap.put("custom-item-time-03", new String[]{ApplicationUtil.encodeParam(sCustomItemTime03)});
            }
            if(this.requestKbnDto.getEnabledCustomItemTime_04() == true) {
                dataMap.put("custom-item-time-04", new String[]{ApplicationUtil.encodeParam(sCustomItemTime04)});
            }
            if(this.requestKbnDto.getEnabledCustomItemTime_05() == true) {
                dataMap.put("custom-item-time-05", new String[]{ApplicationUtil.encodeParam(sCustomItemTime05)});
            }
            if(this.requestKbnDto.getEnabledCustomItemNumber_01() == true) {
                dataMap.put("custom-item-number-01", new String[]{ApplicationUtil.encodeParam(sCustomItemNumber01)});
            }
            if(this.requestKbnDto.getEnabledCustomItemNumber_02() == true) {
                dataMap.put("custom-item-number-02", new String[]{ApplicationUtil.encodeParam(sCustomItemNumber02)});
            }
            if(this.requestKbnDto.getEnabledCustomItemNumber_03() == true) {
                dataMap.put("custom-item-number-03", new String[]{ApplicationUtil.encodeParam(sCustomItemNumber03)});
            }
            if(this.requestKbnDto.getEnabledCustomItemNumber_04() == true) {
                dataMap.put("custom-item-number-04", new String[]{ApplicationUtil.encodeParam(sCustomItemNumber04)});
            }
            if(this.requestKbnDto.getEnabledCustomItemNumber_05() == true) {
                dataMap.put("custom-item-number-05", new String[]{ApplicationUtil.encodeParam(sCustomItemNumber05)});
            }
            if(this.requestKbnDto.getEnabledCustomItemText_01() == true) {
                dataMap.put("custom-item-text-01", new String[]{ApplicationUtil.encodeParam(sCustomItemText01)});
            }
            if(this.requestKbnDto.getEnabledCustomItemText_02() == true) {
                dataMap.put("custom-item-text-02", new String[]{ApplicationUtil.encodeParam(sCustomItemText02)});
            }
            if(this.requestKbnDto.getEnabledCustomItemText_03() == true) {
                dataMap.put("custom-item-text-03", new String[]{ApplicationUtil.encodeParam(sCustomItemText03)});
            }
            // Break times are the only values sent as multi-element arrays: one entry per row, in
            // list order.
            if(Boolean.TRUE.equals(this.requestKbnDto.getEnabledBreaktime())) {
                // 最大10件分の休憩時間を送信する
                int iBreakTimeCount = 0;
                // A null list leaves the count at 0, so the loop below never touches the list.
                if (this.breaktimeItemDtos != null ) {
                    iBreakTimeCount = this.breaktimeItemDtos.size();
                }
                // Caps the rows at 10. With 12 rows maxLoop is 10 and rows 10 and 11 are not sent;
                // with no rows both arrays are empty, but the two keys are still added.
                int maxLoop = Math.min(iBreakTimeCount, 10);

                // 休憩時間の追加
                String[] breakTimeStarts = new String[maxLoop];
                String[] breakTimeEnds = new String[maxLoop];
                for (int i = 0; i < maxLoop; i++) {
                    // A missing start or end becomes an empty string, so both arrays keep the same
                    // length and index i of breaktime-start still pairs with index i of
                    // breaktime-end.
                    breakTimeStarts[i] = (this.breaktimeItemDtos.get(i).getBreaktimeStart() == null ? "" : this.breaktimeItemDtos.get(i).getBreaktimeStart());
                    breakTimeEnds[i] = (this.breaktimeItemDtos.get(i).getBreaktimeEnd() == null ?  "" :this.breaktimeItemDtos.get(i).getBreaktimeEnd());
                }
                dataMap.put("breaktime-start", breakTimeStarts);
                dataMap.put("breaktime-end", breakTimeEnds);
            }

            LogUtility.info(activity, activity.getString(R.string.log_doInsertRequestApi));
            // 申請登録実行
            resultDto = (RequestResultDto) WebServiceConnection.doWebService(activity, resultDto, "/s2/attendanceRequest/insertRequest", dataMap, null);
        } catch (Exception e) {
            // Any exception from reading the DTOs, encoding, logging or the call ends here: the
            // message is logged as a warning and the DTO gets flag 1 and code 9800.
            LogUtility.warn(activity, e.getMessage());
            resultDto.setiErrorFlag(1);
            resultDto.setErrorCode("9800");
        }

        return resultDto;
    }

    @Override
    protected void onPostExecute(RequestResultDto resultDto) {
        // Dismissed before any branch, so the spinner closes on success and on every error path.
        progressDialog.dismiss();

        if (resultDto.getiErrorFlag() == 1) {
            // Code 0100 bypasses checkError: a long toast is shown and an AuthenticateDialog is
            // opened with this task passed to it.
            if (resultDto.getErrorCode().equals("0100")) {
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // 認証ンダイアログ表示
                AuthenticateDialog authDialog = new AuthenticateDialog(activity, null, this);
                authDialog.showDialog();
            } else {
                // エラー表示
                ApiTaskUtil.checkError(resultDto, activity);
            }
        } else {
            // Pref更新
            final long wcurrentDate = System.currentTimeMillis();
            // Two separate edits, each applied asynchronously: the current time in milliseconds as
            // a decimal string, and the flag key set to "1".
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            preferences.edit().putString(activity.getString(R.string.api_updateworktime_date_pref), String.valueOf(wcurrentDate)).apply();
            preferences.edit().putString(activity.getString(R.string.api_exec_flag_selectworktime_pref), "1").apply();

            // 登録完了
            Toast.makeText(activity, activity.getString(R.string.msg_insert_request_done), Toast.LENGTH_SHORT).show();
            // 編集画面表示
            activity.backToAttendanceEdit(resultDto);
        }
    }

}
