/*
 * Parses a response holding a list of selectable years and one withholding slip entry, handing
 * each nested object to its own DTO's JSONObject parser. The constructor sets both fields to empty
 * objects, so the getters return non-null values before parse runs. parse reads the raw text
 * stored on the AbstractJsonDto it is given and marks success only after every step has finished.
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithholdingSlipListDto extends AbstractJsonDto implements Serializable {
    private List<KbnDto> yearListItems;
    private WithholdingSlipListItemDto withholdingSlipListItemDto;

    public WithholdingSlipListDto(){
        super();
        yearListItems = new ArrayList<>();
        withholdingSlipListItemDto = new WithholdingSlipListItemDto();
    }

    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {
        try {
            if ( jsonDto.getJsonString() != null ) {
                JSONObject jo = new JSONObject(jsonDto.getJsonString());
                // Entries are appended, not replaced, so a second parse on the same instance lists
                // each year twice.
                if (!jo.isNull("yearListItems")){
                    JSONArray ja = jo.getJSONArray("yearListItems");
                    for(int i=0; i<ja.length(); i++) {
                        KbnDto kbnDto = new KbnDto();
                        kbnDto.parse(ja.getJSONObject(i));
                        yearListItems.add(kbnDto);
                    }
                }

                // A fresh item replaces the default only when this key is present and not null;
                // otherwise the empty item from the constructor stays.
                if (!jo.isNull("withholdingSlipListItem")) {
                    WithholdingSlipListItemDto withholdingSlipListItemDto = new WithholdingSlipListItemDto();
                    withholdingSlipListItemDto.parse(jo.getJSONObject("withholdingSlipListItem"));
                    this.withholdingSlipListItemDto = withholdingSlipListItemDto;
                }
                setiErrorFlag(ISNOT_ERROR);
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is swallowed here. The status code becomes 0,
            // the error flag keeps its previous value, and years added before the failure stay in
            // the list.
            setResponseStatusCode(0);
        }

    }

    public List<KbnDto> getYearListItems() {
        return yearListItems;
    }

    public void setYearListItems(List<KbnDto> yearListItems) {
        this.yearListItems = yearListItems;
    }

    public WithholdingSlipListItemDto getWithholdingSlipListItemDto() {
        return withholdingSlipListItemDto;
    }

    public void setWithholdingSlipListItemDto(WithholdingSlipListItemDto withholdingSlipListItemDto) {
        this.withholdingSlipListItemDto = withholdingSlipListItemDto;
    }

}
