/*
 * Holds composable lambdas for the store locator bottom sheet's search field icons, hint text and
 * current-location button content. Each lambda is built once, when the object is first used, and
 * kept in a val, so every read returns the same instance and callers pass an unchanged parameter
 * across recompositions. The icons share the search hint tint from AppColors. The search and
 * history icons are fixed at 14dp, while the clear icon has no size modifier and keeps its
 * drawable's own size. The icons with a null contentDescription are treated as decorative by
 * accessibility services; the clear, current-location and hinted search icons get a read-out
 * label. useCurrentLocationLambda has a RowScope receiver, so it can only be passed where a row
 * content slot is expected, and it lays out icon, Spacer and caption text from left to right.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Singleton composable lambdas for bottom sheet components.
 * Built as `val` properties for stable identity across `@Composable` recompositions.
 */
internal object MyStoreLocatorBottomSheetSingletons {

    // Search icon without content description
    val searchIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_my_store_search),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.searchHintColor())
        )
    }

    // Search history icon
    val searchHistoryIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_my_store_search_history),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.searchHintColor())
        )
    }

    // Clear text icon
    val clearTextIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_mystore_clear_text),
            contentDescription = stringResource(R.string.my_store_clear_text),
            colorFilter = ColorFilter.tint(AppColors.searchHintColor())
        )
    }

    // Use current location content - rendered inside an OutlinedButton
    val useCurrentLocationLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_my_store_curr_loc),
            contentDescription = stringResource(R.string.my_store_listitem_use_current_loc)
        )
        Spacer(modifier = Modifier.size(Dimens.spaceMedium()))
        Text(
            text = stringResource(R.string.my_store_listitem_use_current_loc),
            color = AppColors.outlinedButtonTextColor(),
            style = InterFonts.interTypography().caption
        )
    }

    // Search hint text
    val searchHintTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_store_search_hint),
            color = AppColors.searchHintColor(),
            style = InterFonts.interTypography().caption
        )
    }
    
    // Search icon described by the search hint
    val searchIconWithHintLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_my_store_search),
            contentDescription = stringResource(R.string.my_store_search_hint),
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.searchHintColor())
        )
    }
    
    /**
     * Draws the same drawable, at the same 14dp size and tint, with a null description, as
     * searchHistoryIconLambda. It is still a separate instance, so a parameter switched between
     * the two counts as changed.
     */
    val searchHistoryIconAltLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_my_store_search_history),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(AppColors.searchHintColor())
        )
    }
}
