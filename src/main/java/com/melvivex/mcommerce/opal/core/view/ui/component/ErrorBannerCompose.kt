/*
 * Shows the given message in a bordered error card, or no card when the message is empty. The Box
 * takes the caller's modifier. The Card spans the Box's width with only vertical padding. The Row
 * and Text inside it use the app's shared dimensions, colors, shapes and Inter body2 typography.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts.interTypography

@Composable
fun ErrorBannerCompose(errorMessage:String, modifier: Modifier = Modifier){
    // The caller's modifier sits on this Box rather than on the Card, so any size or placement the
    // caller sets still applies when the message is empty and no Card is drawn.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Nothing is shown when there is no message
        if(errorMessage.isNotEmpty()){
            // Start and end padding are zero so the card's edges line up with the Box; its
            // background and 1dp border come from the error colors.
            Card (
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        end = 0.dp,
                        start = 0.dp,
                        top = Dimens.paddingTop(),
                        bottom = Dimens.paddingBottom()
                    ),
                    shape = AppShapes.shapes().medium,
                    backgroundColor =AppColors.errorBackground(),
                    border =  BorderStroke(1.dp,AppColors.errorBorder())
            ){
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(
                            start = Dimens.padding(),
                            end = Dimens.padding(),
                            top = Dimens.padding(),
                            bottom = Dimens.padding()
                        ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                ) {
                    // Filling the width lets a long message wrap across the whole card.
                    Text(
                        text = errorMessage,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.errorText(),
                        style = interTypography().body2
                    )
                }
            }
        }
    }
}
