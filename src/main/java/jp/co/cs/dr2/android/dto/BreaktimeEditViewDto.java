/*
 * Holds one break period for the break edit screen: its number, start and end times, a status
 * string for each time, and an error flag for each. It is Serializable with a fixed
 * serialVersionUID, so stored instances stay readable while the fields remain compatible. Unlike
 * the other DTOs, its strings start as null, not empty, and the number starts at 0.
 */
package jp.co.cs.dr2.android.dto;

import java.io.Serializable;

public class BreaktimeEditViewDto implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 休憩番号 */
    private int breaktimeNo;

    /** 休憩開始時刻 */
    private String breaktimeStart;

    /** 休憩開始時刻状態 */
    private String breaktimeStartStatus;

    /** 休憩開始時刻エラー有無 */
    private boolean breaktimeStartError;

    /** 休憩終了時刻 */
    private String breaktimeEnd;

    /** 休憩終了時刻状態 */
    private String breaktimeEndStatus;

    /** 休憩終了時刻エラー有無 */
    private boolean breaktimeEndError;

    /**
     * The break number is a primitive int, so an instance whose number was never set reports 0.
     */
    public int getBreaktimeNo() {
        return breaktimeNo;
    }

    public void setBreaktimeNo(int breaktimeNo) {
        this.breaktimeNo = breaktimeNo;
    }

    public String getBreaktimeStart() {
        return breaktimeStart;
    }

    public void setBreaktimeStart(String breaktimeStart) {
        this.breaktimeStart = breaktimeStart;
    }

    /**
     * The status is a free string whose allowed values are not fixed here.
     */
    public String getBreaktimeStartStatus() {
        return breaktimeStartStatus;
    }

    public void setBreaktimeStartStatus(String breaktimeStartStatus) {
        this.breaktimeStartStatus = breaktimeStartStatus;
    }

    /**
     * The error flags default to false. They and the status strings are separate fields, so
     * nothing here keeps a status and its flag consistent.
     */
    public boolean isBreaktimeStartError() {
        return breaktimeStartError;
    }

    public void setBreaktimeStartError(boolean breaktimeStartError) {
        this.breaktimeStartError = breaktimeStartError;
    }

    public String getBreaktimeEnd() {
        return breaktimeEnd;
    }

    public void setBreaktimeEnd(String breaktimeEnd) {
        this.breaktimeEnd = breaktimeEnd;
    }

    public String getBreaktimeEndStatus() {
        return breaktimeEndStatus;
    }

    public void setBreaktimeEndStatus(String breaktimeEndStatus) {
        this.breaktimeEndStatus = breaktimeEndStatus;
    }

    public boolean isBreaktimeEndError() {
        return breaktimeEndError;
    }

    public void setBreaktimeEndError(boolean breaktimeEndError) {
        this.breaktimeEndError = breaktimeEndError;
    }

    /**
     * Static accessor for the serialization constant, which is always 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
