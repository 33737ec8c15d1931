/*
 * Fetches news items from the server with the stored login token and lists them, showing a no-data
 * text when the list is empty. A progress dialog covers the request, and each response code leads
 * to a list, an update dialog, a logout or an alert. Tapping an item opens the detail screen with
 * that item as the "newsdata" extra. Every second tap after a reset is routed through an
 * interstitial, counted in a preference under "SLC", so the count carries across views. onStart
 * also issues an interstitial load whenever a complete ad entry is stored.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllInterstitialNewAd;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.LatestNewListScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.LatestNewsListAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanInterfacesMethods;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.newsApi.NewsDataModel;
import com.selvarel.miner.btc.cloud.mining.app.models.newsApi.NewsResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LatestNewsDataFragment extends Fragment {

    public Activity activity;
    public RecyclerView rvNews;
    public LatestNewsListAdapter adapter;
    public TextView txtNoData;
    /**
     * The adapter and the click handler share this list, so a clicked position indexes straight
     * into it.
     */
    public List<NewsDataModel> lstNews = new ArrayList<>();
    /**
     * Click counter copied from and written back to the "SLC" preference on each tap. It ranges
     * from 1 to 3 only just before a reset.
     */
    public int ShowAds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        activity = getActivity();
        initNewToolbar(view);
        initComponents(view);
        return view;
    }

    private void initComponents(View view) {
        rvNews = view.findViewById(R.id.rvNews);
        txtNoData = view.findViewById(R.id.txtNoData);

        // The vertical layout is set before any adapter is attached.
        CommanUtils.re_ViewVerticalSet(activity, rvNews);

        // The request is made only when a network is reported. Otherwise the list is never filled
        // in this view.
        if (CommanUtils.isNetworkAvailable(activity, true, false)){
            latestNewsAPI();
        }
    }

    private void initNewToolbar(View view) {
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });
        ((TextView)view.findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.news));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A load request with id and account number is issued on every start, ahead of any
        // displayInterstitial call from the click handler.
        AdvertiseDataPojoClass adpc= AdsIdOnDeviceStore.GetInterstitial();
        if (adpc!=null && adpc.getAccountType()!=null && adpc.getId()!=null){
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity,adpc.getAccountType(),adpc.getId(),
                    adpc.getAccountNo(),true);
        }
    }

    private void latestNewsAPI() {
        // The dialog is shown before enqueue. Both callbacks hide it first, so it closes whatever
        // the outcome.
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        // The client is built with the login token read from preferences under "token_login".
        Retrofit retrofit = RetrofitClientInstance.UserApiClient(activity,
                CommanSharedPreferences.getStringName("token_login"));
        APIInterface apiInterface = retrofit.create(APIInterface.class);
        Call<NewsResponseModel> call = apiInterface.getNews();
        // The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
        // thread, so views are touched directly.
        call.enqueue(new Callback<NewsResponseModel>() {
            @Override
            public void onResponse(Call<NewsResponseModel> call, Response<NewsResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                // A non-2xx HTTP status gets the generic something-went-wrong alert.
                if (response.isSuccessful()){
                    NewsResponseModel model = response.body();
                    if (model!=null){
                        // Response code 1 means success; any other code falls through to the
                        // branches for 7, 8 and a plain message.
                        if (model.getResponseCode() == 1){
                            CustomLogger.e("success",model.getResponseMsg());
                            // The list mirrors this response, however often the view is created.
                            lstNews.clear();
                            lstNews.addAll(model.getData());
                            // A success with zero items shows the no-data text and hides the list.
                            if (lstNews.size()>0){
                                txtNoData.setVisibility(View.GONE);
                                rvNews.setVisibility(View.VISIBLE);
                                // A new adapter is bound to lstNews itself on each successful
                                // response.
                                adapter = new LatestNewsListAdapter(activity, lstNews);
                                rvNews.setAdapter(adapter);
                                adapter.setOnViewSelectClickListener(new CommanInterfacesMethods.OnViewSelect_ClickListener() {
                                    @Override
                                    public void viewSelectClick(int postion) {
                                        // The item is taken before any ad, so the intent carries
                                        // the tapped item even when it opens later from the ad
                                        // callback.
                                        NewsDataModel newsDataModel = lstNews.get(postion);
                                        ShowAds= CommanSharedPreferences.getAdInteger("SLC");

                                        // every second click after a reset shows an interstitial first
                                        if (++ShowAds== 3){
                                            ShowAds=1;
                                            AdvertiseDataPojoClass adpc= AdsIdOnDeviceStore.GetInterstitial();
                                            // On this path the detail screen opens only from the
                                            // interstitial callback, not right away.
                                            AllInterstitialNewAd.getInstance().displayInterstitial(activity,adpc.getAccountType(),
                                                    adpc.getId(), adpc.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                                                        @Override
                                                        public void callbackCall(String message) {
                                                            // The callback can arrive after the activity has
                                                            // gone, so it checks for null and finishing first.
                                                            if (activity!=null && !activity.isFinishing())
                                                                activity.startActivity(new Intent(activity, LatestNewListScreenActivity.class).putExtra("newsdata",newsDataModel));
                                                        }
                                                    }, true,true);
                                        }
                                        else {
                                            if (activity!=null && !activity.isFinishing())
                                                activity.startActivity(new Intent(activity, LatestNewListScreenActivity.class).putExtra("newsdata",newsDataModel));
                                        }

                                        // The counter is saved after either branch, so the
                                        // alternation survives leaving this screen.
                                        CommanSharedPreferences.setAdInteger("SLC",ShowAds);

                                    }
                                });
                            }else{
                                txtNoData.setVisibility(View.VISIBLE);
                                rvNews.setVisibility(View.GONE);
                            }
                        }else{
                            if (model.getResponseCode() == 7){
                                // Code 7 stores the server's Android version, parsed as an int,
                                // then shows the update dialog with the server message.
                                ConstantsClass.CurrentLiveApiVersionCode=Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                                BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                            } else if (model.getResponseCode() == 8){
                                // Code 8 runs the logout call with the server's message.
                                CommanUtils.CallLogoutApi(activity,true,model.getResponseMsg());
                            } else {
                                // An empty server message shows no alert.
                                if(!model.getResponseMsg().isEmpty())
                                    CommanUtils.showAlert(activity,activity.getResources().getString(R.string.app_name), model.getResponseMsg());
                            }
                        }
                    }else{
                        // A successful status with no body is treated like an HTTP error.
                        CommanUtils.showAlert(activity,activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                }else{
                    CommanUtils.showAlert(activity,activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<NewsResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                // On failure, a new connectivity check chooses between the network-error and
                // technical-problem messages.
                if (!CommanUtils.isNetworkAvailable(activity,true,false))
                    CommanUtils.showAlert(activity,activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                else
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                t.printStackTrace();
            }
        });
    }
}
