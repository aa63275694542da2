/*
 * Takes one screenshot per scroll page and uses it twice. When the processor's node view matches
 * the scrolling node by userData, slices of the screenshot go to the preview builder. Whenever the
 * page rect is non-empty, that rect is cropped out and appended below the content already in the
 * scroll-area builder's stitched bitmap. The stitched bitmap grows to one and a half times the
 * needed height when a page would overflow it, and its scale is halved as often as needed to stay
 * under maxPixels. totalHeight counts appended rows in unscaled page pixels, and each offset in
 * the stitched bitmap is that count times scale.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import c2.ScreenshotProvider
import com.solraren.android.core.communication.analytics.model.NodeScroller
import i1.ScrollAreaBitmapBuilder
import app.scroll.snapshot.UiVerticalScrollNodeSnapshotProcessor

class PageBitmapsSuspendLambda(
    private val screenshotProvider: ScreenshotProvider,
    private val processor: UiVerticalScrollNodeSnapshotProcessor,
    private val pageState: NodeScroller.Page,
    private val scrollContainerRect: Rect,
) {
    fun process() {
        val pageBitmap =
            screenshotProvider.capture(processor.view)
        val previewRef = processor.processor.node.view

        // Preview slices are added only for the node being scrolled; pages of other nodes still
        // reach the stitched bitmap below.
        if (previewRef?.userData == processor.scrollingNode.userData) {
            // The header above the scroll container comes from the first page only and the footer
            // below it from the last page only, so each is added once.
            if (pageState.isFirst) {
                processor.previewBitmapBuilder.addPreview(
                    pageBitmap,
                    Rect(0, 0, pageBitmap.width, scrollContainerRect.top),
                )
            }

            with(pageState.rect) {
                processor.previewBitmapBuilder.addPreview(
                    pageBitmap,
                    Rect(0, top, pageBitmap.width, bottom),
                )
            }

            if (pageState.isLast) {
                processor.previewBitmapBuilder.addPreview(
                    pageBitmap,
                    Rect(0, scrollContainerRect.bottom, pageBitmap.width, pageBitmap.height),
                )
            }
        }

        val scrollAreaBuilder = processor.scrollAreaBitmapBuilder
        val pageRect = pageState.rect
        val width = pageRect.width()
        val height = pageRect.height()
        // An empty or inverted page rect skips stitching entirely and leaves totalHeight
        // unchanged.
        if (width > 0 && height > 0) {
            val pageCrop = Bitmap.createBitmap(width, height, scrollAreaBuilder.config)
            Canvas(pageCrop).drawBitmap(
                pageBitmap,
                pageRect,
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                null,
            )
            // Both heights are in unscaled pixels; dividing the stitched height by scale below
            // converts it to the same unit.
            val requiredHeight = pageCrop.height + scrollAreaBuilder.totalHeight
            val stitched = scrollAreaBuilder.bitmap
            if (stitched == null) {
                scrollAreaBuilder.bitmap =
                    Bitmap.createBitmap(pageCrop.width, requiredHeight, scrollAreaBuilder.config)
            } else if (stitched.height / scrollAreaBuilder.scale < requiredHeight) {
                val oldScale = scrollAreaBuilder.scale
                // Example: at scale 1.0, a 1000 px wide bitmap needing 3000 rows grows to 4500
                // rows, or 4,500,000 pixels. With maxPixels 2,000,000, one halving gives scale 0.5
                // and 1,125,000 pixels, so the new bitmap is 500 by 2250.
                val newHeight = (requiredHeight * 1.5f).toInt()
                val newHeightDouble = newHeight.toDouble()
                // Halve the scale until the grown bitmap fits in the pixel budget
                var pixels = stitched.width * (scrollAreaBuilder.scale * newHeightDouble).toInt()
                while (pixels > scrollAreaBuilder.maxPixels) {
                    scrollAreaBuilder.scale /= 2.0
                    // Halving the scale halves both width and height, so the pixel count falls to
                    // a quarter.
                    pixels /= 4
                }
                // A ratio of 1.0 means no halving happened; the old content is still copied into
                // the taller bitmap.
                val scaleRatio = scrollAreaBuilder.scale / oldScale
                if (scaleRatio != 1.0) {
                    ScrollAreaBitmapBuilder.logger.debug(
                        "Rescaling bitmap from $oldScale to ${scrollAreaBuilder.scale}. " +
                            "Width: ${(scrollAreaBuilder.bitmap!!.width / scrollAreaBuilder.scale).toInt()}, " +
                            "old height: ${scrollAreaBuilder.totalHeight}, new height: $newHeight, " +
                            "max number of pixels: ${scrollAreaBuilder.maxPixels}.",
                    )
                }
                val resized = Bitmap.createBitmap(
                    (stitched.width * scaleRatio).toInt(),
                    (newHeightDouble * scrollAreaBuilder.scale).toInt(),
                    scrollAreaBuilder.config,
                )
                // White fills the rows below the copied content that no page has covered yet.
                resized.eraseColor(Color.WHITE)
                Canvas(resized).drawBitmap(
                    stitched,
                    Rect(0, 0, stitched.width, stitched.height),
                    Rect(0, 0, resized.width, (stitched.height * scaleRatio).toInt()),
                    null,
                )
                // The old bitmap is recycled only after its pixels have been drawn into the
                // resized one.
                stitched.recycle()
                scrollAreaBuilder.bitmap = resized
            }

            // The new page is drawn at the current totalHeight scaled to pixels, which is why
            // totalHeight grows only after this draw.
            scrollAreaBuilder.bitmap?.let { target ->
                Canvas(target).drawBitmap(
                    pageCrop,
                    Rect(0, 0, pageCrop.width, pageCrop.height),
                    Rect(
                        0,
                        (scrollAreaBuilder.totalHeight * scrollAreaBuilder.scale).toInt(),
                        (pageCrop.width * scrollAreaBuilder.scale).toInt(),
                        ((pageCrop.height + scrollAreaBuilder.totalHeight) * scrollAreaBuilder.scale).toInt(),
                    ),
                    null,
                )
            }
            pageCrop.recycle()
            scrollAreaBuilder.totalHeight += height
        }
    }
}
