/*
 * Touch listener that consumes every event, making any view it is attached to ignore touches.
 */
package com.melvivex.mcommerce.opal.reminderoverlay

import android.view.MotionEvent
import android.view.View

internal object TouchConsumer : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

}
