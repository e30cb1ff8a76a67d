/*
 * Turns the JSON text of another AbstractJsonDto into an attendance summary. The summary holds
 * identity and period fields, option flags, three numbered sets of approval fields, and three
 * lists of AttendanceItemDto. Scalar keys are read first, then the three arrays in a fixed order,
 * with each element's JSONObject handed to AttendanceItemDto's parse. The error flag is set to 0
 * only after all three arrays are read. Any exception is swallowed and reported by setting the
 * response status code to 0, and whatever was assigned before the failure stays in place.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendanceSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceSummaryDto extends AbstractJsonDto implements Serializable {
	private Long userId;

	private String loginId;

	private Integer periodPoint;

	private String periodStartDate;

	private String periodEndDate;

	private Boolean requestOption;

	private Boolean multipleAttendanceOption;

	/**
	 * Filled from the attendanceTimes array. Like the other two lists it begins empty and parse
	 * appends to it, so a second parse on the same object duplicates entries.
	 */
	private List<AttendanceItemDto> attendanceTimes = new ArrayList<AttendanceItemDto>();

	private List<AttendanceItemDto> attendanceDayAndLeaves = new ArrayList<AttendanceItemDto>();

	private List<AttendanceItemDto> attendanceKbns = new ArrayList<AttendanceItemDto>();

	/**
	 * Boxed flags stay null until parse finds their key, so callers must tell null apart from
	 * false.
	 */
	private Boolean budgetControlOption;

	private Boolean shiftOption;

	private Boolean attendKbnAddButtonHiddenOption;

	// 承認欄１項目
	private Boolean approved1;
	private String approvalUserId1;
	private String approvalUserName1;
	private String approvalDate1;
	private Boolean enableApproval1;
	private Boolean displayApproval1;
	// 承認欄２項目
	private Boolean approved2;
	private String approvalUserId2;
	private String approvalUserName2;
	private String approvalDate2;
	private Boolean enableApproval2;
	private Boolean displayApproval2;
	// 承認欄３項目
	private Boolean approved3;
	private String approvalUserId3;
	private String approvalUserName3;
	private String approvalDate3;
	private Boolean enableApproval3;
	private Boolean displayApproval3;

	@Override
	public void parse(AbstractJsonDto arg) throws Exception {
		try {
			// Null JSON text skips all reading, leaving every field and list untouched and neither
			// flag nor status code changed.
			if (arg.getJsonString() != null) {
				JSONObject jsonObj = new JSONObject(arg.getJsonString());

				// Keys up to shiftOption are guarded only by has(). A key that is present with a
				// JSON null value makes getLong, getInt or getBoolean throw, which skips all later
				// keys and arrays.
				if (jsonObj.has("userId")) {
					setUserId(jsonObj.getLong("userId"));
				}
				if (jsonObj.has("loginId")) {
					setLoginId(jsonObj.getString("loginId"));
				}
				// getInt reads the value as an int; a key holding a value that cannot be read as a
				// number throws like any other type mismatch.
				if (jsonObj.has("periodPoint")) {
					setPeriodPoint(jsonObj.getInt("periodPoint"));
				}
				if (jsonObj.has("periodStartDate")) {
					setPeriodStartDate(jsonObj.getString("periodStartDate"));
				}
				if (jsonObj.has("periodEndDate")) {
					setPeriodEndDate(jsonObj.getString("periodEndDate"));
				}
				// The option flags are read in this order, so a bad value in one leaves every flag
				// after it at null.
				if (jsonObj.has("requestOption")) {
					setRequestOption(jsonObj.getBoolean("requestOption"));
				}
				if (jsonObj.has("multipleAttendanceOption")) {
					setMultipleAttendanceOption(jsonObj.getBoolean("multipleAttendanceOption"));
				}
				if (jsonObj.has("attendKbnAddButtonHiddenOption")) {
					setAttendKbnAddButtonHiddenOption(jsonObj.getBoolean("attendKbnAddButtonHiddenOption"));
				}
				if (jsonObj.has("budgetControlOption")) {
					setBudgetControlOption(jsonObj.getBoolean("budgetControlOption"));
				}
				if (jsonObj.has("shiftOption")) {
					setShiftOption(jsonObj.getBoolean("shiftOption"));
				}

				// 承認欄1項目
				if (!jsonObj.isNull("approved1")) {
					// The approval keys use isNull, so an absent key and a null value are both
					// skipped. For example, {"approved1":true,"approvalUserId1":null} sets
					// approved1 to true and leaves approvalUserId1 null. A value of the wrong type
					// still throws.
					setApproved1(jsonObj.getBoolean("approved1"));
				}
				if (!jsonObj.isNull("approvalUserId1")) {
					setApprovalUserId1(jsonObj.getString("approvalUserId1"));
				}
				if (!jsonObj.isNull("approvalUserName1")) {
					setApprovalUserName1(jsonObj.getString("approvalUserName1"));
				}
				if (!jsonObj.isNull("approvalDate1")) {
					setApprovalDate1(jsonObj.getString("approvalDate1"));
				}
				if (!jsonObj.isNull("enableApproval1")) {
					setEnableApproval1(jsonObj.getBoolean("enableApproval1"));
				}
				if (!jsonObj.isNull("displayApproval1")) {
					setDisplayApproval1(jsonObj.getBoolean("displayApproval1"));
				}
				// 承認欄2項目
				if (!jsonObj.isNull("approved2")) {
					// The second set follows the same rule as the first; a key missing here leaves
					// only that field unset and does not stop parsing.
					setApproved2(jsonObj.getBoolean("approved2"));
				}
				if (!jsonObj.isNull("approvalUserId2")) {
					setApprovalUserId2(jsonObj.getString("approvalUserId2"));
				}
				if (!jsonObj.isNull("approvalUserName2")) {
					setApprovalUserName2(jsonObj.getString("approvalUserName2"));
				}
				if (!jsonObj.isNull("approvalDate2")) {
					setApprovalDate2(jsonObj.getString("approvalDate2"));
				}
				if (!jsonObj.isNull("enableApproval2")) {
					setEnableApproval2(jsonObj.getBoolean("enableApproval2"));
				}
				if (!jsonObj.isNull("displayApproval2")) {
					setDisplayApproval2(jsonObj.getBoolean("displayApproval2"));
				}
				// 承認欄3項目
				if (!jsonObj.isNull("approved3")) {
					// The third set is read last among the scalars, so a type mismatch here still
					// leaves all three lists empty on a fresh object.
					setApproved3(jsonObj.getBoolean("approved3"));
				}
				if (!jsonObj.isNull("approvalUserId3")) {
					setApprovalUserId3(jsonObj.getString("approvalUserId3"));
				}
				if (!jsonObj.isNull("approvalUserName3")) {
					setApprovalUserName3(jsonObj.getString("approvalUserName3"));
				}
				if (!jsonObj.isNull("approvalDate3")) {
					setApprovalDate3(jsonObj.getString("approvalDate3"));
				}
				if (!jsonObj.isNull("enableApproval3")) {
					setEnableApproval3(jsonObj.getBoolean("enableApproval3"));
				}
				if (!jsonObj.isNull("displayApproval3")) {
					setDisplayApproval3(jsonObj.getBoolean("displayApproval3"));
				}

				// The first required array. A missing attendanceTimes key throws before
				// attendanceDayAndLeaves and attendanceKbns are reached, so those stay empty and
				// the error flag is not reset.
				JSONArray jsonArray = jsonObj.getJSONArray("attendanceTimes");
				for (int i = 0; i < jsonArray.length(); i++) {
					AttendanceItemDto dto = new AttendanceItemDto();
					// getJSONObject throws when an element is not an object, and elements already
					// added before that one remain in the list.
					dto.parse(jsonArray.getJSONObject(i));
					attendanceTimes.add(dto);
				}

				// The same local variable is reused; this key must also be present, or parsing
				// ends here with attendanceTimes already filled.
				jsonArray = jsonObj.getJSONArray("attendanceDayAndLeaves");
				for (int i = 0; i < jsonArray.length(); i++) {
					AttendanceItemDto dto = new AttendanceItemDto();
					dto.parse(jsonArray.getJSONObject(i));
					attendanceDayAndLeaves.add(dto);
				}

				// The last array. Its position only decides how much of the summary is filled when
				// an earlier step fails.
				jsonArray = jsonObj.getJSONArray("attendanceKbns");
				for (int i = 0; i < jsonArray.length(); i++) {
					AttendanceItemDto dto = new AttendanceItemDto();
					dto.parse(jsonArray.getJSONObject(i));
					attendanceKbns.add(dto);
				}

				// Reached only when all scalars and all three arrays were read, so this marks a
				// complete parse.
				setiErrorFlag(0);
			}
		} catch (Exception e) {
			// The exception is discarded; callers learn of the failure only through the response
			// status code, not through a thrown exception.
			setResponseStatusCode(0);
		}
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public Integer getPeriodPoint() {
		return periodPoint;
	}

	public void setPeriodPoint(Integer periodPoint) {
		this.periodPoint = periodPoint;
	}

	public String getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(String periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public String getPeriodEndDate() {
		return periodEndDate;
	}

	public void setPeriodEndDate(String periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public Boolean getRequestOption() {
		return requestOption;
	}

	public void setRequestOption(Boolean requestOption) {
		this.requestOption = requestOption;
	}

	public Boolean getMultipleAttendanceOption() {
		return multipleAttendanceOption;
	}

	public void setMultipleAttendanceOption(Boolean multipleAttendanceOption) {
		this.multipleAttendanceOption = multipleAttendanceOption;
	}

	/**
	 * Returns the live list; adding to or clearing it changes this object's contents.
	 */
	public List<AttendanceItemDto> getAttendanceTimes() {
		return attendanceTimes;
	}

	/**
	 * After a caller's list is set here, a later parse appends into that same caller-owned list.
	 */
	public void setAttendanceTimes(List<AttendanceItemDto> attendanceTimes) {
		this.attendanceTimes = attendanceTimes;
	}

	public Boolean getBudgetControlOption() {
		return budgetControlOption;
	}

	public void setBudgetControlOption(Boolean budgetControlOption) {
		this.budgetControlOption = budgetControlOption;
	}

	public Boolean getShiftOption() {
		return shiftOption;
	}

	public void setShiftOption(Boolean shiftOption) {
		this.shiftOption = shiftOption;
	}

	/**
	 * The approval getters return null when the matching key was absent or JSON null in the parsed
	 * text.
	 */
	public Boolean getApproved1() {
		return approved1;
	}

	public void setApproved1(Boolean approved1) {
		this.approved1 = approved1;
	}

	public String getApprovalUserId1() {
		return approvalUserId1;
	}

	public void setApprovalUserId1(String approvalUserId1) {
		this.approvalUserId1 = approvalUserId1;
	}

	public String getApprovalUserName1() {
		return approvalUserName1;
	}

	public void setApprovalUserName1(String approvalUserName1) {
		this.approvalUserName1 = approvalUserName1;
	}

	public String getApprovalDate1() {
		return approvalDate1;
	}

	public void setApprovalDate1(String approvalDate1) {
		this.approvalDate1 = approvalDate1;
	}

	public Boolean getEnableApproval1() {
		return enableApproval1;
	}

	public void setEnableApproval1(Boolean enableApproval1) {
		this.enableApproval1 = enableApproval1;
	}

	public Boolean getDisplayApproval1() {
		return displayApproval1;
	}

	public void setDisplayApproval1(Boolean displayApproval1) {
		this.displayApproval1 = displayApproval1;
	}

	public Boolean getApproved2() {
		return approved2;
	}

	public void setApproved2(Boolean approved2) {
		this.approved2 = approved2;
	}

	public String getApprovalUserId2() {
		return approvalUserId2;
	}

	public void setApprovalUserId2(String approvalUserId2) {
		this.approvalUserId2 = approvalUserId2;
	}

	public String getApprovalUserName2() {
		return approvalUserName2;
	}

	public void setApprovalUserName2(String approvalUserName2) {
		this.approvalUserName2 = approvalUserName2;
	}

	public String getApprovalDate2() {
		return approvalDate2;
	}

	public void setApprovalDate2(String approvalDate2) {
		this.approvalDate2 = approvalDate2;
	}

	public Boolean getEnableApproval2() {
		return enableApproval2;
	}

	public void setEnableApproval2(Boolean enableApproval2) {
		this.enableApproval2 = enableApproval2;
	}

	public Boolean getDisplayApproval2() {
		return displayApproval2;
	}

	public void setDisplayApproval2(Boolean displayApproval2) {
		this.displayApproval2 = displayApproval2;
	}

	public Boolean getApproved3() {
		return approved3;
	}

	public void setApproved3(Boolean approved3) {
		this.approved3 = approved3;
	}

	public String getApprovalUserId3() {
		return approvalUserId3;
	}

	public void setApprovalUserId3(String approvalUserId3) {
		this.approvalUserId3 = approvalUserId3;
	}

	public String getApprovalUserName3() {
		return approvalUserName3;
	}

	public void setApprovalUserName3(String approvalUserName3) {
		this.approvalUserName3 = approvalUserName3;
	}

	public String getApprovalDate3() {
		return approvalDate3;
	}

	public void setApprovalDate3(String approvalDate3) {
		this.approvalDate3 = approvalDate3;
	}

	public Boolean getEnableApproval3() {
		return enableApproval3;
	}

	public void setEnableApproval3(Boolean enableApproval3) {
		this.enableApproval3 = enableApproval3;
	}

	public Boolean getDisplayApproval3() {
		return displayApproval3;
	}

	public void setDisplayApproval3(Boolean displayApproval3) {
		this.displayApproval3 = displayApproval3;
	}

	/**
	 * @return the attendanceDayAndLeaves
	 */
	public List<AttendanceItemDto> getAttendanceDayAndLeaves() {
		return attendanceDayAndLeaves;
	}

	/**
	 * @param attendanceDayAndLeaves the attendanceDayAndLeaves to set
	 */
	public void setAttendanceDayAndLeaves(List<AttendanceItemDto> attendanceDayAndLeaves) {
		this.attendanceDayAndLeaves = attendanceDayAndLeaves;
	}

	/**
	 * Like the other list getters, this returns the field's own list rather than a copy.
	 */
	public List<AttendanceItemDto> getAttendanceKbns() {
		return attendanceKbns;
	}

	public void setAttendanceKbns(List<AttendanceItemDto> attendanceKbns) {
		this.attendanceKbns = attendanceKbns;
	}

	/**
	 * Stays null unless parse found the attendKbnAddButtonHiddenOption key, since that flag is
	 * read with has() rather than isNull.
	 */
	public Boolean getAttendKbnAddButtonHiddenOption() {
		return attendKbnAddButtonHiddenOption;
	}

	public void setAttendKbnAddButtonHiddenOption(Boolean attendKbnAddButtonHiddenOption) {
		this.attendKbnAddButtonHiddenOption = attendKbnAddButtonHiddenOption;
	}
}
