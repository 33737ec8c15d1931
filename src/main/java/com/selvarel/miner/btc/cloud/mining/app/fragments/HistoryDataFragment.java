/*
 * Shows the user's mining history as a list that loads further pages as the user scrolls near its
 * end, together with a native ad slot. onCreateView inflates the layout, sets the toolbar menu to
 * open the side drawer, requests the first page and attaches the scroll listener; onStart shows an
 * ad for the small native size and then asks for a new one. The scroll listener and
 * historyRetrieve's callbacks share the paging state: page is the page sent, count is the server's
 * total, itemAddition counts items received, and loading blocks a second request while one is
 * pending. retryPage rolls a scroll's changes back when its request fails or cannot be sent.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.HistoryAdapter;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDataFragment extends Fragment {
    /**
     * Container of both ad layouts; each of ShowNativeAds' callbacks makes it visible.
     */
    public View llMainSelection;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;
    /**
     * Receives every item that arrives, as listData does, but listData is the list the adapter
     * shows.
     */
    public ArrayList<HistoryModel> listNoAdsData = new ArrayList<>();
    public ArrayList<HistoryModel> listData = new ArrayList<>();
    public Activity activity;
    public View view = null;
    public TextView tv_NoData;
    public RecyclerView rv_History;
    public HistoryAdapter adapter;
    /**
     * This flag is true when a page request may start. It is cleared when a scroll triggers a
     * request and set again when that request ends or cannot be sent.
     */
    public boolean loading = true;
    /**
     * Filled from the layout manager on each downward scroll and read only in that same check.
     */
    public int intPastVisiblesItems, intVisibleItemCount, intTotalItemCount;
    /**
     * Sent to the server with each request; it starts at 1 for the first load, moves up before a
     * scroll request only while count exceeds itemAddition, and retryPage moves it back down.
     */
    public int page = 1;
    /**
     * count is the server's total from history_count and itemAddition the number of items
     * received; paging stops once they are equal. Example: a total of 45 with pages of 20 gives
     * 20, then 40, then 45, after which scrolling requests nothing.
     */
    public int count = 0, itemAddition = 0;
    public ImageView iv_BannerError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and activity are set here, before initToolbar and initComponant, which both
        // read them.
        view = inflater.inflate(R.layout.activity_history, container, false);
        activity = getActivity();
        initToolbar();
        initComponant();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows with the current ad config first; LoadNewNativeAd then requests a new ad and shows
        // it through ShowNativeAds when the load reports success.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    private void LoadNewNativeAd(int AdSize) {
        // The ad config is looked up by size; when it, its account type or its id is missing,
        // nothing is requested and no callback runs.
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adpc);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                    // Uses the same size as the load, so the new ad goes into the same slot.
                    ShowNativeAds(AdSize);
                }

                @Override
                public void callbackCallFail(String msg) {
                    Log.e("Ads Exit Dlg==>", "" + msg);
                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
            },AdSize);
        }
    }


    private void ShowNativeAds(int adSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(adSize);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null)
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(), adSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String msg) {
                    Log.e("Display Native Ads==>", "" + msg);

                    // Success, failure and close all make the container visible; only success also
                    // clears its background.
                    llMainSelection.setVisibility(View.VISIBLE);
                    llMainSelection.setBackground(null);

                }

                @Override
                public void callbackCallFail(String msg) {
                    llMainSelection.setVisibility(View.VISIBLE);
                    Log.e("Display Native Ads==>", "" + msg);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelection.setVisibility(View.VISIBLE);
                    Log.e("Res-meg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayout, GoogleNativeAdLayout);
    }

    private void initToolbar() {
        // INVISIBLE hides the back button but keeps its space in the toolbar.
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });
        ((TextView) view.findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.mining_history));
    }

    private void initComponant() {
        llMainSelection = view.findViewById(R.id.llMainSelection);
        // Both ad layouts are looked up inside llMainSelection, not in the root view.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        tv_NoData = view.findViewById(R.id.tvNoData);
        iv_BannerError = view.findViewById(R.id.ivBannerError);
        rv_History = view.findViewById(R.id.rvHistory);
        // One final layout manager is kept so the scroll listener below can read its counts.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        rv_History.setLayoutManager(mLayoutManager);
        historyRetrieve(false);
        rv_History.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    intVisibleItemCount = mLayoutManager.getChildCount();
                    intTotalItemCount = mLayoutManager.getItemCount();
                    intPastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Returns once every item the server counted has arrived; before the first
                    // answer both are 0, so scrolling sends nothing until then.
                    if (count == itemAddition) {
                        return;
                    }

                    // loading is false while a scroll's request is pending, so further scroll
                    // events cannot send a second one.
                    if (loading) {

                        // load the next page when the list is within 5 items of its end
                        if ((intVisibleItemCount + intPastVisiblesItems) >= (intTotalItemCount - 5)) {
                            // Example: 20 items with 8 on screen from position 8 gives 8 + 8 = 16
                            // ≥ 20 − 5, so the flag is cleared and the next page is requested.
                            loading = false;
                            Log.e("TAG_HIS", "onScrolled: " + (intVisibleItemCount + intPastVisiblesItems));
                            Log.e("TAG_HIS", "totalItemCount: " + intTotalItemCount);
                            Log.e("TAG_HIS", "itemAddition: " + itemAddition);
                            Log.e("TAG_HIS", "count: " + count);
                            // With count below itemAddition the page number stays as it is and
                            // that page is fetched again.
                            if (count > itemAddition) {
                                page++;
                            }
                            historyRetrieve(true);
                        }
                    }
                }
            }
        });
    }


    //Call API for Retrieve History Detail
    private void historyRetrieve(boolean isMore) {
        // Without a network, no request is made and a scroll's page is given back, so the next
        // scroll asks for it again.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            Log.e("TAG_HIS", "historyRetrieve: USERID " + CommanSharedPreferences.getStringName("USERS_ID"));
            // Hidden as the first step of both callbacks.
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            APIInterface apiService =
                    RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            // The stored user id and the current page are the request's two arguments.
            Call<HistoryResponseModel> call = apiService.history(CommanSharedPreferences.getStringName("USERS_ID"), String.valueOf(page));
            call.enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    BaseScrnActivity.HideProgressbarDialog();
                    // Reset on every response whatever its code, so the next scroll can request
                    // again; an unsuccessful HTTP status shows no alert and does only this.
                    loading = true;
                    if (response.isSuccessful()) {
                        HistoryResponseModel model = response.body();
                        if (model != null) {
                            if (model.getResponseCode() == 1) {
                                if (isMore) {
                                    if (model.getData() != null) {
                                        listNoAdsData.addAll(model.getData());
                                        // itemAddition grows by the page size, and the scroll
                                        // check compares it with count.
                                        itemAddition = itemAddition + model.getData().size();
                                        ArrayList<HistoryModel> listAds = new ArrayList<>();
                                        listAds = model.getData();
                                        if (listAds != null && listAds.size() > 0) {
                                            listData.addAll(listAds);
                                            Log.e("TAG_HIS_API", "listAds:----------->" + listAds.size());
                                            Log.e("TAG_HIS_API", "onResponse:----------->" + listData.size());
                                            // listData was grown in place, so an existing adapter
                                            // only needs a refresh; without one, the first adapter
                                            // is created here.
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter = new HistoryAdapter(activity, listData);
                                                rv_History.setAdapter(adapter);
                                            }
                                        }
                                    }
                                } else {
                                    if (model.getData() != null) {
                                        // The first page's list becomes listData itself and is
                                        // handed to the adapter, so later pages added to listData
                                        // show in that adapter; listNoAdsData gets its own copy.
                                        listData = model.getData();
                                        listNoAdsData = new ArrayList<>(model.getData());
                                        // itemAddition restarts at the first page's size.
                                        itemAddition = model.getData().size();
                                        if (listData != null && listData.size() > 0) {
                                            tv_NoData.setVisibility(View.GONE);
                                            adapter = new HistoryAdapter(activity, listData);
                                            rv_History.setAdapter(adapter);
                                        } else {
                                            // An empty first page shows the no-history message
                                            // instead of a list.
                                            tv_NoData.setVisibility(View.VISIBLE);
                                            tv_NoData.setText(activity.getResources().getString(R.string.error_history_message));
                                        }
                                    }
                                }
                                try {
                                    // Read after every code-1 response; a value that cannot be
                                    // parsed leaves count as it was and prints the trace.
                                    count = Integer.parseInt(model.getHistory_count());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Code 7 stores the live API version and opens the update dialog,
                                // 8 starts logout, and other codes raise an alert only when the
                                // server sent a message.
                                if (response.body().getResponseCode() == 7) {
                                    //app update available
                                    ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                    BaseScrnActivity.AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                                    return;
                                } else if (response.body().getResponseCode() == 8) {
                                    //log the user out
                                    CommanUtils.CallLogoutApi(activity,true,response.body().getResponseMsg());
                                } else if (!model.getResponseMsg().isEmpty()) {
                                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), model.getResponseMsg());
                                }
                            }
                        } else {
                            // A successful status with no body shows the generic error.
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();
                    // Rolled back before the alert so that a later scroll asks for the same page
                    // again.
                    retryPage(isMore);
                    // Connectivity is checked again here to pick the network-error or the
                    // technical-problem text.
                    if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
        } else {
            retryPage(isMore);
        }
    }

    // Undoes what the scroll did before a page request that did not arrive.
    private void retryPage(boolean isMore) {
        // Only scroll requests, with isMore true, changed loading and page; the first load has
        // nothing to undo.
        if (isMore) {
            loading = true;
            // Same test as the scroll's increment, and count and itemAddition have not changed
            // since then, so page goes back only if it went up, for example from 2 to 1.
            if (count > itemAddition) {
                page--;
            }
        }
    }

}
