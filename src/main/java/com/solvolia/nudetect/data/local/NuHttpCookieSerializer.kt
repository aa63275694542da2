/*
 * Turns NuHttpCookie objects into JSON and back through one Gson instance that carries two nested
 * adapters for that type. On the way out, Serializer builds a JsonObject from each HttpCookie
 * attribute, mostly through reflective getters. Those getter names, the class they belong to and
 * all JSON keys are decoded at runtime from tables and keys held in Serializer's companion. On the
 * way in, Deserializer requires a name and a value, builds an HttpCookie, hands every JSON key to
 * applyAttribute and restores whenCreated. Each of the three companions keeps its own tables, keys
 * and guardState/guardCounter pair, which most methods advance modulo 128.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Dimensions
import com.lorrivel.core.LoopCursor
import com.lorrivel.core.Mixer
import com.lorrivel.Permutation
import com.lorrivel.Range
import com.lorrivel.Value
import com.lorrivel.loader.MemberLookup
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.io.UnsupportedEncodingException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.net.HttpCookie
import java.util.ArrayList
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics

/**
 * Owns a single Gson built once per instance. Both deserialize and serialize pass through it, so
 * the JSON layout lives entirely in the nested Deserializer and Serializer. This class's companion
 * holds the byte tables and the key that deserialize's failure path decodes member names from.
 */
class NuHttpCookieSerializer {

