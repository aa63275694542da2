package capture

/**
 * The work posted to the UI thread once a window has drawn and its animations have ended
 * (see app.animation.AnimationDrawObserver).
 */
internal fun interface OnDrawRunnable : Runnable
