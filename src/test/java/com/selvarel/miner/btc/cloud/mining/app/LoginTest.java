/*
 * Drives the login and forgot-password screens through their views and checks the dialogs, started
 * screens and stored preferences that result, against the StubBackend server started once for the
 * class. Each test makes its own account with StubBackend.newAccount, so tests do not share a
 * user. submit fills an email field and an optional password field, clicks a button and returns
 * the alert message that follows. logIn binds submit to the login screen's ids. A test that
 * changes a server setting restores it in a finally block.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.activities.ForgotPassActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** Log in, resend the confirmation, forgot password, the update dialog and the forced log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * JUnit creates a new test instance for every test, so each test gets its own freshly set-up
     * login screen.
     */
    private final LoginScrnActivity login = Robolectric.buildActivity(LoginScrnActivity.class).setup().get();

    private String submit(Activity screen, int emailId, String email, int passwordId, String password, int buttonId) {
        // Cleared first so the message read after the click comes from this submission and not
        // from an earlier dialog.
        ShadowAlertDialog.reset();
        ((EditText) screen.findViewById(emailId)).setText(email);
        // A zero id means the screen has no password field, as on the forgot-password screen,
        // where callers pass 0 and null.
        if (passwordId != 0) {
            ((EditText) screen.findViewById(passwordId)).setText(password);
        }
        screen.findViewById(buttonId).performClick();
        return StubBackend.alertMessage();
    }

    private String logIn(String email, String password) {
        return submit(login, R.id.etEmail, email, R.id.etPassword, password, R.id.btnLogin);
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() {
        String email = StubBackend.newAccount("secret1", "");
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // peek leaves the started intent queued, so once the login reply has arrived, the
        // getNextStartedActivity call below still returns it.
        StubBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeDetailScreenActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(email, CommanSharedPreferences.GetLoginDetails().getEmail());
        assertTrue(!CommanSharedPreferences.getStringName("token_login").isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginValidatesEachFieldAndShowsTheServersRefusal() {
        // The checks run in field order. An empty or malformed email fails first, then an empty
        // password, then a short one such as the three-letter "abc". Only a well-formed pair
        // reaches the server, whose refusal text comes back for a wrong password.
        assertEquals(login.getString(R.string.error_email), logIn("", "secret1"));
        assertEquals(login.getString(R.string.error_email), logIn("not-an-email", "secret1"));
        assertEquals(login.getString(R.string.error_password), logIn("a@example.com", ""));
        assertEquals(login.getString(R.string.error_password_length), logIn("a@example.com", "abc"));
        String email = StubBackend.newAccount("secret1", "");
        assertEquals("Invalid email or password.", logIn(email, "wrong-password"));
    }

    @Test
    public void unconfirmedLoginOffersToResendTheConfirmation() {
        // A unique address: "n", eight UUID characters, then "@example.com". Its first nine
        // characters, "n" and those eight, become the username.
        String email = "n" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // The account is registered straight through the API, with the password as its MD5 hash,
        // and is left unconfirmed.
        StubBackend.post("api/User/signUp", "fname", "New", "lname", "User", "username", email.substring(0, 9),
                "email", email, "ref_email", "", "country", "India", "password", CommanUtils.getMD5("secret1"));
        assertEquals("Your email address is not confirmed yet.", logIn(email, "secret1"));
        // The offer is kept before the reset, which only clears the shadow's record, so its
        // positive button can still be clicked.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StubBackend.alertMessage().contains("confirmed"));
        // The fields still hold their text, so this repeats the same login, which is expected to
        // open home after the resend.
        login.findViewById(R.id.btnLogin).performClick();
        StubBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeDetailScreenActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordChecksTheEmailWithTheServer() {
        login.findViewById(R.id.tvForgotpass).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), next.getComponent().getClassName());
        // The intent the login screen sent is used to build the forgot-password screen, so it
        // starts as the app would start it.
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class, next).setup().get();
        // A malformed address is refused on the device, a known one gets the reset message, and an
        // unknown one gets the server's refusal.
        assertEquals(login.getString(R.string.error_email), submit(forgot, R.id.etEmail, "bad", 0, null, R.id.btnSend));
        String email = StubBackend.newAccount("secret1", "");
        assertEquals("We have sent you a mail to reset your password.", submit(forgot, R.id.etEmail, email, 0, null, R.id.btnSend));
        assertEquals("No account has this email address.", submit(forgot, R.id.etEmail, "nobody@example.com", 0, null, R.id.btnSend));
    }

    @Test
    public void anOutdatedVersionShowsTheUpdateDialog() {
        // Raising the server's version setting makes the login show the update dialog. The finally
        // block puts the setting back to 2 even if the wait fails.
        StubBackend.setting("androidVersion", "3");
        try {
            ((EditText) login.findViewById(R.id.etEmail)).setText("a@example.com");
            ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
            login.findViewById(R.id.btnLogin).performClick();
            // The wait is for the latest dialog to be the one holding the update button, since
            // other dialogs may show first while the request runs.
            StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateApp) != null);
        } finally {
            StubBackend.setting("androidVersion", "2");
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tvHowToHeader)).getText().toString().contains("new version"));
        update.findViewById(R.id.btnUpdateApp).performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains(login.getPackageName()));
    }

    @Test
    public void aStaleTokenSendsTheUserBackToLogin() {
        String email = StubBackend.newAccount("secret1", "");
        StubBackend.signIn(email, "secret1");
        // A second login for the same account, made directly on the API. The test relies on it to
        // make the session stored by signIn stale.
        StubBackend.post("api/User/login", "email", email, "password", CommanUtils.getMD5("secret1"), "device_type", "android", "device_token", "");
        HomeDetailScreenActivity home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginScrnActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is reopened with isUpdate set, and the stored login details are
        // cleared.
        assertTrue(next.getBooleanExtra("isUpdate", false));
        assertEquals(null, CommanSharedPreferences.GetLoginDetails());
    }
}
