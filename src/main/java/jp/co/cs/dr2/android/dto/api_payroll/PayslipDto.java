/*
 * Turns a payslip JSON response into one object: header strings such as target month, payment
 * date, contract, login ID, department, user name and memo, plus six ordered lists of
 * PayslipItemDto for attendance, payment, deduction, totals, yearly totals and others.
 * parse(AbstractJsonDto) reads the raw JSON text from the DTO passed in, not from this instance,
 * and builds each list item through PayslipItemDto.parse(JSONObject). It reports success or
 * failure through inherited error-flag and status setters. The lists are created empty at
 * construction, are only ever appended to, and are returned directly by the getters.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayslipDto extends AbstractJsonDto implements Serializable {

    private String targetMonth;

    private String paymentDate;

    private String subTitle;

    private String contractName;

    private String loginId;

    private String department;

    private String userName;

    /**
     * The lists start empty rather than null, so a failed or skipped parse still leaves callers
     * with lists they can iterate; a setter can still replace one with null.
     */
    private List<PayslipItemDto> attendance = new ArrayList<>();

    private List<PayslipItemDto> payment = new ArrayList<>();

    private List<PayslipItemDto> deduction = new ArrayList<>();

    private List<PayslipItemDto> total = new ArrayList<>();

    private List<PayslipItemDto> yearlyTotal = new ArrayList<>();

    private List<PayslipItemDto> others = new ArrayList<>();

    private String memo;

    /**
     * Nothing happens when the given DTO holds no JSON text: fields keep their values, and neither
     * the error flag nor the status code is touched.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
        try {
            if (dto.getJsonString() != null) {
                JSONObject jsonObject = new JSONObject(dto.getJsonString());
                // Header keys are checked with has(), so each one is optional, and a missing key
                // leaves its field null.
                if (jsonObject.has("targetMonth")) {
                    setTargetMonth(jsonObject.getString("targetMonth"));
                }
                if (jsonObject.has("paymentDate")) {
                    setPaymentDate(jsonObject.getString("paymentDate"));
                }
                if (jsonObject.has("subTitle")) {
                    setSubTitle(jsonObject.getString("subTitle"));
                }
                if (jsonObject.has("contractName")) {
                    setContractName(jsonObject.getString("contractName"));
                }
                if (jsonObject.has("loginId")) {
                    setLoginId(jsonObject.getString("loginId"));
                }
                if (jsonObject.has("department")) {
                    setDepartment(jsonObject.getString("department"));
                }
                if (jsonObject.has("userName")) {
                    setUserName(jsonObject.getString("userName"));
                }
                if (jsonObject.has("memo")) {
                    setMemo(jsonObject.getString("memo"));
                }

                // getJSONArray throws when the key is missing or not an array, so all six lists
                // are required. A failure jumps to the catch and leaves the header fields and any
                // lists already filled in place. For example, if "total" is absent, attendance,
                // payment and deduction are kept, while total, yearlyTotal and others stay empty.
                JSONArray jsonArray1 = jsonObject.getJSONArray("attendance");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray1.getJSONObject(i));
                    // Items are appended to whatever the list already holds, so parsing into the
                    // same instance twice doubles it: two attendance entries become four.
                    attendance.add(dto2);
                }

                JSONArray jsonArray2 = jsonObject.getJSONArray("payment");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray2.getJSONObject(i));
                    payment.add(dto2);
                }

                JSONArray jsonArray3 = jsonObject.getJSONArray("deduction");
                for (int i = 0; i < jsonArray3.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray3.getJSONObject(i));
                    deduction.add(dto2);
                }

                JSONArray jsonArray4 = jsonObject.getJSONArray("total");
                for (int i = 0; i < jsonArray4.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray4.getJSONObject(i));
                    total.add(dto2);
                }

                JSONArray jsonArray5 = jsonObject.getJSONArray("yearlyTotal");
                for (int i = 0; i < jsonArray5.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray5.getJSONObject(i));
                    yearlyTotal.add(dto2);
                }

                JSONArray jsonArray6 = jsonObject.getJSONArray("others");
                for (int i = 0; i < jsonArray6.length(); i++) {
                    PayslipItemDto dto2 = new PayslipItemDto();
                    dto2.parse(jsonArray6.getJSONObject(i));
                    others.add(dto2);
                }

                // This is reached only after all six arrays are read, so the error flag is cleared
                // only on a full parse.
                setiErrorFlag(0);
            }
        } catch (Exception e) {
            // Every exception, including bad JSON text or a failing item parse, is caught here.
            // The status code is set to 0 and nothing is rethrown, so a failure shows only through
            // that status.
            setResponseStatusCode(0);
        }
    }

    public String getTargetMonth() {
        return this.targetMonth;
    }


    public void setTargetMonth(String targetMonth) {
        this.targetMonth = targetMonth;
    }


    public String getPaymentDate() {
        return this.paymentDate;
    }


    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }


    public String getSubTitle() {
        return this.subTitle;
    }


    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public String getContractName() {
        return contractName;
    }


    public void setContractName(String contractName) {
        this.contractName = contractName;
    }


    public String getLoginId() {
        return this.loginId;
    }


    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }


    public String getDepartment() {
        return this.department;
    }


    public void setDepartment(String department) {
        this.department = department;
    }


    public String getUserName() {
        return this.userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * The getters hand back the live list, so changes a caller makes to it show up in this object.
     */
    public List<PayslipItemDto> getAttendance() {
        return this.attendance;
    }


    public void setAttendance(List<PayslipItemDto> attendance) {
        this.attendance = attendance;
    }


    public List<PayslipItemDto> getPayment() {
        return this.payment;
    }


    public void setPayment(List<PayslipItemDto> payment) {
        this.payment = payment;
    }


    public List<PayslipItemDto> getDeduction() {
        return this.deduction;
    }


    public void setDeduction(List<PayslipItemDto> deduction) {
        this.deduction = deduction;
    }


    public List<PayslipItemDto> getTotal() {
        return this.total;
    }


    public void setTotal(List<PayslipItemDto> total) {
        this.total = total;
    }


    public List<PayslipItemDto> getYearlyTotal() {
        return this.yearlyTotal;
    }


    public void setYearlyTotal(List<PayslipItemDto> yearlyTotal) {
        this.yearlyTotal = yearlyTotal;
    }


    public List<PayslipItemDto> getOthers() {
        return others;
    }


    public void setOthers(List<PayslipItemDto> others) {
        this.others = others;
    }

    public String getMemo() {
        return memo;
    }


    public void setMemo(String memo) {
        this.memo = memo;
    }

}
