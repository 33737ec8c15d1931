/*
 * Shows withdrawal history, with each row switching between a data layout and an ad layout by the
 * entry's isAds flag. Data rows show the wallet address, the coin amount rounded to two decimals,
 * and the created date converted from UTC to the device time zone. The list passed to the
 * constructor is used directly. Entries flagged as ads take a position in it like any other entry,
 * so positions map one to one onto list indexes.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.facebook.ads.NativeAdLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<HistoryModel> newsDataList;


    public WithdrawHistoryAdapter(Activity activity, ArrayList<HistoryModel> newsDataList) {
        this.activity = activity;
        this.newsDataList = newsDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the string "1", in any case, marks an ad row; any other value gives a data row.
        if (newsDataList.get(position).getIsAds().equalsIgnoreCase("1")) {
            return 1;
        } else {
            return 0;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType != 1) {
            View v = inflater.inflate(R.layout.row_withdraw_history, parent,false);
            return new ViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.row_history_ad_show, parent,false);
            return new ViewHolder1(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        // Only data rows are filled here; ad rows keep the row_history_ad_show content as it was
        // inflated.
        if (holder1.getItemViewType() == 0) {
            ViewHolder holder = (ViewHolder) holder1;
            HistoryModel mHistory = newsDataList.get(position);
            holder.tv_TitleHistory.setText(mHistory.getWallet_address());
            // Stored dates are read as UTC and shown in the device's default zone. Both formatters
            // are created anew on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            dateFormat.setTimeZone(TimeZone.getDefault());
            try {
                // A null or empty amount skips the amount view entirely.
                if (mHistory.getCoin() != null && mHistory.getCoin().length() > 0) {
                    float mAmount = Float.parseFloat(mHistory.getCoin());
                    // Rounds to two decimals: "12.3456" becomes 1234.56, which rounds to 1235 and
                    // then divides back to 12.35.
                    mAmount = Math.round(mAmount * 100) / 100.0f;
                    // The pattern drops trailing zeros, so 5.0 shows as "5" and 12.30 as "12.3".
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    holder.tv_SatoshiHistory.setText(decimalFormat.format(Double.parseDouble(String.valueOf(mAmount))));
                }
                if (mHistory.getCreated_date() != null) {
                    Date date = simpleDateFormat.parse(mHistory.getCreated_date());
                    String CreatedDate = dateFormat.format(date);
                    // Uppercasing with Locale.ROOT turns a lowercase am/pm marker into AM/PM
                    // whatever the device language.
                    holder.tv_STHistory.setText(CreatedDate.toUpperCase(Locale.ROOT));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        return newsDataList.size();
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public FrameLayout GoogleNativeAdLayout;
        public NativeAdLayout FbNativeAdLayout;
        public View llMainSelection;
        public ImageView ivNativePlaceholderImg;
        public RelativeLayout rlNativeAds;

        /**
         * Both ad containers are found inside llMainSelection, so that view must exist in
         * row_history_ad_show.
         */
        public ViewHolder1(View itemView) {
            super(itemView);
            rlNativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholderImg = itemView.findViewById(R.id.ivNativePlaceholderImg);
            llMainSelection = itemView.findViewById(R.id.llMainSelection);
            FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tv_TitleHistory, tv_SatoshiHistory, tv_STHistory;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.ivIcon);
            tv_TitleHistory = itemView.findViewById(R.id.tvTitleHistory);
            tv_STHistory = itemView.findViewById(R.id.tvSTHistory);
            tv_SatoshiHistory = itemView.findViewById(R.id.tvSatoshiHistory);
        }
    }
}
