/*
 * Supplies the event-code string constants, most of which are computed once when the object is
 * first loaded. The init block first fixes the decoder state through initState, then calls
 * decodeString or decodeStringWithKey for each constant. Each call passes a one-element array that
 * the decoder fills, and the result is interned. Both decoders read the shared fields set by
 * initState, and decodeStringWithKey also reads and advances the counters, so each result depends
 * on that state and on the order of the calls.
 */
package com.solvolia.nudetect.data.local.ipr.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Permutation
import com.lorrivel.Range
import java.nio.charset.Charset

object EventCode {

    /**
     * counterA and counterB advance modulo 128, and in decodeStringWithKey the parity of counterB
     * plus 55 or 125 decides which transform applies.
     */
    private var counterA = 0
    private var counterB = 1
    /**
     * In decodeString this key is XORed with a fixed constant, and the result serves both as the
     * permute argument and as the per-position mask.
     */
    private var key = 0L
    /**
     * Selects the chars branch of decodeStringWithKey, but only when primaryMode is false.
     */
    private var secondaryMode = false
    private var offset = 0
    /**
     * Source table for decodeStringWithKey, which remaps a copy of it on each call and never
     * writes the field itself.
     */
    private var substitutionTable: CharArray? = null
    /**
     * When true, decodeStringWithKey decodes from the text bytes and returns from that branch.
     */
    private var primaryMode = false
    private var baseValue = 0
    private var initCounter = 0

    const val NDS_EVENT_MOUSE_MOVE = ""
    const val NOT_REGISTERED = ""

    @JvmField
    val NDS_EVENT_DEVICE_ACCELERATION: String

    @JvmField
    val NDS_EVENT_DEVICE_GYROSCOPE: String

    @JvmField
    val NDS_EVENT_DEVICE_ORIENTATION: String

    @JvmField
    val NDS_EVENT_TRUNCATION_EVENT: String

    @JvmField
    val NDS_EVENT_TIME_SYNC: String

    @JvmField
    val NDS_EVENT_DEVICE_MOTION_SAMPLE: String

    @JvmField
    val NDS_EVENT_DEVICE_MOTION: String

    @JvmField
    val NDS_EVENT_IGNORED: String

    @JvmField
    val NDS_EVENT_FORM_SUBMIT: String

    @JvmField
    val NDS_EVENT_TOUCH_EVENT: String

    @JvmField
    val NDS_EVENT_MOUSE_CLICK: String

    @JvmField
    val NDS_EVENT_KEY_UP: String

    @JvmField
    val NDS_EVENT_PASTE: String

    @JvmField
    val NDS_EVENT_KEY_DOWN: String

    @JvmField
    val NDS_EVENT_FORM_FIELD_BLUR: String

    @JvmField
    val NDS_EVENT_FORM_FIELD_FOCUS: String

    @JvmField
    val NDS_EVENT_FORM_STATES: String

