/*
 * Shows a full-width caption under a text field in overline style.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import colors.AppColors

import theme2.InterFonts

@Composable
fun OutlinedTextFieldErrorMessage(
    isError:Boolean?,
    errorMessage:String
){
    // Only an isError of true picks the error color; false and null both use the normal text
    // color.
    Text(
        text = errorMessage,
        modifier = Modifier.fillMaxWidth(),
        color = if(isError==true)AppColors.error() else AppColors.text(),
        style = InterFonts.interTypography().overline
    )
}
