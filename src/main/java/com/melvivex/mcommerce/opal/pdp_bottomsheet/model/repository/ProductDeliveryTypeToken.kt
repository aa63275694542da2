/*
 * Captures ProductDeliveryResponse as a Gson TypeToken whose type can be passed to Gson.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.ProductDeliveryResponse

class ProductDeliveryTypeToken : TypeToken<ProductDeliveryResponse>()
