/*
 * Holds the listener type for one config entry, compares entries by type, and maps each type to a
 * short code string through getCode. Each code is rebuilt on every call from character data held
 * in the companion, using one of two private routines, decodePairs or decodeTable, and is interned
 * so equal codes share one String instance. Subclasses may override type and contentEquals; the
 * base version treats two entries as equal when their types match.
 */
package com.solvolia.nudetect

import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

/**
 * The type property is open so subclasses can redeclare it.
 */
open class ListenerTypeConfig internal constructor(open val type: NuDetectListener.ListenerType) {
    /**
     * Identity short-circuits to true; null or a different type gives false.
     */
    internal open infix fun contentEquals(other: ListenerTypeConfig?): Boolean {
        if (this === other) return true
        if (other == null || type != other.type) {
            return false
        }

        return true
    }

    /**
     * This when has no else branch, so a new ListenerType constant needs its own branch here or
     * the code stops compiling.
     */
    internal fun getCode(): String = when (type) {
        NuDetectListener.ListenerType.NDS_LISTEN_FOCUS -> {
            // decodePairs reads this many input characters, so the value must not exceed the
            // length of the encoded string.
            val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 2
            val shift = (View.getDefaultSize(0, 0) + 79).toByte()
            decodePairs("\u0001\b", length, shift).intern()
        }
        NuDetectListener.ListenerType.NDS_LISTEN_TOUCH ->
            decodeTable(null, intArrayOf(0, 2, 114, 2), true).intern()
        NuDetectListener.ListenerType.NDS_LISTEN_PASTE ->
            decodeTable("\u0000\u0001", intArrayOf(2, 2, 0, 0), false).intern()
        NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD -> {
            // compareTo yields -1, 0 or 1, so this length is 0, 1 or 2.
            val length = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 1
            val shift = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 109).toByte()
            decodePairs("\u0007\u0004", length, shift).intern()
        }
        NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION -> {
            // Same pattern: compareTo limits the length to the range 0 to 2.
            val length = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 1
            val shift = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 95).toByte()
            decodePairs("\u0006\u0000", length, shift).intern()
        }
        NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS ->
            decodeTable("\u0000\u0000", intArrayOf(4, 2, 113, 0), false).intern()
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER ->
            decodeTable("\u0001\u0000", intArrayOf(6, 2, 130, 0), false).intern()
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE ->
            decodeTable("\u0001\u0000", intArrayOf(8, 2, 168, 2), false).intern()
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION ->
            decodeTable("\u0001\u0000", intArrayOf(10, 2, 0, 0), false).intern()
    }

    private companion object {
        /**
         * Both character arrays are stored masked; each routine rebuilds its working array on
         * every call by XOR with the matching key.
         */
        private val gridChars = charArrayOf('\u9984', '\uac7d', '\uac79', '\uac7b', '\uac74', '\u9986', '\uac72',
                '\uac7c', '\u9987')
        private val gridSizeChar = '\u9986'
        private val tableChars = charArrayOf('\u5197', '\u5196', '\u5148', '\u511a', '\u511f', '\u5191', '\u510a',
                '\u519c', '\u51fd', '\u5065', '\u5149', '\u5101')
        /**
         * Converting the unsigned literal to Long keeps its bit pattern.
         */
        private val gridKey = 0xc96777365cf79985uL.toLong()
        private val tableKey = 0x6c5f156c1a9a5170L

        /**
         * Reverses a pairwise substitution over a square character grid and then removes the XOR mask.
         */
        private fun decodePairs(encoded: String, length: Int, shift: Byte): String {
            val input = encoded.toCharArray()
            val grid = CharArray(gridChars.size) { (gridChars[it].code.toLong() xor gridKey).toInt().toChar() }
            // Side of the square grid; every row * size + column index used below must stay below
            // gridChars.size.
            val size = (gridKey xor gridSizeChar.code.toLong()).toInt().toChar().code
            val output = CharArray(length)
            var pairEnd = length
            // With an odd length, the last character is not part of a pair and only has shift
            // taken off it.
            if (length % 2 != 0) {
                pairEnd = length - 1
                output[pairEnd] = (input[pairEnd].code - shift).toChar()
            }
            if (pairEnd > 1) {
                var index = 0
                while (index < pairEnd) {
                    val first = input[index]
                    val second = input[index + 1]
                    // A pair of identical characters skips the grid and has shift subtracted from
                    // each.
                    if (first == second) {
                        output[index] = (first.code - shift).toChar()
                        output[index + 1] = (second.code - shift).toChar()
                    } else {
                        var firstRow = first.code / size
                        var firstColumn = first.code % size
                        var secondRow = second.code / size
                        var secondColumn = second.code % size
                        // For a shared column, each row steps back one; adding size - 1 before the
                        // modulo avoids a negative result, so row 0 wraps to size - 1.
                        if (firstColumn == secondColumn) {
                            firstRow = (firstRow + size - 1) % size
                            secondRow = (secondRow + size - 1) % size
                            output[index] = grid[firstRow * size + firstColumn]
                            output[index + 1] = grid[secondRow * size + secondColumn]
                        } else if (firstRow == secondRow) {
                            firstColumn = (firstColumn + size - 1) % size
                            secondColumn = (secondColumn + size - 1) % size
                            output[index] = grid[firstRow * size + firstColumn]
                            output[index + 1] = grid[secondRow * size + secondColumn]
                        } else {
                            output[index] = grid[firstRow * size + secondColumn]
                            output[index + 1] = grid[secondRow * size + firstColumn]
                        }
                    }
                    index += 2
                }
            }
            // The final XOR applies to every output character, whichever branch produced it.
            for (k in 0 until length) {
                output[k] = (output[k].code xor 0x359a).toChar()
            }
            return String(output)
        }

        /**
         * Takes a slice of the character table and undoes the bit packing, rotation, reversal and offset
         * described by [params] and [reverse].
         */
        private fun decodeTable(encoded: String?, params: IntArray, reverse: Boolean): String {
            // ISO-8859-1 gives one byte per character, so bits[k] lines up with position k; a null
            // input skips unpacking.
            val bits = encoded?.toByteArray(Charsets.ISO_8859_1)
            // params holds start, length, offset and rotation, in that order.
            val start = params[0]
            val length = params[1]
            val offset = params[2]
            val rotation = params[3]
            val table = CharArray(tableChars.size) { (tableChars[it].code.toLong() xor tableKey).toInt().toChar() }
            var chars = CharArray(length)
            // start + length must not exceed tableChars.size, or arraycopy throws.
            System.arraycopy(table, start, chars, 0, length)
            if (bits != null) {
                val unpacked = CharArray(length)
                var previous = '\u0000'
                // Each value is twice the slice character minus the previous output, plus 1 where
                // the bit is 1; previous starts at 0. Example: chars 5 and 7 with bits 1 and 0
                // give 11, then 14 - 11 = 3.
                for (k in 0 until length) {
                    unpacked[k] = if (bits[k].toInt() == 1) {
                        (chars[k].code * 2 + 1 - previous.code).toChar()
                    } else {
                        (chars[k].code * 2 - previous.code).toChar()
                    }
                    previous = unpacked[k]
                }
                chars = unpacked
            }
            // Rotates left by rotation, which must not exceed length: for length 4 and rotation 1,
            // abcd becomes bcda.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the order after rotation, so the order of these steps changes the result.
            if (reverse) {
                val reversed = CharArray(length)
                for (k in 0 until length) {
                    reversed[k] = chars[length - k - 1]
                }
                chars = reversed
            }
            // The offset, the same value as params[2], is subtracted from every character last.
            if (offset > 0) {
                for (k in 0 until length) {
                    chars[k] = (chars[k].code - params[2]).toChar()
                }
            }
            return String(chars)
        }
    }
}
