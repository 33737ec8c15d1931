/*
 * One country entry that Gson reads from the keys id, sortname, name and phonecode. Only name has
 * a getter; the other three are read through their public fields, and all four have setters so
 * entries can also be built by hand.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryModel implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("sortname")
    @Expose
    public String sortname;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("phonecode")
    @Expose
    public String phonecode;

    public void setId(String id) {
        this.id = id;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhonecode(String phonecode) {
        this.phonecode = phonecode;
    }
}
