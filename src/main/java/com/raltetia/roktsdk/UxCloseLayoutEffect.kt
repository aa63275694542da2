package com.raltetia.roktsdk

/**
 * Effect that closes the layout (UX event from RoktUx).
 */
internal object UxCloseLayoutEffect : () -> RoktSdkContract.Effect {
    /**
     * Same CloseLayout effect as CloseLayoutEffect; this one serves closes coming from RoktUx.
     */
    override fun invoke(): RoktSdkContract.Effect {
        return RoktSdkContract.Effect.CloseLayout
    }
}
