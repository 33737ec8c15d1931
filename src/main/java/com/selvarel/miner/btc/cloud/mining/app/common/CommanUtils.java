/*
 * Static helpers shared by the app's screens: string and amount checks, date and duration
 * formatting, keyboard and RecyclerView setup, several AlertDialog variants, a connectivity check,
 * a country list read from assets, MD5 hashing, and the logout request. Most helpers that take an
 * Activity do nothing, or return an empty value, when it is null or already finishing. Two static
 * listener fields carry button clicks from the custom OK and Yes/No dialogs back to whichever
 * screen registered last; some show methods clear them, so the order of calls matters. One static
 * ProgressDialog is shared by ShowProgressDialog, hideProgressDialog and the logout call, which
 * also clears the stored session and returns to the login screen.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.activities.LoginScrnActivity;
import com.selvarel.miner.btc.cloud.mining.app.models.CommonResponseModel;
import com.selvarel.miner.btc.cloud.mining.app.models.CountryModel;
import com.selvarel.miner.btc.cloud.mining.app.models.earningTeamApi.RefferalDataModel;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.APIInterface;
import com.selvarel.miner.btc.cloud.mining.app.retrofitApi.RetrofitClientInstance;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommanUtils {


    /**
     * Read when the OK button of either custom OK dialog is pressed. Being static, one
     * registration is shared by every screen and stays until it is replaced or cleared.
     */
    public static AlertOkEventListener alertOkEventListener;
    /**
     * Read when either button of the Yes/No dialogs is pressed. Like the OK listener, it is shared
     * by all screens and stays until replaced or cleared.
     */
    public static AlertYesNoEventListener alertYesNoEventListener;
    /**
     * The single progress dialog this class tracks. ShowProgressDialog dismisses whatever it holds
     * before replacing it, so at most one dialog is referenced here.
     */
    public static ProgressDialog progressDialog;


    /**
     * toast
     *
     * @param context pass Context
     * @param text    pass text
     */
    public static void ShowToastNormal(Context context, String text) {
        // Uses the short duration; the context is only used to create and show the toast.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

    }

    public static boolean isEmpty(CharSequence src) {
        // True for null, the empty string, or the text "null" in any letter case, so a missing
        // value sent as that text counts as empty. Whitespace-only input counts as non-empty.
        return TextUtils.isEmpty(src) || src.toString().equalsIgnoreCase("null");

    }

    public static boolean isEmptyCheck(CharSequence src) {
        // Trims before testing, so "   " counts as empty. Unlike isEmpty, src must not be null,
        // because toString is called before any null test.
        return TextUtils.isEmpty(src.toString().trim()) || src.toString().equalsIgnoreCase("null");

    }

    public static boolean isEmptyABoolean(CharSequence src) {
        // Gives the same result as isEmpty for every input.
        return TextUtils.isEmpty(src) || src.toString().equalsIgnoreCase("null");

    }


    public static Boolean isValidationEmptyWithZero(String strValidation) {
        // True for null, "", exactly lowercase "null" (case-sensitive here, unlike
        // isValidationEmpty) or exactly "0". Other spellings of zero such as "0.0" or "00" return
        // false. The length test can never change the result.
        return strValidation == null || strValidation.isEmpty() || strValidation.equals("null")
                || strValidation.length() <= 0
                || strValidation.equalsIgnoreCase("0");
    }

    public static Boolean isValidationEmpty(String strValidation) {
        // Same as the check above but without the zero case, and "NULL" or "Null" also count as
        // empty here.
        return strValidation == null || strValidation.isEmpty() || strValidation.equalsIgnoreCase("null")
                || strValidation.length() <= 0;

    }


    public static void showAlertWithFinishDialog(final Activity act, String title, String message, final boolean isFinish) {

        // Nothing is shown for a null or finishing activity, because showing a dialog on a dead
        // window fails.
        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(act, R.style.CustomAppCompatAlertDialogStyle);
            alertDialog.setTitle(title);
            // Not cancelable, so back or an outside touch cannot skip the OK handler below.
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);

            alertDialog.setPositiveButton(act.getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // With isFinish true, OK dismisses the dialog and finishes act, but
                            // only while act is not already finishing. With isFinish false, OK
                            // just dismisses.
                            if (isFinish) {
                                if (!act.isFinishing()) {
                                    dialog.dismiss();
                                    act.finish();
                                }
                            } else {
                                dialog.dismiss();
                            }

                        }
                    });

            AlertDialog alert = alertDialog.create();
            try {
                // show can still fail if the window has gone away between the check and this call.
                // The exception is only printed and nothing is returned to the caller.
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final boolean isValidEmailBoolean(CharSequence target) {
        // Null or empty input returns false before the pattern runs. Otherwise the whole sequence
        // must match Android's built-in email address pattern, not just a part of it.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static final boolean isValidUserName(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            // The whole string must be ASCII letters, digits or spaces, at least one character
            // long. For example "abc 2" passes and "abc_2" fails on the underscore. Accented
            // letters are rejected.
            return (target.matches("[0-9a-zA-Z ]+"));
        }
    }

    public static Boolean isValidatEmpty(String strValidation) {
        // Same result as isValidationEmpty; the extra "" and length tests cannot change it.
        return strValidation == null || strValidation.isEmpty() || strValidation.equalsIgnoreCase("null") || strValidation.equalsIgnoreCase("") || strValidation.length() == 0;
    }

    public static Boolean isValidatEmptyWithZero(String strValidation) {
        // isValidatEmpty plus the exact string "0"; "0.00" is not treated as zero here.
        return strValidation == null || strValidation.isEmpty() || strValidation.equalsIgnoreCase("null") || strValidation.equalsIgnoreCase("") || strValidation.length() == 0
                || strValidation.equalsIgnoreCase("0");
    }

    public static Boolean isCheckValidAmount(String strValidation) {
        CustomLogger.e("29/03 value ----> ", "" + strValidation);

        // Returns false for null, "", lowercase "null" or "0". Any other text is accepted only if
        // Float.parseFloat can parse it.
        if (strValidation == null || strValidation.isEmpty() || strValidation.equals("null") || strValidation.equalsIgnoreCase("0")) {
            CustomLogger.e("29/03 return true ----> ", "true");
            return false;
        } else {
            try {
                // The parsed value is discarded; only parseability decides the result. For example
                // "12.5" and "0.0" return true, while "abc" throws and returns false.
                Float.parseFloat(strValidation);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static void showAlert(Activity act, String title, String message) {
        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(act, R.style.CustomAppCompatAlertDialogStyle);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);

            // A null listener means OK only dismisses the dialog. This dialog stays cancelable,
            // unlike showAlertWithFinishDialog.
            alertDialog.setPositiveButton(act.getString(R.string.ok), null);

            AlertDialog alert = alertDialog.create();
            try {
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String StringToTimeFormat(String dtStart, String format1, String format2) {
        // Both patterns use the device's default locale and time zone, so the output follows the
        // device settings.
        SimpleDateFormat inputFormat = new SimpleDateFormat(format1);
        try {
            // For example "14:05:00" read with "HH:mm:ss" and written with "hh:mm a" gives "02:05
            // PM".
            Date date = inputFormat.parse(dtStart);
            SimpleDateFormat desiredFormat = new SimpleDateFormat(format2);
            return desiredFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the input comes back unchanged, so callers cannot tell success from
        // failure by the return value alone.
        return dtStart;
    }

    public static void hideKeyBoard(View view, Activity act) {
        // Hides the soft keyboard using the window token of the given view, typically the field
        // that opened it.
        if (view != null && act != null && !act.isFinishing()) {
            InputMethodManager im = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyBoard(Activity act) {
        if (act != null && !act.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = act.getCurrentFocus();
            // When nothing has focus, a new unattached View stands in, so getWindowToken is never
            // called on null.
            if (view == null)
                view = new View(act);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static String CurrentDateTime_dd_MM_yyyy_HH_mm_ss() {
        Calendar now = Calendar.getInstance();
        // 24-hour clock in the device zone and locale; this is the same pattern the date
        // converters below parse.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(now.getTime());
    }


    // for get timezone in below code
    public static String CurrentTimeZone() {
        Calendar now = Calendar.getInstance();
        TimeZone tz = now.getTimeZone();

        // Returns the zone's ID, such as "UTC" or a region name, not a numeric offset.
        return tz.getID();
    }

    public static void re_ViewVerticalSet(Activity act, RecyclerView re_View) {
        if (act != null && !act.isFinishing()) {
            // A vertical, top-to-bottom LinearLayoutManager with the default item change
            // animations.
            RecyclerView.LayoutManager reLayoutManager = new LinearLayoutManager(act);
            re_View.setLayoutManager(reLayoutManager);
            reLayoutManager.setAutoMeasureEnabled(true);
            re_View.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public static void recyclerViewHorizontalSet(Activity act, RecyclerView recyclerView) {
        if (act != null && !act.isFinishing()) {
            // The false argument keeps items in normal left-to-right order rather than reversed.
            LinearLayoutManager layout = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layout);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

    }

    /**
     * @param context  an Activity context
     * @param showAns  true shows an alert when there is no connection
     * @param isFinish finish the activity when the alert is closed
     * @return whether a mobile or wifi connection is up
     */
    public static boolean isNetworkAvailable(final Context context, final boolean showAns, final boolean isFinish) {
        boolean hasConnect = false;

        // The context must be an Activity, because it is cast before the instanceof test further
        // down. A null context returns false with no alert.
        if (context != null && !((Activity) context).isFinishing()) {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                // getNetworkInfo can return null for a network type the device lacks, which is why
                // every use below is null-guarded.
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                boolean isWifiAvailable = mobileNetwork != null ? mobileNetwork.isAvailable() : false;

                boolean isWifiConnected = false;
                boolean isMobileConnected = false;

                // Connection state is read only when at least one of the two networks reports
                // available. The result is then true if either network is connected or connecting.
                // For example, Wi-Fi available and connected with no mobile radio gives true.
                if ((wifiNetwork != null && wifiNetwork.isAvailable()) || isWifiAvailable) {
                    isWifiConnected = mobileNetwork != null ? mobileNetwork.isConnectedOrConnecting() : false;
                    isMobileConnected = wifiNetwork != null ? wifiNetwork.isConnectedOrConnecting() : false;
                }
                if (isWifiConnected || isMobileConnected) {
                    hasConnect = true;
                }
            }

            // Applied on every call whether or not a connection was found, before any alert is
            // built.
            context.setTheme(R.style.AppTheme);

            if (!hasConnect && showAns) {

                CustomLogger.d("TAG", "context : " + context.toString());

                // runOnUiThread shows the alert at once on the main thread or posts it from any
                // other thread. When posted, this method has usually already returned false by the
                // time the alert appears.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlertWithFinishDialog((Activity) context, context.getString(R.string.app_name), context.getString(R.string.error_network), isFinish);
                        }
                    });
                }
            }
        }
        return hasConnect;
    }


    /**
     * Set the event's interface listener only for alert ok dialog,
     * this event is available in to the fragment or activity class where it consume(used).
     */
    public static void setAlertOkEventListener(AlertOkEventListener alertOkclickListener) {
        CommanUtils.alertOkEventListener = alertOkclickListener;
    }

    public static void AlertOkWithCustomListenerDialog(Activity act, String message) {

        // Clears any previous listener, so setAlertOkEventListener must be called after this
        // method for the OK click to reach a screen. Registering before the call has no effect.
        alertOkEventListener = null;

        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(act.getString(R.string.app_name));
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    if (alertOkEventListener != null) {
                                        alertOkEventListener.onOkClick();
                                    }
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.setTitle(act.getString(R.string.app_name));
            alert.show();
        }
    }

    /**
     * Same dialog with a caller-chosen button label. Unlike the method above it keeps the current
     * listener, so a listener registered before the call still fires.
     */
    public static void AlertOkWithCustomButtonNameCustomListenerDialog(Activity act, String message, String buttonText) {
        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(act.getString(R.string.app_name));
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(buttonText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    if (alertOkEventListener != null) {
                                        alertOkEventListener.onOkClick();
                                    }
                                }
                            });
            final AlertDialog alert = builder.create();
            alert.setTitle(act.getString(R.string.app_name));
            alert.show();
        }
    }


    /**
     * Set the event's interface listener only for alert YesNo dialog,
     * this event is available in to the fragment or activity class where it consume(used).
     */
    public static void setAlertYesNoEventListener(AlertYesNoEventListener alertYesNoclickListener) {
        CommanUtils.alertYesNoEventListener = alertYesNoclickListener;
    }

    public static void AlertYesNoWithCustomListenerDialog(Activity act, String message) {

        // Keeps whatever listener is already registered. The "no" label sits in the positive slot
        // and reports onNoClick, while "yes" uses the negative slot and reports onYesClick, so the
        // callbacks follow the labels, not the slots.
        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setTitle(act.getString(R.string.app_name));
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(act.getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    if (alertYesNoEventListener != null) {
                                        alertYesNoEventListener.onNoClick();
                                    }
                                }
                            })
                    .setNegativeButton(act.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (alertYesNoEventListener != null) {
                                alertYesNoEventListener.onYesClick();
                            }
                        }
                    });


            final AlertDialog alert = builder.create();
            alert.setTitle(act.getString(R.string.app_name));
            alert.show();
        }
    }

    public static void AlertYesNoWithCustomListenerDialogDynamicName(Activity act, String message, String yesText, String noText, Boolean isDynamicTitle) {

        // Clears the Yes/No listener first, so register it after calling this method.
        // isDynamicTitle must not be null, because it is unboxed in the test below.
        alertYesNoEventListener = null;

        if (act != null && !act.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            // When true, the default title and message are replaced by centred TextViews styled
            // from resources. Otherwise the standard title and message are used.
            if (isDynamicTitle) {

                TextView title = new TextView(act);
                title.setText(act.getString(R.string.app_name));
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.BLACK);
                // The same dimension resource is used as padding on all four sides.
                title.setPadding(act.getResources().getDimensionPixelSize(R.dimen._10sdp), act.getResources().getDimensionPixelSize(R.dimen._10sdp), act.getResources().getDimensionPixelSize(R.dimen._10sdp), act.getResources().getDimensionPixelSize(R.dimen._10sdp));
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                // getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to
                // stop Android from scaling it a second time.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen._15ssp));

                builder.setCustomTitle(title);

                TextView msgTxt = new TextView(act);
                msgTxt.setTextColor(act.getResources().getColor(R.color.colorblack));
                msgTxt.setText(message);
                msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimension(R.dimen._12ssp));
                msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

                builder.setView(msgTxt);
            } else {
                builder.setTitle(act.getString(R.string.app_name));
                builder.setMessage(message);
            }

            // As in the fixed-label version, noText goes in the positive slot and reports
            // onNoClick, and yesText goes in the negative slot and reports onYesClick.
            builder.setCancelable(false)
                    .setPositiveButton(noText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                    if (alertYesNoEventListener != null) {
                                        alertYesNoEventListener.onNoClick();
                                    }
                                }
                            })
                    .setNegativeButton(yesText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            if (alertYesNoEventListener != null) {
                                alertYesNoEventListener.onYesClick();
                            }
                        }
                    });

            final AlertDialog alert = builder.create();
            alert.setTitle(act.getString(R.string.app_name));
            alert.show();
        }
    }

    public static String getMD5(String strToMD5) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8 bytes, so the same string gives the same hash on every
            // device regardless of the default charset.
            md.update(strToMD5.getBytes(Charset.forName("UTF-8")));
            // Signum 1 makes the 16 digest bytes a non-negative number, so no minus sign can
            // appear in the output.
            BigInteger number = new BigInteger(1, md.digest());
            // BigInteger drops leading zero bytes, and %032x pads them back. For example, a digest
            // whose first byte is 0x0a still prints as 32 lowercase hex digits starting "0a".
            // Locale.ROOT keeps the digits ASCII.
            return String.format(Locale.ROOT, "%032x", number);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this case is turned into an
            // unchecked exception instead of a checked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Implemented by a screen and passed to setAlertOkEventListener; called after the OK dialog is
     * dismissed.
     */
    public interface AlertOkEventListener {
        public void onOkClick();
    }

    /**
     * Called after a Yes/No dialog is dismissed, according to which label was pressed.
     */
    public interface AlertYesNoEventListener {
        public void onYesClick();

        public void onNoClick();
    }

    public static void showCustomDialog(Activity activity, String title, String message, String positiveButton, final DialogInterface.OnClickListener positiveButtonClickListener, final String negativeButtonName, final DialogInterface.OnClickListener negativeButtonClickListener, boolean cancelable, boolean isShowNegativeButton) {
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setTitle(title);
            // Unlike the other helpers, whether the dialog can be cancelled is left to the caller.
            builder1.setCancelable(cancelable);
            builder1
                    .setMessage(message)
                    .setPositiveButton(positiveButton, positiveButtonClickListener);
            // Without a negative button, only the positive button and the optional cancel close
            // the dialog.
            if (isShowNegativeButton) {
                builder1.setNegativeButton(negativeButtonName, negativeButtonClickListener);
            }

            final AlertDialog LogoutAlertDialog = builder1.create();

            if (!LogoutAlertDialog.isShowing()) {
                LogoutAlertDialog.show();
            }

            // Styling comes after show because AlertDialog creates its buttons when it is shown.
            // Before that, getButton returns null.
            Button yesButton = LogoutAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button noButton = LogoutAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            yesButton.setBackgroundColor(Color.WHITE);
            yesButton.setTextColor(activity.getResources().getColor(R.color.colorblack));

            noButton.setBackgroundColor(Color.WHITE);
            noButton.setTextColor(activity.getResources().getColor(R.color.colorblack));
        }
    }


    public static String loadJSONFromAsset(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            String json = null;
            try {
                // The whole country.json asset is read into one buffer sized by available().
                InputStream is = activity.getAssets().open("country.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                ex.printStackTrace();
                // Returns null on a read failure, but "" when the activity is null or finishing,
                // so callers see two different empty results.
                return null;
            }
            return json;
        } else {
            return "";
        }
    }

    public static ArrayList<CountryModel> listCountry(Activity activity) {
        ArrayList<CountryModel> countryModelArrayList = new ArrayList<>();

        try {
            // If the asset text is "" the JSONArray constructor throws, and the method returns an
            // empty list.
            JSONArray jsonArray = new JSONArray(loadJSONFromAsset(activity));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CountryModel countryModel = new CountryModel();
                // Each entry must have all four keys, or getString throws. That ends the loop
                // early but keeps the countries already added. Numeric values are returned as
                // their string form.
                countryModel.setId(jsonObject.getString("id"));
                countryModel.setSortname(jsonObject.getString("sortname"));
                countryModel.setName(jsonObject.getString("name"));
                countryModel.setPhonecode(jsonObject.getString("phonecode"));

                countryModelArrayList.add(countryModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return countryModelArrayList;
    }


    public static void showDialog(Activity activity, Dialog dialog, String message, String yesButtonName, View.OnClickListener onClickListenerYes,
                                  String noButtonName, View.OnClickListener onClickListenerNo) {
        if (activity != null && !activity.isFinishing()) {
            // requestWindowFeature must come before setContentView; Android throws if features are
            // requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_common_yes_no);
            // A transparent window background lets only the layout's own background show around
            // the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvMessage = dialog.findViewById(R.id.tvMessage);
            // Converts 5dp to pixels for this screen's density, for example 10px at density 2.0.
            // It is added as extra line spacing, with a multiplier of 1.
            float spacing = TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics());
            tvMessage.setLineSpacing(spacing, 1);
            tvMessage.setText(message);

            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);

            btnYes.setText(yesButtonName);
            btnNo.setText(noButtonName);

            btnYes.setOnClickListener(onClickListenerYes);
            btnNo.setOnClickListener(onClickListenerNo);

            dialog.show();
        }
    }

    public static int getCurrentVersionCode() {
        // Returns a fixed value and logs it; it does not read the installed package's version.
        int versionCode = 2;
        CustomLogger.e("versionCode ---------> ", versionCode + "");
        return versionCode;
    }


    public static RequestBody convertValueToRequestBody(String value) {
        // Wraps a plain string as a text/plain request body so it can be sent as its own request
        // part.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static int getPlaceholderFromGender(LoginDataModel loginDataModel) {
        // Case-insensitive gender match, so "Male" and "MALE" both give the male placeholder.
        if (loginDataModel != null && !isValidatEmpty(loginDataModel.getGender())
                && loginDataModel.getGender().equalsIgnoreCase("male")) {
            return R.drawable.ic_user_default_placeholder;
        } else if (loginDataModel != null && !isValidatEmpty(loginDataModel.getGender())
                && loginDataModel.getGender().equalsIgnoreCase("female")) {
            return R.drawable.ic_user_girl_default_placeholder;
        } else {
            // A null model, an empty gender, "null" or any other value gets the neutral
            // placeholder.
            return R.drawable.ic_default_placeholder;
        }
    }

    public static int getRefferalPlaceholderFromGender(RefferalDataModel refferalDataModel) {
        // Same rules as getPlaceholderFromGender, applied to a referral entry.
        if (refferalDataModel != null && !isValidatEmpty(refferalDataModel.getGender())
                && refferalDataModel.getGender().equalsIgnoreCase("male")) {
            return R.drawable.ic_user_default_placeholder;
        } else if (refferalDataModel != null && !isValidatEmpty(refferalDataModel.getGender())
                && refferalDataModel.getGender().equalsIgnoreCase("female")) {
            return R.drawable.ic_user_girl_default_placeholder;
        } else {
            return R.drawable.ic_default_placeholder;
        }
    }

    public static String GetAndroidDeviceId(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Returns the device's ANDROID_ID from secure settings, or "" when the activity is
            // null or finishing.
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            return "";
        }
    }


    public static String convertDsHsMsSsFromTimeMillis(Activity activity, String timeInLong) {
        try {
            // The input is a millisecond count as text. Empty or "null" input, a non-numeric
            // string (via the caught NumberFormatException) or a null or finishing activity all
            // give "".
            if (!isValidatEmpty(timeInLong)) {
                long timeInLongVal = Long.parseLong(timeInLong);

                if (activity != null && !activity.isFinishing()) {

                    // Each unit is the floor of the one below, and the modulo leaves the
                    // remainder. For example "90061000" is 90061 s, 1501 min, 25 h and 1 day,
                    // giving "1d : 1h : 1m : 1s". Days are never capped.
                    long seconds = timeInLongVal / 1000;
                    long minutes = seconds / 60;
                    long hours = minutes / 60;
                    long days = hours / 24;


                    StringBuilder sb = new StringBuilder();

                    // Java division truncates toward zero, so a negative count gives negative
                    // parts. For example "-5000" gives "0d : 0h : 0m : -5s".
                    sb.append(days).append("d : ")
                            .append(hours % 24).append("h : ")
                            .append(minutes % 60).append("m : ")
                            .append(seconds % 60).append("s");

                    return sb.toString();

                } else {
                    return "";
                }
            }else{
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String convert_Date_yyyy_MM_dd_HH_mm_ss_To_mmm_dd_yyyy(String dateTimeFormate) {

        // Null, empty, "null" and "0" all produce the fixed placeholder "000 00, 0000" rather than
        // an empty string.
        if (isValidationEmptyWithZero(dateTimeFormate)) {
            return "000 00, 0000";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The month is written as an abbreviated name in the device locale. Input and output
            // both use the device time zone, so the calendar day never shifts.
            SimpleDateFormat finalDateFormat = new SimpleDateFormat("MMM dd, yyyy");

            String str = null;
            try {
                str = finalDateFormat.format(simpleDateFormat.parse(dateTimeFormate));
                CustomLogger.e("09/11 CurrentDateTime_dd_MM_yyyy_To_MMMM_dd_h_mm_a str ------> ", "" + str);
            } catch (ParseException e1) {
                e1.printStackTrace();
                CustomLogger.e("09/11 CurrentDateTime_dd_MM_yyyy_To_MMMM_dd_h_mm_a eeee ------> ", e1.getMessage());

                // An unparseable string also yields the placeholder.
                return "000 00, 0000";
            }
            return str;
        }
    }


    public static String convert_Date_yyyy_MM_dd_HH_mm_ss_To_mmm_dd_yyyyISTTimeZoneToMyTimeZone(String dateTimeFormate) {

        if (isValidationEmptyWithZero(dateTimeFormate)) {
            return "000 00, 0000";
        } else {
            try {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The input is read as UTC and written in the device's zone, so the calendar day
                // can change. A late-evening UTC time moves to the next day on a device east of
                // UTC.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat finalDateFormat = new SimpleDateFormat("MMM dd, yyyy");

                finalDateFormat.setTimeZone(TimeZone.getDefault());

                String str = null;
                try {
                    str = finalDateFormat.format(simpleDateFormat.parse(dateTimeFormate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // Unlike the version above, a parse failure returns the input unchanged
                    // instead of the placeholder.
                    return dateTimeFormate;
                }

                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return "000 00, 0000";
            }
        }
    }


    public static String convert_Date_yyyy_MM_dd_HH_mm_ss_To_hh_mm_a(String dateTimeFormate) {

        if (isValidationEmptyWithZero(dateTimeFormate)) {
            // Empty, "null" or "0" input gives "".
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 12-hour clock with an AM/PM marker. For example "... 14:05:00" gives "02:05 PM",
            // with no time-zone shift.
            SimpleDateFormat finalDateFormat = new SimpleDateFormat("hh:mm a");

            String str = null;
            try {
                str = finalDateFormat.format(simpleDateFormat.parse(dateTimeFormate));
                CustomLogger.e("09/11 CurrentDateTime_dd_MM_yyyy_To_MMMM_dd_h_mm_a str ------> ", "" + str);
            } catch (ParseException e1) {
                e1.printStackTrace();
                CustomLogger.e("09/11 CurrentDateTime_dd_MM_yyyy_To_MMMM_dd_h_mm_a eeee ------> ", e1.getMessage());

                return "";
            }
            return str;
        }
    }

    public static String convert_Date_yyyy_MM_dd_HH_mm_ss_To_hh_mm_aISTTimeZoneToMyTimeZone(String dateTimeFormate) {

        if (isValidationEmptyWithZero(dateTimeFormate)) {
            return "";
        } else {
            try {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The input is read as UTC and written in the device's zone. On a device at
                // UTC+5:30, "... 14:05:00" becomes "07:35 PM".
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat finalDateFormat = new SimpleDateFormat("hh:mm a");

                finalDateFormat.setTimeZone(TimeZone.getDefault());

                String str = null;
                try {
                    str = finalDateFormat.format(simpleDateFormat.parse(dateTimeFormate));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // A parse failure returns the input unchanged, while any other exception
                    // returns "".
                    return dateTimeFormate;
                }

                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static void ShowProgressDialog(Activity activity, String message) {
        // Dismissing the old dialog first stops it from being lost on screen once the field is
        // overwritten.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // Not cancelable, so the dialog stays until hideProgressDialog. If show fails, the
            // error is only printed and progressDialog still holds the new dialog.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideProgressDialog() {
        // The reference is kept after dismissal; the next ShowProgressDialog call dismisses it
        // again and replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public static void CallLogoutApi(Activity activity, boolean update, String isUpdateMessage) {

        // activity must not be null, since it is used here without a check. The stored login token
        // authorizes the API client built next.
        CommanUtils.ShowProgressDialog(activity, activity.getResources().getString(R.string.please_wait));

        APIInterface userApiClient = RetrofitClientInstance.UserApiClient(activity, CommanSharedPreferences.getStringName("token_login")).create(APIInterface.class);

        // Sends the stored user id, or "" when no login details are saved, the current balance
        // converted to text (for example 12.5f becomes "12.5"), and a fixed third argument.
        Call<CommonResponseModel> logOutCall = userApiClient.logOutApi(CommanSharedPreferences.GetLoginDetails() != null ? CommanSharedPreferences.GetLoginDetails().getUser_id() : "", "" + CommanSharedPreferences.getFloatName("currentBalance"), "1");
        // Retrofit on Android delivers both callbacks on the main thread, so the dialogs and
        // startActivity below can be called directly.
        logOutCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                CommanUtils.hideProgressDialog();
                if (response.isSuccessful()) {
                    CommonResponseModel commonResponseModel = response.body();

                    if (commonResponseModel != null) {
                        // Only a response code of 1 logs the user out. Any other code shows the
                        // server's message, and the session stays intact.
                        if (response.body().getResponseCode() == 1) {
                            if (ConstantsClass.socketUtils != null) {
                                if (ConstantsClass.socketUtils.getSocket() != null) {
                                    if (ConstantsClass.socketUtils.getSocket().connected()) {
                                        CustomLogger.e("22/06 connected", "connected -- ");
                                        // The emit comes before disconnect so the message leaves
                                        // while the socket is still connected. It reads USERS_ID,
                                        // which is cleared only after this block.
                                        ConstantsClass.socketUtils.getSocket().emit("getHomeDetails", CommanSharedPreferences.getStringName("USERS_ID"));
                                        ConstantsClass.socketUtils.getSocket().disconnect();
                                    }
                                }
                            }
                            // Wipes the stored session values and login details, so the next
                            // launch finds no saved login.
                            CommanSharedPreferences.SetStringName("USERS_ID", "");
                            CommanSharedPreferences.SetStringName("token_login", "");
                            CommanSharedPreferences.setInteger("flag"
                                    , 0);
                            CommanSharedPreferences.SetStringName("START_TIME", "");
                            CommanSharedPreferences.SetLoginDetails(null);
                            Intent intent = new Intent(activity, LoginScrnActivity.class);
                            // The login screen receives the update flag and message passed in by
                            // the caller.
                            intent.putExtra("isUpdate", update);
                            intent.putExtra("isUpdateMessage", isUpdateMessage);
                            activity.startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task,
                            // so back cannot return to a logged-in screen.
                            activity.finishAffinity();
                        } else {
                            CommanUtils.showAlert(activity, activity.getString(R.string.app_name), commonResponseModel.getResponseMsg());
                        }
                    } else {
                        CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                    }
                } else {
                    CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // Reached on a network error or a response that could not be converted. Progress
                // is hidden, and the session is kept, as with any other failure.
                CommanUtils.hideProgressDialog();
                t.printStackTrace();
                CommanUtils.showAlert(activity, activity.getResources().getString(R.string.app_name), activity.getResources().getString(R.string.technical_problem));
            }
        });
    }
}
