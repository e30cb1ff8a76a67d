/*
 * Checks that LoginActivity, once its start-up request to the stub has gone out, refuses a login
 * without a contract ID on the device: a toast appears, the request count stays the same and no
 * screen is started.
 */
package jp.co.cs.dr2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void startShowsLoginFormAndEmptyContractSendsNothing() {
        LoginActivity activity = start(LoginActivity.class);
        waitFor(() -> stub.requests() > 0); // the version check at start
        // The count is taken after the start-up request, so any rise afterwards could only come
        // from the click.
        int before = stub.requests();

        assertNotNull(activity.findViewById(R.id.contractid_edit));
        ((EditText) activity.findViewById(R.id.authid_edit)).setText("user01");
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText("user-pass1");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> true);

        assertEquals(str(R.string.msg_contract_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(before, stub.requests());
        assertNull(startedBy(activity));
    }
}
