/*
 * Holds process-wide services for the app. The instance initializer builds a Socket.IO client from
 * a decrypted URL as soon as the application object is constructed. onCreate then sets up the
 * image loader, MultiDex, the Audience Network SDK and Firebase, and saves the messaging token to
 * shared preferences once it arrives. A static reference to the instance lets getAppContext and
 * getSocket be reached from anywhere, and screens load images through getmImageLoader together
 * with getDisplayImageOptionForBackground.
 */
package com.selvarel.miner.btc.cloud.mining.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanSharedPreferences;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.Crypto;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

public class BtcMinerApplicationClass extends Application {

    /**
     * Static handle to the running instance, assigned in the instance initializer so it is already
     * non-null before onCreate runs.
     */
    public static BtcMinerApplicationClass application;
    public ImageLoader mImageLoader;
    {
        // Runs at construction, before onCreate, so the socket exists for any caller of getSocket;
        // it is only created here, never connected. A malformed URL is logged and rethrown
        // unchecked, which aborts creation of the application.
        try {
            mSocket = IO.socket(Crypto.decrypt(ConstantsClass.getSocketUrl(), ConstantsClass.getEncryptionKey()));
        } catch (URISyntaxException e) {
            CustomLogger.d("socket_exception",new Gson().toJson(e));
            throw new RuntimeException(e);
        }
        application = this;
    }
    public Socket mSocket;
    public Socket getSocket() {
        return mSocket;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        application = this;
        initImageLoader(BtcMinerApplicationClass.this);
        MultiDex.install(application);
        initImageLoader(this);
        AudienceNetworkAds.initialize(application);

        FirebaseApp.initializeApp(application);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // On failure nothing is written, so any token saved earlier under the same
                        // key stays in place.
                        if (!task.isSuccessful()) {
                            CustomLogger.e("Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        CommanSharedPreferences.SetStringName("device_token_firebase", token);
                        CustomLogger.e("Fetching FCM ", task.getResult());
                    }
                });

        Bundle extras = new FacebookExtras()
                .setNativeBanner(true)
                .build();

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
    }

    public static Context getAppContext() {
        if (application == null)
            application = new BtcMinerApplicationClass();
        return application;
    }
    /**
     * Configures the shared ImageLoader singleton with ten worker threads at priority
     * NORM_PRIORITY - 2 (5 - 2 = 3). LIFO order loads the most recently requested image first,
     * memory keeps one cached size per image, and the disk cache holds 50 * 1024 * 1024 =
     * 52,428,800 bytes under MD5-hashed file names.
     */
    public final void initImageLoader(Context context) {

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.threadPoolSize(10);
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(builder.build());

    }
    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }
    /**
     * Builds fresh options on each call. Images are cached in memory and on disk, the view is
     * cleared before loading, and the round app logo shows for an empty URI or a failed load;
     * RGB_565 decoding uses 2 bytes per pixel instead of 4.
     */
    public DisplayImageOptions getDisplayImageOptionForBackground(){
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.delayBeforeLoading(0);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.resetViewBeforeLoading(true);
        builder.showImageForEmptyUri(R.drawable.ic_applogo_round);
        builder.showImageOnFail(R.drawable.ic_applogo_round);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder.build();
    }
}
