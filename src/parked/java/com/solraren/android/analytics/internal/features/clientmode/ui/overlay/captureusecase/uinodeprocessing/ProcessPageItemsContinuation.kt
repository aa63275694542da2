/*
 * Keeps the suspended state of processPageItems between resumptions. The fields hold the
 * processor, page, page rect, items, their iterator, and the loop's index and count; invokeSuspend
 * records the result before calling processPageItems again.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Rect
import com.solraren.android.core.communication.analytics.model.NodeScroller
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.scroll.snapshot.SnapshotPage
import app.scroll.snapshot.UiVerticalScrollNodeSnapshotProcessor

class ProcessPageItemsContinuation(
    val outerProcessor: UiVerticalScrollNodeSnapshotProcessor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var processor: UiVerticalScrollNodeSnapshotProcessor? = null

    var node: NodeScroller.Page? = null

    var pages: List<*>? = null

    var page: SnapshotPage? = null

    var pageRect: Rect? = null

    var items: List<*>? = null

    var iterator: Iterator<*>? = null

    var index: Int = 0

    var count: Int = 0

    var result: Any? = null

    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelState = this.labelState or Int.MIN_VALUE
        // Every other argument is null or 0, leaving this object and its fields as the only state
        // handed to the call.
        return outerProcessor.processPageItems(null, null, null, 0, null, null, this)
    }
}
