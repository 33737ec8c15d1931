/*
 * Wraps one reply from the endpoints that APIInterface types as Call<LoginResponseModel>: status
 * fields, the user record in data, and an optional app_update block. The first five fields have no
 * @SerializedName, so their JSON keys are spelled exactly like the field names, capital letters
 * included.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi;

import com.selvarel.miner.btc.cloud.mining.app.models.AppUpdateModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponseModel implements Serializable
{

    /**
     * ResponseCode is a primitive, so a reply without that key leaves 0 here rather than null.
     */
    public long ResponseCode;
    public String ResponseMsg;
    public String Result;
    public String ServerTime;
    /**
     * data stays null when the reply has no data key, so callers must check it before reading the
     * user record.
     */
    public LoginDataModel data;

    @Expose
    @SerializedName("app_update")
    public AppUpdateModel appUpdate;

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

    public LoginDataModel getData() {
        return data;
    }

    public void setData(LoginDataModel data) {
        this.data = data;
    }

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }
}
