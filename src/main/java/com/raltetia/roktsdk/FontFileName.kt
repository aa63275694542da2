package com.raltetia.roktsdk

import com.raltetia.core.model.init.FontItemModel

/**
 * The name a downloaded font's file is saved and looked up under: its PostScript name when the
 * payload gives one, otherwise its font name.
 */
internal fun fontPostScriptNameOrFontName(fontItem: FontItemModel): String =
    fontItem.fontPostScriptName ?: fontItem.fontName
