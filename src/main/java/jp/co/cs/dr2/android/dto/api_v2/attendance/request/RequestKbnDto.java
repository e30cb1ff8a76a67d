/*
 * Holds one request category's form configuration for an attendance request and fills it from a
 * JSON payload through parse(). That method reads the JSON text carried by another AbstractJsonDto
 * into an org.json JSONObject and copies each known key into a nullable field through its setter,
 * so a null field means the key was absent, JSON null, or never reached. Several enable flags
 * decide whether a companion array is read, and those checks read back flags that earlier steps of
 * the same call have just set, so the order of the steps matters. Nested entries are parsed by
 * their own DTO types and appended to lists this object owns. A completed parse clears the error
 * flag; any exception instead sets the response status to 0 and keeps what was filled before the
 * failure.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every scalar field uses a wrapper type (Long, Integer, Boolean or String), so null stays
 * distinct from false or zero. Each list field starts as an empty ArrayList at construction, so a
 * new instance never returns null from a list getter unless a setter has stored null. From the
 * superclass, parse() uses getJsonString, setiErrorFlag and setResponseStatusCode.
 */
public class RequestKbnDto extends AbstractJsonDto implements Serializable {

    /**
     * 対象者ID
     */
    private Long userId;
    /**
     * ログインID
     */
    private String loginId;
    /**
     * 申請対象の日付
     */
    private String worktimeDate;
    /**
     * 申請対象の勤務No
     */
    private Integer worktimeNo;
    /**
     * 承認対象者を使用するかどうか
     */
    private Boolean requestApprovalUserSelectOption;
    /**
     * 申請区分id
     */
    private Long requestKbnId;
    /**
     * 申請区分コード
     */
    private String requestKbnCode;
    /**
     * 申請区分名
     */
    private String requestKbnName;
    /**
     * 申請区分説明
     */
    private String requestKbnDiscription;
    /**
     * 申請期間種別
     */
    private String requestPeriodKbn;
    /**
     * 申請理由入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredRequestReason;
    /**
     * 申請区分バージョンNO
     */
    private Long requestKbnVersionNo;
    /**
     * 勤務区分の入力有無
     */
    private Boolean enabledAttendKbn;
    /**
     * 勤務区分2の入力有無
     */
    private Boolean enabledAttendKbn_2;
    /**
     * 勤務区分3の入力有無
     */
    private Boolean enabledAttendKbn_3;
    /**
     * 勤務区分リスト
     */
    private List<RequestKbnAttendanceListDto> attendKbnDatas = new ArrayList<RequestKbnAttendanceListDto>() ;
    /**
     * 出勤時刻の入力有無
     */
    private Boolean enabledWorktimeStart;
    /**
     * 退勤時刻の入力有無
     */
    private Boolean enabledWorktimeEnd;
    /**
     * 勤務メモの入力有無
     */
    private Boolean enabledWorktimeMemo;
    /**
     * 勤務設定の入力有無
     */
    private Boolean enabledWorktimeSetting;
    /**
     * 勤務設定リスト
     */
    private List<RequestKbnAttendanceListDto> worktimeSettingDatas = new ArrayList<RequestKbnAttendanceListDto>() ;
    /**
     * カレンダー設定の入力有無
     */
    private Boolean enabledCalendarSetting;
    /**
     * カレンダー設定リスト
     */
    private List<RequestKbnAttendanceListDto> calendarSettingDatas = new ArrayList<RequestKbnAttendanceListDto>() ;
    /**
     * 勤務場所設定の入力有無
     */
    private Boolean enabledWorkPlaceSetting;
    /**
     * 勤務場所設定リスト
     */
    private List<RequestKbnAttendanceListDto> workPlaceSettingDatas = new ArrayList<RequestKbnAttendanceListDto>() ;

    /**
     * 有給時間の入力有無
     */
    private Boolean enabledYukyutime;
    /**
     * 休暇時間の入力有無
     */
    private Boolean enabledLeavetime;
    /**
     * 休暇設定リスト
     */
    private List<RequestKbnAttendanceListDto> leaveConfigDatas = new ArrayList<RequestKbnAttendanceListDto>() ;
    /**
     * カスタム項目の入力有無（時刻型_01）
     */
    private Boolean enabledCustomItemTime_01;
    /**
     * カスタム項目の入力有無（時刻型_02）
     */
    private Boolean enabledCustomItemTime_02;
    /**
     * カスタム項目の入力有無（時刻型_03）
     */
    private Boolean enabledCustomItemTime_03;
    /**
     * カスタム項目の入力有無（時刻型_04）
     */
    private Boolean enabledCustomItemTime_04;
    /**
     * カスタム項目の入力有無（時刻型_05）
     */
    private Boolean enabledCustomItemTime_05;
    /**
     * カスタム項目の入力有無（数値型_01）
     */
    private Boolean enabledCustomItemNumber_01;
    /**
     * カスタム項目の入力有無（数値型_02）
     */
    private Boolean enabledCustomItemNumber_02;
    /**
     * カスタム項目の入力有無（数値型_03）
     */
    private Boolean enabledCustomItemNumber_03;
    /**
     * カスタム項目の入力有無（数値型_04）
     */
    private Boolean enabledCustomItemNumber_04;
    /**
     * カスタム項目の入力有無（数値型_05）
     */
    private Boolean enabledCustomItemNumber_05;
    /**
     * カスタム項目の入力有無（文字列型_01）
     */
    private Boolean enabledCustomItemText_01;
    /**
     * カスタム項目の入力有無（文字列型_02）
     */
    private Boolean enabledCustomItemText_02;
    /**
     * カスタム項目の入力有無（文字列型_03）
     */
    private Boolean enabledCustomItemText_03;
    /**
     * 休憩時間の入力有無
     */
    private Boolean enabledBreaktime;
    /**
     * 休憩時間設定の除外有無
     */
    private Boolean excludeBreaktimeSettings;
    /**
     * 休憩時間項目リスト
     */
    private List<BreaktimeItemDto> breaktimeItemDatas = new ArrayList<BreaktimeItemDto>() ;

    /**
     * 勤務場所設定入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredWorkPlaceSetting;
    /**
     * 勤務場所設定入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialWorkPlaceSetting;
    /**
     * 勤務場所設定入力初期値
     */
    private Long initialWorkPlaceSettingId;
    /**
     * 勤務区分入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredAttendKbn;
    /**
     * 勤務区分入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialAttendKbn;
    /**
     * 勤務区分入力初期値
     */
    private Long initialAttendKbnId;
    /**
     * 勤務区分2入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredAttendKbn_2;
    /**
     * 勤務区分2入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialAttendKbn_2;
    /**
     * 勤務区分2入力初期値
     */
    private Long initialAttendKbnId_2;
    /**
     * 勤務区分3入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredAttendKbn_3;
    /**
     * 勤務区分3入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialAttendKbn_3;
    /**
     * 勤務区分3入力初期値
     */
    private Long initialAttendKbnId_3;
    /**
     * 出勤時刻入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredWorktimeStart;
    /**
     * 出勤時刻入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialWorktimeStart;
    /**
     * 出勤時刻入力初期値
     */
    private String initialWorktimeStart;
    /**
     * 退勤時刻入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredWorktimeEnd;
    /**
     * 退勤時刻入力初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialWorktimeEnd;
    /**
     * 退勤時刻入力初期値
     */
    private String initialWorktimeEnd;
    /**
     * 休憩時間入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredBreaktime;
    /**
     * 勤務メモ入力必須フラグ true=必須/false=任意
     */
    private Boolean requiredWorktimeMemo;
    /**
     * 勤務メモ初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialWorktimeMemo;
    /**
     * 勤務メモ初期値
     */
    private String initialWorktimeMemo;
    /**
     * 勤務設定入力初期値 true=有効/false=無効
     */
    private Boolean enabledInitialWorktimeSetting;
    /**
     * 勤務設定入力初期値
     */
    private Long initialWorktimeSettingId;
    /**
     * カレンダー設定入力初期値 true=有効/false=無効
     */
    private Boolean enabledInitialCalendarSetting;
    /**
     * カレンダー設定入力初期値
     */
    private Long initialCalendarSettingId;
    /**
     * カスタム項目入力(時刻型_01)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemTime_01;
    /**
     * カスタム項目入力(時刻型_01)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemTime_01;
    /**
     * カスタム項目入力(時刻型_01)初期値
     */
    private String initialCustomItemTime_01;
    /**
     * カスタム項目入力(時刻型_02)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemTime_02;
    /**
     * カスタム項目入力(時刻型_02)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemTime_02;
    /**
     * カスタム項目入力(時刻型_02)初期値
     */
    private String initialCustomItemTime_02;
    /**
     * カスタム項目入力(時刻型_03)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemTime_03;
    /**
     * カスタム項目入力(時刻型_03)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemTime_03;
    /**
     * カスタム項目入力(時刻型_03)初期値
     */
    private String initialCustomItemTime_03;
    /**
     * カスタム項目入力(時刻型_04)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemTime_04;
    /**
     * カスタム項目入力(時刻型_04)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemTime_04;
    /**
     * カスタム項目入力(時刻型_04)初期値
     */
    private String initialCustomItemTime_04;
    /**
     * カスタム項目入力(時刻型_05)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemTime_05;
    /**
     * カスタム項目入力(時刻型_05)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemTime_05;
    /**
     * カスタム項目入力(時刻型_05)初期値
     */
    private String initialCustomItemTime_05;
    /**
     * カスタム項目入力(数値型_01)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemNumber_01;
    /**
     * カスタム項目入力(数値型_01)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemNumber_01;
    /**
     * カスタム項目入力(数値型_01)初期値
     */
    private String initialCustomItemNumber_01;
    /**
     * カスタム項目入力(数値型_02)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemNumber_02;
    /**
     * カスタム項目入力(数値型_02)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemNumber_02;
    /**
     * カスタム項目入力(数値型_02)初期値
     */
    private String initialCustomItemNumber_02;
    /**
     * カスタム項目入力(数値型_03)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemNumber_03;
    /**
     * カスタム項目入力(数値型_03)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemNumber_03;
    /**
     * カスタム項目入力(数値型_03)初期値
     */
    private String initialCustomItemNumber_03;
    /**
     * カスタム項目入力(数値型_04)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemNumber_04;
    /**
     * カスタム項目入力(数値型_04)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemNumber_04;
    /**
     * カスタム項目入力(数値型_04)初期値
     */
    private String initialCustomItemNumber_04;
    /**
     * カスタム項目入力(数値型_05)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemNumber_05;
    /**
     * カスタム項目入力(数値型_05)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemNumber_05;
    /**
     * カスタム項目入力(数値型_05)初期値
     */
    private String initialCustomItemNumber_05;
    /**
     * カスタム項目入力(文字列型_01)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemText_01;
    /**
     * カスタム項目入力(文字列型_01)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemText_01;
    /**
     * カスタム項目入力(文字列型_01)初期値
     */
    private String initialCustomItemText_01;
    /**
     * カスタム項目入力(文字列型_02)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemText_02;
    /**
     * カスタム項目入力(文字列型_02)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemText_02;
    /**
     * カスタム項目入力(文字列型_02)初期値
     */
    private String initialCustomItemText_02;
    /**
     * カスタム項目入力(文字列型_03)必須フラグ true=必須/false=任意
     */
    private Boolean requiredCustomItemText_03;
    /**
     * カスタム項目入力(文字列型_03)初期値有効設定 true=有効/false=無効
     */
    private Boolean enabledInitialCustomItemText_03;
    /**
     * カスタム項目入力(文字列型_03)初期値
     */
    private String initialCustomItemText_03;

