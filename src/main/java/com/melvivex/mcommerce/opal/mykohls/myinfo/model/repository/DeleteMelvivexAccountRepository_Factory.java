/*
 * Builds DeleteMelvivexAccountRepository instances for Dagger, taking a
 * DeleteMelvivexAccountService from the held provider whenever get() runs.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.DeleteMelvivexAccountService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteMelvivexAccountRepository_Factory implements Factory<DeleteMelvivexAccountRepository> {
    private final Provider<DeleteMelvivexAccountService> deleteMelvivexAccountServiceProvider;

    private DeleteMelvivexAccountRepository_Factory(
            Provider<DeleteMelvivexAccountService> deleteMelvivexAccountServiceProvider) {
        this.deleteMelvivexAccountServiceProvider = deleteMelvivexAccountServiceProvider;
    }

    @Override
    public DeleteMelvivexAccountRepository get() {
        // Makes a new repository on every call, so whether the service is shared is decided by the
        // provider, not by this factory.
        return newInstance(deleteMelvivexAccountServiceProvider.get());
    }

    public static DeleteMelvivexAccountRepository_Factory create(
            Provider<DeleteMelvivexAccountService> deleteMelvivexAccountServiceProvider) {
        return new DeleteMelvivexAccountRepository_Factory(deleteMelvivexAccountServiceProvider);
    }

    /**
     * Static builder that get() also calls, so code that already has a service can skip the
     * factory and build the repository the same way.
     */
    public static DeleteMelvivexAccountRepository newInstance(
            DeleteMelvivexAccountService deleteMelvivexAccountService) {
        return new DeleteMelvivexAccountRepository(deleteMelvivexAccountService);
    }
}
