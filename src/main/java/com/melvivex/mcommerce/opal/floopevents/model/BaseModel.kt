/*
 * Assembles the common fields sent with analytics events. Each read of globalValues pulls every
 * value fresh from the application singleton and the identity and analytics helpers, so nothing is
 * cached and two reads can differ. Absent values become the literal string "null" rather than
 * being dropped, so the map always carries the same nine keys.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Base64
import com.talmetec.utils.AnalyticsUtils
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import app.ui.dimens.DeviceIdentity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

open class BaseModel {
    /**
     * The JvmName keeps this property's generated getter from clashing with the explicit
     * getNullString on the next line; globalValues uses the same pattern.
     */
    @get:JvmName("nullStringValue") val nullString = "null"
    fun getNullString(): String = nullString
    val appChannel = "AndroidApp"

    private val timeStamp: String
        get() = run {
            // Yields epoch milliseconds as a decimal string; that count is the same whatever zone
            // the calendar holds.
            val calendar: Calendar = GregorianCalendar()
            val timeZone = TimeZone.getTimeZone("CST")
            calendar.timeZone = timeZone
            calendar.timeInMillis.toString()
        }

    @get:SuppressLint("SimpleDateFormat")
    private val ISOTime: String
        get() = run {
            // A new formatter is built on each read, so no SimpleDateFormat instance is shared
            // between threads; the output has a literal T, second precision and no zone offset.
            val format: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val timeZone = TimeZone.getTimeZone("CST")
            format.timeZone = timeZone
            val calendar: Calendar = GregorianCalendar()
            calendar.setTimeZone(timeZone)

            format.format(calendar.time)
        }


    private val atgID: String
        get() = run {
            var atgId = nullString
            // Only a non-null id replaces the "null" placeholder; an empty string would still be
            // passed through.
            if (MelvivexPhoneApplication.getInstance().authComponent.atgId != null) {
                atgId = MelvivexPhoneApplication.getInstance().authComponent.atgId!!
            }
            atgId
        }

    /**
     * "control" only when config.GRS_2023 equals "5"; a missing config gives "test".
     */
    private val experimentID: String
        get() {
            // The match is exact and case-sensitive, so values such as "05" or " 5" also yield
            // "test".
            val experimentID =
                if (MelvivexPhoneApplication.getInstance().appUtils?.config?.GRS_2023.equals(
                        "5"
                    )
                )
                    "control"
                else
                    "test"
            return experimentID
        }

    private val mcmId: String
        get() {
            var mcmId = nullString
            // TextUtils.isEmpty treats null and "" alike, so both keep the "null" placeholder.
            if(!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().preferenceHelper.googleAdId)){
                mcmId = MelvivexPhoneApplication.getInstance().preferenceHelper.googleAdId
            }
            return mcmId
        }

    private val sessionID: String
        get() = run {
            val sessionId = AnalyticsUtils.getDeviceID(MelvivexPhoneApplication.getContext()) + "|" + AnalyticsUtils.getDateTime()

            sessionId
        }

    fun getGlobalValues(): Map<String, String> = globalValues
    @get:JvmName("globalValuesMap") val globalValues: Map<String,String>
        get() {
            // LinkedHashMap keeps insertion order, so serialized events list the keys in the order
            // written below.
            val map: MutableMap<String, String> = LinkedHashMap()
            map[FloopConstant.timestamp] = timeStamp
            map[FloopConstant.isoTime] = ISOTime
            map[FloopConstant.correlationId] = DeviceIdentity.getInstance().getSessionId(
                MelvivexPhoneApplication.getContext()
            )
            map[FloopConstant.sessionId] = sessionID
            map[FloopConstant.cookieId] = nullString
            map[FloopConstant.mcmId] = mcmId
            map[FloopConstant.channelId] = appChannel
            map[FloopConstant.atgId] = atgID
            map[FloopConstant.experimentID] = experimentID
            return map
        }

    /**
     * Maps a screen code to a referer name: 1 gives "Home", 2 gives "PMP", 3 gives "PDP", and any
     * other value, including 0, gives "null".
     */
    fun getPageReferer(searchInitiateScreen: Int): String {
        return when(searchInitiateScreen){
            1 -> FloopConstant.HOMEPAGE
            2 -> FloopConstant.pmp
            3 -> "PDP"
            else -> nullString
        }
    }

    fun getPageUrl(searchTerm: String): String {
        // The search term is placed in the URL as given, without URL encoding; NO_WRAP keeps the
        // Base64 output on one line, and toByteArray encodes the text as UTF-8.
        return Base64.encodeToString(("https://www.store.example/search.jsp?submit-search=$appChannel&search=$searchTerm").toByteArray(), Base64.NO_WRAP)
    }
}
