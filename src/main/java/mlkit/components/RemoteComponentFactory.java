/*
 * Firebase component factory that builds a remote-model manager registration for the RemoteModel
 * type, backed by the container's CommonLoggerHolder provider.
 */
package mlkit.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Provider;
import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;

import app.mlkit.CommonLoggerHolder;

public final class RemoteComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The raw Provider cast passes the container's typed provider into the registration
        // constructor unchanged.
        return new RemoteModelManager.RemoteModelManagerRegistration(RemoteModel.class, (Provider) componentContainer.getProvider(CommonLoggerHolder.class));
    }
}
