/*
 * Extends the product cell with list-layout views: ratings, offers and a your-price block whose
 * layout switches between a centred and a left-aligned form. bindProductResult first runs the base
 * binding for image, colour text, title and badges. It then fills the price texts from the offer's
 * CurrentPriceDetails. When a your-price text is available, the block shows, and setPriceCentered
 * moves the your-price view between containers depending on whether both name fields are
 * non-empty. Otherwise the block hides and only the clearance and original prices are set.
 */
package app.carousel;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.model.CurrentPriceDetails;
import price2.TextViewHelper;
import app.productsearch.OfferItem2;
import app.productsearch.ProductOffer;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

public abstract class ProductListViewHolder extends ProductViewHolder {
    public RatingBar listRatingBar;
    public LinearLayout listRatingLayout;
    public TextView listRatingCountText;
    public TextView listOffersText;
    private TextView yourPriceValueText;
    private TextView offerCodeText, yourPriceDiscountAmountText;
    private RelativeLayout yourPriceLayout, offerOuterLayout;
    private LinearLayout offerInnerLayout;

    /**
     * Image type 2 makes the base class load the product's description URL, and true makes the
     * whole cell clickable. The constructor calls bindViews itself, so both the base and the list
     * views are looked up.
     */
    public ProductListViewHolder(View itemView) {
        super(itemView, 2, true);
        bindViews(itemView);
    }

    /**
     * Price strings come from CurrentPriceDetails fields. statusCode is the clearance text colour,
     * first and last name build the your-price text, state is the offer code, city the discount
     * amount, zip the clearance price, and phone the original price. The cell's context must be a
     * FragmentActivity. A non-null zip sets only the clearance price and leaves the original price
     * as it was.
     */
    private void bindPriceInfo(OfferItem2 product) {
        if (product != null) {
            CurrentPriceDetails yourPriceDetails = product.getOfferSource();
            if (yourPriceDetails != null) {
                clearancePriceText.setTextColor(yourPriceDetails.getStatusCode());

                // A null your-price text, or a layout without the value view, takes the else
                // branch, which hides the block and sets both prices.
                if (yourPriceValueText != null && UtilityMethods.getYourPriceText((FragmentActivity) networkLayout.getContext(), yourPriceDetails.getFirstName(), yourPriceDetails.getLastName()) != null) {
                    yourPriceLayout.setVisibility(View.VISIBLE);
                    TextViewHelper.setTextOrHide(UtilityMethods.getYourPriceText((FragmentActivity) networkLayout.getContext(), yourPriceDetails.getFirstName(), yourPriceDetails.getLastName()), yourPriceValueText);
                    // Centring needs both name fields non-empty. If either one is empty, the text
                    // is laid out left-aligned.
                    if (!TextUtils.isEmpty(yourPriceDetails.getLastName()) && yourPriceDetails.getLastName() != null &&
                            !TextUtils.isEmpty(yourPriceDetails.getFirstName()) && yourPriceDetails.getFirstName() != null
                    ) {
                        setPriceCentered(true);
                    } else {
                        setPriceCentered(false);
                    }

                    TextViewHelper.setTextOrHide(yourPriceDetails.getState(), offerCodeText);
                    TextViewHelper.setTextOrHide(yourPriceDetails.getCity(), yourPriceDiscountAmountText);
                    if(yourPriceDetails.getZipCode() !=null) {
                        TextViewHelper.setTextOrHide(yourPriceDetails.getZipCode(), clearancePriceText);
                    }
                    else{
                        TextViewHelper.setTextOrHide(yourPriceDetails.getPhone(), originalPriceText);
                    }

                } else {
                    yourPriceLayout.setVisibility(View.GONE);
                    TextViewHelper.setTextOrHide(yourPriceDetails.getZipCode(), clearancePriceText);
                    TextViewHelper.setTextOrHide(yourPriceDetails.getPhone(), originalPriceText);
                }
            }
        }
    }

