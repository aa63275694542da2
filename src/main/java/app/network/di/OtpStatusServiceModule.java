/*
 * Creates the MSPOTPStatusService proxy directly on the given Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPOTPStatusService;

import retrofit2.Retrofit;

public class OtpStatusServiceModule {

    public MSPOTPStatusService createOtpStatusService(Retrofit retrofit) {
        // No client swap takes place, so requests use the Retrofit's current client.
        return retrofit.create(MSPOTPStatusService.class);

    }
}