    /**
     * 勤怠項目リスト
     */
    private List<AttendanceItemDto> attendanceItemDatas = new ArrayList<AttendanceItemDto>();

    /**
     * 第1承認対象者ID
     */
    private String targetFirstApprovalUserIds;
    /**
     * 第1承認対象者データリスト
     */
    private List<RequestKbnApprovalUserDto> targetFirstApprovalUserDatas = new ArrayList<RequestKbnApprovalUserDto>();
    /**
     * 第2承認者利用有無
     */
    private Boolean enabledSecondApprovalUser;
    /**
     * 第2承認対象者ID
     */
    private String targetSecondApprovalUserIds;
    /**
     * 第2承認者データリスト
     */
    private List<RequestKbnApprovalUserDto> targetSecondApprovalUserDatas = new ArrayList<RequestKbnApprovalUserDto>();


    /**
     * Only the result of dto.getJsonString() is used from the argument. Example: with the text
     * {"requestKbnId":5,"attendanceItemDatas":[],"targetFirstApprovalUserDatas":[],"targetSecondApprovalUserDatas":[]}
     * on a new instance, requestKbnId becomes 5. Every other scalar stays null because each one is
     * skipped when missing. All lists stay empty because no flag passes its gate and the three
     * unconditional arrays are empty. The error flag is then set to 0.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        // The JSONObject constructor is also inside this try. Steps run strictly top to bottom and
        // stop at the first exception. Fields and list entries handled before the failing key keep
        // their new values, and everything after it keeps whatever it held before the call. On a
        // new instance that means null scalars and empty lists.
        try {

            // When the JSON string is null the whole body is skipped. No field changes, and this
            // call sets neither the error flag nor the response status, so both keep whatever
            // value they had before.
            if (dto.getJsonString() != null) {
                // The constructor throws JSONException when the text is not a single JSON object,
                // for example a top-level array such as [1,2]. Control then goes straight to the
                // catch and no field is set.
                JSONObject json = new JSONObject(dto.getJsonString());

                // The first four keys are tested with has() rather than isNull(). A key that is
                // present with a JSON null value passes this test, and getLong then throws, which
                // sends control to the catch and skips every later step. A missing key is passed
                // over and userId keeps its earlier value.
                if(json.has("userId")) {
                    this.setUserId(json.getLong("userId"));
                }
                // This key uses the same has() guard as userId, so a present but null loginId is
                // not skipped here; it goes on to getString. A missing loginId leaves the field
                // unchanged.
                if(json.has("loginId")) {
                    this.setLoginId(json.getString("loginId"));
                }
                // The date is stored as the raw string from the JSON. No date parsing or format
                // check happens in this class, so any format the server sends is kept exactly as
                // sent.
                if(json.has("worktimeDate")) {
                    this.setWorktimeDate(json.getString("worktimeDate"));
                }
                // getInt narrows a JSON number to an int, so 2.0 is stored as 2. As with userId, a
                // present null value reaches getInt because of the has() guard, and the resulting
                // exception ends the parse in the catch.
                if(json.has("worktimeNo")) {
                    this.setWorktimeNo(json.getInt("worktimeNo"));
                }

                // From here on, keys are guarded with !isNull. isNull is true both for a missing
                // key and for an explicit JSON null, so either case skips the setter and the field
                // keeps its earlier value. On a new instance that value is null, not false, so a
                // reader must not unbox it directly.
                if(!json.isNull("requestApprovalUserSelectOption")) {
                    this.setRequestApprovalUserSelectOption(json.getBoolean("requestApprovalUserSelectOption"));
                }

                // getLong accepts any JSON number and keeps only the whole part, so 12.9 would be
                // stored as 12. A value of another type throws and ends the parse with status 0.
                if(!json.isNull("requestKbnId")) {
                    this.setRequestKbnId(json.getLong("requestKbnId"));
                }

                // The code, name, description and period kind below are copied verbatim. None of
                // them is trimmed or checked against allowed values, and none of them affects
                // which later keys are read.
                if(!json.isNull("requestKbnCode")) {
                    this.setRequestKbnCode(json.getString("requestKbnCode"));
                }

                if(!json.isNull("requestKbnName")) {
                    this.setRequestKbnName((json.getString("requestKbnName")));
                }

                if(!json.isNull("requestKbnDiscription")) {
                    this.setRequestKbnDiscription((json.getString("requestKbnDiscription")));
                }
                // The period kind is kept as the server's string. Nothing in parse() branches on
                // it, so the category's period setting has no effect on which arrays are required.
                if(!json.isNull("requestPeriodKbn")) {
                    this.setRequestPeriodKbn((json.getString("requestPeriodKbn")));
                }

                // After parsing, null means the key was absent or JSON null. A reader that treats
                // null as "not required" should test with Boolean.TRUE.equals, as parse() does for
                // its own gates, because unboxing a null Boolean throws NullPointerException.
                if(!json.isNull("requiredRequestReason")) {
                    this.setRequiredRequestReason(json.getBoolean("requiredRequestReason"));
                }

                // The version number is only stored. This class never compares it with any other
                // version, so two parses of different versions into one instance simply leave the
                // later value.
                if(!json.isNull("requestKbnVersionNo")) {
                    this.setRequestKbnVersionNo(json.getLong("requestKbnVersionNo"));
                }

                // All three attendance-kind flags must be stored before the combined check below,
                // because that check reads them back through the getters. If any of these blocks
                // moved after the check, the check would see the value from before this call,
                // which on a new instance is null and so counts as false.
                if(!json.isNull("enabledAttendKbn")) {
                    this.setEnabledAttendKbn(json.getBoolean("enabledAttendKbn"));
                }

                // The second attendance-kind flag is guarded the same way. Being absent, null or
                // false here does not by itself keep attendKbnDatas from being read, because the
                // other two flags can still open the gate.
                if(!json.isNull("enabledAttendKbn_2")) {
                    this.setEnabledAttendKbn_2(json.getBoolean("enabledAttendKbn_2"));
                }

                // Example: enabledAttendKbn false, enabledAttendKbn_2 absent and
                // enabledAttendKbn_3 true still read attendKbnDatas once, because a single true
                // among the three flags is enough. With all three false, the array is not read
                // even if the JSON contains it.
                if(!json.isNull("enabledAttendKbn_3")) {
                    this.setEnabledAttendKbn_3(json.getBoolean("enabledAttendKbn_3"));
                }

                // A flag that is missing or null counts as false here. The list
                // is read only when at least one flag is true. One list serves all three
                // attendance kinds.
                if (Boolean.TRUE.equals(this.getEnabledAttendKbn()) || Boolean.TRUE.equals(this.getEnabledAttendKbn_2()) || Boolean.TRUE.equals(this.getEnabledAttendKbn_3())) {
                    // Once the gate is passed, the array is mandatory. getJSONArray throws when
                    // attendKbnDatas is missing, null or not an array, and the catch then abandons
                    // the rest of the parse, including the unconditional lists further down.
                    JSONArray array = json.getJSONArray("attendKbnDatas");
                    // Entries are appended in JSON order to the existing list, which is never
                    // cleared first. Parsing twice into the same instance therefore leaves the
                    // entries of both calls; for example, two arrays of three entries give six.
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry gets a new element object that parses its own JSONObject. Any
                        // exception from that nested parse propagates out of this loop and ends
                        // the whole parse in the catch.
                        RequestKbnAttendanceListDto attendKbn = new RequestKbnAttendanceListDto();
                        // getJSONObject(i) throws when an element is not a JSON object, for
                        // example a bare number or string inside the array. That ends the parse
                        // the same way a nested failure does.
                        attendKbn.parse(array.getJSONObject(i));
                        // The add runs only after the element parsed without an exception. A
                        // failing entry is therefore not added, while the entries before it stay
                        // in the list.
                        attendKbnDatas.add(attendKbn);
                    }
                }

                // The start-time, end-time and memo flags have no list of their own. Each is a
                // plain copy, and none of them affects whether any other key is read.
                if(!json.isNull("enabledWorktimeStart")) {
                    this.setEnabledWorktimeStart(json.getBoolean("enabledWorktimeStart"));
                }

                if(!json.isNull("enabledWorktimeEnd")) {
                    this.setEnabledWorktimeEnd(json.getBoolean("enabledWorktimeEnd"));
                }

                if(!json.isNull("enabledWorktimeMemo")) {
                    this.setEnabledWorktimeMemo(json.getBoolean("enabledWorktimeMemo"));
                }

                // Unlike the attendance-kind gate, this block reads the array whenever the flag is
                // present and not null, even when the flag is false. Example:
                // {"enabledWorktimeSetting":false} without worktimeSettingDatas makes getJSONArray
                // throw, and the parse stops here with status 0.
                if(!json.isNull("enabledWorktimeSetting")) {
                    this.setEnabledWorktimeSetting(json.getBoolean("enabledWorktimeSetting"));
                    // This array variable is local to the if block. That is why the same name can
                    // be declared again in the later blocks and once more at the top level near
                    // the end of the method.
                    JSONArray array = json.getJSONArray("worktimeSettingDatas");
                    for (int i = 0; i < array.length(); i++) {
                        RequestKbnAttendanceListDto worktimeSetting = new RequestKbnAttendanceListDto();
                        // Each settings entry is parsed by its own DTO before it is added. A
                        // failing entry is never added, but the entries before it stay in the
                        // list.
                        worktimeSetting.parse(array.getJSONObject(i));
                        worktimeSettingDatas.add(worktimeSetting);
                    }
                }

                // The calendar settings follow the same rule as the work-time settings. A present
                // false flag still requires calendarSettingDatas to be an array, while a missing
                // or null flag skips the array and leaves the list as it was.
                if(!json.isNull("enabledCalendarSetting")) {
                    this.setEnabledCalendarSetting(json.getBoolean("enabledCalendarSetting"));
                    JSONArray array = json.getJSONArray("calendarSettingDatas");
                    for (int i = 0; i < array.length(); i++) {
                        RequestKbnAttendanceListDto calendarSetting = new RequestKbnAttendanceListDto();
                        calendarSetting.parse(array.getJSONObject(i));
                        calendarSettingDatas.add(calendarSetting);
                    }
                }

                // The list filled here is independent of the requiredWorkPlaceSetting and
                // initialWorkPlaceSettingId keys parsed later. parse() never checks that the
                // initial id matches one of these entries.
                if(!json.isNull("enabledWorkPlaceSetting")) {
                    this.setEnabledWorkPlaceSetting(json.getBoolean("enabledWorkPlaceSetting"));
                    JSONArray array = json.getJSONArray("workPlaceSettingDatas");
                    for (int i = 0; i < array.length(); i++) {
                        RequestKbnAttendanceListDto workPlaceSetting = new RequestKbnAttendanceListDto();
                        workPlaceSetting.parse(array.getJSONObject(i));
                        workPlaceSettingDatas.add(workPlaceSetting);
                    }
                }

                // The paid-time flag has no companion list; only the flag is stored. It also has
                // no effect on whether leaveConfigDatas is read just below.
                if(!json.isNull("enabledYukyutime")) {
                    this.setEnabledYukyutime(json.getBoolean("enabledYukyutime"));
                }

                // The leave-time flag gates leaveConfigDatas in the same way: the array is read
                // whenever the flag is present, including when it is false. A missing or null flag
                // leaves the leave list untouched.
                if(!json.isNull("enabledLeavetime")) {
                    this.setEnabledLeavetime(json.getBoolean("enabledLeavetime"));
                    JSONArray array = json.getJSONArray("leaveConfigDatas");
                    for (int i = 0; i < array.length(); i++) {
                        RequestKbnAttendanceListDto leaveConfig = new RequestKbnAttendanceListDto();
                        leaveConfig.parse(array.getJSONObject(i));
                        leaveConfigDatas.add(leaveConfig);
                    }
                }

                // The thirteen custom-item flags below (five time, five number and three text) are
                // independent copies. None of them gates a list. Their matching required flags,
                // initial-enable flags and initial values are read much later, in the same
                // numbering.
                if(!json.isNull("enabledCustomItemTime_01")) {
                    this.setEnabledCustomItemTime_01(json.getBoolean("enabledCustomItemTime_01"));
                }

                if(!json.isNull("enabledCustomItemTime_02")) {
                    this.setEnabledCustomItemTime_02(json.getBoolean("enabledCustomItemTime_02"));
                }

                if(!json.isNull("enabledCustomItemTime_03")) {
                    this.setEnabledCustomItemTime_03(json.getBoolean("enabledCustomItemTime_03"));
                }

                if(!json.isNull("enabledCustomItemTime_04")) {
                    this.setEnabledCustomItemTime_04(json.getBoolean("enabledCustomItemTime_04"));
                }

                if(!json.isNull("enabledCustomItemTime_05")) {
                    this.setEnabledCustomItemTime_05(json.getBoolean("enabledCustomItemTime_05"));
                }

                // The number-type flags are read with getBoolean like the others. The word
                // "number" refers only to the item's kind; nothing numeric is parsed at this
                // point.
                if(!json.isNull("enabledCustomItemNumber_01")) {
                    this.setEnabledCustomItemNumber_01(json.getBoolean("enabledCustomItemNumber_01"));
                }

                if(!json.isNull("enabledCustomItemNumber_02")) {
                    this.setEnabledCustomItemNumber_02(json.getBoolean("enabledCustomItemNumber_02"));
                }

                if(!json.isNull("enabledCustomItemNumber_03")) {
                    this.setEnabledCustomItemNumber_03(json.getBoolean("enabledCustomItemNumber_03"));
                }

                if(!json.isNull("enabledCustomItemNumber_04")) {
                    this.setEnabledCustomItemNumber_04(json.getBoolean("enabledCustomItemNumber_04"));
                }

                if(!json.isNull("enabledCustomItemNumber_05")) {
                    this.setEnabledCustomItemNumber_05(json.getBoolean("enabledCustomItemNumber_05"));
                }

                // The text-type flags stop at 03, unlike the time and number groups, which run to
                // 05. This matches the fields declared for text items.
                if(!json.isNull("enabledCustomItemText_01")) {
                    this.setEnabledCustomItemText_01(json.getBoolean("enabledCustomItemText_01"));
                }

                if(!json.isNull("enabledCustomItemText_02")) {
                    this.setEnabledCustomItemText_02(json.getBoolean("enabledCustomItemText_02"));
                }

                if(!json.isNull("enabledCustomItemText_03")) {
                    this.setEnabledCustomItemText_03(json.getBoolean("enabledCustomItemText_03"));
                }

                // This flag must be stored before the break-time gate below, which reads it back
                // through getEnabledBreaktime(). That gate uses Boolean.TRUE.equals, so unlike the
                // settings blocks, an explicit false here does not require breaktimeItemDatas.
                if(!json.isNull("enabledBreaktime")) {
                    this.setEnabledBreaktime(json.getBoolean("enabledBreaktime"));
                }

                // This flag is stored only. Neither the break-time gate nor the item loop consults
                // it, so items are read the same way whatever its value.
                if(!json.isNull("excludeBreaktimeSettings")) {
                    this.setExcludeBreaktimeSettings(json.getBoolean("excludeBreaktimeSettings"));
                }

                // A missing or null enabledBreaktime counts as false. The break-time items are read
                // only when the flag is true. excludeBreaktimeSettings does not affect whether
                // they are read.
                if ( Boolean.TRUE.equals(getEnabledBreaktime()) ) {
                    // With the flag true, a missing breaktimeItemDatas array throws and ends the
                    // parse. Example: {"enabledBreaktime":true} alone sets the flag, then fails
                    // here with status 0 and an empty break-time list.
                    JSONArray array = json.getJSONArray("breaktimeItemDatas");
                    for (int i = 0; i < array.length(); i++) {
                        BreaktimeItemDto breaktimeTime = new BreaktimeItemDto();
                        // Each break-time entry is parsed by its own DTO and appended only after
                        // it succeeds. No setter exists for this list, so this loop and callers of
                        // the getter are the only ways it is filled.
                        breaktimeTime.parse(array.getJSONObject(i));
                        breaktimeItemDatas.add(breaktimeTime);
                    }
                }

                // From here, each input's configuration comes as up to three keys: a required
                // flag, an initial-value enable flag and the initial value. Each key is read on
                // its own. A payload may therefore carry an initial value while the enable flag is
                // false or absent, and parse() stores both without reconciling them.
                if(!json.isNull("requiredWorkPlaceSetting")) {
                    this.setRequiredWorkPlaceSetting(json.getBoolean("requiredWorkPlaceSetting"));
                }

                if(!json.isNull("enabledInitialWorkPlaceSetting")) {
                    this.setEnabledInitialWorkPlaceSetting(json.getBoolean("enabledInitialWorkPlaceSetting"));
                }

                // The initial work-place id is stored as a Long. It is not looked up in
                // workPlaceSettingDatas, and it is read even when enabledWorkPlaceSetting was
                // absent.
                if(!json.isNull("initialWorkPlaceSettingId")) {
                    this.setInitialWorkPlaceSettingId(json.getLong("initialWorkPlaceSettingId"));
                }

                // The first attendance kind's group is read whether or not the attendance-kind
                // gate above was passed. A required flag can therefore be true while
                // attendKbnDatas stays empty.
                if(!json.isNull("requiredAttendKbn")) {
                    this.setRequiredAttendKbn(json.getBoolean("requiredAttendKbn"));
                }

                if(!json.isNull("enabledInitialAttendKbn")) {
                    this.setEnabledInitialAttendKbn(json.getBoolean("enabledInitialAttendKbn"));
                }

                // The initial attendance-kind id is kept as a raw Long and is not matched against
                // attendKbnDatas. getLong keeps only the whole part of a fractional number.
                if(!json.isNull("initialAttendKbnId")) {
                    this.setInitialAttendKbnId(json.getLong("initialAttendKbnId"));
                }

                // The second attendance kind has its own required, initial-enable and initial-id
                // keys. They share the single attendKbnDatas list with the other two kinds.
                if(!json.isNull("requiredAttendKbn_2")) {
                    this.setRequiredAttendKbn_2(json.getBoolean("requiredAttendKbn_2"));
                }

                if(!json.isNull("enabledInitialAttendKbn_2")) {
                    this.setEnabledInitialAttendKbn_2(json.getBoolean("enabledInitialAttendKbn_2"));
                }

                if(!json.isNull("initialAttendKbnId_2")) {
                    this.setInitialAttendKbnId_2(json.getLong("initialAttendKbnId_2"));
                }

                // The third kind's group mirrors the first two. Each key is read independently, so
                // any mix of present and missing keys among the three groups is accepted.
                if(!json.isNull("requiredAttendKbn_3")) {
                    this.setRequiredAttendKbn_3(json.getBoolean("requiredAttendKbn_3"));
                }

                if(!json.isNull("enabledInitialAttendKbn_3")) {
                    this.setEnabledInitialAttendKbn_3(json.getBoolean("enabledInitialAttendKbn_3"));
                }

                if(!json.isNull("initialAttendKbnId_3")) {
                    this.setInitialAttendKbnId_3(json.getLong("initialAttendKbnId_3"));
                }

                // The work start time group begins here. As elsewhere, a required flag of true
                // does not make parse() demand an initial value.
                if(!json.isNull("requiredWorktimeStart")) {
                    this.setRequiredWorktimeStart(json.getBoolean("requiredWorktimeStart"));
                }

                if(!json.isNull("enabledInitialWorktimeStart")) {
                    this.setEnabledInitialWorktimeStart(json.getBoolean("enabledInitialWorktimeStart"));
                }

                // Time-like initial values such as initialWorktimeStart are kept as strings
                // exactly as sent. No conversion to a time and no ordering check against the end
                // time happens here.
                if(!json.isNull("initialWorktimeStart")) {
                    this.setInitialWorktimeStart(json.getString("initialWorktimeStart"));
                }

                if(!json.isNull("requiredWorktimeEnd")) {
                    this.setRequiredWorktimeEnd(json.getBoolean("requiredWorktimeEnd"));
                }

                if(!json.isNull("enabledInitialWorktimeEnd")) {
                    this.setEnabledInitialWorktimeEnd(json.getBoolean("enabledInitialWorktimeEnd"));
                }

                // The initial end time is copied as text. parse() does not compare it with
                // initialWorktimeStart, so an end earlier than the start is stored unchanged.
                if(!json.isNull("initialWorktimeEnd")) {
                    this.setInitialWorktimeEnd(json.getString("initialWorktimeEnd"));
                }

                // This required flag has no initial-value pair, unlike most of the others. It is
                // also read whether or not enabledBreaktime was true.
                if(!json.isNull("requiredBreaktime")) {
                    this.setRequiredBreaktime(json.getBoolean("requiredBreaktime"));
                }

                if(!json.isNull("requiredWorktimeMemo")) {
                    this.setRequiredWorktimeMemo(json.getBoolean("requiredWorktimeMemo"));
                }

                // The memo group has an initial-enable flag and an initial string. The string is
                // kept verbatim, including any line breaks it carries in the JSON.
                if(!json.isNull("enabledInitialWorktimeMemo")) {
                    this.setEnabledInitialWorktimeMemo(json.getBoolean("enabledInitialWorktimeMemo"));
                }

                if(!json.isNull("initialWorktimeMemo")) {
                    this.setInitialWorktimeMemo(json.getString("initialWorktimeMemo"));
                }

                // The work-setting and calendar-setting groups have no required flag among the
                // parsed keys, only the initial-enable flag and the initial id. Neither id is
                // checked against the corresponding list.
                if(!json.isNull("enabledInitialWorktimeSetting")) {
                    this.setEnabledInitialWorktimeSetting(json.getBoolean("enabledInitialWorktimeSetting"));
                }

                if(!json.isNull("initialWorktimeSettingId")) {
                    this.setInitialWorktimeSettingId(json.getLong("initialWorktimeSettingId"));
                }

                if(!json.isNull("enabledInitialCalendarSetting")) {
                    this.setEnabledInitialCalendarSetting(json.getBoolean("enabledInitialCalendarSetting"));
                }

                // The initial calendar id is read even if enabledCalendarSetting was missing and
                // its list was never read.
                if(!json.isNull("initialCalendarSettingId")) {
                    this.setInitialCalendarSettingId(json.getLong("initialCalendarSettingId"));
                }

                // The custom-item groups follow in numbered order: time 01 to 05, then number 01
                // to 05, then text 01 to 03. Each group is read as required flag, initial-enable
                // flag and initial value, with no link to the matching enable flag read earlier.
                if(!json.isNull("requiredCustomItemTime_01")) {
                    this.setRequiredCustomItemTime_01(json.getBoolean("requiredCustomItemTime_01"));
                }

                if(!json.isNull("enabledInitialCustomItemTime_01")) {
                    this.setEnabledInitialCustomItemTime_01(json.getBoolean("enabledInitialCustomItemTime_01"));
                }

                if(!json.isNull("initialCustomItemTime_01")) {
                    this.setInitialCustomItemTime_01(json.getString("initialCustomItemTime_01"));
                }

                if(!json.isNull("requiredCustomItemTime_02")) {
                    this.setRequiredCustomItemTime_02(json.getBoolean("requiredCustomItemTime_02"));
                }

                if(!json.isNull("enabledInitialCustomItemTime_02")) {
                    this.setEnabledInitialCustomItemTime_02(json.getBoolean("enabledInitialCustomItemTime_02"));
                }

                if(!json.isNull("initialCustomItemTime_02")) {
                    this.setInitialCustomItemTime_02(json.getString("initialCustomItemTime_02"));
                }

                if(!json.isNull("requiredCustomItemTime_03")) {
                    this.setRequiredCustomItemTime_03(json.getBoolean("requiredCustomItemTime_03"));
                }

                if(!json.isNull("enabledInitialCustomItemTime_03")) {
                    this.setEnabledInitialCustomItemTime_03(json.getBoolean("enabledInitialCustomItemTime_03"));
                }

                if(!json.isNull("initialCustomItemTime_03")) {
                    this.setInitialCustomItemTime_03(json.getString("initialCustomItemTime_03"));
                }

                if(!json.isNull("requiredCustomItemTime_04")) {
                    this.setRequiredCustomItemTime_04(json.getBoolean("requiredCustomItemTime_04"));
                }

                if(!json.isNull("enabledInitialCustomItemTime_04")) {
                    this.setEnabledInitialCustomItemTime_04(json.getBoolean("enabledInitialCustomItemTime_04"));
                }

                if(!json.isNull("initialCustomItemTime_04")) {
                    this.setInitialCustomItemTime_04(json.getString("initialCustomItemTime_04"));
                }

                if(!json.isNull("requiredCustomItemTime_05")) {
                    this.setRequiredCustomItemTime_05(json.getBoolean("requiredCustomItemTime_05"));
                }

                if(!json.isNull("enabledInitialCustomItemTime_05")) {
                    this.setEnabledInitialCustomItemTime_05(json.getBoolean("enabledInitialCustomItemTime_05"));
                }

                if(!json.isNull("initialCustomItemTime_05")) {
                    this.setInitialCustomItemTime_05(json.getString("initialCustomItemTime_05"));
                }

                // Number-type initial values are read with getString and stored in String fields,
                // not as numbers. Any conversion to a numeric value is left to the code that reads
                // this object.
                if(!json.isNull("requiredCustomItemNumber_01")) {
                    this.setRequiredCustomItemNumber_01(json.getBoolean("requiredCustomItemNumber_01"));
                }

                if(!json.isNull("enabledInitialCustomItemNumber_01")) {
                    this.setEnabledInitialCustomItemNumber_01(json.getBoolean("enabledInitialCustomItemNumber_01"));
                }

                if(!json.isNull("initialCustomItemNumber_01")) {
                    this.setInitialCustomItemNumber_01(json.getString("initialCustomItemNumber_01"));
                }
                if(!json.isNull("requiredCustomItemNumber_02")) {
                    this.setRequiredCustomItemNumber_02(json.getBoolean("requiredCustomItemNumber_02"));
                }
                if(!json.isNull("enabledInitialCustomItemNumber_02")) {
                    this.setEnabledInitialCustomItemNumber_02(json.getBoolean("enabledInitialCustomItemNumber_02"));
                }

                if(!json.isNull("initialCustomItemNumber_02")) {
                    this.setInitialCustomItemNumber_02(json.getString("initialCustomItemNumber_02"));
                }
                if(!json.isNull("requiredCustomItemNumber_03")) {
                    this.setRequiredCustomItemNumber_03(json.getBoolean("requiredCustomItemNumber_03"));
                }
                if(!json.isNull("enabledInitialCustomItemNumber_03")) {
                    this.setEnabledInitialCustomItemNumber_03(json.getBoolean("enabledInitialCustomItemNumber_03"));
                }

                if(!json.isNull("initialCustomItemNumber_03")) {
                    this.setInitialCustomItemNumber_03(json.getString("initialCustomItemNumber_03"));
                }
                if(!json.isNull("requiredCustomItemNumber_04")) {
                    this.setRequiredCustomItemNumber_04(json.getBoolean("requiredCustomItemNumber_04"));
                }
                if(!json.isNull("enabledInitialCustomItemNumber_04")) {
                    this.setEnabledInitialCustomItemNumber_04(json.getBoolean("enabledInitialCustomItemNumber_04"));
                }

                if(!json.isNull("initialCustomItemNumber_04")) {
                    this.setInitialCustomItemNumber_04(json.getString("initialCustomItemNumber_04"));
                }
                if(!json.isNull("requiredCustomItemNumber_05")) {
                    this.setRequiredCustomItemNumber_05(json.getBoolean("requiredCustomItemNumber_05"));
                }
                if(!json.isNull("enabledInitialCustomItemNumber_05")) {
                    this.setEnabledInitialCustomItemNumber_05(json.getBoolean("enabledInitialCustomItemNumber_05"));
                }

                if(!json.isNull("initialCustomItemNumber_05")) {
                    this.setInitialCustomItemNumber_05(json.getString("initialCustomItemNumber_05"));
                }

                // The text-type groups close the per-item configuration. After text 03, the
                // remaining keys are the three lists that every completed parse must contain.
                if(!json.isNull("requiredCustomItemText_01")) {
                    this.setRequiredCustomItemText_01(json.getBoolean("requiredCustomItemText_01"));
                }

                if(!json.isNull("enabledInitialCustomItemText_01")) {
                    this.setEnabledInitialCustomItemText_01(json.getBoolean("enabledInitialCustomItemText_01"));
                }

                if(!json.isNull("initialCustomItemText_01")) {
                    this.setInitialCustomItemText_01(json.getString("initialCustomItemText_01"));
                }
                if(!json.isNull("requiredCustomItemText_02")) {
                    this.setRequiredCustomItemText_02(json.getBoolean("requiredCustomItemText_02"));
                }
                if(!json.isNull("enabledInitialCustomItemText_02")) {
                    this.setEnabledInitialCustomItemText_02(json.getBoolean("enabledInitialCustomItemText_02"));
                }

                if(!json.isNull("initialCustomItemText_02")) {
                    this.setInitialCustomItemText_02(json.getString("initialCustomItemText_02"));
                }
                if(!json.isNull("requiredCustomItemText_03")) {
                    this.setRequiredCustomItemText_03(json.getBoolean("requiredCustomItemText_03"));
                }
                if(!json.isNull("enabledInitialCustomItemText_03")) {
                    this.setEnabledInitialCustomItemText_03(json.getBoolean("enabledInitialCustomItemText_03"));
                }

                if(!json.isNull("initialCustomItemText_03")) {
                    this.setInitialCustomItemText_03(json.getString("initialCustomItemText_03"));
                }


                // The attendance item list has no flag and is read on every path that gets this
                // far. A payload without attendanceItemDatas therefore always fails here, even
                // when every earlier key was fine. This declaration starts a new outer-scope array
                // variable, because the earlier ones belonged to if blocks that have already
                // ended.
                JSONArray array = json.getJSONArray("attendanceItemDatas");
                for (int i = 0; i < array.length(); i++) {
                    AttendanceItemDto attendanceItem = new AttendanceItemDto();
                    // Each attendance item is parsed by its own DTO and appended only after it
                    // succeeds. A failing item ends the parse with the earlier items already in
                    // the list.
                    attendanceItem.parse(array.getJSONObject(i));
                    attendanceItemDatas.add(attendanceItem);
                }

                // The first approver ids are kept as one string. They are not split or compared
                // with the entries of targetFirstApprovalUserDatas read next.
                if(!json.isNull("targetFirstApprovalUserIds")) {
                    this.setTargetFirstApprovalUserIds(json.getString("targetFirstApprovalUserIds"));
                }

                // The method reuses the array variable for the first approver list. This list is
                // also unconditional and is read whatever requestApprovalUserSelectOption holds. A
                // missing targetFirstApprovalUserDatas ends the parse here, after
                // attendanceItemDatas is already filled.
                array = json.getJSONArray("targetFirstApprovalUserDatas");
                for (int i = 0; i < array.length(); i++) {
                    RequestKbnApprovalUserDto targetFirstApprovalUser = new RequestKbnApprovalUserDto();
                    targetFirstApprovalUser.parse(array.getJSONObject(i));
                    targetFirstApprovalUserDatas.add(targetFirstApprovalUser);
                }

                // This flag does not gate the second approver list below, which is read in every
                // case. The list can therefore hold entries while this flag is false.
                if(!json.isNull("enabledSecondApprovalUser")) {
                    this.setEnabledSecondApprovalUser(json.getBoolean("enabledSecondApprovalUser"));
                }

                // The second approver ids are stored as one string, like the first. Nothing here
                // relates them to the list that follows.
                if(!json.isNull("targetSecondApprovalUserIds")) {
                    this.setTargetSecondApprovalUserIds(json.getString("targetSecondApprovalUserIds"));
                }

                // The second approver list is unconditional, like the first, and is the last step
                // that can fail. Only after it succeeds is the error flag cleared.
                array = json.getJSONArray("targetSecondApprovalUserDatas");
                for (int i = 0; i < array.length(); i++) {
                    RequestKbnApprovalUserDto targetSecondApprovalUser = new RequestKbnApprovalUserDto();
                    targetSecondApprovalUser.parse(array.getJSONObject(i));
                    targetSecondApprovalUserDatas.add(targetSecondApprovalUser);
                }

                // This line is reached only when every step above succeeded. This path sets only
                // the error flag and the failure path sets only the response status. On a reused
                // instance, either value from an earlier call can remain.
                this.setiErrorFlag(0);
            }
        } catch(Exception e) {
            // Every parse failure, whether from malformed text, a missing required array or a
            // nested parse, ends here. The status is set to 0 and the
            // exception is not rethrown, even though the method declares throws Exception. Callers
            // must inspect the status rather than rely on an exception.
            this.setResponseStatusCode(0);
        }
    }

    public Long getUserId() {
        // On a new instance, a successful parse leaves null here only when the key was absent. A
        // present null value fails the parse through the has() guard instead.
        return userId;
    }

    public void setUserId(Long userId) {
        // Setters store values without any check, and parse() uses the same setters. A value set
        // before parse() therefore survives when the matching key is missing or, for
        // isNull-guarded keys, null.
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getWorktimeDate() {
        return worktimeDate;
    }

    public void setWorktimeDate(String worktimeDate) {
        this.worktimeDate = worktimeDate;
    }

    public Integer getWorktimeNo() {
        // Holds the whole-number work number from getInt. It is null when the key was absent.
        return worktimeNo;
    }

    public void setWorktimeNo(Integer worktimeNo) {
        this.worktimeNo = worktimeNo;
    }

    public Boolean getRequestApprovalUserSelectOption() {
        // This value is parsed but never consulted by parse(). Both approver lists are read
        // whatever it holds.
        return requestApprovalUserSelectOption;
    }

    public void setRequestApprovalUserSelectOption(Boolean requestApprovalUserSelectOption) {
        this.requestApprovalUserSelectOption = requestApprovalUserSelectOption;
    }

    public Long getRequestKbnId() {
        return requestKbnId;
    }

    public void setRequestKbnId(Long requestKbnId) {
        this.requestKbnId = requestKbnId;
    }

    public String getRequestKbnCode() {
        return requestKbnCode;
    }

    public void setRequestKbnCode(String requestKbnCode) {
        this.requestKbnCode = requestKbnCode;
    }

    public String getRequestKbnName() {
        return requestKbnName;
    }

    public void setRequestKbnName(String requestKbnName) {
        this.requestKbnName = requestKbnName;
    }

    public String getRequestKbnDiscription() {
        return requestKbnDiscription;
    }

    public void setRequestKbnDiscription(String requestKbnDiscription) {
        this.requestKbnDiscription = requestKbnDiscription;
    }

    public String getRequestPeriodKbn() {
        return requestPeriodKbn;
    }

    public void setRequestPeriodKbn(String requestPeriodKbn) {
        this.requestPeriodKbn = requestPeriodKbn;
    }

    public Boolean getRequiredRequestReason() {
        // This getter may return null. Test it with Boolean.TRUE.equals rather than unboxing it.
        return requiredRequestReason;
    }

    public void setRequiredRequestReason(Boolean requiredRequestReason) {
        this.requiredRequestReason = requiredRequestReason;
    }

    public Long getRequestKbnVersionNo() {
        // This getter returns the stored version number as a Long, with its fractional part
        // already dropped by getLong during parsing.
        return requestKbnVersionNo;
    }

    public void setRequestKbnVersionNo(Long requestKbnVersionNo) {
        this.requestKbnVersionNo = requestKbnVersionNo;
    }

    /**
     * May return null when the JSON omitted the key. parse() treats a null value as false, as it
     * does for the second and third attendance kinds.
     */
    public Boolean getEnabledAttendKbn() {
        return enabledAttendKbn;
    }

