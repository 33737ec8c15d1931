/* Stand-in for the ad library's banner loader: there is no ad network here, so every request
 * answers "no ad" through the fail callback. */
package com.androidads.adsdemo;

import android.app.Activity;
import android.view.View;

public class AllBannerAds {
    private static final AllBannerAds instance = new AllBannerAds();

    public static AllBannerAds getInstance() {
        return instance;
    }

    public interface MyCallback {
        void callbackCallSuccess(View view);

        void callbackCallFail(String message);

        void callbackCallClose();
    }

    public void BannerAds(Activity activity, String accountType, String adSize, String id, MyCallback callback, String accountNo) {
        callback.callbackCallFail("no ad");
    }
}
