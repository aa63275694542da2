/*
 * Opens tapped links in the app's web view screen instead of the default handler. onTouchEvent
 * maps a finger-up position to a character offset in the TextView's layout. If a URLSpan sits at
 * that offset, it starts WebViewActivity from the current activity with that link's URL. Other
 * touches, and link taps when there is no current activity, fall through to the LinkMovementMethod
 * behavior. getInstance creates one shared instance on first call and reuses it afterwards.
 */
package com.melvivex.mcommerce.opal.common.util

import android.content.Intent
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity

class MelvivexLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var ret = false
        if (event.action == MotionEvent.ACTION_UP) {
            var x: Int = event.x.toInt()
            var y: Int = event.y.toInt()

            // Padding is subtracted and scroll added so the touch point is in layout coordinates;
            // otherwise taps on padded or scrolled text would hit the wrong line or character.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = buffer.getSpans(off, off, URLSpan::class.java)
            if (link.isNotEmpty()) {
                MelvivexPhoneApplication.getInstance().getCurrentActivity()?.run {
                    startActivity(Intent().apply {
                        setClass(
                            this@run,
                            WebViewActivity::class.java
                        )
                        // When several URL spans cover the tapped offset, only the first one's URL
                        // is passed.
                        putExtra("KEY_URL", link[0].url)
                        flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    })

                    ret = true
                }
            }
        }

        return ret || super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        private var currentInstance: MelvivexLinkMovementMethod? = null

        fun getInstance(): MelvivexLinkMovementMethod? {    
            if (currentInstance == null) {
                currentInstance = MelvivexLinkMovementMethod()
            }
            return currentInstance
        }
    }
}
