/*
 * Shows one contest taken from the launching intent and lets the user pick a ticket quantity and
 * join it. The contest model and the remaining-time array arrive as serializable extras and are
 * read first, because the toolbar setup already uses the title. setContestDetails fills the views
 * from that model and starts a one-second countdown. The plus and minus clicks keep the quantity
 * label and the cart total in step, checked against the "currentBalance" preference. Submit posts
 * the join request through Retrofit, and every exit path can show an interstitial ad first.
 * Native, banner and interstitial ads are requested again on each onStart.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.bumptech.glide.Glide;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The quantity and cart-total TextViews hold the screen state: the click handlers, the join
 * request and the local balance deduction all parse their text rather than keeping separate
 * numeric fields.
 */
public class ContestScrnDetailsActivity extends BaseScrnActivity {
    public Activity activity;
    public TextView tvTicketsData, tvQuantityData, tvWinProbabilityData,
            tvJoinAmount, tvTotalEntriesData, tvTotalCartTicketsData,
            tvWinAmountdata, tvTitleData, tvDescriptionData, tvDateData,
            tvTermsandConditionsData;
    public ImageView ivImage;
    /**
     * Comes from the "contestDetailsModel" intent extra; onCreate goes on to setContestDetails
     * only if this is non-null and CommanUtils.isValidationEmptyWithZero does not flag its contest
     * id.
     */
    public HistoryModel contestDetaModelHistoryModel = null;
    /**
     * Element 0 holds the milliseconds left on the contest, and the countdown writes each tick
     * back into it; it is replaced by the "myPendingMillisUntilFinished" extra, which may be
     * absent.
     */
    public long[] myPendingMUntilFinished = new long[]{};
    /**
     * Only one countdown is kept; setContestDetails cancels any earlier one before starting
     * another, and onDestroy cancels it and clears the reference.
     */
    public CountDownTimer downTimer = null;
    public LinearLayout llBanner;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;
    /**
     * Wraps both native ad containers and is shown or hidden as one block by the ShowNativeAds
     * callbacks.
     */
    public View llMainSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_details);
        // Kept as a field so the anonymous listeners and ad or network callbacks can reach the
        // activity as a context.
        activity = this;

        // Must run before initToolbarView, which reads the contest title from the model filled in
        // here.
        getIntentData();
        initToolbarView();
        initViewData();
        initClicksData();
        // Without a usable contest the screen only shows an alert that finishes the activity, so
        // no contest values are written into the views.
        if (contestDetaModelHistoryModel != null && !CommanUtils.isValidationEmptyWithZero(contestDetaModelHistoryModel.getContestId()))
            setContestDetails();
        else
            CommanUtils.showAlertWithFinishDialog(activity, getString(R.string.app_name), activity.getString(R.string.technical_problem), true);
    }

    private void initClicksData() {
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart total label was already limited by the plus button, but the balance is
                // checked again here before sending, e.g. a cart of "15" against a balance of 12.0
                // gives the insufficient-balance alert.
                if (Float.parseFloat(tvTotalCartTicketsData.getText().toString().trim()) > CommanSharedPreferences.getFloatName("currentBalance")) {
                    CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_insufficient_balance));
                } else {
                    joinContestApiCalling();
                }
            }
        });
        findViewById(R.id.ivMinus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity never drops below 1: at 1 (or less) the label is reset to "1" and
                // the total is recomputed for one ticket.
                if (Integer.parseInt(tvQuantityData.getText().toString().trim()) > 1) {
                    int totalQuantity = Integer.parseInt(tvQuantityData.getText().toString().trim()) - 1;
                    tvQuantityData.setText("" + totalQuantity);
                    // Total is the new quantity times the contest price, e.g. quantity 3 down to 2
                    // with price "5" gives 10.0, shown as "10"; a NaN product shows "0".
                    Double total = Double.parseDouble(tvQuantityData.getText().toString().trim()) * Double.parseDouble(contestDetaModelHistoryModel.getPrice());
                    if (Double.isNaN(total))
                        tvTotalCartTicketsData.setText("0");
                    else
                        tvTotalCartTicketsData.setText(String.format("%.0f", total));
                } else {
                    // This branch still recomputes the total, so after a reset the cart shows
                    // exactly one ticket's price.
                    tvQuantityData.setText("1");

                    Double total = Double.parseDouble(tvQuantityData.getText().toString().trim()) * Double.parseDouble(contestDetaModelHistoryModel.getPrice());
                    if (Double.isNaN(total))
                        tvTotalCartTicketsData.setText("0");
                    else
                        tvTotalCartTicketsData.setText(String.format("%.0f", total));
                }

            }
        });

        findViewById(R.id.ivPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new quantity is priced before the label changes, e.g. 2 to 3 at price "5"
                // gives 15.0.
                int totalQuantity = Integer.parseInt(tvQuantityData.getText().toString().trim()) + 1;
                Double total = Double.parseDouble(String.valueOf(totalQuantity)) * Double.parseDouble(contestDetaModelHistoryModel.getPrice());
                // The label and total update only when the new total fits in the stored balance;
                // otherwise the quantity stays as it was and an alert is shown, e.g. 15.0 against
                // a balance of 12.0.
                if (total <= CommanSharedPreferences.getFloatName("currentBalance")) {
                    tvQuantityData.setText("" + totalQuantity);
                    tvTotalCartTicketsData.setText(String.format("%.0f", total));
                } else {
                    CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_insufficient_balance));
                }
            }
        });
    }

    private void setContestDetails() {
        // Glide loads the contest image as a bitmap and shows the app logo placeholder until it
        // arrives.
        Glide.with(activity).asBitmap().
                placeholder(R.drawable.ic_applogo_square).
                load(contestDetaModelHistoryModel.getImage()).
                into(ivImage);

        tvTitleData.setText(contestDetaModelHistoryModel.getTitle());

        // The description stays empty when CommanUtils.isValidationEmptyWithZero flags the detail
        // text; otherwise it is rendered as HTML.
        if (!CommanUtils.isValidationEmptyWithZero(contestDetaModelHistoryModel.getDetailText())) {
            // Android N added the Html.fromHtml overload with a mode flag; older versions take the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDescriptionData.setText(Html.fromHtml(contestDetaModelHistoryModel.getDetailText(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDescriptionData.setText(Html.fromHtml(contestDetaModelHistoryModel.getDetailText()));
            }
        }

        tvJoinAmount.setText(contestDetaModelHistoryModel.getUser_joins() + activity.getString(R.string._joins));
        tvTotalEntriesData.setText(contestDetaModelHistoryModel.getUser_entry());

        // Starts at 0.0 so the label shows "0%" when either count is flagged or fails to parse.
        Double WInProbably = 0.0;
        CustomLogger.e("19/10 getUser_entry -==--=-==->", contestDetaModelHistoryModel.getUser_entry());
        CustomLogger.e("19/10 getTotal_tickets -==--=-==->", contestDetaModelHistoryModel.getTotal_tickets());
        if (!CommanUtils.isValidatEmptyWithZero(contestDetaModelHistoryModel.getUser_entry()) &&
                !CommanUtils.isValidatEmptyWithZero(contestDetaModelHistoryModel.getTotal_tickets())) {
            try {
                // Probability is entries as a percentage of total tickets, e.g. 30 entries of 200
                // tickets gives 15.0, shown as "15%"; a parse failure is caught and the value
                // stays 0.0.
                WInProbably = (100 * Double.parseDouble(contestDetaModelHistoryModel.getUser_entry())) / (Double.parseDouble(contestDetaModelHistoryModel.getTotal_tickets()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Values above 100 are capped, e.g. 250 entries against 200 tickets gives 125.0 but the
        // label reads "100%".
        if (Double.isNaN(WInProbably)) tvWinProbabilityData.setText("0%");
        else if (WInProbably > 100)
            tvWinProbabilityData.setText(String.format("%.0f", 100.0) + "%");
        else tvWinProbabilityData.setText(String.format("%.0f", WInProbably) + "%");

        tvTicketsData.setText(contestDetaModelHistoryModel.getPrice());
        // The cart starts at one ticket's price, matching the quantity label's starting value of
        // one, which the minus handler also falls back to.
        tvTotalCartTicketsData.setText(String.format("%.0f", Double.parseDouble(contestDetaModelHistoryModel.getPrice())));
        tvWinAmountdata.setText(contestDetaModelHistoryModel.getWinAmount());

        // Cancelling first keeps a second call from leaving two timers writing to the same date
        // label.
        if (downTimer != null)
            downTimer.cancel();

        try {
            // A missing or empty extra array makes this line throw, and the catch below then
            // cancels any timer; a remaining time of zero or less starts no countdown.
            if (myPendingMUntilFinished[0] > 0) {
                // Counts down the remaining milliseconds with a tick every 1000 ms, formatting
                // each remaining value into the date label.
                downTimer = new CountDownTimer(myPendingMUntilFinished[0], 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Writing back into the shared array keeps the latest remaining time in
                        // element 0 after each tick.
                        myPendingMUntilFinished[0] = millisUntilFinished;
                        tvDateData.setText(CommanUtils.convertDsHsMsSsFromTimeMillis(activity, "" + millisUntilFinished));
                    }

                    public void onFinish() {
                        // When the contest time runs out the screen closes with RESULT_OK, after
                        // an interstitial if one is set up.
                        onBackManage(true);
                    }
                }.start();
            }
        } catch (Exception e) {
            // Any failure while starting the countdown leaves the date label unchanged and stops
            // the timer if one was created.
            e.printStackTrace();
            if (downTimer != null)
                downTimer.cancel();
        }
    }
    //--------------------Toolbar Function's method-------------------------
    private void initToolbarView() {
        //Initial setup
        TextView tvMyCoins = findViewById(R.id.tvMyCoins);
        findViewById(R.id.tvCommonTitle).setVisibility(View.GONE);

        // The balance is the float stored under "currentBalance", shown with three decimals, e.g.
        // 12.5 becomes "12.500".
        tvMyCoins.setText(String.format("%.3f", CommanSharedPreferences.getFloatName("currentBalance")));
        findViewById(R.id.llCoins).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivMenu).setVisibility(View.GONE);

        //Click event of back
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false makes the toolbar back button finish with result code 0, the same
                // result as the system back press.
                onBackManage(false);
            }
        });
        TextView tvCommonTitle = findViewById(R.id.tvCommonTitle);
        try {
            // The max width comes from a dimension resource; if the lookup throws, the title keeps
            // its default width.
            tvCommonTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen._120sdp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the contest model without a null check, so getIntentData must already have filled
        // it.
        tvCommonTitle.setText(contestDetaModelHistoryModel.getTitle());
    }
    //--------------------intent data-------------------------
    private void getIntentData() {
        // The extra is cast straight to HistoryModel; a missing extra leaves the model null, which
        // onCreate checks before setting the contest details.
        contestDetaModelHistoryModel = (HistoryModel) getIntent().getSerializableExtra("contestDetailsModel");

        myPendingMUntilFinished = new long[]{};
        // Replaces the empty default array; if the extra is absent this becomes null and the
        // countdown block then throws inside its try.
        myPendingMUntilFinished = (long[]) getIntent().getSerializableExtra("myPendingMillisUntilFinished");
    }
    //--------------------init view's -------------------------
    private void initViewData() {
        llBanner = findViewById(R.id.llBanner);
        llMainSelection = findViewById(R.id.llMainSelection);
        // Both native ad containers are looked up inside llMainSelection, so the callbacks can
        // hide the whole ad area at once.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);

        ivImage = findViewById(R.id.ivImage);
        tvTitleData = findViewById(R.id.tvTitle);
        tvDescriptionData = findViewById(R.id.tvDescription);
        tvJoinAmount = findViewById(R.id.tvJoinsAmount);
        tvDateData = findViewById(R.id.tvDate);
        tvTotalEntriesData = findViewById(R.id.tvTotalEntries);
        tvWinProbabilityData = findViewById(R.id.tvWinProbability);
        tvTicketsData = findViewById(R.id.tvTickets);
        tvQuantityData = findViewById(R.id.tvQuantity);
        tvTotalCartTicketsData = findViewById(R.id.tvTotalCartTickets);
        tvWinAmountdata = findViewById(R.id.tvWinAmount);
        tvTermsandConditionsData = findViewById(R.id.tvTermsandConditions);
        // Adds the underline flag to the existing paint flags, so other flags already set on the
        // label are kept.
        tvTermsandConditionsData.setPaintFlags(tvTermsandConditionsData.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Shows a native ad of the given size from the ad configuration stored on the device, passing
     * both the Facebook and Google containers so the ad library can fill the matching one.
     */
    private void ShowNativeAds(final int intAdSize) {
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        // Nothing is requested when the stored ad config is missing or lacks an account type or
        // id; the ad area then stays as the layout defines it.
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, myAdmopAdDataModel.getAccountType(),
                    intAdSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String result) {
                            Log.e("Display Native Ads==>", "" + result);
                            // On success the ad block is shown and its background cleared so the
                            // rendered ad replaces any placeholder look.
                            llMainSelection.setVisibility(View.VISIBLE);
                            llMainSelection.setBackground(null);
                        }

                        @Override
                        public void callbackCallFail(String data) {
                            // A failed or closed native ad hides the whole ad block instead of
                            // leaving an empty frame.
                            llMainSelection.setVisibility(View.GONE);
                            Log.e("Display Native Ads==>", "" + data);
                        }

                        @Override
                        public void callbackCallClose() {
                            llMainSelection.setVisibility(View.GONE);
                            Log.e("Res-meg ==>", "Close fb Yes");
                        }
                    }, FbNativeAdLayout, GoogleNativeAdLayout);
        }
    }
    //----------------BANNER ADS---------------------------------------------------

    private void LoadBannerAd() {
        // Uses the banner entry from the stored ad config; the ad size is passed as a string from
        // the config's size value.
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetBanner();
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null) {
            AllBannerAds.getInstance().BannerAds(activity, myAdmopAdDataModel.getAccountType(), myAdmopAdDataModel.getAd_size().toString(),
                    myAdmopAdDataModel.getId(), new AllBannerAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(View bannerView) {
                            if (llBanner != null) {
                                // Clearing the container first stops repeated onStart calls from
                                // stacking several banners.
                                llBanner.removeAllViews();
                                llBanner.addView(bannerView);
                                llBanner.setBackground(null);
                            }
                        }

                        @Override
                        public void callbackCallFail(String bannerid) {
                            Log.e("ads fail banner", bannerid);
                            if (llBanner != null) {
                                // On failure the container is emptied, so no stale banner from an
                                // earlier load remains.
                                llBanner.removeAllViews();
                            }
                        }

                        @Override
                        public void callbackCallClose() {

                        }
                    }, myAdmopAdDataModel.getAccountNo());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //1.The following method of Display Native Ads
        ShowNativeAds(ConstantsClass.SmallNative);

        //2.The following method is call for the load new same Native ad.
        LoadNewNativeAd(ConstantsClass.SmallNative);
        // Runs on every onStart, so returning to the screen asks for a fresh banner and a fresh
        // interstitial preload.
        LoadBannerAd();
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetInterstitial();
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null) {
            // Preloads an interstitial with the stored account details so onBackManage or
            // onBackPressed can display it later.
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, myAdmopAdDataModel.getAccountType(), myAdmopAdDataModel.getId(),
                    myAdmopAdDataModel.getAccountNo(), true);
        }
    }
    //-----------------  Retrofit Call---------------------------------------------------

    private void joinContestApiCalling() {
        // With no network nothing is sent; the arguments passed to CommanUtils.isNetworkAvailable
        // decide how that case is reported.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            // The progress dialog stays up until onResponse or onFailure hides it.
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class)
                    .joinContest(
                            CommanSharedPreferences.getStringName("USERS_ID"),
                            contestDetaModelHistoryModel.getContestId(),
                            tvQuantityData.getText().toString().trim()).enqueue(new Callback<CommonResponseModel>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            // Hidden first, so every response path, including a non-successful
                            // HTTP status, ends the loading state.
                            BaseScrnActivity.HideProgressbarDialog();
                            // A non-successful HTTP response shows no alert; only the dialog is
                            // dismissed.
                            if (response.isSuccessful()) {
                                CommonResponseModel data = response.body();
                                if (data != null) {
                                    if (data.getResponseCode() == 1) {
                                        // The balance is lowered locally by the cart total still
                                        // shown, e.g. 12.0 minus "10" leaves 2.0, with no new
                                        // balance read from the response.
                                        CommanSharedPreferences.seFloatName("currentBalance", (CommanSharedPreferences.getFloatName("currentBalance") - Float.parseFloat(tvTotalCartTicketsData.getText().toString().trim())));

                                        // The success message waits for OK, and that click closes
                                        // the screen with RESULT_OK.
                                        CommanUtils.AlertOkWithCustomListenerDialog(activity, data.getResponseMsg());
                                        CommanUtils.setAlertOkEventListener(new CommanUtils.AlertOkEventListener() {
                                            @Override
                                            public void onOkClick() {
                                                onBackManage(true);
                                            }
                                        });
                                    } else if (response.body().getResponseCode() == 7) {
                                        // Code 7 stores the Android version from the response's
                                        // update data as the live version code, then shows the
                                        // update dialog with the server message.
                                        ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                        AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                                    } else if (response.body().getResponseCode() == 8) {
                                        // Code 8 passes the server message to
                                        // CommanUtils.CallLogoutApi.
                                        CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                                    } else if (!data.getResponseMsg().isEmpty()) {
                                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), data.getResponseMsg());
                                    }
                                } else {
                                    // A successful status with an empty body shows the generic
                                    // error alert.
                                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            BaseScrnActivity.HideProgressbarDialog();
                            // The network is checked again so a lost connection and any other
                            // transport failure get different alerts.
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
    //--------------------onBackManage-------------------------

    public void onBackManage(boolean isTrueOnBackPress) {
        // Finishes the screen, passing RESULT_OK when isTrueOnBackPress is true and 0 otherwise; a
        // configured interstitial is shown first and the finish runs in its callback.
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetInterstitial();
        // An interstitial is used only with a config that has an account type and a non-empty id;
        // otherwise the screen closes at once.
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null && !myAdmopAdDataModel.getId().equalsIgnoreCase("")) {
            AllInterstitialNewAd.getInstance().displayInterstitial(activity, myAdmopAdDataModel.getAccountType(), myAdmopAdDataModel.getId(),
                    myAdmopAdDataModel.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String result) {
                            // The result is chosen inside the callback, so the calling screen only
                            // gets it after the ad returns control.
                            if (isTrueOnBackPress) {
                                setResult(Activity.RESULT_OK);
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            } else {
                                setResult(0);
                                finish();
                                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            }
                        }
                    }, true, true);
        } else {
            // Same result and slide-out transition as the ad path, with no ad delay.
            if (isTrueOnBackPress) {
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            } else {
                setResult(0);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button follows the ad rule of onBackManage but always finishes with
        // result code 0.
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetInterstitial();
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null && !myAdmopAdDataModel.getId().equalsIgnoreCase("")) {
            AllInterstitialNewAd.getInstance().displayInterstitial(activity, myAdmopAdDataModel.getAccountType(), myAdmopAdDataModel.getId(),
                    myAdmopAdDataModel.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String result) {
                            // Result 0 matches onBackManage(false), so the calling screen can
                            // treat a system back and a toolbar back the same way.
                            setResult(0);
                            finish();
                            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                        }
                    }, true, true);
        } else {
            setResult(0);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    /**
     * Asks the ad library to load a new native ad of the given size; on success ShowNativeAds runs
     * again, so the ad area can be refreshed once that load finishes.
     */
    private void LoadNewNativeAd(final int intAdSize) {
        AdvertiseDataPojoClass myAdmopAdDataModel = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + myAdmopAdDataModel);
        if (myAdmopAdDataModel != null && myAdmopAdDataModel.getAccountType() != null && myAdmopAdDataModel.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, myAdmopAdDataModel.getAccountType(), myAdmopAdDataModel.getId(),
                    new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String data) {
                            Log.e("Ads Exit Dlg==>", "" + data);
                            // Showing the ad again here swaps the loaded ad into the same
                            // containers used by the first ShowNativeAds call in onStart.
                            ShowNativeAds(intAdSize);
                        }

                        @Override
                        public void callbackCallFail(String data) {
                            Log.e("Ads Exit Dlg==>", "" + data);
                        }

                        @Override
                        public void callbackCallClose() {
                            Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    }, intAdSize);
        }
    }

}
