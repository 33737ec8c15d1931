/*
 * Contact form screen with fields for name, email, subject and message; name and email are
 * prefilled from stored login details. Tapping Update validates the fields in order, checks the
 * network, disables the button and posts the trimmed values through Retrofit. The response code
 * selects a success dialog, a resend prompt, an update dialog, a logout call or a plain alert.
 * After success and the OK tap, a configured interstitial is shown and the static
 * OnGoBackClickListener leaves the screen. onStart shows a stored small native ad, requests a
 * fresh one and preloads the interstitial.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.common.Interfaces;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsUsFragment extends Fragment {
    /**
     * Captured in onCreateView and used by the network callbacks for dialogs and resources, since
     * those callbacks can run well after the click.
     */
    public Activity activity;

    /**
     * Static, so it is shared by every instance and must be set through setOnGoBackClickListener
     * before a successful submit. While it is null, the success path neither navigates back nor
     * re-enables the Update button.
     */
    public static Interfaces.OnGoBackClickListener onGoBackClickListener;
    public Button btn_Update;
    public EditText etfullname,etEmailId,etMeaasage,etSubject;
    public TextView tv_CommonTitle;
    public View llMainSelection;
    public NativeAdLayout FbNativeAdLayout;
    public FrameLayout GoogleNativeAdLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        InItViewData(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The display call runs before the load request so that an ad loaded earlier can show at
        // once. LoadNewNativeAd calls ShowNativeAds again when its request succeeds.
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);

