/*
 * Stores and reloads three kinds of data as JSON text through CacheDataService: experience
 * responses, experience view states and per-plugin view states. Each kind has its own file name,
 * built from the view name and a hash of an attribute map. A non-empty cacheAttributes map
 * replaces attributes in that hash, so a read finds a write only when both get the same maps.
 * Reads return null on any failure.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.network.model.NetworkExperienceResponse
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

internal class RoktCacheDataSourceImpl(
    private val cacheDataService: CacheDataService,
    private val json: Json
): RoktCacheDataSource {

    /**
     * Example: viewName "home" and an attribute map hashing to H give "experiences_home_H.json"; a
     * different map gives a different file.
     */
    private fun getExperiencesCacheFileName(viewName: String, attributes: Map<String, String>): String {
        return "experiences_${viewName}_${Utils.computeHash(attributes)}.json"
    }

    /**
     * The extra "viewstate" segment keeps these files apart from the experience response file for
     * the same view and attributes.
     */
    private fun getExperiencesViewStateFileName(viewName: String, attributes: Map<String, String>): String {
        return "experiences_viewstate_${viewName}_${Utils.computeHash(attributes)}.json"
    }

    /**
     * The plugin id goes last, so each plugin under one view and attribute set has its own file,
     * such as "viewstate_home_H_p1.json".
     */
    private fun getPluginViewStateFileName(viewName: String, attributes: Map<String, String>, pluginId: String): String {
        return "viewstate_${viewName}_${Utils.computeHash(attributes)}_${pluginId}.json"
    }

    override suspend fun clearCache() {
        cacheDataService.clearCache()
    }

    override suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>
    ): NetworkExperienceResponse? {
        // runCatching turns a service exception or malformed JSON into null instead of an error.
        return runCatching {
            // cacheAttributes is used when it has any entry; an empty map falls back to
            // attributes.
            val fileName = getExperiencesCacheFileName(viewName, if (cacheAttributes.isEmpty()) attributes else cacheAttributes)
            (
                    cacheDataService.getCachedData(fileName) as? String
                    )?.let {
                // The nullable serializer decodes a stored JSON null to null instead of throwing;
                // a missing or non-String entry never reaches decoding.
                json.decodeFromString(NetworkExperienceResponse.serializer().nullable, it)
            }
        }.getOrNull()
    }

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>
    ): ExperiencesViewState? {
        return runCatching {
            (
                    cacheDataService.getCachedData(
                        getExperiencesViewStateFileName(
                            viewName,
                            if (cacheAttributes.isEmpty()) attributes else cacheAttributes
                        )
                    ) as? String
                    )?.let {
                json.decodeFromString(ExperiencesViewState.serializer().nullable, it)
            }
        }.getOrNull()
    }

    override suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        pluginId: String
    ): PluginViewState? {
        return runCatching {
            (
                    cacheDataService.getCachedData(
                        getPluginViewStateFileName(
                            viewName,
                            if (cacheAttributes.isEmpty()) attributes else cacheAttributes, pluginId)
                    ) as? String
                    )?.let {
                // The file is found by the pluginId argument, while setPluginViewState uses
                // viewState.pluginId, so these must match for a stored state to be found.
                json.decodeFromString(PluginViewState.serializer().nullable, it)
            }

        }.getOrNull()
    }

    override suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        experience: NetworkExperienceResponse
    ): Boolean =
        runCatching {
            // Encoding or caching errors here yield false because of getOrDefault, unlike the two
            // view-state setters below.
            val fileName = getExperiencesCacheFileName(viewName, if (cacheAttributes.isEmpty()) attributes else cacheAttributes)
            cacheDataService.cacheData(fileName, json.encodeToString(NetworkExperienceResponse.serializer(), experience))
        }.getOrDefault(false)

    /**
     * There is no runCatching here, so an exception from encoding or from cacheData reaches the
     * caller.
     */
    override suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: ExperiencesViewState
    ): Boolean
    = cacheDataService.cacheData(
        getExperiencesViewStateFileName(viewName,
            if (cacheAttributes.isEmpty()) attributes else cacheAttributes),
        json.encodeToString(ExperiencesViewState.serializer(), viewState))

    /**
     * The plugin id in the file name comes from the view state itself, not from a separate
     * argument.
     */
    override suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String>,
        viewState: PluginViewState
    ): Boolean = cacheDataService.cacheData(
        getPluginViewStateFileName(viewName,
            if (cacheAttributes.isEmpty()) attributes else cacheAttributes,
            viewState.pluginId),
        json.encodeToString(PluginViewState.serializer(), viewState))
}
