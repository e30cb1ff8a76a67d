/*
 * Holds one attendance application record, plus per-category switches that decide which input
 * fields apply, which are mandatory, and which choices each selector offers. The single parse
 * method reads the JSON text carried by another AbstractJsonDto and copies scalar values through
 * the setters. It builds each nested list by creating one element DTO per array entry and letting
 * that element parse itself. Flags parsed early in the method decide which arrays are read later,
 * so the order of steps inside parse matters. On success parse sets the inherited error flag to 0,
 * while any exception sets the inherited response status code to 0 and leaves the object partly
 * filled; the remaining methods are plain getters and setters over private fields.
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
 * Inherits the JSON source string and the error flag and response status setters from
 * AbstractJsonDto. Declaring Serializable means Java serialization walks every field, including
 * the lists, so whatever element types end up in those lists also have to be serializable for that
 * to succeed.
 */
public class RequestDto extends AbstractJsonDto implements Serializable {
 
	/** userId(主キー) */
	private Long userId;

	/** ログインID */
	private String loginId;

	/** 操作対象のユーザー細目の日付 */
	private String worktimeDate;

	/** 操作対象の細目番号 */
	private Integer worktimeNo;

	/** 承認ユーザーを申請時に選択(必須)オプション */
	private Boolean requestApprovalUserSelectOption;

	/** requestId（主キー） */
	private Long requestId;

	/** リクエストステータス */
	private String requestStatus;

	/** 出勤時刻日時 */
	private String requestWorktimeStartDate;

	/** 退勤時刻日時 */
	private String requestWorktimeEndDate;

	/** 勤怠区分表示用情報 */
	private String requestValueDisplay;

	/** 勤怠区分Id */
	private Long requestAttendId;

	/** 申請勤怠時刻 （出） */
	private String requestWorktimeStart;

	/** 申請勤怠時刻 （退） */
	private String requestWorktimeEnd;

	/** 申請メモ */
	private String requestWorktimeMemo;

	/** 勤務形態設定ID */
	private Long requestWorktimeSettingId;

	/** 暦パターンID */
	private Long requestCalendarSettingId;

	/** 勤務地ID */
	private Long requestWorkPlaceId;

	/** 申請有休開始時刻 */
	private String requestYukyutimeStart;

	/** 申請有休終了時刻 */
	private String requestYukyutimeEnd;

	/** 申請休暇設定ID */
	private Long requestLeaveConfigId;

	/** 申請休暇開始時刻 */
	private String requestLeavetimeStart;

	/** 申請休暇終了時刻 */
	private String requestLeavetimeEnd;

	/** カスタム時間項目（５項目） */
	private String requestCustomItemTime_01;
	/**
	 * All five time slots are kept as strings exactly as received; parse only calls getString on
	 * them and never converts or checks their format.
	 */
	private String requestCustomItemTime_02;
	private String requestCustomItemTime_03;
	private String requestCustomItemTime_04;
	private String requestCustomItemTime_05;

	/** カスタム数値項目（５項目） */
	private String requestCustomItemNumber_01;
	/**
	 * Numeric slots are also held as String because parse reads them with getString, so any range
	 * or format check and any conversion to a number happens outside this class.
	 */
	private String requestCustomItemNumber_02;
	private String requestCustomItemNumber_03;
	private String requestCustomItemNumber_04;
	private String requestCustomItemNumber_05;

	/** カスタム文字列入力項目（3項目） */
	private String requestCustomItemText_01;
	/**
	 * Only three text slots exist, against five time and five number slots, and parse reads
	 * exactly these three keys.
	 */
	private String requestCustomItemText_02;
	private String requestCustomItemText_03;

	/** 申請の事由 */
	private String requestReason;

	/** 承認ユーザー名(1段目) */
	private String requestFirstApprovalUserName;

	/** 承認ユーザーIDリスト(1段目) */
	private String requestFirstApprovalUserIds;

	/**  承認日(1段目) */
	private String requestFirstApprovalDate;

	/** 選択ユーザー */
	private List<RequestKbnApprovalUserDto> requestFirstApprovalUserDatas = new ArrayList<RequestKbnApprovalUserDto>();

	/** 承認ユーザー名(2段目) */
	private String requestSecondApprovalUserName;

	/** 承認ユーザーIDリスト(2段目) */
	private String requestSecondApprovalUserIds;

	/**  承認日(2段目) */
	private String requestSecondApprovalDate;

	/** 選択ユーザー */
	private List<RequestKbnApprovalUserDto> requestSecondApprovalUserDatas = new ArrayList<RequestKbnApprovalUserDto>();

	/** バージョン */
	private Long requestVersionNo;

	/** 直前コメント */
	private String lastComment;

	/** 申請区分ヘッダー */
	private Long requestKbnId;

	/** 申請区分コード */
	private String requestKbnCode;

	/** 申請区分名 */
	private String requestKbnName;

	/** 申請区分説明 */
	private String requestKbnDiscription;

	/** 有休取得単位 */
	private String requestPeriodKbn;

	/** 申請の事由を必須にするか */
	private Boolean requiredRequestReason;

	/** バージョン */
	private Long requestKbnVersion;

	/** 勤怠区分を入力項目に表示するか（１つめ） */
	private Boolean enabledAttendKbn;

	/** 選択出来る勤怠区分リスト */
	private List<RequestKbnAttendanceListDto> attendKbnDatas = new ArrayList<RequestKbnAttendanceListDto>();

	/** 出勤・退勤の時刻を入力項目に表示するか */
	private Boolean enabledWorktimeStart;

	/** 出勤・退勤の時刻を入力項目に表示するか */
	private Boolean enabledWorktimeEnd;

	/** メモを入力項目に表示するか */
	private Boolean enabledWorktimeMemo;

	/** 勤務形態を入力項目に表示するか */
	private Boolean enabledWorktimeSetting;

	/** 選択出来る勤務形態のリスト */
	private List<RequestKbnAttendanceListDto> worktimeSettingDatas = new ArrayList<RequestKbnAttendanceListDto>();

	/** 暦パターンを入力項目に表示するか */
	private Boolean enabledCalendarSetting;

	/** 選択出来る暦パターンのリスト */
	private List<RequestKbnAttendanceListDto> calendarSettingDatas = new ArrayList<RequestKbnAttendanceListDto>();

	/** 勤務地を入力項目に表示するか */
	private Boolean enabledWorkPlaceSetting;

	/** 選択出来る勤務地のリスト */
	private List<RequestKbnAttendanceListDto> workPlaceSettingDatas = new ArrayList<RequestKbnAttendanceListDto>();

	/** 有休設定を入力項目に表示するか */
	private Boolean enabledYukyutime;

	/** 休暇設定を入力項目に表示するか */
	private Boolean enabledLeavetime;

	/** 選択出来る休暇項目のリスト */
	private List<RequestKbnAttendanceListDto> leaveConfigDatas = new ArrayList<RequestKbnAttendanceListDto>();

	/** カスタム時間項目表示 */
	private Boolean enabledCustomItemTime_01;
	/**
	 * Each enabled flag is a boxed Boolean that stays null when its key is absent or JSON null, so
	 * a reader has to treat null as distinct from false or compare with Boolean.TRUE.
	 */
	private Boolean enabledCustomItemTime_02;
	private Boolean enabledCustomItemTime_03;
	private Boolean enabledCustomItemTime_04;
	private Boolean enabledCustomItemTime_05;

	/** カスタム数値項目表示 */
	private Boolean enabledCustomItemNumber_01;
	/**
	 * These numeric-slot flags are read independently of the numeric values: parse stores a value
	 * whether or not its flag is true, and stores a flag whether or not a value came with it.
	 */
	private Boolean enabledCustomItemNumber_02;
	private Boolean enabledCustomItemNumber_03;
	private Boolean enabledCustomItemNumber_04;
	private Boolean enabledCustomItemNumber_05;

	/** カスタム文字列入力項目表示 */
	private Boolean enabledCustomItemText_01;
	/**
	 * Same independence holds for the text slots; a text value and its display flag are parsed as
	 * unrelated keys.
	 */
	private Boolean enabledCustomItemText_02;
	private Boolean enabledCustomItemText_03;

	/** 複数勤怠区分対応（2つめ） */
	private Long requestAttendId_2;
	/**
	 * The second attendance category has its own id and enabled flag, and enabledAttendKbn_2 also
	 * counts in the any-true test in parse that decides whether attendKbnDatas is read, so all
	 * three category selectors draw on one shared list of choices.
	 */
	private Boolean enabledAttendKbn_2;

	/** 複数勤怠区分対応（3つめ） */
	private Long requestAttendId_3;
	/**
	 * Third category, same pattern; it shares attendKbnDatas with the first and second rather than
	 * having a list of its own.
	 */
	private Boolean enabledAttendKbn_3;

	/** 休憩設定 */
	private Boolean enabledBreaktime;
	/**
	 * Parsed independently of enabledBreaktime and merely stored; nothing in parse consults it.
	 */
	private Boolean excludeBreaktimeSettings;
	/**
	 * Filled only when enabledBreaktime parses as exactly true; with the flag false or absent this
	 * list is left untouched even if the JSON carries break items.
	 */
	private List<BreaktimeItemDto> requestBreaktimeItemDatas = new ArrayList<BreaktimeItemDto>();

	/** 勤怠項目リスト */
	private List<AttendanceItemDto> attendanceItemDatas = new ArrayList<>();

	/** 出勤・退勤の時刻を入力必須にするか */
	private Boolean requiredWorktimeStart;
	/**
	 * Like every required flag below, this stays null unless its key is present with a non-null
	 * value.
	 */
	private Boolean requiredWorktimeEnd;

	/** 必須チェック */
	private Boolean requiredWorkPlaceSetting;
	/**
	 * These three required flags mirror the three attendance-category enabled flags, but unlike
	 * those they play no part in deciding which arrays parse reads.
	 */
	private Boolean requiredAttendKbn;
	private Boolean requiredAttendKbn_2;
	private Boolean requiredAttendKbn_3;

	/** 必須チェック */
	private Boolean requiredBreaktime;

	/** 必須チェック */
	private Boolean requiredWorktimeMemo;

	/** 必須チェック（カスタム項目） */
	private Boolean requiredCustomItemTime_01;
	/**
	 * Mandatory-input switches for the custom slots, one per slot, parsed independently of both
	 * the slot values and the slot enabled flags.
	 */
	private Boolean requiredCustomItemTime_02;
	private Boolean requiredCustomItemTime_03;
	private Boolean requiredCustomItemTime_04;
	private Boolean requiredCustomItemTime_05;
	private Boolean requiredCustomItemNumber_01;
	private Boolean requiredCustomItemNumber_02;
	private Boolean requiredCustomItemNumber_03;
	private Boolean requiredCustomItemNumber_04;
	private Boolean requiredCustomItemNumber_05;
	private Boolean requiredCustomItemText_01;
	private Boolean requiredCustomItemText_02;
	private Boolean requiredCustomItemText_03;

