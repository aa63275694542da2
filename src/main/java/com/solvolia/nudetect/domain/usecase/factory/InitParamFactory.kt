package com.solvolia.nudetect.domain.usecase.factory

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.runtime.BlockCursor
import com.lorrivel.runtime.CharCursor
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.domain.model.InitializationInput
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Random

/**
 * Builds the parameter map for an initialization call from an InitializationInput. It adds a
 * number derived from a reflected random draw, an optional forced IP, the version name, an empty
 * extras map and an optional placement key and page, each under a key string produced at runtime
 * by decodeBlocks. Between those entries it reads a static timestamp and a static ten-slot state
 * array through fields obtained from MemberLookup. It reuses that state when the timestamp is
 * within 1939 of a reflected clock value, and otherwise rebuilds it through a reflected static
 * method and writes both fields back. It then compares the state's two int slots and, when they
 * differ, passes their combination to a reflected static reporting method; class, method and
 * member names for all reflection come from the companion's decode helpers, which read tables and
 * keys fixed in the companion's init block, while flowTick/flowTock and decodeTick/decodeTock are
 * static counters that every pass updates.
 */
class InitParamFactory() {
    fun createWith(input: InitializationInput): Map<String, Any?> {
        val params = HashMap<String, Any?>()
        // Creates the random generator through reflection
        val generator: Any = try {
            // The generator's class name comes from decodePrimary, called with a seed char, a
            // length and an offset into primaryChars; like every decode helper it returns its
            // String through the one-slot out array. The instance is then built with the class's
            // no-argument constructor.
            val seed = (KeyEvent.getDeadChar(0, 0) + 33886).toChar()
            val length = 26 - (android.os.Process.myPid() shr 22)
            val offset = ExpandableListView.getPackedPositionType(0L)
            val out = arrayOfNulls<Any>(1)
            decodePrimary(seed, length, offset, out)
            Class.forName(out[0] as String).getDeclaredConstructor().newInstance()
        } catch (e: Throwable) {
            // Reflection wraps failures of the called code in InvocationTargetException;
            // rethrowing the cause, or the throwable itself when it has none, lets the original
            // exception reach the caller of createWith. Each catch below that uses this pattern
            // behaves the same way.
            throw e.cause ?: e
        }
        // flowTick and flowTock stay in 0..127 through % 128. Each update reads one counter and
        // writes the other, so the parity tests in the init block and in the placement branch
        // depend on every earlier update, in this order.
        flowTick = (flowTock + 83) % 128
        val draw: Double = try {
            val seed = TextUtils.getOffsetAfter("", 0).toChar()
            val length = 10 - View.MeasureSpec.getSize(0)
            val offset = 26 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val out = arrayOfNulls<Any>(1)
            decodePrimary(seed, length, offset, out)
            // The decoded name is looked up on java.util.Random with no parameter types and
            // invoked on the generator. The result is cast to Double, so a reflected method
            // returning anything else fails with ClassCastException, which the catch rethrows as
            // is.
            Random::class.java.getMethod(out[0] as String).invoke(generator) as Double
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Scales the draw to six decimal digits and shifts it by 1000. For a draw in [0, 1), the
        // stored Int lies in 1000..1000999; for example, 0.25 gives floor(250000.0) + 1000 =
        // 251000.
        val number = Math.floor(draw * 1.0E6) + 1000.0
        val numberKeyLength = 49 - AndroidCharacter.getMirror('0').code
        val numberKey = arrayOfNulls<Any>(1)
        // Each map key comes from decodeBlocks, called with a source string and an output length,
        // and is interned before use, so equal keys share one String instance across calls.
        decodeBlocks("", numberKeyLength, numberKey)
        params[(numberKey[0] as String).intern()] = number.toInt()
        val forceIP = input.forceIP
        // The forced IP is stored only when it is non-null and has a non-whitespace character; a
        // blank value leaves the key absent rather than mapping it to an empty string.
        if (forceIP != null) {
            flowTick = (flowTock + 7) % 128
            if (!forceIP.isBlank()) {
                val forceIPKeyLength = 6 - TextUtils.lastIndexOf("", '0')
                val forceIPKey = arrayOfNulls<Any>(1)
                decodeBlocks("", forceIPKeyLength, forceIPKey)
                params[(forceIPKey[0] as String).intern()] = input.forceIP
            }
        }
        // The static timestamp field is first requested from MemberLookup.find by a numeric id.
        // Only when that yields null is its name rebuilt with decodeLookupName and passed to
        // MemberLookup.resolve, together with a second id, a seed, an offset and a length. The
        // same find-then-resolve pattern repeats for every reflected member below.
        var timestampField: Any? = MemberLookup.find(-2034573238)
        if (timestampField == null) {
            val uptimeMillis = SystemClock.uptimeMillis()
            // Collapses uptime to its sign before subtracting 1. A positive uptime gives seed char
            // 0, zero gives -1 and a negative one gives -2, which wrap to the char codes 0xFFFF
            // and 0xFFFE.
            val seed = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar()
            val offset = View.combineMeasuredStates(0, 0) + 655
            val length = (KeyEvent.getMaxKeyCode() shr 16) + 43
            val bytes = lookupNameBytes!!
            // The seed and start for decodeLookupName are read from fixed positions 28 and 14 of
            // lookupNameBytes, and the count is the seed plus 4.
            val seedByte = bytes[28]
            val startByte = bytes[14]
            val out = arrayOfNulls<Any>(1)
            decodeLookupName(seedByte, (seedByte + 4).toByte(), startByte.toInt(), out)
            timestampField = MemberLookup.resolve(seed, offset, length, -1828491344, false, out[0] as String, null)
        }
        // getLong(null) reads a static long. A value of -1 skips the clock read entirely and sends
        // control to the rebuild path that starts at the getElapsedCpuTime call.
        val lastRefresh = (timestampField as Field).getLong(null)
        // Reuses the stored state while the stored timestamp is recent enough, otherwise rebuilds and stores it
        val state: Array<Any?> = run refresh@{
            if (lastRefresh != -1L) {
                flowTick = (flowTock + 99) % 128
                val threadTime = SystemClock.currentThreadTimeMillis()
                // Same sign trick, with -1 as the threshold instead of 0: a thread time of 0 or
                // more gives seed char 0.
                val clockSeed = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar()
                val clockOffset = ViewConfiguration.getKeyRepeatTimeout() shr 16
                val clockLength = 22 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                val clockName = arrayOfNulls<Any>(1)
                // The clock's class name and the name of its no-argument static method both come
                // from decodeSecondary. The method is invoked with a null receiver, and its result
                // must be a Long.
                decodeSecondary(clockSeed, clockOffset, clockLength, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowSeed = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                val nowOffset = TextUtils.getOffsetBefore("", 0) + 22
                val nowLength = (ViewConfiguration.getFadingEdgeLength() shr 16) + 15
                val nowName = arrayOfNulls<Any>(1)
                decodeSecondary(nowSeed, nowOffset, nowLength, nowName)
                // Freshness test: when the stored timestamp plus 1939 is at least the current
                // clock value, the cached state is copied and returned from this block. For
                // example, a stored 10000 against a clock of 11500 is reused (11939 >= 11500),
                // while against 12000 it is rebuilt.
                if (lastRefresh + 1939L >= (clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long)) {
                    flowTock = (flowTick + 47) % 128
                    // The reuse and rebuild paths look up this field with the same id, -31470479,
                    // so both read and write the same static array.
                    var stateField: Any? = MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val seed = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                        val offset = View.resolveSize(0, 0) + 655
                        val length = 43 - Gravity.getAbsoluteGravity(0, 0)
                        val bytes = lookupNameBytes!!
                        val seedByte = bytes[28]
                        val startByte = (-bytes[23]).toByte()
                        val out = arrayOfNulls<Any>(1)
                        decodeLookupName(seedByte, (seedByte + 3).toByte(), startByte.toInt(), out)
                        stateField = MemberLookup.resolve(seed, offset, length, -341425269, false, out[0] as String, null)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    // The copy gets new IntArray holders for slots 0, 1 and 9 while sharing the
                    // strings, so writes to the copy's int slots leave the cached static array
                    // unchanged.
                    val copy = arrayOfNulls<Any>(10)
                    val first = IntArray(1)
                    copy[0] = first
                    val second = IntArray(1)
                    copy[1] = second
                    copy[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val text2 = cached[2] as String
                    val text3 = cached[3] as String
                    val text4 = cached[4] as String
                    val text5 = cached[5] as String
                    val text6 = cached[6] as String
                    val text7 = cached[7] as String
                    val text8 = cached[8] as String
                    first[0] = firstValue
                    second[0] = secondValue
                    copy[2] = text2
                    copy[3] = text3
                    copy[4] = text4
                    copy[5] = text5
                    copy[6] = text6
                    copy[7] = text7
                    copy[8] = text8
                    // Slot 9 of the copy is not taken from the cache. It is recomputed from this
                    // instance's identity hash, mixed with fixed masks and multipliers, so the
                    // token depends on which factory instance makes the call.
                    val identity = System.identityHashCode(this)
                    val mixed = (identity or 0x2ccbaa01).inv()
                    val seeded = 1354978972 +
                        ((0xd33455fe.toInt() or identity).inv() or 0x20830001 or (0xdf68efa4.toInt() or identity).inv()) * -880 +
                        ((0xd33455fe.toInt() or identity.inv()).inv() or 0x2097105b or mixed) * -880 +
                        mixed * 880 + 1388673277
                    // Applies the 32-bit xorshift step with shifts 13, 17 and 5 (left, unsigned
                    // right, left) to spread the seeded bits; each token computation in this
                    // method ends with the same three steps.
                    val shifted = (seeded shl 13) xor seeded
                    val spread = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = spread xor (spread shl 5)
                    return@refresh copy
                }
            }
            // Rebuild path, reached when no timestamp is stored or the stored one is stale. A
            // positive CPU time yields seed char 0 by the same sign trick used above.
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val hashSeed = ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1).toChar()
            val hashOffset = 37 - View.resolveSize(0, 0)
            val hashLength = 16 - View.resolveSizeAndState(0, 0, 0)
            val hashClassName = arrayOfNulls<Any>(1)
            decodeSecondary(hashSeed, hashOffset, hashLength, hashClassName)
            val hashClass = Class.forName(hashClassName[0] as String)
            val hashMethodSeed = (TextUtils.indexOf("", '0') + 1).toChar()
            val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
            // The sign of fraction (-1, 0 or 1) is added to 53, so the offset into secondaryChars
            // is 52, 53 or 54.
            val hashMethodOffset = (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1) + 53
            val hashMethodLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 16
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeSecondary(hashMethodSeed, hashMethodOffset, hashMethodLength, hashMethodName)
            // The decoded hash method takes one Object and is called statically with this factory
            // as its argument; its Int result becomes the first argument of the builder call.
            val hash = hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            @Suppress("UNCHECKED_CAST")
            val fresh: Array<Any?> = try {
                // The builder is a static method taking three ints, called as (hash, 0,
                // 1388673277); the same constant 1388673277 is added in the reuse path's token
                // formula. Its return value becomes the new state, so it must follow the ten-slot
                // layout read below.
                val args = arrayOfNulls<Any>(3)
                args[2] = 1388673277
                args[1] = 0
                args[0] = hash
                var builder: Any? = MemberLookup.find(229225176)
                if (builder == null) {
                    val seed = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                    val offset = 655 - Color.argb(0, 0, 0, 0)
                    val cpuTimeAgain = android.os.Process.getElapsedCpuTime()
                    val length = (if (cpuTimeAgain < 0L) -1 else if (cpuTimeAgain == 0L) 0 else 1) + 42
                    val lookupByte = lookupNameBytes!![7]
                    val out = arrayOfNulls<Any>(1)
                    // All three arguments to decodeLookupName here are the byte at position 7 of
                    // lookupNameBytes.
                    decodeLookupName(lookupByte, lookupByte, lookupByte.toInt(), out)
                    val parameterTypes = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    builder = MemberLookup.resolve(seed, offset, length, 403717410, false, out[0] as String, parameterTypes)
                }
                (builder as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new state is written to its static field before the timestamp is written; a
            // later call checks that timestamp before it reuses the state.
            var stateField: Any? = MemberLookup.find(-31470479)
            if (stateField == null) {
                val seed = Drawable.resolveOpacity(0, 0).toChar()
                val offset = 654 - KeyEvent.getModifierMetaStateMask().toByte()
                val length = TextUtils.getOffsetAfter("", 0) + 43
                val bytes = lookupNameBytes!!
                val seedByte = bytes[28]
                val startByte = (-bytes[23]).toByte()
                val out = arrayOfNulls<Any>(1)
                decodeLookupName(seedByte, (seedByte + 3).toByte(), startByte.toInt(), out)
                stateField = MemberLookup.resolve(seed, offset, length, -341425269, false, out[0] as String, null)
            }
            (stateField as Field).set(null, fresh)
            // The current clock value is obtained with the same decoded class and method pattern
            // as in the freshness test. Any Exception here is replaced by a RuntimeException with
            // no message or cause.
            val now: Long = try {
                val clockSeed = (-1 - ImageFormat.getBitsPerPixel(0)).toChar()
                val clockOffset = TextUtils.getCapsMode("", 0, 0)
                val clockLength = KeyEvent.getDeadChar(0, 0) + 22
                val clockName = arrayOfNulls<Any>(1)
                decodeSecondary(clockSeed, clockOffset, clockLength, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val nowSeed = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                val nowOffset = Color.green(0) + 22
                val nowLength = TextUtils.indexOf("", "", 0) + 15
                val nowName = arrayOfNulls<Any>(1)
                decodeSecondary(nowSeed, nowOffset, nowLength, nowName)
                clockClass.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Stores that clock value as the new timestamp under the same field id as the read at
            // the top, so a later call within 1939 clock units takes the reuse path.
            var storedTimestampField: Any? = MemberLookup.find(-2034573238)
            if (storedTimestampField == null) {
                val seed = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
                val offset = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 655
                val length = TextUtils.getCapsMode("", 0, 0) + 43
                val bytes = lookupNameBytes!!
                val seedByte = bytes[28]
                val startByte = bytes[14]
                val out = arrayOfNulls<Any>(1)
                decodeLookupName(seedByte, (seedByte + 4).toByte(), startByte.toInt(), out)
                storedTimestampField = MemberLookup.resolve(seed, offset, length, -1828491344, false, out[0] as String, null)
            }
            (storedTimestampField as Field).set(null, now)
            // On this path the fresh array itself, not a copy, is the state used by the checks
            // below.
            fresh
        }
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Consistency check: slots 0 and 1 of the state are compared. Both branches build a
        // ten-slot copy with a recomputed slot 9, and only the unequal branch first calls the
        // reporting method.
        if (first == second) {
            flowTock = (flowTick + 121) % 128
            val copy = arrayOfNulls<Any>(10)
            val firstCopy = IntArray(1)
            copy[0] = firstCopy
            val secondCopy = IntArray(1)
            copy[1] = secondCopy
            copy[9] = IntArray(1)
            val token = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val text2 = state[2] as String
            val text3 = state[3] as String
            val text4 = state[4] as String
            val text5 = state[5] as String
            val text6 = state[6] as String
            val text7 = state[7] as String
            val text8 = state[8] as String
            firstCopy[0] = firstValue
            secondCopy[0] = secondValue
            copy[2] = text2
            copy[3] = text3
            copy[4] = text4
            copy[5] = text5
            copy[6] = text6
            copy[7] = text7
            copy[8] = text8
            val identity = System.identityHashCode(this)
            // This token starts from the state's own slot 9 and adds an identity-derived term
            // whose masks and multipliers differ from those in the reuse path and the mismatch
            // branch; the xorshift steps then follow.
            val seeded = token + ((identity or 0x12602adb).inv() * 420 - 350761048 +
                ((identity.inv() or 0x12602adb).inv() or 0x12000a81) * 420)
            val shifted = (seeded shl 13) xor seeded
            val spread = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = spread xor (spread shl 5)
        } else {
            val list = ArrayList<String>()
            list.add(state[2] as String)
            list.add(state[3] as String)
            list.add(state[4] as String)
            list.add(state[5] as String)
            list.add(state[6] as String)
            list.add(state[7] as String)
            list.add(state[8] as String)
            // The int xor is sign-extended to Long and then xored with a constant whose low 32
            // bits are zero, so the low word carries first xor second. For example, first 5 and
            // second 3 give low word 6 and high word 0xd5767ee4.
            val mismatch = (second xor first).toLong() xor 0xd5767ee400000000UL.toLong()
            // Reports the mismatching state values
            try {
                // The reporting method is static with two long parameters and receives (mismatch,
                // -713654555). Its class name and its method name both come from decodeClassName,
                // with different seed and count values.
                val args = arrayOfNulls<Any>(2)
                args[1] = -713654555L
                args[0] = mismatch
                val classSeed: Byte = 0
                val classCount = (classSeed + 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decodeClassName(classSeed, classCount.toInt(), classCount.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                // classNameSeed is 35 after the init block, and 35 and 5 is 1, so the method name
                // is built with seed 1 and count 0, while the class name used seed 0 and count 1.
                val methodSeed = (classNameSeed and 5).toByte()
                val methodCount = (methodSeed - 1).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodSeed, methodCount.toInt(), methodCount.toInt(), methodName)
                val name = methodName[0] as String
                val parameterTypes = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                reportClass.getMethod(name, *parameterTypes).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val copy = arrayOfNulls<Any>(10)
            val firstCopy = IntArray(1)
            copy[0] = firstCopy
            val secondCopy = IntArray(1)
            copy[1] = secondCopy
            copy[9] = IntArray(1)
            val token = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val text2 = state[2] as String
            val text3 = state[3] as String
            val text4 = state[4] as String
            val text5 = state[5] as String
            val text6 = state[6] as String
            val text7 = state[7] as String
            val text8 = state[8] as String
            firstCopy[0] = firstValue
            secondCopy[0] = secondValue
            copy[2] = text2
            copy[3] = text3
            copy[4] = text4
            copy[5] = text5
            copy[6] = text6
            copy[7] = text7
            copy[8] = text8
            val identity = System.identityHashCode(this)
            // The mismatch branch uses its own masks (0x3862b30d, 0x1500074f) and multiplier 56
            // around the state's token before the shared xorshift steps.
            val seeded = token + (((identity or 0x3862b30d).inv() or 0x1500074f) * 56 - 849211460 +
                ((identity.inv() or 0x1500074f).inv() or 0x3862b30d) * 56)
            val shifted = (seeded shl 13) xor seeded
            val spread = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = spread xor (spread shl 5)
        }
        val versionKeyLength = 3 - ExpandableListView.getPackedPositionType(0L)
        val versionKey = arrayOfNulls<Any>(1)
        decodeBlocks("", versionKeyLength, versionKey)
        params[(versionKey[0] as String).intern()] = input.versionName
        val extrasKeyLength = (android.os.Process.myTid() shr 22) + 2
        val extrasKey = arrayOfNulls<Any>(1)
        decodeBlocks("", extrasKeyLength, extrasKey)
        params[(extrasKey[0] as String).intern()] = HashMap<String, Any>()
        // Placement entries are considered only when placementPage is not -1. The key and the page
        // are then added together, and only when the key is non-null and non-blank.
        if (input.placementPage != -1) {
            // Parity gate: when flowTock + 21 is odd, the method reads placementKey and throws
            // NullPointerException instead of returning; otherwise it continues with flowTick
            // holding the remainder.
            val parity = flowTock + 21
            flowTick = parity % 128
            if (parity % 2 != 0) {
                input.placementKey
                throw NullPointerException()
            }
            val placementKey = input.placementKey
            if (placementKey != null && !placementKey.isBlank()) {
                val threadTime = SystemClock.currentThreadTimeMillis()
                // A thread time of 0 or more makes the sign term 1, which gives a key length of 2.
                val placementKeyLength = 3 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                val placementKeyName = arrayOfNulls<Any>(1)
                decodeBlocks("", placementKeyLength, placementKeyName)
                params[(placementKeyName[0] as String).intern()] = input.placementKey
                val placementPageLength = View.resolveSizeAndState(0, 0, 0) + 3
                val placementPageName = arrayOfNulls<Any>(1)
                decodeBlocks("", placementPageLength, placementPageName)
                params[(placementPageName[0] as String).intern()] = input.placementPage
            }
            return params
        }
        return params
    }

    companion object {
        /**
         * Byte table read by decodeLookupName; createWith takes seeds and start values from its
         * fixed positions 7, 14, 23 and 28.
         */
        private var lookupNameBytes: ByteArray? = null
        private var lookupNameSeed = 0
        private var classNameBytes: ByteArray? = null
        /**
         * Set to 35 by initClassNameBytes; createWith masks it with 5 to form a method-name seed.
         */
        private var classNameSeed = 0
        /**
         * Counters that the decode helpers advance modulo 128; the parity tests in decodePrimary
         * read them.
         */
        private var decodeTick = 0
        private var decodeTock = 0
        /**
         * primaryChars and primaryKey feed decodePrimary; secondaryChars and secondaryKey feed
         * decodeSecondary in the same way.
         */
        private var primaryChars: CharArray? = null
        /**
         * The four blockKey chars are the round keys of decodeBlocks; each is used after xor with
         * a 64-bit constant, truncated back to a char.
         */
        private var blockKey2 = '\u0000'
        private var blockKey0 = '\u0000'
        private var primaryKey = 0L
        private var secondaryChars: CharArray? = null
        private var blockKey3 = '\u0000'
        private var blockKey1 = '\u0000'
        private var secondaryKey = 0L
        private var flowTick = 0
        private var flowTock = 0

        /**
         * Runs once when the companion is loaded and fixes the setup order. Counter trace:
         * flowTick 0 and flowTock 1; initPrimaryChars sees 0 + 27 = 27 (odd, no throw) and sets
         * flowTock to 27; initBlockKeys sets flowTick to 34 and flowTock to 145 % 128 = 17; the
         * final test uses 34 + 81 = 115, which is odd, so loading ends with flowTock 115.
         */
        init {
            classNameSeed = 0
            decodeTock = 1
            initClassNameBytes()
            initLookupNameBytes()
            flowTick = 0
            flowTock = 1
            initSecondaryChars()
            initPrimaryChars()
            initBlockKeys()
            val parity = flowTick + 81
            flowTock = parity % 128
            // An even sum here would make class initialization fail, and the JVM reports such a
            // failure as ExceptionInInitializerError and later uses as NoClassDefFoundError.
            if (parity % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Both branches assign the same table and key; an even flowTick + 27 also throws after
         * assigning them.
         */
        private fun initPrimaryChars() {
            val parity = flowTick + 27
            flowTock = parity % 128
            if (parity % 2 == 0) {
                primaryChars = charArrayOf()
                primaryKey = -7956215146121811835L
                throw NullPointerException()
            }
            primaryChars = charArrayOf()
            primaryKey = -7956215146121811835L
        }

        private fun initSecondaryChars() {
            secondaryChars = charArrayOf()
            secondaryKey = -2226797422038311641L
        }

        private fun initLookupNameBytes() {
            lookupNameBytes = byteArrayOf()
            lookupNameSeed = 184
        }

        private fun initClassNameBytes() {
            classNameBytes = byteArrayOf()
            classNameSeed = 35
        }

        private fun initBlockKeys() {
            // The four key chars are assigned between two counter updates; an even tick + 111 ends
            // initialization with ArithmeticException.
            val tick = (flowTock + 7) % 128
            flowTick = tick
            blockKey2 = '\u66a7'
            blockKey3 = '\ub9ac'
            blockKey0 = '\u7259'
            blockKey1 = '\u753d'
            val parity = tick + 111
            flowTock = parity % 128
            if (parity % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        // XOR-decodes `length` chars of primaryChars starting at `offset`
        private fun decodePrimary(seed: Char, length: Int, offset: Int, out: Array<Any?>) {
            // The cursor holds the loop index and is reset to 0 before each of the two passes.
            // Parameter order is seed, length, offset, while decodeSecondary takes offset before
            // length.
            val cursor = CharCursor()
            val values = LongArray(length)
            cursor.position = 0
            while (true) {
                var index = cursor.position
                if (index >= length) {
                    break
                }
                // Each value is (table char xor constant, kept to 16 bits) xor index times
                // (constant xor primaryKey) xor seed. Only the low 16 bits survive the later
                // toChar, so overflow in the 64-bit product does not change the char. The pass
                // reads offset through offset + length - 1 of primaryChars.
                values[index] = ((primaryChars!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong()
                    xor (index * (0x60a38b652a916105L xor primaryKey)) xor seed.code.toLong())
                index++
                cursor.position = index
                decodeTick = (decodeTock + 105) % 128
            }
            val chars = CharArray(length)
            cursor.position = 0
            while (true) {
                var index = cursor.position
                if (index >= length) {
                    break
                }
                // decodeTick is not changed inside this pass, so the parity decodeTick + 119 is
                // the same on every iteration; only the odd branch advances the index.
                val parity = decodeTick + 119
                decodeTock = parity % 128
                if (parity % 2 == 0) {
                    chars[index] = values[index].toInt().toChar()
                } else {
                    chars[index] = values[index].toInt().toChar()
                    index++
                }
                cursor.position = index
            }
            val text = String(chars)
            // When decodeTock + 103 is odd, the call throws NullPointerException instead of
            // writing out[0].
            val parity = decodeTock + 103
            decodeTick = parity % 128
            if (parity % 2 != 0) {
                throw NullPointerException()
            }
            out[0] = text
        }

        // Decodes pairs of chars with 16 rounds of a TEA-like block cipher
        private fun decodeBlocks(source: String?, length: Int, out: Array<Any?>) {
            // A null source leaves chars null, and the !! below then throws NullPointerException.
            val chars: CharArray? = if (source != null) {
                val result = source.toCharArray()
                decodeTock = (decodeTick + 13) % 128
                result
            } else {
                null
            }
            val cursor = BlockCursor()
            // Chars are read in pairs at position and position + 1, so the source length must be
            // even; with an odd length the last pair reads past the end.
            val result = CharArray(chars!!.size)
            cursor.position = 0
            val block = CharArray(2)
            while (true) {
                var position = cursor.position
                if (position >= chars.size) {
                    break
                }
                block[0] = chars[position]
                position++
                block[1] = chars[position]
                // Sixteen rounds of a TEA-style decryption on 16-bit halves. sum starts at 16 ×
                // 40503 = 648048, which is 58224 modulo 65536, and drops by 40503 per round. Each
                // round first updates the right half from the left half and two key words, then
                // the left half from the new right half and the other two; toChar cuts each result
                // to 16 bits.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val tick = decodeTick
                    val right = block[1]
                    val left = block[0]
                    val newRight = (right.code - (((left.code + sum)
                        xor ((left.code shl 4) + (blockKey0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))
                        xor ((left.code ushr 5) + (blockKey1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                    block[1] = newRight
                    val mixed = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (blockKey2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                    block[0] = (left.code - (((newRight.code ushr 5)
                        + (blockKey3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                    sum -= 40503
                    round++
                    decodeTock = (tick + 77) % 128
                }
                val target = cursor.position
                result[target] = block[0]
                result[target + 1] = block[1]
                cursor.position = target + 2
                decodeTick = (decodeTock + 101) % 128
            }
            // The output is cut to length chars, so length may be shorter than the decrypted
            // buffer but never longer.
            out[0] = String(result, 0, length)
        }

        // Builds a member name from the running sum of lookupNameBytes
        private fun decodeLookupName(seed: Byte, count: Byte, start: Int, out: Array<Any?>) {
            // Builds last + 2 bytes, where last = count * 3. The first byte is 101 - seed * 34,
            // and each following byte adds source[index] - 4 to the previous value, with index
            // starting at 33 - start and rising by one. For count 1 that is five bytes from four
            // table reads.
            val source = lookupNameBytes
            val last = count * 3
            var index = 33 - start
            var value = 101 - seed * 34
            val bytes = ByteArray(last + 2)
            val end = last + 1
            var position: Int
            if (source == null) {
                position = 0
                value = value + end - 4
                index++
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == end) {
                    // java.lang.String(bytes, 0) uses 0 as the high byte of every char, so each
                    // byte b becomes the char with code b and 0xFF, one char per byte, without any
                    // charset.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = source!![index]
                position++
                value = value + step - 4
                index++
            }
        }

        // XOR-decodes `length` chars of secondaryChars starting at `offset`
        private fun decodeSecondary(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            // Same two-pass scheme as decodePrimary, over secondaryChars and secondaryKey and with
            // its own counter steps; the index increment here does not depend on parity.
            val cursor = CharCursor()
            val values = LongArray(length)
            cursor.position = 0
            while (true) {
                var index = cursor.position
                if (index >= length) {
                    break
                }
                values[index] = ((secondaryChars!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong()
                    xor (index * (0x60a38b652a916105L xor secondaryKey)) xor seed.code.toLong())
                index++
                cursor.position = index
                decodeTick = (decodeTock + 31) % 128
            }
            val chars = CharArray(length)
            cursor.position = 0
            while (true) {
                var index = cursor.position
                if (index >= length) {
                    break
                }
                decodeTock = (decodeTick + 63) % 128
                chars[index] = values[index].toInt().toChar()
                index++
                cursor.position = index
            }
            out[0] = String(chars)
        }

        // Builds a class or method name from the running sum of classNameBytes
        private fun decodeClassName(seed: Byte, count: Int, start: Int, out: Array<Any?>) {
            // Same running-sum scheme as decodeLookupName with other constants: start index 71 -
            // start * 68, first byte 99 - seed * 63, step source[index] - 7 and size count * 66 +
            // 3. The index rises before each read, so with seed 0, count 1 and start 1 (the report
            // class name) it builds 69 bytes with reads starting at index 4; count 0 builds three
            // bytes.
            var index = 71 - start * 68
            val source = classNameBytes
            var value = 99 - seed * 63
            val size = count * 66 + 3
            val bytes = ByteArray(size)
            var position: Int
            if (source == null) {
                value = index + value - 7
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                value = value + source!![index] - 7
                position = next
            }
        }
    }
}
