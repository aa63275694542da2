/*
 * Eagerly created singleton whose createDomain returns a new ProductResponseMapper on every call.
 */
package com.melvivex.mcommerce.opal.pmp.bridge;

import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper;

public final class DomainBridge {

    public static final DomainBridge instance = new DomainBridge();

    private DomainBridge() {
        // Singleton
    }

    public final ProductResponseMapper createDomain() {
        return new ProductResponseMapper();
    }
}
