/*
 * Builds AccountPaymentRepository instances for Dagger, taking an AccountPaymentService from the
 * held provider on each get().
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountPaymentService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountPaymentRepository_Factory implements Factory<AccountPaymentRepository> {
    private final Provider<AccountPaymentService> accountPaymentServiceProvider;

    private AccountPaymentRepository_Factory(Provider<AccountPaymentService> accountPaymentServiceProvider) {
        this.accountPaymentServiceProvider = accountPaymentServiceProvider;
    }

    @Override
    public AccountPaymentRepository get() {
        // Each call returns a new repository, so any sharing comes only from how the provider
        // hands out the service.
        return newInstance(accountPaymentServiceProvider.get());
    }

    public static AccountPaymentRepository_Factory create(
            Provider<AccountPaymentService> accountPaymentServiceProvider) {
        return new AccountPaymentRepository_Factory(accountPaymentServiceProvider);
    }

    /**
     * Lets callers with a service in hand build the repository directly, with no factory.
     */
    public static AccountPaymentRepository newInstance(AccountPaymentService accountPaymentService) {
        return new AccountPaymentRepository(accountPaymentService);
    }
}
