/*
 * A LinearLayout that inflates its title layout into itself when constructed outside the editor
 * preview, then applies default size, visibility and brand settings. Its state lives in private
 * fields. Most setters only store a value. The layout-params and click-listener setters act on the
 * inflated binding, so they need the view to have been created outside edit mode.
 */
package com.melvivex.mcommerce.opal.uicomponents.producttitle.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.ProductTitleViewBinding
import com.melvivex.mcommerce.opal.common.util.AppLogger
import model.NewFilterEvent

/**
 * Reusable component for showing a Product Title
 */

class ProductTitleView : LinearLayout {

    private var brandAvailable: Boolean = true
    private var productTitleVisible: Boolean = true
    private var brandClickable: Boolean = true
    private val tag = "javaClass"
    private var productTitle: String = ""
    /**
     * These defaults, used by applyDefaults, give full parent width (MATCH_PARENT, -1) and content
     * height (WRAP_CONTENT, -2).
     */
    private var defaultHeight = LayoutParams.WRAP_CONTENT
    private var defaultWidth = LayoutParams.MATCH_PARENT

    /**
     * This is assigned only in inflateBinding outside edit mode, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProducttitleViewBinding: ProductTitleViewBinding

    constructor(context: Context) : super(context) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding(context)
    }

    /**
     * inflate binding
     * */
    private fun inflateBinding(context: Context) {

        if (!isInEditMode) {// For Android studio preview
            // Passing true attaches the inflated layout to this view as a child.
            mProducttitleViewBinding = ProductTitleViewBinding.inflate(LayoutInflater.from(context), this, true)
            applyDefaults()
        }
    }

    /**
     * Below method used for complete data setup here itself defaultly and can override my using
     * specific methods
     * */
    private fun applyDefaults() {
        AppLogger.logDebug(tag, "initProductTitle")

        // This runs only after the binding is assigned, because setProductTitleLayoutParams writes
        // to binding.root.
        setProductTitleLayoutParams(defaultWidth, defaultHeight)
        setProductTitleVisibility(productTitleVisible)
        setBrandAvailability(isBrandAvailable())
    }

    /**
     * Logs the call and then always throws a NullPointerException.
     *  */
    fun setData(productTitleModel: NewFilterEvent) {
        AppLogger.logDebug(tag, "setData")
        throw NullPointerException()
    }

    /**
     * The listener goes on the brand text view only, not on the whole container.
     */
    fun setProductTileContainerClickListener(listener: OnClickListener) {
        mProducttitleViewBinding.tvBrand?.setOnClickListener(listener)
    }

    fun setProductTitle(productTitle: String) {
        this.productTitle = productTitle
    }

    fun setProductTitleLayoutParams(defaultWidth: Int, defaultHeight: Int) {
        AppLogger.logDebug(tag, "setProductTitleLayoutParams")
        // LayoutParams resolves to LinearLayout.LayoutParams because the class extends
        // LinearLayout.
        val layOutParam = LayoutParams(defaultWidth, defaultHeight)
        mProducttitleViewBinding.root.layoutParams = layOutParam
    }

    fun setProductTitleVisibility(productTitleContainerVisible: Boolean) {
        AppLogger.logDebug(tag, "setProductTitleVisibility")
        // This only records the flag and changes no view's visibility.
        this.productTitleVisible = productTitleContainerVisible
    }

    private fun setBrandClickable(brandClickable: Boolean) {
        AppLogger.logDebug(tag, "setBrandClickable")
        this.brandClickable = brandClickable

        // Clickability follows the flag, while enabled is set to true either way.
        mProducttitleViewBinding.tvBrand?.isClickable = this.brandClickable
        mProducttitleViewBinding.tvBrand?.isEnabled = true
        // The underline flag is added to the existing paint flags.
        mProducttitleViewBinding.tvBrand?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }

    }

    private fun isBrandAvailable(): Boolean {
        return brandAvailable
    }

    /**
     * This only stores the flag and leaves the views unchanged.
     */
    fun setBrandAvailability(isBrandAvailable: Boolean) {
        this.brandAvailable = isBrandAvailable
    }
}
