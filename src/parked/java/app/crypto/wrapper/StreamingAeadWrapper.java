/*
 * register has to run before the Tink Registry can wrap a primitive set for StreamingCipher. wrap
 * only builds a WrappedStreamingAead, whose constructor rejects a set without a primary.
 */
package app.crypto.wrapper;

import app.crypto.primitives.PrimitiveSetWrapper;
import app.crypto.primitives.StreamingCipher;

import com.google.crypto.tink.PrimitiveSet;
import com.google.crypto.tink.Registry;

import java.security.GeneralSecurityException;

/**
 * Combines the streaming primitives of a primitive set into a single {@code StreamingCipher}.
 */
public class StreamingAeadWrapper implements PrimitiveSetWrapper {

    /**
     * register passes this one shared object to the Registry, so each call registers the same
     * instance.
     */
    private static final StreamingAeadWrapper instance = new StreamingAeadWrapper();

    StreamingAeadWrapper() {}

    public static void register() throws GeneralSecurityException {
        Registry.registerPrimitiveWrapper(instance);
    }

    /**
     * Input and output types are both StreamingCipher, so the set holds the same interface the
     * wrapper returns.
     */
    @Override
    public Class getPrimitiveClass() {
        return StreamingCipher.class;
    }

    @Override
    public Class getInputPrimitiveClass() {
        return StreamingCipher.class;
    }

    @Override
    public StreamingCipher wrap(PrimitiveSet primitiveSet) throws GeneralSecurityException {
        return new WrappedStreamingAead(primitiveSet);
    }
}
