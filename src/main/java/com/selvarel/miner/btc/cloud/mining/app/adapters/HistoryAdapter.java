/*
 * Shows history entries in which each entry's own isAds flag picks between an ad row and a history
 * row, so positions map straight to list indexes with no shifting. History rows show the type, the
 * earned amount rounded to two decimals, the UTC timestamp converted to local time, and an image
 * loaded by Glide. Ad rows are inflated, but nothing is bound to them here.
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

import com.bumptech.glide.Glide;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.facebook.ads.NativeAdLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public ArrayList<HistoryModel> newsDataList;

    public HistoryAdapter(Activity activity, ArrayList<HistoryModel> newsDataList) {
        this.activity = activity;
        this.newsDataList = newsDataList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_TitleHistory, tv_STHistory, tv_SatoshiHistory;
        public ImageView imgIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.ivIcon);
            tv_TitleHistory = itemView.findViewById(R.id.tvTitleHistory);
            tv_STHistory = itemView.findViewById(R.id.tvSTHistory);
            tv_SatoshiHistory = itemView.findViewById(R.id.tvSatoshiHistory);
        }
    }
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        /*Ads*/
        public RelativeLayout rlNativeAds;
        public NativeAdLayout FbNativeAdLayout;
        public FrameLayout GoogleNativeAdLayout;
        public ImageView ivNativePlaceholderImg;
        public View llMainSelection;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            /*Ads*/
            rlNativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholderImg = itemView.findViewById(R.id.ivNativePlaceholderImg);
            llMainSelection = itemView.findViewById(R.id.llMainSelection);
            FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        }
    }
    /**
     * Only a value equal to "1", ignoring case, gives the ad type 1; anything else gives 0.
     */
    public int getItemViewType(int position) {
        return newsDataList.get(position).getIsAds().equalsIgnoreCase("1") ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType != 1) {
            View contactView = inflater.inflate(R.layout.row_history, parent, false);
            return new ViewHolder(contactView);
        } else {
            View contactView = inflater.inflate(R.layout.row_history_ad_show, parent, false);
            return new ViewHolder1(contactView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType()==0)
        {
            ViewHolder viewHolder = (ViewHolder) holder;

            HistoryModel model=newsDataList.get(position);
            viewHolder.tv_TitleHistory.setText(model.getType());

            // Server dates are in UTC; shown in the device's time zone
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));


            SimpleDateFormat outFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            outFormat.setTimeZone(TimeZone.getDefault());

            String formattedDates;
            // Only a ParseException from the date is caught; a non-numeric earn_sat makes
            // Float.parseFloat throw a NumberFormatException out of this bind.
            try {

                if (model.getEarn_sat() != null && model.getEarn_sat().length() > 0)
                {
                    // Math.round on a float gives an int, which is cast back and divided by 100 to
                    // keep two decimals: "3.456" becomes 345.6, then 346, then 3.46.
                    float ciew = (float) Math.round(Float.parseFloat(model.getEarn_sat()) * 100) / 100;
                    // The "##.##" pattern drops trailing zeros and keeps every integer digit: 7.10
                    // prints "7.1", 5.0 prints "5", and 123.45 prints "123.45".
                    viewHolder.tv_SatoshiHistory.setText(new DecimalFormat("##.##").format(Double.parseDouble(String.valueOf(ciew))));
                } else {
                    // Cleared explicitly so that a recycled row does not keep the previous entry's
                    // amount.
                    viewHolder.tv_SatoshiHistory.setText("");
                }


                if(model.getHistory_date()!=null)
                {
                    // If parsing fails, the catch skips the setText, so this row keeps whatever
                    // date text the holder showed before; the amount above is already set by then.
                    formattedDates = outFormat.format(inFormat.parse(model.getHistory_date()));
                    // The only letters in the output come from the am/pm marker, so this
                    // uppercases it without depending on the device locale's case rules.
                    viewHolder.tv_STHistory.setText(formattedDates.toUpperCase(Locale.ROOT));
                } else {
                    viewHolder.tv_STHistory.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Glide.with(activity)
                    .asBitmap()
                    .placeholder(R.drawable.ic_applogo_square)
                    .load(newsDataList.get(position).getImage()).into(viewHolder.imgIcon);
        }

    }

    @Override
    public int getItemCount() {
        return newsDataList.size();
    }
}
