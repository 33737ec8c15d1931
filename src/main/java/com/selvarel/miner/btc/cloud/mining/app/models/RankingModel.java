/*
 * A read-only row of a ranking list: Gson fills the five string fields from username, total_coin,
 * profile, country and total_user, and each getter returns its field unchanged. total_coin and
 * total_user stay strings, so sorting or summing them needs parsing first.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankingModel implements Serializable {
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("total_coin")
    @Expose
    public String totalCoin;
    @SerializedName("profile")
    @Expose
    public String profile;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("total_user")
    @Expose
    public String totalUser;

    public String getUsername() {
        return username;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public String getProfile() {
        return profile;
    }

    public String getCountry() {
        return country;
    }

    public String getTotalUser() {
        return totalUser;
    }
}
