/*
 * Covers the home screen's side-menu sections. Each test calls open, which signs in a fresh
 * account, builds the home activity and clicks one menu entry: 3 ranking, 4 profile, 5 history, 6
 * help, 7 contact, 8 share, 9 news. tap clears alerts, clicks a view and returns the alert
 * message. list waits until a recycler view holds an exact row count, and rowText reads a text
 * view from a bound row. Server settings that a test changes are restored in a finally block.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mindorks.paracamera.Camera;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LatestNewListScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.HistoryAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.fragments.GlobalRankDisplayFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HomePageMiningFragment;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;

/** The drawer's sections: profile, password, contact, help, share, ranking, mining history and news. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * Kept so a test can drive the activity through lifecycle steps after open.
     */
    private ActivityController<HomeDetailScreenActivity> controller;
    private HomeDetailScreenActivity home;
    /**
     * The signed-in address, set by open. Tests read it to check prefilled fields and to log in
     * directly after a password change.
     */
    private String email;

    private void open(int entry) {
        email = StubBackend.newAccount("secret1", "");
        StubBackend.signIn(email, "secret1");
        controller = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup();
        home = controller.get();
        ((ListView) home.findViewById(R.id.sideMenuList)).performItemClick(null, entry, entry);
        // Idling the main looper lets the fragment transaction from the menu click complete before
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    private String tap(int id) {
        ShadowAlertDialog.reset();
        home.findViewById(id).performClick();
        return StubBackend.alertMessage();
    }

    private RecyclerView list(int id, int rows) {
        RecyclerView list = home.findViewById(id);
        // The rows come from a server reply, hence the wait. The exact count matters, since the
        // paging test waits for 10 and then 12.
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private String rowText(RecyclerView list, int position, int id) {
        // Only rows that the recycler view has laid out have a view holder, so this reads visible
        // rows only.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void profileUpdatesNameCountryAndCameraPhoto() throws Exception {
        open(4);
        // The profile form opens prefilled with the account's first name, and emptying it must
        // fail the first check.
        assertEquals("Test", ((EditText) home.findViewById(R.id.etFirstName)).getText().toString());
        type(R.id.etFirstName, "");
        assertEquals(home.getString(R.string.error_fname), tap(R.id.btnUpdate));

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        home.findViewById(R.id.rlProfilePicture).performClick();
        StubBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        StubBackend.press(AlertDialog.BUTTON_NEGATIVE);
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo is written to the URI that the capture request named, as a camera would.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file where the app's picture folder belongs keeps the photo from being written: no crop.
        File folder = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name));
        assertTrue(folder.createNewFile());
        // Called directly with the camera's request code, as the camera's result would arrive.
        home.onActivityResult(Camera.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Picture not taken!", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());
        // With the blocking file gone, the same capture result now leads to a crop request.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropper runs, so the photo is copied to the crop's output URI before the crop result
        // is delivered.
        Files.copy(new File(photo.getPath()).toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        assertNotNull(((ImageView) home.findViewById(R.id.ivProfilePicture)).getDrawable());

        type(R.id.etFirstName, "Grace");
        // A valid update stores the new name and the uploaded photo path on the device and
        // refreshes the side menu title.
        assertEquals("Your profile has been updated.", tap(R.id.btnUpdate));
        assertEquals("Grace", CommanSharedPreferences.GetLoginDetails().getFname());
        assertTrue(CommanSharedPreferences.GetLoginDetails().getProfile().contains("/uploads/"));
        assertTrue(((TextView) home.findViewById(R.id.tvSideMenuTitle)).getText().toString().startsWith("Grace"));
        // Confirming the alert returns to the mining fragment.
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(HomePageMiningFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container).getClass());
    }

    @Test
    public void changePasswordChecksEachFieldAndTheOldPassword() {
        open(4);
        home.findViewById(R.id.llChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds the old, new and confirm passwords and the string name of the expected
        // error. A null marks a step that reaches the server, and its expected reply is taken from
        // answers in order. "wrong1" gets "The old password is not correct.", and the last, valid
        // change gets the success message.
        String[][] steps = {{"", "", "", "enter_oldpassword"}, {"secret1", "", "", "enter_newpassword"},
                {"secret1", "abc", "", "alert_new_password_length"}, {"secret1", "secret2", "", "enter_conf_pass"},
                {"secret1", "secret2", "abc", "alert_conf_password_length"}, {"secret1", "secret2", "secret3", "pass_match"},
                {"secret1", "secret1", "secret1", "oldnewpass_notmatch"}, {"wrong1", "secret2", "secret2", null},
                {"secret1", "secret2", "secret2", null}};
        String[] answers = {"The old password is not correct.", "Your password has been changed."};
        int answer = 0;
        for (String[] step : steps) {
            ((EditText) dialog.findViewById(R.id.edtOldPassword)).setText(step[0]);
            ((EditText) dialog.findViewById(R.id.edtNewPassword)).setText(step[1]);
            ((EditText) dialog.findViewById(R.id.edtConfNewPassword)).setText(step[2]);
            ShadowAlertDialog.reset();
            dialog.findViewById(R.id.btnSave).performClick();
            String expected = step[3] == null ? answers[answer++]
                    : home.getString(home.getResources().getIdentifier(step[3], "string", home.getPackageName()));
            assertEquals(expected, StubBackend.alertMessage());
        }
        // A direct login with the new password's hash must succeed, with ResponseCode 1.
        JsonObject login = StubBackend.post("api/User/login", "email", email, "password", CommanUtils.getMD5("secret2"),
                "device_type", "android", "device_token", "");
        assertEquals(1, login.get("ResponseCode").getAsInt());
    }

    @Test
    public void contactSendsTheMessageAndReturnsHome() {
        open(7);
        // The contact form is prefilled with the signed-in address. A subject and then a message
        // are required before the message is sent.
        assertEquals(email, ((EditText) home.findViewById(R.id.et_EmailId)).getText().toString());
        assertEquals(home.getString(R.string.error_subject), tap(R.id.btnUpdate));
        type(R.id.et_Subject, "Payout");
        assertEquals(home.getString(R.string.error_msg), tap(R.id.btnUpdate));
        type(R.id.et_Meaasage, "When is the next payout?");
        assertEquals("Thank you for your message. We will get back to you soon.", tap(R.id.btnUpdate));
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(HomePageMiningFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container).getClass());
    }

    @Test
    public void helpAndShareShowTheirTextsAndShareTheUsername() {
        open(6);
        assertTrue(((TextView) home.findViewById(R.id.tvDesc)).getText().toString().contains(home.getString(R.string.app_name)));
        ((ListView) home.findViewById(R.id.sideMenuList)).performItemClick(null, 8, 8);
        shadowOf(Looper.getMainLooper()).idle();
        // The referral text comes from the server, hence the wait.
        StubBackend.waitFor(() -> ((TextView) home.findViewById(R.id.tvRefValue)).getText().toString().equals("Get 10 coins"));
        home.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share sheet is a chooser whose wrapped intent carries the text. That text must
        // contain, in parentheses, the part of the email before the @.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("(" + email.substring(0, email.indexOf('@')) + ")"));
    }

    @Test
    public void rankingListsTopUsersAndUsersByRegion() {
        open(3);
        RecyclerView top = home.findViewById(R.id.rvGlobalRank);
        StubBackend.waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0);
        assertEquals("1", rowText(top, 0, R.id.tvPosition));
        // The top user's name is shown partly masked.
        assertTrue(rowText(top, 0, R.id.tvNameSurname).endsWith("******"));
        home.findViewById(R.id.btnUserbyRegion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView regions = home.findViewById(R.id.rvUserbyRegion);
        StubBackend.waitFor(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() > 0);
        assertEquals("India", rowText(regions, 0, R.id.tvCountryName));
    }

    @Test
    public void aRankingStillLoadingWhenTheScreenCloses() throws Exception {
        open(3);
        RecyclerView top = home.findViewById(R.id.rvGlobalRank);
        StubBackend.waitFor(() -> top.getAdapter() != null && top.getAdapter().getItemCount() > 0);
        // The global list lives in the first child fragment of the ranking fragment.
        GlobalRankDisplayFragment global = (GlobalRankDisplayFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.frmnt_Container).getChildFragmentManager().getFragments().get(0);
        // The adapter shown before the screen closes. It must still be the same object after a
        // late reply would have arrived.
        RecyclerView.Adapter<?> shown = global.rankGlobalAdapter;
        ShadowAlertDialog.reset();
        // Back on the screen, it asks for the list again, then closes before the answer arrives.
        controller.pause().stop().restart().stop().destroy();
        // Fifty rounds of a 20 ms sleep followed by a looper idle, about one second, give a
        // request that was not cancelled time to answer.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(shown, global.rankGlobalAdapter);
        // The request's progress dialog is the last one shown: no error follows the cancelled call.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void miningHistoryPagesUntilTheServersCount() throws Exception {
        // A high rate and 0.2-second sessions let the loop below produce twelve finished mining
        // sessions quickly.
        StubBackend.setting("baseRate", "3600");
        StubBackend.setting("sessionSeconds", "0.2");
        open(0);
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        try {
            for (int i = 0; i < 12; i++) {
                StubBackend.post("api/User/turnOnMining", "user_id", userId, "start_date", "", "timezone", "UTC");
                // 220 ms is longer than the 0.2-second session, so each session has ended before
                // setUserForMining settles it.
                Thread.sleep(220);
                StubBackend.post("api/User/setUserForMining", "user_id", userId, "total_amount", "0");
            }
        } finally {
            StubBackend.setting("baseRate", "0.5");
            StubBackend.setting("sessionSeconds", "86400");
        }
        ((ListView) home.findViewById(R.id.sideMenuList)).performItemClick(null, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Twelve entries exist, but the first page shows ten. The rest load when the list is
        // scrolled to its end.
        RecyclerView history = list(R.id.rvHistory, 10);
        // A page that could not be asked for offline is asked for on the next scroll.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With both network infos removed, the app sees no connection, so the scroll that would
        // fetch the next page shows the network error.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ShadowAlertDialog.reset();
        history.scrollBy(0, 5000);
        assertEquals(home.getString(R.string.error_network), StubBackend.alertMessage());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Scrolling up and back down asks for the page again, now online, which brings the list to
        // twelve.
        history.scrollBy(0, -5000);
        history.scrollBy(0, 5000);
        list(R.id.rvHistory, 12);
        // Another scroll past the end must not add rows, because the server's count of twelve has
        // been reached.
        history.scrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, history.getAdapter().getItemCount());

        // An entry without a history date shows none.
        HistoryModel undated = new Gson().fromJson("{\"type\":\"Mining\",\"earn_sat\":\"1\",\"updated_date\":\"2026-12-01 10:00:00\"}", HistoryModel.class);
        // Bound directly, a record without the history date field must show an empty date.
        history.setAdapter(new HistoryAdapter(home, new ArrayList<>(Collections.singletonList(undated))));
        list(R.id.rvHistory, 1);
        assertEquals("", rowText(history, 0, R.id.tvSTHistory));
    }

    @Test
    public void newsListsTheServersNewsAndOpensOne() {
        open(9);
        // The server's two news items. Tapping the first opens its detail page, built from the
        // started intent, which shows the same title and a formatted date.
        RecyclerView news = list(R.id.rvNews, 2);
        assertEquals("Mining rates raised", rowText(news, 0, R.id.txt_Title));
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(home).getNextStartedActivity();
        LatestNewListScreenActivity page = Robolectric.buildActivity(LatestNewListScreenActivity.class, detail).setup().get();
        assertEquals("Mining rates raised", ((TextView) page.findViewById(R.id.txt_Title)).getText().toString());
        assertEquals("Dec 01 2026", ((TextView) page.findViewById(R.id.txt_Date)).getText().toString());
    }
}
