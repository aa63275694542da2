/*
 * Calls OverlayViewModel.stop() on the owner's first onStop, removing itself beforehand so later
 * stops don't repeat it.
 */
package clientmode.overlay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StopObserver(private val overlayViewModel: OverlayViewModel) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        overlayViewModel.stop()
    }
}
