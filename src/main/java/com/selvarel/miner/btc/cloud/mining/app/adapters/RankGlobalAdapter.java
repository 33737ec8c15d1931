/*
 * Shows the global ranking as rows, each with a 1-based rank, a masked user name, a coin total and
 * a profile picture. The list given to the constructor backs the rows directly, and each bind
 * reads one RankingModel by position. Text fields are cleared when their data is empty, so a
 * recycled row doesn't keep old values. Pictures load through Glide as bitmaps, and a bundled
 * placeholder is used when the profile URL is empty.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.RankingModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RankGlobalAdapter extends RecyclerView.Adapter<RankGlobalAdapter.MyViewHolder> {
    public Activity activity;
    public ArrayList<RankingModel> GlobalRankDataList = new ArrayList<>();

    public RankGlobalAdapter(Activity activity, ArrayList<RankingModel> rankGlobalData) {
        this.activity = activity;
        this.GlobalRankDataList = rankGlobalData;
        new Gson().toJson(GlobalRankDataList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_global_ranking, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        RankingModel mRankData = GlobalRankDataList.get(position);
        // The rank is one more than the position, so the first row shows 1.
        int NewPosition = position + 1;
        if (!CommanUtils.isEmpty(String.valueOf(NewPosition))) {
            holder.txtPosition.setText("" + NewPosition);
        }
        if (!CommanUtils.isEmpty(mRankData.getUsername())) {
            // Only the first three letters of the user name are shown
            String newUsername = mRankData.getUsername().substring(0, Math.min(3, mRankData.getUsername().length()));
            holder.txtNameSurname.setText(newUsername + "******");
        } else {
            holder.txtNameSurname.setText("");
        }
        if (!CommanUtils.isEmpty(mRankData.getTotalCoin())) {
            holder.txtTotalCoin.setText(mRankData.getTotalCoin());
        } else {
            holder.txtTotalCoin.setText("");
        }
        // A non-empty URL loads through Glide. An empty one sets the placeholder, so a reused row
        // drops the previous user's picture.
        if (!mRankData.getProfile().equalsIgnoreCase("")) {
            Glide.with(activity)
                    .asBitmap()
                    .load(mRankData.getProfile())
                    .into(new BitmapImageViewTarget(holder.ivProfile) {
                        // Calls the base setResource first, then sets the bitmap on the image view
                        // directly again when it is non-null.
                        @Override
                        public void setResource(Bitmap resource) {
                            super.setResource(resource);
                            if (resource != null) {
                                holder.ivProfile.setImageBitmap(resource);
                            }
                        }
                    });
        } else {
            holder.ivProfile.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_default_placeholder));
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed to the constructor.
        return GlobalRankDataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfile;
        public TextView txtPosition, txtNameSurname, txtTotalCoin;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfile = itemView.findViewById(R.id.imgProfile);
            txtPosition = itemView.findViewById(R.id.tvPosition);
            txtNameSurname = itemView.findViewById(R.id.tvNameSurname);
            txtTotalCoin = itemView.findViewById(R.id.tvTotalCoin);

        }
    }
}
