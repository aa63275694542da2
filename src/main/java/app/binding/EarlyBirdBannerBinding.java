/*
 * Binds the early-bird banner layout. inflate builds the view tree from early_bird_banner and
 * hands it to bind. bind resolves the banner text, the subtitle heading and its container, and
 * three included countdown cells found under hoursContainer, minuteContainer and secondContainer.
 * Each cell is wrapped by CountdownDigitBinding.bind, so this binding holds nested bindings rather
 * than raw views for them. Lookups run once in a fixed order, and the first absent view aborts the
 * whole bind with an exception naming that id.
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

public final class EarlyBirdBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GothamBoldTextView earlyBirdBanner;

  /**
   * This is the root view itself, not a child, so earlyBirdRoot and getRoot() return the same
   * LinearLayout.
   */
  public final LinearLayout earlyBirdRoot;

  public final CountdownDigitBinding hoursContainer;

  public final CountdownDigitBinding minuteContainer;

  public final CountdownDigitBinding secondContainer;

  public final GothamBoldTextView subTitleHeading;

  public final LinearLayout subtitleConstrain;

  private EarlyBirdBannerBinding(LinearLayout rootView, GothamBoldTextView earlyBirdBanner,
      LinearLayout earlyBirdRoot, CountdownDigitBinding hoursContainer,
      CountdownDigitBinding minuteContainer, CountdownDigitBinding secondContainer,
      GothamBoldTextView subTitleHeading, LinearLayout subtitleConstrain) {
    this.rootView = rootView;
    this.earlyBirdBanner = earlyBirdBanner;
    this.earlyBirdRoot = earlyBirdRoot;
    this.hoursContainer = hoursContainer;
    this.minuteContainer = minuteContainer;
    this.secondContainer = secondContainer;
    this.subTitleHeading = subTitleHeading;
    this.subtitleConstrain = subtitleConstrain;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EarlyBirdBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.earlyBirdBanner;
      GothamBoldTextView earlyBirdBanner = ViewBindings.findChildViewById(rootView, id);
      if (earlyBirdBanner == null) {
        break missingId;
      }

      LinearLayout earlyBirdRoot = (LinearLayout) rootView;

      id = R.id.hoursContainer;
      // The cell is looked up as a plain View because the nested bind checks its type. That call
      // casts the view to RelativeLayout. If one of the cell's four children is absent, it throws
      // its own NullPointerException naming an id inside the cell.
      View hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A cell missing a child is therefore
      // reported even when subTitleHeading is also absent, and the message names the cell's child,
      // not subTitleHeading.
      CountdownDigitBinding binding_hoursContainer = CountdownDigitBinding.bind(hoursContainer);

      id = R.id.minuteContainer;
      View minuteContainer = ViewBindings.findChildViewById(rootView, id);
      if (minuteContainer == null) {
        break missingId;
      }
      CountdownDigitBinding binding_minuteContainer = CountdownDigitBinding.bind(minuteContainer);

      id = R.id.secondContainer;
      View secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }
      CountdownDigitBinding binding_secondContainer = CountdownDigitBinding.bind(secondContainer);

      id = R.id.subTitleHeading;
      GothamBoldTextView subTitleHeading = ViewBindings.findChildViewById(rootView, id);
      if (subTitleHeading == null) {
        break missingId;
      }

      id = R.id.subtitle_constrain;
      LinearLayout subtitleConstrain = ViewBindings.findChildViewById(rootView, id);
      if (subtitleConstrain == null) {
        break missingId;
      }

      // rootView and earlyBirdRoot are the same object, cast twice, so both stored references
      // point at the inflated or supplied root.
      return new EarlyBirdBannerBinding((LinearLayout) rootView, earlyBirdBanner, earlyBirdRoot,
          binding_hoursContainer, binding_minuteContainer, binding_secondContainer, subTitleHeading,
          subtitleConstrain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static EarlyBirdBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the new root rather than
    // parent, while parent still supplies layout params. The root is then added by hand, and bind
    // runs on it either way. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.early_bird_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
