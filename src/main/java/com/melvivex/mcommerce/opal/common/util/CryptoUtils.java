package com.melvivex.mcommerce.opal.common.util;

import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class contains methods to encrypt and decrypt strings using AES
 */
public abstract class CryptoUtils {
    private static final String PASSCODE_KEY = "passcode_key";

    /**
     * This method to decrypt the given string using AES algorithm
     */
    public static String decrypt(String encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] salt = new byte[8];
        final byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);

        // Generate cryptographic key based on the provided password and salt
        final Key key = new SecretKeySpec(deriveKey(PASSCODE_KEY, salt), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // Generate a blank initialization vector (IV) from the cipher
        byte[] iVec = new byte[cipher.getBlockSize()];
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iVec));

        // Decrypt the data passed in
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

        // Return the decrypted string
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }

    /**
     * This method to encrypt the given string using AES algorithm
     */
    public static String encrypt(String input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final byte[] salt = new byte[8];

        // Generate cryptographic key based on the provided password and salt
        final Key key = new SecretKeySpec(deriveKey(PASSCODE_KEY, salt), "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Generate a blank initialization vector (IV) from the cipher
        byte[] iVec = new byte[cipher.getBlockSize()];
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iVec));

        // Return the encrypted string
        return Base64.encodeToString(cipher.doFinal(input.getBytes()), Base64.DEFAULT);
    }

    /**
     * This method returns key for given string and bytes
     */
    private static byte[] deriveKey(String k, byte[] salt) {

        // Derived key length in bits
        int dkLen = 128;

        // num iterations
        int iterations = 10;

        try {
            // Initialize the PBE key factory
            SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");

            // Create the key specification using the passed in salt and
            // the number of
            // iterations & desired key length
            KeySpec ks = new PBEKeySpec(k.toCharArray(), salt, iterations, dkLen);

            // Generate and return the secret key
            SecretKey secretKey = skf.generateSecret(ks);
            return secretKey.getEncoded();
        }
        catch (InvalidKeySpecException e) {
        	FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (NoSuchAlgorithmException e) {
        	FirebaseCrashlytics.getInstance().recordException(e);
        }

        return new byte[0];
    }
}
