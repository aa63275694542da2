/*
 * Turns a map into JSON text and passes it to SymmetricalEncryption for ROT13 or the ndx cipher;
 * performRot13 first runs a reflective state check. That check reads a static timestamp field and
 * a static ten-slot state array through MemberLookup. It reuses the array while the timestamp is
 * within 2001 of a reflectively fetched clock value, and otherwise rebuilds the array through a
 * reflected builder and stores it with a new timestamp. The two int slots of the state are then
 * compared, and a mismatch is passed to a reflectively named reporting method. Class and member
 * names come from the companion's decoders, which read tables set up in its init block.
 */
package com.solvolia.nudetect.data.local.source

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.KeyTables
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.data.local.SymmetricalEncryption
import com.solvolia.nudetect.domain.source.PayloadObfuscatorDataSource
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import kotlin.math.sign
import org.json.JSONObject

/**
 * Holds nothing but the injected SymmetricalEncryption; counters and tables live in the companion,
 * so all instances share them.
 */
class PayloadObfuscatorDataSourceImpl(
    private val symmetricalEncryption: SymmetricalEncryption
) : PayloadObfuscatorDataSource {

    /**
     * Returns rotateBy13 of the JSON form of data; the steps between building the JSON and that
     * call never change the text, but any exception they throw aborts the call before encryption.
     */
    override fun performRot13(data: Map<String, Any>): String {
        val dataJSON = JSONObject(data).toString()

        // The member is resolved only on a cache miss; the same id is used later as the target for
        // the new timestamp, so reading and writing touch one field.
        var timestampMember: Any? = MemberLookup.cachedMember(-2034573238)
        if (timestampMember == null) {
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val bytes = stringBytesA!!
            val seed = (-bytes[28]).toByte()
            val offset = bytes[7]
            timestampMember = MemberLookup.resolveMember(
                Color.alpha(0).toChar(),
                655 - packedPosition.sign,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43,
                -1828491344,
                false,
                decodeString(seed.toInt(), offset.toInt(), offset.toShort()),
                null
            )
        }
        // getLong(null) needs a static long field; -1 means no timestamp has been stored and sends
        // control straight to the rebuild path.
        val timestamp = (timestampMember as Field).getLong(null)

        // Reuses the stored state while the timestamp is recent, otherwise rebuilds and stores it.
        val state: Array<Any?>? = run lookup@{
            if (timestamp != -1L) {
                // The modulo keeps callCounterPeer in 0..127; performNdxCipher later derives
                // callCounter from it.
                callCounterPeer = (callCounter + 57) % 128
                val clockClass = Class.forName(
                    decodeBlockString(intArrayOf(), View.MeasureSpec.getMode(0) + 22)
                )
                val cpuTime = Process.getElapsedCpuTime()
                val clockMethodName = decodeBlockString(intArrayOf(), 16 - cpuTime.sign)
                // Reuse window: the stored state is kept while the clock value is at most 2001
                // past the timestamp. With a timestamp of 10000, a clock of 12001 still reuses it,
                // while 12002 falls through to the rebuild.
                if (timestamp + 2001L >= (clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long)) {
                    callCounterPeer = (callCounter + 125) % 128
                    var stateMember: Any? = MemberLookup.cachedMember(-31470479)
                    if (stateMember == null) {
                        val complexValue = TypedValue.complexToFloat(0)
                        val seed = stringBytesA!![28]
                        stateMember = MemberLookup.resolveMember(
                            Color.blue(0).toChar(),
                            655 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 43,
                            -341425269,
                            false,
                            decodeString((-seed).toByte().toInt(), 16, (-seed).toByte().toShort()),
                            null
                        )
                    }
                    // The stored array is read as ten slots: single-int arrays at 0 and 1, seven
                    // strings at 2 to 8, and an int array at 9; any other content fails the casts
                    // with ClassCastException.
                    val stored = (stateMember as Field).get(null) as Array<Any?>
                    // New IntArray holders mean the copy shares no int slots with the stored
                    // array, while the seven strings are shared references.
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    val first = (stored[0] as IntArray)[0]
                    val second = (stored[1] as IntArray)[0]
                    val s1 = stored[2] as String?
                    val s2 = stored[3] as String?
                    val s3 = stored[4] as String?
                    val s4 = stored[5] as String?
                    val s5 = stored[6] as String?
                    val s6 = stored[7] as String?
                    val s7 = stored[8] as String?
                    firstSlot[0] = first
                    secondSlot[0] = second
                    copy[2] = s1
                    copy[3] = s2
                    copy[4] = s3
                    copy[5] = s4
                    copy[6] = s5
                    copy[7] = s6
                    copy[8] = s7
                    // Slot 9 of the copy gets a value mixed from this object's identity hash and
                    // then passed through an xorshift step, so it depends on the instance.
                    val identity = System.identityHashCode(this)
                    val mixed = 2070023700 + ((identity.inv() or 0xb6d6b9f2.toInt()).inv() or 0x29440d) * 446 +
                            ((identity or 0xb6fffdff.toInt()).inv() or 0x4103042) * 446 + 1085722991
                    // Shift 13 left, 17 right, 5 left is the xorshift32 step. With mixed = 1,
                    // shifted = 8193, folded stays 8193 because ushr 17 gives 0, and the result is
                    // 8193 xor 262176 = 270369.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    // return@lookup ends only the run block, so the copy becomes state and the
                    // rebuild below is skipped.
                    return@lookup copy
                }
            }

            // Rebuild path, reached when the timestamp is -1 or too old. A reflected hash of this
            // object feeds the builder, the builder's result is stored in the state field, and the
            // current clock value becomes the new timestamp.
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val hashClass = Class.forName(decodeBlockString(intArrayOf(), 17 - zoomTimeout.sign))
            val hashMethodName = decodeBlockString(intArrayOf(), TextUtils.indexOf("", '0') + 17)
            // getMethod with one Object parameter plus invoke(null, this) require a static method
            // that takes one object and returns an Int.
            val objectHash = hashClass.getMethod(hashMethodName, Any::class.java).invoke(null, this) as Int
            // The builder receives three ints in order: the object hash, 0 and -120438071. This
            // matches the three int parameter types passed to resolveMember.
            val invoked = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -120438071
                args[1] = 0
                args[0] = objectHash
                var builderMember: Any? = MemberLookup.cachedMember(229225176)
                if (builderMember == null) {
                    val bytes = stringBytesA!!
                    val seed = bytes[7]
                    val offset = (-bytes[14]).toByte()
                    val intType = Int::class.javaPrimitiveType
                    builderMember = MemberLookup.resolveMember(
                        (Color.rgb(0, 0, 0) + 16777216).toChar(),
                        655 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        Color.green(0) + 43,
                        403717410,
                        false,
                        decodeString(seed.toInt(), offset.toInt(), (offset.toInt() and 7).toShort()),
                        arrayOf<Class<*>?>(intType, intType, intType)
                    )
                }
                (builderMember as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                // Reflection wraps exceptions from the target in InvocationTargetException.
                // Rethrowing the cause surfaces the builder's own exception, and an exception
                // without a cause is rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // Uses the same id as the read in the reuse path, so this set replaces the array that
            // later calls copy.
            var stateMember: Any? = MemberLookup.cachedMember(-31470479)
            if (stateMember == null) {
                val seed = stringBytesA!![28]
                stateMember = MemberLookup.resolveMember(
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    View.resolveSize(0, 0) + 655,
                    (Process.myTid() shr 22) + 43,
                    -341425269,
                    false,
                    decodeString((-seed).toByte().toInt(), 16, (-seed).toByte().toShort()),
                    null
                )
            }
            (stateMember as Field).set(null, invoked)

            // Any failure while fetching the clock is replaced by a bare RuntimeException that
            // drops the original cause; by then the state field has already been written.
            val now: Long = try {
                val clockClass = Class.forName(
                    decodeBlockString(intArrayOf(), 21 - ExpandableListView.getPackedPositionChild(0L))
                )
                val clockMethodName = decodeBlockString(intArrayOf(), AndroidCharacter.getMirror('0').code - 33)
                clockClass.getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            var timestampTarget: Any? = MemberLookup.cachedMember(-2034573238)
            if (timestampTarget == null) {
                val bytes = stringBytesA!!
                val seed = (-bytes[28]).toByte()
                val offset = bytes[7]
                timestampTarget = MemberLookup.resolveMember(
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 656,
                    TextUtils.getCapsMode("", 0, 0) + 43,
                    -1828491344,
                    false,
                    decodeString(seed.toInt(), offset.toInt(), offset.toShort()),
                    null
                )
            }
            (timestampTarget as Field).set(null, now)
            // The built array itself, not a copy, becomes state, so it is the same object now held
            // in the static field.
            invoked
        }

        // state!! throws NullPointerException when the builder returned null.
        val second = (state!![1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal int slots lead to a copy like the reuse path's, except that the mix also adds the
        // seed from slot 9.
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seedValue = (state[9] as IntArray)[0]
            val storedFirst = (state[0] as IntArray)[0]
            val storedSecond = (state[1] as IntArray)[0]
            val s1 = state[2] as String?
            val s2 = state[3] as String?
            val s3 = state[4] as String?
            val s4 = state[5] as String?
            val s5 = state[6] as String?
            val s6 = state[7] as String?
            val s7 = state[8] as String?
            firstSlot[0] = storedFirst
            secondSlot[0] = storedSecond
            copy[2] = s1
            copy[3] = s2
            copy[4] = s3
            copy[5] = s4
            copy[6] = s5
            copy[7] = s6
            copy[8] = s7
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val masked = (inverted or 0x2867931e).inv()
            // Terms derived from the identity hash are added to the seed before the same xorshift
            // step, so the result depends on both values.
            val mixed = seedValue + (-1312300916 +
                    ((0xdb04d8c1.toInt() or inverted).inv() or 0x2063031e or (0xd7986ce1.toInt() or inverted).inv() or
                            (0x2cffb73e or identity).inv()) * -84 +
                    ((identity or 0xd7986ce1.toInt()).inv() or 0x24fb273e or masked) * -84 +
                    (0xd30048c1.toInt() or masked) * 84)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // On a mismatch the seven strings are collected in slot order, 2 through 8.
            val list = ArrayList<String?>()
            list.add(state[2] as String?)
            list.add(state[3] as String?)
            list.add(state[4] as String?)
            list.add(state[5] as String?)
            list.add(state[6] as String?)
            list.add(state[7] as String?)
            list.add(state[8] as String?)
            // The low 32 bits hold first xor second and the constant fills the high 32. For
            // example, first 3 and second 5 give 6, so the key is 0x5ff396d300000006. Because
            // toLong sign-extends, a negative xor result sets the high bits before the constant
            // flips them.
            val mismatchKey = (second xor first).toLong() xor 0x5ff396d300000000L
            try {
                val args = arrayOfNulls<Any>(2)
                // The reporting method is looked up with two long parameters and called
                // statically, with the key first and 1609799378 second.
                args[1] = 1609799378L
                args[0] = mismatchKey
                val bytes = stringBytesD!!
                val classSeed = bytes[48]
                val classOffset = bytes[82]
                // The class name and the method name are both decoded from stringBytesD, with the
                // bytes at 48 and 82 swapped between the two calls.
                val reportClass = Class.forName(
                    decodeShiftString(classSeed, classOffset.toInt(), classOffset.toShort())
                )
                val methodSeed = bytes[82]
                val methodOffset = bytes[48]
                val reportMethodName = decodeShiftString(methodSeed, methodOffset.toInt(), methodOffset.toShort())
                val longType = Long::class.javaPrimitiveType
                reportClass.getMethod(reportMethodName, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // After the report returns, the same copy-and-mix step runs with its own constants.
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seedValue = (state[9] as IntArray)[0]
            val storedFirst = (state[0] as IntArray)[0]
            val storedSecond = (state[1] as IntArray)[0]
            val s1 = state[2] as String?
            val s2 = state[3] as String?
            val s3 = state[4] as String?
            val s4 = state[5] as String?
            val s5 = state[6] as String?
            val s6 = state[7] as String?
            val s7 = state[8] as String?
            firstSlot[0] = storedFirst
            secondSlot[0] = storedSecond
            copy[2] = s1
            copy[3] = s2
            copy[4] = s3
            copy[5] = s4
            copy[6] = s5
            copy[7] = s6
            copy[8] = s7
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val masked = (identity or 0xfdf74fbd.toInt()).inv()
            val mixed = seedValue + (-178804894 +
                    ((0xca49f9e6.toInt() or inverted).inv() or 0x20120218 or masked) * -713 +
                    masked * 1426 +
                    (0xe8534bbc.toInt() or inverted).inv() * 713)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }

        // The result depends only on data; the state work above can affect it only by throwing.
        return symmetricalEncryption.rotateBy13(dataJSON)
    }

    /**
     * No state check runs here. The JSON goes straight to ndxCipher, then callCounter is set from
     * callCounterPeer and kept in 0..127; for example, a peer value of 100 gives 157 % 128 = 29.
     */
    override fun performNdxCipher(data: Map<String, Any>): String {
        val dataJSON = JSONObject(data).toString()
        val result = symmetricalEncryption.ndxCipher(dataJSON)
        callCounter = (callCounterPeer + 57) % 128
        return result
    }

    /**
     * Shared by every instance: byte tables and keys for the two byte decoders, the int table for
     * decodeBlockString, and paired counters that are each set from their partner modulo 128.
     */
    private companion object {
        private var stringBytesD: ByteArray? = null
        private var stringKeyD = 0
        private var stringBytesA: ByteArray? = null
        private var stringKeyA = 0
        private var decodeCounter = 0
        private var decodeCounterPeer = 1
        private var callCounter = 0
        private var callCounterPeer = 0
        /**
         * decodeBlockString xors the entries into new arrays before use, so the stored table
         * itself is never modified.
         */
        private var intTable: IntArray? = null

        /**
         * Fills the tables before any decoder runs; callCounterPeer starts at 1 here, overriding
         * its declared 0.
         */
        init {
            initStringBytesD()
            initStringBytesA()
            callCounter = 0
            callCounterPeer = 1
            intTable = intArrayOf()
        }

        private fun initStringBytesA() {
            stringBytesA = byteArrayOf()
            stringKeyA = 110
        }

        private fun initStringBytesD() {
            stringBytesD = byteArrayOf()
            stringKeyD = 117
        }

        // Decodes a string from stringBytesA; each byte becomes one char.
        private fun decodeString(seed: Int, offset: Int, lengthKey: Short): String {
            // Reading starts 4 past offset. The length is 17 - 3*lengthKey, so lengthKey 2 gives
            // 11 chars, and lengthKey 6 or more gives a negative size that ByteArray rejects.
            var index = offset + 4
            val length = 17 - lengthKey * 3
            val source = stringBytesA
            // The first char is 101 - 34*seed, and each later char subtracts the next table byte
            // plus 4; for example, value 65 followed by byte 10 gives 51.
            var value = 101 - seed * 34
            val out = ByteArray(length)
            if (source == null) {
                index++
                value = length + -value - 4
            }
            var position = 0
            while (true) {
                out[position] = value.toByte()
                if (++position == length) {
                    // ISO-8859-1 maps each byte to the char with the same low 8 bits, so toByte
                    // keeps exactly those bits of value.
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = source!![index]
                index++
                value = value + -step - 4
            }
        }

        // Decodes a string packed as pairs of ints with a 16-round Feistel cipher keyed by intTable.
        private fun decodeBlockString(data: IntArray, length: Int): String {
            // KeyTables carries the running position and the left and right halves of the block in
            // progress.
            val state = KeyTables()
            val block = CharArray(4)
            val out = CharArray(data.size * 2)
            var table = intTable
            if (table != null) {
                val size = table.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    // Widening, xoring and then toInt leaves only the constant's low 32 bits in
                    // effect.
                    decoded[i] = (table[i].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                table = decoded
            }
            val size = table!!.size
            val keys = IntArray(size)
            var source = intTable
            if (source != null) {
                decodeCounterPeer = (decodeCounter + 55) % 128
                val sourceSize = source.size
                val decoded = IntArray(sourceSize)
                for (i in 0 until sourceSize) {
                    decoded[i] = (source[i].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                source = decoded
            }
            // keys gets the decoded table and must hold at least 18 entries: 16 round keys plus
            // keys 16 and 17 applied after the rounds.
            System.arraycopy(source, 0, keys, 0, size)
            state.position = 0
            while (true) {
                var index = state.position
                if (index >= data.size) {
                    break
                }
                decodeCounter = (decodeCounterPeer + 85) % 128
                // Each pair of ints forms one block, and the high and low 16 bits of each int
                // become chars, so a pair yields four output chars.
                val word = data[index]
                val c0 = (word shr 16).toChar()
                block[0] = c0
                val c1 = word.toChar()
                block[1] = c1
                val c2 = (data[index + 1] shr 16).toChar()
                block[2] = c2
                index++
                val c3 = data[index].toChar()
                block[3] = c3
                state.left = (c0.code shl 16) + c1.code
                state.right = (c2.code shl 16) + c3.code
                // Keys are rotated before and after every block, so the key order shifts between
                // blocks and blocks must be processed in sequence.
                KeyTables.rotateKeys(keys)
                var round = 0
                // Each of the 16 rounds xors the left half with its round key, feeds it through
                // feistel into the right, then swaps the halves.
                while (round < 16) {
                    state.left = state.left xor keys[round]
                    val mixed = KeyTables.feistel(state.left) xor state.right
                    val previous = state.left
                    state.left = mixed
                    state.right = previous
                    round++
                    decodeCounterPeer = (decodeCounter + 95) % 128
                }
                // This swap undoes the final round's swap before keys 16 and 17 are applied to the
                // right and left halves.
                val previous = state.left
                val swapped = state.right
                state.left = swapped
                state.right = previous
                val right = previous xor keys[16]
                state.right = right
                val left = swapped xor keys[17]
                state.left = left
                block[0] = (left ushr 16).toChar()
                block[1] = left.toChar()
                block[2] = (right ushr 16).toChar()
                block[3] = right.toChar()
                KeyTables.rotateKeys(keys)
                val position = state.position
                out[position * 2] = block[0]
                out[position * 2 + 1] = block[1]
                out[position * 2 + 2] = block[2]
                out[position * 2 + 3] = block[3]
                state.position = position + 2
            }
            // Only the first length chars are returned, which trims the tail of the last block;
            // length must not exceed twice data.size.
            return String(out, 0, length)
        }

        // Decodes a string from stringBytesD; each byte becomes one char.
        private fun decodeShiftString(seed: Byte, offset: Int, lengthKey: Short): String {
            val source = stringBytesD
            // The output length is 79 - 76*lengthKey, so lengthKey 0 gives 79 chars and lengthKey
            // 1 gives 3; reading starts at 78*offset + 4.
            val scaled = lengthKey * 76
            var value = seed * 63 + 36
            var index = offset * 78 + 4
            val out = ByteArray(79 - scaled)
            val last = 78 - scaled
            if (source == null) {
                value = -value + last
                index++
            }
            var position = 0
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // Each later char is the previous value minus the next table byte; for example,
                // 100 followed by byte 3 gives 97.
                value = -source!![index] + value
                index++
                position = next
            }
        }
    }
}
