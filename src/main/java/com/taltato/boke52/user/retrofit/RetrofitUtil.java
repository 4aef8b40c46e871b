/*
 * Builds Retrofit clients for the API classes. Each getApi call creates a new OkHttp client with
 * an 8-second connect timeout and body-level logging, plus Gson conversion and RxJava2 call
 * adapters. The logging only emits output while logFLag is true.
 */
package com.taltato.boke52.user.retrofit;

import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * A mutable static, read on every logged line, so flipping it affects clients that already
     * exist.
     */
    public static boolean logFLag = false;

    public static Retrofit.Builder get(String baseUrl) {

        OkHttpClient.Builder client = new OkHttpClient.Builder().connectTimeout(8000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        // Create the interceptor, set the level, and add it to our client
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (logFLag) {
                    Logger.e("httpinfo: " + message);
                    if (TextUtils.isEmpty(message))
                        return;
                    // Taking the first character needs a non-empty message, hence the early
                    // return. For example "{"code":0}" is logged a second time as a response,
                    // while a header line is not.
                    String substring = message.substring(0, 1);
                    if ("{".equals(substring) || "[".equals(substring)) {
                        Logger.e("收到响应: " + message);
                    }
                }
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        client.addInterceptor(logging);
        client.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient okHttpClient = client.build();
        builder.client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }

    public static ApiService getApi(String baseUrl) {
        // No caching: every call builds a new OkHttp client and Retrofit instance.
        return get(baseUrl).build().create(ApiService.class);
    }

}
