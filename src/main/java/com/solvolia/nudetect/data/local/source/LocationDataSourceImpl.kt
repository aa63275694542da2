/*
 * Exposes location data to the domain layer as strings: a suspend lookup of the last known
 * location, a read of the cached location, and start/stop of continuous updates. Three state flows
 * created here are handed to the cache, updater and lifecycle collaborators in the constructor, so
 * those objects talk to each other through shared flows rather than through this class. Success
 * results are formatted by the string factory and every failure path returns text built by the
 * error factory from the cache's error statuses. getLastKnownLocation and stopLocationUpdates also
 * run a block, resolved through reflection, that keeps a timestamped ten-slot status array in
 * static fields, compares two check values inside it and passes any difference to another
 * reflectively resolved method. The companion object holds counters and decoding helpers shared by
 * all instances.
 */
package com.solvolia.nudetect.data.local.source

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.location.Location
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.lorrivel.Dimensions
import com.lorrivel.loader.MemberLookup
import com.solvolia.nudetect.common.isValid
import com.solvolia.nudetect.common.model.Resource
import com.solvolia.nudetect.data.local.LocationCache
import com.solvolia.nudetect.data.local.LocationLifecycle
import com.solvolia.nudetect.data.local.LocationPermissions
import com.solvolia.nudetect.data.local.LocationUpdater
import com.solvolia.nudetect.data.local.factory.LocationErrorFactory
import com.solvolia.nudetect.data.local.factory.LocationToStringFactory
import com.solvolia.nudetect.domain.source.LocationDataSource
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Implementation od [LocationDataSource] that exposes location updates from locations source and
 * lifecycle awareness.
 *
 * [LocationUpdater] executes location updates.
 * [LocationLifecycle] registers/unregister lifecycle awareness.
 * */
