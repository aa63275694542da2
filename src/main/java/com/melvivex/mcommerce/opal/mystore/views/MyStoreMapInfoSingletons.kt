package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Singleton composable lambdas for map info components.
 * Built as `val` properties for stable identity across `@Composable` recompositions.
 */
internal object MyStoreMapInfoSingletons {

    // Set as my store lambda - used in OutlinedButton content
    val setAsMyStoreLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.my_store_listitem_set_as_my_store),
            color = AppColors.outlinedButtonTextColor(),
            fontWeight = FontWeight.Bold,
            style = InterFonts.interTypography().caption
        )
    }
}
