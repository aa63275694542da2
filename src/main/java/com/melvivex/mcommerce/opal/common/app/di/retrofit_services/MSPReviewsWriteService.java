/*
 * Writes a review by POSTing a form, with the action in the URL query and the review fields in the
 * form body.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.WriteReviewVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MSPReviewsWriteService {
    /**
     * The map entries become form fields, so an entry such as rating=5 is sent in the body, not in
     * the URL. Only action appears in the query string.
     */
    @POST("/api/review/v1/bzv/reviews")
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<WriteReviewVO> writeReviews(@Query("action") String action, @FieldMap Map<String, String> options);
}
