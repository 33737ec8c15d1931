/*
 * Shows the logged-in user's contests fetched from the server, alongside a coin balance, a banner
 * ad, a native ad and links to three history screens. onCreate reads the launch extra, sets up the
 * toolbar, views and click handlers, then calls getContestListData, which fills listofContestData
 * and tabsList and binds a new ContestAdapter. The list is fetched again on pull-to-refresh, when
 * a row reports its contest finished, and when the details screen returns RESULT_OK for request
 * 8741. Each onStart refreshes the balance and ads: any native ad already loaded is shown, and
 * then a new one is requested and shown once it loads.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.adapters.ContestAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContestScrnActivity extends BaseScrnActivity {

    public Activity activity;
    public RecyclerView recycleviewContest;

    /**
     * Backing list for the adapter. It is cleared and refilled only when a successful response has
     * a non-empty data list, and row clicks read from it by position.
     */
    public ArrayList<HistoryModel> listofContestData = new ArrayList<>();
    /**
     * Holds the tabs from the last response whose tab list was non-empty. A missing or empty tab
     * list keeps the previous contents, so before the first such response it is empty.
     */
    public ArrayList<HistoryModel> tabsList = new ArrayList<>();
    public TextView tvMyCoins;
    /**
     * Set from the "my_balance" extra; it is null when the launching intent has no such extra.
     */
    public String strMyBalance = "";
    public SwipeRefreshLayout pullToRefresh;
    public LinearLayout ll_Banner;
    /**
     * Container for the native ad. The two layouts below are looked up inside it and are both
     * handed to the display call in ShowNativeAds.
     */
    public View llMainSelection;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest);
        // Must be assigned before the helpers below, which all pass it to resources, dialogs, ads
        // or the network client.
        activity = this;

        getIntentsData();
        initToolbarView();
        initViewData();
        initClicks();
        // Runs after initViewData because the response callback sets the adapter on
        // recycleviewContest.
        getContestListData();

    }

    private void initClicks() {
        findViewById(R.id.llWinnersHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab list goes as a Serializable extra and is whatever the last fetch stored,
                // possibly empty.
                startActivity(new Intent(activity, ContestWinHistoryActivity.class).putExtra("tabList", tabsList));

            }
        });

        findViewById(R.id.llTransactionHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, TransactionHistoryActivity.class));

            }
        });

        findViewById(R.id.llYouWinHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(activity, YouWinHistoryActivity.class));

            }
        });
    }

    private void getIntentsData() {
        strMyBalance = getIntent().getStringExtra("my_balance");
    }

    /**
     * Requests a fresh native ad for the given size only when the stored config has both an
     * account type and an id. On success it calls ShowNativeAds with the same size, so the new ad
     * replaces the one shown in onStart. Failure and close only log.
     */
    private void LoadNewNativeAd(int intAdSize) {
        AdvertiseDataPojoClass pojoClassData = null;

        // With no stored config for this size nothing is requested.
        pojoClassData = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + pojoClassData);
        if (pojoClassData != null && pojoClassData.getAccountType() != null && pojoClassData.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, pojoClassData.getAccountType(), pojoClassData.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String responseMsg) {
                    Log.e("Ads Exit Dlg==>", "" + responseMsg);

                    ShowNativeAds(intAdSize);
                }

                @Override
                public void callbackCallFail(String responseMsg) {
                    Log.e("Ads Exit Dlg==>", "" + responseMsg);

                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, intAdSize);
        }

    }

    /**
     * Shows back and coins and hides the menu and title. The title text is still set, though it
     * stays hidden.
     */
    private void initToolbarView() {
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivMenu).setVisibility(View.GONE);
        findViewById(R.id.llCoins).setVisibility(View.VISIBLE);
        findViewById(R.id.tvCommonTitle).setVisibility(View.GONE);

        tvMyCoins = findViewById(R.id.tvMyCoins);
        // Three decimals: a stored 12.5 shows as "12.500". The default locale is used, so the
        // separator may be a comma.
        tvMyCoins.setText(String.format("%.3f", CommanSharedPreferences.getFloatName("currentBalance")));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.contests));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The balance is re-read on every start, so a change made on another screen shows when the
        // user comes back here.
        if (tvMyCoins != null) {
            tvMyCoins.setText(String.format("%.3f", CommanSharedPreferences.getFloatName("currentBalance")));
        }
        LoadBannerAd();
        // Displays the ad that is already loaded first, so the slot is filled before the new
        // request below completes.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    /**
     * Does nothing unless the network check passes. Otherwise it shows a progress dialog and
     * requests the contest list for the stored user id, authorised with the stored login token.
     */
    private void getContestListData() {
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login"))
                    .create(APIInterface.class)
                    .contestList(CommanSharedPreferences.getStringName("USERS_ID")).enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    // The dialog is hidden first so that every response path, including a non-2xx
                    // status, removes it. A non-2xx status shows the generic error.
                    HideProgressbarDialog();

                    if (response.isSuccessful()) {
                        HistoryResponseModel contestResponseModel = response.body();
                        if (contestResponseModel != null) {
                            // Code 1 is success. Code 7 records the live version and offers an
                            // update, code 8 logs the user out, and any other code shows the
                            // server message if it is non-empty.
                            if (contestResponseModel.getResponseCode() == 1) {
                                if (contestResponseModel.getTab() != null && contestResponseModel.getTab().size() > 0) {
                                    tabsList.clear();
                                    tabsList.addAll(contestResponseModel.getTab());
                                }
                                if (contestResponseModel.getData() != null && contestResponseModel.getData().size() > 0) {
                                    findViewById(R.id.tvNoData).setVisibility(View.GONE);
                                    findViewById(R.id.rvContest).setVisibility(View.VISIBLE);
                                    listofContestData.clear();
                                    listofContestData.addAll(contestResponseModel.getData());
                                    // A new adapter is built on each successful load and replaces
                                    // the previous one.
                                    ContestAdapter contestAdapter = new ContestAdapter(activity, listofContestData);
                                    recycleviewContest.setAdapter(contestAdapter);

                                    // Row callbacks: a click opens the details screen for that
                                    // row, and a finished countdown triggers a full reload.
                                    contestAdapter.setOnViewClickListener(new ContestAdapter.OnContestClickListener() {
                                        @Override
                                        public void onContestClick(int poss, HistoryModel contestModel, long[] myPendingMillisUntilFinished) {
                                            // 8741: request code for the contest details screen
                                            activity.startActivityForResult(new Intent(activity, ContestScrnDetailsActivity.class)
                                                    .putExtra("contestDetailsModel", (Serializable) listofContestData.get(poss))
                                                    .putExtra("myPendingMillisUntilFinished", myPendingMillisUntilFinished), 8741);

                                        }

                                        // The list is cleared before the reload. If the new
                                        // response has no data, the no-data text is shown instead.
                                        @Override
                                        public void onContestFinish(int position, HistoryModel contestModel) {
                                            recycleviewContest.setAdapter(null);
                                            getContestListData();

                                        }
                                    });
                                } else {
                                    findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rvContest).setVisibility(View.GONE);
                                }

                            } else if (response.body().getResponseCode() == 7) {
                                // Integer.parseInt throws NumberFormatException if the version
                                // string is not numeric.
                                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                            } else if (response.body().getResponseCode() == 8) {
                                CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                            } else {
                                // An empty server message leaves the screen with no alert.
                                if (!contestResponseModel.getResponseMsg().isEmpty()) {
                                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), contestResponseModel.getResponseMsg());
                                }
                            }
                        } else {
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
                    HideProgressbarDialog();
                    // The network is checked again to pick the text: the network error when
                    // offline, otherwise the generic technical one.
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

    private void initViewData() {
        pullToRefresh = findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the progress dialog from
                // getContestListData shows the loading state instead.
                getContestListData();
                pullToRefresh.setRefreshing(false);
            }
        });
        llMainSelection = findViewById(R.id.llMainSelection);
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        ll_Banner = findViewById(R.id.llBanner);

        recycleviewContest = findViewById(R.id.rvContest);
        CommanUtils.re_ViewVerticalSet(activity, recycleviewContest);
        // Stays hidden until a response decides between the list and this message.
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvNoData)).setText(activity.getString(R.string.no_active_contests_found));

    }

    /**
     * Loads a banner only when the stored config has an account type and an id. A returned view
     * replaces everything in the banner container and clears its placeholder background. A failure
     * empties the container.
     */
    private void LoadBannerAd() {

        AdvertiseDataPojoClass pojoClassData = null;
        pojoClassData = AdsIdOnDeviceStore.GetBanner();

        if (pojoClassData != null && pojoClassData.getAccountType() != null && pojoClassData.getId() != null) {
            AllBannerAds.getInstance().BannerAds(activity, pojoClassData.getAccountType(), pojoClassData.getAd_size().toString(), pojoClassData.getId(), new AllBannerAds.MyCallback() {
                @Override
                public void callbackCallSuccess(View response) {
                    if (ll_Banner != null) {
                        ll_Banner.removeAllViews();
                        ll_Banner.addView(response);
                        ll_Banner.setBackground(null);
                    }
                }

                @Override
                public void callbackCallFail(String responseError) {
                    Log.e("ads fail banner", responseError);
                    if (ll_Banner != null) {
                        ll_Banner.removeAllViews();
                    }

                }

                @Override
                public void callbackCallClose() {

                }
            }, pojoClassData.getAccountNo());
        }


    }

    /**
     * Asks the ad library to display the already-loaded native ad for this size into the two
     * layouts. The container is made visible whether the display succeeds, fails or closes, but
     * its background is cleared only on success.
     */
    private void ShowNativeAds(int intAdSize) {

        AdvertiseDataPojoClass pojoClassData = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        if (pojoClassData != null && pojoClassData.getAccountType() != null && pojoClassData.getId() != null) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, pojoClassData.getAccountType(), intAdSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String responseMsg) {
                    Log.e("Display Native Ads==>", "" + responseMsg);
                    llMainSelection.setVisibility(View.VISIBLE);
                    llMainSelection.setBackground(null);

                }

                @Override
                public void callbackCallFail(String responseMsg) {
                    llMainSelection.setVisibility(View.VISIBLE);
                    Log.e("Display Native Ads==>", "" + responseMsg);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelection.setVisibility(View.VISIBLE);
                    Log.e("Res-meg ==>", "Close fb Yes");

                }
            }, FbNativeAdLayout, GoogleNativeAdLayout);
        }
    }

    @Override
    public void onDestroy() {
        // Recycling the rows stops their countdowns, so none finishes after the screen is gone.
        recycleviewContest.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 8741 with RESULT_OK reloads the list. A cancelled result leaves the current
        // rows in place.
        if (requestCode == 8741 && resultCode == Activity.RESULT_OK) {
            getContestListData();
        }
    }
}
