/*
 * Keeps the suspended state of processPages between resumptions. The fields hold the processor,
 * scroll node, screen capturer, pages, a rect, the current page, a timestamp and the page index;
 * invokeSuspend records the result, sets the top bit of labelState and calls processPages again.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Rect
import com.solraren.android.analytics.internal.features.clientmode.screencapture.ScreenCapturer
import com.solraren.android.core.communication.analytics.model.NodeScroller
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.scroll.snapshot.UiVerticalScrollNodeSnapshotProcessor

class ProcessPagesContinuation(
    val outerProcessor: UiVerticalScrollNodeSnapshotProcessor,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var pageProcessor: UiVerticalScrollNodeSnapshotProcessor? = null

    var node: NodeScroller? = null

    var screenCapturer: ScreenCapturer? = null

    var pages: List<*>? = null

    var rect: Rect? = null

    var pageNode: NodeScroller.Page? = null

    var timestamp: Long = 0

    var pageIndex: Int = 0

    var result: Any? = null

    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelState = this.labelState or Int.MIN_VALUE
        // Both leading arguments are null, leaving this object and its fields as the only state
        // handed to the call.
        return outerProcessor.processPages(null, null, this)
    }
}
