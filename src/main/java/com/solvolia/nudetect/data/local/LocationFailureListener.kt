/*
 * Handles a failed location request: onFailure does some bookkeeping on shared static state and
 * then resumes the waiting coroutine with Resource.ofFailure carrying the exception. It resolves a
 * static long stamp field and a static state array through MemberCache and reflection. If the
 * stamp is set and recent enough, it copies the stored array; otherwise it computes a fresh array
 * with a reflectively found three-int method and stores it together with a new stamp. It then
 * compares slots 0 and 1 of the state. When they differ, it calls a reflectively resolved two-long
 * method before building an updated copy. The companion holds the shared counters, tables and
 * keys, and the decoding helpers write each result into a one-element out array.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.tasks.OnFailureListener
import com.solvolia.nudetect.common.model.Resource
import com.protect.runtime.IndexHolder
import com.protect.runtime.reflect.MemberCache
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The continuation is resumed only on the last line of onFailure, so an exception thrown by any
 * earlier reflective step propagates out before resume is reached.
 */
internal class LocationFailureListener constructor(private val onComplete: CancellableContinuation<Resource<Location>>) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        // Taking % 128 of a sum of non-negative counters keeps flowState and flowStep in 0..127;
        // for example, flowStep 1 gives flowState 12.
        flowState = (flowStep + 11) % 128
        // A null lookup result is treated as not yet resolved, so the block below builds the
        // member name and resolves the Field for this key.
        var stampField: Any? = MemberCache.lookup(-2034573238)
        if (stampField == null) {
            // With these arguments getDefaultSize and resolveOpacity both return 0, so kind is
            // char 0 and length is 43; any pressed-state duration below 65536 shifts to 0, which
            // gives offset 655.
            val kind = View.getDefaultSize(0, 0).toChar()
            val offset = (ViewConfiguration.getPressedStateDuration() shr 16) + 655
            val length = Drawable.resolveOpacity(0, 0) + 43
            val table = memberNameTable!!
            val start = (-table[14]).toByte()
            val seed = (-table[28]).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeMemberName(start.toInt(), start.toInt() and 7, seed.toInt(), name)
            stampField = MemberCache.resolve(kind, offset, length, -1828491344, false, name[0] as String, null)
        }
        // getLong(null) reads a static field; the value -1 means no stamp has been stored, so the
        // stored state cannot be reused.
        val cachedStamp = (stampField as Field).getLong(null)

        // Reuse the stored state while it is recent enough, otherwise compute and store a new one.
        val state: Array<Any?>? = run cache@{
            if (cachedStamp != -1L) {
                flowState = (flowStep + 75) % 128
                // Color.blue(0) is 0, so the decoded class name is cut to 22 characters.
                val classNameLength = 22 - Color.blue(0)
                val className = arrayOfNulls<Any>(1)
                decryptString("", classNameLength, className)
                val targetClass = Class.forName(className[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                // Adds the sign of uptimeMillis, which is positive on a running device, giving a
                // length of 15.
                val methodNameLength = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 14
                val methodName = arrayOfNulls<Any>(1)
                decryptString("", methodNameLength, methodName)
                // The stored state is reused only while stamp + 1864 is at least the value the
                // method returns now; for example, stamp 10000 with a returned 11000 is reused,
                // but 12000 forces a recompute.
                if (cachedStamp + 1864L >= (targetClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                    flowStep = (flowState + 67) % 128
                    var stateField: Any? = MemberCache.lookup(-31470479)
                    if (stateField == null) {
                        val kind = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val offset = 655 - TextUtils.getOffsetBefore("", 0)
                        val length = (ViewConfiguration.getScrollBarSize() shr 8) + 43
                        val table = memberNameTable!!
                        val start = table[23]
                        val seed = (-table[28]).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMemberName(start.toInt(), start.toInt() and 0x16, seed.toInt(), name)
                        stateField = MemberCache.resolve(kind, offset, length, -341425269, false, name[0] as String, null)
                    }
                    // The stored array is laid out as slots 0 and 1 holding one-element IntArrays,
                    // slots 2..8 holding strings and slot 9 holding a one-element IntArray.
                    val cached = (stateField as Field).get(null) as Array<Any?>
                    // Builds a fresh ten-slot array with new IntArrays for slots 0, 1 and 9, so
                    // later writes to slot 9 never touch the stored array; the strings are shared
                    // by reference.
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    for (slot in 2..8) {
                        copy[slot] = cached[slot] as String?
                    }
                    // Slot 9 of the copy gets a value derived from this listener's identity hash,
                    // so two listener instances usually produce different values.
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = -425599790 +
                        ((0xc2e163cc.toInt() or inverted).inv() or (0x3d5e9e3b or identityHashCode).inv()) * -831 +
                        (0xd2e57fed.toInt() or identityHashCode).inv() * -1662 +
                        ((identityHashCode or 0x3d1e9c33).inv() or
                            ((inverted or 0xefbbe1d6.toInt()).inv() or (0x10441e29 or identityHashCode).inv())) * 831 +
                        1404413404
                    // Three xor-shift steps (left 13, unsigned right 17, left 5) scramble the
                    // mixed value before it is written to slot 9.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    return@cache copy
                }
            }
            // This path runs when no stamp exists or the stamp is too old;
            // KeyEvent.getMaxKeyCode() is below 65536, so the shift yields 0 and the length is 16.
            val classNameLength = (KeyEvent.getMaxKeyCode() shr 16) + 16
            val className = arrayOfNulls<Any>(1)
            decryptString("", classNameLength, className)
            val targetClass = Class.forName(className[0] as String)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // A positive zoom-controls timeout adds 1, giving a method name length of 16.
            val methodNameLength = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 15
            val methodName = arrayOfNulls<Any>(1)
            decryptString("", methodNameLength, methodName)
            // Calls a static method that takes an Object, passing this listener, and uses its Int
            // result as the first argument of the compute call.
            val targetValue = targetClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            // The resolved three-int static method is called with (targetValue, 0, 1404413404),
            // and its returned array becomes the new shared state.
            val refreshed: Array<Any?>? = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = 1404413404
                arguments[1] = 0
                arguments[0] = targetValue
                var computeMethod: Any? = MemberCache.lookup(229225176)
                if (computeMethod == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val kind = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val offset = (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 654
                    val length = 43 - TextUtils.getOffsetAfter("", 0)
                    val start = memberNameTable!![7]
                    val seed = start
                    val name = arrayOfNulls<Any>(1)
                    decodeMemberName(start.toInt(), seed.toInt(), seed.toInt(), name)
                    val computeName = name[0] as String
                    val parameterTypes = arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    computeMethod = MemberCache.resolve(kind, offset, length, 403717410, false, computeName, parameterTypes)
                }
                (computeMethod as Method).invoke(null, *arguments) as Array<Any?>?
            } catch (e2: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause surfaces the original exception,
                // and the wrapper itself is thrown only when it has no cause.
                val cause = e2.cause
                if (cause != null) {
                    throw cause
                }
                throw e2
            }
            // Uses the same key, -31470479, as the reuse path, so both paths read and write the
            // same static state field.
            var stateField: Any? = MemberCache.lookup(-31470479)
            if (stateField == null) {
                val kind = KeyEvent.normalizeMetaState(0).toChar()
                val offset = (ViewConfiguration.getTouchSlop() shr 8) + 655
                val length = Process.getGidForName("") + 44
                val table = memberNameTable!!
                val start = table[23]
                val seed = (-table[28]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMemberName(start.toInt(), start.toInt() and 0x16, seed.toInt(), name)
                stateField = MemberCache.resolve(kind, offset, length, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, refreshed)
            // Any exception from the reflective read is replaced by a RuntimeException that has no
            // message or cause.
            val now: Long = try {
                // TextUtils.indexOf with two empty strings returns 0, so the class name length is
                // 22, matching the reuse path.
                val nowClassLength = TextUtils.indexOf("", "", 0) + 22
                val nowClassName = arrayOfNulls<Any>(1)
                decryptString("", nowClassLength, nowClassName)
                val nowClass = Class.forName(nowClassName[0] as String)
                val nowMethodLength = (KeyEvent.getMaxKeyCode() shr 16) + 15
                val nowMethodName = arrayOfNulls<Any>(1)
                decryptString("", nowMethodLength, nowMethodName)
                nowClass.getDeclaredMethod(nowMethodName[0] as String).invoke(null) as Long
            } catch (e2: Exception) {
                throw RuntimeException()
            }
            // The stamp is written after the state, so the next call measures its freshness from
            // this refresh.
            var newStampField: Any? = MemberCache.lookup(-2034573238)
            if (newStampField == null) {
                val kind = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                // complexToFraction(0, 0, 0) returns 0, so offset stays at 655.
                val offset = 655 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                val length = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 43
                val table = memberNameTable!!
                val start = (-table[14]).toByte()
                val seed = (-table[28]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMemberName(start.toInt(), start.toInt() and 7, seed.toInt(), name)
                newStampField = MemberCache.resolve(kind, offset, length, -1828491344, false, name[0] as String, null)
            }
            (newStampField as Field).set(null, now)
            refreshed
        }

        // state!! requires a non-null array, so a null result from the compute method ends
        // onFailure here with a NullPointerException.
        val second = (state!![1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal slots only rebuild slot 9 of a copy; unequal slots first pass a code derived from
        // both values to the reflective two-long method.
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            val identityHashCode = System.identityHashCode(this)
            // Unlike the reuse path, this mix adds the previous slot 9 value, so the new value
            // depends on the stored one as well as on the identity hash.
            val mixed = previous + (-14212868 +
                ((0xffcffffe.toInt() or identityHashCode.inv()).inv() or (0x4d32ba5b or identityHashCode).inv()) * -272 +
                ((0xf3cdcdec.toInt() or identityHashCode).inv() or 0xc023212) * -272 +
                ((identityHashCode or 0xc323213).inv() or 0x41308849) * 272)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // Collects the seven strings in slots 2..8 in slot order.
            val list = ArrayList<String?>()
            list.add(state[2] as String?)
            list.add(state[3] as String?)
            list.add(state[4] as String?)
            list.add(state[5] as String?)
            list.add(state[6] as String?)
            list.add(state[7] as String?)
            list.add(state[8] as String?)
            // The xor of the two ints is sign-extended to a long before its high 32 bits are
            // flipped by the constant; for example, first 5 and second 3 give 6 in the low half,
            // while a negative xor fills the high half with ones before the flip.
            val code = (second xor first).toLong() xor 0xac9bfeba00000000uL.toLong()
            flowStep = (flowState + 97) % 128
            try {
                val arguments = arrayOfNulls<Any>(2)
                // The second argument is a fixed long, and the first is the code computed above.
                arguments[1] = -1399062853L
                arguments[0] = code
                val table = classNameTable!!
                val start = table[82]
                val length = table[14]
                val className = arrayOfNulls<Any>(1)
                // The class name and the method name are decoded from the same two table bytes
                // with the start and length roles swapped.
                decodeClassName(start.toInt(), length.toInt(), start.toInt(), className)
                val targetClass = Class.forName(className[0] as String)
                val methodStart = table[14]
                val methodLength = table[82]
                val methodName = arrayOfNulls<Any>(1)
                decodeClassName(methodStart.toInt(), methodLength.toInt(), methodStart.toInt(), methodName)
                val name = methodName[0] as String
                val parameterTypes = arrayOf<Class<*>>(Long::class.java, Long::class.java)
                targetClass.getMethod(name, *parameterTypes).invoke(null, *arguments)
            } catch (e2: Throwable) {
                val cause = e2.cause
                if (cause != null) {
                    throw cause
                }
                throw e2
            }
            // Builds a ten-slot copy of the state in the same way as the equal-slots branch, but
            // uses a different constant mix for slot 9.
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            val secondValue = (state[1] as IntArray)[0]
            firstSlot[0] = firstValue
            secondSlot[0] = secondValue
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = previous + (-1138312457 +
                ((0xc3f2ad94.toInt() or inverted).inv() or (identityHashCode or 0x115567f1).inv()) * 333 +
                ((identityHashCode or 0xc3f2ad94.toInt()).inv() or (inverted or 0x115567f1).inv()) * 333)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // Both branches end here, and the caller receives the original exception wrapped by
        // Resource.ofFailure.
        onComplete.resume(Resource.ofFailure(exception))
    }

    /**
     * Every field here is shared by all listener instances, so the counters and the tables carry
     * over from one onFailure call to the next.
     */
    companion object {
        // Tables, keys and counters used to decode member and class names at runtime.
        private var memberNameTable: ByteArray? = null
        private var memberNameSeed = 0
        private var classNameTable: ByteArray? = null
        private var classNameSeed = 0
        private var cipherState = 0
        private var cipherStep = 1
        private var flowState = 0
        private var flowStep = 1
        private var key0 = '\u2836'
        private var key1 = '\uf2a7'
        private var key2 = '\ua633'
        private var key3 = '\u69b6'

        /**
         * Sets the class table and its seed, then the member table and its seed, before any
         * decoding helper can run.
         */
        init {
            initClassNameTable()
            initMemberNameTable()
        }

        private fun initMemberNameTable() {
            memberNameTable = byteArrayOf()
            memberNameSeed = 179
        }

        private fun initClassNameTable() {
            classNameTable = byteArrayOf()
            classNameSeed = 106
        }

        /**
         * Produces length * 3 + 2 bytes: the first is 101 - 34 * seed, and each next byte
         * subtracts the table byte at the current position and 4, reading forward from 33 - start.
         * For example, length 2 yields 8 bytes. ISO-8859-1 maps each byte to exactly one char.
         */
        private fun decodeMemberName(start: Int, length: Int, seed: Int, out: Array<Any?>) {
            val table = memberNameTable
            var value = 101 - seed * 34
            var position = 33 - start
            val size = length * 3
            val bytes = ByteArray(size + 2)
            val last = size + 1
            var index = -1
            if (table == null) {
                value = last + -value - 4
                position++
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + -table!![position] - 4
                position++
            }
        }

        /**
         * Decodes source two chars per block with 16 rounds that mix the block with the four keys
         * and a running sum, then keeps only the first length chars. The parity of cipherStep + 85
         * decides whether a block reads one char or two; in the one-char case, block[1] keeps its
         * value from the previous block.
         */
        private fun decryptString(source: String, length: Int, out: Array<Any?>) {
            val chars = source.toCharArray()
            val holder = IndexHolder()
            val result = CharArray(chars.size)
            holder.index = 0
            val block = CharArray(2)
            while (true) {
                var position = holder.index
                if (position >= chars.size) {
                    break
                }
                val step = cipherStep + 85
                cipherState = step % 128
                val parity = step % 2
                var sum = 58224
                if (parity != 0) {
                    block[0] = chars[position]
                    block[0] = chars[position]
                } else {
                    block[0] = chars[position]
                    position++
                    block[1] = chars[position]
                }
                var round = 0
                while (round < 16) {
                    val state = cipherState
                    val high = block[1].code
                    val low = block[0].code
                    // Each key is xored with the long constant and narrowed through Int to Char,
                    // so only its low 16 bits take part in the round.
                    val decoded = (high - (((low + sum) xor
                        ((low shl 4) + (key2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)) xor
                        ((low ushr 5) + (key3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                    block[1] = decoded
                    val mixed = (decoded.code + sum) xor
                        ((decoded.code shl 4) + (key0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                    block[0] = (low - (((decoded.code ushr 5) +
                        (key1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                    // sum starts at 58224 and drops by 40503 in each of the 16 rounds.
                    sum -= 40503
                    round++
                    cipherStep = (state + 71) % 128
                }
                val offset = holder.index
                result[offset] = block[0]
                result[offset + 1] = block[1]
                // The index always advances by 2, so a one-char block still fills two output
                // positions.
                holder.index = offset + 2
            }
            // length must not exceed the number of decoded chars, or the String constructor
            // throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Produces length * 76 + 3 bytes: the first is 99 - 63 * start, and each next byte adds
         * the table byte at the current position, starting at seed * 78 + 4.
         */
        private fun decodeClassName(start: Int, length: Int, seed: Int, out: Array<Any?>) {
            var position = seed * 78 + 4
            val size = length * 76
            var value = 99 - start * 63
            val table = classNameTable
            val bytes = ByteArray(size + 3)
            val last = size + 2
            var index: Int
            if (table == null) {
                index = 0
                value = position + last
                position++
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value += table!![position]
                position++
            }
        }
    }
}
