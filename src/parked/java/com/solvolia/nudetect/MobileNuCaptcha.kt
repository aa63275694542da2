package com.solvolia.nudetect

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.runtime.CharDecodeState
import com.lorrivel.runtime.XorDecodeState
import com.lorrivel.PropertyCache
import com.solvolia.nudetect.common.TimeUtil
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

class MobileNuCaptcha internal constructor(context: Context, sessionId: String?, captchaToken: String?, publicKey: String?, completionHandler: CompletionHandler<Void?>?) {
    private var token: String? = null
    internal var webView: CaptchaWebView? = null
    internal var sessionKey: String? = null
    private var cachedValue: Int? = null
    private var captchaType: MobileNuCaptchaType? = null
    private var captchaToken = ""
    private val contextRef: WeakReference<Context>
    internal val completed: AtomicBoolean
    private val timeFactory: TimeUtil.ITimeFactory

    init {
        contextRef = WeakReference(context)
        completed = AtomicBoolean(false)
        timeFactory = TimeUtil.TimeProvider()
        configure(sessionId, captchaToken, publicKey, completionHandler)
    }

    // Passes every key/value pair of the received JSON object to configure(value, key)
    internal inner class JsonParametersHandler : JsonResponseHandler() {
        @Throws(JSONException::class)
        override fun success(jsonObject: JSONObject) {
            val iteratorObj: Iterator<String> = jsonObject.keys()
            while (iteratorObj.hasNext()) {
                val token = iteratorObj.next()
                val result = jsonObject.getString(token)
                configure(result, token)
            }
        }
    }

