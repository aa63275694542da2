package com.melvivex.mcommerce.opal.loyalty;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

/**
 * Rewards enrolment. Despite its name it is a fragment: the home shell shows it in its content
 * container under the tag "loyalty_enrollment_frag" and hands it the results of request 2, and the
 * address lookup adapter reads whether its address lookup has completed.
 */
public class LoyaltyEnrollmentActivity extends BaseFragment {

    private boolean retrieveAddressAPICallCompleted;

    public boolean isRetrieveAddressAPICallCompleted() {
        return retrieveAddressAPICallCompleted;
    }
}
