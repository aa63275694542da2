/*
 * Hosts a web-view challenge and turns the page's messages into a response. loadCaptcha clears any
 * earlier page through dispatch, creates a web view with a MessageHandler and a ResponseHandler as
 * JavaScript bridges, and posts a LoadRunnable that loads the page on the main thread. Bridge
 * messages reach CompletionHandler.postMessage, which parses them and passes them to
 * handleMessage; the handlers set the token, type, index or site key, and the response key's value
 * marks the challenge completed. buildResponse and getWebPlayer read that state back. Many paths
 * also reuse or rebuild a ten-slot state array kept in reflectively resolved static fields,
 * stamped with a time.
 */
package com.solvolia.nudetect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ExpandableListView
import androidx.annotation.VisibleForTesting
import com.decoder.state.Cursor
import com.lorrivel.Permutation
import com.lorrivel.PropertyCache
import com.lorrivel.Range
import com.lorrivel.Record
import com.lorrivel.StreamState
import com.lorrivel.loader.MemberLookup
import com.lorrivel.runtime.CharDecodeState
import com.lorrivel.runtime.XorDecodeState
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor only records the context and the session values; it creates no web view, and
 * nothing is loaded until loadCaptcha is called.
 */
class MobileNuCaptcha internal constructor(context: Context, sessionId: String?, captchaToken: String?, publicKey: String?, completionHandler: com.solvolia.nudetect.CompletionHandler<Void?>?) {
    private var token: String? = null
    /**
     * Created by dispatch selector 1, through 遍历加载get, which writes it directly. loadCaptcha also
     * assigns the returned view through configureWebView. Selector 2 stops it and blanks its page,
     * but the reference itself is kept.
     */
    internal var webView: CaptchaWebView? = null
    /**
     * Set from the session id passed to the constructor. No member in this file reads it back.
     */
    internal var sessionKey: String? = null
    private var cachedValue: Int? = null
    private var captchaType: MobileNuCaptchaType? = null
    private var captchaToken = ""
    private val contextRef: WeakReference<Context>
    /**
     * Set by handleResponse once the page posts the value under responseKey. resetState clears it,
     * and getWebPlayer returns the view only while it is true.
     */
    internal val completed: AtomicBoolean
    private val timeFactory: TimeUtil.ITimeFactory
    private var pendingId: String? = null
    /**
     * Nullable only in its type: configure, which runs from init, replaces it with a fresh false
     * flag. LoadRunnable sets it after the page load is started, and isReady requires it.
     */
    internal var readyFlag: AtomicBoolean? = null
    /**
     * Holds the challenge index that a page message stores through dispatch selector 0. It stays
     * null until then, so buildResponse returns null even when the page has loaded.
     */
    private var index: Int? = null
    /**
     * Starts as the public key given to configure. setSiteKey later overwrites it with the site
     * key a page message carries.
     */
    private var config: String? = null
    private var textValue = ""
    private var buildConfigValue: String? = null
    /**
     * ResponseHandler compares every incoming key with this value. While it is null, no key can
     * match, because the keys from JSONObject.keys are non-null strings.
     */
    internal var responseKey: String? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. All fields above are
     * therefore initialized before configure writes to them, and none of their initializers can
     * overwrite what configure sets. A property declared below this block with an initializer
     * would reset its value after configure.
     */
    init {
        contextRef = WeakReference(context)
        completed = AtomicBoolean(false)
        timeFactory = TimeUtil.TimeProvider()
        configure(sessionId, captchaToken, publicKey, completionHandler)
    }

    // Passes every key/value pair of the received JSON object to configure(value, key)
    internal inner class JsonParametersHandler : CompletionHandler() {
        /**
         * Each key is read with getString, which coerces numbers and booleans to text, and passed
         * on through the two-argument configure, so each pair becomes a one-key message for
         * MessageHandler. A JSONException thrown here propagates to postMessage, which catches it
         * and drops the rest of the message.
         */
        @Throws(JSONException::class)
        override fun handleMessage(jsonObject: JSONObject?) {
            val iteratorObj: Iterator<String> = jsonObject!!.keys()
            while (iteratorObj.hasNext()) {
                val token = iteratorObj.next()
                val result = jsonObject.getString(token)
                configure(result, token)
            }
        }
    }

