/*
 * Creates the MSPInitiateForgotPasswordOTPService proxy directly on the given Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInitiateForgotPasswordOTPService;

import retrofit2.Retrofit;

public class InitiateForgotPasswordOtpServiceModule {

    public MSPInitiateForgotPasswordOTPService createInitiateForgotPasswordOtpService(Retrofit retrofit) {
        // No client is swapped in, so calls use the Retrofit's own client.
        return retrofit.create(MSPInitiateForgotPasswordOTPService.class);

    }
}
