package com.raltetia.core.model.placement

/**
 * What a response option does when chosen.
 */
enum class Action {
    Url,
    CaptureOnly,
    ExternalPaymentTrigger,
}
