/*
 * Tests home's mining flow under Robolectric against StubBackend: openHome creates and signs in an
 * account, then waits until the earning rate starts with + 0.5, which marks home details as
 * loaded. Time moves in two ways: Thread.sleep lets the server's real clock pass, while idleFor
 * advances the main looper so the screen's timers run. Tests that shorten sessions through
 * sessionSeconds put it back to 86400, one day, in a finally block.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.NetworksActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Home: details, first-time dialog, a mining session with its timer, socket updates and the session's end. */
@RunWith(RobolectricTestRunner.class)
public class HomeMiningTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    private String email;
    private HomeDetailScreenActivity home;

    /**
     * referrer goes to newAccount as the referring username; an empty string creates an account
     * without one.
     */
    private void openHome(String referrer) {
        email = StubBackend.newAccount("secret1", referrer);
        StubBackend.signIn(email, "secret1");
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> text(R.id.tvEarningRate).startsWith("+ 0.5"));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void miningRunsTheTimerAndGrowsTheBalance() {
        openHome("");
        // The welcome dialog is picked out as the shown dialog that holds a btnOK; confirming it
        // stores ISFIRSTTIME as the string false.
        Dialog welcome = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnOK) != null).findFirst().get();
        assertTrue(welcome.isShowing());
        welcome.findViewById(R.id.btnOK).performClick();
        assertEquals("false", CommanSharedPreferences.getStringName("ISFIRSTTIME"));
        assertEquals("0.000", text(R.id.tvTotalBalance));
        assertEquals("+ 0.5 per hr", text(R.id.tvEarningRate));
        // The community icon opens an ACTION_VIEW intent whose data is the telegram_link the
        // server returns for this user.
        home.findViewById(R.id.ivTelegram).performClick();
        Intent community = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        assertEquals(StubBackend.post("api/User/getHomeDetails", "user_id", userId).get("telegram_link").getAsString(), community.getDataString());

        home.findViewById(R.id.ivMining).performClick();
        StubBackend.waitFor(() -> home.findViewById(R.id.llTimer).getVisibility() == View.VISIBLE);
        String started = text(R.id.tvTime);
        // Twenty seconds of looper time move a 24-hour countdown to 23:59:xx; at 0.5 per hour, 20
        // s is worth about 0.5 × 20 / 3600 ≈ 0.0028, above the 0.001 checked.
        idle(20);
        assertNotEquals(started, text(R.id.tvTime));
        assertTrue(text(R.id.tvTime).startsWith("23:59:"));
        assertTrue(Double.parseDouble(text(R.id.tvTotalBalance)) > 0.001);
    }

    @Test
    public void theSocketUpdatesTheTeamCountsWhileHomeStaysOpen() {
        // The referrer's username is the part of its address before @, and the member signs up
        // under it, so the referrer's team has one member who is not mining yet.
        String referrerEmail = StubBackend.newAccount("secret1", "");
        String referrer = referrerEmail.substring(0, referrerEmail.indexOf('@'));
        String memberEmail = StubBackend.newAccount("secret1", referrer);
        StubBackend.signIn(referrerEmail, "secret1");
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> text(R.id.tvTotalUser).equals("1"));
        assertEquals("0", text(R.id.tvActiveUser));
        AtomicInteger answers = new AtomicInteger();
        // Counts getHomeDetails events on the client socket; once the socket connects and two
        // seconds of looper time pass, exactly one must have arrived.
        ConstantsClass.socketUtils.getSocket().on("getHomeDetails", args -> answers.incrementAndGet());
        StubBackend.waitFor(() -> ConstantsClass.socketUtils.getSocket().connected());
        idle(2);
        StubBackend.waitFor(() -> answers.get() == 1);

        String referrerToken = CommanSharedPreferences.getStringName("token_login");
        String referrerId = CommanSharedPreferences.getStringName("USERS_ID");
        StubBackend.setting("sessionSeconds", "3");
        try {
            // Signing in as the member overwrites the stored token and user id, so the referrer's
            // are written back before home's next updates, which must still come for the referrer.
            JsonObject member = StubBackend.signIn(memberEmail, "secret1");
            StubBackend.post("api/User/turnOnMining", "user_id", member.get("user_id").getAsString(), "start_date", "", "timezone", "UTC");
            CommanSharedPreferences.SetStringName("token_login", referrerToken);
            CommanSharedPreferences.SetStringName("USERS_ID", referrerId);
            // One active member raises the rate from 0.5 to 0.6 per hour; after the 3-second
            // session ends, the count returns to 0 and the rate to 0.5.
            StubBackend.waitFor(() -> text(R.id.tvActiveUser).equals("1"));
            assertEquals("+ 0.6 per hr", text(R.id.tvEarningRate));
            StubBackend.waitFor(() -> text(R.id.tvActiveUser).equals("0"));
            assertEquals("+ 0.5 per hr", text(R.id.tvEarningRate));
        } finally {
            StubBackend.setting("sessionSeconds", "86400");
        }
    }

    @Test
    public void anEndedSessionIsSettledIntoTheBalanceAndHistory() throws Exception {
        // A 2-second session: sleeping 2.5 s passes its end on the server, and 3 s of looper time
        // let the screen's timer see it and reset to 24:00:00.
        StubBackend.setting("sessionSeconds", "2");
        try {
            openHome("");
            home.findViewById(R.id.ivMining).performClick();
            StubBackend.waitFor(() -> home.findViewById(R.id.llTimer).getVisibility() == View.VISIBLE);
            Thread.sleep(2500);
            idle(3);
            StubBackend.waitFor(() -> text(R.id.tvTime).equals("24:00:00"));
        } finally {
            StubBackend.setting("sessionSeconds", "86400");
        }
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        // Settling may lag the screen, so the test polls until the history holds one session, then
        // checks that it earned something and that mining is off.
        StubBackend.waitFor(() -> StubBackend.post("api/User/historyList", "user_id", userId, "page", "1").get("history_count").getAsString().equals("1"));
        JsonObject history = StubBackend.post("api/User/historyList", "user_id", userId, "page", "1");
        assertTrue(history.getAsJsonArray("data").get(0).getAsJsonObject().get("earn_sat").getAsDouble() > 0);
        assertFalse(StubBackend.post("api/User/getHomeDetails", "user_id", userId).get("is_mining").getAsBoolean());
    }

    @Test
    public void anOfflineTickOpensTheNetworkScreen() {
        openHome("");
        home.findViewById(R.id.ivMining).performClick();
        StubBackend.waitFor(() -> home.findViewById(R.id.llTimer).getVisibility() == View.VISIBLE);
        // The original network infos are kept so the test can restore connectivity afterwards.
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Null infos for both mobile and wifi make the device look offline, so the next timer tick
        // within 2 s opens NetworksActivity.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        idle(2);
        assertEquals(NetworksActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        NetworksActivity waiting = Robolectric.buildActivity(NetworksActivity.class).setup().get();
        // Try again keeps the screen open while offline and finishes it once both infos are back.
        waiting.findViewById(R.id.btnTryAgain).performClick();
        assertFalse(waiting.isFinishing());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        waiting.findViewById(R.id.btnTryAgain).performClick();
        assertTrue(waiting.isFinishing());
    }
}
