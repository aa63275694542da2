/*
 * Renders a rich-text layout element by parsing an HTML string into a Compose AnnotatedString and
 * drawing it with a Material Text. Render resolves the string against the offer state and builds a
 * body style and a link style. It then hands both styles to asHTML, which maps Android span types
 * to Compose SpanStyles and turns URL spans into clickable links. Case transforms are applied to
 * the plain text inside asHTML, which is why both style builders are told to ignore text
 * transforms. Link clicks leave the component as UrlSelected events carrying the model's openLinks
 * value.
 */
package com.raltetia.roktux.component

import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import java.util.Locale

internal class RichTextComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.RichTextUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RichTextUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // A null value ends composition here with nothing emitted; an empty string still gets its
        // styles built but is not drawn.
        val text = model.value.getValue(offerState, offerState.viewableItems) ?: return
        val textStyleUiModel = modifierFactory.createTextStyle(
            text,
            model.textStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            transitionStyles = model.conditionalTransitionTextStyling,
            ignoreTextTransform = true,
            onEventSent = onEventSent
        )

        // Passing textStyles as parentStyles lets the link style fall back to the body style for
        // properties that linkStyles leaves unset.
        val linkStyleUiModel = modifierFactory.createTextStyle(
            text,
            model.linkStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            parentStyles = model.textStyles,
            ignoreTextTransform = true,
            onEventSent = onEventSent
        )

        if (text.isNotEmpty()) {
            // The string parsed as HTML is the style model's value, not the raw text read above;
            // only the link style's visual properties go into linkSpanStyle.
            val richText = textStyleUiModel.value.asHTML(
                fontSize = textStyleUiModel.textStyle.fontSize,
                linkSpanStyle = SpanStyle(
                    color = linkStyleUiModel.textStyle.color,
                    fontSize = linkStyleUiModel.textStyle.fontSize,
                    fontStyle = linkStyleUiModel.textStyle.fontStyle,
                    fontWeight = linkStyleUiModel.textStyle.fontWeight,
                    fontFamily = linkStyleUiModel.textStyle.fontFamily,
                    textDecoration = linkStyleUiModel.textStyle.textDecoration,
                    letterSpacing = linkStyleUiModel.textStyle.letterSpacing,
                    baselineShift = linkStyleUiModel.textStyle.baselineShift
                ),
                textTransform = textStyleUiModel.textTransform,
                linkTextTransform = linkStyleUiModel.textTransform,
                onClick = { url ->
                    onEventSent(LayoutContract.LayoutEvent.UrlSelected(url = url, lifetime = model.openLinks))
                }
            )

            // The caller's modifier is chained after the model's own modifiers, so it applies to
            // the result of those.
            val textModifier = modifierFactory.createModifier(
                modifier = model.ownModifiers,
                transitionModifiers = model.conditionalTransitionModifiers,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState
            ).then(modifier)

            // Long text is cut to the style's line limit and ends with an ellipsis.
            Text(
                text = richText,
                maxLines = textStyleUiModel.lineLimit,
                overflow = TextOverflow.Ellipsis,
                modifier = textModifier,
                style = textStyleUiModel.textStyle
            )
        }
    }
}

