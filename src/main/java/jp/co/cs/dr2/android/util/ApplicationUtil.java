/*
 * Stateless static helpers used across the app: query value encoding, null and blank checks, a
 * network check, date parsing and formatting with SimpleDateFormat, package version lookup, device
 * setting checks, input checks and error dialogs, file writing through a content URI, and
 * window-inset listeners that size views around the system bars.
 */
package jp.co.cs.dr2.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cs.dr2.android.R;

/**
 * アプリケーション共通の汎用処理クラス.<br>
 * <br>
 *
 */
public class ApplicationUtil {

    /** 文字コード */
    private static final String CHARSET = "UTF-8";

    /**
     * クエリパラメータの値をURLエンコードする.
     * nullはnullのまま返す（WebServiceConnection.createURIはnullの値を送らない）.
     *
     * @param value 値
     * @return エンコード後の値
     */
    public static String encodeParam(String value) throws UnsupportedEncodingException {
        // Null passes through as null. Other values are form-encoded, so "a b&c" becomes
        // "a+b%26c".
        if (value == null) {
            return null;
        }
        return URLEncoder.encode(value, CHARSET);
    }

    /**
     * nullを空文字に変換する.
     *
     * @param value 値
     * @return 値（nullの場合は空文字）
     */
    public static String convertNullToBlank(String value) {
        return value == null ? "" : value;
    }

    /**
     * nullまたは空文字かを判定する.
     *
     * @param value 値
     * @return true:nullまたは空文字
     */
    public static boolean isNullOrBlank(String value) {
        // Only length 0 counts as blank: "  " returns false.
        return value == null || value.length() == 0;
    }

    /**
     * ネットワークに接続できるかを判定する.
     *
     * @param context コンテキスト
     * @return true:接続可能
     */
    public static boolean isEnabledNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats any active default network as connected; it does not check that the network
        // actually reaches the internet.
        return cm != null && cm.getActiveNetwork() != null;
    }

    /**
     * 文字列を日付に変換する.
     *
     * @param value 日付文字列
     * @param pattern 書式（SimpleDateFormat）
     * @return 日付（変換できない場合はnull）
     */
    public static Date getDateFromString(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // A new formatter each call uses the default locale and time zone and is lenient.
            // Out-of-range fields roll over, so month 13 moves into the next year, and parse
            // ignores trailing text. Any failure, including a bad pattern, returns null.
            return new SimpleDateFormat(pattern).parse(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 日付を文字列に変換する.
     *
     * @param date 日付
     * @param pattern 書式（SimpleDateFormat）
     * @return 日付文字列
     */
    public static String getTime(Date date, String pattern) {
        // date must not be null. The result uses the default time zone and locale.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 現在日時を文字列で取得する.
     *
     * @param pattern 書式（SimpleDateFormat）
     * @return 現在日時の文字列
     */
    public static String getCurrentTime(String pattern) {
        return getTime(new Date(), pattern);
    }

    /**
     * 日付文字列の書式を変換する.
     *
     * @param value 日付文字列
     * @param from 変換前の書式
     * @param to 変換後の書式
     * @return 変換後の日付文字列（変換できない場合はnull）
     */
    public static String convertDateFormat(String value, String from, String to) {
        // Returns null when the value is null, does not match the source pattern, or the pattern
        // is invalid. Otherwise it reformats through a Date.
        Date date = getDateFromString(value, from);
        if (date == null) {
            return null;
        }
        return getTime(date, to);
    }

    /**
     * バージョン名を取得する.
     *
     * @param context コンテキスト
     * @return バージョン名（取得できない場合はnull）
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * バージョンコードを取得する.
     *
     * @param context コンテキスト
     * @return バージョンコード（取得できない場合は0）
     */
    public static Integer getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An unreadable package gives 0, boxed to Integer.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only. A missing package name gives null, which
            // both version getters handle.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 仮の現在地情報（モックロケーション）が許可されているかを判定する.
     *
     * @param context コンテキスト
     * @return true:許可されている
     */
    public static boolean isMockLocationAllowed(Context context) {
        String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // An absent setting counts as not allowed. Any value other than "0" counts as allowed.
        return value != null && !value.equals("0");
    }

    /**
     * デバッグ可能なビルドかを判定する.
     *
     * @param context コンテキスト
     * @return true:デバッグ可能
     */
    public static boolean getDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 認証ダイアログの入力チェック.
     * 未入力の場合はトーストを表示する.
     *
     * @param userId ユーザID
     * @param password パスワード
     * @param activity アクティビティ
     * @return true:入力OK
     */
    public static boolean checkForAuthDialog(String userId, String password, Activity activity) {
        // User id is checked first, so at most one toast shows per call even if both fields are
        // empty.
        if (isNullOrBlank(userId)) {
            Toast.makeText(activity, activity.getString(R.string.msg_userid_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isNullOrBlank(password)) {
            Toast.makeText(activity, activity.getString(R.string.msg_pwd_invalid), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * エラーメッセージダイアログを表示する.
     *
     * @param activity アクティビティ
     * @param title タイトル
     * @param message メッセージ
     */
    public static void showErrorMessageDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton(activity.getString(R.string.ok), null);
        builder.show();
    }

    /**
     * 利用者が選んだ保存先にファイルデータを書き込む.
     *
     * @param uri 保存先
     * @param fileData ファイルデータ
     * @param activity アクティビティ
     */
    public static void saveFileData(Uri uri, byte[] fileData, Activity activity) {
        // try-with-resources closes the stream. An IOException is logged as a warning and not
        // rethrown, so the caller is not told about it.
        try (OutputStream os = activity.getContentResolver().openOutputStream(uri)) {
            os.write(fileData);
        } catch (IOException e) {
            LogUtility.warn(activity, e.getMessage());
        }
    }

    /**
     * システムバーの大きさをマージンに加える.
     *
     * @param view 対象View
     * @param top true:ステータスバー分を上マージンに加える
     * @param bottom true:ナビゲーションバー分を下マージンに加える
     */
    public static void setOnApplyWindowInsetsListenerMargin(View view, boolean top, boolean bottom) {
        // The view's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 元のマージン（繰り返し呼ばれても加算が重ならないように保持）
        final int topMargin = params.topMargin;
        final int bottomMargin = params.bottomMargin;
        // This replaces any earlier insets listener on the view.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (top) {
                // Always added to the captured base margin, not the current one. A base of 8 with
                // a 24 top inset gives 32, and a later dispatch recomputes from 8 rather than
                // adding to 32.
                p.topMargin = topMargin + insets.getSystemWindowInsetTop();
            }
            if (bottom) {
                p.bottomMargin = bottomMargin + insets.getSystemWindowInsetBottom();
            }
            v.setLayoutParams(p);
            return insets;
        });
    }

    /**
     * システムバーの大きさを高さに設定する.
     *
     * @param view 対象View
     * @param top true:ステータスバー分を高さに加える
     * @param bottom true:ナビゲーションバー分を高さに加える
     */
    public static void setOnApplyWindowInsetsListenerHeight(View view, boolean top, boolean bottom) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // Height comes only from the insets and overrides the layout height. With a bottom
            // inset of 48 and only bottom set, height is 48; with both flags false it is 0.
            int height = 0;
            if (top) {
                height += insets.getSystemWindowInsetTop();
            }
            if (bottom) {
                height += insets.getSystemWindowInsetBottom();
            }
            ViewGroup.LayoutParams p = v.getLayoutParams();
            p.height = height;
            v.setLayoutParams(p);
            // The insets are returned unconsumed, so other views still receive them.
            return insets;
        });
    }
}
