package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i;

import app.mlkit.CommonLoggerHolder;

/**
 * Creates a CommonLoggerHolder around the i instance taken from the container.
 */
public final class RemoteModelFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new CommonLoggerHolder(componentContainer.get(i.class));
    }
}
