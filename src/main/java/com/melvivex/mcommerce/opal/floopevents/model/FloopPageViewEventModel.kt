/*
 * Reads store number and zip code from the app-wide preference helper's saved user store, falling
 * back to getNullString() when the store or field is absent; referer and page URL always return
 * getNullString().
 */
package com.melvivex.mcommerce.opal.floopevents.model

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

class FloopPageViewEventModel: BaseModel() {

    fun getStoreNumber(): String {
        return MelvivexPhoneApplication.getInstance().preferenceHelper.userStore?.storeNum?: getNullString()
    }

    fun getZipCode(): String {
        return MelvivexPhoneApplication.getInstance().preferenceHelper.userStore?.address?.postalCode ?: getNullString()
    }

    fun getPageRefererUrl(): String {
        return getNullString()
    }

    fun getPageUrl(): String {
        return getNullString()
    }
}
