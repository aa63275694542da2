/*
 * Returns the cookies that NuCookieStore holds for a URI, and adds parsed Set-Cookie headers to
 * that store, while getAllCookies first runs a reflective check over a ten-slot values array kept
 * in static fields that MemberLookup finds. Member and class names for that check are built at
 * runtime by three private decoders in the companion object, which read encodedDataA, encodedDataB
 * and decodeKey. A static long holds the time of the last refresh, and a static array holds the
 * values; both are read before and written after each refresh. The companion counters state,
 * otherState, counterA and counterB are stepped modulo 128 as the methods run and are shared by
 * every instance. The companion init must run before any decoder, because the decoders read the
 * arrays and key it sets.
 */
package com.solvolia.nudetect.data.local.source

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.runtime.internal.StabilityInferred
import com.lorrivel.Dimensions
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.data.local.NuCookieStore
import com.solvolia.nudetect.domain.source.NuCookieDataSource
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.HttpCookie
import java.net.URI
import java.util.ArrayList

/**
 * The only instance state is the injected store; all other state is in the companion object and
 * shared across instances.
 */
@StabilityInferred(parameters = 0)
class NuCookieDataSourceImpl(
    private val cookieStore: NuCookieStore
) : NuCookieDataSource {

    /**
     * The cookies come from cookieStore.get(uri) on every path that returns, so the refresh work
     * above it matters only through its side effects on the static fields and on the exceptions it
     * may throw.
     */
    override fun getAllCookies(uri: URI): List<HttpCookie> {
        // Field holding the time of the last refresh of the stored values
        var timeField = MemberLookup.findCached(-2034573238)
        // findCached gives null until the member has been resolved, so the name is decoded and
        // resolved only then; the same numeric key is used again when the refresh time is written
        // back, so both sites address the same field.
        if (timeField == null) {
            val uptimeMillis = SystemClock.uptimeMillis()
            // This is the sign of uptimeMillis, subtracted from 1; with a positive uptime the sign
            // is 1, so c is char 0.
            val c = (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
            // getPackedPositionGroup(0L) gives group 0, so i1 is 655.
            val i1 = 655 - ExpandableListView.getPackedPositionGroup(0L)
            // For any touch slop under 256, the shift yields 0, so i2 is 43.
            val i2 = 43 - (ViewConfiguration.getTouchSlop() shr 8)
            val data = encodedDataA!!
            val b = data[14]
            val b1 = data[7]
            val out = arrayOfNulls<Any>(1)
            decodeStringA(b.toShort(), b1.toShort(), b1.toShort(), out)
            timeField = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
        }
        // The field is static, so a null receiver is passed; the value -1 skips the reuse check
        // and forces a refresh.
        val lastRefresh = (timeField as Field).getLong(null)
        val values: Array<Any?> = run refresh@{
            if (lastRefresh != -1L) {
                // otherState advances by 31 modulo 128, for example from 0 to 31.
                otherState = (state + 31) % 128
                val i1 = 22 - Color.blue(0)
                val maxVolume = AudioTrack.getMaxVolume()
                val i2 = 245 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val i3 = 4 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val out1 = arrayOfNulls<Any>(1)
                decodeStringB(i1, i2, true, i3,
                    "",
                    out1)
                val clock = Class.forName(out1[0] as String)
                val i4 = 15 - View.combineMeasuredStates(0, 0)
                val i5 = TextUtils.indexOf("", '0', 0) + 249
                val i6 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4
                val out2 = arrayOfNulls<Any>(1)
                decodeStringB(i4, i5, true, i6,
                    "", out2)
                // Stored values are reused while they are recent enough
                if (lastRefresh + 2037L >= (clock.getDeclaredMethod(out2[0] as String).invoke(null) as Long)) {
                    state = (otherState + 105) % 128
                    var valuesField = MemberLookup.findCached(-31470479)
                    if (valuesField == null) {
                        val maxVolume1 = AudioTrack.getMaxVolume()
                        val c1 = ((if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1) - 1).toChar()
                        val i7 = 655 - (ViewConfiguration.getTouchSlop() shr 8)
                        val i8 = (Process.myPid() shr 22) + 43
                        val data = encodedDataA!!
                        val b = (-data[23]).toByte()
                        val b1 = data[7]
                        val b2 = data[28]
                        val out3 = arrayOfNulls<Any>(1)
                        decodeStringA(b.toShort(), b1.toShort(), b2.toShort(), out3)
                        valuesField = MemberLookup.resolve(c1, i7, i8, -341425269, false, out3[0] as String, null)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val stored = (valuesField as Field).get(null) as Array<Any?>
                    // Slots 0, 1 and 9 get fresh one-int boxes, so writes to the copy do not reach
                    // the stored array; slots 2 to 8 take the same String references.
                    val copy = arrayOfNulls<Any>(10)
                    val firstHolder = IntArray(1)
                    copy[0] = firstHolder
                    val secondHolder = IntArray(1)
                    copy[1] = secondHolder
                    copy[9] = IntArray(1)
                    val first = (stored[0] as IntArray)[0]
                    val second = (stored[1] as IntArray)[0]
                    val s = stored[2] as String?
                    val s1 = stored[3] as String?
                    val s2 = stored[4] as String?
                    val s3 = stored[5] as String?
                    val s4 = stored[6] as String?
                    val s5 = stored[7] as String?
                    val s6 = stored[8] as String?
                    firstHolder[0] = first
                    secondHolder[0] = second
                    copy[2] = s
                    copy[3] = s1
                    copy[4] = s2
                    copy[5] = s3
                    copy[6] = s4
                    copy[7] = s5
                    copy[8] = s6
                    // Slot 9 is derived from this object's identity hash, so two instances
                    // normally get different values from the same stored data.
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = -306175348 + (identityHashCode or 0x2e2cd6e7).inv() * 216 + (0xeeeedeef.toInt() or inverted) * -216 +
                        ((inverted or 0x2e2cd6e7).inv() or 0x1f35e375) * 216 + 614310560
                    // These are three shift-xor steps (left 13, unsigned right 17, left 5) applied
                    // in order, and each step feeds the next; reordering them gives a different
                    // result.
                    val shifted = mixed shl 13 xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    return@refresh copy
                }
            }
            // This is the refresh path, taken when no time is stored yet or the stored time is too
            // old. Color.alpha(0) is 0, so i1 is 16.
            val i1 = 16 - Color.alpha(0)
            val i2 = 243 - Gravity.getAbsoluteGravity(0, 0)
            val i3 = 13 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val out1 = arrayOfNulls<Any>(1)
            decodeStringB(i1, i2, true, i3,
                "", out1)
            val holder = Class.forName(out1[0] as String)
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val i4 = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 15
            val i5 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 247
            val i6 = 3 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val out2 = arrayOfNulls<Any>(1)
            decodeStringB(i4, i5, true, i6,
                "", out2)
            // The decoded class exposes a static method taking one Object; passing this yields the
            // int used as the first argument of the refresh call.
            val intValue = holder.getMethod(out2[0] as String, Any::class.java).invoke(null, this) as Int
            @Suppress("UNCHECKED_CAST")
            val refreshed = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 614310560
                args[1] = 0
                args[0] = intValue
                var method = MemberLookup.findCached(229225176)
                if (method == null) {
                    val c1 = TextUtils.indexOf("", "", 0, 0).toChar()
                    val i7 = TextUtils.indexOf("", "", 0, 0) + 655
                    val minVolume = AudioTrack.getMinVolume()
                    val i8 = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43
                    val data = encodedDataA!!
                    val b = data[7]
                    val b1 = data[28]
                    val out4 = arrayOfNulls<Any>(1)
                    decodeStringA(b.toShort(), b1.toShort(), (b1 + 4).toByte().toShort(), out4)
                    val name = out4[0] as String
                    val types = arrayOfNulls<Class<*>>(3)
                    // All three parameter types are the primitive int class, matching the boxed
                    // Int arguments that invoke unboxes.
                    val intType = Int::class.javaPrimitiveType
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    method = MemberLookup.resolve(c1, i7, i8, 403717410, false, name, types)
                }
                (method as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var valuesField = MemberLookup.findCached(-31470479)
            if (valuesField == null) {
                val length = PointF.length(0.0f, 0.0f)
                val c1 = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                val i7 = 655 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val i8 = 43 - TextUtils.getOffsetAfter("", 0)
                val data = encodedDataA!!
                val b = (-data[23]).toByte()
                val b1 = data[7]
                val b2 = data[28]
                val out3 = arrayOfNulls<Any>(1)
                decodeStringA(b.toShort(), b1.toShort(), b2.toShort(), out3)
                valuesField = MemberLookup.resolve(c1, i7, i8, -341425269, false, out3[0] as String, null)
            }
            (valuesField as Field).set(null, refreshed)
            // Any Exception from loading the clock class or invoking it is replaced by a bare
            // RuntimeException, so the original cause is lost.
            val longValue: Long = try {
                val i7 = TextUtils.getCapsMode("", 0, 0) + 22
                val i8 = 244 - Color.green(0)
                val i9 = 3 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val out3 = arrayOfNulls<Any>(1)
                decodeStringB(i7, i8, true, i9,
                    "",
                    out3)
                val clock = Class.forName(out3[0] as String)
                val i10 = TextUtils.indexOf("", "", 0, 0) + 15
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val i11 = 248 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                val i12 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4
                val out4 = arrayOfNulls<Any>(1)
                decodeStringB(i10, i11, true, i12,
                    "", out4)
                clock.getDeclaredMethod(out4[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val refreshTime: Long = longValue
            var refreshField = MemberLookup.findCached(-2034573238)
            if (refreshField == null) {
                val c1 = TextUtils.indexOf("", "").toChar()
                val i7 = 654 - Process.getGidForName("")
                val i8 = 43 - (Process.myPid() shr 22)
                val data = encodedDataA!!
                val b = data[14]
                val b1 = data[7]
                val out3 = arrayOfNulls<Any>(1)
                decodeStringA(b.toShort(), b1.toShort(), b1.toShort(), out3)
                refreshField = MemberLookup.resolve(c1, i7, i8, -1828491344, false, out3[0] as String, null)
            }
            (refreshField as Field).set(null, refreshTime)
            refreshed
        }
        // Slots 0 and 1 of the chosen array are compared; equal values take the first branch and
        // different values take the second.
        val second = (values[1] as IntArray)[0]
        val first = (values[0] as IntArray)[0]
        if (first == second) {
            // otherState advances by 37 and state later by 15 from that, both modulo 128.
            otherState = (state + 37) % 128
            val copy = arrayOfNulls<Any>(10)
            val firstHolder = IntArray(1)
            copy[0] = firstHolder
            val secondHolder = IntArray(1)
            copy[1] = secondHolder
            copy[9] = IntArray(1)
            // The earlier slot 9 value is added into the new mix, so each pass chains from the
            // last one.
            val previous = (values[9] as IntArray)[0]
            val firstValue = (values[0] as IntArray)[0]
            val secondValue = (values[1] as IntArray)[0]
            val s = values[2] as String?
            val s1 = values[3] as String?
            val s2 = values[4] as String?
            val s3 = values[5] as String?
            val s4 = values[6] as String?
            val s5 = values[7] as String?
            val s6 = values[8] as String?
            firstHolder[0] = firstValue
            secondHolder[0] = secondValue
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = previous + (1466859356 + (0x24000148 or inverted) * -192 + ((0xe741516b.toInt() or inverted).inv() or 0x10a40a80) * -384 +
                ((identityHashCode or 0x3cbeafdc).inv() or ((inverted or 0xf7e55beb.toInt()).inv() or (0xef5bf57f.toInt() or identityHashCode).inv())) *
                192)
            val shifted = mixed shl 13 xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            state = (otherState + 15) % 128
        } else {
            // Slots 2 to 8 are gathered into a list of seven possibly null strings.
            val list: MutableList<String?> = ArrayList()
            list.add(values[2] as String?)
            list.add(values[3] as String?)
            list.add(values[4] as String?)
            list.add(values[5] as String?)
            list.add(values[6] as String?)
            list.add(values[7] as String?)
            list.add(values[8] as String?)
            // The int xor is sign-extended to a long and then xored with a constant whose low 32
            // bits are zero; for first 5 and second 3 the result is 0x435b02e200000006.
            val mismatch = (second xor first).toLong() xor 0x435b02e200000000L
            otherState = (state + 23) % 128
            // The decoded class has a static method taking two primitive longs, invoked with the
            // mismatch value and 1130037987; a failure is unwrapped as in the refresh call.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = 1130037987L
                args[0] = mismatch
                val b: Byte = 0
                // b1 is -1 and the third argument becomes 0, so decodeStringC builds a 69-byte
                // result starting at index 3 of encodedDataB.
                val b1 = (b - 1).toByte()
                val out2 = arrayOfNulls<Any>(1)
                decodeStringC(b.toInt(), b1.toShort(), (b1 + 1).toByte().toInt(), out2)
                val target = Class.forName(out2[0] as String)
                val b2 = (encodedDataB!![50] - 1).toByte()
                // Or-ing with 0x42 sets those bits in the index key; and-ing it with 5 then keeps
                // only bit 0 or 2 as the length key.
                val b3 = (b2.toInt() or 0x42).toByte()
                val out3 = arrayOfNulls<Any>(1)
                decodeStringC(b2.toInt(), b3.toShort(), (b3.toInt() and 5).toByte().toInt(), out3)
                val name = out3[0] as String
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = Long::class.javaPrimitiveType
                types[1] = types[0]
                target.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val firstHolder = IntArray(1)
            copy[0] = firstHolder
            val secondHolder = IntArray(1)
            copy[1] = secondHolder
            copy[9] = IntArray(1)
            val previous = (values[9] as IntArray)[0]
            val firstValue = (values[0] as IntArray)[0]
            val secondValue = (values[1] as IntArray)[0]
            val s = values[2] as String?
            val s1 = values[3] as String?
            val s2 = values[4] as String?
            val s3 = values[5] as String?
            val s4 = values[6] as String?
            val s5 = values[7] as String?
            val s6 = values[8] as String?
            firstHolder[0] = firstValue
            secondHolder[0] = secondValue
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identityHashCode = System.identityHashCode(this)
            // The same chaining as the equal branch, with different constants, so slot 9 depends
            // on which branch ran.
            val mixed = previous + (1081510710 + (0xb7a7ffb5.toInt() or identityHashCode).inv() * 623 + (identityHashCode.inv() or 0x8210) * -623 +
                ((identityHashCode or 0x2859e11).inv() or ((0xb522e3b4.toInt() or identityHashCode).inv() or 0x4858004a)) * 623)
            val shifted = mixed shl 13 xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        return cookieStore.get(uri)
    }

    /**
     * Each header string may parse into several cookies, and each one is added under the given
     * uri, which may be null.
     */
    override fun setCookies(cookies: List<String>, uri: URI?) {
        if (cookies.isNotEmpty()) {
            val iterator = cookies.iterator()
            while (iterator.hasNext()) {
                state = (otherState + 59) % 128
                // HttpCookie.parse throws IllegalArgumentException for a header it cannot parse,
                // which stops the loop with earlier cookies already added.
                val iterator2 = HttpCookie.parse(iterator.next()).iterator()
                while (iterator2.hasNext()) {
                    val step = otherState + 113
                    state = step % 128
                    if (step % 2 == 0) {
                        val cookie = iterator2.next()
                        cookieStore.add(uri, cookie)
                        continue
                    }
                    val cookie = iterator2.next()
                    cookieStore.add(uri, cookie)
                    throw NullPointerException()
                }
            }
        }
        val step = otherState + 57
        state = step % 128
        if (step % 2 != 0) {
            val quotient = 97 / 0
        }
    }

    /**
     * Holds the encoded data, the key and the counters shared by all decoders and by both public
     * methods.
     */
    private companion object {
        private var encodedDataA: ByteArray? = null
        private var seedValueA = 0
        private var encodedDataB: ByteArray? = null
        private var seedValueB = 0
        /**
         * counterA and counterB are advanced by decodeStringB and stay in the range 0 to 127.
         */
        private var counterA = 0
        private var counterB = 1
        private var decodeKey = 0
        private var otherState = 1
        private var state = 0

        /**
         * The seed and key initializers must run before any decoder is called; state and
         * otherState are reset to 0 and 1, then otherState becomes 23.
         */
        init {
            initializeSeedB()
            initializeSeedA()
            state = 0
            otherState = 1
            initializeKey()
            otherState = (state + 23) % 128
        }

        // Decodes a string from encodedDataA into out[0]
        private fun decodeStringA(indexKey: Short, valueKey: Short, lengthKey: Short, out: Array<Any?>) {
            // Example: valueKey 0 gives a starting byte of 67, lengthKey 0 gives 17 output bytes,
            // and indexKey 0 starts the reads at index 33.
            var value = valueKey * 34 + 67
            val length = 17 - lengthKey * 3
            val data = encodedDataA
            var index = 33 - indexKey
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                var next = index
                next++
                value = value + index - 4
                index = next
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                // The first byte is written before any data is read; each later byte adds
                // data[index] minus 4 to the running value, so length must be at least 1.
                if (next == length) {
                    // This String constructor takes a high byte of 0, so each byte becomes the
                    // char with the same unsigned value, from 0 to 255.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val current = data!![index]
                index++
                value = value + current - 4
                position = next
            }
        }

        // Decodes a shifted, optionally rotated and reversed string into out[0]
        private fun decodeStringB(length: Int, shift: Int, reverse: Boolean, rotation: Int, encoded: String?, out: Array<Any?>) {
            // counterB is set from counterA plus 9, modulo 128.
            counterB = (counterA + 9) % 128
            val source = encoded?.toCharArray()
            val cursor = Dimensions()
            var chars = CharArray(length)
            cursor.index = 0
            while (true) {
                var position = cursor.index
                if (position >= length) {
                    break
                }
                // The encoded string must hold at least length chars; a null string throws once
                // the loop reads it.
                cursor.current = source!![position]
                chars[position] = cursor.current + shift
                // The low 32 bits of decodeKey xor the constant are subtracted from each shifted
                // char, and the char arithmetic wraps modulo 65536.
                chars[position] = chars[position] - (decodeKey.toLong() xor 0x9ca24611031995e7UL.toLong()).toInt()
                position++
                cursor.index = position
            }
            // This rotates left by rotation places; "abcde" with rotation 2 becomes "cdeab". The
            // rotation must not exceed length.
            if (rotation > 0) {
                cursor.offset = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val offset = cursor.offset
                System.arraycopy(copy, 0, chars, length - offset, offset)
                val offset2 = cursor.offset
                System.arraycopy(copy, offset2, chars, 0, length - offset2)
            }
            if (reverse) {
                // The parity of counterA plus 19 sets where the reversing loop starts, and
                // counterB takes that sum modulo 128.
                val step = counterA + 19
                counterB = step % 128
                val reversed: CharArray
                if (step % 2 == 0) {
                    reversed = CharArray(length)
                    cursor.index = 1
                } else {
                    reversed = CharArray(length)
                    cursor.index = 0
                }
                while (true) {
                    var position = cursor.index
                    if (position >= length) {
                        break
                    }
                    reversed[position] = chars[length - position - 1]
                    position++
                    cursor.index = position
                    counterA = (counterB + 17) % 128
                }
                chars = reversed
            }
            val result = String(chars)
            // counterA is left at counterB plus 101, modulo 128, after each decode.
            counterA = (counterB + 101) % 128
            out[0] = result
        }

        // Decodes a string from encodedDataB into out[0]
        private fun decodeStringC(valueKey: Int, indexKey: Short, lengthKey: Int, out: Array<Any?>) {
            val data = encodedDataB
            // The result is 69 minus 66 times lengthKey bytes long, so lengthKey 0 gives 69 bytes
            // and lengthKey 1 gives 3.
            val scaled = lengthKey * 66
            // The starting byte is 99 minus 63 times valueKey; valueKey 0 starts at 99.
            var value = 99 - valueKey * 63
            var index = indexKey + 4
            val result = ByteArray(69 - scaled)
            val last = 68 - scaled
            var position: Int
            if (data == null) {
                value = value + -last - 7
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // index is incremented before each read, so the first byte read is data[indexKey +
                // 5].
                index++
                result[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                // Each later byte subtracts the data byte and then 7 from the running value; the
                // loop ends after the byte at position last is written.
                value = value + -data!![index] - 7
                position = next
            }
        }

        /**
         * Sets decodeKey, which decodeStringB mixes into every character it produces.
         */
        private fun initializeKey() {
            decodeKey = 52008310
        }

        private fun initializeSeedA() {
            encodedDataA = byteArrayOf()
            seedValueA = 99
        }

        private fun initializeSeedB() {
            encodedDataB = byteArrayOf()
            seedValueB = 100
        }
    }
}
