/*
 * Turns an initialization request into a remote call: InitializationUseCase.buildAction validates
 * the input, builds a payload, may add location data, encodes the payload and maps the response or
 * error through the extension functions here. Before a location source is handed out, the
 * locationDataSource getter and LocationDataSourceLoader.invoke read a static timestamp and state
 * array through MemberLookup. They reuse the state while the timestamp is recent, otherwise
 * rebuild and store it, then compare its first two ints. Names for these reflective calls come
 * from private decoders over tables set in each companion's init block.
 */
package com.solvolia.nudetect.domain.usecase

import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.lorrivel.DefaultSensorEventHandler
import com.solvolia.nudetect.NuDetectException
import com.solvolia.nudetect.data.remote.model.InitResponse
import com.solvolia.nudetect.domain.model.InitializationOutput
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ExpandableListView
import com.lorrivel.CharCell
import com.lorrivel.runtime.IndexCell
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import com.solvolia.nudetect.domain.source.LocationDataSource
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import javax.inject.Provider as ValueProvider
import android.graphics.drawable.Drawable
import android.os.Process
import com.lorrivel.Dimensions
import com.lorrivel.Permutation
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.common.map
import com.solvolia.nudetect.common.mapEmptyToError
import com.solvolia.nudetect.common.mapError
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.domain.execution.ExecutionCoroutine
import com.solvolia.nudetect.domain.model.InitializationInput
import com.solvolia.nudetect.domain.source.DeviceDataSource
import com.solvolia.nudetect.domain.source.PayloadObfuscatorDataSource
import com.solvolia.nudetect.domain.source.RemoteDataSource
import com.solvolia.nudetect.domain.usecase.common.SuspendableUseCase
import com.solvolia.nudetect.domain.usecase.factory.InitParamFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import dagger.Lazy as SearchManager

/**
 * Source characters for decode; entry offset + i feeds output char i, so the array must hold at
 * least offset + length entries.
 */
private var encodedChars = charArrayOf()
/**
 * Key combined with a fixed constant to form the per-index term in decode; changing it changes
 * every decoded char after index 0.
 */
private var decodeKey = 8028801413391103500L

