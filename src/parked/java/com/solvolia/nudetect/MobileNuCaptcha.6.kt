package com.solvolia.nudetect

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.decoder.state.Cursor
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException
import org.json.JSONObject

open class MobileNuCaptcha {
    private var buildConfigValue: String? = null

    internal var captchaWebView: CaptchaWebView? = null

    internal var responseKey: String? = null

    private var captchaToken: String = ""

    // Passes the value stored under responseKey to handleResponse.
    internal inner class ResponseHandler : JsonHandler() {

        override fun handleJson(jsonObject: JSONObject) {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key == responseKey) {
                    val check = ResponseHandlerState.branchSeed + 43
                    ResponseHandlerState.branchCounter = check % 128
                    if (check % 2 == 0) {
                        val string = jsonObject.getString(key)
                        handleResponse(string)
                        throw NullPointerException()
                    }
                    val string = jsonObject.getString(key)
                    handleResponse(string)
                    ResponseHandlerState.branchCounter = (ResponseHandlerState.branchSeed + 59) % 128
                }
                ResponseHandlerState.branchCounter = (ResponseHandlerState.branchSeed + 67) % 128
            }
            val check = ResponseHandlerState.branchSeed + 25
            ResponseHandlerState.branchCounter = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    // Passes every key and its value to handleParameter.
    internal inner class ParameterHandler : JsonHandler() {

        @Throws(JSONException::class)
        override fun handleJson(jsonObject: JSONObject) {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val string = jsonObject.getString(key)
                handleParameter(string, key)
            }
        }
    }

    companion object {
        private val encodedStrings: ByteArray? = null
    }
}

private object ResponseHandlerState {
    private var encodedBytes: ByteArray? = null
    private var byteKey = 0
    private var decodeCounter = 0
    private var decodeSeed = 1
    var branchSeed = 0
    var branchCounter = 0
    private var key0 = '\u0000'
    private var key1 = '\u0000'
    private var key2 = '\u0000'
    private var key3 = '\u0000'

    init {
        initTables()
        branchSeed = 0
        branchCounter = 1
        key0 = '\u1ddd'
        key1 = '\uf792'
        key2 = '\u0a7d'
        key3 = '\u60ee'
    }

