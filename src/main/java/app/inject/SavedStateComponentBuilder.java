package app.inject;

import component.SavedStateComponent;
import holder.SavedStateHandleHolder;

public interface SavedStateComponentBuilder {

  SavedStateComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);

  SavedStateComponent build();
}
