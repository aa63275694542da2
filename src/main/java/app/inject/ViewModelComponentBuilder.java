package app.inject;

import androidx.lifecycle.SavedStateHandle;

import component.ViewModelComponent;
import lifecycle.ViewModelLifecycle;

public interface ViewModelComponentBuilder {

  ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);

  ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

  ViewModelComponent build();
}
