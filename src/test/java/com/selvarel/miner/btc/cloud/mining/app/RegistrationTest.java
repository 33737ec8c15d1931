/*
 * Exercises the registration screen: its ordered field checks, the default country, referral
 * linking, choosing a profile photo from the gallery or the camera, and the Terms and Privacy
 * links. fillForm types valid values into every field, ticks the privacy box and submits. submit
 * clears earlier alerts, clicks register and returns the resulting alert message. Results are
 * checked on screen and by asking StubBackend directly. Before signIn, tests post resendConfirm
 * for each newly registered address.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mindorks.paracamera.Camera;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.RegistrationActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.WebviewActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/** Register (validation, country list, referral, photo) and the Terms / Privacy links. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * The controller is kept beside the activity so that a test can recreate the activity.
     */
    private final ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
    private final RegistrationActivity register = controller.get();

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private String submit() {
        ShadowAlertDialog.reset();
        register.findViewById(R.id.btnregister).performClick();
        return StubBackend.alertMessage();
    }

    private String fillForm(String username, String email, String referrer) {
        type(R.id.etFirstName, "Ada");
        type(R.id.etLastName, "Lovelace");
        type(R.id.etUserName, username);
        type(R.id.etEmail, email);
        type(R.id.etReEmail, email);
        type(R.id.etPassword, "secret1");
        type(R.id.etCPassword, "secret1");
        type(R.id.etReferralCode, referrer);
        ((CheckBox) register.findViewById(R.id.chkPrivacy)).setChecked(true);
        return submit();
    }

    @Test
    public void registrationLinksTheReferrerAndTheUserLogsInAfterConfirming() {
        String referrerEmail = StubBackend.newAccount("secret1", "");
        // The referral code is the referrer's address up to the @.
        String referrer = referrerEmail.substring(0, referrerEmail.indexOf('@'));
        // "r" plus ten hex digits of a UUID with its hyphens removed, eleven characters in all,
        // keeps both the username and the address unique.
        String username = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String email = username + "@example.com";
        Spinner country = register.findViewById(R.id.spinnerCountry);
        // Pins the number of countries loaded into the spinner.
        assertEquals(252, country.getAdapter().getCount());

        assertEquals("Registration successful. Please confirm your email address, then log in.", fillForm(username, email, referrer));
        // Confirming the success alert must lead to the login screen.
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginScrnActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        StubBackend.post("api/User/resendConfirm", "email", email);
        JsonObject user = StubBackend.signIn(email, "secret1");
        // fillForm never touches the spinner, so these assertions check its untouched selection
        // and the country stored for the new account.
        assertEquals(country.getSelectedItemPosition(), 230);
        assertEquals("Türkiye", user.get("country").getAsString());
        StubBackend.signIn(referrerEmail, "secret1");
        // The referrer's home details must list the new user first under ref_data, which shows the
        // referral code linked the two accounts.
        JsonObject team = StubBackend.post("api/User/getHomeDetails", "user_id", CommanSharedPreferences.getStringName("USERS_ID"));
        assertEquals(username, team.getAsJsonArray("ref_data").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void registrationValidatesEachFieldInOrder() {
        // Each row holds an id name, the text to type there, and the string name of the error the
        // next submit must show. After first name "Ada", the last name is reported missing. After
        // username "ab", it is reported too short.
        String[][] steps = {
                {"etFirstName", "Ada", "error_lname"}, {"etLastName", "Lovelace", "error_usrname"},
                {"etUserName", "ab", "error_usrnamelength"}, {"etUserName", "ada_l", "error_usrnamenumbersletters"},
                {"etUserName", "adal", "error_email"}, {"etEmail", "ada@example.com", "error_reenteremail"},
                {"etReEmail", "other@example.com", "error_reemail_not_matched"}, {"etReEmail", "ada@example.com", "error_password"},
                {"etPassword", "abc", "error_password_length"}, {"etPassword", "secret1", "error_c_password"},
                {"etCPassword", "abc", "error_c_password_length"}, {"etCPassword", "secret2", "error_no_password_match"},
                {"etCPassword", "secret1", "please_accept_privacy_policy_term_and_condition"},
        };
        // With nothing typed, the first name is the first check to fail.
        assertEquals(register.getString(R.string.error_fname), submit());
        for (String[] step : steps) {
            // Ids and strings are looked up by name at run time. The field name is the assertion
            // message, so a failure names its step.
            type(register.getResources().getIdentifier(step[0], "id", register.getPackageName()), step[1]);
            assertEquals(step[0], register.getString(register.getResources().getIdentifier(step[2], "string", register.getPackageName())), submit());
        }
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedShownAndSentWithTheAccount() throws Exception {
        shadowOf(register.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        register.findViewById(R.id.rlProfilePicture).performClick();
        StubBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The photo-source dialog. Its positive button leads to the gallery pick and its negative
        // button to the camera, as this test and the next use.
        assertEquals(register.getString(R.string.select_option), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);

        Intent pick = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(register.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picked file as the pick result makes the screen ask for a crop.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(register).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropper runs here, so the picked image is copied to the output URI that the crop
        // request named.
        java.nio.file.Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        assertNotNull(((RoundedImageView) register.findViewById(R.id.ivProfilePicture)).getDrawable());

        String username = "p" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        // The chosen photo is sent with the registration. After confirming and signing in, the
        // stored profile URL must answer with HTTP 200.
        assertTrue(fillForm(username, username + "@example.com", "").startsWith("Registration successful"));
        StubBackend.post("api/User/resendConfirm", "email", username + "@example.com");
        String profile = StubBackend.signIn(username + "@example.com", "secret1").get("profile").getAsString();
        HttpURLConnection served = (HttpURLConnection) new URL(profile).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    @Test
    public void aCameraPhotoForAScreenRecreatedMeanwhileAsksForANewOne() {
        shadowOf(register.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        register.findViewById(R.id.rlProfilePicture).performClick();
        StubBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        StubBackend.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(register).getNextStartedActivity().getAction());
        // Recreation replaces the activity instance, so the camera result reaches a screen that
        // never started the capture. That screen answers with a toast instead of a crop.
        RegistrationActivity recreated = controller.recreate().get();
        recreated.onActivityResult(Camera.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, new Intent());
        assertEquals("Picture not taken!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachLinkOpensThePageItNames() {
        TextView links = register.findViewById(R.id.tvlink);
        Spanned text = (Spanned) links.getText();
        // Visits every link span in the text and clicks each one as a tap would.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            String label = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            span.onClick(links);
            Intent web = shadowOf(register).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            boolean terms = label.equals(register.getString(R.string.hint_link_term_service));
            // The default passed is the opposite of the expected value, so a missing isterm extra
            // fails the check either way.
            assertEquals(label, terms, web.getBooleanExtra("isterm", !terms));
            assertTrue(label, web.getStringExtra("link").contains(terms ? "terms" : "privacy"));
            // The web screen built from the intent must take its title from the page the link
            // names.
            WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
            assertEquals(register.getString(terms ? R.string.terms_and_symbol_conditions : R.string.privacy_policy),
                    ((TextView) page.findViewById(R.id.tvCommonTitle)).getText().toString());
        }
    }
}
