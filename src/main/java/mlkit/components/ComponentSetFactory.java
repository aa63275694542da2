package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import com.google.mlkit.common.model.RemoteModelManager;

/**
 * Gathers every registered RemoteModelManager.RemoteModelManagerRegistration. The set is empty when none are registered.
 */
public final class ComponentSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set setOf = componentContainer.setOf(RemoteModelManager.RemoteModelManagerRegistration.class);
        return new RemoteModelManager(setOf);
    }
}