	/**
	 * Takes its text from obj.getJsonString(), not from this instance, so obj can be a different
	 * AbstractJsonDto that only carries the text while this object receives the values. No
	 * Exception raised inside the try reaches the caller despite the throws clause; the outcome is
	 * visible only through the inherited error flag and status code. Lists are appended to, never
	 * cleared, so calling parse twice on one instance duplicates their entries.
	 */
	@Override
	public void parse(AbstractJsonDto obj) throws Exception {

		// One try covers the whole read, so the first failing key stops everything: fields set
		// before it keep their new values, fields after it keep whatever they held before, and the
		// error flag is not reset to 0.
		try {
			// A null string skips parsing entirely, and neither the error flag nor the status code
			// is touched. If obj itself is null the call to getJsonString throws inside the try,
			// and the catch below records status 0.
			if (obj.getJsonString() != null) {

				// Malformed text makes this constructor throw JSONException, which goes straight
				// to the catch with no field set.
				JSONObject objJson = new JSONObject(obj.getJsonString());

				// The first four keys are tested with has rather than isNull. has is true for a
				// key that is present with JSON null, so such a value still reaches the typed
				// getter, and getLong or getInt on a null value throws and ends parsing here.
				if (objJson.has("userId"))
					this.setUserId(objJson.getLong("userId"));

				// loginId uses the same has test, so it is assigned whenever the key exists at
				// all.
				if (objJson.has("loginId"))
					this.setLoginId(objJson.getString("loginId"));

				// worktimeDate is stored as a plain string; no date parsing or format check
				// happens in this class.
				if (objJson.has("worktimeDate"))
					this.setWorktimeDate(objJson.getString("worktimeDate"));

				// Stored through an Integer setter, so a missing key leaves worktimeNo null rather
				// than 0.
				if (objJson.has("worktimeNo"))
					this.setWorktimeNo(objJson.getInt("worktimeNo"));

				// From here on each scalar uses isNull, which is true both for a missing key and
				// for JSON null, so either case simply leaves the field at its previous value,
				// which is null on a fresh instance.
				if (!objJson.isNull("requestApprovalUserSelectOption"))
					this.setRequestApprovalUserSelectOption(objJson.getBoolean("requestApprovalUserSelectOption"));

				// requestId is assigned only when present; a caller can use a null result to tell
				// that the JSON carried no id.
				if (!objJson.isNull("requestId"))
					this.setRequestId(objJson.getLong("requestId"));

				// The status string is stored as received; this class defines no set of allowed
				// values and makes no decisions on it.
				if (!objJson.isNull("requestStatus"))
					this.setRequestStatus(objJson.getString("requestStatus"));

				// Start and end date-times are independent strings; parse does not check that the
				// end follows the start.
				if (!objJson.isNull("requestWorktimeStartDate"))
					this.setRequestWorktimeStartDate(objJson.getString("requestWorktimeStartDate"));

				if (!objJson.isNull("requestWorktimeEndDate"))
					this.setRequestWorktimeEndDate(objJson.getString("requestWorktimeEndDate"));

				// Display text for the category is kept apart from requestAttendId, and parse does
				// not derive one from the other.
				if (!objJson.isNull("requestValueDisplay"))
					this.setRequestValueDisplay(objJson.getString("requestValueDisplay"));

				// Up to three attendance-category ids can be supplied; each is read on its own,
				// and any of them may be absent while the others are set.
				if (!objJson.isNull("requestAttendId"))
					this.setRequestAttendId(objJson.getLong("requestAttendId"));

				if (!objJson.isNull("requestAttendId_2"))
					this.setRequestAttendId_2(objJson.getLong("requestAttendId_2"));

				if (!objJson.isNull("requestAttendId_3"))
					this.setRequestAttendId_3(objJson.getLong("requestAttendId_3"));

				// Requested start and end times are raw strings; parse does not compare them or
				// check them against the enabled or required flags.
				if (!objJson.isNull("requestWorktimeStart"))
					this.setRequestWorktimeStart(objJson.getString("requestWorktimeStart"));

				if (!objJson.isNull("requestWorktimeEnd"))
					this.setRequestWorktimeEnd(objJson.getString("requestWorktimeEnd"));

				// The memo is stored even when enabledWorktimeMemo turns out false or null later
				// in parse.
				if (!objJson.isNull("requestWorktimeMemo"))
					this.setRequestWorktimeMemo(objJson.getString("requestWorktimeMemo"));

				if (!objJson.isNull("requestFirstApprovalUserIds"))
					this.setRequestFirstApprovalUserIds(objJson.getString("requestFirstApprovalUserIds"));

				// Setting, calendar and work-place ids are read whether or not the matching
				// enabled flag is true; those flags only decide which choice lists get read.
				if (!objJson.isNull("requestWorktimeSettingId"))
					this.setRequestWorktimeSettingId(objJson.getLong("requestWorktimeSettingId"));

				if (!objJson.isNull("requestCalendarSettingId"))
					this.setRequestCalendarSettingId(objJson.getLong("requestCalendarSettingId"));

				if (!objJson.isNull("requestWorkPlaceId"))
					this.setRequestWorkPlaceId(objJson.getLong("requestWorkPlaceId"));

				// These two times are stored without checking enabledYukyutime, which is parsed
				// much later in this method.
				if (!objJson.isNull("requestYukyutimeStart"))
					this.setRequestYukyutimeStart(objJson.getString("requestYukyutimeStart"));

				if (!objJson.isNull("requestYukyutimeEnd"))
					this.setRequestYukyutimeEnd(objJson.getString("requestYukyutimeEnd"));

				// Leave config id and leave times follow the same rule: stored even if
				// enabledLeavetime is false or absent.
				if (!objJson.isNull("requestLeaveConfigId"))
					this.setRequestLeaveConfigId(objJson.getLong("requestLeaveConfigId"));

				if (!objJson.isNull("requestLeavetimeStart"))
					this.setRequestLeavetimeStart(objJson.getString("requestLeavetimeStart"));

				if (!objJson.isNull("requestLeavetimeEnd"))
					this.setRequestLeavetimeEnd(objJson.getString("requestLeavetimeEnd"));
				// カスタム時間項目（５項目）
				if (!objJson.isNull("requestCustomItemTime_01"))
					this.setRequestCustomItemTime_01(objJson.getString("requestCustomItemTime_01"));

				if (!objJson.isNull("requestCustomItemTime_02"))
					this.setRequestCustomItemTime_02(objJson.getString("requestCustomItemTime_02"));

				if (!objJson.isNull("requestCustomItemTime_03"))
					this.setRequestCustomItemTime_03(objJson.getString("requestCustomItemTime_03"));

				if (!objJson.isNull("requestCustomItemTime_04"))
					this.setRequestCustomItemTime_04(objJson.getString("requestCustomItemTime_04"));

				if (!objJson.isNull("requestCustomItemTime_05"))
					this.setRequestCustomItemTime_05(objJson.getString("requestCustomItemTime_05"));
				// カスタム数値項目（５項目）
				if (!objJson.isNull("requestCustomItemNumber_01"))
					this.setRequestCustomItemNumber_01(objJson.getString("requestCustomItemNumber_01"));

				if (!objJson.isNull("requestCustomItemNumber_02"))
					this.setRequestCustomItemNumber_02(objJson.getString("requestCustomItemNumber_02"));

				if (!objJson.isNull("requestCustomItemNumber_03"))
					this.setRequestCustomItemNumber_03(objJson.getString("requestCustomItemNumber_03"));

				if (!objJson.isNull("requestCustomItemNumber_04"))
					this.setRequestCustomItemNumber_04(objJson.getString("requestCustomItemNumber_04"));

				if (!objJson.isNull("requestCustomItemNumber_05"))
					this.setRequestCustomItemNumber_05(objJson.getString("requestCustomItemNumber_05"));
				// カスタム文字列入力項目（3項目）
				if (!objJson.isNull("requestCustomItemText_01"))
					this.setRequestCustomItemText_01(objJson.getString("requestCustomItemText_01"));

				if (!objJson.isNull("requestCustomItemText_02"))
					this.setRequestCustomItemText_02(objJson.getString("requestCustomItemText_02"));

				if (!objJson.isNull("requestCustomItemText_03"))
					this.setRequestCustomItemText_03(objJson.getString("requestCustomItemText_03"));

				// requestReason is stored as given; requiredRequestReason, parsed later, is never
				// checked against it here.
				if (!objJson.isNull("requestReason"))
					this.setRequestReason(objJson.getString("requestReason"));

				// First-stage approver name, ids and date are each optional and independent of one
				// another.
				if (!objJson.isNull("requestFirstApprovalUserName"))
					this.setRequestFirstApprovalUserName(objJson.getString("requestFirstApprovalUserName"));

				if (!objJson.isNull("requestFirstApprovalUserIds"))
					this.setRequestFirstApprovalUserIds(objJson.getString("requestFirstApprovalUserIds"));

				if (!objJson.isNull("requestFirstApprovalDate"))
					this.setRequestFirstApprovalDate(objJson.getString("requestFirstApprovalDate"));

				// 選択ユーザー1段目
				JSONArray objListFirstApprovalUserDatas = objJson.getJSONArray("requestFirstApprovalUserDatas");
				// getJSONArray just above has no isNull guard, so requestFirstApprovalUserDatas
				// must exist in the JSON; if it is missing, parsing stops there and every later
				// field, including the second-stage approvers and all display flags, stays unset.
				// Each entry gets a fresh RequestKbnApprovalUserDto that parses its own object and
				// is appended in array order.
				for (int i = 0; i < objListFirstApprovalUserDatas.length(); i++)
				{
					RequestKbnApprovalUserDto dto = new RequestKbnApprovalUserDto();
					dto.parse(objListFirstApprovalUserDatas.getJSONObject(i));
					// Appends to whatever list the field currently holds, so a list installed
					// earlier through the setter receives these entries as well.
					this.requestFirstApprovalUserDatas.add(dto);
				}

				// Second-stage name, ids and date are read the same way as the first stage and may
				// be absent independently of it.
				if (!objJson.isNull("requestSecondApprovalUserName"))
					this.setRequestSecondApprovalUserName(objJson.getString("requestSecondApprovalUserName"));

				if (!objJson.isNull("requestSecondApprovalUserIds"))
					this.setRequestSecondApprovalUserIds(objJson.getString("requestSecondApprovalUserIds"));

				if (!objJson.isNull("requestSecondApprovalDate"))
					this.setRequestSecondApprovalDate(objJson.getString("requestSecondApprovalDate"));

				// 選択ユーザー2段目
				JSONArray objListSecondApprovalUserDatas = objJson.getJSONArray("requestSecondApprovalUserDatas");
				// Like the first stage, requestSecondApprovalUserDatas is read with no guard and
				// must be present; an empty array is accepted and simply adds nothing.
				for (int i = 0; i < objListSecondApprovalUserDatas.length(); i++)
				{
					RequestKbnApprovalUserDto dto = new RequestKbnApprovalUserDto();
					dto.parse(objListSecondApprovalUserDatas.getJSONObject(i));
					this.requestSecondApprovalUserDatas.add(dto);
				}

				// The version number is stored only; parse makes no comparison against
				// requestKbnVersion or any other value.
				if (!objJson.isNull("requestVersionNo"))
					this.setRequestVersionNo(objJson.getLong("requestVersionNo"));

				if (!objJson.isNull("lastComment"))
					this.setLastComment(objJson.getString("lastComment"));

				// Category header fields follow; none of them influence how the rest of the JSON
				// is read.
				if (!objJson.isNull("requestKbnId"))
					this.setRequestKbnId(objJson.getLong("requestKbnId"));

				if (!objJson.isNull("requestKbnCode"))
					this.setRequestKbnCode(objJson.getString("requestKbnCode"));

				if (!objJson.isNull("requestKbnName"))
					this.setRequestKbnName(objJson.getString("requestKbnName"));

				if (!objJson.isNull("requestKbnDiscription"))
					this.setRequestKbnDiscription(objJson.getString("requestKbnDiscription"));

				if (!objJson.isNull("requestPeriodKbn"))
					this.setRequestPeriodKbn(objJson.getString("requestPeriodKbn"));

				// Stored only; nothing in this class enforces it against requestReason.
				if (!objJson.isNull("requiredRequestReason"))
					this.setRequiredRequestReason(objJson.getBoolean("requiredRequestReason"));

				if (!objJson.isNull("requestKbnVersion"))
					this.setRequestKbnVersion(objJson.getLong("requestKbnVersion"));

				// All three enabled flags must be parsed before the block below, because that
				// block tests the fields just set, not the JSON itself.
				if (!objJson.isNull("enabledAttendKbn"))
					this.setEnabledAttendKbn(objJson.getBoolean("enabledAttendKbn"));

				if (!objJson.isNull("enabledAttendKbn_2"))
					this.setEnabledAttendKbn_2(objJson.getBoolean("enabledAttendKbn_2"));

				if (!objJson.isNull("enabledAttendKbn_3"))
					this.setEnabledAttendKbn_3(objJson.getBoolean("enabledAttendKbn_3"));

				// 未設定のフラグは false として扱う
				if (Boolean.TRUE.equals(this.getEnabledAttendKbn()) || Boolean.TRUE.equals(this.getEnabledAttendKbn_2()) || Boolean.TRUE.equals(this.getEnabledAttendKbn_3())) {
					// 選択勤怠区分
					JSONArray objListAttendKbnDatas = objJson.getJSONArray("attendKbnDatas");
					// Reached only if at least one of the three flags is exactly true. Example:
					// enabledAttendKbn false, _2 absent, _3 true reads the array, and then
					// attendKbnDatas must exist or parsing fails. With all three false or absent
					// the array is ignored even if the JSON contains it.
					for (int i = 0; i < objListAttendKbnDatas.length(); i++)
					{
						RequestKbnAttendanceListDto dto = new RequestKbnAttendanceListDto();
						dto.parse(objListAttendKbnDatas.getJSONObject(i));
						this.attendKbnDatas.add(dto);
					}
				}

				// Start, end and memo flags have no choice list, so each is a plain assignment.
				if (!objJson.isNull("enabledWorktimeStart"))
					this.setEnabledWorktimeStart(objJson.getBoolean("enabledWorktimeStart"));

				if (!objJson.isNull("enabledWorktimeEnd"))
					this.setEnabledWorktimeEnd(objJson.getBoolean("enabledWorktimeEnd"));

				if (!objJson.isNull("enabledWorktimeMemo"))
					this.setEnabledWorktimeMemo(objJson.getBoolean("enabledWorktimeMemo"));

				// Unlike the attendance-category block, this test is for presence, not for true: a
				// flag sent as false still makes worktimeSettingDatas mandatory and still fills
				// the list, while a missing or null flag skips the list entirely.
				if (!objJson.isNull("enabledWorktimeSetting")) {

					this.setEnabledWorktimeSetting(objJson.getBoolean("enabledWorktimeSetting"));
					// 選択勤務形態
					JSONArray objListWorktimeSettingDatas = objJson.getJSONArray("worktimeSettingDatas");
					for (int i = 0; i < objListWorktimeSettingDatas.length(); i++) {
						RequestKbnAttendanceListDto dto = new RequestKbnAttendanceListDto();
						dto.parse(objListWorktimeSettingDatas.getJSONObject(i));
						this.worktimeSettingDatas.add(dto);
					}
				}

				// Same presence rule: any non-null enabledCalendarSetting, true or false, requires
				// calendarSettingDatas to exist and fills the list from it.
				if (!objJson.isNull("enabledCalendarSetting")) {

					this.setEnabledCalendarSetting(objJson.getBoolean("enabledCalendarSetting"));
					// 選択暦パターン
					JSONArray objListCalendarSettingDatas = objJson.getJSONArray("calendarSettingDatas");
					for (int i = 0; i < objListCalendarSettingDatas.length(); i++) {
						RequestKbnAttendanceListDto dto = new RequestKbnAttendanceListDto();
						dto.parse(objListCalendarSettingDatas.getJSONObject(i));
						this.calendarSettingDatas.add(dto);
					}
				}

				// Same presence rule for the work-place flag and workPlaceSettingDatas.
				if (!objJson.isNull("enabledWorkPlaceSetting")) {

					this.setEnabledWorkPlaceSetting(objJson.getBoolean("enabledWorkPlaceSetting"));
					// 選択勤務地
					JSONArray objListWorkPlaceSettingDatas = objJson.getJSONArray("workPlaceSettingDatas");
					for (int i = 0; i < objListWorkPlaceSettingDatas.length(); i++) {
						RequestKbnAttendanceListDto dto = new RequestKbnAttendanceListDto();
						dto.parse(objListWorkPlaceSettingDatas.getJSONObject(i));
						this.workPlaceSettingDatas.add(dto);
					}
				}

				// enabledYukyutime comes with no list of choices, so it is a single assignment
				// with no array read.
				if (!objJson.isNull("enabledYukyutime"))
					this.setEnabledYukyutime(objJson.getBoolean("enabledYukyutime"));

				// Presence rule again: a non-null enabledLeavetime, whatever its value, requires
				// leaveConfigDatas and fills the list from it.
				if (!objJson.isNull("enabledLeavetime")) {
					this.setEnabledLeavetime(objJson.getBoolean("enabledLeavetime"));

					// 選択休暇
					JSONArray objListLeaveConfigDatas = objJson.getJSONArray("leaveConfigDatas");
					for (int i = 0; i < objListLeaveConfigDatas.length(); i++) {
						RequestKbnAttendanceListDto dto = new RequestKbnAttendanceListDto();
						dto.parse(objListLeaveConfigDatas.getJSONObject(i));
						this.leaveConfigDatas.add(dto);
					}
				}
				// カスタム時間項目表示（５項目）
				if (!objJson.isNull("enabledCustomItemTime_01"))
					this.setEnabledCustomItemTime_01(objJson.getBoolean("enabledCustomItemTime_01"));

				// The remaining time-slot flags repeat the same optional read, one key per slot.
				if (!objJson.isNull("enabledCustomItemTime_02"))
					this.setEnabledCustomItemTime_02(objJson.getBoolean("enabledCustomItemTime_02"));

				if (!objJson.isNull("enabledCustomItemTime_03"))
					this.setEnabledCustomItemTime_03(objJson.getBoolean("enabledCustomItemTime_03"));

				if (!objJson.isNull("enabledCustomItemTime_04"))
					this.setEnabledCustomItemTime_04(objJson.getBoolean("enabledCustomItemTime_04"));

				if (!objJson.isNull("enabledCustomItemTime_05"))
					this.setEnabledCustomItemTime_05(objJson.getBoolean("enabledCustomItemTime_05"));
				// カスタム数値項目表示（５項目）
				if (!objJson.isNull("enabledCustomItemNumber_01"))
					this.setEnabledCustomItemNumber_01(objJson.getBoolean("enabledCustomItemNumber_01"));

				if (!objJson.isNull("enabledCustomItemNumber_02"))
					this.setEnabledCustomItemNumber_02(objJson.getBoolean("enabledCustomItemNumber_02"));

				if (!objJson.isNull("enabledCustomItemNumber_03"))
					this.setEnabledCustomItemNumber_03(objJson.getBoolean("enabledCustomItemNumber_03"));

				if (!objJson.isNull("enabledCustomItemNumber_04"))
					this.setEnabledCustomItemNumber_04(objJson.getBoolean("enabledCustomItemNumber_04"));

				if (!objJson.isNull("enabledCustomItemNumber_05"))
					this.setEnabledCustomItemNumber_05(objJson.getBoolean("enabledCustomItemNumber_05"));
				// カスタム文字列入力項目表示（3項目）
				if (!objJson.isNull("enabledCustomItemText_01"))
					this.setEnabledCustomItemText_01(objJson.getBoolean("enabledCustomItemText_01"));

				if (!objJson.isNull("enabledCustomItemText_02"))
					this.setEnabledCustomItemText_02(objJson.getBoolean("enabledCustomItemText_02"));

				if (!objJson.isNull("enabledCustomItemText_03"))
					this.setEnabledCustomItemText_03(objJson.getBoolean("enabledCustomItemText_03"));
				// 必須チェック
				if (!objJson.isNull("requiredWorkPlaceSetting"))
					this.setRequiredWorkPlaceSetting(objJson.getBoolean("requiredWorkPlaceSetting"));

				// Required flags for the second and third categories are read whether or not those
				// categories are enabled.
				if (!objJson.isNull("requiredAttendKbn"))
					this.setRequiredAttendKbn(objJson.getBoolean("requiredAttendKbn"));

				if (!objJson.isNull("requiredAttendKbn_2"))
					this.setRequiredAttendKbn_2(objJson.getBoolean("requiredAttendKbn_2"));

				if (!objJson.isNull("requiredAttendKbn_3"))
					this.setRequiredAttendKbn_3(objJson.getBoolean("requiredAttendKbn_3"));

				// requiredWorktimeStart and requiredWorktimeEnd are not combined with the enabled
				// flags, so a required flag may be true while its enabled flag is false or null.
				if (!objJson.isNull("requiredWorktimeStart"))
					this.setRequiredWorktimeStart(objJson.getBoolean("requiredWorktimeStart"));

				if (!objJson.isNull("requiredWorktimeEnd"))
					this.setRequiredWorktimeEnd(objJson.getBoolean("requiredWorktimeEnd"));

				// Stored only; it does not decide whether break items are read.
				if (!objJson.isNull("requiredBreaktime"))
					this.setRequiredBreaktime(objJson.getBoolean("requiredBreaktime"));

				if (!objJson.isNull("requiredWorktimeMemo"))
					this.setRequiredWorktimeMemo(objJson.getBoolean("requiredWorktimeMemo"));
				// 必須チェック（カスタム項目）
				if (!objJson.isNull("requiredCustomItemTime_01"))
					this.setRequiredCustomItemTime_01(objJson.getBoolean("requiredCustomItemTime_01"));

				if (!objJson.isNull("requiredCustomItemTime_02"))
					this.setRequiredCustomItemTime_02(objJson.getBoolean("requiredCustomItemTime_02"));

				if (!objJson.isNull("requiredCustomItemTime_03"))
					this.setRequiredCustomItemTime_03(objJson.getBoolean("requiredCustomItemTime_03"));

				if (!objJson.isNull("requiredCustomItemTime_04"))
					this.setRequiredCustomItemTime_04(objJson.getBoolean("requiredCustomItemTime_04"));

				if (!objJson.isNull("requiredCustomItemTime_05"))
					this.setRequiredCustomItemTime_05(objJson.getBoolean("requiredCustomItemTime_05"));

				if (!objJson.isNull("requiredCustomItemNumber_01"))
					this.setRequiredCustomItemNumber_01(objJson.getBoolean("requiredCustomItemNumber_01"));

				if (!objJson.isNull("requiredCustomItemNumber_02"))
					this.setRequiredCustomItemNumber_02(objJson.getBoolean("requiredCustomItemNumber_02"));

				if (!objJson.isNull("requiredCustomItemNumber_03"))
					this.setRequiredCustomItemNumber_03(objJson.getBoolean("requiredCustomItemNumber_03"));

				if (!objJson.isNull("requiredCustomItemNumber_04"))
					this.setRequiredCustomItemNumber_04(objJson.getBoolean("requiredCustomItemNumber_04"));

				if (!objJson.isNull("requiredCustomItemNumber_05"))
					this.setRequiredCustomItemNumber_05(objJson.getBoolean("requiredCustomItemNumber_05"));

				if (!objJson.isNull("requiredCustomItemText_01"))
					this.setRequiredCustomItemText_01(objJson.getBoolean("requiredCustomItemText_01"));

				if (!objJson.isNull("requiredCustomItemText_02"))
					this.setRequiredCustomItemText_02(objJson.getBoolean("requiredCustomItemText_02"));

				if (!objJson.isNull("requiredCustomItemText_03"))
					this.setRequiredCustomItemText_03(objJson.getBoolean("requiredCustomItemText_03"));
				// 休憩設定項目
				if (!objJson.isNull("enabledBreaktime"))
					this.setEnabledBreaktime(objJson.getBoolean("enabledBreaktime"));

				// excludeBreaktimeSettings is stored only and has no effect on whether break items
				// are read.
				if (!objJson.isNull("excludeBreaktimeSettings"))
					this.setExcludeBreaktimeSettings(objJson.getBoolean("excludeBreaktimeSettings"));

				// Break items need enabledBreaktime to be exactly true, which is why that flag is
				// parsed just above. With the flag false or absent, requestBreaktimeItemDatas is
				// left as it was, and the array key may be missing without causing an error.
				if (Boolean.TRUE.equals(this.getEnabledBreaktime())) {
					JSONArray objListBreaktimeItemDatas = objJson.getJSONArray("requestBreaktimeItemDatas");
					for (int i = 0; i < objListBreaktimeItemDatas.length(); i++) {
						BreaktimeItemDto dto = new BreaktimeItemDto();
						dto.parse(objListBreaktimeItemDatas.getJSONObject(i));
						this.requestBreaktimeItemDatas.add(dto);
					}
				}
				// 勤怠項目リスト
				JSONArray objListAttendanceItemDatas = objJson.getJSONArray("attendanceItemDatas");
				// attendanceItemDatas has no guard and is the last read step, so a JSON lacking it
				// fails after every other field has already been set, and the error flag is not
				// cleared.
				for (int i=0; i<objListAttendanceItemDatas.length(); i++) {
					AttendanceItemDto dto = new AttendanceItemDto();
					dto.parse(objListAttendanceItemDatas.getJSONObject(i));
					this.attendanceItemDatas.add(dto);
				}

				// Reached only if every step above succeeded, so 0 here marks a complete parse;
				// neither the null-string path nor a failure sets it.
				this.setiErrorFlag(0);

			}

		} catch (Exception e) {

			// The exception is swallowed, so callers see only this status value, and the object
			// keeps whatever was assigned before the failing step.
			this.setResponseStatusCode(0);
		}
	}

