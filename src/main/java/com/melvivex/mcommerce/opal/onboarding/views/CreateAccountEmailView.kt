/*
 * Renders the create-account prompt as a centered column: a title, a subtitle, the user's email, a
 * create-account button, a divider row with a have-account label, and a text link. State comes
 * from two optional view models. Both buttons only forward to the caller's callbacks, so the
 * caller decides where a click leads. With both view models null, the email line is blank, so the
 * view can be drawn without any state.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

import theme2.InterFonts

@Composable
fun CreateAccountEmailView(
    mainSignInViewModel: MainSignInViewModel? = null,
    createAccountViewModel: CreateAccountViewModel? = null,
    onCreateClick: () -> Unit = {},
    onHaveAccountClick: () -> Unit = {}
) {
    // Null when no sign-in view model is given; otherwise the current value of its state flow,
    // read through collectValueAsStateLifecycleAware.
    val mainState = mainSignInViewModel?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value
    val state = createAccountViewModel?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value
    // Equal small padding on all four sides. Children stack from the top and are centered
    // horizontally, which the title, subtitle and email combine with their own centered text
    // alignment.
    Column(
        modifier = Modifier.padding(
            start = Dimens.paddingSmall(),
            top = Dimens.paddingSmall(),
            end = Dimens.paddingSmall(),
            bottom = Dimens.paddingSmall()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.onboarding_create_account_card_new_title),
            modifier = Modifier.padding(bottom = Dimens.paddingMedium()),
            color = AppColors.brand(),
            fontSize = 22.sp,
            fontFamily = InterFonts.interFontFamily(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        Text(
            text = stringResource(id = R.string.onboarding_create_account_card_subtitle),
            color = AppColors.brand(),
            fontSize = 16.sp,
            fontFamily = InterFonts.interFontFamily(),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        // Prefer the sign-in email, falling back to the create-account one
        Text(
            text = "${mainState?.email?.lowercase() ?: state?.email?.lowercase() ?: ""}",
            modifier = Modifier.padding(
                top = Dimens.paddingMedium(),
                bottom = Dimens.paddingMedium()
            ),
            color = AppColors.brand(),
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().subtitle2
        )
        // Zero default elevation keeps the button flat inside the card. The brand background with
        // surface-colored content inverts the card's own colors. A click only calls onCreateClick.
        Button(modifier = Modifier.fillMaxWidth(), onClick = {
            onCreateClick()
        }, elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ), shape = RoundedCornerShape(20.dp), colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.brand(),
            contentColor = AppColors.surface()
        )) {
            Text(
                text = stringResource(id = R.string.onboarding_create_account_card_create_account),
                style = InterFonts.melvivexInterTypography().button
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.paddingSmall(),
                    bottom = Dimens.paddingSmall()
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both dividers use weight 0.3f. Weights are relative, so the two dividers split the
            // width left over after the label equally, and the label ends up centered.
            Divider(
                modifier = Modifier.weight(0.3f),
                color = AppColors.divider(),
                thickness = 1.dp,
                startIndent = 0.dp
            )
            // Padding is applied before the white background, so the background covers only the
            // label and not the gaps beside the dividers.
            Text(
                text = stringResource(R.string.onboarding_create_account_card_have_account),
                modifier = Modifier
                    .padding(horizontal = Dimens.paddingMedium())
                    .background(Color.White),
                color = AppColors.brand(),
                style = InterFonts.melvivexInterTypography().body2
            )
            Divider(
                modifier = Modifier.weight(0.3f),
                color = AppColors.divider(),
                thickness = 1.dp,
                startIndent = 0.dp
            )
        }
        // Fixed 279 dp width, whatever the card width is; a click only calls onHaveAccountClick.
        TextButton(modifier = Modifier.width(279.dp), onClick = {
            onHaveAccountClick()
        }) {
            Text(
                text = stringResource(R.string.onboarding_create_account_card_sent_different_email),
                textDecoration = TextDecoration.Underline,
                color = AppColors.brand(),
                textAlign = TextAlign.Center,
                style = InterFonts.melvivexInterTypography().body2
            )
        }
    }
}
