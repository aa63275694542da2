/*
 * Static provider that builds an AccountUpdateRepository from an AccountUpdateService through the
 * AccountUpdateRepositoryModule singleton rather than a passed-in module, and throws a
 * NullPointerException on a null result.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountUpdateRepository;
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AccountUpdateRepositoryFactory implements Factory {
    public static AccountUpdateRepository provideAccountUpdateRepository(AccountUpdateService accountUpdateService) {
        return Preconditions.checkNotNullFromProvides(AccountUpdateRepositoryModule.INSTANCE.provideAccountUpdateRepository(accountUpdateService));
    }
}
