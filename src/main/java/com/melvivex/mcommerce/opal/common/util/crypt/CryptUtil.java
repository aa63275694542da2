package com.melvivex.mcommerce.opal.common.util.crypt;

import app.crypto.CryptoUtils;

/**
 * Encrypts and decrypts the app's locally stored values (e.g. the saved user info lines, the
 * loyalty id) with a password from the remote configuration: AES-256 with a key derived from the
 * password and a fresh salt, stored as base64(salt)]base64(iv)]base64(ciphertext).
 */
public class CryptUtil {

    private final String password;

    public CryptUtil(String password) {
        this.password = password;
    }

    public String doCrypto(String plainText) {
        byte[] salt = CryptoUtils.randomSalt();
        return CryptoUtils.encrypt(plainText, CryptoUtils.deriveKey(salt, password), salt);
    }

    /** The plain text, or an empty string when the text cannot be decrypted with this password. */
    public String doDeCrypto(String cipherText) {
        return CryptoUtils.decryptString(cipherText, password);
    }
}
