package app.inject;

import androidx.fragment.app.Fragment;

import component.FragmentComponent;

public interface FragmentComponentBuilder {
  FragmentComponentBuilder fragment(Fragment fragment);

  FragmentComponent build();
}