    public void setEnabledAttendKbn(Boolean enabledAttendKbn) {
        this.enabledAttendKbn = enabledAttendKbn;
    }

    public List<RequestKbnAttendanceListDto> getAttendKbnDatas() {
        // This getter returns the live list, not a copy. Adding to it changes this object, and a
        // later parse() appends further entries to the same list.
        return attendKbnDatas;
    }

    public void setAttendKbnDatas(List<RequestKbnAttendanceListDto> attendKbnDatas) {
        // This setter replaces the list reference, and parse() then appends to whatever list was
        // set here. Passing null makes a later parse fail with NullPointerException as soon as it
        // reaches an entry, which the catch reports as status 0.
        this.attendKbnDatas = attendKbnDatas;
    }

    public Boolean getEnabledWorktimeStart() {
        return enabledWorktimeStart;
    }

    public void setEnabledWorktimeStart(Boolean enabledWorktimeStart) {
        this.enabledWorktimeStart = enabledWorktimeStart;
    }

    public Boolean getEnabledWorktimeEnd() {
        return enabledWorktimeEnd;
    }

    public void setEnabledWorktimeEnd(Boolean enabledWorktimeEnd) {
        this.enabledWorktimeEnd = enabledWorktimeEnd;
    }

    public Boolean getEnabledWorktimeMemo() {
        return enabledWorktimeMemo;
    }

