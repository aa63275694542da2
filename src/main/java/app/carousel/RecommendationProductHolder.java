/*
 * A recommendation product row that adds a star rating, click handling and product-page navigation
 * on top of ProductListViewHolder. bindProductResult lets the superclass bind first, then shows
 * the rating and keeps the offer in product, which later feeds the click listener, tracking and
 * intent extras. onClick acts only while networkLayout is visible. In InstorePMPActivity it asks
 * for confirmation first, and elsewhere it proceeds at once, passing the product to the listener
 * if one is set or else opening the product page. updateVisibility hides title, price or rating
 * views on request.
 */
package app.carousel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.productsearch.ProductOffer;
import app.recommendations.tracking.RecommendationTracker;

import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.InstorePMPActivity;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsProductClickListener;

public class RecommendationProductHolder extends ProductListViewHolder {
    private Context context;
    private RecommendationsProductClickListener clickListener;
    /**
     * Holds the last offer given to bindProductResult and is null before that. With a null
     * product, the listener receives null and navigation skips both tracking and the
     * recommendation extras.
     */
    private ProductOffer product;

    public RecommendationProductHolder(View view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Runs only when both rating views exist, and ratings snap to half stars. The accessible
     * description uses the "none" string unless quantity is above zero, in which case it is
     * formatted with rating, star count and quantity (for example 4.5 of 5 with 12). The count
     * text shows the quantity in parentheses, such as "(12)", and shows "(0)" as well.
     */
    private void showRating(ProductOffer productItem) {
        if (listRatingLayout != null && listRatingBar != null) {
            listRatingLayout.setVisibility(View.VISIBLE);
            listRatingBar.setStepSize(0.5f);
            listRatingBar.setRating(productItem.getRating());
            String contentDescription = listRatingLayout.getContext().getResources().getString(R.string.user_product_rating_none);
            if (productItem.getQuantity() > 0) {
                contentDescription = String.format(listRatingLayout.getContext().getResources().getString(R.string.user_product_rating), listRatingBar.getRating(),
                        listRatingBar.getNumStars(), productItem.getQuantity());
            }
            listRatingLayout.setContentDescription(contentDescription);

            String rating = "(" + String.valueOf(productItem.getQuantity()) + ")";
            listRatingCountText.setText(rating);
        }
    }

    /**
     * Sends a "rec_product_click" event tagged "ZeroSearch", with a header built positionally from
     * the offer's size, image URL, price, sale price, original price, badge and label. A null
     * product sends nothing.
     */
    private void trackProductClick(ProductOffer product) {
            if (product != null) {
                RecommendationEventHeaderVO headerVO = new RecommendationEventHeaderVO(product.getSize(), product.getImageUrl(), product.getPrice(), product.getSalePrice(), product.getOriginalPrice(), product.getBadge(), product.getLabel());
                RecommendationTracker.INSTANCE.trackProductDisplay(product, headerVO, "rec_product_click", "ZeroSearch");
            }

    }

    @Override
    public void bindProductResult(ProductOffer productItem) {
        // showRating runs after the superclass binding and sets the rating layout visible, which
        // overrides any visibility the superclass gave it.
        super.bindProductResult(productItem);
        showRating(productItem);
        product = productItem;
    }

    @Override
    public void onClick(View v) {
        a_2.s(v);
        try {
            // Clicks do nothing unless networkLayout is visible. Its context is cast to
            // FragmentActivity, so the row must be hosted by one.
            if (networkLayout.getVisibility() == View.VISIBLE) {
                Context context = (FragmentActivity) networkLayout.getContext();
                if (context instanceof InstorePMPActivity) {
                    // The alert has only a positive button, and only BUTTON_POSITIVE continues.
                    // Because setCancelable(false) is set, back or an outside tap cannot close it.
                    AlertDialog.Builder alertDialog = UtilityMethods.getAlertDialogBuilder(context,
                            context.getString(R.string.alert_online_pdp), context.getString(R.string.ok),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                        if (clickListener != null) {
                                            clickListener.onClick(product);
                                        } else {
                                            navigateToProductPage(false, (FragmentActivity) networkLayout.getContext());
                                        }
                                    }
                                }
                            });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                } else {
                    // A set listener takes precedence; without one, the holder navigates itself
                    // with isRedirected set to false.
                    if (clickListener != null) {
                        clickListener.onClick(product);
                    } else {
                        navigateToProductPage(false, (FragmentActivity) networkLayout.getContext());
                    }
                }
            }
        } finally {
            a_2.t();
        }
    }

    /**
     * Proceeds only when the inherited productItem has a non-null promo code, which becomes
     * key_category_id. search_key is copied from the launching intent when that intent has extras.
     * The description is sent as the image-URL extra.
     */
    public void navigateToProductPage(final boolean isRedirected, FragmentActivity activity) {
        if (productItem != null && productItem.getPromoCode() != null) {
            trackProductClick(product);
            String productId = productItem.getPromoCode();
            Intent intent = new Intent();
            if (activity.getIntent().getExtras() != null) {
                intent.putExtra("search_key",
                        activity.getIntent().getExtras().getString("search_key"));
            }
            intent.putExtra("EXTRA_KEY_IS_REDIRECTED", isRedirected);
            intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", productItem.getDescription());
            intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", productItem.getTitle());

            // The recommendation extras map size to placementReferer, image URL to bundleId, price
            // to trackingId and sale price to algoCombination. EDEPFM is added only when the color
            // is non-empty.
            if (product != null) {
                if (!TextUtils.isEmpty(product.getColor())) {
                    intent.putExtra("EDEPFM", product.getColor());
                }
                intent.putExtra("from",
                        "EDERecommendations");
                intent.putExtra(
                        "placementReferer",
                        product.getSize());
                intent.putExtra("bundleId",
                        product.getImageUrl());
                intent.putExtra(
                        "trackingId",
                        product.getPrice());
                intent.putExtra(
                        "algoCombination",
                        product.getSalePrice());
            }
            // The activity is cast to HomeActivity for openPdpBottomSheet, so it must be one.
            intent.setClass(activity, HomeActivity.class);
            intent.putExtra("key_category_id", productId);
            intent.putExtra("open_screen_key", "openpdp");
            ((HomeActivity) activity).openPdpBottomSheet(intent);
        }

    }

    public void setClickListener(RecommendationsProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The flags can only hide views: true leaves a view as it is and never shows it again. Prices
     * are hidden only when all three price views exist. The original price is always restyled
     * black and bold, whatever the flags.
     */
    public void updateVisibility(boolean isTitle, boolean isPrice, boolean isRating) {
        if (titleText != null && !isTitle) {
            titleText.setVisibility(View.GONE);
        }
        if (clearancePriceText != null && originalPriceText != null && priceNotAvailableText != null && !isPrice) {
            clearancePriceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            priceNotAvailableText.setVisibility(View.GONE);
        }

        if (listRatingLayout != null && !isRating) {
            listRatingLayout.setVisibility(View.GONE);
        }

        originalPriceText.setTextColor(ContextCompat.getColor(context, R.color.black));
        originalPriceText.setTypeface(null, Typeface.BOLD);
    }
}
