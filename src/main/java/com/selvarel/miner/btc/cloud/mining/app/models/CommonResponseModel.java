/*
 * Gson model for a common server reply: a response code and message, an ad-settings block split
 * into advertise type, Facebook list and AdMob list, an app-update section, and a list of
 * RankingModel rows. Under Gson's default naming, the fields without @SerializedName
 * (ResponseCode, ResponseMsg, Result, ServerTime) bind to JSON keys spelled exactly like the field
 * names, so renaming those fields changes which keys are read.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonResponseModel implements Serializable {
    /**
     * A primitive long, so a reply without this key leaves 0 rather than null, and callers cannot
     * tell an absent code from a code of 0.
     */
    public long ResponseCode;
    public String ResponseMsg;
    public String Result;
    /**
     * The three ad blocks share CommonObjectModel, so each carries every field of that class, and
     * only the fields present in its own JSON are filled.
     */
    @SerializedName("advertise_type")
    @Expose
    public CommonObjectModel advertiseType;
    @SerializedName("facebook_list")
    @Expose
    public CommonObjectModel facebookList;
    @SerializedName("admob_list")
    @Expose
    public CommonObjectModel admobList;
    public String ServerTime;
    @SerializedName("app_update")
    @Expose
    public AppUpdateModel appUpdate;
    /**
     * Starts null and stays null when the reply has no data key, so callers must check it before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    public ArrayList<RankingModel> data = null;

    public CommonObjectModel getAdvertiseType() {
        return advertiseType;
    }

    public void setAdvertiseType(CommonObjectModel advertiseType) {
        this.advertiseType = advertiseType;
    }

    public CommonObjectModel getFacebookList() {
        return facebookList;
    }

    public void setFacebookList(CommonObjectModel facebookList) {
        this.facebookList = facebookList;
    }

    public CommonObjectModel getAdmobList() {
        return admobList;
    }

    public void setAdmobList(CommonObjectModel admobList) {
        this.admobList = admobList;
    }

    public long getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(long responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    public ArrayList<RankingModel> getData() {
        return data;
    }

    public void setData(ArrayList<RankingModel> data) {
        this.data = data;
    }
}
