package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <h2>AES-256 CBC cryptographic utilities with PBKDF2 key derivation</h2>
 */
public abstract class CryptoUtils {
    /**
     * One generator is shared by all callers for both IVs and salts.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Derive an AES key from the given salt and plain-text password, or {@code null} when the password is null.
     */
    public static SecretKey deriveKey(byte[] saltBytes, String password) {
        try {
            long startDeriveTime = System.currentTimeMillis();
            // A null password gives a null key. encrypt then throws IllegalArgumentException, and
            // decryptString returns an empty string.
            if(null != password) {
                // The 1000 iterations and 256-bit length give a 32-byte AES-256 key. decryptString
                // derives with the same values, so changing them makes existing ciphertexts
                // unreadable.
                PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), saltBytes, 1000, 256);
                SecretKey secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbeKeySpec);
                // Re-wrapped so the key reports algorithm "AES" to the AES cipher.
                SecretKeySpec keySpec = new SecretKeySpec(secret.getEncoded(), "AES");
                long endDeriveTime = System.currentTimeMillis();
                return keySpec;
            } else {
                return null;
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * AES 256 encrypt
     *
     * @param value
     *            Plain text to be encrypted
     * @param key
     *            Encryption Key
     * @param saltBytes
     *            The Salt bytes
     * @return The cipher text
     */
    public static String encrypt(String value, SecretKey key,
                                 byte[] saltBytes) {
        if (key == null) {
            throw new IllegalArgumentException("Encryption key cannot be null");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A fresh random IV is made per call, one block long (16 bytes for AES). Equal
            // plaintexts therefore encrypt to different outputs.
            byte[] initialVectorBytes = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(
                    initialVectorBytes));
            byte[] valueBytes = value.getBytes(StandardCharsets.UTF_8);
            byte[] encryptedBytes = cipher.doFinal(valueBytes);
            String encoded;
            // The output is "salt]iv]ciphertext", or "iv]ciphertext" when no salt is given. "]" is
            // not a Base64 character, so the parts split cleanly. decryptString accepts only the
            // three-part form.
            if (saltBytes != null) {
                encoded = String.format("%s%s%s%s%s", base64Encode(saltBytes), "]",
                        base64Encode(initialVectorBytes), "]", base64Encode(encryptedBytes));
            } else {
                encoded = String.format("%s%s%s", base64Encode(initialVectorBytes), "]",
                        base64Encode(encryptedBytes));
            }
            return encoded;

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * AES 256 decrypt. Method assumes no salt. If salt is better used
     * {@link #decryptString(String, String)}
     *
     * @param ciphertextBytes
     *            encrypted cipher bytes
     * @param key
     *            Encryption key
     * @param ivBytes
     *            Initial vector
     * @return The plain text
     */
    public static String decrypt(byte[] ciphertextBytes, SecretKey key,byte[] ivBytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // ivBytes must be one block (16 bytes) or init throws. A wrong key or corrupted bytes
            // usually fails in doFinal. Both are rethrown unchecked.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            byte[] decryptedKeyBytes = cipher.doFinal(ciphertextBytes);
            String decryptedKeyinString = new String(decryptedKeyBytes, StandardCharsets.UTF_8);
            return decryptedKeyinString;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * AES 256 salted cipher text. Character delimited cipher bytes encoded in
     * Base64: base64(salt)]base64(iv)]base64(ciphertext)
     * Statically defaults key size and iterations to 256 and 1000 respectively.
     *
     * @param base64EncodedPhraseString
     *            Base64 encoded string pattern defined above.
     * @param passwordKey
     *            Password the key is derived from
     * @return The plain text, or an empty string on failure
     */
    public static String decryptString(String base64EncodedPhraseString, String passwordKey) {
        if (!TextUtils.isEmpty(base64EncodedPhraseString)) {
            // Exactly three parts are required. The two-part unsalted form, like any other shape,
            // returns an empty string.
            String[] phraseFormatAry = base64EncodedPhraseString.split("]");
            if (phraseFormatAry.length == 3) {
                byte[] saltBytes = base64Decode(phraseFormatAry[0]);
                byte[] initialIVBytes = base64Decode(phraseFormatAry[1]);
                byte[] cipherTextBytes = base64Decode(phraseFormatAry[2]);
                // The catch covers only key derivation and decryption. Malformed Base64 above
                // throws IllegalArgumentException to the caller.
                try {
                    SecretKey key = deriveKey(saltBytes, passwordKey);
                    String decryptedKeyinString = decrypt(cipherTextBytes, key, initialIVBytes);
                    return decryptedKeyinString;
                }catch (Exception ex){
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Base64 decode a string into a byte array.
     */
    public static byte[] base64Decode(String encodedString) {
        return android.util.Base64.decode(encodedString,
                android.util.Base64.NO_WRAP);
    }

    /**
     * @return Array of random bytes with a length equal to {@code size}.
     */
    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * @return Array of random bytes used as a salt.
     */
    public static byte[] randomSalt() {
        // An 8-byte salt, stored unencrypted as the first field of the output.
        return randomBytes(8);
    }

    /**
     * Encode bytes into an encoded cipher String representation.
     *
     * @param stringBytes The ciphertext to be base64 encoded.
     */
    public static String base64Encode(byte[] stringBytes) {
        return Base64.encodeToString(stringBytes, Base64.NO_WRAP);
    }
}
