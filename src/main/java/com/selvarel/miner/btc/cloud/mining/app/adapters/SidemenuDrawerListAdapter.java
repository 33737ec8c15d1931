/*
 * Backs a side menu list view in which each row shows an icon resource and a title from the
 * SideMenuModel at that position. getView inflates a fresh row_side_menu view on every call and
 * fills both views from the model.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.models.SideMenuModel;

import java.util.ArrayList;

public class SidemenuDrawerListAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<SideMenuModel> sideMenuArrayList = new ArrayList<>();

    public SidemenuDrawerListAdapter(Activity activity, ArrayList<SideMenuModel> sideMenuArrayList) {
        this.activity = activity;
        this.sideMenuArrayList = sideMenuArrayList;
    }

    @Override
    public int getCount() {
        return sideMenuArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The view parameter is not used for reuse, so every call allocates a new row.
        View rowView = activity.getLayoutInflater().inflate(R.layout.row_side_menu, parent, false);
        ImageView ivMenu = rowView.findViewById(R.id.ivMenu);
        TextView tvMenuTitle = rowView.findViewById(R.id.tvMenuTitle);
        // getSideMenuImage is used as a drawable resource id.
        ivMenu.setImageResource(sideMenuArrayList.get(position).getSideMenuImage());
        tvMenuTitle.setText(sideMenuArrayList.get(position).getSideMenuTitle());
        return rowView;
    }
}
