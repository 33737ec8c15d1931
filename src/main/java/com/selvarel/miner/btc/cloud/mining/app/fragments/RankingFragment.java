/*
 * Builds a ranking screen with two tab buttons and a native ad slot. Each button swaps a new child
 * fragment into R.id.framlayout and restyles both buttons so that only the pressed one looks
 * selected. Views and the activity are captured in onViewCreated, which the Fragment lifecycle
 * runs before onStart. On each start the ad code first shows whatever native ad the shared ad
 * helper already holds for the small size, then requests a fresh one. A successful request shows
 * the ad again.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

public class RankingFragment extends Fragment {

    /**
     * Container that holds both ad layouts; only the display callbacks in ShowNativeAds change its
     * visibility and background.
     */
    public View llMainSelection;

    public View view;
    public Activity activity;

    //============== Ads Related Code ================
    public NativeAdLayout FbNativeAdLayout;
    /**
     * Both ad containers go to the display call together, the Facebook NativeAdLayout and a plain
     * FrameLayout placeholder, so the ad helper can fill whichever one fits the account type it is
     * given.
     */
    public FrameLayout GoogleNativeAdLayout;

    public Button btn_GlobalRanking, btn_UserbyRegion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Stored because the click handlers and ad callbacks read this field rather than calling
        // getActivity each time.
        activity = getActivity();
        initToolbar(view);
        initComponents(view);
    }

    /**
     * Uses the child fragment manager so the swapped-in fragment lives and dies with this one.
     * commit is asynchronous, so the new child is not yet attached when this returns. Every call
     * builds a fresh instance, so tapping the already-selected tab recreates the child and reruns
     * its onStart work, such as the region list request.
     */
    public void LoadFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.framlayout, fragment);
        fragmentTransaction.commit();
    }

    private void initToolbar(View view) {
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        // Hides the keyboard before opening the drawer through a static method on
        // HomeDetailScreenActivity.
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });
        ((TextView) view.findViewById(R.id.tvCommonTitle)).setText(getString(R.string.ranking));
    }

    private void initComponents(@NonNull View view) {

        llMainSelection = view.findViewById(R.id.llMainSelection);
        // The ad layouts are looked up inside llMainSelection, not the whole fragment view.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);

        btn_GlobalRanking = view.findViewById(R.id.btnGlobalRanking);
        btn_UserbyRegion = view.findViewById(R.id.btnUserbyRegion);

        btn_GlobalRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadFragment(new GlobalRankDisplayFragment());
                // The two click handlers mirror each other. The pressed button gets its gradient
                // drawable and R.color.white, while the other has its background cleared and takes
                // R.color.colorwhite. Tab appearance changes only through these clicks.
                btn_GlobalRanking.setBackground(getActivity().getDrawable(R.drawable.btn_round_365_tl_bl_gradient_orange));
                btn_GlobalRanking.setTextColor(activity.getResources().getColor(R.color.white));
                btn_UserbyRegion.setBackground(null);
                btn_UserbyRegion.setTextColor(activity.getResources().getColor(R.color.colorwhite));
            }
        });

        btn_UserbyRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadFragment(new UserByRegionFragment());
                btn_UserbyRegion.setBackground(getActivity().getDrawable(R.drawable.btn_round_365_tr_br_gradient_orange));
                btn_UserbyRegion.setTextColor(activity.getResources().getColor(R.color.white));
                btn_GlobalRanking.setBackground(null);
                btn_GlobalRanking.setTextColor(activity.getResources().getColor(R.color.colorwhite));
            }
        });
        // The global ranking is loaded as the default child without touching the button styles.
        LoadFragment(new GlobalRankDisplayFragment());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen shows the held ad at once and also
        // fires a new load request.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    private void LoadNewNativeAd(int AdSize) {
        // Gets the ad configuration for this size. If it is null or lacks an account type or id,
        // nothing is requested and nothing is logged past the entry line.
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(AdSize);

        Log.e("LoadNewNativeAd==>", "FUNCTION_IN------->" + adpc);

        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {

            Log.e("LoadNewNativeAd==>", "FUNCTION_IN_CONDITION------->");

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, adpc.getAccountType(), adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                @Override
                public void callbackCallSuccess(String s) {
                    Log.e("Ads Exit Dlg==>", "" + s);
                    // A completed load triggers a second display pass, so the slot can be filled
                    // twice in one start: once with the held ad and once with the new one.
                    ShowNativeAds(AdSize);
                }

                @Override
                public void callbackCallFail(String s) {
                    // A failed load only logs, so whatever ShowNativeAds set earlier stays
                    // visible.
                    Log.e("Ads Exit Dlg==>", "" + s);
                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                }
            }, AdSize);
        }
    }


    /**
     * Applies the same configuration guard as the load path. On success the container becomes
     * visible and its background is cleared; a failure or close hides it with GONE, removing it
     * from the layout.
     */
    private void ShowNativeAds(int adSize) {
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetNativeAds(adSize);

        if (adpc != null && adpc.getAccountType() != null && adpc.getId() != null) {

            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity,
                    adpc.getAccountType(), adSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String s) {

                            Log.e("Display Native Ads==>", "" + s);
                            llMainSelection.setVisibility(View.VISIBLE);
                            llMainSelection.setBackground(null);

                        }

                        @Override
                        public void callbackCallFail(String s) {

                            llMainSelection.setVisibility(View.GONE);
                            Log.e("Display Native Ads==>", "" + s);
                        }

                        @Override
                        public void callbackCallClose() {
                            llMainSelection.setVisibility(View.GONE);
                            Log.e("Res-meg ==>", "Close fb Yes");

                        }
                    }, FbNativeAdLayout, GoogleNativeAdLayout);
        }
    }

}
