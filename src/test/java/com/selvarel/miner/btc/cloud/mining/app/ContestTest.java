/*
 * Drives the contest screens under Robolectric against StubBackend, following the app from home
 * into the contest list and on to details, transactions, winners and claimed wins. openContests
 * stores the controller and activity in fields, and the other helpers and tests read contests from
 * there, so it must run first in any test that uses them. Server replies arrive off the main
 * thread, so tests poll with StubBackend.waitFor, and they advance the main looper with idleFor so
 * countdowns tick. Tests that shorten contests through the contestSeconds setting restore it in a
 * finally block even when an assertion fails.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.selvarel.miner.btc.cloud.mining.app.activities.ContestScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.ContestScrnDetailsActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.ContestWinHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.TransactionHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.YouWinHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.ContestAdapter;
import com.selvarel.miner.btc.cloud.mining.app.adapters.TransactionHistoryAdapter;
import com.selvarel.miner.btc.cloud.mining.app.adapters.YouWinHistoryAdapter;
import com.selvarel.miner.btc.cloud.mining.app.adapters.contest.ContestWinnerHistoryDynamicAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Contests: the list, details and tickets, joining, the draw, winners, transactions, and claiming a win. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {
    /**
     * Starts the stub server before any test in this class runs.
     */
    @BeforeClass
    public static void backend() {
        StubBackend.start();
    }

    /**
     * Kept so a test can drive the screen's lifecycle itself, as aFinishedCountdownReloadsTheList
     * does when it pauses, stops and destroys it.
     */
    private ActivityController<ContestScrnActivity> controller;
    private ContestScrnActivity contests;

    /**
     * Creates a fresh account with password secret1 and no referrer, signs it in and funds it.
     * Waiting for tvTotalBalance to read 20.000 makes sure home shows the funded balance before
     * the contest click, and the intent home starts is replayed into a real ContestScrnActivity.
     * Returns once the list adapter holds two contests.
     */
    private ContestScrnActivity openContests() {
        StubBackend.signIn(StubBackend.newAccount("secret1", ""), "secret1");
        StubBackend.fund();
        HomeDetailScreenActivity home = Robolectric.buildActivity(HomeDetailScreenActivity.class).setup().get();
        StubBackend.waitFor(() -> ((TextView) home.findViewById(R.id.tvTotalBalance)).getText().toString().equals("20.000"));
        home.findViewById(R.id.llContest).performClick();
        controller = Robolectric.buildActivity(ContestScrnActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        contests = controller.get();
        RecyclerView list = contests.findViewById(R.id.rvContest);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return contests;
    }

    /**
     * Waits until the adapter has an item at position, then returns its row view;
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
     * must fit on screen.
     */
    private View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        StubBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row's rlMain and builds the details screen from the intent that click started, so
     * it receives the extras the list sent.
     */
    private ContestScrnDetailsActivity openDetails(int position) {
        row(contests, R.id.rvContest, position).findViewById(R.id.rlMain).performClick();
        return Robolectric.buildActivity(ContestScrnDetailsActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
    }

    /**
     * Resets the recorded alert dialogs first, so the return value is the message of a dialog
     * raised by this click, or null when the click raised none.
     */
    private String tap(Activity screen, int id) {
        ShadowAlertDialog.reset();
        screen.findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void joiningBuysTicketsWithinTheBalance() {
        openContests();
        assertEquals("20.000", text(contests.getWindow().getDecorView(), R.id.tvMyCoins));
        View first = row(contests, R.id.rvContest, 0);
        assertEquals("Daily Lucky Draw", text(first, R.id.tvTitle));
        assertTrue(text(first, R.id.tvTime).matches("\\d+d : \\d+h : \\d+m : \\d+s"));

        ContestScrnDetailsActivity details = openDetails(0);
        View screen = details.getWindow().getDecorView();
        // Before joining, the win probability is 0% and one ticket costs 10, so the cart shows 10.
        assertEquals("0%", text(screen, R.id.tvWinProbability));
        assertEquals("10", text(screen, R.id.tvTotalCartTickets));
        assertEquals(null, tap(details, R.id.ivMinus));
        assertEquals("1", text(screen, R.id.tvQuantity));
        assertEquals(null, tap(details, R.id.ivPlus));
        assertEquals("2", text(screen, R.id.tvQuantity));
        assertEquals("20", text(screen, R.id.tvTotalCartTickets));
        // With 20 coins, a third ticket would make the cart 30, so plus raises the
        // insufficient-balance alert and the quantity stays 2; the earlier minus at quantity 1
        // likewise left it at 1 with no alert.
        assertEquals(details.getString(R.string.alert_insufficient_balance), tap(details, R.id.ivPlus));
        assertEquals("2", text(screen, R.id.tvQuantity));

        // Submitting two tickets at 10 each spends the whole 20.000, which the home details read
        // back as 0.000 below.
        details.findViewById(R.id.tvSubmit).performClick();
        assertEquals("You have joined Daily Lucky Draw with 2 ticket(s).", StubBackend.alertMessage());
        StubBackend.press(AlertDialog.BUTTON_POSITIVE);
        // The positive button ends details with RESULT_OK instead of leaving it open.
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        assertEquals("0.000", StubBackend.post("api/User/getHomeDetails", "user_id", userId).get("total_amount").getAsString());

        // The transaction row records the 20 spent and the two entries for the joined contest.
        contests.findViewById(R.id.llTransactionHistory).performClick();
        TransactionHistoryActivity transactions = Robolectric.buildActivity(TransactionHistoryActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        View entry = row(transactions, R.id.rvTransactionHistory, 0);
        assertEquals("Daily Lucky Draw", text(entry, R.id.tvTitle));
        assertEquals("20", text(entry, R.id.tvTickets));
        assertEquals(details.getString(R.string.total_entries_colon_) + "2", text(entry, R.id.tvTotalEntries));
    }

    /**
     * With contestSeconds at 2, sleeping 2.1 s of wall time lets the server end the first contest;
     * idling the looper 7 s lets the row's countdown reach zero and reload the list, after which
     * the first contest has a new id.
     */
    @Test
    public void aFinishedCountdownReloadsTheList() throws Exception {
        StubBackend.setting("contestSeconds", "2");
        try {
            openContests();
            // Id of the first contest before it ends, compared with the reloaded list.
            String before = contests.listofContestData.get(0).getContestId();
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            StubBackend.waitFor(() -> !contests.listofContestData.isEmpty()
                    && !contests.listofContestData.get(0).getContestId().equals(before));

            // Once the screen is closed, its countdowns stop.
            TextView time = row(contests, R.id.rvContest, 0).findViewById(R.id.tvTime);
            // Back plus pause, stop and destroy take the screen through its teardown; if a
            // countdown kept ticking, the 3 s idle below would change tvTime.
            contests.onBackPressed();
            controller.pause().stop().destroy();
            String shown = time.getText().toString();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(shown, time.getText().toString());
        } finally {
            StubBackend.setting("contestSeconds", "0");
        }
    }

    /**
     * Eleven Gson-built entries go through all four list adapters; each inserts one ad row at
     * position 10, so 11 entries become 12 items, e9 stays at 9 and e10 moves to 11.
     */
    @Test
    public void listsOfMoreThanTenShowEveryEntryBetweenTheAdRows() {
        ContestScrnActivity host = Robolectric.buildActivity(ContestScrnActivity.class).setup().get();
        ArrayList<HistoryModel> entries = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            entries.add(new Gson().fromJson("{\"name\":\"e" + i + "\",\"title\":\"e" + i + "\",\"price\":\"10\",\"remaining_second\":\"60000\","
                    + "\"is_claim\":\"0\",\"created_date\":\"2026-12-01 10:00:00\",\"history_date\":\"2026-12-01 10:00:00\"}", HistoryModel.class));
        }
        // A one-element array lets the anonymous listener store a result, since a captured local
        // must be effectively final.
        HistoryModel[] chosen = {null};
        ContestAdapter contestAdapter = new ContestAdapter(host, entries);
        contestAdapter.setOnViewClickListener(new ContestAdapter.OnContestClickListener() {
            @Override
            public void onContestClick(int position, HistoryModel model, long[] left) {
                // Indexing entries with the reported position checks that it is the data index:
                // adapter position 11 would throw here, since entries holds indexes 0 to 10, and
                // only 10 yields e10.
                chosen[0] = entries.get(position);
            }

            @Override
            public void onContestFinish(int position, HistoryModel model) {
            }
        });
        ContestWinnerHistoryDynamicAdapter winners = new ContestWinnerHistoryDynamicAdapter(host, entries);
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{contestAdapter, new TransactionHistoryAdapter(host, entries),
                winners, new YouWinHistoryAdapter(host, entries)}) {
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(adapter);
            // A very tall exact size lets every checked row bind at once, so positions 9 to 11 all
            // have view holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 50000);
            assertEquals(12, adapter.getItemCount());
            assertEquals(1, adapter.getItemViewType(10));
            assertEquals("e9", text(list.findViewHolderForAdapterPosition(9).itemView, R.id.tvTitle));
            assertEquals("e10", text(list.findViewHolderForAdapterPosition(11).itemView, R.id.tvTitle));
            if (adapter == contestAdapter) {
                list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.rlMain).performClick();
                assertEquals("e10", chosen[0].getTitle());
            }
            if (adapter == winners) {
                // With no ad to show, the ad row hides.
                assertEquals(View.GONE, list.findViewHolderForAdapterPosition(10).itemView.getVisibility());
            }
        }
    }

    /**
     * Joins with the default single ticket, then shortens contests to 1 s and calls contestList
     * after 1.1 s so the server ends the contest and holds its draw before the winner screens
     * open.
     */
    @Test
    public void theDrawnWinnerIsListedAndClaimsThePrizeOnce() throws Exception {
        openContests();
        ContestScrnDetailsActivity details = openDetails(0);
        details.findViewById(R.id.tvSubmit).performClick();
        StubBackend.alertMessage();
        String userId = CommanSharedPreferences.getStringName("USERS_ID");
        StubBackend.setting("contestSeconds", "1");
        try {
            Thread.sleep(1100);
            StubBackend.post("api/User/contestList", "user_id", userId);
        } finally {
            StubBackend.setting("contestSeconds", "0");
        }

        contests.findViewById(R.id.llWinnersHistory).performClick();
        ContestWinHistoryActivity winners = Robolectric.buildActivity(ContestWinHistoryActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        // The winners screen shows two day tabs and starts on the first, whose first row is this
        // account with a prize of 500.
        assertEquals(2, ((TabLayout) winners.findViewById(R.id.tabsDays)).getTabCount());
        assertEquals(0, ((ViewPager) winners.findViewById(R.id.vpDaysHistoryList)).getCurrentItem());
        View winner = row(winners, R.id.rvList, 0);
        assertEquals(CommanSharedPreferences.GetLoginDetails().getUsername(), text(winner, R.id.tvTitle));
        assertEquals("500", text(winner, R.id.tvSatoshi));

        contests.findViewById(R.id.llYouWinHistory).performClick();
        YouWinHistoryActivity wins = Robolectric.buildActivity(YouWinHistoryActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        View win = row(wins, R.id.rvYouWinHistory, 0);
        assertEquals(wins.getString(R.string.claim), text(win, R.id.tvClaim));
        win.findViewById(R.id.tvClaim).performClick();
        StubBackend.waitFor(() -> text(row(wins, R.id.rvYouWinHistory, 0), R.id.tvClaim).equals(wins.getString(R.string.claimed)));
        assertEquals("500 coins have been added to your balance.", ShadowToast.getTextOfLatestToast());
        assertFalse(row(wins, R.id.rvYouWinHistory, 0).findViewById(R.id.tvClaim).isEnabled());
        // Worked balance: 20 minus 10 for the ticket leaves 10, and the 500 prize makes 510.000.
        assertEquals("510.000", StubBackend.post("api/User/getHomeDetails", "user_id", userId).get("total_amount").getAsString());
        // Claiming the same win_id again returns ResponseCode 0, so the prize is paid only once.
        assertEquals(0, StubBackend.post("api/User/claimPrice", "user_id", userId, "win_id",
                StubBackend.post("api/User/winContestList", "user_id", userId).getAsJsonArray("data").get(0).getAsJsonObject().get("win_id").getAsString())
                .get("ResponseCode").getAsInt());
    }
}
