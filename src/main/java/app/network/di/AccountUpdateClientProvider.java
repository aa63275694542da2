/*
 * Supplies the HTTP client for account update calls by handing the injected base client to
 * AccountUpdateModule, which turns its response cache off.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public abstract class AccountUpdateClientProvider implements Factory<OkHttpClient> {

    public static OkHttpClient provideAccountUpdateClient(AccountUpdateModule module,
                                                          OkHttpClient baseClient) {
        return Preconditions.checkNotNullFromProvides(module.withoutCache(baseClient));
    }
}
