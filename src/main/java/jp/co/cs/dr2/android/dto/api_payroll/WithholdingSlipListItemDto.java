/*
 * Holds one withholding slip entry. WithholdingSlipListDto creates it and calls the JSONObject
 * overload; the AbstractJsonDto overload is empty.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class WithholdingSlipListItemDto extends AbstractJsonDto implements Serializable {
    private Long userId;
    private String year;
    private String withholdingSlipName;

    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {

    }


    /**
     * Keys that are missing or JSON null are skipped, which leaves the field null on a new
     * instance. getLong throws JSONException for a non-numeric userId, and the caller's catch
     * block handles it.
     */
    public void parse(JSONObject jo) throws Exception {
        if (!jo.isNull("userId"))
            this.setUserId(jo.getLong("userId"));
        if (!jo.isNull("year"))
            this.setYear(jo.getString("year"));
        if (!jo.isNull("withholdingSlipName"))
            this.setWithholdingSlipName(jo.getString("withholdingSlipName"));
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

    public String getWithholdingSlipName() {
        return withholdingSlipName;
    }

    public void setWithholdingSlipName(String withholdingSlipName) {
        this.withholdingSlipName = withholdingSlipName;
    }

}
