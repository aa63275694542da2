package compose.capture

import android.util.LruCache

class BitmapCache {
    companion object

    private val cache: LruCache<Long, RenderedComposition> = NodeLruCache()

    fun clear() {
        cache.evictAll()
    }

    /**
     * Entries are keyed on compositionHash alone, and an entry that needs rerendering is replaced
     * under the same key.
     */
    fun getOrRender(data: CompositionData): RenderedComposition {
        val hash = data.compositionHash
        val cached = cache.get(hash)
        if (cached == null || cached.needsRerender(data)) {
            val rendered = RenderedComposition(data)
            cache.put(hash, rendered)
            return rendered
        }
        return cached
    }

    /**
     * Holds at most 250 renders, each counting as one entry.
     */
    private class NodeLruCache : LruCache<Long, RenderedComposition>(250)
}
