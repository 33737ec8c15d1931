/*
 * Fills a RecyclerView with win-history entries from the caller's list and puts a native-ad row at
 * every tenth adapter position after the first. getItemViewType and getItemCount set the row
 * pattern, and onCreateViewHolder picks one of two holder classes for each type. onBindViewHolder
 * maps each entry row back to a list index, fills its views, and wires the claim button to the
 * registered listener. Ad rows go through LoadNextNativeAd, which requests an ad and calls
 * ShowPreNativeAd only when that request succeeds. The adapter keeps the caller's list object
 * itself rather than a copy.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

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
import com.bumptech.glide.Glide;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class YouWinHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for inflating rows, Glide loads, string and resource lookups, and every
     * ad library call.
     */
    public Activity activity;
    /**
     * Replaced in the constructor by the caller's list. Entry indexes into it are the adapter
     * position minus the ad rows before it.
     */
    public ArrayList<HistoryModel> newsDataList = new ArrayList<>();
    /**
     * Stays null until setOnViewSelectClickListener is called, and while it is null a tap on a
     * claim button does nothing.
     */
    public onContestClickListener onContestClickListener = null;

    public YouWinHistoryAdapter(Activity activity, ArrayList<HistoryModel> newsDataList) {
        this.activity = activity;
        this.newsDataList = newsDataList;
    }

    /**
     * The click handler reads this field at tap time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setOnViewSelectClickListener(YouWinHistoryAdapter.onContestClickListener onSelectClickListener) {
        this.onContestClickListener = onSelectClickListener;
    }

    /**
     * Position 0 is always an entry, and 10, 20, 30 and so on are ads: position 9 gives 0, 10
     * gives 1 and 11 gives 0. The index math in onBindViewHolder and the count in getItemCount
     * rely on the same interval, so all three must change together.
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
     * Every viewType other than 1 gets the entry layout. The holder class built here must match
     * the cast in onBindViewHolder for that type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        if (viewType != 1) {
            View view = layoutInflater.inflate(R.layout.row_you_win_history, parent, false);
            return new YouWinHistoryAdapter.ViewHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.row_ad_show, parent, false);
            return new YouWinHistoryAdapter.ViewHolder1(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 holders are filled from the list, past the ad rows before them; type 1 holders
        // get a native ad.
        if (holder.getItemViewType() == 0) {
            YouWinHistoryAdapter.ViewHolder viewHolder = (YouWinHistoryAdapter.ViewHolder) holder;
            // position / 10 counts the ad rows already passed. Position 11 gives 11 - 1 = 10 and
            // position 25 gives 25 - 2 = 23, which skips the ads at 10 and 20.
            final int index = position - position / 10;
            final HistoryModel model = newsDataList.get(index);

            // The app logo is shown in place of the image while Glide loads it.
            Glide.with(activity).asBitmap().placeholder(R.drawable.ic_applogo_square)
                    .load(model.getImage()).into(viewHolder.imgImage);

            viewHolder.tv_Title.setText(model.getName());
            // The same created_date string goes through two CommanUtils conversions, once for the
            // date text and once for the time text.
            viewHolder.tv_Date.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_mmm_dd_yyyyISTTimeZoneToMyTimeZone(model.getCreated_date()));
            viewHolder.tv_Time.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_hh_mm_aISTTimeZoneToMyTimeZone(model.getCreated_date()));

            // Both branches set the text, background, enabled, clickable and colour, so a recycled
            // holder keeps nothing from the row it showed before.
            if (!CommanUtils.isValidationEmptyWithZero(model.getIs_claim())) {
                viewHolder.tv_Claim.setText(activity.getString(R.string.claimed));
                viewHolder.tv_Claim.setBackground(activity.getResources().getDrawable(R.drawable.dark_coffee_365_stock_bg_transparent));
                viewHolder.tv_Claim.setEnabled(false);
                viewHolder.tv_Claim.setClickable(false);
                viewHolder.tv_Claim.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                viewHolder.tv_Claim.setText(activity.getString(R.string.claim));
                viewHolder.tv_Claim.setBackground(activity.getResources().getDrawable(R.drawable.btn_round_360_bg_yellow));
                viewHolder.tv_Claim.setEnabled(true);
                viewHolder.tv_Claim.setClickable(true);
                viewHolder.tv_Claim.setTextColor(activity.getResources().getColor(R.color.white));
            }

            viewHolder.tv_Coin.setText(model.getWinAmount());

            // Set again on every bind so the captured list index and model match this row, not an
            // earlier row this holder showed.
            viewHolder.tv_Claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the list index rather than the adapter position, so the listener can
                    // use it directly with newsDataList.
                    if (onContestClickListener != null) {
                        onContestClickListener.onContestClick(index, model);
                    }
                }
            });

        } else {
            // Each bind of an ad row starts a new load request, and the ad is displayed only from
            // that request's success callback.
            LoadNextNativeAd((YouWinHistoryAdapter.ViewHolder1) holder, ConstantsClass.SmallNative);
        }
    }

    /**
     * The parameter named position receives AdSize from LoadNextNativeAd and serves both as the
     * ad-data lookup key and as the display call's position argument. The ad goes into the
     * holder's two containers.
     */
    private void ShowPreNativeAd(final YouWinHistoryAdapter.ViewHolder1 holder, final int position) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(position);
        /* ---------------------- Display at this position  ----------------------- */
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(
                activity, adpc.getAccountType(), position,
                new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String mess) {
                        Log.e("Display Nativ Ads==>", "" + mess);
                        // On success both ad containers are shown and the placeholder is hidden.
                        // Fail and close do the reverse, so the row shows the placeholder image
                        // whenever no ad is displayed.
                        holder.rl_NativeAds.setVisibility(View.VISIBLE);
                        holder.llMainSelection.setVisibility(View.VISIBLE);
                        holder.ivNativePlaceholderImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void callbackCallFail(String mess) {
                        holder.rl_NativeAds.setVisibility(View.GONE);
                        holder.llMainSelection.setVisibility(View.GONE);
                        holder.ivNativePlaceholderImg.setVisibility(View.VISIBLE);
                        Log.e("Display Nativ Ads==>", "" + mess);
                    }

                    @Override
                    public void callbackCallClose() {
                        holder.rl_NativeAds.setVisibility(View.GONE);
                        holder.llMainSelection.setVisibility(View.GONE);
                        holder.ivNativePlaceholderImg.setVisibility(View.VISIBLE);
                        Log.e("Resmeg ==>", "Close fb Yes");
                    }
                }, holder.FbNativeAdLayout, holder.GoogleNativeAdLayout);
    }

    /**
     * Looks up ad data by AdSize and requests a load using its account type and id. Fail and close
     * only log, which leaves the holder's views as they were.
     */
    private void LoadNextNativeAd(final YouWinHistoryAdapter.ViewHolder1 holder, final int AdSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(),
                adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String mess) {
                        Log.e("Ads Exit Dlg==>", "" + mess);
                        ShowPreNativeAd(holder, AdSize);
                    }

                    @Override
                    public void callbackCallFail(String mess) {
                        Log.e("Ads Exit Dlg==>", "" + mess);
                    }

                    @Override
                    public void callbackCallClose() {
                        Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
                    }
                }, AdSize);
    }

    /**
     * An empty list gives 0 + (-2) / 9 = 0 because Java integer division truncates toward zero.
     * Twenty entries give 20 + 18 / 9 = 22 rows, with ads at positions 10 and 20.
     */
    @Override
    public int getItemCount() {
        // Ad rows take positions 10, 20, ... between the entries, so 11 entries fill 12 rows.
        return newsDataList.size() + (newsDataList.size() - 2) / 9;
    }

    /**
     * Looks up the entry views from row_you_win_history once, when the holder is created, and bind
     * reuses them on every recycle.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgImage;
        public TextView tv_Title, tv_Date, tv_Time, tv_Claim, tv_Coin;

        public ViewHolder(View itemView) {
            super(itemView);
            imgImage = itemView.findViewById(R.id.ivImage);
            tv_Title = itemView.findViewById(R.id.tvTitle);
            tv_Time = itemView.findViewById(R.id.tvTime);
            tv_Date = itemView.findViewById(R.id.tvDate);
            tv_Claim = itemView.findViewById(R.id.tvClaim);
            tv_Coin = itemView.findViewById(R.id.tvCoin);
        }
    }

    /**
     * The two ad containers are searched for only inside llMainSelection, so row_ad_show must hold
     * them under that view.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public RelativeLayout rl_NativeAds;
        public ImageView ivNativePlaceholderImg;
        public View llMainSelection;
        public NativeAdLayout FbNativeAdLayout;
        public FrameLayout GoogleNativeAdLayout;

        public ViewHolder1(View itemView) {
            super(itemView);
            rl_NativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholderImg = itemView.findViewById(R.id.ivNativePlaceholderImg);

            llMainSelection = itemView.findViewById(R.id.llMainSelection);
            FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        }
    }

    /**
     * Receives the list index computed in onBindViewHolder, along with the model bound to the
     * tapped row.
     */
    public interface onContestClickListener {
        void onContestClick(int pos, HistoryModel model);
    }
}
