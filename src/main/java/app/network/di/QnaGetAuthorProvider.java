/*
 * Supplies the question author Retrofit service by passing the base Retrofit and an injected
 * client to QnaGetAuthorApiModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAGetAuthorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaGetAuthorProvider implements Factory<MSPQNAGetAuthorService> {

    public static MSPQNAGetAuthorService provideQnaGetAuthorService(QnaGetAuthorApiModule module,
                                                                    Retrofit retrofit,
                                                                    OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns
        // null, rather than letting a null service be injected.
        return Preconditions.checkNotNullFromProvides(module.createQnaGetAuthorService(retrofit, client));
    }
}
