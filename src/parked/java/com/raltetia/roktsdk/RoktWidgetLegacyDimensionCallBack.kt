package com.raltetia.roktsdk

import kotlin.e

@e
interface RoktWidgetLegacyDimensionCallBack {
    @e
    fun onHeightChanged(height: Int)

    @e
    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