    public void setEnabledWorktimeMemo(Boolean enabledWorktimeMemo) {
        this.enabledWorktimeMemo = enabledWorktimeMemo;
    }

    public Boolean getEnabledWorktimeSetting() {
        // A false value here does not mean worktimeSettingDatas is empty or was skipped. parse()
        // reads that array whenever the flag was present.
        return enabledWorktimeSetting;
    }

    public void setEnabledWorktimeSetting(Boolean enabledWorktimeSetting) {
        this.enabledWorktimeSetting = enabledWorktimeSetting;
    }

    public List<RequestKbnAttendanceListDto> getWorktimeSettingDatas() {
        // This getter returns the live work-setting list, which is filled only when
        // enabledWorktimeSetting was present in the parsed JSON.
        return worktimeSettingDatas;
    }

    public void setWorktimeSettingDatas(List<RequestKbnAttendanceListDto> worktimeSettingDatas) {
        this.worktimeSettingDatas = worktimeSettingDatas;
    }

    public Boolean getEnabledCalendarSetting() {
        // This getter may return null when the key was absent, in which case calendarSettingDatas
        // was not read by that parse.
        return enabledCalendarSetting;
    }

    public void setEnabledCalendarSetting(Boolean enabledCalendarSetting) {
        this.enabledCalendarSetting = enabledCalendarSetting;
    }

