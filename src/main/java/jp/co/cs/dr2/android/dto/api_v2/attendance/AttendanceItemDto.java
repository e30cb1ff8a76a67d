/*
 * Holds one attendance item for a day, with up to three rows of values alongside the item's
 * property name, label and type. Each row has a stored value, a display value, a tip message, an
 * edit status, an editable flag and an error flag. AttendanceDto creates one instance per element
 * of its attendanceItemDatas array and fills it through parse(JSONObject). String keys are copied
 * only when present and non-null, so absent ones leave the field null. Boolean keys are copied
 * whenever present. Each row is copied on its own, so row 2 can be set while row 1 stays null.
 */
package jp.co.cs.dr2.android.dto.api_v2.attendance;

import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;

import org.json.JSONObject;

public class AttendanceItemDto extends AbstractJsonDto implements java.io.Serializable {


    /** プロパティ名 */
    private String propertyName;

    /**  項目名 */
    private String itemName;

    /** 項目種類(TIME又はNUMBER又はITEM 又はREASON が入る） */
    private String itemType;

    /** 1行目データベース出力項目値 */
    private String dbValue;

    /** 2行目データベース出力項目値 */
    private String dbValue_2;

    /** 3行目データベース出力項目値 */
    private String dbValue_3;

    /** 1行目画面表示項目値 */
    private String displayValue;

    /** 2行目画面表示項目値 */
    private String displayValue_2;

    /** 3行目画面表示項目値 */
    private String displayValue_3;

    /**
     * 1行目項目エラーまたは警告ツールチップ
     */
    private String tipMessage;

    /**
     * 2行目項目エラーまたは警告ツールチップ
     */
    private String tipMessage_2;

    /**
     * 3行目項目エラーまたは警告ツールチップ
     */
    private String tipMessage_3;

    /** 1行目編集状態(ERROR、ATTENTION、EDITED、ORIGINAL) */
    private String editStatus;

    /** 2行目編集状態(ERROR、ATTENTION、EDITED、ORIGINAL) */
    private String editStatus_2;

    /** 3行目編集状態(ERROR、ATTENTION、EDITED、ORIGINAL) */
    private String editStatus_3;

    /** 項目編集可否(1:編集可、0:編集不可) */
    private Boolean editable;

    /** 項目編集可否(1:編集可、0:編集不可) */
    private Boolean editable_2;

    /** 項目編集可否(1:編集可、0:編集不可) */
    private Boolean editable_3;
    /** エラーの有無(true:エラーあり, false:エラーなし) */
    private Boolean hasError;
    /** エラーの有無(true:エラーあり, false:エラーなし) */
    private Boolean hasError_2;
    /** エラーの有無(true:エラーあり, false:エラーなし) */
    private Boolean hasError_3;

