/*
 * Shows the localized cancel and done labels for a row of controls, plus a centered 12sp black
 * disclaimer in which the word "here." is rendered as an underlined link to the privacy policy
 * page built by MspUrls.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import app.msp.MspUrls

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText

import theme2.InterFonts

/**
 * The RowScope receiver is unused in the body and only limits calls to a Row's content.
 */
@Composable
fun RowScope.CancelLabel() {
    Text(
        text = stringResource(id = R.string.cnc_items_to_pickup_cancel),
        color = AppColors.cancelTextColor()
    )
}

/**
 * Same pattern as the cancel label, differing only in its string resource and colour.
 */
@Composable
fun RowScope.DoneLabel() {
    Text(
        text = stringResource(id = R.string.cnc_items_to_pickup_done),
        color = AppColors.doneTextColor()
    )
}

/**
 * The AnimatedVisibilityScope receiver limits calls to AnimatedVisibility content, so the
 * disclaimer appears and disappears with that animation.
 */
@Composable
fun AnimatedVisibilityScope.PhoneNumberHiddenDisclaimer() {
    // Link and body text share the same font family and size, so the link differs only by
    // underline.
    val disclaimer = stringResource(R.string.cnc_items_to_pickup_phone_number_hidden_disclaimer)

    // "here." in the disclaimer links to the privacy policy page
    HyperlinkText(
        fullText = disclaimer,
        underlineTexts = listOf("here."),
        hyperlinks = listOf(MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android")),
        linkColor = Color.Black,
        linkDecoration = TextDecoration.Underline,
        textFontFamily = InterFonts.bodyFontFamily(),
        textFontSize = 12.sp,
        textColor = Color.Black,
        linkFontFamily = InterFonts.bodyFontFamily(),
        linkFontSize = 12.sp,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp
    )
}
