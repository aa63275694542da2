package com.melvivex.mcommerce.opal.uicomponents.productdetails.utils

import java.util.regex.Pattern

abstract class Utils {

    companion object {
        // Matches an HTML open, close or self-closing tag, attributes included
        private val htmlTagPattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>")

        /**
         * Checks whether the supplied string contains HTML tags or not.
         * <p>
         * for example
         *
         *      text = "<p>Hi</p> <div>How are you</div>" -> returns true
         *
         *      text = "Just a simple string" -> returns false
         *
         * @param text an input string with or without HTML tags
         * @return [Boolean]
         */
        public fun hasHTMLTags(text: String): Boolean {
            val matcher = htmlTagPattern.matcher(text)
            // find() accepts a tag anywhere in the text, not just a whole-string match. "x<b>y"
            // gives true, and "a < b" with no closing bracket gives false.
            return matcher.find()
        }
    }
}
