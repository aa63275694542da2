/*
 * A LinearLayout that hosts a swipeable media carousel in one of two inflated layouts, chosen once
 * from an XML flag. After construction, callers set options such as endless scrolling, dots and
 * animation, and attach LiveData sources from HomeViewModel2; setItemList then builds the
 * adapters, listeners, page transformer and indicator from those settings. Each page change
 * updates the dot or "n of m" indicator, shows or hides the palette, and plays the shared video
 * player only on the last slide. Taps, swipes and video milestones are pushed into those LiveData
 * objects, and any source that was never set is skipped through the null-safe calls.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.viewpager.widget.ViewPager

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel2
import com.melvivex.mcommerce.opal.uicomponents.carousel.adapters.CarouselViewPager
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel
import com.melvivex.mcommerce.opal.uicomponents.carousel.listeners.IMelvivexVideoListener
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.DotsIndicator
import com.melvivex.mcommerce.opal.uicomponents.colorplattemodule.view.ColorPaletteView
import com.melvivex.mcommerce.opal.uicomponents.skiptovideo.CarouselItemClickListener

import carousel.CarouselPagerAdapter
import carousel.InfiniteCarouselPagerAdapter
import transformer.CarouselPageTransformer

import app.binding.CarouselFullBinding
import app.binding.CarouselViewBinding

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener, CarouselItemClickListener, IMelvivexVideoListener {

    /**
     * Receives the last index when the "n of m" text is tapped in the full layout; set by
     * setFullCarouselLiveDataSource.
     */
    private var fullLastPage: MutableLiveData<Int>? = null
    /**
     * Last real index handled by onPageSelected; starting at -1 makes the first selection always
     * count as a change.
     */
    private var previousPosition = -1

    /**
     * Read by setupAdapter, so this and the other option setters must be called before setItemList
     * to take effect.
     */
    private var dotsEnabled = true
    private var endlessScrolling = true

    companion object {
        private const val hiddenVisibility = View.GONE
    }

    /**
     * Checked by setupAdapter before updateIndicator runs, so an indicator mode that changes this
     * flag only affects the next setItemList call.
     */
    private var animationEnabled = true
    private var hasVideo = false
    private var isFullLayout: Boolean = false
    /**
     * Receives every new item list; its layout mode decides the indicator type.
     */
    private val viewHelper = CarouselViewHelper()
    private val tag = "javaClass"
    private var carouselMediaType: String = ""
    private var itemList: MutableList<CarouselItemModel> = mutableListOf()
    /**
     * Values sent through slideDirection: 1 when the tapped page is ahead of the current one, 2
     * when it is behind.
     */
    private val slideForwardValue = 1
    private val slideBackwardValue = 2

    //Live Data Sources
    private var pageSelected: MutableLiveData<Int>? = null
    private var itemClicked: MutableLiveData<Int>? = null
    private var videoStarted: MutableLiveData<Boolean>? = null
    private var videoEnded: MutableLiveData<Boolean>? = null
    private var videoHalfReached: MutableLiveData<Boolean>? = null
    private var videoPlayedAgain: MutableLiveData<Boolean>? = null
    private var lastPage: MutableLiveData<Int>? = null
    private var fullPageScrolled: MutableLiveData<Int>? = null
    private var slideDirection: MutableLiveData<Int>? = null
    /**
     * Real item index (0 until size-1), even when the pager runs on the endless wrapper's larger
     * position range.
     */
    private var currentPosition = 0

    //Indicator Type
    private var scrollState = 0
    /**
     * 0 hides both indicators, 1 shows dots, 2 shows the "n of m" text.
     */
    private var indicatorType = 0

    private lateinit var carouselAdapter: CarouselPagerAdapter
    /**
     * Initialized only when setupAdapter runs with endless scrolling on; readers check
     * isInitialized before using adapterCount.
     */
    private lateinit var wrapperAdapter: InfiniteCarouselPagerAdapter


    private lateinit var carouselBinding: CarouselViewBinding
    /**
     * Only one of the two bindings is inflated, chosen by isFullLayout; every access branches on
     * that flag first.
     */
    private lateinit var carouselFullBinding: CarouselFullBinding

    /**
     * Also turns animation off, so the next setupAdapter hides the dummy view instead of applying
     * the page transformer.
     */
    private fun hideIndicators() {
        animationEnabled = false
        if (isFullLayout) {
            carouselFullBinding.pagerIndicator.visibility = hiddenVisibility
            carouselFullBinding.indicatorText.visibility = hiddenVisibility
        } else {
            carouselBinding.pagerIndicator.visibility = hiddenVisibility
            carouselBinding.indicatorText.visibility = hiddenVisibility
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarouselView, defStyleAttr, 0)

        if (attrs != null) {
            // Set values only if attrs is not null; index 0 is the full layout flag
            isFullLayout = typedArray.getBoolean(0, false)
        }
        // The TypedArray is recycled right after the flag is read, because the layout choice is
        // made once here and never re-read.
        typedArray.recycle()

        // Inflate layout based on isFullLayout
        inflateLayout(context)
        // Initialize default values
        if (!isInEditMode) {
            // In the layout preview no binding or adapter exists, so the defaults that touch
            // bindings must not run.
            initDefaults()
        }
    }

    private fun initDefaults() {
        val displayMetrics = resources.displayMetrics
        // Height is 90% of the screen width, truncated; for example, width 1080 gives a height of
        // 972.
        setCarouselLayoutParams(displayMetrics.widthPixels, (displayMetrics.widthPixels * 0.9).toInt())
        setIndicatorVisibility(View.VISIBLE)
        setCarousalMediaType("image")
        setCarouselIndicatorType(0)
    }

    /**
     * Inflates the appropriate layout based on fullLayout boolean.
     */
    private fun inflateLayout(context: Context) {
        if (!isInEditMode) {
            if (isFullLayout) {
                carouselFullBinding = CarouselFullBinding.inflate(LayoutInflater.from(context), this, true)
            } else {
                carouselBinding = CarouselViewBinding.inflate(LayoutInflater.from(context), this, true)
            }
            // The view passes itself twice, so the adapter reports both image clicks and video
            // events back here.
            carouselAdapter = CarouselPagerAdapter(context, this, this, isFullLayout)
        }
    }


    /**
     * Rebuilds everything from itemList; safe to call again because the page listener is removed
     * before it is added.
     */
    private fun setupAdapter() {
        viewHelper.setItems(itemList)
        carouselAdapter.setCarouselItems(itemList)
        // Stops at the first video item. With an empty list the loop never runs, so hasVideo keeps
        // the value from the previous call.
        for (item in itemList) {
            if (item.type.equals("video", ignoreCase = true)) {
                hasVideo = true
                break
            } else {
                hasVideo = false
            }
        }
        carouselAdapter.setAutoPlay(hasVideo)

        // With endless scrolling off, wrapperAdapter stays uninitialized, and its readers fall
        // back to the plain adapter's positions.
        if (endlessScrolling) {
            // The wrapper exposes more positions than there are items, and every reader maps a
            // position back with position % adapterCount.
            wrapperAdapter = InfiniteCarouselPagerAdapter(carouselAdapter, this, context, this, isFullLayout)
            if (isFullLayout) {
                carouselFullBinding.viewPager.adapter = wrapperAdapter
            } else {
                carouselBinding.viewPager.adapter = wrapperAdapter
            }
        } else {
            if (isFullLayout) {
                carouselFullBinding.viewPager.adapter = carouselAdapter
            } else {
                carouselBinding.viewPager.adapter = carouselAdapter
            }
        }
        if (isFullLayout) {
            carouselFullBinding.viewPager.clipToPadding = false
            // Removing first keeps repeated setItemList calls from registering the listener twice,
            // which would double every callback.
            carouselFullBinding.viewPager.removeOnPageChangeListener(this@CarouselView)
            carouselFullBinding.viewPager.addOnPageChangeListener(this@CarouselView)
            if (isAnimationEnabled()) {
                applyPageTransformer()
            } else {
                carouselFullBinding.viewPager.findViewById<View>(R.id.dummy_view)?.visibility = hiddenVisibility
            }
            // A single item cannot be swiped.
            carouselFullBinding.viewPager.setPagingEnabled(itemList.size > 1)

            if (dotsEnabled) {
                updateIndicator()
            } else {
                hideIndicators()
            }
        } else {
            carouselBinding.viewPager.clipToPadding = false
            carouselBinding.viewPager.removeOnPageChangeListener(this@CarouselView)
            carouselBinding.viewPager.addOnPageChangeListener(this@CarouselView)
            if (isAnimationEnabled()) {
                applyPageTransformer()
            } else {
                carouselBinding.viewPager.findViewById<View>(R.id.dummy_view)?.visibility = hiddenVisibility
            }
            carouselBinding.viewPager.setPagingEnabled(itemList.size > 1)

            if (dotsEnabled) {
                updateIndicator()
            } else {
                hideIndicators()
            }
        }
    }

    /**
     * Passes the unwrapped adapter count, so the dot count matches the real items rather than the
     * wrapper's positions.
     */
    private fun showDotsIndicator() {
        if (isFullLayout) {
            carouselFullBinding.pagerIndicator.setDots(
                itemList, carouselAdapter.count
            )
            carouselFullBinding.pagerIndicator.visibility = View.VISIBLE
            carouselFullBinding.indicatorText.visibility = hiddenVisibility
        } else {
            carouselBinding.pagerIndicator.setDots(
                itemList, carouselAdapter.count
            )
            carouselBinding.pagerIndicator.visibility = View.VISIBLE
            carouselBinding.indicatorText.visibility = hiddenVisibility
        }
    }

    /**
     * Returns null in the compact layout, which has no palette view.
     */
    fun getColorPaletteView(): ColorPaletteView? {
        return if (isFullLayout) carouselFullBinding.colorPaletteView else null
    }

    fun getDotsIndicator(): DotsIndicator {
        return if (isFullLayout) {
            carouselFullBinding.pagerIndicator
        } else {
            carouselBinding.pagerIndicator
        }
    }

    fun getItemList(): List<CarouselItemModel> {
        return itemList
    }

    /**
     * Null in the compact layout, or when the palette returns null.
     */
    fun getSelectedColor(): String? {
        return getColorPaletteView()?.getSelectedColor()
    }


    fun getViewPager(): CarouselViewPager {
        return if (isFullLayout) {
            carouselFullBinding.viewPager
        } else {
            carouselBinding.viewPager
        }
    }

    fun isAnimationEnabled(): Boolean {
        return animationEnabled
    }

    /**
     * The flag is ignored; a true is posted whenever the callback fires. The two methods below
     * work the same way.
     */
    override fun isVideoEnded(flag: Boolean) {
        videoEnded?.value = true
    }

    override fun isVideoHalfReached(flag: Boolean) {
        videoHalfReached?.value = true
    }

    override fun isVideoPlayedAgain(flag: Boolean) {
        videoPlayedAgain?.value = true
    }

    fun applyPageTransformer() {
        if (isFullLayout) {
            carouselFullBinding.viewPager.setPageTransformer(false, CarouselPageTransformer())
        } else {
            carouselBinding.viewPager.setPageTransformer(false, CarouselPageTransformer())
        }
    }

    /**
     * Tapping a page other than the current one (for example a neighbouring peek page) asks for
     * navigation with a direction; tapping the current non-video page reports a click. Example
     * with 5 items: currentPosition 2 and position 8 give clickedIndex 3, so 3 is posted with
     * direction 1.
     */
    override fun onCarouselImageClicked(position: Int) {
        val currentIndex = if (::wrapperAdapter.isInitialized) currentPosition % wrapperAdapter.adapterCount else getViewPager().currentItem
        val clickedIndex = if (::wrapperAdapter.isInitialized) position % wrapperAdapter.adapterCount else 0
        if (clickedIndex != currentIndex) {
            pageSelected?.setValue(clickedIndex)
            if (clickedIndex > currentIndex) {
                slideDirection?.setValue(slideForwardValue)
            } else {
                slideDirection?.setValue(slideBackwardValue)
            }
        } else if (!itemList[clickedIndex].type.equals("video", ignoreCase = true)) {
            itemClicked?.setValue(currentIndex)
        }
    }


    override fun onPageScrollStateChanged(state: Int) {
        AppLogger.logDebug("CarouselView", "onPageScrollStateChanged: $state")

        // Reacts only when a user drag turns into settling, not when a settle is started from
        // code, and reports the pager's current item at that moment.
        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            val currentItem = getViewPager().currentItem
            // Maps wrapper positions to real indices; for example, with 5 items, current item 12
            // becomes 2.
            val pos = if (::wrapperAdapter.isInitialized) currentItem % wrapperAdapter.adapterCount else currentItem
            if (isFullLayout) {
                // The full layout reports swipes only when the list contains a video, and through
                // a different LiveData than the compact layout.
                if (hasVideo) {
                    fullPageScrolled?.setValue(pos)
                }
            } else {
                pageSelected?.setValue(pos)
            }
        }
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        AppLogger.logDebug("CarouselView", "onPageScrolled: $position")
    }

    override fun onPageSelected(position: Int) {
        AppLogger.logDebug("CarouselView", "onPageSelected: $position")
        // With 4 items on the endless wrapper, position 9 becomes real index 1.
        currentPosition = if (::wrapperAdapter.isInitialized) position % wrapperAdapter.adapterCount else position

        if (indicatorType == 1) {
            if (isFullLayout) {
                carouselFullBinding.pagerIndicator.setDotSelection(currentPosition)
            } else {
                carouselBinding.pagerIndicator.setDotSelection(currentPosition)
            }
        }

        // The span runs from the start to the "of", so in "3 of 7" the "3 " is drawn black.
        var indexText = SpannableString((currentPosition + 1).toString() + " of " + itemList.size)
        indexText.setSpan(
            ForegroundColorSpan(
                Color.BLACK
            ), 0, indexText.indexOf("of", 0, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (isFullLayout) {
            carouselFullBinding.indicatorText.text = indexText
            if (hasVideo) {
                // The triangle turns black on the last slide and grey elsewhere; it only appears
                // when the list has a video.
                if (currentPosition + 1 == itemList.size) {
                    carouselFullBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.pdp_triangle_indicator_black, 0
                    )
                } else {
                    carouselFullBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.pdp_triangle_indicator_grey, 0
                    )
                }
            }
        } else {
            carouselBinding.indicatorText.text = indexText
            if (hasVideo) {
                if (currentPosition + 1 == itemList.size) {
                    carouselBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.pdp_triangle_indicator_black, 0
                    )
                } else {
                    carouselBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.pdp_triangle_indicator_grey, 0
                    )
                }
            }
        }

        if (isFullLayout) {
            // The container is null-checked and, when present, hidden together with the palette on
            // video slides.
            if (carouselFullBinding.dotsIndicatorContainer != null) {
                if (itemList[currentPosition].type.equals("video", ignoreCase = true)) {
                    carouselFullBinding.dotsIndicatorContainer.visibility = hiddenVisibility
                    carouselFullBinding.colorPaletteView.visibility = hiddenVisibility
                } else {
                    carouselFullBinding.dotsIndicatorContainer.visibility = View.VISIBLE
                    carouselFullBinding.colorPaletteView.visibility = View.VISIBLE
                }
            }
        }

        if (isFullLayout) {
            // The listener is set again on every page change; tapping the text reports the last
            // index as the jump target.
            carouselFullBinding.indicatorText.setOnClickListener { onFullPageClick(it) }
        } else {
            carouselBinding.indicatorText.setOnClickListener { onPageClick(it) }
        }

        // Player work runs only when the real index changes, so a wrapper move onto another copy
        // of the same item does nothing.
        if (previousPosition != currentPosition) {
            previousPosition = currentPosition
            AppLogger.logDebug("$tag pos after", "" + previousPosition)
            if (currentPosition == itemList.size - 1) {
                // Only the last slide attaches the adapter's shared player to its view and plays
                // that item's URL; any other page pauses it. For example, with 4 items, landing on
                // index 3 plays itemList[3].carouselUrl.
                carouselAdapter.playerView?.setPlayer(carouselAdapter.videoPlayer?.getPlayer())
                carouselAdapter.videoPlayer?.play(Uri.parse(itemList[currentPosition].carouselUrl))
                // videoStarted is posted only if the player reports buffering right after play is
                // called.
                if (carouselAdapter.videoPlayer
                        ?.getPlaybackState() == Player.STATE_BUFFERING
                ) {
                    videoStarted?.setValue(true)
                }
            } else {
                carouselAdapter.videoPlayer?.pause()
            }
        }
    }

    fun setAnimationEnabled(isAnimation: Boolean) {
        animationEnabled = isAnimation
    }

    fun setCarousalMediaType(carouselMediaType: String) {
        this.carouselMediaType = carouselMediaType
    }

    fun setCarouselIndicatorType(carouselIndicatorType: Int) {
        indicatorType = carouselIndicatorType
    }

    /**
     * RelativeLayout params are built for the container, with the given size in pixels.
     */
    fun setCarouselLayoutParams(width: Int, height: Int) {
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        if (isFullLayout) {
            carouselFullBinding.container.layoutParams = layoutParams
        } else {
            carouselBinding.container.layoutParams = layoutParams
        }
    }

    /**
     * Only attaches references; no values are posted here. The casts let this view write to what
     * the view model exposes.
     */
    fun setCarouselLiveDataSource(viewModel: HomeViewModel2) {
        pageSelected = viewModel.getLiveDataFive() as MutableLiveData<Int>?
        itemClicked = viewModel.getLiveDataEighteen() as MutableLiveData<Int>?
        videoStarted = viewModel.getLiveDataThirteen() as MutableLiveData<Boolean>?
        videoEnded = viewModel.getLiveDataFourteen() as MutableLiveData<Boolean>?
        videoHalfReached = viewModel.getLiveDataFifteen() as MutableLiveData<Boolean>?
        videoPlayedAgain = viewModel.getLiveDataSixteen() as MutableLiveData<Boolean>?
        lastPage = viewModel.getLiveDataNineteen() as MutableLiveData<Int>?
        slideDirection = viewModel.getLiveDataSeventeen() as MutableLiveData<Int>?
    }

    fun setColorPaletteVisibility(visibility: Int) {
        getColorPaletteView()?.visibility = visibility
    }

    fun setDotsEnabled(isEnabled: Boolean) {
        dotsEnabled = isEnabled
    }

    fun setEndlessScrolling(isEndlessScrollingEnabled: Boolean) {
        endlessScrolling = isEndlessScrollingEnabled
    }

    /**
     * Used only by the full layout: swipe reports when a video is present, and taps on the
     * indicator text.
     */
    fun setFullCarouselLiveDataSource(viewModel: HomeViewModel2) {
        fullLastPage = viewModel.getLiveDataTwenty() as MutableLiveData<Int>?
        fullPageScrolled = viewModel.getLiveDataSix() as MutableLiveData<Int>?
    }

    fun setImagePlaceholder() {
        // Reads carouselBinding directly, so this acts on the compact layout.
        if (carouselMediaType == "image") {
            carouselBinding.viewPager.setBackgroundResource(R.drawable.loader_image)
        }
    }

    fun setIndicatorVisibility(defaultIndicatorVisibility: Int) {
        if (isFullLayout) {
             carouselFullBinding.pagerIndicator.visibility = defaultIndicatorVisibility
        } else {
            carouselBinding.pagerIndicator.visibility = defaultIndicatorVisibility
        }
    }

    /**
     * The list is stored as given, not copied, and is then used by the adapter, the helper and
     * every index lookup here.
     */
    fun setItemList(pageCount: MutableList<CarouselItemModel>) {
        itemList = pageCount
        setupAdapter()
    }

    /**
     * The mode from viewHelper replaces any value set through setCarouselIndicatorType. Modes
     * other than 0, 1 or 2 leave visibility as it is.
     */
    private fun updateIndicator() {
        animationEnabled = true
        setCarouselIndicatorType(viewHelper.getLayoutMode())
        when (indicatorType) {
            0 -> {
                hideIndicators()
            }
            1 -> {
                showDotsIndicator()
            }
            2 -> {
                showNumberIndicator()
            }
        }
    }

    /**
     * Always starts at "1 of n" with only the "1" black, since it runs at setup before any page
     * change.
     */
    private fun showNumberIndicator() {
        if (isFullLayout) {
            carouselFullBinding.pagerIndicator.visibility = hiddenVisibility
            carouselFullBinding.indicatorText.visibility = View.VISIBLE
            val indexText = SpannableString("1 of " + itemList.size)
            indexText.setSpan(
                ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            carouselFullBinding.indicatorText.text = indexText
            if (hasVideo) {
                carouselFullBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.pdp_triangle_indicator_grey, 0
                )
            }
        } else {
            carouselBinding.pagerIndicator.visibility = hiddenVisibility
            carouselBinding.indicatorText.visibility = View.VISIBLE
            val indexText = SpannableString("1 of " + itemList.size)
            indexText.setSpan(
                ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            carouselBinding.indicatorText.text = indexText
            if (hasVideo) {
                carouselBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.pdp_triangle_indicator_grey, 0
                )
            }
        }
    }

    /**
     * Sets the text to "n of n" and the black triangle right away, without waiting for the pager
     * to reach the last page. The black span covers only the first character.
     */
    private fun onFullPageClick(view: View) {
        fullLastPage?.setValue(itemList.size - 1)
        carouselFullBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.pdp_triangle_indicator_black, 0
        )
        val lastPageText =
            SpannableString(itemList.size.toString() + " of " + itemList.size)
        lastPageText.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        carouselFullBinding.indicatorText.text = lastPageText
    }

    /**
     * Compact-layout version of the tap above; it posts through lastPage instead of fullLastPage.
     */
    private fun onPageClick(view: View) {
        lastPage?.setValue(itemList.size - 1)
        carouselBinding.indicatorText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, R.drawable.pdp_triangle_indicator_black, 0
        )
        val lastPageText =
            SpannableString(itemList.size.toString() + " of " + itemList.size)
        lastPageText.setSpan(
            ForegroundColorSpan(Color.BLACK), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        carouselBinding.indicatorText.text = lastPageText
    }


}