    /**
     * The base lookup runs first so the shared fields exist. The list rating fields use the same
     * view ids as the base rating fields.
     */
    @Override
    protected void bindViews(View itemView) {
        super.bindViews(itemView);
        this.listOffersText = itemView.findViewById(R.id.id_pmp_product_offersText);
        this.listRatingBar = itemView.findViewById(R.id.id_product_itemRatingBar);
        this.listRatingLayout = itemView.findViewById(R.id.id_productList_ratingLayout);
        this.listRatingCountText = itemView.findViewById(R.id.id_product_itemRatingCountTxt);
        this.yourPriceValueText = itemView.findViewById(R.id.id_yourPriceValueText);
        this.offerCodeText = itemView.findViewById(R.id.id_yourPriceOfferCodeText);
        this.yourPriceDiscountAmountText = itemView.findViewById(R.id.id_yourPriceDiscountAmountText);
        this.yourPriceLayout = itemView.findViewById(R.id.yourprice_outer_layout);
        this.offerOuterLayout = itemView.findViewById(R.id.offer_outerLayout);
        this.offerInnerLayout = itemView.findViewById(R.id.offer_innerlayout);
    }

    /**
     * Detaches the your-price text from whatever parent holds it and re-adds it, because the two
     * forms put it in different containers. Centred, it becomes the first child of the offer outer
     * layout, and the inner offers row sits below it horizontally. Left-aligned, it goes back into
     * the your-price layout at the start, the outer layout sits to its right at wrap width, and
     * the inner row stacks vertically.
     */
    public void setPriceCentered(boolean isCentered) {
        if (isCentered) {
            if (yourPriceValueText.getParent() != null) {
                ((ViewGroup) yourPriceValueText.getParent()).removeView(yourPriceValueText);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yourPriceValueText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            yourPriceValueText.setGravity(Gravity.CENTER);
            yourPriceValueText.setLayoutParams(params);


            RelativeLayout.LayoutParams outerParams = (RelativeLayout.LayoutParams) offerOuterLayout.getLayoutParams();
            outerParams.width = LayoutParams.MATCH_PARENT;
            outerParams.height = LayoutParams.WRAP_CONTENT;
            outerParams.addRule(RelativeLayout.RIGHT_OF);
            offerOuterLayout.addView(yourPriceValueText, 0);
            offerOuterLayout.setLayoutParams(outerParams);

            RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) offerInnerLayout.getLayoutParams();
            innerParams.width = LayoutParams.MATCH_PARENT;
            innerParams.height = LayoutParams.WRAP_CONTENT;
            // Places the inner offers row below the your-price text, found by that view's id.
            innerParams.addRule(RelativeLayout.BELOW, yourPriceValueText.getId());
            offerInnerLayout.setLayoutParams(innerParams);

            offerInnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            offerInnerLayout.setOrientation(LinearLayout.HORIZONTAL);

        } else {
            if (yourPriceValueText.getParent() != null) {
                ((ViewGroup) yourPriceValueText.getParent()).removeView(yourPriceValueText);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) yourPriceValueText.getLayoutParams();
            // addRule with 0 clears the centring set by the centred form. The same params object
            // is reused across calls, so without this the rule would persist.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.ALIGN_LEFT);
            yourPriceValueText.setGravity(Gravity.START);
            yourPriceValueText.setLayoutParams(params);
            yourPriceLayout.addView(yourPriceValueText);

            RelativeLayout.LayoutParams outerParams = (RelativeLayout.LayoutParams) offerOuterLayout.getLayoutParams();
            outerParams.width = LayoutParams.WRAP_CONTENT;
            outerParams.height = LayoutParams.WRAP_CONTENT;
            outerParams.addRule(RelativeLayout.BELOW);
            outerParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_yourPriceValueText);
            offerOuterLayout.setLayoutParams(outerParams);

            RelativeLayout.LayoutParams innerParams = (RelativeLayout.LayoutParams) offerInnerLayout.getLayoutParams();
            innerParams.addRule(RelativeLayout.BELOW);
            offerInnerLayout.setLayoutParams(innerParams);
            offerInnerLayout.setOrientation(LinearLayout.VERTICAL);
            offerInnerLayout.setGravity(Gravity.START);

        }


    }

    /**
     * Runs the shared product binding and then fills the list's price views from the same offer. A
     * null product leaves the views unchanged, and only productItem is cleared.
     */
    public void bindProductResult(ProductOffer product) {
        super.bindProduct(product);
        bindPriceInfo(product);
    }

}
