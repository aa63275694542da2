package com.solvolia.nudetect

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.VisibleForTesting
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class MobileNuCaptcha {
    companion object {
        private val encodedBytesA: ByteArray? = null
        private val encodedBytesD: ByteArray? = null
        private var stepIndex = 0
        private var nextStepIndex = 0

        @SuppressLint("AddJavascriptInterface")
        private fun attachJavascriptInterface(view: CaptchaWebView, handler: JsMessageHandler, interfaceName: String): CaptchaWebView {
            stepIndex = (nextStepIndex + 63) % 128
            view.addJavascriptInterface(handler, interfaceName)
            nextStepIndex = (stepIndex + 57) % 128
            return view
        }
    }

    private var token: String? = null
    internal var webView: CaptchaWebView? = null
    private var index: Int? = null
    private var captchaType: MobileNuCaptchaType? = null
    private var captchaToken: String = ""
    internal lateinit var completed: AtomicBoolean

    internal inner class FieldUpdateHandler : JsMessageHandler() {
        override fun handleMessage(msg: JSONObject) {
            val keys = msg.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = msg.getString(key)
                this@MobileNuCaptcha.setField(value, key)
            }
        }
    }

    internal fun buildResponse(): MobileNuCaptchaResponse? {
        stepIndex = (nextStepIndex + 3) % 128
        return if (isReady()) {
            val response = MobileNuCaptchaResponse()
            response.answer = captchaToken
            response.index = index!!
            response.token = token
            response.type = captchaType
            response
        } else {
            stepIndex = (nextStepIndex + 61) % 128
            null
        }
    }

    @VisibleForTesting
    internal fun setCaptchaToken(value: String?) {
        var step = stepIndex
        val i = step + 79
        nextStepIndex = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (value != null) {
            captchaToken = value
            return
        }
        captchaToken = ""
        step += 63
        nextStepIndex = step % 128
    }

    fun getWebPlayer(): CaptchaWebView? {
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val keyChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = java.lang.Long.signum(elapsedRealtime) + 654
            val length = TextUtils.indexOf("", '0', 0, 0) + 44
            val bytes = encodedBytesA!!
            val first = bytes[7]
            val third = (-bytes[14]).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeBytes(first, first, third.toShort(), decoded)
            stampField = MemberLookup.resolve(keyChar, offset, length, -1828491344, false, decoded[0] as String, null)
        }
        val stamp = (stampField as Field).getLong(null)
        // Reuses the cached state while the stored stamp is recent; otherwise rebuilds and stores it.
        var state: Array<Any?>? = null
        if (stamp != -1L) {
            val maxVolume = AudioTrack.getMaxVolume()
            val classKey = 60494 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
            val className = arrayOfNulls<Any>(1)
            decodeXorString("", classKey, className)
            val sourceClass = Class.forName((className[0] as String).intern())
            val methodChar = (1544 - KeyEvent.getDeadChar(0, 0)).toChar()
            val methodOffset = ViewConfiguration.getScrollBarFadeDuration() shr 16
            val methodLength = TextUtils.getTrimmedLength("") + 15
            val methodName = arrayOfNulls<Any>(1)
            decodeKeyedString(methodChar, methodOffset, methodLength, methodName)
            if (stamp + 1996L >= (sourceClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                stepIndex = (nextStepIndex + 51) % 128
                var stateField = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val keyChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val offset = 703 - AndroidCharacter.getMirror('0').code
                    val length = 43 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val bytes = encodedBytesA!!
                    val first = bytes[7]
                    val second = (-bytes[28]).toByte()
                    val third = bytes[23]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, second, third.toShort(), decoded)
                    stateField = MemberLookup.resolve(keyChar, offset, length, -341425269, false, decoded[0] as String, null)
                }
                val cached = (stateField as Field).get(null) as Array<Any?>
                val fresh = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1)
                fresh[0] = firstSlot
                val secondSlot = IntArray(1)
                fresh[1] = secondSlot
                fresh[9] = IntArray(1)
                val firstValue = (cached[0] as IntArray)[0]
                val secondValue = (cached[1] as IntArray)[0]
                val entry2 = cached[2] as String?
                val entry3 = cached[3] as String?
                val entry4 = cached[4] as String?
                val entry5 = cached[5] as String?
                val entry6 = cached[6] as String?
                val entry7 = cached[7] as String?
                val entry8 = cached[8] as String?
                firstSlot[0] = firstValue
                secondSlot[0] = secondValue
                fresh[2] = entry2
                fresh[3] = entry3
                fresh[4] = entry4
                fresh[5] = entry5
                fresh[6] = entry6
                fresh[7] = entry7
                fresh[8] = entry8
                val identityHashCode = System.identityHashCode(this)
                val mixed = 171812954 + (identityHashCode.inv() or 0xfd7ffedd.toInt()).inv() * 433 +
                        ((0xb680a322.toInt() or identityHashCode).inv() or 0xfc1ca280.toInt()) * -433 +
                        ((identityHashCode or 0xfc1ca280.toInt()).inv() or 0xb400a200.toInt()) * 433 - 1790130108
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                state = fresh
            }
        }
        if (state == null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val classKey = 52674 - java.lang.Long.signum(elapsedRealtime)
            val className = arrayOfNulls<Any>(1)
            decodeXorString("", classKey, className)
            val hashClass = Class.forName((className[0] as String).intern())
            val methodKey = TextUtils.getCapsMode("", 0, 0) + 61441
            val methodName = arrayOfNulls<Any>(1)
            decodeXorString("", methodKey, methodName)
            val hashValue = hashClass.getMethod((methodName[0] as String).intern(), Any::class.java).invoke(null, this) as Int
            state = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = -1790130108
                arguments[1] = 0
                arguments[0] = hashValue
                var stateFactory = MemberLookup.cached(229225176)
                if (stateFactory == null) {
                    val keyChar = View.MeasureSpec.getMode(0).toChar()
                    val offset = 655 - KeyEvent.normalizeMetaState(0)
                    val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                    val bytes = encodedBytesA!!
                    val first = (-bytes[28]).toByte()
                    val third = bytes[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, (first + 4).toByte(), third.toShort(), decoded)
                    val name = decoded[0] as String
                    val intType = Int::class.java
                    val parameterTypes = arrayOf<Class<*>>(intType, intType, intType)
                    stateFactory = MemberLookup.resolve(keyChar, offset, length, 403717410, false, name, parameterTypes)
                }
                (stateFactory as Method).invoke(null, *arguments) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val keyChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                val offset = 655 - TextUtils.getCapsMode("", 0, 0)
                val length = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
                val bytes = encodedBytesA!!
                val first = bytes[7]
                val second = (-bytes[28]).toByte()
                val third = bytes[23]
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, second, third.toShort(), decoded)
                stateField = MemberLookup.resolve(keyChar, offset, length, -341425269, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, state)
            val now: Long = try {
                val sourceKey = Drawable.resolveOpacity(0, 0) + 60493
                val sourceName = arrayOfNulls<Any>(1)
                decodeXorString("", sourceKey, sourceName)
                val sourceClass = Class.forName((sourceName[0] as String).intern())
                val keyChar = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1544).toChar()
                val offset = ViewConfiguration.getPressedStateDuration() shr 16
                val length = AndroidCharacter.getMirror('0').code - 33
                val sourceMethod = arrayOfNulls<Any>(1)
                decodeKeyedString(keyChar, offset, length, sourceMethod)
                sourceClass.getDeclaredMethod((sourceMethod[0] as String).intern()).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var newStampField = MemberLookup.cached(-2034573238)
            if (newStampField == null) {
                val keyChar = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                val offset = KeyEvent.normalizeMetaState(0) + 655
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val length = java.lang.Long.signum(globalActionKeyTimeout) + 42
                val bytes = encodedBytesA!!
                val first = bytes[7]
                val third = (-bytes[14]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, first, third.toShort(), decoded)
                newStampField = MemberLookup.resolve(keyChar, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            (newStampField as Field).set(null, now)
        }
        val current = state!!
        val secondValue = (current[1] as IntArray)[0]
        val firstValue = (current[0] as IntArray)[0]
        if (firstValue == secondValue) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val copiedFirst = (current[0] as IntArray)[0]
            val copiedSecond = (current[1] as IntArray)[0]
            val entry2 = current[2] as String?
            val entry3 = current[3] as String?
            val entry4 = current[4] as String?
            val entry5 = current[5] as String?
            val entry6 = current[6] as String?
            val entry7 = current[7] as String?
            val entry8 = current[8] as String?
            firstSlot[0] = copiedFirst
            secondSlot[0] = copiedSecond
            copy[2] = entry2
            copy[3] = entry3
            copy[4] = entry4
            copy[5] = entry5
            copy[6] = entry6
            copy[7] = entry7
            copy[8] = entry8
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = seed + (1782245848 + ((0xce1b0aec.toInt() or inverted).inv() or 0x1b7dc549) * 519 +
                    ((inverted or 0xdf7fcfed.toInt()).inv() or (0x3bfdf55b or identityHashCode).inv()) * -519 +
                    ((identityHashCode or 0x1b7dc549).inv() or 0x31e4f513) * 519)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val entries = ArrayList<String?>()
            entries.add(current[2] as String?)
            entries.add(current[3] as String?)
            entries.add(current[4] as String?)
            entries.add(current[5] as String?)
            entries.add(current[6] as String?)
            entries.add(current[7] as String?)
            entries.add(current[8] as String?)
            val combined = (secondValue xor firstValue).toLong() xor 0xd465ebd800000000uL.toLong()
            nextStepIndex = (stepIndex + 7) % 128
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = -731517991L
                arguments[0] = combined
                val bytes = encodedBytesD!!
                val second = bytes[63]
                val third = bytes[31]
                val className = arrayOfNulls<Any>(1)
                decodeOffsetBytes(213, second.toShort(), third.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val keyChar = (46167 - java.lang.Long.signum(elapsedRealtimeNanos)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val offset = 15 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)
                val length = 3 - Color.alpha(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(keyChar, offset, length, methodName)
                val name = (methodName[0] as String).intern()
                val longType = Long::class.java
                reportClass.getMethod(name, longType, longType).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val copiedFirst = (current[0] as IntArray)[0]
            val copiedSecond = (current[1] as IntArray)[0]
            val entry2 = current[2] as String?
            val entry3 = current[3] as String?
            val entry4 = current[4] as String?
            val entry5 = current[5] as String?
            val entry6 = current[6] as String?
            val entry7 = current[7] as String?
            val entry8 = current[8] as String?
            firstSlot[0] = copiedFirst
            secondSlot[0] = copiedSecond
            copy[2] = entry2
            copy[3] = entry3
            copy[4] = entry4
            copy[5] = entry5
            copy[6] = entry6
            copy[7] = entry7
            copy[8] = entry8
            val identityHashCode = System.identityHashCode(this)
            val mixed = seed + (-701421136 + (0xffefbbf3.toInt() or identityHashCode) * -627 +
                    ((0xc110c4af.toInt() or identityHashCode).inv() or 0xe737f0c) * -627 +
                    ((identityHashCode or 0xe737f0c).inv() or (identityHashCode.inv() or 0x3eef3b50).inv()) * 627)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        if (completed.get()) {
            val view = webView
            val step = stepIndex + 17
            nextStepIndex = step % 128
            if (step % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 32 / 0
            }
            return view
        }
        return null
    }
}
