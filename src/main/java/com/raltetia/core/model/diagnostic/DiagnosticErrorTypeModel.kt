package com.raltetia.core.model.diagnostic

/**
 * Kinds of diagnostic; the name is written into the diagnostic message as "[NAME]".
 */
enum class DiagnosticErrorTypeModel {
    ERROR,
    EVENT,
    EXECUTE,
    CACHE_HIT,
    NOT_INITIALIZED,
    VIEW,
    FONT,
}
