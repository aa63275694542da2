/*
 * Draws the view's image as a circle cropped to the largest square that fits inside the padding,
 * with an optional filled background circle and a stroked border ring. Each image setter turns the
 * current drawable into a bitmap, then updateDrawing rebuilds the shader, paints, bounds and
 * radii, and updateShaderMatrix scales the bitmap to cover the inner circle. onDraw only paints
 * from that cached state. Size, padding and border-width changes rerun the same rebuild, and
 * touches outside the outer circle are not handled.
 */
package com.melvivex.mcommerce.opal.framework.view.helper

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred

import com.melvivex.mcommerce.opal.R

import kotlin.math.min
import kotlin.math.pow

@StabilityInferred(parameters = 0)
open class RoundedImageView : AppCompatImageView {
    /**
     * Reported by getScaleType and passed to the platform in init, whatever scale type callers
     * request.
     */
    private val DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP
    private val DEFAULT_BITMAP_CONFIG: Bitmap.Config = Bitmap.Config.ARGB_8888

    private val imageRect = RectF()
    private val borderRect = RectF()

    /**
     * Reused for every rebuild; updateShaderMatrix resets it to identity before setting scale and
     * offset.
     */
    private val matrix = Matrix()

    private val imagePaint = Paint()
    private val borderPaint = Paint()
    private val backgroundPaint = Paint()

    /**
     * These three start from the companion defaults and may be overridden by XML attributes in the
     * attribute-set constructor.
     */
    private var borderColor: Int = DEFAULT_BORDER_COLOR
    private var borderWidth: Int = DEFAULT_BORDER_WIDTH
    private var backgroundColor: Int = DEFAULT_BACKGROUND_COLOR

    /**
     * Null when there is no drawable, when conversion fails, or when circle transformation is
     * disabled.
     */
    private var bitmap: Bitmap? = null
    private var bitmapShader: BitmapShader? = null
    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0

    /**
     * innerRadius sizes the image and background circles; outerRadius is the radius at the centre
     * of the border stroke.
     */
    private var innerRadius: Float = 0f
    private var outerRadius: Float = 0f

    private var colorFilter: ColorFilter? = null

    /**
     * Until init runs, updateDrawing only sets pendingUpdate, and init replays one deferred
     * rebuild.
     */
    private var ready: Boolean = false
    private var pendingUpdate: Boolean = false
    /**
     * When true, the image is not inset and extends under the border ring.
     */
    private var borderOverlay: Boolean = false
    private var circleTransformationDisabled: Boolean = false

    constructor (context: Context): super(context) {
        init()
    }

    @JvmOverloads constructor (context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0)

        // Attribute indices within R.styleable.RoundedImageView.
        borderColor = a.getColor(0, DEFAULT_BORDER_COLOR)
        // getDimensionPixelSize converts the dimension to whole pixels.
        borderWidth = a.getDimensionPixelSize(2, DEFAULT_BORDER_WIDTH)
        backgroundColor = a.getColor(3, DEFAULT_BACKGROUND_COLOR)
        borderOverlay = a.getBoolean(1, false)

        // The TypedArray must not be read after recycle, so every attribute is read first.
        a.recycle()

