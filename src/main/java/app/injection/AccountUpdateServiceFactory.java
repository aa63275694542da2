/*
 * Static provider that has the given AccountUpdateServiceModule create an AccountUpdateService
 * from Retrofit, throwing a NullPointerException if the module returns null.
 */
package app.injection;

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class AccountUpdateServiceFactory implements Factory {
    public static AccountUpdateService provideAccountUpdateService(AccountUpdateServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountUpdateService(retrofit));
    }
}
