package com.melvivex.mcommerce.opal.uicomponents.carousel.view

import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel

class CarouselViewHelper {

    private var items: List<CarouselItemModel> = ArrayList()

    companion object

    fun setItems(mData: List<CarouselItemModel>) {
        items = mData
    }

    // Mode by item count: 2 for more than six items, 1 for more than one, else 0
    fun getLayoutMode(): Int {
        // For example, 7 items give 2, 2 to 6 items give 1, and 0 or 1 item gives 0.
        if (items.size > 6) {
            return 2
        } else if (items.size > 1) {
            return 1
        } else {
            return 0
        }
    }
}
