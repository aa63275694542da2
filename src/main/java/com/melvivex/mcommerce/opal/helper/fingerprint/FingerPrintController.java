package com.melvivex.mcommerce.opal.helper.fingerprint;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds the cipher that a fingerprint match unlocks. performFingerPrint() makes sure the key
 * exists in the Android key store and readies a fresh cipher with it; getCipher() hands out that
 * cipher (null when the key store or key could not be used).
 */
public class FingerPrintController {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "melvivex_fingerprint_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private static FingerPrintController instance;

    private Cipher cipher;

    private FingerPrintController() {
    }

    public static synchronized FingerPrintController getInstance() {
        if (instance == null) {
            instance = new FingerPrintController();
        }
        return instance;
    }

    /**
     * Creates the key on first use and initialises a new cipher with it for encryption.
     */
    public void performFingerPrint() {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Cipher newCipher = Cipher.getInstance(TRANSFORMATION);
            newCipher.init(Cipher.ENCRYPT_MODE, key);
            cipher = newCipher;
        } catch (Exception e) {
            cipher = null;
        }
    }

    /**
     * The cipher readied by the last performFingerPrint(), readied now if there was none.
     */
    public Cipher getCipher() {
        if (cipher == null) {
            performFingerPrint();
        }
        return cipher;
    }
}
