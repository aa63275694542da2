/*
 * Builder for a Hilt ActivityRetainedComponent: supply the SavedStateHandleHolder, then call build
 * to create it.
 */
package app.inject;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public interface SavedStateComponentBuilder {

  SavedStateComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);

  ActivityRetainedComponent build();
}
