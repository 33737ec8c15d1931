/*
 * Feeds country names to a spinner. The selected view shows the name with a down arrow and 10 dp
 * of right padding, while dropdown rows show the name with 10 dp of left padding and no arrow.
 * Both methods inflate a fresh view on every call and ignore the recycled one passed in.
 */
package com.selvarel.miner.btc.cloud.mining.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.models.CountryModel;

import java.util.ArrayList;

public class CountryNameListSpinnerAdapter extends BaseAdapter {
    public Context mcontext;
    public LayoutInflater layoutInflater;
    public ArrayList<CountryModel> countryNamesList;

    public CountryNameListSpinnerAdapter(Context context, ArrayList<CountryModel> countryNamesList) {
        this.mcontext = context;
        this.countryNamesList = countryNamesList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countryNamesList.size();
    }

    /**
     * Returns null here, and getItemId returns 0 for every row, so callers must read
     * countryNamesList by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = layoutInflater.inflate(R.layout.spinner_country, null);
        TextView txt_Gender = view.findViewById(R.id.txt_Gender);
        txt_Gender.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        txt_Gender.setText(countryNamesList.get(position).getName());
        // The 10 dp is turned into pixels by the screen density and truncated to int: at density
        // 2.75 this gives 27 px.
        view.setPadding(0, 0, (int) (10 * mcontext.getResources().getDisplayMetrics().density), 0);
        return view;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getDropDownView(final int position, View view, ViewGroup parent) {
        view = layoutInflater.inflate(R.layout.spinner_country, null);
        TextView txt_Gender = view.findViewById(R.id.txt_Gender);
        view.setPadding((int) (10 * mcontext.getResources().getDisplayMetrics().density), 0, 0, 0);
        txt_Gender.setText(countryNamesList.get(position).getName());
        return view;
    }
}
