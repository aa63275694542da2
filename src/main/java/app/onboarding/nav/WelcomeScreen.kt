/*
 * Serializable singleton route with an explicit, package-independent serial name for encoding.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.Welcome")
object WelcomeScreen
