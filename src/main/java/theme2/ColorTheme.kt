/*
 * Holds Material light and dark palettes and the outlined text field colors, all taken from
 * BaseColors. Each palette overrides only primary, primaryVariant and secondary, and the text
 * field colors reuse one focused color and one error color across several slots.
 */
package theme2

import androidx.compose.material.Colors
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import colors.BaseColors

object ColorTheme {

/**
 * Slots not named here keep the Material dark defaults; the light palette below follows the same
 * rule with the light defaults.
 */
private val darkColors: Colors = darkColors(
    primary = BaseColors.darkPrimary,
    primaryVariant = BaseColors.onPrimary,
    secondary = BaseColors.darkDefaultHighEmphasis
)
private val lightColors: Colors = lightColors(
    primary = BaseColors.lightPrimary,
    primaryVariant = BaseColors.onPrimary,
    secondary = BaseColors.darkDefaultHighEmphasis
)

/**
 * Must be called from composition because TextFieldDefaults.outlinedTextFieldColors is composable;
 * slots not passed keep their Material defaults.
 */
@Composable
fun outlinedTextFieldColors(): TextFieldColors =
    TextFieldDefaults.outlinedTextFieldColors(cursorColor = BaseColors.focused,
        focusedBorderColor = BaseColors.focused,
        unfocusedBorderColor = BaseColors.unfocused,
        errorBorderColor = BaseColors.error,
        focusedLabelColor = BaseColors.focused,
        errorLabelColor = BaseColors.error)
}
