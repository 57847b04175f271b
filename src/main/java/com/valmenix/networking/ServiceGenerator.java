package com.valmenix.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valmenix.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /** The API at the server named by R.string.base_url; replies come back on the main thread. */
    public static ApiInterface getInterface(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiInterface.class);
    }
}
