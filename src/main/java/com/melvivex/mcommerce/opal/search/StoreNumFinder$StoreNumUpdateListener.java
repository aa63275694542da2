/*
 * Callback that reports a found, non-null store number or that none was found.
 */
package com.melvivex.mcommerce.opal.search;

import androidx.annotation.NonNull;

public interface StoreNumFinder$StoreNumUpdateListener {
    void unableToFindStoreNumber();

    void proceedWithStoreNumber(@NonNull String storeNumber);
}
