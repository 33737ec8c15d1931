/*
 * Carries the android_version string from a JSON response, filled by Gson; null when the key is
 * missing.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppUpdateModel implements Serializable {
    @SerializedName("android_version")
    @Expose
    public String androidVersion;

    public String getAndroidVersion() {
        return androidVersion;
    }
}
