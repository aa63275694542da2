/*
 * Static Dagger-style provider that returns a fresh ProductResponseMapper from the bridge
 * singleton and throws if it is null.
 */
package com.melvivex.mcommerce.opal.pmp.bridge;

import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PmpDomainModule implements Factory {

    public static ProductResponseMapper provideDomain() {
        return Preconditions.checkNotNullFromProvides(DomainBridge.instance.createDomain());
    }
}
