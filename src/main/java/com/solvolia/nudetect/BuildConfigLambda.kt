package com.solvolia.nudetect

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.compose.ui.input.pointer.PointerInputScope
import com.lorrivel.runtime.CipherCursor
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * Pointer-input block that logs touch events. Before and after the logging call it refreshes
 * a shared reflective state record and its timestamp.
 */
internal class BuildConfigLambda(
    private val listener: NuDetectComposableListener, private val state: UIComponentState
) {
    suspend operator fun invoke(
        pointerInputScope: PointerInputScope
    ) {
        flipA = (flipB + 115) % 128
        firstPhase()
        flipA = (flipB + 87) % 128
        pointerInputScope.logTouchEvent(listener, state)
        secondPhase()
        val next = flipB + 7
        flipA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun firstPhase() {
        var firstProbe = MemberLookup.findCached(-2034573238)
        if (firstProbe == null) {
            val bytes = decodeBytesA!!
            firstProbe = MemberLookup.resolve(
                TextUtils.getCapsMode("", 0, 0).toChar(),
                655 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                Color.alpha(0) + 43,
                -1828491344,
                false,
                decryptString(bytes[7].toInt(), bytes[7], (-bytes[28]).toByte()),
                null
            )
        }
        val sessionSeed = (firstProbe as Field).getLong(null)
        var stack: Array<Any?>? = null
        if (sessionSeed != -1L) {
            val klass = Class.forName(
                decryptChars(KeyEvent.getDeadChar(0, 0).toChar(), "", "", View.combineMeasuredStates(0, 0), "")
            )
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val methodName = decryptChars(
                (TextUtils.getTrimmedLength("") + 32540).toChar(), "", "",
                -2040993192 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1), ""
            )
            val observedTime = klass.getDeclaredMethod(methodName).invoke(null) as Long
            if (sessionSeed + 1966L >= observedTime) {
                var secondProbe = MemberLookup.findCached(-31470479)
                if (secondProbe == null) {
                    val key = (decodeOffsetA and 0x38).toByte()
                    val seed = (-decodeBytesA!![28]).toByte()
                    secondProbe = MemberLookup.resolve(
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        655 - ExpandableListView.getPackedPositionType(0L),
                        43 - ExpandableListView.getPackedPositionType(0L),
                        -341425269,
                        false,
                        decryptString(key.toInt(), seed, seed),
                        null
                    )
                }
                val saved = (secondProbe as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                copy[0] = IntArray(1)
                copy[1] = IntArray(1)
                copy[9] = IntArray(1)
                (copy[0] as IntArray)[0] = (saved[0] as IntArray)[0]
                (copy[1] as IntArray)[0] = (saved[1] as IntArray)[0]
                copy[2] = saved[2] as String?
                copy[3] = saved[3] as String?
                copy[4] = saved[4] as String?
                copy[5] = saved[5] as String?
                copy[6] = saved[6] as String?
                copy[7] = saved[7] as String?
                copy[8] = saved[8] as String?
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val mixed = 2141729148 + ((0x29a958ea or inverted).inv() or 0x23b96172) * -328 +
                        (identity or 0x23b96172) * 164 +
                        ((identity or 0xd656a715.toInt()).inv() or 0x21a94062 or (inverted or 0x2bb979fa).inv()) * 164 +
                        1410763956
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                stack = copy
            }
        }
        if (stack == null) {
            // No usable saved record: build a fresh one and store it with a new timestamp
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val probeClass = Class.forName(
                decryptChars(
                    (TextUtils.lastIndexOf("", '0') + 36876).toChar(), "", "",
                    if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1, ""
                )
            )
            val threadTime = SystemClock.currentThreadTimeMillis()
            val probeMethod = probeClass.getMethod(
                decryptChars(
                    ((ViewConfiguration.getLongPressTimeout() shr 16) + 53358).toChar(), "", "",
                    (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1, ""
                ),
                Any::class.java
            )
            val identityValue = probeMethod.invoke(null, this) as Int
            try {
                var builder = MemberLookup.findCached(229225176)
                if (builder == null) {
                    val bytes = decodeBytesA!!
                    val key = (-bytes[14]).toByte()
                    builder = MemberLookup.resolve(
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        TextUtils.getCapsMode("", 0, 0) + 655,
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 43,
                        403717410,
                        false,
                        decryptString(key.toInt(), (key.toInt() and 7).toByte(), bytes[7]),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    )
                }
                stack = (builder as Method).invoke(null, identityValue, 0, 1410763956) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var thirdProbe = MemberLookup.findCached(-31470479)
            if (thirdProbe == null) {
                val key = (decodeOffsetA and 0x38).toByte()
                val seed = (-decodeBytesA!![28]).toByte()
                thirdProbe = MemberLookup.resolve(
                    View.combineMeasuredStates(0, 0).toChar(),
                    655 - (KeyEvent.getMaxKeyCode() shr 16),
                    TextUtils.indexOf("", "", 0, 0) + 43,
                    -341425269,
                    false,
                    decryptString(key.toInt(), seed, seed),
                    null
                )
            }
            (thirdProbe as Field).set(null, stack)
            val refreshedTime = try {
                val clockClass = Class.forName(
                    decryptChars(
                        Color.argb(0, 0, 0, 0).toChar(), "", "",
                        ViewConfiguration.getJumpTapTimeout() shr 16, ""
                    )
                )
                val minVolume = AudioTrack.getMinVolume()
                val clockMethod = decryptChars(
                    (TextUtils.indexOf("", "") + 32540).toChar(), "", "",
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 2040993192, ""
                )
                clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            } catch (ex2: Exception) {
                throw RuntimeException()
            }
            var fourthProbe = MemberLookup.findCached(-2034573238)
            if (fourthProbe == null) {
                val bytes = decodeBytesA!!
                fourthProbe = MemberLookup.resolve(
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 655,
                    Color.red(0) + 43,
                    -1828491344,
                    false,
                    decryptString(bytes[7].toInt(), bytes[7], (-bytes[28]).toByte()),
                    null
                )
            }
            (fourthProbe as Field).set(null, refreshedTime)
        }
        val previousObservedTime = (stack!![1] as IntArray)[0]
        val currentObservedTime = (stack[0] as IntArray)[0]
        if (currentObservedTime == previousObservedTime) {
            val resultArray = arrayOfNulls<Any>(10)
            resultArray[0] = IntArray(1)
            resultArray[1] = IntArray(1)
            resultArray[9] = IntArray(1)
            val nonce = (stack[9] as IntArray)[0]
            (resultArray[0] as IntArray)[0] = (stack[0] as IntArray)[0]
            (resultArray[1] as IntArray)[0] = (stack[1] as IntArray)[0]
            resultArray[2] = stack[2] as String?
            resultArray[3] = stack[3] as String?
            resultArray[4] = stack[4] as String?
            resultArray[5] = stack[5] as String?
            resultArray[6] = stack[6] as String?
            resultArray[7] = stack[7] as String?
            resultArray[8] = stack[8] as String?
            val identity = System.identityHashCode(this)
            val masked = (0xfb136520.toInt() or identity.inv()).inv()
            val fingerprint = nonce + ((0x48120520 or masked or (0x4ec9adf or identity).inv()) * -338 + 1965915804 +
                    ((identity or 0x4cfe9fff).inv() or masked) * 338)
            val shifted = (fingerprint shl 13) xor fingerprint
            val folded = shifted xor (shifted ushr 17)
            (resultArray[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val firstTag = ArrayList<String?>()
            firstTag.add(stack[2] as String?)
            firstTag.add(stack[3] as String?)
            firstTag.add(stack[4] as String?)
            firstTag.add(stack[5] as String?)
            firstTag.add(stack[6] as String?)
            firstTag.add(stack[7] as String?)
            firstTag.add(stack[8] as String?)
            val payload = 0xa4075f5a00000000uL.toLong() xor
                    (previousObservedTime xor currentObservedTime).toLong()
            try {
                val probeClass = Class.forName(decryptStringB(0, 1, 1))
                val nameSeed = (decodeOffsetB and 5).toByte()
                val nameShift = (nameSeed - 1).toByte()
                val probeMethod = probeClass.getMethod(
                    decryptStringB(nameSeed, nameShift.toInt(), nameShift.toShort()),
                    Long::class.java,
                    Long::class.java
                )
                probeMethod.invoke(
                    null,
                    payload,
                    -1543020709L
                )
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val resultArray = arrayOfNulls<Any>(10)
            resultArray[0] = IntArray(1)
            resultArray[1] = IntArray(1)
            resultArray[9] = IntArray(1)
            val nonce = (stack[9] as IntArray)[0]
            (resultArray[0] as IntArray)[0] = (stack[0] as IntArray)[0]
            (resultArray[1] as IntArray)[0] = (stack[1] as IntArray)[0]
            resultArray[2] = stack[2] as String?
            resultArray[3] = stack[3] as String?
            resultArray[4] = stack[4] as String?
            resultArray[5] = stack[5] as String?
            resultArray[6] = stack[6] as String?
            resultArray[7] = stack[7] as String?
            resultArray[8] = stack[8] as String?
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val fingerprint = nonce + (((0xdb194015.toInt() or inverted).inv() or (identity or 0x287bfa72).inv()) * 959 -
                    1184300653 +
                    ((identity or 0xdb194015.toInt()).inv() or (inverted or 0x287bfa72).inv()) * 959)
            val shifted = (fingerprint shl 13) xor fingerprint
            val folded = shifted xor (shifted ushr 17)
            (resultArray[9] as IntArray)[0] = folded xor (folded shl 5)
        }
    }

    private fun secondPhase() {
        var firstProbe = MemberLookup.findCached(-2034573238)
        if (firstProbe == null) {
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val bytes = decodeBytesA!!
            firstProbe = MemberLookup.resolve(
                ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toChar(),
                655 - KeyEvent.getDeadChar(0, 0),
                TextUtils.indexOf("", "", 0, 0) + 43,
                -1828491344,
                false,
                decryptString(bytes[7].toInt(), bytes[7], (-bytes[28]).toByte()),
                null
            )
        }
        val sessionSeed = (firstProbe as Field).getLong(null)
        var stack: Array<Any?>? = null
        if (sessionSeed != -1L) {
            flipB = (flipA + 11) % 128
            val friction = ViewConfiguration.getScrollFriction()
            val klass = Class.forName(
                decryptChars(
                    TextUtils.getCapsMode("", 0, 0).toChar(), "", "",
                    1 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1), ""
                )
            )
            val complexFloat = TypedValue.complexToFloat(0)
            val methodName = decryptChars(
                ((if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 32540).toChar(), "", "",
                -2040993192 - (ViewConfiguration.getTapTimeout() shr 16), ""
            )
            val observedTime = klass.getDeclaredMethod(methodName).invoke(null) as Long
            if (sessionSeed + 2025L >= observedTime) {
                flipA = (flipB + 95) % 128
                var secondProbe = MemberLookup.findCached(-31470479)
                if (secondProbe == null) {
                    val key = (decodeOffsetA and 0x38).toByte()
                    val seed = (-decodeBytesA!![28]).toByte()
                    secondProbe = MemberLookup.resolve(
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        655 - View.MeasureSpec.getSize(0),
                        View.getDefaultSize(0, 0) + 43,
                        -341425269,
                        false,
                        decryptString(key.toInt(), seed, seed),
                        null
                    )
                }
                val saved = (secondProbe as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any>(10)
                copy[0] = IntArray(1)
                copy[1] = IntArray(1)
                copy[9] = IntArray(1)
                (copy[0] as IntArray)[0] = (saved[0] as IntArray)[0]
                (copy[1] as IntArray)[0] = (saved[1] as IntArray)[0]
                copy[2] = saved[2] as String?
                copy[3] = saved[3] as String?
                copy[4] = saved[4] as String?
                copy[5] = saved[5] as String?
                copy[6] = saved[6] as String?
                copy[7] = saved[7] as String?
                copy[8] = saved[8] as String?
                val identity = System.identityHashCode(this)
                val mixed = -1041942228 + ((0xba30dccf.toInt() or identity).inv() or 0xf86c68d3.toInt()) * -948 +
                        (identity.inv() or 0xfa7cfcdf.toInt()).inv() * -948 - 1911342087
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                stack = copy
            }
        }
        if (stack == null) {
            // No usable saved record: build a fresh one and store it with a new timestamp
            val probeClass = Class.forName(
                decryptChars(
                    (36875 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(), "", "",
                    ViewConfiguration.getPressedStateDuration() shr 16, ""
                )
            )
            val probeMethod = probeClass.getMethod(
                decryptChars(
                    (53358 - Color.argb(0, 0, 0, 0)).toChar(), "", "",
                    -1 - TextUtils.lastIndexOf("", '0'), ""
                ),
                Any::class.java
            )
            val identityValue = probeMethod.invoke(null, this) as Int
            try {
                var builder = MemberLookup.findCached(229225176)
                if (builder == null) {
                    val bytes = decodeBytesA!!
                    val key = (-bytes[14]).toByte()
                    builder = MemberLookup.resolve(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        View.MeasureSpec.getSize(0) + 655,
                        (android.os.Process.myTid() shr 22) + 43,
                        403717410,
                        false,
                        decryptString(key.toInt(), (key.toInt() and 7).toByte(), bytes[7]),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    )
                }
                stack = (builder as Method).invoke(null, identityValue, 0, -1476789523) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var thirdProbe = MemberLookup.findCached(-31470479)
            if (thirdProbe == null) {
                val key = (decodeOffsetA and 0x38).toByte()
                val seed = (-decodeBytesA!![28]).toByte()
                thirdProbe = MemberLookup.resolve(
                    TextUtils.getOffsetBefore("", 0).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 656,
                    43 - Color.red(0),
                    -341425269,
                    false,
                    decryptString(key.toInt(), seed, seed),
                    null
                )
            }
            (thirdProbe as Field).set(null, stack)
            val refreshedTime = try {
                val clockClass = Class.forName(
                    decryptChars(
                        View.combineMeasuredStates(0, 0).toChar(), "", "",
                        (android.os.Process.getThreadPriority(0) + 20) shr 6, ""
                    )
                )
                val uptime = SystemClock.uptimeMillis()
                val clockMethod = decryptChars(
                    (32539 - TextUtils.indexOf("", '0', 0)).toChar(), "", "",
                    -2040993191 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1), ""
                )
                clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
            } catch (ex2: Exception) {
                throw RuntimeException()
            }
            var fourthProbe = MemberLookup.findCached(-2034573238)
            if (fourthProbe == null) {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val elapsed = SystemClock.elapsedRealtimeNanos()
                val distance = PointF.length(0.0f, 0.0f)
                val bytes = decodeBytesA!!
                fourthProbe = MemberLookup.resolve(
                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                    656 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1),
                    43 - (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1),
                    -1828491344,
                    false,
                    decryptString(bytes[7].toInt(), bytes[7], (-bytes[28]).toByte()),
                    null
                )
            }
            (fourthProbe as Field).set(null, refreshedTime)
        }
        val previousObservedTime = (stack!![1] as IntArray)[0]
        val currentObservedTime = (stack[0] as IntArray)[0]
        if (currentObservedTime == previousObservedTime) {
            val resultArray = arrayOfNulls<Any>(10)
            resultArray[0] = IntArray(1)
            resultArray[1] = IntArray(1)
            resultArray[9] = IntArray(1)
            val nonce = (stack[9] as IntArray)[0]
            (resultArray[0] as IntArray)[0] = (stack[0] as IntArray)[0]
            (resultArray[1] as IntArray)[0] = (stack[1] as IntArray)[0]
            resultArray[2] = stack[2] as String?
            resultArray[3] = stack[3] as String?
            resultArray[4] = stack[4] as String?
            resultArray[5] = stack[5] as String?
            resultArray[6] = stack[6] as String?
            resultArray[7] = stack[7] as String?
            resultArray[8] = stack[8] as String?
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val fingerprint = nonce + (1415538668 + ((0x213546cc or inverted).inv() or 0x2c2d7390) * -328 +
                    (identity or 0x2c2d7390) * 164 +
                    ((identity or 0xdecab933.toInt()).inv() or 0x20254280 or (inverted or 0x2d3d77dc).inv()) * 164)
            val shifted = (fingerprint shl 13) xor fingerprint
            val folded = shifted xor (shifted ushr 17)
            (resultArray[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val srcA = ArrayList<String?>()
            srcA.add(stack[2] as String?)
            srcA.add(stack[3] as String?)
            srcA.add(stack[4] as String?)
            srcA.add(stack[5] as String?)
            srcA.add(stack[6] as String?)
            srcA.add(stack[7] as String?)
            srcA.add(stack[8] as String?)
            val payload =
                0x634c111900000000L xor (previousObservedTime xor currentObservedTime).toLong()
            try {
                val probeClass = Class.forName(decryptStringB(0, 1, 1))
                val nameSeed = (decodeOffsetB and 5).toByte()
                val nameShift = (nameSeed - 1).toByte()
                val probeMethod = probeClass.getMethod(
                    decryptStringB(nameSeed, nameShift.toInt(), nameShift.toShort()),
                    Long::class.java,
                    Long::class.java
                )
                probeMethod.invoke(
                    null,
                    payload,
                    1665929496L
                )
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val resultArray = arrayOfNulls<Any>(10)
            resultArray[0] = IntArray(1)
            resultArray[1] = IntArray(1)
            resultArray[9] = IntArray(1)
            val nonce = (stack[9] as IntArray)[0]
            (resultArray[0] as IntArray)[0] = (stack[0] as IntArray)[0]
            (resultArray[1] as IntArray)[0] = (stack[1] as IntArray)[0]
            resultArray[2] = stack[2] as String?
            resultArray[3] = stack[3] as String?
            resultArray[4] = stack[4] as String?
            resultArray[5] = stack[5] as String?
            resultArray[6] = stack[6] as String?
            resultArray[7] = stack[7] as String?
            resultArray[8] = stack[8] as String?
            val identity = System.identityHashCode(this)
            val fingerprint = nonce + (-77640676 + ((0xcef6062f.toInt() or identity).inv() or 0x1008c080) * 1504 +
                    (identity or 0xdefec6af.toInt()).inv() * -1504 + 513310272)
            val shifted = (fingerprint shl 13) xor fingerprint
            val folded = shifted xor (shifted ushr 17)
            (resultArray[9] as IntArray)[0] = folded xor (folded shl 5)
        }
    }

    companion object {
        private var decodeBytesA: ByteArray? = null
        private var decodeOffsetA: Int = 0
        private var decodeBytesB: ByteArray? = null
        private var decodeOffsetB: Int = 0
        private var opCounterA: Int = 0
        private var opCounterB: Int = 1
        private var flipA: Int = 0
        private var flipB: Int = 1
        private val cipherKey: Long = -9108179927522308835L
        private val xorMask: Int = 747742278
        private val cipherChar: Char = '\u8d1d'
        private val keyMask: Long = 0x81993e9cf5b08d1duL.toLong()

        init {
            initDecodeBytesB()
            initDecodeBytesA()
        }

        private fun initDecodeBytesA() {
            decodeBytesA = byteArrayOf()
            decodeOffsetA = 87
        }

        private fun initDecodeBytesB() {
            decodeBytesB = byteArrayOf()
            decodeOffsetB = 115
        }

        // Decodes a string from decodeBytesA; each byte becomes one char (high byte zero)
        private fun decryptString(start: Int, lengthSeed: Byte, valueSeed: Byte): String {
            val source = decodeBytesA
            val length = 17 - lengthSeed * 3
            var value = 101 - valueSeed * 34
            var cursor = start + 4
            val out = ByteArray(length)
            var step = 0
            var position = 0
            var finished = false
            if (source == null) {
                value = cursor
                step = length
            } else {
                out[position++] = value.toByte()
                if (position == length) {
                    finished = true
                } else {
                    step = source[cursor].toInt()
                }
            }
            while (!finished) {
                cursor++
                value = value - step - 4
                out[position++] = value.toByte()
                if (position == length) {
                    finished = true
                } else {
                    step = source!![cursor].toInt()
                }
            }
            return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
        }

        // Decodes a string from decodeBytesB; each byte becomes one char (high byte zero)
        private fun decryptStringB(lengthSeed: Byte, valueSeed: Int, cursorSeed: Short): String {
            var value = valueSeed * 63 + 36
            val length = 69 - lengthSeed * 66
            val source = decodeBytesB
            var cursor = 72 - cursorSeed * 68
            val out = ByteArray(length)
            if (source == null) {
                value = value - cursor - 7
                cursor++
            }
            var position = 0
            while (true) {
                out[position++] = value.toByte()
                if (position == length) {
                    break
                }
                value = value - source!![cursor] - 7
                cursor++
            }
            return String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
        }

        // Stream cipher over the data chars, keyed by the two seed strings
        private fun decryptChars(
            key: Char, seedA: String?, seedB: String?, shift: Int, data: String?
        ): String {
            val dataChars: CharArray?
            if (data != null) {
                val next = opCounterB + 61
                opCounterA = next % 128
                if (next % 2 != 0) {
                    data.toCharArray()
                    throw NullPointerException()
                }
                dataChars = data.toCharArray()
                opCounterA = (opCounterB + 81) % 128
            } else {
                dataChars = null
            }
            val seedBChars: CharArray?
            if (seedB != null) {
                opCounterB = (opCounterA + 91) % 128
                seedBChars = seedB.toCharArray()
            } else {
                seedBChars = null
            }
            val seedAChars: CharArray?
            if (seedA != null) {
                opCounterA = (opCounterB + 101) % 128
                seedAChars = seedA.toCharArray()
            } else {
                seedAChars = null
            }
            val cursor = CipherCursor()
            val backA = CharArray(seedAChars!!.size)
            val backB = CharArray(seedBChars!!.size)
            System.arraycopy(seedAChars, 0, backA, 0, backA.size)
            System.arraycopy(seedBChars, 0, backB, 0, backB.size)
            backA[0] = (backA[0].code xor key.code).toChar()
            backB[2] = (backB[2].code + shift).toChar()
            val output = CharArray(dataChars!!.size)
            cursor.index = 0
            while (true) {
                val index = cursor.index
                if (index >= output.size) {
                    break
                }
                val k1 = (index + 2) % 4
                val k2 = (index + 3) % 4
                val pivot = backB[k1]
                val symbol = ((backA[index % 4].code * 32718 + pivot.code) % 65535).toChar()
                cursor.symbol = symbol
                backB[k2] = ((backA[k2].code * 32718 + pivot.code) / 65535).toChar()
                backA[k2] = symbol
                output[index] = (dataChars[index].code.toLong() xor symbol.code.toLong() xor
                        (cipherKey xor keyMask) xor
                        (xorMask.toLong() xor keyMask).toInt().toLong() xor
                        (cipherChar.code.toLong() xor keyMask).toInt().toChar().code.toLong()).toInt().toChar()
                cursor.index = index + 1
            }
            return String(output)
        }
    }
}
