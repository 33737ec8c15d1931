/*
 * Holds one referred user entry from the ref_data list in EarningTeamResponseModel, filled by Gson
 * from keys such as country, email, fname, username and total_coin. Every field is a String,
 * dates, flags and coin totals included, so parsing them is left to callers. No getter checks or
 * replaces its value, so absent keys read as null. Some accessor names differ from the keys they
 * hold, most notably for the name fields.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi;

import com.google.gson.annotations.SerializedName;

public class RefferalDataModel {

    @SerializedName("country")
    public String mCountry;

    @SerializedName("created_date")
    public String mCreatedDate;

    @SerializedName("device_token")
    public String mDeviceToken;

    @SerializedName("device_type")
    public String mDeviceType;

    @SerializedName("email")
    public String mEmail;

    /**
     * The capitalised fields Fname and Lname come from fname and lname. Fname is read and written
     * through getmFname and setmFname.
     */
    @SerializedName("fname")
    public String Fname;

    @SerializedName("lname")
    public String Lname;

    /**
     * The username key fills the field named mLname, which getmLname and setmLname use. Lname,
     * from key lname, goes through getLname and setLname. Mixing up the two pairs swaps username
     * and last name.
     */
    @SerializedName("username")
    public String mLname;

    @SerializedName("gender")
    public String gender;

    @SerializedName("profile")
    public String profile;


    /**
     * The is_active and is_confirm flags are kept as raw text, and callers decide which strings
     * count as true.
     */
    @SerializedName("is_active")
    public String mIsActive;

    @SerializedName("is_confirm")
    public String mIsConfirm;

    /**
     * Like every field in this class it is public, so it can be read without going through
     * getPassword.
     */
    @SerializedName("password")
    public String mPassword;

    @SerializedName("ref_email")
    public String mRefEmail;

    @SerializedName("start_date")
    public String mStartDate;

    /**
     * The coin total arrives as a string with no numeric check, unlike the guarded amounts in
     * EarningTeamResponseModel.
     */
    @SerializedName("total_coin")
    public String mTotalCoin;

    @SerializedName("ucode")
    public String mUcode;

    @SerializedName("updated_date")
    public String mUpdatedDate;

    @SerializedName("user_id")
    public String mUserId;

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * The m prefix here is on the accessor, not the field: it reads Fname.
     */
    public String getmFname() {
        return Fname;
    }

    public void setmFname(String fname) {
        Fname = fname;
    }

    public String getLname() {
        return Lname;
    }

    public void setLname(String lname) {
        Lname = lname;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public String getIsConfirm() {
        return mIsConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        mIsConfirm = isConfirm;
    }

    /**
     * This returns the value from the username key, not the last name. For the lname key, use
     * getLname.
     */
    public String getmLname() {
        return mLname;
    }

    /**
     * The parameter is called username because it fills the field mapped to the username key.
     */
    public void setmLname(String username) {
        mLname = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getRefEmail() {
        return mRefEmail;
    }

    public void setRefEmail(String refEmail) {
        mRefEmail = refEmail;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getTotalCoin() {
        return mTotalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        mTotalCoin = totalCoin;
    }

    public String getUcode() {
        return mUcode;
    }

    public void setUcode(String ucode) {
        mUcode = ucode;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        mUpdatedDate = updatedDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * The profile value is returned as received, with no default.
     */
    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
