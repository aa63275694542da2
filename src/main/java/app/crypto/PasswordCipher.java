package app.crypto;

import javax.crypto.SecretKey;

/**
 * <h1>Basic passphrase encryption using AES/CBC with a PBKDF2-derived key.</h1>
 * <p>A ciphertext string is encoded as a `]` delimited string:</p>
 * <ol>
 *     <li>A random salt used to generate a PBKDF2 key from the password</li>
 *     <li>An initialization vector (IV) sized for the cipher</li>
 *     <li>The ciphertext</li>
 * </ol>
 */
public class PasswordCipher {
    /**
     * encrypt sets the key field. decrypt does not use it, because it derives the key again from
     * the password and the embedded salt.
     */
    abstract class CipherStrategy {
        SecretKey key;
        abstract String encrypt(String str, String passw);
        abstract String decrypt(String base64EncodedPhraseString, String passwordKey);
    }

    /**
     * AES/CBC strategy backed by {@link CryptoUtils}.
     */
    class AesStrategy extends CipherStrategy {
        @Override
        public String encrypt(String str, String passw) {
            // A new salt per call means a new key each time. The salt travels inside the output so
            // decrypt can derive the same key.
            byte[] saltBytes = CryptoUtils.randomSalt();

            key = deriveKey(passw, saltBytes);

            return CryptoUtils.encrypt(str, key, saltBytes);
        }

        @Override
        public String decrypt(String base64EncodedPhraseString, String passwordKey) {
            return CryptoUtils.decryptString(base64EncodedPhraseString, passwordKey);
        }

        public SecretKey deriveKey(String password, byte[] saltBytes) {
            return CryptoUtils.deriveKey(saltBytes, password);
        }
    }

    private final String password;
    private final CipherStrategy strategy;

    /**
     * Create password-based crypto helper with a pinned password field.
     *
     * @param password The password to be manipulated in each of the crypto operations.
     */
    public PasswordCipher(String password) {
        // The same password is held for the object's lifetime and used for every encrypt and
        // decrypt.
        this.password = password;
        this.strategy = new AesStrategy();
    }

    public String encrypt(String str) {
        return strategy.encrypt(str, password);
    }

    public String decrypt(String base64EncodedPhraseString) {
        return strategy.decrypt(base64EncodedPhraseString, password);
    }
}
