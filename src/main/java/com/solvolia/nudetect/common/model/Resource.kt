/*
 * Models the outcome of an operation as one of three states: an empty result, a failure holding an
 * exception, or a success holding a value. The companion's factories build these, and ofSuccess
 * and Success.toString both run the same sequence before returning. They read a stored time and a
 * cached ten-slot state array through reflective fields, reuse the state if the time is recent
 * enough, and otherwise call a generator for new state and store it with a fresh clock reading.
 * They then compare the first two slots, call a reporting method when they differ, and build a
 * snapshot whose last slot is a mixed hash. All of this runs through companion-level counters and
 * byte tables that every instance shares.
 */
package com.solvolia.nudetect.common.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.runtime.BlockCursor
import com.lorrivel.runtime.KeystreamState
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Builds a string from bytes, each taken as a character with a zero high byte. */
private fun latin1String(bytes: ByteArray): String =
    String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })

/**
 * The base class keeps the value and the exception private. Callers reach them only through the
 * subclasses: Failure exposes exception, and Success exposes data and component1 through its own
 * copy in value.
 */
sealed class Resource<T>(private val data: T?, private val exception: Exception?) {

    // Has no payload. Because it is a plain class rather than a data class, equals is identity, so
    // two Empty instances are never equal to each other.
    class Empty<T> : Resource<T>(null, null)

    // As a data class, its equals, hashCode and copy are derived from the exception alone, so two
    // failures holding the same exception object are equal.
    data class Failure<T>(val exception: Exception) : Resource<T>(null, exception) {

        /**
         * Prints only the exception's own text. For example, a failure wrapping
         * IllegalStateException("x") prints "java.lang.IllegalStateException: x", with no wrapper
         * name around it.
         */
        override fun toString(): String {
            return "" + exception + ""
        }
    }

    // Writes by hand the members a data class would generate (a data property, component1, copy,
    // equals, hashCode and toString), so a success can be destructured and compared by value like
    // a data class.
    class Success<T>(data: T) : Resource<T>(data, null) {

        /**
         * This is the only copy of the payload that Success members read. The base class's private
         * data is not reachable from this subclass.
         */
        private val value: T = data

