/*
 * Reads ad-unit settings stored as JSON strings in the app's shared preferences and turns them
 * into AdvertiseDataPojoClass objects, with one getter per ad format. Each getter reads a fixed
 * key. If the stored string is non-empty, it parses it with Gson and logs the parsed fields.
 * Otherwise it builds a default object with account type "0", a hardcoded id and an empty account
 * number. SaveAdsId writes under any key, so a value only reaches a getter when it was saved under
 * that getter's key.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.util.Log;

import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.google.gson.Gson;

public class AdsIdOnDeviceStore {

    /**
     * Uses the asynchronous apply write, so a getter called right after this in the same process
     * already sees the new value.
     */
    public static void SaveAdsId(String key, String value) {
        CommanSharedPreferences.SETSAVEADSID(key, value);
    }

    public static AdvertiseDataPojoClass GetInterstitial() {
        Gson gson = new Gson();
        String name = CommanSharedPreferences.GETSAVEADSID("interstitial_ad");
        // GETSAVEADSID returns "" for a missing key, so this test covers both a key never saved
        // and one saved as empty.
        if (!name.equalsIgnoreCase("")) {
            AdvertiseDataPojoClass adpc = gson.fromJson(name, AdvertiseDataPojoClass.class);
            Log.e("GetInt", "Int AccountType  " + adpc.getAccountType());
            Log.e("GetInt", "Int AdsId  " + adpc.getId());
            Log.e("GetInt", "Int AccountNo  " + adpc.getAccountNo());
            return adpc;
        }
        AdvertiseDataPojoClass adpc = new AdvertiseDataPojoClass();
        adpc.setAccountType("0");
        adpc.setId("ca-app-pub-3940256099942544/1033173712");
        adpc.setAccountNo("");
        return adpc;
    }

    public static AdvertiseDataPojoClass GetBanner() {
        Gson gson = new Gson();
        String name = CommanSharedPreferences.GETSAVEADSID("banner_ad");
        if (!name.equalsIgnoreCase("")) {
            AdvertiseDataPojoClass adpc = gson.fromJson(name, AdvertiseDataPojoClass.class);
            Log.e("GetInt", "Banner AccountType  " + adpc.getAccountType());
            Log.e("GetInt", "Banner AdsId  " + adpc.getId());
            Log.e("GetInt", "Banner Size  " + adpc.getAd_size());
            Log.e("GetInt", "Banner AccountNo  " + adpc.getAccountNo());
            return adpc;
        }
        AdvertiseDataPojoClass adpc = new AdvertiseDataPojoClass();
        adpc.setAccountType("0");
        adpc.setId("ca-app-pub-3940256099942544/6300978111");
        // 1L is the banner size placed in the fallback; other values come only from stored JSON.
        adpc.setAd_size(1L);
        adpc.setAccountNo("");
        return adpc;
    }

    public static AdvertiseDataPojoClass GetNativeAds(int Is_Big_Native) {
        Gson gson = new Gson();
        String name;
        // Only ConstantsClass.BigNative (2) selects "native_ad"; any other int, including
        // SmallNative (1), reads "native_banner_ad".
        if (Is_Big_Native == ConstantsClass.BigNative) {
            name = CommanSharedPreferences.GETSAVEADSID("native_ad");
        } else {
            name = CommanSharedPreferences.GETSAVEADSID("native_banner_ad");
        }
        if (!name.equalsIgnoreCase("")) {
            AdvertiseDataPojoClass adpc = gson.fromJson(name, AdvertiseDataPojoClass.class);
            Log.e("GetInt", "Native AccountType  " + adpc.getAccountType());
            Log.e("GetInt", "Native AdsId  " + adpc.getId());
            Log.e("GetInt", "Native AccountNo  " + adpc.getAccountNo());
            return adpc;
        }
        AdvertiseDataPojoClass adpc = new AdvertiseDataPojoClass();
        adpc.setAccountType("0");
        adpc.setId("ca-app-pub-3940256099942544/2247696110");
        adpc.setAccountNo("");
        return adpc;
    }
}
