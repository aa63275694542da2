/*
 * Carries the wallet call settings as plain mutable fields. Each getter returns whatever its
 * setter last stored, with no validation or defaults, so unset strings read null and unset
 * timeouts read 0. Being Serializable, a filled configuration can be written and read back whole
 * with Java serialization.
 */
package com.melvivex.wallet.model.common;

import java.io.Serializable;

/**
 * Settings for the wallet service calls: endpoint, API key and route headers, master token key
 * and timeouts (milliseconds). Filled by WalletManager, not parsed from JSON.
 */
public class WalletConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    /**
     * The API key is held as two strings, apiKey and apiKeyValue, and the route header likewise as
     * a key and a value. The setters are independent, so one half can be set without the other.
     */
    private String apiKey;
    private String apiKeyValue;
    private String apigeeRouteKey;
    private String apigeeRouteValue;
    private String masterTokenKey;
    /**
     * Both timeouts are stored as given; zero or negative values are not rejected here.
     */
    private int connectionTimeOut;
    private int readTimeOut;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKeyValue() {
        return apiKeyValue;
    }

    public void setApiKeyValue(String apiKeyValue) {
        this.apiKeyValue = apiKeyValue;
    }

    public String getApigeeRouteKey() {
        return apigeeRouteKey;
    }

    public void setApigeeRouteKey(String apigeeRouteKey) {
        this.apigeeRouteKey = apigeeRouteKey;
    }

    public String getApigeeRouteValue() {
        return apigeeRouteValue;
    }

    public void setApigeeRouteValue(String apigeeRouteValue) {
        this.apigeeRouteValue = apigeeRouteValue;
    }

    public String getMasterTokenKey() {
        return masterTokenKey;
    }

    public void setMasterTokenKey(String masterTokenKey) {
        this.masterTokenKey = masterTokenKey;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public void setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

}