    // Decodes the obfuscated event code strings
    init {
        initCounter = 1
        // This must run before any decode call, because both decoders read the key, table, offset
        // and mode flags it sets.
        initState()

        // The array acts as an out-parameter: the decoder writes the string to index 0, and intern
        // then returns the canonical pooled instance.
        val strings = arrayOf<Any?>(null)
        decodeString("", TextUtils.getTrimmedLength(""), strings)
        NDS_EVENT_DEVICE_ACCELERATION = (strings[0] as String).intern()

        val strings2 = arrayOf<Any?>(null)
        decodeString("", TextUtils.indexOf("", "", 0), strings2)
        NDS_EVENT_DEVICE_GYROSCOPE = (strings2[0] as String).intern()

        val strings3 = arrayOf<Any?>(null)
        decodeString("", Process.myTid() shr 22, strings3)
        NDS_EVENT_DEVICE_ORIENTATION = (strings3[0] as String).intern()

        val strings4 = arrayOf<Any?>(null)
        decodeStringWithKey(null, "", null, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 127, strings4)
        NDS_EVENT_TRUNCATION_EVENT = (strings4[0] as String).intern()

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val strings5 = arrayOf<Any?>(null)
        decodeString(
            "",
            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1,
            strings5
        )
        NDS_EVENT_TIME_SYNC = (strings5[0] as String).intern()

        val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val strings6 = arrayOf<Any?>(null)
        decodeStringWithKey(
            null,
            "",
            null,
            127 - (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1),
            strings6
        )
        NDS_EVENT_DEVICE_MOTION_SAMPLE = (strings6[0] as String).intern()

        val strings7 = arrayOf<Any?>(null)
        decodeStringWithKey(null, "", null, TextUtils.indexOf("", "", 0, 0) + 127, strings7)
        NDS_EVENT_DEVICE_MOTION = (strings7[0] as String).intern()

        val strings8 = arrayOf<Any?>(null)
        decodeStringWithKey(null, "", null, Color.green(0) + 127, strings8)
        NDS_EVENT_IGNORED = (strings8[0] as String).intern()

        val maxVolume = AudioTrack.getMaxVolume()
        val strings9 = arrayOf<Any?>(null)
        decodeString(
            "",
            1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
            strings9
        )
        NDS_EVENT_FORM_SUBMIT = (strings9[0] as String).intern()

        val strings10 = arrayOf<Any?>(null)
        decodeString("", Process.myTid() shr 22, strings10)
        NDS_EVENT_TOUCH_EVENT = (strings10[0] as String).intern()

        val strings11 = arrayOf<Any?>(null)
        decodeStringWithKey(null, "", null, 127 - (ViewConfiguration.getJumpTapTimeout() shr 16), strings11)
        NDS_EVENT_MOUSE_CLICK = (strings11[0] as String).intern()

        val strings12 = arrayOf<Any?>(null)
        decodeString("", MotionEvent.axisFromString("") + 1, strings12)
        NDS_EVENT_KEY_UP = (strings12[0] as String).intern()

        val strings13 = arrayOf<Any?>(null)
        decodeStringWithKey(null, "", null, 127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), strings13)
        NDS_EVENT_PASTE = (strings13[0] as String).intern()

        val strings14 = arrayOf<Any?>(null)
        decodeString("", KeyEvent.getMaxKeyCode() shr 16, strings14)
        NDS_EVENT_KEY_DOWN = (strings14[0] as String).intern()

        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val strings15 = arrayOf<Any?>(null)
        decodeStringWithKey(
            null,
            "",
            null,
            126 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
            strings15
        )
        NDS_EVENT_FORM_FIELD_BLUR = (strings15[0] as String).intern()

        val strings16 = arrayOf<Any?>(null)
        decodeString("", View.MeasureSpec.getMode(0), strings16)
        NDS_EVENT_FORM_FIELD_FOCUS = (strings16[0] as String).intern()

        val strings17 = arrayOf<Any?>(null)
        decodeString("", TextUtils.indexOf("", "", 0, 0), strings17)
        NDS_EVENT_FORM_STATES = (strings17[0] as String).intern()

