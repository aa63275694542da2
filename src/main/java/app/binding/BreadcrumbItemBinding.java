/*
 * Binds the breadcrumb_item layout to typed fields: a LinearLayout root and its TextView. inflate
 * creates the tree, attaches it to the parent if asked, then delegates to bind. bind checks the
 * single required child and returns the binding, or throws when that child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;

public final class BreadcrumbItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView breadCrumbText;

  private BreadcrumbItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView breadCrumbText) {
    this.rootView = rootView;
    this.container = container;
    this.breadCrumbText = breadCrumbText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.breadcrumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-ID message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvBreadCrumbText;
      TextView breadCrumbText = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbText == null) {
        break missingId;
      }

      return new BreadcrumbItemBinding((LinearLayout) rootView, container, breadCrumbText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // ends in something like id/tvBreadCrumbText rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
