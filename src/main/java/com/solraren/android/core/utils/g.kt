package com.solraren.android.core.utils

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/** The SDK's compression helper, under the name its callers import. */
object g {

    /**
     * Gzips [data] into [outputStream] (after whatever it already holds) and returns the
     * stream's bytes. Closing the gzip stream leaves the byte buffer usable.
     */
    @JvmStatic
    fun a(data: ByteArray, outputStream: ByteArrayOutputStream): ByteArray {
        GZIPOutputStream(outputStream).use { it.write(data) }
        return outputStream.toByteArray()
    }
}
