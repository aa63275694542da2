package com.solvolia.nudetect.domain.usecase

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.KeyTables
import com.lorrivel.Range
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.domain.source.LocationDataSource
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import dagger.Lazy as SearchManager

class GetLastLocationUseCase internal constructor(private val searchManager: SearchManager<LocationDataSource>) :
    Function0<LocationDataSource> {

    override fun invoke(): LocationDataSource {
        val step = mainState + 83
        sensorState = step % 128
        if (step % 2 == 0) {
            var timeField = MemberLookup.cached(-2034573238)
            if (timeField == null) {
                val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
                val packed = ExpandableListView.getPackedPositionForGroup(0)
                val p1 = (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 655
                val p2 = -16777173 - Color.rgb(0, 0, 0)
                val b = byteTableA!![12]
                val negated = (-b).toByte()
                val name = arrayOfNulls<Any?>(1)
                decodeA(negated.toShort(), (negated + 1).toByte().toInt(), b.toInt(), name)
                timeField = MemberLookup.resolve(c, p1, p2, -1828491344, false, name[0] as String, null)
            }
            (timeField as Field).getLong(null)
            throw NullPointerException()
        }
        var timeField = MemberLookup.cached(-2034573238)
        if (timeField == null) {
            val c = (Color.rgb(0, 0, 0) + 16777216).toChar()
            val p1 = 655 - View.MeasureSpec.getSize(0)
            val p2 = View.MeasureSpec.getMode(0) + 43
            val b = byteTableA!![12]
            val negated = (-b).toByte()
            val name = arrayOfNulls<Any?>(1)
            decodeA(negated.toShort(), (negated + 1).toByte().toInt(), b.toInt(), name)
            timeField = MemberLookup.resolve(c, p1, p2, -1828491344, false, name[0] as String, null)
        }
        val lastTime = (timeField as Field).getLong(null)

        var outputs: Array<Any?>? = null
        var restored = false
        if (lastTime != -1L) {
            val friction = ViewConfiguration.getScrollFriction()
            val clockName = arrayOfNulls<Any?>(1)
            decodeWords(intArrayOf(), (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 21, clockName)
            val clockClass = Class.forName(clockName[0] as String)
            val methodName = arrayOfNulls<Any?>(1)
            decodeChars("", null, null, 127 - ExpandableListView.getPackedPositionType(0L), methodName)
            if (lastTime + 2048L >= (clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                var cachedField = MemberLookup.cached(-31470479)
                if (cachedField == null) {
                    val c1 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val p1 = android.os.Process.getGidForName("") + 656
                    val p2 = 43 - Drawable.resolveOpacity(0, 0)
                    val table = byteTableA
                    val b = (-table!![9]).toByte()
                    val b1 = table[12]
                    val name = arrayOfNulls<Any?>(1)
                    decodeA(b.toShort(), b1.toInt(), b1.toInt(), name)
                    cachedField = MemberLookup.resolve(c1, p1, p2, -341425269, false, name[0] as String, null)
                }
                val stored = (cachedField as Field).get(null) as Array<Any?>
                val copy = arrayOfNulls<Any?>(10)
                val first = IntArray(1)
                copy[0] = first
                val second = IntArray(1)
                copy[1] = second
                copy[9] = IntArray(1)
                val firstValue = (stored[0] as IntArray)[0]
                val secondValue = (stored[1] as IntArray)[0]
                val s = stored[2] as String?
                val s1 = stored[3] as String?
                val s2 = stored[4] as String?
                val s3 = stored[5] as String?
                val s4 = stored[6] as String?
                val s5 = stored[7] as String?
                val s6 = stored[8] as String?
                first[0] = firstValue
                second[0] = secondValue
                copy[2] = s
                copy[3] = s1
                copy[4] = s2
                copy[5] = s3
                copy[6] = s4
                copy[7] = s5
                copy[8] = s6
                val identity = System.identityHashCode(this)
                val inverted = identity.inv()
                val mix1 = 553855220 +
                    ((0xed6ca611.toInt() or inverted).inv() or (0xc5309f91.toInt() or identity).inv()) * 1900 +
                    ((inverted or 0x3acf606e).inv() or (identity or 0x129359ee).inv()) * -950 +
                    ((identity or 0x3acf606e).inv() or (inverted or 0x129359ee).inv()) * 950 - 1561260063
                val mix2 = (mix1 shl 13) xor mix1
                val mix3 = mix2 xor (mix2 ushr 17)
                (copy[9] as IntArray)[0] = mix3 xor (mix3 shl 5)
                outputs = copy
                restored = true
            }
        }
        if (!restored) {
            val nanos = SystemClock.elapsedRealtimeNanos()
            val className = arrayOfNulls<Any?>(1)
            decodeChars("", null, null, 128 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1), className)
            val hashClass = Class.forName(className[0] as String)
            val hashName = arrayOfNulls<Any?>(1)
            decodeChars("", null, null, android.os.Process.getGidForName("") + 128, hashName)
            val hash = hashClass.getMethod(hashName[0] as String, Any::class.java).invoke(null, this) as Int
            try {
                val args = arrayOfNulls<Any?>(3)
                args[2] = -1561260063
                args[1] = 0
                args[0] = hash
                var factory = MemberLookup.cached(229225176)
                if (factory == null) {
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val c1 = (1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar()
                    val uptime = SystemClock.uptimeMillis()
                    val p1 = 656 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                    val p2 = 42 - TextUtils.indexOf("", '0')
                    val b = (-byteTableA!![24]).toByte()
                    val name = arrayOfNulls<Any?>(1)
                    decodeA(28.toShort(), b.toInt(), 35, name)
                    val s = name[0] as String
                    val intType = Int::class.javaPrimitiveType
                    val types = arrayOfNulls<Class<*>>(3)
                    types[0] = intType
                    types[1] = intType
                    types[2] = intType
                    factory = MemberLookup.resolve(c1, p1, p2, 403717410, false, s, types)
                }
                outputs = (factory as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var cachedField = MemberLookup.cached(-31470479)
            if (cachedField == null) {
                val c1 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val p1 = 654 - MotionEvent.axisFromString("")
                val p2 = 43 - View.MeasureSpec.getSize(0)
                val table = byteTableA
                val b = (-table!![9]).toByte()
                val b1 = table[12]
                val name = arrayOfNulls<Any?>(1)
                decodeA(b.toShort(), b1.toInt(), b1.toInt(), name)
                cachedField = MemberLookup.resolve(c1, p1, p2, -341425269, false, name[0] as String, null)
            }
            (cachedField as Field).set(null, outputs)
            val now: Long
            try {
                val clockName = arrayOfNulls<Any?>(1)
                decodeWords(intArrayOf(), Gravity.getAbsoluteGravity(0, 0) + 22, clockName)
                val clockClass = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any?>(1)
                decodeChars("", null, null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, methodName)
                now = clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var timeStore = MemberLookup.cached(-2034573238)
            if (timeStore == null) {
                val c1 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
                val p1 = 655 - Color.red(0)
                val p2 = TextUtils.indexOf("", "") + 43
                val b = byteTableA!![12]
                val negated = (-b).toByte()
                val name = arrayOfNulls<Any?>(1)
                decodeA(negated.toShort(), (negated + 1).toByte().toInt(), b.toInt(), name)
                timeStore = MemberLookup.resolve(c1, p1, p2, -1828491344, false, name[0] as String, null)
            }
            (timeStore as Field).set(null, now)
        }

        val snapshot = outputs!!
        val secondValue = (snapshot[1] as IntArray)[0]
        val firstValue = (snapshot[0] as IntArray)[0]
        if (firstValue == secondValue) {
            sensorState = (mainState + 43) % 128
            val copy = arrayOfNulls<Any?>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            val stamp = (snapshot[9] as IntArray)[0]
            val copiedFirst = (snapshot[0] as IntArray)[0]
            val copiedSecond = (snapshot[1] as IntArray)[0]
            val s = snapshot[2] as String?
            val s1 = snapshot[3] as String?
            val s2 = snapshot[4] as String?
            val s3 = snapshot[5] as String?
            val s4 = snapshot[6] as String?
            val s5 = snapshot[7] as String?
            val s6 = snapshot[8] as String?
            first[0] = copiedFirst
            second[0] = copiedSecond
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identity = System.identityHashCode(this)
            val mix1 = stamp + (-929482592 + ((0xdfbfde80.toInt() or identity).inv() or 0xd2dd6722.toInt()) * -964 +
                ((identity.inv() or 0xdfbfde80.toInt()).inv() or 0x402122) * -964)
            val mix2 = (mix1 shl 13) xor mix1
            val mix3 = mix2 xor (mix2 ushr 17)
            (copy[9] as IntArray)[0] = mix3 xor (mix3 shl 5)
        } else {
            val labels: MutableList<Any?> = ArrayList()
            labels.add(snapshot[2] as String?)
            labels.add(snapshot[3] as String?)
            labels.add(snapshot[4] as String?)
            labels.add(snapshot[5] as String?)
            labels.add(snapshot[6] as String?)
            labels.add(snapshot[7] as String?)
            labels.add(snapshot[8] as String?)
            val mismatch = (secondValue xor firstValue).toLong() xor 0xa625232600000000UL.toLong()
            mainState = (sensorState + 97) % 128
            try {
                val args = arrayOfNulls<Any?>(2)
                args[1] = -1507515609L
                args[0] = mismatch
                val table = byteTableD
                val b = table!![14]
                val b1 = table[82]
                val className = arrayOfNulls<Any?>(1)
                decodeBytesD(b.toInt(), b.toShort(), b1.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val b2 = table[82]
                val b3 = table[14]
                val methodName = arrayOfNulls<Any?>(1)
                decodeBytesD(b2.toInt(), b2.toShort(), b3.toInt(), methodName)
                val name = methodName[0] as String
                val longType = Long::class.javaPrimitiveType
                reportClass.getMethod(name, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val copy = arrayOfNulls<Any?>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            val stamp = (snapshot[9] as IntArray)[0]
            val copiedFirst = (snapshot[0] as IntArray)[0]
            val copiedSecond = (snapshot[1] as IntArray)[0]
            val s = snapshot[2] as String?
            val s1 = snapshot[3] as String?
            val s2 = snapshot[4] as String?
            val s3 = snapshot[5] as String?
            val s4 = snapshot[6] as String?
            val s5 = snapshot[7] as String?
            val s6 = snapshot[8] as String?
            first[0] = copiedFirst
            second[0] = copiedSecond
            copy[2] = s
            copy[3] = s1
            copy[4] = s2
            copy[5] = s3
            copy[6] = s4
            copy[7] = s5
            copy[8] = s6
            val identity = System.identityHashCode(this)
            val mix1 = stamp + (2070023700 + ((identity.inv() or 0xd2e3fcd9.toInt()).inv() or 0x20040326) * 446 +
                ((identity or 0xf2e7ffff.toInt()).inv() or 0x42b410) * 446 - 956466124)
            val mix2 = (mix1 shl 13) xor mix1
            val mix3 = mix2 xor (mix2 ushr 17)
            (copy[9] as IntArray)[0] = mix3 xor (mix3 shl 5)
        }

        return searchManager.get()
    }

    companion object {
        private var byteTableA: ByteArray? = null
        private var byteOffsetA: Int = 0

        private var byteTableD: ByteArray? = null
        private var byteOffsetD: Int = 0

        private var stateA: Int = 0
        private var stateB: Int = 1
        private var mainState: Int = 0
        private var sensorState: Int = 1

        private var keyWords: IntArray? = null
        private var charTable: CharArray? = null
        private var seed: Int = -1802836060
        private var flagOne: Boolean = true
        private var flagTwo: Boolean = true

        init {
            initD()
            initA()
            mainState = 0
            sensorState = 1
            keyWords = IntArray(0)
            charTable = CharArray(0)
            seed = -1802836060
            flagOne = true
            flagTwo = true
        }

        // Rebuilds a string from the delta-encoded byte table.
        private fun decodeA(offset: Short, state1: Int, offset2: Int, result: Array<Any?>) {
            var currVal = offset2 + 66
            var index = offset + 4
            val byteArray = byteTableA
            val newByteArr = ByteArray(17 - state1 * 3)
            val limit = 16 - state1 * 3
            var byteArrIndex = 0
            if (byteArray == null) {
                currVal += -limit
            }

            while (true) {
                newByteArr[byteArrIndex] = currVal.toByte()
                index++
                if (byteArrIndex == limit) {
                    result[0] = String(newByteArr, Charsets.ISO_8859_1)
                    return
                }
                byteArrIndex++
                currVal += -byteArray!![index]
            }
        }

        // Decrypts pairs of 32-bit words with a 16-round Feistel network keyed by keyWords.
        private fun decodeWords(endIndex: IntArray, length: Int, result: Array<Any?>) {
            val tables = KeyTables()
            val wordBuffer = CharArray(4)
            val resultBuffer = CharArray(endIndex.size * 2)

            var key = keyWords
            if (key != null) {
                val xorKey = IntArray(key.size)
                for (i in xorKey.indices) {
                    stateB = (stateA + 103) % 128
                    xorKey[i] = (key[i].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                key = xorKey
            }
            val keySize = key!!.size
            val newKey = IntArray(keySize)
            var source = keyWords
            if (source != null) {
                val step = stateA + 53
                stateB = step % 128
                val freshKey = IntArray(source.size)
                val start = if (step % 2 == 0) 1 else 0
                for (idx in start until freshKey.size) {
                    freshKey[idx] = (source[idx].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                source = freshKey
            }
            System.arraycopy(source!!, 0, newKey, 0, keySize)

            tables.offsetA = 0

            while (tables.offsetA < endIndex.size) {
                val value = endIndex[tables.offsetA]
                wordBuffer[0] = (value shr 16).toChar()
                val scrambled1 = wordBuffer[0]
                wordBuffer[1] = value.toChar()
                val scrambled2 = wordBuffer[1]
                wordBuffer[2] = (endIndex[tables.offsetA + 1] shr 16).toChar()
                val scrambled3 = wordBuffer[2]
                wordBuffer[3] = endIndex[tables.offsetA + 1].toChar()
                val scrambled4 = wordBuffer[3]
                tables.offsetB = (scrambled1.code shl 16) + scrambled2.code
                tables.offsetC = (scrambled3.code shl 16) + scrambled4.code
                KeyTables.reverseWords(newKey)

                for (round in 0 until 16) {
                    tables.offsetB = tables.offsetB xor newKey[round]
                    val feistelPart = KeyTables.lookupWord(tables.offsetB) xor tables.offsetC
                    val temp = tables.offsetB
                    tables.offsetB = feistelPart
                    tables.offsetC = temp
                }

                // Undo the last swap and whiten with the final two key words
                val finalPart = tables.offsetB
                val swapped = tables.offsetC
                tables.offsetB = swapped
                tables.offsetC = finalPart
                tables.offsetC = finalPart xor newKey[16]
                tables.offsetB = swapped xor newKey[17]

                wordBuffer[0] = (tables.offsetB ushr 16).toChar()
                wordBuffer[1] = tables.offsetB.toChar()
                wordBuffer[2] = (tables.offsetC ushr 16).toChar()
                wordBuffer[3] = tables.offsetC.toChar()

                KeyTables.reverseWords(newKey)

                val basePos = tables.offsetA * 2
                resultBuffer[basePos] = wordBuffer[0]
                resultBuffer[basePos + 1] = wordBuffer[1]
                resultBuffer[basePos + 2] = wordBuffer[2]
                resultBuffer[basePos + 3] = wordBuffer[3]

                tables.offsetA += 2
            }

            result[0] = String(resultBuffer, 0, length)
        }

        // Maps the reversed input through the decoded substitution table.
        private fun decodeChars(
            byteSource: String?,
            charSource: String?,
            intSource: IntArray?,
            shift: Int,
            result: Array<Any?>,
        ) {
            val seqToArray = charSource?.toCharArray()
            var bytesInputStr: ByteArray? = null
            if (byteSource != null) {
                val step = stateA + 109
                stateB = step % 128
                if (step % 2 == 0) {
                    byteSource.toByteArray(charset(""))
                    throw NullPointerException()
                }
                bytesInputStr = byteSource.toByteArray(charset(""))
            }
            val gen = Range()
            var table = charTable
            if (table != null) {
                val step = (stateA + 55) % 128
                stateB = step
                val decodedTable = CharArray(table.size)
                stateA = (step + 125) % 128
                for (i in decodedTable.indices) {
                    stateB = (stateA + 109) % 128
                    decodedTable[i] = (table[i].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
                table = decodedTable
            }
            val shifted = (0x41788db7948ae79bL xor seed.toLong()).toInt()

            if (flagTwo) {
                // Decode from byte array
                gen.high = bytesInputStr!!.size
                val output = CharArray(gen.high)
                gen.low = 0
                while (true) {
                    var low = gen.low
                    var high = gen.high
                    if (low >= high) {
                        break
                    }
                    val step = stateA + 95
                    stateB = step % 128
                    if (step % 2 == 0) {
                        output[low] = (table!![bytesInputStr[high % 1 % low] - shift].code + shifted).toChar()
                    } else {
                        high--
                        output[low] = (table!![bytesInputStr[high - low] + shift].code - shifted).toChar()
                        low++
                    }
                    gen.low = low
                }
                val decoded = String(output)
                stateA = (stateB + 105) % 128
                result[0] = decoded
                return
            }

            if (flagOne) {
                // Decode from seqToArray
                gen.high = seqToArray!!.size
                val output = CharArray(gen.high)
                gen.low = 0
                while (true) {
                    var low = gen.low
                    var high = gen.high
                    if (low >= high) {
                        break
                    }
                    high--
                    output[low] = (table!![seqToArray[high - low].code - shift].code - shifted).toChar()
                    low++
                    gen.low = low
                }
                result[0] = String(output)
                return
            }

            // Decode from int array
            gen.high = intSource!!.size
            val output = CharArray(gen.high)
            gen.low = 0
            while (true) {
                var low = gen.low
                var high = gen.high
                if (low >= high) {
                    break
                }
                high--
                output[low] = (table!![intSource[high - low] - shift].code - shifted).toChar()
                low++
                gen.low = low
            }
            val decoded = String(output)
            val step = stateB + 89
            stateA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            result[0] = decoded
        }

        // Rebuilds a string from the running sum over the second byte table.
        private fun decodeBytesD(sizeFactor: Int, keyInt: Short, keyOffset: Int, result: Array<Any?>) {
            var currentByte = keyInt * 63 + 36
            var keyIndex = keyOffset * 78 + 4
            val byteArray = byteTableD
            val size = sizeFactor * 76 + 3
            val newByteArr = ByteArray(size)
            var byteArrIndex = 0

            if (byteArray == null) {
                currentByte += keyIndex
                keyIndex++
            }

            while (true) {
                val next = byteArrIndex + 1
                newByteArr[byteArrIndex] = currentByte.toByte()
                if (next == size) {
                    result[0] = String(newByteArr, Charsets.ISO_8859_1)
                    return
                }
                currentByte = byteArray!![keyIndex] + currentByte
                keyIndex++
                byteArrIndex = next
            }
        }

        // Returns four slots: the key, a value derived from the checks, null and a mixed checksum.
        @JvmStatic
        fun resolveMember(context: Context?, key: Int, modifier: Int, index: Int): Array<Any?> {
            if (context == null) {
                val final = arrayOfNulls<Any?>(4)
                val output1 = IntArray(1)
                final[0] = output1
                val output2 = IntArray(1)
                final[1] = output2
                val output4 = IntArray(1)
                final[3] = output4
                output1[0] = key
                output2[0] = key
                final[2] = null
                val mix1 = -393813611 + (0xefbf3f9b.toInt() or key.inv()) * -490 +
                    ((0xafbf3b18.toInt() or key).inv() or 0x40000483) * 490 - 603589954
                val mix2 = -(-(mix1 * 111))
                val mix3 = ((key and mix1) or (mix1 xor key)).inv()
                val mix4 = (mix2 shl 1) - mix2 + ((0xffffffff.toInt() xor mix3) or mix3) * -220
                val mix5 = -(-((mix3 or mix1.inv()) * 220))
                val mix6 = (mix4 xor mix5) + ((mix5 and mix4) shl 1)
                val mix7 = ((0xffffffff.toInt() xor mix1) or mix1).inv()
                val mix8 = mix1.inv().inv()
                val mix9 = -(-(((mix7 and mix8) or (mix7 xor mix8)) * 110))
                val mix10 = -(-((mix6 and mix9) + (mix9 or mix6)))
                val mix11 = (index xor mix10) + ((mix10 and index) shl 1)
                val mix12 = (mix11 shl 13) xor mix11
                val mix13 = mix12 ushr 17
                val mix14 = (mix12.inv() and mix13) or (mix13.inv() and mix12)
                val mix15 = mix14 shl 5
                output4[0] = (mix14.inv() and mix15) or (mix15.inv() and mix14)
                val state = mainState
                sensorState = ((state xor 0x7b) + ((state and 0x7b) shl 1)) % 128
                return final
            }

            val reflected: Any?
            try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val sign = -(if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                val className = arrayOfNulls<Any?>(1)
                decodeWords(intArrayOf(), ((sign or 0x18) shl 1) - (sign xor 0x18), className)
                val ownerClass = Class.forName(className[0] as String)
                val getterName = arrayOfNulls<Any?>(1)
                decodeWords(intArrayOf(), TextUtils.lastIndexOf("", '0', 0, 0) + 19, getterName)
                reflected = ownerClass.getMethod(getterName[0] as String).invoke(context)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val indexOf = TextUtils.indexOf("", '0', 0)
            val holderName = arrayOfNulls<Any?>(1)
            decodeChars("", null, null, ((indexOf or 0x80) shl 1) - (indexOf xor 0x80), holderName)
            val holderClass = Class.forName(holderName[0] as String)
            val fieldName = arrayOfNulls<Any?>(1)
            decodeWords(intArrayOf(), AndroidCharacter.getMirror('0').code - 43, fieldName)
            val verdict = arrayOfNulls<Any?>(4)
            if ((holderClass.getField(fieldName[0] as String).getInt(reflected) and 2) != 0) {
                val state = sensorState
                mainState = (((state or 0x51) shl 1) - (state xor 0x51)) % 128
                val output1 = IntArray(1)
                verdict[0] = output1
                val output2 = IntArray(1)
                verdict[1] = output2
                val output4 = IntArray(1)
                verdict[3] = output4
                output1[0] = key
                output2[0] = (key and 1).inv() and (key or 1)
                verdict[2] = null
                val notKey = key.inv()
                val mix1 = (notKey or 0xb5feffed.toInt()).inv() * 130 - 418823635 +
                    ((0xb5feffed.toInt() or key).inv() or 0x15742449) * 130
                val mix2 = 6367 - (-(-(mix1 * -396))).inv()
                val mix3 = ((0xffffffef.toInt() xor notKey) or (0x10.inv() and notKey)).inv()
                val mix4 = ((0xffffffef.toInt() xor mix1) or (0x10.inv() and mix1)).inv()
                val mix5 = -(-((((notKey and mix1) or (notKey xor mix1)).inv() or ((mix3 xor mix4) or (mix3 and mix4))) * -397))
                val mix6 = (mix2 xor mix5) + ((mix5 and mix2) shl 1)
                val mix7 = ((0xffffffef.toInt() xor mix1) or (0x10.inv() and mix1)).inv() * -397
                val mix8 = (mix6 xor mix7) + ((mix7 and mix6) shl 1)
                val mix9 = (0xffffffef.toInt() or mix1).inv()
                val mix10 = (mix9 and key) or (key xor mix9)
                val mix11 = mix1.inv()
                val mix12 = ((mix11 and 0x10) or (mix11 xor 0x10)).inv()
                val mix13 = ((mix10 and mix12) or (mix10 xor mix12)) * 397
                val mix14 = ((mix8 or mix13) shl 1) - (mix13 xor mix8)
                val mix15 = (index xor mix14) + ((index and mix14) shl 1)
                val mix16 = mix15 xor (mix15 shl 13)
                val mix17 = mix16 ushr 17
                val mix18 = (mix16.inv() and mix17) or (mix17.inv() and mix16)
                val mix19 = mix18 shl 5
                output4[0] = (mix18 or mix19) and (mix18 and mix19).inv()
            } else {
                val output1 = IntArray(1)
                verdict[0] = output1
                val output2 = IntArray(1)
                verdict[1] = output2
                val output4 = IntArray(1)
                verdict[3] = output4
                output1[0] = key
                output2[0] = key
                verdict[2] = null
                val notKey = key.inv()
                val mix1 = 810252545 +
                    ((0xac3bad95.toInt() or notKey).inv() or (0xf33e9a06.toInt() or key).inv()) * 1900 +
                    ((key or 0x53c4526a).inv() or (notKey or 0xcc165f9).inv()) * -950 +
                    ((notKey or 0x53c4526a).inv() or (key or 0xcc165f9).inv()) * 950
                val mix2 = mix1 * -885
                val mix3 = mix1.inv()
                val mix4 = ((mix3 xor key) or (mix3 and key)).inv() or ((0xffffffff.toInt() xor mix3) or mix3).inv()
                val notKey2 = key.inv()
                val mix5 = ((notKey2 xor mix1) or (notKey2 and mix1)).inv()
                val mix6 = ((mix4 xor mix5) or (mix5 and mix4)) * 886
                val mix7 = ((mix2 or mix6) shl 1) - (mix6 xor mix2) -
                    (-(-(((notKey and mix1) or (notKey xor mix1)).inv() * -1772))).inv() - 1 -
                    (-(-(notKey2.inv() * 886))).inv() - 1
                val mix8 = ((index or mix7) shl 1) - (index xor mix7)
                val mix9 = mix8 shl 13
                val mix10 = (mix8 or mix9) and (mix8 and mix9).inv()
                val mix11 = mix10 ushr 17
                val mix12 = (mix10.inv() and mix11) or (mix11.inv() and mix10)
                val mix13 = mix12 shl 5
                output4[0] = (mix12.inv() and mix13) or (mix13.inv() and mix12)
                val state = sensorState
                mainState = ((state and 0x3d) + (state or 0x3d)) % 128
            }
            if ((verdict[1] as IntArray)[0] != key) {
                val step = sensorState + 41
                val reduced = step % 128
                mainState = reduced
                if (step % 2 != 0) {
                    val trap = 74 / 0
                }
                val step2 = (reduced and 0x21) + (reduced or 0x21)
                sensorState = step2 % 128
                if (step2 % 2 == 0) {
                    val trap = 7 / 0
                }
                return verdict
            }

            val set = try {
                var setGetter = MemberLookup.cached(-1822063580)
                if (setGetter == null) {
                    val realtime = SystemClock.elapsedRealtime()
                    val c1 = (10823 - (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1)).toChar()
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    val p1 = 1803 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                    val p2 = 49 - Color.alpha(0)
                    val table = byteTableA
                    val b = (-table!![9]).toByte()
                    val b1 = table[12]
                    val name = arrayOfNulls<Any?>(1)
                    decodeA(b.toShort(), b1.toInt(), b1.toInt(), name)
                    setGetter = MemberLookup.resolve(c1, p1, p2, -2032399394, false, name[0] as String, arrayOf<Class<*>>())
                }
                (setGetter as Method).invoke(null) as Set<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var primaryField = MemberLookup.cached(760477682)
            if (primaryField == null) {
                val c1 = (10822 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val p1 = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1802
                val maxVolume = AudioTrack.getMaxVolume()
                val p2 = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 48
                val b = byteTableA!![12]
                val negated = (-b).toByte()
                val name = arrayOfNulls<Any?>(1)
                decodeA(negated.toShort(), (negated + 1).toByte().toInt(), b.toInt(), name)
                primaryField = MemberLookup.resolve(c1, p1, p2, 954890248, false, name[0] as String, null)
            }
            var listed = set.contains((primaryField as Field).get(null))
            if (!listed) {
                val step = sensorState + 21
                mainState = step % 128
                if (step % 2 != 0) {
                    var oddField = MemberLookup.cached(-1628958668)
                    if (oddField == null) {
                        val c1 = (10870 - AndroidCharacter.getMirror('0').code).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val p1 = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 1802
                        val friction = ViewConfiguration.getScrollFriction()
                        val p2 = (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 48
                        val b = byteTableA!![5]
                        val name = arrayOfNulls<Any?>(1)
                        decodeA(29.toShort(), b.toInt(), (b - 2).toByte().toInt(), name)
                        oddField = MemberLookup.resolve(c1, p1, p2, -1957584946, false, name[0] as String, null)
                    }
                    set.contains((oddField as Field).get(null))
                    throw NullPointerException()
                }
                var secondaryField = MemberLookup.cached(-1628958668)
                if (secondaryField == null) {
                    val c1 = (TextUtils.indexOf("", '0', 0) + 10823).toChar()
                    val p1 = TextUtils.getCapsMode("", 0, 0) + 1802
                    val p2 = 48 - KeyEvent.getModifierMetaStateMask().toByte()
                    val b = byteTableA!![5]
                    val name = arrayOfNulls<Any?>(1)
                    decodeA(29.toShort(), b.toInt(), (b - 2).toByte().toInt(), name)
                    secondaryField = MemberLookup.resolve(c1, p1, p2, -1957584946, false, name[0] as String, null)
                }
                listed = set.contains((secondaryField as Field).get(null))
            }
            if (listed && Build.VERSION.SDK_INT == 30) {
                sensorState = (mainState + 67) % 128
                val result = arrayOfNulls<Any?>(4)
                val output1 = IntArray(1)
                result[0] = output1
                val output2 = IntArray(1)
                result[1] = output2
                val output4 = IntArray(1)
                result[3] = output4
                output1[0] = key
                output2[0] = key
                result[2] = null
                val notKey = key.inv()
                val mix1 = -960829343 + (0x924068 or notKey) * 1324 +
                    ((0xdd25478 or key).inv() or (0x52b363eb or key).inv()) * -1324 - 1520060894
                val mix2 = (mix1 shl 1) - mix1
                val mix3 = mix2 * 370
                val mix4 = index * 370
                val mix5 = ((mix3 or mix4) shl 1) - (mix3 xor mix4)
                val mix6 = (notKey or ((mix2 xor index) or (mix2 and index))) * -369
                val mix7 = (mix5 xor mix6) + ((mix6 and mix5) shl 1)
                val mix8 = mix2.inv()
                val mix9 = key.inv()
                val mix10 = (mix8 and mix9) or (mix8 xor mix9)
                val mix11 = mix10.inv()
                val mix12 = ((mix11 and index) or (index xor mix11)) * -369
                val mix13 = (mix7 xor mix12) + ((mix7 and mix12) shl 1)
                val mix14 = index.inv()
                val mix15 = ((mix14 and mix2) or (mix14 xor mix2)).inv()
                val mix16 = ((key and mix2) or (mix2 xor key)).inv()
                val mix17 = ((mix16 and mix15) or (mix15 xor mix16) or ((index and mix10) or (mix10 xor index)).inv()) * 369
                val mix18 = ((mix13 or mix17) shl 1) - (mix17 xor mix13)
                val mix19 = mix18 shl 13
                val mix20 = (mix19 and mix18.inv()) or (mix19.inv() and mix18)
                val mix21 = mix20 ushr 17
                val mix22 = (mix20 or mix21) and (mix20 and mix21).inv()
                val mix23 = mix22 shl 5
                output4[0] = (mix22 or mix23) and (mix22 and mix23).inv()
                return result
            }

            if ((modifier and 0x20) == 0) {
                val step = sensorState + 49
                mainState = step % 128
                val parity = step % 2
                val matches: Boolean = try {
                    val newerSdk = if (parity != 0) Build.VERSION.SDK_INT > 127 else Build.VERSION.SDK_INT > 33
                    if (!newerSdk) {
                        val red = -Color.red(0)
                        val notKey = key.inv()
                        val mix1 = red * -405 + 5291 -
                            ((((0xd.inv() and key) or (0xfffffff2.toInt() xor key)).inv() or
                                ((notKey xor red) or (notKey and red) or 0xd).inv()) * -406).inv() - 1
                        val notKey2 = key.inv()
                        val mix2 = (0xd.inv() and notKey2) or (0xfffffff2.toInt() xor notKey2)
                        val mix3 = -(-(((mix2 and red) or (mix2 xor red)).inv() * -406))
                        val mix4 = red.inv()
                        val mix5 = ((mix4 and key) or (mix4 xor key)).inv()
                        val mix6 = ((notKey xor 0xd) or (notKey and 0xd)).inv()
                        val propertyName = arrayOfNulls<Any?>(1)
                        decodeWords(
                            intArrayOf(),
                            (mix1 and mix3) + (mix1 or mix3) - (-(-(((mix5 and mix6) or (mix5 xor mix6)) * 406))).inv() - 1,
                            propertyName,
                        )
                        val property = propertyName[0] as String
                        val actual: Any? = try {
                            val args = arrayOf<Any?>(property)
                            var getter = MemberLookup.cached(1157276064)
                            if (getter == null) {
                                val c1 = (Color.red(0) + 57831).toChar()
                                val p1 = MotionEvent.axisFromString("") + 742
                                val p2 = 28 - MotionEvent.axisFromString("")
                                val b = (-byteTableA!![24]).toByte()
                                val name = arrayOfNulls<Any?>(1)
                                decodeA(28.toShort(), b.toInt(), 35, name)
                                getter = MemberLookup.resolve(
                                    c1, p1, p2, 1363357274, false, name[0] as String,
                                    arrayOf<Class<*>>(String::class.java),
                                )
                            }
                            (getter as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        val alpha = Color.alpha(0)
                        val notAlpha = alpha.inv()
                        val notAlpha2 = alpha.inv()
                        val mix7 = (notAlpha or 0xfffffffe.toInt()).inv() or ((notAlpha2 xor key) or (notAlpha2 and key)).inv()
                        val mix8 = (0xfffffffe.toInt() or key).inv()
                        val mix9 = (notAlpha2 xor 0xfffffffe.toInt()) or (notAlpha2 and 1.inv())
                        val mix10 = ((notKey2 and mix9) or (mix9 xor notKey2)).inv()
                        val mix11 = (notAlpha2 xor 1) or (notAlpha2 and 1)
                        val mix12 = ((mix11 and key) or (mix11 xor key)).inv()
                        val mix13 = (mix10 and mix12) or (mix10 xor mix12)
                        val mix14 = alpha or 0xfffffffe.toInt()
                        val mix15 = ((mix14 and key) or (mix14 xor key)).inv()
                        val expected = arrayOfNulls<Any?>(1)
                        decodeWords(
                            intArrayOf(-790570782, -1860412969),
                            alpha * 868 + 868 +
                                (((notKey and 1.inv()) or (0xfffffffe.toInt() xor notKey)).inv() or (notAlpha or notKey).inv()) * -867 -
                                (-(-(((mix7 and mix8) or (mix7 xor mix8)) * -1734))).inv() - 1 +
                                ((mix15 and mix13) or (mix13 xor mix15)) * 867,
                            expected,
                        )
                        actual!!.equals(expected[0] as String?)
                    } else {
                        val state = mainState
                        sensorState = ((state xor 0x2b) + ((state and 0x2b) shl 1)) % 128
                        val lastIndex = -TextUtils.lastIndexOf("", '0')
                        val mix1 = lastIndex * -419 + 11367 + ((key xor 0x1b) or (key and 0x1b)).inv() * 420
                        val mix2 = lastIndex.inv()
                        val mix3 = -(-(((mix2 xor 0x1b) or (mix2 and 0x1b)) * -420))
                        val mix4 = (mix1 xor mix3) + ((mix1 and mix3) shl 1)
                        val mix5 = lastIndex.inv()
                        val mix6 = ((mix5 and 0x1b.inv()) or (mix5 xor 0xffffffe4.toInt())).inv()
                        val notKey = key.inv()
                        val mix7 = (notKey or 0x1b).inv()
                        val mix8 = -(-(((mix6 xor mix7) or (mix6 and mix7)) * 420))
                        val propertyName = arrayOfNulls<Any?>(1)
                        decodeWords(intArrayOf(), (mix4 xor mix8) + ((mix4 and mix8) shl 1), propertyName)
                        val property = propertyName[0] as String
                        val stamp: Long = try {
                            val args = arrayOf<Any?>(property)
                            var reader = MemberLookup.cached(1111966037)
                            if (reader == null) {
                                val c1 = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                                val p1 = 540 - Color.red(0)
                                val p2 = TextUtils.lastIndexOf("", '0') + 26
                                val b = (-byteTableA!![24]).toByte()
                                val name = arrayOfNulls<Any?>(1)
                                decodeA(28.toShort(), b.toInt(), 35, name)
                                reader = MemberLookup.resolve(
                                    c1, p1, p2, 1476316847, false, name[0] as String,
                                    arrayOf<Class<*>>(String::class.java),
                                )
                            }
                            (reader as Method).invoke(null, *args) as Long
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        val base = -274977007L
                        val allBits = -1L
                        val notStamp = stamp xor allBits
                        val keyLong = key.toLong()
                        val notKeyLong = keyLong xor allBits
                        val factor = 865L
                        val combined = 866 * base + -864 * stamp +
                            -865 * (notStamp or (((base xor allBits) or notKeyLong) xor allBits)) +
                            ((base or keyLong) xor allBits) * factor +
                            factor * (((notStamp or notKeyLong) xor allBits) or ((notKeyLong or base) xor allBits)) +
                            1725485039
                        val high = (combined shr 32).toInt() and (-99988088 +
                            ((0xa2517827.toInt() or notKey).inv() or 0x804322d) * -933 +
                            ((0x804322d or notKey).inv() or 0xa2514802.toInt()) * 933 + 11499225)
                        val low = combined.toInt() and (1617254305 +
                            ((0xbb02c375.toInt() or key).inv() or 0x65586dcb) * -366 +
                            ((0xff5aefff.toInt() or key).inv() or 0x21004141) * 366)
                        if (((high and low) or (high xor low)) == 1) {
                            val current = mainState
                            sensorState = ((current and 0x1b) + (current or 0x1b)) % 128
                            true
                        } else {
                            false
                        }
                    }
                } catch (e: Exception) {
                    false
                }
                if (matches) {
                    val result = arrayOfNulls<Any?>(4)
                    val output1 = IntArray(1)
                    result[0] = output1
                    val output2 = IntArray(1)
                    result[1] = output2
                    val output4 = IntArray(1)
                    result[3] = output4
                    output1[0] = key
                    output2[0] = (key and 0xa).inv() and (key or 0xa)
                    result[2] = null
                    val mix1 = (0xc368c654.toInt() or key).inv() or 0x208638a8
                    val notKey = key.inv()
                    val mix2 = 1567651987 + mix1 * 992 + (mix1 or (0x3fff7fbb or notKey).inv()) * -496 +
                        (0x23ee7eb8 or key) * 496 + 16
                    val mix3 = mix2 * 253
                    val mix4 = index * 253
                    val mix5 = (mix3 and mix4) + (mix3 or mix4)
                    val mix6 = mix2.inv()
                    val mix7 = index.inv()
                    val mix8 = ((mix6 and mix7) or (mix6 xor mix7)).inv()
                    val mix9 = ((mix7 and notKey) or (mix7 xor notKey)).inv()
                    val mix10 = (mix8 and mix9) or (mix8 xor mix9)
                    val mix11 = (mix2 xor index) or (mix2 and index)
                    val mix12 = ((mix11 xor key) or (mix11 and key)).inv()
                    val mix13 = ((mix10 and mix12) or (mix10 xor mix12)) * -252
                    val mix14 = (mix5 and mix13) + (mix13 or mix5)
                    val mix15 = -(-(mix11 * -252))
                    val mix16 = index.inv()
                    val mix17 = (mix16 and notKey) or (mix16 xor notKey)
                    val mix18 = (mix14 and mix15) + (mix15 or mix14) +
                        (((mix17 and mix2) or (mix17 xor mix2)).inv() or (key or mix11).inv()) * 252
                    val mix19 = (mix18 shl 13) xor mix18
                    val mix20 = mix19 ushr 17
                    val mix21 = (mix19.inv() and mix20) or (mix20.inv() and mix19)
                    val mix22 = mix21 shl 5
                    output4[0] = (mix21.inv() and mix22) or (mix22.inv() and mix21)
                    sensorState = (mainState + 49) % 128
                    return result
                }
            }

            val result = arrayOfNulls<Any?>(4)
            val output1 = IntArray(1)
            result[0] = output1
            val output2 = IntArray(1)
            result[1] = output2
            val output4 = IntArray(1)
            result[3] = output4
            output1[0] = key
            output2[0] = key
            result[2] = null
            val mix1 = (0x22785736 or key).inv()
            val mix2 = (0x701612 or mix1) * -196 - 1476084069 + (mix1 or 0x22084124) * 196
            val mix3 = mix2 * -271
            val mix4 = mix2.inv()
            val mix5 = mix4 or (0xffffffff.toInt() xor mix4)
            val notKey = key.inv()
            val mix6 = ((mix5 and notKey) or (mix5 xor notKey)).inv()
            val mix7 = ((mix2 xor key) or (mix2 and key)).inv()
            val mix8 = (mix3 shl 1) - mix3 - (-(-(((mix6 and mix7) or (mix6 xor mix7)) * -272))).inv() - 1
            val mix9 = ((0xffffffff.toInt() xor mix2) or mix2).inv()
            val mix10 = ((0xffffffff.toInt() xor key) or key).inv()
            val mix11 = -(-(((mix9 and mix10) or (mix9 xor mix10)) * -272))
            val notKey2 = key.inv()
            val mix12 = ((mix8 or mix11) shl 1) - (mix11 xor mix8) -
                (((notKey2 and mix2) or (mix2 xor notKey2)) * 272).inv() - 1
            val mix13 = (index xor mix12) + ((index and mix12) shl 1)
            val mix14 = mix13 shl 13
            val mix15 = (mix13.inv() and mix14) or (mix14.inv() and mix13)
            val mix16 = mix15 ushr 17
            val mix17 = (mix15 or mix16) and (mix15 and mix16).inv()
            val mix18 = mix17 shl 5
            output4[0] = (mix17.inv() and mix18) or (mix18.inv() and mix17)
            return result
        }

        internal fun initA() {
            byteTableA = ByteArray(0)
            byteOffsetA = 168
        }

        internal fun initD() {
            byteTableD = ByteArray(0)
            byteOffsetD = 52
        }
    }
}
