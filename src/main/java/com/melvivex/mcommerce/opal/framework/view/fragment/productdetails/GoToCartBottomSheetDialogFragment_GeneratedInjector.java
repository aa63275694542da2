/*
 * Implemented by the generated component; inject calls it to fill the dialog fragment's members.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

public interface GoToCartBottomSheetDialogFragment_GeneratedInjector {
  void injectGoToCartBottomSheetDialogFragment(
      GoToCartBottomSheetDialogFragment goToCartBottomSheetDialogFragment);
}