	/**
	 * @return userId(主キー)
	 */
	public Long getUserId() {
		// Null until parse finds a userId key, or if parsing failed before reaching it.
		return userId;
	}

	/**
	 * @param userId(主キー)
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * ログインID
	* @return loginId
	*/
	public String getLoginId() {
		return loginId;
	}
	/**
	* ログインID
	* @param loginId
	*/
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	/**
	 * 操作対象のユーザー細目の日付
	* @return worktimeDate
	*/
	public String getWorktimeDate() {
		return worktimeDate;
	}
	/**
	* 操作対象のユーザー細目の日付
	* @param worktimeDate
	*/
	public void setWorktimeDate(String worktimeDate) {
		this.worktimeDate = worktimeDate;
	}

	/**
	 * 操作対象の細目番号
	* @return worktimeNo
	*/
	public Integer getWorktimeNo() {
		// Returned as Integer, so null means the key was absent; unboxing a null here into an int
		// throws NullPointerException.
		return worktimeNo;
	}
	/**
	* 操作対象の細目番号
	* @param worktimeNo
	*/
	public void setWorktimeNo(Integer worktimeNo) {
		this.worktimeNo = worktimeNo;
	}

	/**
	 * 承認ユーザーを申請時に選択(必須)オプション
	* @return requestApprovalUserSelectOption
	*/
	public Boolean getRequestApprovalUserSelectOption() {
		// Null when the key was absent or JSON null, which is not the same as false; compare with
		// Boolean.TRUE to read it as a switch.
		return requestApprovalUserSelectOption;
	}

