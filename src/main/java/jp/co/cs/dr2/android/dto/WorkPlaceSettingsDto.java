/*
 * Plain holder for one work place setting: id, code, name, display order, and version number, all
 * kept as strings. Nothing is parsed or checked, and unset fields stay null.
 */
package jp.co.cs.dr2.android.dto;

/**
 * 勤務場所設定DTO.
 *  
 */
public class WorkPlaceSettingsDto {

    /** 勤務場所ID */
    private String workPlaceId;
    /** 勤務場所コード */
    private String workPlaceCode;
    /** 勤務場所名 */
    private String workPlaceName;
    /** 表示順 */
    private String displayOrder;
    /** バージョンNo */
    private String versionNo;

    /**
     * 
     * @return 勤務場所ID
     */
    public String getWorkPlaceId() {
        return workPlaceId;
    }

    /**
     * 
     * @param workPlaceId 勤務場所ID
     */
    public void setWorkPlaceId(String workPlaceId) {
        this.workPlaceId = workPlaceId;
    }

    /**
     * 
     * @return 勤務場所コード
     */
    public String getWorkPlaceCode() {
        return workPlaceCode;
    }

    /**
     * 
     * @param workPlaceCode 勤務場所コード
     */
    public void setWorkPlaceCode(String workPlaceCode) {
        this.workPlaceCode = workPlaceCode;
    }

    /**
     * 
     * @return 勤務場所名
     */
    public String getWorkPlaceName() {
        return workPlaceName;
    }

    /**
     * 
     * @param workPlaceName 勤務場所名
     */
    public void setWorkPlaceName(String workPlaceName) {
        this.workPlaceName = workPlaceName;
    }

    /**
     * 
     * @return 表示順
     */
    public String getDisplayOrder() {
        // Because the order is a String, sorting on it directly would be lexical: "10" sorts
        // before "9".
        return displayOrder;
    }

    /**
     * 
     * @param displayOrder 表示順
     */
    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * 
     * @return バージョンNo
     */
    public String getVersionNo() {
        // Kept as text as received; comparing versions needs numeric parsing by the caller.
        return versionNo;
    }

    /**
     * 
     * @param versionNo バージョンNo
     */
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

}
