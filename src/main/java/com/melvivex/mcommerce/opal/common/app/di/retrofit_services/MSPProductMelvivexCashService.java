/*
 * Asks the loyalty service for a product's cash reward by POSTing a caller-built body, with the
 * product id placed in the path.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPProductMelvivexCashService {

    /**
     * Every call carries the fixed JSON Content-Type. Callers add other headers through the
     * headers map and query parameters through params.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/loyalty/v2/loyalty/product/kohlscash/{productId}")
    Call<ProductMelvivexCashVO> getProductMelvivexCash(@HeaderMap Map<String, String> headers, @Path("productId") String productId, @QueryMap Map<String, String> params, @Body RequestBody body);
}
