/*
 * Runs the splash screen under Robolectric against the local backend, which is started once for
 * the class, and checks which screen the splash opens. startSplash builds the activity and spins
 * the main looper until the splash has saved both the referral value and the interstitial ad id.
 * It then lets five seconds of delayed work run and returns the Intent of the next started
 * activity. Without a stored login that is the login screen, and after StubBackend.signIn it is
 * home. With no network, an alert carrying error_network shows instead.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.SplashscreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    private Intent startSplash() {
        ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();
        // Backend answers arrive on other threads, so this polls and idles the main looper until
        // both preferences are non-empty, failing after 15 seconds.
        StubBackend.waitFor(() -> !CommanSharedPreferences.getStringName("referralvalue").isEmpty()
                && !CommanSharedPreferences.GETSAVEADSID("interstitial_ad").isEmpty());
        // The main looper is paused, so tasks posted with a delay run only once its clock is
        // advanced, here by five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void splashReadsTheAdConfigThenOpensLogin() {
        Intent next = startSplash();
        System.out.println("Start: the splash screen opened " + next.getComponent().getShortClassName());
        assertEquals(LoginScrnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", CommanSharedPreferences.getStringName("referralvalue"));
        assertTrue(CommanSharedPreferences.GETSAVEADSID("banner_ad").contains("banner-unit"));
    }

    @Test
    public void splashWithAStoredLoginOpensHome() {
        // Stores LOGIN_OBJECT, USERS_ID and token_login before the splash starts, as a real login
        // leaves them.
        StubBackend.signIn(StubBackend.newAccount("secret1", ""), "secret1");
        assertEquals(HomeDetailScreenActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void splashOfflineShowsTheNetworkDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network and the network list makes connectivity checks find no
        // network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network), StubBackend.alertMessage());
    }
}
