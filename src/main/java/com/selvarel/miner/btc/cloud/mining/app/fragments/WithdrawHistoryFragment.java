/*
 * Shows the signed-in user's withdrawal history as a vertical list, with a small native ad slot
 * above it. onCreateView inflates the layout, sets up the toolbar, binds the views and at once
 * asks the server for the history. onStart first tries to show an ad that is already loaded, then
 * asks for a fresh one and shows it again when that load succeeds. The history call runs
 * asynchronously through Retrofit behind a progress dialog. Its callback fills listData and sets
 * or refreshes the adapter, stores the server's total count, or sends response codes 7 and 8 to
 * the update and logout flows.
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
import com.selvarel.miner.btc.cloud.mining.app.adapters.WithdrawHistoryAdapter;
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

public class WithdrawHistoryFragment extends Fragment {

    /**
     * Raw rows from the server; after a first load this field and listData refer to the same list
     * object returned by getData.
     */
    public ArrayList<HistoryModel> listNoAdsData = new ArrayList<>();
    public RecyclerView rv_History;
    public View view = null, llMainSelection;
    public ImageView iv_BannerError;
    /**
     * The list handed to the adapter; a later append reaches the screen only through
     * notifyDataSetChanged or a new adapter.
     */
    public ArrayList<HistoryModel> listData = new ArrayList<>();
    public TextView tv_NoData;
    /**
     * Set back to true in every onResponse, whatever the result.
     */
    public boolean loading = true;
    public int intVisibleItemCount, intTotalItemCount, intPastVisiblesItems;
    /**
     * count holds the parsed history_count from the last successful response; itemAddition is the
     * running number of rows received, reset to the page size on a first load.
     */
    public int page = 1, count = 0, itemAddition = 0;
    public com.facebook.ads.NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;
    public com.selvarel.miner.btc.cloud.mining.app.adapters.WithdrawHistoryAdapter adapter;
    public android.app.Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be assigned before initToolbar and initComponant run, since both look up
        // their views inside it.
        view = inflater.inflate(R.layout.fragment_withdraw_history, container, false);
        // Kept as a field so the asynchronous callbacks below can reach resources and dialogs.
        activity = getActivity();
        initToolbar();
        initComponant();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Showing comes before loading, so a cached ad appears at once; the load's success
        // callback calls ShowNativeAds again with the same size. Both calls do nothing when the
        // stored ad config lacks an account type or id.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    /**
     * Requests a new native ad for the given size, using the account type and id stored on the
     * device.
     */
    private void LoadNewNativeAd(int AdSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adpc);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(),adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String str) {
                    Log.e("Ads Exit Dlg==>", str + "");

                  // Displays the ad that has just loaded, in the same containers.
                  ShowNativeAds(AdSize);
                }

                @Override
                public void callbackCallFail(String str) {
                    Log.e("Ads Exit Dlg==>", str + "");

                }

                @Override
                public void callbackCallClose() {

                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, AdSize);
        }
    }
    /**
     * Returns early unless GetNativeAds yields a config with both account type and id.
     * llMainSelection must already be bound; initComponant does this in onCreateView, which runs
     * before onStart.
     */
    private void ShowNativeAds(int adSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(adSize);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {

        }else return;

        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(), adSize,
                new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String str) {

                        Log.e("Display Native Ads==>", str + "");

                        // On success the placeholder background is cleared; fail and close only
                        // make the slot visible.
                        llMainSelection.setVisibility(View.VISIBLE);
                        llMainSelection.setBackground(null);
                    }

                    @Override
                    public void callbackCallFail(String str) {
                        llMainSelection.setVisibility(View.VISIBLE);

                        Log.e("Display Native Ads==>", str + "");
                    }

                    @Override
                    public void callbackCallClose() {
                        llMainSelection.setVisibility(View.VISIBLE);
                        Log.e("Res-meg ==>", "Close fb Yes");
                    }
                }, FbNativeAdLayout, GoogleNativeAdLayout);
    }

    /**
     * The menu button is shown and back is made INVISIBLE, so back still keeps its layout space.
     */
    private void initToolbar() {
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);

        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommanUtils.hideKeyBoard(getActivity());
                // Opens the drawer through a static call on the host activity, after hiding the
                // soft keyboard.
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        TextView tvCommonTitle = view.findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setText(activity.getResources().getString(R.string.withdraw_history));
    }

    /**
     * The ad containers are looked up inside llMainSelection rather than the root, so they must
     * sit in that layout.
     */
    private void initComponant() {
        llMainSelection = view.findViewById(R.id.llMainSelection);
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        tv_NoData = view.findViewById(R.id.tvNoData);
        iv_BannerError = view.findViewById(R.id.ivBannerError);
        rv_History = view.findViewById(R.id.rvHistory);
        LinearLayoutManager linearLayoutManager_transaction = new LinearLayoutManager(activity);
        rv_History.setLayoutManager(linearLayoutManager_transaction);

        // First and only load made in this class; isMore is false, so the lists are replaced
        // rather than appended.
        historyRetrieve(false);
    }

    /**
     * Does nothing when the network check fails. The request sends the stored USERS_ID and an
     * empty second argument, and the client is built with the stored login token. The progress
     * dialog shown here is hidden in both onResponse and onFailure.
     */
    private void historyRetrieve(final boolean isMore) {
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            Log.e("TAG_HIS", "historyRetrieve: USERID "+CommanSharedPreferences.getStringName("USERS_ID"));
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity,CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<HistoryResponseModel> call = apiInterface.withdrowHistory(CommanSharedPreferences.getStringName("USERS_ID"), "");
            call.enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    BaseScrnActivity.HideProgressbarDialog();
                    loading = true;
                    // For a non-2xx response only the dialog is hidden; no message is shown.
                    if (response.isSuccessful()) {
                        HistoryResponseModel historyResponseModel = response.body();
                        if (historyResponseModel != null) {
                            // Response code 1 means the data is usable; every other code goes to
                            // the branch further below.
                            if (historyResponseModel.getResponseCode() == 1) {
                                // Appending path. If itemAddition was 10 and this page returns 5
                                // rows, it becomes 15, and listData grows by the same 5.
                                if (isMore && historyResponseModel.getData() != null) {
                                    listNoAdsData.addAll(historyResponseModel.getData());
                                    itemAddition = itemAddition + historyResponseModel.getData().size();
                                    ArrayList<HistoryModel> listAds = new ArrayList<>();
                                    // The empty list created above is replaced at once by the
                                    // response's list, so listAds is that list itself.
                                    listAds = historyResponseModel.getData();
                                    if (listAds != null && listAds.size() > 0) {
                                        listData.addAll(listAds);
                                        Log.e("TAG_HIS_API", "listAds:----------->" + listAds.size());
                                        Log.e("TAG_HIS_API", "onResponse:----------->" + listData.size());
                                        // An adapter is created here only when none exists yet,
                                        // for example when the first load set none.
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter = new com.selvarel.miner.btc.cloud.mining.app.adapters.WithdrawHistoryAdapter(activity, listData);
                                            rv_History.setAdapter(adapter);
                                        }
                                    }
                                } else {
                                    // If getData is null, the lists, adapter and no-data label all
                                    // keep their previous state.
                                    if (historyResponseModel.getData() != null) {
                                        listData = historyResponseModel.getData();
                                        listNoAdsData = historyResponseModel.getData();
                                        itemAddition = historyResponseModel.getData().size();
                                        // An empty result shows the no-withdraw-history message
                                        // instead of setting an adapter.
                                        if (listData != null && listData.size() > 0) {
                                            tv_NoData.setVisibility(View.GONE);
                                            adapter = new com.selvarel.miner.btc.cloud.mining.app.adapters.WithdrawHistoryAdapter(activity, listData);
                                            rv_History.setAdapter(adapter);
                                        } else {
                                            tv_NoData.setVisibility(View.VISIBLE);
                                            tv_NoData.setText(activity.getResources().getString(R.string.error_no_withdraw_history_message));
                                        }
                                    }
                                }
                                // A null or non-numeric history_count throws; the exception is
                                // caught and count keeps its prior value, 0 at start.
                                try {
                                    count = Integer.parseInt(historyResponseModel.getHistory_count());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Code 7 stores the server's Android version in a global constant
                                // and shows the update dialog. Code 8 logs the user out with the
                                // server's message. Any other code shows an alert only when the
                                // message is not empty.
                                if (response.body().getResponseCode() == 7) {
                                    ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                    BaseScrnActivity.AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                                } else if (response.body().getResponseCode() == 8) {
                                    CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                                } else {
                                    if (!historyResponseModel.getResponseMsg().isEmpty()) {
                                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), historyResponseModel.getResponseMsg());
                                    }
                                }
                            }
                        } else {
                            // A successful status with a null body shows the generic error.
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));

                        }
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
                    // Checks the network again so the alert can tell connectivity loss apart from
                    // other failures.
                    BaseScrnActivity.HideProgressbarDialog();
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

}
