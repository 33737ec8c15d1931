/* Stand-in for the ad library's native ads: there is no ad network here, so loading and
 * displaying answer "no ad" through the fail callback. */
package com.androidads.adsdemo;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;

public class AllNativeAdsFirstLoadDisplayAds {
    private static final AllNativeAdsFirstLoadDisplayAds instance = new AllNativeAdsFirstLoadDisplayAds();

    public static AllNativeAdsFirstLoadDisplayAds getInstance() {
        return instance;
    }

    public interface MyCallback {
        void callbackCallSuccess(String message);

        void callbackCallFail(String message);

        void callbackCallClose();
    }

    public void AllNatviAdsLodRequest(Activity activity, String accountType, String id, MyCallback callback, int adSize) {
        callback.callbackCallFail("no ad");
    }

    public void AllNativAdsDisplayThisAds(Activity activity, String accountType, int adSize, MyCallback callback, NativeAdLayout facebookLayout, FrameLayout googleLayout) {
        callback.callbackCallFail("no ad");
    }
}
