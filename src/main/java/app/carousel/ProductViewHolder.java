/*
 * Base cell for a product in a list or carousel. It binds an OfferItem2's image, colour text,
 * title, badges and special-offer block into views found by bindViews. Subclasses must call
 * bindViews before bindProduct, because the constructor only stores the image type and, for
 * clickable items, sets this holder as the cell's click listener. The click handler itself comes
 * from subclasses. bindProduct keeps the product in productItem and runs its steps in a fixed
 * order. The special-offer step comes after the value-added icon step because it sets that icon's
 * visibility again.
 */
package app.carousel;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import app.model.SelectionOption;
import app.productsearch.OfferItem2;

public abstract class ProductViewHolder extends BaseViewHolder implements View.OnClickListener {

    public TextView titleText;
    TextView colorText;
    LinearLayout networkLayout;
    TextView clearancePriceText, priceNotAvailableText, originalPriceText, yourPriceOffersText;
    /**
     * Selects the image URL: 2 uses the description, 1 uses the subtitle, and any other value
     * loads no URL.
     */
    protected int imageType;
    TextView priceText;
    ImageView itemImage;
    RatingBar ratingBar;
    LinearLayout ratingLayout;
    TextView ratingCountText;
    TextView offersText;
    /**
     * The last product passed to bindProduct, which is null when bindProduct got null.
     */
    OfferItem2 productItem;
    private LinearLayout specialOfferLayout;
    private TextView specialOfferPrice;
    private TextView specialOfferStartText;
    private TextView specialOfferLabel;
    private TextView sponsoredText;
    private TextView personalisedText;
    private ImageView valueAddedIcon;

    ProductViewHolder(View view, int imageType, boolean isClickableItem) {
        super(view);
        this.imageType = imageType;
        if (view != null && isClickableItem)
            view.setOnClickListener(this);
    }

    /**
     * True only when the feature flag is on and the product's items contain best_seller or
     * top_rated. A null application, config or item list yields false.
     */
    private boolean isPersonalisedBanner(OfferItem2 product) {
        return (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getConfig() != null &&
                MelvivexPhoneApplication.getConfig().isFeaturePersonalisedPMPBannerEnabled() &&
                product != null && product.getItems() != null && product.getItems().size() > 0 &&
                (product.getItems().contains("best_seller") ||
                        product.getItems().contains("top_rated")));
    }

    /**
     * An x of 1 styles the best-seller banner and 0 the top-rated one. Any other value leaves the
     * view unchanged.
     */
    private void applyBannerStyle(TextView bestSeller, int x) {
        if (x == 1) {
            bestSeller.setBackgroundResource(R.drawable.best_seller_rectagular_border);
            bestSeller.setText(ServerMessagesVO.getProperties().getBestSellerBannerString());
            bestSeller.setTextColor(bestSeller.getContext().getResources().getColor(R.color.color_ca177c));
        } else if (x == 0) {
            bestSeller.setBackgroundResource(R.drawable.top_rated_rectagular_border);
            bestSeller.setText(ServerMessagesVO.getProperties().getTopRatedBannerString());
            bestSeller.setTextColor(bestSeller.getContext().getResources().getColor(R.color.color_01a0a0));
        }
    }

