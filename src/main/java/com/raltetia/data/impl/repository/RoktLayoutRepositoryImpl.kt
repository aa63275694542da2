/*
 * Serves layout experiences from a time-limited local cache when a partner cache config is given
 * and the SDK cache feature flag is on, and from the network otherwise. getExperience records the
 * request context (view name, filtered attributes, cache config) and any network response in
 * mutable fields. cacheExperienceResponse, cacheExperiencesViewState and getCachedOfferViewState
 * later read those fields, so they depend on an earlier getExperience or getCachedViewState call.
 * Each network or cache result also updates the session store and the stored real-time events.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.toPartnerExperienceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Suppress("LongParameterList")
internal class RoktLayoutRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val cacheDataSource: RoktCacheDataSource,
    private val sessionStore: SessionStore,
    private val realTimeEventStore: RealTimeEventStore,
    private val timingsRepository: RoktTimingsRepository,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val timeProvider: TimeProvider
) : RoktLayoutRepository {

    /**
     * Last result produced by getExperience, returned as-is by getSavedExperience.
     */
    private var savedExperience: PartnerExperienceResponse? = null

    override fun getSavedExperience(): PartnerExperienceResponse? = savedExperience

    /**
     * Network response waiting to be written by cacheExperienceResponse. It is set only when
     * getExperience went to the network and is cleared on a cache hit.
     */
    private var cacheExperienceResponse: NetworkExperienceResponse? = null
    /**
     * Context of the last getExperience or getCachedViewState call, used by methods that take no
     * view name or attributes of their own.
     */
    private var cachedViewName: String? = null
    private var cacheAttributes: Map<String, String>? = null
    private var cachedPartnerCacheConfig: PartnerCacheConfig? = null

    /**
     * Re-reads the feature flag on every access, so a flag change applies to the next call.
     */
    private val isCacheEnabled: Boolean
        get() = sdkConfig.isFeatureFlagEnabled("mobile-sdk-use-sdk-cache")

    /**
     * Compares elapsed milliseconds since the stored write time against the configured seconds.
     * For example, written at 1,000,000 ms, now 1,400,000 ms, 300 s duration: 400,000 > 300,000,
     * so it is expired. An elapsed time exactly equal to the duration still counts as fresh.
     */
    private fun isCacheExpired(partnerCacheConfig: PartnerCacheConfig): Boolean {
        val cacheDuration = preferenceUtil.getLong(CACHE_TIMESTAMP)
        return timeProvider.getCurrentTimeMillis() - cacheDuration >
            partnerCacheConfig.cacheDurationInSeconds * 1000
    }

    /**
     * Cold flow, so the whole lookup reruns on each collection and runs on ioDispatcher.
     */
    override fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
        selectionId: String?
    ): Flow<PartnerExperienceResponse> = flow {
        val privacyControls = attributes?.let { getPrivacyControls(it) }
        // The page init time is only recorded when a selectionId is given to key it by.
        attributes?.let { attrs ->
            getPageInitTime(attrs)?.let { pageInitTime ->
                if (selectionId != null) {
                    timingsRepository.setPageInitTime(selectionId, pageInitTime)
                }
            }
        }

        // Without a config or with the flag off, the cache is never read and the network is always
        // used.
        var networkExperienceResponse = if (partnerCacheConfig != null && isCacheEnabled) {
            if (isCacheExpired(partnerCacheConfig)) {
                null
            } else {
                cacheDataSource.getCachedExperience(
                    viewName = viewName,
                    attributes = getFilteredAttributes(attributes),
                    cacheAttributes = partnerCacheConfig.cacheAttributes
                )?.also {
                    // A cache hit drops any pending response, so a following
                    // cacheExperienceResponse returns false and does not rewrite the cache
                    // timestamp.
                    cacheExperienceResponse = null
                    it.experienceTypeHeader = "layouts"
                    it.fromCache = true
                }
            }
        } else {
            null
        }

        // This is reached on a cache miss, an expired cache, or when caching is off.
        if (networkExperienceResponse == null) {
            val layoutRequest = LayoutRequest(
                viewName,
                getFilteredAttributes(attributes).addColorModeAttribute(colorMode),
                privacyControls,
                realTimeEventStore.getRealTimeEvents()
            )

            networkExperienceResponse = datasource.getExperience(
                layoutRequest,
                sessionStore.currentSessionIdForLayoutRequest
            )
            // Kept so the caller can store it later through cacheExperienceResponse.
            cacheExperienceResponse = networkExperienceResponse
        }
        val result = networkExperienceResponse.toPartnerExperienceResponse()
        savedExperience = result
        cachedViewName = viewName
        cacheAttributes = getFilteredAttributes(attributes)
        cachedPartnerCacheConfig = partnerCacheConfig
        // The session id is taken from the result whether it came from cache or network.
        sessionStore.updateSession(result.sessionId)
        result.eventData?.let {
            realTimeEventStore.setRealTimeEvents(it)
        }
        emit(result)
    }.flowOn(ioDispatcher)

    /**
     * Clears the whole cache before writing, so only one experience is stored at a time. The
     * timestamp is saved only when the write succeeds, yet true is returned whenever a write was
     * attempted. It returns false if nothing is pending, no config is given, or the flag is off.
     */
    override suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): Boolean {
        if (cacheExperienceResponse != null && partnerCacheConfig != null && isCacheEnabled) {
            cacheDataSource.clearCache()

            cacheExperienceResponse?.let {
                val isCacheSuccess = cacheDataSource.setCachedExperience(
                    viewName = viewName,
                    attributes = getFilteredAttributes(attributes),
                    cacheAttributes = partnerCacheConfig.cacheAttributes,
                    experience = it
                )

                if (isCacheSuccess) {
                    preferenceUtil.saveLong(CACHE_TIMESTAMP, timeProvider.getCurrentTimeMillis())
                }
                return true
            }
        }
        return false
    }

    override suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState
    ) {
        // Does nothing if there is no config or the flag is off.
        if (partnerCacheConfig != null && isCacheEnabled) {
            cacheDataSource.setPluginViewState(
                viewName = viewName,
                attributes = getFilteredAttributes(attributes),
                cacheAttributes = partnerCacheConfig.cacheAttributes,
                viewState = viewState
            )
        }
    }

    override suspend fun cacheExperiencesViewState(
        viewState: ExperiencesViewState
    ) {
        // Uses the stored context. Nothing is written if no view name has been recorded yet.
        if (cachedPartnerCacheConfig != null && isCacheEnabled) {
            cachedViewName?.let {
                cacheDataSource.setExperiencesViewState(
                    viewName = it,
                    attributes = getFilteredAttributes(cacheAttributes),
                    cacheAttributes = cachedPartnerCacheConfig?.cacheAttributes.orEmpty(),
                    viewState = viewState
                )
            }
        }
    }

    /**
     * Offer states are keyed by the offer id as a decimal string, so 3 looks up "3". The call
     * below rewrites the stored context with the same values.
     */
    override suspend fun getCachedOfferViewState(pluginId: String, offerId: Int): Map<String, Int>? {
        val viewState = cachedViewName?.let {
            getCachedViewState(
                viewName = it,
                attributes = getFilteredAttributes(cacheAttributes),
                partnerCacheConfig = cachedPartnerCacheConfig,
                pluginId = pluginId
            )
        }
        return viewState?.offerCustomStates?.get(offerId.toString())
    }

    override suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String
    ): PluginViewState? {
        // Also replaces the stored context, but only when caching is active.
        return if (partnerCacheConfig != null && isCacheEnabled) {
            cachedViewName = viewName
            cacheAttributes = getFilteredAttributes(attributes)
            cachedPartnerCacheConfig = partnerCacheConfig

            cacheDataSource.getPluginViewState(
                viewName = viewName,
                attributes = getFilteredAttributes(attributes),
                cacheAttributes = partnerCacheConfig.cacheAttributes,
                pluginId = pluginId
            )
        } else {
            null
        }
    }

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): ExperiencesViewState? {
        return if (partnerCacheConfig != null && isCacheEnabled) {
            cacheDataSource.getExperiencesViewState(
                viewName = viewName,
                attributes = getFilteredAttributes(attributes),
                cacheAttributes = partnerCacheConfig.cacheAttributes
            )
        } else {
            null
        }
    }

    override fun getCurrentSessionIdWithoutExpiring(): String? {
        return sessionStore.getCurrentSessionIdWithoutExpiring()
    }

    /**
     * Blank ids are ignored so that an existing session is not replaced by an empty one.
     */
    override fun updateSessionId(sessionId: String) {
        if (sessionId.isBlank()) {
            return
        }
        sessionStore.updateSession(sessionId)
    }

    companion object {
        /**
         * Preference key for the millisecond time of the last successful cache write.
         */
        private const val CACHE_TIMESTAMP = "sdk_cache_timestamp"
    }
}
