/*
 * Renders a double's raw 64-bit IEEE 754 pattern as lowercase hex, e.g. 1.0 gives
 * 3ff0000000000000.
 */
package com.solvolia.nudetect.common

import java.nio.ByteBuffer

internal fun Double.to64BitHexString(): String {
    val buffer: ByteBuffer = ByteBuffer.allocate(Double.SIZE_BITS / Byte.SIZE_BITS).putDouble(this)
    val longResult: Long = ByteBuffer.wrap(buffer.array()).getLong(0)
    return java.lang.Long.toHexString(longResult)
}
