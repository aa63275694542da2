package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Singleton composable lambdas for filter components.
 * Built as `val` properties for stable identity across `@Composable` recompositions.
 */
internal object MyStoreLocatorFilterSingletons {

    // Done button content - rendered inside a Button
    val doneButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.my_store_filter_done_button_text),
            color = AppColors.buttonTextColor(),
            style = InterFonts.interTypography().body2
        )
    }
}