    /**
     * Exceptions are not caught here. They propagate through AttendanceDto.parse to
     * AttendanceChartDto.parse, which sets the response status code to 0. Fields set before the
     * failing key keep their values.
     */
    public void parse(JSONObject jsonObject) throws Exception {
        // Every string key gets both checks: has rejects a missing key, and isNull also rejects an
        // explicit JSON null. Neither case calls the setter.
        if(jsonObject.has("propertyName") && !jsonObject.isNull("propertyName")){
            this.setPropertyName(jsonObject.getString("propertyName"));
        }

        if(jsonObject.has("itemName") &&!jsonObject.isNull("itemName")){
            this.setItemName(jsonObject.getString("itemName"));
        }

        if(jsonObject.has("itemType") && !jsonObject.isNull("itemType")){
            this.setItemType(jsonObject.getString("itemType"));
        }



        // The three dbValue keys map to rows 1 to 3. The first row uses the unsuffixed name, so a
        // key named dbValue_1 would not be read.
        if(jsonObject.has("dbValue") && !jsonObject.isNull("dbValue")){
            this.setDbValue(jsonObject.getString("dbValue"));
        }

        if(jsonObject.has("dbValue_2") && !jsonObject.isNull("dbValue_2")){
            this.setDbValue_2(jsonObject.getString("dbValue_2"));
        }

        if(jsonObject.has("dbValue_3") && !jsonObject.isNull("dbValue_3")){
            this.setDbValue_3(jsonObject.getString("dbValue_3"));
        }



        // Display values follow the same row numbering as dbValue, with row 1 unsuffixed. They are
        // read independently of the stored values, so a row can have one without the other.
        if(jsonObject.has("displayValue") &&  !jsonObject.isNull("displayValue")){
            this.setDisplayValue(jsonObject.getString("displayValue"));
        }

        if(jsonObject.has("displayValue_2") &&  !jsonObject.isNull("displayValue_2")){
            this.setDisplayValue_2(jsonObject.getString("displayValue_2"));
        }

        if(jsonObject.has("displayValue_3") &&  !jsonObject.isNull("displayValue_3")){
            this.setDisplayValue_3(jsonObject.getString("displayValue_3"));
        }



        // Tip messages follow the same pattern. A missing message leaves null rather than an empty
        // string.
        if(jsonObject.has("tipMessage") &&  !jsonObject.isNull("tipMessage")){
            this.setTipMessage(jsonObject.getString("tipMessage"));
        }

        if(jsonObject.has("tipMessage_2") &&  !jsonObject.isNull("tipMessage_2")){
            this.setTipMessage_2(jsonObject.getString("tipMessage_2"));
        }

        if(jsonObject.has("tipMessage_3") &&  !jsonObject.isNull("tipMessage_3")){
            this.setTipMessage_3(jsonObject.getString("tipMessage_3"));
        }



        // The edit status is copied as a plain string, with no check against the states listed on
        // the field.
        if(jsonObject.has("editStatus") &&  !jsonObject.isNull("editStatus")){
            this.setEditStatus(jsonObject.getString("editStatus"));
        }

        if(jsonObject.has("editStatus_2") &&  !jsonObject.isNull("editStatus_2")){
            this.setEditStatus_2(jsonObject.getString("editStatus_2"));
        }

        if(jsonObject.has("editStatus_3") &&  !jsonObject.isNull("editStatus_3")){
            this.setEditStatus_3(jsonObject.getString("editStatus_3"));
        }

        // Boolean keys check only presence. A present key holding JSON null therefore reaches
        // getBoolean, which throws, and the exception ends this parse. On a fresh instance a
        // missing key leaves the Boolean field null, which differs from false for any caller that
        // unboxes it.
        if(jsonObject.has("editable")){
            this.setEditable(jsonObject.getBoolean("editable"));
        }

        if(jsonObject.has("editable_2")){
            this.setEditable_2(jsonObject.getBoolean("editable_2"));
        }

        if(jsonObject.has("editable_3")){
            this.setEditable_3(jsonObject.getBoolean("editable_3"));
        }

        // The error flags are read after all the strings and editable flags, so a failure here
        // leaves every earlier field already set.
        if(jsonObject.has("hasError") ){
            this.setHasError(jsonObject.getBoolean("hasError"));
        }

        if(jsonObject.has("hasError_2") ){
            this.setHasError_2(jsonObject.getBoolean("hasError_2"));
        }

        if(jsonObject.has("hasError_3") ){
            this.setHasError_3(jsonObject.getBoolean("hasError_3"));
        }
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getDbValue() {
        return dbValue;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
    }

    /**
     * Returns null when the key was absent from the JSON, so unboxing the result to a boolean
     * throws NullPointerException.
     */
    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getHasError() {
        return hasError;
    }

    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
    }

    public String getDbValue_2() {
        return dbValue_2;
    }

    public void setDbValue_2(String dbValue_2) {
        this.dbValue_2 = dbValue_2;
    }

    public String getDbValue_3() {
        return dbValue_3;
    }

    public void setDbValue_3(String dbValue_3) {
        this.dbValue_3 = dbValue_3;
    }

    public String getDisplayValue_2() {
        return displayValue_2;
    }

    public void setDisplayValue_2(String displayValue_2) {
        this.displayValue_2 = displayValue_2;
    }

    public String getDisplayValue_3() {
        return displayValue_3;
    }

    public void setDisplayValue_3(String displayValue_3) {
        this.displayValue_3 = displayValue_3;
    }

    public String getTipMessage_2() {
        return tipMessage_2;
    }

    public void setTipMessage_2(String tipMessage_2) {
        this.tipMessage_2 = tipMessage_2;
    }

    public String getTipMessage_3() {
        return tipMessage_3;
    }

    public void setTipMessage_3(String tipMessage_3) {
        this.tipMessage_3 = tipMessage_3;
    }

    public String getEditStatus_2() {
        return editStatus_2;
    }

    public void setEditStatus_2(String editStatus_2) {
        this.editStatus_2 = editStatus_2;
    }

    public String getEditStatus_3() {
        return editStatus_3;
    }

    public void setEditStatus_3(String editStatus_3) {
        this.editStatus_3 = editStatus_3;
    }

    public Boolean getEditable_2() {
        return editable_2;
    }

    public void setEditable_2(Boolean editable_2) {
        this.editable_2 = editable_2;
    }

    public Boolean getEditable_3() {
        return editable_3;
    }

    public void setEditable_3(Boolean editable_3) {
        this.editable_3 = editable_3;
    }

    public Boolean getHasError_2() {
        return hasError_2;
    }

    public void setHasError_2(Boolean hasError_2) {
        this.hasError_2 = hasError_2;
    }

    public Boolean getHasError_3() {
        return hasError_3;
    }

    public void setHasError_3(Boolean hasError_3) {
        this.hasError_3 = hasError_3;
    }

    /**
     * Left empty. Instances are filled only through parse(JSONObject), so calling this overload
     * leaves all fields as they are.
     */
    @Override
    public void parse(AbstractJsonDto dto) throws Exception {
    }
}
