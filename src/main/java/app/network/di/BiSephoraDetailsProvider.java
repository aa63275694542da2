/*
 * Supplies the BI details Retrofit service from its module. Unlike most providers here, it passes
 * only a Retrofit and no separate client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BISephoraDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class BiSephoraDetailsProvider implements Factory<BISephoraDetailsService> {

    public static BISephoraDetailsService provideBiSephoraDetailsService(BiSephoraDetailsModule module,
                                                                         Retrofit retrofit) {
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideBiSephoraDetailsService(retrofit));
    }
}
