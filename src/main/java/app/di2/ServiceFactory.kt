package app.di2

import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.ActiveOffersService
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.PdpBottomSheetService
import retrofit2.Retrofit

/**
 * Factory for creating service instances from Retrofit
 */
class ServiceFactory {
    /**
     * Create ActiveOffersService from Retrofit instance
     */
    fun createActiveOffersService(
        retrofit: Retrofit
    ): ActiveOffersService {
        // Retrofit builds the implementation from the interface's annotations, using this
        // Retrofit's base URL and client.
        return retrofit.create(ActiveOffersService::class.java)
    }

    /**
     * Create PdpBottomSheetService from Retrofit instance
     */
    fun createPdpBottomSheetService(
        retrofit: Retrofit
    ): PdpBottomSheetService {
        return retrofit.create(PdpBottomSheetService::class.java)
    }
}
