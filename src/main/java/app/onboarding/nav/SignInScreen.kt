/*
 * Serializable singleton route, encoded under the explicit serial name rather than its class path.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.SignIn")
object SignInScreen
