/*
 * Mirrors four debug preferences as Compose state. Each is read once from the application's
 * preference helper when the ViewModel is created, with null strings turned into empty ones. Each
 * setter updates its in-memory state first and then writes the preference, so the screen and the
 * stored value match. updatePreviewDate is the exception: it only writes preferences and never
 * touches previewDateState, which keeps its initial value until a new ViewModel is created.
 */
package com.melvivex.mcommerce.opal.mykohls.debugcustomization

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import app.msp.MspUrls

class DebugCustomizationViewModel : ViewModel() {
    private var mutableHostName = mutableStateOf(
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugHostName.orEmpty()
    )
    /**
     * Exposed as read-only State, so changes can only come through the setters below.
     */
    val hostNameState: State<String> = mutableHostName
    private var mutablePreviewDate = mutableStateOf(
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugPreviewDate.orEmpty()
    )
    val previewDateState: State<String> = mutablePreviewDate
    private var mutableHomePage = mutableStateOf(
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugHomePage.orEmpty()
    )
    val homePageState: State<String> = mutableHomePage
    private var mutableSendPreviewDate = mutableStateOf(
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugSendPreviewDate
    )
    val sendPreviewDateState: State<Boolean> = mutableSendPreviewDate

    fun setSendPreviewDate(sendPreviewDate: Boolean) {
        mutableSendPreviewDate.value = sendPreviewDate
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugSendPreviewDate = sendPreviewDate
    }

    fun setHomePage(homePage: String) {
        mutableHomePage.value = homePage
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugHomePage = homePage
    }

    fun setHostName(host: String) {
        mutableHostName.value = host
        MelvivexPhoneApplication.getInstance().preferenceHelper.debugHostName = host
        // An empty host is still stored, but it is not pushed to MspUrls. For example,
        // setHostName("") clears the field and the preference, while MspUrls keeps whatever host
        // it was given last.
        if (host.isNotEmpty()) {
            MspUrls.setDebugHostName(host)
        }
    }

    /**
     * debugPreviewDate always stores the typed text, so the field can be restored later. Only send
     * decides what reaches the WCS preview date. For example, ("x", true) sets both values to "x",
     * while ("x", false) stores "x" as the debug date and sets the WCS date to "".
     */
    fun updatePreviewDate(previewDate: String, send: Boolean) {
        if (send) {
            MelvivexPhoneApplication.getInstance().preferenceHelper.apply {
                setWcsPreviewDate(previewDate)
                debugPreviewDate = previewDate
            }
        } else {
            MelvivexPhoneApplication.getInstance().preferenceHelper.apply {
                setWcsPreviewDate("")
                debugPreviewDate = previewDate
            }
        }
    }

}
