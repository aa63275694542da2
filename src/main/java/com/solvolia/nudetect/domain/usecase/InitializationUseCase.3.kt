package com.solvolia.nudetect.domain.usecase

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.lorrivel.Dimensions
import com.lorrivel.Permutation
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.NuDetectException
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.common.map
import com.solvolia.nudetect.common.mapEmptyToError
import com.solvolia.nudetect.common.mapError
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.domain.execution.ExecutionCoroutine
import com.solvolia.nudetect.domain.model.InitializationInput
import com.solvolia.nudetect.domain.model.InitializationOutput
import com.solvolia.nudetect.domain.source.DeviceDataSource
import com.solvolia.nudetect.domain.source.LocationDataSource
import com.solvolia.nudetect.domain.source.PayloadObfuscatorDataSource
import com.solvolia.nudetect.domain.source.RemoteDataSource
import com.solvolia.nudetect.domain.usecase.common.SuspendableUseCase
import com.solvolia.nudetect.domain.usecase.factory.InitParamFactory
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import provider.SearchManager

class InitializationUseCase(
    private val deviceDataSource: DeviceDataSource,
    lazyLocationDataSource: SearchManager,
    private val payloadObfuscatorDataSource: PayloadObfuscatorDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val initParamFactory: InitParamFactory,
    executionCoroutine: ExecutionCoroutine,
) : SuspendableUseCase<InitializationInput, InitializationOutput>(executionCoroutine) {

    private val locationDataSourceDelegate: Lazy<LocationDataSource> = lazy {
        lazyLocationDataSource.get() as LocationDataSource
    }

    /**
     * Refreshes the reflectively stored state when its timestamp is missing or stale,
     * checks it and then hands out the lazily created location source.
     */
    private val locationDataSource: LocationDataSource
        get() {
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
                val token = (expected xor actual).toLong() xor 0x58b5519a00000000L
                try {
                    val arguments = arrayOf<Any?>(token, 1488277915L)
                    val pool = classNamePool!!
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
            val value = locationDataSourceDelegate.value
            branchCounter = (branchState + 35) % 128
            return value
        }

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
        val timer = TimeUtil.Timer(input.timeout, TimeUnit.MILLISECONDS).also {
            it.start()
        }
        var payload = initParamFactory.createWith(input)
        if (deviceDataSource.isLocationClassAvailable) {
            branchCounter = (branchState + 7) % 128
            payload = insertLocationData(payload, input, timer.remainingMillis)
        }
        payload[decodeXor("", 1 - Color.alpha(0)).intern()] = sessionId
        if (timer.remainingMillis <= 0) return Resource.ofFailure(NuDetectException.ofLocationTimeout(null))
        val encryptedPayload = encryptPayload(payload, input.useNdxCipher)
        return remoteDataSource.getInitData(
            baseUrl,
            clientID,
            encryptedPayload,
            timer.remainingMillis.toLong(),
        ).map { model ->
            InitializationOutput(
                direction = model.dataModel?.challenge?.direction ?: -1,
                base = model.dataModel?.challenge?.base ?: "",
            )
        }.mapError { error ->
            error.extractStackTrace()
        }.mapEmptyToError { genericError() }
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
        if (!input.isLocationProcessingEnabled) {
            branchCounter = (branchState + 23) % 128
            return payload
        }
        val location = locationDataSource.getLastKnownLocation(remainingTime)
        locationDataSource.startLocationUpdates(input.locationRefreshInterval)
        payload[decodeXor("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1).intern()] = location
        branchCounter = (branchState + 23) % 128
        return payload
    }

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

    private companion object {
        private var memberNamePool: ByteArray? = null
        private var memberNamePoolSeed = 0
        private var classNamePool: ByteArray? = null
        private var classNamePoolSeed = 0
        private var decodeCounter = 0
        private var decodeState = 1
        private var shiftKey = 0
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
