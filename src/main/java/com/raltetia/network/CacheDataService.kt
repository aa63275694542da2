/*
 * Stores and reads plain-text files in a subdirectory of the app cache directory, running all file
 * work on the injected dispatcher. Writes create the subdirectory when needed. Reads and writes
 * turn any exception into null or false instead of throwing. Clearing removes the whole
 * subdirectory.
 */
package com.raltetia.network

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

internal class CacheDataService(context: Context, private val ioDispatcher: CoroutineDispatcher) {

    companion object {
        private const val CACHE_DIRECTORY_NAME = "rokt_cache"
    }

    /**
     * Lazy, so the Context cache directory is only looked up on first use; the subdirectory is not
     * created here.
     */
    private val cacheDirectory: File by lazy {
        File(context.cacheDir, CACHE_DIRECTORY_NAME)
    }

    /**
     * Returns true once the text is written, replacing any existing file with that name. Any
     * failure, such as a directory that could not be made, gives false.
     */
    suspend fun cacheData(fileName: String, data: String): Boolean = withContext(ioDispatcher) {
        try {
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs()
            }

            val file = File(cacheDirectory, fileName)
            file.writeText(data)
            return@withContext true
        } catch (exception: Exception) {
            return@withContext false
        }
    }

    /**
     * Returns null both for a missing file and for a read error, so callers cannot tell a miss
     * from a failure.
     */
    suspend fun getCachedData(fileName: String): String? = withContext(ioDispatcher) {
        return@withContext try {
            val file = File(cacheDirectory, fileName)
            if (file.exists()) {
                file.readText()
            } else {
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Deletes the subdirectory and every file in it; the next cacheData call creates it again.
     */
    suspend fun clearCache() {
        withContext(ioDispatcher) {
            cacheDirectory.deleteRecursively()
        }
    }
}
