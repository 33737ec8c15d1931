/*
 * Tests the screens around home under Robolectric against StubBackend, starting each test from a
 * newly created account. openHome signs in and waits for the earning rate to load; choose finds a
 * drawer row by the title it shows and clicks it, and section returns the fragment now in
 * frmnt_Container. A click that starts an activity is checked through the next started intent, and
 * that same intent is handed to Robolectric to build the following screen, so extras pass along as
 * the app sets them.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.selvarel.miner.btc.cloud.mining.app.activities.ExitFromAppActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.ThanksActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.WebviewActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.YouWinHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.firebase.FirebaseMsgServiceClass;
import com.selvarel.miner.btc.cloud.mining.app.fragments.ContactsUsFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HistoryDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HomePageMiningFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HowItsWorkFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.LatestNewsDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.MyProfileFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.MyTeamsDisplayFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.RankingFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.ShareDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.WithdrawFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The drawer, log out, the earning team and its pings, leaving the app, and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * Set by openHome and replaced each time it runs, so helpers always act on the latest home
     * screen.
     */
    private HomeDetailScreenActivity home;

    /**
     * Waiting for + 0.5 ensures home details have loaded before the caller clicks anything;
     * returning home lets calls chain.
     */
    private HomeDetailScreenActivity openHome(String email) {
        StubBackend.signIn(email, "secret1");
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> ((TextView) home.findViewById(R.id.tvEarningRate)).getText().toString().startsWith("+ 0.5"));
        return home;
    }

    private Fragment section() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frmnt_Container);
    }

    /**
     * Builds each drawer row through the adapter and compares tvMenuTitle with the string
     * resource, so the test follows shown titles rather than positions. Idling the main looper
     * runs queued work such as a fragment transaction before the caller checks it; a title with no
     * row fails with AssertionError.
     */
    private void choose(int title) {
        ListView menu = home.findViewById(R.id.sideMenuList);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.tvMenuTitle)).getText().toString().equals(home.getString(title))) {
                menu.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + home.getString(title));
    }

    /** Runs the drawer's slide, which moves on with each frame drawn. */
    private void animate(View view) {
        // 60 frames of 20 ms cover 1.2 s of animation; the small bitmap only gives the draw calls
        // a target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.getRootView().draw(canvas);
        }
    }

    @Test
    public void eachDrawerEntryOpensItsSection() {
        openHome(StubBackend.newAccount("secret1", ""));
        assertTrue(((TextView) home.findViewById(R.id.tvSideMenuTitle)).getText().toString().startsWith("Test u"));
        home.findViewById(R.id.ivMenu).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        animate(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open closes the drawer and starts no activity, unlike back on plain
        // home, which opens the exit screen.
        home.onBackPressed();
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Each pair maps a drawer title to the fragment class it must put in the container; home
        // comes last, so the loop ends back on the mining page.
        Object[][] sections = {
                {R.string.earning_team, MyTeamsDisplayFragment.class}, {R.string.withdraw, WithdrawFragment.class},
                {R.string.ranking, RankingFragment.class}, {R.string.account, MyProfileFragment.class},
                {R.string.mining_history, HistoryDataFragment.class}, {R.string.help, HowItsWorkFragment.class},
                {R.string.contact, ContactsUsFragment.class}, {R.string.share, ShareDataFragment.class},
                {R.string.news, LatestNewsDataFragment.class}, {R.string.home, HomePageMiningFragment.class},
        };
        for (Object[] entry : sections) {
            choose((Integer) entry[0]);
            assertEquals(entry[1], section().getClass());
        }
        choose(R.string.privacy_policy);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The default true makes the check fail if the extra is missing, so it proves isterm was
        // sent as false.
        assertFalse(web.getBooleanExtra("isterm", true));
    }

    @Test
    public void logOutTellsTheServerAndClearsTheSession() {
        openHome(StubBackend.newAccount("secret1", ""));
        // Log out first asks for confirmation with logout_message; only btnYes goes on.
        choose(R.string.logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.logout_message), ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.btnYes).performClick();
        // The server call runs asynchronously, so the test waits for the login screen to start
        // before checking that stored login details are gone and home is finishing.
        StubBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginScrnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(CommanSharedPreferences.GetLoginDetails());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theTeamListsReferralsAndPingsAnInactiveOne() {
        // The second account signs up under the first one's username, so the referrer's team has
        // exactly one member.
        String referrerEmail = StubBackend.newAccount("secret1", "");
        StubBackend.newAccount("secret1", referrerEmail.substring(0, referrerEmail.indexOf('@')));
        // Tapping the active-user panel opens the team section directly, the same fragment the
        // drawer's earning team entry opens.
        openHome(referrerEmail).findViewById(R.id.llactiveUser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyTeamsDisplayFragment.class, section().getClass());
        RecyclerView team = home.findViewById(R.id.rvEarningTeam);
        StubBackend.waitFor(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 1);
        View row = team.findViewHolderForAdapterPosition(0).itemView;
        // An inactive member's row shows ll_Ping; tapping it sends a reminder whose alert names
        // the member.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_Ping).getVisibility());
        row.findViewById(R.id.ll_Ping).performClick();
        assertEquals("A reminder has been sent to Test.", StubBackend.alertMessage());

        // A second, fresh account has no referrals, so its team section shows
        // tvEarningTeamNotFound.
        openHome(StubBackend.newAccount("secret1", ""));
        choose(R.string.earning_team);
        StubBackend.waitFor(() -> home.findViewById(R.id.tvEarningTeamNotFound).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backOnHomeLeadsToTheExitAndThanksScreens() {
        // Back on plain home opens the exit screen; rate opens a store page URL holding this
        // package name, and No returns to home.
        openHome(StubBackend.newAccount("secret1", "")).onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitFromAppActivity.class.getName(), exit.getComponent().getClassName());
        ExitFromAppActivity leaving = Robolectric.buildActivity(ExitFromAppActivity.class, exit).setup().get();
        leaving.findViewById(R.id.btnRateApps).performClick();
        assertTrue(shadowOf(leaving).getNextStartedActivity().getData().toString().contains("details?id=" + home.getPackageName()));
        leaving.findViewById(R.id.btnNo).performClick();
        assertEquals(HomeDetailScreenActivity.class.getName(), shadowOf(leaving).getNextStartedActivity().getComponent().getClassName());

        // The exit screen is built again from the same intent for the Yes path, since the first
        // instance was already used for No.
        leaving = Robolectric.buildActivity(ExitFromAppActivity.class, exit).setup().get();
        leaving.findViewById(R.id.btnYes).performClick();
        Intent thanks = shadowOf(leaving).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        ThanksActivity last = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
        last.findViewById(R.id.btnExit).performClick();
        assertTrue(last.isFinishing());
    }

    @Test
    public void aWinPushIsShownAndItsTapOpensTheWins() {
        String email = StubBackend.newAccount("secret1", "");
        StubBackend.signIn(email, "secret1");
        FirebaseMsgServiceClass service = Robolectric.setupService(FirebaseMsgServiceClass.class);
        service.onNewToken("push-token-1");
        assertEquals("push-token-1", CommanSharedPreferences.getStringName("device_token_firebase"));
        Map<String, String> data = new HashMap<>();
        // A data-only message of type win, with title and message in the data map, produces a
        // notification whose title comes from the title entry.
        data.put("type", "win");
        data.put("title", "You won");
        data.put("message", "Claim your prize");
        service.onMessageReceived(new RemoteMessage(data, null, null));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You won", shadowOf(shown).getContentTitle().toString());
        // The content intent carries type win; opening home with it makes home forward straight to
        // the wins history.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("win", tap.getStringExtra("type"));
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class, tap).setup().get();
        assertEquals(YouWinHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
