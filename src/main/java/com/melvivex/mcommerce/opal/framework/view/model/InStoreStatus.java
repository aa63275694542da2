/*
 * Holds an in-store-mode flag and a store number. Both are set only by the constructor and exposed
 * only through getters.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

public class InStoreStatus {
    private boolean mIsFromInstoreMode;
    private String mStoreNum;

    public InStoreStatus(boolean isFromInstoreMode, String storeNum) {
        mIsFromInstoreMode = isFromInstoreMode;
        mStoreNum = storeNum;
    }

    public boolean isFromInstoreMode() {
        return mIsFromInstoreMode;
    }

    public String getStoreNum() {
        return mStoreNum;
    }
}
