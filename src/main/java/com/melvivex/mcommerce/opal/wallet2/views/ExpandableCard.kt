/*
 * Draws a full-width card whose header row shows a one-line title on the left and, on the right,
 * either a value or a loading spinner. Caller-supplied content is drawn below the header. A click
 * on an enabled card runs onClick.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppShapes
import theme2.InterFonts.interTypography

/**
 * Custom Card
 */
@Composable
fun expandableCard(
    value: String,
    title: String,
    valueColor: Color = Color.Black,
    enabled: Boolean = true,
    backgroundColor: Color = Color.White,
    loading: Boolean = false,
    titleFontSize: TextUnit = MaterialTheme.typography.h6.fontSize,
    titleWeight: FontWeight = FontWeight.Bold,
    description: String,
    descriptionFontSize: TextUnit = MaterialTheme.typography.subtitle1.fontSize,
    descriptionWeight: FontWeight = FontWeight.Normal,
    lines: Int = 7,
    width: Int = 300,
    shape: CornerBasedShape = AppShapes.shapes().medium,
    bottomPadding: Dp = 0.dp,
    spacing: Dp = 0.dp,
    border: BorderStroke = BorderStroke(color = backgroundColor, width = 0.dp),
    onClick: () -> Unit,
    content: @Composable () -> Unit = {}
) {
    // Passed to clickable together with the null indication below.
    val interactionSource = MutableInteractionSource()

    // With indication set to null, a click on any part of an enabled card calls onClick without a ripple.
    Box(
        Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(enabled = enabled, interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Stacks the header row above the caller's content, both aligned to the top-left.
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is padded by 20dp on the left, top and right. The bottom padding comes
            // from bottomPadding, which defaults to 0dp, so by default the content starts directly
            // under the header.
            Row(
                Modifier
                    .fillMaxWidth()
                    .absolutePadding(
                        left = 20.dp,
                        top = 20.dp,
                        right = 20.dp,
                        bottom = bottomPadding
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is always black and shortened with an ellipsis to one line. Its weight
                // of 5f matches the value's weight, so the two split the padded row evenly; for
                // example, 300dp of row width gives each 150dp.
                Text(
                    modifier = Modifier.weight(5f),
                    text = title,
                    color = Color.Black,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = interTypography.button
                )
                // While loading, a spinner with a fixed size of 25dp and no weight takes the
                // value's place. The weighted title then fills whatever width is left after the
                // spinner.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(25.dp),
                        color = Color.Black,
                        strokeWidth = 3.dp
                    )
                } else {
                    // The explicit 18.sp overrides the font size from the h6 style. Right
                    // alignment pushes the value against the row's right padding within its half.
                    Text(
                        modifier = Modifier.weight(5f),
                        text = value,

                        color = valueColor,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Right,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = interTypography.h6
                    )
                }
            }
            // Content is drawn at the full card width with none of the header's padding, so it
            // must add its own insets.
            content.invoke()
        }
    }
}