        /**
         * The tables and counters here belong to the class, not to an instance. They are shared by
         * every Success regardless of T, and most members rewrite a counter on each call.
         */
        companion object {
            /**
             * Read by decodeBytesA as its step source. toString also reads fixed indexes of it (7,
             * 14, 16, 23 and 28) to derive the seeds it passes to decodeBytesA.
             */
            private var tableA: ByteArray? = byteArrayOf()

            /**
             * Only its low four bits are used, as a length seed. 84 and 0xf gives 4, so
             * decodeBytesA produces 4*3+2 = 14 bytes for the state-field name.
             */
            private var tableSeedA: Int = 84

            /**
             * Read by decodeBytesC as its step source. The reporting step in toString also takes
             * its seeds from indexes 14, 48 and 82.
             */
            private var tableD: ByteArray? = byteArrayOf()

            private var tableSeedD: Int = 171

            /**
             * Read by decodeCipherString to compute cipherMirror on entry and when a seed text is
             * present.
             */
            private var cipherState: Int = 0

            private var cipherMirror: Int = 1

            /**
             * Both counters are rewritten as (other + n) % 128. Since they start at 0 and 1, every
             * later value stays in 0..127.
             */
            private var counter: Int = 0

            private var lastCounter: Int = 1

            /**
             * Together with intMask and charMask, this is folded into every character
             * decodeCipherString produces. Because the result is narrowed to Char, only the low 16
             * bits of the combined XOR affect the output.
             */
            private var longMask: Long = 1441127588082793764L

            private var intMask: Int = -172978915

            private var charMask: Char = '\u8d1d'

            /**
             * Produces lengthSeed*3+2 bytes. The first byte is valueSeed*34+67, and each following
             * byte is the previous one minus the next table byte minus 4. Table reads begin at
             * index 33-offsetSeed and advance by one. For example, with valueSeed 0, a table byte
             * of 10 turns 67 into 53. Each byte is truncated with toByte, so values wrap modulo
             * 256.
             */
            private fun decodeBytesA(lengthSeed: Int, valueSeed: Int, offsetSeed: Int, outs: Array<Any?>) {
                var current = valueSeed * 34 + 67
                val scaled = lengthSeed * 3
                var index = 32 - offsetSeed
                val source = tableA
                val result = ByteArray(scaled + 2)
                val last = scaled + 1
                var written: Int
                if (source == null) {
                    current = current + -last - 4
                    written = 0
                } else {
                    written = 0
                }
                // A byte is written before the end check, so the last byte needs no further table
                // read. A string of n bytes consumes exactly n-1 table entries.
                while (true) {
                    index++
                    result[written] = current.toByte()
                    val next = written + 1
                    if (written == last) {
                        // Results leave through a one-slot array rather than a return value. Every
                        // caller allocates arrayOfNulls(1) and casts slot 0 to String.
                        outs[0] = latin1String(result)
                        return
                    }
                    // Subtracting a negative table byte raises current, so the output can move in
                    // either direction. Only the low eight bits are kept at the next write.
                    current = current + -source!![index] - 4
                    written = next
                }
            }

            /**
             * Decodes cipherText with a keystream built from four-slot copies of seedText and
             * stepText. The charAction argument perturbs the first seed character and
             * indexOfTimeout perturbs the third step character, so identical texts decode
             * differently per call site. Both texts need at least four characters because slots 0
             * to 3 are indexed, and a null text fails at the !! dereference. The output has
             * exactly as many characters as cipherText.
             */
            private fun decodeCipherString(
                charAction: Char,
                seedText: String?,
                stepText: String?,
                indexOfTimeout: Int,
                cipherText: String?,
                outs: Array<Any?>
            ) {
                val entry = cipherState + 33
                cipherMirror = entry % 128
                if (entry % 2 == 0) {
                    throw NullPointerException()
                }
                val cipherChars = cipherText?.toCharArray()
                val stepChars = stepText?.toCharArray()
                val seedChars: CharArray?
                if (seedText != null) {
                    cipherMirror = (cipherState + 21) % 128
                    seedChars = seedText.toCharArray()
                } else {
                    seedChars = null
                }
                // The loop keeps its position and the latest key character in this object, and the
                // loop's exit test reads the position back from it.
                val keystream = KeystreamState()
                val seedLength = seedChars!!.size
                val seedState = CharArray(seedLength)
                val stepLength = stepChars!!.size
                val stepState = CharArray(stepLength)
                System.arraycopy(seedChars, 0, seedState, 0, seedLength)
                System.arraycopy(stepChars, 0, stepState, 0, stepLength)
                // XOR with charAction changes only seed slot 0, which is the slot the key for
                // position 0 is drawn from.
                seedState[0] = (seedState[0].code xor charAction.code).toChar()
                // The addition wraps through toChar. For example, a step character of 65535 plus 1
                // becomes 0.
                stepState[2] = (stepState[2].code + indexOfTimeout.toChar().code).toChar()
                val cipherLength = cipherChars!!.size
                val decoded = CharArray(cipherLength)
                keystream.position = 0
                // Each pass produces one key character and rewrites slot (index+3)%4 of both state
                // arrays. Later positions therefore depend on every earlier key.
                while (true) {
                    var index = keystream.position
                    if (index >= cipherLength) {
                        break
                    }
                    // Slots rotate with the position. At position 0 the key uses seed slot 0 and
                    // step slot 2, and the update writes slot 3 of both arrays.
                    val stepIndex = (index + 2) % 4
                    val nextIndex = (index + 3) % 4
                    val product = seedState[index % 4].code * 32718
                    val step = stepState[stepIndex]
                    // Cannot overflow Int, since 65535*32718+65535 is about 2.144e9. The modulo
                    // keeps the key in 0..65534. For example, seed 2 and step 5 give 65436+5 =
                    // 65441, which stays as is.
                    val keyChar = ((product + step.code) % 65535).toChar()
                    keystream.current = keyChar
                    // The integer quotient by 65535 carries the high part of the product forward
                    // into the step state. Meanwhile the key itself replaces the seed slot on the
                    // next line.
                    stepState[nextIndex] = ((seedState[nextIndex].code * 32718 + step.code) / 65535).toChar()
                    seedState[nextIndex] = keyChar
                    // Everything is XORed through Long and then narrowed to Int and Char, so only
                    // the low 16 bits of the key, the cipher character and the folded masks reach
                    // the output.
                    decoded[index] = ((cipherChars[index].code xor keyChar.code).toLong()
                            xor (longMask xor -0x7e66c1630a4f72e3L)
                            xor (intMask.toLong() xor -0x7e66c1630a4f72e3L).toInt().toLong()
                            xor (charMask.code.toLong() xor -0x7e66c1630a4f72e3L).toInt().toChar().code.toLong()).toInt().toChar()
                    // Advancing by exactly one means the loop ends when the position reaches
                    // cipherLength.
                    index++
                    keystream.position = index
                }
                outs[0] = String(decoded)
            }

            /**
             * Has the same shape as decodeBytesA but adds table bytes instead of subtracting them.
             * It produces lengthSeed*76+3 bytes, starting from 99-valueSeed*63, and reads the
             * table from index offsetSeed+5 onward. For example, lengthSeed 0 yields 3 bytes using
             * two table entries.
             */
            private fun decodeBytesC(lengthSeed: Int, offsetSeed: Int, valueSeed: Short, outs: Array<Any?>) {
                var index = offsetSeed + 4
                val scaled = lengthSeed * 76
                var current = 99 - valueSeed * 63
                val source = tableD
                val result = ByteArray(scaled + 3)
                val last = scaled + 2
                var written: Int
                if (source == null) {
                    current = index + current
                    written = 0
                } else {
                    written = 0
                }
                while (true) {
                    index++
                    result[written] = current.toByte()
                    val next = written + 1
                    if (written == last) {
                        outs[0] = latin1String(result)
                        return
                    }
                    // Unlike decodeBytesA there is no constant offset, so each byte is simply the
                    // running sum of the start value and the table bytes, modulo 256.
                    current = source!![index] + current
                    written = next
                }
            }
        }

        /**
         * Returns the stored value unchanged and updates lastCounter, mirroring a data-class
         * property getter.
         */
        val data: T
            get() {
                val i = counter + 75
                lastCounter = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
                return value
            }

        /**
         * Lets callers destructure, as in val (v) = success, and returns the same reference as
         * data.
         */
        operator fun component1(): T {
            val current = counter
            val result = value
            lastCounter = (current + 15) % 128
            return result
        }

        /**
         * With no argument, the new Success holds the same object reference as this one, so
         * mutable payloads are shared between the two.
         */
        fun copy(data: T = value): Success<T> {
            val success = Success(data)
            lastCounter = (counter + 111) % 128
            return success
        }

        /**
         * Equality depends only on the payload. Success(listOf(1)) equals another
         * Success(listOf(1)), while a Success never equals an Empty or a Failure. Type arguments
         * are not compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Success<*>) {
                counter = (lastCounter + 71) % 128
                return false
            }
            // The != comparison is null-safe, so two successes holding null are equal.
            if (value != other.value) {
                lastCounter = (counter + 75) % 128
                return false
            }
            return true
        }

        /**
         * Returns the payload's hash, or 0 for a null payload. Equal payloads therefore give equal
         * hashes, which is consistent with equals.
         */
        override fun hashCode(): Int {
            var current = counter
            val i = current + 101
            lastCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val stored = value
            if (stored == null) {
                current += 111
                lastCounter = current % 128
                return 0
            }
            return stored.hashCode()
        }