	/**
	* 承認ユーザーを申請時に選択(必須)オプション
	* @param requestApprovalUserSelectOption
	*/
	public void setRequestApprovalUserSelectOption(Boolean requestApprovalUserSelectOption) {
		this.requestApprovalUserSelectOption = requestApprovalUserSelectOption;
	}

	/**
	 * requestId（主キー）
	 * @return requestId
	 */
	public Long getRequestId() {
		// Null when the JSON carried no requestId or a JSON null for it.
		return requestId;
	}

	/**
	 * requestId（主キー）
	 * @param requestId
	 */
	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	/**
	 *  リクエストステータス
	 * @return requestStatus
	 */
	public String getRequestStatus() {
		// Returned exactly as parsed; no mapping to a fixed set of states happens in this class.
		return requestStatus;
	}

	/**
	 *  リクエストステータス
	 * @param requestStatus
	 */
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * 出勤時刻日時
	 * @return requestWorktimeStartDate
	 */
	public String getRequestWorktimeStartDate() {
		return requestWorktimeStartDate;
	}

	/**
	 * 出勤時刻日時
	 * @param requestWorktimeStartDate
	 */
	public void setRequestWorktimeStartDate(String requestWorktimeStartDate) {
		this.requestWorktimeStartDate = requestWorktimeStartDate;
	}

	/**
	 * 退勤時刻日時
	 * @return requestWorktimeEndDate
	 */
	public String getRequestWorktimeEndDate() {
		return requestWorktimeEndDate;
	}

	/**
	 * 退勤時刻日時
	 * @param requestWorktimeEndDate
	 */

	public void setRequestWorktimeEndDate(String requestWorktimeEndDate) {
		this.requestWorktimeEndDate = requestWorktimeEndDate;
	}

	/**
	* 勤怠区分表示用情報
	* @return requestValueDisplay
	*/
	public String getRequestValueDisplay() {
		return requestValueDisplay;
	}
	/**
	* 勤怠区分表示用情報
	* @param requestValueDisplay
	*/
	public void setRequestValueDisplay(String requestValueDisplay) {
		this.requestValueDisplay = requestValueDisplay;
	}

	/**
	 * 勤怠区分Id
	 * @return requestAttendId
	 */
	public Long getRequestAttendId() {
		return requestAttendId;
	}

	/**
	 * 勤怠区分Id
	 * @param requestAttendId
	 */
	public void setRequestAttendId(Long requestAttendId) {
		this.requestAttendId = requestAttendId;
	}

	/**
	 *  申請勤怠時刻 （出）
	 * @return requestWorktimeStart
	 */
	public String getRequestWorktimeStart() {
		return requestWorktimeStart;
	}

	/**
	 * 申請勤怠時刻 （出）
	 * @param requestWorktimeStart
	 */
	public void setRequestWorktimeStart(String requestWorktimeStart) {
		this.requestWorktimeStart = requestWorktimeStart;
	}

	/**
	 * 申請勤怠時刻 （退）
	 * @return requestWorktimeEnd
	 */
	public String getRequestWorktimeEnd() {
		return requestWorktimeEnd;
	}

	/**
	 * 申請勤怠時刻 （退）
	 * @param requestWorktimeEnd
	 */
	public void setRequestWorktimeEnd(String requestWorktimeEnd) {
		this.requestWorktimeEnd = requestWorktimeEnd;
	}

	/**
	 * 申請メモ
	 * @return requestWorktimeMemo
	 */
	public String getRequestWorktimeMemo() {
		return requestWorktimeMemo;
	}

	/**
	 * 申請メモ
	 * @param requestWorktimeMemo
	 */
	public void setRequestWorktimeMemo(String requestWorktimeMemo) {
		this.requestWorktimeMemo = requestWorktimeMemo;
	}

	/**
	 * 勤務形態設定ID
	 * @return requestWorktimeSettingId
	 */
	public Long getRequestWorktimeSettingId() {
		return requestWorktimeSettingId;
	}

	/**
	 * 勤務形態設定ID
	 * @param requestWorktimeSettingId
	 */
	public void setRequestWorktimeSettingId(Long requestWorktimeSettingId) {
		this.requestWorktimeSettingId = requestWorktimeSettingId;
	}

