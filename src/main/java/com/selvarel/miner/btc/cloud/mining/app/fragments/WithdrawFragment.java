/*
 * Runs the withdraw screen. It reads the balance, the minimum amount and the labels from shared
 * preferences, lets the user type an amount and a wallet address or fill the address from a QR
 * scan, checks both, and posts the request through Retrofit. onCreateView binds the views and
 * applies the stored enable flag, onStart loads the banner and native ads, and onResume refreshes
 * the balance text that the withdraw checks later parse. The withdraw click runs its checks in a
 * fixed order and stops with an alert at the first failure. Only when every check passes does
 * withdrawCoinApiCalling send the request and act on the server's response code, while the scan
 * icon asks for permissions before opening the scanner, whose result arrives through
 * onActivityResult.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidads.adsdemo.AllBannerAds;
import com.androidads.adsdemo.AllInterstitialNewAd;
import com.androidads.adsdemo.AllNativeAdsFirstLoadDisplayAds;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.WithdrawHistoryActivity;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.facebook.ads.NativeAdLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. setDataFromPrefrences finds views through this field
     * rather than a parameter, so it must be assigned before that call.
     */
    public View view = null;
    /**
     * Request code sent with the scanner intent. onActivityResult handles a result only when its
     * request code equals this value.
     */
    public static final int REQUEST_CODE_QR_SCAN = 4114;
    /**
     * Host activity captured once in onCreateView. It supplies resources, dialogs and navigation,
     * including inside the ad and network callbacks that run later.
     */
    public Activity activity;
    public EditText etSatoshi, etWalletAddress;
    public LinearLayout llWalletAddress, ll_Banner;
    public ImageView iv_BannerError;
    public TextView tvTotalBalance, tvMinimumWithdrawAmount, tvWithDrawText;
    public Button btnWithDraw;
    /**
     * Holder for the native ad. ShowNativeAds shows it when an ad displays and hides it on failure
     * or close. The two containers below are found inside it and passed to the ad library
     * together.
     */
    public View llMainSelectiondlg;
    public NativeAdLayout FbNativeAdLayoutdlg;
    public FrameLayout GoogleNativeAdLayoutdlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        // The order matters. activity must be set before the init calls because they read strings
        // and drawables through it, and initComponents must run before setDataFromPrefrences,
        // which styles the views it binds.
        activity = getActivity();
        initToolBar(view);
        initComponents(view);
        initClicks(view);
        setDataFromPrefrences();
        return view;
    }

    private void setDataFromPrefrences() {
        // The flag is read from preferences on each call. When isValidatEmptyWithZero returns
        // false for it, the form is switched on. Otherwise every input is disabled and greyed and
        // the disable notice is shown. The withdraw click uses the same test, so the styling and
        // the click gate always agree.
        if (!CommanUtils.isValidatEmptyWithZero(CommanSharedPreferences.getStringName("isButtonEnable"))) {
            view.findViewById(R.id.tvWithdrawDisableText).setVisibility(View.GONE);
            btnWithDraw.setBackground(activity.getResources().getDrawable(R.drawable.button_ripple));
            btnWithDraw.setTextColor(activity.getResources().getColor(R.color.white));
            etSatoshi.setEnabled(true);
            etWalletAddress.setEnabled(true);
            view.findViewById(R.id.ivScan).setEnabled(true);
            view.findViewById(R.id.ivScan).setClickable(true);
            etSatoshi.setBackground(activity.getResources().getDrawable(R.drawable.btn_white_border_round));
            llWalletAddress.setBackground(activity.getResources().getDrawable(R.drawable.btn_white_border_round));

        } else {
            view.findViewById(R.id.tvWithdrawDisableText).setVisibility(View.VISIBLE);
            btnWithDraw.setBackground(activity.getResources().getDrawable(R.drawable.btn_round_360_bg_disable));
            btnWithDraw.setTextColor(activity.getResources().getColor(R.color.gray_text_color));
            etSatoshi.setEnabled(false);
            etWalletAddress.setEnabled(false);
            // Both enabled and clickable are turned off, so taps on the scan icon cannot reach
            // checkScanPermission while the form is disabled.
            view.findViewById(R.id.ivScan).setEnabled(false);
            view.findViewById(R.id.ivScan).setClickable(false);
            etSatoshi.setBackground(activity.getResources().getDrawable(R.drawable.btn_disable_border_round));
            llWalletAddress.setBackground(activity.getResources().getDrawable(R.drawable.btn_disable_border_round));

        }
        // The minimum is shown as the raw stored string. The withdraw checks parse this same
        // string with Float.parseFloat.
        tvMinimumWithdrawAmount.setText(CommanSharedPreferences.getStringName("minimum_withdraw_amount"));
        tvWithDrawText.setText(CommanSharedPreferences.getStringName("withdraw_text"));
        btnWithDraw.setText(CommanSharedPreferences.getStringName("withdraw_button_text"));
    }

    private void initClicks(View view) {
        // The scan icon goes through the permission request first. The scanner opens only from its
        // granted branch.
        view.findViewById(R.id.ivScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkScanPermission();
            }
        });
        view.findViewById(R.id.btnWithDraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, and the first failure shows an alert and returns.
                // Example with balance text "12.500" and stored minimum "10": typing 5 stops at
                // the minimum check, typing 15 stops at the balance check, and typing 11 with a
                // non-blank address reaches the network check and the request.
                if (!CommanUtils.isValidatEmptyWithZero(CommanSharedPreferences.getStringName("isButtonEnable"))) {
                    // The balance is checked for blank, for validity and against the minimum
                    // before the typed amount is read. A low balance is therefore reported even
                    // when the amount field is empty.
                    if (CommanUtils.isValidatEmpty(tvTotalBalance.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                        return;
                    }
                    if (!CommanUtils.isCheckValidAmount(tvTotalBalance.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                        return;
                    }
                    if (Float.parseFloat(tvTotalBalance.getText().toString().trim()) < Float.parseFloat(CommanSharedPreferences.getStringName("minimum_withdraw_amount"))) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                        return;
                    }

                    if (CommanUtils.isValidatEmpty(etSatoshi.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_satoshi));
                        return;
                    }
                    if (!CommanUtils.isCheckValidAmount(etSatoshi.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_valid_satoshi));
                        return;
                    }
                    // The stored minimum must pass the amount check before it is parsed below. If
                    // it fails, a generic error is shown instead of a minimum message.
                    if (!CommanUtils.isCheckValidAmount(CommanSharedPreferences.getStringName("minimum_withdraw_amount"))) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.something_went_wrong));
                        return;
                    }
                    if (Float.parseFloat(etSatoshi.getText().toString().trim()) < Float.parseFloat(CommanSharedPreferences.getStringName("minimum_withdraw_amount"))) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_minimum_withdraw_satoshi));
                        return;
                    }

                    // The address is only checked for being non-blank. Any other text, including a
                    // scanned value, passes.
                    if (CommanUtils.isValidatEmpty(etWalletAddress.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_enter_wallet_address));
                        return;
                    }
                    // A withdrawal equal to the whole balance is allowed. Only an amount strictly
                    // greater than the balance is refused.
                    if (Float.parseFloat(etSatoshi.getText().toString().trim()) > Float.parseFloat(tvTotalBalance.getText().toString().trim())) {
                        CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_you_have_nt_enough_satoshi));
                        return;
                    }

                    // The request is sent only from here, and only when the network check passes.
                    // A failing check is left to isNetworkAvailable, with no alert from this
                    // method.
                    if (Float.parseFloat(etSatoshi.getText().toString().trim()) >= Float.parseFloat(CommanSharedPreferences.getStringName("minimum_withdraw_amount"))) {
                        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                            withdrawCoinApiCalling();
                        }
                    }
                }
            }
        });
    }

    /*Check Scan Permission*/
    public void checkScanPermission() {
        // All three permissions must be granted before the scanner opens. A denial, permanent or
        // not, shows the same alert. onSameThread delivers the listener callbacks on the calling
        // thread.
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
              /* check if all permissions are granted */
                if (report.areAllPermissionsGranted()) {
                    Intent i = new Intent(activity, QrCodeActivity.class);
                    // The scan is started under REQUEST_CODE_QR_SCAN, which is the code the result
                    // branch in onActivityResult looks for.
                    activity.startActivityForResult(i, REQUEST_CODE_QR_SCAN);
                }
              /* check for permanent denial of any permission */
                else if (report.isAnyPermissionPermanentlyDenied()) {
                    CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_camera_and_storage_permission));
                } else {
                    CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_camera_and_storage_permission));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // When a rationale is due, the request goes straight on to the system prompt
                // without a custom explanation.
                token.continuePermissionRequest();
            }
        }).
                onSameThread().
                check();
    }

    /*Load New Native Ad*/
    private void LoadNewNativeAd(int AdSize) {
        // The configuration for this ad size must be non-null and carry both an account type and
        // an id, or nothing is loaded. After a successful load, ShowNativeAds runs with the same
        // size so the new ad is displayed. Failure and close are only logged, so the slot keeps
        // whatever state ShowNativeAds left.
        AdvertiseDataPojoClass advertiseDataPojoClass = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        if (advertiseDataPojoClass != null && advertiseDataPojoClass.getAccountType() != null) {
            if (advertiseDataPojoClass.getId() != null) {
                AllNativeAdsFirstLoadDisplayAds.getInstance().AllNatviAdsLodRequest(activity, advertiseDataPojoClass.getAccountType(), advertiseDataPojoClass.getId(), new AllNativeAdsFirstLoadDisplayAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(String responce) {
                        Log.e("Ads Exit Dlg==>", "" + responce);
                        ShowNativeAds(AdSize);

                    }

                    @Override
                    public void callbackCallFail(String responce) {
                        Log.e("Ads Exit Dlg==>", "" + responce);
                    }

                    @Override
                    public void callbackCallClose() {
                        Log.e("Ads Exit Dlg ==>", "Close fb Yes");
                    }
                }, AdSize);
            }
        }
    }

    /*Init ToolBar*/
    private void initToolBar(View view) {
        ((TextView) view.findViewById(R.id.tvCommonTitle)).setText(activity.getString(R.string.withdraw));
        // Both toolbar icons are hidden by default and made visible on this screen.
        view.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivWithDrawHistory).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the drawer opens, so a focused field does not
                // leave the soft keyboard over the drawer.
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        view.findViewById(R.id.ivWithDrawHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, WithdrawHistoryActivity.class));
            }
        });
    }

    private void initComponents(View view) {
        // The notice is hidden when the views are bound. setDataFromPrefrences decides its final
        // visibility.
        view.findViewById(R.id.tvWithdrawDisableText).setVisibility(View.GONE);
        etSatoshi = view.findViewById(R.id.etSatoshi);
        llWalletAddress = view.findViewById(R.id.llWalletAddress);
        etWalletAddress = view.findViewById(R.id.etWalletAddress);

        ll_Banner = view.findViewById(R.id.llBanner);
        iv_BannerError = view.findViewById(R.id.ivBannerError);
        tvTotalBalance = view.findViewById(R.id.tvTotalBalance);
        tvMinimumWithdrawAmount = view.findViewById(R.id.tvMinimumWithdrawAmount);
        tvWithDrawText = view.findViewById(R.id.tvWithDrawText);
        btnWithDraw = view.findViewById(R.id.btnWithDraw);

        llMainSelectiondlg = view.findViewById(R.id.llMainSelection);
        // Both container lookups are scoped to llMainSelection, so these ids must sit inside that
        // layout.
        FbNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.native_ad_container);
        GoogleNativeAdLayoutdlg = llMainSelectiondlg.findViewById(R.id.fl_adplaceholder);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        // Runs on every start. The banner is requested again, ShowNativeAds displays whatever
        // native ad is available now, and LoadNewNativeAd then fetches another and shows it on
        // success. This lets each return to the screen refresh the native slot.
        super.onStart();
        LoadBannerAd();
        ShowNativeAds(ConstantsClass.SmallNative);
        LoadNewNativeAd(ConstantsClass.SmallNative);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the balance reflects the latest stored value, e.g. 12.5
        // becomes "12.500" in every locale, like the amount typed beside it. The withdraw checks
        // parse this text.
        tvTotalBalance.setText(String.format(Locale.ROOT, "%.3f", CommanSharedPreferences.getFloatName("currentBalance")));
    }

    /**
     * Uses the same configuration guard as LoadNewNativeAd. Success shows the holder and drops its
     * placeholder background, while failure or close hides it so no empty space is left.
     */
    private void ShowNativeAds(int AdSize) {
        AdvertiseDataPojoClass advertiseDataPojoClass = AdsIdOnDeviceStore.GetNativeAds(AdSize);
        if (advertiseDataPojoClass != null && advertiseDataPojoClass.getAccountType() != null) {
            if (advertiseDataPojoClass.getId() != null) {
                AllNativeAdsFirstLoadDisplayAds.getInstance().AllNativAdsDisplayThisAds(activity, advertiseDataPojoClass.getAccountType(), AdSize, new AllNativeAdsFirstLoadDisplayAds.MyCallback() {

                    @Override
                    public void callbackCallSuccess(String responce) {
                        Log.e("Display Nativ Ads==>", "" + responce);
                        llMainSelectiondlg.setVisibility(View.VISIBLE);
                        llMainSelectiondlg.setBackground(null);
                    }

                    @Override
                    public void callbackCallFail(String responce) {
                        llMainSelectiondlg.setVisibility(View.GONE);
                        Log.e("Display Nativ Ads==>", "" + responce);
                    }

                    @Override
                    public void callbackCallClose() {
                        llMainSelectiondlg.setVisibility(View.GONE);
                        Log.e("Resmeg ==>", "Close fb Yes");
                    }
                }, FbNativeAdLayoutdlg, GoogleNativeAdLayoutdlg);
            }
        }
    }

    /*Display Banner Ad*/
    private void LoadBannerAd() {
        // Needs a banner configuration with an account type and an id. Its ad size is passed on as
        // a string along with the account number.
        AdvertiseDataPojoClass advertiseDataPojoClass = AdsIdOnDeviceStore.GetBanner();
        if (advertiseDataPojoClass != null && advertiseDataPojoClass.getAccountType() != null) {
            if (advertiseDataPojoClass.getId() != null) {
                AllBannerAds.getInstance().BannerAds(activity, advertiseDataPojoClass.getAccountType(), advertiseDataPojoClass.getAd_size().toString(), advertiseDataPojoClass.getId(), new AllBannerAds.MyCallback() {
                    @Override
                    public void callbackCallSuccess(View view) {
                        // Old children are removed before the new view is added, so repeated
                        // onStart calls leave exactly one banner in the container.
                        if (ll_Banner != null) {
                            ll_Banner.removeAllViews();
                            ll_Banner.addView(view);
                            ll_Banner.setBackground(null);
                        }
                        iv_BannerError.setVisibility(View.GONE);
                    }

                    @Override
                    public void callbackCallFail(String responce) {
                        Log.e("Error banner", responce);
                        // On failure the error image is shown and the container is emptied, so no
                        // earlier banner stays visible.
                        iv_BannerError.setVisibility(View.VISIBLE);
                        if (ll_Banner != null) {
                            ll_Banner.removeAllViews();
                        }
                    }

                    @Override
                    public void callbackCallClose() {
                    }
                }, advertiseDataPojoClass.getAccountNo());
            }
        }
    }

    /*-On Activity result call when camera is getting Scan*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_QR_SCAN are handled. A successful result fills the address
        // field, and any other result code goes to the error branch.
        if (requestCode == REQUEST_CODE_QR_SCAN && resultCode == Activity.RESULT_OK) {
            // A success result without data returns silently, with no alert.
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.got_qr_scan_relult");
            CustomLogger.d("15/09", "Have scan result in your app activity :" + result);
            // The scanned text goes into the address field as it is. From there it meets only the
            // non-blank check in the withdraw click.
            if (!CommanUtils.isValidationEmpty(result)) {
                etWalletAddress.setText(result);
            } else {
                CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.qr_code_could_not_be_scanned));
            }

        } else if (requestCode == REQUEST_CODE_QR_SCAN && resultCode != Activity.RESULT_OK) {
            CustomLogger.d("15/09 ", "COULD NOT GET A GOOD RESULT.");
            // A cancelled scan with no data returns silently. Only a result carrying the
            // decoding-error extra produces an alert.
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra("com.blikoon.qrcodescanner.error_decoding_image");
            if (result != null) {
                CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.qr_code_could_not_be_scanned));
            }
        }
    }

    /*------------WithDraw Coin Api Calling---------------*/
    private void withdrawCoinApiCalling() {
        // Shows a progress dialog and enqueues the withdraw call. It then shows a dialog,
        // navigates home, asks for an update or logs out, depending on the response.
        if (CommanUtils.isNetworkAvailable(activity, true, false)) {
            // The dialog is shown before the call is enqueued. Both callbacks hide it first, so it
            // is removed whatever the outcome.
            BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
            // The client is built with the stored login token. The user id comes from preferences,
            // and the address and amount are sent as the same trimmed strings the click handler
            // checked.
            RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login"))
                    .create(APIInterface.class)
                    .withdrawCoin(CommanSharedPreferences.getStringName("USERS_ID"),
                            etWalletAddress.getText().toString().trim(),
                            etSatoshi.getText().toString().trim())
                    .enqueue(new Callback<CommonResponseModel>() {

                        @Override
                        public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                            BaseScrnActivity.HideProgressbarDialog();
                            if (response.isSuccessful()) {
                                CommonResponseModel responseModel = response.body();
                                if (responseModel != null) {
                                    // Response code 1 is success, 7 asks for an app update and 8
                                    // logs the user out. Any other code shows the server's
                                    // message.
                                    if (responseModel.getResponseCode() == 1L) {

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.CustomAppCompatAlertDialogStyle);
                                        alertDialogBuilder.setTitle(activity.getResources().getString(R.string.app_name));
                                        alertDialogBuilder.setMessage(response.body().getResponseMsg());
                                        // The dialog cannot be cancelled, so only the OK button
                                        // closes it, and that button always ends in navigation to
                                        // the home screen.
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog1, int id) {
                                                // An interstitial is shown only when its
                                                // configuration has both an account type and an id,
                                                // and then navigation waits for the ad's callback.
                                                // Each other branch dismisses the dialog and
                                                // navigates at once.
                                                AdvertiseDataPojoClass advertiseDataPojoClass = AdsIdOnDeviceStore.GetInterstitial();
                                                if (advertiseDataPojoClass != null) {
                                                    if (advertiseDataPojoClass.getAccountType() != null) {
                                                        if (advertiseDataPojoClass.getId() != null) {
                                                            AllInterstitialNewAd.getInstance().displayInterstitial(activity, advertiseDataPojoClass.getAccountType(), advertiseDataPojoClass.getId(), advertiseDataPojoClass.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                                                                @Override
                                                                public void callbackCall(String responce) {
                                                                    dialog1.dismiss();
                                                                    activity.startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                                                    // Starts a new home screen, then finishAffinity
                                                                    // closes this activity and those below it in the
                                                                    // task with the same affinity, so Back does not
                                                                    // return to the submitted form.
                                                                    activity.finishAffinity();
                                                                }
                                                            }, true, true);
                                                        } else {
                                                            dialog1.dismiss();
                                                            activity.startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                                            activity.finishAffinity();
                                                        }

                                                    } else {
                                                        dialog1.dismiss();
                                                        activity.startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                                        activity.finishAffinity();
                                                    }

                                                } else {
                                                    dialog1.dismiss();
                                                    activity.startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                                    activity.finishAffinity();
                                                }
                                            }
                                        });
                                        alertDialogBuilder.show();
                                    } else if (response.body().getResponseCode() == 7L) {
                                        // For App Update
                                        ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(response.body().getAppUpdate().getAndroidVersion());
                                        BaseScrnActivity.AppUpdateAvailableDialog(activity, response.body().getResponseMsg());
                                    } else if (response.body().getResponseCode() == 8L) {
                                        //For Logout User
                                        CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                                    } else {
                                        // A response with an unhandled code and an empty message
                                        // shows nothing.
                                        if (!responseModel.getResponseMsg().isEmpty()) {
                                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), responseModel.getResponseMsg());
                                        }
                                    }
                                } else {
                                    // A successful status with a null body is treated as an error.
                                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                                }
                            } else {
                                // So is an unsuccessful HTTP status.
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                            // The progress dialog is hidden first, matching onResponse.
                            BaseScrnActivity.HideProgressbarDialog();
                            // The network is checked again to choose the message. No connection
                            // gives the network error, and any other failure gives the
                            // technical-problem alert.
                            if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                            } else {
                                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                            }
                            t.printStackTrace();
                        }
                    });
        }
    }

}
