/*
 * Loads the withdrawal history for the user id kept in shared preferences, shows it in a
 * RecyclerView list, and shows a small native ad in the llMainSelection container. onCreate sets
 * up the toolbar and views, then fetches the history once from the API. The Retrofit callback
 * either fills the list or reacts to server response codes with an update dialog, a logout or an
 * alert. onStart first displays a small native ad if one is configured, then requests a fresh one
 * and displays it when it arrives. Both branches of historyRetrieve share the two lists, the
 * adapter and the counters.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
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

public class WithdrawHistoryActivity extends BaseScrnActivity {

  /**
   * Set to this in onCreate before any other setup, because the ad calls, dialogs and API client
   * all take it as their context.
   */
  public Activity activity;
  public WithdrawHistoryAdapter adapter;

  public NativeAdLayout FbNativeAdLayout;
  public FrameLayout GoogleNativeAdLayout;
  public View llMainSelection;

  public TextView tv_NoData;
  public RecyclerView rv_History;
  public ImageView iv_BannerError;
  /**
   * Filled together with listData from the same response data, so both hold the same records.
   */
  public ArrayList<HistoryModel> listNoAdsData = new ArrayList<>();
  public ArrayList<HistoryModel> listData = new ArrayList<>();
  /**
   * Reset to true whenever a response arrives, whatever its outcome.
   */
  public boolean loading = true;
  public int page = 1;
  /**
   * Total history size parsed from the server's history_count text; if parsing fails it keeps its
   * previous value.
   */
  public int count = 0;
  public int intPastVisiblesItems;
  public int intVisibleItemCount;
  /**
   * Number of history records received: replaced on a first load, increased on each appended page.
   */
  public int intTotalItemCount, itemAddition = 0;

  @Override
  public void onCreate(Bundle saveInstans) {
    super.onCreate(saveInstans);
    setContentView(R.layout.fragment_withdraw_history);
    activity = this;
    initToolbar();
    // initComponant also starts the first history request, so the views must be bound before it
    // runs.
    initComponant();

  }

  @Override
  public void onStart() {
    super.onStart();

    // Showing before loading lets an ad that is already cached appear at once, while the load
    // below fetches a new one for the same size slot.
    ShowNativeAds(ConstantsClass.SmallNative);
    LoadNewNativeAd(ConstantsClass.SmallNative);
  }

  private void LoadNewNativeAd(int size) {
    // The ad configuration for this size may be absent or incomplete, and then no request is made.
    AdvertiseDataPojoClass adsdt = AdsIdOnDeviceStore.GetNativeAds(size);
    Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adsdt);
    if (adsdt != null && adsdt.getAccountType() != null && adsdt.getId() != null) {
      Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");
      AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adsdt.getAccountType(),
              adsdt.getId(),
              new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String Msg) {
                  Log.e("Ads Exit Dlg==>", "" + Msg);
                  // The ad that has just loaded is shown right away through the same display path
                  // that onStart uses.
                  ShowNativeAds(size);
                }

                @Override
                public void callbackCallFail(String failedMsg) {
                  Log.e("Ads Exit Dlg==>", "" + failedMsg);
                }

                @Override
                public void callbackCallClose() {
                  Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
              }, size);
    }
  }

  private void ShowNativeAds(int size) {

    AdvertiseDataPojoClass adsdt = AdsIdOnDeviceStore.GetNativeAds(size);

    if (adsdt != null && adsdt.getAccountType() != null && adsdt.getId() != null) {
      AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adsdt.getAccountType(), size,
              new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String Msg) {
                  Log.e("Display Native Ads==>", "" + Msg);
                  // Clearing the background on success leaves the ad view as the only visible
                  // content of the container.
                  llMainSelection.setVisibility(View.VISIBLE);
                  llMainSelection.setBackground(null);
                }

                @Override
                public void callbackCallFail(String failedMsg) {
                  // The container is made visible on failure and on close as well, so it never
                  // stays hidden once the display call reports back.
                  llMainSelection.setVisibility(View.VISIBLE);
                  Log.e("Display Native Ads==>", "" + failedMsg);
                }

                @Override
                public void callbackCallClose() {
                  llMainSelection.setVisibility(View.VISIBLE);
                  Log.e("Res-meg ==>", "Close fb Yes");
                }
              }
              , FbNativeAdLayout, GoogleNativeAdLayout);
    }
  }

  private void initToolbar() {
    findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
    findViewById(R.id.ivMenu).setVisibility(View.GONE);
    findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CommanUtils.hideKeyBoard(activity);
        onBackPressed();
      }
    });
    TextView tv_screen_title = findViewById(R.id.tvCommonTitle);
    tv_screen_title.setText(activity.getResources().getString(R.string.withdraw_history));
  }

  private void initComponant() {
    llMainSelection = findViewById(R.id.llMainSelection);
    // Both ad layouts are looked up inside llMainSelection, so that container has to be bound
    // first.
    FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
    GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
    tv_NoData = findViewById(R.id.tvNoData);
    iv_BannerError = findViewById(R.id.ivBannerError);
    rv_History = findViewById(R.id.rvHistory);
    LinearLayoutManager llm = new LinearLayoutManager(activity);
    rv_History.setLayoutManager(llm);

    // false selects the first-load branch, which replaces the lists instead of appending to them.
    historyRetrieve(false);

  }

  private void historyRetrieve(final boolean isMore) {
    // With no network nothing is requested and no progress dialog is opened.
    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
      Log.e("TAG_HIS", "historyRetrieve: USERID " + CommanSharedPreferences.getStringName("USERS_ID"));
      ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
      // The client is built with the stored login token, and the history is requested by stored
      // user id with an empty second argument.
      APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
      apiInterface.withdrowHistory(CommanSharedPreferences.getStringName("USERS_ID"), "").enqueue(new Callback<HistoryResponseModel>() {
        @Override
        public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
          // The dialog is hidden before any branch runs, so every response outcome closes it.
          HideProgressbarDialog();
          loading = true;
          // An unsuccessful HTTP status falls through with no alert; only the dialog is closed.
          if (response.isSuccessful()) {
            HistoryResponseModel model;
            model = response.body();
            if (model != null) {
              if (model.getResponseCode() == 1) {
                // Append path: new records are added to the existing lists, and an existing
                // adapter is only notified, so the list is not rebuilt.
                if (isMore && model.getData() != null) {
                  listNoAdsData.addAll(model.getData());
                  itemAddition += model.getData().size();
                  ArrayList<HistoryModel> listAds = new ArrayList<>();
                  listAds = model.getData();
                  if (listAds != null && listAds.size() > 0) {
                    listData.addAll(listAds);
                    Log.e("TAG_HIS_API", "listAds:----------->" + listAds.size());
                    Log.e("TAG_HIS_API", "onResponse:----------->" + listData.size());

                    if (adapter != null) {
                      adapter.notifyDataSetChanged();
                    } else {
                      adapter = new WithdrawHistoryAdapter(activity, listData);
                      rv_History.setAdapter(adapter);
                    }
                  }
                } else if (model.getData() != null) {
                  // First-load path: both fields take the response list itself, and a new adapter
                  // is created; with an empty list the no-data message is shown.
                  listData = model.getData();
                  listNoAdsData = model.getData();
                  itemAddition = model.getData().size();


                  if (listData != null && listData.size() > 0) {
                    tv_NoData.setVisibility(View.GONE);
                    adapter = new WithdrawHistoryAdapter(activity, listData);
                    rv_History.setAdapter(adapter);
                  } else {
                    tv_NoData.setVisibility(View.VISIBLE);
                    tv_NoData.setText(activity.getResources().getString(R.string.error_no_withdraw_history_message));
                  }
                }

                try {
                  // Runs for both paths after any code-1 response.
                  count = Integer.parseInt(model.getHistory_count());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } else if (response.body().getResponseCode() == 7) {
                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
              } else if (response.body().getResponseCode() == 8) {
                // Code 8 hands the server message to the shared logout call.
                CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
              } else {
                // For any other code the server message is shown only when it is not empty.
                if (!model.getResponseMsg().isEmpty()) {
                  CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name),
                      model.getResponseMsg());
                }
              }
            } else {
              // A successful status with no body gets a generic error alert.
              CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name),
                  activity.getResources().getString(R.string.something_went_wrong));
            }
          }
        }

        @Override
        public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
          HideProgressbarDialog();
          // Network state is checked again here, so a lost connection gets the network error text
          // and any other failure gets the technical problem text.
          if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name),
                activity.getResources().getString(R.string.error_network));
          } else {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name),
                activity.getResources().getString(R.string.technical_problem));
          }
          t.printStackTrace();
        }
      });
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after the activity finishes, replacing the default exit animation with the right-slide
    // pair.
    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
  }
}
