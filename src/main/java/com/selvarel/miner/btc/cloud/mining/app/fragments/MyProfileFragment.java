/*
 * Shows and edits the signed-in user's profile and offers a password change dialog. onCreateView
 * fills the form from the stored login details. The update button then validates the names and
 * sends first name, last name, username, the selected country and an optional picture as a
 * multipart request. The picture comes from the camera or the gallery after a permission check;
 * onActivityResult compresses it and starts a square crop, and the crop output becomes imgFile,
 * the file the update call uploads. str_Country_name is filled by the spinner's selection
 * callback, not read at send time, and a successful update leads to the home mining screen,
 * sometimes after an interstitial ad.
 */
package com.selvarel.miner.btc.cloud.mining.app.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidads.adsdemo.AllInterstitialNewAd;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.BaseScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.activities.HomeDetailScreenActivity;
import com.selvarel.miner.btc.cloud.mining.app.adapters.CountryNameListSpinnerAdapter;
import com.selvarel.miner.btc.cloud.mining.app.common.AdsIdOnDeviceStore;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.selvarel.miner.btc.cloud.mining.app.models.ChangePasswordRequest;
import com.selvarel.miner.btc.cloud.mining.app.models.CountryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.addata.AdvertiseDataPojoClass;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mindorks.paracamera.Camera;
import com.soundcloud.android.crop.Crop;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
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
 * Serves as the click listener for the update button and as the selection listener for the country
 * spinner, so both routes land in the methods below.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Host activity, cached in onCreateView; the dialogs, alerts, API clients and Compressor calls
     * in this fragment use it, so it is null until the view has been created.
     */
    public Activity activity;
    //user profile
    public ImageView ivProfilePicture;
    public EditText etFirstName, et_Surname, etLastName, et_Email, et_ReferralEmail;
    public Button button_Update;
    //Spinner
    public Spinner sp_Country;
    /**
     * Name at the spinner's current position, written by onItemSelected and sent as the country
     * part of the update request; it stays empty until the spinner reports a selection.
     */
    public String str_Country_name = "";
    /**
     * Email from the stored login details, shown read-only; the update request does not send it.
     */
    public String Str_email = "";
    /**
     * Backs both the spinner adapter and onItemSelected, so a position the spinner reports indexes
     * straight into this list; it is reloaded from CommanUtils on every onCreateView.
     */
    public ArrayList<CountryModel> listCountries = new ArrayList<>();
    /**
     * Built when the user picks the camera option; onActivityResult reads the captured bitmap from
     * this same instance, so it has to be set before a camera result arrives.
     */
    public Camera camera;
    /**
     * Current picture: the compressed camera or gallery image before cropping, then the crop
     * output afterwards; updateProfileAPI uploads it only when it is non-null and exists on disk.
     */
    public File imgFile;
    /**
     * Crop destination, always the file "cropped1" in the app cache directory, so each new crop
     * overwrites the previous one.
     */
    public Uri outputUri = null;
    /**
     * Login details read from shared preferences in initComponents; used here only to fill the
     * form, while a successful update stores the server's copy in their place.
     */
    public LoginDataModel dataModel;
    public LinearLayout llRefrance;

    /**
     * Trimmed text from the password dialog, kept in fields so changePasswordApi sends exactly the
     * values the Save handler just validated.
     */
    public String OldPassword = "", NewPassword = "", ConfirmNewPassword = "";

    /**
     * Request code for the gallery pick; it differs from the 1 given to the camera builder, which
     * lets onActivityResult tell the two results apart.
     */
    public final int PICK_IMAGE_GALLERY = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_data, container, false);

        activity = getActivity();

        // The country list must be loaded before initComponents builds the spinner adapter and
        // searches the list for the stored country.
        listCountries = CommanUtils.listCountry(activity);

        // Order matters: the toolbar reads the activity field set just above, and initComponents
        // needs listCountries before it fills the spinner.
        initNewToolbar(rootView);

        initComponents(rootView);

        initClicks(rootView);

        return rootView;
    }

    private void initNewToolbar(View rootView) {
        // Makes the menu icon visible; a tap hides the keyboard before the side drawer opens
        // through HomeDetailScreenActivity's static method.
        rootView.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommanUtils.hideKeyBoard(getActivity());
                HomeDetailScreenActivity.openSideMenuDrawer();
            }
        });

        TextView tvTitle = rootView.findViewById(R.id.tvCommonTitle);
        tvTitle.setText(activity.getResources().getString(R.string.account));
    }

    private void initComponents(View rootView) {
        ivProfilePicture = rootView.findViewById(R.id.ivProfilePicture);
        etFirstName = rootView.findViewById(R.id.etFirstName);
        etLastName = rootView.findViewById(R.id.etLastName);
        button_Update = rootView.findViewById(R.id.btnUpdate);
        // The button is disabled while an update request is pending and re-enabled by the response
        // handling.
        button_Update.setEnabled(true);

        sp_Country = rootView.findViewById(R.id.spinnerCountry);

        et_Surname = rootView.findViewById(R.id.et_Surname);

        // The username field is displayed but locked against editing and focus, so the username
        // sent on update is whatever the stored login details put in it.
        et_Surname.setEnabled(false);
        et_Surname.setClickable(false);
        et_Surname.setFocusableInTouchMode(false);
        et_Surname.setFocusable(false);


        et_Email = rootView.findViewById(R.id.et_Email);
        et_ReferralEmail = rootView.findViewById(R.id.et_ReferralEmail);

        llRefrance = rootView.findViewById(R.id.llRefrance);


        CountryNameListSpinnerAdapter adapter = new CountryNameListSpinnerAdapter(activity, listCountries);
        sp_Country.setAdapter(adapter);

        button_Update.setOnClickListener(this);

        // Email and referral email are display-only.
        et_Email.setEnabled(false);
        // The listener is attached before any setSelection call, so the selections made below
        // reach onItemSelected and fill str_Country_name.
        sp_Country.setOnItemSelectedListener(this);

        et_ReferralEmail.setEnabled(false);

        // Default position, kept when there are no stored login details or when the stored country
        // matches no list entry.
        sp_Country.setSelection(100);

        dataModel = CommanSharedPreferences.GetLoginDetails();
        if (dataModel != null) {
            // Any exception in this block, such as a null name or country, stops filling at that
            // point: fields set earlier keep their text, later ones stay empty or at their
            // defaults.
            try {
                // The placeholder picked from the user's gender is configured before the display
                // call, so it is used while the profile URL loads.
                ConstantsClass.initProfilePicImageLoader(activity, CommanUtils.getPlaceholderFromGender(dataModel));
                ConstantsClass.imageLoader.displayImage(dataModel.getProfile(), ivProfilePicture, ConstantsClass.options);

                etFirstName.setText(dataModel.getFname());
                etLastName.setText(dataModel.getLname());
                et_Surname.setText(dataModel.getUsername());

                // Moves each cursor to the end of its prefilled text.
                etFirstName.setSelection(dataModel.getFname().length());
                etLastName.setSelection(dataModel.getLname().length());
                et_Surname.setSelection(dataModel.getUsername().length());


                // Linear search by exact name; the first match replaces the default position and
                // ends the loop, and no match leaves the default in place.
                for (int i = 0; i < listCountries.size(); i++) {
                    if (dataModel.getCountry().equals(listCountries.get(i).getName())) {
                        sp_Country.setSelection(i);
                        break;
                    }
                }
                Str_email = dataModel.getEmail();
                et_Email.setText(Str_email);

                // The referral block is shown only when a referral email is stored; an empty
                // string hides it.
                if (!dataModel.getRef_email().equalsIgnoreCase("")) {
                    et_ReferralEmail.setText(dataModel.getRef_email());
                    llRefrance.setVisibility(View.VISIBLE);
                } else {
                    llRefrance.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the update button is routed here; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnUpdate:
                // The button is disabled only once validation and the network check pass, so a
                // failed check leaves it clickable; disabling it stops a second request while the
                // first is pending.
                if (isValid()) {
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                        button_Update.setEnabled(false);
                        updateProfileAPI();
                    }
                }
                break;
        }
    }

    /**
     * Checks first name, last name and username in that order, each trimmed, and stops at the
     * first empty one with a single alert. Country and picture are not checked, so an update can
     * go out without a new image.
     */
    private boolean isValid() {
        if (CommanUtils.isEmptyCheck(etFirstName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_fname));
            return false;
        }
        if (CommanUtils.isEmptyCheck(etLastName.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_lname));
            return false;
        }

        if (CommanUtils.isEmptyCheck(et_Surname.getText().toString().trim())) {
            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.error_surname));
            return false;
        }
        return true;
    }

    private void initClicks(View rootView) {

        // The picture area starts the permission check, and the photo source dialog follows only
        // when every permission is granted.
        rootView.findViewById(R.id.rlProfilePicture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStoragePermission();
            }
        });

        // Opens the password dialog, which is independent of the profile form and its update
        // button.
        rootView.findViewById(R.id.llChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordDialog();
            }
        });
    }

    /**
     * Asks for storage read, storage write and camera together and opens the photo dialog only
     * when all three are granted. Permanent and ordinary denial show the same alert. The rationale
     * callback simply continues the request, and nothing happens when the activity is missing or
     * finishing.
     */
    private void checkStoragePermission() {

        if (activity != null && !activity.isFinishing()) {
            Dexter.withActivity(activity)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                OpenPhotoDialog();
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_camera_and_storage_permission));
                            } else {
                                CommanUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.alert_camera_and_storage_permission));
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Two-option dialog. Gallery launches a system image picker over the external media store;
     * camera builds the Camera helper and starts a capture. Both results come back through
     * onActivityResult.
     */
    private void OpenPhotoDialog() {
        CommanUtils.showCustomDialog(activity,
                activity.getResources().getString(R.string.app_name),
                activity.getString(R.string.select_option),
                activity.getString(R.string.gallery), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Started from the fragment, so the result is delivered to this fragment's
                        // onActivityResult with PICK_IMAGE_GALLERY.
                        startActivityForResult(galleryIntent, PICK_IMAGE_GALLERY);
                    }
                }, activity.getString(R.string.camera),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Camera.Builder builder = new Camera.Builder();
                        // Configures orientation correction, request code 1 and JPEG output; if
                        // starting the capture throws, the error is only logged and no picture is
                        // taken.
                        builder.resetToCorrectOrientation(true);
                        builder.setTakePhotoRequestCode(1);
                        builder.setImageFormat("jpeg");
                        camera = builder.build(activity);
                        try {
                            camera.takePicture();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Runs for every selection, including the programmatic ones from initComponents; i indexes
        // listCountries because the adapter was built from that list.
        str_Country_name = listCountries.get(i).getName();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; a cancelled pick, capture or crop leaves imgFile
        // and the shown picture unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Camera.REQUEST_TAKE_PHOTO) {
                Bitmap bitmap = camera.getCameraBitmap();
                if (bitmap != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The captured bitmap is re-encoded as JPEG at quality 100 in memory before it
                    // is written to disk.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // Saved under external storage in a folder named after the app_name string
                    // plus "/Camera", created together with any missing parent folders on first
                    // use.
                    File wallpaperDirectory = new File(
                            Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + "/" + getString(R.string.app_name)
                                    + "/Camera");
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdirs();
                    }
                    // The file name is a 14-digit timestamp running from year down to second, so
                    // two captures within the same second share a name and the second overwrites
                    // the first.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                            Locale.getDefault()).format(new Date());
                    imgFile = new File(wallpaperDirectory,
                            timeStamp + ".png");
                    // A write failure is only logged; the compression step may then fail as well,
                    // and the null check below ends the flow.
                    try (FileOutputStream fo = new FileOutputStream(imgFile)) {
                        fo.write(bytes.toByteArray());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File compressedFile = null;
                    try {
                        // Compressor writes a smaller copy of the saved photo, and imgFile
                        // switches to that copy; if compression throws, imgFile becomes null.
                        compressedFile = new Compressor(activity)
                                .compressToFile(imgFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgFile = compressedFile;
                    // A photo that could not be saved or compressed is not cropped.
                    if (imgFile == null) {
                        Toast.makeText(activity, "Picture not taken!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // String.valueOf on a File gives its path, so this URI points at the
                    // compressed file.
                    Uri sourceUri = Uri.fromFile(new File(String.valueOf(imgFile)));
                    // Crop output always goes to the same cache file, so a later crop replaces an
                    // earlier one.
                    outputUri = Uri.fromFile(new File(activity.getCacheDir(),
                            "cropped1"));
                    // The square crop is started only while the activity is alive; its result is
                    // expected under Crop.REQUEST_CROP.
                    if (activity != null && !activity.isFinishing()) {
                        Crop cp = Crop.of(sourceUri, outputUri);
                        cp.asSquare();
                        cp.start(activity);
                    }
                } else {
                    Toast.makeText(activity, "Picture not taken!", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PICK_IMAGE_GALLERY) {
                // A null intent or URI, or a failure while resolving or compressing, is caught
                // below and logged. No crop starts then, and imgFile may hold the uncompressed
                // gallery file or an earlier one.
                Uri uri = intent.getData();
                try {
                    // FileUtils turns the content URI into a local File, which is then replaced by
                    // its compressed copy.
                    imgFile = FileUtils.getFile(activity, uri);
                    imgFile = new Compressor(activity)
                            .compressToFile(imgFile);
                    Uri sourceUri = Uri.fromFile(new File(String.valueOf(imgFile)));

                    outputUri = Uri.fromFile(new File(activity.getCacheDir(),
                            "cropped1"));
                    if (activity != null && !activity.isFinishing()) {
                        Crop cp = Crop.of(sourceUri, outputUri);
                        cp.asSquare();
                        cp.start(activity);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (requestCode == Crop.REQUEST_CROP) {
                try {
                    CustomLogger.e("04/03 REQUEST_CROP imgFile ------------> ", String.valueOf(imgFile));

                    // imgFile now points at the crop output in the cache, which is what
                    // updateProfileAPI uploads; the earlier compressed file is left on disk.
                    imgFile = new File(FileUtils.getPath(activity, Crop.getOutput(intent)));
                    // The preview is a compressed bitmap of the cropped file, while the upload
                    // sends the cropped file itself.
                    Bitmap bmp = new Compressor(activity).compressToBitmap(imgFile);
                    ivProfilePicture.setImageBitmap(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Each time the fragment starts, loads an interstitial from the stored ad settings, but only
     * when the account type is non-null and the id is non-empty; missing settings skip it
     * silently.
     */
    @Override
    public void onStart() {
        super.onStart();
        AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
        if (adpc != null) {
            if (adpc.getAccountType() != null) {
                if (adpc.getId() != null && !adpc.getId().equalsIgnoreCase("")) {
                    AllInterstitialNewAd.getInstance().AllInterstitialNewAd(activity, adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), true);
                }
            }
        }
    }

    /**
     * Shows the progress dialog, builds the API client with the stored login token and sends the
     * multipart update. The button stays disabled until the response handling below re-enables it.
     */
    private void updateProfileAPI() {
        BaseScrnActivity.ShowProgressbarDialog(activity, activity.getResources().getString(R.string.loading));
        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);

        // No image part is built when no picture was chosen or the file no longer exists, and the
        // call then receives null for it.
        RequestBody requestFile = null;
        if (imgFile != null) {
            if (imgFile.exists()) {
                requestFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
            }
        }

        // Arguments in order: user id from preferences, first name, last name, username, country,
        // then the picture; the text values are wrapped as request body parts by CommanUtils.
        Call<LoginResponseModel> call = apiInterface.updateProfileApi(CommanUtils.convertValueToRequestBody(CommanSharedPreferences.getStringName("USERS_ID")),
                CommanUtils.convertValueToRequestBody(etFirstName.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(etLastName.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(et_Surname.getText().toString().trim()),
                CommanUtils.convertValueToRequestBody(str_Country_name),
                requestFile);

        // enqueue runs the request in the background, and the callbacks below then touch the views
        // and the activity.
        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // The progress dialog is hidden first on every response, whatever its result.
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    LoginResponseModel model = response.body();
                    if (model != null) {
                        // Code 1 stores the returned data as the new login details and refreshes
                        // the side menu before the alert, so the drawer shows the new name or
                        // picture before the user confirms.
                        if (model.getResponseCode() == 1) {
                            CommanSharedPreferences.SetLoginDetails(model.getData());
                            HomeDetailScreenActivity.setSideMenuProfileDetails(activity);
                            CommanUtils.AlertOkWithCustomListenerDialog(activity, model.getResponseMsg());
                            // The OK listener is registered on CommanUtils right after the alert
                            // is shown and runs when the user confirms it.
                            CommanUtils.setAlertOkEventListener(new CommanUtils.AlertOkEventListener() {
                                @Override
                                public void onOkClick() {

                                    // On OK, an interstitial is shown when the ad settings have an
                                    // account type and a non-null id, and its callback then opens
                                    // the home screen; here only a null id skips the ad. Every
                                    // other combination opens the home screen directly.
                                    AdvertiseDataPojoClass adpc = AdsIdOnDeviceStore.GetInterstitial();
                                    if (adpc != null) {
                                        if (adpc.getAccountType() != null) {
                                            if (adpc.getId() != null) {
                                                AllInterstitialNewAd.getInstance().displayInterstitial(getActivity(), adpc.getAccountType(), adpc.getId(), adpc.getAccountNo(), new AllInterstitialNewAd.MyCallback() {
                                                    @Override
                                                    public void callbackCall(String msg) {

                                                        CustomLogger.e("ads -- inter", msg);

                                                        // Navigation re-enables the button and replaces the
                                                        // content container with a new
                                                        // HomePageMiningFragment. commitAllowingStateLoss
                                                        // lets the commit go through even after the activity
                                                        // has saved its state, and the guard skips
                                                        // everything when the activity is gone.
                                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                                            button_Update.setEnabled(true);
                                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                            HomePageMiningFragment homePageMiningFragment = new HomePageMiningFragment();
                                                            fragmentTransaction.replace(R.id.frmnt_Container, homePageMiningFragment);
                                                            fragmentTransaction.commitAllowingStateLoss();
                                                        }
                                                    }
                                                }, true, true);
                                            } else {
                                                if (getActivity() != null && !getActivity().isFinishing()) {
                                                    button_Update.setEnabled(true);
                                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                    HomePageMiningFragment homePageMiningFragment = new HomePageMiningFragment();
                                                    fragmentTransaction.replace(R.id.frmnt_Container, homePageMiningFragment);
                                                    fragmentTransaction.commitAllowingStateLoss();
                                                }
                                            }
                                        } else {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                button_Update.setEnabled(true);
                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                HomePageMiningFragment homePageMiningFragment = new HomePageMiningFragment();
                                                fragmentTransaction.replace(R.id.frmnt_Container, homePageMiningFragment);
                                                fragmentTransaction.commitAllowingStateLoss();
                                            }
                                        }
                                    } else {
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            button_Update.setEnabled(true);
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            HomePageMiningFragment homePageMiningFragment = new HomePageMiningFragment();
                                            fragmentTransaction.replace(R.id.frmnt_Container, homePageMiningFragment);
                                            fragmentTransaction.commitAllowingStateLoss();
                                        }
                                    }
                                }
                            });

                        } else if (model.getResponseCode() == 7) {
                            // Code 7 parses the server's Android version into an int before
                            // showing the update dialog; a non-numeric value throws
                            // NumberFormatException. On codes 7 and 8 the button stays disabled.
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                        } else if (model.getResponseCode() == 8) {
                            // Code 8 hands the server message to CommanUtils' logout call.
                            CommanUtils.CallLogoutApi(activity, true, model.getResponseMsg());
                        } else {
                            // Any other code re-enables the button and shows the server's own
                            // message.
                            button_Update.setEnabled(true);
                            CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), model.getResponseMsg());
                        }
                    } else {
                        button_Update.setEnabled(true);
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    button_Update.setEnabled(true);
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
                BaseScrnActivity.HideProgressbarDialog();
                button_Update.setEnabled(true);
                // The failure message depends on a fresh connectivity check: a network error when
                // offline, a technical problem otherwise.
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
     * Sends the user id from preferences plus the old and new passwords, each passed through
     * CommanUtils.getMD5. The dialog is passed in so it closes only on codes 1 and 7; other
     * outcomes keep it open so the user can retry.
     */
    private void changePasswordApi(final Dialog dialog) {
        BaseScrnActivity.ShowProgressbarDialog(activity, getString(R.string.loading));
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setUser_id("USERS_ID");
        changePasswordRequest.setOld_password(CommanUtils.getMD5(OldPassword));
        changePasswordRequest.setNew_password(CommanUtils.getMD5(NewPassword));

        APIInterface apiInterface = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);

        Call<LoginResponseModel> call = apiInterface.Changepassword(CommanSharedPreferences.getStringName("USERS_ID"), CommanUtils.getMD5(OldPassword), CommanUtils.getMD5(NewPassword));

        call.enqueue(new Callback<LoginResponseModel>() {
            @Override
            public void onResponse(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                BaseScrnActivity.HideProgressbarDialog();
                if (response.isSuccessful()) {
                    LoginResponseModel model = response.body();
                    if (model != null) {
                        // On success the server message is shown and the dialog closed.
                        if (model.getResponseCode() == 1) {
                            CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                            dialog.dismiss();
                        } else if (model.getResponseCode() == 7) {
                            ConstantsClass.CurrentLiveApiVersionCode = Integer.parseInt(model.getAppUpdate().getAndroidVersion());
                            BaseScrnActivity.AppUpdateAvailableDialog(activity, model.getResponseMsg());
                            dialog.dismiss();
                        } else if (model.getResponseCode() == 8) {
                            CommanUtils.CallLogoutApi(activity, true, model.getResponseMsg());
                        } else {
                            // Other codes show the server message only when it is non-empty, and
                            // the dialog stays open.
                            if (!model.getResponseMsg().isEmpty())
                                CommanUtils.showAlert(activity, getString(R.string.app_name), model.getResponseMsg());
                        }
                    } else {
                        BaseScrnActivity.HideProgressbarDialog();
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<LoginResponseModel> call, Throwable t) {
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
     * Builds the dialog with a transparent window background so only the layout's own shape shows.
     * Save validates the three masked fields and calls the API; Cancel just dismisses.
     */
    private void ChangePasswordDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_change_pass);

        final EditText edtOldPassword = dialog.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = dialog.findViewById(R.id.edtNewPassword);
        final EditText edtConfNewPassword = dialog.findViewById(R.id.edtConfNewPassword);

        TextView txtDialogSave = dialog.findViewById(R.id.btnSave);
        TextView txtDialogCancel = dialog.findViewById(R.id.btnCancel);

        // All three fields hide their characters.
        edtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtConfNewPassword.setTransformationMethod(new PasswordTransformationMethod());

        txtDialogSave.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Values are trimmed and stored in fields before validation, so the API call sees
                // exactly what was checked.
                OldPassword = edtOldPassword.getText().toString().trim();
                NewPassword = edtNewPassword.getText().toString().trim();
                ConfirmNewPassword = edtConfNewPassword.getText().toString().trim();

                // Checks stop at the first failure: old empty, new empty, new too short,
                // confirmation empty, confirmation too short, mismatch, new equal to old. With a
                // limit of 6, for example, a new password "abc12" stops at the length alert even
                // when the confirmation matches. The field-length test catches an empty field
                // whatever isEmpty returns, and focus moves to the field only for emptiness
                // failures.
                if (CommanUtils.isEmpty(OldPassword) || edtOldPassword.length() <= 0) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.enter_oldpassword));
                    edtOldPassword.requestFocus();
                } else if (CommanUtils.isEmpty(NewPassword) || edtNewPassword.length() <= 0) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.enter_newpassword));
                    edtNewPassword.requestFocus();
                } else if (NewPassword.length() < ConstantsClass.PASSWORD_LENGTH) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_new_password_length));
                } else if (CommanUtils.isEmpty(ConfirmNewPassword) || edtConfNewPassword.length() <= 0) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.enter_conf_pass));
                    edtConfNewPassword.requestFocus();
                } else if (ConfirmNewPassword.length() < ConstantsClass.PASSWORD_LENGTH) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.alert_conf_password_length));
                } else if (!NewPassword.equals(ConfirmNewPassword)) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.pass_match));
                } else if (NewPassword.equals(OldPassword)) {
                    CommanUtils.showAlert(activity, getString(R.string.app_name), getString(R.string.oldnewpass_notmatch));
                } else {
                    // The network check runs only after every field passes, and when it fails
                    // nothing is sent and the dialog stays open.
                    if (CommanUtils.isNetworkAvailable(activity, true, false)) {
                        changePasswordApi(dialog);
                    }
                }
            }
        });

        txtDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown each time the link is tapped; every call builds a fresh dialog with empty fields.
        dialog.show();
    }
}
