/*
 * Builds AccountUpdateRepository instances for Dagger from an AccountUpdateService taken from the
 * held provider.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountUpdateRepository_Factory implements Factory<AccountUpdateRepository> {
    private final Provider<AccountUpdateService> accountUpdateServiceProvider;

    private AccountUpdateRepository_Factory(Provider<AccountUpdateService> accountUpdateServiceProvider) {
        this.accountUpdateServiceProvider = accountUpdateServiceProvider;
    }

    @Override
    public AccountUpdateRepository get() {
        // Asks the provider again and builds a new repository each time, with no caching in this
        // factory.
        return newInstance(accountUpdateServiceProvider.get());
    }

    public static AccountUpdateRepository_Factory create(
            Provider<AccountUpdateService> accountUpdateServiceProvider) {
        return new AccountUpdateRepository_Factory(accountUpdateServiceProvider);
    }

    /**
     * Static builder that get() also uses, so both paths construct the repository the same way.
     */
    public static AccountUpdateRepository newInstance(AccountUpdateService accountUpdateService) {
        return new AccountUpdateRepository(accountUpdateService);
    }
}
