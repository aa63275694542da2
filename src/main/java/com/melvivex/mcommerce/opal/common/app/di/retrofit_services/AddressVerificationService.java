/*
 * Declares the two RxJava Observable lookups for address type-ahead: one finds candidate addresses
 * and one retrieves a chosen one. Each takes a full URL and a query map, and the constants hold
 * the query values and those URLs.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface AddressVerificationService {

    String LANGUAGE = "en";
    String COUNTRIES = "US,CA";
    String ADDRESS = "Address";
    String FIELD_1_FORMAT = "{StreetAddress}";
    String TIME_OUT = "300";

    /**
     * KEY and both URLs are not compile-time constants, so the first read of any of them
     * initializes the interface and runs these application lookups. The plain literals above can
     * be read without doing that.
     */
    String KEY = MelvivexPhoneApplication.getInstance()
            .getApplicationContext()
            .getResources()
            .getString(R.string.addressy_type_ahead_key);
    String FIND_ADDRESSES_URL = MelvivexPhoneApplication.getInstance()
            .getAppUtils()
            .getConfig()
            .getFindAddressyApiUrl();
    String RETRIEVE_ADDRESSES_URL = MelvivexPhoneApplication.getInstance()
            .getAppUtils()
            .getConfig()
            .getRetrieveAddressyApiUrl();

    @GET
    Observable<FindAddressesVO> findAddresses(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<RetrieveAddressesVO> retrieveAddresses(@Url String url, @QueryMap Map<String, String> map);
}
