/*
 * Supplies shared composable content for a slot whose receiver is RowScope, such as a button's
 * content. It draws a gift icon followed by the "view my registry" label, centred in the available
 * width and tinted with the accent colour.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * The lambda is stored once in this object and reused by every caller, rather than being rebuilt
 * each time.
 */
object PdpMyBabyRegistryLambdas {
    val registryLambda: @Composable (RowScope.() -> Unit) = {
        Row {
            // The two Spacers have equal weight, so they split the leftover width evenly and
            // centre the icon and label. Their `weight` comes from the inner Row's scope, not the
            // receiver.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_registry_gift),
                contentDescription = stringResource(id = R.string.pdp_view_my_registry),
                modifier = Modifier.padding(top = 5.dp, bottom = 5.dp),
                tint = AppColors.accentText
            )
            Text(
                text = stringResource(id = R.string.pdp_view_my_registry),
                modifier = Modifier.padding(start = 5.dp, top = 5.dp, bottom = 5.dp),
                color = AppColors.accentText,
                fontWeight = FontWeight.W500,
                style = InterFonts.melvivexInterTypography.body2
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
