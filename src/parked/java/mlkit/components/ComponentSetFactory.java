package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

import remote.RemoteRegistry;

/**
 * Gathers every registered RemoteRegistry.Registration. The set is empty when none are registered.
 */
public final class ComponentSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set setOf = componentContainer.setOf(RemoteRegistry.Registration.class);
        return new RemoteRegistry(setOf);
    }
}
