/*
 * Request body for a password change: callers fill the three fields through the setters, and Gson
 * writes each under user_id, old_password or new_password. A field never set stays null, and Gson
 * drops null fields from its output by default.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChangePasswordRequest implements Serializable {
    @SerializedName("user_id")
    @Expose
    public String user_id;
    @SerializedName("old_password")
    @Expose
    public String old_password;
    @SerializedName("new_password")
    @Expose
    public String new_password;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOld_password(String old_password) {
        this.old_password = old_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }
}
