/*
 * Declares Retrofit endpoints that read the browse catalog, either under a dimension path segment
 * or for the catalog root, plus one POST that asks for a price. The Call methods send nothing
 * until the caller executes or enqueues the returned Call. The Observable variants need an RxJava
 * call adapter registered on the Retrofit instance that builds this interface.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse;

import java.util.Map;

import app.data.product.YourPriceRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

public interface MSPProductForDimensionService {

    /**
     * With encoded = true the dimension is inserted verbatim, so "a/b" keeps its slash as a path
     * separator. The map named headers becomes the query string, and urlParams becomes HTTP
     * headers.
     */
    @GET("/api/browse/v1/browse/catalog/{dimension}")
    Call<ProductMatrixVO> getProductForDimensions(@Path(value = "dimension", encoded = true) String dimension,
                                                  @QueryMap Map<String, String> headers,
                                                  @HeaderMap Map<String, String> urlParams);

    /**
     * Here dimension is encoded by Retrofit, so the same "a/b" becomes the single segment "a%2Fb".
     */
    @GET("/api/browse/v1/browse/catalog/{dimension}")
    Observable<ProductMatrixVO> getObservableProductForDimensions(@Path("dimension") String dimension,
                                                         @QueryMap Map<String, String> headers);

    @GET("/api/browse/v1/browse/catalog")
    Call<ProductMatrixVO> getProductForDimensions(@QueryMap Map<String, String> headers,
                                                  @HeaderMap Map<String, String> urlParams);

    @GET("/api/browse/v1/browse/catalog")
    Observable<ProductMatrixVO> getObservableProductForDimensions(@QueryMap Map<String, String> headers);

    /**
     * Sends query parameters only, with no per-call headers.
     */
    @GET("/api/browse/v1/browse/catalog")
    Call<ProductMatrixVO> getProductForDimensions(@QueryMap Map<String, String> headers);

    @POST("/api/tvs/v3/yourprice")
    Call<YourPriceResponse> getYourPrice(@Body YourPriceRequest yourPriceRequest, @HeaderMap Map<String, String> mHeaders);


}
