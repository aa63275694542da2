/*
 * Adds one registry item to the cart by POSTing a caller-built body to a path naming the registry,
 * product and sku.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.RegistryAddToCartVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegistryAddToCartService {

    /**
     * Without a leading slash the path resolves under the base URL's path. Each placeholder is
     * encoded, so a sku of "a/b" becomes "a%2Fb" and stays one segment, and the three values fill
     * the path in its fixed order.
     */
    @POST("listapi/v1/lists/{registryid}/products/{productid}/skus/{sku}")
    Call<RegistryAddToCartVO> addRegistryItemToCart(@Path("registryid") String registryId,
                                                    @Path("productid") String productId,
                                                    @Path("sku") String sku,
                                                    @HeaderMap Map<String, String> headers,
                                                    @Body RequestBody body);
}
