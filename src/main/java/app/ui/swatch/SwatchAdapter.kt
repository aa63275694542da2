package app.ui.swatch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.ColorPaletteViewBinding
import coil.Coil
import coil.request.ImageRequest
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.helper.ColorPaletteRoundImageView
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage

class SwatchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * State codes that applyState switches on; any other value matches no branch and leaves the
     * row's views as they were.
     */
    private val STATE_SELECTED = 1
    private val STATE_DESELECTED = 2
    private val STATE_OUT_OF_STOCK = 3

    private var items: ArrayList<Any>? = null
    private var selectedColorName: String? = null
    /**
     * Index of the last clicked row, or -1 before any click, so the click handler knows whether an
     * older row needs redrawing.
     */
    private var selectedPosition: Int = -1
    /**
     * Set only in onCreateViewHolder, so applyState depends on at least one holder having been
     * created first; RecyclerView always creates a holder before binding it.
     */
    private lateinit var mContext: Context
    /**
     * Optional; while null, clicks publish nothing.
     */
    private var selectionLiveData: MutableLiveData<String>? = null

    fun getSelectedColorName(): String? = selectedColorName

    private fun loadImage(image: SwatchImage?, view: ColorPaletteRoundImageView) {
        // A null image gives a null URL, which is still handed to the Coil request as its data.
        val url = image?.getURL()
        Coil.imageLoader(view.context).enqueue(
            ImageRequest.Builder(view.context).data(url).target(view).build()
        )
    }

    private fun applyState(
        holder: SwatchViewHolder,
        state: Int,
        colorName: String
    ) {
        when (state) {
            STATE_SELECTED -> {
                holder.binding.colorImage.setBackgroundResource(R.drawable.product_swatch_image_dark_border_circle)
                holder.binding.crossImage.visibility = View.GONE
                holder.binding.colorImage.isEnabled = true
                holder.itemView.contentDescription =
                    mContext.resources.getString(R.string.accessibility_swatch_color_selected, colorName)
                // Padding is set only in this branch; the other states leave whatever padding the
                // recycled view already carries.
                val padding = UtilityMethods.k(4F, mContext).toInt()
                holder.binding.colorImage.setPadding(padding, padding, padding, padding)
            }

            STATE_DESELECTED -> {
                holder.binding.colorImage.setBackgroundResource(R.drawable.product_swatch_image_dark_border_circle_deselected)
                holder.binding.crossImage.visibility = View.GONE
                holder.binding.colorImage.isEnabled = true
                holder.itemView.contentDescription =
                    mContext.resources.getString(R.string.accessiblity_swatch_color, colorName)
            }

            STATE_OUT_OF_STOCK -> {
                holder.binding.crossImage.visibility = View.VISIBLE
                holder.binding.crossImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_out_of_stock
                    )
                )
                holder.binding.colorImage.setBackgroundResource(R.drawable.product_swatch_image_dark_border_circle_deselected)
                holder.binding.colorImage.isEnabled = false
                holder.binding.colorImage.contentDescription =
                    mContext.resources.getString(R.string.accessiblity_swatch_out_of_stock_color, colorName)
            }
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    fun bindHolder(holder: SwatchViewHolder, position: Int) {
        items?.get(position)
        // Every bound row is drawn in the deselected state with an empty colour name.
        applyState(holder, STATE_DESELECTED, "")
        loadImage(null, holder.binding.colorImage)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder creating only SwatchViewHolder instances, whatever
        // the view type.
        bindHolder(holder as SwatchViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder {
        // Cached here so applyState can resolve drawables and strings without a parent.
        mContext = parent.context
        val binding = ColorPaletteViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SwatchViewHolder(binding)
    }

    fun setItems(items: ArrayList<Any>?, selectedColorName: String?) {
        this.items = items
        this.selectedColorName = selectedColorName
        // The whole list may have changed, so every row is rebound rather than using targeted
        // change events.
        notifyDataSetChanged()
    }

    /**
     * Receives the colour name published when a swatch is clicked.
     */
    fun setSelectionLiveData(data: MutableLiveData<String>?) {
        selectionLiveData = data
    }

    inner class SwatchViewHolder(
        val binding: ColorPaletteViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Registered once per holder; adapterPosition is read at click time because a recycled
            // holder may now show a different row.
            binding.colorImage.setOnClickListener { view ->
                // Remove old selection
                if (selectedPosition != -1) {
                    // Rebinds the previously clicked row so it is drawn again.
                    notifyItemChanged(selectedPosition)
                }

                items?.get(adapterPosition)
                selectedColorName = null

                // Update new selection
                notifyItemChanged(adapterPosition)
                selectedColorName?.let { selectionLiveData?.value = it }
                // Stored last, after both rows are refreshed, so that the next click redraws this
                // row.
                selectedPosition = adapterPosition
            }
        }
    }

}
