@file:JvmName("GuidedSignInTopAppBarComposable")
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import colors.AppColors

/**
 * The top bar of the guided sign-in screens: the logo on the app-bar colour, without elevation.
 * (GuidedSignInTopAppBarKt.java holds the same composable in compiled form; Kotlin callers use
 * this one.)
 */
@Composable
fun GuidedSignInTopAppBar() {
    TopAppBar(
        backgroundColor = AppColors.getTopAppBarColor(),
        elevation = 0.dp,
        content = GuidedSignInTopAppBarSingletons.topAppBarLambda
    )
}
