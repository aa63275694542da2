/*
 * Wraps one countdown digit cell. bind looks up four child views of a RelativeLayout root: the
 * colon text, the digit text, the digit's LinearLayout parent and the title text. It keeps them in
 * final fields and fails fast if any one is absent. The constructor is private, so bind is the
 * only way to build an instance. EarlyBirdBannerBinding builds three of these, one for each
 * included countdown cell.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;

public final class CountdownDigitBinding implements ViewBinding {
  /**
   * rootView and container hold the same object, both taken from the view passed to bind, so
   * getRoot() and container are interchangeable.
   */
  private final RelativeLayout rootView;

  public final GothamBoldTextView colonmintv;

  public final GothamBoldTextView digit;

  public final LinearLayout digitParent;

  public final RelativeLayout container;

  public final GothamBoldTextView digitTitle;

  private CountdownDigitBinding(RelativeLayout rootView, GothamBoldTextView colonmintv,
      GothamBoldTextView digit, LinearLayout digitParent, RelativeLayout container,
      GothamBoldTextView digitTitle) {
    this.rootView = rootView;
    this.colonmintv = colonmintv;
    this.digit = digit;
    this.digitParent = digitParent;
    this.container = container;
    this.digitTitle = digitTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CountdownDigitBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup's resource id. The code after
    // the block therefore names the first absent view in lookup order. A full pass returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.colonmintv;
      GothamBoldTextView colonmintv = ViewBindings.findChildViewById(rootView, id);
      if (colonmintv == null) {
        break missingId;
      }

      id = R.id.digit;
      GothamBoldTextView digit = ViewBindings.findChildViewById(rootView, id);
      if (digit == null) {
        break missingId;
      }

      id = R.id.digit_parent;
      LinearLayout digitParent = ViewBindings.findChildViewById(rootView, id);
      if (digitParent == null) {
        break missingId;
      }

      // The root itself serves as the container, so no lookup is done. If the bound view is not a
      // RelativeLayout, this cast throws ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.digitTitle;
      GothamBoldTextView digitTitle = ViewBindings.findChildViewById(rootView, id);
      if (digitTitle == null) {
        break missingId;
      }

      return new CountdownDigitBinding((RelativeLayout) rootView, colonmintv, digit, digitParent,
          container, digitTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // digit is absent, the message names the digit id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
