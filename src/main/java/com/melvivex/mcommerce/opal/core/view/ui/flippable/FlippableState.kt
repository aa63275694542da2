package com.melvivex.mcommerce.opal.core.view.ui.flippable

/**
 * The controller below starts at FRONT, never at INITIALIZED.
 */
enum class FlippableState {

    /**
     * The object has been initialized but not shown yet.
     */
    INITIALIZED,

    /**
     * Front of the object is shown.
     */
    FRONT,

    /**
     * Back of the object is shown.
     */
    BACK
}
