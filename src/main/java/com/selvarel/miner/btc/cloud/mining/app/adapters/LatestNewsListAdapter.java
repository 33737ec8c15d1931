/*
 * Shows news items with a title, a date reformatted from year-month-day to a month-name form, and
 * an image loaded through the application's shared image loader and display options. Taps report
 * the row's adapter position to a listener kept in a static field. Every instance therefore shares
 * the listener last passed to setOnViewSelectClickListener, and that listener stays set after the
 * adapter is gone.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanInterfacesMethods;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.newsApi.NewsDataModel;

import java.util.List;

public class LatestNewsListAdapter extends RecyclerView.Adapter<LatestNewsListAdapter.MyViewHolder> {

    public List<NewsDataModel> listGeminiDataList;
    public Activity activity;
    /**
     * Static so that the static MyViewHolder can reach it without an adapter reference; it is null
     * until set, and taps are ignored while it is null.
     */
    public static CommanInterfacesMethods.OnViewSelect_ClickListener onViewSelectClickListener = null;
    public BtcMinerApplicationClass appClass;

    public LatestNewsListAdapter(Activity activity, List<NewsDataModel> lstGeminiData) {
        listGeminiDataList = lstGeminiData;
        this.activity = activity;
        // The application context must be a BtcMinerApplicationClass, otherwise this cast throws a
        // ClassCastException.
        appClass = (BtcMinerApplicationClass) this.activity.getApplicationContext();
    }

    public void setOnViewSelectClickListener(CommanInterfacesMethods.OnViewSelect_ClickListener onViewSelectClickListener) {
        LatestNewsListAdapter.onViewSelectClickListener = onViewSelectClickListener;
    }

    @NonNull
    @Override
    public LatestNewsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.row_newsdata, parent, false);
        return new LatestNewsListAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LatestNewsListAdapter.MyViewHolder holder, int position) {
        NewsDataModel gemini = listGeminiDataList.get(position);

        // A null entry leaves the recycled row's old title, date and image in place.
        if (gemini != null) {
            holder.txt_Title.setText(gemini.getTitle());
            holder.txt_Date.setText(CommanUtils.StringToTimeFormat(gemini.getDate(), "yyyy-MM-dd", "MMM dd yyyy"));
            appClass.getmImageLoader().displayImage(gemini.getImage(), holder.ixt_News, appClass.getDisplayImageOptionForBackground());
        }
    }

    @Override
    public int getItemCount() {
        return listGeminiDataList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_Title, txt_Date;
        public ImageView ixt_News;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_Title = itemView.findViewById(R.id.txt_Title);
            txt_Date = itemView.findViewById(R.id.txt_Date);
            ixt_News = itemView.findViewById(R.id.iv_News);

            // Set once per holder, not on each bind; the position is read at tap time, so it
            // follows whatever row the holder shows, and getAdapterPosition gives
            // RecyclerView.NO_POSITION (−1) while the item is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onViewSelectClickListener != null) {
                        onViewSelectClickListener.viewSelectClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
