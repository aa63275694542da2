/*
 * Draws a full-width error banner for guided sign-in: a bordered row with a tinted background,
 * holding an exclamation icon followed by the caller's message text.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import app.ui.dimens.Dimens

import theme2.InterFonts

@Composable
fun GuidedSignInErrorHeader(
    modifier: Modifier = Modifier,
    errorMessage:String
){
    // The caller's modifier is applied first, so any padding or sizing it adds sits outside the
    // border and background. The inner padding keeps the icon and the text away from the border.
    Row(
        modifier= modifier
            .fillMaxWidth()
            .border(width = 1.dp, color = AppColors.errorBorder())
            .background(color = AppColors.errorBackground())
            .padding(Dimens.paddingDefault()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // The icon is tinted with the error color and has its own content description, so screen
        // readers announce it apart from the message.
        Image(painter = painterResource(id = R.drawable.ic_cnc_error_exclamation),
            contentDescription = stringResource(id = R.string.gsi_main_sign_in_error_content_description),
            colorFilter = ColorFilter.tint(AppColors.error())
            )
        // Start padding puts a gap between the icon and the message. The text gets the rest of the
        // row's width, so a long message wraps there.
        Text(
            modifier =   Modifier.padding(start = Dimens.paddingDefault()),
            text = errorMessage,
            style = InterFonts.interTypography().caption)
    }
}
