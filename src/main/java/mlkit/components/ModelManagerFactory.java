package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.Cleaner;

/**
 * Returns Cleaner.create() and reads no dependency from the container.
 */
public final class ModelManagerFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return Cleaner.create();
    }
}