// Restores an obfuscated string from encodedChars and stores it in result[0]
private fun decode(mask: Char, length: Int, offset: Int, result: Array<Any?>) {
    // Two passes share the handler's position field as their loop counter: the first computes a
    // Long code per index, the second narrows each code to a Char.
    val handler = DefaultSensorEventHandler()
    val codes = LongArray(length)
    handler.position = 0
    while (true) {
        val index = handler.position
        if (index >= length) {
            break
        }
        // The toInt().toChar() step keeps only the low 16 bits of the first xor before the index
        // and mask terms apply; at index 0 the index term is 0, so the first char depends only on
        // the stored char and mask.
        codes[index] = (encodedChars[offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
            (index * (0x60a38b652a916105L xor decodeKey)) xor mask.code.toLong()
        handler.position = index + 1
    }
    val chars = CharArray(length)
    handler.position = 0
    while (true) {
        val index = handler.position
        if (index >= length) {
            break
        }
        chars[index] = codes[index].toInt().toChar()
        handler.position = index + 1
    }
    // The result goes out through the one-slot array rather than a return value; callers read
    // result[0] and cast it to String.
    result[0] = String(chars)
}

/**
 * Chooses the failure kind by type. An exception that is an instance of the class named by the
 * decoded string becomes ofAckTimeout, and any other becomes ofAckFailed. The original exception
 * is passed to either factory.
 */
internal fun Exception.transformToNuDetectException(): NuDetectException {
    // Mask, length and offset come from static platform calls on fixed arguments, so they do not
    // depend on the exception being mapped.
    val mask = (KeyEvent.getDeadChar(0, 0) + 35713).toChar()
    val length = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 31
    val offset = View.resolveSize(0, 0)
    val result = arrayOfNulls<Any>(1)
    decode(mask, length, offset, result)
    // Class.forName throws ClassNotFoundException when the decoded name matches no class; that
    // error leaves this function instead of a mapped exception.
    return if (Class.forName(result[0] as String).isInstance(this)) {
        NuDetectException.ofAckTimeout(this)
    } else {
        NuDetectException.ofAckFailed(this)
    }
}

/**
 * Pulls six settings out of the nested response, and any missing level gives null for that
 * argument. The two padding values are strings parsed with toIntOrNull, so "12" becomes 12 while
 * "" or "12a" becomes null.
 */
fun InitResponse.transformToOutput(): InitializationOutput = InitializationOutput(
    fdKey?.widgetTokenKey,
    wmdKey?.iprKey?.truncationLengthKey,
    wmdKey?.iprKey?.maxIPRConfigLengthKey,
    coKey?.useNdxKey,
    wmdKey?.iprKey?.pdKey?.iprPaddingMedianKey?.toIntOrNull(),
    wmdKey?.iprKey?.pdKey?.iprPaddingInterquartileKey?.toIntOrNull(),
)

/**
 * Zero-argument function that, on each invoke, checks or rebuilds the shared reflective state and
 * then returns the LocationDataSource from the injected provider. Extending Lambda with arity 0
 * lets it stand wherever a Kotlin () -> Any? is expected.
 */
class LocationDataSourceLoader internal constructor(
    private val locationDataSourceProvider: ValueProvider<*>
) : Lambda<Any?>(0), () -> Any? {

    // Returns the provider's value cast to LocationDataSource, so a provider yielding another type
    // fails here with ClassCastException. The flowSeed sums only choose between branches that
    // fetch the source the same way.
    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
    private fun provideLocationDataSource(): LocationDataSource {
        val flow = flowSeed + 29
        flowState = flow % 128
        val source: LocationDataSource
        if (flow % 2 != 0) {
            source = locationDataSourceProvider.get() as LocationDataSource
            val trap = 55 / 0
        } else {
            source = locationDataSourceProvider.get() as LocationDataSource
        }
        val exitFlow = flowSeed + 67
        flowState = exitFlow % 128
        if (exitFlow % 2 != 0) {
            throw NullPointerException()
        }
        return source
    }

    // Reads a stored timestamp and reuses a copy of the stored state array if it is recent.
    // Otherwise it builds a new state and records the time. It then compares the state's first two
    // ints. provideLocationDataSource() runs only after all of this, so any reflective failure on
    // the way stops the source from being returned.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // MemberLookup.find returns the member cached under this id, or null, in which case the
        // field is resolved from a decoded name. The same id is used when the time is written back
        // later, so reads and writes go through one static long field.
        var timestampField = MemberLookup.find(-2034573238)
        if (timestampField == null) {
            // Each lookup argument is a fixed base moved by the sign (-1, 0 or 1) of a platform
            // call, e.g. 654 plus the sign of uptimeMillis.
            val lookupChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val lookupOffset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 654
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val lookupLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 42
            val bytes = encodedB!!
            // Decoder seeds come from fixed positions of encodedB; encodedB!! throws
            // NullPointerException if the companion has not set it.
            val start = (-bytes[14]).toByte()
            val valueSeed = (-bytes[28]).toByte()
            val fieldName = arrayOfNulls<Any>(1)
            decodeBytes(start, (start.toInt() and 7).toByte().toInt(), valueSeed.toInt(), fieldName)
            timestampField = MemberLookup.resolve(
                lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
            )
        }
        // getLong(null) reads a static field; the value -1 marks a timestamp that was never set
        // and forces the rebuild path below.
        val timestamp = (timestampField as Field).getLong(null)

        // The cached state is reused while its timestamp is recent enough, otherwise it is recomputed.
        var state: Array<Any?>? = null
        // Example of the window: a stored 10000 with a clock value of 11000 gives 11857 ≥ 11000,
        // so the cache is reused; with 12000 the test fails and state stays null.
        if (timestamp != -1L) {
            flowState = (flowSeed + 7) % 128
            val clockKeys = intArrayOf()
            val clockName = arrayOfNulls<Any>(1)
            decodeChars("", false, clockKeys, clockName)
            // Clock class and method names are decoded on every call; the method is invoked with a
            // null receiver and no arguments, so it must be static and take no parameters.
            val clockClass = Class.forName(clockName[0] as String)
            val timeKeys = intArrayOf()
            val timeName = arrayOfNulls<Any>(1)
            decodeChars("", false, timeKeys, timeName)
            if (timestamp + 1857L >= (clockClass.getDeclaredMethod(timeName[0] as String).invoke(null) as Long)) {
                flowSeed = (flowState + 125) % 128
                var stateField = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val lookupChar = View.MeasureSpec.getMode(0).toChar()
                    val lookupOffset = 655 - (android.os.Process.myTid() shr 22)
                    val lookupLength = TextUtils.indexOf("", '0', 0) + 44
                    val bytes = encodedB!!
                    val start = bytes[23]
                    val valueSeed = (-bytes[28]).toByte()
                    val fieldName = arrayOfNulls<Any>(1)
                    decodeBytes(start, (start.toInt() and 0x16).toByte().toInt(), valueSeed.toInt(), fieldName)
                    stateField = MemberLookup.resolve(
                        lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                    )
                }
                // The stored array is copied slot by slot into a new ten-slot array: one-int
                // arrays at 0 and 1, seven nullable strings at 2–8 and a one-int array at 9. Fresh
                // IntArray holders keep later writes to the copy away from the stored array.
                val cached = (stateField as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                state = copy
                val firstValue = IntArray(1)
                copy[0] = firstValue
                val secondValue = IntArray(1)
                copy[1] = secondValue
                copy[9] = IntArray(1)
                val cachedFirst = (cached[0] as IntArray)[0]
                val cachedSecond = (cached[1] as IntArray)[0]
                val text0 = cached[2] as String?
                val text1 = cached[3] as String?
                val text2 = cached[4] as String?
                val text3 = cached[5] as String?
                val text4 = cached[6] as String?
                val text5 = cached[7] as String?
                val text6 = cached[8] as String?
                firstValue[0] = cachedFirst
                secondValue[0] = cachedSecond
                copy[2] = text0
                copy[3] = text1
                copy[4] = text2
                copy[5] = text3
                copy[6] = text4
                copy[7] = text5
                copy[8] = text6
                // Slot 9 gets a value derived from this object's identity hash. A fixed mix of or,
                // not and multiply steps is followed by the xorshift steps 13, 17 and 5, so the
                // value can differ between loader instances.
                val inverted = System.identityHashCode(this).inv()
                val mixed = 1499996428 + (0xbfffceef.toInt() or inverted) * 184 +
                        ((inverted or 0x6b988ea).inv() or 0xbfef4667.toInt()) * 184 - 1926034658
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
        }
        // Rebuild path: a hash of this object, from a decoded static method taking one Object,
        // seeds a reflective builder that takes three ints and returns the new state array.
        if (state == null) {
            val hashKeys = intArrayOf()
            val hashClassName = arrayOfNulls<Any>(1)
            decodeChars("", false, hashKeys, hashClassName)
            val hashClass = Class.forName(hashClassName[0] as String)
            val hashMethodKeys = intArrayOf()
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeChars("", false, hashMethodKeys, hashMethodName)
            val hash = hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            // Reflective call failures arrive wrapped, so the cause is rethrown when present;
            // callers then see the builder's own exception rather than InvocationTargetException.
            state = try {
                val arguments = arrayOfNulls<Any>(3)
                // Arguments are (hash, 0, -1926034658); the builder is declared with three
                // primitive int parameters, so Method.invoke unboxes these Integers.
                arguments[2] = -1926034658
                arguments[1] = 0
                arguments[0] = hash
                var computeMethod = MemberLookup.find(229225176)
                if (computeMethod == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val lookupChar = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val lookupOffset = 656 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                    val lookupLength = KeyEvent.getDeadChar(0, 0) + 43
                    val seed = encodedB!![7]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytes(seed, seed.toInt(), seed.toInt(), methodName)
                    val name = methodName[0] as String
                    val intType = Int::class.java
                    val parameterTypes = arrayOf<Class<*>>(intType, intType, intType)
                    computeMethod = MemberLookup.resolve(
                        lookupChar, lookupOffset, lookupLength, 403717410, false, name, parameterTypes
                    )
                }
                (computeMethod as Method).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new state is stored under id -31470479, the same field the reuse path reads,
            // before the timestamp is written.
            var stateField = MemberLookup.find(-31470479)
            if (stateField == null) {
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val lookupChar = ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 1).toChar()
                val lookupOffset = 655 - TextUtils.getOffsetBefore("", 0)
                val length = PointF.length(0.0f, 0.0f)
                val lookupLength = 43 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                val bytes = encodedB!!
                val start = bytes[23]
                val valueSeed = (-bytes[28]).toByte()
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(start, (start.toInt() and 0x16).toByte().toInt(), valueSeed.toInt(), fieldName)
                stateField = MemberLookup.resolve(
                    lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                )
            }
            (stateField as Field).set(null, state)
            // Any failure while decoding or calling the clock is replaced by a bare
            // RuntimeException, so the original cause is lost.
            val currentTime: Long = try {
                val clockKeys = intArrayOf()
                val clockName = arrayOfNulls<Any>(1)
                decodeChars("", false, clockKeys, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val timeKeys = intArrayOf()
                val timeName = arrayOfNulls<Any>(1)
                decodeChars("", false, timeKeys, timeName)
                clockClass.getDeclaredMethod(timeName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Writing the clock value under id -2034573238 restarts the window checked at the top
            // of invoke, so the next call within it takes the reuse path.
            var storedTimestampField = MemberLookup.find(-2034573238)
            if (storedTimestampField == null) {
                val lookupChar = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                val lookupOffset = TextUtils.indexOf("", "", 0) + 655
                val lookupLength = 42 - KeyEvent.getModifierMetaStateMask().toByte()
                val bytes = encodedB!!
                val start = (-bytes[14]).toByte()
                val valueSeed = (-bytes[28]).toByte()
                val fieldName = arrayOfNulls<Any>(1)
                decodeBytes(start, (start.toInt() and 7).toByte().toInt(), valueSeed.toInt(), fieldName)
                storedTimestampField = MemberLookup.resolve(
                    lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
                )
            }
            (storedTimestampField as Field).set(null, currentTime)
        }

        // Slots 0 and 1 are compared. When they match, a copy is built whose slot 9 is the
        // previous slot-9 value plus an identity-hash mix, passed through the same xorshift steps.
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        if (first == second) {
            val refreshed = arrayOfNulls<Any>(10)
            val refreshedFirst = IntArray(1)
            refreshed[0] = refreshedFirst
            val refreshedSecond = IntArray(1)
            refreshed[1] = refreshedSecond
            refreshed[9] = IntArray(1)
            val previousMix = (state[9] as IntArray)[0]
            val stateFirst = (state[0] as IntArray)[0]
            val stateSecond = (state[1] as IntArray)[0]
            val text0 = state[2] as String?
            val text1 = state[3] as String?
            val text2 = state[4] as String?
            val text3 = state[5] as String?
            val text4 = state[6] as String?
            val text5 = state[7] as String?
            val text6 = state[8] as String?
            refreshedFirst[0] = stateFirst
            refreshedSecond[0] = stateSecond
            refreshed[2] = text0
            refreshed[3] = text1
            refreshed[4] = text2
            refreshed[5] = text3
            refreshed[6] = text4
            refreshed[7] = text5
            refreshed[8] = text6
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = previousMix + (1836257182 + (0x1a3392ab or inverted) * -757 +
                    (0xdef3daef.toInt() or identityHashCode).inv() * 1514 +
                    ((identityHashCode or 0x3b3fb7bb).inv() or ((inverted or 0xccd0d84e.toInt()).inv() or 0x122302a1)) * 757)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // On a mismatch the seven strings are collected, and a long derived from the two ints
            // is passed with -642788243 to a static method found by decoded class and method
            // names.
            val texts: MutableList<Any?> = ArrayList()
            texts.add(state[2] as String?)
            texts.add(state[3] as String?)
            texts.add(state[4] as String?)
            texts.add(state[5] as String?)
            texts.add(state[6] as String?)
            texts.add(state[7] as String?)
            texts.add(state[8] as String?)
            // Example: first 5 and second 3 xor to 6, giving 0xd9afd46c00000006. A negative xor
            // sign-extends, so the high half becomes 0xffffffff xor 0xd9afd46c instead.
            val mismatch = (second xor first).toLong() xor 0xd9afd46c00000000uL.toLong()
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = -642788243L
                arguments[0] = mismatch
                val className = arrayOfNulls<Any>(1)
                decodeEncoded(0, 0, 0, className)
                val targetClass = Class.forName(className[0] as String)
                val valueSeed = (encodedE!![50] - 1).toByte()
                val lengthSeed = (valueSeed.toInt() or 0x20).toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeEncoded(valueSeed, lengthSeed.toShort(), (lengthSeed + 1).toByte().toInt(), methodName)
                val name = methodName[0] as String
                val parameterTypes = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                // The target takes two primitive longs, which Method.invoke unboxes from the Long
                // arguments; its return value is ignored.
                targetClass.getMethod(name, *parameterTypes).invoke(null, *arguments)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // After the call returns, the same copy-and-remix step as the matching branch runs,
            // with a different constant mix added to the previous slot-9 value.
            val refreshed = arrayOfNulls<Any>(10)
            val refreshedFirst = IntArray(1)
            refreshed[0] = refreshedFirst
            val refreshedSecond = IntArray(1)
            refreshed[1] = refreshedSecond
            refreshed[9] = IntArray(1)
            val previousMix = (state[9] as IntArray)[0]
            val stateFirst = (state[0] as IntArray)[0]
            val stateSecond = (state[1] as IntArray)[0]
            val text0 = state[2] as String?
            val text1 = state[3] as String?
            val text2 = state[4] as String?
            val text3 = state[5] as String?
            val text4 = state[6] as String?
            val text5 = state[7] as String?
            val text6 = state[8] as String?
            refreshedFirst[0] = stateFirst
            refreshedSecond[0] = stateSecond
            refreshed[2] = text0
            refreshed[3] = text1
            refreshed[4] = text2
            refreshed[5] = text3
            refreshed[6] = text4
            refreshed[7] = text5
            refreshed[8] = text6
            val identityHashCode = System.identityHashCode(this)
            val mixed = previousMix + (-1122133484 +
                    ((identityHashCode or 0x3e35eb6c).inv() or 0xf0d3310f.toInt()) * -465 +
                    (0x3e35eb6c or (0xf0d3310f.toInt() or identityHashCode).inv()) * 930 +
                    (identityHashCode or 0xfef7fb6f.toInt()) * 465)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // Reached only when the state check finished without throwing.
        return provideLocationDataSource()
    }

    // Holds the encoded tables and keys the decoders read, plus counters that pick branches; init
    // fills them once when the class is loaded.
    companion object {

        // 0xa2ea99e786648d08 as a signed long
        private const val TABLE_XOR = -0x5d156618799b72f8L

        /**
         * Byte table read by decodeBytes; positions 7, 14, 23 and 28 also seed the member lookups
         * in invoke.
         */
        private var encodedB: ByteArray? = null
        private var encodedBKey = 0
        /**
         * Byte table read by decodeEncoded; positions 16, 39 and 50 seed the names used by
         * initializeDeviceAttributes and invoke.
         */
        private var encodedE: ByteArray? = null
        private var encodedEKey = 0

        // Counters that only steer the control flow of the string decoders.
        private var decoderState = 0
        private var decoderSeed = 1

        /**
         * Char table sliced by decodeChars, with keys[0] as start and keys[1] as length.
         */
        private var charTable: CharArray? = null
        /**
         * Table decodeName falls back to when byteTable is null.
         */
        private var shortTable: ShortArray? = null

        // Counters that only steer the control flow of the instance methods.
        private var flowState = 0
        private var flowSeed = 0

        /**
         * decodeName xors each of these three keys with TABLE_XOR before use, as the table offset,
         * the length adjustment and the first-char adjustment.
         */
        private var tableOffsetKey = 0
        private var lengthKey = 0
        private var firstCharKey = 0
        private var byteTable: ByteArray? = null

        /**
         * The tables are created first so no decoder can run against unset tables; the flow
         * counters are reset before the final flowSeed update.
         */
        init {
            initialEncodedE()
            initialEncodedB()
            flowState = 0
            flowSeed = 1
            initialCharTable()
            tableOffsetKey = -946317032
            lengthKey = -2040230615
            firstCharKey = -305603818
            byteTable = byteArrayOf()
            flowSeed = (flowState + 9) % 128
        }

        /**
         * Makes sure a DeviceAttributesProvider instance exists, then calls a no-argument method
         * on it. Under a lock taken from a static field of the provider class, it reads the
         * instance through a static getter. On null it constructs one and passes it to a static
         * setter. It then reads the instance back and passes it to a one-Object static method of
         * Intrinsics. The final call happens after the lock is released.
         */
        @JvmStatic
        fun initializeDeviceAttributes(first: Long, second: Long) {
            // A holder class named by decodeEncoded is loaded and one of its public static fields
            // read; Class.forName(String) also runs the class's static initializer if it has not
            // yet run.
            val bytes = encodedE!!
            val lengthSeed = bytes[16]
            val valueSeed = (bytes[39] - 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeEncoded(0, lengthSeed.toShort(), valueSeed.toInt(), className)
            val holderClass = Class.forName(className[0] as String)
            val maxVolume = AudioTrack.getMaxVolume()
            // Name arguments follow the same pattern as elsewhere: fixed bases adjusted by
            // platform calls on zero or empty inputs.
            val fieldIndex = -1107088399 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            val fieldLength = (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 24
            val fieldAddend = (-1 - TextUtils.indexOf("", '0', 0)).toShort()
            val fieldMask = (TextUtils.indexOf("", '0') + 1).toByte()
            val fieldChar = View.resolveSize(0, 0) - 1806456283
            val fieldName = arrayOfNulls<Any>(1)
            decodeName(fieldIndex, fieldLength, fieldAddend, fieldMask, fieldChar, fieldName)
            holderClass.getField(fieldName[0] as String).get(null)
            val lockIndex = -1107088401 - TextUtils.indexOf("", '0')
            val lockLength = ExpandableListView.getPackedPositionChild(0L) - 23
            val lockAddend = (ViewConfiguration.getTapTimeout() shr 16).toShort()
            val lockMask = (-1 - ImageFormat.getBitsPerPixel(0)).toByte()
            val lockChar = -1806456284 - ImageFormat.getBitsPerPixel(0)
            val lockName = arrayOfNulls<Any>(1)
            decodeName(lockIndex, lockLength, lockAddend, lockMask, lockChar, lockName)
            // The monitor is the object held in a static field of DeviceAttributesProvider, so
            // callers locking that object run the check, create and set sequence one at a time.
            val instance = synchronized(DeviceAttributesProvider::class.java.getField(lockName[0] as String).get(null)) {
                val existing = try {
                    val getterIndex = -1107088393 - TextUtils.indexOf("", '0', 0, 0)
                    val getterLength = -12 - Gravity.getAbsoluteGravity(0, 0)
                    val getterAddend = (TextUtils.lastIndexOf("", '0', 0) + 1).toShort()
                    val getterMask = ExpandableListView.getPackedPositionGroup(0L).toByte()
                    val getterChar = -1806456253 - TextUtils.getTrimmedLength("")
                    val getterName = arrayOfNulls<Any>(1)
                    decodeName(getterIndex, getterLength, getterAddend, getterMask, getterChar, getterName)
                    // getMethod finds only public methods, and invoke with a null receiver
                    // requires the getter to be static.
                    val method = DeviceAttributesProvider::class.java.getMethod(getterName[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Creation runs only when the getter returned null, so later calls reuse the
                // instance the provider already holds.
                if (existing == null) {
                    val instanceIndex = Color.red(0) - 1107088400
                    val instanceLength = -25 - KeyEvent.getModifierMetaStateMask().toByte()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val instanceAddend = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toShort()
                    val instanceMask = (ViewConfiguration.getTouchSlop() shr 8).toByte()
                    val instanceChar = AndroidCharacter.getMirror('0').code - 1806456331
                    val instanceFieldName = arrayOfNulls<Any>(1)
                    decodeName(instanceIndex, instanceLength, instanceAddend, instanceMask, instanceChar, instanceFieldName)
                    DeviceAttributesProvider::class.java.getField(instanceFieldName[0] as String).get(null)
                    val created = try {
                        // null is passed for the single DefaultConstructorMarker parameter;
                        // getDeclaredConstructor with setAccessible(true) also reaches a
                        // non-public constructor.
                        val arguments = arrayOf<Any?>(null)
                        val parameterTypes = arrayOf<Class<*>>(DefaultConstructorMarker::class.java)
                        val declaredConstructor = DeviceAttributesProvider::class.java.getDeclaredConstructor(*parameterTypes)
                        declaredConstructor.isAccessible = true
                        declaredConstructor.newInstance(*arguments)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    try {
                        // The new instance goes to a static setter whose single parameter type is
                        // DeviceAttributesProvider.
                        val arguments = arrayOf<Any?>(created)
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val setterIndex = -1107088373 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                        val setterLength = TextUtils.indexOf("", '0', 0, 0) - 11
                        val setterAddend = View.MeasureSpec.getSize(0).toShort()
                        val setterMask = (ViewConfiguration.getJumpTapTimeout() shr 16).toByte()
                        val setterChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 1806456253
                        val setterName = arrayOfNulls<Any>(1)
                        decodeName(setterIndex, setterLength, setterAddend, setterMask, setterChar, setterName)
                        val name = setterName[0] as String
                        val parameterTypes = arrayOf<Class<*>>(DeviceAttributesProvider::class.java)
                        val method = DeviceAttributesProvider::class.java.getMethod(name, *parameterTypes)
                        method.isAccessible = true
                        method.invoke(null, *arguments)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                // The getter is read again after the optional creation, so current is whatever
                // instance the provider now holds, and it is what the synchronized block returns.
                val current = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val getterIndex = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1107088393
                    val getterLength = -12 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val getterAddend = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toShort()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val getterMask = ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toByte()
                    val getterChar = -1806456253 - TextUtils.indexOf("", "", 0, 0)
                    val getterName = arrayOfNulls<Any>(1)
                    decodeName(getterIndex, getterLength, getterAddend, getterMask, getterChar, getterName)
                    val method = DeviceAttributesProvider::class.java.getMethod(getterName[0] as String)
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
                    // current is passed to a static Intrinsics method taking one Object. If that
                    // method throws, the exception is unwrapped and rethrown, and the final call
                    // below never runs.
                    val arguments = arrayOf<Any?>(current)
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val checkIndex = -1107088352 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
                    val checkLength = View.resolveSize(0, 0) - 21
                    val checkAddend = Color.argb(0, 0, 0, 0).toShort()
                    val checkMask = (-1 - MotionEvent.axisFromString("")).toByte()
                    val checkChar = (ViewConfiguration.getScrollBarSize() shr 8) - 1806456251
                    val checkName = arrayOfNulls<Any>(1)
                    decodeName(checkIndex, checkLength, checkAddend, checkMask, checkChar, checkName)
                    val name = checkName[0] as String
                    val parameterTypes = arrayOf<Class<*>>(Any::class.java)
                    val method = Intrinsics::class.java.getMethod(name, *parameterTypes)
                    method.isAccessible = true
                    method.invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                current
            }
            // The final public no-argument method is invoked on the instance outside the lock, and
            // its return value is dropped.
            try {
                val startIndex = -1107088341 - Color.alpha(0)
                val startLength = -16777228 - Color.rgb(0, 0, 0)
                val startAddend = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort()
                val startMask = KeyEvent.getDeadChar(0, 0).toByte()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val startChar = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) - 1806456234
                val startName = arrayOfNulls<Any>(1)
                decodeName(startIndex, startLength, startAddend, startMask, startChar, startName)
                val method = DeviceAttributesProvider::class.java.getMethod(startName[0] as String)
                method.isAccessible = true
                method.invoke(instance)
                return
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        private fun initialCharTable() {
            charTable = CharArray(0)
        }

        /**
         * Running-difference decoder over encodedB. The first byte is 101 - valueSeed·34, and each
         * later byte is the previous value minus the next source byte minus 4, reading from index
         * 33 - start upward. Output is lengthSeed·3 + 2 bytes. Example: valueSeed 1 gives 67; a
         * source byte of 10 then gives 53, and -3 after that gives 52.
         */
        private fun decodeBytes(start: Byte, lengthSeed: Int, valueSeed: Int, result: Array<Any?>) {
            val source = encodedB
            var value = 101 - valueSeed * 34
            val length = lengthSeed * 3
            var position = 32 - start
            val decoded = ByteArray(length + 2)
            val last = length + 1
            var index: Int
            if (source == null) {
                index = 0
                value = position + -value - 4
            } else {
                index = 0
            }
            while (true) {
                // The Int value keeps its full width between steps while each stored byte keeps
                // only the low 8 bits, so output bytes match arithmetic done modulo 256.
                decoded[index] = value.toByte()
                position++
                if (index == last) {
                    // Each byte becomes the char with the same low 8 bits.
                    result[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val next = source!![position]
                index++
                value = value + -next - 4
            }
        }

        /**
         * Decodes a slice of charTable: keys[0] is the start, keys[1] the length, keys[2] an
         * amount subtracted from each char and keys[3] a left rotation. Steps run in fixed order:
         * xor the table, copy the slice, optionally mix with the bytes of text, rotate, optionally
         * reverse, then subtract. keys needs at least four entries.
         */
        @Throws(UnsupportedEncodingException::class)
        private fun decodeChars(text: String?, reversed: Boolean, keys: IntArray, result: Array<Any?>) {
            val bytes = if (text != null) (text as java.lang.String).getBytes("") else null
            val cell = IndexCell()
            val start = keys[0]
            val length = keys[1]
            val shift = keys[2]
            val rotation = keys[3]
            var table = charTable
            if (table != null) {
                val tableLength = table.size
                val decodedTable = CharArray(tableLength)
                var index = 0
                while (index < tableLength) {
                    val flow = decoderSeed + 95
                    decoderState = flow % 128
                    if (flow % 2 != 0) {
                        decodedTable[index] = (table[index].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                        index = index shl 1
                    } else {
                        decodedTable[index] = (table[index].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                        index++
                    }
                }
                table = decodedTable
            }
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            // Each mixed char is twice the sliced char minus the previous mixed char, plus 1 where
            // the text byte is 1. Example: 'A' (65) then 'B' (66) with bytes 0 and 1 give 130,
            // then 132 + 1 - 130 = 3.
            if (bytes != null) {
                val mixed = CharArray(length)
                cell.index = 0
                var previous = '\u0000'
                while (true) {
                    var current = cell.index
                    if (current >= length) {
                        break
                    }
                    val flow = decoderSeed + 111
                    decoderState = flow % 128
                    if (if (flow % 2 != 0) bytes[current].toInt() == 1 else bytes[current].toInt() == 1) {
                        mixed[current] = (chars[current].code * 2 + 1 - previous.code).toChar()
                    } else {
                        mixed[current] = (chars[current].code * 2 - previous.code).toChar()
                    }
                    previous = mixed[current]
                    current++
                    cell.index = current
                }
                chars = mixed
            }
            // Left rotation: "abcde" with rotation 2 becomes "cdeab"; a rotation larger than
            // length makes arraycopy throw.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val rest = length - rotation
                System.arraycopy(copy, 0, chars, rest, rotation)
                System.arraycopy(copy, rotation, chars, 0, rest)
            }
            if (reversed) {
                val reversedChars = CharArray(length)
                cell.index = 0
                while (true) {
                    var current = cell.index
                    if (current >= length) {
                        break
                    }
                    decoderSeed = (decoderState + 21) % 128
                    reversedChars[current] = chars[length - current - 1]
                    current++
                    cell.index = current
                }
                chars = reversedChars
            }
            // The amount is read from keys[2] inside the loop and subtracted from every char; a
            // shift of 0 or less skips this step.
            if (shift > 0) {
                cell.index = 0
                decoderSeed = (decoderState + 125) % 128
                while (true) {
                    var current = cell.index
                    if (current >= length) {
                        break
                    }
                    chars[current] = (chars[current].code - keys[2]).toChar()
                    current++
                    cell.index = current
                }
            }
            result[0] = String(chars)
        }

        /**
         * Running-difference decoder over encodedE with step 7. The first byte is 99 -
         * valueSeed·63, and each later byte is the previous value minus the next source byte minus
         * 7, reading from index positionSeed·2 + 4. Output is 69 - 2·lengthSeed bytes, e.g. 69 for
         * lengthSeed 0 and 37 for lengthSeed 16.
         */
        private fun decodeEncoded(valueSeed: Byte, lengthSeed: Short, positionSeed: Int, result: Array<Any?>) {
            val source = encodedE
            var position = positionSeed * 2 + 4
            val doubledLength = lengthSeed * 2
            val initial = 99 - valueSeed * 63
            val decoded = ByteArray(69 - doubledLength)
            val last = 68 - doubledLength
            var value: Int
            var index: Int
            if (source == null) {
                value = position++ + -initial - 7
                index = 0
            } else {
                value = initial
                index = 0
            }
            while (true) {
                decoded[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes the char with the same low 8 bits.
                    result[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = source!![position]
                position++
                value = value + -next - 7
            }
        }

        /**
         * Builds a name char by char. The first char is firstChar plus the decoded firstCharKey,
         * and each later char is the previous char plus ((table value + addend) xor mask). The
         * length is lengthSeed plus the decoded lengthKey, and -1 means it is read from the table
         * at tableIndex. byteTable is used when set, otherwise shortTable. A length of 0 or less
         * yields an empty string.
         */
        private fun decodeName(
            tableIndex: Int,
            lengthSeed: Int,
            addend: Short,
            mask: Byte,
            firstChar: Int,
            result: Array<Any?>
        ) {
            val cell = CharCell()
            val builder = StringBuilder()
            var length = lengthSeed + (lengthKey.toLong() xor TABLE_XOR).toInt()
            val lengthFromTable: Int
            if (length == -1) {
                lengthFromTable = 1
            } else {
                lengthFromTable = 0
            }
            if (lengthFromTable != 0) {
                var table = byteTable
                if (table != null) {
                    val flow = decoderState + 101
                    decoderSeed = flow % 128
                    val tableLength: Int
                    val decodedTable: ByteArray
                    var index: Int
                    if (flow % 2 == 0) {
                        tableLength = table.size
                        decodedTable = ByteArray(tableLength)
                        index = 1
                    } else {
                        tableLength = table.size
                        decodedTable = ByteArray(tableLength)
                        index = 0
                    }
                    while (index < tableLength) {
                        decodedTable[index] = (table[index].toLong() xor TABLE_XOR).toInt().toByte()
                        index++
                    }
                    table = decodedTable
                }
                if (table != null) {
                    length = ((byteTable!![(tableOffsetKey.toLong() xor TABLE_XOR).toInt() + tableIndex].toLong() xor TABLE_XOR)
                        .toInt().toByte() + (lengthKey.toLong() xor TABLE_XOR).toInt()).toByte().toInt()
                    decoderState = (decoderSeed + 89) % 128
                } else {
                    length = ((shortTable!![(tableOffsetKey.toLong() xor TABLE_XOR).toInt() + tableIndex].toLong() xor TABLE_XOR)
                        .toInt().toShort() + (lengthKey.toLong() xor TABLE_XOR).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // The start position is tableIndex + length - 2 plus the decoded offset, plus 1
                // when the length came from the table; reads then move downward, one entry per
                // char after the first.
                val position = tableIndex + length - 2 + (tableOffsetKey.toLong() xor TABLE_XOR).toInt()
                val extra: Int
                if (lengthFromTable != 0) {
                    decoderSeed = (decoderState + 117) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                cell.position = position + extra
                cell.current = (firstChar + (firstCharKey.toLong() xor TABLE_XOR).toInt()).toChar()
                builder.append(cell.current)
                cell.previous = cell.current
                var table = byteTable
                if (table != null) {
                    decoderSeed = (decoderState + 75) % 128
                    val tableLength = table.size
                    val decodedTable = ByteArray(tableLength)
                    var index = 0
                    while (index < tableLength) {
                        val flow = decoderState + 97
                        decoderSeed = flow % 128
                        if (flow % 2 == 0) {
                            decodedTable[index] = (table[index].toLong() / -6707379475343700728L).toInt().toByte()
                            index--
                            continue
                        }
                        decodedTable[index] = (table[index].toLong() xor TABLE_XOR).toInt().toByte()
                        index++
                    }
                    table = decodedTable
                }
                val charsFromBytes: Int
                if (table != null) {
                    decoderSeed = (decoderState + 19) % 128
                    charsFromBytes = 1
                } else {
                    charsFromBytes = 0
                }
                cell.index = 1
                while (cell.index < length) {
                    if (charsFromBytes != 0) {
                        decoderState = (decoderSeed + 47) % 128
                        val value = (byteTable!![cell.position--].toLong() xor TABLE_XOR).toInt().toByte()
                        // The table value plus addend is cut to a byte before the xor. With value
                        // 10, addend 0 and mask 0, the next char is the previous char plus 10.
                        cell.current = (cell.previous.code + ((value + addend).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![cell.position--].toLong() xor TABLE_XOR).toInt().toShort()
                        cell.current = (cell.previous.code + ((value + addend).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(cell.current)
                    cell.previous = cell.current
                    cell.index++
                }
            }
            result[0] = builder.toString()
        }

        private fun initialEncodedB() {
            encodedB = ByteArray(0)
            encodedBKey = 226
        }

        private fun initialEncodedE() {
            encodedE = ByteArray(0)
            encodedEKey = 174
        }
    }
}

/**
 * Runs initialization: validates the input, builds the request payload, optionally adds location
 * data, encodes the payload and fetches the remote init data, returning a Resource. The location
 * source is not created until the locationDataSource getter first needs it.
 */
class InitializationUseCase(
    private val deviceDataSource: DeviceDataSource,
    lazyLocationDataSource: SearchManager<*>,
    private val payloadObfuscatorDataSource: PayloadObfuscatorDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val initParamFactory: InitParamFactory,
    executionCoroutine: ExecutionCoroutine,
) : SuspendableUseCase<InitializationInput, Resource<InitializationOutput>>(executionCoroutine) {

    /**
     * Defers lazyLocationDataSource.get() until first access and keeps that value; a value that is
     * not a LocationDataSource fails with ClassCastException on that first access.
     */
    private val locationDataSourceDelegate: Lazy<LocationDataSource> = lazy {
        lazyLocationDataSource.get() as LocationDataSource
    }

    /**
     * Refreshes the reflectively stored state when its timestamp is missing or stale,
     * checks it and then hands out the lazily created location source.
     */
    private val locationDataSource: LocationDataSource
        get() {
            // Follows the same steps as LocationDataSourceLoader.invoke with its own constants and
            // decoders. It uses the same MemberLookup ids for the timestamp (-2034573238) and the
            // state (-31470479).
            var stampField = MemberLookup.find(-2034573238)
            if (stampField == null) {
                val key = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val offset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 655
                val complexValue = TypedValue.complexToFloat(0)
                val length = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 43
                val seed = memberNamePool!![7]
                stampField = MemberLookup.load(
                    key, offset, length, -1828491344, false,
                    decodeMemberName(seed.toInt(), seed, seed.toInt()), null,
                )
            }
            val stamp = (stampField as Field).getLong(null)
            val state: Array<Any?>
            // The && short-circuits, so a stamp of -1 skips decoding the clock. With stamp 5000
            // and clock 6991 the state is reused (5000 + 1991 ≥ 6991); at 6992 it is rebuilt.
            val isFresh = stamp != -1L && run {
                val clockClass = Class.forName(
                    decodeShifted(
                        22 - (ViewConfiguration.getTouchSlop() shr 8),
                        TextUtils.getOffsetAfter("", 0) + 222,
                        true,
                        (KeyEvent.getMaxKeyCode() shr 16) + 9,
                        "",
                    )
                )
                val clockMethod = decodeShifted(
                    MotionEvent.axisFromString("") + 16,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 226,
                    false,
                    (ViewConfiguration.getScrollBarSize() shr 8) + 9,
                    "",
                )
                stamp + 1991L >= clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            }
            if (isFresh) {
                branchCounter = (branchState + 121) % 128
                var stateField = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val key = TextUtils.getCapsMode("", 0, 0).toChar()
                    val offset = View.combineMeasuredStates(0, 0) + 655
                    val length = Drawable.resolveOpacity(0, 0) + 43
                    val pool = memberNamePool!!
                    val seed = pool[7]
                    val lengthCode = (-pool[28]).toByte()
                    stateField = MemberLookup.load(
                        key, offset, length, -341425269, false,
                        decodeMemberName(16, seed, lengthCode.toInt()), null,
                    )
                }
                // Slots 2–8 are cast with the non-null as String, so a null in any of them makes
                // the cast throw, unlike the nullable casts in LocationDataSourceLoader.
                val cached = (stateField as Field).get(null) as Array<*>
                state = arrayOfNulls(10)
                val first = IntArray(1)
                state[0] = first
                val second = IntArray(1)
                state[1] = second
                state[9] = IntArray(1)
                first[0] = (cached[0] as IntArray)[0]
                second[0] = (cached[1] as IntArray)[0]
                for (slot in 2..8) {
                    state[slot] = cached[slot] as String
                }
                val identity = System.identityHashCode(this)
                val mixed = 1618791492 +
                    ((identity.inv() or 0xdbedeebb.toInt()).inv() or (0x3cbeb9dc or identity).inv()) * -302 +
                    (0xdbedeebb.toInt() or identity).inv() * -604 +
                    ((identity or 0x18aca898).inv() or 0x808a818) * 302 - 440579956
                val shifted = mixed shl 13 xor mixed
                val folded = shifted xor (shifted ushr 17)
                (state[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val helperClass = Class.forName(
                    decodeShifted(
                        15 - ImageFormat.getBitsPerPixel(0),
                        Color.green(0) + 221,
                        true,
                        16 - Color.alpha(0),
                        "",
                    )
                )
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val hashMethod = decodeShifted(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 16,
                    225 - (ViewConfiguration.getTapTimeout() shr 16),
                    false,
                    (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 7,
                    "",
                )
                // The hash of this object from a decoded one-Object static method seeds the
                // builder, which is called with (hash, 0, -440579956).
                val seedValue = helperClass.getMethod(hashMethod, Any::class.java).invoke(null, this) as Int
                state = try {
                    val arguments = arrayOf<Any?>(seedValue, 0, -440579956)
                    var builder = MemberLookup.find(229225176)
                    if (builder == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val key = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                        val offset = 655 - TextUtils.getTrimmedLength("")
                        val size = Process.getGidForName("") + 44
                        val pool = memberNamePool!!
                        val start = (-pool[14]).toByte()
                        val lengthSeed = (-pool[28]).toByte()
                        val name = decodeMemberName(start.toInt(), lengthSeed, (lengthSeed + 4).toByte().toInt())
                        val intType = Int::class.javaPrimitiveType
                        builder = MemberLookup.load(
                            key, offset, size, 403717410, false, name,
                            arrayOf<Class<*>?>(intType, intType, intType),
                        )
                    }
                    @Suppress("UNCHECKED_CAST")
                    (builder as Method).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The rebuilt state is stored before the new time is written, under the same ids
                // the reuse path reads.
                var stateField = MemberLookup.find(-31470479)
                if (stateField == null) {
                    val key = KeyEvent.normalizeMetaState(0).toChar()
                    val uptime = SystemClock.uptimeMillis()
                    val offset = (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 654
                    val length = ((Process.getThreadPriority(0) + 20) shr 6) + 43
                    val pool = memberNamePool!!
                    val seed = pool[7]
                    val lengthCode = (-pool[28]).toByte()
                    stateField = MemberLookup.load(
                        key, offset, length, -341425269, false,
                        decodeMemberName(16, seed, lengthCode.toInt()), null,
                    )
                }
                (stateField as Field).set(null, state)
                val now: Long = try {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val clockClass = Class.forName(
                        decodeShifted(
                            23 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                            270 - AndroidCharacter.getMirror('0').code,
                            true,
                            8 - KeyEvent.getModifierMetaStateMask().toByte(),
                            "",
                        )
                    )
                    val clockMethod = decodeShifted(
                        Color.alpha(0) + 15,
                        226 - View.resolveSizeAndState(0, 0, 0),
                        false,
                        Color.alpha(0) + 9,
                        "",
                    )
                    clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var refreshedStampField = MemberLookup.find(-2034573238)
                if (refreshedStampField == null) {
                    val keyTimeoutNow = ViewConfiguration.getGlobalActionKeyTimeout()
                    val key = ((if (keyTimeoutNow < 0L) -1 else if (keyTimeoutNow == 0L) 0 else 1) - 1).toChar()
                    val offset = -16776561 - Color.rgb(0, 0, 0)
                    val length = TextUtils.getOffsetAfter("", 0) + 43
                    val seed = memberNamePool!![7]
                    refreshedStampField = MemberLookup.load(
                        key, offset, length, -1828491344, false,
                        decodeMemberName(seed.toInt(), seed, seed.toInt()), null,
                    )
                }
                (refreshedStampField as Field).set(null, now)
            }
            // Slot 1 is treated as expected and slot 0 as actual. Equal values only remix slot 9;
            // a difference first passes a token to a handler method, then remixes.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual == expected) {
                branchCounter = (branchState + 1) % 128
                val copy = arrayOfNulls<Any>(10)
                val first = IntArray(1)
                copy[0] = first
                val second = IntArray(1)
                copy[1] = second
                copy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                first[0] = (state[0] as IntArray)[0]
                second[0] = (state[1] as IntArray)[0]
                for (slot in 2..8) {
                    copy[slot] = state[slot] as String
                }
                val identity = System.identityHashCode(this)
                val mixed = previous + (-368702212 +
                    ((0xf99cfd9e.toInt() or identity.inv()).inv() or (0x46ffb7fb or identity).inv()) * -272 +
                    ((0xf904ec8c.toInt() or identity).inv() or 0x981112) * -272 +
                    ((identity or 0x6fb1373).inv() or 0x4667a6e9) * 272)
                val shifted = mixed shl 13 xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                branchState = (branchCounter + 45) % 128
            } else {
                val names = ArrayList<String>()
                for (slot in 2..8) {
                    names.add(state[slot] as String)
                }
                // Example: expected 3 and actual 5 xor to 6, giving 0x58b5519a00000006. A negative
                // xor sign-extends, turning the high half into 0xffffffff xor 0x58b5519a.
                val token = (expected xor actual).toLong() xor 0x58b5519a00000000L
                try {
                    val arguments = arrayOf<Any?>(token, 1488277915L)
                    val pool = classNamePool!!
                    // Class and method names both come from classNamePool, with positions 14 and
                    // 82 swapped between the two calls. The method takes two primitive longs, and
                    // its result is dropped.
                    val handlerClass = Class.forName(decodeClassName(pool[14], pool[82].toShort(), pool[82]))
                    val handlerMethod = decodeClassName(pool[82], pool[14].toShort(), pool[14])
                    val longType = Long::class.javaPrimitiveType
                    handlerClass.getMethod(handlerMethod, longType, longType).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = arrayOfNulls<Any>(10)
                val first = IntArray(1)
                copy[0] = first
                val second = IntArray(1)
                copy[1] = second
                copy[9] = IntArray(1)
                val previous = (state[9] as IntArray)[0]
                first[0] = (state[0] as IntArray)[0]
                second[0] = (state[1] as IntArray)[0]
                for (slot in 2..8) {
                    copy[slot] = state[slot] as String
                }
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val mixed = previous + (
                    ((0xb38bf334.toInt() or inverted).inv() or (0xff11526e.toInt() or identity).inv() or
                        (inverted or 0xeead91).inv()) * 959 -
                        694688036 +
                        ((identity or 0xeead91).inv() or
                            ((inverted or 0xff11526e.toInt()).inv() or (0xb38bf334.toInt() or identity).inv())) * 959
                    )
                val shifted = mixed shl 13 xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The lazy delegate is read only after the checks complete, so a throwing check keeps
            // the location source from being created.
            val value = locationDataSourceDelegate.value
            branchCounter = (branchState + 35) % 128
            return value
        }

    /**
     * The order of checks decides which failure is reported. Null input gives
     * IllegalArgumentException, and a null or blank sessionId gives ofMissingID. A null or blank
     * baseUrl or clientID gives ofAckFailed. A sessionId of "  " counts as blank.
     */
    override suspend fun buildAction(input: InitializationInput?): Resource<InitializationOutput> {
        if (input == null) return Resource.ofFailure(IllegalArgumentException(""))
        val sessionId = input.sessionId
        if (sessionId != null) branchCounter = (branchState + 89) % 128
        if (sessionId == null || sessionId.isBlank()) {
            branchState = (branchCounter + 107) % 128
            return Resource.ofFailure(NuDetectException.ofMissingID(null))
        }
        val baseUrl = input.baseUrl
        if (baseUrl == null || baseUrl.isBlank()) return Resource.ofFailure(NuDetectException.ofAckFailed(null))
        val clientID = input.clientID
        if (clientID == null || clientID.isBlank()) return Resource.ofFailure(NuDetectException.ofAckFailed(null))
        // The timer starts before any payload work, and its remainingMillis is read during
        // location insertion, after it, and again for the remote call.
        val timer = TimeUtil.Timer(input.timeout, TimeUnit.MILLISECONDS).also {
            it.start()
        }
        // Entries with null values are dropped so the map can be typed MutableMap<String, Any>; a
        // factory entry that maps a key to null never reaches the payload.
        var payload = initParamFactory.createWith(input).filterValues { it != null }.mapValues { it.value as Any }.toMutableMap()
        // Location is considered only when the device reports the location class as available;
        // insertLocationData then also checks the per-input flag.
        if (deviceDataSource.isLocationClassAvailable) {
            branchCounter = (branchState + 7) % 128
            payload = insertLocationData(payload, input, timer.remainingMillis)
        }
        // The session id is added after location insertion, under a key from decodeXor, and
        // replaces any entry already under that key.
        payload[decodeXor("", 1 - Color.alpha(0)).intern()] = sessionId
        // A timer with zero or less remaining is reported as ofLocationTimeout, even when no
        // location lookup ran.
        if (timer.remainingMillis <= 0) return Resource.ofFailure(NuDetectException.ofLocationTimeout(null))
        val encryptedPayload = encryptPayload(payload, input.useNdxCipher)
        // The remaining time is passed as the call's limit. Success maps through transformToOutput
        // and errors through transformToNuDetectException. mapEmptyToError supplies ofAckFailed as
        // its error.
        return remoteDataSource.getInitData(
            baseUrl,
            clientID,
            encryptedPayload,
            timer.remainingMillis.toLong(),
        ).map { model ->
            model.transformToOutput()
        }.mapError { error ->
            error.transformToNuDetectException()
        }.mapEmptyToError { NuDetectException.ofAckFailed(null) }
    }

    /**
     * Adds the last known location to the payload and starts location updates,
     * provided location processing is enabled for this initialization.
     */
    private suspend fun insertLocationData(
        payload: MutableMap<String, Any>,
        input: InitializationInput,
        remainingTime: Int,
    ): MutableMap<String, Any> {
        // With the flag off, the payload comes back unchanged and no location call is made.
        if (!input.isLocationProcessingEnabled) {
            branchCounter = (branchState + 23) % 128
            return payload
        }
        // Each use of locationDataSource runs the getter's full check, so this method runs it
        // twice. The location is requested with the remaining time first, then updates start with
        // the input's refresh interval.
        val location = locationDataSource.getLastKnownLocation(remainingTime)
        locationDataSource.startLocationUpdates(input.locationRefreshInterval)
        // The location is stored under a decoded key only after both location calls return.
        payload[decodeXor("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1).intern()] = location
        branchCounter = (branchState + 23) % 128
        return payload
    }

    /**
     * shouldNdx selects performNdxCipher, otherwise performRot13; the branchCounter updates here
     * only steer branches.
     */
    private fun encryptPayload(payload: Map<String, Any>, shouldNdx: Boolean): String {
        var step = branchState
        branchCounter = (step + 53) % 128
        return if (shouldNdx) {
            step += 75
            branchCounter = step % 128
            if (step % 2 != 0) {
                val encrypted = payloadObfuscatorDataSource.performNdxCipher(payload)
                val quotient = 56 / 0
                return encrypted
            }
            payloadObfuscatorDataSource.performNdxCipher(payload)
        } else {
            payloadObfuscatorDataSource.performRot13(payload)
        }
    }

    /**
     * Holds the encoded pools and keys read by the four decoders, plus counters that pick
     * branches; init fills the pools before the keys.
     */
    private companion object {
        /**
         * Pool read by decodeMemberName; positions 7, 14 and 28 also seed the member lookups in
         * the getter.
         */
        private var memberNamePool: ByteArray? = null
        private var memberNamePoolSeed = 0
        /**
         * Pool read by decodeClassName; positions 14 and 82 seed the handler lookup.
         */
        private var classNamePool: ByteArray? = null
        private var classNamePoolSeed = 0
        private var decodeCounter = 0
        private var decodeState = 1
        /**
         * decodeShifted xors this with a fixed constant to get the amount subtracted from every
         * char.
         */
        private var shiftKey = 0
        /**
         * Xored with a fixed constant, this gives both the key for Permutation.permute and the
         * per-index factor in decodeXor.
         */
        private var streamKey = 0L
        private var branchCounter = 0
        private var branchState = 0

        init {
            initClassNamePool()
            initMemberNamePool()
            branchCounter = 0
            branchState = 1
            initShiftKey()
            initStreamKey()
            branchState = (branchCounter + 5) % 128
        }

        private fun initMemberNamePool() {
            memberNamePool = byteArrayOf()
            memberNamePoolSeed = 167
        }

        private fun initClassNamePool() {
            classNamePool = byteArrayOf()
            classNamePoolSeed = 226
        }

        private fun initShiftKey() {
            shiftKey = 52008348
        }

        private fun initStreamKey() {
            val step = branchState + 107
            branchCounter = step % 128
            val parity = step % 2
            streamKey = -4237352425880210874L
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        /** Builds a member name from the member name pool by running differences. */
        private fun decodeMemberName(start: Int, seed: Byte, lengthCode: Int): String {
            // Output has 17 - 3·lengthCode bytes, e.g. 17 for lengthCode 0 and 5 for lengthCode 4.
            // The first byte is seed·34 + 67 (seed 1 gives 101). Each later byte is the previous
            // value minus the pool byte minus 4, reading from index start + 4 upward, so a pool
            // byte of 20 after 101 gives 77.
            val tripled = lengthCode * 3
            val first = seed * 34 + 67
            val pool = memberNamePool
            var value = start + 4
            val out = ByteArray(17 - tripled)
            val last = 16 - tripled
            var index = -1
            var position: Int
            var step: Int
            if (pool == null) {
                position = value
                step = last
            } else {
                index++
                out[index] = first.toByte()
                if (index == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                step = pool[value].toInt()
                position = value
                value = first
            }
            while (true) {
                position++
                value = value + -step - 4
                index++
                out[index] = value.toByte()
                if (index == last) {
                    break
                }
                step = pool!![position].toInt()
            }
            return String(out, Charsets.ISO_8859_1)
        }

        /** Builds a class or method name from the class name pool by running sums. */
        private fun decodeClassName(offsetSeed: Byte, lengthCode: Short, valueSeed: Byte): String {
            // Output has 79 - 76·lengthCode bytes, so lengthCode 0 gives 79 and 1 gives 3. The
            // first byte is 99 - valueSeed·63, and each later byte adds the next pool byte,
            // reading from 82 - offsetSeed·78 upward. valueSeed 1 starts at 36, and pool bytes 5
            // then -2 give 41 and 39.
            val scaled = lengthCode * 76
            val pool = classNamePool
            var value = 99 - valueSeed * 63
            var position = 82 - offsetSeed * 78
            val out = ByteArray(79 - scaled)
            val last = 78 - scaled
            var index = 0
            if (pool == null) {
                value = position++ + value
            }
            while (true) {
                out[index] = value.toByte()
                if (index == last) {
                    break
                }
                index++
                val delta = pool!![position]
                position++
                value += delta
            }
            return String(out, Charsets.ISO_8859_1)
        }

        /** Decodes a string by shifting each char, then optionally rotating and reversing it. */
        private fun decodeShifted(length: Int, offset: Int, reverse: Boolean, rotation: Int, source: String?): String {
            // Each char becomes source char + offset minus the shiftKey-derived amount, narrowed
            // to 16 bits; source must hold at least length chars. A left rotation and an optional
            // reversal follow. With a net shift of +1 and rotation 1, "abc" becomes "bcd", then
            // "cdb", then reversed "bdc".
            var chars: CharArray? = null
            if (source != null) {
                decodeCounter = (decodeState + 51) % 128
                chars = source.toCharArray()
            }
            val state = Dimensions()
            var result = CharArray(length)
            state.index = 0
            while (true) {
                var current = state.index
                if (current >= length) {
                    break
                }
                state.current = chars!![current]
                result[current] = (chars[current].code + offset).toChar()
                result[current] =
                    (result[current].code - (shiftKey.toLong() xor 0x9ca24611031995e7uL.toLong()).toInt()).toChar()
                current++
                state.index = current
            }
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                val shift = state.shift
                System.arraycopy(copy, 0, result, length - shift, shift)
                val rest = state.shift
                System.arraycopy(copy, rest, result, 0, length - rest)
            }
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    var current = state.index
                    if (current >= length) {
                        break
                    }
                    decodeCounter = (decodeState + 5) % 128
                    reversed[current] = result[length - current - 1]
                    current++
                    state.index = current
                }
                result = reversed
            }
            return String(result)
        }

        /** Decodes a string with the stream key; the first four chars only seed the xor. */
        private fun decodeXor(source: String?, offset: Int): String {
            // Each later char i is xored with char i mod 4 and with (i - 4)·key. Those four
            // leading chars are never changed, and a ten-char array yields a six-char string.
            var chars: CharArray? = null
            if (source != null) {
                val step = decodeCounter + 101
                decodeState = step % 128
                if (step % 2 == 0) {
                    chars = source.toCharArray()
                    val quotient = 41 / 0
                } else {
                    chars = source.toCharArray()
                }
            }
            val state = Permutation()
            val key = streamKey xor 0xe9402cc04b28f143uL.toLong()
            val out = Permutation.permute(key, chars, offset)
            state.index = 4
            while (true) {
                var current = state.index
                if (current >= out.size) {
                    break
                }
                state.position = current - 4
                val position = current - 4
                out[current] = ((out[current].code xor out[current % 4].code).toLong() xor
                    (position.toLong() * (streamKey xor 0xe9402cc04b28f143uL.toLong()))).toInt().toChar()
                current++
                state.index = current
            }
            val decoded = String(out, 4, out.size - 4)
            val step = decodeState + 43
            decodeCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return decoded
        }
    }

}
