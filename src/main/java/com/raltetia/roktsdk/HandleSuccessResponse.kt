/*
 * Processes a successful experience response. With no plugins it reports a NO_WIDGET unload and a
 * placement failure. Otherwise it records the token of every plugin, slot and creative by instance
 * guid in tokenMap. It then routes each plugin by display preset, either to a modal-activity
 * effect or to an inline success state built from the serialized response and any cached view
 * state. The response is cached only if at least one plugin succeeded.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.PartnerExperienceResponse
import kotlinx.serialization.encodeToString

@Suppress("NestedBlockDepth")
internal suspend fun RoktViewModel.handleSuccessResponseBody(experience: PartnerExperienceResponse) {
    // isNullOrEmpty treats a null list and an empty list alike, and both lead to the unload
    // callback plus a PlacementFailure sent to every registered listener.
    if (experience.plugins.isNullOrEmpty()) {
        getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
        getRoktEventListeners().forEach {
            it.onEvent(
                RoktEvent.PlacementFailure(),
            )
        }
    } else {
        // Only the modal and inline branches set this, and a null preset leaves it alone, so
        // caching below needs at least one plugin to succeed.
        var isSuccessResult = false

        // Tokens are stored before the preset is checked, so processPlatformEvents can later find
        // the token for an event's parent guid; a repeated guid keeps the last token written.
        experience.plugins?.forEach { pluginContainer ->
            tokenMap[pluginContainer.plugin.config.instanceGuid] = pluginContainer.plugin.config.token
            pluginContainer.plugin.config.slots.forEach { slot ->
                tokenMap[slot.instanceGuid] = slot.token
                slot.offer?.creative?.let { creative -> tokenMap[creative.instanceGuid] = creative.token }
            }

            // FullScreen and BottomSheet open a modal activity, a null preset is a failure, and
            // every other preset renders inline.
            when (pluginContainer.plugin.config.displayPreset) {
                LayoutDisplayPreset.FullScreen,
                LayoutDisplayPreset.BottomSheet,
                -> {
                    setEffect(
                        StartModalActivityEffect(
                            model = this,
                            pluginContainer = pluginContainer,
                        ),
                    )
                    isSuccessResult = true
                }
                null -> {
                    // The loop keeps going after this failure, so later plugins may still succeed.
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                }
                else -> {
                    // With several inline plugins, each pass overwrites plugin, experienceResponse
                    // and the success state, so the last such plugin's values remain.
                    plugin = pluginContainer.plugin

                    // With several plugins, only the selected one is kept in the serialized response
                    this.experienceResponse =
                        if ((experience.plugins?.size ?: 0) > 1) {
                            // For example, with plugins A, B and C where the current plugin is B,
                            // the serialized response holds only B's container.
                            experience.copy(
                                plugins = experience.plugins?.filter {
                                    it.plugin.id == plugin.id
                                },
                            ).let {
                                json.encodeToString(it)
                            }
                        } else {
                            json.encodeToString(experience)
                        }

                    // This is null when nothing is cached for this view, attributes, cache config
                    // and plugin id, and then the success state carries no view state.
                    pluginViewState =
                        roktLayoutRepository.getCachedViewState(
                            partnerInfo.viewName,
                            partnerInfo.attributes,
                            partnerInfo.partnerCacheConfig,
                            plugin.id,
                        )
                    setSuccessState(
                        RoktSdkContract.SdkViewState(
                            this.experienceResponse,
                            pluginViewState?.let { it.toRoktViewState() },
                        ),
                    )
                    isSuccessResult = true
                }
            }
        }

        if (isSuccessResult) {
            roktLayoutRepository.cacheExperienceResponse(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
            )
        }
    }
}
