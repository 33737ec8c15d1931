/*
 * Gson model for an ad-settings reply wrapped under a top-level data key. Data holds the
 * advertise-type flags and one list object per ad network, and each list object holds interstitial
 * and banner entries that carry only an id. Unlike CommonObjectModel, which reuses one class at
 * every level, each level here has its own type. All nested types are inner classes rather than
 * static ones, so code outside needs an existing DataModel instance to create them with new.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataModel implements Serializable {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * AdmobList entries use AdmobBanner and AdmobInterstial, while FacebookList uses Banner and
     * Interstial. The shapes are identical, so a change to one entry type must be repeated in its
     * twin.
     */
    public class AdmobBanner implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public class AdmobInterstial implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public class AdmobList implements Serializable {

        /**
         * Both lists start null and stay null when their key is missing, so an absent list differs
         * from an empty one.
         */
        @SerializedName("interstial_list")
        @Expose
        public List<AdmobInterstial> interstialList = null;
        @SerializedName("banner_list")
        @Expose
        public List<AdmobBanner> bannerList = null;

        public List<AdmobInterstial> getInterstialList() {
            return interstialList;
        }

        public void setInterstialList(List<AdmobInterstial> interstialList) {
            this.interstialList = interstialList;
        }

        public List<AdmobBanner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<AdmobBanner> bannerList) {
            this.bannerList = bannerList;
        }
    }

    public class AdvertiseType implements Serializable {

        /**
         * Long wrappers keep a missing flag as null instead of 0.
         */
        @SerializedName("is_facebook_available")
        @Expose
        public Long isFacebookAvailable;
        @SerializedName("is_google_admob")
        @Expose
        public Long isGoogleAdmob;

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

    }

    /**
     * Its JSON keys match the ad keys on CommonResponseModel, so the same ad block can be read
     * into either model.
     */
    public class Data implements Serializable {

        @SerializedName("advertise_type")
        @Expose
        public AdvertiseType advertiseType;

        @SerializedName("facebook_list")
        @Expose
        public FacebookList facebookList;

        @SerializedName("admob_list")
        @Expose
        public AdmobList admobList;

        public AdvertiseType getAdvertiseType() {
            return advertiseType;
        }

        public void setAdvertiseType(AdvertiseType advertiseType) {
            this.advertiseType = advertiseType;
        }

        public FacebookList getFacebookList() {
            return facebookList;
        }

        public void setFacebookList(FacebookList facebookList) {
            this.facebookList = facebookList;
        }

        public AdmobList getAdmobList() {
            return admobList;
        }

        public void setAdmobList(AdmobList admobList) {
            this.admobList = admobList;
        }
    }

    public class Banner implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public class Interstial implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Uses the same keys as AdmobList; only the element types differ.
     */
    public class FacebookList implements Serializable {

        @SerializedName("interstial_list")
        @Expose
        public List<Interstial> interstialList = null;
        @SerializedName("banner_list")
        @Expose
        public List<Banner> bannerList = null;

        public List<Interstial> getInterstialList() {
            return interstialList;
        }

        public void setInterstialList(List<Interstial> interstialList) {
            this.interstialList = interstialList;
        }

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
        }
    }
}
