package com.melvivex.mcommerce.opal.framework.view.activity

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Run when the guest's cart session expired while the user is outside the cart and checkout
 * (those screens tell the user themselves): tells the user that the session expired. The caller
 * then reads the cart again, which starts a new guest session.
 */
suspend fun guestSessionExpiredFlow(activity: FragmentActivity, context: Context) {
    withContext(Dispatchers.Main) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            Toast.makeText(context, R.string.guest_session_has_expired, Toast.LENGTH_LONG).show()
        }
    }
}
