/*
 * Shows countries ranked by user count, each row with a 1-based rank, the country name and the
 * user total from one RankingModel. The list given to the constructor is used as it is, and each
 * bind reads the entry at its position. Empty fields are set to blank text.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.RankingModel;

import java.util.ArrayList;

public class UserByRegionAdapter extends RecyclerView.Adapter<UserByRegionAdapter.MyViewHolder> {
    public ArrayList<RankingModel> lst_UserbyRegion = new ArrayList<>();
    public Activity activity;

    public UserByRegionAdapter(Activity activity, ArrayList<RankingModel> lst_UserbyRegion) {
        this.activity = activity;
        this.lst_UserbyRegion = lst_UserbyRegion;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_user_by_region, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RankingModel mLst_location = lst_UserbyRegion.get(position);
        // The rank counts from 1, so position 0 shows 1 and position 9 shows 10.
        int NewPosition = position + 1;
        if (!CommanUtils.isEmpty(String.valueOf(NewPosition))) {
            holder.tv_Position.setText("" + NewPosition);
        }
        // An empty country or user count shows blank, not what the recycled row held before.
        if (!CommanUtils.isEmpty(mLst_location.getCountry())) {
            holder.tv_CountryName.setText(mLst_location.getCountry());
        } else {
            holder.tv_CountryName.setText("");
        }
        if (!CommanUtils.isEmpty(mLst_location.getTotalUser())) {
            // On this screen the row's coin field holds the country's user total.
            holder.tv_TotalCoin.setText(mLst_location.getTotalUser());
        } else {
            holder.tv_TotalCoin.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return lst_UserbyRegion.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_Position, tv_CountryName, tv_TotalCoin;

        /**
         * Maps the three text views of row_user_by_region; the tvTotalCoin id is reused for the
         * user total.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_Position = itemView.findViewById(R.id.tvPosition);
            tv_CountryName = itemView.findViewById(R.id.tvCountryName);
            tv_TotalCoin = itemView.findViewById(R.id.tvTotalCoin);
        }
    }
}
