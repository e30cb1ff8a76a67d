/*
 * Tests FirebaseMessageService and the flow from a push to a screen. A new token is stored and
 * then registered with the stub only once, on the next LoginActivity start. Incoming messages post
 * a notification only when they carry a notification payload. Tapping one passes its notification
 * kbn and data through LoginActivity to PunchActivity, which opens the target screen. Each message
 * goes to a freshly created service, and notifications are read back from Robolectric's
 * NotificationManager shadow.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.cs.dr2.android.service.FirebaseMessageService;
import jp.co.cs.dr2.android.util.EncryptionUtil;

public class PushTest extends AppTestCase {

    private static FirebaseMessageService service() {
        // Each call builds and creates a new service instance.
        return Robolectric.buildService(FirebaseMessageService.class).create().get();
    }

    /** The preferences that a login leaves, so that LoginActivity goes on without the form. */
    private static void savedLogin() throws Exception {
        // With after_update_flg set and an announcement fetch hour far ahead, LoginActivity skips
        // both the form and the announcement fetch. commit writes synchronously, before the
        // activity starts.
        prefs().edit()
                .putString(str(R.string.contract_id_pref), "10001")
                .putString(str(R.string.login_id_pref), "user01")
                .putString(str(R.string.password_pref), EncryptionUtil.encryption("user-pass1"))
                .putBoolean(str(R.string.after_update_flg_pref), true)
                .putString(str(R.string.announce_get_datetime_yyyyMMdd_HH_pref), "9999123123")
                .commit();
    }

    @Test
    public void newTokenIsRegisteredOnceAtTheNextStart() throws Exception {
        savedLogin();
        service().onNewToken("token-1");

        start(LoginActivity.class);
        waitFor(() -> "token-1".equals(prefs().getString(str(R.string.device_token), null)));
        assertEquals("token-1", stub.store().deviceToken("user01"));

        // After the stub forgets the token, a second start must not send it again, which shows the
        // token is registered only once.
        stub.store().deviceTokens.clear();
        start(LoginActivity.class);
        // The wait runs whatever is pending before the check.
        waitFor(() -> true);
        assertNull(stub.store().deviceToken("user01"));
    }

    @Test
    public void notificationIsPostedOnlyForMessagesWithOne() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("notification_kbn", "010100");
        // A message with only data fields posts nothing.
        service().onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());

        service().onMessageReceived(new RemoteMessage(notification(data)));
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("勤怠のお知らせ", shadowOf(posted).getContentTitle().toString());
        assertEquals("今月の勤怠を確認してください", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void tapOpensTheChartDayThroughLoginAndPunchActivity() {
        loginAsUser();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(new Date());
        PunchActivity punch = start(PunchActivity.class, startedByTap("010200", "worktime_date", today, "worktime_no", "1"));

        assertEquals(1, ((ViewPager) punch.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> isOf(startedBy(punch), AttendanceEditActivity.class));
    }

    @Test
    public void tapOpensThePayslipListOfTheYear() {
        loginAsUser();
        PunchActivity punch = start(PunchActivity.class, startedByTap("020101", "year", "2024"));

        waitFor(() -> isOf(startedBy(punch), PayrollListActivity.class));
        assertEquals("2024", startedBy(punch).getStringExtra("year"));
    }

    /** Posts a message with the data, taps its notification and returns what LoginActivity starts from it. */
    private static Intent startedByTap(String kbn, String... keyValues) {
        Bundle data = new Bundle();
        data.putString("notification_kbn", kbn);
        // keyValues alternates key and value, so an odd count overruns the array.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        service().onMessageReceived(new RemoteMessage(notification(data)));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Takes the newest notification's content intent, which is what a tap would start.
        Intent tap = shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();

        LoginActivity login = start(LoginActivity.class, tap);
        Intent next = startedBy(login);
        assertEquals(kbn, next.getStringExtra("notificationKbn"));
        // Only the first key/value pair is checked in the pushData map.
        assertEquals(keyValues[1], ((HashMap<?, ?>) next.getSerializableExtra("pushData")).get(keyValues[0]));
        return next;
    }


    private static Bundle notification(Bundle data) {
        Bundle message = new Bundle(data);
        message.putString("gcm.notification.title", "勤怠のお知らせ");
        message.putString("gcm.notification.body", "今月の勤怠を確認してください");
        // The gcm.notification.* keys make RemoteMessage carry a notification with this title and
        // body, unlike the data-only message.
        message.putString("gcm.notification.e", "1");
        return message;
    }
}
