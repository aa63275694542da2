/*
 * Checks that an Int attribute falls inside the range given to the constructor, running a stateful
 * side check before answering. validate reads a static timestamp field found through MemberLookup,
 * and while it is set and recent enough it copies a stored ten-slot state array; otherwise it
 * calls a reflected factory method, stores its array and then stores the current value of a
 * reflected clock method as the new timestamp. It then compares the first two int slots of the
 * state and, when they differ, passes their xor to a reflected static method. Member names come
 * from the companion's three string builders, which read the tables and decodeKey set up once in
 * the class initializer.
 */
package com.solvolia.nudetect.data.local.ipr

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Dimensions
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Implements ListenerAttrValidator; range is the only per-instance state, while the tables, key
 * and counters live in the companion and are shared by every instance.
 */
class FrequencyAttrValidator(private val range: IntRange) : ListenerAttrValidator {

    companion object {
        /**
         * Byte source for fromPrimaryTable, from which validate builds the member names passed to
         * MemberLookup.resolve.
         */
        private var primaryTable: ByteArray? = null
        private var primaryTableMark = 0
        /**
         * Byte source for fromSecondaryTable, used only for the class and method names in the
         * report path of validate.
         */
        private var secondaryTable: ByteArray? = null
        private var secondaryTableMark = 0
        /**
         * Counters that the decode and validate paths rewrite modulo 128, so each stays in 0..127
         * after its first update; decodeCounterB's parity picks the branch in the reverse loop of
         * fromCipherText.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        /**
         * Key mixed into every character shift in fromCipherText; set once by initDecodeKey.
         */
        private var decodeKey = 0
        private var flowCounterA = 0
        private var flowCounterB = 0

        /**
         * Runs once when the companion is first touched; the tables and key must be set here
         * before any string builder runs, since all three builders read them.
         */
        init {
            initSecondaryTable()
            initPrimaryTable()
            flowCounterA = 0
            flowCounterB = 1
            initDecodeKey()
            // With flowCounterB just set to 1, next is 32, so flowCounterA becomes 32 and the
            // parity check below does not throw.
            val next = flowCounterB + 31
            flowCounterA = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initDecodeKey() {
            decodeKey = 52008404
        }

        private fun initPrimaryTable() {
            primaryTable = byteArrayOf()
            primaryTableMark = 130
        }

        private fun initSecondaryTable() {
            secondaryTable = byteArrayOf()
            secondaryTableMark = 236
        }

        // Builds a string byte by byte from running offsets into primaryTable.
        private fun fromPrimaryTable(seed: Short, start: Short, length: Byte, out: Array<Any?>) {
            // Output is size + 2 bytes: the seed-derived first byte plus size + 1 table-driven
            // bytes. For length 2, size is 6, the array holds 8 bytes and 7 table entries are
            // read.
            val size = length * 3
            var value = seed * 34 + 67
            val table = primaryTable
            // Table reads start at 33 - start and move forward one entry per output byte, so a
            // negative start reads further into the table.
            var offset = 33 - start
            val bytes = ByteArray(size + 2)
            val last = size + 1
            var written = -1
            if (table == null) {
                val previous = offset
                offset++
                value = last + previous - 4
            }
            while (true) {
                written++
                bytes[written] = value.toByte()
                // written runs from 0 to last inclusive, which fills exactly size + 2 slots before
                // returning.
                if (written == last) {
                    // Each byte is masked with 0xFF so values above 127 map to chars 128 to 255
                    // instead of negative codes.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                // Each following byte is the previous value plus the table entry minus 4; only the
                // low 8 bits survive toByte, so sums wrap.
                val next = table!![offset]
                offset++
                value = value + next - 4
            }
        }

        // Shifts each character by a key, then optionally rotates and reverses the result.
        private fun fromCipherText(length: Int, shift: Int, reverse: Boolean, rotation: Int, text: String?, out: Array<Any?>) {
            // source must hold at least length chars, since each of the first length positions is
            // read.
            val source = text?.toCharArray()
            // Dimensions serves here as a mutable holder for the loop index, the current char and
            // the rotation.
            val holder = Dimensions()
            var chars = CharArray(length)
            holder.index = 0
            while (true) {
                var index = holder.index
                if (index >= length) {
                    break
                }
                decodeCounterA = (decodeCounterB + 117) % 128
                holder.current = source!![index]
                // Adds shift to the source char; converting the Int back to Char wraps modulo
                // 65536.
                chars[index] = (holder.current.code + shift).toChar()
                // Then subtracts a key-derived offset: decodeKey widened to Long and xored with a
                // fixed 64-bit constant, keeping only the low 32 bits through toInt.
                chars[index] = (chars[index].code - (decodeKey.toLong() xor 0x9CA24611031995E7uL.toLong()).toInt()).toChar()
                index++
                holder.index = index
            }
            // A positive rotation rotates the result left by that many chars; zero or negative
            // leaves it as is.
            if (rotation > 0) {
                decodeCounterA = (decodeCounterB + 95) % 128
                holder.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = holder.rotation
                // Worked example, length 5 and rotation 2 on abcde: this copies ab into slots 3
                // and 4, and the next copy moves cde into slots 0 to 2, giving cdeab.
                System.arraycopy(copy, 0, chars, length - tail, tail)
                val head = holder.rotation
                System.arraycopy(copy, head, chars, 0, length - head)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (true) {
                    var index = holder.index
                    if (index >= length) {
                        break
                    }
                    val check = decodeCounterB + 15
                    decodeCounterA = check % 128
                    if (check % 2 != 0) {
                        reversed[index] = chars[(length shr index) shl 1]
                        index /= 0
                    } else {
                        // Fills reversed from the end of chars, so index 0 takes the last char.
                        reversed[index] = chars[length - index - 1]
                        index++
                    }
                    holder.index = index
                }
                decodeCounterB = (decodeCounterA + 69) % 128
                chars = reversed
            }
            // The result goes into out[0]; callers cast it to String.
            out[0] = String(chars)
        }

        // Builds a string byte by byte from running offsets into secondaryTable.
        private fun fromSecondaryTable(seed: Short, start: Int, base: Int, out: Array<Any?>) {
            // offset is incremented before each read, so the first table entry used is start + 5.
            var offset = start + 4
            // seed 0 gives 68 bytes and seed 1 gives 3; seed 2 or more makes size negative and
            // ByteArray throws NegativeArraySizeException.
            val size = 68 - seed * 65
            var value = 99 - base * 63
            val table = secondaryTable
            val bytes = ByteArray(size)
            if (table == null) {
                value = offset + size - 7
            }
            var written = 0
            while (true) {
                val count = written + 1
                // The first byte is the base-derived value; each later one adds the table entry
                // minus 7 to the previous value, wrapping to 8 bits.
                bytes[written] = value.toByte()
                offset++
                if (count == size) {
                    // Same unsigned byte-to-char mapping as fromPrimaryTable.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                value = value + table!![offset] - 7
                written = count
            }
        }
    }

    /**
     * Only Int attributes are checked; any other type skips the side check, leaves valid false and
     * is logged as a warning.
     */
    override fun <T> validate(type: NuDetectListener.ListenerType, attr: T): Boolean {
        var valid = false
        if (attr is Int) {
            // The same cache id and resolve arguments are used again at the timestamp write below,
            // so the read and the write address one field.
            var timestampField: Any? = MemberLookup.cached(-2034573238)
            if (timestampField == null) {
                val key = View.MeasureSpec.getSize(0).toChar()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val first = 656 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val second = View.getDefaultSize(0, 0) + 43
                val table = primaryTable
                val seed = table!![7]
                val start = table[14]
                val name = arrayOfNulls<Any>(1)
                fromPrimaryTable(seed.toShort(), start.toShort(), (start.toInt() and 7).toByte(), name)
                // Resolution happens only on a cache miss; the name comes from primaryTable
                // entries 7 and 14, with the length limited to 0..7 by the and 7 mask.
                timestampField = MemberLookup.resolve(key, first, second, -1828491344, false, name[0] as String, null)
            }
            // getLong with a null receiver reads a static long field.
            val lastCheck = (timestampField as Field).getLong(null)
            // Reuses the stored state while it is fresh, otherwise recomputes and stores it.
            val state: Array<*>? = run refresh@{
                // A stored value of -1 skips the freshness test and goes straight to recomputing
                // the state.
                if (lastCheck != -1L) {
                    val classLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 22
                    val classShift = 150 - ExpandableListView.getPackedPositionType(0L)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val classRotation = if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1
                    val className = arrayOfNulls<Any>(1)
                    fromCipherText(classLength, classShift, false, classRotation,
                            "",
                            className)
                    // The class and no-argument method used as the clock are loaded by name; their
                    // names come from fromCipherText with platform-derived length, shift and
                    // rotation.
                    val clock = Class.forName(className[0] as String)
                    val methodLength = 14 - TextUtils.lastIndexOf("", '0', 0, 0)
                    val methodShift = View.getDefaultSize(0, 0) + 154
                    val minVolume = AudioTrack.getMinVolume()
                    val methodRotation = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 13
                    val methodName = arrayOfNulls<Any>(1)
                    fromCipherText(methodLength, methodShift, false, methodRotation,
                            "", methodName)
                    // The stored state is reused only while lastCheck plus 2023 is at least the
                    // clock value; for lastCheck 1000 and a clock of 3000 the test is 3023 >= 3000
                    // and reuse happens, while a clock of 3100 falls through to recompute.
                    if (lastCheck + 2023L
                            >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                        // Same cache id as the state write in the recompute path, so both resolve
                        // the same static field.
                        var stateField: Any? = MemberLookup.cached(-31470479)
                        if (stateField == null) {
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val key = (if (packedPositionForGroup < 0L) -1
                                    else if (packedPositionForGroup == 0L) 0 else 1).toChar()
                            val first = 654 - ExpandableListView.getPackedPositionChild(0L)
                            val second = 43 - (ViewConfiguration.getTouchSlop() shr 8)
                            val table = primaryTable
                            val seed = table!![7]
                            // Negating the byte and narrowing back means -128 stays -128; the and
                            // 0x16 mask keeps the length in 0..22.
                            val start = (-table[23]).toByte()
                            val name = arrayOfNulls<Any>(1)
                            fromPrimaryTable(seed.toShort(), start.toShort(), (start.toInt() and 0x16).toByte(), name)
                            stateField = MemberLookup.resolve(key, first, second, -341425269, false, name[0] as String, null)
                        }
                        // The stored array must have ten slots: int holders at 0, 1 and 9 and
                        // nullable strings at 2 to 8; a shorter array or other types fail the
                        // casts.
                        val stored = (stateField as Field).get(null) as Array<*>
                        // Builds a fresh ten-slot array with new IntArray holders, so writes to it
                        // do not touch the stored array's int holders; the strings are shared
                        // references.
                        val copy = arrayOfNulls<Any>(10)
                        val firstValue = IntArray(1)
                        copy[0] = firstValue
                        val secondValue = IntArray(1)
                        copy[1] = secondValue
                        copy[9] = IntArray(1)
                        val storedFirst = (stored[0] as IntArray)[0]
                        val storedSecond = (stored[1] as IntArray)[0]
                        val s = stored[2] as String?
                        val s1 = stored[3] as String?
                        val s2 = stored[4] as String?
                        val s3 = stored[5] as String?
                        val s4 = stored[6] as String?
                        val s5 = stored[7] as String?
                        val s6 = stored[8] as String?
                        firstValue[0] = storedFirst
                        secondValue[0] = storedSecond
                        copy[2] = s
                        copy[3] = s1
                        copy[4] = s2
                        copy[5] = s3
                        copy[6] = s4
                        copy[7] = s5
                        copy[8] = s6
                        // Slot 9 is not copied; it is recomputed from this instance's identity
                        // hash code mixed with fixed masks and multipliers.
                        val identityHashCode = System.identityHashCode(this)
                        val inverted = identityHashCode.inv()
                        val mixed = (((inverted or 0x7DF8B16).inv() or ((0xBA7CD0B9.toInt() or inverted).inv() or (0xF82074E9.toInt() or identityHashCode).inv()))
                                * 959 - 1485016415 + ((identityHashCode or 0x7DF8B16).inv()
                                or ((inverted or 0xF82074E9.toInt()).inv() or (0xBA7CD0B9.toInt() or identityHashCode).inv())) * 959 + 1319329177)
                        // These three steps are the xorshift32 sequence of shifts 13, 17 and 5.
                        // For mixed 1: shifted is 8193, folded stays 8193 since its ushr 17 is 0,
                        // and the result is 8193 xor 262176, which is 270369.
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                        // Leaves the refresh block with the copy; the timestamp is not rewritten
                        // on this path.
                        return@refresh copy
                    }
                }
                // Recompute path, reached when the timestamp is -1 or stale. A reflected static
                // method taking Any is called with this to get an int that seeds the factory call.
                val classLength = ExpandableListView.getPackedPositionChild(0L) + 17
                val classShift = (ViewConfiguration.getTapTimeout() shr 16) + 149
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val classRotation = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 3
                val className = arrayOfNulls<Any>(1)
                fromCipherText(classLength, classShift, false, classRotation,
                        "", className)
                val hasher = Class.forName(className[0] as String)
                val methodLength = 16 - Color.red(0)
                val methodShift = (KeyEvent.getMaxKeyCode() shr 16) + 153
                val methodRotation = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 4
                val methodName = arrayOfNulls<Any>(1)
                fromCipherText(methodLength, methodShift, false, methodRotation,
                        "", methodName)
                val intValue = hasher.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The factory takes three ints, here the hash result, 0 and a fixed value, and
                // returns the new state array, which may be null.
                val fresh = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 1319329177
                    args[1] = 0
                    args[0] = intValue
                    var factory: Any? = MemberLookup.cached(229225176)
                    if (factory == null) {
                        val key = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val first = 656 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        val second = 43 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val table = primaryTable
                        val seed = table!![28]
                        val start = table[7]
                        val name = arrayOfNulls<Any>(1)
                        fromPrimaryTable(seed.toShort(), start.toShort(), start, name)
                        val s = name[0] as String
                        val paramTypes = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        paramTypes[0] = intType
                        paramTypes[1] = intType
                        paramTypes[2] = intType
                        factory = MemberLookup.resolve(key, first, second, 403717410, false, s, paramTypes)
                    }
                    (factory as Method).invoke(null, *args) as Array<*>?
                } catch (e: Throwable) {
                    // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                    // cause is rethrown to surface the original error; a Throwable without cause
                    // is rethrown itself.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField: Any? = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val key = (-1 - android.os.Process.getGidForName("")).toChar()
                    val first = 655 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    val second = TextUtils.getTrimmedLength("") + 43
                    val table = primaryTable
                    val seed = table!![7]
                    val start = (-table[23]).toByte()
                    val name = arrayOfNulls<Any>(1)
                    fromPrimaryTable(seed.toShort(), start.toShort(), (start.toInt() and 0x16).toByte(), name)
                    stateField = MemberLookup.resolve(key, first, second, -341425269, false, name[0] as String, null)
                }
                (stateField as Field).set(null, fresh)
                val longValue = try {
                    val clockLength = View.MeasureSpec.getMode(0) + 22
                    val clockShift = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 150
                    val clockRotation = -TextUtils.indexOf("", '0', 0)
                    val clockName = arrayOfNulls<Any>(1)
                    fromCipherText(clockLength, clockShift, false, clockRotation,
                            "",
                            clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowLength = 15 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    val nowShift = 154 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val nowRotation = (ViewConfiguration.getLongPressTimeout() shr 16) + 13
                    val nowName = arrayOfNulls<Any>(1)
                    fromCipherText(nowLength, nowShift, false, nowRotation,
                            "", nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    // Any failure while loading or calling the clock becomes a RuntimeException
                    // with no message or cause.
                    throw RuntimeException()
                }
                var storedTimestampField: Any? = MemberLookup.cached(-2034573238)
                if (storedTimestampField == null) {
                    val key = View.resolveSizeAndState(0, 0, 0).toChar()
                    val first = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    val second = TextUtils.getOffsetBefore("", 0) + 43
                    val table = primaryTable
                    val seed = table!![7]
                    val start = table[14]
                    val name = arrayOfNulls<Any>(1)
                    fromPrimaryTable(seed.toShort(), start.toShort(), (start.toInt() and 7).toByte(), name)
                    storedTimestampField = MemberLookup.resolve(key, first, second, -1828491344, false, name[0] as String, null)
                }
                (storedTimestampField as Field).set(null, longValue)
                // The recomputed array is returned as is, so state is then the same object just
                // stored in the field.
                fresh
            }
            // The !! throws if the factory returned null; otherwise slots 0 and 1 are the two ints
            // compared below.
            val second = (state!![1] as IntArray)[0]
            val first = (state[0] as IntArray)[0]
            // Matching ints take the quiet path: the state is copied and slot 9 reseeded; no
            // report is made.
            if (first == second) {
                val copy = arrayOfNulls<Any>(10)
                val firstValue = IntArray(1)
                copy[0] = firstValue
                val secondValue = IntArray(1)
                copy[1] = secondValue
                copy[9] = IntArray(1)
                val seed = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val s = state[2] as String?
                val s1 = state[3] as String?
                val s2 = state[4] as String?
                val s3 = state[5] as String?
                val s4 = state[6] as String?
                val s5 = state[7] as String?
                val s6 = state[8] as String?
                firstValue[0] = storedFirst
                secondValue[0] = storedSecond
                copy[2] = s
                copy[3] = s1
                copy[4] = s2
                copy[5] = s3
                copy[6] = s4
                copy[7] = s5
                copy[8] = s6
                val identityHashCode = System.identityHashCode(this)
                // Unlike the refresh copy, this mix adds the stored slot 9 value as a seed before
                // the same xorshift steps.
                val mixed = seed + (-77640676 + ((0xD8D8F12B.toInt() or identityHashCode).inv() or 0x26230A80) * 1504
                        + (identityHashCode or 0xFEFBFBAB.toInt()).inv() * -1504 + 1143324224)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                flowCounterB = (flowCounterA + 35) % 128
            } else {
                // Differing ints take the report path; the seven string slots are first gathered
                // into a list.
                val list: MutableList<String?> = ArrayList()
                list.add(state[2] as String?)
                list.add(state[3] as String?)
                list.add(state[4] as String?)
                list.add(state[5] as String?)
                list.add(state[6] as String?)
                list.add(state[7] as String?)
                list.add(state[8] as String?)
                // The int xor is sign-extended to Long and xored with a constant whose low 32 bits
                // are zero, so the low word carries the xor. For first 3 and second 5 the low word
                // is 6; a negative xor also flips every upper bit of the constant.
                val report = (second xor first).toLong() xor 0xAB5A1CBB00000000uL.toLong()
                flowCounterB = (flowCounterA + 97) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -1420157766L
                    args[0] = report
                    // The reporter class name uses secondaryTable entries 59 and 47, and the
                    // method name uses the negated entry 47 with start 66; the !! requires the
                    // table to be set.
                    val table = secondaryTable
                    val seed = table!![59]
                    val start = table[47]
                    val className = arrayOfNulls<Any>(1)
                    fromSecondaryTable(seed.toShort(), start.toInt(), seed.toInt(), className)
                    val reporter = Class.forName(className[0] as String)
                    val negated = table[47]
                    val methodName = arrayOfNulls<Any>(1)
                    fromSecondaryTable((-negated).toByte().toShort(), 66, (-negated).toByte().toInt(), methodName)
                    val s = methodName[0] as String
                    val paramTypes = arrayOfNulls<Class<*>>(2)
                    paramTypes[0] = Long::class.javaPrimitiveType
                    paramTypes[1] = paramTypes[0]
                    // The reporter method takes two primitive longs, the combined value and a
                    // fixed second argument; its result is ignored.
                    reporter.getMethod(s, *paramTypes).invoke(null, *args)
                } catch (e: Throwable) {
                    // Same unwrapping as the factory call, so a failure in the reporter propagates
                    // out of validate and no result is returned.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = arrayOfNulls<Any>(10)
                val firstValue = IntArray(1)
                copy[0] = firstValue
                val secondValue = IntArray(1)
                copy[1] = secondValue
                copy[9] = IntArray(1)
                val seed = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val s = state[2] as String?
                val s1 = state[3] as String?
                val s2 = state[4] as String?
                val s3 = state[5] as String?
                val s4 = state[6] as String?
                val s5 = state[7] as String?
                val s6 = state[8] as String?
                firstValue[0] = storedFirst
                secondValue[0] = storedSecond
                copy[2] = s
                copy[3] = s1
                copy[4] = s2
                copy[5] = s3
                copy[6] = s4
                copy[7] = s5
                copy[8] = s6
                // Slot 9 here mixes the stored seed with a different identity-hash formula before
                // the xorshift steps.
                val inverted = (System.identityHashCode(this) or 0x227CC66D).inv()
                val mixed = seed + ((0x8993582 or inverted) * -658 - 1961033124 + (inverted or 0x8813182) * 658)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                flowCounterA = (flowCounterB + 9) % 128
            }
            // The actual answer is range membership of the Int; the state work above affects it
            // only by throwing.
            valid = range.contains((attr as Number).toInt())
        }
        // Non-Int attributes and out-of-range values both log a warning naming the listener type.
        if (!valid) {
            flowCounterB = (flowCounterA + 43) % 128
            Log.w(ListenerConfiguration.TAG, "" + type.name + "")
        }
        return valid
    }
}
