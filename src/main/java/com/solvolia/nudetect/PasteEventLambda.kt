/*
 * Runs when a paste callback fires. invoke first calls logPasteEvent with the held listener and
 * state, then works with two static fields reached through MemberLookup: a stored Long and a
 * stored ten-slot Object array. The companion's decoders build the member, class and method names
 * from static tables, and a found member is cached by an int key. If no array is stored, or the
 * current Long from a reflectively called method has passed the stored one by more than 1968, a
 * fresh array is fetched and both fields are rewritten. The array's first two int cells then
 * choose between rebuilding its last cell and a reflective call with their combined value.
 */
package com.solvolia.nudetect

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Record
import com.lorrivel.loader.MemberLookup
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 and Function1<String?, Unit> lets an instance be passed wherever a
 * one-argument String? to Unit callback is expected. The two constructor values are used only as
 * arguments to logPasteEvent.
 */
internal class PasteEventLambda(
    private val listener: NuDetectComposableListener,
    private val state: UIComponentState,
) : Lambda<Unit>(1), Function1<String?, Unit> {
    /**
     * Tables and counters here are static, so every instance shares them. Each counter update
     * takes a value modulo 128, which keeps it in 0..127.
     */
    companion object {
        /**
         * Byte table read by decodeMemberName. invoke also indexes it directly (slots 7, 14 and
         * 28) to get the arguments for each decode.
         */
        private var cipher: ByteArray? = null
        private var shift: Int = 0
        /**
         * Byte table read by decodeReflectiveName. invoke takes slots 47 and 59 from it as decode
         * arguments.
         */
        private var keepPrivateData: ByteArray? = null
        private var privateDataShift: Int = 0
        private var decodeCounter: Int = 0
        private var decodeToggle: Int = 1
        private var invokeCounter: Int = 0
        private var invokeToggle: Int = 0
        /**
         * Square table for keepDivActive, stored with each char changed. Each char is xor-ed with
         * a constant before use, and removedHiddenItems, treated the same way, gives the side
         * length.
         */
        private var encryptedScreenData: CharArray? = null
        private var removedHiddenItems: Char = '\u0000'

        /**
         * Runs once, when the companion is first loaded, so the tables and counters hold these
         * values before any decoder or invoke reads them.
         */
        init {
            initPrivateData()
            initCipher()
            invokeCounter = 0
            invokeToggle = 1
            encryptedScreenData = CharArray(0)
            removedHiddenItems = '\u9980'
        }

        // Builds a string from the [cipher] table, starting at the given offset.
        private fun decodeMemberName(i: Int, b: Byte, b2: Byte, objArr: Array<Any?>) {
            // The arguments are scaled before use: the first output byte starts from i*34+67, the
            // table is read from index b+4, and the output length is 17-3*b2. For example, b2 = 2
            // gives an 11-byte name. A b2 of 6 or more makes the length negative, and ByteArray
            // then throws NegativeArraySizeException.
            var i2 = (i * 34) + 67
            var i3: Int = b + 4
            val i4: Int = 17 - (b2 * 3)
            val bArr: ByteArray? = cipher
            val bArr2 = ByteArray(i4)
            var i5: Int
            var i6: Int
            var finished = false
            if (bArr == null) {
                i6 = 0
                i5 = i3
            } else {
                // The seed byte fills slot 0. Then i3 keeps the seed and i2 takes the table byte,
                // so the loop below can subtract that byte from the previous output.
                bArr2[0] = i2.toByte()
                i6 = 1
                i5 = i3
                if (i6 == i4) {
                    finished = true
                } else {
                    val b3 = bArr[i3]
                    i3 = i2
                    i2 = b3.toInt()
                }
            }
            while (!finished) {
                i5++
                i3 = i3 - i2 - 4
                bArr2[i6] = i3.toByte()
                i6++
                if (i6 == i4) {
                    break
                }
                i2 = bArr!![i5].toInt()
            }
            // This String constructor takes a hibyte of 0, so each byte b becomes the char (b and
            // 0xFF), one char per byte.
            objArr[0] = java.lang.String(bArr2, 0).toString()
        }

        // Decodes character pairs against the [encryptedScreenData] square table.
        private fun keepDivActive(i: Int, str: String?, b: Byte, objArr: Array<Any?>) {
            var charArray: CharArray? = null
            if (str != null) {
                // The shared counter advances here. decodeToggle becomes (decodeCounter+107) mod
                // 128, so a counter of 0 gives 107.
                val i2 = decodeCounter + 107
                decodeToggle = i2 % 128
                if (i2 % 2 == 0) {
                    str.toCharArray()
                    throw NullPointerException()
                }
                charArray = str.toCharArray()
            }
            val record = Record()
            var charArray2: CharArray? = encryptedScreenData
            if (charArray2 != null) {
                decodeCounter = (decodeToggle + 85) % 128
                val i3: Int = charArray2.size
                val cArr = CharArray(i3)
                for (i4 in 0 until i3) {
                    // toInt().toChar() keeps only the low 16 bits, so only the low 16 bits of the
                    // long constant change each char.
                    cArr[i4] = (charArray2[i4].code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar()
                }
                charArray2 = cArr
            }
            // The value c is the side of the square table. A char code divided by c gives its row,
            // and the remainder gives its column.
            val c: Int = (removedHiddenItems.code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar().code
            val cArr2 = CharArray(i)
            val i5: Int
            // With an odd length, the last char is decoded alone by subtracting b, and the pairs
            // cover the rest. For example, i = 7 decodes index 6 alone and pairs 0-1, 2-3 and 4-5.
            if (i % 2 != 0) {
                i5 = i - 1
                cArr2[i5] = (charArray!![i5].code - b).toChar()
                decodeToggle = (decodeCounter + 11) % 128
            } else {
                i5 = i
            }
            // Each pair is decoded by its positions in the square. Two equal chars are each
            // shifted down by b. Chars in the same column both move up one row, and chars in the
            // same row both move left one column, wrapping at the edge. Otherwise the two chars
            // swap columns.
            if (i5 > 1) {
                record.count = 0
                while (true) {
                    val i9: Int = record.count
                    if (i9 >= i5) {
                        break
                    }
                    record.startChar = charArray!![i9]
                    record.endChar = charArray[i9 + 1]
                    if (record.startChar == record.endChar) {
                        cArr2[i9] = (record.startChar.code - b).toChar()
                        cArr2[i9 + 1] = (record.endChar.code - b).toChar()
                    } else {
                        // For example, with a side of 6, code 14 is at row 2, column 2.
                        record.start = record.startChar.code / c
                        record.step = record.startChar.code % c
                        record.end = record.endChar.code / c
                        record.total = record.endChar.code % c
                        if (record.step == record.total) {
                            // Adding c-1 before the modulo wraps row 0 to the last row without
                            // going negative. With a side of 6, row 0 becomes (0+6-1)%6 = 5.
                            record.start = ((record.start + c) - 1) % c
                            record.end = ((record.end + c) - 1) % c
                            cArr2[i9] = charArray2!![(record.start * c) + record.step]
                            cArr2[i9 + 1] = charArray2[(record.end * c) + record.total]
                            decodeCounter = (decodeToggle + 7) % 128
                        } else if (record.start == record.end) {
                            record.step = ((record.step + c) - 1) % c
                            record.total = ((record.total + c) - 1) % c
                            cArr2[i9] = charArray2!![(record.start * c) + record.step]
                            cArr2[i9 + 1] = charArray2[(record.end * c) + record.total]
                        } else {
                            cArr2[i9] = charArray2!![(record.start * c) + record.total]
                            val i10: Int = i9 + 1
                            cArr2[i10] = charArray2[(record.end * c) + record.step]
                        }
                    }
                    record.count = i9 + 2
                }
            }
            // The final xor covers all i chars, including a lone odd tail char.
            for (i11 in 0 until i) {
                cArr2[i11] = (cArr2[i11].code xor 0x359a).toChar()
            }
            objArr[0] = String(cArr2)
        }

        // Builds a string from the [keepPrivateData] table, starting at the given offset.
        private fun decodeReflectiveName(i: Int, i2: Int, i3: Int, objArr: Array<Any?>) {
            // The output length is 68-65*i2. For example, i2 = 0 gives 68 bytes, filled at indices
            // 0..67, and i2 = 1 gives 3 bytes. The table index starts at 70-67*i3 and is moved on
            // before each read.
            val i6: Int = i2 * 65
            var i4: Int = 70 - (i3 * 67)
            var i9: Int = (i * 63) + 36
            val bArr: ByteArray? = keepPrivateData
            val bArr2 = ByteArray(68 - i6)
            val i10: Int = 67 - i6
            var i7 = 0
            if (bArr == null) {
                i9 = i4 + i10 - 7
            }
            while (true) {
                i4++
                bArr2[i7] = i9.toByte()
                if (i7 == i10) {
                    objArr[0] = java.lang.String(bArr2, 0).toString()
                    return
                }
                val b = bArr!![i4]
                i7++
                i9 = i9 + b - 7
            }
        }

        /**
         * Replaces the cipher table and sets its shift. Being internal, it can be called again
         * after the init block to reset the table.
         */
        internal fun initCipher() {
            cipher = ByteArray(0)
            shift = 39
        }

        /**
         * Replaces the keepPrivateData table and sets its shift, in the same way as initCipher.
         */
        internal fun initPrivateData() {
            keepPrivateData = ByteArray(0)
            privateDataShift = 55
        }
    }

    override fun invoke(str: String?) {
        // logPasteEvent is called before any reflective step, so an exception thrown later does
        // not skip it.
        logPasteEvent(listener, state)
        // A member is looked up by an int key in the cache first. Only on a miss is its name
        // decoded and passed to findMember. With typical device values, the char works out to 0,
        // the int to 655 and the last int to 43, because elapsedRealtimeNanos is positive.
        var member: Any? = MemberLookup.getCachedMember(-2034573238)
        if (member == null) {
            val c = (ViewConfiguration.getTapTimeout() shr 16).toChar()
            val i = 655 - View.MeasureSpec.getSize(0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val i2 = elapsedRealtimeNanos.compareTo(0L) + 42
            val b = cipher!![7]
            val objArr = arrayOfNulls<Any>(1)
            decodeMemberName(b.toInt(), b, b, objArr)
            member = MemberLookup.findMember(c, i, i2, -1828491344, false, objArr[0] as String?, null)
        }
        // The stored Long is read as a static field. When it is -1, objArr2 stays null and control
        // goes straight to the refresh path below.
        val j: Long = (member as Field).getLong(null)
        var objArr2: Array<Any?>? = null
        if (j != -1L) {
            invokeCounter = (invokeToggle + 73) % 128
            // On typical values these arguments are 22 and 56, and the next pair comes to 15 and
            // 8, because indexOf returns -1 when no match is found. The refresh path builds the
            // same arguments, so both paths call the same static no-argument method.
            val i4 = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val complexToFloat = TypedValue.complexToFloat(0)
            val i5 = 56 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val objArr3 = arrayOfNulls<Any>(1)
            keepDivActive(i4, "", i5.toByte(), objArr3)
            val component: Class<*>? = Class.forName(objArr3[0] as String?)
            val i6 = 14 - TextUtils.indexOf("", '0', 0)
            val i7 = 8 - View.combineMeasuredStates(0, 0)
            val objArr4 = arrayOfNulls<Any>(1)
            keepDivActive(i6, "", i7.toByte(), objArr4)
            val longValue = (component!!.getDeclaredMethod(objArr4[0] as String?).invoke(null) as Long)
            // The stored array is reused only while the current Long is at most the stored Long
            // plus 1968. Otherwise objArr2 stays null and a fresh array is fetched.
            if (longValue <= 1968 + j) {
                invokeCounter = (invokeToggle + 119) % 128
                // Key -31470479 names the static array field. The refresh path writes that same
                // field further down.
                var obj = MemberLookup.getCachedMember(-31470479)
                if (obj == null) {
                    val c2 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                    val i8 = 655 + ExpandableListView.getPackedPositionType(0L)
                    val i9 = 43 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val b2 = cipher!![7]
                    val objArr5 = arrayOfNulls<Any>(1)
                    decodeMemberName(b2.toInt(), (b2.toInt() or 16).toByte(), (0 - cipher!![28]).toByte(), objArr5)
                    obj = MemberLookup.findMember(c2, i8, i9, -341425269, false, objArr5[0] as String?, null)
                }
                val obj2 = (obj as Field).get(null) as Array<Any?>
                // The copy takes the same layout: slots 0, 1 and 9 are one-element IntArray cells,
                // and slots 2..8 hold strings. New int cells are created, so later writes to the
                // copy do not reach the stored cells. The string references are shared.
                objArr2 = arrayOfNulls(10)
                objArr2[0] = IntArray(1)
                val iArr = objArr2[0] as IntArray
                objArr2[1] = IntArray(1)
                val iArr2 = objArr2[1] as IntArray
                objArr2[9] = IntArray(1)
                val i10 = (obj2[0] as IntArray)[0]
                val i11 = (obj2[1] as IntArray)[0]
                val str2 = obj2[2] as String?
                val str3 = obj2[3] as String?
                val str4 = obj2[4] as String?
                val str5 = obj2[5] as String?
                val str6 = obj2[6] as String?
                val str7 = obj2[7] as String?
                val str8 = obj2[8] as String?
                iArr[0] = i10
                iArr2[0] = i11
                objArr2[2] = str2
                objArr2[3] = str3
                objArr2[4] = str4
                objArr2[5] = str5
                objArr2[6] = str6
                objArr2[7] = str7
                objArr2[8] = str8
                // Slot 9 is rebuilt from this instance's identity hash combined with constants,
                // without using the stored slot 9. A 13/17/5 xorshift round then scrambles the
                // result.
                val identityHashCode = System.identityHashCode(this)
                val i12 = (0x21ead84d or identityHashCode).inv()
                val i13 = -1874896033 + (0xa152202 or i12) * -814 +
                        (i12 or ((identityHashCode.inv() or 0xd4881df0.toInt()).inv() or 0x881840)) * 407 +
                        ((identityHashCode or 0x2b77e20f).inv() or ((0xde1527b2.toInt() or identityHashCode).inv() or 0x881840)) * 407 +
                        981755649
                // xorshift step
                val i14 = (i13 shl 13) xor i13
                val i15 = i14 xor (i14 ushr 17)
                (objArr2[9] as IntArray)[0] = i15 xor (i15 shl 5)
            }
        }
        // This is the refresh path, reached when no Long is stored or the stored array is too old.
        if (objArr2 == null) {
            val len: Int
            if (str != null) {
                val i8 = invokeCounter + 107
                invokeToggle = i8 % 128
                if (i8 % 2 == 0) {
                    str.length
                    throw NullPointerException()
                }
                len = str.length
            } else {
                len = 0
            }
            try {
                // The three int arguments are the input length (0 when str is null), 0 and a fixed
                // constant. They are passed to the static method found under key 229225176.
                val objArr9 = arrayOfNulls<Any>(3)
                objArr9[2] = 981755649
                objArr9[1] = 0
                objArr9[0] = len
                var obj9 = MemberLookup.getCachedMember(229225176)
                if (obj9 == null) {
                    val c3 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                    val i18 = 655 + (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val i19 = 43 - Color.argb(0, 0, 0, 0)
                    val b3 = (-cipher!![28]).toByte()
                    val b4 = (-cipher!![14]).toByte()
                    val objArr10 = arrayOfNulls<Any>(1)
                    decodeMemberName(b3.toInt(), b4, (b4.toInt() and 7).toByte(), objArr10)
                    obj9 = MemberLookup.findMember(c3, i18, i19, 403717410, false, objArr10[0] as String?, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE))
                }
                objArr2 = (obj9 as Method).invoke(null, *objArr9) as Array<Any?>?
            } catch (e: Throwable) {
                // A reflective call wraps the callee's exception. Rethrowing the cause surfaces
                // the callee's own exception rather than the wrapper.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var obj10 = MemberLookup.getCachedMember(-31470479)
            if (obj10 == null) {
                val c4 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                val i21 = 655 + TextUtils.indexOf("", "")
                val i22 = 43 - TextUtils.getOffsetAfter("", 0)
                val b6 = cipher!![7]
                val objArr11 = arrayOfNulls<Any>(1)
                decodeMemberName(b6.toInt(), (b6.toInt() or 16).toByte(), (0 - cipher!![28]).toByte(), objArr11)
                obj10 = MemberLookup.findMember(c4, i21, i22, -341425269, false, objArr11[0] as String?, null)
            }
            (obj10 as Field).set(null, objArr2)

            // The arguments match those built at 209 and 215 on typical values: getGidForName("")
            // returns -1, which gives 15. Any Exception becomes a plain RuntimeException.
            val j2: Long = try {
                val i23 = 22 + TextUtils.indexOf("", "", 0, 0)
                val i24 = 56 + (ViewConfiguration.getDoubleTapTimeout() shr 16)
                val objArr12 = arrayOfNulls<Any>(1)
                keepDivActive(i23, "", i24.toByte(), objArr12)
                val component2 = Class.forName(objArr12[0] as String?)
                val i25 = 16 + android.os.Process.getGidForName("")
                val i26 = 8 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val objArr13 = arrayOfNulls<Any>(1)
                keepDivActive(i25, "", i26.toByte(), objArr13)
                component2!!.getDeclaredMethod(objArr13[0] as String?).invoke(null) as Long
            } catch (unused: Exception) {
                throw RuntimeException()
            }
            var obj18 = MemberLookup.getCachedMember(-2034573238)
            if (obj18 == null) {
                // getPackedPositionChild(0L) returns -1 for this packed value, so the arguments
                // come to 0 and 655, and to 43 with a positive scroll friction. This matches the
                // first lookup under the same key.
                val c8 = (1 + ExpandableListView.getPackedPositionChild(0L)).toChar()
                val i30 = 656 + ExpandableListView.getPackedPositionChild(0L)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val i31 = 44 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val b8 = cipher!![7]
                val objArr18 = arrayOfNulls<Any>(1)
                decodeMemberName(b8.toInt(), b8, b8, objArr18)
                obj18 = MemberLookup.findMember(
                    c8,
                    i30,
                    i31,
                    -1828491344,
                    false,
                    objArr18[0] as String?,
                    null as Array<Class<*>?>?
                )
            }
            (obj18 as Field).set(null, j2)
        }
        val objArr14 = objArr2 as Array<Any?>
        val i35 = (objArr14[1] as IntArray)[0]
        val i36 = (objArr14[0] as IntArray)[0]
        // When cells 0 and 1 are equal, only a copy with a rebuilt slot 9 is made. The new slot 9
        // is the array's slot 9 plus an identity-hash mix, scrambled by the same xorshift round.
        if (i36 == i35) {
            invokeToggle = (invokeCounter + 45) % 128
            val objArr15 = arrayOfNulls<Any>(10)
            objArr15[0] = IntArray(1)
            val iArr5 = objArr15[0] as IntArray
            objArr15[1] = IntArray(1)
            val iArr6 = objArr15[1] as IntArray
            objArr15[9] = IntArray(1)
            val i37 = (objArr14[9] as IntArray)[0]
            val i38 = (objArr14[0] as IntArray)[0]
            val i39 = (objArr14[1] as IntArray)[0]
            val str9 = objArr14[2] as String?
            val str10 = objArr14[3] as String?
            val str11 = objArr14[4] as String?
            val str12 = objArr14[5] as String?
            val str13 = objArr14[6] as String?
            val str14 = objArr14[7] as String?
            val str15 = objArr14[8] as String?
            iArr5[0] = i38
            iArr6[0] = i39
            objArr15[2] = str9
            objArr15[3] = str10
            objArr15[4] = str11
            objArr15[5] = str12
            objArr15[6] = str13
            objArr15[7] = str14
            objArr15[8] = str15
            val identityHashCode2 = System.identityHashCode(this)
            val i40: Int = i37 + (((0xf7a7fadf.toInt() or identityHashCode2).inv() or 0x42013000) * 501 - 858930500 +
                    (identityHashCode2.inv() or 0xf7a7fadf.toInt()).inv() * 501)
            // xorshift step
            val i41 = (i40 shl 13) xor i40
            val i42 = i41 xor (i41 ushr 17)
            val i43 = i42 xor (i42 shl 5)
            val iArr7 = objArr15[9] as IntArray
            iArr7[0] = i43
        } else {
            val arrayList: ArrayList<String?> = ArrayList<String?>()
            arrayList.add(objArr14[2] as String?)
            arrayList.add(objArr14[3] as String?)
            arrayList.add(objArr14[4] as String?)
            arrayList.add(objArr14[5] as String?)
            arrayList.add(objArr14[6] as String?)
            arrayList.add(objArr14[7] as String?)
            arrayList.add(objArr14[8] as String?)
            // The Int xor is sign-extended to Long before the second xor. For example, 5 and 3
            // give 0x532845ef00000006, while a negative xor sets the upper 32 bits, which flips
            // the constant's high half.
            val values2: Long = (i35 xor i36).toLong() xor 0x532845ef00000000L
            invokeCounter = (invokeToggle + 31) % 128
            try {
                // The combined value and a fixed long are passed to a static method that takes two
                // long parameters. Its class and method names are decoded from keepPrivateData
                // slots 47 and 59.
                val objArr15 = arrayOfNulls<Any>(2)
                objArr15[1] = 1395148270L
                objArr15[0] = values2
                val b14 = keepPrivateData!![47]
                val i45 = -b14
                val b15 = keepPrivateData!![59]
                val objArr16 = arrayOfNulls<Any>(1)
                decodeReflectiveName(i45.toByte().toInt(), b15.toInt(), i45.toByte().toInt(), objArr16)
                val component5 = Class.forName(objArr16[0] as String?)
                val b16 = keepPrivateData!![59]
                val b17 = (-keepPrivateData!![47]).toByte()
                val objArr17 = arrayOfNulls<Any>(1)
                decodeReflectiveName(b16.toInt(), b17.toInt(), b16.toInt(), objArr17)
                val method = component5!!.getMethod(
                    objArr17[0] as String?,
                    *arrayOf(java.lang.Long.TYPE, java.lang.Long.TYPE)
                )
                method.invoke(null, *objArr15)
            } catch (e2: Throwable) {
                // As at 300, the callee's exception is unwrapped from the reflective wrapper
                // before rethrowing.
                val cause = e2.cause
                if (cause != null) {
                    throw cause
                }
                throw e2
            }

            // The copy and the slot 9 rebuild follow the equal-cell branch, but use different
            // mixing constants.
            val objArr18 = arrayOfNulls<Any>(10)
            objArr18[0] = IntArray(1)
            val iArr13 = objArr18[0] as IntArray
            objArr18[1] = IntArray(1)
            val iArr14 = objArr18[1] as IntArray
            objArr18[9] = IntArray(1)
            val i50 = (objArr14[9] as IntArray)[0]
            val i51 = (objArr14[0] as IntArray)[0]
            val i52 = (objArr14[1] as IntArray)[0]
            val str18 = objArr14[2] as String?
            val str19 = objArr14[3] as String?
            val str20 = objArr14[4] as String?
            val str21 = objArr14[5] as String?
            val str22 = objArr14[6] as String?
            val str23 = objArr14[7] as String?
            val str24 = objArr14[8] as String?
            iArr13[0] = i51
            iArr14[0] = i52
            objArr18[2] = str18
            objArr18[3] = str19
            objArr18[4] = str20
            objArr18[5] = str21
            objArr18[6] = str22
            objArr18[7] = str23
            objArr18[8] = str24
            val identityHashCode3 = System.identityHashCode(this)
            val i54 = i50 + (1330523748 +
                    (0xeddd7ea7.toInt() or identityHashCode3) * -381 +
                    ((identityHashCode3.inv() or 0x2dc01e82).inv() or 0xcd9d7aa7.toInt()) * 381 -
                    44400648)
            // xorshift step
            val i55 = (i54 shl 13) xor i54
            val i56 = i55 xor (i55 ushr 17)
            val i57 = i56 xor (i56 shl 5)
            (objArr18[9] as IntArray)[0] = i57
        }
    }
}
