/*
 * Immutable name/value pair for one header; both fields are final and set only in the constructor.
 */
package com.melvivex.mcommerce.opal.helper.rest.model;

public class RestHeader {
    private final String headerName;
    private final String headerData;

    public RestHeader(String headerName, String headerData) {
        this.headerName = headerName;
        this.headerData = headerData;
    }

    public String getHeaderData() {
        return headerData;
    }

    public String getHeaderName() {
        return headerName;
    }

}
