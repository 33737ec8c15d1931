/*
 * Holds one news item from the User/getNews reply, with every value, the dates included, kept as
 * the raw String the server sent. Each field's @SerializedName sets its JSON key, so the m prefix
 * on the Java names never reaches the wire. A field can be renamed freely as long as its
 * annotation keeps the key.
 */
package com.selvarel.miner.btc.cloud.mining.app.models.newsApi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsDataModel implements Serializable
{

    /**
     * No field has an initial value, so a key missing from an item leaves its field null, and the
     * getters pass that null straight on.
     */
    @SerializedName("created_date")
    public String mCreatedDate;
    @SerializedName("date")
    public String mDate;
    @SerializedName("description")
    public String mDescription;
    /**
     * image holds whatever text the server gives; nothing here loads, checks or resolves it.
     */
    @SerializedName("image")
    public String mImage;
    @SerializedName("news_id")
    public String mNewsId;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("updated_date")
    public String mUpdatedDate;

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    /**
     * date and created_date are separate keys, each returned as sent with no parsing or comparison
     * between them.
     */
    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public String getNewsId() {
        return mNewsId;
    }

    public void setNewsId(String newsId) {
        mNewsId = newsId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        mUpdatedDate = updatedDate;
    }

}
