/*
 * Binds one list product (an LdpProductItem or a subtype) to a RecyclerView row. setProduct picks
 * the image URL by layout type, then fills the image, the HTML-decoded title, the current prices
 * and the special-offer block, in that order. The constructor stores the activity, the layout type
 * and the adapter callback but looks up no views. A subclass must therefore call inflateViews with
 * the row view before setProduct runs, or the view fields are still null. A tap on the row opens
 * the bound product's data through DateUtil.openProduct.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.common.data.pricing.SpecialOffer;
import com.melvivex.mcommerce.opal.features.common.view.PriceFormatter;
import com.melvivex.mcommerce.opal.features.model.product.LdpProductItem;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.DateUtil;

import java.lang.ref.WeakReference;

public class LDPProductViewHolder<T extends LdpProductItem> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = "LDPProductViewHolder";
    protected AdapterCallback mAdapterCallback;
    protected NetworkImageView mProductImageView;
    protected TextView mTitleTextView;
    protected TextView mSaleClearancePriceTextView;
    protected TextView mProductStatus;
    protected TextView mProductSpecificOfferTitle;
    protected TextView mProductSpecificOfferPrice;
    protected TextView mBlackFridaySaleStartText;
    protected TextView mOriginalPriceTextView;
    protected TextView mPromotionText;
    protected LinearLayout mProductSpecificOfferlayout;
    /**
     * Held weakly so the holder does not keep the activity alive. Each use calls get() at that
     * moment: for resources in setCurrentPrice and in the subclass, and to open the product in
     * onClick.
     */
    protected final WeakReference<FragmentActivity> mActivity;
    /**
     * Layout variant. A value of 2 makes setProduct use the alternate image URL, and the subclass
     * enables long press only for 1. A change through setLayoutType affects only the next
     * setProduct call.
     */
    protected int mLayoutType;
    /**
     * Product from the most recent setProduct. It is null until the first bind, and onClick does
     * nothing while it is null.
     */
    protected T mProduct;

    public LDPProductViewHolder(final WeakReference<FragmentActivity> activity, View pView, final int pLayoutType, AdapterCallback pAdaptercallback) {
        super(pView);
        mAdapterCallback = pAdaptercallback;
        mActivity = activity;
        mLayoutType=pLayoutType;
    }

    /**
     * Looks up the shared image, title, price, status, promotion and special-offer views.
     * setCurrentPrice tests only mPromotionText for null, and setFuturePrice uses its views
     * without checks.
     */
    protected void inflateViews(View pView) {
        mProductImageView = (NetworkImageView) pView.findViewById(R.id.id_ldp_itemImg);
        mTitleTextView = (TextView) pView.findViewById(R.id.id_ldp_itemTitleText);
        mSaleClearancePriceTextView = (TextView) pView.findViewById(R.id.id_ldp_itemSaleClearancePriceText);
        mOriginalPriceTextView = (TextView) pView.findViewById(R.id.id_ldp_itemOriginalPriceTxt);
        mProductStatus = (TextView) pView.findViewById(R.id.id_ldp_itemStatusText);
        mPromotionText = (TextView) pView.findViewById(R.id.id_ldp_itempromocodeTxt);
        mProductSpecificOfferlayout = (LinearLayout) pView.findViewById(R.id.id_blackFriday_price_layout);
        mProductSpecificOfferPrice = (TextView) pView.findViewById(R.id.id_blackFriday_price);
        mProductSpecificOfferTitle = (TextView) pView.findViewById(R.id.id_blackFriday_price_label);
        mBlackFridaySaleStartText = (TextView) pView.findViewById(R.id.id_blackFriday_SaleStartText);
    }

    @Override
    public void onClick(View v) {
        if (mProduct != null) {
            DateUtil.openProduct(mActivity.get(), mProduct.getProductData(),false);
        }
    }

    /**
     * A non-empty promotion text goes to the promotion view in the sale color, when that view
     * exists, and the sale/clearance view gets empty text. Otherwise a non-empty sale text goes to
     * the sale view in its own color. Example: promotion "20% off" with sale "$8" shows "20% off"
     * and an empty sale line. An empty promotion with sale "$8" shows "$8" and the fallback text
     * in black. A null PriceInfo changes no view.
     */
    protected void setCurrentPrice(PriceInfo pPriceInfo) {
        if(pPriceInfo!=null)  {
            // Stays empty when a promotion is shown or when there is no sale text, so the sale
            // view is given empty text rather than skipped.
            String price="";
            if(mPromotionText!=null && !TextUtils.isEmpty(pPriceInfo.getPromotionText())){
                mPromotionText.setTextColor(mActivity.get().getResources().getColor(R.color.sale_price_color));
                PriceFormatter.setFormattedText(pPriceInfo.getPromotionText(),mPromotionText);
            }else if(!TextUtils.isEmpty(pPriceInfo.getSalePriceText())){
                mSaleClearancePriceTextView.setTextColor(pPriceInfo.getSalePriceColor());
                price=pPriceInfo.getSalePriceText();

            }
            PriceFormatter.setFormattedText(price, mSaleClearancePriceTextView);
            // Repeats the promotion test so the fallback is written only when the first branch
            // showed no promotion. Black replaces the sale color a previous row may have set.
            if(mPromotionText!=null && TextUtils.isEmpty(pPriceInfo.getPromotionText())){
                mPromotionText.setTextColor(Color.BLACK);
                PriceFormatter.setFormattedText(pPriceInfo.getPromotionFallbackText(),mPromotionText);
            }
            // The original price is written for every non-null PriceInfo, whichever branch ran
            // above.
            PriceFormatter.setFormattedText(pPriceInfo.getOriginalPriceText(),mOriginalPriceTextView);
        }
    }

    /**
     * Shows the special-offer block only when the offer is non-null, the configuration exists with
     * its specific-offer flag on, and the offer reports itself valid. Every other case hides the
     * layout and leaves its texts unchanged.
     */
    protected void setFuturePrice(SpecialOffer pSpecialOffer) {
        if (null==pSpecialOffer) {
            mProductSpecificOfferlayout.setVisibility(View.GONE);
            return;
        }
        // Read on every bind, so a configuration change applies to rows bound afterwards.
        ConfigurationVO.PayLoad.Config mConfig = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();
        if (mConfig==null || !mConfig.getSpecificOfferListOn()) {
            mProductSpecificOfferlayout.setVisibility(View.GONE);
            return;
        }

        if (pSpecialOffer.isValid()) {
            AppLogger.logDebug(TAG,"Special Offer is Valid true");
            mProductSpecificOfferlayout.setVisibility(View.VISIBLE);
            mProductSpecificOfferlayout.setBackgroundColor(pSpecialOffer.getBackgroundColor());
            mProductSpecificOfferTitle.setText(pSpecialOffer.getTitle());
            mProductSpecificOfferTitle.setTextColor(pSpecialOffer.getTitleColor());
            mProductSpecificOfferPrice.setText(pSpecialOffer.getPrice());
            mProductSpecificOfferPrice.setTextColor(pSpecialOffer.getPriceColor());
            mBlackFridaySaleStartText.setText(pSpecialOffer.getSaleStartText());
            mBlackFridaySaleStartText.setTextColor(pSpecialOffer.getSaleStartTextColor());
        } else {
            AppLogger.logDebug(TAG,"Special Offer is Valid: false");
            mProductSpecificOfferlayout.setVisibility(View.GONE);
        }
    }

    public void setLayoutType(int pLayoutType){
        mLayoutType = pLayoutType;
    }

    /**
     * Must run after inflateViews. pProduct is dereferenced before any check, so it must not be
     * null. Layout type 2 takes getAltImageUrl, and any other type takes getImageUrl.
     */
    public void setProduct(T pProduct) {
        mProduct = pProduct;
        String imgUrl = ( mLayoutType==2) ? pProduct.getAltImageUrl() : pProduct.getImageUrl();
        setProductImage(imgUrl);
        setProductTitle(pProduct.getTitle());
        setCurrentPrice(pProduct.getPriceInfo());
        setFuturePrice(pProduct.getSpecialOffer());
    }

    protected void setProductImage(String pImagelUrl) {
        LoadImageTask.getInstance().loadImage(pImagelUrl, mProductImageView, R.drawable.loader_image, R.drawable.loader_image);
    }

    protected void setProductTitle(String pTitle) {

        SpannableString splTitle;
        if (!TextUtils.isEmpty(pTitle)) {
            splTitle = new SpannableString(Html.fromHtml(pTitle));
        } else {
            splTitle = new SpannableString("");
        }
        // The title is HTML-decoded twice: once when the spannable is built and again here on its
        // plain text. For example, "&amp;amp;" becomes "&amp;" and then "&". A null or empty title
        // gives empty text.
        mTitleTextView.setText(Html.fromHtml(splTitle.toString()));
    }

}
