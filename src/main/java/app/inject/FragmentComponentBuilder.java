/*
 * Builder for a Hilt FragmentComponent: set the fragment, then call build.
 */
package app.inject;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentComponentBuilder {
  FragmentComponentBuilder fragment(Fragment fragment);

  FragmentComponent build();
}