	/**
	 * 暦パターンID
	 * @return requestCalendarSettingId
	 */
	public Long getRequestCalendarSettingId() {
		return requestCalendarSettingId;
	}

	/**
	 * 暦パターンID
	 * @param requestCalendarSettingId
	 */
	public void setRequestCalendarSettingId(Long requestCalendarSettingId) {
		this.requestCalendarSettingId = requestCalendarSettingId;
	}

	/**
	 * 勤務地ID
	 * @return requestWorkPlaceId
	 */
	public Long getRequestWorkPlaceId() {
		return requestWorkPlaceId;
	}

	/**
	 * 勤務地ID
	 * @param requestWorkPlaceId
	 */
	public void setRequestWorkPlaceId(Long requestWorkPlaceId) {
		this.requestWorkPlaceId = requestWorkPlaceId;
	}

	/**
	 * 申請有休開始時刻
	 * @return requestYukyutimeStart
	 */
	public String getRequestYukyutimeStart() {
		return requestYukyutimeStart;
	}

	/**
	 * 申請有休開始時刻
	 * @param requestYukyutimeStart
	 */
	public void setRequestYukyutimeStart(String requestYukyutimeStart) {
		this.requestYukyutimeStart = requestYukyutimeStart;
	}

	/**
	 * 申請有休終了時刻
	 * @return requestYukyutimeEnd
	 */
	public String getRequestYukyutimeEnd() {
		return requestYukyutimeEnd;
	}

	/**
	 * 申請有休終了時刻
	 * @param requestYukyutimeEnd
	 */
	public void setRequestYukyutimeEnd(String requestYukyutimeEnd) {
		this.requestYukyutimeEnd = requestYukyutimeEnd;
	}

	/**
	 * 申請休暇設定ID
	 * @return requestLeaveConfigId
	 */
	public Long getRequestLeaveConfigId() {
		return requestLeaveConfigId;
	}

	/**
	 * 申請休暇設定ID
	 * @param requestLeaveConfigId
	 */
	public void setRequestLeaveConfigId(Long requestLeaveConfigId) {
		this.requestLeaveConfigId = requestLeaveConfigId;
	}

	/**
	 * 申請休暇開始時刻
	 * @return requestLeavetimeStart
	 */
	public String getRequestLeavetimeStart() {
		return requestLeavetimeStart;
	}

	/**
	 * 申請休暇開始時刻
	 * @param requestLeavetimeStart
	 */
	public void setRequestLeavetimeStart(String requestLeavetimeStart) {
		this.requestLeavetimeStart = requestLeavetimeStart;
	}

	/**
	 * 申請休暇終了時刻
	 * @return requestLeavetimeEnd
	 */
	public String getRequestLeavetimeEnd() {
		return requestLeavetimeEnd;
	}

	/**
	 * 申請休暇終了時刻
	 * @param requestLeavetimeEnd
	 */
	public void setRequestLeavetimeEnd(String requestLeavetimeEnd) {
		this.requestLeavetimeEnd = requestLeavetimeEnd;
	}

	/**
	 * 申請の事由
	 * @return requestReason
	 */
	public String getRequestReason() {
		return requestReason;
	}

	/**
	 * 申請の事由
	 * @param requestReason
	 */
	public void setRequestReason(String requestReason) {
		this.requestReason = requestReason;
	}

	/**
	 *  承認ユーザーIDリスト(1段目)
	 * @return requestFirstApprovalUserIds
	 */
	public String getRequestFirstApprovalUserIds() {
		// After parse this holds the last value read for the key, and it is independent of the
		// entries in requestFirstApprovalUserDatas.
		return requestFirstApprovalUserIds;
	}

	/**
	 *  承認ユーザーIDリスト(1段目)
	 * @param requestFirstApprovalUserIds
	 */
	public void setRequestFirstApprovalUserIds(String requestFirstApprovalUserIds) {
		this.requestFirstApprovalUserIds = requestFirstApprovalUserIds;
	}

	/**
	 * 承認日(1段目)
	 * @return requestFirstApprovalDate
	 */
	public String getRequestFirstApprovalDate() {
		return requestFirstApprovalDate;
	}

	/**
	 * 承認日(1段目)
	 * @param requestFirstApprovalDate
	 */
	public void setRequestFirstApprovalDate(String requestFirstApprovalDate) {
		this.requestFirstApprovalDate = requestFirstApprovalDate;
	}

	/**
	 * 選択ユーザー
	 * @return requestFirstApprovalUserDatas
	 */
	public List<RequestKbnApprovalUserDto> getRequestFirstApprovalUserDatas() {
		// Returns the live list, not a copy: changes made by the caller show up in this object,
		// and later parse calls append to the same list.
		return requestFirstApprovalUserDatas;
	}

	/**
	 * 選択ユーザー
	 * @param requestFirstApprovalUserDatas
	 */
	public void setRequestFirstApprovalUserDatas(List<RequestKbnApprovalUserDto> requestFirstApprovalUserDatas) {
		// Replaces the list reference. If null is passed, a later parse throws
		// NullPointerException when it has an entry to append, and the catch in parse turns that
		// into status 0; with an empty array nothing is appended and no error occurs.
		this.requestFirstApprovalUserDatas = requestFirstApprovalUserDatas;
	}

	/**
	 *  承認ユーザーIDリスト(2段目)
	 * @return requestSecondApprovalUserIds
	 */
	public String getRequestSecondApprovalUserIds() {
		return requestSecondApprovalUserIds;
	}

	/**
	 *  承認ユーザーIDリスト(2段目)
	 * @param requestSecondApprovalUserIds
	 */
	public void setRequestSecondApprovalUserIds(String requestSecondApprovalUserIds) {
		this.requestSecondApprovalUserIds = requestSecondApprovalUserIds;
	}

	/**
	 * 承認日(2段目)
	 * @return requestSecondApprovalDate
	 */
	public String getRequestSecondApprovalDate() {
		return requestSecondApprovalDate;
	}

	/**
	 * 承認日(2段目)
	 * @param requestSecondApprovalDate
	 */
	public void setRequestSecondApprovalDate(String requestSecondApprovalDate) {
		this.requestSecondApprovalDate = requestSecondApprovalDate;
	}

	/**
	 * 選択ユーザー2段目
	 * @return requestSecondApprovalUserDatas
	 */
	public List<RequestKbnApprovalUserDto> getRequestSecondApprovalUserDatas() {
		// Live list of second-stage approvers, appended to by parse in array order.
		return requestSecondApprovalUserDatas;
	}

	/**
	 * 選択ユーザー2段目
	 * @param requestSecondApprovalUserDatas
	 */
	public void setRequestSecondApprovalUserDatas(List<RequestKbnApprovalUserDto> requestSecondApprovalUserDatas) {
		// Same rule as the first-stage setter: a null list fails only when parse has an entry to
		// append.
		this.requestSecondApprovalUserDatas = requestSecondApprovalUserDatas;
	}

	/**
	 *  バージョン
	 * @return requestVersionNo
	 */
	public Long getRequestVersionNo() {
		return requestVersionNo;
	}

	/**
	 *  バージョン
	 * @param requestVersionNo
	 */
	public void setRequestVersionNo(Long requestVersionNo) {
		this.requestVersionNo = requestVersionNo;
	}

	/**
	 * 直前コメント
	 * @return lastComment
	 */
	public String getLastComment() {
		return lastComment;
	}

	/**
	 * 直前コメント
	 * @param lastComment
	 */
	public void setLastComment(String lastComment) {
		this.lastComment = lastComment;
	}

	/**
	 * 申請区分ヘッダー
	 * @return requestKbnId
	 */
	public Long getRequestKbnId() {
		return requestKbnId;
	}

	/**
	 * 申請区分ヘッダー
	 * @param requestKbnId
	 */
	public void setRequestKbnId(Long requestKbnId) {
		this.requestKbnId = requestKbnId;
	}

	/**
	 *  申請区分コード
	 * @return requestKbnCode
	 */
	public String getRequestKbnCode() {
		return requestKbnCode;
	}

	/**
	 *  申請区分コード
	 * @param requestKbnCode
	 */
	public void setRequestKbnCode(String requestKbnCode) {
		this.requestKbnCode = requestKbnCode;
	}

	/**
	 * 申請区分名
	 * @return requestKbnName
	 */
	public String getRequestKbnName() {
		return requestKbnName;
	}

	/**
	 * 申請区分名
	 * @param requestKbnName
	 */
	public void setRequestKbnName(String requestKbnName) {
		this.requestKbnName = requestKbnName;
	}

	/**
	 * 申請区分説明
	 * @return requestKbnDiscription
	 */
	public String getRequestKbnDiscription() {
		return requestKbnDiscription;
	}

	/**
	 * 申請区分説明
	 * @param requestKbnDiscription
	 */
	public void setRequestKbnDiscription(String requestKbnDiscription) {
		this.requestKbnDiscription = requestKbnDiscription;
	}

	/**
	 * 有休取得単位
	 * @return requestPeriodKbn
	 */
	public String getRequestPeriodKbn() {
		return requestPeriodKbn;
	}

	/**
	 * 有休取得単位
	 * @param requestPeriodKbn
	 */
	public void setRequestPeriodKbn(String requestPeriodKbn) {
		this.requestPeriodKbn = requestPeriodKbn;
	}

	/**
	 * 申請の事由を必須にするか
	 * @return requiredRequestReason
	 */
	public Boolean getRequiredRequestReason() {
		// Stored only; this class never checks requestReason against it.
		return requiredRequestReason;
	}

	/**
	 * 申請の事由を必須にするか
	 * @param requiredRequestReason
	 */
	public void setRequiredRequestReason(Boolean requiredRequestReason) {
		this.requiredRequestReason = requiredRequestReason;
	}

	/**
	 * バージョン
	 * @return requestKbnVersion
	 */
	public Long getRequestKbnVersion() {
		return requestKbnVersion;
	}

	/**
	 * バージョン
	 * @param requestKbnVersion
	 */
	public void setRequestKbnVersion(Long requestKbnVersion) {
		this.requestKbnVersion = requestKbnVersion;
	}

	/**
	 * 勤怠区分を入力項目に表示するか（１つめ）
	 * @return enabledAttendKbn
	 */
	public Boolean getEnabledAttendKbn() {
		return enabledAttendKbn;
	}

	/**
	 * 勤怠区分を入力項目に表示するか（１つめ）
	 * @param enabledAttendKbn
	 */
	public void setEnabledAttendKbn(Boolean enabledAttendKbn) {
		this.enabledAttendKbn = enabledAttendKbn;
	}

