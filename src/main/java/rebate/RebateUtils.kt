package rebate

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO

/**
 * Rules for showing a product's mail-in rebate on the PDP sheet.
 */
object RebateUtils {

    /** A rebate is shown only when it says something: a short or a long description. */
    fun isRebateApplicable(product: ProductDetailVO.Payload.Product?): Boolean {
        val rebate = product?.rebate ?: return false
        return !rebate.shortDescription.isNullOrBlank() || !rebate.longDescription.isNullOrBlank()
    }

    /** Address of the product's printable rebate form; null when there is none. */
    fun buildRebateUrl(product: ProductDetailVO.Payload.Product?): String? =
        product?.rebate?.rebateFormUrl?.takeIf { it.isNotBlank() }
}
