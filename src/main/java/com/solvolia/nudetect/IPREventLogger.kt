/*
 * Turns a queue of IPREvent objects into the list of strings that gets sent out. First it sorts
 * the events and adds a time-sync event each time 15 seconds have passed. Then it builds one
 * header string from the encoded time origin, one form-state string, and one string per event with
 * a hex time delta. At several points a reflective check runs: it reads a stored long, reuses or
 * rebuilds a shared ten-slot state array, compares slots 0 and 1, and calls a reflected handler
 * with a derived token when they differ. The companion's flowState and flowStep counters are
 * shared by every instance. lastTimestamp links createStringIPREvents to getLastInputEvent.
 */
package com.solvolia.nudetect

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.VisibleForTesting
import com.lorrivel.CharCell
import com.lorrivel.core.SymbolCell
import com.lorrivel.PropertyCache
import com.solvolia.nudetect.data.local.ipr.model.IPREvent
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlin.math.sign

/**
 * The formatter is the only injected dependency. Every numeric value, whether from the time
 * origin, form states or event data, goes through formatter.encodeLong before it is added to an
 * output string.
 */
class IPREventLogger internal constructor(private val formatter: Encoding.Encoder) {
    /**
     * Stays at -1 until createStringIPREvents runs. That method sets it to the first sorted
     * event's timestamp and then moves it forward after each event string. When it finishes, this
     * holds the last emitted event's timestamp, and getLastInputEvent returns that value.
     */
    private var lastTimestamp: Long = -1L

