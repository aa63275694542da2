/*
 * Holds an in-store flag and a store number, set only by the constructor, and exposes them through
 * several interface accessors that each return one of those two stored values.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.features.model.product.ProductDisplayInfo;

public class InStoreStatus implements ProductDisplayInfo {
    private boolean mIsFromInstoreMode;
    private String mStoreNum;

    public InStoreStatus(boolean isFromInstoreMode, String storeNum) {
        mIsFromInstoreMode = isFromInstoreMode;
        mStoreNum = storeNum;
    }

    public boolean isFromInstoreMode() {
        return mIsFromInstoreMode;
    }

    @Override
    public String getStoreNum() {
        return mStoreNum;
    }

    @Override
    public boolean isForInstoreMode() {
        return mIsFromInstoreMode;
    }

    /**
     * Returns the same flag as isFromInstoreMode and isForInstoreMode.
     */
    @Override
    public boolean isInstoreMode() {
        return mIsFromInstoreMode;
    }

    /**
     * Returns the same value as getStoreNum, which is null if null was passed in.
     */
    @Override
    public String getStoreNumber() {
        return mStoreNum;
    }
}
