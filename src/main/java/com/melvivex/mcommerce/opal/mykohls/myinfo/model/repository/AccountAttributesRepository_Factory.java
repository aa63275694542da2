/*
 * Builds AccountAttributesRepository instances for Dagger, taking an AccountAttributesService from
 * the stored provider each time get() is called.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountAttributesService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountAttributesRepository_Factory implements Factory<AccountAttributesRepository> {
    private final Provider<AccountAttributesService> accountAttributesServiceProvider;

    private AccountAttributesRepository_Factory(Provider<AccountAttributesService> accountAttributesServiceProvider) {
        this.accountAttributesServiceProvider = accountAttributesServiceProvider;
    }

    @Override
    public AccountAttributesRepository get() {
        // The provider is asked on every call and a new repository is built each time, so the
        // provider decides whether the service is shared.
        return newInstance(accountAttributesServiceProvider.get());
    }

    public static AccountAttributesRepository_Factory create(
            Provider<AccountAttributesService> accountAttributesServiceProvider) {
        return new AccountAttributesRepository_Factory(accountAttributesServiceProvider);
    }

    /**
     * Static, so code that already has a service can build the repository without a factory or a
     * provider.
     */
    public static AccountAttributesRepository newInstance(AccountAttributesService accountAttributesService) {
        return new AccountAttributesRepository(accountAttributesService);
    }
}
