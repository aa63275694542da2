/*
 * Single-method contract that injects members into a given FeedbackFragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback;

public interface FeedbackFragment_GeneratedInjector {
  // Performs injection.
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