    // Looks up the DeviceAttributesProvider instance by reflection, creates and stores it when
    // missing, and calls one of its methods with true.
    fun enableDeviceAttributes(first: Long, second: Long) {
        val seed = encodedBytes!![21]
        val sameSeed = seed
        val classNameOut = arrayOfNulls<Any>(1)
        decodeBytes(seed, sameSeed, sameSeed, classNameOut)
        val providerClass = Class.forName(classNameOut[0] as String)
        val fieldLength = 9 - Drawable.resolveOpacity(0, 0)
        val fieldNameOut = arrayOfNulls<Any>(1)
        decodeChars("", fieldLength, fieldNameOut)
        providerClass.getField(fieldNameOut[0] as String).get(null)
        val lockLength = View.combineMeasuredStates(0, 0) + 9
        val lockNameOut = arrayOfNulls<Any>(1)
        decodeChars("", lockLength, lockNameOut)
        var provider: Any? = null
        synchronized(DeviceAttributesProvider::class.java.getField(lockNameOut[0] as String).get(null)!!) {
            val current: Any? = try {
                val getterLength = 21 - TextUtils.indexOf("", "")
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeChars("", getterLength, getterNameOut)
                val method: Method = DeviceAttributesProvider::class.java.getMethod(getterNameOut[0] as String)
                method.isAccessible = true
                method.invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            if (current == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val markerLength = 10 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val markerNameOut = arrayOfNulls<Any>(1)
                decodeChars("", markerLength, markerNameOut)
                DeviceAttributesProvider::class.java.getField(markerNameOut[0] as String).get(null)
                val created: Any? = try {
                    val constructorArgs = arrayOf<Any?>(null)
                    val declaredConstructor: Constructor<DeviceAttributesProvider> = DeviceAttributesProvider::class.java
                        .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                    declaredConstructor.isAccessible = true
                    declaredConstructor.newInstance(*constructorArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    val setterArgs = arrayOf<Any?>(created)
                    val setterLength = 21 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val setterNameOut = arrayOfNulls<Any>(1)
                    decodeChars("", setterLength, setterNameOut)
                    val setterName = setterNameOut[0] as String
                    val method: Method = DeviceAttributesProvider::class.java.getMethod(setterName, DeviceAttributesProvider::class.java)
                    method.isAccessible = true
                    method.invoke(null, *setterArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            provider = try {
                val getterLength = 21 - (android.os.Process.myPid() shr 22)
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeChars("", getterLength, getterNameOut)
                val method: Method = DeviceAttributesProvider::class.java.getMethod(getterNameOut[0] as String)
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
                val checkArgs = arrayOf<Any?>(provider)
                val checkLength = 12 - Color.argb(0, 0, 0, 0)
                val checkNameOut = arrayOfNulls<Any>(1)
                decodeChars("", checkLength, checkNameOut)
                val checkName = checkNameOut[0] as String
                val method: Method = Intrinsics::class.java.getMethod(checkName, Any::class.java)
                method.isAccessible = true
                method.invoke(null, *checkArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        try {
            val enableArgs = arrayOf<Any?>(true)
            val enableLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15
            val enableNameOut = arrayOfNulls<Any>(1)
            decodeChars("", enableLength, enableNameOut)
            val enableName = enableNameOut[0] as String
            val method: Method = DeviceAttributesProvider::class.java.getMethod(enableName, Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(provider, *enableArgs)
            return
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    // Decodes an obfuscated string from the byte table into out[0].
    private fun decodeBytes(offsetSeed: Byte, lengthSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
        var index = 3 - offsetSeed * 3
        val table = encodedBytes
        var value = 99 - valueSeed * 2
        val scaled = lengthSeed * 4
        val decoded = ByteArray(scaled + 53)
        val last = scaled + 52
        var position: Int
        if (table == null) {
            value = last + -index - 3
            position = 0
        } else {
            position = 0
        }
        while (true) {
            index++
            decoded[position] = value.toByte()
            if (position == last) {
                out[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            val current = table!![index]
            position++
            value = value + -current - 3
        }
    }

    // Decodes an obfuscated string with a 16-round TEA-style block cipher into out[0].
    private fun decodeChars(encoded: String, length: Int, out: Array<Any?>) {
        val chars = encoded.toCharArray()
        val cursor = Cursor()
        val decoded = CharArray(chars.size)
        cursor.index = 0
        val block = CharArray(2)
        while (true) {
            var index = cursor.index
            if (index >= chars.size) {
                break
            }
            block[0] = chars[index]
            index++
            block[1] = chars[index]
            var sum = 58224
            var round = 0
            while (round < 16) {
                val seed = decodeSeed
                val right = block[1]
                val left = block[0]
                val newRight = (right.code - (((left.code + sum) xor
                        ((left.code shl 4) + (key2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)) xor
                        ((left.code ushr 5) + (key3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                block[1] = newRight
                val mixed = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (key0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                block[0] = (left.code - (((newRight.code ushr 5) +
                        (key1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                sum -= 40503
                round++
                decodeCounter = (seed + 89) % 128
            }
            val position = cursor.index
            decoded[position] = block[0]
            decoded[position + 1] = block[1]
            cursor.index = position + 2
        }
        val result = String(decoded, 0, length)
        val check = decodeSeed + 73
        decodeCounter = check % 128
        if (check % 2 != 0) {
            val trap = 41 / 0
            out[0] = result
            return
        }
        out[0] = result
    }

    private fun initTables() {
        encodedBytes = byteArrayOf()
        byteKey = 94
    }
}
