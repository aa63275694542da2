package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.PublicActiveOffer
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.ActiveOffersService
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository for fetching active promotional offers.
 * Checks whether any active offer is of type MVC_FREE_SHIPPING.
 *
 * Return values:
 * - true  → API success + MVC_FREE_SHIPPING found
 * - false → API success + no MVC_FREE_SHIPPING found
 * - null  → API failed
 */
class ActiveOffersRepository(
    private val activeOffersService: ActiveOffersService
) {
    companion object {}

    suspend fun isMvcFreeShippingEventActive(): Boolean? {
        return try {
            val response = activeOffersService.getActiveOffers()
            if (response.isSuccessful) {
                val offers: List<PublicActiveOffer>? = response.body()
                // A successful response with a null or empty body counts as "no offer" (false),
                // not as a failure (null).
                if (offers.isNullOrEmpty()) {
                    return false
                }
                // Offers whose consolidatedOfferTypes is null never match.
                offers.any { offer ->
                    offer.consolidatedOfferTypes?.contains("MVC_FREE_SHIPPING") == true
                }
            } else {
                AppLogger.logDebug("ActiveOffersRepository", "Active Offers API returned ${response.code()}")
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception from the call is logged and mapped to null, the same result as a
            // non-success response.
            AppLogger.logDebug("ActiveOffersRepository", "Active Offers API call failed: ${e.message}")
            null
        }
    }
}
