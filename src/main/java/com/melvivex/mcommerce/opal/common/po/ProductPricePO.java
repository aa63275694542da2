/*
 * Holds the web id, option values and an untyped body of a product price request as plain fields
 * with getters and setters, with no checks or derived values.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Product price query: web id in the path, the other values as query parameters, body as JSON.
 */
public class ProductPricePO {

    /**
     * The field is named webId here, while ProductDetailPO uses webID, so the accessors are
     * getWebId and setWebId.
     */
    private String webId;
    private boolean inStoreEnabled;
    private boolean invFilter;
    private boolean clientDIEnabled;
    private String skuCode;
    private String storeNum;
    private String upc;
    /**
     * allSkus is read through getAllSkus rather than an is-prefixed getter like the other
     * booleans. All four booleans start false.
     */
    private boolean allSkus;
    /**
     * Typed as Object, so any value can be stored and no type is checked here. The reference is
     * kept as given.
     */
    private Object body;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public boolean isInStoreEnabled() {
        return inStoreEnabled;
    }

    public void setInStoreEnabled(boolean inStoreEnabled) {
        this.inStoreEnabled = inStoreEnabled;
    }

    public boolean isInvFilter() {
        return invFilter;
    }

    public void setInvFilter(boolean invFilter) {
        this.invFilter = invFilter;
    }

    public boolean isClientDIEnabled() {
        return clientDIEnabled;
    }

    public void setClientDIEnabled(boolean clientDIEnabled) {
        this.clientDIEnabled = clientDIEnabled;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public boolean getAllSkus() {
        return allSkus;
    }

    public void setAllSkus(boolean allSkus) {
        this.allSkus = allSkus;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
