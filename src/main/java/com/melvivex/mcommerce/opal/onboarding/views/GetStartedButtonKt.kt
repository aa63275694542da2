/*
 * Draws a fixed-width button in the brand colors, 34 dp below the content above it. Taps go to the
 * caller's callback, and the label comes from a shared content lambda.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import colors.AppColors

@Composable
fun GetStartedButton(
    onClick: () -> Unit = ::noOp
) {
    val context = LocalContext.current

    // Each tap invokes the onClick that was passed in. If none is given, the default noOp lets the
    // button render but do nothing.
    Button(
        onClick = { onClick.invoke() },
        modifier = Modifier
            .padding(top = 34.dp)
            .width(279.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.brandRed(),
            contentColor = AppColors.textPrimary()
        ),
        content = GettingStartedButtonSingletons.buttonLambda
    )
}

private fun noOp() {}
