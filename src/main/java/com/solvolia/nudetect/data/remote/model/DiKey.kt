/*
 * Holds two nullable Int values that Gson maps from "rt" and "ut". Before component1, copy and
 * hashCode produce their result, each reads a static long stamp and a static ten-slot state array,
 * both found by reflection. If the stamp is -1 or older than a fixed window, measured by a clock
 * method called through reflection, a resolved method rebuilds the state from a value a decoded
 * helper returns for this object. The new state is stored and the stamp is set to the new clock
 * reading. The int marks in slots 0 and 1 are then compared, and a mismatch sends a derived long
 * to another resolved static method; every class, method and field name on these paths is produced
 * at run time by the companion's decoders.
 */
package com.solvolia.nudetect.data.remote.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.core.IndexHolder
import com.lorrivel.loader.MemberLookup
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.math.sign

// Serialized "rt"/"ut" pair. component1, copy and hashCode also refresh a shared
// integrity state through reflectively resolved members before they return.
class DiKey(
    @field:SerializedName("rt") private val rootStatus: Int?,
    @field:SerializedName("ut") private val unknownType: Int?
) {
    /**
     * Every field here is static, so all DiKey instances read and step the same tables, keys and
     * counters. Calls on different objects interleave their updates to these counters.
     */
    companion object {
        /**
         * Source bytes for decodeName. The call sites also read entries 7, 14, 16 and 28 directly
         * to build that decoder's arguments, so the table must be at least 29 entries long.
         */
        private var nameBytes: ByteArray? = null
        /**
         * Read only as nameMask and 0x3c. 80 is binary 1010000 and 0x3c is 0111100, so the mask is
         * 16, and decodeName then starts reading nameBytes at index 16 + 4 = 20 for the
         * state-field name.
         */
        private var nameMask = 0
        /**
         * Source bytes for decodeClassName. The report branches also read entries 10, 21, 25, 36
         * and 53 directly to derive that decoder's lengths, offsets and seeds.
         */
        private var classBytes: ByteArray? = null
        private var classSeed = 0
        /**
         * Stepped only inside decodeChars and decodeLabel. Every write goes through % 128 on a
         * non-negative sum, so both stay in 0..127.
         */
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        /**
         * Key and table for decodeChars, which builds the class and method names for the clock and
         * helper calls in component1, copy and hashCode.
         */
        private var charKey = 0L
        private var charTable: CharArray? = null
        /**
         * Stepped by component1, component2, equals, both getters, hashCode and toString, always
         * as (the other counter + a constant) % 128, so both stay in 0..127. copy does not touch
         * them.
         */
        private var flowCounterA = 0
        private var flowCounterB = 1
        /**
         * Key and table for decodeLabel, which toString uses to produce the text placed before the
         * first value.
         */
        private var labelTable: CharArray? = null
        private var labelKey = 0L

        /**
         * Runs once when the companion is initialized, before any DiKey member can reach the
         * decoders, so every table and key is set before the first decode. The three helpers run
         * first, and then the label table and key are set inline.
         */
        init {
            initClassTable()
            initNameTable()
            initCharTable()
            labelTable = charArrayOf()
            labelKey = 2523405487690625844L
            // Property initializers run before this block, so flowCounterB still holds 1 and
            // flowCounterA starts at (1 + 15) % 128 = 16.
            flowCounterA = (flowCounterB + 15) % 128
        }

        /**
         * charKey is never used alone: decodeChars XORs it with a fixed constant and multiplies
         * the result by each slot index.
         */
        private fun initCharTable() {
            charTable = charArrayOf()
            charKey = 1032097646122752154L
        }

        /**
         * The table and mask set here are read both by decodeName and directly by the call sites
         * that build its arguments.
         */
        private fun initNameTable() {
            nameBytes = byteArrayOf()
            nameMask = 80
        }

        /**
         * Sets the table that decodeClassName walks backwards from index 140 - offset + 1 onward.
         */
        private fun initClassTable() {
            classBytes = byteArrayOf()
            classSeed = 23
        }

        // Decodes a member name from nameBytes; Latin-1 keeps each byte as one char.
        private fun decodeName(offset: Int, start: Short, seed: Int, out: Array<Any?>) {
            // The seed fixes the first output byte as 101 - 34 * seed, cut to a byte. For example,
            // seed 2 gives 101 - 68 = 33.
            val table = nameBytes
            val first = 101 - seed * 34
            // The offset sets the output length to 17 - 3 * offset bytes. Offset 2 gives 11 bytes
            // with last index 10. Offset 6 or more gives a negative size, and the ByteArray
            // constructor throws.
            val tripled = offset * 3
            // Table reading starts at start + 4. With start 16 the first entry read is index 20,
            // then 21, 22 and so on, one entry for each further output byte.
            var value = start + 4
            val result = ByteArray(17 - tripled)
            val last = 16 - tripled
            var pos = -1
            var step = 0
            var index = 0
            var done = false
            if (table == null) {
                step = first
                index = value
            } else {
                // The first byte is the seed-derived value, and each later byte is built from the
                // one before it, so one wrong table entry changes every byte after it.
                pos++
                result[pos] = first.toByte()
                if (pos == last) {
                    done = true
                } else {
                    step = table[value].toInt()
                    index = value
                    value = first
                }
            }
            if (!done) {
                while (true) {
                    // Each later byte is the previous value minus the current table entry minus 4,
                    // kept as an Int and cut to its low 8 bits when stored. For example, a
                    // previous value of 33 and an entry of 10 give 33 - 10 - 4 = 19.
                    index++
                    value = value + -step - 4
                    pos++
                    result[pos] = value.toByte()
                    // Stops right after the last index is written, so an output of n bytes reads
                    // exactly n - 1 table entries.
                    if (pos == last) {
                        break
                    }
                    step = table!![index].toInt()
                }
            }
            out[0] = String(result, Charsets.ISO_8859_1)
        }

        // Decodes a string from charTable with the given key.
        private fun decodeChars(key: Char, length: Int, offset: Int, out: Array<Any?>) {
            // The IndexHolder carries the loop position between iterations. Both passes reset it
            // to 0 before they start.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (true) {
                var index = holder.index
                if (index >= length) {
                    break
                }
                // For slot i, the table char is XORed with the 64-bit constant and cut back to 16
                // bits, which leaves char xor 0x6105. Then i times (constant xor charKey) and the
                // key's code are XORed in as Longs. For i = 0 the middle term is 0, so slot 0 is
                // table char xor 0x6105 xor key.
                values[index] = (charTable!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (index * (0x60a38b652a916105L xor charKey)) xor key.code.toLong()
                index++
                holder.index = index
            }
            // In the second pass, each Long slot is cut to its low 16 bits to give the output
            // char, so only the low 16 bits of the index term affect the result.
            val chars = CharArray(length)
            holder.index = 0
            decodeCounterA = (decodeCounterB + 83) % 128
            while (true) {
                var index = holder.index
                if (index >= length) {
                    break
                }
                val step = decodeCounterA + 37
                decodeCounterB = step % 128
                if (step % 2 == 0) {
                    chars[index] = values[index].toInt().toChar()
                } else {
                    chars[index] = values[index].toInt().toChar()
                    index++
                }
                holder.index = index
            }
            // The decoded text is handed back through out[0], as in the other decoders, because
            // the function itself returns nothing.
            out[0] = String(chars)
        }

        // Decodes a class or method name from classBytes.
        private fun decodeClassName(length: Int, offset: Int, seed: Byte, out: Array<Any?>) {
            // The first output byte is 99 - 63 * seed, cut to a byte. For example, seed 1 gives
            // 36.
            var value = 99 - seed * 63
            val table = classBytes
            // The index is incremented before each read, so reading starts one past 140 - offset.
            // For example, offset 70 starts reading at index 71.
            var index = 140 - offset
            // Produces length + 3 bytes, at indices 0 through length + 2. For example, length 5
            // gives 8 bytes and 7 table reads, at indices 141 - offset through 147 - offset.
            val result = ByteArray(length + 3)
            val last = length + 2
            var pos: Int
            if (table == null) {
                value = index + -value - 3
                pos = 0
            } else {
                pos = 0
            }
            // Each later byte is the previous value minus the table entry minus 3, cut to a byte
            // when stored.
            while (true) {
                result[pos] = value.toByte()
                index++
                val nextPos = pos + 1
                // Returns from inside the loop as soon as the final index is written, so nothing
                // past the last needed entry is read.
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + -table!![index] - 3
                pos = nextPos
            }
        }

        // Decodes a string from labelTable with the given key.
        private fun decodeLabel(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // Uses the same two-pass scheme as decodeChars, but over labelTable with labelKey. It
            // seeds decodeCounterA from decodeCounterB + 125 before the first pass.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            decodeCounterA = (decodeCounterB + 125) % 128
            while (true) {
                var index = holder.index
                if (index >= length) {
                    break
                }
                // For each slot, the label char is XORed with the constant and cut to 16 bits,
                // which leaves char xor 0x6105. Then the index times (constant xor labelKey) and
                // the key's code are XORed in.
                values[index] = (labelTable!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (index * (0x60a38b652a916105L xor labelKey)) xor key.code.toLong()
                index++
                holder.index = index
            }
            // Each slot's low 16 bits become the output char, the same as in decodeChars.
            val chars = CharArray(length)
            holder.index = 0
            while (true) {
                var index = holder.index
                if (index >= length) {
                    break
                }
                val step = decodeCounterB + 11
                decodeCounterA = step % 128
                if (step % 2 != 0) {
                    chars[index] = values[index].toInt().toChar()
                    index = index shr 1
                } else {
                    chars[index] = values[index].toInt().toChar()
                    index++
                }
                holder.index = index
            }
            // Returned through out[0]; toString interns this value before appending the fields.
            out[0] = String(chars)
        }
    }

    /**
     * Returns rootStatus, but first runs the stamp-and-state check shared with copy and hashCode.
     * Any exception from the reflective steps propagates out of this call instead of a value.
     */
    operator fun component1(): Int? {
        flowCounterA = (flowCounterB + 19) % 128
        // Id -2034573238 names the stamp field at every lookup in this class. When cached has
        // nothing for it, the field name is decoded from nameBytes (entries 7 and 28 give the
        // arguments) and resolve returns the Field.
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // The key, offset and length passed to resolve are built from platform calls combined
            // with constants. Other sites resolve the same id with arguments built from different
            // calls.
            val key = (elapsedRealtimeNanos.sign - 1).toChar()
            val offset = 654 - KeyEvent.getModifierMetaStateMask().toByte()
            val length = 43 - (Process.myTid() shr 22)
            val table = nameBytes!!
            val seed = table[7]
            val shift = (-table[28]).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
            stampField = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
        }
        // The stamp is a static long, read with a null receiver. A value of -1 skips the window
        // test and goes straight to the rebuild below.
        val stamp = (stampField as Field).getLong(null)
        // The labeled run block yields the state array checked below. It is either a copy of the
        // stored state, while the stamp is recent, or a newly rebuilt array.
        val state: Array<Any?> = run check@{
            if (stamp != -1L) {
                // The clock's class and method names are decoded from charTable. The method is
                // static with no parameters, and its Long result is the reading compared with the
                // stamp.
                val clockKey = (KeyEvent.normalizeMetaState(0) + 65480).toChar()
                val clockLength = 22 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val clockOffset = TextUtils.lastIndexOf("", '0', 0) + 1
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowKey = ((ViewConfiguration.getTouchSlop() shr 8) + 25361).toChar()
                val nowLength = TextUtils.indexOf("", "", 0, 0) + 15
                val nowOffset = (ViewConfiguration.getPressedStateDuration() shr 16) + 22
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                // The stored state is reused while the clock reading is at most 2012 units past
                // the stamp. With stamp 10000, a reading of 11500 passes because 12012 >= 11500; a
                // reading of 12500 forces a rebuild. copy uses 1916 and hashCode uses 1879 for the
                // same test.
                if (stamp + 2012L >= clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long) {
                    flowCounterB = (flowCounterA + 109) % 128
                    // Id -31470479 names the static state field at every site. Its name is decoded
                    // starting at masked index 16 + 4 = 20, with -nameBytes[28] serving as both
                    // offset and seed.
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val key = Gravity.getAbsoluteGravity(0, 0).toChar()
                        val offset = 655 - View.combineMeasuredStates(0, 0)
                        val length = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val seed = nameBytes!![28]
                        val mask = (nameMask and 0x3c).toByte()
                        val decoded = arrayOfNulls<Any>(1)
                        decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                        stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                    }
                    // The cast is unchecked. Slots 0 and 1 must be IntArray and slots 2 through 8
                    // must be String, or the casts below throw ClassCastException.
                    val previous = (stateField as Field).get(null) as Array<Any?>
                    // The copy gets new one-element IntArrays for slots 0, 1 and 9, so writes to
                    // it leave the stored arrays unchanged. The seven strings in slots 2 through 8
                    // are shared by reference, since a String cannot change.
                    val fresh = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    fresh[0] = firstSlot
                    val secondSlot = IntArray(1)
                    fresh[1] = secondSlot
                    fresh[9] = IntArray(1)
                    val firstValue = (previous[0] as IntArray)[0]
                    val secondValue = (previous[1] as IntArray)[0]
                    val entry2 = previous[2] as String
                    val entry3 = previous[3] as String
                    val entry4 = previous[4] as String
                    val entry5 = previous[5] as String
                    val entry6 = previous[6] as String
                    val entry7 = previous[7] as String
                    val entry8 = previous[8] as String
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    fresh[2] = entry2
                    fresh[3] = entry3
                    fresh[4] = entry4
                    fresh[5] = entry5
                    fresh[6] = entry6
                    fresh[7] = entry7
                    fresh[8] = entry8
                    // Slot 9 is derived from this object's identity hash, bitwise inverted,
                    // through a fixed OR/NOT/multiply formula. Its constant term -1058801206 is
                    // also the third argument of this method's rebuild call below.
                    val inverted = System.identityHashCode(this).inv()
                    val mixed = -1374586404 + (0x2cdfb9fe or inverted).inv() * 52 +
                            ((0x20d7117e or inverted).inv() or ((0xd3745721.toInt() or inverted).inv() or 0xc08a880)) * -52 +
                            ((inverted or 0xdf28ee81.toInt()).inv() or 0x541120) * 52 - 1058801206
                    // Applies one xorshift round with shifts 13, 17 and 5. For a mixed value of 1,
                    // the steps give 8193, then 8193, then 8193 xor 262176 = 270369.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    flowCounterB = (flowCounterA + 53) % 128
                    // On this path, neither the state field nor the stamp is written.
                    return@check fresh
                }
            }
            // The rebuild path, reached when the stamp is -1 or older than the window.
            val helperKey = View.combineMeasuredStates(0, 0).toChar()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val helperLength = 17 - elapsedCpuTime.sign
            val helperOffset = 37 - (ViewConfiguration.getTouchSlop() shr 8)
            val helperName = arrayOfNulls<Any>(1)
            decodeChars(helperKey, helperLength, helperOffset, helperName)
            // A helper class and its static method taking one Object are decoded and called with
            // this. The Int result becomes the first argument of the rebuild.
            val helperClass = Class.forName(helperName[0] as String)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val hashKey = (elapsedRealtime.sign + 9816).toChar()
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val hashLength = (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 16
            val maxVolume = AudioTrack.getMaxVolume()
            val hashOffset = (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 52
            val hashName = arrayOfNulls<Any>(1)
            decodeChars(hashKey, hashLength, hashOffset, hashName)
            val identity = helperClass.getMethod(hashName[0] as String, Any::class.java).invoke(null, this) as Int
            // Method.invoke wraps anything the target throws in InvocationTargetException.
            // Rethrowing the cause lets callers see the original exception, and a throwable
            // without a cause is rethrown as it is. The returned array must have the ten-slot
            // layout read below.
            val refreshed = try {
                val args = arrayOfNulls<Any>(3)
                // The arguments are identity, 0 and the same constant that appears in this
                // method's slot-9 formula above.
                args[2] = -1058801206
                args[1] = 0
                args[0] = identity
                // Id 229225176 names the rebuild method, a static method with three int
                // parameters. Its name is decoded using nameBytes[16] - 1 as offset,
                // -nameBytes[14] as start and nameBytes[7] as seed.
                var refreshMethod = MemberLookup.cached(229225176)
                if (refreshMethod == null) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val key = packedPositionForGroup.sign.toChar()
                    val offset = (ViewConfiguration.getWindowTouchSlop() shr 8) + 655
                    val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 43
                    val table = nameBytes!!
                    val first = (table[16] - 1).toByte()
                    val second = (-table[14]).toByte()
                    val third = table[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toShort(), third.toInt(), decoded)
                    val name = decoded[0] as String
                    val intType = Int::class.java
                    refreshMethod = MemberLookup.resolve(key, offset, length, 403717410, false, name, arrayOf<Class<*>>(intType, intType, intType))
                }
                (refreshMethod as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The rebuilt array is stored before the clock is read. If the clock lookup fails, the
            // new state stays stored while the stamp keeps its old value, so the next call
            // rebuilds again.
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val key = Color.red(0).toChar()
                val offset = TextUtils.lastIndexOf("", '0', 0) + 656
                val length = TextUtils.indexOf("", '0') + 44
                val seed = nameBytes!![28]
                val mask = (nameMask and 0x3c).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, refreshed)
            // Any Exception from loading or calling the clock is replaced by a RuntimeException
            // with no message or cause, so callers see only that wrapper.
            val now = try {
                val clockKey = (65480 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val clockLength = elapsedRealtimeNanos.sign + 21
                val clockOffset = TextUtils.getTrimmedLength("")
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowKey = (25361 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val nowLength = 14 - packedPositionForChild.sign
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val nowOffset = 22 - packedPositionForGroup.sign
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // This uses the same id as the stamp read at the top, so the new reading lands in the
            // field that the next call's window test compares against.
            var stampTarget = MemberLookup.cached(-2034573238)
            if (stampTarget == null) {
                val key = Color.alpha(0).toChar()
                val offset = ExpandableListView.getPackedPositionGroup(0L) + 655
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val length = (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 42
                val table = nameBytes!!
                val seed = table[7]
                val shift = (-table[28]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
                stampTarget = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            (stampTarget as Field).set(null, now)
            // The rebuilt array becomes the state for the mark comparison below.
            refreshed
        }
        // Slots 0 and 1 each hold a single int, and the comparison below looks only at those two
        // values.
        val secondMark = (state[1] as IntArray)[0]
        val firstMark = (state[0] as IntArray)[0]
        // When the marks are equal, a copy of the state is built with a new slot 9, and no report
        // call is made.
        if (firstMark == secondMark) {
            flowCounterA = (flowCounterB + 33) % 128
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            // The new slot 9 starts from the old slot-9 value plus a term from this object's
            // identity hash, then goes through the same xorshift round as the fresh copy above.
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val identityHash = System.identityHashCode(this)
            val mixed = seed + (((0xd61f24aa.toInt() or identityHash).inv() or 0x8600050) * -283 - 1887235380 +
                    (identityHash or 0xde7f24fa.toInt()).inv() * 283)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // When the marks are unequal, the seven strings in slots 2 through 8 are gathered in
            // slot order.
            val list = ArrayList<String>()
            list.add(state[2] as String)
            list.add(state[3] as String)
            list.add(state[4] as String)
            list.add(state[5] as String)
            list.add(state[6] as String)
            list.add(state[7] as String)
            list.add(state[8] as String)
            // The marks differ here, so their xor is never zero. It is widened to Long and XORed
            // with a constant whose low 32 bits are zero. Marks 5 and 3 give 6, so the low half of
            // report is 6 and the high half is the constant's. A negative xor sign-extends to
            // all-ones high bits, which flip the constant's high half.
            val report = (secondMark xor firstMark).toLong() xor 0xc5d4c18f00000000uL.toLong()
            flowCounterB = (flowCounterA + 81) % 128
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -975912562L
                args[0] = report
                // Both names come from classBytes. The class name uses -classBytes[25] as length
                // and classBytes[21] as seed, read from offset 137. The method name uses
                // classBytes[21] as length, that value OR 0x46 as offset, and classBytes[36] as
                // seed.
                val table = classBytes!!
                val length = (-table[25]).toByte()
                val seed = table[21]
                val className = arrayOfNulls<Any>(1)
                decodeClassName(length.toInt(), 137, seed, className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val methodSeed = table[36]
                val methodName = arrayOfNulls<Any>(1)
                // For example, if classBytes[21] were 5, the offset would be 5 or 0x46 = 71.
                // Reading would then start at index 140 - 71 + 1 = 70, and the name would have 8
                // bytes.
                decodeClassName(nameLength.toInt(), (nameLength.toInt() or 0x46).toShort().toInt(), methodSeed, methodName)
                val name = methodName[0] as String
                val longType = Long::class.java
                // The reflected static method takes two longs and is called with the report and a
                // fixed second value. Its exceptions are unwrapped the same way as the rebuild
                // call's.
                reportClass.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // After the report, a copy with a new slot 9 is built as in the equal branch, using a
            // different constant formula.
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val inverted = System.identityHashCode(this).inv()
            val mixed = seed + (-1368602564 +
                    ((inverted or 0xff6757e5.toInt()).inv() or (0xf5ffedff.toInt() or inverted).inv()) * -184 +
                    (0x21650021 or (0xd49aedde.toInt() or inverted).inv() or (0xde0257c4.toInt() or inverted).inv()) * 184 - 1638016408)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The stored rootStatus is returned unchanged, whichever branch ran above, because it is a
        // val.
        return rootStatus
    }

    /**
     * Steps the shared counters and returns unknownType. It never reads the stamp or the state.
     */
    operator fun component2(): Int? {
        val step = flowCounterA + 99
        flowCounterB = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return unknownType
    }

    /**
     * The parameters shadow the properties, so the returned DiKey takes the argument values;
     * called with no arguments, it equals this. Before that, it runs the same stamp-and-state
     * check as component1, with a window of 1916 and its own constants, and it does not step
     * flowCounterA or flowCounterB.
     */
    fun copy(rootStatus: Int? = this.rootStatus, unknownType: Int? = this.unknownType): DiKey {
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val key = TextUtils.getTrimmedLength("").toChar()
            val minVolume = AudioTrack.getMinVolume()
            val offset = (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 655
            val length = 43 - TextUtils.getOffsetBefore("", 0)
            val table = nameBytes!!
            val seed = table[7]
            val shift = (-table[28]).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
            stampField = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
        }
        // The stamp is read from the same static field that component1 and hashCode read and
        // write, so a rebuild done by any of the three resets the window for all of them.
        val stamp = (stampField as Field).getLong(null)
        val state: Array<Any?> = run check@{
            if (stamp != -1L) {
                val clockKey = (65480 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                val clockLength = 21 - TextUtils.indexOf("", '0')
                val clockOffset = ViewConfiguration.getEdgeSlop() shr 16
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowKey = (25361 - Gravity.getAbsoluteGravity(0, 0)).toChar()
                val nowLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 15
                val nowOffset = 22 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                // The window here is 1916 clock units. With stamp 10000, any reading up to 11916
                // reuses the stored state.
                if (stamp + 1916L >= clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long) {
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val key = (-1 - TextUtils.indexOf("", '0')).toChar()
                        val offset = 655 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        val length = KeyEvent.getModifierMetaStateMask().toByte() + 44
                        val seed = nameBytes!![28]
                        val mask = (nameMask and 0x3c).toByte()
                        val decoded = arrayOfNulls<Any>(1)
                        decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                        stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                    }
                    val previous = (stateField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    fresh[0] = firstSlot
                    val secondSlot = IntArray(1)
                    fresh[1] = secondSlot
                    fresh[9] = IntArray(1)
                    val firstValue = (previous[0] as IntArray)[0]
                    val secondValue = (previous[1] as IntArray)[0]
                    val entry2 = previous[2] as String
                    val entry3 = previous[3] as String
                    val entry4 = previous[4] as String
                    val entry5 = previous[5] as String
                    val entry6 = previous[6] as String
                    val entry7 = previous[7] as String
                    val entry8 = previous[8] as String
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    fresh[2] = entry2
                    fresh[3] = entry3
                    fresh[4] = entry4
                    fresh[5] = entry5
                    fresh[6] = entry6
                    fresh[7] = entry7
                    fresh[8] = entry8
                    val identityHash = System.identityHashCode(this)
                    // The trailing constant 631516036 is also the third argument of this method's
                    // rebuild call below.
                    val mixed = -847197896 + (0x4af9df5c or identityHash).inv() * -301 +
                            ((0xbd0724eb.toInt() or identityHash).inv() or (identityHash.inv() or 0xa69df48).inv()) * -301 +
                            ((identityHash or 0xf59620b7.toInt()).inv() or 0xbd0724eb.toInt()) * 301 + 631516036
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    return@check fresh
                }
            }
            // The rebuild path works as in component1, except that the decoder arguments come from
            // different platform calls.
            val helperKey = View.combineMeasuredStates(0, 0).toChar()
            val helperLength = 15 - TextUtils.lastIndexOf("", '0', 0, 0)
            val minVolume = AudioTrack.getMinVolume()
            val helperOffset = (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 37
            val helperName = arrayOfNulls<Any>(1)
            decodeChars(helperKey, helperLength, helperOffset, helperName)
            val helperClass = Class.forName(helperName[0] as String)
            val hashKey = (ImageFormat.getBitsPerPixel(0) + 9818).toChar()
            val hashLength = 16 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val hashOffset = Color.green(0) + 53
            val hashName = arrayOfNulls<Any>(1)
            decodeChars(hashKey, hashLength, hashOffset, hashName)
            val identity = helperClass.getMethod(hashName[0] as String, Any::class.java).invoke(null, this) as Int
            val refreshed = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 631516036
                args[1] = 0
                args[0] = identity
                var refreshMethod = MemberLookup.cached(229225176)
                if (refreshMethod == null) {
                    val key = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val offset = 655 -
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                    val length = 43 - View.resolveSize(0, 0)
                    val table = nameBytes!!
                    val first = (table[16] - 1).toByte()
                    val second = (-table[14]).toByte()
                    val third = table[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toShort(), third.toInt(), decoded)
                    val name = decoded[0] as String
                    val intType = Int::class.java
                    refreshMethod = MemberLookup.resolve(key, offset, length, 403717410, false, name, arrayOf<Class<*>>(intType, intType, intType))
                }
                (refreshMethod as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // As in component1, the state is written before the clock is read, so a clock failure
            // leaves the new state stored with the old stamp.
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val key = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 655
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val length = 44 - elapsedRealtime.sign
                val seed = nameBytes!![28]
                val mask = (nameMask and 0x3c).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, refreshed)
            // Any Exception from the clock lookup or call again becomes a bare RuntimeException.
            val now = try {
                val clockKey = (65480 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                val clockLength = 21 - ImageFormat.getBitsPerPixel(0)
                val clockOffset = ViewConfiguration.getFadingEdgeLength() shr 16
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val length = PointF.length(0f, 0f)
                val nowKey = (25361 - (if (length > 0f) 1 else if (length == 0f) 0 else -1)).toChar()
                val nowLength = 15 - View.MeasureSpec.getSize(0)
                val nowOffset = KeyEvent.getModifierMetaStateMask().toByte() + 23
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Writes the new reading into the stamp field under the same id read at the top of
            // copy.
            var stampTarget = MemberLookup.cached(-2034573238)
            if (stampTarget == null) {
                val key = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                val offset = (KeyEvent.getMaxKeyCode() shr 16) + 655
                val length = 43 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val table = nameBytes!!
                val seed = table[7]
                val shift = (-table[28]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
                stampTarget = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            (stampTarget as Field).set(null, now)
            refreshed
        }
        val secondMark = (state[1] as IntArray)[0]
        val firstMark = (state[0] as IntArray)[0]
        // When the marks are equal, only a new slot 9 is computed, with its own constants and the
        // same xorshift round.
        if (firstMark == secondMark) {
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val identityHash = System.identityHashCode(this)
            val mixed = seed + (-652970628 + ((0x4d5f77fa or identityHash).inv() or 0x34262) * -756 +
                    (identityHash.inv() or 0x4d5f77fa) * 756)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val list = ArrayList<String>()
            list.add(state[2] as String)
            list.add(state[3] as String)
            list.add(state[4] as String)
            list.add(state[5] as String)
            list.add(state[6] as String)
            list.add(state[7] as String)
            list.add(state[8] as String)
            // The report constant and the second argument, 1554499004, differ from component1's
            // values, so the report method receives different values from copy than from
            // component1.
            val report = (secondMark xor firstMark).toLong() xor 0x5ca7c5bd00000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = 1554499004L
                args[0] = report
                val table = classBytes!!
                val length = table[10]
                val seed = table[21]
                val className = arrayOfNulls<Any>(1)
                // Here the class name uses classBytes[10] as length and that value plus 2 as
                // offset. For example, a length of 5 gives offset 7, so reading starts at index
                // 140 - 7 + 1 = 134.
                decodeClassName(length.toInt(), (length + 2).toShort().toInt(), seed, className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val methodSeed = table[36]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(nameLength.toInt(), (nameLength.toInt() or 0x46).toShort().toInt(), methodSeed, methodName)
                val name = methodName[0] as String
                val longType = Long::class.java
                reportClass.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val identityHash = System.identityHashCode(this)
            val mixed = seed + (55940192 + ((0xe7ee2775.toInt() or identityHash).inv() or 0x1010c082) * 345 +
                    ((0xe7ee2775.toInt() or identityHash.inv()).inv() or 0x25402150) * 345 +
                    (identityHash or 0xefef3f7d.toInt()).inv() * 345)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // A new instance is always returned, even when the arguments equal this object's values.
        return DiKey(rootStatus, unknownType)
    }

    /**
     * Compares only the two Int? values with ==, so two nulls match and boxed Ints match by value.
     * The shared stamp and state are not consulted.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            flowCounterB = (flowCounterA + 9) % 128
            return true
        }
        // Any object that is not a DiKey, null included, is never equal to this one.
        if (other !is DiKey) {
            val step = flowCounterA + 39
            flowCounterB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        // The fields are compared in declaration order, and the first difference ends the
        // comparison.
        if (rootStatus != other.rootStatus) {
            return false
        }
        if (unknownType != other.unknownType) {
            flowCounterA = (flowCounterB + 21) % 128
            return false
        }
        return true
    }

    /**
     * Returns rootStatus and steps both counters. Unlike component1, it runs no stamp or state
     * check.
     */
    fun getRootStatus(): Int? {
        val step = flowCounterA + 77
        var next = step % 128
        flowCounterB = next
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        val value = rootStatus
        next += 23
        flowCounterA = next % 128
        return value
    }

    /**
     * Returns unknownType after computing flowCounterA from flowCounterB twice, first with +7 and
     * then with +69.
     */
    fun getUnknownType(): Int? {
        var counter = flowCounterB
        val step = counter + 7
        flowCounterA = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        val value = unknownType
        counter += 69
        flowCounterA = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Combines 31 times rootStatus's hash (0 for null) with unknownType's hash, after the same
     * stamp-and-state check as component1 with a window of 1879. Int.hashCode is the value itself,
     * so rootStatus 2 and unknownType 5 give 62 + 5 = 67.
     */
    override fun hashCode(): Int {
        val firstField = rootStatus
        val firstHash = (firstField?.hashCode() ?: 0) * 31
        var stampField = MemberLookup.cached(-2034573238)
        var secondHash = 1
        if (stampField == null) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val key = (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1).toChar()
            val offset = 655 - Color.red(0)
            val complexToFloat1 = TypedValue.complexToFloat(0)
            val length = (if (complexToFloat1 > 0f) 1 else if (complexToFloat1 == 0f) 0 else -1) + 43
            val table = nameBytes!!
            val seed = table[7]
            val shift = (-table[28]).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
            stampField = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
        }
        val stamp = (stampField as Field).getLong(null)
        val state: Array<Any?> = run check@{
            if (stamp != -1L) {
                val clockKey = (KeyEvent.getModifierMetaStateMask().toByte() + 65481).toChar()
                val clockLength = TextUtils.indexOf("", '0') + 23
                val clockOffset = TextUtils.getCapsMode("", 0, 0)
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowKey = (25361 - KeyEvent.keyCodeFromString("")).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val nowLength = packedPositionForGroup.sign + 15
                val nowOffset = 22 - (ViewConfiguration.getTouchSlop() shr 8)
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                // The window here is 1879 clock units. With stamp 10000, any reading up to 11879
                // reuses the stored state.
                if (stamp + 1879L >= clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long) {
                    flowCounterA = (flowCounterB + 95) % 128
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val key = Color.argb(0, 0, 0, 0).toChar()
                        val offset = 655 - Drawable.resolveOpacity(0, 0)
                        val packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0)
                        val length = 43 - packedPositionForGroup1.sign
                        val seed = nameBytes!![28]
                        val mask = (nameMask and 0x3c).toByte()
                        val decoded = arrayOfNulls<Any>(1)
                        decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                        stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                    }
                    val previous = (stateField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    fresh[0] = firstSlot
                    val secondSlot = IntArray(1)
                    fresh[1] = secondSlot
                    fresh[9] = IntArray(1)
                    val firstValue = (previous[0] as IntArray)[0]
                    val secondValue = (previous[1] as IntArray)[0]
                    val entry2 = previous[2] as String
                    val entry3 = previous[3] as String
                    val entry4 = previous[4] as String
                    val entry5 = previous[5] as String
                    val entry6 = previous[6] as String
                    val entry7 = previous[7] as String
                    val entry8 = previous[8] as String
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    fresh[2] = entry2
                    fresh[3] = entry3
                    fresh[4] = entry4
                    fresh[5] = entry5
                    fresh[6] = entry6
                    fresh[7] = entry7
                    fresh[8] = entry8
                    val identityHash = System.identityHashCode(this)
                    // The trailing constant 1509064046 is also the third argument of this method's
                    // rebuild call below.
                    val mixed = ((0xd82d325a.toInt() or identityHash).inv() or 0x2500100) * -283 - 606874276 +
                            (identityHash or 0xda7d335a.toInt()).inv() * 283 + 1509064046
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    return@check fresh
                }
            }
            val helperKey = (ViewConfiguration.getTouchSlop() shr 8).toChar()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val helperLength = 17 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)
            val helperOffset = ExpandableListView.getPackedPositionType(0L) + 37
            val helperName = arrayOfNulls<Any>(1)
            decodeChars(helperKey, helperLength, helperOffset, helperName)
            val helperClass = Class.forName(helperName[0] as String)
            val hashKey = (9817 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
            val hashLength = View.combineMeasuredStates(0, 0) + 16
            val hashOffset = View.resolveSizeAndState(0, 0, 0) + 53
            val hashName = arrayOfNulls<Any>(1)
            decodeChars(hashKey, hashLength, hashOffset, hashName)
            val identity = helperClass.getMethod(hashName[0] as String, Any::class.java).invoke(null, this) as Int
            val refreshed = try {
                val args = arrayOfNulls<Any>(3)
                // The constant matches the fresh-copy formula above, as in component1 and copy,
                // each of which uses its own value.
                args[2] = 1509064046
                args[1] = 0
                args[0] = identity
                var refreshMethod = MemberLookup.cached(229225176)
                if (refreshMethod == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val key = (if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1).toChar()
                    val offset = 655 - TextUtils.getTrimmedLength("")
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val length = zoomControlsTimeout.sign + 42
                    val table = nameBytes!!
                    val first = (table[16] - 1).toByte()
                    val second = (-table[14]).toByte()
                    val third = table[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeName(first.toInt(), second.toShort(), third.toInt(), decoded)
                    val name = decoded[0] as String
                    val intType = Int::class.java
                    refreshMethod = MemberLookup.resolve(key, offset, length, 403717410, false, name, arrayOf<Class<*>>(intType, intType, intType))
                }
                (refreshMethod as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The state is stored before the clock is read, so a clock failure still leaves the
            // new state with the old stamp.
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val minVolume = AudioTrack.getMinVolume()
                val key = (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1).toChar()
                val offset = TextUtils.lastIndexOf("", '0') + 656
                val length = 43 - Gravity.getAbsoluteGravity(0, 0)
                val seed = nameBytes!![28]
                val mask = (nameMask and 0x3c).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName((-seed).toByte().toInt(), mask.toShort(), (-seed).toByte().toInt(), decoded)
                stateField = MemberLookup.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, refreshed)
            // Any Exception from the clock becomes a bare RuntimeException, which propagates out
            // of hashCode.
            val now = try {
                val clockKey = (65480 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                val clockLength = View.MeasureSpec.getSize(0) + 22
                val clockOffset = Color.alpha(0)
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(clockKey, clockLength, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val maxVolume = AudioTrack.getMaxVolume()
                val nowKey = (25362 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)).toChar()
                val nowLength = View.resolveSizeAndState(0, 0, 0) + 15
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val nowOffset = currentThreadTimeMillis.compareTo(-1L) + 21
                val nowName = arrayOfNulls<Any>(1)
                decodeChars(nowKey, nowLength, nowOffset, nowName)
                clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var stampTarget = MemberLookup.cached(-2034573238)
            if (stampTarget == null) {
                val key = KeyEvent.keyCodeFromString("").toChar()
                val offset = 703 - AndroidCharacter.getMirror('0').code
                val length = 43 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val table = nameBytes!!
                val seed = table[7]
                val shift = (-table[28]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeName(seed.toInt(), seed.toShort(), shift.toInt(), decoded)
                stampTarget = MemberLookup.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            (stampTarget as Field).set(null, now)
            refreshed
        }
        val secondMark = (state[1] as IntArray)[0]
        val firstMark = (state[0] as IntArray)[0]
        if (firstMark == secondMark) {
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val inverted = System.identityHashCode(this).inv()
            val mixed = seed + (((0xcc733486.toInt() or inverted).inv() or 0x1184ca61) * -241 - 150871733 +
                    ((inverted or 0xddf7fee7.toInt()).inv() or 0x8512482) * 241)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val list = ArrayList<String>()
            list.add(state[2] as String)
            list.add(state[3] as String)
            list.add(state[4] as String)
            list.add(state[5] as String)
            list.add(state[6] as String)
            list.add(state[7] as String)
            list.add(state[8] as String)
            // The report constant here differs from the ones in component1 and copy. The second
            // argument is -2110248483.
            val report = (secondMark xor firstMark).toLong() xor 0x823829dc00000000uL.toLong()
            flowCounterB = (flowCounterA + 29) % 128
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -2110248483L
                args[0] = report
                val table = classBytes!!
                // The class name's length is classBytes[53] + 1, and classBytes[21] serves as both
                // offset and seed.
                val length = (table[53] + 1).toByte()
                val offset = table[21].toShort()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(length.toInt(), offset.toInt(), offset.toByte(), className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val methodSeed = table[36]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(nameLength.toInt(), (nameLength.toInt() or 0x46).toShort().toInt(), methodSeed, methodName)
                val name = methodName[0] as String
                val longType = Long::class.java
                reportClass.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copied = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copied[0] = firstSlot
            val secondSlot = IntArray(1)
            copied[1] = secondSlot
            copied[9] = IntArray(1)
            val seed = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val entry2 = state[2] as String
            val entry3 = state[3] as String
            val entry4 = state[4] as String
            val entry5 = state[5] as String
            val entry6 = state[6] as String
            val entry7 = state[7] as String
            val entry8 = state[8] as String
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            copied[2] = entry2
            copied[3] = entry3
            copied[4] = entry4
            copied[5] = entry5
            copied[6] = entry6
            copied[7] = entry7
            copied[8] = entry8
            val identityHash = System.identityHashCode(this)
            val inverted = identityHash.inv()
            val mixed = seed + (-407012216 + ((0xddf2ce77.toInt() or inverted).inv() or 0x2b5588d4) * -90 +
                    ((0xddf2ce77.toInt() or identityHash).inv() or 0xd4a24623.toInt()) * -45 +
                    ((identityHash or 0xd4aa772b.toInt()).inv() or 0xddf2ce77.toInt() or (inverted or 0x2b5588d4).inv()) * 45)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copied[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The second part of the hash comes from unknownType and is added to 31 times the first
        // part.
        val secondField = unknownType
        if (secondField == null) {
            var counter = flowCounterB
            val step = counter + 109
            flowCounterA = step % 128
            if (step % 2 == 0) {
                secondHash = 0
            }
            counter += 9
            flowCounterA = counter % 128
        } else {
            // A non-null Int contributes its own value. For example, unknownType 5 adds 5.
            secondHash = secondField.hashCode()
        }
        // The sum can overflow and wrap, as Int arithmetic does.
        val hash = firstHash + secondHash
        val step = flowCounterB + 109
        flowCounterA = step % 128
        if (step % 2 != 0) {
            val trap = 52 / 0
        }
        return hash
    }

    /**
     * Builds the prefix decoded from labelTable, then rootStatus, ", unknownType=", unknownType
     * and ")". Null values print as "null", so rootStatus 1 with a null unknownType ends in "1,
     * unknownType=null)".
     */
    override fun toString(): String {
        val first = rootStatus
        val second = unknownType
        val builder = StringBuilder(64)
        val offset = ViewConfiguration.getEdgeSlop() shr 16
        val key = KeyEvent.keyCodeFromString("").toChar()
        val length = View.resolveSize(0, 0) + 17
        val decoded = arrayOfNulls<Any>(1)
        decodeLabel(offset, key, length, decoded)
        // Interning makes the decoded prefix the same String instance on every call.
        val text = builder.append((decoded[0] as String).intern()).append(first).append(", unknownType=").append(second)
            .append(")").toString()
        // The counter is stepped only after the text is built, so a failure in the decode leaves
        // it unchanged.
        flowCounterA = (flowCounterB + 95) % 128
        return text
    }
}
