/*
 * Provides two string transforms that share class-wide counters and encoded tables. ndxCipher
 * shifts characters from space through '}' by an amount tied to their running position and
 * prefixes a decoded string. rotateBy13 moves letters 13 places through the alphabet. Before
 * mapping a character, both methods obtain a ten-slot state array through members found by
 * reflection: the array stored in a static field is reused while a stored long is recent enough,
 * and otherwise a reflected static factory rebuilds it and a fresh value is stored back. Three
 * private decoders produce the reflected class, method and field names from the companion's
 * tables. The counter pair stateC/stateD is advanced modulo 128, and its parity picks between
 * alternate branches, so results depend on earlier calls.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.DefaultSensorEventHandler
import com.lorrivel.DispatcherProviderDefaultImpls
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * Holds no instance fields; an instance contributes only System.identityHashCode(this) to the slot
 * 9 arithmetic, while every counter and table lives in the companion and is shared by all
 * instances.
 */
class SymmetricalEncryption {

    /**
     * Every field here belongs to the class rather than to an instance, so calls on different
     * instances read and advance the same counters; none of these updates is wrapped in
     * synchronization.
     */
    companion object {
        /**
         * Byte source for decodeByteString, walked forward from index 33 minus its offset
         * argument; callers also read entries 7, 14, 23 and 28 of it to derive that decoder's
         * seed, length and offset.
         */
        private var encodedBytesA: ByteArray? = null
        private var bytesOffset = 0
        /**
         * Byte source for decodeIntString, first read at index 74 minus twice the offset argument;
         * callers read entries 117 and 129 of it to derive that decoder's arguments.
         */
        private var encodedBytesB: ByteArray? = null
        /**
         * initFieldsB sets this to 97, and masking with 0x1d7 in ndxCipher yields 65, because 0x61
         * and 0xD7 share only the bits 0x41; that 65 becomes a decode length.
         */
        private var tableOffset = 0
        /**
         * stateA and stateB form the counter pair used only by the private decoders; each update
         * sets one to the other plus a constant, modulo 128, so both stay within 0 to 127 as long
         * as they start non-negative.
         */
        private var stateA = 0
        private var stateB = 0
        /**
         * Combined with 0x60a38b652a916105 and the character position in decodeCharString;
         * initCharTable assigns it together with charTable, so the two are always set as a pair.
         */
        private var xorKey = 0L
        /**
         * Char source for decodeCharString, read at index offset plus position for each output
         * character.
         */
        private var charTable: CharArray? = null
        /**
         * XORed with 0xf8e5f9ea3ab08047 to form the term that decryptString mixes into every
         * character; updateLongKey assigns it during init.
         */
        private var longKey = 0L
        /**
         * stateC and stateD are the counter pair driven by ndxCipher and rotateBy13; the parity of
         * each freshly computed sum selects between alternate branches, so one input can take
         * different paths on consecutive calls.
         */
        private var stateC = 0
        private var stateD = 0
        /**
         * Read as keyTable[cipherIndex % size] in ndxCipher when a shifted character lands in the
         * formula's low range; being a val, it has to be assigned inside this init block.
         */
        private val keyTable: IntArray

        /**
         * The table setters run before the first decoder is called, which matters because the
         * decoders dereference encodedBytesA, encodedBytesB and charTable with !!.
         */
        init {
            tableOffset = 0
            stateB = 1
            initFieldsB()
            initFieldsA()
            stateC = 0
            stateD = 1
            initCharTable()
            updateLongKey()
            ViewConfiguration.getTouchSlop()
            keyTable = intArrayOf()
            // updateLongKey has just set stateD to 89, so next is 89 + 47 = 136; stateC becomes 8,
            // and since 136 is even the branch below is skipped, leaving stateC 8 and stateD 89
            // after init.
            val next = stateD + 47
            stateC = next % 128
            if (next % 2 != 0) {
                val unused = 46 / 0
            }
        }

        /**
         * Fixes longKey for decryptString and advances stateD from the current stateC; during init
         * stateC is 0, so stateD becomes 89.
         */
        private fun updateLongKey() {
            val previous = stateC
            longKey = -6696384470741760728L
            stateD = (previous + 89) % 128
        }

        /**
         * Writes an ISO-8859-1 string of 17 - 3 × length bytes to out[0]. The first byte is 101 -
         * 34 × seed cut to a byte, and each later byte is the previous value minus the next
         * encodedBytesA entry minus 4, reading from index 33 - offset. A length of 2, for example,
         * gives an 11-byte result with last index 10, so ten source bytes are consumed.
         */
        private fun decodeByteString(seed: Int, length: Byte, offset: Short, out: Array<Any?>) {
            var value = 101 - seed * 34
            val scaled = length * 3
            val source = encodedBytesA
            var position = 33 - offset
            val result = ByteArray(17 - scaled)
            val last = 16 - scaled
            var index: Int
            if (source == null) {
                var next = position
                next++
                value = last + -position - 4
                position = next
                index = 0
            } else {
                index = 0
            }
            // Each pass stores the current value before testing for the last index, so the final
            // source byte read feeds the final slot; value stays an Int and only its low 8 bits
            // survive each toByte.
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = source!![position]
                position++
                value = value + -delta - 4
            }
        }

