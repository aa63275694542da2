package com.melvivex.mcommerce.opal.features.model.product;

import android.text.SpannableString;

import com.melvivex.mcommerce.opal.features.common.data.pricing.PriceInfo;
import com.melvivex.mcommerce.opal.features.common.data.pricing.SpecialOffer;

import java.util.List;

/**
 * What a product card shows of a product (search, browse and recommendation cards): title,
 * images, color count, value-added icon, personalized badges and the special-offer strip.
 */
public interface ProductData {

    String getProductTitle();

    String getImageUrl();

    /** A smaller image for slow connections. */
    String getLowResImageUrl();

    SpannableString getColorCountText();

    /** Value-added icon addresses; the card shows the first. */
    String[] getValueAddedIconUrls();

    String getValueAddedIconDescription();

    /** Badge keys such as "best_seller" and "top_rated". */
    List<String> getPersonalizedBadges();

    /** The special-offer strip, or null when the product has none. */
    SpecialOffer getSpecialOffer();

    String getProductId();

    /** The title passed on to product details. */
    String getTitle();

    /** The card's position in its list, from 0. */
    int getPosition();

    PriceInfo getPriceInfo();

    boolean isBoosted();

    boolean isSephora();
}
