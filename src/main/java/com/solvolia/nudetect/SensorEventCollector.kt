/*
 * Receives sensor events from a Kotlin flow and fans each one out to the listener types the
 * scheduler maps to that event's sensor type. Each listener type is turned into an event by the
 * scheduler, and every non-null event goes to the scheduler's event handler. The companion object
 * holds counters, tables and keys that every instance shares. Each call of emit, dispatch or the
 * string decoders rewrites those counters. runReflectiveSequence resolves class, field and method
 * names through decodeBytes and decodeString. It then fetches or creates a
 * DeviceAttributesProvider under a lock and sets a boolean flag on it to true.
 */
package com.solvolia.nudetect

import android.graphics.Color
import android.hardware.SensorEvent
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import com.strings.cipher.CipherState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics

/**
 * Forwards each sensor event to the listener types registered for its sensor type.
 */
internal class SensorEventCollector(
    private val scheduler: SensorEventScheduler,
) : FlowCollector<SensorEvent> {
    /**
     * Updates the shared branch counters, then hands the event to dispatch, which does all the
     * forwarding.
     */
    override suspend fun emit(value: SensorEvent) {
        // The counters are kept in the range 0 to 127 with modulo 128; for example, branchCounter
        // 70 gives step 135 and branchSeed 7.
        val step = branchCounter + 65
        branchSeed = step % 128
        if (step % 2 == 0) {
            dispatch(value)
            throw NullPointerException()
        }
        dispatch(value)
        branchSeed = (branchCounter + 69) % 128
    }

    /**
     * Looks up the listener types by the raw sensor type, builds an event for each one through the
     * scheduler, and returns Unit typed as Any.
     */
    private fun dispatch(value: SensorEvent): Any {
        val sensorType = value.sensor.type
        // A sensor type with no registered entry gives null here, and then only the shared counter
        // is updated.
        val listenerTypes = scheduler.listenerTypesByMask[sensorType]
        if (listenerTypes != null) {
            branchCounter = (branchSeed + 3) % 128
            // Listener types are handled in the iteration order of the stored collection, so
            // handlers see events in that order.
            listenerTypes.forEach { listenerType ->
                val event = scheduler.processEventByType(value, listenerType)
                // A null from processEventByType means this listener type produces nothing for the
                // event, and it is skipped without calling the handler.
                if (event != null) {
                    val step = branchSeed + 7
                    branchCounter = step % 128
                    if (step % 2 != 0) {
                        scheduler.eventHandler.handleEvent(event)
                        throw NullPointerException()
                    }
                    scheduler.eventHandler.handleEvent(event)
                }
            }
        } else {
            branchCounter = (branchSeed + 15) % 128
        }
        return Unit
    }

    /**
     * Companion state is static, so every collector instance and every decoder call reads and
     * overwrites the same counters and tables.
     */
    companion object {
        private var byteTable: ByteArray? = null
        private var tableMarker = 0
        private var cipherTick = 0
        private var cipherSeed = 1
        private var branchCounter = 0
        private var branchSeed = 1
        private var charTable: CharArray? = null
        private var charKey = '\u0000'

        /**
         * Runs once when the class is initialized; initTables must come first so the byte table is
         * set before any decoding reads it.
         */
        init {
            initTables()
            branchCounter = 0
            branchSeed = 1
            charTable = charArrayOf()
            charKey = '\u9980'
        }

        /**
         * Resets the byte table and its marker; it is also visible as a static method from Java.
         */
        @JvmStatic
        internal fun initTables() {
            byteTable = byteArrayOf()
            tableMarker = 233
        }

        /**
         * Resolves the shared [DeviceAttributesProvider] through reflection, creating and
         * registering it when missing, and then sets a boolean flag on it.
         */
        @JvmStatic
        fun runReflectiveSequence(arg1: Long, arg2: Long) {
            // The byte at index 21 of the table seeds the length, offset and starting value passed
            // to decodeBytes.
            val first = byteTable!![21]
            val second = first
            val classOut = arrayOfNulls<Any>(1)
            decodeBytes(first, second, second.toShort(), classOut)
            // The decoded string is used as a fully qualified class name, so a bad decode fails
            // here with ClassNotFoundException.
            val holderClass = Class.forName(classOut[0] as String)
            // A key-repeat delay under 65536 shifts to 0, so the length is 9; the same pattern of
            // platform calls that evaluate to small constants sets every later length and shift.
            val holderFieldLength = 9 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val holderFieldShift = (AudioTrack.getMaxVolume().compareTo(0.0f) + 9).toByte()
            val holderFieldOut = arrayOfNulls<Any>(1)
            decodeString("", holderFieldLength, holderFieldShift, holderFieldOut)
            // This static field is read only for its side effect; reading it initializes the
            // holder class, and the value is discarded.
            holderClass.getField(holderFieldOut[0] as String).get(null)
            val lockFieldLength = 9 - View.MeasureSpec.makeMeasureSpec(0, 0)
            val lockFieldShift = ((android.os.Process.myPid() shr 22) + 10).toByte()
            val lockFieldOut = arrayOfNulls<Any>(1)
            decodeString("", lockFieldLength, lockFieldShift, lockFieldOut)
            // A static field of DeviceAttributesProvider provides the monitor that guards the
            // check-and-create below.
            val lock = DeviceAttributesProvider::class.java.getField(lockFieldOut[0] as String).get(null)
            // Holding the lock keeps two callers of this method from both seeing no instance and
            // each creating one.
            val provider = synchronized(lock!!) {
                val existing = try {
                    val getterLength = ViewConfiguration.getScrollFriction().compareTo(0.0f) + 20
                    val getterShift = (25 - AudioTrack.getMaxVolume().compareTo(0.0f)).toByte()
                    val getterOut = arrayOfNulls<Any>(1)
                    decodeString("", getterLength, getterShift, getterOut)
                    val getter = DeviceAttributesProvider::class.java.getMethod(getterOut[0] as String)
                    getter.isAccessible = true
                    // The getter is static, so it is invoked with a null receiver; a null result
                    // means no provider is registered yet.
                    getter.invoke(null)
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so callers see the exception the target
                    // method itself threw.
                    throw e.cause ?: e
                }
                if (existing == null) {
                    val instanceFieldLength = 10 - AudioTrack.getMaxVolume().compareTo(0.0f)
                    // Color.rgb(0, 0, 0) is -16777216, so the shift comes to -16777206 + 16777216
                    // = 10.
                    val instanceFieldShift = (-16777206 - Color.rgb(0, 0, 0)).toByte()
                    val instanceFieldOut = arrayOfNulls<Any>(1)
                    decodeString("", instanceFieldLength, instanceFieldShift, instanceFieldOut)
                    // This second static field read also serves only to initialize; its value is
                    // not used.
                    DeviceAttributesProvider::class.java.getField(instanceFieldOut[0] as String).get(null)
                    val created = try {
                        // Uses the Kotlin synthetic constructor that takes a
                        // DefaultConstructorMarker, making it accessible and passing null for the
                        // marker.
                        val constructor = DeviceAttributesProvider::class.java
                            .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                        constructor.isAccessible = true
                        constructor.newInstance(*arrayOf<Any?>(null))
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        // For any pid below 2^22 the shift gives 0, so the setter name length is
                        // 21.
                        val setterLength = (android.os.Process.myPid() shr 22) + 21
                        val setterShift = ((ViewConfiguration.getPressedStateDuration() shr 16) + 54).toByte()
                        val setterOut = arrayOfNulls<Any>(1)
                        decodeString("", setterLength, setterShift, setterOut)
                        val setter = DeviceAttributesProvider::class.java
                            .getMethod(setterOut[0] as String, DeviceAttributesProvider::class.java)
                        setter.isAccessible = true
                        // The static setter stores the new instance so that the next getter call
                        // returns it.
                        setter.invoke(null, created)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Reads the instance again after the possible creation, so it holds either the
                // existing provider or the one just stored.
                val instance = try {
                    val getterLength = 20 - TextUtils.indexOf("", '0')
                    val getterShift = (KeyEvent.getDeadChar(0, 0) + 24).toByte()
                    val getterOut = arrayOfNulls<Any>(1)
                    decodeString("", getterLength, getterShift, getterOut)
                    val getter = DeviceAttributesProvider::class.java.getMethod(getterOut[0] as String)
                    getter.isAccessible = true
                    getter.invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    // complexToFloat(0) is 0.0, which compares equal to zero, so the length is 12.
                    val checkLength = TypedValue.complexToFloat(0).compareTo(0.0f) + 12
                    val checkShift = ((ViewConfiguration.getTouchSlop() shr 8) + 57).toByte()
                    val checkOut = arrayOfNulls<Any>(1)
                    decodeString("", checkLength, checkShift, checkOut)
                    // A one-argument Intrinsics method is invoked on the instance; anything it
                    // throws propagates unwrapped and aborts the sequence before the flag is set.
                    val check = Intrinsics::class.java.getMethod(checkOut[0] as String, Any::class.java)
                    check.isAccessible = true
                    check.invoke(null, instance)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                instance
            }
            // The flag is set after the lock is released, on the instance returned from the
            // synchronized block.
            try {
                val flagLength = 19 - TextUtils.lastIndexOf("", '0')
                // Thread priorities run from -20 to 19, so adding 20 gives 0 to 39, which shifts
                // to 0 and leaves a shift of 49.
                val flagShift = (((android.os.Process.getThreadPriority(0) + 20) shr 6) + 49).toByte()
                val flagOut = arrayOfNulls<Any>(1)
                decodeString("", flagLength, flagShift, flagOut)
                val flagSetter = DeviceAttributesProvider::class.java
                    .getMethod(flagOut[0] as String, java.lang.Boolean.TYPE)
                flagSetter.isAccessible = true
                flagSetter.invoke(provider, true)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string from running sums over [byteTable] and stores it in `out[0]`.
         */
        private fun decodeBytes(lengthSeed: Byte, offsetSeed: Byte, valueSeed: Short, out: Array<Any?>) {
            // The output length grows with the seed; for example, lengthSeed 1 gives 55 bytes.
            val length = lengthSeed * 2 + 53
            val table = byteTable
            var value = 99 - valueSeed * 2
            // The position is incremented before each read, so offsetSeed 1 makes the first read
            // index 1 of the table.
            var position = 3 - offsetSeed * 3
            val decoded = ByteArray(length)
            var index = 0
            // With no table, the start value comes from length and position instead of valueSeed.
            if (table == null) {
                value = length + position - 3
            }
            while (true) {
                val next = index + 1
                decoded[index] = value.toByte()
                if (next == length) {
                    // Every byte becomes the char with the same low byte.
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte equals the previous one plus the table byte minus 3; for
                // example, 97 followed by table byte 5 gives 99.
                position++
                value = value + table!![position] - 3
                index = next
            }
        }

        /**
         * Decodes [encoded] pairwise through a square grid cipher keyed by [charTable]
         * and stores the result in `out[0]`.
         */
        private fun decodeString(encoded: String?, length: Int, shift: Byte, out: Array<Any?>) {
            // Reads and advances the shared cipher counters, so concurrent calls interleave on the
            // same state.
            var seed = cipherSeed
            val check = seed + 97
            cipherTick = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            var chars: CharArray? = null
            if (encoded != null) {
                seed += 65
                cipherTick = seed % 128
                chars = encoded.toCharArray()
            }
            val state = CipherState()
            // Unmasks the stored key table char by char with a fixed long key, truncated to 16
            // bits, into a fresh array that the grid lookups then use.
            var table = charTable
            if (table != null) {
                val tableLength = table.size
                val unmasked = CharArray(tableLength)
                var position = 0
                while (position < tableLength) {
                    val step = cipherSeed + 1
                    cipherTick = step % 128
                    if (step % 2 != 0) {
                        unmasked[position] = (table[position].code.toLong() - (-3934044674113169019L)).toInt().toChar()
                        continue
                    }
                    unmasked[position] = (table[position].code.toLong() xor -3934044674113169019L).toInt().toChar()
                    position++
                }
                table = unmasked
            }
            // The grid side length is unmasked from charKey in the same way, and the grid is
            // stored row by row in the table.
            val gridSize = (charKey.code.toLong() xor -3934044674113169019L).toInt().toChar().code
            val result = CharArray(length)
            val pairLimit: Int
            // An odd length leaves the last char unpaired; for example, length 7 pairs positions 0
            // to 5 and decodes position 6 by subtracting the shift alone.
            if (length % 2 != 0) {
                pairLimit = length - 1
                result[pairLimit] = chars!![pairLimit] - shift.toInt()
                cipherSeed = (cipherTick + 113) % 128
            } else {
                pairLimit = length
            }
            if (pairLimit > 1) {
                state.index = 0
                cipherTick = (cipherSeed + 81) % 128
                while (true) {
                    var index = state.index
                    if (index >= pairLimit) {
                        break
                    }
                    val step = cipherSeed + 37
                    cipherTick = step % 128
                    val samePair = if (step % 2 != 0) {
                        state.first = chars!![index]
                        state.second = chars[index / 0]
                        state.first == state.second
                    } else {
                        state.first = chars!![index]
                        state.second = chars[index + 1]
                        state.first == state.second
                    }
                    // Two identical chars cannot form a grid pair, so each of them is shifted back
                    // directly instead.
                    if (samePair) {
                        result[index] = state.first - shift.toInt()
                        result[index + 1] = state.second - shift.toInt()
                    } else {
                        val firstCode = state.first.code
                        // Each code maps to a row and a column; with grid size 8, code 19 gives
                        // row 2 and column 3.
                        val firstRow = firstCode / gridSize
                        state.firstRow = firstRow
                        val firstColumn = firstCode % gridSize
                        state.firstColumn = firstColumn
                        val secondCode = state.second.code
                        val secondRow = secondCode / gridSize
                        state.secondRow = secondRow
                        val secondColumn = secondCode % gridSize
                        state.secondColumn = secondColumn
                        // In the same column, each char moves up one row with wraparound; with
                        // grid size 5, row 0 becomes row 4.
                        if (firstColumn == secondColumn) {
                            state.firstRow = (firstRow + gridSize - 1) % gridSize
                            val shiftedFirstRow = state.firstRow
                            state.secondRow = (secondRow + gridSize - 1) % gridSize
                            val shiftedSecondRow = state.secondRow
                            result[index] = table!![shiftedFirstRow * gridSize + firstColumn]
                            result[index + 1] = table[shiftedSecondRow * gridSize + secondColumn]
                        } else if (firstRow == secondRow) {
                            state.firstColumn = (firstColumn + gridSize - 1) % gridSize
                            val shiftedFirstColumn = state.firstColumn
                            state.secondColumn = (secondColumn + gridSize - 1) % gridSize
                            val shiftedSecondColumn = state.secondColumn
                            result[index] = table!![firstRow * gridSize + shiftedFirstColumn]
                            result[index + 1] = table[secondRow * gridSize + shiftedSecondColumn]
                        } else {
                            // Otherwise the two chars trade columns and keep their rows, taking
                            // the opposite corners of their rectangle.
                            result[index] = table!![firstRow * gridSize + secondColumn]
                            result[index + 1] = table[secondRow * gridSize + firstColumn]
                        }
                    }
                    index += 2
                    state.index = index
                }
            }
            // A final XOR with a fixed 16-bit mask is applied to every position, both the paired
            // ones and the unpaired last one.
            for (position in 0 until length) {
                cipherSeed = (cipherTick + 103) % 128
                result[position] = (result[position].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }
}