        /**
         * Decodes length chars from charTable, starting at offset, into out[0]. Each table char is
         * XORed with 0x60a38b652a916105 and cut to 16 bits, then XORed with position ×
         * (0x60a38b652a916105 xor xorKey) and with the code of key. The low 16 bits of that long
         * become the output char. The handler object serves only as the loop index, and stateA and
         * stateB each advance once per character in both passes.
         */
        private fun decodeCharString(key: Char, length: Int, offset: Int, out: Array<Any?>) {
            val handler = DefaultSensorEventHandler()
            val mixed = LongArray(length)
            handler.index = 0
            while (true) {
                val position = handler.index
                if (position >= length) {
                    break
                }
                stateB = (stateA + 29) % 128
                mixed[position] =
                    (charTable!![offset + position].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (position.toLong() * (0x60a38b652a916105L xor xorKey)) xor
                        key.code.toLong()
                handler.index = position + 1
            }
            // The second pass narrows each mixed long to a char, so the high bits produced by the
            // position product never reach the string.
            val chars = CharArray(length)
            handler.index = 0
            while (true) {
                val position = handler.index
                if (position >= length) {
                    break
                }
                chars[position] = mixed[position].toInt().toChar()
                handler.index = position + 1
                stateA = (stateB + 73) % 128
            }
            out[0] = String(chars)
        }

        /**
         * Writes an ISO-8859-1 string of length + 3 bytes to out[0]. The first byte is 99 - 63 ×
         * seed, and each next byte adds the next encodedBytesB entry and subtracts 7, with reads
         * starting at index 74 - 2 × offset. ndxCipher's length of 65, for example, yields a
         * 68-byte string.
         */
        private fun decodeIntString(length: Int, offset: Int, seed: Int, out: Array<Any?>) {
            var value = 99 - seed * 63
            var position = 73 - offset * 2
            val source = encodedBytesB
            val size = length + 3
            val result = ByteArray(size)
            var index: Int
            if (source == null) {
                value = size + value - 7
                index = 0
            } else {
                index = 0
            }
            // next is computed before the write, so the exit check follows the store into slot
            // size - 1; no source byte is read for the first slot.
            while (true) {
                val next = index + 1
                result[index] = value.toByte()
                if (next == size) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + source!![position] - 7
                index = next
            }
        }

        /**
         * Decodes text with key into out[0]: every char is XORed with position × key and with
         * longKey xor 0xf8e5f9ea3ab08047, and the low 16 bits form the output char. The
         * DispatcherProviderDefaultImpls instance serves only as a holder for key and the running
         * index.
         */
        private fun decryptString(text: String?, key: Int, out: Array<Any?>) {
            val step = stateA + 7
            stateB = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            val chars: CharArray? = text?.toCharArray()
            val impls = DispatcherProviderDefaultImpls()
            impls.key = key
            val length = chars!!.size
            val mixed = LongArray(length)
            impls.index = 0
            while (true) {
                val position = impls.index
                if (position >= chars.size) {
                    break
                }
                // The key term grows with position, so equal characters at different positions
                // decode differently; at position 0 only the longKey term changes the char.
                mixed[position] = chars[position].code.toLong() xor (position.toLong() * impls.key) xor
                    (longKey xor 0xf8e5f9ea3ab08047uL.toLong())
                impls.index = position + 1
            }
            val result = CharArray(length)
            impls.index = 0
            stateB = (stateA + 75) % 128
            while (true) {
                val position = impls.index
                if (position >= chars.size) {
                    break
                }
                val next = stateA + 87
                stateB = next % 128
                if (next % 2 == 0) {
                    result[position] = mixed[position].toInt().toChar()
                    impls.index = 0
                    continue
                }
                result[position] = mixed[position].toInt().toChar()
                impls.index = position + 1
            }
            // Built only after both passes finish, from the narrowed chars.
            val decoded = String(result)
            val tail = stateA + 17
            stateB = tail % 128
            if (tail % 2 == 0) {
                val unused = 71 / 0
                out[0] = decoded
                return
            }
            out[0] = decoded
        }

        /**
         * Assigns the table read by decodeByteString together with bytesOffset; init calls it
         * after initFieldsB.
         */
        private fun initFieldsA() {
            encodedBytesA = byteArrayOf()
            bytesOffset = 38
        }

        /**
         * Assigns the table for decodeIntString and sets tableOffset to 97, which ndxCipher later
         * masks to a length of 65.
         */
        private fun initFieldsB() {
            encodedBytesB = byteArrayOf()
            tableOffset = 97
        }

        /**
         * Sets charTable together with xorKey, because decodeCharString combines each table entry
         * with a position multiple of a value derived from xorKey.
         */
        private fun initCharTable() {
            charTable = CharArray(0)
            xorKey = -4244209102866253783L
        }
    }

