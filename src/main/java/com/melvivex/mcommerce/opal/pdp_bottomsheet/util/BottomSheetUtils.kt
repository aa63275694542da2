package com.melvivex.mcommerce.opal.pdp_bottomsheet.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO.Payload.Store
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO.Payload.Store.StoreDetails.StoreHours.Days
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.SKU
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils

import app.ext.formatFloatCurrency

import colors.getDefaultPriceState
import colors.getSalePriceState
import colors.getYourPriceState

import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Utility class for handling MyStore-related functionality.
 */
object BottomSheetUtils {

    /**
     * Orders days Sunday first by their first three letters, so "Monday" and "mon" sort alike. A
     * name outside dayMap gives index -1 and sorts before every known day.
     */
    class DayOrderComparator(
        private val daysOrder: List<DayOfWeek>,
        private val dayMap: Map<String, DayOfWeek>) :
        Comparator<Days> {
        override fun compare(
            lhs: Days,
            rhs: Days
        ): Int {
            val leftIndex = daysOrder.indexOf(dayMap[lhs.name.take(3).lowercase()])
            val rightIndex = daysOrder.indexOf(dayMap[rhs.name.take(3).lowercase()])
            return compareValues(leftIndex, rightIndex)
        }

    }


    /**
     * Returns the list of store hours starting from the current day.
     *
     * @param storeHoursDays The original list of store hour days.
     * @return A list of [Days] starting from the current day.
     */
    fun getOrderedStoreDays(storeHoursDays: List<Days>): List<Days> {
        val daysOrder = listOf(
            DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY
        )

        val dayMap = mapOf(
            "sun" to DayOfWeek.SUNDAY,
            "mon" to DayOfWeek.MONDAY,
            "tue" to DayOfWeek.TUESDAY,
            "wed" to DayOfWeek.WEDNESDAY,
            "thu" to DayOfWeek.THURSDAY,
            "fri" to DayOfWeek.FRIDAY,
            "sat" to DayOfWeek.SATURDAY
        )

        val sorted = storeHoursDays.sortedWith(DayOrderComparator(daysOrder, dayMap))

        val today = LocalDate.now().dayOfWeek
        // Always 0 to 6, since daysOrder holds every DayOfWeek.
        val todayIndex = daysOrder.indexOf(today)

        // Rotates so today leads. On Wednesday (index 3) the result is Wed, Thu, Fri, Sat, Sun,
        // Mon, Tue. The rotation starts at the first listed day on or after today, so missing
        // days do not shift it.
        val startIndex = sorted.indexOfFirst {
            daysOrder.indexOf(dayMap[it.name.take(3).lowercase()]) >= todayIndex
        }.let { if (it == -1) sorted.size else it }
        return sorted.drop(startIndex) + sorted.take(startIndex)
    }

    /**
     * Checks if there is any pickup eligibility at the store.
     * Either BOPUS or BOSS must be available and have quantity.
     */
    fun Store.hasPickupEligibility(): Boolean {
        // Each pickup path needs both its eligibility flag and a positive quantity; a quantity of
        // zero counts as ineligible.
        return (storeBopusEligible && bopusQty > 0) ||
                (storeBossEligible && bossQty > 0)
    }

    /**
     * Checks if BOPUS is eligible (in-store pickup).
     */
    fun Store.isBopusEligible(): Boolean {
        return storeBopusEligible && bopusQty > 0
    }

    /**
     * Returns true when the SKU has an available count other than "0", or when
     * any of its stores is not marked as out of stock.
     */
    fun SKU.isOutOfStock(): Boolean {
        // Any count other than "" or "0" returns true at once; stores are checked only otherwise.
        // Null storeInfo or stores gives false.
        return if ((itemMaxAvailableCount.isNotEmpty() && itemMaxAvailableCount != "0")) {
            true
        } else {
            storeInfo?.stores?.any {
                it.availability.lowercase() != "out of stock"
            } == true
        }
    }

    /**
     * Checks whether the store is currently open, based on time.
     */
    fun isCurrentlyOpen(currentHours: Pair<String, String>): Boolean {
        // Case-insensitive "h:mma" with Locale.US accepts both "9:00am" and "9:00AM" on any device
        // locale.
        val formatter = DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .appendPattern("h:mma")
            .toFormatter(Locale.US)

        val now = LocalTime.now()
        return try {
            val openTime = LocalTime.parse(StoreHoursUtils.normalizeTime(currentHours.first), formatter)
            val closeTime = LocalTime.parse(StoreHoursUtils.normalizeTime(currentHours.second), formatter)
            // isAfter and isBefore are strict, so the exact open or close minute counts as closed,
            // and equal times never count as open. Overnight example: open 10:00pm and close
            // 2:00am; at 11pm or 1am the store is open.
            if (closeTime.isBefore(openTime)) {
                // Handle overnight case
                now.isAfter(openTime) || now.isBefore(closeTime)
            } else {
                now.isAfter(openTime) && now.isBefore(closeTime)
            }
        } catch (e: DateTimeParseException) {
            // Hours that cannot be parsed read as closed instead of throwing.
            AppLogger.logDebug("MyStoreUtils", "Failed to parse hours: ${e.message}")
            false
        }

    }

