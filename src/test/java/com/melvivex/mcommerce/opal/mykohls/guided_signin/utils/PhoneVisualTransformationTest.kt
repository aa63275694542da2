/*
 * Checks that PhoneVisualTransformation formats ten typed digits as a phone number with
 * parentheses, and that its offset mapping moves the cursor across the added punctuation in both
 * directions. Empty input must give empty output. After the tenth digit, the cursor maps to 14,
 * the full length of the formatted text.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneVisualTransformationTest {

    private val transformation = PhoneVisualTransformation()

    @Test
    fun tenDigitsShowAsAPhoneNumberAndTheCursorFollowsThem() {
        val shown = transformation.filter(AnnotatedString("1234567890"))

        assertEquals("(123) 456-7890", shown.text.text)
        // the cursor after the third digit stands just before the fourth, past ") "
        assertEquals(6, shown.offsetMapping.originalToTransformed(3))
        assertEquals(3, shown.offsetMapping.transformedToOriginal(6))
        assertEquals(14, shown.offsetMapping.originalToTransformed(10))
    }

    @Test
    fun emptyInputStaysEmpty() {
        assertEquals("", transformation.filter(AnnotatedString("")).text.text)
    }
}
