/*
 * Fetches the signed-in user's won contests from the server, lists them in a RecyclerView and lets
 * the user claim a prize from a row. onCreate sets up the toolbar and views, then requests the win
 * list. When results arrive, an adapter is built over the shared list and this activity registers
 * as its click listener, so a row click runs onContestClick and then claimApi, which on success
 * marks that list item claimed and refreshes the adapter. Both requests send the login token and
 * user id from shared preferences and treat response codes 1, 7 and 8 the same way. onStart shows
 * a native ad and requests a new one.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.adapters.YouWinHistoryAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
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

/**
 * Implements the adapter's click interface so the adapter can hand row clicks back here, once
 * setOnViewSelectClickListener is called after each successful list load.
 */
public class YouWinHistoryActivity extends BaseScrnActivity implements YouWinHistoryAdapter.onContestClickListener {

    /**
     * Holds this same activity instance and is used as the Context for every helper, dialog and
     * request below; it is null until onCreate assigns it.
     */
    public Activity activity;
    public View llMainSelection;
    public RecyclerView reviewYouWinHistory;
    /**
     * The one list the adapter reads from. The list request clears and refills it in place, and
     * claimApi edits an element by adapter position, so both rely on the adapter still showing
     * this list.
     */
    public ArrayList<HistoryModel> winhistoryDataArrayList = new ArrayList<>();
    /**
     * Stays null until a response with at least one item arrives, which is why claimApi checks it
     * before calling notifyDataSetChanged.
     */
    public YouWinHistoryAdapter historyAdapter = null;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_win_history);

        // Must be assigned before initToolbarData and initViewData, because both read resources
        // through activity and would throw on a null reference otherwise.
        activity = YouWinHistoryActivity.this;

        initToolbarData();
        // Views are looked up before the request starts, since the response callback writes to
        // reviewYouWinHistory and looks up tvNoData.
        initViewData();
        getTransactionHistoryListApi();
    }



    private void initViewData() {
        llMainSelection = findViewById(R.id.llMainSelection);
        // Both ad containers sit inside llMainSelection. ShowNativeAds passes them on and toggles
        // llMainSelection itself.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);

        TextView tvNoData = findViewById(R.id.tvNoData);
        tvNoData.setText(activity.getString(R.string.no_win_history_found));

        reviewYouWinHistory = findViewById(R.id.rvYouWinHistory);
        CommanUtils.re_ViewVerticalSet(activity, reviewYouWinHistory);

        // The empty-state text starts hidden; only a successful response with no items makes it
        // visible.
        findViewById(R.id.tvNoData).setVisibility(View.GONE);
    }

    private void initToolbarData() {
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.ivMenu).setVisibility(View.GONE);

        TextView tvTitle = findViewById(R.id.tvCommonTitle);
        tvTitle.setText(activity.getResources().getString(R.string.your_win_history));
    }




    /**
     * Looks up the stored ad settings for the given size and, only when the account type and id
     * are both present, asks the ad helper to load an ad. A successful load calls ShowNativeAds
     * with the same size, so a new ad replaces the one shown in onStart. Failure and close are
     * only logged.
     */
    private void LoadNewNativeAd(int AdSize){

        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->"+adpc);
        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String ResMsg) {
                    Log.e("Ads Exit Dlg==>",""+ResMsg);
                    ShowNativeAds(AdSize);
                }

                @Override
                public void callbackCallFail(String Error) {

                    Log.e("Ads Exit Dlg==>",""+Error);

                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>","Close fb Yes");
                }
            },AdSize);
        }


    }



    /**
     * Sends a claim for the clicked item's win id on behalf of the stored user id. When the
     * network check fails, nothing is sent and no progress dialog appears. position is the adapter
     * row and is used later to mark the same list element.
     */
    private void claimApi(int position,HistoryModel historyModel){
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));

            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<CommonResponseModel> call = apiInterface.claimPrice(CommanSharedPreferences.getStringName("USERS_ID"), historyModel.getWin_id());
            call.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    // The dialog is hidden first in both callbacks, so every result path,
                    // including a non-2xx HTTP status, closes it.
                    BaseScrnActivity.HideProgressbarDialog();
                    if (response.isSuccessful()) {
                        CommonResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            // Code 1 means the claim succeeded: the server message is toasted, and
                            // the item's is_claim becomes "1". For example, claiming row 2 sets
                            // element 2 and redraws the whole list.
                            if (responseModel.getResponseCode() == 1) {
                                Toast.makeText(YouWinHistoryActivity.this, response.body().getResponseMsg(), Toast.LENGTH_SHORT).show();
                                if (winhistoryDataArrayList != null && winhistoryDataArrayList.size() > 0){
                                    winhistoryDataArrayList.get(position).setIs_claim("1");
                                    if (historyAdapter != null)
                                        historyAdapter.notifyDataSetChanged();
                                }
                            }  else {
                                // Code 7 stores the server's Android version as an int in
                                // ConstantsClass before showing the update dialog.
                                // Integer.parseInt throws if that value is not a plain number.
                                if (response.body().getResponseCode()==7){
                                    ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                    AppUpdateAvailableDialog(YouWinHistoryActivity.this.activity, response.body().getResponseMsg());
                                }else {
                                    // Code 8 hands the server message to the shared logout helper.
                                    if (response.body().getResponseCode()==8) {
                                        CommanUtils.CallLogoutApi(YouWinHistoryActivity.this.activity, true, response.body().getResponseMsg());
                                    } else {
                                        // For any other code, an alert is shown only when the
                                        // server sent a non-empty message; an empty message leaves
                                        // the screen unchanged.
                                        if (!responseModel.getResponseMsg().isEmpty()) {
                                            CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), responseModel.getResponseMsg());
                                        }
                                    }
                                }
                            }
                        } else {
                            // A 2xx reply with no parsable body gets the generic error alert.
                            CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();
                    // The network is checked again here to choose between the connection message
                    // and the technical-problem message for the alert.
                    if (!CommanUtils.isNetworkAvailable(YouWinHistoryActivity.this.activity, true, false)) {
                        CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * Requests the user's won contests and fills the list. It runs once, from onCreate, so the
     * list reflects the server state at screen start. A successful claim updates the row locally
     * instead of fetching again.
     */
    private void getTransactionHistoryListApi() {
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));

            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            Call<HistoryResponseModel> call = apiInterface.winContestList(CommanSharedPreferences.getStringName("USERS_ID"));
            call.enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    BaseScrnActivity.HideProgressbarDialog();
                    if (response.isSuccessful()) {
                        HistoryResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getResponseCode() == 1) {
                                // Clearing before adding keeps items from doubling if this request
                                // ever runs again on the same activity.
                                winhistoryDataArrayList.clear();
                                if (responseModel.getData() != null && responseModel.getData().size() > 0) {
                                    winhistoryDataArrayList.addAll(responseModel.getData());
                                    findViewById(R.id.tvNoData).setVisibility(View.GONE);
                                    findViewById(R.id.rvYouWinHistory).setVisibility(View.VISIBLE);

                                    // A fresh adapter is created on each non-empty result and the
                                    // click listener is attached after setAdapter. Until then, row
                                    // clicks have no listener.
                                    historyAdapter = new YouWinHistoryAdapter(activity,winhistoryDataArrayList);
                                    reviewYouWinHistory.setAdapter(historyAdapter);
                                    historyAdapter.setOnViewSelectClickListener(YouWinHistoryActivity.this);
                                } else {
                                    // A successful but empty result swaps the list out for the
                                    // empty-state message.
                                    findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                                    findViewById(R.id.rvYouWinHistory).setVisibility(View.GONE);
                                }
                            }  else {
                                // Response codes 7, 8 and other errors are handled the same way as
                                // in claimApi.
                                if (response.body().getResponseCode()==7){
                                    ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                    AppUpdateAvailableDialog(YouWinHistoryActivity.this.activity, response.body().getResponseMsg());
                                }else {
                                    if (response.body().getResponseCode()==8) {
                                            CommanUtils.CallLogoutApi(YouWinHistoryActivity.this.activity, true, response.body().getResponseMsg());
                                    } else {
                                        if (!responseModel.getResponseMsg().isEmpty()) {
                                            CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), responseModel.getResponseMsg());
                                        }
                                    }
                                }
                            }
                        } else {
                            CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();
                    if (!CommanUtils.isNetworkAvailable(YouWinHistoryActivity.this.activity, true, false)) {
                        CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(YouWinHistoryActivity.this.activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Adapter callback for a row click; it passes the row position and item straight to the claim
     * request.
     */
    @Override
    public void onContestClick(int position, HistoryModel historyModel) {
        claimApi(position,historyModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Whatever ad is already loaded for the small size is shown at once. The fresh load then
        // calls ShowNativeAds again when it succeeds, so each start can show an ad up to twice.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }



    /**
     * Does nothing unless stored ad settings exist for this size with both an account type and an
     * id; otherwise it asks the ad helper to display into the Facebook or Google container.
     */
    private void ShowNativeAds(int AdSize) {

        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        if (adpc == null || adpc.getAccountType() == null || adpc.getId() == null) { return; }

        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(),AdSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
            @Override
            public void callbackCallSuccess(String ResMsg) {
                Log.e("Display Native Ads==>",""+ResMsg);
                // On success the container's placeholder background is removed. On failure or
                // close it is made visible but keeps its background.
                llMainSelection.setVisibility(View.VISIBLE);
                llMainSelection.setBackground(null);

            }

            @Override
            public void callbackCallFail(String Error) {


                llMainSelection.setVisibility(View.VISIBLE);
                Log.e("Display Native Ads==>",""+Error);

            }

            @Override
            public void callbackCallClose() {


                llMainSelection.setVisibility(View.VISIBLE);
                Log.e("Res-meg ==>","Close fb Yes");
            }
        }, FbNativeAdLayout,GoogleNativeAdLayout);


    }


}
