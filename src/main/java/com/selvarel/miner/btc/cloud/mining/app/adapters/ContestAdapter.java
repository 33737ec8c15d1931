/*
 * Shows contests in a RecyclerView with an ad row at every tenth position after the first, so each
 * adapter position maps back to a list index by subtracting the ad rows before it. Each contest
 * row runs its own CountDownTimer kept in its ViewHolder; binding cancels the holder's previous
 * timer, and recycling cancels it as well. Row taps and timer ends go to one shared
 * OnContestClickListener. A finishing timer clears that listener, so later taps and finishes do
 * nothing until a listener is set again.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.os.CountDownTimer;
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
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class ContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list itself, not a copy, so counting and binding read
     * whatever the list holds at that moment.
     */
    public ArrayList<HistoryModel> newsDataList = new ArrayList<>();
    public OnContestClickListener onViewClickListener = null;
    public Activity activity;

    public ContestAdapter(Activity activity, ArrayList<HistoryModel> newsDataList) {
        this.activity = activity;
        this.newsDataList = newsDataList;
    }

    public void setOnViewClickListener(OnContestClickListener  onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    // Every tenth row (except the first) uses the ad layout
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : position % 10 == 0 ? 1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer downTimer;
        public ImageView iv_Image;
        public TextView tv_CoinJoin, tv_TypeDays, tv_WinAmount,tv_Time, tv_Tickets;
        public RelativeLayout rl_Main;
        public TextView tv_Title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_Image = itemView.findViewById(R.id.ivImage);
            tv_CoinJoin = itemView.findViewById(R.id.tvCoinJoin);
            tv_TypeDays = itemView.findViewById(R.id.tvTypeDays);
            tv_WinAmount = itemView.findViewById(R.id.tvWinAmount);
            tv_Time = itemView.findViewById(R.id.tvTime);
            tv_Tickets = itemView.findViewById(R.id.tvTickets);
            rl_Main = itemView.findViewById(R.id.rlMain);
            tv_Title = itemView.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType != 1) {
            View contactView = inflater.inflate(R.layout.row_contest, parent, false);
            return new ViewHolder(contactView);
        } else {
            View contactView = inflater.inflate(R.layout.row_ad_show, parent, false);
            return new ViewHolder1(contactView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows get nothing bound here. Contest rows read newsDataList past the ad rows before
        // them, and hand that list index to the listener.
        if(holder.getItemViewType()==0)
        {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Worked: position 9 gives index 9, position 11 gives 11 − 1 = 10, and position 21
            // gives 21 − 2 = 19; positions 10 and 20 are ad rows and never reach this branch.
            final int index = position - position / 10;
            HistoryModel model=newsDataList.get(index);

            Glide.with(activity)
                    .asBitmap()
                    .placeholder(R.drawable.ic_applogo_square)
                    .load(newsDataList.get(index).getImage()).into(viewHolder.iv_Image);

            viewHolder.tv_WinAmount.setText(model.getWinAmount());
            viewHolder.tv_Title.setText(model.getTitle());
            viewHolder.tv_CoinJoin.setText(String.valueOf(model.getUser_joins()+activity.getString(R.string._joins)));
            viewHolder.tv_Time.setText(CommanUtils.convertDsHsMsSsFromTimeMillis(activity,model.getRemainingSecond()));
            viewHolder.tv_Tickets.setText(model.getPrice());
            viewHolder.tv_TypeDays.setText(model.getName());

            // A one-element array lets onTick write the remaining millis and the click lambda read
            // them, since captured locals must be effectively final; it stays 0 until a tick runs.
            final long[] myPendingMillisUntilFinished = {0};

            // A recycled holder may still own a running timer from its last row; without this
            // cancel, two timers would write the same tv_Time.
            if (viewHolder.downTimer != null) {
                viewHolder.downTimer.cancel();
            }
            try
            {
                // Long.parseLong throws on a null or non-numeric value, which the catch below
                // handles; a value of 0 or less starts no timer and leaves the text set above.
                if((Long.parseLong(model.getRemainingSecond()))>0)
                {
                    // The parsed value is used as milliseconds, plus 4000, with a tick every 1000
                    // ms: for 60000 the timer runs 64000 ms before onFinish.
                    viewHolder.downTimer = new CountDownTimer(4000+(Long.parseLong(model.getRemainingSecond())), 1000) {
                        public void onTick(long millisUntilFinished) {
                            myPendingMillisUntilFinished[0] = millisUntilFinished;
                            viewHolder.tv_Time.setText(CommanUtils.convertDsHsMsSsFromTimeMillis(activity, millisUntilFinished + ""));
                        }

                        public void onFinish() {
                            if (onViewClickListener != null) {
                                // index and model are the ones captured at this bind.
                                onViewClickListener.onContestFinish(index, model);
                                // Because the field is cleared here, only the first timer to
                                // finish in any row reports it, and row taps stop reaching a
                                // listener as well.
                                onViewClickListener = null;
                            }
                        }
                    }.start();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if (viewHolder.downTimer != null) {
                    viewHolder.downTimer.cancel();
                }
            }

            viewHolder.rl_Main.setOnClickListener(view -> {
                if (onViewClickListener != null) {
                    // Passes the array itself, so the listener can read the remaining millis as
                    // they stand at the click or later.
                    onViewClickListener.onContestClick(index, model, myPendingMillisUntilFinished);
                }
            });
        }
    }

    // A recycled row stops its countdown; binding it again starts a new one.
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder && ((ViewHolder) holder).downTimer != null) {
            ((ViewHolder) holder).downTimer.cancel();
        }
    }

    /**
     * With 10 entries the count is 10 + 8 / 9 = 10, so there is no ad row; with no entries, −2 / 9
     * truncates to 0 in Java, giving 0 rows.
     */
    @Override
    public int getItemCount() {
        // Ad rows take positions 10, 20, ... between the entries, so 11 entries fill 12 rows.
        return newsDataList.size() + (newsDataList.size() - 2) / 9;
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        /*Ads*/
        public RelativeLayout rlNativeAds;
        public NativeAdLayout FbNativeAdLayout;
        public FrameLayout GoogleNativeAdLayout;
        public ImageView ivNativePlaceholder;
        public View llMainSelection;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            /*Ads*/
            rlNativeAds = itemView.findViewById(R.id.rlNativeAds);
            ivNativePlaceholder = itemView.findViewById(R.id.ivNativePlaceholderImg);
            llMainSelection = itemView.findViewById(R.id.llMainSelection);
            // Both ad containers are searched under llMainSelection rather than the whole row, so
            // if that view is missing this call throws a NullPointerException.
            FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
            GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);
        }
    }

    public interface OnContestClickListener {
        public void onContestClick(int position, HistoryModel model, long[] myPendingMillisUntilFinished);
        public void onContestFinish(int position, HistoryModel model);
    }
}
