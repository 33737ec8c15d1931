/*
 * Shows the user's transaction history as a vertical list, with a small native ad in a container
 * below it. onCreate sets up the toolbar and views, then makes one Retrofit call using values read
 * from shared preferences under "token_login" and "USERS_ID". The asynchronous callback hides the
 * progress dialog and then does one of three things: it fills the RecyclerView, shows the no-data
 * text, or passes the server's response code to an update dialog, a logout call or an alert. Each
 * onStart first shows whatever small native ad is ready, then requests a new one, which is
 * displayed once it loads.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.adapters.TransactionHistoryAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryActivity extends BaseScrnActivity {
    public RecyclerView rvTransactionHistory;
    /**
     * Kept as a field so the anonymous callbacks can pass this activity as a Context; it is
     * assigned in onCreate before any init step reads it.
     */
    public Activity activity;

    /******************************************  Native Advance Ads ************************************/

    public View llMainSelectiondlg;
    /**
     * Ad containers inside llMainSelectiondlg, handed together to the ad library, which fills
     * whichever one matches the account type; both are found in initView.
     */
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        activity = this;

        // Order matters: initToolbar and initView read the activity field set above, and the API
        // call comes after initView because its callback uses rvTransactionHistory.
        initToolbar();
        initView();
        initClicks();

        getTransactionHistoryListApi();
    }

    private void initToolbar() {
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivMenu).setVisibility(View.GONE);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.transaction_history));
    }

    private void initView() {

        llMainSelectiondlg = findViewById(R.id.llMainSelection);
        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);

        ((TextView) findViewById(R.id.tvNoData)).setText(activity.getString(R.string.no_transaction_history_found));
        rvTransactionHistory = findViewById(R.id.rvTransactionHistory);
        CommanUtils.re_ViewVerticalSet(activity, rvTransactionHistory);

        // The empty-state text starts hidden so that it appears only after the API reports no
        // rows.
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
    }

    private void initClicks() {

    }

    private void getTransactionHistoryListApi() {
        // When the network check fails, nothing is requested and no progress dialog is shown, so
        // the list stays empty and the no-data text stays hidden.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<HistoryResponseModel> call = apiInterface.transectionHistory(CommanSharedPreferences.getStringName("USERS_ID"));
            // On Android, Retrofit runs the call in the background and delivers onResponse or
            // onFailure on the main thread, so the callbacks can touch views directly.
            call.enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    // The dialog is hidden before any branching, so every outcome, including a
                    // non-successful HTTP status, leaves the screen usable. That status shows the
                    // generic error.
                    HideProgressbarDialog();
                    if (response.isSuccessful()) {
                        HistoryResponseModel model = response.body();
                        if (model != null) {
                            // Code 1 means the data list is usable. A non-empty list gets a new
                            // adapter that replaces any earlier one, while a null or size-0 list
                            // swaps the list for the no-data text.
                            if (model.getResponseCode() == 1) {
                                if (model.getData() != null && model.getData().size() > 0) {
                                    findViewById(R.id.tvNoData).setVisibility(View.GONE);
                                    findViewById(R.id.rvTransactionHistory).setVisibility(View.VISIBLE);

                                    TransactionHistoryAdapter adapter = new TransactionHistoryAdapter(activity, model.getData());
                                    rvTransactionHistory.setAdapter(adapter);
                                } else {
                                    findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rvTransactionHistory).setVisibility(View.GONE);
                                }
                            } else if (response.body().getResponseCode() == 7) {
                                // Code 7: the server's Android version string is parsed into the
                                // shared constant before the update dialog opens, so parseInt
                                // needs a plain integer string here.
                                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                            } else if (response.body().getResponseCode() == 8) {
                                // Code 8 passes the server message to the shared logout helper.
                                CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                            } else {
                                // Any other code shows the server message only when it is
                                // non-empty; an empty message shows nothing and leaves the list
                                // unchanged.
                                if (!model.getResponseMsg().isEmpty()) {
                                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), model.getResponseMsg());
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
                    // A failure is reported as a network error if the connection check now fails,
                    // and as a technical problem otherwise; either way the stack trace is printed.
                    if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    t.printStackTrace();
                }
            });
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Shows an already loaded small ad at once, then asks for a fresh one; this repeats on
        // every onStart.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    /******************************************** Start Ads Default Manage  **************************************************/

    private void LoadNewNativeAd(final int AdSize) {
        // Nothing is requested when the stored config, its account type or its id is null. On load
        // success the ad is displayed through ShowNativeAds with the same AdSize, so loading and
        // display always use one size.
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adpc);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(),
                    adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String resultmsgName) {
                            Log.e("Ads Exit Dlg==>", "" + resultmsgName);
                            ShowNativeAds(AdSize);
                        }

                        @Override
                        public void callbackCallFail(String resultmsgName) {
                            Log.e("Ads Exit Dlg==>", "" + resultmsgName);
                        }

                        @Override
                        public void callbackCallClose() {
                            Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    }, AdSize);
        }
    }

    /**
     * The library picks the Facebook or Google container from the account type. The container is
     * made visible on success, failure and close alike, but only success clears its background, so
     * the placeholder background stays after a failure or close.
     */
    private void ShowNativeAds(final int adSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(adSize);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(), adSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String resultmsgName) {
                    Log.e("Display Native Ads==>", "" + resultmsgName);
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    llMainSelectiondlg.setBackground(null);
                }

                @Override
                public void callbackCallFail(String resultmsgName) {
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    Log.e("Display Native Ads==>", "" + resultmsgName);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelectiondlg.setVisibility(View.VISIBLE);
                    Log.e("Res-meg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayoutdlg, GoogleNativeAdLayoutdlg);
        }
    }

}
