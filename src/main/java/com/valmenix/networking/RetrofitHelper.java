/*
 * Sends a Retrofit call asynchronously through one shared instance and passes the reply body, read
 * as a string, to a listener along with the caller's request code. A reply without a body, a body
 * that cannot be read and a transport failure are only logged, so the listener hears nothing in
 * those cases.
 */
package com.valmenix.networking;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitHelper {
    private static final String TAG = "RetrofitHelper";
    private static final RetrofitHelper INSTANCE = new RetrofitHelper();

    public static RetrofitHelper getInstance() {
        return INSTANCE;
    }

    /** Sends the call and hands the reply's body text with requestCode to the listener. */
    public void call(Call<ResponseBody> call, IResponseListener listener, int requestCode) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for a non-2xx status, so error replies reach
                    // only the log.
                    if (response.body() != null) {
                        // string() consumes the body, so it is read just this once.
                        listener.onSuccess(response.body().string(), requestCode);
                    } else {
                        Log.e(TAG, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "reply not read", e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "call failed", t);
            }
        });
    }
}