	/**
	 * 選択出来る勤怠区分リスト
	 * @return attendKbnDatas
	 */
	public List<RequestKbnAttendanceListDto> getAttendKbnDatas() {
		// Shared by all three attendance-category selectors, and filled by parse only when at
		// least one of their enabled flags was exactly true.
		return attendKbnDatas;
	}

	/**
	 * 選択出来る勤怠区分リスト
	 * @param attendKbnDatas
	 */
	public void setAttendKbnDatas(List<RequestKbnAttendanceListDto> attendKbnDatas) {
		// Replaces the shared list for all three category selectors at once.
		this.attendKbnDatas = attendKbnDatas;
	}

	/**
	 *  出勤・退勤の時刻を入力項目に表示するか
	 * @return enabledWorktimeStart
	 */
	public Boolean getEnabledWorktimeStart() {
		return enabledWorktimeStart;
	}

	/**
	 *  出勤・退勤の時刻を入力項目に表示するか
	 * @param enabledWorktimeStart
	 */
	public void setEnabledWorktimeStart(Boolean enabledWorktimeStart) {
		this.enabledWorktimeStart = enabledWorktimeStart;
	}

	/**
	 *  出勤・退勤の時刻を入力項目に表示するか
	 * @return enabledWorktimeEnd
	 */
	public Boolean getEnabledWorktimeEnd() {
		return enabledWorktimeEnd;
	}

	/**
	 *  出勤・退勤の時刻を入力項目に表示するか
	 * @param enabledWorktimeEnd
	 */
	public void setEnabledWorktimeEnd(Boolean enabledWorktimeEnd) {
		this.enabledWorktimeEnd = enabledWorktimeEnd;
	}

	/**
	 *  メモを入力項目に表示するか
	 * @return enabledWorktimeMemo
	 */
	public Boolean getEnabledWorktimeMemo() {
		return enabledWorktimeMemo;
	}

	/**
	 * メモを入力項目に表示するか
	 * @param enabledWorktimeMemo
	 */
	public void setEnabledWorktimeMemo(Boolean enabledWorktimeMemo) {
		this.enabledWorktimeMemo = enabledWorktimeMemo;
	}

	/**
	 * 勤務形態を入力項目に表示するか
	 * @return enabledWorktimeSetting
	 */
	public Boolean getEnabledWorktimeSetting() {
		return enabledWorktimeSetting;
	}

	/**
	 * 勤務形態を入力項目に表示するか
	 * @param enabledWorktimeSetting
	 */
	public void setEnabledWorktimeSetting(Boolean enabledWorktimeSetting) {
		this.enabledWorktimeSetting = enabledWorktimeSetting;
	}

	/**
	 * 選択出来る勤務形態のリスト
	 * @return worktimeSettingDatas
	 */
	public List<RequestKbnAttendanceListDto> getWorktimeSettingDatas() {
		// Filled whenever enabledWorktimeSetting was present in the JSON, even as false, so a
		// non-empty list does not by itself mean the selector is enabled.
		return worktimeSettingDatas;
	}

	/**
	 * 選択出来る勤務形態のリスト
	 * @param worktimeSettingDatas
	 */
	public void setWorktimeSettingDatas(List<RequestKbnAttendanceListDto> worktimeSettingDatas) {
		this.worktimeSettingDatas = worktimeSettingDatas;
	}

	/**
	 * 暦パターンを入力項目に表示するか
	 * @return enabledCalendarSetting
	 */
	public Boolean getEnabledCalendarSetting() {
		return enabledCalendarSetting;
	}

	/**
	 * 暦パターンを入力項目に表示するか
	 * @param enabledCalendarSetting
	 */
	public void setEnabledCalendarSetting(Boolean enabledCalendarSetting) {
		this.enabledCalendarSetting = enabledCalendarSetting;
	}

	/**
	 * 選択出来る暦パターンのリスト
	 * @return calendarSettingDatas
	 */
	public List<RequestKbnAttendanceListDto> getCalendarSettingDatas() {
		// Filled under the same presence rule as the work-style list; check enabledCalendarSetting
		// for true before offering these choices.
		return calendarSettingDatas;
	}

	/**
	 * 選択出来る暦パターンのリスト
	 * @param calendarSettingDatas
	 */
	public void setCalendarSettingDatas(List<RequestKbnAttendanceListDto> calendarSettingDatas) {
		this.calendarSettingDatas = calendarSettingDatas;
	}

	/**
	 * 勤務地を入力項目に表示するか
	 * @return enabledWorkPlaceSetting
	 */
	public Boolean getEnabledWorkPlaceSetting() {
		return enabledWorkPlaceSetting;
	}

	/**
	 * 勤務地を入力項目に表示するか
	 * @param enabledWorkPlaceSetting
	 */
	public void setEnabledWorkPlaceSetting(Boolean enabledWorkPlaceSetting) {
		this.enabledWorkPlaceSetting = enabledWorkPlaceSetting;
	}

	/**
	 * 選択出来る勤務地のリスト
	 * @return workPlaceSettingDatas
	 */
	public List<RequestKbnAttendanceListDto> getWorkPlaceSettingDatas() {
		// Filled whenever enabledWorkPlaceSetting was present, true or false.
		return workPlaceSettingDatas;
	}

	/**
	 * 選択出来る勤務地のリスト
	 * @param workPlaceSettingDatas
	 */
	public void setWorkPlaceSettingDatas(List<RequestKbnAttendanceListDto> workPlaceSettingDatas) {
		this.workPlaceSettingDatas = workPlaceSettingDatas;
	}

	/**
	 * 有休設定を入力項目に表示するか
	 * @return enabledYukyutime
	 */
	public Boolean getEnabledYukyutime() {
		return enabledYukyutime;
	}

	/**
	 * 有休設定を入力項目に表示するか
	 * @param enabledYukyutime
	 */
	public void setEnabledYukyutime(Boolean enabledYukyutime) {
		this.enabledYukyutime = enabledYukyutime;
	}

	/**
	 * 休暇設定を入力項目に表示するか
	 * @return enabledLeavetime
	 */
	public Boolean getEnabledLeavetime() {
		return enabledLeavetime;
	}

	/**
	 * 休暇設定を入力項目に表示するか
	 * @param enabledLeavetime
	 */
	public void setEnabledLeavetime(Boolean enabledLeavetime) {
		this.enabledLeavetime = enabledLeavetime;
	}

	/**
	 * 選択出来る休暇項目のリスト
	 * @return leaveConfigDatas
	 */
	public List<RequestKbnAttendanceListDto> getLeaveConfigDatas() {
		// Filled whenever enabledLeavetime was present, true or false.
		return leaveConfigDatas;
	}

	/**
	 * 選択出来る休暇項目のリスト
	 * @param leaveConfigDatas
	 */
	public void setLeaveConfigDatas(List<RequestKbnAttendanceListDto> leaveConfigDatas) {
		this.leaveConfigDatas = leaveConfigDatas;
	}

	/**
	 * @return attendanceItemDatas
	 */
	public List<AttendanceItemDto> getAttendanceItemDatas() {
		// Always read by parse, so after a complete parse it reflects the JSON array; after a
		// failed parse it may be empty or hold only the entries appended before the failure.
		return attendanceItemDatas;
	}

	/**
	 * @param attendanceItemDatas
	 */
	public void setAttendanceItemDatas(List<AttendanceItemDto> attendanceItemDatas) {
		// A null list makes a later parse fail only if the array has an entry to append, reported
		// through status 0.
		this.attendanceItemDatas = attendanceItemDatas;
	}

	/**
	 * 承認ユーザー名(1段目)
	 * @return requestFirstApprovalUserName
	 */
	public String getRequestFirstApprovalUserName() {
		return requestFirstApprovalUserName;
	}

	/**
	 * 承認ユーザー名(1段目)
	 * @param requestFirstApprovalUserName
	 */
	public void setRequestFirstApprovalUserName(String requestFirstApprovalUserName) {
		this.requestFirstApprovalUserName = requestFirstApprovalUserName;
	}

	/**
	 * 承認ユーザー名(2段目)
	 * @return requestSecondApprovalUserName
	 */
	public String getRequestSecondApprovalUserName() {
		return requestSecondApprovalUserName;
	}

	/**
	 * 承認ユーザー名(2段目)
	 * @param requestSecondApprovalUserName
	 */
	public void setRequestSecondApprovalUserName(String requestSecondApprovalUserName) {
		this.requestSecondApprovalUserName = requestSecondApprovalUserName;
	}

	/**
	 * カスタム時間項目表示
	 * @return enabledCustomItemTime_01
	 */
	public Boolean getEnabledCustomItemTime_01() {
		// Null when absent; this flag does not control whether requestCustomItemTime_01 is parsed.
		return enabledCustomItemTime_01;
	}

	/**
	 * カスタム時間項目表示
	 * @param enabledCustomItemTime_01
	 */
	public void setEnabledCustomItemTime_01(Boolean enabledCustomItemTime_01) {
		this.enabledCustomItemTime_01 = enabledCustomItemTime_01;
	}

	/**
	 * カスタム時間項目表示
	 * @return enabledCustomItemTime_02
	 */
	public Boolean getEnabledCustomItemTime_02() {
		return enabledCustomItemTime_02;
	}

	/**
	 * カスタム時間項目表示
	 * @param enabledCustomItemTime_02
	 */
	public void setEnabledCustomItemTime_02(Boolean enabledCustomItemTime_02) {
		this.enabledCustomItemTime_02 = enabledCustomItemTime_02;
	}

	/**
	 * カスタム時間項目表示
	 * @return enabledCustomItemTime_03
	 */
	public Boolean getEnabledCustomItemTime_03() {
		return enabledCustomItemTime_03;
	}

	/**
	 * カスタム時間項目表示
	 * @param enabledCustomItemTime_03
	 */
	public void setEnabledCustomItemTime_03(Boolean enabledCustomItemTime_03) {
		this.enabledCustomItemTime_03 = enabledCustomItemTime_03;
	}

	/**
	 * カスタム時間項目表示
	 * @return enabledCustomItemTime_04
	 */
	public Boolean getEnabledCustomItemTime_04() {
		return enabledCustomItemTime_04;
	}

	/**
	 * カスタム時間項目表示
	 * @param enabledCustomItemTime_04
	 */
	public void setEnabledCustomItemTime_04(Boolean enabledCustomItemTime_04) {
		this.enabledCustomItemTime_04 = enabledCustomItemTime_04;
	}

	/**
	 * カスタム時間項目表示
	 * @return enabledCustomItemTime_05
	 */
	public Boolean getEnabledCustomItemTime_05() {
		return enabledCustomItemTime_05;
	}

	/**
	 * カスタム時間項目表示
	 * @param enabledCustomItemTime_05
	 */
	public void setEnabledCustomItemTime_05(Boolean enabledCustomItemTime_05) {
		this.enabledCustomItemTime_05 = enabledCustomItemTime_05;
	}

