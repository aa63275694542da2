/*
 * IprKey holds five optional values that Gson maps to the JSON keys fm, lm, tl and pd, and il, and
 * gives them data-class style destructuring, copy, equality, hashing and text output. The fmKey,
 * lmKey and truncationLengthKey getters first run a state check. They read a static timestamp and
 * a static state array through MemberLookup, and reuse the array while the timestamp is within a
 * fixed window of a reflected clock. Otherwise they rebuild the array from a reflected generator
 * and store the array and then the timestamp. When the two counters in the state differ, a
 * reflected static method receives a code built from them before the stored value is returned. The
 * companion keeps byte tables, XOR keys and two pairs of parity counters shared by every instance,
 * and its decoders build the reflection names at run time.
 */
package com.solvolia.nudetect.data.remote.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.CipherState
import com.lorrivel.loader.MemberLookup
import com.lorrivel.symbol
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList

/**
 * The constructor parameters are plain arguments, not properties. Each one only initialises the
 * matching private serialised field below, which the getters, componentN functions, copy, equals,
 * hashCode and toString then read.
 */
class IprKey(
    fmKey: List<String>?,
    lmKey: Boolean?,
    truncationLengthKey: Int?,
    pdKey: PdKey?,
    maxIPRConfigLengthKey: Int?
) {
    /**
     * Gson reads and writes this private field under the short key "fm". All five fields are
     * nullable, so a key missing from the JSON leaves its field null, and equals, hashCode and
     * toString all accept null.
     */
    @SerializedName("fm")
    private val fmKeyStore: List<String>? = fmKey

    /**
     * Stored under "lm". It is read by lmKey, component2, equals, hashCode and toString; a null
     * Boolean adds 0 to the hash.
     */
    @SerializedName("lm")
    private val lmKeyStore: Boolean? = lmKey

    /**
     * Stored under "tl". truncationLengthKey returns it only after the state check and a final
     * parity check.
     */
    @SerializedName("tl")
    private val truncationLengthStore: Int? = truncationLengthKey

    /**
     * Stored under "pd". PdKey's own equals and hashCode decide how this slot compares and hashes.
     */
    @SerializedName("pd")
    private val pdKeyStore: PdKey? = pdKey

    /**
     * Stored under "il". It is hashed last, so its hash is added after the final multiply by 31
     * and is not multiplied itself.
     */
    @SerializedName("il")
    private val maxIprConfigLengthStore: Int? = maxIPRConfigLengthKey

    /**
     * Everything in the companion is static, so all IprKey instances and all threads share these
     * tables, keys and counters. The checks test only the parity of the counters, not their exact
     * values.
     */
    companion object {
        /**
         * Source table for decodeNameA. The getters index it directly at slots 7, 14 and 28 to get
         * the shift, length and start arguments for each member name.
         */
        private var encodedBytesA: ByteArray? = null
        private var nameSeedA = 0
        /**
         * Source table for decodeNameD. The report paths in the getters index it at slots 3, 5,
         * 19, 21, 31 and 32.
         */
        private var encodedBytesD: ByteArray? = null
        private var nameSeedD = 0

        // Counters that drive the opaque branch checks.
        private var stateTen = 0
        /**
         * stateTen starts even and stateEleven odd. decodeXor and decodeText only ever set one of
         * them to the other plus an odd constant, so this parity holds. With it, their branch
         * checks always take the normal path; for example, the first decodeXor sees 0 + 31 = 31,
         * which is odd.
         */
        private var stateEleven = 1
        /**
         * stateMain and stateAlt serve the public members. The static initializer leaves them at
         * 110 and 81, and every later write sets one of them to the other plus an odd constant, or
         * to itself plus an even total. So stateMain stays even and stateAlt stays odd, and every
         * check in the class returns normally.
         */
        private var stateMain = 0
        private var stateAlt = 0

        /**
         * A 64-bit key that decodeXor XORs with a literal inside its loop before applying the
         * result to each position.
         */
        private var charXorKey = 0L
        /**
         * Three parts of the mask that decodeText applies to every output char. Each is XORed
         * there with the same 64-bit literal, and all three are set once by initTextKeys.
         */
        private var textIntKey = 0
        private var textCharKey = '\u0000'
        private var textLongKey = 0L

        /**
         * The order matters here. The byte tables and keys must exist before any getter or
         * toString runs a decoder. Also, initTextKeys rewrites stateMain and stateAlt right after
         * they are reset to 0 and 1.
         */
        init {
            initEncodedBytesD()
            initEncodedBytesA()
            stateMain = 0
            stateAlt = 1
            initCharXorKey()
            initTextKeys()
            // Traced from the values initTextKeys leaves (stateAlt 81, stateMain 88): check is
            // 110, so stateMain becomes 110. The even check skips the throw, and this sets up the
            // even stateMain and odd stateAlt that every later check relies on.
            val check = stateAlt + 29
            stateMain = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
        }

        // Builds a member name from encodedBytesA; each char holds one byte with a zero high byte.
        private fun decodeNameA(shift: Short, length: Int, start: Byte, out: Array<Any?>) {
            // The output is 3 * length + 2 bytes. Byte 0 is 101 - shift * 34, and each later byte
            // is the previous one plus the next table byte minus 4. For example, length 1 gives
            // five bytes built from the four reads source[start+4] through source[start+7].
            var index = start + 4
            val source = encodedBytesA
            // shift is a Short and start a Byte, but both take part in Int arithmetic, so index
            // and value are plain Ints until each byte is narrowed below.
            var value = 101 - shift * 34
            val count = length * 3
            val result = ByteArray(count + 2)
            val last = count + 1
            var position: Int
            if (source == null) {
                val previous = index
                position = 0
                index++
                value = value + previous - 4
            } else {
                position = 0
            }
            while (true) {
                // toByte keeps only the low eight bits, so the running sum may wrap freely. For
                // example, shift 3 gives 101 - 102 = -1, which is stored as 0xFF.
                result[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xff stops sign extension, so byte -1 becomes char U+00FF
                    // rather than U+FFFF. No charset decoding is involved.
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // The table is read before index advances, so the first byte consumed is
                // source[start + 4]. An index past the end of the table throws
                // ArrayIndexOutOfBoundsException.
                val next = source!![index]
                position++
                index++
                value = value + next - 4
            }
        }

        // XOR-decodes a string with a per-position key derived from the seed.
        private fun decodeXor(text: String?, seed: Int, out: Array<Any?>) {
            // text must be non-null. A null text leaves chars null, and chars!! below throws
            // NullPointerException. An empty text yields an empty string.
            var chars: CharArray? = null
            if (text != null) {
                // stateTen is even on every entry, so check is odd and the plain toCharArray
                // branch runs. The first call computes 0 + 31 = 31 and sets stateEleven to 31.
                val check = stateTen + 31
                stateEleven = check % 128
                if (check % 2 == 0) {
                    chars = text.toCharArray()
                    val trap = 15 / 0
                } else {
                    chars = text.toCharArray()
                }
            }
            // CipherState carries the seed and the loop index between steps. Both loops reset
            // index to 0 before they start.
            val state = CipherState()
            state.seed = seed
            val length = chars!!.size
            val mixed = LongArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                // Position i is XORed with i * seed and with one fixed mask built from charXorKey.
                // For example, with seed 8803, position 2 XORs in 17606 before the mask.
                mixed[index] = chars[index].code.toLong() xor (index.toLong() * state.seed) xor
                        (charXorKey xor 0xf8e5f9ea3ab08047uL.toLong())
                index++
                state.index = index
            }
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                // stateEleven is odd here, because decodeXor's first step set it to an even
                // stateTen plus 31. So check is even, and the branch that advances index runs for
                // each position.
                val check = stateEleven + 105
                stateTen = check % 128
                if (check % 2 != 0) {
                    decoded[index] = mixed[index].toInt().toChar()
                } else {
                    // toInt().toChar() keeps only the low 16 bits of the mixed long, so the upper
                    // 48 bits of the mask never reach the output.
                    decoded[index] = mixed[index].toInt().toChar()
                    index++
                }
                state.index = index
            }
            out[0] = String(decoded)
        }

        // Builds a member name from encodedBytesD; each char holds one byte with a zero high byte.
        private fun decodeNameD(shift: Int, start: Int, length: Int, out: Array<Any?>) {
            // The output is 2 * length + 3 bytes. Byte 0 is shift * 63 + 36, and each later byte
            // subtracts the next table byte and 3 from the previous one. Unlike decodeNameA, index
            // advances before the read, so length 1 gives five bytes from source[start+5] through
            // source[start+8].
            var index = start + 4
            var value = shift * 63 + 36
            val source = encodedBytesD
            val count = length * 2
            val result = ByteArray(count + 3)
            val last = count + 2
            var position: Int
            if (source == null) {
                value = index + -value - 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    return
                }
                // Advancing index first is why the reads begin one slot later than in decodeNameA
                // for the same start.
                position++
                index++
                value = value + -source!![index] - 3
            }
        }

        // Decodes a label with a rolling four-char key stream.
        private fun decodeText(
            text: String?,
            firstKeyText: String?,
            keyChar: Char,
            shift: Int,
            secondKeyText: String?,
            out: Array<Any?>
        ) {
            // stateEleven is odd on entry, because every write to it adds 31 or 45 to an even
            // stateTen. So each stateTen write in this method stores an even value.
            var check = stateEleven
            stateTen = (check + 7) % 128
            val secondKey: CharArray?
            if (secondKeyText != null) {
                check += 113
                stateTen = check % 128
                secondKey = secondKeyText.toCharArray()
            } else {
                secondKey = null
            }
            val firstKey: CharArray? = firstKeyText?.toCharArray()
            val encoded: CharArray? = text?.toCharArray()
            val holder = symbol()
            // Both key arrays need at least four chars. Slots 0 to 3 are reached through % 4, and
            // feedback[2] is adjusted before the loop; shorter keys throw
            // ArrayIndexOutOfBoundsException.
            val keysLength = firstKey!!.size
            val keys = CharArray(keysLength)
            val feedbackLength = secondKey!!.size
            val feedback = CharArray(feedbackLength)
            System.arraycopy(firstKey, 0, keys, 0, keysLength)
            System.arraycopy(secondKey, 0, feedback, 0, feedbackLength)
            // keyChar changes only the first key char and shift only the third feedback char. So
            // the same two key strings give a stream that also depends on these two arguments.
            keys[0] = (keys[0].code xor keyChar.code).toChar()
            // shift.toChar() keeps only the low 16 bits of shift, and the char sum wraps at 16
            // bits as well.
            feedback[2] = (feedback[2].code + shift.toChar().code).toChar()
            val textLength = encoded!!.size
            val decoded = CharArray(textLength)
            holder.index = 0
            while (true) {
                var position = holder.index
                if (position >= textLength) {
                    break
                }
                stateTen = (stateEleven + 117) % 128
                val counter = stateTen
                // At position p the loop reads keys[p % 4] and feedback[(p + 2) % 4], then writes
                // slot (p + 3) % 4 in both arrays. For example, p = 0 reads keys[0] and
                // feedback[2] and writes slot 3, which p = 1 reads back as its feedback.
                val next = (position + 2) % 4
                val previous = (position + 3) % 4
                val scaled = keys[position % 4].code * 32718
                val feed = feedback[next]
                // The new stream char is (keys[p % 4] * 32718 + feed) % 65535; for example, key 2
                // and feed 5 give 65441. The largest possible sum, 65535 * 32718 + 65535 =
                // 2144239665, still fits in an Int, so this never overflows.
                val current = ((scaled + feed.code) % 65535).toChar()
                holder.key = current
                // The carry uses the old keys[previous] and the same feed. It must run before the
                // next line overwrites keys[previous] with the new stream char.
                feedback[previous] = ((keys[previous].code * 32718 + feed.code) / 65535).toChar()
                keys[previous] = current
                // The encoded char is XORed with the stream char and three masks. The int mask is
                // narrowed to 32 bits and the char mask to 16 bits before widening, and the final
                // toInt().toChar() keeps only 16 bits of the whole result.
                decoded[position] = (encoded[position].code.toLong() xor current.code.toLong() xor
                        (textLongKey xor 0x81993e9cf5b08d1duL.toLong()) xor
                        (textIntKey.toLong() xor 0x81993e9cf5b08d1duL.toLong()).toInt().toLong() xor
                        (textCharKey.code.toLong() xor 0x81993e9cf5b08d1duL.toLong()).toInt().toChar().code.toLong())
                    .toInt().toChar()
                position++
                holder.index = position
                // counter is even, so stateEleven becomes odd again for the next decodeXor or
                // decodeText call.
                stateEleven = (counter + 45) % 128
            }
            out[0] = String(decoded)
        }

        /**
         * The static initializer calls this with stateMain 0, so stateAlt becomes 81 and stateMain
         * 88 before the three text keys are set.
         */
        private fun initTextKeys() {
            stateAlt = (stateMain + 81) % 128
            val counter = stateAlt
            textLongKey = -9108179927522308835L
            textIntKey = -172978915
            textCharKey = '\ueda0'
            stateMain = (counter + 7) % 128
        }

        /**
         * This runs before any getter indexes the table. The reads at slot 28 need at least 29
         * bytes, and decodeNameA then reads further from its start offset.
         */
        private fun initEncodedBytesA() {
            encodedBytesA = byteArrayOf()
            nameSeedA = 93
        }

        /**
         * The decodeNameD callers read up to slot 32, and the decoder then reads from start + 5
         * onward.
         */
        private fun initEncodedBytesD() {
            encodedBytesD = byteArrayOf()
            nameSeedD = 25
        }

        private fun initCharXorKey() {
            charXorKey = -6461622315070091376L
        }
    }

    /**
     * This is the destructuring accessor for fm. With stateMain even, check is odd and the value
     * is returned; right after static init that is 110 + 25 = 135, leaving stateAlt at 7.
     */
    operator fun component1(): List<String>? {
        val check = stateMain + 25
        stateAlt = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        return fmKeyStore
    }

    /**
     * Returns lm. From stateMain 110, check 153 is odd, so the branch with 47 / 0 is skipped.
     * stateAlt is left at 153 % 128 = 25 and then 189 % 128 = 61.
     */
    operator fun component2(): Boolean? {
        var counter = stateMain
        val check = counter + 43
        stateAlt = check % 128
        val value: Boolean?
        if (check % 2 == 0) {
            value = lmKeyStore
            val trap = 47 / 0
        } else {
            value = lmKeyStore
        }
        counter += 79
        stateAlt = counter % 128
        return value
    }

    /**
     * Returns tl. From stateMain 110, check 221 is odd and stateAlt becomes 93. stateMain then
     * becomes 196 % 128 = 68, still even because 111 + 103 is even.
     */
    operator fun component3(): Int? {
        val check = stateMain + 111
        var counter = check % 128
        stateAlt = counter
        val value: Int?
        if (check % 2 == 0) {
            value = truncationLengthStore
            val trap = 69 / 0
        } else {
            value = truncationLengthStore
        }
        counter += 103
        stateMain = counter % 128
        return value
    }

    /**
     * Returns pd after two parity checks. From 110, check 115 is odd and passes, and counter 120
     * is even and passes too, leaving stateMain at 120.
     */
    operator fun component4(): PdKey? {
        val check = stateMain + 5
        var counter = check % 128
        stateAlt = counter
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        val key = pdKeyStore
        counter += 5
        stateMain = counter % 128
        if (counter % 2 != 0) {
            throw NullPointerException()
        }
        return key
    }

    /**
     * Returns il. From 110, check 221 is odd so nothing is thrown, and stateAlt ends at 191 % 128
     * = 63.
     */
    operator fun component5(): Int? {
        var counter = stateMain
        val check = counter + 111
        stateAlt = check % 128
        if (check % 2 == 0) {
            throw NullPointerException()
        }
        val value = maxIprConfigLengthStore
        counter += 81
        stateAlt = counter % 128
        return value
    }

    /**
     * The defaults are this instance's stored values, so copy() with no arguments builds an equal
     * instance. The list and PdKey references are passed along as they are, not cloned.
     */
    fun copy(
        fmKey: List<String>? = this.fmKeyStore,
        lmKey: Boolean? = this.lmKeyStore,
        truncationLengthKey: Int? = this.truncationLengthStore,
        pdKey: PdKey? = this.pdKeyStore,
        maxIPRConfigLengthKey: Int? = this.maxIprConfigLengthStore
    ): IprKey {
        val key = IprKey(fmKey, lmKey, truncationLengthKey, pdKey, maxIPRConfigLengthKey)
        // stateMain is even, so stateAlt gets an odd value here and the parity that the checks
        // rely on is kept.
        stateAlt = (stateMain + 125) % 128
        return key
    }

    /**
     * Compares the five stored fields in declaration order with ==, so null equals null and lists
     * compare element by element through List.equals. The first mismatch returns false. hashCode
     * combines the same five fields, which keeps equal instances at equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            // stateAlt is odd, so check is even and the identical-instance case returns true
            // without throwing.
            val check = stateAlt + 13
            stateMain = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            return true
        }
        // Any argument that is not an IprKey, including null, returns false before any field is
        // read.
        if (other !is IprKey) {
            return false
        }
        if (fmKeyStore != other.fmKeyStore) {
            stateAlt = (stateMain + 23) % 128
            return false
        }
        if (lmKeyStore != other.lmKeyStore) {
            // stateMain is even, so check is odd and the lm mismatch returns false rather than
            // throwing.
            val check = stateMain + 119
            stateAlt = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return false
        }
        if (truncationLengthStore != other.truncationLengthStore) {
            stateMain = (stateAlt + 27) % 128
            return false
        }
        if (pdKeyStore != other.pdKeyStore) {
            stateMain = (stateAlt + 109) % 128
            return false
        }
        if (maxIprConfigLengthStore != other.maxIprConfigLengthStore) {
            return false
        }
        return true
    }

    // Checks the cached integrity state (refreshing it when stale) before returning the value.
    val fmKey: List<String>?
        get() {
            // The timestamp field is looked up by id first, and resolved by a decoded name only
            // when find returns null. The lookup arguments come from platform calls on fixed
            // inputs: MeasureSpec.getMode(0) is 0, giving length 43, and AudioTrack's minimum
            // volume of 0 gives offset 655.
            var timestampField = MemberLookup.find(-2034573238)
            if (timestampField == null) {
                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                val lookupChar = (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val lookupOffset = 655 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                val lookupLength = View.MeasureSpec.getMode(0) + 43
                val bytes = encodedBytesA!!
                val first = bytes[28]
                val second = bytes[7]
                val name = arrayOfNulls<Any>(1)
                // All three decoder arguments come from the table. shift is bytes[28], length is
                // bytes[28] + 4 narrowed to a byte, and start is bytes[7].
                decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                timestampField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
            }
            // The member must be a static long field, read with getLong(null); anything else fails
            // the cast or the read. A value of -1 skips the freshness test and forces the rebuild
            // below.
            val timestamp = (timestampField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (timestamp != -1L) {
                // Color.green(0) is 0, so the clock class name uses seed 8803. The method name
                // uses 49783, because TextUtils.lastIndexOf returns -1 on an empty string.
                val clockSeed = Color.green(0) + 8803
                val clockName = arrayOfNulls<Any>(1)
                decodeXor("", clockSeed, clockName)
                val clock = Class.forName(clockName[0] as String)
                val nowSeed = TextUtils.lastIndexOf("", '0', 0, 0) + 49784
                val nowName = arrayOfNulls<Any>(1)
                decodeXor("", nowSeed, nowName)
                // The stored state is reused while timestamp + 1944 is at least the clock value.
                // For example, timestamp 10000 is reused at clock 11500, but clock 12000 is past
                // 11944 and forces a rebuild. The clock method takes no arguments and must return
                // a Long.
                if (timestamp + 1944L >= (clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long)) {
                    stateMain = (stateAlt + 51) % 128
                    // The state array lives in a second static field, also cached by id. Its name
                    // uses length bytes[28] + 3 and a start equal to that value shifted left by 2,
                    // narrowed to a byte.
                    var arrayField = MemberLookup.find(-31470479)
                    if (arrayField == null) {
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val lookupChar = (1 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()
                        val lookupOffset = ExpandableListView.getPackedPositionGroup(0L) + 655
                        val lookupLength = Color.alpha(0) + 43
                        val first = encodedBytesA!![28]
                        val second = (first + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                        arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                    }
                    // The stored array must have ten slots: IntArray counters in slots 0 and 1,
                    // strings in slots 2 to 8, and an IntArray in slot 9. Any other shape fails a
                    // cast here with ClassCastException.
                    val cached = (arrayField as Field).get(null) as Array<Any?>
                    // The fresh array copies slots 0 to 8 and wraps the counters in new IntArrays,
                    // so later writes to it never reach the stored array.
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val part2 = cached[2] as String?
                    val part3 = cached[3] as String?
                    val part4 = cached[4] as String?
                    val part5 = cached[5] as String?
                    val part6 = cached[6] as String?
                    val part7 = cached[7] as String?
                    val part8 = cached[8] as String?
                    freshFirst[0] = firstValue
                    freshSecond[0] = secondValue
                    fresh[2] = part2
                    fresh[3] = part3
                    fresh[4] = part4
                    fresh[5] = part5
                    fresh[6] = part6
                    fresh[7] = part7
                    fresh[8] = part8
                    // Slot 9 is recomputed from this object's identityHashCode through fixed masks
                    // and multipliers. It therefore follows object identity, not equals. The final
                    // literal 1469220032 is the same one passed to the generator on the rebuild
                    // path.
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = -1276380076 + (0x145474ba or inverted) * -757 +
                            (0xd6f5feff.toInt() or identityHashCode).inv() * 1514 +
                            ((identityHashCode or 0x3d5e75ba).inv() or ((inverted or 0xc6f1ba5d.toInt()).inv() or 0x100444a2)) * 757 +
                            1469220032
                    // The three shift-and-XOR steps with 13, 17 and 5 are the 32-bit xorshift
                    // step. The middle step uses ushr so that zeros, not copies of the sign bit,
                    // are shifted in.
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    // Setting state here skips the rebuild. The timestamp is not refreshed, so the
                    // reuse window still counts from the last rebuild.
                    state = fresh
                }
            }
            // The rebuild path runs when the timestamp was -1 or the window had passed.
            if (state == null) {
                val classSeed = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 31883
                val className = arrayOfNulls<Any>(1)
                decodeXor("", classSeed, className)
                // The class and method names both come from decodeXor. The method takes one Object
                // and is invoked statically with this; its Int result seeds the generator.
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = 44070 - android.os.Process.getGidForName("")
                val methodName = arrayOfNulls<Any>(1)
                decodeXor("", methodSeed, methodName)
                val hashValue = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                // The generator is a static method taking three ints. It is called with the hash,
                // 0 and 1469220032, and returns the new ten-slot state array, which may be null.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 1469220032
                    args[1] = 0
                    args[0] = hashValue
                    var generator = MemberLookup.find(229225176)
                    if (generator == null) {
                        val minVolume = AudioTrack.getMinVolume()
                        val lookupChar = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        val lookupOffset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 655
                        val lookupLength = 43 - KeyEvent.getDeadChar(0, 0)
                        val bytes = encodedBytesA!!
                        val first = bytes[7]
                        val second = bytes[14]
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), first.toInt(), second, name)
                        val generatorName = name[0] as String
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        generator = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, generatorName, types)
                    }
                    state = (generator as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    // Reflection wraps any exception thrown by the invoked method in
                    // InvocationTargetException. Rethrowing the cause surfaces the original
                    // exception, and e itself is thrown when it has no cause.
                    throw e.cause ?: e
                }
                // The new array is stored before the clock is read. So if the clock call fails,
                // the new array stays paired with the old timestamp.
                var arrayField = MemberLookup.find(-31470479)
                if (arrayField == null) {
                    val lookupChar = View.getDefaultSize(0, 0).toChar()
                    val lookupOffset = 655 - ExpandableListView.getPackedPositionGroup(0L)
                    val lookupLength = View.MeasureSpec.getMode(0) + 43
                    val first = encodedBytesA!![28]
                    val second = (first + 3).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                    arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                }
                (arrayField as Field).set(null, state)
                // Any exception from the clock class lookup, the method lookup or the call becomes
                // a RuntimeException with no message or cause.
                val now = try {
                    val clockSeed = (ViewConfiguration.getJumpTapTimeout() shr 16) + 8803
                    val clockName = arrayOfNulls<Any>(1)
                    decodeXor("", clockSeed, clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowSeed = TextUtils.lastIndexOf("", '0') + 49784
                    val nowName = arrayOfNulls<Any>(1)
                    decodeXor("", nowSeed, nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The field is static, so writing the clock value here starts a new reuse window
                // for every instance, not just this one.
                var timestampSlot = MemberLookup.find(-2034573238)
                if (timestampSlot == null) {
                    val lookupChar = (android.os.Process.myPid() shr 22).toChar()
                    val lookupOffset = 655 - TextUtils.getCapsMode("", 0, 0)
                    val lookupLength = 42 - ImageFormat.getBitsPerPixel(0)
                    val bytes = encodedBytesA!!
                    val first = bytes[28]
                    val second = bytes[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                    timestampSlot = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
                }
                (timestampSlot as Field).set(null, now)
            }
            // state is non-null here unless the generator returned null. In that case null was
            // stored in the array field, and state!! throws NullPointerException.
            val values = state!!
            val secondCounter = (values[1] as IntArray)[0]
            val firstCounter = (values[0] as IntArray)[0]
            // Equal counters in slots 0 and 1 take the first branch, which only builds a copy with
            // a recomputed slot 9. Different counters take the report path first. Both branches
            // then fall through to return the stored value.
            if (firstCounter == secondCounter) {
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mask = (0xbe4b9ebd.toInt() or inverted).inv() or 0x40102040 or (0xbae591a or inverted).inv()
                // On this path the copy's slot 9 starts from the state's own slot 9 value plus an
                // identity-based mix, then goes through the same xorshift.
                val mixed = hashSeed + (-817265012 + ((identityHashCode or 0xf5f5e7e7.toInt()).inv() or mask) * 590 + mask * -1180 +
                        ((0xf451a6e5.toInt() or inverted).inv() or (inverted or 0x41b46142).inv()) * 590)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list = ArrayList<String?>()
                list.add(values[2] as String?)
                list.add(values[3] as String?)
                list.add(values[4] as String?)
                list.add(values[5] as String?)
                list.add(values[6] as String?)
                list.add(values[7] as String?)
                list.add(values[8] as String?)
                // The report code puts the XOR of the two counters in the low 32 bits and a fixed
                // pattern in the high 32 bits. For example, counters 3 and 5 give low bits 6.
                // toLong sign-extends, so a negative XOR flips every high bit of the pattern.
                val code = (secondCounter xor firstCounter).toLong() xor 0xcb4f3e4600000000uL.toLong()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -883999161L
                    args[0] = code
                    // The class name is decoded from table slots 3 and 5, with a length equal to
                    // the negated byte at slot 31 narrowed back to a byte. For example, a byte of
                    // -8 gives length 8 and an 19-byte name.
                    val bytes = encodedBytesD!!
                    val nameShift = bytes[3]
                    val nameStart = bytes[5]
                    val nameLength = (-bytes[31]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeNameD(nameShift.toInt(), nameStart.toInt(), nameLength.toInt(), className)
                    val reporter = Class.forName(className[0] as String)
                    val methodKey = bytes[21]
                    val methodStart = bytes[19]
                    val methodName = arrayOfNulls<Any>(1)
                    // methodKey is passed as both shift and length, so slot 21 sets both the first
                    // byte of the method name and its length of 2 * bytes[21] + 3.
                    decodeNameD(methodKey.toInt(), methodStart.toInt(), methodKey.toInt(), methodName)
                    val reportName = methodName[0] as String
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    // The method must be public, static and take two long parameters, because
                    // getMethod finds only public members and invoke gets a null receiver. It is
                    // called with the code and -883999161.
                    reporter.getMethod(reportName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val mixed = hashSeed + (-1203421344 + (0xf6f6bbef.toInt() or identityHashCode).inv() * 623 +
                        (identityHashCode.inv() or 0x2454014c) * -623 +
                        ((identityHashCode or 0x3456bbcc).inv() or ((0xe6f4016f.toInt() or identityHashCode).inv() or 0x9094410)) * 623)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                // stateAlt is odd, so stateMain is still even after the report path.
                stateMain = (stateAlt + 89) % 128
            }
            // The stored value comes back unchanged on every path that completes. Any exception
            // from lookup, generation or reporting propagates to the caller instead.
            return fmKeyStore
        }

    // Checks the cached integrity state (refreshing it when stale) before returning the value.
    val lmKey: Boolean?
        get() {
            // Follows the same steps as fmKey, with a reuse window of 1852, generator literal
            // 239983803 and its own report constants. stateMain is even, so this stateAlt write is
            // odd.
            stateAlt = (stateMain + 63) % 128
            var timestampField = MemberLookup.find(-2034573238)
            if (timestampField == null) {
                val lookupChar = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                // ImageFormat.getBitsPerPixel returns -1 for format 0, so the offset is 655, the
                // same as fmKey's lookup.
                val lookupOffset = ImageFormat.getBitsPerPixel(0) + 656
                val lookupLength = TextUtils.getCapsMode("", 0, 0) + 43
                val bytes = encodedBytesA!!
                val first = bytes[28]
                val second = bytes[7]
                val name = arrayOfNulls<Any>(1)
                decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                timestampField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
            }
            val timestamp = (timestampField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (timestamp != -1L) {
                stateAlt = (stateMain + 21) % 128
                // TextUtils.indexOf("", "") is 0, and PointF.length(0, 0) is 0, so the clock seeds
                // below are 8803 and 49783, matching fmKey.
                val clockSeed = TextUtils.indexOf("", "") + 8803
                val clockName = arrayOfNulls<Any>(1)
                decodeXor("", clockSeed, clockName)
                val clock = Class.forName(clockName[0] as String)
                val length = PointF.length(0.0f, 0.0f)
                val nowSeed = 49783 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                val nowName = arrayOfNulls<Any>(1)
                decodeXor("", nowSeed, nowName)
                // For example, timestamp 5000 is reused while the clock reads at most 6852.
                if (timestamp + 1852L >= (clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long)) {
                    stateAlt = (stateMain + 37) % 128
                    var arrayField = MemberLookup.find(-31470479)
                    if (arrayField == null) {
                        val lookupChar = TextUtils.indexOf("", "", 0, 0).toChar()
                        val lookupOffset = ExpandableListView.getPackedPositionChild(0L) + 656
                        val lookupLength = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 43
                        val first = encodedBytesA!![28]
                        val second = (first + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                        arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                    }
                    // This array must have the same ten-slot shape as in fmKey, and the same copy
                    // of slots 0 to 8 follows.
                    val cached = (arrayField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val part2 = cached[2] as String?
                    val part3 = cached[3] as String?
                    val part4 = cached[4] as String?
                    val part5 = cached[5] as String?
                    val part6 = cached[6] as String?
                    val part7 = cached[7] as String?
                    val part8 = cached[8] as String?
                    freshFirst[0] = firstValue
                    freshSecond[0] = secondValue
                    fresh[2] = part2
                    fresh[3] = part3
                    fresh[4] = part4
                    fresh[5] = part5
                    fresh[6] = part6
                    fresh[7] = part7
                    fresh[8] = part8
                    val identityHashCode = System.identityHashCode(this)
                    val mask = (0xfb72d379.toInt() or identityHashCode).inv() or 0x850c86
                    // The mix adds 239983803, the literal passed to the generator on this getter's
                    // rebuild path.
                    val mixed = 1578739740 + mask * 992 + (mask or (identityHashCode.inv() or 0x4cddadd6).inv()) * -496 +
                            (identityHashCode or 0x48d58dd6) * 496 + 239983803
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    stateAlt = (stateMain + 43) % 128
                    state = fresh
                }
            }
            // This rebuild writes the same two static fields as fmKey, so a rebuild from either
            // getter starts the window for both.
            if (state == null) {
                val classSeed = 31882 - TextUtils.lastIndexOf("", '0')
                val className = arrayOfNulls<Any>(1)
                decodeXor("", classSeed, className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = 44070 - KeyEvent.getModifierMetaStateMask().toByte()
                val methodName = arrayOfNulls<Any>(1)
                decodeXor("", methodSeed, methodName)
                val hashValue = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                try {
                    val args = arrayOfNulls<Any>(3)
                    // The third argument is this getter's generator literal and differs from
                    // fmKey's, so the two getters ask the generator for different state.
                    args[2] = 239983803
                    args[1] = 0
                    args[0] = hashValue
                    var generator = MemberLookup.find(229225176)
                    if (generator == null) {
                        val lookupChar = Color.blue(0).toChar()
                        val lookupOffset = 654 - ImageFormat.getBitsPerPixel(0)
                        val lookupLength = 43 - (ViewConfiguration.getTouchSlop() shr 8)
                        val bytes = encodedBytesA!!
                        val first = bytes[7]
                        val second = bytes[14]
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), first.toInt(), second, name)
                        val generatorName = name[0] as String
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        generator = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, generatorName, types)
                    }
                    state = (generator as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var arrayField = MemberLookup.find(-31470479)
                if (arrayField == null) {
                    val lookupChar = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                    val lookupOffset = Drawable.resolveOpacity(0, 0) + 655
                    val lookupLength = 43 - TextUtils.indexOf("", "", 0, 0)
                    val first = encodedBytesA!![28]
                    val second = (first + 3).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                    arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                }
                (arrayField as Field).set(null, state)
                val now = try {
                    val clockSeed = KeyEvent.getDeadChar(0, 0) + 8803
                    val clockName = arrayOfNulls<Any>(1)
                    decodeXor("", clockSeed, clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowSeed = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 49783
                    val nowName = arrayOfNulls<Any>(1)
                    decodeXor("", nowSeed, nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var timestampSlot = MemberLookup.find(-2034573238)
                if (timestampSlot == null) {
                    val lookupChar = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val lookupOffset = 655 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val lookupLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 42
                    val bytes = encodedBytesA!!
                    val first = bytes[28]
                    val second = bytes[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                    timestampSlot = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
                }
                (timestampSlot as Field).set(null, now)
            }
            val values = state!!
            val secondCounter = (values[1] as IntArray)[0]
            val firstCounter = (values[0] as IntArray)[0]
            // The same counter comparison as fmKey decides whether the report path runs.
            if (firstCounter == secondCounter) {
                stateMain = (stateAlt + 113) % 128
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = hashSeed + (1832793020 + ((0x3bffb9fa or inverted).inv() or 0x11630062) * 220 +
                        ((inverted or 0x336ba0fa).inv() or 0x19f71962) * -440 + (identityHashCode or 0x3bffb9fa) * 220)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list = ArrayList<String?>()
                list.add(values[2] as String?)
                list.add(values[3] as String?)
                list.add(values[4] as String?)
                list.add(values[5] as String?)
                list.add(values[6] as String?)
                list.add(values[7] as String?)
                list.add(values[8] as String?)
                // The high-word pattern differs from fmKey's, so reports from this getter can be
                // told apart by their top 32 bits.
                val code = (secondCounter xor firstCounter).toLong() xor 0x6851fd0600000000L
                stateAlt = (stateMain + 15) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    // The second report argument is this getter's own constant, 1750203655.
                    args[1] = 1750203655L
                    args[0] = code
                    val bytes = encodedBytesD!!
                    val nameShift = bytes[3]
                    val nameStart = bytes[5]
                    val nameLength = (-bytes[31]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeNameD(nameShift.toInt(), nameStart.toInt(), nameLength.toInt(), className)
                    val reporter = Class.forName(className[0] as String)
                    val methodKey = bytes[21]
                    val methodStart = bytes[19]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeNameD(methodKey.toInt(), methodStart.toInt(), methodKey.toInt(), methodName)
                    val reportName = methodName[0] as String
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    reporter.getMethod(reportName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val mixed = hashSeed + (((0xb987e33d.toInt() or identityHashCode).inv() or 0x40928158) * 262 - 1829450448 +
                        ((identityHashCode.inv() or 0xb987e33d.toInt()).inv() or 0x40928158) * 262)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // The stored value is returned as it is, after any report.
            return lmKeyStore
        }

    /**
     * Returns il without the state check. From stateAlt 81, check 188 is even so the branch with
     * 24 / 0 is skipped, and stateMain becomes 60. counter 79 is odd, so the second check passes
     * too.
     */
    val maxIPRConfigLengthKey: Int?
        get() {
            val check = stateAlt + 107
            var counter = check % 128
            stateMain = counter
            val value: Int?
            if (check % 2 != 0) {
                value = maxIprConfigLengthStore
                val trap = 24 / 0
            } else {
                value = maxIprConfigLengthStore
            }
            counter += 19
            stateAlt = counter % 128
            if (counter % 2 == 0) {
                val trap = 45 / 0
            }
            return value
        }

    /**
     * Returns pd without the state check. From stateMain 110, check 207 and counter 171 are both
     * odd, so neither throw runs, and stateAlt ends at 43.
     */
    val pdKey: PdKey?
        get() {
            var counter = stateMain
            val check = counter + 97
            stateAlt = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            val key = pdKeyStore
            counter += 61
            stateAlt = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return key
        }

    // Checks the cached integrity state (refreshing it when stale) before returning the value.
    val truncationLengthKey: Int?
        get() {
            // Follows the same steps as fmKey, with a window of 1873 and generator literal
            // 1021037825, then one last parity check before returning. The positive scroll
            // friction makes the lookup char 1 - 1 = 0.
            var timestampField = MemberLookup.find(-2034573238)
            if (timestampField == null) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val lookupChar = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val lookupOffset = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 655
                val lookupLength = TextUtils.indexOf("", "", 0, 0) + 43
                val bytes = encodedBytesA!!
                val first = bytes[28]
                val second = bytes[7]
                val name = arrayOfNulls<Any>(1)
                decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                timestampField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
            }
            val timestamp = (timestampField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (timestamp != -1L) {
                val clockSeed = 8803 - TextUtils.indexOf("", "", 0)
                val clockName = arrayOfNulls<Any>(1)
                decodeXor("", clockSeed, clockName)
                val clock = Class.forName(clockName[0] as String)
                val nowSeed = 49783 - KeyEvent.normalizeMetaState(0)
                val nowName = arrayOfNulls<Any>(1)
                decodeXor("", nowSeed, nowName)
                // For example, timestamp 2000 is reused while the clock reads at most 3873.
                if (timestamp + 1873L >= (clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long)) {
                    var arrayField = MemberLookup.find(-31470479)
                    if (arrayField == null) {
                        val lookupChar = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                        val lookupOffset = 655 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val lookupLength = 43 - (ViewConfiguration.getTapTimeout() shr 16)
                        val first = encodedBytesA!![28]
                        val second = (first + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                        arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                    }
                    val cached = (arrayField as Field).get(null) as Array<Any?>
                    val fresh = arrayOfNulls<Any>(10)
                    val freshFirst = IntArray(1)
                    fresh[0] = freshFirst
                    val freshSecond = IntArray(1)
                    fresh[1] = freshSecond
                    fresh[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val part2 = cached[2] as String?
                    val part3 = cached[3] as String?
                    val part4 = cached[4] as String?
                    val part5 = cached[5] as String?
                    val part6 = cached[6] as String?
                    val part7 = cached[7] as String?
                    val part8 = cached[8] as String?
                    freshFirst[0] = firstValue
                    freshSecond[0] = secondValue
                    fresh[2] = part2
                    fresh[3] = part3
                    fresh[4] = part4
                    fresh[5] = part5
                    fresh[6] = part6
                    fresh[7] = part7
                    fresh[8] = part8
                    val identityHashCode = System.identityHashCode(this)
                    val inverted = identityHashCode.inv()
                    val mixed = -861788452 + (identityHashCode or 0xa8afe06).inv() * 216 + (0xbfaaffaf.toInt() or inverted) * -216 +
                            ((inverted or 0xa8afe06).inv() or 0x42d7bc56) * 216 + 1021037825
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                    state = fresh
                }
            }
            if (state == null) {
                // Thread CPU time is never below -1, so the sign term is 1 and the class seed is
                // 31883.
                val threadTime = SystemClock.currentThreadTimeMillis()
                val classSeed = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 31882
                val className = arrayOfNulls<Any>(1)
                decodeXor("", classSeed, className)
                val hashClass = Class.forName(className[0] as String)
                val methodSeed = 44071 - Color.green(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeXor("", methodSeed, methodName)
                val hashValue = hashClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 1021037825
                    args[1] = 0
                    args[0] = hashValue
                    var generator = MemberLookup.find(229225176)
                    if (generator == null) {
                        // Color.rgb(0, 0, 0) is opaque black, -16777216, so the lookup char is 0.
                        val lookupChar = (-16777216 - Color.rgb(0, 0, 0)).toChar()
                        val lookupOffset = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 655
                        val lookupLength = 43 - View.getDefaultSize(0, 0)
                        val bytes = encodedBytesA!!
                        val first = bytes[7]
                        val second = bytes[14]
                        val name = arrayOfNulls<Any>(1)
                        decodeNameA(first.toShort(), first.toInt(), second, name)
                        val generatorName = name[0] as String
                        val types = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        types[0] = intType
                        types[1] = intType
                        types[2] = intType
                        generator = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, 403717410, false, generatorName, types)
                    }
                    state = (generator as Method).invoke(null, *args) as Array<Any?>?
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                var arrayField = MemberLookup.find(-31470479)
                if (arrayField == null) {
                    val lookupChar = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val lookupOffset = 655 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val lookupLength = 43 - Color.green(0)
                    val first = encodedBytesA!![28]
                    val second = (first + 3).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), second.toInt(), (second.toInt() shl 2).toByte(), name)
                    arrayField = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -341425269, false, name[0] as String, null)
                }
                (arrayField as Field).set(null, state)
                val now = try {
                    // MotionEvent.axisFromString returns -1 for a label it does not know, so the
                    // clock seed is 8803 here as well.
                    val clockSeed = MotionEvent.axisFromString("") + 8804
                    val clockName = arrayOfNulls<Any>(1)
                    decodeXor("", clockSeed, clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowSeed = 49783 - (android.os.Process.myTid() shr 22)
                    val nowName = arrayOfNulls<Any>(1)
                    decodeXor("", nowSeed, nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var timestampSlot = MemberLookup.find(-2034573238)
                if (timestampSlot == null) {
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val lookupChar = (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val lookupOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 654
                    val lookupLength = (ViewConfiguration.getTouchSlop() shr 8) + 43
                    val bytes = encodedBytesA!!
                    val first = bytes[28]
                    val second = bytes[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeNameA(first.toShort(), (first + 4).toByte().toInt(), second, name)
                    timestampSlot = MemberLookup.resolve(lookupChar, lookupOffset, lookupLength, -1828491344, false, name[0] as String, null)
                }
                (timestampSlot as Field).set(null, now)
            }
            val values = state!!
            val secondCounter = (values[1] as IntArray)[0]
            val firstCounter = (values[0] as IntArray)[0]
            if (firstCounter == secondCounter) {
                stateAlt = (stateMain + 45) % 128
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val inverted = identityHashCode.inv()
                val mixed = hashSeed + (-1405662784 + (identityHashCode or 0x3cd16ef) * -50 +
                        ((0xfe7afd92.toInt() or identityHashCode).inv() or (0xb7ef5eff.toInt() or inverted).inv()) * 50 +
                        ((inverted or 0x3cd16ef).inv() or ((0xb66a5c92.toInt() or inverted).inv() or 0x4810a100)) * 50)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list = ArrayList<String?>()
                list.add(values[2] as String?)
                list.add(values[3] as String?)
                list.add(values[4] as String?)
                list.add(values[5] as String?)
                list.add(values[6] as String?)
                list.add(values[7] as String?)
                list.add(values[8] as String?)
                val code = (secondCounter xor firstCounter).toLong() xor 0x3aa711a900000000L
                stateMain = (stateAlt + 99) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    // The second report argument is this getter's own constant, 984027560.
                    args[1] = 984027560L
                    args[0] = code
                    val bytes = encodedBytesD!!
                    val nameShift = bytes[3]
                    // Unlike fmKey and lmKey, the class-name length comes from slot 32, and the
                    // start is bytes[3] or 0x44 instead of slot 5. So this reporter name is built
                    // from different table bytes.
                    val nameLength = (-bytes[32]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeNameD(nameShift.toInt(), (nameShift.toInt() or 0x44).toByte().toInt(), nameLength.toInt(), className)
                    val reporter = Class.forName(className[0] as String)
                    val methodKey = bytes[21]
                    val methodStart = bytes[19]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeNameD(methodKey.toInt(), methodStart.toInt(), methodKey.toInt(), methodName)
                    val reportName = methodName[0] as String
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    reporter.getMethod(reportName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val copy = arrayOfNulls<Any>(10)
                val copyFirst = IntArray(1)
                copy[0] = copyFirst
                val copySecond = IntArray(1)
                copy[1] = copySecond
                copy[9] = IntArray(1)
                val hashSeed = (values[9] as IntArray)[0]
                val firstValue = (values[0] as IntArray)[0]
                val secondValue = (values[1] as IntArray)[0]
                val part2 = values[2] as String?
                val part3 = values[3] as String?
                val part4 = values[4] as String?
                val part5 = values[5] as String?
                val part6 = values[6] as String?
                val part7 = values[7] as String?
                val part8 = values[8] as String?
                copyFirst[0] = firstValue
                copySecond[0] = secondValue
                copy[2] = part2
                copy[3] = part3
                copy[4] = part4
                copy[5] = part5
                copy[6] = part6
                copy[7] = part7
                copy[8] = part8
                val identityHashCode = System.identityHashCode(this)
                val masked = (0xe86b30b3.toInt() or identityHashCode).inv()
                val inverted = identityHashCode.inv()
                val mixed = hashSeed + (-970486996 + (0x210044c or masked) * -280 +
                        (masked or (0xca3214ef.toInt() or identityHashCode).inv()) * 140 +
                        ((inverted or 0xdfb6dfef.toInt()).inv() or ((0xea7b34ff.toInt() or identityHashCode).inv() or
                                (0xfdeffbb3.toInt() or inverted).inv())) * 140)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            val value = truncationLengthStore
            // stateMain is even, so check is odd and the value is returned without the throw.
            val check = stateMain + 123
            stateAlt = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            return value
        }

    /**
     * Uses the usual 31-multiplier fold, with null adding 0: (((fm * 31 + lm) * 31 + tl) * 31 +
     * pd) * 31 + il. For example, only il = 7 gives 7, and only tl = 2 gives 2 * 961 = 1922. Int
     * overflow wraps without error.
     */
    override fun hashCode(): Int {
        val fm = fmKeyStore
        var ilHash = 0
        val fmHash: Int
        if (fm == null) {
            // These null branches only move stateMain, to an odd stateAlt plus an odd constant, so
            // its even parity is kept.
            stateMain = (stateAlt + 113) % 128
            fmHash = 0
        } else {
            fmHash = fm.hashCode()
        }
        val afterFm = fmHash * 31
        val lm = lmKeyStore
        val afterLm = (afterFm + (lm?.hashCode() ?: 0)) * 31
        val tl = truncationLengthStore
        val tlHash: Int
        if (tl == null) {
            stateMain = (stateAlt + 39) % 128
            tlHash = 0
        } else {
            tlHash = tl.hashCode()
        }
        val afterTl = (afterLm + tlHash) * 31
        val pd = pdKeyStore
        val pdHash: Int
        if (pd == null) {
            stateMain = (stateAlt + 19) % 128
            pdHash = 0
        } else {
            pdHash = pd.hashCode()
        }
        val afterPd = (afterTl + pdHash) * 31
        val il = maxIprConfigLengthStore
        if (il == null) {
            stateMain = (stateAlt + 11) % 128
        } else {
            ilHash = il.hashCode()
        }
        return afterPd + ilHash
    }

    /**
     * Appends a decoded label before each value in the order fm, lm, tl, pd, il. Null values print
     * as "null" through StringBuilder.append. Each label has its own keyChar and shift and is
     * interned before it is appended.
     */
    override fun toString(): String {
        val fm = fmKeyStore
        val lm = lmKeyStore
        val truncationLength = truncationLengthStore
        val pd = pdKeyStore
        val maxConfigLength = maxIprConfigLengthStore
        // 156 is only the starting capacity; the builder grows if the text is longer.
        val builder = StringBuilder(156)
        // The minimum fling velocity shifted right by 16 is 0, so the fm key char is 18880.
        val fmChar = (18880 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
        val fmShift = ExpandableListView.getPackedPositionChild(0L) - 902973044
        val fmLabel = arrayOfNulls<Any>(1)
        decodeText("", "", fmChar, fmShift, "", fmLabel)
        val withFm = builder.append((fmLabel[0] as String).intern()).append(fm)
        val lmChar = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
        // TextUtils.indexOf on an empty string returns -1, so the lm shift is 0.
        val lmShift = TextUtils.indexOf("", '0') + 1
        val lmLabel = arrayOfNulls<Any>(1)
        decodeText("", "", lmChar, lmShift, "", lmLabel)
        val withLm = withFm.append((lmLabel[0] as String).intern()).append(lm)
        val tlChar = Color.blue(0).toChar()
        // makeMeasureSpec(0, 0) is 0, so tl uses shift 0 and key char 0 from Color.blue(0).
        val tlShift = View.MeasureSpec.makeMeasureSpec(0, 0)
        val tlLabel = arrayOfNulls<Any>(1)
        decodeText("", "", tlChar, tlShift, "", tlLabel)
        val withTl = withLm.append((tlLabel[0] as String).intern()).append(truncationLength)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // Positive scroll friction makes the pd key char 1 - 1 = 0, and lastIndexOf on an empty
        // string makes the shift 0.
        val pdChar = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
        val pdShift = TextUtils.lastIndexOf("", '0', 0) + 1
        val pdLabel = arrayOfNulls<Any>(1)
        decodeText("", "", pdChar, pdShift, "", pdLabel)
        val withPd = withTl.append((pdLabel[0] as String).intern()).append(pd)
        val ilChar = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        val uptimeMillis = SystemClock.uptimeMillis()
        // Uptime is positive, so the il shift is 1 - 1 = 0.
        val ilShift = 1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
        val ilLabel = arrayOfNulls<Any>(1)
        decodeText("", "", ilChar, ilShift, "", ilLabel)
        val text = withPd.append((ilLabel[0] as String).intern()).append(maxConfigLength).append("").toString()
        // stateAlt is odd, so stateMain is still even after toString.
        stateMain = (stateAlt + 35) % 128
        return text
    }
}