        /**
         * Returns the payload's text, but only after the state sequence completes. That sequence
         * is a stored-time lookup, reuse or rebuild of the cached state, a comparison of its first
         * two slots with a possible report, and a snapshot. Any exception along the way
         * propagates, and no text is returned.
         */
        override fun toString(): String {
            val entry = lastCounter + 59
            counter = entry % 128
            if (entry % 2 != 0) {
                val stored = value
                StringBuilder().append("").append(stored).append("")
                var timeField = MemberLookup.find(-2034573238)
                if (timeField == null) {
                    val lookupChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val lookupOffset = TextUtils.indexOf("", '0', 0) + 656
                    val lookupLength = View.MeasureSpec.getSize(0) + 43
                    val bytes = tableA
                    val lengthByte = (bytes!![16] - 1).toByte()
                    val valueByte = bytes[7]
                    val offsetByte = (-bytes[14]).toByte()
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytesA(lengthByte.toInt(), valueByte.toInt(), offsetByte.toInt(), decoded)
                    timeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
                }
                (timeField as Field).getLong(null)
                throw NullPointerException()
            }
            // String concatenation turns a null payload into "null". For example, Success(5)
            // yields "5".
            val s = "" + value + ""
            // find is tried first with the numeric key. Only when it yields null is a name decoded
            // from tableA and passed to resolve with the same key, so the decoding cost is paid
            // only on a miss.
            var timeField = MemberLookup.find(-2034573238)
            if (timeField == null) {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val lookupChar = (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1).toChar()
                val lookupOffset = KeyEvent.getDeadChar(0, 0) + 655
                val lookupLength = TextUtils.indexOf("", '0', 0, 0) + 44
                val bytes = tableA
                val lengthByte = (bytes!![16] - 1).toByte()
                val valueByte = bytes[7]
                val offsetByte = (-bytes[14]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeBytesA(lengthByte.toInt(), valueByte.toInt(), offsetByte.toInt(), decoded)
                timeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
            }
            // A stored value of -1 skips the reuse path entirely, which forces a rebuild on this
            // call.
            val lastCheck = (timeField as Field).getLong(null)
            var state: Array<Any?>? = null
            var reused = false
            // Reuse the cached state while the stored time is recent enough; otherwise rebuild it.
            if (lastCheck != -1L) {
                // Decodes a class name and a no-argument static method name, then calls that
                // method to get a Long clock reading to compare against the stored time.
                val keyChar = Color.green(0).toChar()
                val keyShift = Process.myTid() shr 22
                val className = arrayOfNulls<Any>(1)
                decodeCipherString(keyChar, "", "", keyShift, "", className)
                val clock = Class.forName(className[0] as String)
                val methodChar = ((ViewConfiguration.getEdgeSlop() shr 16) + 62404).toChar()
                val methodShift = -1965101355 - ExpandableListView.getPackedPositionType(0L)
                val methodName = arrayOfNulls<Any>(1)
                decodeCipherString(methodChar, "", "", methodShift, "", methodName)
                // The window is 1850 clock units. For example, a stored 10000 with a reading of
                // 11500 passes (11850 >= 11500) and reuses the cache, while a reading of 12000
                // fails and triggers a rebuild.
                if (lastCheck + 1850L >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    lastCounter = (counter + 93) % 128
                    // Key -31470479 identifies the field holding the cached state array. It is
                    // looked up the same find-then-resolve way as the time field.
                    var stateField = MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val lookupChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val lookupOffset = 655 - (ViewConfiguration.getTouchSlop() shr 8)
                        val lookupLength = Gravity.getAbsoluteGravity(0, 0) + 43
                        val lengthByte = (tableSeedA and 0xf).toByte()
                        val bytes = tableA
                        val valueByte = bytes!![7]
                        val offsetByte = bytes[23]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeBytesA(lengthByte.toInt(), valueByte.toInt(), offsetByte.toInt(), decoded)
                        stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, decoded[0] as String?, null)
                    }
                    // The cached array must hold IntArray values at slots 0 and 1 and String or
                    // null at slots 2 to 8. Any other shape fails with ClassCastException.
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    // Builds a copy instead of using the cached array directly. The two counters
                    // go into new one-element arrays, so later writes to fresh cannot reach the
                    // cached arrays, while the strings are shared by reference.
                    val fresh = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1).also { fresh[0] = it }
                    val secondSlot = IntArray(1).also { fresh[1] = it }
                    fresh[9] = IntArray(1)
                    val cachedFirst = (cached[0] as IntArray)[0]
                    val cachedSecond = (cached[1] as IntArray)[0]
                    val s1 = cached[2] as String?
                    val s2 = cached[3] as String?
                    val s3 = cached[4] as String?
                    val s4 = cached[5] as String?
                    val s5 = cached[6] as String?
                    val s6 = cached[7] as String?
                    val s7 = cached[8] as String?
                    firstSlot[0] = cachedFirst
                    secondSlot[0] = cachedSecond
                    fresh[2] = s1
                    fresh[3] = s2
                    fresh[4] = s3
                    fresh[5] = s4
                    fresh[6] = s5
                    fresh[7] = s6
                    fresh[8] = s7
                    // The identity hash ties slot 9 to this particular instance rather than to its
                    // payload, so equal successes still get different values.
                    val identity = System.identityHashCode(this)
                    val inverted = identity.inv()
                    // Combines masked forms of the identity hash and its complement with fixed
                    // multipliers. Int overflow wraps silently.
                    val mixed = 710894716 + ((0xf80d5d0f.toInt() or identity).inv() or (0x4570176c or inverted).inv()) * -1808 +
                            ((0xfa8ffd9f.toInt() or identity).inv() or (inverted or 0x47f2b7fc).inv()) * 904 +
                            ((identity or 0xba8fe893.toInt()).inv() or 0x282a090 or (0x7f2a2f0 or inverted).inv()) * 904 -
                            170751606
                    // These three steps are the xorshift 13, 17, 5 shifts applied to the mixed
                    // value. The unsigned shift keeps the sign bit from smearing.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    // Marking the state as reused skips the rebuild block below, so no generator
                    // call or time update happens on this path.
                    state = fresh
                    reused = true
                }
            }
            // Rebuild path. It decodes a class and a one-argument method, calls it with this to
            // get a seed, asks the generator for a new state array, stores that array, and then
            // stores the current clock reading. Because the state is written before the time, a
            // failure while reading the clock leaves the new state paired with the old time.
            if (!reused) {
                val keyChar = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 50867).toChar()
                val keyShift = -1 - TextUtils.lastIndexOf("", '0', 0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeCipherString(keyChar, "", "", keyShift, "", className)
                val target = Class.forName(className[0] as String)
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val methodChar = (62471 -
                        (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar()
                val methodShift = ViewConfiguration.getJumpTapTimeout() shr 16
                val methodName = arrayOfNulls<Any>(1)
                decodeCipherString(methodChar, "", "", methodShift, "", methodName)
                // getMethod only finds public methods. The result is unboxed to Int, so a null
                // return fails here.
                val seed = target.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // Everything that can throw on the generator path is inside this try, including
                // the lookup and the name decoding.
                try {
                    val arguments = arrayOfNulls<Any>(3)
                    // The generator receives the seed, 0 and a fixed constant in that order. This
                    // matches the three int parameter types given to resolve.
                    arguments[2] = -170751606
                    arguments[1] = 0
                    arguments[0] = seed
                    // Key 229225176 identifies the generator method. It is resolved with three Int
                    // parameter types so that the overload taking three ints is selected.
                    var generator = MemberLookup.find(229225176)
                    if (generator == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val lookupChar = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                        val lookupOffset = KeyEvent.normalizeMetaState(0) + 655
                        val lookupLength = 42 - ExpandableListView.getPackedPositionChild(0L)
                        val bytes = tableA
                        val lengthByte = bytes!![7]
                        val valueByte = (-bytes[28]).toByte()
                        val decoded = arrayOfNulls<Any>(1)
                        // The same table byte serves as both the length seed and the offset seed
                        // here.
                        decodeBytesA(lengthByte.toInt(), valueByte.toInt(), lengthByte.toInt(), decoded)
                        val name = decoded[0] as String?
                        val intType = Int::class.java
                        val types = arrayOf<Class<*>>(intType, intType, intType)
                        generator = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, name, types)
                    }
                    // The generator's result becomes the new state. A null result passes the cast
                    // here but fails later at the slot reads.
                    state = (generator as Method).invoke(null, *arguments) as Array<Any?>?
                } catch (e: Throwable) {
                    // Reflective invocation wraps the called method's exception in
                    // InvocationTargetException, so rethrowing the cause surfaces the original
                    // exception. Exceptions with no cause are rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Looks up the same state-field key again with different platform-derived
                // arguments, so that the new state can be written back.
                var stateField = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val lookupChar = View.resolveSize(0, 0).toChar()
                    val lookupOffset = 655 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val lookupLength = 43 - KeyEvent.getDeadChar(0, 0)
                    val lengthByte = (tableSeedA and 0xf).toByte()
                    val bytes = tableA
                    val valueByte = bytes!![7]
                    val offsetByte = bytes[23]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytesA(lengthByte.toInt(), valueByte.toInt(), offsetByte.toInt(), decoded)
                    stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, decoded[0] as String?, null)
                }
                (stateField as Field).set(null, state)
                // Any failure while reading the clock is replaced by a RuntimeException with no
                // message or cause. The new state has already been stored at that point.
                val now: Long = try {
                    val clockChar = (TextUtils.indexOf("", '0', 0) + 1).toChar()
                    val clockShift = TextUtils.indexOf("", "", 0, 0)
                    val clockName = arrayOfNulls<Any>(1)
                    decodeCipherString(clockChar, "", "", clockShift, "", clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val timeChar = (View.combineMeasuredStates(0, 0) + 62404).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val timeShift = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1965101356
                    val timeName = arrayOfNulls<Any>(1)
                    decodeCipherString(timeChar, "", "", timeShift, "", timeName)
                    clock.getDeclaredMethod(timeName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The time field is looked up again rather than reused from the start of the
                // method, because that earlier lookup lies on another branch.
                var storedTimeField = MemberLookup.find(-2034573238)
                if (storedTimeField == null) {
                    val lookupChar = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                    val lookupOffset = ExpandableListView.getPackedPositionGroup(0L) + 655
                    val lookupLength = 43 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    val bytes = tableA
                    val lengthByte = (bytes!![16] - 1).toByte()
                    val valueByte = bytes[7]
                    val offsetByte = (-bytes[14]).toByte()
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytesA(lengthByte.toInt(), valueByte.toInt(), offsetByte.toInt(), decoded)
                    storedTimeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
                }
                (storedTimeField as Field).set(null, now)
                counter = (lastCounter + 69) % 128
            }
            // The two counters decide the outcome. When they are equal, no report is made. When
            // they differ, the reporting method is called before the snapshot is built.
            val secondValue = (state!![1] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            // Matching counters produce a snapshot whose slot 9 is chained from the state's
            // previous slot-9 value. The text is then returned without any reporting call.
            if (firstValue == secondValue) {
                lastCounter = (counter + 77) % 128
                val snapshot = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1).also { snapshot[0] = it }
                val secondSlot = IntArray(1).also { snapshot[1] = it }
                snapshot[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                val stateFirst = (state[0] as IntArray)[0]
                val stateSecond = (state[1] as IntArray)[0]
                val s1 = state[2] as String?
                val s2 = state[3] as String?
                val s3 = state[4] as String?
                val s4 = state[5] as String?
                val s5 = state[6] as String?
                val s6 = state[7] as String?
                val s7 = state[8] as String?
                firstSlot[0] = stateFirst
                secondSlot[0] = stateSecond
                snapshot[2] = s1
                snapshot[3] = s2
                snapshot[4] = s3
                snapshot[5] = s4
                snapshot[6] = s5
                snapshot[7] = s6
                snapshot[8] = s7
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                // Adding the previous slot-9 value makes each snapshot depend on the state it was
                // copied from, as well as on this instance's identity.
                val mixed = previous + (-1475467774 +
                        ((0xda9be59d.toInt() or identity).inv() or (0xfdf7fa77.toInt() or inverted).inv()) * 497 +
                        ((identity or 0xfdf7fa77.toInt()).inv() or ((0xda09658d.toInt() or inverted).inv() or 0x928010)) * 497)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (snapshot[9] as IntArray)[0] = folded xor (folded shl 5)
                // The stored state field is not replaced by the snapshot, so the next call still
                // sees the state as it was stored.
                return s
            }
            val values: MutableList<String?> = ArrayList()
            values.add(state[2] as String?)
            values.add(state[3] as String?)
            values.add(state[4] as String?)
            values.add(state[5] as String?)
            values.add(state[6] as String?)
            values.add(state[7] as String?)
            values.add(state[8] as String?)
            // The counter XOR is widened to Long with sign extension, and a constant is then XORed
            // into the upper half. For example, 5 and 3 give 0x5ca070a100000006, while an XOR of
            // -1 gives 0xa35f8f5effffffff.
            val report = (secondValue xor firstValue).toLong() xor 0x5ca070a100000000L
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = 1554018464L
                arguments[0] = report
                // Both the reporter's class name and its method name are decoded from tableD, from
                // indexes 14, 48 and 82.
                val bytes = tableD
                val lengthByte = bytes!![14]
                val offsetByte = bytes[48]
                val valueByte = bytes[82]
                val className = arrayOfNulls<Any>(1)
                decodeBytesC(lengthByte.toInt(), offsetByte.toInt(), valueByte.toShort(), className)
                // Class.forName throws ClassNotFoundException if the decoded name does not
                // resolve. The catch below rethrows it, because that exception has no cause.
                val reporter = Class.forName(className[0] as String)
                val nameLengthByte = bytes[82]
                val nameValueByte = bytes[14]
                val methodName = arrayOfNulls<Any>(1)
                // The offset seed is the length byte ORed with 0x4d and truncated back to a byte.
                // For example, a byte of 2 gives 0x4f, which is 79.
                decodeBytesC(nameLengthByte.toInt(), (nameLengthByte.toInt() or 0x4d).toByte().toInt(), nameValueByte.toShort(), methodName)
                val name = methodName[0] as String
                val longType = Long::class.java
                val types = arrayOf<Class<*>>(longType, longType)
                reporter.getMethod(name, *types).invoke(null, *arguments)
            } catch (e: Throwable) {
                // As on the generator path, reflection's wrapper is unwrapped, so callers of
                // toString see the reporter's own exception.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // After reporting, the snapshot is built the same way as on the matching path, but
            // with different mixing constants.
            val snapshot = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1).also { snapshot[0] = it }
            val secondSlot = IntArray(1).also { snapshot[1] = it }
            snapshot[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            val stateFirst = (state[0] as IntArray)[0]
            val stateSecond = (state[1] as IntArray)[0]
            val s1 = state[2] as String?
            val s2 = state[3] as String?
            val s3 = state[4] as String?
            val s4 = state[5] as String?
            val s5 = state[6] as String?
            val s6 = state[7] as String?
            val s7 = state[8] as String?
            firstSlot[0] = stateFirst
            secondSlot[0] = stateSecond
            snapshot[2] = s1
            snapshot[3] = s2
            snapshot[4] = s3
            snapshot[5] = s4
            snapshot[6] = s5
            snapshot[7] = s6
            snapshot[8] = s7
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            // Multiplying by -370 and adding constants wraps in 32-bit arithmetic. The previous
            // slot-9 value enters the sum once, exactly as on the matching path.
            val mixed = previous + (638849876 +
                    ((0xbdb1f997.toInt() or inverted).inv() or (0xf4eb4c0b.toInt() or identity).inv()) * -370 +
                    ((identity or 0xbdb1f997.toInt()).inv() or (inverted or 0xf4eb4c0b.toInt()).inv() or 0xb4a14803.toInt()) * -370 +
                    286921814)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (snapshot[9] as IntArray)[0] = folded xor (folded shl 5)
            // Both the matching path and the mismatch path return the same payload text, so the
            // reporting step affects only side effects, not the returned string.
            return s
        }
    }

    // Holds the factories together with the tables, counters and key characters that ofSuccess and
    // its decoders use. Like Success's companion, this state is shared class-wide.
    companion object {
        /**
         * Read by decodeKeyBytes as its step source. ofSuccess also takes seeds from indexes 7,
         * 14, 23 and 28.
         */
        private var keyBytes: ByteArray? = byteArrayOf()

        private var keySeed: Int = 8

        /**
         * Read by decodeSeedBytes. ofSuccess also uses byte 0 as both an offset seed and a value
         * seed when decoding the reporter's names.
         */
        private var seedBytes: ByteArray? = byteArrayOf()

        /**
         * Only its low three bits are used. 97 and 7 gives 1, so decodeSeedBytes builds a 1*66+3 =
         * 69-byte class name.
         */
        private var seedShift: Int = 97

        /**
         * Together with decodeMirror, this is rewritten modulo 128 on each decodeTeaString call
         * and each block.
         */
        private var decodeState: Int = 0

        private var decodeMirror: Int = 1

        /**
         * Updated by every factory. ofSuccess reads flowMirror on entry to choose its branch, and
         * writes both counters along the way.
         */
        private var flowState: Int = 0

        private var flowMirror: Int = 1

        /**
         * Each key character is XORed with a 64-bit constant and narrowed back to Char before use.
         * The round key is therefore the character XOR the constant's low 16 bits.
         */
        private var teaKey0: Char = '\u0ab4'

        private var teaKey1: Char = '\u049c'

        private var teaKey2: Char = '\u7a99'

        private var teaKey3: Char = '\u6322'

        /**
         * Produces 17-lengthSeed*3 bytes, starting at 101-valueSeed*34. Each following byte adds
         * the next table byte minus 4, with reads beginning at index 33-offsetSeed. Since 17 is
         * not a multiple of 3, the length is never zero. It is 2 for lengthSeed 5 and negative
         * from lengthSeed 6 on.
         */
        private fun decodeKeyBytes(offsetSeed: Byte, valueSeed: Byte, lengthSeed: Byte, out: Array<Any?>) {
            var index = 33 - offsetSeed
            val length = 17 - lengthSeed * 3
            val source = keyBytes
            var current = 101 - valueSeed * 34
            val result = ByteArray(length)
            var step: Int
            var written: Int
            if (source == null) {
                step = current
                current = length
                written = 0
            } else {
                // The first byte comes from the seed alone, so a one-byte result (lengthSeed 16/3
                // is impossible, but any length of 1) needs no table read. The early return below
                // covers that case.
                result[0] = current.toByte()
                written = 1
                if (written == length) {
                    out[0] = latin1String(result)
                    return
                }
                step = source[index].toInt()
            }
            // The table byte for each output byte is fetched at the end of the previous pass. The
            // final pass therefore breaks before fetching one it would not use.
            while (true) {
                index++
                current = current + step - 4
                result[written++] = current.toByte()
                if (written == length) {
                    break
                }
                step = source!![index].toInt()
            }
            out[0] = latin1String(result)
        }

        /** Decrypts two characters per block with sixteen TEA-style rounds. */
        private fun decodeTeaString(text: String?, length: Int, out: Array<Any?>) {
            val entry = decodeMirror + 7
            decodeState = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            // Decoding works on a copy of the text's characters. The text must have an even
            // length, because each block consumes the character after the current index.
            val source = text?.toCharArray()
            val cursor = BlockCursor()
            val decoded = CharArray(source!!.size)
            cursor.offset = 0
            val block = CharArray(2)
            // Each iteration decrypts one two-character block, writes it back at the cursor
            // offset, and advances by 2. The loop ends once the offset reaches the source length.
            while (true) {
                var index = cursor.offset
                if (index >= source.size) {
                    break
                }
                val toggle = decodeState + 29
                decodeMirror = toggle % 128
                // The sum starts from a fixed value and drops by 40503 per round. It is the same
                // running sum for every block, so blocks decode independently of each other.
                var sum = 58224
                var round: Int
                if (toggle % 2 == 0) {
                    block[1] = source[index]
                    block[1] = source[index]
                    round = 1
                } else {
                    // In this branch a block is the pair at index and index+1, with the first
                    // character as the left half and the second as the right half.
                    block[0] = source[index]
                    index++
                    block[1] = source[index]
                    round = 0
                }
                // Follows the TEA decryption order: the right half is recovered first from the
                // left half, then the left half from the new right half. Each result is narrowed
                // to Char, so arithmetic wraps at 65536.
                while (round < 16) {
                    val right = block[1].code
                    val left = block[0].code
                    // Combines left+sum, left shifted left by 4 plus key 2, and left shifted right
                    // by 5 plus key 3 with XOR, then subtracts the result from the right half.
                    val newRight = (right - ((left + sum)
                            xor ((left shl 4) + (teaKey2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                            xor ((left ushr 5) + (teaKey3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                    block[1] = newRight
                    // The left half is undone with keys 0 and 1 applied to the freshly computed
                    // right half. Using the old right half would not reverse the step.
                    val mix = (newRight.code + sum) xor
                            ((newRight.code shl 4) + (teaKey0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                    block[0] = (left - (((newRight.code ushr 5) +
                            (teaKey1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mix)).toChar()
                    // The sum is an Int, so 16 subtractions of 40503 can go negative. Only its low
                    // 16 bits matter once it is added to a character and narrowed.
                    sum -= 40503
                    round++
                }
                val position = cursor.offset
                decoded[position] = block[0]
                decoded[position + 1] = block[1]
                cursor.offset = position + 2
            }
            // Keeps only the first length characters. For example, a 4-character text decodes two
            // blocks, and length 3 drops the last character. A length above the source size
            // throws.
            val result = String(decoded, 0, length)
            decodeMirror = (decodeState + 33) % 128
            out[0] = result
        }

        /**
         * Produces lengthSeed*66+3 bytes, starting at valueSeed*63+36. Each following byte
         * subtracts the next table byte plus 7, with reads starting at index offsetSeed*68+5. For
         * example, lengthSeed 1 gives 69 bytes.
         */
        private fun decodeSeedBytes(lengthSeed: Int, offsetSeed: Short, valueSeed: Short, out: Array<Any?>) {
            var current = valueSeed * 63 + 36
            var index = offsetSeed * 68 + 5
            val length = lengthSeed * 66 + 3
            val source = seedBytes
            val result = ByteArray(length)
            var step: Int
            var written: Int
            if (source == null) {
                step = length
                written = 0
            } else {
                result[0] = current.toByte()
                written = 1
                if (written == length) {
                    out[0] = latin1String(result)
                    return
                }
                step = source[index].toInt()
            }
            // As in decodeKeyBytes, the table byte is fetched after the write, so the final byte
            // ends the loop without another read.
            while (true) {
                index++
                current = current + -step - 7
                result[written++] = current.toByte()
                if (written == length) {
                    break
                }
                step = source!![index].toInt()
            }
            out[0] = latin1String(result)
        }

        /**
         * Returns a new Empty on each call. Because Empty uses identity equality, two calls never
         * return equal results.
         */
        fun <T> ofEmpty(): Empty<T> {
            val empty = Empty<T>()
            val i = flowState + 125
            flowMirror = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return empty
        }

        /**
         * Wraps the exception in a new Failure, typed to whatever T the caller expects.
         */
        fun <T> ofFailure(exception: Exception): Failure<T> {
            val failure = Failure<T>(exception)
            val i = flowState + 21
            flowMirror = i % 128
            if (i % 2 == 0) {
                61 / 0
            }
            return failure
        }

        /**
         * Runs the same time-check, reuse-or-rebuild, compare and snapshot sequence as
         * Success.toString, but with its own decoders, a 1869-unit window and its own constants.
         * The new Success is created only after that sequence completes. Inside the companion,
         * this refers to the companion object, so the identity hash and the generator seed are the
         * same on every call.
         */
        fun <T> ofSuccess(data: T): Success<T> {
            val entry = flowMirror + 85
            flowState = entry % 128
            var state: Array<Any?>? = null
            var reused = false
            val lastCheck: Long
            if (entry % 2 != 0) {
                var timeField = MemberLookup.find(-2034573238)
                if (timeField == null) {
                    val lookupChar = TextUtils.getCapsMode("", 0, 0).toChar()
                    val lookupOffset = View.resolveSizeAndState(0, 0, 0) + 655
                    val lookupLength = 42 - TextUtils.indexOf("", '0', 0)
                    val bytes = keyBytes
                    val offsetByte = bytes!![14]
                    val valueByte = bytes[28]
                    val lengthByte = bytes[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeKeyBytes(offsetByte, valueByte, lengthByte, decoded)
                    timeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
                }
                lastCheck = (timeField as Field).getLong(null)
                29 / 0
            } else {
                // The stored time is looked up under the same key Success.toString uses. The two
                // code paths therefore share one timestamp and one cached state.
                var timeField = MemberLookup.find(-2034573238)
                if (timeField == null) {
                    val lookupChar = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                    val lookupOffset = 655 - TextUtils.getCapsMode("", 0, 0)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val lookupLength = 44 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val bytes = keyBytes
                    val offsetByte = bytes!![14]
                    val valueByte = bytes[28]
                    val lengthByte = bytes[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeKeyBytes(offsetByte, valueByte, lengthByte, decoded)
                    timeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
                }
                // Reading with getLong(null) means the field is static. No instance is involved.
                lastCheck = (timeField as Field).getLong(null)
            }
            // Reuse the cached state while the stored time is recent enough; otherwise rebuild it.
            if (lastCheck != -1L) {
                // The deadline is computed once. For example, a stored time of 5000 allows reuse
                // while the clock reads up to 6869.
                val deadline = lastCheck + 1869L
                val classNameLength = 22 - ExpandableListView.getPackedPositionGroup(0L)
                val className = arrayOfNulls<Any>(1)
                decodeTeaString("", classNameLength, className)
                val clock = Class.forName(className[0] as String)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val methodNameLength = 15 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                val methodName = arrayOfNulls<Any>(1)
                decodeTeaString("", methodNameLength, methodName)
                // An equal reading still counts as fresh, because the comparison is inclusive.
                if (deadline >= clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    var stateField = MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val lookupChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val lookupOffset = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 654
                        val lookupLength = 43 - KeyEvent.keyCodeFromString("")
                        val bytes = keyBytes
                        val offsetByte = (-bytes!![23]).toByte()
                        val valueByte = bytes[28]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeKeyBytes(offsetByte, valueByte, valueByte, decoded)
                        stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, decoded[0] as String?, null)
                    }
                    // Has the same shape requirements as in toString: IntArray at slots 0 and 1
                    // and strings at slots 2 to 8. Otherwise the cast fails.
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1).also { fresh[0] = it }
                    val secondSlot = IntArray(1).also { fresh[1] = it }
                    fresh[9] = IntArray(1)
                    val cachedFirst = (cached[0] as IntArray)[0]
                    val cachedSecond = (cached[1] as IntArray)[0]
                    val s = cached[2] as String?
                    val s1 = cached[3] as String?
                    val s2 = cached[4] as String?
                    val s3 = cached[5] as String?
                    val s4 = cached[6] as String?
                    val s5 = cached[7] as String?
                    val s6 = cached[8] as String?
                    firstSlot[0] = cachedFirst
                    secondSlot[0] = cachedSecond
                    fresh[2] = s
                    fresh[3] = s1
                    fresh[4] = s2
                    fresh[5] = s3
                    fresh[6] = s4
                    fresh[7] = s5
                    fresh[8] = s6
                    // Uses the companion object's identity, so slot 9 of the copy is the same for
                    // every ofSuccess call until the cached state changes.
                    val identity = System.identityHashCode(this)
                    val inverted = identity.inv()
                    // Two masked terms share the multiplier 959, and the constants are added with
                    // wrapping Int arithmetic before the xorshift steps.
                    val mixed = ((0xd1087cd3.toInt() or inverted).inv() or (identity or 0x1e6b3730).inv()) * 959 + 1339169047 +
                            ((identity or 0xd1087cd3.toInt()).inv() or (inverted or 0x1e6b3730).inv()) * 959 - 1605223900
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    state = fresh
                    reused = true
                }
            }
            // Rebuild path, in the same order as in toString: seed, generator, state write, clock
            // read, time write.
            if (!reused) {
                val classNameLength = (ViewConfiguration.getScrollBarSize() shr 8) + 16
                val className = arrayOfNulls<Any>(1)
                decodeTeaString("", classNameLength, className)
                val target = Class.forName(className[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val methodNameLength = 17 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                val methodName = arrayOfNulls<Any>(1)
                decodeTeaString("", methodNameLength, methodName)
                // Passes the companion as the argument, so the seed does not depend on data.
                val seed = target.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The generator's third argument differs from the one toString uses, so the two
                // paths can produce different state for the same seed.
                try {
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = -1605223900
                    arguments[1] = 0
                    arguments[0] = seed
                    // Uses the same generator key as toString. Only the platform-derived lookup
                    // arguments and the name seeds differ.
                    var generator = MemberLookup.find(229225176)
                    if (generator == null) {
                        val lookupChar = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val lookupOffset = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 654
                        val lookupLength = TextUtils.indexOf("", "", 0) + 43
                        val offsetByte = keyBytes!![7]
                        val valueByte = offsetByte
                        val decoded = arrayOfNulls<Any>(1)
                        // The length seed is the offset byte plus 5, narrowed to Byte. For
                        // example, an offset byte of 1 gives a length of 17-18 = -1, which would
                        // make the array allocation fail.
                        decodeKeyBytes(offsetByte, valueByte, (valueByte + 5).toByte(), decoded)
                        val name = decoded[0] as String?
                        val intType = Int::class.java
                        val types = arrayOf<Class<*>>(intType, intType, intType)
                        generator = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, name, types)
                    }
                    // Replaces the state for both ofSuccess and Success.toString, since both paths
                    // read the same state field.
                    state = (generator as Method).invoke(null, *arguments) as Array<Any?>?
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Writes the new state back through the shared state-field key before the time is
                // updated.
                var stateField = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val lookupChar = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val lookupOffset = 655 -
                            (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                    val lookupLength = 43 - Color.green(0)
                    val bytes = keyBytes
                    val offsetByte = (-bytes!![23]).toByte()
                    val valueByte = bytes[28]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeKeyBytes(offsetByte, valueByte, valueByte, decoded)
                    stateField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, decoded[0] as String?, null)
                }
                (stateField as Field).set(null, state)
                // Any exception here becomes a bare RuntimeException. The state written just above
                // remains stored.
                val now: Long = try {
                    val clockNameLength = ExpandableListView.getPackedPositionChild(0L) + 23
                    val clockName = arrayOfNulls<Any>(1)
                    decodeTeaString("", clockNameLength, clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val timeNameLength = MotionEvent.axisFromString("") + 16
                    val timeName = arrayOfNulls<Any>(1)
                    decodeTeaString("", timeNameLength, timeName)
                    clock.getDeclaredMethod(timeName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Stores the new clock reading, which starts a fresh reuse window for both
                // ofSuccess and toString.
                var timeField = MemberLookup.find(-2034573238)
                if (timeField == null) {
                    val lookupChar = TextUtils.getOffsetBefore("", 0).toChar()
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val lookupOffset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 654
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val lookupLength = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 43
                    val bytes = keyBytes
                    val offsetByte = bytes!![14]
                    val valueByte = bytes[28]
                    val lengthByte = bytes[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeKeyBytes(offsetByte, valueByte, lengthByte, decoded)
                    timeField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, decoded[0] as String?, null)
                }
                (timeField as Field).set(null, now)
            }
            // A null state cannot reach this point, because either the reuse path or the generator
            // path has assigned it. A generator returning null fails here at the !! dereference.
            val secondValue = (state!![1] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            // Matching counters lead only to the snapshot. A mismatch calls the reporter first and
            // then builds the snapshot.
            if (firstValue == secondValue) {
                flowMirror = (flowState + 23) % 128
                val snapshot = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1).also { snapshot[0] = it }
                val secondSlot = IntArray(1).also { snapshot[1] = it }
                snapshot[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                val stateFirst = (state[0] as IntArray)[0]
                val stateSecond = (state[1] as IntArray)[0]
                val s = state[2] as String?
                val s1 = state[3] as String?
                val s2 = state[4] as String?
                val s3 = state[5] as String?
                val s4 = state[6] as String?
                val s5 = state[7] as String?
                val s6 = state[8] as String?
                firstSlot[0] = stateFirst
                secondSlot[0] = stateSecond
                snapshot[2] = s
                snapshot[3] = s1
                snapshot[4] = s2
                snapshot[5] = s3
                snapshot[6] = s4
                snapshot[7] = s5
                snapshot[8] = s6
                val identity = System.identityHashCode(this)
                // Only the identity hash is masked here, without its complement term. The previous
                // slot-9 value is added before the xorshift steps.
                val mixed = previous + (-1985761773 + ((identity or 0x2f9006b2).inv() or 0x1dd2b3aa) * 191 +
                        ((identity.inv() or 0x2f9006b2).inv() or 0x1042b108) * 191)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (snapshot[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val values: MutableList<String?> = ArrayList()
                values.add(state[2] as String?)
                values.add(state[3] as String?)
                values.add(state[4] as String?)
                values.add(state[5] as String?)
                values.add(state[6] as String?)
                values.add(state[7] as String?)
                values.add(state[8] as String?)
                // Same widening as in toString, but with a different upper constant. For example,
                // an XOR of 6 gives 0x249bdbcd00000006.
                val report = (secondValue xor firstValue).toLong() xor 0x249bdbcd00000000L
                try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = 614194124L
                    arguments[0] = report
                    // The class-name length seed comes from seedShift, while the offset and value
                    // seeds both derive from seedBytes[0].
                    val lengthByte = (seedShift and 7).toByte()
                    val bytes = seedBytes
                    val offsetByte = bytes!![0]
                    val className = arrayOfNulls<Any>(1)
                    // The value seed is byte 0 plus 1, narrowed to Byte and widened to Short. For
                    // example, a byte of 127 wraps to -128.
                    decodeSeedBytes(lengthByte.toInt(), offsetByte.toShort(), (offsetByte + 1).toByte().toShort(), className)
                    val reporter = Class.forName(className[0] as String)
                    val valueByte = bytes[0]
                    val nameLengthByte = valueByte
                    val methodName = arrayOfNulls<Any>(1)
                    // For the method name, the roles are swapped relative to the class name: byte
                    // 0 is both the length and value seed, and byte 0 plus 1 is the offset seed.
                    decodeSeedBytes(nameLengthByte.toInt(), (nameLengthByte + 1).toByte().toShort(), valueByte.toShort(), methodName)
                    val name = methodName[0] as String
                    val longType = Long::class.java
                    val types = arrayOf<Class<*>>(longType, longType)
                    reporter.getMethod(name, *types).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The snapshot is built after the reporter returns. An exception from the reporter
                // skips it and propagates out of ofSuccess.
                val snapshot = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1).also { snapshot[0] = it }
                val secondSlot = IntArray(1).also { snapshot[1] = it }
                snapshot[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                val stateFirst = (state[0] as IntArray)[0]
                val stateSecond = (state[1] as IntArray)[0]
                val s = state[2] as String?
                val s1 = state[3] as String?
                val s2 = state[4] as String?
                val s3 = state[5] as String?
                val s4 = state[6] as String?
                val s5 = state[7] as String?
                val s6 = state[8] as String?
                firstSlot[0] = stateFirst
                secondSlot[0] = stateSecond
                snapshot[2] = s
                snapshot[3] = s1
                snapshot[4] = s2
                snapshot[5] = s3
                snapshot[6] = s4
                snapshot[7] = s5
                snapshot[8] = s6
                val identity = System.identityHashCode(this)
                // Three terms use multipliers -465, 930 and 465 on masked forms of the identity
                // hash, wrapping in Int arithmetic before the xorshift.
                val mixed = previous + (-1964474236 + ((identity or 0x4579bffc).inv() or 0xf817059f.toInt()) * -465 +
                        (0x4579bffc or (0xf817059f.toInt() or identity).inv()) * 930 +
                        (identity or 0xfd7fbfff.toInt()) * 465)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (snapshot[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // Reached only after the check sequence finishes without throwing. The returned
            // Success holds data unchanged.
            val success = Success(data)
            val exit = flowState + 43
            flowMirror = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return success
        }
    }
}
