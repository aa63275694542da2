/*
 * Wraps a CardView that holds the skip-to-video ImageView. The class has no inflate method and a
 * private constructor, so it is only made by binding an existing view, as CarouselViewBinding.bind
 * does with its skipVideoContainer child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;

public final class SkipToVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView skipImage;

  private SkipToVideoBinding(@NonNull CardView rootView, @NonNull ImageView skipImage) {
    this.rootView = rootView;
    this.skipImage = skipImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipToVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_skiptovideo;
      ImageView skipImage = ViewBindings.findChildViewById(rootView, id);
      if (skipImage == null) {
        break missingId;
      }

      // The view passed in must be a CardView; any other type throws a ClassCastException here,
      // after the image lookup has already succeeded.
      return new SkipToVideoBinding((CardView) rootView, skipImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
