/*
 * Serializable singleton route whose fixed serial name stays stable if this package moves.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.Complete")
object CompleteScreen
