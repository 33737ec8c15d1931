/*
 * Shows one tab of contest winners history. newInstance stores a page index and a HistoryModel tab
 * in the arguments, and onCreate reads them back. onCreateView then inflates the layout, binds the
 * views and requests the winners list for the tab's type. The Retrofit callback either fills the
 * RecyclerView with a ContestWinnerHistoryDynamicAdapter or shows the no-data text, and it routes
 * server codes 7 and 8 to the update dialog and to logout. Each onStart first shows any native ad
 * already loaded for the small native slot, then asks for a new one and shows that when it
 * arrives.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments.contest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.contest.ContestWinnerHistoryDynamicAdapter;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinHistoryDynamicFragment extends Fragment {

    public WinHistoryDynamicFragment() {

    }

    /**
     * Stays null until a request returns a non-empty list, and is rebuilt from the response data
     * each time one does.
     */
    public ContestWinnerHistoryDynamicAdapter contestWinnerHistoryDynamicAdapter = null;
    // Bind View
    public View view = null;
    public RecyclerView rvList;
    /**
     * Cached from getActivity() in onCreateView and used as the Context for every dialog, alert,
     * network check and ad call in this class, including the asynchronous callbacks.
     */
    public Activity activity = null;

    public int page;

    /**
     * Tab whose getType() value is sent with the request to choose which history comes back;
     * onCreate fills it from the arguments.
     */
    public HistoryModel tabSelectedHistoryModel;

    /**
     * The keys "page" and "tabSelectedHistoryModel" must match the ones onCreate reads. Passing
     * the tab through a Bundle lets it come back when the system recreates the fragment with its
     * empty constructor.
     */
    public static WinHistoryDynamicFragment newInstance(int page, HistoryModel tabSelectedHistoryModel) {
        WinHistoryDynamicFragment fragmentFirst = new WinHistoryDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putSerializable("tabSelectedHistoryModel", tabSelectedHistoryModel);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_winners_history_dynamic, container, false);

        /**
         * Initialization
         * */
        activity = getActivity();
        // activity must be set before initViews, which reads a string through it. initViews must
        // run before the request, so that rvList and the no-data view exist when the callback
        // touches them.
        initViews();
        getContestWinnerHistoryDynamicListApi();

        return view;
    }

    /**
     * Ad containers inside llMainSelection; ShowNativeAds passes both to the ad display call
     * together with the stored account type.
     */
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;
    public View llMainSelectiondlg;
    /**
     * Bind views
     * **/
    private void initViews() {
        // The two ad containers are looked up inside this view rather than in the whole layout, so
        // they must be its descendants or the lookups return null.
        llMainSelectiondlg = view.findViewById(R.id.llMainSelection);

        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);

        // recyclerView
        rvList = view.findViewById(R.id.rvList);

        CommanUtils.re_ViewVerticalSet(activity, rvList);

        // The no-data text starts hidden and its message is set once here; the response callback
        // only toggles its visibility.
        view.findViewById(R.id.tvNoData).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tvNoData)).setText(activity.getString(R.string.no_winners_history_found));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, so the fragment has to be created through newInstance;
        // a missing page falls back to 0.
        page = getArguments().getInt("page", 0);
        tabSelectedHistoryModel = new HistoryModel();
        // Replaces the placeholder above with the tab from the arguments. The tab must be present
        // because the request in onCreateView calls getType() on it.
        tabSelectedHistoryModel = (HistoryModel) getArguments().getSerializable("tabSelectedHistoryModel");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Showing before loading lets a previously loaded ad appear at once, and LoadNewNativeAd
        // shows again when its load succeeds. Both run after onCreateView, so llMainSelectiondlg
        // and activity are already set.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @Call Winners History List   API
     **/
    private void getContestWinnerHistoryDynamicListApi() {
        // With no network nothing is requested and no progress dialog appears.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            // The dialog shown here is hidden first thing in both onResponse and onFailure, so
            // every enqueued call closes it.
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().
                    getString(R.string.loading));
            // The client carries the stored login token; the stored user id, the tab's type and a
            // fixed "0" are the request arguments.
            APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity,
                    CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
            apiInterface.winnersHistoryList(
                    CommanSharedPreferences.getStringName("USERS_ID"),
                    tabSelectedHistoryModel.getType(),
                    "0").enqueue(new Callback<HistoryResponseModel>() {
                @Override
                public void onResponse(Call<HistoryResponseModel> call, Response<HistoryResponseModel> response) {
                    BaseScrnActivity.HideProgressbarDialog();

                    // A non-2xx status reaches none of the branches below, so only the dialog is
                    // hidden.
                    if (response.isSuccessful()) {
                        HistoryResponseModel resposeModel = response.body();

                        if (resposeModel != null) {

                            // Code 1 marks success; any other code goes to the update, logout or
                            // message branch below.
                            if (resposeModel.getResponseCode() == 1) {

                                // A null or empty list shows the no-data text and hides the list,
                                // so a tab with no winners never shows an empty RecyclerView.
                                if (resposeModel.getData() != null && resposeModel.getData().size() > 0) {

                                    view.findViewById(R.id.tvNoData).setVisibility(View.GONE);
                                    view.findViewById(R.id.rvList).setVisibility(View.VISIBLE);

                                    // Each response gets a fresh adapter that replaces the
                                    // previous one rather than updating it.
                                    contestWinnerHistoryDynamicAdapter = new ContestWinnerHistoryDynamicAdapter(activity, resposeModel.getData());
                                    rvList.setAdapter(contestWinnerHistoryDynamicAdapter);

                                } else {
                                    view.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.rvList).setVisibility(View.GONE);
                                }

                            } else {
                                if (response.body().getResponseCode() == 7) {
                                    // Code 7 records the server's Android version in
                                    // ConstantsClass before opening the update dialog. The version
                                    // string must parse as an integer, otherwise Integer.parseInt
                                    // throws and the dialog is not shown.
                                    ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                    BaseScrnActivity.AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                                } else if (response.body().getResponseCode() == 8) {
                                    // Code 8 hands the server message to the logout call.
                                    CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                                } else {
                                    // Any other code shows the server message only when it is
                                    // non-empty.
                                    if (!resposeModel.getResponseMsg().isEmpty()) {
                                        CommanUtils.showAlert(activity, activity.
                                                getResources().getString(R.string.app_name), resposeModel.getResponseMsg());
                                    }
                                }
                            }

                        } else {
                            // A successful status with a null body gets the generic
                            // something_went_wrong alert.
                            CommanUtils.showAlert(activity, activity.
                                    getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }

                @Override
                public void onFailure(Call<HistoryResponseModel> call, Throwable t) {
                    BaseScrnActivity.HideProgressbarDialog();

                    // The network is checked again to tell a lost connection (error_network) from
                    // any other failure (technical_problem).
                    if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                        CommanUtils.showAlert(activity, activity.
                                getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                    } else {
                        CommanUtils.showAlert(activity, activity.
                                getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                    }
                    t.printStackTrace();
                }
            });
        }
    }

    private void LoadNewNativeAd(int SmallNative) {
        // The slot's ad settings come from AdsIdOnDeviceStore; a missing entry, account type or id
        // skips loading without running any callback.
        final AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(SmallNative);
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adpc);
        if (adpc!=null && adpc.getAccountType()!=null && adpc.getId()!=null) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");
            AllNativeAdsFirstLoadDisplayAds.getInstance()
                    .AllNatviAdsLodRequest(
                            activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String msg) {
                            Log.e("Ads Exit Dlg==>", "" + msg);
                            // Displays the ad that was just loaded. The fail and close callbacks
                            // only log, so the slot keeps whatever ShowNativeAds last set.
                            ShowNativeAds(SmallNative);
                        }
                        @Override
                        public void callbackCallFail(String msg) {
                            Log.e("Ads Exit Dlg==>", "" + msg);
                        }

                        @Override
                        public void callbackCallClose() {
                            Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                        }
                    },SmallNative);
        }

    }

    /**
     * Displays the slot's ad using the stored account type and both containers. Every callback
     * makes llMainSelection visible, and only success also clears its background. Without stored
     * settings no callback runs and the container keeps its layout visibility.
     */
    private void ShowNativeAds(int SmallNative) {
        final AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(SmallNative);
        if (adpc!=null && adpc.getAccountType()!=null && adpc.getId()!=null) {
            AllNativeAdsFirstLoadDisplayAds.getInstance()
                    .AllNativAdsDisplayThisAds(activity,
                            adpc.getAccountType(),
                            SmallNative, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String msg) {
                            Log.e("Display Native Ads==>", "" + msg);
                            llMainSelectiondlg.setVisibility(View.VISIBLE);
                            llMainSelectiondlg.setBackground(null);
                        }
                        @Override
                        public void callbackCallFail(String msg) {
                            llMainSelectiondlg.setVisibility(View.VISIBLE);
                            Log.e("Display Native Ads==>", "" + msg);
                        }
                        @Override
                        public void callbackCallClose() {
                            llMainSelectiondlg.setVisibility(View.VISIBLE);
                            Log.e("Res-meg ==>", "Close fb Yes");
                        }
                    }, FbNativeAdLayoutdlg,GoogleNativeAdLayoutdlg);
        }
    }
}
