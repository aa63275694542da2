/*
 * Shows a raw phone entry as (XXX) XXX-XXXX without changing the stored text: filter inserts the
 * punctuation, and phoneOffsetMapping converts cursor positions between the raw and displayed
 * strings.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {

        val out = StringBuilder()

        // Empty input stays empty, so no lone "(" appears.
        if (!text.isEmpty()) {
            out.append("(")
        }
        for (i in text.text.indices) {
            out.append(text.text[i])
            // adding bracket to resemble (___) ___-____
            if (i == 2) {
                out.append(") ")
            }

            // adding dash to resemble (___) ___-____
            if (i == 5) {
                out.append("-")
            }
        }
        return TransformedText(AnnotatedString(out.toString()), phoneOffsetMapping)
    }

    // Not sure if these mappings are perfect.
    private val phoneOffsetMapping = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            if (offset == 0) {
                return 0
            }

            if (offset <= 2) {
                return offset + 1
            }

            // Raw offsets 3 to 5 sit after "(" and ") ", so they shift by 3; for example, offset 3
            // maps to 6, just past "(123) ".
            if (offset <= 5) {
                return offset + 3
            }
            // Past six characters the dash adds one more, so raw offset 6 maps to 10, after "(123)
            // 456-".
            return offset + 4
        }

        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= 0) {
                return 0
            }
            if (offset <= 5) {
                // Displayed positions inside ") " clamp to raw 3; for example, displayed 5 gives
                // minOf(4, 3) = 3.
                return minOf(offset - 1, 3)
            }
            if (offset <= 9) {
                return offset - 3
            }
            return offset - 4
        }
    }
}
