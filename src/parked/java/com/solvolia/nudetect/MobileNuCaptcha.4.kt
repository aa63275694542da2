package com.solvolia.nudetect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.VisibleForTesting
import com.lorrivel.Permutation
import com.lorrivel.PropertyCache
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Field
import java.lang.reflect.Method

open class MobileNuCaptcha {

    private var config: String? = null

    private var captchaType: MobileNuCaptchaType? = null

    private var captchaToken: String? = ""

    @VisibleForTesting
    internal fun setCaptchaType(value: String?) {
        try {
            captchaType = MobileNuCaptchaType.fromValue(value)
        } catch (e: IllegalArgumentException) {
            captchaType = null
            return
        }
        var timestampField: Any? = PropertyCache.MemberLookup.find(-2034573238)
        if (timestampField == null) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val key = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            val offset = TextUtils.getOffsetAfter("", 0) + 655
            val fraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val count = (if (fraction2 > 0.0f) 1 else if (fraction2 == 0.0f) 0 else -1) + 43
            val table = byteTable!!
            val first = table[7]
            val second = (-table[14]).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeBytes(first, first, second.toShort(), name)
            timestampField = PropertyCache.MemberLookup.resolve(key, offset, count, -1828491344, false, name[0] as String?, null)
        }
        val timestamp = (timestampField as Field).getLong(null)
        var state: Array<Any?>? = null
        // The stored state is reused while its timestamp is recent enough; otherwise it is rebuilt and stored again
        cached@ do {
            if (timestamp != -1L) {
                val classSeed = View.resolveSize(0, 0) + 60493
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classSeed, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (TextUtils.lastIndexOf("", '0', 0) + 1545).toChar()
                val methodOffset = View.MeasureSpec.makeMeasureSpec(0, 0)
                val methodLength = 15 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                if (timestamp + 1916L >= (clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                    var stateField: Any? = PropertyCache.MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val key = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 655
                        val count = 42 - android.os.Process.getGidForName("")
                        val table = byteTable!!
                        val first = table[7]
                        val second = (-table[28]).toByte()
                        val third = table[23]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, third.toShort(), name)
                        stateField = PropertyCache.MemberLookup.resolve(key, offset, count, -341425269, false, name[0] as String?, null)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val stored = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstSlot = IntArray(1)
                    state[0] = firstSlot
                    val secondSlot = IntArray(1)
                    state[1] = secondSlot
                    state[9] = IntArray(1)
                    val storedFirst = (stored[0] as IntArray)[0]
                    val storedSecond = (stored[1] as IntArray)[0]
                    val text1 = stored[2] as String?
                    val text2 = stored[3] as String?
                    val text3 = stored[4] as String?
                    val text4 = stored[5] as String?
                    val text5 = stored[6] as String?
                    val text6 = stored[7] as String?
                    val text7 = stored[8] as String?
                    firstSlot[0] = storedFirst
                    secondSlot[0] = storedSecond
                    state[2] = text1
                    state[3] = text2
                    state[4] = text3
                    state[5] = text4
                    state[6] = text5
                    state[7] = text6
                    state[8] = text7
                    val hash = System.identityHashCode(this)
                    val inverted = hash.inv()
                    val mixed = 435571596 + (hash or 0x4cbc797).inv() * 216 + (0xb7ebcfbf.toInt() or inverted) * -216 +
                            ((inverted or 0x4cbc797).inv() or 0x4896f2c5) * 216 - 1121593408
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                    break@cached
                }
            }
            val length: Int
            if (value != null) {
                val next = handleIndex + 125
                timeUtilIndex = next % 128
                if (next % 2 == 0) {
                    value.length
                    throw NullPointerException()
                }
                length = value.length
            } else {
                handleIndex = (timeUtilIndex + 45) % 128
                length = 0
            }
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -1121593408
                args[1] = 0
                args[0] = length
                var builder: Any? = PropertyCache.MemberLookup.find(229225176)
                if (builder == null) {
                    val key = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val elapsed = SystemClock.elapsedRealtime()
                    val offset = (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 654
                    val count = TextUtils.getTrimmedLength("") + 43
                    val table = byteTable!!
                    val first = (-table[28]).toByte()
                    val second = table[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(first, (first + 4).toByte(), second.toShort(), name)
                    val methodName = name[0] as String?
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    val intType = Int::class.javaPrimitiveType
                    paramTypes[0] = intType
                    paramTypes[1] = intType
                    paramTypes[2] = intType
                    builder = PropertyCache.MemberLookup.resolve(key, offset, count, 403717410, false, methodName, paramTypes)
                }
                @Suppress("UNCHECKED_CAST")
                state = (builder as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField: Any? = PropertyCache.MemberLookup.find(-31470479)
            if (stateField == null) {
                val distance = PointF.length(0.0f, 0.0f)
                val key = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val offset = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 655
                val count = (ViewConfiguration.getTapTimeout() shr 16) + 43
                val table = byteTable!!
                val first = table[7]
                val second = (-table[28]).toByte()
                val third = table[23]
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first, second, third.toShort(), name)
                stateField = PropertyCache.MemberLookup.resolve(key, offset, count, -341425269, false, name[0] as String?, null)
            }
            (stateField as Field).set(null, state)
            val now: Long
            try {
                val classSeed = ExpandableListView.getPackedPositionGroup(0L) + 60493
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classSeed, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (TextUtils.indexOf("", "", 0) + 1544).toChar()
                val methodOffset = android.os.Process.myTid() shr 22
                val methodLength = Color.green(0) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                now = clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var storedTimestampField: Any? = PropertyCache.MemberLookup.find(-2034573238)
            if (storedTimestampField == null) {
                val key = View.MeasureSpec.getSize(0).toChar()
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val offset = (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 654
                val count = 43 - Color.alpha(0)
                val table = byteTable!!
                val first = table[7]
                val second = (-table[14]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first, first, second.toShort(), name)
                storedTimestampField = PropertyCache.MemberLookup.resolve(key, offset, count, -1828491344, false, name[0] as String?, null)
            }
            (storedTimestampField as Field).set(null, now)
        } while (false)
        val secondValue = (state!![1] as IntArray)[0]
        val firstValue = (state[0] as IntArray)[0]
        if (firstValue == secondValue) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val mark = (state[9] as IntArray)[0]
            val currentFirst = (state[0] as IntArray)[0]
            val currentSecond = (state[1] as IntArray)[0]
            val text1 = state[2] as String?
            val text2 = state[3] as String?
            val text3 = state[4] as String?
            val text4 = state[5] as String?
            val text5 = state[6] as String?
            val text6 = state[7] as String?
            val text7 = state[8] as String?
            firstSlot[0] = currentFirst
            secondSlot[0] = currentSecond
            copy[2] = text1
            copy[3] = text2
            copy[4] = text3
            copy[5] = text4
            copy[6] = text5
            copy[7] = text6
            copy[8] = text7
            val hash = System.identityHashCode(this)
            val inverted = hash.inv()
            val mixed = mark + (-1825006120 + (0x409d055a or hash) * 614 +
                    ((0xf990212c.toInt() or inverted).inv() or 0xd0452 or (0x46f2db89 or inverted).inv()) * -1228 +
                    ((inverted or 0x46ffdfdb).inv() or (0xf99d257e.toInt() or inverted).inv()) * 614)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            return
        }
        val list: MutableList<String?> = ArrayList()
        list.add(state[2] as String?)
        list.add(state[3] as String?)
        list.add(state[4] as String?)
        list.add(state[5] as String?)
        list.add(state[6] as String?)
        list.add(state[7] as String?)
        list.add(state[8] as String?)
        val mixedKey = (secondValue xor firstValue).toLong() xor 0x457aba6600000000L
        handleIndex = (timeUtilIndex + 69) % 128
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = 1165671015L
            args[0] = mixedKey
            val table = offsetByteTable!!
            val first = table[63]
            val second = table[31]
            val className = arrayOfNulls<Any>(1)
            decodeOffsetBytes(213, first.toShort(), second.toInt(), className)
            val targetClass = Class.forName(className[0] as String)
            val methodKey = (TextUtils.getTrimmedLength("") + 46166).toChar()
            val methodOffset = (KeyEvent.getMaxKeyCode() shr 16) + 15
            val methodLength = 2 - KeyEvent.getModifierMetaStateMask().toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
            val name = (methodName[0] as String).intern()
            val paramTypes = arrayOfNulls<Class<*>>(2)
            paramTypes[0] = java.lang.Long.TYPE
            paramTypes[1] = paramTypes[0]
            targetClass.getMethod(name, *paramTypes).invoke(null, *args)
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val copy = arrayOfNulls<Any>(10)
        val firstSlot = IntArray(1)
        copy[0] = firstSlot
        val secondSlot = IntArray(1)
        copy[1] = secondSlot
        copy[9] = IntArray(1)
        val mark = (state[9] as IntArray)[0]
        val currentFirst = (state[0] as IntArray)[0]
        val currentSecond = (state[1] as IntArray)[0]
        val text1 = state[2] as String?
        val text2 = state[3] as String?
        val text3 = state[4] as String?
        val text4 = state[5] as String?
        val text5 = state[6] as String?
        val text6 = state[7] as String?
        val text7 = state[8] as String?
        firstSlot[0] = currentFirst
        secondSlot[0] = currentSecond
        copy[2] = text1
        copy[3] = text2
        copy[4] = text3
        copy[5] = text4
        copy[6] = text5
        copy[7] = text6
        copy[8] = text7
        val hash = System.identityHashCode(this)
        val inverted = hash.inv()
        val mixed = mark + (-649175124 + (hash or 0x66c937d).inv() * 216 + (0xbf6ddb7d.toInt() or inverted) * -216 +
                ((inverted or 0x66c937d).inv() or 0x46f626df) * 216)
        val shifted = (mixed shl 13) xor mixed
        val folded = shifted xor (shifted ushr 17)
        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun newWebView(context: Context): CaptchaWebView? {
        return dispatchState(arrayOf<Any?>(this, context), 1569046053, -1569046052,
                System.identityHashCode(this)) as CaptchaWebView?
    }

    // Routes the values of an incoming JSON message to the captcha
    internal class MessageHandler(private val captcha: MobileNuCaptcha) : CompletionHandler() {

        @Throws(JSONException::class)
        override fun handleMessage(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                when (key.hashCode()) {
                    -499560103 -> {
                        val offset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 1
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            routeSeed = (routeCounter + 69) % 128
                            val target = captcha
                            val fieldOffset = -TextUtils.lastIndexOf("", '0', 0)
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            target.setCaptchaToken(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    3575610 -> {
                        val offset = (ViewConfiguration.getEdgeSlop() shr 16) + 1
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            val target = captcha
                            val fieldOffset = KeyEvent.normalizeMetaState(0) + 1
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            target.setCaptchaType(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    100346066 -> {
                        val offset = -TextUtils.indexOf("", '0', 0)
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            routeCounter = (routeSeed + 121) % 128
                            val args = arrayOfNulls<Any>(2)
                            args[0] = captcha
                            val fieldOffset = -TextUtils.lastIndexOf("", '0')
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            val number = json.getInt((fieldName[0] as String).intern())
                            args[1] = number
                            MobileNuCaptcha.dispatchState(args, 94017716, -94017716, number)
                        }
                    }
                    110541305 -> {
                        val offset = -TextUtils.lastIndexOf("", '0', 0, 0)
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            val target = captcha
                            val fieldOffset = -KeyEvent.getModifierMetaStateMask().toByte()
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            target.setSiteKey(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        companion object {
            private var decodeCounter = 0
            private var decodeSeed = 1
            private var routeCounter = 0
            private var stringKey = -238944753554146732L
            private var routeSeed = 1

            private fun decodeString(value: String?, offset: Int, out: Array<Any?>) {
                var chars: CharArray? = null
                var counter = (decodeSeed + 89) % 128
                decodeCounter = counter
                if (value != null) {
                    counter += 65
                    decodeSeed = counter % 128
                    chars = value.toCharArray()
                    decodeCounter = (decodeSeed + 19) % 128
                }
                val permutation = Permutation()
                val decoded = Permutation.permute(stringKey xor -0x16bfd33fb4d70ebdL, chars, offset)
                permutation.index = 4
                while (true) {
                    var position = permutation.index
                    if (position >= decoded.size) {
                        break
                    }
                    val relative = position - 4
                    permutation.offset = relative
                    decoded[position] = (decoded[position].code.toLong() xor decoded[position % 4].code.toLong() xor
                            relative * (stringKey xor -0x16bfd33fb4d70ebdL)).toInt().toChar()
                    position++
                    permutation.index = position
                }
                val result = String(decoded, 4, decoded.size - 4)
                val next = decodeCounter + 77
                decodeSeed = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                out[0] = result
            }
        }
    }

    companion object {
        private val byteTable: ByteArray? = null
        private val offsetByteTable: ByteArray? = null
        private var handleIndex = 0
        private var timeUtilIndex = 0
    }
}
