/*
 * Encrypts strings with AES in CBC mode under a key derived from a password, and decrypts the byte
 * arrays this produces. Each encryption derives a new key from the password plus a fresh random
 * salt, and writes the IV and salt ahead of the ciphertext. Decryption reads them back from the
 * front of the input and derives the same key again. Both public methods replace a shared Cipher
 * field, so they are synchronized on the instance.
 */
package com.melvivex.wallet.cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.logging.Logger;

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
 * Encryption/Decryption for any data.
 * Uses JCE to perform the operations.
 */
public class Cryptography {
    /**
     * Fixed salt size that decrypt also relies on when it reads the salt back, so both sides must
     * agree on it.
     */
    private final static int SALT_LENGTH = 8;                   // bytes
    private final static int ITERATIONS = 1000;
    /**
     * Length in bits, so PBKDF2 yields 32 bytes and the cipher runs as AES-256.
     */
    private final static int KEY_LENGTH = 256;
    private final static String KEY_DERIVATION = "PBKDF2WithHmacSHA1";
    private final static String ALGORITHM = "AES";
    private final static String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String LOG_TAG = "Wallet-Crypt";
    private static Logger sLogger = Logger.getLogger(LOG_TAG);
    
    private String             mPassword                        = null;
    private SecureRandom       mSecureRandom                    = null;
    /**
     * Replaced on every encrypt or decrypt call; the methods are synchronized so one thread cannot
     * swap it while another is still using it.
     */
    private Cipher             mCipher                          = null;

    public Cryptography(String password) {
        mPassword = password;
        mSecureRandom = new SecureRandom();
    }

    /**
     * Derive key from password using the specified salt and the no. of Iterations declared above
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    private SecretKey generateKey(String password, byte [] salt) throws NoSuchAlgorithmException,
    InvalidKeySpecException {
        // The salt makes the derived key differ per message even though the password is the same.
        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_LENGTH);
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(KEY_DERIVATION);
        // Only the raw derived bytes are kept, then rewrapped as an AES key, because the factory's
        // own key type is a PBKDF2 key rather than an AES one.
        byte[] bytes = secretKeyFactory.generateSecret(keySpec).getEncoded();
        SecretKey secretKey = new SecretKeySpec(bytes, ALGORITHM);

        return secretKey;
    }


    /**
     * Encrypt the specified plain text; the result is IV, salt and cipher text concatenated
     */
    public synchronized byte[] encrypt(String plainText) throws NoSuchPaddingException, NoSuchAlgorithmException,
    InvalidKeySpecException, InvalidAlgorithmParameterException,
    InvalidKeyException, BadPaddingException,
    IllegalBlockSizeException,
    IOException {
        this.mCipher = Cipher.getInstance(TRANSFORMATION);

        // AES blocks are 16 bytes, so the IV is 16 random bytes.
        byte [] iv = new byte[mCipher.getBlockSize()];
        this.mSecureRandom.nextBytes(iv);

        IvParameterSpec ivParams = new IvParameterSpec(iv);
        byte[] salt = new byte[SALT_LENGTH];                           //new salt generated for every encryption
        this.mSecureRandom.nextBytes(salt);

        SecretKey key = generateKey(this.mPassword, salt);
        this.mCipher.init(Cipher.ENCRYPT_MODE, key, ivParams);
        // Uses the platform default charset, and decrypt decodes with the default too, so both
        // ends must share it.
        byte[] cipherText = this.mCipher.doFinal(plainText.getBytes());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Layout is IV then salt then ciphertext; a 5-byte text pads to 16 bytes, giving 16 + 8 +
        // 16 = 40 bytes in all.
        outputStream.write(iv);
        outputStream.write(salt);
        outputStream.write(cipherText);
        byte [] combinedBytes = outputStream.toByteArray();

        return combinedBytes;
    }

    /**
     * Decrypt bytes produced by encrypt (IV, salt and cipher text concatenated)
     */
    public synchronized String decrypt(byte [] cipherText) throws
    InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException,
    InvalidAlgorithmParameterException, InvalidKeyException,
    BadPaddingException, IllegalBlockSizeException {

        // A new Cipher is needed for each call because its key and IV depend on the salt and IV
        // stored in the input.
        this.mCipher = Cipher.getInstance(TRANSFORMATION);
        //Reading the IV and Salt from the raw input and decrypting the other part 
        int mBlockSize = this.mCipher.getBlockSize();
        byte [] iv = new byte[mBlockSize];
        byte [] saltBytes = new byte[SALT_LENGTH];

        ByteArrayInputStream inputStream = new ByteArrayInputStream(cipherText);

        // Reads in the same order encrypt wrote: IV first, then salt.
        inputStream.read(iv, 0, mBlockSize);
        inputStream.read(saltBytes, 0, SALT_LENGTH);

        IvParameterSpec ivParams = new IvParameterSpec(iv);
        SecretKey key = generateKey(this.mPassword, saltBytes);
        this.mCipher.init(Cipher.DECRYPT_MODE, key, ivParams);

        // Everything after the 24-byte header is ciphertext; the 40-byte example gives 40 - 8 - 16
        // = 16. Input shorter than 24 bytes makes this negative and the array allocation throws.
        int length = cipherText.length - SALT_LENGTH - mBlockSize;
        
        byte[] cipherTextBytes = new byte[length];
        inputStream.read(cipherTextBytes, 0, length);

        // A wrong password or a damaged input shows up here, because the key or the padding will
        // not match.
        byte[] decText = this.mCipher.doFinal(cipherTextBytes);
        String oDataInString = new String(decText);
        return oDataInString;
    }
}
