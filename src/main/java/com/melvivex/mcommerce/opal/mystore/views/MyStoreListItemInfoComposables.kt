/*
 * Supplies a prebuilt composable lambda that draws the bold, accent-coloured "set as my store"
 * caption, so callers can pass it straight in as Row content.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

object MyStoreListItemInfoComposables {
    /**
     * Held as a val in an object, so this lambda is created once and shared by every caller.
     */
    val setAsMyStoreLambda: @Composable (RowScope.() -> Unit) = {
        SetAsMyStoreContent()
    }

    @Composable
    private fun RowScope.SetAsMyStoreContent() {
        val txt = stringResource(R.string.my_store_listitem_set_as_my_store)
        val style = InterFonts.typography().caption
        Text(text = txt, color = AppColors.accent(), fontWeight = FontWeight.Bold, style = style)
    }
}
