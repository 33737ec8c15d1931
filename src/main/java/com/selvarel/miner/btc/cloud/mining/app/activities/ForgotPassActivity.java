/*
 * Lets a user request a password reset by email. onCreate inflates the layout, sets up the toolbar
 * and binds the email field and send button. Tapping send runs isValidEmailData and a network
 * check, then forgotPasswordAPICalling posts the trimmed email through a Retrofit client built
 * with the stored "token_login" value. The asynchronous callback branches on the server's response
 * code: 1 shows the message and may sign the user in, 2 offers a dialog that calls
 * emailResendConfirmationLink, and 7 and 8 hand off to the update and logout flows. A progress
 * dialog is shown before each request and hidden first in every callback.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassActivity extends BaseScrnActivity implements View.OnClickListener {
    public TextView tv_CommonTitle;
    public EditText et_Email;
    public Button btn_Send;
    public ImageView iv_Back, iv_Changepass;
    /**
     * Holds this screen as a context for dialogs, resources and intents inside the anonymous
     * callbacks.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must be assigned before initToolbarData, which reads resources through activity and
        // would throw a NullPointerException if it ran first.
        activity = ForgotPassActivity.this;
        //To initialize toolbar header view
        initToolbarData();
        //To bind views
        initComponent();

    }

    private void forgotPasswordAPICalling() {
        // Each callback path below, whether success or failure, starts by hiding this dialog, so
        // every branch leaves the screen usable.
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        // The stored session token goes into the client builder, and the success branch below
        // overwrites this same key with the token the server returns.
        String token = CommanSharedPreferences.getStringName("token_login");
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, token).create(APIInterface.class);
        Call<LoginResponseModel> call = apiInterface.forgotPassword(et_Email.getText().toString().trim());
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                // On a non-2xx status only the dialog is hidden and no alert follows.
                if (response.isSuccessful()) {
                    LoginResponseModel model = response.body();
                    if (model != null) {
                        // Code 1 always shows the server message. Sign-in happens only when the
                        // body also carries data.
                        if (model.getResponseCode() == 1) {
                            CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                            LoginDataModel data = model.getData();
                            if (data != null) {
                                // Saves the whole login model first, then the user id, the new
                                // token and the logged-in flag. Later requests read "token_login",
                                // so the session is switched here.
                                CommanSharedPreferences.SetLoginDetails(data);
                                CommanSharedPreferences.SetStringName("USERS_ID", data.getUser_id());
                                CommanSharedPreferences.SetStringName("token_login", data.getToken());
                                CommanSharedPreferences.setBoolenValue("IsUserLogin", true);
                                // The response arrives asynchronously, so the screen may already
                                // be closing. Starting the home screen is skipped in that case.
                                // finishAffinity clears this task's stack so Back cannot return
                                // here.
                                if (activity != null && !activity.isFinishing()) {
                                    startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                    finishAffinity();
                                }
                            }
                        } else if (model.getResponseCode() == 2) {
                            // Code 2 shows a dialog with re-send and cancel buttons. Re-send calls
                            // emailResendConfirmationLink only if the network check passes. Cancel
                            // gets a null listener, so it only closes the dialog.
                            CommanUtils.showCustomDialog(activity, activity.getResources().getString(R.string.app_name), model.getResponseMsg(), activity.getResources().getString(R.string.re_send), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                                        emailResendConfirmationLink();
                                    }
                                }
                            }, activity.getResources().getString(R.string.cancel), null, false, true);
                        } else if (model.getResponseCode() == 7) {
                            // Code 7 stores the live Android version from the app-update block in
                            // a global before showing the update dialog. The return ends the
                            // callback here.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                            return;
                        } else if (response.body().getResponseCode() == 8) {
                            // Code 8 passes the server's message on to the logout call.
                            CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                        } else {
                            // Any other code gets an alert only when the server sent a non-empty
                            // message, so an empty message leaves the screen silent.
                            if (!model.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                            }
                        }
                    } else {
                        // A successful status with an empty body gets the generic
                        // something-went-wrong alert.
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                // Picks the message by rechecking connectivity. For example, a request that fails
                // while the device is offline shows error_network, and a failure with the network
                // up shows technical_problem.
                if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();

            }
        });
    }

    /**
     * Follows the same pattern as forgotPasswordAPICalling but expects a CommonResponseModel. It
     * has no code 2 branch and never changes the stored session.
     */
    private void emailResendConfirmationLink() {
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        String token = CommanSharedPreferences.getStringName("token_login");
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, token).create(APIInterface.class);
        // Reads the email field again at tap time, so any edit made after the first send is what
        // gets resent.
        Call<CommonResponseModel> call = apiInterface.resendConfirm(et_Email.getText().toString().trim());
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    CommonResponseModel model = response.body();
                    if (model != null) {
                        if (model.getResponseCode() == 1) {
                            CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                        } else if (model.getResponseCode() == 7) {
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                            return;
                        } else if (response.body().getResponseCode() == 8) {
                            CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                        } else {
                            if (!model.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                            }
                        }
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }

                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();

            }
        });
    }

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     */
    private void initComponent() {
        btn_Send = findViewById(R.id.btnSend);
        et_Email = findViewById(R.id.etEmail);
        btn_Send.setOnClickListener(this);
    }

    private void initToolbarData() {
        iv_Back = findViewById(R.id.ivBack);
        iv_Back.setVisibility(View.VISIBLE);
        iv_Back.setOnClickListener(this);

        // INVISIBLE hides the menu and change-password icons but keeps their space, so the toolbar
        // layout does not shift.
        findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);
        iv_Changepass = findViewById(R.id.ivChangepass);
        iv_Changepass.setVisibility(View.INVISIBLE);

        tv_CommonTitle = findViewById(R.id.tvCommonTitle);
        tv_CommonTitle.setText(activity.getResources().getString(R.string.forgot_password_without_question_mark));
    }

    @Override
    public void onClick(View v) {
        // The back icon and the send button both register this activity as their listener, and the
        // switch tells them apart by view id.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.btnSend:
                // A request is made only when the email passes validation and the network check
                // both succeed. Each failing check shows its own alert and stops there.
                if (isValidEmailData()) {
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                        forgotPasswordAPICalling();
                    }
                }
                break;
        }
    }

    /**
     * Shows the same error_email alert for empty and malformed input. For example, "   " trims to
     * empty and fails the first branch, while "abc" fails the format check.
     */
    private boolean isValidEmailData() {
        boolean value = true;
        if (CommanUtils.isEmpty(et_Email.getText().toString().trim())) {
            value = false;
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
        } else if (!CommanUtils.isValidEmailBoolean(et_Email.getText().toString())) {
            value = false;
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
        }
        return value;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before the screen closes, so it does not stay open over the
        // previous screen.
        CommanUtils.hideKeyBoard(et_Email, activity);
        super.onBackPressed();
    }
}
