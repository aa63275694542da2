package com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers

import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target as DrawableCallback

/**
 * A custom ImageGetter implementation for [Html.fromHtml] that uses Coil to asynchronously
 * load images.
 * It returns an empty wrapper drawable right away and fills it in once the image is loaded.
 *
 * @property textView The TextView where the HTML is being rendered.
 * @property imageLoader The Coil ImageLoader instance to enqueue the image request.
 * @property urlTransformer An optional function to transform the image path; a null result keeps the original path.
 */
open class TextViewImageGetter(
    private val textView: TextView,
    private val imageLoader: ImageLoader = coil.Coil.imageLoader(textView.context),
    private val urlTransformer: ((String) -> String?)? = null,
) : Html.ImageGetter {

    /**
     * A null from urlTransformer, or no transformer at all, falls back to the raw source path.
     */
    override fun getDrawable(source: String): Drawable? {
        val finalUrl = urlTransformer?.invoke(source) ?: source
        val placeholderDrawable = PlaceholderDrawable()
        val request = ImageRequest.Builder(textView.context)
            .data(finalUrl)
            .target(PlaceholderTarget(placeholderDrawable, this))
            .build()

        imageLoader.enqueue(request)

        // The placeholder is returned before the image arrives and has empty bounds, so the first
        // layout gives the image no space.
        return placeholderDrawable
    }

    /**
     * The wrapper Drawable returned immediately by [getDrawable].
     * Initially renders nothing, then proxies to the actual loaded drawable.
     */
    private class PlaceholderDrawable : BitmapDrawable() {
        private var loadedDrawable: Drawable? = null

        fun setLoadedDrawable(drawable: Drawable) {
            this.loadedDrawable = drawable
            val width = drawable.intrinsicWidth
            val height = drawable.intrinsicHeight

            // Both the loaded drawable and this wrapper take the image's intrinsic size; a
            // drawable with no intrinsic size reports -1, which leaves an empty area.
            drawable.setBounds(0, 0, width, height)
            setBounds(0, 0, width, height)
        }

        override fun draw(canvas: Canvas) {
            // Draws nothing until setLoadedDrawable has run.
            loadedDrawable?.draw(canvas)
        }
    }

    private class PlaceholderTarget(
        private val placeholder: PlaceholderDrawable,
        private val getter: TextViewImageGetter
    ) : DrawableCallback {

        override fun onSuccess(drawable: Drawable) {
            placeholder.setLoadedDrawable(drawable)
            // Re-assign the text so the TextView lays out again with the loaded image size
            getter.textView.text = getter.textView.text
        }

        /**
         * On error the placeholder keeps empty bounds, so a failed image leaves no gap in the
         * text.
         */
        override fun onError(drawable: Drawable?) {}
        override fun onStart(drawable: Drawable?) {}
    }
}
