/*
 * Draws one pill-shaped segment of an online/in-store toggle: a rounded box whose fill follows
 * checked, holding a centered caption loaded from a string resource. A tap goes through
 * onSwitchClick, which picks the reported value from the label resource id itself. Callers must
 * therefore pass the online label id for the online segment and a different id for the other
 * segment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.dimens.Dimens

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

@Composable
fun SwitchButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    @StringRes labelRes: Int,
    modifier: Modifier = Modifier
) {
    // The outer padding comes before background, so it leaves a margin outside the rounded fill
    // rather than inside it.
    Box(
        modifier = modifier
            .padding(Dimens.horizontalPadding())
            .background(
                if (checked) AppColors.checkedBackground() else
                    AppColors.uncheckedBackground(),
                RoundedCornerShape(20.dp)
            )
            .clickable {
                // The current checked value is passed along, so tapping the segment that is
                // already selected reports nothing.
                onSwitchClick(checked, labelRes, onCheckedChange)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The inner padding sets the fill's size around the caption, and Center overrides the
        // box's TopStart default for this child.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .padding(
                    horizontal = Dimens.horizontalPadding(),
                    vertical = Dimens.verticalPadding()
                )
                .align(Alignment.Center),
            color = AppColors.labelText(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.typography().caption,
        )
    }
}

// Only an unselected button reports a change; the value is true for the online orders button.
private fun onSwitchClick(
    checked: Boolean,
    @StringRes labelRes: Int,
    onCheckedChange: (Boolean) -> Unit
) {
    if (!checked) {
        // For example, tapping the unselected in-store segment reports false, and tapping the
        // unselected online segment reports true.
        onCheckedChange(labelRes == R.string.omni_order_online_order_switch_label)
    }
}
