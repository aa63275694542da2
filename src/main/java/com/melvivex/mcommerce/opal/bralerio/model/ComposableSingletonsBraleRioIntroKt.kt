/*
 * Holds one shared composable lambda that draws the bold, centered "get started" label with the
 * app's Inter subtitle2 style.
 */
package com.melvivex.mcommerce.opal.bralerio.model

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts.melvivexInterTypography

/**
 * Because the lambda is a val on an object, one instance is created and reused across
 * recompositions. It needs a RowScope receiver, which a Material Button content slot provides.
 * Padding is 2dp at the sides and 5dp above and below.
 */
internal object ComposableSingletonsBraleRioIntroKt {
  // Content of the "get started" button
  val lambda1378044979: @Composable RowScope.() -> Unit = {
    Text(
    text = stringResource(R.string.get_started_btn_txt),
    modifier = Modifier.padding(start = 2.dp,top = 5.dp,end = 2.dp,bottom = 5.dp),
    fontWeight = FontWeight.Bold,
    textAlign = TextAlign.Center,
    style = melvivexInterTypography()
    .subtitle2)
  }
}
