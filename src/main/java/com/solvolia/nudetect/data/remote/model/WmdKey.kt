package com.solvolia.nudetect.data.remote.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.runtime.CharCursor
import com.lorrivel.Value
import com.lorrivel.loader.MemberLookup
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Each constructor argument is stored unchanged in a matching private field, and no member ever
 * reassigns those fields, so an instance keeps the four values it was built with. The public
 * properties and componentN functions read these fields directly rather than through each other.
 */
class WmdKey(
    iprKey: IprKey?,
    wk: WkKey?,
    di: DiKey?,
    af: List<String>?
) {
    /**
     * SerializedName ties this field to the JSON key "ipr" for Gson, which fills private fields by
     * reflection. The property with the plain name iprKey is a separate getter, so Gson reads and
     * writes only the backing field and never runs that getter's counter logic.
     */
    @SerializedName("ipr")
    private val iprKeyValue: IprKey? = iprKey

    /**
     * Backing field for the "wk" JSON key. The wk getter and component2 both return it, but only
     * the wk getter runs the state check before returning.
     */
    @SerializedName("wk")
    private val wkValue: WkKey? = wk

    /**
     * Backing field for the "di" JSON key. The di getter, component3, copy, equals, hashCode and
     * toString all read it without going through the getter.
     */
    @SerializedName("di")
    private val diValue: DiKey? = di

    /**
     * Backing field for the "af" JSON key. It may be null or hold an empty list. equals and
     * hashCode handle both cases through the list's own equals and hashCode, and a null list
     * hashes as 0.
     */
    @SerializedName("af")
    private val afValue: List<String>? = af

    /**
     * Returns iprKeyValue after advancing both shared counters. Each step is taken modulo 128, so
     * both counters stay in 0..127. For example, with callStep at 120, callTurn becomes (120 + 25)
     * % 128 = 17 and callStep becomes (17 + 17) % 128 = 34.
     */
    val iprKey: IprKey?
        get() {
            callTurn = (callStep + 25) % 128
            val turn = callTurn
            val key = iprKeyValue
            val next = turn + 17
            callStep = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return key
        }

    /**
     * Works like the iprKey getter but with steps 7 and 19. For example, with callStep at 0,
     * callTurn becomes 7 and callStep becomes 26.
     */
    val di: DiKey?
        get() {
            callTurn = (callStep + 7) % 128
            val turn = callTurn
            val value = diValue
            val next = turn + 19
            callStep = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    /**
     * Unlike the other simple getters, this one does not move callTurn first. It takes the current
     * callTurn, adds 71 and stores the result modulo 128 in callStep. For example, with callTurn
     * at 1, callStep becomes 72.
     */
    val af: List<String>?
        get() {
            val turn = callTurn
            val value = afValue
            val next = turn + 71
            callStep = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    /**
     * Runs the full state routine before returning wkValue. It loads or rebuilds the shared state,
     * compares its two check integers, derives a value into a private copy, and calls the mismatch
     * handler when the checks differ. The field's value comes back only if none of these
     * reflective calls throws, because any exception they raise propagates out of the getter.
     */
    val wk: WkKey?
        get() {
            callStep = (callTurn + 17) % 128
            // The stamp field is looked up under the key -2034573238. Every stamp lookup in the
            // class uses this key, so all members read and write the same static long. When
            // MemberLookup.cached returns null, the field is resolved from a name decoded out of
            // cipherBytesA.
            var stampField = MemberLookup.cached(-2034573238)
            if (stampField == null) {
                val tag = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val start = 656 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)
                // The tag, start and span values passed to MemberLookup.resolve come from platform
                // calls on fixed inputs combined with constants. Every resolve of this key uses
                // the same constant -1828491344 and the same decoded name, even though each call
                // site builds tag, start and span from different platform calls.
                val span = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val table = cipherBytesA!!
                val seedByte = table[14]
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                // The length argument passes through toByte before toShort, so it wraps within
                // -128..127. For example, a startByte of 125 gives 129, which becomes the byte
                // -127.
                decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
            }
            // The field is read as a static long, since getLong gets null as its receiver. A value
            // of -1 skips the reuse test and forces the rebuild path below.
            val stamp = (stampField as Field).getLong(null)
            // The labelled run block produces the state array. The reuse branch leaves early
            // through return@loadState with a copy of the cached array. Otherwise execution falls
            // through to the rebuild, whose last expression, fresh, becomes the result.
            val state: Array<Any?> = run loadState@{
                if (stamp != -1L) {
                    callStep = (callTurn + 65) % 128
                    val stampClassName = arrayOfNulls<Any>(1)
                    // Two decodeStringB calls give the class name and the no-argument method whose
                    // Long result is the current value. They differ only in the reverse flag,
                    // which is false for the class name and true for the method name.
                    decodeStringB("", false, intArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeStringB("", true, intArrayOf(), stampMethodName)
                    // Reuse the cached state while the stored stamp is still within its allowance.
                    if (stamp + 1890L >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                        // The cached state lives in a static field under the key -31470479. Its
                        // name is decoded like the stamp field's name but with seed -table[23] and
                        // length startByte + 3.
                        var stateField = MemberLookup.cached(-31470479)
                        if (stateField == null) {
                            val tag = KeyEvent.keyCodeFromString("").toChar()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val start = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 654
                            val span = (ViewConfiguration.getPressedStateDuration() shr 16) + 43
                            val table = cipherBytesA!!
                            val seedByte = (-table[23]).toByte()
                            val startByte = table[28]
                            val name = arrayOfNulls<Any>(1)
                            decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                            stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                        }
                        // The field's content is cast to an array without a check, so a field
                        // holding anything other than an array throws ClassCastException here.
                        val cached = (stateField as Field).get(null) as Array<Any?>
                        // The derived value is written into a copy, so the shared cached array,
                        // including its slot 9, stays as it was.
                        val copy = copyState(cached)
                        val identity = System.identityHashCode(this)
                        val inverted = identity.inv()
                        // The derived value mixes this instance's identity hash with fixed masks
                        // through bitwise OR and NOT and small multipliers, so two instances
                        // usually yield different values. The sum wraps on Int overflow.
                        val derived = -1985529828 +
                                ((0xe5d80281.toInt() or identity).inv() or (0x3b3ffdfe or inverted).inv()) * -406 +
                                (0xf7fabedf.toInt() or inverted).inv() * -406 +
                                ((identity or 0xccc54321.toInt()).inv() or (0x1a27fd7e or inverted).inv()) * 406 -
                                641148882
                        (copy[9] as IntArray)[0] = mixBits(derived)
                        return@loadState copy
                    }
                }
                // Rebuild path. A class and a static method, both named by decodeStringB, are
                // looked up with a single Any parameter and called with this instance. The result
                // is cast to Int and becomes the builder's first argument.
                val probeClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), probeClassName)
                val probeClass = Class.forName(probeClassName[0] as String)
                val probeMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), probeMethodName)
                val probe = probeClass.getMethod(probeMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The builder is a static method taking three primitive ints, called as (probe, 0,
                // -641148882). The third argument matches the constant subtracted in the reuse
                // branch's derivation above.
                val fresh = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = -641148882
                    args[1] = 0
                    args[0] = probe
                    var builder = MemberLookup.cached(229225176)
                    // On a cache miss, the builder is resolved under the key 403717410 with a name
                    // decoded from cipherBytesA. In this call the seed, the start and the length
                    // all come from table[7].
                    if (builder == null) {
                        val tag = TextUtils.indexOf("", "", 0).toChar()
                        val start = 655 - TextUtils.getCapsMode("", 0, 0)
                        val span = AndroidCharacter.getMirror('0').code - 5
                        val seedByte = cipherBytesA!![7]
                        val startByte = seedByte
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(seedByte, startByte.toInt(), startByte.toShort(), name)
                        val builderName = name[0] as String?
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                        builder = MemberLookup.resolve(tag, start, span, 403717410, false, builderName, types)
                    }
                    (builder as Method).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    // Method.invoke wraps failures from the called method in
                    // InvocationTargetException. Rethrowing the cause lets callers see the
                    // builder's own exception, and a Throwable without a cause is rethrown as it
                    // is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The new state goes into the same static field the reuse branch reads, so later
                // calls from any instance can reuse it until the allowance runs out.
                var stateField = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val tag = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                    val start = 655 - Gravity.getAbsoluteGravity(0, 0)
                    val span = ExpandableListView.getPackedPositionGroup(0L) + 43
                    val table = cipherBytesA!!
                    val seedByte = (-table[23]).toByte()
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                    stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                }
                (stateField as Field).set(null, fresh)
                // The current value is read again after the build, so the stored stamp reflects
                // the moment the new state was installed, not the moment this call began.
                val latest = try {
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeStringB("", false, intArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeStringB("", true, intArrayOf(), stampMethodName)
                    stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    // Any exception from this reflective read is replaced by a RuntimeException
                    // with no message and no cause.
                    throw RuntimeException()
                }
                var storedStampField = MemberLookup.cached(-2034573238)
                if (storedStampField == null) {
                    val tag = (android.os.Process.getGidForName("") + 1).toChar()
                    val start = -16776561 - Color.rgb(0, 0, 0)
                    val span = ExpandableListView.getPackedPositionGroup(0L) + 43
                    val table = cipherBytesA!!
                    val seedByte = table[14]
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                    storedStampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
                }
                (storedStampField as Field).set(null, latest)
                fresh
            }
            // Slots 0 and 1 each hold a one-element IntArray with a check integer. A missing slot
            // or an element of another type throws here.
            val second = (state[1] as IntArray)[0]
            val first = (state[0] as IntArray)[0]
            // When the checks match, only a derived value is computed. When they differ, the
            // handler is called first and a different derivation follows.
            if (first == second) {
                callStep = (callTurn + 27) % 128
                val copy = copyState(state)
                // The derivation starts from the state's own slot 9. For a freshly copied state,
                // copyState sets that slot to a new IntArray, so its value is 0.
                val base = (state[9] as IntArray)[0]
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val derived = base + (1178876260 +
                        ((inverted or 0x3bd408ca).inv() or 0x118eb192) * -1042 +
                        (0x3bd408ca or identity) * 521 +
                        ((identity or 0xee714e6d.toInt()).inv() or 0x11840082 or (inverted or 0x3bdeb9da).inv()) * 521)
                (copy[9] as IntArray)[0] = mixBits(derived)
            } else {
                val strings = ArrayList<String?>()
                for (index in 2..8) {
                    strings.add(state[index] as String?)
                }
                // The check integers are XORed and sign-extended to a Long, then the high 32 bits
                // are flipped with a fixed mask. For example, with first = 5 and second = 3 the
                // XOR is 6, so the low half holds 6 and the high half equals the mask's high half.
                // A negative XOR would leave the inverse of that high half.
                val report = (second xor first).toLong() xor 0xfb4d4bdb00000000UL.toLong()
                // Mismatching check values are handed to the decoded handler.
                try {
                    val args = arrayOfNulls<Any>(2)
                    // The second argument is a constant specific to this call site. Kotlin's
                    // Long::class.java is the primitive long, so the handler is looked up as a
                    // static method taking two primitive longs.
                    args[1] = -78820390L
                    args[0] = report
                    val table = cipherBytesD!!
                    val lengthByte = table[10]
                    val seedByte = table[21]
                    val offset = table[5].toShort()
                    val className = arrayOfNulls<Any>(1)
                    // The handler's class name is decoded by decodeStringC from cipherBytesD
                    // entries 10, 21 and 5. Its method name comes from entries 21, 106 and 19,
                    // which every handler call in the class uses.
                    decodeStringC(lengthByte.toInt(), seedByte.toInt(), offset.toInt(), className)
                    val reportClass = Class.forName(className[0] as String)
                    val nameLength = table[21]
                    val nameSeed = table[106]
                    val nameOffset = table[19].toShort()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringC(nameLength.toInt(), nameSeed.toInt(), nameOffset.toInt(), methodName)
                    val name = methodName[0] as String?
                    val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                    reportClass.getMethod(name, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // This derivation runs only if the handler returned normally. It starts from the
                // state's slot 9 and uses a different mask set from the matching branch.
                val copy = copyState(state)
                val base = (state[9] as IntArray)[0]
                val identity = System.identityHashCode(this)
                val derived = base + (((0xb6c2f9ea.toInt() or identity).inv() or 0x4d18b252) * 262 + 1492360550 +
                        ((identity.inv() or 0xb6c2f9ea.toInt()).inv() or 0x4d18b252) * 262)
                (copy[9] as IntArray)[0] = mixBits(derived)
            }
            // The value comes from the private field, not from component2, so the counter updates
            // in component2 don't run here.
            return wkValue
        }

    /**
     * Everything in the companion is static and shared by all instances: the decoder tables, the
     * xor keys and the two counters. Any instance's calls change what the next call, from any
     * instance, sees.
     */
    private companion object {
        /**
         * Byte table read by decodeStringA, directly by index in the name lookups, and as the
         * builder's seed.
         */
        private var cipherBytesA: ByteArray? = null
        /**
         * Offset recorded with table A. None of the members shown here reads it.
         */
        private var cipherOffsetA = 0
        /**
         * Byte table read by decodeStringC when it decodes the handler's class and method names.
         */
        private var cipherBytesD: ByteArray? = null
        /**
         * Offset recorded with table D. hashCode and toString use it minus 3 as a name length,
         * which gives 76 for the stored 79.
         */
        private var cipherOffsetD = 0
        /**
         * decodeStreamD, decodeStringB and decodeStringD move decodeStep and decodeTurn; these two
         * counters are separate from callStep and callTurn.
         */
        private var decodeStep = 0
        private var decodeTurn = 1
        /**
         * The three xor keys are set in initXorKeys. decodeStringD combines each of them with one
         * fixed mask before applying them to its output.
         */
        private var xorKeyLong: Long = 0
        private var xorKeyInt = 0
        private var xorKeyChar: Char = '\u0000'
        /**
         * Char table that decodeStringB slices. When it is non-null, each char is first
         * transformed before slicing.
         */
        private var charTable: CharArray? = null

        // Rolling counters updated along the calls of this class.
        private var callStep = 0
        /**
         * Every update to these counters takes a value modulo 128, so they stay within 0..127 once
         * any member has run.
         */
        private var callTurn = 1

        /**
         * The init calls run in this order when the companion is first used, so the tables and
         * keys are set before any decoder can read them.
         */
        init {
            initByteTableB()
            initByteTableA()
            initCharTable()
            initXorKeys()
            val turn = callTurn + 9
            callStep = turn % 128
            if (turn % 2 != 0) {
                val unused = 18 / 0
            }
        }

        /**
         * Sets the table that decodeStringA reads, along with its offset.
         */
        private fun initByteTableA() {
            cipherBytesA = byteArrayOf()
            cipherOffsetA = 187
        }

        /**
         * Sets the table that decodeStringC reads, along with the offset used by hashCode and
         * toString.
         */
        private fun initByteTableB() {
            cipherBytesD = byteArrayOf()
            cipherOffsetD = 79
        }

        /**
         * Sets the char table that decodeStringB transforms and slices.
         */
        private fun initCharTable() {
            charTable = charArrayOf()
        }

        /**
         * The three keys are fixed values. decodeStringD reads them on every character, so they
         * must be set before any toString call.
         */
        private fun initXorKeys() {
            val turn = callTurn
            xorKeyLong = -9108179927522308835L
            xorKeyInt = -172978915
            xorKeyChar = '\uf265'
            val next = turn + 91
            callStep = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        /** Xorshift step applied to a derived check value. */
        private fun mixBits(value: Int): Int {
            // A xorshift step: shift left 13, then right 17 without sign, then left 5, each XORed
            // back into the value. For example, 1 becomes 8193 after the first step, stays 8193
            // after the second because 8193 ushr 17 is 0, and ends as 8193 xor 262176 = 270369.
            val first = (value shl 13) xor value
            val second = first xor (first ushr 17)
            return second xor (second shl 5)
        }

        /** Copies the two check values and the seven strings of a state array into a fresh ten-slot array. */
        private fun copyState(source: Array<Any?>): Array<Any?> {
            // Slots 0, 1 and 9 get new IntArrays, so writing into the copy never changes the
            // source. Slots 2 through 8 share the same String references, which is harmless
            // because strings are immutable. A source with fewer than nine slots throws.
            val copy = arrayOfNulls<Any>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            first[0] = (source[0] as IntArray)[0]
            second[0] = (source[1] as IntArray)[0]
            for (index in 2..8) {
                copy[index] = source[index] as String?
            }
            return copy
        }

        /**
         * Builds a string of length * 3 + 2 bytes as a running sum. The first byte is 101 - start
         * * 34, and each later byte adds the next table entry minus 4 to the previous value. Bytes
         * map one-to-one to chars through ISO-8859-1.
         */
        private fun decodeStringA(seed: Byte, start: Int, length: Short, out: Array<Any?>) {
            // Table reads begin at 33 - seed, and the index moves up by one for each byte written.
            var index = 33 - seed
            val tripled = length * 3
            // For example, with start = 1 the first byte is 101 - 34 = 67. If the next table entry
            // is 10, the second byte is 67 + 10 - 4 = 73.
            var value = 101 - start * 34
            val table = cipherBytesA
            val buffer = ByteArray(tripled + 2)
            val last = tripled + 1
            var pos: Int
            var step: Int
            if (table == null) {
                step = last
                pos = 0
            } else {
                buffer[0] = value.toByte()
                pos = 1
                // If last were 0, only the first byte would be written before returning.
                if (0 == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                step = table[index].toInt()
            }
            while (true) {
                index++
                value = value + step - 4
                val current = pos
                buffer[current] = value.toByte()
                pos = current + 1
                // The check runs after the write, so the loop fills positions up to and including
                // last, giving tripled + 2 bytes in total.
                if (current == last) break
                step = table!![index].toInt()
            }
            out[0] = String(buffer, Charsets.ISO_8859_1)
        }

        /**
         * Copies seedText into key1 and stateText into key2, perturbs key1[0] with key and key2[2]
         * with adjust, then XORs each input char with a value from a multiply-with-carry style
         * sequence and with a constant built from the three xor keys. Both key arrays are indexed
         * up to 3, so each needs at least four chars.
         */
        private fun decodeStringD(
            encoded: String?,
            seedText: String?,
            key: Char,
            adjust: Int,
            stateText: String?,
            out: Array<Any?>
        ) {
            var turn = (decodeStep + 101) % 128
            decodeTurn = turn
            val state: CharArray?
            if (stateText != null) {
                turn += 69
                decodeStep = turn % 128
                if (turn % 2 != 0) {
                    stateText.toCharArray()
                    throw NullPointerException()
                }
                state = stateText.toCharArray()
            } else {
                state = null
            }
            val seed = seedText?.toCharArray()
            val input: CharArray?
            if (encoded != null) {
                val next = decodeStep + 69
                decodeTurn = next % 128
                if (next % 2 == 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                input = encoded.toCharArray()
            } else {
                input = null
            }
            // The holder carries the loop index and the last mixed char. Only its index drives the
            // loop.
            val key1Holder = CharCursor()
            val key1 = CharArray(seed!!.size)
            val key2 = CharArray(state!!.size)
            System.arraycopy(seed, 0, key1, 0, key1.size)
            System.arraycopy(state, 0, key2, 0, key2.size)
            // Only key1[0] takes the key and only key2[2] takes the adjust, so the first output
            // char's sequence value already depends on both.
            key1[0] = (key1[0].code xor key.code).toChar()
            key2[2] = (key2[2].code + adjust.toChar().code).toChar()

            val result = CharArray(input!!.size)
            key1Holder.index = 0
            while (key1Holder.index < input.size) {
                val index = key1Holder.index
                // The indexes cycle through four slots. For index 0, idx1 is 2 and idx2 is 3. For
                // index 1, idx1 is 3 and idx2 is 0.
                val idx1 = (index + 2) % 4
                val idx2 = (index + 3) % 4
                val product = key1[index % 4].code * 32718
                val carried = key2[idx1]
                // The product of the current key1 slot and 32718, plus the carry from key2, taken
                // modulo 65535, gives this char's sequence value. The quotient of the matching
                // product for slot idx2 becomes the next carry in key2.
                val mixed = ((product + carried.code) % 65535).toChar()
                key1Holder.symbol = mixed
                key2[idx2] = ((key1[idx2].code * 32718 + carried.code) / 65535).toChar()
                key1[idx2] = mixed
                val mask = 0x81993e9cf5b08d1dUL.toLong()
                // Each key term is XORed with the same mask and narrowed before the final toChar,
                // so only the low 16 bits of the whole expression reach the output char.
                result[index] = ((input[index].code xor mixed.code).toLong() xor
                        (xorKeyLong xor mask) xor
                        (xorKeyInt.toLong() xor mask).toInt().toLong() xor
                        (xorKeyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                key1Holder.index = index + 1
            }

            out[0] = String(result)
        }

        /**
         * Builds a string from the char table using params as start, count, offset and rotation,
         * in that order. It slices count chars from start, optionally mixes them with encoded
         * bytes, rotates, optionally reverses, and subtracts offset. params must hold at least
         * four entries.
         */
        private fun decodeStringB(encoded: String?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            val inputBytes = if (encoded != null) (encoded as java.lang.String).getBytes("") else null
            val cursor = Value()
            val start = params[0]
            val count = params[1]
            val offset = params[2]
            val rotation = params[3]
            var src = charTable
            if (src != null) {
                decodeStep = (decodeTurn + 21) % 128
                val length = src.size
                val decoded = CharArray(length)
                var i = 0
                while (i < length) {
                    val turn = decodeStep + 87
                    decodeTurn = turn % 128
                    if (turn % 2 == 0) {
                        decoded[i] = (src[i].code.toLong() and 0x6c5f156c1a9a5170L).toInt().toChar()
                        i = i ushr 1
                    } else {
                        // Only the low 16 bits of the long mask matter, because the result is
                        // narrowed to a char.
                        decoded[i] = (src[i].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                        i++
                    }
                }
                decodeStep = (decodeTurn + 87) % 128
                src = decoded
            }
            var signal = CharArray(count)
            // Slices count chars starting at start. If start + count runs past the table,
            // System.arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(src, start, signal, 0, count)
            if (inputBytes != null) {
                var prevChar = '\u0000'
                val mixed = CharArray(count)
                cursor.value = 0
                while (cursor.value < count) {
                    val index = cursor.value
                    // Each output char is twice the input char minus the previous output char,
                    // plus 1 when the matching encoded byte equals 1. The first char uses 0 as its
                    // previous value.
                    if (inputBytes[index].toInt() == 1) {
                        decodeTurn = (decodeStep + 109) % 128
                        mixed[index] = (signal[index].code * 2 + 1 - prevChar.code).toChar()
                    } else {
                        mixed[index] = (signal[index].code * 2 - prevChar.code).toChar()
                    }
                    prevChar = mixed[index]
                    cursor.value = index + 1
                }
                signal = mixed
            }
            // Rotates left by rotation positions. For example, with count 5 and rotation 2,
            // "abcde" becomes "cdeab". A rotation greater than count makes arraycopy throw.
            if (rotation > 0) {
                val all = CharArray(count)
                System.arraycopy(signal, 0, all, 0, count)
                System.arraycopy(all, 0, signal, count - rotation, rotation)
                System.arraycopy(all, rotation, signal, 0, count - rotation)
            }
            if (reverse) {
                val turn = decodeTurn
                val next = turn + 93
                decodeStep = next % 128
                val reversed: CharArray
                if (next % 2 != 0) {
                    reversed = CharArray(count)
                    cursor.value = 1
                } else {
                    reversed = CharArray(count)
                    cursor.value = 0
                }
                decodeStep = (turn + 3) % 128
                while (cursor.value < count) {
                    val index = cursor.value
                    // Index i takes the char at count - 1 - i, so the sequence is mirrored end to
                    // end.
                    reversed[index] = signal[count - index - 1]
                    cursor.value = index + 1
                }
                signal = reversed
            }
            if (offset > 0) {
                decodeTurn = (decodeStep + 15) % 128
                cursor.value = 0
                while (cursor.value < count) {
                    val index = cursor.value
                    // Subtracts params[2], the offset, from every char, so an offset of 3 turns
                    // the char code 68 into 65.
                    signal[index] = (signal[index].code - params[2]).toChar()
                    cursor.value = index + 1
                }
            }
            out[0] = String(signal)
        }

        /**
         * Produces length + 3 bytes as a running difference. The first byte is 99 - seed * 63, and
         * each later byte subtracts the next table entry and 3. Because the index is incremented
         * before it is used, the first table read is at start + 5.
         */
        private fun decodeStringC(length: Int, seed: Int, start: Int, out: Array<Any?>) {
            var idx = start + 4
            // For example, with seed = 1 the first byte is 99 - 63 = 36. If the entry at start + 5
            // is 5, the second byte is 36 - 5 - 3 = 28.
            var value = 99 - seed * 63
            val src = cipherBytesD
            val buffer = ByteArray(length + 3)
            val last = length + 2
            var outIdx = 0
            if (src == null) {
                value = last + -value - 3
            }
            while (true) {
                idx++
                buffer[outIdx] = value.toByte()
                // The check runs after the write, so positions 0 through length + 2 are filled
                // before the bytes are turned into an ISO-8859-1 string.
                if (outIdx == last) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                outIdx++
                value = value + -src!![idx] - 3
            }
        }
    }

    /**
     * Destructuring access to the IprKey part. It runs the same load, check and report routine as
     * the wk getter, with an allowance of 1951, its own builder constant and its own derivation
     * masks, and then returns iprKeyValue.
     */
    operator fun component1(): IprKey? {
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val threadMillis = SystemClock.currentThreadTimeMillis()
            val tag = ((if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1) - 1).toChar()
            val start = 655 - View.combineMeasuredStates(0, 0)
            val span = TextUtils.lastIndexOf("", '0', 0) + 44
            val table = cipherBytesA!!
            val seedByte = table[14]
            val startByte = table[28]
            val name = arrayOfNulls<Any>(1)
            decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
            stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
        }
        // -1 again means no stamp has been stored, so the reuse test is skipped and the state is
        // rebuilt.
        val stamp = (stampField as Field).getLong(null)
        val state: Array<Any?> = run loadState@{
            if (stamp != -1L) {
                callTurn = (callStep + 119) % 128
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                // Reuse the cached state while the stored stamp is still within its allowance.
                if (stamp + 1951L >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val tag = (AndroidCharacter.getMirror('0').code - 48).toChar()
                        val start = 655 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val span = TextUtils.lastIndexOf("", '0', 0, 0) + 44
                        val table = cipherBytesA!!
                        val seedByte = (-table[23]).toByte()
                        val startByte = table[28]
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                        stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                    }
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    val copy = copyState(cached)
                    // The mask is the complement of the identity hash ORed with a fixed value.
                    // Both terms reuse it, with multipliers -220 and 220.
                    val mask = (System.identityHashCode(this) or 0x13e26811).inv()
                    val derived = 596120944 + (0xc67fadb4.toInt() or mask) * -220 +
                            (mask or 0xc41d85a4.toInt()) * 220 + 339339026
                    (copy[9] as IntArray)[0] = mixBits(derived)
                    return@loadState copy
                }
            }
            val probeClassName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeClassName)
            val probeClass = Class.forName(probeClassName[0] as String)
            val probeMethodName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeMethodName)
            val probe = probeClass.getMethod(probeMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            val fresh = try {
                val args = arrayOfNulls<Any>(3)
                // This call site passes -570108826 as the builder's third argument. Each member
                // uses its own constant here.
                args[2] = -570108826
                args[1] = 0
                args[0] = probe
                var builder = MemberLookup.cached(229225176)
                if (builder == null) {
                    val tag = View.resolveSize(0, 0).toChar()
                    val start = ImageFormat.getBitsPerPixel(0) + 656
                    val threadMillis = SystemClock.currentThreadTimeMillis()
                    val span = 44 - (if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1)
                    val seedByte = cipherBytesA!![7]
                    val startByte = seedByte
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), startByte.toShort(), name)
                    val builderName = name[0] as String?
                    val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    builder = MemberLookup.resolve(tag, start, span, 403717410, false, builderName, types)
                }
                (builder as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val tag = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                val start = TextUtils.lastIndexOf("", '0') + 656
                val span = TextUtils.indexOf("", "", 0, 0) + 43
                val table = cipherBytesA!!
                val seedByte = (-table[23]).toByte()
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
            }
            (stateField as Field).set(null, fresh)
            val latest = try {
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var storedStampField = MemberLookup.cached(-2034573238)
            if (storedStampField == null) {
                val tag = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                val start = 655 - TextUtils.indexOf("", "", 0)
                val span = 43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                val table = cipherBytesA!!
                val seedByte = table[14]
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                storedStampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
            }
            (storedStampField as Field).set(null, latest)
            fresh
        }
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            callTurn = (callStep + 5) % 128
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val derived = base + (774644063 +
                    ((identity.inv() or 0xdcecf790.toInt()).inv() or 0x2a4fb1ed) * -235 +
                    ((0xdcecf790.toInt() or identity).inv() or 0x2a4fb1ed) * -470 +
                    ((identity or 0xfeeff7fd.toInt()).inv() or 0x84cb180) * 235)
            (copy[9] as IntArray)[0] = mixBits(derived)
        } else {
            val strings = ArrayList<String?>()
            for (index in 2..8) {
                strings.add(state[index] as String?)
            }
            // The same XOR-and-mask packing as in the wk getter, but with this method's own
            // high-half mask.
            val report = (second xor first).toLong() xor 0x91d0f68700000000UL.toLong()
            // Mismatching check values are handed to the decoded handler.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -1848576378L
                args[0] = report
                val table = cipherBytesD!!
                val lengthByte = (-table[25]).toByte()
                val seedByte = table[21]
                val className = arrayOfNulls<Any>(1)
                // Here the name offset is the seed ORed with 0x45. For example, a seed of 0x10
                // gives an offset of 0x55. The class name's length comes from the negated
                // table[25].
                decodeStringC(lengthByte.toInt(), seedByte.toInt(), (seedByte.toInt() or 0x45).toShort().toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val nameSeed = table[106]
                val nameOffset = table[19].toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeStringC(nameLength.toInt(), nameSeed.toInt(), nameOffset.toInt(), methodName)
                val name = methodName[0] as String?
                val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                reportClass.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val derived = base + (-1659256826 + (0xfefdeb6f.toInt() or identity) * -381 +
                    ((identity.inv() or 0x4660a367).inv() or 0xbe9d4a6d.toInt()) * 381 - 2145871280)
            (copy[9] as IntArray)[0] = mixBits(derived)
        }
        // The return happens only after the report path, if it ran, completed without throwing.
        return iprKeyValue
    }

    /**
     * Returns wkValue directly, without the state routine that the wk getter runs. It sets
     * callTurn to (callStep + 57) % 128.
     */
    operator fun component2(): WkKey? {
        val turn = callStep + 57
        callTurn = turn % 128
        if (turn % 2 == 0) {
            throw NullPointerException()
        }
        return wkValue
    }

    /**
     * Returns diValue. It sets callTurn to (callStep + 53) % 128 before and after reading the
     * field, so the second update writes the same value as the first.
     */
    operator fun component3(): DiKey? {
        var step = callStep
        val next = step + 53
        callTurn = next % 128
        val value: DiKey?
        if (next % 2 == 0) {
            value = diValue
            val unused = 72 / 0
        } else {
            value = diValue
        }
        step += 53
        callTurn = step % 128
        return value
    }

    /**
     * Destructuring access to the list part. It runs the same state routine as the wk getter with
     * an allowance of 1963, and then returns afValue, which may be null.
     */
    operator fun component4(): List<String>? {
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val tag = TextUtils.getTrimmedLength("").toChar()
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val start = 656 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
            val span = 43 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val table = cipherBytesA!!
            val seedByte = table[14]
            val startByte = table[28]
            val name = arrayOfNulls<Any>(1)
            decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
            stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
        }
        val stamp = (stampField as Field).getLong(null)
        val state: Array<Any?> = run loadState@{
            if (stamp != -1L) {
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                // Reuse the cached state while the stored stamp is still within its allowance.
                if (stamp + 1963L >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                    // In this method the counter moves only on the reuse branch, after the
                    // allowance test passes.
                    callStep = (callTurn + 85) % 128
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val tag = View.resolveSize(0, 0).toChar()
                        val start = 655 - TextUtils.getCapsMode("", 0, 0)
                        val span = 43 - TextUtils.getOffsetAfter("", 0)
                        val table = cipherBytesA!!
                        val seedByte = (-table[23]).toByte()
                        val startByte = table[28]
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                        stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                    }
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    val copy = copyState(cached)
                    val inverted = System.identityHashCode(this).inv()
                    val outer = (0x96a4f97 or inverted).inv()
                    // The outer term, the complement of the inverted identity ORed with a mask, is
                    // reused in two of the three products.
                    val derived = -1276446424 + (outer or 0x43f86ac5) * 764 +
                            ((inverted or 0x43f86ac5).inv() or 0x8020512) * -1528 +
                            (0x4a922552 or outer) * 764 + 2002319650
                    (copy[9] as IntArray)[0] = mixBits(derived)
                    callTurn = (callStep + 29) % 128
                    return@loadState copy
                }
            }
            val probeClassName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeClassName)
            val probeClass = Class.forName(probeClassName[0] as String)
            val probeMethodName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeMethodName)
            val probe = probeClass.getMethod(probeMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            val fresh = try {
                val args = arrayOfNulls<Any>(3)
                // The builder constant here, 2002319650, matches the constant added in this
                // method's reuse derivation.
                args[2] = 2002319650
                args[1] = 0
                args[0] = probe
                var builder = MemberLookup.cached(229225176)
                if (builder == null) {
                    val tag = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val start = 655 - (KeyEvent.getMaxKeyCode() shr 16)
                    val span = TextUtils.lastIndexOf("", '0') + 44
                    val seedByte = cipherBytesA!![7]
                    val startByte = seedByte
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), startByte.toShort(), name)
                    val builderName = name[0] as String?
                    val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    builder = MemberLookup.resolve(tag, start, span, 403717410, false, builderName, types)
                }
                (builder as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // This is the same state field key, -31470479, that the reuse branch reads, so a
                // rebuild here overwrites the state that the other members reuse.
                val tag = (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val start = 655 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val span = (ViewConfiguration.getJumpTapTimeout() shr 16) + 43
                val table = cipherBytesA!!
                val seedByte = (-table[23]).toByte()
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
            }
            (stateField as Field).set(null, fresh)
            val latest = try {
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var storedStampField = MemberLookup.cached(-2034573238)
            if (storedStampField == null) {
                val tag = Gravity.getAbsoluteGravity(0, 0).toChar()
                val uptime = SystemClock.uptimeMillis()
                val start = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 654
                val span = 42 - ImageFormat.getBitsPerPixel(0)
                val table = cipherBytesA!!
                val seedByte = table[14]
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                storedStampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
            }
            (storedStampField as Field).set(null, latest)
            fresh
        }
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val derived = base + (596939484 +
                    ((0xee8ffd5d.toInt() or identity.inv()).inv() or (0x3bf2b7ba or identity).inv()) * -272 +
                    ((0xce8f7c4d.toInt() or identity).inv() or 0x20008110) * -272 +
                    ((identity or 0x317083b2).inv() or 0x1bf236aa) * 272)
            (copy[9] as IntArray)[0] = mixBits(derived)
        } else {
            val strings = ArrayList<String?>()
            for (index in 2..8) {
                strings.add(state[index] as String?)
            }
            // Packs the XOR of the two check integers with this method's own high-half mask.
            val report = (second xor first).toLong() xor 0xd6ea1b2500000000UL.toLong()
            callTurn = (callStep + 117) % 128
            // Mismatching check values are handed to the decoded handler.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -689300700L
                args[0] = report
                val table = cipherBytesD!!
                val lengthByte = table[10]
                val seedByte = table[21]
                val offset = table[5].toShort()
                val className = arrayOfNulls<Any>(1)
                decodeStringC(lengthByte.toInt(), seedByte.toInt(), offset.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val nameSeed = table[106]
                val nameOffset = table[19].toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeStringC(nameLength.toInt(), nameSeed.toInt(), nameOffset.toInt(), methodName)
                val name = methodName[0] as String?
                val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                reportClass.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val derived = base + (-659465992 + (0x3f3ff5da or inverted) * -369 +
                    ((0xc1d92b3d.toInt() or inverted).inv() or 0xf3be59a) * -369 +
                    ((identity or 0x3e26d4c2).inv() or 0x1192118 or (inverted or 0xcffbefbf.toInt()).inv()) * 369)
            (copy[9] as IntArray)[0] = mixBits(derived)
        }
        // Returns the backing field itself, so a caller that receives a mutable list shares it
        // with this instance.
        return afValue
    }

    /**
     * Builds a new WmdKey. A default block runs only when its argument is left out, so its counter
     * update happens only then. The list default reads afValue without touching the counters.
     */
    fun copy(
        iprKey: IprKey? = run {
            callStep = (callTurn + 73) % 128
            iprKeyValue
        },
        wk: WkKey? = run {
            callStep = (callTurn + 87) % 128
            wkValue
        },
        di: DiKey? = run {
            callTurn = (callStep + 5) % 128
            diValue
        },
        af: List<String>? = afValue
    ): WmdKey {
        // Fields are passed to the new instance as they are, so the copy shares the same IprKey,
        // WkKey, DiKey and list objects.
        val key = WmdKey(iprKey, wk, di, af)
        val turn = callTurn + 55
        callStep = turn % 128
        if (turn % 2 != 0) {
            throw NullPointerException()
        }
        return key
    }

    /**
     * Compares the four backing fields in order with ==, which calls equals and treats two nulls
     * as equal. It returns false at the first difference and never runs the state routine.
     */
    override fun equals(other: Any?): Boolean {
        // Identity gives true at once, before any counter changes.
        if (this === other) return true
        if (other !is WmdKey) {
            val turn = callStep + 7
            callTurn = turn % 128
            return turn % 2 == 0
        }
        // Two instances with equal parts are equal even when their parts are different objects,
        // because == on objects delegates to equals.
        if (iprKeyValue != other.iprKeyValue) return false
        if (wkValue != other.wkValue) {
            callStep = (callTurn + 89) % 128
            return false
        }
        if (diValue != other.diValue) return false
        if (afValue != other.afValue) {
            callTurn = (callStep + 113) % 128
            return false
        }

        return true
    }

    /**
     * Combines the four field hashes with the multiplier 31, using 0 for a null part. The state
     * routine runs only when iprKeyValue is non-null, and the iprKey getter is not used here, so
     * equal instances give equal results whatever the counters hold.
     */
    override fun hashCode(): Int {
        val key = iprKeyValue
        var afHash = 0
        val iprHash: Int
        // A null IprKey skips the whole state routine and contributes 0.
        if (key == null) {
            callTurn = (callStep + 49) % 128
            iprHash = 0
        } else {
            var stampField = MemberLookup.cached(-2034573238)
            if (stampField == null) {
                val tag = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                val start = 655 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val span = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 43
                val table = cipherBytesA!!
                val seedByte = table[14]
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
            }
            val stamp = (stampField as Field).getLong(null)
            val state: Array<Any?> = run loadState@{
                if (stamp != -1L) {
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeStringB("", false, intArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeStringB("", true, intArrayOf(), stampMethodName)
                    // Reuse the cached state while the stored stamp is still within its allowance.
                    if (stamp + 1856L >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                        var stateField = MemberLookup.cached(-31470479)
                        if (stateField == null) {
                            val tag = ExpandableListView.getPackedPositionType(0L).toChar()
                            val start = android.os.Process.getGidForName("") + 656
                            val span = (ViewConfiguration.getWindowTouchSlop() shr 8) + 43
                            val table = cipherBytesA!!
                            val seedByte = (-table[23]).toByte()
                            val startByte = table[28]
                            val name = arrayOfNulls<Any>(1)
                            decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                            stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                        }
                        val cached = (stateField as Field).get(null) as Array<Any?>
                        val copy = copyState(cached)
                        val identity = System.identityHashCode(this)
                        val derived = 1486825244 + ((0xcc39a35f.toInt() or identity).inv() or 0x199c5dbc) * -366 +
                                ((identity or 0xddbdffff.toInt()).inv() or 0x818011c) * 366 - 1571194814
                        (copy[9] as IntArray)[0] = mixBits(derived)
                        return@loadState copy
                    }
                }
                val probeClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), probeClassName)
                val probeClass = Class.forName(probeClassName[0] as String)
                val probeMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), probeMethodName)
                val probe = probeClass.getMethod(probeMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                val fresh = try {
                    val args = arrayOfNulls<Any>(3)
                    // This constant also appears, with its sign flipped, in this method's reuse
                    // derivation.
                    args[2] = -1571194814
                    args[1] = 0
                    args[0] = probe
                    var builder = MemberLookup.cached(229225176)
                    if (builder == null) {
                        val tag = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                        val start = TextUtils.indexOf("", "") + 655
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val span = 44 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                        val seedByte = cipherBytesA!![7]
                        val startByte = seedByte
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(seedByte, startByte.toInt(), startByte.toShort(), name)
                        val builderName = name[0] as String?
                        val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                        builder = MemberLookup.resolve(tag, start, span, 403717410, false, builderName, types)
                    }
                    (builder as Method).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val tag = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val start = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 655
                    val span = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                    val table = cipherBytesA!!
                    val seedByte = (-table[23]).toByte()
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                    stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                }
                (stateField as Field).set(null, fresh)
                val latest = try {
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeStringB("", false, intArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeStringB("", true, intArrayOf(), stampMethodName)
                    stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var storedStampField = MemberLookup.cached(-2034573238)
                if (storedStampField == null) {
                    val tag = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    val start = 655 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val span = 43 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val table = cipherBytesA!!
                    val seedByte = table[14]
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                    storedStampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
                }
                (storedStampField as Field).set(null, latest)
                fresh
            }
            val second = (state[1] as IntArray)[0]
            val first = (state[0] as IntArray)[0]
            if (first == second) {
                callStep = (callTurn + 33) % 128
                val copy = copyState(state)
                val base = (state[9] as IntArray)[0]
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val derived = base + (1205282524 +
                        ((0xd997c4df.toInt() or inverted).inv() or (0xfffffbfb.toInt() or identity).inv() or
                                (0xff6dbfe7.toInt() or identity).inv()) * 765 +
                        ((0xd997c0db.toInt() or inverted).inv() or 0x26683b20) * 1530 +
                        ((identity or 0xd997c0db.toInt()).inv() or (inverted or 0xff6dbfe7.toInt()).inv()) * 765)
                (copy[9] as IntArray)[0] = mixBits(derived)
            } else {
                val strings = ArrayList<String?>()
                for (index in 2..8) {
                    strings.add(state[index] as String?)
                }
                val report = (second xor first).toLong() xor 0xa6664d7d00000000UL.toLong()
                // Mismatching check values are handed to the decoded handler.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -1503244932L
                    args[0] = report
                    // The class name's length comes from the table offset, 79 - 3 = 76 for the
                    // stored value. Its offset is the seed ORed with 0x88.
                    val lengthByte = (cipherOffsetD - 3).toByte()
                    val table = cipherBytesD!!
                    val seedByte = table[21]
                    val className = arrayOfNulls<Any>(1)
                    decodeStringC(lengthByte.toInt(), seedByte.toInt(), (seedByte.toInt() or 0x88).toShort().toInt(), className)
                    val reportClass = Class.forName(className[0] as String)
                    val nameLength = table[21]
                    val nameSeed = table[106]
                    val nameOffset = table[19].toShort()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringC(nameLength.toInt(), nameSeed.toInt(), nameOffset.toInt(), methodName)
                    val name = methodName[0] as String?
                    val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                    reportClass.getMethod(name, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = copyState(state)
                val base = (state[9] as IntArray)[0]
                val inverted = System.identityHashCode(this).inv()
                val derived = base + (((0xe00e9595.toInt() or inverted).inv() or 0xd714a62) * -241 - 721124338 +
                        ((inverted or 0xed7fdff7.toInt()).inv() or 0x20000590) * 241)
                (copy[9] as IntArray)[0] = mixBits(derived)
            }
            // The field is read again rather than reusing key; both refer to the same object,
            // since fields are never reassigned.
            iprHash = iprKeyValue.hashCode()
        }
        // For example, part hashes of 1, 2, 3 and 4 give ((1 * 31 + 2) * 31 + 3) * 31 + 4 = 31810.
        // Larger values wrap on Int overflow.
        var result = iprHash * 31
        val wkKey = wkValue
        result = (result + (wkKey?.hashCode() ?: 0)) * 31
        val diKey = diValue
        val diHash: Int
        if (diKey == null) {
            callStep = (callTurn + 123) % 128
            diHash = 0
        } else {
            diHash = diKey.hashCode()
        }
        result = (result + diHash) * 31
        val afList = afValue
        if (afList == null) {
            callTurn = (callStep + 9) % 128
        } else {
            afHash = afList.hashCode()
        }
        return result + afHash
    }

    /**
     * Runs the state routine with an allowance of 2014, then decodes a prefix with decodeStringD
     * and appends the four parts using StringBuilder's own conversions, so a null part appears as
     * "null".
     */
    override fun toString(): String {
        // The stamp field is resolved on one of two branches, picked by the parity of callTurn +
        // 9. Both branches use the same lookup key and the same decoded name.
        val turn = callTurn + 9
        callStep = turn % 128
        val state: Array<Any?> = run loadState@{
            val stamp: Long
            if (turn % 2 != 0) {
                var stampField = MemberLookup.cached(-2034573238)
                if (stampField == null) {
                    val tag = (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    val start = TextUtils.lastIndexOf("", '0', 0) + 656
                    val span = 43 - View.resolveSizeAndState(0, 0, 0)
                    val table = cipherBytesA!!
                    val seedByte = table[14]
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                    stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
                }
                stamp = (stampField as Field).getLong(null)
                val unused = 31 / 0
            } else {
                var stampField = MemberLookup.cached(-2034573238)
                if (stampField == null) {
                    val tag = View.MeasureSpec.getSize(0).toChar()
                    val start = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val span = 44 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                    val table = cipherBytesA!!
                    val seedByte = table[14]
                    val startByte = table[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                    stampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
                }
                stamp = (stampField as Field).getLong(null)
            }
            if (stamp != -1L) {
                // The limit is computed before the reflective reads. For example, a stamp of 100
                // allows reuse while the current value is at most 2114.
                val limit = stamp + 2014L
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                // Reuse the cached state while the stored stamp is still within its allowance.
                if (limit >= (stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long)) {
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val tag = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        val start = TextUtils.getCapsMode("", 0, 0) + 655
                        val span = 43 - KeyEvent.keyCodeFromString("")
                        val table = cipherBytesA!!
                        val seedByte = (-table[23]).toByte()
                        val startByte = table[28]
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                        stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
                    }
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    val copy = copyState(cached)
                    val identity = System.identityHashCode(this)
                    val inverted = identity.inv()
                    val outer = (0x1fe05450 or inverted).inv()
                    val derived = -759760020 +
                            ((0xe01fabaf.toInt() or identity).inv() or (0x2d82660c or inverted).inv() or outer) * -516 +
                            ((identity or 0xf27fbbff.toInt()).inv() or (0xdffdddf3.toInt() or inverted).inv()) * 516 +
                            (0x2002220c or outer) * 516 - 75385203
                    (copy[9] as IntArray)[0] = mixBits(derived)
                    return@loadState copy
                }
            }
            val probeClassName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeClassName)
            val probeClass = Class.forName(probeClassName[0] as String)
            val probeMethodName = arrayOfNulls<Any>(1)
            decodeStringB("", false, intArrayOf(), probeMethodName)
            val probe = probeClass.getMethod(probeMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            val fresh = try {
                val args = arrayOfNulls<Any>(3)
                // The builder's third argument, -75385203, matches the constant subtracted in this
                // method's reuse derivation.
                args[2] = -75385203
                args[1] = 0
                args[0] = probe
                var builder = MemberLookup.cached(229225176)
                if (builder == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val tag = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                    val elapsed = SystemClock.elapsedRealtime()
                    val start = 656 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
                    val span = 43 - Drawable.resolveOpacity(0, 0)
                    val seedByte = cipherBytesA!![7]
                    val startByte = seedByte
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(seedByte, startByte.toInt(), startByte.toShort(), name)
                    val builderName = name[0] as String?
                    val types = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    builder = MemberLookup.resolve(tag, start, span, 403717410, false, builderName, types)
                }
                (builder as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val tag = (android.os.Process.myTid() shr 22).toChar()
                val start = 654 - TextUtils.indexOf("", '0', 0)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val span = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 42
                val table = cipherBytesA!!
                val seedByte = (-table[23]).toByte()
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 3).toByte().toShort(), name)
                stateField = MemberLookup.resolve(tag, start, span, -341425269, false, name[0] as String?, null)
            }
            (stateField as Field).set(null, fresh)
            val latest = try {
                val stampClassName = arrayOfNulls<Any>(1)
                decodeStringB("", false, intArrayOf(), stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeStringB("", true, intArrayOf(), stampMethodName)
                stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var storedStampField = MemberLookup.cached(-2034573238)
            if (storedStampField == null) {
                val tag = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val start = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 655
                val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                val span = 44 - (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1)
                val table = cipherBytesA!!
                val seedByte = table[14]
                val startByte = table[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(seedByte, startByte.toInt(), (startByte + 4).toByte().toShort(), name)
                storedStampField = MemberLookup.resolve(tag, start, span, -1828491344, false, name[0] as String?, null)
            }
            (storedStampField as Field).set(null, latest)
            fresh
        }
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val derived = base + (1780503394 + (0x2dd73c5 or inverted) * -757 +
                    (0xb7fffbed.toInt() or identity).inv() * 1514 +
                    ((identity or 0x4add77d7).inv() or ((inverted or 0xb57ab968.toInt()).inv() or 0x2854285)) * 757)
            (copy[9] as IntArray)[0] = mixBits(derived)
            callTurn = (callStep + 19) % 128
        } else {
            val strings = ArrayList<String?>()
            for (index in 2..8) {
                strings.add(state[index] as String?)
            }
            // Here the mask is a plain Long literal rather than an unsigned one converted to Long.
            // The packing works the same way: the high 32 bits of the sign-extended XOR are
            // flipped.
            val report = (second xor first).toLong() xor 0x2f33fc6600000000L
            callTurn = (callStep + 107) % 128
            callStep = (callTurn + 25) % 128
            // Mismatching check values are handed to the decoded handler.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = 791936103L
                args[0] = report
                val lengthByte = (cipherOffsetD - 3).toByte()
                val table = cipherBytesD!!
                val seedByte = table[21]
                val className = arrayOfNulls<Any>(1)
                // This uses the same class-name parameters as hashCode, with length cipherOffsetD
                // - 3 and offset seed OR 0x88, while the method name again comes from table D
                // entries 21, 106 and 19.
                decodeStringC(lengthByte.toInt(), seedByte.toInt(), (seedByte.toInt() or 0x88).toShort().toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val nameLength = table[21]
                val nameSeed = table[106]
                val nameOffset = table[19].toShort()
                val methodName = arrayOfNulls<Any>(1)
                decodeStringC(nameLength.toInt(), nameSeed.toInt(), nameOffset.toInt(), methodName)
                val name = methodName[0] as String?
                val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                reportClass.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = copyState(state)
            val base = (state[9] as IntArray)[0]
            val identity = System.identityHashCode(this)
            val derived = base + (-77640676 + ((0xe55ff7c5.toInt() or identity).inv() or 0x12800022) * 1504 +
                    (identity or 0xf7dff7e7.toInt()).inv() * -1504 - 1576884608)
            (copy[9] as IntArray)[0] = mixBits(derived)
        }
        val key = iprKeyValue
        val wkKey = wkValue
        val diKey = diValue
        val afList = afValue
        // The initial capacity of 94 only sizes the buffer. Longer output grows it as needed.
        val builder = StringBuilder(94)
        val tag = (63662 - TextUtils.getCapsMode("", 0, 0)).toChar()
        val length = PointF.length(0.0f, 0.0f)
        val adjust = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
        val prefix = arrayOfNulls<Any>(1)
        // The decoder's tag and adjust come from platform calls on fixed inputs. Since adjust is a
        // sign result, it is -1, 0 or 1 and shifts key2[2] by at most one.
        decodeStringD("", "", tag, adjust, "", prefix)
        // The decoded prefix is interned, so equal prefixes share one String instance. The parts
        // are appended in constructor order.
        return builder.append((prefix[0] as String).intern()).append(key).append("").append(wkKey).append("")
            .append(diKey).append("").append(afList).append("").toString()
    }
}