// ================Call All Ads For Ads Id, Account Type And Status==========================
        AdvertiseDataPojoClass callAllAdForAdsIdAccountTypeId = AdsIdOnDeviceStore.GetInterstitial();
        // The interstitial is requested only when the stored config has both an account type and
        // an id; it is shown later from the success path.
        if (callAllAdForAdsIdAccountTypeId!=null && callAllAdForAdsIdAccountTypeId.getAccountType()!=null && callAllAdForAdsIdAccountTypeId.getId()!=null){
            AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity,callAllAdForAdsIdAccountTypeId.getAccountType(),callAllAdForAdsIdAccountTypeId.getId(),callAllAdForAdsIdAccountTypeId.getAccountNo(),true);
        }
    }

    public static void setOnGoBackClickListener(Interfaces.OnGoBackClickListener gobacklist) {
        onGoBackClickListener = gobacklist;
    }

    private void InItViewData(View view) {
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        tv_CommonTitle = view.findViewById(R.id.tvCommonTitle);
        tv_CommonTitle.setText(getString(R.string.contact));

        etfullname = view.findViewById(R.id.et_fullname);
        // The name is prefilled only when both first and last names are non-empty, joined by one
        // space. For example, Ana and Lee give Ana Lee, and the cursor goes to index 7, the end of
        // the trimmed text.
        if (CommanSharedPreferences.GetLoginDetails()!=null && !CommanUtils.isEmpty(CommanSharedPreferences.GetLoginDetails().getFname()) && !CommanUtils.isEmpty(CommanSharedPreferences.GetLoginDetails().getLname())){
            etfullname.setText(CommanSharedPreferences.GetLoginDetails().getFname() + " " + CommanSharedPreferences.GetLoginDetails().getLname());
            etfullname.setSelection(etfullname.getText().toString().trim().length());
        }
        etEmailId = view.findViewById(R.id.et_EmailId);
        // The email is prefilled separately from the name, so an account with an email but no last
        // name still gets its email filled in.
        if (CommanSharedPreferences.GetLoginDetails()!=null && !CommanUtils.isEmpty(CommanSharedPreferences.GetLoginDetails().getEmail())){
            etEmailId.setText(CommanSharedPreferences.GetLoginDetails().getEmail());
            etEmailId.setSelection(etEmailId.getText().toString().trim().length());
        }

        etMeaasage = view.findViewById(R.id.et_Meaasage);
        btn_Update = view.findViewById(R.id.btnUpdate);
        // The button starts enabled; each submit disables it, and the response handling decides
        // when it is enabled again.
        btn_Update.setEnabled(true);

        etSubject = view.findViewById(R.id.et_Subject);
        etSubject.setSelection(etSubject.getText().toString().trim().length());

        llMainSelection = view.findViewById(R.id.llMainSelection);
        // Both ad containers sit inside llMainSelection, whose visibility ShowNativeAds toggles,
        // so hiding it hides either container.
        FbNativeAdLayout = llMainSelection.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayout = llMainSelection.findViewById(R.id.fl_adplaceholder);

        btn_Update.setOnClickListener(OnClick);

    }


    public View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btnUpdate) {
                CommanUtils.hideKeyBoard(getActivity());
                if (IsValidateData()) {
                    // No request is made when validation fails or no network is found, and the
                    // button stays enabled in both cases.
                    if (CommanUtils.isNetworkAvailable(ContactsUsFragment.this.activity, true, false)) {

                        // Disabled before the request to block a second submit. It is re-enabled
                        // on failure, on a non-success HTTP status, on a null body and on unknown
                        // codes, after the go-back on code 1, and when resend is tapped on code 2.
                        // Codes 7 and 8 leave it disabled.
                        btn_Update.setEnabled(false);

                        CallApiContactUsDetails();
                    }
                }
            }
        }
    };

    private void CallApiContactUsDetails() {
        // Both onResponse and onFailure hide this dialog before anything else.
        BaseScrnActivity.ShowProgressbarDialog(getActivity(), getActivity().getResources().getString(R.string.loading));
        // The client is built with the token saved under token_login, and the four fields are sent
        // trimmed in the order name, email, subject, message.
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(ContactsUsFragment.this.activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
        Call<LoginResponseModel> call = apiInterface.ContectUs(etfullname.getText().toString().trim(), etEmailId.getText().toString().trim(), etSubject.getText().toString().trim(), etMeaasage.getText().toString().trim());

        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    LoginResponseModel objLoginResponseModel = response.body();
                    if (objLoginResponseModel!=null){

                        // Code 1 shows the server message in an OK dialog; the listener registered
                        // right after it runs when OK is tapped.
                        if (objLoginResponseModel.getResponseCode() == 1) {

                            CommanUtils.AlertOkWithCustomListenerDialog(activity,objLoginResponseModel.getResponseMsg());
                            CommanUtils.setAlertOkEventListener(new CommanUtils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {


// ================Call All Ads For Ads Id, Account Type And Status==========================
                                    AdvertiseDataPojoClass callAllAdForAdsIdAccountTypeId = AdsIdOnDeviceStore.GetInterstitial();
                                    // With an interstitial configured, leaving the screen waits
                                    // for the ad's callback; without one, the else branch below
                                    // goes back at once.
                                    if (callAllAdForAdsIdAccountTypeId!=null && callAllAdForAdsIdAccountTypeId.getAccountType()!=null && callAllAdForAdsIdAccountTypeId.getId()!=null){

                                        AllInterstitialNewAd.getInstance().displayInterstitial(getActivity(),callAllAdForAdsIdAccountTypeId.getAccountType(),callAllAdForAdsIdAccountTypeId.getId(),callAllAdForAdsIdAccountTypeId.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                                            @Override
                                            public void callbackCall(String strMSG) {
                                                CustomLogger.e("ads -- inter", strMSG);

                                                // The callback can arrive after the fragment's
                                                // activity is gone or finishing. In that case
                                                // nothing is touched and no navigation happens.
                                                if (!(ContactsUsFragment.this.getActivity() == null || getActivity().isFinishing())) {
                                                    if (onGoBackClickListener != null) {

                                                        btn_Update.setEnabled(true);

                                                        onGoBackClickListener.gobackClick();
                                                    }
                                                }
                                            }
                                        },true,true);

                                    }else {
                                        if (!(ContactsUsFragment.this.getActivity() == null || getActivity().isFinishing())) {
                                            if (onGoBackClickListener != null) {

                                                // Same guard and order as in the ad callback: the
                                                // button is re-enabled, then the listener navigates
                                                // back.
                                                btn_Update.setEnabled(true);
                                                onGoBackClickListener.gobackClick();
                                            }
                                        }
                                    }
                                }
                            });

                        } else if (objLoginResponseModel.getResponseCode() == 2){

                            // Code 2 shows the server message with re-send and cancel. Re-send
                            // only re-enables the button and checks the network; it does not call
                            // the API again, so the user taps Update to retry. Cancel passes a
                            // null listener and leaves the button disabled.
                            CommanUtils.showCustomDialog(activity
                                    , activity.getResources().getString(R.string.app_name)
                                    , objLoginResponseModel.getResponseMsg()
                                    , activity.getResources().getString(R.string.re_send), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            btn_Update.setEnabled(true);

                                            CommanUtils.isNetworkAvailable(activity,true,false);

                                        }
                                    }, activity.getResources().getString(R.string.cancel), null, false, true);
                        }else if (objLoginResponseModel.getResponseCode() == 7) {

                            // Code 7 parses the server's Android version from the appUpdate data
                            // as an integer and stores it before showing the update dialog with
                            // the server message.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(objLoginResponseModel.getAppUpdate().getAndroidVersion());

                            BaseScrnActivity.AppUpdateAvailableDialog(ContactsUsFragment.this.getActivity(), objLoginResponseModel.getResponseMsg());

                        }else if ( response.body().getResponseCode() == 8){

                            CommanUtils.CallLogoutApi(activity,true,response.body().getResponseMsg());
                        }

                        else {
                            // Any other code re-enables the button and shows the server message
                            // only when that message is non-empty; an empty message gives no
                            // feedback.
                            btn_Update.setEnabled(true);
                            if (!objLoginResponseModel.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), objLoginResponseModel.getResponseMsg());
                            }
                        }

                    }else {
                        // A successful HTTP response with a null body only re-enables the button
                        // and shows no alert.
                        btn_Update.setEnabled(true);
                    }




                } else {
                    btn_Update.setEnabled(true);
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                btn_Update.setEnabled(true);
                BaseScrnActivity.HideProgressbarDialog();
                // The network check is repeated to tell an offline device apart from other
                // failures: offline shows error_network, and any other failure shows
                // technical_problem.
                if (!CommanUtils.isNetworkAvailable(ContactsUsFragment.this.activity, true, false)) {
                    CommanUtils.showAlert(ContactsUsFragment.this.activity, ContactsUsFragment.this.activity.getResources().getString(R.string.app_name), ContactsUsFragment.this.activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(ContactsUsFragment.this.activity, ContactsUsFragment.this.activity.getResources().getString(R.string.app_name), ContactsUsFragment.this.activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });
    }

    /*=============Requests a native ad and shows it once it has loaded=================*/
    private void LoadNewNativeAd(final int SmallNativview){

        final AdvertiseDataPojoClass  nativeAds;
        // The config is looked up by the same size code that is later passed to ShowNativeAds, so
        // the load and the display refer to the same ad slot.
        nativeAds = AdsIdOnDeviceStore.GetNativeAds(SmallNativview);

        // The request is made only for a config with an account type and an id. A successful load
        // triggers ShowNativeAds, while failure and close only log and leave the visibility that
        // the display call set.
        if ((nativeAds != null && nativeAds.getAccountType()!=null && nativeAds.getId()!=null)) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(
                    ContactsUsFragment.this.activity, nativeAds.getAccountType(),nativeAds.getId()
                    , new AllNativeAdsFirstLoadDisplayAds.MyCallback() {


                @Override
                public void callbackCallSuccess(String STRmSG) {
                    Log.e("Ads Exit Dlg==>", "" + STRmSG);
                    ShowNativeAds(SmallNativview);
                }

                @Override
                public void callbackCallFail(String STRmSG) {
                    Log.e("Ads Exit Dlg==>", "" + STRmSG);

                }

                @Override
                public void callbackCallClose() {
                    Log.e("Ads Exit Dlg ==>", "Close fb Yes");

                }
            }, SmallNativview);
        }
    }
    /*===============Its method is used to display admob and facebook native banner screen display=========================*/

    private void ShowNativeAds(final int SmallNativview){

        final AdvertiseDataPojoClass nativeAds;
        nativeAds = AdsIdOnDeviceStore.GetNativeAds(SmallNativview);
        // Display uses the account type and the size code but not the id, and draws into the two
        // containers passed at the end of the call.
        if ((nativeAds != null && nativeAds.getAccountType()!=null && nativeAds.getId()!=null)) {
            AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(
                    ContactsUsFragment.this.activity, nativeAds.getAccountType(),SmallNativview
                    , new AllNativeAdsFirstLoadDisplayAds.MyCallback() {


                @Override
                public void callbackCallSuccess(String STRmSG) {
                    Log.e("Display Nativ Ads==>", "" + STRmSG);
                    // Success reveals the container and clears its background; failure and close
                    // set it to GONE so it takes no space.
                    llMainSelection.setVisibility(View.VISIBLE);
                    llMainSelection.setBackground(null);

                }

                @Override
                public void callbackCallFail(String STRmSG) {
                    llMainSelection.setVisibility(View.GONE);
                    Log.e("Display Nativ Ads==>", "" + STRmSG);
                }

                @Override
                public void callbackCallClose() {
                    llMainSelection.setVisibility(View.GONE);
                    Log.e("Resmeg ==>", "Close fb Yes");
                }
            }, FbNativeAdLayout,GoogleNativeAdLayout);
        }
    }



    /**
     * Fields are checked top to bottom, and only the first failing one raises an alert. For
     * example, an empty name combined with a bad email reports only the name.
     */
    private boolean IsValidateData() {
        // Starts true and stays true only when none of the branches below match.
        boolean flag = true;
        if (CommanUtils.isEmpty(etfullname.getText().toString().trim())) {
            CommanUtils.showAlert(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.error_fullname));
            flag = false;
        } else if (CommanUtils.isEmpty(etEmailId.getText().toString().trim())) {
            CommanUtils.showAlert(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.error_email));
            flag = false;
        } else if (!CommanUtils.isValidEmailBoolean(etEmailId.getText().toString())){

            // Reached when the email is non-empty but fails isValidEmailBoolean, which is given
            // the untrimmed text while the empty check and the request use trimmed text. The same
            // error_email message is shown as for an empty email.
            CommanUtils.showAlert(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.error_email));
            flag = false;
        }else if (CommanUtils.isEmpty(etSubject.getText().toString().trim())) {
            CommanUtils.showAlert(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.error_subject));
            flag = false;
        } else if (CommanUtils.isEmpty(etMeaasage.getText().toString().trim())) {
            CommanUtils.showAlert(getActivity(), getActivity().getResources().getString(R.string.app_name), getActivity().getResources().getString(R.string.error_msg));
            flag = false;
        }

        return flag;
    }
}
