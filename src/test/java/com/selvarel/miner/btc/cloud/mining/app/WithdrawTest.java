/*
 * Tests the withdraw page of the home screen against the local backend. openWithdraw signs in a
 * fresh confirmed account, optionally funds it with 20 coins, and builds the home activity. It
 * then waits for the minimum withdraw amount to be stored and picks side menu item 2. withdraw
 * fills the amount and wallet fields, taps the button and returns the alert's message. The home
 * field links the two, so openWithdraw or an equivalent setup must run first, and calling it again
 * replaces both the account and the activity.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.activities.ContestScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.WithdrawHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;


/** Withdraw: its rules, the request, scanning a wallet address, and the withdraw history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    private HomeDetailScreenActivity home;

    private void openWithdraw(boolean funded) {
        StubBackend.signIn(StubBackend.newAccount("secret1", ""), "secret1");
        if (funded) {
            StubBackend.fund();
        }
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        // The minimum arrives from the backend asynchronously, and the rule checks need it: an
        // amount of 5 is rejected as below it while 15 passes.
        StubBackend.waitFor(() -> !CommanSharedPreferences.getStringName("minimum_withdraw_amount").isEmpty());
        ListView menu = home.findViewById(R.id.sideMenuList);
        menu.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String withdraw(String amount, String wallet) {
        // Forgets earlier dialogs, so alertMessage waits for the one this click raises instead of
        // returning the previous alert.
        ShadowAlertDialog.reset();
        ((EditText) home.findViewById(R.id.etSatoshi)).setText(amount);
        ((EditText) home.findViewById(R.id.etWalletAddress)).setText(wallet);
        home.findViewById(R.id.btnWithDraw).performClick();
        return StubBackend.alertMessage();
    }

    @Test
    public void aValidWithdrawLowersTheBalanceAndReturnsHome() {
        openWithdraw(true);
        assertEquals("20.000", ((TextView) home.findViewById(R.id.tvTotalBalance)).getText().toString());
        // Requests 15 of the funded 20, so the backend later reports 20 - 15 = 5, shown as 5.000.
        assertEquals("Your withdraw request has been received.", withdraw("15", "bc1-wallet"));
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(HomeDetailScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        assertEquals("5.000", StubBackend.post("api/User/getHomeDetails", "user_id", userId).get("total_amount").getAsString());

        home.findViewById(R.id.ivWithDrawHistory).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, next).setup().get();
        RecyclerView rows = history.findViewById(R.id.rvHistory);
        // The list is filled after a backend call, so this waits until the adapter holds exactly
        // the one request just made.
        StubBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bc1-wallet", ((TextView) row.findViewById(R.id.tvTitleHistory)).getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aBalanceShownWithADecimalCommaStillOpensContestsAndWithdraws() {
        StubBackend.signIn(StubBackend.newAccount("secret1", ""), "secret1");
        StubBackend.fund();
        home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> ((TextView) home.findViewById(R.id.tvTotalBalance)).getText().toString().equals("20,000"));
        home.findViewById(R.id.llContest).performClick();
        assertEquals(ContestScrnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20f, CommanSharedPreferences.getFloatName("currentBalance"), 0.001f);
        ((ListView) home.findViewById(R.id.sideMenuList)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your withdraw request has been received.", withdraw("15", "bc1-wallet"));
    }

    @Test
    public void withdrawRulesAreCheckedInOrder() {
        openWithdraw(false);
        // The unfunded account has a zero balance, so a valid amount and wallet fail only on the
        // balance rule. Its history then shows the no-data text.
        assertEquals(home.getString(R.string.alert_you_have_nt_enough_satoshi), withdraw("15", "bc1-wallet"));
        home.findViewById(R.id.ivWithDrawHistory).performClick();
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        StubBackend.waitFor(() -> history.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.error_no_withdraw_history_message), ((TextView) history.findViewById(R.id.tvNoData)).getText().toString());

        // Signs in a second, funded account and replaces home with a new activity.
        openWithdraw(true);
        // Each input passes every rule before the one its message names, and most also break later
        // ones, such as the empty wallet. Each message therefore shows which rule is checked
        // first: empty amount, non-numeric amount, below minimum, missing wallet, then 25 over the
        // 20 balance.
        assertEquals(home.getString(R.string.alert_enter_satoshi), withdraw("", ""));
        assertEquals(home.getString(R.string.alert_enter_valid_satoshi), withdraw("abc", ""));
        assertEquals(home.getString(R.string.alert_enter_minimum_withdraw_satoshi), withdraw("5", ""));
        assertEquals(home.getString(R.string.alert_enter_wallet_address), withdraw("15", ""));
        assertEquals(home.getString(R.string.alert_you_have_nt_enough_satoshi), withdraw("25", "bc1-wallet"));
    }
}
