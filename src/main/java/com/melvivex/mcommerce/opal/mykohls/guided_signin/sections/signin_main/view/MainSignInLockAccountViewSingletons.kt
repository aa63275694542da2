/*
 * Holds composable lambdas for the lock-account screen: a content slot showing the top app bar,
 * and two Row-scoped text slots. Each lambda is created once in the object, so every caller
 * receives the same instance.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

internal object MainSignInLockAccountViewSingletons {

    val contentLambda: @Composable () -> Unit = {
        lockAccountContent()
    }

    /**
     * The RowScope receiver means these lambdas can only run inside a Row's content.
     */
    val resetPasswordTextLambda: @Composable RowScope.() -> Unit = {
        resetPasswordText()
    }

    val differentEmailTextLambda: @Composable RowScope.() -> Unit = {
        differentEmailText()
    }
}

@Composable
private fun lockAccountContent(){
    GuidedSignInTopAppBar()
}

/**
 * No color is passed here, so the text takes its color from the subtitle2 style or the surrounding
 * content color. differentEmailText sets its color explicitly instead.
 */
@Composable
private fun RowScope.resetPasswordText(){
    Text(text = stringResource(R.string.gsi_main_sign_in_lock_account_reset_pwd_text),
        style = InterFonts.interTypography().subtitle2)
}

@Composable
private fun RowScope.differentEmailText(){
    Text(text = stringResource(id = R.string.gsi_main_sign_in_lock_account_different_email_text), color = AppColors.textColor(),
        fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center,
        style = InterFonts.interTypography().body2)
}
