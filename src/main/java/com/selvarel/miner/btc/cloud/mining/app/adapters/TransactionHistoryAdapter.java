/*
 * Shows transaction history entries with a native ad row at every tenth position after the first.
 * getItemViewType marks positions 10, 20, 30 and so on as ad rows, and getItemCount adds one row
 * for each ad slot. onBindViewHolder maps a data row's position back to its list index by
 * subtracting the ads before it. An ad row first requests an ad load through
 * AllNativeAdsFirstLoadDisplayAds; only when that load succeeds is the ad displayed into the row's
 * Facebook or Google container, and the placeholder image is shown or hidden by the display
 * result.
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

import androidx.annotation.NonNull;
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

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<HistoryModel> newsList = new ArrayList<>();

    public TransactionHistoryAdapter(Activity activity, ArrayList<HistoryModel> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is left out so the list starts with data: positions 10 and 20 are ads, while
        // 9 and 11 are data.
        if(position !=0  && position%10==0)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Any type other than 1 gets the data row layout.
        if (viewType != 1) {
            View v = inflater.inflate(R.layout.row_transaction_history, parent,false);
            return new TransactionHistoryAdapter.ViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.row_ad_show, parent,false);
            return new TransactionHistoryAdapter.ViewHolder1(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Type 0 rows are filled from newsList, past the ad rows before them; type 1 rows get a
        // native ad.
        if (viewHolder.getItemViewType() == 0) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each ad row above this position shifts the index back by one. Position 23 has ads at
            // 10 and 20 above it, so it reads index 23 - 2 = 21.
            final HistoryModel mList = newsList.get(position - position / 10);
            holder.tvTitle.setText(mList.getName());
            // The date and the time both come from the same history date string, through two
            // CommanUtils converters.
            holder.tvDate.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_mmm_dd_yyyyISTTimeZoneToMyTimeZone(mList.getHistory_date()));
            holder.tvTime.setText(CommanUtils.convert_Date_yyyy_MM_dd_HH_mm_ss_To_hh_mm_aISTTimeZoneToMyTimeZone(mList.getHistory_date()));
            holder.tvTickets.setText(mList.getTotal_amount());
            // The label string is followed directly by the ticket total.
            holder.tvTotalEntries.setText(activity.getString(R.string.total_entries_colon_) + mList.getTotal_ticket());
        } else {
            // Every bind of an ad row starts a new load request for the ConstantsClass.SmallNative
            // slot.
            LoadNextNativeAd((ViewHolder1) viewHolder, ConstantsClass.SmallNative);
        }
    }

    /**
     * Displays a loaded ad into the row's Facebook and Google containers. On success the ad
     * containers are shown and the placeholder is hidden; on failure or close the containers are
     * hidden and the placeholder is shown again.
     */
    private void ShowPreNativeAd(@NonNull TransactionHistoryAdapter.ViewHolder1 viewHolderdlg, int ActPos) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(ActPos);
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, adpc.getAccountType(), ActPos, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
            @Override
            public void callbackCallSuccess(String msg) {
                Log.e("Display Nativ Ads==>", "" + msg);
                viewHolderdlg.rlNativeAds.setVisibility(View.VISIBLE);
                viewHolderdlg.llMainSelectiondlg.setVisibility(View.VISIBLE);
                viewHolderdlg.ivNativePlaceholderImg.setVisibility(View.GONE);
            }

            @Override
            public void callbackCallFail(String msg) {
                viewHolderdlg.rlNativeAds.setVisibility(View.GONE);
                viewHolderdlg.llMainSelectiondlg.setVisibility(View.GONE);
                viewHolderdlg.ivNativePlaceholderImg.setVisibility(View.VISIBLE);
                Log.e("Display Nativ Ads==>", "" + msg);
            }

            @Override
            public void callbackCallClose() {
                viewHolderdlg.rlNativeAds.setVisibility(View.GONE);
                viewHolderdlg.llMainSelectiondlg.setVisibility(View.GONE);
                viewHolderdlg.ivNativePlaceholderImg.setVisibility(View.VISIBLE);
                Log.e("Resmeg ==>", "Close fb Yes");
            }
        }, viewHolderdlg.FbNativeAdLayoutdlg, viewHolderdlg.GoogleNativeAdLayoutdlg);
    }

    /**
     * Requests an ad with the account type and id stored for this slot in AdsIdOnDeviceStore, and
     * hands off to ShowPreNativeAd only on success. A failed or closed load only logs, so the row
     * keeps the visibility left by its layout or its last bind.
     */
    private void LoadNextNativeAd(@NonNull final ViewHolder1 viewHolderdlg, final int ActPos) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(ActPos);
        AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
            @Override
            public void callbackCallSuccess(String msg) {
                Log.e("Ads Exit Dlg==>", "" + msg);
                ShowPreNativeAd(viewHolderdlg, ActPos);
            }

            @Override
            public void callbackCallFail(String msg) {
                Log.e("Ads Exit Dlg==>", "" + msg);
            }

            @Override
            public void callbackCallClose() {
                Log.e(" Ads Exit Dlg ==>", "Close fb Yes");
            }
        }, ActPos);
    }

    /**
     * Integer division truncates toward zero, so the extra term is 0 for 0 or 1 entries (-2/9 and
     * -1/9 both give 0). For 20 entries it gives 20 + 18/9 = 22 rows, with ads at positions 10 and
     * 20.
     */
    @Override
    public int getItemCount() {
        // Ad rows take positions 10, 20, ... between the entries, so 11 entries fill 12 rows.
        return newsList.size() + (newsList.size() - 2) / 9;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDate, tvTime, tvTickets, tvTotalEntries;


        /**
         * Finds the five text views of row_transaction_history.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTickets = itemView.findViewById(R.id.tvTickets);
            tvTotalEntries = itemView.findViewById(R.id.tvTotalEntries);
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public RelativeLayout rlNativeAds;
        public FrameLayout GoogleNativeAdLayoutdlg;
        public NativeAdLayout FbNativeAdLayoutdlg;
        public View llMainSelectiondlg;
        public ImageView ivNativePlaceholderImg;

        /**
         * Both ad containers are looked up inside llMainSelection, so that view must exist in
         * row_ad_show before either lookup can work.
         */
        public ViewHolder1(View itemView) {
            super(itemView);
            rlNativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholderImg = itemView.findViewById(R.id.ivNativePlaceholderImg);
            llMainSelectiondlg = itemView.findViewById(R.id.llMainSelection);
            FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);
        }
    }
}
