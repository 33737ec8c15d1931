/*
 * Holds app-wide constants and shared static state. These cover date and decimal format patterns,
 * native ad size selectors, an update request code, dialog key prefixes, an image loader
 * configuration and a shared SocketUtils reference. Four native methods supply the server base
 * URL, header key, socket URL and encryption key. The static initializer loads the api_keys
 * library when the class is first used, which binds those native methods before any call to them.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.app.Activity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConstantsClass {


    public static final String PRIVACY_POLICY = "https://app.example/privacy-policy/";
    public static final String TERMS_CONDITION = "http://app.example/terms-of-services/";





    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
     */
    public static final int HOURS_24_MILLISECONDS = 86400000;


    // formats
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DD_MM_YYYY_HH_MM_A = "dd-MM-yyyy hh:mm a";
    public static final String MMM_DD_YYYY = "MMM dd yyyy";
    /**
     * A DecimalFormat pattern allowing up to four fraction digits; 3.14159 formats as "3.1416" and
     * 2.5 as "2.5".
     */
    public static final String FOUR_DECIMAL_PLACES = "##.####";
    public static final String SEVEN_DECIMAL_PLACES = "##.#######";
    public static final String NEWSDATA = "newsdata";




    static {
        System.loadLibrary("api_keys");
    }

    public static final String DEVICE_TYPE = "android";

    public static final int PASSWORD_LENGTH = 5;





    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;

    /**
     * GetNativeAds compares its argument against BigNative to choose the large native ad key.
     */
    public static int SmallNative = 1, BigNative = 2;
    public static int CurrentLiveApiVersionCode = 0;

    public static int Update_App_Request_Code = 5420;

    /**
     * Has to run before options is used for display, because options stays null until then. The
     * single placeholder image is shown for an empty URI, a failed load and while loading. Results
     * are cached in memory and on disk.
     */
    public static void initProfilePicImageLoader(Activity context, int placeHolderImage) {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisc(true);
        builder.resetViewBeforeLoading(true);
        builder.showImageForEmptyUri(placeHolderImage);
        builder.showImageOnFail(placeHolderImage);
        builder.showImageOnLoading(placeHolderImage);
        options = builder.build();
    }

    /**
     * A single shared instance that any screen can assign and read; nothing here initializes it.
     */
    public static SocketUtils socketUtils;

    public static String IS_USER_DIALOG = "is_user_dialog_";
    public static String USER_DIALOG_TEXT = "user_dialog_text_";
    public static String USER_DIALOG_IMG = "user_dialog_img_";
    public static String USER_DIALOG_URL = "user_dialog_url_";
    public static String USER_DIALOG_BTN = "usr_dialog_btn_";



    public native static String getBaseUrl();
    public native static String getHeaderKey();
    public native static String getSocketUrl();
    public native static String getEncryptionKey();



}
