/*
 * Declares session tracking, caching of experience responses and per-plugin view state keyed by
 * view name, attributes and cache config, and a flow that fetches an experience. Default methods
 * work on the caller's attribute map. getFilteredAttributes drops the four privacy keys and the
 * page-init key, while getPrivacyControls and getPageInitTime read those same keys.
 * addColorModeAttribute adds a color mode entry when none is present. The key constants are
 * private to the companion, so only these default methods use them.
 */
package com.raltetia.data.api

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.api.PrivacyControl
import com.raltetia.network.model.PartnerExperienceResponse
import kotlinx.coroutines.flow.Flow

public interface RoktLayoutRepository {
    public companion object {
        public const val EXPERIENCE_PLACEMENTS = "placements"
        public const val EXPERIENCE_LAYOUTS = "layouts"
        private const val COLOR_MODE = "colormode"

        private const val noFunctional = "noFunctional"
        private const val noTargeting = "noTargeting"
        private const val doNotShareOrSell = "doNotShareOrSell"
        private const val gpcEnabled = "gpcEnabled"
        private const val PAGE_INIT_KEY = "pageinit"
    }

    public fun getCurrentSessionIdWithoutExpiring(): String?
    public fun updateSessionId(sessionId: String)
    public fun getSavedExperience(): PartnerExperienceResponse?

    public suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState)

    public suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): Boolean

    public suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState
    )

    public suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String
    ): PluginViewState?

    public suspend fun getCachedOfferViewState(pluginId: String, offerId: Int): Map<String, Int>?

    public fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
        selectionId: String? = null
    ): Flow<Any?>

    /**
     * For example, {pageinit=123, gpcEnabled=true, foo=bar} gives {foo=bar}, and a null map gives
     * an empty map.
     */
    public fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> {
        return attributes
            ?.filterKeys {
                !listOf(
                    noFunctional,
                    noTargeting,
                    doNotShareOrSell,
                    gpcEnabled,
                    PAGE_INIT_KEY
                ).contains(it)
            }
            .orEmpty()
    }

    public suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): ExperiencesViewState?

    // Helper functions to extract specific fields from attributes for improved readability
    public fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? {
        // Only the four privacy keys count here, so a map holding just pageinit yields no
        // PrivacyControl.
        val hasPrivacyControlKeys = listOf(
            noFunctional,
            noTargeting,
            doNotShareOrSell,
            gpcEnabled
        ).intersect(attributes.keys).isNotEmpty()

        return if (hasPrivacyControlKeys) {
            // Each field parses strictly, so only exactly "true" or "false" become a Boolean.
            // Values such as "True", "1" or a missing key become null. For example,
            // {noTargeting=true, gpcEnabled=yes} gives noTargeting true and the other three null.
            PrivacyControl(
                noFunctional = attributes[noFunctional]?.toBooleanStrictOrNull(),
                noTargeting = attributes[noTargeting]?.toBooleanStrictOrNull(),
                doNotShareOrSell = attributes[doNotShareOrSell]?.toBooleanStrictOrNull(),
                gpcEnabled = attributes[gpcEnabled]?.toBooleanStrictOrNull()
            )
        } else {
            // Null means no privacy key was present at all. That differs from a PrivacyControl
            // whose fields are all null because their values failed to parse.
            null
        }
    }

    public fun getPageInitTime(attributes: Map<String, String>): Long? {
        // A missing key, or a value that is not a whole number such as "12.5", gives null.
        return attributes[PAGE_INIT_KEY]?.toLongOrNull()
    }

    public fun Map<String, String>.addColorModeAttribute(colorMode: String): Map<String, String> {
        // An existing color mode entry wins over the argument, so the caller's own value is kept.
        return if (this.containsKey(COLOR_MODE)) {
            this
        } else {
            // Returns a new map and leaves the receiver unchanged.
            this + (COLOR_MODE to colorMode)
        }
    }
}
