/*
 * Maps the response of a referral earnings call through Gson's SerializedName keys. It carries the
 * referred users as RefferalDataModel entries, the user counts and total amount, the response
 * code, message and result, the mining flag and timers, the withdraw texts, an AppUpdateModel and
 * a link. Several fields have two accessor pairs, one prefixed with m and one not, and both pairs
 * work on the same field. The unprefixed getters for counts, amount, total_sec, per_hour_mining
 * and remaining_second return "0" or 0L whenever CommanUtils.isCheckValidAmount rejects the raw
 * value. The m-prefixed getters return the raw value, which may be null.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.AppUpdateModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EarningTeamResponseModel implements Serializable {

    @SerializedName("ref_data")
    public List<RefferalDataModel> mRefData;

    @SerializedName("ref_total_user_count")
    public String mRefTotalUserCount;

    @SerializedName("ref_user_count")
    public String mRefUserCount;

    /**
     * This is a primitive long, so a response without ResponseCode leaves it at 0 instead of null.
     */
    @SerializedName("ResponseCode")
    public long mResponseCode;

    @SerializedName("ResponseMsg")
    public String mResponseMsg;

    @SerializedName("Result")
    public String mResult;

    @SerializedName("ServerTime")
    public String mServerTime;

    /**
     * This is a primitive, so a missing is_mining key reads as false.
     */
    @SerializedName("is_mining")
    public boolean is_mining;

    @SerializedName("total_amount")
    public String mTotalAmount;
    @SerializedName("minimum_withdraw_amount")
    public String minimum_withdraw_amount;
    @SerializedName("withdraw_text")
    public String withdraw_text;
    @SerializedName("withdraw_button_text")
    public String withdraw_button_text;
    /**
     * The server sends this flag as text, so callers compare strings rather than test a boolean.
     */
    @SerializedName("isButtonEnable")
    public String isButtonEnable;
    @SerializedName("app_update")
    @Expose
    public AppUpdateModel appUpdate;

    /**
     * This is a boxed Long, so it stays null when the key is absent. Its getter must handle that
     * case.
     */
    @SerializedName("remaining_second")
    public Long remaining_second;


    /**
     * This getter and getRefData both return mRefData, so a list set through either setter is seen
     * through both getters.
     */
    public List<RefferalDataModel> getmRefData() {
        return mRefData;
    }

    public void setmRefData(List<RefferalDataModel> mRefData) {
        this.mRefData = mRefData;
    }

    public String getmRefTotalUserCount() {
        return mRefTotalUserCount;
    }

    public void setmRefTotalUserCount(String mRefTotalUserCount) {
        this.mRefTotalUserCount = mRefTotalUserCount;
    }

    public String getmRefUserCount() {
        return mRefUserCount;
    }

    public void setmRefUserCount(String mRefUserCount) {
        this.mRefUserCount = mRefUserCount;
    }

    /**
     * This getter and getResponseCode read the same field. Neither has a guard, because a
     * primitive long cannot be null.
     */
    public long getmResponseCode() {
        return mResponseCode;
    }

    public void setmResponseCode(long mResponseCode) {
        this.mResponseCode = mResponseCode;
    }

    public String getmResponseMsg() {
        return mResponseMsg;
    }

    public void setmResponseMsg(String mResponseMsg) {
        this.mResponseMsg = mResponseMsg;
    }

    public String getmResult() {
        return mResult;
    }

    public void setmResult(String mResult) {
        this.mResult = mResult;
    }

    public String getmServerTime() {
        return mServerTime;
    }

    public void setmServerTime(String mServerTime) {
        this.mServerTime = mServerTime;
    }

    public String getmTotalAmount() {
        return mTotalAmount;
    }

    public void setmTotalAmount(String mTotalAmount) {
        this.mTotalAmount = mTotalAmount;
    }

    public boolean isIs_mining() {
        return is_mining;
    }

    public void setIs_mining(boolean is_mining) {
        this.is_mining = is_mining;
    }

    public String getMinimum_withdraw_amount() {
        return minimum_withdraw_amount;
    }

    public void setMinimum_withdraw_amount(String minimum_withdraw_amount) {
        this.minimum_withdraw_amount = minimum_withdraw_amount;
    }

    public String getWithdraw_text() {
        return withdraw_text;
    }

    public void setWithdraw_text(String withdraw_text) {
        this.withdraw_text = withdraw_text;
    }

    public String getWithdraw_button_text() {
        return withdraw_button_text;
    }

    public void setWithdraw_button_text(String withdraw_button_text) {
        this.withdraw_button_text = withdraw_button_text;
    }

    public String getIsButtonEnable() {
        return isButtonEnable;
    }

    public void setIsButtonEnable(String isButtonEnable) {
        this.isButtonEnable = isButtonEnable;
    }

    /**
     * Unlike the count getters, this one has no fallback, so an absent ref_data comes back as null
     * rather than an empty list.
     */
    public List<RefferalDataModel> getRefData() {
        return mRefData;
    }

    public void setRefData(List<RefferalDataModel> refData) {
        mRefData = refData;
    }

    /**
     * Values rejected by the amount check, null among them, become "0". For example, if the check
     * accepts "12", then "12" is returned unchanged, while getmRefTotalUserCount would return the
     * raw value either way.
     */
    public String getRefTotalUserCount() {
        if (CommanUtils.isCheckValidAmount(mRefTotalUserCount)) {
            return mRefTotalUserCount;
        } else {
            return "0";
        }
    }

    public void setRefTotalUserCount(String refTotalUserCount) {
        mRefTotalUserCount = refTotalUserCount;
    }

    /**
     * This follows the same rule as getRefTotalUserCount, applied to ref_user_count.
     */
    public String getRefUserCount() {
        if (CommanUtils.isCheckValidAmount(mRefUserCount)) {
            return mRefUserCount;
        } else {
            return "0";
        }
    }

    public void setRefUserCount(String refUserCount) {
        mRefUserCount = refUserCount;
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

    /**
     * The guarded form of getmTotalAmount: a rejected or missing total_amount reads as "0" here
     * but as the raw value there.
     */
    public String getTotalAmount() {
        if (CommanUtils.isCheckValidAmount(mTotalAmount)) {
            return mTotalAmount;
        } else {
            return "0";
        }
    }

    public void setTotalAmount(String totalAmount) {
        mTotalAmount = totalAmount;
    }

    /**
     * These two fields are declared below the accessors, but Gson maps by annotation and not by
     * position, so they fill like the others.
     */
    @SerializedName("total_sec")
    public String total_sec;

    @SerializedName("per_hour_mining")
    public String per_hour_mining;

    /**
     * A rejected total_sec falls back to "0", so the caller always gets a non-null string.
     */
    public String getTotal_sec() {
        if (CommanUtils.isCheckValidAmount(total_sec)) {
            return total_sec;
        } else {
            return "0";
        }
    }

    public void setTotal_sec(String total_sec) {
        this.total_sec = total_sec;
    }

    /**
     * The same fallback to "0" applies to per_hour_mining.
     */
    public String getPer_hour_mining() {
        if (CommanUtils.isCheckValidAmount(per_hour_mining)) {
            return per_hour_mining;
        } else {
            return "0";
        }
    }

    public void setPer_hour_mining(String per_hour_mining) {
        this.per_hour_mining = per_hour_mining;
    }

    public AppUpdateModel getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(AppUpdateModel appUpdate) {
        this.appUpdate = appUpdate;
    }

    public Long getRemaining_second() {
        // Concatenating with an empty string turns a null Long into the text "null" instead of
        // throwing, so the check decides that case. A rejected value returns 0L.
        if (CommanUtils.isCheckValidAmount(remaining_second + "")) {
            return remaining_second;
        } else {
            return 0L;
        }
    }

    public void setRemaining_second(Long remaining_second) {
        this.remaining_second = remaining_second;
    }

    @SerializedName("telegram_link")
    public String telegram_link;

    /**
     * This getter has no fallback, so a missing telegram_link comes back as null.
     */
    public String getTelegram_link() {
        return telegram_link;
    }

    public void setTelegram_link(String telegram_link) {
        this.telegram_link = telegram_link;
    }
}
