/*
 * Registers RemoteModel through a RemoteRegistry.Registration that holds a lazy provider of
 * CommonLoggerHolder, so no holder is created when this factory runs.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import app.mlkit.CommonLoggerHolder;

import remote.RemoteModel;
import remote.RemoteRegistry;

public final class RemoteComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new RemoteRegistry.Registration(RemoteModel.class, componentContainer.getProvider(CommonLoggerHolder.class));
    }
}
