package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region

/**
 * Canvas that forwards drawing to [target] but hides text: with DEFAULT masking each text run is
 * drawn as a filled block of its measured width (in the paint's color), with PASSWORD masking no
 * text is drawn. Used for editable Compose nodes, whose text must not reach the recording.
 */
class a_2(
    private val target: Canvas,
    private val maskingType: MaskingType,
) : Canvas() {

    override fun getWidth(): Int = target.width
    override fun getHeight(): Int = target.height
    override fun isHardwareAccelerated(): Boolean = target.isHardwareAccelerated

    override fun save(): Int = target.save()
    override fun saveLayer(bounds: RectF?, paint: Paint?): Int = target.saveLayer(bounds, paint)
    override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?): Int =
        target.saveLayer(left, top, right, bottom, paint)
    override fun saveLayerAlpha(bounds: RectF?, alpha: Int): Int = target.saveLayerAlpha(bounds, alpha)
    override fun restore() = target.restore()
    override fun getSaveCount(): Int = target.saveCount
    override fun restoreToCount(saveCount: Int) = target.restoreToCount(saveCount)

    override fun translate(dx: Float, dy: Float) = target.translate(dx, dy)
    override fun scale(sx: Float, sy: Float) = target.scale(sx, sy)
    override fun rotate(degrees: Float) = target.rotate(degrees)
    override fun skew(sx: Float, sy: Float) = target.skew(sx, sy)
    override fun concat(matrix: Matrix?) = target.concat(matrix)

    @Suppress("DEPRECATION")
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Region.Op): Boolean =
        target.clipRect(left, top, right, bottom, op)
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean =
        target.clipRect(left, top, right, bottom)
    override fun clipRect(rect: Rect): Boolean = target.clipRect(rect)
    override fun clipRect(rect: RectF): Boolean = target.clipRect(rect)
    override fun clipOutRect(left: Float, top: Float, right: Float, bottom: Float): Boolean =
        target.clipOutRect(left, top, right, bottom)
    @Suppress("DEPRECATION")
    override fun clipPath(path: Path, op: Region.Op): Boolean = target.clipPath(path, op)
    override fun clipPath(path: Path): Boolean = target.clipPath(path)
    override fun clipOutPath(path: Path): Boolean = target.clipOutPath(path)
    override fun getClipBounds(bounds: Rect): Boolean = target.getClipBounds(bounds)

    override fun drawColor(color: Int) = target.drawColor(color)
    override fun drawPaint(paint: Paint) = target.drawPaint(paint)
    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) =
        target.drawLine(startX, startY, stopX, stopY, paint)
    override fun drawLines(pts: FloatArray, offset: Int, count: Int, paint: Paint) =
        target.drawLines(pts, offset, count, paint)
    override fun drawPoints(pts: FloatArray, offset: Int, count: Int, paint: Paint) =
        target.drawPoints(pts, offset, count, paint)
    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        target.drawRect(left, top, right, bottom, paint)
    override fun drawRect(rect: RectF, paint: Paint) = target.drawRect(rect, paint)
    override fun drawRect(r: Rect, paint: Paint) = target.drawRect(r, paint)
    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) =
        target.drawRoundRect(left, top, right, bottom, rx, ry, paint)
    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        target.drawOval(left, top, right, bottom, paint)
    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) =
        target.drawCircle(cx, cy, radius, paint)
    override fun drawArc(
        left: Float, top: Float, right: Float, bottom: Float,
        startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint,
    ) = target.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint)
    override fun drawPath(path: Path, paint: Paint) = target.drawPath(path, paint)
    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) =
        target.drawBitmap(bitmap, left, top, paint)
    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) =
        target.drawBitmap(bitmap, src, dst, paint)
    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) =
        target.drawBitmap(bitmap, src, dst, paint)
    override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) =
        target.drawBitmap(bitmap, matrix, paint)
    override fun drawPicture(picture: Picture) = target.drawPicture(picture)

    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
        maskText(x, y, paint.measureText(text, index, count), paint)
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) =
        maskText(x, y, paint.measureText(text), paint)
    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        maskText(x, y, paint.measureText(text, start, end), paint)
    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        maskText(x, y, paint.measureText(text, start, end), paint)
    override fun drawTextRun(
        text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = maskText(x, y, paint.measureText(text, index, count), paint)
    override fun drawTextRun(
        text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = maskText(x, y, paint.measureText(text, start, end), paint)
    override fun drawTextOnPath(text: String, path: Path, hOffset: Float, vOffset: Float, paint: Paint) {
        // Text along a path is hidden in both modes.
    }

    /**
     * Draws the block that stands for a text run whose baseline starts at (x, y): from the font's
     * ascent to its descent, [width] wide.
     */
    private fun maskText(x: Float, y: Float, width: Float, paint: Paint) {
        if (maskingType == MaskingType.PASSWORD || width <= 0f) return
        val metrics = paint.fontMetrics
        val block = Paint(paint).apply { style = Paint.Style.FILL }
        target.drawRect(x, y + metrics.ascent, x + width, y + metrics.descent, block)
    }
}