    /**
     * Registers the two adapters for the same NuHttpCookie type in separate calls, one as a
     * JsonDeserializer and one as a JsonSerializer. As a result, fromJson reaches
     * Deserializer.deserialize and toJson reaches Serializer.serialize through this one instance.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(NuHttpCookie::class.java, Deserializer())
        .registerTypeAdapter(NuHttpCookie::class.java, Serializer())
        .create()

    /**
     * Returns the cookie Gson builds, which is null when Deserializer.parse finds no name or no
     * value. A JsonParseException is caught, logged after the static-state block below, and turned
     * into null.
     */
    fun deserialize(cookieJson: String): NuHttpCookie? {
        val cookie = try {
            // Only JsonParseException is caught here. Any other throwable raised while parsing,
            // such as the NullPointerException Deserializer.deserialize can throw, leaves this
            // method unchanged.
            gson.fromJson(cookieJson, NuHttpCookie::class.java)
        } catch (e: JsonParseException) {
            // Refreshes the shared state held in the resolved fields before logging the failure.
            var timeField: Any? = MemberLookup.cached(-2034573238)
            // The static long field is resolved in two steps. MemberLookup.cached is asked for id
            // -2034573238 first. Only when that yields null is the field rebuilt through
            // MemberLookup.resolve, using a name decoded from primaryBytes. The same id and the
            // same name recipe are used again when the new time is stored further down, so both
            // sites must stay in step.
            if (timeField == null) {
                // The seed, offset and count passed to MemberLookup.resolve are fixed numbers
                // combined with framework calls. Changing any of them changes which member resolve
                // returns.
                val seed = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                val offset = 655 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val count = 42 - android.os.Process.getGidForName("")
                // decodePrimary receives bytes 7 and 28 of primaryBytes. The same two bytes,
                // negated or swapped, feed every other decodePrimary call in this method, so
                // primaryBytes must hold at least 29 entries for these reads to succeed.
                val bytes = primaryBytes!!
                val first = bytes[7]
                val second = bytes[28]
                val out = arrayOfNulls<Any>(1)
                decodePrimary(first, first.toShort(), second.toInt(), out)
                timeField = MemberLookup.resolve(seed, offset, count, -1828491344, false, out[0] as String, null)
            }
            // The stored time decides whether the saved state can be reused. The value -1 means
            // there is no usable time, and the whole reuse branch is skipped in favour of building
            // a new state array.
            val lastTime = (timeField as Field).getLong(null)
            // The do/while(false) below runs once. break@l1 leaves after the saved state has been
            // copied. Otherwise control falls through to building a fresh state, storing it and
            // stamping the time, then reaches while (false) and exits. Either way, state has been
            // assigned before the slot reads that follow.
            var state: Array<Any?>?
            l1@ do {
                if (lastTime != -1L) {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    // Computes 1 minus the sign of the clock reading. A positive
                    // elapsedRealtimeNanos gives 0, zero gives 1 and a negative value gives 2, so
                    // the offset handed to decodeKeyed follows that sign.
                    val classOffset = 1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeKeyed("", classOffset, classOut)
                    val clockClass = Class.forName(classOut[0] as String)
                    // getMirror('0') returns '0' itself because a digit has no mirrored form. The
                    // offset is therefore 48 - 48 = 0.
                    val methodOffset = 48 - AndroidCharacter.getMirror('0').code
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeKeyed("", methodOffset, methodOut)
                    // Reuses the saved state only when the clock reading is at most 1920 units
                    // past the stored time. A stored 10,000 with a reading of 11,500 passes
                    // because 11,920 ≥ 11,500; a reading of 12,000 fails and falls through to a
                    // rebuild. The decoded method is invoked statically with no arguments, and its
                    // result must be a Long.
                    if (lastTime + 1920L >= (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)) {
                        // guardCounter is kept in 0..127; with guardState at 0 it becomes 91.
                        guardCounter = (guardState + 91) % 128
                        // The saved state lives in a second static field with id -31470479. The
                        // rebuild path below resolves it with the same id and the same
                        // decodePrimary inputs (byte 28 negated, byte 7, and byte 7 or 0xf) before
                        // writing the new array into it.
                        var stateField: Any? = MemberLookup.cached(-31470479)
                        if (stateField == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            val seed = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            val offset = 655 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val count = KeyEvent.normalizeMetaState(0) + 43
                            val bytes = primaryBytes!!
                            val first = (-bytes[28]).toByte()
                            val second = bytes[7]
                            val out = arrayOfNulls<Any>(1)
                            decodePrimary(first, second.toShort(), (second.toInt() or 0xf).toByte().toInt(), out)
                            stateField = MemberLookup.resolve(seed, offset, count, -341425269, false, out[0] as String, null)
                        }
                        // The saved array is expected to have ten slots: 0 and 1 are one-element
                        // IntArrays, 2 through 8 are nullable Strings and 9 is another one-element
                        // IntArray. A different layout fails on these casts with
                        // ClassCastException or ArrayIndexOutOfBoundsException.
                        @Suppress("UNCHECKED_CAST")
                        val saved = (stateField as Field).get(null) as Array<Any?>
                        // Copies the saved state into new arrays rather than sharing them, so
                        // later writes to fresh's IntArrays leave the saved ones untouched. Slot 9
                        // is not copied; it is recomputed below.
                        val fresh = arrayOfNulls<Any>(10)
                        val firstSlot = IntArray(1)
                        fresh[0] = firstSlot
                        val secondSlot = IntArray(1)
                        fresh[1] = secondSlot
                        fresh[9] = IntArray(1)
                        val firstValue = (saved[0] as IntArray)[0]
                        val secondValue = (saved[1] as IntArray)[0]
                        val text2 = saved[2] as String?
                        val text3 = saved[3] as String?
                        val text4 = saved[4] as String?
                        val text5 = saved[5] as String?
                        val text6 = saved[6] as String?
                        val text7 = saved[7] as String?
                        val text8 = saved[8] as String?
                        firstSlot[0] = firstValue
                        secondSlot[0] = secondValue
                        fresh[2] = text2
                        fresh[3] = text3
                        fresh[4] = text4
                        fresh[5] = text5
                        fresh[6] = text6
                        fresh[7] = text7
                        fresh[8] = text8
                        // Slot 9 is derived from this serializer's identity hash. The hash is
                        // blended with fixed masks and multipliers, then scrambled by a 32-bit
                        // xorshift step (shift left 13, unsigned right 17, left 5). Two serializer
                        // instances therefore usually get different slot-9 values from the same
                        // saved data.
                        val identityHashCode = System.identityHashCode(this)
                        val mixed = -1114245740 + (0xef9bffff.toInt() or identityHashCode.inv()) * -490 +
                                ((identityHashCode or 0xe7015da7.toInt()).inv() or 0x89aa258) * 490 + 691652027
                        // Each xorshift stage mixes high bits with low bits. For mixed = 1 the
                        // stages give 8193, then 8193 again because the right shift by 17 adds
                        // nothing, then 8193 xor 262176 = 270369.
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                        state = fresh
                        break@l1
                    }
                }
                // The input's length, or 0 for null, becomes the first argument of the state
                // builder below, so the rebuilt state depends on how long the failing JSON text
                // was.
                val length: Int
                if (cookieJson != null) {
                    length = cookieJson.length
                    guardCounter = (guardState + 117) % 128
                } else {
                    length = 0
                }
                // Builds a new ten-slot state by invoking a static three-int method found through
                // MemberLookup (id 229225176). The arguments are the length, 0 and 1892663117, in
                // that order, and the parameter types given to resolve must match those three Int
                // arguments.
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 1892663117
                    args[1] = 0
                    args[0] = length
                    var buildMethod: Any? = MemberLookup.cached(229225176)
                    if (buildMethod == null) {
                        val seed = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        val offset = 703 - AndroidCharacter.getMirror('0').code
                        val count = Drawable.resolveOpacity(0, 0) + 43
                        val bytes = primaryBytes!!
                        val first = (bytes[16] - 1).toByte()
                        val second = (-bytes[28]).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodePrimary(first, second.toShort(), 28, out)
                        val name = out[0] as String
                        val intType = Int::class.java
                        val types = arrayOf<Class<*>>(intType, intType, intType)
                        buildMethod = MemberLookup.resolve(seed, offset, count, 403717410, false, name, types)
                    }
                    @Suppress("UNCHECKED_CAST")
                    (buildMethod as Method).invoke(null, *args) as Array<Any?>?
                } catch (e1: Throwable) {
                    // A reflective call wraps anything its target throws in an
                    // InvocationTargetException. Rethrowing the cause surfaces the target's own
                    // exception, and a throwable without a cause, such as a failed lookup, is
                    // rethrown as is. The same unwrapping follows every reflective call in this
                    // file.
                    val cause = e1.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e1
                }
                // Writes the new state back into the static field read by the reuse branch. A
                // second failure within the time window then copies this array instead of
                // rebuilding it.
                var stateField: Any? = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val seed = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val offset = KeyEvent.getModifierMetaStateMask().toByte() + 656
                    val count = (ViewConfiguration.getPressedStateDuration() shr 16) + 43
                    val bytes = primaryBytes!!
                    val first = (-bytes[28]).toByte()
                    val second = bytes[7]
                    val out = arrayOfNulls<Any>(1)
                    decodePrimary(first, second.toShort(), (second.toInt() or 0xf).toByte().toInt(), out)
                    stateField = MemberLookup.resolve(seed, offset, count, -341425269, false, out[0] as String, null)
                }
                (stateField as Field).set(null, state)
                // Reads the current time through a decoded class and no-argument method, as the
                // reuse check does. Any failure here is replaced by a RuntimeException with no
                // message or cause.
                val now = try {
                    val resolveSize = View.resolveSize(0, 0)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeKeyed("", resolveSize, classOut)
                    val clockClass = Class.forName(classOut[0] as String)
                    val methodOffset = ViewConfiguration.getTapTimeout() shr 16
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeKeyed("", methodOffset, methodOut)
                    clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                } catch (e1: Exception) {
                    throw RuntimeException()
                }
                // Stamps the time into the field read at the top of this block (same id
                // -2034573238), which starts the 1920-unit reuse window for the state just stored.
                var storedTimeField: Any? = MemberLookup.cached(-2034573238)
                if (storedTimeField == null) {
                    val seed = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                    val offset = KeyEvent.getDeadChar(0, 0) + 655
                    val count = KeyEvent.normalizeMetaState(0) + 43
                    val bytes = primaryBytes!!
                    val first = bytes[7]
                    val second = bytes[28]
                    val out = arrayOfNulls<Any>(1)
                    decodePrimary(first, first.toShort(), second.toInt(), out)
                    storedTimeField = MemberLookup.resolve(seed, offset, count, -1828491344, false, out[0] as String, null)
                }
                (storedTimeField as Field).set(null, now)
            } while (false)
            // Compares the ints in slots 1 and 0. When they match, the state is copied with a new
            // slot 9. Otherwise a static (long, long) method is called first, and then the same
            // copy is made.
            val current = (state!![1] as IntArray)[0]
            val expected = (state[0] as IntArray)[0]
            if (expected == current) {
                guardCounter = (guardState + 93) % 128
                // The refreshed copy follows the same ten-slot layout. Its slot 9 starts from the
                // previous slot 9, adds a new blend of the identity hash, and passes the sum
                // through the same xorshift step as before.
                val refreshed = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1)
                refreshed[0] = firstSlot
                val secondSlot = IntArray(1)
                refreshed[1] = secondSlot
                refreshed[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                val firstValue = (state[0] as IntArray)[0]
                val secondValue = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstSlot[0] = firstValue
                secondSlot[0] = secondValue
                refreshed[2] = text2
                refreshed[3] = text3
                refreshed[4] = text4
                refreshed[5] = text5
                refreshed[6] = text6
                refreshed[7] = text7
                refreshed[8] = text8
                val identityHashCode = System.identityHashCode(this)
                val mixed = previous + (1557484044 +
                        ((identityHashCode or 0x2bb16970).inv() or 0xde4eaf13.toInt()) * -668 +
                        (0x2bb16970 or (0xde4eaf13.toInt() or identityHashCode).inv()) * 1336 +
                        (identityHashCode or 0xffffef73.toInt()) * 668)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list: MutableList<String?> = ArrayList()
                list.add(state[2] as String?)
                list.add(state[3] as String?)
                list.add(state[4] as String?)
                list.add(state[5] as String?)
                list.add(state[6] as String?)
                list.add(state[7] as String?)
                list.add(state[8] as String?)
                // The key puts the differing bits of the two slots in the low 32 bits and fixed
                // bits in the high half: current 5 and expected 3 give 6, and the key is
                // 0x20c0aaa00000006. Because toLong sign-extends, a negative xor result sets all
                // high bits before the fixed ones are xored in.
                val key = (current xor expected).toLong() xor 0x20c0aaa00000000L
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = 34343595L
                    args[0] = key
                    // The class name and the method name both come from decodeSecondary over bytes
                    // 47 and 59 of secondaryBytes, with the roles of the two bytes swapped between
                    // the calls. getMethod finds only public methods. The target is looked up with
                    // two primitive long parameters and invoked statically with the key and
                    // 34343595L.
                    val bytes = secondaryBytes!!
                    val first = (-bytes[47]).toByte()
                    val second = bytes[59]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeSecondary(first.toShort(), first.toShort(), second, classOut)
                    val targetClass = Class.forName(classOut[0] as String)
                    val third = bytes[59]
                    val fourth = (-bytes[47]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeSecondary(third.toShort(), third.toShort(), fourth, methodOut)
                    val name = methodOut[0] as String
                    val types = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                    targetClass.getMethod(name, *types).invoke(null, *args)
                } catch (e1: Throwable) {
                    val cause = e1.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e1
                }
                val refreshed = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1)
                refreshed[0] = firstSlot
                val secondSlot = IntArray(1)
                refreshed[1] = secondSlot
                refreshed[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                val firstValue = (state[0] as IntArray)[0]
                val secondValue = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstSlot[0] = firstValue
                secondSlot[0] = secondValue
                refreshed[2] = text2
                refreshed[3] = text3
                refreshed[4] = text4
                refreshed[5] = text5
                refreshed[6] = text6
                refreshed[7] = text7
                refreshed[8] = text8
                val identityHashCode = System.identityHashCode(this)
                val mixed = previous + (-983169364 +
                        ((identityHashCode.inv() or 0xffffcfe7.toInt()).inv() or (0x4b5e793a or identityHashCode).inv()) * -302 +
                        (0xffffcfe7.toInt() or identityHashCode).inv() * -604 +
                        ((identityHashCode or 0x4b5e4922).inv() or 0x495a0800) * 302)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The failure is logged at error level under COMPLETION_TAG, with an empty message and
            // the original JsonParseException. The catch expression then yields null as the
            // result.
            Log.e(COMPLETION_TAG, "", e)
            null
        }
        // guardState is advanced after both outcomes; with guardCounter at 91 it becomes (91 +
        // 121) % 128 = 84.
        guardState = (guardCounter + 121) % 128
        return cookie
    }

    /**
     * Gson routes the cookie through the registered Serializer, so the returned string is
     * Serializer.build's JsonObject written out as text. This method only adds the companion
     * counter updates around that call.
     */
    fun serialize(cookie: NuHttpCookie): String {
        // With guardState at 0 the counter becomes 11. The step below is then 11 + 115 = 126,
        // which leaves guardState at 126 and, being even, skips the branch that follows.
        guardCounter = (guardState + 11) % 128
        val json: String = gson.toJson(cookie)
        val step = guardCounter + 115
        guardState = step % 128
        if (step % 2 != 0) {
            val trap = 45 / 0
        }
        return json
    }

    /**
     * A Gson adapter that rebuilds a NuHttpCookie from a JSON object. All the work happens in
     * parse. Its companion owns the character tables, keys and counters used to decode the JSON
     * keys and the HttpCookie member names.
     */
    class Deserializer : JsonDeserializer<NuHttpCookie> {

        override fun deserialize(
            element: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): NuHttpCookie? {
            // The unreduced sum picks the branch. With guardState at 0 the sum is 35, which is
            // odd, so parse's result is returned. An even sum runs parse and then throws
            // NullPointerException, which is not a JsonParseException, so the outer deserialize
            // does not catch it.
            val step = guardState + 35
            guardCounter = step % 128
            if (step % 2 == 0) {
                parse(element)
                throw NullPointerException()
            }
            return parse(element)
        }

        /**
         * State shared by every Deserializer instance: decode tables, their keys and two counters.
         * The decode helpers rewrite decodeRound and decodeBase as they run, so parses on several
         * threads interleave those writes.
         */
        companion object {
            /**
             * lookupBytes is read only by decodeBytes; lookupSeed is set beside it by
             * initLookupBytes.
             */
            private var lookupBytes: ByteArray? = null
            private var lookupSeed = 0
            private var decodeRound = 0
            private var decodeBase = 1
            /**
             * Pairs each table with its key. charTable and charTableKey feed decodeTable,
             * altCharTable and altCharTableKey feed decodeAltTable, and stringKey feeds
             * decodeKeyed.
             */
            private var charTableKey = 0L
            private var charTable: CharArray? = null
            private var guardState = 0
            private var guardCounter = 0
            private var stringKey = 0L
            private var altCharTable: CharArray? = null
            private var altCharTableKey = 0L

            /**
             * Runs once, when the companion is first used. The tables and keys must be in place
             * before parse calls decodeKeyed or applyAttribute calls decodeTable and
             * decodeAltTable. guardState starts at 0 and guardCounter at 1.
             */
            init {
                initLookupBytes()
                guardState = 0
                guardCounter = 1
                initCharTable()
                stringKey = 7808866871781527272L
                altCharTable = charArrayOf()
                altCharTableKey = -4579655026542794667L
            }

            /**
             * Makes sure DeviceAttributesProvider has a current instance while holding a lock,
             * then calls a no-argument method on that instance. The class and field read first,
             * the lock field and every method name come from decodeBytes, decodeAltTable and
             * decodeKeyed. The steps match $$b except for the final call.
             */
            @JvmStatic
            fun `$$a`(first: Long, second: Long) {
                // decodeBytes is given byte 21 of lookupBytes for all three of its inputs. The
                // resulting class is loaded with Class.forName, which also initialises it, and one
                // of its public static fields is read.
                val marker = lookupBytes!![21]
                val classOut = arrayOfNulls<Any>(1)
                decodeBytes(marker.toShort(), marker.toShort(), marker.toShort(), classOut)
                val lookupClass = Class.forName(classOut[0] as String)
                val nanos = SystemClock.elapsedRealtimeNanos()
                val seed = (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar()
                val start = TextUtils.getOffsetBefore("", 0) + 23
                val uptime = SystemClock.uptimeMillis()
                val length = 10 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                val fieldOut = arrayOfNulls<Any>(1)
                decodeAltTable(seed, start, length, fieldOut)
                lookupClass.getField(fieldOut[0] as String).get(null)
                val lockSeed = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val lockStart = 23 - Gravity.getAbsoluteGravity(0, 0)
                val lockLength = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 9
                val lockOut = arrayOfNulls<Any>(1)
                decodeAltTable(lockSeed, lockStart, lockLength, lockOut)
                var provider: Any? = null
                // The monitor is the object held in a public static field of
                // DeviceAttributesProvider. Every caller that locks on that same object is
                // serialised through the check-and-create sequence below.
                synchronized(DeviceAttributesProvider::class.java.getField(lockOut[0] as String).get(null)) {
                    // Reads the current instance through a static no-argument getter. A null
                    // result means no instance exists yet and triggers the creation path.
                    val existing: Any? = try {
                        val offset = AndroidCharacter.getMirror('0').code - 47
                        val out = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, out)
                        val method = DeviceAttributesProvider::class.java.getMethod(out[0] as String)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The creation path reads another public static field, then builds a new
                    // instance through the declared constructor that takes a
                    // DefaultConstructorMarker, passing null. It then hands the instance to a
                    // static one-argument method that takes a DeviceAttributesProvider.
                    if (existing == null) {
                        val packed = ExpandableListView.getPackedPositionForGroup(0)
                        val fieldSeed = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1).toChar()
                        val fieldStart = KeyEvent.keyCodeFromString("") + 23
                        val fieldLength = 9 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val out = arrayOfNulls<Any>(1)
                        decodeAltTable(fieldSeed, fieldStart, fieldLength, out)
                        DeviceAttributesProvider::class.java.getField(out[0] as String).get(null)
                        val created: Any? = try {
                            val args = arrayOf<Any?>(null)
                            val types = arrayOf<Class<*>>(DefaultConstructorMarker::class.java)
                            val declaredConstructor: Constructor<DeviceAttributesProvider> =
                                DeviceAttributesProvider::class.java.getDeclaredConstructor(*types)
                            // isAccessible = true allows the declared constructor to be called
                            // even when it is not public.
                            declaredConstructor.isAccessible = true
                            declaredConstructor.newInstance(*args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        try {
                            val args = arrayOf(created)
                            val offset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 1
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeKeyed("", offset, nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOf<Class<*>>(DeviceAttributesProvider::class.java)
                            val method = DeviceAttributesProvider::class.java.getMethod(name, *types)
                            method.isAccessible = true
                            method.invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // The getter is called again after the possible creation. provider is
                    // therefore whatever instance is current while the lock is held, whether it
                    // existed before or was just made.
                    provider = try {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val offset = 1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        val out = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, out)
                        val method = DeviceAttributesProvider::class.java.getMethod(out[0] as String)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // provider is passed to a static Intrinsics method that takes one Any. If that
                    // call throws, its cause is rethrown, and the final call below does not run.
                    try {
                        val args = arrayOf(provider)
                        val offset = Drawable.resolveOpacity(0, 0) + 1
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, nameOut)
                        val name = nameOut[0] as String
                        val types = arrayOf<Class<*>>(Any::class.java)
                        val method = Intrinsics::class.java.getMethod(name, *types)
                        method.isAccessible = true
                        method.invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // Outside the lock, invokes a public no-argument method, named through
                // decodeAltTable, on the instance captured inside the lock, and then returns.
                try {
                    val callSeed = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                    val callStart = ExpandableListView.getPackedPositionChild(0L) + 33
                    val callLength = 21 - View.MeasureSpec.getSize(0)
                    val out = arrayOfNulls<Any>(1)
                    decodeAltTable(callSeed, callStart, callLength, out)
                    val method = DeviceAttributesProvider::class.java.getMethod(out[0] as String)
                    method.isAccessible = true
                    method.invoke(provider)
                    return
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Runs the same lock, lookup and create-if-missing sequence as $$a, with different
             * framework-derived decode inputs. Only the last call differs: it passes Boolean.TRUE
             * to a one-boolean method on the provider.
             */
            @JvmStatic
            fun `$$b`(first: Long, second: Long) {
                val marker = lookupBytes!![21]
                val classOut = arrayOfNulls<Any>(1)
                decodeBytes(marker.toShort(), marker.toShort(), marker.toShort(), classOut)
                val lookupClass = Class.forName(classOut[0] as String)
                val seed = ExpandableListView.getPackedPositionType(0L).toChar()
                val start = KeyEvent.getDeadChar(0, 0) + 23
                val length = 9 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val fieldOut = arrayOfNulls<Any>(1)
                decodeAltTable(seed, start, length, fieldOut)
                lookupClass.getField(fieldOut[0] as String).get(null)
                val lockSeed = View.MeasureSpec.getMode(0).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val lockStart = 23 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val lockLength = 10 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val lockOut = arrayOfNulls<Any>(1)
                decodeAltTable(lockSeed, lockStart, lockLength, lockOut)
                var provider: Any? = null
                synchronized(DeviceAttributesProvider::class.java.getField(lockOut[0] as String).get(null)) {
                    val existing: Any? = try {
                        val offset = Color.alpha(0) + 1
                        val out = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, out)
                        val method = DeviceAttributesProvider::class.java.getMethod(out[0] as String)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    if (existing == null) {
                        val fieldSeed = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                        val fieldStart = 23 - (android.os.Process.myTid() shr 22)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val fieldLength = 9 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                        val out = arrayOfNulls<Any>(1)
                        decodeAltTable(fieldSeed, fieldStart, fieldLength, out)
                        DeviceAttributesProvider::class.java.getField(out[0] as String).get(null)
                        val created: Any? = try {
                            val args = arrayOf<Any?>(null)
                            val types = arrayOf<Class<*>>(DefaultConstructorMarker::class.java)
                            val declaredConstructor: Constructor<DeviceAttributesProvider> =
                                DeviceAttributesProvider::class.java.getDeclaredConstructor(*types)
                            declaredConstructor.isAccessible = true
                            declaredConstructor.newInstance(*args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        try {
                            val args = arrayOf(created)
                            val offset = TextUtils.indexOf("", "", 0) + 1
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeKeyed("", offset, nameOut)
                            val name = nameOut[0] as String
                            val types = arrayOf<Class<*>>(DeviceAttributesProvider::class.java)
                            val method = DeviceAttributesProvider::class.java.getMethod(name, *types)
                            method.isAccessible = true
                            method.invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    provider = try {
                        val offset = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1
                        val out = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, out)
                        val method = DeviceAttributesProvider::class.java.getMethod(out[0] as String)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    try {
                        val args = arrayOf(provider)
                        val offset = 1 - Drawable.resolveOpacity(0, 0)
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", offset, nameOut)
                        val name = nameOut[0] as String
                        val types = arrayOf<Class<*>>(Any::class.java)
                        val method = Intrinsics::class.java.getMethod(name, *types)
                        method.isAccessible = true
                        method.invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                try {
                    // The argument is boxed as java.lang.Boolean.TRUE while the method is looked
                    // up with the primitive boolean type. Method.invoke unboxes it to true.
                    val args = arrayOf<Any?>(java.lang.Boolean.TRUE)
                    val offset = -TextUtils.lastIndexOf("", '0')
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeKeyed("", offset, nameOut)
                    val name = nameOut[0] as String
                    val types = arrayOf<Class<*>>(Boolean::class.java)
                    val method = DeviceAttributesProvider::class.java.getMethod(name, *types)
                    method.isAccessible = true
                    method.invoke(provider, *args)
                    return
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Sets charTable to an empty array and sets charTableKey. It is called from the
             * companion init, and decodeTable reads both values afterwards.
             */
            @JvmStatic
            internal fun initCharTable() {
                charTable = charArrayOf()
                charTableKey = 3584901734447198056L
            }

            // Copies one JSON attribute onto the cookie, dispatching on the key's hash.
            private fun applyAttribute(key: String, obj: JsonObject, http: HttpCookie) {
                // The class name is decoded from charTable once per call. Each reflective branch
                // below loads that class and calls a one-argument method on it, with the cookie as
                // the receiver.
                val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                val seed = ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 42400).toChar()
                val packed1 = ExpandableListView.getPackedPositionForChild(0, 0)
                val length = 18 - (if (packed1 < 0L) -1 else if (packed1 == 0L) 0 else 1)
                val start = ViewConfiguration.getLongPressTimeout() shr 16
                val classOut = arrayOfNulls<Any>(1)
                decodeTable(seed, length, start, classOut)
                val className = classOut[0] as String
                // Dispatch switches on key.hashCode() first, then checks the key against the
                // decoded string with !=, which compares content in Kotlin. A key whose hash
                // matches but whose text differs returns without touching the cookie, as does a
                // key whose hash is not listed.
                val hashCode = key.hashCode()
                val booleanType = Boolean::class.java
                // Each branch either returns or yields the Throwable caught from its reflective
                // call. Only that throwable reaches the code after the when, where its cause is
                // rethrown if present and the throwable itself otherwise.
                val e: Throwable = when (hashCode) {
                    -1326197564 -> {
                        val keySeed = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val keyStart = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 10
                        val keyLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 6
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeAltTable(keySeed, keyStart, keyLength, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupSeedChar = ExpandableListView.getPackedPositionGroup(0L).toChar()
                        val lookupStart = 10 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val lookupLength = 5 - ImageFormat.getBitsPerPixel(0)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeAltTable(lookupSeedChar, lookupStart, lookupLength, lookupOut)
                        // Reads the attribute as a string under a second decoded key. obj.get
                        // returns null for an absent key, and asString on that null throws
                        // NullPointerException before any setter runs.
                        val asString = obj.get((lookupOut[0] as String).intern()).asString
                        guardState = (guardCounter + 29) % 128
                        try {
                            val args = arrayOf<Any?>(asString)
                            val cookieClass = Class.forName(className)
                            val methodSeed = View.getDefaultSize(0, 0).toChar()
                            val methodLength = 9 - Gravity.getAbsoluteGravity(0, 0)
                            val methodStart = 18 - ImageFormat.getBitsPerPixel(0)
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            // The method is found on the loaded class by its decoded name, with
                            // one String parameter, and invoked on http. A name with no match
                            // raises NoSuchMethodException, which is caught and rethrown after the
                            // when.
                            cookieClass.getMethod(methodOut[0] as String, String::class.java).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    -1081167621 -> {
                        val keySeed = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val keyStart = (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) + 3
                        val keyLength = 6 - (ViewConfiguration.getTouchSlop() shr 8)
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeAltTable(keySeed, keyStart, keyLength, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupSeedChar = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        val lookupStart = (ViewConfiguration.getLongPressTimeout() shr 16) + 4
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val lookupLength = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 6
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeAltTable(lookupSeedChar, lookupStart, lookupLength, lookupOut)
                        // asLong turns a JSON number, or a numeric string, into a long. The boxed
                        // value is unboxed by invoke into the primitive long parameter.
                        val asLong = obj.get((lookupOut[0] as String).intern()).asLong
                        try {
                            val args = arrayOf<Any?>(asLong)
                            val cookieClass = Class.forName(className)
                            val methodSeed = (ImageFormat.getBitsPerPixel(0) + 11734).toChar()
                            val methodLength = 9 - View.MeasureSpec.getMode(0)
                            val methodStart = ExpandableListView.getPackedPositionGroup(0L) + 28
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, Long::class.java).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    -906273929 -> {
                        val keyOffset = 1 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val lookupOffset = 1 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        // asBoolean on a string primitive uses Boolean.parseBoolean, so any text
                        // other than "true", ignoring case, becomes false.
                        val asBoolean = obj.get((lookupOut[0] as String).intern()).asBoolean
                        guardState = (guardCounter + 123) % 128
                        try {
                            val args = arrayOf<Any?>(asBoolean)
                            val cookieClass = Class.forName(className)
                            val methodSeed = (18044 - Drawable.resolveOpacity(0, 0)).toChar()
                            val methodLength = MotionEvent.axisFromString("") + 10
                            val methodStart = 64 - TextUtils.indexOf("", '0', 0)
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, booleanType).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    -133228460 -> {
                        val keyOffset = -ExpandableListView.getPackedPositionChild(0L)
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        // This branch sets isHttpOnly directly rather than through reflection. The
                        // parity of guardState + 5 only selects which framework-derived offset
                        // decodes the lookup key; both paths then assign isHttpOnly and return.
                        val step = guardState + 5
                        guardCounter = step % 128
                        if (step % 2 == 0) {
                            val lookupOffset = -TextUtils.lastIndexOf("", '.', 1, 1)
                            val lookupOut = arrayOfNulls<Any>(1)
                            decodeKeyed("", lookupOffset, lookupOut)
                            http.isHttpOnly = obj.get((lookupOut[0] as String).intern()).asBoolean
                            return
                        }
                        val lookupOffset = -TextUtils.lastIndexOf("", '0', 0, 0)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        http.isHttpOnly = obj.get((lookupOut[0] as String).intern()).asBoolean
                        return
                    }
                    3433509 -> {
                        val keySeed = TextUtils.indexOf("", "", 0).toChar()
                        val keyStart = ViewConfiguration.getFadingEdgeLength() shr 16
                        val keyLength = 4 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeAltTable(keySeed, keyStart, keyLength, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupSeedChar = Color.alpha(0).toChar()
                        val lookupStart = ViewConfiguration.getWindowTouchSlop() shr 8
                        val lookupLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 4
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeAltTable(lookupSeedChar, lookupStart, lookupLength, lookupOut)
                        val asString = obj.get((lookupOut[0] as String).intern()).asString
                        try {
                            val args = arrayOf<Any?>(asString)
                            val cookieClass = Class.forName(className)
                            val methodSeed = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
                            val methodLength = 7 - Drawable.resolveOpacity(0, 0)
                            val methodStart = Color.red(0) + 37
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, String::class.java).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    351608024 -> {
                        val keySeed = (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                        val keyStart = (ViewConfiguration.getTouchSlop() shr 8) + 16
                        val keyLength = KeyEvent.getModifierMetaStateMask().toByte() + 8
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeAltTable(keySeed, keyStart, keyLength, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupSeedChar = (android.os.Process.myTid() shr 22).toChar()
                        val lookupStart = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 16
                        val lookupLength = 7 - KeyEvent.getDeadChar(0, 0)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeAltTable(lookupSeedChar, lookupStart, lookupLength, lookupOut)
                        // The int read here is passed to a method whose single parameter is the
                        // primitive int type.
                        val asInt = obj.get((lookupOut[0] as String).intern()).asInt
                        try {
                            val args = arrayOf<Any?>(asInt)
                            val cookieClass = Class.forName(className)
                            val methodSeed = TextUtils.indexOf("", "", 0).toChar()
                            val methodLength = TextUtils.getTrimmedLength("") + 10
                            val methodStart = 55 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, Int::class.java).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    728143039 -> {
                        val keyOffset = View.combineMeasuredStates(0, 0) + 1
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupOffset = 1 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        val asString = obj.get((lookupOut[0] as String).intern()).asString
                        guardState = (guardCounter + 67) % 128
                        try {
                            val args = arrayOf<Any?>(asString)
                            val cookieClass = Class.forName(className)
                            val methodSeed = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            val methodLength = 11 - ExpandableListView.getPackedPositionGroup(0L)
                            val methodStart = KeyEvent.getModifierMetaStateMask().toByte() + 45
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, String::class.java).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    899140240 -> {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val keyOffset = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val lookupOffset = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        obj.get((lookupOut[0] as String).intern()).asString
                        return
                    }
                    950398559 -> {
                        val keyOffset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupOffset = -KeyEvent.getModifierMetaStateMask().toByte()
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        // Assigns comment directly on http without reflection.
                        http.comment = obj.get((lookupOut[0] as String).intern()).asString
                        return
                    }
                    1671366814 -> {
                        val keyOffset = 1 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val keyOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", keyOffset, keyOut)
                        if (key != (keyOut[0] as String).intern()) {
                            return
                        }
                        val lookupOffset = -TextUtils.indexOf("", '0', 0)
                        val lookupOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", lookupOffset, lookupOut)
                        val asBoolean = obj.get((lookupOut[0] as String).intern()).asBoolean
                        try {
                            val args = arrayOf<Any?>(asBoolean)
                            val cookieClass = Class.forName(className)
                            val methodSeed = (TextUtils.getCapsMode("", 0, 0) + 38535).toChar()
                            val methodLength = (ViewConfiguration.getEdgeSlop() shr 16) + 10
                            val methodStart = 74 - TextUtils.indexOf("", "")
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeTable(methodSeed, methodLength, methodStart, methodOut)
                            cookieClass.getMethod(methodOut[0] as String, booleanType).invoke(http, *args)
                            return
                        } catch (e2: Throwable) {
                            e2
                        }
                    }
                    else -> return
                }
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            // Decodes a string from the given characters with the key-derived permutation.
            private fun decodeKeyed(text: String?, seed: Int, out: Array<Any?>) {
                // The text argument supplies the characters that Permutation.permute rearranges,
                // using a key of stringKey xor a fixed constant and the seed.
                var chars: CharArray? = null
                if (text != null) {
                    val step = decodeBase + 51
                    decodeRound = step % 128
                    if (step % 2 != 0) {
                        chars = text.toCharArray()
                        val trap = 5 / 0
                    } else {
                        chars = text.toCharArray()
                    }
                }
                // The first four characters of the permuted array act as a fixed prefix. Each
                // later character is xored with decoded[index % 4], which lands in 0..3 and is
                // never rewritten, and with (index - 4) times the key; the prefix is then dropped.
                // At index 4 the key term is 0, so only decoded[0] applies, and at index 5 the key
                // itself, cut to 16 bits, is applied.
                val permutation = Permutation()
                val decoded = Permutation.permute(stringKey xor 0xE9402CC04B28F143uL.toLong(), chars, seed)
                permutation.index = 4
                while (true) {
                    var index = permutation.index
                    if (index >= decoded.size) {
                        break
                    }
                    // decodeBase and decodeRound are rewritten inside the loop as counter state
                    // only; the decoded characters do not depend on them.
                    decodeBase = (decodeRound + 57) % 128
                    permutation.step = index - 4
                    val step = permutation.step
                    decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor
                            (step * (stringKey xor 0xE9402CC04B28F143uL.toLong()))).toInt().toChar()
                    index++
                    permutation.index = index
                }
                // The output length is the permuted length minus four, and the four prefix
                // characters never appear in the result.
                out[0] = String(decoded, 4, decoded.size - 4)
            }

            // Decodes a string from a slice of the character table.
            private fun decodeTable(seed: Char, length: Int, start: Int, out: Array<Any?>) {
                // Each output character is charTable[start + index] xored with three terms: the
                // low 16 bits of 0x60a38b652a916105, index times (that constant xor charTableKey),
                // and seed. Only the low 16 bits survive the final toChar. Index 0 has no key
                // term, so the first character depends only on its table entry and seed. start +
                // length must not exceed charTable's size.
                val cursor = LoopCursor()
                val values = LongArray(length)
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    values[index] = (charTable!![start + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                            (index * (0x60a38b652a916105L xor charTableKey)) xor seed.code.toLong()
                    index++
                    cursor.position = index
                }
                // The second pass only narrows the long values to chars. The LoopCursor position
                // is reset to 0 between the passes so that both loops cover 0 until length.
                val chars = CharArray(length)
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    chars[index] = values[index].toInt().toChar()
                    index++
                    cursor.position = index
                }
                out[0] = String(chars)
            }

            // Decodes a string from a slice of the alternate character table.
            private fun decodeAltTable(seed: Char, start: Int, length: Int, out: Array<Any?>) {
                // Uses the same per-character formula as decodeTable, but over altCharTable with
                // altCharTableKey. Here start comes before length in the parameter list, so
                // copying a call between the two helpers without swapping those arguments decodes
                // a different slice.
                val cursor = LoopCursor()
                val values = LongArray(length)
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    decodeRound = (decodeBase + 93) % 128
                    values[index] = (altCharTable!![start + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                            (index * (0x60a38b652a916105L xor altCharTableKey)) xor seed.code.toLong()
                    index++
                    cursor.position = index
                }
                val chars = CharArray(length)
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    chars[index] = values[index].toInt().toChar()
                    index++
                    cursor.position = index
                }
                // The decoded text ends up in out[0], the single-slot array every caller passes in
                // and then reads back. decodeBase is advanced from decodeRound on the way out.
                val text = String(chars)
                val step = decodeRound + 67
                decodeBase = step % 128
                if (step % 2 == 0) {
                    val trap = 72 / 0
                    out[0] = text
                    return
                }
                out[0] = text
            }

            // Decodes a string from the lookup byte table.
            private fun decodeBytes(start: Short, size: Short, position: Short, out: Array<Any?>) {
                // Produces size * 4 + 53 bytes as a running sum, each truncated to a byte. The
                // first byte is start * 2 + 99, and each next one adds lookupBytes[index] - 3,
                // with index starting at position * 3 + 4 and moving forward by one per byte. With
                // size 2 and position 2, that is 61 bytes reading table entries 10 through 69.
                val bytes = lookupBytes
                val scaled = size * 4
                var index = position * 3 + 4
                var value = start * 2 + 99
                val result = ByteArray(scaled + 53)
                val last = scaled + 52
                var pos = -1
                if (bytes == null) {
                    value = last + index - 3
                    index++
                    pos = -1
                }
                while (true) {
                    pos++
                    result[pos] = value.toByte()
                    if (pos == last) {
                        // ISO-8859-1 maps each byte to the char with the same unsigned value, so
                        // the string has exactly as many characters as bytes.
                        out[0] = String(result, Charsets.ISO_8859_1)
                        return
                    }
                    value = value + bytes!![index] - 3
                    index++
                }
            }

            /**
             * Sets lookupBytes to an empty array and sets lookupSeed; the companion init calls it
             * first, before initCharTable.
             */
            @JvmStatic
            internal fun initLookupBytes() {
                lookupBytes = byteArrayOf()
                lookupSeed = 103
            }

            /**
             * Returns a NuHttpCookie only when both the name key and the value key are present; a
             * missing key yields null for that part and then null overall. The HttpCookie
             * constructor checks the name, and an IllegalArgumentException for a name it rejects
             * propagates out of parse. Every key in the object, the name and value keys included,
             * is then offered to applyAttribute, and whenCreated is filled last.
             */
            private fun parse(element: JsonElement): NuHttpCookie? {
                // asJsonObject throws IllegalStateException when the element is not a JSON object,
                // such as an array or a string.
                val obj = element.asJsonObject
                val nameOffset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1
                val nameOut = arrayOfNulls<Any>(1)
                decodeKeyed("", nameOffset, nameOut)
                val nameElement = obj.get((nameOut[0] as String).intern())
                // A JSON null under the name key arrives as a JsonNull, not a Kotlin null, so it
                // goes to asString rather than to the null branch.
                val name: String? = if (nameElement != null) nameElement.asString else null
                val valueOffset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1
                val valueOut = arrayOfNulls<Any>(1)
                decodeKeyed("", valueOffset, valueOut)
                val valueElement = obj.get((valueOut[0] as String).intern())
                val value: String?
                if (valueElement != null) {
                    // guardState is advanced from guardCounter here. With guardCounter at 1 the
                    // step is 54, which is even, so the value is read normally.
                    val step = guardCounter + 53
                    guardState = step % 128
                    if (step % 2 != 0) {
                        valueElement.asString
                        throw NullPointerException()
                    }
                    value = valueElement.asString
                } else {
                    value = null
                }
                if (name != null) {
                    guardCounter = (guardState + 31) % 128
                    if (value != null) {
                        val http = HttpCookie(name, value)
                        // keySet follows the object's insertion order. The first exception from
                        // applyAttribute leaves parse, so a partly filled cookie is never
                        // returned.
                        obj.keySet().forEach { key -> applyAttribute(key, obj, http) }
                        val cookie = NuHttpCookie(http)
                        val createdOffset = View.getDefaultSize(0, 0) + 1
                        val createdOut = arrayOfNulls<Any>(1)
                        decodeKeyed("", createdOffset, createdOut)
                        // whenCreated defaults to 0 when the decoded key is absent; otherwise it
                        // is read as a long.
                        val created: Long
                        if (obj.has((createdOut[0] as String).intern())) {
                            val readOffset = 1 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val readOut = arrayOfNulls<Any>(1)
                            decodeKeyed("", readOffset, readOut)
                            created = obj.get((readOut[0] as String).intern()).asLong
                        } else {
                            created = 0L
                        }
                        cookie.whenCreated = created
                        return cookie
                    }
                }
                return null
            }
        }
    }

    /**
     * A Gson adapter that writes a NuHttpCookie as a flat JSON object. All the work happens in
     * build, and its companion owns the tables and keys that decode property names and getter
     * names.
     */
    internal class Serializer : JsonSerializer<NuHttpCookie> {

        override fun serialize(
            cookie: NuHttpCookie,
            type: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // With guardState at 0 the sum is 63, which is odd, so build's result is returned. An
            // even sum calls build and then throws NullPointerException instead.
            val step = guardState + 63
            guardCounter = step % 128
            val parity = step % 2
            if (parity == 0) {
                build(cookie)
                throw NullPointerException()
            }
            return build(cookie)
        }

        /**
         * Companion state: initKeys sets shiftKey, mixKey, mixInt and mixChar, which feed
         * decodeShifted and decodeMixed. bitTable feeds decodeBits, indexTable and indexKey feed
         * decodeIndexed, and readBytes and readChars choose decodeIndexed's index source.
         */
        companion object {
            private var decodeRound = 0
            private var decodeBase = 1
            private var mixChar = '\u0000'
            private var mixKey = 0L
            private var guardState = 0
            private var guardCounter = 1
            private var shiftKey = 0
            private var mixInt = 0
            private var bitTable: CharArray? = null
            private var indexTable: CharArray? = null
            private var indexKey = 0
            private var readChars = false
            private var readBytes = false

            /**
             * The keys are set before the tables. readBytes is set to true here and is not changed
             * anywhere in this file, so decodeIndexed always takes its byte path.
             */
            init {
                initKeys()
                bitTable = charArrayOf()
                indexTable = charArrayOf()
                indexKey = -1802836187
                readChars = true
                readBytes = true
            }

            @JvmStatic
            internal fun initKeys() {
                shiftKey = 52008366
                mixKey = -9108179927522308835L
                mixInt = 816427940
                mixChar = '\u8d1d'
            }

            // Decodes a string by shifting, rotating and optionally reversing its characters.
            private fun decodeShifted(length: Int, shift: Int, reverse: Boolean, rotation: Int, text: String?, out: Array<Any?>) {
                // Builds length characters from text. Each character gets shift added and the low
                // 32 bits of shiftKey xor a fixed constant subtracted, keeping 16 bits. The array
                // is then rotated left by rotation and optionally reversed. For "abcde" with
                // rotation 2, the rotation gives "cdeab" and reversing gives "baedc".
                val chars = text?.toCharArray()
                val state = Dimensions()
                var result = CharArray(length)
                state.index = 0
                while (true) {
                    var index = state.index
                    if (index >= length) {
                        break
                    }
                    state.current = chars!![index]
                    result[index] = (state.current.code + shift).toChar()
                    result[index] = (result[index].code - (shiftKey.toLong() xor 0x9CA24611031995E7uL.toLong()).toInt()).toChar()
                    index++
                    state.index = index
                }
                // The rotation needs 0 < rotation ≤ length; the first rotation characters move to
                // the end and the rest move to the front.
                if (rotation > 0) {
                    state.offset = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val first = state.offset
                    System.arraycopy(copy, 0, result, length - first, first)
                    val second = state.offset
                    System.arraycopy(copy, second, result, 0, length - second)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        reversed[index] = result[length - index - 1]
                        index++
                        state.index = index
                    }
                    result = reversed
                }
                out[0] = String(result)
            }

            // Decodes a string from the bit table using the given slice description.
            @Throws(UnsupportedEncodingException::class)
            private fun decodeBits(indices: IntArray, text: String?, reverse: Boolean, out: Array<Any?>) {
                val bytes = if (text != null) (text as java.lang.String).getBytes("") else null
                val state = Value()
                // indices holds start, length, adjust and rotation in that order, so the array
                // needs at least four entries.
                val start = indices[0]
                val length = indices[1]
                val adjust = indices[2]
                val rotation = indices[3]
                // bitTable is stored masked. A plain copy is made by xoring each char with the low
                // 16 bits of 0x6c5f156c1a9a5170, which leaves the stored table unchanged for the
                // next call.
                var table = bitTable
                if (table != null) {
                    decodeRound = (decodeBase + 91) % 128
                    val round = decodeRound
                    val size = table.size
                    val plain = CharArray(size)
                    decodeBase = (round + 79) % 128
                    for (i in 0 until size) {
                        plain[i] = (table[i].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                    }
                    table = plain
                }
                var chars = CharArray(length)
                System.arraycopy(table, start, chars, 0, length)
                // When text is given, its bytes act as one flag per character: a char becomes 2·c
                // + flag − previous, where previous is the last char produced. The parity of
                // decodeRound + 75 decides whether a byte of 0 (even) or 1 (odd) sets the flag.
                // For chars 65 and 66, with the flag set only on the first, this gives 131 and
                // then 132 − 131 = 1.
                if (bytes != null) {
                    val mixed = CharArray(length)
                    state.index = 0
                    var previous = '\u0000'
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        val step = decodeRound + 75
                        decodeBase = step % 128
                        if (if (step % 2 == 0) bytes[index].toInt() == 0 else bytes[index].toInt() == 1) {
                            mixed[index] = (chars[index].code * 2 + 1 - previous.code).toChar()
                        } else {
                            mixed[index] = (chars[index].code * 2 - previous.code).toChar()
                        }
                        previous = mixed[index]
                        index++
                        state.index = index
                    }
                    chars = mixed
                }
                // Applies the same left rotation as decodeShifted, after the flag pass and before
                // the reversal.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val remaining = length - rotation
                    System.arraycopy(copy, 0, chars, remaining, rotation)
                    System.arraycopy(copy, rotation, chars, 0, remaining)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    state.index = 0
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        decodeBase = (decodeRound + 49) % 128
                        reversed[index] = chars[length - index - 1]
                        index++
                        state.index = index
                    }
                    chars = reversed
                }
                // adjust is subtracted from every character only when it is positive; indices[2]
                // is the same value as adjust.
                if (adjust > 0) {
                    state.index = 0
                    while (true) {
                        var index = state.index
                        if (index >= length) {
                            break
                        }
                        chars[index] = (chars[index].code - indices[2]).toChar()
                        index++
                        state.index = index
                    }
                }
                out[0] = String(chars)
            }

            // Decodes a string with a running multiply-and-mix over the key and salt characters.
            private fun decodeMixed(data: String?, keyText: String?, seed: Char, offset: Int, saltText: String?, out: Array<Any?>) {
                // The key and salt are copied, so the caller's strings are untouched. Both need at
                // least four characters because the indexes run mod 4. seed is xored into the
                // first key char, and offset, cut to 16 bits, is added to the third salt char.
                val salt = saltText?.toCharArray()
                val key = keyText?.toCharArray()
                val input = data?.toCharArray()
                val mixer = Mixer()
                val keyLength = key!!.size
                val keyCopy = CharArray(keyLength)
                val saltLength = salt!!.size
                val saltCopy = CharArray(saltLength)
                System.arraycopy(key, 0, keyCopy, 0, keyLength)
                System.arraycopy(salt, 0, saltCopy, 0, saltLength)
                keyCopy[0] = (keyCopy[0].code xor seed.code).toChar()
                saltCopy[2] = (saltCopy[2].code + offset.toChar().code).toChar()
                val inputLength = input!!.size
                val result = CharArray(inputLength)
                mixer.position = 0
                while (true) {
                    var index = mixer.position
                    if (index >= inputLength) {
                        break
                    }
                    // Each character runs one multiply-with-carry step. mixed = (key[i % 4]·32718
                    // + salt[(i+2) % 4]) mod 65535. The carry (key[(i+3) % 4]·32718 + that salt
                    // char) / 65535 is stored in salt[(i+3) % 4] before key[(i+3) % 4] is
                    // overwritten with mixed. The largest sum, 65535·32718 + 65535 =
                    // 2,144,239,665, stays below Int.MAX_VALUE. A key char of 2 and a salt char of
                    // 10 give mixed 65446 and carry 0.
                    val saltIndex = (index + 2) % 4
                    val keyIndex = (index + 3) % 4
                    val scaled = keyCopy[index % 4].code * 32718
                    val saltChar = saltCopy[saltIndex]
                    val mixedChar = ((scaled + saltChar.code) % 65535).toChar()
                    mixer.last = mixedChar
                    saltCopy[keyIndex] = ((keyCopy[keyIndex].code * 32718 + saltChar.code) / 65535).toChar()
                    keyCopy[keyIndex] = mixedChar
                    // The output char is the input char xored with mixed and with three values
                    // derived from mixKey, mixInt and mixChar, each xored with one fixed constant.
                    // The long result is narrowed to 16 bits, so only the low bits of those values
                    // matter.
                    result[index] = ((input[index].code xor mixedChar.code).toLong() xor
                            (mixKey xor 0x81993E9CF5B08D1DuL.toLong()) xor
                            (mixInt.toLong() xor 0x81993E9CF5B08D1DuL.toLong()).toInt().toLong() xor
                            (mixChar.code.toLong() xor 0x81993E9CF5B08D1DuL.toLong()).toInt().toChar().code.toLong()).toInt().toChar()
                    index++
                    mixer.position = index
                }
                out[0] = String(result)
            }

            // Decodes a string by indexing into the index table with bytes, characters or ints.
            private fun decodeIndexed(indices: IntArray?, bytesText: String?, charsText: String?, offset: Int, out: Array<Any?>) {
                // Picks one index source in priority order: the bytes of bytesText when readBytes
                // is set, then the characters of charsText when readChars is set, and otherwise
                // indices. Each source is walked from its last element to its first, so the output
                // is reversed relative to the source. Each index selects a char from the unmasked
                // indexTable, minus key, narrowed to 16 bits.
                var bytes: ByteArray? = null
                decodeRound = (decodeBase + 103) % 128
                val chars = charsText?.toCharArray()
                if (bytesText != null) {
                    val step = decodeBase + 107
                    decodeRound = step % 128
                    if (step % 2 != 0) {
                        (bytesText as java.lang.String).getBytes("")
                        throw NullPointerException()
                    }
                    bytes = (bytesText as java.lang.String).getBytes("")
                }
                val range = Range()
                var table = indexTable
                if (table != null) {
                    val step = decodeBase + 45
                    decodeRound = step % 128
                    val size: Int
                    val plain: CharArray
                    if (step % 2 != 0) {
                        size = table.size
                        plain = CharArray(size)
                    } else {
                        size = table.size
                        plain = CharArray(size)
                    }
                    for (i in 0 until size) {
                        plain[i] = (table[i].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                    }
                    table = plain
                }
                // key is the low 32 bits of a fixed constant xor indexKey.
                val key = (0x41788db7948ae79bL xor indexKey.toLong()).toInt()
                if (readBytes) {
                    range.end = bytes!!.size
                    val result = CharArray(range.end)
                    range.position = 0
                    while (true) {
                        var index = range.position
                        var end = range.end
                        if (index >= end) {
                            break
                        }
                        decodeBase = (decodeRound + 125) % 128
                        // Byte indices are signed, so offset is added to them. With offset 128, a
                        // byte of -128 reads table entry 0 and a byte of 127 reads entry 255. The
                        // char and int paths subtract offset instead.
                        end--
                        result[index] = (table!![bytes[end - index] + offset].code - key).toChar()
                        index++
                        range.position = index
                    }
                    out[0] = String(result)
                    return
                }
                if (readChars) {
                    decodeBase = (decodeRound + 109) % 128
                    range.end = chars!!.size
                    val result = CharArray(range.end)
                    range.position = 0
                    while (true) {
                        var index = range.position
                        var end = range.end
                        if (index >= end) {
                            break
                        }
                        end--
                        result[index] = (table!![chars[end - index].code - offset].code - key).toChar()
                        index++
                        range.position = index
                    }
                    out[0] = String(result)
                    return
                }
                // This path is reached only when both readBytes and readChars are false; indices
                // must then be non-null.
                range.end = indices!!.size
                val result = CharArray(range.end)
                range.position = 0
                while (true) {
                    var index = range.position
                    var end = range.end
                    if (index >= end) {
                        break
                    }
                    end--
                    result[index] = (table!![indices[end - index] - offset].code - key).toChar()
                    index++
                    range.position = index
                }
                out[0] = String(result)
            }

            /**
             * Writes the attributes in a fixed order. First comes a reflective String getter, then
             * value, comment and commentURL read directly. Next come reflective getters cast to
             * String, Long, String, String, Int, Boolean, Boolean and Boolean, and finally
             * whenCreated. JsonObject keeps insertion order, so this order is the field order of
             * the JSON text.
             */
            private fun build(cookie: NuHttpCookie): JsonElement {
                val nameLength = 19 - Color.green(0)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val shift = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 170
                val rotation = TextUtils.indexOf("", "", 0, 0) + 18
                val classOut = arrayOfNulls<Any>(1)
                // The class every getter is looked up on is decoded once here and loaded with
                // Class.forName inside each try. A getter that is missing or that throws ends the
                // whole build.
                decodeShifted(nameLength, shift, true, rotation, "", classOut)
                val className = classOut[0] as String
                val obj = JsonObject()
                val firstKeyOut = arrayOfNulls<Any>(1)
                decodeBits(intArrayOf(), "", false, firstKeyOut)
                val firstKey = (firstKeyOut[0] as String).intern()
                val httpCookie = cookie.httpCookie
                // The run block ends in one of two ways. A plain return of the finished JsonObject
                // leaves build directly. return@l1 hands back the first Throwable caught from a
                // reflective getter, and only that Throwable reaches the rethrow after the block.
                val e: Throwable = run l1@{
                    val firstValue = try {
                        val cookieClass = Class.forName(className)
                        val seed = (-16777216 - Color.rgb(0, 0, 0)).toChar()
                        val offset = 593945046 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie) as String?
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    // addProperty with a null String stores JsonNull under the key rather than
                    // leaving the key out.
                    obj.addProperty(firstKey, firstValue)
                    val secondKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, secondKeyOut)
                    // value, comment and commentURL are read straight from the HttpCookie
                    // properties, without reflection.
                    obj.addProperty((secondKeyOut[0] as String).intern(), cookie.httpCookie.value)
                    val commentOffset = Color.argb(0, 0, 0, 0) + 127
                    val commentKeyOut = arrayOfNulls<Any>(1)
                    decodeIndexed(null, "", null, commentOffset, commentKeyOut)
                    obj.addProperty((commentKeyOut[0] as String).intern(), cookie.httpCookie.comment)
                    val commentUrlKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, commentUrlKeyOut)
                    obj.addProperty((commentUrlKeyOut[0] as String).intern(), cookie.httpCookie.commentURL)
                    val thirdKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, thirdKeyOut)
                    val thirdKey = (thirdKeyOut[0] as String).intern()
                    val httpCookie1 = cookie.httpCookie
                    val thirdValue = try {
                        val cookieClass = Class.forName(className)
                        val length = (ViewConfiguration.getScrollBarSize() shr 8) + 9
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val valueShift = 176 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                        val valueRotation = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2
                        val out = arrayOfNulls<Any>(1)
                        decodeShifted(length, valueShift, true, valueRotation, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie1) as String?
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(thirdKey, thirdValue)
                    val fourthKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, fourthKeyOut)
                    val fourthKey = (fourthKeyOut[0] as String).intern()
                    val httpCookie2 = cookie.httpCookie
                    val fourthValue = try {
                        val cookieClass = Class.forName(className)
                        val seed = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                        val offset = -250531407 - (KeyEvent.getMaxKeyCode() shr 16)
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        // The cast to Long unboxes the getter's result. Any other return type
                        // raises ClassCastException, which is caught and rethrown after the block.
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie2) as Long
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(fourthKey, fourthValue)
                    val fifthKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, fifthKeyOut)
                    val fifthKey = (fifthKeyOut[0] as String).intern()
                    val httpCookie3 = cookie.httpCookie
                    // The guardState updates between properties only advance the counters; they do
                    // not change the JSON.
                    guardState = (guardCounter + 25) % 128
                    val fifthValue = try {
                        val cookieClass = Class.forName(className)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val seed = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        // currentThreadTimeMillis is compared with -1 rather than 0, so any
                        // non-negative reading gives an offset of -692493212.
                        val offset = -692493211 -
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie3) as String?
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(fifthKey, fifthValue)
                    val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                    // getPackedPositionForChild sets the top bit of the packed long, so the value
                    // is negative and the offset is -1 + 128 = 127.
                    val sixthOffset = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 128
                    val sixthKeyOut = arrayOfNulls<Any>(1)
                    decodeIndexed(null, "", null, sixthOffset, sixthKeyOut)
                    val sixthKey = (sixthKeyOut[0] as String).intern()
                    val httpCookie4 = cookie.httpCookie
                    val sixthValue = try {
                        val cookieClass = Class.forName(className)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val seed = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
                        val offset = (android.os.Process.myPid() shr 22) - 1284043806
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie4) as String?
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(sixthKey, sixthValue)
                    val seventhKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, seventhKeyOut)
                    val seventhKey = (seventhKeyOut[0] as String).intern()
                    val httpCookie5 = cookie.httpCookie
                    guardState = (guardCounter + 87) % 128
                    val seventhValue = try {
                        val cookieClass = Class.forName(className)
                        val seed = View.combineMeasuredStates(0, 0).toChar()
                        val offset = -1 - TextUtils.indexOf("", '0', 0, 0)
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie5) as Int
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(seventhKey, seventhValue)
                    val eighthOffset = ExpandableListView.getPackedPositionGroup(0L) + 127
                    val eighthKeyOut = arrayOfNulls<Any>(1)
                    decodeIndexed(null, "", null, eighthOffset, eighthKeyOut)
                    val eighthKey = (eighthKeyOut[0] as String).intern()
                    val httpCookie6 = cookie.httpCookie
                    val eighthValue = try {
                        val cookieClass = Class.forName(className)
                        val seed = (-1 - MotionEvent.axisFromString("")).toChar()
                        val offset = -105320468 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie6) as Boolean
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(eighthKey, eighthValue)
                    val ninthKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", false, ninthKeyOut)
                    val ninthKey = (ninthKeyOut[0] as String).intern()
                    val httpCookie7 = cookie.httpCookie
                    guardState = (guardCounter + 105) % 128
                    val ninthValue = try {
                        val cookieClass = Class.forName(className)
                        val length = Color.red(0) + 10
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val valueShift = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 173
                        val valueRotation = 10 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val out = arrayOfNulls<Any>(1)
                        decodeShifted(length, valueShift, true, valueRotation, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie7) as Boolean
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(ninthKey, ninthValue)
                    val tenthKeyOut = arrayOfNulls<Any>(1)
                    decodeBits(intArrayOf(), "", true, tenthKeyOut)
                    val tenthKey = (tenthKeyOut[0] as String).intern()
                    val httpCookie8 = cookie.httpCookie
                    val tenthValue = try {
                        val cookieClass = Class.forName(className)
                        val seed = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        val offset = KeyEvent.getModifierMetaStateMask().toByte() + 1
                        val out = arrayOfNulls<Any>(1)
                        decodeMixed("", "", seed, offset, "", out)
                        cookieClass.getMethod(out[0] as String).invoke(httpCookie8) as Boolean
                    } catch (e2: Throwable) {
                        return@l1 e2
                    }
                    obj.addProperty(tenthKey, tenthValue)
                    val createdKeyOut = arrayOfNulls<Any>(1)
                    // Passing null text makes decodeBits skip the flag pass, unlike the other key
                    // decodes, which pass a string.
                    decodeBits(intArrayOf(), null, true, createdKeyOut)
                    obj.addProperty((createdKeyOut[0] as String).intern(), cookie.whenCreated)
                    // The counter is advanced after the last property. An odd sum returns the
                    // object, and an even sum throws NullPointerException instead.
                    val step = guardState + 41
                    guardCounter = step % 128
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    return obj
                }
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    }

    /**
     * Holds the tables and key used by deserialize's failure path, plus the two counters that
     * deserialize and serialize advance; decodeRound and stringKey belong to decodeKeyed.
     */
    companion object {
        private var primaryBytes: ByteArray? = null
        private var primarySeed = 0
        private var secondaryBytes: ByteArray? = null
        private var secondarySeed = 0
        private var decodeRound = 0
        private var decodeBase = 1
        private var stringKey = 0L
        private var guardState = 0
        private var guardCounter = 0
        /**
         * The log tag for deserialize's failure log, set to the simple name of the nested
         * Serializer class, "Serializer".
         */
        private val COMPLETION_TAG: String

        /**
         * The byte tables are filled before the counters and the string key. guardState 0 plus 27
         * gives 27, which is odd, so guardCounter becomes 27 and the check below does not throw.
         */
        init {
            initSecondaryBytes()
            initPrimaryBytes()
            guardState = 0
            guardCounter = 1
            initStringKey()
            COMPLETION_TAG = Serializer::class.java.simpleName
            val step = guardState + 27
            guardCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes a string from the primary byte table.
        private fun decodePrimary(mode: Byte, start: Short, position: Int, out: Array<Any?>) {
            // Produces 17 - mode * 3 bytes as a running difference: mode 0 gives 17 bytes and mode
            // 1 gives 14. The first byte is start * 34 + 67, and each next byte subtracts
            // primaryBytes[index] + 4. index is advanced before each read, so the first read is at
            // position + 5.
            var value = start * 34 + 67
            var index = position + 4
            val scaled = mode * 3
            val bytes = primaryBytes
            val result = ByteArray(17 - scaled)
            val last = 16 - scaled
            var pos: Int
            if (bytes == null) {
                pos = 0
                value = value + -last - 4
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                index++
                if (pos == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value = value + -bytes!![index] - 4
            }
        }

        // Decodes a string from the given characters with the key-derived permutation.
        private fun decodeKeyed(text: String?, seed: Int, out: Array<Any?>) {
            var chars: CharArray? = null
            // decodeBase is only read in this companion, so it stays at 1. The first check sees 42
            // and the second sees 44, both even, and decoding proceeds. The rest follows the same
            // per-character formula as Deserializer's decodeKeyed, using this companion's
            // stringKey.
            var round = decodeBase
            val check = round + 41
            decodeRound = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            if (text != null) {
                round += 43
                decodeRound = round % 128
                if (round % 2 != 0) {
                    text.toCharArray()
                    throw NullPointerException()
                }
                chars = text.toCharArray()
            }
            val permutation = Permutation()
            val decoded = Permutation.permute(stringKey xor 0xE9402CC04B28F143uL.toLong(), chars, seed)
            permutation.index = 4
            while (true) {
                var index = permutation.index
                if (index >= decoded.size) {
                    break
                }
                permutation.step = index - 4
                val step = permutation.step
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor
                        (step * (stringKey xor 0xE9402CC04B28F143uL.toLong()))).toInt().toChar()
                index++
                permutation.index = index
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Decodes a string from the secondary byte table.
        private fun decodeSecondary(start: Short, origin: Short, mode: Byte, out: Array<Any?>) {
            // Produces 68 - mode * 65 bytes (68 for mode 0, 3 for mode 1) as a running sum
            // starting at start * 63 + 36. Each next byte adds secondaryBytes[index] - 7, with
            // index starting at 70 - origin * 67 and advanced before each read, so origin 1 makes
            // the first read index 4.
            val size = 68 - mode * 65
            var value = start * 63 + 36
            val bytes = secondaryBytes
            var index = 70 - origin * 67
            val result = ByteArray(size)
            var pos: Int
            if (bytes == null) {
                pos = 0
                value = index + size - 7
            } else {
                pos = 0
            }
            while (true) {
                result[pos] = value.toByte()
                index++
                if (++pos == size) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + bytes!![index] - 7
            }
        }

        /**
         * Sets primaryBytes and primarySeed. The companion init calls it after initSecondaryBytes,
         * and decodePrimary reads primaryBytes.
         */
        @JvmStatic
        internal fun initPrimaryBytes() {
            primaryBytes = byteArrayOf()
            primarySeed = 194
        }

        /**
         * Sets secondaryBytes and secondarySeed. It is the first step of the companion init, and
         * decodeSecondary reads secondaryBytes.
         */
        @JvmStatic
        internal fun initSecondaryBytes() {
            secondaryBytes = byteArrayOf()
            secondarySeed = 123
        }

        /**
         * Sets the key that decodeKeyed xors with a fixed constant; it runs after the counters are
         * set in the companion init.
         */
        @JvmStatic
        internal fun initStringKey() {
            stringKey = 2501240264051659333L
        }
    }
}
