/*
 * Draws one store-hours row: a day label beside that day's hours, taken from a map of open/close
 * pairs keyed by full day name. Index 0 makes both texts bold, and any other index makes them
 * normal.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import theme2.InterFonts

/**
 * Keys must equal dayName exactly, case included; only the label is shortened, so Wednesday shows
 * as Wed and a name shorter than three characters stays whole.
 */
@Composable
fun MyStoreHoursViewContent(index: Int, dayOfWeek: StoreLocatorVO.Payload.Store.StoreHour.Day, storeHoursMap: Map<String, Pair<String, String>>) {
    // With this fallback, a day missing from the map reads 00:00 - 00:00.
    val defaultPair = Pair("00:00", "00:00")
    // Falls back to the default hours when the day is missing from the map
    val storeHoursValue = storeHoursMap[dayOfWeek.dayName] ?: defaultPair
    val vSpaceMediumBottom = Dimens.spaceMedium()
    val leftPadding = 18.dp
    val horizontalArrangement = Arrangement.Start
    val verticalAlignment = Alignment.Top
    Row (modifier = Modifier.padding(start = leftPadding, top = Dimens.spaceMedium(), bottom = vSpaceMediumBottom), horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment){
        // The first entry is shown in bold
        val isCurrentDay = index == 0
        val fontWeight = if (isCurrentDay) FontWeight.Bold else FontWeight.Normal
        // Weights 0.45 and 1 give the label about 31% (0.45/1.45) of the row width.
        Text(
            text = dayOfWeek.dayName.take(3),
            style = InterFonts.interTypography().caption,
            color = AppColors.storeHoursTextColor(),
            fontWeight = fontWeight,
            modifier = Modifier.weight(0.45f)
        )
        // An empty closing value shows only the opening text; otherwise (9:00 AM, 9:00 PM) reads
        // 9:00 am - 9:00 pm.
        Text(
            text = if ( storeHoursValue.second.isEmpty() ) storeHoursValue.first.lowercase() else storeHoursValue.first.lowercase() + " - " + storeHoursValue.second.lowercase(),
            style = InterFonts.interTypography().caption,
            color = AppColors.storeHoursTextColor(),
            fontWeight = fontWeight,
            modifier = Modifier.weight(1f)
        )
    }
}
