/*
 * Declares a single address validation POST whose prebuilt body is parsed into
 * AddressValidationVO, plus string codes for validation errors and types.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MSPAddressValidationService {

    /**
     * These are compile-time constants, so reading them has no side effects and does not
     * initialize the interface.
     */
    String ERROR_CODE_VALID4001 = "VALID4001";
    String ERROR_CODE_VALID9277 = "VALID9277";
    String ERROR_CODE_VALID9278 = "VALID9278";
    String ERROR_CODE_VALID9279 = "VALID9279";

    String VALIDATION_TYPE_1 = "1";
    String VALIDATION_TYPE_2 = "2";

    @POST("/api/lookup/v1/validation/address")
    Call<AddressValidationVO> validateAddress(@Body RequestBody requestBody);

}
