/*
 * Fills a top app bar's row slot with the brand logo, centered horizontally below a top padding
 * from Dimens. The lambda lives in an object, so every caller gets the same instance instead of a
 * new one on each call.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens

internal object GuidedSignInTopAppBarSingletons {
    val topAppBarLambda: @Composable (RowScope.() -> Unit) = { topAppBarContent() }
}

@Composable
private fun RowScope.topAppBarContent() {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = Dimens.logoTopPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.melvivex_logo_berry),
            contentDescription = null,
        )
    }
}
