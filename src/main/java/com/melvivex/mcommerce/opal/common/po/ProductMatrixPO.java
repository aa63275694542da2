/*
 * Collects the inputs of one product matrix search or browse request as plain fields with getters
 * and setters. Paging and sort values are strings, the selected dimension values are an array, and
 * the boosted product ids are a map. None of them is copied, derived or checked, so the caller's
 * array and map stay shared with this object.
 */
package com.melvivex.mcommerce.opal.common.po;

import java.util.HashMap;

/**
 * Product matrix (search/browse) query parameters.
 */
public class ProductMatrixPO {

    /**
     * The accessors getdimensionValueID, getlimit, getoffset and getsortID keep a lower-case
     * letter after the prefix. Renaming them to standard bean names changes what any name-based
     * lookup sees.
     */
    private String[] dimensionValueID;
    private String keyword;
    private String limit;
    /**
     * Limit and offset are text, so no arithmetic or range check happens here.
     */
    private String offset;
    private String sortID;
    private String storeNum;
    /**
     * The four booleans start false on a new instance.
     */
    private boolean inStoreEnabled;
    private boolean defaultStore;
    private boolean shipToStore;
    private boolean sendRefinements;
    /**
     * Keys and values are both String, and the map stays null until set.
     */
    private HashMap<String, String> boostedProdIds;
    private String spa;
    /**
     * Spa and skipSponsored are strings rather than booleans, so any flag value is passed on as
     * given.
     */
    private String skipSponsored;

    public String[] getdimensionValueID() {
        return dimensionValueID;
    }

    public void setdimensionValueID(String[] dimensionValueID) {
        this.dimensionValueID = dimensionValueID;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getlimit() {
        return limit;
    }

    public void setlimit(String limit) {
        this.limit = limit;
    }

    public String getoffset() {
        return offset;
    }

    public void setoffset(String offset) {
        this.offset = offset;
    }

    public String getsortID() {
        return sortID;
    }

    public void setsortID(String sortID) {
        this.sortID = sortID;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public boolean isInStoreEnabled() {
        return inStoreEnabled;
    }

    public void setInStoreEnabled(boolean inStoreEnabled) {
        this.inStoreEnabled = inStoreEnabled;
    }

    public boolean isDefaultStore() {
        return defaultStore;
    }

    public void setDefaultStore(boolean defaultStore) {
        this.defaultStore = defaultStore;
    }

    public boolean isShipToStore() {
        return shipToStore;
    }

    public void setShipToStore(boolean shipToStore) {
        this.shipToStore = shipToStore;
    }

    public boolean isSendRefinements() {
        return sendRefinements;
    }

    public void setSendRefinements(boolean sendRefinements) {
        this.sendRefinements = sendRefinements;
    }

    public HashMap<String, String> getBoostedProdIds() {
        return boostedProdIds;
    }

    public void setBoostedProdIds(HashMap<String, String> boostedProdIds) {
        this.boostedProdIds = boostedProdIds;
    }

    public String getSpa() {
        return spa;
    }

    public void setSpa(String spa) {
        this.spa = spa;
    }

    public String getSkipSponsored() {
        return skipSponsored;
    }

    public void setSkipSponsored(String skipSponsored) {
        this.skipSponsored = skipSponsored;
    }
}
