/*
 * Builds a Coil ImageLoader with crossfade on, a memory cache capped at a quarter of the app's
 * available memory, and a disk cache under image_cache in the app cache directory.
 */
package app.network.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache

object ImageLoaderModule {

    fun provideImageLoader(context: Context): ImageLoader {
        // Coil calls the memoryCache and diskCache lambdas lazily, so neither cache is built until
        // the loader first uses it.
        return ImageLoader.Builder(context)
            .memoryCache {
                createMemoryCache(context)
            }
            .diskCache { createDiskCache(context) }
            .crossfade(true)
            .build()
    }

    private fun createMemoryCache(context: Context): MemoryCache {
        return MemoryCache.Builder(context)
            .maxSizePercent(0.25)
            .build()
    }

    private fun createDiskCache(context: Context): DiskCache {
        return DiskCache.Builder()
            .directory(context.cacheDir.resolve("image_cache"))
            .maxSizePercent(0.02)
            .build()
    }
}
