/*
 * Shows a splash screen that sets up Firebase and the ad SDKs, stores the ad configuration, and
 * then moves on to the home screen or the login screen. It often shows an interstitial ad first.
 * When a network is present, onCreate takes one of two paths: it starts the timer at once if an
 * interstitial is already stored on the device, or it waits for the Firebase "ad" node to arrive.
 * setFBDataBaseNew turns that node into one JSON record per ad format through AdsIdOnDeviceStore,
 * and screenMoveMent reads the interstitial record back after a 5-second delay. mHandler3 and
 * adListener are kept in fields so onDestroy can cancel the pending move and detach the database
 * listener.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.androidads.adsdemo.AllInterstitialNewAd;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.common.SocketUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

public class SplashscreenActivity extends AppCompatActivity {
    public Activity activity;
    public Handler mHandler = null;
    public Handler mHandler2 = null;
    public Handler mHandler3 = null;
    public FirebaseDatabase mfirebaseinstance;
    /**
     * Points at referral_value/ref_value, which referralFetch reads once.
     */
    public DatabaseReference mFirebaseReferralValue;

    /**
     * Made visible only on the online path; it is hidden when there is no network.
     */
    public SpinKitView spin_kit;
    /**
     * Kept so onDestroy can detach adListener from the same "ad" child it was added to.
     */
    public DatabaseReference databaseReference;
    public ValueEventListener adListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);


        // The status bar colour is set only from API 23 (M) up; older devices keep the system
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorDarkPurple));
        }


        activity = this;

        spin_kit = findViewById(R.id.spin_kit);
        // Initialized before the FirebaseDatabase.getInstance calls that follow.
        FirebaseApp.initializeApp(activity);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.setAutoInitEnabled(true);

        mfirebaseinstance = FirebaseDatabase.getInstance();
        mFirebaseReferralValue = mfirebaseinstance.getReference("referral_value").child("ref_value");


        // Started before any other work; this result and the referral_value field of the "ad" node
        // both write the "referralvalue" preference, so whichever callback arrives last wins.
        referralFetch();


        LoginDataModel loginDataModel = CommanSharedPreferences.GetLoginDetails();
        // When there is no stored login, or its user id fails CommanUtils.isValidatEmptyWithZero,
        // a connected shared socket is disconnected before the splash continues.
        if (loginDataModel==null || CommanUtils.isValidatEmptyWithZero(loginDataModel.getUser_id())){


            SocketUtils socketUtils = ConstantsClass.socketUtils;
            if (socketUtils != null && socketUtils.getSocket() != null && socketUtils.getSocket().connected()) {
                CustomLogger.e("22/06 connected", "connected -- ");
                ConstantsClass.socketUtils.getSocket().disconnect();
            }



        }



        // Without a network, no ads or config are loaded and no navigation starts; the spinner is
        // hidden and the error dialog is shown instead.
        if (CommanUtils.isNetworkAvailable(activity, false, false)) {

            spin_kit.setVisibility(View.VISIBLE);


            // Both ad SDKs are initialized before any ad is requested below.
            AudienceNetworkAds.initialize(activity);
            MobileAds.initialize(activity);

            // Two paths. With a stored interstitial that has an account type and an id, the ad is
            // requested now, the config is refreshed with isScreenMovement false, and the 5-second
            // timer starts at once. Otherwise setFBDataBaseNew(true) starts the timer only after
            // the first "ad" snapshot with children has been saved.
            if (AdsIdOnDeviceStore.GetInterstitial()!=null && AdsIdOnDeviceStore.GetInterstitial().getAccountType()!=null && AdsIdOnDeviceStore.GetInterstitial().getId()!=null) {
                CustomLogger.e("13/10 GetInterstitial !=null -===>","GetInterstitial");
                AdvertiseDataPojoClass interstitial = AdsIdOnDeviceStore.GetInterstitial();
                if (interstitial==null || interstitial.getAccountType()==null || interstitial.getId()==null) {
                } else {
                    // Requested with the same account type, id and account number that
                    // screenMoveMent later passes to displayInterstitial.
                    AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity,interstitial.getAccountType(),interstitial.getId(),interstitial.getAccountNo(),true);
                }
                setFBDataBaseNew(false);
                screenMoveMent();
            }else{
                CustomLogger.e("13/10 GetInterstitial null -===>","null");
                setFBDataBaseNew(true);
            }
        } else {
            spin_kit.setVisibility(View.GONE);
            CommanUtils.showAlertWithFinishDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.error_network), true);
        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }




    /**
     * isScreenMovement decides whether this listener, rather than onCreate, starts the timer that
     * leaves the splash.
     */
    private void setFBDataBaseNew(boolean isScreenMovement) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        // addValueEventListener fires now and again on every later change of "ad", until
        // onDestroy removes it. With isScreenMovement true, every delivery with data calls
        // screenMoveMent again.
        adListener = databaseReference.child("ad").addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // A snapshot with no children is ignored, with no save, no navigation and no
                // dialog. With isScreenMovement true, the splash then stays on the spinner until a
                // later change delivers data.
                if (snapshot != null && snapshot.hasChildren() && snapshot.getChildrenCount() > 0) {
                    try {
                        // If the node cannot be mapped into AdvertiseDataPojoClass, the call
                        // throws into the catch below, which shows the error dialog.
                        AdvertiseDataPojoClass adsData = snapshot.getValue(AdvertiseDataPojoClass.class);

                        if (adsData!=null) {
                            if (adsData.getBanner()!=null) {
                                // The type becomes an account type, ignoring case: "google" gives
                                // "2", "facebook" gives "1", and anything else gives "0". For
                                // example, "Google" stores "2" and "admob" stores "0". The other
                                // three formats below use the same mapping. A null type throws
                                // here and ends in the catch, so any formats after it are not
                                // saved.
                                if (adsData.getBanner().getType().equalsIgnoreCase("google")) {
                                    adsData.getBanner().setAccountType("2");
                                } else if(adsData.getBanner().getType().equalsIgnoreCase("facebook")){
                                    adsData.getBanner().setAccountType("1");
                                }else{
                                    adsData.getBanner().setAccountType("0");
                                }

                                // Each format gets its label and is saved as its own JSON string
                                // under a fixed key: banner_ad, interstitial_ad, native_ad or
                                // native_banner_ad.
                                adsData.getBanner().setAddType("Banner");
                                String bannerAds = new Gson().toJson(adsData.getBanner());
                                CustomLogger.e("30/08  BAnner-====>", new Gson().toJson(adsData));
                                AdsIdOnDeviceStore.SaveAdsId("banner_ad", bannerAds);
                            }


                            if (adsData.getInterstitial()!=null) {
                                if (adsData.getInterstitial().getType().equalsIgnoreCase("google")) {
                                    adsData.getInterstitial().setAccountType("2");
                                } else if(adsData.getInterstitial().getType().equalsIgnoreCase("facebook")){
                                    adsData.getInterstitial().setAccountType("1");
                                }else{
                                    adsData.getInterstitial().setAccountType("0");
                                }

                                adsData.getInterstitial().setAddType("Interstitial");
                                AdsIdOnDeviceStore.SaveAdsId("interstitial_ad", new Gson().toJson(adsData.getInterstitial()));
                                CustomLogger.e("30/08  inter-====>", new Gson().toJson(adsData));

                            }

                            if (adsData.getNative()!=null) {
                                if (adsData.getNative().getType().equalsIgnoreCase("google")) {
                                    adsData.getNative().setAccountType("2");
                                } else if(adsData.getNative().getType().equalsIgnoreCase("facebook")){
                                    adsData.getNative().setAccountType("1");
                                } else{
                                    adsData.getNative().setAccountType("0");
                                }

                                adsData.getNative().setAddType("Native");
                                String nativeAds = new Gson().toJson(adsData.getNative());
                                AdsIdOnDeviceStore.SaveAdsId("native_ad", nativeAds);
                                CustomLogger.e("30/08  native-====>", new Gson().toJson(adsData));

                            }

                            if (adsData.get_native_banner()!=null) {
                                if (adsData.get_native_banner().getType().equalsIgnoreCase("google")) {
                                    adsData.get_native_banner().setAccountType("2");
                                } else if(adsData.get_native_banner().getType().equalsIgnoreCase("facebook")){
                                    adsData.get_native_banner().setAccountType("1");
                                }else{
                                    adsData.get_native_banner().setAccountType("0");
                                }

                                adsData.get_native_banner().setAddType("NativeBanner");
                                String nativeAds = new Gson().toJson(adsData.get_native_banner());
                                AdsIdOnDeviceStore.SaveAdsId("native_banner_ad", nativeAds);
                                CustomLogger.e("30/08  native-====>", new Gson().toJson(adsData));

                            }

                            // A non-empty referral value here replaces the one written by
                            // referralFetch.
                            if (adsData.getReferral_value() != null && !CommanUtils.isValidatEmpty(adsData.getReferral_value())) {
                                CustomLogger.e("10/12 getReferral_value-====>", adsData.getReferral_value());
                                CommanSharedPreferences.SetStringName("referralvalue", adsData.getReferral_value());
                            }
                            // Reached only after all four formats are saved, so the interstitial
                            // that screenMoveMent reads reflects this snapshot.
                            if (isScreenMovement) {
                                screenMoveMent();
                            }
                        }else{
                            // If the mapping gives null, the error dialog replaces navigation.
                            CommanUtils.showAlertWithFinishDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong), true);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommanUtils.showAlertWithFinishDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong), true);
                    }

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A denied or failed read shows the error dialog, and the splash never moves on by
                // itself.
                CommanUtils.showAlertWithFinishDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong), true);
            }
        });
    }



    //firebase for referral fetch value
    private void referralFetch() {
        // A single-value read fires once and then detaches itself, so onDestroy has nothing to
        // remove for it.
        mFirebaseReferralValue.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    // Hiding BaseScrnActivity's progress dialog is wrapped so that an exception
                    // there does not stop the value below from being stored.
                    BaseScrnActivity.HideProgressbarDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The value's string form is stored only when it is non-null and passes
                // CommanUtils.isValidatEmpty; otherwise the earlier preference stays.
                if (dataSnapshot.getValue() != null && !CommanUtils.isValidatEmpty(dataSnapshot.getValue().toString())) {
                    CustomLogger.e("16/10 dataSnapshot ===>","========");
                    CommanSharedPreferences.SetStringName("referralvalue",dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value

                try {
                    BaseScrnActivity.HideProgressbarDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The failure is only logged; nothing on the splash waits on this read.
                CustomLogger.e("17/06 onCancelled", "Failed to read app title value. -====>" + error.toException());
            }
        });
    }


    /**
     * Waits 5000 ms on a Handler bound to the calling thread's looper; onCreate and the Firebase
     * callbacks both run on the main thread. Each call replaces mHandler3 with a new Handler.
     */
    private void screenMoveMent() {
        mHandler3 = new Handler();
        mHandler3.postDelayed(new Runnable() {

            @Override
            public void run() {

                AdvertiseDataPojoClass interstitial = AdsIdOnDeviceStore.GetInterstitial();

                // An interstitial counts as unusable when it is null, has no account type, or has
                // a null or empty id. In that case the screen moves on directly; otherwise the ad
                // is displayed and the move happens in its callback.
                if (interstitial==null || interstitial.getAccountType()==null || interstitial.getId()==null || interstitial.getId().equalsIgnoreCase("")) {

                    //Open home page when logged in, otherwise login page
                    LoginDataModel loginDataModel = CommanSharedPreferences.GetLoginDetails();
                    // Only the presence of stored login details decides the target here. Home uses
                    // finishAffinity, which also closes any activities below this one in the task;
                    // login closes only the splash.
                    if (loginDataModel != null) {
                        // The isFinishing check skips navigation once the activity is closing, for
                        // example after an error dialog has finished it.
                        if (activity != null && !activity.isFinishing()) {
                            startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                            ActivityCompat.finishAffinity(activity);
                        }


                    } else {
                        if (activity != null && !activity.isFinishing()) {
                            startActivity(new Intent(activity, LoginScrnActivity.class));
                            finish();
                        }
                    }

                } else {

                    // The data string is logged but not inspected, so every callback leads to the
                    // same home-or-login choice.
                    AllInterstitialNewAd.getInstance().displayInterstitial(activity, interstitial.getAccountType(), interstitial.getId(), interstitial.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String data) {
                            CustomLogger.e("ads CAllback === ", data);
                            LoginDataModel loginDataModel = CommanSharedPreferences.GetLoginDetails();
                            if (loginDataModel != null) {
                                if (activity != null && !activity.isFinishing()) {
                                    startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                    ActivityCompat.finishAffinity(activity);
                                }

                            } else {
                                if (activity != null && !activity.isFinishing()) {
                                    startActivity(new Intent(activity, LoginScrnActivity.class));
                                    finish();
                                }
                            }
                        }
                    }, true, true);
                }

            }
        }, 5000);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();



        // Clearing the handlers cancels a pending 5-second move if the splash is destroyed before
        // it fires.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mHandler2 != null) {
            mHandler2.removeCallbacksAndMessages(null);
            mHandler2 = null;
        }
        if (mHandler3 != null) {
            mHandler3.removeCallbacksAndMessages(null);
            mHandler3 = null;
        }
        // Stops later changes to "ad" from saving config or starting navigation after the activity
        // is gone.
        if (adListener != null) {
            databaseReference.child("ad").removeEventListener(adListener);
        }


    }
}
