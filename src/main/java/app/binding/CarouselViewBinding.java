/*
 * Binds the caraousal_view layout: a RelativeLayout root holding the carousel pager, its dot
 * indicator, an indicator TextView and a nested skip-to-video section. bind resolves four direct
 * children, casts the root, then finds the skipVideoContainer view and passes it to
 * SkipToVideoBinding.bind. As a result, this binding owns a child binding rather than a raw view
 * for that section. A missing view at either level surfaces as a NullPointerException naming its
 * ID.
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

public final class CarouselViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final DotsIndicator pagerIndicator;

  @NonNull
  public final CarouselViewPager viewPager;

  @NonNull
  public final TextView indicatorText;

  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Child binding over the skipVideoContainer view; its own fields reach the image inside that
   * container.
   */
  @NonNull
  public final SkipToVideoBinding skipVideo;

  private CarouselViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull DotsIndicator pagerIndicator, @NonNull CarouselViewPager viewPager,
      @NonNull TextView indicatorText, @NonNull RelativeLayout rootContainer,
      @NonNull SkipToVideoBinding skipVideo) {
    this.rootView = rootView;
    this.container = container;
    this.pagerIndicator = pagerIndicator;
    this.viewPager = viewPager;
    this.indicatorText = indicatorText;
    this.rootContainer = rootContainer;
    this.skipVideo = skipVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.caraousal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselViewBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.indicatorText;
      TextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      // Unlike in CarouselFullBinding, this cast comes before the skipVideoContainer lookup. A
      // root that is not a RelativeLayout therefore throws a ClassCastException even if that
      // container is also missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.skipVideoContainer;
      View skipVideo = ViewBindings.findChildViewById(rootView, id);
      if (skipVideo == null) {
        break missingId;
      }
      // If skipVideoContainer lacks iv_skiptovideo or is not a CardView, the nested bind throws
      // its own exception. That exception leaves this method directly instead of going through the
      // missingId block.
      SkipToVideoBinding binding_skipVideo = SkipToVideoBinding.bind(skipVideo);

      return new CarouselViewBinding((RelativeLayout) rootView, carouselPagerContainer, pagerIndicator,
          viewPager, indicatorText, rootContainer, binding_skipVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
