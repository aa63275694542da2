/*
 * Clips a view's JSON record to a bottom edge: views starting below it lose "bmp", while views
 * reaching past it get their height cut to end there and any "bmp" replaced by a crop of the
 * shared bitmap.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.screengraphhelper

import android.graphics.Bitmap
import android.graphics.Rect

import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonView

import imaging.BitmapCropper

internal class CropBelowBottomLambda(
    private val bottom: Int,
    private val bitmapCropper: BitmapCropper,
    private val bitmap: Bitmap,
) : (JsonView) -> Unit {
    override fun invoke(jsonView: JsonView) {
        val viewY = jsonView.json.getInt("y")
        if (viewY > bottom) {
            jsonView.json.remove("bmp")
        } else if (jsonView.json.getInt("height") + viewY > bottom) {
            val viewX = jsonView.json.getInt("x")
            val viewWidth = jsonView.json.getInt("width")
            // With y=100, height=80 and bottom=150, the zone is 50 tall.
            Rect(viewX, viewY, viewX + viewWidth, bottom)
                .also { bottomCropZone ->
                    jsonView.json.put("height", bottomCropZone.height())
                    // A view starting exactly at the edge gets height 0 and no crop.
                    if (!bottomCropZone.isEmpty && jsonView.json.has("bmp")) {
                        jsonView.json.put(
                            "bmp",
                            bitmapCropper.crop(bottomCropZone, bitmap),
                        )
                    }
                }
        }
    }
}
