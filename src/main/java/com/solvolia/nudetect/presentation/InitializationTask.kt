/*
 * Starts an initialization use case in the background and then, on the calling thread, maintains a
 * process-wide state array held in reflected static fields. Fields and methods are fetched from
 * MemberLookup by numeric id and, when absent, resolved with names built by the companion's decode
 * helpers. A stored long mark decides whether the stored state is reused or rebuilt through a
 * reflected factory, after which the mark is rewritten. When the first two int slots of the state
 * differ, their XOR is passed to a reflected static method.
 */
package com.solvolia.nudetect.presentation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Permutation
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.CompletionHandler
import com.solvolia.nudetect.common.CoroutineScopeProvider
import com.solvolia.nudetect.common.onFailure
import com.solvolia.nudetect.common.onSuccess
import com.solvolia.nudetect.domain.model.InitializationInput
import com.solvolia.nudetect.domain.model.InitializationOutput
import com.solvolia.nudetect.domain.usecase.InitializationUseCase
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.launch

/**
 * Holds no per-instance state beyond its two collaborators; all shared values live in the
 * companion object and are shared by every instance.
 */
internal class InitializationTask(
    private val initUseCase: InitializationUseCase,
    private val coroutine: CoroutineScopeProvider,
    ) {

    @Suppress("UNCHECKED_CAST")
    fun start(input: InitializationInput, completionHandler: CompletionHandler<InitializationOutput>) {
        // launch returns without waiting, so the code below runs while the use case may still be
        // in progress; a success goes to onComplete and a failure to onError.
        coroutine.scope.launch {
            initUseCase.invoke(input)
                .onSuccess(completionHandler::onComplete)
                .onFailure(completionHandler::onError)
        }

        // Reads the shared check state; it is rebuilt when no mark is stored or the stored mark is out of range.
        var markerField = MemberLookup.lookup(-2034573238)
        // A null lookup means the mark field is not yet known, so it is resolved from three
        // computed arguments, an id and a decoded name; the lookups further down follow the same
        // pattern.
        if (markerField == null) {
            val first = (ViewConfiguration.getTouchSlop() shr 8).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            // The sign of the packed position adjusts 655 by -1, 0 or +1; a packed position of 0
            // gives 655.
            val second = 655 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
            val third = KeyEvent.getDeadChar(0, 0) + 43
            val bytes = fieldNameBytes!!
            val key = bytes[14]
            val seed = bytes[28]
            markerField = MemberLookup.resolve(first, second, third, -1828491344, false, decodeFieldName(key, key.toInt() and 7, seed.toInt()), null)
        }
        // The mark is a static Long read with a null receiver; -1 counts as no stored mark and
        // forces a rebuild.
        val storedMark = (markerField as Field).getLong(null)
        var cached: Array<Any?>? = null
        if (storedMark != -1L) {
            branchState = (branchStep + 117) % 128
            val packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L)
            val markClass = Class.forName(decodeString("", packedPositionGroup))
            val methodOffset = KeyEvent.getModifierMetaStateMask().toByte() + 1
            val currentMark = markClass.getDeclaredMethod(decodeString("", methodOffset)).invoke(null) as Long
            // The stored state is reused only while the current mark is at most 1871 above the
            // stored one: stored 10000 with current 11000 gives 11871 >= 11000 and a reuse, while
            // current 12000 forces a rebuild.
            if (storedMark + 1871L >= currentMark) {
                var stateField = MemberLookup.lookup(-31470479)
                if (stateField == null) {
                    val first = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                    val second = TextUtils.lastIndexOf("", '0', 0) + 656
                    val third = (ViewConfiguration.getPressedStateDuration() shr 16) + 43
                    val bytes = fieldNameBytes!!
                    val key = (-bytes[23]).toByte()
                    val seed = bytes[28]
                    stateField = MemberLookup.resolve(first, second, third, -341425269, false, decodeFieldName(key, key.toInt() and 0x16, seed.toInt()), null)
                }
                val stored = (stateField as Field).get(null) as Array<Any?>
                // Works on a copy, so the stored array keeps its own slots; the copy receives a
                // scrambled hash of this object's identity hash in slot 9 and becomes the state
                // used below.
                val copy = copyState(stored)
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val hash = ((inverted or 0x239801f6).inv() or ((0xd6354799.toInt() or inverted).inv() or 0x842b800)) * -397 + 445664780 +
                    (identityHashCode or 0xa52b990) * 397 + 836046655
                (copy[9] as IntArray)[0] = scramble(hash)
                cached = copy
            }
        }
        // A null cache means the mark was -1 or too old, so a new state is built, stored in the
        // state field, and the mark is rewritten to the current value.
        val state: Array<Any?> = if (cached != null) {
            cached
        } else {
            val classOffset = ViewConfiguration.getDoubleTapTimeout() shr 16
            val seedClass = Class.forName(decodeString("", classOffset))
            val uptimeMillis = SystemClock.uptimeMillis()
            // The sign of the uptime minus one becomes the decode offset, so a positive uptime
            // gives 0.
            val methodOffset = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1
            val seed = seedClass.getMethod(decodeString("", methodOffset), Any::class.java).invoke(null, this) as Int
            // The factory is a static method taking three ints; it is called with the seed derived
            // from this object, 0 and 836046655, in that order.
            val refreshed = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 836046655
                args[1] = 0
                args[0] = seed
                var factory = MemberLookup.lookup(229225176)
                if (factory == null) {
                    val first = Color.alpha(0).toChar()
                    val second = TextUtils.indexOf("", "", 0, 0) + 655
                    val third = 43 - (Process.myTid() shr 22)
                    val key = fieldNameBytes!![7]
                    val name = decodeFieldName(key, key.toInt(), key.toInt())
                    val intType = Int::class.java
                    factory = MemberLookup.resolve(first, second, third, 403717410, false, name, arrayOf<Class<*>>(intType, intType, intType))
                }
                (factory as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown by the target method, so its cause is
                // rethrown to surface the original; the wrapper is rethrown only when it has no
                // cause.
                throw e.cause ?: e
            }
            var stateField = MemberLookup.lookup(-31470479)
            if (stateField == null) {
                val first = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val second = TextUtils.getTrimmedLength("") + 655
                val third = 43 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val bytes = fieldNameBytes!!
                val key = (-bytes[23]).toByte()
                val seedByte = bytes[28]
                stateField = MemberLookup.resolve(first, second, third, -341425269, false, decodeFieldName(key, key.toInt() and 0x16, seedByte.toInt()), null)
            }
            (stateField as Field).set(null, refreshed)
            val currentMark = try {
                val mode = View.MeasureSpec.getMode(0)
                val markClass = Class.forName(decodeString("", mode))
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val nameOffset = if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1
                markClass.getDeclaredMethod(decodeString("", nameOffset)).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure while reading the current mark is replaced by a RuntimeException
                // with no message or cause.
                throw RuntimeException()
            }
            var markField = MemberLookup.lookup(-2034573238)
            if (markField == null) {
                val first = Drawable.resolveOpacity(0, 0).toChar()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val second = 655 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                val third = 42 - TextUtils.lastIndexOf("", '0', 0, 0)
                val bytes = fieldNameBytes!!
                val key = bytes[14]
                val seedByte = bytes[28]
                markField = MemberLookup.resolve(first, second, third, -1828491344, false, decodeFieldName(key, key.toInt() and 7, seedByte.toInt()), null)
            }
            (markField as Field).set(null, currentMark)
            refreshed
        }

        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal first and second slots end the call early without the reflected call below.
        if (first == second) {
            branchState = (branchStep + 1) % 128
            val copy = copyState(state)
            val previous = (state[9] as IntArray)[0]
            val identityHashCode = System.identityHashCode(this)
            val masked = (0x167b8a8e or identityHashCode).inv()
            val hash = previous + (438119258 + (0x20842540 or masked) * -814 +
                (masked or ((identityHashCode.inv() or 0xc918d031.toInt()).inv() or 0x188000)) * 407 +
                ((identityHashCode or 0x36e72fce).inv() or ((0xe9847571.toInt() or identityHashCode).inv() or 0x188000)) * 407)
            (copy[9] as IntArray)[0] = scramble(hash)
            return
        }
        val names = ArrayList<String?>()
        names.add(state[2] as String?)
        names.add(state[3] as String?)
        names.add(state[4] as String?)
        names.add(state[5] as String?)
        names.add(state[6] as String?)
        names.add(state[7] as String?)
        names.add(state[8] as String?)
        // The XOR of the two slots is sign-extended to a long and then XORed with a constant in
        // the upper half; first 3 and second 5 give 0x6039d82c00000006.
        val code = (second xor first).toLong() xor 0x6039d82c00000000L
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = 1614403629L
            args[0] = code
            val bytes = classNameBytes!!
            val classKey = bytes[82]
            val classSeed = bytes[48]
            val targetClass = Class.forName(decodeClassName(classKey, classSeed.toInt(), classSeed))
            val methodKey = bytes[48]
            val methodSeed = bytes[82]
            val methodName = decodeClassName(methodKey, methodSeed.toInt(), methodSeed)
            val longType = Long::class.java
            // The target is a static method taking two longs, called with the code and 1614403629.
            targetClass.getMethod(methodName, longType, longType).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The last step repeats the copy-and-hash pattern, mixing the previous slot 9 value with
        // an identity-hash-derived term before scrambling.
        val copy = copyState(state)
        val previous = (state[9] as IntArray)[0]
        val identityHashCode = System.identityHashCode(this)
        val inverted = identityHashCode.inv()
        val masked = (identityHashCode or 0x4d5df7fc).inv()
        val hash = previous + (1454891676 + ((0xffa22d8f.toInt() or inverted).inv() or 0x4c260 or masked) * -502 +
            (masked or (inverted or 0xffa6efef.toInt()).inv()) * 502)
        (copy[9] as IntArray)[0] = scramble(hash)
    }

    companion object {
        /**
         * The byte tables and seeds are filled once by the init block and read by the name
         * decoders; the non-null assertions elsewhere expect this to have happened.
         */
        private var fieldNameBytes: ByteArray? = null
        private var fieldNameSeed = 0
        private var classNameBytes: ByteArray? = null
        private var classNameSeed = 0
        /**
         * decodeStep and decodeState are counters kept modulo 128 and advanced by each
         * decodeString call.
         */
        private var decodeStep = 0
        private var decodeState = 1
        private var decodeKey = 0L
        /**
         * branchStep and branchState are counters kept modulo 128 and updated at branch points in
         * start and in the init block.
         */
        private var branchStep = 0
        private var branchState = 0

        init {
            initClassNames()
            initFieldNames()
            branchStep = 0
            branchState = 1
            initDecodeKey()
            // With branchState set to 1, next is 118, so branchStep becomes 118 and the even value
            // skips the throw.
            val next = branchState + 117
            branchStep = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun initDecodeKey() {
            decodeKey = 5711769500660936759L
        }

        private fun initFieldNames() {
            fieldNameBytes = byteArrayOf()
            fieldNameSeed = 55
        }

        private fun initClassNames() {
            classNameBytes = byteArrayOf()
            classNameSeed = 103
        }

        // Builds a member name from fieldNameBytes as a running sum of its bytes.
        private fun decodeFieldName(first: Byte, length: Int, seed: Int): String {
            // Reading starts at index 33 minus the first argument, and the first output byte is
            // 101 - seed * 34 truncated to a byte; with seed 0 that byte is 101.
            var position = 33 - first
            var value = 101 - seed * 34
            val source = fieldNameBytes
            // The output length is length * 3 + 2, so a length of 0 yields two bytes.
            val size = length * 3 + 2
            val out = ByteArray(size)
            var written = 0
            var delta: Int
            if (source == null) {
                delta = size
            } else {
                out[written++] = value.toByte()
                if (written == size) {
                    return String(out, Charsets.ISO_8859_1)
                }
                delta = source[position].toInt()
            }
            while (true) {
                position++
                value = value + delta - 4
                out[written++] = value.toByte()
                if (written == size) {
                    break
                }
                delta = source!![position].toInt()
            }
            return String(out, Charsets.ISO_8859_1)
        }

        // Decodes a character string with the key-derived mask, skipping the four leading seed characters.
        private fun decodeString(text: String?, offset: Int): String {
            // The counters are advanced on each call even though they do not affect the decoded
            // result.
            var step = (decodeStep + 29) % 128
            decodeState = step
            var chars: CharArray? = null
            if (text != null) {
                step += 119
                decodeStep = step % 128
                chars = text.toCharArray()
            }
            val cursor = Permutation()
            // Permutation.permute receives the key XORed with a fixed mask, the characters and the
            // offset; the loop then XORs each character from index 4 on with the character at
            // index % 4 and with (index - 4) times that masked key.
            val decoded = Permutation.permute(decodeKey xor -0x16bfd33fb4d70ebdL, chars, offset)
            cursor.index = 4
            while (true) {
                var index = cursor.index
                if (index >= decoded.size) {
                    break
                }
                cursor.offset = index - 4
                val shift = cursor.offset
                decoded[index] = ((decoded[index].code xor decoded[index % 4].code).toLong() xor
                    shift * (decodeKey xor -0x16bfd33fb4d70ebdL)).toInt().toChar()
                index++
                cursor.index = index
                decodeState = (decodeStep + 67) % 128
            }
            // The first four characters serve only as the mask, so a result shorter than four
            // characters gives a negative length and String throws.
            return String(decoded, 4, decoded.size - 4)
        }

        // Builds a class or method name from classNameBytes as a running difference of its bytes.
        private fun decodeClassName(first: Byte, offset: Int, seed: Byte): String {
            // The output holds 79 - first * 76 bytes, so a first of 0 gives 79 bytes and a first
            // of 1 gives 3.
            val scaled = first * 76
            var position = 82 - offset * 78
            val source = classNameBytes
            var value = seed * 63 + 36
            // Reading starts at index 82 - offset * 78, and the starting value is seed * 63 + 36.
            val out = ByteArray(79 - scaled)
            val last = 78 - scaled
            var written = 0
            if (source == null) {
                value = -value + last
                position++
            }
            while (true) {
                out[written] = value.toByte()
                if (written == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                written++
                value = -source!![position] + value
                position++
            }
        }

        /**
         * Expects at least nine slots, with IntArrays at 0 and 1 and nullable strings at 2 to 8;
         * other types fail with ClassCastException.
         */
        private fun copyState(source: Array<Any?>): Array<Any?> {
            val copy = arrayOfNulls<Any?>(10)
            copy[0] = intArrayOf((source[0] as IntArray)[0])
            copy[1] = intArrayOf((source[1] as IntArray)[0])
            // Slot 9 is not copied but starts at 0, so callers write their new hash into a fresh
            // array.
            copy[9] = IntArray(1)
            // The strings are shared references; the int slots are copied into new one-element
            // arrays so writes to the copy do not reach the source.
            for (index in 2..8) {
                copy[index] = source[index] as String?
            }
            return copy
        }

        /**
         * An xorshift step with shifts 13, 17 and 5; scramble(1) gives 8193 after the first step,
         * stays 8193 after the second, and returns 270369.
         */
        private fun scramble(value: Int): Int {
            val mixed = (value shl 13) xor value
            val shifted = mixed xor (mixed ushr 17)
            return shifted xor (shifted shl 5)
        }
    }
}
