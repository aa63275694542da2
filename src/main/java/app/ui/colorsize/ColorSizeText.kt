/*
 * Two composables that show a "Color: " or "Size: " caption with the value in semibold, and render
 * nothing when the value is empty or contains "none" (or "no size") in any letter case.
 */
package app.ui.colorsize

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import colors.AppColors
import theme2.InterFonts

@Composable
fun ShowColorText(
    modifier: Modifier = Modifier,
    color: String,
) {
    // This is a substring match, so values such as "None selected" or "Nonexistent" also hide the
    // label, and lowercase() is locale-invariant.
    if (color.length > 0 && color.lowercase().indexOf("none") == -1) {
        val strBuilder = buildAnnotatedString {
            append("Color: ")

            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(color)
            }
        }
        val style = InterFonts.interTypography().caption
        Text(
            text = strBuilder,
            modifier = modifier,
            color = AppColors.textColor,
            style = style
        )
    }
}

@Composable
fun ShowSizeText(
    modifier: Modifier = Modifier,
    size: String,
) {
    // This matches the two-word phrase, so "No Size" is hidden but a plain "none" is still shown.
    if (size.length > 0 && size.lowercase().indexOf("no size") == -1) {
        val strBuilder = buildAnnotatedString {
            append("Size: ")

            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(size)
            }
        }
        val style = InterFonts.interTypography().caption
        Text(
            text = strBuilder,
            modifier = modifier,
            color = AppColors.textColor,
            style = style
        )
    }
}
