/*
 * Turns recommendation price entries into a CurrentPriceDetails for display.
 * createCurrentPriceDisplayModel walks the service list and hands each entry to buildPriceModel,
 * which returns null unless the entry is marked current. The first model built is passed to
 * toDisplayModel and returned, so later entries are never read. buildPriceModel fills a
 * CurrentPriceInfo with suppression or sale status and range, promotion, regular range, the
 * your-price bounds, the first applicable offer's code and discount, and the regular price type,
 * and toDisplayModel copies that info into CurrentPriceDetails through the AbstractPriceHelper
 * getters.
 */
package price;

import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import app.model.SelectionOption;
import com.melvivex.mcommerce.opal.common.util.DecimalFormatUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import pricemodel.PriceDetails;
import pricemodel.PriceDetails.CurrentPriceInfo;
import price2.PriceFormatter;

import java.util.List;

//This class for Recommendations related Price Model
//it takes Price List as a Payload object as input parameter to the Private member function
public class RecommendationsPriceDisplayFactory extends AbstractPriceHelper {


    public RecommendationsPriceDisplayFactory() {
    }

    // buildPriceModel will build the price Model that has separate price
    // information
    // it takes a single Price entry as a input parameter

    private PriceDetails buildPriceModel(
            RecommendationsVO.Payload.Recommendations.Products.Price price) {

        CurrentPriceInfo currPriceInfo;

        // Build the Current Model

        PriceDetails futurePriceDetailsModel = new PriceDetails();

        // define call level Price Model cacheing Object

        currPriceInfo = new CurrentPriceInfo();
        // A null entry or one not flagged current falls through to return null, which makes the
        // caller move on to the next entry.
        if (price != null && price.isCurrentPrice()) {
            // When the promotion counts as final price text, the entry is suppressed with a fixed
            // message and no sale status or range is set; promotion, regular range, your price and
            // price type are still filled below.
            if (PriceFormatter.isFinalPriceText(price.getPromotion())) {
                currPriceInfo.setSuppressed(true);
                currPriceInfo.setSuppressedText("FOR PRICE, ADD TO BAG");
            } else {
                // A status code equal to '30' sets 'Clearance'; any other code, including an empty
                // one, sets 'SALE'.
                if (price.getSalePrice() != null) {
                    // Set the sale price status from the status code

                    if (!TextUtils.isEmpty(price.getStatusCode())
                            && price.getStatusCode().equalsIgnoreCase("30")) {
                        currPriceInfo
                                .setSalePriceStatus("Clearance");
                    } else {
                        currPriceInfo
                                .setSalePriceStatus("SALE");
                    }


                    // The bounds are boxed and may be null: both null gives an empty range string,
                    // and a single missing bound is passed as 0, so min 12.5 with no max is
                    // formatted as the range (12.5, 0).
                    Float valueOfMinPrice = price.getSalePrice().getMinPrice();
                    Float valueOfMaxPrice = price.getSalePrice().getMaxPrice();

                    // Set the price range
                    currPriceInfo.setSalePriceRange((valueOfMinPrice == null && valueOfMaxPrice == null) ? ""
                            : PriceFormatter.formatPriceRange((valueOfMinPrice != null ? valueOfMinPrice : 0), (valueOfMaxPrice != null ? valueOfMaxPrice : 0)));
                }
            }

            if (!TextUtils.isEmpty(price.getPromotion())) {
                currPriceInfo.setPromotion(price.getPromotion());
            }

            if (price.getRegularPrice() != null) {
                // regular price Range

                Float valueOfMinPrice = price.getRegularPrice().getMinPrice();
                Float valueOfMaxPrice = price.getRegularPrice().getMaxPrice();

                // Unlike the sale range, the regular range is left unset rather than set to an
                // empty string when both bounds are null.
                if (valueOfMinPrice != null || valueOfMaxPrice != null) {
                    currPriceInfo.setRegularPriceRange(PriceFormatter.formatPriceRange((valueOfMinPrice != null ? valueOfMinPrice : 0), (valueOfMaxPrice != null ? valueOfMaxPrice : 0)));
                }

            }

            if (price.getYourPrice() != null) {

                Float valueOfMinPrice = price.getYourPrice().getMinPrice();
                Float valueOfMaxPrice = price.getYourPrice().getMaxPrice();

                // Zero or negative bounds are treated as absent and leave the your-price min or
                // max unset.
                if (valueOfMinPrice != null && valueOfMinPrice > 0) {

                    // Your price Range
                    currPriceInfo.setYourPriceMin(UtilityMethods.formatPrice(valueOfMinPrice));
                }

                if (valueOfMaxPrice != null && valueOfMaxPrice > 0)
                    currPriceInfo.setYourPriceMax(UtilityMethods.formatPrice(valueOfMaxPrice));

                // Only the first applicable offer is read; a null or empty offer list leaves offer
                // code and discount unset.
                if (price.getYourPrice() != null
                        && price.getYourPrice()
                        .getApplicableOffers() != null
                        && price.getYourPrice()
                        .getApplicableOffers().size() != 0) {
                    if (price.getYourPrice()
                            .getApplicableOffers().get(0)
                            .getOfferCode() != null
                            && !TextUtils.isEmpty(price.getYourPrice()
                            .getApplicableOffers().get(0)
                            .getOfferCode())) {
                        currPriceInfo.setOfferCode(price.getYourPrice()
                                .getApplicableOffers().get(0).getOfferCode());
                    }

                    // Percent off wins over dollar off, and either value written as '0' or '0.0'
                    // counts as missing. A percent of '20' gives the DecimalFormatUtil text
                    // followed by '% OFF'; with no usable percent, a dollar value gives '$', the
                    // formatted amount and ' OFF'.
                    if (price.getYourPrice()
                            .getApplicableOffers().get(0).getPercentOff() != null
                            && !TextUtils.isEmpty(price.getYourPrice()
                            .getApplicableOffers().get(0).getPercentOff())
                            && !price.getYourPrice()
                            .getApplicableOffers().get(0).getPercentOff().equalsIgnoreCase("0")
                            && !price.getYourPrice()
                            .getApplicableOffers().get(0).getPercentOff().equalsIgnoreCase("0.0")) {
                        currPriceInfo.setOfferDiscount(
                                DecimalFormatUtil.formatDecimal(price.getYourPrice()
                                        .getApplicableOffers().get(0).getPercentOff()) + "% OFF");
                    } else if (price.getYourPrice()
                            .getApplicableOffers().get(0).getDollarOff() != null
                            && !TextUtils.isEmpty(price.getYourPrice()
                            .getApplicableOffers().get(0).getDollarOff())
                            && !price.getYourPrice()
                            .getApplicableOffers().get(0).getDollarOff().equalsIgnoreCase("0.0")
                            && !price.getYourPrice()
                            .getApplicableOffers().get(0).getDollarOff().equalsIgnoreCase("0")) {
                        currPriceInfo.setOfferDiscount(
                                "$" + DecimalFormatUtil.formatDecimal(price.getYourPrice()
                                        .getApplicableOffers().get(0).getDollarOff()) + " OFF");
                    }
                }
            }

            if (!TextUtils.isEmpty(price.getRegularPriceType())) {
                // Regular price type
                currPriceInfo.setRegularPriceType(price.getRegularPriceType());
            }

            // Set the cached Current Price information
            futurePriceDetailsModel.setCurrentPriceInfo(currPriceInfo);

            // The returned PriceDetails carries only current price info; no future price is set on
            // it.
            return futurePriceDetailsModel;

        }
        return null;
    }

