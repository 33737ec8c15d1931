/*
 * Hosts the main signed-in screen: a navigation drawer whose entries swap fragments into one
 * container, and a logout flow that calls the server and then clears stored session values.
 * onCreate reads an optional "type" extra, binds the drawer views into static fields, builds the
 * menu, loads the home fragment when stored login details exist, and registers callbacks on
 * fragment classes that route back through LoadFragmentView. The static drawer, picture and title
 * fields let openSideMenuDrawer and setSideMenuProfileDetails be called without an instance, so
 * both rely on onCreate having run first. onStart refreshes the drawer header and passes the
 * stored interstitial ad settings to AllInterstitialNewAd each time the screen becomes visible.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidads.adsdemo.AllInterstitialNewAd;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.adapters.SidemenuDrawerListAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanInterfacesMethods;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.common.Interfaces;
import com.selvarel.miner.btc.cloud.mining.app.fragments.ContactsUsFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HistoryDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HomePageMiningFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.HowItsWorkFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.LatestNewsDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.MyProfileFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.MyTeamsDisplayFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.RankingFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.ShareDataFragment;
import com.selvarel.miner.btc.cloud.mining.app.fragments.WithdrawFragment;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.SideMenuModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The empty onClick from View.OnClickListener is never the target of a click here; every click is
 * handled by the anonymous listeners set up in onCreate and setDrawerSideMenu.
 */
public class HomeDetailScreenActivity extends BaseScrnActivity implements View.OnClickListener {


