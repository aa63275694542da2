/*
 * Singleton-style helper whose one static check says whether a name holds only ASCII letters,
 * whitespace and apostrophes.
 */
package com.melvivex.mcommerce.opal.common.util;

import kotlin.text.Regex;

public final class NameValidator {

    public static final NameValidator instance = new NameValidator();

    private NameValidator() {
    }

    public static final boolean isAlphabeticName(String name) {
        if (name != null) {
            // Kotlin's Regex.matches needs the whole string to match, and '+' needs at least one
            // character, so "" fails and so does "Anne-Marie".
            return new Regex("[a-zA-Z\\s']+").matches(name);
        } else {
            return false;
        }
    }
}
