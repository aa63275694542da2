package com.raltetia.core.model.placement

/**
 * Domain form of the placement layout code.
 */
enum class PlacementLayoutCode {
    LightBoxLayout,
    EmbeddedLayout,
    OverlayLayout,
    BottomSheetLayout,
}
