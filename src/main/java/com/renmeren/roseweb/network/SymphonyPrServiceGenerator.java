/*
 * Creates Retrofit service proxies for the REST endpoint at SymphonyPrAPI.API_REST_URL, using
 * lenient Gson for bodies and RxJava2 adapters, so interfaces may return Rx types as well as Call.
 */
package com.renmeren.roseweb.network;

import android.content.Context;

import com.renmeren.roseweb.network.symphony.SymphonyPrAPI;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SymphonyPrServiceGenerator {

    private static Retrofit.Builder jsonbuild = new Retrofit.Builder()
            .baseUrl(SymphonyPrAPI.API_REST_URL)
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    public static OkHttpClient.Builder httpClient;
    public Context mContext;

    public SymphonyPrServiceGenerator(Context context) {
        this.mContext = context;
    }

    public static <S> S createService(Class<S> serviceClass) {
        // The OkHttp builder is made on first use with 20-second read, connect and write timeouts
        // and is then reused; each call still builds a new OkHttpClient and Retrofit from it.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.connectTimeout(20, TimeUnit.SECONDS);
            httpClient.writeTimeout(20, TimeUnit.SECONDS);
        }
        Retrofit retrofit = jsonbuild.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }
}
