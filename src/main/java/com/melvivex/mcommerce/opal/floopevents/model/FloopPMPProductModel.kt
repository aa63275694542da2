/*
 * Turns one selected PMP product into strings for tracking: its product numbers, a
 * store-availability label built from its pickup and online flags, and department, category and
 * sub-category parsed from the nav tile given to the constructor.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO

/*
 Model for a single PMP product, with the first nav tile of its
 product matrix passed in separately.
  */

class FloopPMPProductModel(val selectedProduct: PMPProductDisplayData, val firstNavTile: ProductMatrixVO.Payload.VisualNavTile?): BaseModel() {

    fun getProductNumber(): String {
        return selectedProduct.productNumbers ?: getNullString()
    }

    /**
     * With both flags set this gives "Available Pick Up In Store;Available Online". The separator
     * is added only after the pickup text, and with neither flag set the result is an empty
     * string, not getNullString().
     */
    fun getStoreAvailabilityText(): String {
        var availableTextList = ""

        if (selectedProduct.pickUp) {
            availableTextList += "Available Pick Up In Store"
        }

        if (selectedProduct.available) {
            availableTextList += if (availableTextList.length > 1) {
                ";Available Online"
            } else {
                "Available Online"
            }
        }
        return availableTextList
    }

    fun getSubCategory(): String {
        return getStringValue("product")
    }

    fun getCategory(): String {
        return getStringValue("category")
    }

    fun getDepartment(): String {
        return getStringValue("department")
    }

    /**
     * Parses the same way as FloopPMPModel.getStringValue, over the nav tile passed in; a null
     * tile or id returns getNullString().
     */
    private fun getStringValue(key: String): String {

        var finalString = getNullString()
        firstNavTile?.id?.split("+")?.forEach { segment ->
            segment?.lowercase()?.let {
                if (it.contains(key)) {
                    val resultListOfProductString = segment.split(":")
                    if (resultListOfProductString.size > 1) {
                        finalString = resultListOfProductString[1]
                    }
                }
            }
        }
        return finalString
    }
}
