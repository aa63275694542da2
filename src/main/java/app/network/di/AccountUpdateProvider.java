/*
 * Supplies the account update Retrofit service by passing the base Retrofit and an injected client
 * to AccountUpdateModule, which binds the service to that client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class AccountUpdateProvider implements Factory<MSPUpdateAccountService> {

    public static MSPUpdateAccountService provideAccountUpdateService(AccountUpdateModule module,
                                                                       Retrofit retrofit,
                                                                       OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns
        // null, so a null service never reaches anything that injects it.
        return Preconditions.checkNotNullFromProvides(module.createAccountUpdateService(retrofit, client));
    }
}
