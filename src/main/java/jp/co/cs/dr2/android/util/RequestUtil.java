package jp.co.cs.dr2.android.util;

/**
 * 申請に関する共通パラメータ.<br>
 *
 */
public class RequestUtil {

    /** 申請区分 申請 */
    public static final String PROCESS_REQUEST = "01";

    /** 申請区分 一次承認 */
    public static final String PROCESS_FIRST_APPROVAL = "02";

    /** 申請区分 二次承認 */
    public static final String PROCESS_SECOND_APPROVAL = "03";

    /** 申請区分 否認 */
    public static final String PROCESS_DIS_APPROVAL = "04";

    /** 申請状態　申請中(一次) */
    public static final String STATUS_REQUESTING_1 = "01";

    /** 申請状態　申請中(二次) */
    public static final String STATUS_REQUESTING_2 = "02";

    /** 申請状態　一次否認済 */
    public static final String STATUS_DIS_FIRST_APPROVED = "11";

    /** 申請状態　二次否認済 */
    public static final String STATUS_DIS_SECOND_APPROVED = "12";

    /** 申請状態　承認済み */
    public static final String STATUS_APPROVED = "99";

}
