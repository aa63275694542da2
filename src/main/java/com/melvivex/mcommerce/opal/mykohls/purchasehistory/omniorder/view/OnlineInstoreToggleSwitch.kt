/*
 * Draws a two-segment online/in-store switch: a 40 dp rounded row shares its width equally between
 * two SwitchButtons. A single checked flag drives both buttons, true on the online one and negated
 * on the in-store one, so exactly one is marked. Each button ignores the value its callback
 * receives and reports a fixed one: true for online, false for in-store. The caller owns the state
 * and must pass the new value back in.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import colors.AppColors

@Composable
fun OnlineInstoreToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(20.dp)
            ),
        horizontalArrangement = Arrangement.Start
    ) {

        // Tapping the already-selected side still calls onCheckedChange with the same value, so
        // the caller can receive repeated values.
        SwitchButton(
            labelRes = R.string.omni_order_online_order_switch_label,
            checked = checked,
            onCheckedChange = {
                onCheckedChange(true) },
            modifier = Modifier.weight(0.5f)
        )

        SwitchButton(
            labelRes = R.string.omni_order_instore_order_switch_label,
            checked = !checked,
            onCheckedChange = { onCheckedChange(false) },
            modifier = Modifier.weight(0.5f)
        )
    }
}
