/*
 * Fetches the pilot store mapping as an unparsed body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface MSPRetrieveStoreIdService {

    /**
     * Takes no arguments, and the fixed Content-Type header goes out even though the GET has no
     * body.
     */
    @GET("KPPilot/storemapping")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> retrieveStoreIdForPilot();

}
