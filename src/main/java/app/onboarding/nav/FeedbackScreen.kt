/*
 * Serializable singleton route with a fixed serial name independent of its package.
 */
package app.onboarding.nav

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.melvivex.mcommerce.opal.onboarding.nav.Feedback")
object FeedbackScreen