    public List<RequestKbnAttendanceListDto> getCalendarSettingDatas() {
        // This getter returns the live calendar-setting list. Its contents come from the JSON in
        // array order, appended to any earlier entries.
        return calendarSettingDatas;
    }

    public void setCalendarSettingDatas(List<RequestKbnAttendanceListDto> calendarSettingDatas) {
        this.calendarSettingDatas = calendarSettingDatas;
    }

    public Boolean getEnabledWorkPlaceSetting() {
        // As with the other settings flags, false here still means the work-place array was read.
        // Only null means it was skipped.
        return enabledWorkPlaceSetting;
    }

    public void setEnabledWorkPlaceSetting(Boolean enabledWorkPlaceSetting) {
        this.enabledWorkPlaceSetting = enabledWorkPlaceSetting;
    }

    public List<RequestKbnAttendanceListDto> getWorkPlaceSettingDatas() {
        // This getter returns the live work-place list. It is not filtered by the required or
        // initial work-place keys.
        return workPlaceSettingDatas;
    }

    public void setWorkPlaceSettingDatas(List<RequestKbnAttendanceListDto> workPlaceSettingDatas) {
        this.workPlaceSettingDatas = workPlaceSettingDatas;
    }

    public Boolean getEnabledYukyutime() {
        // This getter returns the paid-time flag, which gated nothing during parsing.
        return enabledYukyutime;
    }

    public void setEnabledYukyutime(Boolean enabledYukyutime) {
        this.enabledYukyutime = enabledYukyutime;
    }

    public Boolean getEnabledLeavetime() {
        // A non-null value here, true or false, means leaveConfigDatas was read in that parse.
        return enabledLeavetime;
    }

    public void setEnabledLeavetime(Boolean enabledLeavetime) {
        this.enabledLeavetime = enabledLeavetime;
    }

    public Boolean getEnabledCustomItemTime_01() {
        // Like every custom-item flag getter, this one returns null when the key was absent. No
        // default of false is applied.
        return enabledCustomItemTime_01;
    }

    public void setEnabledCustomItemTime_01(Boolean enabledCustomItemTime_01) {
        this.enabledCustomItemTime_01 = enabledCustomItemTime_01;
    }

    public Boolean getEnabledCustomItemTime_02() {
        return enabledCustomItemTime_02;
    }

    public void setEnabledCustomItemTime_02(Boolean enabledCustomItemTime_02) {
        this.enabledCustomItemTime_02 = enabledCustomItemTime_02;
    }

    public Boolean getEnabledCustomItemTime_03() {
        return enabledCustomItemTime_03;
    }

    public void setEnabledCustomItemTime_03(Boolean enabledCustomItemTime_03) {
        this.enabledCustomItemTime_03 = enabledCustomItemTime_03;
    }

    public Boolean getEnabledCustomItemTime_04() {
        return enabledCustomItemTime_04;
    }

    public void setEnabledCustomItemTime_04(Boolean enabledCustomItemTime_04) {
        this.enabledCustomItemTime_04 = enabledCustomItemTime_04;
    }

    public Boolean getEnabledCustomItemTime_05() {
        return enabledCustomItemTime_05;
    }

    public void setEnabledCustomItemTime_05(Boolean enabledCustomItemTime_05) {
        this.enabledCustomItemTime_05 = enabledCustomItemTime_05;
    }

    public Boolean getEnabledCustomItemNumber_01() {
        return enabledCustomItemNumber_01;
    }

    public void setEnabledCustomItemNumber_01(Boolean enabledCustomItemNumber_01) {
        this.enabledCustomItemNumber_01 = enabledCustomItemNumber_01;
    }

    public Boolean getEnabledCustomItemNumber_02() {
        return enabledCustomItemNumber_02;
    }

    public void setEnabledCustomItemNumber_02(Boolean enabledCustomItemNumber_02) {
        this.enabledCustomItemNumber_02 = enabledCustomItemNumber_02;
    }

    public Boolean getEnabledCustomItemNumber_03() {
        return enabledCustomItemNumber_03;
    }

    public void setEnabledCustomItemNumber_03(Boolean enabledCustomItemNumber_03) {
        this.enabledCustomItemNumber_03 = enabledCustomItemNumber_03;
    }

    public Boolean getEnabledCustomItemNumber_04() {
        return enabledCustomItemNumber_04;
    }

    public void setEnabledCustomItemNumber_04(Boolean enabledCustomItemNumber_04) {
        this.enabledCustomItemNumber_04 = enabledCustomItemNumber_04;
    }

    public Boolean getEnabledCustomItemNumber_05() {
        return enabledCustomItemNumber_05;
    }

    public void setEnabledCustomItemNumber_05(Boolean enabledCustomItemNumber_05) {
        this.enabledCustomItemNumber_05 = enabledCustomItemNumber_05;
    }

    public Boolean getEnabledCustomItemText_01() {
        return enabledCustomItemText_01;
    }

    public void setEnabledCustomItemText_01(Boolean enabledCustomItemText_01) {
        this.enabledCustomItemText_01 = enabledCustomItemText_01;
    }

    public Boolean getEnabledCustomItemText_02() {
        return enabledCustomItemText_02;
    }

    public void setEnabledCustomItemText_02(Boolean enabledCustomItemText_02) {
        this.enabledCustomItemText_02 = enabledCustomItemText_02;
    }

    public Boolean getEnabledCustomItemText_03() {
        return enabledCustomItemText_03;
    }

    public void setEnabledCustomItemText_03(Boolean enabledCustomItemText_03) {
        this.enabledCustomItemText_03 = enabledCustomItemText_03;
    }

    public List<RequestKbnAttendanceListDto> getLeaveConfigDatas() {
        // The leave-config list is filled only when enabledLeavetime was present in the JSON, and
        // it stays empty otherwise.
        return leaveConfigDatas;
    }

    public void setLeaveConfigDatas(List<RequestKbnAttendanceListDto> leaveConfigDatas) {
        // This setter replaces the list reference that parse() appends to. Entries already in the
        // new list are kept and not cleared.
        this.leaveConfigDatas = leaveConfigDatas;
    }

