/*
 * Builds AddressRepository instances for Dagger from an AddressService supplied by the held
 * provider.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AddressService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
    private final Provider<AddressService> apiServiceProvider;

    private AddressRepository_Factory(Provider<AddressService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AddressRepository get() {
        // Every call asks the provider and returns a new repository, with no caching here.
        return newInstance(apiServiceProvider.get());
    }

    public static AddressRepository_Factory create(Provider<AddressService> apiServiceProvider) {
        return new AddressRepository_Factory(apiServiceProvider);
    }

    /**
     * Usable without a factory when an AddressService is already at hand.
     */
    public static AddressRepository newInstance(AddressService apiService) {
        return new AddressRepository(apiService);
    }
}
