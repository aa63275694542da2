/*
 * Declares a category GET that sends the category id as a header rather than in the URL.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.SubCategoryVO;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;

public interface MSPProductForDepartmentIDService {

    /**
     * The id travels in a header named "category", and a null id omits that header. The query map
     * and header map add the remaining inputs.
     */
    @GET("/api/browse/v2/browse/catalog/category")
    Call<SubCategoryVO> getProductForDepartmentID(@Header("category") String id, @QueryMap Map<String, String> queries, @HeaderMap Map<String, String> headersMap);
}
