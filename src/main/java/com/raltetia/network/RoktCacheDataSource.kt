/*
 * Suspendable contract for caching experience responses, experience view states and plugin view
 * states. Every call takes the same view name, attributes and cache-attributes maps. Getters
 * return nullable results, and setters return a Boolean success flag.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.NetworkExperienceResponse

internal interface RoktCacheDataSource {
    /**
     * Returns a nullable NetworkExperienceResponse for the given view name and both attribute
     * maps.
     */
    suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): NetworkExperienceResponse?

    @Suppress("LongParameterList")
    suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        experience: NetworkExperienceResponse,
    ): Boolean

    /**
     * Takes the same three key parameters as the experience calls, here for an
     * ExperiencesViewState.
     */
    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
    ): ExperiencesViewState?

    suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: ExperiencesViewState,
    ): Boolean

    /**
     * This getter adds a pluginId to the shared key parameters, which setPluginViewState does not
     * take.
     */
    suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        pluginId: String,
    ): PluginViewState?

    suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: PluginViewState,
    ): Boolean

    /**
     * Returns no status, unlike the setters.
     */
    suspend fun clearCache()
}
