package com.raltetia.modelmapper.uimodel

/**
 * Where a link opens: in an in-app browser tab, in the device's browser, or nowhere (the partner
 * is handed the link).
 */
enum class OpenLinks {
    Internally,
    Externally,
    Passthrough,
}
