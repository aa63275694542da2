/*
 * Runs as a one-argument callback that ignores its text argument and works on a ten-slot state
 * array: slots 0 and 1 hold one-element IntArrays, slots 2 to 8 hold Strings, and slot 9 holds a
 * one-element IntArray. It reuses the array stored in a reflectively resolved static field while a
 * stored Long stamp is recent enough; otherwise it computes a new array through a resolved static
 * method and stores the array and a fresh stamp. It then compares slots 0 and 1, reports a
 * differing pair through another resolved static method, and ends in logKeyDownEvent. Every
 * reflected member is first looked up in PropertyCache.MemberLookup by an int key and resolved
 * only when that lookup returns null, with its name built by the companion's string helpers.
 */
package com.solvolia.nudetect

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.PropertyCache
import com.lorrivel.Range
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * Completion handler that restores or recomputes the protection state through reflectively
 * resolved members, reports a mismatch of its two check values, and then logs the key-down event.
 */
internal class CompletionHandler(
    private val listener: NuDetectComposableListener,
    private val componentState: UIComponentState
) : (String?) -> Unit {

    /**
     * Control reaches logKeyDownEvent unless a cast or a reflective call throws first.
     */
    override fun invoke(text: String?) {
        // Field holding the time of the last state computation
        var check = PropertyCache.MemberLookup.lookup(-2034573238)
        // A null lookup means the field is not cached yet. Resolve key -1828491344 pairs with
        // lookup key -2034573238 here and again in the recompute branch, so both sites reach the
        // same field.
        if (check == null) {
            val kind = View.getDefaultSize(0, 0).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            // View.getDefaultSize(0, 0) returns 0, so kind is char 0. For a positive uptime the
            // sign term is 1, giving start 655 and, on the next line, length 43.
            val start = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 654
            val uptimeMillis1 = SystemClock.uptimeMillis()
            val length = 44 - (if (uptimeMillis1 < 0L) -1 else if (uptimeMillis1 == 0L) 0 else 1)
            val bytes = encodedStringA
            val b = bytes!![7]
            val b1 = bytes[28]
            check = PropertyCache.MemberLookup.resolve(
                kind, start, length, -1828491344, false,
                decodeStringA(b.toShort(), (-b1).toByte().toInt(), b1), null
            )
        }

        // getLong(null) reads a static field. A value of -1 skips the reuse branch and forces
        // recomputation.
        val fieldValue = (check as Field).getLong(null)
        var state: Array<*>? = null

        if (fieldValue != -1L) {
            // The modulo keeps this step counter in 0..127.
            flowStateNext = (flowState + 61) % 128
            // Color.argb(0, 0, 0, 0) is 0, so both the class name and the method name here use
            // offset 127.
            val clockClass = Class.forName(decodeCharString(null, null, "", Color.argb(0, 0, 0, 0) + 127))
            val clockMethod = decodeCharString(null, null, "", View.getDefaultSize(0, 0) + 127)
            // The stored state is reused while the stamp plus 1971 is at least the invoked
            // method's Long result. For example, stamp 10000 against 11500 reuses the state, but
            // against 12000 it recomputes.
            if (fieldValue + 1971L >= (clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long)) {
                flowStateNext = (flowState + 65) % 128
                // Reuse the stored protection state
                var saved = PropertyCache.MemberLookup.lookup(-31470479)
                if (saved == null) {
                    val kind = Color.alpha(0).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    // The default scroll friction is positive, so start is 655. Window touch slop
                    // shifted right by 8 is 0 for small slop values, so length is 43.
                    val start = 656 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val length = (ViewConfiguration.getWindowTouchSlop() shr 8) + 43
                    val b = encodedStringA!![28]
                    val b1 = b
                    saved = PropertyCache.MemberLookup.resolve(
                        kind, start, length, -341425269, false,
                        decodeStringA(b1.toShort(), (b1.toInt() or 0xe).toByte().toInt(), b), null
                    )
                }
                // Slots 0 to 8 are cast to the layout given above, so a stored array of any other
                // shape fails here with ClassCastException.
                val stored = (saved as Field).get(null) as Array<*>
                // The copy gets fresh IntArrays for slots 0, 1 and 9, so writing slot 9 never
                // touches the stored array's IntArrays. The seven strings are shared between the
                // two arrays.
                val restored = arrayOfNulls<Any>(10)
                val first = IntArray(1)
                restored[0] = first
                val second = IntArray(1)
                restored[1] = second
                restored[9] = IntArray(1)
                val firstValue = (stored[0] as IntArray)[0]
                val secondValue = (stored[1] as IntArray)[0]
                val s = stored[2] as String
                val s1 = stored[3] as String
                val s2 = stored[4] as String
                val s3 = stored[5] as String
                val s4 = stored[6] as String
                val s5 = stored[7] as String
                val s6 = stored[8] as String
                first[0] = firstValue
                second[0] = secondValue
                restored[2] = s
                restored[3] = s1
                restored[4] = s2
                restored[5] = s3
                restored[6] = s4
                restored[7] = s5
                restored[8] = s6
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                // Mixes this handler's identity hash with fixed masks. Int arithmetic wraps on
                // overflow. Unlike the later copies, this seed ignores the stored slot 9.
                val mixed = 1543723748 +
                    ((0xc71e3fff.toInt() or inverted).inv() or (0xeb7f05a3.toInt() or identityHashCode).inv()) * 210 +
                    ((identityHashCode or 0xd79effff.toInt()).inv() or (inverted or 0xfbffc5a3.toInt()).inv()) * 210 +
                    1083197681
                // Three xorshift steps (left 13, right 17, left 5) scramble the mixed value before
                // it lands in slot 9.
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (restored[9] as IntArray)[0] = folded xor (folded shl 5)
                state = restored
            }
        }

        // Reached when the stamp is -1, when the stamp is too old, or when the reuse condition is
        // false.
        if (state == null) {
            // Recompute the protection state and remember when it was computed
            val hashClass = Class.forName(decodeCharString(null, null, "", 127 - Color.red(0)))
            val hashMethod = decodeCharString(null, null, "", 127 - Color.argb(0, 0, 0, 0))
            // The resolved method takes a single Object and is given this handler. Its Int result
            // becomes argument 0 of the compute call.
            val hash = hashClass.getMethod(hashMethod, Any::class.java).invoke(null, this) as Int
            try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = 1083197681
                arguments[1] = 0
                arguments[0] = hash
                var compute = PropertyCache.MemberLookup.lookup(229225176)
                if (compute == null) {
                    // TextUtils.indexOf on an empty string returns -1, so kind is char 0. On the
                    // following lines, start is 655 because complexToFraction of 0 is 0, and
                    // length is 43 because lastIndexOf returns -1.
                    val kind = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val start = 655 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                    val length = 42 - TextUtils.lastIndexOf("", '0')
                    val bytes = encodedStringA
                    val b = (bytes!![14] - 1).toByte()
                    val b1 = bytes[7]
                    val name = decodeStringA(5, b.toInt(), b1)
                    // The three int parameter types pin the overload that accepts the three boxed
                    // Integer arguments.
                    val types = arrayOfNulls<Class<*>>(3)
                    val intType = java.lang.Integer.TYPE
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    compute = PropertyCache.MemberLookup.resolve(kind, start, length, 403717410, false, name, types)
                }
                // A null result passes through here and fails later at state!! with
                // NullPointerException.
                state = (compute as Method).invoke(null, *arguments) as Array<*>?
            } catch (t: Throwable) {
                // Method.invoke wraps an exception thrown inside the target in
                // InvocationTargetException. Rethrowing the cause surfaces the original exception,
                // and a throwable without a cause is rethrown as is.
                val cause = t.cause
                if (cause != null) {
                    throw cause
                }
                throw t
            }

            // The new state goes into the same field the reuse branch reads (lookup key
            // -31470479), and it is written before the stamp.
            var saved = PropertyCache.MemberLookup.lookup(-31470479)
            if (saved == null) {
                val uptimeMillis = SystemClock.uptimeMillis()
                // For a positive uptime, kind is char 0. start is 655 because
                // convertQuartSecToDecDegrees(0) is 0, and the process id shifted right by 22 is 0
                // for ids below 4194304, so length is 43.
                val kind = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val start = 655 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val length = (android.os.Process.myPid() shr 22) + 43
                val b = encodedStringA!![28]
                val b1 = b
                saved = PropertyCache.MemberLookup.resolve(
                    kind, start, length, -341425269, false,
                    decodeStringA(b1.toShort(), (b1.toInt() or 0xe).toByte().toInt(), b), null
                )
            }
            (saved as Field).set(null, state)

            // Any exception while obtaining the stamp becomes a bare RuntimeException. In that
            // case the new state is already stored, but the old stamp stays in place.
            val now: Long = try {
                val clockClass = Class.forName(
                    decodeCharString(null, null, "", ExpandableListView.getPackedPositionChild(0L) + 128)
                )
                val clockMethod = decodeCharString(null, null, "", 127 - (ViewConfiguration.getWindowTouchSlop() shr 8))
                clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            var lastCheck = PropertyCache.MemberLookup.lookup(-2034573238)
            if (lastCheck == null) {
                // The kind is char 0 and start is 655. The scroll bar size shifted right by 8 is 0
                // for ordinary sizes, so length is 43.
                val kind = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                val start = Color.blue(0) + 655
                val length = 43 - (ViewConfiguration.getScrollBarSize() shr 8)
                val bytes = encodedStringA
                val b = bytes!![7]
                val b1 = bytes[28]
                lastCheck = PropertyCache.MemberLookup.resolve(
                    kind, start, length, -1828491344, false,
                    decodeStringA(b.toShort(), (-b1).toByte().toInt(), b1), null
                )
            }
            (lastCheck as Field).set(null, now)
        }

        val current = state!!
        val hash1 = (current[1] as IntArray)[0]
        val hash0 = (current[0] as IntArray)[0]

        // Equal check values only rebuild a reseeded copy. Nothing is reported.
        if (hash0 == hash1) {
            val copy = arrayOfNulls<Any>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val firstValue = (current[0] as IntArray)[0]
            val secondValue = (current[1] as IntArray)[0]
            val s = current[2] as String
            val s1 = current[3] as String
            val s2 = current[4] as String
            val s3 = current[5] as String
            val s4 = current[6] as String
            val s5 = current[7] as String
            val s6 = current[8] as String
            first[0] = firstValue
            second[0] = secondValue
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            // This mix adds the current slot 9 value, so the new slot 9 derives from the previous
            // one.
            val mixed = seed + (1434196054 +
                ((0xeef7a4e9.toInt() or inverted).inv() or 0x1000010) * 98 +
                ((inverted or 0xc3a5a0b9.toInt()).inv() or 0xeef7a4e9.toInt() or (0x3c5a5f46 or identityHashCode).inv()) * -49 +
                ((identityHashCode or 0xeef7a4e9.toInt()).inv() or 0xc2a5a0a9.toInt()) * 49)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val list: MutableList<String> = ArrayList()
            list.add(current[2] as String)
            list.add(current[3] as String)
            list.add(current[4] as String)
            list.add(current[5] as String)
            list.add(current[6] as String)
            list.add(current[7] as String)
            list.add(current[8] as String)
            // Puts the xor of the two ints into the low word of a long whose high word is fixed.
            // For example, hash0 1 and hash1 3 give 0x43ad48fa00000002. A negative xor
            // sign-extends, which flips every high bit.
            val mismatch = (hash1 xor hash0).toLong() xor 0x43ad48fa00000000L
            // Report the mismatch through a reflectively resolved static method
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = 1135429883L
                arguments[0] = mismatch
                val bytes = encodedStringD
                val b = bytes!![14]
                val b1 = b
                val reportClass = Class.forName(decodeStringD(b, b1, b1.toInt()))
                val b2 = bytes[82]
                val b3 = b2
                val reportMethod = decodeStringD(b2, b3, b3.toInt())
                // Two long parameter types match the boxed arguments, with the mismatch value
                // first.
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = java.lang.Long.TYPE
                types[1] = types[0]
                reportClass.getMethod(reportMethod, *types).invoke(null, *arguments)
            } catch (t: Throwable) {
                val cause = t.cause
                if (cause != null) {
                    throw cause
                }
                throw t
            }

            val copy = arrayOfNulls<Any>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val firstValue = (current[0] as IntArray)[0]
            val secondValue = (current[1] as IntArray)[0]
            val s = current[2] as String
            val s1 = current[3] as String
            val s2 = current[4] as String
            val s3 = current[5] as String
            val s4 = current[6] as String
            val s5 = current[7] as String
            val s6 = current[8] as String
            first[0] = firstValue
            second[0] = secondValue
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identityHashCode = System.identityHashCode(this)
            // Uses the same copy and xorshift scheme, with masks applied to the uninverted
            // identity hash only.
            val mixed = seed + (((0xd75c05d2.toInt() or identityHashCode).inv() or 0x8013a00) * -283 + 649975900 +
                (identityHashCode or 0xdf5d3fd2.toInt()).inv() * 283)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            // Keeps flowState in 0..127.
            flowState = (flowStateNext + 45) % 128
        }

        // Both comparison branches end here.
        logKeyDownEvent(listener, componentState)
    }

    companion object {
        /**
         * Assigns the table that decodeStringA and several invoke call sites index.
         */
        fun initEncodedStringA() {
            encodedStringA = byteArrayOf()
            encodedStringAlen = 43
        }

        fun initEncodedStringD() {
            encodedStringD = byteArrayOf()
            encodedStringDlen = 159
        }

        /**
         * Byte table whose entries decodeStringA adds as running-sum deltas. invoke also reads
         * single entries from it as helper arguments.
         */
        private var encodedStringA: ByteArray? = null
        private var encodedStringAlen = 0

        private var encodedStringD: ByteArray? = null
        private var encodedStringDlen = 0

        /**
         * Both counters stay in 0..127. The parity of a step derived from decodeCounter1 selects
         * branches in decodeCharString's char path.
         */
        private var decodeCounter1 = 0
        private var decodeCounter2 = 1
        private var flowState = 0
        private var flowStateNext = 1
        /**
         * Masked char table that decodeCharString unmasks on every call before indexing it.
         */
        private var shiftIntFromStringLen__logicallyEmpty: CharArray? = CharArray(0)
        /**
         * XORed with the 64-bit constant inside decodeCharString to form the key subtracted from
         * each table char.
         */
        private var encodeKey = -1802836164
        private var decodeFromChars = true
        private var decodeFromBytes = true

        /**
         * Both tables are set when the companion initializes, before any decoder can read them.
         */
        init {
            initEncodedStringD()
            initEncodedStringA()
        }

        /** Builds a string from running sums over [encodedStringA]. */
        private fun decodeStringA(length: Short, offset: Int, seed: Byte): String {
            // Builds 17 - 3 * length bytes. The first byte is 101 - 34 * seed, and each later byte
            // adds source[index] - 4, with index starting at offset + 5. For example, length 5
            // gives two bytes: the first is v = 101 - 34 * seed and the second is v +
            // source[offset + 5] - 4.
            var index = offset + 4
            var value = 101 - seed * 34
            val size = length * 3
            val source = encodedStringA
            val result = ByteArray(17 - size)
            val last = 16 - size
            var pos = -1
            if (source == null) {
                value = last + index - 4
                pos = -1
            }
            while (true) {
                pos++
                result[pos] = value.toByte()
                if (pos == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the array size.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                value = value + source!![index] - 4
            }
        }

        /** Decodes a string by mapping each code, read back to front, through the unmasked lookup table. */
        private fun decodeCharString(chars: String?, codes: IntArray?, bytes: String?, offset: Int): String {
            val encoded: ByteArray? = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
            var charCodes: CharArray? = null
            if (chars != null) {
                val step = decodeCounter1 + 79
                decodeCounter2 = step % 128
                if (step % 2 == 0) {
                    chars.toCharArray()
                    throw NullPointerException()
                }
                charCodes = chars.toCharArray()
            }
            val range = Range()
            // (c xor K).toInt().toChar() keeps only the low 16 bits, so each table char is
            // effectively xored with K's low 16 bits.
            var table = shiftIntFromStringLen__logicallyEmpty
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                for (i in 0 until length) {
                    decodeCounter1 = (decodeCounter2 + 123) % 128
                    unmasked[i] = (table[i].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
                table = unmasked
            }
            // toInt keeps the low 32 bits of the xor with encodeKey.
            val key = (0x41788db7948ae79bL xor encodeKey.toLong()).toInt()

            // decodeFromBytes is initialized to true, so this byte path runs while that flag is
            // unchanged.
            if (decodeFromBytes) {
                range.limit = encoded!!.size
                val out = CharArray(range.limit)
                range.position = 0
                while (true) {
                    var pos = range.position
                    var end = range.limit
                    if (pos >= end) {
                        break
                    }
                    // After end--, output index pos reads input index limit - 1 - pos, so the
                    // input is taken back to front. Inputs a, b, c yield map(c), map(b), map(a),
                    // where map indexes the table at byte + offset and subtracts the key.
                    end--
                    out[pos] = (table!![encoded[end - pos] + offset].code - key).toChar()
                    pos++
                    range.position = pos
                }
                return String(out)
            }

            if (decodeFromChars) {
                val step = decodeCounter1 + 21
                decodeCounter2 = step % 128
                val out: CharArray
                // On an even step, the fill starts at position 1, so out[0] keeps char 0.
                if (step % 2 == 0) {
                    range.limit = charCodes!!.size
                    out = CharArray(range.limit)
                    range.position = 1
                } else {
                    range.limit = charCodes!!.size
                    out = CharArray(range.limit)
                    range.position = 0
                }
                while (true) {
                    var pos = range.position
                    var end = range.limit
                    if (pos >= end) {
                        break
                    }
                    // The char path subtracts offset from each code instead of adding it.
                    end--
                    out[pos] = (table!![charCodes!![end - pos].code - offset].code - key).toChar()
                    pos++
                    range.position = pos
                }
                return String(out)
            }

            // The codes path reverses and maps the same way, also subtracting offset.
            range.limit = codes!!.size
            val out = CharArray(range.limit)
            range.position = 0
            while (true) {
                var pos = range.position
                var end = range.limit
                if (pos >= end) {
                    break
                }
                decodeCounter2 = (decodeCounter1 + 107) % 128
                end--
                out[pos] = (table!![codes[end - pos] - offset].code - key).toChar()
                pos++
                range.position = pos
            }
            return String(out)
        }

        /** Builds a string from running sums over [encodedStringD]. */
        private fun decodeStringD(length: Byte, start: Byte, seed: Int): String {
            val source = encodedStringD
            // Yields 76 * length + 3 bytes. The first byte is 63 * seed + 36, and each later byte
            // adds the next source entry, starting at index 82 - 78 * start. For example, length 0
            // gives three bytes: v, v + source[82 - 78 * start], and that sum plus the following
            // entry.
            var index = 81 - start * 78
            var value = seed * 63 + 36
            val size = length * 76
            val result = ByteArray(size + 3)
            val last = size + 2
            var pos: Int
            if (source == null) {
                pos = 0
                value = index + last
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                pos++
                value += source!![index]
            }
        }
    }
}
