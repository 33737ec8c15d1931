/*
 * Fills a RecyclerView with contest-winner history entries and puts a native-ad row at every tenth
 * adapter position after the first. getItemViewType, getItemCount and the index math in
 * onBindViewHolder share that interval. Entry rows show a title, a date, a time and an amount,
 * with no click handling. Ad rows call ShowPreNativeAd directly, which asks the ad library to
 * display an ad into the holder's containers and switches between ad and placeholder from its
 * callbacks.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters.contest;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class ContestWinnerHistoryDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for inflating rows and for the display call made for ad rows.
     */
    public Activity activity;
    /**
     * Replaced in the constructor by the caller's list object itself. An entry's index is its
     * adapter position minus the ad rows before it.
     */
    public ArrayList<HistoryModel> newsDataList = new ArrayList<>();

    public ContestWinnerHistoryDynamicAdapter(Activity activity, ArrayList<HistoryModel> newsDataList) {
        this.activity = activity;
        this.newsDataList = newsDataList;
    }

    /**
     * Position 0 is always an entry, and 10, 20 and so on are ads: position 19 gives 0 and
     * position 20 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position != 0 && position % 10 == 0) {
            return 1;  // Ads Row
        } else {
            return 0; // Default Any Other Row
        }
    }

    /**
     * The holder class built for each type must match the cast used for it in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        if (viewType != 1) {
            View view = layoutInflater.inflate(R.layout.row_contest_winner_history_dynamic, parent, false);
            return new ContestWinnerHistoryDynamicAdapter.ViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.row_ad_show, parent, false);
            return new ContestWinnerHistoryDynamicAdapter.ViewHolder1(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 holders are filled from the list, past the ad rows before them. These rows set no
        // click handler.
        if (holder.getItemViewType() == 0) {
            ContestWinnerHistoryDynamicAdapter.ViewHolder viewHolder = (ContestWinnerHistoryDynamicAdapter.ViewHolder) holder;
            // position / 10 counts the ad rows already passed, so position 21 reads index 21 - 2 =
            // 19 and skips the ads at 10 and 20.
            final HistoryModel model = newsDataList.get(position - position / 10);

            viewHolder.tv_Title.setText(model.getName());
            // The same created_date string is converted twice, once for the date text and once for
            // the time text.
            viewHolder.tv_Date.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_mmm_dd_yyyyISTTimeZoneToMyTimeZone(model.getCreated_date()));
            viewHolder.tv_Time.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_hh_mm_aISTTimeZoneToMyTimeZone(model.getCreated_date()));
            // The win amount is shown in tvSatoshi as the model returns it.
            viewHolder.tv_Satoshi.setText(model.getWinAmount());

        } else {
            // Goes straight to the display call with no load request before it, and passes
            // SmallNative as both the lookup key and the position.
            ShowPreNativeAd((ContestWinnerHistoryDynamicAdapter.ViewHolder1) holder, ConstantsClass.SmallNative);
        }
    }

    /**
     * The position argument is used both to look up ad data and as the display position. On
     * success the ad containers are shown and the placeholder is hidden; fail and close do the
     * reverse.
     */
    private void ShowPreNativeAd(final ContestWinnerHistoryDynamicAdapter.ViewHolder1 holder, final int position) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(position);
        /* ---------------------- Display at this position  ----------------------- */
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(
                activity, adpc.getAccountType(), position,
                new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String mess) {
                        Log.e("Display Nativ Ads==>", "" + mess);
                        holder.relNativeAds.setVisibility(View.VISIBLE);
                        holder.llMainSelection.setVisibility(View.VISIBLE);
                        holder.ivNativePlaceholder.setVisibility(View.GONE);
                    }

                    @Override
                    public void callbackCallFail(String mess) {
                        holder.relNativeAds.setVisibility(View.GONE);
                        holder.llMainSelection.setVisibility(View.GONE);
                        holder.ivNativePlaceholder.setVisibility(View.VISIBLE);
                        Log.e("Display Nativ Ads==>", "" + mess);
                    }

                    @Override
                    public void callbackCallClose() {
                        holder.relNativeAds.setVisibility(View.GONE);
                        holder.llMainSelection.setVisibility(View.GONE);
                        holder.ivNativePlaceholder.setVisibility(View.VISIBLE);
                        Log.e("Resmeg ==>", "Close fb Yes");
                    }
                }, holder.FbNativeAdLayout, holder.GoogleNativeAdLayout);
    }

    /**
     * An empty list gives 0 + (-2) / 9 = 0 because Java division truncates toward zero. Twenty-one
     * entries give 21 + 19 / 9 = 23 rows.
     */
    @Override
    public int getItemCount() {
        // Ad rows take positions 10, 20, ... between the entries, so 11 entries fill 12 rows.
        return newsDataList.size() + (newsDataList.size() - 2) / 9;
    }

    /**
     * Looks up the four text views from row_contest_winner_history_dynamic once, and every later
     * bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_Date,tv_Time, tv_Satoshi, tv_Title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.tvDate);
            tv_Time = itemView.findViewById(R.id.tvTime);
            tv_Satoshi = itemView.findViewById(R.id.tvSatoshi);
            tv_Title = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * The two ad containers are searched for only inside llMainSelection, so row_ad_show must
     * place them under that view.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public RelativeLayout relNativeAds;
        public ImageView ivNativePlaceholder;
        public View llMainSelection;
        public NativeAdLayout FbNativeAdLayout;
        public FrameLayout GoogleNativeAdLayout;

        public ViewHolder1(View itemView) {
            super(itemView);
            relNativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholder = itemView.findViewById(R.id.ivNativePlaceholderImg);

            llMainSelection = itemView.findViewById(R.id.llMainSelection);
            FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        }
    }

}
