/*
 * Holds one payslip list entry and fills it from a single JSON object handed over by a parent DTO.
 * The AbstractJsonDto overload of parse does nothing, so the JSONObject overload is the one that
 * reads data. Each key is copied through its setter only when it is present and not null, so a
 * missing key leaves its field as it was, which is null on a fresh instance.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class PayslipListItemDto extends AbstractJsonDto implements Serializable {
    private Long userId;
    /**
     * Year and month keep the text exactly as sent, so a value such as "04" keeps its leading
     * zero.
     */
    private String year;
    private String month;
    private Long payrollSettingId;
    private Long bonusId;
    private Long bonusSettingId;
    private String paymentDateDisplay;
    private String bonusName;


    /**
     * The body is empty, so calling this changes no field and leaves the inherited error flag at
     * its default.
     */
    public void parse(AbstractJsonDto jsonDto) throws Exception {
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so either case skips the setter.
     * getLong throws JSONException when a value cannot be read as a number, for example "abc", and
     * the fields set earlier in this method keep their new values.
     */
    public void parse(JSONObject jo) throws Exception {
        if (!jo.isNull("userId"))
            this.setUserId(jo.getLong("userId"));
        if (!jo.isNull("year"))
            this.setYear(jo.getString("year"));
        if (!jo.isNull("month"))
            this.setMonth(jo.getString("month"));
        if (!jo.isNull("payrollSettingId"))
            this.setPayrollSettingId(jo.getLong("payrollSettingId"));
        if (!jo.isNull("bonusId"))
            this.setBonusId(jo.getLong("bonusId"));
        if (!jo.isNull("bonusSettingId"))
            this.setBonusSettingId(jo.getLong("bonusSettingId"));
        if (!jo.isNull("paymentDateDisplay")) {
            this.setPaymentDateDisplay(jo.getString("paymentDateDisplay"));
        }

        if (!jo.isNull("bonusName"))
            this.setBonusName(jo.getString("bonusName"));
    }


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Long getPayrollSettingId() {
        return payrollSettingId;
    }

    public void setPayrollSettingId(Long payrollSettingId) {
        this.payrollSettingId = payrollSettingId;
    }

    public Long getBonusId() {
        return bonusId;
    }

    public void setBonusId(Long bonusId) {
        this.bonusId = bonusId;
    }

    public Long getBonusSettingId() {
        return bonusSettingId;
    }

    public void setBonusSettingId(Long bonusSettingId) {
        this.bonusSettingId = bonusSettingId;
    }

    public String getPaymentDateDisplay() {
        return paymentDateDisplay;
    }

    public void setPaymentDateDisplay(String paymentDateDisplay) {
        this.paymentDateDisplay = paymentDateDisplay;
    }

    public String getBonusName() {
        return bonusName;
    }

    public void setBonusName(String bonusName) {
        this.bonusName = bonusName;
    }

}
