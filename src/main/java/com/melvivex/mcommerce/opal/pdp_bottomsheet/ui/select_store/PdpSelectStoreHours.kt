/*
 * Draws one row of a store's weekly hours, with the abbreviated day name in a narrow column and
 * the opening range in a wider one. The caller passes a map from lowercase day name to an
 * open/close pair, and the row looks up its own day there. Only the row at index 0 is shown in
 * bold. The function sits on the companion object with @JvmStatic, so Java callers can reach it
 * without an instance.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.common.util.ProductTextUtil
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import theme2.InterFonts

abstract class PdpSelectStoreHours {
  companion object{

      @JvmStatic
      @Composable
      fun storeHoursRow(index: Int,dayOfWeek: AvailabilityVO.Payload.Store.StoreDetails.StoreHours.Days,
                        storeHoursMap: Map<String, Pair<String, String>>) {
          // Shown as "00:00" when the map has no hours for this day
          var hbtDateRange = Pair("00:00", "00:00")
          // The key is the lowercased enum name, for example MONDAY gives "monday", so map keys
          // must be lowercase. If no entry matches, the default pair is kept.
          storeHoursMap[dayOfWeek.name.lowercase()]?.let { hbtDateRange = it }
          Row(
              modifier = Modifier
                  .padding(start = 18.dp, top = Dimens.verticalSpacing(), bottom = Dimens.verticalSpacing()),
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.Top
          ) {
              Text(
                  modifier = Modifier
                      .weight(0.45f),
                  text = ProductTextUtil.toTitleCase(dayOfWeek.name).take(3),
                  color = AppColors.bodyTextColor(),
                  fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal,
                  style = InterFonts.interTypography().caption
              )
              Text(
                  modifier = Modifier
                      .weight(1f),
                  text = if (hbtDateRange.second.isEmpty()) hbtDateRange.first.lowercase() else "" + hbtDateRange.first.lowercase() + " - " + hbtDateRange.second.lowercase(),
                  color = AppColors.bodyTextColor(),
                  fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal,
                  style = InterFonts.interTypography().caption
              )
          }
      }
  }
}