    /**
     * Calculates the number of days from today to a given date string in yyyy-MM-dd format.
     *
     * @param futureDateString A string representing a future date in the format "yyyy-MM-dd".
     * @return The number of days from today to the specified future date, or 0.
     */
    fun daysUntilDate(futureDateString: String?): Int {
        if (futureDateString.isNullOrBlank()) return 0

        return try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. The parsed
            // date is local midnight.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val futureDate = dateFormat.parse(futureDateString)
            val today = dateFormat.parse(dateFormat.format(Date())) ?: Date()

            futureDate?.let {
                val diffInMillis = it.time - today.time
                // Both dates are local midnight, so the difference is whole days; half a day is
                // added before truncating so daylight-saving shifts do not lose a day. Past dates
                // are clamped to 0.
                TimeUnit.DAYS.convert(diffInMillis + TimeUnit.HOURS.toMillis(12), TimeUnit.MILLISECONDS)
                    .toInt()
                    .coerceAtLeast(0)
            } ?: 0
        } catch (e: Exception) {
            // Any parse failure gives 0, the same as null or blank input.
            0
        }
    }

    /**
     * Draws a dashed rounded rectangle around the drawing area.
     */
    private fun DrawScope.drawDottedBorder(
        strokeWidth: Dp,
        cornerRadius: Dp,
        color: Color
    ) {
        // Dashes are 20px on and 20px off. Round caps extend each dash by half the stroke width at
        // both ends, so the gaps look shorter.
        val dottedStroke = Stroke(
            width = strokeWidth.toPx(),
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 20f), 0f)
        )

        val radiusPx = cornerRadius.toPx()
        // The stroke is centred on the bounds, so half its width falls outside the drawing area.
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(radiusPx),
            style = dottedStroke
        )
    }

    /**
     * This is used to apply a draw with cache to build a dotted border
     */
    private fun CacheDrawScope.buildDottedBorderDrawResult(
        strokeWidth: Dp,
        cornerRadius: Dp,
        color: Color
    ): DrawResult {
        return onDrawBehind {
            drawDottedBorder(
                strokeWidth = strokeWidth,
                cornerRadius = cornerRadius,
                color = color
            )
        }
    }

    /**
     * Draws behind this node's content over its full size. Padding applied after this modifier
     * insets the content inside the border.
     */
    fun Modifier.dottedBorder(
        strokeWidth: Dp,
        color: Color,
        cornerRadius: Dp): Modifier {
        return this.then(
            Modifier.drawWithCache { buildDottedBorderDrawResult(
                strokeWidth = strokeWidth,
                cornerRadius = cornerRadius,
                color = color) }
        )
    }

    /**
     * Keys are the lowercased day names as given. storeOpenStatus looks them up by the full
     * English name, such as "monday". Null open or close values stay null.
     */
    fun buildStoreHoursMap(store: Store): Map<String, Pair<String, String>> {
        val map = mutableMapOf<String, Pair<String, String>>()
        store.storeDetails.storeHours.days.forEach { day ->
            // Get the day name, but it needs to be lower case in order to properly match
            val dayName = day.name.lowercase()
            try {
                // Convert the start/end to a 12hr format when extracting
                val startTime = if (day.hours.open != null) convertTo12HourTime(day.hours.open) else day.hours.open
                val endTime = if (day.hours.close != null) convertTo12HourTime(day.hours.close) else day.hours.close
                // Attach the new time to the day and add it to the map
                map[dayName] = Pair(startTime, endTime)
            }
            catch (exception: Exception) {
                // On failure the day keeps its original 24-hour values.
                AppLogger.logDebug("MyStoreUtils", "Failed to convert to hours map: ${exception.message}")
                // If the conversion fails, add the original 24 hour values to the map
                map[dayName] = Pair(day.hours.open, day.hours.close)
            }
        }

        return map
    }

    /**
     * "13:30" becomes "1:30pm", "00:15" becomes "12:15am" and "12:00" becomes "12:00pm". The
     * minutes are copied as they are and any seconds part is dropped. A non-numeric hour returns
     * the input unchanged.
     */
    private fun convertTo12HourTime(time: String): String {
        if (time.isEmpty()) return ""

        val parts = time.split(":")
        if (parts.size < 2) return time // fallback if colon is missing

        return try {
            val hour = parts[0].toInt()
            val minute = parts[1]

            val (adjustedHour, suffix) = when {
                hour == 0 -> 12 to "am"
                hour < 12 -> hour to "am"
                hour == 12 -> 12 to "pm"
                else -> (hour - 12) to "pm"
            }

            "$adjustedHour:$minute$suffix"
        } catch (e: NumberFormatException) {

            time
        }
    }

    fun storeOpenStatus(store: Store):  Pair<String, String> {
        val todayField = LocalDate.now(ZoneId.systemDefault()).dayOfWeek
        val currentDay = todayField.name.lowercase()
        val storeHoursMap = buildStoreHoursMap(store)
        // A missing day falls back to equal times, which isCurrentlyOpen never treats as open.
        val currentHours = storeHoursMap[currentDay] ?: Pair("00:00", "00:00")

        return if (isCurrentlyOpen(currentHours)) {
            Pair("Currently Open",
                "${currentHours.first.lowercase()} - ${currentHours.second.lowercase()}")
        } else {
            // An empty close time shows only the opening value.
            val hoursText =
                if (currentHours.second.isEmpty()) currentHours.first.lowercase()
                else "${currentHours.first.lowercase()} - ${currentHours.second.lowercase()}"
            Pair("Currently Closed", hoursText)
        }
    }

    /**
     * The first SKU matching the colour wins. A non-null empty size matches any size, and a null
     * size matches only SKUs whose size is null. Price order: a non-zero yourPrice, then
     * salePrice, then regularPrice, otherwise "".
     */
    fun getSkuPriceText(size: String?,
                        skus: List<SKU>?,
                        color: String?): String {
        skus?.forEach {
            if (color == it.color && (size == it.size ||
                        size != null && size.isEmpty())) {
                return if (!(it.price?.yourPriceInfo == null || it.price?.yourPriceInfo?.yourPrice == 0f)) {
                    val yourPrice = it.price?.yourPriceInfo?.yourPrice
                    yourPrice?.formatFloatCurrency() ?: ""
                } else if (!(it.price?.salePrice.isNullOrEmpty())) {
                    it.price?.salePrice ?: ""
                } else {
                    it.price?.regularPrice ?: ""
                }
            }
        }

        return ""
    }

    /**
     * The size must match exactly; an empty size does not match any size here, unlike
     * getSkuPriceText. Uses the same price order as the text.
     */
    fun getSkuPriceState(size: String?,
                         skus: List<SKU>?,
                         color: String?): Color {
        var resultState = getDefaultPriceState()

        skus?.forEach {
            if (color == it.color && size == it.size) {
                resultState = if (!(it.price?.yourPriceInfo == null || it.price?.yourPriceInfo?.yourPrice == 0f)) {
                    getYourPriceState()
                } else if (!(it.price?.salePrice.isNullOrEmpty())) {
                    getSalePriceState()
                } else {
                    getDefaultPriceState()
                }
                return resultState
            }
        }
        return resultState
    }

    fun SwatchImage.normalizeSwatchUrl(): String {
        val prefix = "https://media.images.example/is/image/catalog/"
        // A URL without the prefix is returned unchanged.
        val startIndex = this.url.indexOf(prefix)
        if (startIndex == -1) return this.url

        val insertionIndex = startIndex + prefix.length
        val baseUrl = this.url.substring(0, insertionIndex)
        // Removes every "." after the prefix, including the one before the extension, so "a_1.jpg"
        // becomes "a_1jpg".
        val imageNamePart = this.url.substring(insertionIndex).replace(".", "")

        return baseUrl + imageNamePart
    }

    /**
     * Modify the HTML to have a default style
     */
    fun wrapHtmlWithStyle(html: String): String {
        // The style block is always prepended. Body tags are added only when the HTML lacks them,
        // checked case-insensitively.
        val bodyStart = if (html.lowercase(Locale.getDefault()).contains("<body>")) "" else "<body>"
        val bodyEnd = if (html.lowercase(Locale.getDefault()).contains("</body")) "" else "</body>"
        return "<style type=\"text/css\">@font-face {font-family: Inter;src: url(\"file:///android_asset/fonts/inter_regular.ttf\")}body {color: #1D1B19;}body {font-family: Inter;}</style>" +
                bodyStart + html + bodyEnd
    }

    fun String.startsWithC(): Boolean {
        // Case-sensitive, so "C" gives false.
        return startsWith("c")
    }

    // Get the selected SKU
    fun findMatchingSku(
        size: String?,
        color: String?,
        skus: List<SKU>?
    ): SKU? {
        // The first match wins. An empty non-null size matches any size of the colour.
        skus?.forEach {
            if (it.color == color
                && (it.size == size ||
                        size != null && size.isEmpty())) {
                return it
            }
        }
        return null
    }

    /**
     * Sets the profile, session and web view cookies for the given URL.
     */
    fun setWebViewCookies(
        url: String,
        webView: android.webkit.WebView) {
        android.webkit.CookieManager.getInstance().apply {
            // Get the client instance for session and profile ID
            val client = MelvivexPhoneApplication.getInstance()
            // Set the profile ID
            setCookie(url, "X-PROFILEID=" +
                    client.authComponent.profileId + "; path=/")
            // Set the session ID
            setCookie(url, "X-SESSIONID=" +
                    client.authComponent.sessionId + "; path=/")
            // Mark requests as coming from the Android web view
            setCookie(url, "webView=android; path=/")
            // Third-party cookies are allowed only for this webView. flush writes the cookies to
            // persistent storage.
            setAcceptThirdPartyCookies(webView, true)
            flush()
        }
    }
}
