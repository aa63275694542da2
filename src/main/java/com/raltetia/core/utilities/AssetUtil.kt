/*
 * Reads raw resources, and saves, checks and deletes files in the private widget directory that
 * getFilePrivate resolves.
 */
package com.raltetia.core.utilities

import android.content.Context
import java.io.InputStream

@Suppress("BlockingMethodInNonBlockingContext")
class AssetUtil(private val context: Context) {

    fun resToInputStream(resourceId: Int): InputStream {
        return context.resources.openRawResource(resourceId)
    }

    /**
     * Copies in 1024-byte chunks and closes both streams; any exception is caught and yields false
     * instead of propagating.
     */
    fun saveFilePrivate(name: String, input: InputStream): Boolean {
        return try {
            context.getFilePrivate(name).outputStream().use { file ->
                input.use { it.copyTo(file, 1024) }
            }
            true
        } catch (ex: Exception) {
            false
        }
    }

    fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).delete()
    }

    fun isFileExists(name: String): Boolean = context.getFilePrivate(name).exists()
}
