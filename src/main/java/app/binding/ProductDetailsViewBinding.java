/*
 * Binds the product details layout. inflate builds the view tree from product_details_view, and
 * bind resolves nine child views: tvTitle, tvDescription, skuCodeTxt, the tvSeeMore and tvSeeLess
 * texts with their container, webView with its container llWebView, and the valueAddedIcons
 * container. Each reference is found once and kept in a final public field, so callers reach the
 * views without searching again. If any id is absent, bind stops with a NullPointerException that
 * names the first missing one in lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamMediumTextView;

public final class ProductDetailsViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This field is bound to the id ValueAddedIcons, with a capital V. Renaming that id in the
   * layout changes what bind looks up, not this field.
   */
  public final LinearLayout valueAddedIcons;

  /**
   * This field is bound to the id llSeeMore, so the field name and the id name differ. Search the
   * layout by the id.
   */
  public final LinearLayout llSeeMoreless;

  public final LinearLayout llWebView;

  public final GothamBookTextView skuCodeTxt;

  public final GothamBookTextView tvDescription;

  public final GothamMediumTextView tvSeeLess;

  public final GothamMediumTextView tvSeeMore;

  public final GothamBoldTextView tvTitle;

  public final WebView webView;

  private ProductDetailsViewBinding(LinearLayout rootView, LinearLayout valueAddedIcons,
      LinearLayout llSeeMoreless, LinearLayout llWebView, GothamBookTextView skuCodeTxt,
      GothamBookTextView tvDescription, GothamMediumTextView tvSeeLess, GothamMediumTextView tvSeeMore,
      GothamBoldTextView tvTitle, WebView webView) {
    this.rootView = rootView;
    this.valueAddedIcons = valueAddedIcons;
    this.llSeeMoreless = llSeeMoreless;
    this.llWebView = llWebView;
    this.skuCodeTxt = skuCodeTxt;
    this.tvDescription = tvDescription;
    this.tvSeeLess = tvSeeLess;
    this.tvSeeMore = tvSeeMore;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductDetailsViewBinding bind(View rootView) {
    int id;
    // The lookups run in the order below, and id always holds the one just attempted, which is
    // what the throw after the block reports. For example, if tvSeeLess and webView are both
    // absent, the message names only tvSeeLess.
    missingId: {
      id = R.id.ValueAddedIcons;
      LinearLayout valueAddedIcons = ViewBindings.findChildViewById(rootView, id);
      if (valueAddedIcons == null) {
        break missingId;
      }

      id = R.id.llSeeMore;
      LinearLayout llSeeMoreless = ViewBindings.findChildViewById(rootView, id);
      if (llSeeMoreless == null) {
        break missingId;
      }

      id = R.id.llWebView;
      LinearLayout llWebView = ViewBindings.findChildViewById(rootView, id);
      if (llWebView == null) {
        break missingId;
      }

      id = R.id.skuCodeTxt;
      GothamBookTextView skuCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (skuCodeTxt == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      GothamBookTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSeeLess;
      GothamMediumTextView tvSeeLess = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeLess == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      GothamMediumTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GothamBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // The assignment to WebView only holds if the view under this id is a WebView or a subclass
      // of it. Any other type throws ClassCastException here.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all nine lookups succeed. A root of
      // another type throws ClassCastException instead of the missing-id error.
      return new ProductDetailsViewBinding((LinearLayout) rootView, valueAddedIcons, llSeeMoreless,
          llWebView, skuCodeTxt, tvDescription, tvSeeLess, tvSeeMore, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductDetailsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false so that the inflater returns the new root and not parent. Adding the root by
    // hand and then binding gives the same result whether or not it is attached. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.product_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
