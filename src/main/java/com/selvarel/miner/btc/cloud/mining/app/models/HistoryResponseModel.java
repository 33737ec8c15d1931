/*
 * Wraps one server response: an int ResponseCode, text status fields, and two lists of
 * HistoryModel records, data and tab, along with an AppUpdateModel. Every getter returns its field
 * directly, so a list obtained from getData or getTab is the same object the response holds.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryResponseModel implements Serializable {
    /**
     * These fields are unannotated, so Gson reads keys spelled exactly ResponseCode, ResponseMsg
     * and so on, capitals included; a missing ResponseCode leaves the int at 0.
     */
    public int ResponseCode;
    public String ResponseMsg;
    public String Result;
    public String ServerTime;
    public String  history_count;


    public String getHistory_count() {
        return history_count;
    }

    public void setHistory_count(String history_count) {
        this.history_count = history_count;
    }



    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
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


    /**
     * Stays null when its key is absent, like tab below, so callers must check before iterating.
     */
    public ArrayList<HistoryModel> data;

    public ArrayList<HistoryModel> getData() {
        return data;
    }

    public void setData(ArrayList<HistoryModel> data) {
        this.data = data;
    }

    @SerializedName("tab")
    @Expose
    public ArrayList<HistoryModel> tab = null;

    public ArrayList<HistoryModel> getTab() {
        return tab;
    }

    public void setTab(ArrayList<HistoryModel> tab) {
        this.tab = tab;
    }

    @SerializedName("app_update")
    @Expose
    public AppUpdateModel appUpdate;

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }
}
