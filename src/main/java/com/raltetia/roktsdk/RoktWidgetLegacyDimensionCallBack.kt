/*
 * Callback interface that receives a widget's changed height and its four margins.
 */
package com.raltetia.roktsdk

import androidx.annotation.Keep as e

@e
interface RoktWidgetLegacyDimensionCallBack {
    @e
    fun onHeightChanged(height: Int)

    @e
    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
