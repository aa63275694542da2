/*
 * Binds the color_palette_view layout, whose CardView root holds two ColorPaletteRoundImageView
 * children: a color image and a cross image. inflate only builds the tree, optionally attaches it,
 * and delegates to bind. bind looks up the color image first, then the cross image, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.helper.ColorPaletteRoundImageView;

public final class ColorPaletteViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ColorPaletteRoundImageView colorImage;

  @NonNull
  public final ColorPaletteRoundImageView crossImage;

  private ColorPaletteViewBinding(@NonNull CardView rootView,
      @NonNull ColorPaletteRoundImageView colorImage,
      @NonNull ColorPaletteRoundImageView crossImage) {
    this.rootView = rootView;
    this.colorImage = colorImage;
    this.crossImage = crossImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.color_palette_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPaletteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivColorImage;
      // findChildViewById searches the views below rootView, not rootView itself, so the image
      // cannot be the card root.
      ColorPaletteRoundImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.ivCrossImage;
      ColorPaletteRoundImageView crossImage = ViewBindings.findChildViewById(rootView, id);
      if (crossImage == null) {
        break missingId;
      }

      // The CardView cast happens only after both lookups succeed, so a missing image is reported
      // even when the root has some other type.
      return new ColorPaletteViewBinding((CardView) rootView, colorImage, crossImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
