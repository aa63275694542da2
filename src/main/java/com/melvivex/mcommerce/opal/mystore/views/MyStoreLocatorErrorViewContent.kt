/*
 * Shows one full-width, centered line of error text telling the user the store list connection
 * failed, styled with body2 type, the error color and the app's standard padding.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.interTypography

@Composable
fun MyStoreLocatorErrorViewContent() {
    // The function takes no parameters, so the message and styling are fixed and callers only
    // choose when to show it.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.horizontalPadding(),
                vertical = Dimens.verticalPadding(),
            ),
        text = stringResource(R.string.my_store_listitem_connection_failure),
        style = interTypography().body2,
        color = AppColors.errorText(),
        textAlign = TextAlign.Center,
    )
}
