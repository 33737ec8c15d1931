/*
 * Wraps one private SharedPreferences file with typed static getters and setters. The file is
 * named after the app_name string resource and opened through the application context. Keys are
 * either the constants declared here or strings the caller supplies. Each getter applies its own
 * default for an absent key, and setters differ in whether they write synchronously with commit or
 * asynchronously with apply. The login record is kept as a single Gson JSON string under
 * LOGIN_OBJECT.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvarel.miner.btc.cloud.mining.app.BtcMinerApplicationClass;
import com.selvarel.miner.btc.cloud.mining.app.R;
import com.selvarel.miner.btc.cloud.mining.app.models.loginPageApi.LoginDataModel;
import com.google.gson.Gson;

public class CommanSharedPreferences {

  public static final String ISFIRSTTIME = "ISFIRSTTIME";
  public static final String LOGIN_OBJECT = "LOGIN_OBJECT";
  public static final String START_TIME = "START_TIME";
  public static final String Download_application_count="Download_application_count";
  public static final String minimum_withdraw_amount="minimum_withdraw_amount";
  public static final String withdraw_text="withdraw_text";
  public static final String withdraw_button_text="withdraw_button_text";
  public static final String isButtonEnable="isButtonEnable";
  public static final String currentBalance="currentBalance";
  public static final String REFERRAL_VALUE="referralvalue";
  public static final String TelegramLink = "TelegramLink";

  public static final String DEVICE_TOKEN = "device_token_firebase";
  public static final String TOKEN = "token_login";
  public static final String KEEP_SING_IN = "KEEP_SING_IN";
  public static final String IsUserLogin = "IsUserLogin";

  public static final String AdvertiseType = "AdvertiseType";
  public static final String USER_ID = "USERS_ID";
  public static final String USER_TYPE = "USER_TYPE";
  public static final String FLAG = "flag";


  /**
   * Writes with apply, which queues the disk write and returns at once.
   */
  public static void setAdInteger(String key, int i) {
    get().edit().putInt(String.valueOf(key), i).apply();
  }

  /**
   * Defaults to 1 for a missing key, unlike getInteger, which defaults to 0.
   */
  public static int getAdInteger(String key) {
    return get().getInt(key, 1);
  }



  /**
   * Looks the preferences up again on every call, so BtcMinerApplicationClass.getAppContext must
   * already return a context when this runs.
   */
  public static SharedPreferences get() {
    return BtcMinerApplicationClass.getAppContext().getSharedPreferences(BtcMinerApplicationClass.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
  }

  public static String getStringName(String key) {
    return get().getString(key, "");
  }

  /**
   * commit writes to disk on the calling thread before returning.
   */
  public static void SetStringName(String key, String valu) {
    get().edit().putString(key, valu).commit();
  }

  public static Float getFloatName(String key) {
    return get().getFloat(key, 0);
  }

  public static void seFloatName(String key, Float valu) {
    get().edit().putFloat(key, valu).commit();
  }

  public static boolean getBoolenValue(String key) {
    return get().getBoolean(String.valueOf(key), false);
  }

  public static void setBoolenValue(String key, boolean value) {
    get().edit().putBoolean(String.valueOf(key), value).commit();
  }


	public static int getInteger(String key) {
    return get().getInt(String.valueOf(key), 0);
  }

  public static void setInteger(String key, int position) {
    get().edit().putInt(String.valueOf(key), position).commit();
  }


  /**
   * A missing key yields the string "25", not an empty string.
   */
  public static String getRadius(String key) {
    return get().getString(key, "25");
  }

  public static void setRadius(String key, String position) {
    get().edit().putString(key, position).commit();
  }

  /**
   * AdsIdOnDeviceStore uses this to save ad JSON, which it later reads with GETSAVEADSID.
   */
  public static void SETSAVEADSID(String key, String i) {
    get().edit().putString(key, i).apply();
  }
  public static String GETDENAME(String key) {
    return get().getString(key, "");
  }

  public static void SETDEVNAME(String key, String device_id) {
    get().edit().putString(key, device_id).apply();
  }
  public static String GETSAVEADSID(String key) {
    return get().getString(key, "");
  }

  /**
   * Returns null when nothing is stored, because Gson yields null for an empty string. It also
   * returns null when parsing throws, since the exception is only printed.
   */
  public static LoginDataModel GetLoginDetails() {
    LoginDataModel pojoClass = null;
    try {
      Gson gson = new Gson();
      String s = get().getString(LOGIN_OBJECT, "");
      pojoClass = gson.fromJson(s, LoginDataModel.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return pojoClass;
  }

  /**
   * Returns commit's result: true only when the JSON string reached disk.
   */
  public static boolean SetLoginDetails(LoginDataModel pojoClass) {
    Gson gson = new Gson();
    String json = gson.toJson(pojoClass);
    return get().edit().putString(LOGIN_OBJECT, json).commit();
  }


}
