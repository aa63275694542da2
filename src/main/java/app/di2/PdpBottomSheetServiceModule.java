/*
 * Dagger factory method that has ServiceFactory create the PdpBottomSheetService on the supplied
 * Retrofit, and throws if the created service is null.
 */
package app.di2;

import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.PdpBottomSheetService;

import retrofit2.Retrofit;

public abstract class PdpBottomSheetServiceModule implements dagger.internal.Factory {

    public static PdpBottomSheetService providePdpBottomSheetService(ServiceFactory serviceFactory, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(serviceFactory.createPdpBottomSheetService(retrofit));
    }
}
