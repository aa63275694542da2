package com.raltetia.core.coroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * Buffer and group items within a stream.
 * Waits for either the buffer to be filled or a timeout period,
 * whichever comes first at which point the buffer is cleared and a new
 * wait period is started.
 * This is similar to a combination of `RxJS` `bufferTime` and `bufferCount` operators.
 *
 * @param intervalMs timeout interval in milliseconds
 * @param maxSize maximum number of items to be stored in the buffer
 */
fun <T> Flow<T>.chunk(
    intervalMs: Long,
    maxSize: Int,
): Flow<List<T>> = channelFlow {

    coroutineScope {

        // Completed only after the whole upstream flow has been collected and sent, so onJoin
        // cannot fire while items are still on their way.
        val upstreamCollection = Job()

        // Lets upstream run up to one chunk ahead while select waits.
        val upstream = produce(capacity = maxSize) {
            this@chunk.collect { channel.send(it) }
            upstreamCollection.complete()
        }

        do {
            val shouldContinue = select<Boolean> {

                upstreamCollection.onJoin {
                    with(upstream.drainAll(maxSize = maxSize)) {
                        if (isNotEmpty()) {
                            send(this)
                        }
                    }
                    false
                }

                onTimeout(intervalMs) {
                    with(upstream.drainAll(maxSize = maxSize)) {
                        if (isNotEmpty()) {
                            send(this)
                        }
                    }
                    true
                }
            }
        } while (shouldContinue)
    }
}

private fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int,
): List<T> {
    while (true) {
        // Caps every emitted list at maxSize items.
        if (accumulator.size == maxSize) break
        tryReceive()
            .onSuccess { accumulator.add(it) }
            .onFailure {
                // A null cause means the channel is empty or closed normally, so the batch so far
                // is returned; a non-null cause is the upstream failure and is rethrown.
                it?.let { throw it }
                return accumulator
            }
    }
    return accumulator
}
