/*
 * Lists referral team members, each row showing a profile picture, a first and last name, and a
 * background that marks whether the member is active. On every bind,
 * ConstantsClass.initProfilePicImageLoader is called with a placeholder chosen from this member.
 * Right after that, displayImage runs with the shared ConstantsClass.imageLoader and options.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.RefferalDataModel;

import java.util.List;

public class HomeMyTeamMembersListAdapter extends RecyclerView.Adapter<HomeMyTeamMembersListAdapter.MyViewHolder> {

    public Activity activity;
    public List<RefferalDataModel> lstGeminiData;

    public HomeMyTeamMembersListAdapter(Activity activity, List<RefferalDataModel> lstGeminiData) {
        this.activity = activity;
        this.lstGeminiData = lstGeminiData;
    }

    @NonNull
    @Override
    public HomeMyTeamMembersListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(activity).inflate(R.layout.row_teammember, parent, false);
        return new HomeMyTeamMembersListAdapter.MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMyTeamMembersListAdapter.MyViewHolder holder, int position) {
        RefferalDataModel myTeamData = lstGeminiData.get(position);
        // A null entry leaves the row showing whatever a recycled holder last displayed.
        if (myTeamData != null) {
            ConstantsClass.initProfilePicImageLoader(activity, CommanUtils.getRefferalPlaceholderFromGender(myTeamData));
            ConstantsClass.imageLoader.displayImage(myTeamData.getProfile(), holder.ivProfile, ConstantsClass.options);
            // String concatenation prints a missing first or last name as "null".
            holder.tvNameSurname.setText(myTeamData.getmFname() + " " + myTeamData.getLname());

            // Only an isActive equal to "1" gets the primary-colour background; null or any other
            // value gets the red one, and calling "1".equals avoids a NullPointerException on
            // null.
            if (!"1".equals(myTeamData.getIsActive())) {
                holder.rrOnline.setBackground(activity.getResources().getDrawable(R.drawable.rounded_red_color_squre));
            } else {
                holder.rrOnline.setBackground(activity.getResources().getDrawable(R.drawable.rounded_color_primary));
            }
        }
    }

    @Override
    public int getItemCount() {
        return lstGeminiData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivProfile;
        public TextView tvNameSurname;
        public RelativeLayout rrOnline;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rrOnline = itemView.findViewById(R.id.rr_Online);
            tvNameSurname = itemView.findViewById(R.id.txtNameSurname);
            ivProfile = itemView.findViewById(R.id.imgProfile);
        }
    }
}
