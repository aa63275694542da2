/*
 * Runs the coroutine body that onTextFieldValueChange launches. Before passing the current text to
 * the callback, invoke reads a static Long stamp and a ten-slot snapshot array through fields that
 * are resolved reflectively. It reuses the snapshot while the stamp is recent enough, and
 * otherwise builds, stores and stamps a new one. It then compares the two counters in snapshot
 * slots 0 and 1, and if they differ it passes their XOR to a reflectively called static method.
 * The companion holds the byte and char tables and the decoders that turn them into class, method
 * and field names; MemberLookup.getCached is tried first by id, with resolve as the fallback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.solvolia.nudetect.presentation

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.compose.runtime.State

import com.lorrivel.DefaultSensorEventHandler
import com.lorrivel.loader.MemberLookup

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    className = "com.solvolia.nudetect.presentation.TextFieldValueChangeModifierKt\$onTextFieldValueChange\$2\$1\$1",
    sourceFile = "TextFieldValueChangeModifier.kt",
    lineNumbers = [],
    methodName = "invokeSuspend"
)
/**
 * A two-argument SuspendLambda that also implements Function2, so it can be handed straight to
 * LaunchedEffect. create clones it for each run, and invokeSuspend delivers the text without ever
 * suspending.
 */
internal class TextFieldValueEffect(
    private val onComplete: (String?) -> Unit,
    private var textState: State<String>?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private var label: Int = 0

    /**
     * Returns a fresh instance that shares the callback and State but is bound to the given
     * completion; value is ignored. With stateStep at 1, stateIndex becomes (1 + 25) % 128 = 26.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val effect = TextFieldValueEffect(
            onComplete,
            textState,
            completion as Continuation<Any?>
        )
        stateIndex = (stateStep + 25) % 128
        return effect
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // With stateStep left at 1 by the companion init, round is 14, which is even, so this
        // branch is skipped and the path below runs.
        val round = stateStep + 13
        stateIndex = round % 128
        if (round % 2 != 0) {
            var stampField = MemberLookup.getCached(-2034573238)
            if (stampField == null) {
                val minVolume = AudioTrack.getMinVolume()
                val keyChar = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val offset = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 654
                val length = PointF.length(0.0f, 0.0f)
                val count = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 43
                val table = primaryTable!!
                val first = table[7]
                val second = (-table[14]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first.toShort(), second.toShort(), first, name)
                stampField = MemberLookup.resolve(keyChar, offset, count, -1828491344, false, name[0] as String?, null)
            }
            (stampField as Field).getLong(null)
            throw NullPointerException()
        }
        // Fetches the static Long stamp field, resolving it through MemberLookup only on a cache
        // miss. The key inputs reduce to fixed values: indexOf on an empty string returns -1, so
        // keyChar is char 0, and the pid shifted right by 22 is 0 for pids under 4194304, giving
        // offset 655.
        var stampField = MemberLookup.getCached(-2034573238)
        if (stampField == null) {
            val keyChar = (TextUtils.indexOf("", '0', 0) + 1).toChar()
            val offset = 655 - (Process.myPid() shr 22)
            val count = KeyEvent.normalizeMetaState(0) + 43
            val table = primaryTable!!
            val first = table[7]
            val second = (-table[14]).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeBytes(first.toShort(), second.toShort(), first, name)
            stampField = MemberLookup.resolve(keyChar, offset, count, -1828491344, false, name[0] as String?, null)
        }
        // A stored stamp of -1 skips the reuse test and forces a new snapshot to be built.
        val lastStamp = (stampField as Field).getLong(null)
        // Reuses the stored snapshot while its stamp is recent, otherwise builds and stores a new one.
        val snapshot: Array<Any?>? = run check@{
            if (lastStamp != -1L) {
                stateIndex = (stateStep + 35) % 128
                // The comparison value comes from a no-argument static method, looked up by name
                // on a class loaded with Class.forName; both names are decoded from encodedChars.
                // The inputs reduce to fixed values; for example, Color.blue(0) is 0, so the class
                // name is 22 chars long.
                val checkClassChar = ((ViewConfiguration.getTapTimeout() shr 16) + 8333).toChar()
                val checkClassLength = 22 - Color.blue(0)
                val checkClassOffset = KeyEvent.getDeadChar(0, 0)
                val checkClassName = arrayOfNulls<Any>(1)
                decodeChars(checkClassChar, checkClassLength, checkClassOffset, checkClassName)
                val checkClass = Class.forName(checkClassName[0] as String)
                val checkMethodChar = ExpandableListView.getPackedPositionType(0L).toChar()
                val checkMethodLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 15
                val checkMethodOffset = Color.argb(0, 0, 0, 0) + 22
                val checkMethodName = arrayOfNulls<Any>(1)
                decodeChars(checkMethodChar, checkMethodLength, checkMethodOffset, checkMethodName)
                // Reuse holds while lastStamp + 1955 is at least the Long that method returns. For
                // example, a stamp of 10000 stays valid until the method returns more than 11955.
                if (lastStamp + 1955L >= (checkClass.getDeclaredMethod(checkMethodName[0] as String).invoke(null) as Long)) {
                    // This is the same cache id as the lookup further down, so both paths read and
                    // write one snapshot field.
                    var snapshotField = MemberLookup.getCached(-31470479)
                    if (snapshotField == null) {
                        val keyChar = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                        val offset = ExpandableListView.getPackedPositionGroup(0L) + 655
                        val minVolume = AudioTrack.getMinVolume()
                        val count = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 43
                        val table = primaryTable!!
                        val first = (-table[28]).toByte()
                        val second = table[23]
                        val third = table[7]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(first.toShort(), second.toShort(), third, name)
                        snapshotField = MemberLookup.resolve(keyChar, offset, count, -341425269, false, name[0] as String?, null)
                    }
                    // Copies the stored array into fresh slots: the counters in slots 0 and 1 go
                    // into new one-element IntArrays, and strings 2 through 8 are copied by
                    // reference. Later writes to the copy's counters therefore leave the stored
                    // array untouched.
                    val stored = (snapshotField as Field).get(null) as Array<Any?>
                    val copy = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    copy[0] = firstSlot
                    val secondSlot = IntArray(1)
                    copy[1] = secondSlot
                    copy[9] = IntArray(1)
                    val first = (stored[0] as IntArray)[0]
                    val second = (stored[1] as IntArray)[0]
                    firstSlot[0] = first
                    secondSlot[0] = second
                    copy[2] = stored[2] as String?
                    copy[3] = stored[3] as String?
                    copy[4] = stored[4] as String?
                    copy[5] = stored[5] as String?
                    copy[6] = stored[6] as String?
                    copy[7] = stored[7] as String?
                    copy[8] = stored[8] as String?
                    val identityHashCode = System.identityHashCode(this)
                    // Slot 9 of the copy gets a value derived from this instance's identity hash.
                    // The value is passed through one xorshift round (shift left 13, unsigned
                    // right 17, left 5), so it depends on which instance runs.
                    val inverted = identityHashCode.inv()
                    val mixed = 1656741872 +
                        ((0xea7786af.toInt() or inverted).inv() or (0xc825bef3.toInt() or inverted).inv()) * -867 +
                        ((0xea7786af.toInt() or identityHashCode).inv() or 0x15884100 or
                            (0xc825bef3.toInt() or identityHashCode).inv()) * -1734 +
                        ((identityHashCode or 0xddadfff3.toInt()).inv() or
                            ((inverted or 0xea77beff.toInt()).inv() or (0xffffc7af.toInt() or identityHashCode).inv())) * 867 +
                        1286086757
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    // Returning from check here skips building, storing and stamping a new
                    // snapshot.
                    return@check copy
                }
            }
            val hashClassChar = (44820 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
            val hashClassLength = Color.rgb(0, 0, 0) + 16777232
            val hashClassOffset = 37 - ((Process.getThreadPriority(0) + 20) shr 6)
            val hashClassName = arrayOfNulls<Any>(1)
            decodeChars(hashClassChar, hashClassLength, hashClassOffset, hashClassName)
            val hashClass = Class.forName(hashClassName[0] as String)
            val hashMethodChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            val hashMethodLength = 16 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val hashMethodOffset = TextUtils.indexOf("", '0', 0, 0) + 54
            val hashMethodName = arrayOfNulls<Any>(1)
            decodeChars(hashMethodChar, hashMethodLength, hashMethodOffset, hashMethodName)
            // Computes an Int from this instance through a reflectively called static method that
            // takes an Object; that Int becomes the first argument of the factory call.
            val hashValue = hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            // Builds a new snapshot by invoking the cached three-int static method with
            // (hashValue, 0, 1286086757).
            val created = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 1286086757
                args[1] = 0
                args[0] = hashValue
                // On a cache miss, the decoded name and three primitive int parameter types are
                // passed to MemberLookup.resolve.
                var factory = MemberLookup.getCached(229225176)
                if (factory == null) {
                    val keyChar = Color.argb(0, 0, 0, 0).toChar()
                    val offset = TextUtils.indexOf("", '0', 0) + 656
                    val maxVolume = AudioTrack.getMaxVolume()
                    val count = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 42
                    val table = primaryTable!!
                    val first = (table[16] - 1).toByte()
                    val second = table[7]
                    val third = (-table[28]).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(first.toShort(), second.toShort(), third, name)
                    val methodName = name[0] as String?
                    val types = arrayOfNulls<Class<*>>(3)
                    val intType = Int::class.javaPrimitiveType
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    factory = MemberLookup.resolve(keyChar, offset, count, 403717410, false, methodName, types)
                }
                (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                // Method.invoke wraps failures in InvocationTargetException, so the underlying
                // cause is rethrown when one exists, and the caught exception itself otherwise.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new snapshot is written before the stamp, so a failure while reading the stamp
            // leaves the new array stored alongside the old stamp.
            var snapshotField = MemberLookup.getCached(-31470479)
            if (snapshotField == null) {
                val keyChar = (Process.myTid() shr 22).toChar()
                val offset = TextUtils.indexOf("", '0') + 656
                val count = Color.blue(0) + 43
                val table = primaryTable!!
                val first = (-table[28]).toByte()
                val second = table[23]
                val third = table[7]
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first.toShort(), second.toShort(), third, name)
                snapshotField = MemberLookup.resolve(keyChar, offset, count, -341425269, false, name[0] as String?, null)
            }
            (snapshotField as Field).set(null, created)
            // Any Exception from resolving or calling the stamp method becomes a RuntimeException
            // with no message and no cause.
            val stamp: Long = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val stampClassChar = ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 8332).toChar()
                val stampClassLength = TextUtils.getOffsetAfter("", 0) + 22
                val stampClassOffset = TextUtils.indexOf("", "")
                val stampClassName = arrayOfNulls<Any>(1)
                decodeChars(stampClassChar, stampClassLength, stampClassOffset, stampClassName)
                val stampClass = Class.forName(stampClassName[0] as String)
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val stampMethodChar = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                val stampMethodLength = 15 - Drawable.resolveOpacity(0, 0)
                val stampMethodOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 22
                val stampMethodName = arrayOfNulls<Any>(1)
                decodeChars(stampMethodChar, stampMethodLength, stampMethodOffset, stampMethodName)
                stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // This is the same cache id as the read at the top of invoke, so the next run compares
            // against the stamp written here.
            var newStampField = MemberLookup.getCached(-2034573238)
            if (newStampField == null) {
                val keyChar = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                val offset = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 655
                val count = Drawable.resolveOpacity(0, 0) + 43
                val table = primaryTable!!
                val first = table[7]
                val second = (-table[14]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first.toShort(), second.toShort(), first, name)
                newStampField = MemberLookup.resolve(keyChar, offset, count, -1828491344, false, name[0] as String?, null)
            }
            (newStampField as Field).set(null, stamp)
            // The freshly built array is returned without the slot 9 remixing that the reuse path
            // applies.
            created
        }
        // Slots 0 and 1 each hold a single-element IntArray. Equal values take the first branch;
        // different ones are reported before the body continues.
        val secondCounter = (snapshot!![1] as IntArray)[0]
        val firstCounter = (snapshot[0] as IntArray)[0]
        if (firstCounter == secondCounter) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seed = (snapshot[9] as IntArray)[0]
            val first = (snapshot[0] as IntArray)[0]
            val second = (snapshot[1] as IntArray)[0]
            firstSlot[0] = first
            secondSlot[0] = second
            copy[2] = snapshot[2] as String?
            copy[3] = snapshot[3] as String?
            copy[4] = snapshot[4] as String?
            copy[5] = snapshot[5] as String?
            copy[6] = snapshot[6] as String?
            copy[7] = snapshot[7] as String?
            copy[8] = snapshot[8] as String?
            val identityHashCode = System.identityHashCode(this)
            val mixed = seed + (93621272 +
                ((0xe03fbd21.toInt() or identityHashCode).inv() or 0xd25d8881.toInt()) * -964 +
                ((identityHashCode.inv() or 0xe03fbd21.toInt()).inv() or 0x12400080) * -964)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val values = ArrayList<String?>()
            values.add(snapshot[2] as String?)
            values.add(snapshot[3] as String?)
            values.add(snapshot[4] as String?)
            values.add(snapshot[5] as String?)
            values.add(snapshot[6] as String?)
            values.add(snapshot[7] as String?)
            values.add(snapshot[8] as String?)
            // The XOR of the two counters is sign-extended to Long, and its upper 32 bits are
            // flipped by the constant. For example, counters 3 and 5 give 6, so mismatch is
            // 0xb5c15fda00000006.
            val mismatch = (secondCounter xor firstCounter).toLong() xor 0xb5c15fda00000000uL.toLong()
            stateIndex = (stateStep + 125) % 128
            // Calls a static method taking two long parameters with (mismatch, -1245618213L).
            // Failures are unwrapped the same way as for the factory call.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = -1245618213L
                args[0] = mismatch
                // Both the class name and the method name are decoded from the secondary table,
                // using the entries at 47 and 59 in swapped order between the two decodeAltBytes
                // calls.
                val table = secondaryTable!!
                val first = table[47]
                val second = table[59]
                val className = arrayOfNulls<Any>(1)
                decodeAltBytes(first.toShort(), first.toInt(), second, className)
                val reportClass = Class.forName(className[0] as String)
                val third = table[59]
                val fourth = table[47]
                val methodName = arrayOfNulls<Any>(1)
                decodeAltBytes(third.toShort(), third.toInt(), fourth, methodName)
                val name = methodName[0] as String
                val types = arrayOfNulls<Class<*>>(2)
                types[0] = Long::class.javaPrimitiveType
                // Both parameters are primitive long, matching the two boxed Long values in args.
                types[1] = types[0]
                reportClass.getMethod(name, *types).invoke(null, *args)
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
            val seed = (snapshot[9] as IntArray)[0]
            val first = (snapshot[0] as IntArray)[0]
            val second = (snapshot[1] as IntArray)[0]
            firstSlot[0] = first
            secondSlot[0] = second
            copy[2] = snapshot[2] as String?
            copy[3] = snapshot[3] as String?
            copy[4] = snapshot[4] as String?
            copy[5] = snapshot[5] as String?
            copy[6] = snapshot[6] as String?
            copy[7] = snapshot[7] as String?
            copy[8] = snapshot[8] as String?
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = seed + (182064988 +
                ((inverted or 0xf72df36).inv() or ((0xc21024d9.toInt() or inverted).inv() or 0x308d0000)) * 464 +
                (0xf29d24d9.toInt() or identityHashCode) * -464 +
                ((identityHashCode or 0xf72df36).inv() or 0x308d0000) * 464)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }

        // The body runs on a new instance from create, resumed with a successful Unit result.
        // Since invokeSuspend never suspends, its Unit is what invoke returns.
        return (create(p1, p2) as TextFieldValueEffect).invokeSuspend(Result.success(Unit))
    }

    /**
     * Rethrows if the resumed result is a failure, then calls onComplete with the State's current
     * value, or with null when there is no State; stateIndex changes only for a non-null value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        stateIndex = (stateStep + 107) % 128
        result.getOrThrow()
        onComplete.invoke(textState?.value?.also { stateIndex = (stateStep + 1) % 128 })
        return Unit
    }

    /**
     * Static state shared by every TextFieldValueEffect: the decoding tables, the char key, and
     * the stateIndex/stateStep and roundBase/roundState pairs that the methods update as they run.
     */
    private companion object {
        var primaryTable: ByteArray? = null
        var primaryMarker = 0
        var secondaryTable: ByteArray? = null
        var secondaryMarker = 0
        var roundBase = 0
        var roundState = 1
        var stateIndex = 0
        var stateStep = 0
        var encodedChars: CharArray? = null
        var charKey = 0L

        /**
         * The tables and charKey are set when the class loads, before any instance's invoke or
         * decoder can read them; stateStep ends at 1, which fixes the branch choices traced above.
         */
        init {
            initSecondaryTable()
            initPrimaryTable()
            stateIndex = 0
            stateStep = 1
            encodedChars = charArrayOf()
            charKey = -7998158064768664327L
        }

        fun initPrimaryTable() {
            primaryTable = byteArrayOf()
            primaryMarker = 42
        }

        fun initSecondaryTable() {
            secondaryTable = byteArrayOf()
            secondaryMarker = 201
        }

        // Builds a string whose chars are the given bytes read as unsigned values.
        private fun latin1String(bytes: ByteArray): String =
            String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })

        // Decodes an obfuscated name from the primary byte table.
        private fun decodeBytes(s: Short, s1: Short, b: Byte, out: Array<Any?>) {
            // The output length is 17 - 3s, so s = 2 yields 11 chars. The first byte is b * 34 +
            // 67; each later one subtracts from the running value the table byte at the next index
            // (starting at 33 - s1) plus 4.
            val length = 17 - s * 3
            val table = primaryTable
            var value = b * 34 + 67
            var index = 32 - s1
            val result = ByteArray(length)
            var position: Int
            if (table == null) {
                value = index + -length - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                index++
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // The result goes back through out[0], a one-element array the caller reads.
                    // latin1String maps negative bytes to chars 128 to 255.
                    out[0] = latin1String(result)
                    return
                }
                value = value + -table!![index] - 4
                position = next
            }
        }

        // Decodes an obfuscated name from the encoded char table.
        private fun decodeChars(c: Char, i: Int, i1: Int, out: Array<Any?>) {
            // The handler's index field serves as the loop counter for both passes.
            val handler = DefaultSensorEventHandler()
            val mixed = LongArray(i)
            handler.index = 0
            while (true) {
                var position = handler.index
                if (position >= i) {
                    break
                }
                // Each value is the low 16 bits of the encoded char XOR the constant, then XOR
                // position times (the constant XOR charKey), then XOR c. The second pass keeps
                // only the low 16 bits of each value.
                mixed[position] = (encodedChars!![i1 + position].code.toLong() xor 0x60a38b652a916105L)
                    .toInt().toChar().code.toLong() xor
                    (position * (0x60a38b652a916105L xor charKey)) xor
                    c.code.toLong()
                position++
                handler.index = position
                // roundBase is never changed in this class, so roundState is set to 25 on every
                // pass.
                roundState = (roundBase + 25) % 128
            }
            val chars = CharArray(i)
            handler.index = 0
            while (true) {
                var position = handler.index
                if (position >= i) {
                    break
                }
                val round = roundBase + 65
                roundState = round % 128
                // With roundBase at 0, round is 65, which is odd, so the else branch runs and
                // advances position. Both branches write the same char.
                if (round % 2 == 0) {
                    chars[position] = mixed[position].toInt().toChar()
                } else {
                    chars[position] = mixed[position].toInt().toChar()
                    position++
                }
                handler.index = position
            }
            out[0] = String(chars)
        }

        // Decodes an obfuscated name from the secondary byte table.
        private fun decodeAltBytes(s: Short, i: Int, b: Byte, out: Array<Any?>) {
            val table = secondaryTable
            // The output length is 65s + 3, so s = 0 gives 3 chars. The first byte is 99 - 63b,
            // and each later one subtracts the current table byte plus 7, reading successive
            // entries that start at index 71 - 67i.
            val length = s * 65 + 3
            var step = 71 - i * 67
            var value = 99 - b * 63
            val result = ByteArray(length)
            run decode@{
                var position: Int
                var index: Int
                if (table == null) {
                    position = 0
                    index = step
                } else {
                    result[0] = value.toByte()
                    position = 1
                    if (position == length) {
                        return@decode
                    }
                    index = step
                    step = table[step].toInt()
                }
                while (true) {
                    index++
                    value = value + -step - 7
                    val current = position
                    position = current + 1
                    result[current] = value.toByte()
                    if (position == length) {
                        break
                    }
                    step = table!![index].toInt()
                }
            }
            out[0] = latin1String(result)
        }
    }
}
