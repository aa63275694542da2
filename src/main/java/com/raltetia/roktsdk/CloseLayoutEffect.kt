package com.raltetia.roktsdk

/**
 * Effect that closes the layout.
 */
internal object CloseLayoutEffect : () -> RoktSdkContract.Effect {
    /**
     * Needs no input; every call returns RoktSdkContract.Effect.CloseLayout.
     */
    override fun invoke(): RoktSdkContract.Effect {
        return RoktSdkContract.Effect.CloseLayout
    }
}
