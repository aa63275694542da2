/*
 * Shows the carousel items full screen in a transparent, full-width dialog with a close icon and
 * two arrows. The list and start page come from newInstance, or from the saved Bundle after a
 * recreation. onCreateView binds the views, fills the CarouselView and moves its pager to that
 * page. A click on the close icon dismisses the dialog and publishes the last list position, and
 * an arrow click asks Utils.swipeToPosition to move one page.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import carousel.InfiniteCarouselPagerAdapter
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.Utils

/**
 * Full-screen dialog showing the carousel list. newInstance sets its fields directly rather than
 * through an arguments Bundle; the saved state keeps the list and the page shown for a recreation.
 */
class CarouselFullImageFragment : DialogFragment(), View.OnClickListener {

    private var carouselView: CarouselView? = null
    /**
     * Set in onAttach, which runs before onCreateDialog, so the !! in createDialog finds the host
     * context.
     */
    private var hostContext: Context? = null
    private var rootView: View? = null

    private var dataList: List<CarouselItemModel>? = null
    /**
     * Outgoing values for observers. Each is written with ?.setValue, so an unset holder makes
     * that update a no-op.
     */
    private var loadingData: MutableLiveData<Boolean>? = null
    private var colorData: MutableLiveData<String?>? = null
    private var closeColorData: MutableLiveData<String?>? = null
    private var crossIconPositionData: MutableLiveData<Int?>? = null

    private val tag = CarouselFullImageFragment::class.java.simpleName

    /**
     * Direction codes that the arrow clicks hand to Utils.swipeToPosition.
     */
    private val SWIPE_NEXT = 1
    private val SWIPE_PREVIOUS = 2
    /**
     * A list index, not a raw pager index. onSaveInstanceState reduces the pager's item by the
     * list size before storing it here.
     */
    private var startPosition = 0

    companion object {

        fun newInstance(carouselList: List<CarouselItemModel>,pos:Int): CarouselFullImageFragment {
            val fragment = CarouselFullImageFragment()
            fragment.dataList = carouselList
            fragment.startPosition = pos

            return fragment
        }
    }

    private fun createDialog(): Dialog {
        val dialog = Dialog(hostContext!!)
        // Runs before any content is set on the dialog, since window features must be requested by
        // then. The window fills the screen, and its transparent background lets the inflated
        // layout supply the look.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.window?.attributes?.windowAnimations = R.style.ThemeDialog
        dialog.window?.attributes?.gravity = Gravity.FILL_HORIZONTAL
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppLogger.logDebug(tag, "inside oncreateDialog")
        return createDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.logDebug(tag, "inside oncreateview")
        // Saved values override those given to newInstance. A stored value that is not a List
        // yields null, so setupCarousel sets no items.
        savedInstanceState?.let {
            dataList = it.getSerializable("carousel_list") as? List<CarouselItemModel>
            startPosition = it.getInt("carousel_position")
        }
        rootView = inflater.inflate(R.layout.carousel_fullsize_view, container, false)
        // bindViews must run first, because it looks up the carouselView that setupCarousel uses.
        bindViews(rootView!!)
        setupCarousel()

        return rootView
    }

    private fun setupCarousel() {
        carouselView?.setCarouselLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        carouselView?.setIndicatorVisibility(View.VISIBLE)
        dataList?.let {
            carouselView?.setItemList(it.toMutableList())
            colorData?.setValue(carouselView?.getSelectedColor())
        }
        // Scrolls with animation to the start page. After a restore, this is the reduced list
        // position.
        carouselView?.getViewPager()?.setCurrentItem(startPosition, true)
    }

    private fun bindViews(mView: View) {
        val closeIcon = mView.findViewById<ImageView>(R.id.image_close_icon)
        val leftArrow = mView.findViewById<ImageView>(R.id.image_left_arrow)
        val rightArrow = mView.findViewById<ImageView>(R.id.image_right_arrow)
        carouselView = mView.findViewById(R.id.full_image_carousel)

        loadingData?.setValue(true)

        dataList?.let {
            if (it.size == 1) {
                leftArrow?.visibility = View.GONE
                rightArrow?.visibility = View.GONE
            }
        }

        leftArrow?.visibility = View.GONE
        rightArrow?.visibility = View.GONE

        closeIcon?.setOnClickListener(this@CarouselFullImageFragment)
        leftArrow?.setOnClickListener(this@CarouselFullImageFragment)
        rightArrow?.setOnClickListener(this@CarouselFullImageFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is copied into an ArrayList so it can be stored as Serializable, and a null
        // list is not stored. For the position below, 5 items with pager item 12 store 2. The
        // maxOf guard makes an empty or null list divide by 1, which stores 0.
        dataList?.let { outState.putSerializable("carousel_list", ArrayList(it)) }
        // The pager counts pages past the list's end; the list position is kept, as setCurrentItem takes one
        outState.putInt("carousel_position", carouselView?.getViewPager()?.currentItem?.rem(maxOf(1, dataList?.size ?: 0)) ?: startPosition)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_close_icon -> {
                AppLogger.logDebug(tag, "Close Icon")
                // Dismisses first, then still reads the pager to publish the palette's selected
                // colour and the position. The position is the pager item modulo the adapter's
                // adapterCount, so item 7 with 3 items sends 1. It is sent only when the pager
                // uses InfiniteCarouselPagerAdapter.
                dismiss()

                closeColorData?.setValue(carouselView?.getColorPaletteView()?.getSelectedColor())
                if (carouselView?.getViewPager()?.adapter is InfiniteCarouselPagerAdapter) {
                    val adapter = carouselView?.getViewPager()?.adapter as InfiniteCarouselPagerAdapter
                    val lastSelectedPosition =
                        carouselView?.getViewPager()?.currentItem?.rem(adapter.adapterCount)
                    AppLogger.logDebug("FIN_PDP", "cross icon pos" + lastSelectedPosition)
                    crossIconPositionData?.setValue(lastSelectedPosition)
                }
            }
            R.id.image_right_arrow -> {
                Utils.swipeToPosition(SWIPE_NEXT, carouselView)
                AppLogger.logDebug(tag, "Right Icon")
            }
            R.id.image_left_arrow -> {
                AppLogger.logDebug(tag, "Left Icon")
                Utils.swipeToPosition(SWIPE_PREVIOUS, carouselView)
            }
        }
    }
}
