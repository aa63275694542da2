package textmask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows a card number in groups of four digits separated by spaces ("4111111111111111" reads
 * "4111 1111 1111 1111"); the stored value keeps only what was typed.
 */
class CardNumberVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        for (i in text.indices) {
            if (i > 0 && i % 4 == 0) out.append(' ')
            out.append(text[i])
        }
        return TransformedText(AnnotatedString(out.toString()), object : OffsetMapping {
            // One space sits before every complete group of four that is followed by more digits.
            override fun originalToTransformed(offset: Int): Int =
                offset + (if (offset > 0) (offset - 1) / 4 else 0)

            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceIn(0, text.length)
        })
    }
}
