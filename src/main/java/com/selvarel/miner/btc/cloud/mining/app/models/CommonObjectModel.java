/*
 * Gson model for an ad-settings object, filled from JSON by the keys in its @SerializedName
 * annotations. One class is reused at several levels: CommonResponseModel types its
 * advertise-type, Facebook and AdMob blocks as this class, and the interstitial and banner list
 * entries are CommonObjectModel too. Fields absent from a given JSON object stay null, so callers
 * must null-check whichever fields their level does not carry.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonObjectModel implements Serializable {
    /**
     * Long rather than long, so a missing key stays null instead of becoming 0.
     */
    @SerializedName("is_facebook_available")
    @Expose
    public Long isFacebookAvailable;
    @SerializedName("is_google_admob")
    @Expose
    public Long isGoogleAdmob;
    @SerializedName("interstial_list")
    @Expose
    public ArrayList<CommonObjectModel> interstialList = null;
    @SerializedName("banner_list")
    @Expose
    public ArrayList<CommonObjectModel> bannerList = null;
    @SerializedName("id")
    @Expose
    public String id;

    public Long getIsFacebookAvailable() {
        return isFacebookAvailable;
    }

    public void setIsFacebookAvailable(Long isFacebookAvailable) {
        this.isFacebookAvailable = isFacebookAvailable;
    }

    public Long getIsGoogleAdmob() {
        return isGoogleAdmob;
    }

    public void setIsGoogleAdmob(Long isGoogleAdmob) {
        this.isGoogleAdmob = isGoogleAdmob;
    }

    public ArrayList<CommonObjectModel> getInterstialList() {
        return interstialList;
    }

    public void setInterstialList(ArrayList<CommonObjectModel> interstialList) {
        this.interstialList = interstialList;
    }

    public ArrayList<CommonObjectModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<CommonObjectModel> bannerList) {
        this.bannerList = bannerList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
