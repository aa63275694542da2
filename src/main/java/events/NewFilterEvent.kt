package events

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Handles a deep link that opened the account page. Such links are wallet links (a message id,
 * an expiring card or a scanned code in the extras): they go on to the wallet screen of the home
 * shell, with the link's extras, and the account page stays underneath.
 */
class NewFilterEvent {

    fun handleDeepLink(bundle: Bundle?, activity: Activity) {
        if (bundle == null || activity.isFinishing) {
            return
        }
        val intent = Intent()
            .setClassName(activity, HOME_ACTIVITY)
            .putExtras(bundle)
            .putExtra("open_screen_key", "open_my_wallet")
        activity.startActivity(intent)
    }

    private companion object {
        const val HOME_ACTIVITY = "com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity"
    }
}
