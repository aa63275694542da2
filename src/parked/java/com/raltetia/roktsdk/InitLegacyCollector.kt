/*
 * Passes each emitted initialization model to RoktLegacy.init along with the stored tag id, app
 * version and an Activity.
 */
package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.core.model.init.WrappedInitModel
import kotlinx.coroutines.flow.FlowCollector

internal class InitLegacyCollector(
    private val roktTagId: String,
    private val appVersion: String,
    private val activity: Activity
) : FlowCollector<WrappedInitModel> {

    override suspend fun emit(value: WrappedInitModel) {
        RoktLegacy.init(roktTagId, appVersion, activity, value)
    }
}
