/*
 * Runs coroutine use cases by checking runtime state and then calling the subclass action on a
 * background dispatcher, backed by companion tables, counters and reflective helpers. The
 * companion initializer fills the key tables and the mask that the name-building helpers read, so
 * those helpers rely on class initialization having finished. createBody reads a cached timestamp
 * and state array through MemberLookup. When the cache is stale it rebuilds both through
 * reflective calls, and it calls a reporting method when two state codes differ. probeDevice locks
 * on a DeviceAttributesProvider static field, creates and registers an instance if a getter
 * returns null, then calls a Boolean method on it.
 */
package com.solvolia.nudetect.domain.usecase.common

import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Dimensions
import com.lorrivel.Range
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import com.solvolia.nudetect.domain.execution.ExecutionCoroutine
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics

/**
 * Subclasses supply buildAction and callers use invoke, which runs the work on the dispatcher
 * exposed as backgroundDispatcher by the injected ExecutionCoroutine.
 */
abstract class SuspendableUseCase<in Input, out Output>
constructor(
    private val executionCoroutine: ExecutionCoroutine,
) : BaseUseCase<Input, Output>() {
    /**
     * input defaults to null, so calling the use case with no argument passes null to buildAction;
     * implementations must accept a null Input even when Input itself is non-nullable.
     */
    suspend operator fun invoke(input: Input? = null): Output =
        withContext(executionCoroutine.backgroundDispatcher) {
            // Inside withContext, this is the coroutine scope, not the use case, so createBody
            // mixes the scope's identity hash into its state; the check runs before buildAction on
            // every call.
            createBody(this)
            val result = buildAction(input)
            val check = stateIndex + 105
            stateNext = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            result
        }

    /**
     * Implementations do the real work and are already running on the background dispatcher when
     * invoke calls them.
     */
    protected abstract suspend fun buildAction(input: Input?): Output

    companion object {
        /**
         * Character table read by decodeCharsChar; each entry is XORed with a long constant before
         * use, so the stored values differ from the ones used.
         */
        @JvmStatic
        private var keyChars: CharArray? = null
        @JvmStatic
        private var keyInt: Int = 0
        @JvmStatic
        private var keyMask: Int = 0
        /**
         * stateIndex, stateNext, stateLow and stateHigh are modulo-128 counters updated as the
         * methods run; none of the strings or arrays returned in this file is computed from them.
         */
        @JvmStatic
        private var stateIndex = 0
        @JvmStatic
        private var stateNext = 1
        @JvmStatic
        private var stateLow = 1
        @JvmStatic
        private var stateHigh = 0
        /**
         * Branch flags for decodeCharsChar: the byte-key path is tested first, then the char-key
         * path, and the int-code path runs only when both are false.
         */
        @JvmStatic
        private var useByteKeys: Boolean = false
        @JvmStatic
        private var useCharKeys: Boolean = false
        @JvmStatic
        private var keyBytes1: ByteArray? = null
        @JvmStatic
        private var keyBase1: Int = 0
        @JvmStatic
        private var keyBytes2: ByteArray? = null
        @JvmStatic
        private var keyBase2: Int = 0
        /**
         * The byte tables are set first, then the counters are reset to 0 and 1, then the char
         * table and mask are set. After the last step stateIndex is (1 + 113) % 128 = 114.
         */
        init {
            initKeyBytes2()
            initKeyBytes1()
            stateIndex = 0
            stateNext = 1
            initKeyChars()
            // decodeWithMaskChar XORs keyMask with a long constant to get the amount it subtracts
            // from every char.
            keyMask = 52008261
            stateIndex = (stateNext + 113) % 128
        }

        @JvmStatic
        private fun initKeyBytes1() {
            keyBytes1 = ByteArray(0)
            keyBase1 = 219
        } // initKeyBytes1() in SuspendableUseCase

        @JvmStatic
        private fun initKeyBytes2() {
            keyBytes2 = ByteArray(0)
            keyBase2 = 72
        } // initKeyBytes2() in SuspendableUseCase

        /**
         * Both flags become true here, so after initialization decodeCharsChar takes its byte-key
         * path. keyInt is XORed with a constant in that method to get the value subtracted from
         * each output char.
         */
        @JvmStatic
        private fun initKeyChars() {
            keyChars = CharArray(0)
            keyInt = -1802835992
            useByteKeys = true
            useCharKeys = true
        } // initKeyChars() in SuspendableUseCase

        // reflective DeviceAttributesProvider setup; member names are decoded at runtime
        @JvmStatic
        fun probeDevice(twist: Long, base: Long) {
            // The first byte comes from a fixed slot of keyBytes2 and the second is one less.
            // decodeBytesChar turns them into a class name, that class is loaded and one of its
            // static fields is read, so a name that does not match throws ClassNotFoundException
            // or NoSuchFieldException.
            val first = (keyBytes2!![48] - 1).toByte()
            val second = (first - 1).toByte()
            val holderClass = Class.forName(decodeBytesChar(first, second.toShort(), (second.toInt() or 0x19).toByte().toShort()))
            val nanos = SystemClock.elapsedRealtimeNanos()
            // elapsedRealtimeNanos is positive after boot, so compareTo gives 1 and the offset is
            // 265. PointF.length(0, 0) is 0, giving length 9, and combineMeasuredStates(0, 0) is
            // 0, giving rotation 7.
            val holderOffset = nanos.compareTo(0L) + 264
            val pointLength = PointF.length(0.0F, 0.0F)
            val holderLength = 9 - (if (pointLength > 0.0F) 1 else if (pointLength == 0.0F) 0 else -1)
            val holderRotation = 7 - View.combineMeasuredStates(0, 0)
            holderClass.getField(decodeWithMaskChar("", holderOffset, holderLength, holderRotation, true)).get(null)
            // lastIndexOf on an empty string returns -1, so the offset is 265 and the rotation is
            // -1 + 8 = 7; the static field read with this name is the monitor for the block below.
            val lockOffset = 264 - TextUtils.lastIndexOf("", '0')
            val lockLength = ImageFormat.getBitsPerPixel(0) + 10
            val lockRotation = TextUtils.lastIndexOf("", '0', 0) + 8
            val lock = DeviceAttributesProvider::class.java.getField(decodeWithMaskChar("", lockOffset, lockLength, lockRotation, true)).get(null)
            // Every read and registration of the provider happens while holding this monitor, so
            // two threads cannot both see null and each register their own instance.
            val provider: Any? = synchronized(lock!!) {
                // A static no-arg getter is called; InvocationTargetException is unwrapped to its
                // cause, so callers see the exception the getter itself threw, and every
                // reflective call here follows the same pattern.
                val existing: Any? = try {
                    val friction = ViewConfiguration.getScrollFriction()
                    val offset = (if (friction > 0.0F) 1 else if (friction == 0.0F) 0 else -1) + 258
                    // MeasureSpec.getMode(0) is 0, so the length is 21.
                    val length = View.MeasureSpec.getMode(0) + 21
                    val rotation = TextUtils.lastIndexOf("", '0') + 8
                    val method = DeviceAttributesProvider::class.java.getMethod(decodeWithMaskChar("", offset, length, rotation, false))
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Only when the getter yields null is a new instance built through the synthetic
                // constructor that takes a DefaultConstructorMarker (passed null). That instance
                // then goes to a static method whose parameter is a DeviceAttributesProvider.
                if (existing == null) {
                    val offset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 265
                    val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 9
                    val rotation = 6 - KeyEvent.getModifierMetaStateMask().toByte()
                    // A static field is read and its value discarded, so this line changes the
                    // outcome only by throwing when the field is absent.
                    DeviceAttributesProvider::class.java.getField(decodeWithMaskChar("", offset, length, rotation, true)).get(null)
                    val created: Any? = try {
                        val constructor = DeviceAttributesProvider::class.java.getDeclaredConstructor(DefaultConstructorMarker::class.java)
                        constructor.isAccessible = true
                        constructor.newInstance(*arrayOf<Any?>(null))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        val args = arrayOf(created)
                        val registerOffset = TextUtils.getOffsetBefore("", 0) + 260
                        val registerNanos = SystemClock.elapsedRealtimeNanos()
                        // compareTo on the positive elapsed time gives 1, so the length is 21.
                        val registerLength = 22 - registerNanos.compareTo(0L)
                        val registerRotation = 1 - KeyEvent.getModifierMetaStateMask().toByte()
                        val name = decodeWithMaskChar("", registerOffset, registerLength, registerRotation, true)
                        val method = DeviceAttributesProvider::class.java.getMethod(name, DeviceAttributesProvider::class.java)
                        method.isAccessible = true
                        method.invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The getter is called again after any registration, so the block yields the
                // registered instance rather than the earlier null.
                val current: Any? = try {
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    val offset = packed.compareTo(0L) + 260
                    val length = (ViewConfiguration.getFadingEdgeLength() shr 16) + 21
                    val rotation = 7 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val method = DeviceAttributesProvider::class.java.getMethod(decodeWithMaskChar("", offset, length, rotation, false))
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The current instance is passed to a static method of Kotlin's Intrinsics that
                // takes one Any parameter, and that method's exceptions are rethrown unwrapped.
                try {
                    val args = arrayOf(current)
                    val offset = 264 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val length = MotionEvent.axisFromString("") + 13
                    val rotation = (ViewConfiguration.getTapTimeout() shr 16) + 3
                    val name = decodeWithMaskChar("", offset, length, rotation, true)
                    val method = Intrinsics::class.java.getMethod(name, Any::class.java)
                    method.isAccessible = true
                    method.invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                current
            }
            // This runs after the monitor is released and calls a one-Boolean instance method on
            // the provider with true.
            try {
                val args = arrayOf<Any?>(true)
                val offset = 265 - TextUtils.lastIndexOf("", '0', 0, 0)
                val length = (ViewConfiguration.getEdgeSlop() shr 16) + 20
                val rotation = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2
                val name = decodeWithMaskChar("", offset, length, rotation, false)
                val method = DeviceAttributesProvider::class.java.getMethod(name, Boolean::class.java)
                method.isAccessible = true
                method.invoke(provider, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        } // probeDevice() in SuspendableUseCase

        // picks characters from the decoded key table by byte, char or int codes, read back to front
        @JvmStatic private fun decodeCharsChar(chars: String?, codes: IntArray?, encoded: String?, shift: Int): String {
            val bytes = if (encoded != null) (encoded as java.lang.String).getBytes("") else null
            var source: CharArray? = null
            if (chars != null) {
                stateHigh = (stateLow + 91) % 128
                source = chars.toCharArray()
            }
            val dims = Dimensions()
            var keys = keyChars
            if (keys != null) {
                val n = keys.size
                val decoded = CharArray(n)
                for (i in 0 until n) {
                    // Each stored char is widened to Long, XORed with the constant and narrowed
                    // back, so only the low 16 bits of the XOR remain in the char.
                    decoded[i] = (keys[i].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
                keys = decoded
            }
            // base is computed once per call from keyInt and is subtracted from every key char
            // looked up below.
            val base = (0x41788db7948ae79bL xor keyInt.toLong()).toInt()
            if (useByteKeys) {
                stateLow = (stateHigh + 21) % 128
                dims.length = bytes!!.size
                val out = CharArray(dims.length)
                dims.index = 0
                while (dims.index < dims.length) {
                    val step = stateHigh
                    stateLow = (step + 123) % 128
                    // Input bytes are read back to front: for three bytes the first output char
                    // comes from bytes[2] and the last from bytes[0]. Each byte plus shift indexes
                    // the key table, so a negative byte needs a large enough shift to stay in
                    // range.
                    out[dims.index] = (keys!![bytes[dims.length - 1 - dims.index] + shift].code - base).toChar()
                    dims.index++
                    stateLow = (step + 33) % 128
                }
                return String(out)
            }
            if (useCharKeys) {
                dims.length = source!!.size
                val out = CharArray(dims.length)
                dims.index = 0
                while (dims.index < dims.length) {
                    // This path makes the same reversed walk over the chars, but shift is
                    // subtracted from each char code before indexing.
                    out[dims.index] = (keys!![source[dims.length - 1 - dims.index].code - shift].code - base).toChar()
                    dims.index++
                }
                return String(out)
            }
            // On the int-code path, codes is read back to front and shift is subtracted before
            // indexing the key table.
            dims.length = codes!!.size
            val out = CharArray(dims.length)
            dims.index = 0
            while (dims.index < dims.length) {
                stateHigh = (stateLow + 97) % 128
                out[dims.index] = (keys!![codes[dims.length - 1 - dims.index] - shift].code - base).toChar()
                dims.index++
            }
            return String(out)
        }

        // builds a byte string from keyBytes2 by running offsets
        @JvmStatic private fun decodeBytesChar(k: Byte, m: Short, n: Short): String {
            // The output has 2n + 3 bytes. The first is 63k + 36 truncated to a byte, and each
            // next one adds the next keyBytes2 entry minus 7 to the running value. The index
            // starts at 73 - 2m and is incremented before each read, so the first entry used is at
            // 74 - 2m. For n = 1 the loop writes five bytes, j = 0 to 4, and reads four entries.
            var an = k * 63 + 36
            var index = 73 - m * 2
            val doubled = n * 2
            val source = keyBytes2
            val buf = ByteArray(doubled + 3)
            val end = doubled + 2
            var j = 0
            if (source == null) {
                an = an + end - 7
            }
            while (true) {
                buf[j] = an.toByte()
                index++
                if (j == end) {
                    // ISO-8859-1 maps each byte to the char with the same unsigned value, so the
                    // string is as long as the buffer.
                    return String(buf, Charsets.ISO_8859_1)
                }
                val delta = source!![index]
                j++
                an = an + delta - 7
            }
        }

        // builds a byte string from keyBytes1 by running offsets
        @JvmStatic private fun decodeStringChar(index: Int, origin: Short, mask: Int): String {
            // The output has 17 - 3 * index bytes, so index above 5 gives a negative size and
            // ByteArray throws. The first byte is 101 - 34 * origin truncated, and each later byte
            // subtracts the next keyBytes1 entry and 4. For index 2 there are 11 bytes, read from
            // entries mask + 5 through mask + 14.
            var an = 101 - origin * 34
            val scaled = index * 3
            var position = mask + 4
            val source = keyBytes1
            val buf = ByteArray(17 - scaled)
            val end = 16 - scaled
            var j = 0
            if (source == null) {
                an = end - position - 4
            }
            while (true) {
                buf[j] = an.toByte()
                position++
                if (j == end) {
                    return String(buf, Charsets.ISO_8859_1)
                }
                an = an - source!![position] - 4
                j++
            }
        }

        // shifts each character, optionally rotates the result and reverses it
        @JvmStatic private fun decodeWithMaskChar(input: String?, offset: Int, length: Int, rotation: Int, reverse: Boolean): String {
            // Each output char is the input char plus offset minus a constant derived from
            // keyMask, so length must not exceed the input's length.
            stateLow = (stateHigh + 67) % 128
            val source = input?.toCharArray()
            val range = Range()
            var out = CharArray(length)
            range.index = 0
            while (range.index < length) {
                val step = stateLow
                stateHigh = (step + 89) % 128
                range.current = source!![range.index]
                out[range.index] = range.current + offset
                out[range.index] = out[range.index] - (keyMask.toLong() xor 0x9ca24611031995e7uL.toLong()).toInt()
                range.index++
                stateHigh = (step + 21) % 128
            }
            // Rotation moves the first rotation chars to the end: for length 5, "abcde" with
            // rotation 2 becomes "cdeab". A rotation larger than length gives arraycopy a negative
            // length, and it throws.
            if (rotation > 0) {
                range.shift = rotation
                val tmp = CharArray(length)
                System.arraycopy(out, 0, tmp, 0, length)
                System.arraycopy(tmp, 0, out, length - range.shift, range.shift)
                System.arraycopy(tmp, range.shift, out, 0, length - range.shift)
            }
            // Reversal comes after rotation, so the example above ends as "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                range.index = 0
                while (range.index < length) {
                    stateLow = (stateHigh + 33) % 128
                    val step = stateLow
                    reversed[range.index] = out[length - range.index - 1]
                    range.index++
                    stateHigh = (step + 33) % 128
                }
                out = reversed
            }
            return String(out)
        }

        // runtime state check run before the use case body
        @JvmStatic
        private fun createBody(owner: Any) {
            // The timestamp field is looked up by numeric key first. resolve is called only when
            // find returns null, with a name built by decodeStringChar from two keyBytes1 entries.
            stateIndex = (stateNext + 53) % 128
            var timestampField: Any? = MemberLookup.find(-2034573238)
            if (timestampField == null) {
                val lookupChar = Gravity.getAbsoluteGravity(0, 0).toChar()
                val lookupOffset = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val lookupLength = View.MeasureSpec.getMode(0) + 43
                val key = keyBytes1!!
                val first = key[7]
                val second = key[28]
                timestampField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                    decodeStringChar(first.toInt(), (-second).toByte().toShort(), second.toInt()), null)
            }
            // getLong(null) reads a static long; a value of -1 skips the reuse test and goes
            // straight to the refresh path.
            val lastCheck = (timestampField as Field).getLong(null)
            val state: Array<*>? = run cached@{
                if (lastCheck != -1L) {
                    val classShift = View.MeasureSpec.getSize(0) + 127
                    val clockClass = Class.forName(decodeCharsChar(null, null, "", classShift))
                    val methodShift = 126 - Process.getGidForName("")
                    val clockName = decodeCharsChar(null, null, "", methodShift)
                    // Reuse holds while the clock reading is at most 2011 past the stored time:
                    // with lastCheck 1000, a reading of 3000 reuses the stored state and a reading
                    // of 3012 refreshes it.
                    if (lastCheck + 2011L >= (clockClass.getDeclaredMethod(clockName).invoke(null) as Long)) {
                        stateNext = (stateIndex + 113) % 128
                        var stateField: Any? = MemberLookup.find(-31470479)
                        if (stateField == null) {
                            val lookupChar = (Process.myTid() shr 22).toChar()
                            val lookupOffset = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                            val lookupLength = KeyEvent.getModifierMetaStateMask().toByte() + 44
                            val first = (-keyBytes1!![28]).toByte()
                            val second = first
                            stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false,
                                decodeStringChar(first.toInt(), second.toShort(), (second.toInt() or 0xe).toByte().toInt()), null)
                        }
                        // The stored array has ten slots: 0 and 1 hold one-element int arrays, 2
                        // through 8 hold strings, and 9 holds an int array. The copy gets fresh
                        // int arrays for 0, 1 and 9, so writing slot 9 leaves the stored array
                        // untouched.
                        val stored = (stateField as Field).get(null) as Array<*>
                        val restored = arrayOfNulls<Any>(10)
                        val restoredFirst = IntArray(1)
                        restored[0] = restoredFirst
                        val restoredSecond = IntArray(1)
                        restored[1] = restoredSecond
                        restored[9] = IntArray(1)
                        restoredFirst[0] = (stored[0] as IntArray)[0]
                        restoredSecond[0] = (stored[1] as IntArray)[0]
                        for (i in 2..8) {
                            restored[i] = stored[i] as String?
                        }
                        // The owner's identity hash is combined with fixed masks and then
                        // scrambled with xorshift steps of 13, 17 and 5; for a mixed value of 1
                        // the steps give 8193, 8193 and then 270369.
                        val identity = System.identityHashCode(owner)
                        val mixed = 530035768 + ((0xd04d47dd.toInt() or identity).inv() or 0xe24ffdc5.toInt()) * -964 +
                            ((identity.inv() or 0xd04d47dd.toInt()).inv() or 0x2202b800) * -964 - 1210145349
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (restored[9] as IntArray)[0] = folded xor (folded shl 5)
                        return@cached restored
                    }
                }
                // On the refresh path a seed comes from a one-argument static method applied to
                // owner. The seed is then passed with 0 and a fixed int to a three-int static
                // method that returns the new state array.
                val seedClassShift = 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val seedClass = Class.forName(decodeCharsChar(null, null, "", seedClassShift))
                val seedMethodShift = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127
                val seedName = decodeCharsChar(null, null, "", seedMethodShift)
                val seed = seedClass.getMethod(seedName, Any::class.java).invoke(null, owner) as Int
                val refreshed: Array<*>? = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = -1210145349
                    args[1] = 0
                    args[0] = seed
                    var builder: Any? = MemberLookup.find(229225176)
                    if (builder == null) {
                        val lookupChar = TextUtils.indexOf("", "", 0, 0).toChar()
                        val lookupOffset = KeyEvent.getModifierMetaStateMask().toByte() + 656
                        val lookupLength = 43 - (ViewConfiguration.getTapTimeout() shr 16)
                        val key = keyBytes1!!
                        val first = (key[16] - 1).toByte()
                        val second = key[7]
                        val name = decodeStringChar(first.toInt(), second.toShort(), (second.toInt() or 0x1c).toByte().toInt())
                        builder = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, name,
                            arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java))
                    }
                    (builder as Method).invoke(null, *args) as Array<*>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new array replaces the stored state before the time is recorded, so a
                // failure reading the clock leaves the new state paired with the old timestamp.
                var stateField: Any? = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val lookupChar = TextUtils.getOffsetAfter("", 0).toChar()
                    val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
                    val lookupOffset = 655 - (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1)
                    val lookupLength = View.resolveSizeAndState(0, 0, 0) + 43
                    val first = (-keyBytes1!![28]).toByte()
                    val second = first
                    stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false,
                        decodeStringChar(first.toInt(), second.toShort(), (second.toInt() or 0xe).toByte().toInt()), null)
                }
                (stateField as Field).set(null, refreshed)
                // Any exception from the clock call is replaced by a RuntimeException with no
                // cause attached.
                val now: Long = try {
                    val cpuTime = Process.getElapsedCpuTime()
                    val clockClassShift = 128 - cpuTime.compareTo(0L)
                    val clockClass = Class.forName(decodeCharsChar(null, null, "", clockClassShift))
                    val clockMethodShift = 127 - KeyEvent.keyCodeFromString("")
                    val clockName = decodeCharsChar(null, null, "", clockMethodShift)
                    clockClass.getDeclaredMethod(clockName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // This uses the same numeric key as the first timestamp lookup, so the value
                // written here is what the next call's reuse test reads.
                var nowField: Any? = MemberLookup.find(-2034573238)
                if (nowField == null) {
                    val lookupChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    val lookupOffset = 655 - KeyEvent.keyCodeFromString("")
                    val complexValue = TypedValue.complexToFloat(0)
                    val lookupLength = (if (complexValue > 0.0F) 1 else if (complexValue == 0.0F) 0 else -1) + 43
                    val key = keyBytes1!!
                    val first = key[7]
                    val second = key[28]
                    nowField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                        decodeStringChar(first.toInt(), (-second).toByte().toShort(), second.toInt()), null)
                }
                (nowField as Field).set(null, now)
                refreshed
            }
            // Both paths continue with the array in hand: equal codes in slots 0 and 1 take the
            // first branch, and differing codes are reported before the copy is made.
            val secondCode = (state!![1] as IntArray)[0]
            val firstCode = (state[0] as IntArray)[0]
            if (firstCode == secondCode) {
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                // Slot 9's previous value is added into the mix, so the new slot 9 depends on the
                // state it came from as well as on the owner.
                val previous = (state[9] as IntArray)[0]
                copyFirst[0] = (state[0] as IntArray)[0]
                copySecond[0] = (state[1] as IntArray)[0]
                for (i in 2..8) {
                    copy[i] = state[i] as String?
                }
                val identity = System.identityHashCode(owner)
                val inverted = identity.inv()
                val mixed = previous + (-659465992 + (0x3b5977d6 or inverted) * -369 +
                    ((0xcda69d39.toInt() or inverted).inv() or 0x1b095796) * -369 +
                    ((identity or 0x325962c6).inv() or 0x9001510 or (inverted or 0xdfafdfbf.toInt()).inv()) * 369)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                stateIndex = (stateNext + 9) % 128
            } else {
                val labels = ArrayList<String?>()
                for (i in 2..8) {
                    labels.add(state[i] as String?)
                }
                // The two codes are XORed and widened. XORing with the constant sets the upper
                // half, which is flipped when the XOR result is negative because toLong
                // sign-extends.
                val mismatch = (secondCode xor firstCode).toLong() xor 0xb904d0ab00000000uL.toLong()
                stateIndex = (stateNext + 11) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -1190866774L
                    args[0] = mismatch
                    val key = keyBytes2!!
                    val first = (key[48] - 1).toByte()
                    val second = key[1]
                    // The reporter class and method names come from decodeBytesChar. The method
                    // takes two longs, receives the mismatch and a fixed value, and its exceptions
                    // are rethrown unwrapped.
                    val reporterClass = Class.forName(decodeBytesChar(first, (first.toInt() or 0x22).toByte().toShort(), second.toShort()))
                    val zero: Byte = 0
                    val one = (zero + 1).toByte()
                    val reporterName = decodeBytesChar(zero, one.toShort(), (one - 1).toByte().toShort())
                    reporterClass.getMethod(reporterName, Long::class.java, Long::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                copyFirst[0] = (state[0] as IntArray)[0]
                copySecond[0] = (state[1] as IntArray)[0]
                for (i in 2..8) {
                    copy[i] = state[i] as String?
                }
                val identity = System.identityHashCode(owner)
                val inverted = identity.inv()
                // This is the same copy-and-scramble as in the equal-codes branch, with different
                // masks and multipliers before the xorshift steps.
                val mixed = previous + (-850345824 + ((inverted or 0x2b7bd29c).inv() or 0x21e6e7c0) * -1042 +
                    (0x2b7bd29c or identity) * 521 +
                    ((identity or 0xde19183f.toInt()).inv() or 0x2162c280 or (inverted or 0x2bfff7dc).inv()) * 521)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
        } // createBody() in SuspendableUseCase
    }
}
