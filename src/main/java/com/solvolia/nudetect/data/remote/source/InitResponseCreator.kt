/*
 * Gson instance creator for InitResponse. Unless a step throws, it returns an InitResponse with
 * five null arguments through createResponse. First, createInstance reads a static long and a
 * static state array, both found by reflection through MemberLookup, and compares the long against
 * a value returned by a method that is also invoked reflectively. It then either copies the saved
 * state or builds a new one and writes both static fields back. Finally, when the state's first
 * two ints differ, it passes a long derived from them to another reflected method. Member names
 * come from three decoders that read key arrays filled when the companion is initialised.
 */
package com.solvolia.nudetect.data.remote.source

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.lorrivel.Value
import com.lorrivel.loader.MemberLookup
import com.google.gson.InstanceCreator
import com.solvolia.nudetect.data.remote.model.InitResponse
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Gson calls createInstance when it needs an InitResponse object to deserialize into, and
 * afterwards fills that object's fields from the JSON.
 */
class InitResponseCreator : InstanceCreator<InitResponse> {

    @Suppress("UNCHECKED_CAST")
    override fun createInstance(type: Type): InitResponse {
        // Looks up a member already resolved under this integer key. On null, the block below
        // resolves it from a name that decodeBytes builds.
        var longField: Any? = MemberLookup.lookup(-2034573238)
        if (longField == null) {
            // Color.rgb(0, 0, 0) is opaque black, -16777216, so kind is char 0.
            val kind = (-16777216 - Color.rgb(0, 0, 0)).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // Subtracts the sign of elapsedRealtimeNanos, which gives 655 whenever the clock
            // reading is positive.
            val first = 656 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
            val second = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
            // After initKeyBytes, keyOffset is 10, so count is 5 and decodeBytes produces 5 * 3 +
            // 2 = 17 chars.
            val count = (keyOffset - 5).toByte()
            val bytes = keyBytes!!
            val start = bytes[7]
            val offset = bytes[14]
            // A one-element array acts as the out parameter; the decoders write their string into
            // slot 0.
            val name = arrayOfNulls<Any>(1)
            decodeBytes(count.toInt(), start.toShort(), offset, name)
            longField = MemberLookup.resolve(kind, first, second, -1828491344, false, name[0] as String, null)
        }
        // The field is static, so getLong takes a null receiver.
        val stored = (longField as Field).getLong(null)

        // Reuses the shared state while the stored value is still valid, otherwise rebuilds it.
        val state: Array<Any?> = run cached@{
            // A stored value of -1 means no state has been saved yet, so control falls to the
            // rebuild path. Any other value is first checked for age.
            if (stored != -1L) {
                // flowState plus 43 chooses the comparison and also sets flowParity. With an even
                // step, stored 19110 becomes 10, which counts as expired once the reflected method
                // returns more than 10. With an odd step, the value counts as expired once that
                // method returns more than 21021.
                val step = flowState + 43
                flowParity = step % 128
                val expired: Boolean
                if (step % 2 == 0) {
                    val scaled = stored / 1911L
                    val className = arrayOfNulls<Any>(1)
                    decodeChars("", false, intArrayOf(), className)
                    val owner = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    // Here the reverse flag is true, so the decoded chars for the method name come
                    // out reversed. The class name above decodes with the flag false.
                    decodeChars("", true, intArrayOf(), methodName)
                    expired = scaled < (owner.getDeclaredMethod(methodName[0] as String)
                        .invoke(null, *arrayOfNulls<Any>(1)) as Long)
                } else {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars("", false, intArrayOf(), className)
                    val owner = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars("", true, intArrayOf(), methodName)
                    expired = stored + 1911L < (owner.getDeclaredMethod(methodName[0] as String)
                        .invoke(null) as Long)
                }
                // While the value is still fresh, the static state array is copied rather than
                // rebuilt.
                if (!expired) {
                    flowState = (flowParity + 89) % 128
                    var stateField: Any? = MemberLookup.lookup(-31470479)
                    if (stateField == null) {
                        val kind = TextUtils.getOffsetAfter("", 0).toChar()
                        val first = 655 - View.resolveSizeAndState(0, 0, 0)
                        val second = ImageFormat.getBitsPerPixel(0) + 44
                        val bytes = keyBytes!!
                        val count = (bytes[12] + 1).toByte()
                        val start = bytes[7]
                        val offset = (-bytes[23]).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(count.toInt(), start.toShort(), offset, name)
                        stateField = MemberLookup.resolve(kind, first, second, -341425269, false, name[0] as String, null)
                    }
                    val source = (stateField as Field).get(null) as Array<Any?>
                    // The copy has ten slots: 0 and 1 are new one-int holders, 2 to 8 hold the
                    // seven strings, and 9 holds a hash. Because the holders are new, writing to
                    // the copy's ints never touches the shared array.
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    // Only the ints are read out of the source holders; the holder arrays
                    // themselves are not shared.
                    val firstValue = (source[0] as IntArray)[0]
                    val secondValue = (source[1] as IntArray)[0]
                    val texts = Array(7) { source[it + 2] as String }
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    for (k in texts.indices) {
                        copy[k + 2] = texts[k]
                    }
                    // Mixes this creator's identity hash with fixed masks, so a given instance
                    // always yields the same starting value.
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = ((inverted or 0x4c6cfc04).inv() or
                            ((0xff0a41a7.toInt() or inverted).inv() or 0x910258)) * -397 + 1687647272 +
                            (identityHashCode or 0x4c99425c) * 397 + 1251622533
                    val shifted = mixed shl 13 xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    // flowState changes only through these mod-128 steps, and its parity steers
                    // branches elsewhere.
                    flowState = (flowParity + 123) % 128
                    return@cached copy
                }
            }

            val className = arrayOfNulls<Any>(1)
            decodeChars("", false, intArrayOf(), className)
            val owner = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeChars("", false, intArrayOf(), methodName)
            // Gets an Int seed from a static method that takes this creator as its single Any
            // argument.
            val seed = owner.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            val refreshed: Array<Any?> = try {
                val arguments = arrayOfNulls<Any>(3)
                // Passes the seed, 0 and 1251622533, in that order. The same constant is added in
                // the identity-hash mix above.
                arguments[2] = 1251622533
                arguments[1] = 0
                arguments[0] = seed
                var stateMethod: Any? = MemberLookup.lookup(229225176)
                if (stateMethod == null) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val kind = ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar()
                    val first = 655 - TextUtils.getCapsMode("", 0, 0)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val second = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 42
                    val bytes = keyBytes!!
                    val count = bytes[7]
                    val start = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(count.toInt(), start.toShort(), count, name)
                    val intType = Int::class.java
                    stateMethod = MemberLookup.resolve(
                        kind, first, second, 403717410, false, name[0] as String,
                        arrayOf<Class<*>>(intType, intType, intType)
                    )
                }
                (stateMethod as Method).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                // A reflective call wraps whatever the target throws. Rethrowing the cause passes
                // the original exception up, and the wrapper is thrown only when it has no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField: Any? = MemberLookup.lookup(-31470479)
            if (stateField == null) {
                val kind = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                val first = Color.red(0) + 655
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val second = 43 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                val bytes = keyBytes!!
                val count = (bytes[12] + 1).toByte()
                val start = bytes[7]
                val offset = (-bytes[23]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeBytes(count.toInt(), start.toShort(), offset, name)
                stateField = MemberLookup.resolve(kind, first, second, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, refreshed)
            val current: Long
            try {
                val currentClassName = arrayOfNulls<Any>(1)
                decodeChars("", false, intArrayOf(), currentClassName)
                val currentOwner = Class.forName(currentClassName[0] as String)
                val currentMethodName = arrayOfNulls<Any>(1)
                decodeChars("", true, intArrayOf(), currentMethodName)
                current = currentOwner.getDeclaredMethod(currentMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure is replaced by a RuntimeException with no message or cause, so the
                // original error is lost here.
                throw RuntimeException()
            }
            var newLongField: Any? = MemberLookup.lookup(-2034573238)
            if (newLongField == null) {
                val kind = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val first = 656 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                val second = 43 - Color.argb(0, 0, 0, 0)
                val count = (keyOffset - 5).toByte()
                val bytes = keyBytes!!
                val start = bytes[7]
                val offset = bytes[14]
                val name = arrayOfNulls<Any>(1)
                decodeBytes(count.toInt(), start.toShort(), offset, name)
                newLongField = MemberLookup.resolve(kind, first, second, -1828491344, false, name[0] as String, null)
            }
            (newLongField as Field).set(null, current)
            // The run block returns the rebuilt array here; the cached path leaves early through
            // return@cached.
            refreshed
        }

        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // When the first two state ints are equal, only the derived copy is built. When they
        // differ, a reflected method is called first.
        if (first == second) {
            // Derives a new copy of the state; the copy is not used further.
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val texts = Array(7) { state[it + 2] as String }
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            for (k in texts.indices) {
                copy[k + 2] = texts[k]
            }
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            // Adds the old slot-9 value to the masked identity-hash terms, so each new slot-9 hash
            // builds on the previous one before the xorshift.
            val mixed = previous + (88413932 +
                    ((0xda39c075.toInt() or identityHashCode).inv() or 0xd863852d.toInt()) * -318 +
                    ((0xd863852d.toInt() or identityHashCode).inv() or (0x27de7fda or inverted).inv()) * 318 +
                    ((identityHashCode or 0x27de7fda).inv() or (0xfde7bfaf.toInt() or inverted).inv()) * 318)
            val shifted = mixed shl 13 xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // Collects slots 2 to 8, the seven state strings, in order.
            val list: MutableList<String> = ArrayList()
            for (k in 2..8) {
                list.add(state[k] as String)
            }
            // The int xor is sign-extended and then flipped in its high 32 bits. For example,
            // first 1 and second 3 give 2, and the key is 0x940d8cba00000002 read as a signed
            // long.
            val mixedKey = (second xor first).toLong() xor 0x940d8cba00000000uL.toLong()
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = -1811051333L
                arguments[0] = mixedKey
                val low: Byte = 0
                val className = arrayOfNulls<Any>(1)
                // Arguments 0, 0 and -1 give decodeAltBytes a 69-char result that starts from
                // value 99.
                decodeAltBytes(low.toShort(), low.toInt(), (low - 1).toByte().toInt(), className)
                val owner = Class.forName(className[0] as String)
                val high = (altKeyBytes!![50] - 1).toByte()
                val methodName = arrayOfNulls<Any>(1)
                // Sets bit pattern 0x42 in the third argument, which moves where decodeAltBytes
                // starts reading altKeyBytes.
                decodeAltBytes(high.toShort(), high.toInt(), (high.toInt() or 0x42).toByte().toInt(), methodName)
                val name = methodName[0] as String
                val longType = Long::class.java
                // The result is discarded; the call is made only for its effect.
                owner.getMethod(name, longType, longType).invoke(null, *arguments)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Derives a new copy of the state; the copy is not used further.
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            val texts = Array(7) { state[it + 2] as String }
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            for (k in texts.indices) {
                copy[k + 2] = texts[k]
            }
            val identityHashCode = System.identityHashCode(this)
            // Same chaining as the equal branch, but with a different set of masks and
            // multipliers.
            val mixed = previous + (1462214764 +
                    ((0xcdb0b147.toInt() or identityHashCode).inv() or 0xe4ec945b.toInt()) * -948 +
                    (identityHashCode.inv() or 0xedfcb55f.toInt()).inv() * -948 + 1719718764)
            val shifted = mixed shl 13 xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The type argument is not read; createResponse builds the same empty response every time.
        return createResponse(type)
    }

    /**
     * Gson fills the response's fields after this returns, so starting them all as null is enough.
     */
    fun createResponse(type: Type): InitResponse {
        val response = InitResponse(null, null, null, null, null)
        flowState = (flowParity + 101) % 128
        return response
    }

    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        private var altKeyBytes: ByteArray? = null
        private var altKeyOffset = 0
        private var decodeState = 0
        private var decodeParity = 1

        /**
         * Runs after keyBytes through decodeParity are initialised to null and 0 and before the
         * properties declared below. If it were moved above those declarations, their initialisers
         * would overwrite what it sets.
         */
        init {
            initAltKeyBytes()
            initKeyBytes()
        }

        private var flowState = 0
        private var flowParity = 1
        private var charTable: CharArray? = charArrayOf()

        // Builds a string byte by byte, each step adding the next key byte.
        private fun decodeBytes(count: Int, start: Short, offset: Byte, out: Array<Any?>) {
            val base = count * 3
            var position = 33 - offset
            val source = keyBytes
            // The first char value is start * 34 + 67, cut to a byte when stored.
            var current = start * 34 + 67
            val result = ByteArray(base + 2)
            val last = base + 1
            var index = -1
            if (source == null) {
                current = current + position++ - 4
            }
            while (true) {
                index++
                result[index] = current.toByte()
                if (index == last) {
                    // each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                val next = source!![position]
                position++
                current = current + next - 4
            }
        }

        // Takes a slice of the masked char table and unscrambles it: mixing by the given bytes,
        // rotating, optionally reversing and shifting each char down.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        private fun decodeChars(text: String?, reverse: Boolean, params: IntArray, out: Array<Any?>) {
            val bytes: ByteArray? = if (text != null) (text as java.lang.String).getBytes("") else null
            val holder = Value()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            if (table != null) {
                decodeState = (decodeParity + 97) % 128
                val size = table.size
                val unmasked = CharArray(size)
                for (k in 0 until size) {
                    // Each table char is xored with the constant and then cut to 16 bits, so only
                    // the constant's low 16 bits affect the result.
                    unmasked[k] = (table[k].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                }
                table = unmasked
            }
            var chars = CharArray(length)
            // The slice is table[start, start + length); start and length come from params[0] and
            // params[1].
            System.arraycopy(table, start, chars, 0, length)
            if (bytes != null) {
                decodeParity = (decodeState + 29) % 128
                val mixed = CharArray(length)
                holder.index = 0
                // previous begins as char 0, so the first mixed char depends on its own value
                // alone.
                var previous = '\u0000'
                while (true) {
                    var index = holder.index
                    if (index >= length) {
                        break
                    }
                    var step = decodeState
                    decodeParity = (step + 73) % 128
                    if (bytes[index].toInt() == 1) {
                        step += 51
                        decodeParity = step % 128
                        if (step % 2 == 0) {
                            mixed[index] = ((chars[index].code shl 2 ushr 1) * previous.code).toChar()
                        } else {
                            mixed[index] = (chars[index].code * 2 + 1 - previous.code).toChar()
                        }
                    } else {
                        // Where the text byte is not 1, the char becomes twice its value minus the
                        // previous output char, in 16-bit arithmetic.
                        mixed[index] = (chars[index].code * 2 - previous.code).toChar()
                    }
                    previous = mixed[index]
                    index++
                    holder.index = index
                }
                chars = mixed
            }
            if (rotation > 0) {
                decodeParity = (decodeState + 105) % 128
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Rotates left by rotation places. For example, "abcde" with rotation 2 becomes
                // "cdeab".
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            if (reverse) {
                val reversed = CharArray(length)
                holder.index = 0
                while (true) {
                    var index = holder.index
                    if (index >= length) {
                        break
                    }
                    val step = decodeParity + 57
                    decodeState = step % 128
                    if (step % 2 != 0) {
                        reversed[index] = chars[length shr index shr 1]
                    } else {
                        // On an even step, reversed is filled from the end of chars.
                        reversed[index] = chars[length - index - 1]
                        index++
                    }
                    holder.index = index
                }
                chars = reversed
            }
            // Subtracts params[2], which equals shift, from each char. The start is index 1 or 0
            // depending on the parity of decodeParity plus 105, so the first char may be left as
            // it is.
            if (shift > 0) {
                val step = decodeParity + 105
                decodeState = step % 128
                if (step % 2 != 0) {
                    holder.index = 1
                } else {
                    holder.index = 0
                }
                while (true) {
                    var index = holder.index
                    if (index >= length) {
                        break
                    }
                    decodeParity = (decodeState + 119) % 128
                    chars[index] -= params[2]
                    index++
                    holder.index = index
                }
            }
            out[0] = String(chars)
        }

        // Builds a string byte by byte, each step subtracting the next byte of the second key.
        private fun decodeAltBytes(first: Short, second: Int, third: Int, out: Array<Any?>) {
            // The start value is 99 - first * 63, and the size is 69 - second * 66. For example,
            // first 0 and second 1 give 3 bytes starting at 99.
            var current = 99 - first * 63
            val size = 69 - second * 66
            val source = altKeyBytes
            // Reading begins one past third + 4, because position is incremented before each read.
            var position = third + 4
            val result = ByteArray(size)
            var index: Int
            if (source == null) {
                current = position + -current - 7
                index = 0
            } else {
                index = 0
            }
            while (true) {
                val next = index + 1
                result[index] = current.toByte()
                if (next == size) {
                    // each byte becomes one char with a zero high byte
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                position++
                current = current + -source!![position] - 7
                index = next
            }
        }

        internal fun initKeyBytes() {
            // keyOffset 10 sets the count of 5 used when decoding the long field's name.
            keyBytes = byteArrayOf()
            keyOffset = 10
        }

        internal fun initAltKeyBytes() {
            altKeyBytes = byteArrayOf()
            altKeyOffset = 244
        }
    }
}
