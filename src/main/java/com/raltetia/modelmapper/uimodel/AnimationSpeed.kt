package com.raltetia.modelmapper.uimodel

/**
 * Durations in milliseconds of the image carousel's transitions per speed setting; a missing
 * setting is Unknown and runs like Medium.
 */
enum class AnimationSpeed(val fadeInOutDuration: Int, val slideInOutDuration: Int) {
    Slow(fadeInOutDuration = 1000, slideInOutDuration = 800),
    Medium(fadeInOutDuration = 600, slideInOutDuration = 500),
    Fast(fadeInOutDuration = 300, slideInOutDuration = 250),
    Unknown(fadeInOutDuration = 600, slideInOutDuration = 500),
}
