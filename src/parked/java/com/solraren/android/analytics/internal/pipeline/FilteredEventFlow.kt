/*
 * Wraps a builder flow so that each collected event passes downstream only while the pipeline's
 * tracking state is enabled. A BLANK-typed event also needs the pipeline's shared isFirstEvent
 * flag to be set, and it clears that flag. StateCollector applies this check to every value as the
 * upstream flow emits.
 */
package com.solraren.android.analytics.internal.pipeline

import com.solraren.android.core.communication.analytics.model.ActionEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredEventFlow(
    private val eventFlow: Flow<ActionEvent.ActionEventBuilder>,
    private val pipeline: AnalyticsPipeline,
) : Flow<ActionEvent.ActionEventBuilder> {

    private class StateCollector(
        private val collector: FlowCollector<ActionEvent.ActionEventBuilder>,
        private val pipeline: AnalyticsPipeline,
    ) : FlowCollector<ActionEvent.ActionEventBuilder> {

        override suspend fun emit(value: ActionEvent.ActionEventBuilder) {
            if (pipeline.trackingState.isEnabled()) {
                // Short-circuit: other types never touch the flag, so the first BLANK reads true
                // and clears it, and later BLANKs fail.
                val passFilter = value.actionType != AnalyticsPipeline.EventType.BLANK || pipeline.isFirstEvent.also {
                    // Do not use it atomically as events are ordered.
                    pipeline.isFirstEvent = false
                }
                if (passFilter) {
                    collector.emit(value)
                }
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<ActionEvent.ActionEventBuilder>) {
        eventFlow.collect(StateCollector(collector, pipeline))
    }
}
