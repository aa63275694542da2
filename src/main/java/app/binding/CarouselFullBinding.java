/*
 * Wraps the carousel_view_full layout in a binding with typed fields for the pager, its dot
 * indicator, the indicator text, a color palette and several nested containers. inflate builds the
 * view tree and defers to bind. bind resolves seven child IDs in a fixed order and stops at the
 * first one missing, throwing a NullPointerException that names it, so a partial binding is never
 * returned. The RelativeLayout root is exposed both through getRoot and through the rootContainer
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.uicomponents.carousel.adapters.CarouselViewPager;
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.DotsIndicator;
import com.melvivex.mcommerce.opal.uicomponents.colorplattemodule.view.ColorPaletteView;

public final class CarouselFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the child with ID carouselPagerContainer, not the root; the root itself is stored in
   * rootContainer.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final DotsIndicator pagerIndicator;

  @NonNull
  public final CarouselViewPager viewPager;

  @NonNull
  public final RelativeLayout circularViewContainer;

  @NonNull
  public final ColorPaletteView colorPaletteView;

  @NonNull
  public final RelativeLayout dotsIndicatorContainer;

  @NonNull
  public final TextView indicatorText;

  @NonNull
  public final RelativeLayout rootContainer;

  private CarouselFullBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull DotsIndicator pagerIndicator, @NonNull CarouselViewPager viewPager,
      @NonNull RelativeLayout circularViewContainer, @NonNull ColorPaletteView colorPaletteView,
      @NonNull RelativeLayout dotsIndicatorContainer, @NonNull TextView indicatorText,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.container = container;
    this.pagerIndicator = pagerIndicator;
    this.viewPager = viewPager;
    this.circularViewContainer = circularViewContainer;
    this.colorPaletteView = colorPaletteView;
    this.dotsIndicatorContainer = dotsIndicatorContainer;
    this.indicatorText = indicatorText;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    // Inflating against parent without attaching still gives the root the parent's layout params.
    View root = inflater.inflate(R.layout.carousel_view_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselFullBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first null breaks out with id set to that lookup's
    // ID. For example, if both colorPaletteView and indicatorText are absent, the exception names
    // colorPaletteView because it is checked first.
    missingId: {
      id = R.id.carouselPagerContainer;
      RelativeLayout carouselPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (carouselPagerContainer == null) {
        break missingId;
      }

      id = R.id.carouselPagerIndicator;
      DotsIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.carouselViewpager;
      CarouselViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.circularViewContainer;
      RelativeLayout circularViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (circularViewContainer == null) {
        break missingId;
      }

      id = R.id.colorPaletteView;
      ColorPaletteView colorPaletteView = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteView == null) {
        break missingId;
      }

      id = R.id.dotsIndicatorContainer;
      RelativeLayout dotsIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.indicatorText;
      TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing child is reported
      // before any ClassCastException from a root that is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new CarouselFullBinding((RelativeLayout) rootView, carouselPagerContainer, pagerIndicator, viewPager, circularViewContainer, colorPaletteView, dotsIndicatorContainer, indicatorText, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
