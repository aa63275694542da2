package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import app.mlkit.CommonLoggerHolder;

/**
 * Creates a CommonLoggerHolder around the MlKitContext instance taken from the container.
 */
public final class RemoteModelFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new CommonLoggerHolder(componentContainer.get(MlKitContext.class));
    }
}
