package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.i;

import modelfiles.ModelFileHelper;

/**
 * Creates a ModelFileHelper around the i instance taken from the container.
 */
public final class CommonComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ModelFileHelper(componentContainer.get(i.class));
    }
}
