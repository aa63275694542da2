/*
 * Makes a finite CarouselPagerAdapter look endless by reporting a large fixed count and mapping
 * each pager position to an item of the wrapped adapter with a modulo. Creating, removing and
 * matching pages are all delegated to the wrapped adapter.
 */
package carousel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.melvivex.mcommerce.opal.uicomponents.carousel.listeners.IMelvivexVideoListener
import com.melvivex.mcommerce.opal.uicomponents.skiptovideo.CarouselItemClickListener

/**
 * This adapter handles the content of the wrapped CarouselPagerAdapter based on the position of the view pager
 * in order to simulate infinite scroll
 *
 */
class InfiniteCarouselPagerAdapter (
    adapter: CarouselPagerAdapter,
    listener: CarouselItemClickListener,
    context: Context,
    videoListener: IMelvivexVideoListener,
    fullWidth: Boolean
) : CarouselPagerAdapter(context,listener, videoListener,fullWidth) {
    /**
     * Supplies every page; the superclass's own item list is never set here.
     */
    private val wrappedAdapter: CarouselPagerAdapter = adapter

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // With 3 wrapped items, position 7 maps to 7 % 3 = 1.
        val modPosition = position % adapterCount
        wrappedAdapter.destroyItem(container, modPosition, `object`)
    }

    override fun getCount(): Int {
        // An empty wrapped adapter reports zero pages, so the pager requests none and the modulo
        // never divides by zero.
        return if (adapterCount == 0) 0 else 4353 //some big number
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val modPosition = position % adapterCount
        return wrappedAdapter.instantiateItem(container, modPosition)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return wrappedAdapter.isViewFromObject(view, `object`)
    }

    val adapterCount: Int
        get() = wrappedAdapter.count
}