    public List<AttendanceItemDto> getAttendanceItemDatas() {
        // parse() always attempts to read this list. After a completed parse, it holds one entry
        // per JSON element in order, plus any entries it held before.
        return attendanceItemDatas;
    }

    public void setAttendanceItemDatas(List<AttendanceItemDto> attendanceItemDatas) {
        this.attendanceItemDatas = attendanceItemDatas;
    }

    public String getTargetFirstApprovalUserIds() {
        // This getter returns the first approver ids exactly as received, as a single string.
        return targetFirstApprovalUserIds;
    }

    public void setTargetFirstApprovalUserIds(String targetFirstApprovalUserIds) {
        this.targetFirstApprovalUserIds = targetFirstApprovalUserIds;
    }

    public List<RequestKbnApprovalUserDto> getTargetFirstApprovalUserDatas() {
        // This getter returns the live first-approver list, which every completed parse fills from
        // targetFirstApprovalUserDatas.
        return targetFirstApprovalUserDatas;
    }

    public void setTargetFirstApprovalUserDatas(List<RequestKbnApprovalUserDto> targetFirstApprovalUserDatas) {
        this.targetFirstApprovalUserDatas = targetFirstApprovalUserDatas;
    }

    public String getTargetSecondApprovalUserIds() {
        // This getter returns the second approver ids as a single string. It can be non-null even
        // when enabledSecondApprovalUser is false.
        return targetSecondApprovalUserIds;
    }

    public void setTargetSecondApprovalUserIds(String targetSecondApprovalUserIds) {
        this.targetSecondApprovalUserIds = targetSecondApprovalUserIds;
    }

    public List<RequestKbnApprovalUserDto> getTargetSecondApprovalUserDatas() {
        // This getter returns the live second-approver list. This list is read whatever
        // enabledSecondApprovalUser holds.
        return targetSecondApprovalUserDatas;
    }

    public void setTargetSecondApprovalUserDatas(List<RequestKbnApprovalUserDto> targetSecondApprovalUserDatas) {
        this.targetSecondApprovalUserDatas = targetSecondApprovalUserDatas;
    }

    public Boolean getEnabledSecondApprovalUser() {
        // This flag is independent of targetSecondApprovalUserDatas. That list can have entries
        // while this flag is false or null.
        return enabledSecondApprovalUser;
    }

    public void setEnabledSecondApprovalUser(Boolean enabledSecondApprovalUser) {
        this.enabledSecondApprovalUser = enabledSecondApprovalUser;
    }

    public Boolean getEnabledAttendKbn_2() {
        // If this flag or either of the other two kind flags is true, attendKbnDatas is read.
        // There is no separate list for each kind.
        return enabledAttendKbn_2;
    }

    public void setEnabledAttendKbn_2(Boolean enabledAttendKbn_2) {
        this.enabledAttendKbn_2 = enabledAttendKbn_2;
    }

    public Boolean getEnabledAttendKbn_3() {
        // This getter returns the third attendance-kind flag, which is one of the three flags that
        // can open the shared attendKbnDatas gate.
        return enabledAttendKbn_3;
    }

    public void setEnabledAttendKbn_3(Boolean enabledAttendKbn_3) {
        this.enabledAttendKbn_3 = enabledAttendKbn_3;
    }

    /**
     * May return null when the key was omitted. parse() treats a null value as false.
     */
    public Boolean getEnabledBreaktime() {
        return enabledBreaktime;
    }

    public void setEnabledBreaktime(Boolean enabledBreaktime) {
        this.enabledBreaktime = enabledBreaktime;
    }

    public Boolean getExcludeBreaktimeSettings() {
        // This flag is stored only. parse() neither skips nor filters break-time items because of
        // it.
        return excludeBreaktimeSettings;
    }

    public void setExcludeBreaktimeSettings(Boolean excludeBreaktimeSettings) {
        this.excludeBreaktimeSettings = excludeBreaktimeSettings;
    }

    public List<BreaktimeItemDto> getBreaktimeItemDatas() {
        // No setter exists for this list, so this getter is the only outside access to it. It
        // returns the live list that parse() appends to.
        return breaktimeItemDatas;
    }

    /**
     * @return requiredWorkPlaceSetting
     */
    public Boolean getRequiredWorkPlaceSetting() {
        return requiredWorkPlaceSetting;
    }

    /**
     * @param requiredWorkPlaceSetting セットする requiredWorkPlaceSetting
     */
    public void setRequiredWorkPlaceSetting(Boolean requiredWorkPlaceSetting) {
        this.requiredWorkPlaceSetting = requiredWorkPlaceSetting;
    }

    /**
     * @return enabledInitialWorkPlaceSetting
     */
    public Boolean getEnabledInitialWorkPlaceSetting() {
        // Whether initialWorkPlaceSettingId should apply is left to the reader. parse() stores
        // both values even when this flag is false or null.
        return enabledInitialWorkPlaceSetting;
    }

    /**
     * @param enabledInitialWorkPlaceSetting セットする enabledInitialWorkPlaceSetting
     */
    public void setEnabledInitialWorkPlaceSetting(Boolean enabledInitialWorkPlaceSetting) {
        this.enabledInitialWorkPlaceSetting = enabledInitialWorkPlaceSetting;
    }

    /**
     * @return initialWorkPlaceSettingId
     */
    public Long getInitialWorkPlaceSettingId() {
        // This getter returns the raw initial work-place id. It may be non-null while the enable
        // flag above is false.
        return initialWorkPlaceSettingId;
    }

    /**
     * @param initialWorkPlaceSettingId セットする initialWorkPlaceSettingId
     */
    public void setInitialWorkPlaceSettingId(Long initialWorkPlaceSettingId) {
        this.initialWorkPlaceSettingId = initialWorkPlaceSettingId;
    }

    /**
     * @return requiredAttendKbn
     */
    public Boolean getRequiredAttendKbn() {
        // This getter may return null. parse() never treats true here as a reason to require
        // attendKbnDatas.
        return requiredAttendKbn;
    }

    /**
     * @param requiredAttendKbn セットする requiredAttendKbn
     */
    public void setRequiredAttendKbn(Boolean requiredAttendKbn) {
        this.requiredAttendKbn = requiredAttendKbn;
    }

    /**
     * @return enabledInitialAttendKbn
     */
    public Boolean getEnabledInitialAttendKbn() {
        return enabledInitialAttendKbn;
    }

    /**
     * @param enabledInitialAttendKbn セットする enabledInitialAttendKbn
     */
    public void setEnabledInitialAttendKbn(Boolean enabledInitialAttendKbn) {
        this.enabledInitialAttendKbn = enabledInitialAttendKbn;
    }

    /**
     * @return initialAttendKbnId
     */
    public Long getInitialAttendKbnId() {
        // This getter returns the initial attendance-kind id, which is not checked against
        // attendKbnDatas.
        return initialAttendKbnId;
    }

    /**
     * @param initialAttendKbnId セットする initialAttendKbnId
     */
    public void setInitialAttendKbnId(Long initialAttendKbnId) {
        this.initialAttendKbnId = initialAttendKbnId;
    }

    /**
     * @return requiredAttendKbn_2
     */
    public Boolean getRequiredAttendKbn_2() {
        return requiredAttendKbn_2;
    }

    /**
     * @param requiredAttendKbn_2 セットする requiredAttendKbn_2
     */
    public void setRequiredAttendKbn_2(Boolean requiredAttendKbn_2) {
        this.requiredAttendKbn_2 = requiredAttendKbn_2;
    }

    /**
     * @return enabledInitialAttendKbn_2
     */
    public Boolean getEnabledInitialAttendKbn_2() {
        return enabledInitialAttendKbn_2;
    }

    /**
     * @param enabledInitialAttendKbn_2 セットする enabledInitialAttendKbn_2
     */
    public void setEnabledInitialAttendKbn_2(Boolean enabledInitialAttendKbn_2) {
        this.enabledInitialAttendKbn_2 = enabledInitialAttendKbn_2;
    }

    /**
     * @return initialAttendKbnId_2
     */
    public Long getInitialAttendKbnId_2() {
        // This getter returns the second kind's initial id, stored independently of its enable
        // flag.
        return initialAttendKbnId_2;
    }

    /**
     * @param initialAttendKbnId_2 セットする initialAttendKbnId_2
     */
    public void setInitialAttendKbnId_2(Long initialAttendKbnId_2) {
        this.initialAttendKbnId_2 = initialAttendKbnId_2;
    }

    /**
     * @return requiredAttendKbn_3
     */
    public Boolean getRequiredAttendKbn_3() {
        return requiredAttendKbn_3;
    }

    /**
     * @param requiredAttendKbn_3 セットする requiredAttendKbn_3
     */
    public void setRequiredAttendKbn_3(Boolean requiredAttendKbn_3) {
        this.requiredAttendKbn_3 = requiredAttendKbn_3;
    }

    /**
     * @return enabledInitialAttendKbn_3
     */
    public Boolean getEnabledInitialAttendKbn_3() {
        return enabledInitialAttendKbn_3;
    }

    /**
     * @param enabledInitialAttendKbn_3 セットする enabledInitialAttendKbn_3
     */
    public void setEnabledInitialAttendKbn_3(Boolean enabledInitialAttendKbn_3) {
        this.enabledInitialAttendKbn_3 = enabledInitialAttendKbn_3;
    }

    /**
     * @return initialAttendKbnId_3
     */
    public Long getInitialAttendKbnId_3() {
        // This getter returns the third kind's initial id as stored, which is null when the key
        // was absent or JSON null.
        return initialAttendKbnId_3;
    }

    /**
     * @param initialAttendKbnId_3 セットする initialAttendKbnId_3
     */
    public void setInitialAttendKbnId_3(Long initialAttendKbnId_3) {
        this.initialAttendKbnId_3 = initialAttendKbnId_3;
    }

    /**
     * @return requiredWorktimeStart
     */
    public Boolean getRequiredWorktimeStart() {
        return requiredWorktimeStart;
    }

    /**
     * @param requiredWorktimeStart セットする requiredWorktimeStart
     */
    public void setRequiredWorktimeStart(Boolean requiredWorktimeStart) {
        this.requiredWorktimeStart = requiredWorktimeStart;
    }

    /**
     * @return enabledInitialWorktimeStart
     */
    public Boolean getEnabledInitialWorktimeStart() {
        return enabledInitialWorktimeStart;
    }

    /**
     * @param enabledInitialWorktimeStart セットする enabledInitialWorktimeStart
     */
    public void setEnabledInitialWorktimeStart(Boolean enabledInitialWorktimeStart) {
        this.enabledInitialWorktimeStart = enabledInitialWorktimeStart;
    }

    /**
     * @return initialWorktimeStart
     */
    public String getInitialWorktimeStart() {
        // This getter returns the initial start time as text, exactly as it arrived in the JSON.
        return initialWorktimeStart;
    }

    /**
     * @param initialWorktimeStart セットする initialWorktimeStart
     */
    public void setInitialWorktimeStart(String initialWorktimeStart) {
        this.initialWorktimeStart = initialWorktimeStart;
    }

    /**
     * @return requiredWorktimeEnd
     */
    public Boolean getRequiredWorktimeEnd() {
        return requiredWorktimeEnd;
    }

