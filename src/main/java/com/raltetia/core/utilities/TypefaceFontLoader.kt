/*
 * Turns a TypefaceFont back into its stored Typeface with no I/O, and the suspending path simply
 * calls the blocking one.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.AndroidFont

internal object TypefaceFontLoader : AndroidFont.TypefaceLoader {

    // loads the font synchronously

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface {
        return loadBlocking(context, font)
    }

    override fun loadBlocking(context: Context, font: AndroidFont): Typeface {
        // Passing any other AndroidFont here fails the cast with a ClassCastException.
        return (font as TypefaceFont).typeface
    }
}