    /**
     * Works on a sorted copy, so the queue passed in is not reordered or drained. An empty queue
     * makes sortedIPREvents[0] throw IndexOutOfBoundsException, so callers must pass at least one
     * event.
     */
    private fun addTimeSyncEvents(queue: ConcurrentLinkedQueue<IPREvent>): List<IPREvent> {
        // sort by timestamp
        val sortedIPREvents = queue.sortedBy {
            // sortedBy is a stable sort, so events with equal timestamps keep the order in which
            // the concurrent queue iterated them.
            it.timestamp
        }

        // insert a time sync event whenever 15 seconds have passed since the previous one
        val outEvents = arrayListOf<IPREvent>()
        // firstTimestamp never changes and is the base for the delta that each sync event carries.
        // startTimestamp moves forward to the timestamp at which the last sync event was inserted.
        val firstTimestamp = sortedIPREvents[0].timestamp
        var startTimestamp = sortedIPREvents[0].timestamp

        // Each pass runs the reflective state check below before it appends the event, so the
        // check runs once per sorted event.
        for (i in sortedIPREvents.indices) {
            // PropertyCache.lookup is tried first with an integer key. Only when it returns null
            // is the field resolved through PropertyCache.resolve, using a name produced by
            // decodeStringA from cipherA bytes.
            var timerField = PropertyCache.lookup(-2034573238)
            if (timerField == null) {
                val tag = KeyEvent.keyCodeFromString("").toChar()
                val start = 655 - TextUtils.indexOf("", "")
                val length = TextUtils.getCapsMode("", 0, 0) + 43
                val bytes = cipherA!!
                val offset = bytes[14]
                val base = bytes[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                timerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
            }
            // A static long read with getLong(null). The value -1 skips the reuse test entirely,
            // so the state array is always rebuilt in that case.
            val checkTime = (timerField as Field).getLong(null)
            var reuseState = false
            if (checkTime != -1L) {
                // The window is 1912 added to the stored value. For example, a stored 10000 gives
                // a deadline of 11912. If the reflected no-argument method returns 11000, the
                // cached state is reused; if it returns 12000, the state is rebuilt.
                val deadline = checkTime + 1912L
                val classSeed = (-1 - ExpandableListView.getPackedPositionForChild(0, 0).sign).toShort()
                val classStart = Color.alpha(0) - 36
                val classChar = TextUtils.indexOf("", "", 0, 0) + 1112882212
                val classMask = (Drawable.resolveOpacity(0, 0) - 123).toByte()
                val classOffset = (KeyEvent.getMaxKeyCode() shr 16) + 451397841
                val className = arrayOfNulls<Any>(1)
                decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
                val clockClass = Class.forName(className[0] as String)
                val methodSeed = (ViewConfiguration.getScrollBarSize() shr 8).toShort()
                val methodStart = -35 - android.os.Process.getElapsedCpuTime().sign
                val methodChar = 1112882215 - TextUtils.indexOf("", '0', 0, 0)
                val methodMask = (android.os.Process.getGidForName("") - 17).toByte()
                val methodOffset = 451397864 - signOf(AudioTrack.getMaxVolume())
                val methodName = arrayOfNulls<Any>(1)
                decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
                if (deadline >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    reuseState = true
                }
            }
            // Whichever branch runs, this ends up as a copyState result: IntArray(1) boxes in
            // slots 0, 1 and 9, and strings in slots 2 through 8.
            val guardState: Array<Any?>
            if (reuseState) {
                // flowState and flowStep are companion counters kept in the range 0..127 by the
                // modulo.
                flowState = (flowStep + 91) % 128
                var stateField = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val tag = (SystemClock.uptimeMillis().sign - 1).toChar()
                    val start = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 655
                    val length = 43 - TextUtils.indexOf("", "")
                    val bytes = cipherA!!
                    val offset = (-bytes[23]).toByte()
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                    stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
                }
                // The array stored in the static field is read and then passed to copyState. The
                // code here works on a fresh copy and does not write into the stored array.
                val stored = (stateField as Field).get(null) as Array<Any?>
                val identityHashCode = System.identityHashCode(this)
                // The seed mixes this instance's System.identityHashCode with fixed masks, so two
                // logger instances get different values in slot 9.
                guardState = copyState(
                    stored,
                    (0xdf77fe7f.toInt() or identityHashCode).inv() * 521 + 1401720890 +
                        ((identityHashCode.inv() or 0xdf77fe7f.toInt()).inv() or 0x12113812) * 521 + 58136510
                )
                flowState = (flowStep + 1) % 128
            } else {
                // Rebuild path. A class and a method name are decoded. The method takes one Any
                // argument and is invoked statically with this logger, and its Int result feeds
                // the state factory.
                val classSeed = (ViewConfiguration.getTapTimeout() shr 16).toShort()
                val classStart = -36 - Drawable.resolveOpacity(0, 0)
                val classChar = 1112882221 - TextUtils.getOffsetAfter("", 0)
                val classMask = (-49 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte()
                val classOffset = Color.rgb(0, 0, 0) + 468175094
                val className = arrayOfNulls<Any>(1)
                decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = (android.os.Process.getElapsedCpuTime().sign - 1).toShort()
                val methodStart = KeyEvent.getDeadChar(0, 0) - 36
                val methodChar = ExpandableListView.getPackedPositionChild(0L) + 1112882221
                val methodMask = (Color.blue(0) + 37).toByte()
                val methodOffset = 451397894 - View.MeasureSpec.getSize(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
                val hash = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The factory is a static method taking three ints: the hash, 0 and a constant.
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException. The catch rethrows that cause so callers see the
                // original exception, and rethrows e itself when there is no cause.
                guardState = try {
                    val args = arrayOf<Any?>(hash, 0, 58136510)
                    var stateFactory = PropertyCache.lookup(229225176)
                    if (stateFactory == null) {
                        val tag = (TextUtils.indexOf("", '0') + 1).toChar()
                        val start = 655 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val length = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val offset = cipherA!![7]
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(offset, offset, offset, name)
                        val intType = Int::class.javaPrimitiveType!!
                        stateFactory = PropertyCache.resolve(
                            tag, start, length, 403717410, false, name[0] as String,
                            arrayOf<Class<*>>(intType, intType, intType)
                        )
                    }
                    (stateFactory as Method).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The freshly built state is written back to the static field, so later checks
                // that fall inside the window take the reuse branch instead of calling the factory
                // again.
                var stateField = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val tag = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                    val start = 654 - ExpandableListView.getPackedPositionForChild(0, 0).sign
                    val length = ViewConfiguration.getGlobalActionKeyTimeout().sign + 42
                    val bytes = cipherA!!
                    val offset = (-bytes[23]).toByte()
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                    stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
                }
                (stateField as Field).set(null, guardState)
                // Reads a new long from a reflected no-argument static method and then stores it
                // in the timer field, which starts a new reuse window. Any Exception during this
                // lookup or call is replaced by a RuntimeException with no message or cause.
                val checkTimeNow = try {
                    val clockSeed = signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)).toShort()
                    val clockStart = Color.alpha(0) - 36
                    val clockChar = (ViewConfiguration.getWindowTouchSlop() shr 8) + 1112882212
                    val clockMask = (-124 - ImageFormat.getBitsPerPixel(0)).toByte()
                    val clockOffset = ExpandableListView.getPackedPositionChild(0L) + 451397842
                    val clockName = arrayOfNulls<Any>(1)
                    decodeStringB(clockSeed, clockStart, clockChar, clockMask, clockOffset, clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val readSeed = KeyEvent.getDeadChar(0, 0).toShort()
                    val readStart = -35 - signOf(AudioTrack.getMaxVolume())
                    val readChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1112882216
                    val readMask = (-18 - Color.red(0)).toByte()
                    val readOffset = 451397864 - SystemClock.elapsedRealtimeNanos().sign
                    val readName = arrayOfNulls<Any>(1)
                    decodeStringB(readSeed, readStart, readChar, readMask, readOffset, readName)
                    clockClass.getDeclaredMethod(readName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var refreshedTimerField = PropertyCache.lookup(-2034573238)
                if (refreshedTimerField == null) {
                    val tag = View.resolveSizeAndState(0, 0, 0).toChar()
                    val start = 655 - signOf(PointF.length(0.0f, 0.0f))
                    val length = TextUtils.indexOf("", '0', 0, 0) + 44
                    val bytes = cipherA!!
                    val offset = bytes[14]
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                    refreshedTimerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
                }
                (refreshedTimerField as Field).set(null, checkTimeNow)
            }
            // The decision compares only the two ints in slots 0 and 1. Slots 2 through 8 are only
            // read on the mismatch branch, and slot 9 only feeds the next seed.
            val second = (guardState[1] as IntArray)[0]
            val first = (guardState[0] as IntArray)[0]
            if (first == second) {
                flowState = (flowStep + 21) % 128
                val previous = (guardState[9] as IntArray)[0]
                val inverted = System.identityHashCode(this).inv()
                copyState(
                    guardState,
                    previous + (-1037899582 + ((0xe4c4cada.toInt() or inverted).inv() or 0xcdd87ac8.toInt()) * -933 +
                        ((inverted or 0xcdd87ac8.toInt()).inv() or 0x20048012) * 933 + 282102504)
                )
                flowState = (flowStep + 59) % 128
            } else {
                val guardLabels = arrayListOf(
                    guardState[2] as String,
                    guardState[3] as String,
                    guardState[4] as String,
                    guardState[5] as String,
                    guardState[6] as String,
                    guardState[7] as String,
                    guardState[8] as String
                )
                // The xor of the two ints is sign-extended to a long and then xored with a
                // constant whose low 32 bits are zero. For example, first=1 and second=3 give 2,
                // so the token is 0x53eb957e00000002. A negative xor result would flip the high 32
                // bits as well.
                val token = (second xor first).toLong() xor 0x53eb957e00000000L
                try {
                    // The handler gets two long arguments: the token and a fixed constant. Its
                    // class name and method name are both decoded with decodeStringC from cipherB
                    // bytes, using bytes 105, 5 and 42.
                    val args = arrayOf<Any?>(token, 1407948159L)
                    val bytes = cipherB!!
                    val nameLength = bytes[105]
                    val nameBase = bytes[5]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringC(nameLength, (nameLength.toInt() or 0xe).toByte().toShort(), nameBase, name)
                    val handlerClass = Class.forName(name[0] as String)
                    val methodLength = bytes[42]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringC(methodLength, (methodLength.toInt() or 0x4d).toByte().toShort(), methodLength, methodName)
                    val longType = Long::class.javaPrimitiveType!!
                    handlerClass.getMethod(methodName[0] as String, longType, longType).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val previous = (guardState[9] as IntArray)[0]
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                copyState(
                    guardState,
                    previous + (5992868 + ((0xcbeeea83.toInt() or inverted).inv() or (0xe6ae5b1f.toInt() or identityHashCode).inv()) * 210 +
                        ((identityHashCode or 0xdbffeee3.toInt()).inv() or (inverted or 0xf6bf5f7f.toInt()).inv()) * 210)
                )
            }

            // The original event is added before the threshold test, so a sync event always
            // directly follows the event that crossed the 15-second mark.
            outEvents.add(sortedIPREvents[i])
            val currentTimestamp = sortedIPREvents[i].timestamp
            // Consider timestamps 0, 9000, 16000 and 31000. At 16000 the gap from 0 reaches 15000,
            // so a sync event is added and startTimestamp becomes 16000. At 31000 the gap is
            // exactly 15000, so another sync event is added. The >= comparison includes the
            // boundary.
            if (currentTimestamp - startTimestamp >= 15000L) {
                val eventId = arrayOfNulls<Any>(1)
                decodeXor(
                    "", "", (62352 - AndroidCharacter.getMirror('0').code).toChar(),
                    ViewConfiguration.getScrollBarFadeDuration() shr 16, "", eventId
                )
                // The decoded id is interned, so every sync event shares one String instance for
                // its eventId.
                val value = (eventId[0] as String).intern()
                // We serialize only the delta
                outEvents.add(IPREvent(value, currentTimestamp, listOf(currentTimestamp - firstTimestamp)))
                startTimestamp = currentTimestamp
            }
        }

        return outEvents
    }

    @VisibleForTesting
    fun addFormStateEvent(activeInputs: List<FormInputs.ActiveInput>, iprEventsStringList: MutableList<String>): MutableList<String> {
        val values = mutableListOf<Any>()
        for (input in activeInputs) {
            // This counter update has no effect on the values collected. It only advances the
            // shared flow counters once per input.
            flowStep = (flowState + 7) % 128
            values.add(input)
            values.add(input.formState())
        }

        if (values.isNotEmpty()) {
            // The key comes from NuDetectSDK for the form-states event type. The !! turns a null
            // key into a NullPointerException before anything is appended.
            val keyFormStates = NuDetectSDK.getPublicKey(NuDetectSDK.EventType.NDS_EVENT_FORM_STATES)!!
            val formStringList = arrayListOf<String>()

            formStringList.add(keyFormStates)
            // The second piece is an empty string, which gives the form-state line the same
            // id-then-slot shape as the header line.
            formStringList.add("")

            val iterator = values.iterator()
            while (iterator.hasNext()) {
                // The parity of flowState + 109 picks between two branches. In both, Number values
                // are encoded with formatter.encodeLong after toLong(), so a fractional part is
                // dropped, and other values fall through to toString().
                val step = flowState + 109
                flowStep = step % 128
                val data: Any
                if (step % 2 == 0) {
                    data = iterator.next()
                    val isNumber = data is Number
                    val trap = 79 / 0
                    if (isNumber) {
                        formStringList.add(formatter.encodeLong((data as Number).toLong()))
                        continue
                    }
                } else {
                    data = iterator.next()
                    if (data is Number) {
                        formStringList.add(formatter.encodeLong(data.toLong()))
                        continue
                    }
                }
                formStringList.add(data.toString())
            }

            // The pieces are joined by StringUtil.join with an empty separator argument, then
            // concatenated with an empty string. The result is the single form-state entry.
            iprEventsStringList.add(StringUtil.join("", formStringList) + "")
            flowStep = (flowState + 25) % 128
        }

        return iprEventsStringList
    }

    /**
     * Produces output in a fixed order: the header string, then at most one form-state string,
     * then one string per sorted event including sync events. Because addTimeSyncEvents runs
     * first, an empty queue throws before any output is built.
     */
    fun createStringIPREvents(iprEvents: ConcurrentLinkedQueue<IPREvent>): List<String> {
        // Three values make up the header. Slot 0 is the first sorted timestamp in whole seconds,
        // truncated by TimeUnit (125900 ms becomes 125). Slots 1 and 2 are the fixed values 3 and
        // 1.
        val timeOrigin = arrayOfNulls<Any>(3)

        val iprEventsInfo = addTimeSyncEvents(iprEvents)

        val iprEventsStringList = arrayListOf<String>()

        timeOrigin[0] = TimeUnit.MILLISECONDS.toSeconds(iprEventsInfo[0].timestamp)
        timeOrigin[1] = 3
        timeOrigin[2] = 1

        val idStringList = arrayListOf<String>()
        val header = arrayOfNulls<Any>(1)
        // The header id comes from decodeXor and is interned before being added as the first piece
        // of the header string.
        decodeXor("", "", (19409 - Color.red(0)).toChar(), ViewConfiguration.getJumpTapTimeout() shr 16, "", header)
        idStringList.add((header[0] as String).intern())

        idStringList.add("")

        // One pass per time-origin value. Each pass repeats the reflective check, with a window of
        // 1952 this time, before encoding the value.
        for (i in 0 until 3) {
            val step = flowState + 79
            flowStep = step % 128
            val data: Number
            val checkTime: Long
            // Both parity branches take the same value from timeOrigin and read the same timer
            // field. They differ only in which platform calls produce the resolve parameters.
            if (step % 2 == 0) {
                data = timeOrigin[i] as Number
                var timerField = PropertyCache.lookup(-2034573238)
                if (timerField == null) {
                    val tag = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                    val start = 655 - ExpandableListView.getPackedPositionType(0L)
                    val length = ImageFormat.getBitsPerPixel(0) + 44
                    val bytes = cipherA!!
                    val offset = bytes[14]
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                    timerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
                }
                checkTime = (timerField as Field).getLong(null)
                val trap = 39 / 0
            } else {
                data = timeOrigin[i] as Number
                var timerField = PropertyCache.lookup(-2034573238)
                if (timerField == null) {
                    val tag = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    val start = SystemClock.uptimeMillis().sign + 654
                    val length = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 43
                    val bytes = cipherA!!
                    val offset = bytes[14]
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                    timerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
                }
                checkTime = (timerField as Field).getLong(null)
            }
            var reuseState = false
            if (checkTime != -1L) {
                // Same reuse rule as in addTimeSyncEvents, but with a 1952 window. A stored 5000
                // allows reuse while the reflected method returns 6952 or less.
                val deadline = checkTime + 1952L
                val classSeed = Gravity.getAbsoluteGravity(0, 0).toShort()
                val classStart = View.getDefaultSize(0, 0) - 36
                val classChar = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1112882212
                val classMask = (-124 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()
                val classOffset = View.MeasureSpec.getMode(0) + 451397841
                val className = arrayOfNulls<Any>(1)
                decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
                val clockClass = Class.forName(className[0] as String)
                val methodSeed = TextUtils.getOffsetBefore("", 0).toShort()
                val methodStart = android.os.Process.getElapsedCpuTime().sign - 37
                val methodChar = KeyEvent.getDeadChar(0, 0) + 1112882216
                val methodMask = (-17 - ViewConfiguration.getZoomControlsTimeout().sign).toByte()
                val methodOffset = (android.os.Process.myTid() shr 22) + 451397863
                val methodName = arrayOfNulls<Any>(1)
                decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
                if (deadline >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    reuseState = true
                }
            }
            val guardState: Array<Any?>
            if (reuseState) {
                flowStep = (flowState + 19) % 128
                var stateField = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val tag = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                    val start = 655 - TextUtils.indexOf("", "", 0, 0)
                    val length = 43 - ExpandableListView.getPackedPositionForGroup(0).sign
                    val bytes = cipherA!!
                    val offset = (-bytes[23]).toByte()
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                    stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
                }
                // On reuse, the stored array is copied with a seed built from identityHashCode;
                // the seed formula differs from the one used in addTimeSyncEvents.
                val stored = (stateField as Field).get(null) as Array<Any?>
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                guardState = copyState(
                    stored,
                    95493801 +
                        ((0xef7bfba2.toInt() or identityHashCode).inv() or ((inverted or 0x3c8435dd).inv() or 0xc3214a00.toInt())) * 717 +
                        ((identityHashCode or 0x3c8435dd).inv() or ((0xef7bfba2.toInt() or inverted).inv() or 0xc3214a00.toInt())) * 717 -
                        719532670
                )
            } else {
                val classSeed = (android.os.Process.myTid() shr 22).toShort()
                val classStart = -36 - signOf(PointF.length(0.0f, 0.0f))
                val classChar = ViewConfiguration.getZoomControlsTimeout().sign + 1112882220
                val classMask = (android.os.Process.getGidForName("") - 48).toByte()
                val classOffset = 451397878 - signOf(PointF.length(0.0f, 0.0f))
                val className = arrayOfNulls<Any>(1)
                decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = TextUtils.getTrimmedLength("").toShort()
                val methodStart = -36 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))
                val methodChar = View.MeasureSpec.getSize(0) + 1112882220
                val methodMask = (KeyEvent.getModifierMetaStateMask().toByte() + 38).toByte()
                val methodOffset = 451397893 - android.os.Process.getGidForName("")
                val methodName = arrayOfNulls<Any>(1)
                decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
                // As in the other rebuild paths, this logger instance itself is the argument of
                // the reflected single-argument method, and the Int it returns seeds the factory
                // call.
                val hash = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                guardState = try {
                    // The third factory argument here is -719532670. The same constant is
                    // subtracted in the reuse seed above, so both branches of this loop share it.
                    val args = arrayOf<Any?>(hash, 0, -719532670)
                    var stateFactory = PropertyCache.lookup(229225176)
                    if (stateFactory == null) {
                        val tag = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        // Color.rgb(0, 0, 0) is opaque black, -16777216, so start works out to
                        // 655. That matches the 655 used at the other resolve sites for this
                        // factory.
                        val start = Color.rgb(0, 0, 0) + 16777871
                        val length = ViewConfiguration.getZoomControlsTimeout().sign + 42
                        val offset = cipherA!![7]
                        val name = arrayOfNulls<Any>(1)
                        decodeStringA(offset, offset, offset, name)
                        val intType = Int::class.javaPrimitiveType!!
                        stateFactory = PropertyCache.resolve(
                            tag, start, length, 403717410, false, name[0] as String,
                            arrayOf<Class<*>>(intType, intType, intType)
                        )
                    }
                    (stateFactory as Method).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val tag = (1 - SystemClock.elapsedRealtimeNanos().sign).toChar()
                    val start = 654 - android.os.Process.getGidForName("")
                    val length = 43 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    val bytes = cipherA!!
                    val offset = (-bytes[23]).toByte()
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                    stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
                }
                (stateField as Field).set(null, guardState)
                val checkTimeNow = try {
                    val clockSeed = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toShort()
                    val clockStart = -37 - TextUtils.indexOf("", '0', 0, 0)
                    val clockChar = 1112882212 - Color.alpha(0)
                    val clockMask = (-123 - ExpandableListView.getPackedPositionType(0L)).toByte()
                    val clockOffset = ImageFormat.getBitsPerPixel(0) + 451397842
                    val clockName = arrayOfNulls<Any>(1)
                    decodeStringB(clockSeed, clockStart, clockChar, clockMask, clockOffset, clockName)
                    val clockClass = Class.forName(clockName[0] as String)
                    val readSeed = (-1 - ImageFormat.getBitsPerPixel(0)).toShort()
                    val readStart = -37 - ImageFormat.getBitsPerPixel(0)
                    val readChar = 1112882216 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                    val readMask = (-18 - Color.blue(0)).toByte()
                    val readOffset = View.MeasureSpec.getMode(0) + 451397863
                    val readName = arrayOfNulls<Any>(1)
                    decodeStringB(readSeed, readStart, readChar, readMask, readOffset, readName)
                    clockClass.getDeclaredMethod(readName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var refreshedTimerField = PropertyCache.lookup(-2034573238)
                if (refreshedTimerField == null) {
                    val tag = signOf(PointF.length(0.0f, 0.0f)).toChar()
                    val start = KeyEvent.getDeadChar(0, 0) + 655
                    val length = 43 - Color.blue(0)
                    val bytes = cipherA!!
                    val offset = bytes[14]
                    val base = bytes[28]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                    refreshedTimerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
                }
                (refreshedTimerField as Field).set(null, checkTimeNow)
            }
            val second = (guardState[1] as IntArray)[0]
            val first = (guardState[0] as IntArray)[0]
            if (first == second) {
                val previous = (guardState[9] as IntArray)[0]
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                copyState(
                    guardState,
                    previous + (((0xba6e320a.toInt() or inverted).inv() or (identityHashCode or 0x7d0ec67).inv()) * 959 - 136983767 +
                        ((identityHashCode or 0xba6e320a.toInt()).inv() or (inverted or 0x7d0ec67).inv()) * 959)
                )
            } else {
                val guardLabels = arrayListOf(
                    guardState[2] as String,
                    guardState[3] as String,
                    guardState[4] as String,
                    guardState[5] as String,
                    guardState[6] as String,
                    guardState[7] as String,
                    guardState[8] as String
                )
                // The token constant is different from the one in addTimeSyncEvents, so the same
                // slot values produce a different token at this call site.
                val token = (second xor first).toLong() xor 0x3969b4b100000000L
                flowStep = (flowState + 51) % 128
                try {
                    val args = arrayOf<Any?>(token, 963228848L)
                    // cipherBOffset is set to 75 in initCipherB, so unless it is changed elsewhere
                    // this length byte is 76.
                    val nameLength = (cipherBOffset + 1).toByte()
                    val bytes = cipherB!!
                    val nameStart = bytes[116]
                    val nameBase = bytes[5]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringC(nameLength, nameStart.toShort(), nameBase, name)
                    val handlerClass = Class.forName(name[0] as String)
                    val methodLength = bytes[42]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringC(methodLength, (methodLength.toInt() or 0x4d).toByte().toShort(), methodLength, methodName)
                    val longType = Long::class.javaPrimitiveType!!
                    handlerClass.getMethod(methodName[0] as String, longType, longType).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val previous = (guardState[9] as IntArray)[0]
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                copyState(
                    guardState,
                    previous + (-1058931297 + ((0xdedcaa38.toInt() or inverted).inv() or (identityHashCode or 0x2c3f6495).inv()) * 333 +
                        ((identityHashCode or 0xdedcaa38.toInt()).inv() or (inverted or 0x2c3f6495).inv()) * 333)
                )
            }
            // Encoded after the check, so a handler or factory exception thrown during the check
            // stops the header before this value is added.
            idStringList.add(formatter.encodeLong(data.toLong()))
        }

        // The header line is the first entry of the returned list. It holds the interned id, an
        // empty piece, and the three encoded time-origin values.
        iprEventsStringList.add(StringUtil.join("", idStringList) + "")

        // Starting from the first event's timestamp makes that event's delta 0. Each later event
        // is then measured from the event emitted just before it.
        lastTimestamp = iprEventsInfo[0].timestamp

        // Add form state events
        val eventStrings = addFormStateEvent(FormInputs.activeInputs(), iprEventsStringList)

        // 0 - ID, 1- TimeStamp, 2...N Values
        for (i in iprEventsInfo.indices) {
            // Layout of each event line: the eventId, then the hex delta, then every data value,
            // with numbers encoded and anything else converted with toString().
            val stringList = arrayListOf<String>()

            val iprEvent = iprEventsInfo[i]
            stringList.add(iprEvent.eventId)
            // Since the events are sorted ascending, the delta is never negative. For timestamps
            // 9000 then 16000, the second event gets toHexString(7000), which is "1b58". The first
            // event always gets "0".
            val eventLastTimestamp = java.lang.Long.toHexString(iprEvent.timestamp - lastTimestamp)
            stringList.add(eventLastTimestamp)

            val iterator = iprEvent.data.iterator()
            while (iterator.hasNext()) {
                // These counters are shared companion state. The parity of flowStep + 11 picks the
                // branch for each data value, but in both branches numbers go through encodeLong.
                val step = flowStep + 11
                flowState = step % 128
                val data: Any
                if (step % 2 != 0) {
                    data = iterator.next()
                    val isNumber = data is Number
                    val trap = 92 / 0
                    if (isNumber) {
                        val enc = formatter.encodeLong((data as Number).toLong())
                        stringList.add(enc)
                        continue
                    }
                } else {
                    data = iterator.next()
                    if (data is Number) {
                        val enc = formatter.encodeLong(data.toLong())
                        stringList.add(enc)
                        continue
                    }
                }
                stringList.add(data.toString())
                // Runs only for non-numeric values, because the numeric paths continue past it.
                flowState = (flowStep + 11) % 128
            }

            eventStrings.add(StringUtil.join("", stringList) + "")

            // Advancing after every event is what makes each delta relative to the previous line
            // rather than to the first event.
            lastTimestamp = iprEventsInfo[i].timestamp

        }

        return eventStrings
    }

    /**
     * Returns the timestamp of the last serialized event
     */
    fun getLastInputEvent(): Long {
        // Runs the same stored-long check and state reuse-or-rebuild as the serialization paths,
        // with a 2050 window. Only after that does it return lastTimestamp, which is -1 if
        // createStringIPREvents has not yet completed on this instance.
        var timerField = PropertyCache.lookup(-2034573238)
        if (timerField == null) {
            val tag = Color.alpha(0).toChar()
            val start = View.MeasureSpec.getSize(0) + 655
            val length = KeyEvent.getDeadChar(0, 0) + 43
            val bytes = cipherA!!
            val offset = bytes[14]
            val base = bytes[28]
            val name = arrayOfNulls<Any>(1)
            decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
            timerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
        }
        val checkTime = (timerField as Field).getLong(null)
        var reuseState = false
        if (checkTime != -1L) {
            // Here the window is 2050. A stored 1000 allows reuse while the reflected no-argument
            // method returns 3050 or less.
            val deadline = checkTime + 2050L
            val classSeed = (-1 - TextUtils.indexOf("", '0', 0)).toShort()
            val threadTime = SystemClock.currentThreadTimeMillis()
            // This is a sign of the thread time written out by hand, giving -1, 0 or 1, so
            // classStart is -34, -35 or -36.
            val classStart = -35 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
            val classChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1112882212
            val classMask = (android.os.Process.getElapsedCpuTime().sign - 124).toByte()
            val classOffset = 451397840 - android.os.Process.getGidForName("")
            val className = arrayOfNulls<Any>(1)
            decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
            val clockClass = Class.forName(className[0] as String)
            val methodSeed = KeyEvent.normalizeMetaState(0).toShort()
            // Color.rgb(0, 0, 0) equals -16777216, so methodStart evaluates to -36.
            val methodStart = -16777252 - Color.rgb(0, 0, 0)
            val methodChar = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1112882216
            val methodMask = (-18 - View.resolveSize(0, 0)).toByte()
            val methodOffset = 451397863 - signOf(AudioTrack.getMinVolume())
            val methodName = arrayOfNulls<Any>(1)
            decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
            if (deadline >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                reuseState = true
            }
        }
        val guardState: Array<Any?>
        if (reuseState) {
            flowState = (flowStep + 53) % 128
            var stateField = PropertyCache.lookup(-31470479)
            if (stateField == null) {
                val tag = Color.green(0).toChar()
                val start = 655 - TextUtils.indexOf("", "")
                val length = ViewConfiguration.getGlobalActionKeyTimeout().sign + 42
                val bytes = cipherA!!
                val offset = (-bytes[23]).toByte()
                val base = bytes[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
            }
            val stored = (stateField as Field).get(null) as Array<Any?>
            val identityHashCode = System.identityHashCode(this)
            guardState = copyState(
                stored,
                55925246 + ((0xff7cfef2.toInt() or identityHashCode.inv()).inv() or 0xb32046b0.toInt()) * -591 +
                    (identityHashCode or 0xff7cfef2.toInt()) * 591 - 2018957678
            )
        } else {
            val classSeed = View.resolveSize(0, 0).toShort()
            val classStart = signOf(AudioTrack.getMinVolume()) - 36
            val classChar = 1112882221 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val classMask = (ImageFormat.getBitsPerPixel(0) - 48).toByte()
            val classOffset = 451397878 - TextUtils.indexOf("", "", 0)
            val className = arrayOfNulls<Any>(1)
            decodeStringB(classSeed, classStart, classChar, classMask, classOffset, className)
            val hashClass = Class.forName(className[0] as String)
            val methodSeed = ExpandableListView.getPackedPositionForGroup(0).sign.toShort()
            val methodStart = -37 - TextUtils.indexOf("", '0', 0, 0)
            val methodChar = TextUtils.indexOf("", "", 0, 0) + 1112882220
            val methodMask = (38 - SystemClock.elapsedRealtimeNanos().sign).toByte()
            val methodOffset = 451397893 - KeyEvent.getModifierMetaStateMask().toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeStringB(methodSeed, methodStart, methodChar, methodMask, methodOffset, methodName)
            val hash = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            guardState = try {
                // The factory's third argument here is -2018957678, the same constant subtracted
                // in this method's reuse seed.
                val args = arrayOf<Any?>(hash, 0, -2018957678)
                var stateFactory = PropertyCache.lookup(229225176)
                if (stateFactory == null) {
                    val tag = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val start = 654 - ImageFormat.getBitsPerPixel(0)
                    val length = 43 - signOf(TypedValue.complexToFloat(0))
                    val offset = cipherA!![7]
                    val name = arrayOfNulls<Any>(1)
                    decodeStringA(offset, offset, offset, name)
                    val intType = Int::class.javaPrimitiveType!!
                    stateFactory = PropertyCache.resolve(
                        tag, start, length, 403717410, false, name[0] as String,
                        arrayOf<Class<*>>(intType, intType, intType)
                    )
                }
                (stateFactory as Method).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField = PropertyCache.lookup(-31470479)
            if (stateField == null) {
                val tag = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                val start = 654 - TextUtils.lastIndexOf("", '0')
                val length = 43 - Gravity.getAbsoluteGravity(0, 0)
                val bytes = cipherA!!
                val offset = (-bytes[23]).toByte()
                val base = bytes[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(offset, (offset.toInt() and 0x16).toByte(), base, name)
                stateField = PropertyCache.resolve(tag, start, length, -341425269, false, name[0] as String, null)
            }
            (stateField as Field).set(null, guardState)
            val checkTimeNow = try {
                val clockSeed = Color.blue(0).toShort()
                val clockStart = (ViewConfiguration.getEdgeSlop() shr 16) - 36
                val clockChar = Color.argb(0, 0, 0, 0) + 1112882212
                val clockMask = (-124 - MotionEvent.axisFromString("")).toByte()
                val clockOffset = (android.os.Process.myPid() shr 22) + 451397841
                val clockName = arrayOfNulls<Any>(1)
                decodeStringB(clockSeed, clockStart, clockChar, clockMask, clockOffset, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val readSeed = (KeyEvent.getMaxKeyCode() shr 16).toShort()
                val readStart = ImageFormat.getBitsPerPixel(0) - 35
                val readChar = 1112882216 - View.getDefaultSize(0, 0)
                val readMask = (-17 - signOf(AudioTrack.getMaxVolume())).toByte()
                val readOffset = TextUtils.indexOf("", "", 0) + 451397863
                val readName = arrayOfNulls<Any>(1)
                decodeStringB(readSeed, readStart, readChar, readMask, readOffset, readName)
                clockClass.getDeclaredMethod(readName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var refreshedTimerField = PropertyCache.lookup(-2034573238)
            if (refreshedTimerField == null) {
                val tag = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                val start = KeyEvent.getModifierMetaStateMask().toByte() + 656
                val length = 43 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))
                val bytes = cipherA!!
                val offset = bytes[14]
                val base = bytes[28]
                val name = arrayOfNulls<Any>(1)
                decodeStringA(offset, (offset.toInt() and 7).toByte(), base, name)
                refreshedTimerField = PropertyCache.resolve(tag, start, length, -1828491344, false, name[0] as String, null)
            }
            (refreshedTimerField as Field).set(null, checkTimeNow)
        }
        val second = (guardState[1] as IntArray)[0]
        val first = (guardState[0] as IntArray)[0]
        // Equal slots lead only to a new copy of the state. Unequal slots call the reflected
        // handler with a token built from the xor of the two slot values.
        if (first == second) {
            val previous = (guardState[9] as IntArray)[0]
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            copyState(
                guardState,
                previous + (-659465992 + (0x4b5eadfb or inverted) * -369 +
                    ((0xfdb3d21c.toInt() or inverted).inv() or 0x4b168c79) * -369 +
                    ((identityHashCode or 0x24c2de3).inv() or 0x49128018 or (inverted or 0xffb7de7d.toInt()).inv()) * 369)
            )
            flowStep = (flowState + 13) % 128
        } else {
            val guardLabels = arrayListOf(
                guardState[2] as String,
                guardState[3] as String,
                guardState[4] as String,
                guardState[5] as String,
                guardState[6] as String,
                guardState[7] as String,
                guardState[8] as String
            )
            // The unsigned literal is converted to a signed long, so the high 32 bits of the token
            // carry the sign bit of that constant.
            val token = (second xor first).toLong() xor 0xbaef83ae00000000UL.toLong()
            flowStep = (flowState + 103) % 128
            try {
                // The second handler argument is -1158708305 at this site, which keeps each
                // caller's handler invocation distinct.
                val args = arrayOf<Any?>(token, -1158708305L)
                val nameLength = (cipherBOffset + 1).toByte()
                val bytes = cipherB!!
                val nameStart = bytes[116]
                val nameBase = bytes[5]
                val name = arrayOfNulls<Any>(1)
                decodeStringC(nameLength, nameStart.toShort(), nameBase, name)
                val handlerClass = Class.forName(name[0] as String)
                val methodLength = bytes[42]
                val methodName = arrayOfNulls<Any>(1)
                decodeStringC(methodLength, (methodLength.toInt() or 0x4d).toByte().toShort(), methodLength, methodName)
                val longType = Long::class.javaPrimitiveType!!
                handlerClass.getMethod(methodName[0] as String, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val previous = (guardState[9] as IntArray)[0]
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            copyState(
                guardState,
                previous + (617510848 + ((0xe39a313e.toInt() or inverted).inv() or 0x30fceb9b) * 226 +
                    ((inverted or 0xf3fefbbf.toInt()).inv() or ((0xcf031464.toInt() or identityHashCode).inv() or 0x2098211a)) * -113 +
                    (identityHashCode or 0xe39a313e.toInt()).inv() * 113)
            )
        }
        // This returns the field as createStringIPREvents left it. The check above does not change
        // lastTimestamp.
        return lastTimestamp
    }

    /**
     * Static tables, keys and counters used by the decoders and shared by every logger instance.
     * They are set up once, in the order fixed by init.
     */
    companion object {

        /**
         * Each stored key or table value is xored with this mask and truncated with toInt(), so
         * only its low 32 bits take part.
         */
        private val byteKeyMask = 0xa2ea99e786648d08UL.toLong()

        /**
         * The decodeXor key material (keyLong, keyInt and keyChar) is unmasked with this value
         * before being folded into each decoded char.
         */
        private val charKeyMask = 0x81993e9cf5b08d1dUL.toLong()

        /**
         * decodeStringA reads from this array, and the call sites index it directly for their
         * offset and base bytes.
         */
        private var cipherA: ByteArray? = null

        /**
         * Set to 128 in initCipherA.
         */
        private var cipherALimit: Int = 0

        /**
         * decodeStringC reads from this array. The handler lookups index bytes 5, 42, 105 and 116.
         */
        private var cipherB: ByteArray? = null

        /**
         * Set to 75 by initCipherB. Two handler sites use it plus one as the length of the class
         * name.
         */
        private var cipherBOffset: Int = 0

        /**
         * decodeState and decodeStep are advanced modulo 128 inside the decoders, in the same way
         * flowState and flowStep are advanced in the logger methods.
         */
        private var decodeState: Int = 0

        private var decodeStep: Int = 0

        private var keyInt: Int = 0

        private var keyChar: Char = '\u0000'

        /**
         * decodeStringB uses this short table only when byteCipher is null.
         */
        private var shortCipher: ShortArray? = null

        private var byteCipher: ByteArray? = null

        private var offsetBase: Int = 0

        /**
         * Combined with byteKeyMask to get the index base that decodeStringB adds to its offset
         * parameter.
         */
        private var cipherSeed: Int = 0

        private var keyLong: Long = 0L

        /**
         * After unmasking, added to start to get the decodeStringB length and added to the table
         * value on the direction path.
         */
        private var seedLong: Int = 0

        /**
         * flowState and flowStep are updated by every logger method and by init, always modulo
         * 128.
         */
        private var flowState: Int = 0

        private var flowStep: Int = 0

        /**
         * The order matters: both cipher tables exist before the counters, decode tables and keys
         * are set. With flowStep set to 1, initKeys computes step 100, which is even, and the
         * final step here is 4, also even, so neither NullPointerException branch runs and
         * flowState ends at 4.
         */
        init {
            cipherBOffset = 0
            decodeStep = 1
            initCipherB()
            initCipherA()
            flowState = 0
            flowStep = 1
            initDecodeTables()
            initKeys()
            // Both calls exist only for their effect, because their return values are discarded.
            Drawable.resolveOpacity(0, 0)
            AudioTrack.getMinVolume()
            val step = flowStep + 3
            flowState = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Sets the three values that decodeXor unmasks with charKeyMask. The parity test uses the
         * flowStep current at the time of the call.
         */
        private fun initKeys() {
            val step = flowStep + 99
            flowState = step % 128
            val parity = step % 2
            keyLong = 3128615417213468570L
            keyInt = -172978915
            keyChar = '\u8d1d'
            if (parity != 0) {
                throw NullPointerException()
            }
        }

        private fun initCipherA() {
            cipherA = ByteArray(0)
            cipherALimit = 128
        }

        private fun initCipherB() {
            cipherB = ByteArray(0)
            cipherBOffset = 75
        }

        private fun initDecodeTables() {
            cipherSeed = 1_669_118_503
            seedLong = -2040230613
            offsetBase = 1003374901
            byteCipher = ByteArray(0)
        }

    }

    /**
     * Produces count * 3 + 2 bytes. The first byte is derived from base. Each later byte adds
     * cipherA[value] - 4 to the running key, and value starts at 33 - start and goes up by one per
     * byte. For example, count 2 yields 8 bytes from cipherA indices 33 - start through 39 -
     * start.
     */
    private fun decodeStringA(
        start: Byte,
        count: Byte,
        base: Byte,
        out: Array<Any?>
    ) {
        val cipher = cipherA
        // The array index is derived from start; after the increment below, the first cipher read
        // is at 33 - start.
        var value = 16 * 2 - start
        val length = count * 3
        var key = 11 * 9 + 2 - base * 34
        val resultBytes = ByteArray(length + 2)
        val last = length + 1
        var index = 0
        if (cipher == null) {
            key = key + value - 4
        }
        while (true) {
            // Only the low 8 bits of the running int key are stored. The key itself keeps growing
            // without truncation.
            resultBytes[index] = key.toByte()
            value++
            if (index == last) break
            index++
            key = key + cipher!![value] - 4
        }
        // Each byte becomes a char in the range 0..255 through hibyteString.
        out[0] = hibyteString(resultBytes)
    }

    /**
     * Decodes a string into out[0]. Its length is start plus the unmasked seedLong. When that sum
     * is -1, the length is read instead from byteCipher or shortCipher. When the length is
     * positive, the first char is charBase plus the unmasked offsetBase, and each later char is
     * the previous char plus ((table symbol + seed) xor mask). If the length is zero or negative,
     * the result is an empty string.
     */
    private fun decodeStringB(
        seed: Short,
        start: Int,
        charBase: Int,
        mask: Byte,
        offset: Int,
        out: Array<Any?>
    ) {
        val resultState = CharCell()
        val sb = StringBuilder()
        var value = start + (seedLong.toLong() xor byteKeyMask).toInt()
        // direction is 1 only in the -1 case, and then it also shifts the starting table index by
        // one.
        val direction = if (value == -1) {
            1
        } else {
            0
        }
        if (direction != 0) {
            decodeStep = (decodeState + 3) % 128
            var cipher = byteCipher
            if (cipher != null) {
                val decoded = ByteArray(cipher.size)
                for (index in cipher.indices) {
                    decodeStep = (decodeState + 85) % 128
                    decoded[index] = (cipher[index].toLong() xor byteKeyMask).toInt().toByte()
                }
                cipher = decoded
            }
            // The length comes from byteCipher when that table is non-null, and otherwise from
            // shortCipher. The entry is truncated to a byte or short, so the resulting length
            // stays within that type's range.
            value = if (cipher != null) {
                decodeStep = (decodeState + 81) % 128
                ((byteCipher!![offset + (cipherSeed.toLong() xor byteKeyMask).toInt()].toLong() xor byteKeyMask).toInt().toByte() +
                    (seedLong.toLong() xor byteKeyMask).toInt()).toByte().toInt()
            } else {
                ((shortCipher!![offset + (cipherSeed.toLong() xor byteKeyMask).toInt()].toLong() xor byteKeyMask).toInt().toShort() +
                    (seedLong.toLong() xor byteKeyMask).toInt()).toShort().toInt()
            }
        }
        if (value > 0) {
            // The table is read backwards from this index. It is offset plus the length minus 2,
            // plus the unmasked cipherSeed, plus direction.
            resultState.second = offset + value - 2 + (cipherSeed.toLong() xor byteKeyMask).toInt() + direction
            resultState.firstChar = (charBase + (offsetBase.toLong() xor byteKeyMask).toInt()).toChar()
            sb.append(resultState.firstChar)
            resultState.secondChar = resultState.firstChar
            var cipher = byteCipher
            if (cipher != null) {
                decodeState = (decodeStep + 93) % 128
                val decoded = ByteArray(cipher.size)
                for (index in cipher.indices) {
                    decoded[index] = (cipher[index].toLong() xor byteKeyMask).toInt().toByte()
                }
                decodeStep = (decodeState + 87) % 128
                cipher = decoded
            }
            val useBytes = cipher != null
            resultState.first = 1
            // The first char has already been appended, so the loop runs length - 1 times. A
            // length of 4 produces exactly 4 chars.
            while (resultState.first < value) {
                if (useBytes) {
                    // The post-decrement makes each char use the next lower table index. Adding
                    // seed and truncating to a byte keeps the step within -128..127 before the xor
                    // with mask.
                    val symbol = (byteCipher!![resultState.second--].toLong() xor byteKeyMask).toInt().toByte()
                    resultState.firstChar = (resultState.secondChar.code + ((symbol + seed).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val symbol = (shortCipher!![resultState.second--].toLong() xor byteKeyMask).toInt().toShort()
                    resultState.firstChar = (resultState.secondChar.code + ((symbol + seed).toShort().toInt() xor mask.toInt())).toChar()
                }
                sb.append(resultState.firstChar)
                resultState.secondChar = resultState.firstChar
                resultState.first++
            }
        }
        out[0] = sb.toString()
    }

    /**
     * Produces length + 3 bytes. The first byte is base * 63 + 36. Each later byte adds
     * cipherB[value] - 3, where value is pre-incremented from start + 4, so reads begin at start +
     * 5. For example, length 2 yields 5 bytes from cipherB indices start + 5 through start + 8.
     */
    private fun decodeStringC(
        length: Byte,
        start: Short,
        base: Byte,
        out: Array<Any?>
    ) {
        val cipher = cipherB
        var value = start + 4
        var key = base * 63 + 36
        val resultBytes = ByteArray(length + 3)
        val last = length + 2
        var index = 0
        if (cipher == null) {
            key = value + key - 3
        }
        while (true) {
            resultBytes[index] = key.toByte()
            if (index == last) break
            // The pre-increment differs from decodeStringA's post-increment, so the first table
            // index is one past value's initial value.
            key = key + cipher!![++value] - 3
            index++
        }
        out[0] = hibyteString(resultBytes)
    }

    /**
     * All three strings must be non-null by the time the !! checks run. Because of the indexing
     * below, both keys need at least four chars whenever the text is non-empty. The keys are
     * copied before any change, so the caller's strings are never altered.
     */
    private fun decodeXor(
        cipherText: String?,
        primaryKey: String?,
        keyMask: Char,
        keyShift: Int,
        secondaryKey: String?,
        out: Array<Any?>
    ) {
        val secondaryChars: CharArray?
        if (secondaryKey != null) {
            val step = decodeStep + 21
            decodeState = step % 128
            if (step % 2 != 0) {
                secondaryChars = secondaryKey.toCharArray()
                val trap = 33 / 0
            } else {
                secondaryChars = secondaryKey.toCharArray()
            }
        } else {
            secondaryChars = null
        }
        val primaryChars: CharArray?
        if (primaryKey != null) {
            decodeStep = (decodeState + 109) % 128
            primaryChars = primaryKey.toCharArray()
        } else {
            primaryChars = null
        }
        val textChars: CharArray?
        if (cipherText != null) {
            val step = decodeStep + 33
            decodeState = step % 128
            if (step % 2 != 0) {
                cipherText.toCharArray()
                throw NullPointerException()
            }
            textChars = cipherText.toCharArray()
        } else {
            textChars = null
        }
        val sym = SymbolCell()
        val primaryLen = primaryChars!!.size
        val primaryCopy = CharArray(primaryLen)
        val secondaryLen = secondaryChars!!.size
        val secondaryCopy = CharArray(secondaryLen)
        System.arraycopy(primaryChars, 0, primaryCopy, 0, primaryLen)
        System.arraycopy(secondaryChars, 0, secondaryCopy, 0, secondaryLen)
        // The first primary key char is xored with keyMask, and the third secondary key char is
        // shifted by keyShift as a char. These two adjustments make the rolling key depend on the
        // call-site arguments.
        primaryCopy[0] = (primaryCopy[0].code xor keyMask.code).toChar()
        secondaryCopy[2] = (secondaryCopy[2].code + keyShift.toChar().code).toChar()
        val textLen = textChars!!.size
        val decoded = CharArray(textLen)
        sym.position = 0
        while (true) {
            var index = sym.position
            if (index >= textLen) {
                break
            }
            val shiftedIndex = (index + 2) % 4
            val nextIndex = (index + 3) % 4
            // This is a four-slot rolling generator. The symbol is (primary[i % 4] * 32718 +
            // secondary[(i + 2) % 4]) % 65535. The largest possible value, 65535 * 32718 + 65535 =
            // 2144239665, stays below Int.MAX_VALUE, so the product never overflows.
            val codeA = primaryCopy[index % 4].code * 32718
            val shifted = secondaryCopy[shiftedIndex]
            val symbol = ((codeA + shifted.code) % 65535).toChar()
            sym.symbol = symbol
            // The quotient by 65535 is a carry saved into secondary[(i + 3) % 4], and the new
            // symbol replaces primary[(i + 3) % 4]. Each symbol therefore changes the slots used
            // three steps later.
            secondaryCopy[nextIndex] = ((primaryCopy[nextIndex].code * 32718 + shifted.code) / 65535).toChar()
            primaryCopy[nextIndex] = symbol
            // Each text char is xored with the symbol and with the unmasked key values. Only the
            // low 16 bits survive the final toInt().toChar(), so the effect of keyLong reduces to
            // its low 16 bits after masking.
            decoded[index] = ((textChars[index].code xor symbol.code).toLong() xor
                (keyLong xor charKeyMask) xor
                (keyInt.toLong() xor charKeyMask).toInt().toLong() xor
                (keyChar.code.toLong() xor charKeyMask).toInt().toChar().code.toLong()).toInt().toChar()
            index++
            sym.position = index
        }
        out[0] = String(decoded)
    }

    // Copies the integrity state into a new array whose last slot holds the scrambled seed
    private fun copyState(source: Array<Any?>, seed: Int): Array<Any?> {
        // Slots 0, 1 and 9 get new IntArray(1) boxes, so later writes to the copy never reach the
        // source's boxes. Slots 2 through 8 are cast to String, and a non-String there throws
        // ClassCastException.
        val copy = arrayOfNulls<Any>(10)
        val first = IntArray(1)
        val second = IntArray(1)
        copy[0] = first
        copy[1] = second
        copy[9] = IntArray(1)
        first[0] = (source[0] as IntArray)[0]
        second[0] = (source[1] as IntArray)[0]
        for (index in 2..8) {
            copy[index] = source[index] as String
        }
        // These are xorshift steps: shift left 13, unsigned shift right 17, shift left 5, each
        // xored back in. With seed 1: 1 shl 13 xor 1 = 8193, 8193 ushr 17 = 0 leaves 8193, and
        // 8193 xor (8193 shl 5) = 270369. A seed of 0 always gives 0.
        var mixed = seed shl 13 xor seed
        mixed = mixed xor (mixed ushr 17)
        (copy[9] as IntArray)[0] = mixed xor (mixed shl 5)
        return copy
    }

    /**
     * NaN fails both comparisons, so it maps to -1, just like negative values.
     */
    private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

    /**
     * Same mapping for Double: positive gives 1, zero (including -0.0) gives 0, and negative or
     * NaN gives -1.
     */
    private fun signOf(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

    // Same as java.lang.String(bytes, 0): every byte becomes the low byte of a char
    private fun hibyteString(source: ByteArray): String =
        String(CharArray(source.size) { source[it].toInt().and(255).toChar() })
}
