package com.melvivex.mcommerce.opal.features.model.product;

/**
 * A recommended product's card: rating and review count, and the recommendation's tracking data
 * (placement, bundle, tracking id, algorithm, page type, position) passed on with clicks.
 */
public interface RecommendationProduct extends ProductData {

    float getRating();

    int getReviewCount();

    String getPlacementReferer();

    String getBundleId();

    String getTrackingId();

    String getAlgoCombination();

    String getPageType();

    String getPlacementName();

    String getRecommendationPosition();

    String getEdePfm();
}
