/*
 * Shows a fixed help text with the app name filled in, a toolbar whose menu button opens the side
 * drawer, and one small native ad slot. Ad entries come from AdsIdOnDeviceStore, and without an
 * account type and id no ad call is made. On every start the fragment first asks the ad library to
 * display into the slot, then requests a fresh load whose success triggers a second display. The
 * ad views are looked up in onCreateView, so display callbacks rely on it having run before
 * onStart.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.facebook.ads.NativeAdLayout;

public class HowItsWorkFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used for string lookups and every ad call, so it is null until the
     * view is created.
     */
    public Activity activity;
    public TextView tvDesc;
    /**
     * Container holding both ad slots; display callbacks show or hide this whole view, not the
     * individual slots.
     */
    public View llMainSelectiondlg;
    /**
     * Both slots are passed to the display call together with the account type.
     */
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        activity = getActivity();
        initToolBar(view);
        initComponents(view);
        return view;
    }

    /**
     * Loads a new ad of the given size; only a successful load leads to ShowNativeAds with the
     * same size, while failure and close just log and leave the slot as the earlier display left
     * it.
     */
    private void LoadNewNativeAd(final int AdSize) {
        AdvertiseDataPojoClass adpc= AdsIdOnDeviceStore.GetNativeAds(AdSize);
        // A missing store entry, type or id skips the request silently.
        if (adpc!=null && adpc.getAccountType()!=null && adpc.getId()!=null){
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity,
                    adpc.getAccountType(),adpc.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String message) {
                            Log.e("Ads Exit Dlg==>",""+message);
                            ShowNativeAds(AdSize);
                        }

                        @Override
                        public void callbackCallFail(String message) {
                            Log.e("Ads Exit Dlg==>",""+message);

                        }

                        @Override
                        public void callbackCallClose() {
                            Log.e("Ads Exit Dlg ==>","Close fb Yes");

                        }
                    }, AdSize);
        }
    }

    private void initToolBar(View view) {
        ((TextView) view.findViewById(R.id.tvCommonTitle)).setText(activity.getString(R.string.how_it_works));
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the drawer opens so it does not stay over the
                // menu.
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });
    }

    private void initComponents(View view) {
        tvDesc = view.findViewById(R.id.tvDesc);
        // The help string is a format string that takes the app name as its argument.
        tvDesc.setText(activity.getString(R.string.help_desc_new,activity.getString(R.string.app_name)));

        llMainSelectiondlg = view.findViewById(R.id.llMainSelection);
        // Both slots are searched inside the container, not the whole fragment view.
        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Display runs before the load, so the slot can be filled from whatever the library
        // already holds while the new request is in flight.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    private void ShowNativeAds(final int AdSize) {
        AdvertiseDataPojoClass adpc= AdsIdOnDeviceStore.GetNativeAds(AdSize);
        if (adpc!=null && adpc.getAccountType()!=null && adpc.getId()!=null){
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity,
                    adpc.getAccountType(), AdSize,
                    new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                        @Override
                        public void callbackCallSuccess(String message) {
                            Log.e("Display Nativ Ads==>",""+message);
                            llMainSelectiondlg.setVisibility(View.VISIBLE);

                            // Once an ad is shown, the container's background is cleared.
                            llMainSelectiondlg.setBackground(null);


                        }

                        @Override
                        public void callbackCallFail(String message) {
                            // On failure or close the whole container is hidden, so no empty ad
                            // frame remains.
                            llMainSelectiondlg.setVisibility(View.GONE);
                            Log.e("Display Nativ Ads==>",""+message);
                        }
                        @Override
                        public void callbackCallClose() {
                            llMainSelectiondlg.setVisibility(View.GONE);
                            Log.e("Resmeg ==>","Close fb Yes");
                        }
                    }, FbNativeAdLayoutdlg, GoogleNativeAdLayoutdlg);
        }
    }

}
