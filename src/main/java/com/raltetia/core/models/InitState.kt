package com.raltetia.core.models

/**
 * Outcome of the SDK's initialisation; layouts are only served once it is INITIALZED.
 */
enum class InitState {
    INIT_FAILED,
    FONT_FAILED,
    INITIALZED,
}
