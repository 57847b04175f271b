/*
 * Retrofit declaration of the distributor endpoint: it posts the request as the body and returns
 * the raw reply.
 */
package com.valmenix.networking;

import com.valmenix.modal.DistributerRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("distributors")
    Call<ResponseBody> getDistributer(@Body DistributerRequest request);
}
