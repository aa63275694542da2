package com.solvolia.nudetect

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.ExpandableListView
import com.lorrivel.Record
import com.lorrivel.StreamState
import com.lorrivel.PropertyCache
import com.solvolia.nudetect.common.TimeUtil
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

open class MobileNuCaptcha {

    private var pendingId: String? = null

    internal var webView: CaptchaWebView? = null

    private var cachedHashCode: Int? = null

    private var captchaType: MobileNuCaptchaType? = null

    private var captchaToken: String? = ""

    private var contextRef: WeakReference<Context>? = null

    internal var readyFlag: AtomicBoolean? = null

    private var timeFactory: TimeUtil.ITimeFactory? = null

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var classBytes: ByteArray? = null
        private var classSeed = 0
        private var decodeStep = 0
        private var decodeCounter = 0
        private var flowState = 0
        private var flowCounter = 0

        @JvmStatic
        internal fun initClassBytes() {
            classBytes = byteArrayOf()
            classSeed = 239
        }

        /**
         * Routes the call to one of the static helpers chosen by the selector values.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, hash: Int): Any? {
            val notSelector = selector.inv()
            val combined = offset or hash
            val target = selector * -464 + offset * -929 + (combined.inv() or notSelector) * -465 +
                    (offset or (hash or notSelector).inv()) * 930 + (notSelector or combined) * 465
            if (target != 1) {
                if (target != 2) {
                    return dispatchDefault(args)
                }
                return dispatchRelease(args)
            }
            return dispatchCreate(args)
        }
    }

    internal inner class ParameterHandler : CompletionHandler() {
        private val owner: MobileNuCaptcha = this@MobileNuCaptcha

        @Throws(JSONException::class)
        override fun onResult(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = json.getString(key)
                owner.putParameter(value, key)
            }
        }
    }

    internal fun loadCaptcha(
        appId: String?,
        sceneMark: String?,
        captchaType: String?,
        handler: com.solvolia.nudetect.CompletionHandler<Void?>?
    ) {
        val step = flowState + 83
        flowCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        if (webView != null) {
            resetState()
            dispatch(arrayOf<Any?>(this), 1514614994, -1514614992, System.identityHashCode(this))
        }
        val html = buildHtml(appId, sceneMark, captchaType)
        if (html == null) {
            flowState = (flowCounter + 9) % 128
            if (handler != null) {
                handler.onComplete(null)
                return
            }
        } else {
            val reference: Reference<Context>? = contextRef
            if (reference != null) {
                val context = reference.get()
                if (context != null) {
                    flowCounter = (flowState + 49) % 128
                    if (webView == null) {
                        webView = dispatch(
                            arrayOf<Any?>(this, context), 1569046053, -1569046052,
                            System.identityHashCode(this)
                        ) as CaptchaWebView?
                        webView = configureWebView(webView)
                    }
                    val captcha = this
                    Handler(context.mainLooper).post(LoadRunnable(captcha, html, handler))
                    return
                }
                if (handler != null) {
                    handler.onComplete(null)
                }
                return
            }
            if (handler != null) {
                flowState = (flowCounter + 25) % 128
                handler.onComplete(null)
                flowCounter = (flowState + 93) % 128
            }
        }
    }

    /**
     * Loads the page into the web view on the main thread, reports completion and updates the
     * state kept in reflectively resolved fields.
     */
    private class LoadRunnable(
        private val captcha: MobileNuCaptcha,
        private val html: String,
        private val handler: com.solvolia.nudetect.CompletionHandler<Void?>?
    ) : Runnable {

        companion object {
            private var nameBytes: ByteArray? = null
            private var nameSeed = 0
            private var classBytes: ByteArray? = null
            private var classSeed = 0
            private var decodeStep = 0
            private var decodeCounter = 1
            private var gridKey = '\u0000'
            private var gridChars: CharArray? = null
            private var flowState = 0
            private var flowCounter = 0
            private var streamKey = 0L
            private var streamMask = 0
            private var streamChar = '\u0000'

            init {
                initClassBytes()
                initNameBytes()
                flowState = 0
                flowCounter = 1
                initGrid()
                streamKey = -9108179927522308835L
                streamMask = -56565135
                streamChar = '\u8d1d'
                flowState = (flowCounter + 83) % 128
            }

            /**
             * Decodes an obfuscated string into out[0] with a rolling key.
             */
            private fun decodeStream(
                data: String?,
                seed: String?,
                seedMask: Char,
                offset: Int,
                key: String?,
                out: Array<Any?>
            ) {
                val step = decodeStep + 99
                decodeCounter = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                val keyChars = key?.toCharArray()
                val seedChars: CharArray?
                if (seed != null) {
                    decodeCounter = (decodeStep + 107) % 128
                    seedChars = seed.toCharArray()
                } else {
                    seedChars = null
                }
                val dataChars = data?.toCharArray()
                val state = StreamState()
                val seedLength = seedChars!!.size
                val left = CharArray(seedLength)
                val keyLength = keyChars!!.size
                val right = CharArray(keyLength)
                System.arraycopy(seedChars, 0, left, 0, seedLength)
                System.arraycopy(keyChars, 0, right, 0, keyLength)
                left[0] = (left[0].code xor seedMask.code).toChar()
                right[2] = (right[2].code + offset).toChar()
                val dataLength = dataChars!!.size
                val result = CharArray(dataLength)
                state.position = 0
                while (true) {
                    var index = state.position
                    if (index >= dataLength) {
                        break
                    }
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    val mixed = left[index % 4].code * 32718
                    val carry = right[next]
                    val value = ((mixed + carry.code) % 65535).toChar()
                    state.value = value
                    right[last] = ((left[last].code * 32718 + carry.code) / 65535).toChar()
                    left[last] = value
                    result[index] = ((dataChars[index].code xor value.code).toLong()
                            xor (streamKey xor -0x7e66c1630a4f72e3L)
                            xor (streamMask.toLong() xor -0x7e66c1630a4f72e3L).toInt().toLong()
                            xor (streamChar.code.toLong() xor -0x7e66c1630a4f72e3L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    index++
                    state.position = index
                }
                out[0] = String(result)
            }

            /**
             * Decodes a name from [nameBytes] into out[0].
             */
            private fun decodeName(base: Short, start: Int, count: Byte, out: Array<Any?>) {
                var index = 33 - start
                var value = 101 - base * 34
                val size = count * 3
                val bytes = nameBytes
                val result = ByteArray(size + 2)
                val last = size + 1
                var position = -1
                if (bytes == null) {
                    value = last + index - 4
                    index++
                    position = -1
                }
                while (true) {
                    position++
                    result[position] = value.toByte()
                    if (position == last) {
                        out[0] = java.lang.String(result, 0).toString()
                        return
                    }
                    value = value + bytes!![index] - 4
                    index++
                }
            }

            /**
             * Decodes a string pair by pair against the character grid into out[0].
             */
            private fun decodeGrid(length: Int, shift: Byte, data: String?, out: Array<Any?>) {
                val chars: CharArray?
                if (data != null) {
                    decodeStep = (decodeCounter + 51) % 128
                    chars = data.toCharArray()
                } else {
                    chars = null
                }
                val record = Record()
                var grid = gridChars
                if (grid != null) {
                    val gridSize = grid.size
                    val decoded = CharArray(gridSize)
                    var index = 0
                    while (index < gridSize) {
                        val step = decodeCounter + 37
                        decodeStep = step % 128
                        if (step % 2 != 0) {
                            decoded[index] = (grid[index].code.toLong() * -3934044674113169019L).toInt().toChar()
                            continue
                        }
                        decoded[index] = (grid[index].code.toLong() xor -0x369888c9a308667bL).toInt().toChar()
                        index++
                    }
                    grid = decoded
                }
                val size = (-0x369888c9a308667bL xor gridKey.code.toLong()).toInt().toChar()
                val result = CharArray(length)
                val pairEnd: Int
                if (length % 2 != 0) {
                    pairEnd = length - 1
                    result[pairEnd] = (chars!![pairEnd].code - shift).toChar()
                } else {
                    pairEnd = length
                }
                if (pairEnd > 1) {
                    decodeStep = (decodeCounter + 119) % 128
                    record.index = 0
                    while (true) {
                        var position = record.index
                        if (position >= pairEnd) {
                            break
                        }
                        val step = decodeCounter + 29
                        var state = step % 128
                        decodeStep = state
                        val same = if (step % 2 != 0) {
                            record.first = chars!![position]
                            record.second = chars[position]
                            record.first == record.second
                        } else {
                            record.first = chars!![position]
                            record.second = chars[position + 1]
                            record.first == record.second
                        }
                        if (same) {
                            result[position] = (record.first.code - shift).toChar()
                            result[position + 1] = (record.second.code - shift).toChar()
                        } else {
                            val firstChar = record.first
                            val firstRow = firstChar.code / size.code
                            record.firstRow = firstRow
                            val firstColumn = firstChar.code % size.code
                            record.firstColumn = firstColumn
                            val secondChar = record.second
                            val secondRow = secondChar.code / size.code
                            record.secondRow = secondRow
                            val secondColumn = secondChar.code % size.code
                            record.secondColumn = secondColumn
                            if (firstColumn == secondColumn) {
                                decodeCounter = (state + 3) % 128
                                val shiftedFirstRow = (firstRow + size.code - 1) % size.code
                                record.firstRow = shiftedFirstRow
                                val shiftedSecondRow = (secondRow + size.code - 1) % size.code
                                record.secondRow = shiftedSecondRow
                                result[position] = grid!![shiftedFirstRow * size.code + firstColumn]
                                result[position + 1] = grid[shiftedSecondRow * size.code + secondColumn]
                            } else if (firstRow == secondRow) {
                                val shiftedFirstColumn = (firstColumn + size.code - 1) % size.code
                                record.firstColumn = shiftedFirstColumn
                                val shiftedSecondColumn = (secondColumn + size.code - 1) % size.code
                                record.secondColumn = shiftedSecondColumn
                                result[position] = grid!![firstRow * size.code + shiftedFirstColumn]
                                result[position + 1] = grid[secondRow * size.code + shiftedSecondColumn]
                            } else {
                                result[position] = grid!![firstRow * size.code + secondColumn]
                                result[position + 1] = grid[secondRow * size.code + firstColumn]
                            }
                        }
                        position += 2
                        record.index = position
                        state += 43
                        decodeCounter = state % 128
                    }
                }
                for (index in 0 until length) {
                    result[index] = (result[index].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            /**
             * Decodes a name from [classBytes] into out[0].
             */
            private fun decodeClassName(lengthKey: Int, base: Byte, start: Byte, out: Array<Any?>) {
                var value = base * 63 + 36
                var index = start + 4
                val size = lengthKey * 65
                val bytes = classBytes
                val result = ByteArray(68 - size)
                val last = 67 - size
                var position: Int
                if (bytes == null) {
                    value = value + last - 7
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    result[position] = value.toByte()
                    val next = position + 1
                    index++
                    if (position == last) {
                        out[0] = java.lang.String(result, 0).toString()
                        return
                    }
                    value = value + bytes!![index] - 7
                    position = next
                }
            }

            private fun initGrid() {
                gridChars = charArrayOf()
                gridKey = '\u9980'
            }

            private fun initNameBytes() {
                nameBytes = byteArrayOf()
                nameSeed = 176
            }

            private fun initClassBytes() {
                classBytes = byteArrayOf()
                classSeed = 203
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun run() {
            try {
                flowCounter = (flowState + 23) % 128
                val view: WebView? = captcha.webView
                val data = html
                val maskChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val offset = 881920104 - Color.blue(0)
                val mimeOut = arrayOfNulls<Any>(1)
                decodeStream("", "", maskChar, offset, "", mimeOut)
                val mimeType = (mimeOut[0] as String).intern()
                val encodingChar = (Color.red(0) + 29303).toChar()
                val encodingOffset = 1043169954 - View.resolveSizeAndState(0, 0, 0)
                val encodingOut = arrayOfNulls<Any>(1)
                decodeStream("", "", encodingChar, encodingOffset, "", encodingOut)
                view!!.loadDataWithBaseURL(null, data, mimeType, (encodingOut[0] as String).intern(), null)
                captcha.readyFlag!!.set(true)
                val completion = handler
                if (completion != null) {
                    flowCounter = (flowState + 13) % 128
                    completion.onComplete(null)
                }
                var stampField: Any? = PropertyCache.get(-2034573238)
                if (stampField == null) {
                    val kind = ExpandableListView.getPackedPositionType(0L).toChar()
                    val base = 703 - AndroidCharacter.getMirror('0').code
                    val size = 42 - android.os.Process.getGidForName("")
                    val bytes = nameBytes!!
                    val first = bytes[28]
                    val second = bytes[14]
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(first.toShort(), second.toInt(), (second.toInt() and 7).toByte(), nameOut)
                    stampField = PropertyCache.resolve(kind, base, size, -1828491344, false, nameOut[0] as String?, null)
                }
                val stamp = (stampField as Field).getLong(null)
                var fresh = false
                if (stamp != -1L) {
                    flowCounter = (flowState + 51) % 128
                    val classLength = 22 - TextUtils.getCapsMode("", 0, 0)
                    val classShift = (56 - Color.alpha(0)).toByte()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeGrid(classLength, classShift, "", classOut)
                    val sourceClass = Class.forName(classOut[0] as String?)
                    val methodLength = 15 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val methodShift = (99 - (ViewConfiguration.getTapTimeout() shr 16)).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeGrid(methodLength, methodShift, "", methodOut)
                    fresh = stamp + 1978L >= (sourceClass.getDeclaredMethod(methodOut[0] as String?)
                        .invoke(null) as Long)
                }
                val results: Array<Any?>
                if (fresh) {
                    var stateField: Any? = PropertyCache.get(-31470479)
                    if (stateField == null) {
                        val kind = View.MeasureSpec.getMode(0).toChar()
                        val base = Gravity.getAbsoluteGravity(0, 0) + 655
                        val size = KeyEvent.getModifierMetaStateMask().toByte() + 44
                        val bytes = nameBytes!!
                        val first = bytes[28]
                        val second = (-bytes[23]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second.toInt() and 0x16).toByte(), nameOut)
                        stateField = PropertyCache.resolve(kind, base, size, -341425269, false, nameOut[0] as String?, null)
                    }
                    val saved = (stateField as Field).get(null) as Array<Any?>
                    results = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    results[0] = firstSlot
                    val secondSlot = IntArray(1)
                    results[1] = secondSlot
                    results[9] = IntArray(1)
                    val firstValue = (saved[0] as IntArray)[0]
                    val secondValue = (saved[1] as IntArray)[0]
                    val slot2 = saved[2] as String?
                    val slot3 = saved[3] as String?
                    val slot4 = saved[4] as String?
                    val slot5 = saved[5] as String?
                    val slot6 = saved[6] as String?
                    val slot7 = saved[7] as String?
                    val slot8 = saved[8] as String?
                    firstSlot[0] = firstValue
                    secondSlot[0] = secondValue
                    results[2] = slot2
                    results[3] = slot3
                    results[4] = slot4
                    results[5] = slot5
                    results[6] = slot6
                    results[7] = slot7
                    results[8] = slot8
                    val identityHashCode = System.identityHashCode(this)
                    val seed = 890460412 +
                            ((identityHashCode.inv() or 0xe37dbf27.toInt()).inv() or 0x30e07984) * -235 +
                            ((0xe37dbf27.toInt() or identityHashCode).inv() or 0x30e07984) * -470 +
                            ((identityHashCode or 0xf3fdffa7.toInt()).inv() or 0x20603904) * 235 + 2103034433
                    val shifted = (seed shl 13) xor seed
                    val mixed = shifted xor (shifted ushr 17)
                    (results[9] as IntArray)[0] = mixed xor (mixed shl 5)
                } else {
                    val classLength = 16 - KeyEvent.normalizeMetaState(0)
                    val classShift = (67 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte()
                    val classOut = arrayOfNulls<Any>(1)
                    decodeGrid(classLength, classShift, "", classOut)
                    val hashClass = Class.forName(classOut[0] as String?)
                    val methodLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 16
                    val methodShift = (94 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeGrid(methodLength, methodShift, "", methodOut)
                    val hashValue = hashClass.getMethod(methodOut[0] as String?, Any::class.java)
                        .invoke(null, this) as Int
                    results = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = 2103034433
                        args[1] = 0
                        args[0] = hashValue
                        var factory: Any? = PropertyCache.get(229225176)
                        if (factory == null) {
                            val kind = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            val base = 655 - View.resolveSize(0, 0)
                            val size = 42 - TextUtils.indexOf("", '0')
                            val first = nameBytes!![7]
                            val second = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second.toInt(), second, nameOut)
                            val name = nameOut[0] as String?
                            val types = arrayOfNulls<Class<*>>(3)
                            val intType = Int::class.javaPrimitiveType
                            types[0] = intType
                            types[1] = intType
                            types[2] = intType
                            factory = PropertyCache.resolve(kind, base, size, 403717410, false, name, types)
                        }
                        (factory as Method).invoke(null, *args) as Array<Any?>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    var stateField: Any? = PropertyCache.get(-31470479)
                    if (stateField == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val kind = (1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1))
                            .toChar()
                        val base = 654 - TextUtils.indexOf("", '0')
                        val size = TextUtils.getTrimmedLength("") + 43
                        val bytes = nameBytes!!
                        val first = bytes[28]
                        val second = (-bytes[23]).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second.toInt() and 0x16).toByte(), nameOut)
                        stateField = PropertyCache.resolve(kind, base, size, -341425269, false, nameOut[0] as String?, null)
                    }
                    (stateField as Field).set(null, results)
                    val longValue: Long = try {
                        val timeClassLength = 22 - Color.alpha(0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val timeClassShift = ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                                + 55).toByte()
                        val timeClassOut = arrayOfNulls<Any>(1)
                        decodeGrid(timeClassLength, timeClassShift, "", timeClassOut)
                        val sourceClass = Class.forName(timeClassOut[0] as String?)
                        val timeMethodLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15
                        val timeMethodShift = ((ViewConfiguration.getScrollBarSize() shr 8) + 99).toByte()
                        val timeMethodOut = arrayOfNulls<Any>(1)
                        decodeGrid(timeMethodLength, timeMethodShift, "", timeMethodOut)
                        sourceClass.getDeclaredMethod(timeMethodOut[0] as String?).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val boxedTime: Long? = longValue
                    var stampTarget: Any? = PropertyCache.get(-2034573238)
                    if (stampTarget == null) {
                        val kind = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        val base = TextUtils.getOffsetAfter("", 0) + 655
                        val length = PointF.length(0.0f, 0.0f)
                        val size = 43 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                        val bytes = nameBytes!!
                        val first = bytes[28]
                        val second = bytes[14]
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(first.toShort(), second.toInt(), (second.toInt() and 7).toByte(), nameOut)
                        stampTarget = PropertyCache.resolve(kind, base, size, -1828491344, false, nameOut[0] as String?, null)
                    }
                    (stampTarget as Field).set(null, boxedTime)
                }
                val secondValue = (results[1] as IntArray)[0]
                val firstValue = (results[0] as IntArray)[0]
                if (firstValue == secondValue) {
                    val snapshot = arrayOfNulls<Any>(10)
                    val firstSlot = IntArray(1)
                    snapshot[0] = firstSlot
                    val secondSlot = IntArray(1)
                    snapshot[1] = secondSlot
                    snapshot[9] = IntArray(1)
                    val previous = (results[9] as IntArray)[0]
                    val storedFirst = (results[0] as IntArray)[0]
                    val storedSecond = (results[1] as IntArray)[0]
                    val slot2 = results[2] as String?
                    val slot3 = results[3] as String?
                    val slot4 = results[4] as String?
                    val slot5 = results[5] as String?
                    val slot6 = results[6] as String?
                    val slot7 = results[7] as String?
                    val slot8 = results[8] as String?
                    firstSlot[0] = storedFirst
                    secondSlot[0] = storedSecond
                    snapshot[2] = slot2
                    snapshot[3] = slot3
                    snapshot[4] = slot4
                    snapshot[5] = slot5
                    snapshot[6] = slot6
                    snapshot[7] = slot7
                    snapshot[8] = slot8
                    val identityHashCode = System.identityHashCode(this)
                    val seed = previous + (-701421136 + (0xf3ff6faf.toInt() or identityHashCode) * -627 +
                            ((0xceced6f4.toInt() or identityHashCode).inv() or 0x1c319151) * -627 +
                            ((identityHashCode or 0x1c319151).inv() or (identityHashCode.inv() or 0x3131290b).inv())
                            * 627)
                    val shifted = (seed shl 13) xor seed
                    val mixed = shifted xor (shifted ushr 17)
                    (snapshot[9] as IntArray)[0] = mixed xor (mixed shl 5)
                    return
                }
                val list: MutableList<String?> = ArrayList()
                list.add(results[2] as String?)
                list.add(results[3] as String?)
                list.add(results[4] as String?)
                list.add(results[5] as String?)
                list.add(results[6] as String?)
                list.add(results[7] as String?)
                list.add(results[8] as String?)
                val key = (secondValue xor firstValue).toLong() xor -0x79ebbef900000000L
                flowCounter = (flowState + 23) % 128
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = -2045492986L
                    args[0] = key
                    val bytes = classBytes!!
                    val first = bytes[59]
                    val second = bytes[47]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClassName(first.toInt(), (-second).toByte(), second, classOut)
                    val targetClass = Class.forName(classOut[0] as String?)
                    val third = (-bytes[47]).toByte()
                    val fourth = bytes[59]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClassName(third.toInt(), fourth, (fourth.toInt() or 0x42).toByte(), methodOut)
                    val methodName = methodOut[0] as String?
                    val types = arrayOfNulls<Class<*>>(2)
                    types[0] = Long::class.javaPrimitiveType
                    types[1] = types[0]
                    targetClass.getMethod(methodName, *types).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val snapshot = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1)
                snapshot[0] = firstSlot
                val secondSlot = IntArray(1)
                snapshot[1] = secondSlot
                snapshot[9] = IntArray(1)
                val previous = (results[9] as IntArray)[0]
                val storedFirst = (results[0] as IntArray)[0]
                val storedSecond = (results[1] as IntArray)[0]
                val slot2 = results[2] as String?
                val slot3 = results[3] as String?
                val slot4 = results[4] as String?
                val slot5 = results[5] as String?
                val slot6 = results[6] as String?
                val slot7 = results[7] as String?
                val slot8 = results[8] as String?
                firstSlot[0] = storedFirst
                secondSlot[0] = storedSecond
                snapshot[2] = slot2
                snapshot[3] = slot3
                snapshot[4] = slot4
                snapshot[5] = slot5
                snapshot[6] = slot6
                snapshot[7] = slot7
                snapshot[8] = slot8
                val identityHashCode = System.identityHashCode(this)
                val notHash = identityHashCode.inv()
                val seed = previous + (1707434940 +
                        ((0xce6455f5.toInt() or notHash).inv() or 0xe438efad.toInt() or (0x319baa0a or identityHashCode).inv())
                        * -564 +
                        (identityHashCode or 0xf5bbefaf.toInt()).inv() * 1128 +
                        ((0xe438efad.toInt() or notHash).inv() or 0xc42045a5.toInt()) * 564)
                val shifted = (seed shl 13) xor seed
                val mixed = shifted xor (shifted ushr 17)
                (snapshot[9] as IntArray)[0] = mixed xor (mixed shl 5)
            } catch (undeclared: Throwable) {
                throw rethrow<RuntimeException>(undeclared)
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown as T
        }
    }
}
