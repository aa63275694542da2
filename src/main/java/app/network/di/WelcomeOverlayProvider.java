/*
 * Supplies the welcome overlay Retrofit service through AppNetworkModule, which copies the base
 * Retrofit and binds it to the injected client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWelcomeOverlayService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class WelcomeOverlayProvider implements Factory<MSPWelcomeOverlayService> {

    public static MSPWelcomeOverlayService provideWelcomeOverlayService(AppNetworkModule module,
                                                                        Retrofit retrofit,
                                                                        OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns
        // null, rather than injecting a null service.
        return Preconditions.checkNotNullFromProvides(module.createWelcomeOverlayService(retrofit, client));
    }
}
