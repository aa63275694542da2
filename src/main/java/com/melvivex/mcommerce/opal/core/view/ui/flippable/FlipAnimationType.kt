/*
 * Lists axis and rotation direction choices for a flip animation.
 */
package com.melvivex.mcommerce.opal.core.view.ui.flippable

enum class FlipAnimationType {
    HORIZONTAL_CLOCKWISE,
    HORIZONTAL_ANTI_CLOCKWISE,
    VERTICAL_CLOCKWISE,
    VERTICAL_ANTI_CLOCKWISE
}
