/*
 * Encrypts and decrypts short strings with an RSA key pair kept in the Android keystore under a
 * caller-chosen alias. The constructor loads the keystore once. encrypt generates the pair on
 * first use through createKey, reloads the keystore, encrypts with the certificate's public key
 * and Base64-encodes the result. decrypt never generates a key: with no key under the alias it
 * returns an empty string, otherwise it Base64-decodes the input and decrypts it with the private
 * key. In both directions any exception is logged and reported as an empty string.
 */
package app.crypto;

import android.security.KeyPairGeneratorSpec;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreRsa {
    private final String provider = "AndroidKeyStore";
    private final String transformation = "RSA/ECB/PKCS1Padding";
    private final String charset = "UTF-8";

    private KeyStore keyStore = null;
    private String alias = null;

    private static final String TAG = "d";

    public KeyStoreRsa(String keyAlias) {
        alias = keyAlias;
        try {
            //Loads the keystore
            keyStore = KeyStore.getInstance(provider);
            // A failure here is only recorded to Crashlytics, and the instance is still
            // constructed.
            keyStore.load(null);
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    private void createKey() {
        try {
            // A pair is generated only when the alias is absent, so an existing pair is never
            // replaced.
            if (!keyStore.containsAlias(alias)) {
                // Generate a key pair for encryption
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // The self-signed certificate is valid from now until one year later.
                endDate.add(Calendar.YEAR, 1);
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(MelvivexPhoneApplication.getContext())
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=Example Store, O=Example Store"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(startDate.getTime())
                        .setEndDate(endDate.getTime())
                        .build();
                KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", provider);
                kpg.initialize(spec);
                kpg.generateKeyPair();
            }
        } catch (Exception e) {
            // Generation errors are only logged. encrypt then finds no certificate, fails inside
            // its own catch block and returns an empty string.
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public boolean containsKey() {
        try {
            return keyStore.containsAlias(alias);
        } catch (KeyStoreException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }


    public String decrypt(String encrypted) {
        try {
            // Without a key there is nothing to decrypt with, and no pair is generated on this
            // path.
            if(!containsKey()) return "";
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
            Cipher output = Cipher.getInstance(transformation);
            output.init(Cipher.DECRYPT_MODE, privateKey);
            // DEFAULT accepts the line breaks that encrypt's DEFAULT encoding inserts.
            byte[] tmp = Base64.decode(encrypted, Base64.DEFAULT);
            return new String(output.doFinal(tmp));
        } catch (Exception e) {
            AppLogger.logError(TAG, Log.getStackTraceString(e));
        }
        return "";
    }

    public String encrypt(String cleartext) {
        try {
            if(!containsKey()) {
                createKey();
                // A fresh instance is created and loaded before the newly generated entry is read.
                keyStore = KeyStore.getInstance(provider);
                keyStore.load(null);
            }
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
            // This check runs after key creation, so encrypting an empty string still creates the
            // pair.
            if(cleartext.isEmpty()) return "";
            // PKCS#1 v1.5 padding limits input to the modulus size minus 11 bytes. Longer UTF-8
            // input throws and yields an empty string.
            Cipher input = Cipher.getInstance(transformation, "AndroidOpenSSL");
            input.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] tmp = input.doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(tmp, Base64.DEFAULT);
        } catch (Exception e) {
            AppLogger.logError(TAG, Log.getStackTraceString(e));
        }
        return "";
    }
}
