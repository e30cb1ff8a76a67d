package jp.co.cs.dr2.android.dto;

/**
 * 勤怠区分DTO.
 *  
 */
public class AttendKbnsDto {

    /** 勤怠区分番号 */
    private String attendId;
    /** 勤怠区分コード */
    private String attendCode;
    /** 勤怠区分名 */
    private String attendName;
    /** 表示順 */
    private String displayOrder;
    /** バージョンNo */
    private String versionNo;
    /** 選択不可タグ */
    private String disabledSelect;

    /**
     * 
     * @return 勤怠区分番号
     */
    public String getAttendId() {
        // Plain holder; getters return what was set, null until then.
        return attendId;
    }

    /**
     * 
     * @param attendId 勤怠区分番号
     */
    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    /**
     * 
     * @return 勤怠区分コード
     */
    public String getAttendCode() {
        return attendCode;
    }

    /**
     * 
     * @param attendCode 勤怠区分コード
     */
    public void setAttendCode(String attendCode) {
        this.attendCode = attendCode;
    }

    /**
     * 
     * @return 勤怠区分名
     */
    public String getAttendName() {
        return attendName;
    }

    /**
     * 
     * @param attendName 勤怠区分名
     */
    public void setAttendName(String attendName) {
        this.attendName = attendName;
    }

    /**
     * 
     * @return 表示順
     */
    public String getDisplayOrder() {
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
        return versionNo;
    }

    /**
     * 
     * @param versionNo バージョンNo
     */
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * 
     * @return 選択不可タグ
     */
    public String getDisabledSelect() {
        return disabledSelect;
    }

    /**
     * 
     * @param disabledSelect 選択不可タグ
     */
    public void setDisabledSelect(String disabledSelect) {
        // disabledSelect is stored as given; this class never reads it to decide anything.
        this.disabledSelect = disabledSelect;
    }

}
