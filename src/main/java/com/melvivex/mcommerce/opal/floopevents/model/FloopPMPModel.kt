/*
 * Wraps a product matrix response and turns its fields into strings for PMP tracking events.
 * Products, monetization and the first visual nav tile are read once, when the object is built.
 * The getters then read these fields and fall back to getNullString() from BaseModel whenever a
 * value is missing. Department, category and sub-category are parsed from the first nav tile's id.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO

/*
 Creates a model for pmp events. It exposes the product matrix data
 in a more friendly way, including the handling of the first nav tile object.
 */
class FloopPMPModel(val productDimension: ProductMatrixVO): BaseModel() {

    val products = productDimension.payload?.products
    val monetization = productDimension.payload?.monetization
    val firstNavTile = getFirstNavTileObject()

    /**
     * Joins each product's webID with ';', so 123 and 456 give "123;456". A null webID appears as
     * "null", and no products yields getNullString().
     */
    fun getProductNumber(): String {
        var productNumber = ""
        products?.forEach {
            productNumber += "${it?.webID};"
        }
        productNumber = if (productNumber.length > 1) productNumber.dropLast(1) else getNullString()
        return productNumber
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

    fun getItemCount(): String {
        return productDimension.count ?: getNullString()
    }

    fun getPageSize(): String {
        return productDimension.limit ?: getNullString()
    }

    fun getPageNumber(): String {
        return productDimension.offset ?: getNullString()
    }

    /**
     * Integer division truncates, so count 45 with limit 20 gives "2". A missing or zero limit, or
     * text that is not a number, gives "0".
     */
    fun getPageCount(): String {
        var count = 0

        try {
            val itemCount: Int = if (productDimension.count != null) {
                Integer.parseInt(productDimension.count!!)
            } else {
                0
            }

            val pageSize: Int = if (productDimension.limit != null) {
                Integer.parseInt(productDimension.limit!!)
            } else {
                0
            }

            //should be divided by an int
            count = if (pageSize != 0) itemCount / pageSize else 0
        } catch (nfe: NumberFormatException) {

        }


        return count.toString()
    }

    /**
     * Always returns getNullString(), as getPriceRange does.
     */
    fun getColor(): String {
        return getNullString()
    }

    fun getBrandName(): String {
        return monetization?.brand?.value ?: getNullString()
    }

    fun getGender(): String {
        return monetization?.gender?.value ?: getNullString()
    }

    fun getAgeAppropriation(): String {
        return monetization?.ageAppropriate?.value ?: getNullString()
    }

    fun getSilhouette(): String {
        return monetization?.silhouette?.value ?: getNullString()
    }

    fun getOccasion(): String {
        return monetization?.occasion?.value ?: getNullString()
    }

    fun getPriceRange(): String {
        return getNullString()
    }

    /**
     * Returns the first tile, or null when the tile list is absent or empty.
     */
    private fun getFirstNavTileObject(): ProductMatrixVO.Payload.VisualNavTile? {
        val visualNavTileList = productDimension.payload?.visualNavTiles?.visualNavTile
        if (visualNavTileList != null) {
            if (visualNavTileList!!.size > 0) {
                return visualNavTileList[0]
            }
        }
        return null
    }

    /**
     * Splits the tile id on '+'. For each segment whose lowercase text contains key, it takes the
     * second ':'-separated piece in its original case, and a later match overwrites an earlier
     * one. For example, id "department:Women+category:Tops" with key "category" gives "Tops"; with
     * no match, the result stays getNullString().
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
