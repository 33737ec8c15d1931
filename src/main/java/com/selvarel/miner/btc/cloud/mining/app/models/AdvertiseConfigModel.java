/*
 * Holds ad settings that Gson reads from JSON: advertiseType carries two numeric on/off flags,
 * while facebookList and admobList each carry an interstitial list and a banner list of unit ids.
 * Gson fills the public fields by their @SerializedName keys, and the getters and setters read and
 * replace those same fields, so direct access and the accessors always agree. @Expose only matters
 * when the Gson instance is built to skip fields that lack it. Every nested class is Serializable,
 * and a non-static inner instance keeps a link to its outer object, so Java serialization of any
 * part also writes the enclosing model.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Ad configuration: which networks are enabled, plus the unit ids for each network. Any of the
 * three parts is null when its key is absent.
 */
public class AdvertiseConfigModel implements Serializable {

    /**
     * Key advertise_type: a JSON object whose is_facebook_available and is_google_admob fields map
     * onto AdvertiseType.
     */
    @SerializedName("advertise_type")
    @Expose
    public AdvertiseType advertiseType;
    /**
     * Key facebook_list: its list items parse as Interstial and Banner.
     */
    @SerializedName("facebook_list")
    @Expose
    public FacebookList facebookList;
    /**
     * Key admob_list: same key layout as facebook_list, but its items parse as AdmobInterstial and
     * AdmobBanner.
     */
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


    /**
     * The flags are boxed Longs, so an absent flag is null. Unboxing it into a long, or comparing
     * it with a primitive, throws NullPointerException.
     */
    public class AdvertiseType implements Serializable {

        /**
         * Gson reads a JSON number such as 1 into each flag, and also accepts a quoted "1"; a
         * fractional value like 1.5 makes the whole parse fail with a JsonSyntaxException.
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
     * Banner and Interstial serve the Facebook lists, while AdmobBanner and AdmobInterstial serve the
     * AdMob lists. The pairs have the same shape, so a key change in one should be mirrored in its
     * twin to keep both lists parsing the same.
     */
    public class Banner implements Serializable {

        /**
         * Only the id key of each list item is read; any other keys in the item are skipped.
         */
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
         * Key interstial_list, spelled as the JSON sends it; null when the key is absent and an
         * empty list when the JSON array is empty, so callers must tell the two apart.
         */
        @SerializedName("interstial_list")
        @Expose
        public List<AdmobInterstial> interstialList = null;
        /**
         * Key banner_list, with the same null versus empty behaviour as interstialList.
         */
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
