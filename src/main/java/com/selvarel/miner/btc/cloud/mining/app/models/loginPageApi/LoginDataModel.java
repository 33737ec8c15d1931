/*
 * Holds the user record returned inside LoginResponseModel.data by every endpoint that
 * APIInterface types as Call<LoginResponseModel>, with each value kept as a String. Gson fills the
 * public fields straight from JSON keys spelled like the field names. The getters pass each value
 * through CommanUtils.isValidatEmpty and return "" whenever that check is true, so reading through
 * a getter and reading the public field directly can give different results.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;

import java.io.Serializable;

/**
 * Because every field is a String, an instance can go through Java serialization whole, with no
 * extra work for nested types.
 */
public class LoginDataModel implements Serializable {

    public String user_id ="";
    public String fname ="";
    public String lname ="";
    public String username ="";
    public String email ="";
    public String ref_email ="";
    public String country ="";
    public String is_confirm ="";
    public String ucode ="";
    public String total_coin ="";
    public String per_hour_mining ="";
    public String start_date ="";

    /**
     * device_type and device_token have the same names as the form fields that APIInterface.login
     * sends.
     */
    public String device_type ="";
    public String device_token ="";
    public String token ="";
    public String gender ="";
    public String profile ="";

    /**
     * Every getter in this class has this shape: the field is tested with
     * CommanUtils.isValidatEmpty, and "" is returned when the test is true. Code that reads the
     * public field directly skips this test and sees the stored value as it is, including a null
     * that a setter stored.
     */
    public String getGender() {
        if (CommanUtils.isValidatEmpty(gender))
            return "";
        return gender;
    }

    /**
     * Setters store the value exactly as given, with no check of any kind; only the getters apply
     * isValidatEmpty.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile() {
        if (CommanUtils.isValidatEmpty(profile))
            return "";
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getUser_id() {
        if (CommanUtils.isValidatEmpty(user_id))
            return "";
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFname() {
        if (CommanUtils.isValidatEmpty(fname))
            return "";
        return fname;

    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        if (CommanUtils.isValidatEmpty(lname))
            return "";
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getUsername() {
        if (CommanUtils.isValidatEmpty(username))
            return "";
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        if (CommanUtils.isValidatEmpty(email))
            return "";
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRef_email() {
        if (CommanUtils.isValidatEmpty(ref_email))
            return "";
        return ref_email;
    }

    public void setRef_email(String ref_email) {
        this.ref_email = ref_email;
    }

    public String getCountry() {
        if (CommanUtils.isValidatEmpty(country))
            return "";
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIs_confirm() {
        if (CommanUtils.isValidatEmpty(is_confirm))
            return "";
        return is_confirm;
    }

    public void setIs_confirm(String is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getUcode() {
        if (CommanUtils.isValidatEmpty(ucode))
            return "";
        return ucode;
    }

    public void setUcode(String ucode) {
        this.ucode = ucode;
    }

    /**
     * Kept as a String like every other field, so any caller that does arithmetic must parse it,
     * and the "" this getter can return will not parse as a number.
     */
    public String getTotal_coin() {
        if (CommanUtils.isValidatEmpty(total_coin))
            return "";
        return total_coin;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    public String getPer_hour_mining() {
        if (CommanUtils.isValidatEmpty(per_hour_mining))
            return "";
        return per_hour_mining;
    }

    public void setPer_hour_mining(String per_hour_mining) {
        this.per_hour_mining = per_hour_mining;
    }

    /**
     * The date is kept as the raw text the server sent; nothing in this class parses or checks its
     * format.
     */
    public String getStart_date() {
        if (CommanUtils.isValidatEmpty(start_date))
            return "";
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getDevice_type() {
        if (CommanUtils.isValidatEmpty(device_type))
            return "";
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_token() {
        if (CommanUtils.isValidatEmpty(device_token))
            return "";
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getToken() {
        if (CommanUtils.isValidatEmpty(token))
            return "";
        return token;
    }

    /**
     * Like the other setters, this replaces the value with no validation, and a null stored here
     * still comes back as "" from getToken only if isValidatEmpty treats null as empty.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
