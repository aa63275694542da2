/*
 * Extension checks that tell whether a cart, checkout, address or payment response reports
 * failure, each reading that response's status string. A status matching "failure" in any letter
 * case counts as failed everywhere. The checks differ on a missing status: most treat it as
 * failure, but the two payment checks treat it as success.
 */
package app.ext

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddressResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AllAddressListResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONDataWithErrorResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UpdateUserGuestInfoResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.GetAllPaymentsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse

/**
 * Failed when the status is null or equals "failure" ignoring case, so "FAILURE" gives true and
 * "success" gives false.
 */
fun AddressResponse.isAddressFailed() = (status.equals("failure", true) ?: false) || status == null
fun AllAddressListResponse.isAllAddressListFailed() = (status.equals("failure", true) ?: false) || status == null
fun CancelPurchaseResponse.isCancelPurchaseFailed() = status == null || status.equals("failure", true)
fun CartJSONDataWithErrorResponse.isCartJsonWithErrorFailed() = (status.equals("failure", true) ?: false) || status == null
fun CartJsonData.isCartDataFailed() = (status.equals("failure", true) ?: false) || status == null
fun OrderConfirmResponse.isOrderConfirmFailed() = status == null || status.equals("failure", true)
fun PlaceOrderResponse.isPlaceOrderFailed() = if (status != null)status.equals("failure", true) else true
/**
 * The status sits inside manageOrderOptions, and a null options object or a null status inside it
 * both count as failed.
 */
fun PurchaseAlternatePickupPersonResponse.isAlternatePickupFailed() = if (manageOrderOptions?.status != null)manageOrderOptions?.status?.equals("failure", true) ?: false else true
fun SFLResponse.isSflFailed() = (status.equals("failure", true) ?: false) || status == null
fun StoreCartResponseData.isStoreCartFailed() = (status.equals("failure", true) ?: false) || status == null
fun UpdateUserGuestInfoResponse.isGuestInfoUpdateFailed() = status == null || status.equals("failure", true)
/**
 * Unlike the checks above, a null status here gives false, so only an explicit "failure" marks the
 * payment list as failed.
 */
fun GetAllPaymentsResponse.isAllPaymentsFailed() = if (status != null)status.equals("failure", true) else false
fun PaymentCardResponse.isPaymentCardFailed() = if (status != null)status.equals("failure", true) else false
