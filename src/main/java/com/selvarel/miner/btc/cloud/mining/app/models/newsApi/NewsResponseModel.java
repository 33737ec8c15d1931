/*
 * Carries the reply to APIInterface.getNews: status fields, the list of NewsDataModel items under
 * data, and an optional app_update block. Unlike LoginResponseModel, every key is named with
 * @SerializedName, though the key spellings are the same. The getters and setters read and write
 * the fields with no checks.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.newsApi;

import com.selvarel.miner.btc.cloud.mining.app.models.AppUpdateModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsResponseModel implements Serializable {

    /**
     * This is null, not an empty list, when the reply lacks data or sends null for it, so callers
     * that loop over the news must check for null first.
     */
    @SerializedName("data")
    public List<NewsDataModel> mData;
    /**
     * ResponseCode is a primitive long, so a reply missing this key reads as 0.
     */
    @SerializedName("ResponseCode")
    public long mResponseCode;
    @SerializedName("ResponseMsg")
    public String mResponseMsg;
    @SerializedName("Result")
    public String mResult;
    @SerializedName("ServerTime")
    public String mServerTime;

    @Expose
    @SerializedName("app_update")
    public AppUpdateModel appUpdate;


    public List<NewsDataModel> getData() {
        return mData;
    }

    public void setData(List<NewsDataModel> data) {
        mData = data;
    }

    public long getResponseCode() {
        return mResponseCode;
    }

    public void setResponseCode(long responseCode) {
        mResponseCode = responseCode;
    }

    public String getResponseMsg() {
        return mResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        mResponseMsg = responseMsg;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        mResult = result;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public void setServerTime(String serverTime) {
        mServerTime = serverTime;
    }

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }
}
