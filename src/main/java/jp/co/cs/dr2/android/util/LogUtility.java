package jp.co.cs.dr2.android.util;

import android.content.Context;
import android.util.Log;

/**
 * ログ出力の汎用クラス.<br>
 * <br>
 *
 */
public class LogUtility {

    /** ログタグ */
    private static final String TAG = "dr2";

    /**
     * 情報ログを出力する.
     *
     * @param context コンテキスト
     * @param message メッセージ（nullも可）
     */
    public static void info(Context context, String message) {
        // String.valueOf turns a null message into the text "null", so null may be passed.
        Log.i(tag(context), String.valueOf(message));
    }

    /**
     * 警告ログを出力する.
     *
     * @param context コンテキスト
     * @param message メッセージ（例外のgetMessage()でnullも可）
     */
    public static void warn(Context context, String message) {
        Log.w(tag(context), String.valueOf(message));
    }

    private static String tag(Context context) {
        // A null context logs under "dr2". Otherwise the class name is added, e.g.
        // "dr2/PunchActivity".
        return context == null ? TAG : TAG + "/" + context.getClass().getSimpleName();
    }
}