        init()
    }

    override fun getScaleType(): ImageView.ScaleType = DEFAULT_SCALE_TYPE

    /**
     * The scale type is fixed to CENTER_CROP; any other value is ignored.
     *
     * @param scaleType The requested scaling mode.
     */
    override fun setScaleType(scaleType: ImageView.ScaleType) {
    }

    /**
     * Only false is accepted; true makes require throw IllegalArgumentException.
     */
    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        require(!adjustViewBounds) { "adjustViewBounds is NOT supported." }
    }

    override fun onDraw(canvas: Canvas) {
        if (circleTransformationDisabled) {
            super.onDraw(canvas)
            return
        }

        // Without a bitmap nothing is drawn at all, not even the background or the border.
        bitmap ?: return

        // Background, image, then border, so the stroke is painted on top of the image edge.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), innerRadius, backgroundPaint)
        }
        canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), innerRadius, imagePaint)

        if (borderWidth > 0) {
            // The stroke is centred on outerRadius = (side - borderWidth) / 2, so it stays inside
            // the square. For example, side 100 and border 4 give radius 48, and the ring spans 46
            // to 50.
            canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), outerRadius, borderPaint)
            }
    }

    private fun updateColorFilter() {
        imagePaint.colorFilter = colorFilter
    }

    override fun getColorFilter(): ColorFilter? = colorFilter

    /**
     * For a 200x120 view with padding 10 on every side, the available area is 180x100, the side is
     * 100, and the result is (50, 10, 150, 110), centred horizontally.
     */
    private fun computeSquareBounds(): RectF {
        val availableWidth = width - paddingLeft - paddingRight
        val availableHeight = height - paddingTop - paddingBottom
        val sideLength = min(availableWidth, availableHeight)

        val left = paddingLeft + (availableWidth - sideLength) / 2f
        val top = paddingTop + (availableHeight - sideLength) / 2f

        return RectF(left, top, left + sideLength, top + sideLength)
    }

    /**
     * A BitmapDrawable's own bitmap is returned. A ColorDrawable has no intrinsic size, so it is
     * rendered into a 2x2 bitmap, and other drawables are rendered at their intrinsic size.
     * Bitmap.createBitmap throws for non-positive sizes, and that failure yields null.
     */
    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        return try {
            val bitmap: Bitmap = if (drawable is ColorDrawable) {
                Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, DEFAULT_BITMAP_CONFIG)
            } else {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, DEFAULT_BITMAP_CONFIG)
            }

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Compares the squared distance from the border centre with outerRadius squared, so the outer
     * half of the border stroke lies outside the hit area.
     */
    private fun isInsideCircle(x: Float, y: Float): Boolean =
        (x - borderRect.centerX()).toDouble().pow(2.0) + (y - borderRect.centerY()).toDouble().pow(2.0) <= outerRadius.toDouble().pow(2.0)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateDrawing()
    }

    @ColorInt
    fun getBorderColor(): Int = borderColor

    /**
     * Only the paint colour changes, so an invalidate is enough without a geometry rebuild.
     */
    fun setBorderColor(@ColorInt borderColor: Int) {
        if (borderColor == this.borderColor) {
            return
        }

        this.borderColor = borderColor
        borderPaint.color = this.borderColor
        invalidate()
    }

    fun getBorderWidth(): Int = borderWidth

    /**
     * Sets the width of the border.
     *
     * @param borderWidth the desired width (in pixels) to set the border.
     */
    fun setBorderWidth(borderWidth: Int) {
        // A width change alters the radii and the image inset, so a full rebuild is needed.
        if (borderWidth == this.borderWidth) {
            return
        }

        this.borderWidth = borderWidth
        updateDrawing()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        refreshBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        refreshBitmap()
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        refreshBitmap()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        refreshBitmap()
    }

    /**
     * The comparison is by reference, so an equal but distinct filter object is still applied.
     */
    override fun setColorFilter(cf: ColorFilter) {
        if (cf === colorFilter) {
            return
        }

        colorFilter = cf
        updateColorFilter()
        invalidate()
    }

    /**
     * super.setScaleType is called because this class's override discards every value.
     */
    private fun init() {
        super.setScaleType(DEFAULT_SCALE_TYPE)
        ready = true

        // The outline follows borderRect, so it tracks the most recent rebuild.
        outlineProvider = RoundedImageOutlineProvider()

        if (pendingUpdate) {
            updateDrawing()
            pendingUpdate = false
        }
    }

    private fun refreshBitmap() {
        // When disabled, the bitmap is null, so updateDrawing just invalidates and onDraw falls
        // back to the platform drawing.
        bitmap = if (circleTransformationDisabled) {
            null
        } else {
            toBitmap(drawable)
        }
        updateDrawing()
    }

    /**
     * This can be used to enable/disable the option to circle transform the image
     *
     * @param disableCircularTransformation the desired to enable/disable circle transformation
     */
    private fun setCircleTransformationDisabled(disableCircularTransformation: Boolean) {
        // An unchanged value returns early without reconverting the drawable.
        if (circleTransformationDisabled == disableCircularTransformation) {
            return
        }
        this.circleTransformationDisabled = disableCircularTransformation

        refreshBitmap()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateDrawing()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        updateDrawing()
    }

    private fun updateDrawing() {
        if (!ready) {
            pendingUpdate = true
            return
        }
        // Before layout there is nothing to size against; onSizeChanged calls this again once
        // dimensions exist.
        if (width == 0 && height == 0) {
            return
        }
        // Invalidating still lets the view redraw empty after the image is cleared.
        if (bitmap == null) {
            invalidate()
            return
        }

        // Refresh shader and paints.
        bitmapShader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        imagePaint.isAntiAlias = true
        imagePaint.shader = bitmapShader
        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat()
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = backgroundColor

        // Refresh bitmap size.
        if (null != bitmap) {
            bitmapHeight = bitmap!!.height
            bitmapWidth = bitmap!!.width
        }

        // Refresh border bounds.
        borderRect.set(computeSquareBounds())

        // Refresh image bounds depending on image overlay preference.
        outerRadius = min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f)
        imageRect.set(borderRect)
        if (!borderOverlay && borderWidth > 0) {
            // Each side is inset by borderWidth - 1. For example, side 100 and border 4 give a
            // 94-pixel image with innerRadius 47, which overlaps the ring's inner edge at 46 by
            // one pixel.
            imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f)
        }
        innerRadius = min(imageRect.height() / 2.0f, imageRect.width() / 2.0f)

        // The current filter is reapplied to the same imagePaint on every rebuild.
        updateColorFilter()
        updateShaderMatrix()
        invalidate()
    }

    private fun updateShaderMatrix() {
        matrix.set(null)

        val dx: Float
        val dy: Float

        val scale: Float

        // The cross-multiplication compares aspect ratios. A relatively wider bitmap is scaled to
        // the rect height and centred horizontally; otherwise it is scaled to the width. For
        // example, a 300x100 bitmap into 94x94 gives scale 0.47, a scaled width of 141 and dx
        // -23.5.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight.toFloat()
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f
            dy = 0f
        } else {
            scale = imageRect.width() / bitmapWidth.toFloat()
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f
            dx = 0f
        }

        matrix.setScale(scale, scale)
        // Adding 0.5 then truncating turns the offset into whole pixels (-23.5 becomes -23).
        // Adding imageRect's origin is needed because the shader maps in canvas coordinates.
        matrix.postTranslate((+dx + 0.5f).toInt() + imageRect.left, (+dy + 0.5f).toInt() + imageRect.top)

        bitmapShader?.setLocalMatrix(matrix)
    }

    /**
     * Outside the circle, false is returned without calling super, so no click or press is
     * registered.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        isInsideCircle(event.x, event.y) && super.onTouchEvent(event)

    /**
     * Calls the protected onTouchEvent super implementation
     */
    fun callSuperOnTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(event)

    companion object {
        private const val DEFAULT_BORDER_COLOR = Color.BLACK
        private const val DEFAULT_BORDER_WIDTH = 0
        private const val DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT
        // Used as the side length of the bitmap that a ColorDrawable is rendered into.
        private const val COLORDRAWABLE_DIMENSION = 2
    }

    /**
     * Supplies the view's outline from the border square, used for shadows and outline clipping.
     */
    private inner class RoundedImageOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val bounds = Rect()
            // roundOut expands to whole pixels, and a corner radius of half the width makes the
            // square a circle.
            borderRect.roundOut(bounds)
            outline.setRoundRect(bounds, (bounds.width() / 2f))
        }
    }
}
