package com.solvolia.nudetect

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Regular expression patterns and delimiters.
 */
@StabilityInferred(parameters = 1)
object RegexPattern {
    /**
     * Pattern to match a subdomain delimiter (dot is special in regex).
     */
    const val SUB_DOMAIN_PATTERN: String = "\\."

    /**
     * Subdomain delimiter.
     */
    const val SUB_DOMAIN_DELIMITER: String = "."

    /**
     * Pattern to match a URI name delimiter (pipe is special in regex).
     */
    const val URI_NAME_PATTERN: String = "\\|"

    /**
     * Pipe delimiter.
     */
    const val PIPE_DELIMITER: String = "|"

    /**
     * Comma delimiter.
     */
    const val COMMA_DELIMITER: String = ","

    /**
     * Dot delimiter.
     */
    const val DOT_DELIMITER: String = "."

    /**
     * Space delimiter.
     */
    const val SPACE_DELIMITER: String = " "

    /**
     * Semicolon delimiter.
     */
    const val SEMI_COLON_DELIMITER: String = ";"

    /**
     * Empty delimiter.
     */
    const val EMPTY_DELIMITER: String = ""

    /**
     * Pattern to match an identifier of the form "package:id/name".
     */
    const val ID_PATTERN: String = "^(.*):id/(.*)$"

    /**
     * Pattern to match a memory payload.
     */
    const val MEMORY_PAYLOAD_PATTERN: String = "(\\d+)"

    /**
     * Pattern to capture the argument of "ndwti(...)".
     */
    const val NDWTI_PATTERN: String = "ndwti\\((.*?)\\)"
}
