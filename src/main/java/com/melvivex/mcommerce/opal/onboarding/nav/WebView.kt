/*
 * Serializable navigation route that carries the URL to show.
 */
package com.melvivex.mcommerce.opal.onboarding.nav

import kotlinx.serialization.Serializable

@Serializable data class WebView(val url: String)
