/*
 * Answers whether the user currently allows this app's notifications, through the androidx compat
 * wrapper.
 */
package jp.co.cs.dr2.android.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知に関する汎用処理クラス.<br>
 * <br>
 *
 */
public class NotificationUtil {

    /**
     * 通知が許可されているかを判定する.
     *
     * @param context コンテキスト
     * @return true:通知許可
     */
    public static boolean checkNotificationFlg(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
