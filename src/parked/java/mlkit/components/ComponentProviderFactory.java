package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.d;
import com.google.mlkit.common.sdkinternal.j;

/**
 * Passes a lazy provider of j rather than an instance, so j is not created here.
 */
public final class ComponentProviderFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new d(componentContainer.getProvider(j.class));
    }
}
