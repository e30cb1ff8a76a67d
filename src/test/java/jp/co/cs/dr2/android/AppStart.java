package jp.co.cs.dr2.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: with the web-service stand-in running, launches LoginActivity under Robolectric as Android
 * would and prints what the first screen shows. Run it with `mvn -q test -Dtest=AppStart`.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        LoginActivity activity = start(LoginActivity.class);
        waitFor(() -> stub.requests() > 0);
        // One more idle with an always-true condition runs whatever the first response posted to
        // the main looper, so the printed screen includes it.
        waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Prints visible TextViews depth-first. A hidden view's whole subtree is skipped, and an empty
     * text prints its hint in parentheses.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
