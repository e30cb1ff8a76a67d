package jp.co.cs.dr2.android.util;

/**
 * アカウント権限に関する判定処理クラス.<br>
 * <br>
 *
 */
public class AuthorityUtil {

    /** アカウント権限 システム管理者 */
    public static final String AUTHORITY_SYSTEM_ADMIN = "01";

    /** アカウント権限 管理者 */
    public static final String AUTHORITY_ADMIN = "02";

    /**
     * 管理者以上の権限かを判定する.
     *
     * @param authorityCd アカウント権限
     * @return true:管理者以上
     */
    public static boolean checkAdminAbove(String authorityCd) {
        // Exact string match on the two-digit codes, so null or "1" yields false.
        return AUTHORITY_SYSTEM_ADMIN.equals(authorityCd) || AUTHORITY_ADMIN.equals(authorityCd);
    }
}
