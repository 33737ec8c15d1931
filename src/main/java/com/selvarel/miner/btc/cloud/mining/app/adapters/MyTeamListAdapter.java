/*
 * Shows a list of referral team members, each row with a profile picture, the full name and an
 * online or offline look chosen from the member's active flag. The host activity passes in the
 * list and can register a click listener through the setter. On offline rows a ping control is
 * shown; tapping it disables that control and reports the row position to the listener. Profile
 * images are loaded through the shared static image loader kept in ConstantsClass.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanInterfacesMethods;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.RefferalDataModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyTeamListAdapter extends RecyclerView.Adapter<MyTeamListAdapter.MyViewHolder> {
    public List<RefferalDataModel> listGeminiDataList;
    public Activity activity;
    /**
     * Application object cast to BtcMinerApplicationClass in the constructor; the cast throws
     * ClassCastException if the app runs under any other Application class.
     */
    public BtcMinerApplicationClass applicationClass;
    /**
     * Receives the adapter position when an offline member's ping control is tapped; it stays null
     * until the setter is called, and until then a tap only disables the control.
     */
    public CommanInterfacesMethods.OnViewSelect_ClickListener onViewSelectClickListener;

    public void setOnViewSelectClickListener(CommanInterfacesMethods.OnViewSelect_ClickListener onViewSelectClickListener) {
        this.onViewSelectClickListener = onViewSelectClickListener;
    }

    public MyTeamListAdapter(Activity activity, List<RefferalDataModel> listGeminiDataList) {
        this.activity = activity;
        this.listGeminiDataList = listGeminiDataList;
        this.applicationClass = (BtcMinerApplicationClass) activity.getApplicationContext();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_earningteam, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        RefferalDataModel mList = listGeminiDataList.get(position);
        if (mList != null) {
            // Re-enabled on every bind because a tap disables the ping control, and a recycled row
            // would otherwise carry that disabled state over to a different member.
            holder.llPing.setEnabled(true);
            holder.llPing.setClickable(true);
            // Sets up the shared loader with a placeholder picked from this member's data.
            // displayImage then loads the profile URL into the rounded image with
            // ConstantsClass.options.
            ConstantsClass.initProfilePicImageLoader(activity, CommanUtils.getRefferalPlaceholderFromGender(mList));
            ConstantsClass.imageLoader.displayImage(mList.getProfile(), holder.ivrofile, ConstantsClass.options);
            // The shown name is the first and last name joined by one space.
            holder.tvNameSurname.setText(mList.getmFname() + " " + mList.getLname());
            // A member without an active flag is shown as online
            if (CommanUtils.isValidationEmpty(mList.getIsActive()) || mList.getIsActive().equals("1")) {
                holder.rrOnline.setBackground(activity.getResources().getDrawable(R.drawable.rounded_color_primary));
                holder.ivrofile.setBorderColor(activity.getResources().getColor(R.color.colorgreen));
                // Online members get a green border, a green dot and no ping control.
                holder.llPing.setVisibility(View.GONE);
                holder.ivActiveInActive.setImageDrawable(activity.getResources().getDrawable(R.drawable.oval_green));
            } else {
                holder.ivrofile.setBorderColor(activity.getResources().getColor(R.color.colorred));
                holder.rrOnline.setBackground(activity.getResources().getDrawable(R.drawable.rounded_red_color_squre));
                holder.ivActiveInActive.setImageDrawable(activity.getResources().getDrawable(R.drawable.oval_red));
                holder.llPing.setVisibility(View.VISIBLE);
                // Each bind sets a new listener, replacing any earlier one. The listener keeps
                // this bind's position, so a row bound at position 4 reports 4.
                holder.llPing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The control is disabled before the callback so repeat taps are blocked
                        // until the row is bound again.
                        holder.llPing.setEnabled(false);
                        holder.llPing.setClickable(false);
                        if (onViewSelectClickListener != null)
                            onViewSelectClickListener.viewSelectClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference and
        // not copied.
        return listGeminiDataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameSurname;
        public RoundedImageView ivrofile;
        public View viewEarning_status_live, viewEarning_status_expired;
        public LinearLayout llPing;
        public RelativeLayout rrOnline;

        public ImageView ivActiveInActive;

        /**
         * Looks up the views that binding uses. Every id must exist in row_earningteam, or the
         * field is null when it is bound.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNameSurname = itemView.findViewById(R.id.txtNameSurname);
            ivrofile = itemView.findViewById(R.id.imgProfile);
            llPing = itemView.findViewById(R.id.ll_Ping);
            rrOnline = itemView.findViewById(R.id.rr_Online);
            ivActiveInActive = itemView.findViewById(R.id.ivActiveInActive);

        }
    }
}
