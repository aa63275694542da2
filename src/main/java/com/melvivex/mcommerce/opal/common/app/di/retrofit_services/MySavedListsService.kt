/*
 * Declares one Retrofit GET for saved lists, parsed into MySavedListsVO.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.MySavedListsVO

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface MySavedListsService {

    /**
     * This path is relative to the base URL's path, and a null headerMap makes Retrofit throw.
     */
    @GET("listapi/v1/lists")
    fun retrieveMySavedLists(
        @HeaderMap headerMap: Map<String, String>?
    ): Call<MySavedListsVO?>

}
