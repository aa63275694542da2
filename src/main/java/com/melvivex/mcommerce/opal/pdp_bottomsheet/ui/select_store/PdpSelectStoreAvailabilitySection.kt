/*
 * Shows one availability banner for a store in the product bottom sheet's store picker, based on
 * that store's availability payload. A single if/else chain checks same-day pickup first, then
 * later pickup, and otherwise shows the unavailable banner, so each call emits exactly one boxed
 * row. The same-day case is split further by a holiday message from the server and by the reported
 * stock level. The function keeps no state of its own. It reads only the store argument, the
 * shared server message properties and app resources.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils

/**
 * Takes one store entry and has no callbacks, so any tap or selection handling must wrap this
 * composable at the call site.
 */
@Composable
fun PdpSelectStoreAvailabilitySection(store: AvailabilityVO.Payload.Store) {
    // Order decides the banner. A store that qualifies for both same-day and later pickup shows
    // only the same-day banner. For example, storeBopusEligible true with bopusQty 0, plus
    // storeBossEligible true with bossQty 2, gives the pickup-later banner. If both quantities are
    // 0, the unavailable banner shows.
    if (store.storeBopusEligible && store.bopusQty > 0) {
        // Scenario 1: Item IS available TODAY
        if (ServerMessagesVO.getProperties().holidayStoreClosedMessageStorePage.isNotBlank()) {
            Box(
                modifier = Modifier
                    .background(color = AppColors.s())
                    .padding(Dimens.w()),
                contentAlignment = androidx.compose.ui.Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                ) {
                    Text(
                        text = ServerMessagesVO.getProperties().holidayStoreClosedMessageStorePage,
                        style = InterFonts.melvivexInterTypography().subtitle2,
                        color = AppColors.A()
                    )
                }
            }
        } else {
            // The string match is exact and case-sensitive. Only "In Stock" gets the full row with
            // a count. Any other value, including a different casing, shows the limited banner,
            // even though bopusQty is above zero here.
            if (store.bopusStockLevel == "In Stock") {
                Box(
                    modifier = Modifier
                        .background(color = AppColors.s())
                        .padding(Dimens.w()),
                    contentAlignment = androidx.compose.ui.Alignment.TopStart
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    ) {

                        Text(
                            text = stringResource(id = R.string.pdp_bottom_sheet_select_store_available_today),
                            style = InterFonts.melvivexInterTypography().subtitle2,
                            color = AppColors.A()
                        )

                        Spacer(modifier = Modifier.width(Dimens.y()))

                        Image(
                            painter = painterResource(id = R.drawable.ic_ellipse),
                            contentDescription = stringResource(id = R.string.pdp_bottom_sheet_select_store_available_ellipse),
                            modifier = Modifier.height(Dimens.w()),
                            contentScale = ContentScale.Fit
                        )

                        Spacer(modifier = Modifier.width(Dimens.y()))

                        // The count comes straight from bopusQty. For example, bopusQty 3 gives
                        // "3", a space, the localized in-stock text and a trailing space.
                        Text(
                            text = "${store.bopusQty} ${stringResource(id = R.string.pdp_bottom_sheet_select_store_in_stock)} ",
                            fontWeight = FontWeight.Normal,
                            style = InterFonts.melvivexInterTypography().subtitle2,
                            color = AppColors.A()
                        )
                    }
                }
            } else {
                // This branch runs when same-day pickup applies but the level is not "In Stock".
                // It uses a different background and shows no quantity, only the limited and
                // few-left texts.
                Box(
                    modifier = Modifier
                        .background(color = AppColors.l0())
                        .padding(Dimens.w()),
                    contentAlignment = androidx.compose.ui.Alignment.TopStart
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.pdp_bottom_sheet_select_store_limited),
                            style = InterFonts.melvivexInterTypography().subtitle2,
                            color = AppColors.A()
                        )

                        Spacer(modifier = Modifier.width(Dimens.y()))

                        Text(
                            text = stringResource(id = R.string.pdp_bottom_sheet_select_store_few_left),
                            fontWeight = FontWeight.Normal,
                            style = InterFonts.melvivexInterTypography().subtitle2,
                            color = AppColors.A()

                        )
                    }
                }
            }
        }
    } else if (store.storeBossEligible && store.bossQty > 0) {
        // This is the later-pickup path. It runs only when the same-day condition failed and the
        // store is eligible for later pickup with a bossQty above zero.
        Box(
            modifier = Modifier
                .background(color = AppColors.s())
                .padding(Dimens.w()),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(R.string.pdp_bottom_sheet_select_store_pickup_later),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    color = AppColors.A()
                )

                Spacer(modifier = Modifier.width(Dimens.y()))

                Image(
                    painter = painterResource(id = R.drawable.ic_ellipse),
                    contentDescription = stringResource(id = R.string.pdp_bottom_sheet_select_store_available_ellipse),
                    modifier = Modifier.height(Dimens.w()),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.width(Dimens.y()))

                // Both day counts go into one localized format string as its two arguments. When
                // bossPickupDates is null, the safe calls pass null for both dates, and
                // BottomSheetUtils.daysUntilDate decides what that means.
                Text(
                    text = "${
                        stringResource(
                            R.string.pdp_bottom_sheet_select_store_ready_in_x_days,
                            BottomSheetUtils.daysUntilDate(store.bossPickupDates?.startDate),
                            BottomSheetUtils.daysUntilDate(store.bossPickupDates?.endDate)
                        )
                    } ",
                    fontWeight = FontWeight.Normal,
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    color = AppColors.A()
                )
            }
        }
    } else {
        // This is the fallback for every other case, such as neither flag set, or each eligible
        // method having a quantity of zero or below. The banner shows only the unavailable text,
        // with no icon or count.
        Box(
            modifier = Modifier
                .background(color = AppColors.X())
                .padding(Dimens.w()),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.pdp_bottom_sheet_select_store_unavailable),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    color = AppColors.A()
                )
            }
        }
    }
}
