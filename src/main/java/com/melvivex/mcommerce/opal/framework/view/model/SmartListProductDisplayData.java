package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

/**
 * Row data for a smart list; the equality below is keyed to the item id of mProduct.
 */
public class SmartListProductDisplayData extends LNRProductDisplayData {
    private boolean mIsItemAdded;

    public boolean isItemAdded() {
        return mIsItemAdded;
    }

    public void setIsItemAdded(boolean isItemAdded) {
        mIsItemAdded = isItemAdded;
    }

    /**
     * Equal to itself, or to a {@link ListItem} whose item id matches this product's item id, ignoring case.
     *
     * @param o object to compare
     * @return true or false
     */
    @Override
    public boolean equals(Object o) {
        // Apart from this same instance, only a ListItem can compare equal, never another
        // SmartListProductDisplayData; mProduct and both item ids must be non-null or this throws.
        boolean result = (this == o);
        if (!result && o instanceof ListItem) {
            result = (((ListItem) o).getItemId().toString().equalsIgnoreCase(mProduct.getItemId().toString()));
        }
        return result;
    }

    /**
     * @return the hash code of this product's item id
     */
    @Override
    public int hashCode() {
        // Hashes the item id as is, so mProduct must be set before this object is placed in a
        // hashed collection.
        return mProduct.getItemId().hashCode();
    }


}
