/*
 * Shows a paged, tabbed list of contest winner history, with one tab per HistoryModel received in
 * the launching Intent under the key "tabList". onCreate runs in a fixed order: it reads the list,
 * sets up the toolbar, looks up the views, then builds the tabs and the pager. The inner adapter
 * reads the same tabList field to create each page's WinHistoryDynamicFragment and its title. A
 * banner ad is requested on every onStart and placed into the llBanner container.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidads.adsdemo.AllBannerAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.fragments.contest.WinHistoryDynamicFragment;
import com.selvarel.miner.btc.cloud.mining.app.models.HistoryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ContestWinHistoryActivity extends BaseScrnActivity {
    public Activity activity;
    /**
     * The empty list is only a starting value, because getIntentData replaces it with the Intent
     * extra, which can be null.
     */
    public ArrayList<HistoryModel> tabList = new ArrayList<>();
    public ViewPager viewpDaysHistoryList;
    public TabLayout tabs_Days;
    public LinearLayout ll_Banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_winner_history);
        activity = this;

        // The list must be read before the tabs are built, and the views must be looked up before
        // setDynamicFragmentToTabLayout uses tabs_Days and the pager.
        getIntentData();
        initToolbarView();
        initViewData();
        setDynamicFragmentToTabLayout();
    }

    private void setDynamicFragmentToTabLayout() {
        // A missing extra leaves tabList null and an empty one leaves it with no items; in both
        // cases no tabs are added and the adapter below reports zero pages.
        if (tabList != null && tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                tabs_Days.addTab(tabs_Days.newTab().setText(tabList.get(i).getName()));
            }
        }

        // The page count is fixed here from the tabs just added, so it equals tabList.size(); for
        // example, three HistoryModel items give three pages.
        DynamicFragmentAdapter adapter = new DynamicFragmentAdapter(getSupportFragmentManager(),
                tabs_Days.getTabCount());
        // ViewPager raises an offscreen limit below 1 to 1, so neighbouring pages are still
        // created.
        viewpDaysHistoryList.setOffscreenPageLimit(0);
        viewpDaysHistoryList.setAdapter(adapter);
        viewpDaysHistoryList.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle values, so the tab
        // labels come from tabList through the adapter.
        tabs_Days.setupWithViewPager(viewpDaysHistoryList);
    }

    private void getIntentData() {
        // The cast is unchecked, and the result is null when the launching Intent has no "tabList"
        // extra.
        tabList = (ArrayList<HistoryModel>) getIntent().getSerializableExtra("tabList");
    }

    private void initViewData() {
        ll_Banner = findViewById(R.id.llBanner);
        tabs_Days = findViewById(R.id.tabsDays);
        viewpDaysHistoryList = findViewById(R.id.vpDaysHistoryList);
    }

    private void initToolbarView() {
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivMenu).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tvCommonTitle)).setText(activity.getResources().getString(R.string.winners_history));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is requested again each time the activity becomes visible, not only once in
        // onCreate.
        LoadBannerAds();
    }

    private void LoadBannerAds() {
        final AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetBanner();
        if (adpc != null) {
            if (adpc.getAccountType() != null && adpc.getId() != null) {
                AllBannerAds.getInstance().BannerAds(activity, adpc.getAccountType(), adpc.getAd_size().toString(), adpc.getId(), new AllBannerAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(View _view) {
                        if (ll_Banner != null) {
                            // Clearing the container first keeps repeated onStart calls from
                            // stacking several banners.
                            ll_Banner.removeAllViews();
                            ll_Banner.addView(_view);
                            ll_Banner.setBackground(null);
                        }
                    }

                    @Override
                    public void callbackCallFail(String adError) {
                        Log.e("ads fail banner", adError);
                        if (ll_Banner != null) {
                            // On failure any banner shown earlier is removed, leaving the
                            // container empty.
                            ll_Banner.removeAllViews();
                        }
                    }

                    @Override
                    public void callbackCallClose() {

                    }
                }, adpc.getAccountNo());
            }
        }
    }

    public class DynamicFragmentAdapter extends FragmentPagerAdapter {
        /**
         * The count given at construction; getItem and getPageTitle index tabList with positions
         * below it.
         */
        public int intmNumOfTabs;

        public DynamicFragmentAdapter(FragmentManager fm, int intmNumOfTabs) {
            super(fm);
            this.intmNumOfTabs = intmNumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and the matching HistoryModel, so tabList must still
            // hold at least intmNumOfTabs items when pages are created.
            return WinHistoryDynamicFragment.newInstance(position, tabList.get(position));
        }

        @Override
        public int getCount() {
            return intmNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position).getName();
        }
    }
}
