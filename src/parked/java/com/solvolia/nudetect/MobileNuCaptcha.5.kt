package com.solvolia.nudetect

import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.JavascriptInterface
import android.widget.ExpandableListView
import com.lorrivel.Range
import com.lorrivel.PropertyCache
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

open class MobileNuCaptcha
{
	private var textValue = ""

	abstract inner class CompletionHandler
	{
		private val owner: MobileNuCaptcha = this@MobileNuCaptcha

		@JavascriptInterface
		fun postMessage(message: String?)
		{
			try
			{
				handleMessage(JSONObject(message))
			} catch (e: JSONException) {
				return
			}

			var lPositive = PropertyCache.find(-2034573238)
			if (lPositive == null)
			{
				val keyChar = (TextUtils.indexOf("", '0', 0) + 1).toChar()
				val zeroLength = PointF.length(0.0f, 0.0f)
				val lookupStart = (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1) + 655
				val otherLength = PointF.length(0.0f, 0.0f)
				val lookupEnd = 43 - (if (otherLength > 0.0f) 1 else if (otherLength == 0.0f) 0 else -1)
				val first = encodedBytesA!![7]
				val second = first
				val decoded = arrayOfNulls<Any>(1)
				decodeBytesA(first.toInt(), second.toShort(), second, decoded)
				lPositive = PropertyCache.load(keyChar, lookupStart, lookupEnd, -1828491344, false, decoded[0] as String?, null)
			}
			val cVal = (lPositive as Field).getLong(null)

			// Stays null unless the cached state is reused; then a fresh state is built below.
			var again: Array<Any?>? = null
			if (cVal != -1L)
			{
				flowState = (flowIndex + 99) % 128
				val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
				val classShift = (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 128
				val className = arrayOfNulls<Any>(1)
				decodeChars(null, null,
					"",
					classShift, className)
				val sourceClass = Class.forName(className[0] as String?)
				val complexValue = TypedValue.complexToFloat(0)
				val methodShift = 127 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1)
				val methodName = arrayOfNulls<Any>(1)
				decodeChars(null, null,
					"",
					methodShift, methodName)
				if (cVal + 2019L
					>= (sourceClass.getDeclaredMethod(methodName[0] as String?).invoke(null) as Long))
				{
					var lHkey = PropertyCache.find(-31470479)
					if (lHkey == null)
					{
						val keyChar = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
						val lookupStart = 655 - KeyEvent.normalizeMetaState(0)
						val lookupEnd = (ViewConfiguration.getEdgeSlop() shr 16) + 43
						val table = encodedBytesA
						val first = table!![7]
						val second = table[28]
						val third = (encodedMaskA and 0x10).toByte()
						val decoded = arrayOfNulls<Any>(1)
						decodeBytesA(first.toInt(), second.toShort(), third, decoded)
						lHkey = PropertyCache.load(keyChar, lookupStart, lookupEnd, -341425269, false, decoded[0] as String?, null)
					}
					val lOBJ = (lHkey as Field).get(null) as Array<Any?>
					val cached = arrayOfNulls<Any>(10)

					val lRst1 = IntArray(1)
					cached[0] = lRst1
					val lRst2 = IntArray(1)
					cached[1] = lRst2
					cached[9] = IntArray(1)

					val lNam1 = (lOBJ[0] as IntArray)[0]
					val lNam2 = (lOBJ[1] as IntArray)[0]
					val lNam3 = lOBJ[2] as String?
					val lNam4 = lOBJ[3] as String?
					val lNam5 = lOBJ[4] as String?
					val lNam6 = lOBJ[5] as String?
					val lNam7 = lOBJ[6] as String?
					val lNam8 = lOBJ[7] as String?
					val lNam9 = lOBJ[8] as String?

					lRst1[0] = lNam1
					lRst2[0] = lNam2
					cached[2] = lNam3
					cached[3] = lNam4
					cached[4] = lNam5
					cached[5] = lNam6
					cached[6] = lNam7
					cached[7] = lNam8
					cached[8] = lNam9

					val sid = System.identityHashCode(this)
					val invertedId = sid.inv()
					val maskedId = (invertedId or 0x19f6f0d7).inv()
					val mixed = -1312300916 + ((0xcc94367a.toInt() or invertedId).inv() or 0x1162c085 or (0xe6090f28.toInt() or invertedId).inv()
							or (0x3bfff9d7 or sid).inv()) * -84 +
							((sid or 0xe6090f28.toInt()).inv() or 0x336bc985 or maskedId) * -84 +
							(0xc4000628.toInt() or maskedId) * 84 - 1088344980
					val shifted = (mixed shl 13) xor mixed
					val folded = shifted xor (shifted ushr 17)
					(cached[9] as IntArray)[0] = folded xor (folded shl 5)
					again = cached
				}
			}

			if (again == null)
			{
				val lPosition: Int
				if (message != null)
				{
					flowState = (flowIndex + 19) % 128
					lPosition = message.length
				}
				else
				{
					flowState = (flowIndex + 79) % 128
					lPosition = 0
				}
				try {
					val buildArgs = arrayOfNulls<Any>(3)
					buildArgs[2] = -1088344980
					buildArgs[1] = 0
					buildArgs[0] = lPosition
					var buildMethod = PropertyCache.find(229225176)
					if (buildMethod == null)
					{
						val maxVolume = AudioTrack.getMaxVolume()
						val keyChar = (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
						val lookupStart = 655 - TextUtils.getOffsetAfter("", 0)
						val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
						val lookupEnd = (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1) + 43
						val table = encodedBytesA
						val first = table!![28]
						val second = table[14]
						val decoded = arrayOfNulls<Any>(1)
						decodeBytesA(first.toInt(), (first + 4).toByte().toShort(), second, decoded)
						val buildName = decoded[0] as String?
						val paramTypes = arrayOfNulls<Class<*>>(3)
						val intType = java.lang.Integer.TYPE
						paramTypes[0] = intType
						paramTypes[1] = intType
						paramTypes[2] = intType
						buildMethod = PropertyCache.load(keyChar, lookupStart, lookupEnd, 403717410, false, buildName, paramTypes)
					}
					again = (buildMethod as Method).invoke(null, *buildArgs) as Array<Any?>?
				}
				catch (reason: Throwable) { throw reason.cause ?: reason }

				var otr = PropertyCache.find(-31470479)
				if (otr == null)
				{
					val keyChar = (-1 - android.os.Process.getGidForName("")).toChar()
					val lookupStart = 655 - TextUtils.indexOf("", "", 0)
					val lookupEnd = 43 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
					val table = encodedBytesA
					val first = table!![7]
					val second = table[28]
					val third = (encodedMaskA and 0x10).toByte()
					val decoded = arrayOfNulls<Any>(1)
					decodeBytesA(first.toInt(), second.toShort(), third, decoded)
					otr = PropertyCache.load(keyChar, lookupStart, lookupEnd, -341425269, false, decoded[0] as String?, null)
				}
				(otr as Field).set(null, again)

				val longValue: Long
				try {
					val classShift = TextUtils.indexOf("", '0', 0, 0) + 128
					val className = arrayOfNulls<Any>(1)
					decodeChars(null, null,
						"",
						classShift, className)
					val sourceClass = Class.forName(className[0] as String?)
					val methodShift = 126 - MotionEvent.axisFromString("")
					val methodName = arrayOfNulls<Any>(1)
					decodeChars(null, null,
						"",
						methodShift, methodName)
					longValue = sourceClass.getDeclaredMethod(methodName[0] as String?).invoke(null) as Long
				} catch (e: Exception) {
					throw RuntimeException()
				}

				var stampField = PropertyCache.find(-2034573238)
				if (stampField == null)
				{
					val keyChar = View.MeasureSpec.getMode(0).toChar()
					val elapsed = SystemClock.elapsedRealtimeNanos()
					val lookupStart = 656 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)
					val lookupEnd = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
					val first = encodedBytesA!![7]
					val second = first
					val decoded = arrayOfNulls<Any>(1)
					decodeBytesA(first.toInt(), second.toShort(), second, decoded)
					stampField = PropertyCache.load(keyChar, lookupStart, lookupEnd, -1828491344, false, decoded[0] as String?, null)
				}
				(stampField as Field).set(null, longValue)
			}

			val checkValue = (again!![1] as IntArray)[0]
			val currentValue = (again[0] as IntArray)[0]
			if (currentValue == checkValue)
			{
				flowIndex = (flowState + 3) % 128
				val refreshed = arrayOfNulls<Any>(10)

				val resIntArray = IntArray(1)
				refreshed[0] = resIntArray
				val respIntArray = IntArray(1)
				refreshed[1] = respIntArray
				refreshed[9] = IntArray(1)

				val previousHash = (again[9] as IntArray)[0]
				val namIntOne = (again[0] as IntArray)[0]
				val namIntTwo = (again[1] as IntArray)[0]
				val cosQryOne = again[2] as String?
				val cosQryTwo = again[3] as String?
				val cosQryTre = again[4] as String?
				val cosQryFore = again[5] as String?
				val cosQryfif = again[6] as String?
				val cosQrys = again[7] as String?
				val cosQrysev = again[8] as String?

				resIntArray[0] = namIntOne
				respIntArray[0] = namIntTwo
				refreshed[2] = cosQryOne
				refreshed[3] = cosQryTwo
				refreshed[4] = cosQryTre
				refreshed[5] = cosQryFore
				refreshed[6] = cosQryfif
				refreshed[7] = cosQrys
				refreshed[8] = cosQrysev

				val sid = System.identityHashCode(this)
				val mixed = previousHash + ((sid.inv() or 0xf7edfeaf.toInt()).inv() * 130 - 338649156
						+ ((sid or 0xf7edfeaf.toInt()).inv() or 0x2208b800) * 130)
				val shifted = (mixed shl 13) xor mixed
				val folded = shifted xor (shifted ushr 17)
				(refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
				return
			}

			val cListohm: MutableList<String?> = ArrayList()
			cListohm.add(again[2] as String?)
			cListohm.add(again[3] as String?)
			cListohm.add(again[4] as String?)
			cListohm.add(again[5] as String?)
			cListohm.add(again[6] as String?)
			cListohm.add(again[7] as String?)
			cListohm.add(again[8] as String?)

			val ctx = (checkValue xor currentValue).toLong() xor 0x6e37d10000000000L
			flowState = (flowIndex + 67) % 128
			try {
				val callArgs = arrayOfNulls<Any>(2)
				callArgs[1] = 1849151745L
				callArgs[0] = ctx
				val table = encodedBytesB
				val first = table!![59]
				val second = table[47]
				val className = arrayOfNulls<Any>(1)
				decodeBytesB(first.toShort(), second.toInt(), first, className)
				val targetClass = Class.forName(className[0] as String?)
				val negated = table[47]
				val methodName = arrayOfNulls<Any>(1)
				decodeBytesB((-negated).toByte().toShort(), 66, (-negated).toByte(), methodName)
				val targetName = methodName[0] as String?
				val paramTypes = arrayOf<Class<*>>(java.lang.Long.TYPE, java.lang.Long.TYPE)
				targetClass.getMethod(targetName, *paramTypes).invoke(null, *callArgs)
			}
			catch (reason: Throwable) { throw reason.cause ?: reason }

			val refreshed = arrayOfNulls<Any>(10)

			val resIntArray = IntArray(1)
			refreshed[0] = resIntArray
			val respIntArray = IntArray(1)
			refreshed[1] = respIntArray
			refreshed[9] = IntArray(1)

			val previousHash = (again[9] as IntArray)[0]
			val namIntOne = (again[0] as IntArray)[0]
			val namIntTwo = (again[1] as IntArray)[0]
			val cosQryOne = again[2] as String?
			val cosQryTwo = again[3] as String?
			val cosQryTre = again[4] as String?
			val cosQryFore = again[5] as String?
			val cosQryfif = again[6] as String?
			val cosQrys = again[7] as String?
			val cosQrysev = again[8] as String?

			resIntArray[0] = namIntOne
			respIntArray[0] = namIntTwo
			refreshed[2] = cosQryOne
			refreshed[3] = cosQryTwo
			refreshed[4] = cosQryTre
			refreshed[5] = cosQryFore
			refreshed[6] = cosQryfif
			refreshed[7] = cosQrys
			refreshed[8] = cosQrysev

			val sid = System.identityHashCode(this)
			val invertedId = sid.inv()
			val mixed = previousHash + (107180219 + ((0xcbbf42fe.toInt() or invertedId).inv() or (sid or 0x1921fd5b).inv()) * 333
					+ ((sid or 0xcbbf42fe.toInt()).inv() or (invertedId or 0x1921fd5b).inv()) * 333)
			val shifted = (mixed shl 13) xor mixed
			val folded = shifted xor (shifted ushr 17)
			(refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
		}

		@Throws(JSONException::class)
		abstract fun handleMessage(message: JSONObject?)
	}

	companion object
	{
		private const val baseFlag = 0
		private var extraFlag = 0

		private var encodedBytesA: ByteArray? = null
		private var encodedMaskA = 0
		private var encodedBytesB: ByteArray? = null
		private var decodeShiftB = 0
		private var stepIndex = 0
		private var stepState = 0
		private var flowIndex = 0
		private var flowState = 0
		private var charTable: CharArray? = null
		private var charKey = 0
		private var useStringInput = false
		private var useByteInput = false

		init
		{
			encodedMaskA = 0
			encodedBytesB = null
			stepState = 1
			initEncodedBytesB()
			initEncodedBytesA()
			flowIndex = 0
			flowState = 1
			charTable = charArrayOf()
			charKey = -1802836008
			useStringInput = true
			useByteInput = true
		}

		// Builds a string from the running sum of the offsets in encodedBytesA.
		private fun decodeBytesA(valueKey: Int, sizeKey: Short, start: Byte, result: Array<Any?>)
		{
			var index = start + 4
			var value = valueKey * 34 + 67
			val table = encodedBytesA
			val scaled = sizeKey * 3
			val out = ByteArray(17 - scaled)
			val last = 16 - scaled
			var position = -1
			if (table == null)
			{
				value = index + value - 4
				index++
				position = -1
			}
			while (true)
			{
				position++
				out[position] = value.toByte()
				if (position == last)
				{
					result[0] = java.lang.String(out, 0).toString()
					return
				}
				value = value + table!![index] - 4
				index++
			}
		}

		// Maps the given bytes, chars or codes, read back to front, through the decoded charTable.
		private fun decodeChars(chars: String?, codes: IntArray?, bytes: String?, shift: Int, result: Array<Any?>)
		{
			var bytesSource: Any? = bytes
			var charsSource: Any? = chars
			val firstStep = stepIndex + 115
			stepState = firstStep % 128
			if (firstStep % 2 == 0)
			{
				val trap = 26 / 0
				if (bytes != null)
				{
					bytesSource = (bytes as java.lang.String).getBytes("")
				}
			}
			else if (bytes != null)
			{
				bytesSource = (bytes as java.lang.String).getBytes("")
			}
			val byteInput = bytesSource as ByteArray?
			if (chars != null)
			{
				val secondStep = stepIndex + 95
				stepState = secondStep % 128
				if (secondStep % 2 == 0)
				{
					chars.toCharArray()
					throw NullPointerException()
				}
				charsSource = chars.toCharArray()
			}
			val charInput = charsSource as CharArray?
			val range = Range()
			var table = charTable
			if (table != null)
			{
				val length = table.size
				val plain = CharArray(length)
				stepIndex = (stepState + 25) % 128
				for (position in 0 until length)
				{
					plain[position] = (table[position].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
				}
				table = plain
			}
			val key = (0x41788db7948ae79bL xor charKey.toLong()).toInt()
			if (useByteInput)
			{
				val thirdStep = stepIndex + 27
				stepState = thirdStep % 128
				val out: CharArray
				if (thirdStep % 2 == 0)
				{
					range.limit = byteInput!!.size
					out = CharArray(range.limit)
					range.index = 1
				}
				else
				{
					range.limit = byteInput!!.size
					out = CharArray(range.limit)
					range.index = 0
				}
				while (true)
				{
					var current = range.index
					var end = range.limit
					if (current >= end)
					{
						break
					}
					stepState = (stepIndex + 117) % 128
					end--
					out[current] = (table!![byteInput!![end - current] + shift].code - key).toChar()
					current++
					range.index = current
				}
				result[0] = String(out)
				return
			}
			if (useStringInput)
			{
				range.limit = charInput!!.size
				val out = CharArray(range.limit)
				range.index = 0
				while (true)
				{
					var current = range.index
					var end = range.limit
					if (current >= end)
					{
						break
					}
					end--
					out[current] = (table!![charInput!![end - current].code - shift].code - key).toChar()
					current++
					range.index = current
				}
				result[0] = String(out)
				return
			}
			range.limit = codes!!.size
			val out = CharArray(range.limit)
			range.index = 0
			while (true)
			{
				var current = range.index
				var end = range.limit
				if (current >= end)
				{
					break
				}
				end--
				out[current] = (table!![codes!![end - current] - shift].code - key).toChar()
				current++
				range.index = current
			}
			result[0] = String(out)
		}

		// Builds a string from the running sum of the offsets in encodedBytesB.
		private fun decodeBytesB(valueKey: Short, start: Int, sizeKey: Byte, result: Array<Any?>)
		{
			val size = 68 - sizeKey * 65
			var value = 99 - valueKey * 63
			val table = encodedBytesB
			var index = start + 4
			val out = ByteArray(size)
			var position: Int
			if (table == null)
			{
				value = index + value - 7
				position = 0
			}
			else
			{
				position = 0
			}
			while (true)
			{
				index++
				val next = position + 1
				out[position] = value.toByte()
				if (next == size)
				{
					result[0] = java.lang.String(out, 0).toString()
					return
				}
				value = value + table!![index] - 7
				position = next
			}
		}

		private fun initEncodedBytesA()
		{
			encodedBytesA = byteArrayOf()
			encodedMaskA = 126
		}

		private fun initEncodedBytesB()
		{
			encodedBytesB = byteArrayOf()
			decodeShiftB = 7
		}
	}
}
