/*
 * Holds typed references into the breadcrumb_container layout: its LinearLayout root and the
 * RecyclerView found beneath it. inflate builds the view tree and hands it to bind. bind does
 * every lookup and fails fast with a NullPointerException that names the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;

public final class BreadcrumbContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because the root also serves as the container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView breadCrumbList;

  private BreadcrumbContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView breadCrumbList) {
    this.rootView = rootView;
    this.container = container;
    this.breadCrumbList = breadCrumbList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreadcrumbContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The addView below attaches the view only when asked, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.breadcrumb_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreadcrumbContainerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the throw below, with id
    // still holding the ID that was not found.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rvBreadCrumb;
      RecyclerView breadCrumbList = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbList == null) {
        break missingId;
      }

      return new BreadcrumbContainerBinding((LinearLayout) rootView, container, breadCrumbList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
