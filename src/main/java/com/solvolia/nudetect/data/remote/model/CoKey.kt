/*
 * Holds one nullable Boolean that Gson maps to the JSON key useNdx, and runs its getter and equals
 * through a shared pass over static state reached by reflection. The pass reads a long stamp and a
 * ten-slot record through members that MemberLookup finds by id, or resolves from names decoded
 * from the companion's tables. A stamp other than -1 that is still near a reflected clock lets the
 * stored record be copied; otherwise a reflected builder makes a new record, which is stored with
 * a fresh stamp. Its two counters are compared, a mismatch calls a reflected two-long method, and
 * the field value is returned.
 */
package com.solvolia.nudetect.data.remote.model

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.core.CipherState
import com.lorrivel.Value
import com.lorrivel.loader.MemberLookup
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The constructor argument only seeds ndxKey; equality, hashing, copy and component1 are written
 * out by hand below and all of them read that one field.
 */
class CoKey(useNdxKey: Boolean?) {
    /**
     * Gson writes and reads this field under the JSON name useNdx; callers see the same value
     * through the useNdxKey property.
     */
    @SerializedName("useNdx")
    private val ndxKey: Boolean? = useNdxKey

    /**
     * Returns ndxKey unchanged; the bookkeeping before the return can change the outcome only by
     * throwing, for example from a failed reflective call, a cast on a record slot or a null
     * record.
     */
    val useNdxKey: Boolean?
        get() {
            // The stamp member is looked up by id first; only when find yields null is its name
            // decoded from cipherBytesA and passed to resolve, whose result must be a Field.
            var stampField = MemberLookup.find(-2034573238)
            if (stampField == null) {
                val seed = Color.blue(0).toChar()
                val lookupA = 655 - (ViewConfiguration.getEdgeSlop() shr 16)
                val lookupB = (ViewConfiguration.getLongPressTimeout() shr 16) + 43
                val bytes = cipherBytesA!!
                val first = bytes[7]
                val second = (-bytes[28]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeByteStringA(first.toShort(), second, first.toShort(), name)
                stampField = MemberLookup.resolve(seed, lookupA, lookupB, -1828491344, false, name[0] as String, null)
            }
            // Reading with a null receiver works only for a static field, and getLong needs a long
            // or a type that widens to long.
            val stamp = (stampField as Field).getLong(null)
            var record: Array<Any?>? = null
            // Reuses the stored record while its stamp is recent, otherwise rebuilds it.
            run refresh@{
                // A stamp of -1 skips the reuse check entirely, so the record is rebuilt and a new
                // stamp is stored.
                if (stamp != -1L) {
                    // dispatchState stays even here: stateIndex is kept odd (see the companion),
                    // and odd plus 117 is even, a parity that mod 128 preserves.
                    dispatchState = (stateIndex + 117) % 128
                    val seed = View.getDefaultSize(0, 0).toChar()
                    val shift = ViewConfiguration.getMaximumFlingVelocity() shr 16
                    val className = arrayOfNulls<Any>(1)
                    decodeCharCipher(seed, "", "", shift, "", className)
                    // The class and its no-argument static method are both named by strings from
                    // decodeCharCipher, so both lookups fail with a reflection exception if the
                    // decoded name does not exist.
                    val clockClass = Class.forName(className[0] as String)
                    val methodSeed = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 56425).toChar()
                    val methodShift = Drawable.resolveOpacity(0, 0) - 734657583
                    val methodName = arrayOfNulls<Any>(1)
                    decodeCharCipher(methodSeed, "", "", methodShift, "", methodName)
                    // Reuse happens when the stamp plus 1895 is at least the clock's current
                    // value; for example a stamp of 1000 is reused while the clock reads up to
                    // 2895 and rebuilt from 2896 on.
                    if (stamp + 1895L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                        // Same record id, -31470479, as the write on the rebuild path below.
                        var recordField = MemberLookup.find(-31470479)
                        if (recordField == null) {
                            val fieldSeed = (48 - AndroidCharacter.getMirror('0').code).toChar()
                            val fieldA = 655 - Color.red(0)
                            val uptime = SystemClock.uptimeMillis()
                            val fieldB = uptime.compareTo(0L) + 42
                            val first = (-cipherBytesA!![28]).toByte()
                            val second = (cipherSeedB and 0x54).toByte()
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeByteStringA(first.toShort(), first, second.toShort(), fieldName)
                            recordField = MemberLookup.resolve(fieldSeed, fieldA, fieldB, -341425269, false, fieldName[0] as String, null)
                        }
                        // The stored value is cast to an array and read slot by slot; a slot of a
                        // different type throws ClassCastException.
                        val stored = (recordField as Field).get(null) as Array<*>
                        // The copy keeps the record layout: slots 0 and 1 hold one-element
                        // IntArrays with the counter and limit, slots 2 to 8 hold nullable
                        // Strings, and slot 9 holds a one-element IntArray with a mixed int.
                        val fresh = arrayOfNulls<Any>(10)
                        val counter = IntArray(1)
                        fresh[0] = counter
                        val limit = IntArray(1)
                        fresh[1] = limit
                        fresh[9] = IntArray(1)
                        // New IntArrays are filled from the stored ones instead of sharing them,
                        // so writes to this copy do not reach the stored record.
                        counter[0] = (stored[0] as IntArray)[0]
                        limit[0] = (stored[1] as IntArray)[0]
                        for (index in 2..8) {
                            fresh[index] = stored[index] as String?
                        }
                        // Slot 9 is derived from the identity hash of this instance combined with
                        // constants; Int arithmetic wraps on overflow, so the multiplications
                        // never fail.
                        val masked = System.identityHashCode(this).inv() or 0xa82f438
                        val mixed = 1921614443 + masked * 495 + (masked.inv() or 0x282c420) * 495 - 1519378344
                        // These three lines are one 32-bit xorshift step with shifts 13, 17 and 5;
                        // for mixed = 1 they give 8193, then 8193, then 270369.
                        val shifted = (mixed shl 13) xor mixed
                        val folded = shifted xor (shifted ushr 17)
                        (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                        record = fresh
                        dispatchState = (stateIndex + 71) % 128
                        return@refresh
                    }
                }
                // Rebuild path, reached when the stamp is -1 or too old: a new record is built,
                // stored, and then stamped with the clock's current value, in that order.
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val seed = (childPosition.compareTo(0L) + 32427).toChar()
                val shift = View.resolveSizeAndState(0, 0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeCharCipher(seed, "", "", shift, "", className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = (26075 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val methodShift = if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1
                val methodName = arrayOfNulls<Any>(1)
                decodeCharCipher(methodSeed, "", "", methodShift, "", methodName)
                // A static method taking one Object, found through decoded class and method names,
                // is called with this instance, and its int result becomes the builder's first
                // argument.
                val objectHash = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The builder receives the hash, 0 and a fixed constant as three ints, matching
                // the three int parameter types handed to resolve.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = -1519378344
                    args[1] = 0
                    args[0] = objectHash
                    // The cached builder is tried first; on a miss its name comes from
                    // cipherBytesA bytes 16, 7 and 14, and the three int parameter types select
                    // the method.
                    var builder = MemberLookup.find(229225176)
                    if (builder == null) {
                        val builderSeed = KeyEvent.getDeadChar(0, 0).toChar()
                        val builderA = ExpandableListView.getPackedPositionGroup(0L) + 655
                        val builderB = 43 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        val bytes = cipherBytesA!!
                        val first = (bytes[16] - 1).toByte()
                        val second = bytes[7]
                        val third = (-bytes[14]).toByte()
                        val builderName = arrayOfNulls<Any>(1)
                        decodeByteStringA(first.toShort(), second, third.toShort(), builderName)
                        val name = builderName[0] as String
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        builder = MemberLookup.resolve(builderSeed, builderA, builderB, 403717410, false, name, types)
                    }
                    // Invoked with a null receiver, so the builder must be static; its result is
                    // cast to a nullable object array and becomes the current record.
                    @Suppress("UNCHECKED_CAST")
                    record = (builder as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    // Reflective calls wrap failures of the called method in an exception whose
                    // cause is the real error, so the cause is rethrown when present and the
                    // caught throwable otherwise.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The record is stored before the clock is read, so if the clock call fails the
                // new record is kept while the old stamp remains.
                var recordField = MemberLookup.find(-31470479)
                if (recordField == null) {
                    val fieldSeed = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                    val fieldA = 655 - TextUtils.getTrimmedLength("")
                    val fieldB = ExpandableListView.getPackedPositionChild(0L) + 44
                    val first = (-cipherBytesA!![28]).toByte()
                    val second = (cipherSeedB and 0x54).toByte()
                    val fieldName = arrayOfNulls<Any>(1)
                    decodeByteStringA(first.toShort(), first, second.toShort(), fieldName)
                    recordField = MemberLookup.resolve(fieldSeed, fieldA, fieldB, -341425269, false, fieldName[0] as String, null)
                }
                (recordField as Field).set(null, record)
                // Any Exception from decoding, loading or calling the clock is replaced by a
                // RuntimeException with no message or cause, so callers do not see the original
                // failure.
                val now = try {
                    val clockSeed = KeyEvent.keyCodeFromString("").toChar()
                    val clockShift = ViewConfiguration.getEdgeSlop() shr 16
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeCharCipher(clockSeed, "", "", clockShift, "", clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                    val clockMethodSeed = (56426 - elapsedNanos.compareTo(0L)).toChar()
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val clockMethodShift = -734657583 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeCharCipher(clockMethodSeed, "", "", clockMethodShift, "", clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // Uses the same id, -2034573238, as the stamp read at the top of this getter and
                // in equals.
                var stampTarget = MemberLookup.find(-2034573238)
                if (stampTarget == null) {
                    val targetSeed = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                    val targetA = 655 - Color.alpha(0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val targetB = threadTime.compareTo(-1L) + 42
                    val bytes = cipherBytesA!!
                    val first = bytes[7]
                    val second = (-bytes[28]).toByte()
                    val targetName = arrayOfNulls<Any>(1)
                    decodeByteStringA(first.toShort(), second, first.toShort(), targetName)
                    stampTarget = MemberLookup.resolve(targetSeed, targetA, targetB, -1828491344, false, targetName[0] as String, null)
                }
                (stampTarget as Field).set(null, now)
            }
            // record is set on both paths of the block above; the assertion throws only when the
            // builder returned null.
            val current = record!!
            // Slot 1 is read as the limit and slot 0 as the counter; whether the two are equal
            // chooses between the quiet branch and the reporting branch.
            val limitValue = (current[1] as IntArray)[0]
            val counterValue = (current[0] as IntArray)[0]
            // When the counters agree, a successor record is built from the current one, with a
            // slot-9 value that mixes the previous slot-9 value, the identity hash and constants.
            if (counterValue == limitValue) {
                val next = arrayOfNulls<Any>(10)
                val counter = IntArray(1)
                next[0] = counter
                val limit = IntArray(1)
                next[1] = limit
                next[9] = IntArray(1)
                val previous = (current[9] as IntArray)[0]
                counter[0] = (current[0] as IntArray)[0]
                limit[0] = (current[1] as IntArray)[0]
                for (index in 2..8) {
                    next[index] = current[index] as String?
                }
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val mixed = previous + (-1516504106 + ((0x425648c7 or inverted).inv() or 0x9083110) * -108 +
                        ((inverted or 0xb0c7195).inv() or ((0xf4f38e6a.toInt() or identity).inv() or 0x40520842)) * 54 +
                        (identity or 0x40520842) * 54)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (next[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                // Mismatch branch: the seven String slots are collected in order, then a static
                // method with two long parameters is called before the successor record is built.
                val list: MutableList<String?> = ArrayList()
                for (index in 2..8) {
                    list.add(current[index] as String?)
                }
                // The low 32 bits of this value are limit xor counter and the high bits are
                // flipped by a fixed mask; for counter 3 and limit 5 the low word is 6, and it is
                // zero only when they are equal, which this branch excludes.
                val mismatch = (limitValue xor counterValue).toLong() xor -0x7fbd66f000000000L
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -2143119087L
                    args[0] = mismatch
                    // Both the class name and the method name come from cipherBytesD through
                    // decodeByteStringB, using byte 47 for the class and byte 59 for the method.
                    val bytes = cipherBytesD!!
                    val first = bytes[47]
                    val second = first
                    val className = arrayOfNulls<Any>(1)
                    decodeByteStringB(first.toInt(), second.toShort(), second, className)
                    val reportClass = Class.forName(className[0] as String)
                    val third = bytes[59]
                    val fourth = third
                    val methodName = arrayOfNulls<Any>(1)
                    decodeByteStringB(third.toInt(), fourth.toShort(), fourth, methodName)
                    val name = methodName[0] as String
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    // Called with a null receiver, so the method must be static and accept (long,
                    // long); its return value is ignored.
                    reportClass.getMethod(name, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // After the report call returns, the successor record is built as in the other
                // branch but with a different constant mix for slot 9.
                val next = arrayOfNulls<Any>(10)
                val counter = IntArray(1)
                next[0] = counter
                val limit = IntArray(1)
                next[1] = limit
                next[9] = IntArray(1)
                val previous = (current[9] as IntArray)[0]
                counter[0] = (current[0] as IntArray)[0]
                limit[0] = (current[1] as IntArray)[0]
                for (index in 2..8) {
                    next[index] = current[index] as String?
                }
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val mixed = previous + (7353980 +
                        ((0xed0ab16d.toInt() or inverted).inv() or 0x12654a82 or (0xc5929435.toInt() or inverted).inv()) * -1136 +
                        ((0xed0ab16d.toInt() or identity).inv() or (0xc5929435.toInt() or identity).inv() or (0x3afd6fda or inverted).inv()) * -568 +
                        ((identity or 0xed9ab57d.toInt()).inv() or ((inverted or 0x3a6d6bca).inv() or (0x12f54e92 or inverted).inv())) * 568)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (next[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The returned value is the constructor argument, or the value Gson set on the field
            // during deserialization.
            return ndxKey
        }

    /**
     * Supports destructuring as val (useNdx) = key and returns ndxKey; stateIndex moves by 53 plus
     * 23, an even step of 76, so it stays odd.
     */
    operator fun component1(): Boolean? {
        val next = (stateIndex + 53) % 128
        dispatchState = next
        val value = ndxKey
        stateIndex = (next + 23) % 128
        return value
    }

    /**
     * Makes a new instance holding the given value, defaulting to the current one; the instance is
     * created before the parity check runs.
     */
    fun copy(useNdxKey: Boolean? = ndxKey): CoKey {
        val key = CoKey(useNdxKey)
        val next = stateIndex + 9
        dispatchState = next % 128
        // stateIndex is always odd after the companion's init, so stateIndex + 9 is even and this
        // throw is not reached.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return key
    }

    /**
     * Identity and type checks run first, so comparing an instance with itself or with another
     * type skips the reflective pass entirely.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoKey) {
            return false
        }
        // Same stamp and record pass as in useNdxKey, with its own constants: the reuse window
        // here is 1993 and the builder's third argument is 1207593627.
        var stampField = MemberLookup.find(-2034573238)
        if (stampField == null) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val seed = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            val lookupA = 655 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val lookupB = 43 - KeyEvent.getDeadChar(0, 0)
            val bytes = cipherBytesA!!
            val first = bytes[7]
            val second = (-bytes[28]).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeByteStringA(first.toShort(), second, first.toShort(), name)
            stampField = MemberLookup.resolve(seed, lookupA, lookupB, -1828491344, false, name[0] as String, null)
        }
        val stamp = (stampField as Field).getLong(null)
        var record: Array<Any?>? = null
        // Reuses the stored record while its stamp is recent, otherwise rebuilds it.
        run refresh@{
            // dispatchState receives odd plus 5, an even value.
            if (stamp != -1L) {
                dispatchState = (stateIndex + 5) % 128
                val seed = View.combineMeasuredStates(0, 0).toChar()
                val scaled = TypedValue.complexToFloat(0)
                val shift = if (scaled > 0.0f) 1 else if (scaled == 0.0f) 0 else -1
                val className = arrayOfNulls<Any>(1)
                decodeCharCipher(seed, "", "", shift, "", className)
                val clockClass = Class.forName(className[0] as String)
                val methodSeed = (56425 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                val methodShift = groupPosition.compareTo(0L) - 734657583
                val methodName = arrayOfNulls<Any>(1)
                decodeCharCipher(methodSeed, "", "", methodShift, "", methodName)
                // With a stamp of 1000, the stored record is reused while the clock reads at most
                // 2993.
                if (stamp + 1993L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                    var recordField = MemberLookup.find(-31470479)
                    if (recordField == null) {
                        val fieldSeed = (android.os.Process.getGidForName("") + 1).toChar()
                        val fieldA = 655 - Color.blue(0)
                        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val fieldB = 42 - childPosition.compareTo(0L)
                        val first = (-cipherBytesA!![28]).toByte()
                        val second = (cipherSeedB and 0x54).toByte()
                        val fieldName = arrayOfNulls<Any>(1)
                        decodeByteStringA(first.toShort(), first, second.toShort(), fieldName)
                        recordField = MemberLookup.resolve(fieldSeed, fieldA, fieldB, -341425269, false, fieldName[0] as String, null)
                    }
                    val stored = (recordField as Field).get(null) as Array<*>
                    val fresh = arrayOfNulls<Any>(10)
                    val counter = IntArray(1)
                    fresh[0] = counter
                    val limit = IntArray(1)
                    fresh[1] = limit
                    fresh[9] = IntArray(1)
                    counter[0] = (stored[0] as IntArray)[0]
                    limit[0] = (stored[1] as IntArray)[0]
                    for (index in 2..8) {
                        fresh[index] = stored[index] as String?
                    }
                    val identity = System.identityHashCode(this)
                    val mixed = ((0xefc280d7.toInt() or identity).inv() or 0x2d18441c) * 398 - 66254964 +
                            ((identity.inv() or 0xefc280d7.toInt()).inv() or 0x2d18441c) * 398 + 1207593627
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    record = fresh
                    return@refresh
                }
            }
            val seed = (TextUtils.getCapsMode("", 0, 0) + 32426).toChar()
            val shift = android.os.Process.getGidForName("") + 1
            val className = arrayOfNulls<Any>(1)
            decodeCharCipher(seed, "", "", shift, "", className)
            val hashClass = Class.forName(className[0] as String)
            val methodSeed = (View.MeasureSpec.getSize(0) + 26075).toChar()
            val methodShift = -16777216 - Color.rgb(0, 0, 0)
            val methodName = arrayOfNulls<Any>(1)
            decodeCharCipher(methodSeed, "", "", methodShift, "", methodName)
            // Hash of this instance from a reflected static method, passed to the builder together
            // with 0 and 1207593627.
            val objectHash = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 1207593627
                args[1] = 0
                args[0] = objectHash
                var builder = MemberLookup.find(229225176)
                if (builder == null) {
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val builderSeed = (zoomTimeout.compareTo(0L) - 1).toChar()
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val builderA = 656 - actionTimeout.compareTo(0L)
                    val builderB = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val bytes = cipherBytesA!!
                    val first = (bytes[16] - 1).toByte()
                    val second = bytes[7]
                    val third = (-bytes[14]).toByte()
                    val builderName = arrayOfNulls<Any>(1)
                    decodeByteStringA(first.toShort(), second, third.toShort(), builderName)
                    val name = builderName[0] as String
                    val types = arrayOfNulls<Class<*>>(3)
                    val intType = Int::class.javaPrimitiveType
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    builder = MemberLookup.resolve(builderSeed, builderA, builderB, 403717410, false, name, types)
                }
                @Suppress("UNCHECKED_CAST")
                record = (builder as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var recordField = MemberLookup.find(-31470479)
            if (recordField == null) {
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val fieldSeed = (1 - zoomTimeout.compareTo(0L)).toChar()
                val fieldA = TextUtils.lastIndexOf("", '0', 0) + 656
                val fieldB = 42 - TextUtils.indexOf("", '0', 0)
                val first = (-cipherBytesA!![28]).toByte()
                val second = (cipherSeedB and 0x54).toByte()
                val fieldName = arrayOfNulls<Any>(1)
                decodeByteStringA(first.toShort(), first, second.toShort(), fieldName)
                recordField = MemberLookup.resolve(fieldSeed, fieldA, fieldB, -341425269, false, fieldName[0] as String, null)
            }
            (recordField as Field).set(null, record)
            // As in the getter, any failure here surfaces as a bare RuntimeException after the new
            // record has already been stored.
            val now = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val clockSeed = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                val clockShift = ViewConfiguration.getLongPressTimeout() shr 16
                val clockClassName = arrayOfNulls<Any>(1)
                decodeCharCipher(clockSeed, "", "", clockShift, "", clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodSeed = (56425 - Color.blue(0)).toChar()
                val elapsed = SystemClock.elapsedRealtime()
                val clockMethodShift = -734657582 - elapsed.compareTo(0L)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeCharCipher(clockMethodSeed, "", "", clockMethodShift, "", clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var stampTarget = MemberLookup.find(-2034573238)
            if (stampTarget == null) {
                val targetSeed = TextUtils.getCapsMode("", 0, 0).toChar()
                val targetA = 655 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                val targetB = Color.blue(0) + 43
                val bytes = cipherBytesA!!
                val first = bytes[7]
                val second = (-bytes[28]).toByte()
                val targetName = arrayOfNulls<Any>(1)
                decodeByteStringA(first.toShort(), second, first.toShort(), targetName)
                stampTarget = MemberLookup.resolve(targetSeed, targetA, targetB, -1828491344, false, targetName[0] as String, null)
            }
            (stampTarget as Field).set(null, now)
        }
        // Counter and limit are compared as in the getter; the branches differ from it only in the
        // constants mixed into slot 9 and in the mask and second argument of the report call.
        val current = record!!
        val limitValue = (current[1] as IntArray)[0]
        val counterValue = (current[0] as IntArray)[0]
        if (counterValue == limitValue) {
            dispatchState = (stateIndex + 35) % 128
            val next = arrayOfNulls<Any>(10)
            val counter = IntArray(1)
            next[0] = counter
            val limit = IntArray(1)
            next[1] = limit
            next[9] = IntArray(1)
            val previous = (current[9] as IntArray)[0]
            counter[0] = (current[0] as IntArray)[0]
            limit[0] = (current[1] as IntArray)[0]
            for (index in 2..8) {
                next[index] = current[index] as String?
            }
            val identity = System.identityHashCode(this)
            val mixed = previous + (-1537146052 + (0xd3a34ae5.toInt() or identity) * 376 +
                    ((identity.inv() or 0x1cdb87a1).inv() or 0xc3204844.toInt()) * -376 +
                    ((identity or 0xe324785e.toInt()).inv() or 0x308732bb) * 376)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (next[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val list: MutableList<String?> = ArrayList()
            for (index in 2..8) {
                list.add(current[index] as String?)
            }
            // For counter 3 and limit 5 the low 32 bits of this value are 6; the report method
            // then receives it with -348042344.
            val mismatch = (limitValue xor counterValue).toLong() xor -0x14beb46700000000L
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -348042344L
                args[0] = mismatch
                val bytes = cipherBytesD!!
                val first = bytes[47]
                val second = first
                val className = arrayOfNulls<Any>(1)
                decodeByteStringB(first.toInt(), second.toShort(), second, className)
                val reportClass = Class.forName(className[0] as String)
                val third = bytes[59]
                val fourth = third
                val methodName = arrayOfNulls<Any>(1)
                decodeByteStringB(third.toInt(), fourth.toShort(), fourth, methodName)
                val name = methodName[0] as String
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = Long::class.javaPrimitiveType
                types[1] = types[0]
                reportClass.getMethod(name, *types).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val next = arrayOfNulls<Any>(10)
            val counter = IntArray(1)
            next[0] = counter
            val limit = IntArray(1)
            next[1] = limit
            next[9] = IntArray(1)
            val previous = (current[9] as IntArray)[0]
            counter[0] = (current[0] as IntArray)[0]
            limit[0] = (current[1] as IntArray)[0]
            for (index in 2..8) {
                next[index] = current[index] as String?
            }
            val inverted = System.identityHashCode(this).inv()
            val mixed = previous + (793261877 + ((0xee5cae7b.toInt() or inverted).inv() or 0xc4409727.toInt()) * -983 +
                    ((inverted or 0xc4409727.toInt()).inv() or 0x2a1c2858) * 983)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (next[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // Kotlin's == on Boolean? is null-safe, so two instances holding null compare equal, and
        // null never equals true or false.
        return ndxKey == other.ndxKey
    }

    /**
     * Consistent with equals: null hashes to 0, and true or false hash through Boolean.hashCode to
     * 1231 or 1237.
     */
    override fun hashCode(): Int {
        val value = ndxKey
        if (value == null) {
            val next = stateIndex + 107
            dispatchState = next % 128
            // Both parity checks test stateIndex plus an odd number; since stateIndex is odd, the
            // sums are even and neither exception is thrown.
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return 0
        }
        val hash = value.hashCode()
        val next = stateIndex + 51
        dispatchState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return hash
    }

    /**
     * Builds the text as a decoded prefix followed by the Boolean value, which
     * StringBuilder.append renders as true, false or null.
     */
    override fun toString(): String {
        val value = ndxKey
        val builder = StringBuilder(33)
        val pairs = intArrayOf()
        val output = arrayOfNulls<Any>(1)
        // The prefix comes from decodeIntArrayCipher with reversal on and no extra key; the
        // decoded string is interned before it is appended.
        decodeIntArrayCipher(pairs, "", true, output)
        val text = builder.append((output[0] as String).intern()).append(value).append("").toString()
        // dispatchState is always even, so stateIndex stays odd; for example dispatchState 102
        // gives 167 mod 128 = 39.
        stateIndex = (dispatchState + 65) % 128
        return text
    }

    /**
     * Static state shared by all instances: the decoding tables and seeds, and two pairs of
     * mod-128 counters whose parity keeps the guarded throws unreached.
     */
    companion object {
        /**
         * Byte table read by decodeByteStringA; callers index it at fixed positions such as 7, 14,
         * 16 and 28.
         */
        private var cipherBytesA: ByteArray? = null
        /**
         * Set to 187 by initCipherA; the field lookups mask it with 0x54 to form a byte argument.
         */
        private var cipherSeedB: Int = 0
        /**
         * Byte table read by decodeByteStringB; callers pass its bytes 47 and 59.
         */
        private var cipherBytesD: ByteArray? = null
        private var cipherSeedE: Int = 0
        /**
         * stateA and stateB are advanced by the decoders; stateB starts at 1 and stays odd, stateA
         * starts at 0 and stays even, because each update adds an odd constant to the other
         * counter.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        private var buildConfigLong: Long = 0L
        private var captchaChar: Char = '\u0000'
        private var onCompleteSeed: Int = 0
        /**
         * Always even: it starts at 0, and every later write is stateIndex plus an odd constant,
         * mod 128.
         */
        private var dispatchState: Int = 0
        /**
         * Always odd after init: writes come from 49 in init, from odd plus 76 in component1 and
         * from dispatchState plus 65 in toString.
         */
        private var stateIndex: Int = 0
        /**
         * Character table sliced by decodeIntArrayCipher; each entry is XORed with a fixed mask
         * before use.
         */
        private var charTable: CharArray? = null

        /**
         * Runs once when the companion is first initialized; the closing check sees 0 + 49 = 49,
         * which is odd, so no exception is thrown and stateIndex starts at 49.
         */
        init {
            stateB = 1
            initCipherD()
            initCipherA()
            dispatchState = 0
            stateIndex = 1
            initSeeds()
            charTable = charArrayOf()
            val next = dispatchState + 49
            stateIndex = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Installs the table for decodeByteStringA and the seed that field lookups mask into their
         * key arguments.
         */
        private fun initCipherA(): Unit {
            cipherBytesA = byteArrayOf()
            cipherSeedB = 187
        }

        // Decodes a string from cipherBytesA into output[0].
        private fun decodeByteStringA(inputLen: Short, key: Byte, offset: Short, output: Array<Any?>): Unit {
            // i starts four past offset and advances once per output byte, so bytes are read from
            // cipherBytesA[offset + 4] onward, and the table must hold size - 1 bytes from there.
            var i: Int = offset + 4
            // Output length is 17 - 3 * inputLen; for inputLen 4 that is 5 bytes, and a negative
            // result makes the ByteArray constructor throw.
            val size: Int = 17 - inputLen * 3
            // The first output byte is the low eight bits of 101 - 34 * key; each later byte
            // subtracts a table byte and 4 from its predecessor, so a first byte 100 with table
            // bytes 10 and 20 gives 100, 86, 62.
            var s1: Int = 101 - key * 34
            val source = cipherBytesA
            val result = ByteArray(size)
            run fill@{
                var off = 0
                var step: Int
                if (source == null) {
                    step = size
                } else {
                    result[off] = s1.toByte()
                    // A one-byte output returns here without reading the table.
                    if (++off == size) {
                        return@fill
                    }
                    step = source[i].toInt()
                }
                while (true) {
                    s1 = s1 - step - 4
                    i++
                    result[off] = s1.toByte()
                    if (++off == size) {
                        break
                    }
                    step = source!![i].toInt()
                }
            }
            // ISO-8859-1 maps each byte to the char with the same unsigned value, so the string
            // length equals size.
            output[0] = String(result, Charsets.ISO_8859_1)
        }

        /**
         * Installs the table for decodeByteStringB.
         */
        private fun initCipherD(): Unit {
            cipherBytesD = byteArrayOf()
            cipherSeedE = 170
        }

        // Decodes a string from cipherBytesD into output[0].
        private fun decodeByteStringB(offset: Int, xorKey: Short, byteCount: Byte, output: Array<Any?>): Unit {
            // The first output byte is the low eight bits of 63 * byteCount + 36, and the table
            // cursor starts at 71 - 67 * xorKey.
            var s1: Int = byteCount * 63 + 36
            val source = cipherBytesD
            val scaled: Int = offset * 65
            var off: Int = 71 - xorKey * 67
            // Output length is 65 * offset + 3, so offset 0 yields three bytes; the loop fills
            // indices 1 through last.
            val result = ByteArray(scaled + 3)
            val last: Int = scaled + 2
            run fill@{
                var step: Int
                var idx: Int
                if (source == null) {
                    step = last
                    s1 = off
                    idx = 0
                } else {
                    result[0] = s1.toByte()
                    idx = 1
                    if (last == 0) {
                        return@fill
                    }
                    step = source[off].toInt()
                }
                // Each later byte is its predecessor minus the next table byte minus 7, wrapped to
                // eight bits when stored.
                while (true) {
                    off++
                    s1 = s1 - step - 7
                    val pos = idx
                    result[pos] = s1.toByte()
                    idx = pos + 1
                    if (pos == last) {
                        break
                    }
                    step = source!![off].toInt()
                }
            }
            // Same byte-per-char mapping as in decodeByteStringA.
            output[0] = String(result, Charsets.ISO_8859_1)
        }

        // Decodes dataC with a key stream built from dataA and dataB into output[0].
        private fun decodeCharCipher(seed: Char, dataA: String?, dataB: String?, repeat: Int, dataC: String?, output: Array<Any?>): Unit {
            // stateB is odd, so stateA becomes even here and on the dataC path as well.
            stateA = (stateB + 83) % 128
            val dataChars1: CharArray?
            if (dataC != null) {
                dataChars1 = dataC.toCharArray()
                stateA = (stateB + 49) % 128
            } else {
                dataChars1 = null
            }
            val dataChars2: CharArray? = dataB?.toCharArray()
            val dataChars: CharArray?
            if (dataA != null) {
                val next = stateA + 109
                stateB = next % 128
                // With stateA even, stateA + 109 is odd, so this throw is skipped and stateB stays
                // odd.
                if (next % 2 == 0) {
                    dataA.toCharArray()
                    throw NullPointerException()
                }
                dataChars = dataA.toCharArray()
            } else {
                dataChars = null
            }
            val decoder = CipherState()
            // dataA, dataB and dataC must all be non-null, and both key arrays need at least four
            // chars because positions up to 3 are used.
            val size1: Int = dataChars!!.size
            val copyChars = CharArray(size1)
            val size2: Int = dataChars2!!.size
            val copyChars2 = CharArray(size2)
            System.arraycopy(dataChars, 0, copyChars, 0, size1)
            System.arraycopy(dataChars2, 0, copyChars2, 0, size2)
            // The seed is XORed into only the first char of the first key copy and repeat is added
            // to only the third char of the second; the callers' arrays stay untouched because the
            // copies are changed.
            copyChars[0] = (copyChars[0].code xor seed.code).toChar()
            copyChars2[2] = (copyChars2[2].code + repeat).toChar()
            val size: Int = dataChars1!!.size
            val result = CharArray(size)
            decoder.index = 0
            // decoder.index is the loop counter and decoder.symbol receives each key char, so the
            // output has exactly as many chars as dataC.
            while (true) {
                val i = decoder.index
                if (i >= size) {
                    break
                }
                val i3: Int = (i + 2) % 4
                val i2: Int = (i + 3) % 4
                // Each key char is (32718 * first-key char + second-key char) mod 65535, taken at
                // positions i mod 4 and (i + 2) mod 4; for chars 1 and 2 that gives 32720.
                val v1: Int = copyChars[i % 4].code * 32718
                val v2: Char = copyChars2[i3]
                val char4: Char = ((v1 + v2.code) % 65535).toChar()
                decoder.symbol = char4
                // The quotient of a sum of the same kind for position (i + 3) mod 4 is carried
                // into the second key, and the new key char replaces the first key there, so each
                // output char depends on earlier steps.
                copyChars2[i2] = ((copyChars[i2].code * 32718 + v2.code) / 65535).toChar()
                copyChars[i2] = char4
                // Each output char is the data char XOR the key char XOR a mask built from
                // buildConfigLong, onCompleteSeed and captchaChar; these are set only in
                // initSeeds, so the mask is the same at every position.
                val mixed: Long = (dataChars1[i].code xor char4.code).toLong() xor
                        (buildConfigLong xor -0x7e66c1630a4f72e3L) xor
                        (onCompleteSeed.toLong() xor -0x7e66c1630a4f72e3L).toInt().toLong() xor
                        (captchaChar.code.toLong() xor -0x7e66c1630a4f72e3L).toInt().toChar().code.toLong()
                // Only the low 16 bits of the mixed long survive the conversion to Char.
                result[i] = mixed.toInt().toChar()
                decoder.index = i + 1
            }
            output[0] = String(result)
        }

        /**
         * Seeds for the fixed mask in decodeCharCipher; called once from init.
         */
        private fun initSeeds(): Unit {
            buildConfigLong = -681559958093788607L
            onCompleteSeed = -172978915
            captchaChar = '\u8d1d'
        }

        // Decodes a slice of charTable described by pairs into output[0].
        private fun decodeIntArrayCipher(pairs: IntArray, extra: String?, flag: Boolean, output: Array<Any?>): Unit {
            // stateA is even, so stateB becomes odd.
            stateB = (stateA + 5) % 128
            // When extra is null no key is built and the difference step below is skipped.
            val key: ByteArray? = extra?.toByteArray(charset(""))
            val v = Value()
            // pairs holds, in order, the start index in charTable, the slice length, a value
            // subtracted from every char, and a rotation count.
            val len: Int = pairs[0]
            val offset: Int = pairs[1]
            val limit: Int = pairs[2]
            val shift: Int = pairs[3]
            var table: CharArray? = charTable
            if (table != null) {
                val size1: Int = table.size
                val charTableTemp = CharArray(size1)
                for (idx in 0 until size1) {
                    // Each char is XORed with the low 16 bits of the mask; the result goes to a
                    // new array, so charTable itself stays unchanged.
                    charTableTemp[idx] = (table[idx].code.toLong() xor 0x6c5f156c1a9a5170L).toInt().toChar()
                }
                table = charTableTemp
            }
            // Copies the slice of the given length from the given start; a slice running past the
            // table end makes arraycopy throw.
            var chars = CharArray(offset)
            System.arraycopy(table, len, chars, 0, offset)
            if (key != null) {
                val temp = CharArray(offset)
                v.value = 0
                var prev = '\u0000'
                while (true) {
                    var pos = v.value
                    if (pos >= offset) {
                        break
                    }
                    if (key[pos].toInt() == 1) {
                        // Each char becomes twice the slice char minus the previous output char,
                        // plus 1 when the key byte is 1; slice chars 5 and 7 with key bytes 1 and
                        // 0 give 11 and 3.
                        temp[pos] = (chars[pos].code * 2 + 1 - prev.code).toChar()
                    } else {
                        temp[pos] = (chars[pos].code * 2 - prev.code).toChar()
                    }
                    prev = temp[pos]
                    pos++
                    v.value = pos
                    stateA = (stateB + 57) % 128
                }
                chars = temp
            }
            // Rotates left by shift: with slice abcde and shift 2 the result is cdeab; shift must
            // not exceed the slice length.
            if (shift > 0) {
                val cloned = CharArray(offset)
                System.arraycopy(chars, 0, cloned, 0, offset)
                val rest = offset - shift
                System.arraycopy(cloned, 0, chars, rest, shift)
                System.arraycopy(cloned, shift, chars, 0, rest)
            }
            // Reversal runs after the rotation, so abcde rotated by 2 and then reversed becomes
            // baedc.
            if (flag) {
                val reversed = CharArray(offset)
                v.value = 0
                while (true) {
                    var pos = v.value
                    if (pos >= offset) {
                        break
                    }
                    reversed[pos] = chars[offset - pos - 1]
                    pos++
                    v.value = pos
                }
                chars = reversed
            }
            // Subtracts pairs[2] from every char, and a positive value both enables the step and
            // sets the amount; 3 turns chars 70 and 71 into 67 and 68.
            if (limit > 0) {
                v.value = 0
                stateB = (stateA + 33) % 128
                while (true) {
                    var pos = v.value
                    if (pos >= offset) {
                        break
                    }
                    chars[pos] = (chars[pos].code - pairs[2]).toChar()
                    pos++
                    v.value = pos
                }
            }
            output[0] = String(chars)
        }
    }
}
