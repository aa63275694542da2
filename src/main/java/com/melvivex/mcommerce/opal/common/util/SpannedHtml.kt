package com.melvivex.mcommerce.opal.common.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * HTML from the catalog (e.g. a colour description) as styled text for a Compose Text: tags such
 * as <b> and <i> become spans, the markup itself is not shown.
 */
fun String.toSpannedHtml(): AnnotatedString = AnnotatedString.fromHtml(this)