class LocationDataSourceImpl(
    private val cache: LocationCache,
    private val locationLifeCycle: LocationLifecycle,
    private val locationUpdater: LocationUpdater,
    private val locationErrorFactory: LocationErrorFactory,
    private val locationToStringFactory: LocationToStringFactory,
    private val locationPermissions: LocationPermissions
) : LocationDataSource {

    /**
     * Shared between the cache, which receives from it, and the updater, which publishes to it, so
     * location values reach the cache without this class forwarding them; starts as null until the
     * first publish.
     */
    private val locationFlow: MutableStateFlow<Resource<*>?> = MutableStateFlow(null)
    /**
     * Error channel wired the same way: the updater publishes errors and the cache receives them,
     * and those stored errors later feed locationErrorFactory.
     */
    private val errorFlow: MutableStateFlow<Resource<*>?> = MutableStateFlow(null)
    /**
     * Lifecycle channel published by locationLifeCycle and observed by locationUpdater;
     * stopLocationUpdates resets it to null so a stale lifecycle event is not seen on the next
     * start.
     */
    private val lifeCycleFlow: MutableStateFlow<Resource<*>?> = MutableStateFlow(null)

    /**
     * Wiring has to happen before any start or read call, because the cache and updater have no
     * flow to exchange data through until these setters have run; the constructor does nothing
     * else.
     */
    init {
        cache.setErrorStatusReceiver(errorFlow)
        cache.setLocationReceiver(locationFlow)
        locationLifeCycle.setLifeCyclePublisher(lifeCycleFlow)
        locationUpdater.setLocationPublisher(locationFlow)
        locationUpdater.setErrorPublisher(errorFlow)
        locationUpdater.setLifeCycleSubscriber(lifeCycleFlow)
    }

    /**
     * Returns either a formatted location or an error message, never throwing for a missing fix.
     * The status block and check comparison run first, then the permission check, and only then
     * the cache lookup that may suspend for up to timeoutMilli.
     */
    override suspend fun getLastKnownLocation(timeoutMilli: Int): String {
        // The shared counter advances by 67 modulo 128 and its parity decides whether the call
        // proceeds. With the companion's initial flowStep of 110, entryStep is 177, flowState
        // becomes 49 and the odd value lets the call continue.
        val entryStep = flowStep + 67
        flowState = entryStep % 128
        if (entryStep % 2 == 0) {
            throw NullPointerException()
        }
        // A cached member is looked up by numeric id first; only when none is stored is its name
        // decoded from cipherTableA and the member resolved and cached under that id, so later
        // calls skip the decoding.
        var timestampField = MemberLookup.getCachedMember(-2034573238)
        if (timestampField == null) {
            // The three lookup arguments are assembled from platform calls combined with fixed
            // offsets, and the same ids are used with differently assembled arguments elsewhere in
            // this file.
            val lookupChar = (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar()
            val lookupOffset = 655 - (Process.myPid() shr 22)
            val lookupLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 43
            val table = cipherTableA!!
            val lengthSeed = table[7]
            val offsetSeed = table[14]
            val valueSeed = table[28]
            val fieldName = arrayOfNulls<Any>(1)
            decodeStringFromTableA(lengthSeed, offsetSeed.toInt(), valueSeed, fieldName)
            timestampField = MemberLookup.resolveMember(
                lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
            )
        }
        // The resolved field is static, so getLong(null) reads a value shared by every instance;
        // -1 is treated as no timestamp stored yet, which forces the refresh path below.
        val timestamp = (timestampField as Field).getLong(null)
        // The stored status is reused while its timestamp is recent, otherwise it is recomputed and stored again.
        val status: Array<Any?> = run statusBlock@{
            if (timestamp != -1L) {
                flowState = (flowStep + 125) % 128
                // The class whose static method supplies the current time value is named by
                // decodeChars with a length, shift and rotation built from platform calls plus
                // constants.
                val classNameLength = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val classNameShift = TextUtils.lastIndexOf("", '0') + 223
                val classNameRotation = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 17
                val className = arrayOfNulls<Any>(1)
                decodeChars(classNameLength, classNameShift, false, classNameRotation,
                    "",
                    className)
                val clockClass = Class.forName(className[0] as String)
                val methodNameLength = Color.alpha(0) + 15
                val methodNameShift = (ViewConfiguration.getFadingEdgeLength() shr 16) + 226
                val methodNameRotation = 8 - (ViewConfiguration.getTapTimeout() shr 16)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodNameLength, methodNameShift, false, methodNameRotation,
                    "", methodName)
                // The stored status stays reusable only while the current value returned by the
                // reflected method is at most 1884 past the stored timestamp; for example a stored
                // 10000 remains reusable up to a current value of 11884.
                if (timestamp + 1884L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    flowState = (flowStep + 125) % 128
                    // Same id and decoding route as the refresh path uses later, so reading and
                    // writing target one static status field.
                    var statusField = MemberLookup.getCachedMember(-31470479)
                    if (statusField == null) {
                        val lookupChar = (Color.rgb(0, 0, 0) + 16777216).toChar()
                        val lookupOffset = (KeyEvent.getMaxKeyCode() shr 16) + 655
                        val lookupLength = Color.red(0) + 43
                        val table = cipherTableA!!
                        val valueSeed = table[28]
                        val offsetSeed = (-table[23]).toByte()
                        val fieldName = arrayOfNulls<Any>(1)
                        decodeStringFromTableA(valueSeed, offsetSeed.toInt(), valueSeed, fieldName)
                        statusField = MemberLookup.resolveMember(
                            lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                        )
                    }
                    // The stored array is not returned directly; its two int holders and seven
                    // string slots are copied into new containers so the caller works on its own
                    // ten-slot array.
                    val cached = (statusField as Field).get(null) as Array<Any?>
                    val copy = arrayOfNulls<Any>(10)
                    val first = IntArray(1)
                    copy[0] = first
                    val second = IntArray(1)
                    copy[1] = second
                    val hash = IntArray(1)
                    copy[9] = hash
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val entry2 = cached[2] as String?
                    val entry3 = cached[3] as String?
                    val entry4 = cached[4] as String?
                    val entry5 = cached[5] as String?
                    val entry6 = cached[6] as String?
                    val entry7 = cached[7] as String?
                    val entry8 = cached[8] as String?
                    first[0] = firstValue
                    second[0] = secondValue
                    copy[2] = entry2
                    copy[3] = entry3
                    copy[4] = entry4
                    copy[5] = entry5
                    copy[6] = entry6
                    copy[7] = entry7
                    copy[8] = entry8
                    // The seed mixes timeoutMilli with fixed masks through or, inv and
                    // multiplication, ending with the same constant 432959471 that the refresh
                    // path passes as its third argument.
                    val inverted = timeoutMilli.inv()
                    val seed = -613633708 + ((0xd643f9d5.toInt() or inverted).inv() or 0xdc594bcd.toInt()) * -865 +
                            (timeoutMilli or 0x29bc062a).inv() * 865 +
                            ((inverted or 0x29bc062a).inv() or (0xdc594bcd.toInt() or inverted).inv()) * 865 +
                            432959471
                    // One xorshift step with shifts 13, 17 and 5 scrambles the seed; ushr keeps
                    // the right shift unsigned so the sign bit does not smear across the result,
                    // and the output becomes slot 9 of the copy.
                    val shifted = (seed shl 13) xor seed
                    val folded = shifted xor (shifted ushr 17)
                    hash[0] = folded xor (folded shl 5)
                    return@statusBlock copy
                }
            }
            // Refresh path: a static method taking three ints is invoked with timeoutMilli, 0 and
            // 432959471 and must return the ten-slot layout used throughout, int holders at 0, 1
            // and 9 and strings at 2 to 8.
            val refreshed = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = 432959471
                arguments[1] = 0
                arguments[0] = timeoutMilli
                var refreshMethod = MemberLookup.getCachedMember(229225176)
                if (refreshMethod == null) {
                    val lookupChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val lookupOffset = View.getDefaultSize(0, 0) + 655
                    val lookupLength = Color.green(0) + 43
                    val seed = cipherTableA!![7]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringFromTableA(5, seed.toInt(), seed, methodName)
                    val name = methodName[0] as String
                    val intType = Int::class.javaPrimitiveType!!
                    val types = arrayOf<Class<*>>(intType, intType, intType)
                    refreshMethod = MemberLookup.resolveMember(
                        lookupChar, lookupOffset, lookupLength, 403717410, false, name, types
                    )
                }
                (refreshMethod as Method).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                // Reflection wraps failures thrown by the target in InvocationTargetException, so
                // rethrowing the cause surfaces the original exception; e itself is rethrown only
                // when there is no cause.
                throw e.cause ?: e
            }
            // The fresh array is written back to the static status field so later calls inside the
            // time window can reuse it without invoking the method again.
            var statusField = MemberLookup.getCachedMember(-31470479)
            if (statusField == null) {
                val lookupChar = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val lookupOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 654
                val lookupLength = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 43
                val table = cipherTableA!!
                val valueSeed = table[28]
                val offsetSeed = (-table[23]).toByte()
                val fieldName = arrayOfNulls<Any>(1)
                decodeStringFromTableA(valueSeed, offsetSeed.toInt(), valueSeed, fieldName)
                statusField = MemberLookup.resolveMember(
                    lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                )
            }
            (statusField as Field).set(null, refreshed)
            // The current time value is read the same way as in the freshness test; any exception
            // here is replaced by a RuntimeException without a message or cause.
            val now = try {
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val timeClassLength = 22 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                val timeClassShift = 222 - (ViewConfiguration.getTapTimeout() shr 16)
                val timeClassRotation = 16 - TextUtils.lastIndexOf("", '0', 0, 0)
                val timeClassName = arrayOfNulls<Any>(1)
                decodeChars(timeClassLength, timeClassShift, false, timeClassRotation,
                    "",
                    timeClassName)
                val timeClass = Class.forName(timeClassName[0] as String)
                val timeMethodLength = KeyEvent.getDeadChar(0, 0) + 15
                val timeMethodShift = 226 - Color.alpha(0)
                val timeMethodRotation = 8 - TextUtils.getOffsetAfter("", 0)
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeChars(timeMethodLength, timeMethodShift, false, timeMethodRotation,
                    "", timeMethodName)
                timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Storing the time value after the status means a failure while fetching the status
            // leaves the old timestamp, so the next call refreshes again instead of reusing a
            // status that was never stored.
            var storedTimestampField = MemberLookup.getCachedMember(-2034573238)
            if (storedTimestampField == null) {
                val lookupChar = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                val lookupOffset = KeyEvent.normalizeMetaState(0) + 655
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val lookupLength = 44 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val table = cipherTableA!!
                val lengthSeed = table[7]
                val offsetSeed = table[14]
                val valueSeed = table[28]
                val fieldName = arrayOfNulls<Any>(1)
                decodeStringFromTableA(lengthSeed, offsetSeed.toInt(), valueSeed, fieldName)
                storedTimestampField = MemberLookup.resolveMember(
                    lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
                )
            }
            (storedTimestampField as Field).set(null, now)
            // Whichever branch ran, the block yields a ten-slot array in the same layout, cached
            // copy or refreshed result.
            refreshed
        }
        // The two check values in slots 0 and 1 decide the branch: equal values only recompute a
        // hash, while differing values are also reported.
        val secondCheck = (status[1] as IntArray)[0]
        val firstCheck = (status[0] as IntArray)[0]
        if (firstCheck == secondCheck) {
            val first = IntArray(1)
            val second = IntArray(1)
            val hash = IntArray(1)
            // The new seed chains the previous slot 9 hash with a mix of timeoutMilli, and the
            // same xorshift step then folds it into a fresh holder.
            val previousHash = (status[9] as IntArray)[0]
            val firstValue = (status[0] as IntArray)[0]
            val secondValue = (status[1] as IntArray)[0]
            val entry2 = status[2] as String?
            val entry3 = status[3] as String?
            val entry4 = status[4] as String?
            val entry5 = status[5] as String?
            val entry6 = status[6] as String?
            val entry7 = status[7] as String?
            val entry8 = status[8] as String?
            first[0] = firstValue
            second[0] = secondValue
            val inverted = timeoutMilli.inv()
            val seed = previousHash + (67273744 + (timeoutMilli or 0x16995ca3) * -50 +
                    ((0xe976a35e.toInt() or timeoutMilli).inv() or (0xdfbffee7.toInt() or inverted).inv()) * 50 +
                    ((0x16995ca3 or inverted).inv() or ((0xc936a246.toInt() or inverted).inv() or 0x20400118)) * 50)
            val shifted = (seed shl 13) xor seed
            val folded = shifted xor (shifted ushr 17)
            hash[0] = folded xor (folded shl 5)
        } else {
            val entries = ArrayList<String?>()
            entries.add(status[2] as String?)
            entries.add(status[3] as String?)
            entries.add(status[4] as String?)
            entries.add(status[5] as String?)
            entries.add(status[6] as String?)
            entries.add(status[7] as String?)
            entries.add(status[8] as String?)
            // The difference is reported as a long whose low 32 bits are the xor of the two checks
            // and whose high bits are also mixed with the constant. For checks 5 and 3 the xor is
            // 6, so the low word of report is 6.
            val report = (secondCheck xor firstCheck).toLong() xor -0x407e3c8900000000L
            // Differing check values are passed to a reflectively resolved method.
            try {
                // The report method takes two longs, the report value and a fixed constant passed
                // as the second argument.
                val arguments = arrayOfNulls<Any>(2)
                arguments[1] = -1082014858L
                arguments[0] = report
                val table = cipherTableD!!
                val valueSeed = table[42]
                val lengthSeed = table[121]
                val className = arrayOfNulls<Any>(1)
                // The class and method names for the report are decoded from cipherTableD and
                // resolved by public getMethod, so a public static method with two long parameters
                // is required.
                decodeStringFromTableD(79, valueSeed, lengthSeed.toInt(), className)
                val reportClass = Class.forName(className[0] as String)
                val methodValueSeed = table[5]
                val methodLengthSeed = table[112]
                val methodName = arrayOfNulls<Any>(1)
                decodeStringFromTableD(77, methodValueSeed, methodLengthSeed.toInt(), methodName)
                val name = methodName[0] as String
                val longType = Long::class.javaPrimitiveType!!
                reportClass.getMethod(name, longType, longType).invoke(null, *arguments)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // After reporting, the hash is recomputed from the previous slot 9 value with a
            // different mix of timeoutMilli, the same xorshift step finishing it.
            val first = IntArray(1)
            val second = IntArray(1)
            val hash = IntArray(1)
            val previousHash = (status[9] as IntArray)[0]
            val firstValue = (status[0] as IntArray)[0]
            val secondValue = (status[1] as IntArray)[0]
            val entry2 = status[2] as String?
            val entry3 = status[3] as String?
            val entry4 = status[4] as String?
            val entry5 = status[5] as String?
            val entry6 = status[6] as String?
            val entry7 = status[7] as String?
            val entry8 = status[8] as String?
            first[0] = firstValue
            second[0] = secondValue
            val inverted = timeoutMilli.inv()
            val seed = previousHash + (7353980 +
                    ((0xe078b65a.toInt() or inverted).inv() or 0xd8340a5 or (0xd2248f48.toInt() or inverted).inv()) * -1136 +
                    ((0xe078b65a.toInt() or timeoutMilli).inv() or (0xd2248f48.toInt() or timeoutMilli).inv() or (0x3fdf79b7 or inverted).inv()) * -568 +
                    ((inverted or 0x2ddb70b7).inv() or (0x1f8749a5 or inverted).inv() or (0xf27cbf5a.toInt() or timeoutMilli).inv()) * 568)
            val shifted = (seed shl 13) xor seed
            val folded = shifted xor (shifted ushr 17)
            hash[0] = folded xor (folded shl 5)
        }
        // With location unavailable no cache lookup is attempted; the caller gets the error text
        // built from the cache's stored error statuses instead.
        if (locationPermissions.isLocationUnavailable()) {
            flowStep = (flowState + 109) % 128
            return locationErrorFactory.createWith(cache.getErrorStatusesWithException())
        }
        // Suspends inside the cache for up to timeoutMilli; the result is a Resource whose data is
        // only read as a Location on success.
        val resource = cache.getLastKnownLocation(timeoutMilli)
        // Success alone is not enough: the location must also pass isValid, otherwise the call
        // falls through to the error message.
        if (resource is Resource.Success && (resource.data as Location).isValid()) {
            return locationToStringFactory.createWith(resource.data as Location)
        }
        // Both a failed Resource and an invalid location end here, described by whatever error
        // statuses the cache has collected.
        val message = locationErrorFactory.createWith(cache.getErrorStatusesWithException())
        // The exit counter step uses the same parity rule as the entry: an odd exitStep leads to a
        // NullPointerException instead of the message being returned.
        val exitStep = flowState + 85
        flowStep = exitStep % 128
        if (exitStep % 2 != 0) {
            throw NullPointerException()
        }
        return message
    }

    /**
     * Returns latest known cached location if still valid result otherwise error message.
     * */
    override fun getLatestLocation(): String {
        // Same counter scheme with a step of 9. From the initial flowStep of 110 the sum is 119,
        // odd, so the normal path runs and flowState becomes 119.
        val entryStep = flowStep + 9
        flowState = entryStep % 128
        if (entryStep % 2 == 0) {
            cache.getCachedLocation()
            throw NullPointerException()
        }
        // Unlike getLastKnownLocation this neither suspends nor checks permissions; it reads
        // whatever the cache currently holds, which may be null.
        val cachedLocation = cache.getCachedLocation()
        if (cachedLocation != null && cachedLocation.isValid()) {
            val result = locationToStringFactory.createWith(cachedLocation)
            flowState = (flowStep + 9) % 128
            return result
        }
        // Reached both when nothing is cached and when the cached location fails isValid.
        return locationErrorFactory.createWith(cache.getErrorStatusesWithException())
    }

    /**
     * Start order is cache, then updater, then lifecycle registration, so the cache is already
     * receiving before the updater publishes its first value into the shared flow.
     */
    override fun startLocationUpdates(interval: Int) {
        val entryStep = flowStep + 73
        flowState = entryStep % 128
        if (entryStep % 2 == 0) {
            locationPermissions.isLocationUnavailable()
            throw NullPointerException()
        }
        // When location is unavailable the method returns quietly, leaving nothing started and no
        // error reported to the caller.
        if (locationPermissions.isLocationUnavailable()) {
            flowStep = (flowState + 21) % 128
            return
        }
        cache.startReceivingLocation()
        // interval is passed through unchanged; its unit and limits are up to the updater.
        locationUpdater.startUpdate(interval)
        locationLifeCycle.registerLifecycleAwareness()
    }

    /**
     * Stops receiving first, then unregisters lifecycle awareness and stops the updater, and
     * finally clears the lifecycle flow so a restart begins without a leftover event.
     */
    override fun stopLocationUpdates() {
        cache.stopReceivingLocation()
        locationLifeCycle.unregisterLifeCycleAwareness()
        locationUpdater.stopUpdate()
        lifeCycleFlow.value = null
        // Same static timestamp and status fields as in getLastKnownLocation, so the two methods
        // share one cached status and timestamp.
        var timestampField = MemberLookup.getCachedMember(-2034573238)
        if (timestampField == null) {
            val lookupChar = TextUtils.getOffsetAfter("", 0).toChar()
            val lookupOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 655
            val lookupLength = 43 - Color.argb(0, 0, 0, 0)
            val table = cipherTableA!!
            val lengthSeed = table[7]
            val offsetSeed = table[14]
            val valueSeed = table[28]
            val fieldName = arrayOfNulls<Any>(1)
            decodeStringFromTableA(lengthSeed, offsetSeed.toInt(), valueSeed, fieldName)
            timestampField = MemberLookup.resolveMember(
                lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
            )
        }
        val timestamp = (timestampField as Field).getLong(null)
        // The stored status is reused while its timestamp is recent, otherwise it is recomputed and stored again.
        val status: Array<Any?> = run statusBlock@{
            if (timestamp != -1L) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val classNameLength = 23 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                val classNameShift = ExpandableListView.getPackedPositionType(0L) + 222
                val classNameRotation = 17 - TextUtils.getOffsetBefore("", 0)
                val className = arrayOfNulls<Any>(1)
                decodeChars(classNameLength, classNameShift, false, classNameRotation,
                    "",
                    className)
                val clockClass = Class.forName(className[0] as String)
                val methodNameLength = 15 - TextUtils.getTrimmedLength("")
                val elapsedRealtime1 = SystemClock.elapsedRealtime()
                val methodNameShift = 227 - (if (elapsedRealtime1 < 0L) -1 else if (elapsedRealtime1 == 0L) 0 else 1)
                val methodNameRotation = KeyEvent.getDeadChar(0, 0) + 8
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(methodNameLength, methodNameShift, false, methodNameRotation,
                    "", methodName)
                // Here the reuse window is 1981 rather than 1884; a status stored by either method
                // can be reused by the other when it is recent enough.
                if (timestamp + 1981L >= clockClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long) {
                    flowStep = (flowState + 125) % 128
                    var statusField = MemberLookup.getCachedMember(-31470479)
                    if (statusField == null) {
                        val lookupChar = (Color.rgb(0, 0, 0) + 16777216).toChar()
                        val lookupOffset = 654 - ExpandableListView.getPackedPositionChild(0L)
                        val lookupLength = 43 - Drawable.resolveOpacity(0, 0)
                        val table = cipherTableA!!
                        val valueSeed = table[28]
                        val offsetSeed = (-table[23]).toByte()
                        val fieldName = arrayOfNulls<Any>(1)
                        decodeStringFromTableA(valueSeed, offsetSeed.toInt(), valueSeed, fieldName)
                        statusField = MemberLookup.resolveMember(
                            lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                        )
                    }
                    val cached = (statusField as Field).get(null) as Array<Any?>
                    val copy = arrayOfNulls<Any>(10)
                    val first = IntArray(1)
                    copy[0] = first
                    val second = IntArray(1)
                    copy[1] = second
                    copy[9] = IntArray(1)
                    val firstValue = (cached[0] as IntArray)[0]
                    val secondValue = (cached[1] as IntArray)[0]
                    val entry2 = cached[2] as String?
                    val entry3 = cached[3] as String?
                    val entry4 = cached[4] as String?
                    val entry5 = cached[5] as String?
                    val entry6 = cached[6] as String?
                    val entry7 = cached[7] as String?
                    val entry8 = cached[8] as String?
                    first[0] = firstValue
                    second[0] = secondValue
                    copy[2] = entry2
                    copy[3] = entry3
                    copy[4] = entry4
                    copy[5] = entry5
                    copy[6] = entry6
                    copy[7] = entry7
                    copy[8] = entry8
                    // With no timeout parameter, this method seeds its hash from
                    // System.identityHashCode of the instance, so the value differs between
                    // instances.
                    val masked = (System.identityHashCode(this) or 0xfb5904a).inv()
                    val seed = (0x2109048 or masked) * -196 + 1874669556 + (masked or 0xda50002) * 196 - 536898131
                    val shifted = (seed shl 13) xor seed
                    val folded = shifted xor (shifted ushr 17)
                    (copy[9] as IntArray)[0] = folded xor (folded shl 5)
                    return@statusBlock copy
                }
            }
            // A second reflected static method, taking one object parameter, is invoked with this
            // instance, and its int result becomes the first refresh argument in place of
            // timeoutMilli.
            val valueClassLength = (Process.myPid() shr 22) + 16
            val valueClassShift = 221 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            val valueClassRotation = TextUtils.getCapsMode("", 0, 0) + 4
            val valueClassName = arrayOfNulls<Any>(1)
            decodeChars(valueClassLength, valueClassShift, false, valueClassRotation,
                "", valueClassName)
            val valueClass = Class.forName(valueClassName[0] as String)
            val valueMethodLength = 16 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val valueMethodShift = ExpandableListView.getPackedPositionGroup(0L) + 225
            val valueMethodRotation = ((Process.getThreadPriority(0) + 20) shr 6) + 1
            val valueMethodName = arrayOfNulls<Any>(1)
            decodeChars(valueMethodLength, valueMethodShift, false, valueMethodRotation,
                "", valueMethodName)
            val objectValue = valueClass.getMethod(valueMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            // The refresh arguments are objectValue, 0 and -536898131, the same constant that ends
            // the seed expression on the reuse path.
            val refreshed = try {
                val arguments = arrayOfNulls<Any>(3)
                arguments[2] = -536898131
                arguments[1] = 0
                arguments[0] = objectValue
                var refreshMethod = MemberLookup.getCachedMember(229225176)
                if (refreshMethod == null) {
                    val lookupChar = (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                    val lookupOffset = View.MeasureSpec.getMode(0) + 655
                    val lookupLength = 43 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    val seed = cipherTableA!![7]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeStringFromTableA(5, seed.toInt(), seed, methodName)
                    val name = methodName[0] as String
                    val intType = Int::class.javaPrimitiveType!!
                    val types = arrayOf<Class<*>>(intType, intType, intType)
                    refreshMethod = MemberLookup.resolveMember(
                        lookupChar, lookupOffset, lookupLength, 403717410, false, name, types
                    )
                }
                (refreshMethod as Method).invoke(null, *arguments) as Array<Any?>
            } catch (e: Throwable) {
                // Unwraps the reflective wrapper as in getLastKnownLocation so callers see the
                // target's own exception.
                throw e.cause ?: e
            }
            // The refreshed array goes into the same static status field, this time resolved with
            // differently computed lookup arguments but the same id.
            var statusField = MemberLookup.getCachedMember(-31470479)
            if (statusField == null) {
                val lookupChar = Color.alpha(0).toChar()
                val lookupOffset = 655 - Color.blue(0)
                val lookupLength = KeyEvent.getModifierMetaStateMask().toByte() + 44
                val table = cipherTableA!!
                val valueSeed = table[28]
                val offsetSeed = (-table[23]).toByte()
                val fieldName = arrayOfNulls<Any>(1)
                decodeStringFromTableA(valueSeed, offsetSeed.toInt(), valueSeed, fieldName)
                statusField = MemberLookup.resolveMember(
                    lookupChar, lookupOffset, lookupLength, -341425269, false, fieldName[0] as String, null
                )
            }
            (statusField as Field).set(null, refreshed)
            // Reads the current time value once more so the stored timestamp matches this refresh;
            // failures again become a bare RuntimeException.
            val now = try {
                val timeClassLength = Color.argb(0, 0, 0, 0) + 22
                val timeClassShift = 222 - (ViewConfiguration.getScrollBarSize() shr 8)
                val timeClassRotation = Color.green(0) + 17
                val timeClassName = arrayOfNulls<Any>(1)
                decodeChars(timeClassLength, timeClassShift, false, timeClassRotation,
                    "",
                    timeClassName)
                val timeClass = Class.forName(timeClassName[0] as String)
                val length = PointF.length(0.0f, 0.0f)
                val timeMethodLength = 15 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                val timeMethodShift = ((Process.getThreadPriority(0) + 20) shr 6) + 226
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val timeMethodRotation = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 7
                val timeMethodName = arrayOfNulls<Any>(1)
                decodeChars(timeMethodLength, timeMethodShift, false, timeMethodRotation,
                    "", timeMethodName)
                timeClass.getDeclaredMethod(timeMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Timestamp is written last, under the same ordering reason as in
            // getLastKnownLocation.
            var storedTimestampField = MemberLookup.getCachedMember(-2034573238)
            if (storedTimestampField == null) {
                val lookupChar = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                val lookupOffset = 655 - Color.green(0)
                val lookupLength = Color.argb(0, 0, 0, 0) + 43
                val table = cipherTableA!!
                val lengthSeed = table[7]
                val offsetSeed = table[14]
                val valueSeed = table[28]
                val fieldName = arrayOfNulls<Any>(1)
                decodeStringFromTableA(lengthSeed, offsetSeed.toInt(), valueSeed, fieldName)
                storedTimestampField = MemberLookup.resolveMember(
                    lookupChar, lookupOffset, lookupLength, -1828491344, false, fieldName[0] as String, null
                )
            }
            (storedTimestampField as Field).set(null, now)
            // Counter bookkeeping only; it does not affect which status is returned.
            flowState = (flowStep + 45) % 128
            refreshed
        }
        val secondCheck = (status[1] as IntArray)[0]
        val firstCheck = (status[0] as IntArray)[0]
        // Equal check values mean no report: a fresh copy with a new chained hash is built and the
        // method returns after the exit counter test.
        if (firstCheck == secondCheck) {
            val copy = arrayOfNulls<Any>(10)
            val first = IntArray(1)
            copy[0] = first
            val second = IntArray(1)
            copy[1] = second
            copy[9] = IntArray(1)
            val previousHash = (status[9] as IntArray)[0]
            val firstValue = (status[0] as IntArray)[0]
            val secondValue = (status[1] as IntArray)[0]
            val entry2 = status[2] as String?
            val entry3 = status[3] as String?
            val entry4 = status[4] as String?
            val entry5 = status[5] as String?
            val entry6 = status[6] as String?
            val entry7 = status[7] as String?
            val entry8 = status[8] as String?
            first[0] = firstValue
            second[0] = secondValue
            copy[2] = entry2
            copy[3] = entry3
            copy[4] = entry4
            copy[5] = entry5
            copy[6] = entry6
            copy[7] = entry7
            copy[8] = entry8
            val identityHashCode = System.identityHashCode(this)
            val inverted = identityHashCode.inv()
            // The chained seed adds the previous hash to a mix of identityHashCode, then the
            // xorshift step folds it into slot 9 of the copy.
            val seed = previousHash + (195774364 +
                    ((inverted or 0x36e5db20).inv() or ((0xe98320c3.toInt() or inverted).inv() or 0x18041c)) * 464 +
                    (0xe99b24df.toInt() or identityHashCode) * -464 +
                    ((identityHashCode or 0x36e5db20).inv() or 0x18041c) * 464)
            val shifted = (seed shl 13) xor seed
            val folded = shifted xor (shifted ushr 17)
            (copy[9] as IntArray)[0] = folded xor (folded shl 5)
            // Exit uses the shared counter's parity, an even value raising NullPointerException
            // after the updates have already stopped.
            val exitStep = flowStep + 35
            flowState = exitStep % 128
            if (exitStep % 2 == 0) {
                throw NullPointerException()
            }
            return
        }
        val entries = ArrayList<String?>()
        entries.add(status[2] as String?)
        entries.add(status[3] as String?)
        entries.add(status[4] as String?)
        entries.add(status[5] as String?)
        entries.add(status[6] as String?)
        entries.add(status[7] as String?)
        entries.add(status[8] as String?)
        // For differing checks the low word of report is again the xor of the two values, but the
        // high word uses another constant, so reports from this method can be told apart from
        // those of getLastKnownLocation.
        val report = (secondCheck xor firstCheck).toLong() xor 0x3c3d123f00000000L
        flowStep = (flowState + 119) % 128
        // Differing check values are passed to a reflectively resolved method.
        try {
            val arguments = arrayOfNulls<Any>(2)
            arguments[1] = 1010635326L
            arguments[0] = report
            val table = cipherTableD!!
            val offsetSeed = (-table[5]).toByte()
            val valueSeed = table[42]
            val className = arrayOfNulls<Any>(1)
            // The class name is decoded with a negated table byte as the start offset and
            // table[42] serving as both value and length seed, while the method name uses the same
            // arguments as the other report call.
            decodeStringFromTableD(offsetSeed.toShort(), valueSeed, valueSeed.toInt(), className)
            val reportClass = Class.forName(className[0] as String)
            val methodValueSeed = table[5]
            val methodLengthSeed = table[112]
            val methodName = arrayOfNulls<Any>(1)
            decodeStringFromTableD(77, methodValueSeed, methodLengthSeed.toInt(), methodName)
            val name = methodName[0] as String
            val longType = Long::class.javaPrimitiveType!!
            reportClass.getMethod(name, longType, longType).invoke(null, *arguments)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // As in the equal branch, a fresh ten-slot copy with a chained hash is produced before the
        // method returns normally.
        val copy = arrayOfNulls<Any>(10)
        val first = IntArray(1)
        copy[0] = first
        val second = IntArray(1)
        copy[1] = second
        copy[9] = IntArray(1)
        val previousHash = (status[9] as IntArray)[0]
        val firstValue = (status[0] as IntArray)[0]
        val secondValue = (status[1] as IntArray)[0]
        val entry2 = status[2] as String?
        val entry3 = status[3] as String?
        val entry4 = status[4] as String?
        val entry5 = status[5] as String?
        val entry6 = status[6] as String?
        val entry7 = status[7] as String?
        val entry8 = status[8] as String?
        first[0] = firstValue
        second[0] = secondValue
        copy[2] = entry2
        copy[3] = entry3
        copy[4] = entry4
        copy[5] = entry5
        copy[6] = entry6
        copy[7] = entry7
        copy[8] = entry8
        val identityHashCode = System.identityHashCode(this)
        // This seed mixes identityHashCode with two masks and a factor of -964, so its result
        // differs from the one produced by the equal branch.
        val seed = previousHash + (2126817024 +
                ((0xb54c53f4.toInt() or identityHashCode).inv() or 0xfd50f1ae.toInt()) * -964 +
                ((identityHashCode.inv() or 0xb54c53f4.toInt()).inv() or 0x4810a00a) * -964)
        val shifted = (seed shl 13) xor seed
        val folded = shifted xor (shifted ushr 17)
        (copy[9] as IntArray)[0] = folded xor (folded shl 5)
    }

    /**
     * Companion state is static, so counters and tables are shared by every instance and thread;
     * the counter updates are unsynchronised.
     */
    companion object {
        /**
         * Byte source read by decodeStringFromTableA; several indices such as 7, 14, 23 and 28 are
         * read directly as seeds.
         */
        private var cipherTableA: ByteArray? = null
        private var cipherTableAKey: Int = 0
        /**
         * Byte source for decodeStringFromTableD, with indices 5, 42, 112 and 121 read as seeds.
         */
        private var cipherTableD: ByteArray? = null
        private var cipherTableDKey: Int = 0
        /**
         * decodeStep and decodeState are the counter pair used by decodeChars, apart from the flow
         * counters used by the instance methods.
         */
        private var decodeStep: Int = 0
        private var decodeState: Int = 1
        /**
         * Feeds the per-character subtraction in decodeChars; it is set by initDecodeKey.
         */
        private var decodeKey: Int = 0
        /**
         * Flow counters advanced by the instance methods, each step taken modulo 128 so the values
         * stay in 0 to 127.
         */
        private var flowStep: Int = 0
        private var flowState: Int = 0

        /**
         * Tables are assigned before the counters and the decode key. After init flowStep is (1 +
         * 109) % 128 = 110 and flowState is 1.
         */
        init {
            initCipherTableD()
            initCipherTableA()
            flowStep = 0
            flowState = 1
            initDecodeKey()
            flowStep = (flowState + 109) % 128
        }

        /**
         * Must run before any decodeChars call; the companion init guarantees that.
         */
        private fun initDecodeKey() {
            decodeKey = 52008348
        }

        /**
         * Rebuilds a byte string as a running sum: the first byte is 101 - 34 * valueSeed
         * truncated to a byte, and each next byte adds the table byte at the current index minus
         * 4. The length is 17 - 3 * lengthSeed, so a lengthSeed of 2 gives 11 bytes, and the
         * result goes into parameters[0].
         */
        private fun decodeStringFromTableA(
            lengthSeed: Byte,
            offsetSeed: Int,
            valueSeed: Byte,
            parameters: Array<Any?>,
        ) {
            var value = 101 - valueSeed * 34
            val lengthOffset = lengthSeed * 3
            // Reading starts at index 33 - offsetSeed and moves forward one table byte for each
            // output byte after the first.
            var index = 33 - offsetSeed
            val table: ByteArray? = cipherTableA
            val decoded = ByteArray(17 - lengthOffset)
            val last = 16 - lengthOffset
            var position = -1
            // When the table is null, the value is pre-adjusted by the starting index and the
            // index is moved forward one place before the loop begins.
            if (table == null) {
                val next = index + 1
                value = value + index - 4
                index = next
                position = -1
            }
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 turns each byte into exactly one char of the same value, so the
                    // string length equals the byte count.
                    parameters[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val current = table!![index]
                index++
                value = value + current - 4
            }
        }

        /**
         * Produces a string by shifting each input char, subtracting an int derived from
         * decodeKey, rotating left by rotation places and optionally reversing. Writes the string
         * into parameters[0]; rotation must not exceed length or the array copies fail.
         */
        private fun decodeChars(
            length: Int,
            shift: Int,
            reverse: Boolean,
            rotation: Int,
            encoded: String?,
            parameters: Array<Any?>,
        ) {
            var chars: CharArray? = null
            if (encoded != null) {
                // Counter bookkeeping on decodeStep/decodeState; an odd step raises
                // NullPointerException before decoding.
                val step = decodeState + 37
                decodeStep = step % 128
                if (step % 2 != 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                chars = encoded.toCharArray()
            }
            // The Dimensions object carries the loop index, the current char and the rotation
            // amount, the fields this method reads and writes.
            val dimensions = Dimensions()
            var decoded = CharArray(length)
            dimensions.index = 0
            while (dimensions.index < length) {
                val position = dimensions.index
                dimensions.current = chars!![position]
                // Char plus Int yields a Char in Kotlin, and the later conversion back through
                // toChar keeps only the low 16 bits, so the arithmetic wraps rather than failing.
                decoded[position] = dimensions.current + shift
                decoded[position] =
                    (decoded[position].code - (decodeKey.toLong() xor -0x635db9eefce66a19L).toInt()).toChar()
                dimensions.index = position + 1
                decodeState = (decodeStep + 89) % 128
            }
            // Left rotation via two copies: with length 5, input abcde and rotation 2, the first
            // copy puts ab at positions 3 and 4 and the second puts cde at 0 to 2, giving cdeab.
            if (rotation > 0) {
                dimensions.rotation = rotation
                val rotated = CharArray(length)
                System.arraycopy(decoded, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, decoded, length - dimensions.rotation, dimensions.rotation)
                System.arraycopy(rotated, dimensions.rotation, decoded, 0, length - dimensions.rotation)
            }
            // Reversal runs after rotation, so both together reorder the characters in a fixed
            // sequence.
            if (reverse) {
                val reversed = CharArray(length)
                dimensions.index = 0
                while (dimensions.index < length) {
                    val position = dimensions.index
                    decodeState = (decodeStep + 81) % 128
                    reversed[position] = decoded[length - position - 1]
                    dimensions.index = position + 1
                }
                decoded = reversed
            }
            parameters[0] = String(decoded)
        }

        /**
         * Running-sum decoder like decodeStringFromTableA but with its own constants: the first
         * byte is 99 - 63 * valueSeed, each step adds a table byte minus 3, and the length is 79 -
         * 2 * lengthSeed. A lengthSeed of 10 gives 59 bytes.
         */
        private fun decodeStringFromTableD(
            offsetSeed: Short,
            valueSeed: Byte,
            lengthSeed: Int,
            parameters: Array<Any?>,
        ) {
            val table: ByteArray? = cipherTableD
            // The index is incremented before each read, so with offsetSeed 79 the first table
            // byte read is at index 84.
            var index = offsetSeed + 4
            var value = 99 - valueSeed * 63
            val lengthOffset = lengthSeed * 2
            val decoded = ByteArray(79 - lengthOffset)
            val last = 78 - lengthOffset
            var position = -1
            // With a null table only the first value is adjusted by the starting index; the index
            // itself is not moved here.
            if (table == null) {
                value = value + index - 3
                position = -1
            }
            while (true) {
                position++
                decoded[position] = value.toByte()
                if (position == last) {
                    parameters[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = value + table!![index] - 3
            }
        }

        /**
         * Assigns table A and its key; decodeStringFromTableA reads cipherTableA and checks it for
         * null before use.
         */
        private fun initCipherTableA() {
            cipherTableA = byteArrayOf()
            cipherTableAKey = 211
        }

        /**
         * Runs before initCipherTableA in the companion init, assigning table D and its key.
         */
        private fun initCipherTableD() {
            cipherTableD = byteArrayOf()
            cipherTableDKey = 170
        }
    }
}
