/*
 * Posts a caller-built body to get product prices, with the product either named in the path or
 * left out of it.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MSPProductPriceService {

    /**
     * Without a leading slash the path resolves against the base URL's path, so a base ending in
     * /svc/ gives /svc/api/product/..., unlike the slash-led paths that drop /svc/.
     */
    @POST("api/product/v2/browse/product/{webID}/price")
    Call<ProductPriceVO> getProductPrice(@Path("webID") String webId, @QueryMap Map<String, String> headers, @Body RequestBody body);

    /**
     * With no webID segment, the products to price can be named only in the body or the query map.
     */
    @POST("api/product/v2/browse/product/price")
    Call<ProductPriceVO> getProductPrice(@QueryMap Map<String, String> headers, @Body RequestBody body);
}
