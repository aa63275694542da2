/*
 * Builds Compose font families and a Material Typography from Inter font files read from the app's
 * assets through LocalContext. The full family maps each weight file to its FontWeight, while the
 * single-weight families wrap one file each. interTypography pairs the full family with a fixed
 * size scale, and the remaining functions and properties forward to these builders. Every entry
 * reads LocalContext, so each must run in composition, and each call builds new FontFamily
 * objects.
 */
package theme2

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object InterFonts {

/**
 * When text asks for a weight, Compose picks the matching file from this list. Normal weight has
 * two entries, upright and italic, so FontStyle chooses between Inter-Regular and Inter-Italic.
 */
@Composable
fun interFontFamily(): FontFamily = FontFamily(
    Font("fonts/Inter-Black.ttf", LocalContext.current.assets, FontWeight.Black),
    Font("fonts/Inter-Bold.ttf", LocalContext.current.assets, FontWeight.Bold),
    Font("fonts/Inter-Regular.ttf", LocalContext.current.assets, FontWeight.Normal),
    Font("fonts/Inter-Light.ttf", LocalContext.current.assets, FontWeight.Light),
    Font("fonts/Inter-Medium.ttf", LocalContext.current.assets, FontWeight.Medium),
    Font("fonts/Inter-ExtraBold.ttf", LocalContext.current.assets, FontWeight.ExtraBold),
    Font("fonts/Inter-ExtraLight.ttf", LocalContext.current.assets, FontWeight.ExtraLight),
    Font("fonts/Inter-SemiBold.ttf", LocalContext.current.assets, FontWeight.SemiBold),
    Font("fonts/Inter-Thin.ttf", LocalContext.current.assets, FontWeight.Thin),
    Font("fonts/Inter-Italic.ttf", LocalContext.current.assets, FontWeight.Normal, FontStyle.Italic),
)

/**
 * The SemiBold file is tagged Bold here, so text set to FontWeight.Bold with this family draws
 * SemiBold glyphs.
 */
@Composable
fun interBold(): FontFamily = FontFamily(
    Font("fonts/Inter-SemiBold.ttf", LocalContext.current.assets, FontWeight.Bold)
)

/**
 * The Regular file is tagged Light, so Light text with this family draws Regular glyphs.
 */
@Composable
fun interLight(): FontFamily = FontFamily(
    Font("fonts/Inter-Regular.ttf", LocalContext.current.assets, FontWeight.Light)
)

@Composable
fun interNormal(): FontFamily = FontFamily(
    Font("fonts/Inter-Regular.ttf", LocalContext.current.assets, FontWeight.Normal)
)

@Composable
fun interRegularItalic(): FontFamily = FontFamily(
    Font("fonts/Inter-Italic.ttf", LocalContext.current.assets, FontWeight.Normal, FontStyle.Italic)
)

@Composable
fun interSemiBold(): FontFamily = FontFamily(
    Font("fonts/Inter-SemiBold.ttf", LocalContext.current.assets, FontWeight.SemiBold)
)

/**
 * Arguments follow the Typography constructor order: default family, h1 to h6, subtitle1,
 * subtitle2, body1, body2, button, caption and overline. None of these styles sets a family, so
 * all thirteen use interFontFamily.
 */
@Composable @JvmStatic
fun interTypography(): Typography = Typography(
    interFontFamily(),
    TextStyle(fontSize = 96.sp, fontWeight = FontWeight.Light),
    TextStyle(fontSize = 60.sp, fontWeight = FontWeight.Light),
    TextStyle(fontSize = 48.sp, fontWeight = FontWeight.Normal),
    TextStyle(fontSize = 34.sp, fontWeight = FontWeight.Normal),
    TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Normal),
    TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp),
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 18.sp),
    TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp),
    TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp),
    TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 14.sp),
    TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, lineHeight = 12.sp),
)

/**
 * No weight is passed, so the variable file is tagged with Font's default Normal weight.
 */
@Composable
fun registryInterFont(): FontFamily = FontFamily(
    Font("fonts/Inter-Variable.ttf", LocalContext.current.assets),
)

/**
 * The melvivex-named families and scale draw the same Inter files as the inter* ones; typography,
 * current and the property forms are the same interTypography scale.
 */
@Composable fun melvivexInterTypography(): Typography = interTypography()
val melvivexInterTypography: Typography @Composable get() = interTypography()
/**
 * Each property getter calls the function of the same name, so every read builds a fresh
 * Typography or FontFamily.
 */
val interTypography: Typography @Composable get() = interTypography()
val current: Typography @Composable get() = interTypography()
val typography: Typography @Composable get() = interTypography()
@Composable @JvmStatic fun typography(): Typography = interTypography()
@Composable fun fontFamily(): FontFamily = interFontFamily()
/**
 * Body text gets the single Regular family, not the full one, so a bolder weight requested here
 * still uses the Regular file.
 */
@Composable fun bodyFontFamily(): FontFamily = interNormal()
val interBold: FontFamily @Composable get() = interBold()
val interFontFamily: FontFamily @Composable get() = interFontFamily()
@Composable fun melvivexInterBold(): FontFamily = interBold()
@Composable fun melvivexInterLight(): FontFamily = interLight()
@Composable fun melvivexInterNormal(): FontFamily = interNormal()
@Composable fun melvivexInterSemiBold(): FontFamily = interSemiBold()
/**
 * No inter-prefixed Medium builder exists; this reads the same file as the Medium entry in
 * interFontFamily.
 */
@Composable fun melvivexInterMedium(): FontFamily = FontFamily(
    Font("fonts/Inter-Medium.ttf", LocalContext.current.assets, FontWeight.Medium)
)
}
