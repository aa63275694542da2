/*
 * Renders a rounded card with a registry title and an outlined button. Tapping the button asks the
 * hosting HomeActivity to open the registry screen, then runs the caller's closeClick. The context
 * is read once at composition and passed down to the click handler.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity
import theme2.InterFonts

@Composable
fun PdpMyBabyRegistry(closeClick: () -> Unit) {
    val context = LocalContext.current

    Card(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(bottom = Dimens.bottomPadding()),
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp
    ) {
        PdpMyBabyRegistryContent(context, closeClick)
    }
}

@Composable
private fun PdpMyBabyRegistryContent(context: Context, closeClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(
            horizontal = 20.dp,
            vertical = 15.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.pdp_view_my_registry_title),
            style = InterFonts.interTypography().subtitle1,
        )
        OutlinedButton(
            modifier = Modifier.padding(top = 10.dp),
            onClick = { openHomeActivity(context, closeClick) },
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(text = stringResource(R.string.pdp_view_my_registry))
        }
    }
}

/**
 * Requires the composable to be hosted in a HomeActivity; any other host makes the cast throw.
 * closeClick runs only after the registry screen has been requested.
 */
private fun openHomeActivity(context: Context, closeClick: () -> Unit) {
    (context.getActivity() as HomeActivity).openRegistryScreen(null)
    closeClick()
}
