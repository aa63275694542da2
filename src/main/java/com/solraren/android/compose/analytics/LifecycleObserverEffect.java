/*
 * Undoes an observer registration when a Compose DisposableEffect leaves composition: dispose
 * removes the held observer from the owner's current Lifecycle. Adding the observer is left to the
 * caller; this class never registers it.
 */
package com.solraren.android.compose.analytics;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverEffect implements DisposableEffectResult {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver lifecycleObserver;

    public LifecycleObserverEffect(LifecycleOwner lifecycleOwner, LifecycleEventObserver lifecycleObserver) {
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleObserver = lifecycleObserver;
    }

    @Override
    public void dispose() {
        lifecycleOwner.getLifecycle().removeObserver(this.lifecycleObserver);
    }
}
