/*
 * Holds one primitive set and exposes it as a StreamingCipher. The constructor refuses a set with
 * no primary, so newEncryptingStream can reach the primary entry without a null check of its own.
 */
package app.crypto.wrapper;

import app.crypto.primitives.StreamingCipher;

import com.google.crypto.tink.PrimitiveSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/**
 * Encrypts with the primary primitive of the set; decryption is handed to
 * {@code WrappedInputStream}, which works with the whole set.
 */
final class WrappedStreamingAead implements StreamingCipher {

    /**
     * Package-private and not final; the constructor sets it and both stream methods read it.
     */
    PrimitiveSet primitiveSet;

    public WrappedStreamingAead(PrimitiveSet primitiveSet) throws GeneralSecurityException {
        if (primitiveSet.getPrimary() == null){
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.primitiveSet = primitiveSet;
    }

    @Override
    public OutputStream newEncryptingStream(OutputStream ciphertextDestination, byte[] associatedData) throws IOException, GeneralSecurityException {
        // The result of g() on the primary entry is cast to StreamingCipher, and a
        // ClassCastException follows if that object is of another type.
        return ((StreamingCipher) primitiveSet.getPrimary().g()).newEncryptingStream(ciphertextDestination, associatedData);
    }

    @Override
    public InputStream newDecryptingStream(InputStream ciphertextSource, byte[] associatedData) {
        // Unlike the encrypting path, this method declares no checked exceptions and does not read
        // the primary here; it passes the set, source and associated data through unchanged.
        return new WrappedInputStream(primitiveSet, ciphertextSource, associatedData);
    }
}