    /**
     * Maps input character by character and returns the result after a prefix produced by
     * decryptString. For each character, it first reuses or refreshes the reflected ten-slot state
     * and compares that state's first two int slots. When they differ, it calls a reflected
     * reporting method. It then shifts the character if it falls in the printable range.
     */
    fun ndxCipher(input: String?): String {
        // Becomes decryptString's key, so every char of the prefix is XORed with position
        // multiples of this value.
        val seed = 29429 - Gravity.getAbsoluteGravity(0, 0)
        val prefixOut = arrayOfNulls<Any>(1)
        decryptString("", seed, prefixOut)
        // intern returns the pooled instance, so repeated calls share one String object for the
        // prefix that seeds the builder.
        val prefix = (prefixOut[0] as String).intern()
        val builder = StringBuilder(prefix)
        if (input == null) {
            // The parity of stateC + 11 picks the exit path; right after init stateC is 8, so step
            // is 19, stateD becomes 19 and the prefix alone is returned.
            val step = stateC + 11
            stateD = step % 128
            if (step % 2 == 0) {
                builder.toString()
                throw NullPointerException()
            }
            return builder.toString()
        }
        // An empty input has lastIndex -1, so the loop is skipped and only the prefix is returned.
        // cipherIndex counts only characters that were actually shifted.
        val lastIndex = input.lastIndex
        if (lastIndex >= 0) {
            var index = 0
            var cipherIndex = 0
            while (true) {
                var charAt = input[index].code
                // Member id -2034573238 stands for a static long field; when getCached gives null,
                // the field is resolved by a name decoded from encodedBytesA entries 28, 7 and 14.
                // Every lookup of this id, here and in rotateBy13, decodes with the same
                // arguments, and the decoder touches no counters, so all of them produce the same
                // name.
                var timestampField = MemberLookup.getCached(-2034573238)
                if (timestampField == null) {
                    val lookupChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val lookupOffset = 655 - (android.os.Process.myTid() shr 22)
                    val lookupLength = 43 - TextUtils.getTrimmedLength("")
                    val bytes = encodedBytesA!!
                    val first = (-bytes[28]).toByte()
                    val second = bytes[7]
                    val third = (-bytes[14]).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeByteString(first.toInt(), second, third.toShort(), nameOut)
                    timestampField = MemberLookup.resolve(
                        lookupChar, lookupOffset, lookupLength, -1828491344, false, nameOut[0] as String, null
                    )
                }
                // getLong(null) reads a static field; a stored -1 means no timestamp, so the reuse
                // test is skipped and the state is rebuilt below.
                val timestamp = (timestampField as Field).getLong(null)
                var state: Array<Any?>? = null
                var reused = false
                // A cached state is reused while its timestamp is recent enough.
                if (timestamp != -1L) {
                    // stateC is moved only when a stored timestamp exists, so the parity tests
                    // later in this iteration see different counters depending on whether this
                    // check ran.
                    stateC = (stateD + 93) % 128
                    // MeasureSpec.getMode(0) is 0, so the key char is 14015 and the length is 22;
                    // the refresh path below reaches the same key and length through other calls,
                    // so both paths decode the same class name.
                    val classChar = (14015 - View.MeasureSpec.getMode(0)).toChar()
                    val classLength = 22 - View.MeasureSpec.getMode(0)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val classOffset = 1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeCharString(classChar, classLength, classOffset, classOut)
                    val clockClass = Class.forName(classOut[0] as String)
                    val methodChar = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val methodLength = TextUtils.indexOf("", "") + 15
                    val methodOffset = 22 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeCharString(methodChar, methodLength, methodOffset, methodOut)
                    // The cached state is reused only while the stored long plus 1971 is at least
                    // the value returned by the decoded no-argument static method. A stored 1000
                    // still passes against a returned 2971 and fails against 2972.
                    if (timestamp + 1971L >= (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)) {
                        var stateField = MemberLookup.getCached(-31470479)
                        if (stateField == null) {
                            val lookupChar = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val lookupOffset =
                                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 654
                            val lookupLength = TextUtils.indexOf("", "", 0) + 43
                            val bytes = encodedBytesA!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[23]
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toInt(), first, second.toShort(), nameOut)
                            stateField = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, -341425269, false, nameOut[0] as String, null
                            )
                        }
                        // The stored array must hold one-element IntArrays at 0, 1 and 9 and
                        // nullable Strings at 2 through 8; any other shape fails these casts with
                        // ClassCastException.
                        val cached = (stateField as Field).get(null) as Array<Any?>
                        // Slots 0 and 1 go into fresh IntArrays, while the seven strings are
                        // shared by reference, so writes to the copy's int holders leave the
                        // stored array unchanged.
                        val copy = arrayOfNulls<Any>(10)
                        val firstSlot = IntArray(1)
                        copy[0] = firstSlot
                        val secondSlot = IntArray(1)
                        copy[1] = secondSlot
                        copy[9] = IntArray(1)
                        val firstValue = (cached[0] as IntArray)[0]
                        val secondValue = (cached[1] as IntArray)[0]
                        val s1 = cached[2] as String?
                        val s2 = cached[3] as String?
                        val s3 = cached[4] as String?
                        val s4 = cached[5] as String?
                        val s5 = cached[6] as String?
                        val s6 = cached[7] as String?
                        val s7 = cached[8] as String?
                        firstSlot[0] = firstValue
                        secondSlot[0] = secondValue
                        copy[2] = s1
                        copy[3] = s2
                        copy[4] = s3
                        copy[5] = s4
                        copy[6] = s5
                        copy[7] = s6
                        copy[8] = s7
                        // Slot 9 of the copy is derived from this instance's identity hash; the
                        // shifts left 13, unsigned right 17 and left 5 are the xorshift32 steps,
                        // spreading small differences in the input across all 32 bits.
                        val inverted = System.identityHashCode(this).inv()
                        val mixed = -1732936724 + ((0x3ce2ba5b or inverted).inv() or 0x10800001) * -828 +
                            (inverted or 0x3ce2ba5b) * -828 - 2003614012
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                        state = copy
                        reused = true
                    }
                }
                // Refresh path, taken when no timestamp is stored or the window has lapsed.
                if (!reused) {
                    val length = input.length
                    try {
                        // Factory arguments are the whole input's length, 0 and 1978009684, in
                        // that order, matching the three primitive int parameter types used when
                        // resolving the method.
                        val args = arrayOfNulls<Any>(3)
                        args[2] = 1978009684
                        args[1] = 0
                        args[0] = length
                        var stateFactory = MemberLookup.getCached(229225176)
                        if (stateFactory == null) {
                            val lookupChar = (android.os.Process.getGidForName("") + 1).toChar()
                            val lookupOffset = 655 - Color.alpha(0)
                            val lookupLength = View.MeasureSpec.getSize(0) + 43
                            val value = encodedBytesA!![7]
                            val nameOut = arrayOfNulls<Any>(1)
                            // Unlike the field lookups, the factory name is decoded from the
                            // single byte at entry 7, used as seed, as offset and, plus 5, as
                            // length.
                            decodeByteString(value.toInt(), (value + 5).toByte(), value.toShort(), nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOfNulls<Class<*>>(3)
                            val intType = Int::class.javaPrimitiveType
                            types[0] = intType
                            types[1] = intType
                            types[2] = intType
                            stateFactory = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, 403717410, false, name, types
                            )
                        }
                        // A null receiver makes this a static call; the returned array becomes
                        // both the local state and, below, the new stored value.
                        state = (stateFactory as Method).invoke(null, *args) as Array<Any?>?
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Uses the same field id and name as the reuse path, so the array written here
                    // is what later characters, and later calls, read back within the window.
                    var stateField = MemberLookup.getCached(-31470479)
                    if (stateField == null) {
                        val lookupChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        val lookupOffset = View.resolveSizeAndState(0, 0, 0) + 655
                        val lookupLength = View.resolveSizeAndState(0, 0, 0) + 43
                        val bytes = encodedBytesA!!
                        val first = (-bytes[28]).toByte()
                        val second = bytes[23]
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(first.toInt(), first, second.toShort(), nameOut)
                        stateField = MemberLookup.resolve(
                            lookupChar, lookupOffset, lookupLength, -341425269, false, nameOut[0] as String, null
                        )
                    }
                    (stateField as Field).set(null, state)
                    // Reads the current value from the class and method also used for the window
                    // test and stores it in the timestamp field, restarting the window.
                    val now: Long
                    try {
                        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the length is
                        // -16777194 + 16777216 = 22, the same class-name length the reuse path
                        // uses.
                        val classChar = (ImageFormat.getBitsPerPixel(0) + 14016).toChar()
                        val classLength = -16777194 - Color.rgb(0, 0, 0)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val classOffset = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
                        val classOut = arrayOfNulls<Any>(1)
                        decodeCharString(classChar, classLength, classOffset, classOut)
                        val clockClass = Class.forName(classOut[0] as String)
                        val methodChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val methodLength = 15 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                        val methodOffset = Color.alpha(0) + 22
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeCharString(methodChar, methodLength, methodOffset, methodOut)
                        now = clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // Boxed because Field.set takes an Object; reflection unboxes it again when
                    // the target field is a primitive long.
                    val boxedNow: Long? = now
                    var nowField = MemberLookup.getCached(-2034573238)
                    if (nowField == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val lookupChar = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        val lookupOffset = View.MeasureSpec.getMode(0) + 655
                        val minVolumeAgain = AudioTrack.getMinVolume()
                        val lookupLength =
                            (if (minVolumeAgain > 0.0f) 1 else if (minVolumeAgain == 0.0f) 0 else -1) + 43
                        val bytes = encodedBytesA!!
                        val first = (-bytes[28]).toByte()
                        val second = bytes[7]
                        val third = (-bytes[14]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeByteString(first.toInt(), second, third.toShort(), nameOut)
                        nowField = MemberLookup.resolve(
                            lookupChar, lookupOffset, lookupLength, -1828491344, false, nameOut[0] as String, null
                        )
                    }
                    (nowField as Field).set(null, boxedNow)
                }
                // Non-null after either path unless the factory returned null, in which case !!
                // throws.
                val current = state!!
                val secondValue = (current[1] as IntArray)[0]
                val firstValue = (current[0] as IntArray)[0]
                // Equal first and second slots lead only to a reseeded local copy; unequal slots
                // first trigger the reflected report call.
                if (firstValue == secondValue) {
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    // The new slot 9 folds the old slot 9 into the identity-hash arithmetic before
                    // the xorshift steps, so each rebuild depends on the previous seed.
                    val hashSeed = (current[9] as IntArray)[0]
                    val firstCopy = (current[0] as IntArray)[0]
                    val secondCopy = (current[1] as IntArray)[0]
                    val s1 = current[2] as String?
                    val s2 = current[3] as String?
                    val s3 = current[4] as String?
                    val s4 = current[5] as String?
                    val s5 = current[6] as String?
                    val s6 = current[7] as String?
                    val s7 = current[8] as String?
                    firstSlot[0] = firstCopy
                    secondSlot[0] = secondCopy
                    copy[2] = s1
                    copy[3] = s2
                    copy[4] = s3
                    copy[5] = s4
                    copy[6] = s5
                    copy[7] = s6
                    copy[8] = s7
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = hashSeed + (1715623796 + ((0x15723e43 or inverted).inv() or 0x37f07c19) * -328 +
                        (identityHashCode or 0x37f07c19) * 164 +
                        ((identityHashCode or 0xea8dc1bc.toInt()).inv() or 0x15703c01 or (inverted or 0x37f27e5b).inv()) * 164)
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                } else {
                    // Collects the seven string slots, 2 through 8, in order; null entries are
                    // kept.
                    val list: MutableList<Any?> = ArrayList()
                    list.add(current[2] as String?)
                    list.add(current[3] as String?)
                    list.add(current[4] as String?)
                    list.add(current[5] as String?)
                    list.add(current[6] as String?)
                    list.add(current[7] as String?)
                    list.add(current[8] as String?)
                    // The int XOR is sign-extended before the constant is applied. The low 32 bits
                    // therefore hold first xor second, and the high 32 bits hold 0x5f9ea8ce, or
                    // its complement when the XOR is negative. First 5 and second 3 give
                    // 0x5f9ea8ce00000006.
                    val report = (secondValue xor firstValue).toLong() xor 0x5f9ea8ce00000000L
                    try {
                        // Arguments are the report and 1604233423L, matching the two primitive
                        // long parameter types used in getMethod.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = 1604233423L
                        args[0] = report
                        val lengthByte = (tableOffset and 0x1d7).toByte()
                        val bytes = encodedBytesB!!
                        val offsetByte = bytes[129]
                        val classOut = arrayOfNulls<Any>(1)
                        // The masked tableOffset, 65, is the length, so the class name has 68
                        // bytes; entry 129 of encodedBytesB serves as both offset and seed.
                        decodeIntString(lengthByte.toInt(), offsetByte.toInt(), offsetByte.toInt(), classOut)
                        val reportClass = Class.forName(classOut[0] as String)
                        val nameLength = bytes[129]
                        val nameOffset = (-bytes[117]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeIntString(nameLength.toInt(), nameOffset.toInt(), nameOffset.toInt(), nameOut)
                        val name = nameOut[0] as String
                        val types = arrayOfNulls<Class<*>>(2)
                        types[0] = Long::class.javaPrimitiveType
                        types[1] = types[0]
                        // getMethod finds only public methods, inherited ones included, and the
                        // null receiver requires the method to be static.
                        reportClass.getMethod(name, *types).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Same copy and reseed as the equal branch, but with a different constant set,
                    // so slot 9 differs for the same previous seed.
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    val hashSeed = (current[9] as IntArray)[0]
                    val firstCopy = (current[0] as IntArray)[0]
                    val secondCopy = (current[1] as IntArray)[0]
                    val s1 = current[2] as String?
                    val s2 = current[3] as String?
                    val s3 = current[4] as String?
                    val s4 = current[5] as String?
                    val s5 = current[6] as String?
                    val s6 = current[7] as String?
                    val s7 = current[8] as String?
                    firstSlot[0] = firstCopy
                    secondSlot[0] = secondCopy
                    copy[2] = s1
                    copy[3] = s2
                    copy[4] = s3
                    copy[5] = s4
                    copy[6] = s5
                    copy[7] = s6
                    copy[8] = s7
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = hashSeed + (-659465992 + (0x375e9ffb or inverted) * -369 +
                        ((0xc9abe114.toInt() or inverted).inv() or 0x170e9b71) * -369 +
                        ((identityHashCode or 0x36541eeb).inv() or 0x10a8110 or (inverted or 0xdfaffb75.toInt()).inv()) * 369)
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                }
                // Printable ASCII characters are shifted within the 94-character range.
                charAt -= 32
                // After subtracting 32, this test covers codes 32 through 125; '~' at 126 and
                // anything outside that span pass through unchanged and leave cipherIndex as it
                // is.
                if (charAt >= 0 && charAt < 94) {
                    // The parity of stateC + 123, with stateC as the state checks above left it,
                    // decides which of two formulas shifts the character.
                    val step = stateC + 123
                    stateD = step % 128
                    if (step % 2 == 0) {
                        // Int shift counts are masked to five bits, so cipherIndex ushr 51 acts as
                        // ushr 19, which is 0 below 524288, making the added term 113.
                        charAt = ((charAt + (113 ushr (cipherIndex ushr 51))) % 87 - 126) * 103
                        if (charAt < 58) {
                            val table = keyTable
                            charAt = table[cipherIndex % table.size] xor charAt
                        }
                    } else {
                        // The outer + 94 and % 94 keep the result within 0 to 93 even for a
                        // negative sum. 'A' (65, so 33) at cipherIndex 0 gives 80, which is not
                        // below 64, so the output is 80 + 32 = 112, 'p'.
                        charAt = ((charAt + (cipherIndex * 31 + 47)) % 94 + 94) % 94
                        if (charAt < 64) {
                            val table = keyTable
                            charAt = table[cipherIndex % table.size] xor charAt
                        }
                    }
                    // Advanced only for shifted characters, so each shift depends on how many
                    // shiftable characters came before it.
                    cipherIndex++
                }
                charAt += 32
                builder.append(charAt.toChar())
                // The loop ends only when index equals lastIndex exactly.
                if (index == lastIndex) {
                    break
                }
                // The step to the next character follows the parity of stateD + 59: an odd sum
                // advances index by 79, an even one by 1.
                val next = stateD + 59
                stateC = next % 128
                if (next % 2 != 0) {
                    index += 79
                    continue
                }
                index++
            }
        }
        // stateC is advanced once more before returning, so each call changes the counters the
        // next call starts from.
        val result = builder.toString()
        val tail = stateD + 99
        stateC = tail % 128
        if (tail % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Moves letters 13 places: 'a' to 'm' and 'A' to 'M' go up, while 'n' to 'z' and 'N' to 'Z' go
     * down. The stateC/stateD parity can narrow some of these ranges, and characters outside them
     * are appended unchanged. Characters from 'A' upward that the lower-case upward test does not
     * take go through the same reflected state check as in ndxCipher, with their own constants,
     * before the upper-case tests.
     */
    fun rotateBy13(input: String?): String {
        val builder = StringBuilder()
        // Null input returns an empty string without touching the counters.
        if (input == null) {
            return builder.toString()
        }
        for (position in input.indices) {
            // Each character advances stateD from stateC + 3, and the parity of that sum sets the
            // lower bound for rotating lower-case letters up.
            val step = stateC + 3
            stateD = step % 128
            val parity = step % 2
            var rotateBack = 1
            var charAt: Int
            val belowRange: Boolean
            // An even sum sets the bound at 109, so only 'm' is rotated up here; an odd sum sets
            // it at 97, covering 'a' through 'm', so 'a' (97) becomes 110, 'n'.
            if (parity == 0) {
                charAt = input[position].code
                belowRange = 109 > charAt
            } else {
                charAt = input[position].code
                belowRange = 97 > charAt
            }
            val rotateUp: Boolean
            if (belowRange) {
                rotateUp = false
            } else if (charAt < 110) {
                stateD = (stateC + 111) % 128
                rotateUp = true
            } else {
                rotateUp = false
            }
            // The labelled run block lets each case leave early with its result, while the append
            // after it still runs for every character.
            run mapping@{
                if (rotateUp) {
                    charAt += 13
                    charAt = charAt.toChar().code
                    return@mapping
                }
                // Every character from 65 upward that was not rotated up, lower-case letters
                // included, passes through the state check before the remaining tests.
                if (65 <= charAt) {
                    val next = stateC + 1
                    stateD = next % 128
                    var state: Array<Any?>? = null
                    var reused = false
                    val timestamp: Long
                    // Both parity branches read the same static long field through the same id and
                    // decoded name; only the way the lookup arguments are computed differs.
                    if (next % 2 == 0) {
                        var timestampField = MemberLookup.getCached(-2034573238)
                        if (timestampField == null) {
                            val lookupChar = (MotionEvent.axisFromString("") + 1).toChar()
                            val lookupOffset = 654 - TextUtils.indexOf("", '0')
                            val lookupLength = TextUtils.lastIndexOf("", '0') + 44
                            val bytes = encodedBytesA!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[7]
                            val third = (-bytes[14]).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toInt(), second, third.toShort(), nameOut)
                            timestampField = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, -1828491344, false, nameOut[0] as String, null
                            )
                        }
                        timestamp = (timestampField as Field).getLong(null)
                        val unused = 33 / 0
                    } else {
                        var timestampField = MemberLookup.getCached(-2034573238)
                        if (timestampField == null) {
                            val lookupChar = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            val lookupOffset = 655 - Gravity.getAbsoluteGravity(0, 0)
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val lookupLength = 44 - (if (globalActionKeyTimeout < 0L) -1
                            else if (globalActionKeyTimeout == 0L) 0 else 1)
                            val bytes = encodedBytesA!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[7]
                            val third = (-bytes[14]).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toInt(), second, third.toShort(), nameOut)
                            timestampField = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, -1828491344, false, nameOut[0] as String, null
                            )
                        }
                        timestamp = (timestampField as Field).getLong(null)
                    }
                    // Same reuse rule as ndxCipher, but with a window of 1914: a stored 1000 stays
                    // valid against a returned 2914 and lapses at 2915.
                    if (timestamp != -1L) {
                        val bound = timestamp + 1914L
                        val classChar = (14014 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        val classLength = 22 - (ViewConfiguration.getEdgeSlop() shr 16)
                        val classOffset = android.os.Process.myTid() shr 22
                        val classOut = arrayOfNulls<Any>(1)
                        decodeCharString(classChar, classLength, classOffset, classOut)
                        val clockClass = Class.forName(classOut[0] as String)
                        val methodChar = View.resolveSizeAndState(0, 0, 0).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val methodLength = (if (packedPositionForGroup < 0L) -1
                        else if (packedPositionForGroup == 0L) 0 else 1) + 15
                        val methodOffset = 22 - TextUtils.getOffsetAfter("", 0)
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeCharString(methodChar, methodLength, methodOffset, methodOut)
                        if (bound >= (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)) {
                            // stateD moves here only when the window still holds, which shifts the
                            // parity seen by the tests below.
                            stateD = (stateC + 21) % 128
                            var stateField = MemberLookup.getCached(-31470479)
                            if (stateField == null) {
                                val lookupChar = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                                val lookupOffset = KeyEvent.getModifierMetaStateMask().toByte() + 656
                                val lookupLength = 43 - (android.os.Process.myTid() shr 22)
                                val bytes = encodedBytesA!!
                                val first = (-bytes[28]).toByte()
                                val second = bytes[23]
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeByteString(first.toInt(), first, second.toShort(), nameOut)
                                stateField = MemberLookup.resolve(
                                    lookupChar, lookupOffset, lookupLength, -341425269, false, nameOut[0] as String, null
                                )
                            }
                            val cached = (stateField as Field).get(null) as Array<Any?>
                            val copy = arrayOfNulls<Any>(10)
                            val firstSlot = IntArray(1)
                            copy[0] = firstSlot
                            val secondSlot = IntArray(1)
                            copy[1] = secondSlot
                            copy[9] = IntArray(1)
                            val firstValue = (cached[0] as IntArray)[0]
                            val secondValue = (cached[1] as IntArray)[0]
                            val s1 = cached[2] as String?
                            val s2 = cached[3] as String?
                            val s3 = cached[4] as String?
                            val s4 = cached[5] as String?
                            val s5 = cached[6] as String?
                            val s6 = cached[7] as String?
                            val s7 = cached[8] as String?
                            firstSlot[0] = firstValue
                            secondSlot[0] = secondValue
                            copy[2] = s1
                            copy[3] = s2
                            copy[4] = s3
                            copy[5] = s4
                            copy[6] = s5
                            copy[7] = s6
                            copy[8] = s7
                            val identityHashCode = System.identityHashCode(this)
                            val inverted = identityHashCode.inv()
                            val masked = (0x32dbfafd or inverted).inv()
                            val mixed = 914293898 + ((0x1a86bf5f or inverted).inv() or 0x205940a0) * -1188 +
                                ((identityHashCode or 0xe57940a0.toInt()).inv() or 0x205940a0 or masked) * 594 +
                                ((0xe57940a0.toInt() or inverted).inv() or 0x8040502 or masked) * 594 - 1107947615
                            val shifted = (mixed shl 13) xor mixed
                            val folded = shifted xor (shifted ushr 17)
                            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                            state = copy
                            reused = true
                        }
                    }
                    // Refresh path: builds a new state from the input length, 0 and -1107947615,
                    // then stores it together with a fresh clock value.
                    if (!reused) {
                        val refresh = stateC + 121
                        stateD = refresh % 128
                        val length: Int
                        if (refresh % 2 == 0) {
                            length = input.length
                            val unused = 32 / 0
                        } else {
                            length = input.length
                        }
                        try {
                            val args = arrayOfNulls<Any>(3)
                            args[2] = -1107947615
                            args[1] = 0
                            args[0] = length
                            var stateFactory = MemberLookup.getCached(229225176)
                            if (stateFactory == null) {
                                val lookupChar = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                                val lookupOffset = View.getDefaultSize(0, 0) + 655
                                val lookupLength = 43 - TextUtils.indexOf("", "", 0, 0)
                                val value = encodedBytesA!![7]
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeByteString(value.toInt(), (value + 5).toByte(), value.toShort(), nameOut)
                                val name = nameOut[0] as String
                                val types = arrayOfNulls<Class<*>>(3)
                                val intType = Int::class.javaPrimitiveType
                                types[0] = intType
                                types[1] = intType
                                types[2] = intType
                                stateFactory = MemberLookup.resolve(
                                    lookupChar, lookupOffset, lookupLength, 403717410, false, name, types
                                )
                            }
                            state = (stateFactory as Method).invoke(null, *args) as Array<Any?>?
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // Writes the new array into the field the reuse path reads, so later
                        // characters within the window can take it from there.
                        var stateField = MemberLookup.getCached(-31470479)
                        if (stateField == null) {
                            val lookupChar = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val lookupOffset = 655 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                            val lookupLength = (ViewConfiguration.getScrollBarSize() shr 8) + 43
                            val bytes = encodedBytesA!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[23]
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toInt(), first, second.toShort(), nameOut)
                            stateField = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, -341425269, false, nameOut[0] as String, null
                            )
                        }
                        (stateField as Field).set(null, state)
                        // Uses the same decoded class and method as the window test, so the stored
                        // value and later comparisons come from one source.
                        val now: Long
                        try {
                            val classChar = (TextUtils.lastIndexOf("", '0') + 14016).toChar()
                            val classLength = 22 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val classOffset =
                                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                            val classOut = arrayOfNulls<Any>(1)
                            decodeCharString(classChar, classLength, classOffset, classOut)
                            val clockClass = Class.forName(classOut[0] as String)
                            val methodChar = View.MeasureSpec.getSize(0).toChar()
                            val methodLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 15
                            val methodOffset = 22 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeCharString(methodChar, methodLength, methodOffset, methodOut)
                            now = clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                        val boxedNow: Long? = now
                        var nowField = MemberLookup.getCached(-2034573238)
                        if (nowField == null) {
                            val lookupChar = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                            val lookupOffset = 655 - TextUtils.getOffsetBefore("", 0)
                            val lookupLength = android.os.Process.getGidForName("") + 44
                            val bytes = encodedBytesA!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[7]
                            val third = (-bytes[14]).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeByteString(first.toInt(), second, third.toShort(), nameOut)
                            nowField = MemberLookup.resolve(
                                lookupChar, lookupOffset, lookupLength, -1828491344, false, nameOut[0] as String, null
                            )
                        }
                        (nowField as Field).set(null, boxedNow)
                    }
                    // As in ndxCipher, a factory that returns null makes this !! throw.
                    val current = state!!
                    val secondValue = (current[1] as IntArray)[0]
                    val firstValue = (current[0] as IntArray)[0]
                    // Equal first and second slots reseed a local copy only; unequal slots call
                    // the reporting method first.
                    if (firstValue == secondValue) {
                        val copy = arrayOfNulls<Any>(10)
                        val firstSlot = IntArray(1)
                        copy[0] = firstSlot
                        val secondSlot = IntArray(1)
                        copy[1] = secondSlot
                        copy[9] = IntArray(1)
                        val hashSeed = (current[9] as IntArray)[0]
                        val firstCopy = (current[0] as IntArray)[0]
                        val secondCopy = (current[1] as IntArray)[0]
                        val s1 = current[2] as String?
                        val s2 = current[3] as String?
                        val s3 = current[4] as String?
                        val s4 = current[5] as String?
                        val s5 = current[6] as String?
                        val s6 = current[7] as String?
                        val s7 = current[8] as String?
                        firstSlot[0] = firstCopy
                        secondSlot[0] = secondCopy
                        copy[2] = s1
                        copy[3] = s2
                        copy[4] = s3
                        copy[5] = s4
                        copy[6] = s5
                        copy[7] = s6
                        copy[8] = s7
                        // Mixes the identity hash with the old slot 9 through a constant set of
                        // its own, then applies the xorshift32 steps.
                        val identityHashCode = System.identityHashCode(this)
                        val masked = (identityHashCode or 0x21467bf5).inv()
                        val mixed = hashSeed + (1354978972 + ((0xdeb9840a.toInt() or identityHashCode).inv() or 0x20043a65 or
                            (0xd3e3c198.toInt() or identityHashCode).inv()) * -880 +
                            ((0xdeb9840a.toInt() or identityHashCode.inv()).inv() or 0x2c1c3e67 or masked) * -880 +
                            masked * 880)
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    } else {
                        // Gathers the seven string slots before the report call, whose arguments
                        // here are the report and 1417108845L.
                        val list: MutableList<Any?> = ArrayList()
                        list.add(current[2] as String?)
                        list.add(current[3] as String?)
                        list.add(current[4] as String?)
                        list.add(current[5] as String?)
                        list.add(current[6] as String?)
                        list.add(current[7] as String?)
                        list.add(current[8] as String?)
                        // Sign extension applies as in ndxCipher; first 5 and second 3 give
                        // 0x54775d6c00000006.
                        val report = (secondValue xor firstValue).toLong() xor 0x54775d6c00000000L
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = 1417108845L
                            args[0] = report
                            val bytes = encodedBytesB!!
                            val seedByte = bytes[129]
                            val classOut = arrayOfNulls<Any>(1)
                            // Unlike ndxCipher, the length is the literal 66, giving a 69-byte
                            // class name; entry 129 supplies the seed and the offset is fixed at
                            // 35.
                            decodeIntString(66, 35, seedByte.toInt(), classOut)
                            val reportClass = Class.forName(classOut[0] as String)
                            val nameLength = bytes[129]
                            val nameOffset = (-bytes[117]).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeIntString(nameLength.toInt(), nameOffset.toInt(), nameOffset.toInt(), nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOfNulls<Class<*>>(2)
                            types[0] = Long::class.javaPrimitiveType
                            types[1] = types[0]
                            reportClass.getMethod(name, *types).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        val copy = arrayOfNulls<Any>(10)
                        val firstSlot = IntArray(1)
                        copy[0] = firstSlot
                        val secondSlot = IntArray(1)
                        copy[1] = secondSlot
                        copy[9] = IntArray(1)
                        val hashSeed = (current[9] as IntArray)[0]
                        val firstCopy = (current[0] as IntArray)[0]
                        val secondCopy = (current[1] as IntArray)[0]
                        val s1 = current[2] as String?
                        val s2 = current[3] as String?
                        val s3 = current[4] as String?
                        val s4 = current[5] as String?
                        val s5 = current[6] as String?
                        val s6 = current[7] as String?
                        val s7 = current[8] as String?
                        firstSlot[0] = firstCopy
                        secondSlot[0] = secondCopy
                        copy[2] = s1
                        copy[3] = s2
                        copy[4] = s3
                        copy[5] = s4
                        copy[6] = s5
                        copy[7] = s6
                        copy[8] = s7
                        // Another constant set, so this branch's slot 9 differs from the equal
                        // branch's for the same previous seed.
                        val identityHashCode = System.identityHashCode(this)
                        val inverted = identityHashCode.inv()
                        val mixed = hashSeed + (231255950 + (0x2a0857c3 or inverted) * -757 +
                            (0xfeaddfe7.toInt() or identityHashCode).inv() * 1514 +
                            ((identityHashCode or 0x2b5a77db).inv() or ((inverted or 0xdca59d66.toInt()).inv() or 0x22084281)) * 757)
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    }
                    // Only characters below 78, here 'A' through 'M', reach the upward upper-case
                    // rotation; on an even stateD + 3 the code adds 13, so 'A' (65) becomes 78,
                    // 'N'.
                    if (charAt < 78) {
                        val upper = stateD + 3
                        stateC = upper % 128
                        if (upper % 2 != 0) {
                            charAt *= 83
                            charAt = charAt.toChar().code
                            return@mapping
                        }
                        charAt += 13
                        charAt = charAt.toChar().code
                        return@mapping
                    }
                }
                // From 110 ('n') upward, a character is rotated down by 13 when it is below 118 on
                // an even stateC + 17, or below 123 on an odd one; 'z' (122) on an odd sum becomes
                // 109, 'm'.
                if (110 <= charAt) {
                    val lower = stateC + 17
                    var lowerState = lower % 128
                    stateD = lowerState
                    if (if (lower % 2 == 0) charAt < 118 else charAt < 123) {
                        charAt -= 13
                        charAt = charAt.toChar().code
                        return@mapping
                    }
                    lowerState += 117
                    stateC = lowerState % 128
                }
                // Codes 78 through 90, 'N' through 'Z', are rotated down by 13 unless stateC + 35
                // is even; 'N' (78) becomes 65, 'A'.
                if (78 <= charAt && charAt < 91) {
                    var upperState = stateC
                    val upper = upperState + 35
                    stateD = upper % 128
                    if (upper % 2 == 0) {
                        rotateBack = 0
                    }
                    upperState += 77
                    stateD = upperState % 128
                } else {
                    rotateBack = 0
                }
                // rotateBack starts at 1 for each character and is cleared outside 78 to 90 or on
                // an even sum, so digits, punctuation and unmatched letters keep their code.
                if (rotateBack != 0) {
                    charAt -= 13
                    charAt = charAt.toChar().code
                }
            }
            // toChar keeps the low 16 bits of charAt.
            builder.append(charAt.toChar())
        }
        return builder.toString()
    }
}
