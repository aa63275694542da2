package com.solraren.android.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs only the last of a burst of blocks: each [debounce] call drops the block still waiting and
 * runs the new one on the main thread once [delayMs] pass without another call.
 */
class Debouncer(private val delayMs: Long = 300L) {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    @Synchronized
    fun debounce(block: () -> Unit) {
        pending?.let { handler.removeCallbacks(it) }
        val runnable = Runnable { block() }
        pending = runnable
        handler.postDelayed(runnable, delayMs)
    }
}