    /**
     * @param requiredWorktimeEnd セットする requiredWorktimeEnd
     */
    public void setRequiredWorktimeEnd(Boolean requiredWorktimeEnd) {
        this.requiredWorktimeEnd = requiredWorktimeEnd;
    }

    /**
     * @return enabledInitialWorktimeEnd
     */
    public Boolean getEnabledInitialWorktimeEnd() {
        return enabledInitialWorktimeEnd;
    }

    /**
     * @param enabledInitialWorktimeEnd セットする enabledInitialWorktimeEnd
     */
    public void setEnabledInitialWorktimeEnd(Boolean enabledInitialWorktimeEnd) {
        this.enabledInitialWorktimeEnd = enabledInitialWorktimeEnd;
    }

    /**
     * @return initialWorktimeEnd
     */
    public String getInitialWorktimeEnd() {
        // This getter returns the initial end time as text. It is not compared with the start
        // time.
        return initialWorktimeEnd;
    }

    /**
     * @param initialWorktimeEnd セットする initialWorktimeEnd
     */
    public void setInitialWorktimeEnd(String initialWorktimeEnd) {
        this.initialWorktimeEnd = initialWorktimeEnd;
    }

    /**
     * @return requiredBreaktime
     */
    public Boolean getRequiredBreaktime() {
        // This required flag is stored whether or not break-time items were read.
        return requiredBreaktime;
    }

    /**
     * @param requiredBreaktime セットする requiredBreaktime
     */
    public void setRequiredBreaktime(Boolean requiredBreaktime) {
        this.requiredBreaktime = requiredBreaktime;
    }

    /**
     * @return requiredWorktimeMemo
     */
    public Boolean getRequiredWorktimeMemo() {
        return requiredWorktimeMemo;
    }

    /**
     * @param requiredWorktimeMemo セットする requiredWorktimeMemo
     */
    public void setRequiredWorktimeMemo(Boolean requiredWorktimeMemo) {
        this.requiredWorktimeMemo = requiredWorktimeMemo;
    }

    /**
     * @return enabledInitialWorktimeMemo
     */
    public Boolean getEnabledInitialWorktimeMemo() {
        return enabledInitialWorktimeMemo;
    }

    /**
     * @param enabledInitialWorktimeMemo セットする enabledInitialWorktimeMemo
     */
    public void setEnabledInitialWorktimeMemo(Boolean enabledInitialWorktimeMemo) {
        this.enabledInitialWorktimeMemo = enabledInitialWorktimeMemo;
    }

    /**
     * @return initialWorktimeMemo
     */
    public String getInitialWorktimeMemo() {
        // This getter returns the initial memo string verbatim.
        return initialWorktimeMemo;
    }

    /**
     * @param initialWorktimeMemo セットする initialWorktimeMemo
     */
    public void setInitialWorktimeMemo(String initialWorktimeMemo) {
        this.initialWorktimeMemo = initialWorktimeMemo;
    }

    /**
     * @return enabledInitialWorktimeSetting
     */
    public Boolean getEnabledInitialWorktimeSetting() {
        return enabledInitialWorktimeSetting;
    }

    /**
     * @param enabledInitialWorktimeSetting セットする enabledInitialWorktimeSetting
     */
    public void setEnabledInitialWorktimeSetting(Boolean enabledInitialWorktimeSetting) {
        this.enabledInitialWorktimeSetting = enabledInitialWorktimeSetting;
    }

    /**
     * @return initialWorktimeSettingId
     */
    public Long getInitialWorktimeSettingId() {
        // This getter returns the initial work-setting id, which is not matched against
        // worktimeSettingDatas.
        return initialWorktimeSettingId;
    }

    /**
     * @param initialWorktimeSettingId セットする initialWorktimeSettingId
     */
    public void setInitialWorktimeSettingId(Long initialWorktimeSettingId) {
        this.initialWorktimeSettingId = initialWorktimeSettingId;
    }

    /**
     * @return enabledInitialCalendarSetting
     */
    public Boolean getEnabledInitialCalendarSetting() {
        return enabledInitialCalendarSetting;
    }

    /**
     * @param enabledInitialCalendarSetting セットする enabledInitialCalendarSetting
     */
    public void setEnabledInitialCalendarSetting(Boolean enabledInitialCalendarSetting) {
        this.enabledInitialCalendarSetting = enabledInitialCalendarSetting;
    }

    /**
     * @return initialCalendarSettingId
     */
    public Long getInitialCalendarSettingId() {
        // This getter returns the initial calendar id, which is stored even if the calendar list
        // was skipped.
        return initialCalendarSettingId;
    }

    /**
     * @param initialCalendarSettingId セットする initialCalendarSettingId
     */
    public void setInitialCalendarSettingId(Long initialCalendarSettingId) {
        this.initialCalendarSettingId = initialCalendarSettingId;
    }

    /**
     * @return requiredCustomItemTime_01
     */
    public Boolean getRequiredCustomItemTime_01() {
        return requiredCustomItemTime_01;
    }

    /**
     * @param requiredCustomItemTime_01 セットする requiredCustomItemTime_01
     */
    public void setRequiredCustomItemTime_01(Boolean requiredCustomItemTime_01) {
        this.requiredCustomItemTime_01 = requiredCustomItemTime_01;
    }

    /**
     * @return enabledInitialCustomItemTime_01
     */
    public Boolean getEnabledInitialCustomItemTime_01() {
        return enabledInitialCustomItemTime_01;
    }

    /**
     * @param enabledInitialCustomItemTime_01 セットする enabledInitialCustomItemTime_01
     */
    public void setEnabledInitialCustomItemTime_01(Boolean enabledInitialCustomItemTime_01) {
        this.enabledInitialCustomItemTime_01 = enabledInitialCustomItemTime_01;
    }

    /**
     * @return initialCustomItemTime_01
     */
    public String getInitialCustomItemTime_01() {
        // Custom time initial values are kept as strings, with no conversion to a time.
        return initialCustomItemTime_01;
    }

    /**
     * @param initialCustomItemTime_01 セットする initialCustomItemTime_01
     */
    public void setInitialCustomItemTime_01(String initialCustomItemTime_01) {
        this.initialCustomItemTime_01 = initialCustomItemTime_01;
    }

    /**
     * @return requiredCustomItemTime_02
     */
    public Boolean getRequiredCustomItemTime_02() {
        return requiredCustomItemTime_02;
    }

    /**
     * @param requiredCustomItemTime_02 セットする requiredCustomItemTime_02
     */
    public void setRequiredCustomItemTime_02(Boolean requiredCustomItemTime_02) {
        this.requiredCustomItemTime_02 = requiredCustomItemTime_02;
    }

    /**
     * @return enabledInitialCustomItemTime_02
     */
    public Boolean getEnabledInitialCustomItemTime_02() {
        return enabledInitialCustomItemTime_02;
    }

    /**
     * @param enabledInitialCustomItemTime_02 セットする enabledInitialCustomItemTime_02
     */
    public void setEnabledInitialCustomItemTime_02(Boolean enabledInitialCustomItemTime_02) {
        this.enabledInitialCustomItemTime_02 = enabledInitialCustomItemTime_02;
    }

    /**
     * @return initialCustomItemTime_02
     */
    public String getInitialCustomItemTime_02() {
        return initialCustomItemTime_02;
    }

    /**
     * @param initialCustomItemTime_02 セットする initialCustomItemTime_02
     */
    public void setInitialCustomItemTime_02(String initialCustomItemTime_02) {
        this.initialCustomItemTime_02 = initialCustomItemTime_02;
    }

    /**
     * @return requiredCustomItemTime_03
     */
    public Boolean getRequiredCustomItemTime_03() {
        return requiredCustomItemTime_03;
    }

    /**
     * @param requiredCustomItemTime_03 セットする requiredCustomItemTime_03
     */
    public void setRequiredCustomItemTime_03(Boolean requiredCustomItemTime_03) {
        this.requiredCustomItemTime_03 = requiredCustomItemTime_03;
    }

    /**
     * @return enabledInitialCustomItemTime_03
     */
    public Boolean getEnabledInitialCustomItemTime_03() {
        return enabledInitialCustomItemTime_03;
    }

    /**
     * @param enabledInitialCustomItemTime_03 セットする enabledInitialCustomItemTime_03
     */
    public void setEnabledInitialCustomItemTime_03(Boolean enabledInitialCustomItemTime_03) {
        this.enabledInitialCustomItemTime_03 = enabledInitialCustomItemTime_03;
    }

    /**
     * @return initialCustomItemTime_03
     */
    public String getInitialCustomItemTime_03() {
        return initialCustomItemTime_03;
    }

    /**
     * @param initialCustomItemTime_03 セットする initialCustomItemTime_03
     */
    public void setInitialCustomItemTime_03(String initialCustomItemTime_03) {
        this.initialCustomItemTime_03 = initialCustomItemTime_03;
    }

    /**
     * @return requiredCustomItemTime_04
     */
    public Boolean getRequiredCustomItemTime_04() {
        return requiredCustomItemTime_04;
    }

    /**
     * @param requiredCustomItemTime_04 セットする requiredCustomItemTime_04
     */
    public void setRequiredCustomItemTime_04(Boolean requiredCustomItemTime_04) {
        this.requiredCustomItemTime_04 = requiredCustomItemTime_04;
    }

    /**
     * @return enabledInitialCustomItemTime_04
     */
    public Boolean getEnabledInitialCustomItemTime_04() {
        return enabledInitialCustomItemTime_04;
    }

    /**
     * @param enabledInitialCustomItemTime_04 セットする enabledInitialCustomItemTime_04
     */
    public void setEnabledInitialCustomItemTime_04(Boolean enabledInitialCustomItemTime_04) {
        this.enabledInitialCustomItemTime_04 = enabledInitialCustomItemTime_04;
    }

    /**
     * @return initialCustomItemTime_04
     */
    public String getInitialCustomItemTime_04() {
        return initialCustomItemTime_04;
    }

    /**
     * @param initialCustomItemTime_04 セットする initialCustomItemTime_04
     */
    public void setInitialCustomItemTime_04(String initialCustomItemTime_04) {
        this.initialCustomItemTime_04 = initialCustomItemTime_04;
    }

    /**
     * @return requiredCustomItemTime_05
     */
    public Boolean getRequiredCustomItemTime_05() {
        return requiredCustomItemTime_05;
    }

    /**
     * @param requiredCustomItemTime_05 セットする requiredCustomItemTime_05
     */
    public void setRequiredCustomItemTime_05(Boolean requiredCustomItemTime_05) {
        this.requiredCustomItemTime_05 = requiredCustomItemTime_05;
    }

    /**
     * @return enabledInitialCustomItemTime_05
     */
    public Boolean getEnabledInitialCustomItemTime_05() {
        return enabledInitialCustomItemTime_05;
    }

    /**
     * @param enabledInitialCustomItemTime_05 セットする enabledInitialCustomItemTime_05
     */
    public void setEnabledInitialCustomItemTime_05(Boolean enabledInitialCustomItemTime_05) {
        this.enabledInitialCustomItemTime_05 = enabledInitialCustomItemTime_05;
    }

    /**
     * @return initialCustomItemTime_05
     */
    public String getInitialCustomItemTime_05() {
        return initialCustomItemTime_05;
    }

