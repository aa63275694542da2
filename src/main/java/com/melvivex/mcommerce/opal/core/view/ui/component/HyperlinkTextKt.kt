/*
 * Renders a block of text in which chosen phrases are styled as links and made clickable, each
 * phrase paired by position with a URL in a parallel list. HyperlinkText builds an annotated
 * string that gives every phrase it finds a link span style and a "URI" string annotation, then
 * passes it to ClickableText. On a tap, handleLinkClick reads the annotation at the tapped
 * character offset. It then either navigates to a sign-in web view fragment with the URL in a
 * bundle or opens the URL through the platform URI handler.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import theme2.InterFonts

/**
 * Precondition: hyperlinks must hold at least as many entries as underlineTexts, because each
 * phrase's URL is read by the same index.
 */
@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    underlineTexts: List<String>,
    hyperlinks: List<String>,
    linkColor: Color = Color.Black,
    linkDecoration: TextDecoration = TextDecoration.Underline,
    linkFontFamily: FontFamily = InterFonts.melvivexInterLight(),
    linkFontSize: TextUnit = TextUnit.Unspecified,
    textColor: Color = Color.Black,
    textFontFamily: FontFamily = InterFonts.melvivexInterLight(),
    textFontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Start,
    lineHeight: TextUnit = TextUnit.Unspecified,
    openInWebView: Boolean = false,
    navController: NavController? = null
) {
    val uriHandler = LocalUriHandler.current
    val annotatedString = buildAnnotatedString {
        append(fullText)

        underlineTexts.forEachIndexed { index, underlineText ->
            val start = fullText.indexOf(underlineText)
            if (start < 0) return@forEachIndexed // a phrase the text lacks gets no link
            val end = start + underlineText.length

            addStyle(
                style = SpanStyle(
                    color = linkColor,
                    fontSize = linkFontSize,
                    fontFamily = linkFontFamily,
                    textDecoration = linkDecoration
                ),
                start = start,
                end = end
            )
            // The "URI" tag must match the tag passed to handleLinkClick, or taps would find no
            // annotation.
            addStringAnnotation(
                tag = "URI",
                annotation = hyperlinks[index],
                start = start,
                end = end
            )
        }
    }
    val style = androidx.compose.ui.text.TextStyle(
        color = textColor,
        fontSize = textFontSize,
        fontFamily = textFontFamily,
        textAlign = textAlign,
        lineHeight = lineHeight
    )
    // Keyed on every input the click handler reads, so the lambda is rebuilt only when one of them
    // changes.
    val onClick = remember(annotatedString, openInWebView, navController, uriHandler) {
        { offset: Int -> handleLinkClick(annotatedString, "URI", openInWebView, navController, uriHandler, offset) }
    }
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        onClick = onClick
    )
}

private fun handleLinkClick(
    annotatedString: AnnotatedString,
    tag: String,
    openInWebView: Boolean,
    navController: NavController?,
    uriHandler: UriHandler,
    offset: Int
) {
    // A zero-width range at the offset returns the annotations covering that character; a tap
    // outside every link finds none and does nothing.
    annotatedString
        .getStringAnnotations(tag, offset, offset)
        .firstOrNull()?.let { annotation ->
            if (openInWebView) {
                val args = bundleOf("GSI_WEB_VIEW_URL" to annotation.item)
                // With a null navController this branch does nothing, and the URI handler is not
                // tried instead.
                navController?.navigate(
                    R.id.main_sign_in_web_view_fragment,
                    args,
                    GuidedSignInBaseFragment.navOptions
                )
            } else {
                uriHandler.openUri(annotation.item)
            }
        }
}
