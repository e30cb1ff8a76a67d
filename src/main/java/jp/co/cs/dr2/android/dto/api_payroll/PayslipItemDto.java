/*
 * Holds one payslip row, a name and value text pair plus two display flags; PayslipDto creates one
 * per array element and fills it through parse(JSONObject).
 */
package jp.co.cs.dr2.android.dto.api_payroll;

import java.io.Serializable;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class PayslipItemDto extends AbstractJsonDto implements Serializable {

    private String name;

    private String value;

    /**
     * Both flags are primitive booleans, so they read false whenever the JSON leaves them out or
     * sets them to null.
     */
    private boolean totalAmount;

    private boolean borderTop;


    @Override
    public void parse(AbstractJsonDto jsonDto) throws Exception {

    }


    /**
     * A key is copied only when it is present and not JSON null. getBoolean also accepts the
     * strings "true" and "false", but any other value throws and aborts the whole enclosing
     * payslip parse.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("name")) {
            setName(jsonObject.getString("name"));
        }
        if (!jsonObject.isNull("value")) {
            setValue(jsonObject.getString("value"));
        }
        if (!jsonObject.isNull("totalAmount")) {
            setTotalAmount(jsonObject.getBoolean("totalAmount"));
        }
        if (!jsonObject.isNull("borderTop")) {
            setBorderTop(jsonObject.getBoolean("borderTop"));
        }
    }


    public String getName() {
        return this.name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getValue() {
        return this.value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public boolean isTotalAmount() {
        return this.totalAmount;
    }


    public void setTotalAmount(boolean totalAmount) {
        this.totalAmount = totalAmount;
    }


    public boolean isBorderTop() {
        return this.borderTop;
    }


    public void setBorderTop(boolean borderTop) {
        this.borderTop = borderTop;
    }

}
