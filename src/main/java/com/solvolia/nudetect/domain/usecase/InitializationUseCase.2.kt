package com.solvolia.nudetect.domain.usecase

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
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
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

import provider.ValueProvider

class LocationDataSourceLoader internal constructor(
    private val locationDataSourceProvider: ValueProvider<*>
) : Lambda<Any?>(0), () -> Any? {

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

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        var timestampField = MemberLookup.find(-2034573238)
        if (timestampField == null) {
            val lookupChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val uptimeMillis = SystemClock.uptimeMillis()
            val lookupOffset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 654
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val lookupLength = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 42
            val bytes = encodedB!!
            val start = (-bytes[14]).toByte()
            val valueSeed = (-bytes[28]).toByte()
            val fieldName = arrayOfNulls<Any>(1)
            decodeBytes(start, (start.toInt() and 7).toByte().toInt(), valueSeed.toInt(), fieldName)
            timestampField = MemberLookup.resolve(
                lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
            )
        }
        val timestamp = (timestampField as Field).getLong(null)

        // The cached state is reused while its timestamp is recent enough, otherwise it is recomputed.
        var state: Array<Any?>? = null
        if (timestamp != -1L) {
            flowState = (flowSeed + 7) % 128
            val clockKeys = intArrayOf()
            val clockName = arrayOfNulls<Any>(1)
            decodeChars("", false, clockKeys, clockName)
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
                val inverted = System.identityHashCode(this).inv()
                val mixed = 1499996428 + (0xbfffceef.toInt() or inverted) * 184 +
                        ((inverted or 0x6b988ea).inv() or 0xbfef4667.toInt()) * 184 - 1926034658
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
        }
        if (state == null) {
            val hashKeys = intArrayOf()
            val hashClassName = arrayOfNulls<Any>(1)
            decodeChars("", false, hashKeys, hashClassName)
            val hashClass = Class.forName(hashClassName[0] as String)
            val hashMethodKeys = intArrayOf()
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeChars("", false, hashMethodKeys, hashMethodName)
            val hash = hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            state = try {
                val arguments = arrayOfNulls<Any>(3)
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
            val texts: MutableList<Any?> = ArrayList()
            texts.add(state[2] as String?)
            texts.add(state[3] as String?)
            texts.add(state[4] as String?)
            texts.add(state[5] as String?)
            texts.add(state[6] as String?)
            texts.add(state[7] as String?)
            texts.add(state[8] as String?)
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
                targetClass.getMethod(name, *parameterTypes).invoke(null, *arguments)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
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
        return provideLocationDataSource()
    }

    companion object {

        // 0xa2ea99e786648d08 as a signed long
        private const val TABLE_XOR = -0x5d156618799b72f8L

        private var encodedB: ByteArray? = null
        private var encodedBKey = 0
        private var encodedE: ByteArray? = null
        private var encodedEKey = 0

        // Counters that only steer the control flow of the string decoders.
        private var decoderState = 0
        private var decoderSeed = 1

        private var charTable: CharArray? = null
        private var shortTable: ShortArray? = null

        // Counters that only steer the control flow of the instance methods.
        private var flowState = 0
        private var flowSeed = 0

        private var tableOffsetKey = 0
        private var lengthKey = 0
        private var firstCharKey = 0
        private var byteTable: ByteArray? = null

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

        @JvmStatic
        fun initializeDeviceAttributes(first: Long, second: Long) {
            val bytes = encodedE!!
            val lengthSeed = bytes[16]
            val valueSeed = (bytes[39] - 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeEncoded(0, lengthSeed.toShort(), valueSeed.toInt(), className)
            val holderClass = Class.forName(className[0] as String)
            val maxVolume = AudioTrack.getMaxVolume()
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
            val instance = synchronized(DeviceAttributesProvider::class.java.getField(lockName[0] as String).get(null)) {
                val existing = try {
                    val getterIndex = -1107088393 - TextUtils.indexOf("", '0', 0, 0)
                    val getterLength = -12 - Gravity.getAbsoluteGravity(0, 0)
                    val getterAddend = (TextUtils.lastIndexOf("", '0', 0) + 1).toShort()
                    val getterMask = ExpandableListView.getPackedPositionGroup(0L).toByte()
                    val getterChar = -1806456253 - TextUtils.getTrimmedLength("")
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
