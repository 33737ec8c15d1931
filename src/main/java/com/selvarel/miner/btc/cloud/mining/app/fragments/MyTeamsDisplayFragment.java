/*
 * Shows the user's earning team as a list, filled first by a REST call and then by
 * "getHomeDetails" socket pushes, and lets each row send a ping to that member. onCreateView
 * inflates the layout, registers the socket listener on the shared ConstantsClass.socketUtils,
 * binds the views and, when a connection is reported, calls myTeamListAPI. onStart loads the
 * banner, native and interstitial ads and starts the socket connect loop, whose delayed checks run
 * on the handler field. On success both data paths clear and refill the same listOfEarningTeam
 * object and then call setViewAvailableList, which creates the adapter once and afterwards only
 * notifies it. onDestroy removes the socket listener and any pending connection checks.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.MyTeamListAdapter;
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamsDisplayFragment extends Fragment {


    /**
     * Assigned in onCreateView and used by every callback, dialog and ad call below, so those must
     * not run before the view is created.
     */
    public Activity activity;
    public RecyclerView recyclev_EarningTeam;
    public TextView txt_EarningTeamNotFound;
    public LinearLayout llBanner;
    /**
     * The adapter is built with this list object, and every refresh changes it in place with clear
     * and addAll before notifyDataSetChanged.
     */
    public List<RefferalDataModel> listOfEarningTeam = new ArrayList<>();
    public MyTeamListAdapter myTeamListAdapter;
    /**
     * Container for the native ad; its two children, looked up in initComponents, are handed to
     * the ad display call as the two possible ad layouts.
     */
    public View llMainSelectiondlg;
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;
    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs it;
     * setSocket replaces it before scheduling a new check, and onDestroy clears it.
     */
    public Handler handler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_earning_team_name, container, false);


        // Captured before the socket and views are set up, because both need the activity.
        activity = getActivity();

        //Connect socket
        ConstantsClass.socketUtils = new SocketUtils(activity);
        ConstantsClass.socketUtils.getSocket().on("getHomeDetails", onChatUserUpdate);

        initNewToolbar(rootView);
        initComponents(rootView);

        // The list is requested only when a connection is reported; otherwise it stays empty until
        // a socket push arrives.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            myTeamListAPI();
        }
        return rootView;

    }

    /// SOCKET METHOD FOR RE CONNECTION
    private void setSocket() {
        if (ConstantsClass.socketUtils == null) {
            ConstantsClass.socketUtils = new SocketUtils(activity);
        }
        if (ConstantsClass.socketUtils.getSocket().connected()) {
            CustomLogger.e("24/06 connected", "connected -- ");

            // Connected, so the loop ends here by dropping any scheduled check.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

        } else {

            CustomLogger.e("24/06 connect new", "connect new -- ");

            ConstantsClass.socketUtils.getSocket().connect();

            // Clearing and replacing the handler before scheduling leaves at most one pending
            // check, so repeated calls do not stack up parallel retries.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = new Handler();
            }

            setHandlerCheckConnection();


        }
    }

    /**
     * Shows the menu icon, which hides the keyboard and opens the side drawer through the static
     * call on HomeDetailScreenActivity, and sets the screen title from the earning_team string.
     */
    private void initNewToolbar(View view) {

        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        TextView txtNotificationNavBar = view.findViewById(R.id.tvCommonTitle);
        txtNotificationNavBar.setText(activity.getResources().getString(R.string.earning_team));
    }

    /**
     * Binds the list, banner and native ad views; the empty-list text starts hidden and
     * setViewAvailableList later decides between it and the list.
     */
    private void initComponents(View view) {
        llMainSelectiondlg = view.findViewById(R.id.llMainSelection);
        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);

        llBanner = view.findViewById(R.id.llBanner);
        txt_EarningTeamNotFound = view.findViewById(R.id.tvEarningTeamNotFound);
        txt_EarningTeamNotFound.setVisibility(View.GONE);
        recyclev_EarningTeam = view.findViewById(R.id.rvEarningTeam);
        CommanUtils.re_ViewVerticalSet(activity, recyclev_EarningTeam);
    }

    /**
     * Requests a banner only when the stored banner config has an account type and an id; without
     * one the banner area is left as it is.
     */
    private void LoadBannerAd() {
        AdvertiseDataPojoClass gtBnrpc = AdsIdOnDeviceStore.GetBanner();
        if ((gtBnrpc != null) && (gtBnrpc.getAccountType() != null) && (gtBnrpc.getId() != null)) {
            AllBannerAds.getInstance().BannerAds(activity, gtBnrpc.getAccountType(), gtBnrpc.getAd_size().toString(), gtBnrpc.getId(), new AllBannerAds.MyCallback() {
                @Override
                public void callbackCallSuccess(View AdsView) {
                    // A loaded banner replaces any earlier banner view and drops the placeholder
                    // background; the null check covers a callback that arrives without the view
                    // bound.
                    if (llBanner != null) {
                        llBanner.removeAllViews();
                        llBanner.addView(AdsView);
                        llBanner.setBackground(null);
                    }
                }

                @Override
                public void callbackCallFail(String Error) {
                    Log.e("ads fail banner", Error);
                    // On failure the container is emptied so no stale banner remains.
                    if (llBanner != null)
                        llBanner.removeAllViews();
                }

                @Override
                public void callbackCallClose() {

                }
            }, gtBnrpc.getAccountNo());
        }
    }

    /**
     * First call creates the adapter and attaches the row click listener; later calls only notify
     * it, because the adapter already holds listOfEarningTeam. The list is then shown when it has
     * entries and the not-found text when it has none, for example 0 entries shows the text and 2
     * entries show the list.
     */
    private void setViewAvailableList() {
        if (listOfEarningTeam == null)
            listOfEarningTeam = new ArrayList<>();
        if (myTeamListAdapter != null) {
            myTeamListAdapter.notifyDataSetChanged();
        } else {
            myTeamListAdapter = new MyTeamListAdapter(activity, listOfEarningTeam);
            recyclev_EarningTeam.setAdapter(myTeamListAdapter);

            //Send a ping notification to the selected team member
            myTeamListAdapter.setOnViewSelectClickListener(new CommanInterfacesMethods.OnViewSelect_ClickListener() {
                @Override
                public void viewSelectClick(int pos) {
                    // pos indexes listOfEarningTeam, the same list the adapter displays, so the
                    // ping goes to the user id of the tapped row.
                    alertSendOfflineUserApi(listOfEarningTeam.get(pos).getUserId());
                }
            });

        }
        if (listOfEarningTeam != null && listOfEarningTeam.size() > 0) {
            recyclev_EarningTeam.setVisibility(View.VISIBLE);
            txt_EarningTeamNotFound.setVisibility(View.GONE);
        } else {
            recyclev_EarningTeam.setVisibility(View.GONE);
            txt_EarningTeamNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a ping request from the stored USERS_ID to the given member id, authenticated with the
     * stored login token, while a progress dialog is shown; the dialog is hidden in both the
     * response and the failure path.
     */
    private void alertSendOfflineUserApi(String touserId) {
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);

        Call<CommonResponseModel> callApi = apiInterface.pingNotificationApi(CommanSharedPreferences.getStringName("USERS_ID"), touserId);
        callApi.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                // A non-successful HTTP response only hides the progress dialog and shows no
                // message.
                if (response.isSuccessful()) {

                    CommonResponseModel commonResponseModel = response.body();
                    if (commonResponseModel != null) {
                        // Code 1 shows the server message in a dialog that cannot be cancelled, so
                        // the user must press OK, which dismisses it and refreshes the list either
                        // after an interstitial has been displayed or, when no interstitial config
                        // exists, straight away.
                        if (commonResponseModel.getResponseCode() == 1) {
                            CustomLogger.e("success", commonResponseModel.getResponseMsg());

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomAppCompatAlertDialogStyle);
                            alertDialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
                            alertDialogBuilder.setMessage(commonResponseModel.getResponseMsg());
                            alertDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(activity.getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    AdvertiseDataPojoClass inadpc = AdsIdOnDeviceStore.GetInterstitial();
                                                    if ((inadpc != null) && (inadpc.getAccountType() != null) && (inadpc.getId() != null)) {
                                                        // Dismissing and refreshing happen only in the ad
                                                        // callback, so the dialog stays open until the
                                                        // interstitial call reports back.
                                                        AllInterstitialNewAd.getInstance().displayInterstitial(activity, inadpc.getAccountType(), inadpc.getId(), inadpc.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                                                            @Override
                                                            public void callbackCall(String response) {
                                                                dialog.dismiss();
                                                                if (myTeamListAdapter != null) {
                                                                    myTeamListAdapter.notifyDataSetChanged();
                                                                }
                                                            }
                                                        }, true, true);
                                                    } else {
                                                        dialog.dismiss();
                                                        if (myTeamListAdapter != null) {
                                                            myTeamListAdapter.notifyDataSetChanged();
                                                        }
                                                    }


                                                }
                                            });

                            alertDialogBuilder.show();


                        } else if (commonResponseModel.getResponseCode() == 7) {
                            // Code 7 stores the Android version from the response as an integer in
                            // ConstantsClass.CurrentLiveApiVersionCode before showing the update
                            // dialog; a non-numeric version would throw here.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(commonResponseModel.getAppUpdate().getAndroidVersion());
                            // Dialog for Current Version Update
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, commonResponseModel.getResponseMsg());
                            return;
                        } else if (commonResponseModel.getResponseCode() == 8) {
                            // Code 8 hands the server message to the logout call.
                            CommanUtils.CallLogoutApi(activity, true, commonResponseModel.getResponseMsg());
                        } else if (!commonResponseModel.getResponseMsg().isEmpty()) {
                            // Any other code shows the server message, but only when it is not
                            // empty.
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), commonResponseModel.getResponseMsg());
                        }
                    } else {
                        // A successful response with no body gets the generic error alert.
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {

                BaseScrnActivity.HideProgressbarDialog();
                // The network is checked again after a failure to pick between the no-connection
                // message and the general technical-problem message.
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
     * Requests a native ad of the given size with the stored config; when loading succeeds,
     * ShowNativeAds renders it, while failure and close are only logged.
     */
    private void LoadNewNativeAd(int AdSize) {
        AdvertiseDataPojoClass lgntvpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        // These two log lines only trace whether a usable config exists and do not change the
        // flow.
        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + lgntvpc);
        if ((lgntvpc != null) && (lgntvpc.getAccountType() != null) && (lgntvpc.getId() != null)) {
            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");
        }
        // Without a stored native ad config that has an account type and an id there is nothing to
        // request.
        if (lgntvpc == null || lgntvpc.getAccountType() == null || lgntvpc.getId() == null) {
            return;
        }
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, lgntvpc.getAccountType(), lgntvpc.getId(),
                new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String ResId) {
                        Log.e("Ads Exit Dlg==>", "" + ResId);
                        ShowNativeAds(AdSize);
                    }

                    @Override
                    public void callbackCallFail(String ResId) {
                        Log.e("Ads Exit Dlg==>", "" + ResId);
                    }

                    @Override
                    public void callbackCallClose() {
                        Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                    }
                }, AdSize);
    }

    /**
     * Renders a native ad of the given size into the two layouts inside llMainSelectiondlg;
     * success shows the container without its background, and failure or close hides it again.
     */
    private void ShowNativeAds(int NatSize) {
        AdvertiseDataPojoClass lgntvpc = AdsIdOnDeviceStore.GetNativeAds(NatSize);
        if ((lgntvpc != null) && (lgntvpc.getAccountType() != null) && (lgntvpc.getId() != null)) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, lgntvpc.getAccountType(),
                    NatSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String s) {
                            Log.e("Display Native Ads==>", "" + s);
                            llMainSelectiondlg.setVisibility(View.VISIBLE);
                            llMainSelectiondlg.setBackground(null);
                        }

                        @Override
                        public void callbackCallFail(String ResIdF) {
                            llMainSelectiondlg.setVisibility(View.GONE);
                            Log.e("Display Native Ads==>", "" + ResIdF);
                        }

                        @Override
                        public void callbackCallClose() {
                            llMainSelectiondlg.setVisibility(View.GONE);
                            Log.e("Res-meg ==>", "Close fb Yes");
                        }
                    }, FbNativeAdLayoutdlg, GoogleNativeAdLayoutdlg);
        }
    }

    /**
     * Runs on each start, so ads are requested again and the socket loop is restarted every time
     * the screen returns.
     */
    @Override
    public void onStart() {
        super.onStart();

        LoadBannerAd();

        // Display is tried first with the stored config, then a fresh load is requested, whose
        // success calls ShowNativeAds again with the new ad.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);

        // The socket loop starts only when a connection is reported; otherwise no reconnect is
        // scheduled until the next start.
        if (CommanUtils.isNetworkAvailable(activity, false, false)) {
            setSocket();
        }

        //INTERSTITIAL ============================================================
        AdvertiseDataPojoClass inadpc = AdsIdOnDeviceStore.GetInterstitial();
        // Requests an interstitial with the stored config; the OK handler of the ping dialog later
        // calls displayInterstitial with the same config.
        if ((inadpc != null) && (inadpc.getAccountType() != null) && (inadpc.getId() != null)) {
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, inadpc.getAccountType(), inadpc.getId(), inadpc.getAccountNo(), true);
        }

    }

    /**
     * Fetches the team for the stored USERS_ID with the login token while a progress dialog is
     * shown; the response codes are handled as in the ping request, with code 1 also storing
     * settings and the balance.
     */
    private void myTeamListAPI() {
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);

        Call<EarningTeamResponseModel> callApi = apiInterface.getHomeDataDetails(CommanSharedPreferences.getStringName("USERS_ID"));
        callApi.enqueue(new Callback<EarningTeamResponseModel>() {
            @Override
            public void onResponse(Call<EarningTeamResponseModel> call, Response<EarningTeamResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {

                    EarningTeamResponseModel earningTeamResponseModel = response.body();
                    if (earningTeamResponseModel != null) {
                        if (earningTeamResponseModel.getResponseCode() == 1) {
                            CustomLogger.e("success", earningTeamResponseModel.getResponseMsg());

                            // The four withdraw settings are stored in shared preferences exactly
                            // as returned, without checks.
                            CommanSharedPreferences.SetStringName("minimum_withdraw_amount", earningTeamResponseModel.getMinimum_withdraw_amount());
                            CommanSharedPreferences.SetStringName("withdraw_text", earningTeamResponseModel.getWithdraw_text());
                            CommanSharedPreferences.SetStringName("withdraw_button_text", earningTeamResponseModel.getWithdraw_button_text());
                            CommanSharedPreferences.SetStringName("isButtonEnable", earningTeamResponseModel.getIsButtonEnable());

                            // Only a total that isCheckValidAmount accepts is stored, as on the
                            // socket path; otherwise the stored balance stays. For example, "12.5"
                            // is stored as 12.5f.
                            if (CommanUtils.isCheckValidAmount(earningTeamResponseModel.getTotalAmount())) {
                                CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(earningTeamResponseModel.getTotalAmount()));
                            }

                            // The list is cleared and refilled in place so the adapter built on it
                            // sees the new data after notify.
                            if (listOfEarningTeam == null) {
                                listOfEarningTeam = new ArrayList<>();
                            }
                            listOfEarningTeam.clear();
                            // This path keeps every entry returned, unlike the socket path, which
                            // keeps at most three.
                            listOfEarningTeam.addAll(earningTeamResponseModel.getRefData());

                            CustomLogger.e("lstEarningTeamsize", listOfEarningTeam.size());

                            setViewAvailableList();

                        } else if (earningTeamResponseModel.getResponseCode() == 7) {
                            // Same as the ping request: code 7 parses the Android version into
                            // ConstantsClass.CurrentLiveApiVersionCode and shows the update
                            // dialog.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(earningTeamResponseModel.getAppUpdate().getAndroidVersion());
                            // Dialog for Current Version Update
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, earningTeamResponseModel.getResponseMsg());
                            return;
                        } else if (earningTeamResponseModel.getResponseCode() == 8) {
                            // Code 8 passes the server message to the logout call.
                            CommanUtils.CallLogoutApi(activity, true, earningTeamResponseModel.getResponseMsg());
                        } else if (!earningTeamResponseModel.getResponseMsg().isEmpty()) {
                            // Other codes show the message only when it is not empty.
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), earningTeamResponseModel.getResponseMsg());
                        }
                    } else {
                        // An empty body shows the generic error alert.
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<EarningTeamResponseModel> call, Throwable t) {

                BaseScrnActivity.HideProgressbarDialog();
                // As in the ping request, the failure alert depends on whether the network is
                // reported as available.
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
     * Posts one delayed check on the handler; after 5000 ms it calls setSocket again only if a
     * connection is reported, so without network the loop stops until the next onStart.
     */
    private void setHandlerCheckConnection() {
        //Check socket connection after 5 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CustomLogger.e("24/06 handler call 10 seconds -====>", "Alder");
                    setSocket();
                }
            }
        }, 5000);
    }


    /*
     * Listener for Socket Class which is used for get data in CallBack from Socket class
     * */

    public Emitter.Listener onChatUserUpdate = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first event argument is cast to JSONObject; this assumes the server
                    // sends an object as the first argument.
                    JSONObject data = (JSONObject) args[0];

                    CustomLogger.e("25/06 datadatadata", data.toString() + " -- ");

                    if (data != null) {
                        try {

                            // Pushed data is applied only while a connection is reported, and any
                            // exception thrown while parsing or applying it is caught and printed,
                            // so one malformed push does not stop the listener.
                            if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                setModelFromSocketDetails(data);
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
     * Converts the socket JSON to a string and parses it with Gson into the same response model as
     * the REST call, then handles codes 1, 7 and 8 as the REST path does.
     */
    private void setModelFromSocketDetails(JSONObject data) {
        String jsonResponce = data.toString();
        JsonElement jsonElement = new JsonParser().parse(jsonResponce);
        EarningTeamResponseModel earningTeamResponseModel = new Gson().fromJson(jsonElement, EarningTeamResponseModel.class);
        CustomLogger.e("23/06 object -======>", earningTeamResponseModel.getResponseMsg());
        CustomLogger.e("23/06 getRemaining_second -======>", earningTeamResponseModel.getRemaining_second());

        if (earningTeamResponseModel != null) {
            if (earningTeamResponseModel.getResponseCode() == 1) {
                CustomLogger.e("success", earningTeamResponseModel.getResponseMsg());


                if (listOfEarningTeam == null) {
                    listOfEarningTeam = new ArrayList<>();
                }
                listOfEarningTeam.clear();

                // The socket path caps the list: 4 or more entries keep only the first 3, fewer
                // keep all, so 5 entries give 3, exactly 4 give 3, and 2 give 2.
                if (earningTeamResponseModel.getRefData().size() >= 4) {
                    for (int i = 0; i < 3; i++) {
                        listOfEarningTeam.add(earningTeamResponseModel.getRefData().get(i));
                    }
                } else {
                    listOfEarningTeam.addAll(earningTeamResponseModel.getRefData());
                }

                // The total is stored only when it is present, not empty and accepted by
                // isCheckValidAmount, so "0.75" is stored as 0.75f and an empty total leaves the
                // stored balance as it is; unlike the REST path, the withdraw settings are not
                // updated here.
                if (earningTeamResponseModel.getTotalAmount() != null && !earningTeamResponseModel.getTotalAmount().isEmpty()) {
                    if (CommanUtils.isCheckValidAmount(earningTeamResponseModel.getTotalAmount())) {
                        CommanSharedPreferences.seFloatName("currentBalance", Float.parseFloat(earningTeamResponseModel.getTotalAmount()));
                    }
                }
                setViewAvailableList();

            } else if (earningTeamResponseModel.getResponseCode() == 7) {
                // Code 7 parses the Android version into ConstantsClass.CurrentLiveApiVersionCode
                // and shows the update dialog.
                ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(earningTeamResponseModel.getAppUpdate().getAndroidVersion());
                // Dialog for Current Version Update
                BaseScrnActivity.AppUpdateAvailableDialog(activity, earningTeamResponseModel.getResponseMsg());
                return;
            } else if (earningTeamResponseModel.getResponseCode() == 8) {
                // Code 8 passes the server message to the logout call.
                CommanUtils.CallLogoutApi(activity, true, earningTeamResponseModel.getResponseMsg());
            } else if (!earningTeamResponseModel.getResponseMsg().isEmpty()) {
                // Other codes show the message only when it is not empty.
                CommanUtils.showAlert(activity, getString(R.string.app_name), earningTeamResponseModel.getResponseMsg());
            }
        }
    }

    /*UnRegister Socket Listener*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's listener from whatever socket the shared field holds now, so
        // later pushes no longer reach this screen.
        ConstantsClass.socketUtils.getSocket().off("getHomeDetails", onChatUserUpdate);
        // Pending connection checks would otherwise keep retrying for this dead screen.
        handler.removeCallbacksAndMessages(null);
    }

}
