/*
 * Provides the label for the store-selection continue button as one shared composable lambda that
 * a button can take as its row content.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens
import theme2.InterFonts

internal object OnboardingChooseStoreSingletons {

    /**
     * The padding comes from the shared dimension set and the text style from the Inter subtitle2
     * typography, both resolved at composition.
     */
    val outlinedButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.onboarding_store_selection_continue_button),
            modifier = Modifier.padding(Dimens.standardPadding()),
            style = InterFonts.interTypography().subtitle2
        )
    }

}
