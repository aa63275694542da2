/*
 * Binds the product title layout. inflate builds it from producttitle_view, and bind pulls out the
 * two row containers llBrand and llProductTitle plus three text views: tvBrand, tvByText and
 * tvProductTitle. All five lookups must succeed. Otherwise bind throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;

public final class ProductTitleViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llBrand;

  public final LinearLayout llProductTitle;

  public final GothamBoldTextView tvBrand;

  public final GothamBookTextView tvByText;

  public final GothamBookTextView tvProductTitle;

  private ProductTitleViewBinding(LinearLayout rootView, LinearLayout llBrand,
      LinearLayout llProductTitle, GothamBoldTextView tvBrand, GothamBookTextView tvByText,
      GothamBookTextView tvProductTitle) {
    this.rootView = rootView;
    this.llBrand = llBrand;
    this.llProductTitle = llProductTitle;
    this.tvBrand = tvBrand;
    this.tvByText = tvByText;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * bind accepts any view whose type is LinearLayout and which contains all five ids, whether it
   * came from inflate or from an existing hierarchy.
   */
  public static ProductTitleViewBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id set to that lookup's id. For example, if tvBrand is
    // absent, neither tvByText nor tvProductTitle is looked up, and the message names tvBrand.
    missingId: {
      id = R.id.llBrand;
      LinearLayout llBrand = ViewBindings.findChildViewById(rootView, id);
      if (llBrand == null) {
        break missingId;
      }

      id = R.id.llProductTitle;
      LinearLayout llProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (llProductTitle == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      GothamBoldTextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvByText;
      GothamBookTextView tvByText = ViewBindings.findChildViewById(rootView, id);
      if (tvByText == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      GothamBookTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass. A root of another type
      // throws ClassCastException rather than the missing-id exception.
      return new ProductTitleViewBinding((LinearLayout) rootView, llBrand, llProductTitle, tvBrand,
          tvByText, tvProductTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductTitleViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that the inflater returns it instead of parent. It is
    // then added by hand only when requested, and bound in both cases.
    View root = inflater.inflate(R.layout.producttitle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
