/*
 * Shows the exit confirmation screen with Yes, No and Rate buttons, a banner ad and a large native
 * ad. The ad IDs come from AdsIdOnDeviceStore, and each ad is requested only when its stored data
 * has an account type and an id. onStart preloads an interstitial ad so the Yes button can show it
 * before opening ThanksActivity. It also shows a native ad if one is ready and then loads a new
 * one, and a successful load shows it again. The back key is overridden to do nothing, so the
 * screen is left only through its buttons: No goes back to HomeDetailScreenActivity and finishes
 * this screen.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

public class ExitFromAppActivity extends BaseScrnActivity {
    public Activity activity;
    public Button btn_Yes, btn_No, btn_RateApps;
    public ImageView ivExitview, ivBannerErrorview;
    public LinearLayout ll_Banner;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;
    /**
     * Parent of both native ad containers; it is shown when a native ad is displayed and hidden,
     * with ivExitview shown instead, when display fails or the ad closes.
     */
    public View llMainSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // This is set first because initToolbarData and every ad call read the activity field.
        activity = ExitFromAppActivity.this;
        initToolbarData();
        initComponantData();
        LoadBannerAd();
    }

    private void initComponantData() {
        btn_RateApps = findViewById(R.id.btnRateApps);
        ivExitview = findViewById(R.id.ivExit);
        llMainSelection = findViewById(R.id.llMainSelection);
        btn_No = findViewById(R.id.btnNo);
        ll_Banner = findViewById(R.id.llBanner);
        btn_Yes = findViewById(R.id.btnYes);
        ivBannerErrorview = findViewById(R.id.ivBannerError);
        // Both native ad containers are looked up inside llMainSelection rather than in the whole
        // layout.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        // Each button gets its own animation resource, 1 to 3, so they can move up one after
        // another.
        btn_RateApps.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.move_bottom_to_top1));
        btn_Yes.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.move_bottom_to_top2));
        btn_No.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.move_bottom_to_top3));

        btn_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdvertiseDataPojoClass AdvertiseDataPojoClass = AdsIdOnDeviceStore.GetInterstitial();
                // The interstitial is shown only when the stored data has an account type and a
                // non-empty id; otherwise ThanksActivity is opened at once.
                if ((AdvertiseDataPojoClass != null && AdvertiseDataPojoClass.getAccountType() != null && AdvertiseDataPojoClass.getId() != null) && (AdvertiseDataPojoClass.getId() != null && !AdvertiseDataPojoClass.getId().equalsIgnoreCase(""))) {

                    AllInterstitialNewAd.getInstance().displayInterstitial(activity, AdvertiseDataPojoClass.getAccountType(), AdvertiseDataPojoClass.getId(), AdvertiseDataPojoClass.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                        @Override
                        public void callbackCall(String isMsg) {
                            // The callback can come after the user has left, so the next screen is
                            // opened only while this activity is still alive.
                            if (activity != null && !activity.isFinishing()) {
                                // This activity is not finished here, unlike the No path.
                                startActivity(new Intent(activity, ThanksActivity.class));
                            }
                        }
                    }, true, true);

                } else {
                    if (activity != null && !activity.isFinishing()) {
                        startActivity(new Intent(activity, ThanksActivity.class));
                    }
                }
            }
        });
        btn_RateApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's Play Store page through any app that handles the web link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selvarel.miner.btc.cloud.mining.app")));
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        });

        btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                    // Finishing is needed because onBackPressed is empty, so this screen would
                    // otherwise stay under the home screen.
                    finish();
                }
            }
        });

    }

    private void initToolbarData() {
        // The menu icon is made INVISIBLE rather than GONE, so it keeps its space in the toolbar
        // layout.
        findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.exit));
    }

    /**
     * Requests a new native ad of the given size using the stored native-ad data, and displays it
     * through ShowNativeAds only after a successful load.
     */
    private void LoadNewNativeAd(final int intAdSize) {
        AdvertiseDataPojoClass AdvertiseDataPojoClass = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        if ((AdvertiseDataPojoClass != null&&AdvertiseDataPojoClass.getAccountType() != null && AdvertiseDataPojoClass.getId() != null)) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, AdvertiseDataPojoClass.getAccountType(), AdvertiseDataPojoClass.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String isMsg) {
                    Log.e("Ads Exit Dlg==>", "" + isMsg);
                    // The ad data is read again from the store inside ShowNativeAds rather than
                    // passed in.
                    ShowNativeAds(intAdSize);
                }

                @Override
                public void callbackCallFail(String isMsg) {
                    Log.e("Ads Exit Dlg==>", "" + isMsg);
                }

                @Override
                public void callbackCallClose() {
                    Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, intAdSize);
        }
    }

    /**
     * Asks the ad library to place an ad of the given size into the Facebook or the Google
     * container; the success and failure callbacks switch between the ad area and the plain exit
     * image.
     */
    private void ShowNativeAds(final int intAdSize) {
        final AdvertiseDataPojoClass AdvertiseDataPojoClass = AdsIdOnDeviceStore.GetNativeAds(intAdSize);
        if ((AdvertiseDataPojoClass != null && AdvertiseDataPojoClass.getAccountType() != null && AdvertiseDataPojoClass.getId() != null)) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, AdvertiseDataPojoClass.getAccountType(), intAdSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String msg) {
                    Log.e("Display Nativ Ads==>", "" + msg);
                    // The background is cleared so that only the ad's own content shows.
                    llMainSelection.setVisibility(View.VISIBLE);
                    llMainSelection.setBackground(null);
                    ivExitview.setVisibility(View.GONE);
                }

                @Override
                public void callbackCallFail(String isMsg) {
                    // On failure or close the exit image takes the place of the ad area.
                    llMainSelection.setVisibility(View.GONE);
                    ivExitview.setVisibility(View.VISIBLE);
                    Log.e("Nativ Ads==>", "" + isMsg);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelection.setVisibility(View.GONE);
                    ivExitview.setVisibility(View.VISIBLE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayout, GoogleNativeAdLayout);
        }
    }

    private void LoadBannerAd() {
        final AdvertiseDataPojoClass BannerAds = AdsIdOnDeviceStore.GetBanner();
        // The banner is requested only when the stored banner data has both an account type and an
        // id.
        if ((BannerAds != null && BannerAds.getAccountType() != null && BannerAds.getId() != null)) {
            AllBannerAds.getInstance().BannerAds(activity, BannerAds.getAccountType(), BannerAds.getAd_size().toString(), BannerAds.getId(), new AllBannerAds.MyCallback() {
                @Override
                public void callbackCallSuccess(View _view) {
                    if (ll_Banner != null) {
                        ll_Banner.removeAllViews();
                        ll_Banner.addView(_view);
                        ll_Banner.setBackground(null);
                    }
                    // The error image is hidden only when a banner is shown.
                    ivBannerErrorview.setVisibility(View.GONE);
                }

                @Override
                public void callbackCallFail(String adError) {
                    Log.e("ads failed banner-->", adError);
                    // The error image takes the banner's place, and any banner shown earlier is
                    // removed.
                    ivBannerErrorview.setVisibility(View.VISIBLE);
                    if (ll_Banner != null) {
                        ll_Banner.removeAllViews();
                    }
                }

                @Override
                public void callbackCallClose() {

                }
            }, BannerAds.getAccountNo());
        }
    }

    /**
     * Left empty so the back key does nothing and the user must choose Yes, No or Rate.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // This preloads the interstitial on each onStart so that the Yes button's
        // displayInterstitial call can show it. The check is the same as the one on the Yes
        // button.
        final AdvertiseDataPojoClass AdvertiseDataPojoClass = AdsIdOnDeviceStore.GetInterstitial();
        if ((AdvertiseDataPojoClass != null && AdvertiseDataPojoClass.getAccountType() != null && AdvertiseDataPojoClass.getId() != null) && (AdvertiseDataPojoClass.getId() != null && !AdvertiseDataPojoClass.getId().equalsIgnoreCase(""))) {
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, AdvertiseDataPojoClass.getAccountType(), AdvertiseDataPojoClass.getId(), AdvertiseDataPojoClass.getAccountNo(), true);
        }

        // Show an already loaded native ad first, then request a fresh one
        ShowNativeAds(ConstantsClass.BigNative);
        // When this load succeeds it calls ShowNativeAds again, so the ad area can change to the
        // newly loaded ad.
        LoadNewNativeAd(ConstantsClass.BigNative);

    }
}
