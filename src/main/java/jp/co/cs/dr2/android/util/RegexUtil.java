package jp.co.cs.dr2.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正規表現を使った判定処理の汎用クラス.<br>
 * <br>
 *
 */
public class RegexUtil {

    /** ID入力可能文字種 正規表現 */
    public static final String ID_AVAILABLE_REGEX = "^[a-zA-Z0-9]*$";

    /** パスワード入力可能文字種 正規表現 */
    public static final String PASSWORD_AVAILABLE_REGEX = "^[a-zA-Z0-9!#$%@\\-_.]*$";

    /** 半角数字文字種 正規表現 */
    public static final String NUMBER_REGEX = "^[0-9]*$";

    /** 半角スペース、タブ文字の連続 正規表現 */
    public static final String SPACE_ITERATION_REGEX = "[\\s]+";

    /** 半角スペース、タブ文字 正規表現 */
    public static final String SPACE_HALF_REGEX = "[\\s]";

    /** 全角スペース正規表現 */
    public static final String SPACE_FULL_REGEX = "[　]";

    /** OR条件を示す |（パイプ） 正規表現 */
    public static final String OR_CONDITION_REGEX = "(\\s\\|\\s)";

    /** 時間入力可能文字種 正規表現 */
    public static final String TIME_AVAILABLE_REGEX = "^[0-9:]*$";

    /** 半角英数字、!#$()*+,-./:=@[]^`{|}~ を使用可能とする 正規表現 */
    public static final String ORDERTIME_AVAILABLE_REGEX = "^[a-zA-Z0-9!#\\$\\(\\)\\*\\+,\\-\\./:=@\\[\\]\\^`\\{\\|\\}~]*$";

    /** 半角文字のうち、以下の文字は使用可としない."%&';<>?\_ を使用不可とする 正規表現 */
    public static final String ORDERTIME_NOT_AVAILABLE_REGEX = "^[^\"%&';<>?\\_]*$";

    /**
     * パラメータの文字列が該当の正規表現を満たすかを判定.<br>
     *
     * @param regex 正規表現
     * @param targetStr 対象文字列
     * @return boolean true:一致する/false:一致しない
     */
    public static boolean matchToRegex(String regex, String targetStr) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(targetStr);
        // find() succeeds on a match anywhere, so patterns meant for the whole string need their
        // own ^ and $ anchors, as the constants above have.
        return matcher.find();
    }

    /**
     * パラメータの文字列に対して、正規表現に一致する箇所がいくつ存在するかを取得する.<br>
     *
     * @param regex 正規表現
     * @param targetStr 対象文字列
     * @return int 一致数
     */
    public static int getCount(String regex, String targetStr) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(targetStr);
        int count = 0;
        // Matches are counted without overlap; a pattern that can match empty text counts each
        // empty position too.
        while(matcher.find()) {
            count++;
        }
        return count;
    }
}
