package app.batch

import com.solraren.android.core.features.logging.Logger

internal class StoredBatch(
    /**
     * The URL string to which the batch will be written to
     */
    val batchUrl: String,
    /**
     * The batch binary data
     */
    val data: ByteArray,
) {
    private object BatchFrameReader {
        /**
         * Read an int from a ByteArray starting at `from`
         */
        fun readInt(
            bytes: ByteArray,
            from: Int,
        ): Int =
            bytes[from].toInt() and 0xff shl 24 or
                (bytes[from + 1].toInt() and 0xff shl 16) or
                (bytes[from + 2].toInt() and 0xff shl 8) or
                (bytes[from + 3].toInt() and 0xff)

        fun readString(
            bytes: ByteArray,
            numOfBytes: Int,
        ): String {
            val result = ByteArray(numOfBytes)
            // Always copies from offset 8, where toByteArray places the URL, so numOfBytes should
            // be the URL length.
            System.arraycopy(bytes, 8, result, 0, numOfBytes)
            return result.toString(Charsets.UTF_8)
        }
    }

    companion object {
        private val logger = Logger("StoredBatch")
    }

    /**
     * Convert the stored batch to its byte array representation, it follows this format:
     * The bytes are written in the following order:
     * 0x00000001 -- indicates version
     * the length of the HTTP URL binary representation
     * the HTTP URL binary representation
     * the length of the batch binary representation
     * the batch binary representation
     */
    fun toByteArray(): ByteArray {
        val versionBinary = byteArrayOf(0x00, 0x00, 0x00, 0x01)
        // Kotlin encodes this as UTF-8, so the length is a byte count, not a character count.
        val urlBinary = batchUrl.toByteArray()

        // Big-endian, matching readInt. toByte keeps only the low 8 bits of each shift.
        val urlLengthBinary =
            byteArrayOf(
                (urlBinary.size shr 24).toByte(),
                (urlBinary.size shr 16).toByte(),
                (urlBinary.size shr 8).toByte(),
                urlBinary.size.toByte(),
            )
        val dataLengthBinary =
            byteArrayOf(
                (data.size shr 24).toByte(),
                (data.size shr 16).toByte(),
                (data.size shr 8).toByte(),
                data.size.toByte(),
            )
        // 12 is the three 4-byte fields. Example: a 10-byte URL and 100 data bytes give 122 bytes,
        // with the data length at offset 18 and the data at 22.
        val result = ByteArray(12 + urlBinary.size + data.size)

        System.arraycopy(versionBinary, 0, result, 0, versionBinary.size)
        System.arraycopy(urlLengthBinary, 0, result, 4, urlLengthBinary.size)
        System.arraycopy(urlBinary, 0, result, 8, urlBinary.size)
        System.arraycopy(dataLengthBinary, 0, result, 8 + urlBinary.size, dataLengthBinary.size)
        System.arraycopy(data, 0, result, 12 + urlBinary.size, data.size)

        return result
    }
}
