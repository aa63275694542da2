/*
 * Holds one stored row-scoped lambda that draws the bold "select this store" label in button text
 * color. The same instance can be passed to any slot that expects RowScope content.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object PdpSelectStoreListItemComposables {
    val selectThisStoreContent: @Composable RowScope.() -> Unit = { selectThisStoreText() }

    @Composable
private fun RowScope.selectThisStoreText(){
Text(
text = stringResource(id = R.string.pdp_bottom_sheet_select_store_select_this_store),
color = AppColors.buttonTextColor(),
fontWeight = FontWeight.Bold,
style = InterFonts.interTypography().subtitle2  ,
)
}
}
