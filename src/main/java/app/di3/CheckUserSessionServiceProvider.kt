/*
 * Creates a CheckUserSessionService from the given Retrofit, so session checks use that instance's
 * base URL, client and converters.
 */
package app.di3

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckUserSessionService
import retrofit2.Retrofit

class CheckUserSessionServiceProvider {
    fun createCheckUserSessionService(retrofit: Retrofit): CheckUserSessionService {
        return retrofit.create(CheckUserSessionService::class.java)
    }
}