	/**
	 * カスタム数値項目表示
	 * @return enabledCustomItemNumber_01
	 */
	public Boolean getEnabledCustomItemNumber_01() {
		return enabledCustomItemNumber_01;
	}

	/**
	 * カスタム数値項目表示
	 * @param enabledCustomItemNumber_01
	 */
	public void setEnabledCustomItemNumber_01(Boolean enabledCustomItemNumber_01) {
		this.enabledCustomItemNumber_01 = enabledCustomItemNumber_01;
	}

	/**
	 * カスタム数値項目表示
	 * @return enabledCustomItemNumber_02
	 */
	public Boolean getEnabledCustomItemNumber_02() {
		return enabledCustomItemNumber_02;
	}

	/**
	 * カスタム数値項目表示
	 * @param enabledCustomItemNumber_02
	 */
	public void setEnabledCustomItemNumber_02(Boolean enabledCustomItemNumber_02) {
		this.enabledCustomItemNumber_02 = enabledCustomItemNumber_02;
	}

	/**
	 * カスタム数値項目表示
	 * @return enabledCustomItemNumber_03
	 */
	public Boolean getEnabledCustomItemNumber_03() {
		return enabledCustomItemNumber_03;
	}

	/**
	 * カスタム数値項目表示
	 * @param enabledCustomItemNumber_03
	 */
	public void setEnabledCustomItemNumber_03(Boolean enabledCustomItemNumber_03) {
		this.enabledCustomItemNumber_03 = enabledCustomItemNumber_03;
	}

	/**
	 * カスタム数値項目表示
	 * @return enabledCustomItemNumber_04
	 */
	public Boolean getEnabledCustomItemNumber_04() {
		return enabledCustomItemNumber_04;
	}

	/**
	 * カスタム数値項目表示
	 * @param enabledCustomItemNumber_04
	 */
	public void setEnabledCustomItemNumber_04(Boolean enabledCustomItemNumber_04) {
		this.enabledCustomItemNumber_04 = enabledCustomItemNumber_04;
	}

	/**
	 * カスタム数値項目表示
	 * @return enabledCustomItemNumber_05
	 */
	public Boolean getEnabledCustomItemNumber_05() {
		return enabledCustomItemNumber_05;
	}

