/*
 * Pairs a list of headers with one payload, either a raw response string or a RestResponse object.
 * Each constructor fills exactly one payload and leaves the other null.
 */
package com.melvivex.mcommerce.opal.helper.rest.model;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.rest.RestResponse;

import java.util.ArrayList;

public class RestResponseModel implements IValueObject {
    /**
     * The constructor argument always overwrites this empty-list initializer, so getAllHeaders
     * returns null if null was passed in.
     */
    private ArrayList<RestHeader> mapHeaders = new ArrayList<RestHeader>();
    private String responseObject = null;
    private RestResponse restResponseObject=null;


    public ArrayList<RestHeader> getAllHeaders() {
        return mapHeaders;
    }

    public String getResponseObject() {
        return responseObject;
    }

    public RestResponse getRestResponseObject()
    {
        return restResponseObject;
    }

    public RestResponseModel(ArrayList<RestHeader> mapHeaders, String responseObject) {
        this.mapHeaders = mapHeaders;
        this.responseObject = responseObject;
    }

    public RestResponseModel( ArrayList<RestHeader> mapHeaders,RestResponse entity) {
        this.mapHeaders = mapHeaders;
        this.restResponseObject=entity;
    }
}