        initCounter = (baseValue + 21) % 128
    }

    /**
     * Only these fields are reset here, while counterA and counterB keep whatever values earlier
     * calls left.
     */
    private fun initState() {
        key = 3315517069655892813L
        substitutionTable = charArrayOf()
        offset = -1802836169
        secondaryMode = true
        primaryMode = true
    }

    /**
     * Treats the permute result as a character array. The first four characters act as a repeating
     * mask: each later character is XORed with decoded[index % 4] and with its position times the
     * derived key, then truncated to a Char. For example, index 9 is XORed with decoded[1] and
     * with 5 times the key. The output drops the four leading characters, so a permute result
     * shorter than four characters makes the String constructor throw.
     */
    private fun decodeString(encoded: String?, seed: Int, os: Array<Any?>) {
        val chars = encoded?.toCharArray()
        val permutation = Permutation()
        val decoded = Permutation.permute(key xor -0x16bfd33fb4d70ebdL, chars, seed)
        permutation.lo = 4
        while (true) {
            var index = permutation.lo
            if (index >= decoded.size) {
                break
            }
            // The counter updates in this method have no effect on the decoded output.
            counterA = (counterB + 61) % 128
            val position = index - 4
            permutation.hi = position
            decoded[index] = ((decoded[index].code xor decoded[index % 4].code).toLong() xor
                (position * (key xor -0x16bfd33fb4d70ebdL))).toInt().toChar()
            index++
            permutation.lo = index
        }
        val result = String(decoded, 4, decoded.size - 4)
        counterA = (counterB + 85) % 128
        os[0] = result
    }

    /**
     * Decodes from one of three sources, chosen by primaryMode, then secondaryMode, with codes as
     * the fallback. Each output character comes from the substitution table at an index built from
     * the source read in reverse order and adjusted by shift, and then mask is subtracted from it.
     * With the flags set by initState the text branch runs, so text must be non-null.
     */
    private fun decodeStringWithKey(codes: IntArray?, text: String?, chars: String?, shift: Int, os: Array<Any?>) {
        var charData: CharArray? = null
        if (chars != null) {
            counterB = (counterA + 83) % 128
            charData = chars.toCharArray()
        }
        var bytes: ByteArray? = null
        if (text != null) {
            counterB = (counterA + 125) % 128
            bytes = text.toByteArray(Charset.forName(""))
            counterB = (counterA + 21) % 128
        }
        val range = Range()
        var table = substitutionTable
        // counterB does not change inside this loop, so every entry in a single call receives the
        // same transform: either the modulo or the XOR, depending on the parity of counterB plus
        // 55.
        if (table != null) {
            val length = table.size
            val newArray = CharArray(length)
            for (j in 0 until length) {
                val step = counterB + 55
                counterA = step % 128
                if (step % 2 != 0) {
                    newArray[j] = (table[j].code.toLong() % 4717676429281257371L).toInt().toChar()
                } else {
                    newArray[j] = (table[j].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
            }
            table = newArray
        }
        // Converting to Int keeps only the low 32 bits of the constant XORed with the
        // sign-extended offset.
        val mask = (0x41788db7948ae79bL xor offset.toLong()).toInt()
        // On the even-parity path, index 0 reads the last byte and each later index moves one byte
        // toward the start. With 3 bytes, for example, output positions 0, 1 and 2 read bytes 2, 1
        // and 0. Bytes are signed, so a negative byte plus shift can produce a negative table
        // index.
        if (primaryMode) {
            counterA = (counterB + 47) % 128
            range.hi = bytes!!.size
            val decoded = CharArray(range.hi)
            while (true) {
                range.lo = 0
                while (true) {
                    var index = range.lo
                    var end = range.hi
                    if (index >= end) {
                        os[0] = String(decoded)
                        return
                    }
                    val step = counterB + 125
                    counterA = step % 128
                    if (step % 2 != 0) {
                        decoded[index] = (table!![bytes[end * index] % shift].code shl mask).toChar()
                        break
                    }
                    end--
                    decoded[index] = (table!![bytes[end - index] + shift].code - mask).toChar()
                    index++
                    range.lo = index
                }
            }
        }
        // Same reversed walk as above, but the table index is each character's code minus shift.
        if (secondaryMode) {
            range.hi = charData!!.size
            val decoded = CharArray(range.hi)
            range.lo = 0
            while (true) {
                var index = range.lo
                var end = range.hi
                if (index >= end) {
                    break
                }
                end--
                decoded[index] = (table!![charData[end - index].code - shift].code - mask).toChar()
                index++
                range.lo = index
            }
            os[0] = String(decoded)
            return
        }
        // Fallback path that applies the same reversed walk to the int codes, each minus shift.
        range.hi = codes!!.size
        val decoded = CharArray(range.hi)
        range.lo = 0
        while (true) {
            var index = range.lo
            var end = range.hi
            if (index >= end) {
                break
            }
            end--
            decoded[index] = (table!![codes[end - index] - shift].code - mask).toChar()
            index++
            range.lo = index
        }
        os[0] = String(decoded)
    }
}