    @Override
    public CurrentPriceDetails createCurrentPriceDisplayModel(
            Object pricingShoppinglist) {

        // Anything that is not a List, including null, returns null; the cast does not check the
        // element type.
        if (pricingShoppinglist != null && pricingShoppinglist instanceof List) {

            // bigPriceList - input list from the service
            List<RecommendationsVO.Payload.Recommendations.Products.Price> bigPriceList =
                    (List<RecommendationsVO.Payload.Recommendations.Products.Price>) pricingShoppinglist;
            if ((bigPriceList != null) && (!bigPriceList.isEmpty())) {

                // go through from the serviceside price item

                for (RecommendationsVO.Payload.Recommendations.Products.Price price : bigPriceList) {

                    // The loop returns on the first entry that yields a model, so only one current
                    // price is shown per list.
                    PriceDetails priceDetailsModel = buildPriceModel(price);

                    CurrentPriceDetails presetPrice = null;

                    if (priceDetailsModel != null) {

                        presetPrice = new CurrentPriceDetails();

                        presetPrice = toDisplayModel(priceDetailsModel);

                        return presetPrice;
                    }
                }

            }
        }

        return null;
    }

    /**
     * Recommendations have no future-price display, so this returns null whatever the input.
     */
    @Override
    public SelectionOption createFuturePriceDisplayModel(Object bigPriceList) {

        return null;
    }

    // Protected function to encapsulate the logic for setting the values
    // have different values in different
    // instances
    protected CurrentPriceDetails toDisplayModel(
            PriceDetails priceDetailsModel) {

        // A null model, or one without current price info, yields null instead of an empty display
        // model.
        if (priceDetailsModel != null) {

            // create an pre-set price model
            CurrentPriceDetails presetPrice = null;

            PriceDetails.CurrentPriceInfo currPriceInfo = priceDetailsModel
                    .getCurrentPriceInfo();
            if (currPriceInfo != null) {

                // create an pre-set price model
                presetPrice = new CurrentPriceDetails();

                // combined sale price text
                presetPrice.setZipCode(getCombinedPriceText(currPriceInfo));

                // price color

                presetPrice.setStatusCode(getPriceColor(currPriceInfo));

                // regular price text

                presetPrice.setPhone(getRegularPriceText(currPriceInfo));


                // YOUR PRICE
                presetPrice.setFirstName(getYourPriceSubtext(currPriceInfo));
                presetPrice.setLastName(getYourPriceText(currPriceInfo));
                presetPrice.setState(getYourPriceNote(currPriceInfo));
                presetPrice.setCity(getYourPriceFootnote(currPriceInfo));

                return presetPrice;

            }
        }

        return null;
    }
}
