package com.solraren.android.core.communication.norlavo

/**
 * How the masking canvas (a_2) hides the text drawn into it.
 */
enum class MaskingType {
    /** Each text run is drawn as a filled block of its width. */
    DEFAULT,

    /** Nothing of the text is drawn, not even its length. */
    PASSWORD
}
