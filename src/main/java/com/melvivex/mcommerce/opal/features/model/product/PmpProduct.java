package com.melvivex.mcommerce.opal.features.model.product;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.SponsoredData;
import com.melvivex.mcommerce.opal.framework.vo.ValueAddedBadgeItem;

import java.util.List;
import java.util.Map;

/**
 * A product tile of the product matrix (grid and list rows): rating, offers, swatches,
 * value-added badges by slot, availability and fulfillment badges, and the sponsored-ad trackers.
 */
public interface PmpProduct extends ProductData {

    boolean hasRating();

    float getRating();

    /** Review count as the grid tile shows it. */
    int getReviewCount();

    /** Review count as the list row shows it. */
    int getRatingCount();

    String getOfferText();

    String getGwpOfferText();

    /** Offer group of the product ("BOPUS", "MPQ"...), passed on to product details. */
    String getOfferType();

    String getBopusActiveStore();

    List<ProductMatrixVO.Payload.Product.SwatchImage> getSwatchImages();

    /** Badges by slot: 0 top (pricing), 1 primary, 3 fulfillment. */
    Map<Integer, List<ValueAddedBadgeItem>> getValueAddedBadges();

    /** Pick-up availability texts by key, shown under the tile. */
    Map<String, String> getAvailabilityStatus();

    /** The fulfillment badge's texts by key, or null for none. */
    Map<String, String> getFulfillmentBadge();

    boolean isSponsored();

    /** The sponsored-ad trackers; null when the product is not an ad. */
    SponsoredData getSponsoredData();

    SponsoredData getSponsoredInfo();
}
