/*
 * Builder for a Hilt ViewModelComponent: set the ViewModelLifecycle and the SavedStateHandle, each
 * returning the builder for chaining, then call build.
 */
package app.inject;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.ViewModelLifecycle;

public interface ViewModelComponentBuilder {

  ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);

  ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

  ViewModelComponent build();
}
