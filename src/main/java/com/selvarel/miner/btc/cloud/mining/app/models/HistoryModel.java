/*
 * Holds one history record as public String fields with matching getters and setters, so numbers,
 * flags and dates all stay text for callers to parse. Three getters, getIsAds, getTotal_tickets
 * and getRemainingSecond, return "0" when a CommanUtils check flags the stored value. Every other
 * getter returns its field as stored, null included. Annotated fields name their JSON keys for
 * Gson, while unannotated ones are matched by their Java names under Gson's default naming.
 */
package com.selvarel.miner.btc.cloud.mining.app.models;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a String, so a whole record can go through Java
 * serialization without extra handling.
 */
public class HistoryModel implements Serializable {

    /**
     * Starts at "0", so a record whose JSON lacks this key still reads as "0"; a null sent for the
     * key overwrites the default, which is why getIsAds checks again.
     */
    public String isAds="0";

    public String getIsAds() {
        // Returns "0" whenever CommanUtils.isValidatEmpty flags the stored text, for example after
        // setIsAds stored a value that check rejects; any other value comes back unchanged.
        return (CommanUtils.isValidatEmpty(isAds) ? "0" : isAds);
    }

    public void setIsAds(String isAds) {
        this.isAds = isAds;
    }

    public String image;
    public String history_id;

    public String user_id;
    public String mining_time;
    public String start_time_sat;
    public String end_time_sat;
    public String type;
    public String earn_sat;
    public String is_active;
    public String created_date;
    public String updated_date;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHistory_id() {
        return history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMining_time() {
        return mining_time;
    }

    public void setMining_time(String mining_time) {
        this.mining_time = mining_time;
    }

    public String getStart_time_sat() {
        return start_time_sat;
    }

    public void setStart_time_sat(String start_time_sat) {
        this.start_time_sat = start_time_sat;
    }

    public String getEnd_time_sat() {
        return end_time_sat;
    }

    public void setEnd_time_sat(String end_time_sat) {
        this.end_time_sat = end_time_sat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEarn_sat() {
        return earn_sat;
    }

    public void setEarn_sat(String earn_sat) {
        this.earn_sat = earn_sat;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    @SerializedName("history_date")
    @Expose
    public String history_date;

    public String getHistory_date() {
        return history_date;
    }

    public void setHistory_date(String history_date) {
        this.history_date = history_date;
    }

    /**
     * Separate from total_tickets further down: this field reads the key total_ticket, and its
     * getter returns the value with no fallback.
     */
    @SerializedName("total_ticket")
    @Expose
    public String total_ticket;

    @SerializedName("total_amount")
    @Expose
    public String total_amount;

    @SerializedName("user_entry")
    @Expose
    public String user_entry;

    public String getTotal_ticket() {
        return total_ticket;
    }

    public void setTotal_ticket(String total_ticket) {
        this.total_ticket = total_ticket;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getUser_entry() {
        return user_entry;
    }

    public void setUser_entry(String user_entry) {
        this.user_entry = user_entry;
    }


    @SerializedName("contest_id")
    @Expose
    public String contestId;

    @SerializedName("name")
    @Expose
    public String name;


    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("title")
    @Expose
    public String title;


    @SerializedName("is_progress")
    @Expose
    public String isProgress;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsProgress() {
        return isProgress;
    }

    public void setIsProgress(String isProgress) {
        this.isProgress = isProgress;
    }

    /**
     * Reads the price field declared just below; field order inside a class does not affect
     * access.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @SerializedName("price")
    @Expose
    public String price;


    @SerializedName("user_joins")
    @Expose
    public String user_joins;

    public String getUser_joins() {
        return user_joins;
    }

    public void setUser_joins(String user_joins) {
        this.user_joins = user_joins;
    }


    /**
     * Unlike total_ticket, this value goes through a zero-aware check before callers see it.
     */
    @SerializedName("total_tickets")
    @Expose
    public String total_tickets;

    public String getTotal_tickets() {
        // Uses isValidationEmptyWithZero rather than isValidatEmpty, so whatever that helper
        // counts as empty or zero is reported as "0", while an accepted value is returned as
        // received.
        return (CommanUtils.isValidationEmptyWithZero(total_tickets) ? "0" : total_tickets);
    }

    public void setTotal_tickets(String total_tickets) {
        this.total_tickets = total_tickets;
    }


    @SerializedName("detail_text")
    @Expose
    public String detailText;

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    @SerializedName("over_time")
    @Expose
    public String overTime;

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    @SerializedName("win_amount")
    @Expose
    public String winAmount;

    public String getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }


    @SerializedName("remaining_second")
    @Expose
    public String remainingSecond;

    /**
     * When isValidatEmpty flags the stored text, the result is "0", so Integer.parseInt on it
     * yields 0 in that case instead of failing on the raw value.
     */
    public String getRemainingSecond() {
        return (CommanUtils.isValidatEmpty(remainingSecond) ? "0" : remainingSecond);
    }

    public void setRemainingSecond(String remainingSecond) {
        this.remainingSecond = remainingSecond;
    }

    @SerializedName("win_id")
    @Expose
    public String win_id;

    public String getWin_id() {
        return win_id;
    }

    public void setWin_id(String win_id) {
        this.win_id = win_id;
    }


    /**
     * Like is_active and isProgress, this flag is kept as a String, so callers compare it with
     * equals on text rather than testing a boolean.
     */
    @SerializedName("is_claim")
    @Expose
    public String is_claim;

    public String getIs_claim() {
        return is_claim;
    }

    public void setIs_claim(String is_claim) {
        this.is_claim = is_claim;
    }


    @SerializedName("wallet_address")
    @Expose
    public String wallet_address;

    public String getWallet_address() {
        return wallet_address;
    }

    public void setWallet_address(String wallet_address) {
        this.wallet_address = wallet_address;
    }


    @SerializedName("coin")
    @Expose
    public String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