    /**
     * Base for the JavaScript bridges. postMessage is the only method a page can call, and each
     * subclass decides in handleMessage what a parsed message does. After dispatching, postMessage
     * also runs the shared stamp-and-state check that other entry points repeat.
     */
    abstract class CompletionHandler
    {
        // The page calls this with a JSON string. Parsing and handling share one try block, so a
        // message that is not JSON, and a JSONException thrown by a subclass, both end the call
        // silently; any other exception propagates to the caller.
        @JavascriptInterface
        fun postMessage(message: String?)
        {
            try
            {
                handleMessage(JSONObject(message))
            } catch (e: JSONException) {
                return
            }

            // The stamp field is resolved once by id. When find returns null, the field name is
            // decoded and passed to load, and the result is cast to Field. The id matches the one
            // used for the stamp field in every other method of this file.
            var lPositive = PropertyCache.find(-2034573238)
            if (lPositive == null)
            {
                val keyChar = (TextUtils.indexOf("", '0', 0) + 1).toChar()
                val zeroLength = PointF.length(0.0f, 0.0f)
                // PointF.length(0f, 0f) is 0, so the three-way sign test gives 0 and lookupStart
                // is 655. In the same way, lookupEnd below becomes 43.
                val lookupStart = (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1) + 655
                val otherLength = PointF.length(0.0f, 0.0f)
                val lookupEnd = 43 - (if (otherLength > 0.0f) 1 else if (otherLength == 0.0f) 0 else -1)
                val first = encodedBytesA!![7]
                val second = first
                val decoded = arrayOfNulls<Any>(1)
                decodeBytesA(first.toInt(), second.toShort(), second, decoded)
                lPositive = PropertyCache.load(keyChar, lookupStart, lookupEnd, -1828491344, false, decoded[0] as String?, null)
            }
            // The static long read here is the time of the last stored state. A value of -1 means
            // no state is stored yet, so the reuse path is skipped and a new state is built.
            val cVal = (lPositive as Field).getLong(null)

            // Stays null unless the cached state is reused; then a fresh state is built below.
            var again: Array<Any?>? = null
            if (cVal != -1L)
            {
                handlerFlowState = (flowIndex + 99) % 128
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                // ExpandableListView.getPackedPositionForChild(0, 0) is a non-negative packed
                // value. The sign test therefore adds 0 or 1 to 128 before the value is used as
                // the decode shift.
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
                // The stored state is reused only while the stamp plus 2019 is at least the value
                // returned by the reflectively invoked no-argument method. Otherwise, again stays
                // null and the rebuild below runs.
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
                    // The stored state has a fixed layout: slots 0 and 1 hold one-element
                    // IntArrays, slots 2 to 8 hold strings, and slot 9 holds an IntArray. The copy
                    // below keeps that layout but gives slots 0, 1 and 9 new arrays, so later
                    // writes to the copy do not reach the stored arrays.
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

                    // Slot 9 of the copy is derived from this handler's identity hash. The
                    // constant-mixed value goes through one xorshift step with shifts 13, 17 and
                    // 5, so the same handler object always yields the same slot-9 value on this
                    // path.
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

            // Rebuilding takes three steps in a fixed order: build the state from the message
            // length through the reflected three-int method, store it in the shared state field,
            // then store the current time in the stamp field. The stamp is written last, after the
            // state it guards.
            if (again == null)
            {
                val lPosition: Int
                // A null message contributes length 0. In practice postMessage only gets here once
                // handleMessage has returned, and JSONObject(null) does not succeed.
                if (message != null)
                {
                    handlerFlowState = (flowIndex + 19) % 128
                    lPosition = message.length
                }
                else
                {
                    handlerFlowState = (flowIndex + 79) % 128
                    lPosition = 0
                }
                try {
                    // The arguments are passed positionally: the message length, 0, and
                    // -1088344980. The third value also appears as a term in the reuse path's
                    // slot-9 mixing above.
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
                    // Method.invoke wraps any exception from the target in
                    // InvocationTargetException. The catch rethrows the cause, so callers see the
                    // target's own exception; when there is no cause, the exception from invoke
                    // itself is rethrown.
                    again = (buildMethod as Method).invoke(null, *buildArgs) as Array<Any?>?
                }
                catch (reason: Throwable) { throw reason.cause ?: reason }

                // This is the same field id that the reuse path reads. Setting it publishes the
                // new array as the state that later calls within the window will copy.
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
                    // The time comes from a class and a no-argument method whose names are decoded
                    // at run time. Any failure, including a name that cannot be resolved, becomes
                    // a RuntimeException with no message and no cause.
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

            // Slots 0 and 1 are compared as plain ints. When they are equal, the state is only
            // copied with a re-mixed slot 9 and the method returns. When they differ, the
            // reflected two-long call runs before the copy.
            val checkValue = (again!![1] as IntArray)[0]
            val currentValue = (again[0] as IntArray)[0]
            if (currentValue == checkValue)
            {
                flowIndex = (handlerFlowState + 3) % 128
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
                // The equal branch starts from the previous slot-9 value and adds a term mixed
                // from the identity hash. It then runs the same xorshift step (13, 17, 5) as the
                // other paths.
                val mixed = previousHash + ((sid.inv() or 0xf7edfeaf.toInt()).inv() * 130 - 338649156
                        + ((sid or 0xf7edfeaf.toInt()).inv() or 0x2208b800) * 130)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (refreshed[9] as IntArray)[0] = folded xor (folded shl 5)
                return
            }

            // The seven strings from slots 2 to 8 are gathered in slot order. This list is built
            // but is not passed to the reflected call below.
            val cListohm: MutableList<String?> = ArrayList()
            cListohm.add(again[2] as String?)
            cListohm.add(again[3] as String?)
            cListohm.add(again[4] as String?)
            cListohm.add(again[5] as String?)
            cListohm.add(again[6] as String?)
            cListohm.add(again[7] as String?)
            cListohm.add(again[8] as String?)

            // toLong sign-extends the xor of the two ints, and the constant has zero low 32 bits.
            // So, for example, values 5 and 3 give low word 6, and the high word is the constant's
            // upper bits, inverted when the xor is negative.
            val ctx = (checkValue xor currentValue).toLong() xor 0x6e37d10000000000L
            handlerFlowState = (flowIndex + 67) % 128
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
                // getMethod resolves only public methods with two primitive long parameters. The
                // call is static (null receiver), takes the derived key and 1849151745L, and any
                // InvocationTargetException is unwrapped by the catch below.
                targetClass.getMethod(targetName, *paramTypes).invoke(null, *callArgs)
            }
            catch (reason: Throwable) { throw reason.cause ?: reason }

            // This runs only after the reflected call returns normally. It copies the state in the
            // same layout as the equal branch, but with its own constant terms in the slot-9 mix.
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

        // Subclasses receive the parsed object and may throw JSONException. postMessage catches
        // that exception, so an exception thrown part way through leaves the keys already handled
        // applied.
        @Throws(JSONException::class)
        abstract fun handleMessage(message: JSONObject?)
    }

    // Passes the value stored under responseKey to handleResponse.
    internal inner class ResponseHandler : CompletionHandler() {

        /**
         * Keys are scanned in the object's iteration order. Each key that equals responseKey has
         * its string value passed to handleResponse, which stores it as the captcha token and sets
         * completed.
         */
        override fun handleMessage(jsonObject: JSONObject?) {
            val iterator = jsonObject!!.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Plain string equality is used. A message without the response key passes through
                // without changing the token or the completed flag.
                if (key == responseKey) {
                    val check = ResponseHandlerState.branchSeed + 43
                    ResponseHandlerState.branchCounter = check % 128
                    if (check % 2 == 0) {
                        val string = jsonObject.getString(key)
                        handleResponse(string)
                        throw NullPointerException()
                    }
                    val string = jsonObject.getString(key)
                    handleResponse(string)
                    ResponseHandlerState.branchCounter = (ResponseHandlerState.branchSeed + 59) % 128
                }
                ResponseHandlerState.branchCounter = (ResponseHandlerState.branchSeed + 67) % 128
            }
            val check = ResponseHandlerState.branchSeed + 25
            ResponseHandlerState.branchCounter = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Any earlier page is cleared first: resetState forgets the old answer, and dispatch selector
     * 2 (1514614994 + -1514614992 = 2) stops the view and loads a blank page. A new page then
     * needs both an HTML string and a live context. Without either, the handler is told complete
     * with null, and nothing is loaded.
     */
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
        // The view is reused rather than recreated. Only its state and content are cleared, so the
        // JavaScript bridges attached earlier stay on it.
        if (webView != null) {
            resetState()
            dispatch(arrayOf<Any?>(this), 1514614994, -1514614992, System.identityHashCode(this))
        }
        val html = buildHtml(appId, sceneMark, captchaType)
        // buildHtml is defined below to return null, so the code takes this branch. The handler is
        // completed with null, and a null handler means the call returns with no signal at all.
        if (html == null) {
            flowState = (flowCounter + 9) % 128
            if (handler != null) {
                handler.onComplete(null)
                return
            }
        } else {
            // The context is held weakly, so it can be collected once its owner is gone. A cleared
            // reference ends the load with a null completion instead of a crash.
            val reference: Reference<Context>? = contextRef
            if (reference != null) {
                val context = reference.get()
                if (context != null) {
                    flowCounter = (flowState + 49) % 128
                    // The first load creates the view through dispatch selector 1 (1569046053 +
                    // -1569046052 = 1) and attaches the bridges. Later loads skip this step and
                    // reuse the existing view.
                    if (webView == null) {
                        webView = dispatch(
                            arrayOf<Any?>(this, context), 1569046053, -1569046052,
                            System.identityHashCode(this)
                        ) as CaptchaWebView?
                        webView = configureWebView(webView)
                    }
                    val captcha = this
                    // The page is loaded from a Handler on the context's main looper because
                    // WebView must be used on the thread that owns it. LoadRunnable reports
                    // completion after posting starts the load, not after the page finishes.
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

        /**
         * Per-runnable decode state. The byte tables, the grid, the stream constants and the step
         * counters are all set once in init, and the decoders below read them.
         */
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

            /**
             * Order matters here: the byte tables and the grid must be assigned before any decoder
             * runs, and the stream constants are set before run can call decodeStream.
             */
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
                // A null key, seed or data fails at the !! checks below with a
                // NullPointerException. Both the seed and the key need at least four chars,
                // because indices 0 to 3 of both copies are read in the loop.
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
                // Only the copies change: the seed's first char is xored with seedMask, and the
                // key's third char has offset added. The caller's strings are not modified.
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
                    // For output position i, the generator reads left[i % 4] and right[(i + 2) %
                    // 4]. Its new value replaces left[(i + 3) % 4], so each step feeds the slots
                    // that later positions read.
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    val mixed = left[index % 4].code * 32718
                    val carry = right[next]
                    // The value is the product plus the carry, reduced modulo 65535. For example,
                    // left 2 and carry 10 give (65436 + 10) % 65535 = 65446.
                    val value = ((mixed + carry.code) % 65535).toChar()
                    state.value = value
                    // The quotient of the same sum becomes the next carry, kept in the right
                    // array. For example, with left 2 and carry 70000, (65436 + 70000) / 65535 =
                    // 2.
                    right[last] = ((left[last].code * 32718 + carry.code) / 65535).toChar()
                    left[last] = value
                    // Each data char is xored with the generated value and with fixed words
                    // derived from streamKey, streamMask and streamChar, then truncated to 16
                    // bits.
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
                // The running value starts at 101 - base * 34, and table reads begin at index 33 -
                // start. Each later byte is the previous value plus bytes[index] - 4.
                var index = 33 - start
                var value = 101 - base * 34
                // The output holds count * 3 + 2 bytes. For example, a count of 2 gives 8 bytes,
                // and the loop ends when position reaches index 7.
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
                        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte
                        // to the char with the same low 8 bits, so bytes 0 to 255 become U+0000 to
                        // U+00FF.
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
                // Record holds the current pair position and each char's row and column, so the
                // loop below keeps its working values in one object.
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
                // The grid's side length is gridKey xored with a fixed constant and truncated to a
                // char. Each char code is then split into a row (code / size) and a column (code %
                // size).
                val size = (-0x369888c9a308667bL xor gridKey.code.toLong()).toInt().toChar()
                val result = CharArray(length)
                val pairEnd: Int
                // For an odd length, the last char has no partner. It is only shifted back by
                // shift, and pairing stops one char before the end.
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
                        // This is Playfair-style pair decoding. Two equal chars are only shifted
                        // back. Otherwise the rule depends on position: a shared column moves both
                        // rows up by one, a shared row moves both columns left by one, and any
                        // other pair swaps columns.
                        if (same) {
                            result[position] = (record.first.code - shift).toChar()
                            result[position + 1] = (record.second.code - shift).toChar()
                        } else {
                            val firstChar = record.first
                            // For example, with a side of 5, a char code 7 is in row 1, column 2,
                            // and a char code 13 is in row 2, column 3. That pair shares neither,
                            // so the output is grid[1 * 5 + 3] and grid[2 * 5 + 2].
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
                                // Adding size - 1 before the modulo moves up one row with
                                // wrap-around and keeps the index non-negative. For example, row 0
                                // with a side of 5 becomes (0 + 4) % 5 = 4.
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
                // Every output char, including those from equal pairs and the odd last char, is
                // finally xored with 0x359a.
                for (index in 0 until length) {
                    result[index] = (result[index].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            /**
             * Decodes a name from [classBytes] into out[0].
             */
            private fun decodeClassName(lengthKey: Int, base: Byte, start: Byte, out: Array<Any?>) {
                // The first byte is base * 63 + 36, and each later byte adds bytes[index] - 7.
                // index is advanced before each read, so the first byte read is at start + 5.
                var value = base * 63 + 36
                var index = start + 4
                // The output length is 68 - lengthKey * 65. For example, a lengthKey of 1 gives 3
                // bytes and a lengthKey of 0 gives 68.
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

            /**
             * The grid and its key are set together; decodeGrid needs both, since the key fixes
             * the side length used to index the grid.
             */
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

        /**
         * Runs on the main looper because loadCaptcha posts it there. Any Throwable, checked or
         * not, leaves through rethrow, so Runnable.run can pass on checked exceptions unchanged.
         */
        @Suppress("UNCHECKED_CAST")
        override fun run() {
            try {
                flowCounter = (flowState + 23) % 128
                val view: WebView? = captcha.webView
                val data = html
                val maskChar = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val offset = 881920104 - Color.blue(0)
                val mimeOut = arrayOfNulls<Any>(1)
                // The MIME type and the encoding for loadDataWithBaseURL are both decoded at run
                // time and interned before use.
                decodeStream("", "", maskChar, offset, "", mimeOut)
                val mimeType = (mimeOut[0] as String).intern()
                val encodingChar = (Color.red(0) + 29303).toChar()
                val encodingOffset = 1043169954 - View.resolveSizeAndState(0, 0, 0)
                val encodingOut = arrayOfNulls<Any>(1)
                decodeStream("", "", encodingChar, encodingOffset, "", encodingOut)
                // With a null base URL and a null history URL, the page is loaded from the given
                // HTML string, and no URL is used to resolve its relative links.
                view!!.loadDataWithBaseURL(null, data, mimeType, (encodingOut[0] as String).intern(), null)
                // readyFlag is set as soon as the load has been started, not when the page
                // finishes. buildResponse can therefore see a ready page that has not yet sent its
                // index.
                captcha.readyFlag!!.set(true)
                val completion = handler
                // The caller's handler is completed with null after the load starts. A null
                // handler is skipped.
                if (completion != null) {
                    flowCounter = (flowState + 13) % 128
                    completion.onComplete(null)
                }
                // The stamp and state fields use the same ids as elsewhere in this file, but they
                // are looked up here through PropertyCache.get and resolve.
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
                    // This path reuses the stored state while the stamp plus 1978 is at least the
                    // reflected clock value; otherwise fresh stays false and the state is rebuilt.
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
                    // System.identityHashCode(this) is the hash of the runnable here, not of the
                    // captcha, so a new LoadRunnable on each load gives a different slot-9 value.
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
                    // On the rebuild path, the first argument is an int from a reflected static
                    // method called with this runnable as its only argument. It replaces the
                    // message length used in postMessage.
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
                    // The rebuilt state is stored before the time is read, and the time is written
                    // to the stamp field last. A clock failure leaves the new state stored under
                    // the old stamp.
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
                // Equal values in slots 0 and 1 end the run after copying. Otherwise the reflected
                // two-long call runs first, with the key (second xor first) sign-extended and
                // xored with a constant whose low 32 bits are zero.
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
                    // Both the target class name and the method name come from decodeClassName
                    // over classBytes, with arguments taken from fixed table positions 59 and 47.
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
                // rethrow never returns. The throw here only satisfies the compiler, and the
                // exception actually thrown is the original Throwable.
                throw rethrow<RuntimeException>(undeclared)
            }
        }

        /**
         * The unchecked cast to T is erased at run time. The original Throwable is thrown as it
         * is, and the compiler treats the call as throwing only RuntimeException.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            throw thrown as T
        }
    }

    /**
     * A response needs a started page and a chosen index. The index!! below cannot fail, because
     * isReady has just checked that index is not null.
     */
    internal fun buildResponse(): MobileNuCaptchaResponse? {
        stepIndex = (nextStepIndex + 3) % 128
        return if (isReady()) {
            val response = MobileNuCaptchaResponse()
            response.setAnswer(captchaToken)
            response.setIndex(index!!)
            response.setToken(token)
            response.setType(captchaType)
            response
        } else {
            stepIndex = (nextStepIndex + 61) % 128
            null
        }
    }

    /**
     * A null value clears the token to an empty string, so captchaToken itself never holds null.
     */
    @VisibleForTesting
    internal fun setCaptchaToken(value: String?) {
        var step = stepIndex
        val i = step + 79
        nextStepIndex = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        if (value != null) {
            captchaToken = value
            return
        }
        captchaToken = ""
        step += 63
        nextStepIndex = step % 128
    }

    /**
     * Returns the view only after the page has posted its response and completed is set. Before
     * that, and after resetState, it returns null. The shared state check still runs first on
     * every call.
     */
    fun getWebPlayer(): CaptchaWebView? {
        var stampField = MemberLookup.cached(-2034573238)
        if (stampField == null) {
            val keyChar = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val offset = java.lang.Long.signum(elapsedRealtime) + 654
            val length = TextUtils.indexOf("", '0', 0, 0) + 44
            val bytes = byteTable!!
            val first = bytes[7]
            val third = (-bytes[14]).toByte()
            val decoded = arrayOfNulls<Any>(1)
            decodeBytes(first, first, third.toShort(), decoded)
            stampField = MemberLookup.resolve(keyChar, offset, length, -1828491344, false, decoded[0] as String, null)
        }
        // The stamp is read through MemberLookup by the same id used elsewhere. A value of -1
        // skips the reuse test and forces a rebuild.
        val stamp = (stampField as Field).getLong(null)
        // Reuses the cached state while the stored stamp is recent; otherwise rebuilds and stores it.
        var state: Array<Any?>? = null
        if (stamp != -1L) {
            val maxVolume = AudioTrack.getMaxVolume()
            val classKey = 60494 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
            val className = arrayOfNulls<Any>(1)
            decodeXorString("", classKey, className)
            val sourceClass = Class.forName((className[0] as String).intern())
            val methodChar = (1544 - KeyEvent.getDeadChar(0, 0)).toChar()
            val methodOffset = ViewConfiguration.getScrollBarFadeDuration() shr 16
            val methodLength = TextUtils.getTrimmedLength("") + 15
            val methodName = arrayOfNulls<Any>(1)
            decodeKeyedString(methodChar, methodOffset, methodLength, methodName)
            // The window here is 1996. The class and method that supply the current value are
            // decoded by decodeXorString and decodeKeyedString.
            if (stamp + 1996L >= (sourceClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                stepIndex = (nextStepIndex + 51) % 128
                var stateField = MemberLookup.cached(-31470479)
                if (stateField == null) {
                    val keyChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                    val offset = 703 - AndroidCharacter.getMirror('0').code
                    val length = 43 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val bytes = byteTable!!
                    val first = bytes[7]
                    val second = (-bytes[28]).toByte()
                    val third = bytes[23]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, second, third.toShort(), decoded)
                    stateField = MemberLookup.resolve(keyChar, offset, length, -341425269, false, decoded[0] as String, null)
                }
                val cached = (stateField as Field).get(null) as Array<Any?>
                val fresh = arrayOfNulls<Any>(10)
                val firstSlot = IntArray(1)
                fresh[0] = firstSlot
                val secondSlot = IntArray(1)
                fresh[1] = secondSlot
                fresh[9] = IntArray(1)
                val firstValue = (cached[0] as IntArray)[0]
                val secondValue = (cached[1] as IntArray)[0]
                val entry2 = cached[2] as String?
                val entry3 = cached[3] as String?
                val entry4 = cached[4] as String?
                val entry5 = cached[5] as String?
                val entry6 = cached[6] as String?
                val entry7 = cached[7] as String?
                val entry8 = cached[8] as String?
                firstSlot[0] = firstValue
                secondSlot[0] = secondValue
                fresh[2] = entry2
                fresh[3] = entry3
                fresh[4] = entry4
                fresh[5] = entry5
                fresh[6] = entry6
                fresh[7] = entry7
                fresh[8] = entry8
                val identityHashCode = System.identityHashCode(this)
                val mixed = 171812954 + (identityHashCode.inv() or 0xfd7ffedd.toInt()).inv() * 433 +
                        ((0xb680a322.toInt() or identityHashCode).inv() or 0xfc1ca280.toInt()) * -433 +
                        ((identityHashCode or 0xfc1ca280.toInt()).inv() or 0xb400a200.toInt()) * 433 - 1790130108
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (fresh[9] as IntArray)[0] = folded xor (folded shl 5)
                state = fresh
            }
        }
        // The rebuild keeps the same order as elsewhere: build the state from a reflected hash of
        // this captcha, store it, then stamp it. Any failure while reading the clock becomes a
        // bare RuntimeException.
        if (state == null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val classKey = 52674 - java.lang.Long.signum(elapsedRealtime)
            val className = arrayOfNulls<Any>(1)
            decodeXorString("", classKey, className)
            val hashClass = Class.forName((className[0] as String).intern())
            val methodKey = TextUtils.getCapsMode("", 0, 0) + 61441
            val methodName = arrayOfNulls<Any>(1)
            decodeXorString("", methodKey, methodName)
            val hashValue = hashClass.getMethod((methodName[0] as String).intern(), Any::class.java).invoke(null, this) as Int
            state = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = -1790130108
                arguments[1] = 0
                arguments[0] = hashValue
                var stateFactory = MemberLookup.cached(229225176)
                if (stateFactory == null) {
                    val keyChar = View.MeasureSpec.getMode(0).toChar()
                    val offset = 655 - KeyEvent.normalizeMetaState(0)
                    val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                    val bytes = byteTable!!
                    val first = (-bytes[28]).toByte()
                    val third = bytes[7]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, (first + 4).toByte(), third.toShort(), decoded)
                    val name = decoded[0] as String
                    val intType = Int::class.java
                    val parameterTypes = arrayOf<Class<*>>(intType, intType, intType)
                    stateFactory = MemberLookup.resolve(keyChar, offset, length, 403717410, false, name, parameterTypes)
                }
                (stateFactory as Method).invoke(null, *arguments) as Array<Any?>?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            var stateField = MemberLookup.cached(-31470479)
            if (stateField == null) {
                val keyChar = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                val offset = 655 - TextUtils.getCapsMode("", 0, 0)
                val length = 43 - (ViewConfiguration.getEdgeSlop() shr 16)
                val bytes = byteTable!!
                val first = bytes[7]
                val second = (-bytes[28]).toByte()
                val third = bytes[23]
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, second, third.toShort(), decoded)
                stateField = MemberLookup.resolve(keyChar, offset, length, -341425269, false, decoded[0] as String, null)
            }
            (stateField as Field).set(null, state)
            val now: Long = try {
                val sourceKey = Drawable.resolveOpacity(0, 0) + 60493
                val sourceName = arrayOfNulls<Any>(1)
                decodeXorString("", sourceKey, sourceName)
                val sourceClass = Class.forName((sourceName[0] as String).intern())
                val keyChar = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1544).toChar()
                val offset = ViewConfiguration.getPressedStateDuration() shr 16
                val length = AndroidCharacter.getMirror('0').code - 33
                val sourceMethod = arrayOfNulls<Any>(1)
                decodeKeyedString(keyChar, offset, length, sourceMethod)
                sourceClass.getDeclaredMethod((sourceMethod[0] as String).intern()).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var newStampField = MemberLookup.cached(-2034573238)
            if (newStampField == null) {
                val keyChar = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                val offset = KeyEvent.normalizeMetaState(0) + 655
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val length = java.lang.Long.signum(globalActionKeyTimeout) + 42
                val bytes = byteTable!!
                val first = bytes[7]
                val third = (-bytes[14]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, first, third.toShort(), decoded)
                newStampField = MemberLookup.resolve(keyChar, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            (newStampField as Field).set(null, now)
        }
        val current = state!!
        val secondValue = (current[1] as IntArray)[0]
        val firstValue = (current[0] as IntArray)[0]
        // When slots 0 and 1 match, only a re-mixed copy is made. When they differ, the reflected
        // report call with the derived key and -731517991L runs first.
        if (firstValue == secondValue) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val copiedFirst = (current[0] as IntArray)[0]
            val copiedSecond = (current[1] as IntArray)[0]
            val entry2 = current[2] as String?
            val entry3 = current[3] as String?
            val entry4 = current[4] as String?
            val entry5 = current[5] as String?
            val entry6 = current[6] as String?
            val entry7 = current[7] as String?
            val entry8 = current[8] as String?
            firstSlot[0] = copiedFirst
            secondSlot[0] = copiedSecond
            copy[2] = entry2
            copy[3] = entry3
            copy[4] = entry4
            copy[5] = entry5
            copy[6] = entry6
            copy[7] = entry7
            copy[8] = entry8
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            val mixed = seed + (1782245848 + ((0xce1b0aec.toInt() or inverted).inv() or 0x1b7dc549) * 519 +
                    ((inverted or 0xdf7fcfed.toInt()).inv() or (0x3bfdf55b or identityHashCode).inv()) * -519 +
                    ((identityHashCode or 0x1b7dc549).inv() or 0x31e4f513) * 519)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        } else {
            val entries = ArrayList<String?>()
            entries.add(current[2] as String?)
            entries.add(current[3] as String?)
            entries.add(current[4] as String?)
            entries.add(current[5] as String?)
            entries.add(current[6] as String?)
            entries.add(current[7] as String?)
            entries.add(current[8] as String?)
            // The unsigned literal is converted to its signed Long bits. Only its high 32 bits are
            // non-zero, so the low word of the key is the xor of the two slot values.
            val combined = (secondValue xor firstValue).toLong() xor 0xd465ebd800000000uL.toLong()
            nextStepIndex = (stepIndex + 7) % 128
            try {
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = -731517991L
                arguments[0] = combined
                val bytes = offsetByteTable!!
                val second = bytes[63]
                val third = bytes[31]
                val className = arrayOfNulls<Any>(1)
                decodeOffsetBytes(213, second.toShort(), third.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val keyChar = (46167 - java.lang.Long.signum(elapsedRealtimeNanos)).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val offset = 15 - (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1)
                val length = 3 - Color.alpha(0)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(keyChar, offset, length, methodName)
                val name = (methodName[0] as String).intern()
                val longType = Long::class.java
                reportClass.getMethod(name, longType, longType).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val seed = (current[9] as IntArray)[0]
            val copiedFirst = (current[0] as IntArray)[0]
            val copiedSecond = (current[1] as IntArray)[0]
            val entry2 = current[2] as String?
            val entry3 = current[3] as String?
            val entry4 = current[4] as String?
            val entry5 = current[5] as String?
            val entry6 = current[6] as String?
            val entry7 = current[7] as String?
            val entry8 = current[8] as String?
            firstSlot[0] = copiedFirst
            secondSlot[0] = copiedSecond
            copy[2] = entry2
            copy[3] = entry3
            copy[4] = entry4
            copy[5] = entry5
            copy[6] = entry6
            copy[7] = entry7
            copy[8] = entry8
            val identityHashCode = System.identityHashCode(this)
            val mixed = seed + (-701421136 + (0xffefbbf3.toInt() or identityHashCode) * -627 +
                    ((0xc110c4af.toInt() or identityHashCode).inv() or 0xe737f0c) * -627 +
                    ((identityHashCode or 0xe737f0c).inv() or (identityHashCode.inv() or 0x3eef3b50).inv()) * 627)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
        }
        // The completed flag is read atomically, so a response that arrives on another thread is
        // seen here.
        if (completed.get()) {
            val view = webView
            val step = stepIndex + 17
            nextStepIndex = step % 128
            if (step % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 32 / 0
            }
            return view
        }
        return null
    }

    /**
     * An unrecognised value leaves captchaType null and returns at once, before the stamp check.
     * Only a value that fromValue accepts reaches the shared state logic.
     */
    @VisibleForTesting
    internal fun setCaptchaType(value: String?) {
        try {
            captchaType = MobileNuCaptchaType.fromValue(value)
        } catch (e: IllegalArgumentException) {
            captchaType = null
            return
        }
        var timestampField: Any? = PropertyCache.MemberLookup.find(-2034573238)
        if (timestampField == null) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val key = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            val offset = TextUtils.getOffsetAfter("", 0) + 655
            val fraction2 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val count = (if (fraction2 > 0.0f) 1 else if (fraction2 == 0.0f) 0 else -1) + 43
            val table = byteTable!!
            val first = table[7]
            val second = (-table[14]).toByte()
            val name = arrayOfNulls<Any>(1)
            decodeBytes(first, first, second.toShort(), name)
            timestampField = PropertyCache.MemberLookup.resolve(key, offset, count, -1828491344, false, name[0] as String?, null)
        }
        val timestamp = (timestampField as Field).getLong(null)
        var state: Array<Any?>? = null
        // The stored state is reused while its timestamp is recent enough; otherwise it is rebuilt and stored again
        cached@ do {
            // do { } while (false) runs once and gives break@cached a target. A fresh stored state
            // skips the rebuild, and a stale or missing one falls through to it.
            if (timestamp != -1L) {
                val classSeed = View.resolveSize(0, 0) + 60493
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classSeed, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (TextUtils.lastIndexOf("", '0', 0) + 1545).toChar()
                val methodOffset = View.MeasureSpec.makeMeasureSpec(0, 0)
                val methodLength = 15 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                // The window here is 1916, compared against the value returned by a reflectively
                // named no-argument method.
                if (timestamp + 1916L >= (clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                    var stateField: Any? = PropertyCache.MemberLookup.find(-31470479)
                    if (stateField == null) {
                        val key = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 655
                        val count = 42 - android.os.Process.getGidForName("")
                        val table = byteTable!!
                        val first = table[7]
                        val second = (-table[28]).toByte()
                        val third = table[23]
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, third.toShort(), name)
                        stateField = PropertyCache.MemberLookup.resolve(key, offset, count, -341425269, false, name[0] as String?, null)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val stored = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstSlot = IntArray(1)
                    state[0] = firstSlot
                    val secondSlot = IntArray(1)
                    state[1] = secondSlot
                    state[9] = IntArray(1)
                    val storedFirst = (stored[0] as IntArray)[0]
                    val storedSecond = (stored[1] as IntArray)[0]
                    val text1 = stored[2] as String?
                    val text2 = stored[3] as String?
                    val text3 = stored[4] as String?
                    val text4 = stored[5] as String?
                    val text5 = stored[6] as String?
                    val text6 = stored[7] as String?
                    val text7 = stored[8] as String?
                    firstSlot[0] = storedFirst
                    secondSlot[0] = storedSecond
                    state[2] = text1
                    state[3] = text2
                    state[4] = text3
                    state[5] = text4
                    state[6] = text5
                    state[7] = text6
                    state[8] = text7
                    val hash = System.identityHashCode(this)
                    val inverted = hash.inv()
                    val mixed = 435571596 + (hash or 0x4cbc797).inv() * 216 + (0xb7ebcfbf.toInt() or inverted) * -216 +
                            ((inverted or 0x4cbc797).inv() or 0x4896f2c5) * 216 - 1121593408
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                    break@cached
                }
            }
            val length: Int
            // The rebuild is seeded with the length of the given type string, or 0 for null, as in
            // postMessage.
            if (value != null) {
                val next = handleIndex + 125
                timeUtilIndex = next % 128
                if (next % 2 == 0) {
                    value.length
                    throw NullPointerException()
                }
                length = value.length
            } else {
                handleIndex = (timeUtilIndex + 45) % 128
                length = 0
            }
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = -1121593408
                args[1] = 0
                args[0] = length
                var builder: Any? = PropertyCache.MemberLookup.find(229225176)
                if (builder == null) {
                    val key = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    val elapsed = SystemClock.elapsedRealtime()
                    val offset = (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 654
                    val count = TextUtils.getTrimmedLength("") + 43
                    val table = byteTable!!
                    val first = (-table[28]).toByte()
                    val second = table[7]
                    val name = arrayOfNulls<Any>(1)
                    decodeBytes(first, (first + 4).toByte(), second.toShort(), name)
                    val methodName = name[0] as String?
                    val paramTypes = arrayOfNulls<Class<*>>(3)
                    val intType = Int::class.javaPrimitiveType
                    paramTypes[0] = intType
                    paramTypes[1] = intType
                    paramTypes[2] = intType
                    builder = PropertyCache.MemberLookup.resolve(key, offset, count, 403717410, false, methodName, paramTypes)
                }
                @Suppress("UNCHECKED_CAST")
                state = (builder as Method).invoke(null, *args) as Array<Any?>?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            var stateField: Any? = PropertyCache.MemberLookup.find(-31470479)
            if (stateField == null) {
                val distance = PointF.length(0.0f, 0.0f)
                val key = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1).toChar()
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val offset = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 655
                val count = (ViewConfiguration.getTapTimeout() shr 16) + 43
                val table = byteTable!!
                val first = table[7]
                val second = (-table[28]).toByte()
                val third = table[23]
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first, second, third.toShort(), name)
                stateField = PropertyCache.MemberLookup.resolve(key, offset, count, -341425269, false, name[0] as String?, null)
            }
            (stateField as Field).set(null, state)
            val now: Long
            try {
                val classSeed = ExpandableListView.getPackedPositionGroup(0L) + 60493
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classSeed, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (TextUtils.indexOf("", "", 0) + 1544).toChar()
                val methodOffset = android.os.Process.myTid() shr 22
                val methodLength = Color.green(0) + 15
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                now = clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            var storedTimestampField: Any? = PropertyCache.MemberLookup.find(-2034573238)
            if (storedTimestampField == null) {
                val key = View.MeasureSpec.getSize(0).toChar()
                val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val offset = (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) + 654
                val count = 43 - Color.alpha(0)
                val table = byteTable!!
                val first = table[7]
                val second = (-table[14]).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeBytes(first, first, second.toShort(), name)
                storedTimestampField = PropertyCache.MemberLookup.resolve(key, offset, count, -1828491344, false, name[0] as String?, null)
            }
            (storedTimestampField as Field).set(null, now)
        } while (false)
        val secondValue = (state!![1] as IntArray)[0]
        val firstValue = (state[0] as IntArray)[0]
        if (firstValue == secondValue) {
            val copy = arrayOfNulls<Any>(10)
            val firstSlot = IntArray(1)
            copy[0] = firstSlot
            val secondSlot = IntArray(1)
            copy[1] = secondSlot
            copy[9] = IntArray(1)
            val mark = (state[9] as IntArray)[0]
            val currentFirst = (state[0] as IntArray)[0]
            val currentSecond = (state[1] as IntArray)[0]
            val text1 = state[2] as String?
            val text2 = state[3] as String?
            val text3 = state[4] as String?
            val text4 = state[5] as String?
            val text5 = state[6] as String?
            val text6 = state[7] as String?
            val text7 = state[8] as String?
            firstSlot[0] = currentFirst
            secondSlot[0] = currentSecond
            copy[2] = text1
            copy[3] = text2
            copy[4] = text3
            copy[5] = text4
            copy[6] = text5
            copy[7] = text6
            copy[8] = text7
            val hash = System.identityHashCode(this)
            val inverted = hash.inv()
            val mixed = mark + (-1825006120 + (0x409d055a or hash) * 614 +
                    ((0xf990212c.toInt() or inverted).inv() or 0xd0452 or (0x46f2db89 or inverted).inv()) * -1228 +
                    ((inverted or 0x46ffdfdb).inv() or (0xf99d257e.toInt() or inverted).inv()) * 614)
            val shifted = (mixed shl 13) xor mixed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            return
        }
        val list: MutableList<String?> = ArrayList()
        list.add(state[2] as String?)
        list.add(state[3] as String?)
        list.add(state[4] as String?)
        list.add(state[5] as String?)
        list.add(state[6] as String?)
        list.add(state[7] as String?)
        list.add(state[8] as String?)
        // The high 32 bits of the key come from the constant, and its low 32 bits are the xor of
        // slots 0 and 1. 1165671015L is passed as the second argument.
        val mixedKey = (secondValue xor firstValue).toLong() xor 0x457aba6600000000L
        handleIndex = (timeUtilIndex + 69) % 128
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = 1165671015L
            args[0] = mixedKey
            val table = offsetByteTable!!
            val first = table[63]
            val second = table[31]
            val className = arrayOfNulls<Any>(1)
            decodeOffsetBytes(213, first.toShort(), second.toInt(), className)
            val targetClass = Class.forName(className[0] as String)
            val methodKey = (TextUtils.getTrimmedLength("") + 46166).toChar()
            val methodOffset = (KeyEvent.getMaxKeyCode() shr 16) + 15
            val methodLength = 2 - KeyEvent.getModifierMetaStateMask().toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
            val name = (methodName[0] as String).intern()
            val paramTypes = arrayOfNulls<Class<*>>(2)
            paramTypes[0] = java.lang.Long.TYPE
            paramTypes[1] = paramTypes[0]
            targetClass.getMethod(name, *paramTypes).invoke(null, *args)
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
        val mark = (state[9] as IntArray)[0]
        val currentFirst = (state[0] as IntArray)[0]
        val currentSecond = (state[1] as IntArray)[0]
        val text1 = state[2] as String?
        val text2 = state[3] as String?
        val text3 = state[4] as String?
        val text4 = state[5] as String?
        val text5 = state[6] as String?
        val text6 = state[7] as String?
        val text7 = state[8] as String?
        firstSlot[0] = currentFirst
        secondSlot[0] = currentSecond
        copy[2] = text1
        copy[3] = text2
        copy[4] = text3
        copy[5] = text4
        copy[6] = text5
        copy[7] = text6
        copy[8] = text7
        val hash = System.identityHashCode(this)
        val inverted = hash.inv()
        val mixed = mark + (-649175124 + (hash or 0x66c937d).inv() * 216 + (0xbf6ddb7d.toInt() or inverted) * -216 +
                ((inverted or 0x66c937d).inv() or 0x46f626df) * 216)
        val shifted = (mixed shl 13) xor mixed
        val folded = shifted xor (shifted ushr 17)
        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
    }

    /**
     * Uses the same dispatch as loadCaptcha: 1569046053 + -1569046052 = 1, which selects 遍历加载get.
     * That function also writes the view into webView directly.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun newWebView(context: Context): CaptchaWebView? {
        return dispatch(arrayOf<Any?>(this, context), 1569046053, -1569046052,
                System.identityHashCode(this)) as CaptchaWebView?
    }

    // Routes the values of an incoming JSON message to the captcha
    internal class MessageHandler(private val captcha: MobileNuCaptcha) : CompletionHandler() {

        /**
         * Each key is first matched by hashCode and then confirmed by string equality, so a
         * different key with the same hash is ignored. Unmatched keys fall to else and are ignored
         * too.
         */
        @Throws(JSONException::class)
        override fun handleMessage(json: JSONObject?) {
            val keys = json!!.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                when (key.hashCode()) {
                    -499560103 -> {
                        val offset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 1
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            routeSeed = (routeCounter + 69) % 128
                            val target = captcha
                            val fieldOffset = -TextUtils.lastIndexOf("", '0', 0)
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            // The token value is read under a decoded field name, which may differ
                            // from the key. A missing or null value throws JSONException, which
                            // ends the message in postMessage.
                            target.setCaptchaToken(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    3575610 -> {
                        val offset = (ViewConfiguration.getEdgeSlop() shr 16) + 1
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            val target = captcha
                            val fieldOffset = KeyEvent.normalizeMetaState(0) + 1
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            // setCaptchaType clears the type when the value is not one that
                            // fromValue accepts.
                            target.setCaptchaType(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    100346066 -> {
                        val offset = -TextUtils.indexOf("", '0', 0)
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            routeCounter = (routeSeed + 121) % 128
                            val args = arrayOfNulls<Any>(2)
                            args[0] = captcha
                            val fieldOffset = -TextUtils.lastIndexOf("", '0')
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            // getInt also accepts numeric strings and throws JSONException for
                            // other values. The number is also passed as dispatch's hash argument,
                            // but the chosen target does not depend on it: 94017716 + -94017716 =
                            // 0 selects dispatchDefault, which stores the number as the index.
                            val number = json.getInt((fieldName[0] as String).intern())
                            args[1] = number
                            MobileNuCaptcha.dispatch(args, 94017716, -94017716, number)
                        }
                    }
                    110541305 -> {
                        val offset = -TextUtils.lastIndexOf("", '0', 0, 0)
                        val name = arrayOfNulls<Any>(1)
                        decodeString("", offset, name)
                        if (key == (name[0] as String).intern()) {
                            val target = captcha
                            val fieldOffset = -KeyEvent.getModifierMetaStateMask().toByte()
                            val fieldName = arrayOfNulls<Any>(1)
                            decodeString("", fieldOffset, fieldName)
                            // The site key replaces config, which first held the public key from
                            // the constructor.
                            target.setSiteKey(json.getString((fieldName[0] as String).intern()))
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        companion object {
            private var decodeCounter = 0
            private var decodeSeed = 1
            private var routeCounter = 0
            private var stringKey = -238944753554146732L
            private var routeSeed = 1

            /**
             * The first four chars from Permutation.permute act as a key and are dropped from the
             * result. Each later char is xored with the key char at position % 4 and with
             * (position - 4) times a fixed word.
             */
            private fun decodeString(value: String?, offset: Int, out: Array<Any?>) {
                var chars: CharArray? = null
                var counter = (decodeSeed + 89) % 128
                decodeCounter = counter
                if (value != null) {
                    counter += 65
                    decodeSeed = counter % 128
                    chars = value.toCharArray()
                    decodeCounter = (decodeSeed + 19) % 128
                }
                val permutation = Permutation()
                val decoded = Permutation.permute(stringKey xor -0x16bfd33fb4d70ebdL, chars, offset)
                permutation.index = 4
                while (true) {
                    var position = permutation.index
                    if (position >= decoded.size) {
                        break
                    }
                    val relative = position - 4
                    permutation.offset = relative
                    decoded[position] = (decoded[position].code.toLong() xor decoded[position % 4].code.toLong() xor
                            relative * (stringKey xor -0x16bfd33fb4d70ebdL)).toInt().toChar()
                    position++
                    permutation.index = position
                }
                // The result begins at offset 4, so the permuted array must hold at least four
                // chars; with exactly four, the result is empty.
                val result = String(decoded, 4, decoded.size - 4)
                val next = decodeCounter + 77
                decodeSeed = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                out[0] = result
            }
        }
    }

    // Keeps the session, captcha token and public key the challenge is built for.
    private fun configure(sessionId: String?, captchaToken: String?, publicKey: String?, completionHandler: com.solvolia.nudetect.CompletionHandler<Void?>?) {
        // A fresh readyFlag means a reconfigured captcha counts as not ready until the next page
        // load sets the flag.
        sessionKey = sessionId
        token = captchaToken
        config = publicKey
        readyFlag = AtomicBoolean(false)
        // The completion handler is called synchronously, while the constructor is still running,
        // so it must not rely on any state set after this call.
        completionHandler?.onComplete(null)
    }

    // One key/value pair from the page, routed like the page's other messages.
    private fun configure(value: String?, key: String) {
        // Wrapping a single pair in a JSONObject lets the page's separate values go through the
        // same routing as its messages. A null value puts nothing into the object, and no key is
        // routed.
        MessageHandler(this).handleMessage(JSONObject().put(key, value))
    }

    // The page's answer becomes the answer of the response, and the challenge is done.
    private fun handleResponse(value: String?) {
        // The token is stored before completed is set, so a reader that sees completed also sees
        // the new token.
        setCaptchaToken(value)
        completed.set(true)
    }

    // Forgets the previous challenge before a new one loads.
    private fun resetState() {
        // The flag and the answer fields are cleared, but the view and the session values are
        // kept. The next load reuses them.
        completed.set(false)
        readyFlag?.set(false)
        captchaToken = ""
        index = null
        captchaType = null
    }

    // The challenge page runs the vendor's challenge script, which this build neither holds nor
    // fetches: no page is built, and loadCaptcha reports completion without one.
    private fun buildHtml(appId: String?, sceneMark: String?, captchaType: String?): String? = null

    // Lets the page post its messages and its answer to this captcha.
    private fun configureWebView(view: CaptchaWebView?): CaptchaWebView? {
        // A null view is returned unchanged, with no bridges attached. Both bridges use their
        // class simple name as the JavaScript name.
        if (view != null) {
            attachJavascriptInterface(view, MessageHandler(this), MessageHandler::class.java.simpleName)
            attachJavascriptInterface(view, ResponseHandler(), ResponseHandler::class.java.simpleName)
        }
        return view
    }

    // A response can be built once the page is loaded and has chosen a challenge.
    private fun isReady(): Boolean = readyFlag?.get() == true && index != null

    /**
     * Overwrites the public key set by configure. A null value clears it.
     */
    internal fun setSiteKey(value: String?) {
        config = value
    }

    /**
     * The static decode tables, counters and keys shared by every captcha instance. They are
     * initialized once by the two init blocks, in textual order.
     */
    companion object {
        private var byteTable: ByteArray? = null
        private var byteTableSeed = 0
        private var offsetByteTable: ByteArray? = null
        private var offsetSeed = 0
        private var decoderCounter = 0
        private var decoderCounterAlt = 0
        private var keyChars: CharArray? = null
        private var stringXorKey: Long = 0
        private var charTableKey: Long = 0
        private var flowCounter = 0
        private var flowCounterAlt = 0
        private var stepIndex = 0
        private var nextStepIndex = 0
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0
        private var classBytes: ByteArray? = null
        private var classSeed = 0
        private var decodeStep = 0
        private var decodeCounter = 0
        private var flowState = 0
        private var handleIndex = 0
        private var timeUtilIndex = 0
        private val encodedStrings: ByteArray? = null
        private const val baseFlag = 0
        private var extraFlag = 0

        private var encodedBytesA: ByteArray? = null
        private var encodedMaskA = 0
        private var encodedBytesB: ByteArray? = null
        private var decodeShiftB = 0
        private var handlerStepIndex = 0
        private var stepState = 0
        private var flowIndex = 0
        private var handlerFlowState = 0
        private var charTable: CharArray? = null
        private var charKey = 0
        private var useStringInput = false
        private var useByteInput = false


        /**
         * The properties above are initialized before this block runs. The tables and keyChars are
         * set here, before any decoder can be called.
         */
        init {
            offsetSeed = 0
            decoderCounterAlt = 1
            initTables()
            initConstants()
            flowCounter = 0
            flowCounterAlt = 1
            configure()
            // Platform calls whose results are ignored
            ViewConfiguration.getScrollDefaultDelay()
            android.os.Process.getElapsedCpuTime()
            AudioTrack.getMinVolume()
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getZoomControlsTimeout()
            SystemClock.currentThreadTimeMillis()
            TextUtils.indexOf("", "")
            android.os.Process.myPid()
            KeyEvent.getDeadChar(0, 0)
            MotionEvent.axisFromString("")
            View.combineMeasuredStates(0, 0)
            View.combineMeasuredStates(0, 0)
            TextUtils.indexOf("", "")
            SystemClock.elapsedRealtime()
            View.MeasureSpec.getSize(0)
            ViewConfiguration.getScrollFriction()
            ViewConfiguration.getFadingEdgeLength()
            ViewConfiguration.getMaximumDrawingCacheSize()
            Color.argb(0, 0, 0, 0)
            TextUtils.indexOf("", '0', 0)
            ViewConfiguration.getMinimumFlingVelocity()
            AndroidCharacter.getMirror('0')
            TextUtils.indexOf("", "", 0, 0)
            ViewConfiguration.getLongPressTimeout()
            View.combineMeasuredStates(0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            ViewConfiguration.getTapTimeout()
            ExpandableListView.getPackedPositionType(0L)
            KeyEvent.getDeadChar(0, 0)
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val counter = flowCounter + 57
            flowCounterAlt = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * byteTable and its seed are set together, because decodeBytes indexes byteTable.
         */
        internal fun initConstants() {
            byteTable = ByteArray(0)
            byteTableSeed = 28
        }

        // Encoded tables stay empty here: the hidden strings are not restored.
        private fun initTables() {
            offsetByteTable = byteArrayOf()
        }

        private fun configure() {
            keyChars = charArrayOf()
        }

        // Selector 2: the captcha in args[0] lets go of its loaded page.
        private fun dispatchRelease(args: Array<Any?>): Any? {
            (args[0] as MobileNuCaptcha).webView?.let {
                it.stopLoading()
                // Loading about:blank replaces the displayed page, so a later load starts from an
                // empty document.
                it.loadUrl("about:blank")
            }
            return null
        }

        // Selector 0: the challenge index in args[1] is stored on the captcha in args[0].
        private fun dispatchDefault(args: Array<Any?>): Any? {
            (args[0] as MobileNuCaptcha).index = args[1] as Int
            // args[1] must be a boxed Int; any other value makes the cast throw
            // ClassCastException.
            return null
        }

        // Builds a string from byteTable and stores it in out[0]
        private fun decodeBytes(seed: Byte, length: Byte, offset: Short, out: Array<Any?>) {
            // The first byte is seed * 34 + 67. Each later byte is the previous value minus
            // table[index] minus 4, with reads starting at index 33 - offset.
            val table = byteTable
            var value = seed * 34 + 67
            // The output length is 17 - length * 3. For example, a length of 2 gives 11 bytes, and
            // the loop ends when next reaches 11.
            val size = 17 - length * 3
            var index = 33 - offset
            val result = ByteArray(size)
            var position: Int
            if (table == null) {
                value = index + -value - 4
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to the char with the same code, 0 to 255, so no
                    // byte is replaced.
                    out[0] = String(result, StandardCharsets.ISO_8859_1)
                    return
                }
                value = value + -table!![index] - 4
                index++
                position = next
            }
        }

        // XORs each character with its position times the key and stores the result in out[0]
        private fun decodeXorString(encoded: String?, key: Int, out: Array<Any?>) {
            var source: Any? = encoded
            if (encoded != null) {
                decoderCounter = (decoderCounterAlt + 23) % 128
                source = encoded.toCharArray()
            }
            val chars = source as CharArray
            val state = XorDecodeState()
            state.key = key
            val length = chars.size
            val mixed = LongArray(length)
            state.index = 0
            decoderCounterAlt = (decoderCounter + 35) % 128
            while (true) {
                var index = state.index
                if (index >= chars.size) {
                    break
                }
                // Each char is xored with index times key and with a fixed word, then truncated to
                // 16 bits. Index 0 is therefore affected only by the fixed word.
                mixed[index] = chars[index].code.toLong() xor (index.toLong() * state.key) xor
                        (stringXorKey xor 0xf8e5f9ea3ab08047UL.toLong())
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
                decoderCounter = (decoderCounterAlt + 113) % 128
                val counter = decoderCounter
                decoded[index] = mixed[index].toInt().toChar()
                index++
                state.index = index
                decoderCounterAlt = (counter + 115) % 128
            }
            out[0] = String(decoded)
        }

        // Decodes length characters of keyChars starting at offset and stores the result in out[0]
        private fun decodeKeyedString(seed: Char, offset: Int, length: Int, out: Array<Any?>) {
            val state = CharDecodeState()
            val mixed = LongArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                val counter = decoderCounterAlt
                decoderCounter = (counter + 99) % 128
                // Reads keyChars from offset to offset + length - 1, so offset + length must not
                // exceed its size. Each char is xored with a fixed word, with index times a
                // key-derived word, and with seed.
                mixed[index] = (keyChars!![offset + index].code.toLong() xor 0x60a38b652a916105L).toInt().toChar().code.toLong() xor
                        (index * (0x60a38b652a916105L xor charTableKey)) xor seed.code.toLong()
                index++
                state.index = index
                decoderCounter = (counter + 21) % 128
            }
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                var index = state.index
                if (index >= length) {
                    break
                }
                decoderCounterAlt = (decoderCounter + 31) % 128
                decoded[index] = mixed[index].toInt().toChar()
                index++
                state.index = index
            }
            out[0] = String(decoded)
        }

        // Builds a string from offsetByteTable and stores it in out[0]
        private fun decodeOffsetBytes(start: Int, seed: Short, length: Int, out: Array<Any?>) {
            // Table reads start at index 217 - start. For example, a start of 213 makes the first
            // read table[4].
            var index = 217 - start
            var value = 99 - seed * 4
            val table = offsetByteTable
            // The output holds length + 35 bytes. The first is 99 - seed * 4, and each later byte
            // adds table[index] - 1.
            val result = ByteArray(length + 35)
            val last = length + 34
            var position: Int
            if (table == null) {
                position = -1
                value = index + last - 1
                index++
            } else {
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                if (position == last) {
                    out[0] = String(result, StandardCharsets.ISO_8859_1)
                    return
                }
                value = value + table!![index] - 1
                index++
            }
        }

        /**
         * Creates the captcha's view with JavaScript enabled and zoom turned off, and runs the
         * shared state check, with clock reads in the mixing. Returns the view, which has already
         * been written to the captcha.
         */
        private fun 遍历加载get(tmp_arr_req_mtd_resolved: Array<Any?>): Any {
            val captcha = tmp_arr_req_mtd_resolved[0] as MobileNuCaptcha
            val mContext = tmp_arr_req_mtd_resolved[1] as Context
            // The view is stored on the captcha before the state check, so it is kept there even
            // if the check throws.
            captcha.webView = CaptchaWebView(mContext).apply {
                settings.javaScriptEnabled = true
            }
            captcha.webView!!.settings.builtInZoomControls = false
            var timeField: Any? = PropertyCache.lookup(-2034573238)
            if (timeField == null) {
                val key = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                val offset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 655
                val distance = PointF.length(0.0f, 0.0f)
                val length = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1) + 43
                val table = byteTable!!
                val first = table[7]
                val third = (-table[14]).toByte()
                val decoded = arrayOfNulls<Any>(1)
                decodeBytes(first, first, third.toShort(), decoded)
                timeField = PropertyCache.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
            }
            val lastTime = (timeField as Field).getLong(null)
            var state: Array<Any?>? = null
            if (lastTime != -1L) {
                val classKey = 60493 - View.resolveSize(0, 0)
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classKey, className)
                val clockClass = Class.forName((className[0] as String).intern())
                val methodKey = (View.getDefaultSize(0, 0) + 1544).toChar()
                val methodOffset = -1 - TextUtils.indexOf("", '0')
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val methodLength = 16 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val methodName = arrayOfNulls<Any>(1)
                decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                // The saved state is reused while the stored time is within 1864 of the current one
                if (lastTime + 1864L >= (clockClass.getDeclaredMethod((methodName[0] as String).intern()).invoke(null) as Long)) {
                    flowCounter = (flowCounterAlt + 67) % 128
                    var stateField: Any? = PropertyCache.lookup(-31470479)
                    if (stateField == null) {
                        val key = Color.red(0).toChar()
                        val offset = 655 - (ViewConfiguration.getTouchSlop() shr 8)
                        val length = KeyEvent.getModifierMetaStateMask().toByte() + 44
                        val table = byteTable!!
                        val first = table[7]
                        val second = (-table[28]).toByte()
                        val third = table[23]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeBytes(first, second, third.toShort(), decoded)
                        stateField = PropertyCache.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                    }
                    val saved = (stateField as Field).get(null) as Array<Any?>
                    state = arrayOfNulls(10)
                    val firstCell = IntArray(1)
                    state[0] = firstCell
                    val secondCell = IntArray(1)
                    state[1] = secondCell
                    state[9] = IntArray(1)
                    val firstValue = (saved[0] as IntArray)[0]
                    val secondValue = (saved[1] as IntArray)[0]
                    val text2 = saved[2] as String?
                    val text3 = saved[3] as String?
                    val text4 = saved[4] as String?
                    val text5 = saved[5] as String?
                    val text6 = saved[6] as String?
                    val text7 = saved[7] as String?
                    val text8 = saved[8] as String?
                    firstCell[0] = firstValue
                    secondCell[0] = secondValue
                    state[2] = text2
                    state[3] = text3
                    state[4] = text4
                    state[5] = text5
                    state[6] = text6
                    state[7] = text7
                    state[8] = text8
                    // This path mixes the current time in milliseconds, truncated to Int, instead
                    // of an identity hash, so two calls in different milliseconds give different
                    // slot-9 values.
                    val now = System.currentTimeMillis().toInt()
                    val inverted = now.inv()
                    val mixed = -906483012 + (now or 0x1d7feea0).inv() * 216 + (0xdd7ffee3.toInt() or inverted) * -216 +
                            ((inverted or 0x1d7feea0).inv() or 0x2fe2cbbc) * 216 + 13790667
                    val shifted = (mixed shl 13) xor mixed
                    val folded = shifted xor (shifted ushr 17)
                    (state[9] as IntArray)[0] = folded xor (folded shl 5)
                }
            }
            if (state == null) {
                val classKey = View.resolveSize(0, 0) + 52673
                val className = arrayOfNulls<Any>(1)
                decodeXorString("", classKey, className)
                val helperClass = Class.forName((className[0] as String).intern())
                val methodKey = (ViewConfiguration.getScrollBarSize() shr 8) + 61441
                val methodName = arrayOfNulls<Any>(1)
                decodeXorString("", methodKey, methodName)
                // The rebuild is seeded with an int from a reflected static method called with the
                // captcha as its one argument.
                val seedValue = helperClass.getMethod((methodName[0] as String).intern(), Any::class.java).invoke(null, captcha) as Int
                try {
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = 13790667
                    arguments[1] = 0
                    arguments[0] = seedValue
                    var stateMethod: Any? = PropertyCache.lookup(229225176)
                    if (stateMethod == null) {
                        val key = View.resolveSize(0, 0).toChar()
                        val offset = TextUtils.getOffsetBefore("", 0) + 655
                        val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 43
                        val table = byteTable!!
                        val first = (-table[28]).toByte()
                        val third = table[7]
                        val decoded = arrayOfNulls<Any>(1)
                        decodeBytes(first, (first + 4).toByte(), third.toShort(), decoded)
                        val name = decoded[0] as String
                        val parameterTypes = arrayOfNulls<Class<*>>(3)
                        val intType = Int::class.javaPrimitiveType
                        parameterTypes[0] = intType
                        parameterTypes[1] = intType
                        parameterTypes[2] = intType
                        stateMethod = PropertyCache.resolve(key, offset, length, 403717410, false, name, parameterTypes)
                    }
                    state = (stateMethod as Method).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                var stateField: Any? = PropertyCache.lookup(-31470479)
                if (stateField == null) {
                    val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val offset = 656 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)
                    val length = AndroidCharacter.getMirror('0').code - 5
                    val table = byteTable!!
                    val first = table[7]
                    val second = (-table[28]).toByte()
                    val third = table[23]
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, second, third.toShort(), decoded)
                    stateField = PropertyCache.resolve(key, offset, length, -341425269, false, decoded[0] as String, null)
                }
                (stateField as Field).set(null, state)
                val currentTime = try {
                    val clockKey = TextUtils.indexOf("", "", 0, 0) + 60493
                    val clockName = arrayOfNulls<Any>(1)
                    decodeXorString("", clockKey, clockName)
                    val clockClass = Class.forName((clockName[0] as String).intern())
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val timeKey = (1545 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val timeOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1
                    val timeLength = View.MeasureSpec.getSize(0) + 15
                    val timeName = arrayOfNulls<Any>(1)
                    decodeKeyedString(timeKey, timeOffset, timeLength, timeName)
                    clockClass.getDeclaredMethod((timeName[0] as String).intern()).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                var storedTimeField: Any? = PropertyCache.lookup(-2034573238)
                if (storedTimeField == null) {
                    val key = View.resolveSizeAndState(0, 0, 0).toChar()
                    val offset = 654 - TextUtils.lastIndexOf("", '0')
                    val length = 91 - AndroidCharacter.getMirror('0').code
                    val table = byteTable!!
                    val first = table[7]
                    val third = (-table[14]).toByte()
                    val decoded = arrayOfNulls<Any>(1)
                    decodeBytes(first, first, third.toShort(), decoded)
                    storedTimeField = PropertyCache.resolve(key, offset, length, -1828491344, false, decoded[0] as String, null)
                }
                (storedTimeField as Field).set(null, currentTime)
            }
            val secondValue = (state!![1] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            if (firstValue == secondValue) {
                val copy = arrayOfNulls<Any>(10)
                val firstCell = IntArray(1)
                copy[0] = firstCell
                val secondCell = IntArray(1)
                copy[1] = secondCell
                copy[9] = IntArray(1)
                val hash = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstCell[0] = storedFirst
                secondCell[0] = storedSecond
                copy[2] = text2
                copy[3] = text3
                copy[4] = text4
                copy[5] = text5
                copy[6] = text6
                copy[7] = text7
                copy[8] = text8
                val now = System.currentTimeMillis().toInt()
                val mixed = hash + (338524850 + ((0xdfe205d2.toInt() or now).inv() or 0x2d44c02f) * -366 +
                        ((now or 0xffe6c5ff.toInt()).inv() or 0xd400002) * 366)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            } else {
                val list: MutableList<Any?> = ArrayList()
                list.add(state[2] as String?)
                list.add(state[3] as String?)
                list.add(state[4] as String?)
                list.add(state[5] as String?)
                list.add(state[6] as String?)
                list.add(state[7] as String?)
                list.add(state[8] as String?)
                val mixedKey = (secondValue xor firstValue).toLong() xor 0x97419f4700000000UL.toLong()
                flowCounterAlt = (flowCounter + 93) % 128
                try {
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = -1757307066L
                    arguments[0] = mixedKey
                    // The start index is offsetSeed masked with 0x15e, so only the bits present in
                    // 0x15e can set it.
                    val start = (offsetSeed and 0x15e).toShort()
                    val table = offsetByteTable!!
                    val seed = table[63]
                    val length = (-table[33]).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeOffsetBytes(start.toInt(), seed.toShort(), length.toInt(), className)
                    val targetClass = Class.forName(className[0] as String)
                    val methodKey = (46166 - View.combineMeasuredStates(0, 0)).toChar()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val methodOffset = (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 15
                    val methodLength = 3 - View.MeasureSpec.getMode(0)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeKeyedString(methodKey, methodOffset, methodLength, methodName)
                    val name = (methodName[0] as String).intern()
                    val parameterTypes = arrayOfNulls<Class<*>>(2)
                    parameterTypes[0] = Long::class.javaPrimitiveType
                    parameterTypes[1] = parameterTypes[0]
                    targetClass.getMethod(name, *parameterTypes).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val copy = arrayOfNulls<Any>(10)
                val firstCell = IntArray(1)
                copy[0] = firstCell
                val secondCell = IntArray(1)
                copy[1] = secondCell
                copy[9] = IntArray(1)
                val hash = (state[9] as IntArray)[0]
                val storedFirst = (state[0] as IntArray)[0]
                val storedSecond = (state[1] as IntArray)[0]
                val text2 = state[2] as String?
                val text3 = state[3] as String?
                val text4 = state[4] as String?
                val text5 = state[5] as String?
                val text6 = state[6] as String?
                val text7 = state[7] as String?
                val text8 = state[8] as String?
                firstCell[0] = storedFirst
                secondCell[0] = storedSecond
                copy[2] = text2
                copy[3] = text3
                copy[4] = text4
                copy[5] = text5
                copy[6] = text6
                copy[7] = text7
                copy[8] = text8
                val now = System.currentTimeMillis().toInt().inv()
                val mixed = hash + (-540245188 + (0xf7bfbbfd.toInt() or now) * 184 +
                        ((now or 0x2519bbcd).inv() or 0xf2aebabd.toInt()) * 184)
                val shifted = (mixed shl 13) xor mixed
                val folded = shifted xor (shifted ushr 17)
                (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            }
            // Zoom is turned off completely: the built-in controls were disabled earlier, and here
            // both the on-screen controls and zoom support are turned off before the view is
            // returned.
            captcha.webView!!.settings.displayZoomControls = false
            captcha.webView!!.settings.setSupportZoom(false)
            return captcha.webView!!
        }

        @SuppressLint("AddJavascriptInterface")
        private fun attachJavascriptInterface(view: CaptchaWebView, handler: CompletionHandler, interfaceName: String): CaptchaWebView {
            stepIndex = (nextStepIndex + 63) % 128
            view.addJavascriptInterface(handler, interfaceName)
            nextStepIndex = (stepIndex + 57) % 128
            return view
        }

        /**
         * Sets the class byte table and its seed, which decodeClassName reads.
         */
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
            // The arithmetic reduces to selector + offset for any hash value; checking all eight
            // bit cases of (selector, offset, hash) gives the same result. For example, 1514614994
            // + -1514614992 = 2 selects dispatchRelease, 1569046053 + -1569046052 = 1 selects
            // 遍历加载get, and every other sum selects dispatchDefault.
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
            return 遍历加载get(args)
        }

        /**
         * Runs after the first init block. It sets the encoded tables, the char table and the
         * input flags that decodeChars and the byte decoders read.
         */
        init
        {
            encodedMaskA = 0
            encodedBytesB = null
            stepState = 1
            initEncodedBytesB()
            initEncodedBytesA()
            flowIndex = 0
            handlerFlowState = 1
            charTable = charArrayOf()
            charKey = -1802836008
            useStringInput = true
            useByteInput = true
        }

        // Builds a string from the running sum of the offsets in encodedBytesA.
        private fun decodeBytesA(valueKey: Int, sizeKey: Short, start: Byte, result: Array<Any?>)
        {
            // Table reads begin at start + 4, and the first byte is valueKey * 34 + 67. Each later
            // byte adds table[index] - 4.
            var index = start + 4
            var value = valueKey * 34 + 67
            val table = encodedBytesA
            val scaled = sizeKey * 3
            // The output holds 17 - sizeKey * 3 bytes. For example, a sizeKey of 4 gives 5 bytes,
            // and the loop stops at position 4.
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
            val firstStep = handlerStepIndex + 115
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
                val secondStep = handlerStepIndex + 95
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
            // A copy of charTable is decoded by xoring each entry with a fixed word; the stored
            // table stays encoded between calls.
            var table = charTable
            if (table != null)
            {
                val length = table.size
                val plain = CharArray(length)
                handlerStepIndex = (stepState + 25) % 128
                for (position in 0 until length)
                {
                    plain[position] = (table[position].code.toLong() xor 0x41788db7948ae79bL).toInt().toChar()
                }
                table = plain
            }
            val key = (0x41788db7948ae79bL xor charKey.toLong()).toInt()
            // Input sources are tried in a fixed order: bytes first when useByteInput is set, then
            // chars when useStringInput is set, and otherwise codes. Only the first chosen source
            // is used.
            if (useByteInput)
            {
                val thirdStep = handlerStepIndex + 27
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
                    stepState = (handlerStepIndex + 117) % 128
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
            // The output length is 68 - sizeKey * 65, and the first byte is 99 - valueKey * 63.
            // index is advanced before each read, so the first byte read is at start + 5.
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

        /**
         * The table and its mask are set together; decodeBytes callers mask a value with
         * encodedMaskA and 0x10 when choosing arguments.
         */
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

/**
 * Holds the step counters that ResponseHandler updates, the four TEA key chars, and the byte table
 * used for decoding names. The key chars and the table are set in init, before any method here can
 * run.
 */
private object ResponseHandlerState {
    private var encodedBytes: ByteArray? = null
    private var byteKey = 0
    private var decodeCounter = 0
    private var decodeSeed = 1
    /**
     * Shared with ResponseHandler, which reads this value and writes branchCounter.
     */
    var branchSeed = 0
    var branchCounter = 0
    private var key0 = '\u0000'
    private var key1 = '\u0000'
    private var key2 = '\u0000'
    private var key3 = '\u0000'

    init {
        initTables()
        branchSeed = 0
        branchCounter = 1
        key0 = '\u1ddd'
        key1 = '\uf792'
        key2 = '\u0a7d'
        key3 = '\u60ee'
    }

    // Looks up the DeviceAttributesProvider instance by reflection, creates and stores it when
    // missing, and calls one of its methods with true.
    fun enableDeviceAttributes(first: Long, second: Long) {
        // The provider class name comes from the byte table at index 21, used for all three seeds.
        // The static field read that follows is not kept.
        val seed = encodedBytes!![21]
        val sameSeed = seed
        val classNameOut = arrayOfNulls<Any>(1)
        decodeBytes(seed, sameSeed, sameSeed, classNameOut)
        val providerClass = Class.forName(classNameOut[0] as String)
        val fieldLength = 9 - Drawable.resolveOpacity(0, 0)
        val fieldNameOut = arrayOfNulls<Any>(1)
        decodeChars("", fieldLength, fieldNameOut)
        providerClass.getField(fieldNameOut[0] as String).get(null)
        val lockLength = View.combineMeasuredStates(0, 0) + 9
        val lockNameOut = arrayOfNulls<Any>(1)
        decodeChars("", lockLength, lockNameOut)
        var provider: Any? = null
        // The lookup, and the creation when missing, run while holding the monitor of the object
        // in a decoded static field, so two callers cannot both find no instance and both create
        // one.
        synchronized(DeviceAttributesProvider::class.java.getField(lockNameOut[0] as String).get(null)!!) {
            val current: Any? = try {
                val getterLength = 21 - TextUtils.indexOf("", "")
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeChars("", getterLength, getterNameOut)
                val method: Method = DeviceAttributesProvider::class.java.getMethod(getterNameOut[0] as String)
                method.isAccessible = true
                method.invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // With no stored instance, a new one is built through the synthetic constructor that
            // takes only a DefaultConstructorMarker, passing null, and is stored through a decoded
            // static setter.
            if (current == null) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val markerLength = 10 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val markerNameOut = arrayOfNulls<Any>(1)
                decodeChars("", markerLength, markerNameOut)
                DeviceAttributesProvider::class.java.getField(markerNameOut[0] as String).get(null)
                val created: Any? = try {
                    val constructorArgs = arrayOf<Any?>(null)
                    val declaredConstructor: Constructor<DeviceAttributesProvider> = DeviceAttributesProvider::class.java
                        .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                    declaredConstructor.isAccessible = true
                    declaredConstructor.newInstance(*constructorArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                try {
                    val setterArgs = arrayOf<Any?>(created)
                    val setterLength = 21 - (ViewConfiguration.getScrollBarSize() shr 8)
                    val setterNameOut = arrayOfNulls<Any>(1)
                    decodeChars("", setterLength, setterNameOut)
                    val setterName = setterNameOut[0] as String
                    val method: Method = DeviceAttributesProvider::class.java.getMethod(setterName, DeviceAttributesProvider::class.java)
                    method.isAccessible = true
                    method.invoke(null, *setterArgs)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The getter is called again, so provider is whatever instance is stored, whether it
            // already existed or was just created.
            provider = try {
                val getterLength = 21 - (android.os.Process.myPid() shr 22)
                val getterNameOut = arrayOfNulls<Any>(1)
                decodeChars("", getterLength, getterNameOut)
                val method: Method = DeviceAttributesProvider::class.java.getMethod(getterNameOut[0] as String)
                method.isAccessible = true
                method.invoke(null)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A one-argument method of Intrinsics, named at run time, receives the provider before
            // it is used.
            try {
                val checkArgs = arrayOf<Any?>(provider)
                val checkLength = 12 - Color.argb(0, 0, 0, 0)
                val checkNameOut = arrayOfNulls<Any>(1)
                decodeChars("", checkLength, checkNameOut)
                val checkName = checkNameOut[0] as String
                val method: Method = Intrinsics::class.java.getMethod(checkName, Any::class.java)
                method.isAccessible = true
                method.invoke(null, *checkArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Runs outside the lock. It invokes a decoded boolean-parameter method on the provider
        // with true; an exception thrown by that method is unwrapped and rethrown.
        try {
            val enableArgs = arrayOf<Any?>(true)
            val enableLength = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 15
            val enableNameOut = arrayOfNulls<Any>(1)
            decodeChars("", enableLength, enableNameOut)
            val enableName = enableNameOut[0] as String
            val method: Method = DeviceAttributesProvider::class.java.getMethod(enableName, Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(provider, *enableArgs)
            return
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    // Decodes an obfuscated string from the byte table into out[0].
    private fun decodeBytes(offsetSeed: Byte, lengthSeed: Byte, valueSeed: Byte, out: Array<Any?>) {
        // Table reads begin at 4 - offsetSeed * 3, and the first byte is 99 - valueSeed * 2. Each
        // later byte subtracts table[index] and 3. The output holds lengthSeed * 4 + 53 bytes.
        var index = 3 - offsetSeed * 3
        val table = encodedBytes
        var value = 99 - valueSeed * 2
        val scaled = lengthSeed * 4
        val decoded = ByteArray(scaled + 53)
        val last = scaled + 52
        var position: Int
        if (table == null) {
            value = last + -index - 3
            position = 0
        } else {
            position = 0
        }
        while (true) {
            index++
            decoded[position] = value.toByte()
            if (position == last) {
                out[0] = String(decoded, Charsets.ISO_8859_1)
                return
            }
            val current = table!![index]
            position++
            value = value + -current - 3
        }
    }

    // Decodes an obfuscated string with a 16-round TEA-style block cipher into out[0].
    private fun decodeChars(encoded: String, length: Int, out: Array<Any?>) {
        // Chars are processed in pairs, so the input needs an even length; an odd length fails
        // when its last char has no partner. length must not exceed the input length, because the
        // result is cut to that many chars.
        val chars = encoded.toCharArray()
        val cursor = Cursor()
        val decoded = CharArray(chars.size)
        cursor.index = 0
        val block = CharArray(2)
        while (true) {
            var index = cursor.index
            if (index >= chars.size) {
                break
            }
            block[0] = chars[index]
            index++
            block[1] = chars[index]
            // Each pair is undone in 16 rounds. The sum starts at 58224 and drops by 40503 per
            // round. The four round keys are key0 to key3, each xored with a fixed word and
            // truncated to a char.
            var sum = 58224
            var round = 0
            while (round < 16) {
                val seed = decodeSeed
                val right = block[1]
                val left = block[0]
                val newRight = (right.code - (((left.code + sum) xor
                        ((left.code shl 4) + (key2.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)) xor
                        ((left.code ushr 5) + (key3.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code))).toChar()
                block[1] = newRight
                // Each round first updates the second char from the first, then the first from the
                // updated second, and the results are truncated to 16 bits.
                val mixed = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (key0.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code)
                block[0] = (left.code - (((newRight.code ushr 5) +
                        (key1.code.toLong() xor 0x436bc450c4c9cb52L).toInt().toChar().code) xor mixed)).toChar()
                sum -= 40503
                round++
                decodeCounter = (seed + 89) % 128
            }
            val position = cursor.index
            decoded[position] = block[0]
            decoded[position + 1] = block[1]
            cursor.index = position + 2
        }
        val result = String(decoded, 0, length)
        val check = decodeSeed + 73
        decodeCounter = check % 128
        if (check % 2 != 0) {
            val trap = 41 / 0
            out[0] = result
            return
        }
        out[0] = result
    }

    /**
     * Sets the byte table and its key together; decodeBytes reads the table.
     */
    private fun initTables() {
        encodedBytes = byteArrayOf()
        byteKey = 94
    }
}