    companion object {
        private var byteTable: ByteArray? = null
        private var byteTableSeed = 0
        private var offsetByteTable: ByteArray? = null
        private var offsetSeed = 0
        private var decoderCounter = 0
        private var decoderCounterAlt = 0
        private var keyChars: CharArray? = null
        private var stringXorKey: Long = 0
        private var charTableKey: Long = 0
        private var flowCounter = 0
        private var flowCounterAlt = 0

        init {
            offsetSeed = 0
            decoderCounterAlt = 1
            initTables()
            initConstants()
            flowCounter = 0
            flowCounterAlt = 1
            configure()
            // Platform calls whose results are ignored
            ViewConfiguration.getScrollDefaultDelay()
            android.os.Process.getElapsedCpuTime()
            AudioTrack.getMinVolume()
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getZoomControlsTimeout()
            SystemClock.currentThreadTimeMillis()
            TextUtils.indexOf("", "")
            android.os.Process.myPid()
            KeyEvent.getDeadChar(0, 0)
            MotionEvent.axisFromString("")
            View.combineMeasuredStates(0, 0)
            View.combineMeasuredStates(0, 0)
            TextUtils.indexOf("", "")
            SystemClock.elapsedRealtime()
            View.MeasureSpec.getSize(0)
            ViewConfiguration.getScrollFriction()
            ViewConfiguration.getFadingEdgeLength()
            ViewConfiguration.getMaximumDrawingCacheSize()
            Color.argb(0, 0, 0, 0)
            TextUtils.indexOf("", '0', 0)
            ViewConfiguration.getMinimumFlingVelocity()
            AndroidCharacter.getMirror('0')
            TextUtils.indexOf("", "", 0, 0)
            ViewConfiguration.getLongPressTimeout()
            View.combineMeasuredStates(0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            ViewConfiguration.getTapTimeout()
            ExpandableListView.getPackedPositionType(0L)
            KeyEvent.getDeadChar(0, 0)
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val counter = flowCounter + 57
            flowCounterAlt = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
        }

        internal fun initConstants() {
            byteTable = ByteArray(0)
            byteTableSeed = 28
        }

        // Builds a string from byteTable and stores it in out[0]
        private fun decodeBytes(seed: Byte, length: Byte, offset: Short, out: Array<Any?>) {
            val table = byteTable
            var value = seed * 34 + 67
            val size = 17 - length * 3
            var index = 33 - offset
            val result = ByteArray(size)
            var position: Int
            if (table == null) {
                value = index + -value - 4
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    out[0] = String(result, StandardCharsets.ISO_8859_1)
                    return
                }
                value = value + -table!![index] - 4
                index++
                position = next
            }
        }

        // XORs each character with its position times the key and stores the result in out[0]
        private fun decodeXorString(encoded: String?, key: Int, out: Array<Any?>) {
            var source: Any? = encoded
            if (encoded != null) {
                decoderCounter = (decoderCounterAlt + 23) % 128
                source = encoded.toCharArray()
            }
            val chars = source as CharArray
            val state = XorDecodeState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            decoderCounterAlt = (decoderCounter + 35) % 128
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                mixed[index] = chars[index].code.toLong() xor (index.toLong() * state.key) xor
                        (stringXorKey xor 0xf8e5f9ea3ab08047UL.toLong())
                index++
                state.index = index
            }
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                decoderCounter = (decoderCounterAlt + 113) % 128
                val counter = decoderCounter
                decoded[index] = mixed[index].toInt().toChar()
                index++
                state.index = index
                decoderCounterAlt = (counter + 115) % 128
            }
            out[0] = String(decoded)
        }

        // Decodes length characters of keyChars starting at offset and stores the result in out[0]
        private fun decodeKeyedString(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            val state = CharDecodeState()
            val mixed = LongArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                val counter = decoderCounterAlt
                decoderCounter = (counter + 99) % 128
                mixed[index] = (keyChars!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (index * (0x60a38b652a916105L xor charTableKey)) xor seed.code.toLong()
                index++
                state.index = index
                decoderCounter = (counter + 21) % 128
            }
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                decoderCounterAlt = (decoderCounter + 31) % 128
                decoded[index] = mixed[index].toInt().toChar()
                index++
                state.index = index
            }
            out[0] = String(decoded)
        }

        // Builds a string from offsetByteTable and stores it in out[0]
        private fun decodeOffsetBytes(start: Int, seed: Short, length: Int, out: Array<Any?>) {
            var index = 217 - start
            var value = 99 - seed * 4
            val table = offsetByteTable
            val result = ByteArray(length + 35)
            val last = length + 34
            var position: Int
            if (table == null) {
                position = -1
                value = index + last - 1
                index++
            } else {
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, StandardCharsets.ISO_8859_1)
                    return
                }
                value = value + table!![index] - 1
                index++
            }
        }

        private fun 遍历加载get(tmp_arr_req_mtd_resolved: Array<Any?>): Any {
            val captcha = tmp_arr_req_mtd_resolved[0] as MobileNuCaptcha
            val mContext = tmp_arr_req_mtd_resolved[1] as Context
            captcha.webView = CaptchaWebView(mContext).apply {
                settings.javaScriptEnabled = true
            }
            captcha.webView!!.settings.builtInZoomControls = false
            var timeField: Any? = PropertyCache.lookup(-2034573238)
            if (timeField == null) {
                val key = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                val offset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 655
                val distance = PointF.length(0.0f, 0.0f)
                val length = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 43
                val table = byteTable!!
                val first = table[7]
                val third = (-table[14]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, first, third.toShort(), decoded)
                timeField = PropertyCache.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            val lastTime = (timeField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (lastTime != -1L) {
                val classKey = 60493 - View.resolveSize(0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classKey, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (View.getDefaultSize(0, 0) + 1544).toChar()
                val methodOffset = -1 - TextUtils.indexOf("", '0')
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val methodLength = 16 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                // The saved state is reused while the stored time is within 1864 of the current one
                if (lastTime + 1864L >= (clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                    flowCounter = (flowCounterAlt + 67) % 128
                    var stateField: Any? = PropertyCache.lookup(-31470479)
                    if (stateField == null) {
                        val key = Color.red(0).toChar()
                        val offset = 655 - (ViewConfiguration.getTouchSlop() shr 8)
                        val length = KeyEvent.getModifierMetaStateMask().toByte() + 44
                        val table = byteTable!!
                        val first = table[7]
                        val second = (-table[28]).toByte()
                        val third = table[23]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, third.toShort(), decoded)
                        stateField = PropertyCache.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                    }
                    val saved = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstCell = IntArray(1)
                    state[0] = firstCell
                    val secondCell = IntArray(1)
                    state[1] = secondCell
                    state[9] = IntArray(1)
                    val firstValue = (saved[0] as IntArray)[0]
                    val secondValue = (saved[1] as IntArray)[0]
                    val text2 = saved[2] as String?
                    val text3 = saved[3] as String?
                    val text4 = saved[4] as String?
                    val text5 = saved[5] as String?
                    val text6 = saved[6] as String?
                    val text7 = saved[7] as String?
                    val text8 = saved[8] as String?
                    firstCell[0] = firstValue
                    secondCell[0] = secondValue
                    state[2] = text2
                    state[3] = text3
                    state[4] = text4
                    state[5] = text5
                    state[6] = text6
                    state[7] = text7
                    state[8] = text8
                    val now = System.currentTimeMillis().toInt()
                    val inverted = now.inv()
                    val mixed = -906483012 + (now or 0x1d7feea0).inv() * 216 + (0xdd7ffee3.toInt() or inverted) * -216 +
                            ((inverted or 0x1d7feea0).inv() or 0x2fe2cbbc) * 216 + 13790667
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                }
            }
            if (state == null) {
                val classKey = View.resolveSize(0, 0) + 52673
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classKey, className)
                val helperClass = Class.forName((className[0] as String).intern())
                val methodKey = (ViewConfiguration.getScrollBarSize() shr 8) + 61441
                val methodName = arrayOfNulls<Any>(1)
                decodeXorString("", methodKey, methodName)
                val seedValue = helperClass.getMethod((methodName[0] as String).intern(), Any::class.java).invoke(null, captcha) as Int
                try {
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = 13790667
                    arguments[1] = 0
                    arguments[0] = seedValue
                    var stateMethod: Any? = PropertyCache.lookup(229225176)
                    if (stateMethod == null) {
                        val key = View.resolveSize(0, 0).toChar()
                        val offset = TextUtils.getOffsetBefore("", 0) + 655
                        val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43
                        val table = byteTable!!
                        val first = (-table[28]).toByte()
                        val third = table[7]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeBytes(first, (first + 4).toByte(), third.toShort(), decoded)
                        val name = decoded[0] as String
                        val parameterTypes = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        parameterTypes[0] = intType
                        parameterTypes[1] = intType
                        parameterTypes[2] = intType
                        stateMethod = PropertyCache.resolve(key, offset, length, 403717410, false, name, parameterTypes)
                    }
                    state = (stateMethod as Method).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField: Any? = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val offset = 656 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                    val length = AndroidCharacter.getMirror('0').code - 5
                    val table = byteTable!!
                    val first = table[7]
                    val second = (-table[28]).toByte()
                    val third = table[23]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, second, third.toShort(), decoded)
                    stateField = PropertyCache.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                }
                (stateField as Field).set(null, state)
                val currentTime = try {
                    val clockKey = TextUtils.indexOf("", "", 0, 0) + 60493
                    val clockName = arrayOfNulls<Any>(1)
                    decodeXorString("", clockKey, clockName)
                    val clockClass = Class.forName((clockName[0] as String).intern())
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val timeKey = (1545 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val timeOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1
                    val timeLength = View.MeasureSpec.getSize(0) + 15
                    val timeName = arrayOfNulls<Any>(1)
                    decodeKeyedString(timeKey, timeOffset, timeLength, timeName)
                    clockClass.getDeclaredMethod((timeName[0] as String).intern()).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var storedTimeField: Any? = PropertyCache.lookup(-2034573238)
                if (storedTimeField == null) {
                    val key = View.resolveSizeAndState(0, 0, 0).toChar()
                    val offset = 654 - TextUtils.lastIndexOf("", '0')
                    val length = 91 - AndroidCharacter.getMirror('0').code
                    val table = byteTable!!
                    val first = table[7]
                    val third = (-table[14]).toByte()
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, first, third.toShort(), decoded)
                    storedTimeField = PropertyCache.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
                }
                (storedTimeField as Field).set(null, currentTime)
            }
            val secondValue = (state!![1] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            if (firstValue == secondValue) {
                val copy = arrayOfNulls<Any>(10)
                val firstCell = IntArray(1)
                copy[0] = firstCell
                val secondCell = IntArray(1)
                copy[1] = secondCell
                copy[9] = IntArray(1)
                val hash = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstCell[0] = storedFirst
                secondCell[0] = storedSecond
                copy[2] = text2
                copy[3] = text3
                copy[4] = text4
                copy[5] = text5
                copy[6] = text6
                copy[7] = text7
                copy[8] = text8
                val now = System.currentTimeMillis().toInt()
                val mixed = hash + (338524850 + ((0xdfe205d2.toInt() or now).inv() or 0x2d44c02f) * -366 +
                        ((now or 0xffe6c5ff.toInt()).inv() or 0xd400002) * 366)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list: MutableList<Any?> = ArrayList()
                list.add(state[2] as String?)
                list.add(state[3] as String?)
                list.add(state[4] as String?)
                list.add(state[5] as String?)
                list.add(state[6] as String?)
                list.add(state[7] as String?)
                list.add(state[8] as String?)
                val mixedKey = (secondValue xor firstValue).toLong() xor 0x97419f4700000000UL.toLong()
                flowCounterAlt = (flowCounter + 93) % 128
                try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = -1757307066L
                    arguments[0] = mixedKey
                    val start = (offsetSeed and 0x15e).toShort()
                    val table = offsetByteTable!!
                    val seed = table[63]
                    val length = (-table[33]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeOffsetBytes(start.toInt(), seed.toShort(), length.toInt(), className)
                    val targetClass = Class.forName(className[0] as String)
                    val methodKey = (46166 - View.combineMeasuredStates(0, 0)).toChar()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val methodOffset = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 15
                    val methodLength = 3 - View.MeasureSpec.getMode(0)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                    val name = (methodName[0] as String).intern()
                    val parameterTypes = arrayOfNulls<Class<*>>(2)
                    parameterTypes[0] = Long::class.javaPrimitiveType
                    parameterTypes[1] = parameterTypes[0]
                    targetClass.getMethod(name, *parameterTypes).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = arrayOfNulls<Any>(10)
                val firstCell = IntArray(1)
                copy[0] = firstCell
                val secondCell = IntArray(1)
                copy[1] = secondCell
                copy[9] = IntArray(1)
                val hash = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstCell[0] = storedFirst
                secondCell[0] = storedSecond
                copy[2] = text2
                copy[3] = text3
                copy[4] = text4
                copy[5] = text5
                copy[6] = text6
                copy[7] = text7
                copy[8] = text8
                val now = System.currentTimeMillis().toInt().inv()
                val mixed = hash + (-540245188 + (0xf7bfbbfd.toInt() or now) * 184 +
                        ((now or 0x2519bbcd).inv() or 0xf2aebabd.toInt()) * 184)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            captcha.webView!!.settings.displayZoomControls = false
            captcha.webView!!.settings.setSupportZoom(false)
            return captcha.webView!!
        }
    }
}
