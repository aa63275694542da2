/*
 * Shows the create-account content inside an elevated card with a rounded background. Both
 * optional view models and both click callbacks pass unchanged to CreateAccountEmailView, so the
 * card reads no state and handles no clicks itself.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import colors.AppColors

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

@Composable
fun CreateAccountCard(
    mainSignInViewModel: MainSignInViewModel? = null,
    createAccountViewModel: CreateAccountViewModel? = null,
    onCreateClick: () -> Unit = {},
    onHaveAccountClick: () -> Unit = {}
) {
    // Padding comes first in the modifier chain, so the 16 dp top and 10 dp bottom gap sits
    // outside the background and the shadow.
    Card(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 10.dp)
            .background(
                color = AppColors.surface(),
                shape = RoundedCornerShape(8.dp)
            )
            .shadow(elevation = 4.dp)
    ) {
        CreateAccountEmailView(mainSignInViewModel, createAccountViewModel, onCreateClick = onCreateClick,
            onHaveAccountClick = onHaveAccountClick)
    }
}
