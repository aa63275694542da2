package com.melvivex.mcommerce.opal.onboarding

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R

/**
 * Title slot of the onboarding web view's top app bar: the brand logo, as on the other
 * onboarding screens.
 */
internal object AddGiftCardIcon {
    @Composable
    fun Title() {
        Image(
            painter = painterResource(id = R.drawable.melvivex_logo_berry),
            contentDescription = stringResource(id = R.string.melvivex)
        )
    }
}