    /**
     * @param initialCustomItemTime_05 セットする initialCustomItemTime_05
     */
    public void setInitialCustomItemTime_05(String initialCustomItemTime_05) {
        this.initialCustomItemTime_05 = initialCustomItemTime_05;
    }

    /**
     * @return requiredCustomItemNumber_01
     */
    public Boolean getRequiredCustomItemNumber_01() {
        return requiredCustomItemNumber_01;
    }

    /**
     * @param requiredCustomItemNumber_01 セットする requiredCustomItemNumber_01
     */
    public void setRequiredCustomItemNumber_01(Boolean requiredCustomItemNumber_01) {
        this.requiredCustomItemNumber_01 = requiredCustomItemNumber_01;
    }

    /**
     * @return enabledInitialCustomItemNumber_01
     */
    public Boolean getEnabledInitialCustomItemNumber_01() {
        return enabledInitialCustomItemNumber_01;
    }

    /**
     * @param enabledInitialCustomItemNumber_01 セットする enabledInitialCustomItemNumber_01
     */
    public void setEnabledInitialCustomItemNumber_01(Boolean enabledInitialCustomItemNumber_01) {
        this.enabledInitialCustomItemNumber_01 = enabledInitialCustomItemNumber_01;
    }

    /**
     * @return initialCustomItemNumber_01
     */
    public String getInitialCustomItemNumber_01() {
        // Custom number initial values are Strings, not numbers, so the caller must convert them.
        return initialCustomItemNumber_01;
    }

    /**
     * @param initialCustomItemNumber_01 セットする initialCustomItemNumber_01
     */
    public void setInitialCustomItemNumber_01(String initialCustomItemNumber_01) {
        this.initialCustomItemNumber_01 = initialCustomItemNumber_01;
    }

    /**
     * @return requiredCustomItemNumber_02
     */
    public Boolean getRequiredCustomItemNumber_02() {
        return requiredCustomItemNumber_02;
    }

    /**
     * @param requiredCustomItemNumber_02 セットする requiredCustomItemNumber_02
     */
    public void setRequiredCustomItemNumber_02(Boolean requiredCustomItemNumber_02) {
        this.requiredCustomItemNumber_02 = requiredCustomItemNumber_02;
    }

    /**
     * @return enabledInitialCustomItemNumber_02
     */
    public Boolean getEnabledInitialCustomItemNumber_02() {
        return enabledInitialCustomItemNumber_02;
    }

    /**
     * @param enabledInitialCustomItemNumber_02 セットする enabledInitialCustomItemNumber_02
     */
    public void setEnabledInitialCustomItemNumber_02(Boolean enabledInitialCustomItemNumber_02) {
        this.enabledInitialCustomItemNumber_02 = enabledInitialCustomItemNumber_02;
    }

    /**
     * @return initialCustomItemNumber_02
     */
    public String getInitialCustomItemNumber_02() {
        return initialCustomItemNumber_02;
    }

    /**
     * @param initialCustomItemNumber_02 セットする initialCustomItemNumber_02
     */
    public void setInitialCustomItemNumber_02(String initialCustomItemNumber_02) {
        this.initialCustomItemNumber_02 = initialCustomItemNumber_02;
    }

    /**
     * @return requiredCustomItemNumber_03
     */
    public Boolean getRequiredCustomItemNumber_03() {
        return requiredCustomItemNumber_03;
    }

    /**
     * @param requiredCustomItemNumber_03 セットする requiredCustomItemNumber_03
     */
    public void setRequiredCustomItemNumber_03(Boolean requiredCustomItemNumber_03) {
        this.requiredCustomItemNumber_03 = requiredCustomItemNumber_03;
    }

    /**
     * @return enabledInitialCustomItemNumber_03
     */
    public Boolean getEnabledInitialCustomItemNumber_03() {
        return enabledInitialCustomItemNumber_03;
    }

    /**
     * @param enabledInitialCustomItemNumber_03 セットする enabledInitialCustomItemNumber_03
     */
    public void setEnabledInitialCustomItemNumber_03(Boolean enabledInitialCustomItemNumber_03) {
        this.enabledInitialCustomItemNumber_03 = enabledInitialCustomItemNumber_03;
    }

    /**
     * @return initialCustomItemNumber_03
     */
    public String getInitialCustomItemNumber_03() {
        return initialCustomItemNumber_03;
    }

    /**
     * @param initialCustomItemNumber_03 セットする initialCustomItemNumber_03
     */
    public void setInitialCustomItemNumber_03(String initialCustomItemNumber_03) {
        this.initialCustomItemNumber_03 = initialCustomItemNumber_03;
    }

    /**
     * @return requiredCustomItemNumber_04
     */
    public Boolean getRequiredCustomItemNumber_04() {
        return requiredCustomItemNumber_04;
    }

    /**
     * @param requiredCustomItemNumber_04 セットする requiredCustomItemNumber_04
     */
    public void setRequiredCustomItemNumber_04(Boolean requiredCustomItemNumber_04) {
        this.requiredCustomItemNumber_04 = requiredCustomItemNumber_04;
    }

    /**
     * @return enabledInitialCustomItemNumber_04
     */
    public Boolean getEnabledInitialCustomItemNumber_04() {
        return enabledInitialCustomItemNumber_04;
    }

    /**
     * @param enabledInitialCustomItemNumber_04 セットする enabledInitialCustomItemNumber_04
     */
    public void setEnabledInitialCustomItemNumber_04(Boolean enabledInitialCustomItemNumber_04) {
        this.enabledInitialCustomItemNumber_04 = enabledInitialCustomItemNumber_04;
    }

    /**
     * @return initialCustomItemNumber_04
     */
    public String getInitialCustomItemNumber_04() {
        return initialCustomItemNumber_04;
    }

    /**
     * @param initialCustomItemNumber_04 セットする initialCustomItemNumber_04
     */
    public void setInitialCustomItemNumber_04(String initialCustomItemNumber_04) {
        this.initialCustomItemNumber_04 = initialCustomItemNumber_04;
    }

    /**
     * @return requiredCustomItemNumber_05
     */
    public Boolean getRequiredCustomItemNumber_05() {
        return requiredCustomItemNumber_05;
    }

    /**
     * @param requiredCustomItemNumber_05 セットする requiredCustomItemNumber_05
     */
    public void setRequiredCustomItemNumber_05(Boolean requiredCustomItemNumber_05) {
        this.requiredCustomItemNumber_05 = requiredCustomItemNumber_05;
    }

    /**
     * @return enabledInitialCustomItemNumber_05
     */
    public Boolean getEnabledInitialCustomItemNumber_05() {
        return enabledInitialCustomItemNumber_05;
    }

    /**
     * @param enabledInitialCustomItemNumber_05 セットする enabledInitialCustomItemNumber_05
     */
    public void setEnabledInitialCustomItemNumber_05(Boolean enabledInitialCustomItemNumber_05) {
        this.enabledInitialCustomItemNumber_05 = enabledInitialCustomItemNumber_05;
    }

    /**
     * @return initialCustomItemNumber_05
     */
    public String getInitialCustomItemNumber_05() {
        return initialCustomItemNumber_05;
    }

    /**
     * @param initialCustomItemNumber_05 セットする initialCustomItemNumber_05
     */
    public void setInitialCustomItemNumber_05(String initialCustomItemNumber_05) {
        this.initialCustomItemNumber_05 = initialCustomItemNumber_05;
    }

    /**
     * @return requiredCustomItemText_01
     */
    public Boolean getRequiredCustomItemText_01() {
        return requiredCustomItemText_01;
    }

    /**
     * @param requiredCustomItemText_01 セットする requiredCustomItemText_01
     */
    public void setRequiredCustomItemText_01(Boolean requiredCustomItemText_01) {
        this.requiredCustomItemText_01 = requiredCustomItemText_01;
    }

    /**
     * @return enabledInitialCustomItemText_01
     */
    public Boolean getEnabledInitialCustomItemText_01() {
        return enabledInitialCustomItemText_01;
    }

    /**
     * @param enabledInitialCustomItemText_01 セットする enabledInitialCustomItemText_01
     */
    public void setEnabledInitialCustomItemText_01(Boolean enabledInitialCustomItemText_01) {
        this.enabledInitialCustomItemText_01 = enabledInitialCustomItemText_01;
    }

    /**
     * @return initialCustomItemText_01
     */
    public String getInitialCustomItemText_01() {
        // Custom text initial values are returned exactly as received.
        return initialCustomItemText_01;
    }

    /**
     * @param initialCustomItemText_01 セットする initialCustomItemText_01
     */
    public void setInitialCustomItemText_01(String initialCustomItemText_01) {
        this.initialCustomItemText_01 = initialCustomItemText_01;
    }

    /**
     * @return requiredCustomItemText_02
     */
    public Boolean getRequiredCustomItemText_02() {
        return requiredCustomItemText_02;
    }

    /**
     * @param requiredCustomItemText_02 セットする requiredCustomItemText_02
     */
    public void setRequiredCustomItemText_02(Boolean requiredCustomItemText_02) {
        this.requiredCustomItemText_02 = requiredCustomItemText_02;
    }

    /**
     * @return enabledInitialCustomItemText_02
     */
    public Boolean getEnabledInitialCustomItemText_02() {
        return enabledInitialCustomItemText_02;
    }

    /**
     * @param enabledInitialCustomItemText_02 セットする enabledInitialCustomItemText_02
     */
    public void setEnabledInitialCustomItemText_02(Boolean enabledInitialCustomItemText_02) {
        this.enabledInitialCustomItemText_02 = enabledInitialCustomItemText_02;
    }

    /**
     * @return initialCustomItemText_02
     */
    public String getInitialCustomItemText_02() {
        return initialCustomItemText_02;
    }

    /**
     * @param initialCustomItemText_02 セットする initialCustomItemText_02
     */
    public void setInitialCustomItemText_02(String initialCustomItemText_02) {
        this.initialCustomItemText_02 = initialCustomItemText_02;
    }

    /**
     * @return requiredCustomItemText_03
     */
    public Boolean getRequiredCustomItemText_03() {
        return requiredCustomItemText_03;
    }

    /**
     * @param requiredCustomItemText_03 セットする requiredCustomItemText_03
     */
    public void setRequiredCustomItemText_03(Boolean requiredCustomItemText_03) {
        this.requiredCustomItemText_03 = requiredCustomItemText_03;
    }

    /**
     * @return enabledInitialCustomItemText_03
     */
    public Boolean getEnabledInitialCustomItemText_03() {
        return enabledInitialCustomItemText_03;
    }

    /**
     * @param enabledInitialCustomItemText_03 セットする enabledInitialCustomItemText_03
     */
    public void setEnabledInitialCustomItemText_03(Boolean enabledInitialCustomItemText_03) {
        this.enabledInitialCustomItemText_03 = enabledInitialCustomItemText_03;
    }

    /**
     * @return initialCustomItemText_03
     */
    public String getInitialCustomItemText_03() {
        return initialCustomItemText_03;
    }

    /**
     * @param initialCustomItemText_03 セットする initialCustomItemText_03
     */
    public void setInitialCustomItemText_03(String initialCustomItemText_03) {
        // This is the last of the numbered custom-item setters. Like the others, it stores the
        // value with no check against the related required or enable flags.
        this.initialCustomItemText_03 = initialCustomItemText_03;
    }
}
