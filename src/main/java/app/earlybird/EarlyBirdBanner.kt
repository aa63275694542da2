/*
 * Wraps the countdown timer for a banner: start and stop pass through to the timer with the
 * listener given at construction, and deep links go to the app's deep-link handler.
 */
package app.earlybird

import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler
import com.melvivex.mcommerce.opal.ebbanner.listner.IEBBannerListner

class EarlyBirdBanner(private val mEBListner: IEBBannerListner) : EarlyBirdTimer() {

    fun openDeepLink(activity: FragmentActivity, deepLink: String?) {
        // TextUtils.isEmpty is also true for null, so a null or empty link opens nothing.
        if (!TextUtils.isEmpty(deepLink)) {
            DeepLinkHandler.getHandler(activity).handle(
                DeepLinkData(
                    Uri.parse(deepLink),
                    null,
                    null,
                    true
                ), true
            )
        }
    }

    public fun startBanner() {
        start(mEBListner)
    }

    fun stopBanner() {
        stop()
    }
}
