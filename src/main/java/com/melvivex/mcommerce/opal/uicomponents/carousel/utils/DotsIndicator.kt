/*
 * Draws a horizontal row of tappable page dots for a carousel, one ImageView per
 * CarouselItemModel, and tracks which dot is selected. setDots rebuilds the row, giving each dot
 * its list index as view id, then calls setDotSelection, which restyles every dot and animates the
 * chosen one up to selectedDotScaleFactor. Items whose type contains Constants.IMAGE_TYPE use the
 * selected/unselected resources, and all others use the last* resources. A tap selects the dot and
 * writes its index into the registered MutableLiveData, preferring the full-carousel source once
 * it is set. setDots must run before any selection, because every lookup goes through the stored
 * list and those view ids.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel

class DotsIndicator : LinearLayout {

    /**
     * Changed only through setDotSelection, which stores the chosen dot's index.
     */
    var selection: Int = 0
        private set

    /**
     * Stored from the second argument of setDots; the content descriptions read that argument
     * directly.
     */
    private var totalDots: Int = 5
    /**
     * Size of every dot after the first; defaults are 7 dp converted by Utils.dpToPx, and the
     * two-argument constructor can override them from XML.
     */
    private var dotWidth: Int = Utils.dpToPx(7)
    private var dotHeight: Int = Utils.dpToPx(7)
    /**
     * Size used only for the dot at index 0 in setDots.
     */
    var firstDotWidth: Int = Utils.dpToPx(7)
    var firstDotHeight: Int = Utils.dpToPx(7)
    /**
     * Applied as end margin after every dot, including the last, so the row's width also holds one
     * trailing gap.
     */
    var marginsBetweenDots: Int = Utils.dpToPx(17)

    /**
     * End value of the selected dot's scale animation; 1.4 makes a 7 dp dot look about 9.8 dp
     * without changing its layout size.
     */
    var selectedDotScaleFactor: Float = 1.4f

    var selectedDotResource: Int = R.drawable.pdp_circle_indicator_black
    var unselectedDotResource: Int = R.drawable.pdp_circle_indicator_grey
    var lastSelectedDotResource: Int = R.drawable.pdp_triangle_indicator_black
    var lastUnselectedDotResource: Int = R.drawable.pdp_triangle_indicator_grey
    /**
     * Receives the tapped dot's index while usesFullCarouselLiveData is false.
     */
    private var liveDataSource: MutableLiveData<Int>? = null
    /**
     * Once registered, this takes precedence for taps; nothing shown clears the flag.
     */
    private var fullCarouselLiveDataSource: MutableLiveData<Int>? = null
    /**
     * Current item list, kept by reference; its indices match the dot views' ids, which every
     * findViewById lookup depends on.
     */
    private var dots = mutableListOf<CarouselItemModel>()
    private var usesFullCarouselLiveData = false

    /**
     * Reads no styled attributes, so every dot setting keeps its declared default.
     */
    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        // Builds a separate instance that is not kept.
        DotsIndicator(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        // Each attribute falls back to the current field value, so an attribute left unset keeps
        // the default declared above.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator, 0, 0)
        selectedDotScaleFactor =
            attributes.getFloat(R.styleable.DotsIndicator_dotsSelectedScale, 1.4f)
        selectedDotResource =
            attributes.getResourceId(
                R.styleable.DotsIndicator_selectedDotRes,
                selectedDotResource
            )
        unselectedDotResource =
            attributes.getResourceId(
                R.styleable.DotsIndicator_unselectedDotRes,
                unselectedDotResource
            )
        lastSelectedDotResource =
            attributes.getResourceId(
                R.styleable.DotsIndicator_lastSelectedDotRes,
                lastSelectedDotResource
            )
        lastUnselectedDotResource =
            attributes.getResourceId(
                R.styleable.DotsIndicator_lastUnselectedDotRes,
                lastUnselectedDotResource
            )
        dotWidth =
            attributes.getDimensionPixelSize(
                R.styleable.DotsIndicator_dotWidth,
                dotWidth
            )
        dotHeight =
            attributes.getDimensionPixelSize(
                R.styleable.DotsIndicator_dotHeight,
                dotHeight
            )
        firstDotHeight =
            attributes.getDimensionPixelSize(
                R.styleable.DotsIndicator_firstDotHeight,
                firstDotHeight
            )
        firstDotWidth =
            attributes.getDimensionPixelSize(
                R.styleable.DotsIndicator_firstDotWeight,
                firstDotWidth
            )
        marginsBetweenDots =
            attributes.getDimensionPixelSize(
                R.styleable.DotsIndicator_marginBetweenDots,
                marginsBetweenDots
            )
        // Releases the TypedArray; no attribute may be read after this point.
        attributes.recycle()
    }

    /**
     * Called on the change of the Carousel page.
     * Pagination dots indicator states should be updated here based on the position of the page.
     */
    private fun setDotSelectionNew(position: Int) {
        // Set all dots states unselected.
        for (i in 0 until dots.size) {
            // Relies on view id i being dot i; the lookup finds no view unless dots and the
            // children are in step, as setDots leaves them.
            val dot: ImageView = this.findViewById(i)
            if (dots[i].type.contains(Constants.IMAGE_TYPE)) {
                dot.setImageResource(unselectedDotResource)
            } else {
                dot.setImageResource(lastUnselectedDotResource)
            }
            dot.scaleX = 1f
            dot.scaleY = 1f
        }

        // Change current dot to selected state.
        val currentDot: ImageView = this.findViewById(position)
        if (dots[position].type.contains(Constants.IMAGE_TYPE)) {
            currentDot.setImageResource(selectedDotResource)
        } else {
            currentDot.setImageResource(lastSelectedDotResource)
        }
        // Starts from 1 rather than the dot's current scale, so a dot already enlarged regrows;
        // with factor 1.4 it goes from 1.0 to 1.4.
        val scaleAnimator = ValueAnimator.ofFloat(1f, selectedDotScaleFactor)
        scaleAnimator.addUpdateListener { animation ->
            applyScaleAnimation(currentDot, animation)
        }
        scaleAnimator.start()
    }

    /**
     * Replaces all child views; with an empty list no children are added, and the final
     * setDotSelection does nothing for any non-negative selection because it is not below size 0.
     */
    fun setDots(dotsCount: MutableList<CarouselItemModel>, noOfTotalImageDots: Int) {
        totalDots = noOfTotalImageDots
        dots = dotsCount
        removeAllViews()
        for (i in dotsCount.indices) {
            val dotView = ImageView(context)

            dotView.id = i

            // The tag starts as the index; video dots replace it with a drawable resource id
            // below.
            dotView.tag = i
            if (i == 0) {
                var params: LayoutParams = LayoutParams(firstDotWidth, firstDotHeight)
                params.marginEnd = marginsBetweenDots
                params.gravity = Gravity.CENTER_VERTICAL
                dotView.layoutParams = params
            } else {
                var params: LayoutParams = LayoutParams(dotWidth, dotHeight)
                params.marginEnd = marginsBetweenDots
                params.gravity = Gravity.CENTER_VERTICAL
                dotView.layoutParams = params
            }
            dotView.scaleType = ImageView.ScaleType.FIT_XY
            val dotType = dotsCount[i].type
            if (dotType.contains(Constants.IMAGE_TYPE)) {
                // Image dots count against noOfTotalImageDots; for example, index 0 with 3 image
                // dots, not selected, reads "Page 1 of 3, Tap to Select".
                dotView.contentDescription =
                    "Page ${i + 1} of ${noOfTotalImageDots}"
                if (selection == i) {
                    dotView.setImageResource(selectedDotResource)
                    dotView.isSelected = true
                    dotView.contentDescription =
                        "Page ${i + 1} of ${noOfTotalImageDots}"
                } else {
                    dotView.setImageResource(unselectedDotResource)
                    dotView.isSelected = false
                    dotView.contentDescription =
                        "Page ${i + 1} of ${noOfTotalImageDots}, Tap to Select"
                }
            }
            // Dots of video type get no content description in this method.
            if (dotType.contains(Constants.VIDEO_TYPE)) {
                if (selection == i + 1) {
                    dotView.setImageResource(lastSelectedDotResource)
                    dotView.tag = lastSelectedDotResource
                } else {
                    dotView.setImageResource(lastUnselectedDotResource)
                    dotView.tag = lastUnselectedDotResource
                }
            }
            // This initial scale is overwritten by the reset and animation that setDotSelection
            // runs at the end of this method.
            if (selection == i) {
                dotView.scaleX = selectedDotScaleFactor
                dotView.scaleY = selectedDotScaleFactor
            }
            // The listener receives the dot view, whose id is its index.
            dotView.setOnClickListener { view ->
                handleDotClick(this@DotsIndicator, view)
            }

            dotView.id = i
            addView(dotView)
        }
        // Reapplies the stored selection to the new views so it carries over a rebuild.
        setDotSelection(selection)
    }

    /**
     * Positions at or beyond the dot count are ignored. Visuals are refreshed on every accepted
     * call, but selection and isSelected change only when the position differs from the current
     * one.
     */
    fun setDotSelection(position: Int) {
        if (position < dots.size) {
            setDotSelectionNew(position)
            if (position != this.selection) {
                val currentDotView: ImageView = this.findViewById(position)
                // Nullable because the old selection can exceed the dot count after setDots was
                // given a shorter list.
                val previousDotView: ImageView? =
                    this.findViewById(this.selection)
                // Selection always becomes the position, whatever the dot's tag holds.
                this.selection = position
                previousDotView?.isSelected = false
                currentDotView.isSelected = true
            }
        }
    }

    /**
     * Sets a flag so that taps report only to this source from now on.
     */
    fun setFullCarouselLiveDataSource(msourceData: MutableLiveData<Int>) {
        usesFullCarouselLiveData = true
        fullCarouselLiveDataSource = msourceData
    }

    /**
     * Registers the tap target used while no full-carousel source is set.
     */
    fun setLiveDataSource(msourceData: MutableLiveData<Int>) {
        liveDataSource = msourceData
    }

    companion object {
        private fun handleDotClick(
            indicator: DotsIndicator,
            view: View,
        ) {
            // Selection is updated before the index is published, so an observer reading selection
            // sees the new value.
            indicator.setDotSelection(view.id)
            if (indicator.usesFullCarouselLiveData) {
                indicator.fullCarouselLiveDataSource?.value = view.id
            } else {
                indicator.liveDataSource?.value = view.id
            }
        }

        private fun applyScaleAnimation(
            currentDot: ImageView,
            animation: ValueAnimator,
        ) {
            // The cast holds because the animator was built with ValueAnimator.ofFloat.
            currentDot.scaleX = animation.animatedValue as Float
            currentDot.scaleY = animation.animatedValue as Float
        }
    }
}
