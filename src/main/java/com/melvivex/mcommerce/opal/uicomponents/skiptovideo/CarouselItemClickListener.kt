package com.melvivex.mcommerce.opal.uicomponents.skiptovideo

/**
 * Single-method callback; position identifies which carousel item was clicked.
 */
interface CarouselItemClickListener {
    /**
     * @param position will be the position of the item clicked by the user**/
    fun onCarouselImageClicked(position: Int)
}
