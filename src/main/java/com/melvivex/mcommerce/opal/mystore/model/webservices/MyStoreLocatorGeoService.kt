/*
 * Declares a suspending Retrofit GET on the geocode JSON path that sends every map entry as a
 * query parameter.
 */
package com.melvivex.mcommerce.opal.mystore.model.webservices

import com.melvivex.mcommerce.opal.mystore.data.GeoCodeResponse

import retrofit2.Response as r

import retrofit2.http.GET as f
import retrofit2.http.QueryMap as u_2

interface MyStoreLocatorGeoService {
    @f("/maps/api/geocode/json")
    suspend  fun getGeoCode(
        @u_2 params: Map<String, String>
    ): r<GeoCodeResponse>
}
