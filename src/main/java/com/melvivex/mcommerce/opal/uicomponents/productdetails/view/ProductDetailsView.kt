/*
 * Renders one product details section from a view binding: a title, plus either a description text
 * view or a web view. XML attributes style the section at construction. setData then shows the web
 * view when the text contains HTML tags and the description otherwise. One of the four
 * set…LiveData methods must be called first so the web view can be published to a view-model live
 * data. setShippingTextLiveData must be called before the shipping link can report a tap.
 */
package com.melvivex.mcommerce.opal.uicomponents.productdetails.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.binding.ProductDetailsViewBinding
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel2
import com.melvivex.mcommerce.opal.uicomponents.productdetails.utils.Constants
import com.melvivex.mcommerce.opal.uicomponents.productdetails.utils.Utils

class ProductDetailsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var data: String
    private lateinit var title: String

    private lateinit var mWebView: MutableLiveData<WebView>
    private var textViewLiveData: MutableLiveData<Any>? = null
    private var descriptionLiveData: MutableLiveData<Any>? = null
    private lateinit var mShippingTextView: MutableLiveData<TextView>

    private lateinit var mProductDetailsViewBinding: ProductDetailsViewBinding

    init {
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attributeSet: AttributeSet?, context: Context) {
        // Inflated first because every setter below writes into the binding.
        inflateBinding()
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProductDetailsView, 0, 0)
        if (attributeSet != null) {
            try {
                val paddingRight = typedArray.getDimension(1, 0f)
                val paddingLeft = typedArray.getDimension(0, 0f)
                val paddingTop = typedArray.getDimension(2, 0f)
                val textSize = typedArray.getInt(5, 0)
                val textColor = typedArray.getColor(4, 0)
                val orientation = typedArray.getColor(3, 0)
                val title = typedArray.getString(7)
                val subtitle = typedArray.getString(6)

                // A zero read counts as not set, so the matching setter is skipped, and a color
                // value of 0 can never be applied from XML.
                if (textSize != 0) {
                    setTextSize(textSize)
                }

                if (textColor != 0) {
                    setTextColor(textColor)
                }

                if (orientation != 0) {
                    setOrientationView(orientation)
                }

                if (title != null) {
                    // Only updates the title text view. The title field read by setViewDescription
                    // is set by setData alone.
                    setViewTitle(title)
                }
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun inflateBinding() {
        if (isInEditMode.not()) {
            mProductDetailsViewBinding = ProductDetailsViewBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    private fun showWebView() {
        mProductDetailsViewBinding.apply {
            llWebView.visibility = View.VISIBLE
            webView.visibility = View.VISIBLE
            // mWebView is lateinit and only assigned by a set…LiveData method. Without one, the
            // web view is shown but not published.
            if (this@ProductDetailsView::mWebView.isInitialized) {
                mWebView.value = webView
            }
        }
    }

    private fun containsHtml(data: String): Boolean = Utils.hasHTMLTags(data)

    private fun setOrientationView(orientation: Int) {
        setOrientation(orientation)
    }

    private fun setTextColor(textColor: Int) {
        mProductDetailsViewBinding.tvTitle.setTextColor(textColor)
    }

    private fun setTextSize(textSize: Int) {
        mProductDetailsViewBinding.tvTitle.textSize = textSize.toFloat()
    }

    private fun setViewDescription(viewDescription: String) {
        mProductDetailsViewBinding.tvDescription.visibility = View.VISIBLE

        // Only a section titled Constants.SHIPPING gets link formatting, and title must already
        // have been assigned by setData.
        if(title == Constants.SHIPPING){
            val shipmentText = UtilityMethods.getShippingLinkText(viewDescription)

            // TextUtils.isEmpty is also true for null, so a missing link text falls back to the
            // raw description.
            if(!TextUtils.isEmpty(shipmentText)){

                val regex = Regex("##+")
                // Removes runs of two or more '#' and keeps single ones. For example, "Free
                // delivery. ##Read more## today" becomes "Free delivery. Read more today", and
                // with link text "Read more" the spans cover 15 to 24.
                val text = viewDescription.replace(regex,"")

                val startIndex = text.indexOf(shipmentText!!)
                val endIndex = startIndex + shipmentText.length
                // If the link text is not found in the cleaned text, for instance because it still
                // contains ##, the cleaned text is shown without spans.
                if (startIndex == -1) {
                    mProductDetailsViewBinding.tvDescription.text = text
                } else {
                    val spannable = SpannableString(text)
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Publishes the description view on tap, and throws
                            // UninitializedPropertyAccessException if setShippingTextLiveData was
                            // never called.
                            mShippingTextView.value = mProductDetailsViewBinding.tvDescription
                        }
                    }

                    // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at
                    // either edge.
                    spannable.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(Color.BLACK), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    mProductDetailsViewBinding.tvDescription.text = spannable
                    // LinkMovementMethod routes taps to the ClickableSpan, and the transparent
                    // highlight hides the tap background.
                    mProductDetailsViewBinding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
                    mProductDetailsViewBinding.tvDescription.highlightColor = Color.TRANSPARENT
                }

            }else{
                // Both fallbacks show viewDescription unchanged, with any ## markers still in it.
                mProductDetailsViewBinding.tvDescription.text = viewDescription
            }

        }else{
            mProductDetailsViewBinding.tvDescription.text = viewDescription
        }
    }

    private fun setViewTitle(viewTitle: String) {
        mProductDetailsViewBinding.tvTitle.text = viewTitle
    }

    fun setAboutBrandLiveData(viewModel: HomeViewModel2){
        // The four set…LiveData methods differ only in which live data receives the web view, and
        // the last one called wins. This cast is non-nullable, so a null live data throws.
        mWebView = viewModel.getLiveDataEleven() as MutableLiveData<WebView>
        textViewLiveData = viewModel.getLiveDataTwelve()
        descriptionLiveData = viewModel.getLiveDataOne()
    }

    /**
     * Both fields are stored before branching because setViewDescription reads title.
     */
    fun setData(data: String, title: String){
        this.data = data
        this.title = title
        if(containsHtml(this.data)){
            showWebView()
        }else{
            setViewDescription(this.data)
        }
    }


    fun setHowToUseLiveData(viewModel: HomeViewModel2){
        mWebView = viewModel.getLiveDataNine() as MutableLiveData<WebView>
        textViewLiveData = viewModel.getLiveDataTwelve()
        descriptionLiveData = viewModel.getLiveDataOne()
    }


    fun setIngredientsLiveData(viewModel: HomeViewModel2){
        mWebView = viewModel.getLiveDataTen() as MutableLiveData<WebView>
        textViewLiveData = viewModel.getLiveDataTwelve()
        descriptionLiveData = viewModel.getLiveDataOne()
    }

    fun setLiveDataSource(viewModel: HomeViewModel2){
        mWebView = viewModel.getLiveDataSeven() as MutableLiveData<WebView>
        textViewLiveData = viewModel.getLiveDataTwelve()
        descriptionLiveData = viewModel.getLiveDataOne()
    }

    fun setShippingTextLiveData(textView: MutableLiveData<TextView>){
        this.mShippingTextView = textView
    }

    fun setVisibilityForSKU(){
        // Only makes these views visible, and nothing in this class hides them again.
        mProductDetailsViewBinding.llWebView.visibility = View.VISIBLE
        mProductDetailsViewBinding.skuCodeTxt.visibility = View.VISIBLE
        mProductDetailsViewBinding.valueAddedIcons.visibility = View.VISIBLE
    }
}