	/**
	 * カスタム数値項目表示
	 * @param enabledCustomItemNumber_05
	 */
	public void setEnabledCustomItemNumber_05(Boolean enabledCustomItemNumber_05) {
		this.enabledCustomItemNumber_05 = enabledCustomItemNumber_05;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @return enabledCustomItemText_01
	 */
	public Boolean getEnabledCustomItemText_01() {
		return enabledCustomItemText_01;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @param enabledCustomItemText_01
	 */
	public void setEnabledCustomItemText_01(Boolean enabledCustomItemText_01) {
		this.enabledCustomItemText_01 = enabledCustomItemText_01;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @return enabledCustomItemText_02
	 */
	public Boolean getEnabledCustomItemText_02() {
		return enabledCustomItemText_02;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @param enabledCustomItemText_02
	 */
	public void setEnabledCustomItemText_02(Boolean enabledCustomItemText_02) {
		this.enabledCustomItemText_02 = enabledCustomItemText_02;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @return enabledCustomItemText_03
	 */
	public Boolean getEnabledCustomItemText_03() {
		return enabledCustomItemText_03;
	}

	/**
	 * カスタム文字列入力項目表示
	 * @param enabledCustomItemText_03
	 */
	public void setEnabledCustomItemText_03(Boolean enabledCustomItemText_03) {
		this.enabledCustomItemText_03 = enabledCustomItemText_03;
	}

	/**
	 * 申請カスタム時間項目
	 * @return requestCustomItemTime_01
	 */
	public String getRequestCustomItemTime_01() {
		// Raw string from the JSON; its format is never validated here.
		return requestCustomItemTime_01;
	}
	/**
	 * 申請カスタム時間項目
	 * @param requestCustomItemTime_01
	 */
	public void setRequestCustomItemTime_01(String requestCustomItemTime_01) {
		this.requestCustomItemTime_01 = requestCustomItemTime_01;
	}

	/**
	 * 申請カスタム時間項目
	 * @return requestCustomItemTime_02
	 */
	public String getRequestCustomItemTime_02() {
		return requestCustomItemTime_02;
	}
	/**
	 * 申請カスタム時間項目
	 * @param requestCustomItemTime_02
	 */
	public void setRequestCustomItemTime_02(String requestCustomItemTime_02) {
		this.requestCustomItemTime_02 = requestCustomItemTime_02;
	}

	/**
	 * 申請カスタム時間項目
	 * @return requestCustomItemTime_03
	 */
	public String getRequestCustomItemTime_03() {
		return requestCustomItemTime_03;
	}
	/**
	 * 申請カスタム時間項目
	 * @param requestCustomItemTime_03
	 */
	public void setRequestCustomItemTime_03(String requestCustomItemTime_03) {
		this.requestCustomItemTime_03 = requestCustomItemTime_03;
	}

	/**
	 * 申請カスタム時間項目
	 * @return requestCustomItemTime_04
	 */
	public String getRequestCustomItemTime_04() {
		return requestCustomItemTime_04;
	}
	/**
	 * 申請カスタム時間項目
	 * @param requestCustomItemTime_04
	 */
	public void setRequestCustomItemTime_04(String requestCustomItemTime_04) {
		this.requestCustomItemTime_04 = requestCustomItemTime_04;
	}

	/**
	 * 申請カスタム時間項目
	 * @return requestCustomItemTime_05
	 */
	public String getRequestCustomItemTime_05() {
		return requestCustomItemTime_05;
	}
	/**
	 * 申請カスタム時間項目
	 * @param requestCustomItemTime_05
	 */
	public void setRequestCustomItemTime_05(String requestCustomItemTime_05) {
		this.requestCustomItemTime_05 = requestCustomItemTime_05;
	}

	/**
	 * 申請カスタム数値項目
	 * @return requestCustomItemNumber_01
	 */
	public String getRequestCustomItemNumber_01() {
		// Numeric content kept as a string; conversion to a number happens outside this class.
		return requestCustomItemNumber_01;
	}
	/**
	 * 申請カスタム数値項目
	 * @param requestCustomItemNumber_01
	 */
	public void setRequestCustomItemNumber_01(String requestCustomItemNumber_01) {
		this.requestCustomItemNumber_01 = requestCustomItemNumber_01;
	}

	/**
	 * 申請カスタム数値項目
	 * @return requestCustomItemNumber_02
	 */
	public String getRequestCustomItemNumber_02() {
		return requestCustomItemNumber_02;
	}
	/**
	 * 申請カスタム数値項目
	 * @param requestCustomItemNumber_02
	 */
	public void setRequestCustomItemNumber_02(String requestCustomItemNumber_02) {
		this.requestCustomItemNumber_02 = requestCustomItemNumber_02;
	}

	/**
	 * 申請カスタム数値項目
	 * @return requestCustomItemNumber_03
	 */
	public String getRequestCustomItemNumber_03() {
		return requestCustomItemNumber_03;
	}
	/**
	 * 申請カスタム数値項目
	 * @param requestCustomItemNumber_03
	 */
	public void setRequestCustomItemNumber_03(String requestCustomItemNumber_03) {
		this.requestCustomItemNumber_03 = requestCustomItemNumber_03;
	}

	/**
	 * 申請カスタム数値項目
	 * @return requestCustomItemNumber_04
	 */
	public String getRequestCustomItemNumber_04() {
		return requestCustomItemNumber_04;
	}
	/**
	 * 申請カスタム数値項目
	 * @param requestCustomItemNumber_04
	 */
	public void setRequestCustomItemNumber_04(String requestCustomItemNumber_04) {
		this.requestCustomItemNumber_04 = requestCustomItemNumber_04;
	}

	/**
	 * 申請カスタム数値項目
	 * @return requestCustomItemNumber_05
	 */
	public String getRequestCustomItemNumber_05() {
		return requestCustomItemNumber_05;
	}
	/**
	 * 申請カスタム数値項目
	 * @param requestCustomItemNumber_05
	 */
	public void setRequestCustomItemNumber_05(String requestCustomItemNumber_05) {
		this.requestCustomItemNumber_05 = requestCustomItemNumber_05;
	}

	/**
	 * 申請カスタム文字列入力項目
	 * @return requestCustomItemText_01
	 */
	public String getRequestCustomItemText_01() {
		// Free text kept exactly as parsed.
		return requestCustomItemText_01;
	}
	/**
	 * 申請カスタム文字列入力項目
	 * @param requestCustomItemText_01
	 */
	public void setRequestCustomItemText_01(String requestCustomItemText_01) {
		this.requestCustomItemText_01 = requestCustomItemText_01;
	}

	/**
	 * 申請カスタム文字列入力項目
	 * @return requestCustomItemText_02
	 */
	public String getRequestCustomItemText_02() {
		return requestCustomItemText_02;
	}
	/**
	 * 申請カスタム文字列入力項目
	 * @param requestCustomItemText_02
	 */
	public void setRequestCustomItemText_02(String requestCustomItemText_02) {
		this.requestCustomItemText_02 = requestCustomItemText_02;
	}

	/**
	 * 申請カスタム文字列入力項目
	 * @return requestCustomItemText_03
	 */
	public String getRequestCustomItemText_03() {
		return requestCustomItemText_03;
	}
	/**
	 * 申請カスタム文字列入力項目
	 * @param requestCustomItemText_03
	 */
	public void setRequestCustomItemText_03(String requestCustomItemText_03) {
		this.requestCustomItemText_03 = requestCustomItemText_03;
	}

	/**
	 * @return requestAttendId_3
	 */
	public Long getRequestAttendId_3() {
		// Independent of the first and second category ids; null when absent.
		return requestAttendId_3;
	}

	/**
	 * @param requestAttendId_3
	 */
	public void setRequestAttendId_3(Long requestAttendId_3) {
		this.requestAttendId_3 = requestAttendId_3;
	}

	/**
	 * @return requestAttendId_2
	 */
	public Long getRequestAttendId_2() {
		return requestAttendId_2;
	}

	/**
	 * @param requestAttendId_2
	 */
	public void setRequestAttendId_2(Long requestAttendId_2) {
		this.requestAttendId_2 = requestAttendId_2;
	}

	/**
	 * @return enabledAttendKbn_2
	 */
	public Boolean getEnabledAttendKbn_2() {
		// Counts in parse's any-true test for reading attendKbnDatas; null behaves like false
		// there.
		return enabledAttendKbn_2;
	}

	/**
	 * @param enabledAttendKbn_2
	 */
	public void setEnabledAttendKbn_2(Boolean enabledAttendKbn_2) {
		this.enabledAttendKbn_2 = enabledAttendKbn_2;
	}

	/**
	 * @return enabledAttendKbn_3
	 */
	public Boolean getEnabledAttendKbn_3() {
		return enabledAttendKbn_3;
	}

	/**
	 * @param enabledAttendKbn_3
	 */
	public void setEnabledAttendKbn_3(Boolean enabledAttendKbn_3) {
		this.enabledAttendKbn_3 = enabledAttendKbn_3;
	}

	/**
	 * 休憩設定
	 * @return enabledBreaktime
	 */
	public Boolean getEnabledBreaktime() {
		// Must be exactly Boolean.TRUE for parse to read break items; null and false behave the
		// same there.
		return enabledBreaktime;
	}

	/**
	 * 休憩設定
	 * @param enabledBreaktime
	 */
	public void setEnabledBreaktime(Boolean enabledBreaktime) {
		this.enabledBreaktime = enabledBreaktime;
	}

	/**
	 * 休憩設定
	 * @return excludeBreaktimeSettings
	 */
	public Boolean getExcludeBreaktimeSettings() {
		// Stored by parse but not consulted by any code in this class.
		return excludeBreaktimeSettings;
	}

	/**
	 * 休憩設定
	 * @param excludeBreaktimeSettings
	 */
	public void setExcludeBreaktimeSettings(Boolean excludeBreaktimeSettings) {
		this.excludeBreaktimeSettings = excludeBreaktimeSettings;
	}

	/**
	 * @return requestBreaktimeItemDatas
	 */
	public List<BreaktimeItemDto> getRequestBreaktimeItemDatas() {
		// Live list, filled only when enabledBreaktime was true at parse time.
		return requestBreaktimeItemDatas;
	}

	/**
	 * @param requestBreaktimeItemDatas
	 */
	public void setRequestBreaktimeItemDatas(List<BreaktimeItemDto> requestBreaktimeItemDatas) {
		// A null list makes a later parse fail only when break items are enabled and there is an
		// entry to append.
		this.requestBreaktimeItemDatas = requestBreaktimeItemDatas;
	}

	/**
	 * 必須チェック
	 * @return requiredWorkPlaceSetting
	 */
	public Boolean getRequiredWorkPlaceSetting() {
		return requiredWorkPlaceSetting;
	}

	/**
	 * 必須チェック
	 * @param requiredWorkPlaceSetting
	 */
	public void setRequiredWorkPlaceSetting(Boolean requiredWorkPlaceSetting) {
		this.requiredWorkPlaceSetting = requiredWorkPlaceSetting;
	}

	/**
	 * 必須チェック
	 * @return requiredAttendKbn
	 */
	public Boolean getRequiredAttendKbn() {
		// Null rather than false when the JSON omitted it; this flag has no effect on how parse
		// reads attendKbnDatas.
		return requiredAttendKbn;
	}

	/**
	 * 必須チェック
	 * @param requiredAttendKbn
	 */
	public void setRequiredAttendKbn(Boolean requiredAttendKbn) {
		this.requiredAttendKbn = requiredAttendKbn;
	}

	/**
	 * 必須チェック
	 * @return requiredAttendKbn_2
	 */
	public Boolean getRequiredAttendKbn_2() {
		return requiredAttendKbn_2;
	}

	/**
	 * 必須チェック
	 * @param requiredAttendKbn_2
	 */
	public void setRequiredAttendKbn_2(Boolean requiredAttendKbn_2) {
		this.requiredAttendKbn_2 = requiredAttendKbn_2;
	}

	/**
	 * 必須チェック
	 * @return requiredAttendKbn_3
	 */
	public Boolean getRequiredAttendKbn_3() {
		return requiredAttendKbn_3;
	}

	/**
	 * 必須チェック
	 * @param requiredAttendKbn_3
	 */
	public void setRequiredAttendKbn_3(Boolean requiredAttendKbn_3) {
		this.requiredAttendKbn_3 = requiredAttendKbn_3;
	}

	/**
	 * 必須チェック
	 * @return requiredWorktimeStart
	 */
	public Boolean getRequiredWorktimeStart() {
		return requiredWorktimeStart;
	}

	/**
	 * 必須チェック
	 * @param requiredWorktimeStart
	 */
	public void setRequiredWorktimeStart(Boolean requiredWorktimeStart) {
		this.requiredWorktimeStart = requiredWorktimeStart;
	}

	/**
	 * 必須チェック
	 * @return requiredWorktimeEnd
	 */
	public Boolean getRequiredWorktimeEnd() {
		return requiredWorktimeEnd;
	}

	/**
	 * 必須チェック
	 * @param requiredWorktimeEnd
	 */
	public void setRequiredWorktimeEnd(Boolean requiredWorktimeEnd) {
		this.requiredWorktimeEnd = requiredWorktimeEnd;
	}

	/**
	 * 必須チェック
	 * @return requiredBreaktime
	 */
	public Boolean getRequiredBreaktime() {
		return requiredBreaktime;
	}

	/**
	 * 必須チェック
	 * @param requiredBreaktime
	 */
	public void setRequiredBreaktime(Boolean requiredBreaktime) {
		this.requiredBreaktime = requiredBreaktime;
	}

	/**
	 * 必須チェック
	 * @return requiredWorktimeMemo
	 */
	public Boolean getRequiredWorktimeMemo() {
		return requiredWorktimeMemo;
	}

	/**
	 * 必須チェック
	 * @param requiredWorktimeMemo
	 */
	public void setRequiredWorktimeMemo(Boolean requiredWorktimeMemo) {
		this.requiredWorktimeMemo = requiredWorktimeMemo;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @return requiredCustomItemTime_01
	 */
	public Boolean getRequiredCustomItemTime_01() {
		return requiredCustomItemTime_01;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @param requiredCustomItemTime_01
	 */
	public void setRequiredCustomItemTime_01(Boolean requiredCustomItemTime_01) {
		this.requiredCustomItemTime_01 = requiredCustomItemTime_01;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @return requiredCustomItemTime_02
	 */
	public Boolean getRequiredCustomItemTime_02() {
		return requiredCustomItemTime_02;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @param requiredCustomItemTime_02
	 */
	public void setRequiredCustomItemTime_02(Boolean requiredCustomItemTime_02) {
		this.requiredCustomItemTime_02 = requiredCustomItemTime_02;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @return requiredCustomItemTime_03
	 */
	public Boolean getRequiredCustomItemTime_03() {
		return requiredCustomItemTime_03;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @param requiredCustomItemTime_03
	 */
	public void setRequiredCustomItemTime_03(Boolean requiredCustomItemTime_03) {
		this.requiredCustomItemTime_03 = requiredCustomItemTime_03;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @return requiredCustomItemTime_04
	 */
	public Boolean getRequiredCustomItemTime_04() {
		return requiredCustomItemTime_04;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @param requiredCustomItemTime_04
	 */
	public void setRequiredCustomItemTime_04(Boolean requiredCustomItemTime_04) {
		this.requiredCustomItemTime_04 = requiredCustomItemTime_04;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @return requiredCustomItemTime_05
	 */
	public Boolean getRequiredCustomItemTime_05() {
		return requiredCustomItemTime_05;
	}

	/**
	 * 必須チェック（カスタム時間項目）
	 * @param requiredCustomItemTime_05
	 */
	public void setRequiredCustomItemTime_05(Boolean requiredCustomItemTime_05) {
		this.requiredCustomItemTime_05 = requiredCustomItemTime_05;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @return requiredCustomItemNumber_01
	 */
	public Boolean getRequiredCustomItemNumber_01() {
		return requiredCustomItemNumber_01;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @param requiredCustomItemNumber_01
	 */
	public void setRequiredCustomItemNumber_01(Boolean requiredCustomItemNumber_01) {
		this.requiredCustomItemNumber_01 = requiredCustomItemNumber_01;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @return requiredCustomItemNumber_02
	 */
	public Boolean getRequiredCustomItemNumber_02() {
		return requiredCustomItemNumber_02;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @param requiredCustomItemNumber_02
	 */
	public void setRequiredCustomItemNumber_02(Boolean requiredCustomItemNumber_02) {
		this.requiredCustomItemNumber_02 = requiredCustomItemNumber_02;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @return requiredCustomItemNumber_03
	 */
	public Boolean getRequiredCustomItemNumber_03() {
		return requiredCustomItemNumber_03;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @param requiredCustomItemNumber_03
	 */
	public void setRequiredCustomItemNumber_03(Boolean requiredCustomItemNumber_03) {
		this.requiredCustomItemNumber_03 = requiredCustomItemNumber_03;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @return requiredCustomItemNumber_04
	 */
	public Boolean getRequiredCustomItemNumber_04() {
		return requiredCustomItemNumber_04;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @param requiredCustomItemNumber_04
	 */
	public void setRequiredCustomItemNumber_04(Boolean requiredCustomItemNumber_04) {
		this.requiredCustomItemNumber_04 = requiredCustomItemNumber_04;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @return requiredCustomItemNumber_05
	 */
	public Boolean getRequiredCustomItemNumber_05() {
		return requiredCustomItemNumber_05;
	}

	/**
	 * 必須チェック（カスタム数値項目）
	 * @param requiredCustomItemNumber_05
	 */
	public void setRequiredCustomItemNumber_05(Boolean requiredCustomItemNumber_05) {
		this.requiredCustomItemNumber_05 = requiredCustomItemNumber_05;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @return requiredCustomItemText_01
	 */
	public Boolean getRequiredCustomItemText_01() {
		return requiredCustomItemText_01;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @param requiredCustomItemText_01
	 */
	public void setRequiredCustomItemText_01(Boolean requiredCustomItemText_01) {
		this.requiredCustomItemText_01 = requiredCustomItemText_01;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @return requiredCustomItemText_02
	 */
	public Boolean getRequiredCustomItemText_02() {
		return requiredCustomItemText_02;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @param requiredCustomItemText_02
	 */
	public void setRequiredCustomItemText_02(Boolean requiredCustomItemText_02) {
		this.requiredCustomItemText_02 = requiredCustomItemText_02;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @return requiredCustomItemText_03
	 */
	public Boolean getRequiredCustomItemText_03() {
		return requiredCustomItemText_03;
	}

	/**
	 * 必須チェック（カスタム文字列入力項目）
	 * @param requiredCustomItemText_03
	 */
	public void setRequiredCustomItemText_03(Boolean requiredCustomItemText_03) {
		// Last of the required flags; like the others it is null rather than false when the JSON
		// omitted it.
		this.requiredCustomItemText_03 = requiredCustomItemText_03;
	}
}
