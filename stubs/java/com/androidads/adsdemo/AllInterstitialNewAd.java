/* Stand-in for the ad library's interstitial ads: preloading does nothing, and displaying shows
 * no ad and calls back at once, so the app's flow goes on. */
package com.androidads.adsdemo;

import android.app.Activity;

public class AllInterstitialNewAd {
    private static final AllInterstitialNewAd instance = new AllInterstitialNewAd();

    public static AllInterstitialNewAd getInstance() {
        return instance;
    }

    public interface MyCallback {
        void callbackCall(String message);
    }

    public void AllInterstitialNewAd(Activity activity, String accountType, String id, String accountNo, boolean preload) {
    }

    public void displayInterstitial(Activity activity, String accountType, String id, String accountNo, MyCallback callback, boolean preload, boolean show) {
        callback.callbackCall("no ad");
    }
}
