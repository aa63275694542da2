/*
 * Runs a shared reflective state check before the visible work of debug and getRootDomain, and
 * tests whether a host counts as a root domain. Class, method and field names are rebuilt at run
 * time by three decoders: decodeBytes and decodeBytesAlt read the companion byte arrays, and
 * decodeChars reads encodedChars. MemberLookup then finds or resolves each member by numeric id.
 * Each check reads a stored timestamp and saved state array through reflected fields and reuses
 * that state while the timestamp is recent enough; otherwise it rebuilds the state through a
 * reflected method and stores both back. The companion counters advance on every call, and their
 * parity picks the branch each method takes.
 */
package com.solvolia.nudetect.common

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Value
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.NuDetectSDK
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.text.Regex

/**
 * Utils functions.
 */
class Utils private constructor() {
    /**
     * All state lives in this companion, so every call from any thread shares the same counters
     * and byte tables; nothing here is synchronized.
     */
    companion object {
        /**
         * The tag is the SDK entry class's simple name, so debug output appears under the SDK's
         * tag rather than this class's.
         */
        private val TAG = NuDetectSDK::class.java.simpleName
        /**
         * Gates the Log.e call at the end of debug; as declared false, that block does not run.
         */
        private val DEBUG_MODE = false

        /**
         * Source bytes for decodeBytes; the bytes it reads start at index value3 + 4.
         */
        private var stringBytesA: ByteArray? = null
        private var offsetB = 0
        /**
         * Source bytes for decodeBytesAlt; the bytes it reads start at index value1 + 5.
         */
        private var stringBytesB: ByteArray? = null
        /**
         * Set to 199 by initStringBytesB; masked with 0x17a it gives the parameter byte 66 (0xC7
         * and 0x17A = 0x42) used when decoding report names.
         */
        private var keyE = 0
        /**
         * stateLow and stateHigh are a pair of mod-128 values that decodeChars steps, each from
         * the other, by fixed amounts; the parity of the sum picks a branch.
         */
        private var stateLow = 0
        private var stateHigh = 0
        /**
         * callCounter and branchCounter work the same way for the public methods: each step adds a
         * constant to one, stores the sum mod 128 in the other, and uses the sum's parity to
         * choose a path.
         */
        private var callCounter = 0
        private var branchCounter = 0
        /**
         * Source characters for decodeChars; the slice it reads is taken from a transformed copy,
         * never from this array directly.
         */
        private var encodedChars: CharArray? = null

        /**
         * initStringBytesB runs before initStringBytesA, and both run before any companion method
         * can be called, so keyE and offsetB are set by the time anything reads them.
         */
        init {
            keyE = 0
            stateHigh = 1
            initStringBytesB()
            initStringBytesA()
            callCounter = 0
            branchCounter = 1
            encodedChars = CharArray(0)
        }

        /**
         * Builds a byte string into key[0], used as a one-slot out-parameter: the first byte comes
         * from value1, the length from value2, and each later byte steps down from the previous
         * one by a byte read from stringBytesA starting at value3 + 4.
         */
        private fun decodeBytes(value1: Byte, value2: Byte, value3: Byte, key: Array<Any?>) {
            val source = stringBytesA
            // The first output byte is 34 * value1 + 67, truncated to a byte; for value1 = 0 it is
            // 67.
            var offset = 34 * value1 + 67
            // The length shrinks by 3 per unit of value2: value2 = 5 gives length 2, and any
            // value2 of 6 or more gives a negative size, so ByteArray throws
            // NegativeArraySizeException.
            val length = 17 - 3 * value2
            var sourceIndex = value3 + 4
            val stringBits = ByteArray(length)
            var step: Int
            var charIndex: Int
            if (source == null) {
                step = length
                charIndex = 0
            } else {
                // The first byte is written before any source byte is read, so a length of 1
                // returns without touching stringBytesA.
                stringBits[0] = offset.toByte()
                charIndex = 1
                if (charIndex == length) {
                    key[0] = String(stringBits, Charsets.ISO_8859_1)
                    return
                }
                // Reads the step for the second byte at index value3 + 4; the loop bumps
                // sourceIndex before each later read.
                step = source[sourceIndex].toInt()
            }
            // Each later byte is the previous byte minus the current step minus 4; for example, a
            // first byte of 67 and a source byte of 3 give a second byte of 60.
            while (true) {
                sourceIndex++
                offset = offset + -step - 4
                stringBits[charIndex++] = offset.toByte()
                if (charIndex == length) {
                    break
                }
                step = source!![sourceIndex].toInt()
            }
            // ISO-8859-1 maps each byte to exactly one char, so the resulting string has exactly
            // length characters.
            key[0] = String(stringBits, Charsets.ISO_8859_1)
        }

        @Throws(UnsupportedEncodingException::class)
        private fun decodeChars(value: String?, needReverse: Boolean, key: IntArray, param: Array<Any?>) {
            val valueBytes = value?.toByteArray(charset(""))
            val position = Value()
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            // The transform writes into a new array, so encodedChars itself is left unchanged by
            // every call.
            var charArrayB = encodedChars
            if (charArrayB != null) {
                val size = charArrayB.size
                val decoded = CharArray(size)
                var index = 0
                while (index < size) {
                    val mix = stateHigh + 53
                    stateLow = mix % 128
                    if (mix % 2 != 0) {
                        decoded[index] = (charArrayB[index].code.toLong() and 0x6c5f156c1a9a5170L).toInt().toChar()
                    } else {
                        decoded[index] = (charArrayB[index].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                        index++
                    }
                }
                charArrayB = decoded
            }
            // Copies length chars beginning at key[0]; start + length must stay within the
            // transformed array, or System.arraycopy throws IndexOutOfBoundsException.
            var result = CharArray(length)
            System.arraycopy(charArrayB, start, result, 0, length)
            // When value is given, its bytes act as per-index flags, and each output char is
            // chained to the previous output char, beginning from char code 0.
            if (valueBytes != null) {
                val stringBits = CharArray(length)
                position.index = 0
                var charCodeB = '\u0000'
                while (true) {
                    val index = position.index
                    if (index >= length) {
                        break
                    }
                    val mix = stateLow + 3
                    var next = mix % 128
                    stateHigh = next
                    // The parity of stateLow + 3 decides whether a flag byte of 0 or of 1 selects
                    // the first formula, so the same value can decode differently depending on the
                    // shared state.
                    if (if (mix % 2 == 0) valueBytes[index].toInt() == 0 else valueBytes[index].toInt() == 1) {
                        next += 121
                        stateLow = next % 128
                        if (next % 2 != 0) {
                            stringBits[index] = ((result[index].code + 4) % 0 ushr charCodeB.code).toChar()
                        } else {
                            // Doubles the sliced char, adds one and subtracts the previous output
                            // char; the else branch below does the same without the added one.
                            stringBits[index] = (result[index].code * 2 + 1 - charCodeB.code).toChar()
                        }
                    } else {
                        stringBits[index] = (result[index].code * 2 - charCodeB.code).toChar()
                    }
                    // Keeps this output char as the base for the next index, so a change at one
                    // position carries into every later char.
                    charCodeB = stringBits[index]
                    position.index = index + 1
                }
                result = stringBits
            }
            // A positive rotation moves the text left by rotation places; 0 or a negative value
            // leaves it unchanged.
            if (rotation > 0) {
                val mix = stateHigh + 73
                stateLow = mix % 128
                if (mix % 2 != 0) {
                    val split = CharArray(length)
                    System.arraycopy(result, 0, split, 0, length)
                    System.arraycopy(split, 1, result, length % rotation, rotation)
                    System.arraycopy(split, rotation, result, 0, length * rotation)
                } else {
                    // For "abcde" with rotation 2, the first two chars go to the end (rest = 3)
                    // and the remaining three move to the front, giving "cdeab".
                    val split = CharArray(length)
                    System.arraycopy(result, 0, split, 0, length)
                    val rest = length - rotation
                    System.arraycopy(split, 0, result, rest, rotation)
                    System.arraycopy(split, rotation, result, 0, rest)
                }
            }
            // Reversal happens after rotation, so "cdeab" reversed becomes "baedc"; the order of
            // these two steps changes the result.
            if (needReverse) {
                stateHigh = (stateLow + 35) % 128
                val byteBits = CharArray(length)
                position.index = 0
                while (true) {
                    val index = position.index
                    if (index >= length) {
                        break
                    }
                    byteBits[index] = result[length - index - 1]
                    position.index = index + 1
                }
                result = byteBits
            }
            // Each char code is lowered by key[2]; with a shift of 3, 'd' (100) becomes 'a' (97).
            if (shift > 0) {
                position.index = 0
                while (true) {
                    val index = position.index
                    if (index >= length) {
                        break
                    }
                    result[index] = (result[index].code - key[2]).toChar()
                    position.index = index + 1
                    stateHigh = (stateLow + 85) % 128
                }
            }
            // The decoded text is handed back through param[0], the same out-parameter style used
            // by the byte decoders.
            param[0] = String(result)
        }

        /**
         * Like decodeBytes but reads stringBytesB: the length is value3 + 3, the first byte is
         * value2 * 63 + 36, and each later byte is the previous one minus a source byte minus 7.
         */
        private fun decodeBytesAlt(value1: Byte, value2: Byte, value3: Byte, key: Array<Any?>) {
            var sourceIndex = value1 + 4
            // value3 = 0 gives a 3-byte result, and value2 = 0 gives a first byte of 36.
            val length = value3 + 3
            val source = stringBytesB
            var offset = value2 * 63 + 36
            val stringBits = ByteArray(length)
            var charIndex = 0
            if (source == null) {
                offset = offset + -sourceIndex - 7
            }
            while (true) {
                stringBits[charIndex] = offset.toByte()
                // Stops right after the last byte is written, so exactly length bytes are produced
                // and the last increment of sourceIndex never reads past them.
                if (++charIndex == length) {
                    key[0] = String(stringBits, Charsets.ISO_8859_1)
                    return
                }
                // The first source read is at value1 + 5, because sourceIndex starts at value1 + 4
                // and is bumped before each read.
                sourceIndex++
                offset = offset + -source!![sourceIndex] - 7
            }
        }

        /**
         * Installs the byte table for decodeBytes and sets offsetB; it is called only from the
         * companion init.
         */
        private fun initStringBytesA() {
            stringBytesA = ByteArray(0)
            offsetB = 37
        }

        /**
         * Installs the byte table for decodeBytesAlt and sets keyE to 199, which later forms the
         * masked byte 66.
         */
        private fun initStringBytesB() {
            stringBytesB = ByteArray(0)
            keyE = 199
        }

        /**
         * Runs the shared state check with the id of this companion object, then logs the
         * exception only when DEBUG_MODE is true; the exception itself plays no part in the check.
         */
        fun debug(exception: Exception) {
            // Advances the call counter; an odd entry reads the timestamp field and then throws
            // NullPointerException, so only even entries reach the check and the logging below.
            val entry = branchCounter + 19
            callCounter = entry % 128
            if (entry % 2 != 0) {
                // Asks MemberLookup for the member with id -2034573238 and, if none is found,
                // resolves it from a decoded name; the result is used as a static long field.
                var member = MemberLookup.find(-2034573238)
                if (member == null) {
                    val c = TextUtils.indexOf("", "", 0).toChar()
                    val i1 = (ViewConfiguration.getWindowTouchSlop() shr 8) + 655
                    val i2 = 43 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val b = stringBytesA!![7]
                    val out = arrayOfNulls<Any>(1)
                    decodeBytes(b, b, b, out)
                    member = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
                }
                (member as Field).getLong(null)
                throw NullPointerException()
            }
            var member = MemberLookup.find(-2034573238)
            if (member == null) {
                // With standard Android behavior these evaluate to char 0, 655 (654 minus the -1
                // from lastIndexOf on an empty string) and 43 (-1 + 44), the same triple passed by
                // the other lookups for this field.
                val c = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                val i1 = 654 - TextUtils.lastIndexOf("", '0')
                val i2 = TextUtils.indexOf("", '0', 0) + 44
                // The field name is decoded with stringBytesA[7] as value1, value2 and value3
                // alike.
                val b = stringBytesA!![7]
                val out = arrayOfNulls<Any>(1)
                decodeBytes(b, b, b, out)
                member = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
            }
            // A stored value of -1 means no state has been saved, which forces the rebuild below.
            val timestamp = (member as Field).getLong(null)
            // The stored check state is reused while its timestamp is recent, otherwise a new one is computed and stored
            var state: Array<*>? = null
            // The saved state is reused only while timestamp + 1967 is at least the value returned
            // by the reflected no-argument static method.
            if (timestamp != -1L) {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(null, true, intArrayOf(), clockName)
                val clock = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars("", false, intArrayOf(), methodName)
                if (timestamp + 1967L >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                    // Id -31470479 names the static field that holds the saved state array; the
                    // same decoded name is used wherever that field is read or written.
                    var member1 = MemberLookup.find(-31470479)
                    if (member1 == null) {
                        val c1 = TextUtils.indexOf("", "", 0).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val i1 = (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 654
                        val i2 = 43 - TextUtils.getOffsetAfter("", 0)
                        val bs = stringBytesA!!
                        val b = bs[7]
                        val b1 = (-bs[28]).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodeBytes(b, b1, 16, out)
                        member1 = MemberLookup.resolve(c1, i1, i2, -341425269, false, out[0] as String, null)
                    }
                    val saved = (member1 as Field).get(null) as Array<*>
                    // The state layout is ten slots: 0 and 1 are one-element int arrays, 2 to 8
                    // are strings, and 9 is a one-element int array holding a hash.
                    val cached = arrayOfNulls<Any>(10)
                    val cachedFirst = IntArray(1)
                    cached[0] = cachedFirst
                    val cachedSecond = IntArray(1)
                    cached[1] = cachedSecond
                    cached[9] = IntArray(1)
                    val i1 = (saved[0] as IntArray)[0]
                    val i2 = (saved[1] as IntArray)[0]
                    val s = saved[2] as String
                    val s1 = saved[3] as String
                    val s2 = saved[4] as String
                    val s3 = saved[5] as String
                    val s4 = saved[6] as String
                    val s5 = saved[7] as String
                    val s6 = saved[8] as String
                    cachedFirst[0] = i1
                    cachedSecond[0] = i2
                    cached[2] = s
                    cached[3] = s1
                    cached[4] = s2
                    cached[5] = s3
                    cached[6] = s4
                    cached[7] = s5
                    cached[8] = s6
                    // The hash is seeded from the identity hash of this companion object, so it
                    // changes from one process to the next.
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    // Combines the identity hash and its inverse with fixed masks and multipliers;
                    // the mix is wholly determined by identityHashCode, and int overflow wraps
                    // silently.
                    val mixed = 7353980 +
                            ((0xd4ce8a10.toInt() or inverted).inv() or 0x2231446d or (0xddcebb92.toInt() or inverted).inv()) * -1136 +
                            ((0xd4ce8a10.toInt() or identityHashCode).inv() or (0xddcebb92.toInt() or identityHashCode).inv() or (0x2b3175ef or inverted).inv()) * -568 +
                            ((identityHashCode or 0xddcebb92.toInt()).inv() or ((inverted or 0x2231446d).inv() or (0x2b3175ef or inverted).inv())) * 568 -
                            1569590455
                    // The left 13, right 17 and left 5 xor-shifts are the steps of the common
                    // 32-bit xorshift generator, and they scramble the mixed value before it is
                    // stored in slot 9.
                    val shifted = mixed shl 13 xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (cached[9] as IntArray)[0] = folded xor (folded shl 5)
                    state = cached
                }
            }
            // Reached when there is no timestamp, the timestamp is too old, or the window check
            // fails; the state is then rebuilt and stored.
            if (state == null) {
                val className = arrayOfNulls<Any>(1)
                decodeChars("", true, intArrayOf(), className)
                val hashClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars("", true, intArrayOf(), methodName)
                // Calls a decoded static method that takes an Object, passing this companion
                // object, and uses its Int result as the first argument of the rebuild.
                val intValue = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                state = try {
                    // The rebuild receives three ints: that hash, 0 and -1569590455, which is the
                    // same constant subtracted in the mix of the reuse path.
                    val args = arrayOfNulls<Any>(3)
                    args[2] = -1569590455
                    args[1] = 0
                    args[0] = intValue
                    // Id 229225176 names a static method with three int parameters that returns
                    // the new state array.
                    var member1 = MemberLookup.find(229225176)
                    if (member1 == null) {
                        val c1 = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                        val i1 = 655 - ExpandableListView.getPackedPositionType(0L)
                        val i2 = View.resolveSizeAndState(0, 0, 0) + 43
                        val bs = stringBytesA!!
                        val b = (-bs[28]).toByte()
                        val b1 = (-bs[14]).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodeBytes(b, (b + 4).toByte(), b1, out)
                        val name = out[0] as String
                        val intType = Integer.TYPE
                        val types = arrayOfNulls<Class<*>>(3)
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        member1 = MemberLookup.resolve(c1, i1, i2, 403717410, false, name, types)
                    }
                    (member1 as Method).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    // Reflection wraps failures in InvocationTargetException, so the underlying
                    // cause is rethrown when there is one; otherwise the original throwable
                    // propagates.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the rebuilt state first, then the fresh timestamp, so the next call
                // within the window reuses this state.
                var member1 = MemberLookup.find(-31470479)
                if (member1 == null) {
                    val c1 = Drawable.resolveOpacity(0, 0).toChar()
                    val i1 = 655 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val i2 = 43 - KeyEvent.keyCodeFromString("")
                    val bs = stringBytesA!!
                    val b = bs[7]
                    val b1 = (-bs[28]).toByte()
                    val out = arrayOfNulls<Any>(1)
                    decodeBytes(b, b1, 16, out)
                    member1 = MemberLookup.resolve(c1, i1, i2, -341425269, false, out[0] as String, null)
                }
                (member1 as Field).set(null, state)
                // Any failure while reading the clock becomes a RuntimeException with no message
                // or cause, so the original error is lost.
                val longValue: Long = try {
                    val clockName = arrayOfNulls<Any>(1)
                    decodeChars(null, true, intArrayOf(), clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val clockMethod = arrayOfNulls<Any>(1)
                    decodeChars("", false, intArrayOf(), clockMethod)
                    clock.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Writes the clock value read just above into the timestamp field, restarting the
                // reuse window.
                var member2 = MemberLookup.find(-2034573238)
                if (member2 == null) {
                    val c1 = Color.red(0).toChar()
                    val i1 = 655 - KeyEvent.keyCodeFromString("")
                    val i2 = Color.green(0) + 43
                    val b = stringBytesA!![7]
                    val out = arrayOfNulls<Any>(1)
                    decodeBytes(b, b, b, out)
                    member2 = MemberLookup.resolve(c1, i1, i2, -1828491344, false, out[0] as String, null)
                }
                (member2 as Field).set(null, longValue)
            }
            // Compares the ints in slots 1 and 0; matching values take the quiet path, and
            // differing values report first.
            val i1 = (state[1] as IntArray)[0]
            val i2 = (state[0] as IntArray)[0]
            if (i2 == i1) {
                branchCounter = (callCounter + 9) % 128
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                // The new hash starts from the previous slot-9 hash, so each pass chains onto the
                // last.
                val previousHash = (state[9] as IntArray)[0]
                val first = (state[0] as IntArray)[0]
                val second = (state[1] as IntArray)[0]
                val s = state[2] as String
                val s1 = state[3] as String
                val s2 = state[4] as String
                val s3 = state[5] as String
                val s4 = state[6] as String
                val s5 = state[7] as String
                val s6 = state[8] as String
                copyFirst[0] = first
                copySecond[0] = second
                copy[2] = s
                copy[3] = s1
                copy[4] = s2
                copy[5] = s3
                copy[6] = s4
                copy[7] = s5
                copy[8] = s6
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = previousHash + (-1050212480 +
                        ((0xc0420516.toInt() or identityHashCode).inv() or (0x3fbdfffb or inverted).inv()) * -406 +
                        (0xcde6bf77.toInt() or inverted).inv() * -406 +
                        ((identityHashCode or 0xf25b408c.toInt()).inv() or (0x3fbdfae9 or inverted).inv()) * 406)
                val shifted = mixed shl 13 xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                // Gathers the seven string slots, 2 to 8, in order.
                val list: MutableList<String> = ArrayList()
                list.add(state[2] as String)
                list.add(state[3] as String)
                list.add(state[4] as String)
                list.add(state[5] as String)
                list.add(state[6] as String)
                list.add(state[7] as String)
                list.add(state[8] as String)
                // The difference between the two ints is xored into the low bits of a fixed 64-bit
                // constant; equal ints could not reach here.
                val mismatch = (i1 xor i2).toLong() xor -0x7659665700000000L
                branchCounter = (callCounter + 85) % 128
                try {
                    // The reflected report method receives two longs: the mismatch value and
                    // -1985570392.
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -1985570392L
                    args[0] = mismatch
                    val bs = stringBytesB!!
                    val b = bs[47]
                    val className = arrayOfNulls<Any>(1)
                    // The class name is decoded from stringBytesB[47] as value2, its negation as
                    // value1, and the same byte ORed with 0x40 as value3.
                    decodeBytesAlt((-b).toByte(), b, (b.toInt() or 0x40).toByte(), className)
                    val reportClass = Class.forName(className[0] as String)
                    // keyE and 0x17a is 66 with keyE at 199, so the method name uses 66 as value1
                    // and stringBytesB[59] as both value2 and value3.
                    val b2 = (keyE and 0x17a).toByte()
                    val b3 = bs[59]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytesAlt(b2, b3, b3, methodName)
                    val name = methodName[0] as String
                    val longType = java.lang.Long.TYPE
                    reportClass.getMethod(name, longType, longType).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Builds the same ten-slot copy as the matching path, using a different mix
                // constant for the new hash.
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val previousHash = (state[9] as IntArray)[0]
                val first = (state[0] as IntArray)[0]
                val second = (state[1] as IntArray)[0]
                val s = state[2] as String
                val s1 = state[3] as String
                val s2 = state[4] as String
                val s3 = state[5] as String
                val s4 = state[6] as String
                val s5 = state[7] as String
                val s6 = state[8] as String
                copyFirst[0] = first
                copySecond[0] = second
                copy[2] = s
                copy[3] = s1
                copy[4] = s2
                copy[5] = s3
                copy[6] = s4
                copy[7] = s5
                copy[8] = s6
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = previousHash + (-2070385156 +
                        ((0xd78016be.toInt() or inverted).inv() or 0x2062c101) * 168 +
                        (0xdf9d3efe.toInt() or identityHashCode).inv() * 168 +
                        ((identityHashCode or 0xf7e2d7bf.toInt()).inv() or ((inverted or 0xdb1d2ee4.toInt()).inv() or 0x480101a)) * 168)
                val shifted = mixed shl 13 xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            if (DEBUG_MODE) {
                branchCounter = (callCounter + 87) % 128
                // Falls back to toString when the exception has no localized message, so there is
                // text to log.
                val localizedMessage: String?
                if (exception.localizedMessage != null) {
                    localizedMessage = exception.localizedMessage
                    callCounter = (branchCounter + 65) % 128
                } else {
                    localizedMessage = exception.toString()
                }
                Log.e(TAG, localizedMessage)
            }
        }

        /**
         * Strips leading labels from fullDomain until isHostRootDomain accepts the host or the
         * host no longer splits; each strip first runs the shared state check.
         */
        fun getRootDomain(fullDomain: String?): String {
            callCounter = (branchCounter + 87) % 128
            // A null domain yields an empty string instead of throwing.
            if (fullDomain == null) {
                return ""
            }
            var host: String = fullDomain.replaceFirst("".toRegex(), "")
            // We recurse on the host until we reach the root domain
            while (true) {
                // Each pass consults isHostRootDomain, which also advances the counters and may
                // throw depending on their parity.
                if (!isHostRootDomain(host)) {
                    // A limit of 2 gives at most two parts, so hostElements[1] holds everything
                    // after the first separator.
                    val hostElements = host.split("".toRegex(), 2).toTypedArray()
                    // A host that does not split further is returned as it stands.
                    if (hostElements.size > 1) {
                        // The parity of this counter step picks the lookup branch; the even branch
                        // throws, as its comment notes, before the check below is reached.
                        val entry = callCounter + 15
                        branchCounter = entry % 128
                        // The stored check state is reused while its timestamp is recent, otherwise a new one is computed and stored
                        var state: Array<*>? = null
                        val timestamp: Long
                        if (entry % 2 == 0) {
                            var member = MemberLookup.find(-2034573238)
                            if (member == null) {
                                val c = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                                val i1 = 655 - TextUtils.indexOf("", "")
                                val i2 = Color.alpha(0) + 43
                                val b = stringBytesA!![7]
                                val out = arrayOfNulls<Any>(1)
                                decodeBytes(b, b, b, out)
                                member = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
                            }
                            timestamp = (member as Field).getLong(null)
                            // throws ArithmeticException
                            val trap = 70 / 0
                        } else {
                            var member = MemberLookup.find(-2034573238)
                            if (member == null) {
                                // With standard Android behavior these produce char 0, 655 and 43,
                                // the same triple the other lookups for this field use.
                                val c = Gravity.getAbsoluteGravity(0, 0).toChar()
                                val i1 = (ViewConfiguration.getEdgeSlop() shr 16) + 655
                                val i2 = TextUtils.indexOf("", "") + 43
                                val b = stringBytesA!![7]
                                val out = arrayOfNulls<Any>(1)
                                decodeBytes(b, b, b, out)
                                member = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
                            }
                            timestamp = (member as Field).getLong(null)
                        }
                        // As in debug, -1 marks an absent timestamp and forces a rebuild.
                        if (timestamp != -1L) {
                            callCounter = (branchCounter + 59) % 128
                            val clockName = arrayOfNulls<Any>(1)
                            decodeChars(null, true, intArrayOf(), clockName)
                            val clock = Class.forName(clockName[0] as String)
                            val methodName = arrayOfNulls<Any>(1)
                            decodeChars("", false, intArrayOf(), methodName)
                            // The reuse window here is 1909 rather than the 1967 used in debug.
                            if (timestamp + 1909L >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                                var member = MemberLookup.find(-31470479)
                                if (member == null) {
                                    val c1 = ExpandableListView.getPackedPositionType(0L).toChar()
                                    val i1 = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                                    val i2 = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
                                    val bs = stringBytesA!!
                                    val b = bs[7]
                                    val b1 = (-bs[28]).toByte()
                                    val out = arrayOfNulls<Any>(1)
                                    decodeBytes(b, b1, 16, out)
                                    member = MemberLookup.resolve(c1, i1, i2, -341425269, false, out[0] as String, null)
                                }
                                val saved = (member as Field).get(null) as Array<*>
                                val cached = arrayOfNulls<Any>(10)
                                val cachedFirst = IntArray(1)
                                cached[0] = cachedFirst
                                val cachedSecond = IntArray(1)
                                cached[1] = cachedSecond
                                cached[9] = IntArray(1)
                                val i1 = (saved[0] as IntArray)[0]
                                val i2 = (saved[1] as IntArray)[0]
                                val s1 = saved[2] as String
                                val s2 = saved[3] as String
                                val s3 = saved[4] as String
                                val s4 = saved[5] as String
                                val s5 = saved[6] as String
                                val s6 = saved[7] as String
                                val s7 = saved[8] as String
                                cachedFirst[0] = i1
                                cachedSecond[0] = i2
                                cached[2] = s1
                                cached[3] = s2
                                cached[4] = s3
                                cached[5] = s4
                                cached[6] = s5
                                cached[7] = s6
                                cached[8] = s7
                                val identityHashCode = System.identityHashCode(this)
                                val inverted = identityHashCode.inv()
                                // Same shape of mix as in debug, with a different set of masks and
                                // final constant.
                                val mixed = 7353980 +
                                        ((0xcf8043d7.toInt() or inverted).inv() or 0x1062bc20 or (0xe31d01cb.toInt() or inverted).inv()) * -1136 +
                                        ((0xcf8043d7.toInt() or identityHashCode).inv() or (0xe31d01cb.toInt() or identityHashCode).inv() or (0x3cfffe3c or inverted).inv()) * -568 +
                                        ((identityHashCode or 0xef9d43df.toInt()).inv() or ((inverted or 0x1ce2fe34).inv() or (0x307fbc28 or inverted).inv())) * 568 -
                                        1192276400
                                val shifted = mixed shl 13 xor mixed
                                val folded = shifted xor (shifted ushr 17)
                                (cached[9] as IntArray)[0] = folded xor (folded shl 5)
                                state = cached
                            }
                        }
                        // Rebuilds the state when no recent saved copy exists, just as debug does.
                        if (state == null) {
                            branchCounter = (callCounter + 81) % 128
                            // The rebuild's first argument is the length of the original
                            // fullDomain, not of the current host; for "a.b.c" it is 5 on every
                            // pass.
                            val length = fullDomain.length
                            callCounter = (branchCounter + 27) % 128
                            state = try {
                                val args = arrayOfNulls<Any>(3)
                                // -1192276400 matches the constant subtracted in this method's
                                // reuse-path mix.
                                args[2] = -1192276400
                                args[1] = 0
                                args[0] = length
                                var member = MemberLookup.find(229225176)
                                if (member == null) {
                                    val c = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                                    val i1 = View.resolveSizeAndState(0, 0, 0) + 655
                                    val i2 = View.MeasureSpec.getSize(0) + 43
                                    val bs = stringBytesA!!
                                    val b = (-bs[28]).toByte()
                                    val b1 = (-bs[14]).toByte()
                                    val out = arrayOfNulls<Any>(1)
                                    decodeBytes(b, (b + 4).toByte(), b1, out)
                                    val name = out[0] as String
                                    val intType = Integer.TYPE
                                    val types = arrayOfNulls<Class<*>>(3)
                                    types[0] = intType
                                    types[1] = intType
                                    types[2] = intType
                                    member = MemberLookup.resolve(c, i1, i2, 403717410, false, name, types)
                                }
                                (member as Method).invoke(null, *args) as Array<*>
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            // Stores the rebuilt state and then the timestamp, in the same order
                            // as in debug.
                            var member = MemberLookup.find(-31470479)
                            if (member == null) {
                                val c = TextUtils.indexOf("", "", 0).toChar()
                                val i1 = TextUtils.indexOf("", '0', 0) + 656
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val i2 = 43 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                                val bs = stringBytesA!!
                                val b = bs[7]
                                val b1 = (-bs[28]).toByte()
                                val out = arrayOfNulls<Any>(1)
                                decodeBytes(b, b1, 16, out)
                                member = MemberLookup.resolve(c, i1, i2, -341425269, false, out[0] as String, null)
                            }
                            (member as Field).set(null, state)
                            // A clock failure is turned into a bare RuntimeException.
                            val longValue: Long = try {
                                val clockName = arrayOfNulls<Any>(1)
                                decodeChars(null, true, intArrayOf(), clockName)
                                val clock = Class.forName(clockName[0] as String)
                                val clockMethod = arrayOfNulls<Any>(1)
                                decodeChars("", false, intArrayOf(), clockMethod)
                                clock.getDeclaredMethod(clockMethod[0] as String).invoke(null) as Long
                            } catch (e: Exception) {
                                throw RuntimeException()
                            }
                            // Records the fresh timestamp so later passes within the window reuse
                            // the state just saved.
                            var member1 = MemberLookup.find(-2034573238)
                            if (member1 == null) {
                                val c = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                val i1 = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 656
                                val i2 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 43
                                val b = stringBytesA!![7]
                                val out = arrayOfNulls<Any>(1)
                                decodeBytes(b, b, b, out)
                                member1 = MemberLookup.resolve(c, i1, i2, -1828491344, false, out[0] as String, null)
                            }
                            (member1 as Field).set(null, longValue)
                        }
                        // Compares the two int slots just as debug does; only the mix and report
                        // constants differ.
                        val i1 = (state[1] as IntArray)[0]
                        val i2 = (state[0] as IntArray)[0]
                        if (i2 == i1) {
                            val copy = arrayOfNulls<Any>(10)
                            val copyFirst = IntArray(1)
                            copy[0] = copyFirst
                            val copySecond = IntArray(1)
                            copy[1] = copySecond
                            copy[9] = IntArray(1)
                            val previousHash = (state[9] as IntArray)[0]
                            val first = (state[0] as IntArray)[0]
                            val second = (state[1] as IntArray)[0]
                            val s1 = state[2] as String
                            val s2 = state[3] as String
                            val s3 = state[4] as String
                            val s4 = state[5] as String
                            val s5 = state[6] as String
                            val s6 = state[7] as String
                            val s7 = state[8] as String
                            copyFirst[0] = first
                            copySecond[0] = second
                            copy[2] = s1
                            copy[3] = s2
                            copy[4] = s3
                            copy[5] = s4
                            copy[6] = s5
                            copy[7] = s6
                            copy[8] = s7
                            // Here the mix uses a single mask built from the inverted identity
                            // hash, added to the previous hash.
                            val mask = System.identityHashCode(this).inv() or 0x7469efe
                            val mixed = previousHash + (-1418477431 + mask * 495 + (mask.inv() or 0x6041a5e) * 495)
                            val shifted = mixed shl 13 xor mixed
                            val folded = shifted xor (shifted ushr 17)
                            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                        } else {
                            val list: MutableList<String> = ArrayList()
                            list.add(state[2] as String)
                            list.add(state[3] as String)
                            list.add(state[4] as String)
                            list.add(state[5] as String)
                            list.add(state[6] as String)
                            list.add(state[7] as String)
                            list.add(state[8] as String)
                            // The mismatch value uses this method's own 64-bit constant; the
                            // report's second argument is -1922450205.
                            val mismatch = (i1 xor i2).toLong() xor -0x7296431e00000000L
                            try {
                                val args = arrayOfNulls<Any>(2)
                                args[1] = -1922450205L
                                args[0] = mismatch
                                val bs = stringBytesB!!
                                // The class name is decoded with the negated stringBytesB[72] as
                                // value1, stringBytesB[47] as value2 and 66 as value3.
                                val b = (-bs[72]).toByte()
                                val b1 = bs[47]
                                val key = keyE
                                val className = arrayOfNulls<Any>(1)
                                decodeBytesAlt(b, b1, (key and 0x17a).toByte(), className)
                                val reportClass = Class.forName(className[0] as String)
                                val b2 = bs[59]
                                val methodName = arrayOfNulls<Any>(1)
                                // The method name is decoded with 66 as value1 and
                                // stringBytesB[59] as both value2 and value3, the same inputs as
                                // in debug.
                                decodeBytesAlt((key and 0x17a).toByte(), b2, b2, methodName)
                                val name = methodName[0] as String
                                val longType = java.lang.Long.TYPE
                                reportClass.getMethod(name, longType, longType).invoke(null, *args)
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            val copy = arrayOfNulls<Any>(10)
                            val copyFirst = IntArray(1)
                            copy[0] = copyFirst
                            val copySecond = IntArray(1)
                            copy[1] = copySecond
                            copy[9] = IntArray(1)
                            val previousHash = (state[9] as IntArray)[0]
                            val first = (state[0] as IntArray)[0]
                            val second = (state[1] as IntArray)[0]
                            val s1 = state[2] as String
                            val s2 = state[3] as String
                            val s3 = state[4] as String
                            val s4 = state[5] as String
                            val s5 = state[6] as String
                            val s6 = state[7] as String
                            val s7 = state[8] as String
                            copyFirst[0] = first
                            copySecond[0] = second
                            copy[2] = s1
                            copy[3] = s2
                            copy[4] = s3
                            copy[5] = s4
                            copy[6] = s5
                            copy[7] = s6
                            copy[8] = s7
                            val identityHashCode = System.identityHashCode(this)
                            val inverted = identityHashCode.inv()
                            // The new hash again builds on the previous slot-9 hash, with its own
                            // masks.
                            val mixed = previousHash + (7353980 +
                                    ((0xd2cf2f93.toInt() or inverted).inv() or 0x2030c060 or (0xdfce160f.toInt() or inverted).inv()) * -1136 +
                                    ((0xd2cf2f93.toInt() or identityHashCode).inv() or (0xdfce160f.toInt() or identityHashCode).inv() or (0x2d31f9fc or inverted).inv()) * -568 +
                                    ((identityHashCode or 0xdfcf3f9f.toInt()).inv() or ((inverted or 0x2031e9f0).inv() or (0x2d30d06c or inverted).inv())) * 568)
                            val shifted = mixed shl 13 xor mixed
                            val folded = shifted xor (shifted ushr 17)
                            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                        }
                        // We remove the leading element (subdomain or www)
                        host = hostElements[1]
                        // Advances the counter before the loop tests the shortened host again.
                        callCounter = (branchCounter + 97) % 128
                        continue
                    }
                }
                // Returned when the host is a root domain or cannot be split further.
                return host
            }
        }

        /**
         * Reports whether host counts as a root domain, judged by how many characters the replace
         * in its test removes; the counter steps before and after can throw instead of returning.
         */
        fun isHostRootDomain(host: String?): Boolean {
            // An even entry throws, as its comment notes, so the test below runs only on odd
            // entries.
            val entry = callCounter + 23
            branchCounter = entry % 128
            if (entry % 2 == 0) {
                // throws ArithmeticException
                val trap = 16 / 0
            }
            // True only when the replace shortens a non-null host by exactly one character; null
            // takes the false path.
            if (host != null && host.length - host.replace("", "").length == 1) {
                return true
            }
            // On the false path an even exit throws NullPointerException, so false is returned
            // only when the exit sum is odd.
            val exit = callCounter + 11
            branchCounter = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
    }
}
