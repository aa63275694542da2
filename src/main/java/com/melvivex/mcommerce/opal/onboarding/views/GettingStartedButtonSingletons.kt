/*
 * Provides the label for the onboarding get-started button as one shared composable lambda that a
 * button can take as its row content.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

internal object GettingStartedButtonSingletons {

    /**
     * Built once with the object, so every button using it gets the same lambda; the font and text
     * colour are read from the theme at composition.
     */
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.onboarding_get_started_button),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                fontFamily = InterFonts.interSemiBold(),
                color = AppColors.textColor(),
            )
        )
    }

}
