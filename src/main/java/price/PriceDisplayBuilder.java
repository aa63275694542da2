/*
 * Builds a CurrentPriceDetails display model from a ProductPriceVO.CurrentDisplayPrice, which
 * subclasses get by calling buildDisplayModel. The sale price string, sale prefix and promotion
 * string are joined into a labelled text and a plain concatenated text. The sale colour is
 * resolved with a black fallback, and the regular price string and its prefix are joined into a
 * second text. The promotion string is also copied on its own, and no state is kept between calls.
 */
package price;

import android.graphics.Color;
import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;

/**
 * Base for builders that turn the service's CurrentDisplayPrice into CurrentPriceDetails.
 */
public abstract class PriceDisplayBuilder {

    public PriceDisplayBuilder() {

    }

    // Converts the service's current display price into the display model
    protected CurrentPriceDetails buildDisplayModel(
            ProductPriceVO.CurrentDisplayPrice currPrice) {

        // The model is created before the null check, so a null currPrice still returns an empty
        // CurrentPriceDetails with every field left at its default, never null.
        CurrentPriceDetails presetPrice = new CurrentPriceDetails();

        if (currPrice != null) {

            // Sale Price
            String priceText = null;

            // Two texts are built side by side: priceLabelAppender puts the space resource between
            // sale price and prefix and ' | ' before the promotion, while priceCountryAppender
            // joins sale price and promotion with nothing between. For sale '$10', prefix 'ea' and
            // promotion 'Buy 2', setZipCode gets '$10', the space resource, then 'ea | Buy 2', and
            // setType gets '$10Buy 2'.
            StringBuilder priceLabelAppender = new StringBuilder();
            StringBuilder priceCountryAppender = new StringBuilder();

            //  append offer price string
            if (!TextUtils.isEmpty(currPrice.getSalePriceString())) {

                priceLabelAppender.append(currPrice.getSalePriceString());
                priceCountryAppender.append(currPrice.getSalePriceString());

                if (!TextUtils.isEmpty(currPrice.getSalePrefix())) {
                    priceLabelAppender.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.space));
                    priceLabelAppender.append(currPrice.getSalePrefix());

                    presetPrice.setCountry(currPrice.getSalePrefix());
                }

                //  append promo string
                if (!TextUtils.isEmpty(currPrice
                        .getPromotionString())) {

                    // The separator is added only inside the sale-price branch, so a promotion
                    // with no sale price starts the label text without a leading ' | '.
                    priceLabelAppender.append(" | ");
                }
            }

            //  append reg price string
            if (!TextUtils.isEmpty(currPrice
                    .getRegularPricestring())) {

                // setEmail receives the bare regular price string; the version with its prefix
                // goes to setPhone further down.
                presetPrice.setEmail(currPrice
                        .getRegularPricestring());
            }

            //  append promo string
            if (!TextUtils.isEmpty(currPrice
                    .getPromotionString())) {
                priceLabelAppender.append(currPrice
                        .getPromotionString());
                priceCountryAppender.append(currPrice
                        .getPromotionString());
            }

            if (priceLabelAppender.length() > 0) {
                priceText = priceLabelAppender.toString();

                presetPrice.setZipCode(priceText);
            }

            if(!TextUtils.isEmpty(priceCountryAppender)){
                presetPrice.setType(priceCountryAppender.toString());
            }

            // Set the Status Code

            int priceClr = Color.BLACK;

            // The colour is the color_hash resource followed by the trimmed service value; a
            // missing value, or a string that parseColor rejects, falls back to black.
            try {
                priceClr = Color
                        .parseColor(MelvivexPhoneApplication.getInstance().getResources()
                                .getString(R.string.color_hash)
                                + currPrice
                                .getColorSalePrice()
                                .trim());
            } catch (IllegalArgumentException | NullPointerException e) {
                priceClr = Color.BLACK;
            }

            presetPrice.setStatusCode(priceClr);

            // The label builder is emptied and reused for the regular-price text; without the
            // reset the sale and promotion text would be carried into setPhone.
            priceLabelAppender.setLength(0);

            //  append Reg Price String
            if (!TextUtils.isEmpty(currPrice
                    .getRegularPricestring())) {

                priceLabelAppender.append(currPrice
                        .getRegularPricestring());
            }

            //  append Reg price Prefix
            if (!TextUtils.isEmpty(currPrice
                    .getRegularPricePrefix())) {
                // If only the prefix is present, the text handed to setPhone begins with the space
                // resource.
                priceLabelAppender.append(MelvivexPhoneApplication.getInstance().getResources().getString(R.string.space));
                priceLabelAppender.append(currPrice
                        .getRegularPricePrefix());
            }

            if (priceLabelAppender.length() > 0) {
                // Set Regular Price and Suffix

                presetPrice.setPhone(priceLabelAppender.toString());
            }

            // Set Promotions

            if (!TextUtils.isEmpty(currPrice
                    .getPromotionString())) {
                // The promotion string is stored alone in setErrorType whether or not a sale price
                // was present.
                presetPrice
                        .setErrorType(currPrice.getPromotionString());
            }
        }

        return presetPrice;
    }
}
