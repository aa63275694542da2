package textmask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class SlashMaskTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        // add a slash after the 2nd character.
        for (i in text.indices) {
            out.append(text[i])
            // This holds only at i = 1, since i = 3 fails i < 3, so at most one slash is added:
            // "1234" becomes "12/34".
            if ((i + 1) % 2 == 0 && i < 3) out.append("/")
        }

        return TransformedText(AnnotatedString(out.toString()), SlashOffsetMapping())
    }

    /**
     * This offset translator adds +1 whenever we're past the point where the slash has been added.
     * One slash is hard coded, so this transformation only takes care of that.
     */
    class SlashOffsetMapping : OffsetMapping {
        /**
         * Original offsets from 2 on move one place right past the slash: original 3 maps to 4.
         */
        override fun originalToTransformed(offset: Int): Int =
            if (offset <= 1) offset else offset + 1

        /**
         * Transformed 3, just after the slash, maps back to 2; offsets up to 2 stay unchanged.
         */
        override fun transformedToOriginal(offset: Int): Int =
            if (offset <= 2) offset else offset - 1
    }
}
