/*
 * Shows a list of breadcrumb entries in a RecyclerView, one underlined text item each. The owner
 * supplies the list, the helper, the colour and the arrow icon; setBreadCrumbs swaps the list and
 * rebinds every row. Each bind styles the last entry black with no arrow and the rest grey with an
 * arrow. Under the "dot" strategy it then shows an ellipsis string in place of the second entry.
 * Taps go back to the listener with the row's position.
 */
package app.breadcrumb.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BreadcrumbItemBinding
import app.breadcrumb.helper.BreadCrumbHelper
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO.Payload.Product.BreadCrumb
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.uicomponents.breadcrumbs.view.BreadCrumbView

class BreadCrumbAdapter(private val listener: BreadCrumbView.AdapterClickListener) :
    RecyclerView.Adapter<BreadCrumbAdapter.BreadCrumbViewHolder>() {

    private val tag = BreadCrumbAdapter::class.java.toString()

    class BreadCrumbViewHolder(val binding: BreadcrumbItemBinding, listener: BreadCrumbView.AdapterClickListener, textColor: Int) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.breadCrumbText.setOnClickListener {
                // The position is read at tap time, so it follows later moves; RecyclerView gives
                // -1 here when the row is no longer bound to an item.
                val adapterPosition = adapterPosition
                listener.onItemClick(it, adapterPosition)
            }

            // -1 is the adapter's "no colour set" value, which keeps the layout's colour; the bind
            // step then sets the colour again on every row anyway.
            if (textColor != -1) {
                binding.breadCrumbText.setTextColor(textColor)
            }
        }
    }

    private var breadCrumbs: List<BreadCrumb>? = null

    private var breadCrumbHelper: BreadCrumbHelper? = null
    private var arrowIconRes = R.drawable.ic_right
    private var textColor: Int = -1

    fun setBreadCrumbHelper(breadCrumbHelper: BreadCrumbHelper) {
        this.breadCrumbHelper = breadCrumbHelper
    }

    fun setBreadCrumbs(breadCrumbs: List<BreadCrumb>) {
        this.breadCrumbs = breadCrumbs
        notifyDataSetChanged()
    }

    /**
     * Only holders created after this call receive the value, since it is passed in when a holder
     * is made.
     */
    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun getItem(position: Int): BreadCrumb? {
        // Returns null only when no list has been set; an index outside the list throws.
        return breadCrumbs?.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreadCrumbViewHolder {
        AppLogger.logDebug(tag, "onCreateViewHolder")
        return BreadCrumbViewHolder(
            BreadcrumbItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
            textColor
        )
    }

    override fun onBindViewHolder(holder: BreadCrumbViewHolder, position: Int) {
        AppLogger.logDebug(tag, "onBindViewHolder: $position")

        val breadCrumb = breadCrumbs?.get(position)

        holder.binding.breadCrumbText.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val paint = Paint()
        val hexColor = ResourcesCompat.getColor(MelvivexPhoneApplication.context.resources, R.color.color_888888, null)
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Set on every bind so that a row reused after showing the ellipsis gets its underline
        // back.
        holder.binding.breadCrumbText.paintFlags = paint.flags
        // The last item is shown in black and without an arrow
        if (breadCrumbs != null && position == breadCrumbs!!.size - 1) {
            paint.color = Color.BLACK
            // Set on every bind so a recycled view does not keep the ellipsis text.
            holder.binding.breadCrumbText.text = breadCrumb?.name
            holder.binding.breadCrumbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.binding.breadCrumbText.setTextColor(Color.BLACK)
        } else {
            paint.color = hexColor
            holder.binding.breadCrumbText.text = breadCrumb?.name
            holder.binding.breadCrumbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowIconRes, 0)
            holder.binding.breadCrumbText.setTextColor(hexColor)
        }
        // Check the strategy when populating.
        breadCrumbHelper?.let { helper ->
            if (helper.getStrategy().equals("dot")) {
                // With the dot strategy, the second item
                // shows the ellipse string.
                if (position == 1) {
                    val ellipse =
                        MelvivexPhoneApplication.context.resources.getString(R.string.breadcrumb_ellipse)
                    holder.binding.breadCrumbText.paintFlags = 0
                    holder.binding.breadCrumbText.text = ellipse
                }
            }
        }
    }


    override fun getItemCount(): Int {
        // Zero until a list is set.
        return breadCrumbs?.size ?: 0
    }

    fun setArrowIconRes(@DrawableRes arrowIconRes: Int) {
        this.arrowIconRes = arrowIconRes
    }
}
