/*
 * Builds a Retrofit client whose requests all carry a fixed set of headers and whose replies are
 * parsed by a lenient Gson. UserApiClient assembles a fresh OkHttpClient and Retrofit on each call
 * and caches nothing between calls, so callers can reuse the returned instance instead of paying
 * that setup again. The header interceptor uses the token captured when the client is built, so a
 * new token needs a new client.
 */
package com.selvarel.miner.btc.cloud.mining.app.retrofitApi;

import android.app.Activity;

import com.selvarel.miner.btc.cloud.mining.app.common.CommanUtils;
import com.selvarel.miner.btc.cloud.mining.app.common.ConstantsClass;
import com.selvarel.miner.btc.cloud.mining.app.common.Crypto;
import com.selvarel.miner.btc.cloud.mining.app.common.CustomLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {


    /**
     * activity is used only to read the device id inside the interceptor, so the returned client
     * holds a reference to it for as long as the client lives.
     */
    public static Retrofit UserApiClient(final Activity activity, final String token) {


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At Level.NONE this interceptor prints nothing. Because it is added before the header
        // interceptor, raising the level would log each request without the headers added below.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder();
        httpClient.addInterceptor(logging);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        // A connect may wait up to 5 minutes, while a read waits up to 60 seconds; when either
        // limit is reached, the call fails with an IOException.
        httpClient.connectTimeout(5, TimeUnit.MINUTES);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request;

                // A null token drops only the token header, while an empty string still sends it.
                // The key, version, devicetype and deviceid headers go on every request either
                // way, and the version and device id are read again for each request.
                if (token != null) {

                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("key",
                            ConstantsClass.getHeaderKey());
                    builder.addHeader("token",
                            token);
                    builder.addHeader("version", "" + CommanUtils.getCurrentVersionCode());
                    builder.addHeader("devicetype", "android");
                    builder.addHeader("deviceid", "" + CommanUtils.GetAndroidDeviceId(activity));
                    request = builder.build();
                } else {


                    Request.Builder builder = chain.request().newBuilder();
                    builder.addHeader("key",
                            ConstantsClass.getHeaderKey());
                    builder.addHeader("version", "" + CommanUtils.getCurrentVersionCode());
                    builder.addHeader("devicetype", "android");
                    builder.addHeader("deviceid", "" + CommanUtils.GetAndroidDeviceId(activity));
                    request = builder.build();


                }
                CustomLogger.e("header", "" + CommanUtils.GetAndroidDeviceId(activity));

                return chain.proceed(request);
            }
        });
        // setLenient lets Gson accept JSON that strict parsing rejects, such as unquoted names or
        // single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = httpClient.build();


        // The base URL is passed through Crypto.decrypt with the key from ConstantsClass on each
        // build. Retrofit requires the result to end in "/", or the build throws, and it resolves
        // every @POST path in APIInterface against that URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl((Crypto.decrypt(ConstantsClass.getBaseUrl(), ConstantsClass.getEncryptionKey())))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit;
    }

}
