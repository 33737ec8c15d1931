/*
 * Login screen that checks the entered email and password and posts them to the login endpoint.
 * The password goes as an MD5 hash, sent with the platform name and the stored push token. On
 * success it saves the session to shared preferences, opens the home screen and clears the task
 * stack. In onCreate it may show an update dialog when launched with an update flag. It also
 * fetches the push token in the background, so a login made before that fetch finishes sends
 * whatever value was stored earlier.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginScrnActivity extends BaseScrnActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts and intents,
     * including inside the Retrofit callbacks.
     */
    public Activity activity;
    public EditText et_Email, et_Password;
    public TextView tv_Forgotpass;
    public Button btn_Login,btn_register;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = LoginScrnActivity.this;
        setDarkpurpleStatusBar();
        initToolbarView();
        initComponent();

        Intent intent = getIntent();
        // The update dialog opens only when the launching intent carries isUpdate set to true; a
        // message that CommanUtils.isValidatEmpty rejects is replaced by an empty string.
        if ((intent.hasExtra("isUpdate"))) {
            boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
            String UpdateMessage = intent.getStringExtra("isUpdateMessage");
            if (isUpdate) {
                AppUpdateAvailableDialog(activity, CommanUtils.isValidatEmpty(UpdateMessage) ? "" : UpdateMessage);
            }
        }

        // The token request is asynchronous; an unsuccessful task returns early and leaves any
        // previously stored device_token_firebase value in place.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        CommanSharedPreferences.SetStringName("device_token_firebase",token);
                        CustomLogger.e("Fetching FCM ", token);
                    }
                });

    }


    private void initToolbarView() {

    }

    /**
     * Every clickable view uses this activity as its listener, and onClick tells them apart by
     * view id.
     */
    private void initComponent() {
        et_Email = findViewById(R.id.etEmail);
        et_Password = findViewById(R.id.etPassword);
        tv_Forgotpass = findViewById(R.id.tvForgotpass);
        btn_Login = findViewById(R.id.btnLogin);
        btn_register = findViewById(R.id.btnregister);
        btn_Login.setOnClickListener(this);
        tv_Forgotpass.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLogin) {
            // A login request is sent only after every field check passes and the connectivity
            // check succeeds; otherwise the helpers show the reason and nothing is sent.
            if (isValidLoginDetails()) {
                if (CommanUtils.isNetworkAvailable(activity, true, false))
                    loginAPI();
            }
        } else if (id == R.id.tvForgotpass) {
                // Navigation is skipped when the activity is null or already finishing, so no
                // screen is started from a dying activity.
                if(activity != null && !activity.isFinishing())
                {
                    startActivity(new Intent(activity, ForgotPassActivity.class));}
        } else if (id == R.id.btnregister) {
            if(activity != null && !activity.isFinishing())
            {startActivity(new Intent(activity, RegistrationActivity.class));}
        }
    }


    /**
     * Shows a progress dialog that each callback hides first. The request is built with the stored
     * token_login, which may be empty or left over from an earlier session. It sends the trimmed
     * email, the MD5 of the trimmed password, "android" and the stored push token.
     */
    private void loginAPI() {
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        RetrofitClientInstance.UserApiClient(activity,CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class).login(
                et_Email.getText().toString().trim(),
                CommanUtils.getMD5(et_Password.getText().toString().trim()),
                "android",
                CommanSharedPreferences.getStringName("device_token_firebase")
        ).enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                HideProgressbarDialog();
                if (response.isSuccessful()) {
                    LoginResponseModel commonResponseModel = response.body();
                    if (commonResponseModel != null) {
                        // The response code picks the outcome: 1 logs in, 2 offers to resend the
                        // confirmation mail, 7 asks for an app update, 8 logs out, and any other
                        // code shows the server message if it is not empty. An unsuccessful HTTP
                        // status only hides the progress dialog.
                        if (commonResponseModel.getResponseCode() == 1L) {
                            CommanUtils.ShowToastNormal(activity, commonResponseModel.getResponseMsg());
                            LoginDataModel loginDataModel = commonResponseModel.getData();
                            if (loginDataModel != null) {
                                if(activity != null && !activity.isFinishing())
                                {
                                    // The token stored here replaces the one used to build this
                                    // request, and IsUserLogin marks the session. finishAffinity
                                    // then removes this screen and those below it, so Back from
                                    // home does not return to login.
                                    CommanSharedPreferences.SetLoginDetails(loginDataModel);
                                    CommanSharedPreferences.SetStringName("USERS_ID", loginDataModel.getUser_id());
                                    CommanSharedPreferences.SetStringName("token_login",loginDataModel.getToken());
                                    CommanSharedPreferences.setBoolenValue("IsUserLogin", true);
                                    startActivity(new Intent(activity, HomeDetailScreenActivity.class));
                                    finishAffinity();
                                }
                            }
                        } else if (commonResponseModel.getResponseCode() == 2L) {
                             // The dialog is titled with the app name and shows the server
                             // message; its resend button runs resendConfirmation only when the
                             // connectivity check succeeds.
                             CommanUtils.showCustomDialog(activity, activity.getResources().getString(R.string.app_name), commonResponseModel.getResponseMsg(), activity.getResources().getString(R.string.re_send), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (CommanUtils.isNetworkAvailable(activity, true, false))
                                        resendConfirmation();
                                }
                            }, activity.getResources().getString(R.string.cancel), null, false,true);

                        } else if (commonResponseModel.getResponseCode() == 7L) {
                            // Records the server's Android version code in the shared constant
                            // before showing the update dialog with the server message.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(commonResponseModel.getAppUpdate().getAndroidVersion());
                            AppUpdateAvailableDialog(activity, commonResponseModel.getResponseMsg());
                        } else if (response.body().getResponseCode() == 8L) {
                            CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                        } else {
                            if (!commonResponseModel.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, LoginScrnActivity.this.getString(R.string.app_name), commonResponseModel.getResponseMsg());
                            }                        }

                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                HideProgressbarDialog();
                // A failed call first rechecks connectivity: with no network the user sees the
                // network error, otherwise a generic technical-problem alert.
                if (!CommanUtils.isNetworkAvailable(activity, false, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });

    }

    /**
     * Asks the server to resend the confirmation mail for the trimmed email. It uses the same
     * progress dialog and response handling as loginAPI, except that code 1 shows the server
     * message as an alert and code 2 is not handled separately.
     */
    private void resendConfirmation() {
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        RetrofitClientInstance.UserApiClient(activity,CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class).resendConfirm(
                et_Email.getText().toString().trim()
        ).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                HideProgressbarDialog();
                if (response.isSuccessful()) {
                    CommonResponseModel commonResponseModel = response.body();
                    if (commonResponseModel != null) {
                        if (commonResponseModel.getResponseCode() == 1L) {
                            CommanUtils.showAlert(activity, LoginScrnActivity.this.getString(R.string.app_name), commonResponseModel.getResponseMsg());

                        } else if (commonResponseModel.getResponseCode() == 7L) {
                            ConstantsClass.CurrentLiveApiVersionCode= Integer.parseInt(commonResponseModel.getAppUpdate().getAndroidVersion());
                            AppUpdateAvailableDialog(activity, commonResponseModel.getResponseMsg());
                        } else if (response.body().getResponseCode() == 8L) {
                            CommanUtils.CallLogoutApi(activity, true, response.body().getResponseMsg());
                        } else {
                            if (!commonResponseModel.getResponseMsg().isEmpty()) {
                                CommanUtils.showAlert(activity, LoginScrnActivity.this.getString(R.string.app_name), commonResponseModel.getResponseMsg());
                            }                        }

                    } else {
 CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));

                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                HideProgressbarDialog();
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
     * The checks run in order, and the first failure shows its alert and returns false. An empty
     * email and a badly formed email share one message. The format check uses the untrimmed email,
     * while the request sends the trimmed one.
     */
    private boolean isValidLoginDetails() {
        if (CommanUtils.isEmpty(et_Email.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!CommanUtils.isValidEmailBoolean(et_Email.getText().toString())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (CommanUtils.isEmpty(et_Password.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password));
            return false;
        } else if (et_Password.length() < ConstantsClass.PASSWORD_LENGTH) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password_length));
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before normal back handling so it does not stay open over the
        // previous screen.
        CommanUtils.hideKeyBoard(et_Email,activity);
        super.onBackPressed();
    }
}
