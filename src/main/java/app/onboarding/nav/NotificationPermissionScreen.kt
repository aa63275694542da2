/*
 * Serializable singleton route whose explicit serial name keeps its encoded form stable across
 * package moves.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.NotificationPermission")
object NotificationPermissionScreen
