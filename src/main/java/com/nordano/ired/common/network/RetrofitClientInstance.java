package com.nordano.ired.common.network;

import android.os.Handler;
import android.os.Looper;

import com.nordano.ired.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Hands out one Retrofit per server URL. Every call goes through one OkHttp client, so they share
 * its connection pool and threads.
 */
public class RetrofitClientInstance {

    private static OkHttpClient mOkHttpClient;
    private static final Map<String, Retrofit> mRetrofitByUrl = new HashMap<>();

    /**
     * Returns the Retrofit of the prefix index's server. The scalars converter comes before Gson,
     * so a Call&lt;String&gt; gets the raw body, while every other type is parsed by Gson.
     */
    public static synchronized Retrofit getClient(int prefixIndex) {
        // The request paths start with a slash, so only the host of the base URL counts. Retrofit
        // still wants the base URL to end with one.
        String baseUrl = UrlPrefixUtils.getServerURL(prefixIndex) + "/";
        Retrofit retrofit = mRetrofitByUrl.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getOkHttpClient())
                    // Callbacks run on the main thread, where the screens touch their views.
                    // Retrofit picks that by itself only when it finds the Dalvik VM.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mRetrofitByUrl.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Same timeouts as the app's other HTTP calls, since uploads of several images can be slow.
     */
    private static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CommonUtils.INITIAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(CommonUtils.INITIAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(CommonUtils.INITIAL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return mOkHttpClient;
    }
}
