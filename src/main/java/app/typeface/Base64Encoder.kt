package app.typeface

import android.util.Base64

/**
 * Base64 text of raw bytes (passwords, NuData payloads) for request bodies; flags are
 * android.util.Base64 flags (e.g. NO_WRAP = 2).
 */
object Base64Encoder {
    fun encode(input: ByteArray, flags: Int): String = Base64.encodeToString(input, flags)

    fun encodeToString(input: ByteArray, flags: Int): String = Base64.encodeToString(input, flags)

    /** The bytes of Base64 text (e.g. a QR code payload); flags as for encode. */
    @JvmStatic
    fun decode(input: String, flags: Int): ByteArray = Base64.decode(input, flags)
}
