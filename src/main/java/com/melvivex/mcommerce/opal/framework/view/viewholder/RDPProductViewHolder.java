/*
 * Binds a saved-list product item into a row: special-offer block, current price with promotion
 * text, title and image. setView is the entry point and calls these four steps in that order.
 * inflateViews must be called by a subclass first, because the constructor finds no views itself.
 * Prices are written through PriceFormatter, and images load through the shared LoadImageTask
 * instance.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.common.data.pricing.SpecialOffer;
import com.melvivex.mcommerce.opal.features.common.view.PriceFormatter;
import com.melvivex.mcommerce.opal.features.model.product.MyListProductItem;
import com.melvivex.mcommerce.opal.features.model.product.ProductData;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;

public abstract class RDPProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * A value of 2 selects the full image URL in setProductImage; any other value selects the
     * low-resolution one.
     */
    int mLayoutType;
    public MyListProductItem mProduct;
    public NetworkImageView mProductImageView;
    public TextView mTitleTextView;
    public TextView mSaleClearancePriceTextView;
    public TextView mOriginalPriceTextView;
    public TextView mProductStatus;
    public TextView mPromotionText;
    /**
     * Kept for subclasses; nothing in this class calls it.
     */
    protected AdapterCallback mAdapterCallback;

    // image URL that is not loaded
    private String imaeUrl = "www.shop.example";

    public RDPProductViewHolder(View itemView, final int layoutType , AdapterCallback callback) {
        super(itemView);
        mAdapterCallback = callback;
        mLayoutType = layoutType;
    }


    public TextView mProductSpecificOfferPrice;
    public TextView mProductSpecificOfferTitle;
    public LinearLayout mProductSpecificOfferlayout;
    public TextView mBlackFridaySaleStartText;


    void inflateViews(View itemView) {
        mProductImageView = itemView.findViewById(R.id.id_rdp_itemImg);
        mTitleTextView = itemView.findViewById(R.id.id_rdp_itemTitleText);
        mSaleClearancePriceTextView = itemView.findViewById(R.id.id_rdp_itemSaleClearancePriceText);
        mOriginalPriceTextView = itemView.findViewById(R.id.id_rdp_itemOriginalPriceTxt);
        mProductStatus = itemView.findViewById(R.id.id_rdp_itemStatusText);
        mPromotionText = itemView.findViewById(R.id.id_rdp_itempromocodeTxt);
//Black Friday Change - Start
        mProductSpecificOfferlayout = itemView.findViewById(R.id.id_blackFriday_price_layout);
        mProductSpecificOfferPrice = itemView.findViewById(R.id.id_blackFriday_price);
        mProductSpecificOfferTitle = itemView.findViewById(R.id.id_blackFriday_price_label);
        mBlackFridaySaleStartText = itemView.findViewById(R.id.id_blackFriday_SaleStartText);
//Black Friday - ended
    }

    /**
     * A bind shows either the promotion text or the sale price, never both.
     */
    protected void setCurrentPrice(ProductData products) {
        if (products != null) {
            PriceInfo priceInfo = products.getPriceInfo();
            if (priceInfo != null) {
                String strPrice = "";
                // Sale price would be populated only if there is no promo code
                if (!TextUtils.isEmpty(priceInfo.getPromotionText())) {
                    // A promotion leaves strPrice empty, so the sale view below is set to "" and
                    // the promotion view keeps the sale color.
                    mPromotionText.setTextColor(mPromotionText.getContext().getResources().getColor(R.color.sale_price_color));
                    PriceFormatter.setText(priceInfo
                            .getPromotionText(), mPromotionText);
                } else if(!TextUtils.isEmpty(priceInfo.getSalePrice())) {
                    mSaleClearancePriceTextView.setTextColor(priceInfo.getSalePriceColor());
                    strPrice = priceInfo.getSalePrice();
                    // Trace: "Clearance $5" is lowercased to "clearance $5", and "clearance" is
                    // replaced by the localized "now" string, leaving " $5" after it. The string
                    // is lowercased only when this replacement happens.
                    if (strPrice.toLowerCase().contains("Clearance".toLowerCase())) {
                        strPrice = strPrice.toLowerCase().replace("Clearance".toLowerCase(),
                                MelvivexPhoneApplication.getInstance().getResources().getString(R.string.now));
                    }
                }
                // Runs in every case, so a row with neither a promotion nor a sale price gets an
                // empty sale view.
                PriceFormatter.setText(strPrice, mSaleClearancePriceTextView);

                // Without a promo code the promotion text is reset
                if (TextUtils.isEmpty(priceInfo.getPromotionText())) {
                    // Resets the color to black because a recycled row may still carry the sale
                    // color from the promotion branch; the offer text then fills the promotion
                    // view.
                    mPromotionText.setTextColor(Color.BLACK);
                    PriceFormatter.setText(priceInfo.getOfferText(), mPromotionText);
                }
                // The original price is written whichever branch ran.
                PriceFormatter.setText(priceInfo.getOriginalPrice(), mOriginalPriceTextView);
            }
        }
    }



    /**
     * The offer block shows only when the app configuration turns specific offers on and the item
     * carries a valid offer. Otherwise it is hidden so a recycled row does not keep an old offer.
     * The offer views are used without null checks, so the layout must contain them.
     */
    protected void setFuturePrice(MyListProductItem product) {
        //Load Black Friday price if any
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration();
        if (config != null && config.getSpecificOfferListOn()) {
            SpecialOffer specialOffer = product.getSpecialOffer();
            if (specialOffer != null && specialOffer.isValid()) {
                mProductSpecificOfferlayout.setVisibility(View.VISIBLE);
                mProductSpecificOfferlayout.setBackgroundColor(specialOffer.getBackgroundColor());

                //dynamic product specific offer title
                mProductSpecificOfferTitle.setText(specialOffer.getTitle());
                //dynamic product specific offer title color
                mProductSpecificOfferTitle.setTextColor(specialOffer.getTitleColor());

                //dynamic product specific offer price
                mProductSpecificOfferPrice.setText(specialOffer.getPrice());
                //dynamic product specific offer price color
                mProductSpecificOfferPrice.setTextColor(specialOffer.getPriceColor());

                //dynamic product specific offer sale start text
                mBlackFridaySaleStartText.setText(specialOffer.getSaleStartText());
                //dynamic product specific offer sale start text color
                mBlackFridaySaleStartText.setTextColor(specialOffer.getSaleStartTextColor());

            } else {
                mProductSpecificOfferlayout.setVisibility(View.GONE);
            }
        } else {
            mProductSpecificOfferlayout.setVisibility(View.GONE);
        }
    }





    protected void setProductImage(MyListProductItem product) {
        String imageURL;
        if (mLayoutType == 2) {
            imageURL = product.getImageUrl();
        } else {
            imageURL = product.getLowResImageUrl();
        }
        // A URL equal to the placeholder string in imaeUrl, compared ignoring case, is treated
        // like an empty one and only shows the loader drawable. The loader drawable also serves as
        // the error image.
        if (!TextUtils.isEmpty(imageURL) && !imageURL.equalsIgnoreCase(imaeUrl)) {
            LoadImageTask.getInstance().loadImage(imageURL, mProductImageView, R.drawable.loader_image,
                    R.drawable.loader_image);
        } else {
            mProductImageView.setImageResource(R.drawable.loader_image);
        }

    }

    protected void setProductTitle(MyListProductItem product) {

        // An empty or missing title sets "" instead of hiding the view, so the view stays in
        // place.
        if ( product != null && !TextUtils.isEmpty(product.getProductTitle())) {
            mTitleTextView.setText(Html.fromHtml(product.getProductTitle()));
        } else {
            mTitleTextView.setText("");
        }
    }

    /**
     * Entry point for each bind. The product must be non-null, because setFuturePrice and
     * setProductImage read it directly.
     */
    public void setView(MyListProductItem product) {
        setFuturePrice(product);
        setCurrentPrice(product);
        setProductTitle(product);
        setProductImage(product);
    }
}
