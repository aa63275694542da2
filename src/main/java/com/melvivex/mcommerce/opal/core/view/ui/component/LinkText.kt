/*
 * Renders a list of text segments as one clickable paragraph, styling segments that have both a
 * tag and an annotation as links. The same AnnotatedString that is drawn is passed to the click
 * handler, so click offsets are matched against the annotations that were actually laid out.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

@Composable

fun LinkText(
    linkTextData: List<LinkTextData>, modifier: Modifier = Modifier,
    spanStyle: SpanStyle = SpanStyle(
        color = Color.White, textDecoration = TextDecoration.Underline
    ), textStyle: TextStyle = MaterialTheme.typography.body1
) {
    // Segments are joined in list order, so "Read " then "terms" puts "terms" at offsets 5 to 9.
    val text = linkTextData.createAnnotatedString(spanStyle)

    ClickableText(
        text = text,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            linkTextData.dispatchLinkClicks(text, offset)
        }
    )
}

private fun List<LinkTextData>.dispatchLinkClicks(
    text: AnnotatedString,
    offset: Int
) {
    // Every entry is checked on each click, so two entries with the same tag and annotation both
    // fire. The handler receives the annotated range's start, not the clicked offset: a click at 7
    // inside 5 to 9 passes 5.
    forEach { data ->
        if (data.tag != null && data.annotation != null) {
            // A zero-width range at the offset returns annotations covering that character. Only
            // the annotation matching this entry's tag and annotation fires its handler.
            text.getStringAnnotations(
                tag = data.tag!!,
                start = offset,
                end = offset
            ).firstOrNull { it.item == data.annotation }?.let { range ->
                data.onClick?.invoke(range.start)
            }
        }
    }
}

@Composable
private fun List<LinkTextData>.createAnnotatedString(linkColor: SpanStyle): AnnotatedString {
    return buildAnnotatedString {
        forEach { data ->
            if (data.tag != null && data.annotation != null) {
                // Pushing before the styled append and popping after makes the annotation cover
                // exactly this segment's characters.
                pushStringAnnotation(data.tag!!, data.annotation!!)
                withStyle(linkColor) {
                    append(data.text)
                }
                pop()
            } else append(data.text)
        }
    }
}
