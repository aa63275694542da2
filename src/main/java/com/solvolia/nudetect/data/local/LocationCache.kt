/*
 * Collects the error status flow of a LocationCache through a StringTableCollector built from that
 * same cache, and runs a state check when the task is entered and when collection suspends. Each
 * check reads a stamp field and a state field reached by reflection through MemberLookup, with
 * member names decoded from tables the companion sets up. A recent stamp reuses the stored state
 * array; otherwise a reflected method computes a new array, which is stored together with a new
 * stamp. If the two ints in slots 0 and 1 differ, reportIntegrityMismatch looks up a shared
 * DeviceAttributesProvider under a lock and calls into it. The companion's init must fill the
 * decode tables before any check runs, and the branchCounter and tick fields are shared by every
 * method.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_SUPER_CLASS",
    "UNCHECKED_CAST",
    "DEPRECATION"
)

package com.solvolia.nudetect.data.local

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.guard.runtime.PairCipherState
import com.guard.runtime.XorDecodeState
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics

/**
 * Coroutine body that collects the error status flow of a [LocationCache].
 * Entering and suspending the body also runs the runtime integrity checks.
 */
class ErrorStatusCollectTask internal constructor(
    private val cache: LocationCache,
    completion: Continuation<in ErrorStatusCollectTask>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * Resume point for invokeSuspend: 0 means the body has not started, 1 means collect has been
     * started with this task as its completion.
     */
    private var label = 0

    /**
     * Builds a new task with create and runs it at once from label 0. invoke calls this only after
     * its own state check has run.
     */
    private fun startFresh(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Sample trace with the values init leaves (branchCounterAlt 1): invoke sets branchCounter
        // to 24, so this sets branchCounterAlt to (24 + 55) % 128 = 79 before create changes it
        // again.
        branchCounterAlt = (branchCounter + 55) % 128
        // invokeSuspend is given a success of Unit, so its label-0 path runs getOrThrow without
        // throwing and goes on to collection.
        val outcome = (create(scope, completion) as ErrorStatusCollectTask).invokeSuspend(Result.success(Unit))
        val branch = branchCounterAlt + 25
        branchCounter = branch % 128
        // Parity gate on the shared counter: an odd sum throws here after the body has already
        // run. Continuing the trace, create leaves branchCounterAlt at 119, so 119 + 25 = 144 is
        // even and the outcome is returned.
        if (branch % 2 != 0) {
            throw NullPointerException()
        }
        return outcome
    }

    /**
     * Makes a fresh task bound to the same cache. The value argument, which is the scope when
     * startFresh calls this, is not stored, since the body only needs the cache.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = ErrorStatusCollectTask(cache, completion as Continuation<in ErrorStatusCollectTask>)
        // With branchCounter 24 the sum is 119. That value becomes branchCounterAlt, and because
        // it is odd the even-only ArithmeticException below is skipped and the task is returned.
        val branch = branchCounter + 95
        branchCounterAlt = branch % 128
        if (branch % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return task
    }

    /**
     * Runs the state check against this task and then hands off to startFresh. The check either
     * reuses the stored state or computes and stores a new one, and it reports a mismatch when
     * state slots 0 and 1 differ.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // Parity gate: with branchCounterAlt 1 from init the sum is 24, even, so the block below,
        // which reads the stamp and then throws NullPointerException, is skipped.
        val branch = branchCounterAlt + 23
        branchCounter = branch % 128
        if (branch % 2 != 0) {
            // Each id passed to MemberLookup.cached pairs with the same id in resolve. -2034573238
            // always stands for the static Long stamp field, and -31470479 for the static state
            // array field.
            var stampField = MemberLookup.cached(-2034573238)
            if (stampField == null) {
                val minVolume = AudioTrack.getMinVolume()
                val kind = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                val offset = 655 - Drawable.resolveOpacity(0, 0)
                val size = TextUtils.getCapsMode("", 0, 0) + 43
                val seed = lookupNameData!![7]
                val nameOut = arrayOfNulls<Any>(1)
                decodeLookupName(seed.toInt(), seed.toShort(), seed, nameOut)
                stampField = MemberLookup.resolve(kind, offset, size, -1828491344, false, nameOut[0] as String, null)
            }
            (stampField as Field).getLong(null)
            throw NullPointerException()
        }
        // Resolves the stamp field when the cache gives nothing for its id. The lookup arguments
        // come from platform calls with fixed inputs; for example, TextUtils.indexOf on an empty
        // string returns -1, so kind is char 0, and View.combineMeasuredStates(0, 0) is 0, so
        // offset is 655.
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val kind = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
            val offset = 655 - View.combineMeasuredStates(0, 0)
            val size = 43 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val seed = lookupNameData!![7]
            val nameOut = arrayOfNulls<Any>(1)
            decodeLookupName(seed.toInt(), seed.toShort(), seed, nameOut)
            stampField = MemberLookup.resolve(kind, offset, size, -1828491344, false, nameOut[0] as String, null)
        }
        // A stamp of -1 is treated as never set, and that forces a fresh computation below.
        val stamp = (stampField as Field).getLong(null)
        // The block yields a 10-slot state array: slots 0 and 1 each hold an IntArray(1) with the
        // ints to compare, slots 2 to 8 hold Strings, and slot 9 holds an IntArray(1) with a mixed
        // hash.
        val state: Array<Any?> = run check@{
            // The stored state is reused only when the stamp is set and stamp + 1980 is not below
            // the Long returned by the decoded no-argument method. For example, a stamp of 10000
            // is reused against 11500 (11980 >= 11500) but recomputed against 12500.
            if (stamp != -1L) {
                val clockClassOut = arrayOfNulls<Any>(1)
                decodePairCipher(
                    22 - Drawable.resolveOpacity(0, 0),
                    (TextUtils.getOffsetBefore("", 0) + 125).toByte(), "", clockClassOut
                )
                val clockClass = Class.forName(clockClassOut[0] as String)
                val clockMethodOut = arrayOfNulls<Any>(1)
                decodePairCipher(15 - Color.green(0), (Color.green(0) + 79).toByte(), "", clockMethodOut)
                if (stamp + 1980L >= (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)) {
                    branchCounterAlt = (branchCounter + 125) % 128
                    // Reading the state field is safe to reach only after a previous check has
                    // stored an array in it, which the stamp test guarantees, because the stamp is
                    // written only after the state is set.
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val kind = Color.alpha(0).toChar()
                        val offset = (android.os.Process.myTid() shr 22) + 655
                        val size = View.resolveSizeAndState(0, 0, 0) + 43
                        val data = lookupNameData
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeLookupName(
                            data!![28].toInt(), (lookupNameSeed and 0x30).toByte().toShort(), data[7], nameOut
                        )
                        stateField = MemberLookup.resolve(kind, offset, size, -341425269, false, nameOut[0] as String, null)
                    }
                    // The stored array is copied slot by slot into a new array rather than
                    // returned as is. The IntArray holders in slots 0, 1 and 9 are new, so the
                    // later hash write into slot 9 does not touch the stored array.
                    val stored = (stateField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    freshFirst[0] = (stored[0] as IntArray)[0]
                    freshSecond[0] = (stored[1] as IntArray)[0]
                    fresh[2] = stored[2] as String
                    fresh[3] = stored[3] as String
                    fresh[4] = stored[4] as String
                    fresh[5] = stored[5] as String
                    fresh[6] = stored[6] as String
                    fresh[7] = stored[7] as String
                    fresh[8] = stored[8] as String
                    // The seed mixes this task's identity hash with fixed constants, so each task
                    // instance writes its own slot-9 value into its copy.
                    val identity = System.identityHashCode(this)
                    val seeded = 806670452 + (identity.inv() or 0x2188dc5e) * 1324 +
                        ((identity or 0x2989ddfe).inv() or (0x23d8dc5e or identity).inv()) * -1324 +
                        1333590228
                    // Three xorshift steps (left 13, right 17 unsigned, left 5). For a seed of 1:
                    // 1 shl 13 xor 1 is 8193; 8193 ushr 17 is 0, so mixed stays 8193; 8193 shl 5
                    // xor 8193 is 270369.
                    val shifted = (seeded shl 13) xor seeded
                    val mixed = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = mixed xor (mixed shl 5)
                    return@check fresh
                }
            }
            // Fresh-computation path, reached when the stamp is -1 or too old: get a hash for this
            // task, compute a new state array, store it, then store a new stamp.
            val threadTime = SystemClock.currentThreadTimeMillis()
            val hashClassOut = arrayOfNulls<Any>(1)
            decodePairCipher(
                17 - threadTime.compareTo(-1L),
                (63 - (android.os.Process.myTid() shr 22)).toByte(), "", hashClassOut
            )
            val hashClass = Class.forName(hashClassOut[0] as String)
            val hashMethodOut = arrayOfNulls<Any>(1)
            decodePairCipher(View.getDefaultSize(0, 0) + 16, (-16777163 - Color.rgb(0, 0, 0)).toByte(), "", hashMethodOut)
            // A static method of the decoded class that takes one Any is called with this task,
            // and its Int result is the first argument of the compute call.
            val hash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            // The compute method takes three Ints (the hash, 0 and a fixed constant) and returns
            // the new 10-slot state array.
            val computed = try {
                val arguments = arrayOf<Any?>(hash, 0, -1576876780)
                var computeMethod = MemberLookup.cached(229225176)
                if (computeMethod == null) {
                    val kind = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val offset = 655 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val size = 42 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
                    val first = (lookupNameSeed and 7).toByte()
                    val data = lookupNameData
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeLookupName(first.toInt(), data!![14].toShort(), data[28], nameOut)
                    val intType = Int::class.java
                    computeMethod = MemberLookup.resolve(
                        kind, offset, size, 403717410, false, nameOut[0] as String,
                        arrayOf<Class<*>>(intType, intType, intType)
                    )
                }
                (computeMethod as Method).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                // Reflection wraps a failure of the called method in its cause, so the cause is
                // rethrown when there is one, and the Throwable itself otherwise.
                throw e.cause ?: e
            }
            // The compute result is stored before the stamp. If the stamp read below fails, the
            // new state stays stored under the old stamp, and the next check recomputes it.
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val kind = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                val offset = KeyEvent.keyCodeFromString("") + 655
                val size = 43 - (ViewConfiguration.getTouchSlop() shr 8)
                val data = lookupNameData
                val nameOut = arrayOfNulls<Any>(1)
                decodeLookupName(data!![28].toInt(), (lookupNameSeed and 0x30).toByte().toShort(), data[7], nameOut)
                stateField = MemberLookup.resolve(kind, offset, size, -341425269, false, nameOut[0] as String, null)
            }
            (stateField as Field).set(null, computed)
            val now = try {
                val clockClassOut = arrayOfNulls<Any>(1)
                decodePairCipher(
                    70 - AndroidCharacter.getMirror('0').code,
                    (Gravity.getAbsoluteGravity(0, 0) + 125).toByte(), "", clockClassOut
                )
                val clockClass = Class.forName(clockClassOut[0] as String)
                val clockMethodOut = arrayOfNulls<Any>(1)
                decodePairCipher(
                    15 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (Gravity.getAbsoluteGravity(0, 0) + 79).toByte(), "", clockMethodOut
                )
                clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure to find or call the stamp source is turned into a bare
                // RuntimeException with no message or cause.
                throw RuntimeException()
            }
            // Writing the new stamp is what lets later checks within the 1980 window reuse the
            // state stored just above.
            var stampTarget = MemberLookup.cached(-2034573238)
            if (stampTarget == null) {
                val kind = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                val offset = 655 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                val size = 43 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val seed = lookupNameData!![7]
                val nameOut = arrayOfNulls<Any>(1)
                decodeLookupName(seed.toInt(), seed.toShort(), seed, nameOut)
                stampTarget = MemberLookup.resolve(kind, offset, size, -1828491344, false, nameOut[0] as String, null)
            }
            (stampTarget as Field).set(null, now)
            computed
        }
        // Slots 0 and 1 are read directly from the chosen array, so this works the same whether
        // the state was reused or freshly computed.
        val second = (state[1] as IntArray)[0]
        val first = (state[0] as IntArray)[0]
        // Equal ints mean no report. Either way, a copy with a freshly mixed slot-9 value is
        // built, adding the array's previous slot-9 hash to an identity-based seed before the
        // xorshift steps.
        if (first == second) {
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val previousHash = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            copy[2] = state[2] as String
            copy[3] = state[3] as String
            copy[4] = state[4] as String
            copy[5] = state[5] as String
            copy[6] = state[6] as String
            copy[7] = state[7] as String
            copy[8] = state[8] as String
            val identity = System.identityHashCode(this)
            val seeded = previousHash + (-295563188 +
                ((identity.inv() or 0xfffbdbef.toInt()).inv() or (0x3fdf775a or identity).inv()) * -302 +
                (0xfffbdbef.toInt() or identity).inv() * -604 +
                ((identity or 0x3fdb534a).inv() or 0x32581048) * 302)
            val shifted = (seeded shl 13) xor seeded
            val mixed = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = mixed xor (mixed shl 5)
            // Counter update only on the equal path. With branchCounterAlt 1, branchCounter
            // becomes 8.
            branchCounter = (branchCounterAlt + 7) % 128
        } else {
            // Gathers the seven Strings from slots 2 to 8, in slot order.
            val names = ArrayList<String>()
            names.add(state[2] as String)
            names.add(state[3] as String)
            names.add(state[4] as String)
            names.add(state[5] as String)
            names.add(state[6] as String)
            names.add(state[7] as String)
            names.add(state[8] as String)
            // The xor of the two differing ints is non-zero here and is sign-extended to Long
            // before the fixed mask is applied. For example, first 3 and second 5 give 6L xor the
            // mask.
            reportIntegrityMismatch((second xor first).toLong() xor 0x47b897800000000L, 75204985L)
            val copy = arrayOfNulls<Any>(10)
            val copyFirst = IntArray(1)
            copy[0] = copyFirst
            val copySecond = IntArray(1)
            copy[1] = copySecond
            copy[9] = IntArray(1)
            val previousHash = (state[9] as IntArray)[0]
            copyFirst[0] = (state[0] as IntArray)[0]
            copySecond[0] = (state[1] as IntArray)[0]
            copy[2] = state[2] as String
            copy[3] = state[3] as String
            copy[4] = state[4] as String
            copy[5] = state[5] as String
            copy[6] = state[6] as String
            copy[7] = state[7] as String
            copy[8] = state[8] as String
            // The unequal path mixes a different constant set into the seed, but its shifts match
            // the equal path.
            val identity = System.identityHashCode(this)
            val seeded = previousHash + (((0xdfbdfebd.toInt() or identity).inv() or 0xa20b000) * 501 +
                1514001458 + (identity.inv() or 0xdfbdfebd.toInt()).inv() * 501)
            val shifted = (seeded shl 13) xor seeded
            val mixed = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = mixed xor (mixed shl 5)
        }
        // Collection starts only after the check above has finished; any exception raised by the
        // check stops invoke before startFresh.
        return startFresh(p1, p2)
    }

    /**
     * State machine for the body. At label 0 it starts collecting; at label 1 it only resumes.
     * Both ends reach the final throw, because this body has no normal completion after collect
     * returns.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val step = label
        // Only labels 0 and 1 are valid. Any other value means the task was resumed in a state it
        // never set.
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("")
            }
            // On resume, a failure from collect is rethrown here instead of being ignored.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            // With no receiver set on the cache, the body finishes with Unit and collects nothing.
            val errorStatusReceiver = cache.errorStatusReceiver ?: return Unit
            // The collector receives the same cache, so the values it gathers go back into the
            // cache that owns the flow.
            val collector = StringTableCollector<Any?>(cache)
            // The label is set before collection starts, so a resumption coming through this
            // task's continuation enters the label-1 branch, not the start branch again.
            label = 1
            // collect is suspending; it is started with this task as its completion
            val collecting: suspend () -> Unit = { errorStatusReceiver.collect(collector) }
            // The state check runs only when collect suspended. Its result never changes the
            // return value, which is always COROUTINE_SUSPENDED on this path.
            if (collecting.startCoroutineUninterceptedOrReturn(this) === suspended) {
                var stampField = MemberLookup.cached(-2034573238)
                if (stampField == null) {
                    val kind = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                    val offset = TextUtils.lastIndexOf("", '0') + 656
                    val size = TextUtils.lastIndexOf("", '0', 0) + 44
                    val seed = lookupNameData!![7]
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeLookupName(seed.toInt(), seed.toShort(), seed, nameOut)
                    stampField = MemberLookup.resolve(kind, offset, size, -1828491344, false, nameOut[0] as String, null)
                }
                // Same check as in invoke, with its own lookup inputs and constants, and a reuse
                // window of 1979 in place of 1980.
                val stamp = (stampField as Field).getLong(null)
                val state: Array<Any?> = run check@{
                    if (stamp != -1L) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val clockClassOut = arrayOfNulls<Any>(1)
                        decodePairCipher(
                            23 - zoomControlsTimeout.compareTo(0L),
                            (125 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toByte(),
                            "", clockClassOut
                        )
                        val clockClass = Class.forName(clockClassOut[0] as String)
                        val clockMethodOut = arrayOfNulls<Any>(1)
                        decodePairCipher(
                            15 - Color.blue(0),
                            (79 - ExpandableListView.getPackedPositionType(0L)).toByte(), "", clockMethodOut
                        )
                        // For example, a stamp of 5000 is reused while the method returns at most
                        // 6979 and recomputed from 6980 on.
                        if (stamp + 1979L >= (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)) {
                            branchCounter = (branchCounterAlt + 51) % 128
                            var stateField = MemberLookup.cached(-31470479)
                            if (stateField == null) {
                                val kind = (Color.rgb(0, 0, 0) + 16777216).toChar()
                                val offset = 654 - TextUtils.lastIndexOf("", '0', 0, 0)
                                val size = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 42
                                val data = lookupNameData
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeLookupName(
                                    data!![28].toInt(), (0x30 and lookupNameSeed).toByte().toShort(), data[7], nameOut
                                )
                                stateField = MemberLookup.resolve(kind, offset, size, -341425269, false, nameOut[0] as String, null)
                            }
                            val stored = (stateField as Field).get(null) as Array<Any?>
                            val fresh = arrayOfNulls<Any>(10)
                            val freshFirst = IntArray(1)
                            fresh[0] = freshFirst
                            val freshSecond = IntArray(1)
                            fresh[1] = freshSecond
                            fresh[9] = IntArray(1)
                            freshFirst[0] = (stored[0] as IntArray)[0]
                            freshSecond[0] = (stored[1] as IntArray)[0]
                            fresh[2] = stored[2] as String
                            fresh[3] = stored[3] as String
                            fresh[4] = stored[4] as String
                            fresh[5] = stored[5] as String
                            fresh[6] = stored[6] as String
                            fresh[7] = stored[7] as String
                            fresh[8] = stored[8] as String
                            val identity = System.identityHashCode(this)
                            val seeded = 1031337944 + (identity.inv() or 0xdebf4fef.toInt()).inv() * 433 +
                                ((0xe1e5f6b3.toInt() or identity).inv() or 0xd0b74eef.toInt()) * -433 +
                                ((identity or 0xd0b74eef.toInt()).inv() or 0xc0a546a3.toInt()) * 433 - 780147120
                            val shifted = (seeded shl 13) xor seeded
                            val mixed = shifted xor (shifted ushr 17)
                            (fresh[9] as IntArray)[0] = mixed xor (mixed shl 5)
                            return@check fresh
                        }
                    }
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodePairCipher(
                        TextUtils.getOffsetBefore("", 0) + 16,
                        (Color.argb(0, 0, 0, 0) + 63).toByte(), "", hashClassOut
                    )
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodePairCipher(
                        16 - TextUtils.indexOf("", "", 0, 0),
                        (AndroidCharacter.getMirror('0').code + 5).toByte(), "", hashMethodOut
                    )
                    val hash = hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                    val computed = try {
                        // The compute call takes the same three-Int shape as in invoke, but here
                        // its third argument is -780147120.
                        val arguments = arrayOf<Any?>(hash, 0, -780147120)
                        var computeMethod = MemberLookup.cached(229225176)
                        if (computeMethod == null) {
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val kind = (1 - threadTime.compareTo(-1L)).toChar()
                            val offset = MotionEvent.axisFromString("") + 656
                            val size = TextUtils.getOffsetBefore("", 0) + 43
                            val first = (lookupNameSeed and 7).toByte()
                            val data = lookupNameData
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeLookupName(first.toInt(), data!![14].toShort(), data[28], nameOut)
                            val intType = Int::class.java
                            computeMethod = MemberLookup.resolve(
                                kind, offset, size, 403717410, false, nameOut[0] as String,
                                arrayOf<Class<*>>(intType, intType, intType)
                            )
                        }
                        (computeMethod as Method).invoke(null, *arguments) as Array<Any?>
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The order matches invoke: the state is stored first and the stamp second, so
                    // a failed stamp read leaves the stamp older than the state.
                    var stateField = MemberLookup.cached(-31470479)
                    if (stateField == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val kind = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                        val offset = 655 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                        val size = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 42
                        val data = lookupNameData
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeLookupName(data!![28].toInt(), (0x30 and lookupNameSeed).toByte().toShort(), data[7], nameOut)
                        stateField = MemberLookup.resolve(kind, offset, size, -341425269, false, nameOut[0] as String, null)
                    }
                    (stateField as Field).set(null, computed)
                    val now = try {
                        val clockClassOut = arrayOfNulls<Any>(1)
                        decodePairCipher(
                            22 - TextUtils.getTrimmedLength(""),
                            (125 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toByte(),
                            "", clockClassOut
                        )
                        val clockClass = Class.forName(clockClassOut[0] as String)
                        val clockMethodOut = arrayOfNulls<Any>(1)
                        decodePairCipher(
                            15 - (KeyEvent.getMaxKeyCode() shr 16),
                            ((KeyEvent.getMaxKeyCode() shr 16) + 79).toByte(), "", clockMethodOut
                        )
                        clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    var stampTarget = MemberLookup.cached(-2034573238)
                    if (stampTarget == null) {
                        val kind = Color.argb(0, 0, 0, 0).toChar()
                        val offset = KeyEvent.keyCodeFromString("") + 655
                        val size = 43 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val seed = lookupNameData!![7]
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeLookupName(seed.toInt(), seed.toShort(), seed, nameOut)
                        stampTarget = MemberLookup.resolve(kind, offset, size, -1828491344, false, nameOut[0] as String, null)
                    }
                    (stampTarget as Field).set(null, now)
                    // Counter step taken only after a fresh computation, not when the stored state
                    // is reused.
                    branchCounterAlt = (branchCounter + 97) % 128
                    computed
                }
                val second = (state[1] as IntArray)[0]
                val first = (state[0] as IntArray)[0]
                // Equal slots skip the report and return suspended right after the slot-9 copy is
                // made.
                if (first == second) {
                    val copy = arrayOfNulls<Any>(10)
                    val copyFirst = IntArray(1)
                    copy[0] = copyFirst
                    val copySecond = IntArray(1)
                    copy[1] = copySecond
                    copy[9] = IntArray(1)
                    val previousHash = (state[9] as IntArray)[0]
                    copyFirst[0] = (state[0] as IntArray)[0]
                    copySecond[0] = (state[1] as IntArray)[0]
                    copy[2] = state[2] as String
                    copy[3] = state[3] as String
                    copy[4] = state[4] as String
                    copy[5] = state[5] as String
                    copy[6] = state[6] as String
                    copy[7] = state[7] as String
                    copy[8] = state[8] as String
                    // The identity hash is inverted once and used in both seed terms, with the
                    // previous slot-9 value added before mixing.
                    val inverted = System.identityHashCode(this).inv()
                    val seeded = previousHash + (-1312557588 + (0xbeefdebb.toInt() or inverted) * 184 +
                        ((inverted or 0xc29d898).inv() or 0xb2eec6a3.toInt()) * 184)
                    val shifted = (seeded shl 13) xor seeded
                    val mixed = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = mixed xor (mixed shl 5)
                    return suspended
                }
                val names = ArrayList<String>()
                names.add(state[2] as String)
                names.add(state[3] as String)
                names.add(state[4] as String)
                names.add(state[5] as String)
                names.add(state[6] as String)
                names.add(state[7] as String)
                names.add(state[8] as String)
                // 0xc4f2fed000000000
                reportIntegrityMismatch((second xor first).toLong() xor -0x3b0d013000000000L, -990708015L)
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val previousHash = (state[9] as IntArray)[0]
                copyFirst[0] = (state[0] as IntArray)[0]
                copySecond[0] = (state[1] as IntArray)[0]
                copy[2] = state[2] as String
                copy[3] = state[3] as String
                copy[4] = state[4] as String
                copy[5] = state[5] as String
                copy[6] = state[6] as String
                copy[7] = state[7] as String
                copy[8] = state[8] as String
                // masked is worked out once and used with weight 952 and inside the -476 term.
                val identity = System.identityHashCode(this)
                val masked = (0xd7ffe7b3.toInt() or identity).inv()
                val seeded = previousHash + (-1595743540 + (0x60a210 or masked) * -476 + masked * 952 +
                    (identity.inv() or 0xd7ffe7b3.toInt()).inv() * 476)
                val shifted = (seeded shl 13) xor seeded
                val mixed = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = mixed xor (mixed shl 5)
                // The mismatch report has already run at this point, and the task still stays
                // suspended in collect.
                return suspended
            }
        }
        // Reached when collect returns without suspending, or on resume at label 1 after
        // getOrThrow succeeds.
        throw KotlinNothingValueException()
    }

    /**
     * Shared decode tables and counters. init fills them before the first instance runs, and every
     * method here reads or advances them.
     */
    companion object {
        /**
         * Bytes read by decodeLookupName; entries 7, 14 and 28 are used as lengths, starts and
         * seeds.
         */
        private var lookupNameData: ByteArray? = null
        /**
         * Masked with 7 and with 0x30 to form arguments to decodeLookupName.
         */
        private var lookupNameSeed = 0
        /**
         * Bytes read by decodeClassName; entry 21 gives every argument for the holder class name.
         */
        private var classNameData: ByteArray? = null
        private var classNameSeed = 0
        /**
         * Advanced by the decoders. decodePairCipher reads the parity of tickPrimary + 45 to
         * choose how each table entry is unmasked.
         */
        private var tickPrimary = 0
        private var tickSecondary = 0
        /**
         * Masked grid for decodePairCipher. Each entry, and the width below, is unmasked by xor
         * before use.
         */
        private var pairCipherTable: CharArray? = null
        /**
         * Masked row and column width of the pair-cipher grid.
         */
        private var pairCipherWidth = '\u0000'
        /**
         * Parity gates in invoke, create and startFresh read and advance these two counters,
         * always mod 128.
         */
        private var branchCounter = 0
        private var branchCounterAlt = 0
        /**
         * Chars read by decodeXorName from the given start index.
         */
        private var xorNameData: CharArray? = null
        /**
         * Per-call key component: every index in decodeXorName is multiplied by this value xor a
         * fixed constant.
         */
        private var xorNameKey = 0L

        /**
         * The order matters only in that every table is set before its decoder first runs. After
         * init, branchCounter is (1 + 85) % 128 = 86, branchCounterAlt is 1, tickPrimary is 0 and
         * tickSecondary is 1.
         */
        init {
            lookupNameSeed = 0
            classNameData = null
            tickSecondary = 1
            initClassNames()
            initLookupNames()
            branchCounter = 0
            branchCounterAlt = 1
            initPairCipher()
            xorNameData = charArrayOf()
            xorNameKey = -5944290543224728565L
            branchCounter = (branchCounterAlt + 85) % 128
        }

        /**
         * Called when the two compared ints differ. It loads a decoded class and reads one of its
         * static fields, then under a lock taken from a static field of DeviceAttributesProvider
         * gets the shared provider, creating and installing one if the getter gives null. Last, it
         * calls a no-argument method on that provider. The code and tag values are passed in but
         * not read here.
         */
        @JvmStatic
        fun reportIntegrityMismatch(code: Long, tag: Long) {
            // Entry 21 supplies all three arguments, so the holder name depends on that one byte.
            val seed = classNameData!![21]
            val holderOut = arrayOfNulls<Any>(1)
            decodeClassName(seed.toInt(), seed.toShort(), seed.toInt(), holderOut)
            val holderClass = Class.forName(holderOut[0] as String)
            val fieldOut = arrayOfNulls<Any>(1)
            decodeXorName(
                -1 - MotionEvent.axisFromString(""), (26827 - View.resolveSize(0, 0)).toChar(),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 9, fieldOut
            )
            // The static field is read and its value discarded.
            holderClass.getField(fieldOut[0] as String).get(null)
            val lockOut = arrayOfNulls<Any>(1)
            decodeXorName(
                View.MeasureSpec.getMode(0), ((ViewConfiguration.getTouchSlop() shr 8) + 26827).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 9, lockOut
            )
            // The lock makes the get, create and install sequence atomic, so concurrent callers
            // share one provider instead of each installing its own.
            val provider = synchronized(DeviceAttributesProvider::class.java.getField(lockOut[0] as String).get(null)) {
                val existing = try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        8 - ExpandableListView.getPackedPositionChild(0L),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        21 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), nameOut
                    )
                    // A no-argument static method on DeviceAttributesProvider returns the current
                    // shared instance, or null when none is installed yet.
                    val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Only the first caller under the lock creates an instance; later callers find it
                // and skip this block.
                if (existing == null) {
                    val markerOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        View.MeasureSpec.getMode(0), (View.getDefaultSize(0, 0) + 26827).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 10, markerOut
                    )
                    DeviceAttributesProvider::class.java.getField(markerOut[0] as String).get(null)
                    // The constructor taking DefaultConstructorMarker is called with null, which
                    // builds the instance with its default arguments.
                    val created = try {
                        val constructor = DeviceAttributesProvider::class.java
                            .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                        constructor.isAccessible = true
                        constructor.newInstance(null)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // A static method taking one DeviceAttributesProvider installs the new
                    // instance, so the getter below returns it.
                    try {
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeXorName(
                            30 - Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", "", 0, 0).toChar(),
                            View.getDefaultSize(0, 0) + 21, nameOut
                        )
                        val method = DeviceAttributesProvider::class.java
                            .getMethod(nameOut[0] as String, DeviceAttributesProvider::class.java)
                        method.isAccessible = true
                        method.invoke(null, created)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The getter runs again after a possible install, so current is the installed
                // instance even when existing was null.
                val current = try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        View.resolveSizeAndState(0, 0, 0) + 9,
                        (SystemClock.uptimeMillis().compareTo(0L) - 1).toChar(),
                        21 - (ViewConfiguration.getTapTimeout() shr 16), nameOut
                    )
                    val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The instance is passed to an Intrinsics method that takes Any before it leaves
                // the lock.
                try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        ImageFormat.getBitsPerPixel(0) + 52, (Color.rgb(0, 0, 0) + 16777216).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 13, nameOut
                    )
                    val method = Intrinsics::class.java.getMethod(nameOut[0] as String, Any::class.java)
                    method.isAccessible = true
                    method.invoke(null, current)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                current
            }
            // The final call runs outside the lock on the provider returned by the block.
            try {
                val nameOut = arrayOfNulls<Any>(1)
                decodeXorName(
                    63 - Color.blue(0), (56340 - TextUtils.indexOf("", '0')).toChar(),
                    ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 20, nameOut
                )
                val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String)
                method.isAccessible = true
                method.invoke(provider)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Same lookup and create-if-absent sequence as reportIntegrityMismatch, with its own
         * decode arguments. It ends by calling a provider method that takes a Boolean, passing
         * true.
         */
        @JvmStatic
        fun reportIntegrityMismatchWithFlag(code: Long, tag: Long) {
            val seed = classNameData!![21]
            val holderOut = arrayOfNulls<Any>(1)
            decodeClassName(seed.toInt(), seed.toShort(), seed.toInt(), holderOut)
            val holderClass = Class.forName(holderOut[0] as String)
            val fieldOut = arrayOfNulls<Any>(1)
            decodeXorName(
                ViewConfiguration.getKeyRepeatTimeout() shr 16, (26827 - Color.argb(0, 0, 0, 0)).toChar(),
                9 - (ViewConfiguration.getFadingEdgeLength() shr 16), fieldOut
            )
            holderClass.getField(fieldOut[0] as String).get(null)
            val lockOut = arrayOfNulls<Any>(1)
            decodeXorName(
                ViewConfiguration.getEdgeSlop() shr 16, (26827 - (android.os.Process.myTid() shr 22)).toChar(),
                TextUtils.getOffsetAfter("", 0) + 9, lockOut
            )
            // Taken on the lock object read from the decoded static field, so the creation
            // sequence cannot interleave with the one in reportIntegrityMismatch.
            val provider = synchronized(DeviceAttributesProvider::class.java.getField(lockOut[0] as String).get(null)) {
                val existing = try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        8 - TextUtils.indexOf("", '0', 0),
                        (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                        21 - (ViewConfiguration.getDoubleTapTimeout() shr 16), nameOut
                    )
                    val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The minimum volume is compared with 0 to give -1, 0 or 1, and that result shifts
                // the decode length.
                if (existing == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val markerOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        View.combineMeasuredStates(0, 0), (26826 - TextUtils.indexOf("", '0')).toChar(),
                        9 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1), markerOut
                    )
                    DeviceAttributesProvider::class.java.getField(markerOut[0] as String).get(null)
                    val created = try {
                        val constructor = DeviceAttributesProvider::class.java
                            .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                        constructor.isAccessible = true
                        constructor.newInstance(null)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeXorName(
                            30 - Color.blue(0), (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                            69 - AndroidCharacter.getMirror('0').code, nameOut
                        )
                        val method = DeviceAttributesProvider::class.java
                            .getMethod(nameOut[0] as String, DeviceAttributesProvider::class.java)
                        method.isAccessible = true
                        method.invoke(null, created)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val current = try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        9 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        21 - TextUtils.indexOf("", "", 0, 0), nameOut
                    )
                    val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String)
                    method.isAccessible = true
                    method.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeXorName(
                        51 - View.MeasureSpec.getMode(0),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        SystemClock.elapsedRealtimeNanos().compareTo(0L) + 11, nameOut
                    )
                    val method = Intrinsics::class.java.getMethod(nameOut[0] as String, Any::class.java)
                    method.isAccessible = true
                    method.invoke(null, current)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                current
            }
            try {
                val maxVolume = AudioTrack.getMaxVolume()
                val nameOut = arrayOfNulls<Any>(1)
                decodeXorName(
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 83,
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    AndroidCharacter.getMirror('0').code - 28, nameOut
                )
                // The method is looked up with the primitive Boolean type, and the argument true
                // is boxed by the reflective call.
                val method = DeviceAttributesProvider::class.java.getMethod(nameOut[0] as String, Boolean::class.java)
                method.isAccessible = true
                method.invoke(provider, true)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /** Decodes a member name from [lookupNameData]. */
        private fun decodeLookupName(length: Int, start: Short, seed: Byte, out: Array<Any?>) {
            // Writes 17 - 3 * length bytes. The first byte is seed * 34 + 67, and each later byte
            // adds data[cursor] - 4 to the previous one, with cursor starting at start + 4. For
            // example, length 2 gives 11 bytes and a last index of 10.
            val data = lookupNameData
            val tripled = length * 3
            var value = seed * 34 + 67
            var cursor = start + 4
            val decoded = ByteArray(17 - tripled)
            val last = 16 - tripled
            var position: Int
            // Without a table, value is first offset by last - 4 and cursor moves one step ahead;
            // the loop then runs the same way.
            if (data == null) {
                position = 0
                value = last + value - 4
                cursor++
            } else {
                position = 0
            }
            // A byte is written before the end check, so index last is written and the loop stops
            // right after it.
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to the char with the same code 0 to 255, so
                    // negative bytes become chars 128 to 255.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value + data!![cursor] - 4
                cursor++
            }
        }

        /** Decodes a name with a pair substitution over [pairCipherTable]. */
        private fun decodePairCipher(length: Int, shift: Byte, source: String?, out: Array<Any?>) {
            // Unmasks the grid, then decodes source two chars at a time against it, shifts any
            // unpaired last char, and xors every result with 0x359a.
            tickSecondary = (tickPrimary + 5) % 128
            val chars = source?.toCharArray()
            val state = PairCipherState()
            var table = pairCipherTable
            // A new unmasked array is built on every call, and the masked table itself is never
            // changed.
            if (table != null) {
                tickSecondary = (tickPrimary + 37) % 128
                val masked: CharArray = table
                val size = masked.size
                val unmasked = CharArray(size)
                restart@ while (true) {
                    for (index in 0 until size) {
                        val tick = tickPrimary + 45
                        tickSecondary = tick % 128
                        // With tickPrimary 0 from init, tick is 45 and odd, so each entry takes
                        // the xor path below. Only the low 16 bits survive the Char conversion.
                        if (tick % 2 == 0) {
                            unmasked[index] = (masked[index].code.toLong() - -3934044674113169019L).toInt().toChar()
                            continue@restart
                        }
                        // 0xc96777365cf79985
                        unmasked[index] = (masked[index].code.toLong() xor -0x369888c9a308667bL).toInt().toChar()
                    }
                    table = unmasked
                    break
                }
            }
            // 0xc96777365cf79985
            val width = (-0x369888c9a308667bL xor pairCipherWidth.code.toLong()).toInt().toChar()
            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last char out of the pairs. For length 5, pairs are at 0-1
            // and 2-3, and char 4 only has shift subtracted from it.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (chars!![pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            // Pairs are taken at even positions up to pairedLength; state mirrors the working
            // indices.
            if (pairedLength > 1) {
                tickSecondary = (tickPrimary + 7) % 128
                state.position = 0
                while (true) {
                    var position = state.position
                    if (position >= pairedLength) {
                        break
                    }
                    val first = chars!![position]
                    state.first = first
                    val second = chars[position + 1]
                    state.second = second
                    // Two equal chars are not looked up in the grid; each only has shift
                    // subtracted from it.
                    if (first == second) {
                        decoded[position] = (first.code - shift).toChar()
                        decoded[position + 1] = (second.code - shift).toChar()
                    } else {
                        // Each char code is placed on the grid by row = code / width and column =
                        // code % width. With width 5, code 7 is row 1, column 2, and code 12 is
                        // row 2, column 2.
                        val firstRow = first.code / width.code
                        state.firstRow = firstRow
                        val firstColumn = first.code % width.code
                        state.firstColumn = firstColumn
                        val secondRow = second.code / width.code
                        state.secondRow = secondRow
                        val secondColumn = second.code % width.code
                        state.secondColumn = secondColumn
                        // Same column: both rows move up one and wrap. In the width-5 example,
                        // rows 1 and 2 become 0 and 1, giving grid entries 2 and 7.
                        if (firstColumn == secondColumn) {
                            val shiftedFirstRow = (firstRow + width.code - 1) % width.code
                            state.firstRow = shiftedFirstRow
                            val shiftedSecondRow = (secondRow + width.code - 1) % width.code
                            state.secondRow = shiftedSecondRow
                            decoded[position] = table!![shiftedFirstRow * width.code + firstColumn]
                            decoded[position + 1] = table[shiftedSecondRow * width.code + secondColumn]
                        } else if (firstRow == secondRow) {
                            tickPrimary = (tickSecondary + 41) % 128
                            val shiftedFirstColumn = (firstColumn + width.code - 1) % width.code
                            state.firstColumn = shiftedFirstColumn
                            val shiftedSecondColumn = (secondColumn + width.code - 1) % width.code
                            state.secondColumn = shiftedSecondColumn
                            decoded[position] = table!![firstRow * width.code + shiftedFirstColumn]
                            decoded[position + 1] = table[secondRow * width.code + shiftedSecondColumn]
                        } else {
                            // Other pairs keep their rows and swap columns. With width 5, codes 1
                            // and 8 (row 0, column 1 and row 1, column 3) give entries 3 and 6.
                            decoded[position] = table!![firstRow * width.code + secondColumn]
                            decoded[position + 1] = table[secondRow * width.code + firstColumn]
                        }
                    }
                    position += 2
                    state.position = position
                }
            }
            // The xor covers every position, including the odd tail char handled above.
            var index = 0
            while (index < length) {
                decoded[index] = (decoded[index].code xor 0x359a).toChar()
                index++
                tickPrimary = (tickSecondary + 57) % 128
            }
            out[0] = String(decoded)
        }

        /** Decodes a class name from [classNameData]. */
        private fun decodeClassName(length: Int, start: Short, seed: Int, out: Array<Any?>) {
            // Writes 53 - 2 * length bytes, 53 when length is 0. The first byte is 99 - seed * 3,
            // and each later byte adds the next table byte minus 3 to the previous one, reading
            // from index start * 3 + 4.
            var value = start * 3 + 4
            val doubled = length * 2
            val data = classNameData
            val decoded = ByteArray(53 - doubled)
            val last = 52 - doubled
            var step = 99 - seed * 3
            run decode@{
                var position: Int
                var cursor: Int
                if (data == null) {
                    position = 0
                    cursor = value
                } else {
                    // The first table byte is read from cursor, and cursor then advances once per
                    // written byte.
                    cursor = value
                    value = step
                    val written = 0
                    decoded[written] = value.toByte()
                    position = written + 1
                    if (written == last) {
                        return@decode
                    }
                    step = data[cursor].toInt()
                }
                // The end check follows the write, so index last is written before the loop stops,
                // with no table read for it.
                while (true) {
                    value = value + step - 3
                    cursor++
                    val written = position
                    decoded[written] = value.toByte()
                    position = written + 1
                    if (written == last) {
                        break
                    }
                    step = data!![cursor].toInt()
                }
            }
            out[0] = String(decoded, Charsets.ISO_8859_1)
        }

        /** Decodes a name from [xorNameData] with [xorNameKey]. */
        private fun decodeXorName(start: Int, key: Char, length: Int, out: Array<Any?>) {
            // For each index, the table char is xored with a fixed constant, then with index times
            // (that constant xor xorNameKey), then with key. At index 0 the middle term is zero,
            // so only the constant and key apply.
            val state = XorDecodeState()
            val mixed = LongArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                // The Char conversion of the first xor keeps 16 bits, but the index term is a full
                // Long; only the later Char conversion cuts each result to 16 bits.
                mixed[index] = ((xorNameData!![start + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong()
                    xor (index * (0x60a38b652a916105L xor xorNameKey))) xor key.code.toLong()
                index++
                state.index = index
                tickPrimary = (tickSecondary + 53) % 128
            }
            // Second pass: each mixed Long is cut to its low 16 bits to form the output chars.
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                tickSecondary = (tickPrimary + 105) % 128
                decoded[index] = mixed[index].toInt().toChar()
                index++
                state.index = index
            }
            out[0] = String(decoded)
        }

        /**
         * Called from the companion's init before any pair decode. It sets the masked grid and its
         * masked width together.
         */
        @JvmStatic
        internal fun initPairCipher() {
            pairCipherTable = charArrayOf()
            pairCipherWidth = '\u9980'
        }

        /**
         * Called from init to set the byte table and seed that decodeLookupName reads.
         */
        @JvmStatic
        internal fun initLookupNames() {
            lookupNameData = byteArrayOf()
            lookupNameSeed = 221
        }

        /**
         * Called from init before initLookupNames to set the table that decodeClassName reads.
         */
        @JvmStatic
        internal fun initClassNames() {
            classNameData = byteArrayOf()
            classNameSeed = 157
        }
    }
}
