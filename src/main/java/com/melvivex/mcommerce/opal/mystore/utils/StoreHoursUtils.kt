/*
 * Prepares store data for display: it filters stores, builds today's open status and hours text,
 * wraps long names and orders weekly hours from today. getCurrentOpenStatus looks up today in
 * getHoursMap and passes that day's pair to isOpenNow, which parses the times with an h:mma
 * formatter. All times come from the device clock, and no state is kept between calls.
 */
package com.melvivex.mcommerce.opal.mystore.utils

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ProductTextUtil
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.viewmodel.FilterType

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.util.Locale

object StoreHoursUtils {

// Filter stores based on types
fun filterStoresByType(stores: List<StoreLocatorVO.Payload.Store>,
    filterTypeSet: Set<FilterType>
): List<StoreLocatorVO.Payload.Store> {
    val includeSephora = filterTypeSet.contains(FilterType.SEPHORA)
    val includeBabyRUs = filterTypeSet.contains(FilterType.BABY_R_US)

    // With SEPHORA in the set, only stores whose sephoraFlag is exactly "1" remain, in their
    // original order.
    return stores.filter { store ->
        val isSephora = store.sephoraFlag == "1"

        // Keep every store unless the Sephora filter is set
        (!includeSephora || isSephora)
    }
}

/**
 * A time with a colon is only lowercased, so "9:30AM" becomes "9:30am"; one without a colon gets
 * minutes added, so "9am" becomes "9:00AM".
 */
fun normalizeTime(time: String): String {
    return if (time.lowercase().contains(":")) {
        time.lowercase()
    } else {
        time.lowercase().replace("am", ":00AM").replace("pm", ":00PM").replace(":00:00", ":00")
    }
}

fun getCurrentOpenStatus(store: StoreLocatorVO.Payload.Store): Pair<String, String> {
    val storeHoursMap = getHoursMap(store)
    val today = LocalDate.now(ZoneId.systemDefault())
    val todayDayName =
        ProductTextUtil.formatDayName(today.dayOfWeek.name)

    // A missing day falls back to "00:00", which has no am/pm marker, so isOpenNow cannot parse it
    // and the result is closed with "00:00 - 00:00".
    val currentHours = storeHoursMap[todayDayName] ?: Pair("00:00", "00:00")

    return if (isOpenNow(currentHours)) {
        // Show "Currently Open" with today's hours
        "Currently Open" to "${currentHours.first.lowercase()} - ${currentHours.second.lowercase()}"
    } else {
        "Currently Closed" to (
            // Show "Currently Closed" along with today's hours
            if (currentHours.second.isEmpty()) currentHours.first.lowercase()
            else "${currentHours.first.lowercase()} - ${currentHours.second.lowercase()}"
            )
    }
}

fun getHoursMap(store: StoreLocatorVO.Payload.Store): Map<String, Pair<String, String>> {
    // If two days share a dayName, associate keeps the last one.
    return store.storeHours.days.associate { day ->
        val dayName = day.dayName
        try {
            dayName to (normalizeTime(day.hoursofOperation.openTimes) to normalizeTime(day.hoursofOperation.closeTimes))
        } catch (e: DateTimeParseException) {
            AppLogger.logDebug("MyStoreUtils", "Failed to convert to hours map: ${e.message}")
            dayName to (day.hoursofOperation.openTimes to day.hoursofOperation.closeTimes)
        }
    }
}

fun wrapStoreName(storeName: String): String {
    // Any name that gets past this check is at least 15 characters long, so the 15-character
    // prefix below is in range.
    if (storeName.length <= 14 || !storeName.contains(' ')) {
        return storeName
    }
    // "Downtown Plaza Mall" has its last early space at index 14 and becomes "Downtown
    // Plaza\nMall", with that space dropped.
    val lastSpaceIndex = storeName.subSequence(0, 15).lastIndexOf(' ')
    // No space within the first 15 characters to break at
    if (lastSpaceIndex < 0) {
        return storeName
    }
    return storeName.substring(
        0,
        lastSpaceIndex
    ) + "\n" + storeName.substring(lastSpaceIndex + 1)
}

fun isOpenNow(currentHours: Pair<String, String>): Boolean {
    // Case-insensitive parsing accepts "9:00am" and "9:00AM", but the pattern needs an am/pm
    // marker.
    val formatter = DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mma")
        .toFormatter(Locale.US)

    val nowTime = LocalTime.now()

    return try {
        val openTime = LocalTime.parse(normalizeTime(currentHours.first), formatter)
        val closeTime = LocalTime.parse(normalizeTime(currentHours.second), formatter)

        // For 10:00PM to 2:00AM the hours cross midnight, so 11:30PM and 1:00AM both count as
        // open.
        if (closeTime.isBefore(openTime)) {
            nowTime.isAfter(openTime) || nowTime.isBefore(closeTime) // Over midnight logic
        } else {
            // Both bounds are exclusive, so equal open and close times are never open.
            nowTime.isAfter(openTime) && nowTime.isBefore(closeTime)
        }
    } catch (e: DateTimeParseException) {
        AppLogger.logDebug("MyStoreUtils", "Failed to parse hours: ${e.message}")
        // Any unparsable time, including an empty closing time, reports closed.
        false
    }
}

fun sortHoursByToday(storeHoursDays: List<StoreLocatorVO.Payload.Store.StoreHour.Day>): List<StoreLocatorVO.Payload.Store.StoreHour.Day> {
    val daysOrder =
        listOf(
            DayOfWeek.SUNDAY, DayOfWeek.MONDAY, DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY
        )

    val dayNameToDayOfWeek =
        mapOf(
            "sun" to DayOfWeek.SUNDAY, "mon" to DayOfWeek.MONDAY,
            "tue" to DayOfWeek.TUESDAY, "wed" to DayOfWeek.WEDNESDAY,
            "thu" to DayOfWeek.THURSDAY, "fri" to DayOfWeek.FRIDAY, "sat" to DayOfWeek.SATURDAY
        )

    val sorted = storeHoursDays.sortedBy { day ->
        val shortName = day.dayName.take(3).lowercase(Locale.ROOT)
        // A name not in the map gets index -1 and sorts before Sunday.
        daysOrder.indexOf(dayNameToDayOfWeek[shortName])
    }

    val today = LocalDate.now()
    val todayIndex = daysOrder.indexOf(today.dayOfWeek)

    // On a Wednesday todayIndex is 3, giving Wednesday through Saturday followed by Sunday to
    // Tuesday; the list starts at today only when all seven days are present.
    return sorted.drop(todayIndex) + sorted.take(todayIndex)
}
}