    /**
     * The banner is handled first: a personalised product shows it, otherwise the banner view is
     * hidden. With tags present, Coil loads only the first one, so tags of length 3 load tags[0].
     * With no tags, the icon is hidden and its tag and drawable are cleared, so a recycled cell
     * shows nothing stale.
     */
    private void bindValueAddedIcons(OfferItem2 product) {


        if (isPersonalisedBanner(product))
            bindPersonalisedBanner(product);
        else if (personalisedText != null)
            personalisedText.setVisibility(View.GONE);

        if (valueAddedIcon != null) {
            if (product.getTags() != null && product.getTags().length > 0) {
                valueAddedIcon.setVisibility(View.VISIBLE);
                coil.Coil.imageLoader(valueAddedIcon.getContext()).enqueue(new coil.request.ImageRequest.Builder(valueAddedIcon.getContext()).data(product.getTags()[0]).target(valueAddedIcon).build());
                valueAddedIcon.setTag(product.getTags()[0]);
                if (product.getExpiryText()!= null) {
                    valueAddedIcon.setContentDescription(product.getExpiryText());
                }
            } else {
                valueAddedIcon.setVisibility(View.GONE);
                valueAddedIcon.setTag(null);
                valueAddedIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * An enabled offer detail shows the block and hides the value-added icon. Its colours come
     * from count for the background, quantity for the label, index for the price and limit for the
     * start text. Any other case hides the block, and a non-null product also sets the icon
     * visible.
     */
    private void bindSpecialOffer(OfferItem2 product) {
        if (specialOfferLayout == null) {
            return;
        }
        if (product != null) {
            SelectionOption specialOffer = product.getOfferDetail();
            if (specialOffer != null && specialOffer.isEnabled()) {
                AppLogger.logDebug("ProductDisplayViewHolder", "Special Offer is Valid true");
                specialOfferLayout.setVisibility(View.VISIBLE);
                specialOfferLayout.setBackgroundColor(specialOffer.getCount());
                if(valueAddedIcon != null) {
                    valueAddedIcon.setVisibility(View.GONE);
                }
                specialOfferLabel.setText(specialOffer.getCode());
                specialOfferLabel.setTextColor(specialOffer.getQuantity());
                specialOfferPrice.setText(specialOffer.getLabel());
                specialOfferPrice.setTextColor(specialOffer.getIndex());
                specialOfferStartText.setText(specialOffer.getValue());
                specialOfferStartText.setTextColor(specialOffer.getLimit());
                return;
            } else {
                AppLogger.logDebug("ProductDisplayViewHolder", "Special Offer is Valid: false");
                if (valueAddedIcon != null)
                    valueAddedIcon.setVisibility(View.VISIBLE);
                specialOfferLayout.setVisibility(View.GONE);

            }
        } else {
            AppLogger.logDebug("ProductDisplayViewHolder", "Special Offer is Valid: false");
            specialOfferLayout.setVisibility(View.GONE);
        }
    }

    /**
     * best_seller takes precedence when both markers are present.
     */
    private void bindPersonalisedBanner(OfferItem2 product) {
        personalisedText.setVisibility(View.VISIBLE);
        if (product.getItems().contains("best_seller"))
            applyBannerStyle(personalisedText, 1);
        else if (product.getItems().contains("top_rated"))
            applyBannerStyle(personalisedText, 0);
    }

    /**
     * A null formatted text hides the view, so a reused cell drops earlier colour text.
     */
    private void bindColorText(OfferItem2 product) {
        if (colorText == null)
            return;

        SpannableString text = product.getFormattedText();

        if (text != null) {
            colorText.setVisibility(View.VISIBLE);
            colorText.setText(text);
        } else {
            colorText.setVisibility(View.GONE);
        }
    }

    private void bindItemImage(OfferItem2 product) {
        String imageUrl = null;

        // the image type picks which of the product's image urls is loaded
        if (imageType == 2)
            imageUrl = product.getDescription();
        else if (imageType == 1)
            imageUrl = product.getSubtitle();

        // An empty URL starts no load and shows the loader drawable, so a reused cell drops the
        // previous product's image. The loader also shows while loading, an error drawable on failure.
        if (!TextUtils.isEmpty(imageUrl)) {
            coil.Coil.imageLoader(itemImage.getContext())
                    .enqueue(new coil.request.ImageRequest.Builder(itemImage.getContext())
                            .data(imageUrl)
                            .placeholder(R.drawable.loader_image)
                            .error(R.drawable.pdp_error_image)
                            .target(itemImage).build());
        } else {
            coil.util.CoilUtils.dispose(itemImage);
            itemImage.setImageResource(R.drawable.loader_image);
        }
    }

    /**
     * The title is parsed as HTML. An empty or null title hides the view.
     */
    private void bindTitle(OfferItem2 product) {
        String title = product.getTitle();

        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(Html.fromHtml(title));
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before bindProduct, since every bind step reads these fields. A view absent from
     * the layout leaves its field null.
     */
    protected void bindViews(View itemView) {
        this.networkLayout = itemView.findViewById(R.id.id_llnetworkLayout);
        this.itemImage = itemView.findViewById(R.id.id_product_itemImg);
        this.titleText = itemView.findViewById(R.id.id_product_itemTitleText);
        this.priceText = itemView.findViewById(R.id.id_product_yourPricePriceText);
        this.clearancePriceText = itemView.findViewById(R.id.id_product_itemSaleClearancePriceText);
        this.priceNotAvailableText = itemView.findViewById(R.id.id_product_itemPriceNotAvailable);
        this.yourPriceOffersText = itemView.findViewById(R.id.id_product_yourPriceOffersText);
        this.originalPriceText = itemView.findViewById(R.id.id_product_itemOriginalPriceTxt);
        this.colorText = itemView.findViewById(R.id.id_pmp_product_colorText);
        this.valueAddedIcon = itemView.findViewById(R.id.id_product_ValueAddedIcons);
        this.specialOfferLayout = itemView.findViewById(R.id.id_blackFriday_price_layout);
        this.specialOfferPrice = itemView.findViewById(R.id.id_blackFriday_price);
        this.specialOfferStartText = itemView.findViewById(R.id.id_blackFriday_SaleStartText);
        this.specialOfferLabel = itemView.findViewById(R.id.id_blackFriday_price_label);
        this.offersText = itemView.findViewById(R.id.id_pmp_product_offersText);
        this.ratingBar = itemView.findViewById(R.id.id_product_itemRatingBar);
        this.ratingLayout = itemView.findViewById(R.id.id_productList_ratingLayout);
        this.ratingCountText = itemView.findViewById(R.id.id_product_itemRatingCountTxt);
        this.sponsoredText = itemView.findViewById(R.id.id_product_sponsored_Txt);
        this.personalisedText = itemView.findViewById(R.id.pmp_personalised_item_tv);

    }

    /**
     * Expects sponsoredText to have been found by bindViews. False uses GONE, so the label takes
     * no layout space.
     */
    void setSponsoredVisible(boolean value) {
        if (value)
            sponsoredText.setVisibility(View.VISIBLE);
        else
            sponsoredText.setVisibility(View.GONE);
    }

    /**
     * A null product only clears productItem and leaves every view as it was.
     */
    public void bindProduct(OfferItem2 product) {
        productItem = product;
        if (product != null) {
            bindItemImage(product);
            bindColorText(product);
            bindTitle(product);
            bindValueAddedIcons(product);
            bindSpecialOffer(product);

        }
    }
}
