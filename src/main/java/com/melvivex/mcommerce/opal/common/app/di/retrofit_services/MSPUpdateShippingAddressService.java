/*
 * Posts a caller-built JSON body to save a shipping address, and holds the two string codes that
 * name how the address was entered.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MSPUpdateShippingAddressService {

    /**
     * The body comes before the header map, and the JSON Content-Type is fixed.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/profile/v1/profile/shipAddress")
    Call<UpdateShippingAddressVO> updateShippingAddress(@Body RequestBody body, @HeaderMap Map<String, String> headers);

    // Codes for how the address was entered
    String ADDRESS_ENTRY_METHOD_TYPEAHEAD_SUGGESTION = "1";
    /**
     * Like the code above it, this constant is implicitly public, static and final, so callers
     * read it through the interface name.
     */
    String ADDRESS_ENTRY_METHOD_USER_ENTERED = "2";

}
