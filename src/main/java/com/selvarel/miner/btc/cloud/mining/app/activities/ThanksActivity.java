/*
 * Shows an exit screen with a banner ad and a large native ad, and closes the app's task when the
 * exit button is pressed. Each time the screen becomes visible, onStart loads the banner, asks for
 * a native ad of size ConstantsClass.BigNative to be displayed, and requests a fresh one that is
 * shown through ShowNativeAds when it loads. Ad ids come from AdsIdOnDeviceStore, and an ad whose
 * record is missing its account type or id is skipped. Callbacks switch between the ad views and
 * the fallback images iv_Done and iv_BannerError.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

public class ThanksActivity extends BaseScrnActivity {
    public Activity activity;
    public ImageView ivClose,iv_Done, iv_BannerError;
    /**
     * Both native containers are looked up inside llMainSelection, and both are passed to the
     * native display call.
     */
    public NativeAdLayout FbNativeAdLayout;
    public LinearLayout ll_Banner;
    public View llMainSelection;
    public FrameLayout GoogleNativeAdLayout;
    public RelativeLayout rl_ExitNative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_app);
        activity = this;

        initComponantData();

    }

    private void initComponantData() {
        ivClose = findViewById(R.id.imgClose);
        rl_ExitNative = findViewById(R.id.rlExitNative);
        iv_Done = findViewById(R.id.ivDone);
        iv_BannerError = findViewById(R.id.ivBannerError);
        ll_Banner = findViewById(R.id.llBanner);
        llMainSelection = findViewById(R.id.llMainSelection);
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        // Loads and attaches the s_scale_alpha_1 animation to the exit button before its click
        // handler is set.
        findViewById(R.id.btnExit).setAnimation(AnimationUtils.loadAnimation(activity,R.anim.s_scale_alpha_1));
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    try {
                        // finishAffinity closes this activity and the ones below it in the task
                        // that share its affinity, not just this screen.
                        finishAffinity();
                    } catch (ActivityNotFoundException anf) {
                        anf.printStackTrace();
                    }
            }
        });
    }

    /**
     * Only the account type and the size go to the display call; the stored id is checked for null
     * but not passed.
     */
    private void ShowNativeAds(int nativeAds) {
        AdvertiseDataPojoClass facebookNative = AdsIdOnDeviceStore.GetNativeAds(nativeAds);
        if (facebookNative==null || facebookNative.getAccountType()==null || facebookNative.getId()==null){

        }else{
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity,facebookNative.getAccountType(),nativeAds, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String message) {
                    Log.e("Display Nativ Ads==>", "" + message);
                    // On success, the native area is shown without its placeholder background,
                    // iv_Done is hidden, and the screen behind it turns gray.
                    llMainSelection.setVisibility(View.VISIBLE);
                    llMainSelection.setBackground(null);
                    iv_Done.setVisibility(View.GONE);
                    rl_ExitNative.setBackgroundColor(activity.getResources().getColor(R.color.background_gray));
                }

                @Override
                public void callbackCallFail(String failCall) {
                    // Failure and close both restore the same state: the native area is hidden,
                    // iv_Done is shown, and the background colour is set to 0, which is
                    // transparent.
                    llMainSelection.setVisibility(View.GONE);
                    iv_Done.setVisibility(View.VISIBLE);
                    Log.e("Display Nativ Ads==>", "" + failCall);
                    rl_ExitNative.setBackgroundColor(0);

                }

                @Override
                public void callbackCallClose() {
                    llMainSelection.setVisibility(View.GONE);
                    iv_Done.setVisibility(View.VISIBLE);
                    rl_ExitNative.setBackgroundColor(0);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayout, GoogleNativeAdLayout);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to this screen, so the banner and native requests repeat
        // each time.
        LoadBannerAd();

        // The show comes first and the fresh request second; when the request succeeds,
        // ShowNativeAds runs again with the same size.
        ShowNativeAds(ConstantsClass.BigNative);
        LoadNewNativeAd(ConstantsClass.BigNative);
    }

    private void LoadNewNativeAd(final int AdSize) {
        AdvertiseDataPojoClass facebookNative = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        if (facebookNative==null || facebookNative.getAccountType()==null || facebookNative.getId()==null){

        }else{
            // Unlike the display call, the load request passes the stored id as well as the
            // account type and size.
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity,facebookNative.getAccountType(),facebookNative.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String message) {
                    Log.e("Ads Exit Dlg==>", "" + message);
                    ShowNativeAds(AdSize);
                }

                @Override
                public void callbackCallFail(String message) {
                    Log.e("Ads Exit Dlg==>", "" + message);
                }

                @Override
                public void callbackCallClose() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            },AdSize);
        }
    }

    private void LoadBannerAd() {
        AdvertiseDataPojoClass facebookNative = AdsIdOnDeviceStore.GetBanner();
        if (facebookNative==null || facebookNative.getAccountType()==null || facebookNative.getId()==null){

        }else{
            // The ad size is passed as a string and the account number as the last argument.
            AllBannerAds.getInstance().BannerAds(activity, facebookNative.getAccountType(),facebookNative.getAd_size().toString(),facebookNative.getId(), new AllBannerAds.MyCallback() {
                @Override
                public void callbackCallSuccess(View view) {

                    if (ll_Banner!=null) {
                        // Old views are removed before the new one is added, so repeated onStart
                        // loads leave a single banner in the container.
                        ll_Banner.removeAllViews();
                        ll_Banner.addView(view);
                        ll_Banner.setBackground(null);
                    }
                    iv_BannerError.setVisibility(View.GONE);
                }

                @Override
                public void callbackCallFail(String message) {
                    Log.e("Error banner",message);
                    // On failure, iv_BannerError takes the banner's place and the container is
                    // emptied.
                    iv_BannerError.setVisibility(View.VISIBLE);
                    if (ll_Banner!=null) {
                        ll_Banner.removeAllViews();
                    }

                }

                @Override
                public void callbackCallClose() {

                }
            },facebookNative.getAccountNo());
        }
    }

    @Override
    public void onBackPressed() {
        //back press is ignored on this screen
    }
}
