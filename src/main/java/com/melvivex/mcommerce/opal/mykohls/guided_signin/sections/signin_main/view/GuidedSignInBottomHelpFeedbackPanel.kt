/*
 * Draws one footer row with a tappable help link, a tappable feedback link and a plain version
 * label, separated by thin vertical dividers. Clicks are not handled here: each link only invokes
 * the callback passed in, so the parent decides what happens.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import app.ui.dimens.Dimens

import theme2.InterFonts

@Composable
fun GuidedSignInBottomHelpFeedbackPanel(onHelpClick: () -> Unit, onFeedbackClick: () -> Unit){
    // The minimum intrinsic height makes the row as tall as its tallest text. This gives the
    // fillMaxHeight dividers and texts a finite height to fill.
    Row(modifier = Modifier
        .padding(vertical = Dimens.verticalPadding())
        .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,

        verticalAlignment = Alignment.Top) {
        // The texts are weighted 0.25, 0.3 and 0.3, which sum to 0.85. The width left after the
        // two 1dp dividers therefore splits about 29%, 35% and 35%.
        Text(text = stringResource(id = R.string.gsi_cart_sign_in_help_link), color = AppColors.linkColor(), textDecoration = TextDecoration.Underline, textAlign = TextAlign.Center, style = InterFonts.interTypography().caption,
            modifier = Modifier
                .fillMaxSize()
                .weight(0.25f)
                .clickable(onClick = onHelpClick))
        // The divider's width is fixed rather than weighted, so it is measured first and the
        // weighted texts share what remains.
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp),
            color = AppColors.dividerColor()
        )
        Text(text = stringResource(id = R.string.gsi_cart_sign_in_feedback_link), color = AppColors.linkColor(),textDecoration = TextDecoration.Underline, textAlign = TextAlign.Center, style = InterFonts.interTypography().caption,
            modifier = Modifier
                .fillMaxSize()
                .weight(0.3f)
                .clickable(onClick = onFeedbackClick))
        Divider(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp),
            color = AppColors.dividerColor()
        )
        // Unlike the two links, this text has no click handler or underline. It formats its string
        // resource with the literal version argument.
        Text(text = stringResource(R.string.gsi_cart_sign_in_version_link, "8.3.53"), color = AppColors.textColor(), textAlign = TextAlign.Center, style = InterFonts.interTypography().caption, modifier = Modifier
            .fillMaxSize()
            .weight(0.3f))

    }
}
