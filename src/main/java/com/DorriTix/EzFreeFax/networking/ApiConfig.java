/*
 * Retrofit endpoint that posts a multipart form with an Authorization header to upload_image.php
 * and returns a Call yielding a ServerResponse.
 */
package com.DorriTix.EzFreeFax.networking;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiConfig {
    /**
     * Each map key names one multipart part; nothing is sent until the Call is executed or
     * enqueued.
     */
    @Multipart
    @POST("upload_image.php")
    Call<ServerResponse> upload(@Header("Authorization") String authorization,
                                @PartMap Map<String, RequestBody> partMap);
}
