/*
 * Drives a home screen for a timed mining session. It shows a countdown, a balance that grows
 * locally every second, referral counts and a trimmed team list, surrounded by banner, native and
 * interstitial ads. Session data arrives by three routes: the getHomeDataDetails call made from
 * onStart, the turn_OnMining call made when the mining image is tapped, and "getHomeDetails"
 * socket events. Each route rewrites the shared string fields, the team list and the single
 * countDownTimer. Timer ticks feed increaseBalance, and the timer's finish settles the balance
 * through setUserForMining and asks the socket for fresh details. onStart relies on onCreateView
 * having bound the views and registered the socket listener.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.bumptech.glide.Glide;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.ContestScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.NetworksActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.HomeMyTeamMembersListAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanInterfacesMethods;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.common.SocketUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.EarningTeamResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.RefferalDataModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.socket.emitter.Emitter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the shared click listener for ivMining, llContest and cardDetails. The menu, Telegram
 * and active-user views use their own anonymous listeners.
 */
public class HomePageMiningFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so each listener value is shared by every instance of the fragment and outlives any
     * one of them. It is replaced only through its setter.
     */
    public static CommanInterfacesMethods.OnStartClickListener OnStartClickListener;
    public static CommanInterfacesMethods.OnTeamListClickListener onTeamListClickListener;
    public static void setOnStartClickListener(CommanInterfacesMethods.OnStartClickListener listener) {
        OnStartClickListener = listener;
    }

    public static void setOnTeamListClickListener(CommanInterfacesMethods.OnTeamListClickListener listener) {
        onTeamListClickListener = listener;
    }

    /**
     * Root of the inflated layout. miningclick and the reply handlers look panels up through it,
     * so it must be assigned before initComponents runs.
     */
    public View view = null;
    public TextView tvTime, tvTotalUser, tvActiveUser, tvTotalBalance, tvEarningRate;
    public CountDownTimer countDownTimer;
    public Activity activity;
    public ImageView ivMining;
    public LinearLayout llContest, cardDetails, llactiveUser;
    public List<RefferalDataModel> lstEarningTeam = new ArrayList<>();
    public HomeMyTeamMembersListAdapter adapter;
    /**
     * isMining mirrors the server's last is_mining flag. isFirst lets onStart skip one home-data
     * fetch right after a start request. isNetwork keeps a run of offline ticks from opening
     * NetworksActivity more than once, until the next getHomeDataDetails reply or failure clears
     * it.
     */
    public boolean isMining = false, isFirst = true, isNetwork = false;
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;
    public ImageView ivBannerError;
    /**
     * Carries the five-second reconnection checks posted by setHandlerCheckConnection. Removing
     * its callbacks is how both setSocket and onDestroy end that polling.
     */
    public Handler handler = new Handler();

    public View llMainSelectiondlg;
    public LinearLayout llBanner;
    /**
     * Amounts are kept as decimal strings and parsed where used. The "0" defaults give
     * increaseBalance and the contest click something parseable before any server reply arrives.
     */
    public String totalProgress = "0";
    public String perHourMining = "0";
    public String activeUser = "0";
    public String totalBalance = "0";
    public Dialog UserDialogHomeLink = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores a placeholder entry before calling super so the saved bundle is never empty.
        // Nothing in the fragment reads the key back.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        activity = getActivity();
        // Initialization runs each time the view is created. Its status is only logged, and the ad
        // loads started in onStart do not wait for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                CustomLogger.e("24/06 initializationStatus -=====> ", initializationStatus.toString());
            }
        });

        // Replaces the shared socket wrapper with a new one each time the view is created and
        // attaches onChatUserUpdate to it. onDestroy detaches this same listener object, so the
        // field must not be reassigned in between.
        ConstantsClass.socketUtils = new SocketUtils(activity);
        ConstantsClass.socketUtils.getSocket().on("getHomeDetails", onChatUserUpdate);
        // Order matters here. initToolbar assigns llContest, which initComponents then gives a
        // click listener, and commonMethodVisibility writes to tvEarningRate, which initComponents
        // binds.
        initToolbar(view);
        initComponents(view);
        initClicks(view);
        commonMethodVisibility();
        // An empty or "true" preference marks a first launch: the start prompt is shown and the
        // dialog appears, and only its OK button writes "false". Any other value hides both the
        // timer and the prompt until server data decides which one to show.
        if (CommanUtils.isValidatEmpty(CommanSharedPreferences.getStringName("ISFIRSTTIME")) || CommanSharedPreferences.getStringName("ISFIRSTTIME").equalsIgnoreCase("true")) {
            view.findViewById(R.id.llTimer).setVisibility(View.GONE);
            view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.VISIBLE);
            showFirstTimeDialog();
        } else {
            view.findViewById(R.id.llTimer).setVisibility(View.GONE);
            view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * When already connected, cancels any pending reconnection check and stops. Otherwise it
     * starts a connect, schedules a single home-details request two seconds later if the connect
     * has succeeded by then, and arms the five-second check. That check calls back here, so the
     * method keeps polling until the socket reports connected or the network is gone.
     */
    private void setSocket() {
        if (ConstantsClass.socketUtils == null) {
            ConstantsClass.socketUtils = new SocketUtils(activity);
        }
        if (ConstantsClass.socketUtils.getSocket().connected()) {
            CustomLogger.e("13/10 connected", "connected -- ");
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            CustomLogger.e("24/06 connect new", "connect new -- ");
            ConstantsClass.socketUtils.getSocket().connect();
            // Posted on its own Handler rather than the field, so clearing the field's callbacks
            // here or in onDestroy does not cancel this one-shot emit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ConstantsClass.socketUtils.getSocket().connected()) {
                        ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                    }
                }
            }, 2000L);
            // Clears the old checks and swaps in a fresh Handler, so only one check is pending per
            // attempt.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = new Handler();
            }
            setHandlerCheckConnection();
        }
    }

    /**
     * Each check that finds the network up calls setSocket, which re-arms this check while still
     * disconnected. When the network is down nothing is re-posted, and polling stops until the
     * next onStart.
     */
    private void setHandlerCheckConnection() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CustomLogger.e("24/06 handler call 10 seconds -====>", "Alex");
                    setSocket();
                }
            }
        }, 5000);
    }


    /**
     * Socket events are handed to the UI thread because the handling rewrites views. The first
     * argument is read as the JSON payload, and any exception while mapping it is printed and
     * dropped.
     */
    public Emitter.Listener onChatUserUpdate = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = (JSONObject) args[0];
                    CustomLogger.e("22/06 datadatadata", new Gson().toJson(object));
                    if (object != null) {
                        try {
                            // When the network is reported down the event is ignored, so it cannot
                            // overwrite the screen.
                            if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                setModelFromSocketDetails(object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    };

    /**
     * Turns the payload into text, then into a Gson tree, then into the same response model the
     * REST calls fill. Code 1 refreshes state and the timer, 7 records the live version and shows
     * the update dialog, and 8 starts logout. Any other code shows its message if that message is
     * not empty.
     */
    private void setModelFromSocketDetails(JSONObject object) {
        String str = object.toString();
        JsonParser parser = new JsonParser();
        JsonElement jsonElement = parser.parse(str);
        EarningTeamResponseModel mModelSocket = new Gson().fromJson(jsonElement, EarningTeamResponseModel.class);
        CustomLogger.e("23/06 object -======>", mModelSocket.getResponseMsg());
        CustomLogger.e("23/06 getRemaining_second -======>", mModelSocket.getRemaining_second());

        EarningTeamResponseModel model = mModelSocket;
        if (model == null) {
            return;
        } else {
            if (model.getResponseCode() == 1) {
                CustomLogger.e("success", model.getResponseMsg());
                if (lstEarningTeam == null) {
                    lstEarningTeam = new ArrayList<>();
                }
                lstEarningTeam.clear();
                // Unlike the REST paths, each amount here must also pass isCheckValidAmount, so a
                // malformed value leaves the previous one in place.
                if (model.getPer_hour_mining() != null && !model.getPer_hour_mining().isEmpty() && CommanUtils.isCheckValidAmount(model.getPer_hour_mining())) {
                    perHourMining = model.getPer_hour_mining();
                }
                if (model.getTotal_sec() != null && !model.getTotal_sec().isEmpty() && CommanUtils.isCheckValidAmount(model.getTotal_sec())) {
                    totalProgress = model.getTotal_sec();
                }
                // Only the field and the float preference change here. tvTotalBalance is rewritten
                // from totalBalance by increaseBalance on the next tick.
                if (model.getTotalAmount() != null && !model.getTotalAmount().isEmpty() && CommanUtils.isCheckValidAmount(model.getTotalAmount())) {
                    totalBalance = model.getTotalAmount();
                    CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(model.getTotalAmount()));
                }
                if (model.getRefUserCount() != null && !model.getRefUserCount().isEmpty()) {
                    activeUser = model.getRefUserCount();
                    tvActiveUser.setText(model.getRefUserCount());
                }
                if (model.getRefTotalUserCount() != null && !model.getRefTotalUserCount().isEmpty()) {
                    tvTotalUser.setText(model.getRefTotalUserCount());
                }

                isMining = model.isIs_mining();
                CustomLogger.e("isMining======api=====>", isMining);
                // A running timer is cancelled first so a new one never runs beside it. Both
                // branches format the label the same way; only the first also stops the old timer.
                if (countDownTimer != null) {
                    stopTimer();
                    // Despite its name, the remaining value is handled as milliseconds. For
                    // example, 3,723,000 gives 1 hour, 62 − 60 = 2 minutes and 3,723 − 3,720 = 3
                    // seconds, shown as 01:02:03. Only a value in (0, HOURS_24_MILLISECONDS]
                    // restarts the countdown, and only when is_mining is set.
                    if (model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                        tvTime.setText(String.format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                        if (model.isIs_mining()) {
                            miningclick(true);
                            startTimerDown(model.getRemaining_second());
                        }
                    } else {
                        // Outside that range the full period is displayed and no timer is started,
                        // so the countdown stays still until another update arrives.
                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));

                    }

                } else {
                    if (model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                        tvTime.setText(String.format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                        if (model.isIs_mining()) {
                            miningclick(true);
                            startTimerDown(model.getRemaining_second());
                        }
                    } else {
                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                    }
                }
                // The list keeps at most three members. With four or more entries only the first
                // three are copied, otherwise all are: five gives three, three gives three, two
                // gives two.
                if (model.getRefData().size() >= 4) {
                    for (int i = 0; i < 3; i++) {
                        lstEarningTeam.add(model.getRefData().get(i));
                    }
                } else {
                    lstEarningTeam.addAll(model.getRefData());
                }
                // Refreshes the team adapter and the earning-rate label from the values set above.
                commonMethodVisibility();

            } else if (model.getResponseCode() == 7) {
                // Code 7 records the server's Android version as an integer, then returns before
                // anything else is touched.
                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                return;
            } else if (model.getResponseCode() == 8) {
                // Code 8 hands the message to the logout helper and leaves the screen as it is.
                CommanUtils.CallLogoutApi(activity, true, model.getResponseMsg());
            } else if (!model.getResponseMsg().isEmpty()) {
                CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
            }
        }
    }

    /**
     * Both status panels start hidden. miningclick(false) then enables the mining image and shows
     * the start prompt, which the first-launch check in onCreateView may hide again.
     */
    private void initComponents(View view) {
        view.findViewById(R.id.llTimer).setVisibility(View.GONE);
        view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.GONE);

        // The native ad containers are looked up inside llMainSelection, which ShowNativeAds makes
        // visible once a display attempt ends.
        llMainSelectiondlg = view.findViewById(R.id.llMainSelection);
        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);

        llBanner = view.findViewById(R.id.llBanner);
        ivMining = view.findViewById(R.id.ivMining);
        ivBannerError = view.findViewById(R.id.ivBannerError);

        tvTime = view.findViewById(R.id.tvTime);
        tvActiveUser = view.findViewById(R.id.tvActiveUser);
        tvTotalUser = view.findViewById(R.id.tvTotalUser);
        tvTotalBalance = view.findViewById(R.id.tvTotalBalance);
        tvEarningRate = view.findViewById(R.id.tvEarningRate);
        llactiveUser = view.findViewById(R.id.llactiveUser);
        cardDetails = view.findViewById(R.id.cardDetails);
        miningclick(false);
        // These three views share the fragment's onClick. llContest must already have been
        // assigned by initToolbar.
        cardDetails.setOnClickListener(this);
        ivMining.setOnClickListener(this);
        llContest.setOnClickListener(this);
    }

    private void initClicks(View view) {
        view.findViewById(R.id.llactiveUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An interstitial is shown only when the stored config has an account type and a
                // non-empty id. Navigation then waits for the ad callback; without such a config
                // it happens at once.
                AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
                if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null && !adpc.getId().equalsIgnoreCase("")) {
                    AllInterstitialNewAd.getInstance().displayInterstitial(getActivity(), adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String result) {
                            moveFragment();
                        }
                    }, true, true);
                } else {
                    moveFragment();
                }
            }
        });

    }

    private void moveFragment() {
        // Skipped when the fragment is detached or the activity is finishing, which can happen
        // while an ad is on screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                MyTeamsDisplayFragment teamsDispalyFragment = new MyTeamsDisplayFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frmnt_Container, teamsDispalyFragment);
                // Allows the commit even after state has been saved, as when an ad callback
                // arrives after the activity stopped. The replacement is not added to the back
                // stack.
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                CustomLogger.e("26/06 Exception e getLocalizedMessage-=======>", e.getLocalizedMessage());
                CustomLogger.e("26/06 Exception e getMessage-=======>", e.getMessage());
            }
        }
    }

    /**
     * true puts the screen in the mining state: timer visible, prompt hidden, and the image
     * disabled so it can't be tapped again. false restores the tappable image and the start
     * prompt.
     */
    private void miningclick(boolean isClick) {
        if (isClick) {
            view.findViewById(R.id.llTimer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.GONE);
            ivMining.setEnabled(false);
            ivMining.setClickable(false);
            ivMining.setFocusable(false);
            try {
                if (activity != null && !activity.isFinishing()) {
                    // The image is loaded through Glide only while the activity is alive. A
                    // failure is printed and leaves the previous image in place.
                    Glide.with((activity != null && !activity.isFinishing()) ? activity : null).load(R.drawable.ic_mining).into(ivMining);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ivMining.setEnabled(true);
            ivMining.setClickable(true);
            ivMining.setFocusable(true);
            ivMining.setImageResource(R.drawable.ic_mining);
            view.findViewById(R.id.llTimer).setVisibility(View.GONE);
            view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callers stop any existing timer first, because the field keeps only the newest instance and
     * an older one would keep ticking and adding to the balance. The one-second interval matches
     * the per-second step in increaseBalance.
     */
    private void startTimerDown(long startTime) {
        countDownTimer = new CountDownTimer(startTime, 1000) {
            public void onTick(long millisUntilFinished) {
                tvTime.setText(String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                // Disabling the image again on every tick keeps it untappable even if another path
                // re-enabled it mid-session.
                ivMining.setEnabled(false);
                ivMining.setClickable(false);
                ivMining.setFocusable(false);
                // The balance grows only on ticks with network. Offline ticks add nothing; the
                // first one opens NetworksActivity, and later ones are held back by isNetwork.
                if (CommanUtils.isNetworkAvailable(activity, false, false)) {
                    increaseBalance();
                } else {
                    Log.e("TAG_isNetwork", "onTick: " + isNetwork);
                    if (activity != null && !activity.isFinishing() && !isNetwork) {
                        isNetwork = true;
                        activity.startActivity(new Intent(activity, NetworksActivity.class));
                    }
                }
            }

            // Ends the session on the device. The label shows the full-period text, the image
            // becomes tappable, the interstitial config goes to the ad helper, fresh details are
            // requested over the socket and the balance is settled.
            public void onFinish() {
                tvTime.setText(activity.getString(R.string.twentyfour_hours));
                miningclick(false);
                ivMining.setEnabled(true);
                ivMining.setClickable(true);
                ivMining.setFocusable(true);
                AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
                if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null && !adpc.getId().equalsIgnoreCase("")) {
                    AllInterstitialNewAd.getInstance().AllInterstitialNewAd(getActivity(), adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), true);
                }
                // Uses the shared socket from ConstantsClass, so the reply comes back through
                // onChatUserUpdate.
                if (ConstantsClass.socketUtils.getSocket().connected()) {
                    CustomLogger.e("22/06 connected", "connectedturn_OnMining");
                    ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                }
                if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                    // The amount sent is the displayed text, already rounded to three decimals by
                    // increaseBalance, not the full totalBalance string.
                    setUserForMining(tvTotalBalance.getText().toString().trim());
                }
                // Clears START_TIME, which startMiningAPI sets when a session begins.
                CommanSharedPreferences.SetStringName("START_TIME", "");
            }
        }.start();
    }

    /**
     * Binds llContest, which initComponents depends on, and wires the menu and Telegram icons. The
     * title is filled in and then hidden.
     */
    private void initToolbar(View view) {
        llContest = view.findViewById(R.id.llContest);
        llContest.setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivTelegram).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommanUtils.hideKeyBoard(getActivity());
                // The side menu is opened through a static method on HomeDetailScreenActivity, not
                // through this fragment's own activity reference.
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });
        view.findViewById(R.id.ivTelegram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link comes from the preference saved by myTeamListAPI. An empty value, or an
                // intent that fails to start, both end in the same generic alert.
                if (!CommanUtils.isValidatEmpty(CommanSharedPreferences.getStringName("TelegramLink"))) {
                    try {
                        Intent telegramLink = new Intent(Intent.ACTION_VIEW, Uri.parse(CommanSharedPreferences.getStringName("TelegramLink")));
                        activity.startActivity(telegramLink);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong_please_try_again));
                    }
                } else {
                    CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong_please_try_again));
                }
            }
        });
        TextView toolbarTitle = view.findViewById(R.id.tvCommonTitle);
        toolbarTitle.setText(activity.getResources().getString(R.string.home));
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only ivMining and llContest have cases. A click from any other view attached to this
        // listener, such as cardDetails, matches none and does nothing.
        switch (view.getId()) {
            case R.id.ivMining:
                // Made unclickable at once so a second tap cannot start another request while the
                // ad is up. It is re-enabled when the ad callback returns or, with no ad, right
                // after the request is queued.
                ivMining.setClickable(false);
                AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
                if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null && !adpc.getId().equalsIgnoreCase("")) {
                    AllInterstitialNewAd.getInstance().displayInterstitial(getActivity(), adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String result) {
                            ivMining.setClickable(true);
                            if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                // The start request carries the device's current date-time and
                                // time zone, taken when the ad closes rather than when the image
                                // was tapped.
                                startMiningAPI(CommanUtils.CurrentDateTime_dd_MM_yyyy_HH_mm_ss(), CommanUtils.CurrentTimeZone());
                            }
                        }
                    }, true, true);
                } else {
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                        startMiningAPI(CommanUtils.CurrentDateTime_dd_MM_yyyy_HH_mm_ss(), CommanUtils.CurrentTimeZone());
                    }
                    ivMining.setClickable(true);
                }
                break;
            case R.id.llContest:
                // The balance is saved as a float, and the displayed text goes to the contest
                // screen as the "my_balance" extra.
                CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(totalBalance));
                startActivity(new Intent(activity, ContestScrnActivity.class).putExtra("my_balance", tvTotalBalance.getText().toString().trim()));
                break;

        }
    }

    /**
     * The adapter is built once around lstEarningTeam, and later calls only notify it. That works
     * because the list is cleared and refilled in place rather than replaced. For perHourMining
     * "0.36" the rate label reads "+ 0.36 " followed by the per-hour string.
     */
    private void commonMethodVisibility() {
        if (lstEarningTeam == null) {
            lstEarningTeam = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HomeMyTeamMembersListAdapter(activity, lstEarningTeam);
        }
        tvEarningRate.setText("+ "+ perHourMining + " " + activity.getResources().getString(R.string.per_hr));
    }

    /**
     * Reports the session's final amount. A successful HTTP reply triggers a socket request for
     * fresh home details, while an unsuccessful one only hides the progress dialog.
     */
    private void setUserForMining(String amount) {
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        // The Retrofit client is built with the stored login token, and the request is keyed by
        // the stored user id.
        Call<CommonResponseModel> loginCall = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class).setUserForMining(CommanSharedPreferences.getStringName("USERS_ID"), amount);
        CustomLogger.e("01/09 userid", CommanSharedPreferences.getStringName("USERS_ID"));
        CustomLogger.e("01/09 total balance", CommanSharedPreferences.getFloatName("currentBalance") + "");
        loginCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    CustomLogger.e("31/07 connected123", "connected -- ");
                    if (ConstantsClass.socketUtils.getSocket().connected()) {
                        CustomLogger.e("31/07 connected", "connected -- ");
                        ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                // On failure, connectivity at that moment decides between the network alert and
                // the technical-problem alert.
                if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds one second's share of the hourly rate. For example, perHourMining "0.36" gives 0.36 /
     * 3600 = 0.0001, so a balance of "1.5" becomes 1.5001, shown as "1.500" and stored in full.
     * Any parse error is printed and the balance stays the same for that tick.
     */
    private void increaseBalance() {
        try {
            DecimalFormat formatter = new DecimalFormat("##.#######");
            formatter.setRoundingMode(RoundingMode.CEILING);
            double perSecond = Double.parseDouble(perHourMining) / 3600;// per sec
            double finalBalance = Double.parseDouble(totalBalance) + perSecond;
            tvTotalBalance.setText(String.format("%.3f",  finalBalance)+"");
            // The full-precision value is kept in totalBalance, so the label's rounding does not
            // build up over ticks. The preference copy is a float and keeps only about seven
            // significant digits.
            totalBalance = finalBalance + "";
            CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(totalBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer on pause and stop halts local growth of the balance. It resumes only
        // when a later server reply or socket event starts a new countdown.
        super.onPause();
        stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the screen. It loads the banner, shows any stored native ad and
        // then requests a new one, and reconnects the socket when online.
        LoadBannerAd();
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
        if (CommanUtils.isNetworkAvailable(activity, false, false)) {
            setSocket();
        }
        // A cleared isFirst skips the home-data fetch once and is set back to true, so only a
        // single onStart is skipped.
        if (isFirst) {
            myTeamListAPI();
        } else {
            isFirst = true;
        }
        // Here the interstitial config is handed over without the non-empty id check used by the
        // click paths.
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), true);
        }
    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so the first-launch flag is
     * written only when OK is pressed. Closing the app before that shows the dialog again on the
     * next launch.
     */
    public void showFirstTimeDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_first_time_message);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnOK = dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CommanSharedPreferences.SetStringName("ISFIRSTTIME", "false");
            }
        });
        dialog.show();
    }

    /**
     * Sends the user id with the local date-time and time zone. The reply is handled like the
     * home-data reply, but success also shows a toast, records START_TIME and forces the timer
     * panel visible at the end.
     */
    private void startMiningAPI(String currentDate, String timeZone) {
        if (CommanUtils.isNetworkAvailable(activity, false, false)) {
            // Lets an onStart that arrives right after this request, for example when an ad screen
            // closes, skip the duplicate home-data fetch. The delayed reset below clears this
            // after one second.
            isFirst = false;
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<EarningTeamResponseModel> call = apiInterface.turn_OnMining(CommanSharedPreferences.getStringName("USERS_ID"), currentDate, timeZone);
            call.enqueue(new Callback<EarningTeamResponseModel>() {
                @Override
                public void onResponse(Call<EarningTeamResponseModel> call, Response<EarningTeamResponseModel> response) {

                    BaseScrnActivity.HideProgressbarDialog();
                    if (response.isSuccessful()) {
                        EarningTeamResponseModel model = response.body();
                        if (model != null) {
                            if (model.getResponseCode() == 1) {
                                // Asks the socket for the new state right away, so
                                // onChatUserUpdate may soon run a similar update again.
                                if (ConstantsClass.socketUtils.getSocket().connected()) {
                                    CustomLogger.e("22/06 connected", "connectedturn_OnMining");
                                    ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                                }
                                CustomLogger.e("success", model.getResponseMsg());
                                CommanUtils.ShowToastNormal(activity, model.getResponseMsg());
                                miningclick(true);
                                // START_TIME is stamped with the device clock here and cleared
                                // when the countdown finishes.
                                CommanSharedPreferences.SetStringName("START_TIME", CommanUtils.CurrentDateTime_dd_MM_yyyy_HH_mm_ss());

                                if (lstEarningTeam == null) {
                                    lstEarningTeam = new ArrayList<>();
                                }
                                lstEarningTeam.clear();
                                if (countDownTimer != null) {
                                    stopTimer();
                                    // Three cases follow. Mining with remaining time in (0,
                                    // HOURS_24_MILLISECONDS] starts the countdown. Mining with a
                                    // negative or over-range value resets the screen and settles
                                    // totalAmount through setUserForMining. Anything else,
                                    // including not mining or a remaining value of exactly 0, only
                                    // resets the screen.
                                    if (model.isIs_mining() && model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                                        tvTime.setText(String.format("%02d:%02d:%02d",
                                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                                        if (model.isIs_mining()) {
                                            CustomLogger.e("turn if", "===1====");
                                            miningclick(true);
                                            startTimerDown(response.body().getRemaining_second());
                                        }
                                    } else if (model.isIs_mining() && (model.getRemaining_second() < 0 || model.getRemaining_second() > ConstantsClass.HOURS_24_MILLISECONDS)) {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        miningclick(false);
                                        CustomLogger.e("turn else if", "===2====");
                                        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                            setUserForMining(model.getTotalAmount());
                                        }
                                    } else {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        CustomLogger.e("turn else", "===3====");
                                        miningclick(false);
                                    }
                                } else {
                                    // The same three cases as above, for when no timer was
                                    // running.
                                    if (model.isIs_mining() && model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                                        tvTime.setText(String.format("%02d:%02d:%02d",
                                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                                        if (model.isIs_mining()) {
                                            CustomLogger.e("second turn if", "===4====");
                                            miningclick(true);
                                            startTimerDown(model.getRemaining_second());
                                        }
                                    } else if (model.isIs_mining() && (model.getRemaining_second() < 0 || model.getRemaining_second() > ConstantsClass.HOURS_24_MILLISECONDS)) {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        CustomLogger.e("second turn else if", "===5====");
                                        miningclick(false);
                                        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                            setUserForMining(model.getTotalAmount());
                                        }
                                    } else {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        CustomLogger.e("second turn else", "===6====");
                                        miningclick(false);
                                    }
                                }
                                // These values are taken without isCheckValidAmount, unlike the
                                // socket path. tvTotalBalance is rounded to three decimals for
                                // display.
                                if (model.getPer_hour_mining() != null && !model.getPer_hour_mining().isEmpty()) {
                                    perHourMining = model.getPer_hour_mining();
                                }
                                if (model.getTotal_sec() != null && !model.getTotal_sec().isEmpty()) {
                                    totalProgress = model.getTotal_sec();
                                }
                                if (model.getTotalAmount() != null && !model.getTotalAmount().isEmpty()) {
                                    totalBalance = model.getTotalAmount();
                                    tvTotalBalance.setText(String.format("%.3f",  Double.parseDouble(model.getTotalAmount()))+"");
                                }
                                if (model.getRefUserCount() != null && !model.getRefUserCount().isEmpty()) {
                                    activeUser = model.getRefUserCount();
                                    tvActiveUser.setText(model.getRefUserCount());
                                }
                                if (model.getRefTotalUserCount() != null && !model.getRefTotalUserCount().isEmpty()) {
                                    tvTotalUser.setText(model.getRefTotalUserCount());
                                }
                                isMining = model.isIs_mining();
                                // The same rule as the socket path: at most three team members are
                                // kept.
                                if (model.getRefData().size() >= 4) {
                                    for (int i = 0; i < 3; i++) {
                                        lstEarningTeam.add(model.getRefData().get(i));
                                    }
                                } else {
                                    lstEarningTeam.addAll(model.getRefData());
                                }
                                commonMethodVisibility();

                                // Runs after the branches above, so the timer panel ends up
                                // visible even when a branch called miningclick(false).
                                view.findViewById(R.id.llTimer).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.llClickOnBToStartMining).setVisibility(View.GONE);
                            } else if (model.getResponseCode() == 7) {
                                // Code 7 records the live Android version and shows the update
                                // dialog, skipping every update above.
                                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                                BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                                return;
                            } else if (model.getResponseCode() == 8) {
                                CommanUtils.CallLogoutApi(activity, true, model.getResponseMsg());
                            } else if (!model.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), model.getResponseMsg());
                            }
                        } else {
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<EarningTeamResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();
                    if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
            // Restores isFirst after one second so later onStart calls fetch home data as usual.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFirst = true;
                        }
                    });
                }
            }, 1000);
        }
    }

    /**
     * A loaded banner replaces whatever llBanner holds and drops its placeholder background. On
     * failure the container is emptied and the error image is shown instead.
     */
    private void LoadBannerAd() {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetBanner();
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            AllBannerAds.getInstance().BannerAds(activity, adpc.getAccountType(), adpc.getAd_size().toString(), adpc.getId(), new AllBannerAds.MyCallback() {
                @Override
                public void callbackCallSuccess(View bannerView) {
                    if (llBanner != null) {
                        llBanner.removeAllViews();
                        llBanner.addView(bannerView);
                        llBanner.setBackground(null);
                    }
                    ivBannerError.setVisibility(View.GONE);
                }

                @Override
                public void callbackCallFail(String error) {
                    Log.e("ads fail banner", error);
                    if (llBanner != null) {
                        llBanner.removeAllViews();
                    }
                    ivBannerError.setVisibility(View.VISIBLE);
                }

                @Override
                public void callbackCallClose() {

                }
            }, adpc.getAccountNo());
        }
    }

    /**
     * Requests a fresh native ad for the given slot. A successful load calls ShowNativeAds with
     * the same id to display it.
     */
    private void LoadNewNativeAd(int id) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(id);
        Log.e("LoadNewNativeAd==>" , "FUNCTION_IN------->"+adpc);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            Log.e("LoadNewNativeAd==>" , "FUNCTION_IN_CONDITION------->");
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String result) {
                    Log.e("Ads Exit Dlg==>", "" + result);
                    ShowNativeAds(id);
                }

                @Override
                public void callbackCallFail(String error) {
                    Log.e("Ads Exit Dlg==>", "" + error);
                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, id);
        }
    }

    /**
     * Displays the stored ad for the slot into the Facebook or Google container. llMainSelection
     * is made visible whatever the outcome, and only success clears its background.
     */
    private void ShowNativeAds(int id) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(id);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(), id, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String result) {
                    Log.e("Display Native Ads==>", "" + result);
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    llMainSelectiondlg.setBackground(null);
                }

                @Override
                public void callbackCallFail(String error) {
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    Log.e("Display Native Ads==>", "" + error);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    Log.e("Res-meg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayoutdlg, GoogleNativeAdLayoutdlg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the balance as a float, ends reconnection polling and detaches the listener added
        // in onCreateView. The shared socket is not disconnected here.
        CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(totalBalance));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ConstantsClass.socketUtils.getSocket().off("getHomeDetails", onChatUserUpdate);
    }

    /**
     * Fetches the full home state. The mining image stays disabled until the reply decides its
     * state. Success also stores the withdrawal settings and the Telegram link for other screens.
     */
    private void myTeamListAPI() {
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            ivMining.setEnabled(false);
            ivMining.setClickable(false);
            ivMining.setFocusable(false);
            CustomLogger.e("userid", CommanSharedPreferences.getStringName("USERS_ID"));

            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<EarningTeamResponseModel> call = apiInterface.getHomeDataDetails(CommanSharedPreferences.getStringName("USERS_ID"));
            call.enqueue(new Callback<EarningTeamResponseModel>() {
                @Override
                public void onResponse(Call<EarningTeamResponseModel> call, Response<EarningTeamResponseModel> response) {
                    // Any reply, like the failure path below, clears isNetwork so a later offline
                    // tick can open NetworksActivity again.
                    isNetwork = false;
                    if (response.isSuccessful()) {
                        EarningTeamResponseModel model = response.body();
                        CustomLogger.e("01/09 gethomedetils", new Gson().toJson(model));
                        if (model != null) {
                            if (model.getResponseCode() == 1) {
                                CustomLogger.e("success", model.getResponseMsg());
                                CommanSharedPreferences.SetStringName("minimum_withdraw_amount", model.getMinimum_withdraw_amount());
                                CommanSharedPreferences.SetStringName("withdraw_text", model.getWithdraw_text());
                                CommanSharedPreferences.SetStringName("withdraw_button_text", model.getWithdraw_button_text());
                                CommanSharedPreferences.SetStringName("isButtonEnable", model.getIsButtonEnable());
                                CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(model.getTotalAmount()));
                                CommanSharedPreferences.SetStringName("TelegramLink", model.getTelegram_link());
                                // With no session running, the image is re-enabled and an
                                // interstitial config is handed to the ad helper ahead of the next
                                // tap.
                                if (!model.isIs_mining()) {
                                    ivMining.setEnabled(true);
                                    ivMining.setClickable(true);
                                    ivMining.setFocusable(true);
                                    AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
                                    if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null && !adpc.getId().equalsIgnoreCase("")) {
                                        AllInterstitialNewAd.getInstance().AllInterstitialNewAd(getActivity(), adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), true);
                                    }

                                }

                                if (lstEarningTeam == null) {
                                    lstEarningTeam = new ArrayList<>();
                                }
                                lstEarningTeam.clear();
                                // The same three cases as in startMiningAPI. A valid running
                                // session starts the countdown, a mining flag with out-of-range
                                // time settles the balance via setUserForMining, and the rest
                                // reset the screen.
                                if (countDownTimer != null) {
                                    stopTimer();
                                    if (model.isIs_mining() && model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                                        tvTime.setText(String.format("%02d:%02d:%02d",
                                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                                        if (model.isIs_mining()) {
                                            CustomLogger.e("first if", "===1====");
                                            miningclick(true);
                                            startTimerDown(response.body().getRemaining_second());
                                        }
                                    } else if (model.isIs_mining() && (model.getRemaining_second() < 0 || model.getRemaining_second() > ConstantsClass.HOURS_24_MILLISECONDS)) {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        miningclick(false);
                                        CustomLogger.e("first else if", "===2====");
                                        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                            setUserForMining(model.getTotalAmount());
                                        }
                                    } else {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        CustomLogger.e("first else", "===3====");
                                        miningclick(false);
                                    }
                                } else {
                                    if (model.isIs_mining() && model.getRemaining_second() > 0 && model.getRemaining_second() <= ConstantsClass.HOURS_24_MILLISECONDS) {
                                        tvTime.setText(String.format("%02d:%02d:%02d",
                                                TimeUnit.MILLISECONDS.toHours(model.getRemaining_second()),
                                                TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(model.getRemaining_second())),
                                                TimeUnit.MILLISECONDS.toSeconds(model.getRemaining_second()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getRemaining_second()))));
                                        if (model.isIs_mining()) {
                                            CustomLogger.e("second if", "===4====");
                                            miningclick(true);
                                            startTimerDown(model.getRemaining_second());
                                        }
                                    } else if (model.isIs_mining() && (model.getRemaining_second() < 0 || model.getRemaining_second() > ConstantsClass.HOURS_24_MILLISECONDS)) {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        miningclick(false);
                                        CustomLogger.e("second else if", "===5====");
                                        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                            setUserForMining(model.getTotalAmount());
                                        }
                                    } else {
                                        tvTime.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS),
                                                TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ConstantsClass.HOURS_24_MILLISECONDS)),
                                                TimeUnit.MILLISECONDS.toSeconds(ConstantsClass.HOURS_24_MILLISECONDS) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ConstantsClass.HOURS_24_MILLISECONDS))));
                                        miningclick(false);
                                        CustomLogger.e("second else ", "===6====");
                                    }
                                }
                                if (model.getPer_hour_mining() != null && !model.getPer_hour_mining().isEmpty()) {
                                    perHourMining = model.getPer_hour_mining();
                                }
                                if (model.getTotal_sec() != null && !model.getTotal_sec().isEmpty()) {
                                    totalProgress = model.getTotal_sec();
                                }
                                if (model.getTotalAmount() != null && !model.getTotalAmount().isEmpty()) {
                                    totalBalance = model.getTotalAmount();
                                    // The label shows the server amount rounded to three decimals,
                                    // while totalBalance keeps the full string for
                                    // increaseBalance.
                                    tvTotalBalance.setText(String.format("%.3f",  Double.parseDouble(model.getTotalAmount()))+"");
                                }
                                if (model.getRefUserCount() != null && !model.getRefUserCount().isEmpty()) {
                                    activeUser = model.getRefUserCount();
                                    tvActiveUser.setText(model.getRefUserCount());
                                }
                                if (model.getRefTotalUserCount() != null && !model.getRefTotalUserCount().isEmpty()) {
                                    tvTotalUser.setText(model.getRefTotalUserCount());
                                }
                                isMining = model.isIs_mining();
                                CustomLogger.e("isMining======api=====>", isMining);
                                if (model.getRefData().size() >= 4) {
                                    for (int i = 0; i < 3; i++) {
                                        lstEarningTeam.add(model.getRefData().get(i));
                                    }
                                } else {
                                    lstEarningTeam.addAll(model.getRefData());
                                }
                                commonMethodVisibility();

                                // The progress dialog is hidden inside each result branch, so it
                                // stays up while the updates above run.
                                BaseScrnActivity.HideProgressbarDialog();
                            } else if (model.getResponseCode() == 7) {
                                BaseScrnActivity.HideProgressbarDialog();
                                // Code 7 means the server reports a newer app version: the version
                                // is recorded and the update dialog shown.
                                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                                BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                                return;
                            } else if (model.getResponseCode() == 8) {
                                CommanUtils.CallLogoutApi(activity, true, model.getResponseMsg());
                            } else {
                                BaseScrnActivity.HideProgressbarDialog();
                                if (!model.getResponseMsg().isEmpty()) {
                                    CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                                }
                            }
                        } else {
                            BaseScrnActivity.HideProgressbarDialog();
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }

                    } else {
                        BaseScrnActivity.HideProgressbarDialog();
                    }
                }

                @Override
                public void onFailure(Call<EarningTeamResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();
                    isNetwork = false;
                    if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Setting the field to null is what the countDownTimer != null checks in the reply handlers
     * read as no timer running.
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Opens the given address in a new task. When no app can handle it, the exception is printed
     * and nothing else happens.
     */
    private void redirectStore(String updateUrl) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }
}
