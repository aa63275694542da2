/*
 * Takes each value from a flow, treats it as an ErrorStatus, and adds every non-null one to the
 * errorStatuses collection of the LocationCache passed in. Before the add, emit and then
 * handleStatus each reload a shared static stamp and a shared ten-slot table through fields that
 * NewFilterEvent returns. When a reflective no-argument call stays within a fixed margin of the
 * stamp, the table is reused. Otherwise a new table is fetched, stored and stamped. Each pass then
 * copies the table and fills its last slot from this object's identity hash, and when the first
 * two int slots differ it also passes their XOR to a reflective call. Class and member names come
 * from three companion decoders that read tables and counters shared by all instances.
 */
package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.lorrivel.DefaultSensorEventHandler
import com.lorrivel.runtime.loader.NewFilterEvent
import com.solvolia.nudetect.data.local.model.ErrorStatus

import java.lang.reflect.Field
import java.lang.reflect.Method

import kotlinx.coroutines.flow.FlowCollector

/**
 * The only instance state is the cache reference. The identity hash of each instance feeds the
 * mixed value written into slot 9 of every copy it builds.
 */
internal class StringTableCollector<T>(private val locationCache: LocationCache) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The field handle is looked up by numeric key and resolved only when the lookup gives
        // null. Every later lookup of the stamp uses this key and the same decoded name, so emit
        // and handleStatus read and write one shared static long.
        var stampField = NewFilterEvent.lookup(-2034573238)
        if (stampField == null) {
            stampField = NewFilterEvent.resolve(
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                (KeyEvent.getMaxKeyCode() shr 16) + 655,
                42 - TextUtils.lastIndexOf("", '0', 0, 0),
                -1828491344, false,
                decodeStringA(
                    (-stringTableA!![14]).toByte().toInt(),
                    stringTableA!![7].toInt(),
                    (-stringTableA!![28]).toByte().toInt()
                ),
                null
            )
        }
        // getLong(null) reads a static field. A stored -1 skips the reuse check below and forces a
        // fresh fetch.
        val cachedValue = (stampField as Field).getLong(null)
        // Reuses the cached table when the stored value passes the check, otherwise fetches and caches a new one.
        val state = run<Array<*>?> resolve@{
            // Only a stored stamp other than -1 can let the cached table be reused.
            if (cachedValue != -1L) {
                // The phase counters decide nothing inside emit, which only writes phaseB from
                // phaseA. handleStatus reads them later for its branch parity.
                phaseB = (phaseA + 39) % 128
                // The class and method named here give a static no-argument call that returns a
                // Long, which is compared against the stored stamp.
                val lookupClass = Class.forName(
                    decodeLookupName(
                        (-16751442 - Color.rgb(0, 0, 0)).toChar(),
                        22 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        -1 - TextUtils.indexOf("", '0', 0, 0)
                    )
                )
                val methodName = decodeLookupName(
                    (19633 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 16,
                    22 - KeyEvent.normalizeMetaState(0)
                )
                // Reuse holds while current minus stamp is at most 1962. For example, stamp 10000
                // and current 11900 reuse the table (11962 >= 11900), but current 12000 falls
                // through to the fetch.
                if (cachedValue + 1962L >= lookupClass.getDeclaredMethod(methodName).invoke(null) as Long) {
                    var tableField = NewFilterEvent.lookup(-31470479)
                    if (tableField == null) {
                        tableField = NewFilterEvent.resolve(
                            (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 655,
                            Gravity.getAbsoluteGravity(0, 0) + 43,
                            -341425269, false,
                            decodeStringA(
                                stringTableA!![23].toInt(),
                                (-stringTableA!![28]).toByte().toInt(),
                                (-stringTableA!![28]).toByte().toInt()
                            ),
                            null
                        )
                    }
                    // The shared table must hold single-int arrays in slots 0 and 1, nullable
                    // strings in slots 2 to 8, and an int array in slot 9. Any other layout throws
                    // ClassCastException at these casts.
                    val source = (tableField as Field).get(null) as Array<*>
                    // New arrays for slots 0, 1 and 9 mean the write to slot 9 below never reaches
                    // the shared table. Slots 2 to 8 point to the same immutable strings.
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    freshFirst[0] = (source[0] as IntArray)[0]
                    freshSecond[0] = (source[1] as IntArray)[0]
                    for (slot in 2..8) {
                        fresh[slot] = source[slot] as String?
                    }
                    // Int arithmetic in the mix wraps silently on overflow, so any identity hash
                    // gives a defined result.
                    val identity = System.identityHashCode(this)
                    val mixed = (identity.inv() or 0xf7ff4ffd.toInt()).inv() * 130 - 201044680 +
                            ((identity or 0xf7ff4ffd.toInt()).inv() or 0x24020210) * 130 - 972371358
                    // The three shifts, left 13, unsigned right 17 and left 5, form a 32-bit
                    // xorshift step. Each part can be reversed, so distinct mixed inputs give
                    // distinct slot-9 values.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    phaseB = (phaseA + 47) % 128
                    // Returning the copy ends the run block here, so the fetch, store and restamp
                    // below are skipped.
                    return@resolve fresh
                }
            }
            // This point is reached when the stamp is -1 or the margin check failed.
            val lookupClass = Class.forName(
                decodeLookupName(
                    (TextUtils.indexOf("", "") + 45719).toChar(),
                    TextUtils.indexOf("", '0') + 17,
                    37 - Gravity.getAbsoluteGravity(0, 0)
                )
            )
            val lookupName = decodeLookupName(
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                (android.os.Process.myTid() shr 22) + 16,
                54 - SystemClock.uptimeMillis().compareTo(0L)
            )
            // This object is passed to a static method taking Any. Its Int result becomes the
            // first argument of the table builder.
            val objectKey = lookupClass.getMethod(lookupName, Any::class.java).invoke(null, this) as Int
            val fetched = try {
                // The three Int arguments match, in order, the three int parameter types given to
                // resolve for the builder method.
                val args = arrayOf<Any>(objectKey, 0, -972371358)
                var builder = NewFilterEvent.lookup(229225176)
                if (builder == null) {
                    builder = NewFilterEvent.resolve(
                        Color.blue(0).toChar(),
                        654 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                        43 - (KeyEvent.getMaxKeyCode() shr 16),
                        403717410, false,
                        decodeStringA(
                            stringTableA!![7].toInt(),
                            (stringTableA!![7] + 5).toByte().toInt(),
                            stringTableA!![7].toInt()
                        ),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    )
                }
                (builder as Method).invoke(null, *args) as Array<*>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The fetched table is stored even when null, because the invoke result is cast as
            // nullable. A null then makes the !! after the block throw a NullPointerException.
            var tableField = NewFilterEvent.lookup(-31470479)
            if (tableField == null) {
                tableField = NewFilterEvent.resolve(
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                    655 - AudioTrack.getMinVolume().compareTo(0.0f),
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) + 42,
                    -341425269, false,
                    decodeStringA(
                        stringTableA!![23].toInt(),
                        (-stringTableA!![28]).toByte().toInt(),
                        (-stringTableA!![28]).toByte().toInt()
                    ),
                    null
                )
            }
            (tableField as Field).set(null, fetched)
            // The class and method are decoded with the same key, length and offset as the ones
            // used in the reuse check. The new stamp therefore comes from the same call that the
            // check compares against.
            val refreshed = try {
                val valueClass = Class.forName(
                    decodeLookupName(
                        (25774 - AudioTrack.getMinVolume().compareTo(0.0f)).toChar(),
                        22 - TextUtils.getCapsMode("", 0, 0),
                        View.resolveSizeAndState(0, 0, 0)
                    )
                )
                val valueMethod = decodeLookupName(
                    (19633 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                    15 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                    22 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                )
                valueClass.getDeclaredMethod(valueMethod).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure here becomes a bare RuntimeException, and the message and cause are
                // dropped. The table has already been stored by this point, but the stamp is not
                // updated.
                throw RuntimeException()
            }
            // This is the same key as the first stamp lookup, so the value written here is what
            // the next emit or handleStatus call compares against.
            var stampSlot = NewFilterEvent.lookup(-2034573238)
            if (stampSlot == null) {
                stampSlot = NewFilterEvent.resolve(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 654,
                    43 - (android.os.Process.myPid() shr 22),
                    -1828491344, false,
                    decodeStringA(
                        (-stringTableA!![14]).toByte().toInt(),
                        stringTableA!![7].toInt(),
                        (-stringTableA!![28]).toByte().toInt()
                    ),
                    null
                )
            }
            (stampSlot as Field).set(null, refreshed)
            // The block's result is the fetched table, not a copy. The two-slot handling below
            // therefore reads the shared object directly.
            fetched
        }!!
        // Slot 1 is read before slot 0. Both are single-element int arrays.
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal first and second ints skip the reflective report and only build the mixed copy.
        // Unequal ints report their XOR first.
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            // The previous slot-9 value is added into the mix, so each copy's value depends on the
            // table it came from as well as on this instance.
            val previous = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            val identity = System.identityHashCode(this)
            // The weights -756 and 756, applied with wrapping int arithmetic, combine two masked
            // forms of the identity hash with the previous value before the xorshift.
            val mixed = previous + (717252268 + ((0x3cb9efdc or identity).inv() or 0x10a8ca80) * -756 +
                    (identity.inv() or 0x3cb9efdc) * 756)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            // Casting slots 2 to 8 to String? fails fast with ClassCastException if the table
            // holds any other type there.
            val list = ArrayList<String?>()
            for (slot in 2..8) {
                list.add(state[slot] as String?)
            }
            // The XOR is sign-extended to Long, then XORed with a constant whose low 32 bits are
            // zero, so only the high word changes. For example, first 5 and second 3 give 6, and
            // the mask becomes 0x54b3e19d00000006. A negative XOR first fills the high word with
            // ones, which the constant then flips.
            val mask = (second xor first).toLong() xor 0x54b3e19d00000000L
            phaseB = (phaseA + 113) % 128
            try {
                // Both boxed Long arguments unbox to the two primitive long parameters named in
                // getMethod.
                val args = arrayOf<Any>(mask, 1421074844L)
                val targetClass = Class.forName(
                    decodeStringD(
                        (stringTableD!![7] + 1).toByte().toInt(),
                        stringTableD!![21].toInt(),
                        (stringTableD!![21].toInt() or 0x4c).toByte().toInt()
                    )
                )
                val methodName = decodeStringD(
                    (-stringTableD!![10]).toByte().toInt(),
                    stringTableD!![5].toInt(),
                    stringTableD!![21].toInt()
                )
                targetClass.getMethod(methodName, Long::class.java, Long::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            val identity = System.identityHashCode(this)
            val mixed = previous + (-1314364988 +
                    ((0xd9fcfcff.toInt() or identity).inv() or (identity.inv() or 0x275fb75c).inv()) * -318 +
                    ((0x27571748 or identity).inv() or 0x8a014) * -318 +
                    ((identity or 0xd8a8e8b7.toInt()).inv() or 0xd9f45ceb.toInt()) * 318)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The cast is unchecked. A non-null value of another type throws ClassCastException here,
        // and a null value passes through to handleStatus.
        handleStatus(value as ErrorStatus?)
    }

    /**
     * Repeats emit's stamp check, fetch and copy with a margin of 1993 and its own mixing
     * constants, then adds the status to the cache. A null status returns before any of this work
     * and adds nothing.
     */
    private fun handleStatus(status: ErrorStatus?) {
        // phaseB gets the sum reduced mod 128, while the parity of the unreduced sum picks which
        // branch runs.
        val step = phaseA + 17
        phaseB = step % 128
        if (step % 2 == 0) {
            val trap = 54 / 0
            if (status == null) {
                return
            }
        } else if (status == null) {
            // A null status returns before any reflective lookup, so none of the shared state is
            // touched.
            return
        }
        // This is the same shared stamp field that emit reads and refreshes.
        var stampField = NewFilterEvent.lookup(-2034573238)
        if (stampField == null) {
            stampField = NewFilterEvent.resolve(
                (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                655 - TextUtils.indexOf("", "", 0, 0),
                42 - ImageFormat.getBitsPerPixel(0),
                -1828491344, false,
                decodeStringA(
                    (-stringTableA!![14]).toByte().toInt(),
                    stringTableA!![7].toInt(),
                    (-stringTableA!![28]).toByte().toInt()
                ),
                null
            )
        }
        // As in emit, a stored -1 forces the fetch path.
        val cachedValue = (stampField as Field).getLong(null)
        // Reuses the cached table when the stored value passes the check, otherwise fetches and caches a new one.
        val state = run<Array<*>?> resolve@{
            if (cachedValue != -1L) {
                // These phase writes run only when a stamp is present. The value of phaseA seen at
                // the next handleStatus call's parity check depends on which path ran.
                phaseA = (phaseB + 47) % 128
                val lookupClass = Class.forName(
                    decodeLookupName(
                        (Color.blue(0) + 25774).toChar(),
                        TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 22,
                        (android.os.Process.getThreadPriority(0) + 20) shr 6
                    )
                )
                val methodName = decodeLookupName(
                    (19633 - TextUtils.indexOf("", "")).toChar(),
                    16 - SystemClock.elapsedRealtime().compareTo(0L),
                    Color.rgb(0, 0, 0) + 16777238
                )
                // Reuse holds while current minus stamp is at most 1993. For example, stamp 5000
                // and current 6990 reuse the table (6993 >= 6990), but current 7000 fetches.
                if (cachedValue + 1993L >= lookupClass.getDeclaredMethod(methodName).invoke(null) as Long) {
                    phaseB = (phaseA + 1) % 128
                    var tableField = NewFilterEvent.lookup(-31470479)
                    if (tableField == null) {
                        tableField = NewFilterEvent.resolve(
                            (android.os.Process.myTid() shr 22).toChar(),
                            656 - AudioTrack.getMaxVolume().compareTo(0.0f),
                            91 - AndroidCharacter.getMirror('0').code,
                            -341425269, false,
                            decodeStringA(
                                stringTableA!![23].toInt(),
                                (-stringTableA!![28]).toByte().toInt(),
                                (-stringTableA!![28]).toByte().toInt()
                            ),
                            null
                        )
                    }
                    // The same layout rules for slots 0 to 9 apply as in emit, with
                    // ClassCastException on any mismatch.
                    val source = (tableField as Field).get(null) as Array<*>
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    freshFirst[0] = (source[0] as IntArray)[0]
                    freshSecond[0] = (source[1] as IntArray)[0]
                    for (slot in 2..8) {
                        fresh[slot] = source[slot] as String?
                    }
                    // This copy's slot 9 comes from the inverted identity hash alone, with no
                    // previous value added, because it starts from the shared table.
                    val inverted = System.identityHashCode(this).inv()
                    val mixed = -1732936724 + ((0x3bdf7d5b or inverted).inv() or 0x11833d01) * -828 +
                            (inverted or 0x3bdf7d5b) * -828 + 1577032162
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    phaseA = (phaseB + 59) % 128
                    return@resolve fresh
                }
            }
            // This is the fetch path, reached on a missing stamp or a failed margin check, as in
            // emit.
            val lookupClass = Class.forName(
                decodeLookupName(
                    (View.MeasureSpec.getSize(0) + 45719).toChar(),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 16,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 37
                )
            )
            val lookupName = decodeLookupName(
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                15 - KeyEvent.getModifierMetaStateMask().toByte(),
                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 54
            )
            // This object is passed to the static Any-taking method, and its Int result is the
            // first builder argument.
            val objectKey = lookupClass.getMethod(lookupName, Any::class.java).invoke(null, this) as Int
            val fetched = try {
                // The third argument differs from emit's, so the two methods call the builder with
                // different values for the same object key.
                val args = arrayOf<Any>(objectKey, 0, 81334130)
                var builder = NewFilterEvent.lookup(229225176)
                if (builder == null) {
                    builder = NewFilterEvent.resolve(
                        (1 - android.os.Process.getElapsedCpuTime().compareTo(0L)).toChar(),
                        654 - ImageFormat.getBitsPerPixel(0),
                        Color.red(0) + 43,
                        403717410, false,
                        decodeStringA(
                            stringTableA!![7].toInt(),
                            (stringTableA!![7] + 5).toByte().toInt(),
                            stringTableA!![7].toInt()
                        ),
                        arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java)
                    )
                }
                (builder as Method).invoke(null, *args) as Array<*>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The fetched table is stored even when null, and the !! after the block then throws.
            var tableField = NewFilterEvent.lookup(-31470479)
            if (tableField == null) {
                tableField = NewFilterEvent.resolve(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    655 - ExpandableListView.getPackedPositionGroup(0L),
                    KeyEvent.normalizeMetaState(0) + 43,
                    -341425269, false,
                    decodeStringA(
                        stringTableA!![23].toInt(),
                        (-stringTableA!![28]).toByte().toInt(),
                        (-stringTableA!![28]).toByte().toInt()
                    ),
                    null
                )
            }
            (tableField as Field).set(null, fetched)
            // Any failure while reading the new stamp becomes a bare RuntimeException after the
            // table is already stored.
            val refreshed = try {
                val valueClass = Class.forName(
                    decodeLookupName(
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 25775).toChar(),
                        (ViewConfiguration.getTouchSlop() shr 8) + 22,
                        ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                    )
                )
                val valueMethod = decodeLookupName(
                    (19633 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                    15 - View.MeasureSpec.getMode(0),
                    22 - Color.argb(0, 0, 0, 0)
                )
                valueClass.getDeclaredMethod(valueMethod).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The refreshed stamp goes to the same field that both methods check.
            var stampSlot = NewFilterEvent.lookup(-2034573238)
            if (stampSlot == null) {
                stampSlot = NewFilterEvent.resolve(
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 655,
                    43 - TextUtils.getTrimmedLength(""),
                    -1828491344, false,
                    decodeStringA(
                        (-stringTableA!![14]).toByte().toInt(),
                        stringTableA!![7].toInt(),
                        (-stringTableA!![28]).toByte().toInt()
                    ),
                    null
                )
            }
            (stampSlot as Field).set(null, refreshed)
            // The block yields the fetched table itself, which the code below reads.
            fetched
        }!!
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal ints skip the reflective report. Unequal ints pass their masked XOR to it first.
        if (first == second) {
            phaseB = (phaseA + 119) % 128
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            // Adding the previous slot-9 value ties the new value to the source table.
            val previous = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            // Both the hash and its inverse feed the masked terms weighted by -712 and 712, and
            // int overflow wraps.
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val masked = (0x3f4ddeec or inverted).inv()
            val mixed = previous + (1724975484 + (0x100110 or masked) * -712 +
                    ((identity or 0x3f5ddffc).inv() or (inverted or 0xffeffeef.toInt()).inv()) * -712 +
                    (0xf1eb248f.toInt() or masked) * 712)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            phaseA = (phaseB + 5) % 128
        } else {
            val list = ArrayList<String?>()
            for (slot in 2..8) {
                list.add(state[slot] as String?)
            }
            // The constant's low 32 bits are zero, so the low word keeps first XOR second. For
            // example, 5 and 3 give low word 6, with a high word of 0xeefb5661 for a non-negative
            // XOR.
            val mask = (second xor first).toLong() xor -0x1104a99f00000000L
            try {
                // The two Long arguments unbox into the long, long parameters named below.
                val args = arrayOf<Any>(mask, -285518240L)
                val targetClass = Class.forName(
                    decodeStringD(
                        stringTableD!![36].toInt(),
                        stringTableD!![21].toInt(),
                        stringTableD!![1].toInt()
                    )
                )
                val methodName = decodeStringD(
                    (-stringTableD!![10]).toByte().toInt(),
                    stringTableD!![5].toInt(),
                    stringTableD!![21].toInt()
                )
                // This calls the same decoded method name as emit's report, but the class name is
                // decoded from different table entries.
                targetClass.getMethod(methodName, Long::class.java, Long::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val previous = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            for (slot in 2..8) {
                copy[slot] = state[slot] as String?
            }
            // The weights -397 and 397 mix masked forms of the hash and its inverse with the
            // previous value, and overflow wraps.
            val identity = System.identityHashCode(this)
            val inverted = identity.inv()
            val mixed = previous + (((inverted or 0x1cc1aabc).inv() or
                    ((0xcf5ef05f.toInt() or inverted).inv() or 0x20200500)) * -397 + 1294626544 +
                    (identity or 0x2c60a51c) * 397)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        (locationCache.errorStatuses as MutableCollection<ErrorStatus>).add(status)
    }

    /**
     * All instances share these tables, decoder key and counters, so every collector reads and
     * steps the same values.
     */
    companion object {
        /**
         * decodeStringA reads this table with !!, so a null table fails there unless the string is
         * one byte long.
         */
        private var stringTableA: ByteArray? = null
        private var stringTableAIndex: Int = 0
        private var stringTableD: ByteArray? = null
        private var stringTableDIndex: Int = 0
        /**
         * decodeLookupName steps these two counters against each other, always reducing mod 128,
         * which keeps both in 0 to 127.
         */
        private var stateIndex: Int = 0
        private var stateNext: Int = 1
        /**
         * emit and handleStatus step these counters, each written only as the other plus a
         * constant mod 128.
         */
        private var phaseA: Int = 0
        private var phaseB: Int = 0
        /**
         * decodeLookupName reads this array from offset up to offset + length - 1.
         */
        private var encodedChars: CharArray = CharArray(0)
        /**
         * decodeLookupName XORs this key with a fixed constant to build the per-position term.
         */
        private var decodeKey: Long = 0L

        /**
         * The property initializers above run first, so these assignments replace them, for
         * example moving phaseB from 0 to 1. Table D is filled before table A.
         */
        init {
            initStringTableD()
            initStringTableA()
            phaseA = 0
            phaseB = 1
            encodedChars = charArrayOf()
            decodeKey = -7374795447054172427L
        }

        @JvmStatic
        private fun initStringTableA() {
            stringTableA = byteArrayOf()
            stringTableAIndex = 27
        }

        @JvmStatic
        private fun initStringTableD() {
            stringTableD = byteArrayOf()
            stringTableDIndex = 250
        }

        // Decodes a string from stringTableA.
        private fun decodeStringA(offsetSeed: Int, lengthSeed: Int, valueSeed: Int): String {
            // The string is 17 - 3 * lengthSeed bytes long. For lengthSeed 2 that is 11 bytes, the
            // last at position 10, read from table entries 33 - offsetSeed onward. The first byte
            // is 101 - 34 * valueSeed, and each later byte is the previous value minus the next
            // table entry minus 4.
            var index = 32 - offsetSeed
            val table = stringTableA
            var value = 101 - valueSeed * 34
            val lengthOffset = lengthSeed * 3
            val decoded = ByteArray(17 - lengthOffset)
            val last = 16 - lengthOffset
            var position = 0
            // With a null table, the loop below can still return a one-byte string, where last is
            // 0. Any longer string reaches table!! and throws a NullPointerException.
            if (table == null) {
                value = last + -index - 4
            }
            while (true) {
                // toByte keeps only the low 8 bits, so the running int value can drift outside the
                // byte range without changing the output.
                decoded[position] = value.toByte()
                index++
                if (position == last) {
                    // The String constructor taking a byte array and a high byte builds each char
                    // as high byte 0 plus the byte's low 8 bits, so every output char is in the
                    // range 0 to 255.
                    return java.lang.String(decoded, 0).toString()
                }
                position++
                value = value + -table!![index] - 4
            }
        }

        // Decodes a string from encodedChars using the given key, length and offset.
        private fun decodeLookupName(key: Char, length: Int, offset: Int): String {
            // The handler's index field serves as the loop counter in both loops below.
            val handler = DefaultSensorEventHandler()
            val decoded = LongArray(length)
            handler.index = 0
            // The counters only step each other and do not change the decoded result.
            stateIndex = (stateNext + 95) % 128
            while (true) {
                var position = handler.index
                if (position >= length) {
                    break
                }
                stateNext = (stateIndex + 13) % 128
                // Each char is XORed with the constant and cut to 16 bits, then XORed with
                // position times (constant XOR decodeKey) and with key. At position 0 the middle
                // term is zero, so the char is only the encoded char XOR 0x6105 XOR key.
                decoded[position] = (encodedChars[offset + position].code.toLong() xor 0x60a38b652a916105L)
                    .toInt().toChar().code.toLong() xor
                        (position * (0x60a38b652a916105L xor decodeKey)) xor key.code.toLong()
                position++
                handler.index = position
            }
            val chars = CharArray(length)
            handler.index = 0
            while (true) {
                var position = handler.index
                if (position >= length) {
                    break
                }
                // Truncating to 16 bits means only the low 16 bits of the position term affect
                // each char.
                chars[position] = decoded[position].toInt().toChar()
                position++
                handler.index = position
            }
            return String(chars)
        }

        // Decodes a string from stringTableD.
        private fun decodeStringD(offsetSeed: Int, valueSeed: Int, lengthSeed: Int): String {
            // The string is lengthSeed + 3 bytes long, and the first byte is 99 - 63 * valueSeed.
            // Each later byte adds the next table entry minus 3, reading from offsetSeed + 5
            // onward. For lengthSeed 0, that is 3 bytes drawn from entries offsetSeed + 5 and
            // offsetSeed + 6.
            var index = offsetSeed + 4
            val length = lengthSeed + 3
            val table = stringTableD
            var value = 99 - valueSeed * 63
            val decoded = ByteArray(length)
            var position = 0
            // With a null table, only a one-byte string (lengthSeed -2) returns without reaching
            // table!!.
            if (table == null) {
                value = length + value - 3
            }
            while (true) {
                val next = position + 1
                index++
                decoded[position] = value.toByte()
                if (next == length) {
                    // The high-byte String constructor maps each byte's low 8 bits to a char in
                    // the range 0 to 255.
                    return java.lang.String(decoded, 0).toString()
                }
                value = value + table!![index] - 3
                position = next
            }
        }
    }
}
