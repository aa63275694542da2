/*
 * Serializable singleton route; the explicit serial name decouples its encoded form from this
 * package.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.Help")
object HelpScreen
