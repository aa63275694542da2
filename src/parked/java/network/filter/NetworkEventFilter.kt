/*
 * Passes on only network error events with a status code of 400 or above, running each one through
 * URL processing, compression and encryption in that order. Lower status codes yield null, and
 * pattern updates are accepted but discarded.
 */
package network.filter

import com.solraren.android.error.analysis.apierror.NetworkEventProcessor
import com.solraren.android.error.analysis.apierror.webview.processors.NetworkEventCompressor
import networkevent.ErrorEvent
import processors.EventEncryptor
import processors.UrlProcessor

class NetworkEventFilter(
    private val urlProcessor: UrlProcessor,
    private val eventCompressor: NetworkEventCompressor,
    private val encryptor: EventEncryptor,
) : NetworkEventProcessor {

    override fun applyPatterns(patterns: List<Any>) {
        // ignored
    }

    override fun filterEvent(rawEvent: ErrorEvent): ErrorEvent? {
        if (rawEvent.statusCode < 400) return null

        // Each stage takes the previous stage's output, so reordering these calls changes what the
        // encryptor receives.
        var result = urlProcessor.process(rawEvent)
        result = eventCompressor.compress(result)
        result = encryptor.encrypt(result)
        return result
    }
}
