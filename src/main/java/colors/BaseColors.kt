package colors

import androidx.compose.ui.graphics.Color

/**
 * Base palette of the Material colour sets and text fields in theme2.ColorTheme. The light and
 * dark primaries are the same neutral slate; focused fields take the primary, errors are red.
 */
object BaseColors {
    val lightPrimary = Color(0xFF2E3A4D)
    val darkPrimary = Color(0xFF2E3A4D)
    val onPrimary = Color.White
    val darkDefaultHighEmphasis = Color(0xFF1F1F1F)
    val focused = Color(0xFF2E3A4D)
    val unfocused = Color(0xFF8A8A8A)
    val error = Color(0xFFC62828)
}
