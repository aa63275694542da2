package com.melvivex.mcommerce.opal.framework.view.fragment;

/**
 * A screen fed by the "big data" recommendations (BigDataController): the recommendations for the
 * signed-in customer, or the top trending ones near a postal code, arrive through
 * notifyViewOnSuccess (a RecommendationsVO) and failures through notifyViewOnFailure.
 */
public abstract class BigDataFragment extends BaseFragment {
}
