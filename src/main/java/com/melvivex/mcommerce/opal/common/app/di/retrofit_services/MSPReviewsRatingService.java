/*
 * Reads the reviews endpoint and returns the raw body, leaving parsing to the caller.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MSPReviewsRatingService {

    /**
     * The caller must read and close the returned ResponseBody, or its connection is not released.
     */
    @GET("/api/review/v1/bzv/reviews")
    Call<ResponseBody> getReviewsRating(@QueryMap Map<String, String> options);
}