    public Activity activity;
    /**
     * Static so openSideMenuDrawer can reach it without an instance; it holds the view of the most
     * recently created instance and stays null until an onCreate has run.
     */
    public static DrawerLayout drawer_layout;
    public static ImageView iv_Profile_Picture;
    public static TextView tv_Side_Menu_Title;
    public ListView side_Menu_List;
    public SidemenuDrawerListAdapter sidemenuDrawerListAdapter = null;
    /**
     * Set from the "type" extra in getIntentData; getStringExtra returns null when the extra is
     * absent, so the empty default does not survive that call.
     */
    public String strNotificationType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_scrn);
        activity = HomeDetailScreenActivity.this;

        // Must run before the notification check at the end of onCreate, which reads
        // strNotificationType.
        getIntentData();
        drawer_layout = findViewById(R.id.drawer_layout);
        // Makes sure the screen always starts with the drawer shut.
        drawer_layout.closeDrawers();
        iv_Profile_Picture = findViewById(R.id.ivProfilePicture);

        // Tapping the header picture closes the drawer first, then replaces the current fragment
        // with the profile fragment.
        iv_Profile_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.closeDrawer(Gravity.START);
                LoadFragmentView(new MyProfileFragment());
            }
        });

        tv_Side_Menu_Title = findViewById(R.id.tvSideMenuTitle);
        side_Menu_List = findViewById(R.id.sideMenuList);
        // The menu setup uses both activity and side_Menu_List, so it has to come after they are
        // assigned above.
        setDrawerSideMenu();
        initComponentsView();

        // Only a "win" type, matched case-insensitively, opens YouWinHistoryActivity; it is
        // started on top of this screen, so back from it returns here.
        if (!CommanUtils.isValidatEmpty(strNotificationType)) {
            if (strNotificationType.equalsIgnoreCase("win")) {
                startActivity(new Intent(activity, YouWinHistoryActivity.class));
            }
        }

    }

    private void getIntentData() {
        strNotificationType = getIntent().getStringExtra("type");
    }

    /**
     * Static entry point for opening the drawer from outside; it throws a NullPointerException if
     * no instance has assigned drawer_layout yet.
     */
    public static void openSideMenuDrawer() {
        drawer_layout.openDrawer(Gravity.START);
    }

    private void initComponentsView() {

        // The home fragment is loaded only when stored login details exist; otherwise the
        // container stays empty until a drawer entry is chosen.
        if (CommanSharedPreferences.GetLoginDetails() != null) {

            LoadFragmentView(new HomePageMiningFragment());
        }

        // These listeners are registered through static setters on the fragment classes, and each
        // anonymous listener holds a reference to this activity instance; the contact screen's
        // go-back action returns to the home fragment.
        ContactsUsFragment.setOnGoBackClickListener(new Interfaces.OnGoBackClickListener() {
            @Override
            public void gobackClick() {
                LoadFragmentView(new HomePageMiningFragment());
            }
        });
        // The start callback and the team-list callback both lead to a fresh
        // MyTeamsDisplayFragment.
        HomePageMiningFragment.setOnStartClickListener(new CommanInterfacesMethods.OnStartClickListener() {
            @Override
            public void startSelectClick() {
                MyTeamsDisplayFragment fragment = new MyTeamsDisplayFragment();
                LoadFragmentView(fragment);

            }
        });
        HomePageMiningFragment.setOnTeamListClickListener(new CommanInterfacesMethods.OnTeamListClickListener() {
            @Override
            public void teamClick() {
                MyTeamsDisplayFragment fragment = new MyTeamsDisplayFragment();
                LoadFragmentView(fragment);
            }
        });
    }

    /**
     * Builds twelve drawer entries; their order here is the order they are shown in.
     */
    private void setDrawerSideMenu() {
        ArrayList<SideMenuModel> sideMenuModelArrayList = new ArrayList<>();
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_home_new, activity.getString(R.string.home)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_earning_team_new, activity.getString(R.string.earning_team)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_withdraw, activity.getString(R.string.withdraw)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_ranking, activity.getString(R.string.ranking)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_account_user_new, activity.getString(R.string.account)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_history, activity.getString(R.string.mining_history)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_how_to, activity.getString(R.string.help)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_contact_us, activity.getString(R.string.contact)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_share, activity.getString(R.string.share)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_news, activity.getString(R.string.news)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_privacy_policy, activity.getString(R.string.privacy_policy)));
        sideMenuModelArrayList.add(new SideMenuModel(R.drawable.ic_menu_logout_new, activity.getString(R.string.logout)));
        sidemenuDrawerListAdapter = new SidemenuDrawerListAdapter(activity, sideMenuModelArrayList);
        side_Menu_List.setAdapter(sidemenuDrawerListAdapter);

        // Routing compares the clicked entry's title with each string resource, ignoring case, and
        // does not use the position. For example, a tap at index 3 yields the ranking title, which
        // matches the ranking branch and loads RankingFragment. If two entries shared a title,
        // both would go to the first branch that matches.
        side_Menu_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every tap closes the drawer and hides the keyboard before any navigation
                // happens.
                drawer_layout.closeDrawer(Gravity.START);
                CommanUtils.hideKeyBoard(activity);
                if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.home))) {
                    LoadFragmentView(new HomePageMiningFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.earning_team))) {
                    LoadFragmentView(new MyTeamsDisplayFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.withdraw))) {
                    LoadFragmentView(new WithdrawFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.account))) {
                    LoadFragmentView(new MyProfileFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.help))) {
                    LoadFragmentView(new HowItsWorkFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.ranking))) {
                    LoadFragmentView(new RankingFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.contact))) {
                    LoadFragmentView(new ContactsUsFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.share))) {
                    LoadFragmentView(new ShareDataFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.news))) {
                    LoadFragmentView(new LatestNewsDataFragment());
                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.privacy_policy))) {
                    // The privacy page opens in WebviewActivity with "isterm" false and a fixed
                    // "link" extra, and only when the network check passes.
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {

                        if (!(activity == null || activity.isFinishing()))
                            startActivity(new Intent(activity, WebviewActivity.class).putExtra("isterm", false).putExtra("link", "https://app.example/privacy-policy/"));
                    }

                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.logout))) {
                    // Logout only shows the confirmation dialog here; session values change only
                    // after the server call succeeds.
                    alert_LogOut_Dialog();

                } else if (sideMenuModelArrayList.get(i).getSideMenuTitle().equalsIgnoreCase(activity.getString(R.string.mining_history))) {
                    LoadFragmentView(new HistoryDataFragment());

                }

            }
        });

    }

    /**
     * Shows a two-button dialog through CommanUtils.showDialog. "Yes" dismisses it and calls
     * LogOutAPI only when the network check passes, while "no" just dismisses it.
     */
    private void alert_LogOut_Dialog() {
        final Dialog dialog = new Dialog(activity);

        CommanUtils.showDialog(activity, dialog, activity.getResources().getString(R.string.logout_message), activity.getResources().getString(R.string.yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                    LogOutAPI();
                }
            }
        }, activity.getResources().getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Leaving goes through ExitFromAppActivity, and finish removes this screen so it is not
     * returned to from there.
     */
    private void ShowBackPressOnOpenAdsDialog() {
        if (!(activity == null || activity.isFinishing())) {
            startActivity(new Intent(activity, ExitFromAppActivity.class));
            finish();
        }

    }

    /**
     * Back first closes an open drawer, so with the drawer open it takes two presses to leave; the
     * keyboard is hidden in both cases.
     */
    @Override
    public void onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.START);
        } else {
            ShowBackPressOnOpenAdsDialog();
        }
        CommanUtils.hideKeyBoard(activity);

    }

    /**
     * Posts the stored user id, the stored balance as text (a float of 12.5 becomes "12.5" through
     * the + "" concatenation) and "0", using a client built with the stored login token. Response
     * code 1 ends the session, 7 triggers the update dialog, 8 is passed to
     * CommanUtils.CallLogoutApi, and any other code shows the server message.
     */
    private void LogOutAPI() {
        // The progress dialog is hidden first thing in both callbacks, so it is dismissed whatever
        // the outcome.
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
        Call<CommonResponseModel> call = apiInterface.logOutApi(CommanSharedPreferences.getStringName("USERS_ID"), CommanSharedPreferences.getFloatName("currentBalance") + "", "0");
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponseModel> call, @NonNull Response<CommonResponseModel> response) {
                HideProgressbarDialog();
                if (response.isSuccessful()) {
                    CommonResponseModel commonResponseModel = response.body();
                    if (commonResponseModel != null) {
                        if (commonResponseModel.getResponseCode() == 1) {

                            // When the shared socket is connected, it emits "getHomeDetails" with
                            // the user id and then disconnects; in any other state the socket is
                            // left as it is.
                            if (ConstantsClass.socketUtils != null && ConstantsClass.socketUtils.getSocket() != null && ConstantsClass.socketUtils.getSocket().connected()) {
                                CustomLogger.e("22/06 connected", "connected -- ");
                                ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                                ConstantsClass.socketUtils.getSocket().disconnect();

                            }

                            // Clears the session values: user id, token and START_TIME become
                            // empty, flag becomes 0 and the login details become null. It then
                            // opens the login screen, and finishAffinity finishes this activity
                            // and the ones below it in the task that share its affinity.
                            if (!(activity == null || activity.isFinishing())) {
                                CommanSharedPreferences.SetStringName("USERS_ID", "");
                                CommanSharedPreferences.SetStringName("token_login", "");
                                CommanSharedPreferences.setInteger("flag", 0);
                                CommanSharedPreferences.SetStringName("START_TIME", "");
                                CommanSharedPreferences.SetLoginDetails(null);
                                startActivity(new Intent(activity, LoginScrnActivity.class));
                                ActivityCompat.finishAffinity(activity);
                            }

                        } else if (commonResponseModel.getResponseCode() == 7) {
                            // Stores the server's Android version as an int for the update dialog;
                            // a version string that is not an integer makes parseInt throw
                            // NumberFormatException inside this callback.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(commonResponseModel.getAppUpdate().getAndroidVersion());
                            AppUpdateAvailableDialog(activity, commonResponseModel.getResponseMsg());

                        } else if (response.body().getResponseCode() == 8) {
                            CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());

                        } else {
                            // For any other code, an alert is shown only when the server message
                            // is not empty.
                            if (!commonResponseModel.getResponseMsg().isEmpty())
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), commonResponseModel.getResponseMsg());

                        }
                    } else
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));

                } else {
                    // A non-2xx HTTP status gets the same generic alert as a null body.
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponseModel> call, @NonNull Throwable t) {
                HideProgressbarDialog();
                // Transport failures are split into no network, which shows the network error, and
                // any other cause, which shows the technical-problem message.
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
     * Replaces whatever is in frmnt_Container without adding to the back stack, so back never
     * returns to an earlier fragment and goes to onBackPressed instead. An exception from commit,
     * such as one raised after the state has been saved, is caught and printed, and the current
     * fragment stays.
     */
    private void LoadFragmentView(Fragment fm) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frmnt_Container, fm);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Static so other code can refresh the drawer header. It does nothing unless the stored login
     * details and both header views exist, and it shows the profile image plus the first and last
     * names joined by one space.
     */
    public static void setSideMenuProfileDetails(Activity activity) {
        LoginDataModel loginDataModel = new LoginDataModel();
        // The LoginDataModel created just above is replaced here right away by the stored details.
        loginDataModel = CommanSharedPreferences.GetLoginDetails();

        if ((loginDataModel != null && (iv_Profile_Picture != null) && (tv_Side_Menu_Title != null))) {
            ConstantsClass.initProfilePicImageLoader(activity, CommanUtils.getPlaceholderFromGender(loginDataModel));
            ConstantsClass.imageLoader.displayImage(loginDataModel.getProfile(), iv_Profile_Picture, ConstantsClass.options);
            tv_Side_Menu_Title.setText(loginDataModel.getFname() + " " + loginDataModel.getLname());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so profile changes made on other screens appear once this screen is
        // visible again.
        setSideMenuProfileDetails(activity);
        AdvertiseDataPojoClass adsData = AdsIdOnDeviceStore.GetInterstitial();

        if (adsData != null) {
            // The ad call is made only when both the account type and the id are non-null; the
            // account number is passed even if it is null.
            if (adsData.getAccountType() != null && adsData.getId() != null) {
                AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, adsData.getAccountType(), adsData.getId(), adsData.getAccountNo(), true);
            }
        }

    }

    /**
     * Forwards each result to every fragment currently in this activity's fragment manager, so the
     * fragment that started the request can receive it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment f : fragmentList) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
