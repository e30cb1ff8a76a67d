/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is stored in the
 * default shared preferences under a string-resource key. A message carrying a notification
 * payload is shown as a system notification. Tapping it opens LoginActivity with every
 * data-payload entry copied into the intent as string extras.
 */
package jp.co.cs.dr2.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.R;

public class FirebaseMessageService extends FirebaseMessagingService {

    /**
     * Assigned only in onNewToken; no other method reads it.
     */
    private SharedPreferences sp;

    @Override
    public void onNewToken(String token) {
        // 生成した新しいトークンを保存しておく
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // apply() writes in the background, so this callback is not blocked, and the new token
        // replaces any earlier value under the same key.
        sp.edit().putString(getString(R.string.new_device_token), token).apply();
    }

    /**
     * A message with only a data payload shows nothing; its data is used only together with a
     * notification payload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // データペイロードの処理
        Map<String, String> datas = remoteMessage.getData();

        // 通知ペイロードの処理
        if (remoteMessage.getNotification() != null) {
            // NotificationManagerへ投げているだけ
            sendNotification(remoteMessage.getNotification(), datas);
        }
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> datas) {
        // タップ時のPendingIntent
        Intent intent = new Intent(this, LoginActivity.class);
        // Activityの2重起動を防ぐflag
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Intentにデータペイロードの内容を突っ込んでいます
        for (Map.Entry<String, String> entry : datas.entrySet()) {
            // Each entry becomes a String extra under its own key.
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // The current time, cast to int, is the request code, so each notification gets its own
        // PendingIntent instead of reusing one that holds older extras. FLAG_ONE_SHOT lets it fire
        // once, and FLAG_IMMUTABLE keeps the extras fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);

        // NotificationCompat 通知機能にアクセスするためのインターフェース
        // setAutoCancelは通知タップ後に通知を消したい場合に指定
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher_round_white) // ステータスバーの小さいアイコン
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getBody())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // NotificationCompat.Builderは直接通知経由しないのでNotificationManagerより通知する
        NotificationChannel channel = new NotificationChannel(
                channelId,
                // NotificationChannelの重要度はIMPORTANCE_DEFAULTを指定
                "Channel Description",
                NotificationManager.IMPORTANCE_DEFAULT);
        // On Android 8.0 and later a channel must exist before notify. Re-creating an existing
        // channel with the same id does not duplicate it, so this runs on every message.
        notificationManager.createNotificationChannel(channel);

        // The time-based id gives each message its own notification rather than replacing the
        // previous one.
        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }
}
