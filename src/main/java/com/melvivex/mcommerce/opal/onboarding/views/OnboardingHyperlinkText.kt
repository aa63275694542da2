/*
 * Renders text in which chosen substrings are styled links that respond to taps. The composable
 * finds each entry of underlineTexts in fullText, styles that range and tags it with a "URI"
 * annotation holding the hyperlink at the same list index. On a tap, ClickableText reports a
 * character offset; handleLinkClick looks up the annotation at that offset and passes its value to
 * onClick or, when onClick is null, to the platform URI handler.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

import theme2.InterFonts

@Composable
fun OnboardingHyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    underlineTexts: List<String>,
    hyperlinks: List<String>,
    color: Color = Color.Black,
    textDecoration: TextDecoration = TextDecoration.Underline,
    linkFontFamily: FontFamily = InterFonts.melvivexInterLight(),
    linkFontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = Color.Black,
    textFontFamily: FontFamily = InterFonts.melvivexInterLight(),
    textFontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onClick: ((url: String) -> Unit)? = null
) {
    // Read here during composition, because a CompositionLocal cannot be read from inside the
    // later click callback.
    val uriHandler = LocalUriHandler.current
    val annotatedString = buildAnnotatedString {
        append(fullText)
        underlineTexts.forEachIndexed { index, underlineText ->
            val startIndex = fullText.indexOf(underlineText)
            if (startIndex >= 0) {
                // The end is exclusive: for "Read the Terms" and "Terms", start is 9 and end is
                // 14, covering the five letters.
                val endIndex = startIndex + underlineText.length
                addStyle(
                    style = SpanStyle(
                        color = color,
                        fontSize = linkFontSize,
                        fontFamily = linkFontFamily, // Use the provided font family
                        textDecoration = textDecoration
                    ),
                    start = startIndex,
                    end = endIndex
                )
                // A missing hyperlink gives an empty annotation, which handleLinkClick ignores as
                // blank.
                val url = hyperlinks.getOrNull(index).orEmpty()
                addStringAnnotation(
                    tag = "URI",
                    annotation = url,
                    start = startIndex,
                    end = endIndex
                )
            }
        }
    }
    // Base style for the whole text; the SpanStyle above overrides it on link ranges only.
    val textStyle = TextStyle(
        color = textColor,
        fontSize = textFontSize,
        fontFamily = textFontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight,
    )
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            handleLinkClick(annotatedString, "URI", onClick, uriHandler, offset)
        }
    )
}

/**
 * @param annotatedString: The [AnnotatedString] holding the link annotations.
 * @param tag: Return only annotations with the given tag.
 * @param onClick: Lambda function invoked with the item of the first annotation at [offset]
 * when it isn't blank; when null, [uriHandler] opens the item instead.
 */
private fun handleLinkClick(
    annotatedString: AnnotatedString,
    tag: String,
    onClick: ((url: String) -> Unit)?,
    uriHandler: UriHandler,
    offset: Int
) {
    // Passing offset as both bounds selects annotations whose range contains the tapped character,
    // filtered by tag.
    val annotations = annotatedString.getStringAnnotations(tag, offset, offset)
    val uri = annotations.firstOrNull()?.item?.takeIf { item -> item.isNotBlank() }
        ?: return

    // When the caller supplies onClick, it replaces opening the link.
    if (onClick != null) {
        onClick(uri)
    } else {
        uriHandler.openUri(uri)
    }
}