@Composable
private fun String.asHTML(
    fontSize: TextUnit,
    linkSpanStyle: SpanStyle,
    textTransform: TextUiTransform?,
    linkTextTransform: TextUiTransform?,
    onClick: (String) -> Unit
): AnnotatedString {
    // Styles and links are recorded against the builder before any text is appended; the builder
    // starts empty, so their document offsets count from the start of the text appended at the
    // end.
    return buildAnnotatedString {
        // Compact mode separates block elements with single newlines instead of blank lines.
        val document = HtmlCompat.fromHtml(this@asHTML, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // Asking for Any returns every span in the parsed text, whatever its type.
        val spans = document.getSpans(0, document.length, Any::class.java)

        // Folds over the spans, threading the transformed plain text as the accumulator while
        // recording a style or link for each span.
        val tempText: String = spans
            .mapNotNull { span ->
                if (span is BulletSpan) {
                    // Bullet spans are dropped, so list items keep their text but get no bullet
                    // styling.
                    null
                } else {
                    span
                }
            }
            .fold(
                initial = document.toString().getTransformText(textTransform)
            ) { acc, span ->
                val start = document.getSpanStart(span)
                // Offsets come from the parsed document, not the accumulator, and are used as-is
                // on both.
                val end = document.getSpanEnd(span)

                val styledText = acc.substring(start, end)

                // Span types without a mapping below, and StyleSpans whose style has no mapping,
                // yield null and add no style.
                val spanSpanStyle = when (span) {
                    is RelativeSizeSpan -> span.spanStyle(fontSize)
                    is StyleSpan -> span.spanStyle()
                    is UnderlineSpan -> span.spanStyle()
                    is BackgroundColorSpan -> span.spanStyle()
                    is ForegroundColorSpan -> span.spanStyle()
                    is StrikethroughSpan -> span.spanStyle()
                    is SuperscriptSpan -> span.spanStyle()
                    is SubscriptSpan -> span.spanStyle()
                    is URLSpan -> {
                        // The listener reports the span's own URL, so each link sends its target
                        // through onClick to Render's UrlSelected event.
                        val link = LinkAnnotation.Url(
                            url = span.url,
                            linkInteractionListener = {
                                onClick(span.url)
                            }
                        )
                        addLink(
                            link,
                            start,
                            end
                        )
                        // The link also takes the link style, in addition to its LinkAnnotation.
                        linkSpanStyle
                    }
                    else -> null
                }

                spanSpanStyle?.let {
                    addStyle(it, start, end)
                }

                // Each span's range is rewritten with linkTextTransform applied to its current
                // text; the result becomes the accumulator for the next span.
                acc.replaceRange(
                    start,
                    end,
                    styledText.getTransformText(linkTextTransform)
                )
            }

        // The text is appended only after every span has been folded in, so it carries all the
        // replacements made above.
        append(tempText)
    }
}

/**
 * A null transform returns the receiver unchanged.
 */
private fun String.getTransformText(
    textTransform: TextUiTransform?
) = textTransform?.let {
    when (it) {
        TextUiTransform.Uppercase -> this.uppercase()
        TextUiTransform.Lowercase -> this.lowercase()
        // Splits on single spaces and title-cases only a lowercase first letter, so "hello  world"
        // becomes "Hello  World", with the empty piece between the two spaces kept.
        TextUiTransform.Capitalize -> this.split(" ")
            .joinToString(" ") { value ->
                if (value.isNotEmpty()) {
                    (if (value[0].isLowerCase()) value[0].titlecase(Locale.getDefault()) else value[0].toString()) +
                        value.substring(1)
                } else {
                    value
                }
            }

        TextUiTransform.None -> this
    }
} ?: this

/**
 * Scales the base size by the span's factor, for example a sizeChange of 1.5 with a 16sp base
 * gives 24sp.
 */
private fun RelativeSizeSpan.spanStyle(
    fontSize: TextUnit
): SpanStyle = SpanStyle(fontSize = (sizeChange * fontSize.value).sp)

/**
 * Maps Typeface style constants to weight and slant; any other style, such as NORMAL, gives null.
 */
private fun StyleSpan.spanStyle(): SpanStyle? = when (style) {
    Typeface.BOLD -> {
        SpanStyle(fontWeight = FontWeight.Bold)
    }

    Typeface.BOLD_ITALIC -> {
        SpanStyle(
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Italic
        )
    }

    Typeface.ITALIC -> {
        SpanStyle(fontStyle = FontStyle.Italic)
    }

    else -> null
}

private fun UnderlineSpan.spanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.Underline
)

/**
 * The span's color int is used directly as an ARGB Compose Color.
 */
private fun BackgroundColorSpan.spanStyle(): SpanStyle = SpanStyle(
    background = Color(backgroundColor)
)

private fun ForegroundColorSpan.spanStyle(): SpanStyle = SpanStyle(
    color = Color(foregroundColor)
)

private fun StrikethroughSpan.spanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.LineThrough
)

/**
 * Superscript and subscript only shift the baseline; the font size stays as it is.
 */
private fun SuperscriptSpan.spanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Superscript
)

private fun SubscriptSpan.spanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Subscript
)
