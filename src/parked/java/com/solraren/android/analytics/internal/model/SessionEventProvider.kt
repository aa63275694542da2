/*
 * Supplies the event hooks for screen views and interactions. Screen-view builders count as Heap
 * events only when marked priority. The suspend sync step sends screen-view events to the Heap
 * bridge on the IO dispatcher and returns the same event unchanged for every type. Interaction
 * builders come from the app context stack and carry a blocked flag.
 */
package com.solraren.android.analytics.internal.model

import appcontext.AppContextHolder
import com.solraren.android.analytics.internal.model.data.ScreenViewEvent
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.communication.heap.HeapBridge
import com.solraren.android.core.features.logging.Logger
import interaction.InteractionEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import provider.EventProvider

internal class SessionEventProvider : EventProvider {

    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Any builder that is not a screen-view builder yields false.
     */
    override fun isHeapEvent(builder: ActionEvent.ActionEventBuilder): Boolean = when (builder) {
        is ScreenViewEvent.Builder -> {
            builder.isPriority
        }
        else -> false
    }

    override suspend fun synchronizeHeapBridge(
        heapBridge: HeapBridge,
        actionEvent: ActionEvent
    ): ActionEvent {

        if (actionEvent is ScreenViewEvent) {
            withContext(backgroundDispatcher) {
                logger.d("Pushing screen view event: [ $actionEvent ] through Heap")
                // A null screen name becomes empty and null custom vars become an empty map;
                // duplicate var names keep the last value.
                heapBridge.sendScreenView(
                    actionEvent.screenName ?: "",
                    actionEvent.timestamp,
                    actionEvent.customVars?.associate { it.name to it.value } ?: emptyMap(),
                    actionEvent.isFirstScreen,
                    null
                )
            }
        }

        return actionEvent
    }

    /**
     * A null holder, stack or entry yields null, while an entry of another non-null type throws
     * ClassCastException from the cast.
     */
    override fun createBuilder(isBlocked: Boolean): ActionEvent.ActionEventBuilder? =
        (AppContextHolder.getInstance()
            ?.stack?.getEntry(
                -2
            ) as InteractionEvent.Builder?)
            ?.apply {
                this.isBlocked = isBlocked
            }

    override fun isBuilderBlocked(builder: ActionEvent.ActionEventBuilder): Boolean =
        when (builder) {
            is InteractionEvent.Builder -> {
                (builder as? InteractionEvent.Builder)?.isBlocked == true
            }

            else -> {
                false
            }
        }

    private val logger: Logger = Logger("SessionEventProviderImpl")
}
