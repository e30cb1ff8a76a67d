/*
 * Parses the payslip list response into two lists: year choices as KbnDto entries and payslip rows
 * as PayslipListItemDto entries. parse(AbstractJsonDto) reads the JSON text held by the DTO it is
 * given and hands each array element to the item type's parse(JSONObject). It records the outcome
 * through inherited flag and status setters.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayslipListDto extends AbstractJsonDto implements Serializable {

    private List<KbnDto> yearListItems = new ArrayList<>();

    private List<PayslipListItemDto> payslipListItems = new ArrayList<>();

    @Override
    public void parse(AbstractJsonDto globalDto) throws Exception {
        try {
            if (globalDto.getJsonString() != null) {
                JSONObject jsonObject = new JSONObject(globalDto.getJsonString());
                // Either array may be missing or null, and is then simply skipped, leaving its
                // list empty. A value that is not an array, or an element that fails to parse,
                // throws instead.
                if (!jsonObject.isNull("yearListItems")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("yearListItems");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        KbnDto dto = new KbnDto();
                        dto.parse(jsonArray.getJSONObject(i));
                        yearListItems.add(dto);
                    }
                }
                if (!jsonObject.isNull("payslipListItems")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("payslipListItems");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PayslipListItemDto dto = new PayslipListItemDto();
                        dto.parse(jsonArray.getJSONObject(i));
                        payslipListItems.add(dto);
                    }
                }
                // This is set only after both arrays are handled. On an exception, the catch sets
                // the status code to 0, keeps any entries already added and rethrows nothing.
                setiErrorFlag(0);
            }
        } catch (Exception e) {
            setResponseStatusCode(0);
        }
    }


    public List<PayslipListItemDto> getPayslipListItems() {
        return this.payslipListItems;
    }


    public void setPayslipListItems(List<PayslipListItemDto> payslipListItems) {
        this.payslipListItems = payslipListItems;
    }


    public List<KbnDto> getYearListItems() {
        return this.yearListItems;
    }


    public void setYearListItems(List<KbnDto> yearListItems) {
        this.yearListItems = yearListItems;
    }

}
