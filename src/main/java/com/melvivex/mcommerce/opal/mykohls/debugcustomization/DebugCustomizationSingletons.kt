/*
 * Holds the fixed label and button composables for the debug screen. Each is stored as a val in an
 * object, so one lambda instance is reused rather than rebuilt on every recomposition.
 */
package com.melvivex.mcommerce.opal.mykohls.debugcustomization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import colors.AppColors
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

/**
 * Static composable singletons for [DebugCustomizationContent].
 */
internal object DebugCustomizationSingletons {

    val hostNameLabel: @Composable () -> Unit = {
        Text(text = "Enter Host Name")
    }

    val homePageLabel: @Composable () -> Unit = {
        Text(text = "Enter HomePage Name")
    }

    /**
     * The RowScope receiver lets this be passed directly as a button's row content.
     */
    val resetOnboardingButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reset Onboarding Steps",
            color = AppColors.textButtonColor,
            style = kohlsInterTypography().body2
        )
    }

    /**
     * White, medium-weight text, styled differently from the onboarding button.
     */
    val resetDefaultsButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reset Defaults",
            color = Color.White,
            fontWeight = FontWeight.Medium,
            style = kohlsInterTypography().body2
        )
    }

}
