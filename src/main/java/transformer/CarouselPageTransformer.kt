package transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.melvivex.mcommerce.opal.R
import kotlin.math.abs
import kotlin.math.min

/**
 * Shades the carousel pages beside the current one. Each page's dummy_view overlay is clear on the
 * current page (position 0) and grows opaque as the page moves one page-width away; CarouselView
 * hides that overlay when it runs without this transformer.
 */
class CarouselPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.findViewById<View>(R.id.dummy_view)?.alpha = min(abs(position), 1f)
    }
}
