package com.melvivex.mcommerce.opal.core.view.ui.component

/**
 * One piece of link text. The tag, annotation and click handler may each be null.
 */
data class LinkTextData(
    val text: String,             // Visible text
    val tag: String?,             // Tag for annotation (optional)
    val annotation: String?,      // Annotation value (optional)
    val onClick: ((Int) -> Unit)? // Click handler (optional)
)
