package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import modelfiles.ModelFileHelper;

/**
 * Creates a ModelFileHelper around the MlKitContext instance taken from the container.
 */
public final class CommonComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ModelFileHelper(componentContainer.get(MlKitContext.class));
    }
}
