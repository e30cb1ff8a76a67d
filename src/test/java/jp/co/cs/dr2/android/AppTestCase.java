package jp.co.cs.dr2.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import webstub.WebServiceStub;

/**
 * Runs the app under Robolectric against the web-service stand-in, started in-process on the port that
 * R.string.webservice_url_1 names, with fresh seed data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected WebServiceStub stub;

    @Before
    public void startStub() throws Exception {
        stub = WebServiceStub.start(WebServiceStub.DEFAULT_PORT);
        // The host's part: Android starts the manifest's providers before any screen.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "jp.co.cs.dr2.android.firebaseinitprovider");
    }

    @After
    public void stopStub() {
        stub.stop();
        FirebaseApp.clearInstancesForTest();
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Idles the main looper until the condition holds (background tasks post their results there). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity that the given one started last, or null. */
    protected static Intent startedBy(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    protected static boolean isOf(Intent intent, Class<? extends Activity> type) {
        return intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Logs in through the login form as the seeded ordinary user and returns the intent that LoginActivity starts. */
    protected static Intent loginAsUser() {
        LoginActivity login = start(LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.contractid_edit)).setText("10001");
        ((android.widget.EditText) login.findViewById(R.id.authid_edit)).setText("user01");
        ((android.widget.EditText) login.findViewById(R.id.pwd_edit)).setText("user-pass1");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> startedBy(login) != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
