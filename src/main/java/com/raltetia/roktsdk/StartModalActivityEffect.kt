/*
 * Builds a StartModalActivity effect lazily. The current activity and partner info are read from
 * the view model only when the effect is invoked. The copied partner info hides the dismiss button
 * only for FullScreen plugins, and it prefers the model's selectionId when that is non-null.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginContainerV2

internal class StartModalActivityEffect(
    private val model: RoktViewModel,
    private val pluginContainer: NetworkPluginContainerV2,
) : () -> RoktSdkContract.Effect {
    override fun invoke(): RoktSdkContract.Effect {
        val currentActivity = model.applicationStateRepository.getCurrentActivity()
        val info = model.partnerInfo
        val widgetHideDismissButton = pluginContainer.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen
        val partnerInfo =
            info.copy(
                selectionId = model.selectionId ?: model.partnerInfo.selectionId,
                widgetHideDismissButton = widgetHideDismissButton,
            )

        // The plugin id identifies the plugin that the modal activity displays.
        val pluginInstanceGuid = pluginContainer.plugin.id

        return RoktSdkContract.Effect.StartModalActivity(
            currentActivity,
            partnerInfo,
            pluginInstanceGuid,
        )
    }
}
