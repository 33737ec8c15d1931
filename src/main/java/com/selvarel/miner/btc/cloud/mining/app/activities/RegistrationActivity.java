/*
 * Runs the sign-up screen. It collects name, username, email, password, referral code, a country
 * from a spinner and an optional profile photo, and sends them in one multipart request. The photo
 * flow starts with a tap on the picture and a permission check. The user then picks camera or
 * gallery; the image is compressed, cropped square into a cache file and shown as a preview.
 * imgFiles always holds the latest image file and is read only when the request is built. Links in
 * the terms text use custom schemes that the startActivity override catches and opens in an in-app
 * web view.
 */
package com.selvarel.miner.btc.cloud.mining.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.adapters.CountryNameListSpinnerAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.models.CountryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mindorks.paracamera.Camera;
import com.soundcloud.android.crop.Crop;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens both for view clicks (register, login row, back arrow) and for spinner selection, which
 * keeps str_Country up to date.
 */
public class RegistrationActivity extends BaseScrnActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public Activity activity;
    public TextView tv_CommonTitle;
    public ImageView iv_Back, iv_Changepass;
    public EditText et_FirstName, et_LastName, et_UserName, et_Email, et_ReEmail, et_Password, et_CPassword, et_ReferralCode;
    public Button btn_register;
    public TextView tv_Login, tv_link;
    public LinearLayout ll_Login;
    public RoundedImageView ivProfilePicture;
    public RelativeLayout relativel_ProfilePic;
    public CheckBox chk_Privacy;

    /**
     * Latest image file from the camera, gallery or crop step, replaced at each step.
     * RegisterDataAPI attaches it only if it is non-null and exists on disk, so the photo is
     * optional.
     */
    public File imgFiles;

    public Spinner spinnerCountry;
    /**
     * Empty until onItemSelected runs, so the country sent is whatever the spinner last reported.
     */
    public String str_Country = "";
    /**
     * Same order as the spinner adapter, so a spinner position indexes straight into this list in
     * onItemSelected.
     */
    public ArrayList<CountryModel> listCountriesName = new ArrayList<>();

    /**
     * Kept as a field because the photo is read back from this builder instance in
     * onActivityResult after the camera returns.
     */
    public Camera camera;
    public final int PICK_IMAGE_GALLERY = 2;
    /**
     * Fixed cache file that every crop writes to, so a new crop overwrites the previous one.
     */
    public Uri output_Uri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must be set before the init methods, because they call activity.getResources().
        activity = RegistrationActivity.this;
        // Loaded before initComponent, which builds the spinner adapter from this list.
        listCountriesName = CommanUtils.listCountry(activity);
        // Must run before initComponent, which attaches a click listener to iv_Back found here.
        initToolbarView();
        initComponent();
        initClicksListner();
    }

    /**
     * The whole picture area is the tap target, not only the image view inside it.
     */
    private void initClicksListner() {
        findViewById(R.id.rlProfilePicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the first-name field as the view the keyboard is hidden from before the screen
        // closes.
        CommanUtils.hideKeyBoard(et_FirstName, activity);
        super.onBackPressed();
    }

    private void initToolbarView() {
        iv_Back = findViewById(R.id.ivBack);
        iv_Changepass = findViewById(R.id.ivChangepass);
        tv_CommonTitle = findViewById(R.id.tvCommonTitle);

        tv_CommonTitle.setText(activity.getResources().getString(R.string.register));
        findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);
        iv_Changepass.setVisibility(View.INVISIBLE);

        iv_Back.setVisibility(View.VISIBLE);
    }

    private void checkPermission() {
        // Asks for storage read/write and camera together; onSameThread makes Dexter deliver the
        // listener callbacks on the thread that calls check().
        Dexter.withActivity(activity)
                .withPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(final MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // The photo dialog opens only when all three permissions are granted;
                            // any refusal leaves the screen unchanged.
                            OpenPhotoDialog();
                        } else {
                            report.isAnyPermissionPermanentlyDenied();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }

                }).
        onSameThread().
        check();
    }

    private void OpenPhotoDialog() {
        // Two-choice dialog: gallery starts a pick intent with request code PICK_IMAGE_GALLERY,
        // and camera builds a capture helper; both results come back through onActivityResult.
        CommanUtils.showCustomDialog(activity, activity.getResources().getString(R.string.app_name),
                activity.getString(R.string.select_option),

                activity.getString(R.string.gallery), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, PICK_IMAGE_GALLERY);
                    }
                },

                activity.getString(R.string.camera), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Builds a new capture helper on every tap, replacing the field that
                        // onActivityResult reads the photo from.
                        camera = new Camera.Builder()
                                .resetToCorrectOrientation(true)// it will rotate the camera bitmap to the correct orientation from meta data
                                .setTakePhotoRequestCode(1)
                                .setImageFormat("jpeg")
                                .build(activity);
                        try{
                            // A failure to launch the camera is only logged, so the dialog closes
                            // with no further feedback.
                            camera.takePicture();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },

                true, true);
    }

    /*Register api*/
    private void RegisterDataAPI() {
        // The progress dialog is hidden first in both onResponse and onFailure, so it never
        // outlives the request.
        ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));

        // The client is built with the token stored under "token_login" in shared preferences.
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);
        // Text fields are trimmed before sending. The password goes as the MD5 of its trimmed
        // text, never as plain text. The image part is null when there is no file.
        Call<LoginResponseModel> call = apiInterface.signUp(imgFiles != null && imgFiles.exists() ? RequestBody.create(MediaType.parse("image/*"), imgFiles) : null,
                CommanUtils.convertValueToRequestBody(et_FirstName.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(et_LastName.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(et_UserName.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(et_Email.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(et_ReferralCode.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(str_Country),
                CommanUtils.convertValueToRequestBody(CommanUtils.getMD5(et_Password.getText().toString().trim())));
        // Asynchronous call; Retrofit on Android delivers these callbacks on the main thread, so
        // the dialogs below can be shown directly.
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                HideProgressbarDialog();
                // A non-2xx status gets the generic error. A 2xx with a null body hides the
                // progress dialog and shows nothing.
                if (response.isSuccessful()) {
                    final LoginResponseModel responseModel = response.body();
                    if (responseModel != null) {
                        // The app-level code in the body, not the HTTP status, picks the outcome:
                        // 1 and 2 show the message and then go to login, 7 asks for an update, 8
                        // logs out, and any other code shows the message.
                        if (responseModel.getResponseCode() == 1) {
                            CommanUtils.showCustomDialog(activity,activity.getResources().getString(R.string.app_name),
                                    responseModel.getResponseMsg(),
                                    activity.getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (activity != null && !activity.isFinishing()) {
                                                Intent intent = new Intent(activity, LoginScrnActivity.class);
                                                startActivity(intent);
                                                // Clears the whole task, so Back from the login
                                                // screen cannot return to this form.
                                                ActivityCompat.finishAffinity(activity);
                                            }
                                        }
                                    },"", null, false, false);
                        }else if(responseModel.getResponseCode() == 2){
                            // Same route to login as code 1; only the last showCustomDialog flag
                            // differs.
                            CommanUtils.showCustomDialog(activity,activity.getResources().getString(R.string.app_name),
                                    responseModel.getResponseMsg(),
                                    activity.getResources().getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            if (activity != null && !activity.isFinishing()) {
                                                Intent intent = new Intent(activity, LoginScrnActivity.class);
                                                startActivity(intent);
                                                ActivityCompat.finishAffinity(activity);
                                            }
                                        }
                                    },"", null, false, true);
                        }else if(responseModel.getResponseCode() == 7){
                            // Stores the server's Android version as an int in the shared constant
                            // before the update dialog opens.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(responseModel.getAppUpdate().getAndroidVersion());
                            AppUpdateAvailableDialog(activity, responseModel.getResponseMsg());
                        }else if(responseModel.getResponseCode() == 8){
                            // Hands the server message to the shared logout routine.
                            CommanUtils.CallLogoutApi(activity, true, responseModel.getResponseMsg());
                        }else{
                            // Any other code shows the server message as a plain alert and keeps
                            // the user on the form.
                            CommanUtils.showAlert(activity, getString(R.string.app_name), responseModel.getResponseMsg());
                        }
                    }
                } else {
                    // The HTTP status failed, so no server message is available; a generic string
                    // is shown instead.
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                HideProgressbarDialog();
                // Checks connectivity again to choose the message: no network gives the network
                // error, and otherwise a technical-problem alert.
                if (!CommanUtils.isNetworkAvailable(activity, true, false)) {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_network));
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
                }
                t.printStackTrace();
            }
        });
    }

    private void initComponent() {
        et_FirstName = findViewById(R.id.etFirstName);
        et_Email = findViewById(R.id.etEmail);
        relativel_ProfilePic = findViewById(R.id.rlProfilePicture);
        et_LastName = findViewById(R.id.etLastName);
        tv_Login = findViewById(R.id.tvLogin);
        et_UserName = findViewById(R.id.etUserName);
        btn_register = findViewById(R.id.btnregister);
        ivProfilePicture = findViewById(R.id.ivProfilePicture);
        et_ReEmail = findViewById(R.id.etReEmail);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        et_CPassword = findViewById(R.id.etCPassword);
        et_Password = findViewById(R.id.etPassword);
        et_ReferralCode = findViewById(R.id.etReferralCode);
        chk_Privacy = findViewById(R.id.chkPrivacy);
        tv_link = findViewById(R.id.tvlink);
        ll_Login = findViewById(R.id.llLogin);

        // Each href is a resource string followed by ":". Tapping one launches a view intent whose
        // scheme is that string, which the startActivity override matches.
        String Paragraph = "<font color=" + activity.getResources().getColor(R.color.white) + ">" +activity.getResources().getString(R.string.paragraph_1) + "</font>" + "\n" + "<font color= '#ffffff'>" + "<a href=\"" + activity.getResources().getString(R.string.link_1) + ":\">" + activity.getResources().getString(R.string.hint_link_term_service) + "</a>" + "</font>" + "\n"+
                "<font color=" + activity.getResources().getColor(R.color.white) + ">" +activity.getResources().getString(R.string.paragraph_2) + "</font>" + "\n" + "<font color= '#ffffff'>" + " <a href=\"" + activity.getResources().getString(R.string.link_2) + ":\">" + activity.getResources().getString(R.string.hint_link_privacy_policy) + "</a>" + "</font>" + "\n";
        tv_link.setText(Html.fromHtml(Paragraph));
        // Without LinkMovementMethod the anchors would render but not respond to taps.
        tv_link.setMovementMethod(LinkMovementMethod.getInstance());

        CountryNameListSpinnerAdapter adapterCounry = new CountryNameListSpinnerAdapter(activity, listCountriesName);
        spinnerCountry.setAdapter(adapterCounry);

        // Preselects a fixed position, so the list must hold more than 230 entries or setSelection
        // has nothing to select.
        spinnerCountry.setSelection(230);

        // Registered after setSelection, so str_Country gets its value from the callback and not
        // from this call.
        spinnerCountry.setOnItemSelectedListener(this);

        btn_register.setOnClickListener(this);
        iv_Back.setOnClickListener(this);
        ll_Login.setOnClickListener(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // Link taps in tv_link come through here as view intents with the link's scheme. Intents
        // with no scheme, such as the explicit ones below and the login intent, skip both checks.
        if (intent != null && intent.getScheme() != null) {
            if (intent.getScheme().equalsIgnoreCase(activity.getResources().getString(R.string.link_1))) {
                if (activity != null && !activity.isFinishing()) {
                    // The nested startActivity call re-enters this method but carries no scheme,
                    // so it reaches super.startActivity. The return that follows keeps the raw
                    // scheme intent from being launched.
                    startActivity(new Intent(activity, WebviewActivity.class).putExtra("isterm", true).putExtra("link", "http://miner-app.example/terms-of-services/"));
                }
                return;
            } else if (intent.getScheme().equalsIgnoreCase(activity.getResources().getString(R.string.link_2))) {
                if (activity != null && !activity.isFinishing()) {
                    startActivity(new Intent(activity, WebviewActivity.class).putExtra("isterm", false).putExtra("link", "https://miner-app.example/privacy-policy/"));
                }
                return;
            }
        }
        // Every intent that is not one of the two terms links is launched normally.
        super.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnregister:
                // Validation runs first and shows its own alert. The network check runs only after
                // validation passes, so an offline user sees form errors before the connectivity
                // result.
                if (isValidRegister()) {
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                        RegisterDataAPI();
                    }
                }
                break;

            // The login row and the back arrow both close this screen the same way.
            case R.id.llLogin:
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one alert for that field.
     * Example: first name "A", last name "B" and username "ab" pass the first three checks, then
     * fail the 4–20 length check with error_usrnamelength.
     */
    private boolean isValidRegister() {
        if (CommanUtils.isEmpty(et_FirstName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_fname));
            return false;
        } else if (CommanUtils.isEmpty(et_LastName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_lname));
            return false;
        } else if (CommanUtils.isEmpty(et_UserName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_usrname));
            return false;
        } else if (et_UserName.length() < 4 || et_UserName.length() > 20) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_usrnamelength));
            return false;
        } else if (!CommanUtils.isValidUserName(et_UserName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_usrnamenumbersletters));
            return false;
        } else if (CommanUtils.isEmpty(et_Email.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (!CommanUtils.isValidEmailBoolean(et_Email.getText().toString())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_email));
            return false;
        } else if (CommanUtils.isEmpty(et_ReEmail.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_reenteremail));
            return false;
        } else if (!CommanUtils.isValidEmailBoolean(et_ReEmail.getText().toString())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_reenteremail));
            return false;
        } else if (!et_Email.getText().toString().trim().equals(et_ReEmail.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_reemail_not_matched));
            return false;
        } else if (CommanUtils.isEmpty(et_Password.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password));
            return false;
        } else if (et_Password.length() < ConstantsClass.PASSWORD_LENGTH) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_password_length));
            return false;
        } else if (CommanUtils.isEmpty(et_CPassword.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_c_password));
            return false;
        } else if (et_CPassword.length() < ConstantsClass.PASSWORD_LENGTH) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_c_password_length));
            return false;
        } else if (!et_Password.getText().toString().trim().equals(et_CPassword.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_no_password_match));
            return false;
        }else if (!chk_Privacy.isChecked()) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.please_accept_privacy_policy_term_and_condition));
            return false;
        } else
            return true;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Takes the name from the country model at the spinner position; this is the value sent to
        // the server.
        str_Country = listCountriesName.get(position).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of all three kinds are ignored, and the previous imgFiles stays.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                // A screen recreated while the camera was open has no camera to read the photo from.
                Bitmap bitmap = camera == null ? null : camera.getCameraBitmap();
                if (bitmap != null) {
                    // The bitmap is re-encoded as JPEG at quality 100 in memory before it is
                    // written to disk.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Saved under a folder named after the app string in external storage; mkdirs
                    // creates the missing parent folders on first use.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Camera";
                    File wallpaperDirectory = new File(path);
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdirs();
                    }
                    // The file name is the current time to the second, so two photos taken within
                    // one second get the same name.
                    SimpleDateFormat dateFormatUniqueName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String format = dateFormatUniqueName.format(new Date()) + ".png";
                    File wallpaperFile = new File(wallpaperDirectory, format);
                    try (FileOutputStream fos = new FileOutputStream(wallpaperFile)) {
                        fos.write(bytes.toByteArray());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Set even if the write failed. The compression step below then decides
                    // whether a usable file exists.
                    imgFiles = wallpaperFile;

                    // Compressor writes a smaller copy and returns its file. If it throws,
                    // compressedFile stays null, which ends the camera flow below.
                    File compressedFile = null;
                    try {
                        compressedFile = new Compressor(activity).compressToFile(imgFiles);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgFiles = compressedFile;
                    // A photo that could not be saved or compressed is not cropped.
                    if (imgFiles == null) {
                        Toast.makeText(activity, "Picture not taken!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // String.valueOf on a File yields its path, so this is a file: Uri for the
                    // compressed image.
                    Uri uri = Uri.fromFile(new File(String.valueOf(imgFiles)));
                    // Both camera and gallery crops write to the same cache file, so a later crop
                    // replaces the earlier one.
                    this.output_Uri = Uri.fromFile(new File(this.getCacheDir(), "cropped1"));
                    if (activity != null && !activity.isFinishing()) {
                        // The square crop returns with Crop.REQUEST_CROP, which is handled in the
                        // last branch below.
                        Crop.of(uri, output_Uri).asSquare().start(activity);
                    }
                } else {
                    Toast.makeText(activity, "Picture not taken!", Toast.LENGTH_SHORT).show();
                }
            } else  if (requestCode == PICK_IMAGE_GALLERY) {
                // The gallery pick returns a content Uri in the result intent; it is turned into a
                // real file before compression.
                Uri selectedImageUri = data.getData();
                try {
                    // Any failure while resolving, compressing or starting the crop lands in the
                    // catch below. Then no crop starts and imgFiles keeps whatever was last set.
                    imgFiles = FileUtils.getFile(activity, selectedImageUri);
                    imgFiles = new Compressor(this).compressToFile(imgFiles);
                    // From here the flow matches the camera branch: a file: Uri is passed to the
                    // square crop into the shared cache file.
                    Uri uri = Uri.fromFile(new File(String.valueOf(imgFiles)));
                    this.output_Uri = Uri.fromFile(new File(this.getCacheDir(), "cropped1"));
                    if (activity != null && !activity.isFinishing()) {
                        Crop.of(uri, output_Uri).asSquare().start(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else  if (requestCode == Crop.REQUEST_CROP) {
                try {
                    // Reads the crop output Uri back from the result intent; it points at the
                    // cache file given as output_Uri.
                    Uri Crop_Uri = Crop.getOutput(data);
                    // The cropped file becomes the image attached at registration, replacing the
                    // uncropped copy.
                    imgFiles = new File(FileUtils.getPath(activity, Crop_Uri));
                    // The preview gets a compressed bitmap of the cropped file. If it throws, the
                    // preview keeps its old image while imgFiles already points at the cropped
                    // file.
                    Bitmap selectedImg = new Compressor(activity).compressToBitmap(imgFiles);
                    ivProfilePicture.setImageBitmap(selectedImg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
